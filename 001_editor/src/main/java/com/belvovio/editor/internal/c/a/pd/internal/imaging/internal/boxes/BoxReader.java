/*
 * Reads a stream of sized boxes. A header object is read first, and its stride minus one sets how
 * many boxes follow. Each box is parsed by the handler that HandlerRegistry returns for its object
 * type. createReader reads the header into a new EmfImage2; the remaining boxes are then read
 * either in one pass by readItemsInto, or one at a time through beginRun, readNextBox and
 * isFinished. Every step reads through boxStream and the shared dataStream position, so each one
 * starts where the previous one stopped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.vector.EmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DataStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

public class BoxReader extends BaseStreamHandler {
    private final BinaryReader2 boxStream;
    /**
     * boxCount and boxIndex stay at -1 until beginRun accepts a valid header, and beginRun treats
     * a boxCount of -1 as meaning no run is in progress.
     */
    private int boxCount = -1;
    private int boxIndex = -1;
    /**
     * One decoder is shared by every parseRecord call of a run and is dropped by reset.
     */
    private MetadataHolder decoder = null;
    private final StreamContainer2 source;

    public BoxReader(StreamContainer2 source) {
        super(source.getBaseStream());
        boxStream = new BinaryReader2(this.dataStream);
        this.source = source;
    }

    @Override
    public boolean canHandle(ImageLoadOptions options) {

        // This reads from the current stream position, so the position moves past the object read
        // here.
        ObjectBase objBase = SizedObjectFactory.create(this.boxStream);
        if (objBase.getObjectType() != 1) {
            return false;
        }
        // try to load the first item
        DataStreamObject obj = BitmapRecordHandler.tryRead(objBase, this.boxStream);
        return obj != null && obj.getHeader().isValid();
    }

    @Override
    public VectorImage2 createReader() {

        EmfImage2 instance = new EmfImage2();

        instance.setDataStreamContainer(source);

        ObjectBase objBase = SizedObjectFactory.create(this.boxStream);

        // Unlike canHandle, this uses read rather than tryRead; a null object or an invalid header
        // leaves the image with no data, which makes readItemsInto return at once.
        DataStreamObject obj = BitmapRecordHandler.read(objBase, this.boxStream);
        if (obj != null && obj.getHeader().isValid()) {
            instance.getItems().addItem(obj);
            instance.setData(obj);
        }

        return instance;
    }

    public void readItemsInto(EmfImage2 image) {

        MetadataHolder decode = new MetadataHolder();

        DataStreamObject obj = image.getData();
        if (obj == null || !obj.getHeader().isValid()) {
            return;
        }

        ObjectList list = image.getItems();
        // A stride of 5 gives 4 boxes, while a stride of 0 gives -1 and the loop does not run.
        int c = obj.getHeader().getStride() - 1;
        // The container's sync root is held for the whole loop while the shared stream position
        // moves.
        synchronized (image.getDataStreamContainer().getSyncRoot()) {
            for (int i = 0; i < c; i++) {
                long offset = this.dataStream.getPosition();

                ObjectBase item = SizedObjectFactory.create(this.boxStream);
                // The loop stops when the box's size less 8, added to its start offset, reaches
                // the stream length: offset 100, size 40 and length 132 give 132, which ends the
                // loop.
                if (item.getSize() - 8 + offset >= this.dataStream.getLength()) break;

                SizedObjectFactory factory = HandlerRegistry.getHandler(item.getObjectType());
                ObjectBase[] items = new ObjectBase[]{item};
                // The one-element array lets the handler replace the item, and items[0] is read
                // back so that the seek below uses the size of the returned object.
                boolean success = factory.parseRecord(items, this.boxStream, decode);
                item = items[0];
                if (success) {
                    list.addItem(item);
                }

                // The stream seeks to the declared end of the box whether or not parsing succeeded
                // or consumed all of it, so a failed box is skipped rather than ending the loop.
                this.dataStream.setPosition(offset + item.getSize());
            }
        }
    }

    public void beginRun(DataStreamObject obj) {
        // A second beginRun without a reset in between throws.
        if (this.boxCount > -1) {
            throw new ObjectException("Double run parsing.");
        }

        // A null object or an invalid header leaves both counters at -1, so readNextBox returns
        // null and isFinished returns true at once.
        if (obj == null)
            return;

        BaseRecord bitmapRecord = obj.getHeader();
        if (!bitmapRecord.isValid()) return;

        this.decoder = new MetadataHolder();
        this.boxCount = bitmapRecord.getStride() - 1;
        this.boxIndex = 0;
    }

    public ObjectBase readNextBox() {
        // Null is returned both here and when a box fails to parse, so callers check isFinished to
        // tell the end of the run from a skipped box.
        if (this.boxIndex >= this.boxCount)
            return null; // termination or invalid state

        ObjectBase result = null;
        long offset = this.dataStream.getPosition();

        ObjectBase objBase = SizedObjectFactory.create(this.boxStream);
        SizedObjectFactory factory = HandlerRegistry.getHandler(objBase.getObjectType());

        // On a truncated box the index jumps to boxCount, so isFinished reports true and later
        // calls return null.
        if (objBase.getSize() - 8 + offset >= this.dataStream.getLength()) {
            this.boxIndex = this.boxCount; // stop the loop iteration
            return null;
        }
        ObjectBase[] items = new ObjectBase[]{objBase};
        boolean success = factory.parseRecord(items, this.boxStream, decoder);
        objBase = items[0];
        if (success)
            result = objBase;

        // As in readItemsInto, the stream moves to the declared end of the box and the box is
        // counted even when parsing failed.
        this.dataStream.setPosition(offset + objBase.getSize());
        this.boxIndex++;

        return result;
    }

    /**
     * This must be called before another beginRun, and it leaves the stream position where it is.
     */
    public void reset() {
        this.boxCount = -1;
        this.boxIndex = -1;
        this.decoder = null;
    }

    public boolean isFinished() {
        return this.boxIndex == this.boxCount;
    }
}
