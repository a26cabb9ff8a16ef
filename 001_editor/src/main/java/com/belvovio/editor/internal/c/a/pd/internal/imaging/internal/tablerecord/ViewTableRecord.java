/*
 * Models one view table entry as a set of typed value holders, each created in the constructor
 * from a numeric group code together with this record and one fixed class name string. Scalar
 * accessors unwrap or overwrite the value inside their holder, while the point, vector and three
 * short-property accessors hand out or replace the holder object itself. accept passes the record
 * to a visitor, so outside code can handle view records without type checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class ViewTableRecord extends HandleOwnedObject
{
    /**
     * Final holders keep the object built in the constructor for the record's whole life; only
     * their contents change, through the setters.
     */
    private final StringTag name;
    private final ShortProperty flags48;
    private final DoubleProperty height;
    /**
     * The compound values are not final: their setters replace the whole object, so a reference
     * taken earlier from a getter stops being the record's value once a setter runs.
     */
    private Point2D2 center;
    private final DoubleProperty width;
    private Vector3D direction;
    private Vector3D target;
    private final DoubleProperty lensLength;
    private final DoubleProperty frontClip;
    private final DoubleProperty backClip;
    private final DoubleProperty twistAngle;
    private final ShortProperty viewMode;
    /**
     * renderMode and the two lighting fields are ShortProperty holders that, unlike viewMode, are
     * exposed and replaced as objects rather than read and written as short values.
     */
    private ShortProperty renderMode;
    private final StringTag backgroundHandle;
    private final StringTag visualStyleHandle;
    private final StringTag sunHandle;
    private final StringTag shadePlotHandle;
    private Vector3D ucsOrigin;
    private Vector3D ucsXAxis;
    private Vector3D ucsYAxis;
    private final ShortProperty ucsOrthographicType;
    private final DoubleProperty elevation;
    private final StringTag ucsHandle;
    private final StringTag baseUcsHandle;
    private ShortProperty defaultLightingType;
    private ShortProperty defaultLightingOn;

    public ViewTableRecord()
    {
        // The same class name string goes to every factory call and every resetAndWrite call, so
        // all holders receive the same owner and class-name pair.
        String className = "AcDbViewTableRecord";
        // Each cast assumes DxfValueFactory returns that holder type for the given code; if it
        // returned another type, the constructor would throw ClassCastException. Code 2 feeds the
        // name string.
        name = (StringTag) DxfValueFactory.create(2, this, className);
        flags48 = (ShortProperty) DxfValueFactory.create(70, this, className);
        height = (DoubleProperty) DxfValueFactory.create(40, this, className);
        // The center is a 2D point built from one code per axis, 10 and 20, and then passed this
        // record and the class name through resetAndWrite.
        center = Point2D2.create(10, 20);
        center.resetAndWrite(className, this);

        width = (DoubleProperty) DxfValueFactory.create(41, this, className);
        // The three-axis vectors follow a stride of 10 per axis: direction uses 11, 21, 31 and
        // target uses 12, 22, 32.
        direction = Vector3D.of(11, 21, 31);
        direction.resetAndWrite(className, this);

        target = Vector3D.of(12, 22, 32);
        target.resetAndWrite(className, this);

        lensLength = (DoubleProperty) DxfValueFactory.create(42, this, className);
        frontClip = (DoubleProperty) DxfValueFactory.create(43, this, className);
        backClip = (DoubleProperty) DxfValueFactory.create(44, this, className);
        twistAngle = (DoubleProperty) DxfValueFactory.create(50, this, className);
        viewMode = (ShortProperty) DxfValueFactory.create(71, this, className);
        renderMode = (ShortProperty) DxfValueFactory.create(281, this, className);
        defaultLightingType = (ShortProperty) DxfValueFactory.create(72, this, className);
        defaultLightingOn = (ShortProperty) DxfValueFactory.create(73, this, className);
        // Handles to other objects are kept as strings under codes 332, 334, 348 and 361, and are
        // exposed as plain String values.
        backgroundHandle = (StringTag) DxfValueFactory.create(332, this, className);
        visualStyleHandle = (StringTag) DxfValueFactory.create(334, this, className);
        sunHandle = (StringTag) DxfValueFactory.create(348, this, className);
        shadePlotHandle = (StringTag) DxfValueFactory.create(361, this, className);
        // The user coordinate system vectors use codes in the hundreds, again stepping by 10 per
        // axis: origin 110, 120, 130, X axis 111, 121, 131, Y axis 112, 122, 132.
        ucsOrigin = Vector3D.of(110, 120, 130);
        ucsOrigin.resetAndWrite(className, this);

        ucsXAxis = Vector3D.of(111, 121, 131);
        ucsXAxis.resetAndWrite(className, this);

        ucsYAxis = Vector3D.of(112, 122, 132);
        ucsYAxis.resetAndWrite(className, this);

        ucsOrthographicType = (ShortProperty) DxfValueFactory.create(79, this, className);
        elevation = (DoubleProperty) DxfValueFactory.create(146, this, className);
        ucsHandle = (StringTag) DxfValueFactory.create(345, this, className);
        baseUcsHandle = (StringTag) DxfValueFactory.create(346, this, className);
    }

    public final String getName()
    {
        return name.getValue();
    }

    public final void setName(String value)
    {
        name.setValue(value);
    }

    public final short getFlags48()
    {
        return flags48.getValue();
    }

    /**
     * Writes the holder that getFlags48 reads; the setter's name differs from the getter's, but
     * both use the same field.
     */
    public final void setFlags(short value)
    {
        flags48.setValue(value);
    }

    public final double getHeight()
    {
        return height.getValue();
    }

    public final void setHeight(double value)
    {
        height.setValue(value);
    }

    /**
     * Returns the stored object itself; this method makes no copy.
     */
    public final Point2D2 getCenter()
    {
        return center;
    }

    /**
     * Stores the given reference as it is, with no resetAndWrite call as in the constructor; a
     * null argument is accepted and is then returned by getCenter.
     */
    public final void setCenter(Point2D2 value)
    {
        center = value;
    }

    public final double getWidth()
    {
        return width.getValue();
    }

    public final void setWidth(double value)
    {
        width.setValue(value);
    }

    public final Vector3D getDirection()
    {
        return direction;
    }

    public final void setDirection(Vector3D value)
    {
        direction = value;
    }

    public final Vector3D getTarget()
    {
        return target;
    }

    /**
     * Like setCenter, this stores the vector without calling resetAndWrite.
     */
    public final void setTarget(Vector3D value)
    {
        target = value;
    }

    public final double getLensLength()
    {
        return lensLength.getValue();
    }

    public final void setLensLength(double value)
    {
        lensLength.setValue(value);
    }

    public final double getFrontClip()
    {
        return frontClip.getValue();
    }

    public final void setFrontClip(double value)
    {
        frontClip.setValue(value);
    }

    public final double getBackClip()
    {
        return backClip.getValue();
    }

    public final void setBackClip(double value)
    {
        backClip.setValue(value);
    }

    public final double getTwistAngle()
    {
        return twistAngle.getValue();
    }

    public final void setTwistAngle(double value)
    {
        twistAngle.setValue(value);
    }

    public final short getViewMode()
    {
        return viewMode.getValue();
    }

    public final void setViewMode(short value)
    {
        viewMode.setValue(value);
    }

    /**
     * Hands back the holder object instead of its short value, so callers read or write it through
     * ShortProperty methods.
     */
    public final ShortProperty getDefaultLightingType()
    {
        return defaultLightingType;
    }

    /**
     * Replaces the holder created in the constructor with the caller's object; the record keeps no
     * link to the old holder.
     */
    public final void setDefaultLightingType(ShortProperty value)
    {
        defaultLightingType = value;
    }

    public final ShortProperty getDefaultLightingOn()
    {
        return defaultLightingOn;
    }

    public final void setDefaultLightingOn(ShortProperty value)
    {
        defaultLightingOn = value;
    }

    public final ShortProperty getRenderMode()
    {
        return renderMode;
    }

    public final void setRenderMode(ShortProperty value)
    {
        renderMode = value;
    }

    /**
     * Returns the handle text held by the holder; the record does not resolve it to an object.
     */
    public final String getBackgroundHandle()
    {
        return backgroundHandle.getValue();
    }

    public final void setBackgroundHandle(String value)
    {
        backgroundHandle.setValue(value);
    }

    public final String getVisualStyleHandle()
    {
        return visualStyleHandle.getValue();
    }

    public final void setVisualStyleHandle(String value)
    {
        visualStyleHandle.setValue(value);
    }

    public final String getSunHandle()
    {
        return sunHandle.getValue();
    }

    public final void setSunHandle(String value)
    {
        sunHandle.setValue(value);
    }

    public final String getShadePlotHandle()
    {
        return shadePlotHandle.getValue();
    }

    public final void setShadePlotHandle(String value)
    {
        shadePlotHandle.setValue(value);
    }

    public final Vector3D getUcsOrigin()
    {
        return ucsOrigin;
    }

    public final void setUcsOrigin(Vector3D value)
    {
        ucsOrigin = value;
    }

    public final Vector3D getUcsXAxis()
    {
        return ucsXAxis;
    }

    public final void setUcsXAxis(Vector3D value)
    {
        ucsXAxis = value;
    }

    public final Vector3D getUcsYAxis()
    {
        return ucsYAxis;
    }

    /**
     * The three UCS vectors can each be replaced on their own, and nothing here checks the axes
     * against each other or against the origin.
     */
    public final void setUcsYAxis(Vector3D value)
    {
        ucsYAxis = value;
    }

    public final short getUcsOrthographicType()
    {
        return ucsOrthographicType.getValue();
    }

    public final void setUcsOrthographicType(short value)
    {
        ucsOrthographicType.setValue(value);
    }

    public final double getElevation()
    {
        return elevation.getValue();
    }

    public final void setElevation(double value)
    {
        elevation.setValue(value);
    }

    public final String getUcsHandle()
    {
        return ucsHandle.getValue();
    }

    public final void setUcsHandle(String value)
    {
        ucsHandle.setValue(value);
    }

    public final String getBaseUcsHandle()
    {
        return baseUcsHandle.getValue();
    }

    public final void setBaseUcsHandle(String value)
    {
        baseUcsHandle.setValue(value);
    }

    /**
     * Double dispatch: calling visit with this selects, at compile time, the visitor overload that
     * accepts a ViewTableRecord.
     */
    @Override
    public void accept(DxfEntityVisitor visitor)
    {
        visitor.visit(this);
    }
}
