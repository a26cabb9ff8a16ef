/*
 * Scaled node whose children are text portions and single characters appended in order. appendText
 * and appendPortion wrap text in a TextPortion, appendChar wraps a CharNode, and each append
 * narrows the run's limit to the smallest non-negative child limit. getText concatenates the
 * children's texts, and toString adds that text, XML-escaped, to the parent's string.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.presentation.CommentBuffer;
import com.belvovio.editor.internal.text.util.TextChars;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Run of text portions and characters.
 */
public class TextRun extends ScaledNode {

    public TextRun() {
        super();
    }

    public TextRun(int length, int bottomAlign, int baseline) {
        // Creates scale factors from the three values, so applyScale changes position and size.
        // The no-argument constructor leaves them null, and applyScale then does nothing.
        super(length, bottomAlign, baseline);
    }

    public final void clear() {
        // Removes the children only; the limit, length, ascent, extent and scale state keep their
        // values.
        children.clear();
    }

    public final void appendText(String text, int startIndex) {
        appendPortion(text, 0, null, null, null, startIndex);
    }

    public final void appendText(String text, int startIndex, int baseWidth) {
        // A negative baseWidth gives null widths; otherwise each character gets baseWidth, so "ab"
        // with 7 gives {7, 7} and limit 7.
        appendPortion(text, 0, null, filledArray(baseWidth, text.length()), null, startIndex);
    }

    public final void appendPortion(
            String text,
            int length,
            int[] starts,
            int[] widths,
            int[][] groups,
            int startIndex) {
        // The portion's limit is the smallest non-negative width, or -1 when the widths are null
        // or all negative: {8, -1, 5} gives 5.
        int limit = minIndex(widths);
        TextPortion node = new TextPortion(startIndex, limit, text, starts, widths, groups);
        node.setLength(length);
        addChild(node);
        node.attachChild(this);
        extendSpan2(limit);
    }

    public final void appendChar(char ch, int length, boolean isHyphen, int startIndex, int limit) {
        CharNode node = new CharNode(startIndex, limit, ch, isHyphen);
        node.setLength(length);
        addChild(node);
        node.attachChild(this);
        extendSpan2(limit);
    }

    public String getText() {
        CommentBuffer text = new CommentBuffer();
        Iterator<LayoutNode> nodes = children.iterator();
        try {
            while (nodes.hasNext()) {
                LayoutNode node = nodes.next();
                // Every child that is not a TextPortion is cast to CharNode, so only these two
                // kinds may be added; any other kind causes a ClassCastException.
                if (TypeHelper.isInstance2(node, TextPortion.class)) {
                    text.append(((TextPortion) node).getText());
                } else {
                    text.append(((CharNode) node).getText());
                }
            }
        } finally {
            if (TypeHelper.isInstance(nodes, IDisposable.class)) {
                ((IDisposable) nodes).dispose();
            }
        }

        return text.toString();
    }

    @Override
    public String toString() {
        CommentBuffer text = new CommentBuffer(super.toString());
        text.append(" {text=\"");
        text.append(TextChars.escapeXml(this.getText()));
        text.append("\"");
        text.append("}");
        return text.toString();
    }

    // Narrows this run's limit to the smallest non-negative limit seen.
    private void extendSpan2(int limit) {
        if (limit >= 0) {
            int thisLimit = this.getLimit();
            if (thisLimit >= 0) {
                if (limit < thisLimit) {
                    this.setLimit(limit);
                }
            } else {
                this.setLimit(limit);
            }
        }
    }

    private static int minIndex(int[] array) {
        if (array != null) {
            // Integer.MAX_VALUE marks that no non-negative element has been found yet.
            int result = Integer.MAX_VALUE;
            for (int arrayElem : array) {
                if (arrayElem < 0) {
                    continue;
                }
                if (arrayElem < result) {
                    result = arrayElem;
                }
            }
            return result == Integer.MAX_VALUE ? -1 : result;
        }
        return -1;
    }

    private int[] filledArray(int value, int size) {
        // A negative value means no fixed width.
        if (value < 0) {
            return null;
        }
        int[] result = new int[size];
        for (int i = 0; i < result.length; i++) {
            result[i] = value;
        }
        return result;
    }
}
