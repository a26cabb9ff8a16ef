/*
 * A shared instance whose encode step writes only tag 4 to the element context, with no content.
 */
package com.belvovio.editor.internal.support.internal;

final class DerOctetStringMarker extends CellFormat {
    public static DerOctetStringMarker INSTANCE;

    @Override
    public final void encode(final ElementContext elementContext) {
        elementContext.writeTag(4);
    }

    static {
        DerOctetStringMarker.INSTANCE = new DerOctetStringMarker();
    }
}
