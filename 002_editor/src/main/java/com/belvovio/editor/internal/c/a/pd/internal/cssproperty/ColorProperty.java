/*
 * Describes the 'color' CSS property: it is inherited and uses DEFAULT_COLOR as its default.
 * BaseProperty.createValue does the parsing. The only change here is that an INITIAL result is
 * swapped for the default value, so callers of createValue get the concrete default color rather
 * than the initial keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 The 'color' property
*/
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.ColorProperty")
@ApiType
public class ColorProperty extends BaseProperty
{
	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColorProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		return true;
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColorProperty.PropertyName")
	public String getPropertyName()
	{
		return "color";
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColorProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.COLOR;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColorProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine)
	{
		CSSValue value = super.createValue(lexicalUnit, engine);
		// For example, 'color: initial' comes back from the base as INITIAL and is returned as
		// DEFAULT_COLOR. Any other result, such as a parsed color or a different keyword, passes
		// to the return below unchanged.
		if (CSSValue.op_Equality(value, CSSKeywords.INITIAL))
        {
            return getDefaultValue();
        }
		return value;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColorProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// This value is also what INITIAL is replaced with in createValue. Changing it therefore
		// changes both what getDefaultValue reports and what 'initial' becomes.
		return CSSKeywords.DEFAULT_COLOR;
	}
}
