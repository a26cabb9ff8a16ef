package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.lib.render.shapes.port.system.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.regex.match.MatchCollection;
import com.belvovio.editor.internal.regex.match.Pattern2;
import java.util.ArrayList;

/**
 * Provides methods for layout a text in the bounding rectangle.
 */
class TextLineLayout3 {
    private DrawingCanvas canvas;
    private boolean preciseMeasure = false;

    // Bounds to fit text.
    private RectF bounds;

    // Alignment settings.
    // Vertical anchor: 0 = top, 2 = bottom, otherwise center.
    // Horizontal anchor: 0 = left, 1 = center, otherwise right.
    private LayoutSettings settings;

    // The font.
    private Border2 font;
    private float lineHeight;
    private float scaleX;
    private float scaleY;

    // Layout items; mode 0 = line break, 1 = separator, 2 = word.
    private ArrayList items;

    private boolean autoshrink = false;
    public boolean getAutoShrink() {
        return autoshrink;
    }
    public void setAutoShrink(boolean value) {
        autoshrink = value;
    }


    // Creates a new instance.
    public TextLineLayout3(
            RectF bounds,
            LayoutSettings settings,
            ArrayList items,
            Border2 font)
    {
        // Scales of 1 leave measured sizes unchanged.
        this(bounds, settings, items, font, 1f, 1f);
    }

    // Creates a new instance.
    public TextLineLayout3(
            RectF bounds,
            LayoutSettings settings,
            ArrayList items,
            Border2 font,
            float scaleX,
            float scaleY)
    {
        this.bounds = bounds;
        this.settings = settings;
        this.items = items;
        this.font = font;
        this.scaleX = scaleX;
        // scaleX multiplies measured widths. scaleY multiplies measured heights and the baseline
        // shifts.
        this.scaleY = scaleY;
    }

    // Performs the text layout.
    public void layout(DrawingCanvas canvas, float angle, boolean preciseMeasure) throws Exception {
        if (!this.hasValidBounds()) {
            return;
        }

        // Layout changes the items list, and each item's label, size and position. Items must be
        // SeriesLabel objects. A null or empty list draws nothing.
        this.canvas = canvas;
        this.preciseMeasure = preciseMeasure;

        // Get the standard line height.
        this.lineHeight = this.canvas.measureString("A", this.font).getHeight() * this.scaleY;

        // Proceed only if there are drawables.
        if (this.items != null && this.items.size() > 0) {
            // Split words to lines.
            this.splitLines(this.items);

            // Every branch calls adjustBaselines last because it moves shorter words down within a
            // line. alignRuns and alignLines find line changes by comparing Y values, so a word
            // shifted down early would be taken for the start of a new line. Vertical anchor 0
            // keeps the top-down positions from placeItems, 2 moves the block to the bottom, and
            // any other value centers it.
            if (this.settings.getVerticalAnchor() == 0) {
                if (this.settings.getHorizontalAnchor() == 0) {
                    this.placeItems(this.items);
                    this.adjustBaselines(this.items);
                }
                else if (this.settings.getHorizontalAnchor() == 1) {
                    // Place runs.
                    this.placeItems(this.items);
                    this.alignRuns(this.items, true);
                    this.adjustBaselines(this.items);
                }
                else {
                    // Place runs.
                    this.placeItems(this.items);
                    this.alignRuns(this.items, false);
                    this.adjustBaselines(this.items);
                }
            }
            else if (this.settings.getVerticalAnchor() == 2) {
                if (this.settings.getHorizontalAnchor() == 0) {
                    // Place runs.
                    this.placeItems(this.items);
                    // Only the bottom-left arrangement honours autoshrink: the whole block is
                    // centered horizontally before it is moved down.
                    if (this.getAutoShrink()) {
                        this.centerBlock(this.items, true);
                    }
                    // Place lines.
                    this.alignLines(this.items, false);
                    this.adjustBaselines(this.items);
                }
                else if (this.settings.getHorizontalAnchor() == 1) {
                    // Place runs.
                    this.placeItems(this.items);
                    this.alignRuns(this.items, true);
                    // Place lines.
                    this.alignLines(this.items, false);
                    this.adjustBaselines(this.items);
                }
                else {
                    // Place runs.
                    this.placeItems(this.items);
                    this.alignRuns(this.items, false);
                    // Place lines.
                    this.alignLines(this.items, false);
                    this.adjustBaselines(this.items);
                }
            }
            else {
                if (this.settings.getHorizontalAnchor() == 0) {
                    // Place runs.
                    this.placeItems(this.items);
                    // Place lines.
                    this.alignLines(this.items, true);
                    this.adjustBaselines(this.items);
                }
                else if (this.settings.getHorizontalAnchor() == 1) {
                    // Place runs.
                    this.placeItems(this.items);
                    this.alignRuns(this.items, true);
                    // Place lines.
                    this.alignLines(this.items, true);
                    this.adjustBaselines(this.items);
                }
                else {
                    // Place runs.
                    this.placeItems(this.items);
                    this.alignRuns(this.items, false);
                    // Place lines.
                    this.alignLines(this.items, true);
                    this.adjustBaselines(this.items);
                }
            }

            // Draw the runs.
            GraphicsState state = null;


            RectF r = new RectF(
                    this.bounds.getX() ,
                    this.bounds.getY() ,
                    this.bounds.getWidth(),
                    this.bounds.getHeight() );

            // Get center point for rotation.
            PointF2 c0 = new PointF2(this.bounds.getLeft() + this.bounds.getWidth() / 2f,
                    this.bounds.getTop() + this.bounds.getHeight() / 2f);

            // Set text rotation.
            if (angle != 0) {
                // The state is saved only when rotating, so the restore below runs under the same
                // condition; otherwise state is null.
                state = canvas.save();
                // Rotation is about the bounds center, so the origin is moved there first.
                this.canvas.translateTransform(c0.getX(), c0.getY());
                this.canvas.rotateTransform(angle);
            }
            for(SeriesLabel item : (ArrayList<SeriesLabel>)this.items){
                if(item.mode == 2){

                    Border2 format = item.getFormat();
                    item.getColor();

                    String runText = item.getLabel();
                    float spaceWidthF = measureScale(format) * format.getFontFamily().getCellAscent(format.getStyle()) /
                            format.getFontFamily().getEmHeight(format.getStyle());

                    float awtDescentF = measureScale(format) * format.getFontFamily().getCellDescent(format.getStyle()) /
                            format.getFontFamily().getEmHeight(format.getStyle());

                    float fontLineHeightFactorF = measureScale(format) * format.getFontFamily().getLineSpacing(format.getStyle()) /
                            format.getFontFamily().getEmHeight(format.getStyle());

                    RenderHints hints = new RenderHints(RenderHints.getDefault());

                    PointF2 runPoint = new PointF2(item.margins.getLocation().getX(),
                            item.margins.getLocation().getY());

                    if(fitsInBounds(item)){

                        // Calculate origin for compisiting with rotation matrix
                        if (angle != 0)
                        {
                            // With the origin at the center, run positions are made relative to
                            // it.
                            runPoint.setX(runPoint.getX() - c0.getX());
                            runPoint.setY(runPoint.getY() - c0.getY());
                        }

                        this.canvas.drawString(item.getLabel(), item.getFormat(),
                                new SolidBrush2(item.getColor()), runPoint, hints);
                    }

                }

            }

            if (angle != 0){
                canvas.restore(state);
            }

        }
    }


    // Checks if the layout item fits into the text bounding rectangle.
    private boolean fitsInBounds(SeriesLabel item){
        // A word is drawn only if its whole box lies inside the bounds widened by 5 on each side.
        // Otherwise it is skipped entirely, not clipped.
        if (item.margins.getX() < (this.bounds.getX() - 5)) {
            return false;
        }
        if (item.margins.getY() < (this.bounds.getY() - 5)) {
            return false;
        }
        if (item.margins.getRight() > (this.bounds.getRight() + 5)) {
            return false;
        }
        if (item.margins.getBottom() > (this.bounds.getBottom() + 5)) {
            return false;
        }

        return true;
    }

    // Checks if the bounding rectangle for the text is correct.
    private boolean hasValidBounds(){
        // A zero or negative width or height makes layout return before anything is measured or
        // drawn.
        if (this.bounds.getWidth() <= 0 || this.bounds.getHeight() <= 0) {
            return false;
        }

        return true;
    }

    // Splits the text to lines.
    private void splitLines(ArrayList list) throws Exception {
        // Only "\n" splits lines. A "\r" before it stays at the end of the segment, and the
        // whitespace pass below turns it into a separator.
        Pattern2 regex = new Pattern2("\\n");

        // Split items at line breaks.
        for (int i = 0; i < list.size(); i++) {
            SeriesLabel item = (SeriesLabel)list.get(i);

            String[] lines = regex.split(item.getLabel());
            // Items without "\n" stay as they are. Example: "a\n\nb" becomes word "a", break,
            // break, word "b". An empty inner segment adds no word but still adds a break.
            if (lines.length > 1) {
                for (int k = 0; k < lines.length; k++) {
                    // Add a new item.
                    if(!"".equals(lines[k])){
                        list.add(i, new SeriesLabel(lines[k], item.getFormat(), item.getColor(), 2));
                        // Parts are inserted before the original, and i++ keeps i on the original
                        // so it can be removed once all parts are in.
                        i++;
                    }
                    else
                    if (("".equals(lines[k]) ) && k == (lines.length - 1)){
                        // An empty last segment adds nothing; the break before it was already
                        // added for the previous segment.
                        break;
                    }
                    // Need to append a carriage return char.
                    if (k != lines.length - 1) {
                        list.add(i, new SeriesLabel("", item.getFormat(), item.getColor(), 0));
                        i++;
                    }
                }

                // Delete the original item.
                list.remove(i);
                // Removing the original moves the next unprocessed item into slot i, and i--
                // cancels the loop's i++.
                i--;
            }
        }

        // Split space chars to different items.
        regex = new Pattern2("(\\s){1,}");
        for (int i = 0; i < list.size(); i++) {
            SeriesLabel item = (SeriesLabel)list.get(i);

            // Each run of whitespace becomes one separator (mode 1), and the text between runs
            // becomes words. Example: "ab  cd" gives "ab", "  ", "cd". Labels without whitespace,
            // including the empty labels of break items, have no matches and stay.
            MatchCollection matches = regex.matches(item.getLabel());
            if (matches.getCount() > 0) {
                int lastPos = 0;

                // Iterate matches.
                for (int k = 0; k < matches.getCount(); k++) {
                    // Add new drawable item.
                    if (matches.get(k).getIndex() > lastPos) {
                        // Calculate substring length.
                        int subLen = 0 + (matches.get(k).getIndex() - lastPos);
                        // Text before this match becomes a word. Leading whitespace gives no empty
                        // word, because the match index must be past lastPos.
                        String subStr = item.getLabel().substring(lastPos, subLen + lastPos);

                        list.add(i, new SeriesLabel(subStr, item.getFormat(), item.getColor(), 2));
                        i++;
                    }

                    // If the run contains some whitespaces,
                    // add them as a separator. Otherwise append the run.
                    list.add(i, new SeriesLabel(matches.get(k).getValue(), item.getFormat(), item.getColor(), 1));
                    i++;

                    lastPos = matches.get(k).getIndex() + matches.get(k).getValue().length();
                    // After the last match, any text left becomes a final word. lastPos <= length
                    // - 1 means at least one character remains.
                    if (k == matches.getCount() - 1 && lastPos <= (item.getLabel().length() - 1)) {
                        // Calculate substring length.
                        int subLen = 0 + (item.getLabel().length() - lastPos);
                        String subStr = item.getLabel().substring(lastPos, subLen + lastPos);

                        list.add(i, new SeriesLabel(subStr, item.getFormat(), item.getColor(), 2));
                        i++;
                    }
                }

                // Delete the original item.
                list.remove(i);
                i--;
            }
        }

        // Runs after whitespace splitting, so breakWords only sees single words.
        this.splitWords(list);

        // Hinting flags (the result is not used).
        new RenderHints().setFlags(2048);

        // Measure each run.
        for (int i = 0; i < list.size(); i++){
            SeriesLabel item = (SeriesLabel)list.get(i);

            if (item.mode != 0) {
                SizeF2 s = MathUtils.measureString(this.canvas, this.preciseMeasure, item.getLabel(),
                        item.getFormat());
                // Sizes are stored already scaled, so later width checks compare scaled values
                // with the bounds.
                s.setWidth(s.getWidth() * this.scaleX);
                s.setHeight(s.getHeight() * this.scaleY);
                item.text = s;
            }
            else {
                // A break item has no text, so it gets the size of "A" in its own format. That
                // height is the advance used for an empty line.
                SizeF2 empty = MathUtils.measureString(this.canvas, this.preciseMeasure, "A", item.getFormat());
                empty.setWidth(empty.getWidth() * this.scaleX);
                empty.setHeight(empty.getHeight() * this.scaleY);
                item.text = empty;
            }
        }

        // Calc line height.
        for (int i = 0; i < list.size(); i++)
        {
            SeriesLabel item = (SeriesLabel)list.get(i);

            if(MathUtils.needsHeightAdjustment(item.getFormat())){

                SizeF2 size = item.text;
                float currentHeight = size.getHeight();
                IntPoint spacing = new IntPoint();
                // The cast applies before the multiplication: a size of 10.5 gives (int) 12.5 *
                // 100 = 1200.
                spacing.value = (int) (item.getFormat().getSize() + 2.0F) * 100;
                spacing.type = 1;
                float requiredHeight = MathUtils.toFloat(RunProperties.applySpacing(spacing, currentHeight));
                size.setHeight(requiredHeight);

                // size is the same object as item.text, so its height was already changed in
                // place.
                item.text = size;

                // For the first item under vertical anchor 0 or 1, bounds Y moves by half the
                // height change. Example: shrinking from 20 to 16 moves Y by -2. This changes the
                // RectF passed to the constructor, because the field holds that same object.
                if (i == 0 && (this.settings.getVerticalAnchor() == 0 || this.settings
                        .getVerticalAnchor() == 1)) {
                    this.bounds.setY(this.bounds.getY() - (currentHeight - requiredHeight) / 2.0F);
                }
                // For a bottom anchor, the last item changes the bounds height by half the height
                // change instead.
                if (i == list.size() - 1 && this.settings.getVerticalAnchor() == 2){
                    this.bounds.setHeight(this.bounds.getHeight() - (currentHeight - requiredHeight) / 2.0F);
                }
            }
        }
    }

    // Splits the words into parts.
    private void splitWords(ArrayList list) {
        // Only words that breakWords returns as several parts are replaced, each part keeping the
        // format and color. The i-- after the removal and the i++ at the end leave i on the next
        // unprocessed item.
        for (int i = 0; i < list.size(); )
        {
            SeriesLabel item = (SeriesLabel)list.get(i);

            if (item.mode == 2) {
                ArrayList words = MathUtil.breakWords(item.getLabel());
                if (words.size() > 1)
                {
                    // Add a new items.
                    for (int k = 0; k < words.size(); k++)
                    {
                        list.add(i, new SeriesLabel((String) words.get(k),
                                item.getFormat(), item.getColor(), 2));
                        i++;
                    }

                    // Delete the original word.
                    list.remove(i);
                    i--;
                }
            }

            i++;
        }
    }

    /**
     * The head is the longest prefix that is not wider than width, measured without scaleX.
     * Example: if "abcd" is the first prefix wider than width, "abcdef" gives {"abc", "def"}. If
     * the first character alone is too wide, the head is "". Null or empty gives {"", ""}, a
     * single character gives a one-element array, and a string that fits whole leaves both entries
     * null.
     */
    private String[] splitToFit(String s, float width, Border2 f) throws Exception {
        if (s == null || s.length() < 1)
        {
            return new String[] { "", "" };
        }
        if (s.length() == 1) {
            return new String[] { s };
        }
        String[] r = new String[2];
        String subs = "";
        // Each longer prefix is measured again, so the cost grows with the string length.
        for (int i = 1; i <= s.length(); i++)
        {
            subs = s.substring(0, 0 + i);
            if (MathUtils.measureString(this.canvas, this.preciseMeasure, subs, f).getWidth() > width)
            {
                r[0] = s.substring(0, 0 + (i - 1));
                r[1] = s.substring(i - 1);
                break;
            }
        }

        return r;
    }

    // Places the drawables to lines.
    private void placeItems(ArrayList items) throws Exception {
        PointF2 pt = this.bounds.getLocation();
        // -Float.MAX_VALUE means no word has set a height for the current line yet. A wrap then
        // advances by lineHeight, or for a break item by that item's own height.
        float lineSpan = -Float.MAX_VALUE;

        for (int i = 0; i < items.size(); i++){
            SeriesLabel item = (SeriesLabel)items.get(i);
            float availWidth = this.bounds.getRight() - pt.getX();

            // New line?
            if (item.mode == 0) {
                // Create the run bounds.
                item.margins = new RectF(this.bounds.getX(), pt.getY(), this.bounds.getWidth(), item.text.getHeight());

                // Adjust the next drawing position.
                pt.setX(this.bounds.getLocation().getX());
                // A break item always ends the line, even one with no words. Consecutive breaks
                // therefore give blank lines as tall as "A" in their format.
                pt.setY(pt.getY() + ((lineSpan == -Float.MAX_VALUE) ? item.text.getHeight() : lineSpan));

                // Line span to zero.
                lineSpan = -Float.MAX_VALUE;
            }
            else if (item.mode == 1) {
                // Have to wrap?
                if (item.text.getWidth() < availWidth){
                    // Create item bounds.
                    item.margins.setLocation(pt);
                    item.margins.setSize(item.text);

                    // Adjust the drawing position.
                    pt.setX(pt.getX() + item.text.getWidth());
                }
                else{
                    // Clip the whitespace.
                    item.text.setWidth(availWidth);

                    // Create the run bounds.
                    item.margins.setLocation(pt);
                    item.margins.setSize(item.text);

                    // Adjust the next drawing position.
                    pt.setX(this.bounds.getX());
                    // A separator reaching the right edge was clipped to the remaining width, so
                    // trailing whitespace ends at the edge, and it also ends the line.
                    pt.setY(pt.getY() + ((lineSpan == -Float.MAX_VALUE) ? this.lineHeight : lineSpan));

                    // Line span to zero.
                    lineSpan = -Float.MAX_VALUE;
                }
            }
            else if (item.mode == 2) {

                // Get the next run.
                SeriesLabel prev = null;
                SeriesLabel next = null;
                if (i > 0) {
                    prev = (SeriesLabel)items.get(i - 1);
                }

                if (i + 1 < items.size()){
                    next = (SeriesLabel)items.get(i + 1);
                }

                // If separator is expected and the previous item
                // exists and is a separator.
                if (prev != null && prev.mode == 1) {
                    // Check if the word fits to a line
                    // when the separator is already on the line.
                    if (item.text.getWidth() <= availWidth) {
                        float joinedWidth = item.text.getWidth();
                        // next is null only when i is the last index. Then j equals items.size(),
                        // so the loop condition stops before next.mode is read.
                        int j = i + 1;

                        // Aggregate word widths, but not more than a full line.
                        while (j < items.size() && next.mode == 2){
                            // Words that start with East Asian characters
                            // are not appened, because the line wrapping
                            // rules may not apply here.
                            next = (SeriesLabel)items.get(j);
                            // Joining stops at the first separator or break, or at a word whose
                            // first character passes startsWithCjk. A line may break before such a
                            // word even with no whitespace in front of it.
                            if (next.mode != 2 || this.startsWithCjk(next.getLabel())) {
                                break;
                            }

                            // Do not include words that do not fit the line.
                            joinedWidth += next.text.getWidth();
                            if (joinedWidth > availWidth) {
                                break;
                            }

                            j++;
                        }

                        if (joinedWidth < availWidth) {
                            for (; i < j; i++) {
                                // It fits, adjust the next drawing position.
                                SeriesLabel w = (SeriesLabel)items.get(i);

                                // Create item bounds and add this item to the line items.
                                w.margins.setLocation(pt);
                                w.margins.setSize(w.text);

                                // Adjust the line span.
                                if (lineSpan < w.text.getHeight()) {
                                    lineSpan = w.text.getHeight();
                                }

                                pt.setX(pt.getX() + w.text.getWidth());
                            }

                            // The whole group i..j-1 has been placed and i now equals j. The i--
                            // cancels the loop's i++, so item j is handled next.
                            i--;
                        }
                        else if (joinedWidth == availWidth) {
                            // It fits exactly to the line span,
                            // adjust the next drawing position.
                            for (; i < j; i++) {
                                SeriesLabel w = (SeriesLabel)items.get(i);

                                // Create item bounds and add this item to the line items.
                                w.margins.setLocation(pt);
                                w.margins.setSize(w.text);

                                // Adjust the line span.
                                if (lineSpan < w.text.getHeight()){
                                    lineSpan = w.text.getHeight();
                                }

                                // Offset the drawing position by the word width.
                                pt.setX(pt.getX() + w.text.getWidth());
                            }

                            i--;
                        }
                        else if (pt.getX() == this.bounds.getX()) {
                            // The line is empty, so break the words that overflow it.
                            for (; i < j; i++) {
                                // Reached when the joined words are wider than the space left and
                                // the line is still empty, so wrapping would not help. The words
                                // are placed one by one and split where they overflow.
                                SeriesLabel w = (SeriesLabel)items.get(i);
                                availWidth -= w.text.getWidth();
                                if (availWidth < 0.0f) {
                                    // Something is already on this line: wrap and stop. The i--
                                    // below makes the outer loop retry this word at the start of
                                    // the next line.
                                    if (pt.getX() != this.bounds.getX()) {
                                        // Adjust the next drawing position.
                                        pt.setX(this.bounds.getX());
                                        pt.setY(pt.getY() + (lineSpan == -Float.MAX_VALUE ? this.lineHeight : lineSpan));

                                        // Line span to zero.
                                        lineSpan = -Float.MAX_VALUE;
                                        break;
                                    }

                                    // Split the word and put the first part on this line.
                                    String[] s = this.splitToFit(w.getLabel(), this.bounds.getWidth(), w.getFormat());
                                    // The split uses the full bounds width because the rest of the
                                    // word starts a fresh line. The remainder stays in w and is
                                    // placed below.
                                    SeriesLabel part = new SeriesLabel(s[0], w.getFormat(), w.getColor(), 2);
                                    part.margins = new RectF(pt, new SizeF2(availWidth, w.text.getHeight()));
                                    part.text = part.margins.getSize();
                                    items.add(i, part);

                                    // The remaining text stays in the original item.
                                    w.setLabel(s[1]);
                                    w.text = MathUtils.measureString(this.canvas, this.preciseMeasure, w.getLabel(), w.getFormat());
                                    if (lineSpan < w.text.getHeight()) {
                                        lineSpan = w.text.getHeight();
                                    }

                                    // Adjust the next drawing position.
                                    pt.setX(this.bounds.getX());
                                    pt.setY(pt.getY() + (lineSpan == -Float.MAX_VALUE ? this.lineHeight : lineSpan));

                                    // Line span to zero.
                                    lineSpan = -Float.MAX_VALUE;
                                }

                                w.margins.setLocation(pt);
                                w.margins.setSize(w.text);

                                // Adjust the line span.
                                if (lineSpan < w.text.getHeight()) {
                                    lineSpan = w.text.getHeight();
                                }

                                pt.setX(pt.getX() + w.text.getWidth());
                            }

                            i--;
                        }
                        else {
                            // Cannot fit the word, adjust to the second line.

                            // Adjust the next drawing position.
                            pt.setX(this.bounds.getX());
                            // The group does not fit after items already on the line, so wrap and
                            // retry the same word. On the retry pt.x equals bounds.x, so this
                            // branch cannot be taken again for that word, and the loop does not
                            // wrap it endlessly.
                            pt.setY(pt.getY() + ((lineSpan == -Float.MAX_VALUE) ? this.lineHeight : lineSpan));

                            // Line span to zero.
                            lineSpan = -Float.MAX_VALUE;

                            // Recompute this item.
                            i--;
                        }
                    }
                    else {
                        // Cannot fit the word, adjust to the second line.

                        // Adjust the next drawing position.
                        pt.setX(this.bounds.getX());
                        // Unlike the other wraps, lineSpan starts at this word's height, so the
                        // new line's advance already counts it.
                        pt.setY(pt.getY() + (lineSpan == -Float.MAX_VALUE ? this.lineHeight : lineSpan));

                        // Line span to zero.
                        lineSpan = item.text.getHeight();

                        // Get the updated remaining width.
                        availWidth = this.bounds.getRight() - pt.getX();

                        // Check if the text fits to the second line.
                        if (item.text.getWidth() < availWidth) {
                            item.margins.setLocation(pt);
                            item.margins.setSize(item.text);

                            // A single separator followed by a word:
                            // align the word to the right and to the top of the bounds.
                            if (prev.mode == 1 && items.size() == 2 && item.mode != 1){
                                item.margins.setX(availWidth - item.text.getWidth());
                                item.margins.setY(this.bounds.getY());
                            }

                            pt.setX(pt.getX() + item.text.getWidth());
                        }
                        else if (item.text.getWidth() == availWidth)
                        {
                            // Text fits exactly.
                            item.margins.setLocation(pt);
                            item.margins.setSize(item.text);

                            // Adjust the next drawing position.
                            pt.setX(this.bounds.getX());
                            pt.setY(pt.getY() + (lineSpan == -Float.MAX_VALUE ? this.lineHeight : lineSpan));

                            // Line span to zero.
                            lineSpan = -Float.MAX_VALUE;
                        }
                        else {
                            // A word wider than a whole line is placed anyway and overflows to the
                            // right, and the next item starts a new line. fitsInBounds later skips
                            // drawing it if it overflows by more than 5.
                            item.margins.setLocation(pt);
                            item.margins.setSize(item.text);

                            // Adjust the next drawing position.
                            pt.setX(this.bounds.getX());
                            pt.setY(pt.getY() + (lineSpan == -Float.MAX_VALUE ? this.lineHeight : lineSpan));

                            // Line span to zero.
                            lineSpan = -Float.MAX_VALUE;
                        }
                    }
                }
                else {
                    // The item can fit to the current line.
                    if (item.text.getWidth() < availWidth){
                        // Create item bounds.
                        item.margins.setLocation(pt);
                        item.margins.setSize(item.text);

                        // Adjust the line span.
                        if (lineSpan < item.text.getHeight())
                            lineSpan = item.text.getHeight();

                        // Adjust the drawing position.
                        pt.setX(pt.getX() + item.text.getWidth());
                    }
                    else if(item.text.getWidth() == availWidth){
                        // Create item bounds.
                        item.margins.setLocation(pt);
                        item.margins.setSize(item.text);

                        // Adjust the line span.
                        if (lineSpan < item.text.getHeight()){
                            lineSpan = item.text.getHeight();
                        }

                        // Adjust the drawing position.
                        pt.setX(pt.getX() + item.text.getWidth());

                        // Adjust the drawing position.
                        pt.setY(pt.getY() + (lineSpan == -Float.MAX_VALUE ? this.lineHeight : lineSpan));

                        // Line span to zero.
                        lineSpan = -Float.MAX_VALUE;
                    }
                    else {
                        // Text has to be broken.
                        String[] s = this.splitToFit(item.getLabel(), availWidth, item
                                .getFormat());
                        // This branch takes the first item and any word after a break or another
                        // word. A word wider than the remaining width is split, not wrapped: its
                        // head fills this line and the rest follows as a separate item.
                        SeriesLabel item1 = new SeriesLabel(s[0], item.getFormat(),
                                item.getColor(), 2);

                        // Create item bounds.
                        item1.margins = new RectF(pt, new SizeF2(availWidth, item.text
                                .getHeight()));

                        // Align the size with the text size to make it easier to adjust the
                        // line height correctly.
                        item1.text = MathUtils.measureString(this.canvas, this.preciseMeasure, s[0],
                                item1.getFormat());
                        // If the measured head is wider than the space left, it starts a new line
                        // instead.
                        if (item1.text.getWidth() > availWidth)
                        {
                            // Adjust the next drawing position.
                            pt.setX(this.bounds.getX());
                            pt.setY(pt.getY() + ((lineSpan == -Float.MAX_VALUE) ? this.lineHeight : lineSpan));
                        }
                        // Adjust the item position if the line wrapping was occured.
                        item1.margins.setLocation(pt);

                        // Add the item to the line.
                        // Substitute the original item. Use the same label color.
                        items.add(i, item1);
                        // Adding at i and removing at i + 1 swaps the original item for the head
                        // at the same index.
                        items.remove(i + 1);

                        // Adjust the drawing position.
                        pt.setX(pt.getX() + item1.text.getWidth());

                        // Create an item for the remaining text.
                        if (s.length > 1)
                        {
                            // splitToFit returns a single element for a one-character label, so
                            // then nothing remains to re-add.
                            item.setLabel(s[1]);
                            item.text = MathUtils.measureString(this.canvas, this.preciseMeasure, item.getLabel(), item
                                    .getFormat());

                            // Adjust the line span 1st.
                            if (lineSpan < item.text.getHeight()){
                                lineSpan = item.text.getHeight();
                            }

                            // Wrap if the remaining text does not fit.
                            if (item.text.getWidth() > availWidth) {
                                // Adjust the next drawing position.
                                pt.setX(this.bounds.getX());
                                pt.setY(pt.getY() + (lineSpan == -Float.MAX_VALUE ? this.lineHeight : lineSpan));
                            }

                            // Create item bounds.
                            item.margins.setLocation(pt);

                            // The remainder goes right after the head, so the next iteration
                            // places it and splits it again if needed. A long word is spread over
                            // as many lines as it takes.
                            items.add(i + 1, item);
                        }

                        // Line span to zero.
                        lineSpan = -Float.MAX_VALUE;
                    }
                }
            }
        }
    }

    private boolean startsWithCjk(String s)
    {
        // An empty string gives false. The range check is exclusive at both ends, so 0x4E00 and
        // 0x9FA5 themselves also give false.
        if ("".equals(s) || StringHelper.areEqual(s, ""))
        {
            return false;
        }
        else if (s.charAt(0) > 0x4E00 && s.charAt(0) < 0x9FA5)
        {
            return true;
        }
        return false;
    }


    /**
     * Used only for bottom-left text with autoshrink on. It finds the widest line and shifts every
     * non-break item by half the spare width, so the block is centered while its lines stay
     * left-aligned to each other. Example: bounds width 200 and widest line 120 give an offset of
     * 40. A line wider than the bounds gives a negative offset.
     */
    private void centerBlock(ArrayList items, boolean centered) {
        int currLine = 0;
        int leftOffsetsCount = 0;
        float maxLineWidth = 0f;

        // Variable to save line top bound.
        float lineTop = Float.MAX_VALUE;

        // Variable to save line length (width).
        float lineLength = 0f;

        // Determine maximum line length.
        for (int i = items.size() - 1; i > -1; i--)
        {
            // The scan runs backwards, so a line starts when an item's Y is smaller than the last
            // one seen. Separators at the end of a line are met first and do not add to its width.
            SeriesLabel item = (SeriesLabel)items.get(i);

            // If there is a newline mark - continue to find first non-empty line
            // and skip first empty.
            if (item.mode == 0 || (lineLength == 0 && item
                    .mode == 1)){
                continue;
            }

            // If the next item is shifted to next line by vertical coords,
            // check if maxLineWidth should be updated.
            if (item.margins.getY() < lineTop){
                // Store the maximum line width.
                if (lineLength > maxLineWidth){
                    maxLineWidth = lineLength;
                }

                // Reset length.
                lineLength = 0f;

                // For a separator only update lineTop and proceed
                // to find next word or separator in the same line.
                if (item.mode == 1){
                    lineTop = item.margins.getY();
                    continue;
                }
            }
            // Increment line length.
            lineLength += item.margins.getSize().getWidth();

            // Store the item vertical position.
            lineTop = item.margins.getY();
        }

        // Store the maximum line width.
        if (lineLength > maxLineWidth) {
            maxLineWidth = lineLength;
        }

        // Determine the left offset for this line.
        float lineOffset = (float) ((this.bounds.getWidth() - maxLineWidth) / 2.0);

        // Place items that are located on the line
        // that length is equal to maximum line length.
        for (int i = 0; i < items.size(); i++)
        {
            SeriesLabel item = (SeriesLabel)items.get(i);

            if (item.mode != 0){
                // Adjust the item by offset.
                item.margins.setX(item.margins.getX() + lineOffset);
            }
        }
    }

    // Aligns runs.
    private void alignRuns(ArrayList items, boolean center) {
        // Each line is shifted by its spare width, or by half of it when center is true. Example:
        // width 200 and line length 150 give 50, or 25 centered. Lines are found by a word's or
        // separator's Y growing. Break items do not start lines but are shifted with the line they
        // sit in.
        int lineFirstItemIndex = 0;

        // Save current line top in this variable.
        float lineTop = Float.MAX_VALUE;

        // Calculate offset and Add to items positions.
        float lineLength = 0.0f;

        // Go through runs to remove extra white spaces.
        for (int i = 0; i < items.size(); i++)
        {
            SeriesLabel item = (SeriesLabel)items.get(i);

            if (item.mode != 0){
                // There is a next line. Get length of last word,
                // update the offset and clear length
                if (item.margins.getY() > lineTop){
                    // Get the last character index of the previous line.
                    for (int k = i - 1; k > lineFirstItemIndex; k--){
                        // Just exit loop if the run is a word.
                        SeriesLabel prevItem = (SeriesLabel)items.get(k);
                        // Trailing separators of the finished line are taken off its length so
                        // they do not count for alignment. The scan stops at the line's last word
                        // and never looks at its first item.
                        if (prevItem.mode == 2){
                            break;
                        }

                        // Remove the white spaces length.
                        if (prevItem.mode == 1){
                            lineLength -= prevItem.text.getWidth();
                        }
                    }

                    float offset = 0.0f;
                    if (center) {

                        offset = (float) ((this.bounds.getWidth() - lineLength) / 2.0);
                    } else {

                        offset = (this.bounds.getWidth() - lineLength);
                    }

                    // Adjust the line items Left.
                    for (int k = lineFirstItemIndex; k < i; k++)
                    {
                        SeriesLabel item2 = (SeriesLabel)items.get(k);
                        item2.margins.setX(item2.margins.getX() + offset);
                    }

                    // Clear the length.
                    lineLength = 0.0f;
                    lineFirstItemIndex = i;
                }

                // Make current item the latest.
                lineLength += item.text.getWidth();

                // Reset the top.
                lineTop = item.margins.getY();
            }
        }
        // Check the white spaces for the last line.
        for (int i = items.size() - 1; i > lineFirstItemIndex; i--)
        {
            // The loop above never closes the last line, so it is trimmed and shifted here the
            // same way.
            SeriesLabel index = (SeriesLabel)items.get(i);
            if (index.mode == 2){
                break;
            }

            // Remove the white spaces length.
            if (index.mode == 1) {
                lineLength -= index.text.getWidth();
            }
        }

        float offset1 = 0.0f;
        if (center) {
            offset1 = (float) ((this.bounds.getWidth() - lineLength) / 2.0);
        } else {
            offset1 = (float) ((this.bounds.getWidth() - lineLength));
        }

        // Adjust the last line items.
        for (int k = lineFirstItemIndex; k < items.size(); k++)
        {
            SeriesLabel item2 = (SeriesLabel)items.get(k);

            item2.margins.setX(item2.margins.getX() + offset1);
        }
    }

    // Adjusts line's base line.
    private void adjustBaselines(ArrayList items) {
        int lineBeginIndex = 0;

        // Tolerance added to the item height.
        float descender = 1f;

        // Save current line top in this variable.
        float lineTop = Float.MAX_VALUE;

        // Minimum item height on the line.
        float minYPos = Float.MAX_VALUE;

        // Maximum item height on the line.
        float maxYPos = -Float.MAX_VALUE;

        // The tallest word on the current line.
        SeriesLabel prevItem = null;

        // Go through the words line by line.
        for (int i = 0; i < items.size(); i++)
        {
            SeriesLabel item = (SeriesLabel)items.get(i);

            if (item.mode == 2){


                // A new line starts when a word's Y is greater than the previous word's. prevItem
                // holds the tallest word seen so far. The first word of each line always replaces
                // it, because maxYPos restarts at -Float.MAX_VALUE.
                if (item.margins.getY() > lineTop){
                    // Check if the offset was changed by last run.
                    if (minYPos != maxYPos) {
                        // Get metrics for the tallest font of the line.

                        Border2 prev = prevItem.getFormat();
                        float fontAscentF = (measureScale(prev) * prev.getFontFamily().getCellAscent(prev.getStyle()) /
                                prev.getFontFamily().getEmHeight(prev.getStyle()));
                        float awtDescentF = (measureScale(prev) * prev.getFontFamily().getCellDescent(prev.getStyle()) /
                                prev.getFontFamily().getEmHeight(prev.getStyle()));
                        float fontLineHeightFactorF = (measureScale(prev) * prev.getFontFamily().getLineSpacing(prev.getStyle()) /
                                prev.getFontFamily().getEmHeight(prev.getStyle()));

                        float lineHeightAddF = fontLineHeightFactorF - fontAscentF - awtDescentF;
                        for (int k = lineBeginIndex; k < i; k++)
                        {
                            SeriesLabel currItem = (SeriesLabel)items.get(k);

                            // Only words more than 1 unit (descender) shorter than the line's
                            // tallest word are shifted. Words within that tolerance keep their Y.
                            if (currItem.mode == 2 && currItem.margins.getHeight() + descender < maxYPos)
                            {
                                Border2 format = currItem.getFormat();
                                float compensationScale = measureScale(format);
                                float currAwtDescentF = (compensationScale * format.getFontFamily().getCellDescent(
                                        format.getStyle()) / format.getFontFamily().getEmHeight(format.getStyle()));
                                float currFontAscentF = (compensationScale * format.getFontFamily().getCellAscent(
                                        format.getStyle()) / format.getFontFamily().getEmHeight(format.getStyle()));
                                float currFontLineHeightFactorF = (compensationScale * format.getFontFamily().getLineSpacing(
                                        format.getStyle()) / format.getFontFamily().getEmHeight(format.getStyle()));

                                float currLineHeightAddF = currFontLineHeightFactorF - currFontAscentF - currAwtDescentF;
                                // Moves a shorter word down so its ascent lines up with the
                                // tallest word's ascent, less the tallest font's extra line gap.
                                // Example, one family with emHeight 2000, ascent 1600, descent 400
                                // and line spacing 2200: a 20-unit em gives ascent 16 and gap 22 -
                                // 16 - 4 = 2. A 10-unit em gives ascent 8, so the shift is (16 - 8
                                // - 2) * scaleY = 6 * scaleY.
                                currItem.margins.setY(currItem.margins.getY() + (fontAscentF - currFontAscentF - lineHeightAddF) * this.scaleY);
                            }
                        }

                    }
                    lineBeginIndex = i;
                    // Clear the min/max pos 1st.
                    minYPos = Float.MAX_VALUE;
                    maxYPos = -Float.MAX_VALUE;
                }

                // Make current item the latest.
                lineTop = item.margins.getY();

                // Track the min and max item heights.
                if (item.text.getHeight() < minYPos)
                    minYPos = item.text.getHeight();

                if (item.text.getHeight() > maxYPos)
                {
                    maxYPos = item.text.getHeight();
                    prevItem = item;
                }
            }
        }

        // Adjust the last line.
        if ((minYPos != maxYPos) && (minYPos != Float.MAX_VALUE) && (maxYPos != -Float.MAX_VALUE) && (prevItem != null))
        {

            // Get metrics for the tallest font of the line.
            Border2 prev = prevItem.getFormat();

            float compensationScale = measureScale(prev);
            float fontAscentF = (compensationScale * prev.getFontFamily().getCellAscent(prev.getStyle()) / prev.getFontFamily().getEmHeight(prev.getStyle()));
            float awtDescentF = (compensationScale * prev.getFontFamily().getCellDescent(prev.getStyle()) / prev.getFontFamily().getEmHeight(prev.getStyle()));
            float fontLineHeightFactorF = (compensationScale * prev.getFontFamily().getLineSpacing(prev.getStyle()) / prev.getFontFamily().getEmHeight(prev.getStyle()));

            float lineHeightAddF = fontLineHeightFactorF - fontAscentF - awtDescentF;

            // The loop above never closes the last line, so it is adjusted here with the same
            // rule.
            for (int i = lineBeginIndex; i < items.size(); i++){
                SeriesLabel item = (SeriesLabel)items.get(i);

                if (item.mode == 2 && item.margins.getHeight() + descender < maxYPos){

                    Border2 format = item.getFormat();
                    float compensationScale2 = measureScale(format);
                    float currAwtDescentF = (compensationScale2 * format.getFontFamily().getCellDescent(format.getStyle()) / format.getFontFamily().getEmHeight(format.getStyle()));
                    float currFontAscentF = (compensationScale2 * format.getFontFamily().getCellAscent(format.getStyle()) / format.getFontFamily().getEmHeight(format.getStyle()));
                    float currFontLineHeightFactorF = (compensationScale2 * format.getFontFamily().getLineSpacing(format.getStyle()) / format.getFontFamily().getEmHeight(format.getStyle()));

                    float currLineHeightAddF = currFontLineHeightFactorF - currFontAscentF - currAwtDescentF;
                    item.margins.setY(item.margins.getY() + (fontAscentF - currFontAscentF - lineHeightAddF) * this.scaleY);
                }
            }

        }
    }

    // Aligns the lines.
    private void alignLines(ArrayList items, boolean center) {

        // Save current line top in this variable.
        float lineTop = -Float.MAX_VALUE;

        // Maximum height of the line.
        float lineHeight = -Float.MAX_VALUE;

        // Total height of the lines.
        float topOffset = 0.0f;

        // Index of the last item to process.
        int endLineIndex = items.size() - 1;

        // The first line index.
        int startLineIndex = 0;

        // Get the last line.
        if (center){
            // When centering, the sum starts at the last word, so trailing breaks and separators
            // add no height.
            for (int i = items.size() - 1; i > startLineIndex; i--){
                SeriesLabel item = (SeriesLabel)items.get(i);
                if (item.mode == 2){
                    endLineIndex = i;
                    break;
                }
            }
        }

        // Line heights are summed bottom-up, and every word is moved down by the spare height, or
        // by half of it when center is true. Separators and breaks keep their Y.
        for (int i = endLineIndex; i >= startLineIndex; i--){
            SeriesLabel item = (SeriesLabel)items.get(i);

            if (item.mode == 0){

                // if it is not last line in next item.
                if (i < items.size() - 1){
                    // A break that is the last item adds nothing. A break after a line with no
                    // words adds the default lineHeight.
                    topOffset += (lineHeight == -Float.MAX_VALUE) ? this.lineHeight : lineHeight;

                }
                lineHeight = -Float.MAX_VALUE;
                lineTop = -Float.MAX_VALUE;

            }
            else if (item.mode == 2){


                // Going backwards, a smaller Y means the line below is done, so its tallest height
                // is added.
                if (item.margins.getY() < lineTop){
                    // Adjust items of a line.
                    topOffset += lineHeight;

                    // Clear line height.
                    lineHeight = -Float.MAX_VALUE;
                }
                lineTop = item.margins.getY();

                // Update the line height.
                if (item.text.getHeight() > lineHeight)
                    lineHeight = item.text.getHeight();
            }
            else if (item.mode == 1){

            }
        }

        // Adds the top line's height, or lineHeight if that line holds no word.
        if (lineHeight == -Float.MAX_VALUE)
        {
            topOffset += this.lineHeight;
        }
        else
        {
            topOffset += lineHeight;
        }

        // Example: bounds height 100 and lines 60 tall give 40 for the bottom, or 20 centered.
        float topPos = 0.0f;
        if (center)
            topPos = (float) ((this.bounds.getHeight() - topOffset) / 2.0);
        else
            topPos = (float) ((this.bounds.getHeight() - topOffset));

        // Adjust line items.

        for (int i = items.size() - 1; i >= 0; i--){
            SeriesLabel item = (SeriesLabel)items.get(i);
            if (item.mode == 2){
                item.margins.setY(item.margins.getY() + topPos);
            }
        }
    }

    /**
     * The font's em size passed through ceilToInt. Multiplying font design units by this value and
     * dividing by getEmHeight gives ascent, descent and line spacing in the same units as the em
     * size.
     */
    private float measureScale(Border2 f) {

        return ShapeRenderer5.ceilToInt(canvas.getGraphics().getEmSize(f));

    }
}
