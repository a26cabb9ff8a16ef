/*
 * Parses the CSS `font` shorthand into its six longhand declarations. matchPattern finds font-size
 * by scanning backwards, then reads an optional line-height and the required font-family after it.
 * The values before the size must be font-style, font-variant or font-weight in any order, each at
 * most once. Longhands that get no value receive defaults from their registry entries.
 * buildFromMatches turns a matched style back into a single instruction.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

final class FontCssParser extends SequenceMatcher
{
    private LookupResult[] properties;

    FontCssParser()
    {
        super("font", true);
    }

    @Override
    protected final ItemSet buildFromMatches(StyleProperties4 style)
    {
        StyleDeclaration fontStyle = style.getEntry("font-style");
        StyleDeclaration fontSize = style.getEntry("font-size");
        StyleDeclaration fontFamily = style.getEntry("font-family");
        StyleDeclaration fontVariant = style.getEntry("font-variant");
        StyleDeclaration fontWeight = style.getEntry("font-weight");
        StyleDeclaration lineHeight = style.getEntry("line-height");
        return new FieldInstruction((fontStyle != null) ? fontStyle.getValue().first() : null, (fontVariant != null) ? fontVariant.getValue().first() : null, (fontWeight != null) ? fontWeight.getValue().first() : null, fontSize.getValue().first(), (lineHeight != null) ? lineHeight.getValue().first() : null, fontFamily.getValue().first());
    }

    @Override
    protected final LookupResult[] getChildren()
    {
        // The array is built on the first call and cached per instance, so later calls return the
        // same array.
        if (properties != null)
            return properties;
        
        properties = new LookupResult[]{
            new LookupResult("font-style", false),
            new LookupResult("font-variant", false),
            new LookupResult("font-weight", false),
            new LookupResult("font-size", true),
            new LookupResult("line-height", false),
            new LookupResult("font-family", true)
        };

        return properties;
    }

    @Override
    protected final StyleProperties4 matchPattern(CssSource matches, boolean strict, boolean important)
    {
        // No values gives null. A single system-font keyword gives empty properties, and any other
        // single value goes on to normal parsing.
        if (matches.getCount() == 0)
        {
            return null;
        }
        else if (matches.getCount() == 1)
        {
            StyleProperties4 shorthand = tryGetFontShorthand(matches.get(0));
            if (shorthand != null)
                return shorthand;
        }
        
		CssSource remaining = new CssSource(matches);
        NamedStyleList result = new NamedStyleList();
        int consumed = 0;
        StyleDeclaration declaration = null;
        int sizeIndex = -1;

        // Find the font size scanning backwards, skipping values preceded by CssValue.UNSPECIFIED.
		for (int index = remaining.getCount() - 1; index >= 0; --index)
		{
			// A value right after CssValue.UNSPECIFIED, or one of value type 3, is never tried as
			// the size; the scan stops at the first index, from the end, where font-size
			// evaluates.
			if (index <= 0 || !remaining.get(index - 1).isEqualTo(CssValue.UNSPECIFIED))
			{
                if (remaining.get(index).getValueType() != 3)
                {
                    FormulaFunction function = KeywordRegistry.lookupTyped("font-size");
                    RefInt counter = new RefInt(consumed);
                    declaration = function.evaluate(remaining, index, strict, important, counter);
                    consumed = counter.get();

                    if (declaration != null)
                    {
                        result.add(declaration);
                        // The consumed values are removed at sizeIndex, so that index now holds
                        // the value after the size. Example: if 12pt at index 1 of [italic, 12pt,
                        // Arial] consumes one value, the list becomes [italic, Arial] and index 1
                        // is Arial.
                        sizeIndex = index;
                        int removed = 0;
                        while (removed < consumed)
                        {
                            remaining.removeAt(sizeIndex);
                            ++removed;
                        }
                        break;
                    }
                }
            }
        }

        // A size that was the last value leaves nothing for font-family, so the shorthand is
        // rejected.
        if ((declaration == null) || (sizeIndex > remaining.getCount() - 1))
            return null;

        FormulaFunction valueSet = KeywordRegistry.lookupTyped("line-height");

        // An UNSPECIFIED marker after the size is removed, and the value after it must parse as
        // line-height; without the marker, line-height takes its default.
        if (remaining.get(sizeIndex).isEqualTo(CssValue.UNSPECIFIED))
        {
            remaining.removeAt(sizeIndex);

            if (sizeIndex > remaining.getCount() - 1)
                return null;

            RefInt counter = new RefInt(consumed);
            declaration = valueSet.evaluate(remaining, sizeIndex, strict, important, counter);
            consumed = counter.get();

            if (declaration == null)
                return null;

            result.add(declaration);

            int idx = 0;
            while (idx < consumed)
            {
                remaining.removeAt(sizeIndex);
                ++idx;
            }
        }
        else
        {
            declaration = valueSet.createResult(strict);
            result.addOrReplace(declaration);
        }

        if (sizeIndex > remaining.getCount() - 1)
            return null;

        // font-family is read at the same index and must succeed; everything left after this lies
        // before the size.
        FormulaFunction valueSet2 = KeywordRegistry.lookupTyped("font-family");
        RefInt counter = new RefInt(consumed);
        declaration = valueSet2.evaluate(remaining, sizeIndex, strict, important, counter);
        int size = counter.get();

        if (declaration == null)
            return null;
        
		result.add(declaration);

        int index = 0;

        while (index < size)
        {
            remaining.removeAt(sizeIndex);
            ++index;
        }

        ArrayList<FormulaFunction> valueSets = new ArrayList<FormulaFunction>();      
        ListUtil.add(valueSets, KeywordRegistry.lookupTyped("font-style"));
        ListUtil.add(valueSets, KeywordRegistry.lookupTyped("font-variant"));
        ListUtil.add(valueSets, KeywordRegistry.lookupTyped("font-weight"));
        
        index = 0;

		// After each match the matched property is dropped from the candidates and the scan
		// restarts at the first remaining one. This lets style, variant and weight appear in any
		// order, each used at most once.
		while (index < valueSets.size() && remaining.getCount() != 0)
		{
			FormulaFunction optionalSet;

			optionalSet = (FormulaFunction)valueSets.get(index);
			counter.set(size);
			declaration = optionalSet.evaluate(remaining, 0, strict, important, counter);
			size = counter.get();

			if (declaration != null)
			{
				result.addOrReplace(declaration);
				valueSets.remove(index);

				int removed = 0;
				while (removed < size)
				{
					remaining.removeAt(0);
					++removed;
				}

				index = 0;
			}
			else
			{
				++index;
			}
		}

        // Any value that matched none of the optional properties rejects the whole shorthand.
        if (remaining.getCount() != 0)
        {
            return null;
        }
        else
        {
            index = 0;
            // Optional properties that got no value are filled with their defaults, replacing any
            // entry already present.
            while (index < valueSets.size())
            {
                FormulaFunction missingSet = (FormulaFunction)valueSets.get(index);
                result.addOrReplace(missingSet.createResult(strict));
                ++index;
            }

            return result.snapshot();
        }
    }

    private static StyleProperties4 tryGetFontShorthand(CssValue value)
    {
        // Only the six system-font keywords are recognised here; anything else returns null so the
        // caller parses normally.
        if (!(value.isEqualTo(CssValue.CAPTION) || value.isEqualTo(CssValue.ICON) || value.isEqualTo(CssValue.MENU) || value.isEqualTo(CssValue.MESSAGE_BOX) || value.isEqualTo(CssValue.SMALL_CAPTION) || value.isEqualTo(CssValue.STATUS_BAR)))
        {
            return null;
        }
        else
        {
            return StyleProperties4.empty;
        }
    }
    
}
