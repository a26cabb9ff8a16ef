/*
 * Collects pixel rectangles from a partial loader into a JPEG encoder's planar buffers and writes
 * the finished JPEG to a stream. Each byte-array `process` call spreads interleaved channel bytes
 * into one plane per channel and adds the rectangle's pixels to a running counter that persists
 * across calls. When the counter equals the area of the image bounds captured by the constructor,
 * the right and bottom edges are extended to whole blocks and `saveJpeg` writes the output. The
 * encoder state and pixel planes come from the caller and are shared with the encoder that does
 * the final encoding.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegConstants;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.encodingcontrollers.JpegEncodingController;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public class JpegSaver implements IPartialRawDataLoader {
	private final JpegStream stream;

	private JpegOptions jpegOptions;

	private final PixelDataFormat pixelDataFormat;
	private JpegEncodingController encoder;
	private int processIdx;
	private Rectangle imageBounds = new Rectangle();

	public JpegSaver(JpegStream stream, JpegOptions jpegOptions, RasterImage image, PixelDataFormat pixelDataFormat,
			JpegEncodingController encoder) {
		this.stream = stream;
		this.jpegOptions = jpegOptions;
		this.pixelDataFormat = pixelDataFormat;

		processIdx = 0;
		// Fills `imageBounds` from the image's bounds; the completion test and the edge padding
		// later read only this snapshot.
		image.getBounds().CloneTo(imageBounds);

		// A null options argument is replaced with a default `JpegOptions` instance.
		if (this.jpegOptions == null) {
			this.jpegOptions = new JpegOptions();
		}

		this.encoder = encoder;
	}

	public void process(Rectangle rectangle, int[] data, Point location, Point bottomRightBound) {
		throw new NotImplementedException();
	}

	@Override
	public void process(Rectangle rectangle, byte[] data, Point location, Point bottomRightBound) {
		for (int i = rectangle.getTop(); i < rectangle.getBottom(); i++) {
			for (int j = rectangle.getLeft(); j < rectangle.getRight(); j++) {
				for (int k = 0; k < pixelDataFormat.getChannelsCount(); k++) {
					// Planes use a row stride of `widthInBlocks * BlockSize`; if that stride is
					// 24, pixel (row 2, col 5) lands at 53. The source offset uses the row
					// relative to the rectangle's top, and `& 255` turns signed bytes into 0..255.
					encoder.getPixels()[k][i * encoder.getState().getWidthInBlocks() * JpegConstants.BlockSize + j] =
							(short) (data[pixelDataFormat.getChannelsCount() * (rectangle.getWidth() * (i - rectangle.getTop()) + j) + k] & 255);
				}

				// Counts pixels across all calls; output is written only when the sum equals the
				// image area exactly, so rectangles that overlap or leave gaps change when, or
				// whether, saving happens.
				processIdx++;
			}
		}

		// Once the whole image is received, pad it to full blocks and write it out
		if (processIdx == imageBounds.getWidth() * imageBounds.getHeight()) {
			for (int i = 0; i < imageBounds.getHeight(); i++) {
				// Copies the last real column into every padding column to the right, so edge
				// blocks hold repeated data.
				for (int j = imageBounds.getRight(); j < encoder.getState().getWidthInBlocks() * JpegConstants.BlockSize; j++) {
					for (int k = 0; k < pixelDataFormat.getChannelsCount(); k++) {
						encoder.getPixels()[k][i * encoder.getState().getWidthInBlocks() * JpegConstants.BlockSize + j] =
								encoder.getPixels()[k][i *
										encoder.getState().getWidthInBlocks() * JpegConstants.BlockSize + imageBounds.getRight() - 1];
					}
				}
			}

			// Copies the whole padded last image row into each padding row below it, up to
			// `heightInBlocks * BlockSize`.
			for (int i = imageBounds.getBottom(); i < encoder.getState().getHeightInBlocks() * JpegConstants.BlockSize; i++) {
				for (int k = 0; k < pixelDataFormat.getChannelsCount(); k++) {
					System.arraycopy(encoder.getPixels()[k],
							(imageBounds.getBottom() - 1) *
									JpegConstants.BlockSize * encoder.getState().getWidthInBlocks(),
							encoder.getPixels()[k], i * JpegConstants.BlockSize * encoder.getState().getWidthInBlocks(),
							JpegConstants.BlockSize * encoder.getState().getWidthInBlocks());
				}
			}

			saveJpeg();
		}
	}

	@Override
	public void process(Rectangle rectangle, byte[] data, Point location, Point bottomRightBound,
			LoadOptions settings) {
		throw new NotImplementedException();
	}

	/**
	 * Writes every quantization table, each as a single-element array, then the frame header, then
	 * the encoded data, in that order.
	 */
	private void saveJpeg() {
		for (QTable t : encoder.getState().getQuantTables().getValues()) {
			QTable.write(stream, new QTable[]{t});
		}

		JpegFrame.write(stream, encoder.getState().getJpegFrame());
		encoder.encode(stream);
	}
}
