package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.ProcessingInstruction;

/**
 * The XML declaration of a document ({@code <?xml version="1.0" ...?>}), node type 17. The JDK's DOM
 * has no such node: it stands on a processing instruction of its own that is not among the DOM
 * children, and the document lists it first.
 */
public class XmlDeclaration extends XmlNode {

    private final XmlDocument document;
    private final String version;
    private final String encoding;
    private final String standalone;

    XmlDeclaration(XmlDocument document, String version, String encoding, String standalone) {
        super(document.createDeclarationNode(text(version, encoding, standalone)));
        this.document = document;
        this.version = version;
        this.encoding = encoding;
        this.standalone = standalone;
    }

    private static String text(String version, String encoding, String standalone) {
        return "version=\"" + version + "\"" + (encoding != null ? " encoding=\"" + encoding + "\"" : "")
                + (standalone != null ? " standalone=\"" + standalone + "\"" : "");
    }

    @Override
    public int getNodeType() {
        return 17;
    }

    @Override
    public XmlNode getParentNode() {
        return this.document;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * The encoding named by the declaration, or null when it names none.
     */
    public String getEncoding() {
        return this.encoding;
    }

    /**
     * "yes" or "no", or null when the declaration does not say.
     */
    public String getStandalone() {
        return this.standalone;
    }

    ProcessingInstruction getInstruction() {
        return (ProcessingInstruction) this.node;
    }
}
