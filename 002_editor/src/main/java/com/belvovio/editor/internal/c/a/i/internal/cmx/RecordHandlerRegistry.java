/*
 * Holds a fixed table that maps 32-bit record tags to reader types, filled once in the
 * constructor, and builds a RecordReader for a tag on request. CmxImageLoader creates one registry
 * per decode and calls createHandler for every tag it reads, including each candidate while it
 * scans past unknown bytes. A null result is therefore the normal signal for an unknown tag.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmx;

import com.belvovio.editor.internal.cmx.records.ChunkSkipReader;
import com.belvovio.editor.internal.cmx.records.EightByteSkipReader;
import com.belvovio.editor.internal.cmx.records.EightByteStubReader;
import com.belvovio.editor.internal.cmx.records.EntryListReader;
import com.belvovio.editor.internal.cmx.records.HeaderInfoReader;
import com.belvovio.editor.internal.cmx.records.HeaderSkipReader;
import com.belvovio.editor.internal.cmx.records.OutlineFillReader;
import com.belvovio.editor.internal.cmx.records.PaletteRecord;
import com.belvovio.editor.internal.cmx.records.PathPointsReader;
import com.belvovio.editor.internal.cmx.records.PathSpecReader;
import com.belvovio.editor.internal.cmx.records.RasterImageReader;
import com.belvovio.editor.internal.cmx.records.RecordReader;
import com.belvovio.editor.internal.cmx.records.SevenByteSkipReader;
import com.belvovio.editor.internal.cmx.records.SignatureFlagReader;
import com.belvovio.editor.internal.cmx.records.TableEntryReader;
import com.belvovio.editor.internal.c.a.i.internal.collections.KeyedRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.runtime.Activator;
import com.belvovio.editor.internal.c.a.i.internal.runtime.ActivatorHandle;

/**
 * Maps 32-bit record tags to record reader types and creates readers for them.
 */
public class RecordHandlerRegistry {

    /**
     * Keys are tags as produced by DataReader.readInt32; values are the type handles passed to
     * Activator.
     */
    private final KeyedRegistry<ActivatorHandle> handlerTypes;

    public RecordHandlerRegistry() {
        this.handlerTypes = new KeyedRegistry<>();

        // Fourteen distinct tags are registered. Any other tag makes createHandler return null,
        // which starts the resync scan in CmxImageLoader.
        this.handlerTypes.add(1296647253, TypeHelper.typeOf(PaletteRecord.class));
        this.handlerTypes.add(1297434708, TypeHelper.typeOf(SevenByteSkipReader.class));
        this.handlerTypes.add(1498698563, TypeHelper.typeOf(HeaderSkipReader.class));
        this.handlerTypes.add(559170898, TypeHelper.typeOf(EightByteStubReader.class));
        this.handlerTypes.add(1397900114, TypeHelper.typeOf(EightByteSkipReader.class));
        this.handlerTypes.add(1381258305, TypeHelper.typeOf(OutlineFillReader.class));
        this.handlerTypes.add(1498173264, TypeHelper.typeOf(PathSpecReader.class));
        this.handlerTypes.add(1463898692, TypeHelper.typeOf(SignatureFlagReader.class));
        this.handlerTypes.add(1146113346, TypeHelper.typeOf(RasterImageReader.class));
        this.handlerTypes.add(1096041805, TypeHelper.typeOf(ChunkSkipReader.class));
        this.handlerTypes.add(1701273968, TypeHelper.typeOf(HeaderInfoReader.class));
        this.handlerTypes.add(1953394534, TypeHelper.typeOf(EntryListReader.class));
        this.handlerTypes.add(2020896358, TypeHelper.typeOf(TableEntryReader.class));
        this.handlerTypes.add(1465012801, TypeHelper.typeOf(PathPointsReader.class));
    }

    /**
     * containsKey is checked first, so an unknown tag returns null without calling Activator. A
     * known tag asks Activator for an instance of its type with an empty argument array.
     */
    public final RecordReader createHandler(int tag) {
        if (!this.handlerTypes.containsKey(tag)) {
            return null;
        }

        return (RecordReader) Activator.createInstance(this.handlerTypes.get(tag), new Object[0]);
    }
}
