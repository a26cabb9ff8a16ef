/*
 * Models a Content-Disposition header value, made of a disposition type followed by name=value
 * parameters. Each constructor stores the raw text and parses it into the type and a
 * TrackingStringDictionary. toString rebuilds and caches the header text when the value is null,
 * the dirty flag is set or the parameters report changes, then clears those flags. equals and
 * hashCode both go through toString, so comparing instances can refresh their cached text.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class ContentDisposition {
    private boolean valid;

    private boolean dirty;

    private TrackingStringDictionary parameters;

    private String value;

    private String dispositionType;

    /**
     * The new instance runs its own default parse first, which gives it a fresh dictionary; each
     * parameter is then copied into that dictionary, so the copy does not share parameters with
     * this one.
     */
    final ContentDisposition deepCopy() {
        final ContentDisposition contentDisposition = new ContentDisposition();

        contentDisposition.dispositionType = dispositionType;
        contentDisposition.value = value;
        contentDisposition.dirty = dirty;
        contentDisposition.valid = valid;

        for (String key : parameters.getNames()) {
            contentDisposition.parameters.set_Item(key, parameters.get_Item(key));
        }

        return contentDisposition;
    }


    public ContentDisposition() {
        dirty = true;
        value = StringDecoder.decode(new byte[]{});

        parse();
    }

    public ContentDisposition(String disposition) {
        if (disposition == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // dirty stays true after parse, so the first toString rebuilds the text from the parsed
        // type and parameters instead of returning the input as given.
        dirty = true;
        value = disposition;

        parse();
    }


    public final String getDispositionType() {
        return dispositionType;
    }

    public final TrackingStringDictionary getParameters() {
        // parse assigns parameters in every constructor, so this lazy creation acts only as a
        // fallback.
        if (parameters == null) {
            parameters = new TrackingStringDictionary();
        }

        return parameters;
    }


    /**
     * Looks up the file name parameter and falls back to DefaultParameters when it is absent, then
     * decodes an encoded value, unquotes a quoted value, or returns any other value as it is.
     */
    public final String getFileName() {
        String fileName = getParameters().get_Item(StringDecoder.decode(new byte[]{}));
        if (fileName == null) {
            fileName = DefaultParameters.getDefault(StringDecoder.decode(new byte[]{}), getParameters());
        }

        if (CodePageConverter.isEncoded(fileName)) {
            return CodePageConverter.decodeValue(fileName);
        } else if (CodePageConverter.isQuoted(fileName)) {
            return CodePageConverter.unquote(fileName);
        } else {
            return fileName;
        }

    }

    /**
     * A null or empty value removes the parameter. Otherwise the value is run through
     * CodePageConverter.encode with the default charset only when needsEncoding returns false;
     * when it returns true the value is stored as given.
     */
    public final void setFileName(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            getParameters().remove(StringDecoder.decode(new byte[]{}));
        } else {
            if (!CodePageConverter.needsEncoding(value, true)) {
                final TextEncoding defaultEncoding = LocaleHelper.localeFromName(CodePageConverter.DEFAULT_CHARSET);
                value = CodePageConverter.encode(value, defaultEncoding, CodePageConverter.getEncodingLimit(defaultEncoding));
            }

            getParameters().set_Item(StringDecoder.decode(new byte[]{}), value);
        }
    }


    public final boolean isInline() {
        return DispositionTypeNames.INLINE.equals(dispositionType);
    }


    public String toString() {

        // The parameters check guards against null because a parameter edit sets the modified flag
        // without touching dirty.
        if (value == null || dirty || (parameters != null && parameters.isModified())) {
            final TextBuilder2 builder = new TextBuilder2();
            builder.appendString(dispositionType);

            for (final String key : getParameters().getNames()) {
                builder.appendString("; ");
                builder.appendString(key);
                builder.appendChar('=');
                final String v = parameters.get_Item(key);
                // Values for which needsEncoding is true are written through appendQuoted; all
                // others are appended raw. For example, a type with one parameter renders as the
                // type, then "; ", the key, "=" and the value.
                if (CodePageConverter.needsEncoding(v, true)) {
                    DateTimeStringifier.appendQuoted(v, builder);
                } else {
                    builder.appendString(v);
                }
            }

            value = builder.toString();
            dirty = false;
            // parameters is non-null here because the loop above went through getParameters, which
            // creates it when needed.
            parameters.setModified(false);
            valid = false;
        }

        return value;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Compares rendered header text, so any object whose toString produces matching text
            // counts as equal, whatever its class.
            return StringHelper.compareOrdinal(toString(), obj.toString(), (short) 5) == 0;
        }
    }

    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * parseToken reports where it stopped through the one-element index array; parameter parsing
     * resumes from that position. The modified flag is cleared afterwards so freshly parsed
     * parameters do not count as edits.
     */
    private void parse() {
        int[] index = {0};
        parameters = new TrackingStringDictionary();
        dispositionType = DateTimeStringifier.parseToken(value, index, null);
        final int currentIndex = index[0];

        parameters.parseHeaderValues(value, currentIndex);

        parameters.setModified(false);
    }
}
