/*
 * Expands the CSS pause shorthand into pause-before and pause-after. setValues flattens the
 * lexical units into a list, rejects a third unit and copies a lone value so both longhands get
 * it. Each longhand is then set through the inherited setLonghandValues helper with the caller's
 * important flag. The property itself is a non-inherited time type whose default is the zero
 * keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@ApiType
@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.PauseProperty")
public class PauseProperty extends ShorthandProperty
{
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PauseProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		// Returning false means pause values are not taken from the parent element when an element
		// leaves them unset.
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PauseProperty.PropertyName")
	public String getPropertyName()
	{
		return "pause";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PauseProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.TIME;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PauseProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		return CSSKeywords.ZERO;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PauseProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
	public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit parser, boolean important)
	{
		IGenericList<CssLexicalUnit> list = LexicalUnits.toList(parser);
		// More than two values throw with the third unit, so "1s 2s 3s" is rejected at 3s.
		if (list.size() > 2)
		{
			throw createUnexpectedLexicalUnitException(list.get_Item(2));
		}
		// A single value applies to both before and after
		if (list.size() == 1)
		{
			list.addItem(list.get_Item(0));
		}
		// After this point the list holds exactly two entries: "1s" becomes 1s 1s, and "1s 2s"
		// sets before to 1s and after to 2s.
		setLonghandValues(handler, "pause-before", list.get_Item(0), important);
		setLonghandValues(handler, "pause-after", list.get_Item(1), important);
	}
}
