/*
 * Defines thirty integer codes, 0 through 29, for character categories, and registers a display
 * name for each with the enum base when the class loads. The public fields give code a
 * compile-time constant to compare against, and the registered names let the same values be looked
 * up as text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public final class UnicodeCategory extends EnumBase
{
    /**
     * The codes run without gaps from 0, so code that indexes by category can use an array of
     * thirty entries.
     */
    public static final int uppercaseLetter = 0;
    public static final int lowercaseLetter = 1;
    public static final int titlecaseLetter = 2;
    public static final int modifierLetter = 3;
    public static final int otherLetter = 4;
    public static final int nonSpacingMark = 5;
    public static final int spacingCombiningMark = 6;
    public static final int enclosingMark = 7;
    public static final int decimalDigitNumber = 8;
    public static final int letterNumber = 9;
    public static final int otherNumber = 10;
    public static final int spaceSeparator = 11;
    public static final int lineSeparator = 12;
    public static final int paragraphSeparator = 13;
    public static final int control = 14;
    public static final int format = 15;
    public static final int surrogate = 16;
    public static final int privateUse = 17;
    public static final int connectorPunctuation = 18;
    public static final int dashPunctuation = 19;
    public static final int openPunctuation = 20;
    public static final int closePunctuation = 21;
    public static final int initialQuotePunctuation = 22;
    public static final int finalQuotePunctuation = 23;
    public static final int otherPunctuation = 24;
    public static final int mathSymbol = 25;
    public static final int currencySymbol = 26;
    public static final int modifierSymbol = 27;
    public static final int otherSymbol = 28;
    /**
     * This is the highest code. Adding a category means giving it the next number and registering
     * it in the static block below.
     */
    public static final int otherNotAssigned = 29;

    /**
     * Runs once when the class is first loaded, so the names are registered before any lookup
     * through the enum base can use them.
     */
    static
    {
        // An anonymous subclass uses an instance initializer to add the constants, with Integer as
        // the declared underlying type.
        register(new ConstantEnumBuilder(UnicodeCategory.class, Integer.class){
            {
                // Each name is the field name with its first letter capitalized and takes the same
                // number as its field, passed as a long. If a field's value changes, its
                // addConstant line must change with it.
                addConstant("UppercaseLetter", 0L);
                addConstant("LowercaseLetter", 1L);
                addConstant("TitlecaseLetter", 2L);
                addConstant("ModifierLetter", 3L);
                addConstant("OtherLetter", 4L);
                addConstant("NonSpacingMark", 5L);
                addConstant("SpacingCombiningMark", 6L);
                addConstant("EnclosingMark", 7L);
                addConstant("DecimalDigitNumber", 8L);
                addConstant("LetterNumber", 9L);
                addConstant("OtherNumber", 10L);
                addConstant("SpaceSeparator", 11L);
                addConstant("LineSeparator", 12L);
                addConstant("ParagraphSeparator", 13L);
                addConstant("Control", 14L);
                addConstant("Format", 15L);
                addConstant("Surrogate", 16L);
                addConstant("PrivateUse", 17L);
                addConstant("ConnectorPunctuation", 18L);
                addConstant("DashPunctuation", 19L);
                addConstant("OpenPunctuation", 20L);
                addConstant("ClosePunctuation", 21L);
                addConstant("InitialQuotePunctuation", 22L);
                addConstant("FinalQuotePunctuation", 23L);
                addConstant("OtherPunctuation", 24L);
                addConstant("MathSymbol", 25L);
                addConstant("CurrencySymbol", 26L);
                addConstant("ModifierSymbol", 27L);
                addConstant("OtherSymbol", 28L);
                addConstant("OtherNotAssigned", 29L);
            }
        });
    }
}
