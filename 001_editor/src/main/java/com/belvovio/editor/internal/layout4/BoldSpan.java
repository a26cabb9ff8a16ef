/*
 * A span whose text is the inherited text wrapped in double asterisks. It never matches at a text
 * position, and it accepts any visitor as a child after first calling complete().
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class BoldSpan extends ElementBase {
    @Override
    final boolean matchesAt(String text, int index) {
        return false;
    }

    @Override
    final boolean canContain(NodeVisitor visitor) {
        this.complete();
        this.addChild(visitor);
        return true;
    }

    @Override
    final byte getKind() {
        return 2;
    }

    @Override
    final int getNodeKind() {
        return 1;
    }

    @Override
    final String getText() {
        return StringFormatter.format("{0}{1}{2}", "**", super.getText(), "**");
    }
}
