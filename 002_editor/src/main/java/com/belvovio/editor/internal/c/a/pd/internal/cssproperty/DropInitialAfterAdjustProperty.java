/*
 * Describes the non-inherited drop-initial-after-adjust property, which takes a length or one of
 * seven baseline keywords and defaults to text-after-edge. Parsing and computing come from the
 * inherited length-or-identifier manager. This class supplies only the keyword map, name, property
 * type, inheritance flag and default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAdjustProperty")
@ApiType
public class DropInitialAfterAdjustProperty extends LengthOrIdentifierManager
{
	/**
	 * Keyword table assigned in the static block rather than at declaration; class initialisation
	 * finishes before any instance exists, so every instance sees it filled.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAdjustProperty.values")
	@ApiField
	@ApiStatic
	private static IdentifierMap<CSSValue> values;

	static
	{
		values = new IdentifierMap<CSSValue>(CSSValue.class);
		// Each keyword string maps to its shared keyword constant; text-after-edge, the default
		// returned below, is among them.
		values.put("central", CSSKeywords.CENTRAL);
		values.put("middle", CSSKeywords.MIDDLE);
		values.put("after-edge", CSSKeywords.AFTER_EDGE);
		values.put("text-after-edge", CSSKeywords.TEXT_AFTER_EDGE);
		values.put("ideographic", CSSKeywords.IDEOGRAPHIC);
		values.put("alphabetic", CSSKeywords.ALPHABETIC);
		values.put("mathematical", CSSKeywords.MATHEMATICAL);
	}

	public DropInitialAfterAdjustProperty()
	{
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAdjustProperty.IsInheritedProperty")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public boolean isInherited()
	{
		// Non-inherited: a child does not take this value from its parent.
		return false;
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAdjustProperty.PropertyName")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public String getPropertyName()
	{
		return "drop-initial-after-adjust";
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAdjustProperty.PropertyType")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public PropertyType getPropertyType()
	{
		return PropertyType.DROP_INITIAL_AFTER_ADJUST;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAdjustProperty.GetDefaultValue()")
	@Override
	@ApiMethod
	@ApiMember
	public CSSValue getDefaultValue()
	{
		// The default is a keyword, not a length, so it matches an entry of the map above.
		return CSSKeywords.TEXT_AFTER_EDGE;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAdjustProperty.GetIdentifiers()")
	@Override
	@ApiMethod
	@ApiMember
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		// Returns the shared static map itself, not a copy.
		return values;
	}

}
