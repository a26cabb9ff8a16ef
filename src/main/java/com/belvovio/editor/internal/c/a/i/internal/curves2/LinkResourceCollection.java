/*
 * Data source collection whose entries all have source type 2. It has its own block id and a
 * signature that switches for versions above 1.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

public class LinkResourceCollection extends DataSourceCollection {
    public static final int LINKED_TYPE_ID = 0x6C6E6B45;

    public LinkResourceCollection() {
        super(null);
        setResourceType(2);
    }

    /**
     * Initializes a new instance of the LinkResourceCollection class.
     *
     * @param entries The entries.
     */
    public LinkResourceCollection(LinkDataSource[] entries) {
        super(entries);
        // If the first entry has a different type, setResourceType throws. validateEntries then
        // checks every remaining entry.
        setResourceType(2);

        validateEntries(entries);
    }

    @Override
    public int getId() {
        return LINKED_TYPE_ID;
    }

    public final ExternalFileLink getLinkEntry(int index) {
        return (ExternalFileLink) getEntries()[index];
    }

    @Override
    public int getSignature(int psdVersion) {
        // 8B64 for versions above 1
        return psdVersion > 1 ? 943863348 : getSignature();
    }

    @Override
    public LinkDataSource getEntryAt(int index) {
        return getLinkEntry(index);
    }
}
