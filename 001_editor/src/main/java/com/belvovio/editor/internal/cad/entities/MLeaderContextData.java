/*
 * Holds the context data of a multileader entity as group-coded tags, 3D vectors, a list of point
 * tags and a nested MultiLeaderData, and writes them out as one bracketed block. The constructor
 * and field initializers create each tag through TagFactory with its group code and each vector
 * through Vector3.create with its three component codes, so every field carries its code from the
 * start. Accessors either replace whole tag, vector or list objects or, for the final tag fields,
 * read and set the value inside the existing tag. writeSubclassData emits everything in a fixed
 * order between a 300 "CONTEXT_DATA{" marker and a 301 "}" marker.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.cad.api.lib.internal.core.IntConverter;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Represents multileader context data.
/// </summary>
public class MLeaderContextData extends DwgEntity {
    /**
     * Final, like every tag exposed through primitive accessors. setTextFrameEnabled changes this
     * tag's value rather than replacing the tag, so the object created with code 290 stays in
     * place for the object's lifetime.
     */
    private final BoolTag isTextFrameEnabled;
    private ShortTag leaderLineType;
    /**
     * Tags built in field initializers (codes 40, 41, 42, 43, 90, 91 and 92) exist before the
     * constructor body runs, and the constructor creates the rest. This one is written by
     * writeDouble with an explicit "40" code rather than through writeTag, so only its unboxed
     * value reaches the output.
     */
    private final DoubleTag dimScale = (DoubleTag) TagFactory.create(40);
    private final DoubleTag textHeight = (DoubleTag) TagFactory.create(41);
    private final DoubleTag contentWidth;
    /**
     * Non-final tags such as this one can be swapped by their setters. writeSubclassData passes
     * whatever tag object is held at write time to writeTag, so a replacement's own code and value
     * are what get emitted.
     */
    private DoubleTag leaderStyle = (DoubleTag) TagFactory.create(42);
    private DoubleTag textStyle = (DoubleTag) TagFactory.create(43);
    private DoubleTag boxLineWeight;
    private DoubleTag lineEnds;
    private DoubleTag dimLine;
    private final DoubleTag arrowSize;
    private DoubleTag contentType;
    private StringTag contentBlockType;
    private StringTag contentBlockId;
    private ShortTag textAnchorType;
    /**
     * Built with component codes 10, 20 and 30, but written through writeDouble with those codes
     * spelled out literally. It reads the plain X, Y and Z values rather than the component tags.
     */
    private Vector3 leaderPoint;
    private IntTag arrowheadStyle = (IntTag) TagFactory.create(90);
    private BoolTag hasLeftAttach;
    private BoolTag hasRightAttach;
    private IntTag textPlacement = (IntTag) TagFactory.create(91);
    private ShortTag dimArrowSize;
    private IntTag blockAttrs = (IntTag) TagFactory.create(92);
    private ShortTag leaderSpacing;
    private Vector3 leaderDirection;
    /**
     * Unlike leaderPoint, the start, direction and end vectors are written by passing each
     * component's source tag to writeTag. Their codes therefore come from the tags Vector3.create
     * built, here 11, 21 and 31.
     */
    private Vector3 leaderStart;
    private Vector3 leaderEnd;
    /**
     * Written by delegating to its own writeSubclassData inside this block, after the
     * text-visibility flag and before the 272 and 273 position tags.
     */
    private MultiLeaderData leaderData;
    private final ShortTag textRotation;
    private BoolTag dimArrowFlag;
    private final ShortTag textAlignment;
    private DoubleTag landingGap;
    private final ShortTag textVertAlign;
    private final ShortTag textHorizAlign;
    private DoubleTag textLeaderStyle;
    private BoolTag hasDoglegFlag;
    private BoolTag hasDoglegFlag2;
    private BoolTag hasDoglegFlag3;
    /**
     * The three text points are written without any presence check, with codes 110/120/130,
     * 111/121/131 and 112/122/132 supplied literally at write time.
     */
    private Vector3 textPoint0;
    private Vector3 textPoint1;
    private Vector3 textPoint2;
    /**
     * Final tag with code 297, read and set only through its boolean value.
     */
    private final BoolTag textVisible;
    private StringTag annotationRef;
    /**
     * Written only when its X component's source tag reports isPresent. Y and Z are written along
     * with X or not at all.
     */
    private Vector3 blockOrigin;
    private Vector3 blockNormal;
    private Vector3 blockScale;
    private DoubleTag scaleFactor;
    private IntTag ambientColor;
    /**
     * Holds plain DoubleTags. writeSubclassData writes each one with code 47 passed explicitly, in
     * list order.
     */
    private List<DoubleTag> leaderLinePoints;
    private ShortTag dimTextPos;
    private ShortTag dimArrowPos;

    /**
     * Initializes a new instance of the {@link MLeaderContextData} class.
     */
    public MLeaderContextData() {
        // The code is passed to TagFactory.create and the result is cast to the field's tag class,
        // so a factory result of another class would throw ClassCastException here during
        // construction.
        this.contentWidth = (DoubleTag) TagFactory.create(140);
        this.contentType = (DoubleTag) TagFactory.create(141);
        this.boxLineWeight = (DoubleTag) TagFactory.create(142);
        this.lineEnds = (DoubleTag) TagFactory.create(143);
        this.landingGap = (DoubleTag) TagFactory.create(144);
        this.arrowSize = (DoubleTag) TagFactory.create(145);
        this.dimLine = (DoubleTag) TagFactory.create(45);
        this.isTextFrameEnabled = (BoolTag) TagFactory.create(290);
        this.hasLeftAttach = (BoolTag) TagFactory.create(291);
        this.hasRightAttach = (BoolTag) TagFactory.create(292);
        this.dimArrowFlag = (BoolTag) TagFactory.create(293);
        this.hasDoglegFlag = (BoolTag) TagFactory.create(294);
        this.hasDoglegFlag2 = (BoolTag) TagFactory.create(295);
        this.hasDoglegFlag3 = (BoolTag) TagFactory.create(296);
        this.annotationRef = (StringTag) TagFactory.create(341);
        this.blockOrigin = new Vector3();
        // Vector3.create takes the X, Y and Z component codes, here 14, 24 and 34. These match the
        // codes writeSubclassData spells out when it writes the block origin.
        this.blockOrigin = Vector3.create(14, 24, 34);
        this.blockNormal = new Vector3();
        this.blockNormal = Vector3.create(15, 25, 35);
        this.blockScale = new Vector3();
        this.blockScale = Vector3.create(16, 26, 36);
        this.scaleFactor = (DoubleTag) TagFactory.create(46);
        this.ambientColor = (IntTag) TagFactory.create(93);
        // Starts empty, so no code-47 entries are written until points are added to this list or a
        // new list is set.
        this.leaderLinePoints = new List<DoubleTag>();
        this.textVisible = (BoolTag) TagFactory.create(297);
        this.contentBlockType = (StringTag) TagFactory.create(304);
        this.contentBlockId = (StringTag) TagFactory.create(340);
        this.textAnchorType = (ShortTag) TagFactory.create(170);
        this.leaderSpacing = (ShortTag) TagFactory.create(171);
        this.leaderLineType = (ShortTag) TagFactory.create(172);
        this.dimArrowSize = (ShortTag) TagFactory.create(173);
        this.textRotation = (ShortTag) TagFactory.create(174);
        this.textAlignment = (ShortTag) TagFactory.create(175);
        this.textVertAlign = (ShortTag) TagFactory.create(176);
        this.textHorizAlign = (ShortTag) TagFactory.create(177);
        this.textLeaderStyle = (DoubleTag) TagFactory.create(44);
        this.leaderStart = new Vector3();
        this.leaderStart = Vector3.create(11, 21, 31);
        // Only the leader and text vectors get an owner context naming this object under
        // "MLEADERCONTEXTDATA". The three block vectors above are created without one.
        this.leaderStart.setOwnerContext("MLEADERCONTEXTDATA", this);
        this.leaderPoint = new Vector3();
        this.leaderPoint = Vector3.create(10, 20, 30);
        this.leaderPoint.setOwnerContext("MLEADERCONTEXTDATA", this);
        this.leaderDirection = new Vector3();
        this.leaderDirection = Vector3.create(12, 22, 32);
        this.leaderDirection.setOwnerContext("MLEADERCONTEXTDATA", this);
        this.leaderEnd = new Vector3();
        this.leaderEnd = Vector3.create(13, 23, 33);
        this.leaderEnd.setOwnerContext("MLEADERCONTEXTDATA", this);
        this.textPoint0 = new Vector3();
        this.textPoint0 = Vector3.create(110, 120, 130);
        this.textPoint0.setOwnerContext("MLEADERCONTEXTDATA", this);
        this.textPoint1 = new Vector3();
        this.textPoint1 = Vector3.create(111, 121, 131);
        this.textPoint1.setOwnerContext("MLEADERCONTEXTDATA", this);
        this.textPoint2 = new Vector3();
        this.textPoint2 = Vector3.create(112, 122, 132);
        this.textPoint2.setOwnerContext("MLEADERCONTEXTDATA", this);
        this.dimTextPos = (ShortTag) TagFactory.create(272);
        this.dimArrowPos = (ShortTag) TagFactory.create(273);
        // A fresh nested data object, so writeSubclassData can delegate to it without any setup by
        // the caller.
        this.leaderData = new MultiLeaderData();
    }

    public final ShortTag getDimArrowPos() {
        return this.dimArrowPos;
    }

    public final void setDimArrowPos(ShortTag value) {
        this.dimArrowPos = value;
    }

    public final ShortTag getDimTextPos() {
        return this.dimTextPos;
    }

    public final void setDimTextPos(ShortTag value) {
        this.dimTextPos = value;
    }

    public final StringTag getAnnotationRef() {
        return this.annotationRef;
    }

    public final void setAnnotationRef(StringTag value) {
        this.annotationRef = value;
    }

    public final Vector3 getBlockOrigin() {
        return this.blockOrigin;
    }

    /**
     * Replaces the vector as given, and no owner context is attached here. The isPresent check at
     * write time reads the new vector's X source, while the written codes stay the literals 14, 24
     * and 34.
     */
    public final void setBlockOrigin(Vector3 value) {
        this.blockOrigin = value;
    }

    public final Vector3 getBlockNormal() {
        return this.blockNormal;
    }

    public final void setBlockNormal(Vector3 value) {
        this.blockNormal = value;
    }

    public final Vector3 getBlockScale() {
        return this.blockScale;
    }

    public final void setBlockScale(Vector3 value) {
        this.blockScale = value;
    }

    public final DoubleTag getScaleFactor() {
        return this.scaleFactor;
    }

    public final void setScaleFactor(DoubleTag value) {
        this.scaleFactor = value;
    }

    public final IntTag getAmbientColor() {
        return this.ambientColor;
    }

    public final void setAmbientColor(IntTag value) {
        this.ambientColor = value;
    }

    public final List<DoubleTag> getLeaderLinePoints() {
        return this.leaderLinePoints;
    }

    /**
     * Replaces the list itself. writeSubclassData iterates whichever list is held when it runs, so
     * the list must not be null by then.
     */
    public final void setLeaderLinePoints(List<DoubleTag> value) {
        this.leaderLinePoints = value;
    }

    /**
     * Unboxes the boxed value held by the final code-297 tag. Unboxing a null value throws
     * NullPointerException, so the tag must hold a value before this is read or written out.
     */
    public final boolean isTextVisible() {
        return this.textVisible.getValue().booleanValue();
    }

    public final void setTextVisible(boolean value) {
        this.textVisible.setValue(value);
    }

    public final Vector3 getTextPoint2() {
        return this.textPoint2;
    }

    public final void setTextPoint2(Vector3 value) {
        this.textPoint2 = value;
    }

    public final Vector3 getTextPoint1() {
        return this.textPoint1;
    }

    public final void setTextPoint1(Vector3 value) {
        this.textPoint1 = value;
    }

    public final Vector3 getTextPoint0() {
        return this.textPoint0;
    }

    public final void setTextPoint0(Vector3 value) {
        this.textPoint0 = value;
    }

    /**
     * Read by writeSubclassData through this getter, which pairs the tag with an explicit "296"
     * code instead of relying on the tag's own.
     */
    public final BoolTag getHasDoglegFlag() {
        return this.hasDoglegFlag;
    }

    public final void setHasDoglegFlag(BoolTag value) {
        this.hasDoglegFlag = value;
    }

    public final BoolTag getHasDoglegFlag2() {
        return this.hasDoglegFlag2;
    }

    public final void setHasDoglegFlag2(BoolTag value) {
        this.hasDoglegFlag2 = value;
    }

    public final BoolTag getHasDoglegFlag3() {
        return this.hasDoglegFlag3;
    }

    public final void setHasDoglegFlag3(BoolTag value) {
        this.hasDoglegFlag3 = value;
    }

    public final DoubleTag getTextLeaderStyle() {
        return this.textLeaderStyle;
    }

    public final void setTextLeaderStyle(DoubleTag value) {
        this.textLeaderStyle = value;
    }

    public final short getTextHorizAlign() {
        return this.textHorizAlign.getValue().shortValue();
    }

    public final void setTextHorizAlign(short value) {
        this.textHorizAlign.setValue(value);
    }

    public final short getTextVertAlign() {
        return this.textVertAlign.getValue().shortValue();
    }

    public final void setTextVertAlign(short value) {
        this.textVertAlign.setValue(value);
    }

    public final boolean isTextFrameEnabled() {
        return this.isTextFrameEnabled.getValue().booleanValue();
    }

    public final void setTextFrameEnabled(boolean value) {
        this.isTextFrameEnabled.setValue(value);
    }

    public final ShortTag getLeaderLineType() {
        return this.leaderLineType;
    }

    public final void setLeaderLineType(ShortTag value) {
        this.leaderLineType = value;
    }

    public final ShortTag getDimArrowSize() {
        return this.dimArrowSize;
    }

    public final void setDimArrowSize(ShortTag value) {
        this.dimArrowSize = value;
    }

    public final BoolTag getHasLeftAttach() {
        return this.hasLeftAttach;
    }

    public final void setHasLeftAttach(BoolTag value) {
        this.hasLeftAttach = value;
    }

    public final BoolTag getHasRightAttach() {
        return this.hasRightAttach;
    }

    public final void setHasRightAttach(BoolTag value) {
        this.hasRightAttach = value;
    }

    public final StringTag getContentBlockType() {
        return this.contentBlockType;
    }

    public final void setContentBlockType(StringTag value) {
        this.contentBlockType = value;
    }

    public final ShortTag getTextAnchorType() {
        return this.textAnchorType;
    }

    public final void setTextAnchorType(ShortTag value) {
        this.textAnchorType = value;
    }

    public final StringTag getContentBlockId() {
        return this.contentBlockId;
    }

    public final void setContentBlockId(StringTag value) {
        this.contentBlockId = value;
    }

    public final DoubleTag getTextStyle() {
        return this.textStyle;
    }

    public final void setTextStyle(DoubleTag value) {
        this.textStyle = value;
    }

    public final DoubleTag getLineEnds() {
        return this.lineEnds;
    }

    public final void setLineEnds(DoubleTag value) {
        this.lineEnds = value;
    }

    public final DoubleTag getLandingGap() {
        return this.landingGap;
    }

    public final void setLandingGap(DoubleTag value) {
        this.landingGap = value;
    }

    public final DoubleTag getContentType() {
        return this.contentType;
    }

    public final void setContentType(DoubleTag value) {
        this.contentType = value;
    }

    public final IntTag getBlockAttrs() {
        return this.blockAttrs;
    }

    public final void setBlockAttrs(IntTag value) {
        this.blockAttrs = value;
    }

    public final double getArrowSize() {
        return this.arrowSize.getValue().doubleValue();
    }

    public final void setArrowSize(double value) {
        this.arrowSize.setValue(value);
    }

    public final BoolTag getDimArrowFlag() {
        return this.dimArrowFlag;
    }

    public final void setDimArrowFlag(BoolTag value) {
        this.dimArrowFlag = value;
    }

    public final DoubleTag getBoxLineWeight() {
        return this.boxLineWeight;
    }

    public final void setBoxLineWeight(DoubleTag value) {
        this.boxLineWeight = value;
    }

    public final DoubleTag getDimLine() {
        return this.dimLine;
    }

    public final void setDimLine(DoubleTag value) {
        this.dimLine = value;
    }

    public final double getDimScale() {
        return this.dimScale.getValue().doubleValue();
    }

    public final void setDimScale(double value) {
        this.dimScale.setValue(value);
    }

    public final DoubleTag getLeaderStyle() {
        return this.leaderStyle;
    }

    public final void setLeaderStyle(DoubleTag value) {
        this.leaderStyle = value;
    }

    public final double getTextHeight() {
        return this.textHeight.getValue().doubleValue();
    }

    public final void setTextHeight(double value) {
        this.textHeight.setValue(value);
    }

    public final double getContentWidth() {
        return this.contentWidth.getValue().doubleValue();
    }

    public final void setContentWidth(double value) {
        this.contentWidth.setValue(value);
    }

    public final Vector3 getLeaderPoint() {
        return this.leaderPoint;
    }

    /**
     * The replacement is written through its getX, getY and getZ with the literal codes 10, 20 and
     * 30. This setter attaches no owner context, unlike the vector made in the constructor.
     */
    public final void setLeaderPoint(Vector3 value) {
        this.leaderPoint = value;
    }

    public final Vector3 getLeaderStart() {
        return this.leaderStart;
    }

    /**
     * A replacement vector is written through its own component source tags, so its codes are
     * whatever it was built with. This setter attaches no owner context.
     */
    public final void setLeaderStart(Vector3 value) {
        this.leaderStart = value;
    }

    public final Vector3 getLeaderDirection() {
        return this.leaderDirection;
    }

    public final void setLeaderDirection(Vector3 value) {
        this.leaderDirection = value;
    }

    public final Vector3 getLeaderEnd() {
        return this.leaderEnd;
    }

    public final void setLeaderEnd(Vector3 value) {
        this.leaderEnd = value;
    }

    public final MultiLeaderData getLeaderData() {
        return this.leaderData;
    }

    /**
     * The vector held here receives writeSubclassData's writer and stream, so its output appears
     * inside the context block at the position fixed there.
     */
    public final void setLeaderData(MultiLeaderData value) {
        this.leaderData = value;
    }

    public final IntTag getArrowheadStyle() {
        return this.arrowheadStyle;
    }

    public final void setArrowheadStyle(IntTag value) {
        this.arrowheadStyle = value;
    }

    public final IntTag getTextPlacement() {
        return this.textPlacement;
    }

    public final void setTextPlacement(IntTag value) {
        this.textPlacement = value;
    }

    public final ShortTag getLeaderSpacing() {
        return this.leaderSpacing;
    }

    public final void setLeaderSpacing(ShortTag value) {
        this.leaderSpacing = value;
    }

    public final short getTextRotation() {
        return this.textRotation.getValue().shortValue();
    }

    public final void setTextRotation(short value) {
        this.textRotation.setValue(value);
    }

    public final short getTextAlignment() {
        return this.textAlignment.getValue().shortValue();
    }

    public final void setTextAlignment(short value) {
        this.textAlignment.setValue(value);
    }

    /// <summary>
    /// Writes data into the specified <paramref name="writer"/> stream.
    /// </summary>
    /// <param name="writer">The writer.</param>
    /// <param name="dxfStream">The stream.</param>
    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer dxfStream) {
        // Opens the block with code 300. IntConverter with the invariant culture turns 300 into
        // the text "300" regardless of locale, and every literal code below is formatted the same
        // way.
        writer.writeString(dxfStream,
                IntConverter.toString(300, CultureInfo2.getInvariantCulture()), "CONTEXT_DATA{");
        // The first group mirrors scalars and the leader point through writeDouble, writeShort and
        // writeBool. The codes are supplied literally and the values come from the unboxing
        // getters or from the vector's coordinates.
        writer.writeDouble(dxfStream,
                IntConverter.toString(40, CultureInfo2.getInvariantCulture()), this.getDimScale());
        writer.writeDouble(dxfStream,
                IntConverter.toString(10, CultureInfo2.getInvariantCulture()), this.leaderPoint.getX());
        writer.writeDouble(dxfStream,
                IntConverter.toString(20, CultureInfo2.getInvariantCulture()), this.leaderPoint.getY());
        writer.writeDouble(dxfStream,
                IntConverter.toString(30, CultureInfo2.getInvariantCulture()), this.leaderPoint.getZ());
        writer.writeDouble(dxfStream,
                IntConverter.toString(41, CultureInfo2.getInvariantCulture()), this.getTextHeight());
        writer.writeDouble(dxfStream,
                IntConverter.toString(140, CultureInfo2.getInvariantCulture()), this.getContentWidth());
        writer.writeDouble(dxfStream,
                IntConverter.toString(145, CultureInfo2.getInvariantCulture()), this.getArrowSize());
        writer.writeShort(dxfStream,
                IntConverter.toString(174, CultureInfo2.getInvariantCulture()), this.getTextRotation());
        writer.writeShort(dxfStream,
                IntConverter.toString(175, CultureInfo2.getInvariantCulture()), this.getTextAlignment());
        writer.writeShort(dxfStream,
                IntConverter.toString(176, CultureInfo2.getInvariantCulture()), this.getTextVertAlign());
        writer.writeShort(dxfStream,
                IntConverter.toString(177, CultureInfo2.getInvariantCulture()), this.getTextHorizAlign());
        writer.writeBool(dxfStream,
                IntConverter.toString(290, CultureInfo2.getInvariantCulture()), this.isTextFrameEnabled());
        // From here, tags are mostly handed to writeTag whole, so each tag carries its own code.
        // The emitted sequence follows the statement order, so moving a line changes where its
        // group appears in the output.
        writer.writeTag(dxfStream, this.contentBlockType);
        // The leader start's three component tags go out back to back. They are separated from the
        // leader direction only by contentBlockId.
        writer.writeTag(dxfStream, this.leaderStart.getXSource());
        writer.writeTag(dxfStream, this.leaderStart.getYSource());
        writer.writeTag(dxfStream, this.leaderStart.getZSource());
        writer.writeTag(dxfStream, this.contentBlockId);
        writer.writeTag(dxfStream, this.leaderDirection.getXSource());
        writer.writeTag(dxfStream, this.leaderDirection.getYSource());
        writer.writeTag(dxfStream, this.leaderDirection.getZSource());
        writer.writeTag(dxfStream, this.leaderEnd.getXSource());
        writer.writeTag(dxfStream, this.leaderEnd.getYSource());
        writer.writeTag(dxfStream, this.leaderEnd.getZSource());
        writer.writeTag(dxfStream, this.leaderStyle);
        writer.writeTag(dxfStream, this.textStyle);
        writer.writeTag(dxfStream, this.textLeaderStyle);
        writer.writeTag(dxfStream, this.dimLine);
        writer.writeTag(dxfStream, this.textAnchorType);
        writer.writeTag(dxfStream, this.arrowheadStyle);
        writer.writeTag(dxfStream, this.leaderSpacing);
        writer.writeTag(dxfStream, this.leaderLineType);
        writer.writeTag(dxfStream, this.textPlacement);
        writer.writeTag(dxfStream, this.contentType);
        writer.writeTag(dxfStream, this.blockAttrs);
        writer.writeTag(dxfStream, this.hasLeftAttach);
        writer.writeTag(dxfStream, this.hasRightAttach);
        writer.writeTag(dxfStream, this.dimArrowSize);
        writer.writeTag(dxfStream, this.dimArrowFlag);
        writer.writeTag(dxfStream, this.boxLineWeight);
        writer.writeTag(dxfStream, this.lineEnds);
        writer.writeTag(dxfStream, this.hasDoglegFlag);
        writer.writeTag(dxfStream, this.landingGap);
        writer.writeTag(dxfStream, this.hasDoglegFlag2);
        // This overload receives the code "296" explicitly together with the tag returned by
        // getHasDoglegFlag3.
        writer.writeTag(dxfStream,
                IntConverter.toString(296, CultureInfo2.getInvariantCulture()), this.getHasDoglegFlag3());
        writer.writeTag(dxfStream, this.annotationRef);
        // Only X's source is tested. If it is present, X, Y and Z are written with codes 14, 24
        // and 34 right after the annotation reference, and if it is not, none of the three is
        // written.
        if (blockOrigin.getXSource().isPresent()) {
            writer.writeDouble(dxfStream,
                    IntConverter.toString(14, CultureInfo2.getInvariantCulture()), this.blockOrigin.getX());
            writer.writeDouble(dxfStream,
                    IntConverter.toString(24, CultureInfo2.getInvariantCulture()), this.blockOrigin.getY());
            writer.writeDouble(dxfStream,
                    IntConverter.toString(34, CultureInfo2.getInvariantCulture()), this.blockOrigin.getZ());
        }
        // The same X-only presence rule applies to the block normal, written with codes 15, 25 and
        // 35.
        if (blockNormal.getXSource().isPresent()) {
            writer.writeDouble(dxfStream,
                    IntConverter.toString(15, CultureInfo2.getInvariantCulture()), this.blockNormal.getX());
            writer.writeDouble(dxfStream,
                    IntConverter.toString(25, CultureInfo2.getInvariantCulture()), this.blockNormal.getY());
            writer.writeDouble(dxfStream,
                    IntConverter.toString(35, CultureInfo2.getInvariantCulture()), this.blockNormal.getZ());
        }
        // The same rule applies to the block scale with codes 16, 26 and 36. With all three
        // vectors present, nine coordinate groups precede the scale factor.
        if (blockScale.getXSource().isPresent()) {
            writer.writeDouble(dxfStream,
                    IntConverter.toString(16, CultureInfo2.getInvariantCulture()), this.blockScale.getX());
            writer.writeDouble(dxfStream,
                    IntConverter.toString(26, CultureInfo2.getInvariantCulture()), this.blockScale.getY());
            writer.writeDouble(dxfStream,
                    IntConverter.toString(36, CultureInfo2.getInvariantCulture()), this.blockScale.getZ());
        }
        // Both tags go out whole between the optional block vectors and the leader line points.
        writer.writeTag(dxfStream, this.scaleFactor);
        writer.writeTag(dxfStream, this.ambientColor);
        Iterator<DoubleTag> iterator = this.leaderLinePoints.iterator();
        // The try/finally disposes the iterator after the loop even when a write throws, but only
        // when the iterator implements IDisposable.
        try {
            while (iterator.hasNext()) {
                DoubleTag point = iterator.next();
                // Each point is written with code 47 in list order. For a three-tag list, three
                // code-47 entries sit between the ambient color and the first text point.
                writer.writeTag(dxfStream,
                        IntConverter.toString(47, CultureInfo2.getInvariantCulture()), point);
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The text point coordinates are written through writeDouble with no presence check,
        // reading the plain coordinate values.
        writer.writeDouble(dxfStream,
                IntConverter.toString(110, CultureInfo2.getInvariantCulture()), this.textPoint0.getX());
        writer.writeDouble(dxfStream,
                IntConverter.toString(120, CultureInfo2.getInvariantCulture()), this.textPoint0.getY());
        writer.writeDouble(dxfStream,
                IntConverter.toString(130, CultureInfo2.getInvariantCulture()), this.textPoint0.getZ());
        writer.writeDouble(dxfStream,
                IntConverter.toString(111, CultureInfo2.getInvariantCulture()), this.textPoint1.getX());
        writer.writeDouble(dxfStream,
                IntConverter.toString(121, CultureInfo2.getInvariantCulture()), this.textPoint1.getY());
        writer.writeDouble(dxfStream,
                IntConverter.toString(131, CultureInfo2.getInvariantCulture()), this.textPoint1.getZ());
        writer.writeDouble(dxfStream,
                IntConverter.toString(112, CultureInfo2.getInvariantCulture()), this.textPoint2.getX());
        writer.writeDouble(dxfStream,
                IntConverter.toString(122, CultureInfo2.getInvariantCulture()), this.textPoint2.getY());
        writer.writeDouble(dxfStream,
                IntConverter.toString(132, CultureInfo2.getInvariantCulture()), this.textPoint2.getZ());
        // The visibility flag is written by value with code 297, so the tag must hold a value by
        // this point.
        writer.writeBool(dxfStream,
                IntConverter.toString(297, CultureInfo2.getInvariantCulture()), this.isTextVisible());
        // The nested data writes into the same stream before the block closes, so its output lies
        // inside the braces.
        this.leaderData.writeSubclassData(writer, dxfStream);
        // These two position tags are the last data entries before the closing marker.
        writer.writeTag(dxfStream, this.dimTextPos);
        writer.writeTag(dxfStream, this.dimArrowPos);
        // Closes the block with code 301 and "}", pairing with the 300 "CONTEXT_DATA{" entry
        // written first.
        writer.writeString(dxfStream,
                IntConverter.toString(301, CultureInfo2.getInvariantCulture()), "}");
    }
}
