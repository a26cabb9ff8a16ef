/*
 * Parses one e-mail address string in the constructor into address, user name, host and an
 * optional display name, and never changes them afterwards. parse accepts a bare address, an
 * address in angle brackets, and a quoted or unquoted display name in front; any other shape
 * throws FormatException2. toString builds the display form once and caches it, and equals and
 * hashCode both work from that string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class MailAddress2 {
    private String address;
    private String displayName;
    private String host;
    private String userName;
    /**
     * Filled on the first toString call and reused; none of the fields it is built from change
     * after construction.
     */
    private String cachedString;

    public MailAddress2(String address) {
        this(address, null);
    }

    public MailAddress2(String address, String displayName) {
        this(address, displayName, TextEncoding.getDefault());
    }

    // The display name encoding is accepted but not used.
    public MailAddress2(String address, String displayName, TextEncoding displayNameEncoding) {
        if (address == null) {
            throw new ArgumentNullException2("address");
        }

        // An empty address gets ArgumentException2, distinct from ArgumentNullException2 for null;
        // whitespace-only text passes here and fails in parse for lack of an '@'.
        if (address.length() == 0) {
            throw new ArgumentException2("address");
        }

        if (displayName != null) {
            // A display name passed in is set before parse runs, so it wins over any name parse
            // finds in the address text.
            this.displayName = StringUtil.trim(displayName);
        }

        parse(address);
    }

    private void parse(String infoString) {
        String address;

        String trimmed = StringUtil.trim(infoString);
        int index1 = StringUtil.indexOf(trimmed, '"');

        if (index1 != -1) {
            // A quote is accepted only as the first character and needs a second quote later, so
            // "x\"y" or a lone "\"" is rejected.
            if ((index1 != 0) || (trimmed.length() == 1)) {
                throw createFormatException();
            }

            final int index2 = StringUtil.lastIndexOf(trimmed, '"');
            if (index2 == index1) {
                throw createFormatException();
            }

            if (displayName == null) {
                displayName = StringUtil.trim(StringUtil.substring(trimmed, index1 + 1, (index2 - index1) - 1));
            }

            address = StringUtil.trim(StringUtil.substring(trimmed, index2 + 1));
        } else {
            address = trimmed;
        }
        final int index3 = StringUtil.indexOf(address, '<');

        if (index3 >= 0) {
            if (displayName == null) {
                displayName = StringUtil.trim(StringUtil.substring(address, 0, index3));
            }

            // A '<' as the last character, or one with no later '>', is a format error.
            if (address.length() - 1 == index3) {
                throw createFormatException();
            }

            final int index4 = StringUtil.indexOf(address, '>', index3 + 1);
            if (index4 == -1) {
                throw createFormatException();
            }

            // Keeps only the trimmed text between '<' and the first '>' after it; anything after
            // '>' is dropped.
            address = StringUtil.trim(StringUtil.substring(address, index3 + 1, (index4 - index3) - 1));
        }
        this.address = address;

        final int index5 = StringUtil.indexOf(address, '@');
        if (index5 <= 0) {
            throw createFormatException();
        }

        final int index6 = StringUtil.lastIndexOf(address, '@');
        if (index5 != index6) {
            throw createFormatException();
        }

        userName = StringUtil.trim(StringUtil.substring(address, 0, index5));
        if (userName.length() == 0) {
            throw createFormatException();
        }

        host = StringUtil.trim(StringUtil.substring(address, index5 + 1));
        if (host.length() == 0) {
            throw createFormatException();
        }
    }

    public String getAddress() {
        return this.address;
    }

    public String getDisplayName() {
        // Never returns null; a missing name reads as the empty string.
        if (displayName == null) {
            return StringUtil.EMPTY;
        } else {
            return displayName;
        }
    }

    public String getHost() {
        return this.host;
    }

    public String getUserName() {
        return this.userName;
    }

    @Override
    public boolean equals(Object value) {
        if (value == null) {
            return false;
        }

        // Compares string forms with option (short) 5, so display names take part and any object
        // whose toString matches can compare equal.
        return (0 == StringUtil.compare(this.toString(), value.toString(), (short) 5));
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        if (cachedString != null) {
            return cachedString;
        }

        if (!StringUtil.isNullOrEmpty(displayName)) {
            cachedString = StringUtil.format("\"{0}\" <{1}>", new Object[]{getDisplayName(), getAddress()});
        } else {
            cachedString = address;
        }

        return cachedString;
    }

    private static FormatException2 createFormatException() {
        return new FormatException2(StringUtil.concat(new String[]{"The specified string is not in the ",
                "form required for an e-mail address."}));
    }
}
