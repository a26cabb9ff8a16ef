/*
 * Rewrites single date-format letters from one letter scheme to another as part of a
 * character-by-character scan, with readChunk and writeChunk mapping in opposite directions. Both
 * copy any pending literal text from startIndex before emitting the replacement, set state.flags,
 * and pass letters they do not handle to FormatCharHandler.handleDefault.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Handles only the letters a, d, g and y in either case. Every handled letter returns a negative
 * value, so callers can tell these results from whatever handleDefault returns.
 */
class DateFormatEscaper extends CharScanner
{
    @Override
    public int readChunk(char[] p, int index, int count, int startIndex, StringBuilder sb, FormatState state)
    {
        int newIndex = 0;
        // Maps g to d and a to y, and escapes d and y with a backslash. For example, at index 5
        // with startIndex 2, the three pending characters are flushed first, and then the call
        // returns -7.
        switch (p[index]) {
        case 'g':
        case 'G':
            if (startIndex < index) {
                sb.append(p, startIndex, index - startIndex);
            }
            sb.append('d');
            state.flags = 19;
            newIndex = -index - 2;
            break;
        case 'd':
        case 'D':
        case 'y':
        case 'Y':
            if (startIndex < index) {
                sb.append(p, startIndex, index - startIndex);
            }
            sb.append('\\');
            sb.append(p[index]);
            state.flags = 48;
            newIndex = -index - 2;
            break;
        case 'a':
        case 'A':
            if (startIndex < index) {
                sb.append(p, startIndex, index - startIndex);
            }
            sb.append('y');
            state.flags = 17;
            newIndex = -index - 2;
            break;
        default:
            newIndex = FormatCharHandler.handleDefault(p, index, count, startIndex, sb);
        }

        return newIndex;
    }

    @Override
    public int writeChunk(char[] p, int index, int count, int startIndex, StringBuilder sb, FormatState state)
    {
        int newIndex = 0;
        // Mapping for the write direction: d to g, y to a, g to x, and a escaped with a backslash.
        // The original letter case is kept only in the escaped branch.
        switch (p[index]) {
        case 'g':
        case 'G':
            if (startIndex < index) {
                sb.append(p, startIndex, index - startIndex);
            }
            sb.append('x');
            state.flags = 20;
            newIndex = -index - 2;
            break;
        case 'd':
        case 'D':
            if (startIndex < index) {
                sb.append(p, startIndex, index - startIndex);
            }
            sb.append('g');
            state.flags = 19;
            newIndex = -index - 2;
            break;
        case 'y':
        case 'Y':
            if (startIndex < index) {
                sb.append(p, startIndex, index - startIndex);
            }
            sb.append('a');
            state.flags = 17;
            newIndex = -index - 2;
            break;
        case 'a':
        case 'A':
            if (startIndex < index) {
                sb.append(p, startIndex, index - startIndex);
            }
            sb.append('\\');
            sb.append(p[index]);
            state.flags = 48;
            newIndex = -index - 2;
            break;
        default:
            newIndex = FormatCharHandler.handleDefault(p, index, count, startIndex, sb);
        }

        return newIndex;
    }
}
