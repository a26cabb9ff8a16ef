/*
 * Holds section style values (font, line height, alignment, colours, padding and margin) as raw
 * strings, each with a getter and setter, and does no parsing or validation.
 */
package com.belvovio.editor.internal.layout4;

class StyleAttributes extends BaseSectionInfo
{
    final String getFontName()
    {
        return fontName;
    }

    final void setFontName(String value)
    {
        this.fontName = value;
    }

    final String getFontSize()
    {
        return fontSize;
    }

    final void setFontSize(String value)
    {
        this.fontSize = value;
    }

    final String getFontColor()
    {
        return fontColor;
    }

    final void setFontColor(String value)
    {
        this.fontColor = value;
    }

    final String getLineHeight()
    {
        return lineHeight;
    }

    final void setLineHeight(String value)
    {
        this.lineHeight = value;
    }

    final String getAlignment()
    {
        return alignment;
    }

    final void setAlignment(String value)
    {
        this.alignment = value;
    }

    final String getBackgroundColor()
    {
        return backgroundColor;
    }

    final void setBackgroundColor(String value)
    {
        this.backgroundColor = value;
    }

    final String getBorderColor()
    {
        return borderColor;
    }

    final void setBorderColor(String value)
    {
        this.borderColor = value;
    }

    final String getPadding()
    {
        return padding;
    }

    final void setPadding(String value)
    {
        this.padding = value;
    }

    final String getMargin()
    {
        return margin;
    }

    final void setMargin(String value)
    {
        this.margin = value;
    }

    /**
     * Values are kept exactly as given; any units or formats are left to whoever reads them.
     */
    private String fontName;
    private String fontSize;
    private String fontColor;
    private String lineHeight;
    private String alignment;
    /**
     * Background and border colours start as "#ffffff", while every other field stays null until
     * it is set.
     */
    private String backgroundColor = "#ffffff";
    private String borderColor = "#ffffff";
    private String padding;
    private String margin;
}
