/*
 * Base vertex entity that owns eleven values: start and end width, bulge, flags, tangent, four
 * indices, an identifier and a location vector. The tags are created here with only a number, the
 * same number writeVertexFields later writes each one under. Each subclass constructor then
 * registers the tags under its own subclass name with addProperty and passes that name back to
 * writeVertexFields when writing. Writing is split: writeSubclassData emits entity data and the
 * generic marker, and each subclass appends its marker, the fields and extended data. Most
 * accessors unwrap tag values; bulge and location are exposed as objects.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.vertices;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Vertex extends DwgEntity implements IVertexProperties {
    /**
     * Package-private so the subclasses in this package can register and copy these tags directly.
     */
    DoubleTag startWidth;
    DoubleTag endWidth;
    DoubleTag bulge;
    ShortTag flags;
    DoubleTag tangent;
    ShortTag index1;
    ShortTag index2;
    ShortTag index3;
    ShortTag index4;
    IntTag identifier;
    Vector3 location;

    /**
     * Calls setSpace(46) before the tags exist; each subclass constructor runs afterwards and
     * calls setSpace(46) again.
     */
    public Vertex() {
        this.setSpace(46);
        this.startWidth = (DoubleTag) TagFactory.create(40);
        this.endWidth = (DoubleTag) TagFactory.create(41);
        this.bulge = (DoubleTag) TagFactory.create(42);
        this.flags = (ShortTag) TagFactory.create(70);
        this.tangent = (DoubleTag) TagFactory.create(50);
        this.index1 = (ShortTag) TagFactory.create(71);
        this.index2 = (ShortTag) TagFactory.create(72);
        this.index3 = (ShortTag) TagFactory.create(73);
        this.index4 = (ShortTag) TagFactory.create(74);
        this.identifier = (IntTag) TagFactory.create(91);
        // The three arguments equal the numbers writeVertexFields uses for X, Y and Z.
        this.location = Vector3.create(10, 20, 30);
    }

    @Override
    public final Vector3 getLocation() {
        return this.location;
    }

    @Override
    public final void setLocation(Vector3 value) {
        this.location = value;
    }

    /**
     * Returns the tag itself rather than its value, unlike the other numeric accessors;
     * writeVertexFields likewise passes this tag object to the writer.
     */
    @Override
    public final DoubleTag getBulge() {
        return this.bulge;
    }

    @Override
    public final void setBulge(DoubleTag value) {
        this.bulge = value;
    }

    @Override
    public final double getTangent() {
        // Reads through whichever tag object the field holds now, including one shared with
        // another vertex after a subclass copyFrom.
        return this.tangent.getValue();
    }

    @Override
    public final void setTangent(double value) {
        this.tangent.setValue(value);
    }

    @Override
    public final double getEndWidth() {
        return this.endWidth.getValue();
    }

    @Override
    public final void setEndWidth(double value) {
        this.endWidth.setValue(value);
    }

    @Override
    public final short getFlags() {
        return this.flags.getValue();
    }

    @Override
    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    @Override
    public final short getIndex1() {
        return this.index1.getValue();
    }

    @Override
    public final void setIndex1(short value) {
        this.index1.setValue(value);
    }

    @Override
    public final short getIndex2() {
        return this.index2.getValue();
    }

    @Override
    public final void setIndex2(short value) {
        this.index2.setValue(value);
    }

    @Override
    public final short getIndex3() {
        return this.index3.getValue();
    }

    @Override
    public final void setIndex3(short value) {
        this.index3.setValue(value);
    }

    @Override
    public final short getIndex4() {
        return this.index4.getValue();
    }

    @Override
    public final void setIndex4(short value) {
        this.index4.setValue(value);
    }

    @Override
    public final double getStartWidth() {
        return this.startWidth.getValue();
    }

    @Override
    public final void setStartWidth(double value) {
        this.startWidth.setValue(value);
    }

    @Override
    public final int getIdentifier() {
        return this.identifier.getValue();
    }

    @Override
    public final void setIdentifier(int value) {
        this.identifier.setValue(value);
    }

    /**
     * Location and each tag except bulge are dereferenced here, so none may be null. The fixed
     * write order is X, Y and Z (10, 20, 30), widths 40 and 41, bulge 42, flags 70, tangent 50,
     * indices 71 to 74, and identifier 91. Tangent follows flags even though its number is lower.
     * The subclass name must match the one used in that subclass's addProperty calls.
     */
    public final void writeVertexFields(DwgObjectWriter writer, StreamContainer stream, String subclass) {
        writer.writeLookupDouble(this.properties, stream, 10, this.location.getX(), subclass);
        writer.writeLookupDouble(this.properties, stream, 20, this.location.getY(), subclass);
        writer.writeLookupDouble(this.properties, stream, 30, this.location.getZ(), subclass);
        writer.writeLookupDouble(this.properties, stream, 40, this.getStartWidth(), subclass);
        writer.writeLookupDouble(this.properties, stream, 41, this.getEndWidth(), subclass);
        writer.writeLookupValue(this.properties, stream, 42, this.bulge, subclass);
        writer.writeLookupShort(this.properties, stream, 70, this.getFlags(), subclass);
        writer.writeLookupDouble(this.properties, stream, 50, this.getTangent(), subclass);
        writer.writeLookupShort(this.properties, stream, 71, this.getIndex1(), subclass);
        writer.writeLookupShort(this.properties, stream, 72, this.getIndex2(), subclass);
        writer.writeLookupShort(this.properties, stream, 73, this.getIndex3(), subclass);
        writer.writeLookupShort(this.properties, stream, 74, this.getIndex4(), subclass);
        writer.writeLookupInt(this.properties, stream, 91, this.getIdentifier(), subclass);
    }

    /**
     * Each of the five subclasses calls this before writing its own marker, fields and extended
     * data, so entity data comes first in all of them.
     */
    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream) {
        this.writeEntityData(writer, stream);
        // Face records are written without the generic vertex subclass marker.
        if (!TypeHelper.isInstance(this, FaceRecord.class)) {
            writer.writeNamedString(stream, "100", "AcDbVertex", 3);
        }

    }
}
