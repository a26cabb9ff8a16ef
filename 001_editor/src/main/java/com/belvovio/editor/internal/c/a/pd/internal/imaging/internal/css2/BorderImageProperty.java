/*
 * Splits a border-image shorthand value into its five longhands. apply detaches the term chain and
 * walks it once. It sorts each term into a source, slice, width, outset or repeat list by its unit
 * type, its position and, for type-35 terms, which longhand registry knows the word. Then it
 * stores each list under its longhand name with the same important flag. Any term it cannot place
 * raises the createShortError exception before any list is stored, so a rejected value writes
 * nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

import java.util.Iterator;

public class BorderImageProperty extends ColorOperandResolver
{
	@Override
	public String getName()
	{
		return "border-image";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.BORDER_IMAGE;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public void apply(StyleResolver resolver, DeclarationBlock declarations, CssTerm2 value, boolean important)
	{
		// keyword registries of the longhand properties, used to classify identifiers
		KeywordMap<CssValue> sourceKeywords = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.BORDER_IMAGE_SOURCE)).getValueRegistry();
		// Each cast needs the resolver to return a descriptor of that type for the PropertyId;
		// otherwise a ClassCastException ends the call. Outset gets no registry because no word is
		// ever matched against it.
		KeywordMap<CssValue> sliceKeywords = ((LookupNumericResolver) resolver.getDescriptorByProperty(PropertyId.BORDER_IMAGE_SLICE)).getValueRegistry();
		KeywordMap<CssValue> widthKeywords = ((LookupNumericResolver) resolver.getDescriptorByProperty(PropertyId.BORDER_IMAGE_WIDTH)).getValueRegistry();
		KeywordMap<CssValue> repeatKeywords = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.BORDER_IMAGE_REPEAT)).getValueRegistry();
		
		ObjectList<CssTerm2> sourceTerms = new ObjectList<CssTerm2>();
		ObjectList<CssTerm2> sliceTerms = new ObjectList<CssTerm2>();
		ObjectList<CssTerm2> widthTerms = new ObjectList<CssTerm2>();
		ObjectList<CssTerm2> outsetTerms = new ObjectList<CssTerm2>();
		ObjectList<CssTerm2> repeatTerms = new ObjectList<CssTerm2>();

		// position of the current term, used to place numeric values
		int purpose = 1;
		// purpose rises once per loop pass, so a type-4 term and the term it consumes share one
		// position. Example: types 24, 13, 4, 15 put the 24 in source at 1, the 13 in slice at 2,
		// and the 15 in width at 3.
		for(Iterator<CssTerm2> iterator1 = CssTerm.detachChain(value).iterator(); iterator1.hasNext(); purpose++)
		{
			CssTerm2 item = (CssTerm2) iterator1.next();
			switch(item.getUnitType())
			{
				case 4:
				{
					// the term after this one is a border-image-width value
					if(!iterator1.hasNext()) throw this.createShortError(item.getUnitType());

					CssTerm2 nextTerm = (CssTerm2) iterator1.next();
					switch(nextTerm.getUnitType())
					{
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
							widthTerms.addItem(nextTerm);
							break;

						// Only types 13 to 23 may follow a type-4 term; anything else is rejected.
						default:
							throw this.createShortError(nextTerm.getUnitType());
					}

					break;
				}

				case 12:
					// A type-12 term is copied into all five lists, so every longhand receives it.
					sourceTerms.addItem(item);
					sliceTerms.addItem(item);
					widthTerms.addItem(item);
					outsetTerms.addItem(item);
					repeatTerms.addItem(item);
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
					// A numeric term at position 1, or at 5 and beyond, goes into no list and
					// raises no error.
					if(purpose == 2) sliceTerms.addItem(item);
					else if(purpose == 3) widthTerms.addItem(item);
					else if(purpose == 4) outsetTerms.addItem(item);
					break;

				case 24:
				// These two types always go to source, whatever their position.
				case 27:
					sourceTerms.addItem(item);
					break;

				case 35:
				{
					// Lowercasing makes the match case-insensitive as long as registry keys are
					// lowercase. Registries are tried in the order source, slice, width, repeat,
					// so a word known to two of them lands only in the earlier one.
					String identity = StringUtils.toLowerCase(item.getStringValue());
					if(sourceKeywords.get(identity) != null)
						sourceTerms.addItem(item);
					else
					{
						if(sliceKeywords.get(identity) != null)
							sliceTerms.addItem(item);
						else
						{
							if(widthKeywords.get(identity) != null)
								widthTerms.addItem(item);
							else
							{
								if(repeatKeywords.get(identity) != null)
									repeatTerms.addItem(item);
								else
									throw this.createShortError(item.getUnitType());
							}
						}
					}
					break;
				}

				default:
					throw this.createShortError(item.getUnitType());
			}
		}

		// All five longhands are set, including any whose list stayed empty.
		setNamedList(declarations, "border-image-source", sourceTerms, important);
		setNamedList(declarations, "border-image-slice", sliceTerms, important);
		setNamedList(declarations, "border-image-width", widthTerms, important);
		setNamedList(declarations, "border-image-outset", outsetTerms, important);
		setNamedList(declarations, "border-image-repeat", repeatTerms, important);
	}
}
