/*
 * Reads a chunk directory from a layered image source and parses each listed chunk into tables
 * held by the source's transform cache. parseChunks reads pairs of 16-bit chunk id and 32-bit
 * offset. Then, for each of twelve fixed ids that the directory contains, readChunkAt seeks to
 * that offset and runs the matching private parser. Each parser goes on only when hasLength
 * accepts its constant, reads a 16-bit count that clearChunks may change, and most install a new
 * IndexedArray in the cache filled at indices 1 through count. All parsers share one Stream2
 * position, so jumps to entry data either seek back afterwards or come after all offsets were
 * read; bitmap frames and frame lists hand nested data to the callback given to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks;

import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.StrokedPath;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Path2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntLongDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers.BoundsRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers.FillRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers.ItemsRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers.PointRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers.PositionRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers.ReadIntRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers.SkipRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ShapeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.IndexedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.LineStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StyleIds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.Transform;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;

/**
 * Chunk parser built on CmxRecordReader, whose readObject and clearChunks do the per-record
 * reading and count handling used by the parsers below.
 */
public class ChunkParser extends CmxRecordReader {
    /**
     * One handler instance per record kind, created with the parser and reused for every entry of
     * every call; each table parser passes its own handler to readObject.
     */
    private final SkipRecordHandler skipHandler = new SkipRecordHandler();
    private final ReadIntRecordHandler readIntHandler = new ReadIntRecordHandler();
    private final ItemsRecordHandler itemsHandler = new ItemsRecordHandler();
    private final PointRecordHandler pointHandler = new PointRecordHandler();
    private final PositionRecordHandler positionHandler = new PositionRecordHandler();
    private final BoundsRecordHandler boundsHandler = new BoundsRecordHandler();
    /**
     * Shared by parsePaths (readPath) and parseShapes (readShape), so both use the same instance
     * in turn.
     */
    private final ShapeHandler shapeHandler = new ShapeHandler();
    private final FillRecordHandler fillHandler = new FillRecordHandler();
    /**
     * Run with the stream positioned at a nested offset by parseBitmapFrames (index type 5) and
     * parseFrameLists (type 17 entries); the parser seeks back after it returns.
     */
    private final TaskAction<LayeredImageSource> chunkCallback;

    /**
     * The callback is stored as given and only invoked later during parsing, never here.
     */
    public ChunkParser(TaskAction<LayeredImageSource> taskAction) {
        this.chunkCallback = taskAction;
    }

    /**
     * Entry point; does nothing unless hasLength accepts the directory constant, and on success
     * leaves the stream just past the directory.
     */
    public final void parseChunks(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1919776873L)) {
            Stream2 stream = layeredImageSource.getStream();
            // Skips 8 bytes relative to the current position before the 16-bit entry count.
            stream.seek(8L, 1);
            int[] counts = {layeredImageSource.getImage().readUInt16()};
            // The count is passed in a one-element array so clearChunks can replace it; the value
            // read back, not the raw one, bounds the loop.
            clearChunks(layeredImageSource, counts, 6);
            int count = counts[0];
            IntLongDictionary offsets = new IntLongDictionary();
            int index = 1;
            // The loop runs for index 1 through count compared as unsigned 16-bit values, so a
            // count of 3 reads three entries and a count of 0 reads none.
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                // Each directory entry is a 16-bit chunk id followed by a 32-bit offset, both
                // consumed here in that order.
                offsets.add(layeredImageSource.getImage().readUInt16(), layeredImageSource.getImage().readUInt32());
                index++;
            }
            // Remembered so the stream can be returned to the end of the directory once the
            // per-chunk parsers have moved it around.
            long position = stream.getPosition();
            // Chunks are visited in this fixed order, not in directory order, which decides which
            // cache tables are already filled when later parsers run; an id missing from the
            // directory is skipped.
            readChunkAt(layeredImageSource, 17, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseLayers(source);
                }
            });
            readChunkAt(layeredImageSource, 21, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parsePalette(source);
                }
            });
            readChunkAt(layeredImageSource, 7, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseImageSettings(source);
                }
            });
            readChunkAt(layeredImageSource, 20, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseIntArrays(source);
                }
            });
            readChunkAt(layeredImageSource, 19, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseTransforms(source);
                }
            });
            readChunkAt(layeredImageSource, 16, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseLineStyles(source);
                }
            });
            readChunkAt(layeredImageSource, 15, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseStyleIds(source);
                }
            });
            readChunkAt(layeredImageSource, 5, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseBitmapFrames(source);
                }
            });
            readChunkAt(layeredImageSource, 6, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseStrokedPaths(source);
                }
            });
            readChunkAt(layeredImageSource, 8, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseFrameLists(source);
                }
            });
            readChunkAt(layeredImageSource, 4, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parsePaths(source);
                }
            });
            // Shapes are parsed last, after every table above has been installed in the cache.
            readChunkAt(layeredImageSource, 2, offsets, new TaskAction<LayeredImageSource>() {
                @Override
                public void execute(LayeredImageSource source) {
                    parseShapes(source);
                }
            });
            // Seek origin 0 is absolute, matching the offsets stored in the directory.
            stream.seek(position, 0);
        }
    }

    // Seeks to the chunk's offset, if the table has one, and hands the source to the parser.
    private static void readChunkAt(LayeredImageSource layeredImageSource, int chunkId, IntLongDictionary offsets, TaskAction<LayeredImageSource> taskAction) {
        if (offsets.containsKey(chunkId)) {
            // The stored offset is masked to its low 32 bits so it is used as an unsigned absolute
            // position.
            layeredImageSource.getStream().seek(offsets.get(chunkId) & 4294967295L, 0);
            taskAction.execute(layeredImageSource);
        }
    }

    /**
     * Unlike the other table parsers, two 4-byte skips surround the count, and each entry is only
     * a 32-bit offset to the real record.
     */
    private void parseImageSettings(LayeredImageSource layeredImageSource) {
        // Accepts the same constant as parseBitmapFrames and parseStrokedPaths.
        if (layeredImageSource.hasLength(1819572329L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            DataReader dataReader = layeredImageSource.getImage();
            int count = dataReader.readUInt16();
            stream.seek(4L, 1);
            int[] counts = {count};
            clearChunks(layeredImageSource, counts, 4);
            count = counts[0];
            // The table is replaced before reading, so a chunk with count 0 still leaves an empty
            // settings table.
            layeredImageSource.getTransformCache().setImageSettings(new IndexedArray<ImageSettings>(ImageSettings.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                // For entry 2 this reads the second offset of the table; the current position is
                // saved so the next offset is read from the table, not from the record.
                long offset = dataReader.readUInt32();
                long position = stream.getPosition();
                stream.seek(offset & 4294967295L, 0);
                readObject(ImageSettings.class, layeredImageSource, this.skipHandler, index);
                // Without this seek back the next readUInt32 would read from inside the settings
                // record just parsed.
                stream.seek(position, 0);
                index++;
            }
        }
    }

    /**
     * Entries are stored inline as two 16-bit values, width then height, with no offsets to
     * follow.
     */
    private void parseLayers(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1635020658L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            DataReader dataReader = layeredImageSource.getImage();
            int[] counts = {dataReader.readUInt16()};
            clearChunks(layeredImageSource, counts, 4);
            int count = counts[0];
            IndexedArray indexedArray = new IndexedArray<>(Size2.class, count & '\uFFFF');
            layeredImageSource.getTransformCache().setSizes(indexedArray);
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                Size2 size2 = new Size2();
                size2.setWidth(dataReader.readUInt16());
                size2.setHeight(dataReader.readUInt16());
                // Stored at the 1-based index, so the first pair read lands at index 1.
                indexedArray.setItem(index & '\uFFFF', size2);
                index++;
            }
        }
    }

    /**
     * The count comes from the chunk; readObject with the int handler then reads each palette
     * entry at its 1-based index.
     */
    private void parsePalette(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1919705970L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            int[] counts = {layeredImageSource.getImage().readUInt16()};
            // This call takes three trailing numbers, where the settings and layer parsers pass
            // one.
            clearChunks(layeredImageSource, counts, 2, 2, 2);
            int count = counts[0];
            layeredImageSource.getTransformCache().setPalette(new IndexedArray<CdrModelValue>(CdrModelValue.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                readObject(CdrModelValue.class, layeredImageSource, this.readIntHandler, index);
                index++;
            }
        }
    }

    /**
     * Same layout as the palette parser, but entries are read through the items handler into the
     * int-array table.
     */
    private void parseIntArrays(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1953457266L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            int[] counts = {layeredImageSource.getImage().readUInt16()};
            clearChunks(layeredImageSource, counts, 2, 2, 1);
            int count = counts[0];
            layeredImageSource.getTransformCache().setIntArrays(new IndexedArray<int[]>(int[].class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                readObject(IntSet.class, layeredImageSource, this.itemsHandler, index);
                index++;
            }
        }
    }

    /**
     * Transforms are read in place at the current position, one after another, with the point
     * handler.
     */
    private void parseTransforms(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1852141682L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            int[] counts = {layeredImageSource.getImage().readUInt16()};
            clearChunks(layeredImageSource, counts, 10, 12, 1);
            int count = counts[0];
            layeredImageSource.getTransformCache().setTransforms(new IndexedArray<Transform>(Transform.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                readObject(Transform.class, layeredImageSource, this.pointHandler, index);
                index++;
            }
        }
    }

    /**
     * Line styles are read sequentially with the position handler into a freshly installed table.
     */
    private void parseLineStyles(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1953787762L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            int[] counts = {layeredImageSource.getImage().readUInt16()};
            clearChunks(layeredImageSource, counts, 2, 2, 1);
            int count = counts[0];
            layeredImageSource.getTransformCache().setLineStyles(new IndexedArray<LineStyle>(LineStyle.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                readObject(LineStyle.class, layeredImageSource, this.positionHandler, index);
                index++;
            }
        }
    }

    /**
     * Style id records are read sequentially with the bounds handler into a freshly installed
     * table.
     */
    private void parseStyleIds(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1819570034L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            int[] counts = {layeredImageSource.getImage().readUInt16()};
            clearChunks(layeredImageSource, counts, 12, 12, 1);
            int count = counts[0];
            layeredImageSource.getTransformCache().setStyleIds(new IndexedArray<StyleIds>(StyleIds.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                readObject(StyleIds.class, layeredImageSource, this.boundsHandler, index);
                index++;
            }
        }
    }

    /**
     * Builds one frame list per entry and, for index type 5, parses the nested data at each
     * entry's offset through the callback.
     */
    private void parseBitmapFrames(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1819572329L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            int count = layeredImageSource.getImage().readUInt16();
            // In format 2 every entry starts with its own size.
            long entrySize = 0L;
            // The size is read once here, before the index type, and the same value is then used
            // for every entry in the loop.
            if (layeredImageSource.getImage().getFormat() == 2) {
                entrySize = layeredImageSource.getImage().readUInt16() & '\uFFFF';
                // A size below 4 cannot hold the 32-bit offset, so the whole chunk is abandoned
                // without installing a table.
                if (entrySize < 4) {
                    return;
                }
            }
            // The index type is read once for the whole chunk and selects how every entry is
            // handled.
            int indexType = layeredImageSource.getImage().readUInt16();
            int[] counts = {count};
            clearChunks(layeredImageSource, counts, 4, 4);
            count = counts[0];
            layeredImageSource.getTransformCache().setBitmapFrames(new IndexedArray(ObjectList.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                long offset;
                // Type 5 reads an offset per entry; type 6 stops parsing with an exception; any
                // other type reads nothing per entry.
                switch (indexType) {
                    case 5:
                        // A new list is appended to the cache and then fetched back with
                        // getLastFrameList, so the table slot and the cache's list are the same
                        // object the callback can fill.
                        layeredImageSource.getTransformCache().addFrameList(new ObjectList<FrameInfo>());
                        layeredImageSource.getTransformCache().getBitmapFrames().setItem(index & '\uFFFF', layeredImageSource.getTransformCache().getLastFrameList());
                        offset = layeredImageSource.getImage().readUInt32() & 4294967295L;
                        long position = layeredImageSource.getStream().getPosition();
                        layeredImageSource.getStream().seek(offset, 0);
                        // The position after the offset is saved before the jump and restored
                        // after the callback, so the next entry is read in sequence.
                        this.chunkCallback.execute(layeredImageSource);
                        layeredImageSource.getStream().seek(position, 0);
                        break;
                    case 6:
                        // Thrown from inside the loop, so entries before the first type-6 entry
                        // have already been added to the cache.
                        throw new NotSupportedException("Bitmap index type = 6");
                    default:
                        break;
                }
                // Skips the bytes of the entry beyond its 4-byte offset; with an entry size of 10
                // this skips 6 bytes.
                if (entrySize > 0) {
                    layeredImageSource.getStream().seek(entrySize - 4, 1);
                }
                index++;
            }
        }
    }

    /**
     * Reads all 32-bit offsets first and only then visits the records, so no seek back to the
     * offset table is needed.
     */
    private void parseStrokedPaths(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1819572329L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            int count = layeredImageSource.getImage().readUInt16();
            stream.seek(4L, 1);
            int[] counts = {count};
            clearChunks(layeredImageSource, counts, 4, 4);
            count = counts[0];
            // Plain 0-based array sized to the adjusted count; with a count of 0 no offsets are
            // read and no records are visited.
            long[] offsets = new long[count & '\uFFFF'];
            for (int offsetIndex = 0; (offsetIndex & 65535) < (count & '\uFFFF'); offsetIndex++) {
                offsets[offsetIndex & 65535] = layeredImageSource.getImage().readUInt32();
            }
            layeredImageSource.getTransformCache().setStrokedPaths(new IndexedArray<StrokedPath>(StrokedPath.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                // Maps the 1-based table index to the 0-based offset array, so index 1 uses
                // offsets[0].
                long offset = offsets[(index & '\uFFFF') - 1];
                stream.seek(offset & 4294967295L, 0);
                readObject(StrokedPath.class, layeredImageSource, this.fillHandler, index);
                index++;
            }
        }
    }

    /**
     * Every entry gets a new frame list in the cache, but only entries whose type is 17 are
     * followed through the callback.
     */
    private void parseFrameLists(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1717925993L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            DataReader dataReader = layeredImageSource.getImage();
            int[] counts = {dataReader.readUInt16()};
            clearChunks(layeredImageSource, counts, 6, 8);
            int count = counts[0];
            layeredImageSource.getTransformCache().setFrameLists(new IndexedArray(ObjectList.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                // The list is created and stored before the type is known, so entries of other
                // types keep an empty list.
                layeredImageSource.getTransformCache().addFrameList(new ObjectList<FrameInfo>());
                layeredImageSource.getTransformCache().getFrameLists().setItem(index & '\uFFFF', layeredImageSource.getTransformCache().getLastFrameList());
                int entrySize = 0;
                // In format 2 each entry carries its own size, read at the start of every
                // iteration.
                if (dataReader.getFormat() == 2) {
                    entrySize = dataReader.readUInt16() & '\uFFFF';
                    // An entry needs at least 6 bytes for its offset and type; a smaller size ends
                    // parsing of the rest of the chunk.
                    if ((entrySize & 65535) < 6) {
                        return;
                    }
                }
                long offset = dataReader.readUInt32();
                // Masked to an unsigned 16-bit value before the comparison with 17 below.
                long chunkType = dataReader.readUInt16() & '\uFFFF';
                long position = stream.getPosition();
                // The saved position is already past the offset and type, so returning to it
                // resumes after those 6 bytes.
                if ((chunkType & 4294967295L) == 17) {
                    stream.seek(offset & 4294967295L, 0);
                    this.chunkCallback.execute(layeredImageSource);
                    stream.seek(position, 0);
                }
                // Skips the rest of a format-2 entry; an entry size of 10 leaves 4 bytes to skip
                // after the 6 already read.
                if ((entrySize & 65535) != 0) {
                    stream.seek(entrySize - 6, 1);
                }
                index++;
            }
        }
    }

    /**
     * Each entry is 6 skipped bytes followed by a 32-bit offset to path data read by the shape
     * handler.
     */
    private void parsePaths(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1668315241L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            int[] counts = {layeredImageSource.getImage().readUInt16()};
            clearChunks(layeredImageSource, counts, 8);
            int count = counts[0];
            layeredImageSource.getTransformCache().setPaths(new IndexedArray<Path2>(Path2.class, count & '\uFFFF'));
            int index = 1;
            while ((index & '\uFFFF') <= (count & '\uFFFF')) {
                // These 6 bytes are skipped without being read, so their content never affects the
                // result.
                stream.seek(6L, 1);
                long offset = layeredImageSource.getImage().readUInt32();
                long position = layeredImageSource.getStream().getPosition();
                layeredImageSource.getStream().seek(offset & 4294967295L, 0);
                this.shapeHandler.readPath(layeredImageSource);
                // The value stored for the entry is whatever getOptions().getValue() holds right
                // after readPath returns.
                layeredImageSource.getTransformCache().getPathTable().setItem(index & '\uFFFF', layeredImageSource.getOptions().getValue());
                // Returns to the end of this entry so the next iteration's 6-byte skip starts at
                // the next entry.
                layeredImageSource.getStream().seek(position, 0);
                index++;
            }
        }
    }

    /**
     * Unlike the other parsers, no table is installed here; each shape entry is handed to
     * readShape at its offset.
     */
    private void parseShapes(LayeredImageSource layeredImageSource) {
        if (layeredImageSource.hasLength(1735424105L)) {
            Stream2 stream = layeredImageSource.getStream();
            stream.seek(4L, 1);
            DataReader dataReader = layeredImageSource.getImage();
            int[] counts = {dataReader.readUInt16()};
            // The count returned by clearChunks bounds the loop; nothing else from this call is
            // used here.
            clearChunks(layeredImageSource, counts, 16, 18);
            int count = counts[0];
            int n = 1;
            while ((n & '\uFFFF') <= (count & '\uFFFF')) {
                int entrySize = 0;
                if (dataReader.getFormat() == 2) {
                    entrySize = dataReader.readUInt16() & '\uFFFF';
                    // An entry needs 16 bytes for its offset and the 12 bytes skipped after it; a
                    // smaller size ends parsing of the rest of the chunk.
                    if ((entrySize & 65535) < 16) {
                        return;
                    }
                }
                long offset = dataReader.readUInt32();
                // The 12 bytes after the offset are skipped before the position is saved, so the
                // seek back lands at the end of those 16 bytes.
                stream.seek(12L, 1);
                // An offset of 0xFFFFFFFF marks an entry without shape data.
                if ((offset & 4294967295L) != 4294967295L) {
                    // Saved and restored around readShape so the shape data does not shift where
                    // the next entry is read.
                    long position = stream.getPosition();
                    stream.seek(offset & 4294967295L, 0);
                    this.shapeHandler.readShape(layeredImageSource);
                    stream.seek(position, 0);
                }
                // For a format-2 entry of size 20 this skips the 4 bytes left after the 16 already
                // consumed.
                if ((entrySize & 65535) != 0) {
                    stream.seek(entrySize - 16, 1);
                }
                n++;
            }
        }
    }
}
