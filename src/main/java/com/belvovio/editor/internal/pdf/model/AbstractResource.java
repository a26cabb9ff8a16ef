/*
 * Abstract type under PdfValueBase that declares no members of its own.
 */
package com.belvovio.editor.internal.pdf.model;

public abstract class AbstractResource extends PdfValueBase {
}
