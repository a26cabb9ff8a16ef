/*
 * Recognises two specific HelveticaNeue faces from a font's base font name together with the exact
 * length of its embedded font file stream; a name match alone is not enough.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class HelveticaNeueFontCheck extends FontCheck
{
    /**
     * Each face name is paired with the stream length that must accompany it.
     */
    static final String ROMAN_FONT_NAME = "HelveticaNeue-Roman";
    static final int ROMAN_FONT_KEY = 0x6242;
    static final String BLACK_FONT_NAME = "HelveticaNeue-Black";
    static final int BLACK_FONT_KEY = 0x6D7C;
    
    public HelveticaNeueFontCheck(FontObject fontObject)
    {
        super(fontObject);
    }
    

    @Override
    public boolean isHelveticaNeueFont()
    {
        // A font without a base font cannot match either face.
        if (font.getBaseFont() == null)
        {
            return false;
        }
        
        // Each branch checks the font program and its font file for null before reading the stream
        // length, so a font lacking either yields false rather than throwing.
        return (Strings.areEqual(font.getBaseFont().getName(), ROMAN_FONT_NAME) 
                    && font.getFontProgram() != null
                    && font.getFontProgram().getFontFile() != null 
                    && font.getFontProgram().getFontFile().getStream().getLength() == ROMAN_FONT_KEY)
            || (Strings.areEqual(font.getBaseFont().getName(), BLACK_FONT_NAME) 
                    && font.getFontProgram() != null
                    && font.getFontProgram().getFontFile() != null
                    && font.getFontProgram().getFontFile().getStream().getLength() == BLACK_FONT_KEY);
    }
}
