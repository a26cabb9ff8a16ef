/*
 * Format-code scanner that rewrites a run of 'a' or 'A' characters as "yyyy" and leaves every
 * other character to FormatCharHandler.
 */
package com.belvovio.editor.internal.shapes;

class YearFormatParser extends CharScanner {

    @Override
    public int readChunk(char[] text, int position, int endIndex, int chunkStart, StringBuilder result, FormatState state)
    {
        char c = text[position];

        // Pending literal text is flushed before "yyyy" is appended, and the whole run is
        // consumed. The result -position-1 encodes the end of the run: "aaa-" read from position 0
        // returns -4.
        if ((c | 0x20) == 'a')
        {
            if (chunkStart < position)
            {
                result.append(text, chunkStart, position - chunkStart);
            }

            result.append("yyyy");

            position++;

            for (; position < endIndex; position++)
            {
                c = text[position];

                if ((c | 0x20) != 'a')
                {
                    break;
                }
            }

            state.flags = 17;
            return -position - 1;
        }

        return FormatCharHandler.handleChar(text, position, endIndex, chunkStart, result);
    }

    @Override
    public int writeChunk(char[] text, int position, int endIndex, int chunkStart, StringBuilder result, FormatState state)
    {
        return FormatCharHandler.handleChar(text, position, endIndex, chunkStart, result);
    }
}
