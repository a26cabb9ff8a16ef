/*
 * Models a viewport entity as a set of typed value tags plus a few coordinate objects, and writes
 * them out as one entity record. The constructor gives each tag a numeric group code and attaches
 * it to this entity under the "AcDbViewport" subclass name. The getters and setters read and
 * change those tag values. writeTo then walks the same values in a fixed order, after the shared
 * entity data and before the extended data. Each group code appears in two places, once at
 * creation in the constructor and once in writeTo, so a changed code must be changed in both.
 * Coordinate fields such as the view center and the UCS axes are whole objects that their setters
 * replace. writeTo reads their X, Y and Z from whatever object a field holds when it runs.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 <summary>
 Represents a viewport in Paper Space or Model Space.
 </summary>
 */

public class DxfViewport extends DwgEntity {
    /**
     * Like most fields here, this is a final tag created once in the constructor (group code 431).
     * Its setter changes only the tag's value, never the tag object, so the tag stays attached to
     * this entity for its whole life.
     */
    private final StringTag colorBookName;

    /**
     <summary>
     Gets or sets color book name
     </summary>
     */
    public final String getColorBookName() {
        return colorBookName.getValue();
    }

    public final void setColorBookName(String value) {
        colorBookName.setValue(value);
    }

    /**
     * Tag created with group code 332. writeTo emits it through writeLookupString rather than
     * writeNamedString.
     */
    private final StringTag backgroundHandle;

    /**
     <summary>
     Gets or sets background id
     </summary>
     */
    public final String getBackgroundHandle() {
        return backgroundHandle.getValue();
    }

    public final void setBackgroundHandle(String value) {
        backgroundHandle.setValue(value);
    }

    private final StringTag clippingHandle;

    /**
     <summary>
     Gets or sets clipping Id
     </summary>
     */
    public final String getClippingHandle() {
        return clippingHandle.getValue();
    }

    public final void setClippingHandle(String value) {
        clippingHandle.setValue(value);
    }

    /**
     * Tag with group code 40. For example, setViewportWidth(12.5) stores 12.5 in this tag, and
     * writeTo later emits group code 40 with the value 12.5.
     */
    private final DoubleTag viewportWidth;

    /**
     <summary>
     Gets or sets viewport width
     </summary>
     */
    public final double getViewportWidth() {
        return viewportWidth.getValue();
    }

    public final void setViewportWidth(double value) {
        viewportWidth.setValue(value);
    }

    private final DoubleTag viewportHeight;

    /**
     <summary>
     Gets or sets viewport height
     </summary>
     */
    public final double getViewportHeight() {
        return viewportHeight.getValue();
    }

    public final void setViewportHeight(double value) {
        viewportHeight.setValue(value);
    }

    /**
     * Tag with group code 340. It is the first value writeTo emits through a lookup write, after
     * the status code.
     */
    private final StringTag plotStyleHandle;

    /**
     <summary>
     Gets or sets plot style name
     </summary>
     */
    public final String getPlotStyleHandle() {
        return plotStyleHandle.getValue();
    }

    public final void setPlotStyleHandle(String value) {
        plotStyleHandle.setValue(value);
    }

    /**
     * Held as a plain boolean and not created through TagFactory in the constructor, unlike the
     * neighbouring properties. It starts as false.
     */
    private boolean defaultLightingOn = false;

    /**
     <summary>
     Gets a value indicating whether default lighting on
     </summary>
     */
    public final boolean getDefaultLightingOn() {
        return defaultLightingOn;
    }

    public final void setDefaultLightingOn(boolean value) {
        defaultLightingOn = value;
    }

    /**
     * Tag with group code 361, emitted near the end of writeTo through writeLookupString.
     */
    private final StringTag defaultLightingHandle;

    /**
     <summary>
     Gets or sets default lighting type id
     </summary>
     */
    public final String getDefaultLightingHandle() {
        return defaultLightingHandle.getValue();
    }

    public final void setDefaultLightingHandle(String value) {
        defaultLightingHandle.setValue(value);
    }

    /**
     * Tag with group code 79. It is distinct from ucsOrthographicType, which uses code 74.
     */
    private final ShortTag orthographicType;

    /**
     <summary>
     Gets or sets orthographic type
     </summary>
     */
    public final short getOrthographicType() {
        return orthographicType.getValue();
    }

    public final void setOrthographicType(short value) {
        orthographicType.setValue(value);
    }

    /**
     * Short tag with group code 61. writeTo emits it through writeLookupShort.
     */
    private final ShortTag gridFrequency;

    /**
     <summary>
     Gets or sets grid frequency
     </summary>
     */
    public final short getGridFrequency() {
        return gridFrequency.getValue();
    }

    public final void setGridFrequency(short value) {
        gridFrequency.setValue(value);
    }

    private final StringTag frozenLayerHandle;

    /**
     <summary>
     Gets or sets frozen layer id
     </summary>
     */
    public final String getFrozenLayerHandle() {
        return frozenLayerHandle.getValue();
    }

    public final void setFrozenLayerHandle(String value) {
        frozenLayerHandle.setValue(value);
    }

    private final StringTag shadePlotSettingsHandle;

    /**
     <summary>
     Gets or sets shade plot settings id
     </summary>
     */
    public final String getShadePlotSettingsHandle() {
        return shadePlotSettingsHandle.getValue();
    }

    public final void setShadePlotSettingsHandle(String value) {
        shadePlotSettingsHandle.setValue(value);
    }

    /**
     * Short tag with group code 282, emitted through writeLookupShort.
     */
    private final ShortTag renderMode;

    /**
     <summary>
     Gets or sets render mode
     </summary>
     */
    public final short getRenderMode() {
        return renderMode.getValue();
    }

    public final void setRenderMode(short value) {
        renderMode.setValue(value);
    }

    /**
     * Double tag with group code 141. It is separate from the short-valued brightness tag, which
     * uses code 281.
     */
    private final DoubleTag brightnessLevel;

    /**
     <summary>
     Gets or sets brightness level
     </summary>
     */
    public final double getBrightnessLevel() {
        return brightnessLevel.getValue();
    }

    public final void setBrightnessLevel(double value) {
        brightnessLevel.setValue(value);
    }

    /**
     * Double tag with group code 142. It is separate from the short-valued contrast tag, which
     * uses code 170.
     */
    private final DoubleTag contrastLevel;

    /**
     <summary>
     Gets or sets contrast level
     </summary>
     */
    public final double getContrastLevel() {
        return contrastLevel.getValue();
    }

    public final void setContrastLevel(double value) {
        contrastLevel.setValue(value);
    }

    /**
     * Short tag with group code 63, emitted through writeLookupShort.
     */
    private final ShortTag colorIndex;

    /**
     <summary>
     Gets or sets color index
     </summary>
     */
    public final short getColorIndex() {
        return colorIndex.getValue();
    }

    public final void setColorIndex(short value) {
        colorIndex.setValue(value);
    }

    /**
     * Int tag with group code 421. Its getter is getTrueColor3, while its setter is setTrueColor;
     * both act on this one tag.
     */
    private final IntTag trueColor3;

    /**
     <summary>
     Gets or sets true color
     </summary>
     */
    public final int getTrueColor3() {
        return trueColor3.getValue();
    }

    /**
     * Writes into the same tag that getTrueColor3 reads. Any value set here is emitted under group
     * code 421.
     */
    public final void setTrueColor(int value) {
        trueColor3.setValue(value);
    }

    private final StringTag ucsNameHandle;

    /**
     <summary>
     Gets or sets USC name id
     </summary>
     */
    public final String getUcsNameHandle() {
        return ucsNameHandle.getValue();
    }

    public final void setUcsNameHandle(String value) {
        ucsNameHandle.setValue(value);
    }

    /**
     * Int tag with group code 91. It is the last viewport value writeTo emits before the extended
     * data.
     */
    private final IntTag circleSides;

    /**
     <summary>
     Gets or sets circle sides
     </summary>
     */
    public final int getCircleSides() {
        return circleSides.getValue();
    }

    public final void setCircleSides(int value) {
        circleSides.setValue(value);
    }

    private final StringTag sunHandle;

    /**
     <summary>
     Gets or sets sun id
     </summary>
     */
    public final String getSunHandle() {
        return sunHandle.getValue();
    }

    public final void setSunHandle(String value) {
        sunHandle.setValue(value);
    }

    /**
     * Vector object built from group codes 112, 122 and 132 and attached in the constructor.
     * writeTo writes its X, Y and Z under those same three codes.
     */
    private Vector3 ucsYAxis;

    /**
     <summary>
     Gets or sets UCS Y-axis
     </summary>
     */
    public final Vector3 getUcsYAxis() {
        return ucsYAxis;
    }

    /**
     * Replaces the whole vector object rather than changing the attached one's coordinates.
     * writeTo reads X, Y and Z from whatever object the field holds at write time.
     */
    public final void setUcsYAxis(Vector3 value) {
        ucsYAxis = value;
    }

    /**
     * Boolean tag with group code 292, emitted through writeLookupBool.
     */
    private final BoolTag ucsFollowMode;

    /**
     <summary>
     Gets or sets a value indicating whether USC follow mode is on
     </summary>
     */
    public final boolean getUcsFollowMode() {
        return ucsFollowMode.getValue();
    }

    public final void setUcsFollowMode(boolean value) {
        ucsFollowMode.setValue(value);
    }

    /**
     * Short tag with group code 72. writeTo writes it just before the frozen-layer entries.
     */
    private final ShortTag circleZoomPercent;

    /**
     <summary>
     Gets or sets a circle zoom level percent
     </summary>
     */
    public final short getCircleZoomPercent() {
        return circleZoomPercent.getValue();
    }

    public final void setCircleZoomPercent(short value) {
        circleZoomPercent.setValue(value);
    }

    private final ShortTag viewMode;

    /**
     <summary>
     Gets or sets view mode
     </summary>
     */
    public final short getViewMode() {
        return viewMode.getValue();
    }

    public final void setViewMode(short value) {
        viewMode.setValue(value);
    }

    private final ShortTag brightness;

    /**
     <summary>
     Gets or sets brightness.
     </summary>
     */
    public final short getBrightness() {
        return brightness.getValue();
    }

    public final void setBrightness(short value) {
        brightness.setValue(value);
    }

    /**
     * Short tag with group code 68. It is separate from statusCode, which is an int tag with code
     * 90.
     */
    private final ShortTag statusFlags;

    /**
     <summary>
     Gets or sets status field.
     </summary>
     */
    public final short getStatusFlags() {
        return statusFlags.getValue();
    }

    public final void setStatusFlags(short value) {
        statusFlags.setValue(value);
    }

    private final ShortTag viewportId;

    /**
     <summary>
     Gets or sets viewport Id
     </summary>
     */
    public final short getViewportId() {
        return viewportId.getValue();
    }

    public final void setViewportId(short value) {
        viewportId.setValue(value);
    }

    /**
     * Two-dimensional point built from group codes 12 and 22. writeTo emits only its X and Y, with
     * no Z value.
     */
    private DimensionPoint lowerLeft;

    /**
     <summary>
     Gets or sets view port lower left corner
     </summary>
     */
    public final DimensionPoint getLowerLeft() {
        return lowerLeft;
    }

    /**
     * Replaces the point object. Output uses the X and Y of the object held when writeTo runs.
     */
    public final void setLowerLeft(DimensionPoint value) {
        lowerLeft = value;
    }

    private DimensionPoint upperRight;

    /**
     <summary>
     Gets or sets viewport upper right corner.
     </summary>
     */
    public final DimensionPoint getUpperRight() {
        return upperRight;
    }

    public final void setUpperRight(DimensionPoint value) {
        upperRight = value;
    }

    /**
     * Vector created in the constructor from group codes 10, 20 and 30. writeTo emits its X, Y and
     * Z first among the viewport values, right after the subclass marker.
     */
    private Vector3 viewCenter;

    /**
     <summary>
     Gets view center
     </summary>
     */
    public final Vector3 getViewCenter() {
        return viewCenter;
    }

    /**
     * Despite its name, this setter replaces the view center vector. That vector is the one
     * written under codes 10, 20 and 30.
     */
    public final void setEntitySize(Vector3 value) {
        viewCenter = value;
    }

    private DimensionPoint snapBase;

    /**
     <summary>
     Gets or sets a snap base point
     </summary>
     */
    public final DimensionPoint getSnapBase() {
        return snapBase;
    }

    public final void setSnapBase(DimensionPoint value) {
        snapBase = value;
    }

    /**
     * Two-dimensional point built from group codes 15 and 25. writeTo emits only its X and Y.
     */
    private DimensionPoint snapSpacing;

    /**
     <summary>
     Gets or sets snap spacing
     The XY increments at which snap points appear in the viewport
     </summary>
     */
    public final DimensionPoint getSnapSpacing() {
        return snapSpacing;
    }

    public final void setSnapSpacing(DimensionPoint value) {
        snapSpacing = value;
    }

    /**
     * Vector built from group codes 16, 26 and 36. It is written right before the view target,
     * which uses codes 17, 27 and 37.
     */
    private Vector3 viewDirection;

    /**
     <summary>
     Gets or sets a view direction from target point
     </summary>
     */
    public final Vector3 getViewDirection() {
        return viewDirection;
    }

    public final void setViewDirection(Vector3 value) {
        viewDirection = value;
    }

    private Vector3 viewTarget;

    /**
     <summary>
     Gets or sets a view target point.
     </summary>
     */
    public final Vector3 getViewTarget() {
        return viewTarget;
    }

    public final void setViewTarget(Vector3 value) {
        viewTarget = value;
    }

    private final DoubleTag lensLength;

    /**
     <summary>
     Gets or sets a lens length
     </summary>
     */
    public final double getLensLength() {
        return lensLength.getValue();
    }

    public final void setLensLength(double value) {
        lensLength.setValue(value);
    }

    private final DoubleTag frontClip;

    /**
     <summary>
     Gets or sets a front clip plane Z value.
     </summary>
     */
    public final double getFrontClip() {
        return frontClip.getValue();
    }

    public final void setFrontClip(double value) {
        frontClip.setValue(value);
    }

    private final DoubleTag backClip;

    /**
     <summary>
     Gets or sets a back clip plane Z value.
     </summary>
     */
    public final double getBackClip() {
        return backClip.getValue();
    }

    public final void setBackClip(double value) {
        backClip.setValue(value);
    }

    private final DoubleTag viewHeight;

    /**
     <summary>
     Gets or sets view height.
     </summary>
     */
    public final double getViewHeight() {
        return viewHeight.getValue();
    }

    public final void setViewHeight(double value) {
        viewHeight.setValue(value);
    }

    private final DoubleTag snapAngle;

    /**
     <summary>
     Gets or sets snap angle
     </summary>
     */
    public final double getSnapAngle() {
        return snapAngle.getValue();
    }

    public final void setSnapAngle(double value) {
        snapAngle.setValue(value);
    }

    private final DoubleTag twistAngle;

    /**
     <summary>
     Gets or sets twist angle.
     </summary>
     */
    public final double getTwistAngle() {
        return twistAngle.getValue();
    }

    public final void setTwistAngle(double value) {
        twistAngle.setValue(value);
    }

    /**
     * List of string tags that starts empty in the constructor. writeTo emits one group code 331
     * entry per element, in list order.
     */
    private List<StringTag> frozenLayers;

    /**
     <summary>
     Gets a list of frozen layers id.
     </summary>
     */
    public final List<StringTag> getFrozenLayers() {
        return frozenLayers;
    }

    /**
     * The list passed here is the one writeTo iterates. A null list would make writeTo fail when
     * it asks for the iterator.
     */
    public final void setFrozenLayers(List<StringTag> value) {
        frozenLayers = value;
    }

    /**
     * Int tag with group code 90. writeTo emits it right after the frozen-layer entries.
     */
    private final IntTag statusCode;

    /**
     <summary>
     Gets or sets status field
     </summary>
     */
    public final int getStatusCode() {
        return statusCode.getValue();
    }

    public final void setStatusCode(int value) {
        statusCode.setValue(value);
    }

    /**
     * String tag with group code 1. writeTo emits it after the plot style handle.
     */
    private final StringTag text;

    public final String getText() {
        return text.getValue();
    }

    public final void setText(String value) {
        text.setValue(value);
    }

    /**
     * Vector built from group codes 110, 120 and 130. It is written first of the three UCS
     * vectors, before the X axis and Y axis.
     */
    private Vector3 ucsOrigin;

    /**
     <summary>
     Gets or sets UCS origin point
     </summary>
     */
    public final Vector3 getUcsOrigin() {
        return ucsOrigin;
    }

    public final void setUcsOrigin(Vector3 value) {
        ucsOrigin = value;
    }

    private Vector3 ucsXAxis;

    /**
     <summary>
     Gets or sets UCS X axis
     </summary>
     */
    public final Vector3 getUcsXAxis() {
        return ucsXAxis;
    }

    public final void setUcsXAxis(Vector3 value) {
        ucsXAxis = value;
    }

    /**
     * String tag with group code 333, emitted through writeLookupString.
     */
    private final StringTag shadePlotHandle;

    /**
     <summary>
     Gets or sets shade plot id
     </summary>
     */
    public final String getShadePlotHandle() {
        return shadePlotHandle.getValue();
    }

    public final void setShadePlotHandle(String value) {
        shadePlotHandle.setValue(value);
    }

    /**
     * String tag with group code 346, emitted right after the sun handle.
     */
    private final StringTag visualStyleHandle;

    /**
     <summary>
     Gets or sets visual style id
     </summary>
     */
    public final String getVisualStyleHandle() {
        return visualStyleHandle.getValue();
    }

    public final void setVisualStyleHandle(String value) {
        visualStyleHandle.setValue(value);
    }

    private final ShortTag contrast;

    /**
     <summary>
     Gets or sets contrast
     </summary>
     */
    public final short getContrast() {
        return contrast.getValue();
    }

    public final void setContrast(short value) {
        contrast.setValue(value);
    }

    /**
     * Double tag with group code 146, written through writeNamedDouble between the orthographic
     * type and the contrast.
     */
    private final DoubleTag elevation;

    /**
     <summary>
     Gets or sets elevation
     </summary>
     */
    public final double getElevation() {
        return elevation.getValue();
    }

    public final void setElevation(double value) {
        elevation.setValue(value);
    }

    /**
     * Short tag with group code 74, written through writeNamedShort after the view mode.
     */
    private final ShortTag ucsOrthographicType;

    /**
     <summary>
     Gets or sets a USC orthographic type
     </summary>
     */
    public final short getUcsOrthographicType() {
        return ucsOrthographicType.getValue();
    }

    public final void setUcsOrthographicType(short value) {
        ucsOrthographicType.setValue(value);
    }

    /**
     <summary>
     Initializes a new instance of the <see cref="DxfViewport"/> class.
     </summary>
     */
    public DxfViewport() {
        // Fixes the entity's space value before any tags are attached. The same number is used for
        // every viewport instance.
        setSpace(47);
        // The view center is built first, from group codes 10, 20 and 30, and attached under the
        // "AcDbViewport" subclass name so that it belongs to this entity.
        viewCenter = Vector3.create(10, 20, 30);
        viewCenter.attachTo("AcDbViewport", this);

        // Each TagFactory call makes a tag for one group code, owned by this entity under the
        // subclass name. The cast must match the tag type the factory returns for that code: a
        // double tag for 40, or a short tag for 68.
        viewportWidth = (DoubleTag) TagFactory.create(40, this, "AcDbViewport");
        viewportHeight = (DoubleTag) TagFactory.create(41, this, "AcDbViewport");
        statusFlags = (ShortTag) TagFactory.create(68, this, "AcDbViewport");
        viewportId = (ShortTag) TagFactory.create(69, this, "AcDbViewport");

        // Two-dimensional points take a pair of group codes, X then Y. writeHandles attaches the
        // pair to this entity under the subclass name.
        lowerLeft = DimensionPoint.ofHandles(12, 22);
        lowerLeft.writeHandles("AcDbViewport", this);

        upperRight = DimensionPoint.ofHandles(13, 23);
        upperRight.writeHandles("AcDbViewport", this);

        snapBase = DimensionPoint.ofHandles(14, 24);
        snapBase.writeHandles("AcDbViewport", this);

        snapSpacing = DimensionPoint.ofHandles(15, 25);
        snapSpacing.writeHandles("AcDbViewport", this);

        // Three-dimensional vectors take X, Y and Z group codes in that order, and are attached
        // the same way as the view center.
        viewDirection = Vector3.create(16, 26, 36);
        viewDirection.attachTo("AcDbViewport", this);

        viewTarget = Vector3.create(17, 27, 37);
        viewTarget.attachTo("AcDbViewport", this);

        lensLength = (DoubleTag) TagFactory.create(42, this, "AcDbViewport");
        frontClip = (DoubleTag) TagFactory.create(43, this, "AcDbViewport");
        backClip = (DoubleTag) TagFactory.create(44, this, "AcDbViewport");
        viewHeight = (DoubleTag) TagFactory.create(45, this, "AcDbViewport");
        snapAngle = (DoubleTag) TagFactory.create(50, this, "AcDbViewport");
        twistAngle = (DoubleTag) TagFactory.create(51, this, "AcDbViewport");
        circleZoomPercent = (ShortTag) TagFactory.create(72, this, "AcDbViewport");
        // The frozen-layer list gets no tag of its own. Its elements are written one by one under
        // code 331 in writeTo, so a new viewport writes no 331 entries.
        frozenLayers = new List<StringTag>();
        statusCode = (IntTag) TagFactory.create(90, this, "AcDbViewport");
        plotStyleHandle = (StringTag) TagFactory.create(340, this, "AcDbViewport");
        text = (StringTag) TagFactory.create(1, this, "AcDbViewport");
        brightness = (ShortTag) TagFactory.create(281, this, "AcDbViewport");
        viewMode = (ShortTag) TagFactory.create(71, this, "AcDbViewport");
        ucsOrthographicType = (ShortTag) TagFactory.create(74, this, "AcDbViewport");

        // The three UCS vectors use codes 110 to 132. The origin is 110, 120 and 130, the X axis
        // is 111, 121 and 131, and the Y axis is 112, 122 and 132.
        ucsOrigin = Vector3.create(110, 120, 130);
        ucsOrigin.attachTo("AcDbViewport", this);

        ucsXAxis = Vector3.create(111, 121, 131);
        ucsXAxis.attachTo("AcDbViewport", this);

        ucsYAxis = Vector3.create(112, 122, 132);
        ucsYAxis.attachTo("AcDbViewport", this);

        // The remaining tags are mostly handles and display settings. writeTo emits most of them
        // through writeLookup calls, all except codes 79, 146 and 170.
        sunHandle = (StringTag) TagFactory.create(345, this, "AcDbViewport");
        visualStyleHandle = (StringTag) TagFactory.create(346, this, "AcDbViewport");
        orthographicType = (ShortTag) TagFactory.create(79, this, "AcDbViewport");
        elevation = (DoubleTag) TagFactory.create(146, this, "AcDbViewport");
        contrast = (ShortTag) TagFactory.create(170, this, "AcDbViewport");
        gridFrequency = (ShortTag) TagFactory.create(61, this, "AcDbViewport");
        backgroundHandle = (StringTag) TagFactory.create(332, this, "AcDbViewport");
        shadePlotHandle = (StringTag) TagFactory.create(333, this, "AcDbViewport");
        shadePlotSettingsHandle = (StringTag) TagFactory.create(348, this, "AcDbViewport");
        ucsFollowMode = (BoolTag) TagFactory.create(292, this, "AcDbViewport");
        renderMode = (ShortTag) TagFactory.create(282, this, "AcDbViewport");
        brightnessLevel = (DoubleTag) TagFactory.create(141, this, "AcDbViewport");
        contrastLevel = (DoubleTag) TagFactory.create(142, this, "AcDbViewport");
        colorIndex = (ShortTag) TagFactory.create(63, this, "AcDbViewport");
        trueColor3 = (IntTag) TagFactory.create(421, this, "AcDbViewport");
        colorBookName = (StringTag) TagFactory.create(431, this, "AcDbViewport");
        defaultLightingHandle = (StringTag) TagFactory.create(361, this, "AcDbViewport");
        frozenLayerHandle = (StringTag) TagFactory.create(335, this, "AcDbViewport");
        clippingHandle = (StringTag) TagFactory.create(343, this, "AcDbViewport");
        ucsNameHandle = (StringTag) TagFactory.create(344, this, "AcDbViewport");
        circleSides = (IntTag) TagFactory.create(91, this, "AcDbViewport");
    }

    @Override
    public int getTypeCode() {
        // Returns a constant that is the same for every viewport, whatever its field values.
        return 34;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Passes this object to the visitor. Java picks the visit overload from the static type
        // DxfViewport, so the visitor's viewport-specific handling runs.
        visitor.visit(this);
    }

    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer streamContainer) {
        // The shared entity data goes first, so the viewport values follow it in the output.
        writeEntityData(writer, streamContainer);

        // Group code 100 is the DXF subclass marker. It opens the "AcDbViewport" section, and
        // every viewport value after it belongs to that section.
        writer.writeNamedString(streamContainer, "100", "AcDbViewport");
        // Every group-code string below is built with the invariant culture rather than the
        // current one.
        CultureInfo2 invariantCulture = CultureInfo2.getInvariant();

        // The view center comes out as three separate doubles under codes 10, 20 and 30, one call
        // per axis.
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(10, invariantCulture), viewCenter.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(20, invariantCulture), viewCenter.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(30, invariantCulture), viewCenter.getZ());

        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(40, invariantCulture), getViewportWidth());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(41, invariantCulture), getViewportHeight());
        // The two short values, status flags (68) and viewport id (69), are written with
        // writeNamedShort rather than as doubles.
        writer.writeNamedShort(streamContainer, GroupCodes.groupCode(68, invariantCulture), getStatusFlags());
        writer.writeNamedShort(streamContainer, GroupCodes.groupCode(69, invariantCulture), getViewportId());

        // The corner, snap base and snap spacing points are two-dimensional, so each writes only
        // an X code and a Y code: 12/22, 13/23, 14/24 and 15/25.
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(12, invariantCulture), lowerLeft.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(22, invariantCulture), lowerLeft.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(13, invariantCulture), upperRight.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(23, invariantCulture), upperRight.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(14, invariantCulture), snapBase.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(24, invariantCulture), snapBase.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(15, invariantCulture), snapSpacing.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(25, invariantCulture), snapSpacing.getY());

        // The view direction is written before the view target. Both are three-dimensional and use
        // codes 16, 26, 36 and 17, 27, 37.
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(16, invariantCulture), viewDirection.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(26, invariantCulture), viewDirection.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(36, invariantCulture), viewDirection.getZ());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(17, invariantCulture), viewTarget.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(27, invariantCulture), viewTarget.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(37, invariantCulture), viewTarget.getZ());

        // The lens, clip, height and angle doubles use codes 42 to 45 and 50 to 51, in the same
        // order as they are created in the constructor.
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(42, invariantCulture), getLensLength());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(43, invariantCulture), getFrontClip());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(44, invariantCulture), getBackClip());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(45, invariantCulture), getViewHeight());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(50, invariantCulture), getSnapAngle());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(51, invariantCulture), getTwistAngle());
        writer.writeNamedShort(streamContainer, GroupCodes.groupCode(72, invariantCulture), getCircleZoomPercent());

        // Writes one code 331 entry per frozen layer, using each tag's string value. An empty list
        // writes none.
        Iterator<StringTag> iterator = frozenLayers.iterator();
        try {
            while (iterator.hasNext()) {
                StringTag frozedLayer = iterator.next();
                writer.writeNamedString(streamContainer, GroupCodes.groupCode(331, invariantCulture), frozedLayer.getValue());
            }
        } finally {
            // The iterator is disposed in the finally block only if it implements IDisposable, so
            // it is released even when a write throws partway through.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                IDisposable disposable = (IDisposable) iterator;
                disposable.dispose();
            }
        }

        // The status code is an int under code 90. It is separate from the short status flags
        // already written under code 68.
        writer.writeNamedInt(streamContainer, GroupCodes.groupCode(90, invariantCulture), getStatusCode());

        // Lookup writes take the raw group code, the entity's dictionary and the subclass name,
        // instead of a group-code string built with the invariant culture.
        writer.writeLookupString(dictionary, streamContainer, 340, getPlotStyleHandle(), "AcDbViewport");
        writer.writeNamedString(streamContainer, GroupCodes.groupCode(1, invariantCulture), getText());
        writer.writeNamedShort(streamContainer, GroupCodes.groupCode(281, invariantCulture), getBrightness());
        writer.writeNamedShort(streamContainer, GroupCodes.groupCode(71, invariantCulture), getViewMode());
        writer.writeNamedShort(streamContainer, GroupCodes.groupCode(74, invariantCulture), getUcsOrthographicType());

        // The UCS origin, X axis and Y axis are written in that order, each as X, Y and Z under
        // the codes set in the constructor.
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(110, invariantCulture), ucsOrigin.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(120, invariantCulture), ucsOrigin.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(130, invariantCulture), ucsOrigin.getZ());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(111, invariantCulture), ucsXAxis.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(121, invariantCulture), ucsXAxis.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(131, invariantCulture), ucsXAxis.getZ());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(112, invariantCulture), ucsYAxis.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(122, invariantCulture), ucsYAxis.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(132, invariantCulture), ucsYAxis.getZ());

        // The sun handle (345) and visual style handle (346) are written through lookup writes,
        // between the UCS vectors and the orthographic type.
        writer.writeLookupString(dictionary, streamContainer, 345, getSunHandle(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 346, getVisualStyleHandle(), "AcDbViewport");

        // Orthographic type (79), elevation (146) and contrast (170) go through named writes, not
        // lookups, even though they sit among lookup-written values.
        writer.writeNamedShort(streamContainer, GroupCodes.groupCode(79, invariantCulture), getOrthographicType());
        writer.writeNamedDouble(streamContainer, GroupCodes.groupCode(146, invariantCulture), getElevation());
        writer.writeNamedShort(streamContainer, GroupCodes.groupCode(170, invariantCulture), getContrast());

        // From here on, every value uses a lookup write. The order runs from grid frequency (61)
        // to circle sides (91).
        writer.writeLookupShort(dictionary, streamContainer, 61, getGridFrequency(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 332, getBackgroundHandle(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 333, getShadePlotHandle(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 348, getShadePlotSettingsHandle(), "AcDbViewport");
        writer.writeLookupBool(dictionary, streamContainer, 292, getUcsFollowMode(), "AcDbViewport");
        writer.writeLookupShort(dictionary, streamContainer, 282, getRenderMode(), "AcDbViewport");
        writer.writeLookupDouble(dictionary, streamContainer, 141, getBrightnessLevel(), "AcDbViewport");
        writer.writeLookupDouble(dictionary, streamContainer, 142, getContrastLevel(), "AcDbViewport");
        writer.writeLookupShort(dictionary, streamContainer, 63, getColorIndex(), "AcDbViewport");
        writer.writeLookupInt(dictionary, streamContainer, 421, getTrueColor3(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 431, getColorBookName(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 361, getDefaultLightingHandle(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 335, getFrozenLayerHandle(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 343, getClippingHandle(), "AcDbViewport");
        writer.writeLookupString(dictionary, streamContainer, 344, getUcsNameHandle(), "AcDbViewport");
        writer.writeLookupInt(dictionary, streamContainer, 91, getCircleSides(), "AcDbViewport");

        // Extended data is written last, after every "AcDbViewport" value.
        writer.writeExtendedData(streamContainer, getExtendedData());
    }
}
