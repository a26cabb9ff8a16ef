// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A personal storage (PST/OST): a tree of folders holding messages. No served library reads or
 * writes the file format, so opening and creating a file are refused; the folder model is kept
 * for the callers.
 */
public class PersonalStorage {
    private final FolderInfo rootFolder = new FolderInfo();

    private PersonalStorage() {
    }

    public static PersonalStorage load(InputStream stream, PersonalStorageLoadOptions options) {
        throw new UnsupportedOperationException("PST and OST files cannot be read: no reader for them is built in");
    }

    public static PersonalStorage create(OutputStream stream, int accessMode, boolean keepOpen) {
        throw new UnsupportedOperationException("PST files cannot be written: no writer for them is built in");
    }

    public final FolderInfo getRootFolder() {
        return this.rootFolder;
    }

    public final MapiMessage getMessage(MessageInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("info");
        }
        return info.getMessage();
    }

    public final void dispose() {
        // holds no stream
    }
}
