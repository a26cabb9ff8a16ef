/*
 * Encodes WebP output, animated when there is more than one frame, over several calls. beginExport
 * stores the WebPOptions. The first exportRaster call builds encoding options from the frame
 * bounds, creates a WebPWriter and writes the file header. Every call then writes its frame
 * through a FrameBuffer and widens frameBounds to the largest extent seen. endExport rewrites the
 * header if the frames outgrew the first frame, then finishes the writer. A single WebPImage frame
 * from a non-WebP source is saved as raw data instead.
 */
package com.belvovio.editor.internal.imageexport;

import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.webp.WebPImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.WebPOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbBuffer;
import com.belvovio.editor.internal.c.a.i.internal.imaging.RasterChecker;
import com.belvovio.editor.internal.c.a.i.internal.runtime.FloatMath;
import com.belvovio.editor.internal.webp.EncodingOptions;
import com.belvovio.editor.internal.webp.WebPWriter;
import com.belvovio.editor.internal.webp.frame.FrameBuffer;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Exporter to WebP image file format.
/// </summary>
public class WebPExporter extends RasterExporter
{
	@Override
	protected String getFormatName()
	{
		return "WebP";
	}

	@Override
	protected boolean canExport(Image image, ImageOptionsBase optionsBase)
	{
		return false;
	}

	@Override
	protected boolean supportsDirectWrite()
	{
		// The WebP cannot always be exported directly to file
		return false;
	}

	@Override
	protected void exportImage(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		throw new NotSupportedException();
	}

	private WebPWriter animationWriter;
	private WebPOptions options;
	/**
	 * Copy of the first frame's bounds, compared in endExport against the grown extent.
	 */
	private final Rectangle initialBounds = new Rectangle();
	/**
	 * Running extent of all frames: x and y come from the first frame, while width and height only
	 * grow.
	 */
	private Rectangle frameBounds = new Rectangle();
	private ArgbBuffer outputStream;

	@Override
	protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase, ExportContext context, Rectangle pageUnion, boolean useRasterization)
	{
		this.options = (WebPOptions)TypeHelper.tryCast(optionsBase, WebPOptions.class);
		// A null here means the options were not WebPOptions; this is rejected before any frame is
		// written.
		if (this.options == null)
			throw new ArgumentException("Expected WebPOptions.", "optionsBase");
	}

	@Override
	protected void endExport(boolean useRasterization, ExportContext context)
	{
		if (this.outputStream != null)
		{
			this.outputStream.close();
			this.outputStream = null;
		}

		if (this.animationWriter != null)
		{
			// Rewrite the header when the frames grew beyond the first frame's bounds.
			if (frameBounds.getWidth() > initialBounds.getWidth() || frameBounds.getHeight() > initialBounds.getHeight())
			{
				// Encoding options are rebuilt with the grown size and the file header is written
				// again before finishing.
				EncodingOptions opts = createFrameInfo(frameBounds, context);
				this.animationWriter.setOptions(opts);
				this.animationWriter.writeFile();
			}

			this.animationWriter.finish();
		}
	}

	@Override
	protected void exportRaster(ExportContext context, RasterImage image, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		final Image imageObj = this.getImage();
		// Shortcut for a single frame that is already a WebPImage while the exporter's image is
		// not. Its data is saved from position 0 of the stream, and animationWriter is left null
		// so endExport skips finishing.
		if ((context.getFrameCount() == 1) && (image instanceof WebPImage) && !(imageObj instanceof WebPImage))
		{
			stream.seek(0L, 0);
			image.saveData(stream);

			this.animationWriter = null;
			return;
		}

		// Only the first frame creates the writer; later frames reuse it, so frame index 0 must
		// arrive first.
		if (context.getFrameIndex() == 0)
		{
			EncodingOptions opts = createFrameInfo(bounds, context);

			if (imageObj instanceof RasterImage)
			{
				RasterImage source = (RasterImage)imageObj;

				// Alpha flag: set when the source image has any transparency.
				opts.setHasAlpha(source.hasTransparentColor() || source.hasAlpha());
			}

			// The writer is given the exporter image's processing settings, not those of the
			// frame.
			this.animationWriter = new WebPWriter(stream, opts, imageObj.getProcessingSettings());
			this.animationWriter.writeFile();

			// Both fields start from the first frame's bounds, so growth is measured from there.
			bounds.CloneTo(initialBounds);
			bounds.CloneTo(frameBounds);
		}

		IAnimationFrame animFrame = (IAnimationFrame)TypeHelper.tryCast(image, IAnimationFrame.class);

		// try-with-resources closes the frame buffer after each frame.
		try (FrameBuffer frameBuffer = new FrameBuffer(this.animationWriter.getFactory()))
		{
			frameBuffer.loadImage(image, context.getFrameCount() == 1);

			// Disposal method 1 means dispose to background; frames without animation data are disposed too.
			frameBuffer.setDisposeToBackground(animFrame == null || (animFrame.getDisposalMethod() == 1));

			RasterChecker.checkRaster(image, frameBuffer.getPixels(), bounds);
			this.animationWriter.writeImage(frameBuffer);

			frameBuffer.setPixels(null);
		}

		// Extent is size plus frame offset. Example: width 50 at left 30 gives 80, and frameBounds
		// width becomes max(previous, 80).
		int frameRight = bounds.getWidth();
		int frameBottom = bounds.getHeight();
		if (animFrame != null)
		{
			frameRight += animFrame.getFrameLeft();
			frameBottom += animFrame.getFrameTop();
		}

		frameBounds = new Rectangle(
				frameBounds.getX(), frameBounds.getY(),
				FloatMath.max(frameBounds.getWidth(), frameRight),
				FloatMath.max(frameBounds.getHeight(), frameBottom));
	}

	private EncodingOptions createFrameInfo(Rectangle bounds, ExportContext context)
	{
		EncodingOptions frameInfo = new EncodingOptions();
		// Animation is switched on only when there is more than one frame.
		frameInfo.setAnimated(context.getFrameCount() > 1);
		frameInfo.setWidth(bounds.getWidth());
		frameInfo.setHeight(bounds.getHeight());

		// WebP FourCC constant
		frameInfo.setFourCc(1448097880);

		// The stored options are serialized onto the frame info after size and FourCC are set.
		this.options.serialize(frameInfo);
		return frameInfo;
	}
}
