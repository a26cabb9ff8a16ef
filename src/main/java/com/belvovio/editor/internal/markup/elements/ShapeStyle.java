/*
 * Reads and writes a style element holding line, fill, effect and font references, plus optional
 * shape, text, body and extension parts. One NameIndex covers both the mods attribute at index 0
 * and the children at indices 1–9. lineWidthScale is kept as a double, with NaN meaning absent,
 * while the other children are element objects. writeElement emits the four references
 * unconditionally and the rest only when set, all with prefix cs and in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents shape style references (line, fill, effect and font)
/// with optional shape, text and body properties.
/// </summary>
public class ShapeStyle extends TextElementBase
{
    /**
     * Optional mods attribute text; null means it is not written.
     */
    private String mods;
    private ColorChoice lnRef;
    /**
     * NaN marks an absent value, and writeElement skips the child in that case.
     */
    private double lineWidthScale;
    private ColorChoice fillRef;
    private ColorChoice effectRef;
    private ColorElement fontRef;
    private ShapeProperties6 spPr;
    private CharacterProperties defRPr;
    private TextBodyProperties bodyPr;
    private ExtensionList3 extLst;
    /**
     * Index 0 is matched only as an attribute and indices 1–9 only as children, so a child named
     * mods is not consumed.
     */
    private static final NameIndex childNames = new NameIndex("mods", "lnRef", "lineWidthScale", "fillRef", "effectRef", "fontRef", "spPr", "defRPr", "bodyPr", "extLst");

    public ShapeStyle(final XmlReader2 reader)
    {
        // Sets NaN before reading so that a style without lineWidthScale is not written back with
        // 0.
        clearLineWidthScale();
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0: {
                        mods = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 some)
            {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 1: {
                        lnRef = new ColorChoice(reader);
                        break;
                    }
                    case 2: {
                        // lineWidthScale carries text, not child elements: read() moves the reader
                        // off the start tag before readString takes the text. For example, 1.5 is
                        // stored as the double 1.5.
                        reader.read();
                        lineWidthScale = TextElementBase.parseDouble(reader.readString());
                        break;
                    }
                    case 3: {
                        fillRef = new ColorChoice(reader);
                        break;
                    }
                    case 4: {
                        effectRef = new ColorChoice(reader);
                        break;
                    }
                    case 5: {
                        fontRef = new ColorElement(reader);
                        break;
                    }
                    case 6: {
                        spPr = new ShapeProperties6(reader);
                        break;
                    }
                    case 7: {
                        defRPr = new CharacterProperties(reader);
                        break;
                    }
                    case 8: {
                        bodyPr = new TextBodyProperties(reader);
                        break;
                    }
                    case 9: {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * New styles get empty line, fill, effect and font references because writeElement writes
     * those four without null checks; the reading constructor sets each only when its child is
     * present.
     */
    public ShapeStyle()
    {
        clearLineWidthScale();
        lnRef = new ColorChoice();
        fillRef = new ColorChoice();
        effectRef = new ColorChoice();
        fontRef = new ColorElement();
    }

    private void clearLineWidthScale()
    {
        // NaN is used as the marker since any number, 0 included, could be a real value.
        lineWidthScale = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        if (mods != null)
        {
            writer.writeAttributeUri("mods", mods);
        }
        // Written without a null check, as are fillRef, effectRef and fontRef below.
        lnRef.writeElement("cs", writer, "lnRef");
        // Written only when a value was read; the number goes out as text through XmlConvert.
        if (!DoubleUtils.isNaN(lineWidthScale))
        {
            writeTextElement("cs", writer, "lineWidthScale", XmlConvert.toString(lineWidthScale), false);
        }
        fillRef.writeElement("cs", writer, "fillRef");
        effectRef.writeElement("cs", writer, "effectRef");
        fontRef.writeElement("cs", writer, "fontRef");
        // The remaining children are optional and skipped when null.
        if (spPr != null)
        {
            spPr.writeElement("cs", writer, "spPr");
        }
        if (defRPr != null)
        {
            defRPr.writeElement("cs", writer, "defRPr");
        }
        if (bodyPr != null)
        {
            bodyPr.writeElement("cs", writer, "bodyPr");
        }
        if (extLst != null)
        {
            extLst.writeElement("cs", writer, "extLst");
        }
        writer.endElement();
    }

    /// <summary>
    /// Returns line style reference/color for a shape.
    /// </summary>
    public final ColorChoice getLnRef()
    {
        // The returned object is the stored one, so edits to it appear in the written output.
        return lnRef;
    }

    /// <summary>
    /// Returns background fill style reference/color for a shape.
    /// </summary>
    public final ColorChoice getFillRef()
    {
        return fillRef;
    }

    /// <summary>
    /// Returns effect style reference/color for a shape.
    /// </summary>
    public final ColorChoice getEffectRef()
    {
        return effectRef;
    }

    /// <summary>
    /// Returns font color for shape text.
    /// </summary>
    public final ColorElement getFontRef()
    {
        return fontRef;
    }

    /// <summary>
    /// Returns style properties to apply to shape.
    /// </summary>
    public final ShapeProperties6 getSpPr()
    {
        return spPr;
    }

    /// <summary>
    /// Returns default text properties for shape element.
    /// </summary>
    public final CharacterProperties getDefRPr()
    {
        return defRPr;
    }

    /// <summary>
    /// Returns default body properties for shape element.
    /// </summary>
    public final TextBodyProperties getBodyPr()
    {
        return bodyPr;
    }
}
