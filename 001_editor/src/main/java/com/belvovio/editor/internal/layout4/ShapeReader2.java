/*
 * Reads a document background from an OOXML reader positioned on its element and installs the
 * result as the document's raw background shape. Attributes are collected first. The reader is
 * then moved back to the element, and its children are walked to build a shape from a VML
 * background, a drawing or an AlternateContent block. A bare shape is created when no child yields
 * one. AlternateContent is resolved by readChoice, plus a recursive readShapeContent for Fallback,
 * with fallback content wrapped in a paragraph inside the chosen shape's text info.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Reads the document background element and its shape.
 */
final class ShapeReader2
{
    static void readShape(final DocumentConverter converter) throws Exception
    {
        Shape shape;
        OoxmlReader reader = converter.getSpanBuilder();
        ColorValue2 color = null;
        String themeFill = null;
        String themeShade = null;
        String themeTint = null;
        while (reader.moveToNextAttribute())
        {
            switch (attributeNames.indexOf(reader.getLocalName()))
            {
                case 0: // color
                    // An explicit color that equals ColorValue2.UNSET is reset to null, so no
                    // color attribute is written for it.
                    if (ColorValue2.isDefault(color = ColorParser.parseColor(reader.getValue()),
                        ColorValue2.UNSET))
                        color = null;
                    break;
                case 1: // themeColor
                    themeFill = reader.getValue();
                    break;
                case 2: // themeShade
                    themeShade = reader.getValue();
                    break;
                case 3: // themeTint
                    themeTint = reader.getValue();
                    break;
            }
        }
        // Returns the reader from the attribute list to the element so that readShapeContent can
        // walk its children.
        reader.moveToElement();
        // The shape is obtained and installed before the collected attributes are applied. The
        // values therefore land on whichever shape was read or newly created.
        if ((shape = readShapeContent(converter)) == null)
            shape = createShape(converter.getDocument());
        converter.getDocument().setBackgroundShapeRaw(shape);
        if (color != null)
            shape.setShapeAttr(385, color);
        if (themeFill != null)
            shape.setShapeAttr(4147, themeFill);
        if (themeShade != null)
            shape.setShapeAttr(4148, themeShade);
        if (themeTint != null)
            shape.setShapeAttr(4149, themeTint);
    }

    private static Shape createShape(DocumentBase document)
    {
        Shape shapeObj = new Shape(document, 1);
        return shapeObj;
    }

    private static Shape readShapeContent(final DocumentConverter converter) throws Exception
    {
        Shape shape = null;
        OoxmlReader reader = converter.getSpanBuilder();
        String name = reader.getLocalName();
        // Walks the children of the element that was current on entry. When several recognized
        // children occur, each one replaces the shape read before it, so the last one wins.
        while (reader.moveToNextChild(name))
            switch (attributeNames.indexOf(reader.getLocalName()))
            {
                case 4: // background
                    shape = createShape(converter.getDocument());
                    VmlShapeReader2.parseShapeContent(converter, shape);
                    break;
                case 5: // AlternateContent
                    shape = readAlternateContent(converter);
                    break;
                case 6: // drawing
                    final RunProperties rp = new RunProperties();
                    shape = (Shape) converter.createShape();
                    // The converter's new shape is detached from the document's children. It is
                    // returned here and installed as the background by readShape.
                    converter.getDocument().removeChild(shape);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        return shape;
    }

    private static Shape readAlternateContent(DocumentConverter converter) throws Exception
    {
        Shape shape = null;
        Shape fallback = null;
        OoxmlReader reader = converter.getSpanBuilder();
        // Each Choice or Fallback occurrence overwrites the previous result of its kind. Other
        // children only raise a warning and are not skipped explicitly.
        while (reader.moveToNextChild("AlternateContent"))
            switch (attributeNames.indexOf(reader.getLocalName()))
            {
                case 7: // choice
                    shape = readChoice(converter);
                    break;
                case 8: // fallback
                    fallback = readShapeContent(converter);
                    break;
                default:
                    reader.warnElement(16777216, 14, reader.getLocalName());
                    break;
            }
        // With a fallback but no choice shape, a fallback whose markup language is 1 is returned
        // as is. Otherwise a blank shape with fresh text info is made. In both non-returning paths
        // the fallback is wrapped in a new paragraph stored in the shape's text info; for a choice
        // shape, that is the text info set in readChoice.
        if (fallback != null)
        {
            if (shape == null)
            {
                if (fallback.getMarkupLanguage() == 1)
                    return fallback;
                shape = createShape(converter.getDocument());
                ShapeTextInfo textInfo = new ShapeTextInfo();
                shape.getRunProperties().setTextInfo(textInfo);
            }
            ShapeTextInfo textInfo = shape.getRunProperties().getTextInfo();
            Paragraph paraObj = new Paragraph(converter.getDocument());
            paraObj.appendChild(fallback);
            textInfo.setParagraph(paraObj);
        }
        else if (shape != null)
            shape.getRunProperties().remove(790);
        return shape;
    }

    private static Shape readChoice(DocumentConverter converter) throws Exception
    {
        Shape shape;
        boolean hasText = false;
        ShapeTextInfo textInfo = new ShapeTextInfo();
        OoxmlReader reader = converter.getSpanBuilder();
        while (reader.moveToNextAttribute())
            switch (attributeNames.indexOf(reader.getLocalName()))
            {
                case 9: // Requires
                    String prefix;
                    // A Requires prefix counts only when it is non-empty and its namespace,
                    // resolved through the reader, passes CharReader.isValidChar. The prefix is
                    // then added to the text info that the resulting shape carries.
                    if (StringUtils.isNotEmpty(prefix = reader.getValue()) &&
                        CharReader.isValidChar(reader.lookupNamespace(prefix)))
                    {
                        hasText = true;
                        textInfo.addText(prefix);
                    }
                    break;
                default:
                    reader.emitWarning(16777216, 14, reader.getLocalName());
                    break;
            }
        reader.moveToElement();
        // Without an accepted Requires attribute, the Choice element is skipped and null is
        // returned. readAlternateContent then relies on Fallback alone.
        if (hasText)
        {
            if ((shape = readShapeContent(converter)) == null)
                shape = createShape(converter.getDocument());
            shape.getRunProperties().setTextInfo(textInfo);
            return shape;
        }
        else
            reader.skipElement();
        return null;
    }

    /**
     * Indexes 0 to 3 are background attributes, 4 to 6 its child elements, 7 and 8
     * AlternateContent children, and 9 a Choice attribute. The switch cases above depend on this
     * order.
     */
    private static final KeywordTable attributeNames =
        new KeywordTable(
            "color",
            "themeColor",
            "themeShade",
            "themeTint",
            "background",
            "AlternateContent",
            "drawing",
            "Choice",       // AlternateContent: choice
            "Fallback",     // AlternateContent: fallback
            "Requires"      // Choice: Requires attribute
        );
}
