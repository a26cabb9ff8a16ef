/*
 * Decodes strips through a BitStreamReader built with the predictor value, plugged into the
 * StripDecoderBase driver. setPredictor must be called before decoding, since initDecoder reads
 * the field each time a chunk is started.
 */
package com.belvovio.editor.internal.ccitt.decoder;

import com.belvovio.editor.internal.c.a.e.internal.deflate.BitStreamReader;
import com.belvovio.editor.internal.c.a.e.internal.fax.StreamBitReader;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.TaggedValue;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;

public class PredictorStripDecoder extends StripDecoderBase {
   private int predictor;
   private BitStreamReader bitReader;

   public PredictorStripDecoder(TiffDirectory directory, int imageWidth, int imageHeight, ColorInfo2 colorInfo) {
      super(directory, imageWidth, imageHeight, colorInfo);
   }

   public void setPredictor(int predictor) {
      this.predictor = predictor;
   }

   @Override
   protected void initDecoder(StreamBitReader reader) {
      this.bitReader = new BitStreamReader(reader, this.predictor);
      // Reset right after creation so every chunk starts from a fresh reader state.
      this.bitReader.reset();
   }

   @Override
   protected TaggedValue decodeBlock(byte[] buffer, int length) {
      return this.bitReader.decode(buffer, length);
   }
}
