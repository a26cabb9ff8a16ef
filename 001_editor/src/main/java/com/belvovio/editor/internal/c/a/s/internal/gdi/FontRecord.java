/*
 * Holds a font object read from a metafile record and turns it into a scaled font for drawing. Two
 * readers fill the same fields, one from a layout of 16-bit values and one from a layout of 32-bit
 * values that also starts with the object handle. Both readers map the face name through
 * FontSymbolUtils and then normalize a leading '@'. toFont combines the face name, a size taken
 * from logicalSize and style bits taken from weight and the three flags. The handle accessors let
 * an object table assign and look up the font's id.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.c.a.s.internal.util.EncodingTables;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontRecord implements GdiObject {
    private int handle;
    /**
     * Font height as read from the record; 0 makes getFloatSize fall back to 12.
     */
    private int logicalSize = 0;
    /**
     * Stored in tenths: getPointSize divides by 10, so 120 reads as 12.0.
     */
    private int pointSize = 0;
    private int weight = 0;
    private boolean italic;
    private boolean underline;
    private boolean strikeOut;
    private int charSet;
    private String faceName;
    /**
     * Cached result of getStyleFlags; 0 means the bits have not been computed yet.
     */
    private int styleFlags;

    /**
     * Defaults give a font with no style bits, using the same face name that toFont passes as its
     * fallback.
     */
    public FontRecord() {
        this.styleFlags = 0;
        this.italic = false;
        this.underline = false;
        this.strikeOut = false;
        this.faceName = "Microsoft Sans Serif";
    }

    /**
     * Fields are read in record order; each bare read skips a field that is not kept, so the count
     * and order of reads must match the layout exactly.
     */
    public final void readFrom(MetafileShortReader reader) {
        this.logicalSize = reader.readShort();
        reader.readShort();
        this.pointSize = reader.readShort();
        reader.readShort();
        this.weight = reader.readShort();
        this.italic = reader.readFlag();
        this.underline = reader.readFlag();
        this.strikeOut = reader.readFlag();
        // Masking turns the signed byte into 0 to 255, so -128 becomes 128. charSet must be set
        // before the face name is read, because getCharsetEncoding below depends on it.
        this.charSet = 255 & reader.readByte();
        reader.readByte();
        reader.readByte();
        reader.readByte();
        reader.readByte();
        // The name is read as 32 characters in the charset's encoding and then mapped through
        // FontSymbolUtils.
        this.faceName = FontSymbolUtils.mapFontName(reader.readString(32, getCharsetEncoding()));

        this.normalizeFaceName();
    }

    /**
     * Same layout as readFrom but with 32-bit values and a leading handle. The face name is read
     * as 32 Unicode characters, so charSet does not affect it here.
     */
    public final void readFromStream(MetafileIntReader reader) {
        this.handle = reader.readInt();

        this.logicalSize = reader.readInt();
        reader.readInt();
        this.pointSize = reader.readInt();
        reader.readInt();
        this.weight = reader.readInt();
        this.italic = reader.readFlag();
        this.underline = reader.readFlag();
        this.strikeOut = reader.readFlag();
        this.charSet = 255 & reader.readByte();
        reader.readByte();
        reader.readByte();
        reader.readByte();
        reader.readByte();
        this.faceName = FontSymbolUtils.mapFontName(reader.readUnicodeString(32));

        this.normalizeFaceName();
    }

    public final FontMetrics2 toFont() {
        // Asks the shared FontManager instance for a scaled font made from faceName, getFloatSize
        // and getStyleFlags, with the default face name as the last argument.
        return FontManager.getInstance().createScaledFontNamed(this.faceName, this.getFloatSize(), this.getStyleFlags(), "Microsoft Sans Serif");
    }

    /**
     * Bits are 1 for a weight of at least 700, 2 for italic, 4 for underline and 8 for strike-out,
     * so weight 700 with italic gives 3. A nonzero result is returned unchanged on later calls,
     * while 0 is computed again each time.
     */
    private int getStyleFlags() {
        if (this.styleFlags != 0) {
            return this.styleFlags;
        }

        if (this.weight >= 700) {
            this.styleFlags |= 1;
        }

        if (this.italic) {
            this.styleFlags |= 2;
        }

        if (this.underline) {
            this.styleFlags |= 4;
        }

        if (this.strikeOut) {
            this.styleFlags |= 8;
        }

        return this.styleFlags;
    }

    private float getFloatSize() {
        // logicalSize is converted as it is, so a value of 0 yields the 12.0 default.
        return this.logicalSize != 0 ? MathHelper.toFloat(this.logicalSize) : 12.0F;
    }

    @Override
    public final int getObjectType() {
        return 6;
    }

    @Override
    public final int getHandle() {
        return this.handle;
    }

    @Override
    public final void setHandle(int value) {
        this.handle = value;
    }

    public final TextEncodings getCharsetEncoding() {
        // Maps charSet to a code page through EncodingTables, with 1252 as the second argument,
        // and builds the encoding for that page.
        return ObjectFactory.getEncoding(EncodingTables.lookupCodePage(this.getCharSet(), 1252));
    }

    public final float getPointSize() {
        return this.pointSize / 10F;
    }

    public final String getFaceName() {
        return this.faceName;
    }

    public final void setFaceName(String value) {
        this.faceName = value;
    }

    public final int getCharSet() {
        return this.charSet;
    }

    // a leading '@' marks a vertical font: drop it and shrink the size
    private void normalizeFaceName() {
        if (StringHelper.startsWith(this.faceName, "@")) {
            // Example: a logicalSize of 20 becomes round(16.0) = 16, and 15 becomes 12.
            this.logicalSize = TypeHelper.toInt(Double.valueOf(MathHelper.round((double) this.logicalSize * 0.8D)), 14);
            this.faceName = StringHelper.substring(this.faceName, 1, this.faceName.length() - 1);
        }
    }
}
