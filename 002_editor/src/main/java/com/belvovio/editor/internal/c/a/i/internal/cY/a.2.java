/*
 * Turns the pixel data of a CdrBmp into 4-byte-per-pixel rows laid out blue, green, red, alpha,
 * and turns a single CdrColor into a packed ARGB integer. The two public bitmap methods switch on
 * the bitmap's color model: model 1 copies pixel bytes, models 2/20/21 and 3/17 go through a
 * profile-backed converter that is an instance of this class, and model 5 tints one-byte values
 * toward a palette color. The color method decodes the four bytes of a color value by model, using
 * the same converter for CMYK and, when a "lab" entry exists, Lab. Profiles come from the profiles
 * argument under the keys "cmyk" and "lab", with defaults from aK that are created and disposed
 * inside the call that uses them. A text parser builds a CdrColor from a comma-separated
 * description whose model names are resolved through the static table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cy;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.internal.imaging.aK;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ct;
import com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion.L;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.i.internal.np.p;
import com.belvovio.editor.internal.c.a.i.internal.nu.aV;
import com.belvovio.editor.internal.c.a.i.internal.nu.bE;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Static entry points create their own instance when they need profile conversion, so the instance
 * state below is never shared between calls.
 */
public class a extends L {
    // Color model names used in textual color descriptions, mapped to model ids
    private static final p<String> s = new p<>(12);
    /**
     * Scratch output for r.invoke, reused by every conversion on this instance; only its first
     * three entries are read back.
     */
    private final float[] t = new float[3];

    static {
        // Both "CMYK" and "CMYK100" give model 1, whose component bytes are later divided by 100,
        // while "CMYK255" gives model 3, whose bytes are divided by 255.
        s.b("CMYK", 1);
        s.b("CMYK100", 1);
        s.b("CMYK255", 3);
        s.b("CMY255", 4);
        s.b("RGB100", 5);
        s.b("HSB", 6);
        s.b("HLS", 7);
        s.b("BW", 8);
        s.b("GRAYSCALE", 9);
        s.b("YIQ255", 11);
        s.b("Lab", 12);
        s.b("RGB255", 255);
    }

    /**
     * Writes height rows of width pixels into target, starting at byte offset and advancing 4 *
     * width bytes per row, reading from the bitmap's own storage. Models other than 1, 2, 3, 5,
     * 17, 20 and 21 leave the target untouched.
     */
    public static void a(CdrBmp bmp, com.belvovio.editor.internal.c.a.i.internal.cI.a target, byte alpha, int offset,
            b profiles) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int colorModel = bmp.getColorModel();
        int bpp = bmp.getBpp();
        d sourceData = bmp.z_().a();
        int bytesPerLine = bmp.getBytesPerLine();
        // Each target row holds 4 bytes per pixel whatever the source depth, so a width of 10
        // gives 40 bytes per row.
        int rowSize = width * 4;
        int targetOffset = offset;
        switch (colorModel) {
            case 1:
                {
                    // For a 24-bit bitmap this is 3, so the fourth byte of each pixel slot is
                    // filled only by alpha below; for 32-bit it is 4 and the fourth source byte is
                    // overwritten.
                    int bytesPerPixel = bpp / 8;
                    int sourceOffset = 0;
                    // Source rows are bytesPerLine long, which may exceed the pixel bytes; copying
                    // a whole row and skipping to sourceOffset + bytesPerLine leaves any trailing
                    // padding unread.
                    MemoryStream rowStream = new MemoryStream(bytesPerLine);
                    byte[] pixels = new byte[rowSize];
                    MemoryStream pixelStream = new MemoryStream(pixels);
                    int y = 0;
                    while (y < height) {
                        // The position is reset before the copy so each row lands at the start of
                        // the buffer, and again after so the pixel reads begin at the row's first
                        // byte.
                        rowStream.setPosition(0L);
                        sourceData.a(rowStream, sourceOffset, bytesPerLine);
                        rowStream.setPosition(0L);
                        int pixelOffset = 0;
                        int x = 0;
                        while (x < width) {
                            rowStream.read(pixels, pixelOffset, bytesPerPixel);
                            // Alpha replaces the fourth byte of every pixel, so any alpha in the
                            // source bitmap is discarded.
                            pixels[pixelOffset + 3] = alpha;
                            x++;
                            pixelOffset += 4;
                        }
                        pixelStream.setPosition(0L);
                        // The pixel buffer is reused for every row; rewinding it first makes the
                        // write start from its first byte.
                        target.a().b(pixelStream, targetOffset, rowSize);
                        y++;
                        sourceOffset += bytesPerLine;
                        targetOffset += rowSize;
                    }
                    break;
                }
            case 2:
            case 20:
            case 21:
                // A scale of 100 means component bytes run 0..100; the private helper divides each
                // byte by it.
                a(bmp.z_(), target, width, height, bytesPerLine, profiles, (byte) 100, alpha, offset);
                break;
            case 3:
            case 17:
                // The byte -1 is 255 once masked with 0xff, so these models use component bytes in
                // 0..255.
                a(bmp.z_(), target, width, height, bytesPerLine, profiles, (byte) -1, alpha, offset);
                break;
            case 5:
                {
                    int sourceOffset = 0;
                    // Without a single-entry palette the tint color stays black; a palette of any
                    // other size is ignored.
                    int argb = Color.getBlack().toArgb();
                    List palette = bmp.b();
                    if (palette != null && palette.size() == 1) {
                        argb = ((CdrColor) palette.get_Item(0)).getRgbColorValue();
                    }
                    // The cast binds before the mask, so each channel ends up as an unsigned
                    // 0..255 value.
                    int red = (byte) (argb >> 16) & 0xff;
                    int green = (byte) (argb >> 8) & 0xff;
                    int blue = (byte) argb & 0xff;
                    // Each scale is the distance from the palette channel to 255, so a source
                    // value of 0 keeps the palette channel and 255 reaches 255; with red 200, a
                    // value of 128 gives 128 * 55 / 255 + 200, about 227.6.
                    float redScale = (255 - red) / 255.0F;
                    float greenScale = (255 - green) / 255.0F;
                    float blueScale = (255 - blue) / 255.0F;
                    d source = bmp.z_().a();
                    d targetData = target.a();
                    byte[] rowBytes = new byte[bytesPerLine];
                    MemoryStream rowStream = new MemoryStream(rowBytes);
                    byte[] pixels = new byte[rowSize];
                    MemoryStream pixelStream = new MemoryStream(pixels);
                    int y = 0;
                    while (y < height) {
                        rowStream.setPosition(0L);
                        source.a(rowStream, sourceOffset, bytesPerLine);
                        rowStream.setPosition(0L);
                        int pixelOffset = 0;
                        int x = 0;
                        while (x < width) {
                            // tint the single-channel value towards the palette color, written as BGRA
                            int value = rowBytes[x] & 0xff;
                            // Only one source byte per pixel is read (rowBytes[x]), and the
                            // results go into the slot as blue, green, red, then alpha.
                            pixels[pixelOffset] = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(value * blueScale
                                    + (blue & 0xff));
                            pixels[pixelOffset + 1] = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(value
                                    * greenScale + (green & 0xff));
                            pixels[pixelOffset + 2] = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(value * redScale
                                    + (red & 0xff));
                            pixels[pixelOffset + 3] = alpha;
                            x++;
                            pixelOffset += 4;
                        }
                        pixelStream.setPosition(0L);
                        targetData.b(pixelStream, targetOffset, rowSize);
                        y++;
                        sourceOffset += bytesPerLine;
                        targetOffset += rowSize;
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Same conversions as the method above, but the source rows come from input in order and the
     * results are written back into the bitmap's own storage at offset. Each row consumes exactly
     * bytesPerLine bytes of the stream, so rows must follow each other with their padding
     * included.
     */
    public static void a(Stream input, CdrBmp bmp, byte alpha, int offset, b profiles) {
        int[] width = {bmp.getWidth()};
        int height = bmp.getHeight();
        int colorModel = bmp.getColorModel();
        int bpp = bmp.getBpp();
        int bytesPerLine = bmp.getBytesPerLine();
        // With one element, width can be read through the array in the same way as the other
        // locals.
        int rowSize = width[0] * 4;
        int targetOffset = offset;
        byte[] rowBytes = new byte[bytesPerLine];
        byte[] pixels = new byte[rowSize];
        MemoryStream pixelStream = new MemoryStream(pixels);
        switch (colorModel) {
            case 1:
                {
                    int bytesPerPixel = bpp / 8;
                    int sourceOffset = 0;
                    com.belvovio.editor.internal.c.a.i.internal.cI.a target = bmp.z_();
                    int y = 0;
                    while (y < height) {
                        // The return value of read is not checked, so a short read leaves the rest
                        // of rowBytes holding the previous row's bytes.
                        input.read(rowBytes, 0, bytesPerLine);
                        int pixelOffset = 0;
                        int x = 0;
                        int byteOffset = 0;
                        while (x < width[0]) {
                            // byteOffset walks the packed source row in steps of bytesPerPixel
                            // while pixelOffset walks the target in steps of 4.
                            if (bytesPerPixel >= 0) {
                                System.arraycopy(rowBytes, byteOffset, pixels, pixelOffset, bytesPerPixel);
                            }
                            pixels[pixelOffset + 3] = alpha;
                            x++;
                            pixelOffset += 4;
                            byteOffset += bytesPerPixel;
                        }
                        pixelStream.setPosition(0L);
                        // pixels.length equals rowSize, so this writes one full target row.
                        target.a().b(pixelStream, targetOffset, pixels.length);
                        y++;
                        sourceOffset += bytesPerLine;
                        targetOffset += rowSize;
                    }
                    break;
                }
            case 2:
            case 20:
            case 21:
                // The target passed on is the bitmap's own storage, the same one the first public
                // method reads from.
                a(input, bmp.z_(), width[0], height, bytesPerLine, profiles, (byte) 100, alpha, offset);
                break;
            case 3:
            case 17:
                a(input, bmp.z_(), width[0], height, bytesPerLine, profiles, (byte) -1, alpha, offset);
                break;
            case 5:
                {
                    int sourceOffset = 0;
                    int argb = Color.getBlack().toArgb();
                    if (bmp.b() != null && bmp.b().size() == 1) {
                        argb = ((CdrColor) bmp.b().get_Item(0)).getRgbColorValue();
                    }
                    // The palette color is split into unsigned channels the same way as the first
                    // method, then used with the same tint formula below.
                    byte[] red = {(byte) (argb >> 16)};
                    byte[] green = {(byte) (argb >> 8)};
                    byte[] blue = {(byte) argb};
                    float[] redScale = {(255 - (red[0] & 0xff)) / 255.0F};
                    float[] greenScale = {(255 - (green[0] & 0xff)) / 255.0F};
                    float[] blueScale = {(255 - (blue[0] & 0xff)) / 255.0F};
                    d targetData = bmp.z_().a();
                    int y = 0;
                    while (y < height) {
                        input.read(rowBytes, 0, bytesPerLine);
                        int pixelOffset = 0;
                        int x = 0;
                        while (x < width[0]) {
                            // As in the first method, one byte per pixel is taken from the row and
                            // the output is in blue, green, red, alpha order.
                            int value = rowBytes[x] & 0xff;
                            pixels[pixelOffset] = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(value * blueScale[0]
                                    + (blue[0] & 0xff));
                            pixels[pixelOffset + 1] = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(value
                                    * greenScale[0] + (green[0] & 0xff));
                            pixels[pixelOffset + 2] = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(value
                                    * redScale[0] + (red[0] & 0xff));
                            pixels[pixelOffset + 3] = alpha;
                            x++;
                            pixelOffset += 4;
                        }
                        pixelStream.setPosition(0L);
                        targetData.b(pixelStream, targetOffset, pixels.length);
                        y++;
                        sourceOffset += bytesPerLine;
                        targetOffset += rowSize;
                    }
                    break;
                }
            default:
                break;
        }
    }

    // Converts CMYK rows to BGRA pixels through the CMYK and RGB color profiles.
    private static void a(com.belvovio.editor.internal.c.a.i.internal.cI.a source,
            com.belvovio.editor.internal.c.a.i.internal.cI.a target, int width, int height, int bytesPerLine,
            b profiles, byte maxValue, byte alpha, int offset) {
        // A fresh converter per call keeps its scratch buffer from being shared with other
        // conversions.
        a converter = new a();
        float[] components = new float[4];
        boolean hasCmykProfile = profiles.containsKey("cmyk");
        // A profile found under "cmyk" belongs to the caller and is not disposed here; otherwise a
        // default from aK is used and disposed once setup is done.
        StreamContainer cmykProfile = hasCmykProfile ? profiles.get_Item("cmyk") : aK.a().getStreamContainer();
        StreamContainer rgbProfile = aK.b().getStreamContainer();
        try {
            // The RGB profile's inner object is disposed only after setup returns normally, while
            // the container itself is disposed in the finally block.
            converter.a(cmykProfile, rgbProfile, false, false);
            rgbProfile.a().dispose();
        } finally {
            rgbProfile.dispose();
        }
        // Disposing the default CMYK profile here, before any pixel is converted, means the
        // per-pixel calls below run without it.
        if (!hasCmykProfile) {
            cmykProfile.a().dispose();
            cmykProfile.dispose();
        }
        int sourceOffset = 0;
        int targetOffset = offset;
        int rowSize = width * 4;
        // Only the first three entries are written by the conversion method, so the extra capacity
        // is never read.
        byte[] rgb = new byte[8];
        // With maxValue 100 the scale is 0.01, so a stored 50 becomes 0.5; with 255 the scale is
        // 1/255.
        float scale = 1.0F / (maxValue & 0xff);
        byte[] rowBytes = new byte[bytesPerLine];
        byte[] pixels = new byte[rowSize];
        MemoryStream rowStream = new MemoryStream(rowBytes);
        MemoryStream pixelStream = new MemoryStream(pixels);
        d sourceData = source.a();
        d targetData = target.a();
        int y = 0;
        while (y < height) {
            rowStream.setPosition(0L);
            sourceData.a(rowStream, sourceOffset, bytesPerLine);
            rowStream.setPosition(0L);
            int byteIndex = 0;
            int pixelIndex = 0;
            for (int x = 0; x < width; x++) {
                // Each pixel takes four consecutive source bytes, in stored order, as the four
                // converter inputs.
                for (int channel = 0; channel < 4; channel++) {
                    components[channel] = (rowBytes[byteIndex++] & 0xff) * scale;
                }
                converter.a(components, rgb);
                // The converter fills rgb as red, green, blue, and the target slot is written in
                // reverse order followed by alpha.
                pixels[pixelIndex++] = rgb[2];
                pixels[pixelIndex++] = rgb[1];
                pixels[pixelIndex++] = rgb[0];
                pixels[pixelIndex++] = alpha;
            }
            pixelStream.setPosition(0L);
            targetData.b(pixelStream, targetOffset, rowSize);
            y++;
            sourceOffset += bytesPerLine;
            targetOffset += rowSize;
        }
    }

    // Same as above, but reads the CMYK rows from a stream.
    private static void a(Stream input, com.belvovio.editor.internal.c.a.i.internal.cI.a target, int width,
            int height, int bytesPerLine, b profiles, byte maxValue, byte alpha, int offset) {
        // Profile setup and disposal follow the same ownership rules as the method above.
        a[] converter = {new a()};
        float[] components = new float[4];
        boolean hasCmykProfile = profiles.containsKey("cmyk");
        StreamContainer cmykProfile = hasCmykProfile ? profiles.get_Item("cmyk") : aK.a().getStreamContainer();
        StreamContainer rgbProfile = aK.b().getStreamContainer();
        try {
            converter[0].a(cmykProfile, rgbProfile, false, false);
            rgbProfile.a().dispose();
        } finally {
            rgbProfile.dispose();
        }
        if (!hasCmykProfile) {
            cmykProfile.a().dispose();
            cmykProfile.dispose();
        }
        int sourceOffset = 0;
        int targetOffset = offset;
        int rowSize = width * 4;
        byte[] rgb = new byte[3];
        float scale = 1.0F / (maxValue & 0xff);
        d targetData = target.a();
        byte[] rowBytes = new byte[bytesPerLine];
        byte[] pixels = new byte[rowSize];
        MemoryStream pixelStream = new MemoryStream(pixels);
        int y = 0;
        while (y < height) {
            // As in the public stream method, any padding in a row is consumed along with the
            // pixel bytes.
            input.read(rowBytes, 0, bytesPerLine);
            int byteIndex = 0;
            int pixelIndex = 0;
            for (int x = 0; x < width; x++) {
                for (int channel = 0; channel < 4; channel++) {
                    components[channel] = (rowBytes[byteIndex++] & 0xff) * scale;
                }
                converter[0].a(components, rgb);
                // Same reversed channel order as the block-based version, giving blue, green, red,
                // alpha.
                pixels[pixelIndex++] = rgb[2];
                pixels[pixelIndex++] = rgb[1];
                pixels[pixelIndex++] = rgb[0];
                pixels[pixelIndex++] = alpha;
            }
            pixelStream.setPosition(0L);
            targetData.b(pixelStream, targetOffset, rowSize);
            y++;
            sourceOffset += bytesPerLine;
            targetOffset += rowSize;
        }
    }

    /**
     * Converts one color to a packed ARGB int by switching on its model; profiles are read only
     * under "cmyk" and "lab". A null color gives 0, and an unlisted model gives black whose alpha
     * still comes from the opacity.
     */
    public static int a(CdrColor color, b profiles) {
        if (color == null) {
            return 0;
        }
        byte red = 0;
        byte green = 0;
        byte blue = 0;
        int colorModel = color.getColorModel();
        int colorValue = color.getColorValue();
        // byte0 is the lowest byte of the color value and byte3 the highest; each model below
        // reads them in its own order.
        byte byte0 = (byte) (colorValue & 0xff);
        byte byte1 = (byte) ((colorValue & 0xff00) >> 8);
        byte byte2 = (byte) ((colorValue & 0xff0000) >> 16);
        // The mask through 0xffffffffL keeps the shift unsigned, so byte3 holds the top eight bits
        // whatever the sign of colorValue.
        byte byte3 = (byte) (int) ((colorValue & 0xff000000L & 0xffffffffL) >>> 24);
        int opacity = color.getOpacity() & 0xff;
        switch (colorModel) {
            case 0:
                {
                    // The two low bytes form a 16-bit index into three byte tables, and the two
                    // high bytes form a 16-bit tint percentage.
                    int index = (byte1 & 0xff) << 8 | byte0 & 0xff;
                    // A stored tint of 100 gives 1.0, the full table color, and 0 gives 0.0, which
                    // blends every channel fully to 255.
                    double tint = ((byte3 & 0xff) << 8 | byte2 & 0xff) / 100.0;
                    c swatch = new c();
                    byte[] redTable = com.belvovio.editor.internal.c.a.i.internal.cH.a.aR();
                    byte[] greenTable = com.belvovio.editor.internal.c.a.i.internal.cH.a.aQ();
                    byte[] blueTable = com.belvovio.editor.internal.c.a.i.internal.cH.a.aP();
                    // An index past the end of any table leaves the swatch as new c() created it.
                    if (index < redTable.length && index < greenTable.length && index < blueTable.length) {
                        swatch.a(redTable[index]);
                        swatch.b(greenTable[index]);
                        swatch.c(blueTable[index]);
                    }
                    // Each channel blends 255 with the table value; at tint 0.5 and table value 0
                    // the blend is 127.5 before it passes through bE.d and sx.d.e.
                    int redValue = com.belvovio.editor.internal.c.a.i.internal.sx.d.e(bE.d(255.0 * (1.0 - tint)
                            + (swatch.a() & 0xff) * tint));
                    int greenValue = com.belvovio.editor.internal.c.a.i.internal.sx.d.e(bE.d(255.0 * (1.0 - tint)
                            + (swatch.b() & 0xff) * tint));
                    int blueValue = com.belvovio.editor.internal.c.a.i.internal.sx.d.e(bE.d(255.0 * (1.0 - tint)
                            + (swatch.c() & 0xff) * tint));
                    // Results of 255 or more are stored as the byte -1, which is 255 once masked,
                    // so every channel stays within one byte.
                    red = redValue < 255 ? (byte) redValue : (byte) -1;
                    green = greenValue < 255 ? (byte) greenValue : (byte) -1;
                    blue = blueValue < 255 ? (byte) blueValue : (byte) -1;
                    break;
                }
            case 1:
            case 2:
            case 20:
            case 21:
                {
                    // Components are percentages, so a stored 100 becomes 1.0.
                    float[] cmyk = {(byte0 & 0xff) / 100.0F, (byte1 & 0xff) / 100.0F, (byte2 & 0xff) / 100.0F,
                            (byte3 & 0xff) / 100.0F};
                    boolean hasCmykProfile = profiles.containsKey("cmyk");
                    // A default profile is flagged for disposal by passing !hasCmykProfile, while
                    // a caller's profile is left open.
                    StreamContainer cmykProfile = hasCmykProfile ? profiles.get_Item("cmyk")
                            : aK.a().getStreamContainer();
                    byte[] rgb = new byte[3];
                    a(cmykProfile, cmyk, !hasCmykProfile, rgb);
                    red = rgb[0];
                    green = rgb[1];
                    blue = rgb[2];
                    break;
                }
            case 3:
            case 17:
                {
                    // Same as the percent case, but components are scaled from 0..255.
                    float[] cmyk = {(byte0 & 0xff) / 255.0F, (byte1 & 0xff) / 255.0F, (byte2 & 0xff) / 255.0F,
                            (byte3 & 0xff) / 255.0F};
                    boolean hasCmykProfile = profiles.containsKey("cmyk");
                    StreamContainer cmykProfile = hasCmykProfile ? profiles.get_Item("cmyk")
                            : aK.a().getStreamContainer();
                    byte[] rgb = new byte[3];
                    a(cmykProfile, cmyk, !hasCmykProfile, rgb);
                    red = rgb[0];
                    green = rgb[1];
                    blue = rgb[2];
                    break;
                }
            case 4:
                // Each channel is inverted; a stored 50 gives 205.
                red = (byte) (255 - (byte0 & 0xff));
                green = (byte) (255 - (byte1 & 0xff));
                blue = (byte) (255 - (byte2 & 0xff));
                break;
            case 5:
                // The lowest byte is blue and the third is red here, the reverse of model 255
                // below.
                red = byte2;
                green = byte1;
                blue = byte0;
                break;
            case 6:
                {
                    // Hue is the low 16 bits; values above 360 are brought down in steps of 360,
                    // so 360 itself stays and falls into the last branch as pure red.
                    short hue = (short) ((byte1 & 0xff) << 8 | byte0 & 0xff);
                    double saturation = (byte2 & 0xff) / 255.0;
                    double brightness = (byte3 & 0xff) / 255.0;
                    for (; hue > 360; hue -= 360) {}
                    double redPart;
                    double greenPart;
                    double bluePart;
                    // Each part is a triangle of height 2 over a 240-degree span and is capped at
                    // 1 below; at hue 60 red and green are both 1 and blue 0, so full saturation
                    // and brightness give yellow.
                    if (hue < 120) {
                        redPart = (120 - hue) / 60.0;
                        greenPart = hue / 60.0;
                        bluePart = 0.0;
                    } else if (hue < 240) {
                        redPart = 0.0;
                        greenPart = (240 - hue) / 60.0;
                        bluePart = (hue - 120) / 60.0;
                    } else {
                        redPart = (hue - 240) / 60.0;
                        greenPart = 0.0;
                        bluePart = (360 - hue) / 60.0;
                    }
                    // Saturation mixes between white (1.0) and the capped part, then brightness
                    // scales the result; at hue 30, full saturation and brightness, green is 255 *
                    // 0.5 = 127.5 before bE.d.
                    red = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0
                            * (1.0 - saturation + saturation * (redPart > 1.0 ? 1.0 : redPart)) * brightness));
                    green = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0
                            * (1.0 - saturation + saturation * (greenPart > 1.0 ? 1.0 : greenPart)) * brightness));
                    blue = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0
                            * (1.0 - saturation + saturation * (bluePart > 1.0 ? 1.0 : bluePart)) * brightness));
                    break;
                }
            case 7:
                {
                    // Here the third byte is lightness and the fourth saturation, the opposite
                    // order from brightness and saturation in the previous model.
                    short hue = (short) ((byte1 & 0xff) << 8 | byte0 & 0xff);
                    double lightness = (byte2 & 0xff) / 255.0;
                    double saturation = (byte3 & 0xff) / 255.0;
                    for (; hue > 360; hue -= 360) {}
                    double redPart;
                    double greenPart;
                    double bluePart;
                    if (hue < 120) {
                        redPart = (120 - hue) / 60.0;
                        greenPart = hue / 60.0;
                        bluePart = 0.0;
                    } else if (hue < 240) {
                        redPart = 0.0;
                        greenPart = (240 - hue) / 60.0;
                        bluePart = (hue - 120) / 60.0;
                    } else {
                        redPart = (hue - 240) / 60.0;
                        greenPart = 0.0;
                        bluePart = (360 - hue) / 60.0;
                    }
                    // At saturation 0 each factor is 1, so the color is gray; at saturation 1 a
                    // capped part of 1 gives 2 and a part of 0 gives 0.
                    double redFactor = 2.0 * saturation * (redPart > 1.0 ? 1.0 : redPart) + 1.0 - saturation;
                    double greenFactor = 2.0 * saturation * (greenPart > 1.0 ? 1.0 : greenPart) + 1.0 - saturation;
                    double blueFactor = 2.0 * saturation * (bluePart > 1.0 ? 1.0 : bluePart) + 1.0 - saturation;
                    // Below half lightness the factor is scaled toward black; lightness 0 gives 0
                    // in every channel.
                    if (lightness < 0.5) {
                        red = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0 * lightness * redFactor));
                        green = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0 * lightness
                                * greenFactor));
                        blue = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0 * lightness
                                * blueFactor));
                        break;
                    }
                    // From half lightness up the factor is blended toward white; lightness 1 gives
                    // 255 in every channel whatever the factor.
                    red = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0
                            * ((1.0 - lightness) * redFactor + 2.0 * lightness - 1.0)));
                    green = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0
                            * ((1.0 - lightness) * greenFactor + 2.0 * lightness - 1.0)));
                    blue = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0
                            * ((1.0 - lightness) * blueFactor + 2.0 * lightness - 1.0)));
                    break;
                }
            case 8:
                // Any nonzero first byte gives white; only 0 gives black.
                red = (byte) (byte0 == 0 ? 0 : 255);
                green = (byte) (byte0 == 0 ? 0 : 255);
                blue = (byte) (byte0 == 0 ? 0 : 255);
                break;
            case 9:
                // Grayscale copies the first byte into all three channels.
                red = byte0;
                green = byte0;
                blue = byte0;
                break;
            case 11:
                {
                    double yByte = byte0 & 0xff;
                    double iByte = byte1 & 0xff;
                    double qByte = byte2 & 0xff;
                    // A stored 100 is the midpoint: values below it map to -1..0 by dividing by
                    // 100 and values above map to 0..1 by dividing by 155.
                    double yDelta = yByte - 100.0;
                    double yScaled;
                    if (yDelta < 0.0) {
                        yScaled = yDelta / 100.0;
                    } else {
                        yScaled = yDelta / 155.0;
                    }
                    // Luma is moved into 0..1, so a stored Y of 100 gives 0.5.
                    double luma = yScaled * 0.5 + 0.5;
                    double iDelta = iByte - 100.0;
                    double iScaled;
                    if (iDelta <= 0.0) {
                        iScaled = iDelta / 100.0;
                    } else {
                        iScaled = iDelta / 155.0;
                    }
                    double inPhase = iScaled * 0.5957;
                    double qDelta = qByte - 100.0;
                    double qScaled;
                    if (qDelta <= 0.0) {
                        qScaled = qDelta / 100.0;
                    } else {
                        qScaled = qDelta / 155.0;
                    }
                    double quadrature = qScaled * 0.5226;
                    double redValue = luma + 0.9563 * inPhase + 0.621 * quadrature;
                    double greenValue = luma - 0.2127 * inPhase - 0.6474 * quadrature;
                    double blueValue = luma - 1.107 * inPhase + 1.7046 * quadrature;
                    // Each channel is clamped to 0..1 before it is scaled to a byte.
                    if (redValue > 1.0) {
                        redValue = 1.0;
                    }
                    if (redValue < 0.0) {
                        redValue = 0.0;
                    }
                    if (greenValue > 1.0) {
                        greenValue = 1.0;
                    }
                    if (greenValue < 0.0) {
                        greenValue = 0.0;
                    }
                    if (blueValue > 1.0) {
                        blueValue = 1.0;
                    }
                    if (blueValue < 0.0) {
                        blueValue = 0.0;
                    }
                    red = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0 * redValue));
                    green = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0 * greenValue));
                    blue = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(bE.d(255.0 * blueValue));
                    break;
                }
            case 12:
                {
                    // This array is replaced by the fallback's own result when no "lab" entry
                    // exists.
                    byte[] rgb = new byte[3];
                    if (profiles.containsKey("lab")) {
                        // With a profile, L is scaled from 0..255 to 0..100 while a and b are
                        // passed as unsigned 0..255 values.
                        float[] lab = {(byte0 & 0xff) * 100.0F / 255.0F, byte1 & 0xff, byte2 & 0xff};
                        a(profiles.get_Item("lab"), lab, false, rgb);
                    } else {
                        // The fallback reads the a and b bytes as signed values, so a stored 200
                        // acts as -56.
                        rgb = a(new byte[]{byte0, byte1, byte2});
                    }
                    red = rgb[0];
                    green = rgb[1];
                    blue = rgb[2];
                    break;
                }
            case 18:
                {
                    byte[] rgb = new byte[3];
                    if (profiles.containsKey("lab")) {
                        // Here a and b are stored offset by 128; for the profile the difference is
                        // masked back to 0..255, so 200 gives 72 and 100 gives 228.
                        float[] lab = {(byte0 & 0xff) * 100.0F / 255.0F, (byte1 & 0xff) - 128 & 0xff,
                                (byte2 & 0xff) - 128 & 0xff};
                        a(profiles.get_Item("lab"), lab, false, rgb);
                    } else {
                        // In the fallback the same offset gives signed bytes, so 200 gives 72 and
                        // 100 gives -28.
                        rgb = a(new byte[]{byte0, (byte) ((byte1 & 0xff) - 128), (byte) ((byte2 & 0xff) - 128)});
                    }
                    red = rgb[0];
                    green = rgb[1];
                    blue = rgb[2];
                    break;
                }
            case 255:
                // Red is the lowest byte here, the reverse of model 5.
                red = byte0;
                green = byte1;
                blue = byte2;
                break;
            default:
                break;
        }
        // Subtraction binds tighter than the shift, so the top byte is 255 - opacity: opacity 0
        // gives alpha 255 and 255 gives 0.
        return 255 - (opacity & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    }

    /**
     * Looks up the key that aV.m returns for name in the static table and gives 0 when the key is
     * absent.
     */
    private static int b(String name) {
        String key = aV.m(name);
        if (a.s.b(key)) {
            return a.s.a(key);
        }
        return 0;
    }

    /**
     * Parses text split on commas: the first part names the model, the second is skipped, then
     * come the components and a transparency percentage. Too few parts gives a blank CdrColor for
     * CMYK models, null for the other listed models, and a color with only opacity 100 when there
     * are fewer than two parts.
     */
    public static CdrColor a(String text) {
        CdrColor color = new CdrColor();
        String[] parts = aV.a(text, ',');
        color.setOpacity((byte) 100);
        // This early return keeps the opacity of 100 and skips the model lookup.
        if (parts.length < 2) {
            return color;
        }
        String modelName = aV.m(parts[0]);
        // An unknown name gives model 0, which reaches the default case below and leaves every
        // component 0.
        color.setColorModel(a.s.b(modelName) ? a.s.a(modelName) : 0);
        // four color components followed by the transparency in percent
        byte[] values = new byte[5];
        switch (color.getColorModel()) {
            case 1:
            case 3:
                // CMYK needs eight parts although only the third to seventh are read; a short list
                // returns a new CdrColor, not the one built above.
                if (parts.length < 8) {
                    return new CdrColor();
                }
                // Each (byte) cast keeps only the low eight bits of the parsed value.
                values[0] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[2], 0);
                values[1] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[3], 0);
                values[2] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[4], 0);
                values[3] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[5], 0);
                values[4] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[6], 0);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
            case 255:
                // Three-component models need seven parts, and a short list returns null rather
                // than an empty color.
                if (parts.length < 7) {
                    return null;
                }
                values[0] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[2], 0);
                values[1] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[3], 0);
                values[2] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[4], 0);
                // The fourth component stays 0, and the sixth part is the transparency.
                values[4] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[5], 0);
                break;
            case 8:
            case 9:
                // Seven parts are required here as well even though only the third and fourth are
                // read.
                if (parts.length < 7) {
                    return null;
                }
                values[0] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[2], 0);
                values[4] = (byte) com.belvovio.editor.internal.c.a.i.internal.cB.b.a(parts[3], 0);
                break;
            default:
                break;
        }
        // Bytes are packed low to high, so values 0, 100, 100, 0 give 100 << 8 | 100 << 16.
        color.setColorValue(values[0] & 0xff | (values[1] & 0xff) << 8 | (values[2] & 0xff) << 16
                | (values[3] & 0xff) << 24);
        // Transparency 0 gives opacity 255 and 100 gives 0; 50 gives 127.5 before sx.d.b, which
        // replaces the 100 set at the start.
        color.setOpacity(com.belvovio.editor.internal.c.a.i.internal.sx.d.b(255.0F - (values[4] & 0xff) / 100.0F
                * 255.0F));
        return color;
    }

    /**
     * Converts one set of components to three RGB bytes through profile and a default RGB profile.
     * disposeProfile lets callers hand in a default profile that must be released here and keep
     * their own profiles open.
     */
    private static void a(StreamContainer profile, float[] components, boolean disposeProfile, byte[] rgb) {
        a converter = new a();
        StreamContainer rgbProfile = aK.b().getStreamContainer();
        try {
            // The RGB profile is released through ct.a even when setup throws.
            converter.a(profile, rgbProfile, false, false);
        } finally {
            ct.a(rgbProfile);
        }
        // The source profile is disposed before the conversion below runs, so only the converter's
        // setup uses it.
        if (disposeProfile) {
            profile.a().dispose();
            profile.dispose();
        }
        converter.a(components, rgb);
    }

    // Converts a Lab color (L in 0..255, signed a and b) to RGB bytes.
    private static byte[] a(byte[] lab) {
        // Each one-element array carries one output of the helper below.
        double[] referenceY = {0.0};
        double[] referenceX = {0.0};
        double[] referenceZ = {0.0};
        double[] fy = {0.0};
        double[] fx = {0.0};
        double[] fz = {0.0};
        // The helper's reference-white parameters come in the order Y, X, Z, which is why
        // referenceY is passed first.
        a(lab[0], lab[1], lab[2], referenceY, referenceX, referenceZ, fy, fx, fz);
        // XYZ is the reference white scaled by each cubed factor; L 255 with a and b 0 gives
        // factors of 1, so XYZ equals 95.047, 100, 108.883.
        double y = referenceY[0] * fy[0];
        double x = referenceX[0] * fx[0];
        double z = referenceZ[0] * fz[0];
        int[] red = {0};
        int[] green = {0};
        int[] blue = {0};
        // For that reference white the matrix below yields linear values of about 1.0 in each
        // channel.
        a(x, y, z, red, green, blue);
        return new byte[]{(byte) red[0], (byte) green[0], (byte) blue[0]};
    }

    // XYZ (D65) to clamped sRGB.
    private static void a(double x, double y, double z, int[] red, int[] green, int[] blue) {
        // XYZ arrives on a 0..100 scale and the matrix expects 0..1.
        double xNorm = x / 100.0;
        double yNorm = y / 100.0;
        double zNorm = z / 100.0;
        double linearRed = xNorm * 3.2406 + yNorm * -1.5372 + zNorm * -0.4986;
        double linearGreen = xNorm * -0.9689 + yNorm * 1.8758 + zNorm * 0.0415;
        double linearBlue = xNorm * 0.0557 + yNorm * -0.204 + zNorm * 1.057;
        double redValue;
        // Values at or below 0.0031308 take the linear segment, so negative linear values stay
        // negative and are clamped to 0 later.
        if (linearRed > 0.0031308) {
            redValue = 1.055 * bE.f(linearRed, 0.4166666666666667) - 0.055;
        } else {
            redValue = 12.92 * linearRed;
        }
        double greenValue;
        if (linearGreen > 0.0031308) {
            greenValue = 1.055 * bE.f(linearGreen, 0.4166666666666667) - 0.055;
        } else {
            greenValue = 12.92 * linearGreen;
        }
        double blueValue;
        if (linearBlue > 0.0031308) {
            blueValue = 1.055 * bE.f(linearBlue, 0.4166666666666667) - 0.055;
        } else {
            blueValue = 12.92 * linearBlue;
        }
        // Values are scaled to 0..255 and then clamped, since the matrix can produce results
        // outside 0..1.
        red[0] = com.belvovio.editor.internal.c.a.i.internal.sx.d.e(redValue * 255.0);
        green[0] = com.belvovio.editor.internal.c.a.i.internal.sx.d.e(greenValue * 255.0);
        blue[0] = com.belvovio.editor.internal.c.a.i.internal.sx.d.e(blueValue * 255.0);
        if (red[0] < 0) {
            red[0] = 0;
        } else if (red[0] > 255) {
            red[0] = 255;
        }
        if (green[0] < 0) {
            green[0] = 0;
        } else if (green[0] > 255) {
            green[0] = 255;
        }
        if (blue[0] < 0) {
            blue[0] = 0;
        } else if (blue[0] > 255) {
            blue[0] = 255;
        }
    }

    // Lab to the reference white and the scaled XYZ factors.
    private static void a(byte lightness, byte aValue, byte bValue, double[] referenceY, double[] referenceX,
            double[] referenceZ, double[] fy, double[] fx, double[] fz) {
        // D65 reference white on a 0..100 scale, used by the caller to scale the three factors.
        referenceX[0] = 95.047;
        referenceY[0] = 100.0;
        referenceZ[0] = 108.883;
        // L is scaled from 0..255 to 0..100 before the standard (L + 16) / 116 step; a stored 255
        // gives fy = 1.
        fy[0] = (com.belvovio.editor.internal.c.a.i.internal.sx.d.e((lightness & 0xff) * 100.0 / 255.0) + 16.0)
                / 116.0;
        // aValue and bValue are used as signed bytes here, so their range is -128..127.
        fx[0] = aValue / 500.0 + fy[0];
        fz[0] = fy[0] - bValue / 200.0;
        // 0.13793103396892548 equals 16 / 116, so the linear branch undoes that offset for small
        // factors.
        if (Math.pow(fy[0], 3.0) > 0.008856) {
            fy[0] = Math.pow(fy[0], 3.0);
        } else {
            fy[0] = (fy[0] - 0.13793103396892548) / 7.787;
        }
        if (Math.pow(fx[0], 3.0) > 0.008856) {
            fx[0] = Math.pow(fx[0], 3.0);
        } else {
            fx[0] = (fx[0] - 0.13793103396892548) / 7.787;
        }
        if (Math.pow(fz[0], 3.0) > 0.008856) {
            fz[0] = Math.pow(fz[0], 3.0);
        } else {
            fz[0] = (fz[0] - 0.13793103396892548) / 7.787;
        }
    }

    /**
     * Runs components through r.invoke into the scratch buffer t and writes its first three
     * values, each times 255 and passed through sx.d.b, to rgb[0..2] as red, green, blue. Callers
     * then place them in blue, green, red order in their pixel rows.
     */
    private void a(float[] components, byte[] rgb) {
        float[] t = this.t;
        r.invoke(components, t);
        byte red = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(t[0] * 255.0F);
        byte green = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(t[1] * 255.0F);
        byte blue = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(t[2] * 255.0F);
        rgb[0] = red;
        rgb[1] = green;
        rgb[2] = blue;
    }
}
