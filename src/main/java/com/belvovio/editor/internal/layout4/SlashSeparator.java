/*
 * A CSS value for the slash separator, written out as a single '/'.
 */
package com.belvovio.editor.internal.layout4;

final class SlashSeparator extends CssValue {
    SlashSeparator() {
        super(8, '/');
    }

    @Override
    final void appendCss(StringBuilder builder) {
        builder.append('/');
    }
}
