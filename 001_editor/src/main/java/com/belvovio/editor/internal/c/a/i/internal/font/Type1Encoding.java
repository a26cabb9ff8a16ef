/*
 * Maps between character codes and glyph names for a Type 1 font. getGlyph uses the encoding table
 * and accepts only names the reverse map knows. The encoding defaults lazily to
 * GlyphNames.getDefaultEncoding() unless setEncoding supplies one. The reverse map is built on
 * first use from the standard name table for codes 0 to 255.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public class Type1Encoding implements CharacterEncoding, ReverseEncoding {
    private Type1Font2 font;
    private EncodingTable encoding;
    private KeyIndexMap reverseMap;
    private StandardEncodingTable nameMap;
    /**
     * Guards the lazy creation of the default encoding.
     */
    private Object lock = new Object();

    Type1Encoding(Type1Font2 font) {
        this.nameMap = new StandardEncodingTable();
        this.font = font;
    }

    StandardEncodingTable getNameMap() {
        return this.nameMap;
    }

    EncodingTable getEncoding() {
        if (this.encoding == null) {
            synchronized (this.lock) {
                // Checked again inside the lock so two threads do not both create the default.
                if (this.encoding == null) {
                    this.encoding = GlyphNames.getDefaultEncoding();
                }
            }
        }
        return this.encoding;
    }

    void setEncoding(EncodingTable value) {
        this.encoding = value;
    }

    @Override
    public GlyphKey getBuiltInGlyph(long code) {
        String name = null;
        // A code missing from the name table yields a GlyphName holding null rather than an
        // exception.
        if (this.getNameMap().containsKey((int) code)) {
            name = this.getNameMap().findName((int) code);
        }
        return new GlyphName(name);
    }

    @Override
    public GlyphKey mapGlyph(GlyphDescriptor glyph, long code) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeRange(long start, long end) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getCharCode(GlyphKey glyphName) {
        if (glyphName instanceof GlyphName) {
            // The char cast keeps the low 16 bits of the code; keys that are not GlyphName give 0.
            return (char) this.getEncoding().getCode(((GlyphName) glyphName).getName());
        }
        return 0L;
    }

    @Override
    public GlyphKey getGlyph(long charcode) {
        // Tries each name the encoding lists for the code in turn and returns the first whose
        // reverse-map code is non-zero; if none qualifies, the notdef glyph is returned.
        int diffCount = this.getEncoding().getNameCount(charcode);
        for (int i = 0; i < diffCount; i++) {
            String diff = this.getEncoding().getName(charcode, i);
            if (this.getReverseMap().containsKey(diff) &&
                    this.getReverseMap().getValue(diff) != 0) {
                return new GlyphName(diff);
            }
        }
        return GlyphName.getNotdef();
    }

    @Override
    public KeyIndexMap getReverseMap() {
        if (this.reverseMap != null) {
            return this.reverseMap;
        }

        this.reverseMap = new KeyIndexMap();
        // When a name appears at several codes, the lowest one is kept, because later ones fail
        // the containsKey check.
        for (int i = 0; i < 256; i++) {
            if (this.getNameMap().containsKey(i) &&
                    this.getNameMap().findName(i) != null &&
                    !this.reverseMap.containsKey(this.getNameMap().findName(i))) {
                this.reverseMap.setValue(this.getNameMap().findName(i), i);
            }
        }
        return this.reverseMap;
    }
}
