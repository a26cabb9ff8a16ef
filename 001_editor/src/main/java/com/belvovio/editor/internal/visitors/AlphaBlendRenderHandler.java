/*
 * Base for handlers of alpha-blend records. applyEffect casts the incoming EMF record to
 * AlphaBlendRecord2 and passes it, together with the device context, to the subclass's
 * renderAlphaBlend. Subclasses can call blendColors to mix a foreground and a background ARGB
 * colour. Each colour is packed in the low 32 bits of a long, and the mix is weighted by the
 * record's constant alpha in the way the record's alpha format selects.
 */
package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.Converter;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class AlphaBlendRenderHandler extends TileRenderer {

  // Constructors
  protected AlphaBlendRenderHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // A record of any other type throws ClassCastException here.
    renderAlphaBlend((AlphaBlendRecord2)record, dc);
  }

  // Protected Methods
  protected abstract void renderAlphaBlend(AlphaBlendRecord2 rec, DeviceContext dc);

  /**
   * Blend colors.
   *
   * @param fgColor The foreground color.
   * @param bgColor The background color.
   * @param rec     The record.
   * @param keepA   Blend the alpha channel if true, return an opaque color if false.
   * @return The blended color.
   */
  protected final long blendColors(long fgColor, long bgColor, AlphaBlendRecord rec, boolean keepA) {

    // Each channel is taken from the 32-bit ARGB value by a shift and a cast to byte; later code
    // masks it with 0xFF to read it back as 0 to 255.
    byte fgA = (byte) ((int)((fgColor & 0xFFFFFFFFL) >> 24)  & 0xFFFFFFFFL);
    byte bgA = (byte) ((int)((bgColor  & 0xFFFFFFFFL) >> 24)  & 0xFFFFFFFFL);
    byte fgRed = (byte) ((int)((fgColor & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL);
    byte bgRed = (byte) ((int)((bgColor  & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL);
    byte fgGreen = (byte) ((int)((fgColor  & 0xFFFFFFFFL) >> 8) & 0xFFFFFFFFL);
    byte bgGreen = (byte) ((int)((bgColor  & 0xFFFFFFFFL) >> 8) & 0xFFFFFFFFL);
    byte fgBlue = (byte) ((int)((fgColor  & 0xFFFFFFFFL) >> 0) & 0xFFFFFFFFL);
    byte bgBlue = (byte) ((int)((bgColor  & 0xFFFFFFFFL) >> 0) & 0xFFFFFFFFL);

    // Maps constant alpha from 0..255 to 0.0..1.0; for example 128 gives about 0.502.
    float alpha = ((float)(rec.getConstantAlpha() & 0xFF)) / (float)255;
    // With format 0 every channel is a plain linear mix fg*alpha + bg*(1-alpha). For example,
    // foreground red 200 and background red 100 at alpha 0.5 give 150.
    if ((rec.getAlphaFormat() == 0)) {
      int red = Converter.toInt32((Float.valueOf((((fgRed & 0xFF)) * alpha) + (((bgRed & 0xFF)) * (1 - alpha)))), 13);
      int green = Converter.toInt32((Float.valueOf((((fgGreen & 0xFF)) * alpha) + (((bgGreen & 0xFF)) * (1 - alpha)))), 13);
      int blue = Converter.toInt32((Float.valueOf((((fgBlue & 0xFF)) * alpha) + (((bgBlue & 0xFF)) * (1 - alpha)))), 13);
      if (keepA) {
        int bgA1 = Converter.toByte((Float.valueOf((((fgA & 0xFF)) * alpha) + (((bgA & 0xFF)) * (1 - alpha)))), 13);
        return (((bgA1 & 0xFF) << 24) | (red << 16) | (green << 8) | blue) & 0xFFFFFFFFL;
      } else {
        // Without keepA the alpha byte is forced to 0xFF, so the result is opaque.
        return ((0xFF << 24) | (red << 16) | (green << 8) | blue) & 0xFFFFFFFFL;
      }
    } else {
      // In the other format the foreground is scaled by the constant alpha, but the background is
      // weighted by one minus the foreground pixel's own alpha. For example, fg red 100, fgA 128,
      // alpha 1.0 and bg red 200 give about 100 + 0.498*200, which is 199.6.
      float redFloat = ((float)((fgRed & 0xFF))) * alpha;
      float greenFloat = ((float)((fgGreen & 0xFF))) * alpha;
      float blueFloat = ((float)((fgBlue & 0xFF))) * alpha;

      int red = Converter.toInt32((Float.valueOf(redFloat + ((1 - ((float)((fgA & 0xFF))) / 255) * ((float)((bgRed & 0xFF)))))), 13);
      int green = Converter.toInt32((Float.valueOf(greenFloat + ((1 - ((float)(fgA & 0xFF)) / 255) * ((float)((bgGreen & 0xFF)))))), 13);
      int blue = Converter.toInt32((Float.valueOf(blueFloat + ((1 - ((float)((fgA & 0xFF))) / 255) * ((float)((bgBlue & 0xFF)))))), 13);
      if (keepA) {
        // The scaled foreground alpha is passed through toInt32 and then used twice: as the added
        // term and, divided by 255, in the background weight.
        float alpha1 = Converter.toInt32((Float.valueOf(((fgA & 0xFF)) * alpha)), 13);
        int blendedA = Converter.toByte((Float.valueOf(alpha1 + ((1 - alpha1 / 255f) * ((float)((bgA & 0xFF)))))), 13);
        return (((blendedA & 0xFF) << 24) | (red << 16) | (green << 8) | blue) & 0xFFFFFFFFL;
      } else {
        return ((0xFF << 24) | (red << 16) | (green << 8) | blue) & 0xFFFFFFFFL;
      }
    }
  }
}
