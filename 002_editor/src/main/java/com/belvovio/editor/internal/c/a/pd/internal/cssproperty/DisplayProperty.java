/*
 * Defines the CSS display property for the style engine: it maps eighteen display keywords to
 * shared keyword constants, reports the property as non-inherited with an initial value of inline,
 * and adjusts the computed value. computeValue first takes the value the inherited identifier
 * manager computes. It then asks the engine for other computed values: flex mode, position and
 * float of the same element, and display of the parent. Inline, inline-block, inline-flex and
 * table-internal forms are turned into block, table or flex when the box is absolutely or fixed
 * positioned, floated, a direct child of the document node, or a child of a flex or inline-flex
 * box. The keyword map and the string switch table are built once at class load and shared by
 * every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.DisplayProperty")
@ApiType
public class DisplayProperty extends IdentifierManager
{
	/**
	 * Shared keyword table handed out by getIdentifiers and filled once in the static block below.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.DisplayProperty.Values")
	@FieldMarker
	@ApiStatic
	@ApiField
	private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static
	{
		values.put("inline", CSSKeywords.INLINE);
		values.put("block", CSSKeywords.BLOCK);
		values.put("list-item", CSSKeywords.LIST_ITEM);
		values.put("run-in", CSSKeywords.RUN_IN);
		values.put("inline-block", CSSKeywords.INLINE_BLOCK);
		values.put("table", CSSKeywords.TABLE);
		values.put("inline-table", CSSKeywords.INLINE_TABLE);
		values.put("table-row-group", CSSKeywords.TABLE_ROW_GROUP);
		values.put("table-header-group", CSSKeywords.TABLE_HEADER_GROUP);
		values.put("table-footer-group", CSSKeywords.TABLE_FOOTER_GROUP);
		values.put("table-row", CSSKeywords.TABLE_ROW);
		values.put("table-column-group", CSSKeywords.TABLE_COLUMN_GROUP);
		values.put("table-column", CSSKeywords.TABLE_COLUMN);
		values.put("table-cell", CSSKeywords.TABLE_CELL);
		values.put("table-caption", CSSKeywords.TABLE_CAPTION);
		values.put("flex", CSSKeywords.FLEX);
		values.put("inline-flex", CSSKeywords.INLINE_FLEX);
		values.put("none", CSSKeywords.NONE);
	}

	// Display values that get replaced by a block-level form; the index selects the replacement
	private static final StringSwitchMap displayIndex = new StringSwitchMap("inline-table", "table-row-group",
			"table-column", "table-column-group", "table-header-group", "table-footer-group", "table-row",
			"table-cell", "table-caption", "inline", "inline-block", "inline-flex");

	public DisplayProperty()
	{
		super();
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DisplayProperty.IsInheritedProperty")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public boolean isInherited()
	{
		return false;
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DisplayProperty.PropertyName")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public String getPropertyName()
	{
		return "display";
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DisplayProperty.PropertyType")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public PropertyType getPropertyType()
	{
		return PropertyType.DISPLAY;
	}

	/**
	 * Computes the used display keyword from the superclass result. Example: a floated span
	 * computed as inline-block is looked up at index 10 and becomes block. An inline-table child
	 * of a flex container is at index 0 and becomes table. A plain, unfloated, static inline
	 * element keeps inline.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DisplayProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	@Override
	@ApiMethod
	@ApiMember
	public CSSValue computeValue(Element elem, CssEngine eng, String pseudo, CSSStyleDeclaration decl, CSSValue cssValue,
			int defaultOrder)
	{
		CSSValue result = super.computeValue(elem, eng, pseudo, decl, cssValue, defaultOrder);
		// none is returned before any other property is looked up, so a hidden box is never
		// converted; result must be non-null here because equals is called on it.
		if (result.equals(CSSKeywords.NONE)) return result;
		// This flex-mode test runs before the positioning tests, so a flex box whose flex mode is
		// flex-mode-block becomes block even when it is neither floated nor positioned.
		if (CSSValue.op_Equality(result, CSSKeywords.FLEX)
				&& CSSValue.op_Equality(
						eng.getComputedValue(elem, pseudo, eng.getPropertyId(PropertyType.FLEX_MODE)),
						CSSKeywords.FLEX_MODE_BLOCK))
			return CSSKeywords.BLOCK;
		// Despite its name, displayValue holds the element's computed position, which is compared
		// with absolute and fixed below.
		CSSValue displayValue = eng.getComputedValue(elem, pseudo, eng.getPropertyId(PropertyType.POSITION));
		Element parentElement = null;
		// For a pseudo-element the element itself acts as the parent; otherwise the real parent
		// element is used, and a null element yields no parent.
		if (null == pseudo)
		{
			parentElement = null == elem ? null : elem.getParentElement();
		}
		else
		{
			parentElement = elem;
		}
		// The parent's display is computed without a pseudo-element; with no parent, parentDisplay
		// is null.
		CSSValue parentDisplay = null != parentElement
				? eng.getComputedValue(parentElement, null, eng.getPropertyId(PropertyType.DISPLAY))
				: null;
		// The value stays as is unless the box is positioned, floated, the root or a flex item
		if (!CSSKeywords.ABSOLUTE.equals(displayValue)
				&& !CSSKeywords.FIXED.equals(displayValue)
				&& CSSKeywords.NONE.equals(eng.getComputedValue(elem, pseudo, eng.getPropertyId(PropertyType.FLOAT)))
				&& (null == elem || elem.getParentNode() != eng.getDocument())
				&& !CSSValue.op_Equality(parentDisplay, CSSKeywords.FLEX)
				&& !CSSValue.op_Equality(parentDisplay, CSSKeywords.INLINE_FLEX))
		{
			return result;
		}
		// Index 0 (inline-table) maps to table and 11 (inline-flex) maps to flex. The other listed
		// indexes map to block. A value such as block, table or list-item falls to default and is
		// returned unchanged.
		switch (displayIndex.indexOf(result.getCSSText()))
		{
			case 0:
				return CSSKeywords.TABLE;
			case 9:
				return CSSKeywords.BLOCK;
			case 10:
				return CSSKeywords.BLOCK;
			case 1:
				return CSSKeywords.BLOCK;
			case 2:
				return CSSKeywords.BLOCK;
			case 3:
				return CSSKeywords.BLOCK;
			case 4:
				return CSSKeywords.BLOCK;
			case 5:
				return CSSKeywords.BLOCK;
			case 6:
				return CSSKeywords.BLOCK;
			case 7:
				return CSSKeywords.BLOCK;
			case 8:
				return CSSKeywords.BLOCK;
			case 11:
				return CSSKeywords.FLEX;
			default:
				break;
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DisplayProperty.GetDefaultValue()")
	@Override
	@ApiMethod
	@ApiMember
	public CSSValue getDefaultValue()
	{
		return CSSKeywords.INLINE;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DisplayProperty.GetIdentifiers()")
	@Override
	@ApiMethod
	@ApiMember
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		// Returns the shared static map itself, so a change made through it is seen by every
		// instance.
		return values;
	}

}
