/*
 * Reads and writes an element holding an optional xml:id, an invertible flag and a single mapping
 * child. The reader constructor sets invertible to false, reads the two attributes, and then
 * passes each child element to readChildren, building an XmlMapping2 from a "mapping" child.
 * writeElement writes the attributes that are set, then the mapping as a nested element, and
 * closes the tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Holds an ink mapping together with its id and invertible flag.
/// </summary>
public class InkMappingContext extends TextElementBase {

    /**
     * Null until "xml:id" is read; a null value is omitted on write.
     */
    private String xmlId;
    private boolean invertible;

    /**
     * Only the no-argument constructor creates this unconditionally; the reader constructor
     * assigns it only when a "mapping" child appears.
     */
    private XmlMapping2 mapping;

    /// <summary>
    /// Creates the element from the given reader
    /// </summary>
    /// <param name="xml">
    /// Reader positioned on the element
    /// </param>
    public InkMappingContext(XmlReader2 xml) {
        initDefaults();

        readAttributes(
                xml,
                new TextElementBase.AttributeHandler() {
                    @Override
                    public boolean handle(String attributeName, String value) {
                        // Attributes are looked up in the same table as children, so only
                        // positions 0 and 1 are accepted here.
                        switch (attributeNames.indexOf(attributeName)) {
                            case XmlId:
                                xmlId = value;
                                return true;

                            case Invertible:
                                invertible = XmlConvert.parseBoolean(value);
                                return true;
                        }

                        // Every name other than "xml:id" and "invertible", including "mapping",
                        // falls through to false.
                        return false;
                    }
                });

        readChildren(
                xml,
                new NodeFilter2() {
                    @Override
                    public boolean accept(XmlReader2 child) {
                        // Child names share attributeNames, where "mapping" sits at position 2.
                        switch (attributeNames.indexOf(xml.getName())) {
                            case Mapping: {
                                // A second "mapping" child replaces the first; returning true
                                // tells readChildren the child was consumed.
                                mapping = new XmlMapping2(xml);
                                return true;
                            }
                        }

                        return false;
                    }
                });
    }

    /// <summary>
    /// Creates an empty element with an empty mapping
    /// </summary>
    public InkMappingContext() {
        initDefaults();
        // Supplies an empty mapping so writeElement has a child to write.
        mapping = new XmlMapping2();
    }

    private void initDefaults() {
        invertible = false;
    }

    /// <summary>
    /// Writes the element
    /// </summary>
    /// <param name="prefix">
    /// Namespace prefix
    /// </param>
    /// <param name="xml">
    /// Actual xml buffer
    /// </param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        xml.writeAttributeValue(prefix, tagName, null);

        if (xmlId != null) xml.writeAttributeUri("xml:id", xmlId);
        // The flag is written only when it is true, and then always as "1"; false leaves the
        // attribute out.
        if (invertible) xml.writeAttributeUri("invertible", invertible ? "1" : "0");

        // The mapping is written as an "inkml"-prefixed "mapping" element after the attributes,
        // before the end tag.
        mapping.writeElement("inkml", xml, "mapping");

        xml.writeEndElement();
    }

    /**
     * These values must match the order of names in attributeNames.
     */
    private static final int XmlId = 0;
    private static final int Invertible = 1;
    private static final int Mapping = 2;

    private static final NameIndex attributeNames = new NameIndex("xml:id", "invertible", "mapping");
}
