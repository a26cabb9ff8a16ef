/*
 * Pairs a growing string with the cluster style it was created with. appendText builds a new
 * string on each call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;

final class TextAccumulator2 {
    private String text;
    private ClusterContext style;

    TextAccumulator2(final String s, final ClusterContext style) {
        this.text = s;
        this.style = style;
    }

    final void appendText(final String value) {
        // A null starting text is appended as the word null.
        this.text = new StringBuilder().append(this.text).append(value).toString();
    }

    final String getText() {
        return this.text;
    }

    final ClusterContext getStyle() {
        return this.style;
    }
}
