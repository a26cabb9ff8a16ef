/*
 * Abstract type with no members; many value holders in this package extend it.
 */
package com.belvovio.editor.internal.pdf.model;

public abstract class PdfValueBase extends BaseObject {
}
