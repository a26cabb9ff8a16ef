/*
 * Models an ODF office:document-styles root. It reads the office:version attribute and up to four
 * child sections (font-face declarations, styles, automatic styles and master styles). It writes
 * them back under the office namespace, together with the namespace declarations a styles part
 * needs. Each section is held in its own field and stays null until it is read or created through
 * an add method, and the add methods refuse a second instance. writeElement emits the sections in
 * a fixed order and skips those that are null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A representation of ODF office:document-styles element.
 */
public class OdfDocumentStyles extends TextElementBase
{
    /// <summary>
    /// Document version attribute
    /// </summary>
    private String version;

    /// <summary>
    /// Element font-face-decls representation for a document.
    /// </summary>
    private FontFaceDeclarations fontFaceDecls;

    /// <summary>
    /// Element styles representation for a document.
    /// </summary>
    private StylesElement styles;

    /// <summary>
    /// Element automatic-styles representation for a document.
    /// </summary>
    private StyleList automaticStyles;

    /// <summary>
    /// Element master-styles representation for a document.
    /// </summary>
    private MasterPages masterStyles;

    /**
     * Index 0 is the qualified attribute name office:version and is checked only by the attribute
     * handler; indices 1 to 4 are child local names and are checked only by the child handler.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("office:version", "font-face-decls", "styles", "automatic-styles", "master-styles");

    /**
     * Initializes a new instance of the {OdfDocumentStyles} class
     * @param reader The XmlReader2 to read the office:document-styles element from.
     */
    public OdfDocumentStyles(final XmlReader2 reader)
    {
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Any attribute other than office:version returns false, including one that
                // happens to share a child section's name.
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0: // office:version
                        OdfDocumentStyles.this.version = value;
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });

        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Children are matched by local name, so their namespace prefix plays no part
                // here. A repeated section replaces the one read before it rather than merging
                // with it.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 1: // font-face-decls
                        // The font-face declarations can only be set here, by reading; none of the
                        // add methods creates them.
                        OdfDocumentStyles.this.fontFaceDecls = new FontFaceDeclarations(reader);
                        break;
                    case 2: // styles
                        OdfDocumentStyles.this.styles = new StylesElement(reader);
                        break;
                    case 3: // automatic-styles
                        OdfDocumentStyles.this.automaticStyles = new StyleList(reader);
                        break;
                    case 4: // master-styles
                        OdfDocumentStyles.this.masterStyles = new MasterPages(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the 'office:document-styles' element for a document.
     */
    public OdfDocumentStyles()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        // The prefix argument is ignored: the element always uses the office prefix bound to the
        // ODF office namespace URI, while localName still comes from the caller.
        writer.writeStartElement("office", localName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");

        // The two OpenOffice namespaces are declared on every write, without checking whether an
        // enclosing element already binds them.
        writer.writeNamespacedAttribute("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        writer.writeNamespacedAttribute("xmlns", "officeooo", null, "http://openoffice.org/2009/office");
        // Each remaining namespace is declared only when lookupPrefix finds no prefix already
        // bound to its URI. Writing this element inside a parent that already declares, say, the
        // style namespace therefore does not repeat that declaration.
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        if (writer.lookupPrefix("http://www.w3.org/1999/xlink") == null)
            writer.writeNamespacedAttribute("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:table:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        if (writer.lookupPrefix("http://purl.org/dc/elements/1.1/") == null)
            writer.writeNamespacedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        if (writer.lookupPrefix("http://www.w3.org/2002/xforms") == null)
            writer.writeNamespacedAttribute("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
        if (writer.lookupPrefix("http://openoffice.org/2010/draw") == null)
            writer.writeNamespacedAttribute("xmlns", "drawooo", null, "http://openoffice.org/2010/draw");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null)
            writer.writeNamespacedAttribute("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");

        // office:version is optional; a null version, as after the default constructor, leaves the
        // attribute out.
        if (this.version != null)
            writer.writeAttribute("office:version", this.version);

        // Sections follow in the fixed order font-face-decls, styles, automatic-styles,
        // master-styles, each under the office prefix, regardless of the order in which they were
        // read or added. Null sections are skipped.
        if (this.fontFaceDecls != null)
            this.fontFaceDecls.writeElement("office", writer, "font-face-decls");

        if (this.styles != null)
            this.styles.writeElement("office", writer, "styles");

        if (this.automaticStyles != null)
            this.automaticStyles.writeElement("office", writer, "automatic-styles");

        if (this.masterStyles != null)
            this.masterStyles.writeElement("office", writer, "master-styles");

        writer.endElement();
    }

    /**
     * Adds a styles element into the document.
     * @return  Instance of a new style element.
     */
    public final StylesElement addStyles()
    {
        // At most one styles section may exist: this throws whether the existing one came from the
        // reader or from an earlier addStyles call.
        if (this.styles != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <styles> element can be added.");

        // The new section starts empty and is returned so the caller can populate it before
        // writing.
        this.styles = new StylesElement();
        return this.styles;
    }

    /**
     * Adds an automatic_styles element into the document.
     * @return Instance of a new automatic_styles element.
     */
    public final StyleList addAutomaticStyles()
    {
        // Same single-instance rule as addStyles, applied to the automatic styles section.
        if (this.automaticStyles != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <automatic_styles> element can be added.");

        this.automaticStyles = new StyleList();
        return this.automaticStyles;
    }

    /**
     * Adds a master_styles element into the document.
     * @return Instance of a new master_styles element.
     */
    public final MasterPages addMasterStyles()
    {
        // Same single-instance rule for master styles; on success the new empty MasterPages
        // becomes the section written last.
        if (this.masterStyles != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <master_styles> element can be added.");

        this.masterStyles = new MasterPages();
        return this.masterStyles;
    }

    /**
     * Gets the styles element.
     * @return  The styles element.
     */
    public final StylesElement getStyles()
    {
        // Null until a styles child is read or addStyles is called.
        return this.styles;
    }

    /**
     * Gets the automatic_styles element for the document.
     * @return The automatic_styles element.
     */
    public final StyleList getAutomaticStyles()
    {
        // Null until an automatic-styles child is read or addAutomaticStyles is called.
        return this.automaticStyles;
    }

    /**
     * Gets master_styles element for the document.
     * @return The master_styles element.
     */
    public final MasterPages getMasterStyles()
    {
        // Null until a master-styles child is read or addMasterStyles is called.
        return this.masterStyles;
    }
}
