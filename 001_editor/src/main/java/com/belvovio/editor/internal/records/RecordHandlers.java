/*
 * Maps record type codes to the shared writer object that serializes a record body of that type,
 * so callers pick a writer with one static lookup. The static block fills one dictionary once,
 * when the class is loaded, and getHandler only reads it afterwards. RecordStreamWriter calls
 * getHandler for each record after writing that record's header, then hands the body to the
 * returned writer. Codes not in the table get the single SeekRecordWriter instance instead of a
 * failure, so every lookup returns a writer.
 */
package com.belvovio.editor.internal.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ArrayRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ArrayRefTypedWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ArrayRefVariantWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ArrayRefWithFlagWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ArrayRefWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.BeginContainerNoParamsRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.BeginContainerRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.BlankFieldWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ClearRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.CommentRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ConditionalBlockWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ConditionalValueWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.DrawArcRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.DrawBeziersRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.DrawDriverStringRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.DrawImagePointsRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.DrawStringRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.DualStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.EmptyNodeWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ExtendedHeaderWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.FillEllipseRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.FillPathRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.FillPieRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.IgnoredRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ListBlockWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.MultiplyWorldTransformRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.NullBodyWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.NullRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ObjectRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.OffsetClipRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.OffsetWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.PairedRefWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.PassThroughWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.PlaceholderWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ReferenceRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ReservedRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ReservedSlotWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.RotateWorldTransformRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SaveRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ScaleWorldTransformRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SeekRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SerializableObjectRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SetClipRectRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SetCompositingQualityRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SetWorldTransformRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SizedArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SkipRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.SkippedEntryWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.TranslateWorldTransformRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.UnsignedLongWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.UnsignedPairWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.UnsignedRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.UnsignedSizedArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.UnsignedTrailerWriter;
import com.belvovio.editor.internal.c.a.s.internal.elementwriters.ZeroRecordWriter;

/**
 * Every member that does work is static, so all callers and all threads share one table. A writer
 * registered here is reused for each record of its type, so any field a writer keeps lives on from
 * one record to the next.
 */
public class RecordHandlers {

    /**
     * Keyed by the boxed record type. getHandler's short argument is boxed to Short for lookups,
     * and Short compares by value, so any equal code finds the entry. The table holds 54 entries,
     * one per distinct code, and none is repeated.
     */
    private static final Dictionary<Short, RecordSerializer> handlers = new Dictionary<Short, RecordSerializer>();
    /**
     * This one instance is returned for every unregistered code. That includes the gaps 0x4005 to
     * 0x4007 and 0x4037 inside the registered range, and any code below 0x4001 or above 0x403A.
     */
    private static final SeekRecordWriter defaultHandler = new SeekRecordWriter();
    static {
        // Entries are not in numeric order, and the order does not matter because each code is
        // added once and looked up by key. Every code here is below 0x7FFF, so the (short) cast
        // keeps its value; for example, 0x4035 stays 16437.
        handlers.addItem((short)0x4035, new OffsetClipRecordWriter() );
        handlers.addItem((short)0x4031, new NullRecordWriter());
        handlers.addItem((short)0x4033, new ZeroRecordWriter() );
        handlers.addItem((short)0x4032, new SetClipRectRecordWriter() );
        handlers.addItem((short)0x4034, new BlankFieldWriter() );
        handlers.addItem((short)0x4003, new CommentRecordWriter() );
        handlers.addItem((short)0x4002, new NullBodyWriter() );
        handlers.addItem((short)0x4004, new PassThroughWriter() );
        // Codes 0x4001 to 0x4004 are the lowest registered ones; the next registered code is
        // 0x4008.
        handlers.addItem((short)0x4001, new ReferenceRecordWriter()  );
        handlers.addItem((short)0x4009, new ClearRecordWriter() );
        handlers.addItem((short)0x4012, new DrawArcRecordWriter() );
        handlers.addItem((short)0x4019, new DrawBeziersRecordWriter() );
        handlers.addItem((short)0x4017, new ArrayRefVariantWriter() );
        handlers.addItem((short)0x4018, new ListBlockWriter() );
        // 0x4036 ends the unbroken run that starts at 0x4008; 0x4037 has no entry and falls back
        // to the default writer.
        handlers.addItem((short)0x4036, new DrawDriverStringRecordWriter() );
        handlers.addItem((short)0x400F, new ConditionalBlockWriter() );
        handlers.addItem((short)0x401A, new DualStreamWriter() );
        handlers.addItem((short)0x401B, new DrawImagePointsRecordWriter() );
        handlers.addItem((short)0x400D, new ArrayRefTypedWriter() );
        handlers.addItem((short)0x4015, new UnsignedTrailerWriter() );
        handlers.addItem((short)0x4011, new PairedRefWriter() );
        handlers.addItem((short)0x400B, new SizedArrayWriter() );
        handlers.addItem((short)0x401C, new DrawStringRecordWriter() );
        handlers.addItem((short)0x4016, new ArrayRefWriter() );
        handlers.addItem((short)0x400E, new FillEllipseRecordWriter() );
        handlers.addItem((short)0x4014, new FillPathRecordWriter() );
        handlers.addItem((short)0x4010, new FillPieRecordWriter() );
        handlers.addItem((short)0x400C, new ArrayRefWithFlagWriter() );
        handlers.addItem((short)0x400A, new UnsignedSizedArrayWriter() );
        handlers.addItem((short)0x4013, new OffsetWriter() );
        handlers.addItem((short)0x4008, new ObjectRecordWriter() );
        handlers.addItem((short)0x4038, new SerializableObjectRecordWriter() );
        handlers.addItem((short)0x401E, new ReservedRecordWriter() );
        handlers.addItem((short)0x4023, new SkippedEntryWriter() );
        handlers.addItem((short)0x4024, new SetCompositingQualityRecordWriter() );
        handlers.addItem((short)0x4021, new ReservedSlotWriter() );
        handlers.addItem((short)0x4022, new IgnoredRecordWriter() );
        handlers.addItem((short)0x401D, new UnsignedPairWriter() );
        handlers.addItem((short)0x4020, new SkipRecordWriter() );
        handlers.addItem((short)0x401F, new PlaceholderWriter() );
        handlers.addItem((short)0x4027, new BeginContainerRecordWriter() );
        handlers.addItem((short)0x4028, new BeginContainerNoParamsRecordWriter() );
        handlers.addItem((short)0x4029, new UnsignedRecordWriter() );
        handlers.addItem((short)0x4026, new UnsignedLongWriter() );
        handlers.addItem((short)0x4025, new SaveRecordWriter() );
        // 0x403A is the highest registered code, so anything above it uses the default writer.
        handlers.addItem((short)0x403A, new ArrayRecordWriter() );
        handlers.addItem((short)0x4039, new ExtendedHeaderWriter() );
        handlers.addItem((short)0x402C, new MultiplyWorldTransformRecordWriter() );
        handlers.addItem((short)0x402B, new EmptyNodeWriter() );
        handlers.addItem((short)0x402F, new RotateWorldTransformRecordWriter() );
        handlers.addItem((short)0x402E, new ScaleWorldTransformRecordWriter() );
        handlers.addItem((short)0x4030, new ConditionalValueWriter() );
        handlers.addItem((short)0x402A, new SetWorldTransformRecordWriter() );
        handlers.addItem((short)0x402D, new TranslateWorldTransformRecordWriter() );

    }

    /**
     * Holds no state, and no instance is needed to use getHandler, because the static table is
     * already filled when the class loads.
     */
    public RecordHandlers() {
    }

    // Record types without a registered handler fall back to the default handler.
    public static RecordSerializer getHandler(short recordtype) {
        // Starting from the default means a miss needs no else branch; for example,
        // getHandler((short)0x4037) finds no key and returns defaultHandler unchanged.
        RecordSerializer handler = defaultHandler;
        // Checking containsKey first means get_Item is only asked for a key known to be present,
        // at the cost of two lookups for each registered code.
        if (handlers.containsKey(recordtype)) {
            handler = handlers.get_Item(recordtype);
        }
        // Never null for any code, since the default and every registered value are all created in
        // this class.
        return handler;
    }

}
