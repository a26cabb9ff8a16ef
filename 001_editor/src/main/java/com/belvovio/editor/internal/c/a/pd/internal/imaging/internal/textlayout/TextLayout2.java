package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.imaging.internal.layout2.GlyphMetrics2;
import com.belvovio.editor.internal.imaging.internal.layout2.TextLineLayout;
import com.belvovio.editor.internal.imaging.internal.layout2.TextSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The text layout accepts an attributed text and transforms it into a
 * representation that can be used to draw the text into a view. It also supports
 * typical queries on such a representation, for example to obtain the location
 * of a character inside the layout, etc.
 */
public class TextLayout2 implements PositionedText {


    /**
     * The POSITIONING_ATTRIBUTES attributes.
     */
    public final static HashDictionary<AttributedTextIterator> POSITIONING_ATTRIBUTES =
        new HashDictionary<AttributedTextIterator>();

    /**
     * The FONT_ATTRIBUTES.
     */
    public final static HashDictionary<AttributedTextIterator> FONT_ATTRIBUTES =
        new HashDictionary<AttributedTextIterator>();
    /**
     * The GVT_FONT attribute key.
     */
    public final static AttributedTextIterator GVT_FONT_KEY = new AttributedTextIterator("GVT_FONT");
    /**
     * The LINE_HEIGHT attribute key.
     */
    public final static AttributedTextIterator LINE_HEIGHT_KEY = new AttributedTextIterator("LINE_HEIGHT");
    private static final AttributedTextIterator X_KEY = new AttributedTextIterator("X");
    private static final AttributedTextIterator Y_KEY = new AttributedTextIterator("Y");
    private static final AttributedTextIterator DX_KEY = new AttributedTextIterator("DX");
    private static final AttributedTextIterator DY_KEY = new AttributedTextIterator("DY");
    private static final AttributedTextIterator ROTATION_KEY = new AttributedTextIterator("ROTATION");
    private static final AttributedTextIterator BASELINE_SHIFT_KEY = new AttributedTextIterator("BASELINE_SHIFT");
    private static final AttributedTextIterator WRITING_MODE_TTB_VALUE =
        new AttributedTextIterator("WRITING_MODE_TTB");
    static {
        // Each key is added under the current count, so indexes follow add order: DY 0, ROTATION
        // 1, BASELINE_SHIFT 2, X 3, Y 4, DX 5. The key fields must stay above this block, because
        // static initialisers run in text order.
        POSITIONING_ATTRIBUTES.add(POSITIONING_ATTRIBUTES.getCount(), DY_KEY);
        POSITIONING_ATTRIBUTES.add(POSITIONING_ATTRIBUTES.getCount(), ROTATION_KEY);
        POSITIONING_ATTRIBUTES.add(POSITIONING_ATTRIBUTES.getCount(), BASELINE_SHIFT_KEY);
        // GVT_FONT is stored at index 0 and LINE_HEIGHT at 1.
        FONT_ATTRIBUTES.add(FONT_ATTRIBUTES.getCount(), GVT_FONT_KEY);
        FONT_ATTRIBUTES.add(FONT_ATTRIBUTES.getCount(), LINE_HEIGHT_KEY);
        POSITIONING_ATTRIBUTES.add(POSITIONING_ATTRIBUTES.getCount(), X_KEY);
        POSITIONING_ATTRIBUTES.add(POSITIONING_ATTRIBUTES.getCount(), Y_KEY);
        POSITIONING_ATTRIBUTES.add(POSITIONING_ATTRIBUTES.getCount(), DX_KEY);
    }

    /**
     * A scale of 1 on both axes makes applyScale return without touching the layout.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    
    /**
     * Sets the text layout.
     * @param val     Layout
     */
    public void setLayout(TextLineLayout val) {
        this.layout = val;
    }
    
    private TextLineLayout layout;
    /**
     * Cache for getGlyphOffsets; only setScale clears it.
     */
    private float[] cachedPositions;
    private final TextPath textPath;
    /**
     * Source character indexes in glyph order; each glyph consumes getSpacing(index, index)
     * entries.
     */
    private final int[] charIndexes;
    private final boolean vertical;
    private boolean spacingEnabled = true;
    private PointF2 origin = new PointF2();
    private final PointF2 startPoint = new PointF2();
    private final PointF2 pathPoint = new PointF2();

    private final AttributedTextIterator attributedText;
    /**
     * Together with layoutComputed, this decides whether translate moves the glyph locations or
     * only records the new start point.
     */
    private boolean positionsAdjusted = false;
    private boolean layoutComputed = false;

    /**
     * Initializes a new instance of the {@link TextLayout2} class.
     * 
     * @param text
     *            The text.
     * @param charIndexes
     *            The index char.
     * @param startPoint
     *            The starting location.
     */
    public TextLayout2(AttributedTextIterator text, int[] charIndexes, PointF2 startPoint) {
        this.attributedText = text;
        startPoint.copyFrom(this.startPoint);
        this.charIndexes = charIndexes;
        this.layout = null;
        this.attributedText.first();
        // Compared by reference, so only the WRITING_MODE_TTB_VALUE instance itself selects
        // vertical text.
        this.vertical = text.getAttribute("WRITING_MODE") == WRITING_MODE_TTB_VALUE;
        // Without a TEXTPATH attribute an empty TextPath is used, so textPath is never null and
        // getPathPoint always returns pathPoint.
        if (text.getAttribute("TEXTPATH") != null) {
            this.textPath = (TextPath) text.getAttribute("TEXTPATH");
        }
        else {
            this.textPath = new TextPath(new GraphicsPath2());
        }
    }

    /**
     * Reduces the tree.
     * 
     * @param targetPath
     *            The target path.
     * @param pathes
     *            The path array.
     * @param length
     *            The length.
     */
    public static void reduceTree(GraphicsPath2 targetPath, GraphicsPath2[] pathes, int length) {
        // Merges the first length paths pairwise, halving their number each pass, then appends the
        // survivor to targetPath. Example, length 5: 0+1 and 2+3 fold into slots 0 and 1, 4 joins
        // slot 1, then 0+1 gives one path. Slots of pathes are overwritten or set to null.
        int current = 0;
        while (length > 1) {
            current = 0;
            for (int index = 1; index < length; index += 2) {
                pathes[index - 1].addPath(pathes[index], false);
                pathes[current++] = pathes[index - 1];
                pathes[index] = null;
            }
            // An odd path is left unpaired; it is folded into the last merged slot so the count
            // after the pass equals length / 2.
            if ((length & 1) == 1) {
                pathes[current - 1].addPath(pathes[length - 1], false);
            }

            length /= 2;
        }

        // Zero paths add nothing to targetPath.
        if (length == 1) {
            targetPath.addPath(pathes[0], false);
        }
    }

    /**
     * Gets the internal layout.
     * 
     * @return The text layout.
     */
    @Override
    public TextLineLayout getLayout() {
        return this.layout;
    }

    /**
     * Gets the starting location.
     * 
     * @return The starting location.
     */
    @Override
    public PointF2 getStartPoint() {
        return this.startPoint;
    }

    /**
     * Translates the text layout.
     * 
     * @param value
     *            The new location.
     */
    @Override
    public void translate(PointF2 value) {
        // no need to translate the text if the location has not changed
        if (value.getX() != this.startPoint.getX() || value.getY() != this.startPoint.getY()) {
            // apply the translation
            if (this.positionsAdjusted || this.layoutComputed) {
                // Every location is shifted, including the end location after the last glyph, so
                // numPositions + 1 points are moved. Requires a layout whenever either flag is
                // set.
                float dx = value.getX() - this.startPoint.getX();
                float dy = value.getY() - this.startPoint.getY();
                int numPositions = this.layout.getLineCount();
                // The result holds x and y pairs: location i is at 2 * i and 2 * i + 1.
                float[] locations = this.layout.getLocationCoords(0, numPositions + 1, (float[]) null);
                PointF2 location = new PointF2();
                for (int index = 0; index <= numPositions; index++) {
                    location.setX(locations[2 * index] + dx);
                    location.setY(locations[2 * index + 1] + dy);
                    this.layout.setLocation(index, location);
                }

            }

            value.copyFrom(this.startPoint);
        }
    }

    /**
     * Set the horizontal and vertical scaling factors. If <code>spacingEnabled</code>
     * is set to <code>false</code> all the characters will be scaled, including
     * the spacing between glyphs.
     * 
     * @param xScale
     *            The scale factor in the x direction.
     * @param yScale
     *            The scale factor in the y direction.
     * @param spacingEnabled
     *            True if the spacing should not be scaled.
     */
    @Override
    public void setScale(float xScale, float yScale, boolean spacingEnabled) {
        // clear the scale factor that does not apply as a result of the
        // writing mode
        if (this.vertical) {
            // Only the writing-direction factor is kept. Example: setScale(2, 3, true) on
            // horizontal text stores scaleX 2 and scaleY 1.
            xScale = 1.0f;
        }
        else {
            yScale = 1.0f;
        }

        // Cached results are dropped only when a value changes, so repeating the same call keeps
        // them.
        if (xScale != this.scaleX || yScale != this.scaleY || spacingEnabled != this.spacingEnabled) {
            // clear the cached glyph offsets
            this.layoutComputed = false;
            this.cachedPositions = null;
            this.scaleX = xScale;
            this.scaleY = yScale;
            this.spacingEnabled = spacingEnabled;
        }
    }

    /**
     * Gets the character (glyph) metrics.
     * 
     * @param index
     *            The character index.
     * @return The character metrics.
     */
    @Override
    public TextSegment2 getCharInfo(int index) {
        if (this.layout != null) {
            // Returns a new empty segment when no layout is set.
            return this.layout.getGlyphLayout(index);
        }

        return new TextSegment2();
    }
    
    /**
     * Creates a new synthetic glyph metrics.
     * @return The new glyph metrics.
     */
    public static GlyphMetrics2 createGlyph() {
        return new GlyphMetrics2();
    }

    /**
     * Gets the number of characters in this textlayout.
     * 
     * @return Number of characters.
     */
    @Override
    public int getGlyphCount() {
        if (this.layout != null) {
            return this.layout.getLineCount();
        }

        return 0;
    }

    
    /**
     * Returns the number of characters covered by the glyphs in the given range.
     * 
     * @param startGlyphIndex
     *            the starting glyph index
     * @param endGlyphIndex
     *            the ending glyph index
     * 
     * @return The number of characters or ligatures between the specified glyphs.
     */
    @Override
    public int getSpacing(int startGlyphIndex, int endGlyphIndex) {
        if (this.layout != null) {
            return this.layout.countCharacters(startGlyphIndex, endGlyphIndex);
        }

        return 0;
    }

    /**
     * Returns true if the bidi level of the text is even, i.e. the text runs
     * from left to right.
     * 
     * @return True if the text runs from left to right; otherwise false.
     */
    public boolean isLeftToRight() {
        this.attributedText.first();
        int bidiLevel = 0;
        if (this.attributedText.getAttribute("BIDI_LEVEL") != null) {
            // BIDI_LEVEL must be an Integer. An odd level means right to left: level 1 gives
            // false, 2 gives true.
            bidiLevel = (int) (Integer) this.attributedText.getAttribute("BIDI_LEVEL");
        }

        return (bidiLevel & 1) == 0;
    }

    /**
     * Gets the glyph origin.
     * 
     * @return The glyph origin.
     */
    @Override
    public PointF2 getOrigin() {
        // apply spacing and scale
        this.computeLayout();
        return this.origin;
    }

    /**
     * Gets the combined path of the layout.
     * 
     * @return The combined path.
     */
    @Override
    public GraphicsPath2 getSubLayout() {
        if (this.layout != null) {
            return this.layout.getCombinedPath();
        }

        return new GraphicsPath2();
    }

    /**
     * Gets advance for each glyph.
     * 
     * @return Advance for each glyph.
     */
    @Override
    public float[] getGlyphOffsets() {
        // The cached array itself is returned, so callers share it. Once set, the empty array
        // included, it is kept until setScale changes a value; setLayout does not clear it.
        if (this.cachedPositions != null) {
            return this.cachedPositions;
        }

        if (!this.layoutComputed) {
            this.computeLayout();
        }

        this.cachedPositions = ByteArrayUtil.EMPTY_FLOATS;
        if (this.layout != null) {
            int numPositions = this.layout.getLineCount();
            float[] locations = this.layout.getLocationCoords(0, numPositions + 1, (float[]) null);

            // compute the advances for each glyph
            this.cachedPositions = new float[numPositions + 1];
            // delta describes offset between x and y coordinate component
            int delta = 0;
            // delta selects the y component for vertical text and the x component otherwise.
            if (this.vertical) {
                delta = 1;
            }

            // Offsets are relative to the first glyph. Example, horizontal x values 10, 18 and 30
            // give 0, 8 and 20.
            float start = locations[delta];
            for (int index = 0; index < numPositions + 1; index++) {
                this.cachedPositions[index] = locations[2 * index + delta] - start;
            }

        }

        return this.cachedPositions;
    }

    /**
     * Returns the outline of the glyph at the given index. Always an empty path.
     * 
     * @param index
     *            the glyph index
     * 
     * @return The glyph outline.
     */
    @Override
    public GraphicsPath2 getCharLayout(int index) {
        GraphicsPath2 outline = new GraphicsPath2();
        return outline;
    }

    /**
     * Gets the bounds.
     * 
     * @return Bounds.
     */
    @Override
    public RectangleF2 getBounds() {
        if (this.layout != null) {
            return this.layout.getBounds(this.attributedText);
        }

        return new RectangleF2();
    }

    /**
     * Returns the rotation of the glyph at the position <code>index</code>.
     * 
     * @param index
     *            The index.
     * @return The rotation of the glyph at the position.
     */
    @Override
    public float getRotation(int index) {
        // The index is ignored; every glyph shares the orientation angle.
        return this.getOrientationAngle();
    }

    /**
     * Returns a <code>GraphicsPath2</code> of certain characters in this layout between the
     * startGlyphIndex and endGlyphIndex values.
     * 
     * @param startGlyphIndex
     *            The start glyph index.
     * @param endGlyphIndex
     *            The end glyph index.
     * 
     * @return A <code>GraphicsPath2</code> of certain characters of this layout.
     */
    @Override
    public GraphicsPath2 getRangeLayout(int startGlyphIndex, int endGlyphIndex) {
        // Swapping lets callers pass the range in either order.
        if (startGlyphIndex > endGlyphIndex) {
            int tmp = startGlyphIndex;
            startGlyphIndex = endGlyphIndex;
            endGlyphIndex = tmp;
        }

        GraphicsPath2 y = null;
        int numPositions = this.getGlyphCount();
        for (int index = 0, offset = 0; index < numPositions; index++) {
            // offset advances by the glyph's character count and is clamped to the last entry, so
            // later glyphs reuse the last character index. charIndexes must not be empty when
            // there are glyphs.
            int currInd = this.charIndexes[offset];
            // The result is null unless some glyph in range is visible and has an outline.
            if (currInd >= startGlyphIndex && currInd <= endGlyphIndex && this.layout.isVisible(index)
                && this.layout.getOutline(index) != null && y == null) {
                y = new GraphicsPath2();
            }

            offset += this.getSpacing(index, index);
            if (offset >= this.charIndexes.length) {
                offset = this.charIndexes.length - 1;
            }
        }

        return y;
    }

    /**
     * Gets the vertical text orientation.
     * 
     * @return the vertical text orientation.
     */
    public int getOrientationAngle() {
        int result = 0;
        this.attributedText.first();
        float rotation = 0f;
        // Both angle attributes must be Integer values; the vertical angle is used only for
        // vertical text.
        if (this.attributedText.getAttribute("VERTICAL_ORIENTATION_ANGLE") != null && this.vertical) {
            rotation = (Integer) this.attributedText.getAttribute("VERTICAL_ORIENTATION_ANGLE");
        }
        else if (this.attributedText.getAttribute("HORIZONTAL_ORIENTATION_ANGLE") != null) {
            rotation = (Integer) this.attributedText.getAttribute("HORIZONTAL_ORIENTATION_ANGLE");
        }

        if (rotation != 0) {
            result = (int) rotation;
        }

        if (result != 0 || result != 90 || result != 180 || result != 270) {
            // bring the angle value into [0,360)
            while (result < 0) {
                // Normalised into [0, 360): -30 becomes 330, 400 becomes 40.
                result += 360;
            }
            while (result >= 360) {
                result -= 360;
            }
            // Define the closest multiple of 90
            // If the difference is less than 45, we decrease the actual
            // angle to the closest 90° multiple. Otherwise, we increase
            // it.
            if (result > 45 && result <= 315) {
                // Snapped to a multiple of 90 with the bounds rounding down: 45 gives 0, 100 gives
                // 90, 135 gives 90, 136 gives 180, 300 gives 270, 316 gives 0.
                if (result <= 135) {
                    result = 90;
                }
                else if (result <= 225) {
                    result = 180;
                }
                else {
                    result = 270;
                }

            }
            else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Checks, if contains the point.
     * 
     * @param point
     *            The point.
     * @return True if the <code>point</code> is one of the character indexes.
     */
    @Override
    public boolean containsChar(int point) {
        // Linear scan; duplicate indexes are harmless.
        for (int ch : this.charIndexes) {
            if (point == ch) {
                return true;
            }
        }

        return false;
    }

    /**
     * Computes the layout.
     */
    public void computeLayout() {
        // Runs once until setScale clears layoutComputed.
        if (this.layoutComputed) {
            return; // return if layout has already been computed
        }

        this.attributedText.first();
        boolean customSpacing = false;
        if (this.attributedText.getAttribute("CUSTOM_SPACING") != null) {
            // CUSTOM_SPACING must be a Boolean. When it is true, KERNING, LETTER_SPACING and
            // WORD_SPACING must all be present as Float, since a missing value fails on unboxing.
            customSpacing = (Boolean) this.attributedText.getAttribute("CUSTOM_SPACING");
        }

        if (customSpacing) {
            // apply spacing
            PointF2 p =
                this.applySpacing(
                    (float) this.attributedText.getAttribute("KERNING"),
                    (float) this.attributedText.getAttribute("LETTER_SPACING"),
                    (float) this.attributedText.getAttribute("WORD_SPACING"));
            p.copyFrom(this.origin);
            // remember that the glyph outlines have not specifically been
            // adjusted
            this.positionsAdjusted = false;
        }

        // Runs after the spacing step, so spacing offsets are scaled too. Positions are always
        // scaled; glyph transforms only when spacingEnabled is false.
        this.applyScale(!this.spacingEnabled);
        this.layoutComputed = true;
    }

    /**
     * Applies the spacing.
     * 
     * @param kerning
     *            The kerning.
     * @param letterSpace
     *            The letter space.
     * @param wordSpace
     *            The word space.
     * @return The adjusted origin.
     */
    public PointF2 applySpacing(float kerning, float letterSpace, float wordSpace) {
        boolean applyKerning = true;
        boolean applyLetterSpace = false;
        boolean applyWordSpace = false;
        float kern = 0f;
        float letterSp = 0f;
        // Non-zero kerning clears applyKerning; the letter loop then adds kern + letterSp per
        // glyph instead of letterSp alone.
        if (kerning != 0) {
            kern = kerning;
            applyKerning = false;
        }

        if (letterSpace != 0) {
            letterSp = letterSpace;
            applyLetterSpace = true;
        }

        if (wordSpace != 0) {
            applyWordSpace = true;
        }

        // Without a layout, all three values are ignored and a zero point is returned.
        if (this.layout == null) {
            return new PointF2();
        }

        int numPositions = this.layout.getLineCount();
        // One slot per glyph plus the end location, matching indexes 0..numPositions.
        PointF2[] positions = (PointF2[]) ArrayUtils.cast(ArrayUtils.createArray(TypeHelper.typeOf(PointF2.class), numPositions + 1));
        PointF2 start = this.layout.getLocation(0).getPoint();
        float startx = start.getX();
        float starty = start.getY();
        // adjust the origin
        PointF2 adjustedOrigin = new PointF2(this.origin.getX() - (this.layout.getLocation(numPositions - 1).getX() - startx),
            this.origin.getY() - (this.layout.getLocation(numPositions - 1).getY() - starty));
        // A RuntimeException in either pass is logged and swallowed; locations written before it
        // stay in place.
        try {

            // adjust letter spacing
            if (numPositions > 1 && (applyLetterSpace || !applyKerning)) {
                for (int dex = 1; dex <= numPositions; dex++) {
                    PointF2 curr = this.layout.getLocation(dex).getPoint();
                    float tx = curr.getX() - start.getX();
                    float ty = curr.getY() - start.getY();
                    if (!applyKerning) {
                        if (this.vertical) {
                            ty += kern + letterSp;
                        }
                        else {
                            tx += kern + letterSp;
                        }
                    }
                    else {
                        if (this.vertical) {
                            ty += letterSp;
                        }
                        else {
                            tx += letterSp;
                        }

                    }
                    startx += tx;
                    starty += ty;
                    positions[dex] = new PointF2(startx, starty);
                    curr.copyFrom(start);
                }

                // Positions are written in a second pass, so reads in the first pass see
                // unmodified locations. Slot 0 is never written.
                for (int dex = 1; dex <= numPositions; dex++) {
                    if (positions[dex] != null) {
                        this.layout.setLocation(dex, positions[dex]);
                    }
                }

            }

            // adjust origin for kerning and appropriate letterSpacing
            if (this.vertical) {
                adjustedOrigin.setY(adjustedOrigin.getY() + kern + letterSp);
            }
            else {
                adjustedOrigin.setX(adjustedOrigin.getX() + kern + letterSp);
            }

            this.layout.getLocation(0).setPoint(start);
            startx = start.getX();
            starty = start.getY();
            // adjust word spacing
            if (numPositions > 1 && applyWordSpace) {
                for (int dex = 1; dex < numPositions; dex++) {
                    PointF2 curr = this.layout.getLocation(dex).getPoint();
                    int begin = dex;
                    int end = dex;
                    boolean first = false;
                    // find content between spaces
                    TextSegment2 glyph = this.layout.getGlyphLayout(dex);
                    // Groups following glyphs that are narrower than 0.01 or enabled; the scan
                    // never passes index numPositions - 1.
                    while (glyph.getBounds().getWidth() < 0.01 || glyph.isEnabled()) {
                        if (!first) {
                            first = true;
                        }

                        // handle eol
                        if (dex == numPositions - 1) {
                            break;
                        }

                        dex++;
                        end++;
                        this.layout.getLocation(dex).setPoint(curr);
                        glyph = this.layout.getGlyphLayout(dex);
                    }

                    if (first) {
                        int glyphCount = end - begin;
                        // reposition glyphs between spaces
                        float tx = start.getX();
                        float ty = start.getY();
                        // The gap and the word space are split evenly over glyphCount + 1 steps.
                        // Example: a gap of 30, glyphCount 2 and wordSpace 6 give 12 per step for
                        // 3 glyphs.
                        tx = (curr.getX() - tx) / (glyphCount + 1);
                        ty = (curr.getY() - ty) / (glyphCount + 1);
                        if (this.vertical) {
                            ty += wordSpace / (glyphCount + 1);
                        }
                        else {
                            tx += wordSpace / (glyphCount + 1);
                        }

                        for (int i = begin; i <= end; i++) {
                            startx += tx;
                            starty += ty;
                            positions[i] = new PointF2(startx, starty);
                        }

                    }
                    else {
                        // no spaces
                        float tx = curr.getX() - start.getX();
                        float ty = curr.getY() - start.getY();
                        startx += tx;
                        starty += ty;
                        positions[dex] = new PointF2(startx, starty);
                    }

                    curr.copyFrom(start);
                }

                // reposition last glyph
                PointF2 curr = this.layout.getLocation(numPositions).getPoint();
                float tx = curr.getX() - start.getX();
                float ty = curr.getY() - start.getY();
                startx += tx;
                starty += ty;
                positions[numPositions] = new PointF2(startx, starty);
                for (int index = 1; index <= numPositions; index++) {
                    if (positions[index] != null) {
                        this.layout.setLocation(index, positions[index]);
                    }
                }
            }
        }
        catch (RuntimeException e) {
            Diagnostics.log(e);
        }

        // The result is the adjusted origin plus the span from the first glyph location to the
        // last.
        float nx = this.layout.getLocation(numPositions - 1).getX() - this.layout.getLocation(0).getX();
        float ny = this.layout.getLocation(numPositions - 1).getY() - this.layout.getLocation(0).getY();
        return new PointF2(nx + adjustedOrigin.getX(), ny + adjustedOrigin.getY());
    }

    /**
     * Applies the scale.
     * 
     * @param spacingEnabled
     *            True if the glyph transforms should be scaled as well.
     */
    public void applyScale(boolean spacingEnabled) {
        // skip if no scaling is requested
        if (this.scaleX == 1 && this.scaleY == 1) {
            // An early return also leaves origin unscaled.
            return;
        }

        Matrix2 scaleTransform = new Matrix2();
        scaleTransform.scale(this.scaleX, this.scaleY);
        if (this.layout != null) {
            // scale any positions
            int numPositions = this.layout.getLineCount();
            float[] locations = this.layout.getLocationCoords(0, numPositions + 1, (float[]) null);
            // retrieve the starting position
            float startx = locations[0];
            float starty = locations[1];
            // scale the glyphs individually
            PointF2 scaledPosition = new PointF2();
            for (int index = 0; index <= numPositions; index++) {
                float tx = locations[2 * index] - startx;
                float ty = locations[2 * index + 1] - starty;
                // Scaled about the first location: a start x of 10, a glyph at 30 and scaleX 2
                // give 50.
                scaledPosition.setX(startx + tx * this.scaleX);
                scaledPosition.setY(starty + ty * this.scaleY);
                this.layout.setLocation(index, scaledPosition);
                // The end location has no glyph, so it gets no transform.
                if (spacingEnabled && index != numPositions) {
                    Matrix2 glyphTransform = this.layout.getTransform(index);
                    if (glyphTransform != null) {
                        glyphTransform.scale(this.scaleX, this.scaleY);
                        this.layout.setTransform(index, glyphTransform);
                    }
                    else {
                        this.layout.setTransform(index, scaleTransform);
                    }
                }
            }

            // remember that the glyph outlines have not specifically been
            // scaled
            this.positionsAdjusted = false;
            // recompute the starting point
            this.origin = new PointF2(this.origin.getX() * this.scaleX, this.origin.getY() * this.scaleY);
        }
    }

    /**
     * Gets the boundingbox.
     * 
     * @return The boundingbox.
     */
    @Override
    public RectangleF2 getBoundingBox() {
        RectangleF2 box = new RectangleF2();
        RectangleF2 glyphBox = new RectangleF2();
        if (this.layout != null) {
            this.layout.getBoundingRect().copyTo(box);
            GraphicsPath2 glyph0 = this.getCharLayout(1);
            glyph0.getBounds().copyTo(glyphBox);
            box.setSize(glyphBox.getWidth(), glyphBox.getHeight());
            return box;
        }

        return new RectangleF2();
    }

    /**
     * Gets the path point.
     * 
     * @return The path point.
     */
    @Override
    public PointF2 getPathPoint() {
        // textPath is always set by the constructor, so this branch is always taken.
        if (this.textPath != null) {
            return this.pathPoint;
        }

        return this.getOrigin();
    }

    /**
     * Returns the index of the first glyph that covers the given character.
     * 
     * @param charIndex
     *            The index of a char inside the source string from which was
     *            created the {@link TextLayout2} object.
     * @return The glyph index, or -1 if the char is not found.
     */
    @Override
    public int indexOfChar(int charIndex) {
        int numPositions = this.getGlyphCount();
        // process each glyph
        for (int index = 0, currCount = 0; index < numPositions; index++) {
            // Example: spacings 1, 2, 1 with charIndexes {0, 1, 2, 3} map character 2 to glyph 1,
            // since one glyph covers characters 1 and 2.
            int glyphSpacing = this.getSpacing(index, index);
            // process each character of the glyph
            for (int offset = 0; offset < glyphSpacing; offset++) {
                if (charIndex == this.charIndexes[currCount++]) {
                    return index;
                }

                // Returns -1 once charIndexes is used up, even if glyphs remain.
                if (currCount >= this.charIndexes.length) {
                    return -1;
                }
            }

        }

        return -1;
    }

    /**
     * Returns the index of the last glyph that covers the given character,
     * searching from the end.
     * 
     * @param charIndex
     *            The index of a char inside the source string from which was
     *            created the {@link TextLayout2} object.
     * @return The glyph index, or -1 if the char is not found.
     */
    public int lastIndexOfChar(int charIndex) {
        int numPositions = this.getGlyphCount();
        // process each glyph
        for (int index = numPositions - 1, currCount = this.charIndexes.length - 1; index >= 0; index--) {
            int glyphSpacing = this.getSpacing(index, index);
            // process each character of the glyph
            for (int offset = 0; offset < glyphSpacing; offset++) {
                if (charIndex == this.charIndexes[currCount--]) {
                    return index;
                }

                if (currCount < 0) {
                    return -1;
                }
            }

        }

        return -1;
    }
}
