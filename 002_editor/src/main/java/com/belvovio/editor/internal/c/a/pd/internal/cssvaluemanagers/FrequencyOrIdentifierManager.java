/*
 * Turns a parsed CSS lexical unit into a CSSValue for properties that accept either a frequency or
 * a keyword. Identifier units are looked up in the map a subclass supplies through getIdentifiers,
 * so an unknown keyword fails instead of falling through. Every other unit type goes unchanged to
 * the inherited FrequencyManager logic, which decides whether it is acceptable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;

/**
 * FrequencyOrIdentifierManager.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.FrequencyOrIdentifierManager")
@ApiType
public abstract class FrequencyOrIdentifierManager extends FrequencyManager
{
	/**
	 * Gets the identifiers.
	 */
	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.FrequencyOrIdentifierManager.GetIdentifiers()")
	public abstract IdentifierMap<CSSValue> getIdentifiers();

	/**
	 * Creates the value.
	 *
	 * @param  lexicalUnit The lexical unit.
	 * @param engine The engine.
	 *
	 * @return cssValue
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.FrequencyOrIdentifierManager.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine)
	{
		// Only the identifier type code is handled here, so a subclass changes the accepted
		// keywords solely through getIdentifiers.
		switch (lexicalUnit.getLexicalUnitType())
		{
			case 35: // identifier
				CSSValue identValue = this.getIdentifiers().get(lexicalUnit.getStringValue());

				// A null lookup result means the keyword is not in the map, and the error is built
				// from the raw unit text.
				if (identValue != null)
				{
					return identValue;
				}

				throw this.createException(lexicalUnit.getStringValue());

			default:
				return super.createValue(lexicalUnit, engine);
		}
	}
}
