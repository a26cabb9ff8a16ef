/*
 * Rewrites image XObject streams as Flate-compressed raw samples in order to make them smaller.
 * encodeIndexedImage turns an image with few colors into one index byte per pixel plus a palette,
 * which is stored as a separate xref entry referenced from an Indexed color space. encodeRgbImage
 * keeps three bytes per pixel and drops the fourth. encodeSoftMask replaces an SMask with a 1-bit
 * Mask and blends partly transparent pixels with white. Each of these methods locks the bitmap,
 * copies its pixels into a byte array, and reads every pixel as four bytes in blue, green, red
 * order. The shared helper setImageStream writes the compressed data and the image dictionary
 * keys.
 */
package com.belvovio.editor.internal.c.a.pd.internal.optimization;

import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.EncodableFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class ImageEncoder {
	/**
	 * The image is round-tripped through BMP so its pixels can be read as a locked bitmap; the
	 * method returns early without changing anything when there are more than 255 colors or the
	 * result would be larger.
	 */
	private void encodeIndexedImage(XImage img) {
		Dictionary2<Long, Integer> colors = new Dictionary2<Long, Integer>();
		MemoryStream2 idx = new MemoryStream2();
		MemoryStream2 ms = new MemoryStream2();

		img.save(ms.toOutputStream(), ImageType.getBmp());
		ms.setPosition(0);

		BitmapImage bmp = new BitmapImage(Bitmap2.fromStream(ms));
		BitmapBuffer data = bmp.lockPixels(new Rectangle3(0, 0, bmp.getWidth(), bmp.getHeight()), 1,
				bmp.getPixelFormat());
		try {
			byte[] pixels = new byte[data.getStride() * bmp.getHeight()];
			MarshalUtil.readArray(data.getBuffer(), pixels, 0, pixels.length);

			for (int y = 0; y < bmp.getHeight(); y++) {
				for (int x = 0; x < bmp.getWidth(); x++) {
					// Each pixel is 4 bytes wide; for example, with stride 40, y = 2 and x = 3 the
					// offset is 92, so blue is at byte 92, green at 93 and red at 94.
					int offset = data.getStride() * y + (x * 4);
					// Packs the pixel as 0xRRGGBB; for example, blue 0x10, green 0x20 and red 0x30
					// give 0x302010.
					long rgb = (((pixels[offset + 2] & 0xFF) << 16) | ((pixels[offset + 1] & 0xFF) << 8)
							| (pixels[offset] & 0xFF)) & 0xFFFFFFFFL;
					if (!colors.containsKey(rgb)) {
						// New colors take the current size as their index, so indexes are dense,
						// run from 0 to n-1, and follow the order in which colors are first seen.
						colors.set_Item(rgb, colors.size());
					}

					idx.writeByte((byte) colors.get_Item(rgb).intValue());
				}
			}

			// Too many colors for an indexed color space
			if (colors.size() > 255) {
				return;
			}

			// The map is inverted so that each palette index maps back to its opaque color.
			Dictionary2<Integer, Color2> palette = new Dictionary2<Integer, Color2>();
			for (KeyValuePair2<Long, Integer> entry : colors) {
				palette.set_Item(entry.getValue(), Color2.fromArgb(255, (int) ((long) entry.getKey() >> 16) & 0xFF,
						(int) ((long) entry.getKey() >> 8) & 0xFF, (int) (long) entry.getKey() & 0xFF).toColor());
			}

			MemoryStream2 ms2 = new MemoryStream2();
			// An Indexed lookup expects entry i at bytes 3i to 3i+2, so this loop must visit the
			// entries in index order.
			for (KeyValuePair2<Integer, Color2> entry : palette) {
				ms2.writeByte(entry.getValue().getRed());
				ms2.writeByte(entry.getValue().getGreen());
				ms2.writeByte(entry.getValue().getBlue());
			}

			ContentStream stream = img.getEngineImg();
			StreamFilter filter = FilterFactory.createFilter(2);
			EncodableFilter decoder = DecoderFactory.createDecoder(2);
			PageDictionary dict = new PageDictionary((DocumentContext) TypeHelper.castTo(stream, DocumentContext.class));

			byte[] encodedStream = decoder.encode(idx.toArray(), dict);

			// If the compressed index data is larger than what the stream already holds, the image
			// is left untouched and the palette work is thrown away.
			if (stream.getData().getLength() < encodedStream.length) {
				return;
			}
			// The color data is replaced only after the size check has passed; the dictionary keys
			// below then describe one 8-bit index per pixel.
			stream.getData().init(filter, dict, new MemoryStream2(encodedStream));

			stream.set("Filter", new PdfName("FlateDecode"));
			stream.set("Width", new GlyphProperty(bmp.getWidth()));
			stream.set("Height", new GlyphProperty(bmp.getHeight()));
			stream.set("BitsPerComponent", new GlyphProperty(8.0));
			stream.set("Type", new PdfName("XObject"));
			stream.set("Subtype", new PdfName("Image"));

			ObjectListener node = new ObjectListener(
					(DocumentContext) TypeHelper.castTo(stream, DocumentContext.class));
			// The palette stream becomes a new xref entry numbered with the table's current count,
			// so it must be added before the count changes again.
			PdfXrefEntry stream2 = new PdfXrefEntry(
					TypeHelper.castTo(stream, DocumentContext.class), stream.getXrefTable().getCount(),
					0, node);
			stream.getXrefTable().addEntry(stream2);

			node.set("Filter", new PdfName("FlateDecode"));
			dict = new PageDictionary((DocumentContext) TypeHelper.castTo(stream, DocumentContext.class));
			node.getData().init(filter, dict, new MemoryStream2(decoder.encode(ms2.toArray())));

			// The color space array holds Indexed, DeviceRGB, the palette size and a reference to
			// the palette stream entry.
			OperatorList node2 = new OperatorList(
					(DocumentContext) TypeHelper.castTo(stream, DocumentContext.class));
			node2.add((PdfObject) new PdfName("Indexed"));
			node2.add((PdfObject) new PdfName("DeviceRGB"));
			node2.add((PdfObject) new GlyphProperty(palette.size()));
			node2.add((PdfObject) stream2);

			PdfXrefEntry stream3 = new PdfXrefEntry(
					TypeHelper.castTo(stream, DocumentContext.class), stream.getXrefTable().getCount(),
					0, node2);
			// The image refers to the array directly, while stream3 also registers the same array
			// as its own xref entry.
			stream.set("ColorSpace", node2);
			stream.getXrefTable().addEntry(stream3);
		} finally {
			bmp.hasNext(data);
		}
	}

	/**
	 * Wraps the SMask stream in a separate XImage and decodes it through BMP, which gives the same
	 * 4-bytes-per-pixel layout as the main image.
	 */
	private static BitmapImage loadSoftMask(XImage img) {
		XImage temp = new XImage(img.getEngineImg().get("SMask").getStream());

		MemoryStream2 ms = new MemoryStream2();
		temp.save(ms.toOutputStream(), ImageType.getBmp());
		ms.setPosition(0);

		return new BitmapImage(Bitmap2.fromStream(ms));
	}

	/**
	 * colorSpace may be null, in which case no ColorSpace key is written, as the mask path does;
	 * isMask adds ImageMask true.
	 */
	private static void setImageStream(EngineImageRef stream, byte[] data, int width, int height, int bpc, String colorSpace,
			boolean isMask) {
		ContentStream imgStream = stream.getStream();
		StreamFilter filter = FilterFactory.createFilter(2);
		EncodableFilter decoder = DecoderFactory.createDecoder(2);
		PageDictionary dict = new PageDictionary(
				(DocumentContext) TypeHelper.castTo(imgStream, DocumentContext.class));

		// The encoder takes the dictionary along with the bytes, and the stream data is
		// initialised with the same filter and dictionary.
		byte[] encodedStream = decoder.encode(data, dict);
		imgStream.getData().init(filter, dict, new MemoryStream2(encodedStream));

		imgStream.put("Filter", new PdfName("FlateDecode"));
		imgStream.put("Width", new GlyphProperty(width));
		imgStream.put("Height", new GlyphProperty(height));
		imgStream.put("BitsPerComponent", new GlyphProperty(bpc));
		imgStream.put("Type", new PdfName("XObject"));
		imgStream.put("Subtype", new PdfName("Image"));

		if (colorSpace != null) {
			imgStream.put("ColorSpace", new PdfName(colorSpace));
		}

		if (isMask) {
			imgStream.put("ImageMask", new PdfBoolean(true));
		}
	}

    /**
     * Converts the pixels to packed 3-byte RGB, for example 30000 bytes for a 100x100 image.
     */
    static void encodeRgbImage(XImage xImg) {
        BitmapImage bmp = new BitmapImage(xImg.getImage());
        BitmapBuffer data = bmp.lockPixels(new Rectangle3(0, 0, bmp.getWidth(), bmp.getHeight()),
                                                    1,
                                                    bmp.getPixelFormat());
        MemoryStream2 rgbStream = new MemoryStream2();

        byte[] pixels = new byte[data.getStride() * bmp.getHeight()];
        MarshalUtil.readArray(data.getBuffer(), pixels, 0, pixels.length);

        // Remove alpha.
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                int offset = y * data.getStride() + x * 4;
                rgbStream.writeByte(pixels[offset + 2]);
                rgbStream.writeByte(pixels[offset + 1]);
                rgbStream.writeByte(pixels[offset]);
            }
        }

        // Mask and SMask are captured before the stream is rewritten and put back afterwards, so
        // the transparency of the image is kept.
        PdfObject mask = null;
        if (xImg.getEngineImg().containsKey("Mask")) {
            mask = xImg.getEngineImg().get("Mask");
        }

        PdfObject smask = null;
        if (xImg.getEngineImg().containsKey("SMask")) {
            smask = xImg.getEngineImg().get("SMask");
        }

        // The uncompressed RGB length is compared with the current stored length, so the image is
        // rewritten only when the raw RGB is already smaller than what is stored.
        if (rgbStream.getLength() >= xImg.getEngineImg().getData().getLength()) {
            return;
        }

        ImageEncoder.setImageStream(InternalHelper.getImageRef(xImg), rgbStream.toArray(), bmp.getWidth(),
                bmp.getHeight(), 8, "DeviceRGB", false);

        if (mask != null) {
            xImg.getEngineImg().put("Mask", mask);
        }
        if (smask != null) {
            xImg.getEngineImg().put("SMask", smask);
        }

        bmp.hasNext(data);
    }

	/**
	 * Does nothing when there is no SMask; otherwise the image ends up with a 1-bit Mask and no
	 * SMask.
	 */
	public static void encodeSoftMask(XImage xImg) {
		if(!xImg.getEngineImg().containsKey("SMask")) {
			return;
		}

		BitmapImage smaskBmp = loadSoftMask(xImg);
		BitmapImage bmp = new BitmapImage(xImg.getImage());
		BitmapBuffer smaskData = smaskBmp.lockPixels(
                new Rectangle3(0, 0, smaskBmp.getWidth(), smaskBmp.getHeight()),
				1, smaskBmp.getPixelFormat());
		BitmapBuffer data = bmp.lockPixels(
                new Rectangle3(0, 0, bmp.getWidth(), bmp.getHeight()),
				1, bmp.getPixelFormat());

		MemoryStream2 rgbStream = new MemoryStream2();
		MemoryStream2 maskStream = new MemoryStream2();
		BitWriter writer = new BitWriter(maskStream);

		// Masked with 0xff, the high threshold is 224, so alpha above 224 counts as opaque, alpha
		// below 30 counts as transparent, and alpha from 30 to 224 is blended.
		int lowAlphaThreshold = 30, highAlphaThreshold = -32;
		int nonOpaque = 0;

		try {
			byte[] smaskPixels = new byte[smaskData.getStride() * smaskData.getHeight()];
			byte[] pixels = new byte[data.getStride() * bmp.getHeight()];

			MarshalUtil.readArray(smaskData.getBuffer(), smaskPixels, 0, smaskPixels.length);
			MarshalUtil.readArray(data.getBuffer(), pixels, 0, pixels.length);

			// The loop runs over the soft mask's size and uses the same x and y for the color
			// pixels, so both bitmaps must have the same dimensions.
			for (int y = 0; y < smaskBmp.getHeight(); y++) {
				for (int x = 0; x < smaskBmp.getWidth(); x++) {
					int smaskOffset = y * smaskData.getStride() + x * 4;
					int offset = y * data.getStride() + x * 4;

					byte R = pixels[offset], A = smaskPixels[smaskOffset];

					// Do not use alpha
					if ((A & 0xff) > (highAlphaThreshold & 0xff)) {
						rgbStream.writeByte(pixels[offset + 2]);
						rgbStream.writeByte(pixels[offset + 1]);
						rgbStream.writeByte(pixels[offset]);

						writer.writeBit((byte) 0);
					}
					// Use mask
					else if ((A & 0xff) < (lowAlphaThreshold & 0xff)) {
						rgbStream.writeByte(pixels[offset + 2]);
						rgbStream.writeByte(pixels[offset + 1]);
						rgbStream.writeByte(pixels[offset]);

						// Only nearly transparent pixels get mask bit 1; their color is still
						// written unchanged.
						writer.writeBit((byte) 1);
					} else {
						nonOpaque++;

						// blend with white
						double alpha = (A & 0xFF) / 255.0;
						// Example: alpha 128 gives a weight of about 0.502, so a red value of 0
						// becomes about 255 * 0.498, which is roughly 127.
						rgbStream.writeByte(TypeHelper.toByte(255 * (1 - alpha)
								+ (pixels[offset + 2] & 0xFF) * alpha, 14));
						rgbStream.writeByte(TypeHelper.toByte(255 * (1 - alpha)
								+ (pixels[offset + 1] & 0xFF) * alpha, 14));
						rgbStream.writeByte(TypeHelper.toByte(255 * (1 - alpha)
								+ (pixels[offset + 0] & 0xFF) * alpha, 14));

						writer.writeBit((byte) 0);
					}
				}

				// Each mask row starts on a byte boundary
				writer.flush();
			}

			ObjectListener maskNode = new ObjectListener(
								(DocumentContext) TypeHelper.castTo(InternalHelper.getImageRef(xImg), DocumentContext.class));
			XrefTable xref = TypeHelper.castTo(InternalHelper.getImageRef(xImg), DocumentContext.class)
					.getXrefTable();

			// The mask stream entry takes the xref table's current count as its number.
			PdfXrefEntry maskStreamNode = new PdfXrefEntry(
					TypeHelper.castTo(InternalHelper.getImageRef(xImg), DocumentContext.class),
					xref.getCount(), 0, maskNode);

			// Only rewrite the color data when some pixels were blended
			int width = bmp.getWidth(), height = bmp.getHeight();
			byte[] bytes = rgbStream.toArray();
			if (nonOpaque > 0) {
				setImageStream(InternalHelper.getImageRef(xImg), bytes, width, height, 8, "DeviceRGB", false);
			}

			// The mask is written at 1 bit per sample with no color space; because the writer pads
			// each row, a row 10 pixels wide takes 2 bytes.
			setImageStream(maskStreamNode, maskStream.toArray(), bmp.getWidth(), bmp.getHeight(), 1,
					null, true);

			// The new 1-bit mask takes the place of the soft mask, so the image keeps a single
			// transparency entry.
			xImg.getEngineImg().put("Mask", maskStreamNode);
			xImg.getEngineImg().remove("SMask");
		} finally {
			smaskBmp.hasNext(smaskData);
			bmp.hasNext(data);
		}
	}
}
