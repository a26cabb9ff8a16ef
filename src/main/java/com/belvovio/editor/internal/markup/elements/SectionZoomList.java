/*
 * Holds a section zoom object and an optional extension list, read from sectionZmObj and extLst
 * children. It writes them under the psez prefix bound to the 2016 section zoom namespace. The
 * reading constructor sets each field only when its child is present. The default constructor
 * creates an empty section zoom object and no extension list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * This element specifies a section zoom object and its extension list.
 */
public class SectionZoomList extends TextElementBase
{
    /// <summary>
    /// Specifies section zoom object.
    /// </summary>
    private PresentationSectionList sectionZoomObjects;

    /// <summary>
    /// Specifies the extension list.
    /// </summary>
    private ExtensionList4 extLst;

    private static final NameIndex CHILD_NAMES = new NameIndex("sectionZmObj", "extLst");

    /**
     * Initializes a new instance of the SectionZoomList class.
     */
    public SectionZoomList(final XmlReader2 reader)
    {
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // A repeated sectionZmObj or extLst child replaces the earlier one; any other
                // child returns false.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0: // sectionZmObj
                        SectionZoomList.this.sectionZoomObjects = new PresentationSectionList(reader);
                        break;

                    case 1: // extLst
                        SectionZoomList.this.extLst = new ExtensionList4(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the SectionZoomList class.
     */
    public SectionZoomList()
    {
        // writeElement writes the section zoom object without a null check, so an instance must
        // hold one; this constructor supplies an empty one.
        this.sectionZoomObjects = new PresentationSectionList();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        // The prefix argument is ignored: the outer element and both children always use psez with
        // the section zoom namespace URI.
        writer.writeStartElement("psez", localName, "http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom");

        // Each of the p166, a, r and p namespaces is declared only when no prefix is already bound
        // to its URI, which avoids repeating a declaration made by an enclosing element.
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2016/6/main") == null)
            writer.writeNamespacedAttribute("xmlns", "p166", null, "http://schemas.microsoft.com/office/powerpoint/2016/6/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
            writer.writeNamespacedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");

        this.sectionZoomObjects.writeElement("psez", writer, "sectionZmObj");

        // The extension list is optional and always follows the section zoom object.
        if (this.extLst != null)
            this.extLst.writeElement("psez", writer, "extLst");

        writer.endElement();
    }

    /**
     * Gets section zoom object.
     */
    public final PresentationSectionList getSectionZoomObjects()
    {
        return this.sectionZoomObjects;
    }
}
