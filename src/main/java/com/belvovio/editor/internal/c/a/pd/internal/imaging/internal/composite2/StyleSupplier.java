package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * Creates a style value on demand; a StyleSource calls invoke when its value is first needed.
 */
public interface StyleSupplier {
    Object invoke();
}
