/*
 * Holds a contact's security key, its type and a text value, which the package constructor fills
 * from a RecipientList. That constructor reads the key property and the text property when each is
 * present, then removes it from the holder. A holder passed in therefore loses those properties.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class VCardSecurity {
    /**
     * -1 means that no key property was read. Otherwise the field holds the property's value kind,
     * and kind 1 makes the key come from the raw value instead of the plain value.
     */
    private int keyKind = -1;
    private String key;
    private String text;
    private String type;

    public VCardSecurity() {
    }

    VCardSecurity(RecipientList holder) {
        if (holder == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (holder.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.keyKind = holder.getProperty(StringDecoder.decode(new byte[]{})).getValueKind();
            if (this.keyKind == 1) {
                this.key = holder.getProperty(StringDecoder.decode(new byte[]{})).getRawValue();
            } else {
                this.key = holder.getProperty(StringDecoder.decode(new byte[]{})).getValue();
            }
            // The type is taken only from a non-empty first entry in the property's type list, and
            // otherwise it stays null.
            if (holder.getProperty(StringDecoder.decode(new byte[]{})).getTypes().size() > 0 && !StringHelper.isNullOrEmpty(
                    (String) holder.getProperty(StringDecoder.decode(new byte[]{})).getTypes().get_Item(0))) {
                this.type = (String) holder.getProperty(StringDecoder.decode(new byte[]{})).getTypes().get_Item(0);
            }

            holder.removeProperty(StringDecoder.decode(new byte[]{}));
        }

        if (holder.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.text = holder.getProperty(StringDecoder.decode(new byte[]{})).getValue();
            holder.removeProperty(StringDecoder.decode(new byte[]{}));
        }
    }

    public final String getKey() {
        return key;
    }

    public final String getType() {
        return type;
    }
}
