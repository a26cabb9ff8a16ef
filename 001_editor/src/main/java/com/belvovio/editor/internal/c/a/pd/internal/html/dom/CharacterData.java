package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMTreatNullAsAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationRecord;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Represents a node holding character data.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "CharacterData")
public abstract class CharacterData extends Node {

    /**
     * May be null; getData and getLength treat null as empty.
     */
    private String data;

    /**
     * Constructs a new instance belongs to the specified
     * {@link HtmlDocument}.
     *
     * @param data     Character data of the instance.
     * @param document {@link HtmlDocument} the instance belongs to.
     */
    protected CharacterData(String data, HtmlDocument document) {
        super(document);
        this.data = data;
    }

    /**
     * Gets the character data of the instance.
     */
    @DOMNameAttribute(name = "data")
    @DOMTreatNullAsAttribute(type = String.class, value = "")
    public String getData() {
        return data != null ? data : StringUtil.EMPTY;
    }

    /**
     * Sets the character data of the instance.
     */
    @DOMNameAttribute(name = "data")
    @DOMTreatNullAsAttribute(type = String.class, value = "")
    public void setData(String value) {
        // Replaces the full current range, so a mutation record is queued as for any other edit.
        replaceData(0, getLength(), value);
    }

    /**
     * Gets the number of characters (16-bit units) of the data.
     */
    @DOMNameAttribute(name = "length")
    public int getLength() {
        if (data != null) {
            return data.length();
        }

        return 0;
    }

    /**
     * Extracts a range of data from the node.
     *
     * @param offset Start offset to substring data from (first = 0).
     * @param count  Amount of characters to extract.
     * @return Extracted string.
     */
    @DOMNameAttribute(name = "substringData")
    public String substringData(int offset, int count) {
        // Empty data returns empty for any offset and count, with no range check.
        if (getLength() == 0) {
            return StringUtil.EMPTY;
        }

        return StringUtil.substring(data, offset, count);
    }

    /**
     * Appends the character data to the end.
     *
     * @param data Character data to append.
     */
    @DOMNameAttribute(name = "appendData")
    public void appendData(String data) {
        replaceData(getLength(), 0, data);
    }

    /**
     * Inserts character data with an offset.
     *
     * @param offset Offset to be extended with inserted data (first = 0).
     * @param data   Data to be inserted.
     */
    @DOMNameAttribute(name = "insertData")
    public void insertData(int offset, String data) {
        replaceData(offset, 0, data);
    }

    /**
     * Deletes character data between an offset and a length.
     *
     * @param offset Offset in the node value to check (first = 0).
     * @param count  Amount of characters to delete.
     */
    @DOMNameAttribute(name = "deleteData")
    public void deleteData(int offset, int count) {
        replaceData(offset, count, StringUtil.EMPTY);
    }

    /**
     * Replaces character data between an offset and a length with a new value.
     *
     * @param offset Offset in the node value to check (first = 0).
     * @param count  Amount of characters to overwrite.
     * @param data   New data to insert in place.
     */
    @DOMNameAttribute(name = "replaceData")
    public void replaceData(int offset, int count, String data) {
        int length = getLength();

        // An offset equal to the length is allowed, which is how appendData inserts at the end.
        if (offset > length) {
            throw DOMExceptionFactory.createIndexSizeError();
        }

        // Count is clamped to the end of the data: length 5, offset 3, count 10 becomes count 2.
        if (offset + count > length) {
            count = length - offset;
        }

        String oldValue = this.data;

        DocumentBrowsingContext context = (DocumentBrowsingContext) this.nodeDocument.getContext();
        // Queued before the change so the record carries the previous text as its old value.
        context.queueMutationRecord("characterData", this, null, null, oldValue, MutationRecord.EMPTY_NODES, MutationRecord.EMPTY_NODES, null, null);
        // Removal and insertion share one offset: "hello" with offset 1, count 3 and "EY" becomes
        // "hEYo".
        this.data = new ManagedStringBuilder(this.data).remove(offset, count).insert(offset, data).toString();

        // Only text nodes (type 3) attached to a parent schedule an update of that parent.
        if (getNodeType() == 3 && getParentNode() != null) {
            DocumentBrowsingContext.getDomFactory().onNodeMoved(getParentNode());
        }
    }

    @Override
    public String toString() {
        return getData();
    }
}
