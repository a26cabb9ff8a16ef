package com.belvovio.editor.internal.c.a.pd.internal.arrays;

/**
 * Reads, writes and measures the elements of a Java array whose element type is fixed. Array2 keeps
 * one per array: forType gives the one for an element type, forObjects the one for reference
 * (and nested jagged) arrays. A bad index throws ArrayIndexOutOfBoundsException, a value of the
 * wrong type for a reference array ArrayStoreException, as the Java array itself does.
 */
public abstract class Indexer {

    private static final Indexer OBJECTS = new Indexer() {
        @Override
        public Object getElement(Object array, int index) {
            return ((Object[]) array)[index];
        }

        @Override
        public void setElement(Object array, int index, Object value) {
            ((Object[]) array)[index] = value;
        }

        @Override
        public int length(Object array) {
            return ((Object[]) array).length;
        }
    };

    /**
     * Primitive arrays go through java.lang.reflect.Array, which boxes on read and unboxes (with
     * widening) on write.
     */
    private static final Indexer PRIMITIVES = new Indexer() {
        @Override
        public Object getElement(Object array, int index) {
            return java.lang.reflect.Array.get(array, index);
        }

        @Override
        public void setElement(Object array, int index, Object value) {
            java.lang.reflect.Array.set(array, index, value);
        }

        @Override
        public int length(Object array) {
            return java.lang.reflect.Array.getLength(array);
        }
    };

    public abstract Object getElement(Object array, int index);

    public abstract void setElement(Object array, int index, Object value);

    public abstract int length(Object array);

    public static Indexer forObjects() {
        return OBJECTS;
    }

    public static Indexer forType(Class<?> elementType) {
        return elementType != null && elementType.isPrimitive() ? PRIMITIVES : OBJECTS;
    }
}
