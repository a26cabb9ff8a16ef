/*
 * Models a coordination-model entity of entity type 8 that holds a name tag, a list of double
 * properties and a scale property, and writes them out through a DWG/DXF object writer. The name
 * tag comes from the value factory with group code 340, this object and the subclass name, the
 * item list starts empty, and the scale uses group code 40. writeSubclassData writes the common
 * entity header, then the subclass marker, then the name, every item in list order, and finally
 * the scale, so readers get these values in that fixed sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.context.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Coordination model entity.
 */
public class CoordinationModel extends CadEntity
{
    private StringTag name;
    private ObjectList<DoubleProperty> items;
    private DoubleProperty scale;

    /**
     * Initializes a new instance of the {@link CoordinationModel} class.
     */
    public CoordinationModel()
    {

        this.setEntityType(8);
        // The cast assumes the factory returns a StringTag for code 340, and any other type fails
        // here with a ClassCastException.
        this.name = (StringTag)DxfValueFactory.create(340, this, "AcDbNavisworksModel");
        this.items = new ObjectList<DoubleProperty>();
        this.scale = new DoubleProperty(40);
    }

    public final StringTag getName()
    {
        return this.name;
    }

    public final void setName(StringTag value)
    {
        this.name = value;
    }

    public final ObjectList<DoubleProperty> getItems()
    {
        return this.items;
    }

    /**
     * The list must not be null by the time writeSubclassData runs, because that method calls
     * iterator() on it.
     */
    public final void setItems(ObjectList<DoubleProperty> value)
    {
        this.items = value;
    }

    public final DoubleProperty getScale()
    {
        return this.scale;
    }

    public final void setScale(DoubleProperty value)
    {
        this.scale = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
    {
        // The shared entity data goes first, under the name "Coordination Model", so the subclass
        // values follow it.
        writeEntityNamed(writer, context, "Coordination Model");

        writer.writeCodeLine(context, "100", "AcDbNavisworksModel");

        writer.writeStringTag(context, this.name);
        // Each element is cast to DoubleProperty as it is written, and an empty list writes
        // nothing between the name and the scale.
        Iterator iterator = this.items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                writer.writeDoubleProperty(context, (DoubleProperty) iterator.next());
            }
        }
        finally
        {
            // Release the iterator when it holds disposable resources
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // The scale always comes last, after every list item.
        writer.writeDoubleProperty(context, this.scale);
    }
}
