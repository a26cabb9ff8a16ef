/*
 * Defines the pause-after property on top of BaseValueManager. createValue accepts three lexical
 * unit kinds and wraps each number in a CssPercentageValue tagged with a matching primitive unit
 * code. It rejects every other kind with an invalid-lexical-unit exception. Negative numbers are
 * not rejected. The property is not inherited, is tagged TIME_ALT, and defaults to INITIAL.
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
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PauseAfterProperty")
public class PauseAfterProperty extends BaseValueManager {
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PauseAfterProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// pause-after is reported as non-inherited.
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PauseAfterProperty.PropertyName")
	public String getPropertyName() {
		return "pause-after";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PauseAfterProperty.PropertyType")
	public PropertyType getPropertyType() {
		// TIME_ALT is the type tag for this property, distinct from the TIME tag used by
		// pause-before.
		return PropertyType.TIME_ALT;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PauseAfterProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
		// Lexical unit types 23, 31, 32 map to primitive unit types 2, 14, 15
		switch (lu.getLexicalUnitType()) {
		case 23:
			// The float from the lexical unit is stored unchanged. Only the unit code attached to
			// it differs between the three cases.
			return new CssPercentageValue(lu.getFloatValue(), 2);
		case 31:
			return new CssPercentageValue(lu.getFloatValue(), 14);
		case 32:
			return new CssPercentageValue(lu.getFloatValue(), 15);
		default:
			// Any lexical unit type outside the three cases, including identifiers, makes this
			// method throw, with the offending type code passed to the exception factory.
			throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
		}
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PauseAfterProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// An unset pause-after defaults to the INITIAL keyword.
		return CssKeywords.INITIAL;
	}
}
