/*
 * Maps a parsed lexical unit to a CSSValue for properties that accept a URI or a keyword.
 * Identifiers are looked up in the IdentifierManager map, and URI and string units are both
 * wrapped in a new URIValue holding the unit's text. Any other unit type raises the CssParserUtils
 * invalid-unit exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * UriOrIdentifierManager.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.UriOrIdentifierManager")
@ApiType
public abstract class UriOrIdentifierManager extends IdentifierManager
{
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
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.UriOrIdentifierManager.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine)
	{
		switch (lexicalUnit.getLexicalUnitType())
		{
			case 35: // identifier
				// The lookup key is the unit text after Strings.unquote, but the error below is
				// built from the raw text, so the message shows the text as it was parsed.
				CSSValue identValue = getIdentifiers().get(Strings.unquote(lexicalUnit.getStringValue()));

				if (identValue != null)
				{
					return identValue;
				}

				throw this.createException(lexicalUnit.getStringValue());

			// URI and quoted string units share one branch, so a plain string becomes a URIValue
			// with no further checks here.
			case 24: // URI
			case 36: // string
				return new URIValue(lexicalUnit.getStringValue());

			default:
				throw CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
		}
	}
}
