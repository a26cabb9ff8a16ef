/*
 * Parses voice-family as a list: the term chain is split into single terms, each term becomes a
 * CssValue by its unit type, and the values are wrapped in one CompositeValue. Known keywords map
 * to shared constants, other text is turned into a value by ColorFactory2, unit type 0 terms are
 * skipped, and unit type 12 replaces the whole list with IDENTITY. An unsupported unit type aborts
 * the parse with an error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

import java.util.Iterator;

/**
 * Implements voice-family property
 */
public class VoiceFamilyProperty extends CssValueParser
{
	/**
	 * List of keywords, recognized for the voice-family property
	 */
	private final static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	static
	{
		keywords.put("male", CssConstants.Values.KEYWORD_MALE);
		keywords.put("female", CssConstants.Values.KEYWORD_FEMALE);
		keywords.put("child", CssConstants.Values.KEYWORD_CHILD);
	}

	@Override
    public String getName()
    {
        return "voice-family";
    }

	@Override
    public PropertyId getDescriptor()
    {
        return PropertyId.VoiceFamily;
    }

	@Override
    public boolean isReference()
    {
        return true;
    }

	@Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        // Splits the linked term chain into a list so the loop can visit each term in order.
        final ItemList items = CssTerm.detachChain(term);
        ObjectList<CssValue> values = new ObjectList<CssValue>();
        Iterator iterator = items.iterator();
	   while (iterator.hasNext())
       {
           CssTerm2 current = (CssTerm2) iterator.next();
           switch (current.getUnitType())  {
               // Drops every value gathered so far and returns at once, so later terms are never
               // read; for example "male", then a type 12 term, gives a composite holding only
               // IDENTITY.
               case 12:
                   if (!values.isEmpty())
                   {
                       values.clear();
                   }
                   values.addItem(CssConstants.Values.IDENTITY);
                   return new CompositeValue(values);

               case 35:
               case 36:
                   // Known keywords first, otherwise a value built from the text
                   CssValue value = keywords.get(current.getStringValue());
                   // A term such as "narrator" has no keyword, so its text is passed to
                   // ColorFactory2 instead.
                   if (value == null)
                   {
                       value = ColorFactory2.fromString(current.getStringValue());
                   }
                   values.addItem(value);
                   break;

               // Adds nothing, so the resulting list can be shorter than the chain.
               case 0:
                   break;

               // One bad term fails the whole list; no partial composite is returned.
               default:
                   throw createShortError(current.getUnitType());
           }
       }
        // An empty chain, or one with only type 0 terms, yields an empty composite, the same shape
        // as the default.
        return new CompositeValue(values);
    }

	@Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }

	@Override
    public CssValue getDefault()
    {
        // Builds a new empty composite on every call rather than sharing one instance.
        return new CompositeValue();
    }
}
