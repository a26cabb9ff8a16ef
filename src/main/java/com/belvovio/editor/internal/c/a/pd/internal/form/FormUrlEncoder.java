/*
 * Serializes form data as urlencoded text. Each name and value is converted to bytes in the chosen
 * text encoding, each byte is percent-encoded by percentEncode, and the results are joined as
 * name=value pairs separated by '&'. encodeSubmitterFields takes submitter fields whose field type
 * can replace the value; encodePairs takes plain string pairs. A null encoding selects
 * Utf8Encoding's instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.form;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Triple;
import com.belvovio.editor.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.html.forms.FormSubmitter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;

import java.util.Iterator;

public class FormUrlEncoder {
    /**
     * Same as the two-argument form with a null encoding, so UTF-8 is used.
     */
    public String encodeSubmitterFields(GenericList<Triple<String, FormSubmitter.FieldValue, String>> fields) {
        return this.encodeSubmitterFields(fields, (TextEncoding)null);
    }

    public String encodeSubmitterFields(GenericList<Triple<String, FormSubmitter.FieldValue, String>> fields, TextEncoding encoding) {
        // A given encoding is not used directly: Utf8Encoding.getOutputEncoding picks the one
        // applied to the bytes, and the hidden charset field reports that one's name.
        TextEncoding textEncoding = encoding == null ? Utf8Encoding.getInstance() : Utf8Encoding.getOutputEncoding(encoding);
        ManagedStringBuilder builder = new ManagedStringBuilder();
        // Only the first pair skips the leading '&', so fields a=1 and b=2 produce "a=1&b=2", and
        // an empty list produces "".
        boolean first = true;

        Iterator iterator = fields.iterator();
        try {
            while (iterator.hasNext()) {
                Triple field = (Triple)iterator.next();
                String name = this.percentEncode(new GenericList<Byte>(ByteArrayUtil.toByteObjects(textEncoding.getBytes((String)field.getFirst()))));
                String value = ((FormSubmitter.FieldValue)field.getSecond()).getValue();
                // A hidden "_charset_" field carries the encoding name; file fields send their file name
                if (StringUtil.areEqual("hidden", (String)field.getThird()) && StringUtil.areEqual("_charset_", name)) {
                    value = textEncoding.getName();
                } else if (StringUtil.areEqual("file", (String)field.getThird())) {
                    // File fields send their file name rather than their value.
                    value = ((FormSubmitter.FieldValue)field.getSecond()).getFileName();
                }

                String encodedValue = this.percentEncode(new GenericList<Byte>(ByteArrayUtil.toByteObjects(textEncoding.getBytes(value))));
                if (first) {
                    first = false;
                } else {
                    builder.append('&');
                }

                builder.append(name);
                builder.append('=');
                builder.append(encodedValue);
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if encoding a field
            // throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        return builder.toString();
    }

    public String encodePairs(GenericList<Pair<String, String>> pairs) {
        return this.encodePairs(pairs, (TextEncoding)null);
    }

    /**
     * Same layout as encodeSubmitterFields, but the value is taken as given with no field-type
     * substitution.
     */
    public String encodePairs(GenericList<Pair<String, String>> pairs, TextEncoding encoding) {
        TextEncoding textEncoding = encoding == null ? Utf8Encoding.getInstance() : Utf8Encoding.getOutputEncoding(encoding);
        ManagedStringBuilder builder = new ManagedStringBuilder();
        boolean first = true;

        Iterator iterator = pairs.iterator();
        try {
            while (iterator.hasNext()) {
                Pair pair = (Pair)iterator.next();
                String name = this.percentEncode(new GenericList<Byte>(ByteArrayUtil.toByteObjects(textEncoding.getBytes((String)pair.getFirst()))));
                String value = (String)pair.getSecond();
                String encodedValue = this.percentEncode(new GenericList<Byte>(ByteArrayUtil.toByteObjects(textEncoding.getBytes(value))));
                if (first) {
                    first = false;
                } else {
                    builder.append('&');
                }

                builder.append(name);
                builder.append('=');
                builder.append(encodedValue);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        return builder.toString();
    }

    /**
     * Reads each byte as unsigned. A space becomes '+', ASCII letters, digits, '-', '.' and '_'
     * are copied as characters, and every other byte goes through UrlEncoder.percentEncodeByte;
     * for example, the bytes of "a b" give "a+b".
     */
    public String percentEncode(GenericList<Byte> bytes) {
        ManagedStringBuilder builder = new ManagedStringBuilder();
        Iterator iterator = bytes.iterator();

        try {
            while(iterator.hasNext()) {
                byte value = TypeHelper.cast(iterator.next(), Byte.TYPE);
                // Masking with 255 makes byte 0xC3 read as 195 rather than -61, so it fails the
                // ASCII tests and is percent-encoded.
                if ((value & 255) == 32) {
                    builder.append('+');
                } else if (AsciiCharClass.isAsciiAlphanumeric(value & 255) || AsciiCharClass.isOneOf(value & 255, '-', '.', '_')) {
                    builder.append((char)(value & 255));
                } else {
                    builder.append((new UrlEncoder()).percentEncodeByte(value));
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        return builder.toString();
    }
}
