package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Represents a mapping between a glyph index, up to two character codes and a content program.
 */
public class GlyphMapping {

    private PageContent program;
    private Matrix2 font;
    int index;
    private short[] codes;

    /**
     * Initializes a new instance of the GlyphMapping class.
     *
     * @param program    Content program.
     * @param index      Glyph index.
     * @param font       Font matrix.
     * @param code       First character code.
     * @param secondCode Second character code.
     */
    GlyphMapping(PageContent program, Matrix2 font, int index, short code, short secondCode) {
        this.program = program;
        this.font = font;
        this.index = index;
        // Codes are stored only when nonzero, except that a nonzero second code also stores the
        // first. For example, (0, 5) stores [0, 5]. When both codes are zero, codes stays null.
        if (secondCode != 0) {
            this.codes = new short[2];
            this.codes[0] = code;
            this.codes[1] = secondCode;
        } else if (code != 0) {
            this.codes = new short[1];
            this.codes[0] = code;
        }
    }

    /**
     * Gets the content program.
     */
    public PageContent getProgram() {
        return this.program;
    }

    /**
     * Gets font matrix.
     */
    public Matrix2 getFont() {
        return this.font;
    }

    /**
     * Gets the index of the glyph.
     */
    int getIndex() {
        return this.index;
    }

    /**
     * Gets the first character code, or 0 if there is none.
     */
    short getCode() {
        // Codes is null when both constructor codes were zero, so that case returns 0 here.
        if (this.codes == null || this.codes.length == 0) {
            return 0;
        }

        return this.codes[0];
    }

    /**
     * Gets the second character code, or 0 if there is none.
     */
    short getSecondCode() {
        // A single stored code has no second entry, so that case returns 0.
        if (this.codes == null || this.codes.length < 2) {
            return 0;
        }

        return this.codes[1];
    }
}
