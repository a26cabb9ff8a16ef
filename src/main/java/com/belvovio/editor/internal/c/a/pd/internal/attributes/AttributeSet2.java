package com.belvovio.editor.internal.c.a.pd.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;

/**
 * Each getter and setter pair maps to one dictionary entry. In AttributeSetImpl, every getter
 * except getScope returns null when its entry is unset.
 */
interface AttributeSet2 extends ContentStream
{
	/**
	 Returns or set scope.
	 */
	GlyphProperty getScope();
	void setScope(GlyphProperty value);

	/**
	 Returns or set title.
	 */
	GlyphProperty getTitle();
	void setTitle(GlyphProperty value);

	/**
	 Returns or set owner.
	 */
	GlyphProperty getOwner();
	void setOwner(GlyphProperty value);

	/**
	 Returns an alignment.
	 */
	GlyphProperty getAlignment();
	void setAlignment(GlyphProperty value);

	/**
	 Returns an extent.
	 */
	GlyphProperty getExtent();
	void setExtent(GlyphProperty value);

	/**
	 Returns vertical.
	 */
	GlyphProperty getVertical();
	void setVertical(GlyphProperty value);

	/**
	 Returns or set inline.
	 */
	GlyphProperty getInline();
	void setInline(GlyphProperty value);

	/**
	 Returns a color.
	 */
	GlyphProperty getColor();
	void setColor(GlyphProperty value);

	/**
	 Returns or set layout.
	 */
	GlyphProperty getLayout();
	void setLayout(GlyphProperty value);

	/**
	 Returns or set rotation.
	 */
	GlyphProperty getRotation();
	void setRotation(GlyphProperty value);

	/**
	 Returns or set border style.
	 */
	GlyphProperty getBorderStyle();
	void setBorderStyle(GlyphProperty value);
}
