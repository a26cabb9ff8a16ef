/*
 * Turns list item numbers into label text: letters, decimal, Roman numerals, Chinese digits,
 * single offset characters, Hebrew and Arabic letter sequences. Callers fetch the delegates array
 * and a wrapping pattern from FORMAT_PATTERNS by index. Each delegate forwards its number to one
 * private static generator. All state is static final and is never modified inside the class, so
 * the generators depend only on their argument and, for decimal output, the format culture.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.Cultures;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class NumberingFormats {
    /**
     * A standalone decimal delegate, separate from the array entries. tradChinPlain,
     * tradChinPeriod and arabicAbjadDash all format through it.
     */
    private static final NumberingDelegate arabicDelegate = new NumberingDelegate() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
        }

        @Override
        public String format(int number) {
            return NumberingFormats.arabicNumbering(number);
        }
    };

    /**
     * Index equals value for 0 through 9. Index 10 is the tens character, which simpChinNumbering
     * uses only for numbers below 100.
     */
    private static final char[] CHINESE_DIGITS = new char[]
        {
            // 0    1    2    3    4    5    6    7    8    9    10
            0x25CB, 0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94, 0x516D, 0x4E03, 0x516B, 0x4E5D, 0x5341
        };

    /**
     * Each pattern wraps the {0} placeholder with punctuation: a trailing period, a closing
     * parenthesis, both parentheses, a trailing dash, or nothing. The array has 38 entries.
     */
    private static final String[] FORMAT_PATTERNS = new String[]{
        "{0}.",
        "{0}.",
        "{0})",
        "{0}.",
        "({0})",
        "{0})",
        "{0}.",
        "{0}.",
        "({0})",
        "{0})",
        "({0})",
        "{0})",
        "({0})",
        "{0}",
        "({0})",
        "{0})",
        "{0}",
        "{0}.",
        "{0}",
        "{0}",
        "{0}",
        "{0}",
        "{0}.",
        "{0}-",
        "{0}-",
        "{0}-",
        "{0}",
        "{0}.",
        "{0}",
        "{0}.",
        "{0}.",
        "{0})",
        "({0})",
        "{0}.",
        "{0})",
        "({0})",
        "{0}.",
        "{0}."
    };

    /**
     * These 28 characters are read by arabicLetters, where number 1 maps to index 0 and the
     * sequence wraps after 28.
     */
    private static final char[] ARABIC_LETTERS =
        {
            0x623, 0x628, 0x62A, 0x62B, 0x62C,
            0x62D, 0x62E, 0x62F, 0x630, 0x631,
            0x632, 0x633, 0x634, 0x635, 0x636,
            0x637, 0x638, 0x639, 0x63A, 0x641,
            0x642, 0x643, 0x644, 0x645, 0x646,
            0x647, 0x648, 0x64A
        };

    /**
     * array of delegates used to generate numbers
     */
    private static final NumberingDelegate[] delegates = new NumberingDelegate[]
        {
            new NumberingDelegate() {
                // Entries share generators: 0, 8 and 9 are lower alpha; 1, 10 and 11 upper alpha;
                // 2, 3, 12 and 13 decimal; 4, 5 and 6 lower Roman; 7, 14 and 15 upper Roman; 16
                // and 17 simplified Chinese; 18 to 20 the three circled forms; 21 and 22 the
                // traditional Chinese forms; 23 Arabic letters; 24 abjad; 25 Hebrew. Entries with
                // the same generator return the same identifier string.
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.lowerAlpha(number);
                }
            }, // 0
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.upperAlpha(number);
                }
            }, // 1
            new NumberingDelegate() {
                // Entries 2, 3, 12 and 13 return identical decimal text. Any difference in the
                // final label comes only from the pattern chosen alongside.
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.arabicNumbering(number);
                }
            }, // 2
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.arabicNumbering(number);
                }
            }, // 3
            new NumberingDelegate() {
                // Entries 4, 5 and 6 are interchangeable instances calling romanLower.
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.romanLower(number);
                }
            }, // 4
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.romanLower(number);
                }
            }, // 5
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.romanLower(number);
                }
            }, // 6
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.romanUpper(number);
                }
            }, // 7
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.lowerAlpha(number);
                }
            }, // 8
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.lowerAlpha(number);
                }
            }, // 9
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.upperAlpha(number);
                }
            }, // 10
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.upperAlpha(number);
                }
            }, // 11
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.arabicNumbering(number);
                }
            }, // 12
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.arabicNumbering(number);
                }
            }, // 13
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.romanUpper(number);
                }
            }, // 14
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.romanUpper(number);
                }
            }, // 15
            new NumberingDelegate() {
                // Entries 16 and 17 both call simpChinNumbering and share one identifier.
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.simpChinNumbering(number);
                }
            }, // 16
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.simpChinNumbering(number);
                }
            }, // 17
            new NumberingDelegate() {
                // Entries 18 to 20 each produce a single character computed from the number, not
                // digit text, except when entry 18 gets a number above 20.
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberDbPlainNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.circleNumberDbPlain(number);
                }
            }, // 18
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdBlackNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.circleNumberWdBlack(number);
                }
            }, // 19
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdWhiteNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.circleNumberWdWhite(number);
                }
            }, // 20
            new NumberingDelegate() {
                // Entries 21 and 22 have their own identifiers, but their generators return
                // decimal text through the standalone delegate.
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPlainNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.tradChinPlain(number);
                }
            }, // 21
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPeriodNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.tradChinPeriod(number);
                }
            }, // 22
            new NumberingDelegate() {
                // Entry 23 is the only one that uses ARABIC_LETTERS; entry 24 returns decimal
                // text.
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAlphaDashNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.arabicAlphaDash(number);
                }
            }, // 23
            new NumberingDelegate() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAbjadDashNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.arabicAbjadDash(number);
                }
            }, // 24
            new NumberingDelegate() {
                // The last entry, index 25, covers Hebrew letters; the array holds 26 delegates in
                // all.
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.HebrewNumbering(int)";
                }

                @Override
                public String format(int number) {
                    return NumberingFormats.hebrewNumbering(number);
                }
            }, // 25
        };

    /**
     * translates formatting code into a pattern
     */
    public static String[] getFormatPatterns() {
        // Returns the shared static array itself, not a copy, so a caller that writes into it
        // changes the patterns for every other caller.
        return FORMAT_PATTERNS;
    }

    /**
     * translates formatting code into a transformation delegate code
     */
    public static NumberingDelegate[] getDelegates() {
        // Returns the shared array itself, so replacing an element affects every later lookup.
        return delegates;
    }

    public static NumberingDelegate getArabicDelegate() {
        // Always the same single instance; it is created once when the class loads.
        return arabicDelegate;
    }

    //----------- Generators --------------

    private static String lowerAlpha(int number) {
        // The decrement makes 1 map to 'a'. The letter repeats once per completed cycle of 26: 26
        // gives "z", 27 gives "aa" (26 % 26 = 0, 26 / 26 + 1 = 2) and 53 gives "aaa".
        number--;
        return StringHelper.repeat((char) ('a' + number % 26), number / 26 + 1);
    }

    private static String upperAlpha(int number) {
        number--;
        // Same cycle as lowerAlpha in capitals, e.g. 28 gives "BB".
        return StringHelper.repeat((char) ('A' + number % 26), number / 26 + 1);
    }

    private static String arabicNumbering(int number) {
        // Decimal text is formatted with the format culture, so all decimal-based styles here
        // share that culture's digits.
        return Int32.toString(number, Cultures.getFormatCulture());
    }

    private static String romanLower(int number) {
        // Zero passes this check and falls through every branch, returning an empty string.
        if (number < 0) {
            throw new ArgumentException("Roman numbering for a negative number called");
        }

        TextBuilder2 builder = new TextBuilder2();

        // Thousands are repeated without limit, so 3000 gives "mmm" and 5000 gives "mmmmm".
        if (number >= 1000) {
            int roman = 1000;
            builder.appendRepeated('m', number / roman);
            number = number % roman;
        }
        // After the thousands are removed, number is below 1000, so each subtractive step below
        // can fire at most once. Example 1994: "m", then 994 gives "cm", 94 gives "xc" and 4 gives
        // "iv", producing "mcmxciv".
        if (number >= 900) {
            int yroman = 900;
            builder.append("cm");
            number -= yroman;
        }
        if (number >= 500) {
            int yroman = 500;
            builder.appendChar('d');
            number -= yroman;
        }
        // This step fires only for remainders 400 to 499, because 900 and above took "cm" and 500
        // to 899 took "d" first.
        if (number >= 400) {
            int yroman = 400;
            builder.append("cd");
            number -= yroman;
        }
        // At most three hundreds remain here, since 400 and above were consumed by the steps
        // above.
        if (number >= 100) {
            int yroman = 100;
            builder.appendRepeated('c', number / yroman);
            number %= yroman;
        }
        if (number >= 90) {
            int yroman = 90;
            builder.append("xc");
            number -= yroman;
        }
        if (number >= 50) {
            int yroman = 50;
            builder.appendChar('l');
            number -= yroman;
        }
        if (number >= 40) {
            int yroman = 40;
            builder.append("xl");
            number -= yroman;
        }
        // Tens below 40 are repeated, e.g. 30 gives "xxx".
        if (number >= 10) {
            int yroman = 10;
            builder.appendRepeated('x', number / yroman);
            number %= yroman;
        }
        if (number >= 9) {
            int yroman = 9;
            builder.append("ix");
            number -= yroman;
        }
        if (number >= 5) {
            int yroman = 5;
            builder.appendChar('v');
            number -= yroman;
        }
        if (number >= 4) {
            int yroman = 4;
            builder.append("iv");
            number -= yroman;
        }
        // One to three units remain at this point and are written as repeated 'i'.
        if (number >= 1) {
            builder.appendRepeated('i', number);
        }
        return builder.toString();
    }

    /**
     * Mirrors romanLower with capitals. Example 49: 49 ≥ 40 gives "XL", the remaining 9 gives
     * "IX", producing "XLIX".
     */
    private static String romanUpper(int number) {
        if (number < 0) {
            throw new ArgumentException("Roman numbering for a negative number called");
        }

        TextBuilder2 builder = new TextBuilder2();

        // Thousands repeat without limit, just as in romanLower.
        if (number >= 1000) {
            int roman = 1000;
            builder.appendRepeated('M', number / roman);
            number %= roman;
        }
        if (number >= 900) {
            int yroman = 900;
            builder.append("CM");
            number -= yroman;
        }
        if (number >= 500) {
            int yroman = 500;
            builder.appendChar('D');
            number -= yroman;
        }
        if (number >= 400) {
            int yroman = 400;
            builder.append("CD");
            number -= yroman;
        }
        // Only the remainder after the 900, 500 and 400 steps reaches here, so at most "CCC" is
        // appended.
        if (number >= 100) {
            int yroman = 100;
            builder.appendRepeated('C', number / yroman);
            number %= yroman;
        }
        if (number >= 90) {
            int yroman = 90;
            builder.append("XC");
            number -= yroman;
        }
        if (number >= 50) {
            int yroman = 50;
            builder.appendChar('L');
            number -= yroman;
        }
        if (number >= 40) {
            int yroman = 40;
            builder.append("XL");
            number -= yroman;
        }
        if (number >= 10) {
            int yroman = 10;
            builder.appendRepeated('X', number / yroman);
            number %= yroman;
        }
        if (number >= 9) {
            int yroman = 9;
            builder.append("IX");
            number -= yroman;
        }
        if (number >= 5) {
            int yroman = 5;
            builder.appendChar('V');
            number -= yroman;
        }
        if (number >= 4) {
            int yroman = 4;
            builder.append("IV");
            number -= yroman;
        }
        // Zero reaches no branch and returns an empty string.
        if (number >= 1) {
            builder.appendRepeated('I', number);
        }
        return builder.toString();
    }

    //-------------Specific generators ------------

    private static String simpChinNumbering(int number) {
        String result;
        // From 100 upward, each decimal digit is replaced one for one, with no tens character. For
        // example, 105 gives the characters for 1, 0 and 5.
        if (number >= 100) {
            char[] toChineseDigits = StringHelper.toCharArray(arabicNumbering(number));
            for (int i = 0; i < toChineseDigits.length; i++) {
                // Subtracting '0' turns the digit character into an index. This only holds while
                // arabicNumbering yields the ASCII digits 0 to 9.
                toChineseDigits[i] = CHINESE_DIGITS[toChineseDigits[i] - '0'];
            }
            result = StringHelper.fromChars(toChineseDigits);
        } else {
            int dec = number / 10;

            // Below 100, tens of 2 to 9 are written as the digit followed by the tens character.
            // Example 35: the character for 3, then for 10, then for 5.
            if (dec > 1) {
                result = StringHelper.concat(new Object[]{
                    CharHelper.toString(CHINESE_DIGITS[dec]),
                    Character.valueOf(CHINESE_DIGITS[10])
                });
            } else if (dec == 1) {
                // Exactly ten to nineteen start with the tens character alone, so 10 is just that
                // character and 12 is the tens character plus the character for 2.
                result = CharHelper.toString(CHINESE_DIGITS[10]);
            } else {
                result = "";
            }

            // A units digit of 0 adds nothing, so 20 ends at the tens character and 0 yields an
            // empty string.
            int pos = number % 10;
            if (pos > 0) {
                result = StringHelper.append(result, CHINESE_DIGITS[pos]);
            }
        }
        return result;
    }

    private static String circleNumberDbPlain(int number) {
        // Up to 20, the result is one character whose code is number + 9311; 3 gives character
        // 9314. Above 20, decimal text is returned instead.
        if (number <= 20) {
            number += 9311;
            return StringHelper.repeat((char) number, 1);
        }

        return arabicNumbering(number);
    }

    private static String circleNumberWdBlack(int number) {
        // Folds the number into 1 to 10 before offsetting, so 13 gives the same character as 3,
        // and 20 the same as 10.
        number = (number % 10 == 0) ? 10 : number % 10;
        number += 9311;
        return StringHelper.repeat((char) number, 1);
    }

    private static String circleNumberWdWhite(int number) {
        number = (number % 10 == 0) ? 10 : number % 10;
        // Same folding as circleNumberWdBlack, but with offset 10101, so 1 gives character 10102.
        number += 10101;
        return StringHelper.repeat((char) number, 1);
    }

    private static String hebrewNumbering(int number) {
        // Each full 22 above 22 appends character 0x5EA after the lower part. 25 gives the result
        // for 3 followed by 0x5EA, and 45 gives the result for 1 followed by two of them.
        if (number > 22) {
            return StringHelper.concat(new Object[]{hebrewNumbering(number - 22), Character.valueOf((char) 0x5EA)});
        }

        // The shifts grow with the number, which skips code points 0x5DA, 0x5DD, 0x5DF, 0x5E3 and
        // 0x5E5. 1 to 10 map straight to 0x5D0 to 0x5D9, 11 maps to 0x5DB, and 22 becomes 27 - 1 =
        // 26, which is 0x5EA.
        if (number >= 18) {
            number += 5;
        } else if (number >= 17) {
            number += 4;
        } else if (number >= 14) {
            number += 3;
        } else if (number >= 13) {
            number += 2;
        } else if (number >= 11) {
            number += 1;
        }

        // The decrement makes 1 map to offset 0 from 0x5D0.
        number--;
        return StringHelper.repeat((char) (0x5D0 + number), 1);
    }

    private static String arabicLetters(int number) {
        // Example 30: arabicLetters(2) followed by ARABIC_LETTERS[29 % 28 = 1], which is two
        // copies of index 1. The number must be at least 1; 0 would index -1 and throw
        // ArrayIndexOutOfBoundsException.
        if (number > 28) {
            // each further cycle of the alphabet repeats the letter once more
            return StringHelper.concat(new Object[]{arabicLetters(number - 28),
                Character.valueOf(ARABIC_LETTERS[(number - 1) % 28])});
        }

        // Numbers 1 to 28 yield one character from ARABIC_LETTERS at index number - 1.
        return StringHelper.repeat(ARABIC_LETTERS[number - 1], 1);
    }

    private static String tradChinPlain(int number) {
        // Produces the same text as arabicNumbering, called through the standalone delegate.
        return getArabicDelegate().format(number);
    }

    private static String tradChinPeriod(int number) {
        return getArabicDelegate().format(number);
    }

    private static String arabicAlphaDash(int number) {
        return arabicLetters(number);
    }

    private static String arabicAbjadDash(int number) {
        // Also returns decimal text through the standalone delegate; ARABIC_LETTERS is not used
        // here.
        return getArabicDelegate().format(number);
    }

    /**
     * format is the only method added here. getDelegateId, which every instance overrides, is
     * declared above it in DelegateBase.
     */
    abstract static class NumberingDelegate extends DelegateBase {
        public abstract String format(int number);
    }
}
