/*
 * Loads fonts from file paths or from in-memory byte buffers into a glyph store held by the base
 * class. Each input is parsed into one or more font sources. Each source becomes a java.awt Font,
 * is registered with the local graphics environment and added to the store with its source, and
 * then the store's families are rebuilt. Parsing and loading failures are reported as
 * FileNotFoundException. After disposal the store is null, so later add calls throw
 * ArgumentException.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts3;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.font.registry.FontCollection2;
import com.belvovio.editor.internal.font.registry.FontUtils;
import com.belvovio.editor.internal.c.a.i.internal.fonttables.FontSourceList;
import com.belvovio.editor.internal.font.tables.FontEntryParser;
import com.belvovio.editor.internal.font.tables.FontFileEntry;
import com.belvovio.editor.internal.font.tables.FontFileSource;
import com.belvovio.editor.internal.font.tables.FontData2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;

public final class FontLoader extends LayoutBase {


    /**
     * The loaded font sources
     */
    private final FontSourceList fontSources = new FontSourceList(new FontFileSource[0]);

    /**
     * Initializes a new instance of the {@link FontLoader} class.
     */
    public FontLoader() {
        super();
        this.glyphStore = new FontCollection2(FontUtils.createSortedFontMap());
        // The store starts with an empty source list, so these families come only from the fonts
        // in the sorted map.
        this.glyphStore.initialize(FontUtils.createFamilies(this.glyphStore.getFonts(), this), this.fontSources);
    }

    /**
     * Adds a font from a file specified as string.
     *
     * @param filename the file name
     */
    public void addFontFile(String filename) throws FileNotFoundException {
        if (filename == null) {
            throw new ArgumentNullException("filename");
        }

        if (this.glyphStore == null) {
            throw new ArgumentException("Parameter is not valid");
        }

        // The normalized path is used both for parsing and in the error message below.
        filename = PathUtils.normalizePath(filename);
        FontFileEntry fontEntry = new FontFileEntry(filename);
        try {
            FontEntryParser parser = new FontEntryParser();
            for (FontFileSource fileEntryList : parser.parse(fontEntry)) {
                this.addFontSource(fileEntryList);
            }
        } catch (Exception ex) {
            throw new FileNotFoundException(
                    StringHelper.format("The specified font '{0}' is not supported or the font file cannot be found",
                            new Object[]{filename}), ex);
        }

    }

    /**
     * Add a font file from bytes.
     *
     * @param bytes  the bytes.
     * @param length the length.
     */
    public void addFontBytes(LongHandle bytes, int length) {
        if (bytes == null) {
            throw new ArgumentException("Pointer can't be null");
        }

        if (this.glyphStore == null) {
            throw new ArgumentException("Parameter is not valid");
        }

        try {
            byte[] fontByteArray = (byte[]) bytes.getValue().get();
            // The length decides how many bytes are parsed. With a 1000-byte buffer and length
            // 800, only the first 800 bytes are kept. A larger length pads the copy with zero
            // bytes, and a negative length makes copyOfRange throw, which is rewrapped below.
            if (fontByteArray.length != length) {
                fontByteArray = Arrays.copyOfRange(fontByteArray, 0, length);
            }

            FontData2 fontData = new FontData2(fontByteArray);
            FontEntryParser parser = new FontEntryParser();
            for (FontFileSource fileEntryList : parser.parse(fontData)) {
                this.addFontSource(fileEntryList);
            }
        } catch (Exception ex) {
            throw new FileNotFoundException("File not found", ex);
        }

    }

    private void addFontSource(FontFileSource fileEntry) {
        try {
            if (fileEntry instanceof FontFileEntry) {
                // File sources are read straight from their path as TrueType, and every other
                // source is read through a stream.
                Font font = Font.createFont(Font.TRUETYPE_FONT, new File(((FontFileEntry) fileEntry).getPath()));
                this.registerFont2(font, fileEntry);
            } else {
                Stream stream = null;
                try {
                    stream = fileEntry.openStream();
                    Font font = com.belvovio.editor.internal.fonts2.FontLoader.loadFont(stream.toInputStream());
                    this.registerFont2(font, fileEntry);
                } finally {
                    if (stream != null) {
                        // The stream is disposed whether loading succeeded or failed.
                        stream.dispose();
                    }
                }
            }
        } catch (ArgumentException ex) {
            // ArgumentException is passed on unchanged rather than reported as a missing file,
            // while other failures are wrapped.
            throw ex;
        } catch (Exception ex) {
            String filename = "File not found";
            if (fileEntry instanceof FontFileEntry) {
                filename = StringHelper.format(
                        "The specified font '{0}' is not supported or the font file cannot be found",
                        new Object[]{((FontFileEntry) fileEntry).getPath()});
            }

            throw new FileNotFoundException(filename, ex);
        }
    }

    private void registerFont2(Font font, FontFileSource source) {
        if (this.glyphStore == null) {
            throw new ArgumentException("Parameter is not valid");
        }

        // The font is registered with the graphics environment before the lock is taken, which
        // makes it known there beyond this store.
        GraphicsEnvironment
                .getLocalGraphicsEnvironment()
                .registerFont(font);

        // Adding the font, recording its source and rebuilding families are done together under
        // syncLock. They therefore run as one step relative to other code holding that lock, and
        // each add rebuilds all families from every font.
        synchronized (this.syncLock) {
            this.glyphStore.addFont(font);
            this.fontSources.add(source);
            this.glyphStore.initialize(FontUtils.createFamilies(this.glyphStore.getFonts(), this), this.fontSources);
        }
    }

    @Override
    protected void onDispose(boolean disposing) {
        if (this.glyphStore != null) {
            this.glyphStore.dispose();
            // Setting the store to null makes the null checks in the add methods throw
            // ArgumentException after disposal.
            this.glyphStore = null;
        }

        this.fontSources.dispose();
        super.onDispose(disposing);
    }
}
