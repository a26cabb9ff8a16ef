/*
 * Models a raster image placed in a drawing, with an insertion point, U and V vectors, two size
 * values copied from an image definition, display and shading settings, and an optional clip
 * boundary. Most values live in tag property objects that the constructor registers under the
 * "AcDbRasterImage" subclass, so the getters and setters work on those objects rather than on
 * plain fields. writeSubclassData first writes the common entity data and then every value in a
 * fixed group-code order. When the clip is rectangular and no point count is set, it builds a
 * two-corner clip boundary itself, and visitors reach the entity through accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Raster image entity.
 */
public class CadRasterImage extends DwgObject {
    // FIELDS
    private final StringTag plotStyleHandle2;
    private final StringTag hardOwnerHandle;
    private final DoubleProperty lowerLeftX;
    private final DoubleProperty lowerLeftY;
    private final ShortProperty displayFlags;
    private final ShortProperty imageVisibility;
    private final ShortProperty brightness;
    private final ShortProperty contrast;
    private final ShortProperty fade;
    private final IntProperty classVersion;
    private final ShortProperty clipType;
    private final IntProperty clipPointCount;
    /**
     * Clip vertices are a plain list, not a registered tag; they are written only by the
     * explicit-points branch of writeSubclassData, where getClipPointCount supplies the count
     * written before them, not this list's size.
     */
    private ObjectList<Point2D2> clipBoundaryVertices;
    private final BoolTag clipEnabled;

    // CONSTRUCTORS
    public CadRasterImage() {
        setEntityType(14);

        // Each DxfValueFactory.create call builds the property for the given group code and
        // registers it on this entity under the subclass name; the cast relies on the factory
        // returning that property type for that code.
        this.classVersion = (IntProperty) DxfValueFactory.create(90, this, "AcDbRasterImage");

        // Each vector is built from its three group codes in x, y, z order and registered through
        // resetAndWrite; the second constructor fills these same objects rather than replacing
        // them.
        this.insertionPoint = Vector3D.of(10, 20, 30);
        this.insertionPoint.resetAndWrite("AcDbRasterImage", this);
        this.uVector = Vector3D.of(11, 21, 31);
        this.uVector.resetAndWrite("AcDbRasterImage", this);
        this.vVector = Vector3D.of(12, 22, 32);
        this.vVector.resetAndWrite("AcDbRasterImage", this);

        this.lowerLeftX = (DoubleProperty) DxfValueFactory.create(13, this, "AcDbRasterImage");
        this.lowerLeftY = (DoubleProperty) DxfValueFactory.create(23, this, "AcDbRasterImage");
        this.plotStyleHandle2 = (StringTag) DxfValueFactory.create(340, this, "AcDbRasterImage");
        // Display flags are built with only a group code and registered explicitly with addTag
        // instead of going through the factory.
        this.displayFlags = new ShortProperty(70);
        this.addTag("AcDbRasterImage", this.displayFlags);
        this.imageVisibility = (ShortProperty) DxfValueFactory.create(280, this, "AcDbRasterImage");
        // Brightness and contrast start at 50 and fade at 0; these three are created here but
        // registered only at the end of the constructor.
        this.brightness = new ShortProperty(281, 0, (short) 50);
        this.contrast = new ShortProperty(282, 0, (short) 50);
        this.fade = new ShortProperty(283, 0, (short) 0);

        this.hardOwnerHandle = (StringTag) DxfValueFactory.create(360, this, "AcDbRasterImage");
        this.clipType = (ShortProperty) DxfValueFactory.create(71, this, "AcDbRasterImage");
        this.clipPointCount = (IntProperty) DxfValueFactory.create(91, this, "AcDbRasterImage");
        // A fresh list is empty, so the vertex loop in writeSubclassData writes nothing until a
        // caller supplies points.
        this.clipBoundaryVertices = new ObjectList<>();
        this.clipEnabled = (BoolTag) DxfValueFactory.create(290, this, "AcDbRasterImage");

        this.addTag("AcDbRasterImage", this.brightness);
        this.addTag("AcDbRasterImage", this.contrast);
        this.addTag("AcDbRasterImage", this.fade);
    }

    /**
     * Initializes a new instance of the {@link CadRasterImage} class.
     *
     * @param imageDef
     * Corresponding image def
     * @param insertionPoint
     * Insertion Point
     * @param uVector
     * U-vector
     * @param vVector
     * V-vector
     */
    public CadRasterImage(CadRasterImageDef imageDef, Vector3D insertionPoint, Vector3D uVector, Vector3D vVector) {
        // Runs the default constructor first, so all tag properties and vectors exist before the
        // checks and copies below.
        this();

        if (imageDef == null)
            throw new ArgumentNullException("imageDef");
        // The definition must already carry a handle because that handle becomes the value written
        // under group 340; a null or empty handle is rejected.
        if (StringUtils.isNullOrEmpty(imageDef.getHandle()))
            throw new ArgumentException("CadRasterImageDef.ObjectHandle must be defined");
        if (insertionPoint == null)
            throw new ArgumentNullException("insertionPoint");
        if (uVector == null)
            throw new ArgumentNullException("uVector");
        if (vVector == null)
            throw new ArgumentNullException("vVector");

        // Coordinates are copied component by component into the vectors registered by the default
        // constructor instead of storing the caller's objects; z goes through getStorage.
        this.insertionPoint.getXHandle().setValue(insertionPoint.getX());
        this.insertionPoint.getYHandle().setValue(insertionPoint.getY());
        this.insertionPoint.getStorage().setValue(insertionPoint.getZCoord());

        this.uVector.getXHandle().setValue(uVector.getX());
        this.uVector.getYHandle().setValue(uVector.getY());
        this.uVector.getStorage().setValue(uVector.getZCoord());

        this.vVector.getXHandle().setValue(vVector.getX());
        this.vVector.getYHandle().setValue(vVector.getY());
        this.vVector.getStorage().setValue(vVector.getZCoord());

        // The definition's handle, U size and V size feed groups 340, 13 and 23; clip type 1 marks
        // a rectangular clip, so while the clip point count is 0 the writer derives the clip
        // rectangle from these sizes.
        this.setPlotStyleHandle2(imageDef.getHandle());
        this.setLowerLeftX(imageDef.getImageSizeU());
        this.setLowerLeftY(imageDef.getImageSizeV());
        this.setClipType((short) 1);
        // Display flags are set to 7; the individual bits are not read anywhere in this class.
        this.setDisplayFlags((short) 0x00000007);
    }

    // PROPERTIES
    public final boolean getClipEnabled() {
        return this.clipEnabled.getValue();
    }

    public final void setClipEnabled(boolean value) {
        this.clipEnabled.setValue(value);
    }

    /**
     * Returns the live list, so callers can add vertices in place; the setter replaces the list
     * object wholesale.
     */
    public final ObjectList<Point2D2> getClipBoundaryVertices() {
        return this.clipBoundaryVertices;
    }

    public final void setClipBoundaryVertices(ObjectList<Point2D2> value) {
        clipBoundaryVertices = value;
    }

    /**
     * Number of Clip Points
     */
    public final int getClipPointCount() {
        return this.clipPointCount.getValue();
    }

    /**
     * Sets only the count written under group 91; it neither resizes nor checks the vertex list,
     * so callers keep the two in step.
     */
    public final void setClipPointCount(int value) {
        this.clipPointCount.setValue(value);
    }

    /**
     * Clip Type<br />
     * 1 = Rectangular
     */
    public final short getClipType() {
        return clipType.getValue();
    }

    public final void setClipType(short value) {
        this.clipType.setValue(value);
    }

    /**
     * Class Version
     */
    public final int getClassVersion() {
        return this.classVersion.getValue();
    }

    public final void setClassVersion(int value) {
        this.classVersion.setValue(value);
    }

    /**
     * Brightness (default = 50)
     */
    public final short getBrightness() {
        return this.brightness.getValue();
    }

    public final void setBrightness(short value) {
        this.brightness.setValue(value);
    }

    /**
     * Contrast (default = 50)
     */
    public final short getContrast() {
        return this.contrast.getValue();
    }

    public final void setContrast(short value) {
        this.contrast.setValue(value);
    }

    /**
     * Fade (default = 0)
     */
    public final short getFade() {
        return this.fade.getValue();
    }

    public final void setFade(short value) {
        this.fade.setValue(value);
    }

    /**
     * Display Flags
     */
    public final short getDisplayFlags() {
        return this.displayFlags.getValue();
    }

    public final void setDisplayFlags(short value) {
        this.displayFlags.setValue(value);
    }

    public final short getImageVisibility() {
        return this.imageVisibility.getValue();
    }

    public final void setImageVisibility(short value) {
        this.imageVisibility.setValue(value);
    }

    public final String getHardOwnerHandle() {
        return this.hardOwnerHandle.getValue();
    }

    public final void setHardOwnerHandle(String value) {
        this.hardOwnerHandle.setValue(value);
    }

    /**
     * Handle of the image definition object
     */
    public final String getPlotStyleHandle2() {
        return this.plotStyleHandle2.getValue();
    }

    public final void setPlotStyleHandle2(String value) {
        this.plotStyleHandle2.setValue(value);
    }

    /**
     * Insertion Point
     */
    private Vector3D insertionPoint;

    public final Vector3D getInsertionPoint() {
        return this.insertionPoint;
    }

    /**
     * Replaces the vector object itself; writeSubclassData reads whichever object is current at
     * write time, as do the U and V vector setters below.
     */
    public final void setInsertionPoint(Vector3D value) {
        this.insertionPoint = value;
    }

    /**
     * Image size U, taken from the image definition
     */
    public final double getLowerLeftX() {
        return this.lowerLeftX.getValue();
    }

    /**
     * Holds the value written under group 13; the second constructor copies the definition's U
     * size into it, and writeSubclassData uses it for the x of the far clip corner.
     */
    public final void setLowerLeftX(double value) {
        this.lowerLeftX.setValue(value);
    }

    /**
     * Image size V, taken from the image definition
     */
    public final double getLowerLeftY() {
        return this.lowerLeftY.getValue();
    }

    public final void setLowerLeftY(double value) {
        this.lowerLeftY.setValue(value);
    }

    /**
     * U-vector
     */
    private Vector3D uVector;

    public final Vector3D getUVector() {
        return this.uVector;
    }

    public final void setUVector(Vector3D value) {
        this.uVector = value;
    }

    /**
     * V-vector
     */
    private Vector3D vVector;

    public final Vector3D getVVector() {
        return this.vVector;
    }

    public final void setVVector(Vector3D value) {
        this.vVector = value;
    }

    // METHODS
    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Double dispatch: the visitor overload is chosen from the static type CadRasterImage.
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Common entity data goes first and the subclass marker second, so every value written
        // below falls in the AcDbRasterImage section.
        this.writeEntity(writer, context);

        writer.writeSubclassMarker(context, "100", "AcDbRasterImage");
        // The class version goes through the indexed string writer even though it holds an int,
        // the same call later used for the clip point count under group 91.
        writer.writeIndexedString(this.tagSource, context, 90, getClassVersion(), "AcDbRasterImage");

        // Point and vector components are written with group names formatted by
        // IntUtils.formatInt, in x, y, z order, with z taken from getZCoord.
        writer.writeDoubleNamed(context, IntUtils.formatInt(10), this.insertionPoint.getX());
        writer.writeDoubleNamed(context, IntUtils.formatInt(20), this.insertionPoint.getY());
        writer.writeDoubleNamed(context, IntUtils.formatInt(30), this.insertionPoint.getZCoord());

        writer.writeDoubleNamed(context, IntUtils.formatInt(11), this.uVector.getX());
        writer.writeDoubleNamed(context, IntUtils.formatInt(21), this.uVector.getY());
        writer.writeDoubleNamed(context, IntUtils.formatInt(31), this.uVector.getZCoord());

        writer.writeDoubleNamed(context, IntUtils.formatInt(12), this.vVector.getX());
        writer.writeDoubleNamed(context, IntUtils.formatInt(22), this.vVector.getY());
        writer.writeDoubleNamed(context, IntUtils.formatInt(32), this.vVector.getZCoord());

        writer.writeDoubleNamed(context, IntUtils.formatInt(13), getLowerLeftX());
        writer.writeDoubleNamed(context, IntUtils.formatInt(23), getLowerLeftY());

        // The definition handle under 340 uses the plain named string writer, while the handle
        // under 360 uses writeIndexedName.
        writer.writeStringNamed(context, IntUtils.formatInt(340), getPlotStyleHandle2());

        // Display and shading values follow in a fixed order: 70, 280, 281, 282, 283, then the
        // clip-enabled boolean under 290.
        writer.writeIndexedShort(this.tagSource, context, 70, getDisplayFlags(), "AcDbRasterImage");
        writer.writeIndexedShort(this.tagSource, context, 280, getImageVisibility(), "AcDbRasterImage");
        writer.writeIndexedShort(this.tagSource, context, 281, getBrightness(), "AcDbRasterImage");
        writer.writeIndexedShort(this.tagSource, context, 282, getContrast(), "AcDbRasterImage");
        writer.writeIndexedShort(this.tagSource, context, 283, getFade(), "AcDbRasterImage");
        writer.writeIndexedBoolean(this.tagSource, context, 290, getClipEnabled(), "AcDbRasterImage");

        writer.writeIndexedName(this.tagSource, context, 360, getHardOwnerHandle(), "AcDbRasterImage");
        writer.writeIndexedShort(this.tagSource, context, 71, getClipType(), "AcDbRasterImage");
        // The rectangle branch is taken only when clip type is 1 and the count is 0; any other
        // combination writes the stored count and the vertex list as given, even when the list is
        // empty.
        if (getClipType() == (short) 1 && getClipPointCount() == 0) {
            // Rectangular clip without explicit points: write the image bounds as two corners
            writer.writeIndexedString(this.tagSource, context, 91, 2, "AcDbRasterImage");
            // Corners are offset by half a unit: for sizes 640 and 480, the points are (-0.5,
            // -0.5) and (639.5, 479.5), each written as a 14/24 pair after a count of 2.
            Point2D2 point1 = new Point2D2(-0.5, -0.5);
            Point2D2 point2 = new Point2D2(getLowerLeftX() - 0.5, getLowerLeftY() - 0.5);
            writer.writeDoubleNamed(context, IntUtils.formatInt(14), point1.getX());
            writer.writeDoubleNamed(context, IntUtils.formatInt(24), point1.getY());
            writer.writeDoubleNamed(context, IntUtils.formatInt(14), point2.getX());
            writer.writeDoubleNamed(context, IntUtils.formatInt(24), point2.getY());
        } else {
            writer.writeIndexedString(this.tagSource, context, 91, getClipPointCount(), "AcDbRasterImage");

            // Each vertex becomes one 14/24 pair, in list order.
            Iterator<Point2D2> vertexIterator = clipBoundaryVertices.iterator();
            try {
                while (vertexIterator.hasNext()) {
                    Point2D2 vertex = vertexIterator.next();

                    writer.writeDoubleNamed(context, IntUtils.formatInt(14), vertex.getX());
                    writer.writeDoubleNamed(context, IntUtils.formatInt(24), vertex.getY());
                }
            } finally {
                // The iterator is disposed in finally only when it implements Disposable, so it is
                // released even when a writer call throws.
                if (TypeHelper.isInstanceOf(vertexIterator, Disposable.class)) {
                    ((Disposable) vertexIterator).dispose();
                }
            }
        }

        // Application data is written last, after the clip boundary.
        writer.writeAppData(context, this.getAppData());
    }
}
