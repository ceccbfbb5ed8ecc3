// Stand-in for Firebase Realtime Database (Firebase is not served): names the type a value is read as.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    Type type() {
        Type superclass = getClass().getGenericSuperclass();
        return superclass instanceof ParameterizedType ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }
}
