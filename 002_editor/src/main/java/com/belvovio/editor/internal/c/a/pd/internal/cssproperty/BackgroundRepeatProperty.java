/*
 * Defines the background-repeat CSS property: a non-inherited identifier property whose keywords
 * come from a static map of six entries. createValue turns the chain of lexical units into a
 * CSSValueList, and computeValue then normalises that list to a horizontal and vertical pair, so a
 * single keyword becomes two entries and a valid pair stays as it is. Lists of any other length,
 * and pairs that contain repeat-x or repeat-y, are reported to logInvalidValue with the original
 * CSS text. The default is a one-item list holding repeat, the same shape that parsing yields for
 * a single keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;

/**
 * * < summary >
 * * Represents the Background-repeat property. The Background-repeat property
 * * determines the way to render computed background-image value.
 * * < /summary >
 * * 

*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty")
@ApiType
public class BackgroundRepeatProperty extends IdentifierManager 
{
	/**
	 * Static and shared by every instance; the static block below fills it once, and
	 * getIdentifiers returns this same map object, not a separate one.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty.values")
	private static IdentifierMap<CSSValue> keywordValues = new IdentifierMap<CSSValue>(CSSValue.class);
	
	/**
	 * repeat-x and repeat-y name both axes at once and are expanded by computeValue, while the
	 * other four keywords apply to one axis and are doubled there.
	 */
	static
	{
		keywordValues.add("repeat", CSSKeywords.REPEAT);
		keywordValues.add("repeat-x", CSSKeywords.REPEAT_X);
		keywordValues.add("repeat-y", CSSKeywords.REPEAT_Y);
		keywordValues.add("space", CSSKeywords.SPACE);
		keywordValues.add("round", CSSKeywords.ROUND);
		keywordValues.add("no-repeat", CSSKeywords.NO_REPEAT);
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty.IsInheritedProperty")	
	public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty.PropertyName")	
	public String getPropertyName()
	{
		return "background-repeat";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty.PropertyType")	
	public PropertyType getPropertyType()
	{
		return PropertyType.IDENTIFIER;
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration style, CSSValue value, int childPosition)
	{
		// The cast requires value to be a CSSValueList, which both createValue and getDefaultValue
		// produce; vals is rebuilt below and wrapped in a new CSSValueList on return.
		List2<CSSValue> vals = new List2<CSSValue>((CSSValueList) value);
		if (vals.size() == 1)
		{
			// A single keyword expands to a horizontal and vertical pair.
			CSSValue rvalue = vals.get_Item(0);
			vals.clear();
			// The first entry is the horizontal axis and the second the vertical, so repeat-x
			// becomes repeat no-repeat and repeat-y becomes no-repeat repeat.
			if (CSSValue.op_Equality(rvalue, CSSKeywords.REPEAT_X))
			{
				vals.addItem(CSSKeywords.REPEAT);
				vals.addItem(CSSKeywords.NO_REPEAT);
			}
			else if (CSSValue.op_Equality(rvalue, CSSKeywords.REPEAT_Y))
			{
				vals.addItem(CSSKeywords.NO_REPEAT);
				vals.addItem(CSSKeywords.REPEAT);
			}
			else if (CSSValue.op_Equality(rvalue, CSSKeywords.REPEAT))
			{
				// The four single-axis keywords are repeated for the second axis, for example
				// round becomes round round.
				vals.addItem(CSSKeywords.REPEAT);
				vals.addItem(CSSKeywords.REPEAT);
			}
			else if (CSSValue.op_Equality(rvalue, CSSKeywords.NO_REPEAT))
			{
				vals.addItem(CSSKeywords.NO_REPEAT);
				vals.addItem(CSSKeywords.NO_REPEAT);
			}
			else if (CSSValue.op_Equality(rvalue, CSSKeywords.SPACE))
			{
				vals.addItem(CSSKeywords.SPACE);
				vals.addItem(CSSKeywords.SPACE);
			}
			else if (CSSValue.op_Equality(rvalue, CSSKeywords.ROUND))
			{
				vals.addItem(CSSKeywords.ROUND);
				vals.addItem(CSSKeywords.ROUND);
			}
		}
		else if (vals.size() == 2)
		{
			// repeat-x and repeat-y are only valid on their own.
			if ((CSSValue.op_Equality(vals.get_Item(0), CSSKeywords.REPEAT_X) || CSSValue.op_Equality(vals.get_Item(0), CSSKeywords.REPEAT_Y)) || CSSValue.op_Equality(vals.get_Item(1), CSSKeywords.REPEAT_X) || CSSValue.op_Equality(vals.get_Item(1), CSSKeywords.REPEAT_Y))
			{
				// The whole original text is logged, for example "repeat-x repeat", rather than
				// only the offending keyword.
				logInvalidValue(value.getCSSText());
			}
		}
		else 
		{
			 // Reached for three or more entries or for an empty list.
			 logInvalidValue(value.getCSSText());
		} 
		
		return new CSSValueList(vals);
	}	


	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine)
	{
		// The do-while reads lunit before any null test, so the first unit must be non-null; each
		// unit in the chain adds one entry, so "no-repeat repeat" yields a two-item list.
		CSSValueList vlist = new CSSValueList();
		do 
		{
			vlist.add(super.createValue(lunit, engine));
			lunit = lunit.getNextLexicalUnit();
		} while (lunit != null);
		
		return vlist;
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty.GetDefaultValue()")	
	public CSSValue getDefaultValue()
	{
		// Returned as a list rather than a bare keyword so that it passes the CSSValueList cast in
		// computeValue, which then expands it to repeat repeat.
		CSSValueList list = new CSSValueList();
		list.add(CSSKeywords.REPEAT);
		return list;
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundRepeatProperty.GetIdentifiers()")		
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		return keywordValues;
	}
    
}
