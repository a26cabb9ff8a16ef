/*
 * Holds an 8-bit indexed color table: each instance owns a 256-slot RgbColor array, seeded from a
 * class-wide default table that the static initializer fills. Each construction copies the default
 * references into a fresh array, so swapping a slot in one palette's array leaves other palettes
 * and the defaults untouched, while the RgbColor objects themselves stay shared. getColors and
 * setColors hand the whole array across without copying, and clone starts from a default palette
 * and then delegates to the inherited copyTo. Java runs the static block before the first instance
 * is created, so the constructor always sees the filled table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

/**
 * Concrete palette kind whose depth is fixed at 8 bits, so its table has room for 2^8 = 256
 * indices.
 */
public class IndexedPalette extends PaletteBase {
    /**
     * Class-wide seed table shared by every instance; it is package-private and not final, so code
     * in this package may replace it or edit slots, and palettes constructed afterwards copy
     * whatever it then holds. The static block assigns indices 0 to 215; slots 216 to 255 are left
     * null.
     */
    static RgbColor[] defaultColors = new RgbColor[256];
    /**
     * Never reassigned in this class, so getBitDepth reports 8 for every instance; it matches the
     * 256-entry length that resetColors allocates.
     */
    private int bitDepth = 8;
    /**
     * Per-instance table; after construction it has length 256, but setColors can swap in any
     * array, including null or one of another length.
     */
    private RgbColor[] colors;

    /**
     * Runs after class initialization has filled defaultColors, so the new palette starts as a
     * copy of the full default table.
     */
    public IndexedPalette() {
        resetColors();
    }

    /**
     * Gives this instance its own array so that writes to colors[i] never reach defaultColors or
     * another palette.
     */
    private void resetColors() {
        // Fixed at 256 because an 8-bit index addresses 0 to 255; the copy below uses this length,
        // so it must not exceed defaultColors.length.
        colors = new RgbColor[256];
        // arraycopy copies references, not RgbColor objects: the new array is independent, but
        // slot i points to the same RgbColor as defaultColors[i], and null default slots stay
        // null.
        System.arraycopy(defaultColors, 0, colors, 0, colors.length);
    }

    /**
     * Returns the live array rather than a copy, so a caller that stores into it changes this
     * palette directly.
     */
    @Override
    public RgbColor[] getColors() {
        return colors;
    }

    /**
     * Keeps the caller's array by reference with no length or null check; later changes the caller
     * makes to that array show through getColors.
     */
    @Override
    public void setColors(RgbColor[] colors) {
        this.colors = colors;
    }

    /**
     * Always 8 in this class, because bitDepth is only set by its initializer.
     */
    @Override
    public int getBitDepth() {
        return bitDepth;
    }

    /**
     * Builds the copy through the constructor instead of super.clone, so the new palette gets its
     * own default-seeded array and no CloneNotSupportedException can arise here.
     */
    @Override
    public Object clone() {
        IndexedPalette palette = new IndexedPalette();
        // copyTo belongs to PaletteBase; whatever it transfers from this palette overwrites the
        // defaults the constructor just placed in the copy.
        copyTo(palette);
        // Typed as Object to match the clone signature; callers cast it back to IndexedPalette.
        return palette;
    }

    static {
        // The static block runs once, when the class is initialized, and fills the seed table slot
        // by slot; the defaultColors array already exists here because its field initializer comes
        // earlier in the source.
        defaultColors[0] = new RgbColor(255, 255, 204);
        defaultColors[1] = new RgbColor(255, 255, 153);
        defaultColors[2] = new RgbColor(255, 255, 102);
        defaultColors[3] = new RgbColor(255, 255, 51);
        defaultColors[4] = new RgbColor(255, 255, 0);
        defaultColors[5] = new RgbColor(204, 204, 0);
        defaultColors[6] = new RgbColor(255, 204, 102);
        defaultColors[7] = new RgbColor(255, 204, 0);
        defaultColors[8] = new RgbColor(255, 204, 51);
        defaultColors[9] = new RgbColor(204, 153, 0);
        defaultColors[10] = new RgbColor(204, 153, 51);
        defaultColors[11] = new RgbColor(153, 102, 0);
        defaultColors[12] = new RgbColor(255, 153, 0);
        defaultColors[13] = new RgbColor(255, 153, 51);
        defaultColors[14] = new RgbColor(204, 153, 102);
        defaultColors[15] = new RgbColor(204, 102, 0);
        defaultColors[16] = new RgbColor(153, 102, 51);
        defaultColors[17] = new RgbColor(102, 51, 0);
        defaultColors[18] = new RgbColor(255, 204, 153);
        defaultColors[19] = new RgbColor(255, 153, 102);
        defaultColors[20] = new RgbColor(255, 102, 0);
        defaultColors[21] = new RgbColor(204, 102, 51);
        defaultColors[22] = new RgbColor(153, 51, 0);
        defaultColors[23] = new RgbColor(102, 0, 0);
        defaultColors[24] = new RgbColor(255, 102, 51);
        defaultColors[25] = new RgbColor(204, 51, 0);
        defaultColors[26] = new RgbColor(255, 51, 0);
        defaultColors[27] = new RgbColor(255, 0, 0);
        defaultColors[28] = new RgbColor(204, 0, 0);
        defaultColors[29] = new RgbColor(153, 0, 0);
        defaultColors[30] = new RgbColor(255, 204, 204);
        defaultColors[31] = new RgbColor(255, 153, 153);
        defaultColors[32] = new RgbColor(255, 102, 102);
        defaultColors[33] = new RgbColor(255, 51, 51);
        defaultColors[34] = new RgbColor(255, 0, 51);
        defaultColors[35] = new RgbColor(204, 0, 51);
        defaultColors[36] = new RgbColor(204, 153, 153);
        defaultColors[37] = new RgbColor(204, 102, 102);
        defaultColors[38] = new RgbColor(204, 51, 51);
        defaultColors[39] = new RgbColor(153, 51, 51);
        defaultColors[40] = new RgbColor(153, 0, 51);
        defaultColors[41] = new RgbColor(51, 0, 0);
        defaultColors[42] = new RgbColor(255, 102, 153);
        defaultColors[43] = new RgbColor(255, 51, 102);
        defaultColors[44] = new RgbColor(255, 0, 102);
        defaultColors[45] = new RgbColor(204, 51, 102);
        defaultColors[46] = new RgbColor(153, 102, 102);
        defaultColors[47] = new RgbColor(102, 51, 51);
        defaultColors[48] = new RgbColor(255, 153, 204);
        defaultColors[49] = new RgbColor(255, 51, 153);
        defaultColors[50] = new RgbColor(255, 0, 153);
        defaultColors[51] = new RgbColor(204, 0, 102);
        defaultColors[52] = new RgbColor(153, 51, 102);
        defaultColors[53] = new RgbColor(102, 0, 51);
        defaultColors[54] = new RgbColor(255, 102, 204);
        defaultColors[55] = new RgbColor(255, 0, 204);
        defaultColors[56] = new RgbColor(255, 51, 204);
        defaultColors[57] = new RgbColor(204, 102, 153);
        defaultColors[58] = new RgbColor(204, 0, 153);
        defaultColors[59] = new RgbColor(153, 0, 102);
        defaultColors[60] = new RgbColor(255, 204, 255);
        defaultColors[61] = new RgbColor(255, 153, 255);
        defaultColors[62] = new RgbColor(255, 102, 255);
        defaultColors[63] = new RgbColor(255, 51, 255);
        defaultColors[64] = new RgbColor(255, 0, 255);
        defaultColors[65] = new RgbColor(204, 51, 153);
        defaultColors[66] = new RgbColor(204, 153, 204);
        defaultColors[67] = new RgbColor(204, 102, 204);
        defaultColors[68] = new RgbColor(204, 0, 204);
        defaultColors[69] = new RgbColor(204, 51, 204);
        defaultColors[70] = new RgbColor(153, 0, 153);
        defaultColors[71] = new RgbColor(153, 51, 153);
        defaultColors[72] = new RgbColor(204, 102, 255);
        defaultColors[73] = new RgbColor(204, 51, 255);
        defaultColors[74] = new RgbColor(204, 0, 255);
        defaultColors[75] = new RgbColor(153, 0, 204);
        defaultColors[76] = new RgbColor(153, 102, 153);
        defaultColors[77] = new RgbColor(102, 0, 102);
        defaultColors[78] = new RgbColor(204, 153, 255);
        defaultColors[79] = new RgbColor(153, 51, 204);
        defaultColors[80] = new RgbColor(153, 51, 255);
        defaultColors[81] = new RgbColor(153, 0, 255);
        defaultColors[82] = new RgbColor(102, 0, 153);
        defaultColors[83] = new RgbColor(102, 51, 102);
        defaultColors[84] = new RgbColor(153, 102, 204);
        defaultColors[85] = new RgbColor(153, 102, 255);
        defaultColors[86] = new RgbColor(102, 0, 204);
        defaultColors[87] = new RgbColor(102, 51, 204);
        defaultColors[88] = new RgbColor(102, 51, 153);
        defaultColors[89] = new RgbColor(102, 51, 102);
        defaultColors[90] = new RgbColor(204, 204, 255);
        defaultColors[91] = new RgbColor(153, 153, 255);
        defaultColors[92] = new RgbColor(102, 51, 255);
        defaultColors[93] = new RgbColor(102, 0, 255);
        defaultColors[94] = new RgbColor(51, 0, 153);
        defaultColors[95] = new RgbColor(51, 0, 102);
        defaultColors[96] = new RgbColor(153, 153, 204);
        defaultColors[97] = new RgbColor(102, 102, 255);
        defaultColors[98] = new RgbColor(102, 102, 204);
        defaultColors[99] = new RgbColor(102, 102, 153);
        defaultColors[100] = new RgbColor(51, 51, 153);
        defaultColors[101] = new RgbColor(51, 51, 102);
        defaultColors[102] = new RgbColor(51, 51, 255);
        defaultColors[103] = new RgbColor(51, 0, 255);
        defaultColors[104] = new RgbColor(51, 0, 204);
        defaultColors[105] = new RgbColor(51, 51, 204);
        defaultColors[106] = new RgbColor(0, 0, 153);
        defaultColors[107] = new RgbColor(0, 0, 102);
        defaultColors[108] = new RgbColor(102, 153, 255);
        defaultColors[109] = new RgbColor(51, 102, 255);
        defaultColors[110] = new RgbColor(0, 0, 255);
        defaultColors[111] = new RgbColor(0, 0, 204);
        defaultColors[112] = new RgbColor(0, 51, 204);
        defaultColors[113] = new RgbColor(0, 0, 51);
        defaultColors[114] = new RgbColor(0, 102, 255);
        defaultColors[115] = new RgbColor(0, 102, 204);
        defaultColors[116] = new RgbColor(51, 102, 204);
        defaultColors[117] = new RgbColor(0, 51, 255);
        defaultColors[118] = new RgbColor(0, 51, 153);
        defaultColors[119] = new RgbColor(0, 51, 102);
        defaultColors[120] = new RgbColor(153, 204, 255);
        defaultColors[121] = new RgbColor(51, 153, 255);
        defaultColors[122] = new RgbColor(0, 153, 255);
        defaultColors[123] = new RgbColor(102, 153, 204);
        defaultColors[124] = new RgbColor(51, 102, 153);
        defaultColors[125] = new RgbColor(0, 102, 153);
        defaultColors[126] = new RgbColor(102, 204, 255);
        defaultColors[127] = new RgbColor(51, 204, 255);
        defaultColors[128] = new RgbColor(0, 204, 255);
        defaultColors[129] = new RgbColor(51, 153, 204);
        defaultColors[130] = new RgbColor(0, 153, 204);
        defaultColors[131] = new RgbColor(0, 51, 51);
        defaultColors[132] = new RgbColor(153, 204, 204);
        defaultColors[133] = new RgbColor(102, 204, 204);
        defaultColors[134] = new RgbColor(51, 153, 153);
        defaultColors[135] = new RgbColor(102, 153, 153);
        defaultColors[136] = new RgbColor(0, 102, 102);
        defaultColors[137] = new RgbColor(51, 102, 102);
        defaultColors[138] = new RgbColor(204, 255, 255);
        defaultColors[139] = new RgbColor(153, 255, 255);
        defaultColors[140] = new RgbColor(102, 255, 255);
        defaultColors[141] = new RgbColor(51, 255, 255);
        defaultColors[142] = new RgbColor(0, 255, 255);
        defaultColors[143] = new RgbColor(0, 204, 204);
        // Each assignment replaces whatever the slot held before, so for a slot assigned more than
        // once, the last assignment is the one instances copy.
        defaultColors[145] = new RgbColor(153, 255, 204);
        defaultColors[146] = new RgbColor(102, 255, 204);
        defaultColors[147] = new RgbColor(51, 255, 204);
        defaultColors[148] = new RgbColor(0, 255, 204);
        defaultColors[149] = new RgbColor(51, 204, 204);
        defaultColors[149] = new RgbColor(0, 153, 153);
        defaultColors[150] = new RgbColor(102, 204, 153);
        defaultColors[151] = new RgbColor(51, 204, 153);
        defaultColors[152] = new RgbColor(0, 204, 153);
        defaultColors[153] = new RgbColor(51, 153, 102);
        defaultColors[154] = new RgbColor(0, 153, 102);
        defaultColors[155] = new RgbColor(0, 102, 51);
        defaultColors[156] = new RgbColor(102, 255, 153);
        defaultColors[157] = new RgbColor(51, 255, 153);
        defaultColors[158] = new RgbColor(0, 255, 153);
        defaultColors[159] = new RgbColor(51, 204, 102);
        defaultColors[160] = new RgbColor(0, 204, 102);
        defaultColors[161] = new RgbColor(0, 153, 51);
        defaultColors[162] = new RgbColor(153, 255, 153);
        defaultColors[163] = new RgbColor(102, 255, 102);
        defaultColors[164] = new RgbColor(51, 255, 102);
        defaultColors[165] = new RgbColor(0, 255, 102);
        defaultColors[166] = new RgbColor(51, 153, 51);
        defaultColors[167] = new RgbColor(0, 102, 0);
        defaultColors[168] = new RgbColor(204, 255, 204);
        defaultColors[169] = new RgbColor(153, 204, 153);
        defaultColors[170] = new RgbColor(102, 204, 102);
        defaultColors[171] = new RgbColor(102, 153, 102);
        defaultColors[172] = new RgbColor(51, 102, 51);
        defaultColors[173] = new RgbColor(0, 51, 0);
        defaultColors[174] = new RgbColor(51, 255, 51);
        defaultColors[175] = new RgbColor(0, 255, 51);
        defaultColors[176] = new RgbColor(0, 255, 0);
        defaultColors[177] = new RgbColor(0, 204, 0);
        defaultColors[178] = new RgbColor(51, 204, 51);
        defaultColors[179] = new RgbColor(0, 204, 51);
        defaultColors[180] = new RgbColor(102, 255, 0);
        defaultColors[181] = new RgbColor(102, 255, 51);
        defaultColors[182] = new RgbColor(51, 255, 0);
        defaultColors[183] = new RgbColor(51, 204, 0);
        defaultColors[184] = new RgbColor(51, 153, 0);
        defaultColors[185] = new RgbColor(0, 153, 0);
        defaultColors[186] = new RgbColor(204, 255, 153);
        defaultColors[187] = new RgbColor(253, 255, 102);
        defaultColors[188] = new RgbColor(102, 204, 0);
        defaultColors[189] = new RgbColor(102, 204, 51);
        defaultColors[190] = new RgbColor(102, 153, 51);
        defaultColors[191] = new RgbColor(51, 102, 0);
        defaultColors[192] = new RgbColor(153, 255, 0);
        defaultColors[193] = new RgbColor(153, 255, 51);
        defaultColors[194] = new RgbColor(153, 204, 102);
        defaultColors[195] = new RgbColor(153, 204, 0);
        defaultColors[196] = new RgbColor(153, 204, 51);
        defaultColors[197] = new RgbColor(102, 153, 0);
        defaultColors[198] = new RgbColor(204, 255, 102);
        defaultColors[199] = new RgbColor(204, 255, 0);
        defaultColors[200] = new RgbColor(204, 255, 51);
        defaultColors[201] = new RgbColor(204, 204, 153);
        defaultColors[202] = new RgbColor(102, 102, 51);
        defaultColors[203] = new RgbColor(51, 51, 0);
        defaultColors[204] = new RgbColor(204, 204, 102);
        defaultColors[205] = new RgbColor(204, 204, 51);
        defaultColors[206] = new RgbColor(153, 153, 51);
        defaultColors[207] = new RgbColor(153, 153, 102);
        defaultColors[208] = new RgbColor(153, 153, 0);
        defaultColors[209] = new RgbColor(102, 102, 0);
        // Indices 210 to 215 form a grey ramp from white (255, 255, 255) down to black (0, 0, 0),
        // lowering each channel by 51 per step.
        defaultColors[210] = new RgbColor(255, 255, 255);
        defaultColors[211] = new RgbColor(204, 204, 204);
        defaultColors[212] = new RgbColor(153, 153, 153);
        defaultColors[213] = new RgbColor(102, 102, 102);
        defaultColors[214] = new RgbColor(51, 51, 51);
        // Last assigned slot; indices 216 to 255 keep Java's default null, so a palette built from
        // these defaults holds null there until the caller fills those slots or replaces the array
        // through setColors.
        defaultColors[215] = new RgbColor(0, 0, 0);
    }
}
