/*
 * Holds one line style, either an ln child read as LineProperties or an lnRef child read as
 * ColorChoice3, wrapped in a NamedObject whose name records which was chosen. Reading,
 * addLineStyle and writeElement all dispatch on that name through childNames, where index 0 is ln
 * and 1 is lnRef.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies a line style.
 */
public class ThemeableLineStyle extends TextElementBase
{
    private NamedObject lineStyle;

    /**
     * Initializes a new instance of the {@cref ThemeableLineStyle} class.
     */
    public ThemeableLineStyle(XmlReader2 reader)
    {
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Each matching child replaces lineStyle, so if both ln and lnRef appear the one
                // read last is kept.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        lineStyle = new NamedObject("ln", new LineProperties(reader));
                        break;
                    case 1:
                        lineStyle = new NamedObject("lnRef", new ColorChoice3(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
    }

    /**
     * Initializes a new instance of the {@cref ThemeableLineStyle} class.
     */
    public ThemeableLineStyle()
    {
    }

    private static final NameIndex childNames = new NameIndex("ln", "lnRef");

    /**
     * Write this <c>ThemeableLineStyle</c> object to XML using the given
     * {@cref OoxmlUriWriter}.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        if (lineStyle != null)
        {
            // The stored name picks the cast for the value; a name outside childNames leaves the
            // element written with no child.
            switch (childNames.indexOf(lineStyle.getName()))
            {
                case 0:
                    LineProperties lineProperties = (LineProperties)lineStyle.getValue();
                    // The child is written under prefix a and reuses the stored name, so it
                    // round-trips as ln or lnRef.
                    lineProperties.writeElement("a", writer, lineStyle.getName());
                    break;
                case 1:
                    ColorChoice3 fillColor = (ColorChoice3)lineStyle.getValue();
                    fillColor.writeElement("a", writer, lineStyle.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Add line style.
     *
     * @param elementName Element name.
     */
    public final NamedObject addLineStyle(String elementName)
    {
        // Only one style may be added; a second call throws even when it asks for the other
        // element.
        if (lineStyle != null)
            throw new Exception("ThemeableLineStyle already is initialized.");

        switch (childNames.indexOf(elementName))
        {
            case 0:
                lineStyle = new NamedObject("ln", new LineProperties());
                break;

            case 1:
                lineStyle = new NamedObject("lnRef", new ColorChoice3());
                break;

            default:
                // Any other name throws; for example addLineStyle("fill") fails with the message
                // Wrong element: fill.
                throw new Exception(StringHelper.concatAll(new String[]{"Wrong element: ", elementName}));
        }

        // The new NamedObject is returned so the caller can fill in its freshly created value.
        return lineStyle;
    }

    /**
     * Gets the line style.
     *
     * @return Line style.
     */
    public final NamedObject getLineStyle()
    {
        return this.lineStyle;
    }
}
