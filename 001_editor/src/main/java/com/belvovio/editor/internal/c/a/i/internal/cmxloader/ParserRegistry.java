/*
 * Maps four-byte record ids to parser types and builds a new parser instance on each lookup. The
 * reader makes one registry per pass and asks it for a parser at each record start or scan offset.
 * A null result means the id is unknown.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxloader;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.ChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxBitmapChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxCurveChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxEllipseChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxNameChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxObjectChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxPageChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxPaletteChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxPathPointChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxRecordDispatcher;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxStyleChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxTextChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxTransformChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.CmxViewChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.PathRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class ParserRegistry {
    /**
     * Fourteen ids are registered, each to a ManagedType obtained either from
     * AttributeType.fromClass or TypeHelper.typeOf; getParser treats both forms the same way.
     */
    private final Dictionary<Integer, ManagedType> parsersById = new Dictionary<>();

    /**
     * Adding an id here makes the reader's scan stop at it and hand the record to that parser,
     * which then decides the record's length through setDataLength.
     */
    public ParserRegistry() {
        this.parsersById.addItem(Integer.valueOf(1296647253), AttributeType.fromClass(CmxRecordDispatcher.class));
        this.parsersById.addItem(Integer.valueOf(1297434708), TypeHelper.typeOf(CmxPageChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1498698563), TypeHelper.typeOf(CmxCurveChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(559170898), TypeHelper.typeOf(CmxViewChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1397900114), TypeHelper.typeOf(CmxEllipseChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1381258305), AttributeType.fromClass(CmxStyleChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1498173264), AttributeType.fromClass(PathRecordParser.class));
        this.parsersById.addItem(Integer.valueOf(1463898692), TypeHelper.typeOf(CmxTextChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1146113346), AttributeType.fromClass(CmxBitmapChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1096041805), TypeHelper.typeOf(CmxPaletteChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1701273968), TypeHelper.typeOf(CmxTransformChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1953394534), AttributeType.fromClass(CmxNameChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(2020896358), AttributeType.fromClass(CmxObjectChunkParser.class));
        this.parsersById.addItem(Integer.valueOf(1465012801), AttributeType.fromClass(CmxPathPointChunkParser.class));
    }

    /**
     * Instances come from Activator.createInstanceWithArgs with an empty argument array, and each
     * call yields a separate object, so dataLength and chunk type are never carried from one
     * record to the next. During a scan this runs for every candidate offset.
     */
    public final ChunkParser getParser(int chunkType) {
        // containsKey is checked first so that an unknown id returns null, which the reader takes
        // as a cue to scan forward or, when too few bytes remain, to stop.
        if (!this.parsersById.containsKey(Integer.valueOf(chunkType))) {
            return null;
        }
        return (ChunkParser) Activator.createInstanceWithArgs(this.parsersById.get_Item(Integer.valueOf(chunkType)), new Object[0]);
    }
}
