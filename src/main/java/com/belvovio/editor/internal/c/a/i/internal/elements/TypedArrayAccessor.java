/*
 * Picks an element accessor that matches the element type once, in the constructor. Later get and
 * set calls on a raw array object then go through that accessor without testing the type again,
 * and a default value stands in when there is no array.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

public class TypedArrayAccessor<T> {
    private ElementAccessor<T> accessor;
    private T defaultValue;

    @SuppressWarnings("unchecked")
    public TypedArrayAccessor(Class<T> type, T defaultValue) {
        this.defaultValue = defaultValue;

        // Numeric types match either the primitive or the wrapper class, so int.class and
        // Integer.class both get an IntAccessor.
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            if (type == byte.class || type == Byte.class)
                this.accessor = (ElementAccessor<T>) new ByteAccessor();
            else if (type == short.class || type == Short.class)
                this.accessor = (ElementAccessor<T>) new ShortAccessor();
            else if (type == int.class || type == Integer.class)
                this.accessor = (ElementAccessor<T>) new IntAccessor();
            else if (type == long.class || type == Long.class)
                this.accessor = (ElementAccessor<T>) new LongAccessor();
            else if (type == float.class || type == Float.class)
                this.accessor = (ElementAccessor<T>) new FloatAccessor();
            else if (type == double.class || type == Double.class)
                this.accessor = (ElementAccessor<T>) new DoubleAccessor();
        } else if (type == boolean.class || type == Boolean.class) {
            this.accessor = (ElementAccessor<T>) new BooleanAccessor();
        } else if (type == char.class || type == Character.class) {
            this.accessor = (ElementAccessor<T>) new CharAccessor();
        }

        // Any type that no branch above matched, such as String or BigInteger, falls back to
        // ObjectAccessor, so the accessor is never null after construction.
        if (this.accessor == null)
            this.accessor = new ObjectAccessor<>();
    }

    public T getElement(Object array, int index) {
        // A null array returns the default given to the constructor and never reaches the
        // accessor.
        if (array == null)
            return this.defaultValue;

        return this.accessor.get(array, index);
    }

    public void setElement(Object array, int index, T value) {
        this.accessor.set(array, index, value);
    }
}
