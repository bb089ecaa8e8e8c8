/*
 * Stand-in for the list adapter library the app was built with (its obfuscated class
 * g.d.a.a.a.a, not served by any registry): a RecyclerView adapter over one item layout and a
 * data list, with item-click and child-click listeners.
 */
package g.d.a.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T, K extends b> extends RecyclerView.Adapter<K> {

    /** Item click: the item's content view was clicked. */
    public interface f_2 {
        void a(a adapter, View view, int position);
    }

    /** Child click: a child view registered with b.a(int) was clicked. */
    public interface g_2 {
        void a(a adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data;
    f_2 itemClickListener;
    g_2 childClickListener;

    public a(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Binds one item to its holder. */
    public abstract void a(K helper, T item);

    /** Replaces the data and redraws the list. */
    public void a(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void a(f_2 listener) {
        itemClickListener = listener;
    }

    public void a(g_2 listener) {
        childClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        K holder = (K) new b(view, this);
        // On the inflated view itself: a wrapping list (SwipeRecyclerView) may replace itemView.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.a(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
