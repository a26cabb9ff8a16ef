/*
 * Matches a list of CSS values against the -aw-border shorthand by reading the four per-side style
 * properties and then the four per-side width properties. It also folds four equal
 * -aw-border-top/right/bottom/left declarations back into one -aw-border entry. matchPattern
 * passes one shared working CssSource through matchGroup twice, and each call removes the items it
 * consumes, so the width group only sees what the style group left. The match counts only when
 * every item is consumed. getChildren lists the eight per-side properties the shorthand covers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

/**
 * Resolves the "-aw-border" shorthand from the -aw-border-{top,right,bottom,left}-style
 * and -aw-border-{top,right,bottom,left}-width properties.
 */
final class BorderShorthandResolver extends StyleResolver4 {

    /**
     * Built lazily by getChildren and reused on later calls.
     */
    private LookupResult[] children;

    BorderShorthandResolver() {
        super("-aw-border", false);
    }

    /**
     * Collapses the four -aw-border side entries into one -aw-border entry only when all four
     * exist, carry equal values and share the same important flag; otherwise destination is left
     * as it is. The side entries are removed before the shorthand is added, so only the shorthand
     * remains, wrapping a LinearGradient built from the top value.
     */
    @Override
    final void mergeMatched(NamedStyleList destination) {
        StyleDeclaration topItem = destination.find("-aw-border-top");
        StyleDeclaration rightItem = destination.find("-aw-border-right");
        StyleDeclaration bottomItem = destination.find("-aw-border-bottom");
        StyleDeclaration leftItem = destination.find("-aw-border-left");
        if (topItem != null && rightItem != null && bottomItem != null && leftItem != null) {
            if (topItem.getValue().equalsValue(rightItem.getValue()) &&
                topItem.getValue().equalsValue(bottomItem.getValue()) &&
                topItem.getValue().equalsValue(leftItem.getValue())) {
                boolean isImportant = topItem.isImportant();
                if (isImportant == rightItem.isImportant() && isImportant == bottomItem.isImportant() && isImportant == leftItem.isImportant()) {
                    topItem.getValue();
                    rightItem.getValue();
                    bottomItem.getValue();
                    leftItem.getValue();
                    destination.remove(topItem.getName());
                    destination.remove(rightItem.getName());
                    destination.remove(bottomItem.getName());
                    destination.remove(leftItem.getName());
                    destination.addOrReplace(new NamedPart(this.getName(), new LinearGradient((LinearGradient) topItem.getValue()), topItem.isImportant()));
                }
            }
        }
    }

    /**
     * Returns null for empty input or when any item is left after both groups; otherwise a
     * snapshot of every matched side property. Example: for three items where the style group
     * consumes two and the width group one, remaining ends empty and the result holds both groups'
     * properties.
     */
    @Override
    protected final StyleProperties4 matchPattern(CssSource source, boolean cssOnly, boolean strictMatch) {
        if (source.getCount() == 0) {
            return null;
        }

        NamedStyleList result = new NamedStyleList();

        // All consumption happens on this working source, which both matchGroup calls below share.
        CssSource remaining = new CssSource(source);

        // Match top/right/bottom/left border style group
        StyleProperties4 flags = BorderShorthandResolver.matchGroup(
            KeywordRegistry.lookupTyped("-aw-border-top-style"),
            KeywordRegistry.lookupTyped("-aw-border-right-style"),
            KeywordRegistry.lookupTyped("-aw-border-bottom-style"),
            KeywordRegistry.lookupTyped("-aw-border-left-style"),
            remaining,
            cssOnly,
            strictMatch
        );
        if (flags.getCount() != 0) {
            result.addOrReplaceAll(flags);
        }

        // Match top/right/bottom/left border width group
        StyleProperties4 widthFlags = BorderShorthandResolver.matchGroup(
            KeywordRegistry.lookupTyped("-aw-border-top-width"),
            KeywordRegistry.lookupTyped("-aw-border-right-width"),
            KeywordRegistry.lookupTyped("-aw-border-bottom-width"),
            KeywordRegistry.lookupTyped("-aw-border-left-width"),
            remaining,
            cssOnly,
            strictMatch
        );
        if (widthFlags.getCount() != 0) {
            result.addOrReplaceAll(widthFlags);
        }

        // All properties must be matched
        if (remaining.getCount() == 0) {
            return result.snapshot();
        } else {
            return null;
        }
    }

    /**
     * Matches a group of 4 border properties, consuming matched items from source.
     */
    private static StyleProperties4 matchGroup(FormulaFunction npStart, FormulaFunction npEnd, FormulaFunction npTop,
        FormulaFunction npBottom, CssSource source, boolean cssOnly, boolean strictMatch) {
        NamedStyleList collected = new NamedStyleList();

        int index = 0;
        // Scans from the left for the first position where npStart's evaluate matches; positions
        // it cannot match are stepped over, not consumed.
        while (index < source.getCount()) {
            RefInt consumed = new RefInt(0);
            StyleDeclaration startItem = npStart.evaluate(source, index, cssOnly, strictMatch, consumed);
            int consumedCount = consumed.get();

            if (startItem == null) {
                index++;
            } else {
                // Consume matched declarations
                CssSource matchedSource = new CssSource();
                // Removing at the same index each time pulls out consumedCount consecutive items
                // starting at index, in order; e.g. consumed 2 at index 1 moves items 1 and 2 into
                // matchedSource.
                while (consumedCount != 0) {
                    matchedSource.add(source.get(index));
                    source.removeAt(index);
                    consumedCount--;
                }

                // Add the matched start and compute other group members
                collected.addOrReplace(startItem);
                // The other three properties are built only from the consumed items, so they
                // follow the one match; only the first match in the source is used, and the method
                // returns right after.
                FormulaFunction[] others = new FormulaFunction[] {
                    npEnd, npTop, npBottom
                };
                for (int i = 0; i < others.length; i++) {
                    collected.addOrReplaceAll(others[i].build(matchedSource, cssOnly, strictMatch));
                }

                return collected.snapshot();
            }
        }

        // Nothing matched: add each property's own result, if any
        FormulaFunction[] all = new FormulaFunction[] {
            npStart, npEnd, npTop, npBottom
        };
        // When no position matched, each of the four functions may still supply its own result
        // from createResult; source is left untouched in this case.
        for (int i = 0; i < all.length; i++) {
            StyleDeclaration value = all[i].createResult(cssOnly);
            if (value != null) {
                collected.addOrReplace(value);
            }
        }

        return collected.snapshot();
    }

    @Override
    protected final ItemSet buildFromMatches(StyleProperties4 matched) {
        return null;
    }

    /**
     * Style entries are flagged true and width entries false.
     */
    @Override
    protected final LookupResult[] getChildren() {
        if (this.children != null) {
            return this.children;
        }

        LookupResult[] result = new LookupResult[] {
            new LookupResult("-aw-border-top-style", true),
            new LookupResult("-aw-border-right-style", true),
            new LookupResult("-aw-border-bottom-style", true),
            new LookupResult("-aw-border-left-style", true),
            new LookupResult("-aw-border-top-width", false),
            new LookupResult("-aw-border-right-width", false),
            new LookupResult("-aw-border-bottom-width", false),
            new LookupResult("-aw-border-left-width", false)
        };

        this.children = result;
        return result;
    }
}
