package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

/**
 * The callback a document parser is given (DocumentParser.get/setCallback). No caller calls a
 * member of it yet.
 */
public interface ParseCallback {
}
