package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;

/**
 * An animatable SVG attribute value: the base value the attribute holds, and the animated value
 * (what is presented), which the given function makes from the base value. Without a function
 * the animated value is the base value.
 */
public abstract class SVGAnimatedValue<T> extends DOMObject {
    private T baseVal;
    private final AsyncFunc1<T, T> deepCloneFn;
    private final ResultDelegate<T, T> animValFn;

    protected SVGAnimatedValue(T baseVal, AsyncFunc1<T, T> deepCloneFn) {
        this.baseVal = baseVal;
        this.deepCloneFn = deepCloneFn;
        this.animValFn = null;
    }

    protected SVGAnimatedValue(T baseVal, ResultDelegate<T, T> animValFn) {
        this.baseVal = baseVal;
        this.deepCloneFn = null;
        this.animValFn = animValFn;
    }

    public T getBaseVal() {
        return baseVal;
    }

    public void setBaseVal(T value) {
        baseVal = value;
        fireNotifyPropertyChanged("BaseVal");
    }

    public T getAnimVal() {
        if (deepCloneFn != null) {
            return deepCloneFn.invoke(baseVal);
        }
        if (animValFn != null) {
            return animValFn.invoke(baseVal);
        }
        return baseVal;
    }

    /**
     * Copies the animated value with a copy of its base value (SVG values are copied deeply).
     */
    @SuppressWarnings("unchecked")
    public Object deepClone() {
        T value = baseVal instanceof SVGValueType ? (T) ((SVGValueType) baseVal).deepClone() : baseVal;
        return deepClone(value, deepCloneFn);
    }

    /**
     * Makes an animated value of this kind over the value with the function.
     */
    public abstract Object deepClone(Object value, AsyncFunc1 deepCloneFn);
}
