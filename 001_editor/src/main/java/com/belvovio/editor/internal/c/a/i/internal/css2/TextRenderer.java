/*
 * Turns SVG text nodes into canvas content. Plain runs become text fragments that use a system
 * font or downloaded font bytes. Runs whose font-family names a loaded SVG font are drawn glyph by
 * glyph as path elements. A few families are drawn from built-in glyph outlines. applyTextPosition
 * sets a shared cursor (cursorX, cursorY) and an optional element transform, and the following
 * addText or addPositionedText calls read them, each moving cursorX by the width it drew.
 * resolveTextStyle runs on the parent and then on the node, so both write into one state object.
 * SVG fonts and fetched font bytes are cached per instance and reused by later text.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.containers.CdrEntryMap;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.CssNode;
import com.belvovio.editor.internal.c.a.i.internal.css.FontFaceRule;
import com.belvovio.editor.internal.c.a.i.internal.css.GradientBrush;
import com.belvovio.editor.internal.c.a.i.internal.css.LoadedResource;
import com.belvovio.editor.internal.c.a.i.internal.css4.FontFaceFactory;
import com.belvovio.editor.internal.c.a.i.internal.css4.FontFaceInfo;
import com.belvovio.editor.internal.c.a.i.internal.css4.FontSourceInfo;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.ProviderCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CmapTableWriter;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.WoffConverter;
import com.belvovio.editor.internal.c.a.i.internal.font2.Glyph2;
import com.belvovio.editor.internal.c.a.i.internal.font2.StandardFonts;
import com.belvovio.editor.internal.c.a.i.internal.font2.SvgFont;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathData;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.paths.PathHelper;
import com.belvovio.editor.internal.regex.Group2;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.i.internal.rendering.RenderState;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

/**
 * Instances hold the cursor, the whitespace flags and the font caches, so calls for one text
 * element depend on the calls made before them.
 */
class TextRenderer {
    /**
     * Fixed culture passed to SingleHelper.toString wherever numbers are written into generated
     * attribute and transform strings, so the text does not follow the machine's default culture.
     */
    private static final CultureInfo2 culture = new CultureInfo2("en-US");

    /**
     * Small-caps text is upper-cased and its size divided by this value and rounded, e.g. a font
     * size of 20 becomes round(15.38) = 15.
     */
    private static final float SMALL_CAPS_SCALE = 1.3f;

    /**
     * Family that resolveTextStyle assigns when neither the node nor the inherited state names
     * one.
     */
    private static final String DEFAULT_FONT = "Times-Roman";

    /**
     * Horizontal factor in drawGlyphPaths' "scale(0.01, -1)" transform for built-in outlines.
     */
    private static final float GLYPH_SCALE   = 0.01f;
    /**
     * Overline rectangles in addTextInFont sit this fraction of the font size above the baseline,
     * e.g. 16 units above it for a size of 20.
     */
    private static final float FONT_SIZE_RATIO = 0.8f;

    /**
     * Parser for the CSS font shorthand. Every group before family is optional and family takes
     * the rest, so most inputs produce a match. For "italic bold 12px Arial, serif", style is
     * italic, weight is bold, size is 12px and family is "Arial, serif". resolveTextStyle reads
     * only the style, weight, size and family groups.
     */
    private final Regex FONT_PATTERN = new Regex("\\s*(?<style>normal|italic|oblique)?\\s*"
            + "(?<variant>normal|small\\-caps)?\\s*"
            + "(?<weight>normal|bold|100|200|300|400|500|600|700|800|900)?\\s*"
            + "(?<size>\\d+(px|%|pt|em|mm|in|cm)?)?\\s*"
            + "(?<height>/+\\d+(px|%|pt|em|mm|in|cm)?)?\\s*"
            + "(?<family>.*\\s*)", 74);

    private final Dictionary<String, byte[]> fontData = new Dictionary<String, byte[]>();

    /**
     * Family name to SVG font, filled by loadFontFaces and by the rotate branch of addText. A
     * family found here sends text through addTextInFont instead of a text fragment.
     */
    private final Dictionary<String, SvgFont> fontFaces = new Dictionary<String, SvgFont>();

    /**
     * Maps a use reference to a glyph id in an SVG font's glyphsById. Inside this class only
     * addUseElement reads it; getDefsById hands out this same map.
     */
    private final Dictionary<String, String> defsById = new Dictionary<String, String>();

    /**
     * Families compared case-insensitively in addText; a match draws the text from built-in
     * outlines through drawGlyphPaths.
     */
    private final String[] customFontNames = new String[] {"ArialCustom"};

    /**
     * Size used only to build the probe Font2 objects in resolveFontFamily.
     */
    private static final float DEFAULT_FONT_SIZE = 10f;

    private static final String DEFAULT_FONT_FAMILY = "Arial";

    private final ResourceLoader fontLoader;

    private static final String TEXT_LENGTH_ATTR = "textLength";

    private static final String STROKE_ATTR = "stroke";

    /**
     * Running x offset between addUseElement calls; each drawn glyph adds 0.7 times its font size.
     * Only setUseOffset resets it.
     */
    private float useOffset = 0;
    /**
     * Pen position for text. applyTextPosition and addPositionedText set it, applyTextAnchor moves
     * it left, and addText, addPositionedText and addTextInFont move it right by what they draw.
     */
    private float cursorX = 0;
    private float cursorY = 0;

    /**
     * Transform of the current text element, stored by applyTextPosition. When it is not null, it
     * replaces any transform set earlier on the fragments that addText and addPositionedText
     * build.
     */
    private Matrix2 currentTransform = null;

    private final LengthResolver lengthParser;
    private final TransformParser transformParser;
    private final SvgRenderer painter;
    /**
     * Source of the parsed stylesheet whose font-face rules resolveFontFamily scans when no
     * installed family matches.
     */
    private final DecodingStream fontSource;
    private final SystemFontProvider2 fontProvider;

    /**
     * True when the previous text piece ended in a space made from a newline, so the next piece
     * does not add a second space.
     */
    private boolean pendingSpace = false;
    /**
     * True until getTextContent first runs after applyTextPosition, so the first piece of an
     * element never gets a leading space.
     */
    private boolean atTextStart = true;

    /**
     * Only stores its collaborators; the cursor starts at 0,0 with no transform.
     */
    TextRenderer(
            SvgRenderer painter,
            LengthResolver lengthParser,
            TransformParser transformParser,
            ResourceLoader fontLoader,
            DecodingStream fontSource,
            SystemFontProvider2 fontProvider) {
        this.lengthParser = lengthParser;
        this.transformParser = transformParser;
        this.painter = painter;
        this.fontLoader = fontLoader;
        this.fontSource = fontSource;
        this.fontProvider = fontProvider;
    }

    /**
     * flags is the bit set built in createGlyphRun; 0 asks for a plain font.
     */
    private static FontInfo2 createFont(TextState2 state, int flags, SystemFontProvider2 fontProvider) {
        return fontProvider.createFont(state.fontFamily, state.fontSize, flags);
    }

    /**
     * When the requested family yields no font, Arial at the same size is measured instead. Any
     * runtime failure gives 0, so an anchor shift or cursor advance based on it becomes zero.
     */
    private static float measureTextWidth(String text, TextState2 state, SystemFontProvider2 fontProvider) {
        try {
            FontInfo2 font = createFont(state, 0, fontProvider);
            if (font == null) {
                font = fontProvider.createFont(DEFAULT_FONT_FAMILY, state.fontSize, 0);
            }
            return font.measure(text).getWidth();
        } catch (RuntimeException ignored) {
            return 0.0f;
        }
    }

    /**
     * Deletes every space, CR, LF and tab rather than collapsing them, e.g. "a b\n c" becomes
     * "abc".
     */
    static String normalizeWhitespace(String text) {
        return text.replaceAll("[ \r\n\t]", StringHelper.EMPTY);
    }

    public float getUseOffset() {
        return useOffset;
    }

    public void setUseOffset(float useOffset) {
        this.useOffset = useOffset;
    }

    /**
     * Returns the live map, so entries added through it are seen by addUseElement.
     */
    public Dictionary<String, String> getDefsById() {
        return defsById;
    }

    /**
     * Draws one text piece at the shared cursor and picks one of several paths. A rotate attribute
     * with a built-in family leads to per-glyph SVG font drawing. A font-family entry naming a
     * loaded SVG font leads to addTextInFont. A custom family leads to built-in outlines. Every
     * other case builds a text fragment. Runtime failures are traced and not rethrown, and the
     * cursor keeps whatever value it had when the failing step stopped.
     */
    void addText(final SvgNode node, CanvasShape canvas, final SizeF2 size, RenderState renderState) {
        try {
            // The parent is resolved with null, which creates a new state; the node's own
            // attributes are then written onto that same object, so the node's values win.
            TextState2 textState = resolveTextStyle(node, resolveTextStyle(node.getParent(), null, size), size);
            // The anchor shift must come before cursorX is copied into startX below.
            applyTextAnchor(node, textState);

            Hashtable2 attributes = node.getAttributes();

            // Per-glyph drawing is used here because drawGlyph adds the node's rotate value to
            // each glyph's transform.
            if (attributes.containsKey("rotate") && StandardFonts.getFontNames().contains(textState.fontFamily)) {
                // The SVG font for a built-in family is built once and cached in fontFaces, so
                // later text in that family also matches in the font-family loop below.
                if (!fontFaces.containsKey(textState.fontFamily)) {
                    SvgFont svgFont = new SvgFont();
                    StandardFonts standardFonts = new StandardFonts();

                    Hashtable2 glyphs = null;
                    if ("Arial".equals(textState.fontFamily)) {
                        glyphs = standardFonts.getArialGlyphs();
                    } else if ("Times".equals(textState.fontFamily)) {
                        glyphs = standardFonts.getTimesGlyphs();
                    } else if ("Courier".equals(textState.fontFamily)) {
                        glyphs = standardFonts.getCourierGlyphs();
                    } else {
                        // Any other built-in family returns without drawing anything and without
                        // moving the cursor.
                        return;
                    }

                    svgFont.setFamilyName(textState.fontFamily);
                    // units-per-em is stored as a string, the same form loadFontFaces reads from
                    // an attribute, so addTextInFont parses both kinds alike.
                    svgFont.setUnitsPerEm(SingleHelper.toString(standardFonts.getUnitsPerEm(), culture));

                    Iterator glyphIterator = glyphs.iterator();
                    try {
                        while (glyphIterator.hasNext()) {
                            AttributeEntry kv = (AttributeEntry) glyphIterator.next();
                            // When a key repeats, the first glyph kept wins.
                            if (!svgFont.glyphsByUnicode.containsKey(kv.getKey().toString())) {
                                // The glyph's name is stored as the path data that drawGlyph later
                                // uses as the d attribute.
                                svgFont.glyphsByUnicode.addEntry(
                                        kv.getKey().toString(),
                                        ((Glyph2) kv.getValue()).getName());
                            }
                        }
                    } finally {
                        // Disposes the iterator only when it implements IDisposable; the same
                        // pattern closes every iteration in this class.
                        if (TypeHelper.isInstanceOf(glyphIterator, IDisposable.class)) {
                            ((IDisposable) glyphIterator).dispose();
                        }
                    }

                    fontFaces.addItem(textState.fontFamily, svgFont);
                }

                // addTextInFont moves cursorX itself, so nothing is added here.
                addTextInFont(node, canvas, size, textState.fontFamily, textState, cursorX, cursorY, renderState);
                return;
            }

            // The first loaded SVG font whose family equals one of the node's comma-separated
            // font-family entries takes the text; with no font-family attribute the loop finds
            // nothing.
            Iterator fontIterator = fontFaces.iterator();
            try {
                while (fontIterator.hasNext()) {
                    String fontFamily = (String) ((KeyValuePair) fontIterator.next()).getKey();
                    if (attributes.containsKey("font-family")) {
                        List<String> families = new List<String>(StringHelper.split(attributes.lookup("font-family").toString(), new String[] { "," }, 1));
                        if (families.containsItem(fontFamily)) {
                            addTextInFont(node, canvas, size, fontFamily, textState, cursorX, cursorY, renderState);
                            return;
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(fontIterator, IDisposable.class)) {
                    ((IDisposable) fontIterator).dispose();
                }
            }
            // getTextContent updates pendingSpace and atTextStart on every call, applyTextAnchor
            // included, so call order changes the spacing it produces.
            String text  = getTextContent(node);
            float startX  = cursorX;
            float fontPosY = cursorY;

            Hashtable2 parentAttributes = node.getParent().getAttributes();

            // The parent's fill and then the node's fill are written into textState.stroke, the
            // colour that createGlyphRun uses for both brushes; the node's fill, written last,
            // wins.
            if (parentAttributes.containsKey("fill")) {
                painter.getStyleApplier().parseColor(parentAttributes.lookup("fill").toString()).apply(textState.stroke);
            }
            if (attributes.containsKey("fill")) {
                painter.getStyleApplier().parseColor(attributes.lookup("fill").toString()).apply(textState.stroke);
            }

            // Small caps are produced as upper-case text at a reduced size, e.g. a size of 26
            // becomes 20.
            if (parentAttributes.containsKey("font-variant")
                    && StringHelper.equalsIgnoreCase(parentAttributes.lookup("font-variant").toString(), "small-caps")) {
                text          = StringHelper.toUpper(text);
                textState.fontSize = MathUtils.round(textState.fontSize / SMALL_CAPS_SCALE);
            }

            // textLength only widens text. Target 100, measured 80 and five characters give
            // letterSpacing (100 - 80) / 4 = 5. For one character the float division gives
            // Infinity, which createGlyphRun ignores for text shorter than two characters.
            if (parentAttributes.containsKey(TEXT_LENGTH_ATTR)) {
                float targetWidth  = lengthParser.resolveLength(
                        parentAttributes.lookup(TEXT_LENGTH_ATTR).toString(), TEXT_LENGTH_ATTR, node);
                float measuredWidth = measureTextWidth(text, textState, fontProvider);
                if (targetWidth > measuredWidth) {
                    textState.letterSpacing = (targetWidth - measuredWidth) / (text.length() - 1);
                }
            }

            // This path draws built-in outlines and returns without moving cursorX.
            for (String customFont : customFontNames) {
                if (StringHelper.equalsIgnoreCase(textState.fontFamily, customFont)) {
                    drawGlyphPaths(node, canvas, text, startX, fontPosY, textState, size, renderState);
                    return;
                }
            }

            TextFragment2 textFragment = createGlyphRun(textState, text, startX, fontPosY);
            // The identity transform is set first, so a fragment with no transforms still has one.
            textFragment.setRenderTransform(new Matrix2(1, 0, 0, 1, 0, 0));

            // The node's own transform is applied by transformParser, and the element transform
            // set below then replaces it when present.
            if (attributes.containsKey("transform")) {
                transformParser.applyTransform(node, textFragment, size);
            }
            if (currentTransform != null) {
                textFragment.setRenderTransform(currentTransform);
            }

            canvas.addChild(textFragment);
            // The cursor moves by the plainly measured width, so letter or word spacing applied to
            // the fragment does not change where the next piece starts.
            cursorX += measureTextWidth(text, textState, fontProvider);

        } catch (RuntimeException e) {
            Trace.writeTraceLine("Error in addText : " + e.getMessage());
            Trace.writeException(e);
        }
    }

    /**
     * Draws each character as a path from the SVG font registered under fontFamily, which must
     * already be in fontFaces. Characters with no entry of their own use the "missing-glyph"
     * entry. Both the local position and cursorX move by each character's width. When a decoration
     * flag is set, a thin filled rectangle is then rendered under, over or through the run.
     */
    void addTextInFont(
            SvgNode node,
            CanvasShape canvas,
            SizeF2 size,
            String fontFamily,
            TextState2 textState,
            float startX,
            float posY,
            RenderState renderState) {

        String text      = getTextContent(node);
        float fontPosX = startX;
        float startPos = fontPosX;

        SvgFont svgFont = fontFaces.get_Item(fontFamily);

        int      textLength     = text.length();
        CultureInfo2 cultureInvariant = CultureInfo2.getInvariant();

        for (int index = 0; index < textLength; index++) {
            char ch    = text.charAt(index);
            float charWidth;

            // A space advances half the font size (10 for size 20) instead of being measured by
            // rasterising.
            if (ch != ' ') {
                charWidth = measureGlyphAdvance(ch, textState);
            } else {
                charWidth = textState.fontSize / 2f;
            }

            // Glyph outlines are scaled from font units to the font size; a size of 20 and
            // units-per-em parsing to 1000 give 0.02. An empty value keeps the scale at 1.
            float glyphScale = 1f;
            if (!StringHelper.isNullOrEmpty(svgFont.getUnitsPerEm())) {
                glyphScale = textState.fontSize / HexParser.parse(svgFont.getUnitsPerEm(), cultureInvariant);
            }

            if (svgFont.glyphsByUnicode.containsKey(CharHelper.charToString(ch))) {
                drawGlyph(node, svgFont.glyphsByUnicode.lookup(CharHelper.charToString(ch)).toString(),
                        glyphScale, fontPosX, posY, canvas, size, true, renderState);
            } else {
                drawGlyph(node, svgFont.glyphsByUnicode.lookup("missing-glyph").toString(),
                        glyphScale, fontPosX, posY, canvas, size, true, renderState);
            }

            // The local position places the next glyph; cursorX carries the position to the pieces
            // that follow.
            fontPosX += charWidth;
            cursorX += charWidth;
        }

        // fillEnabled, strokeEnabled and kerning come from underline, overline and line-through in
        // resolveTextStyle. They pick a rectangle fontSize/14 high: for size 28, an underline sits
        // 2.8 below the baseline, an overline 22.4 above it and a line-through about 9.3 above it,
        // each 2 high.
        if (textState.fillEnabled || textState.strokeEnabled || textState.kerning) {
            // The rectangle is built as an SVG rect node and rendered through the painter; it has
            // no stroke and takes the node's fill, or none.
            SvgNode decorationNode = new SvgNode("rect", new Hashtable2(), null);
            decorationNode.getAttributes().addEntry(STROKE_ATTR, "none");

            if (node.getAttributes().containsKey("fill")) {
                decorationNode.getAttributes().addEntry("fill", node.getAttributes().lookup("fill").toString());
            } else {
                decorationNode.getAttributes().addEntry("fill", "none");
            }

            decorationNode.getAttributes().addEntry("x", SingleHelper.toString(startPos, culture));

            if (textState.fillEnabled) {
                decorationNode.getAttributes().addEntry("y", SingleHelper.toString(posY + textState.fontSize / 10f, culture));
            } else if (textState.strokeEnabled) {
                decorationNode.getAttributes().addEntry("y", SingleHelper.toString(posY - textState.fontSize * FONT_SIZE_RATIO, culture));
            } else if (textState.kerning) {
                decorationNode.getAttributes().addEntry("y", SingleHelper.toString(posY - textState.fontSize / 3f, culture));
            }

            // The width is the distance cursorX moved during this run, because callers pass the
            // current cursorX as startX.
            decorationNode.getAttributes().addEntry("width",  SingleHelper.toString(cursorX - startX, culture));
            decorationNode.getAttributes().addEntry("height", SingleHelper.toString(textState.fontSize / 14f, culture));

            if (node.getAttributes().containsKey("transform")) {
                decorationNode.getAttributes().addEntry("transform", node.getAttributes().lookup("transform").toString());
            }

            painter.renderGroup(decorationNode, canvas, size, true, renderState);
        }
    }

    /**
     * Builds one text fragment for the whole run. The font comes from downloaded bytes when the
     * family has any, otherwise from fontProvider. Both brushes come from state.stroke. When
     * letter or word spacing is set and the text has at least two characters, a path of
     * per-character advances is attached.
     */
    private TextFragment2 createGlyphRun(
            TextState2 state,
            String text,
            float startX,
            float posY) {

        // Bits from the state fields: underline gives 0x02, overline gives 0x01, and kerning and
        // fillEnabled both give 0x08.
        int flags = 0;
        if (state.underline) flags |= 0x02;
        if (state.overline)  flags |= 0x01;
        if (state.kerning)   flags |= 0x08;
        if (state.fillEnabled) flags |= 0x08;

        FontInfo2 font;
        // Bytes fetched by resolveFontFamily are passed through CmapTableWriter to build the font.
        if (fontData.containsKey(state.fontFamily)) {
            ByteReader reader = new ByteReader(fontData.get_Item(state.fontFamily));
            CmapTableWriter writer = new CmapTableWriter();
            font = new FontInfo2(state.fontSize, flags, writer.write(reader, state.fontFamily));
        } else {
            font = createFont(state, flags, fontProvider);
        }

        SizeF2 size = font.measure(text);

        // resolveTextStyle stores the fill colour in state.stroke, and it is used here for both
        // brushes.
        TextFragment2 textFragment = new TextFragment2(
                font,
                BrushFactory.createBrush(state.stroke),
                BrushFactory.createBrush(state.stroke),
                state.scale,
                new PointF2(startX, posY),
                text, size, 0.0f,
                mapTextFlag(state.fillMode));

        // letterSpacing takes precedence over wordSpacing. Each advance is the metric advance
        // minus (naturalWidth - letterSpacing) / (n - 1). With natural width 80, letterSpacing 100
        // and five characters, the subtracted amount is -5, so each advance grows by 5.
        // addPositionedText stores the raw textLength here, while addText stores a per-gap amount.
        if (!SingleHelper.equals(state.letterSpacing, 0.0f) && text.length() > 1) {
            float naturalWidth = font.measure(text).getWidth();
            // A spacing equal to the natural width adds no path.
            if (!SingleHelper.equals(state.letterSpacing, naturalWidth)) {
                float extraPerChar = (naturalWidth - state.letterSpacing) / (text.length() - 1);
                PathData.PathDataBuilder adjPath = new PathData.PathDataBuilder();
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    float adjustedWidth =
                        font.getMetrics().getAdvance(ch, font.getFlags()) - extraPerChar;
                    adjPath.addPoint(null, adjustedWidth, 0f, 0f);
                }
                textFragment.setPath(adjPath.build());
            }
        } else if (!SingleHelper.equals(state.wordSpacing, 0.0f) && text.length() > 1) {
            PathData.PathDataBuilder adjPath = new PathData.PathDataBuilder();
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                float adjustedWidth =
                    font.getMetrics().getAdvance(ch, font.getFlags()) + state.wordSpacing;
                adjPath.addPoint(null, adjustedWidth, 0f, 0f);
            }
            textFragment.setPath(adjPath.build());
        }

        return textFragment;
    }

    /**
     * Draws a positioned piece. An absolute x or y replaces the cursor and dx or dy is then added
     * to it: with the cursor at 50, x=10 and dx=5 give 15, and dx=5 alone gives 55. It differs
     * from addText: node fill is not reapplied, custom families are not checked, textLength goes
     * straight into letterSpacing and the parent's transform is applied. Failures are dropped
     * silently.
     */
    void addPositionedText(SvgNode node, CanvasShape canvas, SizeF2 size, RenderState renderState) {
        try {
            TextState2 textState = resolveTextStyle(node, resolveTextStyle(node.getParent(), null, size), size);
            String text = getTextContent(node);
            Hashtable2 attributes = node.getAttributes();

            if (attributes.containsKey("x")) {
                cursorX = lengthParser.resolveLength(attributes.lookup("x").toString(), "x", node);
            }
            if (attributes.containsKey("dx")) {
                cursorX += lengthParser.resolveLength(attributes.lookup("dx").toString(), "dx", node);
            }
            if (attributes.containsKey("y")) {
                cursorY = lengthParser.resolveLength(attributes.lookup("y").toString(), "y", node);
            }
            if (attributes.containsKey("dy")) {
                cursorY += lengthParser.resolveLength(attributes.lookup("dy").toString(), "dy", node);
            }

            // The anchor is applied after positioning, so the shift is measured from the new x.
            applyTextAnchor(node, textState);
            float startX  = cursorX;
            float fontPosY = cursorY;

            // Same SVG font matching as in addText: the first font whose name is listed in the
            // node's font-family wins.
            Iterator fontIterator = fontFaces.iterator();
            try {
                while (fontIterator.hasNext()) {
                    String fontFamily = (String) ((KeyValuePair) fontIterator.next()).getKey();
                    if (attributes.containsKey("font-family")) {
                        List<String> familyList = new List<String>(
                                StringHelper.split(attributes.lookup("font-family").toString(), new String[] { "," }, 1));
                        if (familyList.containsItem(fontFamily)) {
                            addTextInFont(node, canvas, size, fontFamily, textState, cursorX, cursorY, renderState);
                            return;
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(fontIterator, IDisposable.class)) {
                    ((IDisposable) fontIterator).dispose();
                }
            }

            Hashtable2 parentAttributes = node.getParent().getAttributes();

            if (parentAttributes.containsKey("font-variant")
                    && StringHelper.equalsIgnoreCase(parentAttributes.lookup("font-variant").toString(), "small-caps")) {
                text          = StringHelper.toUpper(text);
                textState.fontSize = MathUtils.round(textState.fontSize / SMALL_CAPS_SCALE);
            }

            // The resolved textLength is stored as is, and createGlyphRun uses it as a target
            // width.
            if (parentAttributes.containsKey(TEXT_LENGTH_ATTR)) {
                textState.letterSpacing = lengthParser.resolveLength(
                        parentAttributes.lookup(TEXT_LENGTH_ATTR).toString(), TEXT_LENGTH_ATTR, node);
            }

            TextFragment2 textFrag = createGlyphRun(textState, text, startX, fontPosY);

            // The parent's transform is parsed and converted into the fragment's matrix; a
            // non-null element transform below still replaces it.
            if (parentAttributes.containsKey("transform")) {
                textFrag.setRenderTransform(MatrixUtils.fromRMatrix(
                        transformParser.parseTransform(parentAttributes.lookup("transform").toString(), size)));
            }

            if (currentTransform != null) {
                textFrag.setRenderTransform(currentTransform);
            }

            canvas.addChild(textFrag);
            cursorX += measureTextWidth(text, textState, fontProvider);

        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Shifts the cursor left by the measured width for the parent's text-anchor: at cursor 100
     * with width 60, middle gives 70 and end gives 40. Any other value, or no attribute, leaves
     * the cursor alone. Measuring calls getTextContent, which also updates the whitespace flags.
     */
    private void applyTextAnchor(SvgNode node, TextState2 textState) {
        Hashtable2 parentAttributes = node.getParent().getAttributes();
        if (!parentAttributes.containsKey("text-anchor")) return;

        String anchor = parentAttributes.lookup("text-anchor").toString();
        if ("middle".equals(anchor)) {
            float textWidth = measureTextWidth(getTextContent(node), textState, fontProvider);
            cursorX -= textWidth / 2f;
        } else if ("end".equals(anchor)) {
            float textWidth = measureTextWidth(getTextContent(node), textState, fontProvider);
            cursorX -= textWidth;
        }
    }

    // True when the node is the last child along its chain of ancestors up to the enclosing "text" element.
    private static boolean isLastTextNode(SvgNode node) {
        SvgNode parent = node.getParent();
        if (parent != null) {
            // The node is one of its parent's children, so the list is not empty here.
            boolean isLast = node == parent.children.get(parent.children.size() - 1);
            if ("text".equals(parent.name)) {
                return isLast;
            }
            if (isLast) {
                return isLastTextNode(parent);
            }
            return false;
        }
        // A node with no parent counts as last.
        return true;
    }

    // Trims the node text and turns surrounding line breaks into single separating spaces.
    private String getTextContent(SvgNode node) {
        // Surrounding whitespace is trimmed; newlines found around the trimmed part decide the
        // added spaces.
        String textContent = StringHelper.trim(node.title);
        boolean isLast = isLastTextNode(node);

        if (textContent.length() > 0) {
            // contentIndex splits the raw title into the part before the text and the part after
            // it, where newlines are looked for.
            int contentIndex         = StringHelper.indexOf(node.getTitle(), textContent);
            // A leading space is added only after the first piece and only when the previous piece
            // did not already end in one. For example, "Hello\n" that is not last becomes "Hello "
            // and sets pendingSpace, and the next "\nworld" then stays "world".
            boolean hasPeceedingNewline = !atTextStart
                    && !pendingSpace
                    && StringHelper.indexOf(node.getTitle(), (char) 10, 0, contentIndex) > -1;
            boolean hasFollowingNewline = !isLast
                    && StringHelper.indexOf(node.getTitle(), (char) 10, contentIndex + textContent.length()) > -1;
            textContent  = StringHelper.concatAll(new String[] {
                hasPeceedingNewline ? " " : StringHelper.EMPTY,
                textContent,
                hasFollowingNewline ? " " : StringHelper.EMPTY
            });
            pendingSpace = hasFollowingNewline;
        } else if (node.getTitle().length() > 0) {
            boolean hasNewline = !isLast
                    && !atTextStart
                    && !pendingSpace
                    && StringHelper.lastIndexOf(node.getTitle(), (char) 10) > -1;
            textContent = hasNewline ? " " : StringHelper.EMPTY;
            pendingSpace = hasNewline;
        }

        // Any call, even for empty text, ends the start-of-element state.
        atTextStart = false;

        Hashtable2 parentAttributes = node.getParent().getAttributes();
        // Only uppercase and lowercase on the parent change the text; other values leave it as it
        // is.
        if (!parentAttributes.containsKey("text-transform")) {
            return textContent;
        }

        String transform = parentAttributes.lookup("text-transform").toString().toLowerCase();
        if ("uppercase".equals(transform)) {
            textContent = StringHelper.toUpper(textContent);
        } else if ("lowercase".equals(transform)) {
            textContent = StringHelper.toLower(textContent);
        }

        return textContent;
    }

    /**
     * Starts a new text element. It resets the whitespace flags and sets the cursor from x/y plus
     * dx/dy, defaulting to 0 where addPositionedText would keep the old cursor. It stores the
     * element transform, or clears it, for the later runs. A mathematical dominant-baseline moves
     * the cursor down by half the font size, e.g. y=100 with size 20 gives 110.
     */
    void applyTextPosition(SvgNode node, SizeF2 size) {
        pendingSpace = false;
        atTextStart = true;

        // The style is resolved here only for the font size that the dominant-baseline shift
        // needs.
        TextState2 textState = resolveTextStyle(node, resolveTextStyle(node.getParent(), null, size), size);
        Hashtable2 attributes = node.getAttributes();

        if (attributes.containsKey("x")) {
            cursorX = lengthParser.resolveLength(attributes.lookup("x").toString(), "x", node, size);
        } else {
            cursorX = 0;
        }
        if (attributes.containsKey("dx")) {
            cursorX += lengthParser.resolveLength(attributes.lookup("dx").toString(), "dx", node, size);
        }
        if (attributes.containsKey("y")) {
            cursorY = lengthParser.resolveLength(attributes.lookup("y").toString(), "y", node, size);
        } else {
            cursorY = 0;
        }
        if (attributes.containsKey("dy")) {
            cursorY += lengthParser.resolveLength(attributes.lookup("dy").toString(), "dy", node, size);
        }

        if (attributes.containsKey("transform")) {
            currentTransform = MatrixUtils.fromRMatrix(transformParser.parseTransform(attributes.lookup("transform").toString(), size));
        } else {
            currentTransform = null;
        }

        if (attributes.containsKey("dominant-baseline")
                && attributes.lookup("dominant-baseline").toString().equals("mathematical")) {
            cursorY += textState.fontSize / 2f;
        }
    }

    // Draws the character on a white bitmap and returns the position of the last non-white pixel column.
    private static float measureGlyphAdvance(char ch, TextState2 state) {
        try {
            // A space returns the full font size, but addTextInFont handles spaces itself and
            // never calls this for them.
            if (ch == ' ') {
                return state.fontSize;
            }

            // The bitmap is twice the font size on each side while the character is drawn at 0.8
            // of the size, leaving room for its ink.
            float bitmapSize = state.fontSize * 2f;
            RectangleF2 rect    = new RectangleF2(0f, 0f, bitmapSize, bitmapSize);
            Bitmap2 tempBitmap = new Bitmap2(
                    TypeHelper.toInt(MathUtils.ceil(bitmapSize)),
                    TypeHelper.toInt(MathUtils.ceil(bitmapSize)),
                    137224);
            try {
                Rasterizer ctx = Rasterizer.createContext(tempBitmap);
                try {
                    ctx.fillRectangle(ProviderCache.getFillBrush(), rect);
                    ctx.drawString(CharHelper.charToString(ch),
                            new Font2(state.fontFamily, (state.fontSize * 0.8f)),
                            ProviderCache.getTextBrush(), new PointF2(0f, 0f));
                } finally {
                    ctx.dispose();
                }

                // Scans from the last index down, and the outer loop value goes into getPixel's
                // first argument. For size 10 the bitmap is 20 by 20: if ink is found first at
                // index 6, the result is 7. With no ink the result is 20, and a runtime failure
                // gives 0.
                int last = TypeHelper.toInt(MathUtils.ceil(bitmapSize - 1f));

                for (int y = last; y >= 0; y--) {
                    for (int x = last; x >= 0; x--) {
                        Color2 pixel = tempBitmap.getPixel(y, x);
                        if ((pixel.getRed() & 0xFF) < 255
                                || (pixel.getGreen() & 0xFF) < 255
                                || (pixel.getBlue() & 0xFF) < 255) {
                            return (float)(y + 1);
                        }
                    }
                }
            } finally {
                tempBitmap.dispose();
            }
            return bitmapSize;
        } catch (RuntimeException ignored) {
        }
        return 0f;
    }

    /**
     * Renders one glyph outline as a path element through the painter. The transform is built as:
     * the node's transform, translate to the position, the node's rotate, then scale(s, s), or
     * scale(s, -s) when flip is set, because SVG font glyphs use a y-up coordinate system.
     * Position 10,50 with scale 0.02 and flip gives, for example, "translate(10,50)
     * scale(0.02,-0.02)". The other node attributes are copied onto the path so its paint applies.
     */
    private void drawGlyph(
            SvgNode node, String path, float scale,
            float posX, float posY,
            CanvasShape canvas, SizeF2 size,
            boolean flip, RenderState renderState) {

        Dictionary<String, String> glyphAttributes = new Dictionary<String, String>();
        glyphAttributes.addItem("d", path);

        String transform = StringHelper.EMPTY;
        if (node.getAttributes().containsKey("transform")) {
            transform = StringHelper.concat(transform, node.getAttributes().lookup("transform"));
        }

        transform = StringHelper.concat(transform,
                StringHelper.concatAll(new String[] {
                    " translate(",
                    HexParser.formatNumber(Float.valueOf(posX), CultureInfo2.getInvariant()), ",",
                    HexParser.formatNumber(Float.valueOf(posY), CultureInfo2.getInvariant()), ")"
                }));

        if (node.getAttributes().containsKey("rotate")) {
            transform = StringHelper.concat(transform,
                    StringHelper.concatAll(new String[] {
                        " rotate(", node.getAttributes().lookup("rotate").toString(), ")"
                    }));
        }

        transform = StringHelper.concat(transform,
                StringHelper.concatAll(new String[] {
                    " scale(", HexParser.formatNumber(Float.valueOf(scale), CultureInfo2.getInvariant()), ","
                }));

        if (flip) {
            transform = StringHelper.concat(transform, "-");
        }

        transform = StringHelper.concat(transform,
                StringHelper.concatAll(new String[] {
                    HexParser.formatNumber(Float.valueOf(scale), CultureInfo2.getInvariant()), ")"
                }));

        SvgNode parentNode = node.getParent();
        if (parentNode.getAttributes().containsKey("glyph-orientation-horizontal")) {
            // glyph-orientation-horizontal is resolved as a number and added as a rotation with
            // its sign reversed.
            float rot = lengthParser.resolveLength(
                    parentNode.getAttributes().lookup("glyph-orientation-horizontal").toString(),
                    StringHelper.EMPTY, node);
            transform = StringHelper.concat(transform,
                    StringHelper.concatAll(new String[] {
                        " rotate(", SingleHelper.toString(rot * -1f, culture), ")"
                    }));
        }

        glyphAttributes.addItem("transform", transform);

        // d and transform are already set and keep their glyph values; rotate is skipped because
        // it is already in the transform. Copied keys and values are trimmed.
        Iterator attributeIterator = node.getAttributes().iterator();
        try {
            while (attributeIterator.hasNext()) {
                AttributeEntry kv = (AttributeEntry) attributeIterator.next();
                if (!glyphAttributes.containsKey(kv.getKey().toString())) {
                    if (!"rotate".equals(kv.getKey().toString())) {
                        glyphAttributes.addItem(
                                StringHelper.trim(kv.getKey().toString()),
                                StringHelper.trim(kv.getValue().toString()));
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(attributeIterator, IDisposable.class)) {
                ((IDisposable) attributeIterator).dispose();
            }
        }

        // The attributes are copied into a Hashtable2, the form SvgNode is built with.
        Hashtable2 attrs = new Hashtable2();
        Iterator glyphAttributeIterator = glyphAttributes.iterator();
        while (glyphAttributeIterator.hasNext()) {
            KeyValuePair kv = (KeyValuePair) glyphAttributeIterator.next();
            attrs.addEntry(kv.getKey(), kv.getValue());
        }

        SvgNode glyphNode = new SvgNode("path", attrs, null);
        painter.renderElement(glyphNode, canvas, size, renderState);
    }

    /**
     * Draws one SVG font glyph for a use node whose font-family is loaded. The reference, after
     * the "#" step, is looked up in defsById to get a glyph id, whose path is drawn at the
     * parent's x/y plus useOffset. Size defaults to 10 unless the parent sets font-size. Each
     * glyph adds size times 0.7 to useOffset, e.g. 14 for size 20, so consecutive uses line up.
     * Failures are ignored.
     */
    void addUseElement(SvgNode node, CanvasShape canvas, SizeF2 size, RenderState renderState) {
        try {
            String fontFamily = StringHelper.EMPTY;
            if (node.getAttributes().containsKey("font-family")) {
                fontFamily = node.getAttributes().lookup("font-family").toString();
            }

            if (fontFaces.containsKey(fontFamily)) {
                SvgFont svgFont = fontFaces.get_Item(fontFamily);
                String useRef = node.getAttributes().lookup("xlink:href").toString();

                if (StringHelper.startsWith(useRef, "#")) {
                    useRef = StringHelper.substring(useRef, 0, 1);
                }

                if (defsById.containsKey(useRef)) {
                    float fontSize = 10f;
                    float startX  = 0f;
                    float posY    = 0f;

                    if (node.getParent().getAttributes().containsKey("x")) {
                        startX = lengthParser.resolveLength(
                                node.getParent().getAttributes().lookup("x").toString(), "x", node);
                    }

                    if (node.getParent().getAttributes().containsKey("y")) {
                        posY = lengthParser.resolveLength(
                                node.getParent().getAttributes().lookup("y").toString(), "y", node);
                    }

                    if (node.getParent().getAttributes().containsKey("font-size")) {
                        fontSize = lengthParser.resolveLength(
                                node.getParent().getAttributes().lookup("font-size").toString(), "font-size", node);
                    }

                    // With font-size 20 and units-per-em parsing to 1000, the glyph scale is 0.02.
                    float glyphScale = fontSize / HexParser.parse(svgFont.getUnitsPerEm(), CultureInfo2.getInvariant());

                    drawGlyph(node, svgFont.glyphsById.lookup(defsById.get_Item(useRef)).toString(),
                            glyphScale, startX + useOffset, posY, canvas, size, true, renderState);

                    useOffset += fontSize * 0.7f;
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Draws each character from the built-in glyph table as a path whose d is the glyph's name,
     * placed with "scale(0.01, -1) rotate(180) translate(x, y)". Each step moves x by
     * measureGlyphAdvance of that character. cursorX is not changed.
     */
    void drawGlyphPaths(SvgNode node, CanvasShape canvas, String text, float startX, float posY,
                        TextState2 textState, SizeF2 size, RenderState renderState) {
        StandardFonts standardFonts = new StandardFonts();
        standardFonts.getArialGlyphs();

        float offset = 0f;
        int textLength = text.length();
        Hashtable2 glyphs = standardFonts.getGlyphs();

        for (int index = 0; index < textLength; index++) {
            char ch = text.charAt(index);
            // Each glyph node is created with node as its parent.
            SvgNode glyphNode = new SvgNode("path", new Hashtable2(), node);

            // A character missing from the table still gets a path node without d, and still
            // advances.
            if (glyphs.containsKey(CharHelper.charToString(ch))) {
                glyphNode.getAttributes().addEntry("d",
                        ((Glyph2) glyphs.lookup(CharHelper.charToString(ch))).getName());
            }

            String svgTransform = StringHelper.concatAll(new Object[] {
                "scale(", SingleHelper.toString(GLYPH_SCALE, culture), culture, ", -1)"
            });
            svgTransform = StringHelper.concat(svgTransform, " rotate(180)");
            svgTransform = StringHelper.concat(svgTransform,
                    StringHelper.concatAll(new String[] {
                        " translate(",
                        SingleHelper.toString(startX + offset, culture), ",",
                        SingleHelper.toString(posY, culture), ")"
                    }));

            glyphNode.getAttributes().addEntry("transform", svgTransform);

            painter.renderElement(glyphNode, canvas, size, renderState);

            offset += measureGlyphAdvance(ch, textState);
        }
    }

    /**
     * Writes the node's text attributes into the inherited state object and returns that same
     * object, or a new one when inherited is null. Boolean fields are only ever set to true here,
     * so a flag set by the parent stays set for the child. If a runtime failure occurs, a fresh
     * default state is returned, and the inherited object keeps whatever was written to it before
     * the failure.
     */
    TextState2 resolveTextStyle(SvgNode node, TextState2 inherited, SizeF2 size) {
        try {
            boolean hasInherited = inherited != null;

            boolean doFill   = false;
            boolean doStroke = false;

            // An inherited non-empty family is kept when the node has none; otherwise the default
            // family is used.
            boolean anyFontFamily = hasInherited && !StringHelper.equalsIgnoreCase(inherited.fontFamily, StringHelper.EMPTY);

            TextState2 textState = inherited != null ? inherited : new TextState2();
            Hashtable2 attributes = node.getAttributes();

            // baseline-shift sub sets the bold field and super sets the italic field.
            if (attributes.containsKey("baseline-shift")) {
                if (StringHelper.equalsIgnoreCase(attributes.lookup("baseline-shift").toString(), "sub")) {
                    textState.bold = true;
                }
                if (StringHelper.equalsIgnoreCase(attributes.lookup("baseline-shift").toString(), "super")) {
                    textState.italic = true;
                }
            }

            if (attributes.containsKey("font-family")) {
                textState.fontFamily = resolveFontFamily(attributes.lookup("font-family").toString());
            } else if (!anyFontFamily) {
                textState.fontFamily = DEFAULT_FONT;
            }

            if (attributes.containsKey("font-size")) {
                float fontSize = lengthParser.resolveLength(
                        node.getAttributes().lookup("font-size").toString(), "font-size", node);
                // When there is inherited state, a node font-size that resolves to 0 is ignored
                // and the parent's size stays.
                if (fontSize != 0f || !hasInherited) {
                    textState.fontSize = fontSize;
                }
            }

            // italic sets the underline field, which createGlyphRun turns into flag bit 0x02.
            if (attributes.containsKey("font-style")
                    && StringHelper.equalsIgnoreCase(attributes.lookup("font-style").toString(), "italic")) {
                textState.underline = true;
            }

            // bold, bolder and 500 to 900 set the overline field (bit 0x01); other weights leave
            // it as it was.
            if (attributes.containsKey("font-weight")) {
                if (StringHelper.equalsIgnoreCase(attributes.lookup("font-weight").toString(), "bold")
                        || StringHelper.equalsIgnoreCase(attributes.lookup("font-weight").toString(), "bolder")
                        || StringHelper.equalsIgnoreCase(attributes.lookup("font-weight").toString(), "500")
                        || StringHelper.equalsIgnoreCase(attributes.lookup("font-weight").toString(), "600")
                        || StringHelper.equalsIgnoreCase(attributes.lookup("font-weight").toString(), "700")
                        || StringHelper.equalsIgnoreCase(attributes.lookup("font-weight").toString(), "800")
                        || StringHelper.equalsIgnoreCase(attributes.lookup("font-weight").toString(), "900")) {
                    textState.overline = true;
                }
            }

            // letter-spacing is stored in wordSpacing, which createGlyphRun adds to every advance.
            if (attributes.containsKey("letter-spacing")) {
                textState.wordSpacing = lengthParser.resolveLength(
                        attributes.lookup("letter-spacing").toString(), StringHelper.EMPTY, node);
            }

            // The stroke colour is written into the fill field, and the fill colour below into the
            // stroke field.
            if (attributes.containsKey(STROKE_ATTR)) {
                if (!"none".equals(attributes.lookup(STROKE_ATTR).toString())) {
                    doStroke = true;
                    painter.getStyleApplier().parseColor(attributes.lookup(STROKE_ATTR).toString()).apply(textState.fill);
                }
            }

            if (attributes.containsKey("fill")) {
                if (!"none".equals(attributes.lookup("fill").toString())) {
                    doFill = true;
                    painter.getStyleApplier().parseColor(attributes.lookup("fill").toString()).apply(textState.stroke);
                }
            } else if (!node.getAttributes().containsKey("fill")) {
                doFill = true;
                Color2.getBlack().apply(textState.stroke);
            }

            if (attributes.containsKey("stroke-width")) {
                textState.scale = lengthParser.resolveLength(
                        StringHelper.trim(attributes.lookup("stroke-width").toString()), "xy", node);
            }

            // Fill and stroke give mode 0, fill alone gives 1 and stroke alone gives 2. With
            // neither, the previous mode stays, which only happens for fill="none" without a
            // stroke.
            if (doFill && doStroke) {
                textState.fillMode = 0;
            } else if (doFill && !doStroke) {
                textState.fillMode = 1;
            } else if (!doFill && doStroke) {
                textState.fillMode = 2;
            }

            // The comparisons are exact and case-sensitive, so a combined value such as "underline
            // overline" sets no flag.
            if (attributes.containsKey("text-decoration")) {
                if ("underline".equals(attributes.lookup("text-decoration").toString())) {
                    textState.fillEnabled = true;
                }
                if ("overline".equals(attributes.lookup("text-decoration").toString())) {
                    textState.strokeEnabled = true;
                }
                if ("line-through".equals(attributes.lookup("text-decoration").toString())) {
                    textState.kerning = true;
                }
            }

            // word-spacing is stored in the tolerance field.
            if (attributes.containsKey("word-spacing")) {
                textState.tolerance = lengthParser.resolveLength(
                        attributes.lookup("word-spacing").toString(), StringHelper.EMPTY, node);
            }

            // The shorthand is read after the longhand attributes, so its size and family override
            // them. Its family list has commas turned into ';' and is then split on both
            // characters. The first non-empty entry is used untrimmed and ends the method at once.
            // For "12px Arial, serif", the size resolves from 12px and the family becomes "Arial".
            if (attributes.containsKey("font")) {
                Match match = FONT_PATTERN.match((String) attributes.lookup("font"));
                if (match.isSuccess()) {
                    Group2 styleGroup = match.getGroups().get("style");
                    if (styleGroup.isSuccess() && "italic".equals(styleGroup.getValue())) {
                        textState.underline = true;
                    }

                    Group2 weightGroup = match.getGroups().get("weight");
                    if (weightGroup.isSuccess() && !weightGroup.getValue().isEmpty()) {
                        String weight = weightGroup.getValue();
                        if (StringHelper.equalsIgnoreCase(weight, "bold")
                                || StringHelper.equalsIgnoreCase(weight, "500")
                                || StringHelper.equalsIgnoreCase(weight, "600")
                                || StringHelper.equalsIgnoreCase(weight, "700")
                                || StringHelper.equalsIgnoreCase(weight, "800")
                                || StringHelper.equalsIgnoreCase(weight, "900")) {
                            textState.overline = true;
                        }
                    }

                    Group2 sizeGroup = match.getGroups().get("size");
                    if (sizeGroup.isSuccess() && !sizeGroup.getValue().isEmpty()) {
                        textState.fontSize = lengthParser.resolveLength(
                                sizeGroup.getValue(), StringHelper.EMPTY, node);
                    }

                    Group2 familyGroup = match.getGroups().get("family");
                    if (familyGroup.isSuccess() && !familyGroup.getValue().isEmpty()) {
                        String[] families = StringHelper.replaceChars(familyGroup.getValue(), ',', ';').split("[,;]");
                        for (String family : families) {
                            if (!family.isEmpty()) {
                                textState.fontFamily = family;
                                return textState;
                            }
                        }
                    }
                }
            }

            return textState;
        } catch (RuntimeException ignored) {
        }
        return new TextState2();
    }

    final String resolveFontFamily(String fontFamily) {
        String family = StringHelper.trim(StringHelper.replace(StringHelper.replace(fontFamily, "\"", ""), "'", ""));
        String defaultFont = DEFAULT_FONT_FAMILY;

        String fallbackFont = StringHelper.EMPTY;
        String brokenFont   = StringHelper.EMPTY;

        try {
            String[] fallbacks = StringHelper.split(family, ',');
            // Quotes were already stripped above, so this step mainly trims spaces around each
            // entry.
            trimQuotes(fallbacks);

            for (String fallback : fallbacks) {
                for (FontFamily fontFamilyObj : FontFamily.getFamilies()) {
                    String name = fontFamilyObj.getName();

                    if (StreamUtil2.matchesName(name, fallback, true)) {
                        // fallbackFont is taken once, from the first usable loose match. Until
                        // then brokenFont is overwritten by each unflagged match, so it ends up as
                        // the last one before that.
                        if (StringHelper.equalsIgnoreCase(fallbackFont, StringHelper.EMPTY)) {
                            if (isUnflaggedFont(fontFamilyObj)) {
                                brokenFont = name;
                            } else {
                                fallbackFont = name;
                            }
                        }

                        if (StringHelper.equalsIgnoreCase(
                                StringHelper.toLower(StringHelper.trim(name)), StringHelper.toLower(fallback))
                                && !isUnflaggedFont(fontFamilyObj)) {
                            return name;
                        }
                    }
                }
            }

            if (!StringHelper.equalsIgnoreCase(fallbackFont, StringHelper.EMPTY)) {
                return fallbackFont;
            }

            if (!StringHelper.equalsIgnoreCase(brokenFont, StringHelper.EMPTY)) {
                return brokenFont;
            }

            // An unresolved list such as "Foo, Arial" falls back to "Foo".
            if (fallbacks.length > 0) {
                defaultFont = fallbacks[0];
            }

            // The probe and the checks below use the whole list string, not a single entry, so
            // they match only when it names one family.
            Font2 font = new Font2(family, DEFAULT_FONT_SIZE);
            if (StringHelper.indexOf(font.getFamily(), family, (short) 1) > -1) {
                return font.getFamily();
            }

            if (fontData.containsKey(family)) {
                return family;
            }

            if (fontSource.getDocument() == null) {
                return defaultFont;
            }

            Iterator nodeIterator = fontSource.getDocument().getNodes().iterator();
            while (nodeIterator.hasNext()) {
                CssNode node = (CssNode) nodeIterator.next();
                // Only nodes of kind 5 are cast to font-face rules; the check keeps the cast from
                // failing.
                if (node.getKind() != 5) {
                    continue;
                }
                FontFaceInfo faceInfo = FontFaceFactory.create(TypeHelper.cast(node, FontFaceRule.class));
                // The family comparison is exact and case-sensitive.
                if (faceInfo.getFamily().equals(family)) {
                    Iterator sourceIterator = faceInfo.getSources().iterator();
                    while (sourceIterator.hasNext()) {
                        FontSourceInfo sourceInfo = (FontSourceInfo) sourceIterator.next();
                        try {
                            // A remote source is fetched, converted when its format, file
                            // extension or source text marks it as WOFF, and cached under the
                            // family name. The family is then returned so createGlyphRun uses
                            // those bytes. A failing source is skipped and the next one is tried.
                            if (!sourceInfo.isLocal()) {
                                LoadedResource loadedResource = fontLoader.load(
                                        TextRenderer.this, new GradientBrush(sourceInfo.getSource()));
                                byte[] data;

                                if ((!StringHelper.isNullOrEmpty(sourceInfo.getFormat())
                                        && StringHelper.endsWith(sourceInfo.getFormat(), "woff", (short) 5))
                                        || (!StringHelper.isNullOrEmpty(sourceInfo.getSource())
                                        && StringHelper.endsWith(
                                                PathHelper.getExtension(sourceInfo.getSource()), ".woff", (short) 5))
                                        || (!StringHelper.isNullOrEmpty(sourceInfo.getSource())
                                        && sourceInfo.getSource().contains("x-font-woff"))) {
                                    MemoryStream destination = new MemoryStream();
                                    WoffConverter.convert(
                                            new MemoryStream(loadedResource.getBytes()), destination);
                                    data = destination.getBuffer();
                                } else {
                                    data = loadedResource.getBytes();
                                }

                                fontData.addItem(family, data);
                                return family;
                            }

                            // A local source is probed by name through the platform, in the same
                            // way as the family probe above.
                            Font2 sourceFont = new Font2(sourceInfo.getSource(), DEFAULT_FONT_SIZE);
                            if (StringHelper.indexOf(sourceFont.getFamily(), family, (short) 1) > -1) {
                                return sourceFont.getFamily();
                            }
                        } catch (RuntimeException ignored) {
                        }
                    }
                }
            }

            return defaultFont;
        } catch (RuntimeException ignored) {
        }
        return defaultFont;
    }

    /**
     * True when hasGlyph returns false for every FontStyle2 value; resolveFontFamily ranks such
     * families below the others.
     */
    private static boolean isUnflaggedFont(FontFamily fontFamily) {
        for (Long value : FontStyle2.getValues(FontStyle2.class)) {
            if (fontFamily.hasGlyph(value.intValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trims each entry in place and drops its first and last characters when it starts with a
     * double or single quote, e.g. 'Times New Roman' becomes Times New Roman.
     */
    private static void trimQuotes(String[] names) {
        for (int index = 0; index < names.length; index++) {
            String item = names[index].trim();
            if (item.startsWith("\"")) {
                item = item.substring(1, item.length() - 1);
            } else if (item.startsWith("'")) {
                item = item.substring(1, item.length() - 1);
            }
            names[index] = item;
        }
    }

    /**
     * Reads the children of an SVG font element. font-face gives the family name and units-per-em.
     * glyph and missing-glyph give path data, indexed by id and by unicode, with missing-glyph
     * under the key "missing-glyph". The first entry for a repeated key wins. The font is
     * registered only when it has a family name.
     */
    void loadFontFaces(SvgNode node) {
        SvgFont svgFont = new SvgFont();

        Iterator childIterator = node.children.iterator();
        try {
            while (childIterator.hasNext()) {
                // Children are stored as map entries, so each value is unwrapped to reach the
                // node.
                SvgNode child = (SvgNode) ((CdrEntryMap.ElementEntry) childIterator.next()).getValue();

                if ("font-face".equals(child.name)) {
                    if (child.getAttributes().containsKey("font-family")) {
                        svgFont.setFamilyName(child.getAttributes().lookup("font-family").toString());
                    }
                    if (child.getAttributes().containsKey("units-per-em")) {
                        svgFont.setUnitsPerEm(child.getAttributes().lookup("units-per-em").toString());
                    }
                }

                if ("glyph".equals(child.name) || "missing-glyph".equals(child.name)) {
                    String unicode = StringHelper.EMPTY;
                    String data    = StringHelper.EMPTY;

                    if (child.getAttributes().containsKey("unicode")) {
                        unicode = child.getAttributes().lookup("unicode").toString();
                    }

                    if (child.getAttributes().containsKey("d")) {
                        data = child.getAttributes().lookup("d").toString();
                    }

                    if (child.getAttributes().containsKey("id")) {
                        String id = child.getAttributes().lookup("id").toString();
                        if (!StringHelper.isNullOrEmpty(id) && !svgFont.glyphsById.containsKey(id)) {
                            svgFont.glyphsById.addEntry(id, data);
                        }
                    }

                    if ("missing-glyph".equals(child.name)) {
                        unicode = "missing-glyph";
                    }

                    // A glyph without a unicode attribute is not indexed by character but can
                    // still be reached by id.
                    if (!StringHelper.isNullOrEmpty(unicode) && !svgFont.glyphsByUnicode.containsKey(unicode)) {
                        svgFont.glyphsByUnicode.addEntry(unicode, data);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }
        }

        if (!StringHelper.isNullOrEmpty(svgFont.getFamilyName())) {
            fontFaces.addItem(svgFont.getFamilyName(), svgFont);
        }
    }

    // Maps the fill/stroke mode (0 both, 1 fill only, 2 stroke only) to the text fragment's flag.
    static byte mapTextFlag(int mode) {
        byte flag;
        switch (mode) {
            case 0:  flag = 3; break;
            case 2:  flag = 2; break;
            // Every other mode, 1 included, gives 1.
            default: flag = 1; break;
        }
        return flag;
    }
}
