/*
 * Cell padding attribute bound to the "-aw-padding-left" name.
 */
package com.belvovio.editor.internal.layout4;

final class PaddingLeftProperty extends CellPaddingAttribute {
    PaddingLeftProperty() {
        super("-aw-padding-left");
    }
}
