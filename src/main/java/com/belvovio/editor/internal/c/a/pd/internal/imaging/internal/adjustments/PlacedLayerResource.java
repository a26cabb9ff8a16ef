/*
 * Serializes a placed-layer descriptor made of a label, a class id, a count and a list of
 * sub-descriptors. Only properties that differ from their defaults produce a sub-descriptor: a
 * non-empty phase, a scale more than 0.0001 away from 100, and alignment or linking turned off.
 * The string record built from keyName and valueName is always present. recalculate rebuilds these
 * objects and the cached size, and writeContent then writes exactly the objects it left non-null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PhaseResourceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Builds a placed-layer record whose size is computed ahead of writing. Every setter calls
 * recalculate(), so getLength() stays in step with the current property values.
 */
public class PlacedLayerResource extends ResourceBlock
{
    public static final int typeId = (int)1349797484;
    private static final double EPSILON = 0.0001;
    private static final int COUNT_SIZE = 4;
    private static final int ALIGNMENT = 6;
    private static final int LENGTH_SIZE = 4;

    /**
     * Written as a UTF-16 string at the start of the body; changed only through setLabels.
     */
    private String label = "\0";
    private ClassId unicodeName = new ClassId("null");
    private String keyName;
    private String valueName;
    private StructuredObject stringRecord;
    /**
     * Aligned byte count from the last recalculate, returned directly by getLength.
     */
    private int size;
    private Point2 phase = new Point2();
    private double scale = 100.0;
    private boolean linked = true;
    /**
     * These descriptor fields are null whenever their property is at its default, which both
     * writeContent and countResources rely on.
     */
    private StructuredObject phaseResource;
    private UnitFloatValue scaleResource;
    private BooleanValue linkedResource;
    private boolean aligned = true;
    private BooleanValue alignResource;

    public PlacedLayerResource(String keyName, String valueName)
    {
        this.keyName = keyName;
        this.valueName = valueName;
        recalculate();
    }

    @Override public int getSignature() 
    { 
        return 943868237;
    }    

    @Override public int getId() 
    { 
        return (int)1349797484; 
    }

    @Override public int getLength() 
    { 
        return size; 
    }

    @Override public int getVersion8() 
    { 
        return ALIGNMENT; 
    }

    public final String getKeyName()
    {
        return this.keyName;
    }

    public final void setKeyName(String value)
    {
        this.keyName = value;
        recalculate();
    }

    public final Point2 getPhase()
    {
        return this.phase;
    }

    public final void setPhase(Point2 value)
    {
        // The held phase object is passed to CloneTo instead of being replaced, so getPhase keeps
        // returning the same Point2 instance; a null argument throws NullPointerException.
        value.CloneTo(this.phase);
        recalculate();
    }

    public final double getScale()
    {
        return this.scale;
    }

    public final void setScale(double value)
    {
        this.scale = value;
        recalculate();
    }

    public final boolean isLinked()
    {
        return this.linked;
    }

    public final void setLinked(boolean value)
    {
        this.linked = value;
        recalculate();
    }

    public final boolean isAligned()
    {
        return this.aligned;
    }

    public final void setAligned(boolean value)
    {
        this.aligned = value;
        recalculate();
    }

    public final String getValueName()
    {
        return this.valueName;
    }

    public final void setValueName(String value)
    {
        this.valueName = value;
        recalculate();
    }

    private void recalculate()
    {
        stringRecord = PsdEffectDescriptors.createPattern(keyName, valueName);
        // The base size is 10 fixed bytes, the class id size, a 4-byte length field and the string
        // record; each optional descriptor adds its own data length before the total is aligned.
        int recordSize = 10 + unicodeName.getSize() + LENGTH_SIZE + stringRecord.getDataLength();

        if (!phase.isEmpty())
        {
            phaseResource = PhaseResourceFactory.create("phase", phase.getX(), phase.getY(), true);
            recordSize += phaseResource.getDataLength();
        }
        else
        {
            phaseResource = null;
        }
        // Compares with a tolerance so a value such as 100.00005 still counts as the default scale
        // and writes no descriptor.
        if (ExtendedMath.abs(scale - 100.0) > EPSILON)
        {
            // Once created, the scale descriptor is reused with only its value updated, while the
            // phase, align and linked descriptors are rebuilt on every call.
            if (scaleResource == null)
            {
                scaleResource = new UnitFloatValue(new ClassId("Scl "));
                scaleResource.setValue(scale);
                scaleResource.setUnitType(592474723);
            }
            else
            {
                scaleResource.setValue(scale);
            }
            recordSize += scaleResource.getDataLength();
        }
        else
        {
            scaleResource = null;
        }
        if (!aligned)
        {
            alignResource = new BooleanValue(new ClassId("Algn"));
            alignResource.setValue(aligned);
            recordSize += alignResource.getDataLength();
        }
        else
        {
            alignResource = null;
        }
        if (!linked)
        {
            linkedResource = new BooleanValue(new ClassId("Lnkd"));
            linkedResource.setValue(linked);
            recordSize += linkedResource.getDataLength();
        }
        else
        {
            linkedResource = null;
        }

        size = Alignment.align(recordSize);
    }

    @Override 
    public void writeContent(StreamContainer2 stream, int options)
    {
        write(stream);
        // The position after the header is the reference point for the final padding.
        long position = stream.getPosition();
        stream.write(ByteConverter2.toBytes(16));
        StreamStringUtils.writeUtf16String(stream, this.label);
        unicodeName.write(stream);
        stream.write(ByteConverter2.toBytes(countResources()));
        // The order here is align, linked, phase, scale, then the string record; the count written
        // just before must match how many of these are non-null.
        if (alignResource != null) 
        {
            alignResource.writeTo(stream);
        }
        if (linkedResource != null) 
        {
            linkedResource.writeTo(stream);
        }
        if (phaseResource != null) 
        {
            phaseResource.writeTo(stream);
        }
        if (scaleResource != null) 
        {
            scaleResource.writeTo(stream);
        }
        stringRecord.writeTo(stream);
        Alignment.writePadding(stream, position);
    }

    public final void setLabels(String label, ClassId unicodeName)
    {
        // Unlike the property setters this does not call recalculate, so getLength keeps
        // reflecting the previous class id until a setter runs.
        this.label = label;
        this.unicodeName = unicodeName;
    }

    private int countResources()
    {
        // the string record is always written
        int count = 1;
        // Example: with linking and alignment off and default phase and scale, the count is 3.
        if (linkedResource != null)
        {
            count++;
        }
        if (alignResource != null)
        {
            count++;
        }
        if (scaleResource != null)
        {
            count++;
        }
        if (phaseResource != null)
        {
            count++;
        }
        return count;
    }
}
