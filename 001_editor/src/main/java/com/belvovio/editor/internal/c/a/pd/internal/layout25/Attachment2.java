/*
 * Holds an attachment record with an index, a name, a description and a lazily created list of
 * ShapeItem entries, and fetches its bytes from a Relationships part. The name and description
 * getters turn a stored null into StringUtil.EMPTY, so toBytes and copy never receive null text.
 * toBytes looks up by name first and uses the description only when the name has no value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout25;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class Attachment2 {
    private int index;
    private String name;
    private String description;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.internal.fill2.ShapeItem> items;

    public Attachment2() {
        name = StringUtil.EMPTY;
        description = StringUtil.EMPTY;
    }

    /**
     * The copy takes index, name and description but not items. It starts with no list and gets an
     * empty one on its first getItems call.
     */
    public Attachment2 copy() {
        Attachment2 obj = new Attachment2();
        obj.setIndex(this.getIndex());
        obj.setName(this.getName());
        obj.setDescription(this.getDescription());
        return obj;
    }

    /**
     * Returns null when neither name nor description passes hasValue, and also when the lookup
     * throws SystemException2; any other exception propagates to the caller.
     */
    public byte[] toBytes(com.belvovio.editor.internal.c.a.pd.internal.drawingml.Relationships part) {
        try {
            byte[] result = null;
            if (com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2.hasValue(this.getName())) {
                result = part.loadByName(this.getName());
            } else if (com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2.hasValue(this.getDescription())) {
                result = part.loadByDescription(this.getDescription());
            }
            return result;
        } catch (SystemException2 ex) {
            return null;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * A setName(null) call is undone here on the next read, which stores and returns
     * StringUtil.EMPTY instead.
     */
    public String getName() {
        if (name == null) {
            name = StringUtil.EMPTY;
        }
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        if (description == null) {
            description = StringUtil.EMPTY;
        }
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.internal.fill2.ShapeItem> getItems() {
        // The list is created on first access, so callers can add to the returned list without a
        // null check. setItems(null) brings back that lazy creation.
        if (items == null) {
            items = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.internal.fill2.ShapeItem>();
        }
        return items;
    }

    public void setItems(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.internal.fill2.ShapeItem> value) {
        this.items = value;
    }

}
