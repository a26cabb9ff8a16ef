/*
 * Defines alignment-baseline as a non-inherited, KEYWORD-typed property whose initial value is
 * baseline, built on the identifier manager like the other property classes here. A static table
 * pairs twelve accepted strings with their CSSKeywords constants. The table is filled during class
 * initialization, before any instance exists, and getIdentifiers hands that one table to every
 * caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.AlignmentBaselineProperty")
@ApiType
public class AlignmentBaselineProperty extends IdentifierManager
{
	/**
	 * Unlike the table in the align-content class, this field is not final, so the static
	 * reference can be reassigned as well as having its entries changed. Every instance sees
	 * whatever the field holds when it is called.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.AlignmentBaselineProperty.values")
	@ApiField
	@ApiStatic
	private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

	static
	{
		// Each of the twelve strings appears once, so no later put replaces an earlier one.
		// before-edge and text-before-edge, like after-edge and text-after-edge, are separate keys
		// with their own constants.
		values.put("baseline", CSSKeywords.BASELINE);
		values.put("use-script", CSSKeywords.USE_SCRIPT);
		values.put("before-edge", CSSKeywords.BEFORE_EDGE);
		values.put("text-before-edge", CSSKeywords.TEXT_BEFORE_EDGE);
		values.put("after-edge", CSSKeywords.AFTER_EDGE);
		values.put("text-after-edge", CSSKeywords.TEXT_AFTER_EDGE);
		values.put("central", CSSKeywords.CENTRAL);
		values.put("middle", CSSKeywords.MIDDLE);
		values.put("ideographic", CSSKeywords.IDEOGRAPHIC);
		values.put("alphabetic", CSSKeywords.ALPHABETIC);
		values.put("hanging", CSSKeywords.HANGING);
		values.put("mathematical", CSSKeywords.MATHEMATICAL);
	}

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignmentBaselineProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInherited()
    { return false; }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignmentBaselineProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName()
    { return "alignment-baseline"; }

    /**
     * Reports KEYWORD, while align-content reports IDENTIFIER, even though both keep the same kind
     * of keyword table.
     */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignmentBaselineProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType()
    { return PropertyType.KEYWORD; }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignmentBaselineProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue()
    { return CSSKeywords.BASELINE; }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignmentBaselineProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers()
    { return values; }
}
