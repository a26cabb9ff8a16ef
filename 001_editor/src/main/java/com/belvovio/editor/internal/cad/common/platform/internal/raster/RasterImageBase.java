/*
 * Holds the fields that raster images and wipeouts share and writes them out as subclass data.
 * This base sets only the space value and an empty boundary vertex list. All other fields come
 * from the subclass constructors, so they stay null until a subclass or setter assigns them.
 * writeSubclassData writes the common entity data first. It then writes a subclass marker chosen
 * by runtime type, the header tags and geometry in a fixed sequence, and one X/Y pair per boundary
 * vertex. Extended data comes last. accept passes the entity to a NodeVisitor.
 */
package com.belvovio.editor.internal.cad.common.platform.internal.raster;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class RasterImageBase extends DwgEntity {
    private Vector3 insertionPoint;
    private Vector3 uVector;
    private Vector3 vVector;
    private StringTag imageDefHandle;
    private DimensionPoint imageSize;
    private DimensionPoint clipBoundaryPoint;
    private ShortTag clippingState;
    private ShortTag displayFlags;
    private ShortTag contrast;
    private ShortTag brightness;
    private ShortTag fade;
    private StringTag imageDefReactorHandle;
    private ShortTag clipBoundaryType;
    private IntTag vertexCount;
    /**
     * Each entry is written as one X double and one Y double, in list order.
     */
    private List<DimensionPoint> clipBoundaryVertices;
    private IntTag classVersion;
    /**
     * Only the Wipeout constructor assigns this tag; on a RasterImage it stays null.
     */
    private BoolTag clippingEnabled;

    public RasterImageBase() {
        // Runs before any subclass constructor body, so subclasses start with the space value and
        // a vertex list already in place.
        setSpace(48);
        clipBoundaryVertices = new List<>();
    }

    public final BoolTag getClippingEnabled() {
        return clippingEnabled;
    }

    public final void setClippingEnabled(BoolTag value) {
        clippingEnabled = value;
    }

    public final ShortTag getClipBoundaryType() {
        return clipBoundaryType;
    }

    public final void setClipBoundaryType(ShortTag value) {
        clipBoundaryType = value;
    }

    public final ShortTag getBrightness() {
        return brightness;
    }

    public final void setBrightness(ShortTag value) {
        brightness = value;
    }

    public final IntTag getClassVersion() {
        return classVersion;
    }

    public final void setClassVersion(IntTag value) {
        classVersion = value;
    }

    public final List<DimensionPoint> getClipBoundaryVertices() {
        return clipBoundaryVertices;
    }

    public final void setClipBoundaryVertices(List<DimensionPoint> value) {
        clipBoundaryVertices = value;
    }

    public final IntTag getVertexCount() {
        return vertexCount;
    }

    public final void setVertexCount(IntTag value) {
        vertexCount = value;
    }

    public final ShortTag getClippingState() {
        return clippingState;
    }

    public final void setClippingState(ShortTag value) {
        clippingState = value;
    }

    public final ShortTag getContrast() {
        return contrast;
    }

    public final void setContrast(ShortTag value) {
        contrast = value;
    }

    public final ShortTag getFade() {
        return fade;
    }

    public final void setFade(ShortTag value) {
        fade = value;
    }

    public final StringTag getImageDefReactorHandle() {
        return imageDefReactorHandle;
    }

    public final void setImageDefReactorHandle(StringTag value) {
        imageDefReactorHandle = value;
    }

    public final StringTag getImageDefHandle() {
        return imageDefHandle;
    }

    public final void setImageDefHandle(StringTag value) {
        imageDefHandle = value;
    }

    public final ShortTag getDisplayFlags() {
        return displayFlags;
    }

    public final void setDisplayFlags(ShortTag value) {
        displayFlags = value;
    }

    public final DimensionPoint getImageSize() {
        return imageSize;
    }

    public final void setImageSize(DimensionPoint value) {
        imageSize = value;
    }

    public final Vector3 getInsertionPoint() {
        return insertionPoint;
    }

    public final void setInsertionPoint(Vector3 value) {
        insertionPoint = value;
    }

    public final Vector3 getUVector() {
        return uVector;
    }

    public final void setUVector(Vector3 value) {
        uVector = value;
    }

    public final Vector3 getVVector() {
        return vVector;
    }

    public final void setVVector(Vector3 value) {
        vVector = value;
    }

    public final DimensionPoint getClipBoundaryPoint() {
        return clipBoundaryPoint;
    }

    public final void setClipBoundaryPoint(DimensionPoint value) {
        clipBoundaryPoint = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Java picks the visit overload from the static type RasterImageBase, so subclasses reach
        // that same overload unless they override accept.
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter dwgObjectWriter, StreamContainer streamContainer) {
        // Common entity fields go first so the subclass marker and fields follow them in the
        // stream.
        writeEntityData(dwgObjectWriter, streamContainer);

        // The marker depends on the runtime class: a Wipeout writes "AcDbWipeout", and any other
        // instance, RasterImage included, writes "AcDbRasterImage". The fields after it are the
        // same for both.
        if (TypeHelper.isInstance(this, Wipeout.class)) {
            dwgObjectWriter.writeNamedString(streamContainer, "100", "AcDbWipeout");
        } else {
            dwgObjectWriter.writeNamedString(streamContainer, "100", "AcDbRasterImage");
        }

        // From here each call appends in sequence, so reordering lines changes the output layout.
        // Every field used below must be non-null, which holds after either subclass constructor.
        dwgObjectWriter.writeTag(streamContainer, classVersion);
        // Points and vectors are written as three separate values, not as one tag. The Z part
        // comes from getZSource rather than a handle getter.
        dwgObjectWriter.writeValue(streamContainer, insertionPoint.getXHandle());
        dwgObjectWriter.writeValue(streamContainer, insertionPoint.getYHandle());
        dwgObjectWriter.writeValue(streamContainer, insertionPoint.getZSource());

        dwgObjectWriter.writeValue(streamContainer, uVector.getXHandle());
        dwgObjectWriter.writeValue(streamContainer, uVector.getYHandle());
        dwgObjectWriter.writeValue(streamContainer, uVector.getZSource());

        dwgObjectWriter.writeValue(streamContainer, vVector.getXHandle());
        dwgObjectWriter.writeValue(streamContainer, vVector.getYHandle());
        dwgObjectWriter.writeValue(streamContainer, vVector.getZSource());

        // Image size has no Z part, so only two values are written.
        dwgObjectWriter.writeValue(streamContainer, imageSize.getXHandle());
        dwgObjectWriter.writeValue(streamContainer, imageSize.getYHandle());

        dwgObjectWriter.writeTag(streamContainer, imageDefHandle);
        dwgObjectWriter.writeTag(streamContainer, displayFlags);
        dwgObjectWriter.writeTag(streamContainer, clippingState);

        dwgObjectWriter.writeTag(streamContainer, brightness);
        dwgObjectWriter.writeTag(streamContainer, contrast);
        dwgObjectWriter.writeTag(streamContainer, fade);
        dwgObjectWriter.writeTag(streamContainer, fade);
        dwgObjectWriter.writeTag(streamContainer, imageDefReactorHandle);
        dwgObjectWriter.writeTag(streamContainer, clipBoundaryType);
        // The count tag is written as stored and is not recomputed from clipBoundaryVertices here.
        dwgObjectWriter.writeTag(streamContainer, vertexCount);
        // The try/finally disposes the iterator even if a write throws. An empty list writes no
        // vertex pairs and goes straight to the extended data.
        Iterator iterator = clipBoundaryVertices.iterator();
        try {
            while (iterator.hasNext()) {
                DimensionPoint dimensionPoint = (DimensionPoint) iterator.next();
                // Two vertices (1,2) and (3,4) produce 1, 2, 3, 4 in that order, each value under
                // the code GroupCodes.get returns.
                dwgObjectWriter.writeDouble(streamContainer, GroupCodes.get(14), dimensionPoint.getX());
                dwgObjectWriter.writeDouble(streamContainer, GroupCodes.get(24), dimensionPoint.getY());
            }
        } finally {
            // release the iterator if it holds disposable resources
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Extended data closes the block, after the last vertex pair.
        dwgObjectWriter.writeExtendedData(streamContainer, getExtendedData());
    }
}
