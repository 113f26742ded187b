// Stand-in for the realtime database client: the value of one node at the moment it was read.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** A plain value as it is; a node as a new object of the class, its fields filled by name from the children. */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map)) {
            return valueType.cast(value);
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                // Sets even private fields by name, which the SDK's mapper does not; unmatched
                // children are skipped silently.
                for (Field field : valueType.getDeclaredFields()) {
                    if (field.getName().equals(child.getKey())) {
                        field.setAccessible(true);
                        field.set(object, child.getValue());
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot convert a node to " + valueType.getName(), e);
        }
    }
}
