/*
 * Declares the document contract: access to options, content, resources, text root, scale, font
 * table, bookmarks and a lock flag, plus save, saveAs and load overloads over file names and
 * streams. It also covers page import with signature handlers and settings, encryption, renaming,
 * compaction and reset. It extends Disposable and DocumentContext, so each implementation must
 * also meet those contracts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.CryptoAlgorithm;
import com.belvovio.editor.internal.c.a.pd.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.ObjectContent;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.ResourceMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2;
import com.belvovio.editor.internal.c.a.pd.internal.security2.SignatureHandler;
import com.belvovio.editor.internal.c.a.pd.internal.security2.SignatureSettings;
import com.belvovio.editor.internal.c.a.pd.internal.streams.StreamOptions;
import com.belvovio.editor.internal.c.a.pd.internal.xref.StyleUsageCounter;

public interface PdfDocument extends Disposable, DocumentContext {
    StreamOptions getOptions();

    ObjectContent getContent();

    ResourceMap getResources();

    DocumentInfo2 getTextRoot();

    boolean isLocked();

    void setLocked(boolean value);

    double getScale();

    PdfArray2 getFontTable();

    StyleUsageCounter getBookmarks();

    void save(String fileName);

    void saveAs(String fileName, String text);

    void flush();

    void save(SaveOptions options);

    void load(String fileName);

    void saveAs(String fileName, SaveOptions options);

    /**
     * The Stream overloads parallel the file-name ones; those taking SaveOptions or a boolean add
     * settings whose effect each implementation defines.
     */
    void save(Stream stream);

    void save(Stream stream, boolean flag);

    void save(Stream stream, SaveOptions options);

    void save(Stream stream, SaveOptions options, boolean flag);

    boolean isSupported(String name);

    /**
     * Both importPage overloads take a SignatureHandler and SignatureSettings; this one adds a
     * stream and text, the next one an ExternalSignature2 instead.
     */
    void importPage(String name, SignatureHandler handler, SignatureSettings settings, Stream stream, String text);

    void importPage(String name, SignatureHandler handler, SignatureSettings settings, ExternalSignature2 signature);

    void encrypt(String first, String second, int flags, CryptoAlgorithm algorithm, boolean option);

    void rename(String first, String second, String third);

    void compact();

    void load(Stream stream);

    void saveAs(Stream stream, String text);

    void reset();

    Stream toStream();
}
