/*
 * Builds a PDF tiling pattern of type 1 from either an image brush or a gradient brush's mask
 * bytes taken from HatchBrushCache. The constructors fill in the tile's bytes, bounding box and
 * step. writeDictionaryEntries emits the pattern dictionary from these fields, and writeTo draws
 * the tile image before the base class writes the pattern.
 */
package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.s.internal.imaging.HatchBrushCache;
import com.belvovio.editor.internal.c.a.s.internal.streams.GraphicsCanvas;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class TilingPattern extends Pattern {

	/**
	 * Bitmap pattern constructor.
	 */
	public TilingPattern(PdfWriterContext context, ImageBrush bitmapBrush) {
		super(context);
		RasterBitmap rasterBitmap = null;
		boolean isImageRecognized = getDocument().tryGetBitmap(bitmapBrush.getImageData(), new RasterBitmap[] { rasterBitmap = rasterBitmap });

		// GraphicsCanvas is used when the document recognizes the image data as a bitmap;
		// otherwise the brush is wrapped in a plain RasterImage2.
		RasterImage2 bmp = isImageRecognized
				? new GraphicsCanvas(bitmapBrush)
				: new RasterImage2(bitmapBrush);
		try {
			// For pixel formats 4 and 5 the brush's original bytes are kept. Any other format is
			// re-encoded to format 5 through a memory stream.
			if (bmp.getPixelFormat() == 4 || bmp.getPixelFormat() == 5) {
				this.data = bitmapBrush.getImageData();
			} else {
				MemoryStream2 ms = new MemoryStream2();
				bmp.saveToStream(ms, 5);
				this.data = ArgumentGuard.toBytes(ms);
			}

			// Rasterizable images are then passed through decodeStream, which may re-encode the
			// bytes again depending on the document settings.
			if (RasterImage2.isRasterizable(bmp.getNativeImage())) {
				this.data = decodeStream(data);
			}

			this.bboxWidth = bmp.getWidth();
			this.bboxHeight = bmp.getHeight();

			// Bitmap tiles are always drawn as masks with the brush's matrix. The gradient
			// constructor leaves isMask false and matrix7 null.
			this.isMask = true;
			this.matrix7 = bitmapBrush.getMatrix();
			// For color type 4, each step is twice the value ge.w9 returns for the context scale
			// and the tile size, converted with TypeHelper.toInt. Otherwise the step equals the
			// tile size, so tiles sit edge to edge.
			if (bitmapBrush.getColorType() == 4) {
				this.xStep = TypeHelper.toInt(Float.valueOf(ge.w9(context.getContext().getScaleInfo().getScaleX(), (float) this.bboxWidth) * 2.0f), 13);
				this.yStep = TypeHelper.toInt(Float.valueOf(ge.w9(context.getContext().getScaleInfo().getScaleY(), (float) this.bboxHeight) * 2.0f), 13);
			} else {
				this.xStep = this.bboxWidth;
				this.yStep = this.bboxHeight;
			}
		} finally {
			if (bmp != null)
				bmp.dispose();
		}
	}

	/**
	 * Gradient pattern constructor.
	 */
	public TilingPattern(PdfWriterContext context, GradientBrush2 gradientBrush) {
		super(context);

		this.data = decodeStream(HatchBrushCache.getMask(gradientBrush));
		// Gradient tiles are fixed at 8x8 with a step of 8, so each mask repeats with no gap or
		// overlap.
		this.xStep = this.bboxWidth = 8;
		this.yStep = this.bboxHeight = 8;
	}

	private byte[] data;
	private Matrix2 matrix7;
	private boolean isMask;
	private int bboxWidth;
	private int bboxHeight;
	private int xStep;
	private int yStep;

	/**
	 * Writes pattern dictionary entries.
	 */
	@Override
	public void writeDictionaryEntries(PdfDictionaryWriter writer) {
		super.writeDictionaryEntries(writer);

		// A PaintType of 1 declares a colored tiling pattern, so the tile's content supplies its
		// own colors.
		writer.writeNameInt("/PaintType", 1);
		writer.writeNameInt("/TilingType", 3); // constant spacing, faster tiling
		writer.writeNameMatrix("/BBox", new RectangleF2(0.0F, 0.0F, this.bboxWidth, this.bboxHeight));
		writer.writeNameInt("/XStep", this.xStep);
		writer.writeNameInt("/YStep", this.yStep);

		writer.writeLine("/Resources");
		writer.beginDictionary();
		this.resources.writeTo(writer);
		writer.endDictionary();

		// The matrix entry is written last and comes from getPatternMatrix, which is null for
		// gradient patterns.
		this.writeMatrixEntry(writer);
	}

	@Override
	public void writeTo(PdfDictionaryWriter writer) {
		// The tile image is drawn into the rectangle (0,0,bboxWidth,bboxHeight), matching /BBox,
		// before the base class writes anything.
		this.shading.writeImagePattern(this.data, null, new RectangleF2(0.0F, 0.0F, this.bboxWidth, this.bboxHeight), null, this.isMask);

		super.writeTo(writer);
	}

	@Override
	protected int getPatternType() {
		return 1;
	}

	@Override
	protected Matrix2 getPatternMatrix() {
		return this.matrix7;
	}

	/**
	 * The data is re-encoded through RasterImage2 only when settings force it or no filter is set.
	 * Format 4 is kept as format 4 and any other format is saved as 5. In every other case the
	 * input array is returned unchanged.
	 */
	private byte[] decodeStream(byte[] data) {
		byte[] filteredData = data;
		if (this.getDocument().getSettings().isForced() || this.getDocument().getSettings().getFilter() == null) {
			RasterImage2 rasterImage = new RasterImage2(data);
			try {

				rasterImage.applyFilter(this.getDocument().getSettings().getFilter());
				MemoryStream2 stream = new MemoryStream2();
				try {
					if (rasterImage.getPixelFormat() == 4) {
						rasterImage.saveToStream(stream, 4);
					} else {
						rasterImage.saveToStream(stream, 5);
					}
					filteredData = stream.toArray();
				} finally {
					if (stream != null)
						stream.dispose();
				}
			} finally {
				if (rasterImage != null)
					rasterImage.dispose();
			}
		}

		return filteredData;
	}

}
