/*
 * Wraps a Control in a group-shape-based field and gives it back, cast to Control, through
 * findMainEffect.
 */
package com.belvovio.editor.internal.presentation;

class ControlAdapter extends AuthorNameField {
    ControlAdapter(Control control, GroupShapeNode group) {
        super(group);
        this.control = control;
    }

    final Control findMainEffect() {
        return (Control) control;
    }
}
