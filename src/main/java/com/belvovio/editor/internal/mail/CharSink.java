/*
 * Character output taking single code points or char array ranges, and reporting whether it is
 * open.
 */
package com.belvovio.editor.internal.mail;

interface CharSink {
    void writeCodePoint(int codePoint);

    void writeChars(char[] chars, int offset, int count);

    boolean isOpen();
}
