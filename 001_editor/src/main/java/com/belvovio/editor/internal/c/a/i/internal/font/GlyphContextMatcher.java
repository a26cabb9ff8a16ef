package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.ported.runtime.internal.conversion.TypeHelper;

abstract class GlyphContextMatcher implements GlyphMatcher
{
    protected OpenTypeTable lookup;
    protected GlyphApplier[] rules; /* rules, one for each subtable */
    protected int lookupIndex;

    GlyphContextMatcher(OpenTypeTable lookup, int lookupIndex)
    {
        this.lookup = lookup;
        this.lookupIndex = lookupIndex;
    }

    protected abstract void buildRules();
    /**
     * Match the specified position, and all following positions,
     * until position >= endPosition.
     *
     * @param pGS        - glyph string to match
     * @param position   - position to start matching
     * @param endPosition - position to end at (not inclusive)
     * @return Returns true
     * if a match was found
     * and false otherwise.
     */
    @Override
    public boolean matchUpTo(GlyphString pGS, int[] position, int endPosition)
    {
        if (rules == null)
            buildRules();

        boolean found = false;

        //endPosition should never be > pGS.getCount(), but to be sure...
        if (endPosition > pGS.getCount())
            endPosition = pGS.getCount();

        while (position[0] < endPosition)
        {
            if (matchAt(pGS, position))
                found = true;
            else
                position[0]++;
        }

        return found;
    }

    /**
      Matches the starting point, and all following points, until
      position >= pGS.getCount().

      @param pGS glyph string to match
      @return true
        if a match was found. false
        otherwise.

      @see #matchUpTo
    */
    @Override
    public boolean matchAny(GlyphString pGS)
    {
        if (rules == null)
            buildRules();

        int i = 0;
        boolean found = false;

        while (i < pGS.getCount())
        {
            int[] i_ref = {i};
            boolean match = matchAt(pGS, i_ref);
            i = i_ref[0];
            if (match)
                found = true;
            else
                i++;
        }

        return found;
    }

    /**
     * Match the specified position.
     *
     * @param pGS     - glyph string to match
     * @param position - position to start matching
     * @return Returns true
     * if a match was found.
     * Returns false
     * otherwise.
     */
    @Override
    public boolean matchAt(GlyphString pGS, int[] position)
    {
        // inside the rphf lookup, glyphs that carry class flag 4 are not matched
        if (pGS.getLookup() != null && StringHelper.equalsIgnoreCase(pGS.getLookup().getTag(), "rphf"))
        {
            if ((~pGS.getGlyph(position[0]).getClassFlags() & TypeHelper.toMask(4L, 10)) == 0L)
                return false;
        }

        if (isExcludedGlyph(pGS.getGlyph(position[0]).getGlyphId(), pGS))
            return false;

        for (int i = 0; i < lookup.getSubtables().size(); i++)
        {
            if (rules[i].apply(pGS, position))
                return true;
        }

        return false;
    }

    protected boolean isExcludedGlyph(CoverageTable glyphId, GlyphString pGS)
    {
        switch (GdefTable.toGlyphClass(pGS.getFont().getFontProgram().getGdef().getGlyphClassDef().getClassOf(glyphId)))
        {
            case GdefTable.GlyphClass.BASE:
                if (lookup.getHeader().ignoresBaseGlyphs())
                    return true;
                break;

            case GdefTable.GlyphClass.LIGATURE:
                if (lookup.getHeader().ignoresLigatureGlyphs())
                    return true;
                break;

            case GdefTable.GlyphClass.MARK:
                return OpenTypeUtils.shouldSkipGlyph(glyphId, pGS.getFont().getFontProgram().getGdef(), lookup, lookup.getHeader());

            default:
                return false;
        }

        return false;
    }
}
