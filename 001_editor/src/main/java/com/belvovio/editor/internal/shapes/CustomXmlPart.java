package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;

/**
 * Represents a custom XML part in the document.
 */
public class CustomXmlPart {
    byte[] data;
    byte[] schemaData;
    private String id;
    private boolean idChanged;
    boolean dirty;

    /**
     * Create a new custom XML part
     */
    CustomXmlPart() {
    }

    /**
     * Create existing CustomXmlPart
     *
     * @param data       XML data
     * @param schemaData Schema data
     */
    CustomXmlPart(byte[] data, byte[] schemaData) {
        this.data = data;
        this.schemaData = schemaData;
    }

    /**
     * Gets the data of the custom XML part.
     *
     * @return Bytes of XML Data
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Sets the data of the custom XML part.
     *
     * @param value Bytes of XML Data.
     */
    public void setData(byte[] value) {
        data = value;
    }

    /**
     * Gets the schema data of the custom XML part.
     *
     * @return Bytes of Schema Data.
     */
    public byte[] getSchemaData() {
        return schemaData;
    }

    /**
     * Sets the schema data of the custom XML part.
     *
     * @param value Bytes of Schema Data
     */
    public void setSchemaData(byte[] value) {
        schemaData = value;
    }

    /**
     * Gets the unique ID of the custom XML part, as it appears in the schema data.
     */
    public String getID() {
        // The ID is parsed from the schema only while no ID has been set to a different value, so
        // a value from setID, even null, is not overwritten by parsing.
        if (id == null && !idChanged) {
            parseId();
        }
        return id;
    }

    /**
     * Sets the unique ID of the custom XML part, as it appears in the schema data.
     */
    public void setID(String value) {
        // The flag is recomputed on every call, so setting the current value again clears it;
        // applyId writes back only while it is set.
        idChanged = !StringHelper.areEqual(value, id);
        id = value;
    }

    // Parse ID from the SchemaData.
    private void parseId() {
        // Any failure while parsing is swallowed and leaves the ID null.
        try {
            // With no schema there is nothing to parse and the ID stays null.
            if (schemaData == null) {
                return;
            }
            ByteArrayOutput ms = new ByteArrayOutput(schemaData);
            try {
                XmlReader2 xr = new XmlReader2(ms);
                xr.moveToContent();
                if ("datastoreItem".equals(xr.getLocalName())) {
                    String itemID = xr.getAttribute("itemID", null);
                    if (!StringHelper.isNullOrEmpty(itemID)) {
                        // Drops the first and last character, e.g. "{ABC}" becomes "ABC"; applyId
                        // adds the braces back.
                        id = itemID.substring(1, 1 + (itemID.length() - 2));
                    }
                }
            }
            finally {
                if (ms != null) {
                    ms.close();
                }
            }
        }
        catch (Exception ex) {
        }
    }

    // Put back ID to the SchemaData.
    void applyId() throws Exception {
        // The schema bytes are rewritten only after setID changed the ID; otherwise they stay as
        // loaded.
        if (schemaData == null || !idChanged) {
            return;
        }
        ByteArrayOutput inMS = new ByteArrayOutput(schemaData);
        try {
            RecordWriter2 rw = new RecordWriter2();
            rw.load(inMS);

            TextToken itemId = rw.getDefaultNode().getDocumentElement().findAttribute("itemID", null);
            // Written with braces to match what parseId strips; without an itemID attribute the
            // schema is still re-serialized unchanged.
            if (itemId != null)
                itemId.value = "{" + id + "}";

            ByteArrayOutput outMS = new ByteArrayOutput();
            rw.save(outMS, true);
            schemaData = outMS.toByteArray();
            outMS.close();
        }
        finally {
            if (inMS != null) {
                inMS.close();
            }
        }
    }

    // Copy data from source CustomXmlPart to this.
    void copyFrom(CustomXmlPart src) {
        // Arrays are copied, not shared; a null source array leaves this part's array as it was.
        // id and idChanged are not copied.
        if (src.data != null) {
            data = new byte[src.data.length];
            System.arraycopy(src.data, 0, data, 0, data.length);
        }
        if (src.schemaData != null) {
            schemaData = new byte[src.schemaData.length];
            System.arraycopy(src.schemaData, 0, schemaData, 0, schemaData.length);
        }
    }
}
