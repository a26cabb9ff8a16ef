/*
 * Empty abstract base for state values such as GraphicsState2, adding nothing to PdfValueBase.
 */
package com.belvovio.editor.internal.pdf.model;

public abstract class StateBase extends PdfValueBase {

}
