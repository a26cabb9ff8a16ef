/*
 * Holds a shape style with a z-index, a fill reference and a map of fills by name, and reports
 * itself as shape kind 11. Copying clones the shape through the base class and then copies the
 * fill reference, so the clone does not share it.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;

final class ShapeStyle2 extends AbstractShape implements ShapeStyle3
{
	private int zIndex;
	/** 
	 Fill reference of the style.
	*/
	private EmbeddedFontPart fillRef;

	@Override
	final AbstractShape copyShape(boolean cloneHierarchy, NodePairComparer recursionHelper)
	{
		// The base copy is cast back, so it must produce an instance of this same class.
		ShapeStyle2 cloned = (ShapeStyle2)super.copyShape(cloneHierarchy, recursionHelper);
		cloned.fillRef = this.fillRef.copy();
		return cloned;
	}

	@Override
	public final ShapeElement2 getFill()
	{
		// A new handler is built on every call, and no reference to this style is passed to it.
		return new FillShadingHandler();
	}

	@Override
	public final void setFill(ShapeElement2 value)
	{}

	@Override
	public final LineFormat2 getOutline()
	{
		return new LineFormat2();
	}

	@Override
	public final void setOutline(LineFormat2 value)
	{}

	@Override
	public final PropertySet getShadow()
	{
		return null;
	}

	@Override
	public final void setGeometry(PropertySet geometry)
	{}

	/** 
	 Z-index of the shape, defines order in which shape appear over each other.
	*/
	final int getZIndex()
	{
		return this.zIndex;
	}

	final void setZIndex(int value)
	{
		this.zIndex = value;
	}

	/** 
	 Fill reference of the style.
	*/
	final EmbeddedFontPart getFillRef()
	{
		return this.fillRef;
	}

	final void setFillRef(EmbeddedFontPart value)
	{
		this.fillRef = value;
	}

	@Override
	final int getShapeKind()
	{
		return 11;
	}

	/**
	 * getFillsByName returns this map itself, so callers that add entries change this style's own
	 * fills.
	 */
	private HashMap<String, EmbeddedFontPart> fillsByName = new HashMap<String, EmbeddedFontPart>();
	/** 
	 Fills by name.
	*/
	final HashMap<String, EmbeddedFontPart> getFillsByName()
	{
		return this.fillsByName;
	}
}
