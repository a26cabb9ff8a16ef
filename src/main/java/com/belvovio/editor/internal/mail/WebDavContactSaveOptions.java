/*
 * Save options that pass 1 to ContactSaveOptions, where VCardSaveOptions passes 0, and add no
 * settings of their own; create is a plain factory.
 */
package com.belvovio.editor.internal.mail;

public class WebDavContactSaveOptions extends ContactSaveOptions {
    public WebDavContactSaveOptions() {
        super(1);
    }

    public static WebDavContactSaveOptions create() {
        return new WebDavContactSaveOptions();
    }
}
