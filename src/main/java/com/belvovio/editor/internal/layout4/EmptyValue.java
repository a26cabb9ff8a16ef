/*
 * CSS value of type 7 that writes a single comma.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyValue extends CssValue {
    EmptyValue() {
        super(7, ',');
    }

    @Override
    final void appendCss(StringBuilder sb) {
        sb.append(',');
    }
}
