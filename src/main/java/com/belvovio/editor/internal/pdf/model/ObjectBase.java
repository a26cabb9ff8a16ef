/*
 * Empty abstract subtype of PdfValueBase that adds no state or behaviour.
 */
package com.belvovio.editor.internal.pdf.model;

public abstract class ObjectBase extends PdfValueBase {
}
