/*
 * Models an inline frame node: each frame property is a string attribute that reads as empty when
 * missing, and the content document is loaded on demand from src. getContentDocument resolves src
 * against the owner document's location and loads it through the context's resource loader. It
 * then decodes the data with the context's text decoder, builds an HtmlDocument and caches it in a
 * field. Visiting the frame reports only the frame itself.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.decoding.DecodedText;
import com.belvovio.editor.internal.c.a.s.internal.decoding.TextValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class IFrameElement extends StyledNode {
    /**
     * Cache for getContentDocument; it stays null until a load succeeds, and after that it is
     * returned without reading src again.
     */
    private HtmlDocument contentDocument;

    public IFrameElement(QualifiedName name, DomDocument document) {

        super(name, document);
    }

    public final String getAlign() {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setAttribute("align", value);
    }

    public final String getFrameBorder() {
        return getStringAttribute("frameborder", StringHelper.EMPTY);
    }

    public final void setFrameBorder(String value) {
        setAttribute("frameborder", value);
    }

    public final String getHeight() {
        return getStringAttribute("height", StringHelper.EMPTY);
    }

    public final void setHeight(String value) {
        setAttribute("height", value);
    }

    public final String getLongDesc() {
        return getStringAttribute("longdesc", StringHelper.EMPTY);
    }

    public final void setLongDesc(String value) {
        setAttribute("longdesc", value);
    }

    public final String getMarginHeight() {
        return getStringAttribute("marginheight", StringHelper.EMPTY);
    }

    public final void setMarginHeight(String value) {
        setAttribute("marginheight", value);
    }

    public final String getMarginWidth() {
        return getStringAttribute("marginwidth", StringHelper.EMPTY);
    }

    public final void setMarginWidth(String value) {
        setAttribute("marginwidth", value);
    }

    public final String getName() {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    public final void setName(String value) {
        setAttribute("name", value);
    }

    public final String getScrolling() {
        return getStringAttribute("scrolling", StringHelper.EMPTY);
    }

    public final void setScrolling(String value) {
        setAttribute("scrolling", value);
    }

    /**
     * src feeds getContentDocument; an empty value there means no content document.
     */
    public final String getSrc() {
        return getStringAttribute("src", StringHelper.EMPTY);
    }

    public final void setSrc(String value) {
        setAttribute("src", value);
    }

    public final String getWidth() {
        return getStringAttribute("width", StringHelper.EMPTY);
    }

    public final void setWidth(String value) {
        setAttribute("width", value);
    }

    /**
     * A call that fails or finds src empty returns null without filling the cache, so each later
     * call tries again. Once the cache is filled, later changes to src no longer affect the
     * result.
     */
    public final HtmlDocument getContentDocument() {
        if (contentDocument == null) {
            if (StringHelper.isNullOrEmpty(getSrc())) {
                return null;
            }
            // The src value is combined with the current location's href, so a relative src can be
            // resolved against the owner document's address.
            String srcName = NameDecoder.combine(getOwnerDocument().getContext().getLocation().getHref(), getSrc());
            DecodedText result = getOwnerDocument().getContext().getResourceLoader().load(this, new TextValue(srcName));
            // a failed load yields no content document
            if ((result.getError() != null) || (result.getData() == null)) {
                return null;
            }

            // loadFromUri receives this decoded text, together with the owner context's resource
            // loader, location and configuration.
            String resolved = getOwnerDocument().getContext().getTextDecoder().decode(result.getData());
            contentDocument = (HtmlDocument) TypeHelper.asType(new HtmlDocumentLoader(getOwnerDocument().getContext().getResourceLoader(), getOwnerDocument().getContext().getLocation(), getOwnerDocument().getContext().getConfiguration()).loadFromUri(resolved), HtmlDocument.class);
        }
        return contentDocument;
    }


    @Override
    public void accept(NodeVisitor visitor) {
        {
            // Children and the content document are not passed to the visitor.
            visitor.visit(this);
        }
    }
}
