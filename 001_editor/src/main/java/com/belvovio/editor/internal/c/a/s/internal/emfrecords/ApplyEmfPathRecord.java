package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.EmfPathRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ApplyEmfPathRecord {

  /**
   * Reads the record body from the stream and replaces the first array element with the parsed record.
   *
   * @param eName The record to replace.
   * @param layout The stream to read from.
   */
  public static boolean apply(EmfRecord2[] eName, SeekableStream layout) {
    BinaryReader2 eNameReader = new BinaryReader2(layout);
    EmfPathRecord subItem = new EmfPathRecord(eName[0]);
    subItem.setBrush((Rectangle2) new RectangleRecordReader().read(eNameReader));
    subItem.setOffset8(eNameReader.readUInt32());
    subItem.setPoints(ArrayReader.readPropertyArray(subItem.getOffset10(), eNameReader));
    eName[0] = subItem;
    return true;
  }
}
