/*
 * Decodes a FillSettings record: an int32 index is read first and then used as the number of list
 * elements that follow. The element format is chosen by isUnderline, then isBold, otherwise
 * coordinate pairs. The list is converted to an array, stored as the color, and returned through
 * records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.FillSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.emfplus.read.CoordinatePairReader;
import com.belvovio.editor.internal.emfplus.read.EntryArrayReader;
import com.belvovio.editor.internal.emfplus.read.EntryListReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class TypedValueHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      FillSettings unorderedListEntry = new FillSettings(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      unorderedListEntry.setIndex(reader.readInt32());
      // The flags are checked in order, so a record with both underline and bold set is read with
      // the entry-list format.
      if (unorderedListEntry.isUnderline()) {
         unorderedListEntry.setColor(ArrayHelper2.toArray((Object)EntryListReader.readEntryList(unorderedListEntry.getIndex(), reader)));
      } else if (unorderedListEntry.isBold()) {
         unorderedListEntry.setColor(ArrayHelper2.toArray((Object)EntryArrayReader.readEntries(unorderedListEntry.getIndex(), reader)));
      } else {
         unorderedListEntry.setColor(ArrayHelper2.toArray((Object)CoordinatePairReader.readCoordinatePairs(unorderedListEntry.getIndex(), reader)));
      }

      records[0] = unorderedListEntry;
      return true;
   }
}
