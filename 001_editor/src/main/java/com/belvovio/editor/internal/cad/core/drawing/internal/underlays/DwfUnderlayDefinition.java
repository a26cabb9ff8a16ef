/*
 * Underlay definition whose constructor calls setMode(41) after the base constructor's
 * setMode(76).
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.underlays;

public class DwfUnderlayDefinition extends UnderlayDefinition {
    public DwfUnderlayDefinition() {
        this.setMode(41);
    }
}
