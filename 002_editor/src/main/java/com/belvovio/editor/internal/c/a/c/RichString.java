/*
 * Holds a plain text value with a position and a style, and always reports itself as a text cell,
 * not a number or boolean. Replacement and insertion leave the object unchanged and return a new
 * instance with position 0 and style 0, or null when replaceIn changes nothing.
 */
package com.belvovio.editor.internal.c.a.c;

class RichString
{
    String text;
    int position;
    int style;

    RichString()
    {

    }

    RichString(String text, int position)
    {
        this.text = text;
        this.position = position;
    }

    boolean isTextCell()
    {
        return true;
    }

    boolean isNumberCell()
    {
        return false;
    }

    boolean isBoolCell()
    {
        return false;
    }

    /**
     * Copies all three fields; copyFrom below does the same in the other direction, onto this
     * object.
     */
    RichString copy()
    {
        RichString st = new RichString(text, position);

        st.style = style;

        return st;
    }

    void copyFrom(RichString from)
    {
        text = from.text;
        position = from.position;
        style = from.style;
    }

    /**
     * Picks one mode from the options, checked in this order: regex, whole-cell match,
     * case-sensitive substring replace, case-insensitive substring replace.
     */
    RichString replaceIn(String oldValue, String newValue, ReplaceOptions options, com.belvovio.editor.internal.cells.lib.core.platform.system.text.regex.Regex oldValueRegex, Cell cell)
    {
        String newValueString = null;

        if (options.getRegexKey())
        {
            // A supplied compiled regex is reused; otherwise oldValue is compiled here, with extra
            // option flags when matching ignores case.
            if (oldValueRegex == null)
            {
                int options0 = 0;

                if (options.getCaseSensitive() == false)
                    options0 |= 0x42;

                oldValueRegex = new com.belvovio.editor.internal.cells.lib.core.platform.system.text.regex.Regex(oldValue, options0);
            }

            newValueString = oldValueRegex.replace(text, newValue);

            // A regex that changes nothing counts as no match.
            if (com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.areEqual(newValueString, text))
                newValueString = null;
        }

        else if (options.getMatchEntireCellContents())
        {
            // Only an exact whole-text match, ignoring case unless case-sensitive, replaces the
            // entire value with newValue.
            if (com.belvovio.editor.internal.util.StringUtils.equalsOptionalCase(text, oldValue, !options.getCaseSensitive()))
                newValueString = newValue;
        }

        else if (options.getCaseSensitive())
        {
            newValueString = com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.replace(text, oldValue, newValue);

            if (com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.areEqual(newValueString, text))
                newValueString = null;
        }

        else
        {
            // Matches are found in an upper-cased copy, while unmatched spans are copied from the
            // original, so their case is kept. Example: abcabc, BC, x: matches at 1 and 4 give a +
            // x + a + x = axax.
            String value = text;
            String value0 = value.toUpperCase();
            int p = value0.indexOf(oldValue);

            if (p > -1)
            {
                int capacity = value.length() + ((newValue.length() <= value.length())
                    ? (newValue.length() - value.length()) : (newValue.length() - value.length()) << 2);
                StringBuilder sb = new StringBuilder(capacity);

                int idx = 0;

                while (true)
                {
                    if (p > idx)
                        sb.append(value, idx, idx + (p - idx));

                    sb.append(newValue);
                    idx = (p + oldValue.length());

                    // Stops when the match ends at the text end; otherwise copies the rest after
                    // the last match and stops.
                    if (idx < value.length())
                    {
                        p = value0.indexOf(oldValue, idx);

                        if (p < 0)
                        {
                            sb.append(value, idx, idx + (value.length() - idx));
                            break;
                        }
                    }

                    else
                        break;
                }

                newValueString = com.belvovio.editor.internal.cells.lib.core.platform.system.DateConverter.asString(sb);
            }
        }

        if (newValueString != null)
            return new RichString(newValueString, 0);

        return null;
    }

    /**
     * Inserts newText at startIndex of the text; the receiver is left unchanged.
     */
    RichString insertText(int startIndex, String newText, Cell cell)
    {
        String value = com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.insert(text, startIndex, newText);

        return new RichString(value, 0);
    }
}
