/*
 * Defines integer run-type codes with static helpers that classify and name them. Each code keeps
 * its category in bits 13-15 (TYPE_MASK). Paragraph codes also hold a level in bits 5-7 and an
 * order value in bits 3-7, and the isAtOrAfter and isBefore helpers compare these order values.
 * Two index-matched tables map 25 codes to names, and the name lookups ignore case and surrounding
 * spaces or tabs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class RunType
{
    public static final int TYPE_MASK = 0xE000;
    public static final int TYPE_UNSET = 0x0000;
    public static final int TYPE_CHARACTER = 0x2000;
    public static final int TYPE_PARAGRAPH = 0x4000;
    public static final int TYPE_STRUCTURE = 0x6000;

    /**
     * Levels of the paragraph codes: STORY (0x87) is LEVEL_4, SECTION (0x61) is LEVEL_3, TABLE,
     * ROW and CELL are LEVEL_2, PARAGRAPH is LEVEL_1, and PAGE, COLUMN, LINE and WRAP are LEVEL_0.
     */
    public static final int LEVEL_MASK = 0x00E0;
    public static final int LEVEL_4 = ( 0x80 );
    public static final int LEVEL_3 = ( 0x60 );
    public static final int LEVEL_2 = ( 0x40 );
    public static final int LEVEL_1 = ( 0x20 );
    public static final int LEVEL_0 = ( 0x00 );
    /**
     * Masking off the low three bits lets codes share an order, so LINE (0x0A) and WRAP (0x09)
     * both give 0x08.
     */
    public static final int LEVEL_VALUE_MASK = 0x00F8;

    public static final int FULL_MASK = 0x00FF;

    public static final int RUN_NONE = TYPE_UNSET | LEVEL_0;

    public static final int RUN_TEXT_UNKNOWN = TYPE_CHARACTER | LEVEL_0;
    public static final int RUN_TEXT = TYPE_CHARACTER | 0x01;

    public static final int RUN_EM_SPACE = TYPE_CHARACTER | 0x10;
    public static final int RUN_EN_SPACE = TYPE_CHARACTER | 0x11;
    public static final int RUN_EM14_SPACE = TYPE_CHARACTER | 0x12;
    public static final int RUN_NON_BREAKING_SPACE = TYPE_CHARACTER | 0x13;

    public static final int RUN_EM_DASH = TYPE_CHARACTER | 0x14;
    public static final int RUN_EN_DASH = TYPE_CHARACTER | 0x15;
    public static final int RUN_NON_BREAKING_HYPHEN = TYPE_CHARACTER | 0x16;
    public static final int RUN_OPTIONAL_HYPHEN = TYPE_CHARACTER | 0x17;

    public static final int RUN_ZERO_WIDTH_NON_JOINER = TYPE_CHARACTER | 0x18;
    public static final int RUN_ZERO_WIDTH_JOINER = TYPE_CHARACTER | 0x19;

    public static final int RUN_STORY = TYPE_PARAGRAPH | 0x87;
    public static final int RUN_SECTION = TYPE_PARAGRAPH | 0x61;

    public static final int RUN_TABLE = TYPE_PARAGRAPH | 0x5B;
    public static final int RUN_ROW = TYPE_PARAGRAPH | 0x52;
    public static final int RUN_CELL = TYPE_PARAGRAPH | 0x49;

    public static final int RUN_PARAGRAPH_UNKNOWN = TYPE_PARAGRAPH | 0x20;
    public static final int RUN_PARAGRAPH = TYPE_PARAGRAPH | 0x21;
    public static final int RUN_PAGE = TYPE_PARAGRAPH | 0x1C;
    public static final int RUN_COLUMN = TYPE_PARAGRAPH | 0x13;
    public static final int RUN_LINE = TYPE_PARAGRAPH | 0x0A;
    public static final int RUN_WRAP = TYPE_PARAGRAPH | 0x09;

    public static final int RUN_STRUCTURE_BASE = TYPE_STRUCTURE | LEVEL_0;
    /**
     * '+' binds tighter than '|', so this is TYPE_STRUCTURE | 1, which is 0x6001.
     */
    public static final int RUN_STRUCTURE_1 = TYPE_STRUCTURE | LEVEL_0 + 1;
    public static final int RUN_STRUCTURE_2 = TYPE_STRUCTURE | LEVEL_0 + 2;
    public static final int RUN_STRUCTURE_3 = TYPE_STRUCTURE | LEVEL_0 + 3;

    public static final int RUN_SHAPE = TYPE_STRUCTURE | LEVEL_0 + 4;

    /**
     * Index-matched with RUN_TYPE_VALUES, both with 25 entries; RUN_STRUCTURE_BASE to
     * RUN_STRUCTURE_3 are in neither table, so name lookups fail for them.
     */
    public static final String[ ] RUN_TYPE_NAMES = { "None" , "TextUnknown" , "Text" , "EmSpace" , "EnSpace" , "Em14Space" , "NonBreakingSpace" , "EmDash" , "EnDash" , "NonBreakingHyphen" , "OptionalHyphen" , "ZeroWidthNonJoiner" , "ZeroWidthJoiner" , "Story" , "Section" , "Table" , "Row" , "Cell" , "ParagraphUnknown" , "Paragraph" , "Page" , "Column" , "Line" , "Wrap" , "Shape", };

    public static final int[ ] RUN_TYPE_VALUES = { RUN_NONE , RUN_TEXT_UNKNOWN , RUN_TEXT , RUN_EM_SPACE , RUN_EN_SPACE , RUN_EM14_SPACE , RUN_NON_BREAKING_SPACE , RUN_EM_DASH , RUN_EN_DASH , RUN_NON_BREAKING_HYPHEN , RUN_OPTIONAL_HYPHEN , RUN_ZERO_WIDTH_NON_JOINER , RUN_ZERO_WIDTH_JOINER , RUN_STORY , RUN_SECTION , RUN_TABLE , RUN_ROW , RUN_CELL , RUN_PARAGRAPH_UNKNOWN , RUN_PARAGRAPH , RUN_PAGE , RUN_COLUMN , RUN_LINE , RUN_WRAP , RUN_SHAPE, };

    public static final int DEFAULT_RUN_TYPE = RUN_STORY;

    /**
     * Only spaces and tabs are trimmed from names before lookup.
     */
    private static final char[ ] WHITESPACE_CHARS = { ' ' , '\t', };

    public static boolean isCharacterRun( int type )
    {

        return TYPE_CHARACTER == ( type & TYPE_MASK );
    }

    public static boolean isTextCharacter( int type )
    {

        // True for the space, dash, hyphen and joiner codes (low byte 0x10 to 0x19), but not for
        // RUN_TEXT (0x01) or RUN_TEXT_UNKNOWN (0x00).
        return isCharacterRun( type ) && ( type & FULL_MASK ) >= 0x10;
    }

    public static boolean isParagraphRun( int runType )
    {

        return TYPE_PARAGRAPH == ( runType & TYPE_MASK );
    }

    public static boolean isLevel0Paragraph( int runType )
    {

        return isParagraphRun( runType ) && ( runType & LEVEL_MASK ) == LEVEL_0;
    }

    public static boolean isLevel4Paragraph( int runType )
    {

        return isParagraphRun( runType ) && ( runType & LEVEL_MASK ) == LEVEL_4;
    }

    public static boolean isLevel3Paragraph( int runType )
    {

        return isParagraphRun( runType ) && ( runType & LEVEL_MASK ) == LEVEL_3;
    }

    public static boolean isLevel2Paragraph( int runType )
    {

        return isParagraphRun( runType ) && ( runType & LEVEL_MASK ) == LEVEL_2;
    }

    public static boolean isLevel1Paragraph( int runType )
    {

        return isParagraphRun( runType ) && ( runType & LEVEL_MASK ) == LEVEL_1;
    }

    public static boolean isBeforeParagraph( int runType )
    {

        // Every non-paragraph code has order 0, so character and structure runs count as before a
        // paragraph; among paragraph codes only PAGE, COLUMN, LINE and WRAP fall below order 0x20.
        return getTypeOrder( runType ) < getTypeOrder( RUN_PARAGRAPH );
    }

    public static boolean isAtOrAfterSection( int runType )
    {

        return getTypeOrder( runType ) >= getTypeOrder( RUN_SECTION );
    }

    public static boolean isAtOrAfterParagraph( int runType )
    {

        return getTypeOrder( runType ) >= getTypeOrder( RUN_PARAGRAPH );
    }

    public static boolean isAtOrAfterCell( int runType )
    {

        return getTypeOrder( runType ) >= getTypeOrder( RUN_CELL );
    }

    public static boolean isAtOrAfterRow( int runType )
    {

        return getTypeOrder( runType ) >= getTypeOrder( RUN_ROW );
    }

    public static boolean isAtOrAfterTable( int runType )
    {

        return getTypeOrder( runType ) >= getTypeOrder( RUN_TABLE );
    }

    /**
     * Returns the order bits of a paragraph code and 0 for any other code. STORY 0x4087 gives
     * 0x80, SECTION 0x60, TABLE 0x58, ROW 0x50, CELL 0x48, PARAGRAPH and PARAGRAPH_UNKNOWN 0x20,
     * PAGE 0x18, COLUMN 0x10, and LINE and WRAP 0x08.
     */
    public static int getTypeOrder( int text )
    {

        return isParagraphRun( text ) ? text & LEVEL_VALUE_MASK : 0;
    }

    public static boolean isRunTypeName( String name )
    {

        // Lower-cases the input, then trims it, so " Table\t" matches "Table".
        name = StringUtil.trim( StringUtil.toLower( name ) , WHITESPACE_CHARS );
        for ( int index = 0 ; index<Array2.wrap( ( Object ) RUN_TYPE_NAMES ).getLength( ) ; index++ )
        {
            if ( StringUtil.areEqual( StringUtil.toLower( RUN_TYPE_NAMES [ index ] ) , name ) )
            {
                return true;
            }
        }
        return false;
    }

    public static String getRunTypeName( int value )
    {

        // Compares whole codes exactly, so a value with any extra bits set is not found and
        // throws.
        for ( int index = 0 ; index<Array2.wrap( RUN_TYPE_VALUES ).getLength( ) ; index++ )
        {
            if ( RUN_TYPE_VALUES [ index ] == value )
            {
                return RUN_TYPE_NAMES [ index ];
            }
        }
        throw new InvalidOperationException2( "Invalid value for RunType." );
    }

    public static int getRunTypeValue( String name )
    {

        // "  Paragraph" becomes "paragraph" and returns RUN_PARAGRAPH, 0x4021; an unknown name
        // throws with the trimmed lower-case name in the message.
        name = StringUtil.trim( StringUtil.toLower( name ) , WHITESPACE_CHARS );
        for ( int index = 0 ; index<Array2.wrap( ( Object ) RUN_TYPE_NAMES ).getLength( ) ; index++ )
        {
            if ( StringUtil.areEqual( StringUtil.toLower( RUN_TYPE_NAMES [ index ] ) , name ) )
            {
                return RUN_TYPE_VALUES [ index ];
            }
        }
        throw new ArgumentException2( StringUtil.concat( new String[ ] { "Value " , name , " cannot be converted to RunType." } ) );
    }

    private RunType( )
    {

    }
}
