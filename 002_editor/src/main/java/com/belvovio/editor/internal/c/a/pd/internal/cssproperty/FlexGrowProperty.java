/*
 * Defines the non-inherited "flex-grow" property, which accepts only plain numbers. It reuses the
 * conversion in LengthManager but first filters the lexical unit by type, so that anything else is
 * rejected before conversion. The default is the ZERO keyword value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FlexGrowProperty")
@ApiType
public class FlexGrowProperty extends LengthManager {
	/**
	 * Returning false means the grow factor is not taken from the parent element.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexGrowProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexGrowProperty.PropertyName")
	public String getPropertyName() {
		// FlexProperty passes this same string to setLonghandValues when it expands the shorthand,
		// so the two spellings must stay identical.
		return "flex-grow";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexGrowProperty.PropertyType")
	public PropertyType getPropertyType() {
		// The tag must match the engine's lookup key for this manager.
		return PropertyType.FLEX_GROW;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FlexGrowProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalValue, CssEngine engine) {
		// The unit's type code alone decides the outcome. For example, a number unit of type 13 or
		// 14 is converted by LengthManager, while an identifier of type 35 reaches the default
		// branch and throws.
		switch (lexicalValue.getLexicalUnitType()) {
		// only plain numbers are accepted
		case 13:
		case 14:
			// Delegating keeps number conversion in a single place, the parent class.
			return super.createValue(lexicalValue, engine);
		default:
			// The thrown exception records the rejected type code, which identifies the offending
			// unit.
			throw CssParserUtils.createInvalidLexicalUnitException(lexicalValue.getLexicalUnitType());
		}
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FlexGrowProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// With nothing set, the element does not grow.
		return CssKeywords.ZERO;
	}
}
