/*
 * Int codes 0 to 17 for the node kinds a reader reports, each with a display name registered with
 * EnumBase when the class initializes. Codes 1 to 12 equal the org.w3c.dom Node type constants, so
 * values from XmlNode.getNodeType compare directly with them.
 */
package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The node kinds an XML reader reports (the .NET XmlNodeType codes), registered with EnumBase so
 * that EnumFormatter can print a node type by name.
 */
public final class XmlNodeType extends EnumBase {

    public static final int NONE = 0;
    public static final int ELEMENT = 1;
    public static final int ATTRIBUTE = 2;
    public static final int TEXT = 3;
    public static final int CDATA = 4;
    public static final int ENTITY_REFERENCE = 5;
    public static final int ENTITY = 6;
    public static final int PROCESSING_INSTRUCTION = 7;
    public static final int COMMENT = 8;
    public static final int DOCUMENT = 9;
    public static final int DOCUMENT_TYPE = 10;
    public static final int DOCUMENT_FRAGMENT = 11;
    public static final int NOTATION = 12;
    /**
     * The standard DOM node types stop at 12, so codes from here up have no DOM node type to
     * match.
     */
    public static final int WHITESPACE = 13;
    public static final int SIGNIFICANT_WHITESPACE = 14;
    public static final int END_ELEMENT = 15;
    public static final int END_ENTITY = 16;
    public static final int XML_DECLARATION = 17;

    /**
     * No instances; the class only holds the constants and their registration.
     */
    private XmlNodeType() {
    }

    static {
        // The fields are compile-time constants, so reading one does not initialize this class;
        // the names are registered only once something else initializes XmlNodeType.
        EnumBase.register(new EnumBase.EnumRegistration(XmlNodeType.class, java.lang.Integer.class) {
            {
                addValue("None", NONE);
                addValue("Element", ELEMENT);
                addValue("Attribute", ATTRIBUTE);
                addValue("Text", TEXT);
                addValue("CDATA", CDATA);
                addValue("EntityReference", ENTITY_REFERENCE);
                addValue("Entity", ENTITY);
                addValue("ProcessingInstruction", PROCESSING_INSTRUCTION);
                addValue("Comment", COMMENT);
                addValue("Document", DOCUMENT);
                addValue("DocumentType", DOCUMENT_TYPE);
                addValue("DocumentFragment", DOCUMENT_FRAGMENT);
                addValue("Notation", NOTATION);
                addValue("Whitespace", WHITESPACE);
                addValue("SignificantWhitespace", SIGNIFICANT_WHITESPACE);
                addValue("EndElement", END_ELEMENT);
                addValue("EndEntity", END_ENTITY);
                addValue("XmlDeclaration", XML_DECLARATION);
            }
        });
    }
}
