/*
 * Parses the text-shadow value into a list of shadow parts. Offsets and blur go through the
 * inherited length parsing, and colors go through the engine's color value manager. createValue
 * walks the chain of lexical units by position, so each unit's meaning depends only on how many
 * units came before it. The property is not inherited and defaults to the none keyword.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.TextShadowProperty")
public class TextShadowProperty extends LengthManager {
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextShadowProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextShadowProperty.PropertyName")
	public String getPropertyName() {
		return "text-shadow";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextShadowProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.TEXT_SHADOW;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.TextShadowProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
		// Parts are collected in input order; if lexicalUnit is null the loop never runs and this
		// empty list is returned.
		CSSValueList shadows = new CSSValueList();
		CssLexicalUnit param = lexicalUnit;
		// Zero-based index of the current unit; it selects which part is expected and rises by one
		// per unit, so a fifth unit throws. For example, 2px 3px red reads lengths at 0 and 1,
		// then a color at 2 because red is an identifier.
		int pos = 0;

		// positions: offset-x, offset-y, blur radius or color, color
		while (param != null) {
			if(pos == 0) {
				// 35: identifier unit
				if (35 == param.getLexicalUnitType()) {
					// In first place the only accepted identifier is none; the result then holds
					// just that keyword, and any later units are never read.
					if (Strings.equals("none", param.getStringValue(), (short) 5)) {
						shadows.add(CSSKeywords.NONE);
						return shadows;
					} else
						throw createInvalidIdentifierException(lexicalUnit.getStringValue());
				}
				shadows.add(super.createValue(param, engine));
			}else if(pos == 1)
				shadows.add(super.createValue(param, engine));
			else if(pos == 2) {
				// The third unit is a color when it is an identifier and otherwise is parsed as a
				// length, the blur radius; a fourth unit is always parsed as a color.
				if (35 == param.getLexicalUnitType())
					shadows.add(engine.getValueManager(PropertyType.COLOR).createValue(param, engine));
				else
					shadows.add(super.createValue(param, engine));
			}else if(pos == 3)
				shadows.add(engine.getValueManager(PropertyType.COLOR).createValue(param, engine));
			else
				throw CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());

			param = param.getNextLexicalUnit();
			pos++;
		}
		return shadows;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.TextShadowProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		return CSSKeywords.NONE;
	}
}
