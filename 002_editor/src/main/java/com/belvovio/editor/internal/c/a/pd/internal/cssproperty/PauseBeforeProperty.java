/*
 * Defines the pause-before property on top of BaseValueManager. createValue turns three accepted
 * lexical unit kinds into CssPercentageValue objects carrying the parsed float and a matching unit
 * code. It throws for any other kind. The property is not inherited, is tagged TIME, and defaults
 * to INITIAL.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PauseBeforeProperty")
public class PauseBeforeProperty extends BaseValueManager {
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PauseBeforeProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// pause-before is reported as non-inherited.
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PauseBeforeProperty.PropertyName")
	public String getPropertyName() {
		return "pause-before";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PauseBeforeProperty.PropertyType")
	public PropertyType getPropertyType() {
		// This property uses the TIME tag, whereas pause-after uses TIME_ALT.
		return PropertyType.TIME;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PauseBeforeProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
		// Each accepted case assigns result and breaks, while the default case throws. So result
		// is definitely assigned when it is returned.
		CSSValue result;
		// Lexical unit types 23, 31, 32 map to primitive unit types 2, 14, 15
		switch (lu.getLexicalUnitType()) {
		case 23:
			// The float is taken without any sign or range check, so a negative number is kept as
			// it is.
			result = new CssPercentageValue(lu.getFloatValue(), 2);
			break;
		case 31:
			result = new CssPercentageValue(lu.getFloatValue(), 14);
			break;
		case 32:
			result = new CssPercentageValue(lu.getFloatValue(), 15);
			break;
		default:
			// Unrecognized lexical unit types end parsing with an exception that carries their
			// type code instead of producing a value.
			throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
		}
		return result;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PauseBeforeProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// The default is the INITIAL keyword.
		return CssKeywords.INITIAL;
	}
}
