/*
 * Fills a ParagraphSettings view of the record from four consecutive int32 values, 16 bytes in
 * all: a packed tab descriptor, then left, right and indent.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.layout3.PackedDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.properties.ParagraphSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public final class DictionaryHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      ParagraphSettings fieldLink = new ParagraphSettings(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      // A fresh PackedDescriptor is installed first, so the assign call on the next line writes
      // into a descriptor created for this record.
      fieldLink.setTabs(new PackedDescriptor());
      fieldLink.getTabs().assign(reader.readInt32());
      fieldLink.setLeft(reader.readInt32());
      fieldLink.setRight(reader.readInt32());
      fieldLink.setIndent(reader.readInt32());
      records[0] = fieldLink;
      return true;
   }
}
