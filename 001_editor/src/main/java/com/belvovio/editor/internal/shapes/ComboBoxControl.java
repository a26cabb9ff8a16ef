package com.belvovio.editor.internal.shapes;

/**
 * Represent a combo box control in the worksheet.
 */
class ComboBoxControl extends ControlBase {
    /**
     * Initializes a new combo box control.
     */
    public ComboBoxControl() {
        super();
        // Sets the type name that tells this control apart from other ControlBase kinds.
        this.typeName = "combobox";
    }
}
