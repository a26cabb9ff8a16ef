/*
 * Models the choice or fallback for a VML control. The reader constructor fills exactly one of the
 * two, depending on the element prefix. writeElement builds an mc:AlternateContent wrapper only
 * when a choice exists; otherwise it writes the fallback alone as a plain control element, or
 * nothing when both are null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.KnownNamespaces;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies alternate content choice or fallback for representing an object.
 */
public class VmlAlternateContentNode
    extends TextElementBase
{
    /**
     * Written as a "p:control" element inside an mc:Choice that requires the "v" prefix.
     */
    private PictureShape3 choice; // VML content written inside mc:Choice
    /**
     * Uses the caller's prefix with the local name "control", with or without the wrapper.
     */
    private PictureShape3 fallback; // Content written inside mc:Fallback,
                                    // or alone when there is no choice

    VmlAlternateContentNode(XmlReader2 reader)
    {
        super();

        // Goes to choice only when the VML namespace is registered among the known namespaces and
        // the current element uses the "v" prefix; any other element becomes the fallback.
        if (KnownNamespaces.knownNamespaces.containsName("urn:schemas-microsoft-com:vml") && "v".equals(reader.getPrefix()))
        {
            this.choice = new PictureShape3(reader);
        }
        else
        {
            this.fallback = new PictureShape3(reader);
        }
    }

    VmlAlternateContentNode()
    {
        super();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        if (choice != null)
        {
            // The wrapper declares the markup-compatibility namespace on the "mc" prefix and is
            // closed by the final writeEndElement below.
            writer.writeAttributeValue("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (choice != null)
            {
                writer.writeAttributeValue("mc", "Choice", null);
                // Declares xmlns:v on mc:Choice so that Requires="v" refers to the VML namespace.
                writer.writeNamespacedAttribute("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
                writer.writeAttributeUri("Requires", "v");
                choice.writeElement("p", writer, "control");
                writer.writeEndElement();
            }
            // A fallback is optional inside the wrapper; with only a choice, the wrapper holds
            // just mc:Choice.
            if (fallback != null)
            {
                writer.writeAttributeValue("mc", "Fallback", null);
                fallback.writeElement(prefix, writer, "control");
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
        else if (fallback != null)
        {
            // With no choice there is no wrapper, and the localName argument is ignored here as
            // well, since "control" is always used.
            fallback.writeElement(prefix, writer, "control");
        }
    }

    /**
     * Creates the VML content written inside mc:Choice
     */
    public final PictureShape3 createChoice()
    {
        // Allows one choice per node; a second call throws instead of replacing it.
        if (choice != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <control> element can be added.");
        }
        choice = new PictureShape3();
        return choice;
    }

    /**
     * Creates the content written inside mc:Fallback
     */
    public final PictureShape3 createFallback()
    {
        // Allows one fallback per node; a second call throws.
        if (fallback != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <control> element can be added.");
        }
        fallback = new PictureShape3();
        return fallback;
    }

    /**
     * The VML content written inside mc:Choice
     */
    public final PictureShape3 getChoice()
    {
        return choice;
    }

    /**
     * The content written inside mc:Fallback
     */
    public final PictureShape3 getFallback()
    {
        return fallback;
    }
}
