/*
 * Keeps text on a page at its recorded widths and positions after the page content has changed.
 * While text is placed, addSegment records each element as an old segment with its start x,
 * baseline, width and font, keyed by page number. alignPage later re-reads the page's text as new
 * segments and groups old and new segments into rows whose baselines lie within a tolerance. It
 * pairs each old row with the first matching new row and, for rows with equal counts, stretches or
 * squeezes each new element to its recorded width inside one edit session. finish turns alignPage
 * into a no-op.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.CoordinateOrigin;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;
import com.belvovio.editor.internal.c.a.pd.internal.objects.FontSource;
import com.belvovio.editor.internal.pdf.text.ContentElement;

import java.util.Comparator;

class TextSegmentAligner implements TextAlignmentListener {
    private com.belvovio.editor.internal.c.a.pd.internal.processing.PageProcessingContext context;
    /**
     * Old segments per page number, in the order addSegment received them; a page's list is
     * created on its first segment.
     */
    private final Dictionary2<Integer, List2<Segment>> segmentsByPage = new Dictionary2<>();
    /**
     * Baseline distance within which two segments count as the same row, used both for grouping
     * and for matching old rows to new rows; it is static, so every instance shares it.
     */
    private static double tolerance = 0.5;
    /**
     * Fonts of recorded segments by object id, so an old segment's resourceId can be turned back
     * into the font it was recorded with.
     */
    private Dictionary2<Integer, FontObject> resourceById = new Dictionary2<>();
    private boolean finished = false;

    public TextSegmentAligner(com.belvovio.editor.internal.c.a.pd.internal.processing.PageProcessingContext context) {
        this.context = context;
    }

    /**
     * Records the element as an old segment. The fontName slot receives the element's text and the
     * fontSize slot its measured space width. The width comes from getLineHeight, which returns
     * the element's width.
     */
    @Override
    public void addSegment(Page page, ContentElement item) {
        Segment segment = new Segment(getStartX(item), getBaseY(item), getLineHeight(item),
            item.getContent().getText(), measureSpaceWidth(item), item.getTextState(),
            item.getTextState().getFont().getObjectId());
        // Registering the font here is what lets later width lookups by resourceId find it.
        registerResource(item.getTextState().getFont());
        if (!segmentsByPage.containsKey(page.getNumber())) {
            segmentsByPage.addItem(page.getNumber(), new List2<>());
        }
        segmentsByPage.get_Item(page.getNumber()).addItem(segment);
    }

    @Override
    public void alignPage(Page page) {
        if (finished) {
            return;
        }

        // A page that never received addSegment has nothing to align against and is left
        // untouched.
        List2<Segment> oldSegments = getSegmentsForPage(page.getNumber());
        if (oldSegments == null) {
            return;
        }

        // A fresh TextBlock over the page's current resources and contents yields the text as it
        // now stands, which becomes the new segments.
        com.belvovio.editor.internal.c.a.pd.internal.text.TextBlock textBlock =
            new com.belvovio.editor.internal.c.a.pd.internal.text.TextBlock(page, page.getResources(),
                page.getContents());

        List2<Segment> newSegments = extractSegments(textBlock);

        // Both sides are grouped by baseline and each group is sorted by x, so rows are matched by
        // baseline and elements within a row by index.
        Dictionary2<Double, List2<Segment>> oldCollection = collectSegments(oldSegments);
        Dictionary2<Double, List2<Segment>> newCollection = collectSegments(newSegments);
        try {
            // All changes are made in one edit session; the finally block closes it even if
            // alignment throws.
            textBlock.getEditor().beginEdit();

            for (Object o : oldCollection.getKeys()) {
                double oldKey = TypeHelper.unbox(o, double.class);
                double newKey = 0;
                // Takes the first new baseline within tolerance of the old one: with old key 700.0
                // and new keys 688.0 and 700.3, 700.3 is chosen.
                for (Object o0 : newCollection.getKeys()) {
                    double key = TypeHelper.unbox(o0, double.class);
                    if (FloatEquality.areEqual(oldKey, key, tolerance)) {
                        newKey = key;
                        break;
                    }
                }

                // newKey stays 0 when no new baseline matched, so a zero key is read as no match
                // and the row is skipped.
                if (!FloatEquality.areEqual(newKey, 0)) {
                    alignAll(oldCollection.get_Item(oldKey), newCollection.get_Item(newKey));
                }
            }
        } finally {
            textBlock.getEditor().endEdit();
        }
    }

    @Override
    public void finish() {
        finished = true;
    }

    /**
     * Requires at least two segments on each side and equal counts. It first moves the first new
     * segment onto the first old start if its text widths in the old and new fonts differ. It then
     * walks left to right, fixing each gap by moving the right-hand segment of the pair.
     */
    private void alignSegments(List2<Segment> oldSegments, List2<Segment> newSegments) {
        if (!canAlign(oldSegments, newSegments)) {
            return;
        }

        adjustSegmentPair(oldSegments.get_Item(0), newSegments.get_Item(0),
            TextDirection.LEFT_TO_RIGHT);
        for (int i = 1; i < oldSegments.size(); i++) {
            spaceSegments(oldSegments.get_Item(i - 1), oldSegments.get_Item(i),
                newSegments.get_Item(i - 1),
                newSegments.get_Item(i), TextDirection.RIGHT_TO_LEFT);
        }
    }

    /**
     * Mirror of alignSegments. It anchors the last new segment so its right edge meets the old
     * right edge, then walks right to left, fixing each gap by moving the left-hand segment of the
     * pair.
     */
    private void alignSegmentsReverse(List2<Segment> oldSegments, List2<Segment> newSegments) {
        if (!canAlign(oldSegments, newSegments)) {
            return;
        }

        adjustSegmentPair(oldSegments.get_Item(oldSegments.size() - 1),
            newSegments.get_Item(newSegments.size() - 1), TextDirection.RIGHT_TO_LEFT);
        for (int i = oldSegments.size() - 1; i > 0; i--) {
            Segment firstOldSegment = oldSegments.get_Item(i);
            Segment secondOldSegment = oldSegments.get_Item(i - 1);

            Segment firstNewSegment = newSegments.get_Item(i);
            Segment secondNewSegment = newSegments.get_Item(i - 1);
            spaceSegments(secondOldSegment, firstOldSegment, secondNewSegment, firstNewSegment,
                TextDirection.LEFT_TO_RIGHT);
        }
    }

    /**
     * Measures the new segment's text in both the recorded font and its current font, and moves
     * the segment only when the two differ by more than 2 units. Right-to-left keeps the right
     * edge: old position 100, old width 50 and new width 45 give a new x of 105. Left-to-right
     * puts the new start on the old start unless they already match.
     */
    private void adjustSegmentPair(Segment oldSegment, Segment newSegment, byte direction) {
        double oldSegmentWidth = resourceById.get_Item(oldSegment.resourceId)
            .getStringWidth(newSegment.item.getContent().getText(), newSegment.item.getTextState().getFontSize());
        double newSegmentWidth = newSegment.item.getTextState().getFont()
            .getStringWidth(newSegment.item.getContent().getText(), newSegment.item.getTextState().getFontSize());
        if (MathHelper.abs(oldSegmentWidth - newSegmentWidth) > 2) {
            if (direction == TextDirection.RIGHT_TO_LEFT) {
                setSegmentX(newSegment, (float)(oldSegment.position + oldSegment.width
                    - newSegmentWidth));
            } else {
                if (!FloatEquality.areEqual(getStartX(newSegment.item), oldSegment.position)) {
                    setSegmentX(newSegment, (float)oldSegment.position);
                }
            }
        }
    }

    private void linkSegments(Segment first, Segment second, Segment first1, Segment second1) {
    }

    /**
     * Rows whose segment counts differ are left alone, since elements are paired purely by index
     * after sorting.
     */
    private void alignAll(List2<Segment> oldSegments, List2<Segment> newSegments) {
        if (oldSegments.size() != newSegments.size()) {
            return;
        }

        for (int i = 0; i < oldSegments.size(); i++) {
            alignSegment(oldSegments.get_Item(i), newSegments.get_Item(i));
        }
    }

    /**
     * Compares the recorded width with the element's current width. A wider old segment widens the
     * element through character spacing; a narrower one shrinks it through horizontal scaling.
     */
    private void alignSegment(Segment firstOldSegment, Segment firstNewSegment) {
        double oldWidth = firstOldSegment.width;
        double newWidth = getLineHeight(firstNewSegment.item);
        if (FloatEquality.areEqual(oldWidth, newWidth)) {
            return;
        }

        if (oldWidth > newWidth) {
            applyOffset(firstNewSegment.item, oldWidth);
        } else {
            applyScale(firstNewSegment.item, oldWidth);
        }
    }

    /**
     * The missing width is spread over the element's characters and converted to text space by
     * convertWidth.
     */
    private void applyOffset(ContentElement item, double oldWidth) {
        item.setCharacterSpacing(convertWidth(item, oldWidth - getLineHeight(item)));
    }

    /**
     * Scaling is a percentage: old width 90 and current width 100 give 90.
     */
    private void applyScale(ContentElement item, double oldWidth) {
        item.setHorizontalScaling((float)(oldWidth / getLineHeight(item) * 100));
    }

    /**
     * Gaps run from each first segment's end to the second segment's start, and adjust is how much
     * wider the new gap is. With old end 150 and old next start 160, the old gap is 10; with new
     * end 148 and new next start 165, the new gap is 17 and adjust is 7. Left-to-right moves the
     * first new segment right by 7; right-to-left puts the second at 158. Differences of 1 unit or
     * less are ignored.
     */
    private void spaceSegments(
        Segment firstOldSegment, Segment secondOldSegment, Segment firstNewSegment,
        Segment secondNewSegment, byte direction) {
        double oldEndX = firstOldSegment.position + firstOldSegment.width;
        double oldDistance = secondOldSegment.position;
        double newEndX = getStartX(firstNewSegment.item) + getLineHeight(firstNewSegment.item);
        double newDistance = getStartX(secondNewSegment.item);
        double oldDelta = oldDistance - oldEndX;
        double newDelta = newDistance - newEndX;
        double adjust = newDelta - oldDelta;
        if (MathHelper.abs(adjust) > 1) {
            if (direction == TextDirection.LEFT_TO_RIGHT) {
                setSegmentX(firstNewSegment, (float)(getStartX(firstNewSegment.item) + adjust));
            } else {
                setSegmentX(secondNewSegment, (float)(newEndX + oldDelta));
            }
        }
    }

    private boolean canAlign(List2<Segment> oldSegments, List2<Segment> newSegments) {
        return oldSegments.size() == newSegments.size() && oldSegments.size() >= 2;
    }

    /**
     * Splits at half of the page width minus its left margin, judged by the first segment's
     * position: width 600 and left margin 50 give 275. An empty list counts as LEFT.
     */
    private byte getPageSide(List2<Segment> segments, Page page) {
        if (segments.size() == 0) {
            return Side.LEFT;
        }
        double width = page.getPageInfo().getWidth();
        double left = page.getPageInfo().getMargin().getLeft();
        double boundary = (width - left) / 2;
        return segments.get_Item(0).position < boundary ? Side.LEFT : Side.RIGHT;
    }

    /**
     * A row is keyed by the baseline of the segment that opened it, and a later segment joins the
     * first existing key within tolerance. Baselines 700.0, 700.3 and 688.0 thus form two rows
     * keyed 700.0 and 688.0, with -1 marking no match. The sort mode comes from the first
     * segment's type; callers pass lists of a single type.
     */
    private Dictionary2<Double, List2<Segment>> collectSegments(List2<Segment> segments) {
        Dictionary2<Double, List2<Segment>> collection = new Dictionary2<>();
        // Returning early keeps the comparator setup from reading item 0 of an empty list.
        if (segments.size() == 0) {
            return collection;
        }

        for (Segment segment : segments) {
            double segmentPosition = -1;
            double segmentStartX = getSegmentPosition(segment);
            for (Object o : collection.getKeys()) {
                double key = TypeHelper.unbox(o, double.class);
                if (FloatEquality.areEqual(key, segmentStartX, tolerance)) {
                    segmentPosition = key;
                    break;
                }
            }

            if (FloatEquality.areEqual(segmentPosition, -1)) {
                collection.addItem(segmentStartX, new List2<>());
                segmentPosition = segmentStartX;
            }

            collection.get_Item(segmentPosition).addItem(segment);
        }

        SegmentComparator comparator = new SegmentComparator(this, segments.get_Item(0).type);
        for (Object icsIt : collection.getKeys()) {
            double key = TypeHelper.unbox(icsIt, double.class);
            collection.get_Item(key).sort(comparator);
        }

        return collection;
    }

    /**
     * Every element of every paragraph becomes a new segment, in paragraph order; fontSize again
     * holds the element's space width.
     */
    private List2<Segment> extractSegments(com.belvovio.editor.internal.c.a.pd.internal.text.TextBlock tb) {
        List2<Segment> segments = new List2<>();
        for (com.belvovio.editor.internal.c.a.pd.internal.text.TextParagraph paragraph : tb
            .getParagraphs(Strings.EMPTY, false)) {
            for (int j = 0; j < paragraph.getElements().length; j++) {
                segments.addItem(new Segment(paragraph.getElements()[j],
                    measureSpaceWidth(paragraph.getElements()[j])));
            }
        }

        return segments;
    }

    private List2<Segment> getSegmentsForPage(int pageNum) {
        if (!segmentsByPage.containsKey(pageNum)) {
            return null;
        }

        return segmentsByPage.get_Item(pageNum);
    }

    private double getStartX(ContentElement item) {
        return item.getX(0);
    }

    private double getBaseY(ContentElement item) {
        return item.getY(0, CoordinateOrigin.BaseLine);
    }

    private double getLineHeight(ContentElement item) {
        return item.getWidth();
    }

    /**
     * Old segments use the baseline stored at recording time and new ones read the element's
     * current baseline, so both group on the same measure.
     */
    private double getSegmentPosition(Segment segment) {
        return segment.type == Segment.SegmentType.OLD
            ? segment.baseline
            : getBaseY(segment.item);
    }

    /**
     * findFontSource fills the one-element array, used as an out parameter, with the source for a
     * space; the method returns that glyph's width at the element's font size.
     */
    private double measureSpaceWidth(ContentElement item) {
        FontSource[] line = {null};
        item.getTextState().getFont().findFontSource(
            new com.belvovio.editor.internal.c.a.pd.internal.unicode.UnicodeString(" "), line);
        FontSource source = line[0];
        return item.getTextState().getFont().getGlyphWidth(source, item.getTextState().getFontSize());
    }

    /**
     * Only x changes; the element keeps its current baseline.
     */
    private void setSegmentX(Segment item, float x) {
        item.item.setPosition(x, (float)getBaseY(item.item), CoordinateOrigin.BaseLine);
    }

    /**
     * Spreads the width over the characters, then divides by font size times scale to get a
     * per-character spacing added to the current one. For example, 10 extra units over 5
     * characters at size 10 and scale 1 add 0.2.
     */
    private double convertWidth(ContentElement item, double width) {
        double value = width / item.getContent().getCharacters().length();
        double ts = item.getTextState().getSize().getValue() * item.getTextState().getScale().getValue();
        value = value / ts;
        return item.getTextState().getCharacterSpacing() + value;
    }

    /**
     * True when either word spacing or character spacing is not zero.
     */
    private boolean hasOffset(com.belvovio.editor.internal.c.a.pd.internal.text.TextState ts) {
        return !FloatEquality.areEqual(ts.getWordSpacing(), 0) ||
            !FloatEquality.areEqual(ts.getCharacterSpacing(), 0);
    }

    /**
     * The first font seen for an object id is kept; later ones with the same id are ignored.
     */
    private void registerResource(FontObject font) {
        if (!resourceById.containsKey(font.getObjectId())) {
            resourceById.addItem(font.getObjectId(), font);
        }
    }

    /**
     * Returns a string width rather than an x coordinate. For old segments it measures the
     * recorded text in the registered font at the recorded font size; for new ones, the element's
     * text in its current font.
     */
    private double getSegmentEnd(Segment segment) {
        if (segment.type == Segment.SegmentType.OLD) {
            return resourceById.get_Item(segment.resourceId)
                .getStringWidth(segment.fontName, segment.textState
                    .getFontSize());
        }

        return segment.item.getTextState().getFont().getStringWidth(segment.item.getContent().getText(),
            segment.item.getTextState().getFontSize());
    }

    /**
     * Tells adjustSegmentPair and spaceSegments which edge to keep and which segment to move.
     */
    private static final class TextDirection extends EnumBase {
        public static final byte LEFT_TO_RIGHT = 0x00;
        public static final byte RIGHT_TO_LEFT = 0x01;

        static {
            register(new EnumRegistration(TextDirection.class, Byte.class) {
                {
                    addConstant("LeftToRight", (long)0x00);
                    addConstant("RightToLeft", (long)0x01);
                }
            });
        }
    }

    /**
     * Old segments carry copied geometry and font data; new segments wrap the live page element,
     * which is what gets moved or rescaled.
     */
    private static final class Segment {
        public Segment(double position, double baseline, double width, String fontName,
                       double fontSize,
                       com.belvovio.editor.internal.c.a.pd.internal.text.TextState textState, int resourceId) {
            this.position = position;
            this.baseline = baseline;
            this.width = width;
            this.fontName = fontName;
            this.fontSize = fontSize;
            this.textState = textState;
            this.resourceId = resourceId;
            type = SegmentType.OLD;
        }

        public Segment(ContentElement item) {
            this.item = item;
            this.type = SegmentType.NEW;
        }

        public Segment(ContentElement item, double fontSize) {
            this.item = item;
            this.type = SegmentType.NEW;
            this.fontSize = fontSize;
        }

        double position;
        double baseline;
        double width;
        String fontName;
        double fontSize;
        int resourceId;
        com.belvovio.editor.internal.c.a.pd.internal.text.TextState textState;
        ContentElement item;

        /**
         * Decides which fields are filled: OLD uses position, baseline, width and the font data,
         * while NEW uses item.
         */
        public byte type;


        public static final class SegmentType extends EnumBase {
            public static final byte OLD = 0x00;
            public static final byte NEW = 0x01;

            static {
                register(new EnumRegistration(SegmentType.class, Byte.class) {
                    {
                        addConstant("OldSegment", (long)0x00);
                        addConstant("NewSegment", (long)0x01);
                    }
                });
            }

            private SegmentType() {
            }
        }
    }

    /**
     * Orders segments by x through VersionParser.compare, using the recorded position in OLD mode
     * and the element's current start in NEW mode.
     */
    private static class SegmentComparator implements Comparator {
        private final byte mode;
        private final TextSegmentAligner aligner;

        public SegmentComparator(TextSegmentAligner taskManager, byte mode) {
            aligner = taskManager;
            this.mode = mode;
        }

        public int compareSegments(Segment firstSegment, Segment secondSegment) {
            return mode == TextSegmentAligner.Segment.SegmentType.OLD
                ? VersionParser.compare(
                firstSegment.position, secondSegment.position)
                : VersionParser.compare(
                    aligner.getStartX(firstSegment.item),
                    aligner.getStartX(secondSegment.item));
        }

        public int compare(Object firstObject, Object secondObject) {
            return compareSegments((Segment)firstObject, (Segment)secondObject);
        }
    }

    /**
     * Result type of getPageSide.
     */
    private static final class Side extends EnumBase {
        public static final byte LEFT = 0x00;
        public static final byte RIGHT = 0x01;

        static {
            register(new EnumRegistration(Side.class, Byte.class) {
                {
                    addConstant("Left", (long)0x00);
                    addConstant("Right", (long)0x01);
                }
            });
        }

    }
}
