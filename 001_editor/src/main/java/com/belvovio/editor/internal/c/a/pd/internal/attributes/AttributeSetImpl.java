/*
 * Stores eleven integer-valued attributes as entries of a keyed object inherited from
 * ObjectListener, each under a one-letter key such as S, T or B. Setters write the value straight
 * to its key with setEntry. Most getters go through getAttribute, which checks hasEntry first,
 * yields null for an absent key and otherwise reads the stored entry back with asNumber. Objects
 * are built over an existing ContentStream or a DocumentContext, and only the long constructor
 * fills keys at creation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

class AttributeSetImpl extends ObjectListener implements AttributeSet2
{
	AttributeSetImpl(ContentStream baseObject)
	{
		super(baseObject);
	}

	/**
	 * Wraps each int with PdfObjectFactory.createInteger and stores it under its key, so every
	 * getter finds an entry right after this constructor; the two shorter constructors set no
	 * keys.
	 */
	AttributeSetImpl(ContentStream baseObject, int scope, int title, int owner, int alignment, int extent, int vertical,
			int inline, int color, int layout, int rotation, int borderStyle)
	{
		super(baseObject);

		setScope(PdfObjectFactory.createInteger(scope));
		setTitle(PdfObjectFactory.createInteger(title));
		setOwner(PdfObjectFactory.createInteger(owner));
		setAlignment(PdfObjectFactory.createInteger(alignment));
		setExtent(PdfObjectFactory.createInteger(extent));
		setVertical(PdfObjectFactory.createInteger(vertical));
		setInline(PdfObjectFactory.createInteger(inline));
		setColor(PdfObjectFactory.createInteger(color));
		setLayout(PdfObjectFactory.createInteger(layout));
		setRotation(PdfObjectFactory.createInteger(rotation));
		setBorderStyle(PdfObjectFactory.createInteger(borderStyle));
	}

	AttributeSetImpl(DocumentContext documentContext)
	{

		super(documentContext);
	}

	/**
	 * Shared lookup for the optional keys: null means the key was never set, so callers must check
	 * for null rather than expect a default value.
	 */
	private GlyphProperty getAttribute(String name)
	{
		if (hasEntry(name))
			return getEntry(name).asNumber();
		return null;
	}

	@Override
	public GlyphProperty getScope()
	{
		// Reads S directly instead of through getAttribute, so there is no hasEntry check and no
		// null result here for a missing key; whatever getEntry does for an absent key applies.
		return getEntry("S").asNumber();

	}

	@Override
	public void setScope(GlyphProperty value)
	{
		setEntry("S", value);
	}

	@Override
	public GlyphProperty getTitle()
	{
		return getAttribute("T");
	}

	@Override
	public void setTitle(GlyphProperty value)
	{
		setEntry("T", value);
	}
	@Override
	public GlyphProperty getOwner()
	{
		return getAttribute("O");
	}

	@Override
	public void setOwner(GlyphProperty value)
	{
		setEntry("O", value);
	}

	@Override
	public GlyphProperty getAlignment()
	{
		return getAttribute("A");
	}

	@Override
	public void setAlignment(GlyphProperty value)
	{
		setEntry("A", value);
	}

	@Override
	public GlyphProperty getExtent()
	{
		return getAttribute("E");
	}

	@Override
	public void setExtent(GlyphProperty value)
	{
		setEntry("E", value);
	}
	@Override
	public GlyphProperty getVertical()
	{
		return getAttribute("V");
	}

	@Override
	public void setVertical(GlyphProperty value)
	{
		setEntry("V", value);
	}
	@Override
	public GlyphProperty getInline()
	{
		return getAttribute("I");
	}

	@Override
	public void setInline(GlyphProperty value)
	{
		setEntry("I", value);
	}
	@Override
	public GlyphProperty getColor()
	{
		return getAttribute("C");
	}

	@Override
	public void setColor(GlyphProperty value)
	{
		setEntry("C", value);
	}
	@Override
	public GlyphProperty getLayout()
	{
		return getAttribute("L");
	}

	@Override
	public void setLayout(GlyphProperty value)
	{
		setEntry("L", value);
	}
	@Override
	public GlyphProperty getRotation()
	{
		return getAttribute("R");
	}

	@Override
	public void setRotation(GlyphProperty value)
	{
		setEntry("R", value);
	}
	@Override
	public GlyphProperty getBorderStyle()
	{
		return getAttribute("B");
	}

	@Override
	public void setBorderStyle(GlyphProperty value)
	{
		setEntry("B", value);
	}
}
