package com.belvovio.editor.internal.shapes;

/**
 * Keys for style properties. Most constants are single-bit masks in bits 5 to 27, combined with |
 * and tested with &. BORDERS, DIAGONAL, CELL_SHADING, ALIGNMENT_SETTINGS, PROTECTION_SETTINGS and
 * ALL are unions of those masks. Bit 25 is not assigned. The FONT_ constants work differently:
 * they are plain consecutive numbers from 1 to 20, not masks.
 */
public final class StyleModifyFlag
{
	/**
	 * Holds only constants; the private constructor keeps the class from being instantiated.
	 */
	private StyleModifyFlag() {
    }
            
            /// <summary>
            /// The indent level of text in the cell.
            /// </summary>
            public static final int INDENT = 0x00000001 << 17;
            
            /// <summary>
            /// Alignment of text horizontally in the cell.
            /// </summary>
            public static final int HORIZONTAL_ALIGNMENT = 0x00000001 << 15;
            
            /// <summary>
            /// Vertical alignment of text within a cell.
            /// </summary>
            public static final int VERTICAL_ALIGNMENT = 0x00000001 << 16;
            
            /// <summary>
            /// Indicates if the text in the cell is wrapped.
            /// </summary>
            public static final int WRAP_TEXT = 0x00000001 << 19;
            
            /// <summary>
            /// Relative indent of text in the cell.
            /// </summary>
            public static final int RELATIVE_INDENT = 0x00000001 << 7;
            
            /// <summary>
            /// The horizontal border values.
            /// </summary>
            public static final int HORIZONTAL_BORDER = 0x00000001 << 5;
            
            /// <summary>
            /// The vertical border values.
            /// </summary>
            public static final int VERTICAL_BORDER = 0x00000001 << 6;
            
            /// <summary>
            /// The border values.
            /// </summary>
            public static final int BORDERS = HORIZONTAL_BORDER | VERTICAL_BORDER | 0x3F00;

            /// <summary>
            /// The Left border values.
            /// </summary>
            public static final int LEFT_BORDER = 1 << 8;

            /// <summary>
            /// The Right border values.
            /// </summary>
            public static final int RIGHT_BORDER = 1 << 9;

            /// <summary>
            /// The Top border values.
            /// </summary>
            public static final int TOP_BORDER = 1 << 10;


            /// <summary>
            /// The Bottom border values.
            /// </summary>
            public static final int BOTTOM_BORDER = 1 << 11;


            /// <summary>
            /// The Diagonal Down border value.
            /// </summary>
            public static final int DIAGONAL_DOWN_BORDER = 1 << 12;


            /// <summary>
            /// The Diagonal Up border value.
            /// </summary>
            public static final int DIAGONAL_UP_BORDER = 1 << 13;


            /// <summary>
            /// The Diagonal Up and Down border value.
            /// </summary>
            public static final int DIAGONAL = DIAGONAL_DOWN_BORDER | DIAGONAL_UP_BORDER;
            
            /// <summary>
            /// Number format of cell.
            /// </summary>
            public static final int NUMBER_FORMAT = 0x00000001 << 14;
            
            /// <summary>
            /// Indicates if the cell is locked.
            /// </summary>
            public static final int LOCKED = 0x00000001 << 26;
            
            /// <summary>
            /// True if formula in current cell is hidden.
            /// </summary>
            public static final int HIDE_FORMULA = 0x00000001 << 27;
            
            /// <summary>
            /// Shrink text to fit inside a cell.
            /// </summary>
            public static final int SHRINK_TO_FIT = 0x00000001 << 20;
            
            /// <summary>
            /// Text rotation  angle.
            /// </summary>
            public static final int ROTATION = 0x00000001 << 18;
            
            /// <summary>
            /// The direction of text in the cell.
            /// </summary>
            public static final int TEXT_DIRECTION = 0x00000001 << 21;
            
            /// <summary>
            /// The shading pattern of the cell.
            /// </summary>
            public static final int PATTERN = 0x00000001 << 22;
            
            /// <summary>
            /// The background color.
            /// </summary>
            public static final int BACKGROUND_COLOR = 1 << 24;
            
            /// <summary>
            /// The foreground color.
            /// </summary>
            public static final int FOREGROUND_COLOR = 1 << 23;
            
            /// <summary>
            /// Shading of the cell: pattern, foreground and background color.
            /// </summary>
            public static final int CELL_SHADING = PATTERN | FOREGROUND_COLOR | BACKGROUND_COLOR;
            
            /// <summary>
            /// Size of font in points.
            /// </summary>
            public static final int FONT_SIZE = 1;

            /**
             * The font codes run from FONT_SIZE = 1 to FONT = 20 with no gaps, so their bits
             * overlap. FONT_COLOR (3) equals FONT_SIZE | FONT_NAME, and FONT_WEIGHT (4) is just
             * bit 2, so & cannot tell these codes apart. Every code stays below 32, which keeps
             * them in bits 0 to 4, clear of the lowest mask bit (HORIZONTAL_BORDER, bit 5). A code
             * of 32 or more would collide with the mask flags.
             */
            public static final int FONT_NAME = 2;

            /// <summary>
            /// Color of the font
            /// </summary>
            public static final int FONT_COLOR = 3;

            /// <summary>
            /// Bold font
            /// </summary>
            public static final int FONT_WEIGHT = 4;

            /// <summary>
            /// Italic font
            /// </summary>
            public static final int FONT_ITALIC = 5;

            /// <summary>
            /// Underline font
            /// </summary>
            public static final int FONT_UNDERLINE = 6;

            /// <summary>
            /// Line through font
            /// </summary>
            public static final int FONT_STRIKE = 7;

            /// <summary>
            /// Script for font
            /// </summary>
            public static final int FONT_SCRIPT = 8;

            /// <summary>
            /// Family for font
            /// </summary>
            public static final int FONT_FAMILY = 9;

            /// <summary>
            /// Charset for font
            /// </summary>
            public static final int FONT_CHARSET = 10;

            /// <summary>
            /// Font scheme for font
            /// </summary>
            public static final int FONT_SCHEME = 11;

            /// <summary>
            /// Font dirty
            /// </summary>
            public static final int FONT_DIRTY = 12;

            /// <summary>
            /// Flag spelling error
            /// </summary>
            public static final int FONT_SPELLING_ERROR = 13;

            /// <summary>
            /// Unicode fill text of the font
            /// </summary>
            public static final int FONT_U_FILL_TX = 14;

            /// <summary>
            /// Spacing between characters.
            /// </summary>
            public static final int FONT_SPACING = 15;

            /// <summary>
            /// Kerning on font
            /// </summary>
            public static final int FONT_KERNING = 16;

            /// <summary>
            /// Font equalize
            /// </summary>
            public static final int FONT_EQUALIZE = 17;

            /// <summary>
            /// Capitalization flag
            /// </summary>
            public static final int FONT_CAP = 18;

            /// <summary>
            /// Vertical text flag
            /// </summary>
            public static final int FONT_VERTICAL_TEXT = 19;

            /// <summary>
            /// Font
            /// </summary>
            public static final int FONT = 20;

            /// <summary>
            /// All alignment settings.
            /// </summary>
            public static final int ALIGNMENT_SETTINGS = HORIZONTAL_ALIGNMENT | VERTICAL_ALIGNMENT | INDENT | ROTATION |
                WRAP_TEXT | SHRINK_TO_FIT | TEXT_DIRECTION | RELATIVE_INDENT;
            
            /// <summary>
            /// All protection settings.
            /// </summary>
            public static final int PROTECTION_SETTINGS = LOCKED | HIDE_FORMULA;
            /**
             * Every property mask together, plus FONT. Worked value: NUMBER_FORMAT 0x4000,
             * ALIGNMENT_SETTINGS 0x003F8080, BORDERS 0x3F60, CELL_SHADING 0x01C00000,
             * PROTECTION_SETTINGS 0x0C000000 and FONT 0x14 give 0x0DFFFFF4. FONT adds bits 2 and 4
             * as a number, not as a mask. BORDERS depends on the literal 0x3F00 covering
             * LEFT_BORDER through DIAGONAL_UP_BORDER (bits 8 to 13), so a new border bit must be
             * added to that literal as well.
             */
            public static final int ALL = NUMBER_FORMAT |
                ALIGNMENT_SETTINGS |
                BORDERS |
                CELL_SHADING |
                PROTECTION_SETTINGS |
                FONT;
}
