/*
 * Reads a VML shape's attributes into fields and writes them back, with the element's content
 * skipped on read. String attributes are kept verbatim, the ok flags go through BooleanTokens,
 * o:extrusionok through BooleanValueMap and o:connecttype through ShapeGeometry2, each stored as
 * an int. In both directions absence is encoded as null for strings and 0 for ints, and
 * writeElement emits only attributes that differ from these, so setters and parsed input decide
 * together which attributes appear.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * VML shape properties.
 */
public class VmlShape extends TextElementBase
{
    private String shapeId;
    private String shapeValue;
    private String limo;
    private String textBoxRect;
    /**
     * Flag fields hold the parser's int code; 0 means absent, so a flag parsed or set to 0 is
     * dropped on write.
     */
    private int fillOk;
    private int strokeOk;
    private int shadowOk;
    private int arrowOk;
    private int gradientShapeOk;
    private int textPathOk;
    private int insetPenOk;
    /**
     * Code produced by ShapeGeometry2.parseGeometry and turned back into text by formatGeometry; 0
     * means not written.
     */
    private int connectType;
    private String connectLocs;
    private String connectAngles;
    private int extrusionOk;

    /**
     * Initializes a new instance of the {@cref VmlShape} class.
     */
    public VmlShape(XmlReader2 reader)
    {
        // Defaults are set before attributes are read so any attribute missing from the input
        // stays at 0 or null.
        initFields();
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // The case labels equal positions in attributeNames, so inserting or reordering a
                // name there shifts every later case and the branch it reaches.
                switch (attributeNames.indexOf(name))
                {
                    case 0: // id
                        shapeId = value;
                        return true;
                    case 1: // v
                        shapeValue = value;
                        return true;
                    case 2: // limo
                        limo = value;
                        return true;
                    case 3: // textboxrect
                        textBoxRect = value;
                        return true;
                    case 4: // fillok
                        fillOk = BooleanTokens.parseBoolean(value);
                        return true;
                    case 5: // strokeok
                        strokeOk = BooleanTokens.parseBoolean(value);
                        return true;
                    case 6: // shadowok
                        shadowOk = BooleanTokens.parseBoolean(value);
                        return true;
                    case 7: // arrowok
                        arrowOk = BooleanTokens.parseBoolean(value);
                        return true;
                    case 8: // gradientshapeok
                        gradientShapeOk = BooleanTokens.parseBoolean(value);
                        return true;
                    case 9: // textpathok
                        textPathOk = BooleanTokens.parseBoolean(value);
                        return true;
                    case 10: // insetpenok
                        insetPenOk = BooleanTokens.parseBoolean(value);
                        return true;
                    case 11: // o:connecttype
                        connectType = ShapeGeometry2.parseGeometry(value);
                        return true;
                    case 12: // o:connectlocs
                        connectLocs = value;
                        return true;
                    case 13: // o:connectangles
                        connectAngles = value;
                        return true;
                    case 14: // o:extrusionok
                        // Unlike the ok flags, extrusionok uses BooleanValueMap, and writeElement
                        // formats it with the same map so the value round-trips.
                        extrusionOk = BooleanValueMap.parseBooleanValue(value);
                        return true;
                }
                return false;
            }

        });
        // Child nodes are skipped after the attributes are read, so only attributes survive
        // reading and writing.
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@cref VmlShape} class.
     */
    public VmlShape()
    {
        initFields();
    }

    /**
     * Only the int fields need resetting; the string fields already start as null, which
     * writeElement treats as absent.
     */
    private void initFields()
    {
        fillOk = 0;
        strokeOk = 0;
        shadowOk = 0;
        arrowOk = 0;
        gradientShapeOk = 0;
        textPathOk = 0;
        insetPenOk = 0;
        connectType = 0;
        extrusionOk = 0;
    }


    /**
     * Names with the o: prefix are matched as whole strings including the prefix, and their order
     * must match the case labels.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "id", "v", "limo", "textboxrect", "fillok",
            "strokeok", "shadowok", "arrowok",
            "gradientshapeok", "textpathok", "insetpenok",
            "o:connecttype", "o:connectlocs", "o:connectangles", "o:extrusionok");

    /**
     * Write this <c>VmlShape</c> object to XML using the given
     * {@cref OoxmlUriWriter}.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Opens the element; every attribute below is written onto it before writeEndElement
        // closes it.
        writer.writeAttributeValue(prefix, localName, null);
        if (shapeId != null)
            writer.writeAttributeUri("id", shapeId);
        if (shapeValue != null)
            writer.writeAttributeUri("v", shapeValue);
        if (limo != null)
            writer.writeAttributeUri("limo", limo);
        if (textBoxRect != null)
            writer.writeAttributeUri("textboxrect", textBoxRect);
        // For example fillOk 0 writes no fillok attribute, while any nonzero code is formatted
        // back through BooleanTokens.
        if (fillOk != 0)
            writer.writeAttributeUri("fillok", BooleanTokens.formatBoolean(fillOk));
        if (strokeOk != 0)
            writer.writeAttributeUri("strokeok", BooleanTokens.formatBoolean(strokeOk));
        if (shadowOk != 0)
            writer.writeAttributeUri("shadowok", BooleanTokens.formatBoolean(shadowOk));
        if (arrowOk != 0)
            writer.writeAttributeUri("arrowok", BooleanTokens.formatBoolean(arrowOk));
        if (gradientShapeOk != 0)
            writer.writeAttributeUri("gradientshapeok", BooleanTokens.formatBoolean(gradientShapeOk));
        if (textPathOk != 0)
            writer.writeAttributeUri("textpathok", BooleanTokens.formatBoolean(textPathOk));
        if (insetPenOk != 0)
            writer.writeAttributeUri("insetpenok", BooleanTokens.formatBoolean(insetPenOk));
        // connectType 0 is skipped like the flags, so a geometry whose code is 0 cannot be
        // written.
        if (connectType != 0)
            writer.writeAttributeUri("o:connecttype", ShapeGeometry2.formatGeometry(connectType));
        if (connectLocs != null)
            writer.writeAttributeUri("o:connectlocs", connectLocs);
        if (connectAngles != null)
            writer.writeAttributeUri("o:connectangles", connectAngles);
        if (extrusionOk != 0)
            writer.writeAttributeUri("o:extrusionok", BooleanValueMap.formatBooleanValue(extrusionOk));

        writer.writeEndElement();
    }

    /**
     * Gets limo attribute value.
     *
     * @return The limo attribute value.
     */
    public final String getLimo()
    {
        // Returns the limo text exactly as read, or null when the attribute was absent.
        return limo;
    }

    /**
     * Sets textboxrect attribute value.
     *
     * @param value Text box rectangle.
     */
    public final void setTextBoxRect(String value)
    {
        // Passing null removes the textboxrect attribute from the next write.
        textBoxRect = value;
    }

    /**
     * Sets fillok attribute value.
     *
     * @param value Property value.
     */
    public final void setFillOk(int value)
    {
        // No range check is made; passing 0 removes fillok from the output, and any other value is
        // passed to BooleanTokens.formatBoolean as it is.
        fillOk = value;
    }

    /**
     * Sets arrowok attribute value.
     *
     * @param value Property value.
     */
    public final void setArrowOk(int value)
    {
        arrowOk = value;
    }


    /**
     * Sets gradientshapeok attribute value.
     *
     * @param value Property value.
     */
    public final void setGradientShapeOk(int value)
    {
        gradientShapeOk = value;
    }
    /**
     * Sets o:connecttype attribute value.
     *
     * @param value Property value.
     */
    public final void setConnectType(int value)
    {
        // 0 omits o:connecttype; any other value goes to ShapeGeometry2.formatGeometry unchecked.
        connectType = value;
    }

    /**
     * Sets o:connectlocs attribute value.
     *
     * @param value Property value.
     */
    public final void setConnectLocs(String value)
    {
        connectLocs = value;
    }

    /**
     * Sets o:extrusionok attribute value.
     *
     * @param value Property value.
     */
    public final void setExtrusionOk(int value)
    {
        // 0 omits o:extrusionok; other values are formatted with BooleanValueMap, not
        // BooleanTokens.
        extrusionOk = value;
    }
}
