/*
 * Supplies the fields shared by the attribute entity classes: a record version, three flag
 * properties, an extended-data list, an insertion point, a scale and a name. The constructor ties
 * the record version, insertion point, scale and name to this object under "AcDbXrecord". It
 * creates the three flags standalone, each with group code 70. Every accessor returns or replaces
 * the live object, so changes made through a getter act on this entity directly. Subclass
 * constructors run after this one and may swap these objects; AttributeEntity replaces the name.
 */
package com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/// Base class for entity types that have common fields.
public abstract class EntityBase extends DwgObject
{
    private ShortProperty recordVersion;
    private ShortProperty primaryFlags;
    private ShortProperty secondaryFlags;
    private ShortProperty tertiaryFlags;

    private ObjectList<StringTag> extendedData;

    private Vector3D insertionPoint;

    private DoubleProperty scale;

    private StringTag name;

    public EntityBase()
    {
        // Code 280, created through the factory for this object under AcDbXrecord.
        this.recordVersion = (ShortProperty) DxfValueFactory.create(280, this, "AcDbXrecord");
        // The three flag properties share code 70 and get no group here. Their setters only swap
        // references.
        this.primaryFlags = new ShortProperty(70);
        this.secondaryFlags = new ShortProperty(70);
        this.tertiaryFlags = new ShortProperty(70);

        // Starts empty rather than null, so callers can add to it at once.
        this.extendedData = new ObjectList<StringTag>();

        // Insertion point with codes 10, 20 and 30 for X, Y and Z, tied to AcDbXrecord like the
        // scale and name below.
        this.insertionPoint = Vector3D.of(10, 20, 30);
        this.insertionPoint.resetAndWrite("AcDbXrecord", this);

        this.scale = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbXrecord");

        this.name = (StringTag) DxfValueFactory.create(2, this, "AcDbXrecord");
    }

    /// Gets the record version (group code 280).
    public final ShortProperty getRecordVersion()
    {
        return this.recordVersion;
    }

    public final void setRecordVersion(ShortProperty value)
    {
        this.recordVersion = value;
    }

    public final ShortProperty getPrimaryFlags()
    {
        return primaryFlags;
    }

    public final void setPrimaryFlags(ShortProperty value)
    {
        this.primaryFlags = value;
    }

    public final ShortProperty getSecondaryFlags()
    {
        return secondaryFlags;
    }

    public final void setSecondaryFlags(ShortProperty value)
    {
        this.secondaryFlags = value;
    }

    public final ShortProperty getTertiaryFlags()
    {
        return tertiaryFlags;
    }

    public final void setTertiaryFlags(ShortProperty value)
    {
        this.tertiaryFlags = value;
    }

    /// Gets the extended data.
    public final ObjectList<StringTag> getExtendedData()
    {
        return this.extendedData;
    }

    /// Sets the extended data.
    public final void setExtendedData(ObjectList<StringTag> value)
    {
        this.extendedData = value;
    }

    /// Get insertion point.
    public final Vector3D getInsertionPoint()
    {
        return this.insertionPoint;
    }

    /// Set insertion point.
    public final void setInsertionPoint(Vector3D value)
    {
        this.insertionPoint = value;
    }

    /// Gets the scale.
    public final DoubleProperty getScale()
    {
        return this.scale;
    }

    public final void setScale(DoubleProperty value)
    {
        this.scale = value;
    }

    public final StringTag getName()
    {
        return this.name;
    }
    
    /**
     * AttributeEntity calls this from its constructor and then adds the new name to its
     * AcDbAttribute group.
     */
    public final void setName(StringTag value)
    {
        this.name = value;
    }
}
