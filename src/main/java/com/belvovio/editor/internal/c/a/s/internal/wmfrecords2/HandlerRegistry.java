/*
 * Maps record ids to the RecordHandler that writes that record kind; the map is filled once in a
 * static initializer and read through getHandler. Callers look up a handler by id and then call
 * its execute, which writes the byte count before the fields specific to that kind. Ids without an
 * entry share a single LongValueHandler, so every lookup returns a handler. The map is private and
 * only the static block adds to it, so it does not change after class initialisation.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class HandlerRegistry {
    /**
     * Keyed by record id. Each handler instance is created once here and reused for every record
     * with that id, so handlers must not keep per-record state.
     */
    private static final Dictionary<Integer, RecordHandler> handlers = new Dictionary<>();
    /**
     * Returned for any id not in handlers. It casts the node to BufferRecord, so an unregistered
     * id with any other node type fails with ClassCastException.
     */
    private static final LongValueHandler defaultHandler = new LongValueHandler();

    static {
        handlers.addItem(0x0002, new SkipOperandA());
        handlers.addItem(0x1000, new SeekClipHandler());
        handlers.addItem(0x1017, new ValueHandler());
        handlers.addItem(0x1018, new DoubleValueHandler());
        handlers.addItem(0x1001, new MaskValueHandler());
        handlers.addItem(0x1010, new SeekTextEscapeHandler());
        handlers.addItem(0x0202, new SeekEscapeHandler());
        handlers.addItem(0x100F, new SkipOperandD());
        handlers.addItem(0x0019, new TwoPointHandler());
        handlers.addItem(0x1014, new ExtTextOutHandler());
        handlers.addItem(0x1002, new EndPathEscapeHandler());
        handlers.addItem(0x000B, new EndDocEscapeHandler());
        handlers.addItem(0x0021, new WordCountHandler());
        handlers.addItem(0x0200, new SkipOperandC());
        handlers.addItem(0x0005, new HeaderHandler());
        handlers.addItem(0x002A, new SeekRegionHandler());
        handlers.addItem(0x0100, new SeekPayloadHandler());
        handlers.addItem(0x0201, new SeekCharHandler());
        handlers.addItem(0x0102, new SkipOperandE());
        handlers.addItem(0x000C, new SkipOperandB());
        handlers.addItem(0x000D, new SeekBitmapHandler());
        handlers.addItem(0x1019, new WordValueHandler());
        handlers.addItem(0x000E, new SeekPolygonHandler());
        handlers.addItem(0x000F, new WmfEmfEscapeHandler());
        handlers.addItem(0x0801, new SeekDocHandler());
        handlers.addItem(0x0001, new SeekFallbackHandler());
        handlers.addItem(0x0003, new SeekFontHandler());
        handlers.addItem(0x0013, new NumberOperator());
        handlers.addItem(0x0025, new ShortValueHandler());
        handlers.addItem(0x1015, new StringOperator());
        handlers.addItem(0x0026, new SeekRecordHandler());
        handlers.addItem(0x1016, new BooleanOperator());
        handlers.addItem(0x1013, new RealOperator());
        handlers.addItem(0x100E, new SeekDibHandler());
        handlers.addItem(0x0C01, new SeekBrushHandler());
        handlers.addItem(0x0008, new UnsignedOperator());
        handlers.addItem(0x0004, new ByteValueHandler());
        handlers.addItem(0x0011, new WordFieldHandler());
        handlers.addItem(0x0015, new NameOperator());
        handlers.addItem(0x0016, new IntValueHandler());
        handlers.addItem(0x0017, new IndexValueHandler());
        handlers.addItem(0x11D8, new BitmapSizeHandler());
        handlers.addItem(0x000A, new BytesHandler());
    }

    // Unregistered ids fall back to the default handler.
    public static RecordHandler getHandler(int recordId) {
        // For example, 0x0019 finds TwoPointHandler, while 0x0000 has no entry and keeps this
        // default.
        RecordHandler handler = defaultHandler;
        if (handlers.containsKey(recordId))
            handler = handlers.get_Item(recordId);
        return handler;
    }

}
