/*
 * Declares background-image as a non-inherited, IMAGE-typed property whose initial value is none.
 * Its identifier table holds that single keyword. The class adds no parsing of its own, so any
 * other value forms background-image accepts are decided by the ImageGradientManager base it
 * extends.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ImageGradientManager;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BackgroundImageProperty")
@ApiType
public class BackgroundImageProperty extends ImageGradientManager
{
	/**
	 * A static, non-final map filled once at class initialization with one entry. getIdentifiers
	 * returns it by reference, so every instance shares the same table.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BackgroundImageProperty.values")
	@ApiField
	@ApiStatic
	private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

	static
	{
		// none is the only registered keyword, so both the string none and the default value map
		// to CSSKeywords.NONE.
		values.put("none", CSSKeywords.NONE);
	}

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundImageProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInherited()
    { return false; }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundImageProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName()
    { return "background-image"; }

    /**
     * Reports IMAGE rather than a keyword type, even though the only entry in its table is a
     * keyword.
     */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundImageProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType()
    { return PropertyType.IMAGE; }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundImageProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue()
    { return CSSKeywords.NONE; }

    /**
     * Only none is listed here, so a caller using this map alone finds no entry for a url or
     * gradient string.
     */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundImageProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers()
    { return values; }
}
