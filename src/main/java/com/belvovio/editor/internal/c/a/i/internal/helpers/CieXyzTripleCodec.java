/*
 * Reads and writes a triple of CIE XYZ endpoints as nine 32-bit integers: the X, Y and Z of red,
 * then of green, then of blue. write emits the fields in the same order that read consumes them,
 * so a written triple reads back with the same values.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCieXyz;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCieXyzTriple;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class CieXyzTripleCodec {
   /**
    * Builds each color from three reads in sequence, so the reader must start at the red X value,
    * and it ends 36 bytes further on.
    */
   public static WmfCieXyzTriple read(BinaryReader2 reader) {
      WmfCieXyz red = new WmfCieXyz();
      red.setCiexyzX(reader.readInt32());
      red.setCiexyzY(reader.readInt32());
      red.setCiexyzZ(reader.readInt32());
      WmfCieXyz green = new WmfCieXyz();
      green.setCiexyzX(reader.readInt32());
      green.setCiexyzY(reader.readInt32());
      green.setCiexyzZ(reader.readInt32());
      WmfCieXyz blue = new WmfCieXyz();
      blue.setCiexyzX(reader.readInt32());
      blue.setCiexyzY(reader.readInt32());
      blue.setCiexyzZ(reader.readInt32());
      WmfCieXyzTriple triple = new WmfCieXyzTriple();
      triple.setCiexyzRed(red.Clone());
      triple.setCiexyzGreen(green.Clone());
      triple.setCiexyzBlue(blue.Clone());
      return triple;
   }

   /**
    * Writes 36 bytes. The triple and all three of its endpoints are dereferenced, so none may be
    * null.
    */
   public static void write(BinaryWriter writer, WmfCieXyzTriple triple) {
      writer.writeInt32(triple.getCiexyzRed().getCiexyzX());
      writer.writeInt32(triple.getCiexyzRed().getCiexyzY());
      writer.writeInt32(triple.getCiexyzRed().getCiexyzZ());
      writer.writeInt32(triple.getCiexyzGreen().getCiexyzX());
      writer.writeInt32(triple.getCiexyzGreen().getCiexyzY());
      writer.writeInt32(triple.getCiexyzGreen().getCiexyzZ());
      writer.writeInt32(triple.getCiexyzBlue().getCiexyzX());
      writer.writeInt32(triple.getCiexyzBlue().getCiexyzY());
      writer.writeInt32(triple.getCiexyzBlue().getCiexyzZ());
   }

   private CieXyzTripleCodec() {
   }
}
