/*
 * Exposes a frame's string attributes and its noresize state through the StyledNode helpers, and
 * loads the document the frame points to on first request. getContentDocument resolves 'src'
 * against the owner document's base URI, fetches the text through the owner context's config,
 * passes it through the context's resolver, then parses it with a new HtmlDocumentLoader built
 * from that same context. A document that loads is cached in a field and returned by later calls.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.decoding.DecodedText;
import com.belvovio.editor.internal.c.a.s.internal.decoding.TextValue;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the properties and methods of a FRAME element.
 *
 */
public class HtmlFrameElement extends StyledNode
{
    /**
     * Cached content document; while it is still null, each call to getContentDocument tries the
     * load again.
     */
    private HtmlDocument contentDocument;

    /**
     * Constructor
     */
    public HtmlFrameElement(QualifiedName fullName, DomDocument document)
    {
        super(fullName, document);
    }

    /**
     * Gets or sets the 'FrameBorder' attribute
     */
    public final String getFrameBorder()
    {
        return getStringAttribute("frameborder", StringHelper.EMPTY);
    }
    public final void setFrameBorder(String value)
    {
        setStringAttribute("frameborder", value);
    }

    /**
     * Gets or sets the 'LongDesc' attribute
     */
    public final String getLongDesc()
    {
        return getStringAttribute("longdesc", StringHelper.EMPTY);

    }
    public final void setLongDesc(String value)
    {
        setStringAttribute("longdesc", value);
    }

    /**
     * Gets or sets the 'MarginHeight' attribute
     */
    public final String getMarginHeight()
    {
        return getStringAttribute("marginheight", StringHelper.EMPTY);
    }
    public final void setMarginHeight(String value)
    {
        setStringAttribute("marginheight", value);
    }

    /**
     * Gets or sets the 'MarginWidth' attribute
     */
    public final String getMarginWidth()
    {
        return getStringAttribute("marginwidth", StringHelper.EMPTY);
    }
    public final void setMarginWidth(String value)
    {
        setStringAttribute("marginwidth", value);
    }

    /**
     * Gets or sets the 'Name' attribute
     */
    public final String getName()
    {
        return getStringAttribute("name", StringHelper.EMPTY);
    }
    public final void setName(String value)
    {
        setStringAttribute("name", value);
    }

    /**
     * Gets or sets the 'NoReSize' attribute
     */
    public final boolean isNoResize()
    {
        // NoResize is held as a pseudo-class flag, not through the string attribute helpers that
        // the other members use.
        return isPseudoClass("noresize");
    }
    public final void setNoResize(boolean value)
    {
        setPseudoClass("noresize", value);
    }

    /**
     * Gets or sets the 'Scrolling' attribute
     */
    public final String getScrolling()
    {
        return getStringAttribute("scrolling", StringHelper.EMPTY);
    }
    public final void setScrolling(String value)
    {
        setStringAttribute("scrolling", value);
    }

    /**
     * Gets or sets the 'Src' attribute
     */
    public final String getSrc()
    {
        return getStringAttribute("src", StringHelper.EMPTY);
    }
    public final void setSrc(String value)
    {
        setStringAttribute("src", value);
    }

    /**
     * Retrieves the document object of the page or frame.
     */
    public final HtmlDocument getContentDocument()
    {
        if (contentDocument == null)
        {
            // With no 'src' value there is nothing to load, so null is returned and nothing is
            // cached.
            if (StringHelper.isNullOrEmpty(getSrc()))
                return null;
            // The 'src' value is combined with the value of the owner document's base URI to form
            // the address that is fetched.
            String uri = NameDecoder.resolveUri(getOwnerDocument().getContext().getBaseUri().getValue(), getSrc());
            // The config resolves the address on behalf of this element and returns decoded text
            // that carries either data or an error.
            DecodedText raw = this.getOwnerDocument().getContext().getConfig().resolve(this, new TextValue(uri));
            // An error or missing data gives null without setting the cache, so a later call
            // repeats the fetch.
            if (raw.getError() != null || raw.getData() == null)
                return null;

            // The loader receives what the context's resolver returns for the raw data, not the
            // raw data itself.
            String data = this.getOwnerDocument().getContext().getResolver().resolve(raw.getData());
            // A separate loader is built from the owner's config, options and resources, so the
            // frame content is loaded with the same settings as the owning document.
            HtmlDocumentLoader tmpLoader = new HtmlDocumentLoader(this.getOwnerDocument().getContext().getConfig(),this.getOwnerDocument().getContext().getOptions(),this.getOwnerDocument().getContext().getResources());
            contentDocument = TypeHelper.asType(tmpLoader.loadFromUri(data),HtmlDocument.class);
        }
        return contentDocument;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Only the frame itself is visited: no children are passed to the visitor and leave is not
        // called.
        visitor.visit(this);
    }
}
