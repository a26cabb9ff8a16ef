package com.belvovio.editor.internal.c.a.pd;

/**
 * Base of the options given to text extraction and search.
 */
public abstract class TextOptions {
}
