/*
 * Contract for an embedded object that exposes identifying data and a user-facing file name and
 * extension, saves itself to a DataStream with a ShapeAttributeStore, and carries a settable
 * integer id.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

interface OleEmbedding2 {
    String getName() throws Exception;

    OleEmbedding getOleObject() throws Exception;

    String getClsidInternal();

    String getExtensionForUser(String clsid) throws Exception;

    String getFileNameForUser() throws Exception;

    void saveForUser(DataStream stream, ShapeAttributeStore attributeStore) throws Exception;

    boolean isForms2OleControlInternal();

    int getId();

    void setId(int value);
}
