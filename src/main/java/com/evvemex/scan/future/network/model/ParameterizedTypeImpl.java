/*
 * Describes a generic type such as Result<User> at runtime, so Gson can parse a generic wrapper
 * whose argument is known only as a Type value.
 */
package com.evvemex.scan.future.network.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    private final Class rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public final Type getOwnerType() {
        // Null marks a top-level type with no enclosing class.
        return null;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }
}
