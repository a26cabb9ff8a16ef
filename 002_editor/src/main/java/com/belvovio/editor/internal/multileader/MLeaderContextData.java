/*
 * Holds the context data of a multileader as a set of typed properties and writes it to DXF as one
 * block of group-code/value pairs. Each scalar value is a property object that PropertyFactory
 * creates from a group code. Each point is a LeaderFormat whose X, Y and Z carry their own codes.
 * Field initializers and the constructor must both run before writeTo, because writeTo reads every
 * property they create. Most getters return the property object itself, so callers change values
 * in place. writeTo then emits the values between an opening marker under code 300 and a closing
 * marker under code 301, in a fixed order.
 */
package com.belvovio.editor.internal.multileader;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.vendor.drawing.cad.internal.properties.BooleanProperty;
import com.belvovio.editor.internal.vendor.drawing.cad.internal.properties.DoubleProperty;
import com.belvovio.editor.internal.vendor.drawing.cad.internal.properties.IntProperty;
import com.belvovio.editor.internal.vendor.drawing.cad.internal.properties.PropertyFactory;
import com.belvovio.editor.internal.vendor.drawing.cad.internal.properties.ShortProperty;
import com.belvovio.editor.internal.vendor.drawing.cad.internal.properties.StringProperty;
import com.belvovio.editor.internal.vendor.drawing.cad.internal.dxf.DxfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.vendor.drawing.cad.internal.formatting.IntFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// Multileader context data.
public class MLeaderContextData extends ContextDataBase
{
    /**
     * Assigned in the constructor with code 290. It is final and is exposed only as a plain
     * boolean through hasLanding and setLanding, so callers can change its value but never replace
     * the property.
     */
    private final BooleanProperty landingAttached;
    private ShortProperty contentOffset;
    /**
     * Field initializers run before the constructor body, so the properties created here already
     * exist when the constructor starts. This one is written under code 40, right after the
     * opening marker.
     */
    private final DoubleProperty leaderScale = (DoubleProperty)PropertyFactory.create(40);
    private final DoubleProperty textHeight = (DoubleProperty)PropertyFactory.create(41);
    private final DoubleProperty textWidth;
    private DoubleProperty arrowHead = (DoubleProperty)PropertyFactory.create(42);
    private DoubleProperty arrowTail = (DoubleProperty)PropertyFactory.create(43);
    private DoubleProperty dogleg;
    private DoubleProperty landingGap;
    private DoubleProperty landingDistance;
    private final DoubleProperty textAngle;
    private DoubleProperty contentFrame;
    private StringProperty textPoint;
    private StringProperty landingPoint;
    private ShortProperty textCoordinate;
    /**
     * Created with X/Y/Z codes 10, 20 and 30. writeTo passes those same codes explicitly when it
     * writes the coordinates of this point.
     */
    private LeaderFormat leaderLine;
    private IntProperty contextData = (IntProperty)PropertyFactory.create(90);
    private BooleanProperty contentDirection;
    private BooleanProperty contentPosition;
    private IntProperty mtextPosition = (IntProperty)PropertyFactory.create(91);
    private ShortProperty shapeHeight;
    private IntProperty shapeWidth = (IntProperty)PropertyFactory.create(92);
    private ShortProperty leaderOffset;
    private LeaderFormat leaderSpan;
    private LeaderFormat textFrame;
    private LeaderFormat boundaryBox;
    /**
     * writeTo hands output to this object's own writeTo after the code 297 flag, so whatever it
     * writes sits inside this block.
     */
    private ExtendedContextData extendedData;
    /**
     * The final short properties (landing level and spacing, leader index and kind) are exposed as
     * raw shorts. writeTo emits them under codes 174 to 177, in that order.
     */
    private final ShortProperty landingLevel;
    private BooleanProperty landingFlag;
    private final ShortProperty landingSpacing;
    private DoubleProperty frameOffset;
    private final ShortProperty leaderIndex;
    private final ShortProperty leaderKind;
    private DoubleProperty contentStyle;
    private BooleanProperty attachFlag;
    private BooleanProperty attachCount;
    private BooleanProperty attachType;
    private LeaderFormat rightLeader;
    private LeaderFormat middleLeader;
    private LeaderFormat leftLeader;
    /**
     * Final, created with code 297. writeTo emits it with that code given explicitly, after the
     * three side leaders.
     */
    private final BooleanProperty contextVisible;
    private StringProperty textBlock;
    private LeaderFormat topLeaderFormat;
    private LeaderFormat middleLeaderFormat;
    private LeaderFormat bottomLeaderFormat;
    private DoubleProperty baseArrow;
    private IntProperty leaderStyle;
    /**
     * Starts empty. writeTo emits each entry in list order under code 47, between the leaderStyle
     * property and the right-leader X value.
     */
    private List<DoubleProperty> pointList;
    private ShortProperty textHeightValue;
    private ShortProperty textWidthValue;

    public final ShortProperty getTextWidthValue()
    {
        return textWidthValue;
    }

    public final void setTextWidthValue(ShortProperty value)
    {
        textWidthValue = value;
    }

    public final ShortProperty getTextHeightValue()
    {
        return textHeightValue;
    }

    public final void setTextHeightValue(ShortProperty value)
    {
        textHeightValue = value;
    }

    public final StringProperty getTextBlock()
    {
        return textBlock;
    }

    public final void setTextBlock(StringProperty value)
    {
        textBlock = value;
    }

    /**
     * Returns the live object. writeTo emits its three coordinates only when its X property has a
     * value.
     */
    public final LeaderFormat getTopLeaderFormat()
    {
        return topLeaderFormat;
    }

    public final void setTopLeaderFormat(LeaderFormat value)
    {
        topLeaderFormat = value;
    }

    public final LeaderFormat getMiddleLeaderFormat()
    {
        return middleLeaderFormat;
    }

    public final void setMiddleLeaderFormat(LeaderFormat value)
    {
        middleLeaderFormat = value;
    }

    public final LeaderFormat getBottomLeaderFormat()
    {
        return bottomLeaderFormat;
    }

    public final void setBottomLeaderFormat(LeaderFormat value)
    {
        bottomLeaderFormat = value;
    }

    public final DoubleProperty getBaseArrow()
    {
        return baseArrow;
    }

    public final void setBaseArrow(DoubleProperty value)
    {
        baseArrow = value;
    }

    public final IntProperty getLeaderStyle()
    {
        return leaderStyle;
    }

    public final void setLeaderStyle(IntProperty value)
    {
        leaderStyle = value;
    }

    /**
     * Returns the list itself, not a copy. Entries a caller adds are therefore emitted by the next
     * writeTo.
     */
    public final List<DoubleProperty> getPointList()
    {
        return pointList;
    }

    /**
     * Replaces the list that writeTo iterates. A null list makes writeTo throw a
     * NullPointerException when it asks for the iterator.
     */
    public final void setPointList(List<DoubleProperty> list)
    {
        pointList = list;
    }

    /**
     * Unwraps the value of the final code-297 property by casting the result of getValue.
     */
    public final boolean isContextVisible()
    {
        return (boolean)(contextVisible.getValue());
    }

    public final void setContextVisible(boolean value)
    {
        contextVisible.setValue(value);
    }

    public final LeaderFormat getLeftLeader()
    {
        return leftLeader;
    }

    /**
     * Unlike the constructor, this does not call setOwner on the new value. writeTo calls getX on
     * this field, so a null value throws a NullPointerException there.
     */
    public final void setLeftLeader(LeaderFormat value)
    {
        leftLeader = value;
    }

    public final LeaderFormat getMiddleLeader()
    {
        return middleLeader;
    }

    public final void setMiddleLeader(LeaderFormat value)
    {
        middleLeader = value;
    }

    public final LeaderFormat getRightLeader()
    {
        return rightLeader;
    }

    public final void setRightLeader(LeaderFormat value)
    {
        rightLeader = value;
    }

    public final BooleanProperty getAttachFlag()
    {
        return attachFlag;
    }

    public final void setAttachFlag(BooleanProperty value)
    {
        attachFlag = value;
    }

    public final BooleanProperty getAttachCount()
    {
        return attachCount;
    }

    public final void setAttachCount(BooleanProperty value)
    {
        attachCount = value;
    }

    public final BooleanProperty getAttachType()
    {
        return attachType;
    }

    public final void setAttachType(BooleanProperty value)
    {
        attachType = value;
    }

    public final DoubleProperty getContentStyle()
    {
        return contentStyle;
    }

    public final void setContentStyle(DoubleProperty value)
    {
        contentStyle = value;
    }

    /**
     * Casts the property value to short. The setter below stores a short into the same final
     * property object, which writeTo emits under code 177.
     */
    public final short getLeaderKind()
    {
        return (short)(leaderKind.getValue());
    }

    public final void setLeaderKind(short value)
    {
        leaderKind.setValue(value);
    }

    public final short getLeaderIndex()
    {
        return (short)(leaderIndex.getValue());
    }

    public final void setLeaderIndex(short value)
    {
        leaderIndex.setValue(value);
    }

    /**
     * Reads the code-290 property. writeTo emits that same value just before the textPoint
     * property.
     */
    public final boolean hasLanding()
    {
        return (boolean)(landingAttached.getValue());
    }

    public final void setLanding(boolean value)
    {
        landingAttached.setValue(value);
    }

    public final ShortProperty getContentOffset()
    {
        return contentOffset;
    }

    public final void setContentOffset(ShortProperty value)
    {
        contentOffset = value;
    }

    public final ShortProperty getShapeHeight()
    {
        return shapeHeight;
    }

    public final void setShapeHeight(ShortProperty value)
    {
        shapeHeight = value;
    }

    public final BooleanProperty getContentDirection()
    {
        return contentDirection;
    }

    public final void setContentDirection(BooleanProperty value)
    {
        contentDirection = value;
    }

    public final BooleanProperty getContentPosition()
    {
        return contentPosition;
    }

    public final void setContentPosition(BooleanProperty value)
    {
        contentPosition = value;
    }

    public final StringProperty getTextPoint()
    {
        return textPoint;
    }

    public final void setTextPoint(StringProperty value)
    {
        textPoint = value;
    }

    public final ShortProperty getTextCoordinate()
    {
        return textCoordinate;
    }

    public final void setTextCoordinate(ShortProperty value)
    {
        textCoordinate = value;
    }

    public final StringProperty getLandingPoint()
    {
        return landingPoint;
    }

    public final void setLandingPoint(StringProperty value)
    {
        landingPoint = value;
    }

    public final DoubleProperty getArrowTail()
    {
        return arrowTail;
    }

    public final void setArrowTail(DoubleProperty value)
    {
        arrowTail = value;
    }

    public final DoubleProperty getLandingGap()
    {
        return landingGap;
    }

    public final void setLandingGap(DoubleProperty value)
    {
        landingGap = value;
    }

    public final DoubleProperty getFrameOffset()
    {
        return frameOffset;
    }

    public final void setFrameOffset(DoubleProperty value)
    {
        frameOffset = value;
    }

    public final DoubleProperty getContentFrame()
    {
        return contentFrame;
    }

    public final void setContentFrame(DoubleProperty value)
    {
        contentFrame = value;
    }

    public final IntProperty getShapeWidth()
    {
        return shapeWidth;
    }

    public final void setShapeWidth(IntProperty value)
    {
        shapeWidth = value;
    }

    /**
     * Unwraps the final code-145 property. writeTo writes this value with code 145 given
     * explicitly, right after the text width.
     */
    public final double getTextAngle()
    {
        return (double)(textAngle.getValue());
    }

    public final void setTextAngle(double value)
    {
        textAngle.setValue(value);
    }

    public final BooleanProperty getLandingFlag()
    {
        return landingFlag;
    }

    public final void setLandingFlag(BooleanProperty value)
    {
        landingFlag = value;
    }

    public final DoubleProperty getDogleg()
    {
        return dogleg;
    }

    public final void setDogleg(DoubleProperty value)
    {
        dogleg = value;
    }

    public final DoubleProperty getLandingDistance()
    {
        return landingDistance;
    }

    public final void setLandingDistance(DoubleProperty value)
    {
        landingDistance = value;
    }

    public final double getLeaderScale()
    {
        return (double)(leaderScale.getValue());
    }

    public final void setLeaderScale(double value)
    {
        leaderScale.setValue(value);
    }

    public final DoubleProperty getArrowHead()
    {
        return arrowHead;
    }

    public final void setArrowHead(DoubleProperty value)
    {
        arrowHead = value;
    }

    public final double getTextHeight()
    {
        return (double)(textHeight.getValue());
    }

    public final void setTextHeight(double value)
    {
        textHeight.setValue(value);
    }

    public final double getTextWidth()
    {
        return (double)(textWidth.getValue());
    }

    public final void setTextWidth(double value)
    {
        textWidth.setValue(value);
    }

    public final LeaderFormat getLeaderLine()
    {
        return leaderLine;
    }

    /**
     * Replaces the code 10/20/30 point without setting its owner. writeTo calls getX, getY and
     * getZ on whatever is held here.
     */
    public final void setLeaderLine(LeaderFormat value)
    {
        leaderLine = value;
    }

    public final LeaderFormat getTextFrame()
    {
        return textFrame;
    }

    /**
     * writeTo writes the X, Y and Z properties of whatever format is held here, not fixed codes. A
     * replacement therefore carries its own codes into the output.
     */
    public final void setTextFrame(LeaderFormat value)
    {
        textFrame = value;
    }

    public final LeaderFormat getLeaderSpan()
    {
        return leaderSpan;
    }

    public final void setLeaderSpan(LeaderFormat value)
    {
        leaderSpan = value;
    }

    public final LeaderFormat getBoundaryBox()
    {
        return boundaryBox;
    }

    public final void setBoundaryBox(LeaderFormat value)
    {
        boundaryBox = value;
    }

    public final ExtendedContextData getExtendedData()
    {
        return extendedData;
    }

    /**
     * writeTo calls writeTo on this value unconditionally, so setting null makes writing fail with
     * a NullPointerException.
     */
    public final void setExtendedData(ExtendedContextData value)
    {
        extendedData = value;
    }

    public final IntProperty getContextData()
    {
        return contextData;
    }

    /**
     * Replaces the property that writeTo emits between textCoordinate and leaderOffset. Since this
     * is written without an explicit code, the new object supplies its own.
     */
    public final void setContextData(IntProperty value)
    {
        contextData = value;
    }

    public final IntProperty getMtextPosition()
    {
        return mtextPosition;
    }

    public final void setMtextPosition(IntProperty value)
    {
        mtextPosition = value;
    }

    public final ShortProperty getLeaderOffset()
    {
        return leaderOffset;
    }

    public final void setLeaderOffset(ShortProperty value)
    {
        leaderOffset = value;
    }

    public final short getLandingLevel()
    {
        return (short)(landingLevel.getValue());
    }

    public final void setLandingLevel(short value)
    {
        landingLevel.setValue(value);
    }

    public final short getLandingSpacing()
    {
        return (short)(landingSpacing.getValue());
    }

    public final void setLandingSpacing(short value)
    {
        landingSpacing.setValue(value);
    }

    /**
     * Creates every property not built by a field initializer, each with a fixed group code. The
     * final fields must be assigned here exactly once.
     */
    public MLeaderContextData()
    {
        // The final double properties for text width and angle (140, 145) are assigned here along
        // with the non-final 141 to 144 properties.
        textWidth = (DoubleProperty)PropertyFactory.create(140);
        contentFrame = (DoubleProperty)PropertyFactory.create(141);
        dogleg = (DoubleProperty)PropertyFactory.create(142);
        landingGap = (DoubleProperty)PropertyFactory.create(143);
        frameOffset = (DoubleProperty)PropertyFactory.create(144);
        textAngle = (DoubleProperty)PropertyFactory.create(145);
        landingDistance = (DoubleProperty)PropertyFactory.create(45);
        // Codes 290 to 296 become boolean properties. writeTo emits 290 with an explicit code and
        // 296 with both an explicit code and the property.
        landingAttached = (BooleanProperty)PropertyFactory.create(290);
        contentDirection = (BooleanProperty)PropertyFactory.create(291);
        contentPosition = (BooleanProperty)PropertyFactory.create(292);
        landingFlag = (BooleanProperty)PropertyFactory.create(293);
        attachFlag = (BooleanProperty)PropertyFactory.create(294);
        attachCount = (BooleanProperty)PropertyFactory.create(295);
        attachType = (BooleanProperty)PropertyFactory.create(296);
        textBlock = (StringProperty)PropertyFactory.create(341);
        topLeaderFormat = new LeaderFormat();
        // The result of create, built from codes 14, 24 and 34, replaces the object made on the
        // line above. writeTo uses the same codes explicitly for this optional point.
        topLeaderFormat = LeaderFormat.create(14, 24, 34);
        middleLeaderFormat = new LeaderFormat();
        middleLeaderFormat = LeaderFormat.create(15, 25, 35);
        bottomLeaderFormat = new LeaderFormat();
        bottomLeaderFormat = LeaderFormat.create(16, 26, 36);
        baseArrow = (DoubleProperty)PropertyFactory.create(46);
        leaderStyle = (IntProperty)PropertyFactory.create(93);
        // Starts with no entries, so by default nothing is written under code 47.
        pointList = new List<DoubleProperty>();
        contextVisible = (BooleanProperty)PropertyFactory.create(297);
        textPoint = (StringProperty)PropertyFactory.create(304);
        landingPoint = (StringProperty)PropertyFactory.create(340);
        // The short properties use codes 170 to 177. The final ones, 174 to 177, are exposed as
        // raw shorts.
        textCoordinate = (ShortProperty)PropertyFactory.create(170);
        leaderOffset = (ShortProperty)PropertyFactory.create(171);
        contentOffset = (ShortProperty)PropertyFactory.create(172);
        shapeHeight = (ShortProperty)PropertyFactory.create(173);
        landingLevel = (ShortProperty)PropertyFactory.create(174);
        landingSpacing = (ShortProperty)PropertyFactory.create(175);
        leaderIndex = (ShortProperty)PropertyFactory.create(176);
        leaderKind = (ShortProperty)PropertyFactory.create(177);
        contentStyle = (DoubleProperty)PropertyFactory.create(44);
        textFrame = new LeaderFormat();
        // Codes 11, 21 and 31. This point and the next six register this object as their owner
        // under the tag MLEADERCONTEXTDATA. The top, middle and bottom points do not.
        textFrame = LeaderFormat.create(11, 21, 31);
        textFrame.setOwner("MLEADERCONTEXTDATA", this);
        leaderLine = new LeaderFormat();
        leaderLine = LeaderFormat.create(10, 20, 30);
        leaderLine.setOwner("MLEADERCONTEXTDATA", this);
        leaderSpan = new LeaderFormat();
        leaderSpan = LeaderFormat.create(12, 22, 32);
        leaderSpan.setOwner("MLEADERCONTEXTDATA", this);
        boundaryBox = new LeaderFormat();
        boundaryBox = LeaderFormat.create(13, 23, 33);
        boundaryBox.setOwner("MLEADERCONTEXTDATA", this);
        rightLeader = new LeaderFormat();
        // The three side leaders use code triples 110/120/130, 111/121/131 and 112/122/132.
        // writeTo always emits them, with those codes given explicitly.
        rightLeader = LeaderFormat.create(110, 120, 130);
        rightLeader.setOwner("MLEADERCONTEXTDATA", this);
        middleLeader = new LeaderFormat();
        middleLeader = LeaderFormat.create(111, 121, 131);
        middleLeader.setOwner("MLEADERCONTEXTDATA", this);
        leftLeader = new LeaderFormat();
        leftLeader = LeaderFormat.create(112, 122, 132);
        leftLeader.setOwner("MLEADERCONTEXTDATA", this);
        // Codes 272 and 273. These two are written last, just before the closing marker.
        textHeightValue = (ShortProperty)PropertyFactory.create(272);
        textWidthValue = (ShortProperty)PropertyFactory.create(273);
        // Starts with a fresh instance, so writeTo always has an object to delegate to.
        extendedData = new ExtendedContextData();
    }


    /**
     * Emits the whole block in one pass, in a fixed order. Values are written in two ways. Some
     * pass an explicit group code and an unwrapped value. Others pass the property object alone,
     * so the code it was created with is used. Reordering lines changes the order of codes in the
     * output.
     */
    @Override
    /// Writes properties to DXF file.
    /// 
    /// <param name="writer">DXF writer.</param>
    /// <param name="stream">Target stream.</param>
    public void writeTo(DxfWriter writer, StreamContainer stream)
    {
        // Group codes are formatted with the invariant culture, so the digits do not depend on the
        // default locale. This opening marker pairs with the code 301 closing marker at the end.
        writer.write(stream, IntFormatter.format(null, 300, CultureInfo2.getInvariantCulture()), "CONTEXT_DATA{");
        // Unwraps the code-40 scale value and writes it with the code given explicitly, ahead of
        // the leader line point.
        writer.write(stream, IntFormatter.format(null, 40, CultureInfo2.getInvariantCulture()), (double)(leaderScale.getValue()));
        writer.write(stream, IntFormatter.format(null, 10, CultureInfo2.getInvariantCulture()), leaderLine.getX());
        writer.write(stream, IntFormatter.format(null, 20, CultureInfo2.getInvariantCulture()), leaderLine.getY());
        writer.write(stream, IntFormatter.format(null, 30, CultureInfo2.getInvariantCulture()), leaderLine.getZ());
        writer.write(stream, IntFormatter.format(null, 41, CultureInfo2.getInvariantCulture()), (double)(textHeight.getValue()));
        writer.write(stream, IntFormatter.format(null, 140, CultureInfo2.getInvariantCulture()), (double)(textWidth.getValue()));
        writer.write(stream, IntFormatter.format(null, 145, CultureInfo2.getInvariantCulture()), (double)(textAngle.getValue()));
        // Casting to short selects the short overload of write. The four values go out in the
        // order 174, 175, 176, 177.
        writer.write(stream, IntFormatter.format(null, 174, CultureInfo2.getInvariantCulture()), (short)(landingLevel.getValue()));
        writer.write(stream, IntFormatter.format(null, 175, CultureInfo2.getInvariantCulture()), (short)(landingSpacing.getValue()));
        writer.write(stream, IntFormatter.format(null, 176, CultureInfo2.getInvariantCulture()), (short)(leaderIndex.getValue()));
        writer.write(stream, IntFormatter.format(null, 177, CultureInfo2.getInvariantCulture()), (short)(leaderKind.getValue()));
        writer.write(stream, IntFormatter.format(null, 290, CultureInfo2.getInvariantCulture()), (boolean)(landingAttached.getValue()));
        // From here on, whole property objects are passed without a code. Each one is written with
        // the group code it received at creation.
        writer.write(stream, textPoint);
        // The text-frame point is written through its separate X, Y and Z properties, so it keeps
        // the codes it was created with (11, 21, 31 by default).
        writer.write(stream, textFrame.getXProperty());
        writer.write(stream, textFrame.getYProperty());
        writer.write(stream, textFrame.getZProperty());
        writer.write(stream, landingPoint);
        writer.write(stream, leaderSpan.getXProperty());
        writer.write(stream, leaderSpan.getYProperty());
        writer.write(stream, leaderSpan.getZProperty());
        writer.write(stream, boundaryBox.getXProperty());
        writer.write(stream, boundaryBox.getYProperty());
        writer.write(stream, boundaryBox.getZProperty());
        writer.write(stream, arrowHead);
        writer.write(stream, arrowTail);
        writer.write(stream, contentStyle);
        writer.write(stream, landingDistance);
        writer.write(stream, textCoordinate);
        writer.write(stream, contextData);
        writer.write(stream, leaderOffset);
        writer.write(stream, contentOffset);
        writer.write(stream, mtextPosition);
        writer.write(stream, contentFrame);
        writer.write(stream, shapeWidth);
        writer.write(stream, contentDirection);
        writer.write(stream, contentPosition);
        writer.write(stream, shapeHeight);
        writer.write(stream, landingFlag);
        writer.write(stream, dogleg);
        writer.write(stream, landingGap);
        writer.write(stream, attachFlag);
        writer.write(stream, frameOffset);
        writer.write(stream, attachCount);
        // Unlike its neighbours, attachType is passed together with code 296. That code matches
        // the one it was created with.
        writer.write(stream, IntFormatter.format(null, 296, CultureInfo2.getInvariantCulture()), attachType);
        writer.write(stream, textBlock);
        // Optional points are written only when their X value is set.
        if (topLeaderFormat.getXProperty().hasValue())
        {
            // Only the X property is checked. Once X has a value, Y and Z are written too, whether
            // or not they were ever set. With X unset, none of codes 14, 24 and 34 appear.
            writer.write(stream, IntFormatter.format(null, 14, CultureInfo2.getInvariantCulture()), topLeaderFormat.getX());
            writer.write(stream, IntFormatter.format(null, 24, CultureInfo2.getInvariantCulture()), topLeaderFormat.getY());
            writer.write(stream, IntFormatter.format(null, 34, CultureInfo2.getInvariantCulture()), topLeaderFormat.getZ());
        }

        if (middleLeaderFormat.getXProperty().hasValue())
        {
            writer.write(stream, IntFormatter.format(null, 15, CultureInfo2.getInvariantCulture()), middleLeaderFormat.getX());
            writer.write(stream, IntFormatter.format(null, 25, CultureInfo2.getInvariantCulture()), middleLeaderFormat.getY());
            writer.write(stream, IntFormatter.format(null, 35, CultureInfo2.getInvariantCulture()), middleLeaderFormat.getZ());
        }

        if (bottomLeaderFormat.getXProperty().hasValue())
        {
            writer.write(stream, IntFormatter.format(null, 16, CultureInfo2.getInvariantCulture()), bottomLeaderFormat.getX());
            writer.write(stream, IntFormatter.format(null, 26, CultureInfo2.getInvariantCulture()), bottomLeaderFormat.getY());
            writer.write(stream, IntFormatter.format(null, 36, CultureInfo2.getInvariantCulture()), bottomLeaderFormat.getZ());
        }

        // Written after the optional top, middle and bottom points, whether or not any of them
        // were emitted.
        writer.write(stream, baseArrow);
        writer.write(stream, leaderStyle);
        // An explicit iterator is used so that the finally block below can dispose it even if a
        // write throws part way through.
        Iterator<DoubleProperty> iterator = pointList.iterator();
        try {
            while (iterator.hasNext())
            {
                DoubleProperty point = iterator.next();
                // The code is passed as 47 for every entry. For example, two entries give two
                // code-47 pairs in list order, followed directly by the code-110 value.
                writer.write(stream, IntFormatter.format(null, 47, CultureInfo2.getInvariantCulture()), point);
            }
        } finally {
            // The iterator is released if it holds disposable resources.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // Right, middle and left leaders are written unconditionally, each as X, Y and Z. That
        // gives nine pairs, from code 110 to code 132.
        writer.write(stream, IntFormatter.format(null, 110, CultureInfo2.getInvariantCulture()), rightLeader.getX());
        writer.write(stream, IntFormatter.format(null, 120, CultureInfo2.getInvariantCulture()), rightLeader.getY());
        writer.write(stream, IntFormatter.format(null, 130, CultureInfo2.getInvariantCulture()), rightLeader.getZ());
        writer.write(stream, IntFormatter.format(null, 111, CultureInfo2.getInvariantCulture()), middleLeader.getX());
        writer.write(stream, IntFormatter.format(null, 121, CultureInfo2.getInvariantCulture()), middleLeader.getY());
        writer.write(stream, IntFormatter.format(null, 131, CultureInfo2.getInvariantCulture()), middleLeader.getZ());
        writer.write(stream, IntFormatter.format(null, 112, CultureInfo2.getInvariantCulture()), leftLeader.getX());
        writer.write(stream, IntFormatter.format(null, 122, CultureInfo2.getInvariantCulture()), leftLeader.getY());
        writer.write(stream, IntFormatter.format(null, 132, CultureInfo2.getInvariantCulture()), leftLeader.getZ());
        // The visibility flag is unwrapped and written with code 297. This closes the fixed part
        // before the extended data.
        writer.write(stream, IntFormatter.format(null, 297, CultureInfo2.getInvariantCulture()), (boolean)(contextVisible.getValue()));
        // Passes the same writer and stream, so the extended data lands inside this block before
        // the 272 and 273 properties.
        extendedData.writeTo(writer, stream);
        writer.write(stream, textHeightValue);
        writer.write(stream, textWidthValue);
        // The closing marker under code 301 ends the block opened under code 300. Anything written
        // after this line would fall outside it.
        writer.write(stream, IntFormatter.format(null, 301, CultureInfo2.getInvariantCulture()), "}");
    }
}
