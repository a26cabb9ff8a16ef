/*
 * Abstract source of a line count and a LayoutStyle that subclasses supply.
 */
package com.belvovio.editor.internal.support.internal;

public abstract class LayoutDescriptor
{
    public abstract int getLineCount();
    public abstract LayoutStyle getLayout();
}
