/*
 * Markdown inline element whose text renders as "[^text]" and which can be linked to a
 * BracketTokenParser with matching content. addFirstMatch links the first parser in a set whose
 * content equals the raw text. writeTo then emits that parser's nodes between enterNode and
 * exitNode, or just the bracketed text when nothing is linked. isValidMatch and isPlainRange
 * decide whether the text between an opening node and a delimiter qualifies.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Iterator;

final class NegatedCharClass extends ElementBase {
    private BracketTokenParser children;
    /**
     * Characters that make isPlainRange reject a range, along with whitespace.
     */
    private static char[] specialChars = { '~', '`', '!', ':', '&', '*', '_', '<', '\\', '[', ']', '{', '}' };

    @Override
    final byte getKind() {
        return 10;
    }

    @Override
    final boolean matchesAt(String s, int n) {
        return false;
    }

    @Override
    final boolean canContain(final NodeVisitor v) {
        // Completes the element before adding the child, and always accepts it.
        this.complete();
        this.addChild(v);
        return true;
    }

    @Override
    final void writeTo(final MarkdownNodeConverter mdConverter) throws Exception {
        if (this.children == null) {
            mdConverter.getBuilder().write(this.getText());
            return;
        }
        mdConverter.enterNode(this);
        final Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((NodeVisitor) iterator.next()).writeTo(mdConverter);
        }
        mdConverter.exitNode(this);
    }

    @Override
    final int getNodeKind() {
        return 1;
    }

    static boolean isValidMatch(final SpanContainerNode parentNode, final DelimiterNode v) {
        if (v != null) {
            parentNode.attach(v);
        }
        // Needs an enclosing row and plain text strictly between the two positions: a parent at 3
        // and a delimiter at 7 checks indices 4 to 6.
        return parentNode.getEnclosingRow() != null && isPlainRange(parentNode.getText(), parentNode.getPosition() + 1, v.getPosition() - 1);
    }

    static boolean isPlainRange(final String s, final int n, final int n2) {
        // the bounds are only probed here, not enforced
        if (s != null && n >= 0 && n < s.length() && n2 >= 0) {
            s.length();
        }
        // Bounds are inclusive, so n=4 and n2=6 cover three characters; n2 below n gives false.
        if (n2 - n + 1 <= 0) {
            return false;
        }
        for (int i = n; i <= n2; ++i) {
            if (ListUtil.isWhiteSpace(s.charAt(i)) || ArrayUtil.contains(NegatedCharClass.specialChars, s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    final void addFirstMatch(final ObjectSet<BracketTokenParser> set) {
        final Iterator iterator = set.iterator();
        while (iterator.hasNext() && !this.trySetChild((BracketTokenParser) iterator.next())) {
        }
    }

    private boolean trySetChild(final BracketTokenParser children) {
        // Compares against the raw text from the base, not the "[^...]" form returned by getText.
        if (!StringFormatter.areEqual(children.getContent(), super.getText())) {
            return false;
        }
        this.children = children;
        return true;
    }

    // rendered as "[^text]"
    @Override
    final String getText() {
        return StringFormatter.format("{0}{1}{2}", "[^", super.getText(), "]");
    }
}
