/*
 * Underlay definition whose constructor calls setMode(42) after the base constructor's
 * setMode(76).
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.underlays;

public class PdfUnderlayDefinition extends UnderlayDefinition {
    public PdfUnderlayDefinition() {
        this.setMode(42);
    }
}
