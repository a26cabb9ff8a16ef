package com.belvovio.editor.internal.c.a.i.internal.core;

/**
 * The runtime type of an object as this engine's code asks for it (.NET System.Type): one
 * instance per class, so two types can be compared with ==; u() is the type's name.
 */
public final class bc {
    private static final ClassValue<bc> TYPES = new ClassValue<bc>() {
        @Override
        protected bc computeValue(Class<?> type) {
            return new bc(type);
        }
    };

    private final Class<?> type;

    private bc(Class<?> type) {
        this.type = type;
    }

    /** The type of the class. */
    public static bc of(Class<?> type) {
        return TYPES.get(type);
    }

    /** The name of the type, without its package. */
    public String u() {
        return type.getSimpleName();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
