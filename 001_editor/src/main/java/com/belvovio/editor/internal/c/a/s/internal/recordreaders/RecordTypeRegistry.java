/*
 * Maps a record's 16-bit type code to the reader that parses that record's body. A static table is
 * filled once when the class loads. forType looks a code up in that table and falls back to a
 * single seek handler for any code the table lacks. RecordArrayReader calls forType with the type
 * taken from each record header, so supporting a new record kind takes one more entry here.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordreaders;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.BeginContainerNoParamsRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.BeginContainerRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.ClearRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.CommentRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawArcRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawBeziersRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawClosedCurveRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawCurveRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawDriverStringRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawEllipseRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawImagePointsRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawImageRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawLinesRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawPathRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawPieRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawRectsRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.DrawStringRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.EndContainerRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.EndOfFileRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.FillClosedCurveRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.FillEllipseRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.FillPathRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.FillPieRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.FillPolygonRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.FillRectsRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.FillRegionRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.GetDcRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.HeaderRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.MultiplyWorldTransformRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.ObjectRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.OffsetClipRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.ResetClipRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.ResetWorldTransformRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.RestoreRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.RotateWorldTransformRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SaveRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.ScaleWorldTransformRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.handlers4.SeekHandler;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SerializableObjectRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetAntiAliasModeRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetClipPathRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetClipRectRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetClipRegionRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetCompositingModeRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetCompositingQualityRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetInterpolationModeRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetPageTransformRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetPixelOffsetModeRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetRenderingOriginRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetTextContrastRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetTextRenderingHintRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetTsClipRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetTsGraphicsRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.SetWorldTransformRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfplusreaders.TranslateWorldTransformRecordReader;

public class RecordTypeRegistry {
    /**
     * Keys are Short values built from the short literals below, and forType boxes its short
     * argument the same way before looking it up. One reader instance serves every record of its
     * type for the life of the class, so anything a reader keeps in its own fields carries over
     * from one record to the next.
     */
    private static final Dictionary<Short, RecordReader> registry = new Dictionary<>();
    /**
     * Shared fallback returned for every code with no entry, so forType always hands back some
     * reader and every record, known or not, is passed through one.
     */
    private static final SeekHandler unknownRecord = new SeekHandler();

    static {
        // Runs once at class load, before the first forType call can read the table. Every code
        // here lies between 0x4001 and 0x403A, so the (short) casts keep each value unchanged and
        // positive. Entries are not in numeric order, but each code appears only once, so no entry
        // replaces another and the order has no effect on lookup. Codes 0x4005 to 0x4007 have no
        // entry and resolve to the seek handler.
        registry.addItem((short)0x4035, new OffsetClipRecordReader());
        registry.addItem((short)0x4031, new ResetClipRecordReader());
        registry.addItem((short)0x4033, new SetClipPathRecordReader());
        registry.addItem((short)0x4032, new SetClipRectRecordReader());
        registry.addItem((short)0x4034, new SetClipRegionRecordReader());
        registry.addItem((short)0x4003, new CommentRecordReader());
        registry.addItem((short)0x4002, new EndOfFileRecordReader());
        registry.addItem((short)0x4004, new GetDcRecordReader());
        registry.addItem((short)0x4001, new HeaderRecordReader());
        registry.addItem((short)0x4009, new ClearRecordReader());
        registry.addItem((short)0x4012, new DrawArcRecordReader());
        registry.addItem((short)0x4019, new DrawBeziersRecordReader());
        registry.addItem((short)0x4017, new DrawClosedCurveRecordReader());
        registry.addItem((short)0x4018, new DrawCurveRecordReader());
        registry.addItem((short)0x4036, new DrawDriverStringRecordReader());
        registry.addItem((short)0x400F, new DrawEllipseRecordReader());
        registry.addItem((short)0x401A, new DrawImageRecordReader());
        registry.addItem((short)0x401B, new DrawImagePointsRecordReader());
        registry.addItem((short)0x400D, new DrawLinesRecordReader());
        registry.addItem((short)0x4015, new DrawPathRecordReader());
        registry.addItem((short)0x4011, new DrawPieRecordReader());
        registry.addItem((short)0x400B, new DrawRectsRecordReader());
        registry.addItem((short)0x401C, new DrawStringRecordReader());
        registry.addItem((short)0x4016, new FillClosedCurveRecordReader());
        registry.addItem((short)0x400E, new FillEllipseRecordReader());
        registry.addItem((short)0x4014, new FillPathRecordReader());
        registry.addItem((short)0x4010, new FillPieRecordReader());
        registry.addItem((short)0x400C, new FillPolygonRecordReader());
        registry.addItem((short)0x400A, new FillRectsRecordReader());
        registry.addItem((short)0x4013, new FillRegionRecordReader());
        registry.addItem((short)0x4008, new ObjectRecordReader());
        // 0x4038 is registered but 0x4037 is not, so a record of type 0x4037 goes to the seek
        // handler.
        registry.addItem((short)0x4038, new SerializableObjectRecordReader());
        registry.addItem((short)0x401E, new SetAntiAliasModeRecordReader());
        registry.addItem((short)0x4023, new SetCompositingModeRecordReader());
        registry.addItem((short)0x4024, new SetCompositingQualityRecordReader());
        registry.addItem((short)0x4021, new SetInterpolationModeRecordReader());
        registry.addItem((short)0x4022, new SetPixelOffsetModeRecordReader());
        registry.addItem((short)0x401D, new SetRenderingOriginRecordReader());
        registry.addItem((short)0x4020, new SetTextContrastRecordReader());
        registry.addItem((short)0x401F, new SetTextRenderingHintRecordReader());
        registry.addItem((short)0x4027, new BeginContainerRecordReader());
        registry.addItem((short)0x4028, new BeginContainerNoParamsRecordReader());
        registry.addItem((short)0x4029, new EndContainerRecordReader());
        registry.addItem((short)0x4026, new RestoreRecordReader());
        registry.addItem((short)0x4025, new SaveRecordReader());
        registry.addItem((short)0x403A, new SetTsClipRecordReader());
        registry.addItem((short)0x4039, new SetTsGraphicsRecordReader());
        registry.addItem((short)0x402C, new MultiplyWorldTransformRecordReader());
        registry.addItem((short)0x402B, new ResetWorldTransformRecordReader());
        registry.addItem((short)0x402F, new RotateWorldTransformRecordReader());
        registry.addItem((short)0x402E, new ScaleWorldTransformRecordReader());
        registry.addItem((short)0x4030, new SetPageTransformRecordReader());
        registry.addItem((short)0x402A, new SetWorldTransformRecordReader());
        registry.addItem((short)0x402D, new TranslateWorldTransformRecordReader());
    }

    /**
     * Returns the reader registered for type, or the shared seek handler when there is none. In
     * RecordArrayReader the argument is the type set by RecordReader.readRecord, which narrows an
     * unsigned 16-bit field to short; a raw value above 0x7FFF turns negative under that cast
     * (0x8001 becomes -32767) and matches no key here. A code of 0x4035 returns the same
     * registered instance on every call.
     */
    public static RecordReader forType(short type)
    {
        // The default is set first, so a miss needs no else branch and the method never returns
        // null.
        RecordReader val = unknownRecord;
        // containsKey is checked before get_Item, so the table is never asked for a key it does
        // not hold.
        if (registry.containsKey(type))
        {
            val = registry.get_Item(type);
        }

        return val;
    }
}
