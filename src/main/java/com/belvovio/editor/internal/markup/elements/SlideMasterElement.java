/*
 * Models an element made of common slide data, a color map and three optional children, read by
 * local name and written under the p prefix. On write it opens the element with a fixed URI for
 * the p prefix and declares each of eight other prefixes only when the writer cannot yet resolve
 * its URI. It then writes the children in a fixed order. The default constructor supplies the two
 * required children, and the optional ones come through setters or, for notesStyle, through
 * getNotesStyle.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideMasterElement extends TextElementBase
{
    private CommonSlideData commonSlideData;
    private ColorScheme2 colorMap;
    private HeaderFooterVisibility slideMaster;
    private ListStyle notesStyle;
    private ExtensionSet extensionSet;

    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "cSld", "clrMap", "hf", "notesStyle", "extLst"
    );

    public SlideMasterElement(final XmlReader2 reader)
    {
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 childReader)
            {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        commonSlideData = new CommonSlideData(reader);
                        return true;
                    case 1:
                        colorMap = new ColorScheme2(reader);
                        return true;
                    case 2:
                        slideMaster = new HeaderFooterVisibility(reader);
                        return true;
                    case 3:
                        notesStyle = new ListStyle(reader);
                        return true;
                    case 4:
                        extensionSet = new ExtensionSet(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public SlideMasterElement()
    {
        // Only the two children that writeElement requires are created; the rest stay null and are
        // omitted on write.
        commonSlideData = new CommonSlideData();
        colorMap = new ColorScheme2();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName)
    {
        // The namespaceUri argument is ignored here; the p prefix and its URI are fixed.
        writer.writeAttributeValue("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");

        // declare the namespaces that are not yet in scope
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
            writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");

        if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
            writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");

        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
            writer.writeNamespacedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null)
            writer.writeNamespacedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        if (writer.resolveUri("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
            writer.writeNamespacedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writeNamespacedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");

        // Children come only after all namespace declarations, since attributes must precede child
        // content; cSld and clrMap are written unconditionally and must be non-null, while an
        // instance read without either child leaves that field null.
        commonSlideData.writeElement("p", writer, "cSld");
        colorMap.writeElement("p", writer, "clrMap");

        // hf, notesStyle and extLst follow in that order, each only when non-null.
        if (slideMaster != null)
            slideMaster.writeElement("p", writer, "hf");
        if (notesStyle != null)
            notesStyle.writeElement("p", writer, "notesStyle");
        if (extensionSet != null)
            extensionSet.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    public final void setSlideMaster(HeaderFooterVisibility value)
    {
        this.slideMaster = value;
    }

    public final ListStyle getNotesStyle()
    {
        // getNotesStyle creates the child rather than returning it: a second call, or a call on an
        // instance that read notesStyle, throws, so use getNotesStyleValue to read the current
        // one.
        if (notesStyle != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <notesStyle> element can be added.");
        notesStyle = new ListStyle();
        return notesStyle;
    }

    public final void setExtLst(ItemGroup value)
    {
        // The cast throws ClassCastException for any ItemGroup that is not an ExtensionSet; null
        // passes and removes extLst from the output.
        this.extensionSet = (ExtensionSet)value;
    }

    public final CommonSlideData getCommonSlideData()
    {
        return commonSlideData;
    }

    public final ColorScheme2 getColorMap()
    {
        return colorMap;
    }

    /**
     * Returns the hf child, the same field that setSlideMaster assigns.
     */
    public final HeaderFooterVisibility getSlideMasterUnused()
    {
        return slideMaster;
    }

    public final ListStyle getNotesStyleValue()
    {
       return notesStyle;
    }

    /**
     * Returns the extLst child as an ItemGroup, or null when none was read or set.
     */
    public final ItemGroup getExtLst()
    {
        return extensionSet;
    }
}
