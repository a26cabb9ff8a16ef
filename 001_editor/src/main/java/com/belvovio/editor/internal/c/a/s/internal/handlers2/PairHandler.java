/*
 * Reads a RotationSettings record from two floats, angle then scale, followed by a bounds block
 * whose format depends on isFlipped. ColorTableReader.readBounds is used when the flag holds, and
 * a single ColorReader color otherwise. The typed record goes back into records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.RotationSettings;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.emfplus.read.ColorTableReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class PairHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      RotationSettings floatFloatColorStr = new RotationSettings(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      floatFloatColorStr.setAngle(reader.readFloat());
      floatFloatColorStr.setScale(reader.readFloat());
      // Only one of the two readers runs, so this flag alone decides which layout the trailing
      // bytes are read with.
      if (floatFloatColorStr.isFlipped()) {
         floatFloatColorStr.setBounds(ColorTableReader.readBounds(reader));
      } else {
         floatFloatColorStr.setBounds(ColorReader.readColor(reader));
      }

      records[0] = floatFloatColorStr;
      return true;
   }
}
