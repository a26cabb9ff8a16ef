/*
 * Turns RTF-like text into a list of TextRunState runs and, through toPlainText, into a flat
 * string. parseRuns scans the source one character at a time and gathers plain characters into a
 * pending buffer. Braces push and pop snapshots of the current state, while control words, tabs
 * and caret-I pairs go to applyControlWord, which changes that state. Before each change the
 * pending text is flushed through createRuns, which splits it into word runs that each copy the
 * state at that moment. Every helper mutates the one current TextRunState, so the order of flushes
 * and updates decides which formatting each run gets.
 */
package com.belvovio.editor.internal.c.a.i.internal.rtf;

import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.common.shared.runtime.internal.collections.ElementStack;
import com.belvovio.editor.internal.common.shared.runtime.internal.containers.CharSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.core.NumericFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.shared.runtime.internal.dxfwriter.IndexedColor;
import com.belvovio.editor.internal.geometry2.CodePages;
import com.belvovio.editor.internal.geometry2.GeometryUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.util2.TextUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class RtfTextParser {
    /**
     The control words, looked up by index.
     */
    public static final KeywordTable keywordTable = new KeywordTable("", "", "", "", "", "", "", "", "", "", "", "\t",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "");

    /**
     * Static-only helper; the private constructor prevents instances.
     */
    private RtfTextParser() {
    }

    /**
     * Parses with control-word handling on and code page 0, which skips conversion and only runs
     * convertEncoding. For each run it appends, in this order, the run's text, its field pair as
     * first/second, a line break when keepWithNext is set, and a space when trailingSpace is set.
     */
    public static String toPlainText(String rtf)
    {
        // convertEncoding strips control characters other than tab before parsing, so line breaks
        // in the input never reach parseRuns.
        List runs = RtfTextParser.parseRuns(
                decodeWithCodePage(rtf, 0),
                new TextRunState(),
                true);
        String value = StringHelper.EMPTY;

        Iterator iterator = runs.iterator();
        try {
            while (iterator.hasNext()) {
                TextRunState runState = (TextRunState) iterator.next();
                if (!StringHelper.isNullOrEmpty(runState.getText()))
                    value = StringHelper.concat(value, runState.getText());

                if (runState.getFieldPair() != null)
                    value = StringHelper.concat(value, StringHelper.concatAll(new String[]{runState.getFieldPair().getFirst(), "/", runState.getFieldPair().getSecond()}));

                if (runState.isKeepWithNext())
                    value = StringHelper.concat(value, Environment2.getNewLine());

                if (runState.isTrailingSpace())
                    value = StringHelper.concat(value, " ");
            }
        } finally {
            // Runs even if appending throws, and disposes the iterator only when it implements
            // IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return value;
    }

    /**
     Parses text run states.
     @param source The text containing RTF.
     @param textRunState The text run state.
     @param removeEmptyRuns The value indicating if control words, tabs and groups are interpreted.
     @return The list of text run states.
     */
    public static List<TextRunState> parseRuns(String source, TextRunState textRunState, boolean removeEmptyRuns) {
        // Use a character set for fast lookups of the characters we're looking for
        CharSet controlCharSet = new CharSet(16);
        // The character after a backslash must be in this set for the backslash to start a control
        // word; a backslash before any other character is kept as text.
        controlCharSet.add((char) 76);
        controlCharSet.add((char) 108);
        controlCharSet.add((char) 80);
        controlCharSet.add((char) 72);
        controlCharSet.add((char) 87);
        controlCharSet.add((char) 70);
        controlCharSet.add((char) 102);
        controlCharSet.add((char) 67);
        controlCharSet.add((char) 99);
        controlCharSet.add((char) 112);
        controlCharSet.add((char) 65);
        controlCharSet.add((char) 83);
        controlCharSet.add((char) 84);
        controlCharSet.add((char) 79);
        controlCharSet.add((char) 111);
        controlCharSet.add((char) 81);

        // Each '{' pushes a snapshot here and each '}' restores it, so formatting changed inside a
        // group ends with that group.
        ElementStack<TextRunState> textRunStateStack = new ElementStack<TextRunState>();
        List<TextRunState> returnList = new List<TextRunState>();
        String rawText = StringHelper.EMPTY;
        // A one-element out-parameter for createRuns, which empties it. Every flush copies rawText
        // in, calls createRuns, and copies the emptied value back.
        String[] text = {rawText};

        // Working on a duplicate leaves the caller's state untouched. createRuns always returns at
        // least one run, because an empty word list gets the whole residual text, so index 0
        // exists.
        textRunState = createRuns(textRunState, text).get_Item(0);
        rawText = text[0];

        for (int c = 0; c < source.length(); c++) {
            char input = source.charAt(c);
            // Clamped to the last index, so at the final character nextInput is that same
            // character.
            char nextInput = source.charAt(MathUtils.min(c + 1, source.length() - 1));

            // The percent signs and the code letter are not consumed here; they fall through and
            // are appended to the pending text. A 'v' code flushes the text before it, and a 'U'
            // or 'u' code toggles firstOnLine for what follows.
            if (input == '%' && nextInput == '%') {
                char type = source.charAt(MathUtils.min(c + 2, source.length() - 1));
                if (type == 'v' && !StringHelper.isNullOrEmpty(rawText)) {
                    text[0] = rawText;
                    returnList.addRange(createRuns(textRunState, text));
                    rawText = text[0];
                }

                if (type == 'U' || type == 'u') {
                    textRunState.setFirstOnLine(!textRunState.isFirstOnLine());
                }
            }

            // When removeEmptyRuns is false none of these branches run, so braces, backslashes and
            // tabs stay in the text and only the percent codes above affect state.
            if (removeEmptyRuns)
            {
                boolean is_control_char = controlCharSet.contains(nextInput);
                // A tab also goes through findRunEnd, which returns c for it. The control word
                // passed on is then the tab alone, and scanning resumes after it.
                if ((input == '\\' && is_control_char) || (input == '^' && nextInput == 'I') || (input == '\t')) {
                    if (!StringHelper.isNullOrEmpty(rawText)) {
                        text[0] = rawText;
                        returnList.addRange(createRuns(textRunState, text));
                        rawText = text[0];
                    }

                    // read the control word up to its end
                    int end = findRunEnd(source, c + 1, new char[]{});
                    if (end > 0) {
                        // The control word runs from c through end inclusive. A true result means
                        // the word set a one-run flag such as keepWithNext or trailingSpace, so a
                        // run is emitted at once to carry it; createRuns then clears the flag on
                        // the current state.
                        if (applyControlWord(textRunState, StringHelper.substring(source, c, end - c + 1))) {
                            text[0] = rawText;
                            returnList.addRange(createRuns(textRunState, text));
                            rawText = text[0];
                        }
                        // The loop increment moves past end, so the control word's characters
                        // never reach the text.
                        c = end;
                        continue;
                    } else {
                        c = source.length();
                        continue;
                    }
                } else if (input == '{') {
                    if (!StringHelper.isNullOrEmpty(rawText)) {
                        text[0] = rawText;
                        returnList.addRange(createRuns(textRunState, text));
                        rawText = text[0];
                    }
                    // The current state is still used inside the group; the pushed duplicate is
                    // what the matching brace restores. The clone is shallow, so a tabStops list
                    // stays shared with it.
                    textRunStateStack.push(textRunState.duplicate());
                    continue;
                } else if (input == '}') {
                    if (!StringHelper.isNullOrEmpty(rawText)) {
                        text[0] = rawText;
                        returnList.addRange(createRuns(textRunState, text));
                        rawText = text[0];
                    }
                    // An unmatched closing brace keeps the current state instead of failing.
                    if (textRunStateStack.size() > 0) {
                        textRunState = textRunStateStack.pop();
                    }
                    continue;
                }
            }

            rawText = StringHelper.concat(rawText, CharHelper.charToString(input));
        }
        // Unlike the flushes inside the loop, this final flush drops whitespace-only text, so
        // trailing blanks at the end of the source produce no run.
        if (!StringHelper.isNullOrEmpty(rawText) && StringHelper.trim(rawText).length() > 0) {
            text[0] = rawText;
            returnList.addRange(createRuns(textRunState, text));
        }

        return returnList;
    }

    /**
     * Returns the inclusive end index of a control word that begins at startIndex-1. For a tab it
     * returns the tab itself, and startIndex when the next character is in the stop set. Otherwise
     * it returns the smallest positive position of any foundCharacters entry searched from
     * startIndex, capped at the last index of source.
     */
    private static int findRunEnd(String source, int startIndex, char[] foundCharacters) {
        if (source.charAt(startIndex - 1) == '\t')
            return startIndex - 1;

        int end = source.length() - 1;
        CharSet stopCharSet = new CharSet(6);
        stopCharSet.add((char) 80); // P
        stopCharSet.add((char) 73); // I
        stopCharSet.add((char) 76); // L
        stopCharSet.add((char) 108); // l
        stopCharSet.add((char) 79); // O
        stopCharSet.add((char) 111); // o

        if (stopCharSet.contains(source.charAt(startIndex)))
            return startIndex;

        for (int i = 0; i < foundCharacters.length; i++) {
            // For every entry but the first, subtracting one makes the run end before that
            // character rather than on it.
            int pos = StringHelper.indexOfChar(source, foundCharacters[i], startIndex) - (i == 0 ? 0 : 1);
            if (pos > 0) {
                end = MathUtils.min(end, pos);
            }
        }
        return end;
    }

    /**
     * Splits text into word pieces. Each stretch of non-CJK characters is split on the plain space
     * and the second separator, and every piece but the stretch's last gets one space back; each
     * CJK character becomes a word of its own. For example, a stretch that splits into ab and cd,
     * followed by one CJK character, yields "ab ", "cd" and that character.
     */
    private static List<String> splitWords(String value) {
        List<String> source = new List<String>();
        String raw_value = StringHelper.trimStart(value, new char[0]);
        char[] sep = {' ', (char) 12288};
        int count = raw_value.length();

        for (int i = 0, j, k = 0; i < count; i++) {
            if (!TextUtil.isCjkChar(raw_value.charAt(i))) {
                j = i;
                // Moves i over the non-CJK stretch while k counts its length. On reaching a CJK
                // character, i steps back one so the outer increment lands on it.
                for (k = 0; i < count; i++, k++) {
                    if (TextUtil.isCjkChar(raw_value.charAt(i))) {
                        i--;
                        break;
                    }
                }
                String[] str_v = StringHelper.split(StringHelper.substring(raw_value, j, k), sep);
                for (k = 0; k < str_v.length; k++) {
                    source.addItem(k < str_v.length - 1 ? StringHelper.concatAll(new String[]{str_v[k], " "}) : str_v[k]);
                }
            } else
                source.addItem(CharHelper.charToString(raw_value.charAt(i)));
        }

        return source;
    }

    /**
     * Turns the pending text into one run per word, each a duplicate of textRunState, and empties
     * rawText[0] for the caller. The first run keeps rawText and the three spacing values and is
     * the only one with allCaps set; later runs get tab offset, space after and line spacing
     * zeroed. Every run but the last is underlined, and the last one too when the text ended with
     * a space.
     */
    private static List<TextRunState> createRuns(TextRunState textRunState, String[] rawText) {
        List<TextRunState> returnList = new List<TextRunState>();
        boolean endsWithSpace;

        // Backslash-tilde pairs are removed before escape decoding and percent-code expansion.
        String residual = TextUtil.expandPercentCodes(TextUtil.decodeUnicodeEscapes(StringHelper.replace(rawText[0],
                "\\~", "")));
        endsWithSpace = StringHelper.endsWith(residual, " ");
        rawText[0] = StringHelper.EMPTY;
        List<String> words;

        // scan to see if we have any hebrew in there
        if (TextUtil.containsHebrew(residual)) // just use it anyway
        {
            List<String> source1 = new List<String>();
            source1.addItem(residual);
            words = source1;
        } else {
            words = splitWords(residual);

            // if nothing or a single word was found, the whole text is used
            if (words.size() == 0)
                words.addItem(residual);
            else if (words.size() == 1)
                words.set_Item(0, residual);
            // Restores on the last word the trailing space that splitting removed.
            if (endsWithSpace)
                words.set_Item(words.size() - 1, words.get_Item(words.size() - 1) + " ");
        }

        for (int i = 0; i < words.size(); i++) {
            TextRunState h = textRunState.duplicate();
            h.setAllCaps(i == 0);
            h.setUnderline(i < words.size() - 1 || endsWithSpace);
            h.setText(words.get_Item(i));
            if (i == 0)
                h.setRawText(residual);
            else {
                h.setTabOffset(0);
                h.setSpaceAfter(0);
                h.setLineSpacing(0);
            }
            // These flags are cleared on the shared state only after the first duplicate is taken.
            // So only the first run of each call carries keepWithNext, trailingSpace or the field
            // pair.
            textRunState.setKeepWithNext(false);
            textRunState.setTrailingSpace(false);
            textRunState.setFieldPair((DelimitedPair) null);
            returnList.addItem(h);
        }

        return returnList;
    }

    /**
     * A code page of 0 skips the conversion; both paths end in convertEncoding.
     */
    public static String decodeWithCodePage(String str, int codePage) {
        if (codePage != 0) {
            str = TextUtil.convertFromEncoding(str, CodePages.getEncoding(codePage));
        }
        return convertEncoding(str);
    }

    /**
     * Looks up the first two characters of controlWord (fewer if it is shorter) in keywordTable
     * and applies the matching case to the current state; unknown names change nothing. Returns
     * true only for the cases that set a one-run flag, which tells parseRuns to emit a run at
     * once.
     */
    private static boolean applyControlWord(TextRunState textRunState, String controlWord) {
        String name = StringHelper.substring(controlWord, 0, MathUtils.min(controlWord.length(), 2));
        int idx = keywordTable.indexOf(name);

        switch (idx) {
            case 0:
                textRunState.setFirstOnLine(true);
                break;
            case 1:
                textRunState.setFirstOnLine(false);
                break;
            case 2:
                textRunState.setKeepWithNext(true);
                return true;
            case 3:
                textRunState.setLeftIndent(
                        parseScaledNumber(controlWord, textRunState.getLeftIndent(), false));
                break;
            case 4:
                textRunState.setRightIndent(
                        parseScaledNumber(controlWord, textRunState.getRightIndent(), false));
                break;
            case 5:
            case 6:
                applyFontProperties(textRunState, controlWord);
                break;
            case 7:
                // font color
                short param = 0;
                short[] param_ref = {param};
                boolean res = NumericFormatter.tryParse(StringHelper.replace(StringHelper.substringFrom(controlWord, 2), ";", ""), param_ref);
                param = param_ref[0];

                if (res) {
                    textRunState.setFont(new IndexedColor(HexParser.toInt16(param)));
                }

                break;
            case 8: {
                int param1 = 0;
                int[] param1_ref = {param1};
                // Same parse as the font color but into an int; a failed parse leaves color
                // unchanged.
                boolean res1 = GroupCodes.tryParse(StringHelper.replace(StringHelper.substringFrom(controlWord, 2), ";", ""), param1_ref);
                param1 = param1_ref[0];

                if (res1)
                    textRunState.setColor(new Nullable<Integer>(HexParser.toInt32(param1)));
            }
            break;
            case 9:
                // Both helpers read the same comma list between index 2 and the first semicolon,
                // so one control word can set spacing, tab stops and alignment together.
                applyIndentValues(textRunState, controlWord);
                applyAlignment(textRunState, controlWord);
                break;
            case 10:
            case 11:
                textRunState.setTrailingSpace(true);

                // Each tab takes the first stored stop as the offset for the next run; with stops
                // 36 and 72, the first tab sets 36 and leaves only 72. Duplicates share this list,
                // so pushed group states see the removal too.
                if (textRunState.getTabStops() != null && textRunState.getTabStops().size() > 0) {
                    textRunState.setTabOffset(textRunState.getTabStops().get(0));
                    textRunState.getTabStops().removeAt(0);
                }

                return true;
            case 12:
                int param2 = 0;
                int[] param2_ref = {param2};
                // Same parse as color, stored as the highlight color; a failed parse leaves it
                // unchanged.
                boolean res2 = GroupCodes.tryParse(StringHelper.replace(StringHelper.substringFrom(controlWord, 2), ";", ""), param2_ref);
                param2 = param2_ref[0];

                if (res2)
                    textRunState.setHighlightColor(new Nullable<Integer>(HexParser.toInt32(param2)));
                break;
            case 13:
                applyDelimitedPair(textRunState, controlWord);
                return true;
            case 14:
                textRunState.setFirstLineIndent(
                        parseScaledNumber(controlWord, textRunState.getFirstLineIndent(), false));
                break;
            case 15:
                // hanging indent
                textRunState.setHangingIndent((float) GeometryUtils.toRadians(
                        parseScaledNumber(controlWord, textRunState.getHangingIndent(), false)));
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Splits the text after the two-character name at each delimiter in turn. The first split that
     * yields exactly two fields becomes the field pair, with its delimiter stored as separator.
     */
    private static void applyDelimitedPair(TextRunState textRunState, String controlWord) {
        char[] delimiter = {};
        String value = StringHelper.trimEnd(StringHelper.substringFrom(controlWord, 2), new char[]{});
        for (char d : delimiter) {
            String[] field = StringHelper.splitOnChar(value, d);
            if (field.length == 2) {
                DelimitedPair pair = new DelimitedPair();
                pair.setFirst(field[0]);
                pair.setSecond(field[1]);
                pair.setSeparator(d);
                textRunState.setFieldPair(pair);
                break;
            }
        }
    }

    /**
     * Reads the comma-separated items between index 2 and the first semicolon and dispatches on
     * each item's first character. Spacing items parse the rest of the item as a plain number,
     * with the current value as fallback.
     */
    private static void applyIndentValues(TextRunState textRunState, String controlWord) {
        int start = 2, end = StringHelper.indexOfWithMode(controlWord, ";", (short) 4);
        String innerValue = StringHelper.substring(controlWord, start, end - start);
        String[] splitIdx1 = StringHelper.splitOnStrings(innerValue, new String[]{","}, 0);
        for (int z = 0; z < splitIdx1.length; z++) {
            String cmd = splitIdx1[z];
            int idx = keywordTable.indexOf(StringHelper.substring(cmd, 0, 1));
            switch (idx) {
                case 16:
                    textRunState.setSpaceAfter(parseScaledNumber(StringHelper.substringFrom(cmd, 1), textRunState.getSpaceAfter(),
                            true));
                    break;
                case 17:
                    textRunState.setLineSpacing(parseScaledNumber(StringHelper.substringFrom(cmd, 1),
                            textRunState.getLineSpacing(), true));
                    break;
                case 18:
                    if (StringHelper.startsWith(cmd, "")) {
                        textRunState.setTabOffset(0);
                        break;
                    }
                    // Once tab stops begin, this item and every item after it are parsed as stops
                    // and the method returns, so no later item is read as spacing. The new list
                    // replaces any earlier one.
                    FloatList tabStops = new FloatList(splitIdx1.length);
                    textRunState.setTabStops(tabStops);
                    for (int y = z; y < splitIdx1.length; y++) {
                        String rawNumber = StringHelper.replace(splitIdx1[y], "", StringHelper.EMPTY);
                        float number = parseScaledNumber(rawNumber, 0, true);
                        tabStops.add(number);
                    }
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up each comma-separated item whole, and the last item that names an alignment wins.
     * Each pair of cases gives two names for the same alignment.
     */
    private static void applyAlignment(TextRunState textRunState, String controlWord) {
        int start = 2, end = StringHelper.indexOfWithMode(controlWord, ";", (short) 4);
        String innerValue = StringHelper.substring(controlWord, start, end - start);
        String[] splitIdx1 = StringHelper.splitOnStrings(innerValue, new String[]{","}, 0);
        for (String cmd : splitIdx1) {
            int idx3 = keywordTable.indexOf(cmd);
            switch (idx3) {
                case 19:
                case 20:
                    textRunState.setAlignment(Alignment.DEFAULT);
                    break;
                case 21:
                case 22:
                    textRunState.setAlignment(Alignment.RIGHT);
                    break;
                case 23:
                case 24:
                    textRunState.setAlignment(Alignment.CENTER);
                    break;
                case 25:
                case 26:
                    textRunState.setAlignment(Alignment.LEFT);
                    break;
                case 27:
                case 28:
                    textRunState.setAlignment(Alignment.JUSTIFY);
                    break;
                case 29:
                case 30:
                    textRunState.setAlignment(Alignment.DISTRIBUTE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With selectEntire the whole string is the number; otherwise the two-character name and a
     * three- or four-character suffix, chosen by isTwips, are cut off. The number is parsed with
     * '.' as decimal separator whatever the locale. On success, with isTwips a value of 2.5 and a
     * default of 10 give 25, and without it the result is 2.5; on failure defaultValue comes back
     * unchanged.
     */
    private static float parseScaledNumber(String cmd, float defaultValue, boolean selectEntire) {
        boolean isTwips = StringHelper.endsWith(cmd, "");
        CultureHelper ci = new CultureHelper();
        ci.setDecimalSeparator(".");
        float result = 0f;
        String rawNumber = selectEntire ? cmd : StringHelper.substring(cmd, 2, cmd.length() - (isTwips ? 4 : 3));

        float[] result_ref = {result};
        boolean res = SingleHelper.tryParse(rawNumber,
                167,
                ci,
                result_ref);
        result = result_ref[0];

        if (res)
            return isTwips ? (float) (defaultValue * result) : (float) result;
        return defaultValue;
    }

    /**
     * Works on a lower-cased copy of the control word. The font name runs from index 2 up to the
     * first '|' or the end, so for two name characters followed by arial|... the name is arial.
     * Each spacing value keeps the current one when its tag is absent.
     */
    private static void applyFontProperties(TextRunState textRunState, String controlWord) {
        String rsfonts_value = StringHelper.toLower(controlWord);
        controlWord = StringHelper.trimStart(rsfonts_value, new char[]{});
        controlWord = StringHelper.replace(controlWord, "", StringHelper.EMPTY);

        textRunState.setFontName(StringHelper.substring(controlWord,
                2,
                ((StringHelper.indexOf(controlWord, "|") > 0) ?
                        (StringHelper.indexOf(controlWord, "|")) :
                        controlWord.length()) - 2));
        textRunState.setBold(StringHelper.indexOf(controlWord, "") > 0);
        textRunState.setItalic(StringHelper.indexOf(controlWord, "") > 0);
        textRunState.setSpacingBefore(TypeHelper.toInt(findNumberAfter(controlWord, "", textRunState.getSpacingBefore())));
        textRunState.setSpacingAfter(TypeHelper.toInt(findNumberAfter(controlWord, "", textRunState.getSpacingAfter())));
    }

    /**
     * Finds tag at a position above 0, skips two characters from there, and converts the text up
     * to the next '|' or the end with HexParser.toInt32. If the tag is missing or at index 0, it
     * returns mul as the fallback.
     */
    private static float findNumberAfter(String controlWord, String tag, float mul) {
        int nPos = StringHelper.indexOf(controlWord, tag);
        if (nPos > 0) {
            nPos += 2;
            int ePos = StringHelper.indexOfFrom(controlWord, "|", nPos);
            if (ePos < 0)
                ePos = controlWord.length();
            return HexParser.toInt32(StringHelper.substring(controlWord, nPos, ePos - nPos));
        }

        return mul;
    }

    /**
     * Strips control characters, then round-trips the string through the bytes of TextEncodings'
     * default encoding and back.
     */
    private static String convertEncoding(String str) {
        str = StringHelper.replace(str, "",
                StringHelper.EMPTY);

        str = stripControlChars(str);

        byte[] bytes = TextEncodings.getDefault().getBytes(str);
        str = TextEncodings.getDefault().getString(bytes);

        // leading bytes C3 A2, the UTF-8 form of 'â'
        if (bytes.length > 1 && bytes[0] == 0xFFFFFFC3 && bytes[1] == 0xFFFFFFA2)
        {
            str = StringHelper.concatAll(
                    new String[]{"", StringHelper.remove(str, 0, 1)});
        }
        return str;
    }

    /**
     * Keeps tab but drops every other character that CharHelper.isControl reports, so a, newline,
     * b, tab, c becomes a, b, tab, c.
     */
    private static String stripControlChars(String str) {
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (!CharHelper.isControl(ch) || ch == '\t') {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
