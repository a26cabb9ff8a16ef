/*
 * Describes the non-inherited drop-initial-value property, whose only keyword is initial, which is
 * also its default. createValue narrows what the inherited length-or-identifier parser accepts.
 * After the superclass builds the value, a value of CSS value type 1 passes only when its
 * primitive type is 23 or the low 16 bits of that type equal 1. Any other value of that kind
 * throws the manager's unexpected-lexical-unit exception. Values of other CSS value types pass
 * through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.DropInitialValueProperty")
@ApiType
public class DropInitialValueProperty extends LengthOrIdentifierManager
{
	/**
	 * Keyword table filled at class load with one entry and shared by all instances.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.DropInitialValueProperty.values")
	@ApiStatic
	@ApiField
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static
	{
		// initial is the only keyword accepted, so any other identifier is left to the superclass
		// to handle.
		values.put("initial", CSSKeywords.INITIAL);
	}

	public DropInitialValueProperty()
	{
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialValueProperty.IsInheritedProperty")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public boolean isInherited()
	{
		return false;
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialValueProperty.PropertyName")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public String getPropertyName()
	{
		return "drop-initial-value";
	}

	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialValueProperty.PropertyType")
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	public PropertyType getPropertyType()
	{
		return PropertyType.DROP_INITIAL_VALUE;
	}

	/**
	 * The superclass parses the lexical unit first, so its own errors surface before the type
	 * check here. lex is handed to the exception so the error refers to the offending unit.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialValueProperty.CreateValue(Parser.ICSSLexicalUnit,CSSEngine)")
	@Override
	@ApiMethod
	@ApiMember
	public CSSValue createValue(CssLexicalUnit lex, CssEngine engine)
	{
		CSSValue result = super.createValue(lex, engine);
		// Primitive values are accepted only with type 23 or a unit whose low 16 bits are 1
		if (result.getCSSValueType() == 1)
		{
			// The cast relies on value type 1 being carried only by primitive values.
			CSSPrimitiveValue pv = (CSSPrimitiveValue) result;
			// Type 23 returns at once, before the mask test. Example: type 0x10001 masks to 1 and
			// passes, while type 2 masks to 2 and throws.
			if (pv.getPrimitiveType() == 23)
			{
				return result;
			}
			else if ((pv.getPrimitiveType() & 0xFFFF) != 1)
			{
				throw createUnexpectedLexicalUnitException(lex);
			}
		}
		// Reached by primitives whose masked type is 1 and by every value whose CSS value type is
		// not 1, with no check on the latter.
		return result;

	}

	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialValueProperty.GetDefaultValue()")
	@Override
	@ApiMethod
	@ApiMember
	public CSSValue getDefaultValue()
	{
		// The default matches the single keyword in the map.
		return CSSKeywords.INITIAL;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialValueProperty.GetIdentifiers()")
	@Override
	@ApiMethod
	@ApiMember
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		// Returns the shared static map itself, not a copy.
		return values;
	}

}
