/*
 * Holds the settings of a text body properties element and writes them back out. The XmlReader2
 * constructor first resets every field to its not-set marker, then fills fields from recognised
 * attributes and child elements. writeElement emits only the attributes whose fields no longer
 * hold their marker, then the non-null children in a fixed order. Mutually exclusive child choices
 * are stored as NamedObject pairs, and the name decides which type the value is cast to when it is
 * written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Text body properties: attributes such as rotation, overflow, insets, columns and anchoring,
 * plus the prstTxWarp, text autofit (noAutofit, normAutofit, spAutoFit), scene3d,
 * 3D text (sp3d, flatTx) and extLst child elements.
 *
 * rot is read in 1/60000 units; the insets and spcCol are read divided by 12700.
 */
public class TextBodyProperties extends TextElementBase
{
    /**
     * Holds the attribute value divided by 60000, so "5400000" is stored as 90.0. NaN means the
     * attribute was absent.
     */
    private float rotation;

    /**
     * The byte flags for boolean attributes use three states: -1 means not set, 1 is written as
     * "1", and any other value is written as "0".
     */
    private byte spaceFirstLastPara;
    private byte vertOverflow;
    private byte horzOverflow;
    private byte vert;
    /**
     * wrap uses 0 as its not-set marker, unlike the byte fields, which use -1.
     */
    private int wrap;

    /**
     * Holds the attribute value divided by 12700: "91440" becomes 7.2, and writing multiplies it
     * back to 91440.
     */
    private double leftInset;
    private double topInset;
    private double rightInset;
    private double bottomInset;

    /**
     * 0 means not set, so a numCol of 0 read from XML is not written back.
     */
    private int numCol;
    private double spaceColumn;
    private byte rtlCol;
    private byte fromWordArt;
    private byte anchor;
    private byte anchorCtr;
    private byte forceAA;
    /**
     * This is a plain boolean with no not-set state. False is never written, so an upright of "0"
     * read in is dropped on output.
     */
    private boolean upright;
    private byte compatLnSpc;

    private PresetGeometry presetTextWarp;
    /**
     * Holds at most one of noAutofit, normAutofit or spAutoFit. The name stored in the NamedObject
     * selects the cast in writeElement.
     */
    private NamedObject textAutofit;
    private Scene3D2 scene3d;
    /**
     * Holds either sp3d or flatTx. If both appear while reading, the later child replaces the
     * earlier one.
     */
    private NamedObject text3d;
    private ExtensionList3 extensionList;

    /**
     * Indexes 0 to 18 are attributes and 19 to 26 are elements. The case labels in the
     * constructor, in writeElement and in addTextAutofit all depend on this order.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
        // attributes
        "rot",
        "spcFirstLastPara",
        "vertOverflow",
        "horzOverflow",
        "vert",
        "wrap",

        "lIns",
        "tIns",
        "rIns",
        "bIns",

        "numCol",
        "spcCol",
        "rtlCol",
        "fromWordArt",
        "anchor",
        "anchorCtr",
        "forceAA",
        "upright",
        "compatLnSpc",
        // elements
        "prstTxWarp",
        // TextAutofit
        "noAutofit",
        "normAutofit",
        "spAutoFit",

        "scene3d",

        // choice elements
        "sp3d",
        "flatTx",

        "extLst"
    );

    public TextBodyProperties(final XmlReader2 reader)
    {
        // This runs before parsing so that any attribute missing from the XML keeps its marker.
        // Otherwise the byte fields would keep Java's default of 0, which is not -1 and would be
        // written back as "0".
        reset();

        readAttributes
        (
            reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (ATTRIBUTE_NAMES.indexOf(name))
                    {
                        case 0:
                            // The float divisor keeps fractions: "30000" gives 0.5 rather than 0.
                            rotation = XmlConvert.parseInt(value) / 60000f;
                            return true;

                        case 1:
                            spaceFirstLastPara = parseBoolean(value);
                            return true;

                        case 2:
                            vertOverflow = TextOverflowValues.parseTextOverflow(value);
                            return true;

                        case 3:
                            horzOverflow = OverflowConverter.parse(value);
                            return true;

                        case 4:
                            vert = TextDirections.parse(value);
                            return true;

                        case 5:
                            wrap = WrapTextType.parse(value);
                            return true;

                        case 6:
                            // Each inset and spcCol is divided by the double 12700.0, so "6350" is
                            // stored as 0.5.
                            leftInset = XmlConvert.parseDouble(value) / 12700.0;
                            return true;

                        case 7:
                            topInset = XmlConvert.parseDouble(value) / 12700.0;
                            return true;

                        case 8:
                            rightInset = XmlConvert.parseDouble(value) / 12700.0;
                            return true;

                        case 9:
                            bottomInset = XmlConvert.parseDouble(value) / 12700.0;
                            return true;

                        case 10:
                            numCol = XmlConvert.parseInt(value);
                            return true;

                        case 11:
                            spaceColumn = XmlConvert.parseDouble(value) / 12700.0;
                            return true;

                        case 12:
                            rtlCol = parseBoolean(value);
                            return true;

                        case 13:
                            fromWordArt = parseBoolean(value);
                            return true;

                        case 14:
                            anchor = TextAlignment7.parseAlignment(value);
                            return true;

                        case 15:
                            anchorCtr = parseBoolean(value);
                            return true;

                        case 16:
                            forceAA = parseBoolean(value);
                            return true;

                        case 17:
                            upright = XmlConvert.parseBoolean(value);
                            return true;

                        case 18:
                            compatLnSpc = parseBoolean(value);
                            return true;
                    }

                    // Attributes outside indexes 0 to 18 are reported as not handled.
                    return false;
                }
            }
        );

        readChildren
        (
            reader,
            new NodeFilter2()
            {
                @Override
                public boolean accept(XmlReader2 element)
                {
                    // Looks up the child's local name and accepts only indexes 19 to 26. Each
                    // recognised child is parsed by its own constructor from the same reader.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                    {
                        case 19:
                            presetTextWarp = new PresetGeometry(reader);
                            break;

                        // The three autofit cases share one field, so when several are present the
                        // last one read wins.
                        case 20:
                            textAutofit = new NamedObject("noAutofit", new SimpleElement6(reader));
                            break;

                        case 21:
                            textAutofit = new NamedObject("normAutofit", new NormalAutofit(reader));
                            break;

                        case 22:
                            textAutofit = new NamedObject("spAutoFit", new PlainTextElement(reader));
                            break;

                        case 23:
                            scene3d = new Scene3D2(reader);
                            break;

                        case 24:
                            text3d = new NamedObject("sp3d", new Shape3D(reader));
                            break;

                        case 25:
                            text3d = new NamedObject("flatTx", new MeasureElement(reader));
                            break;

                        case 26:
                            extensionList = new ExtensionList3(reader);
                            break;

                        default:
                            return false;
                    }

                    return true;
                }
            }
        );
    }

    public TextBodyProperties()
    {
        reset();
    }

    // -1, NaN and 0 mark a value as not set; such values are not written
    private void reset()
    {
        rotation = Float.NaN;
        spaceFirstLastPara = -1;
        vertOverflow = -1;
        horzOverflow = -1;
        vert = -1;
        wrap = 0;

        leftInset = Double.NaN;
        topInset = Double.NaN;
        rightInset = Double.NaN;
        bottomInset = Double.NaN;

        numCol = 0;
        spaceColumn = Double.NaN;
        rtlCol = -1;
        fromWordArt = -1;
        anchor = -1;
        anchorCtr = -1;
        forceAA = -1;
        upright = false;
        compatLnSpc = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // When the writer already maps the DrawingML main namespace to the "a" prefix, the element
        // starts without a namespace URI. Otherwise the URI is passed with the start element.
        if ("a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            writer.writeStartElement(prefix, name, null);
        }
        else
        {
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (!SingleUtils.isNaN(rotation))
        {
            // Reverses the read scaling: 90.0 times 60000 gives 5400000, which is rounded and
            // converted to an int before formatting.
            writer.writeAttributeUri("rot", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(rotation * 60000.0f)), 14)));
        }

        if (spaceFirstLastPara != -1)
        {
            // Any stored value other than 1 is written as "0", for example a 2 set through the
            // setter.
            writer.writeAttributeUri("spcFirstLastPara", spaceFirstLastPara == 1 ? "1" : "0");
        }

        if (vertOverflow != -1)
        {
            writer.writeAttributeUri("vertOverflow", TextOverflowValues.formatTextOverflow(vertOverflow));
        }

        if (horzOverflow != -1)
        {
            writer.writeAttributeUri("horzOverflow", OverflowConverter.format(horzOverflow));
        }

        if (vert != -1)
        {
            writer.writeAttributeUri("vert", TextDirections.format(vert));
        }

        // WrapTextType.toName is called only for nonzero values, matching the 0 marker set by
        // reset.
        if (wrap != 0)
        {
            writer.writeAttributeUri("wrap", WrapTextType.toName(wrap));
        }

        if (!DoubleUtils.isNaN(leftInset))
        {
            // Each inset is reversed the same way: 7.2 times 12700 is 91440, which is rounded and
            // converted to a long before formatting, so small floating error left by the division
            // does not reach the output.
            writer.writeAttributeUri("lIns", XmlConvert.toStringLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(leftInset * 12700d)), 14)));
        }

        if (!DoubleUtils.isNaN(topInset))
        {
            writer.writeAttributeUri("tIns", XmlConvert.toStringLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(topInset * 12700d)), 14)));
        }

        if (!DoubleUtils.isNaN(rightInset))
        {
            writer.writeAttributeUri("rIns", XmlConvert.toStringLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(rightInset * 12700d)), 14)));
        }

        if (!DoubleUtils.isNaN(bottomInset))
        {
            writer.writeAttributeUri("bIns", XmlConvert.toStringLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(bottomInset * 12700d)), 14)));
        }

        if (numCol != 0)
        {
            writer.writeAttributeUri("numCol", XmlConvert.toString(numCol));
        }

        if (!DoubleUtils.isNaN(spaceColumn))
        {
            writer.writeAttributeUri("spcCol", XmlConvert.toStringLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(spaceColumn * 12700d)), 14)));
        }

        if (rtlCol != -1)
        {
            writer.writeAttributeUri("rtlCol", rtlCol == 1 ? "1" : "0");
        }

        if (fromWordArt != -1)
        {
            writer.writeAttributeUri("fromWordArt", fromWordArt == 1 ? "1" : "0");
        }

        if (anchor != -1)
        {
            writer.writeAttributeUri("anchor", TextAlignment7.formatAlignment(anchor));
        }

        if (anchorCtr != -1)
        {
            writer.writeAttributeUri("anchorCtr", anchorCtr == 1 ? "1" : "0");
        }

        if (forceAA != -1)
        {
            writer.writeAttributeUri("forceAA", forceAA == 1 ? "1" : "0");
        }

        // Only true is ever written here, so the "0" branch is never taken.
        if (upright)
        {
            writer.writeAttributeUri("upright", upright ? "1" : "0");
        }

        if (compatLnSpc != -1)
        {
            writer.writeAttributeUri("compatLnSpc", compatLnSpc == 1 ? "1" : "0");
        }

        // Children are written with the "a" prefix in the order prstTxWarp, autofit, scene3d, 3D
        // text, extLst, whatever order they were read in.
        if (presetTextWarp != null)
        {
            presetTextWarp.writeElement("a", writer, "prstTxWarp");
        }

        if (textAutofit != null)
        {
            // Dispatches on the stored name to cast the value to the type created for it. A
            // NamedObject whose name is not one of the three autofit names writes nothing.
            switch (ATTRIBUTE_NAMES.indexOf(textAutofit.getName()))
            {
                case 21:
                    ((NormalAutofit) textAutofit.getValue()).writeElement("a", writer, textAutofit.getName());
                    break;

                case 20:
                    ((SimpleElement6) textAutofit.getValue()).writeElement("a", writer, textAutofit.getName());
                    break;

                case 22:
                    ((PlainTextElement) textAutofit.getValue()).writeElement("a", writer, textAutofit.getName());
                    break;
            }
        }

        if (scene3d != null)
        {
            scene3d.writeElement("a", writer, "scene3d");
        }

        if (text3d != null)
        {
            // The 3D text choice uses the same name-based cast, and only sp3d or flatTx produce
            // output.
            switch (ATTRIBUTE_NAMES.indexOf(text3d.getName()))
            {
                case 24:
                    ((Shape3D) text3d.getValue()).writeElement("a", writer, text3d.getName());
                    break;

                case 25:
                    ((MeasureElement) text3d.getValue()).writeElement("a", writer, text3d.getName());
                    break;
            }
        }

        if (extensionList != null)
        {
            extensionList.writeElement("a", writer, "extLst");
        }

        writer.endElement();
    }

    public final PresetGeometry addPresetTextWarp()
    {
        // Allows one prstTxWarp; a second call throws instead of replacing the existing geometry.
        if (presetTextWarp != null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <prstTxWarp> element can be added.");
        }

        presetTextWarp = new PresetGeometry();

        return presetTextWarp;
    }

    public final void setScene3d(Scene3D2 scene3d)
    {
        this.scene3d = scene3d;
    }

    public final void setExtensionList(ItemGroup extensionList)
    {
        // The parameter is the wider ItemGroup, but the cast means only an ExtensionList3, or
        // null, can be stored. Any other ItemGroup throws ClassCastException here.
        this.extensionList = (ExtensionList3) extensionList;
    }

    public final NamedObject addTextAutofit(String name)
    {
        // Throws if an autofit choice is already present, whether it was read from XML or added
        // earlier. There is no setter for this field, so an existing choice cannot be replaced
        // through this class.
        if (textAutofit != null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("TextAutofit already is initialized.");
        }

        // For example, "normAutofit" maps to index 21 and creates an empty NormalAutofit, while
        // "scene3d" maps to 23, reaches the default and throws.
        switch (ATTRIBUTE_NAMES.indexOf(name))
        {
            case 20:
                textAutofit = new NamedObject("noAutofit", new SimpleElement6());
                break;

            case 21:
                textAutofit = new NamedObject("normAutofit", new NormalAutofit());
                break;

            case 22:
                textAutofit = new NamedObject("spAutoFit", new PlainTextElement());
                break;

            default:
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return textAutofit;
    }

    /**
     * Returns NaN when rotation was never set, so a caller must test for NaN rather than compare
     * with 0.
     */
    public final float getRotation()
    {
        return rotation;
    }

    public final void setRotation(float rotation)
    {
        this.rotation = rotation;
    }

    public final byte getSpaceFirstLastPara()
    {
        return spaceFirstLastPara;
    }

    public final void setSpaceFirstLastPara(byte spaceFirstLastPara)
    {
        this.spaceFirstLastPara = spaceFirstLastPara;
    }

    public final byte getVertOverflow()
    {
        return vertOverflow;
    }

    public final void setVertOverflow(byte vertOverflow)
    {
        this.vertOverflow = vertOverflow;
    }

    public final byte getHorzOverflow()
    {
        return horzOverflow;
    }

    public final void setHorzOverflow(byte horzOverflow)
    {
        this.horzOverflow = horzOverflow;
    }

    public final byte getVert()
    {
        return vert;
    }

    public final void setVert(byte vert)
    {
        this.vert = vert;
    }

    public final int getWrap()
    {
        return wrap;
    }

    public final void setWrap(int wrap)
    {
        this.wrap = wrap;
    }

    /**
     * Returns NaN when lIns was absent. The other inset getters and getSpaceColumn follow the same
     * rule.
     */
    public final double getLeftInset()
    {
        return leftInset;
    }

    public final void setLeftInset(double leftInset)
    {
        this.leftInset = leftInset;
    }

    public final double getTopInset()
    {
        return topInset;
    }

    public final void setTopInset(double topInset)
    {
        this.topInset = topInset;
    }

    public final double getRightInset()
    {
        return rightInset;
    }

    public final void setRightInset(double rightInset)
    {
        this.rightInset = rightInset;
    }

    public final double getBottomInset()
    {
        return bottomInset;
    }

    public final void setBottomInset(double bottomInset)
    {
        this.bottomInset = bottomInset;
    }

    /**
     * Returns 0 both when numCol was absent and when it was read as 0.
     */
    public final int getNumCol()
    {
        return numCol;
    }

    public final void setNumCol(int numCol)
    {
        this.numCol = numCol;
    }

    public final double getSpaceColumn()
    {
        return spaceColumn;
    }

    public final void setSpaceColumn(double spaceColumn)
    {
        this.spaceColumn = spaceColumn;
    }

    public final byte getRtlCol()
    {
        return rtlCol;
    }

    public final void setRtlCol(byte rtlCol)
    {
        this.rtlCol = rtlCol;
    }

    public final byte getFromWordArt()
    {
        return fromWordArt;
    }

    public final void setFromWordArt(byte fromWordArt)
    {
        this.fromWordArt = fromWordArt;
    }

    public final byte getAnchor()
    {
        return anchor;
    }

    public final void setAnchor(byte anchor)
    {
        this.anchor = anchor;
    }

    public final byte getAnchorCtr()
    {
        return anchorCtr;
    }

    public final void setAnchorCtr(byte anchorCtr)
    {
        this.anchorCtr = anchorCtr;
    }

    public final byte getForceAA()
    {
        return forceAA;
    }

    public final void setForceAA(byte forceAA)
    {
        this.forceAA = forceAA;
    }

    public final boolean isUpright()
    {
        return upright;
    }

    public final void setUpright(boolean upright)
    {
        this.upright = upright;
    }

    public final byte getCompatLnSpc()
    {
        return compatLnSpc;
    }

    public final void setCompatLnSpc(byte compatLnSpc)
    {
        this.compatLnSpc = compatLnSpc;
    }

    public final PresetGeometry getPresetTextWarp()
    {
        return presetTextWarp;
    }

    /**
     * The caller reads getName to learn whether the value is a SimpleElement6, a NormalAutofit or
     * a PlainTextElement.
     */
    public final NamedObject getTextAutofit()
    {
        return textAutofit;
    }

    public final Scene3D2 getScene3d()
    {
        return scene3d;
    }

    /**
     * The caller reads getName to learn whether the value is a Shape3D or a MeasureElement.
     */
    public final NamedObject getText3d()
    {
        return text3d;
    }

    /**
     * The name is not checked against sp3d or flatTx here. A pair with any other name is stored
     * but writes nothing.
     */
    public final void setText3d(NamedObject text3d)
    {
        this.text3d = text3d;
    }

    /**
     * Returns the list under its ItemGroup type, which is the same type setExtensionList accepts.
     */
    public final ItemGroup getExtensionList()
    {
        return extensionList;
    }
}
