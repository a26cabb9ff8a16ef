package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Stateless helpers that convert between ARGB and CMYK. A CMYK value is packed into one int with C
 * in bits 24-31, M in 16-23, Y in 8-15 and K in 0-7. The toCmyk/toArgb methods use plain
 * arithmetic, and the Icc methods go through ColorTransform with ICC profiles.
 */
public final class ColorConverter2 {
  /**
   * Prevents instances of this utility class from being created.
   */

  private ColorConverter2() {
  }

  /**
   * Gets the component c-value.
   *
   * @param cmyk
   *            The cmyk-value.
   * @return The component c-value.
   */
  public static int getC(int cmyk) {
    // The shift is arithmetic, so a C of 128 or more makes the int negative and fills the top bits
    // with ones. The mask removes them.
    return (cmyk >> 24) & 0xff;
  }

  /**
   * Gets the component m-value.
   *
   * @param cmyk
   *            The cmyk-value.
   * @return The component m-value.
   */
  public static int getM(int cmyk) {
    return (cmyk >> 16) & 0xFF;
  }

  /**
   * Gets the component y-value.
   *
   * @param cmyk
   *            The cmyk-value.
   * @return The component y-value.
   */
  public static int getY(int cmyk) {
    return (cmyk >> 8) & 0xFF;
  }

  /**
   * Gets the component k-value.
   *
   * @param cmyk
   *            The cmyk-value.
   * @return The component k-value.
   */
  public static int getK(int cmyk) {
    return (cmyk) & 0xFF;
  }

  /**
   * 
   * Returns cmyk-value from four component cmyk-values.
   *
   * @param c
   *            C-component value.
   * @param m
   *            M-component value.
   * @param y
   *            Y-component value.
   * @param k
   *            K-component value.
   *
   * @return cmyk-value.
   */
  public static int fromComponents(int c, int m, int y, int k) {
    checkComponent(c, "cyan");
    checkComponent(m, "magenta");
    checkComponent(y, "yellow");
    checkComponent(k, "black");
    // A C of 128 or more lands in the sign bit and gives a negative int. getC still recovers it
    // because it masks after shifting.
    return (c << 24) | (m << 16) | (y << 8) | k;
  }

  private static void checkComponent(int c, String componentName) {
    // This accepts only 0..255; negative values and values above 255 both fail the mask test.
    if ((c & 0xFF) != c) {
      throw new ArgumentOutOfRangeException(componentName);
    }
  }

  /**
   * Converts the argb-values to cmyk-values.
   *
   * @param argb
   *            The argb-values to convert.
   *
   * @return The cmyk-values converted from argb-values.
   */
  public static int[] toCmyk(int[] argb) {
    int[] cmyk = new int[argb.length];
    for (int i = 0; i < argb.length; i++) {
      int b = (argb[i]) & 0xFF;
      int g = (argb[i] >> 8) & 0xFF;
      int r = (argb[i] >> 16) & 0xFF;

      // K is 255 minus the largest of r, g and b. For r=200, g=100, b=50, K is 55, and the branch
      // below gives C=0, M=127, Y=191. Alpha is ignored.
      int k = ExtendedMath.min(ExtendedMath.min(255 - b, 255 - g), 255 - r);

      // K reaches 255 only for black (r=g=b=0). This branch keeps the divisor 255-k from being
      // zero and packs C=M=Y=0.
      if (k < 255) {
        cmyk[i] =
          ((255 * (255 - k - r) / (255 - k)) << 24)
            | ((255 * (255 - k - g) / (255 - k)) << 16)
            | ((255 * (255 - k - b) / (255 - k)) << 8) | (k);
      } else {
        // No color (r = g = b = 0)
        cmyk[i] = k;
      }
    }

    return cmyk;
  }
  
  /**
   * Converts a specified int array of RGB colors into byte array of Cmyk colors
   *
   * @param argb The array of RGB colors to be converted
   */
  public static byte[] toCmykBytes(int[] argb, int startIndex, int length) {
    // The range is cut off at the end of the array. The output holds 4 bytes per pixel in C, M, Y,
    // K order.
    int endIndex = ExtendedMath.min( startIndex + length, argb.length );
    byte[] cmyk = new byte[(endIndex - startIndex) * 4];
    
    int offset = 0;
    for (int i = startIndex; i < endIndex; i++) {
      int b = (argb[i]) & 0xFF;
      int g = (argb[i] >> 8) & 0xFF;
      int r = (argb[i] >> 16) & 0xFF;

      int k = ExtendedMath.min(ExtendedMath.min(255 - b, 255 - g), 255 - r);

      if (k < 255) {
        // Integer division truncates, and each result stays within 0..255. After the byte cast,
        // values above 127 read back negative unless masked with 0xFF.
        cmyk[offset++] = (byte)((255 * (255 - k - r) / (255 - k)));
        cmyk[offset++] = (byte)((255 * (255 - k - g) / (255 - k)));
        cmyk[offset++] = (byte)((255 * (255 - k - b) / (255 - k)));
        cmyk[offset++] = (byte)((k));
      } else {
        // No color (r = g = b = 0)
        cmyk[offset++] = (byte)0;
        cmyk[offset++] = (byte)0;
        cmyk[offset++] = (byte)0;
        cmyk[offset++] = (byte)(k);
      }
    }

    return cmyk;
  }

  /**
   * Converts an argb-value to cmyk-values.
   *
   * @param argb
   *            The argb-value to convert
   *
   * @return The cmyk-value converted from argb-values.
   */
  public static int toCmyk(int argb) {
    // This is the same formula as the array overload, applied to one value. toCmyk(Color2) and
    // toCmyk(Color2[]) repeat it too, so a change here must be made in all copies.
    int b = (argb) & 0xFF;
    int g = (argb >> 8) & 0xFF;
    int r = (argb >> 16) & 0xFF;

    int k = ExtendedMath.min(ExtendedMath.min(255 - b, 255 - g), 255 - r);

    if (k < 255) {
      return ((255 * (255 - k - r) / (255 - k)) << 24)
        | ((255 * (255 - k - g) / (255 - k)) << 16)
        | ((255 * (255 - k - b) / (255 - k)) << 8) | (k);
    } else {
      // No color (r = g = b = 0)
      return k;
    }
  }

  /**
   * Converts the argb-value to cmyk-value.
   *
   * @param color
   *            The color to convert.
   * @return The cmyk-value converted from specified color.
   */
  public static int toCmyk(Color2 color) {
    return toCmyk(color.toArgb());
  }

  /**
   * Converts the color-values to cmyk-values.
   *
   * @param colors
   *            The color-values to convert.
   *
   * @return The cmyk-values converted from color-values.
   */
  public static int[] toCmyk(Color2[] colors) {
    int[] cmyk = new int[colors.length];
    for (int i = 0; i < colors.length; i++) {
      int argb = colors[i].toArgb();

      int b = (argb) & 0xFF;
      int g = (argb >> 8) & 0xFF;
      int r = (argb >> 16) & 0xFF;

      int k = ExtendedMath.min(ExtendedMath.min(255 - b, 255 - g), 255 - r);

      if (k < 255) {
        cmyk[i] =
          ((255 * (255 - k - r) / (255 - k)) << 24)
            | ((255 * (255 - k - g) / (255 - k)) << 16)
            | ((255 * (255 - k - b) / (255 - k)) << 8) | (k);
      } else {
        // No color (r = g = b = 0)
        cmyk[i] = k;
      }
    }

    return cmyk;
  }

  /**
   * Converts the cmyk-values to colors.
   *
   * @param cmyk
   *            The cmyk-values to convert.
   * @return The colors converted from cmyk-values.
   */
  public static Color2[] toArgb(int[] cmyk) {
    Color2[] colors = new Color2[cmyk.length];

    for (int i = 0; i < cmyk.length; i++) {
      int value = cmyk[i];
      int c = (value >> 24) & 0xFF;
      int m = (value >> 16) & 0xFF;
      int y = (value >> 8) & 0xFF;
      int k = (value) & 0xFF;

      // Shifts bind tighter than |, so each channel is shifted before the OR. Alpha is always
      // 0xFF. With C=0, M=127, Y=191, K=55 this gives r=200, g=100, b=50, which round-trips the
      // toCmyk example.
      colors[i] = Color2.fromArgb(
        0xFF000000 | ((255 - c) * (255 - k) / 255) << 16
          | ((255 - m) * (255 - k) / 255) << 8
          | ((255 - y) * (255 - k) / 255));
    }

    return colors;
  }

  /**
   * Converts the cmyk-value to a color.
   *
   * @param cmyk
   *            The cmyk-value to convert.
   * @return The color converted from the cmyk-value.
   */
  public static Color2 toArgb(int cmyk) {
    int c = (cmyk >> 24) & 0xFF;
    int m = (cmyk >> 16) & 0xFF;
    int y = (cmyk >> 8) & 0xFF;
    int k = (cmyk) & 0xFF;

    return Color2.fromArgb(
      0xFF000000 | ((255 - c) * (255 - k) / 255) << 16
        | ((255 - m) * (255 - k) / 255) << 8
        | ((255 - y) * (255 - k) / 255));
  }

  /**
   * Converts the cmyk-values to argb-values.
   *
   * @param cmyk
   *            The cmyk-values to convert.
   * @return Extracted argb-values.
   */
  public static int[] toArgb32(int[] cmyk) {
    int[] argb32 = new int[cmyk.length];

    for (int i = 0; i < cmyk.length; i++) {
      int c = (cmyk[i] >> 24) & 0xFF;
      int m = (cmyk[i] >> 16) & 0xFF;
      int y = (cmyk[i] >> 8) & 0xFF;
      int k = (cmyk[i]) & 0xFF;

      // This uses the same inverse formula as toArgb, but returns raw ints instead of Color2
      // objects.
      argb32[i] =
        0xFF000000 | ((255 - c) * (255 - k) / 255) << 16
          | ((255 - m) * (255 - k) / 255) << 8
          | ((255 - y) * (255 - k) / 255);
    }

    return argb32;
  }

  /**
   * Converts an array of cmyk colors to argb using internal CMYK and RGB color
   * profiles.
   *
   * @param pixels A set of color cmyk pixel.
   *
   * @return An array of argb colors.
   */
  public static Color2[] toArgbIcc(int[] pixels) {
    // The built-in CMYK and sRGB profiles are turned into streams again on every call.
    return toArgbIccArray(pixels, ColorProfiles.getCmykProfile().getStream(), ColorProfiles
      .getSrgbProfile().getStream());
  }

  /**
   * Converts an array of cmyk colors to argb using supplied CMYK and RGB
   * profiles.
   *
   * @param pixels A set of color CMYK pixel.
   * @param cmykProfileStream A valid (CMYK) iccProfile stream.
   * @param rgbProfileStream A valid (RGB) iccProfile stream.
   *
   * @return An array of argb colors.
   */
  public static Color2[] toArgbIcc(
    int[] pixels,
    java.io.InputStream cmykProfileStream,
    java.io.InputStream rgbProfileStream) {

    // The InputStreams are wrapped as they are; this class never closes them.
    return toArgbIccArray(
      pixels,
      Stream2.fromJava(cmykProfileStream),
      Stream2.fromJava(rgbProfileStream));
  }

  static Color2[] toArgbIccArray(
    int[] pixels,
    Stream2 cmykProfileStream,
    Stream2 rgbProfileStream) {

    // One transform is built per call and reused for every pixel, and the two buffers are reused
    // across iterations. The first profile is the source and the second is the destination.
    ColorTransform colorTransform =
      new ColorTransform(cmykProfileStream, rgbProfileStream);

    double[] rgb = new double[3];
    double[] cmyk = new double[4];
    Color2[] argbPixels = new Color2[pixels.length];

    for (int i = 0; i < pixels.length; i++) {
      int pixel = pixels[i];
      // ColorTransform works on components scaled to 0..1, so each channel is divided by 255.
      cmyk[0] = ((pixel >> 24) & 0xFF) / 255.0;
      cmyk[1] = ((pixel >> 16) & 0xFF) / 255.0;
      cmyk[2] = ((pixel >> 8) & 0xFF) / 255.0;
      cmyk[3] = (pixel & 0xFF) / 255.0;

      colorTransform.transformDoubles(cmyk, rgb);

      // toByte returns a signed byte. Masking with 0xFF restores 0..255 before shifting, so a
      // value of 128 or more does not sign-extend into the other channels. Alpha is always 0xFF.
      int argbPixel =
        0xFF000000 | ((TypeHelper.toByte(rgb[0] * 255) & 0xFF) << 16)
          | ((TypeHelper.toByte(rgb[1] * 255) & 0xFF) << 8)
          | ((TypeHelper.toByte(rgb[2] * 255) & 0xFF));

      argbPixels[i] = Color2.fromArgb(argbPixel);
    }

    return argbPixels;
  }

  /**
   * Converts a cmyk pixel to argb using internal CMYK and RGB profiles.
   *
   * @param cmykPixel A color CMYK pixel.
   *
   * @return The argb color.
   */
  public static Color2 toArgbIcc(int cmykPixel) {
    return toArgbIccPixel(cmykPixel, ColorProfiles.getCmykProfile().getStream(),
      ColorProfiles.getSrgbProfile().getStream());
  }

  /**
   * Converts a cmyk pixel to argb using attached CMYK and RGB profiles.
   *
   * @param cmykPixel A color cmyk pixel.
   * @param cmykProfileStream A valid (CMYK) iccProfile stream.
   * @param rgbProfileStream A valid (RGB) iccProfile stream.
   *
   * @return The argb color.
   */
  public static Color2 toArgbIcc(
    int cmykPixel,
    java.io.InputStream cmykProfileStream,
    java.io.InputStream rgbProfileStream) {

    return toArgbIccPixel(
      cmykPixel,
      Stream2.fromJava(cmykProfileStream),
      Stream2.fromJava(rgbProfileStream));
  }

  static Color2 toArgbIccPixel(
    int cmykPixel,
    Stream2 cmykProfileStream,
    Stream2 rgbProfileStream) {
    // A new transform is built for every single-pixel call. Many pixels are cheaper to convert
    // with the array overloads, which build it once.
    ColorTransform colorTransform =
      new ColorTransform(cmykProfileStream, rgbProfileStream);
    double[] rgb = new double[3];
    double[] cmyk = new double[4];
    cmyk[0] = ((cmykPixel >> 24) & 0xFF) / 255.0;
    cmyk[1] = ((cmykPixel >> 16) & 0xFF) / 255.0;
    cmyk[2] = ((cmykPixel >> 8) & 0xFF) / 255.0;
    cmyk[3] = (cmykPixel & 0xFF) / 255.0;
    colorTransform.transformDoubles(cmyk, rgb);
    int argbPixel =
      0xFF000000 | ((TypeHelper.toByte(rgb[0] * 255) & 0xFF) << 16)
        | ((TypeHelper.toByte(rgb[1] * 255) & 0xFF) << 8)
        | ((TypeHelper.toByte(rgb[2] * 255) & 0xFF));
    return Color2.fromArgb(argbPixel);
  }

  /**
   * Converts an array ofARGB colors to Cmyk using supplied RGB and CMYK
   * profiles.
   *
   * @param argbColors An array of ARGB colors to be converted.
   * @param rgbProfileStream A valid (RGB) iccProfile stream.
   * @param cmykProfileStream A valid (CMYK) iccProfile stream.
   *
   * @return An array of Cmyk colors
   */
  public static int[] toCmykIcc(
    Color2[] argbColors,
    java.io.InputStream rgbProfileStream,
    java.io.InputStream cmykProfileStream) {

    return toCmykIccArray(
      argbColors,
      Stream2.fromJava(rgbProfileStream),
      Stream2.fromJava(cmykProfileStream));
  }

  static int[] toCmykIccArray(
    Color2[] argbColors,
    Stream2 rgbProfileStream,
    Stream2 cmykProfileStream) {
    // Here the order is reversed compared with the CMYK-to-RGB path: the RGB profile is the source
    // and the CMYK profile is the destination.
    ColorTransform colorTransform =
      new ColorTransform(rgbProfileStream, cmykProfileStream);
    double[] rgb = new double[3];
    double[] cmyk = new double[4];
    int[] cmykPixels = new int[argbColors.length];

    for (int i = 0; i < argbColors.length; i++) {
      // Only r, g and b reach the transform, so alpha is dropped.
      int argbPixel = argbColors[i].toArgb();
      rgb[0] = ((argbPixel >> 16) & 0xFF) / 255.0;
      rgb[1] = ((argbPixel >> 8) & 0xFF) / 255.0;
      rgb[2] = (argbPixel & 0xFF) / 255.0;
      colorTransform.transformDoubles(rgb, cmyk);

      // Each component is masked before shifting. Without the mask, a negative byte would
      // overwrite the bits of the channels above it.
      cmykPixels[i] =
        ((TypeHelper.toByte(cmyk[0] * 255) & 0xFF) << 24)
          | ((TypeHelper.toByte(cmyk[1] * 255) & 0xFF) << 16)
          | ((TypeHelper.toByte(cmyk[2] * 255) & 0xFF) << 8)
          | ((TypeHelper.toByte(cmyk[3] * 255) & 0xFF));
    }

    return cmykPixels;
  }

  /**
   * Converts an array ofARGB colors to Cmyk byte array using supplied RGB and
   * CMYK profiles.
   *
   * @param argbColors An array of ARGB colors to be converted.
   * @param rgbProfileStream A valid (RGB) iccProfile stream.
   * @param cmykProfileStream A valid (CMYK) iccProfile stream.
   *
   * @return An byte array of Cmyk colors
   */
  public static byte[] toCmykIccBytes(
    int[] argbColors,
    int startIndex,
    int length,
    java.io.InputStream rgbProfileStream,
    java.io.InputStream cmykProfileStream) {

    return toCmykIccBytesRange(
      argbColors,
      startIndex,
      length,
      Stream2.fromJava(rgbProfileStream),
      Stream2.fromJava(cmykProfileStream));
  }

  public static byte[] toCmykIccBytesRange(
    int[] argbColors,
    int index,
    int length,
    Stream2 rgbProfileStream,
    Stream2 cmykProfileStream) {
    ColorTransform colorTransform =
      new ColorTransform(rgbProfileStream, cmykProfileStream);
    double[] rgb = new double[3];
    double[] cmyk = new double[4];
    // As in toCmykBytes, a range past the end of the array is cut off, and each pixel yields 4
    // bytes.
    int end = ExtendedMath.min(index + length, argbColors.length);
    byte[] cmykPixels = new byte[(end - index) * 4];
    int offset = 0;

    for (int i = index; i < end; i++) {
      rgb[0] = ((argbColors[i] >> 16) & 0xFF) / 255.0;
      rgb[1] = ((argbColors[i] >> 8) & 0xFF) / 255.0;
      rgb[2] = (argbColors[i] & 0xFF) / 255.0;
      colorTransform.transformDoubles(rgb, cmyk);

      // Here bytes are stored unmasked, so callers must mask with 0xFF to read 0..255.
      cmykPixels[offset++] = TypeHelper.toByte(cmyk[0] * 255);
      cmykPixels[offset++] = TypeHelper.toByte(cmyk[1] * 255);
      cmykPixels[offset++] = TypeHelper.toByte(cmyk[2] * 255);
      cmykPixels[offset++] = TypeHelper.toByte(cmyk[3] * 255);
    }

    return cmykPixels;
  }

  /**
   * Converts and ARGB color to CMYK using CMYK and RGB profiles.
   *
   * @param argbColors An array of ARGB colors to be converted.
   *
   * @return An array of Cmyk colors
   */
  public static int[] toCmykIcc(Color2[] argbColors) {
    // The sRGB profile is the source and the built-in CMYK profile is the destination, matching
    // the argument order of toCmykIccArray.
    return toCmykIccArray(
      argbColors,
      ColorProfiles.getSrgbProfile().getStream(),
      ColorProfiles.getCmykProfile().getStream());
  }

  /**
   * Converts and ARGB color to CMYK using CMYK and RGB profiles.
   *
   * @param argbColor ARGB color to be converted.
   *
   * @return Cmyk colors
   */
  public static int toCmykIcc(Color2 argbColor) {
    return toCmykIccPixel(
      argbColor,
      ColorProfiles.getSrgbProfile().getStream(),
      ColorProfiles.getCmykProfile().getStream());
  }

  
  /**
   * Converts an ARGB pixel to CMYK using supplied RGB and CMYK profiles.
   *
   * @param argbColor An ARGB color to be converted.
   * @param rgbProfileStream A valid (RGB) iccProfile stream.
   * @param cmykProfileStream A valid (CMYK) iccProfile stream.
   *
   * @return The Cmyk color
   */
  public static int toCmykIcc(
    Color2 argbColor,
    java.io.InputStream rgbProfileStream,
    java.io.InputStream cmykProfileStream) {

    return toCmykIccPixel(
      argbColor,
      Stream2.fromJava(rgbProfileStream),
      Stream2.fromJava(cmykProfileStream));
  }

  static int toCmykIccPixel(
    Color2 argbColor,
    Stream2 rgbProfileStream,
    Stream2 cmykProfileStream) {
    ColorTransform colorTransform =
      new ColorTransform(rgbProfileStream, cmykProfileStream);
    double[] rgb = new double[3];
    double[] cmyk = new double[4];
    int argb = argbColor.toArgb();
    rgb[0] = ((argb >> 16) & 0xFF) / 255.0;
    rgb[1] = ((argb >> 8) & 0xFF) / 255.0;
    rgb[2] = (argb & 0xFF) / 255.0;
    colorTransform.transformDoubles(rgb, cmyk);
    return ((TypeHelper.toByte(cmyk[0] * 255) & 0xFF) << 24)
      | ((TypeHelper.toByte(cmyk[1] * 255) & 0xFF) << 16)
      | ((TypeHelper.toByte(cmyk[2] * 255) & 0xFF) << 8)
      | ((TypeHelper.toByte(cmyk[3] * 255) & 0xFF));
  }

}
