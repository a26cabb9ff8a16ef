/*
 * Collects ARGB pixel rectangles into one JPEG image of the given size and sends it to the sink as
 * a single buffer once every pixel has arrived. The constructor takes colour type, quality and
 * bits per channel from the image info, and for photometric 6 also the subsampling components.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageutils.YCbCrSubsamplingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegtypes.JpegColorTypes;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ShortTag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class JpegStripEncoder extends DisposableObject2
{
	private final IAdvancedBufferProcessor sink;
	private JpegImage2 encoder;
	/**
	 * Pixels still expected; a 100 by 50 image starts at 5000, and two 100 by 25 rectangles bring
	 * it to 0.
	 */
	private int pixelsRemaining;
	private final int width;
	private final int height;

	JpegStripEncoder(int width, int height, IAdvancedBufferProcessor sink, ImageInfo info, MemoryManager pool)
	{
		this.width = width;
		this.height = height;
		this.sink = sink;
		this.pixelsRemaining = this.height * this.width;

		ColorSettings encoderParams = new ColorSettings();
		encoderParams.setColorType(JpegColorTypes.fromPhotometric(info.getPhotometric()));
		encoderParams.setQuality(info.getQuality());
		// YCbCr: the subsampling factors come from tag 530
		if (info.getPhotometric() == 6)
		{
			encoderParams.setComponents(YCbCrSubsamplingFactory
					.createComponents(((ShortTag)info.getTag(530)).getShorts()));
		}
		// Only the first sample's bit depth is used.
		encoderParams.setBitsPerChannel((byte)info.getBitsPerSample()[0]);
		encoderParams
				.setCompressionType((encoderParams.getBitsPerChannel() & 0xff) == 8 ? 0 : 2);
		this.encoder = new JpegImage2(encoderParams, width, height);
		this.encoder.initialize(pool, false);
	}

	public void writePixels(int[] pixels, Rectangle2 rect)
	{
		this.encoder.saveArgb32Pixels(rect, pixels);
		this.pixelsRemaining -= rect.getWidth() * rect.getHeight();
		// Output happens only when the count lands exactly on zero, so rectangles that overlap or
		// exceed the image would skip it.
		if (this.pixelsRemaining == 0)
		{
			MemoryStream2 stream = new MemoryStream2();
			try
			{
				this.encoder.save(stream);
				byte[] buffer = stream.toArray();
				sink.processBuffer(buffer, buffer.length);
				// The whole image is reported as finished rows at once.
				sink.finishRows(this.height);
			}
			finally
			{
				stream.close();
			}
		}
	}

	@Override
	protected void releaseManagedResources()
	{
		// Nulling lets a repeated release skip the encoder.
		if (encoder != null)
		{
			encoder.dispose();
			encoder = null;
		}
		super.releaseManagedResources();
	}
}
