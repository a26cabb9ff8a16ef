/*
 * Decodes LZW strips for the strip loop in StripDecoder. initStrip wraps the shared LzwDecoder in
 * a new CodeReader at the start of each strip. decodeStrip fills the loop's byte buffer from that
 * reader and returns in level the number of bytes to hand to the row decoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.checksum.CodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.LzwDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public class LzwStripDecoder extends StripDecoder {
   private int mode;
   private CodeReader codeReader;

   public LzwStripDecoder(TiffOptions2 options, int yOff, int height, ColorSettings background) {
      super(options, yOff, height, background);
   }

   public int getMode() {
      return this.mode;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   @Override
   protected void initStrip(LzwDecoder decoder) {
      // mode is read only here, so setMode must be called before a strip starts for it to take
      // effect on that strip.
      this.codeReader = new CodeReader(decoder, this.mode);
      this.codeReader.init();
   }

   @Override
   protected ImageSettings decodeStrip(byte[] data, int bytesPerRow) {
      return this.codeReader.decode(data, bytesPerRow);
   }
}
