/*
 * Holds font data as text with a label, and turns that text into bytes with HexParser when a
 * stream is requested.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides access to font data as a text blob.
 */
public class TextBlob extends BinaryData
{
    
    private String text;
    private String label;
    
    public String getText()
    {
        return this.text;
    }
    
    public void setText(String value)
    {
        this.text = value;
    }
    
    public String getLabel()
    {
        return this.label;
    }
    
    public void setLabel(String value)
    {
        this.label = value;
    }
    
    @Override
    public Stream toStream()
    {
        // The text is parsed again on each call, so a changed text shows in the next stream.
        byte[] data = HexParser.toBytes(this.text);
        return new MemoryStream(data);
    }
    
    @Override
    public int length()
    {
        // Counts characters of the stored text, not bytes produced by toStream.
        return this.text.length();
    }
    
    @Override
    public boolean isEmpty()
    {
        return !StringHelper.hasText(this.text);
    }
}
