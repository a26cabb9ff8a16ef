package com.belvovio.editor.internal.regex2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
Represents the results from a single subexpression capture.
*/
public class Capture
{
    /**
    Creates an instance for a subexpression capture.
    
    @param text The original input text.
    */
    Capture(String text)
    {
        // Index and length default to 0. Group2 overrides getValue and getLength instead of
        // relying on them.
        this(text, 0, 0);
    }

    /**
    Full constructor.
    
    @param text The original input text.
    @param i The starting index.
    @param l The length of substring match.
    */
    Capture(String text, int i, int l)
    {
        this.text = text;
        index = i;
        length = l;
    }

    // Private members
    private int index;
    private int length;
    private String text;

    /**
    Gets the position in the original string where the first character of captured substring was found.
    */
    public int getIndex()
    {
        return index;
    }

    /**
    Gets the length of the captured substring.
    */
    public int getLength()
    {
        return length;
    }

    /**
    Gets the captured substring from the input string.
    */
    public String getValue()
    {
        // A null text yields an empty string rather than null.
        return text == null ? StringHelper.EMPTY : StringHelper.substring(text, index, length);
    }

    public String toString()
    {
        return getValue();
    }

}
