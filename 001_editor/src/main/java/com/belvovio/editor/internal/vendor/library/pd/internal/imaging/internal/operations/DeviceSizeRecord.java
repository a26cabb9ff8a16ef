package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import java.awt.Dimension;
import java.awt.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

/**
 * META_SETWINDOWEXT (0x020C): height then width, read as the point's y and x; when played, sets the
 * graphics context's source (window) size. CubicToOp is its viewport sibling.
 */
public final class DeviceSizeRecord extends PointRecord {

   public DeviceSizeRecord() {
   }

   public DeviceSizeRecord(int width, int height) {
      this.point = new Point(width, height);
   }

   /**
    * The window extent, width and height.
    */
   public Dimension getDimension() {
      return new Dimension(this.point.x, this.point.y);
   }

   @Override
   public int getRecordType() {
      return 524;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setSourceSize(new Dimension(this.point.x, this.point.y));
      super.play(graphicsContext, meta, offset);
   }
}
