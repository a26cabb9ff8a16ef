package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents an HTML anchor element.
 *
 */
public class HtmlAnchorElement extends StyledNode
{
    public HtmlAnchorElement(QualifiedName fullName, DomDocument document)
    {
        super(fullName, document);
    }

    /**
     * Gets or sets the 'AccessKey' attribute
     */
    public final String getAccessKey()
    {
        // Every string getter here returns an empty string, never the default null, when the
        // attribute is absent.
        return getStringAttribute("accesskey", StringHelper.EMPTY);
    }
    public final void setAccessKey(String value)
    {
        setStringAttribute("accesskey", value);
    }

    /**
     * Gets or sets the 'Charset' attribute
     */
    public final String getCharset()
    {
        return getStringAttribute("charset", StringHelper.EMPTY);
    }
    public final void setCharset(String value)
    {
        setStringAttribute("charset", value);
    }

    /**
     * Gets or sets the 'Coords' attribute
     */
    public final String getCoords()
    {
        return getStringAttribute("coords", StringHelper.EMPTY);
    }
    public final void setCoords(String value)
    {
        setStringAttribute("coords", value);
    }

    /**
     * Gets or sets the 'Href' attribute
     */
    public final String getHref()
    {
        return getStringAttribute("href", StringHelper.EMPTY);
    }
    public final void setHref(String value)
    {
        // getLinks on the document collects A elements that carry href, so setting href brings
        // this anchor into that collection.
        setStringAttribute("href", value);
    }

    /**
     * Gets or sets the 'Hreflang' attribute
     */
    public final String getHreflang()
    {
        return getStringAttribute("hreflang", StringHelper.EMPTY);
    }
    public final void setHreflang(String value)
    {
        setStringAttribute("hreflang", value);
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
        // getAnchors collects A elements that carry name. This value is also one of the keys
        // namedItem matches on.
        setStringAttribute("name", value);
    }

    /**
     * Gets or sets the 'Rel' attribute
     */
    public final String getRel()
    {
        return getStringAttribute("rel", StringHelper.EMPTY);
    }
    public final void setRel(String value)
    {
        setStringAttribute("rel", value);
    }

    /**
     * Gets or sets the 'Rev' attribute
     */
    public final String getRev()
    {
        return getStringAttribute("rev", StringHelper.EMPTY);
    }
    public final void setRev(String value)
    {
        setStringAttribute("rev", value);
    }

    /**
     * Gets or sets the 'Shape' attribute
     */
    public final String getShape()
    {
        return getStringAttribute("shape", StringHelper.EMPTY);
    }
    public final void setShape(String value)
    {
        setStringAttribute("shape", value);
    }

    /**
     * Gets or sets the 'TabIndex' attribute
     */
    public final int getTabIndex()
    {
        // Defaults to 0 when the tabindex attribute is absent.
        return getAttribute("tabindex", 0, Integer.class);
    }
    public final void setTabIndex(int value)
    {
        // Stored as an integer attribute, so getTabIndex reads back the same number, e.g. 3 gives
        // 3.
        setIntAttribute("tabindex",value);
    }

    /**
     * Gets or sets the 'Target' attribute
     */
    public final String getTargetAttribute()
    {
        return getStringAttribute("target", StringHelper.EMPTY);
    }
    public final void setTarget(String value)
    {
        setStringAttribute("target", value);
    }

    /**
     * Gets or sets the 'Type' attribute
     */
    public final String getType()
    {
        return getStringAttribute("type", StringHelper.EMPTY);
    }
    public final void setType(String value)
    {
        setStringAttribute("type", value);
    }
    /**
     * Puts focus on the specified element.
     */
    public final void focus()
    {
    }

    /**
     * Removes focus from the specified element.
     */
    public final void blur()
    {
    }

    @Override
    public void accept(NodeVisitor visitor) {
       // Children are visited between visit and leave, matching form controls.
       visitor.visit(this);
       acceptChildren(visitor);
       visitor.leave(this);
    }

}
