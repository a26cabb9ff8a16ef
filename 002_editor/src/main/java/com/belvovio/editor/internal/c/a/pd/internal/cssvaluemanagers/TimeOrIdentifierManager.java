/*
 * Produces a CSSValue for properties that take either a time or a keyword. Identifier units are
 * resolved only through the subclass's getIdentifiers map and raise an error when absent. All
 * other unit types go to TimeManager.createValue, so the parent decides which other units are
 * valid.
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
 * TimeOrIdentifierManager.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.TimeOrIdentifierManager")
@ApiType
public abstract class TimeOrIdentifierManager extends TimeManager
{
	/**
	 * Gets the identifiers.
	 */
	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.TimeOrIdentifierManager.GetIdentifiers()")
	public abstract IdentifierMap<CSSValue> getIdentifiers();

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
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.TimeOrIdentifierManager.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine)
	{
		// This identifier branch is the same as the one in the frequency variant; only the parent
		// that handles the fallback differs.
		switch (lexicalUnit.getLexicalUnitType())
		{
			case 35: // identifier
				CSSValue identValue = this.getIdentifiers().get(lexicalUnit.getStringValue());

				if (identValue != null)
				{
					return identValue;
				}

				// The code throws here instead of delegating, so a keyword missing from the map
				// never reaches the time parser, even if the parent could handle identifiers.
				throw this.createException(lexicalUnit.getStringValue());

			default:
				return super.createValue(lexicalUnit, engine);
		}
	}
}
