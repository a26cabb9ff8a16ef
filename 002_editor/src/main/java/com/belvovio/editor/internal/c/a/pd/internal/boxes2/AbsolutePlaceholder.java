/*
 * Wraps one inner box and forwards nearly every box property and operation to it, while keeping a
 * small state of its own: a list of (index, box) fragments, a layout-done flag, a source box, a
 * relative containing block and a public placed-fragment flag. The constructor or setBox sets the
 * inner box. Fragments arrive through createCalculatedPlaceholder or setLaidOutBox, and both also
 * raise the layout-done flag. That flag decides how translate moves things: once it is set,
 * offsets go to every fragment box; before that, they go to the inner box, either through its own
 * translate or by shifting its position coordinates when it is absolutely positioned. Setters for
 * LayoutUnit, LayoutSize and holder values pass the result of copy() on the argument, while the
 * other setters pass the argument unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.Background;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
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

import java.util.Iterator;

/**
 * Placeholder that stands in for a box and delegates the box members to it.
 */
@DocReference(value =
        "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder")
@ApiType
public class AbsolutePlaceholder implements IBox

{
    /// <summary>
    /// Whether the placeholder contains a placed fragment
    /// </summary>
    @ApiMember
    @DocReference(value =
            "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ContainsPlacedFragment")
    public boolean containsPlacedFragment;
    /// <summary>
    /// The box
    /// </summary>

    @DocReference(value =
            "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder._box")
    @ApiField
    private IBox box;
    /// <summary>
    /// The fragments
    /// </summary>
    private List2<Tuple2<Integer, IBox>> fragments;
    /// <summary>
    /// The relative containing block
    /// </summary>
    private IBox relativeContainingBlock;
    /// <summary>
    /// The source box
    /// </summary>
    private IBox srcBox;
    /// <summary>
    /// The layout done
    /// </summary>
    private boolean layoutDone;

    /**
     * Gets adjustment value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Adjustment")
    public final float getAdjustment() {
        // Reads straight from the current inner box and caches nothing, so after setBox the same
        // getter reports the new box's value. Like every delegating member except dispose, it
        // dereferences box without a null check, so a placeholder built around a null box throws
        // NullPointerException here.
        return box.getAdjustment();
    }

    /**
     * Sets adjustment value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Adjustment")
    public final void setAdjustment(float value) {
        // The float is primitive and goes through as is. The placeholder keeps no adjustment of
        // its own, so the write lands only on the inner box and no longer shows through this
        // placeholder once setBox swaps in another box.
        box.setAdjustment(value);
    }

    /**
     * Gets background value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Background")
    public final Background getBackground() {
        // Returns whatever Background reference the inner box reports, with no copy taken at this
        // level.
        return box.getBackground();
    }

    /**
     * Sets background value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Background")
    public final void setBackground(Background value) {
        // Unlike the LayoutUnit and LayoutSize setters, this one does not call copy() on the
        // argument, so the caller's Background reference, null included, is handed to the inner
        // box as received.
        box.setBackground(value);
    }

    /**
     * Gets baseline value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Baseline")
    public final Float getBaseline() {
        // The baseline is a boxed Float, so the inner box may report null. This getter returns it
        // without unboxing, so no NullPointerException comes from a missing baseline at this
        // level.
        return box.getBaseline();
    }

    /**
     * Sets baseline value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Baseline")
    public final void setBaseline(Float value) {
        // Nothing here unboxes or copies the Float, so a null baseline reaches the inner box
        // unchanged.
        box.setBaseline(value);
    }

    /**
     * Gets BorderBottomLeftRadius value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderBottomLeftRadius")
    public final LayoutSize getBorderBottomLeftRadius() {
        // No copy is taken on read. The copy() rule of the matching setter applies only to values
        // going into the inner box.
        return box.getBorderBottomLeftRadius();
    }

    /**
     * Sets BorderBottomLeftRadius value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderBottomLeftRadius")
    public final void setBorderBottomLeftRadius(LayoutSize value) {
        // copy() is called on the argument before delegating, so the inner box receives the object
        // that copy() returns, not the caller's instance. A null value therefore throws
        // NullPointerException here, before the inner box is touched.
        box.setBorderBottomLeftRadius(value.copy());
    }

    /**
     * Gets BorderBottomRightRadius value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderBottomRightRadius")
    public final LayoutSize getBorderBottomRightRadius() {
        // Mirrors the bottom-left radius getter: the inner box's LayoutSize comes back without a
        // copy.
        return box.getBorderBottomRightRadius();
    }

    /**
     * Sets BorderBottomRightRadius value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderBottomRightRadius")
    public final void setBorderBottomRightRadius(LayoutSize value) {
        // The copy() call on the argument makes this throw NullPointerException for a null radius
        // before the inner box sees any change.
        box.setBorderBottomRightRadius(value.copy());
    }

    /**
     * Gets BorderBottomWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderBottomWidth")
    public final LayoutUnit getBorderBottomWidth() {
        // Border widths are LayoutUnit values read from the inner box. As with the other getters,
        // only the setter side calls copy().
        return box.getBorderBottomWidth();
    }

    /**
     * Sets BorderBottomWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderBottomWidth")
    public final void setBorderBottomWidth(LayoutUnit value) {
        // copy() runs first, so a failing or null argument leaves the inner box's bottom border
        // width as it was.
        box.setBorderBottomWidth(value.copy());
    }

    /**
     * Gets BorderBoxX value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderBoxX")
    public final LayoutUnit getBorderBoxX() {
        // This class has no setter for BorderBoxX, so the value is only read. Whatever derivation
        // produces it happens in the inner box.
        return box.getBorderBoxX();
    }

    /**
     * Gets BorderBoxY value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderBoxY")
    public final LayoutUnit getBorderBoxY() {
        // Read-only here like BorderBoxX. Moving the placeholder through translate gives this
        // class no separate y to report; it always reads the inner box.
        return box.getBorderBoxY();
    }

    /**
     * Gets BorderHeight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderHeight")
    public final LayoutUnit getBorderHeight() {
        // Only a getter exists for BorderHeight in this class, so callers cannot set it through
        // the placeholder.
        return box.getBorderHeight();
    }

    /**
     * Gets BorderLeftWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderLeftWidth")
    public final LayoutUnit getBorderLeftWidth() {
        // Left border width comes from the inner box with no copy at this level.
        return box.getBorderLeftWidth();
    }

    /**
     * Sets BorderLeftWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderLeftWidth")
    public final void setBorderLeftWidth(LayoutUnit value) {
        // The argument's copy() is what reaches the inner box, so later changes to the caller's
        // LayoutUnit object are not passed on by this call.
        box.setBorderLeftWidth(value.copy());
    }

    /**
     * Gets BorderRightWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderRightWidth")
    public final LayoutUnit getBorderRightWidth() {
        // Read from the inner box. The placeholder stores no border data.
        return box.getBorderRightWidth();
    }

    /**
     * Sets BorderRightWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderRightWidth")
    public final void setBorderRightWidth(LayoutUnit value) {
        // A null width fails at copy() here rather than inside the inner box.
        box.setBorderRightWidth(value.copy());
    }

    /**
     * Gets BorderTopLeftRadius value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderTopLeftRadius")
    public final LayoutSize getBorderTopLeftRadius() {
        // The top-left radius is read from the inner box each time; no value is held on the
        // placeholder.
        return box.getBorderTopLeftRadius();
    }

    /**
     * Sets BorderTopLeftRadius value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderTopLeftRadius")
    public final void setBorderTopLeftRadius(LayoutSize value) {
        // Same copy-on-write handling as the other radius setters, so the inner box gets the
        // copy() result.
        box.setBorderTopLeftRadius(value.copy());
    }

    /**
     * Gets BorderTopRightRadius value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderTopRightRadius")
    public final LayoutSize getBorderTopRightRadius() {
        // Delegates without transformation; after setBox the top-right radius of the new inner box
        // is reported.
        return box.getBorderTopRightRadius();
    }

    /**
     * Sets BorderTopRightRadius value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderTopRightRadius")
    public final void setBorderTopRightRadius(LayoutSize value) {
        // The argument is copied before the inner box receives it, and null fails here.
        box.setBorderTopRightRadius(value.copy());
    }

    /**
     * Gets BorderTopWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderTopWidth")
    public final LayoutUnit getBorderTopWidth() {
        // Top border width, read live from the inner box.
        return box.getBorderTopWidth();
    }

    /**
     * Sets BorderTopWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderTopWidth")
    public final void setBorderTopWidth(LayoutUnit value) {
        // Copies the LayoutUnit first, so the inner box never receives the caller's own object
        // from this call.
        box.setBorderTopWidth(value.copy());
    }

    /**
     * Gets BorderWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BorderWidth")
    public final LayoutUnit getBorderWidth() {
        // BorderWidth has no setter in this class; its value is only what the inner box reports.
        return box.getBorderWidth();
    }

    /**
     * Gets Bottom value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Bottom")
    public final LayoutUnit getBottom() {
        // The bottom offset comes from the inner box, not from any coordinate kept by the
        // placeholder.
        return box.getBottom();
    }

    /**
     * Sets Bottom value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Bottom")
    public final void setBottom(LayoutUnit value) {
        // copy() runs on the argument before delegation; a null bottom throws NullPointerException
        // at this point.
        box.setBottom(value.copy());
    }

    /**
     * Gets BoxType value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.BoxType")
    public final BoxType getBoxType() {
        // Reports the inner box's type, so code that branches on the box type sees the wrapped
        // box's kind and never a kind specific to the placeholder.
        return box.getBoxType();
    }

    /**
     * Returns dictionary of counter values
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.CachedCounterValues")
    public final Dictionary2<String, List2<Integer>> getCachedCounterValues() {
        // Returns the inner box's dictionary of counter lists by reference. Nothing here copies
        // the map or its lists.
        return box.getCachedCounterValues();
    }

    /**
     * Sets dictionary of counter values
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.CachedCounterValues")
    public final void setCachedCounterValues(Dictionary2<String, List2<Integer>> value) {
        // Passes the dictionary reference unchanged, null included, so no copy of the map or of
        // its integer lists is made at this level.
        box.setCachedCounterValues(value);
    }

    /**
     * Gets Children value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Children")
    public final Box.ChildBoxList getChildren() {
        // A placeholder exposes the inner box's child list as its own. This list is separate from
        // the fragments list kept by this class, and translate never walks it.
        return box.getChildren();
    }

    /**
     * Sets Children value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Children")
    public final void setChildren(Box.ChildBoxList value) {
        // Hands the given child list reference to the inner box without copying. The fragments
        // list is not touched.
        box.setChildren(value);
    }

    /**
     * Gets Clearance value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Clearance")
    public final LayoutUnit getClearance() {
        // Clearance is read from the inner box each call.
        return box.getClearance();
    }

    /**
     * Sets Clearance value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Clearance")
    public final void setClearance(LayoutUnit value) {
        // copy() is taken on the clearance before it is passed on, so null fails here.
        box.setClearance(value.copy());
    }

    /**
     * Gets ContentBoxX value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ContentBoxX")
    public final LayoutUnit getContentBoxX() {
        // Read-only in this class; the content box x position is derived by the inner box.
        return box.getContentBoxX();
    }

    /**
     * Gets ContentBoxY value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ContentBoxY")
    public final LayoutUnit getContentBoxY() {
        // Only a getter exists for ContentBoxY, so it cannot be set through the placeholder.
        return box.getContentBoxY();
    }

    /**
     * Gets FirstLetterStyle value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FirstLetterStyle")
    public final CSSStyleDeclaration getFirstLetterStyle() {
        // Returns the inner box's style declaration reference directly.
        return box.getFirstLetterStyle();
    }

    /**
     * Sets FirstLetterStyle value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FirstLetterStyle")
    public final void setFirstLetterStyle(CSSStyleDeclaration value) {
        // The style declaration is passed without copy(), unlike the geometry setters.
        box.setFirstLetterStyle(value);
    }

    /**
     * Gets FirstLineStyle value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FirstLineStyle")
    public final CSSStyleDeclaration getFirstLineStyle() {
        // First-line style is read live from the inner box, so it follows setBox.
        return box.getFirstLineStyle();
    }

    /**
     * Sets FirstLineStyle value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FirstLineStyle")
    public final void setFirstLineStyle(CSSStyleDeclaration value) {
        // The reference, null included, is forwarded unchanged.
        box.setFirstLineStyle(value);
    }

    /**
     * Gets Flags value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Flags")
    public final Box.BoxFlags getFlags() {
        // Returns the inner box's flags value as it reports it; the placeholder has no flags of
        // its own.
        return box.getFlags();
    }

    /**
     * Sets Flags value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Flags")
    public final void setFlags(Box.BoxFlags value) {
        // Flags are passed without copy(). Any combining with existing flags is left to the inner
        // box.
        box.setFlags(value);
    }

    /**
     * Gets FlexBaseSize value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FlexBaseSize")
    public final LayoutUnit getFlexBaseSize() {
        // Flex base size comes from the inner box.
        return box.getFlexBaseSize();
    }

    /**
     * Sets FlexBaseSize value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FlexBaseSize")
    public final void setFlexBaseSize(LayoutUnit value) {
        // copy() is called on the argument first, so a null base size fails before delegation.
        box.setFlexBaseSize(value.copy());
    }

    /**
     * Gets FlexBasis value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FlexBasis")
    public final LayoutUnit getFlexBasis() {
        // Flex basis is read from the inner box; no copy is taken on read.
        return box.getFlexBasis();
    }

    /**
     * Sets FlexBasis value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FlexBasis")
    public final void setFlexBasis(LayoutUnit value) {
        // The inner box receives the copy() result of the given basis.
        box.setFlexBasis(value.copy());
    }

    /**
     * Gets FlexFactor value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FlexFactor")
    public final int getFlexFactor() {
        // The primitive int is returned as the inner box reports it.
        return box.getFlexFactor();
    }

    /**
     * Sets FlexFactor value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FlexFactor")
    public final void setFlexFactor(int value) {
        // No copy is needed for a primitive, and no range check is applied here, so any int,
        // negative included, is forwarded.
        box.setFlexFactor(value);
    }

    /**
     * Gets Fragments value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Fragments")
    public final List2<Tuple2<Integer, IBox>> getFragments() {
        // Returns the live fragment list itself, not a copy, so callers that add or remove entries
        // change what translate later walks. The list is null until createCalculatedPlaceholder or
        // setLaidOutBox supplies one.
        return this.fragments;
    }

    /**
     * Sets Fragments value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Fragments")
    private void setFragments(List2<Tuple2<Integer, IBox>> value) {
        // Private, so within this class fragments are assigned only through
        // createCalculatedPlaceholder and setLaidOutBox. It stores the given reference as is,
        // replacing any earlier list, and accepts null.
        this.fragments = value;
    }

    /**
     * Gets FrameOwner value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FrameOwner")
    public final IBox getFrameOwner() {
        // The frame owner reported is the inner box's, not a value tied to the placeholder.
        return box.getFrameOwner();
    }

    /**
     * Sets FrameOwner value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.FrameOwner")
    public final void setFrameOwner(IBox value) {
        // Forwards the owner reference unchanged.
        box.setFrameOwner(value);
    }

    /**
     * Gets Frozen value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Frozen")
    public final boolean isFrozen() {
        // The frozen flag belongs to the inner box. translate in this class does not consult it.
        return box.isFrozen();
    }

    /**
     * Sets Frozen value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Frozen")
    public final void setFrozen(boolean value) {
        // Setting it here changes only the inner box's flag. Fragment boxes are not updated by
        // this call.
        box.setFrozen(value);
    }

    /**
     * Gets Height value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Height")
    public final LayoutUnit getHeight() {
        // Height comes from the inner box each time it is read.
        return box.getHeight();
    }

    /**
     * Sets Height value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Height")
    public final void setHeight(LayoutUnit value) {
        // The inner box receives the copy() result, and a null height throws NullPointerException
        // here.
        box.setHeight(value.copy());
    }

    /**
     * Gets HypotheticalMainSize value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.HypotheticalMainSize")
    public final float getHypotheticalMainSize() {
        // Primitive float read from the inner box.
        return box.getHypotheticalMainSize();
    }

    /**
     * Sets HypotheticalMainSize value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.HypotheticalMainSize")
    public final void setHypotheticalMainSize(float value) {
        // The float is forwarded without any clamping or validation at this level.
        box.setHypotheticalMainSize(value);
    }

    /**
     * Gets Index value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Index")
    public final int getIndex() {
        // The index comes from the inner box. It is independent of the integer stored in each
        // fragment tuple: createCalculatedPlaceholder puts its own index argument there and never
        // calls setIndex.
        return box.getIndex();
    }

    /**
     * Sets Index value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Index")
    public final void setIndex(int value) {
        // Sets the inner box's index only; the integers in the fragment tuples keep their values.
        box.setIndex(value);
    }

    /**
     * Gets IsAbsolutelyPositioned value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsAbsolutelyPositioned")
    public final boolean isAbsolutelyPositioned() {
        // translate calls this to pick its branch when layout is not done, so the answer comes
        // from the inner box: true sends offsets to the position coordinates, false to the inner
        // box's own translate.
        return box.isAbsolutelyPositioned();
    }

    /**
     * Gets IsAtomicInlineLevelBox value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsAtomicInlineLevelBox")
    public final boolean isAtomicInlineLevelBox() {
        // Answered entirely by the inner box.
        return box.isAtomicInlineLevelBox();
    }

    /**
     * Gets IsBlockLevelBox value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsBlockLevelBox")
    public final boolean isBlockLevelBox() {
        // Block-level status is the inner box's.
        return box.isBlockLevelBox();
    }

    /**
     * Gets IsColumn value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsColumn")
    public final boolean isColumn() {
        // Column status is read from the inner box.
        return box.isColumn();
    }

    /**
     * Sets IsColumn value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsColumn")
    public final void setColumn(boolean value) {
        // The boolean is forwarded directly to the inner box.
        box.setColumn(value);
    }

    /**
     * Gets IsFlexItem value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsFlexItem")
    public final boolean isFlexItem() {
        // Flex-item status is read live from the inner box.
        return box.isFlexItem();
    }

    /**
     * Sets IsFlexItem value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsFlexItem")
    public final void setFlexItem(boolean value) {
        // Only the inner box's flag changes. Fragment boxes are not visited.
        box.setFlexItem(value);
    }

    /**
     * Gets IsFloated value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsFloated")
    public final boolean isFloated() {
        // Float status is answered by the inner box.
        return box.isFloated();
    }

    /**
     * Gets IsInNormalFlow value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsInNormalFlow")
    public final boolean isInNormalFlow() {
        // Normal-flow status comes from the inner box. translate does not use it; it branches on
        // isAbsolutelyPositioned only.
        return box.isInNormalFlow();
    }

    /**
     * Gets IsInlineLevelBox value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsInlineLevelBox")
    public final boolean isInlineLevelBox() {
        // Inline-level status is the inner box's.
        return box.isInlineLevelBox();
    }

    /**
     * Gets IsInternalTableOrCaption value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsInternalTableOrCaption")
    public final boolean isInternalTableOrCaption() {
        // Delegates the table-or-caption check to the inner box.
        return box.isInternalTableOrCaption();
    }

    /**
     * Gets IsLeadingCollapsibleSpace value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsLeadingCollapsibleSpace")
    public final boolean isLeadingCollapsibleSpace() {
        // Leading collapsible space flag read from the inner box.
        return box.isLeadingCollapsibleSpace();
    }

    /**
     * Sets IsLeadingCollapsibleSpace value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsLeadingCollapsibleSpace")
    public final void setLeadingCollapsibleSpace(boolean value) {
        // The boolean is forwarded unchanged.
        box.setLeadingCollapsibleSpace(value);
    }

    /**
     * Gets IsLegend value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsLegend")
    public final boolean isLegend() {
        // Legend status is read from the inner box.
        return box.isLegend();
    }

    /**
     * Sets IsLegend value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsLegend")
    public final void setLegend(boolean value) {
        // Forwards the legend flag; legend positions are set separately through
        // setLegendPositions.
        box.setLegend(value);
    }

    /**
     * Gets IsProperTableChild value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsProperTableChild")
    public final boolean isProperTableChild() {
        // Delegates the proper-table-child check.
        return box.isProperTableChild();
    }

    /**
     * Gets IsReplacedBox value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsReplacedBox")
    public final boolean isReplacedBox() {
        // Replaced-box status is the inner box's.
        return box.isReplacedBox();
    }

    /**
     * Gets IsRootElement value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsRootElement")
    public final boolean isRootElement() {
        // Root-element status comes from the inner box.
        return box.isRootElement();
    }

    /**
     * Sets IsRootElement value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsRootElement")
    public final void setRootElement(boolean value) {
        // Sets the flag on the inner box only.
        box.setRootElement(value);
    }

    /**
     * Gets IsRoughlyPlacedFragment value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsRoughlyPlacedFragment")
    public final boolean isRoughlyPlacedFragment() {
        // This flag lives on the inner box. It is separate from the public containsPlacedFragment
        // field and from layoutDone, and this method reads neither.
        return box.isRoughlyPlacedFragment();
    }

    /**
     * Sets IsRoughlyPlacedFragment value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsRoughlyPlacedFragment")
    public final void setRoughlyPlacedFragment(boolean value) {
        // Changes only the inner box's flag. containsPlacedFragment and layoutDone keep their
        // values.
        box.setRoughlyPlacedFragment(value);
    }

    /**
     * Gets IsTableWrapper value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsTableWrapper")
    public final boolean isTableWrapper() {
        // Table-wrapper status is read from the inner box.
        return box.isTableWrapper();
    }

    /**
     * Sets IsTableWrapper value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsTableWrapper")
    public final void setTableWrapper(boolean value) {
        // Forwards the boolean unchanged.
        box.setTableWrapper(value);
    }

    /**
     * Gets IsTabularContainer value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsTabularContainer")
    public final boolean isTabularContainer() {
        // Delegates the tabular-container check.
        return box.isTabularContainer();
    }

    /**
     * Gets IsTrailingCollapsibleSpace value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsTrailingCollapsibleSpace")
    public final boolean isTrailingCollapsibleSpace() {
        // A separate accessor from isTrailingSpaceCollapsible further down. Each reaches its own
        // member on the inner box.
        return box.isTrailingCollapsibleSpace();
    }

    /**
     * Sets IsTrailingCollapsibleSpace value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.IsTrailingCollapsibleSpace")
    public final void setTrailingCollapsibleSpace(boolean value) {
        // Sets only the IsTrailingCollapsibleSpace member on the inner box; the
        // TrailingCollapsiblespace pair is not changed.
        box.setTrailingCollapsibleSpace(value);
    }

    /**
     * Gets Left value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Left")
    public final LayoutUnit getLeft() {
        // The left offset comes from the inner box.
        return box.getLeft();
    }

    /**
     * Sets Left value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Left")
    public final void setLeft(LayoutUnit value) {
        // The argument is copied before delegation; a null left offset fails at copy().
        box.setLeft(value.copy());
    }

    /**
     * Gets LegendPositions value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.LegendPositions")
    public final Tuple2<Float, Float> getLegendPositions() {
        // Returns the inner box's pair of floats by reference.
        return box.getLegendPositions();
    }

    /**
     * Sets LegendPositions value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.LegendPositions")
    public final void setLegendPositions(Tuple2<Float, Float> value) {
        // The tuple is forwarded without copy(), so null passes through.
        box.setLegendPositions(value);
    }

    /**
     * Gets MarginBottom value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginBottom")
    public final LayoutUnit getMarginBottom() {
        // Bottom margin read from the inner box.
        return box.getMarginBottom();
    }

    /**
     * Sets MarginBottom value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginBottom")
    public final void setMarginBottom(LayoutUnit value) {
        // copy() is taken on the margin before delegation.
        box.setMarginBottom(value.copy());
    }

    /**
     * Gets MarginHeight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginHeight")
    public final LayoutUnit getMarginHeight() {
        // Only a getter exists for MarginHeight here.
        return box.getMarginHeight();
    }

    /**
     * Gets MarginLeft value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginLeft")
    public final LayoutUnit getMarginLeft() {
        // Left margin read from the inner box.
        return box.getMarginLeft();
    }

    /**
     * Sets MarginLeft value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginLeft")
    public final void setMarginLeft(LayoutUnit value) {
        // The inner box receives the copy() result of the given margin.
        box.setMarginLeft(value.copy());
    }

    /**
     * Gets MarginRight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginRight")
    public final LayoutUnit getMarginRight() {
        // Right margin read live from the inner box.
        return box.getMarginRight();
    }

    /**
     * Sets MarginRight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginRight")
    public final void setMarginRight(LayoutUnit value) {
        // A null margin throws NullPointerException at copy(), before the inner box is reached.
        box.setMarginRight(value.copy());
    }

    /**
     * Gets MarginTop value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginTop")
    public final LayoutUnit getMarginTop() {
        // Top margin read from the inner box.
        return box.getMarginTop();
    }

    /**
     * Sets MarginTop value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginTop")
    public final void setMarginTop(LayoutUnit value) {
        // Copies the argument before passing it on.
        box.setMarginTop(value.copy());
    }

    /**
     * Gets MarginWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MarginWidth")
    public final LayoutUnit getMarginWidth() {
        // MarginWidth has no setter in this class.
        return box.getMarginWidth();
    }

    /**
     * Gets MaxHeight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MaxHeight")
    public final LayoutUnit getMaxHeight() {
        // Max height comes from the inner box.
        return box.getMaxHeight();
    }

    /**
     * Sets MaxHeight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MaxHeight")
    public final void setMaxHeight(LayoutUnit value) {
        // Copy taken on the way in.
        box.setMaxHeight(value.copy());
    }

    /**
     * Gets MaxWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MaxWidth")
    public final LayoutUnit getMaxWidth() {
        // Max width read from the inner box.
        return box.getMaxWidth();
    }

    /**
     * Sets MaxWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MaxWidth")
    public final void setMaxWidth(LayoutUnit value) {
        // copy() on the argument comes first, so null fails here.
        box.setMaxWidth(value.copy());
    }

    /**
     * Gets MinHeight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MinHeight")
    public final LayoutUnit getMinHeight() {
        // Min height read from the inner box.
        return box.getMinHeight();
    }

    /**
     * Sets MinHeight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MinHeight")
    public final void setMinHeight(LayoutUnit value) {
        // The inner box gets the copy() result.
        box.setMinHeight(value.copy());
    }

    /**
     * Gets MinWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MinWidth")
    public final LayoutUnit getMinWidth() {
        // Min width read live.
        return box.getMinWidth();
    }

    /**
     * Sets MinWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MinWidth")
    public final void setMinWidth(LayoutUnit value) {
        // Copies before delegating.
        box.setMinWidth(value.copy());
    }

    /**
     * Gets MissingLink value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MissingLink")
    public final IBox getMissingLink() {
        // Returns the inner box's link reference.
        return box.getMissingLink();
    }

    /**
     * Sets MissingLink value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.MissingLink")
    public final void setMissingLink(IBox value) {
        // Forwards the reference unchanged, null included.
        box.setMissingLink(value);
    }

    /**
     * Gets NormalFlowChildren value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.NormalFlowChildren")
    public final IGenericList<IBox> getNormalFlowChildren() {
        // Returns the inner box's list of normal-flow children. It has no link to this
        // placeholder's fragment list.
        return box.getNormalFlowChildren();
    }

    /**
     * Sets NormalFlowChildren value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.NormalFlowChildren")
    public final void setNormalFlowChildren(IGenericList<IBox> value) {
        // The list reference goes to the inner box without copying.
        box.setNormalFlowChildren(value);
    }

    /**
     * Gets OutsideListMarker value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.OutsideListMarker")
    public final IBox getOutsideListMarker() {
        // The outside list marker is the inner box's.
        return box.getOutsideListMarker();
    }

    /**
     * Sets OutsideListMarker value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.OutsideListMarker")
    public final void setOutsideListMarker(IBox value) {
        // The marker reference is forwarded as is.
        box.setOutsideListMarker(value);
    }

    /**
     * Gets PaddingBottom value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingBottom")
    public final LayoutUnit getPaddingBottom() {
        // Bottom padding read from the inner box.
        return box.getPaddingBottom();
    }

    /**
     * Sets PaddingBottom value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingBottom")
    public final void setPaddingBottom(LayoutUnit value) {
        // Copy taken before the inner box receives the padding.
        box.setPaddingBottom(value.copy());
    }

    /**
     * Gets PaddingBoxX value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingBoxX")
    public final LayoutUnit getPaddingBoxX() {
        // Read-only in this class.
        return box.getPaddingBoxX();
    }

    /**
     * Gets PaddingBoxY value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingBoxY")
    public final LayoutUnit getPaddingBoxY() {
        // PaddingBoxY has only a getter here.
        return box.getPaddingBoxY();
    }

    /**
     * Gets PaddingHeight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingHeight")
    public final LayoutUnit getPaddingHeight() {
        // Padding height is only read through the placeholder.
        return box.getPaddingHeight();
    }

    /**
     * Gets PaddingLeft value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingLeft")
    public final LayoutUnit getPaddingLeft() {
        // Left padding read from the inner box.
        return box.getPaddingLeft();
    }

    /**
     * Sets PaddingLeft value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingLeft")
    public final void setPaddingLeft(LayoutUnit value) {
        // The inner box receives copy() of the argument.
        box.setPaddingLeft(value.copy());
    }

    /**
     * Gets PaddingRight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingRight")
    public final LayoutUnit getPaddingRight() {
        // Right padding read live.
        return box.getPaddingRight();
    }

    /**
     * Sets PaddingRight value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingRight")
    public final void setPaddingRight(LayoutUnit value) {
        // A null padding fails at copy().
        box.setPaddingRight(value.copy());
    }

    /**
     * Gets PaddingTop value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingTop")
    public final LayoutUnit getPaddingTop() {
        // Top padding read from the inner box.
        return box.getPaddingTop();
    }

    /**
     * Sets PaddingTop value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingTop")
    public final void setPaddingTop(LayoutUnit value) {
        // Copy taken on the way in.
        box.setPaddingTop(value.copy());
    }

    /**
     * Gets PaddingWidth value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PaddingWidth")
    public final LayoutUnit getPaddingWidth() {
        // PaddingWidth has no setter in this class.
        return box.getPaddingWidth();
    }

    /**
     * Gets PageValues value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PageValues")
    public final Tuple2<String, String> getPageValues() {
        // Page values come only from the inner box; there is no setter here.
        return box.getPageValues();
    }

    /**
     * Gets Parent value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Parent")
    public final IBox getParent() {
        // The parent reported is the inner box's parent. The placeholder has no parent link of its
        // own, so getParent and setParent both act on the inner box.
        return box.getParent();
    }

    /**
     * Sets Parent value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Parent")
    public final void setParent(IBox value) {
        // Reparenting through the placeholder changes only the inner box's parent link. Fragment
        // boxes keep theirs.
        box.setParent(value);
    }

    /**
     * Gets PositionX value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PositionX")
    public final LayoutUnit getPositionX() {
        // In translate's absolutely positioned branch this coordinate has the x offset added to
        // it.
        return box.getPositionX();
    }

    /**
     * Sets PositionX value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PositionX")
    public final void setPositionX(LayoutUnit value) {
        // Copies the argument. translate does not use this setter: it calls the inner box's
        // setPositionX directly with its own copy() of the sum.
        box.setPositionX(value.copy());
    }

    /**
     * Gets PositionY value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PositionY")
    public final LayoutUnit getPositionY() {
        // Y counterpart of getPositionX. translate adds yOffset here for an absolutely positioned
        // inner box whose layout is not done.
        return box.getPositionY();
    }

    /**
     * Sets PositionY value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.PositionY")
    public final void setPositionY(LayoutUnit value) {
        // Same copy-on-write rule as setPositionX.
        box.setPositionY(value.copy());
    }

    /**
     * Gets RelativeContainingBlock value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.RelativeContainingBlock")
    public final IBox getRelativeContainingBlock() {
        // Held by the placeholder itself and not forwarded, so it survives setBox. It is null
        // until setRelativeContainingBlock is called.
        return relativeContainingBlock;
    }

    /**
     * Sets RelativeContainingBlock value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.RelativeContainingBlock")
    public final void setRelativeContainingBlock(IBox value) {
        // Stores the reference as given, null included. Within this class only the getter reads
        // it.
        relativeContainingBlock = value;
    }

    /**
     * Gets ResumeAt value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ResumeAt")
    public final IndexSelector getResumeAt() {
        // The resume point is read from the inner box.
        return box.getResumeAt();
    }

    /**
     * Sets ResumeAt value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ResumeAt")
    public final void setResumeAt(IndexSelector value) {
        // The selector is forwarded without copy().
        box.setResumeAt(value);
    }

    /**
     * Gets Right value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Right")
    public final LayoutUnit getRight() {
        // The right offset comes from the inner box.
        return box.getRight();
    }

    /**
     * Sets Right value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Right")
    public final void setRight(LayoutUnit value) {
        // Copies before delegating; null fails here.
        box.setRight(value.copy());
    }

    /**
     * Gets ScaledFlexShrinkFactor value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ScaledFlexShrinkFactor")
    public final float getScaledFlexShrinkFactor() {
        // Primitive float from the inner box.
        return box.getScaledFlexShrinkFactor();
    }

    /**
     * Sets ScaledFlexShrinkFactor value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ScaledFlexShrinkFactor")
    public final void setScaledFlexShrinkFactor(float value) {
        // Forwarded without validation.
        box.setScaledFlexShrinkFactor(value);
    }

    /**
     * Gets SplitClipping value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.SplitClipping")
    public final DefaultHolder<RectangleF2> getSplitClipping() {
        // The holder is returned as the inner box reports it, with no copy on read.
        return box.getSplitClipping();
    }

    /**
     * Sets SplitClipping value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.SplitClipping")
    public final void setSplitClipping(DefaultHolder<RectangleF2> value) {
        // DefaultHolder gets the same copy() treatment as the LayoutUnit setters, so a null holder
        // throws NullPointerException before the inner box is reached.
        box.setSplitClipping(value.copy());
    }

    /**
     * Gets SrcBox value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.SrcBox")
    public final IBox getSrcBox() {
        // Kept on the placeholder, not on the inner box. It stays null until setSrcBox is called;
        // neither the constructor nor createCalculatedPlaceholder sets it.
        return this.srcBox;
    }

    /**
     * Sets SrcBox value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.SrcBox")
    public final void setSrcBox(IBox value) {
        // Plain assignment, null accepted. Changing it does not alter the inner box or the
        // fragments.
        this.srcBox = value;
    }

    /**
     * Gets StringSet value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.StringSet")
    public final List2<Tuple2<String, String>> getStringSet() {
        // Returns the inner box's list of string pairs by reference.
        return box.getStringSet();
    }

    /**
     * Sets StringSet value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.StringSet")
    public final void setStringSet(List2<Tuple2<String, String>> value) {
        // The list goes to the inner box unchanged.
        box.setStringSet(value);
    }

    /**
     * Gets Style value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Style")
    public final RenderStyle getStyle() {
        // Style comes from the inner box.
        return box.getStyle();
    }

    /**
     * Sets Style value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Style")
    public final void setStyle(RenderStyle value) {
        // The style reference is forwarded without copy().
        box.setStyle(value);
    }

    /**
     * Gets Tag value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Tag")
    public final String getTag() {
        // The tag string comes from the inner box.
        return box.getTag();
    }

    /**
     * Sets Tag value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Tag")
    public final void setTag(String value) {
        // Strings are immutable in Java, so passing the reference through is enough.
        box.setTag(value);
    }

    /**
     * Gets TargetMainSize value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.TargetMainSize")
    public final float getTargetMainSize() {
        // Primitive float from the inner box.
        return box.getTargetMainSize();
    }

    /**
     * Sets TargetMainSize value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.TargetMainSize")
    public final void setTargetMainSize(float value) {
        // Forwarded as is.
        box.setTargetMainSize(value);
    }

    /**
     * Gets Top value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Top")
    public final LayoutUnit getTop() {
        // Top offset read from the inner box.
        return box.getTop();
    }

    /**
     * Sets Top value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Top")
    public final void setTop(LayoutUnit value) {
        // The argument is copied first; a null top fails here.
        box.setTop(value.copy());
    }

    /**
     * Gets TrailingCollapsiblespace value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.TrailingCollapsiblespace")
    public final boolean isTrailingSpaceCollapsible() {
        // Distinct from isTrailingCollapsibleSpace above. Each delegates to its own member on the
        // inner box, so setting one here does not set the other.
        return box.isTrailingSpaceCollapsible();
    }

    /**
     * Sets TrailingCollapsiblespace value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.TrailingCollapsiblespace")
    public final void setTrailingSpaceCollapsible(boolean value) {
        // Changes only the TrailingCollapsiblespace member of the inner box.
        box.setTrailingSpaceCollapsible(value);
    }

    /**
     * Gets TransformationMatrix value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.TransformationMatrix")
    public final Matrix2 getTransformationMatrix() {
        // Returns the inner box's matrix reference. translate in this class never changes it.
        return box.getTransformationMatrix();
    }

    /**
     * Sets TransformationMatrix value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.TransformationMatrix")
    public final void setTransformationMatrix(Matrix2 value) {
        // The matrix is passed without copy().
        box.setTransformationMatrix(value);
    }

    /**
     * Gets ViewportOverflowX value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ViewportOverflowX")
    public final byte getViewportOverflowX() {
        // The byte is returned as the inner box stores it; no interpretation happens here.
        return box.getViewportOverflowX();
    }

    /**
     * Sets ViewportOverflowX value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ViewportOverflowX")
    public final void setViewportOverflowX(byte value) {
        // Forwarded unchanged, with no range check.
        box.setViewportOverflowX(value);
    }

    /**
     * Gets ViewportOverflowY value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ViewportOverflowY")
    public final byte getViewportOverflowY() {
        // Vertical counterpart of getViewportOverflowX, also read from the inner box.
        return box.getViewportOverflowY();
    }

    /**
     * Sets ViewportOverflowY value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.ViewportOverflowY")
    public final void setViewportOverflowY(byte value) {
        // Forwarded unchanged.
        box.setViewportOverflowY(value);
    }

    /**
     * Gets Width value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Width")
    public final LayoutUnit getWidth() {
        // Width read live from the inner box.
        return box.getWidth();
    }

    /**
     * Sets Width value
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Width")
    public final void setWidth(LayoutUnit value) {
        // The inner box receives copy() of the width; null fails here.
        box.setWidth(value.copy());
    }

    /**
     * Gets LayoutDone value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder._layout_done")
    public final boolean isLayoutDone() {
        // False for a placeholder made by the constructor. It becomes true through
        // createCalculatedPlaceholder, setLaidOutBox or a direct setLayoutDone(true), and from
        // then on translate walks the fragments instead of moving the inner box.
        return this.layoutDone;
    }

    /**
     * Sets LayoutDone value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value =
            "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder._layout_done")
    public final void setLayoutDone(boolean value) {
        // Public, so the flag can be raised without supplying fragments. translate then iterates
        // getFragments(), which must be non-null at that point or a NullPointerException follows.
        this.layoutDone = value;
    }

    /**
     * Initializes a new instance of the <see cref="AbsolutePlaceholder"/> class.
     *
     * @param parBox The wrapped box.
     */
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.#ctor(IBox)")
    public AbsolutePlaceholder(IBox parBox) {
        // Only the inner box is set. fragments, srcBox and relativeContainingBlock start null and
        // layoutDone starts false, so translate moves the inner box until setLaidOutBox runs. A
        // null parBox is accepted, but every delegating member except dispose would then throw
        // NullPointerException.
        this.box = parBox;
    }

    /**
     * Returns a copy of the wrapped box
     *
     * @return The <see cref="IBox"/> copy.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Copy()")
    public final IBox copy() {
        // The copy comes entirely from the inner box: no new placeholder is built here and none of
        // this placeholder's own fields are passed along, so the caller gets whatever the inner
        // box's copy() returns.
        return this.box.copy();
    }

    /**
     * Creates Calculated placeholder.
     *
     * @param box   The box.
     * @param index The index.
     * @return The absolute placeholder
     */
    @ApiMember
    @ApiStatic
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.CreateCalculatedPlaceholder(IBox,int)")
    public static AbsolutePlaceholder createCalculatedPlaceholder(IBox box, int index) {
        // The new placeholder wraps the same box that becomes its single fragment, so the fragment
        // and the inner box are one object.
        AbsolutePlaceholder simpleBox = new AbsolutePlaceholder(box);
        // Marked done before the list exists. The list is created on the next line, before the
        // method returns, so callers never see a done placeholder with null fragments from this
        // path.
        simpleBox.setLayoutDone(true);
        // A fresh list, so no other placeholder shares this fragment list.
        simpleBox.setFragments(new List2<Tuple2<Integer, IBox>>());
        // For box B and index 3 the list becomes [(3, B)]. A later translate(5, 2) on the
        // placeholder goes through the fragment loop and calls B.translate(5, 0, false, false).
        simpleBox.getFragments().addItem(Tuple.of(index, box));
        // The returned placeholder already has fragment-mode translate behaviour; srcBox and
        // relativeContainingBlock remain null.
        return simpleBox;
    }

    /**
     * Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Dispose()")
    public final void dispose() {
        // Guarded, unlike every other delegating member, so disposing a placeholder with no inner
        // box does nothing. Only the inner box is disposed: fragment boxes are not visited, the
        // fields keep their references afterwards, and a second call disposes the inner box again.
        // For a placeholder from createCalculatedPlaceholder the single fragment is the inner box,
        // so that fragment is disposed here.
        if (this.box != null) {
            this.box.dispose();
        }
    }

    /**
     * Returns all children of the current box.
     *
     * @return The children of the current box.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.GetAllChildren()")
    public final Enumerable<IBox> getAllChildren() {
        // Children come from the inner box alone. Fragment boxes are not added to the sequence.
        return this.box.getAllChildren();
    }

    /**
     * Returns the box.
     *
     * @return The <see cref="IBox"/> box.
     */
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.GetBox()")
    public final IBox getBox() {
        // Returns the stored reference itself, which may be null if the constructor or setBox
        // received null.
        return this.box;
    }

    /**
     * Returns the proper parents for the current box.
     *
     * @return The <see cref="RuntimeType"/> proper parents for current box.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.GetProperParents()")
    public final RuntimeType[] getProperParents() {
        // Delegated without change.
        return this.box.getProperParents();
    }

    /**
     * Returns rounded box representing border area.
     *
     * @return The <see cref="RoundedRect"/> rounded bounding box for current box.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.RoundedBorderBox()")
    public final RoundedRect roundedBorderBox() {
        // The border-area shape is computed by the inner box from its own radii and widths.
        return this.box.roundedBorderBox();
    }

    /**
     * Returns rounded box representing box area.
     *
     * @param widthAdjust  Additional width.
     * @param heightAdjust Additional Height.
     * @param widthScale   The width scale.
     * @param heightScale  The height scale.
     * @return The <see cref="RoundedRect"/> rounded bounding box for current box with adjustments.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.RoundedBox(LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit)")
    public final RoundedRect roundedBox(LayoutUnit widthAdjust, LayoutUnit heightAdjust, LayoutUnit widthScale,
                                        LayoutUnit heightScale) {
        // copy() runs on each of the four arguments in order before the call, so a null in any of
        // them throws NullPointerException here and the inner box is not reached.
        return this.box.roundedBox(widthAdjust.copy(), heightAdjust.copy(), widthScale.copy(), heightScale.copy());
    }

    /**
     * Returns rounded box representing box area with relative ratio.
     *
     * @param ratio The ratio.
     * @return The <see cref="RoundedRect"/> rounded bounding box for current box.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.RoundedBoxRatio(float)")
    public final RoundedRect roundedBoxRatio(float ratio) {
        // The primitive ratio is passed through unchanged.
        return this.box.roundedBoxRatio(ratio);
    }

    /**
     * Returns rounded box representing content area.
     *
     * @return The <see cref="RoundedRect"/> rounded bounding box for content of current box.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.RoundedContentBox()")
    public final RoundedRect getRoundedContentBox() {
        // Content-area shape is computed by the inner box.
        return this.box.getRoundedContentBox();
    }

    /**
     * Returns rounded box representing padding area.
     *
     * @return The <see cref="RoundedRect"/> rounded bounding box for padding of current box.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.RoundedPaddingBox()")
    public final RoundedRect getRoundedPaddingBox() {
        // Padding-area shape comes from the inner box.
        return this.box.getRoundedPaddingBox();
    }

    /**
     * Selects the children using the specified selector.
     *
     * @param selector The selector.
     * @return The pairs of <see cref="IndexSelector"/> and child box.
     */
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.SelectChildren(IndexSelector)")
    public final Enumerable<Tuple2<IndexSelector, IBox>> selectChildren(IndexSelector selector) {
        // The inner box is cast to ParentBox, so this throws ClassCastException when the inner box
        // is some other IBox. With a null inner box the cast succeeds and the call throws
        // NullPointerException.
        return ((ParentBox) this.box).selectChildren(selector);
    }

    /**
     * Sets the inner box.
     *
     * @param innerBox The inner box.
     */
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.SetBox(IBox)")
    public final void setBox(IBox innerBox) {
        // Replaces only the inner box. fragments, layoutDone, srcBox and relativeContainingBlock
        // stay as they were, so after layout the fragment list may still name the previous box
        // while every delegated member now reads and writes the new one. Null is accepted.
        this.box = innerBox;
    }

    /**
     * Offset this element by a zero offset.
     */
    @Override
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.Translate(float,float,bool,bool)")
    public void translate() {
        // Passes zero for both offsets, which hits the early return in the four-argument overload,
        // so this call never changes the inner box or any fragment.
        this.translate(0.0f, 0.0f, false, false);
    }

    /**
     * Offset this element horizontally.
     *
     * @param offsetX The x offset
     */
    @Override
    public void translateX(float offsetX) {
        // The vertical offset is fixed at 0 and both flags at false. The four-argument version
        // returns early only when both offsets are zero, so translateX(0) does nothing while any
        // non-zero offsetX goes on to move things.
        this.translate(offsetX, 0.0f, false, false);
    }

    /**
     * Offset this element..
     *
     * @param xOffset The x offset
     * @param yOffset The y offset.
     */
    @Override
    public void translate(float xOffset, float yOffset) {
        // Both flags default to false; the offsets pass through unchanged.
        this.translate(xOffset, yOffset, false, false);
    }

    /**
     * Offset this element..
     *
     * @param offsetX    The x offset
     * @param offsetY    The y offset.
     * @param isVertical The vertical.
     */
    @Override
    public void translate(float offsetX, float offsetY, boolean isVertical) {
        // isVertical becomes considerVertical, and horizontalFor defaults to false.
        this.translate(offsetX, offsetY, isVertical, false);
    }

    /**
     * Offset this element.
     *
     * @param xOffset          The x offset
     * @param yOffset          The y offset.
     * @param considerVertical The vertical.
     * @param horizontalFor    If offset of for horizontal writing.
     */
    @Override
    public final void translate(float xOffset, float yOffset, boolean considerVertical, boolean horizontalFor) {
        // Exact float comparison: nothing happens only when both offsets compare equal to zero
        // (negative zero counts, since -0.0f == 0 is true). An offset such as 0.0001f, or NaN,
        // which never equals zero, continues into the branches below.
        if (xOffset == 0 && yOffset == 0) {
            return;
        }

        // The layout-done flag picks the target: after layout the fragment boxes are moved; before
        // it the inner box is.
        if (this.isLayoutDone()) {
            // getFragments() must be non-null here. setLaidOutBox and createCalculatedPlaceholder
            // provide a list, but a bare setLayoutDone(true) does not.
            Iterator<Tuple2<Integer, IBox>> iterator = this.getFragments().iterator();
            // The try makes the iterator release below run even if a fragment's translate throws
            // partway; fragments already visited stay moved and later ones stay unmoved.
            try {
                while (iterator.hasNext()) {
                    // Each fragment box receives xOffset, a vertical offset of 0 and the caller's
                    // two flags. For translate(4, 7) with two fragments, both get translate(4, 0,
                    // considerVertical, horizontalFor). An empty list moves nothing.
                    iterator.next().getItem2().translate(xOffset, 0, considerVertical, horizontalFor);
                }
            } finally {
                // release the iterator when it holds resources
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            // isAbsolutelyPositioned is answered by the inner box. When it is false, the inner
            // box's own translate receives all four arguments unchanged.
            if (!this.isAbsolutelyPositioned()) {
                // The inner box decides how the offsets and flags apply; the placeholder does not
                // touch the position fields in this case.
                this.box.translate(xOffset, yOffset, considerVertical, horizontalFor);
            } else {
                // For an absolutely positioned inner box both flags are ignored. The current
                // PositionX and LayoutUnit.fromFloat(xOffset) go through LayoutUnit.add, and
                // copy() of the sum is stored directly on the inner box, bypassing this class's
                // setPositionX. An x offset of 0 with a non-zero y still runs this line with a
                // zero unit.
                this.box.setPositionX(LayoutUnit.add(this.box.getPositionX(), LayoutUnit.fromFloat(xOffset)).copy());
                // Runs after the x update, so an exception here leaves x already shifted and y
                // unchanged.
                this.box.setPositionY(LayoutUnit.add(this.box.getPositionY(), LayoutUnit.fromFloat(yOffset)).copy());
            }
        }

    }


    /**
     * Sets the laid out box.
     *
     * @param laidBoxes The boxes.
     */
    @ApiMember
    @DocReference(value =
            "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholder.set_laid_out_box(List<Tuple<int, IBox>>)")
    public final void setLaidOutBox(List2<Tuple2<Integer, IBox>> laidBoxes) {
        // Stores the caller's list reference itself, so later changes to that list show up in
        // translate and getFragments. A null list is accepted, but translate then throws once the
        // flag below is set.
        this.setFragments(laidBoxes);
        // Raised after the list is stored. From now on translate moves fragments instead of the
        // inner box, and with an empty list translate moves nothing at all.
        this.setLayoutDone(true);

    }


}
