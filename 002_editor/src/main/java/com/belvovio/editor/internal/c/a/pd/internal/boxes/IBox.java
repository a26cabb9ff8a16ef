/*
 * Declares the contract that every layout box implementation must meet, as a set of property
 * accessors and a few geometry and tree methods. The accessors fall into four groups: geometry
 * held as LayoutUnit or LayoutSize values (position, offsets, size limits, margins, borders,
 * padding); boolean flags and read-only predicates that describe the box's layout role; references
 * to other boxes (parent, children, frame owner, list marker); and style data. Callers read and
 * write these properties on one shared box object, so any layout step sees the values that earlier
 * steps left there. The rounded-rectangle and translate methods work from those same stored
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.Background;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutSize;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RoundedRect;

/**
 * Every box is also Disposable, so code that holds a box can release it through that contract. The
 * interface uses nested types of the concrete Box class (ChildBoxList, BoxFlags), so it cannot be
 * compiled or moved without that class.
 */
@ApiType
@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Boxes.IBox")
public interface IBox extends Disposable {

    /**
     * A plain float rather than a LayoutUnit, like the flex sizing properties further down. Values
     * therefore need conversion before they are mixed with the LayoutUnit geometry.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Adjustment")
    float getAdjustment();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Adjustment")
    void setAdjustment(float value);

    /**
     * Readable and writable, so layout code can replace the whole Background object on a box
     * instead of changing it in place.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Background")
    Background getBackground();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Background")
    void setBackground(Background value);

    /**
     * Boxed Float, so the value can be null as well as a number. Unboxing it straight into a float
     * throws NullPointerException when it is null, so check for null before using it in
     * arithmetic.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Baseline")
    Float getBaseline();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Baseline")
    void setBaseline(Float value);

    /**
     * Corner radii are typed LayoutSize, while the side widths below are LayoutUnit. A corner
     * value and an edge value are therefore not interchangeable.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderBottomLeftRadius")
    LayoutSize getBorderBottomLeftRadius();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderBottomLeftRadius")
    void setBorderBottomLeftRadius(LayoutSize value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderBottomRightRadius")
    LayoutSize getBorderBottomRightRadius();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderBottomRightRadius")
    void setBorderBottomRightRadius(LayoutSize value);

    /**
     * Each of the four sides has its own border width pair, so a uniform border has to be written
     * four times.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderBottomWidth")
    LayoutUnit getBorderBottomWidth();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderBottomWidth")
    void setBorderBottomWidth(LayoutUnit value);

    /**
     * Only a getter is declared for the border-box origin and the other box-edge coordinates.
     * Through this interface they can be read but not assigned.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderBoxX")
    LayoutUnit getBorderBoxX();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderBoxY")
    LayoutUnit getBorderBoxY();

    /**
     * Read-only, unlike Height. Nothing here says how the value relates to Height, padding or
     * border widths, so do not assume a formula without checking the implementation.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderHeight")
    LayoutUnit getBorderHeight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderLeftWidth")
    LayoutUnit getBorderLeftWidth();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderLeftWidth")
    void setBorderLeftWidth(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderRightWidth")
    LayoutUnit getBorderRightWidth();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderRightWidth")
    void setBorderRightWidth(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderTopLeftRadius")
    LayoutSize getBorderTopLeftRadius();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderTopLeftRadius")
    void setBorderTopLeftRadius(LayoutSize value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderTopRightRadius")
    LayoutSize getBorderTopRightRadius();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderTopRightRadius")
    void setBorderTopRightRadius(LayoutSize value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderTopWidth")
    LayoutUnit getBorderTopWidth();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderTopWidth")
    void setBorderTopWidth(LayoutUnit value);

    /**
     * A single read-only value that sits alongside four settable per-side widths. Its relation to
     * those sides is not stated, so check the implementation before using it in place of any one
     * side.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BorderWidth")
    LayoutUnit getBorderWidth();

    /**
     * The four offset properties (Top, Right, Bottom, Left) are separate from PositionX and
     * PositionY. No method here ties the offsets to the position.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Bottom")
    LayoutUnit getBottom();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Bottom")
    void setBottom(LayoutUnit value);

    /**
     * Read-only, so a box's type cannot be changed through this interface once the box exists.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.BoxType")
    BoxType getBoxType();

    /**
     * Maps each string key to a list of integers, so one key can hold several values. The list
     * itself is mutable through List2, and the whole map can also be replaced with the setter.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.CachedCounterValues")
    Dictionary2<String, List2<Integer>> getCachedCounterValues();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.CachedCounterValues")
    void setCachedCounterValues(Dictionary2<String, List2<Integer>> value);

    /**
     * Children can be read and replaced through this property, while Parent is a separate
     * property. No operation here sets both at once, so code that restructures the tree must
     * update both sides itself.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Children")
    Box.ChildBoxList getChildren();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Children")
    void setChildren(Box.ChildBoxList value);

    /**
     * Clearance is stored as a LayoutUnit with a setter, so a layout pass can record it on the box
     * for later steps to read.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Clearance")
    LayoutUnit getClearance();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Clearance")
    void setClearance(LayoutUnit value);

    /**
     * Read-only origin of the content box, paired with ContentBoxY below.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ContentBoxX")
    LayoutUnit getContentBoxX();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ContentBoxY")
    LayoutUnit getContentBoxY();

    /**
     * First-letter and first-line styles use CSSStyleDeclaration, not the RenderStyle type of the
     * Style property. The two kinds of style data are not interchangeable.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FirstLetterStyle")
    CSSStyleDeclaration getFirstLetterStyle();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FirstLetterStyle")
    void setFirstLetterStyle(CSSStyleDeclaration value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FirstLineStyle")
    CSSStyleDeclaration getFirstLineStyle();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FirstLineStyle")
    void setFirstLineStyle(CSSStyleDeclaration value);

    /**
     * The flag set is a nested type of Box, and the whole value can be replaced through the
     * setter.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Flags")
    Box.BoxFlags getFlags();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Flags")
    void setFlags(Box.BoxFlags value);

    /**
     * FlexBaseSize and FlexBasis are both LayoutUnit with setters. They are stored separately, so
     * writing one does not change the other through this interface.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FlexBaseSize")
    LayoutUnit getFlexBaseSize();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FlexBaseSize")
    void setFlexBaseSize(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FlexBasis")
    LayoutUnit getFlexBasis();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FlexBasis")
    void setFlexBasis(LayoutUnit value);

    /**
     * An int, unlike the float shrink factor further down, so fractional values cannot be stored
     * here.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FlexFactor")
    int getFlexFactor();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FlexFactor")
    void setFlexFactor(int value);

    /**
     * A reference to another box, separate from the parent/child links. It can be null-assigned or
     * pointed anywhere, so following it does not necessarily walk up the tree.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FrameOwner")
    IBox getFrameOwner();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.FrameOwner")
    void setFrameOwner(IBox value);

    /**
     * A settable boolean. Nothing in this interface makes the other setters check it, so any
     * effect of a frozen box comes from the implementation.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Frozen")
    boolean isFrozen();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Frozen")
    void setFrozen(boolean value);

    /**
     * Height and Width are the settable sizes. The derived-looking margin, padding and border
     * heights and widths are read-only.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Height")
    LayoutUnit getHeight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Height")
    void setHeight(LayoutUnit value);

    /**
     * A float, like TargetMainSize and ScaledFlexShrinkFactor. These flex sizing values are not
     * LayoutUnit, so convert them before comparing with LayoutUnit geometry.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.HypotheticalMainSize")
    float getHypotheticalMainSize();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.HypotheticalMainSize")
    void setHypotheticalMainSize(float value);

    /**
     * A plain int with a setter. No range is enforced by the interface, so negative values are
     * representable.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Index")
    int getIndex();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Index")
    void setIndex(int value);

    /**
     * This predicate and the others without a setter (atomic-inline, block-level, floated,
     * in-normal-flow, inline-level, internal table or caption, proper table child, replaced,
     * tabular container) can only be read here.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsAbsolutelyPositioned")
    boolean isAbsolutelyPositioned();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsAtomicInlineLevelBox")
    boolean isAtomicInlineLevelBox();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsBlockLevelBox")
    boolean isBlockLevelBox();

    /**
     * Setters drop the "is" prefix of their getter. For example, isColumn pairs with setColumn,
     * and isFlexItem pairs with setFlexItem.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsColumn")
    boolean isColumn();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsColumn")
    void setColumn(boolean value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsFlexItem")
    boolean isFlexItem();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsFlexItem")
    void setFlexItem(boolean value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsFloated")
    boolean isFloated();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsInNormalFlow")
    boolean isInNormalFlow();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsInlineLevelBox")
    boolean isInlineLevelBox();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsInternalTableOrCaption")
    boolean isInternalTableOrCaption();

    /**
     * The leading and trailing collapsible-space flags are separate settable booleans. Each must
     * be managed on its own.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsLeadingCollapsibleSpace")
    boolean isLeadingCollapsibleSpace();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsLeadingCollapsibleSpace")
    void setLeadingCollapsibleSpace(boolean value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsLegend")
    boolean isLegend();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsLegend")
    void setLegend(boolean value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsProperTableChild")
    boolean isProperTableChild();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsReplacedBox")
    boolean isReplacedBox();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsRootElement")
    boolean isRootElement();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsRootElement")
    void setRootElement(boolean value);

    /**
     * A settable boolean, so a layout step can mark a fragment and a later step can read the mark.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsRoughlyPlacedFragment")
    boolean isRoughlyPlacedFragment();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsRoughlyPlacedFragment")
    void setRoughlyPlacedFragment(boolean value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsTableWrapper")
    boolean isTableWrapper();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsTableWrapper")
    void setTableWrapper(boolean value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsTabularContainer")
    boolean isTabularContainer();

    /**
     * Not the same property as isTrailingSpaceCollapsible further down, despite the near-identical
     * name. The two pairs are independent, so make sure you pick the right one.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsTrailingCollapsibleSpace")
    boolean isTrailingCollapsibleSpace();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.IsTrailingCollapsibleSpace")
    void setTrailingCollapsibleSpace(boolean value);

    /**
     * Left is settable independently of Right, so both can hold values at the same time.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Left")
    LayoutUnit getLeft();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Left")
    void setLeft(LayoutUnit value);

    /**
     * A pair of boxed Floats, so either component can be null. Check each component before
     * unboxing it.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.LegendPositions")
    Tuple2<Float, Float> getLegendPositions();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.LegendPositions")
    void setLegendPositions(Tuple2<Float, Float> value);

    /**
     * Each margin side has its own settable pair, while the combined margin height and width are
     * getters only.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginBottom")
    LayoutUnit getMarginBottom();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginBottom")
    void setMarginBottom(LayoutUnit value);

    /**
     * Read-only. Its relation to MarginTop and MarginBottom is not declared here.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginHeight")
    LayoutUnit getMarginHeight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginLeft")
    LayoutUnit getMarginLeft();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginLeft")
    void setMarginLeft(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginRight")
    LayoutUnit getMarginRight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginRight")
    void setMarginRight(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginTop")
    LayoutUnit getMarginTop();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginTop")
    void setMarginTop(LayoutUnit value);

    /**
     * Read-only. Its relation to MarginLeft and MarginRight is not declared here.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MarginWidth")
    LayoutUnit getMarginWidth();

    /**
     * The four min/max limits are separate settable LayoutUnit values. The interface does not
     * enforce that a minimum stays at or below its maximum.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MaxHeight")
    LayoutUnit getMaxHeight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MaxHeight")
    void setMaxHeight(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MaxWidth")
    LayoutUnit getMaxWidth();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MaxWidth")
    void setMaxWidth(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MinHeight")
    LayoutUnit getMinHeight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MinHeight")
    void setMinHeight(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MinWidth")
    LayoutUnit getMinWidth();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MinWidth")
    void setMinWidth(LayoutUnit value);

    /**
     * Another box reference, settable and independent of parent and children. Treat it as an extra
     * edge in the box graph.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MissingLink")
    IBox getMissingLink();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.MissingLink")
    void setMissingLink(IBox value);

    /**
     * A second child view, typed IGenericList<IBox>, separate from the Children property.
     * Replacing one does not, through this interface, change the other.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.NormalFlowChildren")
    IGenericList<IBox> getNormalFlowChildren();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.NormalFlowChildren")
    void setNormalFlowChildren(IGenericList<IBox> value);

    /**
     * A settable reference to another box, independent of the children lists.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.OutsideListMarker")
    IBox getOutsideListMarker();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.OutsideListMarker")
    void setOutsideListMarker(IBox value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingBottom")
    LayoutUnit getPaddingBottom();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingBottom")
    void setPaddingBottom(LayoutUnit value);

    /**
     * Read-only padding-box origin, paired with PaddingBoxY. The padding height and width below
     * are read-only too.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingBoxX")
    LayoutUnit getPaddingBoxX();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingBoxY")
    LayoutUnit getPaddingBoxY();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingHeight")
    LayoutUnit getPaddingHeight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingLeft")
    LayoutUnit getPaddingLeft();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingLeft")
    void setPaddingLeft(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingRight")
    LayoutUnit getPaddingRight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingRight")
    void setPaddingRight(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingTop")
    LayoutUnit getPaddingTop();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingTop")
    void setPaddingTop(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PaddingWidth")
    LayoutUnit getPaddingWidth();

    /**
     * Read-only pair of strings. Only StringSet further down offers a setter for string-pair data.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PageValues")
    Tuple2<String, String> getPageValues();

    /**
     * Settable back-reference. Changing it does not change the parent's Children through this
     * interface.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Parent")
    IBox getParent();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Parent")
    void setParent(IBox value);

    /**
     * PositionX and PositionY are settable LayoutUnit values. The translate methods at the end of
     * the interface also act on a box's placement.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PositionX")
    LayoutUnit getPositionX();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PositionX")
    void setPositionX(LayoutUnit value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PositionY")
    LayoutUnit getPositionY();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.PositionY")
    void setPositionY(LayoutUnit value);

    /**
     * Typed IndexSelector and settable, so a layout step can record where to continue and a later
     * step can read it.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ResumeAt")
    IndexSelector getResumeAt();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ResumeAt")
    void setResumeAt(IndexSelector value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Right")
    LayoutUnit getRight();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Right")
    void setRight(LayoutUnit value);

    /**
     * A float, unlike the int FlexFactor, so fractional scaled values can be kept.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ScaledFlexShrinkFactor")
    float getScaledFlexShrinkFactor();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ScaledFlexShrinkFactor")
    void setScaledFlexShrinkFactor(float value);

    /**
     * The rectangle is wrapped in DefaultHolder rather than returned directly. Callers read the
     * rectangle through the holder.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.SplitClipping")
    DefaultHolder<RectangleF2> getSplitClipping();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.SplitClipping")
    void setSplitClipping(DefaultHolder<RectangleF2> value);

    /**
     * A list of string pairs that can be replaced as a whole or changed through List2.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.StringSet")
    List2<Tuple2<String, String>> getStringSet();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.StringSet")
    void setStringSet(List2<Tuple2<String, String>> value);

    /**
     * The main style of the box. It is a different type from the CSSStyleDeclaration first-letter
     * and first-line styles.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Style")
    RenderStyle getStyle();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Style")
    void setStyle(RenderStyle value);

    /**
     * A free string with a setter. The interface places no format or null rule on it.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Tag")
    String getTag();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Tag")
    void setTag(String value);

    /**
     * A float target size that is stored and replaced through the setter.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.TargetMainSize")
    float getTargetMainSize();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.TargetMainSize")
    void setTargetMainSize(float value);

    /**
     * Top pairs with Bottom as vertical offsets. Both are settable and can be set together.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Top")
    LayoutUnit getTop();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Top")
    void setTop(LayoutUnit value);

    /**
     * Separate from isTrailingCollapsibleSpace above. The annotation names a different property,
     * so the two booleans can disagree.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.TrailingCollapsiblespace")
    boolean isTrailingSpaceCollapsible();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.TrailingCollapsiblespace")
    void setTrailingSpaceCollapsible(boolean value);

    /**
     * Settable Matrix2. Nothing here applies it to the stored geometry, so any transform is used
     * by whichever code reads it.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.TransformationMatrix")
    Matrix2 getTransformationMatrix();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.TransformationMatrix")
    void setTransformationMatrix(Matrix2 value);

    /**
     * A Java byte, so only -128 to 127 can be stored. The X and Y values are held separately.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ViewportOverflowX")
    byte getViewportOverflowX();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ViewportOverflowX")
    void setViewportOverflowX(byte value);

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ViewportOverflowY")
    byte getViewportOverflowY();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.ViewportOverflowY")
    void setViewportOverflowY(byte value);

    /**
     * Settable width, the horizontal counterpart of Height.
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Width")
    LayoutUnit getWidth();

    @ApiOverride
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Width")
    void setWidth(LayoutUnit value);

    /**
     * Returns an IBox, so the copy is seen only through this interface. Whether linked boxes are
     * shared or duplicated is not declared here.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Copy()")
    IBox copy();

    /**
     * A third view of the children, typed Enumerable rather than a list. It is for iteration, not
     * indexed access.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.GetAllChildren()")
    Enumerable<IBox> getAllChildren();

    /**
     * The result is an array of RuntimeType rather than IBox, so it cannot be walked with the box
     * accessors.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.GetProperParents()")
    RuntimeType[] getProperParents();

    /**
     * Returns a RoundedRect for the border box. The content and padding versions further down take
     * a get prefix and this one does not.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.RoundedBorderBox()")
    RoundedRect roundedBorderBox();

    /**
     * Takes four LayoutUnit sides in the order top, right, bottom, left. Passing them in another
     * order shifts each value onto the wrong side.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.RoundedBox(LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit)")
    RoundedRect roundedBox(LayoutUnit top, LayoutUnit right, LayoutUnit bottom, LayoutUnit left);

    /**
     * Takes one float ratio instead of four side values.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.RoundedBoxRatio(float)")
    RoundedRect roundedBoxRatio(float ratio);

    /**
     * Rounded rectangle of the content box. Its padding-box counterpart is declared next.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.RoundedContentBox()")
    RoundedRect getRoundedContentBox();

    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.RoundedPaddingBox()")
    RoundedRect getRoundedPaddingBox();

    /**
     * The annotation on this no-argument form names the four-parameter member. The other overloads
     * carry no annotation.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.IBox.Translate(float,float,bool,bool)")
    void translate();

    /**
     * Moves along one axis only, by dx.
     */
    void translateX(float dx);

    /**
     * Moves by dx and dy without the two boolean parameters of the longer overloads.
     */
    void translate(float dx, float dy);

    /**
     * Adds the isRelative flag to the two-offset form.
     */
    void translate(float dx, float dy, boolean isRelative);

    /**
     * The full form with all four parameters that the annotation on translate() refers to. The
     * shorter overloads drop parameters from its end.
     */
    void translate(float dx, float dy, boolean isRelative, boolean isResolved);
}
