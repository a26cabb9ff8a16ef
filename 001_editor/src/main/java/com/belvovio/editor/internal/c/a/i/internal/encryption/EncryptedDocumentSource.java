/*
 * Opens entries of an archive, decrypting those that the entry list marks as encrypted. Decryption
 * uses the stored password and each entry's salt, IV and iteration count. Entries missing from the
 * list, or not marked as encrypted, are returned straight from the archive. Listing and existence
 * checks go directly to the archive, and disposing this object disposes the archive.
 */
package com.belvovio.editor.internal.c.a.i.internal.encryption;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.coreexceptions.IncorrectPasswordException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.archive.ArchiveReader;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.StreamDecryptor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class EncryptedDocumentSource extends DisposableObject {
    private final ArchiveReader source;
    private final List<EntryInfo> entries;
    private final String password;

    public EncryptedDocumentSource(ArchiveReader source, List<EntryInfo> entries, String password) {
        this.source = source;
        this.entries = entries;
        this.password = password;
    }

    /**
     * Returns a decrypted stream for encrypted entries and the raw entry stream for all others.
     */
    public final Stream openStream(String path) {
        EntryInfo entry = findEntry(path);
        if ((entry != null) && entry.getEncrypted()) {
            Stream stream = source.openEntry(path);
            try {
                // The raw entry stream is disposed in the finally block once decryption returns or
                // fails.
                return StreamDecryptor.decryptStream(stream, password, entry.getSalt(), entry.getIv(), entry.getIterations());
            } catch (RuntimeException exc) {
                Trace.writeLine(StringHelper.format("Odg format Decrypt exception:{0}", new Object[]{exc.getMessage()}));
                // Any runtime failure during decryption is traced, then reported as an
                // IncorrectPasswordException whose message covers both a wrong password and an
                // unsupported algorithm.
                throw new IncorrectPasswordException("Wrong password or unsupported encryption algorithm");
            } finally {
                stream.dispose();
            }
        } else {
            return source.openEntry(path);
        }
    }

    /**
     * Searches the list in order and returns the first entry whose name equals the path, or null
     * when none matches.
     */
    private EntryInfo findEntry(String path) {
        Iterator<EntryInfo> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                EntryInfo e = iterator.next();
                if (StringHelper.equals(e.getName(), path)) {
                    return e;
                }
            }
            return null;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final List<String> listEntries(String folder, boolean recursive) {
        return source.listEntries(folder, recursive);
    }

    public final boolean contains(String path) {
        // This checks the archive itself, so a path absent from the entry list can still be
        // reported as present.
        return source.hasEntry(path);
    }

    @Override
    protected void releaseManagedResources() {
        if (source != null) {
            (source).dispose();
        }
    }
}
