/*
 * Maps each of three Priority constants to a fixed integer and back. The static block fills the
 * reverse table from the forward one, so the two always hold the same pairs.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import app.event.transport.Priority;

public final class PriorityMapping {

    public static HashMap<Priority, Integer> valueByPriority = new HashMap<>();
    public static SparseArray<Priority> priorityByValue = new SparseArray<>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // HashMap iteration order is not sorted, but SparseArray.append still places out-of-order
        // keys correctly.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        // A null priority, or any constant missing from the map, ends up here.
        if (value == null)
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);

        return value;
    }

    public static Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        // Only 0, 1 and 2 are mapped, so fromValue(2) returns HIGHEST and fromValue(3) throws.
        if (priority == null)
            throw new IllegalArgumentException("Unknown Priority for value " + value);

        return priority;
    }
}
