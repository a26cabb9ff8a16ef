/*
 * Exposes a PSD gradient fill layer's settings by delegating every property to a GradientFillData
 * backend, chosen by constructor: a resource-backed one wrapping a GdFlResource, or a default one.
 * Changes raised by the resource-backed data, and the point add and remove helpers, flow through
 * notifyChanged2, which calls the listener built inside the changed2 event and then the inherited
 * notifyChanged. Color and transparency stops are edited by copying the backend's array into a
 * list, changing the list and writing a new array back. Static helpers build the default
 * descriptor nodes for a new gradient fill.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.GdFlResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.BooleanStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.DescriptorStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.EnumeratedDescriptorStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.UnitStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradientfill.DefaultGradientFillData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradientfill.ResourceGradientFillData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradientfill.GradientFillData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.structures.StructureFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.ColorPointData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.GradientStructureFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.TransparencyPointData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.PhaseStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ChangeEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ChangeListener;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GradientFillSettings extends BaseFillSettings implements IGradientFillSettings {
    /**
     * Backend that holds every gradient property; it is set once per constructor and only read
     * afterwards.
     */
    private GradientFillData gradientData;
    /**
     * Each constructor creates an anonymous Event subclass whose instance initializer stores a
     * ChangeListenerAdapter over that event in changeListener, so that field is set as soon as
     * changed2 is built.
     */
    public final Event<ChangeListener> changed2;
    ChangeListener changeListener;

    /**
     * Order matters: changed2 is built before the backend listener is attached, so a change
     * forwarded through handleChange finds changeListener already set.
     */
    GradientFillSettings(GdFlResource resource) {
        this.changed2 = new Event<ChangeListener>() {
            {
                GradientFillSettings.this.changeListener = new ChangeListenerAdapter(this);
            }
        };

        this.gradientData = new ResourceGradientFillData(resource);
        // Forwards each backend change to this object's listeners, so edits made straight on the
        // backend still reach subscribers.
        this.gradientData.changeListeners.add(new ChangeListener() {
            @Override
            public void onChanged(Object sender, ChangeEventArgs args) {
                GradientFillSettings.this.handleChange(sender, args);
            }
        });
    }

    public static GradientFillSettings create(GdFlResource resource) {
        return new GradientFillSettings(resource);
    }

    /**
     * Sender and args are dropped; subscribers always receive this object and
     * ChangeEventArgs.Empty.
     */
    private void handleChange(Object sender, ChangeEventArgs args) {
        this.notifyChanged2();
    }

    /**
     * No listener is attached to the backend here, so in this case notifyChanged2 runs only from
     * the point add and remove helpers.
     */
    public GradientFillSettings() {
        this.changed2 = new Event<ChangeListener>() {
            {
                GradientFillSettings.this.changeListener = new ChangeListenerAdapter(this);
            }
        };

        this.gradientData = new DefaultGradientFillData();
    }

    @Override
    public final Color getColor() {
        return this.gradientData.getColor();
    }

    @Override
    public final void setColor(Color value) {
        this.gradientData.setColor(value);
    }

    @Override
    public final boolean getAlignWithLayer() {
        return this.gradientData.getAlignWithLayer();
    }

    @Override
    public final void setAlignWithLayer(boolean value) {
        this.gradientData.setAlignWithLayer(value);
    }

    @Override
    public final boolean getDither() {
        return this.gradientData.getDither();
    }

    @Override
    public final void setDither(boolean value) {
        this.gradientData.setDither(value);
    }

    @Override
    public final boolean getReverse() {
        return this.gradientData.getReverse();
    }

    @Override
    public final void setReverse(boolean value) {
        this.gradientData.setReverse(value);
    }

    @Override
    public final double getAngle() {
        return this.gradientData.getAngle();
    }

    @Override
    public final void setAngle(double value) {
        this.gradientData.setAngle(value);
    }

    @Override
    public final int getGradientType() {
        return this.gradientData.getGradientType();
    }

    @Override
    public final void setGradientType(int value) {
        this.gradientData.setGradientType(value);
    }

    @Override
    public final String getGradientName() {
        return this.gradientData.getGradientName();
    }

    @Override
    public final void setGradientName(String value) {
        this.gradientData.setGradientName(value);
    }

    @Override
    public final double getHorizontalOffset() {
        return this.gradientData.getHorizontalOffset();
    }

    @Override
    public final void setHorizontalOffset(double value) {
        this.gradientData.setHorizontalOffset(value);
    }

    @Override
    public final double getVerticalOffset() {
        return this.gradientData.getVerticalOffset();
    }

    @Override
    public final void setVerticalOffset(double value) {
        this.gradientData.setVerticalOffset(value);
    }

    @Override
    public int getFillType() {
        // Fill type code 1 marks a gradient fill; PatternFillSettings returns 2.
        return 1;
    }

    @Override
    public final IGradientColorPoint[] getColorPoints() {
        return this.gradientData.getColorPoints();
    }

    @Override
    public final void setColorPoints(IGradientColorPoint[] value) {
        this.gradientData.setColorPoints(value);
    }

    @Override
    public final IGradientTransparencyPoint[] getTransparencyPoints() {
        return this.gradientData.getTransparencyPoints();
    }

    @Override
    public final void setTransparencyPoints(IGradientTransparencyPoint[] value) {
        this.gradientData.setTransparencyPoints(value);
    }

    /**
     * Same nodes as createResourceNodes, converted to a java.util.List.
     */
    public static List<OSTypeStructure> generateLfx2ResourceNodes() {
        return com.belvovio.editor.internal.presentation.Collections.Generic.List.toJava(createResourceNodes());
    }

    /**
     * Builds the nodes for a fresh gradient in a fixed order: a color structure from three zero
     * bytes, a default gradient structure, angle 45, the "Type"/"GrdT" enumeration holding
     * StructureFactory.create(0), Rvrs false, Dthr true, Algn false, then a "phase" structure.
     * Each call returns a new list.
     */
    public static com.belvovio.editor.internal.presentation.Collections.Generic.List<OSTypeStructure> createResourceNodes() {
        com.belvovio.editor.internal.presentation.Collections.Generic.List<OSTypeStructure> generatedResourceNodes = new com.belvovio.editor.internal.presentation.Collections.Generic.List();

        generatedResourceNodes.addItem(StructureFactory.create((byte) 0, (byte) 0, (byte) 0));
        generatedResourceNodes.addItem(GradientStructureFactory.create());

        UnitStructure angleNode = new UnitStructure(new ClassID("Angl"));
        angleNode.setValue(45.0);
        generatedResourceNodes.addItem(angleNode);

        generatedResourceNodes.addItem(new EnumeratedDescriptorStructure(new ClassID("Type"), new ClassID("GrdT"), StructureFactory.create(0)));

        BooleanStructure booleanNode = new BooleanStructure(new ClassID("Rvrs"));
        booleanNode.setValue(false);
        generatedResourceNodes.addItem(booleanNode);

        booleanNode = new BooleanStructure(new ClassID("Dthr"));
        booleanNode.setValue(true);
        generatedResourceNodes.addItem(booleanNode);

        booleanNode = new BooleanStructure(new ClassID("Algn"));
        booleanNode.setValue(false);
        generatedResourceNodes.addItem(booleanNode);

        generatedResourceNodes.addItem(PhaseStructure.create("phase"));

        return generatedResourceNodes;
    }

    /**
     * Appends a black stop at location 4096 with median 50 and point type 2 on its data, then
     * writes the enlarged array back to the backend; the returned point can be adjusted further.
     * No notifyChanged2 call is made here, so any notice depends on the backend's own listeners.
     */
    public final GradientColorPoint addColorPoint() {
        ColorPointData pointData = new ColorPointData();
        pointData.setType(2);
        IGradientColorPoint[] points = this.gradientData.getColorPoints();
        List<IGradientColorPoint> clrPointsList = new ArrayList();
        Collections.addAll(clrPointsList, points);

        GradientColorPoint point = new GradientColorPoint(pointData);
        clrPointsList.add(point);

        // The point is configured after joining the list but before the array is written, so the
        // stored array holds the configured object.
        point.setColor(Color.getBlack());
        point.setLocation(4096);
        point.setMedianPointLocation(50);

        this.gradientData.setColorPoints(clrPointsList.toArray(new IGradientColorPoint[0]));

        return point;
    }

    /**
     * Same steps as addColorPoint for opacity stops, with opacity 100, location 4096 and median
     * 50; notifyChanged2 fires after the new array is stored.
     */
    public final GradientTransparencyPoint addTransparencyPoint() {
        TransparencyPointData pointData = new TransparencyPointData();
        IGradientTransparencyPoint[] points = this.gradientData.getTransparencyPoints();
        List<IGradientTransparencyPoint> clrPointsList = new ArrayList();
        Collections.addAll(clrPointsList, points);

        GradientTransparencyPoint item = new GradientTransparencyPoint(pointData);
        clrPointsList.add(item);

        item.setOpacity(100.0D);
        item.setLocation(4096);
        item.setMedianPointLocation(50);

        this.gradientData.setTransparencyPoints(clrPointsList.toArray(new IGradientTransparencyPoint[0]));

        this.notifyChanged2();

        return item;
    }

    /**
     * Finds the stop by value, not identity, and removes only the first match. With stops A and B,
     * removing B leaves [A]; a further call matching A throws PsdImageException and leaves the
     * array unchanged. An item with no match removes nothing, yet notifyChanged2 still fires.
     */
    public final void removeTransparencyPoint(IGradientTransparencyPoint item) {
        int index = this.indexOfTransparencyPoint(item);
        if (index >= 0) {
            List<IGradientTransparencyPoint> pointslist = new ArrayList();
            Collections.addAll(pointslist, this.gradientData.getTransparencyPoints());

            // The size check runs only after a match is found, so an unmatched item never throws
            // even when one stop remains.
            if (pointslist.size() <= 1) {
                throw new PsdImageException("You can't remove last transparency point");
            }

            pointslist.remove(index);
            this.gradientData.setTransparencyPoints(pointslist.toArray(new IGradientTransparencyPoint[0]));
        }

        this.notifyChanged2();
    }

    /**
     * Mirrors removeTransparencyPoint for color stops, matching by color, location and median
     * point.
     */
    public final void removeColorPoint(IGradientColorPoint item) {
        int index = this.indexOfColorPoint(item);
        if (index >= 0) {
            List<IGradientColorPoint> gradientColorPoints = new ArrayList();
            Collections.addAll(gradientColorPoints, this.gradientData.getColorPoints());

            if (gradientColorPoints.size() <= 1) {
                throw new PsdImageException("You can't remove last color point");
            }

            gradientColorPoints.remove(index);
            this.gradientData.setColorPoints(gradientColorPoints.toArray(new IGradientColorPoint[0]));
        }

        this.notifyChanged2();
    }

    public final void applyDescriptor(DescriptorStructure data) {
        this.gradientData.applyDescriptor(data);
    }

    /**
     * The listener created inside changed2 goes first, then the inherited notifyChanged.
     */
    private void notifyChanged2() {
        if (this.changeListener != null) {
            this.changeListener.onChanged(this, ChangeEventArgs.Empty);
        }

        this.notifyChanged();
    }

    /**
     * Returns the index of the first stop whose color, location and median point equal the item's,
     * or -1. Two stops with equal values cannot be told apart, so asking to remove the second of
     * them removes the first.
     */
    private int indexOfColorPoint(IGradientColorPoint item) {
        IGradientColorPoint[] gradientColorPoints = this.gradientData.getColorPoints();
        int idx = 0;

        for (int length = gradientColorPoints.length; idx < length; ++idx) {
            IGradientColorPoint elem = gradientColorPoints[idx];
            if (Color.op_Equality(elem.getColor(), item.getColor()) && elem.getLocation() == item.getLocation()
                    && elem.getMedianPointLocation() == item.getMedianPointLocation()) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * Opacities count as equal when they differ by less than 1.0E-4, so 50.00005 matches 50.0;
     * location and median point must match exactly.
     */
    private int indexOfTransparencyPoint(IGradientTransparencyPoint item) {

        IGradientTransparencyPoint[] gradientColorPoints = this.gradientData.getTransparencyPoints();
        int idx = 0;

        for (int length = gradientColorPoints.length; idx < length; ++idx) {
            IGradientTransparencyPoint elem = gradientColorPoints[idx];
            if (MathUtils.abs(elem.getOpacity() - item.getOpacity()) < 1.0E-4 && elem.getLocation() == item.getLocation() && elem.getMedianPointLocation() == item.getMedianPointLocation()) {
                return idx;
            }
        }

        return -1;
    }
}
