/*
 * An abstract handler whose invoke receives a sender and an ImageCache-typed argument.
 */
package com.belvovio.editor.internal.dotnet.System2;

public abstract class DelegateHandler<T extends ImageCache> extends DelegateBase {
    public abstract void invoke(final Object sender, final T e);
}
