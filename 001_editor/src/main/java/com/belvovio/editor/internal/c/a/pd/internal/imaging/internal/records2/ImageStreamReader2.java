/*
 * Opens a vector metafile image from a stream and loads its records, through an inner
 * ImageStreamReader that does the byte reading and position bookkeeping. createReader fills a
 * WmfImage2 header and, when that header has no width or height, replays the records through a
 * PageDrawer to work out bounds. readObjects then pulls records one by one through readNextObject
 * until a ClearRecord arrives, and readNextObject uses each record's declared size to keep the
 * stream on record boundaries. readObjects, markStart and restorePosition all share savedPosition,
 * so a call to any of them overwrites what the others restore.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.BaseStreamHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.MetafileFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.MetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization3.TypeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.PageDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClearRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ImageStreamReader2 extends BaseStreamHandler {
    /**
     * All reads, seeks and saved offsets go through this reader, which wraps the same stream given
     * to the base class.
     */
    private final ImageStreamReader reader;

    /**
     * Stream position to return to after a full read, written by readObjects and markStart and
     * used by restorePosition.
     */
    private long savedPosition;

    /**
     * Header of the most recently read record; a zero length here makes the next readNextObject
     * report the end.
     */
    private RecordHeader2 lastRecord;

    public ImageStreamReader2(Stream2 stream) {
        super(stream);
        reader = new ImageStreamReader(stream);
    }

    private boolean endReached;

    public boolean getEndReached() {
        return endReached;
    }

    public void setEndReached(boolean value) {
        endReached = value;
    }

    @Override
    public VectorImage2 createReader() {
        WmfImage2 image = new WmfImage2();

        image.setStream(reader.getReader());
        MetafileHeader header = image.getRaster();
        // The header object is filled in place, so header already holds the values read here.
        if (!reader.readRecord(image.getRaster(), false)) {
            throw new ImageLoadException("Read header error");
        }

        // A zero width or height gives no usable size, so the bounds are measured by drawing the
        // records, and the stream is put back to where it was.
        if ((header.getWidth() == 0) || (header.getHeight() == 0)) {
            long oldParamter = reader.getPosition();

            reader.reset();
            PageDrawer pageDrawer = new PageDrawer(image, new MetafileGraphics(image.getRaster()));
            Rectangle2 rect = pageDrawer.getBounds();

            if (pageDrawer.hasLocation()) {
                rect.setLocation(PathConverter
                    .toPoint(pageDrawer.getGraphics().getState2().getLocation()));
            }
            if (pageDrawer.hasSize()) {
                rect.setSize(PathConverter.toSize(pageDrawer.getGraphics().getState2().getSize()));
            }

            // A negative extent is turned into a positive one anchored at its low edge: x 50 with
            // width -10 is offset by -9 to x 41, then width becomes 10.
            if (rect.getWidth() < 0) {
                rect.offset(rect.getWidth() + 1, 0);
                rect.setWidth(-rect.getWidth());
            }

            if (rect.getHeight() < 0) {
                rect.offset(0, rect.getHeight() + 1);
                rect.setHeight(-rect.getHeight());
            }

            MetafileFrame frame = header.getFrame();
            frame.setResolution(IntMath.toUnits(96.0F));
            frame.setBounds(rect);
            frame.setSize(new Size2(rect.getWidth(), rect.getHeight()));

            reader.getReader().setPosition(oldParamter);
        }

        return image;
    }

    /**
     * Performs deep loading of vector image. Synchronously.
     */
    public void readObjects(WmfImage2 image) {
        StreamContainer2 streamContainer = reader.getReader();
        // Holding the container's lock stops other users of the same stream from moving its
        // position between the rewind and the restore.
        synchronized (streamContainer.getSyncRoot()) {
            savedPosition = streamContainer.getPosition();
            ImageRecord objectRecord = null;

            reader.reset();

            // Read records

            while (!TypeHelper.isInstanceOf(objectRecord, ClearRecord.class)) {
                objectRecord = readNextObject();
                image.getItems().addItem(objectRecord);
            }

            streamContainer.setPosition(savedPosition);
        }
    }

    public void markStart() {
        reader.reset();
        endReached = false;
        savedPosition = reader.getReader().getPosition();
    }

    public void restorePosition() {
        reader.getReader().setPosition(savedPosition);
    }

    public ImageRecord readNextObject() {
        // Reading stops here after a zero-length record, and endReached is set instead of reading
        // past it.
        if ((lastRecord != null) && (lastRecord.getLength() == 0)) {
            endReached = true;
            return null;
        }

        // The record's start offset is kept so the bytes that the handler consumes can be measured
        // below.
        reader.setSavedOffset(reader.getPosition());
        RecordHeader2 recordHeader = reader.readRecordHeader();
        ImageRecord recordInfo = TypeRegistry
            .createInstance(recordHeader);

        TypeHandlerRegistry.createHandler(recordInfo).read(recordInfo, reader, recordHeader);

        // skip whatever is left of the record
        int check = (int) (recordHeader.getSize() * 2 - (reader.getPosition() - reader.getSavedOffset()));
        if (check != 0) {
            reader.getReader().seek(check, 1);
        }
        lastRecord = recordHeader;
        return recordInfo;
    }

    @Override
    public boolean canHandle(ImageLoadOptions options) {
        boolean possibleCorruptedData = false;
        if (options != null) {
            // The flag is true only when options are given with recovery mode 0, and null options
            // pass false.
            possibleCorruptedData = options.getDataRecoveryMode() == 0;
        }

        return reader.readRecord(null, possibleCorruptedData);
    }

    public void close() {
        reader.getReader().dispose();
    }
}
