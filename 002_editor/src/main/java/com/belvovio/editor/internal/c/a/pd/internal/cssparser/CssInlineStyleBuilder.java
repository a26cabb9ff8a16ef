package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.InlineStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Handles style declarations attached to HTML tags.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.CSSInlineStyleBuilder")
class CssInlineStyleBuilder implements PropertyHandler
{
	/**
	 * Builder style declaration.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSInlineStyleBuilder.styleDeclaration")
	private CSSStyleDeclaration styleDeclaration;

	/**
	 * Builder style declaration.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Parser.CSSInlineStyleBuilder.StyleDeclaration")
	public final CSSStyleDeclaration getStyleDeclaration()
	{
		return this.styleDeclaration;
	}

	/**
	 * The CSS-engine that manages properties and values.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSInlineStyleBuilder.engine")
	private CssEngine engine;

	/**
	 * Creates instance of the {@link com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssInlineStyleBuilder} class.
	 *
	 * @param engine  The CSS-engine that manages properties and values.
	 * @param element The style declaration owner. This parameter is optional.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSInlineStyleBuilder.#ctor(CSSEngine,Node)")
	public CssInlineStyleBuilder(CssEngine engine, Node element)
	{
		// The engine is used for every property lookup in processProperty, so it must be non-null.
		this.engine = engine;
		if (element != null)
		{
			// The cast means a non-null owner must be an Element; any other Node fails here with a
			// ClassCastException.
			this.styleDeclaration = new InlineStyleDeclaration((Element) element);
		}
		else
		{
			// Without an owner, the declaration stands alone and is built from the engine only.
			this.styleDeclaration = new CSSStyleDeclaration(engine);
		}

	}

	/**
	 * The callback that handles parsed style declarations.
	 *
	 * @param propertyName     The name of the style property.
	 * @param lexicalUnit      The value of the style property.
	 * @param isImportant Shows whether the property declared as "important".
	 */
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSInlineStyleBuilder.ProcessProperty(string,ICSSLexicalUnit,bool)")
	public final void processProperty(String propertyName, CssLexicalUnit lexicalUnit, boolean isImportant)
	{
		// Names are lowercased before lookup, so "COLOR" and "color" resolve to the same id. Error
		// messages also show the lowercased name.
		propertyName = Strings.toLowerCase(propertyName);

		int propertyID = this.engine.getPropertyId(propertyName);
		{
			if (propertyID != -1)
			{
				BaseValueManager manager = this.engine.getValueManager(propertyID);
				// A shorthand id's manager is cast to ShorthandProperty and given this builder as
				// its handler. A manager of any other type fails the cast.
				if (!this.engine.isShorthand(propertyID))
				{
					CSSValue cssValue;

					// lexical unit type 12 is "inherit", 51 is "initial"
					if (lexicalUnit.getLexicalUnitType() == 12)
					{
						cssValue = CssKeywords.INHERIT;
					}
					else
					{
						if (lexicalUnit.getLexicalUnitType() == 51)
						{
							cssValue = CssKeywords.INITIAL;
						}
						else
						{
							cssValue = manager.createValue(lexicalUnit, this.engine);
						}
					}

					// A value that is not a list (type 2) may not be followed by further lexical units.
					if (((cssValue.getCSSValueType() & 65535) != 2))
					{
						if (lexicalUnit.getNextLexicalUnit() != null)
						{
							throw CssParserUtils.createInvalidPropertyValuesException(propertyName);
						}
					}

					// This is reached only after the trailing-unit check, so a rejected value
					// never lands in the declaration.
					this.styleDeclaration.setProperty(propertyID, cssValue, isImportant);

				}
				else
				{
					((ShorthandProperty) manager).processProperty(this.engine, this, lexicalUnit, isImportant);

				}
			}
			else
			{
				// An unknown name (id -1) is reported rather than thrown. The call returns
				// normally and leaves the declaration unchanged, unlike a surplus value, which
				// throws.
				this.engine.getErrorHandler().error(new InvalidPropertyException(Strings.format("Invalid property name '{0}'.", new Object[]{propertyName})));

			}
		}
	}
}
