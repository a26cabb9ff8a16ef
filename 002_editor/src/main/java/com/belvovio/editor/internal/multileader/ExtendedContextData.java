/*
 * Holds the data for one leader and writes it out as a sequence of numbered records, bracketed by
 * a code 302 "LEADER{" opener and a code 303 "}" closer. The constructor builds two flag
 * properties, four three-coordinate points, an int, a double, a short property and a sub-data
 * object. Each is created from the numeric code it is later written under. The getters and setters
 * change this state, and write emits it in a fixed order. Only the third and fourth points are
 * optional.
 */
package com.belvovio.editor.internal.multileader;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.api.core.internal.properties.BoolProperty;
import com.belvovio.editor.internal.cad.api.core.internal.properties.DoubleProperty;
import com.belvovio.editor.internal.cad.api.core.internal.properties.IntProperty;
import com.belvovio.editor.internal.cad.api.core.internal.properties.PropertyFactory;
import com.belvovio.editor.internal.cad.api.core.internal.properties.ShortProperty;
import com.belvovio.editor.internal.cad.api.core.internal.writing.DxfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.cad.api.core.internal.formatting.IntFormatter;

public class ExtendedContextData extends ContextDataBase {
    /**
     * First of four points. Its x, y and z go out under codes 10, 20 and 30, and each later node
     * adds one to every code, so node4 uses 13, 23 and 33.
     */
    private LeaderFormat node1;

    /**
     * Written under code 40, after the int value and before the sub-data.
     */
    private final DoubleProperty doubleProperty;
    /**
     * Written under code 90, right after the last point that was written.
     */
    private final IntProperty intProperty;
    private final BoolProperty firstFlag; //290
    private final BoolProperty secondFlag;//291

    private LeaderFormat node2;

    private LeaderFormat node3;

    private LeaderFormat node4;

    /**
     * Writes its own records partway through write, so any change to its output lands between code
     * 40 and the short property.
     */
    private LeaderSubData subData;

    /**
     * Made for code 271 in the constructor, but write passes whichever object is held here when it
     * runs.
     */
    private ShortProperty shortProperty;

    public ExtendedContextData() {
        // The factory picks the property type from the code, and the cast throws
        // ClassCastException here if it does not return the expected class for that code.
        firstFlag = (BoolProperty) PropertyFactory.create(
                290);
        secondFlag = (BoolProperty) PropertyFactory.create(
                291);
        node1 = new LeaderFormat();

        // Each node is built from its three coordinate codes and attached under the same name,
        // with this object passed as its owner.
        node1 = LeaderFormat.create(10, 20, 30);
        node1.attach("MLEADERNODEDATA", this);

        node2 = new LeaderFormat();

        node2 = LeaderFormat.create(11, 21, 31);
        node2.attach("MLEADERNODEDATA", this);

        node3 = new LeaderFormat();

        node3 = LeaderFormat.create(12, 22, 32);
        node3.attach("MLEADERNODEDATA", this);

        node4 = new LeaderFormat();

        node4 = LeaderFormat.create(13, 23, 33);
        node4.attach("MLEADERNODEDATA", this);

        intProperty = (IntProperty) PropertyFactory.create(90);
        doubleProperty = (DoubleProperty) PropertyFactory.create(40);

        shortProperty = (ShortProperty) PropertyFactory.create(271);

        subData = new LeaderSubData();
    }

    public final ShortProperty getShortProperty() {
        return this.shortProperty;
    }

    /**
     * Replacing the property also replaces what writeProperty emits, because write reads the
     * object from this field and not a copy.
     */
    public final void setShortProperty(ShortProperty value) {
        this.shortProperty = value;
    }

    /**
     * Unboxes the stored Boolean, so the result reflects the last setSecondFlag call or the
     * factory's starting value.
     */
    public final boolean isSecondFlag() {
        return this.secondFlag.getValue().booleanValue();
    }

    public final void setSecondFlag(boolean value) {
        this.secondFlag.setValue(Boolean.valueOf(value));
    }

    public final boolean isFirstFlag() {
        return this.firstFlag.getValue().booleanValue();
    }

    public final void setFirstFlag(boolean value) {
        this.firstFlag.setValue(Boolean.valueOf(value));
    }

    public final LeaderFormat getNode4() {
        return node4;
    }

    /**
     * write dereferences node4's point unconditionally, so the value set here must be non-null
     * even when the point is meant to be skipped.
     */
    public final void setNode4(LeaderFormat value) {
        node4 = value;
    }

    public final LeaderFormat getNode3() {
        return node3;
    }

    public final void setNode3(LeaderFormat value) {
        node3 = value;
    }

    public final LeaderFormat getNode2() {
        return node2;
    }

    public final void setNode2(LeaderFormat value) {
        node2 = value;
    }

    public final LeaderFormat getNode1() {
        return node1;
    }

    public final void setNode1(LeaderFormat value) {
        node1 = value;
    }

    public final LeaderSubData getSubData() {
        return subData;
    }

    public final void setSubData(LeaderSubData value) {
        subData = value;
    }

    /**
     * Unboxed from the property made for code 90, which is the same object write reads.
     */
    public final int getIntValue() {
        return intProperty.getValue().intValue();
    }

    public final void setIntValue(int value) {
        intProperty.setValue(Integer.valueOf(value));
    }

    public final double getDoubleValue() {
        return doubleProperty.getValue().doubleValue();
    }

    public final void setDoubleValue(double value) {
        doubleProperty.setValue(Double.valueOf(value));
    }


    @Override
    public void write(DxfWriter dxfWriter, StreamContainer streamContainer) {
        dxfWriter.write(streamContainer,
                IntFormatter.format(null,
                        302, CultureInfo2.getInvariantCulture()), "LEADER{");

        dxfWriter.write(streamContainer, IntFormatter.format(null,
                290,
                CultureInfo2.getInvariantCulture()), firstFlag.getValue().booleanValue());

        dxfWriter.write(streamContainer, IntFormatter.format(null,
                291,
                CultureInfo2.getInvariantCulture()), secondFlag.getValue().booleanValue());

        // node1 and node2 are always written, whether or not their points are defined.
        dxfWriter.write(streamContainer, IntFormatter.format(null,
                10,
                CultureInfo2.getInvariantCulture()), node1.getX());

        dxfWriter.write(streamContainer, IntFormatter.format(null,
                20,
                CultureInfo2.getInvariantCulture()), node1.getY());

        dxfWriter.write(streamContainer, IntFormatter.format(null,
                30,
                CultureInfo2.getInvariantCulture()), node1.getZ());


        dxfWriter.write(streamContainer, IntFormatter.format(null,
                11,
                CultureInfo2.getInvariantCulture()), node2.getX());

        dxfWriter.write(streamContainer, IntFormatter.format(null,
                21,
                CultureInfo2.getInvariantCulture()), node2.getY());

        dxfWriter.write(streamContainer, IntFormatter.format(null,
                31,
                CultureInfo2.getInvariantCulture()), node2.getZ());

        // optional nodes are written only when their point is defined
        if (node3.getPoint().isDefined()) {

            dxfWriter.write(streamContainer, IntFormatter.format(null,
                    12,
                    CultureInfo2.getInvariantCulture()), node3.getX());

            dxfWriter.write(streamContainer, IntFormatter.format(null,
                    22,
                    CultureInfo2.getInvariantCulture()), node3.getY());

            dxfWriter.write(streamContainer, IntFormatter.format(null,
                    32,
                    CultureInfo2.getInvariantCulture()), node3.getZ());

        }

        // Checked separately from node3. If node3 is undefined but node4 is defined, codes 13, 23
        // and 33 follow 11, 21 and 31 directly.
        if (node4.getPoint().isDefined()) {

            dxfWriter.write(streamContainer, IntFormatter.format(null,
                    13,
                    CultureInfo2.getInvariantCulture()), node4.getX());

            dxfWriter.write(streamContainer, IntFormatter.format(null,
                    23,
                    CultureInfo2.getInvariantCulture()), node4.getY());

            dxfWriter.write(streamContainer, IntFormatter.format(null,
                    33,
                    CultureInfo2.getInvariantCulture()), node4.getZ());

        }

        dxfWriter.write(streamContainer, IntFormatter.format(null,
                90,
                CultureInfo2.getInvariantCulture()), intProperty.getValue().intValue());

        dxfWriter.write(streamContainer, IntFormatter.format(null,
                40,
                CultureInfo2.getInvariantCulture()), doubleProperty.getValue().doubleValue());

        // Delegates to the sub-data object, which writes to the same writer and stream. It must
        // come before the short property to keep the record order.
        subData.write(dxfWriter, streamContainer);

        // Unlike the other records, no code is formatted here, because the property object is
        // handed to the writer whole.
        dxfWriter.writeProperty(streamContainer, shortProperty);
        // Closes the block opened with code 302. Anything added to this block must be written
        // before this line.
        dxfWriter.write(streamContainer, IntFormatter.format(null,
                303, CultureInfo2.getInvariantCulture()), "}");
    }
}
