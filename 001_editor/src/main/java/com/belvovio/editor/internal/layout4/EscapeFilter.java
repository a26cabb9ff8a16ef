/*
 * Strips backslash escapes from plain strings and from formatted character runs, and can also drop
 * a delimiter character at the very start or end of the text. The two static entry points return
 * the input untouched when BookmarkLookup excludes the range; otherwise they build a one-shot
 * filter whose flags come from isProjecting. Both filter loops read and write the shared escaped
 * and active fields, so a reused instance carries that state from one call to the next. Subclasses
 * can hook in through appendChar, appendNode and canSkipMark.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.binary.Conversions;
import com.belvovio.editor.internal.support.internal.MapUtil;

class EscapeFilter
{
    /**
     * True right after an unconsumed backslash; the next character is then kept literally and
     * clears it.
     */
    private boolean escaped;
    /**
     * Set once the first character is kept, unless canSkipMark vetoes it, and never cleared here;
     * after that, when flag 1 is absent, later escaping backslashes are kept as well.
     */
    private boolean active;
    private int flags;

    static String unescapeString(String text, DocumentRange range, boolean isProjecting)
    {
        if (BookmarkLookup.isExcluded(range))
            return text;

        int flags = MapUtil.setFlag(1, 2, isProjecting);
        EscapeFilter filter = new EscapeFilter(flags);
        return filter.filterString(text, false, false);
    }

    static FormattedString unescapeText(FormattedString text, DocumentRange range, boolean isProjecting)
    {
        if (BookmarkLookup.isExcluded(range))
            return text;

        int flags = MapUtil.setFlag(1, 2, isProjecting);
        EscapeFilter filter = new EscapeFilter(flags);
        return filter.filterText(text, false, false);
    }

    EscapeFilter(int flags)
    {
        this.flags = flags;
    }

    final String filterString(String text, boolean includeEqualSign, boolean unescapeEqualSign)
    {
        StringBuilder builder = null;
        int count = text.length();

        for (int i = 0; i < count; i++)
        {
            char ch = text.charAt(i);

            // A backslash toggles escaping only when not already escaped, and only with
            // includeEqualSign off. Example: a, backslash, backslash, b gives a, backslash, b,
            // because the second backslash takes the else branch while escaped and is appended. A
            // lone backslash before b is dropped, giving ab.
            if (ch == '\\' && !includeEqualSign && !this.escaped)
            {
                if (!Conversions.hasFlag(this.flags, 1) && this.active)
                    builder = appendChar(builder, ch, i);

                this.escaped = !this.escaped;
            }
            else if (!isSkipped(ch, i, count, includeEqualSign, unescapeEqualSign))
                {
                builder = appendChar(builder, ch, i);
                escaped = false;
            }
        }

        // Returns an empty string, not the input, when nothing was kept, as for a text made of a
        // single backslash.
        return (builder != null) ? builder.toString() : "";
    }

    private FormattedString filterText(FormattedString text, boolean includeEqualSign, boolean unescapeEqualSign)
    {
        TextRunBuilder builder = null;
        int count = text.getLength();

        for (int i = 0; i < count; i++)
        {
            CasedCharacter node = text.charAt(i);

            // Applies the filterString rules with both equal-sign options off, testing each run's
            // character value but copying the whole node.
            if (node.charValue() == '\\' && !escaped)
            {
                if (!Conversions.hasFlag(this.flags, 1) && this.active)
                {
                    builder = appendNode(builder, node, i);
                }

                this.escaped = !this.escaped;
            }
            else if (!isSkipped(node.charValue(), i, count, false, false))
            {
                builder = appendNode(builder, node, i);
                escaped = false;
            }
        }

        return (builder != null) ? builder.toRunList() : FormattedString.EMPTY;
    }

    private boolean isSkipped(char ch, int index, int count, boolean includeEqualSign, boolean unescapeEqualSign)
    {
        if (!this.escaped)
        {
            if (includeEqualSign)
                return false;

            // Flag 4 together with unescapeEqualSign keeps characters that would otherwise be
            // dropped as edge delimiters.
            if (unescapeEqualSign && Conversions.hasFlag(this.flags, 4))
                return false;

            // Only an unescaped character can be dropped; an escaped one always survives.
            return isEscapable(ch, index, count);
        }

        return false;
    }

    protected StringBuilder appendChar(StringBuilder builder, char ch, int index)
    {
        if (builder == null)
            builder = new StringBuilder();

        // Marking before the append means the first kept character already changes how later
        // backslashes are handled.
        this.markActive();
        return builder.append(ch);
    }

    protected TextRunBuilder appendNode(TextRunBuilder builder, CasedCharacter node, int index)
    {
        if (builder == null)
            builder = new TextRunBuilder();

        this.markActive();
        return builder.appendRun(node);
    }

    protected final void markActive()
    {
        if (this.active)
            return;

        // canSkipMark is the subclass hook; its default of false means the first append always
        // activates the filter.
        if (canSkipMark())
            return;

        active = true;
    }

    protected boolean canSkipMark()
    {
        return false;
    }

    private boolean isEscapable(char ch, int index, int count)
    {
        if (!Conversions.hasFlag(this.flags, 2))
            return false;

        // Only index 0 or index count - 1 qualifies; in a one-character text both hold at index 0.
        if (index != 0 && index != count - 1)
            return false;

        return FieldCodeParser.isDelimiter(ch);
    }

    protected final boolean isEscaped()
    {
        return this.escaped;
    }

    protected final void setEscaped(boolean value)
    {
        this.escaped = value;
    }

    protected final boolean isActive()
    {
        return this.active;
    }
}
