/*
 * Holds the per-shape state used while one shape is turned into drawing output. The constructor
 * fixes the shape, its transform, geometry and text box layout. The renderer node, path, stroke,
 * fill and stroke width are built lazily on first request and can be dropped with releaseLarge or
 * releaseSmall, so the next request rebuilds them. Each renderer node created is appended to the
 * bitmap result, so the result grows by one node per rebuild.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.FillPlaceholder;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PathCommand;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ShapeRenderContext2
{
	private ShapeNode renderer;
	private Path2 settings;
	private long offset;
	private BoolPair clip;
	private boolean flipped;
	private PathCommand cache;
	private ShapeResult bitmap;
	private Object widthCache;
	private CharacterProperties stroke;
	private FillResult effect;
	private ShapeTransform transform;
	private boolean hasRotation;
	private GroupInfo geometry;
	private TextBoxLayout drawing;
	private ShapeLayoutInfo shapeSource;

	private IWarningCallback warningCallback;
	private Shape shape;

	ShapeRenderContext2(ShapeLayoutInfo source, ShapeTransform2 transform, IWarningCallback warningCallback)
	{
		// The field offset starts at zero; the local offset below is only used to build the
		// transform and geometry.
		this.offset = 0;

		source.getShape();
		long offset = source.getShape().getSizePacked();
		long size = source.getShape().getBoundsInPointsRect().getSizePacked();
		// A non-empty offset from the layout info replaces the shape's own size and bounds, using
		// the rotated bounds as the size.
		if (!UnitConverter.isEmpty(source.getOffset()))
		{
			offset = source.getOffset();
			size = source.getRotatedBounds();
		}

		this.shapeSource = source;
		this.warningCallback = warningCallback;
		this.shape = (Shape) this.shapeSource.getShape();
		this.transform = new ShapeTransform(this.shape, offset, transform);
		this.bitmap = new ShapeResult();
		this.geometry = StyleResolver2.createGeometry(this.shape, offset, size, this.transform);
		this.drawing = new TextBoxLayout(this.shape, this.transform, this.geometry);
	}

	final void resetDrawing()
	{
		this.drawing = new TextBoxLayout(this.shape, this.transform, this.geometry);
	}

	/**
	 * Clears the renderer, stroke and width cache as well as everything releaseSmall clears, so
	 * getRenderer next builds a new node with a newly resolved stroke and width.
	 */
	final void releaseLarge()
	{
		this.renderer = null;
		this.stroke = null;
		this.widthCache = null;
		releaseSmall();
	}

	final void releaseSmall()
	{
		this.settings = null;
		this.offset = 0;
		this.flipped = false;
		this.cache = null;
	}

	final ShapeTransform getTransform()
	{
		return this.transform;
	}

	final ShapeResult getBitmap()
	{
		return this.bitmap;
	}

	final void setBitmap(ShapeResult value)
	{
		this.bitmap = value;
	}

	/**
	 * The node takes its stroke and fill from the lazy getters, so creating it can also trigger
	 * stroke and fill resolution.
	 */
	private void initRenderer() throws Exception
	{
		ShapeNode drawing = new ShapeNode();
		this.renderer = drawing;
		drawing.setStroke(getStroke());
		drawing.setFill(getEffect());

		this.bitmap.addItem(drawing);
	}

	final ShapeNode getRenderer() throws Exception
	{
		if (this.renderer == null)
			initRenderer();
		return this.renderer;
	}

	private void initSettings() throws Exception
	{
		Path2 renderingPath = new Path2();
		this.settings = renderingPath;
		renderingPath.setClosed(false);
		// The path starts open and is filled from the renderer's layout data, so it requests the
		// renderer first.
		ListUtil.copyTo(getRenderer().getLayout().getData(), renderingPath);
	}

	final Path2 getSettings() throws Exception
	{
		if (this.settings == null)
			initSettings();
		return this.settings;
	}

	private void initStroke() throws Exception
	{
		// For a shape that is not stroked the stroke stays null, so each later getStroke call runs
		// this check again.
		if (!this.shape.getStroked())
		{
			this.stroke = null;
			return;
		}

		this.stroke = StyleResolver2.createStroke(this
						.shape.getStroke(), getStrokeWidth(), this.warningCallback
		);
	}

	final CharacterProperties getStroke() throws Exception
	{
		if (this.stroke == null)
			initStroke();
		return this.stroke;
	}

	private void initEffect() throws Exception
	{
		FillFormat2 style;
		// Fill is resolved only when the active fill is on and the shape is neither picture-like,
		// a hidden OLE shape, nor hidden by style; otherwise the fill is null.
		if ((style = shape.getActiveFill()).getOn() && !shape.isPictureLike() &&
				!isHiddenOleShape() && !StyleResolver2.isHiddenShape(shape))
		{
			// Rotation feeds the fill only when the shape rotates its fill with the object;
			// otherwise zero is used.
			float rotation = shape.getRotateWithObject() ? (float) shape.getRotation() : 0.0f;
			FillResult result = StyleResolver2.applyFill(style, geometry.getEndOffset(), rotation,
					transform, hasRotation, renderer);
			this.effect = result;
		}
		else
			effect = null;
	}

	private boolean isHiddenOleShape() throws Exception
	{
		Object state = shape.getDirectShapeAttr(443);
		boolean isNonForms =
				shape.getOleFormat() != null && shape.getOleFormat().getShapeExtension() != null &&
				!shape.getOleFormat().getShapeExtension().isForms2OleControlInternal();
		if (shape.isTextContainer() && isNonForms && state == null &&
				shape.hasRenderableImage())
		{
			return true;
		}
		return false;
	}

	final FillResult getEffect() throws Exception
	{
		// A placeholder fill counts as unresolved, so it is replaced by a full resolution on the
		// next request.
		if (this.effect == null || this.effect instanceof FillPlaceholder)
			initEffect();
		return this.effect;
	}

	final long getOffset()
	{
		return this.offset;
	}

	final BoolPair getClip()
	{
		return this.clip;
	}

	final void setOffsetAndClip(long offset, BoolPair clip)
	{
		this.offset = offset;
		this.clip = clip;
	}

	final boolean isFlipped()
	{
		return this.flipped;
	}

	final void setFlipped(boolean value)
	{
		this.flipped = value;
	}

	final PathCommand getCache()
	{
		return this.cache;
	}

	final void setCache(PathCommand value)
	{
		this.cache = value;
	}

	private float getStrokeWidth()
	{
		// The width is cached as a boxed float; a weight of 0.05 becomes 0.14, while 2.0 stays
		// 2.0.
		if (this.widthCache == null)
		{
			// Lazily computed, never less than 0.14.
			this.widthCache = (float) Math.max (this.shapeSource.getStrokeWeight (), 0.14);
		}

		return (Float) (this.widthCache);
	}

	public final Shape getShape()
	{
		return shape;
	}

	final IWarningCallback getWarningCallback() { return warningCallback; }

	/** Sets whether the shape has rotation. */
	final void setHasRotation(boolean hasRotation)
	{
		this.hasRotation = hasRotation;
	}

	public final GroupInfo getGeometry()
	{
		return geometry;
	}

	public final TextBoxLayout getDrawing()
	{
		return drawing;
	}
}
