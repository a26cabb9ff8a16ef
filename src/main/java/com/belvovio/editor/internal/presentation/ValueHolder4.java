package com.belvovio.editor.internal.presentation;

/**
 * Holds a value together with its converter and setter.
 */
class ValueHolder4<T, TRealObject> extends ShapeEffectBase {
    /**
     * The value object.
     */
    public final T value;
    /**
     * The converter.
     */
    public final com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate<TRealObject, T> converter;
    /**
     * The setter.
     */
    public final ValueSetter setter;

    /**
     * Creates a new holder.
     *
     * @param value     The value object.
     * @param converter The converter.
     * @param setter    The setter.
     */
    public ValueHolder4(final T value,
                        final com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate<TRealObject, T> converter,
                        final ValueSetter setter) {
        // All three fields are final and stored exactly as passed, with no null checks.
        this.value = value;
        this.converter = converter;
        this.setter = setter;
    }

        /**
         * The outer holder keeps this as a raw ValueSetter, so the type arguments of setValue are
         * not checked at the holder.
         */
        abstract static class ValueSetter<T, TRealObject> extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase {
            public abstract void setValue(T value, TRealObject obj);
        }
}
