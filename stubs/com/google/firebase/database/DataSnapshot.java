// Stand-in for Firebase Realtime Database (Firebase is not served): the value of a path at one moment.
package com.google.firebase.database;

import java.lang.reflect.Type;

public final class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    /** Numbers are converted to the number type asked for, anything else to text when text is asked for. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        if (value == null) {
            return null;
        }
        Type type = indicator.type();
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (type == Long.class) return (T) Long.valueOf(number.longValue());
            if (type == Double.class) return (T) Double.valueOf(number.doubleValue());
        }
        if (type == String.class) {
            return (T) String.valueOf(value);
        }
        if (type instanceof Class && !((Class<?>) type).isInstance(value)) {
            throw new DatabaseException("Can't convert " + value.getClass().getName() + " to " + type.getTypeName());
        }
        return (T) value;
    }
}
