package com.belvovio.editor.internal.pdf.model;

/**
 * Base of the per-point type entries of a path ({@link NibblePair}, {@link StatusFlags}): one packed
 * byte or run per point, held in {@link ContentStream#getItems()}.
 */
public abstract class PackedRecord extends PdfValueBase {
}
