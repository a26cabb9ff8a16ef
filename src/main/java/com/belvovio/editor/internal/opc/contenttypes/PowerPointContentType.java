/*
 * Supplies only the legacy PowerPoint content type; everything else is inherited from
 * OleObjectTypeBase.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PowerPointContentType extends OleObjectTypeBase {
    @Override
    public String getContentType() {
        return "application/vnd.ms-powerpoint";
    }
}
