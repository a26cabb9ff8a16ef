/*
 * Lays text out as one positioned item per character and draws those items, with lines advancing
 * along the canvas y axis because drawItems passes each item's top as x and its left as y.
 * wrapSegments normalizes a slice of text, splits it into alternating non-blank and blank runs,
 * and feeds each run in order to layoutWord. layoutWord measures characters, wraps lines that
 * overflow and appends marker items (MAXWIDTH or ENDLINE) that carry each line's height. drawItems
 * draws every item it is given as a character, so alignLines has to turn the markers into line
 * positions and alignment shifts, and remove them, before drawing. All of these share a float
 * array currPoint: index 0 is the running position along a line, 1 the current line coordinate, 2
 * the summed line heights and 3 the widest line.
 */
package com.belvovio.editor.internal.core.render.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.core.render.shapes.port.system.CharacterFilter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.core.render.shapes.port.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.regex.match.Match;
import com.belvovio.editor.internal.regex.match.MatchCollection;
import com.belvovio.editor.internal.regex.match.Pattern2;

// Helpers that split text into words, lay them out as line items and draw those items on a canvas.
final class ImageFactory {
	
	static Border2 defaultFont = new Border2("Arial", 8.0F); 	
	/**
	 * Markers differ from character items only by this text, and they hold just a lineHeight.
	 */
	static String maxWidthKey = "MAXWIDTH"; // marks the end of a run that still fits on its line
	static String endLineMarker = "ENDLINE";   // marks a line that was wrapped for width
	
	/**
	 * Threads one lineItemsList and currPoint through every layoutWord call, so each run continues
	 * the line the previous run left open. Each call gets offset plus the run's index, which lets
	 * layoutWord look up font settings by position. Example: for "ab  cd" the single blank match
	 * is at index 2 with length 2, giving calls for "ab" at offset, "  " at offset+2 and "cd" at
	 * offset+4.
	 */
	private static void wrapSegments(DrawingCanvas dc, String text, int offset, int length, boolean drawUnderLine,
            float visualWidth, SizeF2 fontSize, int wrapFormat, float origLeft,
            ArrayList lineItemsList, FontSettingCollection fontSettingsCollection,
            TextParagraph paragraph, float[] currPoint, boolean isAutoSize) throws Exception {
		text = StringHelper.normalize(text.substring(offset, offset + length));
		// One or more whitespace characters form one match, so consecutive blanks are laid out as
		// a single run.
		MatchCollection matches = new Pattern2("(\\s){1,}").findAll(text);
		if (matches.getCount() > 0) {
		    String substr = "";
		
		    for (int i = 0; i < matches.getCount(); i++) {
		        if (i == 0) {
		            // Text before the first blank run; it is skipped when the text starts with
		            // whitespace.
		            substr = text.substring(0, matches.get(i).getIndex());
		
		            if (0 != substr.length()) {
		                layoutWord(dc, substr, offset, fontSettingsCollection, drawUnderLine, origLeft, visualWidth, fontSize,
		                        wrapFormat, lineItemsList, paragraph, currPoint, isAutoSize);
		            }
		        } else {
		            // prevEnd is where the previous blank run stops, and the substring ends at the
		            // current match's index, giving the word between two blank runs; adjacent
		            // matches give an empty word, which layoutWord ignores.
		            int prevEnd = matches.get(i - 1).getIndex() + matches.get(i - 1).getLength();
		            substr = text.substring(prevEnd,
		                    prevEnd + (matches.get(i).getIndex() - (matches.get(i - 1).getIndex() + matches.get(i - 1).getLength())));
		
		            layoutWord(dc, substr, offset + prevEnd,
		                    fontSettingsCollection, drawUnderLine, origLeft, visualWidth, fontSize, wrapFormat, lineItemsList,
		                    paragraph, currPoint, isAutoSize);
		        }
		
		        // The blank run is laid out as well, so layoutWord can see where a line break
		        // lands on spaces.
		        substr = matches.get(i).getValue();
		        layoutWord(dc, substr, offset + matches.get(i).getIndex(), fontSettingsCollection, drawUnderLine, origLeft,
		                visualWidth, fontSize, wrapFormat, lineItemsList, paragraph, currPoint, isAutoSize);
		    }
		
		    // The tail after the last blank run is empty when the text ends in whitespace, and
		    // layoutWord returns at once on empty text.
		    int lastEnd = matches.get(matches.getCount() - 1).getIndex() + matches.get(matches.getCount() - 1).getLength();
		    substr = text.substring(lastEnd,
		            lastEnd + (text.length() - (matches.get(matches.getCount() - 1).getIndex()
		                    + matches.get(matches.getCount() - 1).getLength())));
		
		    layoutWord(dc, substr,
		            offset + lastEnd,
		            fontSettingsCollection, drawUnderLine, origLeft, visualWidth, fontSize, wrapFormat, lineItemsList,
		            paragraph, currPoint, isAutoSize);
		} else {
		    layoutWord(dc, text, offset, fontSettingsCollection, drawUnderLine, origLeft, visualWidth, fontSize, wrapFormat,
		            lineItemsList, paragraph, currPoint, isAutoSize);
		}
    }
	
	/**
	 * Places every character of a match as its own item at origLeft, all with top currPoint[1] and
	 * with advance left unset; currPoint[0] is only reset, never moved. The line height comes from
	 * the last existing item or, for an empty list, from the floored width of a fixed reference
	 * glyph in the font of the match's first character. A trailing MAXWIDTH marker is removed so
	 * the characters join the open line, and no marker is appended afterwards.
	 */
	private static void appendCharacters(DrawingCanvas dc, Match currMatch, FontSettingCollection fontSettingsCollection,
            int fontSettingIndex, float origLeft, ArrayList lineItemsList, float[] currPoint) throws Exception {
		float oneCharWidth = 0;
		float lineHeight;

		if (0 < lineItemsList.size()) {
		    LineItem lastLineItem = (LineItem) lineItemsList.get(lineItemsList.size() - 1);
		    lineHeight = lastLineItem.lineHeight;
		
		    // lineHeight was read before this removal, so the removed marker's height still
		    // applies.
		    if (StringHelper.isSame(maxWidthKey, lastLineItem.text)) {
		        lineItemsList.remove(lastLineItem);
		    }
		} else {
		    int startIndex = 0;
		    int[] settingIndex = { 0 };
		    // The lookup starts at the first setting, because settingIndex begins at 0.
		    FontSetting currFontSetting = findFontSetting(fontSettingsCollection, currMatch.getIndex(), settingIndex);
		    int foundSettingIndex = settingIndex[0];
		    Border2 currFont;
		
		    currFont = MathUtils.createFont(currMatch.getValue().substring(0, 1), currFontSetting.getFont(), null, null);
		
		    SizeF2 size = dc.measureString("\u6211", currFont, new PointF2(), new RenderHints(RenderHints.getDefault()));
		    lineHeight = floorToInt(size.getWidth());
		}
		
		for (int i = 0; i < currMatch.getLength(); i++) {
		    currPoint[0] = origLeft;
		    LineItem lineItem = new LineItem();
		    lineItem.text = currMatch.getValue().substring(i, i + 1);
		
		    lineItem.top = currPoint[1];
		    lineItem.left = currPoint[0];
		    lineItem.lineHeight = lineHeight;
		
		    ListUtil.add(lineItemsList, lineItem);
		}
    }
	
	/**
	 * Advances currPoint[0] by each character's floored advance and tracks line thickness as the
	 * largest floored reference-glyph width on the line. A wrap happens only when isAutoSize is
	 * set, the next advance would pass origLeft + visualWidth, and the line already holds
	 * something (currPoint[0] != origLeft). Because of that last test, a character wider than the
	 * whole line is still placed rather than retried forever. Each call that gets non-empty text
	 * ends its output with a marker: ENDLINE after a break on blanks, otherwise MAXWIDTH holding
	 * the open line's height for the next call.
	 */
	private static void layoutWord(DrawingCanvas dc, String text, int offset, FontSettingCollection fontSettingsCollection,
			boolean drawUnderline, float origLeft, float visualWidth, SizeF2 fontSize, int wrapFormat,
			ArrayList lineItemsList, TextParagraph paragraph, float[] currPoint, boolean isAutoSize) throws Exception {
    	if (StringHelper.isEmpty(text)) {
    	    return;
    	}
    	
    	int maxWidthLineItemIndex = lineItemsList.size();
    	float lineHeight = 0;//表示内容最大高度，用于更新
    	boolean passHeadBlankFlag = false;
    	// The previous run's trailing MAXWIDTH marker is removed and its height reused, so this
    	// run continues that line. passHeadBlankFlag records whether the last real item, skipping
    	// an ENDLINE, is a space: this run is then a word after a blank and may be moved whole to
    	// the next line.
    	if (0 < lineItemsList.size()) {
    	    int lastItemOffset = 1;
    	    LineItem lineItem = (LineItem) lineItemsList.get(lineItemsList.size() - 1);
    	    if (StringHelper.isSame(maxWidthKey, lineItem.text)) {
    	        lineHeight = lineItem.lineHeight;
    	
    	        lineItemsList.remove(lineItem);
    	        maxWidthLineItemIndex--;
    	    } else if (StringHelper.isSame(endLineMarker, lineItem.text)) {
    	        lastItemOffset = 2;
    	    }
    	    LineItem endLineItem = (LineItem) lineItemsList.get(lineItemsList.size() - lastItemOffset);
    	    if (' ' == endLineItem.text.charAt(0)) {
    	        passHeadBlankFlag = true;
    	    }
    	}
    	
    	int preLatinBreakCharCount = 0; //拉丁字母字符数量
    	int preSpaceBreakCharCount = 0; //空格字符数量
    	float lineItemWidth = 0;//当前行字符宽度和,用于对齐
    	boolean lineEndFlag = false;
    	
    	// Carried between characters so each font lookup resumes from the setting found for the
    	// previous character.
    	int preFontSettingIndex = 0;
    	RenderHints renderingHints = new RenderHints(RenderHints.getDefault());
    	for (int i = 0; i < text.length(); i++) {
    	    String alpha = text.substring(i, i + 1);
    	    int[] settingIndex = { preFontSettingIndex };
    	    FontSetting currFontSetting = findFontSetting(fontSettingsCollection, offset + i, settingIndex);
    	    preFontSettingIndex = settingIndex[0];
    	    Border2 currFont = MathUtils.createFont(alpha, currFontSetting.getFont(), null, null);
    		
    	    SizeF2 size = dc.measureString(alpha, currFont, new PointF2(), renderingHints);
    	    // The fixed reference glyph sets both the default advance (its height) and the line
    	    // thickness (its width), whatever the character's own size.
    	    SizeF2 sizeBig = dc.measureString("\u6211", currFont);
    	    float heightBig = sizeBig.getHeight();
    		
    	    // Punctuation other than a newline advances by its own measured width instead of the
    	    // reference height.
    	    if ('\n' != alpha.charAt(0) && CharacterClassifier.isPunctuation(alpha.charAt(0))) {
    	    	heightBig = size.getWidth(); //日语标点
    	    }
    	    sizeBig.setWidth(floorToInt(sizeBig.getWidth()));
    	    float alphaHeight = floorToInt(heightBig);
    	    // Counts of consecutive Latin letters and of consecutive blanks (space or U+3000),
    	    // each including the current character; they decide what a break removes.
    	    if (CharacterClassifier.isLatinLetter(alpha.charAt(0))) {
    	        preLatinBreakCharCount++;
    	    } else {
    	        preLatinBreakCharCount = 0;
    	    }
    	
    	    if (' ' == alpha.charAt(0) || '\u3000' == alpha.charAt(0)) {
    	        preSpaceBreakCharCount++;
    	    } else {
    	        preSpaceBreakCharCount = 0;
    	    }
    		
    	    if (currPoint[0] + alphaHeight > origLeft + visualWidth && currPoint[0] != origLeft && isAutoSize) {
    	        currPoint[0] = origLeft;
    		
    	        // The count drops by one because the current blank is not yet in the list, so only
    	        // blanks already placed at the line end are removed and their advances taken off
    	        // lineItemWidth. Example: two spaces are placed and a third overflows, so the
    	        // count goes from 3 to 2 and the last two items are dropped. The loop then stops,
    	        // skipping the rest of this blank run and the MAXWIDTH marker.
    	        if (' ' == alpha.charAt(0) || '\u3000' == alpha.charAt(0)) {
    	        	preSpaceBreakCharCount--;
    	        	int preSpaceIndex = lineItemsList.size() - preSpaceBreakCharCount;
    	        	for (int t = preSpaceIndex; t < lineItemsList.size(); t++) {
    	        		LineItem lineItem = (LineItem) lineItemsList.get(t);
    	        		lineItemWidth -= lineItem.advance;
    	        	}
    	        	ListUtil.removeRange(lineItemsList, preSpaceIndex, preSpaceBreakCharCount);
    	        	LineItem endLineMarkerLineItem = new LineItem();
    	        	endLineMarkerLineItem.text = endLineMarker;
    	        	endLineMarkerLineItem.lineHeight = lineHeight;
    	        	ListUtil.add(lineItemsList, endLineMarkerLineItem);
    	            lineEndFlag = true;
    	            break;
    	        } else if (0 < preLatinBreakCharCount && passHeadBlankFlag) {
    	        	// move the Latin letters of the broken word back so the word starts the new line
    	        	i = i - preLatinBreakCharCount;
    	        	// Example: in "hello" after a blank, an overflow at the second 'l' has i = 3
    	        	// and count 4. i becomes -1, so the loop's i++ restarts at 'h', and the count
    	        	// drops to 3, which removes the three letters already placed. Clearing
    	        	// passHeadBlankFlag means a word too long for a fresh line is split there
    	        	// rather than rewound again.
    	        	preLatinBreakCharCount--;
    		
    	        	for (int k = lineItemsList.size() - preLatinBreakCharCount; k < lineItemsList.size(); k++) {
    	        		LineItem lineItem = (LineItem) lineItemsList.get(k);
    	        		lineItemWidth -= lineItem.advance;
    	        	}
    	        	ListUtil.removeRange(lineItemsList, lineItemsList.size() - preLatinBreakCharCount, preLatinBreakCharCount);
    		
    	            passHeadBlankFlag = false;
    	        } else {
    	            // Any other overflow retries the current character on the new line (i--). For
    	            // the mode that halves the gap (1802) and the one that takes all of it (259),
    	            // high2 estimates the rest of the run as remaining characters × reference
    	            // height. Example: lineItemWidth 100 and three characters left at height 12
    	            // give high2 36, so the new line starts 32 later when centered or 64 later
    	            // when right-aligned.
    	            float one2 = 0;
    	            float high2 = (text.length() - i) * sizeBig.getHeight();//剩下的宽度
    	            if (paragraph.getAlignmentType() == 1802 && high2 < lineItemWidth) {
    	                one2 = (lineItemWidth - high2) / 2.0f;
    	                currPoint[0] += one2;    //居中对齐
    	            } else if (paragraph.getAlignmentType() == 259 && high2 < lineItemWidth) {
    	                one2 = lineItemWidth - high2;
    	                currPoint[0] += one2;     //右对齐
    	            }
    	            i--;
    	        }
    	        // Used by the Latin and retry branches: the finished line is closed with an
    	        // ENDLINE carrying its height, and the next line starts with the reference width
    	        // as height and zero width. currPoint[1] is not moved here, because alignLines
    	        // assigns line positions from the markers.
    	        preLatinBreakCharCount = 0;
    	        LineItem endLineMarkerLineItem = new LineItem();
    	        endLineMarkerLineItem.text = endLineMarker;
    	        endLineMarkerLineItem.lineHeight = lineHeight;
    	        ListUtil.add(lineItemsList, endLineMarkerLineItem);
    	
    	        lineHeight = sizeBig.getWidth();
    	        lineItemWidth = 0;
    	    } else {
    	        // Newlines do not raise the thickness, so a line holding only a newline keeps the
    	        // height it started with.
    	        if (alpha.charAt(0) != '\n' && sizeBig.getWidth() > lineHeight) {
    	            lineHeight = sizeBig.getWidth();
    	        }
    	        LineItem lineItem = new LineItem();
    	        lineItem.text = alpha;
    		
    	        lineItem.top = currPoint[1];
    	        lineItem.left = currPoint[0];
    	        lineItem.font = currFont;
    	        lineItem.color = currFontSetting.getFont().getColor();
    	        lineItem.width = size.getWidth();
    	        lineItem.height = size.getHeight();
    	        // alignLines sums the floored advance as line width, while drawItems centers
    	        // glyphs using the raw width and height.
    	        lineItem.advance = alphaHeight;
    		
    	        ListUtil.add(lineItemsList, lineItem);
    		
    	        currPoint[0] += alphaHeight;
    	        lineItemWidth += alphaHeight;
    	    }
    	}
    	
    	if (!lineEndFlag) {
    	    //一行的正常结束，需要加入最大宽度标志
    	    LineItem lineItem = new LineItem();
    	    lineItem.text = maxWidthKey;
    	    lineItem.lineHeight = lineHeight;
    	    ListUtil.add(lineItemsList, lineItem);
    	}
    }
	
	/**
	 * Returns the shift that moves a line into the gap left after it, where cushion = visualWidth
	 * − runningWidth + origLeft − currLeft. Example: visualWidth 200, origLeft 10, runningWidth
	 * 120 and currLeft 10 give a cushion of 80, so the result is 40 for mode 1802, 80 for 259 and
	 * 0 for any other mode. A line that fills or overflows gets no shift.
	 */
	private static float alignmentOffset(int alignMode, float visualWidth, float origLeft, float runningWidth, float currLeft)
	{
		float offset = 0;
		float cushion = (visualWidth - runningWidth) + origLeft - currLeft;
		if (cushion > 0) {
		    if (alignMode == 1802) {
		        offset = cushion / 2f;
		    } else if (alignMode == 259) {
		        offset = cushion;
		    }
		}
		return offset;
	}

	/**
	 * A line ends at a MAXWIDTH or ENDLINE marker or a newline item; the whole line is shifted by
	 * alignmentOffset from its first item's left, and every item takes the marker's lineHeight.
	 * currPoint[3] is raised to a line's width when that is larger, then has the line's offset
	 * added. currPoint[2] grows by each ENDLINE or newline line's height, and by a MAXWIDTH line's
	 * height only when it is the last item.
	 */
	private static void alignLines(ArrayList lineItemsList, int defaultNewLine, int alignMode, float visualWidth, float origLeft, float[] currPoint)
	{
		float savedWidth = 0;
		float offset = 0;
        float runningWidth = 0;
        ArrayList currItems = new ArrayList();
        ArrayList targetItems = new ArrayList();
		
        // In mode 2, currPoint[1] is lowered by the line height at every marker kind before that
        // line's items take it as their top, so lines step toward smaller coordinates.
        if (defaultNewLine == 2) {
            for (int i = 0; i < lineItemsList.size(); i++) {
                LineItem lineItem = (LineItem) lineItemsList.get(i);
                if (StringHelper.isSame(maxWidthKey, lineItem.text)
                        || StringHelper.isSame(endLineMarker, lineItem.text)
                        || "\n".equals(lineItem.text)) {
                    if (runningWidth > currPoint[3]) {
                        currPoint[3] = runningWidth;
                    }
                    float lineHeight = lineItem.lineHeight;
                    currPoint[1] -= lineHeight;

                    for (int j = 0; j < currItems.size(); j++) {
                        LineItem currLineItem = (LineItem) currItems.get(j);

                        if (0 == j) {
                            offset = alignmentOffset(alignMode, visualWidth, origLeft, runningWidth, currLineItem.left);
                        }

                        currLineItem.left += offset;
                        currLineItem.lineHeight = lineHeight;
                        currLineItem.top = currPoint[1];
                        ListUtil.add(targetItems, currLineItem);
                    }

                    currItems = new ArrayList();
                    currPoint[3] += offset;
                    offset = 0;
                    runningWidth = 0;
                    if (StringHelper.isSame(maxWidthKey, lineItem.text) && lineItemsList.size() - 1 == i) {
                        currPoint[2] += lineHeight;
                    } else if (StringHelper.isSame(endLineMarker, lineItem.text)) {
                        currPoint[2] += lineHeight;
                    } else if ("\n".equals(lineItem.text)) {
                        currPoint[2] += lineHeight;
                        lineItem.lineHeight = lineHeight;

                        lineItem.top = currPoint[1];

                        ListUtil.add(targetItems, lineItem);
                    }
                } else {
                    runningWidth += lineItem.advance;

                    ListUtil.add(currItems, lineItem);
                }
            }
        } else {
            // In other modes items take the current currPoint[1] as they are collected, and it
            // grows only after an ENDLINE or newline, so a line closed by MAXWIDTH leaves the next
            // line on the same coordinate.
            for (int i = 0; i < lineItemsList.size(); i++) {
                LineItem lineItem = (LineItem) lineItemsList.get(i);
                if (StringHelper.isSame(maxWidthKey, lineItem.text)
                        || StringHelper.isSame(endLineMarker, lineItem.text)
                        || "\n".equals(lineItem.text)) {
                    if (runningWidth > currPoint[3]) {
                        currPoint[3] = runningWidth;
                    }
                    float lineHeight = lineItem.lineHeight;

                    for (int j = 0; j < currItems.size(); j++) {
                        LineItem currLineItem = (LineItem) currItems.get(j);
                        if (0 == j) {
                            offset = alignmentOffset(alignMode, visualWidth, origLeft, runningWidth, currLineItem.left);
                        }

                        currLineItem.left += offset;
                        currLineItem.lineHeight = lineHeight;
                        ListUtil.add(targetItems, currLineItem);
                    }

                    currItems = new ArrayList();
                    currPoint[3] += offset;
                    offset = 0;
                    runningWidth = 0;
                    if (StringHelper.isSame(maxWidthKey, lineItem.text) && lineItemsList.size() - 1 == i) {
                        currPoint[2] += lineHeight;
                    } else if (StringHelper.isSame(endLineMarker, lineItem.text)) {
                        currPoint[1] += lineHeight;
                        currPoint[2] += lineHeight;
                    } else if ("\n".equals(lineItem.text)) {
                        currPoint[1] += lineHeight;
                        currPoint[2] += lineHeight;
                        lineItem.lineHeight = lineHeight;

                        lineItem.top = currPoint[1];

                        ListUtil.add(targetItems, lineItem);
                    }
                } else {
                    runningWidth += lineItem.advance;
                    lineItem.top = currPoint[1];
                    ListUtil.add(currItems, lineItem);
                }
            }
        }
        // The caller's list is refilled in place with the same item objects, so it ends up holding
        // only closed lines, without the MAXWIDTH and ENDLINE markers but with the newline items.
        lineItemsList.clear();
        for (int k = 0; k < targetItems.size(); k++) {
            ListUtil.add(lineItemsList, targetItems.get(k));
        }
    }
	
	//获取index处字符的字体属性，index超出应该返回index==0时候的,out类型
	private static FontSetting findFontSetting(FontSettingCollection collection, int index, int[] o)
    {
		// Scans forward from o[0] for the first setting with a nonzero length whose range [start,
		// start+length) holds index, and leaves its position in o[0] so the next lookup resumes
		// there. Example: with settings covering 0–4 and 5–9, index 7 and o[0] = 0 return the
		// second setting and set o[0] to 1. If none matches, o[0] ends at the count and the first
		// setting is returned.
		while (o[0] < collection.getCount()) {
		    FontSetting fontSetting = collection.get(o[0]);
		    
		    if (fontSetting.getLength() != 0 && fontSetting.getStartIndex() <= index
		            && fontSetting.getStartIndex() + fontSetting.getLength() > index) {
		        return fontSetting;
		    }
		    o[0] += 1;
		}
		return collection.get(0);
    }
	
    /**
     * Draws every item except newline items, first adding shiftY to top and shiftX to left; items
     * are changed in place, so drawing the same list twice shifts it twice. A null shapeRawBrush
     * switches to a solid brush per item from its color and centers glyphs on the item's
     * lineHeight. Otherwise the shape brush is used and glyphs are centered on size's width.
     */
    private static void drawItems(DrawingCanvas dc, Border2 shapeMainFont, Brush2 shapeRawBrush, SizeF2 size, ArrayList lineItemsList,
            float shiftY, float shiftX, boolean drawUnderline) throws Exception {
        boolean useLineItemFont = false;
        if (shapeRawBrush == null) {
        	useLineItemFont = true;
        }

        for (int j = 0; j < lineItemsList.size(); j++) {
            LineItem lineItem = (LineItem) lineItemsList.get(j);
            lineItem.top += shiftY;
            lineItem.left += shiftX;

            Brush2 brush = shapeRawBrush;
            if (useLineItemFont) {
                brush = new SolidBrush2(lineItem.color);
            }

            String text = lineItem.text;
            int rotateAngle = 90;
            Border2 lineItemFont = (lineItem.font == null) ? shapeMainFont : lineItem.font;

            if ('\n' == text.charAt(0)) {
                continue;
            }

            // Punctuation is drawn under a changed transform, so the canvas state is saved here
            // and restored after, keeping the transform from affecting later items.
            if (CharacterClassifier.isPunctuation(text.charAt(0))) {
                GraphicsState state = dc.saveState();
                if ('\u3002' == text.charAt(0)) {
                    // For this character the matrix mirrors x (scale −1, translated by 2·top +
                    // width so the glyph keeps its own span), then rotates by rotateAngle about
                    // the item's center.
                    Matrix2 matrix = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, 2.0F * lineItem.top + lineItem.width, 0.0F);
                    matrix.rotateAt(rotateAngle, new PointF2(lineItem.top + lineItem.width / 2f, lineItem.left + lineItem.height / 2f));
                    dc.setTransform(matrix);
                    dc.drawString(text, lineItemFont, brush, lineItem.top + (lineItem.width - lineItem.height) / 2f,
                            lineItem.left - (lineItem.width - lineItem.height) / 2f);
                } else {
                    // This character is rotated the other way, by −90 degrees.
                    if ('\uFF70' == text.charAt(0)) {
                        rotateAngle = -90;
                    }

                    float top = lineItem.top;
                    float left = lineItem.left;
                    // With per-item brushes the cell is first moved so that, after rotation swaps
                    // its width and height, the glyph sits centered on the line thickness.
                    if (useLineItemFont) {
                        //旋转之前先进行高度调整
                        top = lineItem.top - (lineItem.width - lineItem.lineHeight) / 2f;
                        left = lineItem.left - (lineItem.height - lineItem.width) / 2f;
                    }
                    // Rotation is about the cell center: translate there, rotate, then draw the
                    // glyph centered on the new origin; the underline rect uses the same
                    // origin-centered box.
                    dc.translate(top + lineItem.width / 2f, left + lineItem.height / 2f);
                    dc.rotate((float) rotateAngle);
                    dc.drawString(text, lineItemFont, brush, -lineItem.width / 2f, -lineItem.height / 2f);

                    RectF rect = new RectF(-lineItem.width / 2f, -lineItem.height / 2f, lineItem.width, lineItem.height);
                    if (drawUnderline && !CharacterFilter.isExcluded(text.charAt(0))) {
                        drawUnderline(dc, text, lineItemFont, brush, rect, null);
                    }
                }
                dc.restoreState(state);
            } else {
                // Upright glyphs are centered across the column by moving x back by half of (glyph
                // width − column width). The column width is lineHeight with per-item brushes and
                // size's width otherwise, while the underline rect always uses size's width.
                // Example: a width of 10 and a lineHeight of 14 give x = top + 2.
                RectF rect = new RectF(lineItem.top - (lineItem.width - size.getWidth()) / 2f, lineItem.left, lineItem.width, lineItem.height);
                if (useLineItemFont) {
                    dc.drawString(text, lineItemFont, brush, lineItem.top - (lineItem.width - lineItem.lineHeight) / 2f, lineItem.left);
                } else {
                    dc.drawString(text, lineItemFont, brush, lineItem.top - (lineItem.width - size.getWidth()) / 2f, lineItem.left);
                }
                if (drawUnderline && !CharacterFilter.isExcluded(text.charAt(0))) {
                    drawUnderline(dc, text, lineItemFont, brush, rect, null);
                }
            }
        }
    }
}
