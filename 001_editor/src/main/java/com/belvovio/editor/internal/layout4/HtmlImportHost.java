/*
 * The callbacks an importer uses to reach the target document and span builder, switch tracking on
 * or off, fetch embedded or binary parts by URL, look up strings, and register shapes and named
 * shape styles so they can be looked up again before finishBuild.
 */
package com.belvovio.editor.internal.layout4;

interface HtmlImportHost {

    DocumentBase getDocument();

    OoxmlReader getSpanBuilder();

    boolean isTrackingEnabled();

    void setTrackingEnabled(boolean value);

    OleEmbedding2 getEmbedding(String url) throws Exception;

    byte[] getBinaryPart(String url) throws Exception;

    String lookupString(String resource);

    boolean isExternalLink(String queryResult) throws Exception;

    void registerShape(ShapeBase shape);

    void addNamedShape(String name, ShapeBase shape);

    ShapeBase getShapeById(String name);

    void finishBuild() throws Exception;

    boolean readTextBox(ShapeBase shape) throws Exception;

    void addNamedStyle(String name, ShapeProperties4 style);

    ShapeProperties4 getNamedStyle(String name);
}
