/*
 * Renders one recipient entry as a single text line. The line starts with the name, then adds,
 * each through a decoded format, the types, a defined nonzero location, each nonempty parameter
 * and the encoding name, with a marker chosen by the value mode placed before the encoding. A
 * colon and the raw value follow. A decoded trailing piece is added unless the name compares equal
 * to a decoded string.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.ErrorReporter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

class RecipientEntryText extends RecipientEntry {

    @Override
    public String toString() {
        TextBuilder2 textBuilder = new TextBuilder2(getName());
        // Empty or null types add nothing, so a bare name can go straight to the colon.
        if (!StringHelper.isNullOrEmpty(getTypes())) {
            textBuilder.appendFormat(StringDecoder.decode(new byte[]{}), getTypes());
        }
        // A location outside VCardValueLocation is skipped, and so is location 0 even though it is
        // defined, so only a named nonzero location is written.
        if (com.belvovio.editor.internal.c.a.e.system.Enum.isDefined(TypeHelper.typeOf(VCardValueLocation.class), getLocation()) && getLocation() != 0) {
            textBuilder.appendFormat(StringDecoder.decode(new byte[]{}), EnumExtensions.toString(VCardValueLocation.class, getLocation()));
        }
        if (getParameters() != null) {
            for (String str : getParameters()) {
                if (!StringHelper.isNullOrEmpty(str)) {
                    textBuilder.appendFormat(StringDecoder.decode(new byte[]{}), str);
                }
            }
        }
        // Value modes other than 0 and 1 add nothing at this point.
        switch (getValueMode()) {
            case 0:
                textBuilder.appendString(StringDecoder.decode(new byte[]{}));
                break;
            case 1:
                textBuilder.appendString(StringDecoder.decode(new byte[]{}));
                break;
        }
        // An encoding that is an ErrorReporter instance is left out of the line.
        if (getEncoding() != null && !TypeHelper.isInstanceOf(getEncoding(), ErrorReporter.class)) {
            textBuilder.appendFormat(StringDecoder.decode(new byte[]{}), getEncoding().getName());
        }
        textBuilder.appendString(":");
        textBuilder.appendString(getValue());
        // A null name becomes an empty string before the final comparison, so the trailing piece
        // is decided on a non-null value.
        String name = getName();
        if (name == null) {
            name = "";
        }
        if (!StringHelper.areEqual(name, StringDecoder.decode(new byte[]{}), (short) 5)) {
            textBuilder.appendString(StringDecoder.decode(new byte[]{}));
        }
        return textBuilder.toString();
    }
}
