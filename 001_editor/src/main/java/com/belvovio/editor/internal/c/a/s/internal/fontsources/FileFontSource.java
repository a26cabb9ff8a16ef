package com.belvovio.editor.internal.c.a.s.internal.fontsources;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.fonts2.FontCatalog;
import com.belvovio.editor.internal.fonts2.FontFamilies;
import com.belvovio.editor.internal.fonts2.FontLoader;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.BinaryValue;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.DictValue;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontDictionary;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontDictionaryParser;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.StringValue;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Provides functionality to add fonts from external font files like OTF and TTF.
 */
public final class FileFontSource extends FontSource2 {
    /**
     * Dictionary of the fonts contained in the font source.
     */
    private FontDictionary fontDictionary;

    /**
     * Hash values of font files that are loaded with the source.
     */
    private HashSet<Integer> loadedKeys;

    /**
     * Initializes a new instance of the {@link FileFontSource} class.
     */
    public FileFontSource() {
        this.fontDictionary = new FontDictionary(new DictValue[0]);
        this.loadedKeys = new HashSet<Integer>();
        this.catalog = new FontCatalog(FontFamilies.newSortedFontMap());
        this.catalog.initialize(FontFamilies.createFontFamilies(this.catalog.getFamilies(), this),
                this.fontDictionary);
    }

    public void addFontFile(String filename) throws FileNotFoundException {
        if (filename == null) {
            throw new ArgumentNullException("filename");
        }
        if (this.catalog == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        filename = NameDecoder.normalizePath(filename);
        int key = hashOf(filename);
        if (!this.loadedKeys.contains(key)) {
            StringValue value = new StringValue(filename);
            try {
                for (DictValue dt : new FontDictionaryParser().parse(value)) {
                    loadEntry(dt);
                }
            } catch (Exception e) {
                throw new FileNotFoundException(StringHelper.format(
                        "The specified font '{0}' is not " +
                                "supported or the font file cannot be found", new Object[]{filename}),
                        e);
            }
            this.loadedKeys.add(key);
        }
    }

    public void addFontFromPointer(Guid2 pointer, int size) {
        if (pointer == null) {
            throw new ArgumentException("Pointer can't be null");
        }
        if (this.catalog == null) {
            throw new ArgumentException("Parameter is not valid");
        }

        try {
            byte[] bytes = (byte[]) pointer.getUuid().getBytes();
            if (bytes.length != size) {
                bytes = Arrays.copyOfRange(bytes, 0, size);
            }
            int key = hashOf(bytes);
            if (!this.loadedKeys.contains(key)) {
                BinaryValue value = new BinaryValue(bytes);
                DictValue[] dt = new FontDictionaryParser().parse(value);
                for (DictValue d : dt) {
                    loadEntry(d);
                }
                this.loadedKeys.add(key);
            }
        } catch (Exception e) {
            throw new FileNotFoundException("File not found", e);
        }
    }

    /**
     * Defines the equality comparison for font sources, that are represented by defined fonts.
     *
     * @param a first font source.
     * @param b second font source.
     * @return <strong>true</strong> when font sources are equal.
     */
    public static boolean areEqual(FileFontSource a, FileFontSource b) {
        return FontDictionary.areEqual(a.fontDictionary, b.fontDictionary);
    }

    /**
     * Loads font entry into the font source.
     *
     * @param entry Font file entry.
     */
    private void loadEntry(DictValue entry) {
        // load font and add it to catalogue
        try {
            SeekableStream stream = null;
            try {
                stream = entry.getTypedValue();
                registerFont(FontLoader.loadFont(stream.toInputStream()), entry);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (ArgumentException ex) {
            throw ex;
        } catch (Exception e) {
            // catch all loading exceptions
            String message = (entry instanceof StringValue) ?
                    StringHelper.format(
                            "The specified font '{0}' is not supported or the font file cannot be found",
                            new Object[]{((StringValue) entry).getValue()}) :
                    "File not found";
            throw new FileNotFoundException(message, e);
        }
    }

    /**
     * Adds a {@link Font} loaded from a file into the {@link FileFontSource}.
     *
     * @param font  Font to be loaded.
     * @param entry Font entry in the font dictionary.
     */
    private void registerFont(Font font, DictValue entry) {
        if (this.catalog == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
        synchronized (this.catalog) {
            this.catalog.addFont(font);
            this.fontDictionary.addValue(entry);
            this.catalog.initialize(FontFamilies.createFontFamilies(this.catalog.getFamilies(), this),
                    this.fontDictionary);
        }
    }

    /**
     * Returns a hash value for font file.
     *
     * @param filename font file path.
     * @return hash key for font file.
     */
    private int hashOf(String filename) {
        return filename.hashCode();
    }

    private int hashOf(byte[] bytes) {
        return Arrays.hashCode(bytes);
    }

    @Override
    protected void dispose(boolean disposing) {
        if (this.catalog != null) {
            this.catalog.reset();
        }
        this.catalog = null;
        this.loadedKeys = null;
        super.dispose(disposing);
    }
}
