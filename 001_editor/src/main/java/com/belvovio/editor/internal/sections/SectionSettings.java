/*
 * Holds integer tags under group codes 90 and 91, both created against the "AcDbSectionSettings"
 * marker, and a SectionData object built fresh in the constructor. The accessors expose or replace
 * each of these, and acceptForward hands the object to a NodeVisitor.
 */
package com.belvovio.editor.internal.sections;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;

public class SectionSettings extends DwgVertexEntity {
    private IntTag handle;
    private IntTag owner;
    private SectionData data;

	public SectionSettings() {
		this.setMode(69);
		// Both casts require TagFactory to return an IntTag for these codes; any other tag type
		// throws ClassCastException here.
		handle = (IntTag)TagFactory.create(90, this, "AcDbSectionSettings");
        owner = (IntTag)TagFactory.create(91, this, "AcDbSectionSettings");
        data = new SectionData();
	}
	
    public final SectionData getData() {
        return data;
    }
    
    public final void setData(SectionData value) {
        data = value;
    }
    
    public final IntTag getHandle() {
        return handle;
    }
    
    public final void setHandle(IntTag value) {
        handle = value;
    }

    public final IntTag getOwner() {
        return owner;
    }
    
    public final void setOwner(IntTag value) {
        owner = value;
    }
    
    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
