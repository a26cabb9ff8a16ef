/*
 * Converts list item numbers into text in several styles (decimal digits, repeated Latin letters,
 * Roman numerals, Chinese numerals, single characters taken from fixed code ranges, and letter
 * tables) and wraps each style in a Method delegate object. Callers pick a style by position from
 * the array returned by getNumberingMethods, or use the shared decimal delegate. They then call
 * invoke directly, or call beginInvoke and later endInvoke with the handle it returned. Each
 * delegate forwards to one private static converter, and several converters reuse others: the
 * circled style falls back to letters, and several styles reuse decimal output. getNumberFormats
 * separately supplies text patterns whose {0} slot takes the converted number; all of this state
 * is static and fixed when the class loads.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

/**
 * Static class for convenient numbers-to-string conversion methods.
 */
class Numbering {
    /**
     * Delegate to call a numbers format function.
     */
    public static abstract class Method extends com.belvovio.editor.internal.c.a.s.ms.System.Delegate {
        /**
         * Turns a one-based item number into its display text; each anonymous subclass in this
         * class binds it to exactly one private converter.
         */
        public abstract String invoke(int number);

        /**
         * Starts an asynchronous call of invoke.
         */
        public final com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult beginInvoke(final int number,
                                                                                            com.belvovio.editor.internal.c.a.s.ms.System.AsyncCallback2 callback,
                                                                                            Object object) {
            // The anonymous AsyncInvocation carries the captured number; Async.begin receives it
            // and returns the handle that endInvoke must be given later.
            return com.belvovio.editor.internal.c.a.s.internal.threading.Async.begin(new com.belvovio.editor.internal.c.a.s.internal.threading.AsyncInvocation(this, callback, object) {

                @Override
				public void beginInvoke() {
                    // Method.this is required because a plain this here would refer to the
                    // anonymous AsyncInvocation, not to the delegate whose invoke and pushResult
                    // are meant.
                    Method.this.pushResult(Method.this.invoke(number));
                }
            });
        }

        /**
         * Waits for pending asynchronous call to finish.
         */
        public final String endInvoke(com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult result) {
            // Async.end runs with this delegate and the handle before the value is read, so pass
            // only a handle returned by beginInvoke on this same Method; peekResult then yields
            // what that call stored through pushResult.
            com.belvovio.editor.internal.c.a.s.internal.threading.Async.end(this, result);

            return com.belvovio.editor.internal.c.a.s.internal.casting.Casts.castTo(peekResult(), String.class);
        }

    }

    /**
     * The shared decimal delegate returned by getArabicNumbering, which the traditional-Chinese
     * and dash converters at the end of the class also call; it is a separate instance from the
     * decimal entries inside NumberingMethods.
     */
    private final static Method ArabicNumberingMethod = new Method() {
        @Override
		public String getDelegateId() {
            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
        }

        @Override
		public String invoke(int value) {
            return Numbering.arabicNumbering(value);
        }
    };

    /**
     * Returns the static Arabic numbers Method.
     *
     * @return The static Arabic numbers Method.
     */
    public static Method getArabicNumbering() {
        return ArabicNumberingMethod;
    }

    /**
     * A set of static Method numbering functions.
     */
    private static final Method[] NumberingMethods =
            {
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.alphaLowerNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.alphaUpperNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.arabicNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.arabicNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.romanLowerNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.romanLowerNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.romanLowerNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.romanUpperNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.alphaLowerNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.alphaLowerNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.alphaUpperNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.alphaUpperNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.arabicNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.arabicNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.romanUpperNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.romanUpperNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.simpChinNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.simpChinNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberDbPlainNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.circleNumberDbPlainNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdBlackNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.circleNumberWdBlackNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdWhiteNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.circleNumberWdWhiteNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPlainNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.tradChinPlainNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPeriodNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.tradChinPeriodNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAlphaDashNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.arabicAlphaDashNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAbjadDashNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.arabicAbjadDashNumbering(value);
                        }
                    },
                    new Method() {
                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.TextLayoutParts.Numbering.HebrewNumbering(int)";
                        }

                        @Override
                        public String invoke(int value) {
                            return Numbering.hebrewNumbering(value);
                        }
                    }
            };

    /**
     * Returns the shared array itself, so writing into it changes the styles seen by every caller.
     * It has 26 entries selected by position, and several styles repeat, sharing the same delegate
     * id: positions 2 and 3 are decimal, 4 to 6 lower Roman, 8 and 9 lowercase letters. Index 0 is
     * lowercase letters, 7 upper Roman, 16 and 17 Chinese numerals, 18 to 20 the single-character
     * cycles and 25 the last converter in the class.
     */
    public static Method[] getNumberingMethods() {
        return NumberingMethods;
    }

    /**
     * An array of number patterns.
     */
    private static final String[] NumberFormats =
            {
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
     * An array of arabic characters used to build alphabetic numbers.
     */
    private static final char[] ArabicLetters =
            {
                    '\u0623', 'ب', 'ت', 'ث', 'ج', 'ح', 'خ', 'د', 'ذ', 'ر', 'ز', 'س', 'ش', 'ص', 'ض', 'ط', 'ظ', 'ع', 'غ', 'ف', 'ق', 'ك',
                    'ل', 'م', 'ن', 'ه', 'و', 'ي'
            };

    /**
     * An array of chinese characters used to build numbers.
     */
    private static final char[] ChineseNumerals = new char[]{'○', '一', '二', '三', '四', '五', '六', '七', '八', '九', '十'};

    /**
     * Returns the number format patterns.
     *
     * @return An array of format patterns for numbers.
     */
    public static String[] getNumberFormats() {
        // Returns the shared 38-entry pattern array by reference. In each pattern {0} is the slot
        // for the converted number, so "({0})" around "iv" reads "(iv)" and "{0}-" around "3"
        // reads "3-"; some patterns are a bare "{0}". Its length differs from the 26 numbering
        // methods, so positions in the two arrays are not paired one to one.
        return NumberFormats;
    }

    /**
     * Maps 1..26 to one letter and repeats it for each further pass of 26. For 28: the decrement
     * gives 27, 27 % 26 = 1 picks 'b', and 1 + 27 / 26 = 2 copies give "bb"; 27 gives "aa" and 52
     * gives "zz". Counting is one-based, so inputs are expected from 1 up.
     */
    private static String alphaLowerNumbering(int i) {
        i--; // Fix one-based counting

        // 97 is the code of 'a', so the remainder 0..25 chooses the letter and the quotient counts
        // the extra repetitions.
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.repeat((char) (97 + (i % 26)),
                1 + (i / 26));
    }

    /**
     * Same scheme as alphaLowerNumbering but based on 65, the code of 'A': 3 gives "C" and 29
     * gives "CC".
     */
    private static String alphaUpperNumbering(int i) {
        i--; // Fix one-based counting

        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.repeat((char) (65 + (i % 26)),
                1 + (i / 26));
    }

    /**
     * Plain decimal digits formatted with the invariant culture, so the text does not vary with
     * the machine's locale; several other converters build on this result.
     */
    private static String arabicNumbering(int i) {
        return com.belvovio.editor.internal.c.a.s.ms.System.IntUtils.toString(i,
                com.belvovio.editor.internal.c.a.s.internal.globalization.InvariantCulture.getInstance());
    }

    /**
     * Builds the numeral greedily from the largest value down: thousands as repeated 'm' with no
     * upper limit, then the subtractive pairs cm, cd, xc, xl, ix and iv. For 1994: "m" leaves 994,
     * "cm" leaves 94, "xc" leaves 4 and "iv" leaves 0, giving "mcmxciv". Zero passes every test
     * untouched and returns an empty string, while negatives raise ArgumentException.
     */
    private static String romanLowerNumbering(int i) {
        if (i < 0) {
            throw new ArgumentException(
                    "Roman numbering for a negative number called");
        }

        com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder sb = new com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder();

        if (i >= 1000) {
            sb.appendRepeated('m', i / 1000);
            i %= 1000;
        }

        // The steps must stay in this order because each test assumes the remainder is already
        // below the previous threshold; after taking 900 the rest is under 100, so the 500 and 400
        // steps are skipped.
        if (i >= 900) {
            sb.appendString("cm");
            i -= 900;
        }

        // After this step the remainder is below 400, so the "cd" step only fires when the
        // hundreds digit was exactly 4.
        if (i >= 500) {
            sb.appendChar('d');
            i -= 500;
        }

        if (i >= 400) {
            sb.appendString("cd");
            i -= 400;
        }

        // Only 0 to 3 hundreds can remain here, so at most three 'c' characters are written.
        if (i >= 100) {
            sb.appendRepeated('c', i / 100);
            i %= 100;
        }

        if (i >= 90) {
            sb.appendString("xc");
            i -= 90;
        }

        if (i >= 50) {
            sb.appendChar('l');
            i -= 50;
        }

        if (i >= 40) {
            sb.appendString("xl");
            i -= 40;
        }

        // The same pattern one decade down: at most three 'x', then ix, v and iv, and finally up
        // to three 'i' for the units.
        if (i >= 10) {
            sb.appendRepeated('x', i / 10);
            i %= 10;
        }

        if (i >= 9) {
            sb.appendString("ix");
            i -= 9;
        }

        if (i >= 5) {
            sb.appendChar('v');
            i -= 5;
        }

        if (i >= 4) {
            sb.appendString("iv");
            i -= 4;
        }

        if (i >= 1) {
            sb.appendRepeated('i', i);
        }

        return sb.toString();
    }

    /**
     * Mirrors romanLowerNumbering with capital letters: 2024 gives "MM", then "XX" for 20 and "IV"
     * for 4, so "MMXXIV"; 0 gives an empty string.
     */
    private static String romanUpperNumbering(int i) {
        if (i < 0) {
            throw new ArgumentException(
                    "Roman numbering for a negative number called");
        }

        com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder sb = new com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder();

        if (i >= 1000) {
            sb.appendRepeated('M', i / 1000);
            i %= 1000;
        }

        if (i >= 900) {
            sb.appendString("CM");
            i -= 900;
        }

        if (i >= 500) {
            sb.appendChar('D');
            i -= 500;
        }

        if (i >= 400) {
            sb.appendString("CD");
            i -= 400;
        }

        if (i >= 100) {
            sb.appendRepeated('C', i / 100);
            i %= 100;
        }

        if (i >= 90) {
            sb.appendString("XC");
            i -= 90;
        }

        if (i >= 50) {
            sb.appendChar('L');
            i -= 50;
        }

        if (i >= 40) {
            sb.appendString("XL");
            i -= 40;
        }

        if (i >= 10) {
            sb.appendRepeated('X', i / 10);
            i %= 10;
        }

        if (i >= 9) {
            sb.appendString("IX");
            i -= 9;
        }

        if (i >= 5) {
            sb.appendChar('V');
            i -= 5;
        }

        if (i >= 4) {
            sb.appendString("IV");
            i -= 4;
        }

        if (i >= 1) {
            sb.appendRepeated('I', i);
        }

        return sb.toString();
    }

    /**
     * Uses two paths. From 100 up, every decimal digit is replaced one for one by
     * ChineseNumerals[digit], index 0 being the zero sign, so 105 becomes the numerals for 1, 0
     * and 5 with no place-value marks. Below 100, a tens form is built with ChineseNumerals[10] as
     * the tens marker.
     */
    private static String simpChinNumbering(int i) {
        String toRet;
        if (i >= 100) {
            char[] chars = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.toCharArray(arabicNumbering(i));
            for (int q = 0; q < chars.length; q++) {
                // This works because arabicNumbering of a value of 100 or more yields only the
                // characters '0' to '9', so chars[q] - 48 stays within 0..9.
                chars[q] = ChineseNumerals[chars[q] - 48]; // '0' == 48
            }

            toRet = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.fromChars(chars);
        } else {
            // j is the tens digit. 35 gives numeral 3, then the marker, then numeral 5. 12 gives
            // the marker and numeral 2 with no leading one. 20 gives numeral 2 and the marker with
            // nothing after, and 7 gives numeral 7 alone.
            int j = i / 10;
            if (j > 1) {
                toRet = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(com.belvovio
                        .editor.internal.c.a.s.ms.System.CharUtils.toString(ChineseNumerals[j]), ChineseNumerals[10]);
            } else if (j == 1) {
                toRet = com.belvovio.editor.internal.c.a.s.ms.System.CharUtils.toString(ChineseNumerals[10]);
            } else {
                // With no tens and a zero remainder nothing is appended later, so 0 yields an
                // empty string.
                toRet = "";
            }

            int r = i % 10;
            if (r > 0) {
                toRet = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.append(toRet, ChineseNumerals[r]);
            }
        }

        return toRet;
    }

    /**
     * Values up to 10 become one character whose code is 9311 + i, so 3 gives code 9314 and 10
     * gives 9321. From 11 on, it switches to alphaLowerNumbering, so 11 gives "k".
     */
    private static String circleNumberDbPlainNumbering(int i) {
        if (i <= 10) {
            return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.repeat((char) (9311 + i), 1);
        } else {
            return alphaLowerNumbering(i);
        }
    }

    /**
     * Cycles through ten characters. The last decimal digit picks the offset, with 0 mapped to 10
     * so that multiples of ten use the tenth character: 23 gives code 9314 and 20 gives 9321.
     */
    private static String circleNumberWdBlackNumbering(int i) {
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.repeat(
                (char) (9311 + (i % 10 == 0 ? 10 : i % 10)), 1);
    }

    /**
     * The same ten-step cycle from base 10101: 23 gives code 10104 and 30 gives 10111.
     */
    private static String circleNumberWdWhiteNumbering(int i) {
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.repeat(
                (char) (10101 + (i % 10 == 0 ? 10 : i % 10)), 1);
    }

    /**
     * Converts a number to Hebrew letter numbering. Numbers above 22 are built
     * recursively with the last letter appended.
     */
    private static String hebrewNumbering(int i) {
        if (i > 22) {
            return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(hebrewNumbering(i - 22), '\u05ea');
        } else if (i >= 18) {
            i += 5;
        } else if (i >= 17) {
            i += 4;
        } else if (i >= 14) {
            i += 3;
        } else if (i >= 13) {
            i += 2;
        } else if (i >= 11) {
            i++;
        }
        // The decrement turns the one-based input into an offset from 1488, so 1 gives code 1488
        // itself.
        i--;

        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.repeat((char) (1488 + i), 1);
    }

    /**
     * Converts a number to Arabic letter numbering. Numbers above 28 are built
     * recursively with a further letter appended.
     */
    private static String arabicAbjadNumbering(int i) {
        // Values 1..28 pick ArabicLetters[i - 1]. From 29 up, the result for i - 28 is followed by
        // ArabicLetters[i - 29], so 29 gives ArabicLetters[0] twice and 30 gives ArabicLetters[1]
        // twice.
        if (i > 28) {
            return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(arabicAbjadNumbering(i - 28), ArabicLetters[i - 29]);
        }

        // Counting is one-based, so 1 picks the first table entry; 0 or less indexes before the
        // array start and throws ArrayIndexOutOfBoundsException.
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.repeat(ArabicLetters[i - 1], 1);
    }

    /**
     * Produces decimal digits through the shared delegate from getArabicNumbering, so 12 gives
     * "12".
     */
    private static String tradChinPlainNumbering(int i) {
        return getArabicNumbering().invoke(i);
    }

    /**
     * The same decimal output as tradChinPlainNumbering, reached through the same shared delegate.
     */
    private static String tradChinPeriodNumbering(int i) {
        return getArabicNumbering().invoke(i);
    }

    /**
     * Delegates to arabicAbjadNumbering, so array position 23 yields letters from ArabicLetters
     * while position 24 yields digits.
     */
    private static String arabicAlphaDashNumbering(int i) {
        return arabicAbjadNumbering(i);
    }

    /**
     * Decimal digits via the shared delegate, like the two traditional-Chinese converters above.
     */
    private static String arabicAbjadDashNumbering(int i) {
        return getArabicNumbering().invoke(i);
    }
}
