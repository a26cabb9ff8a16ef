/*
 * Identifies a math position by an anchor cursor built from a character and index, plus two flags:
 * inline as passed in, and linked as computed from an optional cursor when the key is built.
 * equals delegates to sameAs, which needs all three parts to match.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

class MathKey {
    private TextCursor2 anchor;
    private boolean inline;
    private boolean linked;

    public MathKey(CharacterInfo character, int index, boolean inline, TextCursor2 linkedCursor) throws Exception {
        anchor = new TextCursor2(character, index);
        this.inline = inline;
        this.linked = isLinkedTo(character, index, linkedCursor);
    }

    final TextCursor2 getAnchor() {
        return anchor;
    }

    final boolean isInline() {
        return inline;
    }


    final boolean isLinked() {
        return linked;
    }

    /**
     * A null cursor gives false. Otherwise the position counts as linked when ContainerPredicate
     * matches the cursor's text against the character, or when the cursor sits on the very same
     * character object at or before index, e.g. cursor index 2 with index 5.
     */
    private static boolean isLinkedTo(CharacterInfo character, int index, TextCursor2 cursor) {
        if (cursor != null && (ContainerPredicate.matches(cursor.getText(), character) || cursor.getText() == character && cursor.getIndex() <= index)) {
            return true;
        }
        return false;
    }


    @Override
    public boolean equals(Object o) {
        return sameAs(MapUtil.tryCast(o, MathKey.class));
    }

    /**
     * Returns false when other is null and true for the same reference; otherwise inline and
     * linked must be equal and the two anchors must satisfy isSameAs.
     */
    public final boolean sameAs(MathKey other) {
        if (MapUtil.isSame(null, other)) {
            return false;
        }
        if (MapUtil.isSame(this, other)) {
            return true;
        }
        MathKey self;
        boolean thisInline;
        MathKey otherKey;
        if ((thisInline = (self = this).inline) == other.inline) {
            MathKey self2;
            boolean thisLinked;
            MathKey otherKey2;
            if ((thisLinked = (self2 = this).linked) == other.linked) {
                TextCursor2 thisAnchor;
                MathKey otherKey3;
                if ((thisAnchor = this.anchor).isSameAs(other.anchor)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
