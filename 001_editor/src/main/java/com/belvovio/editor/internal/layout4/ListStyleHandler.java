/*
 * Resolves the list-style shorthand from its three longhands. getChildren names list-style-type,
 * list-style-image and list-style-position. buildFromMatches takes the first value of each matched
 * longhand and packs them in that order into one three-item collection, with null in any slot
 * whose longhand was not matched.
 */
package com.belvovio.editor.internal.layout4;

final class ListStyleHandler extends StyleResolver4
{
    /**
     * Built on the first getChildren call and returned on every later call, so callers share one
     * array.
     */
    private LookupResult[] properties;

    ListStyleHandler()
    {
        super("list-style", true);
    }

    @Override
    protected final ItemSet buildFromMatches(StyleProperties4 matches)
    {
        StyleDeclaration typeEntry, imageEntry, positionEntry;
        typeEntry = matches.getEntry("list-style-type");
        imageEntry = matches.getEntry("list-style-image");
        positionEntry = matches.getEntry("list-style-position");
        return new TripleItemCollection((typeEntry != null) ? typeEntry.getValue().first() : null,
            (imageEntry != null) ? imageEntry.getValue().first() : null,
            (positionEntry != null) ? positionEntry.getValue().first() : null);
    }

    @Override
    protected final LookupResult[] getChildren()
    {
        if (this.properties == null)
            this.properties =
                new LookupResult[] { new LookupResult("list-style-type", false),
                    new LookupResult("list-style-image", false),
                    new LookupResult("list-style-position", false) };
        return this.properties;
    }
}
