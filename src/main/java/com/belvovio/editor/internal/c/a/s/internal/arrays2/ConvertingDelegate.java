/*
 * Adapts a callback that takes TResult into one that takes TArg: invoke runs the argument through
 * converter and passes the result on to target. copy, clone, Clone and CloneTo all go through
 * copyTo, which gives the new object the same converter and target references. equals compares
 * both fields with ObjectHelper.areEqual.
 */
package com.belvovio.editor.internal.c.a.s.internal.arrays2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ConvertingDelegate<TArg, TResult> extends PropertyBase {

    private UnaryDelegate<TArg, TResult> converter = null;
    private AsyncDelegate2<TResult> target = null;

    public ConvertingDelegate() {
    }

    public ConvertingDelegate(AsyncDelegate2<TResult> target, UnaryDelegate<TArg, TResult> converter) {
        this.target = target;
        this.converter = converter;

    }

    /**
     * Both fields must be set; after the no-argument constructor they are null until copyTo fills
     * them, so invoke would throw NullPointerException.
     */
    public final void invoke(TArg arg) {
        TResult r = converter.invoke(arg);
        target.invoke(r);
    }

    public void copyTo(ConvertingDelegate w) {
        w.converter = converter;
        w.target = target;

    }

    public ConvertingDelegate copy() {
        ConvertingDelegate w = new ConvertingDelegate();
        copyTo(w);
        return w;

    }

    private boolean fieldsEqual(ConvertingDelegate w) {
        return (ObjectHelper.areEqual(w.converter, converter)) &&
                (ObjectHelper.areEqual(w.target, target))
                ;

    }

    @Override
    public Object clone() {
        return copy();

    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof ConvertingDelegate)) {
            return false;
        }
        return fieldsEqual((ConvertingDelegate) obj);
    }

    @Override
    public Object Clone() {
        return copy();

    }

    @Override
    public void CloneTo(Object obj) {
        // The cast means an object of any other type throws ClassCastException.
        copyTo((ConvertingDelegate) obj);

    }
}
