/*
 * Abstract generic base that subclasses implement with CloneTo, taking a T, and Clone, returning a
 * T.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public abstract class Copyable<T> {

    public abstract void CloneTo(T other);

    public abstract T Clone();

}
