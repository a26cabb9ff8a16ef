/*
 * Applies chained class-based context rules. The first glyph must be covered, and its input class
 * selects a chain rule. The rule's sequences are tried in order against the input, backtrack and
 * lookahead classes. The first full match hands its class count and lookup ranges to the inherited
 * applyLookups, which runs the nested lookups and moves the cursor.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Applies chained context rules with backtrack, input and lookahead classes
*/
class LigatureSubstitution extends ContextualLookup
{
    private ChainContextFormat2 ligatureContext;

    LigatureSubstitution(ChainContextFormat2 ligatureContext, OpenTypeTable subtableSet, int lookupIndex, BuildContext nestedLookups)
    {
        super(subtableSet, lookupIndex, nestedLookups);
        this.ligatureContext = ligatureContext;

    }

    @Override
    public boolean apply(GlyphString glyphs, int[] cursor)
    {
        // An uncovered first glyph returns false without touching the glyphs or the cursor.
        if(ligatureContext.getCoverage().indexOf(glyphs.getGlyph(cursor[0]).getGlyphId())==-1) return false;

        // The input class definition alone classifies the first glyph; the backtrack and lookahead
        // definitions are used only for the surrounding glyphs.
        int glyphClass = ligatureContext.getInputClasses().getGlyphClass( glyphs.getGlyph(cursor[0]).getGlyphId());

        ClassSequenceTable ligature = findLigature(glyphs, cursor[0], glyphClass);

        if (ligature == null)
            return false;

        if (0 != 0)
            return false;


        return applyLookups(glyphs, cursor, ligature.getClassCount(), ligature.getRanges());
    }

    protected ClassSequenceTable findLigature(GlyphString glyphs, int index, int classIndex)
    {
        ChainRule chainRule = ligatureContext.getRule(classIndex);
        if (chainRule == null) return null;

        // For each sequence: input is matched forward from index+1, backtrack is matched backward
        // from index-1, and lookahead is matched forward from index+classCount. Example: index 5
        // and class count 3 check input from 6, backtrack from 4 downward, and lookahead from 8.
        for (ClassSequenceTable ligature : chainRule.getSequences())
            if (matchesWithClass(glyphs, index + 1, ligature.getInputSequence(), ligatureContext.getInputClasses(), true))
                if (matchesWithClass(glyphs, index - 1, ligature.getBacktrackSequence(), ligatureContext.getBacktrackClasses(), false))
                    if (matchesWithClass(glyphs, index + ligature.getClassCount(), ligature.getCoverageIndices(), ligatureContext.getLookaheadClasses(), true))
                        return ligature;

        return null;
    }

    /// <summary>
    /// Match glyph components with <paramref name="ligature"/> components
    /// </summary>
    /// <param name="glyphs"><see cref="GlyphString"/> to analyze</param>
    /// <param name="cursor">Position with index of first component from <paramref name="ligature"/> in <paramref name="glyphs"/>.
    /// The <paramref name="cursor"/> position is moved past the processed items in <paramref name="glyphs"/></param>
    /// <param name="ligature">detail <see cref="ClassSequenceTable"/> to check</param>
    /// <returns>always true</returns>
    private boolean matchComponents(GlyphString glyphs, int[] cursor, ClassSequenceTable ligature)
    {
        int pos = 0;
        int recordIndex =
            (ligature.getRangeCount() > 0 ?
            0
            : ligature.getRangeCount());

        while ((pos < ligature.getClassCount()) && (cursor[0] < glyphs.getCount()))
        {
            //Skip all filtered glyphs
            while (OpenTypeUtils.shouldSkipGlyph(glyphs.getGlyph(cursor[0]).getGlyphId(), glyphs.getFont().getFontTables().getGlyphClassDef(), matchFilter, matchFilter.getLookupFlag()))
            {
                cursor[0]++;
                if (cursor[0] == glyphs.getCount()) { return true; }
            }

            boolean applied = false;
            int startPos = cursor[0];
            // A range record fires only when its sequence index equals the current logical
            // position, and records are used in order, so they must be sorted by sequence index.
            if (recordIndex < ligature.getRangeCount() && pos == TypeHelper.convertToInt(ligature.getRange(recordIndex).getSequenceIndex(),8))
            {
                // The nested lookup may move the cursor by more than one glyph, bounded by cursor
                // plus class count.
                applied = subLookups.getLookup(lookupType, TypeHelper.castToInt(ligature.getRange(recordIndex).getLookupListIndex(),8))
                    .applyInRange(glyphs, cursor, cursor[0] + ligature.getClassCount());
                recordIndex++;
            }

            if (!applied)
            {
                cursor[0]++;
                // Without a substitution the cursor and the logical position each move one step.
                pos++;
            }
            else
            {
                // After a nested lookup, the logical position moves by as many glyphs as the
                // cursor moved. Example: the cursor goes from 7 to 9, so pos grows by 2.
                pos += (cursor[0] - startPos);
            }
        }

        return true;
    }

}
