/*
 * Parses a count-prefixed table into a StringTableRecord. Each entry holds an int key, an int
 * flags value and a Pascal string name. The offset advances by 4 for the count, by 4 each for the
 * key and flags, and by the encoded size of each name.
 */
package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.StringTableRecord;

/**
 * Reads the URL list resource.
 */
public class UrlListReader implements ImageResourceLoader {
 @Override
 public int getId() {
  return 0x041E;
 }

 @Override
 public ResourceBlock load(byte[] data) {
  StringTableRecord table = new StringTableRecord();
  int offset = 0;

  // With fewer than 4 bytes, even the count cannot be read.
  if (data.length < 4)
   throw new ValidationException("The URL list resource data is corrupted.", table);
  table.setCount(ByteConverter2.toInt32(data, offset));
  offset += 4;
  //each entry holds at least a key and a flags value
  if (table.getCount() > (data.length - offset) / 8)
   throw new ValidationException("The URL list entry count overflows the resource data size.", table);
  // The earlier check allows at most one entry per 8 remaining bytes: with 20 bytes, 16 remain, so
  // a count of 3 fails and 2 passes. With a count of zero or a negative count, the arrays stay
  // unset and the loop below does not run.
  if (table.getCount() > 0) {
   //initializing arrays only there is at least one entry in the table
   table.setKeys(new int[table.getCount()]);
   table.setFlags(new int[table.getCount()]);
   table.setNames(new String[table.getCount()]);
  }

  for (int i = 0; i < table.getCount(); i++) {
   table.getKeys()[i] = ByteConverter2.toInt32(data, offset);
   offset += 4;
   table.getFlags()[i] = ByteConverter2.toInt32(data, offset);
   offset += 4;
   table.getNames()[i] = PsdIoHelper.readPascalAtStart(data);
   offset += PsdIoHelper.getPascalStringSize(table.getNames()[i]);
  }

  return table;
 }
}
