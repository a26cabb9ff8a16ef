package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.FontFallbackRules;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds the font fallback rules used to match referenced fonts to available fonts.
 * The rules can be built automatically, taken from the built-in defaults,
 * or loaded from a file or stream saved earlier.
 */
public class FontFallbackSettings {
    /**
     * Gets the current font fallback rules.
     */
    final FontFallbackRules getFallbackRules() {
        // The lock comes from the constructor and may be shared with the owning settings, so this
        // getter and every setter that swaps the rules use the same monitor.
        synchronized (this.lock) {
            return this.fallbackRules;
        }
    }

    /**
     * Creates new font fallback settings object.
     *
     * @param lock synchronization object.
     * @param settings the owning font settings.
     */
    FontFallbackSettings(Object lock, FontSettings settings) {
        this.lock = lock;
        this.settings = settings;
        // The built-in Office defaults stay in effect until a load or build call replaces them.
        this.fallbackRules = FontFallbackRules.msOfficeDefault();
    }

    /**
     * Loads font fallback settings from the specified file.
     * The file can be obtained from a call to {@link #save(String)}.
     *
     * @param filename Name of the file
     */
    public void load(String filename) throws Exception {
        DataStream source = MapUtil.openRead(filename);
        try {
            this.readRules(source);
        } finally {
            // Closing in finally releases the file even when reading the rules throws.
            source.close();
        }
    }

    private void readRules(DataStream source) throws Exception {
        // Parsing runs outside the lock, so slow input never blocks readers, and a read that
        // throws leaves the current rules untouched.
        FontFallbackRules temp = FontFallbackRules.read(source);
        synchronized (this.lock) {
            this.fallbackRules = temp;
        }
    }

    /**
     * Loads font fallback settings from the input stream.
     * The data can be obtained from a call to {@link #save(OutputStream)}.
     *
     * @param stream The data stream containing font fallback settings.
     */
    public void load(InputStream stream) throws Exception {
        // Nothing here closes the given stream, so the caller keeps ownership of it.
        this.readRules(DataStream.fromStream(stream));
    }

    /**
     * Sets the built-in Microsoft Office default font fallback rules.
     */
    public void loadMsOfficeFallbackSettings() {
        FontFallbackRules temp = FontFallbackRules.msOfficeDefault();
        synchronized (this.lock) {
            this.fallbackRules = temp;
        }
    }

    /**
     * Sets the built-in Noto font fallback rules.
     */
    public void loadNotoFallbackSettings() throws Exception {
        FontFallbackRules temp = FontFallbackRules.notoDefault();
        synchronized (this.lock) {
            this.fallbackRules = temp;
        }
    }

    private void writeRules(DataStream stream) throws Exception {
        synchronized (this.lock) {
            // The lock is held for the whole write so another thread cannot swap the rules partway
            // through.
            this.fallbackRules.write(stream);
        }
    }

    /**
     * Saves current font fallback settings to the output stream.
     *
     * @param stream The stream to which font fallback settings are to be stored.
     */
    public void save(OutputStream stream) throws Exception {
        this.writeRules(DataStream.fromOutputStream(stream));
    }

    /**
     * Saves current font fallback settings to the file.
     *
     * @param fileName The file to which font fallback settings are to be stored.
     */
    public void save(String fileName) throws Exception {
        DataStream dest = MapUtil.openWrite(fileName);
        try {
            this.writeRules(dest);
        } finally {
            dest.close();
        }
    }

    // Builds fallback rules from the automatic source of the font settings.
    public void buildAutomatic() {
        // first build rules, then apply them
        FontFallbackRules temp = FontFallbackRules.automatic(this.settings.getAutomaticSource());

        // The rules are built before locking, so a failure while building keeps the previous
        // rules.
        synchronized (this.lock) {
            this.fallbackRules = temp;
        }
    }


    private Object lock;
    private FontSettings settings;
    private FontFallbackRules fallbackRules;
};
