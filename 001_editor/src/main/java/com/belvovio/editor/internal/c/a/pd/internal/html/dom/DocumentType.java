package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Represents the document type declaration, &lt;!DOCTYPE html&gt;
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "DocumentType")
public class DocumentType extends Node {

    private final String name;
    private final String publicId;
    private final String systemId;
    private final String internalSubset;

    /**
     * Constructs a new instance belongs to the specified Document.
     *
     * @param name           Name part of the instance.
     * @param publicId       Public identifier of the instance.
     * @param systemId       System identifier of the instance.
     * @param internalSubset Internal subset of the instance.
     * @param document       Document the instance belongs to.
     */
    public DocumentType(String name, String publicId, String systemId, String internalSubset, HtmlDocument document) {
        super(document);
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    /**
     * Gets the name of the node.
     */
    @DOMNameAttribute(name = "name")
    public String getName() {
        return name;
    }

    /**
     * Gets the public identifer of the instance.
     */
    @DOMNameAttribute(name = "publicId")
    public String getPublicId() {
        return publicId;
    }

    /**
     * Gets the system identifier of the instance.
     */
    @DOMNameAttribute(name = "com.belvovio.editor.internal.c.a.pd.internal.html.internal.systemId")
    public String getSystemId() {
        return systemId;
    }

    /**
     * Gets the internal subset of a &lt;!DOCTYPE&gt; declaration.
     */
    @DOMNameAttribute(name = "internalSubset")
    public String getInternalSubset() {
        return internalSubset;
    }

    @Override
    public String getNodeName() {
        // The node name is the declared name, so "<!DOCTYPE html>" yields "html".
        return getName();
    }

    @Override
    public int getNodeType() {
        // 10 is the DOM node type code for a document type node.
        return 10;
    }

    @Override
    public String toString() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        // The name is always written; the internal subset is never included in this text form.
        sb.appendFormat("<!DOCTYPE {0}", new Object[]{name});
        if (!StringUtil.isNullOrEmpty(publicId)) {
            sb.appendFormat(" PUBLIC \"{0}\"", new Object[]{publicId});
        }
        // SYSTEM is written even after a PUBLIC identifier, so both give <!DOCTYPE html PUBLIC "p"
        // SYSTEM "s">; with neither the result is just <!DOCTYPE html>.
        if (!StringUtil.isNullOrEmpty(systemId)) {
            sb.appendFormat(" SYSTEM \"{0}\"", new Object[]{systemId});
        }
        sb.append(">");
        return sb.toString();
    }

}
