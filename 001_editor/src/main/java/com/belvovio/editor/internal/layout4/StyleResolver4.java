/*
 * At each position, tries the remaining child resolvers in order. The first match adds its
 * properties, is removed so that each child matches at most once, and moves the position on by the
 * parts it consumed. The result is null when no child matches at a position or nothing was
 * collected. Of the children left over, any visible one makes the whole match fail, and the rest
 * add defaults through findFirst.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

/**
 *  Matches the child resolvers, in any order, against consecutive parts of a CSS source.
 */
abstract class StyleResolver4 extends SequenceMatcher {
    protected StyleResolver4(String name, boolean flag) {
        super(name, flag);
    }

    @Override
    protected StyleProperties4 matchPattern(CssSource source, boolean strict, boolean lenient) {
        // An empty source never matches.
        if (source.getCount() == 0) return null;

        NamedStyleList styles = new NamedStyleList();
        // The children are copied so that removing matched resolvers does not change the children
        // list.
        ArrayList resolvers = com.belvovio.editor.internal.support.internal.ListUtil.copyOf(getChildren());
        int pos = 0;
        while (pos < source.getCount()) {
            boolean matched = false;
            for (int index = 0; index < resolvers.size() && !matched; index++) {
                LookupResult resolver = (LookupResult) resolvers.get(index);
                RefInt consumed = new RefInt(0);
                StyleProperties4 props = resolver.findNext(source, pos, strict, lenient, consumed);
                int step = consumed.get();
                if (props != null) {
                    matched = true;
                    styles.addOrReplaceAll(props);
                    resolvers.remove(index);
                    // For example, with three parts, one resolver consuming 2 and another
                    // consuming 1 brings pos to 3 and ends the loop.
                    pos += step;
                }
            }

            if (!matched) return null;
        }

        if (styles.getCount() == 0) return null;

        for (LookupResult resolver : (ArrayList<LookupResult>) resolvers) {
            LookupResult resolver1;
            // A visible resolver that matched nothing makes the whole match fail.
            if ((resolver1 = resolver).getVisible()) return null;

            StyleProperties4 props;
            if ((props = resolver1.findFirst(strict)) != null)
                styles.addOrReplaceAll(props);
        }

        return styles.snapshot();
    }
}
