/*
 * Describes the 'color-interpolation' CSS property for the style engine: it is inherited, defaults
 * to the srgb keyword, and accepts three keywords held in one static map. The static initializer
 * fills the map when the class loads, so it is complete before any instance can call
 * getIdentifiers. Keyword matching is left to the IdentifierManager base, which reaches the
 * keywords through getIdentifiers; this class supplies only data and fixed answers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 The 'color-interpolation' property
*/
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationProperty")
@ApiType
public class ColorInterpolationProperty extends IdentifierManager
{
    /**
     * The map is static, so every instance shares one map. getIdentifiers returns this same object
     * rather than a copy, so a put made through the returned map changes the accepted keywords for
     * all instances.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationProperty.values")
	// Map that stores valid values for this property
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static
	{
		// Set valid values for the property
		values.put("auto", CSSKeywords.AUTO);
		// The keys are lowercase strings, each mapped to a shared CSSKeywords constant. The
		// constant is stored by reference, so a lookup yields that constant itself.
		values.put("srgb", CSSKeywords.SRGB);
		values.put("linearrgb", CSSKeywords.LINEARRGB);
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		return true;
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationProperty.PropertyName")
	public String getPropertyName()
	{
		return "color-interpolation";
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.COLOR_INTERPOLATION;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// The default is srgb, not auto, even though auto is also a listed keyword. Because srgb
		// is a key in the map, the default matches a value that can be declared.
		return CSSKeywords.SRGB;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers()
	{
        return values;
	}
}
