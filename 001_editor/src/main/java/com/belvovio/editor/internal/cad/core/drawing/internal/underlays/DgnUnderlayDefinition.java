/*
 * Underlay definition whose constructor calls setMode(40) after the base constructor's
 * setMode(76).
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.underlays;

public class DgnUnderlayDefinition extends UnderlayDefinition {
    public DgnUnderlayDefinition() {
        this.setMode(40);
    }
}
