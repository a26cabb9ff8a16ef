/*
 * Parses a frame record. A header of five sized integers (limit, entry count, offset table
 * position, type table position and a flag) is followed by two tables giving each entry's offset
 * and type. The handler seeks to each entry and acts on its type: it creates child nodes through
 * the object factory and HandlerMap, sets frame scale, size and line fields, or changes the
 * document's page width. A nonzero page width afterwards places the frame into a layer frame. The
 * stream is finally left at start plus limit, so the caller resumes after the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry.HandlerMap;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ComponentBase;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Container2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.document4.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.SortedMap;

public class ShapeRecordHandler extends RecordHandler {
    @Override
    protected void handle(RecordReader reader, CdrDocument2 document, Node2 node, int size) {
        Frame frame = TypeHelper.tryCast(node, Frame.class);
        if (frame == null)
            return;
        Stream2 stream2 = reader.getStream();
        long start = stream2.getPosition();
        long end = stream2.getLength();
        // There is nothing to read if the stream is already at its end.
        if (start >= end)
            return;
        // Size is trimmed to the bytes left when it would run past the stream end; start 100,
        // length 150 and size 80 give size 50.
        if (size > end || end - size < start)
            size = (int)(end - start);
        int limit = reader.readSizedInt(document.getColorDepth());
        int count = reader.readSizedInt(document.getColorDepth());
        int numberOffset = reader.readSizedInt(document.getColorDepth());
        // An offset at or beyond the size points outside the record, so parsing stops with the
        // frame unchanged; the type table offset is checked the same way below.
        if (numberOffset >= size)
            return;
        int typeOffset = reader.readSizedInt(document.getColorDepth());
        if (typeOffset >= size)
            return;
        // Each table entry is taken as 4 bytes, so count cannot exceed the bytes after the offset
        // table divided by 4; size 64 and numberOffset 24 allow at most 10 entries.
        if (count > (size - numberOffset) / 4)
            count = (size - numberOffset) / 4;
        int special = reader.readSizedInt(document.getColorDepth());
        // A flag of 38 marks the frame as expanded. The flag is also the factory id used for type
        // 30 entries.
        if (special == 38)
            frame.setExpanded(true);
        int index = 0;
        int[] numbers = new int[count];
        int[] types = new int[count];
        // Offsets are read forwards, entry types backwards
        stream2.seek(start + numberOffset, 0);
        while (index < count)
            numbers[index++] = reader.readSizedInt(document.getColorDepth());
        stream2.seek(start + typeOffset, 0);
        // After the first loop, index equals count, so this loop fills types from the last slot
        // down: the first value read goes to types[count - 1].
        while (index > 0)
            types[--index] = reader.readSizedInt(document.getColorDepth());
        short bullet = 0;
        int lineCount = 0;
        int lineIndex = 0;
        int lineLevel = 0;
        short clipIndex = 0;
        // node2 tracks the last created embedded node. When it is a Container2, the next embedded
        // object is added to it; otherwise it is added to the frame.
        Node2 node2 = frame;
        for (index = 0; index < types.length; index++) {
            Container2 container2;
            // Each entry is read at start plus its own offset, so entries need not be consecutive
            // in the stream.
            stream2.seek(start + numbers[index], 0);
            if (node2 instanceof Container2) {
                container2 = (Container2)node2;
            } else {
                container2 = frame;
            }
            switch (types[index]) {
                case 30:
                    // The result replaces node2 even when it is null, which sends later embedded
                    // objects back to the frame.
                    node2 = readEmbeddedObject(reader, document, container2, limit, special);
                    continue;
                case 100:
                    // Type 100 is handled only before version 400, and readBezier checks this
                    // itself as well.
                    if (document.getVersion() < 400)
                        readBezier(reader, document, frame);
                    continue;
                case 200:
                    lineLevel = reader.readSizedInt(document.getColorDepth());
                    continue;
                case 10:
                    // Before version 400, types 10 and 20 only log a diagnostic and read nothing.
                    if (document.getVersion() < 400) {
                        Diagnostics.log("WaldoFill");
                        continue;
                    }
                    lineIndex = reader.readInt();
                    continue;
                case 20:
                    if (document.getVersion() < 400) {
                        Diagnostics.log("WaldoFill");
                        continue;
                    }
                    lineCount = reader.readInt();
                    continue;
                case 19201:
                case 40050:
                case 8500:
                    // When unknown data is preserved these types are ignored. Otherwise they reset
                    // the page width to 0, which skips the layer placement at the end unless a
                    // later entry sets it again.
                    if (document.isPreserveUnknown())
                        continue;
                    document.setPageWidth((short)0);
                    continue;
                case 8000:
                    // Before version 1300 the scale short sits 10 bytes into the entry. It is
                    // stored in thousandths, so 1500 gives 1.5.
                    if (document.getVersion() < 1300) {
                        stream2.seek(10L, 1);
                        frame.setScale(reader.readShort() / 1000.0D);
                        continue;
                    }
                    stream2.seek(4L, 1);
                    // typeOffset is reused for a value read from the entry; the type table has
                    // already been read, so nothing else depends on it here. The bullet short is
                    // read only when this value exceeds 106.
                    typeOffset = reader.readInt();
                    stream2.seek(6L, 1);
                    frame.setScale(reader.readShort() / 1000.0D);
                    if (typeOffset > 106) {
                        stream2.seek(97L, 1);
                        bullet = reader.readShort();
                    }
                    continue;
                case 8005:
                    if (document.isPreserveUnknown())
                        continue;
                    // Stores the read value plus one, so a stored 0 becomes clip index 1 and 0 is
                    // left to mean none.
                    clipIndex = (short)(reader.readInt() + 1);
                    ObjectList fontList = document.getRootNode().getFontList();
                    fontList.addItem(Short.valueOf(clipIndex));
                    // Once the font list holds as many entries as the layer map, the page width is
                    // reset to 0.
                    if (fontList.size() >= document.getRootNode().getLayerMap().size())
                        document.setPageWidth((short)0);
                    continue;
                case 11000:
                    // Type 30 creates a node whose factory id is the header flag, while type 11000
                    // always uses id 11000.
                    node2 = readEmbeddedObject(reader, document, container2, limit, 11000);
                    continue;
                case 3500:
                    // Type 3500 sets the page width directly from a short in the entry.
                    document.setPageWidth(reader.readShort());
                    continue;
                case 19130:
                    frame.setWidth(reader.readCoordinate(document.getColorDepth()));
                    frame.setHeight(reader.readCoordinate(document.getColorDepth()));
                    continue;
            }
        }
        // The cast node is the same object as frame. Line fields are applied only when at least
        // one of them was set.
        applyMargins(lineCount, bullet, lineIndex, lineLevel, (Frame)node);
        if (!document.isPreserveUnknown()) {
            // The clip index goes only to the last embedded node, and only if that node is a
            // ComponentBase.
            if (clipIndex != 0 && node2 instanceof ComponentBase)
                ((ComponentBase)node2).setClipId(clipIndex);
            short pageWidth = document.getPageWidth();
            // A nonzero page width selects a layer frame in the root's layer map. The record's
            // node is inserted first into an existing layer frame, or placed in a new layer frame
            // stored under that width. Either way, the frame is locked.
            if (pageWidth != 0) {
                SortedMap base = document.getRootNode().getLayerMap();
                if (base.containsKey(pageWidth)) {
                    Frame frame2 = (Frame) base.get(pageWidth);
                    frame2.getChildren().insertItem(0, node);
                } else {
                    Frame frame2 = new Frame();
                    frame2.getChildren().addItem(node);
                    base.put(pageWidth, frame2);
                }
                frame.setLocked(true);
            }
        }
        // Leaves the stream at the record end given by limit, however far the entry reads went.
        stream2.seek(start + limit, 0);
    }

    /**
     * Builds one transform matrix and sets it as the frame's path, for versions below 400 only.
     * From 300, it follows an offset read 10 bytes in, relative to the entry start, then reads
     * four doubles and two integer translations in thousandths. Before 300, it adds translations
     * in thousandths to a base point, so bx 5 and a stored 2000 give dx 7.
     */
    private static void readBezier(RecordReader reader, CdrDocument2 document, Frame frame) {
        if (document.getVersion() >= 400)
            return;
        GraphicsState c;
        double m11, m12, m21, m22, dx, dy;
        if (document.getVersion() >= 300) {
            long start = reader.getStream().getPosition();
            reader.getStream().seek(10L, 1);
            int offset = reader.readSizedInt(document.getColorDepth());
            reader.getStream().seek(start + offset, 0);
            m11 = reader.readDouble();
            m12 = reader.readDouble();
            dx = reader.readInt() / 1000.0D;
            m21 = reader.readDouble();
            m22 = reader.readDouble();
            dy = reader.readInt() / 1000.0D;
        } else {
            double bx = reader.readCoordinate(document.getColorDepth());
            double by = reader.readCoordinate(document.getColorDepth());
            m11 = reader.readDouble();
            m12 = reader.readDouble();
            dx = bx + reader.readDouble() / 1000.0D;
            m21 = reader.readDouble();
            m22 = reader.readDouble();
            dy = by + reader.readDouble() / 1000.0D;
        }
        c = new GraphicsState();
        c.setPoints(new ObjectList<Matrix2>());
        c.getPoints().addItem(new Matrix2((float)m11, (float)m12, (float)m21, (float)m22, (float)dx, (float)dy));
        frame.setPath(c);
    }

    /**
     * Does nothing when line count, line index and level are all zero; a bullet value alone does
     * not trigger the update.
     */
    private static void applyMargins(int lineCount, int bullet, int lineIndex, int lineLevel, Frame frame) {
        if (lineCount == 0 && lineIndex == 0 && lineLevel == 0)
            return;
        frame.setLineCount(lineCount);
        frame.setLineIndex(bullet);
        frame.setMarker(lineIndex);
        frame.setLevel(lineLevel);
    }

    /**
     * Asks the document's factory for a node by id. A created node joins the container's document,
     * and if HandlerMap has a handler for it, that handler parses it with the limit as its size
     * and the node is added to the container. A node with no handler is returned but not added.
     */
    private static Node2 readEmbeddedObject(RecordReader reader, CdrDocument2 document, Container2 container, int limit, int id) {
        Node2 node = document.getObjectFactory().createNode(id);
        if (node != null) {
            node.setDocument(container.getDocument());
            RecordHandler deserializer = HandlerMap.getHandler(node);
            if (deserializer != null) {
                deserializer.dispatch(reader, document, node, limit);
                container.addChild(node);
            }
        }
        return node;
    }
}
