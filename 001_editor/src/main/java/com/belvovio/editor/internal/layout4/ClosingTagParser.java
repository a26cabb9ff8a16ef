package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Parser rule for closing tags; a token ends at '>'.
 */
final class ClosingTagParser extends ElementBase
{
    /**
     * Returns whether a closing tag with a non-empty token starts at {@code pos}
     * and the maximum length does not exceed 3.
     */
    @Override
    final boolean matchesAt(String text, int pos)
    {
        // All three must hold. A maximum length of exactly 3 still passes, and an empty token
        // rejects even when the prefix matches.
        if (!matchText(text, pos))
        {
            return false;
        }

        if (getMarker().length() == 0)
        {
            return false;
        }

        if (getIndent() > 3)
        {
            return false;
        }

        return true;
    }

    /**
     * Kind 16 states are only transitioned when they have children; any other
     * state (kind 11 replaced by a new {@link SpanState}) is transitioned and
     * marked with kind 17.
     */
    @Override
    final boolean canContain(NodeVisitor state)
    {
        byte kind = state.getKind();
        switch(kind)
        {
            // A kind 16 state without children is not transitioned, but it is still reported as
            // handled.
            case 16:
                HorizontalRule c = ((HorizontalRule) state);
                if (c.getLines().size() > 0)
                {
                    addChild(c);
                }
                return true;

            default:
                // Kind 11 is replaced by a new SpanState before the transition. Whatever
                // transition returns is set to kind 17, the same value getKind reports.
                addChild((kind == 11) ? new SpanState() : state).setKind((byte) 17);
                return true;
        }
    }

    /**
     * Reads the tag name from the closing tag token.
     * Appends the next character if it is a name character.
     */
    @Override
    protected final String readToken(String text, int start)
    {
        String tagName = super.readToken(text, start);
        // Example: token "ab" followed by the name character "c" becomes "abc". At most one
        // character is added, and only for a non-empty token that does not end at the text's end.
        if ((tagName.length() > 0) && (start + tagName.length() < text.length()) && (ListUtil.isNameChar(text.charAt(start + tagName.length()))))
        {
            tagName = StringFormatter.format("{0}{1}", tagName, text.charAt(start + tagName.length()));
        }

        return tagName;
    }

    // == TokenParser overrides ==

    @Override
    protected final String between(String text, int start, int max)
    {
        // Closing tags carry no raw text, comments or attributes, so these readers yield empty
        // strings.
        return "";
    }

    @Override
    protected final String extractContent(String text, int start, int max)
    {
        return "";
    }

    @Override
    protected final String trailing(String text, int start)
    {
        return "";
    }

    @Override
    protected final boolean isSeparator(char c)
    {
        // Only '>' ends a token; whitespace and every other character return false.
        switch(c)
        {
            case '>':
                return true;
            default:
                return false;
        }
    }

    @Override
    final byte getKind()
    {
        return 17;
    }

    @Override
    final int getNodeKind()
    {
        return 3;
    }

    @Override
    protected final int getPrefixLength()
    {
        return 1;
    }
}
