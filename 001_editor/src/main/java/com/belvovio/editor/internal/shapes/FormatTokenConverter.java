/*
 * Translates date-format letters between two letter conventions. readChunk maps T/t to 'd' and J/j
 * to 'y', and writeChunk maps D/d to 'T' and Y/y to 'J'. Each handled character first flushes any
 * text from previous up to position, stores a flag code in the FormatState, and returns -position
 * - 2. All other characters go to CharUtils.copyChars.
 */
package com.belvovio.editor.internal.shapes;

class FormatTokenConverter extends CharScanner {
    @Override
    public int readChunk(char[] chars, int position, int count, int previous, StringBuilder sb, FormatState trimFlag) {
        switch (chars[position]) {
            case 'T', 't':
                // previous marks the start of text not yet appended, so flushing it first keeps
                // the output in source order.
                if (previous < position) {
                    sb.append(chars, previous, position - previous);
                }
                sb.append('d');
                trimFlag.flags = 19;
                // The position is encoded as -position - 2, so position 4 returns -6. The result
                // is negative even at position 0.
                return -position - 2;
            case 'J', 'j':
                if (previous < position) {
                    sb.append(chars, previous, position - previous);
                }
                sb.append('y');
                trimFlag.flags = 17;
                return -position - 2;
            case 'Y', 'y', 'D', 'd':
                if (previous < position) {
                    sb.append(chars, previous, position - previous);
                }
                // In readChunk's output, 'd' and 'y' are date codes, so a source D or Y is
                // backslash-escaped to stay a literal letter.
                sb.append('\\');
                sb.append(chars[position]);
                trimFlag.flags = 48;
                return -position - 2;
            default:
                return CharUtils.copyChars(chars, position, count, previous, sb);
        }
    }

    @Override
    public int writeChunk(char[] chars, int position, int count, int previous, StringBuilder sb, FormatState trimFlag) {
        switch (chars[position]) {
            case 'D', 'd':
                if (previous < position) {
                    sb.append(chars, previous, position - previous);
                }
                sb.append('T');
                trimFlag.flags = 19;
                return -position - 2;
            case 'Y', 'y':
                if (previous < position) {
                    sb.append(chars, previous, position - previous);
                }
                sb.append('J');
                trimFlag.flags = 17;
                return -position - 2;
            case 'J', 'T', 'j', 't':
                if (previous < position) {
                    sb.append(chars, previous, position - previous);
                }
                // In writeChunk's output, 'J' and 'T' are date codes, so a source J or T is
                // escaped to stay literal.
                sb.append('\\');
                sb.append(chars[position]);
                trimFlag.flags = 48;
                return -position - 2;
            default:
                return CharUtils.copyChars(chars, position, count, previous, sb);
        }
    }
}
