/*
 * Holds one e-mail address with an optional display name, keeping the address text, its user and
 * host parts, a plain display name, its encoded-word form and the caller's source text in step.
 * Most constructors and the static parse and create factories pass text through parseText, which
 * splits off a name before '<' or from a leading quoted part and checks the syntax strictly when
 * autoEncode is false; splitUserHost and normalizeDisplayName then derive the remaining fields.
 * toString gives the quoted form and toEncodedString the encoded header form. The setters that
 * change output text reset cachedHash, because hashCode, and through it equals, is computed from
 * the lowercased toString text.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.encoding.FallbackEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.mail.internal.globalization.StringUtils2;
import com.belvovio.editor.internal.mail.internal.util.HeaderMapping;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

import java.nio.charset.Charset;

public class MailAddress implements IMailAddress {

    private String displayName;
    private TextEncoding encoding;
    /**
     * Encoded-word form of the display name, built by normalizeDisplayName or given directly;
     * whether it is empty decides if toString and toEncodedString write a name at all.
     */
    private String encodedDisplayName;
    private String address;
    private String user;
    private String host;
    /**
     * Text the caller supplied; while it is null getSource falls back to the address, and
     * setDisplayName and setAddress set it back to null.
     */
    private String source;
    /**
     * Only read and written through isAutoEncode and setAutoEncode; the constructors' autoEncode
     * argument chooses the parsing mode and is not stored here.
     */
    private boolean autoEncode = true;
    /**
     * Lazily computed hash; null means it must be recomputed on the next hashCode call.
     */
    private Integer cachedHash;

    private final AddressHeaders headers = new AddressHeaders();

    private final ObjectIdentifier identifier = new ObjectIdentifier();

    private static final HeaderMapping emptyKey
            = new HeaderMapping(StringDecoder.decode(new byte[]
            {}), StringDecoder.decode(new byte[]
            {}), StringDecoder.decode(new byte[]
            {}), StringDecoder.decode(new byte[]
            {}));

    /**
     * The raw argument is kept as source, so getSource returns the caller's text even after
     * parsing has reshaped the address.
     */
    public MailAddress(final String address, final boolean autoEncode) {
        this(address, StringUtils2.EMPTY, autoEncode);
        this.source = address;
        this.cachedHash = null;
    }

    public MailAddress(final String address, final String displayName, final boolean autoEncode) {
        this(address, displayName, (TextEncoding) null, autoEncode);
        this.cachedHash = null;
    }

    /**
     * Always strict: autoEncode false means the address must be non-null, non-empty and pass
     * parseText's checks.
     */
    MailAddress(final String address, final String displayName, final TextEncoding encoding) {
        this(address, displayName, encoding, false);
        this.cachedHash = null;
    }

    public MailAddress(final String address, final String displayName, final Charset encoding, final boolean autoEncode) {
        this(address, displayName, TextEncoding.fromCharset(encoding), autoEncode);
        this.cachedHash = null;
    }

    /**
     * encoding and displayName are set first because parseText fills displayName only while it is
     * still empty, and normalizeDisplayName reads encoding. With autoEncode true a null address
     * becomes empty and is stored without validation; with false, null and empty are rejected
     * before parseAddress applies the strict checks.
     */
    MailAddress(final String address, final String displayName, final TextEncoding encoding, final boolean autoEncode) {
        this.encoding = encoding;
        this.displayName = displayName;

        if (autoEncode) {
            final String a = address != null ? address : StringUtils2.EMPTY;
            parseText(a, autoEncode);
            normalizeDisplayName();
        } else {
            if (address == null) {
                throw new ArgumentNullException(StringDecoder.decode(new byte[]
                {}));
            }
            if (StringUtils2.equals(address, StringUtils2.EMPTY)) {
                throw new ArgumentException(StringUtils2.format("The parameter '{0}' cannot be an empty string.", new Object[]
                                                                        {}), StringDecoder.decode(new byte[]
                                                                        {}));
            }

            parseAddress(address);
        }

        this.cachedHash = null;
    }

    /**
     * Strict parsing with no display name and no encoding; the raw text is kept as source.
     */
    public MailAddress(final String address) {
        this(address, null, (TextEncoding) null);
        this.source = address;
        this.cachedHash = null;
    }

    public MailAddress(final String address, final String displayName) {
        this(address, displayName, (TextEncoding) null);
        this.cachedHash = null;
    }

    // Builds an address from a possibly encoded address and an encoded display name.
    MailAddress(final String address, final String encodedName, final int unused) {
        // An address with no detectable encoded word is kept as given, otherwise it is decoded
        // first; the name keeps its encoded form, its decoded text and the encoding detected from
        // it.
        if (CodePageConverter.detectEncoding(address) == null) {
            this.address = address;
        } else {
            this.address = CodePageConverter.decodeWord(address);
        }

        this.encodedDisplayName = encodedName;
        this.encoding = CodePageConverter.detectEncoding(encodedName);
        this.displayName = CodePageConverter.decodeWord(encodedName);
        splitUserHost(this.address);

        this.cachedHash = null;
    }

    MailAddress() {
    }

    @Override
    public final String getDisplayName() {
        // Decoded lazily from encodedDisplayName when no plain name is held; with neither, the
        // empty string is cached.
        if (displayName == null) {
            displayName = !StringUtils2.isNullOrEmpty(encodedDisplayName) ? CodePageConverter.decodeWord(encodedDisplayName) : StringUtils2.EMPTY;
        }
        return displayName;
    }

    public final void setDisplayName(final String value) {
        // The old encoded name is dropped so normalizeDisplayName rebuilds it from the new value
        // (an empty value leaves it null), and source is cleared so getSource reports the address.
        encodedDisplayName = null;
        displayName = value;
        normalizeDisplayName();
        source = null;
        cachedHash = null;
    }

    public final String getUser() {
        return user;
    }

    public final String getHost() {
        return host;
    }

    @Override
    public final String getAddress() {
        // When only user and host are known, the address is rebuilt from them; if either is
        // missing it stays null.
        if (address == null) {
            buildAddress();
        }
        return address;
    }

    public final void setAddress(String value) {
        ArgumentChecks.requireNonNull(value, StringDecoder.decode(new byte[]
        {}));
        address = value;
        // The parts are cleared first, so if parseAddress throws a FormatException the object
        // holds the new address without the old user and host.
        user = null;
        host = null;
        parseAddress(address);
        source = null;
        cachedHash = null;
    }

    public final String getSource() {
        return source == null ? getAddress() : source;
    }

    final void setSource(String value) {
        source = value;
        cachedHash = null;
    }

    final String getAngleAddress() {
        // The bracket checks read the address field while the appended text comes from getAddress;
        // for a@b the result is " <a@b>", and an address already written as <a@b> also gives "
        // <a@b>".
        final TextBuilder2 buffer = new TextBuilder2();
        if (!StringUtils2.startsWith(address, "<")) {
            buffer.appendString(" <");
        } else {
            buffer.appendString(" ");
        }
        buffer.appendString(getAddress());
        if (!StringUtils2.endsWith(address, ">")) {
            buffer.appendChar('>');
        }
        return buffer.toString();
    }

    final AddressHeaders getHeaders() {
        return this.headers;
    }

    final boolean isAutoEncode() {
        return this.autoEncode;
    }

    final void setAutoEncode(boolean value) {
        this.autoEncode = value;
    }

    final String toFormattedString(String quote) {
        // With an encoded name present the output is quote, decoded name, quote, then the
        // bracketed address: quote '"', name Ann and address a@b give "Ann" <a@b>. Without one the
        // result falls back to the address or source text.
        if (!StringUtils2.isNullOrEmpty(encodedDisplayName)) {
            final TextBuilder2 result = new TextBuilder2();
            result.appendString(quote);

            result.appendString(getDisplayName());

            result.appendString(quote);

            if (!StringUtils2.isNullOrEmpty(getAddress())) {
                if (!StringUtils2.startsWith(address, "<")) {
                    result.appendString(" <");
                } else {
                    result.appendString(" ");
                }
                result.appendString(getAddress());
                if (!StringUtils2.endsWith(address, ">")) {
                    result.appendChar('>');
                }
            }
            return result.toString();
        } else if (StringUtils2.isNullOrEmpty(getAddress()) && !StringUtils2.isNullOrEmpty(getSource()) && !StringUtils2.startsWith(getSource(), "")) {
            return getSource();
        } else {
            return getAddress();
        }
    }

    @Override
    public String toString() {
        return toFormattedString("\"");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        // Any non-null object whose hashCode matches this one's counts as equal, so equality
        // follows the lowercased toString text.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        if (cachedHash == null) {
            // Lowercasing makes the hash, and so equals, ignore case: "Ann" <a@b> and "ANN" <A@B>
            // match.
            int hc = toString().toLowerCase().hashCode();
            cachedHash = hc;
        }
        return cachedHash;
    }

    static MailAddress parse(final String address, final String displayName, boolean allowUnicode) {
        String addressToParse = address;
        // A null or empty address becomes "" and skips parsing, leaving user and host null.
        // Otherwise strict parseAddress runs; if it throws, the raw text is kept as the address
        // and split on '@' unchecked, so a rejected address is returned instead of thrown.
        // encoding stays null, so a name that is not plain gets the default-locale encoding.
        if (StringUtils2.isNullOrEmpty(addressToParse)) {
            addressToParse = StringUtils2.EMPTY;
        }
        final MailAddress mailAddress = new MailAddress();
        mailAddress.encoding = null;
        mailAddress.displayName = displayName;
        if (addressToParse.length() > 0) {
            try {
                mailAddress.parseAddress(addressToParse);
            } catch (RuntimeException e) {
                {
                    mailAddress.address = addressToParse;
                    mailAddress.splitUserHost(address);
                    mailAddress.normalizeDisplayName();
                }
            }
        } else {
            mailAddress.address = addressToParse;
            mailAddress.splitUserHost(address);
            mailAddress.normalizeDisplayName();
        }

        return mailAddress;
    }

    static MailAddress fromAddress(final String address) {
        return create(address, null, null);
    }

    static MailAddress fromAddressAndName(final String address, final String name) {
        return create(address, name, null);
    }

    /**
     * Same flow as parse, but with a caller-given encoding; a non-null encoding makes
     * normalizeDisplayName encode the name even when it is plain.
     */
    static MailAddress create(final String address, final String name, final TextEncoding encoding) {
        String addressToParse = address;
        if (StringUtils2.isNullOrEmpty(addressToParse)) {
            addressToParse = StringUtils2.EMPTY;
        }

        final MailAddress mailAddress = new MailAddress();
        mailAddress.encoding = encoding;
        mailAddress.displayName = name;
        if (addressToParse.length() > 0) {
            try {
                mailAddress.parseAddress(addressToParse);
            } catch (RuntimeException e) {
                mailAddress.address = addressToParse;
                mailAddress.splitUserHost(address);
                mailAddress.normalizeDisplayName();
            }
        } else {
            mailAddress.address = addressToParse;
            mailAddress.splitUserHost(address);
            mailAddress.normalizeDisplayName();
        }

        return mailAddress;
    }

    final MailAddress copy() {
        // cachedHash is left null and recomputed on demand, and the copy has its own new headers
        // object. Because setSource receives getSource(), a copy of an address with no source gets
        // the address text as its source.
        final MailAddress result = new MailAddress();
        result.displayName = displayName;
        result.encoding = encoding;
        result.encodedDisplayName = encodedDisplayName;
        result.address = address;
        result.user = user;
        result.host = host;
        result.setAutoEncode(isAutoEncode());
        result.setSource(getSource());
        return result;
    }

    final void setEncoding(final TextEncoding value) {
        // Acts only on a display name that is not plain; a plain name keeps its encoding and
        // encoded form. A null value is replaced by the default-locale encoding, a
        // RuntimeException while re-encoding leaves FallbackEncoding in place, and the hash is
        // reset in every case.
        if (displayName != null && !CodePageConverter.isPlain(displayName, false)) {
            try {
                encoding = value;
                normalizeDisplayName();
                if (encoding == null) {
                    encoding = LocaleHelper.localeFromName(CodePageConverter.DEFAULT_LOCALE);
                }
            } catch (RuntimeException e) {
                {
                    encoding = new FallbackEncoding();
                }
            }
        }
        cachedHash = null;
    }

    final String toEncodedString() {
        // With an encoded name, a plain name goes through a format pattern and one that is not
        // plain is written from its encoded form, followed by the bracketed address; without one
        // only the address is written. If the address holds any character isSpecialChar flags, the
        // whole result is replaced by one encoded word of the address, or of name and address
        // together.
        String text;
        if (!StringUtils2.isNullOrEmpty(encodedDisplayName)) {
            TextBuilder2 result = new TextBuilder2();
            if (!StringUtils2.isNullOrEmpty(getDisplayName()) && CodePageConverter.isPlain(getDisplayName(), false)) {
                result.appendFormat(StringDecoder.decode(new byte[]
                {}), getDisplayName());
            } else {
                try {
                    DateTimeStringifier.appendDisplay(encodedDisplayName, result);
                } catch (RuntimeException e) {
                    // Re-encode the display name and try again
                    result = new TextBuilder2();
                    // The re-encoded name is kept in encodedDisplayName; a second failure in
                    // appendDisplay is not caught and reaches the caller.
                    encodedDisplayName = CodePageConverter.encodeWord(displayName, encoding, CodePageConverter.encodingFlags(encoding));
                    DateTimeStringifier.appendDisplay(encodedDisplayName, result);
                }
                result.replace(StringDecoder.decode(new byte[]
                {}), StringDecoder.decode(new byte[]
                {}));
            }
            // This reads the address field, so an address that could only be built from user and
            // host is not appended here.
            if (!StringUtils2.isNullOrEmpty(address)) {
                if (!StringUtils2.startsWith(address, "<")) {
                    result.appendString(" <");
                } else {
                    result.appendString(" ");
                }
                result.appendString(getAddress());
                if (!StringUtils2.endsWith(address, ">")) {
                    result.appendChar('>');
                }
            }
            text = result.toString();
        } else {
            text = getAddress();
        }

        if (!StringUtils2.isNullOrEmpty(address) && (needsEncoding(address))) {
            final TextBuilder2 builder = new TextBuilder2();
            DateTimeStringifier.appendDisplay(CodePageConverter.encodeWord(StringUtils2.isNullOrEmpty(getDisplayName()) ? getAddress() : (StringUtils2.format(StringDecoder.decode(new byte[]
                                                                                                                                                             {}), new Object[]
                                                                                                                                                             {
                                                                                                                                                                 getDisplayName(), getAddress()
                                                                                                                                                             })), encoding, CodePageConverter.encodingFlags(encoding)), builder);
            text = builder.toString();
        }

        return text;
    }


    private void parseAddress(String text) {
        // parseText may fill displayName from the text, so normalization must come after it to
        // unquote, trim and encode that name.
        parseText(text, false);
        normalizeDisplayName();
    }

    private void normalizeDisplayName() {
        // When the name starts and ends with '"' the substring call cuts it to the part between
        // them before trimming. A plain name with no encoding set serves as its own encoded form;
        // otherwise the encoding defaults to the locale named by DEFAULT_LOCALE and the name is
        // encoded. An empty name leaves encodedDisplayName as it was.
        if (!StringUtils2.isNullOrEmpty(displayName)) {
            if (displayName.length() > 1 && displayName.charAt(0) == '"' && displayName.charAt(displayName.length() - 1) == '"') {
                displayName = StringUtils2.substring(displayName, 1, displayName.length() - 2);
            }
            displayName = StringUtils2.trim(displayName);
        }

        if (!StringUtils2.isNullOrEmpty(displayName)) {
            if (CodePageConverter.isPlain(displayName, false) && encoding == null) {
                encodedDisplayName = displayName;
            } else {
                if (encoding == null) {
                    encoding = LocaleHelper.localeFromName(CodePageConverter.DEFAULT_LOCALE);
                }
                encodedDisplayName = CodePageConverter.encodeWord(displayName, encoding, CodePageConverter.encodingFlags(encoding));
            }
        }
    }

    private boolean needsEncoding(String text) {
        // Returns at the first character isSpecialChar flags; an empty string needs no encoding.
        for (int i = 0; i < text.length(); i++) {
            if (DateTimeStringifier.isSpecialChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private void splitUserHost(String value) {
        if (value == null) {
            return;
        }
        int index = StringUtils2.indexOf(value, '@');
        if (index > -1) {
            user = StringUtils2.substring(value, 0, index);
            host = StringUtils2.substring(value, index + 1);
        }
    }

    private void parseText(String text, boolean autoEncode) {
        // For Ann <a@b>, '<' is at index 4, the name becomes Ann without the separating space, and
        // <a@b> remains as the address text. A '<' at index 0 gives no name.
        int lt = StringUtils2.indexOf(text, '<');
        String encodedName = null;
        if (lt >= 0) {
            if (lt > 0) {
                encodedName = StringUtils2.substring(text, 0, lt - 1);
            }
            text = StringUtils2.substring(text, lt);
        } else if (StringUtils2.startsWith(text, "\"")) {
            int quote = StringUtils2.indexOfFrom(text, '"', 1);
            if (quote < text.length() - 1 && text.charAt(quote + 1) == ' ') {
                encodedName = StringUtils2.substring(text, 1, quote - 1);
                text = StringUtils2.substring(text, quote + 2);
            }
        }
        // A display name given by the caller wins over one found in the text.
        if (StringUtils2.isNullOrEmpty(displayName)) {
            displayName = encodedName;
        }
        if (!autoEncode) {
            validateQuotes(displayName);
            // Strict mode rejects a leading or trailing dot, "..", a missing '@' or any comma, so
            // a..b@c and a@b,c@d both throw FormatException before parseSpec runs.
            if ((StringUtils2.startsWith(text, ".")) || (StringUtils2.endsWith(text, ".")) || (StringUtils2.contains(text, "..")) || !StringUtils2.contains(text, "@") || StringUtils2.contains(text, ",")) {
                throw new FormatException("The specified string is not in the form required for an e-mail address.");
            }
            final int[] i = new int[]
            {
                0
            };
            final String[] displayNameArr = new String[]
            {
                encodedDisplayName
            };
            // parseSpec returns the address and hands back the encoded name through the
            // one-element array, which then replaces encodedDisplayName.
            this.address = DateTimeStringifier.parseSpec(text, i, displayNameArr);
            int dummy = i[0];
            encodedDisplayName = displayNameArr[0];
        } else {
            // Lenient mode keeps the remaining text as the address unchecked.
            this.address = text;
        }

        splitUserHost(this.address);
    }

    private void validateQuotes(String name) {
        if (StringUtils2.isNullOrEmpty(name)) {
            return;
        }
        // On the trimmed name, a backslash followed by '\' or '"' is an escape pair and is
        // skipped. Any other backslash or quote that is neither first nor last throws, unless the
        // name opens with '"' and this quote is directly followed by '@'. So "Ann" passes, while
        // Ann "B" Lee throws at the quote at index 4.
        int hack1 = 0;
        name = StringUtils2.trim(name);
        while (hack1 < name.length()) {
            if (name.charAt(hack1) == '\\') {
                hack1++;
                if (name.charAt(hack1) == '\\' || name.charAt(hack1) == '"') {
                    hack1++;
                    continue;
                }
            }
            if (name.charAt(hack1) == '\\' || name.charAt(hack1) == '"') {
                if (hack1 > 0 && hack1 < name.length() - 1) {
                    if (hack1 < name.length() - 1 && name.charAt(0) == '"' && name.charAt(hack1) == '"' && name.charAt(hack1 + 1) == '@') {
                        hack1++;
                        continue;
                    }
                    throw new FormatException("The specified string is not in the form required for an e-mail address.");
                }
            }
            hack1++;
        }
    }

    private void buildAddress() {
        // Both parts are needed, otherwise address stays null; the user is written through
        // appendDisplay and the host through appendHost, joined by '@'.
        if (user == null || host == null) {
            return;
        }
        final TextBuilder2 result = new TextBuilder2();
        DateTimeStringifier.appendDisplay(getUser(), result);
        result.appendChar('@');
        DateTimeStringifier.appendHost(getHost(), result);
        address = result.toString();
    }
}
