package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.core.api.words.internal.FontEntryFactory;

/** 
 Default font substitution rule, substitute all fonts with the font name returned by getDefaultFontName(). 
 
*/
public class DefaultFontSubstitutionRule extends FontSubstitutionRule
{
    /**
     * Substituted for every font until changed through setDefaultFontName().
     */
    private String defaultFontName = "Times New Roman";
    /// <summary>
    /// Initializes a new instance of the DefaultFontSubstitutionRule class.
    /// </summary>
    /// <param name="syncRoot">Root of synchronization.</param>
    DefaultFontSubstitutionRule(Object syncRoot)
    {
        // The base class keeps this shared lock. The getter and setter below synchronize on it
        // rather than on this instance.
        super(syncRoot);
    }

    /** 
     Apply substitution to a font: a font entry is created for the default font name.
     
     @param fontName The name of the font to substitute.
     @param fontStyle The font style of new font entry.
     @param fontInfo Contains font information for determining font family.
     @param fontEntryFactory Factory that creates font entry.
     @return The new font entry.
    */
    @Override
    final FontEntry3 substitute(String fontName, int fontStyle, FontInfo fontInfo, FontEntryFactory fontEntryFactory)
    {
        // fontName and fontInfo are ignored. Every request yields the current default name with
        // the requested style.
        return fontEntryFactory.create(this.getDefaultFontName(), fontStyle);
    }

    /** 
     Default font name, default value is Times New Roman.
    */
    public String getDefaultFontName()
    {
        synchronized (this.getSyncRoot())
        {
            return this.defaultFontName;
        }
    }
    public void setDefaultFontName(String value)
    {
        synchronized (this.getSyncRoot())
        {
            // A null value is stored as an empty string, so the getter never returns null.
            this.defaultFontName = value != null ? value : "";
        }
    }

}
