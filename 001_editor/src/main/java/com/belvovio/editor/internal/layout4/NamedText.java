package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LayoutDescriptor;
import com.belvovio.editor.internal.support.internal.LayoutStyle;

final class NamedText extends LayoutDescriptor
{
    private String text;
    private CharArraySource textStore;
    /**
     * The default text is "?", so the line count is 1.
     */
    NamedText()
    {
        text = "?";
        textStore = new CharArraySource(text);
    }
    NamedText(String text)
    {
        this.text = text;
        textStore = new CharArraySource(text);
    }
    @Override
    public final LayoutStyle getLayout()
    {
        return textStore;
    }

    /**
     * Returns the character count of the text, not the number of lines, so "ab\ncd" gives 5.
     */
    @Override
    public final int getLineCount()
    {
        return text.length();
    }
}
