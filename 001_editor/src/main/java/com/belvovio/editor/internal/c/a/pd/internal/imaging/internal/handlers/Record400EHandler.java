/*
 * Picks a brush in one of two ways, then fills an ellipse bounded by the record's rectangle. The
 * solid colour path builds a fresh brush and needs no object table; the other path reads a slot,
 * which must hold a BrushObject, and converts it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ColorFlagsBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ FillEllipse (0x400E): fills the ellipse of the record's rectangle with a solid colour or a brush object.
 */
public class Record400EHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ColorFlagsBlock ellipseRecord = (ColorFlagsBlock)baseRecord;
        // Both branches assign this before use, so the fill always gets a brush.
        Brush2 brush;
        // Flag 15 makes the index a literal color value. Otherwise it selects a BrushObject slot.
        if (ellipseRecord.isFlag15())
        {
            // For example, an index of 0x80FF0000 gives red at alpha 0x80.
            brush = new SolidBrush2(Color2.fromArgb(ellipseRecord.getIndex()));
        }
        else
        {
            // Here the same index field is the object id; the slot's content is cast to
            // BrushObject, so a pen or path stored there throws ClassCastException.
            brush = BrushConverter.convertBrush((BrushObject)renderer.getObject(ellipseRecord.getIndex()));
        }
        // getTable holds the bounding rectangle, which toSegment converts for the device.
        renderer.getDevice().fillEllipse(brush, CurveConverter.toSegment(ellipseRecord.getTable()));
    }
}
