/*
 * A growable list of int values. size counts the filled slots, and data can be longer than size.
 */
package app.recorder;

public final class IntList {
    public int[] data = new int[100];

    public int size = 0;

    public final void add(int value) {
        // When the array is full it doubles, so the 101st add grows it from 100 slots to 200.
        if (data.length == size) {
            int[] newData = new int[size * 2];
            for (int i = 0; i < data.length; i++) {
                newData[i] = data[i];
            }
            data = newData;
        }

        data[size] = value;
        size++;
    }

    public final void clear() {
        // Clearing replaces the array, so any grown capacity returns to 100 slots.
        data = new int[100];
        size = 0;
    }
}
