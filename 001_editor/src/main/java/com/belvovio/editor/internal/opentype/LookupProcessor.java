/*
 * Runs a lookup's subtable rules over a glyph run. Subclasses fill subtables in initialize, which
 * either match overload calls on first use. Both overloads walk positions and call apply, which
 * tries the rules in order until one succeeds. A rule that succeeds must move the shared position
 * itself, because the loops advance it only after a failure and would otherwise test the same
 * position again.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class LookupProcessor implements GlyphMatcher {
    public LookupProcessor(LookupTable owner, int index) {
        this.owner = owner;
        lookupIndex = index;
    }

    protected LookupTable owner;
    protected int lookupIndex;
    protected ContextRule[] subtables;

    protected abstract void initialize();

    @Override
    public boolean match(BidiRun sequence, int[] index, int end) {
        if (subtables == null) {
            initialize();
        }

        boolean matched = false;

        // end is clipped to the run length, so passing a larger value simply scans to the end of
        // the run.
        if (end > sequence.getCount()) {
            end = sequence.getCount();
        }

        while (index[0] < end) {
            if (apply(sequence, index)) {
                matched = true;
            } else {
                index[0]++;
            }
        }

        return matched;
    }


    @Override
    public boolean match(BidiRun sequence) {
        if (subtables == null) {
            initialize();
        }

        boolean matched = false;

        int[] pos = {sequence.getStartIndex()};

        while (sequence.isInRange(pos[0])) {
            if (apply(sequence, pos)) {
                matched = true;
            } else {
                // After a failure, the run decides how far the position moves.
                sequence.advance(pos);
            }
        }

        return matched;
    }


    @Override
    public boolean apply(BidiRun sequence, int[] pos) {
        // A disallowed glyph fails before any rule is tried.
        if (!isGlyphAllowed(sequence, pos[0])) {
            return false;
        }

        // The count comes from the owner's subtable list, so subtables must hold at least that
        // many entries.
        for (int i = 0; i < owner.getSubtables().size(); i++) {
            if (subtables[i].apply(sequence, pos)) {
                return true;
            }
        }
        return false;
    }


    private boolean isGlyphAllowed(BidiRun sequence, int pos) {
        if (sequence.getResolver() != null) {
            if (StringHelper.isEqual(sequence.getResolver().getName(), "rphf")) {
                // For rphf, a glyph whose position value has bit 0x4 set is refused; for example,
                // 0x5 is refused and 0x1 is allowed.
                if ((~(sequence.getItem(pos).getPosition()) & 0x4) == 0) {
                    return false;
                }
            } else {
                // For each listed feature whose tag matches the resolver name, every bit of its
                // length mask must be set in the glyph's position value. For example, mask 0x6
                // passes with position 0x7 and fails with 0x5. With no resolver, every glyph is
                // allowed.
                for (TableRecord feature : OpenTypeFeatures.FEATURES) {
                    if (StringHelper.isEqual(sequence.getResolver().getName(), feature.tag)) {
                        if ((sequence.getItem(pos).getPosition() & feature.length) != feature.length) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
