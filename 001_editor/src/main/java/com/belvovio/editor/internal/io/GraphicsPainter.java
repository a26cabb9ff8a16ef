package com.belvovio.editor.internal.io;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;

/**
 * {@link Renderer} that draws on a {@link RenderContext2} surface.
 */
public class GraphicsPainter extends Renderer
{
	protected GraphicsState savedState;

	/**
	 * Holds the surface transform between renderObject and applyObject. It is null until
	 * renderObject has run.
	 */
	protected Matrix2 savedMatrix;

	public GraphicsPainter()
	{
		this.savedState = null;
		this.savedMatrix = null;
	}

	/**
	 * Saves the current surface transform.
	 *
	 * @param record The target record.
	 * @param context The target context.
	 */
	@Override
	public void renderObject(EmfRecord2 record, DeviceContext context)
	{
		// Only one transform is kept, so a second call before applyObject replaces the first.
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		this.savedMatrix = renderContext2.getTransform10();
	}

	/**
	 * Restores the saved surface transform.
	 *
	 * @param record The target record.
	 * @param context The target context.
	 */
	@Override
	public void applyObject(EmfRecord2 record, DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		// Reapplies the transform from the last renderObject call. Before any such call, this
		// passes null.
		renderContext2.setTransform14(this.savedMatrix);
	}

	/**
	 * Render object using parent renderer.
	 *
	 * @param record The target record.
	 * @param parentRenderer The parent renderer.
	 * @param context The target context.
	 */
	@Override
	public void renderObjectWithParent(EmfRecord2 record, TileRenderer parentRenderer, DeviceContext context)
	{
		final RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		paintInternal(record, parentRenderer, renderContext2, context);
	}

	/**
	 * Order matters. The transform is read before endLayer and set again after addShape, then the
	 * device matrix is appended. The source region is mapped through that matrix's inverse so the
	 * clip sits in the same space as the transformed surface before the parent renderer draws.
	 */
	private void paintInternal(EmfRecord2 record, TileRenderer parentRenderer, RenderContext2 renderContext2, DeviceContext context)
	{
		Matrix2 transform = renderContext2.getTransform10();
		renderContext2.endLayer();
		renderContext2.addShape(context.getSourceClip().copy());
		renderContext2.setTransform14(transform);
		renderContext2.applyTransform(context.computeMatrix());
		ClipRegion sourceClip = context.getSourceRegion().copy();
		Matrix2 revertMatrix = context.computeMatrix();
		revertMatrix.invert();
		sourceClip.applyMatrix(revertMatrix);
		MatrixBuilder.clip(renderContext2, sourceClip);
		parentRenderer.applyEffect(record, context);
	}

	/**
	 * Creates geometry.
	 *
	 * @param context The target context.
	 */
	@Override
	public ClipRegion createGeometry(DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		// The shape is put through the current transform so the returned geometry is in
		// transformed coordinates.
		ClipRegion clipRegion = renderContext2.getShape();
		clipRegion.applyMatrix(renderContext2.getTransform10());
		return clipRegion;
	}

	/**
	 * Computes the bounds.
	 *
	 * @param region The region.
	 * @param context The graphics context.
	 */
	@Override
	public Rectangle2 computeBounds(ClipRegion region, DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		// The float bounds on this surface are turned into an integer rectangle.
		return Rectangle2.fromRectangleF(region.boundsFor(renderContext2).copyRect());
	}

	/**
	 * Renders the image.
	 *
	 * @param image The image.
	 * @param bound The bound.
	 * @param context The graphics context.
	 */
	@Override
	public void renderImage(TransformablePaint image, Rectangle2 bound, DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		renderContext2.fillImageWithMode(image, (bound).copy());
	}

	/**
	 * Renders the bitmap.
	 *
	 * @param bitmap The bitmap.
	 * @param boundsSource The source bounds.
	 * @param boundsTarget The target bounds.
	 * @param attributes The image attributes.
	 * @param context The device context.
	 */
	@Override
	public void renderBitmap(RasterBitmap bitmap, Rectangle2 boundsSource, Rectangle2 boundsTarget, ImageAttributes2 attributes, DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		renderContext2.setOriginY(2);
		renderContext2.setFlags(7);
		// The source stays an integer rectangle, while the target position and size are passed as
		// floats.
		renderContext2.drawImageTransformedF((ImageBase)bitmap, boundsSource.copy(), (float)boundsTarget.getX(), (float)boundsTarget.getY(), (float)boundsTarget.getWidth(), (float)boundsTarget.getHeight(), 2, attributes);
	}

	/**
	 * Restores state.
	 *
	 * @param state The state.
	 * @param context The target context.
	 */
	@Override
	public void restoreState(GraphicsState state, DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		renderContext2.setFormat(state);
	}

	/**
	 * Returns the current graphics state.
	 *
	 * @param context The target context.
	 */
	@Override
	public GraphicsState createState(DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		return renderContext2.getFormat();
	}

	/**
	 * Creates the clip.
	 *
	 * @param bounds The bounds.
	 * @param context The target context.
	 */
	@Override
	public RectangleF2 createClip(Rectangle2 bounds, DeviceContext context)
	{
		return computeBox(bounds.copy(), context, (RenderContext2)context.getSurface());
	}

	/**
	 * Returns the bounding box of the rectangle after the surface transform. For example, a 10x10
	 * rectangle under a 2x scale gives a 20x20 box.
	 */
	public static RectangleF2 computeBox(Rectangle2 bounds, DeviceContext context, RenderContext2 renderContext2)
	{
		ClipRegion region = new ClipRegion(RectangleF2.fromBounds(bounds));
		region.applyMatrix(renderContext2.getTransform10());
		return region.boundsFor(renderContext2);
	}
}
