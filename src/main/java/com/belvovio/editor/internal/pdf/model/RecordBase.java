package com.belvovio.editor.internal.pdf.model;

/**
 * Base class for node records
 */
public abstract class RecordBase extends PdfValueBase {
}
