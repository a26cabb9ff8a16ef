package com.belvovio.editor.internal.c.a.pd.internal.html;

/**
 * Marks the form element: the fragment parser takes the nearest one among the context and its
 * ancestors as the form element pointer.
 */
public interface IHTMLFormElement {
}
