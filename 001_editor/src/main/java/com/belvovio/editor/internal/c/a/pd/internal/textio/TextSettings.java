/*
 * Holds text formatting options as a plain mutable bean: font attributes as strings and three
 * spacing values as DateTime2 objects. No accessor validates or converts its input, so the size
 * units and color syntax are whatever the caller stores.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

public class TextSettings {
    /**
     * Every string field stays null until its setter runs.
     */
    private String fontName;

    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String value) {
        this.fontName = value;
    }

    private String fontFamily;

    public String getFontFamily() {
        return this.fontFamily;
    }

    public void setFontFamily(String value) {
        this.fontFamily = value;
    }

    /**
     * Declared ahead of fontStyle, yet its accessors follow the fontStyle field; getFontStyle and
     * getFontVariant each return their own field.
     */
    private String fontVariant;

    public String getFontStyle() {
        return this.fontStyle;
    }

    public void setFontStyle(String value) {
        this.fontStyle = value;
    }

    private String fontStyle;

    public String getFontVariant() {
        return this.fontVariant;
    }

    public void setFontVariant(String value) {
        this.fontVariant = value;
    }

    private String fontWeight;

    public String getFontWeight() {
        return this.fontWeight;
    }

    public void setFontWeight(String value) {
        this.fontWeight = value;
    }

    /**
     * Stored as text with its unit, for example "12pt", not as a number.
     */
    private String fontSize;

    /**
      Font size. Postfixed with @"px", @"pt", etc.
    
    */
    public String getFontSize() {
        return this.fontSize;
    }

    /**
      Font size. Postfixed with @"px", @"pt", etc.
    
     @param value 
    */
    public void setFontSize(String value) {
        this.fontSize = value;
    }

    /**
     * Kept as a raw string; no parsing into a color object happens here.
     */
    private String fontColor;

    /**
      CSS color value.
    
    */
    public String getFontColor() {
        return this.fontColor;
    }

    /**
      CSS color value.
    
     @param value 
    */
    public void setFontColor(String value) {
        this.fontColor = value;
    }

    /**
     * Encoding, language and alias are free-form strings with no link to the other font fields.
     */
    private String fontEncoding;

    /**
      Font encoding.
    
    */
    public String getFontEncoding() {
        return this.fontEncoding;
    }

    /**
      Font encoding.
    
     @param value 
    */
    public void setFontEncoding(String value) {
        this.fontEncoding = value;
    }

    private String fontLanguage;

    /**
      Font language.
    
    */
    public String getFontLanguage() {
        return this.fontLanguage;
    }

    /**
      Font language.
    
     @param value 
    */
    public void setFontLanguage(String value) {
        this.fontLanguage = value;
    }

    private String fontAlias;

    /**
      Alias for font.
    
    */
    public String getFontAlias() {
        return this.fontAlias;
    }

    /**
      Alias for font.
    
     @param value 
    */
    public void setFontAlias(String value) {
        this.fontAlias = value;
    }

    /**
     * Each spacing field is initialized from a separate DateTime2.ZERO.copy() call at
     * construction.
     */
    private DateTime2 charSpacing = DateTime2.ZERO.copy();

    /**
      Additional character spacing
    
    */
    public DateTime2 getCharSpacing() {
        // Returns the stored object itself, so any change made through the returned reference is
        // seen by these settings.
        return this.charSpacing;
    }

    /**
      Additional character spacing
    
     @param value 
    */
    public void setCharSpacing(DateTime2 value) {
        value.assignFrom(this.charSpacing);
    }

    private DateTime2 wordSpacing = DateTime2.ZERO.copy();

    /**
      Additional word spacing.
    
    */
    public DateTime2 getWordSpacing() {
        return this.wordSpacing;
    }

    /**
      Additional word spacing.
    
     @param value 
    */
    public void setWordSpacing(DateTime2 value) {
        value.assignFrom(this.wordSpacing);
    }

    private DateTime2 leading = DateTime2.ZERO.copy();

    /**
      Leading
    
    */
    public DateTime2 getLeading() {
        return this.leading;
    }

    /**
      Leading
    
     @param value 
    */
    public void setLeading(DateTime2 value) {
        value.assignFrom(this.leading);
    }
}
