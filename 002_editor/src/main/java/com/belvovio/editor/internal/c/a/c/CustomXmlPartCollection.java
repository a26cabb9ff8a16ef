package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.util.StringUtils;

/**
 * UserParts collection (custom XML parts).
 */
public class CustomXmlPartCollection extends CollectionBase<CustomXmlPart> {
    /**
     * Initializes a new instance of the <see cref="CustomXmlPartCollection"/>
     * class.
     */
    CustomXmlPartCollection() {
    }

    /**
     * Adds custom XML part.
     * 
     * @param content
     *            The content.
     * @param schemaData
     *            The schema data.
     * @return Returns the index of the added item.
     */
    public int add(byte content[], byte schemaData[]) {
        CustomXmlPart cp = new CustomXmlPart(content, schemaData);
        ListUtil.add(InnerList, cp);
        // The index of the appended item equals the size before adding.
        return InnerList.size() - 1;
    }

    /**
     * Adds the part.
     * 
     * @param cp
     *            The cp.
     * @return The added part index.
     */
    int addPart(CustomXmlPart cp) {
        ListUtil.add(InnerList, cp);
        return InnerList.size() - 1;
    }

    /**
     * Retrieves the <see cref="CustomXmlPart"/> element at a specified index.
     * 
     * @param index
     *            The zero-based index.
     * @return The <see cref="CustomXmlPart"/> element.
     */
    @Override
    public CustomXmlPart get(int index) {
        return InnerList.get(index);
    }

    /**
     * Returns the element with the specified unique ID.
     * 
     * @param itemID
     *            The item ID.
     * @return Returns the element with the specified unique ID.
     */
    public CustomXmlPart selectByID(String itemID) {
        for (CustomXmlPart part : this) {
            // Comparison ignores case, and getID may parse each part's schema on first use. The
            // first match wins; null when none matches.
            if (StringUtils.equalsIgnoreCase(part.getID(), itemID))
                return part;
        }

        return null;
    }

    /**
     * Copies all parts from the single parts collection to this collection.
     * 
     * @param source
     *            The source.
     */
    void addAllParts(CustomXmlPartCollection source) {
        for (CustomXmlPart part : source) {
            // Each part is copied into a new instance with its own byte arrays, so the two
            // collections share no data.
            CustomXmlPart destinationPart = new CustomXmlPart();
            destinationPart.copyFrom(part);
            ListUtil.add(InnerList, destinationPart);
        }
    }
}
