/*
 * Describes a model definition entity with a name tag, two boolean tags and a minimum and a
 * maximum corner point, set to mode 4. The constructor builds every tag and binds both corner
 * points to this entity under the AcDbNavisworksModelDef subclass, so the points' tags are
 * registered with the entity from creation. Visitors reach it through visitNavisworksModelDef.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;

public class NavisworksModelDef extends DwgVertexEntity {
    private StringTag name;
    private BoolTag visibilityFlag;
    private BoolTag locked;
    private Vector3 minPoint;
    private Vector3 maxPoint;

    public NavisworksModelDef() {
        super.setMode(4);
        this.name = (StringTag) TagFactory.createFor(1, this, "AcDbNavisworksModelDef");
        this.visibilityFlag = new BoolTag(290);
        // Group codes 10, 20 and 30 become the X, Y and Z tags of the minimum point; writeHandles
        // then adds the Z tag to this entity's properties and clears the plain Z field, and the
        // maximum point repeats this with codes 11, 21 and 31.
        this.minPoint = Vector3.create(10, 20, 30);
        this.minPoint.writeHandles("AcDbNavisworksModelDef", this);
        this.maxPoint = Vector3.create(11, 21, 31);
        this.maxPoint.writeHandles("AcDbNavisworksModelDef", this);
        this.locked = new BoolTag(290);
    }

    public final StringTag getName() {
        return this.name;
    }

    public final void setName(StringTag value) {
        this.name = value;
    }

    public final BoolTag getVisibilityFlag() {
        return this.visibilityFlag;
    }

    public final void setVisibilityFlag(BoolTag value) {
        this.visibilityFlag = value;
    }

    public final BoolTag getLocked() {
        return this.locked;
    }

    public final void setLocked(BoolTag value) {
        this.locked = value;
    }

    public final Vector3 getMinPoint() {
        return this.minPoint;
    }

    public final void setMinPoint(Vector3 value) {
        this.minPoint = value;
    }

    public final Vector3 getMaxPoint() {
        return this.maxPoint;
    }

    public final void setMaxPoint(Vector3 value) {
        this.maxPoint = value;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visitNavisworksModelDef(this);
    }
}
