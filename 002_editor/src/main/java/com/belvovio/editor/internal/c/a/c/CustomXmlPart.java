package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.spreadsheet.core.model.runtime.system.io.ByteStream;

/**
 * custom XML part, UserParts collection.
 */
public class CustomXmlPart {
    /**
     * Not read or written anywhere in this class.
     */
    boolean hasSchemaChanged;
    byte data[];
    byte schemaData[];
    private String itemId;
    private boolean idModified;

    CustomXmlPart() {
    }

     /**
     * Initializes a new instance of the <see cref="CustomXmlPart"/> class.
     * 
     * @param content
     *            The content.
     * @param schemaData
     *            The schema data.
     */
    CustomXmlPart(byte content[], byte schemaData[]) {
        this.data = content;
        this.schemaData = schemaData;
    }

    /**
     * Gets or sets the data.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte value[]) {
        data = value;
    }

    /**
     * Gets or sets the schema data.
     */
    public byte[] getSchemaData() {
        return schemaData;
    }

    public void setSchemaData(byte value[]) {
        schemaData = value;
    }

    /**
     * Returns the unique ID of this part.
     * 
     * @type string
     */
    public String getID() {
        // The ID is read lazily from the schema only while no ID has been set through setID; once
        // an ID was changed, a null ID stays null instead of being re-read.
        if (itemId == null && !idModified) {
            parseItemId();
        }

        return itemId;
    }

    /**
     * Sets the unique ID of this part.
     * 
     * @param value
     *            the unique ID value.
     * @type string
     */
    public void setID(String value) {
        // The flag records whether this call changed the ID (null-safe comparison);
        // updateSchemaData rewrites the schema only while it is set.
        idModified = !StringUtil.equalsNullSafe(value, itemId);
        itemId = value;
    }

    /**
     * Parses the name of the item ID from the schema stream.
     */
    private void parseItemId() {
        // Any failure while reading is swallowed and leaves itemId null, so getID returns null and
        // tries again on its next call.
        try {
            if (schemaData == null) {
                return;
            }

            ByteStream istream = new ByteStream(schemaData);
            try {
                RelationshipReader reader = new RelationshipReader(istream);
                // Only the first element is examined; the ID is taken only when that element is
                // named datastoreItem.
                reader.moveNext();
                if ("datastoreItem".equals(reader.getName())) {
                    String itemSaved = reader.getAttribute("itemID", null);
                    // Example: "{ab}" (length 4) gives substring(1, 3) = "ab".
                    if (!StringUtil.isNullOrEmpty(itemSaved)) {
                        // strip the enclosing braces
                        itemId = itemSaved.substring(1,
                                1 + (itemSaved.length() - 2));
                    }
                }
            } finally {
                if (istream != null) {
                    istream.close();
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Updates the item ID in the schema stream.
     * 
     * @throws Exception
     */
    void updateSchemaData() throws Exception {
        // Nothing to rewrite when there is no schema or the ID was not changed.
        if (schemaData == null || !idModified) {
            return;
        }

        ByteStream schemaStream = new ByteStream(schemaData);
        try {
            XmlDocument doc = new XmlDocument();
            doc.load(schemaStream);
            XmlAttribute attr = doc.getRoot().getAttributes().getItem("itemID",
                    null);
            if (attr != null) {
                // Restores the braces that parseItemId strips; a root without itemID is still
                // re-serialized unchanged.
                attr.value = "{" + itemId + "}";
            }

            ByteStream ostream = new ByteStream();
            doc.save(ostream, true);
            schemaData = ostream.toByteArray();
            ostream.close();
        } finally {
            if (schemaStream != null) {
                schemaStream.close();
            }
        }
    }

    /**
     * Copies from.
     * 
     * @param customXmlPart
     *            The custom XML part.
     */
    void copyFrom(CustomXmlPart customXmlPart) {
        // Byte arrays are copied into new arrays; a null source array leaves this part's array as
        // it was. The ID and flags are not copied, so the copy reads its ID from its own schema.
        if (customXmlPart.data != null) {
            data = new byte[customXmlPart.data.length];
            System.arraycopy(customXmlPart.data, 0, data, 0, data.length);
        }

        if (customXmlPart.schemaData != null) {
            schemaData = new byte[customXmlPart.schemaData.length];
            System.arraycopy(customXmlPart.schemaData, 0, schemaData, 0,
                    schemaData.length);
        }
    }
}
