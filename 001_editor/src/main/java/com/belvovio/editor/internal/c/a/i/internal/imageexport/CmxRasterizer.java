/*
 * Lays out the page of a vector image as a layout page. The rasterize method picks an effective
 * positioning, derives an output size and a clip rectangle from it, and sizes the page with
 * borders. It then renders into the page through renderPage, which builds a transform from clip,
 * scale and borders and runs the image's page through a renderer. The handle renderPage returns is
 * kept in renderHandle until releaseManagedResources disposes it. The variant decides the
 * background rule and whether bk.a.a is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.ICmxImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.CmxRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.PositioningTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cE;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class CmxRasterizer extends com.belvovio.editor.internal.c.a.i.internal.bk.a
{

	public CmxRasterizer(ICmxImage image, int variant)
	{
		this.image = image;
		this.variant = variant;
	}

	// Rasterizes the image into a page.
	@Override
	public com.belvovio.editor.internal.c.a.i.internal.layout.D a(VectorRasterizationOptions options, Rectangle exportBounds)
	{
		CmxRasterizationOptions cmxOptions = a(CmxRasterizationOptions.class, options);

		SizeF boundsSize = new SizeF();
		RectangleF rootGroupClipRectangle = new RectangleF();
		RectangleF boundBox = new RectangleF();

		int effectivePositioning = cmxOptions.getPositioning();

		// When getCmxPage().a() is true, positioning 1 falls back to 2, so the options' page size
		// is ignored in favour of the page's bound box.
		if(this.image.getCmxPage().a() && effectivePositioning == 1)
		{
			effectivePositioning = 2;
		}

		switch(effectivePositioning)
		{
			case 0:
				// Use specified size and image size for resize.
				if(exportBounds.a())
				{
					boundsSize.setWidth(exportBounds.getWidth());
					boundsSize.setHeight(exportBounds.getHeight());

					rootGroupClipRectangle = new RectangleF();
					rootGroupClipRectangle.setX(-(this.image.getWidthF() * 96 / 2));
					rootGroupClipRectangle.setY((this.image.getHeightF() * 96) / 2 - exportBounds.getHeight());
					rootGroupClipRectangle.setWidth(exportBounds.getWidth());
					rootGroupClipRectangle.setHeight(exportBounds.getHeight());
				}
				else
				{
					// Save page size for rasterization
					boundsSize.setWidth(this.image.getWidthF() * 96);
					boundsSize.setHeight(this.image.getHeightF() * 96);

					// Use image size for clipping
					rootGroupClipRectangle = new RectangleF();
					// Without export bounds, the clip is the whole image centred on the origin: a
					// width of 10 spans -480 to 480, or -5 to 5 after the division.
					rootGroupClipRectangle.setX(-(boundsSize.getWidth() / 2));
					rootGroupClipRectangle.setY(-(boundsSize.getHeight() / 2));
					rootGroupClipRectangle.setWidth(boundsSize.getWidth());
					rootGroupClipRectangle.setHeight(boundsSize.getHeight());
				}

				// Dividing by 96 returns the clip to image units, which renderPage uses as the
				// unscaled size when there are no export bounds.
				RectangleF.op_Division(rootGroupClipRectangle, 96f).CloneTo(rootGroupClipRectangle);

				break;
			case 1:
				// Positioning 1 clips to the image centred on the origin directly in image units,
				// while the output size comes from the requested page size.
				float pageWidth = this.image.getWidthF();
				float pageHeight = this.image.getHeightF();

				// Use image size for clipping
				rootGroupClipRectangle = new RectangleF();
				rootGroupClipRectangle.setX(-pageWidth / 2);
				rootGroupClipRectangle.setY(-pageHeight / 2);
				rootGroupClipRectangle.setWidth(pageWidth);
				rootGroupClipRectangle.setHeight(pageHeight);

				// Use specified size for cropping
				boundsSize.setWidth(options.getPageWidth());
				boundsSize.setHeight(options.getPageHeight());
				break;
			case 2:
				this.image.getCmxPage().getBoundBox().CloneTo(boundBox);

				// A bound box of zero width or height is replaced by the full page rectangle at
				// the origin.
				if(boundBox.getWidth() == 0 || boundBox.getHeight() == 0)
				{
					boundBox = new RectangleF(0, 0, image.getCmxPage().getWidth(), image.getCmxPage().getHeight());
				}

				RectangleF origBB = new RectangleF(
					bC.b(boundBox.getLeft(), boundBox.getRight()),
					bC.b(boundBox.getTop(), boundBox.getBottom()),
					bC.a(boundBox.getWidth()),
					bC.a(boundBox.getHeight()));

				// Export bounds fix the output size when present; otherwise the normalised bound
				// box is multiplied by 96.
				if(exportBounds.a())
				{
					boundsSize.setWidth(exportBounds.getWidth());
					boundsSize.setHeight(exportBounds.getHeight());
				}
				else
				{
					boundsSize.setWidth(origBB.getWidth() * 96);
					boundsSize.setHeight(origBB.getHeight() * 96);
				}

				float d = 0.010416667F;
				float l = (float) origBB.getX() + d;
				float t = (float) origBB.getY();

				// Offset X and shrink width and height by one pixel (1/96 inch).
				rootGroupClipRectangle = new RectangleF(l, t, origBB.getWidth() - d, origBB.getHeight() - d);
				break;
			default:
				throw new NotSupportedException(aV.a("Specified positioning type is not supported: {0}",
					new Object[] { EnumExtensions.toString(PositioningTypes.class, cmxOptions.getPositioning()) }));
		}

		com.belvovio.editor.internal.c.a.i.internal.layout.D page = new com.belvovio.editor.internal.c.a.i.internal.layout.D(
				(float) com.belvovio.editor.internal.c.a.i.internal.kv.m.d(boundsSize.getWidth() + options.getBorderX() * 2, 96.0), 
				(float) com.belvovio.editor.internal.c.a.i.internal.kv.m.d(boundsSize.getHeight() + options.getBorderY() * 2, 96.0));

		// The handle is kept so that releaseManagedResources can dispose it later.
		this.renderHandle = renderPage(page, boundsSize.getWidth(), boundsSize.getHeight(), rootGroupClipRectangle, cmxOptions, exportBounds);

		// Variants other than 1 pass the page, the image and kx.d.bG to bk.a.a.
		if (this.variant != 1)
			com.belvovio.editor.internal.c.a.i.internal.bk.a.a(page, (Image) this.image, com.belvovio.editor.internal.c.a.i.internal.kx.d.bG);

		return page;
	}


	@Override
	protected void a(VectorRasterizationOptions options)
	{
		if(options.getPositioning() == 1)
		{
			super.a(options);
		}
	}

	private final ICmxImage image;

	private IDisposable renderHandle;

	private final int variant;

	@Override
	protected void releaseManagedResources()
	{
		// The field is nulled after disposal, so a second release finds nothing and disposes
		// nothing.
		IDisposable d = this.renderHandle;
		if(d != null)
		{
			d.dispose();
			this.renderHandle = null;
		}
		super.releaseManagedResources();
	}

	private IDisposable renderPage(com.belvovio.editor.internal.c.a.i.internal.layout.D resultPage, float width, float height, 
			RectangleF clip, CmxRasterizationOptions options, Rectangle exportBounds) 
	{
		com.belvovio.editor.internal.c.a.i.internal.kI.j canvas = new com.belvovio.editor.internal.c.a.i.internal.kI.j();
		resultPage.a(canvas);
		com.belvovio.editor.internal.c.a.i.internal.kx.d backgroundColor = new com.belvovio.editor.internal.c.a.i.internal.kx.d(options.getBackgroundColor().toArgb());
		// Variant 0 adds a full-page background only when kx.d.d holds against kx.d.bG, and
		// variant 1 only when backgroundColor.f() is false. Other variants get none.
		if(variant == 0 && com.belvovio.editor.internal.c.a.i.internal.kx.d.d(backgroundColor, com.belvovio.editor.internal.c.a.i.internal.kx.d.bG) || variant == 1 && !backgroundColor.f())
		{
			com.belvovio.editor.internal.c.a.i.internal.layout.F backgroundRect = com.belvovio.editor.internal.c.a.i.internal.layout.F.a(new cE(0.0F, 0.0F, resultPage.b(), resultPage.f()));
			backgroundRect.a(new com.belvovio.editor.internal.c.a.i.internal.kx.p(backgroundColor));
			canvas.a((com.belvovio.editor.internal.c.a.i.internal.kI.z) backgroundRect);
		}
		float widthInPoints = (float) com.belvovio.editor.internal.c.a.i.internal.kv.m.d(width, 96.0);
		float heightInPoints = (float) com.belvovio.editor.internal.c.a.i.internal.kv.m.d(height, 96.0);
		float offsetXInPoints = (float) com.belvovio.editor.internal.c.a.i.internal.kv.m.d(options.getBorderX(), 96.0);
		float offsetYInPoints = (float) com.belvovio.editor.internal.c.a.i.internal.kv.m.d(options.getBorderY(), 96.0);

		// With export bounds, the unscaled size is the export size over 96, so a width of 480
		// gives 5. Otherwise it is the clip size in image units.
		float originalWidth = exportBounds.a() ? exportBounds.getWidth() / 96.0F : clip.getWidth();
		float originalHeight = exportBounds.a() ? exportBounds.getHeight() / 96.0F : clip.getHeight();

		float scaleX = widthInPoints / originalWidth;
		float scaleY = heightInPoints / originalHeight;

		com.belvovio.editor.internal.c.a.i.internal.kx.k transform = new com.belvovio.editor.internal.c.a.i.internal.kx.k();
		// The transform receives the border offsets, then scaleX with scaleY negated, then the
		// negated clip origin with the clip height also subtracted from y. With export bounds it
		// also receives their x over 96, negated, and their y over 96.
		transform.b(offsetXInPoints, offsetYInPoints, 0);
		transform.a(scaleX, -scaleY, 0);
		transform.b(-clip.getX(), -clip.getY() - clip.getHeight(), 0);
		if(exportBounds.a())
			transform.b(-(float)exportBounds.getX() / 96, (float)exportBounds.getY() / 96, 0);

		com.belvovio.editor.internal.c.a.i.internal.ck.b clonner = com.belvovio.editor.internal.c.a.i.internal.ck.a.a(
			((Image)image).h());

		com.belvovio.editor.internal.c.a.i.internal.bR.b renderer = new com.belvovio.editor.internal.c.a.i.internal.bR.b(options.getResolutionSettings(), clonner, options);
		renderer.a(transform);
		com.belvovio.editor.internal.c.a.i.internal.kI.j canvas2 = renderer.b();

		com.belvovio.editor.internal.c.a.i.internal.layout.F clipRect;
		// With a positive border, a clip rectangle at the border offsets and of the content size
		// is set, and transform.k() is passed to canvas2.b().b. Without borders the inner canvas
		// receives a null clip.
		if(offsetXInPoints > 0 || offsetYInPoints > 0)
		{
			clipRect = com.belvovio.editor.internal.c.a.i.internal.layout.F.a(new cE(offsetXInPoints, offsetYInPoints, widthInPoints, heightInPoints));
			canvas2.a(clipRect);
			canvas2.b().b(transform.k());
		}
		else
		{
			clipRect = null;
			canvas2.a(clipRect);
		}

		// The page goes through the renderer, and renderer.y() is called before renderer.k() is
		// added to the outer canvas.
		com.belvovio.editor.internal.c.a.i.internal.bR.c.a(image.getCmxPage()).a(renderer);
		renderer.y();

		canvas.a(renderer.k());
		return clonner.a();
	}
}
