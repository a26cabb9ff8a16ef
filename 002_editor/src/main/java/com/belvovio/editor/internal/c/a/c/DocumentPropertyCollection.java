/*
 * Base list of document properties looked up by name without regard to case. Searches run from the
 * last item to the first, so the newest match wins. Removing a property also removes one property
 * whose link key id equals its key id.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.StringUtils;
import com.belvovio.editor.internal.support.internal.ListUtil;

public abstract class DocumentPropertyCollection extends CollectionBase<DocumentProperty> {

    DocumentPropertyCollection() {
    }

    public DocumentProperty get(String name) {
        // A null or empty name throws with code 7 instead of returning null.
        if(!ArgumentChecker.hasText(name))
            throw new CellsException(7, "The argument cannot be null or empty string.");
        for(int i = getCount() - 1; i > -1; i--)
            if(StringUtils.equalsIgnoreCase(InnerList.get(i).getName(), name))
                return InnerList.get(i);

        return null;
    }

    @Override
    public DocumentProperty get(int index) {
        return InnerList.get(index);
    }

    /**
     * The new property is built with this collection as its owner and is then appended.
     */
    DocumentProperty addProperty(int linkId, int id, String name, Object value, boolean linkToContent) {
        DocumentProperty property = new DocumentProperty(this, linkId, id, name, value, linkToContent);
        insertProperty(property);
        return property;
    }

    void insertProperty(DocumentProperty property) {
        ListUtil.add(InnerList, property);
    }

    public boolean contains(String name) {
        return indexOf(name) != -1;
    }

    /**
     * Returns -1 when no property matches; for duplicate names the highest index is returned.
     */
    public int indexOf(String name) {
        for(int i = getCount() - 1; i > -1; i--)
            if(StringUtils.equalsIgnoreCase(InnerList.get(i).getName(), name))
                return i;

        return -1;
    }

    public void remove(String name) {
        ArgumentChecker.checkNotNull(name, "name");
        int index = indexOf(name);
        if(index != -1)
            removeAt(index);
    }

    @Override
    public void removeAt(int index) {
        // The key id is read before removal because the entry is gone afterwards.
        int keyId = get(index).getKeyId();
        super.removeAt(index);
        // Also remove the property linked to the removed one.
        for(int j = getCount() - 1; j > -1; j--) {
            DocumentProperty property = get(j);
            // Only the first linked property found scanning from the end is removed; indexes here
            // are already shifted by the earlier removal.
            if(property.isLinked() && property.getLinkKeyId() == keyId) {
                super.removeAt(j);
                break;
            }
        }
    }
}
