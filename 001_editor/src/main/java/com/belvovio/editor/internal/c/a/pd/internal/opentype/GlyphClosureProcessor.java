/*
 * Makes a glyph subset closed under the font's substitutions before the inherited processing runs.
 * The default glyph is added first. Each glyph in the subset is then passed to the font's
 * collectSubstitutes, and every substitute not already present is gathered in a separate set and
 * merged in after the scan. Substitutes found this way are not scanned again in the same call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.Iterator;

class GlyphClosureProcessor extends FontTables
{
    /// <summary>
    /// Process glyphs closure.
    /// </summary>
    @Override
    public void process()
    {
        // The context must be a GlyphSubset and its font an EditableFont, or the casts throw
        // ClassCastException.
        GlyphSubset subset = (GlyphSubset)this.context;
        // Adding the default glyph before the scan lets its substitutes be collected too, and the
        // contains check keeps it from being added twice.
        if (!subset.getGlyphs().contains(GlyphKeys.getDefault()))
        {
            subset.getGlyphs().add(GlyphKeys.getDefault());
        }

        // tmpSubstitutes is reused for each glyph, while tmpClosure gathers new glyphs so that the
        // subset's set is not changed while its iterator is in use.
        GlyphKeySet tmpSubstitutes = new GlyphKeySet();
        GlyphKeySet tmpClosure = new GlyphKeySet();

        for (Iterator iterator = subset.getGlyphs().iterator(); iterator.hasNext();)
        {
            GlyphKey key = (GlyphKey)iterator.next();
            // Cleared for each key so that substitutes of an earlier glyph are not counted again
            // for this one.
            tmpSubstitutes.clear();

            ((EditableFont)subset.getFont()).collectSubstitutes(key, tmpSubstitutes);

            if (tmpSubstitutes.size() == 0)
            {
                continue;
            }

            for (Iterator substituteIterator = tmpSubstitutes.iterator(); substituteIterator.hasNext();)
            {
                GlyphKey substitute = (GlyphKey)substituteIterator.next();
                // The second check keeps tmpClosure free of duplicates when several glyphs share a
                // substitute.
                if (!subset.getGlyphs().contains(substitute) && !tmpClosure.contains(substitute))
                {
                    tmpClosure.add(substitute);
                }
            }
        }

        for (Iterator closureIterator = tmpClosure.iterator(); closureIterator.hasNext();)
        {
            GlyphKey key = (GlyphKey)closureIterator.next();
            if (!subset.getGlyphs().contains(key))
            {
                subset.getGlyphs().add(key);
            }
        }

        // Runs after the merge so the inherited processing sees the enlarged set.
        super.process();
    }
}
