/*
 * Wraps the data stream of an embedded file with its content type, optional display name and class
 * id, and writes that data out when the user saves it. Each instance gets a random id at
 * construction, which setId may replace, and getOleObject returns null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.MapUtil;

class OleEmbeddedFile implements OleEmbedding2 {
    private int id;
    private DataStream stream;
    private String contentType;
    private String name;
    private Guid2 clsid;


    private String fileName = "";

    /**
     * Delegates to the three-argument constructor with an empty file name, then sets the name and
     * replaces the default empty class id.
     */
    OleEmbeddedFile(DataStream oleData, String contentType, String name, Guid2 clsid) {
        this(oleData, contentType, "");
        this.name = name;
        this.clsid = clsid;
    }

    OleEmbeddedFile(DataStream oleData, String contentType, String fileName) {
        this.id = RandomIdSource.randomId();

        this.stream = oleData;
        this.contentType = contentType;
        this.clsid = Guid2.EMPTY;

        this.fileName = fileName;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public OleEmbedding getOleObject() {
        return null;
    }

    @Override
    public String getExtensionForUser(String fullPath) {
        // The extension is derived from the content type alone; fullPath is not used.
        return MathValueParser.getExtension(this.contentType);
    }

    @Override
    public String getFileNameForUser() throws Exception {
        return PathHelper.getFileName(this.fileName);
    }

    @Override
    public void saveForUser(DataStream targetStream, ShapeAttributeStore shapeAttrs) throws Exception {
        // True for four spreadsheet content types: workbook and template, each with and without
        // macros.
        boolean isExcel = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(this.contentType) || "application/vnd.ms-excel.sheet.macroEnabled.12".equals(this.contentType) || "application/vnd.openxmlformats-officedocument.spreadsheetml.template".equals(this.contentType) || "application/vnd.ms-excel.template.macroEnabled.12".equals(this.contentType);


        // The non-short-circuit & reads shape attribute 826 and unboxes it even when isExcel is
        // false.
        boolean allowOleToAttachments = isExcel & (Boolean) shapeAttrs.fetchShapeAttr(826);

        if (allowOleToAttachments) {
            ExtensionRegistry.writeTo(this.stream, targetStream);
        } else {
            // Rewinds first so the whole stream is copied regardless of any earlier reads.
            this.stream.seek(0L);
            MapUtil.copyStream(this.stream, targetStream);
        }
    }

    @Override
    public boolean isForms2OleControlInternal() {
        return OleControl.isForms2Clsid(this.getClsidInternal());
    }

    @Override
    public String getClsidInternal() {
        return clsid.toString();
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(int value) {
        this.id = value;
    }

    final DataStream getStream() {
        return this.stream;
    }

    final String getContentType() {
        return this.contentType;
    }
}
