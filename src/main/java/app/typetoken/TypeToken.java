/*
 * Captures a full generic type at runtime, such as List<String>, together with its raw class. The
 * type is canonicalized once, and equality and hashing use that canonical form.
 */
package app.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import types.TypeUtils;

public class TypeToken<T> {

    public final Type runtimeType;
    public final Class<? super T> rawType;
    public final int hash;

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        runtimeType = TypeUtils.canonicalize(type);
        // The raw class drops type arguments, so List<String> gives List.
        rawType = (Class<? super T>) TypeUtils.getRawType(runtimeType);
        hash = runtimeType.hashCode();
    }

    public TypeToken() {
        // An anonymous subclass such as new TypeToken<Map<String, Integer>>(){} keeps its type
        // argument in its generic superclass. That argument is read here.
        Type superClass = getClass().getGenericSuperclass();
        // A subclass that extends the raw TypeToken has a plain Class as its superclass, so it
        // carries no type argument to read.
        if (superClass instanceof Class)
            throw new RuntimeException("Missing type parameter.");

        Type[] typeArguments = ((ParameterizedType) superClass).getActualTypeArguments();
        this.runtimeType = TypeUtils.canonicalize(typeArguments[0]);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(runtimeType);
        this.hash = runtimeType.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Tokens made through either constructor compare equal when their canonical types match.
        return other instanceof TypeToken && TypeUtils.equal(runtimeType, ((TypeToken) other).runtimeType);
    }

    @Override
    public final int hashCode() {
        // The hash is computed once in the constructor, since runtimeType never changes.
        return hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(runtimeType);
    }
}
