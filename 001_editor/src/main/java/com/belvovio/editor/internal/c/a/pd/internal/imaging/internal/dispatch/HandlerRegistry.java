/*
 * Resolves a short record type code to the object that processes that record. A static initializer
 * fills a shared map once, when the class is first used, and getHandler reads that map on every
 * lookup. getHandler returns the mapped entry or, when there is none, one shared fallback
 * instance, so callers never receive null. Every record with a given code gets the same handler
 * object back, and lookups never create handlers. Nothing in this class adds or removes entries
 * after initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dispatch;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4008Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4035Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4031Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4033Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4032Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4034Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4023Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4024Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.ByteStateHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4030Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4022Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record401DHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4020Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record401FHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record402AHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record402DHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4028Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4027Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4009Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4012Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4019Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawPathHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawPolyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawStringHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record400FHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawPathGlyphsHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.FillPolygonHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record400DHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4015Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawStringHandler2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record400BHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawStringWithFontHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4029Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record402BHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawPolygonHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record400EHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.SetBrushHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawImageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawPolylineHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.DrawLinesHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.SetPenHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4001Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record402CHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.SetClipHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record402FHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record4025Handler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record402EHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.Record401EHandler;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps record type codes to their handlers; unknown codes get a default handler.
 */
public class HandlerRegistry {
    /**
     * Keys are boxed Short values, so a lookup matches by numeric value. The map holds one handler
     * instance per code, created here and reused for the lifetime of the class, so any state a
     * handler keeps is shared by every record of that code. The map is private and mutable, and
     * the only writes to it are the puts in the static block below.
     */
    private static Map<Short, RecordHandler> handlers = new HashMap<>();
    /**
     * Single instance returned for every code absent from the map, so all unknown records share
     * this one object and any state it keeps.
     */
    private static DefaultHandler fallbackHandler = new DefaultHandler();

    static {
        // The 48 puts cover 0x4001 and every code from 0x4008 through 0x4036, with no gaps and no
        // repeats, so their order does not matter. Codes 0x4002 to 0x4007, and any code outside
        // these, reach the fallback. Each value fits in a positive short, so the cast keeps it
        // unchanged; for example, 0x4035 stays 16437. A second put for a code already present
        // would silently replace the earlier handler.
        handlers.put((short) 0x4035, new Record4035Handler());
        handlers.put((short) 0x4031, new Record4031Handler());
        handlers.put((short) 0x4033, new Record4033Handler());
        handlers.put((short) 0x4032, new Record4032Handler());
        handlers.put((short) 0x4034, new Record4034Handler());
        handlers.put((short) 0x4001, new Record4001Handler());
        handlers.put((short) 0x4009, new Record4009Handler());
        handlers.put((short) 0x4012, new Record4012Handler());
        handlers.put((short) 0x4019, new Record4019Handler());
        handlers.put((short) 0x4017, new DrawPathHandler());
        handlers.put((short) 0x4018, new DrawPolyHandler());
        handlers.put((short) 0x4036, new DrawStringHandler());
        handlers.put((short) 0x400F, new Record400FHandler());
        handlers.put((short) 0x401A, new FillPolygonHandler());
        handlers.put((short) 0x401B, new DrawPathGlyphsHandler());
        handlers.put((short) 0x400D, new Record400DHandler());
        handlers.put((short) 0x4015, new Record4015Handler());
        handlers.put((short) 0x4011, new DrawStringHandler2());
        handlers.put((short) 0x400B, new Record400BHandler());
        handlers.put((short) 0x401C, new DrawStringWithFontHandler());
        handlers.put((short) 0x4016, new DrawPolygonHandler());
        handlers.put((short) 0x400E, new Record400EHandler());
        handlers.put((short) 0x4014, new SetBrushHandler());
        handlers.put((short) 0x4010, new DrawImageHandler());
        handlers.put((short) 0x400C, new DrawPolylineHandler());
        handlers.put((short) 0x400A, new DrawLinesHandler());
        handlers.put((short) 0x4013, new SetPenHandler());
        handlers.put((short) 0x4008, new Record4008Handler());
        handlers.put((short) 0x401E, new Record401EHandler());
        handlers.put((short) 0x4023, new Record4023Handler());
        handlers.put((short) 0x4024, new Record4024Handler());
        handlers.put((short) 0x4021, new ByteStateHandler());
        handlers.put((short) 0x4022, new Record4022Handler());
        handlers.put((short) 0x401D, new Record401DHandler());
        handlers.put((short) 0x4020, new Record4020Handler());
        handlers.put((short) 0x401F, new Record401FHandler());
        handlers.put((short) 0x4027, new Record4027Handler());
        handlers.put((short) 0x4028, new Record4028Handler());
        handlers.put((short) 0x4029, new Record4029Handler());
        handlers.put((short) 0x4026, new SetClipHandler());
        handlers.put((short) 0x4025, new Record4025Handler());
        handlers.put((short) 0x402C, new Record402CHandler());
        handlers.put((short) 0x402B, new Record402BHandler());
        handlers.put((short) 0x402F, new Record402FHandler());
        handlers.put((short) 0x402E, new Record402EHandler());
        handlers.put((short) 0x4030, new Record4030Handler());
        handlers.put((short) 0x402A, new Record402AHandler());
        // Last registration. A new code needs a put here and an import above, or its records go to
        // the fallback.
        handlers.put((short) 0x402D, new Record402DHandler());
    }

    /**
     * Takes the code as a short, so a caller holding an int read from the stream must cast it
     * first, and the short is autoboxed to Short for the map lookup. A code that arrives as a
     * negative short, for example (short) 0xC001, is a different key from any registered here and
     * gets the fallback.
     */
    public static RecordHandler getHandler(short code) {
        // HashMap.get returns null when the code has no entry.
        RecordHandler handler = handlers.get(code);
        // Null can only mean absence, because no null value is ever put. For example, 0x4017
        // returns the DrawPathHandler instance, while 0x4005 returns fallbackHandler.
        return handler != null ? handler : fallbackHandler;
    }
}
