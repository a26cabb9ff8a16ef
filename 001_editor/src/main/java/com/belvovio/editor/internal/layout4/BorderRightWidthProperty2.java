/*
 * Node type bound to the "border-right-width" property name, with no behavior of its own.
 */
package com.belvovio.editor.internal.layout4;

final class BorderRightWidthProperty2 extends DmlNodeBase {
    BorderRightWidthProperty2() {
        super("border-right-width");
    }
}
