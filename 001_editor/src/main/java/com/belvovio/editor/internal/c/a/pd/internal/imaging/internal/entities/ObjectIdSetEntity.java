package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/// <summary>
/// IDSET Represents an AcDbIdSet object holding a list of object IDs.
/// </summary>
public class ObjectIdSetEntity extends CadObject {
    /**
     * The count is kept apart from objectIds, and nothing here keeps it equal to the list size.
     */
    private IntProperty objectCount;
    private ObjectList<StringTag> objectIds;
	
    public ObjectIdSetEntity() {
		{
			setTypeCode(48);
			// Code 90 under the "AcDbIdSet" subclass name.
			objectCount = (IntProperty) (DxfValueFactory.create(90, this, "AcDbIdSet")); 
			objectIds = new ObjectList<StringTag>(); 
		}
	}

    /// <summary>
    /// Gets object ID list.
    /// </summary>		
    public final ObjectList<StringTag> getObjectIds() {
        // Returns the live list, so changes made through it are seen by this object.
        return objectIds;
    }

    /// <summary>
    /// Sets object ID list.
    /// </summary>		
    public final void setObjectIds(ObjectList<StringTag> value) { 
		objectIds = value; 
	}

    /// <summary>
    /// Gets object count.
    /// </summary>		
    public final IntProperty getObjectCount() {
        return objectCount;
    }

    /// <summary>
    /// Sets object count.
    /// </summary>		
    public final void setObjectCount(IntProperty value) { 
		objectCount = value; 
	}

    @Override 
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
