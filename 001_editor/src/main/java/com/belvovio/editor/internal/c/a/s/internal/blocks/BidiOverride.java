package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.text.TextRun;

/**
 * Implements the bidi-override flow object.
 */
public class BidiOverride extends FoElementBase {
    private CssValue openMarker;
    private CssValue closeMarker;
    private int direction;
    private int unicodeBidi;

    /**
     * Creates a new instance of this node.
     * @param length The underlying node.
     */
    public BidiOverride(FoNode length) {
        super(length);
    }

    @Override
    public void applyGroup(StyledNode group) {
        super.applyGroup(group);
        openMarker = group.lookupValue(141);
        closeMarker = group.lookupValue(265);
        direction = group.lookupValue(86).getKind();
        unicodeBidi = group.lookupValue(255).getKind();
    }

    /**
     * Gets the direction of the object.
     * @returns The direction of the object.
     */
    public final int getDirection() {
        return direction;
    }

    /**
     * Gets the unicode-bidi setting.
     */
    public final int getUnicodeBidi() {
        return unicodeBidi;
    }

    @Override
    public String getLocalName() {
        return "bidi-override";
    }

    @Override
    public int getOrder() {
        return 2;
    }

    @Override
    protected Stack<TextRun> appendContent(Stack<TextRun> stack, TextRun length) {
        // Any unicode-bidi value other than 15 or 38 leaves both marks at zero. The children are
        // then collected with no marks added.
        int openChar = 0;
        int closeChar = 0;
        int bidi = getUnicodeBidi();
        int dir = getDirection();

        // Choose the Unicode override/embedding mark that opens the children and the pop mark that closes them.
        if (bidi == 15) {
            // Value 15 selects override marks: RLO (U+202E) when the direction is 122, otherwise
            // LRO (U+202D).
            openChar = dir == 122 ? 0x202E : 0x202D;
            closeChar = 0x202C;
        } else if (bidi == 38) {
            // Value 38 selects embedding marks: RLE (U+202B) when the direction is 122, otherwise
            // LRE (U+202A). Both cases close with PDF (U+202C).
            openChar = dir == 122 ? 0x202B : 0x202A;
            closeChar = 0x202C;
        }

        // With a null run nothing is collected, not even the children, and the stack comes back
        // unchanged.
        if (length != null) {
            if (openChar != 0) {
                // The open mark is appended before the children's runs are collected and the close
                // mark after, so the marks bracket the child text.
                length.append((char) openChar, this);
            }
            FoNode.NodeNavigator children = getChildren();
            while (children != null && children.moveNext()) {
                stack = ((FoNode) children.getCurrent()).collectRuns(stack);
            }
            if (closeChar != 0) {
                length.append((char) closeChar, this);
            }
        }
        return stack;
    }
}
