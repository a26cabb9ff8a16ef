/*
 * Models a Content-Type header value as a main type, a subtype and a parameter dictionary. The
 * constructor cleans the input by removing CR, LF and tab characters, trimming, and reformatting a
 * leading semicolon. It then parses the text, drops one parameter in a specific type combination,
 * and fills an empty subtype from KNOWN_TYPES. Setters change parameters or types and mark the
 * object dirty; toString rebuilds and caches the header text whenever value is null or isDirty is
 * true. parse swallows FormatException, so malformed input keeps whatever fields were set before
 * the failure.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.util.HeaderMapping;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

public class ContentType {
    TrackingStringDictionary parameters;

    private String value;
    private String subType;
    private boolean needsReparse;
    private boolean strict;
    private String mainType;
    private boolean validated;


    /**
     * The no-argument constructor passes this through the full cleaning and parsing path, the same
     * as caller input.
     */
    private static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{});

    public ContentType() {
        this(DEFAULT_VALUE);
    }


    /**
     * Null input throws at once. Any other text is cleaned before parsing; for example
     * "text/plain;\r\n\tcharset=x" becomes "text/plain;charset=x".
     */
    public ContentType(String contentType) {
        String s = contentType;

        if (s == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // handle basic crlf folding on the original value
        s = StringHelper.trim(StringHelper.replace(StringHelper.replace(StringHelper.replace(s, "\r", StringHelper.EMPTY), "\n", StringHelper.EMPTY), "\t", StringHelper.EMPTY));

        // invalid separator case, remedy format
        if (StringHelper.startsWith(s, ";")) {
            // The string is passed as the single argument to a decoded format pattern, so a header
            // that begins at the separator still reaches parse in a parsable form.
            s = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{s});
        }

        // Forces the first toString to rebuild the text from the parsed parts instead of returning
        // the cleaned input.
        needsReparse = true;
        parse(s);

        // Only when both the main type and the subtype match fixed decoded names, and one
        // parameter holds a fixed decoded value, is that parameter removed.
        if (StringDecoder.decode(new byte[]{}).equals(mainType) &&
                StringDecoder.decode(new byte[]{}).equals(subType)) {
            if (parameters != null &&
                    StringDecoder.decode(new byte[]{}).equals(parameters.get_Item(StringDecoder.decode(new byte[]{})))) {
                parameters.remove(StringDecoder.decode(new byte[]{}));
            }
        }

        // The main type is lowercased, with null treated as empty, before the lookup. Results 0
        // and 1 each supply a subtype, and any other result leaves the subtype empty.
        if (StringHelper.isNullOrEmpty(subType)) {

            switch (KNOWN_TYPES.lookup(StringHelper.toLowerCase(mainType == null ? "" : mainType))) {
                case 0:
                    subType = StringDecoder.decode(new byte[]{});
                    break;
                case 1:
                    subType = StringDecoder.decode(new byte[]{});
                    break;
            }
        }
    }

    /**
     * strict is assigned only after this(s) has finished parsing, so parsing never runs with
     * strict set to true.
     */
    ContentType(String s, boolean strict) {
        this(s);

        this.strict = strict;
    }


    /**
     * The parameters dictionary here always exists, because parse creates it before it can fail.
     */
    public final String getBoundary() {
        return getParameters().get_Item(StringDecoder.decode(new byte[]{}));
    }

    public final void setBoundary(String boundary) {
        if (StringHelper.isNullOrEmpty(boundary)) {
            getParameters().remove(StringDecoder.decode(new byte[]{}));
        } else {
            getParameters().set_Item(StringDecoder.decode(new byte[]{}), boundary);
        }
    }

    public final String getCharSet() {
        return getParameters().get_Item(StringDecoder.decode(new byte[]{}));
    }

    public final void setCharSet(String charSet) {
        if (StringHelper.isNullOrEmpty(charSet)) {
            getParameters().remove(StringDecoder.decode(new byte[]{}));
        } else {
            getParameters().set_Item(StringDecoder.decode(new byte[]{}), charSet);
        }
    }

    /**
     * Joins the parts with a slash; "text" and "plain" give "text/plain", and an empty subtype
     * leaves a trailing slash.
     */
    public final String getMediaType() {
        return StringHelper.concat(new String[]{mainType, "/", subType});
    }

    /**
     * Null throws ArgumentNullException and an empty string throws ArgumentException. Otherwise
     * the main token must be non-empty and followed by '/', and the subtype token must be
     * non-empty and reach the end of the string; any other input throws FormatException.
     */
    public final void setMediaType(String mediaType) {
        if (mediaType == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.equalsString(mediaType, StringHelper.EMPTY)) {
            throw new ArgumentException("This property cannot be set to an empty string.", StringDecoder.decode(new byte[]{}));
        } else {
            int[] index = {0};
            mainType = DateTimeStringifier.parseToken(mediaType, index, null);
            int currentIndex = index[0];
            if (mainType.length() == 0 || currentIndex >= mediaType.length() || mediaType.charAt(currentIndex++) != '/') {
                throw new FormatException("The specified media type is invalid.");
            } else {
                index[0] = currentIndex;
                subType = DateTimeStringifier.parseToken(mediaType, index, null);
                final int currentIndex2 = index[0];
                // On success the text is marked for rebuild, so the next toString uses the new
                // types with the existing parameters.
                if (subType.length() != 0 && currentIndex2 >= mediaType.length()) {
                    needsReparse = true;
                    validated = false;
                } else {
                    throw new FormatException("The specified media type is invalid.");
                }
            }
        }
    }


    /**
     * Falls back to DefaultParameters when the name parameter is absent, and decodes encoded
     * values. Unlike the disposition file name, a quoted value is returned with its quotes.
     */
    public final String getName() {
        String name = getParameters().get_Item(StringDecoder.decode(new byte[]{}));
        if (name == null) {
            name = DefaultParameters.getDefault(StringDecoder.decode(new byte[]{}), getParameters());
        }

        if (CodePageConverter.isEncoded(name)) {
            return CodePageConverter.decodeValue(name);
        } else {
            return name;
        }
    }

    /**
     * Null or empty removes the parameter. When needsEncoding is true the value is stored as
     * given; otherwise it is encoded with the default charset and that charset's limit.
     */
    public final void setName(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            getParameters().remove(StringDecoder.decode(new byte[]{}));
        } else if (CodePageConverter.needsEncoding(value, true)) {
            getParameters().set_Item(StringDecoder.decode(new byte[]{}), value);
        } else {
            final TextEncoding defaultEncoding = LocaleHelper.localeFromName(CodePageConverter.DEFAULT_CHARSET);
            getParameters().set_Item(StringDecoder.decode(new byte[]{}), CodePageConverter.encode(value, defaultEncoding, CodePageConverter.getEncodingLimit(defaultEncoding)));
        }
    }

    /**
     * Returns null only when parameters is null while value is set; every constructor runs parse,
     * which assigns parameters first.
     */
    public final TrackingStringDictionary getParameters() {
        if (parameters == null && value == null) {
            parameters = new TrackingStringDictionary();
        }

        return parameters;
    }

    final boolean isDirty() {
        // && binds tighter than ||, so the result is needsReparse, or a non-null dictionary that
        // reports edits.
        return needsReparse || parameters != null && parameters.isModified();
    }

    final boolean isStrict() {
        return strict;
    }

    public String toString() {
        if (value == null || isDirty()) {
            final TextBuilder2 builder = new TextBuilder2();
            builder.appendString(mainType);
            builder.appendChar('/');
            builder.appendString(subType);

            for (final String key : getParameters().getNames()) {
                builder.appendString("; ");
                builder.appendString(key);
                builder.appendChar('=');

                // A FormatException while reading or appending a value is swallowed after the key
                // and '=' have been written, so that parameter appears with no value.
                try {
                    final String v = parameters.get_Item(key);
                    if (CodePageConverter.needsEncoding(v, true)) {
                        DateTimeStringifier.appendQuoted(v, builder);
                    } else {
                        builder.appendString(v);
                    }
                } catch (FormatException e) {
                    //ignore
                }
            }

            value = builder.toString();
            needsReparse = false;
            parameters.setModified(false);
            validated = false;
        }

        return value;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            return StringHelper.compareOrdinal(toString(), obj.toString(), (short) 5) == 0;
        }
    }

    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * The copy starts from the default parse, and its type fields and flags are then overwritten.
     * Each parameter goes into the copy's own dictionary, so the two instances never share one.
     */
    final ContentType deepCopy() {
        final ContentType ct = new ContentType();
        ct.mainType = mainType;
        ct.subType = subType;
        ct.value = value;
        ct.needsReparse = needsReparse;
        ct.validated = validated;

        for (String key : parameters.getNames()) {
            ct.parameters.set_Item(key, parameters.get_Item(key));
        }

        return ct;
    }

    private void parse(String value) {
        int[] index = {0};
        boolean flag = false;
        parameters = new TrackingStringDictionary();

        try {
            // value is stored before parsing, so toString can return the cleaned text unchanged as
            // long as nothing is dirty.
            this.value = value;
            mainType = DateTimeStringifier.parseToken(value, index, null);
            int currentIndex = index[0];
            subType = null;

            // In the last test the index moves past the character whether or not it is '/'. Input
            // without a slash after the main type gets an empty subtype, and parameter parsing
            // starts from the current index.
            if (StringHelper.isNullOrEmpty(mainType)
                    || currentIndex >= value.length() || value.charAt(currentIndex) == ';'
                    || value.charAt(currentIndex++) != '/') {
                subType = StringHelper.EMPTY;
            }

            if (subType == null) {
                index[0] = currentIndex;
                subType = DateTimeStringifier.parseToken(value, index, null);
                currentIndex = index[0];

                // If a slash is present but no subtype token follows, flag skips parameter
                // parsing, leaving the dictionary empty.
                if (StringHelper.isNullOrEmpty(subType)) {
                    flag = true;
                }
            }

            if (!flag) {
                parameters.parseHeaderValues(value, currentIndex);
            }

            parameters.setModified(false);
        } catch (FormatException exception) {

        }
    }

    /**
     * Lookup table consulted only by the constructor when the subtype is empty; there, lookup
     * results 0 and 1 are used.
     */
    private static final HeaderMapping KNOWN_TYPES = new HeaderMapping(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

}
