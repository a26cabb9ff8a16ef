/*
 * Holds a set of points, two flags, a count, a scale, a nested LeaderLine and an attachment-type
 * property, and writes them as one braced block of group codes. Simple values live in wrapper
 * objects made by DxfValueFactory; the getters and setters read or change the value inside each
 * wrapper. writeSubclassData emits the fields in a fixed order between an opening "LEADER{" string
 * and a closing "}" string. It then hands the same writer and target to the leader line, so that
 * line's data lands inside the braces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

public class RasterImageHolder extends CadEntity {

    private Vector3D point1;
    private final IntProperty leaderCount;
    private final DoubleProperty scale;
    private LeaderLine leaderLine;
    /**
     * Both flags are made by the factory for group codes 290 and 291, the same codes
     * writeSubclassData uses for them. The casts throw ClassCastException if the factory returns
     * another type for these codes.
     */
    private final BoolTag defaultFlag = (BoolTag) DxfValueFactory.createValue(290);
    private final BoolTag attachFlag = (BoolTag) DxfValueFactory.createValue(291);
    private Vector3D point2;
    private Vector3D point3;
    private Vector3D point4;
    private ShortProperty attachmentType;

    public RasterImageHolder() {
        // Each point is first set to a new Vector3D and then replaced by Vector3D.of with its
        // three group codes. For point1 these are 10, 20 and 30, which writeSubclassData uses for
        // its X, Y and Z. resetAndWrite is then called with the "MLEADERNODEDATA" tag and this
        // holder.
        this.point1 = new Vector3D();
        Vector3D point1Value = Vector3D.of(10, 20, 30);
        (this.point1) = point1Value;
        this.point1.resetAndWrite("MLEADERNODEDATA", this);
        this.point2 = new Vector3D();
        Vector3D point2Value = Vector3D.of(11, 21, 31);
        (this.point2) = point2Value;
        this.point2.resetAndWrite("MLEADERNODEDATA", this);
        this.point3 = new Vector3D();
        Vector3D point3Value = Vector3D.of(12, 22, 32);
        (this.point3) = point3Value;
        this.point3.resetAndWrite("MLEADERNODEDATA", this);
        this.point4 = new Vector3D();
        Vector3D point4Value = Vector3D.of(13, 23, 33);
        (this.point4) = point4Value;
        this.point4.resetAndWrite("MLEADERNODEDATA", this);

        // Count and scale are made for codes 90 and 40, matching the codes they are written under.
        // attachmentType is made for code 271.
        this.leaderCount = (IntProperty) DxfValueFactory.createValue(90);
        this.scale = (DoubleProperty) DxfValueFactory.createValue(40);
        this.attachmentType = (ShortProperty) DxfValueFactory.createValue(271);
        this.leaderLine = new LeaderLine();
    }

    public final ShortProperty getAttachmentType() {
        return this.attachmentType;
    }

    /**
     * This setter swaps in a different property object, which writeProperty later writes as given.
     * The flag, count and scale setters instead change the value inside their existing wrappers.
     */
    public final void setAttachmentType(ShortProperty value) {
        this.attachmentType = value;
    }

    public final boolean isAttachFlag() {
        return this.attachFlag.getValue();
    }

    public final void setAttachFlag(boolean value) {
        this.attachFlag.setValue(value);
    }

    public final boolean isDefaultFlag() {
        return this.defaultFlag.getValue();
    }

    public final void setDefaultFlag(boolean value) {
        this.defaultFlag.setValue(value);
    }

    public final Vector3D getPoint4() {
        return this.point4;
    }

    /**
     * Each point setter swaps in the whole object. writeSubclassData reads the coordinates of the
     * current object, and for point3 and point4 it also calls getEntity().isValid(), so a null
     * point there throws NullPointerException.
     */
    public final void setPoint4(Vector3D value) {
        this.point4 = value;
    }

    public final Vector3D getPoint3() {
        return this.point3;
    }

    public final void setPoint3(Vector3D value) {
        this.point3 = value;
    }

    public final Vector3D getPoint2() {
        return this.point2;
    }

    public final void setPoint2(Vector3D value) {
        this.point2 = value;
    }

    public final Vector3D getPoint1() {
        return this.point1;
    }

    public final void setPoint1(Vector3D value) {
        this.point1 = value;
    }

    public final LeaderLine getLeaderLine() {
        return this.leaderLine;
    }

    public final void setLeaderLine(LeaderLine value) {
        this.leaderLine = value;
    }

    public final int getLeaderCount() {
        return this.leaderCount.getValue();
    }

    public final void setLeaderCount(int value) {
        this.leaderCount.setValue(value);
    }

    public final double getScale() {
        return this.scale.getValue();
    }

    public final void setScale(double value) {
        this.scale.setValue(value);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 dxfClass) {
        // Group codes are formatted with the invariant culture, so the code text does not change
        // with the machine's locale.
        writer.writeGroupString(dxfClass, IntUtils.formatIntWithProvider(302, CultureInfo2.getInvariant()), "LEADER{");
        writer.writeGroupBoolean(dxfClass, IntUtils.formatIntWithProvider(290, CultureInfo2.getInvariant()), this.isDefaultFlag());
        writer.writeGroupBoolean(dxfClass, IntUtils.formatIntWithProvider(291, CultureInfo2.getInvariant()), this.isAttachFlag());

        // point1 and point2 are always written, as X, Y and Z under codes 10/20/30 and 11/21/31.
        // This differs from point3 and point4, which are skipped when invalid.
        writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariant()), point1.getX());
        writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariant()), point1.getY());
        writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariant()), point1.getZCoord());

        writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(11, CultureInfo2.getInvariant()), point2.getX());
        writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(21, CultureInfo2.getInvariant()), point2.getY());
        writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(31, CultureInfo2.getInvariant()), point2.getZCoord());

        // The third and fourth points are optional and written only when valid.
        if (point3.getEntity().isValid()) {
            writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(12, CultureInfo2.getInvariant()), point3.getX());
            writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(22, CultureInfo2.getInvariant()), point3.getY());
            writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(32, CultureInfo2.getInvariant()), point3.getZCoord());
        }

        if (point4.getEntity().isValid()) {
            writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(13, CultureInfo2.getInvariant()), point4.getX());
            writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(23, CultureInfo2.getInvariant()), point4.getY());
            writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(33, CultureInfo2.getInvariant()), point4.getZCoord());
        }

        // Count and scale come after the points. Next, the leader line writes its own data through
        // the same writer, followed by the attachment type. Changing this order changes the
        // sequence of the written stream.
        writer.writeGroupInt(dxfClass, IntUtils.formatIntWithProvider(90, CultureInfo2.getInvariant()), this.getLeaderCount());
        writer.writeGroupDouble(dxfClass, IntUtils.formatIntWithProvider(40, CultureInfo2.getInvariant()), this.getScale());
        this.leaderLine.writeSubclassData(writer, dxfClass);
        writer.writeProperty(dxfClass, this.attachmentType);
        // Group code 303 with "}" closes the block opened by code 302, so it must come after every
        // nested write.
        writer.writeGroupString(dxfClass, IntUtils.formatIntWithProvider(303, CultureInfo2.getInvariant()), "}");
    }
}
