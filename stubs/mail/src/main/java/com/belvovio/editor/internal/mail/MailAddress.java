// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * An e-mail address with its display name.
 */
public class MailAddress implements IMailAddress {
    private final String address;
    private final String displayName;
    private final Charset charset;

    /**
     * @param ignoreErrors when false, an address without a local part and a domain is refused
     */
    public MailAddress(String address, String displayName, Charset charset, boolean ignoreErrors) {
        if (address == null) {
            throw new IllegalArgumentException("address");
        }
        String trimmed = address.trim();
        int at = trimmed.indexOf('@');
        if (!ignoreErrors && (at <= 0 || at == trimmed.length() - 1)) {
            throw new IllegalArgumentException("Not an e-mail address: " + address);
        }
        this.address = trimmed;
        this.displayName = displayName == null ? "" : displayName;
        this.charset = charset;
    }

    /**
     * Parses one address, bare or with a display name ({@code Name <local@domain>}).
     *
     * @throws FormatException when the text is not one well-formed address
     */
    public MailAddress(String address) {
        this(parse(address), StandardCharsets.UTF_8);
    }

    private MailAddress(InternetAddress parsed, Charset charset) {
        this(parsed.getAddress(), parsed.getPersonal(), charset, false);
    }

    private static InternetAddress parse(String address) {
        if (address == null) {
            throw new IllegalArgumentException("address");
        }
        try {
            InternetAddress parsed = new InternetAddress(address, true);
            parsed.validate();
            return parsed;
        } catch (AddressException e) {
            throw new FormatException("The specified string is not in the form required for an e-mail address.", e);
        }
    }

    @Override
    public final String getAddress() {
        return this.address;
    }

    /**
     * The display name, or the address when there is none.
     */
    @Override
    public final String getDisplayName() {
        return this.displayName.isEmpty() ? this.address : this.displayName;
    }

    final boolean hasDisplayName() {
        return !this.displayName.isEmpty();
    }

    final Charset getCharset() {
        return this.charset;
    }

    @Override
    public String toString() {
        return hasDisplayName() ? "\"" + this.displayName + "\" <" + this.address + ">" : this.address;
    }
}
