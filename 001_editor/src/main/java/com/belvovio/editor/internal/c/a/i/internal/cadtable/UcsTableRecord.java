/*
 * Holds one UCS table record as single-code tags plus four three-code Vector3 points, all built in
 * the constructor under the "AcDbUCSTableRecord" marker. Each scalar tag comes from TagFactory
 * with this record as owner. Each vector is created from its three codes and then passed the
 * marker and this record through attach. Every accessor returns or replaces the tag or vector
 * object itself, and accept hands the record to a NodeVisitor.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class UcsTableRecord extends DwgOwnedObject {
    private ShortTag flags;
    private DoubleTag elevation;
    private ShortTag orthographicType;
    private StringTag baseUcsHandle;
    /**
     * This field initializer runs before the constructor body, so the name tag is made ahead of
     * flags and the vectors.
     */
    private StringTag name = (StringTag) TagFactory.create(2, this, "AcDbUCSTableRecord");
    private Vector3 origin;
    private Vector3 xAxis;
    private Vector3 yAxis;
    private Vector3 orthographicOrigin;
    private ShortTag orthographicViewType;

    public UcsTableRecord() {
        String marker = "AcDbUCSTableRecord";
        flags = (ShortTag) TagFactory.create(70, this, marker);
        // Each point takes three codes: 10/20/30 here, and 11/21/31, 12/22/32 and 13/23/33 for the
        // axes and the orthographic origin.
        origin = Vector3.create(10, 20, 30);
        this.origin.attach(marker, this);
        xAxis = Vector3.create(11, 21, 31);
        this.xAxis.attach(marker, this);
        yAxis = Vector3.create(12, 22, 32);
        this.yAxis.attach(marker, this);
        orthographicType = (ShortTag) TagFactory.create(79, this, marker);
        elevation = (DoubleTag) TagFactory.create(146, this, marker);
        baseUcsHandle = (StringTag) TagFactory.create(346, this, marker);
        orthographicViewType = (ShortTag) TagFactory.create(71, this, marker);
        orthographicOrigin = Vector3.create(13, 23, 33);
        orthographicOrigin.attach(marker, this);
    }

    public final StringTag getNameTag() {
        return name;
    }

    public final void setNameTag(StringTag value) {
        name = value;
    }

    public final ShortTag getFlags() {
        return flags;
    }

    /**
     * Replaces the whole flags tag with the given object.
     */
    public final void acceptForward(ShortTag value) {
        flags = value;
    }

    public final Vector3 getOrigin() {
        return origin;
    }

    /**
     * Stores the vector as given. The constructor calls attach on each vector it builds, but this
     * setter and the other vector setters do not.
     */
    public final void setOrigin(Vector3 value) {
        origin = value;
    }

    public final Vector3 getXAxis() {
        return xAxis;
    }

    public final void setXAxis(Vector3 value) {
        xAxis = value;
    }

    public final Vector3 getYAxis() {
        return yAxis;
    }

    public final void setYAxis(Vector3 value) {
        yAxis = value;
    }

    public final ShortTag getOrthographicType() {
        return orthographicType;
    }

    /**
     * Replaces the whole orthographic type tag, which is code 79 when the constructor builds it,
     * with the given object.
     */
    public final void acceptBackward(ShortTag value) {
        orthographicType = value;
    }

    public final DoubleTag getElevation() {
        return elevation;
    }

    public final void setElevation(DoubleTag value) {
        elevation = value;
    }

    public final StringTag getBaseUcsHandle() {
        return baseUcsHandle;
    }

    public final void setBaseUcsHandle(StringTag value) {
        baseUcsHandle = value;
    }

    public final ShortTag getOrthographicViewType() {
        return orthographicViewType;
    }

    public final void setOrthographicViewType(ShortTag value) {
        orthographicViewType = value;
    }

    public final Vector3 getOrthographicOrigin() {
        return orthographicOrigin;
    }

    public final void setOrthographicOrigin(Vector3 value) {
        orthographicOrigin = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
