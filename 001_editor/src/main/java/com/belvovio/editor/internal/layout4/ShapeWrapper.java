/*
 * Wraps shape and inline math nodes behind one abstract interface, and create picks the adapter
 * class from the node type. resolveLayout reads a packed offset from positionSource into
 * cachedOffset only when the source is set and valid, then clears the source. Later calls
 * therefore keep the cached value until another source is assigned.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

abstract class ShapeWrapper 
{
	protected PositionSource positionSource;
	/**
	 * Stays 0 until resolveLayout reads an offset from a valid source.
	 */
	protected long cachedOffset = 0;
	
	static ShapeWrapper create(Node node) 
	{
		ShapeBase shape;
		OfficeMath math;
		int type = node.getNodeType();
		switch (type) 
		{
		// shape node types
		case 17:
		case 18:
			shape = (ShapeBase)node;
			// Markup language 1 selects DmlShapeAdapter; any other value uses ShapeNodeAdapter.
			if (shape.getMarkupLanguage() == 1) 
				return new DmlShapeAdapter(shape);
			else 
				return new ShapeNodeAdapter(shape);
		case 35:
			math = (OfficeMath) node;
			return new OfficeMathInline(math);
		default:
			// Any node type other than 17, 18 or 35 throws.
			throw new IllegalStateException("Unexpected node type.");
		}
	}

	abstract void setContext(PositionSource source);

	abstract double getHeight() throws Exception;

	abstract double getWidth() throws Exception;

	abstract Node getNode();

	abstract boolean isInline() throws Exception;

	abstract boolean isImage();

	boolean isComposite() 
	{
		return false;
	}

	abstract boolean hasImage() throws Exception;

	protected static boolean isImageShape(ShapeBase shape) throws Exception 
	{
		// Type 17 shapes return false without being cast to Shape.
		return shape.getNodeType() == 18 && ((Shape)shape).hasImage();
	}

	abstract boolean getHidden();

	abstract String getHRef();

	abstract String getTarget();

	abstract String getScreenTip();

	abstract boolean hasChildNodes();

	abstract boolean isWordArt();

	abstract boolean isBorderless();

	boolean isFixedSize() 
	{
		return false;
	}

	boolean isDecorative() 
	{
		return false;
	}

	abstract boolean hasChart();

	abstract boolean hasSmartArt();

	abstract int getWrapType();

	boolean isCropped() 
	{
		return false;
	}

	protected final void resolveLayout() throws Exception 
	{
		if (this.positionSource != null && this.positionSource.isValid()) 
		{
			this.cachedOffset = this.readOffset();
			if (this.isInlineWithSize()) 
			{
				// repack the value from its high word and its low float
				this.cachedOffset = UnitConverter.combine(UnitConverter.getHighWord(this.cachedOffset), Float.intBitsToFloat((int)this.cachedOffset));
			}
		}
		// Cleared whether or not the source was valid.
		this.positionSource = null;
	}

	protected long readOffset() throws Exception 
	{
		// Needs positionSource to be set, since buildLayout is given it directly.
		ShapeLayoutInfo layout = ShapeLayoutElement.buildLayout(this.positionSource);
		return layout.getLineColor().getSizePacked();
	}

	boolean isSelectable() 
	{
		return false;
	}

	private boolean isInlineWithSize() 
	{
		ShapeBase sb = MapUtil.cast(this.getNode(), ShapeBase.class);
		// True only for an inline ShapeBase whose node size is non-zero.
		if (sb == null) return false;
		else if (!sb.isInline()) return false;
		else if (NodeTypeChecker.getNodeSize(this.getNode()) == 0.0F) return false;
		else return true;
	}
}
