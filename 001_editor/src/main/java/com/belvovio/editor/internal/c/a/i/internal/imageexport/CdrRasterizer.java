/*
 * Lays out a vector image as a layout page. The public rasterize method converts the options and
 * builds the page through rasterizeWithLayout. For some variants it also passes the result to
 * bk.a.a, and it caches the result for getRasterizedImage. Layout builds a renderer over the page
 * image, picks a content size and element rectangle by positioning mode, scales the content, adds
 * an optional background, and nests the element in an inner canvas. The variant fixed at
 * construction decides both the background rule and the bk.a.a call.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.CdrImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.CdrImagePage;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.ICdrImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.CdrRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.PositioningTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cE;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public class CdrRasterizer extends com.belvovio.editor.internal.c.a.i.internal.bk.a
{

	/**
	 * Variant 1 skips the bk.a.a call and uses its own background test. Variant 0 uses a different
	 * test, and any other value gets no background but still gets the bk.a.a call.
	 */
	public CdrRasterizer(ICdrImage image, int variant)
	{
		this.source = image;
		this.variant = variant;
	}

	public final int getVariant()
	{
		return variant;
	}

	/**
	 * Null until rasterization has completed once; after that, it holds the page from the latest
	 * call.
	 */
	public final com.belvovio.editor.internal.c.a.i.internal.layout.D getRasterizedImage()
	{
		return rasterizedImage;
	}

	private com.belvovio.editor.internal.c.a.i.internal.layout.D rasterizedImage;

	private com.belvovio.editor.internal.c.a.i.internal.kx.d backgroundColor = com.belvovio.editor.internal.c.a.i.internal.kx.d.bG;

	// Rasterizes the image into a page and remembers the result.
	@Override
	public com.belvovio.editor.internal.c.a.i.internal.layout.D a(VectorRasterizationOptions options, Rectangle exportBounds)
	{
		CdrRasterizationOptions rasterizationOptions = a(CdrRasterizationOptions.class, options);

		com.belvovio.editor.internal.c.a.i.internal.layout.D result = rasterizeWithLayout(rasterizationOptions, exportBounds);

		// Variants other than 1 pass the page, the source and kx.d.bG to bk.a.a before the page is
		// cached.
		if (this.variant != 1)
			com.belvovio.editor.internal.c.a.i.internal.bk.a.a(result, (Image) this.source, com.belvovio.editor.internal.c.a.i.internal.kx.d.bG);

		this.rasterizedImage = result;
		return result;
	}

	private final ICdrImage source;

	private final int variant;

	@Override
	protected void a(VectorRasterizationOptions options)
	{
		// Only positioning 1 is forwarded to the base handling; other modes skip it.
		if (options.getPositioning() == 1)
		{
			super.a(options);
		}
	}

	private com.belvovio.editor.internal.c.a.i.internal.layout.D rasterizeWithLayout(CdrRasterizationOptions options, Rectangle exportBounds)
	{
		float scaleX = options.getScaleX();
		float scaleY = options.getScaleY();

		Image page = this.getPageImage();
		SizeF imageSize = Size.to_SizeF(page.getSize());
		// Stays true until the page is fully built, so the finally block closes the renderer only
		// after a failure. On success the renderer is left open.
		boolean manualDispose = true;

		com.belvovio.editor.internal.c.a.i.internal.bF.b renderer = new com.belvovio.editor.internal.c.a.i.internal.bF.b((ICdrImage)page, options);
		try
		{
			page.cacheData();
			renderer.p();

			com.belvovio.editor.internal.c.a.i.internal.kI.j originalElement = renderer.a().k();

			SizeF contentSize;
			RectangleF elementRectangle;
			switch (options.getPositioning())
			{
				case 0:
					// Positioning 0 takes the export bounds size when exportBounds.a() is true,
					// otherwise the page image size.
					contentSize = exportBounds.a() ? Size.to_SizeF(exportBounds.getSize()) : imageSize;
					elementRectangle = new RectangleF(0, 0, imageSize.getWidth(), imageSize.getHeight());

					if (page instanceof CdrImagePage)
					{
						CdrImage image = ((CdrImagePage)page).getParentImage();
						Size imageSize1 = new Size(image.getWidth(), image.getHeight());
						// A page inside a document is centred in its parent image: a parent width
						// of 800 and a page width of 600 put the element at x = 100.
						elementRectangle.setX((imageSize1.getWidth() - elementRectangle.getWidth()) / 2);
						elementRectangle.setY((imageSize1.getHeight() - elementRectangle.getHeight()) / 2);
					}
					break;
				case 1:
					// Positioning 1 takes the content size from the options' page width and
					// height, with the same centring as positioning 0.
					contentSize = new SizeF(options.getPageWidth(), options.getPageHeight());
					elementRectangle = new RectangleF(0, 0, imageSize.getWidth(), imageSize.getHeight());

					if (page instanceof CdrImagePage)
					{
						CdrImage image = ((CdrImagePage)page).getParentImage();
						Size imageSize1 = new Size(image.getWidth(), image.getHeight());
						elementRectangle.setX((imageSize1.getWidth() - elementRectangle.getWidth()) / 2);
						elementRectangle.setY((imageSize1.getHeight() - elementRectangle.getHeight()) / 2);
					}

					break;
				case 2:
					// Positioning 2 fits the layout to the rendered element. The rectangle comes
					// from the element via aL.f.a, and the content size comes from kv.m.a applied
					// to its width and height.
					elementRectangle = com.belvovio.editor.internal.c.a.i.internal.aL.f.a(new com.belvovio.editor.internal.c.a.i.internal.kI.h()
							.a((com.belvovio.editor.internal.c.a.i.internal.kI.z) originalElement));
					contentSize = new SizeF((float) com.belvovio.editor.internal.c.a.i.internal.kv.m.a(elementRectangle.getWidth()),
							(float) com.belvovio.editor.internal.c.a.i.internal.kv.m.a(elementRectangle.getHeight()));
					break;
				default:
					throw new NotSupportedException(aV.a("Specified positioning type is not supported: {0}",
							new Object[] { EnumExtensions.toString(PositioningTypes.class, options.getPositioning()) }));
			}

			// Scales apply to the content only, before borders. Content of 500 by 300 with scaleX
			// 2 and scaleY 1 gives 1000 by 300.
			SizeF pageSize =  new SizeF(contentSize.getWidth() * scaleX, contentSize.getHeight() * scaleY);

			// Each border is added on both sides before kv.m.d with 96.0, so borderX 10 adds 20 to
			// the width.
			com.belvovio.editor.internal.c.a.i.internal.layout.D resultPage = new com.belvovio.editor.internal.c.a.i.internal.layout.D(
					(float) com.belvovio.editor.internal.c.a.i.internal.kv.m.d(pageSize.getWidth() + options.getBorderX() * 2, 96.0), 
					(float) com.belvovio.editor.internal.c.a.i.internal.kv.m.d(pageSize.getHeight() + options.getBorderY() * 2, 96.0));
			com.belvovio.editor.internal.c.a.i.internal.kI.j canvas = new com.belvovio.editor.internal.c.a.i.internal.kI.j();
			resultPage.a(canvas);
			
			this.backgroundColor = new com.belvovio.editor.internal.c.a.i.internal.kx.d(options.getBackgroundColor().toArgb());
			// Variant 0 draws a background only when kx.d.d holds against kx.d.bG, and variant 1
			// only when backgroundColor.f() is false. The rectangle spans the full page and is
			// added to the outer canvas before the content canvas.
			if(variant == 0 && com.belvovio.editor.internal.c.a.i.internal.kx.d.d(this.backgroundColor, com.belvovio.editor.internal.c.a.i.internal.kx.d.bG) || variant == 1 && !this.backgroundColor.f())
			{
				com.belvovio.editor.internal.c.a.i.internal.layout.F backgroundRect = com.belvovio.editor.internal.c.a.i.internal.layout.F.a(new cE(0.0F, 0.0F, resultPage.g(), resultPage.h()));
				backgroundRect.a(new com.belvovio.editor.internal.c.a.i.internal.kx.p(backgroundColor));
				canvas.a((com.belvovio.editor.internal.c.a.i.internal.kI.z) backgroundRect);
			}
			com.belvovio.editor.internal.c.a.i.internal.kI.j canvas2 = new com.belvovio.editor.internal.c.a.i.internal.kI.j();
			canvas.a(canvas2);
			
			// The inner canvas gets the scaled size, borders, 96, the element rectangle and the
			// export bounds before the element itself is added.
			com.belvovio.editor.internal.c.a.i.internal.bf.a.a(canvas2, pageSize.getWidth(), pageSize.getHeight(), options.getBorderX(), options.getBorderY(), 96.0F,
				elementRectangle, RectangleF.to_RectangleF(exportBounds));
			canvas2.a(originalElement);
			manualDispose = false;
			return resultPage;
		}
		finally
		{
			if (manualDispose)
				renderer.close();
		}
	}

	// The first page for a whole document, otherwise the image itself.
	private Image getPageImage()
	{
		return source instanceof CdrImage ? ((CdrImage)source).getPages()[0] : (Image)source;
	}
}
