/*
 * Describes one bundled font by name, type, file extension and resource path. Its FontRecord is
 * built on first request by reading the whole resource into memory, and the same record is
 * returned afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.fontengine.FontFileInfo;
import com.belvovio.editor.internal.c.a.pd.internal.fontengine.FontNameCollection;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.fontengine.FontType;
import com.belvovio.editor.internal.c.a.pd.internal.fontengine.MemoryFontSource;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class FontEntry implements FontDescriptor {
    private final Object lock;
    private final FontType fontType;
    private final String fileExtension;
    private final String filePath;
    /**
     * Volatile so the unlocked first check in getFontInstance sees a record published by another
     * thread.
     */
    private volatile FontRecord cachedFont;
    private String name;
    private static String standardFontsPath = "/com/belvovio/editor/internal/c/a/pd/internal/engine/commondata/text/fonts/StandartFonts/";

    public FontEntry(String name, FontType fontType, String fileExtension, String filePath) {
        this.name = name;
        this.fontType = fontType;
        this.fileExtension = fileExtension;
        this.filePath = filePath;
        this.lock = new Object();
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public FontNameCollection getAlternativeNames() {
        return null;
    }

    @Override
    public final String getSourceUrl() {
        return Strings.Empty;
    }

    @Override
    public FontNameCollection getMetrics() {
        return null;
    }

    @Override
    public final FontRecord getFontInstance() {
        if (this.cachedFont == null) {
            synchronized (this.lock) {
                if (this.cachedFont == null) {
                    this.cachedFont = new FontRecord(this.getName(), Strings.Empty, this.fontType, new FontFileInfo(this.fileExtension, new MemoryFontSource(readFontBytes(this.filePath))));
                }
            }
        }

        return this.cachedFont;
    }

    /**
     * Sizes the array from the stream length, cast to int, and fills it with a single read; the
     * stream is disposed in finally even when reading throws.
     */
    private static byte[] readFontBytes(String fileName) {
        Stream font = FloatEquality.openResource(fileName);

        byte[] bytes;
        try {
            bytes = new byte[(int) font.getLength()];
            font.read(bytes, 0, bytes.length);
        } finally {
            if (font != null) {
                font.dispose();
            }

        }

        return bytes;
    }
}
