/*
 * An AttributePairCondition built from three fixed right-border property names.
 */
package com.belvovio.editor.internal.layout4;

final class BorderRightProperty extends AttributePairCondition {
    BorderRightProperty() {
        super("-aw-border-right", "-aw-border-right-width", "-aw-border-right-style");
    }
}
