package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * An indexed list of CSS values (the CSS value list contract CompositeValue implements).
 */
public interface ValueContainer {

    int getCount();

    CssValue getItem(int index);
}
