/*
 * Reads and writes a logical color space structure whose filename uses the default text encoding.
 * The layout is four 32-bit fields, the CIE endpoint triple, three gamma values, then the name
 * bytes. The fixed fields are written in the order they are read, and the read side matches
 * ColorSpaceReader except for the encoding.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfLogColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public final class LogColorSpaceReader {
   public static WmfLogColorSpace readLogColorSpace(BinaryReader2 reader) {
      // As in ColorSpaceReader, the start is taken 8 bytes back, and the filename byte count is
      // the distance from it to the position after the gamma values.
      long recordStart = reader.getBaseStream().getPosition() - 8L;
      WmfLogColorSpace colorSpace = new WmfLogColorSpace();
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
         colorSpace.setFilename(TextEncodings.getDefault().getString(nameBytes));
      }

      return colorSpace;
   }

   /**
    * Writes 64 bytes of fixed fields, then the encoded name with no length prefix or terminator.
    */
   public static void writeLogColorSpace(BinaryWriter writer, WmfLogColorSpace colorSpace) {
      writer.writeInt32(colorSpace.getSignature());
      writer.writeInt32(colorSpace.getVersion());
      writer.writeInt32(colorSpace.getColorSpaceType());
      writer.writeInt32(colorSpace.getIntent());
      CieXyzTripleCodec.write(writer, colorSpace.getEndpoints());
      writer.writeInt32(colorSpace.getGammaRed());
      writer.writeInt32(colorSpace.getGammaGreen());
      writer.writeInt32(colorSpace.getGammaBlue());
      byte[] nameBytes = TextEncodings.getDefault().getBytes(colorSpace.getFilename());
      // If encoding returns null, nothing follows the fixed fields.
      if(nameBytes != null) {
         writer.writeBytes(nameBytes, 0, nameBytes.length);
      }

   }

   private LogColorSpaceReader() {
   }
}
