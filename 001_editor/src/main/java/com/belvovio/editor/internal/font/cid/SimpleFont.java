/*
 * Decodes character codes to text and measures widths, space width and glyph height for simple
 * fonts, caching the results. Construction runs resetState, which builds the cmap and then a
 * 256-entry char map. The dictionary constructor then runs loadFontProgram, which sets the
 * encoding. decodeText feeds codes to decodeGlyph, which tries the cmap before the char map.
 * getWidth memoizes the per-code width, and getSpaceWidth and getGlyphHeight compute their values
 * once and cache them.
 */
package com.belvovio.editor.internal.font.cid;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.cmap.CharacterCodeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.lib.impl.internal.encoding2.Encoding;
import com.belvovio.editor.internal.c.a.s.internal.encoding2.EncodingFactory;
import com.belvovio.editor.internal.c.a.s.internal.encoding2.EncodingWithDifferences;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.IntHashTable;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.pdf.resources.Rectangle2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public abstract class SimpleFont extends BaseFont
{
    /**
     * Memo of getWidth(int) results by char code, filled by the byte-array getWidth; resetState
     * does not clear it.
     */
    private final Dictionary<Integer, Float> widthCache;
    private CharacterCodeMap cmap;
    /**
     * Holds the cached glyph height, despite the name; 0 means not computed, and a computed 0 is
     * recomputed on the next call.
     */
    private float cachedWidth;
    private char[] charMap;
    private float spaceWidth;
    /**
     * Single byte 32, the ASCII space, used to measure the space width when the font has no Widths
     * object.
     */
    private final byte[] spaceBytes;
    
    public SimpleFont() {
        this.widthCache = new Dictionary<Integer, Float>();
        this.spaceBytes = new byte[] { 32 };
        this.resetState();
    }
    
    public SimpleFont(final PdfDictionary fontDict) {
        super(fontDict);
        this.widthCache = new Dictionary<Integer, Float>();
        this.spaceBytes = new byte[] { 32 };
        this.resetState();
        this.loadFontProgram();
    }
    
    /**
     * The cmap must exist before buildCharMap, which copies its mappings; resetting the
     * space-width and glyph-height caches makes those values recompute.
     */
    public final void resetState() {
        this.spaceWidth = -1.0f;
        this.cachedWidth = 0.0f;
        this.cmap = this.createCmap();
        this.buildCharMap();
    }
    
    /**
     * Fills charMap in three passes, each later pass overwriting earlier ones. First come
     * char-table entries with codes 0..255, then cmap code-to-Unicode entries below 256, then the
     * extra table reversed, so an extra entry 300 to 65 sets charMap[65] to char 300. With an
     * empty char table it returns before any pass, and charMap keeps its previous value, which is
     * null on the first build.
     */
    private void buildCharMap() {
        final IntHashTable ht = this.getCharTable();
        final int[] keys = ht.getSortedKeys();
        if (keys.length == 0) {
            return;
        }
        this.charMap = new char[256];
        for (int i = 0; i < keys.length; ++i) {
            final int key = keys[i];
            if (key <= 255) {
                this.charMap[key] = (char)ht.getValue(key);
            }
        }
        if (this.cmap != null) {
            final Iterator<KeyValuePair<Integer, Integer>> iterator;
            final Iterator<KeyValuePair<Integer, Integer>> i2 = iterator = this.cmap.getCodeToUnicodeMap().iterator();
            try {
                while (iterator.hasNext()) {
                    final KeyValuePair<Integer, Integer> kv = iterator.next();
                    if (kv.getKey() < 256) {
                        this.charMap[kv.getKey()] = (char)(int)kv.getValue();
                    }
                }
            }
            finally {
                if (TypeHelper.isDisposableIterator(i2, IDisposable.class)) {
                    ((IDisposable)i2).dispose();
                }
            }
        }
        final IntHashTable extraTable = this.getExtraTable();
        if (extraTable != null) {
            final int[] extraKeys = extraTable.getSortedKeys();
            for (int j = 0; j < extraKeys.length; ++j) {
                final int target = extraTable.getValue(extraKeys[j]);
                if (target < 256) {
                    this.charMap[target] = (char)extraKeys[j];
                }
            }
        }
    }
    
    /**
     * A non-null cmap result wins. If the cmap gives null, only a one-byte code with a char map
     * goes on to the char map; anything else returns null. Without a cmap, a one-byte code reads
     * charMap, so byte 0xC1 returns charMap[193], or empty text when there is no char map.
     */
    public final String decodeGlyph(final byte[] data, final int offset, final int length) {
        if (this.cmap != null) {
            if (offset + length > data.length) {
                throw new IndexOutOfRangeException(StringHelper.format("Invalid index '{0}'", new Object[] { offset + length }));
            }
            final String s = this.cmap.decodeChar(data, offset, length);
            if (s != null) {
                return s;
            }
            if (length != 1 || this.charMap == null) {
                return null;
            }
        }
        if (length == 1) {
            if (this.charMap == null) {
                return StringHelper.EMPTY;
            }
            final int code = data[offset] & 0xFF;
            return StringHelper.fromChars(this.charMap, 0xFF & code, 1);
        }
        else {
            throw new ArgumentException("Multi-byte glyphs not implemented yet");
        }
    }
    
    @Override
    public String decodeText(final byte[] data, final int offset, final int length) {
        final TextBuilder2 sb = new TextBuilder2();
        String g = StringHelper.EMPTY;
        // Each byte is tried alone first; when that gives null and another byte follows, the pair
        // is tried and the loop skips the second byte. Codes that still decode to null are
        // dropped.
        for (int i = offset; i < offset + length; ++i) {
            g = this.decodeGlyph(data, i, 1);
            if (g == null && i < offset + length - 1) {
                g = this.decodeGlyph(data, i, 2);
                ++i;
            }
            if (g != null) {
                sb.append(g);
            }
        }
        String s = sb.toString();
        // An empty result falls back to the fallback font, looked up by the char code of the whole
        // range.
        if (StringHelper.isNullOrEmpty(s) && this.getFallbackFont() != null) {
            final int code = this.getCharCode(data, offset, length);
            s = this.getFallbackFont().getStringForCode(code);
        }
        return s;
    }
    
    /**
     * A name encoding is looked up only when there is no cmap, while a dictionary encoding is
     * built either way. An IOException leaves the encoding null, and setEncoding is still called,
     * with null when nothing was found.
     */
    public final void loadFontProgram() {
        String encodingName = null;
        CosName cosName = null;
        final PdfNull obj = this.getEncodingObject();
        Encoding encoding = null;
        if (obj != null) {
            if (TypeHelper.isInstance2(obj, CosName.class)) {
                if (this.cmap == null) {
                    cosName = (CosName)obj;
                    encodingName = cosName.getValue();
                }
                if (this.cmap == null && encodingName != null) {
                    try {
                        encoding = EncodingFactory.instance.getEncoding(cosName);
                    }
                    catch (IOException ex) {}
                }
            }
            else if (TypeHelper.isInstance2(obj, PdfDictionary.class)) {
                try {
                    encoding = new EncodingWithDifferences((PdfDictionary)obj);
                }
                catch (IOException ex2) {}
            }
        }
        this.setEncoding(encoding);
    }
    
    @Override
    public float getGlyphHeight(final byte[] data, final int offset, int length) {
        if (this.cachedWidth > 0.0f) {
            return this.cachedWidth;
        }
        // Fallback chain: half the bounding-box height, then ascent, then height, then missing
        // width less leading when the missing width is positive. Example: a box 1000 high gives
        // 500.
        float averGlglyphHeightWidth = 0.0f;
        final FontDescriptor fnt = this.getFontDescriptor();
        if (fnt != null) {
            final Rectangle2 rect = fnt.getBoundingBox();
            if (rect != null) {
                averGlglyphHeightWidth = rect.getHeight() / 2.0f;
            }
            if (averGlglyphHeightWidth == 0.0f) {
                averGlglyphHeightWidth = fnt.getAscent();
            }
            if (averGlglyphHeightWidth == 0.0f) {
                averGlglyphHeightWidth = fnt.getHeight();
            }
            if (averGlglyphHeightWidth == 0.0f) {
                averGlglyphHeightWidth = fnt.getMissingWidth();
                if (averGlglyphHeightWidth > 0.0f) {
                    averGlglyphHeightWidth -= fnt.getLeading();
                }
            }
            // The value is cached only when a descriptor exists; without one this returns 0 on
            // each call.
            this.cachedWidth = averGlglyphHeightWidth;
        }
        return averGlglyphHeightWidth;
    }
    
    @Override
    public float getSpaceWidth() {
        // With a Widths object, the width of the cmap's space code is used if there is a cmap and
        // it reports one; without a Widths object, the width of byte 32 is used. Any result not
        // above 0, including the untouched -1 when there is no cmap, falls to getAverageWidth.
        if (this.spaceWidth == -1.0f) {
            final PdfNull widthsObject = this.getWidthsObject();
            try {
                if (widthsObject != null) {
                    if (this.cmap != null) {
                        final int code = this.cmap.getSpaceCode();
                        if (code > -1) {
                            this.spaceWidth = this.getWidth(code);
                        }
                    }
                }
                else {
                    this.spaceWidth = this.getWidth(this.spaceBytes, 0, 1);
                }
                if (this.spaceWidth <= 0.0f) {
                    this.spaceWidth = this.getAverageWidth();
                }
            }
            catch (RuntimeException ex2) {
                // Any runtime failure while measuring fixes the space width at 250 units, which is
                // then cached.
                this.spaceWidth = 250.0f;
            }
        }
        return this.spaceWidth;
    }
    
    @Override
    public float getWidth(final byte[] data, final int offset, final int length) {
        // Subclasses that override this method, such as CidFont, bypass the cache.
        final int code = this.getCharCode(data, offset, length);
        float w;
        if (!this.widthCache.containsKey(code)) {
            w = this.getWidth(code);
            this.widthCache.addItem(code, w);
        }
        else {
            w = this.widthCache.get_Item(code);
        }
        return w;
    }
}
