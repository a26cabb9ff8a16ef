/*
 * Parses a metafile stream into a WmfImage, reading the header and then the records through one
 * shared RecordReader. readImage reads the header and renders all records once to work out bounds
 * and scaling, then restores the stream position. readObject reads one record at a time, hands it
 * to a handler, and skips any bytes the handler left. readRecords and the
 * beginReading/restorePosition pair wrap such reads with a saved stream position.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfRenderer;
import com.belvovio.editor.internal.c.a.i.internal.emfparse.EmfRecordParser;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.metafile2.DeviceScale;
import com.belvovio.editor.internal.metafile2.MetafileHeader;
import com.belvovio.editor.internal.metafile.render.WmfRecordRegistry;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.WmfRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class MetafileParser extends EmfRecordParser {
   private final RecordReader reader;
   /**
    * Shared by readRecords and beginReading. readRecords overwrites it, so a later restorePosition
    * returns to wherever readRecords started.
    */
   private long savedPosition;
   private boolean endReached;
   /**
    * The last record read successfully; a record type of 0 here makes every later readObject call
    * report the end.
    */
   private WmfRecord lastRecord;

   public MetafileParser(Stream stream) {
      super(stream);
      this.reader = new RecordReader(stream);
   }

   public boolean isEndReached() {
      return this.endReached;
   }

   @Override
   public MetaImage readImage() {
      RecordReader reader = this.reader;
      WmfImage image = new WmfImage();
      StreamContainer container = reader.getContainer();
      image.setStreamContainer(container);
      MetafileHeader header = image.getMetafileHeader();
      // A failed header read stops loading with ImageLoadException.
      if(!reader.readHeader(header, false)) {
         throw new ImageLoadException("Header read error");
      } else {
         // Saved because rendering walks every record; it is restored once the bounds are known.
         long position = reader.getPosition();
         reader.moveToFirstRecord();
         WmfRenderer renderer = new WmfRenderer(image, new EmfRenderer(header, new VectorRasterizationOptions()));
         Rectangle bounds = renderer.render();
         container.setPosition(position);
         DeviceScale scaling = header.getScaling();
         // When the records set a window extent but the header has no size, the bounds take the
         // graphics state's origin. The device bounds keep their size and move to that origin.
         if(renderer.isWindowExtentSet() && !header.isSized()) {
            bounds.setLocation(GeometryConverter.toPoint(renderer.getGraphics().getState().getOrigin()));
            scaling.setDeviceBounds(new Rectangle(bounds.getLocation(), scaling.getDeviceBounds().getSize()));
         }

         // Without a pixel size in the header, the size is taken from the rendered bounds at 96 DPI.
         if(header.getPixelWidth() == 0 || header.getPixelHeight() == 0) {
            if(renderer.isWindowOriginSet()) {
               // With a window origin set, the rendered size is replaced by the graphics state
               // extent.
               bounds.setSize(GeometryConverter.toSize(renderer.getGraphics().getState().getExtent()));
            }

            scaling.setScaleFrom(TypeHelper.toSingle((double)Math.round(96.0F)));
            scaling.setDeviceBounds(bounds);
            // Flagged only when the final map mode is 1 and no window extent was set.
            image.getMetafileHeader().getScaling().setFlagged(renderer.getGraphics().getState().getMapMode() == 1 && !renderer.isWindowExtentSet());
            // Absolute values keep the device size non-negative even when the bounds run in a
            // negative direction.
            scaling.setDeviceSize(new Size(Math.abs(bounds.getWidth()), Math.abs(bounds.getHeight())));
         }

         return image;
      }
   }

   /**
    * Appends every record from the first one up to and including the first WmfEof object. It runs
    * under the container's sync root, so it does not interleave with other code that locks the
    * same root. The starting position is restored at the end.
    */
   public void readRecords(WmfImage image) {
      StreamContainer container = this.reader.getContainer();
      synchronized(container.getSyncRoot()) {
         this.savedPosition = container.getPosition();
         WmfObject record = null;
         this.reader.moveToFirstRecord();

         while(!TypeHelper.isType(record, WmfEof.class)) {
            record = this.readObject();
            image.getRecords().addItem(record);
         }

         container.setPosition(this.savedPosition);
      }
   }

   /**
    * Starts a sequence of readObject calls: it clears endReached and saves the first-record
    * position that restorePosition returns to.
    */
   public void beginReading() {
      this.reader.moveToFirstRecord();
      this.endReached = false;
      this.savedPosition = this.reader.getContainer().getPosition();
   }

   public void restorePosition() {
      this.reader.getContainer().setPosition(this.savedPosition);
   }

   /**
    * Returns null and sets endReached after a record of type 0 has been read, or when the stream
    * cannot supply the record's size. Otherwise the registry builds an object for the record, and
    * its handler reads the body from the same reader.
    */
   public WmfObject readObject() {
      if(this.lastRecord != null && this.lastRecord.getRecordType() == 0) {
         this.endReached = true;
         return null;
      } else {
         RecordReader reader = this.reader;
         reader.setRecordStart(reader.getPosition());
         WmfRecord record = reader.readRecord();
         long size = RecordUtils.getSize(record);
         if(!reader.canRead(size)) {
            this.endReached = true;
            return null;
         } else {
            WmfObject object = WmfRecordRegistry.createRecord(record);
            WmfRecordFactory.createHandler(object).read(object, reader, record);
            // Skip whatever part of the record the handler did not consume.
            size -= reader.getPosition() - reader.getRecordStart();
            if(size != 0L) {
               reader.getContainer().seek(size, 1);
            }

            this.lastRecord = record;
            return object;
         }
      }
   }

   @Override
   public boolean canLoad(LoadOptions options) {
      boolean strict = false;
      if(options != null) {
         // Data recovery mode 0 makes the header check strict, and null options use the lenient
         // check.
         strict = options.getDataRecoveryMode() == 0;
      }

      // Passes no header object, so only the boolean result matters.
      return this.reader.readHeader(null, strict);
   }

   public void close() {
      // Disposes the container that readImage also assigned to the image it built.
      this.reader.getContainer().dispose();
   }
}
