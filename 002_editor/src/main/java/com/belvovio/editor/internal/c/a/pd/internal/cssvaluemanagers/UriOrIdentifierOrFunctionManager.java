/*
 * Converts a parsed lexical unit into a CSSValue for properties that accept a URI, a keyword or a
 * function call. It handles identifiers, URIs and strings in the same way as the URI-or-identifier
 * variant. It adds one branch that passes function units, together with the engine, to the
 * abstract createFunctionValue that each subclass implements. The class is package-private, so its
 * subclasses must live in this package.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * UriOrIdentifierOrFunctionManager.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.UriOrIdentifierOrFunctionManager")
@ApiType
abstract class UriOrIdentifierOrFunctionManager extends IdentifierManager
{
	/**
	 * Creates the function value.
	 *
	 * @param lexicalUnit The lexical unit.
	 * @param engine The engine.
	 *
	 * @return The function value.
	 */
	@AbstractMarker
	@ConstructorMarker
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.UriOrIdentifierOrFunctionManager.CreateFunctionValue(ICSSLexicalUnit,CSSEngine)")
	protected abstract CSSValue createFunctionValue(CssLexicalUnit lexicalUnit, CssEngine engine);

	/**
	 * Creates the value.
	 *
	 * @param  lexicalUnit The lexical unit.
	 * @param engine The engine.
	 *
	 * @return The value.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.UriOrIdentifierOrFunctionManager.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine)
	{
		// Each type code maps to exactly one case, so the order of the branches does not matter,
		// and any unmatched code falls through to the default.
		switch (lexicalUnit.getLexicalUnitType())
		{
			case 35: // identifier
				// The key is unquoted while the error keeps the raw text, as in the URI variant.
				CSSValue identValue = getIdentifiers().get(Strings.unquote(lexicalUnit.getStringValue()));

				if (identValue != null)
				{
					return identValue;
				}

				throw this.createException(lexicalUnit.getStringValue());

			case 24: // URI
			case 36: // string
				return new URIValue(lexicalUnit.getStringValue());

			// Only this branch uses the engine parameter, and the subclass receives the whole unit
			// rather than just its string value, so it can inspect more than the text.
			case 41: // function
				return this.createFunctionValue(lexicalUnit, engine);

			default:
				throw CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
		}
	}
}
