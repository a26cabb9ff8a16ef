/*
 * Expands the border-width shorthand into its four per-side longhands. setValues flattens the
 * parsed value chain into a list and pads it to four entries by the usual box rule. It rejects
 * extra values, then passes each entry to the property handler under its side's name with the same
 * importance flag. The shorthand is not inherited, and its name and type identify it to the
 * engine.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderWidthProperty")
@ApiType
public class BorderWidthProperty extends ShorthandProperty {
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderWidthProperty.IsInheritedProperty")
	public boolean isInherited() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderWidthProperty.PropertyName")
	public String getPropertyName() {
		return "border-width";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderWidthProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.BORDER_WIDTH;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderWidthProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
	public void setValues(CssEngine cssEngine, PropertyHandler propertyHandler, CssLexicalUnit lexicalUnit, boolean important) {
		// toList turns the linked chain of lexical units into an indexable list, so the padding
		// below can copy entries by position.
		IGenericList list = LexicalUnits.toList(lexicalUnit);

		// Fill up to four values (top, right, bottom, left) as for CSS box shorthands
		switch (list.size()) {
			// One value, such as "thin", is copied three times, so all four sides become thin.
			case 1:
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(0));
				break;
			// Two values, such as "1px 3px", become 1px 3px 1px 3px: bottom copies top and left
			// copies right.
			case 2:
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(1));
				break;
			// Three values, such as "1px 2px 3px", get left copied from right, giving 1px 2px 3px
			// 2px.
			case 3:
				list.addItem(list.get_Item(1));
				break;
		}

		// Padding always ends at exactly four entries, so only input that started with five or
		// more values reaches the throw, and the error names the fifth unit.
		if (list.size() > 4) {
			throw createUnexpectedLexicalUnitException((CssLexicalUnit) list.get_Item(4));
		}

		// Entries are read in top, right, bottom, left order to match the padding above, and each
		// longhand takes the shorthand's important flag.
		propertyHandler.setProperty("border-top-width", (CssLexicalUnit) list.get_Item(0), important);
		propertyHandler.setProperty("border-right-width", (CssLexicalUnit) list.get_Item(1), important);
		propertyHandler.setProperty("border-bottom-width", (CssLexicalUnit) list.get_Item(2), important);
		propertyHandler.setProperty("border-left-width", (CssLexicalUnit) list.get_Item(3), important);
	}
}
