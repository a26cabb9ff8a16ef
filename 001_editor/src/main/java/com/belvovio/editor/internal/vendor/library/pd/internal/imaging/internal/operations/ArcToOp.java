package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.EmptyRecord;

/**
 * META_REALIZEPALETTE (0x0035): no data; maps the selected palette to the system palette, which
 * changes nothing on the graphics context, so playing it draws nothing.
 */
public final class ArcToOp extends EmptyRecord {
   @Override
   public int getRecordType() {
      return 53;
   }
}
