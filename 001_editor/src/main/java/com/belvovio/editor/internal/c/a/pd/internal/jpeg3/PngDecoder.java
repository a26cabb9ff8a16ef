/*
 * Parses a PNG byte stream into a PngImage2. decode rewinds the stream, checks the eight-byte
 * signature, then reads chunks in sequence through ChunkReaderRegistry. Recognised chunks are kept
 * in a list, and their fields are copied into one shared PngSettings: dimensions and color type,
 * palette, transparent color, color key and pixel density. Unrecognised chunks are skipped using
 * their declared length. When the end chunk arrives, a PngImageReader is built over every chunk
 * gathered so far, and the image is returned at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg3;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ErrorDetail;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidImageException;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ColorHeaderChunk;
import com.belvovio.editor.internal.c.a.pd.internal.png4.DataChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.pngchunks.EndChunk;
import com.belvovio.editor.internal.c.a.pd.internal.png4.HeaderChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.png4.PaletteChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.png4.PhysicalDimensionsChunk;
import com.belvovio.editor.internal.c.a.pd.internal.png4.TransparencyChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.chunkreaders.ChunkReader;
import com.belvovio.editor.internal.c.a.pd.internal.chunkreaders.ChunkReaderRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.png2.PngImageReader;

public class PngDecoder implements ImageDecoder {

	/**
	 * Eight bytes that hasValidSignature compares one by one against the start of the stream.
	 */
	private static final byte[] PNG_SIGNATURE = new byte[] { (byte) 0x89, 0x50, 0x4e, 0x47, 0xd, 0xa, 0x1a, 0xa };

	public static byte[] getSignature() {
		return PNG_SIGNATURE;
	}

	/**
	 * Reads eight bytes from the stream's current position, which advances it past them. Every
	 * byte is compared, with no early exit, after the same conversion on both sides; a single
	 * mismatch makes the result false.
	 */
	public static boolean hasValidSignature(SubStream stream) {
		boolean valid = true;

		byte[] buffer = new byte[8];

		stream.read(buffer, 0, buffer.length);
        for (int i = 0; i < 8; i++) {
            if (TypeHelper.asInt(buffer[i], 6) != TypeHelper.asInt(PngDecoder.getSignature()[i], 6)) {
                valid = false;
            }
        }

		return valid;
	}

	/**
	 * Dividing a pixels-per-unit value by this constant and rounding gives, for example, 2835 /
	 * 39.3701 ≈ 72.007, which becomes 72.
	 */
	private static final double INCHES_TO_METERS = 39.3701;

	/*
	 * <summary> Decodes the provided data into ImageBase object. </summary>
	 * 
	 * @param stream The stream.
	 *
	 * @return The decoded image.
	 */
	@Override
	public ImageBase decode(SubStream stream, ColorSettings colorSettings) {
		// Rewinding makes the signature check start at the first byte even if the stream was read
		// earlier.
		stream.rewind();

		if (!hasValidSignature(stream)) {
			throw new InvalidImageException("Not a valid png image.");
		}

		// PNG stores chunk lengths and fields big-endian, so every chunk read goes through this
		// wrapper.
		BigEndianStream bigEndian = new BigEndianStream(stream.getBaseStream());

		GenericList<ChunkWriter> chunks = new GenericList<ChunkWriter>();
		GenericList<DataChunk2> dataChunks = new GenericList<DataChunk2>();
		PngSettings pngSettings = new PngSettings();

		/* Load all the chunks */
		while (stream.getPosition() < stream.getLength()) {
			// A null result means no reader is registered for this chunk, and the else branch
			// skips it.
			ChunkReader chunkReader = ChunkReaderRegistry.readChunk(bigEndian);

			if (chunkReader != null) {
				ChunkWriter chunk = chunkReader.read(bigEndian);
				chunks.addItem(chunk);

				// The header chunk must arrive before the transparency chunk, because the
				// transparency branch tests the color type that is stored here.
				if (TypeHelper.isInstance(chunk, HeaderChunk2.class)) {
					HeaderChunk2 header = (HeaderChunk2) chunk;
					pngSettings.setColorType(header.getColorType());
					pngSettings.setBitDepth(header.getBitDepth());
					pngSettings.setHeight(header.getHeight());
					pngSettings.setWidth(header.getWidth());
					pngSettings.setInterlace(header.getInterlaceMethod());
				}
				if (TypeHelper.isInstance(chunk, PaletteChunk2.class)) {
					pngSettings.setPalette(((PaletteChunk2) chunk).getPalette());
				}
				// Transparency is applied only for color types 0 and 2. For other types the chunk
				// is still kept in the list, but the settings are left unchanged.
				if (TypeHelper.isInstance(chunk, TransparencyChunk2.class)
						&& (pngSettings.getColorType() == 0 || pngSettings.getColorType() == 2)) {
					TransparencyChunk2 transparencyChunk = (TransparencyChunk2) chunk;
					pngSettings.setHasTransparency(true);
					switch (pngSettings.getColorType()) {
					case 0:
						byte[] data = transparencyChunk.getData();
						if (data.length != 2) {
							throw new ImageDataException(StringUtil.ERROR_CODE,
									new ErrorDetail("Corrupt transparency chunk."));
						}
						// The two bytes are combined high byte first, so {0x00, 0xFF} gives 255.
						// That value is packed as the same gray level in all three channels.
						short gray = TypeHelper.asShort((TypeHelper.asInt(data[0], 6) << 8) | TypeHelper.asInt(data[1], 6), 9);
						pngSettings.setTransparentColor(ImageHelper.packRgb(gray, gray, gray));
						break;
					case 2:
						byte[] data2 = transparencyChunk.getData();
						if (data2.length != 6) {
							throw new ImageDataException(StringUtil.ERROR_CODE,
									new ErrorDetail("Corrupt transparency chunk."));
						}
						// Six bytes give three 16-bit samples, each high byte first, for red,
						// green and blue in that order.
						pngSettings.setTransparentColor(ImageHelper.packRgb(
								TypeHelper.asShort((TypeHelper.asInt(data2[0], 6) << 8) | TypeHelper.asInt(data2[1], 6), 9),
								TypeHelper.asShort((TypeHelper.asInt(data2[2], 6) << 8) | TypeHelper.asInt(data2[3], 6), 9),
								TypeHelper.asShort((TypeHelper.asInt(data2[4], 6) << 8) | TypeHelper.asInt(data2[5], 6), 9)));
						break;
					default:
						throw new ArgumentOutOfRangeException2();
					}
				}
				// The presence of this chunk alone turns the color key on, and its value becomes
				// the key.
				if (TypeHelper.isInstance(chunk,
						ColorHeaderChunk.class)) {
					ColorHeaderChunk colorHeader = (ColorHeaderChunk) chunk;
					pngSettings.setColorKeyEnabled(true);
					pngSettings.setColorKey(colorHeader.getValue());
				}
				if (TypeHelper.isInstance(chunk,
						PhysicalDimensionsChunk.class)) {
					PhysicalDimensionsChunk physicalChunk = TypeHelper.castTo(chunk,
							PhysicalDimensionsChunk.class);
					pngSettings.setHasWhitePoint(true);
					// Both axes are converted separately with the constant above and rounded to
					// whole numbers.
					pngSettings.setWhitePointX(MathUtil.round(physicalChunk.getPixelsPerUnitX() / INCHES_TO_METERS));
					pngSettings.setWhitePointY(MathUtil.round(physicalChunk.getPixelsPerUnitY() / INCHES_TO_METERS));
				}
				if (TypeHelper
						.isInstance(chunk,
								DataChunk2.class)) {
					dataChunks.addItem((DataChunk2) chunk);
				}
				// The end chunk was added to the list above, so the reader receives it too. Any
				// bytes after it are never read.
				if (TypeHelper.isInstance(chunk, EndChunk.class)) {
					PngImageReader imageReader = new PngImageReader(pngSettings,
							chunks.toArray(new ChunkWriter[] {}), colorSettings);
					PngImage2 image = new PngImage2(pngSettings, imageReader);
					image.setSettings(pngSettings);
					return image;
				}
			} else {
				// Reads the length of the unknown chunk and skips its data plus 8 bytes, which is
				// the 4-byte type and 4-byte CRC around the data in the PNG layout. The upper
				// bound keeps chunkLength + 8 from overflowing int.
				int chunkLength = bigEndian.readInt32();
				if (chunkLength < 0 || chunkLength > Integer.MAX_VALUE - 8) {
					throw new ImageDataException(StringUtil.ERROR_CODE,
							new ErrorDetail("Corrupt chunk length."));
				}
				bigEndian.seek(chunkLength + 8, 1);
			}
		}

		// Reached only when the stream ends without an end chunk.
		return null;
	}

}
