/*
 * Turns bitmap pixel data and stored color values from numbered color models into 8-bit pixels and
 * packed ARGB integers, and parses comma-separated color strings into CdrColor objects. CMYK and,
 * when a profile is supplied, Lab values go through an ICC transform: a fresh converter is
 * initialized from an input profile (taken from the options or a built-in default) to an sRGB
 * profile, and convertPixel then maps one color at a time. Other models (RGB, CMY, HSB, HLS, YIQ,
 * grayscale, palette, Lab without a profile) are computed with formulas in toArgb2. Color model
 * names from strings are mapped to the same numeric ids through the static colorModelIds table.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconversion;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.collections.PairList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.palettes.PaletteCache;
import com.belvovio.editor.internal.c.a.i.internal.parsing.NumberParser;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.StreamHolder;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.CachedColorConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class CdrColorConverter extends CachedColorConverter {
  /**
   * Name-to-id table filled once in the static initializer and read by lookupColorModel; several
   * names can share an id, for example CMYK and CMYK100 both give 1.
   */
  private static final PairList<String> colorModelIds = new PairList<String>(12);
  /**
   * Per-instance output buffer reused by every convertPixel call, so one converter instance must
   * not convert on two threads at once.
   */
  private final float[] scratch = new float[3];

  /**
   * Runs the initialized transform on one input color and writes the three resulting channels to
   * pixel[0..2] as red, green, blue; extra bytes in pixel are left untouched.
   */
  private void convertPixel(float[] inputBuffer, byte[] pixel)
  {
    float[] buf = scratch;
    getTransform().convertWithCache(inputBuffer, buf);

    // The transform yields fractions, so each is scaled by 255 before narrowing; 1.0 becomes 255
    // and 0.5 becomes 127.5 before TypeHelper.toByte.
    byte r = TypeHelper.toByte(255.0F * buf[0]);
    byte g = TypeHelper.toByte(255.0F * buf[1]);
    byte b = TypeHelper.toByte(255.0F * buf[2]);
    pixel[0] = r;
    pixel[1] = g;
    pixel[2] = b;
  }

  /**
   * Writes height rows of width 4-byte pixels into dataHolder starting at offset, with opacity in
   * the fourth byte of each; unlisted color models write nothing.
   */
  public static void convertBitmap(CdrBmp bitmap, StreamHolder dataHolder, byte opacity, int offset, BitmapOptions options)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int colorModel = bitmap.getColorModel();
    int bpp = bitmap.getBpp();
    ByteBuffer2 src = bitmap.getData().getStream();
    int lineSize = bitmap.getBytesPerLine();
    // Destination rows are packed with no padding, while source rows advance by lineSize, which
    // may include padding.
    int dstStep = width * 4;

    switch (colorModel) {
    case 1:
      // Bytes per source pixel; each pixel's bytes are copied in stored order into the start of
      // its 4-byte slot without channel swapping.
      int bypp = bpp / 8;

      int srcOffset = 0;

      MemoryStream srcStream = new MemoryStream(lineSize);

      byte[] buffer = new byte[dstStep];
      MemoryStream dstStream = new MemoryStream(buffer);

      for (int y = 0; y < height; y++)
      {
        // Writing advances the stream position, so it is reset before the copy and again before
        // reading the row back out.
        srcStream.setPosition(0L);
        src.writeTo(srcStream, srcOffset, lineSize);
        srcStream.setPosition(0L);

        int dstOffsetLocal = 0;
        int srcOffsetLocal = 0;
        for (int x = 0; x < width; x++)
        {
          // Reads bypp bytes straight into the output slot; with 4 bytes per pixel the fourth is
          // then overwritten by opacity.
          srcStream.read(buffer, dstOffsetLocal, bypp);

          // The alpha slot is set after the read so it always carries the requested opacity.
          buffer[(dstOffsetLocal + 3)] = opacity;
          dstOffsetLocal += 4;
          srcOffsetLocal += bypp;
        }

        dstStream.setPosition(0L);
        // Copies the finished row of dstStep bytes into the target at the current offset.
        dataHolder.getStream().readFrom(dstStream, offset, dstStep);

        // Source and destination advance by their own strides, so padded source rows still produce
        // packed output rows.
        srcOffset += lineSize;
        offset += dstStep;
      }

      break;
    case 2:
    case 20:
    case 21:
      // These models store CMYK channels as percentages, so 100 is passed as the full-scale value.
      transformImage(bitmap.getData(), dataHolder, width, height, lineSize, options,
        (byte)100, opacity, offset);

      break;
    case 3:
    case 17:
      // (byte)-1 is read back as 255 in transformImage, the full scale for byte-range CMYK
      // channels.
      transformImage(bitmap.getData(), dataHolder, width, height, lineSize, options,
        (byte)-1, opacity, offset);

      break;
    case 5:
      // single-channel data tinted with the bitmap's only color, black by default
      int argb = Color.getBlack().toArgb();
      List colors = bitmap.getColors();
      if (colors != null && colors.size() == 1)
      {
        argb = ((CdrColor)colors.get_Item(0)).getRgbColorValue();
      }

      // Unpacks the tint color's channels from the ARGB integer, ignoring its alpha.
      int red = (byte)(argb >> 16) & 0xFF;
      int green = (byte)(argb >> 8) & 0xFF;
      int blue = (byte)argb & 0xFF;

      // Each factor is the span from the tint channel up to 255, so a source byte of 0 yields the
      // tint color and 255 yields white; with the default black, every channel equals the source
      // byte.
      float rm = (255 - red) / 255.0F;
      float gm = (255 - green) / 255.0F;
      float bm = (255 - blue) / 255.0F;

      srcOffset = 0;

      ByteBuffer2 src2 = bitmap.getData().getStream();
      ByteBuffer2 dst2 = dataHolder.getStream();

      byte[] inputBuffer = new byte[lineSize];
      srcStream = new MemoryStream(inputBuffer);

      byte[] outputBuffer = new byte[dstStep];
      dstStream = new MemoryStream(outputBuffer);
      for (int y = 0; y < height; y++)
      {
        srcStream.setPosition(0L);
        src2.writeTo(srcStream, srcOffset, lineSize);
        srcStream.setPosition(0L);

        int dstOffsetLocal = 0;
        for (int x = 0; x < width; x++)
        {
          int rOp = inputBuffer[x] & 0xFF;
          // Output order is blue, green, red, then alpha.
          outputBuffer[dstOffsetLocal] = TypeHelper.toByte(rOp * bm + (blue & 0xFF));
          outputBuffer[(dstOffsetLocal + 1)] = TypeHelper.toByte(rOp * gm + (green & 0xFF));
          outputBuffer[(dstOffsetLocal + 2)] = TypeHelper.toByte(rOp * rm + (red & 0xFF));
          outputBuffer[(dstOffsetLocal + 3)] = opacity;
          dstOffsetLocal += 4;
        }

        dstStream.setPosition(0L);
        dst2.readFrom(dstStream, offset, dstStep);
        srcOffset += lineSize;
        offset += dstStep;
      }
      break;
    default:
      break;
    }
  }

  /**
   * Converts rows of 4-byte CMYK pixels through an ICC transform into packed 4-byte output pixels
   * in blue, green, red, opacity order, starting at offset in target.
   */
  private static void transformImage(StreamHolder source, StreamHolder target, int width, int height, int lineSize, BitmapOptions options, byte maxValue, byte opacity, int offset)
  {
    CdrColorConverter converter = new CdrColorConverter();

    float[] rgb = new float[4];

    // A profile stored under "cmyk" in the options takes priority; otherwise the built-in default
    // CMYK profile is used.
    boolean profileIncluded = options.containsKey("cmyk");
    StreamContainer input = profileIncluded ? options.get_Item("cmyk") : IccProfiles.getRswopProfile().getStreamContainer();
    StreamContainer output = IccProfiles.getSrgbV4Profile().getStreamContainer();
    try
    {
      converter.initialize(input, output, false, false);

      // The sRGB profile stream is released once initialize has run, and the finally block
      // disposes its container even when initialize throws.
      output.getInnerStream().dispose();
    }
    finally
    {
      output.dispose();
    }
    // Only the built-in profile is disposed here; a profile from options belongs to the caller.
    if (!profileIncluded)
    {
      input.getInnerStream().dispose();
      input.dispose();
    }

    int srcOffset = 0;

    int dstOffset = offset;

    int dstStep = width * 4;

    byte[] pixel = new byte[8];

    // Maps stored channel values to 0..1; a maxValue of 100 gives 0.01, so a stored 50 becomes
    // 0.5, and (byte)-1 gives 1/255.
    float inputRatio = 1.0F / (maxValue & 0xFF);

    byte[] buffer = new byte[lineSize];
    byte[] buffer2 = new byte[dstStep];

    MemoryStream srcStream = new MemoryStream(buffer);

    MemoryStream dstStream = new MemoryStream(buffer2);

    ByteBuffer2 src = source.getStream();
    ByteBuffer2 dst = target.getStream();

    for (int y = 0; y < height; y++)
    {
      srcStream.setPosition(0L);
      src.writeTo(srcStream, srcOffset, lineSize);
      srcStream.setPosition(0L);

      int srcOffsetLocal = 0;
      int dstOffsetLocal = 0;

      for (int x = 0; x < width; x++)
      {
        // Consumes exactly four bytes per pixel, so lineSize must cover at least width * 4 bytes.
        for (int i = 0; i < 4; i++)
        {
          rgb[i] = ((int) buffer[(srcOffsetLocal++)] & 0xFF) * inputRatio;
        }

        converter.convertPixel(rgb, pixel);

        // convertPixel returns red, green, blue, so the bytes are reversed here to write blue
        // first.
        buffer2[(dstOffsetLocal++)] = pixel[2];
        buffer2[(dstOffsetLocal++)] = pixel[1];
        buffer2[(dstOffsetLocal++)] = pixel[0];
        buffer2[(dstOffsetLocal++)] = opacity;
      }

      dstStream.setPosition(0L);
      dst.readFrom(dstStream, dstOffset, dstStep);

      srcOffset += lineSize;
      dstOffset += dstStep;
    }
  }

  /**
   * Decodes a CdrColor into a packed ARGB integer according to its color model; null gives 0 and
   * unlisted models give black with the color's alpha.
   */
  public static int toArgb2(CdrColor color, BitmapOptions options)
  {
    if (color == null)
    {
      return 0;
    }

    byte red = 0;
    byte green = 0;
    byte blue = 0;

    int colorModel = color.getColorModel();
    int c0 = color.getColorValue();
    // b0 is the lowest byte of the color value; for 0x04030201 the bytes are b0=1, b1=2, b2=3,
    // b3=4.
    byte b0 = (byte)(c0 & 0xFF);
    byte b1 = (byte)((c0 & 0xFF00) >> 8);
    byte b2 = (byte)((c0 & 0xFF0000) >> 16);
    byte b3 = (byte)(int)((c0 & 0xFF000000L & 0xFFFFFFFFL) >>> 24);

    // Stored opacity acts as transparency: the returned alpha is 255 minus this value, so 0 gives
    // a fully opaque color.
    int opacity = color.getOpacity() & 0xFF;

    switch (colorModel)
    {
    case 0:
      // palette index, blended with white by the tint percentage
      int index = (b1 & 0xFF) << 8 | b0 & 0xFF;
      // With a tint of 100 the result is the palette color; with 50 and a palette red of 55, red
      // becomes 255*0.5 + 55*0.5 = 155; with 0 it is white.
      double tint = ((b3 & 0xFF) << 8 | b2 & 0xFF) / 100.0D;
      PaletteEntry entry = new PaletteEntry();
      byte[] reds = PaletteCache.getRedPalette();
      byte[] greens = PaletteCache.getGreenPalette();
      byte[] blues = PaletteCache.getBluePalette();
      // An index outside any of the three palettes leaves the entry as newly constructed.
      if (index < reds.length && index < greens.length && index < blues.length)
      {
        entry.setRed(reds[index]);
        entry.setGreen(greens[index]);
        entry.setBlue(blues[index]);
      }

      int redValue = TypeHelper.toInt(MathUtils.round(255.0D * (1.0D - tint) + (entry.getRed() & 0xFF) * tint));
      int greenValue = TypeHelper.toInt(MathUtils.round(255.0D * (1.0D - tint) + (entry.getGreen() & 0xFF) * tint));
      int blueValue = TypeHelper.toInt(MathUtils.round(255.0D * (1.0D - tint) + (entry.getBlue() & 0xFF) * tint));

      // Values of 255 or above are stored as 255.
      red = redValue < 255 ? (byte)redValue : (byte)-1;
      green = greenValue < 255 ? (byte)greenValue : (byte)-1;
      blue = blueValue < 255 ? (byte)blueValue : (byte)-1;

      break;
    case 1:
    case 2:
    case 20:
    case 21:
      // Channels are stored as percentages, so 100 maps to 1.0.
      float c = (b0 & 0xFF) / 100.0F;
      float m = (b1 & 0xFF) / 100.0F;
      float y = (b2 & 0xFF) / 100.0F;
      float kInput = (b3 & 0xFF) / 100.0F;

      boolean profileIncluded = options.containsKey("cmyk");
      StreamContainer input = profileIncluded ? options.get_Item("cmyk") : IccProfiles.getRswopProfile().getStreamContainer();

      byte[] rgb = new byte[3];
      // The built-in profile is disposed after use, a profile from options is not.
      convertWithProfile(input, new float[] { c, m, y, kInput }, !profileIncluded, rgb);

      red = rgb[0];
      green = rgb[1];
      blue = rgb[2];

      break;
    case 3:
    case 17:
      // Same CMYK path, but with channels stored on a 0..255 scale.
      c = (b0 & 0xFF) / 255.0F;
      m = (b1 & 0xFF) / 255.0F;
      y = (b2 & 0xFF) / 255.0F;
      kInput = (b3 & 0xFF) / 255.0F;

      profileIncluded = options.containsKey("cmyk");
      input = profileIncluded ? options.get_Item("cmyk") : IccProfiles.getRswopProfile().getStreamContainer();

      rgb = new byte[3];
      convertWithProfile(input, new float[] { c, m, y, kInput }, !profileIncluded, rgb);

      red = rgb[0];
      green = rgb[1];
      blue = rgb[2];

      break;
    case 5:
      // This model stores blue in the lowest byte, the reverse of model 255.
      red = b2;
      green = b1;
      blue = b0;
      break;
    case 4:
      // CMY channels are inverted into RGB; a cyan byte of 255 gives a red of 0.
      red = (byte)(255 - (b0 & 0xFF));
      green = (byte)(255 - (b1 & 0xFF));
      blue = (byte)(255 - (b2 & 0xFF));
      break;
    case 6:
      // Hue comes from the low two bytes, saturation from b2 and brightness from b3, both scaled
      // to 0..1.
      short h = (short)((b1 & 0xFF) << 8 | b0 & 0xFF);
      double s = (b2 & 0xFF) / 255.0D;
      double l = (b3 & 0xFF) / 255.0D;

      while (h > 360) h -= 360;

      double tr = 0.0D; double tg = 0.0D; double tb = 0.0D;

      // Each hue third raises two channel weights linearly; for h = 60, red and green are both 1
      // and blue is 0.
      if (h < 120)
      {
        tr = (120 - h) / 60.0D;
        tg = h / 60.0D;
      }
      else if (h < 240)
      {
        tg = (240 - h) / 60.0D;
        tb = (h - 120) / 60.0D;
      }
      else
      {
        tr = (h - 240) / 60.0D;
        tb = (360 - h) / 60.0D;
      }

      // Weights above 1 are capped, so h = 0 gives red 2, capped to 1, with green and blue at 0.
      if (tr > 1.0D) tr = 1.0D;
      if (tg > 1.0D) tg = 1.0D;
      if (tb > 1.0D) tb = 1.0D;
      // Saturation blends each weight toward 1 and brightness scales the result; h = 0, s = 1, b =
      // 1 gives pure red 255, 0, 0.
      red = TypeHelper.toByte(MathUtils.round(255.0D * (1.0D - s + s * tr) * l));
      green = TypeHelper.toByte(MathUtils.round(255.0D * (1.0D - s + s * tg) * l));
      blue = TypeHelper.toByte(MathUtils.round(255.0D * (1.0D - s + s * tb) * l));

      break;
    case 7:
      // Same hue layout as model 6, but lightness is in b2 and saturation in b3.
      h = (short)((b1 & 0xFF) << 8 | b0 & 0xFF);
      l = (b2 & 0xFF) / 255.0D;
      s = (b3 & 0xFF) / 255.0D;

      while (h > 360) h -= 360;

      tr = 0.0D; tg = 0.0D; tb = 0.0D;

      if (h < 120)
      {
        tr = (120 - h) / 60.0D;
        tg = h / 60.0D;
      }
      else if (h < 240)
      {
        tg = (240 - h) / 60.0D;
        tb = (h - 120) / 60.0D;
      }
      else
      {
        tr = (h - 240) / 60.0D;
        tb = (360 - h) / 60.0D;
      }

      if (tr > 1.0D) tr = 1.0D;
      if (tg > 1.0D) tg = 1.0D;
      if (tb > 1.0D) tb = 1.0D;

      // Saturation stretches each weight from 0..1 to the range 1 - s up to 1 + s.
      tr = tr * 2.0D * s + 1.0D - s;
      tg = tg * 2.0D * s + 1.0D - s;
      tb = tb * 2.0D * s + 1.0D - s;

      // Below half lightness the weight is scaled toward black, otherwise toward white; h = 0, s =
      // 1 and l = 51/255 give red = 255 * 0.2 * 2 = 102, green 0.
      if (l < 0.5D)
      {
        red = TypeHelper.toByte(MathUtils.round(255.0D * l * tr));
        green = TypeHelper.toByte(MathUtils.round(255.0D * l * tg));
        blue = TypeHelper.toByte(MathUtils.round(255.0D * l * tb));
      }
      else
      {
        red = TypeHelper.toByte(MathUtils.round(255.0D * ((1.0D - l) * tr + 2.0D * l - 1.0D)));
        green = TypeHelper.toByte(MathUtils.round(255.0D * ((1.0D - l) * tg + 2.0D * l - 1.0D)));
        blue = TypeHelper.toByte(MathUtils.round(255.0D * ((1.0D - l) * tb + 2.0D * l - 1.0D)));
      }

      break;
    case 8:
      // Any nonzero b0 gives white, zero gives black.
      red = (byte)(b0 == 0 ? 0 : 255);
      green = (byte)(b0 == 0 ? 0 : 255);
      blue = (byte)(b0 == 0 ? 0 : 255);
      break;
    case 9:
      red = b0;
      green = b0;
      blue = b0;
      break;
    case 11:
      // Each YIQ byte is centered on 100, with 0..100 mapping to -1..0 and 100..255 to 0..1.
      double y1 = b0 & 0xFF;
      double i1 = b1 & 0xFF;
      double q1 = b2 & 0xFF;

      double yv = (y1 - 100.0D < 0.0D ? (y1 - 100.0D) / 100.0D : (y1 - 100.0D) / 155.0D) * 0.5D + 0.5D;
      double iv = (i1 - 100.0D <= 0.0D ? (i1 - 100.0D) / 100.0D : (i1 - 100.0D) / 155.0D) * 0.5957D;
      double qv = (q1 - 100.0D <= 0.0D ? (q1 - 100.0D) / 100.0D : (q1 - 100.0D) / 155.0D) * 0.5226D;

      // Converts YIQ to RGB with the usual matrix, then clamps each channel to 0..1 before scaling
      // to 255.
      double r2 = yv + 0.9563D * iv + 0.621D * qv;
      double g2 = yv - 0.2127D * iv - 0.6474D * qv;
      double b2f = yv - 1.107D * iv + 1.7046D * qv;

      if (r2 > 1.0D) r2 = 1.0D;
      if (r2 < 0.0D) r2 = 0.0D;
      if (g2 > 1.0D) g2 = 1.0D;
      if (g2 < 0.0D) g2 = 0.0D;
      if (b2f > 1.0D) b2f = 1.0D;
      if (b2f < 0.0D) b2f = 0.0D;
      red = TypeHelper.toByte(MathUtils.round(255.0D * r2));
      green = TypeHelper.toByte(MathUtils.round(255.0D * g2));
      blue = TypeHelper.toByte(MathUtils.round(255.0D * b2f));

      break;
    case 12:
      byte[] rgb3 = new byte[3];
      // With a Lab profile, L is rescaled to 0..100 and the a and b bytes are passed unsigned;
      // that profile is left undisposed.
      if (options.containsKey("lab"))
      {
        float L = 100.0F * (b0 & 0xFF) / 255.0F;
        float A = b1 & 0xFF;
        float B = b2 & 0xFF;

        float[] labColor = { L, A, B };
        convertWithProfile(options.get_Item("lab"), labColor, false, rgb3);
      }
      else
      {
        // Without a profile, labToXyz reads a and b as signed bytes, so 200 means -56.
        byte[] lab = new byte[3];
        lab[0] = b0;
        lab[1] = b1;
        lab[2] = b2;

        rgb3 = labToRgb(lab);
      }

      red = rgb3[0];
      green = rgb3[1];
      blue = rgb3[2];

      break;
    case 18:
      rgb3 = new byte[3];
      if (options.containsKey("lab"))
      {
        int L2 = b0 & 0xFF;
        // Subtracting 128 and masking wraps the value, so a stored 0 becomes 128 and 200 becomes
        // 72.
        int A2 = (b1 & 0xFF) - 128 & 0xFF;
        int B2 = (b2 & 0xFF) - 128 & 0xFF;

        float L3 = 100.0F * L2 / 255.0F;

        float[] labColor = { L3, A2, B2 };
        convertWithProfile(options.get_Item("lab"), labColor, false, rgb3);
      }
      else
      {
        // This model stores a and b offset by 128, so after the shift 200 becomes 72 and 0 becomes
        // -128.
        b1 = (byte)((b1 & 0xFF) - 128);
        b2 = (byte)((b2 & 0xFF) - 128);

        rgb3 = labToRgb(new byte[] { b0, b1, b2 });
      }

      red = rgb3[0];
      green = rgb3[1];
      blue = rgb3[2];

      break;
    case 255:
      // Model 255 stores red in the lowest byte.
      red = b0;
      green = b1;
      blue = b2;
      break;
    default:
      break;
    }

    // Packs alpha as 255 minus the stored opacity, followed by red, green and blue.
    return (255 - (opacity & 0xFF)) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
  }

  /**
   * Normalizes the name with StringHelper.normalize before lookup; unknown names give model 0.
   */
  private static int lookupColorModel(String value)
  {
    String key = StringHelper.normalize(value);

    return colorModelIds.containsKey(key) ? colorModelIds.get(key) : 0;
  }

  /**
   * Reads a comma-separated string whose first part names the color model and whose later parts
   * hold channel values and an opacity percentage; returns null when too few parts are present.
   * The second part is not read.
   */
  public static CdrColor parseColor(String value)
  {
    String[] parts = StringHelper.split(value, ',');

    if (parts.length < 2)
    {
      return null;
    }

    CdrColor color = new CdrColor();
    // An unknown name gives model 0, which matches no case below, so the color value stays 0.
    color.setColorModel(lookupColorModel(parts[0]));

    byte[] data = new byte[5];

    switch (color.getColorModel())
    {
    // CMYK models need eight parts: parts 2 to 5 are channels and part 6 the opacity percentage;
    // for parts 2 to 6 of 0,100,100,0,100, the color value is 0x00646400 and the opacity 0.
    case 1:
    case 3:
      if (parts.length < 8)
      {
        return null;
      }

      data[0] = (byte)NumberParser.parseOrDefault(parts[2], 0);
      data[1] = (byte)NumberParser.parseOrDefault(parts[3], 0);
      data[2] = (byte)NumberParser.parseOrDefault(parts[4], 0);
      data[3] = (byte)NumberParser.parseOrDefault(parts[5], 0);
      data[4] = (byte)NumberParser.parseOrDefault(parts[6], 0);

      break;
    case 5:
    case 6:
    case 7:
    case 12:
    case 255:
      if (parts.length < 7)
      {
        return null;
      }

      // Three-channel models read parts 2 to 4 into the low three bytes and part 5 as the opacity
      // percentage.
      data[0] = (byte)NumberParser.parseOrDefault(parts[2], 0);
      data[1] = (byte)NumberParser.parseOrDefault(parts[3], 0);
      data[2] = (byte)NumberParser.parseOrDefault(parts[4], 0);

      data[4] = (byte)NumberParser.parseOrDefault(parts[5], 0);

      break;
    case 4:
    case 11:
      if (parts.length < 7)
      {
        return null;
      }

      data[0] = (byte)NumberParser.parseOrDefault(parts[2], 0);
      data[1] = (byte)NumberParser.parseOrDefault(parts[3], 0);
      data[2] = (byte)NumberParser.parseOrDefault(parts[4], 0);

      data[4] = (byte)NumberParser.parseOrDefault(parts[5], 0);

      break;
    case 8:
    case 9:
      if (parts.length < 7)
      {
        return null;
      }

      // Single-channel models read one value from part 2 and the opacity percentage from part 3,
      // yet still require seven parts.
      data[0] = (byte)NumberParser.parseOrDefault(parts[2], 0);

      data[4] = (byte)NumberParser.parseOrDefault(parts[3], 0);
      break;
    default:
      break;
    }

    // Packs data[0] into the lowest byte, matching the b0..b3 order that toArgb2 unpacks; the
    // (byte) casts above keep only the low 8 bits of each parsed number, so 300 becomes 44.
    color.setColorValue(data[0] & 0xFF | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24);
    // Converts an opacity percentage to the stored transparency byte: 100 gives 0, which toArgb2
    // turns into alpha 255.
    color.setOpacity(TypeHelper.toByte(255.0F - (data[4] & 0xFF) / 100.0F * 255.0F));

    return color;
  }

  /**
   * Converts one color from the given profile's space to sRGB and writes red, green, blue into
   * buffer, building a new converter for each call.
   */
  private static void convertWithProfile(StreamContainer source, float[] cmyk, boolean disposeProfile, byte[] buffer)
  {
    CdrColorConverter converter = new CdrColorConverter();
    StreamContainer target = IccProfiles.getSrgbV4Profile().getStreamContainer();
    try
    {
      converter.initialize(source, target, false, false);
    }
    finally
    {
      StreamCache2.releaseContainer(target);
    }

    // The profile streams are disposed before convertPixel, so conversion relies only on what
    // initialize took from them.
    if (disposeProfile)
    {
      source.getInnerStream().dispose();
      source.dispose();
    }

    // The color array is passed directly as transform input, so its length and scale must fit the
    // source profile: CMYK fractions or Lab values.
    converter.convertPixel(cmyk, buffer);
  }

  /**
   * Converts Lab bytes to RGB bytes without a profile, through XYZ with a D65 white point.
   */
  private static byte[] labToRgb(byte[] lab)
  {
    double[] xyz = new double[6];

    // One-element arrays act as out parameters for labToXyz; the values are copied back into xyz
    // afterward.
    double[] refY = { xyz[0] };
    double[] refX = { xyz[1] };
    double[] refZ = { xyz[2] };

    double[] fy = { xyz[3] };
    double[] fx = { xyz[4] };
    double[] fz = { xyz[5] };

    labToXyz(lab[0], lab[1], lab[2], refY, refX, refZ, fy, fx, fz);

    xyz[0] = refY[0];
    xyz[1] = refX[0];
    xyz[2] = refZ[0];
    xyz[3] = fy[0];
    xyz[4] = fx[0];
    xyz[5] = fz[0];

    // Multiplying each reference white component by its f value gives X, Y and Z.
    xyz[0] *= xyz[3];
    xyz[1] *= xyz[4];
    xyz[2] *= xyz[5];

    int[] r = { 0 };
    int[] g = { 0 };
    int[] b = { 0 };

    // xyz holds Y first, so the arguments are reordered to pass X, Y, Z.
    xyzToRgb(xyz[1], xyz[0], xyz[2], r, g, b);
    return new byte[] { (byte)r[0], (byte)g[0], (byte)b[0] };
  }

  /**
   * Converts XYZ on a 0..100 scale to 8-bit sRGB through out parameters, clamping each channel to
   * 0..255.
   */
  private static void xyzToRgb(double x, double y, double z, int[] ref_r, int[] ref_g, int[] ref_b)
  {
    x /= 100.0D;

    y /= 100.0D;

    z /= 100.0D;

    // Linear sRGB from XYZ with the standard matrix; Y = 100, X = 95.047, Z = 108.883 give about
    // 1.0 for each channel.
    double r = x * 3.2406D + y * -1.5372D + z * -0.4986D;

    double g = x * -0.9689D + y * 1.8758D + z * 0.0415D;

    double b = x * 0.0557D + y * -0.204D + z * 1.057D;

    // Applies the sRGB transfer curve: the power 1/2.4 above the threshold, a linear slope of
    // 12.92 below it.
    r = r > 0.0031308D ? 1.055D * MathUtils.pow(r, 0.4166666666666667D) - 0.055D : 12.92D * r;

    g = g > 0.0031308D ? 1.055D * MathUtils.pow(g, 0.4166666666666667D) - 0.055D : 12.92D * g;

    b = b > 0.0031308D ? 1.055D * MathUtils.pow(b, 0.4166666666666667D) - 0.055D : 12.92D * b;

    // Scaled results are converted with TypeHelper.toInt and then clamped, so out-of-gamut colors
    // are cut to 0 or 255.
    ref_r[0] = TypeHelper.toInt(r * 255.0D);

    ref_g[0] = TypeHelper.toInt(g * 255.0D);

    ref_b[0] = TypeHelper.toInt(b * 255.0D);

    if (ref_r[0] < 0)
      ref_r[0] = 0;
    else if (ref_r[0] > 255)
      ref_r[0] = 255;

    if (ref_g[0] < 0)
      ref_g[0] = 0;
    else if (ref_g[0] > 255)
      ref_g[0] = 255;

    if (ref_b[0] < 0)
      ref_b[0] = 0;
    else if (ref_b[0] > 255)
      ref_b[0] = 255;
  }

  /**
   * Sets the D65 reference white and computes the three Lab f values from an unsigned L byte and
   * signed a and b bytes.
   */
  private static void labToXyz(byte l, byte a, byte b, double[] refY, double[] refX, double[] refZ, double[] fy, double[] fx, double[] fz)
  {
    refX[0] = 95.047D;

    refY[0] = 100.0D;

    refZ[0] = 108.883D;

    // L is rescaled from 0..255 to 0..100 and converted with TypeHelper.toInt before the offset; a
    // byte of 255 gives (100 + 16) / 116 = 1.
    fy[0] = ((TypeHelper.toInt((l & 0xFF) * 100.0D / 255.0D) + 16.0D) / 116.0D);

    fx[0] = (fy[0] + a / 500.0D);

    fz[0] = (fy[0] - b / 200.0D);

    // Each f is cubed when the cube is above the CIE threshold; otherwise the linear segment is
    // used, removing the 16/116 offset and dividing by 7.787.
    if (Math.pow(fy[0], 3.0D) > 0.008856D)
      fy[0] = Math.pow(fy[0], 3.0D);
    else
      fy[0] = ((fy[0] - 0.13793103396892548D) / 7.787D);

    if (Math.pow(fx[0], 3.0D) > 0.008856D)
      fx[0] = Math.pow(fx[0], 3.0D);
    else
      fx[0] = ((fx[0] - 0.13793103396892548D) / 7.787D);

    if (Math.pow(fz[0], 3.0D) > 0.008856D)
      fz[0] = Math.pow(fz[0], 3.0D);
    else
      fz[0] = ((fz[0] - 0.13793103396892548D) / 7.787D);
  }

  /**
   * Registers the names that parseColor accepts; names not listed here resolve to model 0.
   */
  static
  {
    colorModelIds.add("CMYK", 1);
    colorModelIds.add("CMYK100", 1);
    colorModelIds.add("CMYK255", 3);
    colorModelIds.add("CMY255", 4);
    colorModelIds.add("RGB100", 5);
    colorModelIds.add("HSB", 6);
    colorModelIds.add("HLS", 7);
    colorModelIds.add("BW", 8);
    colorModelIds.add("GRAYSCALE", 9);
    colorModelIds.add("YIQ255", 11);
    colorModelIds.add("Lab", 12);
    colorModelIds.add("RGB255", 255);
  }
}
