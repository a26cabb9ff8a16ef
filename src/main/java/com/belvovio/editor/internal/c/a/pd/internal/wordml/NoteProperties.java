/*
 * Models a note-properties element for a word-processing XML writer. Four private fields hold the
 * note position, number format, starting number and restart rule. getElements turns them into four
 * child elements in a fixed order, while getAttributes reports none. Two nested types register
 * labelled integer codes with EnumBase, and getElements passes both types to
 * XmlWordAttribute.enumToString. A static table, filled once when the class initialises, converts
 * integer indices into number-format values for callers of getNumberFormatValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Note properties element with its pos, numFmt, numStart and numRestart children.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WnotePr")
public class NoteProperties implements XmlNode 
{
    
    /**
     * Sets nothing itself, so each field keeps its declared initialiser: null markers for
     * position, format and restart, and a null numStart.
     */
    public NoteProperties()
    {
    }
    
    /**
     * Defaults to the null-marker format rather than null, so getElements hands enumToString a
     * value even when no format was chosen.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WnotePr._numFmt")
    private NumberFormatValue numFormat = NumberFormatValue.NULL_VALUE_FORMAT;
    
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WnotePr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // The element has no attributes of its own; all its content goes out as child elements,
        // and each call returns a new empty array.
        return new XmlWordAttribute[0];
    }
    
    /**
     * Kept as a bare int code matching the RestartNumberValue constants, with 3 as the no-value
     * code. It becomes text only when getElements builds the children.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WnotePr._numRestart")
    private int numRestart = RestartNumberValue.NullValue;
    /**
     * Unlike the other three fields this one has no initialiser, so it stays null until set and is
     * passed to the numStart element unchanged.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WnotePr._numStart")
    private DecimalNumberType numStart;
    /**
     * Holds one of the shared NotePosType instances and defaults to nullValue, code 4.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WnotePr._pos")
    private NotePosType pos = NotePosType.nullValue;
    
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WnotePr.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // All four children are added unconditionally in the order pos, numFmt, numStart,
        // numRestart. Unset values are therefore passed on as their null markers, or a null
        // numStart, rather than being left out.
        List2<XmlWordElement> elements = new List2<XmlWordElement>();
        elements.addItem(new XmlWordElement("pos", XmlWordAttribute.enumToString(NotePosType.class, pos)));
        elements.addItem(new XmlWordElement("numFmt", XmlWordAttribute.enumToString(NumberFormatValue.class, numFormat)));
        elements.addItem(new XmlWordElement("numStart", numStart));
        // Since numRestart is an int rather than an instance, the class is passed so the code can
        // be matched against its registration. For example, code 1 is the one registered as
        // Each_sect.
        elements.addItem(new XmlWordElement("numRestart", XmlWordAttribute.enumToString(RestartNumberValue.class, numRestart)));
        return elements.toArray(new XmlWordElement[0]);
    }
    
    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WnotePr.WrestartNumberValue")
    public static final class RestartNumberValue extends EnumBase {
        /**
         * The private constructor is not called here. The type serves as a holder of int codes and
         * as the key of its EnumBase registration.
         */
        private RestartNumberValue()
        {
        }
        
        public static final int Continuous = 0; 
        public static final int EachSect = 1; 
        public static final int EachPage = 2; 
        public static final int NullValue = 3;
        
        static {
            // Runs once when the class initialises. Each code 0 to 3 matches an int constant
            // above, but the registered labels are spelled differently, for example EachSect is
            // registered as Each_sect.
            EnumBase.register(new EnumBase.EnumRegistration(RestartNumberValue.class, Integer.class)
            {{
                addValue("Continuous", 0L);
                addValue("Each_sect", 1L);
                addValue("Each_page", 2L);
                addValue("NullValue", 3L);
            }});
        }
    }
    
    
    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WnotePr.WEdnPosType")
    public static final class NotePosType extends EnumBase {
        /**
         * Wraps an int code. Each code below gets one shared instance built through this
         * constructor.
         */
        private NotePosType(int value)
        {
            super(value);
        }
        
        public static final int SECT_END = 0; 
        public static final NotePosType sectEnd = new NotePosType(SECT_END); 
        public static final int PAGE_BOTTOM = 1; 
        public static final NotePosType pageBottom = new NotePosType(PAGE_BOTTOM); 
        public static final int BENEATH_TEXT = 2; 
        public static final NotePosType beneathText = new NotePosType(BENEATH_TEXT); 
        public static final int DOC_END = 3; 
        public static final NotePosType docEnd = new NotePosType(DOC_END); 
        public static final int NULL_VALUE = 4; 
        public static final NotePosType nullValue = new NotePosType(NULL_VALUE);
        
        static {
            // Registers labels for codes 0 to 4, the same codes the five shared instances above
            // carry.
            EnumBase.register(new EnumBase.EnumRegistration(NotePosType.class, Integer.class)
            {{
                addValue("Sect_end", 0L);
                addValue("Page_bottom", 1L);
                addValue("Beneath_text", 2L);
                addValue("Doc_end", 3L);
                addValue("NullValue", 4L);
            }});
        }
    }
    
    
    /**
     * Filled by the static block at the end of the class. Because that block comes after this
     * declaration, the null initialiser runs first and is then replaced. Placing the block above
     * this declaration would leave the table null.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WnotePr._wnumberFormatValueMap")
    private static NumberFormatValue[] numberFormatValueMap = null;
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WnotePr.GetWnumberFormatValue(int)")
    public static NumberFormatValue getNumberFormatValue(int index)
    {
        // Indices above 59 fall back to decimal, so 75 gives DECIMAL_FORMAT, while 0 to 59 read
        // the 60-entry table directly. A negative index is not checked here and makes the array
        // access throw ArrayIndexOutOfBoundsException.
        return index > 59 ? NumberFormatValue.DECIMAL_FORMAT : numberFormatValueMap[index];
    }
    
    static {
        // Each entry's position is its lookup index, so inserting or removing an entry shifts
        // every later mapping. Decimal appears twice, at index 0 and index 40, and the last entry
        // sits at index 59, matching the bound in getNumberFormatValue.
        numberFormatValueMap = new NumberFormatValue[] {NumberFormatValue.DECIMAL_FORMAT, 
                NumberFormatValue.UPPER_ROMAN_FORMAT, 
                NumberFormatValue.LOWER_ROMAN_FORMAT, 
                NumberFormatValue.UPPER_LETTER_FORMAT, 
                NumberFormatValue.LOWER_LETTER_FORMAT, 
                NumberFormatValue.ORDINAL_FORMAT, 
                NumberFormatValue.CARDINAL_TEXT_FORMAT, 
                NumberFormatValue.ORDINAL_TEXT_FORMAT, 
                NumberFormatValue.HEX_FORMAT, 
                NumberFormatValue.CHICAGO_FORMAT, 
                NumberFormatValue.IDEOGRAPH_DIGITAL_FORMAT, 
                NumberFormatValue.JAPANESE_COUNTING_FORMAT, 
                NumberFormatValue.AIUEO_FORMAT, 
                NumberFormatValue.IROHA_FORMAT, 
                NumberFormatValue.DECIMAL_FULL_WIDTH_FORMAT, 
                NumberFormatValue.DECIMAL_HALF_WIDTH_FORMAT, 
                NumberFormatValue.JAPANESE_LEGAL_FORMAT, 
                NumberFormatValue.JAPANESE_DIGITAL_TEN_THOUSAND_FORMAT, 
                NumberFormatValue.DECIMAL_ENCLOSED_CIRCLE_FORMAT, 
                NumberFormatValue.DECIMAL_FULL_WIDTH2_FORMAT, 
                NumberFormatValue.AIUEO_FULL_WIDTH_FORMAT, 
                NumberFormatValue.IROHA_FULL_WIDTH_FORMAT, 
                NumberFormatValue.DECIMAL_ZERO_FORMAT, 
                NumberFormatValue.BULLET_FORMAT, 
                NumberFormatValue.GANADA_FORMAT, 
                NumberFormatValue.CHOSUNG_FORMAT, 
                NumberFormatValue.DECIMAL_ENCLOSED_FULLSTOP_FORMAT, 
                NumberFormatValue.DECIMAL_ENCLOSED_PAREN_FORMAT, 
                NumberFormatValue.DECIMAL_ENCLOSED_CIRCLE_CHINESE_FORMAT, 
                NumberFormatValue.IDEOGRAPH_ENCLOSED_CIRCLE_FORMAT, 
                NumberFormatValue.IDEOGRAPH_TRADITIONAL_FORMAT, 
                NumberFormatValue.IDEOGRAPH_ZODIAC_FORMAT, 
                NumberFormatValue.IDEOGRAPH_ZODIAC_TRADITIONAL_FORMAT, 
                NumberFormatValue.TAIWANESE_COUNTING_FORMAT, 
                NumberFormatValue.IDEOGRAPH_LEGAL_TRADITIONAL_FORMAT, 
                NumberFormatValue.TAIWANESE_COUNTING_THOUSAND_FORMAT, 
                NumberFormatValue.TAIWANESE_DIGITAL_FORMAT, 
                NumberFormatValue.CHINESE_COUNTING_FORMAT, 
                NumberFormatValue.CHINESE_LEGAL_SIMPLIFIED_FORMAT, 
                NumberFormatValue.CHINESE_COUNTING_THOUSAND_FORMAT, 
                NumberFormatValue.DECIMAL_FORMAT, 
                NumberFormatValue.KOREAN_DIGITAL_FORMAT, 
                NumberFormatValue.KOREAN_COUNTING_FORMAT, 
                NumberFormatValue.KOREAN_LEGAL_FORMAT, 
                NumberFormatValue.KOREAN_DIGITAL2_FORMAT, 
                NumberFormatValue.HEBREW_1_FORMAT, 
                NumberFormatValue.ARABIC_ALPHA_FORMAT, 
                NumberFormatValue.HEBREW_2_FORMAT, 
                NumberFormatValue.ARABIC_ABJAD_FORMAT, 
                NumberFormatValue.HINDI_VOWELS_FORMAT, 
                NumberFormatValue.HINDI_CONSONANTS_FORMAT, 
                NumberFormatValue.HINDI_NUMBERS_FORMAT, 
                NumberFormatValue.HINDI_COUNTING_FORMAT, 
                NumberFormatValue.THAI_LETTERS_FORMAT, 
                NumberFormatValue.THAI_NUMBERS_FORMAT, 
                NumberFormatValue.THAI_COUNTING_FORMAT, 
                NumberFormatValue.VIETNAMESE_COUNTING_FORMAT, 
                NumberFormatValue.NUMBER_IN_DASH_FORMAT, 
                NumberFormatValue.RUSSIAN_LOWER_FORMAT, 
                NumberFormatValue.RUSSIAN_UPPER_FORMAT};
    }
}
