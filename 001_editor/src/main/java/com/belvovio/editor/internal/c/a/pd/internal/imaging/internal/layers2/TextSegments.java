/*
 * Converts between a document's engine state and a flat array of TextRunInfo segments. The engine
 * state holds the text plus two run-length encoded arrays, one of paragraph sheets and one of
 * style sheets, and each segment carries its own text, style and paragraph settings. getSegments
 * reads the state, and buildSegments cuts the text wherever either run array has a boundary.
 * applySegments goes the other way: it rebuilds the text and both run arrays from segments and
 * writes them back. getLineRanges and getParagraphRanges derive (settings, length) pairs from
 * segments without touching a document, while splitSegments and joinText move between plain text
 * and segments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ScriptMetrics;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.ParagraphRunData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.ParagraphSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.ParagraphSheetContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.RunArrayContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.StyleSheetHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.GraphicsOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextRunInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ProcessingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.DocumentState;

public final class TextSegments {
    private TextSegments() {
    }

    /**
     * Returns an empty array when the holder, its document or the style run container is null.
     * Paragraph runs come from getParagraphRun and style runs from getStyleRun, and buildSegments
     * expects the paragraph pair first.
     */
    public static TextRunInfo[] getSegments(DocumentState holder) {
        if (holder == null) {
            return new TextRunInfo[0];
        }
        if (holder.getEngineState() == null) {
            return new TextRunInfo[0];
        }
        if (holder.getEngineState().getStyleRun() == null) {
            return new TextRunInfo[0];
        }
        ParagraphRunData runArray = holder.getEngineState().getParagraphRun();
        RunArrayContainer runArray2 = holder.getEngineState().getStyleRun();
        return buildSegments(holder.getEngineState().getEditor().getText(), runArray.getRunLengthArray(), runArray.getRunArray(), runArray2.getRunLengthArray(), runArray2.getRunArray());
    }

    /**
     * Rebuilds the text, the paragraph and style run arrays and their lengths from the segments,
     * and writes them into holder's engine state, whose run containers must already exist. It
     * expects at least one segment, because the last one is read directly after the loop. Example:
     * "Ab" and "cd\r" in style S1, followed by "ef" in S2, give text "Abcd\ref", paragraph lengths
     * [5, 2] and style lengths [5, 2].
     */
    public static void applySegments(DocumentState holder, TextRunInfo[] segments) {
        boolean hasStyleRun = false;
        TextBuilder2 builder = new TextBuilder2();
        ObjectList<Integer> styleLengths = new ObjectList<>();
        ObjectList<Integer> paragraphLengths = new ObjectList<>();
        PropertyArray<ParagraphSheetContainer> paragraphSheets = new PropertyArray<>();
        PropertyArray<StyleSheetHolder> styleSheets = new PropertyArray<>();
        int paragraphLength = 0;
        int index = 0;
        int styleLength = 0;
        while (true) {
            int current = index;
            // Stops one short of the end because each step compares a segment with the one after
            // it. The last segment is handled after the loop.
            if (current >= segments.length - 1) {
                break;
            }
            TextRunInfo segment = segments[current];
            TextRunInfo nextSegment = segments[current + 1];
            styleLength += segment.getText().length();
            paragraphLength += segment.getText().length();
            builder.append(segment.getText());
            // A paragraph closes at a segment whose text ends in "\r" once the second special
            // character is replaced by the first. That segment's paragraph settings become the
            // sheet.
            if (StringUtils.endsWith(StringUtils.replaceChar(segment.getText(), ScriptMetrics.getSpecialChars()[1], ScriptMetrics.getSpecialChars()[0]), "\r")) {
                paragraphLengths.addItem(paragraphLength);
                ParagraphSheetContainer paragraphSheet = new ParagraphSheetContainer();
                paragraphSheet.getParagraphSheet().getProperties().copyFrom(segment.getParagraph());
                paragraphSheets.add(paragraphSheet);
                paragraphLength = 0;
            }
            GraphicsOptions style = segment.getStyle();
            // A style run closes only where the next segment's style differs, so neighbouring
            // segments with equal styles merge into one run.
            if (!style.isSameAs(nextSegment.getStyle())) {
                styleLengths.addItem(styleLength);
                StyleSheetHolder styleSheet = new StyleSheetHolder();
                styleSheet.getStyleSheet().getStyleSheet().copyFrom(style);
                styleSheets.add(styleSheet);
                styleLength = 0;
            }
            index = current + 1;
        }
        // The last segment always adds one paragraph sheet and one style sheet, but each matching
        // length is added only when the trailing total is above zero.
        ParagraphSheetContainer lastParagraphSheet = new ParagraphSheetContainer();
        TextRunInfo lastSegment = segments[segments.length - 1];
        lastParagraphSheet.getParagraphSheet().getProperties().copyFrom(lastSegment.getParagraph());
        paragraphSheets.add(lastParagraphSheet);
        StyleSheetHolder lastStyleSheet = new StyleSheetHolder();
        lastStyleSheet.getStyleSheet().getStyleSheet().copyFrom(lastSegment.getStyle());
        styleSheets.add(lastStyleSheet);
        builder.append(lastSegment.getText());
        if (paragraphLength + lastSegment.getText().length() > 0) {
            paragraphLengths.addItem(paragraphLength + lastSegment.getText().length());
        }
        if (styleLength + lastSegment.getText().length() > 0) {
            hasStyleRun = true;
        }
        if (hasStyleRun) {
            styleLengths.addItem(styleLength + lastSegment.getText().length());
        }
        holder.getEngineState().getStyleRun().setRunArray(styleSheets);
        holder.getEngineState().getParagraphRun().setRunArray(paragraphSheets);
        holder.getEngineState().getParagraphRun().setRunLengthArray(paragraphLengths);
        holder.getEngineState().getStyleRun().setRunLengthArray(styleLengths);
        holder.getEngineState().getEditor().setText(builder.toString());
    }

    /**
     * Splits at any of ScriptMetrics.getSpecialChars(), drops empty pieces and ends each remaining
     * piece with "\r", so two adjacent separators yield no empty run. Each run's style and
     * paragraph stay as a new TextRun sets them.
     */
    public static ObjectList<TextRunInfo> splitSegments(String text) {
        String[] split = StringUtils.split(text, ScriptMetrics.getSpecialChars());
        ObjectList<TextRunInfo> result = new ObjectList<>();
        for (String part : split) {
            if (!StringUtils.isNullOrEmpty(part)) {
                TextRun run = new TextRun();
                run.setText(StringUtils.concat(new String[]{part, "\r"}));
                result.addItem(run);
            }
        }
        return result;
    }

    public static String joinText(TextRunInfo[] segments) {
        TextBuilder2 builder = new TextBuilder2();
        for (TextRunInfo segment : segments) {
            builder.append(segment.getText());
        }
        return builder.toString();
    }

    /**
     * Pairs each style run with its character count, merging consecutive segments whose styles are
     * equal. For styles S1, S1, S2, the loop records (S1, len0 + len1) and the tail adds (S2,
     * len2).
     */
    public static PixelResult<GraphicsOptions, Integer>[] getLineRanges(TextRunInfo[] segments) {
        ObjectList<PixelResult<GraphicsOptions, Integer>> result = new ObjectList<>();
        if (segments.length == 0) {
            return result.toArray(new PixelResult[0]);
        }
        if (segments.length == 1) {
            result.addItem(new PixelResult<>(segments[0].getStyle(), segments[0].getText().length()));
            return result.toArray(new PixelResult[0]);
        }
        int length = segments.length;
        int runLength = 0;
        for (int i = 0; i < length - 1; i++) {
            runLength += segments[i].getText().length();
            if (!segments[i].getStyle().isSameAs(segments[i + 1].getStyle())) {
                result.addItem(new PixelResult<>(segments[i].getStyle(), runLength));
                runLength = 0;
            }
        }
        // The tail range carries only the last segment's length. It is added only when no range
        // exists yet or when the last recorded style differs from it.
        TextRunInfo lastSegment = segments[length - 1];
        PixelResult<GraphicsOptions, Integer> lastRange = new PixelResult<>(lastSegment.getStyle(), lastSegment.getText().length());
        if (result.size() == 0 || !result.get_Item(result.size() - 1).getKey().isSameAs(lastRange.getKey())) {
            result.addItem(lastRange);
        }
        return result.toArray(new PixelResult[0]);
    }

    /**
     * Pairs each paragraph with its length. A paragraph ends at a segment whose text ends in "\r",
     * and here no special character is replaced first. For "a\r" followed by "b", the result is
     * (first paragraph, 2) and (second, 1).
     */
    public static PixelResult<ProcessingOptions, Integer>[] getParagraphRanges(TextRunInfo[] segments) {
        ObjectList<PixelResult<ProcessingOptions, Integer>> result = new ObjectList<>();
        if (segments.length == 0) {
            return result.toArray(new PixelResult[0]);
        }
        int length = segments.length;
        boolean needsLastRange = true;
        int paragraphLength = 0;
        for (int i = 0; i < length; i++) {
            paragraphLength += segments[i].getText().length();
            if (StringUtils.endsWith(segments[i].getText(), "\r")) {
                result.addItem(new PixelResult<>(segments[i].getParagraph(), paragraphLength));
                if (i == length - 1) {
                    needsLastRange = false;
                }
                paragraphLength = 0;
            }
        }
        // Adds a trailing range for the text after the last "\r" unless the final segment itself
        // closed a paragraph. The trailing range takes the final segment's settings.
        if (needsLastRange) {
            result.addItem(new PixelResult<>(segments[length - 1].getParagraph(), paragraphLength));
        }
        return result.toArray(new PixelResult[0]);
    }

    // Cuts the text at every paragraph and style run boundary.
    private static TextRunInfo[] buildSegments(String text, ObjectList<Integer> paragraphLengths, PropertyArray<ParagraphSheetContainer> paragraphSheets, ObjectList<Integer> styleLengths, PropertyArray<StyleSheetHolder> styleSheets) {
        ObjectList<TextRunInfo> result = new ObjectList<>();
        int styleIndex = 0;
        int paragraphIndex = 0;
        int paragraphStart = 0;
        int styleStart = 0;
        int segmentStart = 0;
        int length = text.length();
        // Position runs up to and including the text length, so the final piece is emitted at the
        // end. The run lengths must cover the whole text, because get_Item reads the current
        // paragraph and style entries at every position. For "abc" with paragraph lengths [3] and
        // style lengths [1, 2], the output is "a" and "bc", both with the first paragraph sheet.
        for (int position = 0; position <= length; position++) {
            int paragraphOffset = position - paragraphStart;
            int styleOffset = position - styleStart;
            boolean paragraphEnds = paragraphOffset >= paragraphLengths.get_Item(paragraphIndex).intValue();
            boolean styleEnds = styleOffset >= styleLengths.get_Item(styleIndex).intValue();
            if (styleEnds || paragraphEnds || position == length) {
                TextRun run = new TextRun();
                // StringUtils.substring takes a start and a length. An empty piece is skipped, and
                // continue also skips the index updates below, so the run counters do not advance
                // at that position.
                String part = StringUtils.substring(text, segmentStart, position - segmentStart);
                if (StringUtils.isNullOrEmpty(part)) {
                    continue;
                }
                run.setText(part);
                // Each segment gets the style and paragraph settings of the runs that contain it,
                // written into the run's own objects through copyFrom.
                run.getStyle().copyFrom(styleSheets.get(styleIndex).getStyleSheet().getStyleSheet());
                ParagraphSettings paragraphSettings = paragraphSheets.get(paragraphIndex).getParagraphSheet().getProperties();
                run.getParagraph().copyFrom(paragraphSettings);
                result.addItem(run);
                segmentStart = position;
            }
            if (paragraphEnds) {
                paragraphIndex++;
                paragraphStart = position;
            }
            if (styleEnds) {
                styleIndex++;
                styleStart = position;
            }
        }
        return result.toArray(new TextRunInfo[0]);
    }
}
