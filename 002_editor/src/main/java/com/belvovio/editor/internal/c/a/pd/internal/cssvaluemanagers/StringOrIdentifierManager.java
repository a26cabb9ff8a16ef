/*
 * Builds a CSSValue for properties whose value may be either a quoted string or a keyword from a
 * fixed set. Keywords are resolved through getIdentifiers, inherited from IdentifierManager, and
 * string units become a new StringValue built from the unit's text. Any other unit type is
 * rejected here, unlike the frequency and time variants, which fall back to a parent parser.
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
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;

/**
 * StringOrIdentifierManager.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.StringOrIdentifierManager")
@ApiType
public abstract class StringOrIdentifierManager extends IdentifierManager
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
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.StringOrIdentifierManager.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine)
	{
		switch (lexicalUnit.getLexicalUnitType())
		{
			case 35: // identifier
				// The unit text goes to the map unchanged; the URI variants pass it through
				// Strings.unquote first, but this one does not.
				CSSValue identValue = getIdentifiers().get(lexicalUnit.getStringValue());

				if (identValue != null)
				{
					return identValue;
				}

				throw this.createException(lexicalUnit.getStringValue());

			case 36: // string
				return StringValue.createString(lexicalUnit.getStringValue());

			default:
				// Numbers, URIs, functions and every other unit type end here, and the exception
				// carries the offending type code.
				throw this.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
		}
	}
}
