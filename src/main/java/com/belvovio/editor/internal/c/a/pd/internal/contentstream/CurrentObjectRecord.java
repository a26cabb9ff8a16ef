/*
 * A minimal metafile object that carries only an object id and reports its type as
 * ObjectType.CURRENT.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

public class CurrentObjectRecord implements MetafileRecord {
    private int objectId;

    CurrentObjectRecord() {
    }

    public int getType() {
        return ObjectType.CURRENT;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int id) {
        objectId = id;
    }
}
