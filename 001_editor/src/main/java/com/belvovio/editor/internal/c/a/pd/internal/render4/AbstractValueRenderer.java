/*
 * Routes the untyped resolve call to the subclass's typed render method and returns its result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render4;

public abstract class AbstractValueRenderer<T> extends PropertyHandler {

    @Override
    public Object resolve(RenderContext2 context, String value) {
        return render(context, value);
    }

    protected abstract T render(RenderContext2 context, String value);
}
