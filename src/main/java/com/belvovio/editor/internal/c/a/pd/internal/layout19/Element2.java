package com.belvovio.editor.internal.c.a.pd.internal.layout19;

/**
 * The common vector document element.
 */
public interface Element2 {
}
