package com.belvovio.editor.internal.mail;

/**
 * An e-mail address with the name shown for it.
 */
public interface IMailAddress {
    String getAddress();

    String getDisplayName();
}
