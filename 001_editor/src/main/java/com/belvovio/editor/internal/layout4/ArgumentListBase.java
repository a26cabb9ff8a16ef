package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class ArgumentListBase extends TextLineProcessor {
    @Override
    final void processText() {
        this.addText(this.joinLines(), false);
        this.getLines().clear();
        this.close();
    }

    @Override
    protected String joinLines() {
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.getLines().size(); ++i) {
            MapUtil.append(text, this.getLines().get(i));
            // lines are separated by vertical tab (line break) characters
            if (i < this.getLines().size() - 1) text.append('\u000b');
        }
        return text.toString();
    }

    @Override
    final int getNodeKind() {
        return 2;
    }
}
