package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.writers;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.TiffUtils;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.imageoptions.JpegOptions;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IAdvancedBufferProcessor;

/**
 * Wrapper to convert tiff stream to jpeg stream.
 */
public class JpegStreamWrapper
{
	// the width of the image.
	private final int imageWidth;

	// the height of the image.
	private final int imageHeight;

	// the processor to process the final bytes.
	private final IAdvancedBufferProcessor finalBufferProcessor;

	// the jpegImage.
	private final JpegImage imageFrame;

	// the number of samples to be processed.
	private int processIdx;

	public JpegStreamWrapper(int imageWidth, int imageHeight, IAdvancedBufferProcessor finalBufferProcessor, TiffOptions2 tiffOptions)
	{
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.finalBufferProcessor = finalBufferProcessor;
		// Countdown of pixels still to arrive. For a 100 x 50 image it starts at 5000, and the
		// JPEG is written only once saved rectangles have subtracted exactly 5000.
		this.processIdx = this.imageWidth * this.imageHeight;

		JpegOptions jpegOptions = new JpegOptions();
		// The JPEG colour type is derived from the TIFF photometric value rather than left at the
		// JpegOptions default.
		jpegOptions.setColorType(TiffUtils.tiffPhotometricToJpegColorSpace(tiffOptions.getPhotometricInterpretation()));

		this.imageFrame = new JpegImage(jpegOptions, imageWidth, imageHeight);
		this.imageFrame.setJfif(new JFIFData());
	}

	/**
	 * Converts the image.
	 *
	 * @param argbInput the argb input.
	 * @param rectangle area to process
	 */
	public void process(int[] argbInput, Rectangle rectangle)
	{
		this.imageFrame.savePixels(rectangle.Clone(), argbInput);
		// Rectangles must not overlap and must together cover the image; a total that passes zero
		// without hitting it means nothing is emitted.
		this.processIdx -= rectangle.getWidth() * rectangle.getHeight();

		// processIdx will be zero only on processing the last rectangle.
		if(this.processIdx == 0)
		{
			final MemoryStream stream = new MemoryStream();
			try
			{
				// The whole frame is encoded at once, so the processor gets every byte in one
				// buffer, then a single finishRows for all rows.
				this.imageFrame.save(stream);
				final byte[] bytes = stream.toArray();
				this.finalBufferProcessor.processBuffer(bytes, bytes.length);
				this.finalBufferProcessor.finishRows(this.imageHeight);
			}
			finally
			{
				if (stream != null)
				{
					stream.dispose();
				}
			}
		}
	}
}
