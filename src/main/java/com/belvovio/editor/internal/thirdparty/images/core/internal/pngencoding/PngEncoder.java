/*
 * Encodes an image as a PNG stream, and also acts as an image loader whose whole state is a single
 * PngHeader. The static write builds a header from the options and the image, then writes these in
 * order through one PngDataStream: the signature, a SummaryRecord, optional palette, position,
 * transparency and background records, the pixel data, and a closing HeaderRecord. Pixel data goes
 * either through image.encode with raw settings or through image.decode with a PixelConverter, and
 * both feed an ImageAssembler and an InterlaceDispatcher. An encoder instance writes itself
 * through writeTo, which turns its own header back into options and calls write.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffIoException;
import com.belvovio.editor.internal.png.filter.ImageAssembler;
import com.belvovio.editor.internal.png.filter.InterlaceDispatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.ImageLoaderBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.png.pixel.GrayAlphaConverter;
import com.belvovio.editor.internal.png.pixel.GrayConverter;
import com.belvovio.editor.internal.png.pixel.PaletteConverter;
import com.belvovio.editor.internal.png.pixel.PixelConverter;
import com.belvovio.editor.internal.png.pixel.RgbConverter;
import com.belvovio.editor.internal.png.pixel.RgbaConverter;
import com.belvovio.editor.internal.c.a.e.internal.png.PngHeaderOptions;
import com.belvovio.editor.internal.c.a.e.internal.records2.ByteValueRecord;
import com.belvovio.editor.internal.c.a.e.internal.records2.ColorRecord;
import com.belvovio.editor.internal.c.a.e.internal.records2.HeaderRecord;
import com.belvovio.editor.internal.c.a.e.internal.records2.PaletteRecord;
import com.belvovio.editor.internal.c.a.e.internal.records2.PayloadRecord;
import com.belvovio.editor.internal.c.a.e.internal.records2.PositionRecord;
import com.belvovio.editor.internal.c.a.e.internal.records2.RecordBase;
import com.belvovio.editor.internal.c.a.e.internal.records2.ShortValueRecord;
import com.belvovio.editor.internal.c.a.e.internal.records2.SummaryRecord;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.PngSignature;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PngEncoder extends ImageLoaderBase {

	public PngEncoder(int width, int height) {
		// Defaults to color type 2, which in PNG is RGB truecolor without alpha.
		this(width, height, 2);
	}

	public PngEncoder(int width, int height, int colorType) {
		// Width and height must be positive or initialize throws TiffIoException; the header is
		// created and installed there.
		initialize(width, height, colorType);
	}

	@Override
	public int getHeight() {
		return TypeConverter.toInt(Long.valueOf(getHeader2().getHorizontalResolution()), 10);
	}

	@Override
	public int getWidth() {
		return TypeConverter.toInt(Long.valueOf(getHeader2().getHeight()), 10);
	}

	@Override
	public boolean isPaletted() {
		return header.getHasTransparency();
	}

	@Override
	public void disposeInternal(boolean disposing) {
		header.setHasTransparency(disposing);
	}

	@Override
	public int getPaletteSize() {
		return header.getTransparentColor();
	}

	@Override
	public boolean supportsPartialProcessing() {
		return header.getHasBackground();
	}

	@Override
	public int getBackgroundRgb() {
		return header.getBackgroundColor();
	}

	@Override
	public PixelFormat2 getDefaultPixelFormat() {
		// Maps the PNG color type to its pixel format: 0 is gray, 2 is RGB, 3 is indexed, 4 is
		// gray with alpha and 6 is RGBA; any other value throws ArgumentOutOfRangeException.
		switch (getHeader2().getColorType()) {
			case 2:
				return PixelFormat2.rgb24BppAlt();

			case 6:
				return PixelFormat2.rgba32Bpp();

			case 0:
				return PixelFormat2.grayscale();

			case 4:
				return PixelFormat2.grayscaleAlpha16Bpp();

			case 3:
				return PixelFormat2.rgbIndexed8Bpp();
		}

		throw new ArgumentOutOfRangeException();
	}

	/**
	 * Shared by all instance getters and set only through finishLoad, which both constructors
	 * reach through initialize, so it is non-null once construction succeeds.
	 */
	private PngHeader header;

	PngHeader getHeader2() {
		return header;
	}

	/**
	 * Installs the header and sets the color model from its palette in one step; initialize calls
	 * it a second time after filling in the header fields.
	 */
	public void finishLoad(PngHeader newheader) {
		header = newheader;
		setColorModel(header.getPalette());
	}

	/**
	 * Writes PNG image to the specified stream.
	 */
	public static void write(Stream stream, final ImageBase image, final PngHeaderOptions options) {
		// Validation runs before the stream is touched, so options that fail it leave the stream
		// unwritten.
		options.validate();

		PngHeader header = new PngHeader(options);

		// Transparency and background flags come from the image; the transparent color is reset to
		// 0 whenever transparency is on, and the background color is copied only when the image
		// reports one.
		header.setHasTransparency(image.isPaletted());
		if (header.getHasTransparency()) header.setTransparentColor(0);
		header.setHasBackground(image.supportsPartialProcessing());
		if (header.getHasBackground()) header.setBackgroundColor(image.getBackgroundRgb());

		header.setHeight(TypeConverter.toLong(Integer.valueOf(image.getWidth()), 9));
		header.setWidth(TypeConverter.toLong(Integer.valueOf(image.getHeight()), 9));

		PngDataStream dataStream = new PngDataStream(stream);
		byte[] PngSignature1 = null;

		// The PNG signature always comes first, followed immediately by the SummaryRecord built
		// from the header.
		dataStream.write((PngSignature1 = PngSignature.getPngSignature()), 0, PngSignature1.length);

		new SummaryRecord(header).write(dataStream);

		// Only indexed color (type 3) gets a palette record; writePalette throws if there is no
		// palette, and by then the signature and summary record are already in the stream.
		if (header.getColorType() == 3) {
			writePalette(dataStream, header);
		}

		// The position record is written only when the header carries resolution, and its flags
		// are fixed at 1.
		if (header.getHasResolution()) {
		{
				PositionRecord record = new PositionRecord();
				double InchCoefficient = 39.3701;

				record.setOffsetX(TypeConverter.toInt(Double.valueOf(header.getWidth() * InchCoefficient), 14));
				record.setOffsetY(TypeConverter.toInt(Double.valueOf(header.getVerticalResolution() * InchCoefficient), 14));
				record.setFlags(1);
				record.write(dataStream);
			}
		}

		// The transparency payload is written only for types 0, 2 and 3; types 4 and 6 carry alpha
		// in every pixel and get none.
		if (header.getHasTransparency() && (header.getColorType() == 0 || header.getColorType() == 2 || header.getColorType() == 3)) {
		{
				PayloadRecord payloadRecord = new PayloadRecord();

				byte[] value = null;

				int trnsValue = header.getTransparentColor();

				// Splits the packed color into channels, e.g. 0x00102030 gives red 0x10, green
				// 0x20 and blue 0x30.
				byte red = TypeConverter.toByte(Integer.valueOf((trnsValue >> 16) & 0xff), 9);
				byte green = TypeConverter.toByte(Integer.valueOf((trnsValue >> 8) & 0xff), 9);
				byte blue = TypeConverter.toByte(Integer.valueOf(trnsValue & 0xff), 9);

				// Gray uses two bytes, with the high byte 0 and the low byte the channel average;
				// the example color gives (16 + 32 + 48) / 3 = 32.
				if (header.getColorType() == 0) {
					value = new byte[2];
					value[0] = 0;
					value[1] = TypeConverter.toByte(Integer.valueOf((TypeConverter.toInt(Byte.valueOf(red), 6) + TypeConverter.toInt(Byte.valueOf(green), 6) + TypeConverter.toInt(Byte.valueOf(blue), 6)) / 3), 9);
				}

				// RGB uses six bytes: the channels sit at odd indexes and the even indexes stay
				// zero from array creation, giving three 16-bit samples.
				if (header.getColorType() == 2) {
					value = new byte[6];
					value[1] = red;
					value[3] = green;
					value[5] = blue;
				}

				// Without a palette, one byte holds the low 8 bits of the transparent color; with
				// one, each entry from getFilterTypes contributes its bits 24 to 31, e.g.
				// 0x80FF0000 gives 0x80.
				if (header.getColorType() == 3) {
					if (header.getPalette() == null) {
						value = new byte[1];
						value[0] = (byte) header.getTransparentColor();
					} else {
						int[] colors = header.getPalette().getFilterTypes();
						value = new byte[colors.length];

						for (int i = 0; i < colors.length; i++) {
							value[i] = (byte) ((colors[i] >> 24) & 0xff);
						}
					}
				}

				payloadRecord.setPayload(value);
				payloadRecord.write(dataStream);
			}
		}

		// The record type follows the color type: gray types get a ShortValueRecord, color types
		// get a ColorRecord with the packed value, and indexed color gets a ByteValueRecord. Every
		// other type throws, so cb is always set before it is written.
		if (header.getHasBackground()) {
		{
				RecordBase cb;
				switch (header.getColorType()) {
					case 0:
					case 4: {
					{
							ShortValueRecord bkgd = new ShortValueRecord();

							// For example, 0x00102030 yields a gray level of 32.
							int value = header.getBackgroundColor();

							// Gray level is the average of the red, green and blue channels.
							bkgd.setValue(TypeConverter.toUInt16(Integer.valueOf(((((value >> 16) & 255) + ((value >> 8) & 255)) + (value & 0xff)) / 3), 9));

							cb = bkgd;
						}

						break;
					}

					case 2:
					case 6: {
					{
							ColorRecord bkgd = new ColorRecord();
							bkgd.setValue(header.getBackgroundColor());

							cb = bkgd;
						}
						break;
					}

					case 3: {
					{
							ByteValueRecord bkgd = new ByteValueRecord();

							// Indexed color needs the palette to map the background color, so a
							// missing palette throws here, after the earlier records have already
							// been written.
							if (header.getPalette() == null) {
								throw new DeflateException(StringHelper.EMPTY, new TiffIoException("You need to specify color palette."));
							} else {
								bkgd.setValue(header.getPalette().getFilter(header.getBackgroundColor()));
							}

							cb = bkgd;
						}
						break;
					}

					default:
						throw new ArgumentOutOfRangeException();
				}

				cb.write(dataStream);
			}
		}

		// Pixel data follows every optional record, and the argument-free HeaderRecord is always
		// the last thing written.
		writeImageData(dataStream, image, header);

		new HeaderRecord().write(dataStream);
	}

	@Override
	protected void writeTo(Stream stream) {
		// Rebuilds write options from this encoder's own header so it goes through the same static
		// write path as any other image; interlacing is on when the alpha flag byte is 1.
		PngHeaderOptions options = new PngHeaderOptions();
		options.setColorType(getHeader2().getColorType());
		if (getHeader2().getHasResolution()) {
			options.setPalette(new ResolutionSetting(getHeader2().getWidth(), getHeader2().getVerticalResolution()));
		}

		options.setInterlaced(TypeConverter.toInt(Byte.valueOf(getHeader2().getAlphaFlag()), 6) == 1);
		PngEncoder.write(stream, this, options);
	}

	@Override
	protected void applyStride(int newStride, int newWidth) {
		getHeader2().setWidth(TypeConverter.toLong(Integer.valueOf(newWidth), 9));
		getHeader2().setHeight(TypeConverter.toLong(Integer.valueOf(newStride), 9));
	}

	/**
	 * Fails with a DeflateException wrapping a TiffIoException when no palette is set; otherwise
	 * the whole palette goes out as one PaletteRecord.
	 */
	private static void writePalette(PngDataStream stream, PngHeader header) {
		FilterSource palette = header.getPalette();
		if (palette == null) {
			throw new DeflateException(StringHelper.EMPTY, new TiffIoException("You need to specify color palette."));
		}

		PaletteRecord record = new PaletteRecord(palette);
		record.write(stream);
	}

	private static void writeImageData(PngDataStream stream, ImageBase image, PngHeader header) {
		// Both paths below feed an ImageAssembler bound to this dispatcher, which is built around
		// the output stream.
		InterlaceDispatcher dispatcher = new InterlaceDispatcher(stream, header);

		// Ready images are encoded straight into raw data in the pixel format matching the color
		// type, with the palette as source for type 3; other images are decoded through a
		// converter picked by the same color type. An unknown color type throws on either path.
		if (image.isReady()) {
		{
				RawDataSettings2 options = new RawDataSettings2();
				switch (header.getColorType()) {
					case 2:
						options.setPixelFormat(PixelFormat2.rgb24BppAlt());
						break;

					case 6:
						options.setPixelFormat(PixelFormat2.rgba32Bpp());
						break;

					case 0:
						options.setPixelFormat(PixelFormat2.grayscale());
						break;

					case 4:
						options.setPixelFormat(PixelFormat2.grayscaleAlpha16Bpp());
						break;

					case 3:
						options.setPixelFormat(PixelFormat2.rgbIndexed8Bpp());
						options.setSource(header.getPalette());
						break;

					default:
						throw new ArgumentOutOfRangeException();
				}

				options.setColorMap(image.getHeader().getColorMap());
				options.setBitsPerPixel(image.getHeader().getBitsPerPixel());
				options.setWidth(image.getHeader().getWidth());
				options.setHeight(image.getWidth() * options.getPixelFormat().getBitsPerPixel() / 8);

				ImageAssembler assembler = new ImageAssembler(header, dispatcher);
				image.encode(image.getBounds(), options, assembler);
			}
		} else {
		{
				ImageAssembler assembler = new ImageAssembler(header, dispatcher);

				PixelConverter converter;
				switch (header.getColorType()) {
					case 0:
						converter = new GrayConverter(assembler);
						break;

					case 4:
						converter = new GrayAlphaConverter(assembler);
						break;

					case 3:
						converter = new PaletteConverter(assembler, header.getPalette());
						break;

					case 2:
						converter = new RgbConverter(assembler);
						break;

					case 6:
						converter = new RgbaConverter(assembler);
						break;

					default:
						throw new ArgumentOutOfRangeException();
				}

				image.decode(image.getBounds(), converter);
			}
		}

		// Runs after either path completes; if encode, decode or a color type check throws, close
		// is not reached.
		dispatcher.close();
	}

	private void initialize(int width, int height, int colorType) {
		// Height is checked before width, so when both are invalid the height message is the one
		// reported.
		if (height <= 0) {
			throw new TiffIoException("The height should be positive.");
		}

		if (width <= 0) {
			throw new TiffIoException("The width should be positive.");
		}

		// The first finishLoad makes getHeader2 usable for the setters below; attachHeader then
		// calls finishLoad again with the same, now filled, header, so the color model is
		// reapplied from it.
		finishLoad(new PngHeader());
		getHeader2().setColorType(colorType);

		getHeader2().setWidth(TypeConverter.toLong(Integer.valueOf(height), 9));
		getHeader2().setHeight(TypeConverter.toLong(Integer.valueOf(width), 9));
		// Bit depth is fixed at 8 for every encoder built by these constructors.
		getHeader2().setBitDepth((byte) 8);
		attachHeader(getHeader2());
	}

	private void attachHeader(PngHeader pngHeader) {
		finishLoad(pngHeader);
	}
}
