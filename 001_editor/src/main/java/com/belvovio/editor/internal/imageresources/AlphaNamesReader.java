package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.StringRecord;

/**
 * Reads the alpha names resource.
 */
public class AlphaNamesReader implements ImageResourceLoader {
 @Override
 public int getId() {
  return 0x0415;
 }

 @Override
 public ResourceBlock load(byte[] data) {
  StringRecord record = new StringRecord();
  // Empty data yields empty text without calling the Pascal string reader.
  if (data.length == 0) {
   record.setText(StringHelper.EMPTY);
  } else {
   //Interpreting the whole sequence of alpha names as a single Pascal string.
   record.setText(PsdIoHelper.readPascalAtStart(data));
  }

  return record;
 }
}
