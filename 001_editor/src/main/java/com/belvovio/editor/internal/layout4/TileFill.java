/*
 * Describes a tiled image fill by its alignment, flip, scale and offset. writeTo builds the image
 * fill's transform in steps: flip, then resolution and scale, then alignment translation, then
 * offset. Each step changes the fill's transform in turn, so reordering the calls changes where
 * tiles land. applyFill writes the same settings as an a:tile XML element. copy, equals and
 * hashCode all use the same six fields.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.PositionMapping;
import com.belvovio.editor.internal.markup.elements.XyAxisMode;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

class TileFill implements FillStyle
{
	/**
	 * Selects one of nine anchors as row*3+column: column 0/1/2 is left/center/right and row 0/1/2
	 * is top/middle/bottom. So 0 leaves the tile at the origin and 8 anchors it bottom-right; any
	 * other value throws when written.
	 */
	private int alignment;
	private double offsetX;
	/**
	 * Scale defaults to 1 so an unset tile keeps its image size.
	 */
	private double scaleX = 1;
	/**
	 * Passed unchanged to ImageFill.setFlip; only 0 to 3 are accepted.
	 */
	private int flip;
	private double offsetY;
	private double scaleY = 1;
	
	@Override
	public final FillStyle copy()
	{
		TileFill result = new TileFill();
		
		result.alignment = this.alignment;
		result.offsetX = this.offsetX;
		result.scaleX = this.scaleX;
		result.offsetY = this.offsetY;
		result.scaleY = this.scaleY;
		result.flip = this.flip;

		return result;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;

		if (!MapUtil.areSameType(this, obj))
			return false;

		TileFill tileFill = (TileFill)obj;
		// Any field added here must also be folded into hashCode so equal fills still hash alike.
		return tileFill.alignment == this.alignment &&
			tileFill.flip == this.flip &&
			NumberUtil.areEqual(tileFill.offsetX, this.offsetX) && 
			NumberUtil.areEqual(tileFill.scaleX, this.scaleX) && 
			NumberUtil.areEqual(tileFill.offsetY, this.offsetY) && 
			NumberUtil.areEqual(tileFill.scaleY, this.scaleY);
	}

	@Override
	public int hashCode()
	{
		return this.alignment ^ HashUtil.hash(this.offsetX) ^
			HashUtil.hash(this.scaleX) ^ HashUtil.hash(this.offsetY) ^
			HashUtil.hash(this.scaleY) ^ this.flip;
	}
	
	@Override
	public final void writeTo(ImageFill fill, DrawingState drawingState, ImageInfo2 info)
	{
		// Order matters: each step below changes the fill's transform in turn.
		applyFlip(fill);
		applyResolution(fill, info);
		renderTileRect(fill, drawingState, info);
		applyOffset(fill);
	}

	/** 
	 Translates the tile rectangle according to alignment.
	 
	
	 @param fill Image fill writer.
	*/
	private void renderTileRect(ImageFill fill, DrawingState drawingState, ImageInfo2 info)
	{
		float dx = 0;
		float dy = 0;

		// The tile is the image size times the scale, e.g. 100x50 at scaleX 2 and scaleY 1 becomes
		// 200x50.
		RectF tileRect = new RectF(0.0f, 0.0f, info.getWidth(), info.getHeight());
		Matrix3 resolutionMatrix = new Matrix3();
		resolutionMatrix.scale((float)scaleX, (float)scaleY, 1);
		tileRect = resolutionMatrix.transformRect(tileRect);
		// Center points are packed into a long; the low 32 bits hold the X value's float bits.
		long tileCenter = MapUtil.getCenter(tileRect);

		RectF trbgBounds = drawingState.getGeometry();
		// Only the geometry's size is kept, moved to the origin so both rectangles share a corner
		// and the offsets below are pure size differences.
		trbgBounds = new RectF(0.0f, 0.0f, trbgBounds.getWidth(), trbgBounds.getHeight());
		long trbgCenter = MapUtil.getCenter(trbgBounds);

		switch (this.alignment)
		{
			case 0: 
				break;
			case 1: 
				// Centers horizontally, e.g. background 300 wide and tile 200 wide gives 150 - 100
				// = 50.
				dx = Float.intBitsToFloat((int)trbgCenter) - Float.intBitsToFloat((int)tileCenter);
				break;
			case 2: 
				// Right alignment: 300 - 200 = 100 pushes the tile to the right edge.
				dx = trbgBounds.getRight() - tileRect.getRight();
				break;
			case 3: 
				dy = PointFactory.getY(trbgCenter) - PointFactory.getY(tileCenter);
				break;
			case 4: 
				dx = Float.intBitsToFloat((int)trbgCenter) - Float.intBitsToFloat((int)tileCenter);
				dy = PointFactory.getY(trbgCenter) - PointFactory.getY(tileCenter);
				break;
			case 5: 
				dx = trbgBounds.getRight() - tileRect.getRight();
				dy = PointFactory.getY(trbgCenter) - PointFactory.getY(tileCenter);
				break;
			case 6: 
				dy = trbgBounds.getBottom() - tileRect.getBottom();
				break;
			case 7: 
				dx = Float.intBitsToFloat((int)trbgCenter) - Float.intBitsToFloat((int)tileCenter);
				dy = trbgBounds.getBottom() - tileRect.getBottom();
				break;
			case 8: 
				dx = trbgBounds.getRight() - tileRect.getRight();
				dy = trbgBounds.getBottom() - tileRect.getBottom();
				break;
			default: 
				throw new IllegalArgumentException();
		}

		// Cases 0 and any axis not set leave dx or dy at 0, so that axis stays at the origin.
		fill.getTransform().translate(dx, dy, 1);
	}

	/** 
	 Applies pattern scale that is the result of resolution adjustment or scale factor.
	 
	 @param fill Image fill writer.
	*/
	private void applyResolution(ImageFill fill, ImageInfo2 info)
	{
		Matrix3 scaleFactorMatrix = new Matrix3();
		scaleFactorMatrix.scale((float)scaleX, (float)scaleY, 1);
		double resolutionScaleFactorX = 1, resolutionScaleFactorY = 1;
		// Converts image pixels to points, e.g. 96 dpi gives 72/96 = 0.75 and 72 dpi gives 1.
		resolutionScaleFactorX = 1.0 / info.getHorizontalResolution() * 72;
		resolutionScaleFactorY = 1.0 / info.getVerticalResolution() * 72;

		// Scale and resolution combine on one matrix, e.g. scaleX 2 at 144 dpi gives 2 * 0.5 = 1.
		scaleFactorMatrix.scale((float)resolutionScaleFactorX, (float)resolutionScaleFactorY, 1);
		fill.getTransform().multiply(scaleFactorMatrix, 1);
	}

	/** 
	 Sets the flipping of image fill.
	 
	 @param fill Image fill writer.
	*/
	private void applyFlip(ImageFill fill)
	{
		switch (this.flip)
		{
			case 0:
				fill.setFlip(0);
				break;
			case 1:
				fill.setFlip(1);
				break;
			case 2:
				fill.setFlip(2);
				break;
			case 3:
				fill.setFlip(3);
				break;
			default: 
				throw new IllegalArgumentException();
		}
	}

	/** 
	 Applies offset of tiles.
	 
	 @param fill Image fill writer.
	*/
	private void applyOffset(ImageFill fill)
	{
		Matrix3 offsetMatrix = new Matrix3();
		// Offsets are applied last, as raw values without the alignment or resolution scaling.
		offsetMatrix.translate((float)offsetX, (float)offsetY, 1);
		fill.getTransform().multiply(offsetMatrix, 1);
	}

	@Override
	public final void applyFill(DocumentXmlWriter writer)
	{
		// Format type 2 changes how PercentParser formats the scale values below.
		boolean isOwp = writer.getFormatType() == 2;

		writer.writeStartElement("a:tile");
		writer.writeDoubleAttribute("tx", this.offsetX);
		writer.writeDoubleAttribute("ty", this.offsetY);
		writer.writeAttribute("sx", PercentParser.formatLength(this.scaleX, isOwp));
		writer.writeAttribute("sy", PercentParser.formatLength(this.scaleY, isOwp));
		writer.writeAttribute("flip", XyAxisMode.format(this.flip));
		writer.writeAttribute("algn", PositionMapping.formatPosition((byte) this.alignment));
		writer.writeEndElement("a:tile");
	}

	@Override
	public final int getFillType()
	{
		// Type code 2 identifies this fill as a tile fill.
		return 2;
	}

	final int getAlignment()
	{
		return this.alignment;
	}
	final void setAlignment(int value)
	{
		this.alignment = value;
	}

	final void setFlip(int value)
	{
		this.flip = value;
	}

	final void setScaleX(double value)
	{
		this.scaleX = value;
	}

	final void setScaleY(double value)
	{
		this.scaleY = value;
	}

	final void setOffsetX(double value)
	{
		this.offsetX = value;
	}

	final void setOffsetY(double value)
	{
		this.offsetY = value;
	}
}
