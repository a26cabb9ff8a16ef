/*
 * Registers the seven font-variant-caps keywords in a shared static map and exposes them through
 * the IdentifierManager overrides, so that keyword text can be matched against this table and
 * mapped to its CSSValue constant. The property is declared inherited and uses NORMAL as its
 * initial value. The font-variant shorthand also reads this map when it decides which of its
 * keywords belong to this longhand.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

@ApiType
@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.FontVariantCapsProperty")
public class FontVariantCapsProperty extends IdentifierManager
{
	/**
	 * Built once when the class loads and shared by every instance. getIdentifiers hands out this
	 * same object, so any change to it is seen by all callers.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.FontVariantCapsProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);
	
	/**
	 * Keys are written in lowercase, which matches the lowercased text that the font-variant
	 * shorthand looks up in this map.
	 */
	static
	{
		FontVariantCapsProperty.values.put("normal", CssKeywords.CSSKeywords.NORMAL);
		FontVariantCapsProperty.values.put("small-caps", CssKeywords.CSSKeywords.SMALL_CAPS);
		FontVariantCapsProperty.values.put("all-small-caps", CssKeywords.CSSKeywords.ALL_SMALL_CAPS);
		FontVariantCapsProperty.values.put("petite-caps", CssKeywords.CSSKeywords.PETITE_CAPS);
		FontVariantCapsProperty.values.put("all-petite-caps", CssKeywords.CSSKeywords.ALL_PETITE_CAPS);
		FontVariantCapsProperty.values.put("unicase", CssKeywords.CSSKeywords.UNICASE);
		FontVariantCapsProperty.values.put("titling-caps", CssKeywords.CSSKeywords.TITLING_CAPS);
	}



	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.FontVariantCapsProperty.IsInheritedProperty")
	public  boolean isInherited()
	{
		return true;
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.FontVariantCapsProperty.PropertyName")
	public  String getPropertyName()
	{
		return "font-variant-caps";
	}
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.FontVariantCapsProperty.PropertyType")
	public  PropertyType getPropertyType()
	{
		return PropertyType.FONT_VARIANT_CAPS;
	}
	
	/**
	 * NORMAL here is the same constant the map stores under "normal", so the default and an
	 * explicit "normal" resolve to one value.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.FontVariantCapsProperty.GetDefaultValue()")
	public  CSSValue getDefaultValue()
	{
		return CssKeywords.CSSKeywords.NORMAL;
	}

	
	/**
	 * Returns the shared static map itself, not a copy.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.FontVariantCapsProperty.GetIdentifiers()")
	public  IdentifierMap<CSSValue> getIdentifiers()
	{
		return FontVariantCapsProperty.values;
	}

}
