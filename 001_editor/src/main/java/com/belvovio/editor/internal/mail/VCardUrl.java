/*
 * Represents a contact's URL entry and converts it to a RecipientEntry property. The type is an
 * int checked against VCardUrlType, and a defined non-zero type takes priority over customType.
 * With neither, the property carries no type.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.util.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public final class VCardUrl {
    private IGenericDictionary<String, Integer> typeCodes = new Dictionary<String, Integer>();
    private int type = 0;
    private String url;
    private String customType;

    public VCardUrl() {
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), 1);
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), 2);
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    final RecipientEntry toVCardProperty() {
        RecipientEntry prop = new RecipientEntry();
        prop.setName(StringDecoder.decode(new byte[]{}));

        // For example, type 2 writes the name registered for 2, while type 0 with customType
        // "home" writes "home". An undefined type such as 7 also falls back to customType, and
        // with no custom type the property's type stays unset.
        if (Enum.isDefinedValue(TypeConverter.typeOf(VCardUrlType.class), this.type) && this.type != 0 || !StringHelper.isNullOrEmpty(this.customType)) {
            prop.setType(Enum.isDefinedValue(TypeConverter.typeOf(VCardUrlType.class), this.type) && this.type != 0 ? EnumExtensions.toString(VCardUrlType.class, this.type) : this.customType);
        }

        prop.setValue(this.getUrl());
        return prop;
    }
}
