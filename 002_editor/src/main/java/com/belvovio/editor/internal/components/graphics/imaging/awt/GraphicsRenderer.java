/*
 * Draws an Image onto a Java2D Graphics2D. A VectorImage is rendered as a vector page through a
 * VectorRenderer; any other image is first converted to a BufferedImage. Constructors call
 * initialize to settle the options and create the render target, and the page or bitmap is built
 * on the first render call and reused afterwards. Each render changes the graphics transform, and
 * for vector pages the page size, then restores them. Objects created here are collected in a
 * DisposableList and released together.
 */
package com.belvovio.editor.internal.components.graphics.imaging.awt;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.TextRenderingHint;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.extensions.ImageExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.components.graphics.imaging.internal.vector.VectorPage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.nC.InstanceFactory;
import com.belvovio.editor.internal.components.graphics.imaging.internal.drawing.GraphicsContext;
import com.belvovio.editor.internal.components.graphics.imaging.internal.geometry.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.disposal.DisposableList;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class GraphicsRenderer  extends DisposableObject
{
	private final Image image;
	/**
	 * Holds the render target and any vector page created here; releaseManagedResources releases
	 * them all.
	 */
	private final DisposableList disposables = new DisposableList();
		
	/**
	 * At most one of bitmap and vectorPage is set, on the first render: vectorPage for VectorImage
	 * sources, bitmap otherwise.
	 */
	private BufferedImage bitmap;
	private VectorPage vectorPage;
	private ImageOptionsBase options;
	private com.belvovio.editor.internal.components.graphics.imaging.internal.rendering.VectorRenderer renderTarget;
		
	/**
	 * True when the rasterization background is opaque white (ARGB -1, all bits set); render then
	 * sets an InstanceFactory background on the drawing context.
	 */
	private boolean whiteBackground = false;
		
	/**
	 * With no options, initialize falls back to PngOptions.
	 */
	public GraphicsRenderer(Image image)
	{
		this.image = image;
		initialize();
	}
		
	/**
	 * The caller's options object is used and modified: initialize overwrites its smoothing mode
	 * and text hint, and may add rasterization options.
	 */
	public GraphicsRenderer(Image image, ImageOptionsBase options)
	{
		this.image = image;
		this.options = options;
		initialize();
	}
		
	/**
	 * initialize runs first, so options and its rasterization options are non-null here; the
	 * arguments then replace the defaults it set, and whiteBackground is recomputed from the given
	 * color.
	 */
	public GraphicsRenderer(Image image, Color backgroundColor, int smoothingMode, int textRenderingHint)
	{
		this.image = image;
		initialize();
			
		VectorRasterizationOptions rasterizationOptions = this.options.getVectorRasterizationOptions();
		rasterizationOptions.setBackgroundColor(backgroundColor);
		rasterizationOptions.setSmoothingMode(smoothingMode);
		rasterizationOptions.setTextRenderingHint(textRenderingHint);
			
		whiteBackground = backgroundColor.toArgb() == -1;
	}
		
	private void initialize()
	{
		ImageOptionsBase options = this.options;
		if (options == null)
		{
			// the returned default options are not used
			image.getDefaultOptions(new Object[]{
					Color.getWhite(),
					image.getWidth(),
					image.getHeight()
			});
		}
			
		// Falls back to PngOptions when none were supplied.
		if (options == null)
		{
			options = new PngOptions();
		}
		VectorRasterizationOptions rasterizationOptions = options.getVectorRasterizationOptions();
			
		// Missing rasterization options get a page size equal to the image's width and height.
		if (rasterizationOptions == null)
		{
			rasterizationOptions = new VectorRasterizationOptions();
			rasterizationOptions.setPageWidth(image.getWidth());
			rasterizationOptions.setPageHeight(image.getHeight());
			options.setVectorRasterizationOptions(rasterizationOptions);
		}
			
		// These override any caller-supplied values; only the four-argument constructor sets its
		// own afterwards.
		rasterizationOptions.setSmoothingMode(2);
		rasterizationOptions.setTextRenderingHint(TextRenderingHint.ClearTypeGridFit);
			
		this.options = options;
			
		// One render target per renderer, registered so that disposing the renderer releases it.
		renderTarget = com.belvovio.editor.internal.components.graphics.imaging.internal.rendering.VectorRenderer.create();
		disposables.getItems().add(renderTarget);
			
		// Read back from the options, so a white background that came with caller-supplied options
		// is detected too.
		whiteBackground = this.options.getVectorRasterizationOptions()
				.getBackgroundColor().toArgb() == -1;
	}
		
	@Override
	protected void releaseManagedResources()
	{
		disposables.release();
	}
		
	public void render(Graphics2D graphics)
	{
		render(graphics, 1.0f);
	}
		
	public void render(Graphics2D graphics, float scale)
	{
		// The page or bitmap is created on the first call and kept, so later calls reuse it.
		if (vectorPage == null && bitmap == null)
		{
			if (image instanceof VectorImage)
			{
                vectorPage = image.createVectorPage(options, 1, Rectangle.getEmpty());
				disposables.getItems().add(vectorPage);
			}
			else
				bitmap = ImageExtensions.toJava(image);
		}
			
		if (vectorPage != null)
		{
			// The unscaled size and transform are saved for the finally block: at scale 2 a 100x50
			// page renders at 200x100, then is reset to 100x50.
			final SizeF2 defaultSize = vectorPage.getBounds().getSize();
			final AffineTransform defaultTransform = graphics.getTransform();
				
			try
			{
				vectorPage.setSize(new SizeF2(defaultSize.getWidth() * scale, defaultSize.getHeight() * scale));
				
				final GraphicsContext dc = GraphicsContext.fromGraphics(graphics);
				if (whiteBackground)
					dc.setBackground(InstanceFactory.getBackground());
					
				// The graphics transform is reset to identity; the original is passed to the
				// context as a Matrix, scaled, so positioning goes through dc.
				graphics.setTransform(new AffineTransform());
					
				final Matrix matrix = Matrix.fromTransform(defaultTransform);
				matrix.scale(scale, scale, 0);
				dc.setTransform(matrix);
					
				renderTarget.render(vectorPage, dc);
			}
			finally
			{
				// Restored even if rendering throws, so the caller's Graphics2D and the cached
				// page are left as they were.
				graphics.setTransform(defaultTransform);
				vectorPage.setSize(defaultSize);
			}
		}
		else if (bitmap != null)
		{
			final AffineTransform defaultTransform = graphics.getTransform();
				
			// Scaling is skipped when scale is within 1e-5 of 0 or of 1; at scale 0 the bitmap is
			// therefore drawn at natural size.
			if (Math.abs(scale) > 1.0e-05f && Math.abs(1.0f - scale) > 1.0e-05f)
			{
				final AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
					
				// preConcatenate yields defaultTransform × scale, so scaling applies first: at
				// scale 0.5 with a (10,10) translation, pixel (100,0) lands at (60,10).
				transform.preConcatenate(defaultTransform);
				graphics.setTransform(transform);
			}
				
			graphics.drawImage(bitmap, 0, 0, null);
			graphics.setTransform(defaultTransform);
		}
	}

	private void loadPage()
	{
		if (vectorPage == null && bitmap == null)
		{
			if (image instanceof VectorImage)
			{
				vectorPage = image.createVectorPage(options, 1, Rectangle.getEmpty());
				disposables.getItems().add(vectorPage);
			}
			else
				bitmap = ImageExtensions.toJava(image);
		}
	}

	private ImageOptionsBase createOptions()
	{
		ImageOptionsBase options = this.options;
		if (options == null)
		{
			// the returned default options are not used
			image.getDefaultOptions(new Object[]{
					Color.getWhite(),
					image.getWidth(),
					image.getHeight()
			});
		}

		if (options == null)
		{
			options = new PngOptions();
		}
		VectorRasterizationOptions rasterizationOptions = options.getVectorRasterizationOptions();

		if (rasterizationOptions == null)
		{
			rasterizationOptions = new VectorRasterizationOptions();
			rasterizationOptions.setPageWidth(image.getWidth());
			rasterizationOptions.setPageHeight(image.getHeight());
			options.setVectorRasterizationOptions(rasterizationOptions);
		}

		rasterizationOptions.setSmoothingMode(2);
		rasterizationOptions.setTextRenderingHint(TextRenderingHint.ClearTypeGridFit);

		return options;
	}
}
