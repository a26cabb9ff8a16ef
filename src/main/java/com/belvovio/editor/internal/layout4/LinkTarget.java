/*
 * Replaces an href attribute holding the offset, formatted to fixed width 11, with a filepos
 * attribute built from this replacement's length plus its end.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class LinkTarget extends TextReplacer {
    private int offset;

    LinkTarget(int offset) {
        this.offset = offset;
    }

    @Override
    final String describe() {
        return NumberFormatter.formatFixedWidth(offset, 11);
    }

    @Override
    protected final String getOldValue() {
        return "href=\"" + describe() + "\"";
    }

    @Override
    protected final String getNewValue() {
        return "filepos=" + NumberFormatter.formatPosition(getLength() + getEnd());
    }
}
