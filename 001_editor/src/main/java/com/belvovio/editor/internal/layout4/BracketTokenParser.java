package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Matches "[^content]: text". Content must be non-empty, at most 3 by getContentLength, and a
 * plain range. For "[^12]: note" at 0, openingIndex is 2, closingIndex 4 and content "12".
 */
final class BracketTokenParser extends ElementBase
{
    private int closingIndex;
    private int openingIndex;

    @Override
    final boolean isValidPattern(String s, int i)
    {
        if (!startsAt(s, i))
            return false;
        if ("".equals(getOpenDelimiter()) || "".equals(getCloseDelimiter()))
            return false;
        if (getContent().length() <= 0)
            return false;
        if (getContentLength() > 3)
            return false;
        if (!NegatedCharClass.isPlainRange(getContent(), 0, getContent().length() - 1))
            return false;
        return true;
    }

    @Override
    final boolean appendChild(NodeVisitor node)
    {
        switch (node.getKind())
        {
            // Kind 21 ends this token and is not added.
            case 21:
                close();
                return false;

            case 23:
                // Kind 23 is skipped two steps while this is empty or at depth 3 or less.
                // Otherwise it is kept.
                if (isEmpty() || node.getDepth() <= 3)
                {
                    node.skip(2);
                    return false;
                }
                else
                {
                    add(node);
                    return true;
                }

            default:
                // Kind 11 nodes are stored as a fresh SpanState instead of the node itself.
                add(node.getKind() == 11 ? new SpanState() : node);
                return true;
        }
    }

    @Override
    final void writeTo(MarkdownNodeConverter converter)
    {
    }

    @Override
    protected final String extractOpenBracket(String s, int i)
    {
        if ((i + 2) > s.length())
            return "";

        if (StringFormatter.indexOfInRange(s, "[^", i, 2, StringComparison2.INVARIANT_CULTURE) == -1)
            return "";

        // Content starts right after "[^".
        openingIndex = i + 2;
        return "[^";
    }

    @Override
    protected final String extractCloseBracket(String s, int i, int j)
    {
        if ("".equals(getOpenDelimiter()))
            return "";
        // Without "]:" after the opening, the close bracket is empty, so isValidPattern fails.
        if (closingIndex == -1)
            return "";
        return "]:";
    }

    @Override
    protected final String extractContent(String s, int i, int j)
    {
        if ("".equals(getOpenDelimiter()))
            return "";
        if (closingIndex == -1)
            return "";
        return s.substring(openingIndex, openingIndex + (closingIndex - openingIndex));
    }

    @Override
    protected final String extractSuffix(String s, int i)
    {
        if ("".equals(getOpenDelimiter()))
            return "";

        // Sets closingIndex, which extractCloseBracket and extractContent read, so this must run
        // before them or they use a stale index.
        closingIndex = StringFormatter.indexOf(s, "]:", openingIndex, StringComparison2.INVARIANT_CULTURE);
        if (closingIndex == -1)
            return "";

        int start = closingIndex + 2;
        int end = MarkdownHelper.indexOfNonWhitespace(s, start, s.length() - 1);
        // No text after "]:" gives an empty suffix.
        if (end <= start)
            return "";
        return s.substring(start, start + (end - start));
    }

    @Override
    final byte getTokenType()
    {
        return 21;
    }

    @Override
    final int getTokenPriority()
    {
        return 3;
    }

    @Override
    protected final int getTokenFlags()
    {
        return 2;
    }
}
