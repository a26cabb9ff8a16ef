/*
 * Reads a wide-character logical color space structure. It consists of four 32-bit fields, the CIE
 * endpoint triple, three gamma values and a filename decoded at two bytes per character.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfLogColorSpaceW;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public final class ColorSpaceReader {
   public static WmfLogColorSpaceW readLogColorSpaceW(BinaryReader2 reader) {
      // Taken 8 bytes before the current position, so the caller must have just consumed 8 bytes
      // ahead of the structure. The filename byte count below is measured from this point.
      long recordStart = reader.getBaseStream().getPosition() - 8L;
      WmfLogColorSpaceW colorSpace = new WmfLogColorSpaceW();
      colorSpace.setSignature(reader.readInt32());
      colorSpace.setVersion(reader.readInt32());
      colorSpace.setColorSpaceType(reader.readInt32());
      colorSpace.setIntent(reader.readInt32());
      colorSpace.setEndpoints(CieXyzTripleCodec.read(reader));
      colorSpace.setGammaRed(reader.readInt32());
      colorSpace.setGammaGreen(reader.readInt32());
      colorSpace.setGammaBlue(reader.readInt32());
      int nameLength = (int)(reader.getBaseStream().getPosition() - recordStart);
      if(nameLength > 0) {
         byte[] nameBytes = reader.readBytes(nameLength);
         // Decodes with the Unicode encoding, whereas LogColorSpaceReader decodes the name with
         // the default encoding.
         colorSpace.setFilename(TextEncodings.getUnicode().getString(nameBytes));
      }

      return colorSpace;
   }

   private ColorSpaceReader() {
   }
}
