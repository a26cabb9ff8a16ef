/*
 * An entity type built on DwgVertexEntity that keeps its data as typed tag objects, one per field,
 * plus two lists: entry objects and boolean tags. The constructor sets the type code and has
 * TagFactory build each single-valued tag from its own numeric code, this object as owner and one
 * shared class-name string. Getters and setters hand out and replace these tag and list references
 * directly, with no copying or checks. Traversal goes through acceptForward, which passes the
 * object itself to a NodeVisitor.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Every private field is assigned in the constructor, so a getter returns whatever the constructor
 * or the last setter stored, and those objects are shared with any caller that holds them.
 */
public class ModelObject extends DwgVertexEntity {
    private IntTag primary;
    private StringTag header;
    private StringTag footer;
    private ShortTag flags24;
    private StringTag label;
    private BoolTag weight;
    private StringTag extent;
    private BoolTag origin;
    private IntTag scale;
    private BoolTag offset;
    private IntTag widthRef;
    private IntTag heightRef;
    private IntTag depthRef;
    private ShortTag count;
    /**
     * Starts empty in the constructor; this class never ties its length to count or to any other
     * field.
     */
    private List<BoolTag> records;
    private StringTag xCoord;
    private StringTag yCoord;
    private StringTag zCoord;
    private ShortTag mode2;
    private ShortTag style2;
    private ShortTag kind;
    private ShortTag level;
    private DoubleTag unit;
    private BoolTag first;
    private BoolTag second;
    private StringTag tag;
    /**
     * Starts empty as well, and the class has no add method, so items go in through the list
     * returned by getEntries.
     */
    private List<ModelObjectEntry> entries;

    /**
     * Returns the stored list itself, so adding or removing items on it changes this object's
     * entries.
     */
    public final List<ModelObjectEntry> getEntries() {
        return entries;
    }

    /**
     * Replaces the whole list; a null value is stored as is, and later getEntries calls return
     * null.
     */
    public final void setEntries(List<ModelObjectEntry> value) {
        entries = value;
    }

    public final StringTag getHeader() {
        return header;
    }

    public final void setHeader(StringTag value) {
        header = value;
    }

    public final StringTag getFooter() {
        return footer;
    }

    public final void setFooter(StringTag value) {
        footer = value;
    }

    /**
     * Reads and writes the tag the constructor created with code 0x46.
     */
    public final ShortTag getFlags23() {
        return flags24;
    }

    public final void setFlags23(ShortTag value) {
        flags24 = value;
    }

    public final StringTag getLabel() {
        return label;
    }

    public final void setLabel(StringTag value) {
        label = value;
    }

    public final BoolTag getWeight() {
        return weight;
    }

    public final void setWeight(BoolTag value) {
        weight = value;
    }

    public final StringTag getExtent() {
        return extent;
    }

    public final void setExtent(StringTag value) {
        extent = value;
    }

    public final BoolTag getOrigin() {
        return origin;
    }

    public final void setOrigin(BoolTag value) {
        origin = value;
    }

    public final IntTag getScale() {
        return scale;
    }

    public final void setScale(IntTag value) {
        scale = value;
    }

    public final BoolTag getOffset() {
        return offset;
    }

    public final void setOffset(BoolTag value) {
        offset = value;
    }

    public final IntTag getWidthRef() {
        return widthRef;
    }

    public final void setWidthRef(IntTag value) {
        widthRef = value;
    }

    public final IntTag getHeightRef() {
        return heightRef;
    }

    public final void setHeightRef(IntTag value) {
        heightRef = value;
    }

    public final IntTag getDepthRef() {
        return depthRef;
    }

    public final void setDepthRef(IntTag value) {
        depthRef = value;
    }

    public final ShortTag getCount() {
        return count;
    }

    public final void setCount(ShortTag value) {
        count = value;
    }

    /**
     * Returns the stored list itself; callers fill it in place, since the constructor leaves it
     * empty.
     */
    public final List<BoolTag> getRecords() {
        return records;
    }

    public final void setRecords(List<BoolTag> value) {
        records = value;
    }

    public final StringTag getXCoord() {
        return xCoord;
    }

    public final void setXCoord(StringTag value) {
        xCoord = value;
    }

    public final StringTag getYCoord() {
        return yCoord;
    }

    public final void setYCoord(StringTag value) {
        yCoord = value;
    }

    public final StringTag getZCoord() {
        return zCoord;
    }

    public final void setZCoord(StringTag value) {
        zCoord = value;
    }

    /**
     * Pairs with setMode, which writes the same field.
     */
    public final ShortTag getMode2() {
        return mode2;
    }

    public final void setMode(ShortTag value) {
        mode2 = value;
    }

    public final ShortTag getStyle2() {
        return style2;
    }

    public final void setStyle(ShortTag value) {
        style2 = value;
    }

    public final ShortTag getKind2() {
        return kind;
    }

    public final void setKind(ShortTag value) {
        kind = value;
    }

    public final ShortTag getLevel() {
        return level;
    }

    public final void setLevel(ShortTag value) {
        level = value;
    }

    public final DoubleTag getUnit() {
        return unit;
    }

    public final void setUnit(DoubleTag value) {
        unit = value;
    }

    public final BoolTag getFirst() {
        return first;
    }

    public final void setFirst(BoolTag value) {
        first = value;
    }

    public final BoolTag getSecond() {
        return second;
    }

    public final void setSecond(BoolTag value) {
        second = value;
    }

    public final StringTag getTag() {
        return tag;
    }

    public final void setTag(StringTag value) {
        tag = value;
    }

    public final IntTag getPrimary() {
        return primary;
    }

    public final void setPrimary(IntTag value) {
        primary = value;
    }

    /**
     * The constructor sets type code 81 first, then fills each tag field. Each TagFactory result
     * is cast to that field's tag type, so a result of another type for a given code fails here
     * with ClassCastException.
     */
    public ModelObject() {
        setTypeCode(81);
        primary = (IntTag) TagFactory.create(0x5a, this, "AcDbSunStudy");
        header = (StringTag) TagFactory.create(1, this, "AcDbSunStudy");
        footer = (StringTag) TagFactory.create(2, this, "AcDbSunStudy");
        flags24 = (ShortTag) TagFactory.create(0x46, this, "AcDbSunStudy");
        label = (StringTag) TagFactory.create(3, this, "AcDbSunStudy");
        weight = (BoolTag) TagFactory.create(0x122, this, "AcDbSunStudy");
        extent = (StringTag) TagFactory.create(4, this, "AcDbSunStudy");
        origin = (BoolTag) TagFactory.create(0x123, this, "AcDbSunStudy");
        scale = (IntTag) TagFactory.create(0x5b, this, "AcDbSunStudy");

        // Both lists are created empty, one after the scale tag and one after the count tag; the
        // constructor puts nothing in either.
        entries = new List<ModelObjectEntry>();

        offset = (BoolTag) TagFactory.create(0x124, this, "AcDbSunStudy");
        widthRef = (IntTag) TagFactory.create(0x5d, this, "AcDbSunStudy");
        heightRef = (IntTag) TagFactory.create(0x5e, this, "AcDbSunStudy");
        depthRef = (IntTag) TagFactory.create(0x5f, this, "AcDbSunStudy");
        count = (ShortTag) TagFactory.create(0x49, this, "AcDbSunStudy");
        records = new List<BoolTag>();

        // The three coordinate fields are string tags with consecutive codes 0x154 to 0x156, not
        // numeric tags.
        xCoord = (StringTag) TagFactory.create(0x154, this, "AcDbSunStudy");
        yCoord = (StringTag) TagFactory.create(0x155, this, "AcDbSunStudy");
        zCoord = (StringTag) TagFactory.create(0x156, this, "AcDbSunStudy");
        mode2 = (ShortTag) TagFactory.create(0x4a, this, "AcDbSunStudy");
        style2 = (ShortTag) TagFactory.create(0x4b, this, "AcDbSunStudy");
        kind = (ShortTag) TagFactory.create(0x4c, this, "AcDbSunStudy");
        level = (ShortTag) TagFactory.create(0x4d, this, "AcDbSunStudy");
        // unit is the only DoubleTag in this object.
        unit = (DoubleTag) TagFactory.create(0x28, this, "AcDbSunStudy");
        first = (BoolTag) TagFactory.create(0x125, this, "AcDbSunStudy");
        second = (BoolTag) TagFactory.create(0x126, this, "AcDbSunStudy");
        tag = (StringTag) TagFactory.create(0x157, this, "AcDbSunStudy");
    }

    /**
     * The method does not walk entries or records itself; it hands this object to cvisitor.visit,
     * and any descent into those lists is left to the visitor.
     */
    @Override
    public void acceptForward(NodeVisitor cvisitor) {
        cvisitor.visit(this);
    }
}
