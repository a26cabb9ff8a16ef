package com.belvovio.editor.internal.c.a.i.internal.curves2;

/**
 * The PSD 'lnk2' layer resource: the liFD (type 1) data sources of linked layers.
 */
public class Link2DataSourceCollection extends DataSourceCollection {
    /**
     * The resource key 'lnk2'.
     */
    public static final int TYPE_ID = 0x6C6E6B32;

    /**
     * A null array gives an empty collection; every entry must be a liFD data source.
     *
     * @param entries The entries.
     */
    public Link2DataSourceCollection(LinkDataSource[] entries) {
        super(entries);
        // Throws if the first entry has a type other than 1.
        setResourceType(1);

        // Every entry is checked against type 1 here, because the base constructor checks none.
        validateEntries(entries);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }
}
