/*
 * Expands a border-left shorthand value into the border-left-color, border-left-style and
 * border-left-width longhands of a declaration block. apply borrows the keyword sets from the
 * resolver's border-top colour, style and width descriptors. It walks the term chain once and
 * sorts each term into every list it could fill. Any list left empty gets an initial identifier,
 * and the three lists are then written through setNamedList.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;

import java.util.Iterator;

public class BorderLeft extends ColorOperandResolver
{
	@Override
	public String getName()
	{
		return "border-left";
	}
	
	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.BORDER_LEFT;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}
	
	@Override
	public void apply(StyleResolver resolver, DeclarationBlock block,
	                  CssTerm2 value, boolean add)
	{
		// The casts require the resolver to hold a CssValueParser for top colour and style and a
		// LookupNumericResolver for top width; any other type throws ClassCastException.
		KeywordMap<CssValue> colorKeywords = ((CssValueParser)resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_COLOR)).getValueRegistry();
		KeywordMap<CssValue> stypeKeywords = ((CssValueParser)resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_STYLE)).getValueRegistry();
		KeywordMap<CssValue> widthKeywords = ((LookupNumericResolver)resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_WIDTH)).getValueRegistry();
		
		// A term may land in more than one list, so the lists do not partition the input; each
		// keeps chain order.
		ObjectList<CssTerm2> colors = new ObjectList<CssTerm2>();
		ObjectList<CssTerm2> styles = new ObjectList<CssTerm2>();
		ObjectList<CssTerm2> widths = new ObjectList<CssTerm2>();
		
		// Sort each term into the colour, style and width lists it may belong to
		Iterator<CssTerm2> enumerator = CssTerm.detachChain(value).iterator();
		while (enumerator.hasNext())
		{
			CssTerm2 item = enumerator.next();
			// Types 27 and 13 to 23 go to one list by type alone, type 12 goes to all three lists,
			// and type 35 is matched by normalized text. Any other type is dropped.
			switch (item.getTermType())
			{
				case 27:
					colors.addItem(item);
					break;
					
				case 12:
					colors.addItem(item);
					styles.addItem(item);
					widths.addItem(item);
					break;
					
				case 35:
					// Example: a type 35 term whose text is found in the colour and width maps is
					// added to both lists; if nothing fills styles, that list later gets initial.
					String key = StringUtils.normalize(item.getText());
					
					if (colorKeywords.get(key) != null)
						colors.addItem(item);
					
					if (stypeKeywords.get(key) != null)
						styles.addItem(item);
					
					if (widthKeywords.get(key) != null)
						widths.addItem(item);
					
					break;
					
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					widths.addItem(item);
					break;
			}
		}
		
		// Padding means every call writes all three longhands, so a value with no width term still
		// sets border-left-width to initial.
		if (colors.isEmpty())
			colors.addItem(CssTerm.createIdent(null, "initial"));
		
		if (styles.isEmpty())
			styles.addItem(CssTerm.createIdent(null, "initial"));
		
		if (widths.isEmpty())
			widths.addItem(CssTerm.createIdent(null, "initial"));
		
		setNamedList(block, "border-left-color", colors, add);
		setNamedList(block, "border-left-style", styles, add);
		setNamedList(block, "border-left-width", widths, add);
	}
}
