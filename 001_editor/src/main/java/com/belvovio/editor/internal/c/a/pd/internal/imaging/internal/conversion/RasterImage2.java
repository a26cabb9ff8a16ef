/*
 * Wraps one native bitmap as a raster image that can be built blank, decoded from bytes or taken
 * from a texture brush, then cropped, resized, recolored, dumped as raw pixel arrays or encoded to
 * JPEG, PNG, BMP or TIFF. Every constructor funnels through setImage, which caches a normalized
 * pixel format. Operations that replace the bitmap dispose the old one and take ownership of the
 * new one: resolution normalization, RGB conversion, grayscale and color filtering. A
 * useDefaultResolution flag makes the getters report 96 dpi until a save bakes that resolution
 * into a copied bitmap. Pixel formats are integer codes, sorted into kinds by getFormatKind and
 * reduced to a supported set by normalizeFormat.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.BitmapData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.EncoderValueType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.TiffTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.EncoderLocator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageBinarizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Owns the bitmap held in image; dispose or releaseImage frees it, after which every accessor that
 * reads image needs a non-null bitmap and cannot be used.
 */
public class RasterImage2 implements Disposable {

	/**
	 * Lets dispose release the bitmap only once.
	 */
	private boolean disposed = false;
	private Bitmap2 image;
	/**
	 * Read from the source bytes' header; while true, the resolution getters return 96 and each
	 * save first rewrites the bitmap at 96 dpi.
	 */
	private boolean useDefaultResolution;
	/**
	 * Cached only by setImage, from getImageType; methods that later assign image directly leave
	 * it unchanged.
	 */
	private int pixelFormat;

	public RasterImage2(int width, int height) {
		this(width, height, 96, 96);
	}

	public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution) {
		this(width, height, horizontalResolution, verticalResolution, 2498570);
	}

	/**
	 * getFormatKind throws for codes it does not list, so an unknown pixelFormat fails here before
	 * any bitmap is created.
	 */
	public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution, int pixelFormat) {
		// indexed formats are replaced by 32 bpp ARGB
		if (getFormatKind(pixelFormat) == KIND_INDEXED) {
			pixelFormat = 2498570;
		}

		Bitmap2 bitmap = new Bitmap2(width, height, pixelFormat);
		bitmap.setResolution(horizontalResolution, verticalResolution);
		setImage(bitmap);
	}

	/**
	 * Decodes with Image2.load, and if that throws, hands the same stream to
	 * ImageUtils.loadRasterImage. A FORMAT_CMYK_ALPHA result is re-copied into a new Bitmap2 and
	 * the decoded original disposed. The stream is disposed either way, and the resolution flag
	 * comes from the raw bytes, not from the decoded bitmap.
	 */
	public RasterImage2(byte[] imageData) {
		MemoryStream2 stream = new MemoryStream2(imageData);
		try {
			Bitmap2 source = (Bitmap2) Image2.load(stream);
			if (source.getPixelFormat() == FORMAT_CMYK_ALPHA) {
				setImage(new Bitmap2(source));
				source.dispose();
			} else {
				setImage(source);
			}
		} catch (Exception e) {
			setImage((Bitmap2) ImageUtils.loadRasterImage(stream));
		} finally {
			stream.dispose();
		}

		useDefaultResolution = ImageFormats.readInfo(imageData).usesDefaultResolution();
	}

	/**
	 * Only brush type 2 is accepted. The brush's image bytes decide the default-resolution flag,
	 * which is also set when those bytes are a metafile.
	 */
	public RasterImage2(Brush2 brush) {
		if (brush.getBrushType() != 2) {
			throw new ArgumentException("Texture brush is expected.");
		}
		TextureBrush2 img = (TextureBrush2) BrushConverter.convert(brush);

		try {
			setImage((Bitmap2) img.getImage());
			useDefaultResolution = (ImageFormats.readInfo(brush.getImageBytes()).usesDefaultResolution()
					|| ImageFormats.isMetafile(brush.getImageBytes()));
		} finally {
			// The converted brush wrapper is disposed in finally; only its image is kept.
			img.dispose();
		}
	}

	private void setImage(Bitmap2 image) {
		this.image = image;
		pixelFormat = normalizeFormat(this.image.getImageType());
	}

	@Override
	public void dispose() {
		if (!disposed) {
			releaseImage();
			disposed = true;
		}
	}

	/**
	 * Frees the bitmap without marking the object disposed; repeated calls do nothing because
	 * image is nulled.
	 */
	public void releaseImage() {
		if (image != null) {
			image.dispose();
			image = null;
		}
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public float getHorizontalResolution() {
		return useDefaultResolution ? 96 : image.getHorizontalResolution();
	}

	public float getVerticalResolution() {
		return useDefaultResolution ? 96 : image.getVerticalResolution();
	}

	public int getPixelFormat() {
		return pixelFormat;
	}

	/**
	 * Normalizing first means only kinds 0 and 1 can come back, since every code normalizeFormat
	 * returns is RGB based or indexed.
	 */
	public int getColorSpace() {
		return getFormatKind(normalizeFormat(image.getPixelFormat()));
	}

	public Bitmap2 getNativeImage() {
		return image;
	}

	public void setPixel(int x, int y, DrawingColor color) {
		image.setPixel(x, y, color.toColorValue());
	}

	public int getPixel(int x, int y) {
		return image.getPixel(x, y).toArgb();
	}

	public void drawOnto(Rectangle2 sourceRect, RasterImage2 destination, Rectangle2 destinationRect) {
		// Draws sourceRect of this bitmap into destinationRect of destination, so differing sizes
		// are scaled. The graphics context is released even if drawing throws.
		GraphicsContext2 rasterGraphics = GraphicsContext2.forPage(destination.image);

		try {
			rasterGraphics.setQuality(7);
			rasterGraphics.drawImage(this.image, destinationRect, sourceRect, 2);
		} finally {
			rasterGraphics.dispose();
		}
	}

	/**
	 * The new image takes this bitmap's raw pixel format, which the constructor swaps for the
	 * default if it is indexed. It also takes this object's reported resolution, so a
	 * default-resolution source yields 96 dpi. Example: cropping (10, 10, 50, 40) gives a 50x40
	 * image filled from that region.
	 */
	public RasterImage2 cropTo(Rectangle2 rectangle) {
		RasterImage2 croppedImage = new RasterImage2(rectangle.getWidth(), rectangle.getHeight(),
				this.getHorizontalResolution(), this.getVerticalResolution(), this.image.getPixelFormat());
		drawOnto(rectangle, croppedImage, croppedImage.getBounds());
		return croppedImage;
	}

	/**
	 * Scales the whole image into the new size; e.g. 200x100 resized to 100x50 halves each axis.
	 */
	public RasterImage2 resize(int width, int height, float horizontalResolution, float verticalResolution) {
		RasterImage2 resizedImage = new RasterImage2(width, height, horizontalResolution, verticalResolution,
				this.image.getPixelFormat());
		drawOnto(this.getBounds(), resizedImage, resizedImage.getBounds());
		return resizedImage;
	}

	public Rectangle2 getBounds() {
		return new Rectangle2(0, 0, this.image.getWidth(), this.image.getHeight());
	}

	public void saveToFile(String fileName, int imageFormat) {
		Stream2 fileStream = FileOperations.createFile(fileName);
		try {
			saveTo(fileStream, imageFormat);
		} finally {
			if (fileStream != null) {
				fileStream.dispose();
			}
		}
	}

	public void saveTo(Stream2 stream, int imageFormat) {
		// Codes match those getFormatCode gives for JPEG, PNG, BMP and TIFF. JPEG is saved at
		// quality 80 and TIFF with compression code 5; any other code, including 0, throws.
		switch (imageFormat) {
		case 4: { // JPEG
			saveAsJpeg(stream, 80);
			break;
		}
		case 5: { // PNG
			saveAsPng(stream);
			break;
		}
		case 6: { // BMP
			saveAsBmp(stream);
			break;
		}
		case 8: { // TIFF
			saveAsTiff(stream, 5);
			break;
		}
		default:
			throw new InvalidOperationException("Cannot save in this image format.");
		}
	}

	public void saveAsJpeg(Stream2 stream, int quality) {
		// Resolution is fixed first, so convertToRgb builds its replacement from the already
		// normalized bitmap. A FORMAT_CMYK_ALPHA bitmap is redrawn in RGB before encoding.
		normalizeResolution();
		if (image.getPixelFormat() == FORMAT_CMYK_ALPHA) {
			convertToRgb();
		}

		encodeTo(image, stream, quality);
	}

	public void saveAsBmp(Stream2 stream) {
		normalizeResolution();
		encodeWithAltCodec(image, stream);
	}

	public void saveAsPng(Stream2 stream) {
		normalizeResolution();
		encodeWithDefaultCodec(image, stream);
	}

	public void saveAsTiff(Stream2 stream, int tiffCompression) {
		normalizeResolution();
		// The encoder is disposed even when encoding throws.
		TiffEncoder encoder = new TiffEncoder();
		try {
			encoder.encode(image, stream, tiffCompression, false);
		} finally {
			encoder.dispose();
		}
	}

	/**
	 * Swaps the bitmap for a copy stamped 96x96 dpi and clears the flag, so later saves skip this
	 * step and the getters read the copy's real resolution.
	 */
	private void normalizeResolution() {
		if (useDefaultResolution) {
			Bitmap2 copy = cloneNativeImage(image);
			copy.setResolution(96, 96);
			image.dispose();
			image = copy;
			useDefaultResolution = false;
		}
	}

	private void convertToRgb() {
		// create a new image with 24 bpp RGB pixel format
		RasterImage2 rgbImage = new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(),
				getVerticalResolution(), 137224);

		// draw actual image onto new image
		Rectangle2 sourceRect = getBounds();
		drawOnto(sourceRect, rgbImage, sourceRect);

		// dispose resources and replace actual image with new image
		this.image.dispose();
		// Nulling rgbImage.image hands the bitmap over, so the temporary wrapper no longer refers
		// to the bitmap now held here.
		this.image = rgbImage.image;
		rgbImage.image = null;
	}

	public static byte[] passThrough(byte[] imageData) {
		return imageData;
	}

	/**
	 * One DrawingColor per palette entry, in palette order; an empty palette gives an empty array.
	 */
	public DrawingColor[] getPaletteColors() {
		Color2[] entries = image.getPalette().getEntries();
		DrawingColor[] tableColors = new DrawingColor[entries.length];
		for (int i = 0; i < entries.length; ++i) {
			tableColors[i] = DrawingColor.fromColorValue(entries[i]);
		}

		return tableColors;
	}

	/**
	 * With binarize set, the binarizer's bytes are returned directly and no lock is taken.
	 * Otherwise the bitmap is locked in its normalized format, so unsupported codes are read
	 * through the default format. The lock is released in finally even when extraction throws.
	 */
	public BitmapData2 toPixelData(boolean binarize, boolean restoreAlpha) {
		if (binarize) {
			ImageBinarizer binarizer = new ImageBinarizer();
			byte[] data = binarizer.toBytes(image);
			return new BitmapData2(data, null, false, 2, 1);
		}

		int format = normalizeFormat(image.getPixelFormat());
		LockedBitmap bitmapData = image.lockBits(new Rectangle2(0, 0, image.getWidth(), image.getHeight()),
				1, format);
		try {
			BitmapData2 pixelData;
			switch (getFormatKind(format)) {
			case 0: {
				pixelData = extractRgbData(bitmapData, restoreAlpha);
				break;
			}
			case KIND_INDEXED: {
				// Bit 1 of the palette flags is passed on as the mask flag.
				pixelData = extractIndexedData(bitmapData, (image.getPalette().getFlags() & 1) == 1);
				break;
			}
			case 2: {
				throw new InvalidOperationException("Have not seen any gray scale images yet.");
			}
			default: {
				throw new InvalidOperationException("Unknown color space.");
			}
			}
			return pixelData;
		} finally {
			image.unlockBits(bitmapData);
		}
	}

	/**
	 * The first four codes fall through to the break with normalized set to 137224; the next seven
	 * are kept as they are; anything else becomes 2498570. Example: 1060876 gives 137224, 198659
	 * stays 198659, and 397319 gives 2498570.
	 */
	private static int normalizeFormat(int format) {
		int normalized = format;
		switch (format) {
		case 135173:
		case 135174:
		case 1052676:
		case 1060876:
			normalized = 137224;
		case 137224:
		case 139273:
		case 196865:
		case 197634:
		case 198659:
		case 925707:
		case 2498570:
			break;
		default:
			normalized = 2498570;
			break;
		}
		return normalized;
	}

	// 0: RGB based, 1: indexed, 2: gray scale
	private static int getFormatKind(int format) {
		int kind = 0;
		switch (format) {
		case 196865:
		case 197634:
		case 198659: {
			kind = KIND_INDEXED;
			break;
		}
		case 1052676: {
			kind = 2;
			break;
		}
		case 135173:
		case 135174:
		case 137224:
		case 139273:
		case 397319:
		case 925707:
		case 1060876:
		case 1851406:
		case 2498570:
		case 3424269:
			break;
		default:
			throw new InvalidOperationException("Unknown pixel format.");
		}
		return kind;
	}

	/**
	 * Reads rows top to bottom, one stride at a time, into a row buffer and writes tightly packed
	 * triples with no row padding. Source bytes arrive as B, G, R and are stored as R, G, B.
	 * Formats with the 0x40000 bit also yield one alpha byte per pixel in mask, while 139273 skips
	 * its fourth byte instead.
	 */
	private static BitmapData2 extractRgbData(LockedBitmap bitmapData, boolean restoreAlpha) {
		switch (bitmapData.getPixelFormat()) {
		case 137224:
		case 139273:
		case 925707:
		case 2498570: {
			if (bitmapData.getStride() < 0) {
				throw new InvalidOperationException("A bitmap has a negative stride and this is not yet supported.");
			}

			byte[] bytes = new byte[bitmapData.getWidth() * bitmapData.getHeight() * 3];
			// 0x40000 marks pixel formats with an alpha channel
			boolean isAlpha32 = (((int) bitmapData.getPixelFormat()) & 0x40000) != 0;
			byte[] mask = new byte[isAlpha32 ? bitmapData.getWidth() * bitmapData.getHeight() : 0];
			boolean hasAlpha = false;
			boolean hasColor = false;
			int bytesIndex = 0;
			int maskIndex = 0;
			byte[] data = new byte[bitmapData.getStride()];
			long pointer = bitmapData.getBuffer().getLong();
			boolean has32BitPixelFormat = bitmapData.getPixelFormat() == 139273;
			for (int y = 0; y < bitmapData.getHeight(); y++) {
				Marshal2.copyToManaged(new Int64Holder(pointer), data, 0, data.length);
				int dataIndex = 0;
				for (int x = 0; x < bitmapData.getWidth(); x++) {
					byte blue = data[dataIndex++];
					byte green = data[dataIndex++];
					byte red = data[dataIndex++];
					bytes[bytesIndex + 2] = blue;
					bytes[bytesIndex + 1] = green;
					bytes[bytesIndex] = red;
					bytesIndex += 3;
					// hasColor turns true as soon as any pixel has a non-zero channel.
					if (((blue & 0xFF) > 0) || ((green & 0xFF) > 0) || ((red & 0xFF) > 0)) {
						hasColor = true;
					}
					if (isAlpha32) {
						byte alpha = data[dataIndex++];
						// hasAlpha records whether any pixel is less than fully opaque.
						if ((alpha & 0xFF) < 255) {
							hasAlpha = true;
						}
						mask[maskIndex++] = alpha;
					} else if (has32BitPixelFormat) {
						dataIndex++;
					}
				}
				pointer += bitmapData.getStride();
			}

			// Applies only when some pixel is translucent and every pixel is black. Each pixel
			// then becomes gray 255 minus its alpha and the mask is dropped; e.g. alpha 200 gives
			// gray 55, and alpha 0 gives white 255.
			if (restoreAlpha && (hasAlpha && !hasColor)) {
				// restore transparency by replacing invisible colors with alpha channel
				for (int i = 0; i < mask.length; i++) {
					byte b = (byte) ((mask[i] & 0xFF) ^ 0xFF);
					bytes[i * 3] = b;
					bytes[i * 3 + 1] = b;
					bytes[i * 3 + 2] = b;
				}
				mask = ByteArrayUtil.EMPTY;
				hasAlpha = false;
			}

			// Example: a 2x1 row with B, G, R, A bytes 10, 20, 30, 255 and 0, 0, 0, 128 gives
			// bytes 30, 20, 10, 0, 0, 0, mask 255, 128 and hasAlpha true; since a color is
			// present, no restore happens.
			return new BitmapData2(bytes, mask, hasAlpha, 0, 8);
		}
		default: {
			throw new InvalidOperationException("Cannot parse this pixel format.");
		}
		}
	}

	/**
	 * bpp follows from the three indexed codes. When hasAlpha is set, the mask has one byte per
	 * pixel; otherwise it is empty.
	 */
	private static BitmapData2 extractIndexedData(LockedBitmap bitmapData, boolean hasAlpha) {
		int bpp;
		switch (bitmapData.getPixelFormat()) {
		case 196865: {
			bpp = 1;
			break;
		}
		case 197634: {
			bpp = 4;
			break;
		}
		case 198659: {
			bpp = 8;
			break;
		}
		default: {
			throw new InvalidOperationException("Cannot parse this pixel format.");
		}
		}
		if (bitmapData.getStride() < 0) {
			throw new InvalidOperationException("A bitmap has a negative stride and this is not yet supported.");
		}

		// Each row keeps only its packed index bytes and drops stride padding, so the row length
		// is ceil(width x bpp / 8). Example: width 10 at 4 bpp gives 5 bytes, and width 10 at 1
		// bpp gives ceil(1.25) = 2.
		int lineWidth = TypeHelper.toInt(ExtendedMath.ceiling((double) bitmapData.getWidth() * bpp / 8.0));
		byte[] bytes = new byte[lineWidth * bitmapData.getHeight()];
		byte[] mask = new byte[hasAlpha ? bitmapData.getWidth() * bitmapData.getHeight() : 0];
		int bytesIndex = 0;
		long pointer = bitmapData.getBuffer().getLong();
		for (int y = 0; y < bitmapData.getHeight(); y++) {
			Marshal2.copyToManaged(new Int64Holder(pointer), bytes, bytesIndex, lineWidth);
			bytesIndex += lineWidth;
			pointer += bitmapData.getStride();
		}

		return new BitmapData2(bytes, mask, false, 1, bpp);
	}

	/**
	 * Replaces image with a grayscale rendering; applyColorMatrix disposes the old bitmap, and the
	 * options are disposed even if rendering throws.
	 */
	public void applyGrayscaleMatrix() {
		ImageOptions options = new ImageOptions();
		try {
			ColorMatrix2 colorMatrix = createGrayscaleMatrix();
			options.setPattern(colorMatrix);
			image = applyColorMatrix(image, options);
		} finally {
			options.dispose();
		}
	}

	/**
	 * Builds a mask image in format 2498570: pixels whose color lies in colorRange become fully
	 * transparent and all others opaque white. Pixels are read one at a time with getPixel. The
	 * old bitmap is disposed and the new one is taken over by nulling result.image.
	 */
	public void applyColorFilter(ColorRange colorRange) {
		Color2 transparent = Color2.fromArgb(0, 0, 0, 0);
		Color2 white = Color2.getWhite();
		RasterImage2 result = new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(),
				getVerticalResolution(), 2498570);
		for (int i = 0; i < image.getWidth(); i++) {
			for (int j = 0; j < image.getHeight(); j++) {
				DrawingColor color = DrawingColor.fromColorValue(image.getPixel(i, j));
				result.image.setPixel(i, j, colorRange.contains(color) ? transparent : white);
			}
		}

		image.dispose();
		image = result.image;
		result.image = null;
	}

	/**
	 * Renders the source through the color options into a new bitmap of the same size and
	 * resolution, then disposes the source, so callers must keep only the returned bitmap.
	 */
	private static Bitmap2 applyColorMatrix(Bitmap2 image, ImageOptions colorMap) {
		Bitmap2 resultImage = new Bitmap2(image.getWidth(), image.getHeight());
		resultImage.setResolution(image.getHorizontalResolution(), image.getVerticalResolution());

		GraphicsContext2 imageGraphics = ImageFormats.createRenderer(resultImage);
		try {
			imageGraphics.drawImage(image, new Rectangle2(0, 0, image.getWidth(), image.getHeight()), 0, 0,
					image.getWidth(), image.getHeight(), 2, colorMap);
		} finally {
			imageGraphics.dispose();
		}

		image.dispose();
		return resultImage;
	}

	/**
	 * Each of red, green and blue becomes half the sum of the three input channels, while the
	 * alpha row is identity; e.g. (100, 60, 20) maps to (90, 90, 90).
	 */
	private static ColorMatrix2 createGrayscaleMatrix() {
		float[][] values = new float[5][];
		values[0] = new float[] { 0.5f, 0.5f, 0.5f, 0.0f, 0.0f };
		values[1] = new float[] { 0.5f, 0.5f, 0.5f, 0.0f, 0.0f };
		values[2] = new float[] { 0.5f, 0.5f, 0.5f, 0.0f, 0.0f };
		values[3] = new float[] { 0.0f, 0.0f, 0.0f, 1.0f, 0.0f };
		values[4] = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 1.0f };
		return new ColorMatrix2(values);
	}

	/**
	 * Maps a format object to the codes saveTo takes; unmatched formats give 0, which saveTo
	 * rejects.
	 */
	private static int getFormatCode(ImageFormat2 format) {
		if (format.equals(ImageFormat2.getJpeg())) {
			return 4;
		}
		if (format.equals(ImageFormat2.getPng())) {
			return 5;
		}
		if (format.equals(ImageFormat2.getEmf())) {
			return 1;
		}
		if (format.equals(ImageFormat2.getWmf())) {
			return 2;
		}
		if (format.equals(ImageFormat2.getBmp())) {
			return 6;
		}
		if (format.equals(ImageFormat2.getGif())) {
			return 7;
		}
		if (format.equals(ImageFormat2.getTiff())) {
			return 8;
		}
		return 0;
	}

	/**
	 * Changes nothing unless Image2.hasBit18 accepts the format, toPixelData reports indexed data
	 * and the format kind is RGB based. Pixels are read as 4 bytes B, G, R, A. Those with alpha 0
	 * get their color channels set to the given color, and each row is written back through the
	 * lock opened with mode 3.
	 */
	public void recolorTransparent(DrawingColor color) {
		if (!Image2.hasBit18(image.getPixelFormat())) {
			return;
		}
		BitmapData2 bitmapData = toPixelData(false, false);
		if (!bitmapData.getIndexed()) {
			return;
		}
		byte red = (byte) color.getRed();
		byte green = (byte) color.getGreen();
		byte blue = (byte) color.getBlue();

		LockedBitmap lockedBitmap = null;
		try {
			lockedBitmap = image.lockBits(new Rectangle2(0, 0, image.getWidth(), image.getHeight()),
					3, image.getPixelFormat());
			if (getFormatKind(image.getPixelFormat()) == 0) {
				byte[] scanline = new byte[lockedBitmap.getStride()];
				long pointer = lockedBitmap.getBuffer().getLong();
				int h = lockedBitmap.getHeight();
				int w = lockedBitmap.getWidth();
				for (int y = 0; y < h; y++) {
					Marshal2.copyToManaged(new Int64Holder(pointer), scanline, 0, scanline.length);
					int index = 0;
					for (int x = 0; x < w; x++) {
						byte localBlue = scanline[index++];
						byte localGreen = scanline[index++];
						byte localRed = scanline[index++];
						if ((scanline[index++] & 255) == 0) {
							if ((localRed & 255) != (red & 255)) {
								// index already sits past the alpha byte, so index - 2, - 3 and -
								// 4 address red, green and blue.
								scanline[index - 2] = red;
							}
							if ((localGreen & 255) != (green & 255)) {
								scanline[index - 3] = green;
							}
							if ((localBlue & 255) != (blue & 255)) {
								scanline[index - 4] = blue;
							}
						}
					}
					Marshal2.copyToNative(scanline, 0, new Int64Holder(pointer), scanline.length);
					pointer += lockedBitmap.getStride();
				}
			}
		} finally {
			if (lockedBitmap != null) {
				image.unlockBits(lockedBitmap);
			}
		}
	}

	/**
	 * Non-RGB kinds use the Bitmap2 copy constructor. RGB-kind bitmaps are copied row by row into
	 * a new bitmap of the same size and format, passing the source stride through a managed
	 * buffer. The source lock uses mode 1 and the destination mode 2, and both are unlocked in
	 * finally; an unlisted format code makes getFormatKind throw first.
	 */
	private static Bitmap2 cloneNativeImage(Bitmap2 image) {
		if (getFormatKind(image.getPixelFormat()) != 0) {
			return new Bitmap2(image);
		}

		Bitmap2 newImage = new Bitmap2(image.getWidth(), image.getHeight(), image.getPixelFormat());
		LockedBitmap srcImage = null;
		LockedBitmap dstImage = null;
		try {
			srcImage = image.lockBits(new Rectangle2(0, 0, image.getWidth(), image.getHeight()),
					1, image.getPixelFormat());
			dstImage = newImage.lockBits(new Rectangle2(0, 0, newImage.getWidth(), newImage.getHeight()),
					2, newImage.getPixelFormat());
			byte[] scanline = new byte[srcImage.getStride()];
			long srcPtr = srcImage.getBuffer().getLong();
			long dstPtr = dstImage.getBuffer().getLong();
			int stride = srcImage.getStride();
			int h = srcImage.getHeight();
			for (int y = 0; y < h; y++) {
				Marshal2.copyToManaged(new Int64Holder(srcPtr), scanline, 0, stride);
				Marshal2.copyToNative(scanline, 0, new Int64Holder(dstPtr), stride);
				srcPtr += stride;
				dstPtr += stride;
			}
		} finally {
			if (srcImage != null) {
				image.unlockBits(srcImage);
			}
			if (dstImage != null) {
				newImage.unlockBits(dstImage);
			}
		}

		return newImage;
	}

	/**
	 * Encodes as JPEG with quality stored as a LONG in the first parameter entry. If the direct
	 * save throws a RuntimeException, a Bitmap2 copy is saved in its place; a failure there
	 * propagates, and the copy is disposed either way.
	 */
	private static void encodeTo(Image2 image, Stream2 stream, int quality) {
		// specify image format
		ImageEncoder imageEncoder = EncoderLocator.find(ImageFormat2.getJpeg());

		// specify encoder parameters
		ColorMap2 encoderParams = new ColorMap2();
		encoderParams.getEntries()[0] = new TiffTagValue(EncoderValueType.LONG, quality);
		try {
			// try to save directly to the provided stream
			image.save(stream, imageEncoder, encoderParams);
		} catch (RuntimeException ex) {
			// seek origin of the stream in order to prevent writing to the end of the
			// stream.
			stream.setPosition(0L);

			// if an exception occurred, clone the image in order to reformat its content
			Bitmap2 clone = new Bitmap2(image);
			try {
				// try to save reformatted image to the stream
				clone.save(stream, imageEncoder, encoderParams);
			} finally {
				clone.dispose();
			}
		}
	}

	/**
	 * PNG encoding with no encoder parameters; BMP below is done the same way.
	 */
	private static void encodeWithDefaultCodec(Image2 image, Stream2 stream) {
		image.save(stream, EncoderLocator.find(ImageFormat2.getPng()), null);
	}

	private static void encodeWithAltCodec(Image2 image, Stream2 stream) {
		image.save(stream, EncoderLocator.find(ImageFormat2.getBmp()), null);
	}

	/**
	 * Kind code getFormatKind returns for palette-indexed formats.
	 */
	private static final int KIND_INDEXED = 1;
	/**
	 * Format code that the byte constructor re-copies and that JPEG saving converts to RGB before
	 * encoding.
	 */
	private static final int FORMAT_CMYK_ALPHA = 8207;

}
