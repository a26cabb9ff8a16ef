/*
 * Wraps one native bitmap and offers construction from a size, encoded bytes, a texture-brush
 * graphics state or an existing bitmap, pixel access, cropping and resizing, saving through
 * codec-based writers, raw pixel export as an EmbeddedFont value, and in-place color operations.
 * Each constructor ends in setImage, which stores the bitmap and derives formatCode from its raw
 * format. The defaultResolution flag makes the resolution getters report 96 until a save path
 * calls normalizeResolution, which swaps in a 96 DPI copy and clears the flag. Operations that
 * replace nativeImage dispose the previous bitmap, either directly or inside applyColorMatrix, and
 * dispose or clearImage releases the current one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameterTag;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.TextureBrushImage;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.EmbeddedFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ChromaKeyRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImagingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.CodecLookup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImageEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ColorCorrection;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.interop.ExternalException2;

/**
 * Raster image wrapping {@link BitmapImage}
 */
public class RasterImage2 implements Disposable {

	/**
	 * Divisor that turns dots per inch into dots per meter for the inserted PNG resolution chunk,
	 * so 96 DPI becomes 96 / 0.0254 ≈ 3779.5, rounded to 3780.
	 */
	private static final double METERS_PER_INCH = 0.0254;
	private static final int FLAG_GRAYSCALE = 1;
	private static final int FLAG_INDEXED = 2;
	private static final int FLAG_ALPHA = 4;
	/**
	 * Pixel format value that makes the byte-array constructor take a copy of the decoded bitmap
	 * and makes saveWithOptions convert to 137224 before quality encoding.
	 */
	private static final int PIXEL_FORMAT_PNG_ARGB = 8207;

	/**
	 * The bitmap this instance owns; it is null after clearImage or dispose, and the getters below
	 * dereference it without a check.
	 */
	private BitmapImage nativeImage;
	/**
	 * Set only by setImage, so it keeps describing the original raw format after
	 * normalizeResolution, convertTo24Bit or a color operation replaces the bitmap.
	 */
	private int formatCode;
	/**
	 * When true, both resolution getters return 96 and every save path first rebuilds the bitmap
	 * at 96 DPI through normalizeResolution.
	 */
	private boolean defaultResolution;
	/**
	 * Makes releaseResources run its cleanup at most once.
	 */
	private boolean disposed = false;

    public RasterImage2(int width, int height) {
        this(width, height, 96f, 96f);
    }

    public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution) {
        this(width, height, horizontalResolution, verticalResolution, 2498570);
    }

    public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution, int pixelFormat) {
        // getPixelFormatKind throws for any format it does not list, so an unknown pixelFormat
        // fails before a bitmap is allocated; only kind 1 is rewritten to 2498570.
        if (getPixelFormatKind(pixelFormat) == 1) {
            // Indexed formats are replaced with the default format.
            pixelFormat = 2498570;
        }
        BitmapImage bitmap = new BitmapImage(width, height, pixelFormat);
        bitmap.setResolution(horizontalResolution, verticalResolution);
        setImage(bitmap);
    }

    /**
     * Decodes the bytes through a memory stream that the finally block disposes, whether decoding
     * succeeds or throws.
     */
    public RasterImage2(byte[] bits) {
        MemoryStream2 memoryStream = new MemoryStream2(bits);
        try {
			BitmapImage bitmapImage = new BitmapImage(memoryStream);
            if (bitmapImage.getPixelFormat() == PIXEL_FORMAT_PNG_ARGB) {
                // Work on a copy of the loaded image.
                setImage(new BitmapImage(bitmapImage));
				bitmapImage.dispose();
            } else {
                setImage(bitmapImage);
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
        // Runs after setImage and reads the byte array directly, so it does not depend on the
        // stream that was already disposed.
        defaultResolution = ImagingHelper.detectFormat(bits).isLegacyFormat();
    }

    public RasterImage2(GraphicsState path) {
        // Only a graphics state of kind 2 is accepted; any other kind throws before conversion.
        if (path.getKind() != 2) {
            throw new ArgumentException2("Texture brush is expected.");
        }
        TextureBrushImage brushImage = (TextureBrushImage) BrushConverter.convertPath(path);
		try {
			setImage((BitmapImage) brushImage.getBitmapImage());
			// The resolution is forced to 96 when the path data is either detected as a legacy
			// format or reported as recognized by ImagingHelper.
			defaultResolution = ImagingHelper.detectFormat(path.getData()).isLegacyFormat()
					|| ImagingHelper.isRecognized(path.getData());
		} finally {
			if (brushImage != null)
				brushImage.dispose();
		}
    }

    /**
     * Wraps the bitmap without format detection, so defaultResolution stays false and the bitmap's
     * own resolution is reported.
     */
    private RasterImage2(BitmapImage source) {
        setImage(source);
    }

    /**
     * Takes ownership of source; data is used only to decide defaultResolution, by the same rule
     * as the graphics-state constructor.
     */
    public RasterImage2(BitmapImage source, byte[] data) {
        setImage(source);
        defaultResolution = ImagingHelper.detectFormat(data).isLegacyFormat() || ImagingHelper.isRecognized(data);
    }

	/**
	 * Encodes with the JPEG codec, passing the quality in the first frame parameter. If the native
	 * encoder throws ExternalException2, the stream is rewound to 0 and a BitmapImage copy is
	 * encoded instead, and that copy is disposed afterwards.
	 */
	private static void writeWithQuality(Bitmap2 nativeImage, Stream outputStream, int compressionQuality) {
		CodecInfo codec = CodecLookup.findCodec(ImageFormat2.getJpeg());
		CodecParameters parameters = new CodecParameters();
		parameters.getFrames()[0] = new ImageFrame(CodecParameterTag.FRAME_COUNT, compressionQuality);
		try {
			nativeImage.save(outputStream, codec, parameters);
		} catch (ExternalException2 ex) {
			// Retry the encoding with a copy of the bitmap.
			outputStream.setPosition(0);
			BitmapImage clone = new BitmapImage(nativeImage);
			try {
				clone.save(outputStream, codec, parameters);
			} finally {
				if (clone != null)
					clone.dispose();
			}
		}
	}

	/**
	 * Encodes with the PNG codec and no parameters.
	 */
	private static void writeEncoded(Bitmap2 nativeImage, Stream outputStream) {
		nativeImage.save(outputStream, CodecLookup.findCodec(ImageFormat2.getPng()), null);
	}

	/**
	 * Encodes with the BMP codec and no parameters.
	 */
	private static void writeEncodedPlain(Bitmap2 nativeImage, Stream outputStream) {
        nativeImage.save(outputStream, CodecLookup.findCodec(ImageFormat2.getBmp()), null);
    }

    /**
     * Returns the input unchanged when the platform code is 0, when the first two bytes are not
     * 'B' and 'M', or when the 16-bit value at headerOffset is not 16. Otherwise the data is
     * decoded, redrawn onto a deep clone and re-encoded as BMP. data needs at least two bytes, and
     * for a 'BM' input it needs enough bytes for every read below.
     */
    public static byte[] normalizeBitmapBytes(byte[] data) {
        if (PlatformInfo.getPlatformCode() == 0) {
            return data;
        }

        boolean isBitmap = (data[0] & 0xff) == 'B' && (data[1] & 0xff) == 'M';
        if (!isBitmap) {
            return data;
        }

        // Get data specific for bit map.
        long imageOffset = 12;
        long bitsPerPixel = BitConverter2.toUInt16(data, 10) & 0xffff;
        // The 32-bit value at offset 14 is compared with 12 to choose where the 16-bit field
        // checked below sits.
        boolean isNewFormat = BitConverter2.toUInt32(data, 14) == imageOffset;
        // A value of 12 gives 14 + 10 = 24; any other value gives 14 + 14 = 28.
        int headerOffset = 14 + (isNewFormat ? 10 : 14);
        long scanOffset = BitConverter2.toUInt16(data, headerOffset) & 0xffff;
        if (scanOffset != 16) {
            return data;
        }

        Bitmap2 original = Bitmap2.load(new MemoryStream2(data));
        try {
            Bitmap2 clone = (Bitmap2) original.deepClone();
			try
			{
				Canvas canvas = ImagingHelper.createCanvas(clone);
				try
				{
					original.skip(6);
					// Switches on the 16-bit value read at offset 10. Any value other than 66, 54
					// or 70 draws nothing, so the clone is re-encoded as it was cloned. For
					// example, with 54 and a width of 100 the original is drawn at (-94, -1) and
					// then at (6, 0).
					switch ((int) bitsPerPixel) {
						case 66: {
							canvas.drawImage(original, Point2.ZERO.negate());
						}
						break;
						case 54: {
							canvas.drawImage(original, new Point2(-(original.getWidth() - 6), -1));
							canvas.drawImage(original, new Point2(6, 0));
						}
						break;
						case 70: {
							canvas.drawImage(original, new Point2(original.getWidth() - 8, 1));
							canvas.drawImage(original, new Point2(-8, 0));
						}
						break;
					}

					// The array is produced inside the try blocks, so the canvas, then the clone,
					// then the original are disposed only after encoding.
					MemoryStream2 outputStream = new MemoryStream2();
					writeEncodedPlain(clone, outputStream);
					return outputStream.toArray();
				}
				finally
				{
					if (canvas != null)
						canvas.dispose();
				}
			}
			finally
			{
				if (clone != null)
					clone.dispose();
			}

        } finally {
            if (original != null) {
                original.dispose();
            }
        }
    }

    /**
     * Every result is a format that getPixelFormatKind places in kind 0 or 1. The four listed
     * formats, including the kind-2 value 1052676, all map to 137224, so a normalized format never
     * throws there and never yields kind 2.
     */
    private static int toNormalizedPixelFormat(int pixelFormat) {
        switch (pixelFormat) {
            case 135173:
            case 135174:
            case 1060876:
                return 137224;

            case 1052676:
                return 137224;

            case 137224:
            case 139273:
            case 196865:
            case 197634:
            case 198659:
            case 925707:
            case 2498570:
                return pixelFormat;

            default:
                // Other formats are replaced with the default format.
                return 2498570;
        }
    }

    /**
     * Classifies a raw pixel format as 0 for RGB, 1 for indexed or 2 for gray scale. Callers that
     * pass a format that has not been normalized, such as convertToRgb and fillTransparentPixels,
     * throw for any format not listed.
     */
    private static int getPixelFormatKind(int pixelFormat) {
        switch (pixelFormat) {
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
				// RGB-colored images.
				return 0;

            case 196865:
            case 197634:
            case 198659:
				// Indexed images.
				return 1;

            case 1052676:
				// Gray scale images.
				return 2;

            default:
                // Cannot continue with undefined color formats.
                throw new InvalidOperationException2("Unknown pixel format.");
        }
    }

    /**
     * Copies the locked rows into a packed 3-bytes-per-pixel array, plus one alpha byte per pixel
     * when bit 0x40000 of the format is set. Each source row is read whole (stride bytes) from
     * native memory, and the pointer then advances by stride, so row padding is skipped.
     */
    private static EmbeddedFont decodeRgbPixels(BitmapBuffer rawData, boolean discardAlpha) {
        switch (rawData.getBitsPerPixel()) {
			case 137224:
			case 139273:
			case 925707:
			case 2498570:
				// Do nothing.
				break;
			default:
				throw new InvalidOperationException2("Cannot parse this pixel format.");
        }

        if (rawData.getStride() < 0) {
            // Bitmap consists of upside down data. However,
            // decoder cannot process bitmaps with negative stride
            // (e.g. where origin of lines is from bottom (-y direction)).
            throw new InvalidOperationException2("A bitmap has a negative stride and this is not yet supported.");
        }
        boolean hasAlpha, hasColors;
        hasAlpha = hasColors = false;
        int i, stride = rawData.getStride();
        byte[] imageData = new byte[rawData.getWidth() * rawData.getHeight() * 3]; // Always create 24-bit RGB image.
        // A pixel takes 4 bytes when alpha is present, 4 bytes with the fourth skipped for 139273,
        // and otherwise 3 bytes.
        boolean alphaFound = (rawData.getBitsPerPixel() & 0x40000) != 0;
        byte[] alphaComponent = new byte[alphaFound ? rawData.getWidth() * rawData.getHeight() : 0];
        byte[] scanLine = new byte[rawData.getStride()];
        long dataPtr = rawData.getBuffer().toLong();
        int offRGB = 0, offAlpha = 0;
        boolean isSpreadAlpha = rawData.getBitsPerPixel() == 139273;
        for (i = 0; i < rawData.getHeight(); i++) {
            int indexScan = 0;
            MarshalUtil.readArray(new Handle(dataPtr), scanLine, 0, scanLine.length);
            for (int j = 0; j < rawData.getWidth(); j++) {
                byte a, r, g, b;
                // Copy RGB data to the byte array.
                b = scanLine[indexScan++];
				g = scanLine[indexScan++];
				r = scanLine[indexScan++];
				imageData[offRGB + 2] = b;
                imageData[offRGB + 1] = g;
                imageData[offRGB + 0] = r;
                offRGB += 3;
				// hasColors becomes true once any channel of any pixel is nonzero, and hasAlpha
				// becomes true once any alpha is below 255.
				hasColors = hasColors || (r & 0xff) > 0 || (g & 0xff) > 0 || (b & 0xff) > 0;
                if (alphaFound) {
                    a = scanLine[indexScan++];
					hasAlpha = hasAlpha || (a & 0xff) < 255;
                    alphaComponent[offAlpha++] = a;
                } else if (isSpreadAlpha) {
                    // Ignore 4th byte.
                    indexScan++;
                }
            }
            dataPtr += stride;
        }
        // Applies only when alpha should be discarded, some pixel is translucent and every color
        // byte is zero. The gray value is alpha XOR 0xff, which equals 255 - alpha, so alpha 200
        // gives 55.
        if (discardAlpha && hasAlpha && !hasColors) {
            for (i = 0; i < alphaComponent.length; i++) {
                // All color values are zeros: use the inverted alpha channel as gray values.
                byte newValue = (byte) ((alphaComponent[i] & 0xff) ^ 0xff);
                imageData[3 * i] = newValue;
                imageData[3 * i + 1] = newValue;
                imageData[3 * i + 2] = newValue;
            }
            alphaComponent = HexUtil.EMPTY_BYTES;
            hasAlpha = false;
        }
	
	    // The last two arguments here are 0 and 8, while the indexed path passes 1 with its bit
	    // depth and the compressed path passes 2 and 1.
	    return new EmbeddedFont(imageData, alphaComponent, hasAlpha, 0, 8);
    }

    /**
     * Copies packed palette indices row by row without expanding them, using 1, 4 or 8 bits per
     * pixel depending on the format. The hasAlpha argument only sizes the alpha array, and the
     * returned value always has its alpha flag set to false.
     */
    private static EmbeddedFont decodeIndexedPixels(BitmapBuffer rawData, boolean hasAlpha) {
        int bitsPerPixel;
        switch (rawData.getBitsPerPixel()) {
			case 196865:
				bitsPerPixel = 1;
				break;
			case 197634:
				bitsPerPixel = 4;
				break;
			case 198659:
				bitsPerPixel = 8;
				break;
			default:
				throw new InvalidOperationException2("Cannot parse this pixel format.");
        }

        if (rawData.getStride() < 0) {
            // Bitmap consists of upside down data. However,
            // decoder cannot process bitmaps with negative stride
            // (e.g. where origin of lines is from bottom (-y direction)).
            throw new InvalidOperationException2("A bitmap has a negative stride and this is not yet supported.");
        }

        // Row length in bytes before alignment; for example, a width of 10 at 4 bits gives ceil(40
        // / 8) = 5, which is then passed to TypeHelper.align with 14.
        int newStride = MathUtil.ceil((double) ((float) rawData.getWidth() * bitsPerPixel / 8.0f));
        newStride = TypeHelper.align(newStride, 14);
        byte[] data = new byte[newStride * rawData.getHeight()];
        byte[] alpha = new byte[hasAlpha ? rawData.getWidth() * rawData.getHeight() : 0];
        int offData = 0;
        long lPtr = rawData.getBuffer().toLong();
        for (int i = 0; i < rawData.getHeight(); i++) {
            // Each row reads newStride bytes from the row's start while the pointer advances by
            // the source stride, so source bytes beyond newStride are dropped.
            MarshalUtil.readArray(new Handle(lPtr), data, offData, newStride);
            offData += newStride;
            lPtr += rawData.getStride();
        }
        return new EmbeddedFont(data, alpha, false, 1, bitsPerPixel);
    }

    public static Bitmap2 readImage(Stream stream) {
        return Bitmap2.load(stream);
    }

    /**
     * Rewinds the input and copies the 8-byte signature. It then copies chunks one at a time, each
     * read as an Int64 length, a 4-byte name, the data and an Int64 CRC, and written back with the
     * same widths. A resolution chunk is inserted before the first IDAT when no pHYs chunk has
     * appeared before it. The loop stops only after it writes a chunk named IEND.
     */
    private static void writePngWithResolution(Stream inputStream, Stream outputStream, double horizontalResolution, double verticalResolution) {
        // Parse PNG contents and add pHYs section with resolution data.
        inputStream.setPosition(0);
        BinaryReader2 reader = new BinaryReader2(inputStream);
        BinaryWriter writer = new BinaryWriter(outputStream);
        // First 8 bytes is an identifier.
        writer.writeBytes(reader.readBytes(8), 0, 8);
        boolean physPresent = false;
        while (true) {
            long segmentLength = reader.readInt64();
            byte[] chunkName = reader.readBytes(4);
			byte[] data = reader.readBytes((int) segmentLength);
            long crc = reader.readInt64();
            String name = TextEncoding.getAscii().decode(chunkName);
			if ("pHYs".equals(name)) {
                physPresent = true;
            }

            if ("IDAT".equals(name) && !physPresent) {
                // Add missing pHYs data chunk.
                writer.writeInt64(9); // Segment length: 4 (resolution x) + 4 (resolution y) + 1 (unit type) =  9 bytes.
                writer.writeBytes(new byte[] { 112, 72, 89, 115 }, 0, 4); // Add pHYs as a chunk name.
                // With 96 DPI this writes round(96 / 0.0254) = 3780.
                writer.writeInt32(Convert2.toInt32(MathUtil.round(horizontalResolution / METERS_PER_INCH)));
                writer.writeInt32(Convert2.toInt32(MathUtil.round(verticalResolution / METERS_PER_INCH)));
                writer.writeByte((byte) 1); // Resolution units are defined in meters.
                writer.writeInt64(0); // Add chunk CRC
                physPresent = true;
            }

            // Apply updated segment.
            writer.writeInt64(segmentLength);
            writer.writeBytes(chunkName, 0, 4);
            writer.writeBytes(data, 0, (int) segmentLength);
            writer.writeInt64(crc);
			if ("IEND".equals(name))
				break;
        }
        writer.flush();
    }

    /**
     * Mode 0 returns the same bitmap. Modes 1 and 2 return a new bitmap and dispose the input
     * through applyColorMatrix, so the caller must not reuse the input. Mode 2 adds a 0.5
     * threshold to the grayscale matrix, and any other mode throws.
     */
    private static BitmapImage applyColorMode(BitmapImage nativeImage, int colorMode) {
        switch (colorMode) {
            case 0: {
                return nativeImage;
            }
            case 1: {
                ImageAttributes2 attributes = new ImageAttributes2();
                ColorMatrix2 matrix = createGrayscaleMatrix();
                attributes.setBrush(matrix);
                return applyColorMatrix(nativeImage, attributes);
            }
            case 2: {
                ImageAttributes2 attributes = new ImageAttributes2();
                ColorMatrix2 matrix = createGrayscaleMatrix();
                attributes.setBrush(matrix);
                attributes.setThreshold(0.5f);
                return applyColorMatrix(nativeImage, attributes);
            }
            default: {
                throw new InvalidOperationException2("Unknown color mode.");
            }
        }
    }

    private static BitmapImage applyAdjustment(BitmapImage nativeImage, float gamma, float brightness) {
        // When no change is needed, the same instance comes back and nothing is disposed, which
        // lets applyColorCorrection chain the steps safely.
        if (ColorCorrection.isUnitValue(brightness) && ColorCorrection.isNeutralValue(gamma)) {
            // Do not apply if not required.
            return nativeImage;
        }
        ImageAttributes2 attributes = new ImageAttributes2();
        ColorMatrix2 matrix = createAdjustmentMatrix(gamma, brightness);
        attributes.setBrush(matrix);
        return applyColorMatrix(nativeImage, attributes);
    }

    /**
     * Draws the whole source through the attributes onto a new bitmap of the same size and
     * resolution, then disposes the source. The caller therefore gives up ownership of nativeImage
     * and must keep the returned bitmap.
     */
    private static BitmapImage applyColorMatrix(BitmapImage nativeImage, ImageAttributes2 attributes) {
        BitmapImage bitmap = new BitmapImage(nativeImage.getWidth(), nativeImage.getHeight());
        bitmap.setResolution(nativeImage.getHorizontalResolution(), nativeImage.getVerticalResolution());
        Canvas canvas = ImagingHelper.createCanvas(bitmap);
		try {
			canvas.drawImage(
				nativeImage,
				new Rectangle3(0, 0, nativeImage.getWidth(), nativeImage.getHeight()),
				0, 0,
				nativeImage.getWidth(),
				nativeImage.getHeight(),
				2,
				attributes);
		}
		finally {
			if (canvas != null)
				canvas.dispose();
		}
        nativeImage.dispose();
        return bitmap;
    }

    private static ColorMatrix2 createAdjustmentMatrix(float gamma, float brightness) {
        float gammaFactor;
        // Gamma below 0.5 scales linearly, so 0.25 gives 0.5. Above 0.99 the factor is 500.
        // Between those it is 1 + 1.1·sin(π·(gamma − 0.5)) capped at 500, so 0.5 gives 1 and 0.75
        // gives about 1.78.
        if (gamma < 0.5f) {
            gammaFactor = 2 * gamma;
        } else {
            gammaFactor = gamma > 0.99f ? 500 : MathUtil.min(1 + 1.1f * (float) MathUtil.sin(3.141592653589793 * (gamma - 0.5f)), 500);
        }
        float c = gammaFactor;

        // Offset added to each color channel in the translation row; with c = 1 and brightness
        // 1.2, d = 1·0.2 + 1.2 = 1.4.
        float d = c * (brightness - 1) + brightness;
        float[][] values = new float[][]{
                new float[]{c, 0.0f, 0.0f, 0.0f, 0.0f},
                new float[]{0.0f, c, 0.0f, 0.0f, 0.0f},
                new float[]{0.0f, 0.0f, c, 0.0f, 0.0f},
                new float[]{0.0f, 0.0f, 0.0f, 1.0f, 0.0f},
                new float[]{d, d, d, 0.0f, 1.0f}
        };
        return new ColorMatrix2(values);
    }

    private static ColorMatrix2 createGrayscaleMatrix() {
        // Each output color channel receives 0.3 of red, 0.59 of green and 0.11 of blue. Alpha
        // keeps its own weight of 1, and the last row adds 0.001 to every channel.
        float[][] values = new float[][]{
                new float[]{0.3f, 0.3f, 0.3f, 0.0f, 0.0f},
                new float[]{0.59f, 0.59f, 0.59f, 0.0f, 0.0f},
                new float[]{0.11f, 0.11f, 0.11f, 0.0f, 0.0f},
                new float[]{0.0f, 0.0f, 0.0f, 1.0f, 0.0f},
                new float[]{0.001f, 0.001f, 0.001f, 0.001f, 0.001f}
        };
        return new ColorMatrix2(values);
    }

    private static ColorMatrix2 createAverageMatrix() {
        // Each output color channel becomes half the sum of the three inputs, so R = 100, G = 50,
        // B = 0 gives 75 in every channel, while alpha passes through unchanged.
        float[][] values = new float[][]{
                new float[]{0.5f, 0.5f, 0.5f, 0.0f, 0.0f},
                new float[]{0.5f, 0.5f, 0.5f, 0.0f, 0.0f},
                new float[]{0.5f, 0.5f, 0.5f, 0.0f, 0.0f},
                new float[]{0.0f, 0.0f, 0.0f, 1.0f, 0.0f},
                new float[]{0.0f, 0.0f, 0.0f, 0.0f, 1.0f}
        };
        return new ColorMatrix2(values);
    }

    /**
     * Produces the codes that saveToStream switches on: 4 for JPEG, 5 for PNG, 8 for TIFF and 6
     * for BMP. EMF gives 1, WMF 2, GIF 7 and anything else 0.
     */
    private static int toFormatCode(ImageFormat2 imageFormat) {
        if (imageFormat.equals(ImageFormat2.getJpeg())) {
            return 4;
        } else if (imageFormat.equals(ImageFormat2.getPng())) {
            return 5;
        } else if (imageFormat.equals(ImageFormat2.getEmf())) {
            return 1;
        } else if (imageFormat.equals(ImageFormat2.getWmf())) {
            return 2;
        } else if (imageFormat.equals(ImageFormat2.getBmp())) {
            return 6;
        } else if (imageFormat.equals(ImageFormat2.getGif())) {
            return 7;
        } else if (imageFormat.equals(ImageFormat2.getTiff())) {
            return 8;
        } else {
            return 0;
        }
    }

    /**
     * Returns a fresh bitmap and leaves the input for the caller to dispose. Non-RGB kinds go
     * through the copy constructor. RGB kinds get a new bitmap of the same size and format, filled
     * by copying each locked row byte for byte. An unlisted format throws from getPixelFormatKind.
     */
    private static BitmapImage convertToRgb(BitmapImage nativeImage) {
        if (getPixelFormatKind(nativeImage.getPixelFormat()) != 0) {
            return new BitmapImage(nativeImage);
        }

		BitmapImage converted = new BitmapImage(nativeImage.getWidth(), nativeImage.getHeight(), nativeImage.getPixelFormat());
		BitmapBuffer bitmapDataOriginal = null, bitmapData2 = null;
		try {
			bitmapDataOriginal = nativeImage.lockPixels(new Rectangle3(0, 0, nativeImage.getWidth(), nativeImage.getHeight()), 1, nativeImage.getPixelFormat());
			bitmapData2 = converted.lockPixels(new Rectangle3(0, 0, converted.getWidth(), converted.getHeight()), 2, converted.getPixelFormat());
			byte[] rawOriginalData = new byte[bitmapDataOriginal.getStride()];
			long lPOriginalData = bitmapDataOriginal.getBuffer().toLong();
			long lPData2 = bitmapData2.getBuffer().toLong();
			int stride = bitmapDataOriginal.getStride();
			for (int i = 0; i < bitmapDataOriginal.getHeight(); i++) {
				MarshalUtil.readArray(new Handle(lPOriginalData), rawOriginalData, 0, stride);
				MarshalUtil.writeArray(rawOriginalData, 0, new Handle(lPData2), stride);
				lPOriginalData += stride;
				lPData2 += stride;
			}
		} finally {
			// Each region is unlocked only if its lock succeeded, so a failure in the second lock
			// still releases the first.
			if (bitmapDataOriginal != null)
				nativeImage.unlockRegion(bitmapDataOriginal);
			if (bitmapData2 != null)
				converted.unlockRegion(bitmapData2);
		}

		return converted;
	}

	/**
	 * Replaces the field without disposing the old bitmap; only the constructors call it, while
	 * the field is still null.
	 */
	private void setImage(BitmapImage bitmapImage) {
		nativeImage = bitmapImage;
		formatCode = toFormatCode(nativeImage.getRawFormat());
    }

    /**
     * Releases all resources used by this Image object.
     */
    @Override
    public void dispose() {
		// Releases the bitmap and then suppresses finalization, so a finalizer cannot repeat the
		// release.
		releaseResources(true);
		GarbageCollector.suppressFinalize(this);
    }

	/**
	 * Releases the wrapped image once.
	 *
	 * @param disposing not used.
	 */
	protected void releaseResources(boolean disposing) {
		// Repeated calls return here; the disposing argument has no effect on the cleanup.
		if (disposed)
			return;
		clearImage();

    	disposed = true;
	}

	/**
	 * Does not set disposed, so a later dispose still runs but finds no bitmap to release.
	 */
	public void clearImage() {
		if (nativeImage != null) {
			nativeImage.dispose();
			nativeImage = null;
		}
    }

    public int getWidth() {
        return nativeImage.getWidth();
    }

    public int getHeight() {
        return nativeImage.getHeight();
    }

    public float getHorizontalResolution() {
        // Reports 96 while the flag is set, whatever the bitmap itself stores.
        return defaultResolution ? 96f : nativeImage.getHorizontalResolution();
    }

    public float getVerticalResolution() {
        return defaultResolution ? 96f : nativeImage.getVerticalResolution();
    }

    public int getFormatCode() {
        return formatCode;
    }

    public int getPixelFormatKind() {
        // Normalizes before classifying, so this returns 0 or 1 and does not throw for the formats
        // that the normalization maps.
        return getPixelFormatKind(toNormalizedPixelFormat(nativeImage.getPixelFormat()));
    }

	public BitmapImage getNativeImage() {
        return nativeImage;
    }

    public void setPixel(int x, int y, DrawingColor color) {
        nativeImage.setPixel(x, y, color.toNativeColor().toPdfColor());
    }

    public int getPixel(int x, int y) {
        Color2 color = nativeImage.getPixel(x, y);
        // Returns the pixel packed as an ARGB int.
        return color.toArgb();
    }

    /**
     * Scales this image's source rectangle into the target rectangle on the other instance's
     * bitmap, using interpolation mode 7 and drawing unit 2, and disposes the canvas even if
     * drawing fails.
     */
    public void drawImage(Rectangle3 sourceBounds, RasterImage2 target, Rectangle3 targetBounds) {
		Canvas canvas = Canvas.create(target.nativeImage);
		try {
			canvas.setInterpolationMode(7);
			canvas.drawImage(nativeImage, targetBounds.toRect(), sourceBounds.toRect(), 2);
		}
		finally {
			if (canvas != null)
				canvas.dispose();
		}
    }

    public RasterImage2 cropImage(Rectangle3 bounds) {
        // Create a new image instance with same pixel format.
        RasterImage2 cropped = new RasterImage2(bounds.getWidth(), bounds.getHeight(), getHorizontalResolution(), getVerticalResolution(), nativeImage.getPixelFormat());
        drawImage(bounds.toRect(), cropped, cropped.getBounds().toRect());
        return cropped;
    }

    public RasterImage2 resizeImage(int width, int height, float horizontalResolution, float verticalResolution) {
        RasterImage2 scaled = new RasterImage2(width, height, horizontalResolution, verticalResolution, nativeImage.getPixelFormat());
        // Draws the whole image into the full new bounds, so a size other than the current one
        // stretches or shrinks the content.
        drawImage(getBounds().toRect(), scaled, scaled.getBounds().toRect());
        return scaled;
    }

    public Rectangle3 getBounds() {
        return new Rectangle3(0, 0, nativeImage.getWidth(), nativeImage.getHeight());
    }

    public void saveToFile(String fileName, int formatCode) {
		// The file stream is disposed after saving, even when saveToStream throws.
		FileStream2 outputStream = FileAccess.open(fileName);
		try {
			saveToStream(outputStream, formatCode);
		}
		finally {
			if (outputStream != null)
				outputStream.dispose();
		}
    }

    public void saveToStream(Stream stream, int formatCode) {
        // The parameter chooses the writer and the formatCode field is not consulted, so the codes
        // 0, 1, 2 and 7 that toFormatCode can return all throw here.
        switch (formatCode) {
            case 5: // PNG
                saveDefault(stream);
                break;
            case 4: // JPEG
                saveWithOptions(stream, 80);
                break;
            case 8: // TIFF
                saveAsJpeg(stream, 5);
                break;
            case 6: // BMP
				saveAsBitmap(stream);
                break;
            default:
                throw new InvalidOperationException2("Cannot save in this image format.");
        }
    }

    /**
     * Changes this instance: the resolution normalization and the conversion to 137224 persist
     * after the save.
     */
    public void saveWithOptions(Stream stream, int compressionQuality) {
        normalizeResolution();
        if (nativeImage.getPixelFormat() == PIXEL_FORMAT_PNG_ARGB) {
            // Convert to 24 bit before encoding.
            convertTo24Bit();
        }
        writeWithQuality(nativeImage, stream, compressionQuality);
    }

    public void saveDefault(Stream stream) {
        normalizeResolution();

        // On platform code 0 the PNG is written directly. Otherwise it is encoded into memory and
        // copied chunk by chunk with a resolution chunk added; writePngWithResolution rewinds the
        // memory stream itself.
        if (PlatformInfo.getPlatformCode() == 0) {
            writeEncoded(nativeImage, stream);
        } else {
            // We need to manually write resolution data.
            MemoryStream2 memoryStream = new MemoryStream2();
            writeEncoded(nativeImage, memoryStream);
            writePngWithResolution(memoryStream, stream, getHorizontalResolution(), getVerticalResolution());
        }
    }

    /**
     * Normalizes the resolution and then writes with the BMP codec.
     */
    public void saveAsBitmap(Stream stream) {
		normalizeResolution();

        writeEncodedPlain(nativeImage, stream);
    }

    /**
     * Passes the int argument and false to JpegWriter.write, and disposes the writer whether or
     * not writing succeeds.
     */
    public void saveAsJpeg(Stream stream, int height) {
        normalizeResolution();

        JpegWriter writer = new JpegWriter();
		try {
			writer.write(nativeImage, stream, height, false);
		}
		finally {
			if (writer != null)
				writer.dispose();
		}
    }

    /**
     * Runs once per instance. The bitmap is replaced by a 96×96 DPI copy, the old one is disposed,
     * and the flag is cleared, so the getters now read the copy's 96.
     */
    private void normalizeResolution() {
        if (defaultResolution) {
            BitmapImage converted = convertToRgb(nativeImage);
            converted.setResolution(96, 96);
            nativeImage.dispose();
            nativeImage = converted;
            defaultResolution = false;
        }
    }

    /**
     * Returns one converted color per palette entry, in palette order.
     */
    public DrawingColor[] getPaletteColors() {
        Color2[] colors = nativeImage.getPalette().getEntries();
        DrawingColor[] drawingColors = new DrawingColor[colors.length];
        for (int i = 0; i < colors.length; i++) {
            drawingColors[i] = DrawingColor.fromPdfColor(colors[i].toPdfColor());
        }
        return drawingColors;
    }

    public EmbeddedFont exportPixelData(boolean needsCompression, boolean discardAlpha) {
        // The compressed path encodes the whole bitmap with ImageEncoder and carries no alpha
        // data.
        if (needsCompression) {
            byte[] data = new ImageEncoder().encode(nativeImage);
            return new EmbeddedFont(data, null, false, 2, 1);
        }

        BitmapBuffer rawBytes = null;
        EmbeddedFont result;
        try {
            int pixelFormat = toNormalizedPixelFormat(nativeImage.getPixelFormat());
            // Locks the pixels in the normalized format, so the bytes can arrive converted from
            // the bitmap's own format.
            rawBytes = nativeImage.lockPixels(new Rectangle3(0, 0, nativeImage.getWidth(), nativeImage.getHeight()), 1, pixelFormat);
            switch (getPixelFormatKind(pixelFormat)) {
                case 0: {
                    // Returning from inside the try still runs the finally block, so the lock is
                    // released on this path too.
                    return decodeRgbPixels(rawBytes, discardAlpha);
                }
                case 1: {
					// Bit 1 of the palette flags decides whether decodeIndexedPixels allocates an
					// alpha array.
					result = decodeIndexedPixels(rawBytes, (nativeImage.getPalette().getFlags() & 1) == 1);
                    break;
                }
                case 2: {
                    throw new InvalidOperationException2("Have not seen any gray scale images yet.");
				}
                default: {
                    throw new InvalidOperationException2("Unknown color space.");
                }
            }
        } finally {
            if (rawBytes != null) {
                nativeImage.unlockRegion(rawBytes);
            }
        }
        return result;
    }

    private void convertTo24Bit() {
		// Draws the whole image onto a new 137224 instance at the same reported resolution, then
		// takes over its bitmap.
		RasterImage2 converted = new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(), getVerticalResolution(), 137224);
		Rectangle3 bounds = getBounds().toRect();
		drawImage(bounds.toRect(), converted, bounds.toRect());
        // Swap image references.
        nativeImage.dispose();
        nativeImage = converted.nativeImage;
        // Clears the temporary wrapper's reference so the adopted bitmap is owned only by this
        // instance.
        converted.nativeImage = null;
    }

    public void convertToGrayscale() {
		ImageAttributes2 attributes = new ImageAttributes2();
		try {
			attributes.setBrush(createAverageMatrix());
			// applyColorMatrix disposes the old bitmap, so the field must take the result; the
			// attributes are disposed afterwards.
			nativeImage = applyColorMatrix(nativeImage, attributes);
		}
		finally {
			if (attributes != null)
				attributes.dispose();
		}
    }

    public void maskPixels(ChromaKeyRange colorRange) {
        // A pixel inside the range becomes Color2.fromArgb(0, 0, 0, 0), and any other pixel
        // becomes Color2.transparent().
        Color2 opaquePixel = Color2.fromArgb(0, 0, 0, 0).toPdfColor();
        Color2 transparentPixel = Color2.transparent().toPdfColor();
        final RasterImage2 convertedImage = new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(), getVerticalResolution(), 2498570);
        // Reads every pixel of the current bitmap by x then y and writes the matching pixel of a
        // new 2498570 bitmap of the same size.
        for (int i = 0; i < nativeImage.getWidth(); i++) {
            for (int j = 0; j < nativeImage.getHeight(); j++) {
                DrawingColor oldPixel = DrawingColor.fromPdfColor(nativeImage.getPixel(i, j).toPdfColor());
                convertedImage.nativeImage.setPixel(i, j, colorRange.contains(oldPixel) ? opaquePixel.toPdfColor() : transparentPixel.toPdfColor());
            }
        }
        // Swap image references.
        nativeImage.dispose();
        nativeImage = convertedImage.nativeImage;
        convertedImage.nativeImage = null;
    }

    public void applyColorCorrection(ColorCorrection colorCorrection) {
        // Empty images are left untouched.
        if (ImagingHelper.isEmptySize(nativeImage.getWidth(), nativeImage.getHeight())) {
            return;
        }

        // Mode 2 applies gamma/brightness before the color mode.
        if (colorCorrection.getMode() == 2) {
            // Each step returns its input unchanged when there is nothing to do and disposes its
            // input when it builds a new bitmap, so chaining never frees the bitmap that is
            // finally stored. An unknown mode throws from applyColorMode and leaves nativeImage as
            // it was, in the branch below before any adjustment runs.
            nativeImage = applyColorMode(
                    applyAdjustment(
                            nativeImage,
                            colorCorrection.getGamma(),
                            colorCorrection.getBrightness()),
                    colorCorrection.getMode());
        } else {
            nativeImage = applyAdjustment(
                    applyColorMode(nativeImage, colorCorrection.getMode()),
                    colorCorrection.getGamma(), colorCorrection.getBrightness());
        }
    }

    public void fillTransparentPixels(DrawingColor background) {
        // Valid only for palletized images.
		if (!Bitmap2.isIndexedFormat(nativeImage.getPixelFormat())) {
            return;
        }
		// The export locks, decodes and unlocks the whole image, and its lock is released before
		// the lock below is taken.
		if (!exportPixelData(false, false).isCompressed()) {
            return;
        }

        byte red = (byte) background.getRed();
        byte green = (byte) background.getGreen();
        byte blue = (byte) background.getBlue();
        BitmapBuffer bitmapData = null;
        try {
            // Locks with mode 3 in the bitmap's own format, and the finally block releases the
            // lock even if processing throws.
            bitmapData = nativeImage.lockPixels(new Rectangle3(0, 0, nativeImage.getWidth(), nativeImage.getHeight()), 3, nativeImage.getPixelFormat());
            if (getPixelFormatKind(nativeImage.getPixelFormat()) == 0) {
                int i, stride = bitmapData.getStride();
                byte[] data = new byte[stride];
                long lp = bitmapData.getBuffer().toLong();
                for (i = 0; i < bitmapData.getHeight(); i++) {
                    MarshalUtil.readArray(new Handle(lp), data, 0, data.length);
                    byte r, g, b, alpha;
                    int offset = 0;
                    // Each pixel takes 4 bytes. When its fourth byte is 0, the first byte is
                    // compared with and set to blue, the second to green and the third to red.
                    for (int j = 0; j < bitmapData.getWidth(); j++) {
                        r = data[offset++];
                        g = data[offset++];
                        b = data[offset++];
                        // Fourth byte of the pixel is the alpha value.
                        alpha = data[offset++];
                        if ((alpha & 0xff) == 0) {
                            if ((b & 0xff) != (red & 0xff)) {
                                data[offset - 2] = red;
                            }
                            if ((g & 0xff) != (green & 0xff)) {
                                data[offset - 3] = green;
                            }
                            if ((r & 0xff) != (blue & 0xff)) {
                                data[offset - 4] = blue;
                            }
                        }
                    }
                    // Each modified row is written back to native memory before the pointer moves
                    // on by the stride.
                    MarshalUtil.writeArray(data, 0, new Handle(lp), data.length);
                    lp += stride;
                }
            }
        } finally {
            if (bitmapData != null) {
                nativeImage.unlockRegion(bitmapData);
            }
        }
    }

}
