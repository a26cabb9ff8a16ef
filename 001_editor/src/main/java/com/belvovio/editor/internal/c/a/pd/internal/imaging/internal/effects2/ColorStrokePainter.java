/*
 * Supplies the solid-color variant of a stroke painter, built around one SolidFill that serves as
 * its surface. loadEntry remembers a descriptor entry and reads the fill from it, and flush writes
 * the fill's color items back into that same remembered entry, so loadEntry has to run before
 * flush. loadStroke appends solid-color items to a separate stroke descriptor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.SolidFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class ColorStrokePainter extends StrokePainter
{
    private StructuredObject descriptor;
    /**
     * Created with the object, so getColor and getSurface work before any descriptor is loaded.
     */
    private SolidFill fill = SolidFill.create();

    public final Color2 getColor()
    {
        return this.fill.getColor();
    }

    public final void setColor(Color2 value)
    {
        // A null value throws NullPointerException here, because Clone is called on it.
        this.fill.setColor(value.Clone());
    }

    @Override
    public void fill(int[] pixels, Rectangle2 rect, int size, long argb32color, PsdLayer layer)
    {
    }

    @Override
    public GradientBase getSurface()
    {
        return this.fill;
    }

    @Override
    public void setSurface(GradientBase value)
    {
        // instanceof is false for null, so null is rejected too; getSurface keeps returning the
        // fill created with this object.
        if (!(value instanceof SolidFill))
        {
            throw new ImageException2("Fill Settings must be not null and have type ColorFillSettings");
        }
    }

    @Override
    public void loadEntry(KeyedResource descriptor)
    {
        // Kept so flush can write back into this entry; a non-StructuredObject entry fails this
        // cast with ClassCastException.
        this.descriptor = (StructuredObject)descriptor;
        this.fill.setFillEntity(descriptor);
    }

    @Override
    public void loadStroke(StructuredObject structuredObject)
    {
        // Copying into a growable list lets appendSolidColor add items, and the rebuilt array then
        // replaces the object's item array.
        ObjectList<KeyedResource> items = new ObjectList<KeyedResource>(structuredObject.getItems());
        PsdEffectDescriptors.appendSolidColor(this.fill, items);
        structuredObject.setItems(items.toArray(new KeyedResource[0]));
    }

    @Override
    public int getKind()
    {
        return 0;
    }

    @Override
    public void flush()
    {
        PsdEffectDescriptors.applySolidColorItems(this.fill, descriptor);
    }
}
