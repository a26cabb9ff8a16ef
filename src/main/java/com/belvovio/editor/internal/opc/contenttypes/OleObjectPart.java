/*
 * OLE object part that only fixes its content type string.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class OleObjectPart extends OleObjectTypeBase {
    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.oleObject";
    }
}
