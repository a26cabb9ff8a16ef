/*
 * Feeds characters into the counts of a CodePageDetector, and getLength returns the detector's
 * code page result, not a character count. The constructor sets up the counts before any append
 * can run, and reset clears them so the instance can be reused.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

class TextAccumulator
{
    private CodePageDetector buffer = new CodePageDetector();

    public TextAccumulator()
    {
        buffer.initCounts();
    }

    final public void append(char c)
    {
        buffer.countChar(c);
    }

    final public void append(String value)
    {
        if (value == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        buffer.countString(value, 0, value.length());
    }

    final public void append(char[] buffer, int index, int count)
    {
        if (buffer == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        // index may equal buffer.length when count is 0. The last check tests buffer.length -
        // index instead of index + count, so large values cannot overflow: with length 10, index 8
        // and count 3, 2 < 3 and it throws.
        if (index < 0 || index > buffer.length)
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        if (count < 0 || count > buffer.length)
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        if (buffer.length - index < count)
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));

        this.buffer.countChars(buffer, index, count);
    }

    final public int getLength()
    {
        return buffer.detectCodePage(false, false);
    }

    final public void reset()
    {
        buffer.clearCounts();
    }

}
