package com.belvovio.editor.internal.layout4;

/**
 * A Markdown heading (a '#' line or a setext underline): a text block with its level.
 */
abstract class HeadingNode extends TextLineProcessor {
    private int level;

    @Override
    final int getNodeKind() {
        return 2;
    }

    final int getLevel() {
        return level;
    }

    final void setLevel(int value) {
        level = value;
    }
}
