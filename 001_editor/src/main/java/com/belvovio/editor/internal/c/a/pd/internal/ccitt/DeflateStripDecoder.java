/*
 * Decodes Deflate-compressed TIFF strips for the strip loop in StripDecoder. Each time that loop
 * starts a strip it calls initStrip, which wraps the shared LzwDecoder in a fresh DeflateReader,
 * and decodeStrip then pulls decoded bytes from that reader into the loop's buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.codecs.DeflateReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.LzwDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public class DeflateStripDecoder extends StripDecoder {
   private final boolean littleEndian;
   private DeflateReader decoder;

   public DeflateStripDecoder(TiffOptions2 options, int yOff, int height, ColorSettings background, boolean littleEndian) {
      super(options, yOff, height, background);
      this.littleEndian = littleEndian;
   }

   @Override
   protected void initStrip(LzwDecoder decoder) {
      // A new reader is made for every strip, and it gets the byte-order flag fixed at
      // construction.
      this.decoder = new DeflateReader(decoder, this.littleEndian);
      this.decoder.init();
   }

   @Override
   protected ImageSettings decodeStrip(byte[] data, int bytesPerRow) {
      return this.decoder.decode(data, 0, bytesPerRow);
   }
}
