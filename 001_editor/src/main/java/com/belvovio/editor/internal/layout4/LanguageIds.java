/*
 * Helpers that move text between a list of Run nodes and a single string, plus a lookup of
 * language names by numeric id. buildRunMarkers and buildPlainMarkers flatten the runs into one
 * string, writing each run's index after its text. applyMarkerText and applyPlainMarkerText split
 * such a string back, write each segment into the run its index names, and return the indices they
 * wrote; complement yields the indices in 0..count that a given list lacks. mergeSplitRuns joins
 * word fragments split across neighbouring runs, findSentenceStart finds where a sentence begins
 * before a position, and loadDocument builds a Document from plain text. Two static fields are
 * shared: SEPARATORS, read by applyPlainMarkerText, and lcidTable, filled by the static
 * initializer and read by lcidName.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.cmap.ByteArrayOutput;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.cmap.IntList;
import com.belvovio.editor.internal.cmap.LcidTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.cmap.TextWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import java.util.ArrayList;

final class LanguageIds {
    /**
     * Separators that applyPlainMarkerText moves from the start of a run to the end of the
     * preceding run when the two runs have different parents. Each is a punctuation mark followed
     * by one space, and they are tried in this order.
     */
    private static String[] SEPARATORS = new String[] { ". ", ", ", "; " };
    /**
     * Maps numeric ids to names. The static initializer at the end of the class fills it once, and
     * that runs before any lcidName call can read it.
     */
    private static LcidTable lcidTable;

    /**
     * Wraps the text in an in-memory stream and builds a Document from it with plain-text load
     * options. The writer is flushed before the Document is constructed, so the written characters
     * are in the buffer. The finally block closes the buffer whether construction succeeds or
     * throws, and any exception reaches the caller.
     */
    static Document loadDocument(String text) throws Exception {
        ByteArrayOutput byteArrayOutput = new ByteArrayOutput();
        try {
            TextWriter2 textWriter = new TextWriter2(byteArrayOutput);
            textWriter.write(text);
            textWriter.flush();
            return new Document(byteArrayOutput, new TxtLoadOptions());
        } finally {
            byteArrayOutput.close();
        }
    }

    /**
     * Returns the index just after the last '.', '?' or '!' that lies strictly before position, or
     * position itself when there is none. For "Hi. Yo" and position 5 the period at 2 is the
     * latest terminator, so 3 is returned; that is the space after it, because no whitespace is
     * skipped. For position 0 the search starts at -1, which lastIndexOf treats as no match, so 0
     * comes back.
     */
    static int findSentenceStart(String text, int position) {
        text.length();
        char[] chars = { '.', '?', '!' };
        int lastEnd = -1;
        for (char c : chars)
            lastEnd = Math.max(lastEnd, text.lastIndexOf(c, position - 1));
        if (lastEnd == -1) return position;
        else return lastEnd + 1;
    }

    /**
     * Joins a word split across two consecutive list entries, but only when the two runs are also
     * neighbours in the tree apart from nodes of types 9 and 10. Only the word fragment moves: the
     * leading characters of the second run, up to and including its first word boundary, are
     * appended to the first run. If the second run has no boundary, all of it moves. Both the list
     * and the tree change in place.
     */
    static void mergeSplitRuns(ArrayList<Node> runs) {
        for (int i = 0; i < runs.size() - 1; ++i) {
            // Every list entry is treated as a Run, and the loop reads both entries of each
            // adjacent pair.
            Run run = ObjectHelper.safeCast(runs.get(i), Run.class);
            Run nextRun = ObjectHelper.safeCast(runs.get(i + 1), Run.class);
            Node node = run.getNextSibling();
            if (node == null) continue;
            // step over nodes of types 9 and 10 lying between the two runs
            while(node != null && (node.getNodeType() == 9 || node.getNodeType() == 10))
               node = node.getNextSibling();
            // Runs that are neighbours in the list but separated in the tree by any other node are
            // left alone.
            if (node != nextRun) continue;
            // Both texts need at least one character, because the next lines read the last char of
            // one and the first char of the other.
            if (!StringUtils.isNotEmpty(run.getText()) || !StringUtils.isNotEmpty(nextRun.getText()))
                continue;
            char lastChar = run.getText().charAt(run.getText().length() - 1);
            char firstChar = nextRun.getText().charAt(0);
            // A boundary on either side of the join means no word is split there, so nothing
            // moves.
            if (StringUtils.isWordBoundary(lastChar) ||
                StringUtils.isWordBoundary(firstChar)) continue;
            int index;
            if ((index = StringUtils.indexOfWordBoundary(nextRun.getText())) == -1) {
                // With no boundary, the second run is a single fragment: its whole text goes to
                // the first run, and it is removed from both the list and its parent.
                run.setText(StringHelper.format("{0}{1}", new Object[] { run.getText(), nextRun.getText() }));
                runs.remove(nextRun);
                nextRun.remove();
                // Stepping i back makes the next pass pair the grown run with the run that now
                // follows it, so a word split over three or more runs is joined one step at a
                // time.
                --i;
            }
            else {
                // With the boundary at index 2, substring(0, 3) moves three characters, boundary
                // included, into the first run; the second run keeps the rest from index 3.
                String text = nextRun.getText().substring(0, (0 + index) + 1);
                run.setText(StringHelper.format("{0}{1}", new Object[] { run.getText(), text }));
                nextRun.setText(nextRun.getText().substring(index + 1));
            }
        }
    }

    // Indices from 0 to count that do not occur in runIndices.
    static IntList complement(IntList runIndices, int count) {
        IntList result = new IntList();
        // sort() is called on the caller's list, and the walk below relies on reading it in
        // ascending order.
        runIndices.sort();
        // With no indices, current starts at count + 1, so the first loop adds every value from 0
        // through count and the tail adds nothing. The upper end is inclusive: for runIndices [2,
        // 5] and count 6 the result is [0, 1, 3, 4, 6].
        int current = runIndices.getCount() > 0 ? runIndices.get(0) : count + 1;
        for (int i = 0; i < current; ++i)
            result.add(i);
        // current tracks the last listed index; each value strictly between it and the next listed
        // index is added.
        for (int i = 1; i < runIndices.getCount(); ++i) {
            int next = runIndices.get(i);
            ++current;
            while(current < next) {
                result.add(current);
                ++current;
            }
        }
        // After the last listed index, every value above it up to and including count is added.
        ++current;
        while(current <= count) {
            result.add(current);
            ++current;
        }
        return result;
    }

    /**
     * Finds the first marker at or after from, using ordinal matching, and returns the digits
     * directly after it. It returns null when from is past the end, the marker is absent, or no
     * digit follows. In "abrun___12x" with marker "run___" the marker sits at 2, the digits start
     * at 8, and "12" is returned. Only that first occurrence is examined.
     */
    private static String readDigitsAfter(String text, int from, String marker) {
        if (from > text.length()) return null;
        int pos = StringHelper.indexOf(text, marker, from, StringComparison2.ORDINAL);
        if (pos == -1) return null;
        else {
            from = (pos + marker.length());
            pos = from;
            while(pos < text.length() &&
                  StringUtils.isDigit(text.charAt(pos))) ++pos;
            int length;
            if ((length = (pos - from)) == 0) return null;
            else return text.substring(from, from + length);
        }
    }

    /**
     * Same digit scan as readDigitsAfter, but the digits count only when a second copy of the
     * marker starts right after them, the form buildRunMarkers writes. For "x___run___7___run___"
     * it returns "7"; for "x___run___7 end" the closing marker is missing, so it returns null.
     */
    private static String readDigitsBetween(String text, int from, String marker) {
        if (from > text.length()) return null;
        int pos = StringHelper.indexOf(text, marker, from, StringComparison2.ORDINAL);
        if (pos == -1) return null;
        else {
            from = (pos + marker.length());
            pos = from;
            while(pos < text.length() &&
                  StringUtils.isDigit(text.charAt(pos))) ++pos;
            int length;
            // A closing marker needs marker.length() characters after the digits, and null is
            // returned when fewer remain. The search that follows covers only marker.length()
            // characters starting at pos, so the marker must begin exactly there.
            if ((length = (pos - from)) == 0) return null;
            else if (pos + marker.length() > text.length()) return null;
            else if (StringHelper.indexOf(text, marker, pos, marker.length(), StringComparison2.ORDINAL) == -1)
                return null;
            else return text.substring(from, from + length);
        }
    }

    // Each run's text is followed by ___run___<index>___run___.
    static String buildRunMarkers(ArrayList<Node> runs) {
        // Text comes before its marker, so when the string is parsed, the text before marker i
        // belongs to run i. Runs "Hi" and "there" give
        // "Hi___run___0___run___there___run___1___run___". Every entry is cast to Run.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < runs.size(); ++i) {
            Run run = (Run) runs.get(i);
            ObjectHelper.append(builder, run.getText());
            ObjectHelper.append(builder, "___run___");
            builder.append(i);
            ObjectHelper.append(builder, "___run___");
        }
        return builder.toString();
    }

    /**
     * Parses a string in the buildRunMarkers form, writes each segment into the run whose index
     * follows it, and returns the indices written. A segment is applied only when its index equals
     * the previous one, in which case it is appended, or is exactly one more. Runs must therefore
     * appear in ascending order without gaps. A segment whose index breaks that order is dropped,
     * yet its index still becomes the reference for the next one.
     */
    static IntList applyMarkerText(String markerText, ArrayList<Node> runs) {
        IntList indices = new IntList();
        int previous = -1;
        String digits = null;
        int start = 0;
        while(start < markerText.length()) {
            int markerPos;
            int index;
            // With no further marker, the rest of the string is assigned to the last run, and
            // markerPos moves to the end of the string.
            if ((markerPos = StringHelper.indexOf(markerText, "___run___", start, StringComparison2.ORDINAL)) == -1) {
                markerPos = markerText.length();
                index = (runs.size() - 1);
            }
            else if ((digits = readDigitsBetween(markerText, markerPos, "___run___")) == null) {
                start = markerPos + 9;
                continue;
            } else index = NumberConverter2.toInt((Object) digits);
            // previous starts at -1, so index 0 is the only index accepted first.
            if (index - previous == 1 || previous == index) {
                if (index < runs.size()) {
                    Run run = (Run) runs.get(index);
                    String text = markerText.substring(start, (start + (markerPos - start)));
                    // A repeated index appends to the run's text, and that index is added to
                    // indices a second time.
                    run.setText(previous == index ? StringHelper.concat(run.getText(), text) : text);
                    indices.add(index);
                }
            }
            previous = index;
            // The next segment starts after both markers and the digits, which is 18 characters
            // plus the digit count. For "Hola___run___0___run___mundo___run___1___run___" with two
            // runs, run 0 gets "Hola" and start becomes 4 + 18 + 1 = 23. Run 1 then gets "mundo"
            // and start becomes 28 + 19 = 47, the string length, which ends the loop. After the
            // no-marker case, start also lands past the end.
            start = (markerPos + (9 << 1)) + (digits == null ? 0 : digits.length());
        }
        return indices;
    }

    // Each run's text is followed by run___<index>.
    static String buildPlainMarkers(ArrayList<Node> runs) {
        // Only an opening marker is written, so the index digits touch whatever text follows. Runs
        // "Hi" and "there" give "Hirun___0thererun___1"; if run 1 began with "5", the string would
        // contain "run___05".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < runs.size(); ++i) {
            Run run = (Run) runs.get(i);
            ObjectHelper.append(builder, run.getText());
            ObjectHelper.append(builder, "run___");
            builder.append(i);
        }
        return builder.toString();
    }

    /**
     * Reverses buildPlainMarkers: each segment before a run___<digits> marker goes to the run with
     * that index, and text after the last marker goes to the last run. Unlike applyMarkerText, any
     * index below runs.size() is accepted, in any order. When the index changes between two
     * written runs, spacing and separators at their join are adjusted. Returns the indices
     * written, repeated when a run gets more than one segment.
     */
    static IntList applyPlainMarkerText(String markerText, ArrayList<Node> runs) {
        IntList indices = new IntList();
        int previous = -1;
        String digits = null;
        for(int start = 0; start < markerText.length();)
        {
            int markerPos;
            int index;
            if ((markerPos = StringHelper.indexOf(markerText, "run___", start, StringComparison2.ORDINAL)) == -1) {
                // A string with no marker at all assigns nothing and returns an empty list.
                if (previous == -1) break;
                markerPos = markerText.length();
                index = (runs.size() - 1);
            }
            else if ((digits = readDigitsAfter(markerText, markerPos, "run___")) == null) {
                // A marker with no digits after it is skipped by its six characters, and the text
                // before it is not written.
                start = markerPos + 6;
                continue;
            } else {
                index = NumberConverter2.toInt((Object) digits);
            }
            String str;
            // digits of the following text may have joined the index; try the next expected indices
            if (digits != null && index - previous >= 10) {
                // For previous 0 and digits "123", produced by run___1 followed by text "23",
                // candidate "1" is tried first and matches. So index 1 is used, digits shrink to
                // "1", and "23" stays for the next segment. If none of the nine candidates is a
                // prefix, the parsed index is kept.
                for(int offset = 1; offset < 10; ++offset)
                {
                    String candidate = Integer.toString(previous + offset);
                    if (StringHelper.startsWith(digits, candidate, StringComparison2.INVARIANT_CULTURE)) {
                        str = candidate;
                        digits = str;
                        index = NumberConverter2.toInt((Object) str);
                        break;
                    }
                }
            }
            // An index at or beyond runs.size() writes nothing, but it still becomes previous
            // below.
            if (index < runs.size()) {
                Run run = (Run) runs.get(index);
                str = markerText.substring(start, (start + (markerPos - start)));
                run.setText(previous == index ? StringHelper.concat(run.getText(), str) : str);
                indices.add(index);
                // The join adjustments run only when moving to a different run, never for the
                // first segment written.
                if (previous >= 0 && previous != index) {
                    Run prevRun;
                    // Across different parents, a leading ". ", ", " or "; " of this run moves to
                    // the end of the previous run, so the punctuation stays with the text before
                    // it.
                    if ((prevRun = (Run) runs.get(previous)).getParentNode() != run.getParentNode())
                        moveAnySeparator(run, prevRun, SEPARATORS);
                    // A run flagged by shouldTrimLeadingSpace loses a single leading space,
                    // checked after any separator move.
                    if (run.shouldTrimLeadingSpace() && run.getText().length() > 0 &&
                        run.getText().charAt(0) == ' ')
                        run.setText(run.getText().substring(1));
                    // Both texts must be non-empty before their edge characters are read. The
                    // previous run's trailing space is dropped when this run also starts with a
                    // space, or when the previous run asks for trailing trimming. For example,
                    // "Hello " followed by " world" becomes "Hello" and " world".
                    if (prevRun.getText().length() > 0 &&
                        run.getText().length() > 0) {
                        char lastChar = prevRun.getText().charAt(prevRun.getText().length() - 1);
                        char firstChar = run.getText().charAt(0);
                        if (CharHelper.isSpace(lastChar) &&
                            (CharHelper.isSpace(firstChar) ||
                             prevRun.shouldTrimTrailingSpace()))
                            prevRun.setText(prevRun.getText().substring(0, (0 + (prevRun.getText().length() - 1))));
                    }
                }
            }
            // previous is updated even when the index was out of range.
            previous = index;
            // The next segment starts after the six marker characters plus the digits, which may
            // have been shortened above.
            start = ((markerPos + 6) + (digits == null ? 0 : digits.length()));
        }
        return indices;
    }

    /**
     * Moves separator from the start of targetRun's text to the end of containerRun's text and
     * reports whether it did so; a run that doesn't start with it is left unchanged. Target ",
     * next" and container "first" become "next" and "first, ".
     */
    private static boolean moveSeparator(Run targetRun, Run containerRun, String separator) {
        if (!StringHelper.startsWith(targetRun.getText(), separator, StringComparison2.INVARIANT_CULTURE)) return false;
        containerRun.setText(StringHelper.format("{0}{1}", new Object[] { containerRun.getText(), separator }));
        targetRun.setText(targetRun.getText().substring(separator.length()));
        return true;
    }

    /**
     * Tries the separators in array order and stops at the first that moves, so a call moves at
     * most one separator; returns false when none matches.
     */
    private static boolean moveAnySeparator(Run targetRun, Run containerRun, String[] separators) {
        String[] arr = separators;
        for (String separator : arr) {
            if (moveSeparator(targetRun, containerRun, separator))
                return true;
        }
        return false;
    }

    /**
     * Returns the name registered for the id, or the empty string for an id the table lacks. For
     * example, 1033 gives "EnglishUS", while 23, which is never added, gives "".
     */
    static String lcidName(int lcid) {
        return lcidTable.get(lcid, "");
    }

    static  {
        // Each add pairs a name with its numeric id. The ids are added in strictly ascending
        // order, so none is registered twice and each lookup finds at most one name.
        lcidTable = new LcidTable();

        lcidTable.add("Arabic", 1);
        lcidTable.add("Bulgarian", 2);
        lcidTable.add("Catalan", 3);
        lcidTable.add("ChineseSimplified", 4);
        lcidTable.add("Czech", 5);
        lcidTable.add("Danish", 6);
        lcidTable.add("German", 7);
        lcidTable.add("Greek", 8);
        lcidTable.add("English", 9);
        lcidTable.add("Spanish", 10);
        lcidTable.add("Finnish", 11);
        lcidTable.add("French", 12);
        lcidTable.add("Hebrew", 13);
        lcidTable.add("Hungarian", 14);
        lcidTable.add("Icelandic", 15);
        lcidTable.add("Italian", 16);
        lcidTable.add("Japanese", 17);
        lcidTable.add("Korean", 18);
        lcidTable.add("Dutch", 19);
        lcidTable.add("Norwegian", 20);
        lcidTable.add("Polish", 21);
        lcidTable.add("Portuguese", 22);
        lcidTable.add("Romanian", 24);
        lcidTable.add("Russian", 25);
        lcidTable.add("Croatian", 26);
        lcidTable.add("Slovak", 27);
        lcidTable.add("Albanian", 28);
        lcidTable.add("Swedish", 29);
        lcidTable.add("Thai", 30);
        lcidTable.add("Turkish", 31);
        lcidTable.add("Urdu", 32);
        lcidTable.add("Indonesian", 33);
        lcidTable.add("Ukrainian", 34);
        lcidTable.add("Belarusian", 35);
        lcidTable.add("Slovenian", 36);
        lcidTable.add("Estonian", 37);
        lcidTable.add("Latvian", 38);
        lcidTable.add("Lithuanian", 39);
        lcidTable.add("Persian", 41);
        lcidTable.add("Vietnamese", 42);
        lcidTable.add("Armenian", 43);
        lcidTable.add("Azeri", 44);
        lcidTable.add("Basque", 45);
        lcidTable.add("Macedonian", 47);
        lcidTable.add("Afrikaans", 54);
        lcidTable.add("Georgian", 55);
        lcidTable.add("Faeroese", 56);
        lcidTable.add("Hindi", 57);
        lcidTable.add("Malay", 62);
        lcidTable.add("Kazakh", 63);
        lcidTable.add("Kyrgyz", 64);
        lcidTable.add("Kiswahili", 65);
        lcidTable.add("Uzbek", 67);
        lcidTable.add("Tatar", 68);
        lcidTable.add("Punjabi", 70);
        lcidTable.add("Gujarati", 71);
        lcidTable.add("Tamil", 73);
        lcidTable.add("Telugu", 74);
        lcidTable.add("Kannada", 75);
        lcidTable.add("Marathi", 78);
        lcidTable.add("Sanskrit", 79);
        lcidTable.add("Mongolian", 80);
        lcidTable.add("Galician", 86);
        lcidTable.add("Konkani", 87);
        lcidTable.add("Syriac", 90);
        lcidTable.add("Divehi", 101);
        // Several names listed above reappear from here on in regional forms; 9 is "English",
        // while 1033 is "EnglishUS" and 2057 is "EnglishUK".
        lcidTable.add("ArabicSaudiArabia", 1025);
        lcidTable.add("BulgarianBulgaria", 1026);
        lcidTable.add("CatalanCatalan", 1027);
        lcidTable.add("ChineseTaiwan", 1028);
        lcidTable.add("CzechCzechRepublic", 1029);
        lcidTable.add("DanishDenmark", 1030);
        lcidTable.add("GermanGermany", 1031);
        lcidTable.add("GreekGreece", 1032);
        lcidTable.add("EnglishUS", 1033);
        lcidTable.add("SpanishSpainTraditionalSort", 1034);
        lcidTable.add("FinnishFinland", 1035);
        lcidTable.add("FrenchFrance", 1036);
        lcidTable.add("HebrewIsrael", 1037);
        lcidTable.add("HungarianHungary", 1038);
        lcidTable.add("IcelandicIceland", 1039);
        lcidTable.add("ItalianItaly", 1040);
        lcidTable.add("JapaneseJapan", 1041);
        lcidTable.add("KoreanKorea", 1042);
        lcidTable.add("DutchNetherlands", 1043);
        lcidTable.add("NorwegianBokmal", 1044);
        lcidTable.add("PolishPoland", 1045);
        lcidTable.add("PortugueseBrazil", 1046);
        lcidTable.add("RomanshSwitzerland", 1047);
        lcidTable.add("RomanianRomania", 1048);
        lcidTable.add("RussianRussia", 1049);
        lcidTable.add("CroatianCroatia", 1050);
        lcidTable.add("SlovakSlovakia", 1051);
        lcidTable.add("AlbanianAlbania", 1052);
        lcidTable.add("SwedishSweden", 1053);
        lcidTable.add("ThaiThailand", 1054);
        lcidTable.add("TurkishTurkey", 1055);
        lcidTable.add("UrduPakistan", 1056);
        lcidTable.add("IndonesianIndonesia", 1057);
        lcidTable.add("UkrainianUkraine", 1058);
        lcidTable.add("BelarusianBelarus", 1059);
        lcidTable.add("SlovenianSlovenia", 1060);
        lcidTable.add("EstonianEstonia", 1061);
        lcidTable.add("LatvianLatvia", 1062);
        lcidTable.add("LithuanianLithuania", 1063);
        lcidTable.add("Tajik", 1064);
        lcidTable.add("PersianIran", 1065);
        lcidTable.add("VietnameseVietnam", 1066);
        lcidTable.add("ArmenianArmenia", 1067);
        lcidTable.add("AzeriLatin", 1068);
        lcidTable.add("BasqueBasque", 1069);
        lcidTable.add("Sorbian", 1070);
        lcidTable.add("MacedonianFYROM", 1071);
        lcidTable.add("Sutu", 1072);
        lcidTable.add("Tsonga", 1073);
        lcidTable.add("Tswana", 1074);
        lcidTable.add("Venda", 1075);
        lcidTable.add("Xhosa", 1076);
        lcidTable.add("Zulu", 1077);
        lcidTable.add("AfrikaansSouthAfrica", 1078);
        lcidTable.add("GeorgianGeorgia", 1079);
        lcidTable.add("FaeroeseFaroeIslands", 1080);
        lcidTable.add("HindiIndia", 1081);
        lcidTable.add("Maltese", 1082);
        lcidTable.add("SamiNorthernNorway", 1083);
        lcidTable.add("GaelicScotland", 1084);
        lcidTable.add("Yiddish", 1085);
        lcidTable.add("MalayMalaysia", 1086);
        lcidTable.add("KazakhKazakhstan", 1087);
        lcidTable.add("KyrgyzKyrgyzstan", 1088);
        lcidTable.add("KiswahiliKenya", 1089);
        lcidTable.add("Turkmen", 1090);
        lcidTable.add("UzbekLatin", 1091);
        lcidTable.add("TatarRussia", 1092);
        lcidTable.add("Bengali", 1093);
        lcidTable.add("PunjabiIndia", 1094);
        lcidTable.add("GujaratiIndia", 1095);
        lcidTable.add("Oriya", 1096);
        lcidTable.add("TamilIndia", 1097);
        lcidTable.add("TeluguIndia", 1098);
        lcidTable.add("KannadaIndia", 1099);
        lcidTable.add("Malayalam", 1100);
        lcidTable.add("Assamese", 1101);
        lcidTable.add("MarathiIndia", 1102);
        lcidTable.add("SanskritIndia", 1103);
        lcidTable.add("MongolianCyrillic", 1104);
        lcidTable.add("TibetanChina", 1105);
        lcidTable.add("Welsh", 1106);
        lcidTable.add("Khmer", 1107);
        lcidTable.add("Lao", 1108);
        lcidTable.add("Burmese", 1109);
        lcidTable.add("GalicianGalician", 1110);
        lcidTable.add("KonkaniIndia", 1111);
        lcidTable.add("Manipuri", 1112);
        lcidTable.add("SindhiDevanagaric", 1113);
        lcidTable.add("SyriacSyria", 1114);
        lcidTable.add("Sinhalese", 1115);
        lcidTable.add("Cherokee", 1116);
        lcidTable.add("Inuktitut", 1117);
        lcidTable.add("Amharic", 1118);
        lcidTable.add("Tamazight", 1119);
        lcidTable.add("KashmiriArabic", 1120);
        lcidTable.add("Nepali", 1121);
        lcidTable.add("FrisianNetherlands", 1122);
        lcidTable.add("Pashto", 1123);
        lcidTable.add("Filipino", 1124);
        lcidTable.add("DivehiMaldives", 1125);
        lcidTable.add("Edo", 1126);
        lcidTable.add("Fulfulde", 1127);
        lcidTable.add("Hausa", 1128);
        lcidTable.add("Ibibio", 1129);
        lcidTable.add("Yoruba", 1130);
        lcidTable.add("QuechuaBolivia", 1131);
        lcidTable.add("Sepedi", 1132);
        lcidTable.add("LuxembougishLuxemburg", 1134);
        lcidTable.add("Igbo", 1136);
        lcidTable.add("Kanuri", 1137);
        lcidTable.add("Oromo", 1138);
        lcidTable.add("TigrignaEthiopia", 1139);
        lcidTable.add("Guarani", 1140);
        lcidTable.add("Hawaiian", 1141);
        lcidTable.add("Latin", 1142);
        lcidTable.add("Somali", 1143);
        lcidTable.add("Yi", 1144);
        lcidTable.add("Papiamentu", 1145);
        lcidTable.add("MapudungunChile", 1146);
        lcidTable.add("MohawkMohawk", 1148);
        lcidTable.add("Breton", 1150);
        lcidTable.add("Maori", 1153);
        lcidTable.add("Alsatian", 1156);
        lcidTable.add("ArabicIraq", 2049);
        lcidTable.add("ChineseChina", 2052);
        lcidTable.add("GermanSwitzerland", 2055);
        lcidTable.add("EnglishUK", 2057);
        lcidTable.add("SpanishMexico", 2058);
        lcidTable.add("FrenchBelgium", 2060);
        lcidTable.add("ItalianSwitzerland", 2064);
        lcidTable.add("DutchBelgium", 2067);
        lcidTable.add("NorwegianNynorsk", 2068);
        lcidTable.add("PortuguesePortugal", 2070);
        lcidTable.add("RomanianMoldova", 2072);
        lcidTable.add("RussianMoldova", 2073);
        lcidTable.add("SerbianLatinSerbiaAndMontenegro", 2074);
        lcidTable.add("SwedishFinland", 2077);
        lcidTable.add("UrduIndian", 2080);
        lcidTable.add("AzeriCyrillic", 2092);
        lcidTable.add("SamiNothernSweden", 2107);
        lcidTable.add("IrishIreland", 2108);
        lcidTable.add("MalayBruneiDarussalam", 2110);
        lcidTable.add("UzbekCyrillic", 2115);
        lcidTable.add("BengaliBangladesh", 2117);
        lcidTable.add("PunjabiPakistan", 2118);
        lcidTable.add("MongolianMongolian", 2128);
        lcidTable.add("TibetanButan", 2129);
        lcidTable.add("Sindhi", 2137);
        lcidTable.add("InuktitutLatinCanada", 2141);
        lcidTable.add("TamazightLatin", 2143);
        lcidTable.add("Kashmiri", 2144);
        lcidTable.add("NepaliIndia", 2145);
        lcidTable.add("QuechuaEcuador", 2155);
        lcidTable.add("TigrignaEritrea", 2163);
        lcidTable.add("ArabicEgypt", 3073);
        lcidTable.add("ChineseHongKong", 3076);
        lcidTable.add("GermanAustria", 3079);
        lcidTable.add("EnglishAustralia", 3081);
        lcidTable.add("SpanishSpainModernSort", 3082);
        lcidTable.add("FrenchCanada", 3084);
        lcidTable.add("SerbianCyrillicSerbiaAndMontenegro", 3098);
        lcidTable.add("SamiNorthernFinland", 3131);
        lcidTable.add("QuechuaPeru", 3179);
        lcidTable.add("ArabicLibya", 4097);
        lcidTable.add("ChineseSingapore", 4100);
        lcidTable.add("GermanLuxembourg", 4103);
        lcidTable.add("EnglishCanada", 4105);
        lcidTable.add("SpanishGuatemala", 4106);
        lcidTable.add("FrenchSwitzerland", 4108);
        lcidTable.add("CroatianBozniaAndHerzegovina", 4122);
        lcidTable.add("SamiLuleNorway", 4155);
        lcidTable.add("ArabicAlgeria", 5121);
        lcidTable.add("ChineseMacao", 5124);
        lcidTable.add("GermanLiechtenstein", 5127);
        lcidTable.add("EnglishNewZealand", 5129);
        lcidTable.add("SpanishCostaRica", 5130);
        lcidTable.add("FrenchLuxembourg", 5132);
        lcidTable.add("BosnianLatin", 5146);
        lcidTable.add("SamiLuleSweden", 5179);
        lcidTable.add("ArabicMorocco", 6145);
        lcidTable.add("EnglishIreland", 6153);
        lcidTable.add("SpanishPanama", 6154);
        lcidTable.add("FrenchMonaco", 6156);
        lcidTable.add("SerbianLatinBosniaAndHerzegovina", 6170);
        lcidTable.add("SamiSouthernNorway", 6203);
        lcidTable.add("ArabicTunisia", 7169);
        lcidTable.add("EnglishSouthAfrica", 7177);
        lcidTable.add("SpanishDominicanRepublic", 7178);
        lcidTable.add("FrenchWestIndies", 7180);
        lcidTable.add("SerbianCyrillicBosniaAndHerzegovina", 7194);
        lcidTable.add("SamiSouthernSweden", 7227);
        lcidTable.add("ArabicOman", 8193);
        lcidTable.add("EnglishJamaica", 8201);
        lcidTable.add("SpanishVenezuela", 8202);
        lcidTable.add("FrenchReunion", 8204);
        lcidTable.add("BosnianCyrillic", 8218);
        lcidTable.add("SamiSkoltFinland", 8251);
        lcidTable.add("ArabicYemen", 9217);
        lcidTable.add("EnglishCaribbean", 9225);
        lcidTable.add("SpanishColombia", 9226);
        lcidTable.add("FrenchCongo", 9228);
        lcidTable.add("SamiInariFinland", 9275);
        lcidTable.add("ArabicSyria", 10241);
        lcidTable.add("EnglishBelize", 10249);
        lcidTable.add("SpanishPeru", 10250);
        lcidTable.add("FrenchSenegal", 10252);
        lcidTable.add("ArabicJordan", 11265);
        lcidTable.add("EnglishTrinidadAndTobago", 11273);
        lcidTable.add("SpanishArgentina", 11274);
        lcidTable.add("FrenchCameroon", 11276);
        lcidTable.add("ArabicLebanon", 12289);
        lcidTable.add("EnglishZimbabwe", 12297);
        lcidTable.add("SpanishEcuador", 12298);
        lcidTable.add("FrenchCoteDIvoire", 12300);
        lcidTable.add("ArabicKuwait", 13313);
        lcidTable.add("EnglishPhilippines", 13321);
        lcidTable.add("SpanishChile", 13322);
        lcidTable.add("FrenchMali", 13324);
        lcidTable.add("ArabicUAE", 14337);
        lcidTable.add("EnglishIndonesia", 14345);
        lcidTable.add("SpanishUruguay", 14346);
        lcidTable.add("FrenchMorocco", 14348);
        lcidTable.add("ArabicBahrain", 15361);
        lcidTable.add("EnglishHongKong", 15369);
        lcidTable.add("SpanishParaguay", 15370);
        lcidTable.add("FrenchHaiti", 15372);
        lcidTable.add("ArabicQatar", 16385);
        lcidTable.add("EnglishIndia", 16393);
        lcidTable.add("SpanishBolivia", 16394);
        lcidTable.add("EnglishMalaysia", 17417);
        lcidTable.add("SpanishElSalvador", 17418);
        lcidTable.add("EnglishSingapore", 18441);
        lcidTable.add("SpanishHonduras", 18442);
        lcidTable.add("SpanishNicaragua", 19466);
        lcidTable.add("SpanishPuertoRico", 20490);
        // Names are stored exactly as written, so callers comparing the result of lcidName, such
        // as "ChineseTraditional" for 31748, must use these strings verbatim.
        lcidTable.add("ChineseTraditional", 31748);
        lcidTable.add("Serbian", 31770);
    }
}
