/*
 * Builds and holds the resolved box-surround geometry of an element: offset, margin and padding
 * rectangles, plus a border set with four side values and four corner radii. The public
 * constructor reads each longhand from a CSSStyleDeclaration, converts it to layout units against
 * a RenderStyle, and wraps each of the four groups in its own SyncedValue holder. syncCache pushes
 * all four holders through sync as the ICacheableContent step. copy, isEqualTo and computeHashCode
 * each work on the values currently held by those four holders, so they see whatever state the
 * holders are in when called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.caching.CacheableBase;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SyncedValue;
import com.belvovio.editor.internal.c.a.pd.internal.caching.ICacheableContent;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiImplements;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutRect;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutSize;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;

/**
 * Sandbox-specific structure.
 * Encapsulated CSS properties: offset-top, offset-right, offset-bottom, offset-left,
 * margin-top, margin-right, margin-bottom, margin-left, padding-top, padding-right, padding-bottom,
 * padding-left, border-top-width, border-right-width, border-bottom-width, border-left-width, border-top-style,
 * border-right-style, border-bottom-style, border-left-style, border-top-color, border-right-color, border-bottom-color,
 * border-left-color, border-top-left-radius, border-top-right-radius, border-bottom-right-radius, border-bottom-left-radius
 */
@Constructed
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData")
@ApiType
public final class StyleSurroundData extends CacheableBase implements ICacheableContent
{
	/**
	 * Holder for the four side border values and the four corner radii; it is built once in the
	 * public constructor and replaced only on a copy.
	 */
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.border")
	@ApiField
	private SyncedValue<BorderSet> border;
	/**
	 * The border geometries
	 */	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.Border")
	public final SyncedValue<BorderSet> getBorder() {
		// Returns the holder object itself rather than its value, so a caller that changes the
		// value through it changes this instance. The same holds for the other three getters.
		return border;
	}

	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.margin")
	@ApiField
	private SyncedValue<LayoutRect> margin;
	/**
	 * Margin geometry
	 */	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.Margin")
	public final SyncedValue<LayoutRect> getMargin() {
		return margin;
	}

	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.offset")
	@ApiField
	private SyncedValue<LayoutRect> offset;
	/**
	 * Offset geometry
	 */	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.Offset")
	public final SyncedValue<LayoutRect> getOffset() {
		return offset;
	}

	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.padding")
	@ApiField
	private SyncedValue<LayoutRect> padding;
	/**
	 * Padding geometry
	 */	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.Padding")
	public final SyncedValue<LayoutRect> getPadding() {
		return padding;
	}

	
	/**
	 * Leaves all four holders null; within this class it is reached only from copy(), which must
	 * assign every field before the instance is used.
	 */
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.#ctor()")
	@ApiField
	private StyleSurroundData()
	{
				
	}
	
	/**
	 * Each longhand is fetched by its PropertyType key, converted with LayoutUnit.fromCssValue
	 * against renderStyle, and then copied with copy() before it is stored. The result never keeps
	 * a unit object that the conversion call handed back.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.#ctor(RenderStyle,CSSStyleDeclaration)")
	public StyleSurroundData(RenderStyle renderStyle,
		CSSStyleDeclaration declaration)
	{
		// The four offset sides are read here and packed into one LayoutRect inside a new holder.
		// The margin and padding blocks below follow the same pattern.
		offset = new SyncedValue<LayoutRect>(
			LayoutRect.class, new LayoutRect(
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.OFFSET_LEFT),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.OFFSET_TOP),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.OFFSET_RIGHT),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.OFFSET_BOTTOM),
			renderStyle,
			true).copy()));
		
		margin = new SyncedValue<LayoutRect>(
			LayoutRect.class, new LayoutRect(
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.MARGIN_TOP),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.MARGIN_RIGHT),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.MARGIN_BOTTOM),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.MARGIN_LEFT),
			renderStyle,
			true).copy()));
		
		padding = new SyncedValue<LayoutRect>(
			LayoutRect.class, new LayoutRect(
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.PADDING_TOP),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.PADDING_RIGHT),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.PADDING_BOTTOM),
			renderStyle,
			true).copy(),
			LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.PADDING_LEFT),
			renderStyle,
			true).copy()));
		
		// Each side's BorderValue is assembled from three longhands. The style goes through
		// RenderStyle.getBorderStyle, and the colour is cast to CSSPrimitiveValue, so a colour
		// value of any other kind throws ClassCastException. The width passes through
		// RenderStyle.getBorderWidthValue before it is converted to a layout unit. The four corner
		// radii follow the four sides.
		border = new SyncedValue<BorderSet>(
			BorderSet.class, new BorderSet(
			new BorderValue(
			RenderStyle.getBorderStyle(declaration.getPropertyCSSValue(PropertyType.BORDER_TOP_STYLE)),
			((CSSPrimitiveValue)declaration.getPropertyCSSValue(PropertyType.BORDER_TOP_COLOR))
			.getRGBColorValue().toNative().copy(),
			LayoutUnit.fromCssValue(RenderStyle.getBorderWidthValue(declaration.getPropertyCSSValue(
			PropertyType.BORDER_TOP_WIDTH)),
			renderStyle,
			true).copy()),
			new BorderValue(
			RenderStyle.getBorderStyle(declaration.getPropertyCSSValue(PropertyType.BORDER_RIGHT_STYLE)),
			((CSSPrimitiveValue)declaration.getPropertyCSSValue(PropertyType.BORDER_RIGHT_COLOR))
			.getRGBColorValue().toNative().copy(),
			LayoutUnit.fromCssValue(RenderStyle.getBorderWidthValue(declaration.getPropertyCSSValue(
			PropertyType.BORDER_RIGHT_WIDTH)),
			renderStyle,
			true).copy()),
			new BorderValue(
			RenderStyle.getBorderStyle(declaration.getPropertyCSSValue(PropertyType.BORDER_BOTTOM_STYLE)),
			((CSSPrimitiveValue)declaration.getPropertyCSSValue(PropertyType.BORDER_BOTTOM_COLOR))
			.getRGBColorValue().toNative().copy(),
			LayoutUnit.fromCssValue(RenderStyle.getBorderWidthValue(declaration.getPropertyCSSValue(
			PropertyType.BORDER_BOTTOM_WIDTH)),
			renderStyle,
			true).copy()),
			new BorderValue(
			RenderStyle.getBorderStyle(declaration.getPropertyCSSValue(PropertyType.BORDER_LEFT_STYLE)),
			((CSSPrimitiveValue)declaration.getPropertyCSSValue(PropertyType.BORDER_LEFT_COLOR))
			.getRGBColorValue().toNative().copy(),
			LayoutUnit.fromCssValue(RenderStyle.getBorderWidthValue(declaration.getPropertyCSSValue(
			PropertyType.BORDER_LEFT_WIDTH)),
			renderStyle,
			true).copy()),
			
			borderRadiusToLengthSize(declaration.getPropertyCSSValue(PropertyType.BORDER_TOP_LEFT_RADIUS),
			renderStyle).copy(),
			borderRadiusToLengthSize(declaration.getPropertyCSSValue(PropertyType.BORDER_TOP_RIGHT_RADIUS),
			renderStyle).copy(),
			borderRadiusToLengthSize(declaration.getPropertyCSSValue(PropertyType.BORDER_BOTTOM_RIGHT_RADIUS)
			,
			renderStyle).copy(),
			borderRadiusToLengthSize(declaration.getPropertyCSSValue(PropertyType.BORDER_BOTTOM_LEFT_RADIUS)
			,
			renderStyle).copy()));
	}

	/**
	 * Turns one corner-radius value into a LayoutSize. Item 0 of the list becomes the first
	 * dimension and item 1 the second. Unlike the side conversions, this calls the two-argument
	 * fromCssValue.
	 */
	@ApiStatic
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.BorderRadiusToLengthSize(CSSValue,RenderStyle)")
	@ApiField
	private static LayoutSize borderRadiusToLengthSize(CSSValue value, RenderStyle renderStyle)
	{
		// The value must be a CSSValueList that holds at least two items. A single-valued radius
		// is not accepted here, and any other value type fails this cast with ClassCastException.
		CSSValueList valueList = (CSSValueList)value;
		return new LayoutSize(
			LayoutUnit.fromCssValue(valueList.get_Item(0), renderStyle).copy(),
			LayoutUnit.fromCssValue(valueList.get_Item(1), renderStyle).copy());
	}

	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.Clone()")
	public StyleSurroundData copy()	{
		// Each field gets a new SyncedValue holder built from the source's current value, so
		// the clone never shares a holder object with this instance. deepClone() routes here as
		// well.
		StyleSurroundData target = new StyleSurroundData();
		
		// Each line reads getValue() from this instance's holder. Because the private constructor
		// left the target's fields null, dropping any one of these four assignments would leave a
		// null holder that syncCache, computeHashCode and isEqualTo would then dereference.
		target.offset = new SyncedValue<LayoutRect>(LayoutRect.class, offset.getValue());
		target.margin = new SyncedValue<LayoutRect>(LayoutRect.class, margin.getValue());
		target.padding = new SyncedValue<LayoutRect>(LayoutRect.class, padding.getValue());
		target.border = new SyncedValue<BorderSet>(BorderSet.class, border.getValue());
		
		return target;
	}

	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.Equals(StyleSurroundData)")
	public boolean isEqualTo(StyleSurroundData other)
	{
		// A null argument returns false before any field is touched. This is also the path that
		// matches() takes for null, since a cast of null succeeds.
		if (Equality.referenceEquals(null, other)) return false;
		// The identity check short-circuits the four comparisons. Otherwise the groups are
		// compared in the order offset, margin, padding, border, and evaluation stops at the first
		// group that differs.
		return
			Equality.referenceEquals(this, other)
				|| (offset.getValue().equalsLayoutRect(other.offset.getValue())
				&& margin.getValue().equalsLayoutRect(other.margin.getValue())
				&& padding.getValue().equalsLayoutRect(other.padding.getValue())
				&& border.getValue().equalsBorderSet(other.border.getValue()));
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.GetHashCode()")
	public int hashCode()
	{
		// Delegates to computeHashCode so that both entry points give the same number for the same
		// current values.
		return computeHashCode();
	}

	@Override
	@ApiImplements(value = "ICacheableContent")
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.@ICacheableContent.Sync()")
	public final void syncCache()
	{
		// Every SyncedValue field must be synced here; a field added to the class and left out
		// of this list would not be synced.
		offset.sync();
		margin.sync();
		padding.sync();
		border.sync();
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.ToHashCode()")
	public int computeHashCode()
	{
		// This is a seed-and-multiply combination over the four held values. For example, if all
		// four value hashes were 0, the result would be 17·23⁴ = 4757297. Larger hashes wrap
		// silently under Java int arithmetic.
		int hashCode = 17;
		hashCode = hashCode * 23 + offset.getValue().hashCode();
		hashCode = hashCode * 23 + margin.getValue().hashCode();
		hashCode = hashCode * 23 + padding.getValue().hashCode();
		hashCode = hashCode * 23 + border.getValue().hashCode();
		return hashCode;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.Equals(StyleSurroundData)")
	public boolean matches(Object another)
	{
		// The argument is cast without a type check, so any non-null object that is not a
		// StyleSurroundData throws ClassCastException instead of returning false.
		return isEqualTo((StyleSurroundData)another);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.StyleSurroundData.Clone()")
	public Object deepClone()
	{
		// Returns the same kind of object as copy(), typed as Object so that it fits the
		// overridden signature.
		return copy();
	}
}
