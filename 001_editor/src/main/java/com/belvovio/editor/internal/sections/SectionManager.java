/*
 * Holds a short tag under group code 70 and an integer tag under code 90, both created against the
 * "AcDbSectionManager" marker, plus a list of string tags that starts empty. The accessors expose
 * or replace each of these, and acceptForward hands the object to a NodeVisitor.
 */
package com.belvovio.editor.internal.sections;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SectionManager extends DwgVertexEntity {
    private ShortTag settings;
    private IntTag handle;
    private List<StringTag> entries;

    public SectionManager() {
        this.setMode(68);
        // Each cast requires TagFactory to return the matching tag type for its code; otherwise
        // construction fails with ClassCastException.
        settings = (ShortTag)TagFactory.create(70, this, "AcDbSectionManager");
        handle = (IntTag)TagFactory.create(90, this, "AcDbSectionManager");
        entries = new List<>();
    }
    
    public final List<StringTag> getEntries() {
        return entries;
    }
    
    public final void setEntries(List<StringTag> value) {
        entries = value;
    }
    
    public final IntTag getHandle() {
        return handle;
    }
    
    public final void setHandle(IntTag value) {
        handle = value;
    }
    
    public final ShortTag getSettings() {
        return settings;
    }
    
    public final void setSettings(ShortTag value) {
        settings = value;
    }
    
    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
