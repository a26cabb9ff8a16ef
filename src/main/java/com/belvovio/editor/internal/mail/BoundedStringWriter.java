/*
 * Collects text into a buffer capped by setLimit. isOpen reports true once the buffer holds at
 * least that many chars, and writeChars trims input to the room left.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.MathHelper;

class BoundedStringWriter implements CharSink, StringCharSink
{
    private int maxCount;
    private final TextBuilder2 buf = new TextBuilder2();

    public final void setLimit(int value)
    {
        this.maxCount = value;
        // Setting a limit also clears the buffer, so call it before each round of writing.
        buf.setLength(0);
    }

    @Override
    public String toString()
    {
        return buf.toString();
    }

    @Override
    public final void writeCodePoint(int codePoint)
    {
        if (Character.charCount(codePoint) == 1)
        {
            this.buf.appendChar((char)codePoint);
        }
        else
        {
            // A supplementary code point needs two chars; the low surrogate is added only if the
            // high one left room, so with limit 5 and 4 chars held, only the high surrogate stays.
            this.buf.appendChar(Character.highSurrogate(codePoint));
            if (!this.isOpen())
            {
                buf.appendChar(Character.lowSurrogate(codePoint));
            }
        }
    }

    @Override
    public final void writeString(String s)
    {
        this.buf.appendString(s);
    }

    @Override
    public final void writeChars(char[] values, int offset, int charCount)
    {
        charCount = MathHelper.min(charCount, this.maxCount - this.buf.charCount());
        this.buf.appendChars(values, offset, charCount);
    }

    @Override
    public final boolean isOpen()
    {
        return this.buf.charCount() >= this.maxCount;
    }
}
