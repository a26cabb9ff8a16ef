/*
 * Provides widths and a glyph height for CID fonts, read from the font dictionary. The dictionary
 * constructor runs the SimpleFont setup first, then selectEncoding and buildWidthTable, which
 * reads the Widths array once into a code-to-width table. Both getWidth overloads look codes up in
 * that table and fall back to getDefaultWidth, which reads DW once and caches it. getAverageWidth
 * walks the Widths array again, while getGlyphHeight uses only the font descriptor.
 */
package com.belvovio.editor.internal.font.cid;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.core.lib.impl.internal.pdfobject.PdfArray;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class CidFont extends SimpleFont
{
    /**
     * Code-to-width table filled only by buildWidthTable, which only the dictionary constructor
     * calls; when several Widths entries cover one code, the first one read wins.
     */
    private Dictionary<Integer, Float> glyphWidths;
    /**
     * Zero means not yet read, so a DW entry of 0 is read again on every call but still returns 0.
     */
    private long cachedDefaultWidth;
    
    public CidFont() {
        this.cachedDefaultWidth = 0L;
    }
    
    public final long getDefaultWidth() {
        if (this.cachedDefaultWidth == 0L) {
            final PdfNumber w = (PdfNumber)this.fontDictionary.get(CosName.DefaultWidth);
            if (w != null) {
                this.cachedDefaultWidth = w.getInt();
            }
            else {
                // Without a DW entry, codes missing from Widths get 1000 units.
                this.cachedDefaultWidth = 1000L;
            }
        }
        return this.cachedDefaultWidth;
    }
    
    public CidFont(final PdfDictionary dict) {
        super(dict);
        this.cachedDefaultWidth = 0L;
        // Runs after super(dict), so the SimpleFont cmap, char map and encoding are already set up
        // here.
        this.selectEncoding();
        this.buildWidthTable();
    }
    
    @Override
    public float getWidth(final byte[] data, final int offset, final int length) {
        float result = (float)this.getDefaultWidth();
        // Unlike the SimpleFont version, this looks the code up directly in glyphWidths and does
        // not use the width cache.
        final int code = this.getCharCode(data, offset, length);
        if (this.glyphWidths.containsKey(code)) {
            result = this.glyphWidths.get_Item(code);
        }
        return result;
    }
    
    /**
     * Widths holds two entry forms: a start code followed by an array of widths, or a first code,
     * a last code and one width. Example: [1 [500 600] 10 12 700] maps 1 to 500, 2 to 600, and 10,
     * 11 and 12 to 700.
     */
    private void buildWidthTable() {
        if (this.glyphWidths == null) {
            this.glyphWidths = new Dictionary<Integer, Float>();
            final PdfArray widths = (PdfArray)this.fontDictionary.get(CosName.Widths);
            if (widths != null) {
                final int len = widths.size();
                int i = 0;
                while (i < len) {
                    final PdfNumber se = (PdfNumber)widths.getResolved(i++);
                    // The second element decides the form: an array continues the first form, and
                    // a number is the last code of a range.
                    final PdfNull st = widths.getResolved(i++);
                    if (TypeHelper.isInstance2(st, PdfArray.class)) {
                        final PdfArray w = (PdfArray)st;
                        final int startIndex = se.getInt();
                        for (int l = w.size(), k = 0; k < l; ++k) {
                            final PdfNumber n = (PdfNumber)w.getRaw(k);
                            if (!this.glyphWidths.containsKey(startIndex + k)) {
                                this.glyphWidths.addItem(startIndex + k, n.getFloat());
                            }
                        }
                    }
                    else {
                        final PdfNumber te = (PdfNumber)st;
                        final PdfNumber we = (PdfNumber)widths.getResolved(i++);
                        // CIDs range from 0 to 65535
                        final int startIndex2 = Math.max(se.getInt(), 0);
                        final int endIndex = Math.min(te.getInt(), 0xFFFF);
                        final float width = we.getFloat();
                        for (int j = startIndex2; j <= endIndex; ++j) {
                            if (!this.glyphWidths.containsKey(j)) {
                                this.glyphWidths.addItem(j, width);
                            }
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public float getGlyphHeight(final byte[] data, final int offset, final int length) {
        // Uses the descriptor's missing width and ascent: when both are nonzero it takes their
        // mean, so 500 and 800 give 650; otherwise it takes the nonzero one; when both are zero it
        // takes the descriptor height.
        float result = 0.0f;
        final FontDescriptor fnt = this.getFontDescriptor();
        final float missingWidth = fnt.getMissingWidth();
        final float ascentHeight = fnt.getAscent();
        if (missingWidth != 0.0f && ascentHeight != 0.0f) {
            result = (missingWidth + ascentHeight) / 2.0f;
        }
        else if (missingWidth != 0.0f) {
            result = missingWidth;
        }
        else if (ascentHeight != 0.0f) {
            result = ascentHeight;
        }
        if (result == 0.0f) {
            result = fnt.getHeight();
        }
        return result;
    }
    
    @Override
    public float getAverageWidth() {
        float total = 0.0f;
        float count = 0.0f;
        final float df = (float)this.getDefaultWidth();
        // Widths is read again rather than taken from glyphWidths, so each range width counts once
        // per entry, not once per code it covers.
        final PdfArray arr = (PdfArray)this.fontDictionary.get(CosName.Widths);
        if (arr != null) {
            // Starting at 1 and stepping by 2 lands on the element after each start code. For a
            // range, the extra ++i below moves onto its width, so the next step reaches the
            // element after the next start code.
            for (int i = 1; i < arr.size(); i += 2) {
                final PdfNull st = arr.getResolved(i);
                if (TypeHelper.isInstance2(st, PdfArray.class)) {
                    final PdfArray warr = (PdfArray)st;
                    for (int j = 0; j < warr.size(); ++j) {
                        total += ((PdfNumber)warr.getRaw(j)).getFloat();
                        ++count;
                    }
                }
                else {
                    ++i;
                    final PdfNumber wd = (PdfNumber)arr.getResolved(i);
                    // Range widths count only when positive, while every array width counts.
                    // Example: [1 [500 600] 10 12 700] gives 1800 over 3, so 600.
                    if (wd.getFloat() > 0.0f) {
                        total += wd.getFloat();
                        ++count;
                    }
                }
            }
        }
        float result = total / count;
        // With no counted widths the division yields NaN, so fall back to the default width
        if (Float.isNaN(result) || result <= 0.0f) {
            result = df;
        }
        return result;
    }
    
    @Override
    public float getWidth(final int charCode) {
        float result = (float)this.getDefaultWidth();
        if (this.glyphWidths.containsKey(charCode)) {
            result = this.glyphWidths.get_Item(charCode);
        }
        return result;
    }
    
    /**
     * Builds Ordering-Registry-Supplement, so Ordering Ord, Registry Reg and Supplement 2 give
     * Ord-Reg-2; returns null when there is no CIDSystemInfo.
     */
    private String buildCollectionName() {
        String result = null;
        final PdfDictionary dict = (PdfDictionary)this.fontDictionary.get(CosName.CIDSystemInfo);
        if (dict != null) {
            final String reg = dict.getString(CosName.Registry);
            final String ord = dict.getString(CosName.Ordering);
            final int supl = dict.getIntDefault(CosName.Supplement);
            result = StringHelper.concat(new String[] { ord, "-", reg, "-", Int32.toStringValue(supl) });
        }
        return result;
    }
    
    private void selectEncoding() {
        // The chosen encoding name is not stored or applied.
        String encoding = null;
        final String collectionName = this.buildCollectionName();
        if (collectionName != null) {
            if (StringHelper.equalsString(collectionName, "Identity")) {
                encoding = "Identity-H";
            }
            else if (StringHelper.startsWith(collectionName, "Adobe-UCS-")) {
                encoding = "Adobe-Identity-UCS";
            }
            else {
                // Names matching neither special case become the text before the first hyphen plus
                // -UCS2, so Ord-Reg-2 gives Ord-UCS2.
                final String prefix = StringHelper.substring(collectionName, 0, StringHelper.indexOf(collectionName, "-"));
                encoding = StringHelper.concat(new String[] { prefix, "-UCS2" });
            }
        }
    }
}
