/*
 * Identifies image data by its leading bytes and turns it into size and resolution metadata, using
 * one set of integer type codes across the class. detectFormat runs fixed signature checks in a
 * set order, then a resource-type probe, then a GLB check, with 0 meaning unrecognised.
 * loadImageByType dispatches on that code to a codec reader and otherwise returns a 96×96, 96-dpi
 * placeholder. Helpers map the same codes to and from ImageFormat values and file extensions, and
 * loadAndDescribe combines them for a stream, writing type, scaled size and dpi into a
 * caller-supplied int array before rewinding the stream.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.FontFile;
import com.belvovio.editor.internal.pdf.content.FontMetricsUtil;
import com.belvovio.editor.internal.cells.api.shapes.pdf.content.FontRenderer;
import com.belvovio.editor.internal.cells.api.shapes.pdf.content.ImageCodec;
import com.belvovio.editor.internal.cells.api.shapes.pdf.content.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cells.api.shapes.system.common.graphics.GuidValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.cells.api.shapes.system.common.streams.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.cells.api.shapes.system.common.streams.StreamReader;
import com.belvovio.editor.internal.collections.StringIndexMap;

public class ImageLoader {
	/**
	 * The position of each entry is the index that getTypeByExtension switches on, so reordering
	 * or inserting entries changes which type code an extension maps to.
	 */
	private static final StringIndexMap extensions = new StringIndexMap(".bmp", ".emf", ".jpg", ".jpeg", ".png",
			".wmf", ".pict", ".gif", ".tif", ".tiff", ".svg", ".webp");

	/**
	 * A null array gives type 0 from detectFormat, so the caller gets the 96×96 placeholder rather
	 * than an exception.
	 */
	public static ImageInfo loadImage(byte[] imageData) throws Exception {
		int formatCode = detectFormat(imageData);
		return loadImageByType(imageData, formatCode);
	}

	public static ImageInfo loadImageByType(byte[] imageData, int formatCode) throws Exception {
		switch (formatCode) {
		case 2: // emf
			return ImageCodec.readEmf(imageData);
		case 3: // wmf
			return ImageCodec.readWmf(imageData);
		case 5: // jpeg
			return ImageCodec.readJpeg(imageData);
		case 6: // png
			return ImageCodec.readPng(imageData);
		case 7: // bmp
			return ImageCodec.readBmp(imageData);
		case 4: // pict
			return ImageCodec.readPict(imageData);
		case 66: // gif
			return ImageCodec.readGif(imageData);
		case 67: // tiff
			return loadWithStream(imageData);
		case 72: // webp
			return readHeaderSize(imageData);
		// Codes 68, 69 and 70 from detectFormat also land here, so SVG, SVM and GLB data get the
		// placeholder size.
		default:
			return ImageInfo.create(96, 96, 96.0, 96.0);
		}
	}

	/**
	 * Any failure while decoding is swallowed and turned into the 96×96, 96-dpi placeholder, so
	 * callers never see a decode exception from this path.
	 */
	public static ImageInfo loadWithStream(byte[] imageData) throws Exception {
		try {
			ByteArrayOutput imageStream = new ByteArrayOutput(imageData);
			try {
				GuidValue loadedImage = GuidValue.load(imageStream);
				ImageInfo imageInfo = ImageInfo.create(loadedImage.getWidth(), loadedImage.getHeight(),
						loadedImage.getHorizontalDpi(), loadedImage.getVerticalDpi());
				loadedImage.release();
				loadedImage = null;
				return imageInfo;
			} finally {
				if (imageStream != null)
					imageStream.close();
			}
		}

		catch (Exception e) {
			return ImageInfo.create(96, 96, 96.0, 96.0);
		}

	}

	/**
	 * Reads fixed offsets up to index 29 and assumes little-endian fields. If byte 15 matches none
	 * of the three values, the 96×96 default is kept.
	 */
	public static ImageInfo readHeaderSize(byte[] imageData) {
		int width = 96;
		int height = 96;

		// the last byte of the chunk tag selects the header layout
		if (imageData[15] == 0x20) {
			// Two bytes per dimension, with the top two bits of the high byte masked off, give
			// 14-bit values.
			width = (int) (0xff & imageData[26] | (0xff & imageData[27] & 0x3f) << 8);
			height = (int) (0xff & imageData[28] | (0xff & imageData[29] & 0x3f) << 8);
		} else if (imageData[15] == 0x58) {
			// Three full bytes per dimension give 24-bit values.
			width = (int) (0xff & imageData[24] & 0xff | (0xff & imageData[25] & 0xff) << 8
					| (0xff & imageData[26] & 0xff) << 16);
			height = (int) (0xff & imageData[27] & 0xff | (0xff & imageData[28] & 0xff) << 8
					| (0xff & imageData[29] & 0xff) << 16);
		} else if (imageData[15] == 0x4C) {
			// Width and height are packed across bytes 21–24. Width takes 14 bits, and height
			// starts at the top two bits of byte 22. For example, bytes 21 = 0x0F and 22 = 0x00
			// give a width of 15.
			width = (int) (0xff & imageData[21] & 0xff | (0xff & imageData[22] & 0x3f) << 8);
			height = (int) ((0xff & imageData[22]) >> 6 & 3 | (0xff & imageData[23] & 0xff) << 2
					| (0xff & imageData[24] & 0xf) << 10);
			// The stored values are one less than the real size, so the width of 15 above becomes
			// 16.
			width++;
			height++;

		}
		return ImageInfo.create(width, height, 96.0, 96.0);

	}

	/**
	 * Rewinds both before and after sampling, so the caller's stream is left at position 0. A
	 * stream shorter than 64 bytes leaves the rest of the buffer zero.
	 */
	public static int detectFormatFromStream(InputStreamSource stream) throws Exception {
		stream.seek(0);
		byte[] buffer = new byte[64];
		stream.read(buffer, 0, buffer.length);
		stream.seek(0);
		return detectFormat(buffer);
	}

	public static int detectFormat(byte[] data) throws Exception {

		if (data == null) {
			return 0;
		}
		// Placeable WMF is tested first so it gets code 3 before any later signature check can
		// claim the same bytes.
		if (ImageCodec.isPlaceableWmf(data)) {
			return 3;
		} else if (ImageCodec.isWmf(data)) {
			return 3;
		} else if (ImageCodec.isEmf(data)) {
			return 2;
		} else if (ImageCodec.isJpeg(data)) {
			return 5;
		} else if (ImageCodec.isPng(data)) {
			return 6;
		} else if (ImageCodec.isBmp(data)) {
			return 7;
		} else if (ImageCodec.isPict(data)) {
			return 4;
		} else if (ImageCodec.isGif(data)) {
			return 66;
		} else if (ImageCodec.isTiff(data)) {
			return 67;
		} else if (isWebp(data)) {
			return 72;
		} else if (isVclmtFile(data)) {
			return 69;
		}

		ByteArrayOutput imageStream = new ByteArrayOutput(data);
		try {
			StreamReader reader = new StreamReader(imageStream);
			long rsrcPosition = reader.readPosition();
			int displayType;
			// Steps back 8 bytes from the position just read, so detectType sees the stream where
			// it expects it. Resource type 6 becomes 68 and 7 becomes 69.
			imageStream.seek(-8, 1);
			int rsrcType = ArgumentChecker.detectType(imageStream, reader, rsrcPosition);
			switch (rsrcType) {
			case 6:
				displayType = 68;
				break;
			case 7:
				displayType = 69;
				break;
			default:
				displayType = 0;
				break;
			}

			if (displayType != 0) {
				return displayType;
			}
		}

		finally {
			if (imageStream != null)
				imageStream.close();
		}

		// GLB is only considered after the resource probe gives no answer.
		if (ImageCodec.isGlb(data)) {
			return 70;
		}

		return 0;
	}

	/**
	 * Requires more than six bytes even though only the first six are compared.
	 */
	public static boolean isVclmtFile(byte[] data) {
		if (data.length > 6 && data[0] == 'V' && data[1] == 'C' && data[2] == 'L' && data[3] == 'M' && data[4] == 'T'
				&& data[5] == 'F') {
			return true;
		}
		return false;
	}

	public static boolean isWebp(byte[] data) {

		if (data.length > 16 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F' && data[8] == 'W'
				&& data[9] == 'E' && data[10] == 'B' && data[11] == 'P') {
			return true;
		}
		return false;
	}

	/**
	 * Skips trailing CR and LF bytes, then checks whether the data ends with the six characters
	 * "</svg>". Leading content is not examined.
	 */
	public static boolean isSvg(byte[] data) {
		if (data.length > 12) {
			int index = data.length - 1;
			while (data[index] == '\n' || data[index] == '\r') {
				index--;
			}

			if (data[index] == '>' && data[index - 1] == 'g' && data[index - 2] == 'v' && data[index - 3] == 's'
					&& data[index - 4] == '/' && data[index - 5] == '<') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Formats not listed fall through to 6, so an unknown ImageFormat is reported as PNG.
	 */
	public static int getTypeCode(ImageFormat format) {
		if (format.equals(ImageFormat.getJpeg())) {
			return 5;
		} else if (format.equals(ImageFormat.getPng())) {
			return 6;
		} else if (format.equals(ImageFormat.getEmf())) {
			return 2;
		} else if (format.equals(ImageFormat.getWmf())) {
			return 3;
		} else if (format.equals(ImageFormat.getBmp())) {
			return 7;
		} else if (format.equals(ImageFormat.getGif())) {
			return 66;
		} else if (format.equals(ImageFormat.getTiff())) {
			return 67;
		} else if (format.equals(ImageFormat.getIcon())) {
			return 68;
		}
		return 6;
	}

	public static ImageFormat toImageFormat(int typeId) {
		switch (typeId) {
		case 5:
			return ImageFormat.getJpeg();
		case 6:
			return ImageFormat.getPng();
		case 2:
			return ImageFormat.getEmf();
		case 3:
			return ImageFormat.getWmf();
		case 7:
			return ImageFormat.getBmp();
		case 66:
			return ImageFormat.getGif();
		case 67:
			return ImageFormat.getTiff();
		case 68:
			return ImageFormat.getIcon();
		// Code 71 maps to EMF as well, so getTypeCode(toImageFormat(71)) returns 2, not 71.
		case 71:
			return ImageFormat.getEmf();
		default:
			throw new IllegalStateException("Unexpected image type.");
		}
	}

	/**
	 * Data that already starts with "BM" is returned as is, and a failed conversion also returns
	 * the input unchanged.
	 */
	public static byte[] toBmp(byte[] data) {
		if (data[0] == 'B' && data[1] == 'M') {
			return data;
		}
		try {
			return ImageCodec.convertToBmp(data);
		} catch (Exception e) {
			return data;
		}
	}

	public static String getExtension(int type) {
		switch (type) {
		case 7:
			return ".bmp";
		case 5:
			return ".jpeg";
		case 6:
			return ".png";
		case 2:
			return ".emf";
		case 66:
			return ".gif";
		case 67:
			return ".tif";
		case 3:
			return ".wmf";
		case 4:
			return ".pict";
		case 68:
			return ".svg";
		case 69:
			return ".svm";
		case 70:
			return ".glb";
		case 72:
			return ".webp";
		default:
			return ".bmp";
		}
	}

	public static int getTypeByExtension(String extension) {
		if (extension == null) {
			return 0;
		}

		// The lookup key keeps its leading dot and is lowercased first. For example, ".JPG"
		// becomes ".jpg", which is index 2, so the result is 5.
		int index = extensions.indexOf(extension.toLowerCase());

		switch (index) {
		case 0: // bmp
			return 7;
		case 1: // emf
			return 2;
		case 2:
		case 3: // jpg, jpeg
			return 5;
		case 4: // png
			return 6;
		case 5: // wmf
			return 3;
		case 6: // pict
			return 4;
		case 7: // gif
			return 66;
		case 8:
		case 9: // tif, tiff
			return 67;
		case 10: // svg
			return 68;
		case 11: // webp
			return 72;
		default:
			return 0;

		}

	}

	/**
	 * Re-encodes the stream as PNG and fills args the same way loadAndDescribe does, with args[0]
	 * = 6. Any exception yields null and leaves args partly written.
	 */
	static byte[] renderToPng(InputStreamSource stream, int resX, int resY, int[] args) {
		try {

			ByteArrayOutput pngStream = new ByteArrayOutput();

			try {
				GuidValue image = GuidValue.load(stream);
				try {
					image.save(pngStream, ImageFormat.getPng());
				} finally {
					if (image != null)
						image.close();
				}
				pngStream.seek(0);
				byte[] pngBuffer = pngStream.toByteArray();

				// args[1] and args[2] convert the point size to pixels at resX. For example, a
				// width of 144 at resX 96 gives 144 × 96 / 72 + 0.5 = 192.5, which truncates to
				// 192.
				args[0] = 6;
				ImageInfo pngInfo = ImageCodec.readInfo(pngStream);
				args[1] = (int) (Math.abs(pngInfo.getWidth()) * resX / 72.0 + 0.5);
				args[2] = (int) (Math.abs(pngInfo.getHeight()) * resX / 72.0);
				args[3] = (int) pngInfo.getDpi();
				args[4] = (args[3] == 96) ? 0 : 1;
				return pngBuffer;
			} finally {
				if (pngStream != null)
					pngStream.close();
			}

		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * Returns bytes only when the PNG fallback runs and succeeds. Otherwise the result is null and
	 * the description is delivered through args: [0] type, [1] width, [2] height, [3] dpi, [4] 0
	 * when dpi is 96, else 1.
	 */
	static byte[] loadAndDescribe(String extension, InputStreamSource stream, int resX, int resY, int[] args) {
		byte[] buffer = null;
		args[0] = 0;
		try {

			buffer = new byte[(int) stream.length()];
			stream.read(buffer, 0, buffer.length);
			int type = detectFormat(buffer);
			ImageInfo info = loadImageByType(buffer, type);

			// The extension is consulted only when the content itself was not recognised. info was
			// already computed from the content, so it stays the placeholder.
			if (type == 0 && !StringHelper.isBlank(extension)) {
				String pathExtension = PathUtil.getExtension(extension);
				type = getTypeByExtension(pathExtension);
			}

			if (type == 0) {
				buffer = renderToPng(stream, resX, resY, args);
				if (buffer != null)
					return buffer;
			}

			args[0] = type;

			// The rounding offset added to the height is 0.5, or 0.9 for EMF. For example, a
			// scaled height of 10.2 becomes 10 with 0.5 but 11 with 0.9.
			double margin = 0.5;
			if (type == 2) {

				margin = 0.9;
			}

			args[1] = (int) (Math.abs(info.getWidth()) * resX / 72.0 + 0.5);
			args[2] = (int) (Math.abs(info.getHeight()) * resX / 72.0 + margin);
			args[3] = (int) info.getDpi();
			args[4] = (args[3] == 96) ? 0 : 1;
		} catch (Exception e) {
			return null;
		}

		// rewind the stream; placeable WMF data is positioned past its 22-byte header
		try {
			// A non-seekable stream is left wherever reading stopped.
			if (stream.canSeek()) {
				if (args[0] == 3) {
					if (buffer != null) {
						// When the buffer is null, this branch is not reached and the stream is
						// placed at offset 22 directly.
						if (ByteConverter2.toInt32(buffer, 0) == 0x9AC6CDD7) {
							stream.seek(22, 0);
						} else {
							stream.seek(0, 0);
						}
					} else {
						stream.seek(22, 0);
					}

				} else {
					stream.seek(0, 0);
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	static boolean needsConversion(int type) {
		return false;
	}

	/**
	 * Only EMF (2) and WMF (3) are resized, and other types are returned unchanged. The point size
	 * is converted at the FontMetricsUtil resolution, and each side is clamped to at least 1
	 * pixel.
	 */
	static byte[] rasterizeMetafile(byte[] buffer, int type) throws Exception {
		if (type == 2 || type == 3) {
			ImageInfo info = loadImageByType(buffer, type);

			int imageWidth = (int) (info.getWidth() * FontMetricsUtil.getResolution() / 72.0);
			if (imageWidth <= 0)
				imageWidth = 1;
			int imageHeight = (int) (info.getHeight() * FontMetricsUtil.getResolution() / 72.0);
			if (imageHeight <= 0)
				imageHeight = 1;

			// Shrinks very large results by a power of two so the resized image stays bounded.
			float ratio = computeScaleFactor(imageWidth, imageHeight);

			return ImageCodec.resize(buffer, (int) (imageWidth / ratio), (int) (imageHeight / ratio));

		}
		return buffer;

	}

	/**
	 * Returns 1 unless a side exceeds 10000. Otherwise it halves both sides until neither exceeds
	 * 5000. For example, 12000×3000 halves to 6000×1500 and then 3000×750, giving a ratio of 4.
	 */
	private static float computeScaleFactor(float imageWidth, float imageHeight) {
		float MAX_SIZE = 10000;
		float STEP_SIZE = 5000;
		float ratio = 1;
		if (imageWidth > MAX_SIZE || imageHeight > MAX_SIZE) {
			float newWidth = imageWidth;
			float newHeight = imageHeight;

			while (newWidth > STEP_SIZE || newHeight > STEP_SIZE) {
				newWidth = newWidth / 2;
				newHeight = newHeight / 2;
				ratio = ratio * 2;
			}
		}
		return ratio;
	}

	/**
	 * Null or empty input returns null, and any rendering failure also returns null.
	 */
	static byte[] convertBytes(byte[] data) throws Exception {
		if (data == null || data.length == 0) {
			return null;
		}
		try {

			FontRenderer fontRenderer = new FontRenderer(new FontFallbackResolver());

			// The data is wrapped as a FontFile placed at the origin with a 100×100 size.
			FontFile glyph = new FontFile(new PointF2(0.0F, 0.0F), new SizeF2(100.0F, 100.0F), data);
			return fontRenderer.render(glyph);

		} catch (Exception e) {
		}
		return null;
	}

}
