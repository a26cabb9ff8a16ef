/*
 * Empty abstract base extended by AnnotationArrayObject and ResourceReference; it declares no
 * members.
 */
package com.belvovio.editor.internal.pdf.model;

public abstract class ValueBase extends PdfValueBase {
}
