/*
 * Translates format letters one at a time between t and å on one side and h and y on the other, in
 * both directions. Each call looks only at buffer[startPos]. A letter with no mapping goes to
 * CharUtils.copyChars. A mapped or escaped letter first flushes the pending run from currentPos,
 * then appends its replacement and stores a code in formatState.flags.
 */
package com.belvovio.editor.internal.shapes;

// swaps the format letters h/y with t/å, escaping letters already in the target form
class CharSwapTranslator extends CharScanner
{
    @Override
    public int readChunk(char[] buffer, int startPos, int endPos, int currentPos, StringBuilder destination, FormatState formatState)
    {
        switch (buffer[startPos])
        {
            default:
                return CharUtils.copyChars(buffer, startPos, endPos, currentPos, destination);
            case 't':
                // Pending text between currentPos and startPos is written before the replacement
                // so the output keeps source order; currentPos 2 and startPos 5 copy three chars
                // first.
                if (currentPos < startPos)
                    destination.append(buffer, currentPos, startPos - currentPos);
                destination.append('h');
                formatState.flags = 25;
                // A handled letter returns -startPos - 2, a negative value such as -7 for startPos
                // 5, unlike the copyChars path.
                return -startPos - 2;
            case 'H':
            case 'h':
            case 'Y':
            case 'y':
                if (currentPos < startPos)
                    destination.append(buffer, currentPos, startPos - currentPos);
                // A letter that is already h or y is kept literally behind a backslash instead of
                // being mapped, and flags becomes 48, the same code writeChunk uses for its
                // escapes.
                destination.append('\\');
                destination.append(buffer[startPos]);
                formatState.flags = 48;
                return -startPos - 2;
            case '\u00e5':
                if (currentPos < startPos)
                    destination.append(buffer, currentPos, startPos - currentPos);
                destination.append('y');
                formatState.flags = 17;
                return -startPos - 2;
        }
    }

    // reverse of readChunk
    @Override
    public int writeChunk(char[] buffer, int startPos, int endPos, int currentPos, StringBuilder destination, FormatState formatState)
    {
        switch (buffer[startPos])
        {
            default:
                return CharUtils.copyChars(buffer, startPos, endPos, currentPos, destination);

            case 'H':
            case 'h':
                if (currentPos < startPos)
                    destination.append(buffer, currentPos, startPos - currentPos);
                destination.append('t');
                formatState.flags = 25;
                return -startPos - 2;

            case 'Y':
            case 'y':
                if (currentPos < startPos)
                    destination.append(buffer, currentPos, startPos - currentPos);
                destination.append('\u00e5');
                formatState.flags = 17;
                return -startPos - 2;

            // t and å are escaped here because they are the letters this direction produces, which
            // mirrors the h and y escapes in readChunk.
            case 't':
            case '\u00e5':
                if (currentPos < startPos)
                    destination.append(buffer, currentPos, startPos - currentPos);
                destination.append('\\');
                destination.append(buffer[startPos]);
                formatState.flags = 48;
                return -startPos - 2;
        }
    }
}
