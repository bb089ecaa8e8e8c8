/*
 * Stand-in for the list adapter library's view holder (its obfuscated class g.d.a.a.a.b, not
 * served by any registry): sets images and texts of an item's child views and registers child
 * clicks.
 */
package g.d.a.a.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class b extends RecyclerView.ViewHolder {

    // The inflated item view. itemView may be swapped for a wrapper (SwipeRecyclerView).
    private final View view;
    private final a<?, ?> adapter;

    public b(View view, a<?, ?> adapter) {
        super(view);
        this.view = view;
        this.adapter = adapter;
    }

    /** Sets an ImageView's image. */
    public b a(int viewId, int imageResId) {
        ((ImageView) view.findViewById(viewId)).setImageResource(imageResId);
        return this;
    }

    /** Sets a TextView's text. */
    public b a(int viewId, CharSequence text) {
        ((TextView) view.findViewById(viewId)).setText(text);
        return this;
    }

    /** Sends clicks on this child view to the adapter's child-click listener. */
    public b a(int viewId) {
        view.findViewById(viewId).setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (adapter.childClickListener != null && position != RecyclerView.NO_POSITION) {
                adapter.childClickListener.a(adapter, v, position);
            }
        });
        return this;
    }
}
