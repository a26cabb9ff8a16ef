/*
 * Short bit flags describing how one node stands relative to another; each constant is a distinct
 * power of two from 0x01 to 0x20, so several combine into one value, e.g. contains | preceding
 * gives 0x0A. The static block registers their names with Enum at class initialization.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DocumentPosition extends Enum {
    public static final short disconnected = 0x01;
    public static final short preceding = 0x02;
    public static final short following = 0x04;
    public static final short contains = 0x08;
    public static final short containedBy = 0x10;
    public static final short implementationSpecific = 0x20;

    static {
        Enum.<DocumentPosition> register(new DocumentPositionValues());
    }

    private DocumentPosition() {
    }

    private static final class DocumentPositionValues extends SimpleEnum {
        DocumentPositionValues() {
            // Registered with Short as the underlying type, matching the short fields.
            super(DocumentPosition.class, Short.class);

            this.addConstant("Disconnected", 0x01);
            this.addConstant("Preceding", 0x02);
            this.addConstant("Following", 0x04);
            this.addConstant("Contains", 0x08);
            this.addConstant("ContainedBy", 0x10);
            this.addConstant("ImplementationSpecific", 0x20);
        }
    }
}
