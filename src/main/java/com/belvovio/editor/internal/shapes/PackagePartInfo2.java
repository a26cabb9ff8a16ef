/*
 * Plain holder for a package part's content type, target URI, id and cell position, plus
 * package-visible children, text and raw data. targetUri, columnIndex and rowIndex have setters
 * but no getters, so this class only ever writes them.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class PackagePartInfo2
{
    private String contentType;
    private String targetUri;
    private String id;
    private int columnIndex;
    private int rowIndex;
    ArrayList children;
    String text;
    byte[] data;

    String getContentType()
    {
        return contentType;
    }

    void setContentType(String value)
    {
        contentType = value;
    }

    void setTargetUri(String value)
    {
        this.targetUri = value;
    }

    String getId()
    {
        return this.id;
    }

    void setId(String value)
    {
        this.id = value;
    }

    void setColumnIndex(int value)
    {
        columnIndex = value;
    }

    void setRowIndex(int value)
    {
        rowIndex = value;
    }
}
