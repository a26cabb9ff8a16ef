/*
 * Splits a font-variant shorthand value into six lists, one for each longhand, and passes each
 * list to setLonghandValues. Keyword routing depends on the engine: setValues asks it for the
 * value managers of the six longhand property types and reads their identifier maps. Those
 * managers must therefore be registered as IdentifierManager instances, or the casts fail.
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
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/// The implementation for the CSS font-variant property.
@ApiType
@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.FontVariantProperty")
public class FontVariantProperty extends ShorthandProperty
{

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.FontVariantProperty.IsInheritedProperty")
	public  boolean isInherited()
	{
		return true;
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.FontVariantProperty.PropertyName")
	public  String getPropertyName()
	{
		return "font-variant";
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.FontVariantProperty.PropertyType")
	public  PropertyType getPropertyType()
	{
		return PropertyType.FONT_VARIANT;
	}

	
	/**
	 * Walks the lexical units once. Units of the two shared types are copied to all six lists.
	 * Units of type 35 are lowercased and matched against the maps. Any other type raises the
	 * unexpected-unit exception before any longhand is set. All six longhands are then set in a
	 * fixed order with the same important flag, and a longhand whose list stayed empty still gets
	 * a call, with an empty list.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.FontVariantProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
	public  void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lexicalUnit, boolean important)
	{
		// The six maps are fetched once per call and reused for every unit in the loop below.
		IdentifierManager fontVariantAlternateManager = (IdentifierManager)engine.getValueManager(PropertyType.FONT_VARIANT_ALTERNATES);
		IdentifierMap alternateIdentifiers = fontVariantAlternateManager.getIdentifiers();
	
		IdentifierManager fontVariantCapsManager = (IdentifierManager)engine.getValueManager(PropertyType.FONT_VARIANT_CAPS);
		IdentifierMap capsIdentifiers = fontVariantCapsManager.getIdentifiers();
		
		IdentifierManager fontVariantEastAsianManager = (IdentifierManager)engine.getValueManager(PropertyType.FONT_VARIANT_EAST_ASIAN);
		IdentifierMap eastAsianIdentifiers = fontVariantEastAsianManager.getIdentifiers();
				
		IdentifierManager fontVariantLigaturesManager = (IdentifierManager)engine.getValueManager(PropertyType.FONT_VARIANT_LIGATURES);
		IdentifierMap ligaturesIdentifiers = fontVariantLigaturesManager.getIdentifiers();
		
		IdentifierManager fontVariantNumericManager = (IdentifierManager)engine.getValueManager(PropertyType.FONT_VARIANT_NUMERIC);
		IdentifierMap numericIdentifiers= fontVariantNumericManager.getIdentifiers();
		
		IdentifierManager fontVariamntPositionManager = (IdentifierManager)engine.getValueManager(PropertyType.FONT_VARIANT_POSITION);
		IdentifierMap positionIdentifiers = fontVariamntPositionManager.getIdentifiers();
								
		// One list per longhand; within each list, units keep the order in which they appear in
		// the source.
		List2 alternateUnits = new List2();
		List2 capsUnits = new List2();
		List2 eastAsianUnits = new List2();
		List2 ligaturesUnits = new List2();
		List2 numericUnits = new List2();
		List2 positionUnits = new List2();

		Iterator iterator = LexicalUnits.toList(lexicalUnit).iterator();
		
		try
		{
			// The loop ends only through the break once the iterator is exhausted, or through a
			// thrown exception. The continue for shared units skips the keyword matching below.
			do
			{ 
				if(!iterator.hasNext())
				{
					break;
				}
				
				CssLexicalUnit curr = (CssLexicalUnit)iterator.next();
				switch(curr.getLexicalUnitType())
				{
					// Units of these types apply to every longhand.
					case 12:
					case 51:
						alternateUnits.addItem(curr);
						capsUnits.addItem(curr);
						eastAsianUnits.addItem(curr);
						ligaturesUnits.addItem(curr);
						numericUnits.addItem(curr);
						positionUnits.addItem(curr);
						continue;
					// Type 35 leaves the switch and falls through to the keyword matching below.
					case 35:
						
					break;
					default:
						throw this.createUnexpectedUnitException(curr.getLexicalUnitType());
				}

				// Lowercasing lets mixed-case input such as "NORMAL" take the "normal" branch and
				// match the lowercase keys that the longhand classes register.
				String cValue = Strings.toLowerCase(curr.getStringValue());
				// "normal" is checked before any map, so it resets all six longhands at once. For
				// "font-variant: normal", each of the six lists holds the one newly created
				// "normal" identifier rather than the original unit.
				if( "normal".equals(cValue))
				{
					CssLexicalUnit ccValue = LexicalUnits.createIdentifier(null, "normal");
					alternateUnits.addItem(ccValue);
					capsUnits.addItem(ccValue);
					eastAsianUnits.addItem(ccValue);
					ligaturesUnits.addItem(ccValue);
					numericUnits.addItem(ccValue);
					positionUnits.addItem(ccValue);
				}
				else if(alternateIdentifiers.get(cValue) != null)
				{
					// The maps are tried in a fixed order: alternates, caps, east-asian,
					// ligatures, numeric, position. A keyword found in more than one map goes only
					// to the first of these, and the original unit is stored.
					alternateUnits.addItem(curr);
				}
				else if(capsIdentifiers.get(cValue) != null)
				{
					capsUnits.addItem(curr);
				}
				else if(eastAsianIdentifiers.get(cValue) != null)
				{
					eastAsianUnits.addItem(curr);
				}
				else if(ligaturesIdentifiers.get(cValue) != null)
				{
					ligaturesUnits.addItem(curr);
				}
				else if(numericIdentifiers.get(cValue) != null)
				{
					numericUnits.addItem(curr);
				}
				else
				{
					// A keyword found in none of the six maps aborts the whole declaration with
					// the unexpected-value exception, so no longhand is set.
					if(positionIdentifiers.get(cValue) == null)
					{
						throw this.createUnexpectedValueException(cValue);
					}

					positionUnits.addItem(curr);
				}
			}while(true);
		}
		finally
		{
			// Runs on normal exit and when an exception is thrown; the iterator is disposed only
			// if it implements Disposable.
			if(TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		// Reached only when every unit was accepted.
		this.setLonghandValues(handler, "font-variant-alternates", alternateUnits, important);
		this.setLonghandValues(handler, "font-variant-caps", capsUnits, important);
		this.setLonghandValues(handler, "font-variant-east-asian", eastAsianUnits, important);
		this.setLonghandValues(handler, "font-variant-ligatures", ligaturesUnits, important);
		this.setLonghandValues(handler, "font-variant-numeric", numericUnits, important);
		this.setLonghandValues(handler, "font-variant-position", positionUnits, important);
	}

}
