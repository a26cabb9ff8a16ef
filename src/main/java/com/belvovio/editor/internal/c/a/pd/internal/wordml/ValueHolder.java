package com.belvovio.editor.internal.c.a.pd.internal.wordml;

/**
 * A simple WordprocessingML value that an attribute takes as its text.
 */
public interface ValueHolder {

    String getValueAsString();
}
