/*
 * A movable window, given by an offset and a length, over a String. Each setter clamps the window
 * so it never reaches past the text's length. skip and trimEnd narrow it from either side, and
 * toString returns only the characters inside the window.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class StringSegment implements Cloneable
{
    private String text;
    private int length;
    private int offset;

    /**
     * Starts over the whole text; the offset is set first so that setLength clamps against it.
     */
    public StringSegment(String text)
    {
        if (text == null)
        {
            throw new ArgumentNullException2("str");
        }
        this.text = text;
        setOffset(0);
        setLength(text.length());
    }

    @Override
    public String toString()
    {
        return StringUtil.substring(this.text, this.offset, this.length);
    }

    /**
     * The index is relative to the window, so getFirstChar and getLastChar throw through this
     * check when the window is empty.
     */
    public char charAt(int index)
    {
        if (index < 0 || index >= getLength())
        {
            throw new ArgumentOutOfRangeException2("index");
        }
        return text.charAt(getOffset() + index);
    }

    /**
     * Advances the start by count while the end stays: "abcdef" skipped by 2 leaves "cdef".
     */
    public void skip(int count)
    {
        this.setOffset(getOffset() + count);
    }

    /**
     * Moves the end back by count: trimming 2 from "cdef" leaves "cd".
     */
    public void trimEnd(int count)
    {
        setEnd(getEnd() - count);
    }

    public StringSegment copy()
    {
        return (StringSegment) cloneSegment();
    }

    public char getFirstChar()
    {
        return charAt(0);
    }

    public boolean hasChars()
    {
        return getLength() > 0;
    }

    public char getLastChar()
    {
        return charAt(getLength() - 1);
    }

    public int getOffset()
    {
        return offset;
    }

    /**
     * Keeps the end fixed. With offset 2 and length 5 (end 7), moving to 4 leaves length 3; moving
     * to 9 stops the offset at 7 with length 0.
     */
    public void setOffset(int offset)
    {
        int end = getEnd();

        if (offset <= getEnd())
        {
            this.offset = offset;
        }
        else
        {
            this.offset = getEnd();
        }

        setLength(end - this.offset);
    }

    public int getEnd()
    {
        return offset + getLength();
    }

    /**
     * An end before the offset empties the window instead of giving a negative length.
     */
    public void setEnd(int end)
    {
        if (end < getOffset())
        {
            setLength(0);
        }
        else
        {
            this.setLength(end - offset);
        }
    }

    public int getLength()
    {
        return length;
    }

    /**
     * Clamps so that offset + length stays within the text: length 10, offset 4 and value 8 give
     * 6.
     */
    public void setLength(int value)
    {
        if (getOffset() + value > getText().length())
        {
            length = getText().length() - getOffset();
        }
        else
        {
            length = value;
        }
    }

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        text = value;
    }

    /**
     * Clones the current instance
     *
     * @return clone
     */
    protected Object cloneSegment()
    {
        // Object.clone is shallow, so the copy refers to the same string but has its own offset
        // and length.
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

}
