/*
 * Returns the list's elements as a new Object array, in list order.
 */
package collection;

import java.util.List;

public final class CollectionUtils {

    public static Object[] toArray(List list) {
        return list.toArray();
    }
}
