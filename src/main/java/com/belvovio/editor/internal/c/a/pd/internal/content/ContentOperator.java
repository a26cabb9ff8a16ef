package com.belvovio.editor.internal.c.a.pd.internal.content;

/**
 * The common base of the content stream operator sets (graphics state, path, color, text, ...):
 * each set's methods write one operator and return the set, so calls chain; a content stream
 * builder implements them all.
 */
public interface ContentOperator
{
}
