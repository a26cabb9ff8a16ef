/*
 * Character element of length one with code 0x3203, and leader 0 unless set. Its text is one of
 * two private-use characters, chosen by usesPrimaryGlyph. fromInline uses AbsoluteTab when the
 * inline carries an AbsolutePositionTab, otherwise it returns a plain element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

class TabLeaderElement extends CharacterInfo {
    private int leader = 0;

    static TabLeaderElement fromInline(Inline inline) {
        AbsolutePositionTab obj = MapUtil.getElement(inline, AbsolutePositionTab.class);
        if (obj == null) {
            return new TabLeaderElement();
        } else {
            return AbsoluteTab.fromAbsolutePositionTab(obj);
        }
    }

    @Override
    final int getCode() {
        return 0x3203;
    }

    @Override
    final int getTextLength() {
        return 1;
    }

    @Override
    final int getLength() {
        return 1;
    }

    @Override
    final String getText() throws Exception {
        if (usesPrimaryGlyph()) {
            return "\uF021";
        } else {
            return "\uF022";
        }
    }

    @Override
    final int getLeader() {
        return leader;
    }

    final void setLeader(int value) {
        leader = value;
    }

    @Override
    final int getAdvance() throws Exception {
        int width = getBaseWidth();
        // Example: base width 10 doubles to 20 when a font face is set and single-byte and
        // double-byte widths are not balanced. A spacing offset of 2 then gives 22.
        if (isDoubleWidth()) {
            width *= 2;
        }
        return width + getSpacing().getOffset();
    }

    @Override
    final boolean isDoubleWidth() {
        return getFontFace() != null && !getFontSettings().getBalanceSingleByteDoubleByteWidth();
    }

    boolean isNonBreaking() {
        return false;
    }

    @Override
    CharacterInfo copy() throws Exception {
        // The leader is copied here; copyTo copies the remaining shared state onto the new
        // element.
        TabLeaderElement c = new TabLeaderElement();
        c.setLeader(leader);
        copyTo(c);
        return c;
    }

    @Override
    final boolean isByteEncoded() throws Exception {
        return getStyleCode() == 5121;
    }
}
