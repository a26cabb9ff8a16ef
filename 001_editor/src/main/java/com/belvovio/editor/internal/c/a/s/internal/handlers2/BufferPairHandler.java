/*
 * Reads two consecutive floats into a ZoomedTransform view of the incoming record, rotation first
 * and zoom second, and returns the typed record through records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ZoomedTransform;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class BufferPairHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      ZoomedTransform bufferTypeAndSourceStr = new ZoomedTransform(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      // The order of these two reads fixes the layout; swapping them would put each value into the
      // other's field.
      bufferTypeAndSourceStr.setRotation(reader.readFloat());
      bufferTypeAndSourceStr.setZoom(reader.readFloat());
      records[0] = bufferTypeAndSourceStr;
      return true;
   }
}
