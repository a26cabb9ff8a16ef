/*
 * Supplies the pattern-fill variant of a stroke painter, around a PatternFill whose first color
 * name is set to "Ptrn" at construction. loadEntry reads the fill from a descriptor entry and
 * remembers that entry, and flush writes the fill back into it. loadStroke appends the fill's
 * items to a separate stroke descriptor, and setSurface can replace the fill with another
 * PatternFill.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class PatternStrokePainter extends StrokePainter
{
    private PatternFill fillSettings;
    private StructuredObject descriptor;

    public PatternStrokePainter()
    {
        fillSettings = PatternFill.create();

        //fill with pattern by default
        fillSettings.setFirstColorName("Ptrn");
    }

    @Override
    public void loadStroke(StructuredObject structuredObject)
    {
        // A growable copy lets appendEffectSettings add items; the rebuilt array then replaces the
        // object's item array.
        ObjectList<KeyedResource> items = new ObjectList<KeyedResource>(structuredObject.getItems());

        //Applies pattern fill  settings
        PsdEffectDescriptors.appendEffectSettings(fillSettings, items);
        structuredObject.setItems(items.toArray(new KeyedResource[0]));
    }

    @Override
    public int getKind()
    {
        return 2;
    }

    @Override
    public void fill(int[] pixels, Rectangle2 rect, int size, long opacity, PsdLayer layer)
    {
    }

    @Override
    public void flush()
    {
        // Targets the descriptor stored by loadEntry, which stays null until loadEntry has been
        // called.
        PsdEffectDescriptors.applyEffectParams(this.fillSettings, descriptor);
    }

    @Override
    public GradientBase getSurface()
    {
        return this.fillSettings;
    }

    @Override
    public void setSurface(GradientBase value)
    {
        // Only a PatternFill replaces the surface; null or any other fill throws ImageException2
        // and leaves the current fill in place.
        if (value != null && TypeHelper.isInstanceOf(value, PatternFill.class))
        {
            this.fillSettings = (PatternFill)value;
        }
        else
        {
            throw new ImageException2("Fill Settings must be not null and have type PatternFillSettings");
        }
    }

    @Override
    public void loadEntry(KeyedResource descriptor)
    {
        // Kept for flush; an entry that is not a StructuredObject fails this cast with
        // ClassCastException.
        this.descriptor = (StructuredObject)descriptor;
        PsdEffectDescriptors.applyEffectItems(fillSettings, descriptor);
    }
}
