/*
 * Expands the CSS padding shorthand into its four longhands. setValues flattens the lexical unit
 * chain into a list and pads it to four entries by copying earlier ones. It rejects a fifth entry,
 * then passes entries 0 to 3 to the handler as padding-top, right, bottom and left, all with the
 * same important flag.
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
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.PaddingProperty")
@ApiType
public class PaddingProperty extends ShorthandProperty
{
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PaddingProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PaddingProperty.PropertyName")
	public String getPropertyName()
	{
		return "padding";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PaddingProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.LENGTH_OR_PERCENTAGE;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PaddingProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
	public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit parser, boolean important)
	{
		IGenericList<CssLexicalUnit> list = LexicalUnits.toList(parser);
		// Expand one to three values into top, right, bottom and left
		switch (list.size() + 1)
		{
			case 5:
				break;
			case 4:
				// With three values the right value is copied as the left, giving top, right,
				// bottom, right.
				list.addItem(list.get_Item(1));
				break;
			case 3:
				// Two values such as "1px 2px" become 1px 2px 1px 2px, so bottom repeats top and
				// left repeats right.
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(1));
				break;
			case 2:
				// A single value such as "3px" is copied three times, so all four sides get 3px.
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(0));
				break;
		}
		// A list longer than four can only come from the switch leaving it untouched, and the
		// fifth unit is reported as the unexpected one.
		if (list.size() > 4)
		{
			throw createUnexpectedLexicalUnitException(list.get_Item(4));
		}
		handler.setPropertyValue("padding-top", list.get_Item(0), important);
		handler.setPropertyValue("padding-right", list.get_Item(1), important);
		handler.setPropertyValue("padding-bottom", list.get_Item(2), important);
		handler.setPropertyValue("padding-left", list.get_Item(3), important);
	}
}
