/*
 * Registers the attachment provider enumeration, two named constants valued 0 and 1, with the
 * shared Enum registry when the class first loads.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Defines types of attachment provider.
 */
public final class AttachmentProviderType extends Enum {
    private AttachmentProviderType() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(AttachmentProviderType.class, Integer.class) {
            {
                addConstant(EncodedStrings.decode(new byte[]{}), 0L);
                addConstant(EncodedStrings.decode(new byte[]{}), 1L);
            }
        });
    }
}
