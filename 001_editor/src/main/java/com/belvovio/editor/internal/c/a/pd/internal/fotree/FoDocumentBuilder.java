/*
 * Builds the node tree for formatting-object documents. Each node is made by looking up an element
 * mapping for a namespace and local name in the owner factory's mapping registry, then resolving
 * that mapping under the node's parent. The constructor creates an XSL-FO root and gives it two
 * fixed children: a settings holder with the default output sink, and an extension visitor. The
 * owner context is held until dispose, and FoTreeAssembler reads it back through getOwner, so
 * assembly has to happen before disposal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fotree;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.BaseVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementMappings;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.MappingRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.OutputSinks;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.RawNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.SettingsHolder;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.DocumentTree;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.StyledNode;
import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.sax.LocatorImpl;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StringWriter2;
import com.belvovio.editor.internal.svg.serialization.MarkupSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class FoDocumentBuilder implements DocumentTree
{
    private RenderContext2 owner;
    private DocumentType doctype;
    private MappingRegistry styleSheet;
    private LayoutNode rootElement;
    private SettingsHolder outputSink;

    public FoDocumentBuilder(RenderContext2 owner)
    {
        this.owner = owner;
        this.styleSheet = owner.getFactory().getMappingRegistry();

        // The root is resolved with a null parent, making it the top of the tree that getStyleRoot
        // returns.
        this.rootElement =
            (LayoutNode) createPart("http://www.w3.org/1999/XSL/Format", "root").resolveStart(null);

        this.outputSink = new SettingsHolder();
        this.outputSink.setSink(new OutputSinks.DefaultSink());
        BaseVisitor ext = owner.getStyleSettings().createExtension(owner,
            "application/X-fop-ex-aps", new MemoryStream2());

        // The settings holder is appended before the extension, so it becomes the root's first
        // child and the extension its second.
        rootElement.appendChild(this.outputSink);
        rootElement.appendChild(ext);
    }

    @Override
    public StyledNode getStyleRoot()
    {
        return this.rootElement;
    }

    @Override
    public StyledNode createNodeNs(String tagName, String namespaceURI, StyledNode parent, Element elementSource, String elementPath)
    {
        ElementNode result = this.createPart(namespaceURI, tagName).resolveStart((ElementNode) parent);
        // The source element, path and owning document are set only after the mapping has resolved
        // the node under its parent.
        result.setSourceElement(elementSource);
        result.setPath(elementPath);
        result.setOwnerDocument(this);

        // Only nodes that are RawNode instances get the requested tag name stored as their local
        // name; other nodes keep what the mapping gave them.
        RawNode rawNode = TypeHelper.asType(result, RawNode.class);
        if (rawNode != null)
        {
            rawNode.setLocalName(tagName);
        }

        return result;
    }

    @Override
    public StyledNode createNode(String tagName, StyledNode parent, Element elementSource, String elementPath)
    {
        // Same as createNodeNs, with the namespace fixed to XSL-FO.
        return this.createNodeNs(tagName, "http://www.w3.org/1999/XSL/Format", parent, elementSource, elementPath);
    }

    @Override
    public StyledNode findNode(String elementPath)
    {
        // Nothing is searched: each call makes a new TextNode attached to the root, whose text is
        // the given path.
        TextNode result = new TextNode(this.rootElement);
        result.setText(elementPath);
        return result;
    }

    private ElementMappings.Resolver createPart(String namespaceUri, String localName)
    {
        // Each lookup gets a new locator, so no locator is shared between nodes.
        return this.styleSheet.findElementMapping(namespaceUri, localName, new LocatorImpl());
    }

    @Override
    public void dispose()
    {
        this.releaseOwner(true);
    }

    protected void releaseOwner(boolean releaseOnly)
    {
        // Only the true case drops the owner reference; with false the call does nothing. After
        // dispose, getOwner returns null.
        if (releaseOnly)
        {
            this.owner = null;
        }
    }

    @Override
    public String getTitle()
    {
        // The whole tree is serialized as markup into an in-memory writer, and that text is
        // returned; the writer is disposed whether or not serialization throws.
        StringWriter2 sw = new StringWriter2(new ManagedStringBuilder());

        try
        {
            MarkupSerializer.createSerializer().serialize(this, sw);
            return sw.toString();
        }
        finally
        {
            if (sw != null)
                sw.dispose();
        }
    }

    public RenderContext2 getOwner()
    {
        return this.owner;
    }

    @Override
    public DocumentType getDoctype()
    {
        return this.doctype;
    }

    @Override
    public void setDoctype(DocumentType value)
    {
        this.doctype = value;
    }
}
