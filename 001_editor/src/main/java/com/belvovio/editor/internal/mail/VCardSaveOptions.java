/*
 * Holds the options for saving a contact as a vCard. The version is checked against the values
 * registered for VCardVersion, the line-folding flag starts as true, and package code reads the
 * encoding field. Every constructor passes 0 to ContactSaveOptions.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.mail.internal.util.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public final class VCardSaveOptions extends ContactSaveOptions {
    /**
     * Defaults to 0, which VCardVersion registers, so a new object is valid without a call to
     * setVersion.
     */
    private int version;
    private boolean foldLines = true;
    private TextEncoding encoding;

    public VCardSaveOptions() {
        super(0);
    }

    public VCardSaveOptions(int version, boolean foldLines) {
        // this() runs first, so the base is set up before setVersion checks the version.
        // setVersion throws for an unregistered value such as 2.
        this();
        this.setVersion(version);
        this.setFoldLines(foldLines);
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        if (!Enum.isDefinedValue(TypeConverter.typeOf(VCardVersion.class), value)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        this.version = value;
    }

    public final boolean getFoldLines() {
        return foldLines;
    }

    public final void setFoldLines(boolean value) {
        foldLines = value;
    }

    TextEncoding getEncoding() {
        return encoding;
    }

    public static VCardSaveOptions createDefault() {
        return new VCardSaveOptions(0, true);
    }
}
