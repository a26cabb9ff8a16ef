/*
 * Maps numeric metafile record types to the record classes that represent them, so that a record
 * can be created from a header and its type found again from an object. A static table is filled
 * once when the class loads. createRecord looks up the header's type and creates an instance of
 * the mapped class through its no-argument constructor, falling back to WmfUntyped for types not
 * in the table. getRecordType goes the other way by scanning the same table for an exact class
 * match. The class cannot be instantiated and holds no state beyond the shared table.
 */
package com.belvovio.editor.internal.metafile.render;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfAnimatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfArc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfChord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateBrushInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePenInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibStrechBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEscape;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExcludeClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtFloodFill;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtTextOut;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFillRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFloodFill;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFrameRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfInvertRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfLineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfOffsetClipRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfOffsetViewPortOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfOffsetWindowOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPaintRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyLine;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRealizePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfResizePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRestoreDc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRoundRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSaveDc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScaleViewportExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScaleWindowExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectClipRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectPalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkColor;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetDibToDev;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetLayout;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetMapMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetMapperFlags;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPalentries;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPixel;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPolyFillMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetRelabs;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetRop2;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetStretchbltMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextAlign;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextCharExtra;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextColor;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextJustification;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetViewportExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetViewportOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfStretchBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfStretchDib;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfTextOut;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfUntyped;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.collections.DecodingStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class WmfRecordRegistry {
    /**
     * The table is keyed by short record type with a record class as the value. It is public and
     * final, but its contents can still be changed by any caller through put, and both lookups
     * read whatever it holds at that moment.
     */
    public static final DecodingStream<Class> recordTypes;

    static {
        // The 70 entries below use 70 different keys and 70 different classes. Because each class
        // appears under one key, the reverse lookup in getRecordType has a single answer for every
        // registered class.
        recordTypes = new DecodingStream<Class>();

        // All keys here are positive and below 0x1000, so the short casts keep their values
        // unchanged.
        recordTypes.put((short) 0x0A32, WmfExtTextOut.class);
        recordTypes.put((short) 0x020C, WmfSetWindowExt.class);
        recordTypes.put((short) 0x020B, WmfSetWindowOrg.class);
        recordTypes.put((short) 0x0103, WmfSetMapMode.class);
        recordTypes.put((short) 0x0102, WmfSetBkMode.class);
        recordTypes.put((short) 0x0106, WmfSetPolyFillMode.class);
        recordTypes.put((short) 0x012e, WmfSetTextAlign.class);
        recordTypes.put((short) 0x0209, WmfSetTextColor.class);
        recordTypes.put((short) 0x0104, WmfSetRop2.class);
        recordTypes.put((short) 0x0626, WmfEscape.class);
        recordTypes.put((short) 0x02fa, WmfCreatePenInDirect.class);
        recordTypes.put((short) 0x02fc, WmfCreateBrushInDirect.class);
        recordTypes.put((short) 0x02fb, WmfCreateFontInDirect.class);
        recordTypes.put((short) 0x0324, WmfPolygon.class);
        recordTypes.put((short) 0x0538, WmfPolyPolygon.class);
        recordTypes.put((short) 0x0325, WmfPolyLine.class);
        recordTypes.put((short) 0x0214, WmfMoveTo.class);
        recordTypes.put((short) 0x0213, WmfLineTo.class);
        recordTypes.put((short) 0x001e, WmfSaveDc.class);
        recordTypes.put((short) 0x0127, WmfRestoreDc.class);
        recordTypes.put((short) 0x0416, WmfIntersectClipRect.class);
        recordTypes.put((short) 0x012d, WmfSelectObject.class);
        recordTypes.put((short) 0x01f0, WmfDeleteObject.class);
        recordTypes.put((short) 0x00f7, WmfCreatePalette.class);
        recordTypes.put((short) 0x0234, WmfSelectPalette.class);
        recordTypes.put((short) 0x0035, WmfRealizePalette.class);
        recordTypes.put((short) 0x0037, WmfSetPalentries.class);
        recordTypes.put((short) 0x020A, WmfSetTextJustification.class);
        recordTypes.put((short) 0x0201, WmfSetBkColor.class);
        recordTypes.put((short) 0x0107, WmfSetStretchbltMode.class);
        // WmfRectangle is the only record class imported from a different package than the rest,
        // and it is registered and looked up the same way.
        recordTypes.put((short) 0x041b, WmfRectangle.class);
        recordTypes.put((short) 0x0418, WmfEllipse.class);
        recordTypes.put((short) 0x0b41, WmfDibStrechBlt.class);
        recordTypes.put((short) 0x012c, WmfSelectClipRegion.class);
        recordTypes.put((short) 0x0108, WmfSetTextCharExtra.class);
        recordTypes.put((short) 0x0139, WmfResizePalette.class);
        recordTypes.put((short) 0x0142, WmfDibCreatePatternBrush.class);
        recordTypes.put((short) 0x0149, WmfSetLayout.class);
        recordTypes.put((short) 0x0211, WmfOffsetViewPortOrg.class);
        recordTypes.put((short) 0x0220, WmfOffsetClipRgn.class);
        recordTypes.put((short) 0x0228, WmfFillRegion.class);
        recordTypes.put((short) 0x0231, WmfSetMapperFlags.class);
        recordTypes.put((short) 0x020D, WmfSetViewportOrg.class);
        recordTypes.put((short) 0x020E, WmfSetViewportExt.class);
        recordTypes.put((short) 0x020F, WmfOffsetWindowOrg.class);
        recordTypes.put((short) 0x0410, WmfScaleWindowExt.class);
        recordTypes.put((short) 0x0412, WmfScaleViewportExt.class);
        recordTypes.put((short) 0x0415, WmfExcludeClipRect.class);
        recordTypes.put((short) 0x0419, WmfFloodFill.class);
        recordTypes.put((short) 0x0429, WmfFrameRegion.class);
        recordTypes.put((short) 0x0436, WmfAnimatePalette.class);
        recordTypes.put((short) 0x0521, WmfTextOut.class);
        recordTypes.put((short) 0x0548, WmfExtFloodFill.class);
        recordTypes.put((short) 0x041F, WmfSetPixel.class);
        recordTypes.put((short) 0x061C, WmfRoundRect.class);
        recordTypes.put((short) 0x061D, WmfPatBlt.class);
        recordTypes.put((short) 0x081A, WmfPie.class);
        recordTypes.put((short) 0x0b23, WmfStretchBlt.class);
        recordTypes.put((short) 0x012a, WmfInvertRegion.class);
        recordTypes.put((short) 0x012b, WmfPaintRegion.class);
        recordTypes.put((short) 0x0817, WmfArc.class);
        recordTypes.put((short) 0x0830, WmfChord.class);
        recordTypes.put((short) 0x0922, WmfBitBlt.class);
        recordTypes.put((short) 0x0d33, WmfSetDibToDev.class);
        recordTypes.put((short) 0x0940, WmfDibBitBlt.class);
        recordTypes.put((short) 0x0F43, WmfStretchDib.class);
        recordTypes.put((short) 0x01f9, WmfCreatePatternBrush.class);
        recordTypes.put((short) 0x06ff, WmfCreateRegion.class);
        recordTypes.put((short) 0x0105, WmfSetRelabs.class);
        // Key zero maps to WmfEof, so a header whose type reads as zero produces that record
        // rather than WmfUntyped.
        recordTypes.put((short) 0x0000, WmfEof.class);
    }

    /**
     * The private constructor blocks instantiation, and all access goes through the static
     * members.
     */
    private WmfRecordRegistry() {
    }

    /**
     * For a header of type 0x0213 this returns a new WmfLineTo, and for a type not in the table it
     * returns a new WmfUntyped. A new object is created on every call and nothing is cached.
     */
    public static WmfObject createRecord(WmfRecord recordHeader) {
        if (recordTypes.containsKey(recordHeader.getRecordType())) {
            Class type = recordTypes.get(recordHeader.getRecordType());

            try {
                // Class.newInstance needs an accessible no-argument constructor on the mapped
                // class. The cast fails with a ClassCastException if a class put into the table is
                // not a WmfObject.
                return (WmfObject) type.newInstance();
            } catch (InstantiationException ex) {
                // Both checked reflection failures are rethrown as TargetInvocationException with
                // the original exception as its cause. Because the method declares no checked
                // exceptions, this exception is unchecked.
                throw new TargetInvocationException(ex.getMessage(), ex);
            } catch (IllegalAccessException ex2) {
                throw new TargetInvocationException(ex2.getMessage(), ex2);
            }
        } else {
            // Unknown types never raise an error, so callers can keep reading a stream that has
            // unregistered records in it.
            return new WmfUntyped();
        }
    }

    /**
     * Only an exact class match counts, so an instance of a subclass of a registered class gives
     * -1. createRecord followed by this method returns the header's type for registered types and
     * -1 for WmfUntyped.
     */
    public static short getRecordType(WmfObject record) {
        Iterator i = recordTypes.iterator();
        try {
            while (i.hasNext()) {
                DecodingStream.Entry entry = (DecodingStream.Entry) i.next();
                // Classes are compared by reference, which works because each Class object is
                // unique within its class loader.
                if (entry.getValue() == record.getClass()) {
                    return entry.getKey();
                }
            }

            // Because -1 is never used as a key in the table, it marks a class with no entry.
            return -1;
        } finally {
            // The finally block runs both after an early match and after a full scan, and it
            // disposes the iterator only when it implements IDisposable.
            if (TypeHelper.isInstance(i, IDisposable.class)) {
                ((IDisposable) i).dispose();
            }
        }
    }
}
