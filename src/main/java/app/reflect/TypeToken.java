/*
 * Wraps a reflected Type with its raw class and hash code, all fixed at construction. A token is
 * built from a class or type through the factories, or through a subclass whose direct superclass
 * supplies a type argument. Both routes normalize the type through TypeUtils. Equality compares
 * the stored types with TypeUtils.typesEqual.
 */
package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import types.Preconditions;
import types.TypeUtils;

public class TypeToken {
    final Type type;
    /**
     * Computed once from the normalized type, so hashCode never recomputes it.
     */
    final int hash;
    final Class rawType;

    protected TypeToken() {
        // Reads the runtime class's direct superclass, so the subclass must pass a type argument
        // there, or this throws.
        this.type = getSuperclassTypeArgument(this.getClass());
        this.rawType = TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    TypeToken(Type type) {
        // The type goes through checkNotNull before it is normalized.
        this.type = TypeUtils.normalize(Preconditions.checkNotNull(type));
        this.rawType = TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public static TypeToken fromClass(Class cls) {
        return new TypeToken(cls);
    }

    public static TypeToken fromType(Type type) {
        return new TypeToken(type);
    }

    // Reads the type argument given by the subclass that created the token.
    static Type getSuperclassTypeArgument(Class cls) {
        Type superclass = cls.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            // Only the first argument is taken: for class A extends B<List<String>>, the token
            // holds List<String>.
            return TypeUtils.normalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        }
    }

    public final Class getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof TypeToken
                && TypeUtils.typesEqual(this.type, ((TypeToken) object).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(type);
    }
}
