package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * The base class for all message loading options.
 * 
 */
public abstract class LoadOptions {
    boolean initialized = false;

    TextEncoding settings;

    TextEncoding getSettings() {
        return this.settings;
    }

    void setSettings(TextEncoding value) {
        this.settings = value;
    }

    MessageFormat format;

    /**
     * Gets the message format of the stream to be loaded.
     * 
     */
    public final MessageFormat getFormat() {
        return this.format;
    }

    private boolean enabled;

    /**
     * Determines whether the message load options is enabled.
     * 
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    private ChecksumEntry options;

    final ChecksumEntry getOptions() {
        return this.options;
    }

    final void setOptions(ChecksumEntry value) {
        this.options = value;
    }

}
