package com.belvovio.editor.internal.dotnet.System2;

@Attribute2
public abstract class Copyable<T> {

    public abstract void CloneTo(T other);

    public abstract T Clone();

}
