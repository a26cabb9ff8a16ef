package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the properties and methods of a link to an external resource or to an anchor in the document.
 *
 */
public class DomLinkElement extends StyledNode
{
	/**
	 * Constructor
	 */
	public DomLinkElement(QualifiedName fullName, DomDocument document)
	{
        super(fullName, document);
	}

	/**
	 * Gets or sets the 'Disabled' state
	 */
	public final boolean getDisabled()
	{
        // Disabled is held as pseudo-class state, not as a string attribute.
        return isPseudoClass("disabled");
	}
	public final void setDisabled(boolean value)
	{
		setPseudoClass("disabled", value);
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
	 * Gets or sets the 'Href' attribute
	 */
	public final String getHref()
	{
		// Each "&amp;" is turned into "&", e.g. "page?a=1&amp;b=2" reads as "page?a=1&b=2".
		String value = getStringAttribute("href", StringHelper.EMPTY);
        if (value != null && StringHelper.indexOf(value, "&amp;") != -1)
             value = StringHelper.replace(value, "&amp;", "&");
		return value;
	}
	public final void setHref(String value)
	{
		// The value is stored as given, so setHref("a&amp;b") reads back as "a&b".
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
	 * Gets or sets the 'Media' attribute
	 */
	public final String getMedia()
	{
		return getStringAttribute("media", StringHelper.EMPTY);
	}
	public final void setMedia(String value)
	{
		setStringAttribute("media", value);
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
     * Empty, so visitors skip link elements entirely.
     */
    @Override
    public void accept(NodeVisitor visitor) {

    }

}
