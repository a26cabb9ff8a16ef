/*
 * Serializes a drawing record and its picture records into one byte stream, split across buffers
 * no larger than maxBlockSize. writeDrawing sizes the content, allocates the first buffer and
 * writes an 8-byte header, the shape table, the picture header and records, and then the data
 * blocks. Writes go through setData or writeShapeRecord, which call flushBuffer when the current
 * buffer fills. flushBuffer logs each buffer's used length in offsets and allocates the next
 * buffer from the remaining count. write then emits the first buffer and every continuation block,
 * so writeDrawing has to run before write.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

class DrawingContainerWriter extends RecordBase2 {
  /**
   * Computed as 8224 minus the header offset passed to the constructor.
   */
  private short maxBlockSize;
  /**
   * Continuation buffers after the first; created only when the content does not fit in one block.
   */
  private ArrayList blocks;
  private WorksheetCollection worksheets;
  private DrawingObjectRecord dataSource;
  /**
   * Pictures gathered from the data source's properties, in property order.
   */
  private ArrayList records;
  /**
   * Bytes not yet given a buffer; reduced as each new buffer is allocated.
   */
  private int remaining;
  private byte[] buffer;
  private int position;
  /**
   * Byte size of the picture section, including its own 8-byte header.
   */
  private long totalSize;
  /**
   * Used length of each buffer in order, appended by flushBuffer; write takes the first entry as
   * the first block's length.
   */
  ArrayList offsets;

  DrawingContainerWriter(WorksheetCollection worksheetCollection, int headerOffset) {
    setType(235);
    worksheets = worksheetCollection;
    maxBlockSize = (short) (8224 - headerOffset);
  }

  ArrayList getBlocks() {
    return this.blocks;
  }

  /**
   * Each picture adds its total size plus an 8-byte header, and the masks keep the sum unsigned in
   * 32 bits: pictures of 100 and 50 bytes give total 166 and totalSize 174. With no pictures,
   * records and totalSize are left untouched.
   */
  private void computeRecordSizes() throws Exception {
    SeriesCollection properties = dataSource.properties;
    if (properties == null || properties.getCount() == 0) {
      return;
    }

    records = new ArrayList();

    for (int index = 0; index < properties.getCount(); index++) {
      BinaryReader2 item = properties.getItem(index);

      if (item.isPicture()) {
        records.add((PictureRecord) item);
      } else {
        // Items that are not pictures are treated as wrapped blocks and contribute their inner
        // picture.
        WrappedBlock block = (WrappedBlock) item;
        records.add(block.getPicture());
      }
    }

    long total = 0;
    for (Object rec : records) {
      long baseSize = (total & 0xffffffffL) + (8 + (((PictureRecord) rec).getTotalSize() & 0xffffffffL));
      total = baseSize;
    }

    totalSize = (total & 0xffffffffL) + 8;
  }

  void writeDrawing(DrawingObjectRecord dataSource) throws Exception {
    this.dataSource = dataSource;
    this.computeRecordSizes();

    // total leaves out the 8-byte header. When content plus header exceeds maxBlockSize, the first
    // buffer takes maxBlockSize bytes and the rest goes into remaining: maxBlockSize 8000 with
    // 20000 content bytes leaves 12008.
    int total = (int) (dataSource.getSize() + (totalSize & 0xffffffffL));
    this.remaining = total + 8;
    this.position = 0;
    if (total + 8 > maxBlockSize) {
      this.setLength(maxBlockSize);
      this.blocks = new ArrayList();
      this.remaining -= this.getLength();
    } else {
      this.setLength((short) (total + 8));
      this.remaining = 0;
    }

    // data and buffer start out as the same array, so writes fill the record's own data until the
    // first flush.
    this.data = new byte[this.getLength()];
    this.buffer = this.data;
    // Header bytes 0, 2 and 3 are set here, and bytes 4 to 7 hold total.
    this.buffer[this.position] = 15;
    this.buffer[this.position + 2] = 0;
    this.buffer[this.position + 3] = -16;
    System.arraycopy(ByteConverter2.getBytes(total), 0, this.buffer, this.position + 4, 4);
    this.position += 8;

    // Sections go out in this order: the shape table, then the picture header and records, then
    // the source's data blocks, or a fixed default block when it has none.
    writeShapeRecord(dataSource.getConverter());
    this.writeHeader();

    ArrayList dataBlocks = this.dataSource.getDataBlocks();
    if (dataBlocks != null && dataBlocks.size() != 0) {
      for (Object block : dataBlocks) {
        this.setData((byte[]) block);
      }
    } else {
      this.setData(new byte[]{51, 0, 11, -16, 18, 0, 0, 0, -65, 0, 8, 0, 8, 0, -127, 1, 9, 0, 0, 8, -64, 1, 64, 0, 0, 8, 64, 0, 30, -15, 16, 0, 0, 0, 13, 0, 0, 8, 12, 0, 0, 8, 23, 0, 0, 8, -9, 0, 0, 16});
    }

    // The buffer reference is dropped; the filled arrays remain in data and blocks.
    buffer = null;
  }

  /**
   * Does nothing when there are no pictures. Otherwise writes an 8-byte header whose first two
   * bytes combine 15 with the picture count shifted left by four, and whose length field excludes
   * the header itself. Each picture record then follows, with its blip data after it when present.
   */
  void writeHeader() {
    if (records == null || records.size() == 0) {
      return;
    }

    byte[] buffer = new byte[8];
    System.arraycopy(ByteConverter2.getBytes(15 | records.size() << 4), 0, buffer, 0, 2);
    buffer[2] = 1;
    buffer[3] = -16;
    System.arraycopy(ByteConverter2.getBytes((totalSize & 0xffffffffL) - 8), 0, buffer, 4, 4);
    setData(buffer);

    Iterator iterator = records.iterator();

    while (iterator.hasNext()) {
      Object item = iterator.next();
      byte[] itemBuffer = new byte[((PictureRecord) item).getRecordSize() + 8];
      ((PictureRecord) item).writeTo(itemBuffer);
      setData(itemBuffer);

      if (((PictureRecord) item).getBlip() != null && ((PictureRecord) item).getBlip().getData() != null) {
        setData(((PictureRecord) item).getBlip().getData());
      }
    }
  }

  /**
   * Copies value into the current buffer and flushes each time the buffer fills, so one value can
   * span several buffers: 10 bytes with 4 free copy 4, flush, then copy 6 at position 0. A buffer
   * filled exactly at the end of the value is flushed too, so the next write starts in a fresh
   * buffer.
   */
  @Override
  void setData(byte[] value) {
    int patchCharacter = 0;
    int offset = 0;
    int length = 0;

    do {
      length = value.length - offset;
      if (length > buffer.length - position) {
        length = buffer.length - position;
        patchCharacter = 1;
      } else {
        patchCharacter = 0;
      }

      System.arraycopy(value, offset, buffer, position, length);
      offset += length;

      if (patchCharacter != 0) {
        position = buffer.length;
        this.flushBuffer();
      }
    } while (patchCharacter != 0);
    position += length;
    if (position != buffer.length) {
      return;
    }

    this.flushBuffer();
  }

  /**
   * Writes straight into buffer rather than through setData: an 8-byte header carrying the table's
   * byte size, four 4-byte fields with the entry count written plus one, and then 8 bytes per
   * entry. A flush happens only between entries, once fewer than 8 bytes remain, so the first 24
   * bytes must fit in the current buffer.
   */
  void writeShapeRecord(ShapeTable shapeTable) {
    buffer[position + 2] = 6;
    buffer[position + 3] = -16;
    System.arraycopy(ByteConverter2.getBytes(shapeTable.byteSize()), 0, buffer, position + 4, 4);
    position += 8;
    System.arraycopy(ByteConverter2.getBytes(shapeTable.getHeader().maxShapeId), 0, buffer, position, 4);
    position += 4;
    System.arraycopy(ByteConverter2.getBytes(shapeTable.getEntries().size() + 1), 0, buffer, position, 4);
    position += 4;
    System.arraycopy(ByteConverter2.getBytes(shapeTable.getHeader().savedShapeCount), 0, buffer, position, 4);
    position += 4;
    System.arraycopy(ByteConverter2.getBytes(shapeTable.getHeader().savedDrawingCount), 0, buffer, position, 4);
    position += 4;

    for (Object bondRecord : shapeTable.getEntries()) {
      System.arraycopy(ByteConverter2.getBytes(((ShapeAnchor) bondRecord).drawingId), 0, buffer, position, 4);
      System.arraycopy(ByteConverter2.getBytes(((ShapeAnchor) bondRecord).currentShapeId), 0, buffer, position + 4, 4);
      position += 8;
      if (position == buffer.length || position + 8 > buffer.length) {
        this.flushBuffer();
      }
    }
  }

  /**
   * Unused space in a partly filled buffer goes back into remaining before the next buffer is
   * sized, so flushing after 100 of 8000 bytes adds 7900. When nothing remains, no new buffer is
   * allocated.
   */
  void flushBuffer() {
    if (position < buffer.length) {
      remaining += buffer.length - position;
    }

    if (offsets == null) {
      offsets = new ArrayList();
    }

    ListUtil.add(offsets, Integer.valueOf(position));
    if (remaining == 0) {
      return;
    }

    if (remaining <= maxBlockSize) {
      buffer = new byte[remaining];
      remaining = 0;
    } else {
      buffer = new byte[maxBlockSize];
      remaining -= maxBlockSize;
    }

    ListUtil.add(blocks, buffer);
    position = 0;
  }

  @Override
  void write(RecordWriter methodWriter) throws Exception {
    int length = 0;

    if (offsets == null) {
      length = (int) (this.getLength());
    } else {
      length = ((Integer) offsets.get(0)).intValue();
    }

    methodWriter.writeInt32(this.getType2());
    methodWriter.writeInt16((short) length);
    methodWriter.writeBytes(this.data);

    if (blocks != null) {
      for (int index = 0; index < blocks.size(); index++) {
        byte[] block = (byte[]) blocks.get(index);

        int dataEnd = 0;
        if (index + 1 < offsets.size()) {
          dataEnd = ((Integer) offsets.get(index + 1)).intValue();
        } else {
          dataEnd = block.length;
        }

        methodWriter.writeInt16(60);
        methodWriter.writeInt16((short) block.length);
        methodWriter.writeBytes(block);
      }
    }
  }
}
