/*
 * Pairs an int key with a value of any type; both fields are public and can be changed.
 */
package pdf.compression;

public class IntObjectPair {
    public int key;
    public Object value;

    public IntObjectPair(int key, Object value) {
        this.key = key;
        this.value = value;
    }
}
