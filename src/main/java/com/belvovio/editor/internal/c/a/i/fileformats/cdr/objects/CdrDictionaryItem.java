package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

/**
 * Base of the CDR objects kept in the document's dictionaries by id (styles, fills, outlines,
 * bitmaps) rather than in the object tree; the reader does not load them as tree objects.
 */
public abstract class CdrDictionaryItem extends CdrObject {
}
