/*
 * Reads a section index from a binary stream and hands each indexed section to a handler that
 * fills a table in the shared reader context. read checks a leading tag, loads key-to-offset pairs
 * into an offset table, then seeks to the offset of each registered handler's key and runs that
 * handler, and at the end restores the stream position. Every handler first checks its own tag
 * through isAtOffset and reads a 16-bit count that a base-class clamp may limit. Most handlers
 * then create a table of that size and fill 1-based slots, either by reading records one after
 * another or by following absolute offsets and coming back. The context carries the stream, the
 * data reader, the tables and the factory, and all handlers share it.
 */
package com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxtables;

import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.binary.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxmodel.ArrowRecord;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxmodel.ImageTable;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxmodel.LineRecord;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxmodel.ObjectRecord;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxmodel.ObjectTable;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxmodel.OutlineRecord;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxmodel.RecordWriter;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjects.CmxArrowReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjects.CmxColorReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjects.CmxMatrixReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjects.CmxOutlineReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjects.CmxPenStyleReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjects.ElementListHandler;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjects.ScaledPointHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.cmxpages.CmxPageReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.delegates.ReaderAction;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.intcollections.RecordList;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.keyedcollections.KeyedRegistry;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.keyedcollections.OffsetTable;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.readerbase.CmxObjectReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import java.util.Iterator;

/**
 * Uses the inherited helpers isAtOffset, the clampCount variants and readNewObject. The handlers
 * only seek to absolute positions, so each handler can run no matter where the one before it left
 * the stream.
 */
public class CmxRecordReader extends CmxObjectReader {
   private final CmxOutlineReader outlineReader;
   private final CmxColorReader colorReader;
   private final ElementListHandler elementListHandler;
   private final ScaledPointHandler scaledPointHandler;
   private final CmxPenStyleReader penStyleReader;
   private final CmxMatrixReader matrixReader;
   private final CmxPageReader pageReader;
   private final CmxArrowReader arrowReader;
   private final ReaderAction<CmxReaderContext> imageAction;
   /**
    * Holds the section key to absolute offset pairs that read loads. It is filled before any
    * handler runs, and seekAndRead looks offsets up in it.
    */
   private final OffsetTable offsets = new OffsetTable();
   /**
    * Maps a section key to the handler that parses that section. read runs only the handlers that
    * are registered here.
    */
   private final KeyedRegistry<ReaderAction<CmxReaderContext>> handlers = new KeyedRegistry();

   public CmxRecordReader(ReaderAction<CmxReaderContext> imageAction, CmxPage page) {
      super();
      this.outlineReader = new CmxOutlineReader();
      this.colorReader = new CmxColorReader();
      this.elementListHandler = new ElementListHandler();
      this.scaledPointHandler = new ScaledPointHandler();
      this.penStyleReader = new CmxPenStyleReader();
      this.matrixReader = new CmxMatrixReader();
      // The page given to the constructor goes only to the page reader. The procedure and page
      // handlers both use that reader.
      this.pageReader = new CmxPageReader(page);
      this.arrowReader = new CmxArrowReader();
      // Both the image-list handler and the image-set handler call this action after they seek to
      // the image data.
      this.imageAction = imageAction;
      // The tables are only registered when no page is given
      if (page == null) {
         this.handlers.add(17, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readPalettes(context);
            }
         });
         this.handlers.add(7, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readObjects(context);
            }
         });
         this.handlers.add(21, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readColors(context);
            }
         });
         this.handlers.add(20, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readMatrices(context);
            }
         });
         this.handlers.add(19, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readShapes(context);
            }
         });
         this.handlers.add(16, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readLines(context);
            }
         });
         this.handlers.add(15, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readOutlines(context);
            }
         });
         this.handlers.add(5, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readImageLists(context);
            }
         });
         this.handlers.add(6, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readArrowSpecs(context);
            }
         });
         this.handlers.add(8, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readImageSets(context);
            }
         });
         this.handlers.add(4, new ReaderAction<CmxReaderContext>() {
            @Override
            public void invoke(CmxReaderContext context) {
               CmxRecordReader.this.readProcedures(context);
            }
         });
      }

      // The page handler is registered in every case, so a reader built with a page parses only
      // the page section.
      this.handlers.add(2, new ReaderAction<CmxReaderContext>() {
         @Override
         public void invoke(CmxReaderContext context) {
            CmxRecordReader.this.readPages(context);
         }
      });
   }

   /**
    * Does nothing when the index has no entry for the key, so a missing section is skipped without
    * a seek. The stored offset is masked to an unsigned 32-bit value. For example, a stored -16
    * becomes 4294967280. Origin 0 seeks from the start of the stream.
    */
   private static void seekAndRead(CmxReaderContext context, int key, OffsetTable offsets, ReaderAction action) {
      if (offsets.containsKey(key)) {
         context.getStream().seek(4294967295L & (long)offsets.get(key), 0);
         action.invoke(context);
      }

   }

   /**
    * Runs only when the stream is at the expected index tag. Otherwise the call has no effect on
    * the tables.
    */
   public final void read(CmxReaderContext context) {
      if (this.isAtOffset(context, 1919776873L)) {
         // Origin 1 is relative, so this skips 8 bytes past the current position before the entry
         // count.
         context.getStream().seek(8L, 1);
         int[] counts = new int[]{context.getReader().readWord()};
         // The count goes in as a one-element array, so the clamp can change it in place. The 6
         // matches one index entry: a 2-byte key plus a 4-byte offset.
         this.clampCount(context, counts, 6);

         // Counts and indices are unsigned 16-bit values
         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            int key = context.getReader().readWord();
            long offset = context.getReader().readDword();
            // A repeated key replaces the earlier offset if the table keeps one value per key.
            this.offsets.put(key, offset);
         }

         RecordList keys = this.handlers.getKeys();
         // Saved at the end of the index, because each handler leaves the stream at some other
         // place.
         long position = context.getStream().getPosition();
         Iterator iterator = this.handlers.iterator();

         while(iterator.hasNext()) {
            KeyedRegistry.Entry entry = (KeyedRegistry.Entry)iterator.next();
            if (keys.contains(entry.key())) {
               int key = entry.key();
               seekAndRead(context, key, this.offsets, (ReaderAction)entry.value());
            }
         }

         // Returns the stream to the end of the index, so the caller goes on reading after it.
         context.getStream().seek(position, 0);
      }

   }

   /**
    * Works like the dispatch loop in read, but only for the keys passed in. It uses the offsets
    * already loaded and restores the position at the end.
    */
   private void readSections(CmxReaderContext context, RecordList keys) {
      long position = context.getStream().getPosition();
      Iterator iterator = this.handlers.iterator();

      while(iterator.hasNext()) {
         KeyedRegistry.Entry entry = (KeyedRegistry.Entry)iterator.next();
         if (keys.contains(entry.key())) {
            int key = entry.key();
            seekAndRead(context, key, this.offsets, (ReaderAction)entry.value());
         }
      }

      context.getStream().seek(position, 0);
   }

   private void readObjects(CmxReaderContext context) {
      // This tag value is also checked by the image-list and arrow-spec handlers.
      if (this.isAtOffset(context, 1819572329L)) {
         Stream stream = context.getStream();
         stream.seek(4L, 1);
         DataReader reader = context.getReader();
         int count = reader.readWord();
         stream.seek(4L, 1);
         int[] counts = new int[]{count};
         // Each entry is a 4-byte absolute offset, which matches the 4 passed to the clamp.
         this.clampCount(context, counts, 4);
         context.getTables().setObjects(new ImageTable(ObjectRecord.class, 65535 & counts[0]));

         // The offsets are read in order from a list. Each object is parsed at its offset, and
         // then the stream goes back so the next offset comes from the list. With a count of 0 the
         // table is created empty and nothing is read.
         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            long offset = reader.readDword();
            long position = stream.getPosition();
            stream.seek(4294967295L & offset, 0);
            this.readNewObject(ObjectRecord.class, context, this.outlineReader, index);
            stream.seek(position, 0);
         }

      }
   }

   /**
    * Each entry is two 16-bit words, which matches the 4-byte size passed to the clamp. The pair
    * is stored at the 1-based slot of the entry.
    */
   private void readPalettes(CmxReaderContext context) {
      if (this.isAtOffset(context, 1635020658L)) {
         context.getStream().seek(4L, 1);
         DataReader reader = context.getReader();
         int count = reader.readWord();
         int[] counts = new int[]{count};
         this.clampCount(context, counts, 4);
         ImageTable table = new ImageTable(ArrowRecord.class, 65535 & counts[0]);
         context.getTables().setPalettes(table);

         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            ArrowRecord record = new ArrowRecord();
            record.setFirstValue(reader.readWord());
            record.setSecondValue(reader.readWord());
            table.put(index & '\uffff', record);
         }

      }
   }

   private void readColors(CmxReaderContext context) {
      if (this.isAtOffset(context, 1919705970L)) {
         context.getStream().seek(4L, 1);
         int[] counts = new int[]{context.getReader().readWord()};
         this.clampCountByRecordSize(context, counts, 2, 2, 2);
         context.getTables().setColors(new ImageTable(CmxColor.class, 65535 & counts[0]));

         // The records follow the count one after another with no offsets, so each readNewObject
         // call starts where the one before it stopped.
         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            this.readNewObject(CmxColor.class, context, this.colorReader, index);
         }

      }
   }

   private void readMatrices(CmxReaderContext context) {
      if (this.isAtOffset(context, 1953457266L)) {
         context.getStream().seek(4L, 1);
         int[] counts = new int[]{context.getReader().readWord()};
         this.clampCountByRecordSize(context, counts, 2, 2, 1);
         context.getTables().setMatrices(new ImageTable(int[].class, 65535 & counts[0]));

         // The element lists are read in sequence and stored in 1-based slots, the same way colors
         // are.
         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            this.readNewObject(RecordList.class, context, this.elementListHandler, index);
         }

      }
   }

   private void readShapes(CmxReaderContext context) {
      if (this.isAtOffset(context, 1852141682L)) {
         context.getStream().seek(4L, 1);
         int[] counts = new int[]{context.getReader().readWord()};
         this.clampCountByRecordSize(context, counts, 10, 12, 1);
         context.getTables().setShapes(new ImageTable(RecordWriter.class, 65535 & counts[0]));

         // The records are read in sequence with the scaled-point handler, so the stream position
         // moves on by the size of each record.
         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            this.readNewObject(RecordWriter.class, context, this.scaledPointHandler, index);
         }

      }
   }

   private void readLines(CmxReaderContext context) {
      if (this.isAtOffset(context, 1953787762L)) {
         context.getStream().seek(4L, 1);
         int[] counts = new int[]{context.getReader().readWord()};
         this.clampCountByRecordSize(context, counts, 2, 2, 1);
         context.getTables().setLines(new ImageTable(LineRecord.class, 65535 & counts[0]));

         // Each entry is read in sequence with the pen-style reader and stored at its 1-based
         // index.
         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            this.readNewObject(LineRecord.class, context, this.penStyleReader, index);
         }

      }
   }

   private void readOutlines(CmxReaderContext context) {
      if (this.isAtOffset(context, 1819570034L)) {
         context.getStream().seek(4L, 1);
         int[] counts = new int[]{context.getReader().readWord()};
         this.clampCountByRecordSize(context, counts, 12, 12, 1);
         context.getTables().setOutlines(new ImageTable(OutlineRecord.class, 65535 & counts[0]));

         // Each entry is read in sequence with the matrix reader. 12 is passed as both size
         // arguments to the clamp.
         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            this.readNewObject(OutlineRecord.class, context, this.matrixReader, index);
         }

      }
   }

   private void readImageLists(CmxReaderContext context) {
      if (this.isAtOffset(context, 1819572329L)) {
         context.getStream().seek(4L, 1);
         DataReader reader = context.getReader();
         int count = reader.readWord();
         long recordSize = 0L;
         // The header is a word count, then a version marker, then a size word for version 2 only,
         // then one index type that applies to every entry.
         int version = reader.readMarker();
         // Version 2 records carry their own size
         if (version == 2) {
            recordSize = (long)reader.readWord() & '\uffff';
            if (recordSize < 4L) {
               // A record size below 4 could not even hold the 4-byte offset. The method returns
               // before the table is created.
               return;
            }
         }

         int indexType = reader.readWord();
         int[] counts = new int[]{count};
         this.clampCountByType(context, counts, 4, 4);
         context.getTables().setImageLists(new ImageTable(List.class, 65535 & counts[0]));

         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            switch(indexType) {
            case 5: {
               // Makes a new list the last list and maps it to this index before the image action
               // runs, so the action sees it through getLastList.
               context.getTables().addList(new List<CmxRasterImage>());
               context.getTables().getImageListMap().put(index & '\uffff', context.getTables().getLastList());
               long offset = 4294967295L & reader.readDword();
               long position = context.getStream().getPosition();
               context.getStream().seek(offset, 0);
               this.imageAction.invoke(context);
               context.getStream().seek(position, 0);
               break;
            }
            case 6:
               // This throws out of read, so the sections that come after it are not parsed.
               throw new NotSupportedException("Bitmap index type = 6");
            // For other index types nothing is read from the entry. Only the record-size skip
            // below moves the stream on.
            default:
            }

            if (recordSize > 0L) {
               // Skips whatever the record holds past the 4-byte offset. For example, a record
               // size of 10 with type 5 reads 4 bytes, then skips 6.
               context.getStream().seek(recordSize - 4L, 1);
            }
         }

      }
   }

   private void readArrowSpecs(CmxReaderContext context) {
      if (this.isAtOffset(context, 1819572329L)) {
         context.getStream().seek(4L, 1);
         DataReader reader = context.getReader();
         int count = reader.readWord();
         context.getStream().seek(4L, 1);
         int[] counts = new int[]{count};
         this.clampCountByType(context, counts, 4, 4);
         // All offsets are read into a 0-based array first, because parsing a spec moves the
         // stream away from the list.
         long[] offsets = new long[65535 & counts[0]];

         for (int index = 0; (index & 0xffff) < (counts[0] & 0xffff); ++index) {
            offsets[65535 & index] = reader.readDword();
         }

         context.getTables().setArrowSpecs(new ImageTable(CmxArrowSpec.class, 65535 & counts[0]));

         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            // Slot index maps to offsets[index - 1]. For example, slot 1 uses the first offset
            // read. The stream is not brought back afterwards, because the next spec is found by
            // an absolute seek.
            context.getStream().seek(4294967295L & offsets[(index & '\uffff') - 1], 0);
            this.readNewObject(CmxArrowSpec.class, context, this.arrowReader, index);
         }

      }
   }

   private void readImageSets(CmxReaderContext context) {
      if (this.isAtOffset(context, 1717925993L)) {
         Stream stream = context.getStream();
         stream.seek(4L, 1);
         DataReader reader = context.getReader();
         int count = reader.readWord();
         int[] counts = new int[]{count};
         this.clampCountByType(context, counts, 6, 8);
         context.getTables().setImageSets(new ImageTable(List.class, 65535 & counts[0]));

         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            // The list is created and mapped before the version check. An early return below can
            // leave this new list empty.
            context.getTables().addList(new List<CmxRasterImage>());
            context.getTables().getImageSetMap().put(index & '\uffff', context.getTables().getLastList());
            int recordSize = 0;
            // Unlike image lists, every entry here carries its own version marker and size.
            int version = reader.readMarker();
            if (version == 2) {
               recordSize = reader.readWord() & '\uffff';
               if (recordSize < 6) {
                  return;
               }
            }

            long offset = reader.readDword();
            long imageType = (long)reader.readWord() & '\uffff';
            long position = stream.getPosition();
            // Only image type 17 is followed to its data. Entries of other types still use up
            // their offset and type fields.
            if (imageType == 17L) {
               stream.seek(offset & 4294967295L, 0);
               this.imageAction.invoke(context);
               stream.seek(position, 0);
            }

            if (recordSize != 0) {
               // Skips the rest of the record after the 4-byte offset and the 2-byte type. For
               // example, a record size of 10 skips 4 more bytes.
               stream.seek((long)recordSize - 6L, 1);
            }
         }

      }
   }

   private void readProcedures(CmxReaderContext context) {
      if (this.isAtOffset(context, 1668315241L)) {
         DataReader reader = context.getReader();
         Stream stream = context.getStream();
         // A marker of 1 picks the shorter 4-byte prefix for each entry, and any other value picks
         // 6 bytes. The marker comes before the 4-byte skip and the count.
         boolean shortHeader = reader.readMarker() == 1;
         stream.seek(4L, 1);
         int[] counts = new int[]{reader.readWord()};
         this.clampCount(context, counts, 8);
         ObjectTable tables = context.getTables();
         tables.setProcedures(new ImageTable(CmxProcedure.class, 65535 & counts[0]));

         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            // With the offset, an entry is 8 bytes long when the header is short and 10 bytes
            // otherwise. The clamp is given 8 in both cases.
            stream.seek(shortHeader ? 4L : 6L, 1);
            long offset = reader.readDword();
            long position = stream.getPosition();
            // Stop at an offset beyond the end of the stream
            if ((offset & 4294967295L) > stream.getLength()) {
               stream.seek(position, 0);
               break;
            }

            stream.seek(offset & 4294967295L, 0);
            this.pageReader.readProcedure(context);
            // Stores whatever object the factory holds as current once readProcedure has finished,
            // so that object must be the procedure just read.
            tables.getProcedureTable().put(index & '\uffff', context.getFactory().getCurrent());
            stream.seek(position, 0);
         }

      }
   }

   private void readPages(CmxReaderContext context) {
      if (this.isAtOffset(context, 1735424105L)) {
         Stream stream = context.getStream();
         stream.seek(4L, 1);
         DataReader reader = context.getReader();
         int count = reader.readWord();
         int[] counts = new int[]{count};
         // Unlike the other handlers, this one builds no table. Each page entry is followed right
         // away through the page reader.
         this.clampCountByType(context, counts, 16, 18);

         for (int index = 1; (index & 0xffff) <= (counts[0] & 0xffff); ++index) {
            int recordSize = 0;
            int version = reader.readMarker();
            if (version == 2) {
               recordSize = reader.readWord() & '\uffff';
               // Stops the whole loop, not just this entry, because a record shorter than the 16
               // bytes read below cannot be walked.
               if (recordSize < 16) {
                  break;
               }
            }

            long offset = reader.readDword();
            // Together with the 4-byte offset, these 12 bytes make up the 16 bytes of each entry.
            stream.seek(12L, 1);
            // 0xFFFFFFFF marks a missing page
            if ((offset & 4294967295L) != 4294967295L) {
               long position = stream.getPosition();
               stream.seek(offset & 4294967295L, 0);
               this.pageReader.readRecords(context);
               stream.seek(position, 0);
            }

            if (recordSize != 0) {
               // Skips whatever lies past the 16 bytes already read. For example, a record size of
               // 20 skips 4 more bytes.
               stream.seek((long)recordSize - 16L, 1);
            }
         }

      }
   }
}
