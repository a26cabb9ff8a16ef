/*
 * Holds one font object read from a metafile record and turns it into a drawable font. Either read
 * overload fills the fields: 16-bit values for the plain reader, and 32-bit values with a leading
 * handle for the extended one. normalizeVerticalFace then adjusts a face name that starts with
 * "@". toFont later derives the size from height and the style bits from weight and the three
 * boolean flags. MetafilePlayer also builds instances directly with only a face name, so toFont
 * must cope with zero height and zero weight.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.encoding.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.math.Rounding;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.binary.EncodingDetector;
import com.belvovio.editor.internal.c.a.i.internal.utils.StringCleaner;

/**
 * Represents a LOGFONT structure.
 */
class FontRecord implements MetafileObject {
    /**
     * Face used when nothing is read; toFont also passes it to the font provider alongside the
     * record's own face.
     */
    static final String DEFAULT_FACE_NAME = "Microsoft Sans Serif";
    /**
     * Size that toFont uses when height is zero, as for records created without read.
     */
    static final float DEFAULT_SIZE = 12F;

    private int handle;
    private int height;
    private int size;
    private int weight;
    private boolean italic;
    private boolean underline;
    private boolean strikeOut;
    private int charset;
    private String faceName;
    /**
     * Cached style bits built by computeFlags; zero means they have not been computed yet.
     */
    private int flags;

    FontRecord() {
        this.flags = 0;
        this.italic = false;
        this.underline = false;
        this.strikeOut = false;
        this.faceName = DEFAULT_FACE_NAME;
    }

    void read(MetafileReader reader) {
        this.height = reader.readShort();
        reader.readShort(); // lfWidth
        // The value read right after the skipped width is kept as size; getSize divides it by ten.
        this.size = reader.readShort();
        reader.readShort(); // lfOrientation
        this.weight = reader.readShort();
        this.italic = reader.readBool();
        this.underline = reader.readBool();
        this.strikeOut = reader.readBool();
        // Masking gives the charset as 0 to 255. It must be set before the face name below, since
        // getEncoding picks the decoding from it.
        this.charset = reader.readByte() & 0xff;
        reader.readByte(); // lfOutPrecision
        reader.readByte(); // lfClipPrecision
        reader.readByte(); // lfQuality
        reader.readByte(); // lfPitchAndFamily
        this.faceName = StringCleaner.clean(reader.readAnsiString(32, getEncoding()));
        normalizeVerticalFace();
    }

    void read(ExtendedMetafileReader reader) {
        // Unlike the plain layout, the extended record starts with the object handle and uses
        // 32-bit fields.
        this.handle = reader.readInt();
        this.height = reader.readInt();
        reader.readInt(); // lfWidth
        this.size = reader.readInt();
        reader.readInt(); // lfOrientation
        this.weight = reader.readInt();
        this.italic = reader.readBool();
        this.underline = reader.readBool();
        this.strikeOut = reader.readBool();
        this.charset = reader.readByte() & 0xff;
        reader.readByte(); // lfOutPrecision
        reader.readByte(); // lfClipPrecision
        reader.readByte(); // lfQuality
        reader.readByte(); // lfPitchAndFamily
        // The extended face is read as a fixed 32-length string, without the charset-based
        // encoding used by the plain reader.
        this.faceName = StringCleaner.clean(reader.readStringOfLength(32));
        normalizeVerticalFace();
    }

    FontInfo2 toFont() {
        // Face, derived size and style bits go to the shared system font provider, together with
        // the default face name.
        return SystemFontProvider2.getInstance().createFont(this.faceName, computeSize(), computeFlags(), DEFAULT_FACE_NAME);
    }

    private int computeFlags() {
        // Returns the cached bits once set. With no bold, italic, underline or strike-out, the
        // value stays zero and is recomputed on each call.
        if (this.flags != 0) {
            return this.flags;
        }

        // Weight 700 or more counts as bold. For example, weight 700 with italic gives 1 | 2 = 3,
        // while weight 400 alone gives 0.
        if (this.weight >= 700) {
            this.flags |= 1;
        }

        if (this.italic) {
            this.flags |= 2;
        }

        if (this.underline) {
            this.flags |= 4;
        }

        if (this.strikeOut) {
            this.flags |= 8;
        }

        return this.flags;
    }

    private float computeSize() {
        // The sign of height is dropped, so -16 and 16 both give 16; zero falls back to 12.
        if (this.height != 0) {
            return MathUtils.abs(this.height);
        }

        return DEFAULT_SIZE;
    }

    @Override
    public int getType() {
        // Fixed type code for font objects, independent of the data read.
        return 6;
    }

    @Override
    public int getHandle() {
        return this.handle;
    }

    @Override
    public void setHandle(int value) {
        this.handle = value;
    }

    TextEncodings getEncoding() {
        // The charset is mapped to a code page, with 1252 as the fallback that codePageOrDefault
        // receives.
        return Encoding2.getEncoding(EncodingDetector.codePageOrDefault(this.charset, 1252));
    }

    float getSize() {
        // Stored in tenths, so 120 gives 12.0.
        return this.size / 10F;
    }

    String getFaceName() {
        return this.faceName;
    }

    void setFaceName(String value) {
        this.faceName = value;
    }

    int getCharsetId() {
        return this.charset;
    }

    private void normalizeVerticalFace() {
        // Reduces the height by 20 percent and trims the @ sign at the beginning of the font faceName.
        if (StringHelper.startsWith(this.faceName, "@")) {
            // For example, a height of 20 becomes 16 and -15 becomes -12. Both read methods call
            // this only after height and faceName are set.
            this.height = Rounding.round(this.height * .8);
            this.faceName = StringHelper.substring(this.faceName, 1, this.faceName.length() - 1);
        }
    }
}
