/*
 * Recognises a line of the form "[^content]: text" for a Markdown-style block parser. readToken
 * fixes the opening index after "[^". trailing searches for "]:" and takes the text after it.
 * between and extractContent return the separator and the bracketed content, both using the
 * closingIndex that trailing stores, and matchesAt then checks the pieces the base class
 * collected.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class BracketTokenParser extends ElementBase
{
    /**
     * Keeps its last value between strings; -1 after trailing finds no "]:", which makes between
     * and extractContent return empty.
     */
    private int closingIndex;
    private int openingIndex;

    @Override
    final boolean matchesAt(String s, int i)
    {
        // Rejects an empty marker or trailing text, empty content, an indent above 3, or content
        // that NegatedCharClass.isPlainRange refuses.
        if (!matchText(s, i))
            return false;
        if ("".equals(getMarker()) || "".equals(getTrailingText()))
            return false;
        if (getContent().length() <= 0)
            return false;
        if (getIndent() > 3)
            return false;
        if (!NegatedCharClass.isPlainRange(getContent(), 0, getContent().length() - 1))
            return false;
        return true;
    }

    @Override
    final boolean canContain(NodeVisitor node)
    {
        // A node of kind 21, the kind this parser reports, closes this one and is refused. Kind 23
        // is refused with action 2 when this element is empty or the node's marker length is at
        // most 3. Kind 11 is stored as a new SpanState instead of the node itself.
        switch (node.getKind())
        {
            case 21:
                close();
                return false;

            case 23:
                if (isEmpty() || node.getMarkerLength() <= 3)
                {
                    node.setAction(2);
                    return false;
                }
                else
                {
                    addChild(node);
                    return true;
                }

            default:
                addChild(node.getKind() == 11 ? new SpanState() : node);
                return true;
        }
    }

    @Override
    final void writeTo(MarkdownNodeConverter converter)
    {
    }

    @Override
    protected final String readToken(String s, int i)
    {
        if ((i + 2) > s.length())
            return "";

        if (StringFormatter.indexOf(s, "[^", i, 2, StringComparison2.INVARIANT_CULTURE) == -1)
            return "";

        // Taken as i + 2 whatever the search matched, so it assumes the marker starts at i.
        openingIndex = i + 2;
        return "[^";
    }

    @Override
    protected final String between(String s, int i, int j)
    {
        if ("".equals(getMarker()))
            return "";
        if (closingIndex == -1)
            return "";
        return "]:";
    }

    @Override
    protected final String extractContent(String s, int i, int j)
    {
        if ("".equals(getMarker()))
            return "";
        if (closingIndex == -1)
            return "";
        // Same as substring(openingIndex, closingIndex); for "[^1]: note" with i 0 it yields "1".
        return s.substring(openingIndex, openingIndex + (closingIndex - openingIndex));
    }

    @Override
    protected final String trailing(String s, int i)
    {
        if ("".equals(getMarker()))
            return "";

        closingIndex = StringFormatter.indexOf(s, "]:", openingIndex, StringComparison2.INVARIANT_CULTURE);
        if (closingIndex == -1)
            return "";

        int start = closingIndex + 2;
        int end = MarkdownHelper.indexOfNonWhitespace(s, start, s.length() - 1);
        // An end at or before start, as when nothing follows "]:", gives empty trailing text,
        // which matchesAt then rejects.
        if (end <= start)
            return "";
        return s.substring(start, start + (end - start));
    }

    @Override
    final byte getKind()
    {
        return 21;
    }

    @Override
    final int getNodeKind()
    {
        return 3;
    }

    @Override
    protected final int getPrefixLength()
    {
        return 2;
    }
}
