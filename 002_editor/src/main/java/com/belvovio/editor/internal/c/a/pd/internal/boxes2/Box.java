package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AddMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.Background;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.device.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.common.EnumFlags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.EnumerableExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutPoint;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutSize;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RoundedRect;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Abstract base of the layout boxes. Geometry is nested outward from the content size: position is
 * the outer margin edge, followed by margin, border and padding, and width and height hold the
 * content size. The BoxX/BoxY and Width/Height getters derive every other edge from these fields
 * on each call, with nothing cached. Most LayoutUnit getters and setters copy their values; the
 * corner radii are the exception.
 */
@AbstractMarker
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box")
public abstract class Box implements IBox, Cloneable {
	/**
	 * Each corner radius starts as its own copy of LayoutSize.EMPTY, because the setters write
	 * into this object with copyTo instead of replacing it. Sharing one instance would make the
	 * corners change together. The getter returns this same object, so changing what it returns
	 * changes the box.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box._borderBottomLeftRadius")
	private LayoutSize borderBottomLeftRadius = LayoutSize.empty.copy();

	@ApiField
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box._borderBottomRightRadius")
	private LayoutSize borderBottomRightRadius = LayoutSize.empty.copy();

	@ApiField
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box._borderTopLeftRadius")
	private LayoutSize borderTopLeftRadius = LayoutSize.empty.copy();

	@ApiField
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box._borderTopRightRadius")
	private LayoutSize borderTopRightRadius = LayoutSize.empty.copy();

	/**
	 * Set in the constructor and replaced only through setChildren, which keeps the list's parent
	 * pointing at this box.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.children")
	private Box.ChildBoxList children;

	/**
	 * Null means the same as children; getNormalFlowChildren then falls back to the full child
	 * list.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.normalFlowChildren")
	private IGenericList<IBox> normalFlowChildren;
	private float adjustment;
	private Background background;
	/**
	 * Boxed so that setBaseline can store null; it starts at 0.
	 */
	private Float baseline = Float.valueOf(0);
	private LayoutUnit borderBottomWidth = new LayoutUnit();
	private LayoutUnit borderLeftWidth = new LayoutUnit();
	private LayoutUnit borderRightWidth = new LayoutUnit();
	private LayoutUnit borderTopWidth = new LayoutUnit();
	private LayoutUnit bottom = new LayoutUnit();
	private Dictionary2<String, List2<Integer>> cachedCounterValues;
	private LayoutUnit clearance = new LayoutUnit();
	private CSSStyleDeclaration firstLetterStyle;
	private CSSStyleDeclaration firstLineStyle;
	private Box.BoxFlags flags;
	private LayoutUnit flexBaseSize = new LayoutUnit();
	private LayoutUnit flexBasis = new LayoutUnit();
	private int flexFactor;
	private IBox frameOwner;
	private boolean frozen;
	private LayoutUnit height = new LayoutUnit();
	private float hypotheticalMainSize;
	private int index;
	private boolean column;
	private boolean flexItem;
	private boolean leadingCollapsibleSpace;
	private boolean legend;
	private boolean rootElement;
	private boolean roughlyPlacedFragment;
	private boolean tableWrapper;
	private boolean trailingCollapsibleSpace;
	private LayoutUnit left = new LayoutUnit();
	private Tuple2<Float, Float> legendPositions;
	private LayoutUnit marginBottom = new LayoutUnit();
	private LayoutUnit marginLeft = new LayoutUnit();
	private LayoutUnit marginRight = new LayoutUnit();
	private LayoutUnit marginTop = new LayoutUnit();
	private LayoutUnit maxHeight = new LayoutUnit();
	private LayoutUnit maxWidth = new LayoutUnit();
	private LayoutUnit minHeight = new LayoutUnit();
	private LayoutUnit minWidth = new LayoutUnit();
	private IBox missingLink;
	private IBox outsideListMarker;
	private LayoutUnit paddingBottom = new LayoutUnit();
	private LayoutUnit paddingLeft = new LayoutUnit();
	private LayoutUnit paddingRight = new LayoutUnit();
	private LayoutUnit paddingTop = new LayoutUnit();
	private IBox parent;
	private LayoutUnit positionX = new LayoutUnit();
	private LayoutUnit positionY = new LayoutUnit();
	private IndexSelector resumeAt;
	private LayoutUnit right = new LayoutUnit();
	private float scaledFlexShrinkFactor;
	private DefaultHolder<RectangleF2> splitClipping = new DefaultHolder<RectangleF2>(RectangleF2.class);
	private List2<Tuple2<String, String>> stringSet;
	private RenderStyle style;
	private String tag;
	private float targetMainSize;
	private LayoutUnit top = new LayoutUnit();
	private boolean trailingSpaceCollapsible;
	private Matrix2 transformationMatrix;
	private byte viewportOverflowX;
	private byte viewportOverflowY;
	private LayoutUnit width = new LayoutUnit();

	/**
	* Gets or sets the adjustment.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Adjustment")
	public final float getAdjustment() {
		return this.adjustment;
	}

	/**
	* Gets or sets the adjustment.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Adjustment")
	public final void setAdjustment(float value) {
		adjustment = value;
	}

	/**
	* Gets or sets the background.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Background")
	public final Background getBackground() {
		return this.background;
	}

	/**
	* Gets or sets the background.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Background")
	public final void setBackground(Background value) {
		background = value;
	}

	/**
	* Gets or sets the baseline.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Baseline")
	public final Float getBaseline() {
		return this.baseline;
	}

	/**
	* Gets or sets the baseline.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Baseline")
	public final void setBaseline(Float value) {
		baseline = value;
	}

	/**
	* Gets or sets the border bottom left radius.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderBottomLeftRadius")
	public final LayoutSize getBorderBottomLeftRadius() {
		return this.borderBottomLeftRadius;
	}

	/**
	* Gets or sets the border bottom left radius.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderBottomLeftRadius")
	public final void setBorderBottomLeftRadius(LayoutSize value) {
		// Writes into the existing LayoutSize rather than storing value, so the field keeps its
		// object and later changes to value do not reach the box. value must not be null.
		value.copyFrom(borderBottomLeftRadius);
	}

	/**
	* Gets or sets the border bottom right radius.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderBottomRightRadius")
	public final LayoutSize getBorderBottomRightRadius() {
		return this.borderBottomRightRadius;
	}

	/**
	* Gets or sets the border bottom right radius.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderBottomRightRadius")
	public final void setBorderBottomRightRadius(LayoutSize value) {
		value.copyFrom(borderBottomRightRadius);
	}

	/**
	* Gets or sets the width of the border bottom.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderBottomWidth")
	public final LayoutUnit getBorderBottomWidth() {
		// Returns a copy, so changing it does not change the box; the matching setter stores a
		// copy for the same reason.
		return this.borderBottomWidth.copy();
	}

	/**
	* Gets or sets the width of the border bottom.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderBottomWidth")
	public final void setBorderBottomWidth(LayoutUnit value) {
		borderBottomWidth = value.copy();
	}

	/**
	* Gets or sets the border box x coordinate.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderBoxX")
	public final LayoutUnit getBorderBoxX() {
		// Position is the margin-box origin, so the border edge is position plus the left margin.
		// Example: positionX 10 and marginLeft 5 give 15.
		return LayoutUnit.add(getPositionX(), getMarginLeft());
	}

	/**
	* Gets or sets the border box y coordinate.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderBoxY")
	public final LayoutUnit getBorderBoxY() {
		return LayoutUnit.add(getPositionY(), getMarginTop());
	}

	/**
	* Gets or sets the height of the border.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderHeight")
	public final LayoutUnit getBorderHeight() {
		// Sums the content height, the top and bottom padding and both border widths. Example:
		// height 100, padding 10 + 10 and borders 2 + 2 give 124; getMarginHeight adds margins 5 +
		// 5 for 134.
		return LayoutUnit.add(LayoutUnit.add(getPaddingHeight(), getBorderTopWidth()), getBorderBottomWidth());
	}

	/**
	* Gets or sets the width of the border left.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderLeftWidth")
	public final LayoutUnit getBorderLeftWidth() {
		return this.borderLeftWidth.copy();
	}

	/**
	* Gets or sets the width of the border left.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderLeftWidth")
	public final void setBorderLeftWidth(LayoutUnit value) {
		borderLeftWidth = value.copy();
	}

	/**
	* Gets or sets the width of the border right.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderRightWidth")
	public final LayoutUnit getBorderRightWidth() {
		return this.borderRightWidth.copy();
	}

	/**
	* Gets or sets the width of the border right.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderRightWidth")
	public final void setBorderRightWidth(LayoutUnit value) {
		borderRightWidth = value.copy();
	}

	/**
	* Gets or sets the border top left radius.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderTopLeftRadius")
	public final LayoutSize getBorderTopLeftRadius() {
		return this.borderTopLeftRadius;
	}

	/**
	* Gets or sets the border top left radius.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderTopLeftRadius")
	public final void setBorderTopLeftRadius(LayoutSize value) {
		value.copyFrom(borderTopLeftRadius);
	}

	/**
	* Gets or sets the border top right radius.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderTopRightRadius")
	public final LayoutSize getBorderTopRightRadius() {
		return this.borderTopRightRadius;
	}

	/**
	* Gets or sets the border top right radius.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderTopRightRadius")
	public final void setBorderTopRightRadius(LayoutSize value) {
		value.copyFrom(borderTopRightRadius);
	}

	/**
	* Gets or sets the width of the border top.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderTopWidth")
	public final LayoutUnit getBorderTopWidth() {
		return this.borderTopWidth.copy();
	}

	/**
	* Gets or sets the width of the border top.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderTopWidth")
	public final void setBorderTopWidth(LayoutUnit value) {
		borderTopWidth = value.copy();
	}

	/**
	* Gets or sets the width of the border.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BorderWidth")
	public final LayoutUnit getBorderWidth() {
		return LayoutUnit.add(LayoutUnit.add(getPaddingWidth(), getBorderLeftWidth()), getBorderRightWidth());
	}

	/**
	* Gets or sets the bottom.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Bottom")
	public final LayoutUnit getBottom() {
		return this.bottom.copy();
	}

	/**
	* Gets or sets the bottom.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Bottom")
	public final void setBottom(LayoutUnit value) {
		bottom = value.copy();
	}

	/**
	* Gets the type of the box.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxType")
	public BoxType getBoxType() {
		return BoxType.BOX;
	}

	/**
	* Gets or sets the cached counter values.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.CachedCounterValues")
	public final Dictionary2<String, List2<Integer>> getCachedCounterValues() {
		return this.cachedCounterValues;
	}

	/**
	* Gets or sets the cached counter values.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.CachedCounterValues")
	public final void setCachedCounterValues(Dictionary2<String, List2<Integer>> value) {
		cachedCounterValues = value;
	}

	/**
	* Gets or sets the children.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Children")
	public final Box.ChildBoxList getChildren() {
		return this.children;
	}

	/**
	* Gets or sets the children.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Children")
	public final void setChildren(Box.ChildBoxList value) {
		// The old list is detached first, which gives its children a null parent. The new list is
		// then bound to this box, and every box already in it is reparented. value must not be
		// null, because the second updateParent call dereferences it. normalFlowChildren is not
		// changed here.
		if (children != null) {
			children.updateParent(null);
		}

		children = value;
		children.updateParent(this);
	}

	/**
	* Gets or sets the clearance.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Clearance")
	public final LayoutUnit getClearance() {
		return this.clearance.copy();
	}

	/**
	* Gets or sets the clearance.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Clearance")
	public final void setClearance(LayoutUnit value) {
		clearance = value.copy();
	}

	/**
	* Gets or sets the content box x coordinate.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ContentBoxX")
	public final LayoutUnit getContentBoxX() {
		// Adds from the outside in: position, margin, padding, border. Example: 10 + 5 + 8 + 2
		// gives 25, which equals getPaddingBoxX plus paddingLeft.
		return LayoutUnit.add(LayoutUnit.add(LayoutUnit.add(getPositionX(), getMarginLeft()), getPaddingLeft()),
				getBorderLeftWidth());
	}

	/**
	* Gets or sets the content box y coordinate.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ContentBoxY")
	public final LayoutUnit getContentBoxY() {
		return LayoutUnit.add(LayoutUnit.add(LayoutUnit.add(getPositionY(), getMarginTop()), getPaddingTop()),
				getBorderTopWidth());
	}

	/**
	* Gets or sets the first letter style.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FirstLetterStyle")
	public final CSSStyleDeclaration getFirstLetterStyle() {
		return this.firstLetterStyle;
	}

	/**
	* Gets or sets the first letter style.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FirstLetterStyle")
	public final void setFirstLetterStyle(CSSStyleDeclaration value) {
		firstLetterStyle = value;
	}

	/**
	* Gets or sets the first line style.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FirstLineStyle")
	public final CSSStyleDeclaration getFirstLineStyle() {
		return this.firstLineStyle;
	}

	/**
	* Gets or sets the first line style.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FirstLineStyle")
	public final void setFirstLineStyle(CSSStyleDeclaration value) {
		firstLineStyle = value;
	}

	/**
	* Gets or sets the flags.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Flags")
	public final Box.BoxFlags getFlags() {
		return this.flags;
	}

	/**
	* Gets or sets the flags.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Flags")
	public final void setFlags(Box.BoxFlags value) {
		flags = value;
	}

	/**
	* Gets or sets the size of the flex base.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FlexBaseSize")
	public final LayoutUnit getFlexBaseSize() {
		return this.flexBaseSize.copy();
	}

	/**
	* Gets or sets the size of the flex base.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FlexBaseSize")
	public final void setFlexBaseSize(LayoutUnit value) {
		flexBaseSize = value.copy();
	}

	/**
	* Gets or sets the flex basis.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FlexBasis")
	public final LayoutUnit getFlexBasis() {
		return this.flexBasis.copy();
	}

	/**
	* Gets or sets the flex basis.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FlexBasis")
	public final void setFlexBasis(LayoutUnit value) {
		flexBasis = value.copy();
	}

	/**
	* Gets or sets the flex factor.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FlexFactor")
	public final int getFlexFactor() {
		return this.flexFactor;
	}

	/**
	* Gets or sets the flex factor.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FlexFactor")
	public final void setFlexFactor(int value) {
		flexFactor = value;
	}

	/**
	* Gets or sets the frame owner.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FrameOwner")
	public final IBox getFrameOwner() {
		return this.frameOwner;
	}

	/**
	* Gets or sets the frame owner.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.FrameOwner")
	public final void setFrameOwner(IBox value) {
		frameOwner = value;
	}

	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Frozen")
	public final boolean isFrozen() {
		return this.frozen;
	}

	/**
	* Gets or sets the frozen.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Frozen")
	public final void setFrozen(boolean value) {
		frozen = value;
	}

	/**
	* Gets or sets the height.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Height")
	public final LayoutUnit getHeight() {
		return this.height.copy();
	}

	/**
	* Gets or sets the height.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Height")
	public final void setHeight(LayoutUnit value) {
		height = value.copy();
	}

	/**
	* Gets or sets the hypothetical size of the main.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.HypotheticalMainSize")
	public final float getHypotheticalMainSize() {
		return this.hypotheticalMainSize;
	}

	/**
	* Gets or sets the hypothetical size of the main.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.HypotheticalMainSize")
	public final void setHypotheticalMainSize(float value) {
		hypotheticalMainSize = value;
	}

	/**
	* Gets or sets the index.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Index")
	public final int getIndex() {
		return this.index;
	}

	/**
	* Gets or sets the index.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Index")
	public final void setIndex(int value) {
		index = value;
	}

	/**
	* Gets a value indicating whether this instance is absolutely positioned.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsAbsolutelyPositioned")
	public final boolean isAbsolutelyPositioned() {
		// Only style position values 6 and 2 count as absolutely positioned, and translateInternal
		// also tests 6 when skipFixed is set. This needs a non-null style, so it throws after
		// dispose.
		byte position = getStyle().getPosition();
		return position == 6 || position == 2;
	}

	/**
	* Gets a value indicating whether this instance is atomic inline level box.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsAtomicInlineLevelBox")
	public boolean isAtomicInlineLevelBox() {
		return false;
	}

	/**
	* Gets a value indicating whether this instance is block level box.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsBlockLevelBox")
	public boolean isBlockLevelBox() {
		return false;
	}

	/**
	* Gets or sets a value indicating whether this instance is column.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsColumn")
	public final boolean isColumn() {
		return this.column;
	}

	/**
	* Gets or sets a value indicating whether this instance is column.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsColumn")
	public final void setColumn(boolean value) {
		column = value;
	}

	/**
	* Gets or sets a value indicating whether this instance is flex item.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsFlexItem")
	public final boolean isFlexItem() {
		return this.flexItem;
	}

	/**
	* Gets or sets a value indicating whether this instance is flex item.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsFlexItem")
	public final void setFlexItem(boolean value) {
		flexItem = value;
	}

	/**
	* Gets a value indicating whether this instance is floated.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsFloated")
	public final boolean isFloated() {
		// Any non-zero float value counts as floated.
		return getStyle().getFloat() != 0;
	}

	/**
	* Gets a value indicating whether this instance is in normal flow.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsInNormalFlow")
	public final boolean isInNormalFlow() {
		// A box is in normal flow exactly when it is neither floated nor absolutely positioned.
		// Both checks read the style, so this shares their non-null precondition.
		return !isFloated() && !isAbsolutelyPositioned();
	}

	/**
	* Gets a value indicating whether this instance is inline level box.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsInlineLevelBox")
	public boolean isInlineLevelBox() {
		return false;
	}

	/**
	* Gets a value indicating whether this instance is internal table or caption.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsInternalTableOrCaption")
	public boolean isInternalTableOrCaption() {
		return false;
	}

	/**
	* Gets or sets a value indicating whether this instance is leading collapsible space.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsLeadingCollapsibleSpace")
	public final boolean isLeadingCollapsibleSpace() {
		return this.leadingCollapsibleSpace;
	}

	/**
	* Gets or sets a value indicating whether this instance is leading collapsible space.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsLeadingCollapsibleSpace")
	public final void setLeadingCollapsibleSpace(boolean value) {
		leadingCollapsibleSpace = value;
	}

	/**
	* Gets or sets a value indicating whether this instance is legend.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsLegend")
	public final boolean isLegend() {
		return this.legend;
	}

	/**
	* Gets or sets a value indicating whether this instance is legend.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsLegend")
	public final void setLegend(boolean value) {
		legend = value;
	}

	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsProperTableChild")
	public boolean isProperTableChild() {
		return false;
	}

	/**
	* Gets a value indicating whether this instance is replaced box.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsReplacedBox")
	public boolean isReplacedBox() {
		return false;
	}

	/**
	* Gets or sets a value indicating whether this instance is root element.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsRootElement")
	public final boolean isRootElement() {
		return this.rootElement;
	}

	/**
	* Gets or sets a value indicating whether this instance is root element.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsRootElement")
	public final void setRootElement(boolean value) {
		rootElement = value;
	}

	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsRoughlyPlacedFragment")
	public final boolean isRoughlyPlacedFragment() {
		return this.roughlyPlacedFragment;
	}

	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsRoughlyPlacedFragment")
	public final void setRoughlyPlacedFragment(boolean value) {
		roughlyPlacedFragment = value;
	}

	/**
	* Gets or sets a value indicating whether this instance is table wrapper.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsTableWrapper")
	public final boolean isTableWrapper() {
		return this.tableWrapper;
	}

	/**
	* Gets or sets a value indicating whether this instance is table wrapper.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsTableWrapper")
	public final void setTableWrapper(boolean value) {
		tableWrapper = value;
	}

	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsTabularContainer")
	public boolean isTabularContainer() {
		return false;
	}

	/**
	* Gets or sets a value indicating whether this instance is trailing collapsible space.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsTrailingCollapsibleSpace")
	public final boolean isTrailingCollapsibleSpace() {
		return this.trailingCollapsibleSpace;
	}

	/**
	* Gets or sets a value indicating whether this instance is trailing collapsible space.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.IsTrailingCollapsibleSpace")
	public final void setTrailingCollapsibleSpace(boolean value) {
		trailingCollapsibleSpace = value;
	}

	/**
	* Gets or sets the left.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Left")
	public final LayoutUnit getLeft() {
		return this.left.copy();
	}

	/**
	* Gets or sets the left.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Left")
	public final void setLeft(LayoutUnit value) {
		left = value.copy();
	}

	/**
	* Gets or sets the legend positions.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.LegendPositions")
	public final Tuple2<Float, Float> getLegendPositions() {
		return this.legendPositions;
	}

	/**
	* Gets or sets the legend positions.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.LegendPositions")
	public final void setLegendPositions(Tuple2<Float, Float> value) {
		legendPositions = value;
	}

	/**
	* Gets or sets the margin bottom.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginBottom")
	public final LayoutUnit getMarginBottom() {
		return this.marginBottom.copy();
	}

	/**
	* Gets or sets the margin bottom.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginBottom")
	public final void setMarginBottom(LayoutUnit value) {
		marginBottom = value.copy();
	}

	/**
	* Gets or sets the height of the margin.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginHeight")
	public final LayoutUnit getMarginHeight() {
		return LayoutUnit.add(LayoutUnit.add(getBorderHeight(), getMarginTop()), getMarginBottom());
	}

	/**
	* Gets or sets the margin left.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginLeft")
	public final LayoutUnit getMarginLeft() {
		return this.marginLeft.copy();
	}

	/**
	* Gets or sets the margin left.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginLeft")
	public final void setMarginLeft(LayoutUnit value) {
		marginLeft = value.copy();
	}

	/**
	* Gets or sets the margin right.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginRight")
	public final LayoutUnit getMarginRight() {
		return this.marginRight.copy();
	}

	/**
	* Gets or sets the margin right.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginRight")
	public final void setMarginRight(LayoutUnit value) {
		marginRight = value.copy();
	}

	/**
	* Gets or sets the margin top.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginTop")
	public final LayoutUnit getMarginTop() {
		return this.marginTop.copy();
	}

	/**
	* Gets or sets the margin top.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginTop")
	public final void setMarginTop(LayoutUnit value) {
		marginTop = value.copy();
	}

	/**
	* Gets or sets the width of the margin.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MarginWidth")
	public final LayoutUnit getMarginWidth() {
		return LayoutUnit.add(LayoutUnit.add(getBorderWidth(), getMarginLeft()), getMarginRight());
	}

	/**
	* Gets or sets the maximum height.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MaxHeight")
	public final LayoutUnit getMaxHeight() {
		return this.maxHeight.copy();
	}

	/**
	* Gets or sets the maximum height.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MaxHeight")
	public final void setMaxHeight(LayoutUnit value) {
		maxHeight = value.copy();
	}

	/**
	* Gets or sets the maximum width.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MaxWidth")
	public final LayoutUnit getMaxWidth() {
		return this.maxWidth.copy();
	}

	/**
	* Gets or sets the maximum width.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MaxWidth")
	public final void setMaxWidth(LayoutUnit value) {
		maxWidth = value.copy();
	}

	/**
	* Gets or sets the minimal height.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MinHeight")
	public final LayoutUnit getMinHeight() {
		return this.minHeight.copy();
	}

	/**
	* Gets or sets the minimal height.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MinHeight")
	public final void setMinHeight(LayoutUnit value) {
		minHeight = value.copy();
	}

	/**
	* Gets or sets the minimal width.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MinWidth")
	public final LayoutUnit getMinWidth() {
		return this.minWidth.copy();
	}

	/**
	* Gets or sets the minimal width.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MinWidth")
	public final void setMinWidth(LayoutUnit value) {
		minWidth = value.copy();
	}

	/**
	* Gets or sets the missing link.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MissingLink")
	public final IBox getMissingLink() {
		return this.missingLink;
	}

	/**
	* Gets or sets the missing link.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.MissingLink")
	public final void setMissingLink(IBox value) {
		missingLink = value;
	}

	/**
	* Gets or sets the normal flow children.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.NormalFlowChildren")
	public final IGenericList<IBox> getNormalFlowChildren() {
		// Returns the explicitly set list when there is one. Setting null restores the fallback to
		// getChildren.
		return normalFlowChildren != null ? normalFlowChildren : getChildren();
	}

	/**
	* Gets or sets the normal flow children.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.NormalFlowChildren")
	public final void setNormalFlowChildren(IGenericList<IBox> value) {
		normalFlowChildren = value;
	}

	/**
	* Gets or sets the outside list marker.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.OutsideListMarker")
	public final IBox getOutsideListMarker() {
		return this.outsideListMarker;
	}

	/**
	* Gets or sets the outside list marker.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.OutsideListMarker")
	public final void setOutsideListMarker(IBox value) {
		outsideListMarker = value;
	}

	/**
	* Gets or sets the padding bottom.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingBottom")
	public final LayoutUnit getPaddingBottom() {
		return this.paddingBottom.copy();
	}

	/**
	* Gets or sets the padding bottom.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingBottom")
	public final void setPaddingBottom(LayoutUnit value) {
		paddingBottom = value.copy();
	}

	/**
	* Gets or sets the padding box x coordinate.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingBoxX")
	public final LayoutUnit getPaddingBoxX() {
		// Position plus the left margin plus the left border. With 10, 5 and 2 this gives 17; the
		// content box starts paddingLeft further in.
		return LayoutUnit.add(LayoutUnit.add(getPositionX(), getMarginLeft()), getBorderLeftWidth());
	}

	/**
	* Gets or sets the padding box y coordinate.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingBoxY")
	public final LayoutUnit getPaddingBoxY() {
		return LayoutUnit.add(LayoutUnit.add(getPositionY(), getMarginTop()), getBorderTopWidth());
	}

	/**
	* Gets or sets the height of the padding.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingHeight")
	public final LayoutUnit getPaddingHeight() {
		return LayoutUnit.add(LayoutUnit.add(getHeight(), getPaddingTop()), getPaddingBottom());
	}

	/**
	* Gets or sets the padding left.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingLeft")
	public final LayoutUnit getPaddingLeft() {
		return this.paddingLeft.copy();
	}

	/**
	* Gets or sets the padding left.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingLeft")
	public final void setPaddingLeft(LayoutUnit value) {
		paddingLeft = value.copy();
	}

	/**
	* Gets or sets the padding right.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingRight")
	public final LayoutUnit getPaddingRight() {
		return this.paddingRight.copy();
	}

	/**
	* Gets or sets the padding right.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingRight")
	public final void setPaddingRight(LayoutUnit value) {
		paddingRight = value.copy();
	}

	/**
	* Gets or sets the padding top.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingTop")
	public final LayoutUnit getPaddingTop() {
		return this.paddingTop.copy();
	}

	/**
	* Gets or sets the padding top.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingTop")
	public final void setPaddingTop(LayoutUnit value) {
		paddingTop = value.copy();
	}

	/**
	* Gets or sets the width of the padding.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PaddingWidth")
	public final LayoutUnit getPaddingWidth() {
		return LayoutUnit.add(LayoutUnit.add(getWidth(), getPaddingLeft()), getPaddingRight());
	}

	/**
	* Gets the page values.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PageValues")
	public Tuple2<String, String> getPageValues() {
		return new Tuple2<String, String>(getStyle().getPageName(), getStyle().getPageName());
	}

	/**
	* Gets or sets the parent.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Parent")
	public final IBox getParent() {
		return this.parent;
	}

	/**
	* Gets or sets the parent.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Parent")
	public final void setParent(IBox value) {
		parent = value;
	}

	/**
	* Gets or sets the position x.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PositionX")
	public final LayoutUnit getPositionX() {
		return this.positionX.copy();
	}

	/**
	* Gets or sets the position x.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PositionX")
	public final void setPositionX(LayoutUnit value) {
		positionX = value.copy();
	}

	/**
	* Gets or sets the position y.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PositionY")
	public final LayoutUnit getPositionY() {
		return this.positionY.copy();
	}

	/**
	* Gets or sets the position y.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.PositionY")
	public final void setPositionY(LayoutUnit value) {
		positionY = value.copy();
	}

	/**
	* Gets or sets the resume at.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ResumeAt")
	public final IndexSelector getResumeAt() {
		return this.resumeAt;
	}

	/**
	* Gets or sets the resume at.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ResumeAt")
	public final void setResumeAt(IndexSelector value) {
		resumeAt = value;
	}

	/**
	* Gets or sets the right.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Right")
	public final LayoutUnit getRight() {
		return this.right.copy();
	}

	/**
	* Gets or sets the right.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Right")
	public final void setRight(LayoutUnit value) {
		right = value.copy();
	}

	/**
	* Gets or sets the scaled flex shrink factor.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ScaledFlexShrinkFactor")
	public final float getScaledFlexShrinkFactor() {
		return this.scaledFlexShrinkFactor;
	}

	/**
	* Gets or sets the scaled flex shrink factor.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ScaledFlexShrinkFactor")
	public final void setScaledFlexShrinkFactor(float value) {
		scaledFlexShrinkFactor = value;
	}

	/**
	* Gets or sets the split clipping.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.SplitClipping")
	public final DefaultHolder<RectangleF2> getSplitClipping() {
		// The holder is copied on both get and set, like the LayoutUnit fields.
		return this.splitClipping.copy();
	}

	/**
	* Gets or sets the split clipping.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.SplitClipping")
	public final void setSplitClipping(DefaultHolder<RectangleF2> value) {
		splitClipping = value.copy();
	}

	/**
	* Gets or sets the string set.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.StringSet")
	public final List2<Tuple2<String, String>> getStringSet() {
		return this.stringSet;
	}

	/**
	* Gets or sets the string set.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.StringSet")
	public final void setStringSet(List2<Tuple2<String, String>> value) {
		stringSet = value;
	}

	/**
	* Gets or sets the style.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Style")
	public final RenderStyle getStyle() {
		return this.style;
	}

	/**
	* Gets or sets the style.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Style")
	public final void setStyle(RenderStyle value) {
		style = value;
	}

	/**
	* Gets or sets the tag.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Tag")
	public final String getTag() {
		return this.tag;
	}

	/**
	* Gets or sets the tag.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Tag")
	public final void setTag(String value) {
		tag = value;
	}

	/**
	* Gets or sets the target size of the main.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.TargetMainSize")
	public final float getTargetMainSize() {
		return this.targetMainSize;
	}

	/**
	* Gets or sets the target size of the main.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.TargetMainSize")
	public final void setTargetMainSize(float value) {
		targetMainSize = value;
	}

	/**
	* Gets or sets the top.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Top")
	public final LayoutUnit getTop() {
		return this.top.copy();
	}

	/**
	* Gets or sets the top.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Top")
	public final void setTop(LayoutUnit value) {
		top = value.copy();
	}

	/**
	* Gets or sets a value indicating whether [trailing space collapsible].
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.TrailingCollapsiblespace")
	public final boolean isTrailingSpaceCollapsible() {
		return this.trailingSpaceCollapsible;
	}

	/**
	* Gets or sets a value indicating whether [trailing space collapsible].
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.TrailingCollapsiblespace")
	public final void setTrailingSpaceCollapsible(boolean value) {
		trailingSpaceCollapsible = value;
	}

	/**
	* Gets or sets the transformation matrix.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.TransformationMatrix")
	public final Matrix2 getTransformationMatrix() {
		return this.transformationMatrix;
	}

	/**
	* Gets or sets the transformation matrix.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.TransformationMatrix")
	public final void setTransformationMatrix(Matrix2 value) {
		transformationMatrix = value;
	}

	/**
	* Gets or sets the viewport overflowx.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ViewportOverflowX")
	public final byte getViewportOverflowX() {
		return this.viewportOverflowX;
	}

	/**
	* Gets or sets the viewport overflowx.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ViewportOverflowX")
	public final void setViewportOverflowX(byte value) {
		viewportOverflowX = value;
	}

	/**
	* Gets or sets the viewport overflowy.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ViewportOverflowY")
	public final byte getViewportOverflowY() {
		return this.viewportOverflowY;
	}

	/**
	* Gets or sets the viewport overflowy.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ViewportOverflowY")
	public final void setViewportOverflowY(byte value) {
		viewportOverflowY = value;
	}

	/**
	* Gets or sets the width.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Width")
	public final LayoutUnit getWidth() {
		return this.width.copy();
	}

	/**
	* Gets or sets the width.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Width")
	public final void setWidth(LayoutUnit value) {
		width = value.copy();
	}

	/**
	* Initializes a new instance of the <see cref="Box"/> class.
	* 
	* @param renderStyle
	*            The render style.
	*/
	@ConstructorMarker
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.#ctor(RenderStyle)")
	protected Box(RenderStyle renderStyle) {
		// The order matters: the style must be set before the tag is read from it. renderStyle
		// must not be null. A style without an element gives an empty tag. setChildren binds a
		// fresh empty list to this box; children is still null at this point, so no old list is
		// detached.
		setFlags(new Box.BoxFlags());
		setStyle(renderStyle);
		setTag(renderStyle.getElement() != null ? renderStyle.getElement().getTagName() : Strings.Empty);
		setChildren(new Box.ChildBoxList(this));

		setLeadingCollapsibleSpace(false);
		setTrailingCollapsibleSpace(false);
	}

	/**
	* Clones this instance.
	* 
	* @return Clone of the current instance.
	*/
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Copy()")
	public final IBox copy() {
		// cloneBox relies on Object.clone, which copies fields shallowly; only style and flags are
		// replaced with copies here. The children list, the corner radius objects, parent,
		// background and the other reference fields stay shared with the original box. This throws
		// after dispose, because style is null then.
		Box box = (Box) cloneBox();
		box.setStyle(getStyle().copy());
		box.setFlags(getFlags().copy());
		return box;
	}

	/**
	* Disposes this instance.
	*/
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Dispose()")
	public final void dispose() {
		// Each owned style is disposed and then nulled. Each step is guarded, so a second dispose
		// does nothing. Afterwards every method that reads getStyle (copy, isFloated,
		// isAbsolutelyPositioned, getPageValues, removeDecoration) throws. Children are not
		// disposed here.
		if (getStyle() != null) {
			getStyle().dispose();
			setStyle(null);
		}

		if (getFirstLetterStyle() != null) {
			getFirstLetterStyle().dispose();
			setFirstLetterStyle(null);
		}

		if (getFirstLineStyle() != null) {
			getFirstLineStyle().dispose();
			setFirstLineStyle(null);
		}
	}

	/**
	* Gets all children of the current box.
	* 
	* @return Enumerable of child IBox objects.
	*/
	@Override
	@ApiMember
	@ApiExposed
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.GetAllChildren()")
	public Enumerable<IBox> getAllChildren() {
		// translateInternal walks this enumerable, so an override changes which boxes move along
		// with this one.
		return Aggregates.<IBox>toSequence(getChildren());
	}

	/**
	* Gets the proper parents.
	*/
	@Override
	@ApiMember
	@ApiExposed
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.GetProperParents()")
	public RuntimeType[] getProperParents() {
		// The base box has no proper parents, so this returns an empty array, never null.
		return new RuntimeType[0];
	}

	/**
	* Removes the left right decoration.
	* 
	* @param removeLeft
	*            if set to <c>true</c> the left edge should be removed.
	* @param removeRight
	*            if set to <c>true</c> the right edge should be removed.
	*/
	@ApiField
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.RemoveLeftRightDecoration(bool,bool)")
	private void removeDecoration(boolean removeLeft, boolean removeRight) {
		// The style is copied before any change, so the RenderStyle object held before stays as it
		// was for anything else that holds it. With both flags false, nothing is copied or
		// changed.
		if (removeLeft || removeRight) {
			setStyle(getStyle().copy());
		}

		// With direction 0 the left edge is the physical left; otherwise the sides are swapped
		boolean defaultDirection = getStyle().getDirection() == 0;

		if (removeLeft) {
			if (defaultDirection) {
				resetSpacingLeft();
			} else {
				resetSpacingRight();
			}
		}

		if (removeRight) {
			if (!defaultDirection) {
				resetSpacingLeft();
			} else {
				resetSpacingRight();
			}
		}
	}

	/**
	* Resets the spacing left.
	*/
	@ApiField
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ResetSpacingLeft()")
	private void resetSpacingLeft() {
		// The style setters are kept between beginUpdate and endUpdate; add any new style writes
		// inside the pair.
		getStyle().beginUpdate();
		getStyle().setMarginLeft(LayoutUnit.Zero.copy());
		getStyle().setPaddingLeft(LayoutUnit.Zero.copy());
		getStyle().setBorderLeftWidth(LayoutUnit.Zero.copy());
		getStyle().endUpdate();

		// The box's own margin, padding and border fields are zeroed as well. Zeroing only the
		// style would leave the geometry getters on the old values.
		setMarginLeft(LayoutUnit.Zero.copy());
		setPaddingLeft(LayoutUnit.fromInt(0).copy());
		setBorderLeftWidth(LayoutUnit.fromInt(0).copy());
	}

	/**
	* Resets the spacing right.
	*/
	@ApiField
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ResetSpacingRight()")
	private void resetSpacingRight() {
		getStyle().beginUpdate();
		getStyle().setMarginRight(LayoutUnit.Zero.copy());
		getStyle().setPaddingRight(LayoutUnit.Zero.copy());
		getStyle().setBorderRightWidth(LayoutUnit.Zero.copy());
		getStyle().endUpdate();

		setMarginRight(LayoutUnit.Zero.copy());
		setPaddingRight(LayoutUnit.fromInt(0).copy());
		setBorderRightWidth(LayoutUnit.fromInt(0).copy());
	}

	/**
	* Gets rounded box, that fits box size corresponding to the border radius configuration of the element.
	* 
	* @return Rounded box.
	*/
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.RoundedBorderBox()")
	public final RoundedRect roundedBorderBox() {
		// With zero insets this is the rounded rectangle of the outer border edge, using the radii
		// as they are set.
		return roundedBox(LayoutUnit.fromInt(0).copy(), LayoutUnit.fromInt(0).copy(), LayoutUnit.fromInt(0).copy(),
				LayoutUnit.fromInt(0).copy());
	}

	/**
	* Gets rounded box, that fits the border box size corresponding to the border radius configuration of the element.
	* 
	* @param top
	*            The top offset.
	* @param right
	*            The right offset.
	* @param bottom
	*            The bottom offset.
	* @param left
	*            The left offset.
	* @return Rounded box.
	*/
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.RoundedBox(LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit)")
	public final RoundedRect roundedBox(LayoutUnit top, LayoutUnit right, LayoutUnit bottom, LayoutUnit left) {
		// Retrieve corners' radii sizes
		LayoutUnit topLeftRadX = getBorderTopLeftRadius().getWidth().copy();
		LayoutUnit topLeftRadY = getBorderTopLeftRadius().getHeight().copy();
		LayoutUnit topRightRadX = getBorderTopRightRadius().getWidth().copy();
		LayoutUnit topRightRadY = getBorderTopRightRadius().getHeight().copy();
		LayoutUnit bottomRightRadX = getBorderBottomRightRadius().getWidth().copy();
		LayoutUnit bottomRightRadY = getBorderBottomRightRadius().getHeight().copy();
		LayoutUnit bottomLeftRadX = getBorderBottomLeftRadius().getWidth().copy();
		LayoutUnit bottomLeftRadY = getBorderBottomLeftRadius().getHeight().copy();

		// Apply offset
		LayoutUnit.max(LayoutUnit.Zero.copy(), LayoutUnit.subtract(topLeftRadX, left).copy()).copyTo(topLeftRadX);
		// Insetting by an offset shrinks the radius by that amount, but never below zero. X radii
		// use the left and right offsets, Y radii the top and bottom ones. Example: a radius of 10
		// with a left offset of 4 gives 6; with an offset of 12 it gives 0, a square corner.
		LayoutUnit.max(LayoutUnit.Zero.copy(), LayoutUnit.subtract(topLeftRadY, top).copy()).copyTo(topLeftRadY);
		LayoutUnit.max(LayoutUnit.Zero.copy(), LayoutUnit.subtract(topRightRadX, right).copy())
				.copyTo(topRightRadX);
		LayoutUnit.max(LayoutUnit.Zero.copy(), LayoutUnit.subtract(topRightRadY, top).copy())
				.copyTo(topRightRadY);
		LayoutUnit.max(LayoutUnit.Zero.copy(), LayoutUnit.subtract(bottomRightRadX, right).copy())
				.copyTo(bottomRightRadX);
		LayoutUnit.max(LayoutUnit.Zero.copy(), LayoutUnit.subtract(bottomRightRadY, bottom).copy())
				.copyTo(bottomRightRadY);
		LayoutUnit.max(LayoutUnit.Zero.copy(), LayoutUnit.subtract(bottomLeftRadX, left).copy())
				.copyTo(bottomLeftRadX);
		LayoutUnit.max(LayoutUnit.Zero.copy(), LayoutUnit.subtract(bottomLeftRadY, bottom).copy())
				.copyTo(bottomLeftRadY);

		// The rectangle is the border box shrunk by the four offsets. Example: a border box at x
		// 15 with width 124, and left and right offsets of 2, gives x 17 and width 120.
		LayoutUnit render_x = LayoutUnit.add(getBorderBoxX(), left).copy();
		LayoutUnit render_y = LayoutUnit.add(getBorderBoxY(), top).copy();
		LayoutUnit render_w = LayoutUnit.subtract(LayoutUnit.subtract(getBorderWidth(), left), right).copy();
		LayoutUnit render_h = LayoutUnit.subtract(LayoutUnit.subtract(getBorderHeight(), top), bottom).copy();

		// One pair per side: the available length and the sum of the two radii on that side (top,
		// bottom, left, right). Length divided by sum is below 1 when the radii on that side would
		// overlap. Example: width 100 with top radii 60 + 60 gives 100 / 120, about 0.83.
		Tuple2<LayoutUnit, LayoutUnit> horizontalRadiusSumWidth = Tuple.of(render_w.copy(),
				LayoutUnit.add(topLeftRadX, topRightRadX).copy());
		Tuple2<LayoutUnit, LayoutUnit> horizontalRadiusSumWidth2 = Tuple.of(render_w.copy(),
				LayoutUnit.add(bottomLeftRadX, bottomRightRadX).copy());
		Tuple2<LayoutUnit, LayoutUnit> verticalRadiusSumHeight = Tuple.of(render_h.copy(),
				LayoutUnit.add(topLeftRadY, bottomLeftRadY).copy());
		Tuple2<LayoutUnit, LayoutUnit> verticalRadiusSumHeight2 = Tuple.of(render_h.copy(),
				LayoutUnit.add(topRightRadY, bottomRightRadY).copy());

		Tuple2<LayoutUnit, LayoutUnit>[] radiusComparings = new Tuple2[] { horizontalRadiusSumWidth,
				horizontalRadiusSumWidth2, verticalRadiusSumHeight, verticalRadiusSumHeight2 };

		AsyncFunc1<Tuple2<LayoutUnit, LayoutUnit>, LayoutUnit> divideFunc = new AsyncFunc1<Tuple2<LayoutUnit, LayoutUnit>, LayoutUnit>() {
			@Override
			public LayoutUnit invoke(Tuple2<LayoutUnit, LayoutUnit> a) {
				return LayoutUnit.divide(a.getItem1(), a.getItem2());
			}
		};

		// Pairs whose radius sum is not greater than zero are dropped, so divideFunc never divides
		// by zero.
		AsyncFunc1<Tuple2<LayoutUnit, LayoutUnit>, Boolean> whereFunc = new AsyncFunc1<Tuple2<LayoutUnit, LayoutUnit>, Boolean>() {
			@Override
			public Boolean invoke(Tuple2<LayoutUnit, LayoutUnit> x) {
				return LayoutUnit.greaterThan(x.getItem2(), LayoutUnit.fromInt(0));
			}
		};

		Enumerable<LayoutUnit> ratio = EnumerableExtensions.select(
				DeviceSize.getDefault(),
				LayoutUnit.class,
				EnumerableExtensions.where(
						DeviceSize.getDefault(),
						Arrays2.asList(radiusComparings),
						whereFunc),
				divideFunc);

		// When no pair is left, because all radii are zero, the only ratio is 1.
		// Aggregates.aggregate then folds the ratios into the single factor adjust, seeded with a
		// default LayoutUnit.
		Enumerable<LayoutUnit> enumRepeat = Aggregates.defaultIfEmpty(ratio, LayoutUnit.fromInt(1));
		LayoutUnit adjust = Aggregates.aggregate(
				LayoutUnit.class,
				new LayoutUnit(),
				enumRepeat);

		// The four edges are absolute coordinates: right is x + width and bottom is y + height,
		// not sizes. Every radius is multiplied by the same adjust, so the X to Y proportion of
		// each corner is kept.
		return new RoundedRect(
				render_y.copy(), // top
				LayoutUnit.add(render_x, render_w).copy(), // right
				LayoutUnit.add(render_y, render_h).copy(), // bottom
				render_x.copy(), // left
				new LayoutPoint(LayoutUnit.multiply(topLeftRadX, adjust), LayoutUnit.multiply(topLeftRadY, adjust)), // topLeft
				new LayoutPoint(LayoutUnit.multiply(topRightRadX, adjust), LayoutUnit.multiply(topRightRadY, adjust)), // topRight
				new LayoutPoint(LayoutUnit.multiply(bottomLeftRadX, adjust), LayoutUnit.multiply(bottomLeftRadY, adjust)), // bottomLeft
				new LayoutPoint(LayoutUnit.multiply(bottomRightRadX, adjust),
						LayoutUnit.multiply(bottomRightRadY, adjust)) // bottomRight
		);
	}

	/**
	* Gets rounded box, that fits box size corresponding to the border radius configuration of the element.
	* 
	* @param ratio
	*            The device pixel ratio.
	* @return Rounded box.
	*/
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.RoundedBoxRatio(float)")
	public final RoundedRect roundedBoxRatio(float ratio) {
		// The insets are the border widths scaled by ratio. Example: ratio 0.5 and a top border of
		// 4 give an inset of 2, so a top radius of 10 becomes 8. With ratio 1 the insets are the
		// border widths, as in getRoundedPaddingBox.
		return roundedBox(
				LayoutUnit.fromFloat(LayoutUnit.toFloat(getBorderTopWidth()) * ratio).copy(),
				LayoutUnit.fromFloat(LayoutUnit.toFloat(getBorderRightWidth()) * ratio).copy(),
				LayoutUnit.fromFloat(LayoutUnit.toFloat(getBorderBottomWidth()) * ratio).copy(),
				LayoutUnit.fromFloat(LayoutUnit.toFloat(getBorderLeftWidth()) * ratio).copy());
	}

	/**
	* Gets rounded content box, that fits box size corresponding to the border radius configuration of the element.
	* 
	* @return Rounded box.
	*/
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.RoundedContentBox()")
	public final RoundedRect getRoundedContentBox() {
		// The insets are border plus padding on each side. Example: border 2 and padding 8 with a
		// radius of 15 leave a content corner radius of 5; a radius of 10 or less leaves a square
		// corner.
		return roundedBox(
				LayoutUnit.add(getBorderTopWidth(), getPaddingTop()).copy(),
				LayoutUnit.add(getBorderRightWidth(), getPaddingRight()).copy(),
				LayoutUnit.add(getBorderBottomWidth(), getPaddingBottom()).copy(),
				LayoutUnit.add(getBorderLeftWidth(), getPaddingLeft()).copy());
	}

	/**
	* Gets rounded padding box, that fits box size corresponding to the border radius configuration of the element.
	* 
	* @return Rounded box.
	*/
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.RoundedPaddingBox()")
	public final RoundedRect getRoundedPaddingBox() {
		// The insets are the border widths, which gives the inner border edge.
		return roundedBox(
				LayoutUnit.fromFloat(LayoutUnit.toFloat(getBorderTopWidth())).copy(),
				LayoutUnit.fromFloat(LayoutUnit.toFloat(getBorderRightWidth())).copy(),
				LayoutUnit.fromFloat(LayoutUnit.toFloat(getBorderBottomWidth())).copy(),
				LayoutUnit.fromFloat(LayoutUnit.toFloat(getBorderLeftWidth())).copy());
	}

	/**
	* Returns a <see cref="System.String" /> that represents this instance.
	* 
	* @return A <see cref="System.String" /> that represents this instance.
	*/
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ToString()")
	public String toString() {
		// The type name and the tag joined by a colon. The tag is empty for a box whose style has
		// no element.
		return Strings.format("{0}:{1}", new Object[] { EnumHelper.getName(BoxType.class, getBoxType()), getTag() });
	}

	/**
	* Moves current box and appropriate children boxes.
	*/
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.Translate(float,float,bool,bool)")
	public final void translate() {
		translate(0.0f, 0.0f, false, false);
	}

	/**
	* Moves current box and appropriate children boxes horizontally.
	* 
	* @param dx
	*            x-axis delta.
	*/
	@Override
	public final void translateX(float dx) {
		translate(dx, 0.0f, false, false);
	}

	/**
	* Moves current box and appropriate children boxes.
	* 
	* @param dx
	*            x-axes delta.
	* @param dy
	*            y-axes delta.
	*/
	@Override
	public final void translate(float dx, float dy) {
		translate(dx, dy, false, false);
	}

	/**
	* Moves current box and appropriate children boxes.
	* 
	* @param dx
	*            x-axes delta.
	* @param dy
	*            y-axes delta.
	* @param skipFloated
	*            if set to <c>true</c> the floated boxes will be skipped.
	*/
	@Override
	public final void translate(float dx, float dy, boolean skipFloated) {
		translate(dx, dy, skipFloated, false);
	}

	/**
	* Moves current box and appropriate children boxes.
	* 
	* @param dx
	*            x-axe delta.
	* @param dy
	*            y-axe delta.
	* @param skipFloated
	*            if set to <c>true</c> the floated boxes will be skipped.
	* @param skipFixed
	*            if set to <c>true</c> the fixed positioned boxes will be skipped.
	*/
	@Override
	public final void translate(float dx, float dy, boolean skipFloated, boolean skipFixed) {
		// The public overloads are final and all end here. Subclasses change how boxes move by
		// overriding translateInternal.
		translateInternal(dx, dy, skipFloated, skipFixed);
	}

	/**
	* Moves current box and appropriate children boxes. (Internal implementation)
	* 
	* @param dx
	*            x-axe delta.
	* @param dy
	*            y-axe delta.
	*/
	@ConstructorMarker
	@ApiExposed
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.TranslateInternal(float,float,bool,bool)")
	protected void translateInternal(float dx, float dy) {
		translateInternal(dx, dy, false, false);
	}

	/**
	* Moves current box and appropriate children boxes. (Internal implementation)
	* 
	* @param dx
	*            x-axe delta.
	* @param dy
	*            y-axe delta.
	* @param skipFloated
	*            if set to <c>true</c> the floated boxes will be skipped.
	*/
	protected void translateInternal(float dx, float dy, boolean skipFloated) {
		translateInternal(dx, dy, skipFloated, false);
	}

	/**
	* Moves current box and appropriate children boxes. (Internal implementation)
	* 
	* @param dx
	*            x-axe delta.
	* @param dy
	*            y-axe delta.
	* @param skipFloated
	*            if set to <c>true</c> the floated boxes will be skipped.
	* @param skipFixed
	*            if set to <c>true</c> the fixed positioned boxes will be skipped.
	*/
	protected void translateInternal(float dx, float dy, boolean skipFloated, boolean skipFixed) {
		// Zero deltas return before anything changes, so neither this box nor its children are
		// visited.
		if (dx == 0 && dy == 0) {
			return;
		}

		setPositionX(LayoutUnit.add(getPositionX(), LayoutUnit.fromFloat(dx)).copy());
		setPositionY(LayoutUnit.add(getPositionY(), LayoutUnit.fromFloat(dy)).copy());

		Iterator iterator = getAllChildren().iterator();
		try {
			while (iterator.hasNext()) {
				IBox child = (IBox) iterator.next();
				// A skipped child's whole subtree stays in place, because descendants are reached
				// only through the child's own translate. Fixed skipping tests the child's style
				// position against 6 directly.
				if ((skipFloated && child.isFloated()) || (skipFixed && child.getStyle().getPosition() == 6)) {
					continue;
				}

				// Both skip flags are passed down, so they apply at every depth. The child's
				// public translate is used, so a Box child runs its own translateInternal
				// override.
				child.translate(dx, dy, skipFloated, skipFixed);
			}
		} finally {
			// The iterator is disposed even when a child's translate throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	* Clones current instance.
	* 
	* @return Returns new instance with the same values as the current instance.
	*/
	protected Object cloneBox() {
		// Box implements Cloneable, so Object.clone does not throw here; the catch only satisfies
		// the checked exception. Subclasses can override this to copy more than the shallow field
		// copy.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A list of child boxes that keeps each child's parent equal to the list's parent. Adding,
	 * inserting or replacing sets the parent; removing or clearing sets it to null. Null children
	 * are rejected with InvalidOperationException2.
	 */
	@ApiType
	@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList")
	public static class ChildBoxList implements IGenericList {
		@ApiField
		@FieldMarker
		@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.innerList")
		private final List<IBox> innerList;

		/**
		 * This is the box the children report as their parent. It is null for a list built without
		 * an owner, and children added to such a list get a null parent.
		 */
		@ApiField
		@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.parent")
		private IBox parent;

		/**
		* Gets the count.
		*/
		@Override
		@ApiOverride
		@ApiMember
		@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Count")
		public final int size() {
			return innerList.size();
		}

		/**
		* Gets a value indicating whether this instance is read only.
		*/
		@Override
		@ApiOverride
		@ApiMember
		@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.IsReadOnly")
		public final boolean isReadOnly() {
			return false;
		}

		/**
		* Gets or sets the <see cref="IBox"/> with the specified index
		* 
		* @param index
		*            The index.
		*/
		@IndexerMarker
		@ApiMember
		@DocReference(value = "I:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Index")
		public final IBox getBox(int index) {
			return innerList.get_Item(index);
		}

		/**
		* Gets or sets the <see cref="IBox"/> with the specified index
		* 
		* @param index
		*            The index.
		*/
		@IndexerMarker
		@ApiMember
		@DocReference(value = "I:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Index")
		public final void setBox(int index, IBox value) {
			// The new box gets its parent before it is stored.
			if (value == null) {
				throw new InvalidOperationException2("Box child can not be null.");
			}

			value.setParent(parent);
			innerList.set_Item(index, value);
		}

		/**
		* Initializes a new instance of the <see cref="ChildBoxList"/> class.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.#ctor()")
		public ChildBoxList() {
			innerList = new List<IBox>();
		}

		/**
		* Initializes a new instance of the <see cref="ChildBoxList"/> class.
		* 
		* @param owner
		*            The owner.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.#ctor(IBox)")
		public ChildBoxList(IBox owner) {
			this();

			parent = owner;
		}

		/**
		* Initializes a new instance of the <see cref="ChildBoxList"/> class.
		* 
		* @param items
		*            The children.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.#ctor(IEnumerable<IBox>)")
		public ChildBoxList(Enumerable<IBox> items) {
			this(items, null);
		}

		/**
		* Initializes a new instance of the <see cref="ChildBoxList"/> class.
		* 
		* @param items
		*            The children.
		* @param owner
		*            The owner.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.#ctor(IEnumerable<IBox>,IBox)")
		public ChildBoxList(Enumerable<IBox> items, IBox owner) {
			// The items are copied into a new inner list, and then each one is reparented to
			// owner. A null item throws partway through, after the earlier items have already been
			// reparented.
			innerList = new List<IBox>(items);
			parent = owner;

			Iterator iterator = innerList.iterator();
			try {
				while (iterator.hasNext()) {
					IBox child = (IBox) iterator.next();
					if (child == null) {
						throw new InvalidOperationException2("Box child can not be null.");
					}

					child.setParent(owner);
				}
			} finally {
				if (TypeChecks.isInstance(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		/**
		* Adds the specified child.
		* 
		* @param value
		*            The child.
		*/
		@AddMarker
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Add(IBox)")
		public final void add(IBox value) {
			// The null check comes first, so a null never enters the list.
			if (value == null) {
				throw new InvalidOperationException2("Box child can not be null.");
			}

			innerList.addItem(value);
			value.setParent(parent);
		}

		/**
		* Adds the range.
		* 
		* @param items
		*            The items.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.AddRange(IEnumerable<IBox>)")
		public final void addRange(Enumerable<IBox> items) {
			// Items are checked and added one at a time. A null in the middle throws with the
			// earlier items already added and reparented.
			Iterator iterator = items.iterator();
			try {
				while (iterator.hasNext()) {
					IBox item = (IBox) iterator.next();
					if (item == null) {
						throw new InvalidOperationException2("Box child can not be null.");
					}

					item.setParent(parent);
					innerList.addItem(item);
				}
			} finally {
				if (TypeChecks.isInstance(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		/**
		* Removes all items from the <see cref="T:System.Collections.Generic.List`1"/>.
		*/
		@Override
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Clear()")
		public final void clear() {
			// Every child's parent is set to null before the list is emptied.
			Iterator iterator = innerList.iterator();
			try {
				while (iterator.hasNext()) {
					((IBox) iterator.next()).setParent(null);
				}
			} finally {
				if (TypeChecks.isInstance(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}

			innerList.clear();
		}

		/**
		* Determines whether this instance contains the specified object.
		* 
		* @param item
		*            The object to locate in the <see cref="T:System.Collections.Generic.List`1"/>.
		* @return true if item is found in the <see cref="T:System.Collections.Generic.List`1"/>; otherwise, false.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Contains(IBox)")
		public final boolean contains(IBox item) {
			return innerList.containsItem(item);
		}

		/**
		* Copies to.
		* 
		* @param array
		*            The array.
		* @param index
		*            Index of the array.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.CopyTo(IBox[],int)")
		public final void copyTo(IBox[] array, int index) {
			innerList.copyToTArray(array, index);
		}

		/**
		* Gets the enumerable.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.GetEnumerable()")
		public final Enumerable<IBox> getEnumerable() {
			// Returns the inner list itself, not a copy. Changes made through it bypass the parent
			// bookkeeping of this class.
			return innerList;
		}

		/**
		* Gets the enumerator.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.GetEnumerator()")
		@Override
		public final Enumerator<IBox> iterator() {
			return innerList.iterator();
		}

		/**
		* Creates a shallow copy of a range of elements in the source <see cref="T:System.Collections.Generic.List`1"/>.
		* 
		* @param index
		*            The zero-based <see cref="T:System.Collections.Generic.List`1"/> index at which the range starts.
		* @param count
		*            The number of elements in the range.
		* @return A shallow copy of a range of elements in the source <see cref="T:System.Collections.Generic.List`1"/>.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.GetRange(int,int)")
		public final Box.ChildBoxList getRange(int index, int count) {
			// The new list gets the same owner, so the boxes keep the same parent while they
			// appear in both lists.
			return new Box.ChildBoxList(innerList.getRange(index, count), parent);
		}

		/**
		* Searches for the specified object and returns the zero-based index of the first occurrence within the entire <see
		* cref="T:System.Collections.Generic.List`1"/>.
		* 
		* @param item
		*            The object to locate in the <see cref="T:System.Collections.Generic.List`1"/>. The value can be null for reference types.
		* @return The zero-based index of the first occurrence of item within the entire <see cref="T:System.Collections.Generic.List`1"/>, if
		*         found; otherwise, -1.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.IndexOf(IBox)")
		public final int indexOf(IBox item) {
			return innerList.indexOf(item);
		}

		/**
		* Inserts the specified child.
		* 
		* @param index
		*            The index.
		* @param value
		*            The child.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Insert(int,IBox)")
		public final void insert(int index, IBox value) {
			if (value == null) {
				throw new InvalidOperationException2("Box child can not be null.");
			}

			value.setParent(parent);
			innerList.insertItem(index, value);
		}

		/**
		* Removes the first occurrence of a specific object from the <see cref="T:System.Collections.Generic.List`1"/>.
		* 
		* @param item
		*            The object to remove from the <see cref="T:System.Collections.Generic.List`1"/>. The value can be null for reference types.
		* @return true if item is successfully removed; otherwise, false. This method also returns false if item was not found in the <see
		*         cref="T:System.Collections.Generic.List`1"/>.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Remove(IBox)")
		public final boolean remove(IBox item) {
			// The parent is cleared only when the item was found and removed; a box not in the
			// list keeps its parent.
			if (!innerList.removeItem(item)) {
				return false;
			}

			item.setParent(null);
			return true;
		}

		/**
		* Removes the element at the specified index of the <see cref="T:System.Collections.Generic.List`1"/>.
		* 
		* @param index
		*            The zero-based index of the element to remove.
		*/
		@Override
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.RemoveAt(int)")
		public final void removeAt(int index) {
			// The box is detached before it is removed from the list.
			innerList.get_Item(index).setParent(null);
			innerList.removeAt(index);
		}

		/**
		* Removes a range of elements from the <see cref="T:System.Collections.Generic.List`1"/>.
		* 
		* @param index
		*            The zero-based starting index of the range of elements to remove.
		* @param count
		*            The number of elements to remove.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.RemoveRange(int,int)")
		public final void removeRange(int index, int count) {
			// getRange takes the slice to detach before removeRange drops it, so the same index
			// and count select the same boxes.
			Iterator iterator = innerList.getRange(index, count).iterator();
			try {
				while (iterator.hasNext()) {
					((IBox) iterator.next()).setParent(null);
				}
			} finally {
				if (TypeChecks.isInstance(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}

			innerList.removeRange(index, count);
		}

		/**
		* Updates the parent.
		* 
		* @param value
		*            The value.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.UpdateParent(IBox)")
		public final void updateParent(IBox value) {
			// setChildren calls this with null to detach the old list and with the owner to attach
			// the new one. Every current child is updated in both cases.
			parent = value;

			Iterator iterator = innerList.iterator();
			try {
				while (iterator.hasNext()) {
					((IBox) iterator.next()).setParent(parent);
				}
			} finally {
				if (TypeChecks.isInstance(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		@Override
		@IndexerMarker
		@ApiMember
		@DocReference(value = "I:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Index")
		public void set_Item(int index, Object value) {
			// The untyped indexer and list members cast to IBox, so passing another type throws
			// ClassCastException. After the cast they run the same null checks and parent updates
			// as the typed methods.
			setBox(index, (IBox) value);
		}

		@Override
		@IndexerMarker
		@ApiMember
		@DocReference(value = "I:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Index")
		public Object get_Item(int index) {
			return getBox(index);
		}

		@Override
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Insert(int,IBox)")
		public void insertItem(int index, Object boxValue) {
			insert(index, (IBox) boxValue);
		}

		@Override
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.IndexOf(IBox)")
		public int indexOfItem(Object boxValue) {
			return indexOf((IBox) boxValue);
		}

		@Override
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Remove(IBox)")
		public boolean removeItem(Object boxValue) {
			return remove((IBox) boxValue);
		}

		@Override
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.CopyTo(IBox[],int)")
		public void copyToTArray(Object[] boxValue, int index) {
			// The array's runtime type must be IBox[] or an array of a subtype. An Object[] throws
			// ClassCastException even when every element is a box.
			copyTo((IBox[]) boxValue, index);
		}

		@Override
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Contains(IBox)")
		public boolean containsItem(Object boxValue) {
			return contains((IBox) boxValue);
		}

		@Override
		@AddMarker
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.ChildBoxList.Add(IBox)")
		public void addItem(Object boxValue) {
			add((IBox) boxValue);
		}
	}

	@ApiType
	@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags")
	public static class BoxFlags extends EnumFlags {
		@ApiMember
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.RENDERING_STARTED")
		public static final int RENDERING_STARTED;

		@ApiMember
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.RENDERING_FINISHED")
		public static final int RENDERING_FINISHED;

		/**
		* The ready to finish rendering
		*/
		@ApiMember
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.READY_TO_FINISH_RENDERING")
		public static final int READY_TO_FINISH_RENDERING;

		@ApiMember
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.EXCLUDE_FROM_VERTICAL_ALIGMENT")
		public static final int EXCLUDE_FROM_VERTICAL_ALIGMENT;

		@ApiMember
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.IS_ARTIFICIAL")
		public static final int IS_ARTIFICIAL;

		/**
		* The names
		*/
		@ApiField
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.names")
		private static AtomicReference<EnumFlags.FlagNames> names = new AtomicReference<EnumFlags.FlagNames>(null);

		static {
			// The constants are final and assigned only here, from addName, so every flag value is
			// fixed when the class loads. names is published only after all five are registered.
			EnumFlags.FlagNames flagNames = new EnumFlags.FlagNames();
			RENDERING_STARTED = flagNames.addName("RENDERING_STARTED");
			RENDERING_FINISHED = flagNames.addName("RENDERING_FINISHED");
			READY_TO_FINISH_RENDERING = flagNames.addName("READY_TO_FINISH_RENDERING");
			EXCLUDE_FROM_VERTICAL_ALIGMENT = flagNames.addName("EXCLUDE_FROM_VERTICAL_ALIGMENT");
			IS_ARTIFICIAL = flagNames.addName("IS_ARTIFICIAL");
			names.set(flagNames);
		}

		/**
		* Initializes a new instance of the <see cref="BoxFlags"/> class.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.#ctor()")
		public BoxFlags() {
		}

		/**
		* Gets the names.
		*/
		@ApiMethod
		@ConstructorMarker
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.GetNames()")
		@Override
		protected EnumFlags.FlagNames getNames() {
			FlagNames retval = names.get();
			return retval;
		}

		/**
		* Clones this instance.
		*/
		@ApiMember
		@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Box.BoxFlags.Clone()")
		public final BoxFlags copy() {
			// Builds a separate instance, so Box.copy gives the clone flags that can change
			// without affecting the original.
			Box.BoxFlags result = new Box.BoxFlags();
			result.copyFrom(this);
			return result;
		}

	}
}
