/*
 * Pairs a field name with a map of properties keyed by Class. Equality and hash code use both the
 * name and the map, so two descriptors with the same name but different properties are not equal.
 * toString shows only the property values, and of() builds a descriptor with an empty map.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a field by its name and its properties.
 */
public final class FieldDescriptor {

    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        // Both fields are dereferenced here and in hashCode, so name and properties must be
        // non-null; map comparison follows Map.equals, entry by entry.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FieldDescriptor{"
                + "name="
                + name
                + ", properties="
                + properties.values()
                + "}";
    }

    /**
     * Creates a {@link FieldDescriptor} with the given name and no properties.
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

}
