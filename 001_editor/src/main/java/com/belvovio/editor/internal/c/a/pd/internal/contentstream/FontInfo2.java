/*
 * Holds a logical font read from a metafile record and turns it into a font object for drawing
 * text. One of the two readFrom overloads fills the fields: 16-bit values for WMF and 32-bit
 * values for EMF. Both end by stripping a leading "@" from the family name. createFont then
 * derives a size and a style bitmask from the stored values and asks SystemFontManager for a font,
 * with DEFAULT_FAMILY as the fallback. getType reports ObjectType.FONT, so the record is kept
 * alongside other metafile objects under its object id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.textio.CodePages;
import com.belvovio.editor.internal.c.a.pd.internal.textio.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FontInfo2 implements MetafileRecord {
    private int objectId;
    private int height = 0;
    private int lineSpacing = 0;
    private int weight = 0;
    /**
     * Cached bitmask built by getStyleFlags; 0 means either not yet computed or no style bit
     * applies.
     */
    private int styleFlags = 0;
    private boolean italic = false;
    private boolean underline = false;
    private boolean strikeout = false;
    private int charset;
    private String familyName = DEFAULT_FAMILY;

    public static final String DEFAULT_FAMILY = "Microsoft Sans Serif";
    public static final float DEFAULT_SIZE = 12f;

    FontInfo2() {
    }

    public void readFrom(WmfReader reader) {
        height = reader.readInt16();
        // The skipped 16-bit values are read only to keep the reader on the record's field layout.
        reader.readInt16();
        lineSpacing = reader.readInt16();
        reader.readInt16();
        weight = reader.readInt16();
        italic = reader.readBoolean();
        underline = reader.readBoolean();
        strikeout = reader.readBoolean();
        charset = reader.readByte() & 0xFF;
        // The four bytes after the charset are consumed so that the reader sits at the start of
        // the 32-character face name.
        int outPrecision = reader.readByte() & 0xFF;
        int clipPrecision = reader.readByte() & 0xFF;
        int quality = reader.readByte() & 0xFF;
        int pitchAndFamily = reader.readByte() & 0xFF;
        // The charset must already be set at this point, because getTextEncoding picks the code
        // page from it to decode the name.
        familyName = FontUtils.mapFontName(reader.readString(32, this.getTextEncoding()));
        stripVerticalPrefix();
    }

    public void readFrom(EmfReader reader) {
        objectId = reader.readInt32();
        height = reader.readInt32();
        reader.readInt32();
        lineSpacing = reader.readInt32();
        reader.readInt32();
        weight = reader.readInt32();
        italic = reader.readBoolean();
        underline = reader.readBoolean();
        strikeout = reader.readBoolean();
        charset = reader.readByte() & 0xFF;
        int outPrecision = reader.readByte() & 0xFF;
        int clipPrecision = reader.readByte() & 0xFF;
        int quality = reader.readByte() & 0xFF;
        int pitchAndFamily = reader.readByte() & 0xFF;
        // Unlike the WMF path, the EMF name is read without the charset's encoding.
        familyName = FontUtils.mapFontName(reader.readString(32));
        stripVerticalPrefix();
    }

    FontMetrics2 createFont() {
        return SystemFontManager.getInstance().createFontWithFallback(familyName, this.getSize(), this.getStyleFlags(), DEFAULT_FAMILY);
    }

    private int getStyleFlags() {
        // A nonzero cached value is returned as is. When no bit applies, the result stays 0 and is
        // rebuilt on each call. For example, weight 700 with italic and underline gives 1 | 2 | 4
        // = 7.
        if (styleFlags != 0) {
            return styleFlags;
        }
        if (weight >= 700) {
            styleFlags |= 1;
        }
        if (italic) {
            styleFlags |= 2;
        }
        if (underline) {
            styleFlags |= 4;
        }
        if (strikeout) {
            styleFlags |= 8;
        }
        return styleFlags;
    }

    private float getSize() {
        // The sign of the height is dropped, so -16 and 16 both give 16. A zero height gives
        // DEFAULT_SIZE, which is 12.
        if (height != 0) {
            return Math.abs(height);
        }
        return DEFAULT_SIZE;
    }

    public int getType() {
        return ObjectType.FONT;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int id) {
        objectId = id;
    }

    TextEncoding getTextEncoding() {
        // Maps the charset byte to a code page through CodePages, passing 1252 as the default, and
        // returns the matching text encoding.
        return TextEncoding.getEncoding(CodePages.mapCodePage(this.getCharset(), 1252));
    }

    float getLineSpacing() {
        // Divides the raw value by ten, so 120 gives 12.0.
        return lineSpacing / 10.0F;
    }

    String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String name) {
        familyName = name;
    }

    int getCharset() {
        return charset;
    }

    // A leading "@" marks a vertical font: shrink the height and drop the marker.
    private void stripVerticalPrefix() {
        if (StringUtil.startsWith(familyName, "@")) {
            // The height is scaled by 0.8 and rounded, so 20 becomes 16 and -30 becomes -24.
            height = (int)MathUtil.round(height * 0.8);
            familyName = StringUtil.substring(familyName, 1, familyName.length() - 1);
        }
    }
}
