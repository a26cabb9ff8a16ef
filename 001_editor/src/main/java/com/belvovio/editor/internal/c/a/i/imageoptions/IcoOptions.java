package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.i.FileFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapInfoHeader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

import java.util.Arrays;

/**
 * ICO image options
 */
public class IcoOptions extends ImageOptionsBase {
    /**
     * Gets or sets frame image data format. Property value 'FileFormat.Png'
     * selects PNG frame images. To create BMP frame images property value must be
     * set to 'FileFormat.Bmp'. Default is FileFormat.Png. Note: the property
     * applies to raster frame images only.
     */
    private long format;

    /**
     * Gets or sets Frame image data bits per pixel. Excluding images saved with
     * Format .
     */
    private int bitsPerPixel;

    // Creates a new object that is a copy of the current instance.
    @Override
    protected Object memberwiseClone() {
        return new IcoOptions(this);
    }

    /// Initializes a new instance of the
    /// <see cref="IcoOptions"
    /// /> class.
    /// Equal to <code>new IcoOptions(FileFormat.Png)</code>
    public IcoOptions() {
        // 16L is the format value that validateEntry treats as PNG, with 32 bits per pixel.
        this(16L, 32);
    }

    /// Initializes a new instance of the
    /// <see cref="IcoOptions"
    /// /> class.
    public IcoOptions(IcoOptions source) {
        // Does not call validateEntry. It relies on the source pair having passed validation
        // already.
        super(source);
        this.format = source.format;
        this.bitsPerPixel = source.bitsPerPixel;
    }

    /// <param name="format">
    /// <see cref="Format"
    /// />
    /// .</param>
    public IcoOptions(long format) {
        this(format, 32);
    }

    /// Initializes a new instance of the
    /// <see cref="IcoOptions"
    /// /> class.
    /// <param name="format">
    /// <see cref="Format"
    /// />
    /// .</param>
    /// <param name="bitsPerPixel">
    /// <see cref="BitsPerPixel"
    /// />
    /// .</param>
    public IcoOptions(long format, int bitsPerPixel) {
        // Validates before any assignment, so an ArgumentException means no object is built.
        validateEntry(format, bitsPerPixel);

        this.format = format;
        this.bitsPerPixel = bitsPerPixel;
    }

    /// Gets or sets frame image data format. Property value 'FileFormat.Png'
    /// selects PNG frame images. To create BMP frame images property value must
    /// be set to 'FileFormat.Bmp'. Default is FileFormat.Png. Note: the property
    /// applies to raster frame images only.
    public final long getFormat() {
        return format;
    }

    public final void setFormat(long value) {
        // Checked against the current bits per pixel, so a change of both values needs an
        // intermediate pair valid for both formats. For example, to go from PNG at 16 to BMP at 4:
        // set 8, 24 or 32 first, then the format, then 4.
        validateEntry(value, bitsPerPixel);
        this.format = value;
    }

    /// Gets or sets Frame image data bits per pixel. Excluding images saved with
    /// Format == FileFormat.Png.
    public final int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public final void setBitsPerPixel(int value) {
        validateEntry(this.format, value);
        this.bitsPerPixel = value;
    }

    /// Gets the PNG color type matching the bits per pixel.
    /// <returns>value for the PNG color type</returns>
    public final int getPngColorType() {
        // The cases follow the PNG color type codes: 3 palette, 4 grayscale with alpha, 2
        // truecolor, 6 truecolor with alpha. The BMP-only depths 1 and 4 throw here.
        switch (this.bitsPerPixel) {
            case 8:
                return 3;
            case 16:
                return 4;
            case 24:
                return 2;
            case 32:
                return 6;
            default:
                throw new ArgumentException(
                        "ICO format supports PNG frames of 8, 16, 24, 32 bits per pixel.");
        }
    }

    public final ImageOptionsBase toImageOptions(Image image) {
        IColorPalette palette = super.getPalette();
        int bpp = this.bitsPerPixel;
        // Entry count is 2^bpp. For example, 8 bpp gives 256 and 4 bpp gives 16.
        int colorsCount = TypeHelper.toInt(MathUtils.pow(2.0, bpp));
        if (TypeHelper.isInstance(palette, IColorPalette.class)) {
            // For BMP frames, a palette shorter than colorsCount is padded with zero entries. For
            // example, 10 entries at 4 bpp become 16.
            if (format == 2L && palette.getEntriesCount() < colorsCount) {
                int[] entries = Arrays.copyOf(this.getPalette().getArgb32Entries(), colorsCount);
                palette = new ColorPalette(entries);
            }
        } else if (bpp > 1 && bpp <= 8) {
            palette = ColorPaletteHelper.getCloseImagePalette(TypeHelper.safeCast(image, RasterImage.class), colorsCount);
        } else if (bpp == 1) {
            palette = ColorPaletteHelper.createMonochrome();
        }

        ImageOptionsBase result;
        // 2L selects BMP frames. Validation admits only 16L otherwise, which produces PNG.
        if (this.format == 2L) {
            BmpOptions options = new BmpOptions();
            options.setBitsPerPixel(bpp);
            options.setCompression(0L);
            options.setHeaderVersion(BitmapInfoHeader.getDefaultVersion());
            options.setPalette(palette);
            result = options;
        } else {
            PngOptions options = new PngOptions();
            // Cannot throw here, because validateEntry has already limited PNG depths to 8, 16, 24
            // and 32.
            options.setColorType(getPngColorType());
            options.setPalette(palette);
            result = options;
        }

        return result;
    }

    /// Validate entry parameters for <see cref="IcoOptions"></see>.
    /// <param name="format">The format.</param>
    /// <param name="bitsPerPixel">The bits per pixel.</param>
    public static void validateEntry(long format, int bitsPerPixel) {
        if (format == 16L) {
            // binarySearch needs these arrays sorted in ascending order, so keep any added value
            // in order.
            if (Arrays.binarySearch(new int[]{8, 16, 24, 32}, bitsPerPixel) >= 0) {
                return;
            }
            throw new ArgumentException(StringHelper.concat(new String[]{"ICO format supports PNG frames of 8, 16, 24, 32 bits per pixel. Specified value: ",
                    GroupCodes.toString(bitsPerPixel)}), "bitsPerPixel");
        }

        if (format == 2L) {
            if (Arrays.binarySearch(new int[]{1, 4, 8, 24, 32}, bitsPerPixel) >= 0) {
                return;
            }
            throw new ArgumentException(StringHelper.concat(new String[]{"ICO format supports BMP frames of 1, 4, 8, 24, 32 bit per pixel. Specified value: ",
                    GroupCodes.toString(bitsPerPixel)}), "bitsPerPixel");
        }

        // Any format other than 16L or 2L is rejected.
        throw new ArgumentException(StringHelper.concat(new String[]{"ICO image supports only FileFormat.Png and FileFormat.Bmp images as entries. Specified: ",
                EnumExtensions.toString(FileFormat.class, format)}), "format");
    }
}
