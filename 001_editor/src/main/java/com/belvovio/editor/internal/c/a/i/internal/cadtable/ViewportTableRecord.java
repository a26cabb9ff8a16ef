/*
 * Holds one viewport table record as a set of typed tag objects, points and vectors, each built in
 * the constructor from numeric codes together with this record and the subclass name
 * "AcDbViewportTableRecord". The constructor assigns every field except backgroundFlag, so most
 * getters return an object right after construction. Getters and setters only read and assign
 * fields, with no checks and no copies, so a caller that changes a returned tag changes the one
 * this record holds. A visitor reaches the record through acceptForward, which hands over the
 * whole record in one call.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Apart from the enabled boolean, each field is a tag, point, vector or list of tags; the record
 * keeps values only in these objects and has no plain numeric or string state of its own.
 */
public class ViewportTableRecord extends DwgOwnedObject {
    private StringTag symbolName;
    /**
     * Read through getFlags12 and written through setFlags; the field, getter and setter names
     * differ, but all three refer to this one field.
     */
    private ShortTag flags13;
    /**
     * The constructor builds each DimensionPoint field from two codes, and each Vector3 field from
     * three.
     */
    private DimensionPoint lowerLeft;
    private DimensionPoint upperRight;
    private DimensionPoint viewCenter;
    private DimensionPoint snapBase;
    private DimensionPoint snapSpacing;
    private DimensionPoint gridSpacing;
    private Vector3 viewDirection;
    private Vector3 viewTarget;
    private DoubleTag lensLength;
    private DoubleTag frontClip;
    private DoubleTag backClip;
    private DoubleTag viewHeight;
    private DoubleTag aspectRatio;
    private DoubleTag snapRotation;
    private DoubleTag snapObliqueAngle;
    private ShortTag renderMode;
    private ShortTag circleZoomPercent;
    /**
     * The constructor never assigns this field, so getBackgroundFlag returns null until
     * setBackgroundFlag stores a value; callers must handle that null.
     */
    private ShortTag backgroundFlag;
    private StringTag description;
    private ShortTag renderModeFlag;
    private ShortTag ucsPerViewport;
    private ShortTag ucsOrthoType;
    /**
     * Created as its own tag in the constructor; nothing in this class ties its value to the size
     * of frozenLayers.
     */
    private ShortTag frozenLayerCount;
    private ShortTag snapStyle;
    private ShortTag imageContrast;
    private ShortTag imageFade;
    private Vector3 ucsOrigin;
    private Vector3 ucsXAxis;
    private Vector3 ucsYAxis;
    private StringTag backgroundHandle;
    private StringTag shadePlotHandle;
    private ShortTag shadePlotMode;
    private DoubleTag sunStrength;
    private ShortTag shadeEdgeMode;
    private ShortTag gridMajor;
    private StringTag clipBoundaryHandle;
    private StringTag sunHandle;
    private StringTag visualStyleHandle;
    private BoolTag defaultLightingOn;
    private ShortTag defaultLightingType;
    private DoubleTag brightness;
    private DoubleTag contrast;
    private ShortTag colorIndex;
    private IntTag trueColor;
    private StringTag layerHandle;
    private DoubleTag twistAngle;
    /**
     * Both layer lists start empty in the constructor, and the getters return the live list, so
     * entries added through getFrozenLayers or getLockedLayers go straight into this record.
     */
    private List<StringTag> frozenLayers;
    private List<StringTag> lockedLayers;
    private ShortTag viewportStatus;
    private ShortTag ucsIconFlag;
    /**
     * Set in the constructor and by setOwnerHandle, and read by getOwnerHandle2.
     */
    private StringTag ownerHandle2;
    /**
     * The only field with an initializer and the only one not built from a code; it starts true
     * and only setEnabled changes it.
     */
    private boolean enabled = true;

    /**
     * Returns the stored tag itself, not a copy.
     */
    public final StringTag getOwnerHandle2() {
        return ownerHandle2;
    }

    /**
     * Stores the value as given, null included, replacing the tag the constructor created.
     */
    public final void setOwnerHandle(StringTag value) {
        ownerHandle2 = value;
    }

    public final ShortTag getUcsIconFlag() {
        return ucsIconFlag;
    }

    public final void setUcsIconFlag(ShortTag value) {
        ucsIconFlag = value;
    }

    public final ShortTag getViewportStatus() {
        return viewportStatus;
    }

    public final void setViewportStatus(ShortTag value) {
        viewportStatus = value;
    }

    /**
     * Returns the same list object the record holds, so callers can add or remove entries without
     * calling setFrozenLayers.
     */
    public final List<StringTag> getFrozenLayers() {
        return frozenLayers;
    }

    /**
     * Replaces the list reference outright; the old list is no longer held by this record, and
     * frozenLayerCount is left as it was.
     */
    public final void setFrozenLayers(List<StringTag> value) {
        frozenLayers = value;
    }

    public final List<StringTag> getLockedLayers() {
        return lockedLayers;
    }

    public final void setLockedLayers(List<StringTag> value) {
        lockedLayers = value;
    }

    public final DoubleTag getTwistAngle() {
        return twistAngle;
    }

    public final void setTwistAngle(DoubleTag value) {
        twistAngle = value;
    }

    public final StringTag getSymbolName() {
        return symbolName;
    }

    public final void setSymbolName(StringTag value) {
        symbolName = value;
    }

    /**
     * Returns the flags13 field, which the constructor fills with the tag built from code 70.
     */
    public final ShortTag getFlags12() {
        return flags13;
    }

    /**
     * The constructor calls this with the tag from code 70; a later call replaces that tag, so
     * earlier holders of the old tag no longer affect the record.
     */
    public final void setFlags(ShortTag value) {
        flags13 = value;
    }

    public final DimensionPoint getLowerLeft() {
        return lowerLeft;
    }

    public final void setLowerLeft(DimensionPoint value) {
        lowerLeft = value;
    }

    public final DimensionPoint getUpperRight() {
        return upperRight;
    }

    public final void setUpperRight(DimensionPoint value) {
        upperRight = value;
    }

    public final DimensionPoint getViewCenter() {
        return viewCenter;
    }

    public final void setViewCenter(DimensionPoint value) {
        viewCenter = value;
    }

    public final DimensionPoint getSnapBase() {
        return snapBase;
    }

    public final void setSnapBase(DimensionPoint value) {
        snapBase = value;
    }

    public final DimensionPoint getSnapSpacing() {
        return snapSpacing;
    }

    public final void setSnapSpacing(DimensionPoint value) {
        snapSpacing = value;
    }

    public final DimensionPoint getGridSpacing() {
        return gridSpacing;
    }

    public final void setGridSpacing(DimensionPoint value) {
        gridSpacing = value;
    }

    public final Vector3 getViewDirection() {
        return viewDirection;
    }

    public final void setViewDirection(Vector3 value) {
        viewDirection = value;
    }

    public final Vector3 getViewTarget() {
        return viewTarget;
    }

    public final void setViewTarget(Vector3 value) {
        viewTarget = value;
    }

    public final DoubleTag getLensLength() {
        return lensLength;
    }

    public final void setLensLength(DoubleTag value) {
        lensLength = value;
    }

    public final DoubleTag getAspectRatio() {
        return aspectRatio;
    }

    public final void setAspectRatio(DoubleTag value) {
        aspectRatio = value;
    }

    /**
     * Plain boolean state that no other member of this class reads.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final DoubleTag getFrontClip() {
        return frontClip;
    }

    public final void setFrontClip(DoubleTag value) {
        frontClip = value;
    }

    public final DoubleTag getBackClip() {
        return backClip;
    }

    public final void setBackClip(DoubleTag value) {
        backClip = value;
    }

    public final DoubleTag getViewHeight() {
        return viewHeight;
    }

    public final void setViewHeight(DoubleTag value) {
        viewHeight = value;
    }

    public final DoubleTag getSnapRotation() {
        return snapRotation;
    }

    public final void setSnapRotation(DoubleTag value) {
        snapRotation = value;
    }

    public final DoubleTag getSnapObliqueAngle() {
        return snapObliqueAngle;
    }

    public final void setSnapObliqueAngle(DoubleTag value) {
        snapObliqueAngle = value;
    }

    public final ShortTag getRenderMode() {
        return renderMode;
    }

    public final void setRenderMode(ShortTag value) {
        renderMode = value;
    }

    public final ShortTag getCircleZoomPercent() {
        return circleZoomPercent;
    }

    public final void setCircleZoomPercent(ShortTag value) {
        circleZoomPercent = value;
    }

    public final ShortTag getFrozenLayerCount() {
        return frozenLayerCount;
    }

    public final void setFrozenLayerCount(ShortTag value) {
        frozenLayerCount = value;
    }

    /**
     * May return null, since the constructor leaves this field unassigned.
     */
    public final ShortTag getBackgroundFlag() {
        return backgroundFlag;
    }

    public final void setBackgroundFlag(ShortTag value) {
        backgroundFlag = value;
    }

    public final StringTag getDescription() {
        return description;
    }

    public final void setDescription(StringTag value) {
        description = value;
    }

    public final ShortTag getRenderModeFlag() {
        return renderModeFlag;
    }

    public final void setRenderModeFlag(ShortTag value) {
        renderModeFlag = value;
    }

    public final ShortTag getUcsPerViewport() {
        return ucsPerViewport;
    }

    public final void setUcsPerViewport(ShortTag value) {
        ucsPerViewport = value;
    }

    public final ShortTag getUcsOrthoType() {
        return ucsOrthoType;
    }

    public final void setUcsOrthoType(ShortTag value) {
        ucsOrthoType = value;
    }

    public final ShortTag getSnapStyle() {
        return snapStyle;
    }

    public final void setSnapStyle(ShortTag value) {
        snapStyle = value;
    }

    public final ShortTag getImageContrast() {
        return imageContrast;
    }

    public final void setImageContrast(ShortTag value) {
        imageContrast = value;
    }

    public final ShortTag getImageFade() {
        return imageFade;
    }

    public final void setImageFade(ShortTag value) {
        imageFade = value;
    }

    public final Vector3 getUcsOrigin() {
        return ucsOrigin;
    }

    public final void setUcsOrigin(Vector3 value) {
        ucsOrigin = value;
    }

    public final Vector3 getUcsXAxis() {
        return ucsXAxis;
    }

    public final void setUcsXAxis(Vector3 value) {
        ucsXAxis = value;
    }

    public final Vector3 getUcsYAxis() {
        return ucsYAxis;
    }

    public final void setUcsYAxis(Vector3 value) {
        ucsYAxis = value;
    }

    public final StringTag getBackgroundHandle() {
        return backgroundHandle;
    }

    public final void setBackgroundHandle(StringTag value) {
        backgroundHandle = value;
    }

    public final StringTag getShadePlotHandle() {
        return shadePlotHandle;
    }

    public final void setShadePlotHandle(StringTag value) {
        shadePlotHandle = value;
    }

    public final ShortTag getShadePlotMode() {
        return shadePlotMode;
    }

    public final void setShadePlotMode(ShortTag value) {
        shadePlotMode = value;
    }

    public final DoubleTag getSunStrength() {
        return sunStrength;
    }

    public final void setSunStrength(DoubleTag value) {
        sunStrength = value;
    }

    public final ShortTag getShadeEdgeMode() {
        return shadeEdgeMode;
    }

    public final void setShadeEdgeMode(ShortTag value) {
        shadeEdgeMode = value;
    }

    public final ShortTag getGridMajor() {
        return gridMajor;
    }

    public final void setGridMajor(ShortTag value) {
        gridMajor = value;
    }

    public final StringTag getClipBoundaryHandle() {
        return clipBoundaryHandle;
    }

    public final void setClipBoundaryHandle(StringTag value) {
        clipBoundaryHandle = value;
    }

    public final StringTag getSunHandle() {
        return sunHandle;
    }

    public final void setSunHandle(StringTag value) {
        sunHandle = value;
    }

    public final StringTag getVisualStyleHandle() {
        return visualStyleHandle;
    }

    public final void setVisualStyleHandle(StringTag value) {
        visualStyleHandle = value;
    }

    public final BoolTag getDefaultLightingOn() {
        return defaultLightingOn;
    }

    public final void setDefaultLightingOn(BoolTag value) {
        defaultLightingOn = value;
    }

    public final ShortTag getDefaultLightingType() {
        return defaultLightingType;
    }

    public final void setDefaultLightingType(ShortTag value) {
        defaultLightingType = value;
    }

    public final DoubleTag getBrightness() {
        return brightness;
    }

    public final void setBrightness(DoubleTag value) {
        brightness = value;
    }

    public final DoubleTag getContrast() {
        return contrast;
    }

    public final void setContrast(DoubleTag value) {
        contrast = value;
    }

    public final ShortTag getColorIndex() {
        return colorIndex;
    }

    public final void setColorIndex(ShortTag value) {
        colorIndex = value;
    }

    public final IntTag getTrueColor() {
        return trueColor;
    }

    public final void setTrueColor(IntTag value) {
        trueColor = value;
    }

    public final StringTag getLayerHandle() {
        return layerHandle;
    }

    public final void setLayerHandle(StringTag value) {
        layerHandle = value;
    }

    /**
     * Builds all tags in a fixed order, passing this same record and subclass name to every
     * factory call.
     */
    public ViewportTableRecord() {
        // Passed unchanged to every TagFactory.create and writeHandles call below, so all parts of
        // the record are created under the same subclass name.
        final String SUBCLASS = "AcDbViewportTableRecord";
        // Setters here only assign, so the setter calls and direct field assignments in this
        // constructor have the same effect.
        setSymbolName((StringTag) TagFactory.create(2, this, SUBCLASS));
        // Each cast relies on TagFactory.create returning the matching tag type for the code; if
        // it returns another type, a ClassCastException is thrown and the object is never built.
        circleZoomPercent = (ShortTag) TagFactory.create(73, this, SUBCLASS);
        snapStyle = (ShortTag) TagFactory.create(75, this, SUBCLASS);
        imageContrast = (ShortTag) TagFactory.create(77, this, SUBCLASS);
        imageFade = (ShortTag) TagFactory.create(78, this, SUBCLASS);
        ucsIconFlag = (ShortTag) TagFactory.create(65, this, SUBCLASS);
        viewportStatus = (ShortTag) TagFactory.create(60, this, SUBCLASS);
        // Created for their registration only; the returned tags are not kept.
        TagFactory.create(1001, this, SUBCLASS);
        // Returns a tag that is dropped at once, like the call above, so no getter reaches it.
        TagFactory.create(1070, this, SUBCLASS);
        // The flags tag is created after the two unkept calls above and before the points; this
        // constructor runs every call in this same order each time.
        setFlags((ShortTag) TagFactory.create(70, this, SUBCLASS));
        // ofHandles takes two codes, here 10 and 20, with the second code ten above the first; the
        // five points that follow keep that step: 11/21, 12/22, 13/23, 14/24 and 15/25.
        setLowerLeft(DimensionPoint.ofHandles(10, 20));
        // Must run after the setter, because getLowerLeft would return null before it and
        // writeHandles would then throw a NullPointerException.
        getLowerLeft().writeHandles(SUBCLASS, this);
        setUpperRight(DimensionPoint.ofHandles(11, 21));
        getUpperRight().writeHandles(SUBCLASS, this);
        setViewCenter(DimensionPoint.ofHandles(12, 22));
        getViewCenter().writeHandles(SUBCLASS, this);
        setSnapBase(DimensionPoint.ofHandles(13, 23));
        getSnapBase().writeHandles(SUBCLASS, this);
        setSnapSpacing(DimensionPoint.ofHandles(14, 24));
        getSnapSpacing().writeHandles(SUBCLASS, this);
        setGridSpacing(DimensionPoint.ofHandles(15, 25));
        getGridSpacing().writeHandles(SUBCLASS, this);
        // Vector3.create takes three codes, each ten above the one before: 16, 26, 36 here and 17,
        // 27, 37 for the view target.
        setViewDirection(Vector3.create(16, 26, 36));
        // Same order rule as the points: the vector is stored first, then read back through its
        // getter and given the subclass name and this record.
        getViewDirection().writeHandles(SUBCLASS, this);
        setViewTarget(Vector3.create(17, 27, 37));
        getViewTarget().writeHandles(SUBCLASS, this);
        // Assigned directly rather than through setTwistAngle; both forms store the same value.
        twistAngle = (DoubleTag) TagFactory.create(45, this, SUBCLASS);
        setLensLength((DoubleTag) TagFactory.create(42, this, SUBCLASS));
        setFrontClip((DoubleTag) TagFactory.create(43, this, SUBCLASS));
        setBackClip((DoubleTag) TagFactory.create(44, this, SUBCLASS));
        setViewHeight((DoubleTag) TagFactory.create(40, this, SUBCLASS));
        aspectRatio = (DoubleTag) TagFactory.create(41, this, SUBCLASS);
        setSnapRotation((DoubleTag) TagFactory.create(50, this, SUBCLASS));
        setSnapObliqueAngle((DoubleTag) TagFactory.create(51, this, SUBCLASS));
        setRenderMode((ShortTag) TagFactory.create(72, this, SUBCLASS));
        frozenLayerCount = (ShortTag) TagFactory.create(76, this, SUBCLASS);
        // Both lists start empty and get no entries in this constructor, while frozenLayerCount
        // above is created as its own tag.
        frozenLayers = new List<StringTag>();
        lockedLayers = new List<StringTag>();
        setDescription((StringTag) TagFactory.create(1, this, SUBCLASS));
        setRenderModeFlag((ShortTag) TagFactory.create(281, this, SUBCLASS));
        setUcsPerViewport((ShortTag) TagFactory.create(71, this, SUBCLASS));
        setUcsOrthoType((ShortTag) TagFactory.create(74, this, SUBCLASS));
        // The three vectors of this group use codes 110/120/130, 111/121/131 and 112/122/132, each
        // stored first and then passed to writeHandles.
        setUcsOrigin(Vector3.create(110, 120, 130));
        getUcsOrigin().writeHandles(SUBCLASS, this);
        setUcsXAxis(Vector3.create(111, 121, 131));
        getUcsXAxis().writeHandles(SUBCLASS, this);
        setUcsYAxis(Vector3.create(112, 122, 132));
        getUcsYAxis().writeHandles(SUBCLASS, this);
        setBackgroundHandle((StringTag) TagFactory.create(345, this, SUBCLASS));
        setShadePlotHandle((StringTag) TagFactory.create(346, this, SUBCLASS));
        setShadePlotMode((ShortTag) TagFactory.create(79, this, SUBCLASS));
        setSunStrength((DoubleTag) TagFactory.create(146, this, SUBCLASS));
        setShadeEdgeMode((ShortTag) TagFactory.create(170, this, SUBCLASS));
        setGridMajor((ShortTag) TagFactory.create(61, this, SUBCLASS));
        setClipBoundaryHandle((StringTag) TagFactory.create(332, this, SUBCLASS));
        setSunHandle((StringTag) TagFactory.create(333, this, SUBCLASS));
        setVisualStyleHandle((StringTag) TagFactory.create(348, this, SUBCLASS));
        setDefaultLightingOn((BoolTag) TagFactory.create(292, this, SUBCLASS));
        setDefaultLightingType((ShortTag) TagFactory.create(282, this, SUBCLASS));
        // Contrast is created before brightness, the reverse of the order in which their fields
        // and accessors appear; each still lands in its own field.
        setContrast((DoubleTag) TagFactory.create(141, this, SUBCLASS));
        setBrightness((DoubleTag) TagFactory.create(142, this, SUBCLASS));
        setColorIndex((ShortTag) TagFactory.create(63, this, SUBCLASS));
        setTrueColor((IntTag) TagFactory.create(421, this, SUBCLASS));
        setLayerHandle((StringTag) TagFactory.create(431, this, SUBCLASS));
        // The last tag created; it fills the field that getOwnerHandle2 returns.
        ownerHandle2 = (StringTag) TagFactory.create(361, this, SUBCLASS);
    }

    @Override
    public void acceptForward(NodeVisitor v) {
        // Passes this record to the visitor in one call; this method does not visit the individual
        // tags, so any walk over them is the visitor's task.
        v.visit(this);
    }
}
