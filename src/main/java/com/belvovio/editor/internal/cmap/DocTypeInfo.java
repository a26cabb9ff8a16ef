/*
 * Gives a document type's processed DTD, public and system identifiers, root name and internal
 * subset.
 */
package com.belvovio.editor.internal.cmap;

public interface DocTypeInfo {
    Object getProcessedDTD();

    String getPublicId();

    String getSystemId();

    String getRootName();

    String getInternalSubset();
}
