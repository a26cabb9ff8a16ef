package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.imaging.util.KnownNamespaces;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Container for a group of elements, of which only one is chosen by the consumer. If the element is one which the consumer
 * understands, that element should be chosen. Otherwise, the consumer shall choose the fallback element.
 */
public final class AlternateContentPicture extends TextElementBase
{
    /**
     * The reading constructor sets exactly one of these five fields. It tries chartEx1, chartEx2,
     * chartEx4 and p14Part in that order, and falls back to pic.
     */
    private PictureShape4 pic;
    private GraphicFrame2 chartEx1;
    private GraphicFrame2 chartEx2;
    private GraphicFrame2 chartEx4;
    private ContentPart p14Part;

    /**
     * Initializes a new instance of the {@cref AlternateContentPicture} class.
     */
    AlternateContentPicture(XmlReader2 reader)
    {
        // The choice depends on the reader's current prefix, and only when the matching namespace
        // is in the known set. Any other prefix, including none, is read as a PictureShape4.
        if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/drawing/2015/9/8/chartex") &&
                "cx1".equals(reader.getPrefix()))
        {
            chartEx1 = new GraphicFrame2(reader);
        }
        else if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/drawing/2015/10/21/chartex") &&
                "cx2".equals(reader.getPrefix()))
        {
            chartEx2 = new GraphicFrame2(reader);
        }
        else if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/drawing/2016/5/10/chartex") &&
                "cx4".equals(reader.getPrefix()))
        {
            chartEx4 = new GraphicFrame2(reader);
        }
        else if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/powerpoint/2010/main") &&
                "p14".equals(reader.getPrefix()))
        {
            p14Part = new ContentPart(reader);
        }
        else
        {
            pic = new PictureShape4(reader);
        }
    }

    /**
     * Initializes a new instance of the {@cref AlternateContentPicture} class.
     */
    AlternateContentPicture()
    {
    }

    /**
     * Write this <code>AlternateContentPicture</code> object to XML using the given
     * {@cref OoxmlUriWriter}.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // With no alternative present, pic is written bare, with no mc:AlternateContent wrapper.
        // If pic is also null, nothing at all is written.
        if (chartEx1 == null && chartEx2 == null && chartEx4 == null && p14Part == null)
        {
            if (pic != null)
                pic.writeElement(prefix, writer, "pic");
        }
        else
        {
            // write <mc:AlternateContent>
            writer.writeAttributeValue("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            // Each present alternative gets its own mc:Choice that declares its namespace and
            // names that prefix in Requires. The choices are emitted in the fixed order cx1, cx2,
            // cx4, p14.
            if (chartEx1 != null)
            {
                writer.writeAttributeValue("mc", "Choice", null);
                writer.writeNamespacedAttribute("xmlns", "cx1", null, "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex");
                writer.writeAttributeUri("Requires", "cx1");
                chartEx1.writeElement("p", writer, "graphicFrame");
                writer.writeEndElement();
            }
            if (chartEx2 != null)
            {
                writer.writeAttributeValue("mc", "Choice", null);
                writer.writeNamespacedAttribute("xmlns", "cx2", null, "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex");
                writer.writeAttributeUri("Requires", "cx2");
                chartEx2.writeElement("p", writer, "graphicFrame");
                writer.writeEndElement();
            }
            if (chartEx4 != null)
            {
                writer.writeAttributeValue("mc", "Choice", null);
                writer.writeNamespacedAttribute("xmlns", "cx4", null, "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex");
                writer.writeAttributeUri("Requires", "cx4");
                chartEx4.writeElement("p", writer, "graphicFrame");
                writer.writeEndElement();
            }
            if (p14Part != null)
            {
                writer.writeAttributeValue("mc", "Choice", null);
                writer.writeNamespacedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
                writer.writeAttributeUri("Requires", "p14");
                p14Part.writeElement("p", writer, "contentPart");
                writer.writeEndElement();
            }
            // The Fallback must follow every Choice. pic keeps the caller's prefix, while the
            // choices are always written with "p".
            if (pic != null)
            {
                writer.writeAttributeValue("mc", "Fallback", null);
                pic.writeElement(prefix, writer, "pic");
                writer.writeEndElement();
            }

            // </mc:AlternateContent>
            writer.writeEndElement();
        }
    }

    /**
     * Adds <c>PictureShape</c> object fallback option.
     *
     * @return The instance of {@link #pic}
     */
    public final PictureShape4 addPic()
    {
        // Also throws when pic was already set by the reading constructor.
        if (pic != null)
            throw new Exception("Only one <pic> element can be added.");

        pic = new PictureShape4();
        return pic;
    }

    /**
     * Gets {@cref PictureShape}.
     *
     * @return Return object holding {@cref PictureShape}.
     */
    public final PictureShape4 getPic()
    {
        return pic;
    }
}
