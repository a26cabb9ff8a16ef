/*
 * Lays out a paragraph of styled text inside a rectangle and keeps the result as positioned
 * segments. The appendLine overloads store source lines in fragments, splitting them at line
 * breaks or by font coverage and recording a line-end marker and a spacing value for each. Each
 * append then requests a layout, which rebuilds formattedFragments from scratch and, when clipping
 * is on, moves lines below the content height into overflowFragments. performLayout picks
 * layoutUnwrapped (one line per fragment) or layoutWrapped (character-by-character wrapping with
 * hyphenation); these call finishLine and the position* methods to set absolute segment positions,
 * and alignTextRectangle plus shiftSegments then apply vertical alignment. Between beginEdit and
 * endEdit layout requests are only counted, and the getters for formatted fragments and the text
 * rectangle flush them. Once a render context is attached, refreshGraphics redraws the
 * backgrounds, either for the whole paragraph or per line.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.ScriptDetector;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.SpanSets;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents text paragraph.
 */
public final class TextParagraph {

    /**
     * Laid-out output: one clone per placed source fragment, holding the segments of all its
     * wrapped lines at absolute positions; cleared and refilled on every layout pass. The
     * collections here are read with indices starting at 1.
     */
    private TextFragmentCollection formattedFragments;
    /**
     * Lines that fell below the content height while clipToHeight was on; emptied by
     * clearFragments at the start of each layout pass.
     */
    private TextFragmentCollection overflowFragments;
    /**
     * Source lines as appended; layout reads them to build the other two collections, and only the
     * appendLine paths and removeFragment change them.
     */
    private TextFragmentCollection fragments;
    /**
     * Wrap mode 0 selects layoutUnwrapped and any other value layoutWrapped, with 2 also breaking
     * at whitespace; line spacing 0 makes line height come from font size instead of text height.
     */
    private TextFormattingOptions formattingOptions;
    /**
     * Only read by applyRotation when drawing per-line backgrounds; setMatrix stores it without a
     * relayout.
     */
    private Matrix matrix = null;
    private Position position;
    private Rectangle rectangle;
    /**
     * Region the laid-out text occupies after alignment, clamped inside the content rectangle;
     * rebuilt by alignTextRectangle on every layout pass.
     */
    private Rectangle textRectangle;
    /**
     * Text rectangle widened by the margins; this field and the two content caches below are lazy
     * values that resetCaches drops at the start of every layout request.
     */
    private Rectangle outerRectangle;
    private Rectangle contentRectangle;
    private Position contentPosition;
    /**
     * Copy of the text rectangle used for the background color: taken before horizontal alignment
     * and clamping in compatibility mode, after them otherwise; null until the first layout pass.
     */
    private Rectangle bounds;
    /**
     * Area of the fragment graphics layer, from the text rectangle's left and bottom edges to the
     * paragraph rectangle's right edge; null until the first layout, which makes
     * drawFragmentGraphics return early.
     */
    private Rectangle backgroundRectangle;
    private RenderContext renderContext;
    /**
     * The spacing passed with fragment k (0-based) is stored under k and added to the height of
     * fragment k+1, not of fragment k; see getCumulativeSpacing for the read side.
     */
    private Dictionary2<Integer, Float> lineSpacings; // zero based index

    Dictionary2<Integer, Float> getLineSpacings()
    {
        return lineSpacings;
    }

    private void setLineSpacings(Dictionary2<Integer, Float> value)
    {
        lineSpacings = value;
    }

    /**
     * Lock taken only around the spacing writes in the append paths.
     */
    private final Object syncRoot = new Object();
    private MarginInfo margin;
    /**
     * The Bottom default moves the lines down by all of the free height through the negative
     * vertical offset computed in alignTextRectangle.
     */
    private VerticalAlignment verticalAlignment = VerticalAlignment.Bottom;
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.Left;
    private Color backgroundColor = Color.Empty;
    private double rotation;
    private boolean hasRenderContext;
    private int counter;
    private String hyphenSymbol = "-";
    /**
     * When true, both layouts stop placing lines once the accumulated height exceeds the content
     * height and route the rest to overflowFragments; setting it does not relayout by itself.
     */
    private boolean clipToHeight = false;
    /**
     * Set by beginEdit; while it holds, every layout request only increments pendingUpdates, and
     * endEdit or a flushing getter runs a single pass for all of them.
     */
    private boolean inEdit = false;
    private int pendingUpdates = 0;
    int layoutIndex = 0;
    /**
     * A value within 0.001 of zero is replaced from the formatting options at each layout pass, so
     * zero here cannot override a nonzero value in the options.
     */
    private float subsequentLinesIndent = 0; //extra indent for all paragraphs lines, except first line
    private float firstLineIndent = 0; //extra indent for first line of paragraph
    private boolean alignToBottom = false;
    private static final float zeroIndent = 0;
    /**
     * Compatibility mode adds SPACING_UNIT to x positions and line advances, subtracts 2 from the
     * measured height and captures bounds before horizontal alignment and clamping.
     */
    private boolean oldCodeCompatibilityMode = false;
    private int backgroundMode = TextBackgroundMode.WholeParagraph;
    /**
     * Keys run from 1 in line order; each append adds an end-of-line entry, and wrapping inserts
     * entries and shifts the later ones up (see addLineMarker).
     */
    private Dictionary2<Integer, String> lineEndMarkers = new Dictionary2<Integer, String>(); //line end markers keyed by line number
    private static final int CARRIAGE_RETURN_CODE = 13;
    /**
     * Fixed amount that compatibility mode adds to x positions, line advances and background
     * edges.
     */
    private static final int SPACING_UNIT = 2;
    private static final int MIN_SPLIT_GAP = 2;
    private static final int ONE_UNIT = 1;
    private static final int MAX_HYPHEN_RUN = 2;
    private static final int WRAP_RETRY_LIMIT = 2;
    private static final int SPLIT_SCAN_WINDOW = 2;
    private static final int TRAILING_SPACE_MIN = 2;

    /**
     * Scratch value copied into each segment built by the create and insert helpers; callers set
     * it and the style id right before creating a segment, so those calls must come in that order.
     */
    private String currentLanguage;
    String getCurrentLanguage() {
        return currentLanguage; 
    }

    private void setCurrentLanguage(String value)
    {
        currentLanguage = value;
    }
    private int currentStyleId;
    int getCurrentStyleId() {
        return currentStyleId; 
    }

    private void setCurrentStyleId(int value)
    {
        currentStyleId = value;
    }
    /**
     * Marker type for the word and space entries that positionJustified collects before it
     * rebuilds a line.
     */
    private interface LayoutItem
    {
    }

    /**
     * Background layer for WholeParagraph mode; segmentGraphicsList holds one layer per formatted
     * line for LogicalLine mode, indexed from 0, grown as lines appear and drained before each
     * redraw.
     */
    private SpanSets paragraphGraphics = new SpanSets();
    private GenericList<SpanSets> segmentGraphicsList = new GenericList<SpanSets>();

    /** 
     Updates text rectangle according to vertical and horizontal alignments.
     
     @param horizontalOffset The horizontal offset which can be applied due to horizontal alignment settings.
     @param verticalOffset The vertical offset which can be applied due to vertical alignment settings.
    */
    private void alignTextRectangle(double textHeight, double textWidth, double[] horizontalOffset, double[] verticalOffset)
    {
        // Both offsets start at 0 and horizontalOffset is never changed here, because the
        // position* methods already place each line horizontally; only the vertical offset is
        // handed back for shiftSegments.
        horizontalOffset[0] = 0;
        verticalOffset[0] = 0;
        // Starts from the content rectangle, which is the paragraph rectangle minus margins; y
        // grows upward, so LLY is the bottom edge.
        textRectangle = new Rectangle(getContentRectangle().getLLX(), getContentRectangle().getLLY()
                , getContentRectangle().getURX(), getContentRectangle().getURY());
        switch (verticalAlignment)
        {
            // Lines are laid out from the content top downward, so Top needs no offset: the box
            // keeps its top edge and raises its bottom by the free height.
            case Top:
                textRectangle = new Rectangle(textRectangle.getLLX(), textRectangle.getLLY() + (textRectangle.getHeight() - textHeight)
                        , textRectangle.getURX(), textRectangle.getURY());
                break;
            // yIndent is half the free height and the offset moves the lines down from the top by
            // that half. Example: content height 100 and text height 40 give yIndent 30 and offset
            // 30 - 60 = -30.
            case Center:
            {
                final double yIndent = (textRectangle.getURY() - textRectangle.getLLY() - textHeight) / 2;
                verticalOffset[0] = (yIndent - (textRectangle.getHeight() - textHeight));
                textRectangle = new Rectangle(textRectangle.getLLX(), textRectangle.getLLY() + yIndent
                        , textRectangle.getURX(), textRectangle.getLLY() + yIndent + textHeight);
                break;
            }
            // Moves the lines down by all of the free height: content 100 high and text 40 high
            // give an offset of -60, and the box covers the bottom 40 units.
            case Bottom:
            case None:
                verticalOffset[0] = (-(textRectangle.getURY() - textRectangle.getLLY() - textHeight));
                textRectangle = new Rectangle(textRectangle.getLLX(), textRectangle.getLLY()
                        , textRectangle.getURX(), textRectangle.getLLY() + (textHeight));
                break;
            default:
                break;
        }

        if (oldCodeCompatibilityMode)
        {
            bounds = new Rectangle(textRectangle.getLLX(), textRectangle.getLLY(), textRectangle.getURX(), textRectangle.getURY());
        }

        switch (horizontalAlignment)
        {
            // Right keeps the right edge and moves the left edge in by the free width, e.g. width
            // 200 and text 150 give xIndent 50; segment x positions were already set during
            // layout.
            case Right:
            {
                final double xIndent = textRectangle.getURX() - textRectangle.getLLX() - textWidth;
                textRectangle = new Rectangle(textRectangle.getLLX() + xIndent, textRectangle.getLLY(), textRectangle.getURX(), textRectangle.getURY());
                break;
            }
            case Center:
            {
                final double xIndent = (textRectangle.getURX() - textRectangle.getLLX() - textWidth) / 2;
                textRectangle = new Rectangle(textRectangle.getLLX() + xIndent, textRectangle.getLLY(), textRectangle.getLLX() + xIndent + textWidth, textRectangle.getURY());
                break;
            }
            case Left:
            case None:
                textRectangle = new Rectangle(textRectangle.getLLX(), textRectangle.getLLY(), textRectangle.getLLX() + (textWidth), textRectangle.getURY());
                break;
            // Justify and FullJustify land here and keep the full content width, since justified
            // lines fill it.
            default:
                break;
        }

        // keep the text rectangle inside the content rectangle
        textRectangle = new Rectangle(
                Math.max(textRectangle.getLLX(), getContentRectangle().getLLX()),
                Math.max(textRectangle.getLLY(), getContentRectangle().getLLY()),
                Math.min(textRectangle.getURX(), getContentRectangle().getURX()),
                Math.min(textRectangle.getURY(), getContentRectangle().getURY()));

        // Outside compatibility mode bounds follow the final clamped box. Text taller than the
        // content area is cut back here, e.g. Top with text 120 high in a 100-high area yields LLY
        // 20 below the content bottom, which the clamp restores.
        if (!oldCodeCompatibilityMode)
        {
            bounds = new Rectangle(textRectangle.getLLX(), textRectangle.getLLY(), textRectangle.getURX(), textRectangle.getURY());
        }
    }

    private void notifyLayoutChanged()
    {
    }

    private void flushPendingLayout()
    {
        // Outside an edit the layout already ran when it was requested, so nothing is done; inside
        // one a forced pass runs only if requests are pending.
        if (inEdit)
        {
            performLayout(true);
        }
    }

    private void invalidateLayout()
    {
        performLayout(false);
    }

    /**
     * Rebuilds the formatted and overflow fragments from the source fragments, then aligns and
     * redraws; forceNow tells a flush apart from a new request.
     */
    private void performLayout(boolean forceNow)
    {
        // The options' dirty flag is cleared even when the pass ends up deferred.
        if (formattingOptions != null)
        {
            formattingOptions.setDirty(false);
        }

        // The cached content and outer rectangles are dropped before anything reads them, so
        // margin or rectangle changes made since the last pass are picked up.
        resetCaches();
        // A flush with nothing pending returns once the caches are dropped.
        if (inEdit && forceNow && pendingUpdates == 0)
        {
            return;
        }

        // Example: inside an edit, setMargin and then setHorizontalAlignment leave pendingUpdates
        // at 2 with no layout; endEdit then clears inEdit and runs a single pass.
        if (inEdit && !forceNow)
        {
            pendingUpdates += 1;
            return;
        }

        pendingUpdates = 0;

        // beginFrame and endFrame bracket all graphics changes of the pass, and the finally block
        // closes the frame even when layout throws.
        if (hasRenderContext)
        {
            renderContext.getGraphics().beginFrame();
        }
        try
        {
            // Output of the previous pass is removed first, so the new pass appends to empty
            // collections.
            clearFragments();

            // take the indents from the formatting options when none are set
            if (getFormattingOptions() != null)
            {
                if (NumberFormatter.approxEquals(subsequentLinesIndent, zeroIndent, 0.001))
                {
                    this.subsequentLinesIndent = getFormattingOptions().getSubsequentLinesIndent();
                }
                if (NumberFormatter.approxEquals(firstLineIndent, zeroIndent, 0.001))
                {
                    this.firstLineIndent = getFormattingOptions().getFirstLineIndent();
                }
            }

            // lay out according to options
            double layot = (getFormattingOptions().getWrapMode() == 0) ? layoutUnwrapped() : layoutWrapped();
            // calculate width and height
            double width = 0;
            double layot1 = 0;
            double largestSegmentWidth = 0;
            // Height and width stay 0 when no line was placed, so an empty paragraph gets a
            // zero-size text box at its alignment corner.
            if (formattedFragments.size() > 0)
            {
                layot1 = oldCodeCompatibilityMode ? (layot - 2) : layot;
                // Counter starting at 1 that reads the first line's width and recognises the last
                // formatted fragment in the loop below.
                int iOverflowBegin = 1;
                largestSegmentWidth = formattedFragments.get_Item(iOverflowBegin).getRectangle().getWidth();
                for (TextFragment frag : formattedFragments.getItems())
                {
                    width = frag.getRectangle().getWidth();
                    // Only for the last line, each segment with a shifted position adds a quarter
                    // of its text height: two shifted segments of height 12 add 6.
                    if (iOverflowBegin == formattedFragments.size())
                    {
                        for (TextSegment seg : frag.getSegments())
                        {
                            //correct last line height for lines with shifted positions
                            if (seg.getTextState().isPositionShifted())
                            {
                                layot1 += 0.25*seg.getTextState().getTextHeight();
                            }
                        }
                    }
                    // Keeps the widest formatted fragment's rectangle width for horizontal
                    // alignment of the text box.
                    if (width > largestSegmentWidth)
                    {
                        largestSegmentWidth = width;
                    }
                    iOverflowBegin++;
                }
            }
            // apply vertical and horizontal alignment
            final double[] horOffset = new double[]{0.0};
            final double[] vertOffset = new double[]{0.0};
            alignTextRectangle(layot1, largestSegmentWidth, horOffset, vertOffset);
            double horizontalOffset = horOffset[0];
            double verticalOffset = vertOffset[0];

            // set background rectangle
            backgroundRectangle = new Rectangle(textRectangle.getLLX(), textRectangle.getLLY(), getRectangle().getURX(), textRectangle.getURY() + (0.16 * layot1));

            // Shifts only when an offset exceeds 1e-6; horizontalOffset is always 0, so Top
            // alignment leaves all positions untouched.
            if (MathUtil.abs(horizontalOffset) > 0.000001 || MathUtil.abs(verticalOffset) > 0.000001)
            {
                // Offset position of all segments
                shiftSegments(horizontalOffset, verticalOffset);
            }

            // Backgrounds are redrawn after the shift so they use the final positions.
            if (hasRenderContext)
            {
                refreshGraphics();
            }
            notifyLayoutChanged();
        }
        finally
        {
            if (hasRenderContext)
            {
                renderContext.getGraphics().endFrame();
            }
        }
    }

    /**
     * Positions are absolute, so every segment of every formatted line moves by the same two
     * offsets.
     */
    private void shiftSegments(double horizontalOffset, double verticalOffset)
    {
        for (TextFragment frag : formattedFragments.getItems())
        {
            for (TextSegment seg : frag.getSegments().getItems())
            {
                seg.setPosition(new Position(seg.getPosition().getXIndent() + horizontalOffset, seg.getPosition().getYIndent() + verticalOffset));
            }
        }
    }

    /**
     * Wraps each source fragment into lines no wider than the available width. The characters of a
     * segment are gathered into currentWord and measured one at a time; when the line would
     * overflow, the word is cut at a space or shortened with a hyphen, the line is ended through
     * finishLine, and reading resumes after the cut. Each source fragment becomes one formatted
     * fragment holding all of its lines. Returns the summed line heights minus the height recorded
     * as overflow.
     */
    private double layoutWrapped()
    {
        double currentPosition = 0;
        double overflowPosition = 0;
        boolean isOverflow = false;
        boolean isFirstLine = true;
        for (int iFragmentIndex = 1; iFragmentIndex <= fragments.size(); iFragmentIndex++)
        {
            TextFragment fragment = fragments.get_Item(iFragmentIndex);
            // After the first overflow every later fragment goes to the overflow collection
            // unchanged.
            if (isOverflow)
            {
                moveToOverflow(fragment);
                continue;
            }
            //=========================
            TextFragment newFragment = TypeHelper.<TextFragment>cast(fragment.deepClone(), TextFragment.class);
            // The clone carries the fragment's text state; finishLine appends the laid-out line
            // segments to it.
            if (newFragment.getSegments().size() > 0)
            {
                newFragment.getSegments().delete(1);
            }

            if (hasRenderContext && hasRenderContext)
            {
                newFragment.setRenderContext(renderContext);
            }

            // Added to the output before its lines are built, so finishLine fills an entry that is
            // already in place.
            formattedFragments.add(newFragment);
            //=========================
            boolean isAnyInsert = false;
            //=========================
            TextSegmentCollection overflowSegments = new TextSegmentCollection();
            if (overflowSegments.size() > 0)
            {
                overflowSegments.delete(1);
            }

            //this variable is used for overflow or positioning purposes only
            double lineLength = selectIndent(isFirstLine);
            // Accumulates the states of the segments read so far; it is the state used to measure
            // single characters and trimmed words.
            TextState currentFormat = new TextState();
            TextSegmentCollection segments = new TextSegmentCollection();
            for (int iSegmentIndex = 1; iSegmentIndex <= fragment.getSegments().size(); iSegmentIndex++)
            {
                // A word never crosses a segment boundary: whatever remains in currentWord when a
                // segment ends becomes a segment on the current line.
                ManagedStringBuilder currentWord = new ManagedStringBuilder();
                double currentWordWidth = 0;
                TextSegment segment = fragment.getSegments().get_Item(iSegmentIndex);
                TextState format = segment.getTextState();
                currentFormat.applyChangesFrom(format);
                String text = segment.getText();
                int textLength = text.length();
                // For a fragment rotated by more than 0.001, content height replaces width when
                // the sine of the computed angle outweighs its cosine in magnitude.
                double availableWidth = getContentRectangle().getWidth();
                //check for rotated text
                if (MathUtil.abs(fragment.getTextState().getRotation()) > 0.001)
                {
                    if (MathUtil.abs(MathUtil.sin((fragment.getTextState().getRotation() * 2 * Math.PI) / 180)) > MathUtil.abs(MathUtil.cos((fragment.getTextState().getRotation() * 2 * Math.PI) / 180)))
                    {
                        availableWidth = getContentRectangle().getHeight();
                    }
                }

                // Set only by a line break that overflowed within this fragment; the remaining
                // segments are then copied whole and get no graphics run (createGraphic is false).
                if (isOverflow)
                {
                    setCurrentLanguage(segment.getLanguage());
                    setCurrentStyleId(segment.getStyleId());
                    TextSegment newSegment = createSegmentWithOptions(text, format, !isOverflow, segment.getTextEditOptions());
                    newSegment.setHyperlink(segment.getHyperlink());
                    segments.add(newSegment);
                }
                else
                {
                    //defining wrapping of words depending on line length
                    for (int iCharIndex = 0; iCharIndex < textLength; iCharIndex++)
                    {
                        // A new word restarts its width; currentWord itself is emptied only after
                        // a line break.
                        if (currentWord.length() == 0)
                        {
                            currentWordWidth = 0;
                        }
                        currentWord.append(text.charAt(iCharIndex));
                        // Width is added one character at a time, with the font switched to one
                        // that covers the character and the kerning value stored for its index
                        // added.
                        currentWordWidth += measureWithFallback(
                                StringHelper.repeat(text.charAt(iCharIndex), ONE_UNIT), currentFormat, iCharIndex);

                        // break the line unless the word ends with a single hyphen
                        if (lineLength + currentWordWidth >= availableWidth && currentWord.length() > ONE_UNIT
                                && (currentWord.charAt(currentWord.length() - 1) != '-'
                                || currentWord.length() >= MAX_HYPHEN_RUN && currentWord.charAt(currentWord.length() - 2) == '-'))
                        {
                            // A one-character word never breaks, so a single glyph wider than the
                            // line stays on it. Example with the line already full: 'ab-' waits
                            // for its next character, while 'ab' and 'a--' break at once.
                            String splitText = currentWord.toString();
                            // Set to false when the cut is taken at a space or the whole word is
                            // moved to the next line, which skips the trimming loop below.
                            boolean doTextSplit = true;
                            // native word wrapping: break at the last whitespace
                            if (getFormattingOptions().getWrapMode() == 2)
                            {
                                int index;
                                // Scans back from the word's last character to its last
                                // whitespace; index ends at -1 when there is none.
                                for (index = splitText.length() - 1; index >= 0 && !CharHelper.isSpace(splitText.charAt(index)); index--)
                                {
                                }
                                // A space that is not the last character: the line keeps the text
                                // through the space and reading resumes just after it. Example:
                                // 'foo ba' read at offsets 10..15 gives index 3, iCharIndex 15 - 2
                                // = 13 (the space), splitText 'foo ', and the next line starts at
                                // offset 14.
                                if (index >= 0 && index < splitText.length() - 1)
                                {
                                    if (index < splitText.length() - 1)
                                    {
                                        //move caret position back to real last space position
                                        iCharIndex -= splitText.length() - index - 1;
                                        splitText = StringHelper.substring(splitText, 0, index + 1);
                                    }
                                    else
                                    {
                                        splitText = StringHelper.substring(splitText, 0, index);
                                    }

                                    final int[] arg0 = new int[]{iCharIndex};
                                    // Further spaces after the cut are skipped so the next line
                                    // does not start with them.
                                    skipSpaces(arg0, textLength, text);
                                    iCharIndex = arg0[0];

                                    doTextSplit = false;
                                }
                                // No space in the word but the line already ends with whitespace:
                                // the whole word moves to the next line and this line ends with an
                                // empty segment. Example: 'abc' read at offsets 10..12 sets
                                // iCharIndex to 9, so the loop increment rereads from 10.
                                if (index < 0 && endsWithBreakChar(segments))
                                {
                                    iCharIndex -= splitText.length();
                                    splitText = StringHelper.Empty;
                                    doTextSplit = false;
                                }
                            }
                            // Keeps the untrimmed word and its end index so that an overflowing
                            // line can be restored below without losing characters.
                            final String breakRun = splitText;
                            final int breakUnit = iCharIndex;
                            if (doTextSplit)
                            {
                                // Each pass drops one character and steps iCharIndex back so it is
                                // read again for the next line; between two letters the dropped
                                // character becomes the hyphen symbol. Example: 'hyphen' at 20..25
                                // becomes 'hyphe-' with iCharIndex 24; if still too wide, the
                                // hyphen goes and 'hyph-' remains with iCharIndex 23, so the next
                                // line starts with 'en'. Trimming stops at one character even if
                                // that still doesn't fit.
                                boolean initialAttempt = true;
                                do
                                {
                                    //Merge consequent hyphen signs including a hyphen sign at the end of the line
                                    if (!initialAttempt && StringHelper.indexOf(splitText, getHyphenSymbol(),
                                            splitText.length() - getHyphenSymbol().length()) > 0)
                                    {
                                        splitText = StringHelper.remove(splitText, splitText.length() - getHyphenSymbol().length(), getHyphenSymbol().length());
                                    }

                                    if (getHyphenSymbol().length() > 0 && splitText.length() > 2 && CharHelper.isLetter(splitText.charAt(splitText.length() - 2)) && CharHelper.isLetter(splitText.charAt(splitText.length() - 1)))
                                    {
                                        //Break the word by hyphenating it
                                        String formattedText = StringHelper.remove(splitText, splitText.length() - 1, 1);
                                        splitText = StringHelper.insert(formattedText, formattedText.length(), getHyphenSymbol());
                                        iCharIndex--;
                                    }
                                    else
                                    {
                                        //Break the word without hyphenating it
                                        splitText = StringHelper.remove(splitText, splitText.length() - 1, 1);
                                        iCharIndex--;
                                    }
                                    initialAttempt = false;
                                } while (lineLength + currentFormat.measureString(splitText) >= availableWidth && splitText.length() > ONE_UNIT);

                                // go on with the whitespace characters
                                final int[] arg0_1 = new int[]{iCharIndex};
                                skipSpaces(arg0_1, textLength, text);
                                iCharIndex = arg0_1[0];
                            }
                            // Language and style id are set first because createSegmentWithOptions
                            // copies them into the new segment.
                            setCurrentLanguage(segment.getLanguage());
                            setCurrentStyleId(segment.getStyleId());
                            TextSegment newSegment = createSegmentWithOptions(splitText, format, !isOverflow, segment.getTextEditOptions());
                            newSegment.setHyperlink(segment.getHyperlink());
                            segments.add(newSegment);
                            // The line's height, including its spacing, is added before the
                            // clipping test, so a line is judged by its bottom edge.
                            currentPosition += measureLineHeight(iFragmentIndex, segments);
                            isOverflow = isClipToHeight() && currentPosition > getContentRectangle().getHeight();
                            // An overflowing line gets its untrimmed text back and reading resumes
                            // after the original break point, so trimming and hyphens never reach
                            // the overflow copy.
                            if (isOverflow)
                            {
                                newSegment.setText(breakRun);
                                iCharIndex = breakUnit + 1;
                            }
                            //finish line and get overflowing
                            isAnyInsert |= finishLine(newFragment, isOverflow, overflowSegments, segments, currentPosition, selectIndent(isFirstLine), false);
                            isFirstLine = false;
                            if (oldCodeCompatibilityMode)
                            {
                                // Compatibility mode leaves SPACING_UNIT between consecutive
                                // lines.
                                currentPosition += SPACING_UNIT;
                            }
                            segments = new TextSegmentCollection();
                            lineLength = selectIndent(isFirstLine);
                            currentWord = new ManagedStringBuilder();
                            // Records a wrapped-line marker for this fragment, shifting the
                            // markers of later lines.
                            addLineMarker(iFragmentIndex);
                            if (isOverflow)
                            {
                                // After an overflow the rest of the segment becomes the pending
                                // word and iCharIndex jumps to the end, so the loop exits and that
                                // rest is added below as one segment.
                                currentWord = new ManagedStringBuilder(StringHelper.substring(text, iCharIndex, textLength - iCharIndex));
                                iCharIndex = textLength - 1;
                            }
                            //end of finish line
                        }
                    }
                    //add word
                    String tempText = currentWord.toString();
                    // What remains of the segment becomes a segment on the current line; once
                    // overflowing it gets no graphics run.
                    setCurrentLanguage(segment.getLanguage());
                    setCurrentStyleId(segment.getStyleId());
                    TextSegment newSegment = createSegmentWithOptions(tempText, format, !isOverflow, segment.getTextEditOptions());
                    newSegment.setHyperlink(segment.getHyperlink());
                    // Segments on lines after the first lose their start and end offsets.
                    if (!isFirstLine)
                    {
                        newSegment.getTextState().setStartOffset(0);
                        newSegment.getTextState().setEndOffset(0);
                    }
                    // The remainder's width extends the line so the next segment's break test
                    // starts from there.
                    if (!isOverflow)
                    {
                        lineLength += newSegment.getTextState().measureString(tempText);
                    }
                    segments.add(newSegment);
                }
            }
            //collecting line height
            double segmentHeight = measureLineHeight(iFragmentIndex, segments);
            currentPosition += segmentHeight;

            isOverflow = isClipToHeight() && currentPosition > getContentRectangle().getHeight();
            if (isOverflow)
            {
                // This final line's height is kept as overflow so the returned height leaves it
                // out.
                overflowPosition += segmentHeight;
            }

            //finish line (last line) and get overflowing
            isAnyInsert = isAnyInsert | finishLine(newFragment, isOverflow, overflowSegments, segments, currentPosition, selectIndent(isFirstLine), true);
            isFirstLine = false;
            if (oldCodeCompatibilityMode)
            {
                currentPosition += SPACING_UNIT;
            }

            // The clone takes the source fragment's text state again once its lines are in place.
            newFragment.getTextState().applyChangesFrom(fragment.getTextState(), true);
            // A fragment with no placed line is taken out of the output.
            if (!isAnyInsert)
            {
                formattedFragments.removeAt(iFragmentIndex);
            }

            segments = new TextSegmentCollection();
            // Overflowed lines are collected in a fresh clone of the source fragment, which is
            // appended to overflowFragments.
            if (overflowSegments.size() > 0)
            {
                TextFragment oFragment = TypeHelper.<TextFragment>cast(fragment.deepClone(), TextFragment.class);
                if (oFragment.getSegments().size() > 0)
                {
                    oFragment.getSegments().delete(1);
                }

                for (TextSegment segment : overflowSegments.getItems())
                {
                    oFragment.getSegments().add(segment);
                }
                overflowFragments.add(oFragment);
            }
        }
        // return line height including line markers and only after positioning because line spacing can vary
        return currentPosition - overflowPosition;
    }

    /**
     * Measures one character's width. The font is first resolved to one that covers the text and
     * written back into textState, so the following characters measured with that state use it
     * too; the kerning entry stored under index, if any, is added. If resolution throws
     * ArgumentException or StringIndexOutOfBoundsException the current font is kept; any other
     * throwable propagates. Example: width 6.0 with kerning 0.5 at index 3 gives 6.5.
     */
    private double measureWithFallback(String text, TextState textState, int index)
    {
        double charWidth;
        try
        {
            final Font[] fontHolder = new Font[1];
            FontResolver.resolveFontForText(text, textState.getFont(), fontHolder);
            textState.setFont(fontHolder[0]);
        }
        catch (ArgumentException e)
        {
            charWidth = textState.measureString(text);
            if (textState.getKerning() != null && textState.getKerning().containsKey(index))
            {
                charWidth += (Double) textState.getKerning().get_Item(index);
            }
            return charWidth;
        }
        catch (StringIndexOutOfBoundsException e)
        {
            charWidth = textState.measureString(text);
            if (textState.getKerning() != null && textState.getKerning().containsKey(index))
            {
                charWidth += (Double) textState.getKerning().get_Item(index);
            }
            return charWidth;
        }
        catch (Throwable e)
        {
            double failedWidth = textState.measureString(text);
            if (textState.getKerning() != null && textState.getKerning().containsKey(index))
            {
                failedWidth += (Double) textState.getKerning().get_Item(index);
            }
            throw e;
        }
        charWidth = textState.measureString(text);
        if (textState.getKerning() != null && textState.getKerning().containsKey(index))
        {
            charWidth += (Double) textState.getKerning().get_Item(index);
        }
        return charWidth;
    }

    private float selectIndent(boolean isFirstLine)
    {
        return isFirstLine ? firstLineIndent : subsequentLinesIndent;
    }

    /**
     * Inserts a 'line reached right margin' marker for a wrapped line of the fragment at index,
     * shifting fragments.size() - index + 1 entries up by one. Example: markers {1: end, 2: end}
     * and a wrap in fragment 1: key 3 is added, 2 moves to 3, 1 moves to 2, and key 1 becomes the
     * wrap marker.
     */
    private void addLineMarker(int index)
    {
        int lineNumber = getLineMarkers().size() + 1;
        int count = fragments.size() - index;
        getLineMarkers().addItem(lineNumber, StringHelper.Empty);
        for (int j = 0; j < count + 1; j++)
        {
            getLineMarkers().set_Item(lineNumber, getLineMarkers().get_Item(lineNumber - 1));
            lineNumber--;
        }
        getLineMarkers().set_Item(lineNumber, "line reached right margin");
    }

    /**
     * Places each source fragment on a single line without wrapping. Line height is the largest
     * font size (line spacing 0) or text height over the non-empty segments, plus cumulative
     * spacing; segments go left to right by advance width, and outside compatibility mode the line
     * is then repositioned for justification or right or center alignment. Returns the accumulated
     * height, which includes the line that first overflowed.
     */
    private double layoutUnwrapped()
    {
        double currentPosition = 0;
        boolean isOverflow = false;
        boolean isFirstLine = true;
        for (int i = 1; i <= fragments.size(); i++)
        {
            TextFragment fragment = fragments.get_Item(i);
            if (isOverflow)
            {
                moveToOverflow(fragment);
                continue;
            }
            TextFragment rFragment = TypeHelper.<TextFragment>cast(fragment.deepClone(), TextFragment.class);
            if (rFragment.getSegments().size() > 0)
            {
                rFragment.getSegments().delete(1);
            }

            if (hasRenderContext)
            {
                rFragment.setRenderContext(renderContext);
            }

            formattedFragments.add(rFragment);
            double maxSegmentHeight = 0;
            double offset = 0;
            for (int j = 1; j <= fragment.getSegments().size(); j++)
            {
                TextSegment segment = fragment.getSegments().get_Item(j);
                setCurrentLanguage(segment.getLanguage());
                setCurrentStyleId(segment.getStyleId());
                TextSegment rSegment = createSegmentWithOptions(segment.getText(), segment.getTextState(), !isOverflow, segment.getTextEditOptions());

                rSegment.setHyperlink(segment.getHyperlink());
                rFragment.getSegments().add(rSegment);

                // Empty segments do not count toward height unless the line has just one segment,
                // so a blank line still gets the height of its font.
                if (!StringHelper.isNullOrEmpty(rSegment.getText()) || fragment.getSegments().size() <= 1)
                {
                    if (formattingOptions.getLineSpacing() == 0)
                    {
                        if (maxSegmentHeight < rSegment.getTextState().getFontSize())
                        {
                            maxSegmentHeight = rSegment.getTextState().getFontSize();
                        }
                    }
                    else
                    {
                        if (maxSegmentHeight < rSegment.getTextState().getTextHeight())
                        {
                            maxSegmentHeight = rSegment.getTextState().getTextHeight();
                        }
                    }
                }
            }
            rFragment.getTextState().applyChangesFrom(fragment.getTextState(), true);
            // collecting line height
            currentPosition += maxSegmentHeight + getCumulativeSpacing(rFragment.getSegments(), i - 1);
            // With alignToBottom the line position comes from the distance between the paragraph
            // top and the source's first segment, replacing the accumulated height.
            if (alignToBottom && fragment.getSegments().size() > 0)
            {
                currentPosition = getRectangle().getURY() - fragment.getSegments().get_Item(1).getPosition().getYIndent();
            }
            float indent = selectIndent(isFirstLine);
            // segments positioning
            for (int iSegment = 1; iSegment <= rFragment.getSegments().size(); iSegment++)
            {
                TextSegment rSegment = rFragment.getSegments().get_Item(iSegment);
                if (oldCodeCompatibilityMode)
                {
                    rSegment.setPosition(new Position(indent + getContentPosition().getXIndent() + offset + SPACING_UNIT, getContentPosition().getYIndent() + getContentRectangle().getHeight() - currentPosition));
                }
                else
                {
                    rSegment.setPosition(new Position(indent + getContentPosition().getXIndent() + offset, getContentPosition().getYIndent() + getContentRectangle().getHeight() - currentPosition));
                }
                offset += rSegment.getAdvanceWidth();
            }
            if (oldCodeCompatibilityMode)
            {
                currentPosition += SPACING_UNIT;
            }

            // The line that crosses the content height is moved whole into an overflow clone and
            // removed from the output; isOverflow then sends every later fragment straight to
            // overflow.
            if (isClipToHeight() && currentPosition > getContentRectangle().getHeight())
            {
                TextFragment oFragment = TypeHelper.<TextFragment>cast(fragment.deepClone(), TextFragment.class);
                if (oFragment.getSegments().size() > 0)
                {
                    oFragment.getSegments().delete(1);
                }

                for (int iSegmentIndex = rFragment.getSegments().size(); iSegmentIndex >= 1; iSegmentIndex--)
                {
                    // Add segment to overflow fragment
                    oFragment.getSegments().add(rFragment.getSegments().get_Item(iSegmentIndex));
                    //Delete it from current fragment
                    rFragment.getSegments().delete(iSegmentIndex);
                }
                formattedFragments.removeAt(i);
                if (oFragment.getSegments().size() > 0)
                {
                    overflowFragments.add(oFragment);
                }
                isOverflow = true;
            }
            // Compatibility mode keeps the left-to-right positions set above and skips all
            // alignment.
            if (!oldCodeCompatibilityMode)
            {
                // Precedence makes this (not the last line and Justify) or FullJustify: Justify
                // leaves the last line to the switch below, which places it left, while
                // FullJustify justifies every line.
                if (i < fragments.size() && horizontalAlignment == HorizontalAlignment.Justify
                        || horizontalAlignment == HorizontalAlignment.FullJustify)
                {
                    setCurrentLanguage(fragment.getLanguage());
                    setCurrentStyleId(fragment.getStyleId());

                    // With alignToBottom, a line is justified only when the next line's first word
                    // plus two spaces would not fit in the width this line leaves free. Example:
                    // content 300 wide, this fragment 250, next word with spaces 60 > 50, so
                    // justify. Text without a space measures just the two spaces.
                    if (isAlignToBottom() && i < fragments.size())
                    {
                        TextFragment nextFragment = fragments.get_Item(i + 1);
                        int spaceIndex = StringHelper.indexOf(nextFragment.getText(), " ");
                        double nextFragmentWidth = nextFragment.getTextState().measureString(StringHelper.substring(nextFragment.getText(), 0, spaceIndex + 1)) +
                                nextFragment.getTextState().measureString("  ");
                        if (nextFragmentWidth > (getContentRectangle().getWidth() - fragment.getRectangle().getWidth()))
                        {
                            positionJustified(rFragment.getSegments(), currentPosition, 0);
                        }
                        else
                        {
                            positionLeft(rFragment.getSegments(), currentPosition, indent);
                        }
                    }
                    else
                    {
                        positionJustified(rFragment.getSegments(), currentPosition, 0);
                    }
                }
                else
                {
                    switch (getHorizontalAlignment())
                    {
                        case Right:
                            positionRight(rFragment.getSegments(), currentPosition, 0);
                            break;
                        case Center:
                            positionCentered(rFragment.getSegments(), currentPosition, 0);
                            break;
                        default:
                            positionLeft(rFragment.getSegments(), currentPosition, indent);
                            break;
                    }
                }
            }
            isFirstLine = false;
        }
        return currentPosition;
    }

    /**
     * Copies the source fragment's segments into a clone of it for the overflow collection; the
     * clone is added only when it ends up holding segments.
     */
    private void moveToOverflow(TextFragment fragment)
    {
        TextFragment oFragment = TypeHelper.<TextFragment>cast(fragment.deepClone(), TextFragment.class);
        if (oFragment.getSegments().size() > 0)
        {
            oFragment.getSegments().delete(1);
        }

        for (int iSegmentIndex = fragment.getSegments().size(); iSegmentIndex >= 1; iSegmentIndex--)
        {
            // Add segment to overflow fragment
            oFragment.getSegments().add(fragment.getSegments().get_Item(iSegmentIndex));
        }
        if (oFragment.getSegments().size() > 0)
        {
            overflowFragments.add(oFragment);
        }
    }

    /**
     * Advances index past consecutive ' ' characters that follow it, stopping before the last
     * position; tabs and other whitespace are not skipped. Example: 'a   b' with index 1 ends at
     * 3, so the caller's increment lands on 'b'.
     */
    private static void skipSpaces(int[] index, int length, String text)
    {
        while (index[0] + 1 < length && text.toCharArray()[index[0] + 1] == ' ')
        {
            index[0] += 1;
        }
    }

    /**
     * Ends one line. With isOverflow the segments get their layout reset, go to overflowSegments
     * and false is returned; otherwise they are positioned by the paragraph alignment, appended to
     * fragment, and true is returned. isLastLine keeps plain Justify from stretching a fragment's
     * final line.
     */
    private boolean finishLine(
            TextFragment fragment, boolean isOverflow,
            TextSegmentCollection overflowSegments,
            TextSegmentCollection segments, double currentPosition,
            float indent,
            boolean isLastLine)
    {
        setCurrentLanguage(fragment.getLanguage());
        setCurrentStyleId(fragment.getStyleId());
        boolean result = true;
        if (isOverflow)
        {
            result = false;
            for (TextSegment segment : segments)
            {
                segment.resetLayout();
                overflowSegments.add(segment);
            }
            return result;
        }
        else
        {
            switch (getHorizontalAlignment())
            {
                case Right:
                    positionRight(segments, currentPosition, indent);
                    break;
                case Center:
                    positionCentered(segments, currentPosition, indent);
                    break;
                case FullJustify:
                    // FullJustify stretches every line except those of a heading, which stay
                    // left-aligned.
                    if (TypeHelper.isInstance(fragment, Heading.class))
                    {
                        positionLeft(segments, currentPosition, indent);
                    }
                    else
                    {
                        positionJustified(segments, currentPosition, indent);
                    }
                    break;
                default:
                    if (isJustify() && !isLastLine)
                    {
                        positionJustified(segments, currentPosition, indent);
                    }
                    else
                    {
                        positionLeft(segments, currentPosition, indent);
                    }
                    break;
            }
            for (TextSegment segment : segments.getItems())
            {
                fragment.getSegments().add(segment);
            }
        }
        return result;
    }

    /**
     * y is the content top minus the accumulated height: content at y 0 with height 800 puts the
     * line at currentPosition 12 at y 788. x starts at the content left plus indent and grows by
     * each segment's advance width.
     */
    private void positionLeft(TextSegmentCollection segments, double currentPosition, float indent)
    {
        double offset = 0;
        for (int iSegmentIndex = 1; iSegmentIndex <= segments.size(); iSegmentIndex++)
        {
            TextSegment segment = segments.get_Item(iSegmentIndex);
            if (oldCodeCompatibilityMode)
            {
                segment.setPosition(new Position(indent + getContentPosition().getXIndent() + offset + SPACING_UNIT, getContentPosition().getYIndent() + getContentRectangle().getHeight() - currentPosition));
            }
            else
            {
                segment.setPosition(new Position(indent + getContentPosition().getXIndent() + offset, getContentPosition().getYIndent() + getContentRectangle().getHeight() - currentPosition));
            }
            offset += segment.getAdvanceWidth();
        }
    }

    private void positionCentered(TextSegmentCollection segments, double currentPosition, float indent)
    {
        double textLineWidth = 0;
        for (int iSegmentIndex = 1; iSegmentIndex <= segments.size(); iSegmentIndex++)
        {
            textLineWidth += segments.get_Item(iSegmentIndex).getAdvanceWidth();
        }
        double startPos = getContentRectangle().getLLX() + (getContentRectangle().getWidth() / 2 - textLineWidth / 2);
        double offset = 0;
        for (int iSegmentIndex = 1; iSegmentIndex <= segments.size(); iSegmentIndex++)
        {
            TextSegment segment = segments.get_Item(iSegmentIndex);
            double advanceWidth = segment.getAdvanceWidth();
            segment.setPosition(new Position(indent + startPos + offset, getContentPosition().getYIndent() + getContentRectangle().getHeight() - currentPosition));
            offset += advanceWidth;
        }
    }

    /**
     * Places segments from the last to the first against the content right edge. A trailing space
     * on the last segment is pushed past the edge, except for the font named in the check, so the
     * visible text ends flush.
     */
    private void positionRight(TextSegmentCollection segments, double currentPosition, float indent)
    {
        double offset = 0;
        for (int iSegmentIndex = segments.size(); iSegmentIndex >= 1; iSegmentIndex--)
        {
            TextSegment segment = segments.get_Item(iSegmentIndex);

            double reduceWidth = 0;
            double advancedWidth = segment.getAdvanceWidth();
            if (StringHelper.endsWith(segment.getText(), " ") && iSegmentIndex == segments.size())
            {
                if (!"Helvetica".equals(segment.getTextState().getFont().getFontName()))
                {
                    reduceWidth = segment.getTextState().measureString(" ");
                }
            }
            advancedWidth -= (reduceWidth);

            segment.setPosition(new Position(getContentRectangle().getURX() - offset - segment.getRectangle().getWidth() + reduceWidth, getContentPosition().getYIndent() + getContentRectangle().getHeight() - currentPosition));

            offset += advancedWidth;
        }
    }

    /**
     * Rebuilds the line as one segment per word and one per space, then spreads the free width
     * evenly over the spaces.
     */
    private void positionJustified(TextSegmentCollection segments, double currentPosition, float indent)
    {
        WordItem word;
        SpaceItem space;
        List<Object> wordSpaceList = new ArrayList<Object>();
        int spacesCount = 0;
        double textLength = 0;
        // Words never span segments: the current word is reset at the start of each segment.
        for (int iSegmentIndex = 1; iSegmentIndex <= segments.size(); iSegmentIndex++)
        {
            TextSegment segment = segments.get_Item(iSegmentIndex);
            word = null;
            for (int charIndex = 0; charIndex < segment.getText().length(); charIndex++)
            {
                if (!CharHelper.isSpace((segment.getText().charAt(charIndex))))
                {
                    if (word == null)
                    {
                        word = new WordItem();
                        word.setSegment(segment);
                        word.setStartIndex(charIndex);
                        word.setEndIndex(charIndex);
                        word.setOffset(segment.getTextState().measureString(" "));
                        wordSpaceList.add(word);
                    }
                    double wordLength = segment.getTextState().measureString(StringHelper.repeat(segment.getText().charAt(charIndex), ONE_UNIT));
                    word.setWidth(word.getWidth() + wordLength);
                    textLength += wordLength;
                    word.setText(word.getText() + TypeHelper.charToString(Character.valueOf(segment.getText().charAt(charIndex))));
                }
                else
                {
                    word = null;
                    space = new SpaceItem();
                    space.setSegment(segment);
                    double spaceLength = segment.getTextState().measureString(" ");
                    space.setWidth(spaceLength);
                    textLength += spaceLength;
                    spacesCount++;
                    wordSpaceList.add(space);
                }
            }
        }
        // Trailing spaces are dropped so the last word ends at the right edge; at least one item
        // is always kept.
        while ((wordSpaceList.size() > 1) &&
                (wordSpaceList.get(wordSpaceList.size() - 1) instanceof SpaceItem))
        {
            textLength -= TypeHelper.<SpaceItem>cast(wordSpaceList.get(wordSpaceList.size() - 1), SpaceItem.class).getWidth();
            wordSpaceList.remove(wordSpaceList.size() - 1);
            spacesCount--;
        }

        // Extra width per space. Example: content 100, indent 0, words 30 and 30 with one space of
        // 5 give interval 35, so the second word starts at 70 and ends at 100. With no spaces left
        // the result is not finite, but then no space item uses it.
        double interval = (getContentRectangle().getWidth() - indent - textLength) / spacesCount;

        // The original segments release their layout and are removed before the word and space
        // segments replace them.
        for (int iSegmentIndex = segments.size(); iSegmentIndex >= 1; iSegmentIndex--)
        {
            segments.get_Item(iSegmentIndex).resetLayout();
            segments.delete(iSegmentIndex);
        }

        double offset = 0;
        TextSegment segment;
        double segmentLength;
        // Entries that do not yield a WordItem are handled as spaces.
        for (Object wordSpace : wordSpaceList)
        {
            WordItem wordSpaceItem = TypeHelper.<WordItem>cast(wordSpace, WordItem.class);
            if (wordSpaceItem != null)
            {
                setCurrentLanguage(wordSpaceItem.getSegment().getLanguage());
                setCurrentStyleId(wordSpaceItem.getSegment().getStyleId());
                segment = createSegment(wordSpaceItem.getText(), wordSpaceItem.getSegment().getTextState(), true);
                segmentLength = wordSpaceItem.getWidth();
            }
            else
            {
                SpaceItem spaceItem = TypeHelper.<SpaceItem>cast(wordSpace, SpaceItem.class);
                setCurrentLanguage(spaceItem.getSegment().getLanguage());
                setCurrentStyleId(spaceItem.getSegment().getStyleId());
                segment = createSegment(" ", spaceItem.getSegment().getTextState(), true);
                segmentLength = spaceItem.getWidth() + interval;
            }
            if (oldCodeCompatibilityMode)
            {
                segment.setPosition(new Position(indent + getContentPosition().getXIndent() + offset + SPACING_UNIT, getContentPosition().getYIndent() + getContentRectangle().getHeight() - currentPosition));
            }
            else
            {
                segment.setPosition(new Position(indent + getContentPosition().getXIndent() + offset, getContentPosition().getYIndent() + getContentRectangle().getHeight() - currentPosition));
            }
            segments.add(segment);
            offset += segmentLength;
        }
    }

    /**
     * Line height: the largest font size (line spacing option 0) or text height among the
     * non-empty segments, or of the only segment, plus getCumulativeSpacing for fragment id.
     */
    private double measureLineHeight(int id, TextSegmentCollection segments)
    {
        double segmentHeight = 0;
        for (TextSegment segment : segments.getItems())
        {
            if (!StringHelper.isNullOrEmpty(segment.getText()) || segments.size() <= 1)
            {
                if (formattingOptions.getLineSpacing() == 0)
                {
                    if (segmentHeight < segment.getTextState().getFontSize())
                    {
                        segmentHeight = segment.getTextState().getFontSize();
                    }
                }
                else
                {
                    if (segmentHeight < segment.getTextState().getTextHeight())
                    {
                        segmentHeight = segment.getTextState().getTextHeight();
                    }
                }
            }
        }
        segmentHeight += getCumulativeSpacing(segments, id - 1);
        return segmentHeight;
    }

    /**
     * Appends a new empty collection and increments the caller's index through the one-element
     * array.
     */
    private static void addLineCollection(int[] index, ArrayList<TextSegmentCollection> segmentCollections)
    {
        TextSegmentCollection newSegCollection = new TextSegmentCollection();
        segmentCollections.add(newSegCollection);
        index[0]++;
    }

    /**
     * Returns the largest line spacing among the segments plus the spacing stored for the previous
     * fragment, read under key index - 1. Example: stored spacings {0: 5, 1: 0} and segment
     * spacings 2 and 3 give 3 for index 0 and 5 + 3 = 8 for index 1.
     */
    private float getCumulativeSpacing(TextSegmentCollection segments, int index)
    {
        float cumulativeSpacing = 0;
        for (int iSegmentIndex = 1; iSegmentIndex <= segments.size(); iSegmentIndex++)
        {
            TextSegment segment = segments.get_Item(iSegmentIndex);
            if (segment.getTextState().getLineSpacing() > cumulativeSpacing)
            {
                cumulativeSpacing = segment.getTextState().getLineSpacing();
            }
        }
        if (index > 0 && index <= getLineSpacings().size())
        {
            return (Float) getLineSpacings().get_Item(index - 1) + cumulativeSpacing;
        }
        return cumulativeSpacing;
    }

    /**
     * Builds a segment from the current language and style id and a copy of impText's changes; a
     * graphics run is created only with a render context and createGraphic set.
     */
    private TextSegment createSegment(String text, TextState impText, boolean createGraphic)
    {
        final TextSegment result = new TextSegment();
        result.setLanguage(getCurrentLanguage());

        result.setStyleId(getCurrentStyleId());

        result.getTextState().applyChangesFrom(impText);

        result.setText(text);

        if (hasRenderContext && createGraphic)
        {
            result.setRun(renderContext.getGraphics().createRun(result.getTextState().getFont(), result.getTextState().getBrush()));
        }

        return result;
    }

    /**
     * Same as createSegment but also attaches the edit options carried over from the source
     * segment.
     */
    private TextSegment createSegmentWithOptions(String text, TextState impText, boolean createGraphic, TextEditOptions options)
    {
        final TextSegment result = new TextSegment();

        result.setTextEditOptions(options);
        result.setLanguage(getCurrentLanguage());

        result.setStyleId(getCurrentStyleId());

        result.getTextState().applyChangesFrom(impText);

        result.setText(text);

        if (hasRenderContext && createGraphic)
        {
            result.setRun(renderContext.getGraphics().createRun(result.getTextState().getFont(), result.getTextState().getBrush()));
        }

        return result;
    }

    private void clearFragments()
    {
        // Removes from the last index down so the 1-based indices still ahead stay valid; each
        // fragment's segments are deleted before the fragment itself.
        for (int i = formattedFragments.size(); i >= 1; i--)
        {
            for (int j = formattedFragments.get_Item(i).getSegments().size(); j >= 1; j--)
            {
                formattedFragments.get_Item(i).getSegments().delete(j);
            }
            formattedFragments.removeAt(i);
        }
        for (int i = overflowFragments.size(); i >= 1; i--)
        {
            for (int j = overflowFragments.get_Item(i).getSegments().size(); j >= 1; j--)
            {
                overflowFragments.get_Item(i).getSegments().delete(j);
            }
            overflowFragments.removeAt(i);
        }
    }

    /**
     * The fragment layer draws first, then the background color; both use the render context and
     * return early before the first layout pass.
     */
    private void refreshGraphics()
    {
        drawFragmentGraphics();
        drawBackgroundColor();
    }

    /**
     * Draws the background color over bounds, as one box for the whole paragraph or one box per
     * formatted line.
     */
    private void drawBackgroundColor()
    {
        if (bounds == null)
        {
            return;
        }

        // Adds one unit of width when the text box ends left of the paragraph rectangle's right
        // edge.
        final int heightExtra = bounds.getURX() < rectangle.getURX() ? 1 : 0;
        
        // An empty or transparent color draws nothing.
        if (Color.op_Equality(getBackgroundColor(), Color.Empty)
                || getBackgroundColor().isTransparent())
        {
            return;
        }

        switch (backgroundMode)
        {
            case TextBackgroundMode.WholeParagraph:
                // Runs of every formatted segment, in line and then segment order.
                TextRun[] runs = collectSegmentGraphics();
                // Compatibility mode pads the text rectangle by SPACING_UNIT below and above and
                // grows it to cover transformed fragments.
                if (oldCodeCompatibilityMode)
                {
                    final Rectangle layoutBounds = new Rectangle(
                            textRectangle.getLLX(),
                            textRectangle.getLLY() - SPACING_UNIT,
                            textRectangle.getLLX() + textRectangle.getWidth() + heightExtra,
                            textRectangle.getLLY() + MathUtil.abs(textRectangle.getHeight()) + SPACING_UNIT);

                    final Rectangle[] bounds = new Rectangle[]{layoutBounds};
                    unionTransformedBounds(formattedFragments, bounds);
                    final Rectangle layoutBounds1 = bounds[0];
                    TextRun.layoutRuns(
                            paragraphGraphics,
                            TextState.brushOf(getBackgroundColor()),
                            renderContext.getGraphics(), runs,
                            layoutBounds1.getLLX(),
                            layoutBounds1.getLLY(),
                            layoutBounds1.getWidth(),
                            layoutBounds1.getHeight());
                }
                else
                {
                    TextRun.layoutRuns(
                            paragraphGraphics,
                            TextState.brushOf(getBackgroundColor()),
                            renderContext.getGraphics(), runs,
                            bounds.getLLX(),
                            bounds.getLLY(),
                            bounds.getWidth() + heightExtra,
                            MathUtil.abs(bounds.getHeight()));
                }
                break;

            case TextBackgroundMode.LogicalLine:
                if (segmentGraphicsList.size() > 0)
                {
                    // Existing per-line layers are drained from the last to the first before the
                    // lines are redrawn.
                    for (int k = segmentGraphicsList.size() - 1; k >= 0; k--)
                    {
                        TextRun.drainLeadingRuns(segmentGraphicsList.get_Item(k), renderContext.getGraphics());
                    }
                }

                int idx = 0;
                for (TextFragment curFrag : getFormattedFragments())
                {
                    // One layer per formatted line; missing layers are added and surplus ones are
                    // kept.
                    if (segmentGraphicsList.size() < (idx + 1))
                    {
                        segmentGraphicsList.addItem(new SpanSets());
                    }

                    TextRun[] segGr = new TextRun[curFrag.getSegments().size()];
                    for (int i = 0; i < curFrag.getSegments().size(); i++)
                    {
                        segGr[i] = curFrag.getSegments().itemAt(i + 1).getRun();
                    }

                    // Vertical extent of the line: the lowest and highest segment y, with the top
                    // then raised by the tallest text height.
                    double maxCoordinate = Integer.MIN_VALUE;
                    double minCoordinate = Integer.MAX_VALUE;
                    for (TextSegment segment : curFrag.getSegments())
                    {
                        double segCoordinate = segment.getPosition().getYIndent();
                        if (maxCoordinate < segCoordinate)
                        {
                            maxCoordinate = segCoordinate;
                        }

                        if (minCoordinate > segCoordinate)
                        {
                            minCoordinate = segCoordinate;
                        }
                    }

                    maxCoordinate += getMaxTextHeight(curFrag.getSegments());
                    // Compatibility mode pads by SPACING_UNIT and applies the rotation adjustment;
                    // otherwise the line spans the text rectangle's width.
                    if (oldCodeCompatibilityMode)
                    {
                        final Rectangle layoutBounds = new Rectangle(
                                bounds.getLLX(),
                                minCoordinate - SPACING_UNIT,
                                bounds.getLLX() + bounds.getWidth() + heightExtra,
                                maxCoordinate + SPACING_UNIT);
                        
                        applyRotation(curFrag, layoutBounds);
                        TextRun.layoutRuns(
                                segmentGraphicsList.get_Item(idx),
                                TextState.brushOf(getBackgroundColor()),
                                renderContext.getGraphics(),
                                segGr,
                                layoutBounds.getLLX(),
                                layoutBounds.getLLY(),
                                layoutBounds.getWidth(),
                                layoutBounds.getHeight());
                    }
                    else
                    {
                        TextRun.layoutRuns(
                                segmentGraphicsList.get_Item(idx),
                                TextState.brushOf(getBackgroundColor()),
                                renderContext.getGraphics(),
                                segGr,
                                textRectangle.getLLX(),
                                minCoordinate,
                                textRectangle.getWidth() + heightExtra,
                                MathUtil.abs(maxCoordinate - minCoordinate));
                    }

                    idx++;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Lays out the fragment graphics layer inside backgroundRectangle, for the whole paragraph or
     * per line.
     */
    private void drawFragmentGraphics()
    {
        if (backgroundRectangle == null)
        {
            return;
        }

        // One unit is trimmed from the right only in compatibility mode when the background
        // reaches exactly the content right edge.
        final int heightExtra = (Double.compare(backgroundRectangle.getURX(), getContentRectangle().getURX()) == 0)
                && oldCodeCompatibilityMode ? 1 : 0;

        switch (backgroundMode)
        {
            case TextBackgroundMode.WholeParagraph:
                if (getFormattedFragments().size() > 0)
                {
                    TextRun[] runs = collectSegmentGraphics();
                    if (runs.length <= 0)
                    {
                        return;
                    }

                    double lastAngle = 0; 
                    // A last run drawn at a positive angle widens the area by SPACING_UNIT.
                    if (runs[runs.length - 1].getAngle() > 0) 
                    {
                        lastAngle = SPACING_UNIT;
                    }

                    Rectangle coords = new Rectangle(backgroundRectangle.getLLX(), backgroundRectangle.getLLY(),
                            backgroundRectangle.getURX() - heightExtra + lastAngle, backgroundRectangle.getURY());
                    // With line spacing option 1 the height is capped at the summed text height of
                    // distinct lines, counting a new line when a segment's y differs from the
                    // previous one by more than 0.5. Example: segments at y 100, 100 and 86 in a
                    // fragment of text height 12 give 24, which replaces a 30-high box.
                    if (formattingOptions.getLineSpacing() == 1)
                    {
                        double lineHeight = coords.getURY() - coords.getLLY();
                        // limit the height to the summed height of the distinct lines
                        double totalHeight = 0;
                        for (TextFragment fragment : formattedFragments)
                        {
                            double lastJPos = -Double.MAX_VALUE;
                            for (TextSegment segment : fragment.getSegments())
                            {
                                if (!NumberFormatter.approxEquals(segment.getPosition().getYIndent(), lastJPos, 0.5))
                                {
                                    totalHeight += fragment.getTextState().getTextHeight();
                                }
                                lastJPos = segment.getPosition().getYIndent();
                            }
                        }
                        coords.setURY(coords.getLLY() + MathUtil.min(totalHeight, lineHeight));
                    }

                    Rectangle[] bounds = new Rectangle[]
                    {
                        coords
                    };

                    // Grows the area to cover fragments drawn with a non-identity transform.
                    unionTransformedBounds(formattedFragments, bounds);
                    Rectangle lastCoords = bounds[0];

                    TextRun.layoutRuns(paragraphGraphics,
                            renderContext.getGraphics(),
                            runs,
                            lastCoords.getLLX(),
                            lastCoords.getLLY(),
                            lastCoords.getWidth(),
                            lastCoords.getHeight());
                }
                break;

            case TextBackgroundMode.LogicalLine:
                if (segmentGraphicsList.size() > 0)
                {
                    for (int k = segmentGraphicsList.size() - 1; k >= 0; k--)
                    {
                        TextRun.drainBodyRuns(segmentGraphicsList.get_Item(k), renderContext.getGraphics());
                    }
                }

                int i = 0;
                for (TextFragment curFragment : formattedFragments)
                {
                    // Empty lines get no layer but still advance the layer index, keeping layers
                    // matched to line numbers.
                    if (curFragment.getSegments().size() > 0)
                    {
                        if (segmentGraphicsList.size() < (i + 1))
                        {
                            segmentGraphicsList.addItem(new SpanSets());
                        }

                        TextRun[] runs = new TextRun[curFragment.getSegments().size()];
                        for (int j = 0; j < curFragment.getSegments().size(); j++)
                        {
                            runs[j] = curFragment.getSegments().itemAt(j + 1).getRun();
                        }

                        double maxCoordinate = Integer.MIN_VALUE;
                        double minCoordinate = Integer.MAX_VALUE;

                        for (TextSegment segment : curFragment.getSegments())
                        {
                            double segmentCoordinate = segment.getPosition().getYIndent();
                            // max coordinate is for top of line
                            if (maxCoordinate < segmentCoordinate)
                            {
                                maxCoordinate = segmentCoordinate;
                            }

                            // min coordinate is for bottom of line
                            if (minCoordinate > segmentCoordinate)
                            {
                                minCoordinate = segmentCoordinate;
                            }
                        }

                        maxCoordinate += getMaxTextHeight(curFragment.getSegments());

                        final Rectangle layoutBounds = new Rectangle(
                                backgroundRectangle.getLLX(),
                                minCoordinate,
                                backgroundRectangle.getURX() - heightExtra,
                                maxCoordinate);

                        applyRotation(curFragment, layoutBounds);
                        TextRun.layoutRuns(segmentGraphicsList.get_Item(i),
                                renderContext.getGraphics(),
                                runs,
                                layoutBounds.getLLX(),
                                layoutBounds.getLLY(),
                                layoutBounds.getWidth(),
                                layoutBounds.getHeight());
                    }

                    i++;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Tallest text height in the collection, 0 when it is empty.
     */
    private double getMaxTextHeight(TextSegmentCollection segments)
    {
        double maxSegmentHeight = 0;
        for (TextSegment curSeg : segments)
        {
            if (curSeg.getTextState().getTextHeight() > maxSegmentHeight)
            {
                maxSegmentHeight = curSeg.getTextState().getTextHeight();
            }
        }

        return maxSegmentHeight;
    }

    /**
     * Adjusts line bounds only for the quarter-turn matrix: the bottom is raised by the font's
     * scale of font size times the magnitude of transform element 3, or of element 2 when element
     * 3 is zero. bounds is changed in place, and the fragment must hold a first segment with a
     * run.
     */
    private void applyRotation(TextFragment textFragment, Rectangle bounds)
    {
        if (matrix == null)
        {
            return;
        }

        if ((Double.doubleToRawLongBits(matrix.getA())) == 0 &&
                (Double.compare(matrix.getB(), 1) == 0) && (Double.compare(matrix.getC(), -1) == 0) &&
                (Double.doubleToRawLongBits(matrix.getD())) == 0)
        {
            double moveUp = textFragment.getSegments().get_Item(1).getRun().getGraphics().getFont().scale(textFragment.getSegments().get_Item(1).getRun().getGraphics().getFontSize() * MathUtil.abs(Double.doubleToRawLongBits(textFragment.getSegments().get_Item(1).getRun().getGraphics().getTransform().getElements()[3]) != 0 ? textFragment.getSegments().get_Item(1).getRun().getGraphics().getTransform().getElements()[3] : textFragment.getSegments().get_Item(1).getRun().getGraphics().getTransform().getElements()[2]));
            bounds.setLLY(bounds.getLLY() + moveUp);
        }
    }

    /**
     * Joins into bounds[0] the box of each fragment whose transform differs from identity: a box
     * of text width by 1.1 times font size, transformed by the matrix's linear part and moved to
     * the fragment's lower-left corner. Example: width 50 and size 10 give a 50 by 11 box before
     * transforming. A null bounds[0] starts from a zero rectangle.
     */
    private void unionTransformedBounds(TextFragmentCollection fragments, Rectangle[] bounds)
    {
        if (bounds[0] == null)
        {
            bounds[0] = new Rectangle(0, 0, 0, 0);
        }

        Matrix identity = new Matrix();
        for (TextFragment frag : fragments.getItems())
        {
            Matrix m = frag.getTextState().getTransform();
            if (m != null)
            {
                if (!identity.equals(m))
                {
                    Rectangle fr = new Matrix(m.getA(), m.getB(), m.getC(), m.getD(), 0, 0).transform(new Rectangle(0, 0, frag.getTextState().measureString(frag.getText()), frag.getTextState().getFontSize() * 1.1));
                    fr = new Rectangle(fr.getLLX() + frag.getRectangle().getLLX(),
                            fr.getLLY() + frag.getRectangle().getLLY(),
                            fr.getURX() + frag.getRectangle().getLLX(),
                            fr.getURY() + frag.getRectangle().getLLY());
                    bounds[0] = bounds[0].join(fr);
                }
            }
        }
    }

    /**
     * Attaches graphics: segments created afterwards get runs, existing formatted fragments are
     * rebound, and backgrounds are redrawn without a relayout.
     */
    void setRenderContext(RenderContext value)
    {
        renderContext = value;
        hasRenderContext = true;

        for (TextFragment frag : formattedFragments.getItems())
        {
            frag.setRenderContext(value);
        }

        refreshGraphics();
    }

    private TextRun[] collectSegmentGraphics()
    {
        GenericList<TextRun> graphics = new GenericList<TextRun>();
        for (TextFragment curFrag : formattedFragments.getItems())
        {
            for (TextSegment curSegment : curFrag.getSegments().getItems())
            {
                graphics.addItem(curSegment.getRun());
            }
        }

        return (TextRun[]) graphics.toArray(new TextRun[0]);
    }

    Color getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     Sets background color of the paragraph. 
     */
    public void setBackgroundColor(Color value)
    {
        // Only the background color layer is redrawn; positions and the fragment layer stay as
        // they are.
        backgroundColor = value;
        if (hasRenderContext)
        {
            drawBackgroundColor();
        }
    }

    /**
     Gets or sets vertical alignment of the paragraph. 
     */
    public VerticalAlignment getVerticalAlignment()
    {
        return verticalAlignment;
    }

    /**
     * Alignment changes relayout at once unless an edit is open.
     */
    public void setVerticalAlignment(VerticalAlignment value)
    {
        verticalAlignment = value;
        invalidateLayout();
    }

    /**
     Gets or sets subsequent line indent for all except first
     paragraph lines. The indent is used with relation to the margin.
     By default is 0.
     */
    public float getSubsequentLinesIndent()
    {
        return subsequentLinesIndent;
    }

    /**
     * Relayout happens only when the value moves by 0.01 or more.
     */
    public void setSubsequentLinesIndent(float value)
    {
        final boolean updatePositions = !NumberFormatter.approxEquals(subsequentLinesIndent, value, 0.01);
        subsequentLinesIndent = value;
        if (updatePositions)
        {
            invalidateLayout();
        }
    }

    /**
     Gets or sets first line indent for paragraph. The indent is 
     used with relation to the margin.
     */
    public final float getFirstLineIndent()
    {
        return firstLineIndent;
    }

    public final void setFirstLineIndent(float value)
    {
        final boolean updatePositions = !NumberFormatter.approxEquals(firstLineIndent, value, 0.01);
        firstLineIndent = value;
        if (updatePositions)
        {
            invalidateLayout();
        }
    }

    /**
     Gets or sets justification of the text. By default is false.
     */
    public boolean isJustify()
    {
        // True only for Justify; FullJustify reports false.
        return horizontalAlignment == HorizontalAlignment.Justify;
    }

    /**
     * Does not relayout; false sets Left, replacing Right or Center as well.
     */
    public void setJustify(boolean value)
    {
        horizontalAlignment = value ? HorizontalAlignment.Justify : HorizontalAlignment.Left;
    }

    /**
     Gets or sets horizontal alignment.
     */
    public HorizontalAlignment getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(HorizontalAlignment value)
    {
        horizontalAlignment = value;
        invalidateLayout();
    }

    /**
     Gets or sets whether lines exceeding the content height are moved to the overflow fragments.
     */
    boolean isClipToHeight() { 
        return clipToHeight; 
    }

    /**
     * Takes effect at the next layout pass.
     */
    void setClipToHeight(boolean value)
    {
        clipToHeight = value;
    }

    boolean isAlignToBottom() { 
        return alignToBottom; 
    }

    /**
     * Takes effect at the next layout pass.
     */
    void setAlignToBottom(boolean value)
    {
        alignToBottom = value;
    }

    /**
     Gets or sets the hyphen symbol which will be used to wrap words
     depending on line length.
     */
    public String getHyphenSymbol() {
        return hyphenSymbol; 
    }

    /**
     * Takes effect at the next wrapped layout; an empty symbol turns hyphenation off and words are
     * cut plainly.
     */
    public void setHyphenSymbol(String value)
    {
        hyphenSymbol = value;
    }


    /**
     Gets formatted fragments of the paragraph.
     */
    TextFragmentCollection getFormattedFragments()
    {
        // Runs any layout deferred by an open edit before returning the collection.
        flushPendingLayout();
        return formattedFragments;
    }

    /**
     Gets overflow fragments of the paragraph.
     */
    TextFragmentCollection getOverflowFragments()
    {
        flushPendingLayout();
        return overflowFragments;
    }

    /**
     Gets or sets formatting options.
     */
    public TextFormattingOptions getFormattingOptions() {
        return formattingOptions; 
    }

    public void setFormattingOptions(TextFormattingOptions value)
    {
        formattingOptions = value;
        invalidateLayout();
    }

    /**
     Gets or sets position of the paragraph.
     */
    public Position getPosition() {
        return position; 
    }

    /**
     * Keeps the rectangle's size and moves its lower-left corner to the new position. Example:
     * (0,0,500,800) at position (10,20) becomes (10,20,510,820).
     */
    public void setPosition(Position value)
    {
        position = value;
        double width = rectangle.getWidth();
        double height = rectangle.getHeight();
        rectangle = new Rectangle(position.getXIndent(), position.getYIndent(),
            position.getXIndent() + width, position.getYIndent() + height);

        invalidateLayout();
    }

    /**
     Gets text rectangle.
     */
    public Rectangle getTextRectangle()
    {
        flushPendingLayout();
        return textRectangle;
    }

    // outer rectangle: the text rectangle extended by the margins
    Rectangle getOuterRectangle()
    {
        // Built from the text rectangle, which flushes a deferred layout, and the margins; cached
        // until the next layout request.
        if (outerRectangle == null)
        {
            outerRectangle = new Rectangle(getTextRectangle().getLLX() - getMargin().getLeft(),
                getTextRectangle().getLLY() - getMargin().getBottom(),
                getTextRectangle().getURX() + getMargin().getRight(),
                getTextRectangle().getURY() + getMargin().getTop());
        }

        return outerRectangle;
    }

    /**
     Gets or sets rectangle of the paragraph.
     */
    public Rectangle getRectangle() {
        return rectangle; 
    }

    /**
     * Position follows the rectangle's lower-left corner so that content position and content
     * rectangle agree.
     */
    public void setRectangle(Rectangle value)
    {
        rectangle = value;
        position = new Position(rectangle.getLLX(), rectangle.getLLY());
        invalidateLayout();
    }

    public MarginInfo getMargin() {
        return margin; 
    }

    public void setMargin(MarginInfo value)
    {
        margin = value;
        invalidateLayout();
    }

    /**
     Gets or sets rotation angle of the paragraph.
     */
    public double getRotation() {
        return rotation; 
    }

    public void setRotation(double value)
    {
        // Example: -90 becomes 270 and 450 becomes 90; changing rotation does not relayout.
        rotation = value;
        rotation = (rotation % 360 + 360) % 360; //normalizes rotation to [0; 360)
    }

    /**
     * Called at the start of every layout request, whether deferred or not.
     */
    private void resetCaches()
    {
        outerRectangle = null;
        contentRectangle = null;
        contentPosition = null;
    }

    /**
     * Paragraph rectangle shrunk by the margins. Example: (0,0,500,800) with margins of 10 gives
     * (10,10,490,790).
     */
    private Rectangle getContentRectangle()
    {
        if (contentRectangle == null)
        {
            contentRectangle = new Rectangle(getRectangle().getLLX() + getMargin().getLeft(),
                getRectangle().getLLY() + getMargin().getBottom(),
                getRectangle().getURX() - getMargin().getRight(),
                getRectangle().getURY() - getMargin().getTop());
        }

        return contentRectangle;
    }

    /**
     * Position moved by the left and bottom margins; it equals the content rectangle's lower-left
     * corner while position and rectangle agree.
     */
    private Position getContentPosition()
    {
        if (contentPosition == null)
        {
            contentPosition = new Position(getPosition().getXIndent() + getMargin().getLeft(),
                getPosition().getYIndent() + getMargin().getBottom());
        }

        return contentPosition;
    }

    /**
     * Last segment of the last formatted line; needs at least one formatted fragment holding a
     * segment.
     */
    TextSegment getLastSegment()
    {
        return getFormattedFragments().get_Item(getFormattedFragments().size()).getSegments().get_Item(getFormattedFragments().get_Item(getFormattedFragments().size()).getSegments().size());
    }

    /**
     * Largest segment rectangle height plus that segment's line spacing over the last formatted
     * fragment.
     */
    double getLastLineHeight()
    {
        double height = 0;
        TextFragment fragment = getFormattedFragments().get_Item(getFormattedFragments().size());
        for (int i = 1; i <= fragment.getSegments().size(); i++)
        {
            double segheight = (fragment.getSegments().get_Item(i).getRectangle().getHeight() +
                fragment.getSegments().get_Item(i).getTextState().getLineSpacing());
            if (segheight > height)
            {
                height = segheight;
            }
        }

        return height;
    }

    /**
     Initializes a new instance of the TextParagraph class.
     */
    public TextParagraph()
    {
        // Starts with empty collections, a 500 by 800 rectangle at the origin, default margins and
        // no render context; the fields are set directly, so no layout runs here.
        hasRenderContext = false;
        formattedFragments = new TextFragmentCollection();
        overflowFragments = new TextFragmentCollection();
        fragments = new TextFragmentCollection();
        setLineSpacings(new Dictionary2<Integer, Float>());

        formattingOptions = new TextFormattingOptions(0);
        position = new Position(0, 0);
        rectangle = new Rectangle(0, 0, 500, 800);
        margin = new MarginInfo();
    }

    public void beginEdit()
    {
        // Edits do not nest: one endEdit ends the edit however many beginEdit calls came before.
        inEdit = true;
    }

    public void endEdit()
    {
        if (inEdit)
        {
            inEdit = false;
            // Runs one layout pass only if something was deferred; otherwise output from before
            // the edit is kept.
            if (pendingUpdates > 0)
            {
                invalidateLayout();
            }
        }
    }

    /**
     Adds line of text with current settings of the paragraph.
     
     @param text Text to add.
    */
    public void appendLine(String text)
    {
        appendLine(text, 0);
    }

    /**
     Adds line of text with the default text state and the given line spacing.
     
     @param text Text to add.
     @param lineSpacing Line spacing.
    */
    public void appendLine(String text, float lineSpacing)
    {
        // Uses the default stamp font and size, not any text state of the paragraph.
        TextState ts = new TextState();
        ts.setFont(TextStamp.getDefaultFont());
        ts.setFontSize(TextStamp.getDefaultFontSize());
        appendLine(text, ts, lineSpacing);
    }

    /**
     Adds line of text with current settings of the paragraph.
     
     @param text Text to add.
     @param textState The desired text state.
    */
    public void appendLine(String text, TextState textState)
    {
        appendLine(text, textState, 0);
    }

    /**
     Adds line of text with the given text state and line spacing.
     
     @param pText Text to add.
     @param state The desired text state.
     @param spacing Line spacing.
    */
    public void appendLine(String pText, TextState state, float spacing)
    {
        // Only CRLF triggers the split here, after which lone CR and LF split too; text the font
        // lacks glyphs for, outside a complex script, is split into per-font runs instead.
        if (StringHelper.contains(pText, "\r\n"))
        {
            appendTextLines(pText, state, spacing);
            return;
        }
        else if (!FontResolver.containsAllCharacters(state.getFont().getIFont(), pText)
            && !ScriptDetector.isComplex(pText))
        {
            appendFontRuns(pText, state);
            return;
        }
        // A TextFragmentState with tab stops builds the fragment from those tab stops and then
        // sets its text.
        TextFragment fragment = new TextFragment(pText);
        TextFragmentState fState = TypeHelper.<TextFragmentState>cast(state, TextFragmentState.class);
        if (fState != null && fState.getTabStops() != null)
        {
            fragment = new TextFragment(fState.getTabStops());
            fragment.setText(pText);
        }
        fragment.getTextState().applyChangesFrom(state);
        fragments.add(fragment);
        // Each appended line adds an end-of-line marker and stores its spacing under its 0-based
        // fragment index.
        getLineMarkers().addItem(getLineMarkers().size() + 1, "end of the line");
        synchronized (syncRoot)
        {
            getLineSpacings().set_Item(fragments.size() - 1, spacing);
        }

        invalidateLayout();
    }

    public void appendLine(TextFragment fragment)
    {
        appendLine(fragment, fragment.getTextState(), 0);
    }

    public void appendLine(TextFragment fragment, TextState textState)
    {
        appendLine(fragment, textState, 0);
    }

    public void appendLine(TextFragment fragment, TextState textState, float spacing)
    {
        // Any of CRLF, CR or LF sends the fragment through per-segment splitting.
        if (StringHelper.contains(fragment.getText(), "\r\n")
            || StringHelper.contains(fragment.getText(), String.valueOf((char)CARRIAGE_RETURN_CODE))
            || StringHelper.contains(fragment.getText(), "\n"))
        {
            appendFragmentWithBreaks(fragment, textState, spacing);
            return;
        }
        appendFragmentLine(fragment, textState, spacing);
    }

    private void appendFragmentLine(TextFragment fragment, TextState textState, float spacing)
    {
        TextFragment newFragment = fragment;
        // The caller's own fragment is added and its state changed, unless a tab-stop fragment
        // replaces it.
        if (newFragment.getTextState() != textState)
        {
            newFragment.getTextState().applyChangesFrom(textState);
        }

        TextFragmentState fState = TypeHelper.<TextFragmentState>cast(textState, TextFragmentState.class);
        if (fState != null && fState.getTabStops() != null)
        {
            newFragment = new TextFragment(fState.getTabStops());
            newFragment.setText(fragment.getText());
            newFragment.getTextState().applyChangesFrom(textState);
        }
        fragments.add(newFragment);
        getLineMarkers().addItem(getLineMarkers().size() + 1, "end of the line");
        synchronized (syncRoot)
        {
            getLineSpacings().set_Item(fragments.size() - 1, spacing);
        }

        invalidateLayout();
    }

    /**
     * Appends each line separately and relabels the marker just added for it, every line but the
     * last getting 'new line marker detected'. Example: 'a\r\nb' with no markers yields {1: new
     * line marker detected, 2: end of the line}.
     */
    private void appendTextLines(String pText, TextState state, float spacing)
    {
        String[] lines = StringHelper.split(pText, new String[]{"\r\n", String.valueOf((char)CARRIAGE_RETURN_CODE), "\n"}, 0);
        int environmentNewLine = getLineMarkers().size();
        for (int idx = 0; idx < lines.length; idx++)
        {
            appendLine(lines[idx], state, spacing);
            String newLineMarker = idx + 1 == lines.length ? "end of the line" : "new line marker detected";
            if (!getLineMarkers().containsKey(environmentNewLine + 1))
            {
                getLineMarkers().addItem(environmentNewLine + 1, newLineMarker);
            }
            else
            {
                getLineMarkers().set_Item(environmentNewLine + 1, newLineMarker);
            }
            environmentNewLine++;
        }
    }

    /**
     * Rebuilds the fragment line by line: segments without breaks are carried over, segments with
     * breaks are split, and each break closes the current line through appendFragmentSegments.
     * Example: one segment 'a\nb' with no markers gives lines 'a' and 'b' and markers {1: new line
     * marker detected, 2: end of the line}.
     */
    private void appendFragmentWithBreaks(TextFragment fragment, TextState textState, float spacing)
    {
        int environmentNewLine = getLineMarkers().size() + 1;
        TextFragment newFragment = new TextFragment();
        newFragment.getTextState().applyChangesFrom(fragment.getTextState());

        for (TextSegment segment : fragment.getSegments())
        {
            String[] lines = StringHelper.split(segment.getText(), new String[]{"\r\n", String.valueOf((char)CARRIAGE_RETURN_CODE), "\n"}, 0);
            if (lines.length < 2)
            {
                newFragment.getSegments().add(segment);
                continue;
            }

            for (int idx = 0; idx < lines.length; idx++)
            {
                String line = lines[idx];
                // Each piece gets its own copy of the segment's state.
                TextState localTextState = new TextState();
                localTextState.applyChangesFrom(segment.getTextState());
                TextSegment newSegment = new TextSegment(line);
                newSegment.getTextState().applyChangesFrom(localTextState);
                newFragment.getSegments().add(newSegment);
                if (idx != lines.length - 1)
                {
                    appendFragmentSegments(newFragment, textState, spacing);
                    newFragment = new TextFragment();
                    newFragment.getTextState().applyChangesFrom(fragment.getTextState());
                    String newLineMarker = "new line marker detected";
                    if (!getLineMarkers().containsKey(environmentNewLine))
                    {
                        getLineMarkers().addItem(environmentNewLine, newLineMarker);
                    }
                    else
                    {
                        getLineMarkers().set_Item(environmentNewLine, newLineMarker);
                    }
                    environmentNewLine++;
                }
            }
        }

        appendFragmentSegments(newFragment, textState, spacing);
        String finishLineMarker = "end of the line";
        if (!getLineMarkers().containsKey(environmentNewLine))
        {
            getLineMarkers().addItem(environmentNewLine, finishLineMarker);
        }
        else
        {
            getLineMarkers().set_Item(environmentNewLine, finishLineMarker);
        }
    }

    private void appendFragmentSegments(TextFragment newFragment, TextState textState, float spacing)
    {
        // A line left empty by consecutive breaks becomes an empty line in the default font, not
        // in textState.
        if (StringHelper.isNullOrEmpty(newFragment.getText()))
        {
            // Add empty line
            appendLine(StringHelper.Empty);
        }
        else
        {
            boolean hasAlternateFont = false;
            for (TextSegment tSegment : newFragment.getSegments())
            {
                // A segment whose font lacks some of its characters, in a fragment that isn't a
                // complex script, sends the whole fragment text through appendFontRuns in the
                // default font instead of appending the fragment.
                if (!StringHelper.isNullOrEmpty(tSegment.getText()) && !FontResolver.containsAllCharacters(tSegment.getTextState().getFont().getIFont(), tSegment.getText()))
                {
                    if (!ScriptDetector.isComplex(newFragment.getText()))
                    {
                        hasAlternateFont = true;
                        // Split text by insufficient fonts
                        TextState localTextState = new TextState();
                        // Set default parameters for text state
                        localTextState.setFont(TextStamp.getDefaultFont());
                        localTextState.setFontSize(TextStamp.getDefaultFontSize());
                        appendFontRuns(newFragment.getText(), localTextState);
                    }
                }
            }

            if (!hasAlternateFont)
            {
                appendFragmentLine(newFragment, textState, spacing);
            }
        }
    }

    /**
     * Splits text into runs that the resolver assigns to fonts; each run becomes a segment with a
     * copy of state but its own font, and together they form one new line with spacing 0. Run text
     * is cut from start to end inclusive: start 2 and end 4 give 3 characters.
     */
    private void appendFontRuns(String pText, TextState state)
    {
        List<FontResolver.FontRun> subRuns = FontResolver.splitRunsByFont(state.getFont().getIFont(), pText);
        TextFragment newFragment = new TextFragment();

        for (FontResolver.FontRun subRun : subRuns)
        {
            TextState lState = new TextState();
            lState.applyChangesFrom(state);
            lState.setFont(new Font(subRun.getFont()));
            TextSegment newSegment = new TextSegment();
            newSegment.setText(StringHelper.substring(subRun.getText(), subRun.getStart(), subRun.getEnd() - subRun.getStart() + 1));
            newSegment.setTextState(lState);
            newFragment.getSegments().add(newSegment);
        }

        appendFragmentLine(newFragment, newFragment.getTextState(), 0);
    }

    void removeFragment(int index)
    {
        // Indices start at 1; 0, negatives and values past the count throw before any change.
        if (index <= 0 || index > fragments.size())
        {
            throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the text fragments count.");
        }

        fragments.removeAt(index);
        invalidateLayout();
    }

    Matrix getMatrix() {
        return matrix; 
    }

    /**
     Sets Matrix for this paragraph.
     */
    public void setMatrix(Matrix value)
    {
        // Only stored; it affects background bounds at the next redraw, without a relayout.
        matrix = value;
        notifyLayoutChanged();
    }

    boolean isOldCodeCompatibilityMode() {
        return oldCodeCompatibilityMode; 
    }

    /**
     * Takes effect at the next layout pass.
     */
    public void setOldCodeCompatibilityMode(boolean value)
    {
        oldCodeCompatibilityMode = value;
    }

    /**
     Allows to set background mode while rendering of stamp.
     */
    int getBackgroundMode() {
        return backgroundMode; 
    }

    /**
     * Takes effect at the next redraw; values other than the TextBackgroundMode constants draw
     * nothing.
     */
    public void setBackgroundMode(int value)
    {
        backgroundMode = value;
    }

    /**
     Backup graphics layer of paragraph.
     */
    SpanSets getParagraphGraphics() {
        return paragraphGraphics; 
    }

    void setParagraphGraphics(SpanSets value)
    {
        paragraphGraphics = value;
    }

    /**
     Backup graphics layers of segments.
     */
    GenericList<SpanSets> getSegmentGraphicsList() {
        return segmentGraphicsList; 
    }

    void setSegmentGraphicsList(GenericList<SpanSets> value)
    {
        segmentGraphicsList = value;
    }

    /**
     Gets line end markers for the paragraph
     */
    Dictionary2<Integer, String> getLineMarkers() { 
        return lineEndMarkers; 
    }

    //True if the last segment ends with a whitespace character
    private boolean endsWithBreakChar(TextSegmentCollection segs)
    {
        // An empty collection or an empty last text gives false.
        if (segs.size() == 0)
        {
            return false;
        }
        TextSegment last = segs.get_Item(segs.size());
        if (StringHelper.isNullOrEmpty(last.getText()))
        {
            return false;
        }
        return CharHelper.isSpace(last.getText().charAt(last.getText().length() - 1));
    }

    private static String emptyText(TextFragment from)
    {
        return (new ManagedStringBuilder()).toString();
    }

    /**
     * Puts newSegment at the start of an existing line: every segment moves right by the new
     * segment's width and the new one takes the old first position. The line must already hold a
     * segment, and the new segment takes the current language and style id.
     */
    final void insertSegmentFirst(TextFragment paragrapFragment,
            TextSegment newSegment)
    {
        newSegment.setLanguage(getCurrentLanguage());
        newSegment.setStyleId(getCurrentStyleId());
        if (hasRenderContext)
        {
            newSegment.setRun(renderContext.getGraphics().createRun(newSegment.getTextState().getFont(), newSegment.getTextState().getBrush()));
        }

        // get segment width
        double segWidth = newSegment.getRectangle().getWidth();
        // get first segment position
        Position pos = paragrapFragment.getSegments().get_Item(1).getPosition();
        // move all line segments
        for (TextSegment seg : paragrapFragment.getSegments().getItems())
        {
            seg.setPosition(new Position(seg.getPosition().getXIndent() + segWidth, seg.getPosition().getYIndent()));
        }

        // set position for new segment
        newSegment.setPosition(pos);
        paragrapFragment.getSegments().insert(1, newSegment);
    }

    /**
     * Places segment right after the line's last segment, at its right edge and same y; the line
     * must hold at least one segment.
     */
    final void appendSegmentLast(TextFragment paragraphFragment,
            TextSegment segment)
    {
        segment.setLanguage(getCurrentLanguage());
        segment.setStyleId(getCurrentStyleId());
        if (hasRenderContext)
        {
            segment.setRun(renderContext.getGraphics().createRun(segment.getTextState().getFont(), segment.getTextState().getBrush()));
        }

        // get last segment position and width
        TextSegment seg = paragraphFragment.getSegments().get_Item(paragraphFragment.getSegments().size());
        // set position for new segment
        segment.setPosition(new Position(seg.getRectangle().getURX(), seg.getPosition().getYIndent()));
        paragraphFragment.getSegments().add(segment);
    }

    /**
     * Constant holder for backgroundMode; the static block registers both names with their values
     * in EnumBase and the private constructor allows no instances.
     */
    public static final class TextBackgroundMode extends EnumBase
    {
        /**
         Background rectangle is calculated for the whole paragraph at once.
         */
        public static final int WholeParagraph = 0;
        /**
         Background rectangle is calculated for each line separately.
         */
        public static final int LogicalLine = 1;

        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(TextBackgroundMode.class, Integer.class)
            {
                {
                    addMember("WholeParagraph", 0L);
                    addMember("LogicalLine", 1L);
                }
            });
        }

        private TextBackgroundMode()
        {
        }
    }

    /**
     * Width of one space in positionJustified, before the extra interval is added.
     */
    private static class SpaceItem implements LayoutItem
    {
        private TextSegment segment;
        private double width;

        public TextSegment getSegment() {
            return segment;
        }

        public void setSegment(TextSegment value)
        {
            segment = value;
        }

        public double getWidth() {
            return width; 
        }

        public void setWidth(double value)
        {
            width = value;
        }
    }

    /**
     * One run of non-space characters from a single segment, with its summed character widths.
     */
    private class WordItem implements LayoutItem
    {
        private String text;
        private int startIndex;
        private int endIndex;
        private TextSegment segment;
        private double width;
        private double offset;

        public WordItem()
        {
            setText(StringHelper.Empty);
            setWidth(0);
        }

        public String getText() {
            return text;
        }

        public void setText(String value)
        {
            text = value;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int value)
        {
            startIndex = value;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int value)
        {
            endIndex = value;
        }

        public TextSegment getSegment() {
            return segment;
        }

        public void setSegment(TextSegment value)
        {
            segment = value;
        }

        public double getWidth() {
            return width; 
        }

        public void setWidth(double value)
        {
            width = value;
        }

        public double getOffset()
        {
            return offset;
        }

        public void setOffset(double value)
        {
            offset = value;
        }
    }
}
