package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Splits a string into consecutive runs of space/non-space characters and yields them one at a time.
 * Space runs are returned with non-breaking space entities "&amp;#xa0;".
 */
final class TextRunIterator 
{
    private String text;
    private int position;
    private int runLength;

    TextRunIterator(String text)
    {
        this.text = StringUtils.isNotEmpty(text) ? text : "";
    }

    final boolean moveNext()
    {
        // Moves past the previous run.
        position = position + runLength;
        runLength = 0;

        if (position >= text.length())
            return false;

        boolean isSpace = isSpaceAt(position);

        runLength = 1;

        for (int i = position + 1; i < text.length(); i++)
        {
            boolean currentCharIsSpace = isSpaceAt(i);

            // A single space followed by a non-space character stays part of the current text run.
            if (currentCharIsSpace && !isSpace && i < text.length() - 1 && !isSpaceAt(i + 1))
            {
                currentCharIsSpace = false;
            }

            if (currentCharIsSpace != isSpace)
                break;

            runLength++;
        }

        return true;
    }

    final String getWhitespaceRun()
    {
        // Null before the first moveNext and after the iteration ends. Text runs are returned
        // unchanged.
        if (runLength == 0)
            return null;

        if (!isSpaceRun())
        {
            return text.substring(position, position + runLength);
        }
        else
        {
            String result;
            // Example: in "a  b" the two-space run is enclosed, so it becomes "&#xa0; ". A single
            // trailing space becomes "&#xa0;".
            boolean containedInNonSpaceText = position > 0 && position + runLength < text.length();

            if (runLength == 1)
            {
                if (containedInNonSpaceText)
                    result = " ";
                else
                    result = "&#xa0;";
            }
            else if (runLength == 2)
            {
                if (containedInNonSpaceText)
                    result = "&#xa0; ";
                else
                    result = "&#xa0;&#xa0;";
            }
            else
            {
                // Each entity is six characters long. Example: three enclosed spaces give
                // "&#xa0;&#xa0; ".
                int length = 6 * runLength;
                StringBuilder sb = new StringBuilder(length);

                for (int i = 0; i < runLength - 1; i++)
                {
                    MapUtil.append(sb, "&#xa0;");
                }

                MapUtil.append(sb, containedInNonSpaceText ? " " : "&#xa0;");

                result = sb.toString();
            }

            return result;
        }
    }

    final boolean isSpaceRun()
    {
        if (position < text.length() && text.length() > 0 && isSpaceAt(position))
        {
            return true;
        }

        return false;
    }

    private boolean isSpaceAt(int position)
    {
        if (text.charAt(position) == ' ')
        {
            return true;
        }

        return false;
    }
}
