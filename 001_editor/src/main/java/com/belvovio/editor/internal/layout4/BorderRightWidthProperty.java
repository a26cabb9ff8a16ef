/*
 * Named record whose base constructor is given the fixed name "-aw-border-right-width".
 */
package com.belvovio.editor.internal.layout4;

final class BorderRightWidthProperty extends NamedBaseRecord {
    BorderRightWidthProperty() {
        super("-aw-border-right-width");
    }
}
