/*
 * Defines the attachment permission enumeration: when the class loads, it registers seven named
 * constants, valued 0 through 6, with the shared Enum registry. The private constructor keeps the
 * type from being instantiated.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Permission types of an attachment.
 */
public final class AttachmentPermissionType extends Enum {
    private AttachmentPermissionType() {
    }

    static {
        // The constants are added in the anonymous subclass's initializer, so they are all in
        // place before register receives the enum.
        Enum.register(new Enum.SimpleEnum(AttachmentPermissionType.class, Integer.class) {
            {
                addConstant(EncodedStrings.decode(new byte[]{}), 0L);
                addConstant(EncodedStrings.decode(new byte[]{}), 1L);
                addConstant(EncodedStrings.decode(new byte[]{}), 2L);
                addConstant(EncodedStrings.decode(new byte[]{}), 3L);
                addConstant(EncodedStrings.decode(new byte[]{}), 4L);
                addConstant(EncodedStrings.decode(new byte[]{}), 5L);
                addConstant(EncodedStrings.decode(new byte[]{}), 6L);
            }
        });
    }
}
