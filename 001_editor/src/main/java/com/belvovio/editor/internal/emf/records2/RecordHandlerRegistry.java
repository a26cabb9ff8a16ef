/*
 * Maps short record-type codes to command handlers through a static table filled once when the
 * class loads. Lookups return the matching handler, or one shared default handler when the code is
 * absent, so callers never get null. Every code gets one handler instance, created during class
 * initialization, and the same instance is returned on every lookup. The JVM runs the static block
 * once before any lookup, so the map is fully filled before findRecordHandler can read it.
 */
package com.belvovio.editor.internal.emf.records2;

import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawCurveOp;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawEllipseHandler;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawGlyphRunOp;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawImageHandler;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawLinesHandler;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawLinesOp;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawPathHandler;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawPenHandler;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawRectHandler;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawRectsHandler;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawTextHandler;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.DrawTextOp;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16385;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16392;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16393;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16395;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16397;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16399;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16401;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16402;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16405;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16407;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16409;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16413;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16414;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16415;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16416;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16418;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16419;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16421;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16422;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16423;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16424;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16425;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16426;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16427;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16428;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16429;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16430;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16431;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16433;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16434;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16435;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16436;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds.RecordOp16437;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.SetFloatPairOp;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.SetIndexOp;
import com.belvovio.editor.internal.c.a.i.internal.drawcmds.SetUnsignedByteOp;

import java.util.HashMap;
import java.util.Map;

/**
 * Record handlers registry.
 */
public class RecordHandlerRegistry
{
    
    /**
     * Keys are boxed Short values. A lookup must use a short so that autoboxing gives an equal
     * Short; the int 16385 boxed to Integer would never match.
     */
    private static Map<Short, CommandHandler> handlers = new HashMap<Short, CommandHandler>();
    
    /**
     * One instance serves every code missing from the map.
     */
    private static DefaultCommandHandler defaultHandler = new DefaultCommandHandler();
    
    /**
     * The block registers 48 distinct codes: 16385, plus every value from 16392 through 16438. All
     * keys differ, so no put replaces another, and the order of the puts has no effect on lookups.
     */
    static
    {
        // Each cast fits, since every code here is below Short.MAX_VALUE, 32767, so no key wraps
        // to a negative short.
        handlers.put((short) 16437, new RecordOp16437());
        handlers.put((short) 16433, new RecordOp16433());
        handlers.put((short) 16435, new RecordOp16435());
        handlers.put((short) 16434, new RecordOp16434());
        handlers.put((short) 16436, new RecordOp16436());
        // 16385 stands alone; the codes 16386 through 16391 have no entry and go to the default
        // handler.
        handlers.put((short) 16385, new RecordOp16385());
        handlers.put((short) 16393, new RecordOp16393());
        handlers.put((short) 16402, new RecordOp16402());
        handlers.put((short) 16409, new RecordOp16409());
        handlers.put((short) 16407, new RecordOp16407());
        // Codes in this table use both RecordOp-numbered classes and named handler classes. For
        // each numbered class, the number in its name equals the code it is registered under.
        handlers.put((short) 16408, new DrawGlyphRunOp());
        handlers.put((short) 16438, new DrawTextOp());
        handlers.put((short) 16399, new RecordOp16399());
        handlers.put((short) 16410, new DrawLinesOp());
        handlers.put((short) 16411, new DrawCurveOp());
        handlers.put((short) 16397, new RecordOp16397());
        handlers.put((short) 16405, new RecordOp16405());
        handlers.put((short) 16401, new RecordOp16401());
        handlers.put((short) 16395, new RecordOp16395());
        // Codes 16394 through 16406 that are not given numbered classes map to the named draw
        // handlers here, one class per code.
        handlers.put((short) 16412, new DrawTextHandler());
        handlers.put((short) 16406, new DrawPathHandler());
        handlers.put((short) 16398, new DrawRectHandler());
        handlers.put((short) 16404, new DrawImageHandler());
        handlers.put((short) 16400, new DrawEllipseHandler());
        handlers.put((short) 16396, new DrawLinesHandler());
        handlers.put((short) 16394, new DrawRectsHandler());
        handlers.put((short) 16403, new DrawPenHandler());
        handlers.put((short) 16392, new RecordOp16392());
        handlers.put((short) 16414, new RecordOp16414());
        handlers.put((short) 16419, new RecordOp16419());
        // 16417, 16420 and 16432 are the only codes served by the setter-style operation classes.
        handlers.put((short) 16420, new SetIndexOp());
        handlers.put((short) 16417, new SetUnsignedByteOp());
        handlers.put((short) 16418, new RecordOp16418());
        handlers.put((short) 16413, new RecordOp16413());
        handlers.put((short) 16416, new RecordOp16416());
        handlers.put((short) 16415, new RecordOp16415());
        handlers.put((short) 16423, new RecordOp16423());
        handlers.put((short) 16424, new RecordOp16424());
        handlers.put((short) 16425, new RecordOp16425());
        handlers.put((short) 16422, new RecordOp16422());
        handlers.put((short) 16421, new RecordOp16421());
        handlers.put((short) 16428, new RecordOp16428());
        handlers.put((short) 16427, new RecordOp16427());
        handlers.put((short) 16431, new RecordOp16431());
        handlers.put((short) 16430, new RecordOp16430());
        handlers.put((short) 16432, new SetFloatPairOp());
        handlers.put((short) 16426, new RecordOp16426());
        handlers.put((short) 16429, new RecordOp16429());
    }
    
    /**
     * The lookup takes constant expected time and never returns null.
     */
    public static CommandHandler findRecordHandler(short recordType)
    {
        CommandHandler result = handlers.get(recordType);
        // For example, 16391 has no entry, so the default handler is returned, while 16392 returns
        // its RecordOp16392 instance.
        return result != null ? result : defaultHandler;
    }
    
}
