/*
 * Leaf layout node holding one character and a hyphen flag, both set by the constructor; getText
 * renders the character as a one-character string through CharHelper.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Layout node for a single character.
 */
public class CharNode extends LayoutNode {

    protected char ch;
    public boolean isHyphen;

    public CharNode(int position, int limit, char ch, boolean isHyphen) {
        super(position, limit);
        this.ch = ch;
        this.isHyphen = isHyphen;
    }

    public final String getText() {
        return CharHelper.toString(ch);
    }

    public final boolean isHyphen() {
        return isHyphen;
    }
}
