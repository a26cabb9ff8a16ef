package com.belvovio.editor.options;

import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.properties.FontStyle;
import com.belvovio.editor.htmlcss.css.properties.FontWeight;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationLineType;

/**
 * Font settings for each kind of XML content (inner text, comments, CDATA, tags, attribute names
 * and values) when an XML document is opened for editing as highlighted HTML. Each kind becomes a
 * CSS class; a setting left at its default (transparent color, normal weight and style, no line,
 * medium size, no name) adds no declaration to it.
 */
public final class XmlHighlightOptions
{
    private final WebFont innerTextFontSettings = createDefault();
    private final WebFont htmlCommentsFontSettings = createDefault();
    private final WebFont cDataFontSettings = createDefault();
    private final WebFont xmlTagsFontSettings = createDefault();
    private final WebFont attributeNamesFontSettings = createDefault();
    private final WebFont attributeValuesFontSettings = createDefault();

    private static WebFont createDefault()
    {
        return new WebFont(new ArgbColor(), FontWeight.Normal, FontStyle.Normal, TextDecorationLineType.None, FontSize.Medium, null);
    }

    /**
     * Gets the font settings of the inner text of XML elements.
     */
    public final WebFont getInnerTextFontSettings()
    {
        return innerTextFontSettings;
    }

    /**
     * Gets the font settings of XML comments.
     */
    public final WebFont getHtmlCommentsFontSettings()
    {
        return htmlCommentsFontSettings;
    }

    /**
     * Gets the font settings of CDATA sections.
     */
    public final WebFont getCDataFontSettings()
    {
        return cDataFontSettings;
    }

    /**
     * Gets the font settings of XML tags.
     */
    public final WebFont getXmlTagsFontSettings()
    {
        return xmlTagsFontSettings;
    }

    /**
     * Gets the font settings of attribute names.
     */
    public final WebFont getAttributeNamesFontSettings()
    {
        return attributeNamesFontSettings;
    }

    /**
     * Gets the font settings of attribute values.
     */
    public final WebFont getAttributeValuesFontSettings()
    {
        return attributeValuesFontSettings;
    }
}
