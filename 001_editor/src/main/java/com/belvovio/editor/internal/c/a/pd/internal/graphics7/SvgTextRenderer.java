/*
 * Renders SVG text, tspan and textPath elements onto a Canvas, either as GlyphRun nodes built from
 * system or embedded fonts, or as path elements made from glyph outlines of SVG fonts and built-in
 * glyph sets. The pen position (penX, penY) and the textPath offset live on the instance:
 * setPenPosition sets the pen from x, y, dx and dy, and the render methods move penX on by each
 * run's measured width, so the next call starts where the previous text ended. parseTextStyle
 * builds a TextState2 from the parent's attributes and then the element's own. resolveFontName
 * maps a font-family value to a known family, to cached embedded bytes or to an @font-face source,
 * which it downloads into embeddedFontData. loadFontFaces fills loadedFonts from SVG font
 * elements, and the render methods check loadedFonts before they fall back to system fonts.
 * renderText, renderTextSpan and renderTextPath catch any RuntimeException and stop drawing that
 * element without reporting it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.GlyphSpacing;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.font.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontProgramBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.font.WoffDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.LookupCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.css6.CssToken;
import com.belvovio.editor.internal.c.a.pd.internal.css.Declaration;
import com.belvovio.editor.internal.c.a.pd.internal.css6.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.layout21.CustomGlyphs;
import com.belvovio.editor.internal.c.a.pd.internal.layout21.DefaultGlyphs;
import com.belvovio.editor.internal.c.a.pd.internal.layout21.GlyphInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout21.GlyphSet;
import com.belvovio.editor.internal.c.a.pd.internal.layout21.SvgFont;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.results.ResourceResult;
import com.belvovio.editor.internal.c.a.pd.internal.loading.LoadOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.loading.ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.svg.SvgElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Pen position, textPath offset, loaded SVG fonts and embedded font bytes are instance state, so
 * text drawn through the same instance continues from the last pen position and reuses fonts that
 * were loaded earlier.
 */
class SvgTextRenderer
{

    /**
     * Static and not final, so any change affects every instance. measureCharWidth draws each
     * probe character at fontSize times this value; with the default 0.8, a size of 10 is drawn at
     * 8.
     */
    private static float glyphScale = 0.8f;

    /**
     * In renderText, a state font name equal to one of these entries, ignoring case, is drawn as
     * outlines by renderTextAsPaths instead of as a GlyphRun.
     */
    private String[] fallbackFonts = new String[] { "ArialCustom" };

    private final static float lineHeightRatio = 1.55f;

    /**
     * Used by resolveFontName when it builds probe Font2 instances, and by renderTextPath when the
     * referenced element has no font-size.
     */
    private float defaultFontSize = 10f;

    /**
     * Returned by resolveFontName when no candidate matches and when resolution throws.
     */
    private String defaultFontName = "Arial";

    /**
     * Font size divisor used for small-caps text.
     */
    private final static float smallCapsScale = 1.3f;

    /**
     * Default font name.
     */
    private final static String timesRomanFontName = "Times-Roman";

    private final static float glyphUnitScale = 0.01f;

    /**
     * Pattern of the CSS font shorthand property.
     */
    private RegexUtil fontShorthandPattern =
        new RegexUtil("\\s*(normal|italic|oblique)?\\s*(normal|small\\-caps)?\\s*(normal|bold|100|200|300|400|500|600|700|800|900)?\\s*(\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(/+\\d+(px|%|pt|em|mm|in|cm)?)?\\s*([^,]*\\s*,*)*;?",
                      74);

    private final Map<String, byte[]> embeddedFontData = new HashMap<String, byte[]>();

    private ResourceLoader resourceLoader;

    private Uri baseUri;

    /**
     * Horizontal offset of glyphs rendered along a text path.
     */
    private float textOffset = 0.F;

    /**
     * The pen x
     */
    private float penX = 0.F;

    /**
     * The pen y
     */
    private float penY = 0.F;

    public float getTextOffset()
    {
        return this.textOffset;
    }

    /**
     * Lets callers reset the horizontal advance that renderTextPath adds to for each glyph it
     * draws.
     */
    public void setTextOffset(float value)
    {
        this.textOffset = value;
    }

    /**
     * Maps a family name to an SvgFont whose glyphs are keyed by character text, plus a
     * "missing-glyph" key. Filled by loadFontFaces and by renderText, which registers a built-in
     * glyph set for rotated text.
     */
    private final Map<String, SvgFont> loadedFonts = new HashMap<String, SvgFont>();

    /**
     * renderTextPath looks up the href value here and uses the mapped value as a key into the
     * font's glyphsById.
     */
    private final Map<String, String> symbolIds = new HashMap<String, String>();

    /**
     * Returns the live map, not a copy, so callers can register entries before textPath rendering.
     */
    public Map<String, String> getSymbolIds()
    {
        return symbolIds;
    }

    private SvgLengthParser lengthParser;

    private TransformParser transformParser;

    /**
     * Called back to render the path and rect elements this class builds, and it supplies the
     * element renderer that turns fill and stroke values into brushes.
     */
    private SvgRenderer svgRenderer;

    private SvgSource document;

    /**
     * Only stores the collaborators: the pen starts at 0,0, the textPath offset at 0, and no fonts
     * are loaded.
     */
    SvgTextRenderer(SvgRenderer svgRenderer, SvgLengthParser lengthParser, TransformParser transformParser, ResourceLoader resourceLoader,
                    SvgSource document, Uri baseUri)
    {
        this.lengthParser = lengthParser;
        this.transformParser = transformParser;
        this.svgRenderer = svgRenderer;
        this.resourceLoader = resourceLoader;
        this.baseUri = baseUri;
        this.document = document;
    }

    /**
     * Renders the text.
     *
     * @param element
     *            Current element.
     * @param canvas
     *            SVG rendering context.
     * @param viewPort
     *            SVG viewport.
     */
    void renderText(SvgElement element, Canvas canvas, SizeF2 viewPort)
    {
        // Skip the element if rendering fails for any reason.

        try
        {
            // Get main text styled state.
            TextState2 state = parseTextStyle(element, parseTextStyle(element.parent, null, viewPort.getSize()), viewPort.getSize());

            // Check text anchor.
            applyTextAnchor(element, state);
            // Rotated text whose font is in ROTATABLE_FONTS is drawn glyph by glyph as paths,
            // because emitGlyphPath adds the element's rotate value to each glyph's transform. The
            // built-in glyph set is registered in loadedFonts only the first time a font name is
            // seen and is then reused.
            if (element.attributes.containsKey("rotate") && DefaultGlyphs.ROTATABLE_FONTS.contains(state.fontName))
            {
                if (!this.loadedFonts.containsKey(state.fontName))
                {
                    SvgFont fontData = new SvgFont();
                    DefaultGlyphs defaultGlyphs = new DefaultGlyphs();
                    // glyphs starts empty and is replaced by the built-in set for the font name. A
                    // name with no set here returns before anything is cached, so a later call
                    // tries again.
                    Map<String, GlyphInfo> glyphs = new HashMap<String, GlyphInfo>();

                    // Embed missing fonts.
                    if ("Arial".equals(state.fontName))
                    {
                        glyphs = defaultGlyphs.arialGlyphs();
                    }
                    else if ("Times".equals(state.fontName))
                    {
                        glyphs = defaultGlyphs.timesGlyphs();
                    }
                    else if ("Curier".equals(state.fontName))
                    {
                        glyphs = defaultGlyphs.courierGlyphs();
                    }
                    else
                    {
                        // Leaves the canvas untouched and the pen unmoved.
                        return;
                    }

                    fontData.familyName = state.fontName;
                    // unitsPerEm is kept as text because drawTextRun parses it back with
                    // Convert2.toFloat to get the glyph scale.
                    fontData.unitsPerEm = Single.toText(defaultGlyphs.unitsPerEm);
                    for (Map.Entry<String, GlyphInfo> glyph : glyphs.entrySet())
                    {
                        // A glyph already stored under the same key is kept.
                        if (!fontData.glyphs.containsKey(glyph.getKey().toString()))
                        {
                            fontData.glyphs.put(glyph.getKey(), glyph.getValue().path);
                        }
                    }
                    this.loadedFonts.put(state.fontName, fontData);
                }

                // drawTextRun advances penX by each character's width, so the return here skips
                // the GlyphRun path below.
                drawTextRun(element, canvas, viewPort.getSize(), state.fontName, state, penX, penY);
                return;
            } // Check fonts, missing glyph problem.
            // Loaded fonts are visited in HashMap order, and the first one named in the element's
            // own font-family list is used. Each entry of the split list is matched with
            // List.contains, which is an exact string comparison.
            for (Map.Entry<String, SvgFont> fontpair : this.loadedFonts.entrySet())
            {
                // Get current font.
                String fontKey = fontpair.getKey().toString();

                // Use a loaded SVG font listed in font-family.
                if (element.attributes.containsKey("font-family"))
                {
                    LinkedList<String> fontFamily = new LinkedList<String>(Arrays.asList(StringUtil.split(element.attributes.get("font-family"),
                                                                                                          new String[] { "," },
                                                                                                          1)));
                    if (fontFamily.contains(fontKey))
                    {
                        drawTextRun(element, canvas, viewPort.getSize(), fontKey, state, penX, penY);
                        return;
                    }
                }
            }

            // Yield text line.
            String lineText = StringUtil.trim(element.text);

            // Remember the start position.
            float tsx = this.penX;
            // Captured after applyTextAnchor has moved penX, so anchored text starts at the
            // shifted position.
            float tsy = this.penY;

            // Apply inherited fill.
            if (element.parent.attributes.containsKey("fill"))
            {
                // The parent's fill is applied first and the element's own fill second, so the
                // element's colour ends up in lineMatrix when both are present.
                this.svgRenderer.getElementRenderer().resolveBrush(element.parent.attributes.get("fill")).applyTo(state.lineMatrix);
            }

            // Apply own fill.
            if (element.attributes.containsKey("fill"))
            {
                this.svgRenderer.getElementRenderer().resolveBrush(element.attributes.get("fill")).applyTo(state.lineMatrix);
            }

            // Apply small caps variant.
            if (element.parent.attributes.containsKey("font-variant"))
            {
                // Small caps upper-cases the text and shrinks the size by 1.3 with rounding. For
                // example, 13 becomes 10 and 16 becomes 12.3, which rounds to 12.
                if (StringUtil.equalsIgnoreCase(element.parent.attributes.get("font-variant"), "small-caps"))
                {
                    lineText = StringUtil.toUpperCase(lineText);
                    state.fontSize = MathUtil.roundFloat(state.fontSize / SvgTextRenderer.smallCapsScale);
                }
            }

            // Process text length of the group element.
            if (element.parent.attributes.containsKey("textLength"))
            {
                // The extra width the parent's textLength asks for is spread over the gaps between
                // characters. For example, textLength 110, a measured width of 100 and 6
                // characters give charSpacing (110-100)/5 = 2. A textLength at or below the
                // measured width leaves charSpacing unchanged.
                float textLengthValue = this.lengthParser.parseLength(element.parent.attributes.get("textLength"), "textLength", element);
                float textLineWidth = SvgTextRenderer.measureTextWidth(lineText, state);
                if (textLengthValue > textLineWidth)
                {
                    state.charSpacing = (textLengthValue - textLineWidth) / (lineText.length() - 1);
                }

            }

            // Process fallback font.
            for (String first : this.fallbackFonts)
            {
                // A fallback font, matched ignoring case, is drawn as outlines starting at tsx,
                // tsy. renderTextAsPaths advances only a local offset, so penX does not move for
                // this text.
                if (StringUtil.equalsIgnoreCase(state.fontName, first))
                {
                    renderTextAsPaths(element, canvas, lineText, tsx, tsy, state, viewPort.getSize());
                    return;
                }
            }

            // Allocate text element.
            GlyphRun text = buildTextRun(state, lineText, tsx, tsy);
            // The run is reset to the identity matrix, so any element transform goes only to its
            // spans below.
            text.setMatrix(new Matrix2(1F, 0F, 0F, 1F, 0F, 0F)); // identity matrix

            if (element.attributes.containsKey("transform"))
            {
                String transform = element.attributes.get("transform");
                // The transform string is parsed against the viewport size, converted to a float
                // Matrix2 and set on the run's spans.
                Matrix2 privTransform = TransformConverter.toFloatMatrix(this.transformParser.parseTransform(transform, viewPort.getSize()));
                text.getSpans().setTransform(privTransform, 1);
            }

            // Write to rendering context.
            canvas.addChild(text);

            // Increase pen offset.
            this.penX += measureTextWidth(lineText, state);

        }
        catch (RuntimeException ae)
        {

        }
    }

    /**
     * Draws the text run.
     *
     * @param element
     * The element.
     * @param canvas
     * The graphics.
     * @param viewPort
     * The view port.
     * @param currentFont
     * The current font.
     * @param state
     * The current state.
     * @param x
     * The x.
     * @param y
     * The y.
     */
    void drawTextRun(SvgElement element, Canvas canvas, SizeF2 viewPort, String currentFont, TextState2 state, float x, float y)
    {
        // The caller passes the start position in x and y, but the advance goes into this.penX.
        // The decoration width below is this.penX - x, so it equals the run width only when x is
        // the pen position at entry.
        String lineText = StringUtil.trim(element.text);

        // Save start coordinates.
        float startTextX = x;
        float startTextY = y;
        // dx is the local glyph origin; it moves by the same amounts as this.penX.
        float dx = startTextX;

        // Current font.
        SvgFont currentSvgFont = this.loadedFonts.get(currentFont);

        // Create glyphs.
        for (int index = 0; index < lineText.length(); index++)
        {
            // Get current char.
            char c = lineText.charAt(index);

            // Measure character size.
            float cx = state.fontSize;
            // Characters other than a space use the width found by bitmap scanning. A space
            // advances by half the font size, for example 5 at size 10, instead of the full size
            // measureCharWidth would return.
            if (c != ' ')
            {
                cx = measureCharWidth(c, state);
            }
            else
            {
                cx = state.fontSize / 2;
            }

            // The scale maps glyph units to user units as fontSize divided by unitsPerEm parsed
            // from text. For example, size 20 with unitsPerEm 1000 gives 0.02. Without unitsPerEm
            // the glyph coordinates are used unscaled.
            float scale = 1;
            if (!StringUtil.isNullOrEmpty(currentSvgFont.unitsPerEm))
            {
                scale = state.fontSize / TypeHelper.scaleToFloat(Convert2.toFloat(currentSvgFont.unitsPerEm), 15);

            }

            // Call emitter.
            if (currentSvgFont.glyphs.containsKey(CharHelper.toText(c)))
            {
                // The glyph is looked up by the character's text, and characters without a glyph
                // use the "missing-glyph" entry. The final true argument negates the vertical
                // scale, so outlines defined with an upward y axis appear upright.
                emitGlyphPath(element, currentSvgFont.glyphs.get(CharHelper.toText(c)).toString(), scale, dx, startTextY, canvas, viewPort.getSize(), true);
            }
            else
            {
                emitGlyphPath(element, currentSvgFont.glyphs.get("missing-glyph").toString(), scale, dx, startTextY, canvas, viewPort.getSize(), true);
            }

            // The local origin and the shared pen move together, so consecutive glyphs sit side by
            // side and later text continues after this run.
            dx += cx;

            // Increase pen.
            this.penX += cx;
        }

        // Draw an effects.
        if (state.strokeAdjust || state.overline || state.vertical)
        {
            // Render the decoration line.
            SvgElement rect = new SvgElement("rect", new HashMap<String, String>(), null);
            // Decorations are drawn as a generated rect with no stroke and the element's own fill,
            // or fill none when the element has no fill attribute.
            rect.attributes.put("stroke", "none");
            if (element.attributes.containsKey("fill"))
            {
                rect.attributes.put("fill", element.attributes.get("fill"));
            }
            else
            {
                rect.attributes.put("fill", "none");
            }
            rect.attributes
            .put("x", Single.toText(startTextX));
            // Only the first decoration flag that is set is drawn. Underline sits fontSize/10
            // below the baseline, overline 0.8*fontSize above it and line-through fontSize/3 above
            // it. At size 30 that is +3, -24 and -10, with a rect height of 30/14, about 2.14.
            if (state.strokeAdjust)
            {
                rect.attributes.put("y", Single.toText(startTextY + state.fontSize / 10));
            }
            else if (state.overline)
            {
                rect.attributes.put("y", Single.toText(startTextY - state.fontSize * 0.8F));
            }
            else if (state.vertical)
            {
                rect.attributes.put("y", Single.toText(startTextY - state.fontSize / 3));
            }
            // The width is the distance the pen moved during this call. For example, x 50 and penX
            // 140 after the loop give 90.
            rect.attributes.put("width", Single.toText(this.penX - x));
            rect.attributes
            .put("height", Single.toText(state.fontSize / 14));
            // The element's transform is copied so the line follows the glyphs.
            if (element.attributes.containsKey("transform"))
            {
                rect.attributes.put("transform", element.attributes.get("transform"));
            }
            this.svgRenderer.renderTextNode(rect, canvas, viewPort.getSize(), true);
        }
    }

    /**
     * Builds the text run.
     *
     * @param state
     * The state.
     * @param currentFont
     * The text to render.
     * @param x
     * The x.
     * @param y
     * The y.
     * @return Text run.
     */
    private GlyphRun buildTextRun(TextState2 state, String currentFont, float x, float y)
    {
        // Set default font style.
        int fontStyle = 0;

        // Apply basic properties from current state.
        if (state.italic)
        {
            // Style bits: 2 for italic and 1 for the underline flag, which parseTextStyle sets for
            // heavy font weights. Both go to FontMetrics2 or SystemFontManager.
            fontStyle |= 2;
        }
        if (state.underline)
        {
            fontStyle |= 1;
        }

        FontMetrics2 renderFont = null;

        // A font found in embeddedFontData is parsed from its bytes into a new font program on
        // every call, and the built program is not cached.
        if (this.embeddedFontData.containsKey(state.fontName))
        {
            ByteStream byteStream = new ByteStream(TypeHelper.castTo(this.embeddedFontData.get(state.fontName), byte[].class));
            FontProgramBuilder builder = new FontProgramBuilder();
            renderFont = new FontMetrics2(state.fontSize,
                                          fontStyle,
                                          builder.build(byteStream, state.fontName));
        }
        else
        {
            // The simplified font loader.
            renderFont = loadFont(state, fontStyle);
        }

        // Calculate effective size.
        SizeF2 size = renderFont.measureString(currentFont).getSize();

        // Create glyph run with custom width calculations.
        GlyphRun text = new GlyphRun(renderFont,
                                     ColorConverter.convert(state.lineMatrix.toColor()),
                                     ColorConverter.convert(state.textMatrix.toColor()),
                                     new PointF2(x, y),
                                     currentFont,
                                     size.getSize(),
                                     0F);

        // charSpacing takes priority over wordSpacing, and neither applies to one-character text.
        // Each glyph advance becomes its width minus (measured width - charSpacing)/(n-1). For
        // example, a measured width of 100, charSpacing 130 and 4 characters give -10, so each
        // glyph advances by its width plus 10.
        if (!Single.isEqual(state.charSpacing, 0F) && currentFont.length() > 1)
        {
            float firstText = renderFont.measureString(currentFont).getWidth();
            // No adjustments are made when charSpacing already equals the measured width.
            if (!Single.isEqual(state.charSpacing, firstText))
            {
                float additionalCharSpacing = (firstText - state.charSpacing) / (currentFont.length() - 1);
                GlyphSpacing.SpacingBuilder spacing = new GlyphSpacing.SpacingBuilder();
                for (int i = 0; i < currentFont.length(); ++i)
                {
                    char code = currentFont.charAt(i);
                    float ax = renderFont.getFont().getCharWidth(code, renderFont.getSize()) - additionalCharSpacing;
                    spacing.add(null, ax, 0F, 0F);
                }
                text.setAdjustments(spacing.build());
            }
        }
        else if (!Single.isEqual(state.wordSpacing, 0F) && currentFont.length() > 1)
        {
            // wordSpacing, which holds the letter-spacing value, is added to every glyph advance
            // including the last. For example, letter-spacing 2 on "abc" adds 6 in total.
            GlyphSpacing.SpacingBuilder spacing = new GlyphSpacing.SpacingBuilder();
            for (int i = 0; i < currentFont.length(); ++i)
            {
                char code = currentFont.charAt(i);
                float ax = renderFont.getFont().getCharWidth(code, renderFont.getSize()) + state.wordSpacing;
                spacing.add(null, ax, 0F, 0F);
            }
            text.setAdjustments(spacing.build());
        }

        return text;
    }

    /**
     * Loads the font.
     *
     * @param state The state.
     * @param fontStyle The font style.
     * @return Loaded font.
     */
    private static FontMetrics2 loadFont(TextState2 state, int fontStyle)
    {
        // Get instance of the font manager.
        SystemFontManager fontManager = SystemFontManager.getInstance();

        // Every call goes to the shared SystemFontManager instance. measureTextWidth also uses
        // this method, with style 0.
        return fontManager.createFont(state.fontName, state.fontSize, fontStyle);
    }

    /**
     * Renders the text span.
     *
     * @param element
     * The element.
     * @param canvas
     * The graphics.
     * @param viewPort
     * The view port.
     */
    void renderTextSpan(SvgElement element, Canvas canvas, SizeF2 viewPort)
    {
        // Skip the element if rendering fails for any reason.

        try
        {
            // Get main text span styled state.
            TextState2 state = parseTextStyle(element, parseTextStyle(element.parent, (TextState2) null, viewPort.getSize()), viewPort.getSize());

            // Yield text line.
            String lineText = StringUtil.trim(element.text);

            // Apply position from the parent element.
            if (element.parent.attributes.containsKey("x"))
            {
                // A tspan's pen comes from its parent's attributes. x and y replace the pen, and
                // dx and dy are added afterwards, so dx offsets from the new x: a parent with x 40
                // and dx 5 gives 45. Each tspan under a parent with x therefore starts again at
                // that x.
                this.penX = this.lengthParser.parseLength(element.parent.attributes.get("x"), "x", element);
            }
            if (element.parent.attributes.containsKey("dx"))
            {
                this.penX += this.lengthParser.parseLength(element.parent.attributes.get("dx"), "dx", element);
            }
            if (element.parent.attributes.containsKey("y"))
            {
                this.penY = this.lengthParser.parseLength(element.parent.attributes.get("y"), "y", element);
            }
            if (element.parent.attributes.containsKey("dy"))
            {
                this.penY += this.lengthParser.parseLength(element.parent.attributes.get("dy"), "dy", element);
            }

            // Check text anchor.
            applyTextAnchor(element, state);

            // Remember the start position.
            float tsx = this.penX;
            // Captured after the anchor shift, so the run and the decoration start at the anchored
            // position.
            float tsy = this.penY;

            // Check fonts, missing glyph problem.
            for (Map.Entry<String, SvgFont> fontpair : this.loadedFonts.entrySet())
            {
                // Get current font.
                String fontKey = fontpair.getKey().toString();

                // Use a loaded SVG font listed in font-family.
                if (element.attributes.containsKey("font-family"))
                {
                    LinkedList<String> fontFamily = new LinkedList<String>(Arrays.asList(StringUtil.split(element.attributes.get("font-family"),
                                                                                                          new String[] { "," },
                                                                                                          1)));
                    // This lookup runs before small caps and textLength are applied, so spans
                    // drawn with a loaded SVG font are not affected by either.
                    if (fontFamily.contains(fontKey))
                    {
                        // Simulate text line rendering.
                        drawTextRun(element, canvas, viewPort.getSize(), fontKey, state, this.penX, this.penY);
                        return;
                    }
                }
            }
            // Apply small caps variant.
            if (element.parent.attributes.containsKey("font-variant"))
            {
                // Same small-caps handling as renderText: upper-case the text and divide the size
                // by 1.3 with rounding.
                if (StringUtil.equalsIgnoreCase(element.parent.attributes.get("font-variant"), "small-caps"))
                {
                    lineText = StringUtil.toUpperCase(lineText);
                    state.fontSize = MathUtil.roundFloat(state.fontSize / SvgTextRenderer.smallCapsScale);
                }
            }

            // Here textLength is stored directly as charSpacing. buildTextRun then treats it as a
            // target width and spreads its difference from the measured width over the glyph
            // advances.
            if (element.parent.attributes.containsKey("textLength"))
            {
                float textLengthValue = this.lengthParser.parseLength(element.parent.attributes.get("textLength"), "textLength", element);
                state.charSpacing = textLengthValue;
            }
            // Allocate text element.
            GlyphRun text = buildTextRun(state, lineText, tsx, tsy);

            // Write to rendering context.
            if (element.attributes.containsKey("transform"))
            {
                // With a transform, the run is wrapped in its own Canvas that carries the matrix,
                // so the transform applies to the whole group.
                Canvas textSpan = new Canvas();
                textSpan.addChild(text);

                String transform = element.attributes.get("transform");
                Matrix2 privTransform = TransformConverter.toFloatMatrix(this.transformParser.parseTransform(transform, viewPort.getSize()));
                textSpan.setTransform(privTransform);
                canvas.addChild((ApsNode) textSpan);
            }
            else
            {
                canvas.addChild(text);
            }

            // Increase pen offset.
            this.penX += measureTextWidth(lineText, state);

        }
        catch (RuntimeException ae)
        {

        }
    }

    /**
     * Applies the text anchor of the parent element to the pen position.
     *
     * @param element
     * The element.
     * @param state
     * The state.
     */
    private void applyTextAnchor(SvgElement element, TextState2 state)
    {
        // Check text anchor.
        if (element.parent.attributes.containsKey("text-anchor"))
        {
            // Read from the parent only. middle moves the pen left by half the text width and end
            // by the full width; with a width of 80 and the pen at 100, that gives 60 or 20. The
            // width is measured with the system font even when a loaded SVG font draws the text
            // later.
            if ("middle".equals(element.parent.attributes.get("text-anchor")))
            {
                float textLineWidth = measureTextWidth(StringUtil.trim(element.text), state);
                this.penX -= textLineWidth / 2.F;
            }
            if ("end".equals(element.parent.attributes.get("text-anchor")))
            {
                float textLineWidth = measureTextWidth(StringUtil.trim(element.text), state);
                this.penX -= textLineWidth;
            }
        }
    }

    /**
     * Measures the width of text.
     *
     * @param text
     * The text.
     * @param state
     * The state.
     * @return Total text width.
     */
    private static float measureTextWidth(String text, TextState2 state)
    {
        // The text is measured with style 0, so italic and heavy weights do not change the result.
        // A null font falls back to Arial at the same size. Any RuntimeException returns 0, which
        // leaves anchors and pen advances unmoved.
        try
        {
            // Get font metrics service.
            FontMetrics2 metrics = loadFont(state, 0);
            if (metrics == null)
            {
                // Get instance of the font manager.
                SystemFontManager fontManager = SystemFontManager.getInstance();

                metrics = fontManager.createFont("Arial",
                                                 state.fontSize,
                                                 0);
            }

            return metrics.measureString(text).getWidth();
        }
        catch (RuntimeException ae)
        {

        }
        return 0F;
    }

    /**
     * Renders the text using the custom font.
     *
     * @param element
     * The element.
     * @param canvas
     * The graphics.
     * @param viewPort
     * The view port.
     * @param state
     * The state.
     * @param tsx
     * The start x.
     * @param tsy
     * The start y.
     */
    @SuppressWarnings("unused")
    private void renderWithCustomFont(SvgElement element, Canvas canvas, SizeF2 viewPort, TextState2 state, float tsx, float tsy)
    {
        String fontKey = "CustomArial";

        state.fontName = fontKey;

        // Embed missing fonts.
        if (!this.loadedFonts.containsKey(fontKey))
        {
            SvgFont fontData = new SvgFont();
            CustomGlyphs customGlyphs = new CustomGlyphs();
            fontData.familyName = fontKey;
            fontData.unitsPerEm = Single.toText(customGlyphs.unitsPerEm);
            for (Map.Entry glyph : customGlyphs.glyphs.entrySet())
            {
                if (glyph.getValue() != null)
                {
                    GlyphInfo glyphDef = (GlyphInfo) glyph.getValue();

                    if (!fontData.glyphs.containsKey(glyphDef.text))
                    {
                        fontData.glyphs.put(glyphDef.text, glyphDef.path);
                    }
                }
            }
            this.loadedFonts.put(fontData.familyName, fontData);
        }

        // Simulate custom font rendering.
        drawTextRun(element, canvas, viewPort.getSize(), fontKey, state, tsx, tsy);
    }

    /**
     * Sets the pen (text cursor) position.
     *
     * @param element
     * The element.
     * @param viewPort
     * The view port.
     */
    void setPenPosition(SvgElement element, SizeF2 viewPort)
    {
        // x and y default to 0 when absent, so every call resets the pen. dx and dy are added
        // afterwards: x="10" dx="5" gives 15, and dy="3" alone gives y 3. The viewport size is
        // passed to the length parser here, unlike the tspan path. textOffset is not reset.
        if (element.attributes.containsKey("x"))
        {
            this.penX =
                this.lengthParser.parseLength(element.attributes.get("x"),
                                              "x",
                                              element,
                                              viewPort.getSize());
        }
        else
        {
            this.penX = 0F;
        }
        if (element.attributes.containsKey("dx"))
        {
            this.penX += this.lengthParser.parseLength(element.attributes.get("dx"), "dx", element, viewPort.getSize());
        }
        if (element.attributes.containsKey("y"))
        {
            this.penY =
                this.lengthParser.parseLength(element.attributes.get("y"),
                                              "y",
                                              element,
                                              viewPort.getSize());

        }
        else
        {
            this.penY = 0F;
        }
        if (element.attributes.containsKey("dy"))
        {
            this.penY += this.lengthParser.parseLength(element.attributes.get("dy"), "dy", element, viewPort.getSize());
        }
    }

    /**
     * Measures the width of character by drawing it and scanning for the rightmost non-white pixel.
     */
    private float measureCharWidth(char c, TextState2 state)
    {
        // Any RuntimeException while drawing or scanning returns 0.
        try
        {
            // A space counts as the full font size.
            if (c == ' ')
            {
                // A space is counted as the full font size without drawing it.
                return state.fontSize;
            }

            // Calculate destination rectangle for character bitmap.
            float maxFontSize = state.fontSize * 2;
            Rectangle2 dest = new Rectangle2(0F, 0F, maxFontSize, maxFontSize);

            // Create a new image for a character.
            BitmapImage bitmap = new BitmapImage(TypeHelper.scaleToInt(Double.valueOf(MathUtil.toDouble(maxFontSize)), 14),
                                                 TypeHelper.scaleToInt(Double.valueOf(MathUtil.toDouble(maxFontSize)), 14),
                                                 137224);

            // Draw character in the image data cache.
            Graphics2 g = Graphics2.fromBitmap(bitmap);
            // The background is filled white, so any pixel with a channel below 255 counts as ink.
            g.fillRectangle(LookupCache.getWhite(), dest.getBounds());
            g.drawString(CharHelper.toText(c),
                         new Font2(state.fontName, state.fontSize * glyphScale),
                         LookupCache.getBlack(),
                         new PointF2(0F, 0F));
            g.drawImage(bitmap, 0, 0);

            // Calculate real character width.
            int width = TypeHelper.scaleToInt(MathUtil.toDouble(maxFontSize - 1), 14);
            int height = TypeHelper.scaleToInt(MathUtil.toDouble(maxFontSize - 1), 14);
            int x = width;
            int y = height;

            // Scan the image data to xy-directions.
            for (; x >= 0; x--)
            {
                for (y = height; y >= 0; y--)
                {
                    Color2 currentPixel = bitmap.getPixel(x, y).toColor();
                    int red = TypeHelper.scaleToInt(currentPixel.getRed(), 6);
                    int green = TypeHelper.scaleToInt(currentPixel.getGreen(), 6);
                    int blue = TypeHelper.scaleToInt(currentPixel.getBlue(), 6);

                    if (red < 255 || green < 255 || blue < 255)
                    {
                        return TypeHelper.scaleToFloat(x, 9);
                    }
                }
            }

            // A character that leaves no ink, such as a glyph missing from the font, is counted as
            // twice the font size.
            return maxFontSize;
        }
        catch (RuntimeException ae)
        {

        }
        return 0F;
    }

    /**
     * Emits a glyph.
     *
     * @param element
     * The element.
     * @param d
     * The path data.
     * @param scale
     * Scale of the glyph.
     * @param x
     * The x.
     * @param y
     * The y.
     * @param canvas
     * The graphics.
     * @param viewPort
     * The view port.
     * @param flip TRUE if glyph must be flipped; otherwise FALSE.
     */
    private void emitGlyphPath(SvgElement element, String d, float scale, float x, float y, Canvas canvas, SizeF2 viewPort, boolean flip)
    {
        // Builds a path element whose d is the glyph outline and whose transform places, rotates
        // and scales it, then renders it through the main renderer so the element's fill and
        // stroke apply.
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("d", d);

        // Apply transformation.
        String transform = StringUtil.EMPTY;
        // Transform order: the element's transform, translate(x,y), the element's rotate value if
        // present, scale(s,±s), then the glyph-orientation rotation. The rightmost entry acts
        // first on glyph coordinates, so outlines are scaled before they are rotated and
        // translated.
        if (element.attributes.containsKey("transform"))
        {
            transform = StringUtil.concat(transform, element.attributes.get("transform"));
        }

        // Numbers are formatted with the invariant culture so the decimal separator is a dot. For
        // example, x 12 and y 40 give " translate(12,40)".
        transform = StringUtil.concat(transform, StringUtil.concat(new String[] { " translate(", Convert2.formatNumber(x, CultureInfo2.getInvariantCulture()), ",",
                                                                   Convert2.formatNumber(y,
                                                                                         CultureInfo2.getInvariantCulture()),
                                                                   ")" }));

        if (element.attributes.containsKey("rotate"))
        {
            transform =
                StringUtil.concat(transform, StringUtil.concat(new String[] { " rotate(", element.attributes.get("rotate"), ")" }));
        }

        // The scale is written in two parts so a minus sign can go before the vertical factor. For
        // example, scale 0.02 with flip gives " scale(0.02,-0.02)".
        transform = StringUtil.concat(transform, StringUtil.concat(new String[] { " scale(", Convert2.formatNumber(scale, CultureInfo2.getInvariantCulture()), "," }));

        // Apply negative scale if required.
        if (flip)
        {
            transform = StringUtil.concat(transform, "-");
        }
        transform = StringUtil.concat(transform, StringUtil.concat(new String[] { Convert2.formatNumber(scale,
                                                                                         CultureInfo2.getInvariantCulture()),
                                                                   ")" }));

        // Emulate glyph orientation for horizontal text.
        if (element.parent.attributes.containsKey("glyph-orientation-horizontal"))
        {
            // The parent's glyph-orientation-horizontal is parsed as a length and applied as its
            // negation, so 90 becomes rotate(-90).
            float angle = this.lengthParser.parseLength(element.parent.attributes.get("glyph-orientation-horizontal"),
                                                        StringUtil.EMPTY,
                                                        element);
            transform = StringUtil.concat(transform, StringUtil.concat(new String[] { " rotate(", Single.toText(angle * -1.0F), ")" }));
        }

        attributes.put("transform", transform);

        // The element's remaining attributes are copied with keys and values trimmed. d and
        // transform are already set and are not overwritten, and rotate is left out because it is
        // already in the transform.
        for (Map.Entry<String, String> attribute : element.attributes.entrySet())
        {
            if (!attributes.containsKey(attribute.getKey().toString()) && !"rotate".equals(attribute.getKey().toString()))
            {
                attributes.put(StringUtil.trim(attribute.getKey().toString()), StringUtil.trim(attribute.getValue().toString()));
            }
        }

        // Create a new element for path rendering
        SvgElement outlineNode = new SvgElement("path", attributes, null);

        this.svgRenderer.renderElement(outlineNode, canvas, viewPort.getSize());
    }

    /**
     * Renders the text path element.
     *
     * @param element
     * The element.
     * @param canvas
     * The graphics.
     * @param viewPort
     * The view port.
     */
    void renderTextPath(SvgElement element, Canvas canvas, SizeF2 viewPort)
    {

        // Skip the element if rendering fails for any reason.

        try
        {
            // The whole font-family value must equal a key in loadedFonts; otherwise nothing is
            // drawn.
            String currentFontKey = StringUtil.EMPTY;
            if (element.attributes.containsKey("font-family"))
            {
                currentFontKey = element.attributes.get("font-family");
            }

            // Read current font.
            if (this.loadedFonts.containsKey(currentFontKey))
            {
                SvgFont currentFont = this.loadedFonts.get(currentFontKey);
                String glyphUrl = element.attributes.get("xlink:href");
                if (StringUtil.startsWith(glyphUrl, "#"))
                {
                    glyphUrl = StringUtil.substring(glyphUrl, 0, 1);
                }

                // Render the path.
                if (this.symbolIds.containsKey(glyphUrl))
                {
                    // Size and position default to defaultFontSize and 0,0. x, y and font-size
                    // from the element returned by getReference() replace them.
                    float fontSize = this.defaultFontSize;
                    float tsX = 0.0F;
                    float tsY = 0.0F;

                    // Take position and size from the referenced element.
                    if (element.getReference().attributes.containsKey("x"))
                    {
                        tsX =
                            this.lengthParser.parseLength(element.getReference().attributes.get("x"), "x", element);
                    }
                    if (element.getReference().attributes.containsKey("y"))
                    {
                        tsY =
                            this.lengthParser.parseLength(element.getReference().attributes.get("y"), "y", element);
                    }
                    if (element.getReference().attributes.containsKey("font-size"))
                    {
                        fontSize =
                            this.lengthParser.parseLength(element.getReference().attributes.get("font-size"),
                                                          "font-size",
                                                          element);
                    }
                    // fontSize divided by unitsPerEm. For example, 10 with unitsPerEm 1000 gives
                    // 0.01.
                    float scale =
                        fontSize / (TypeHelper.scaleToFloat(Convert2.toFloat(currentFont.unitsPerEm), 15));
                    // textOffset is added to x so consecutive textPath glyphs are placed side by
                    // side.
                    emitGlyphPath(element,
                                  currentFont.glyphsById.get(this.symbolIds.get(glyphUrl)),
                                  scale,
                                  tsX + this.textOffset,
                                  tsY,
                                  canvas,
                                  viewPort.getSize(),
                                  true);
                    // The advance is a fixed 0.7 of the font size, whatever the glyph's width; at
                    // size 10 it is 7.
                    this.textOffset += fontSize * 0.7F;
                }
            }
        }
        catch (RuntimeException ae)
        {

        }
    }

    /**
     * Renders the text as glyph paths.
     *
     * @param element
     * The element.
     * @param canvas
     * The graphics.
     * @param lineText
     * The line.
     * @param tsx
     * The start x.
     * @param tsy
     * The start y.
     * @param state
     * The state.
     * @param viewPort
     * The view port.
     */
    void renderTextAsPaths(SvgElement element, Canvas canvas, String lineText, float tsx, float tsy, TextState2 state, SizeF2 viewPort)
    {
        // Get defaults Arial font glyphs.
        GlyphSet glyphSet = new DefaultGlyphs();
        ((DefaultGlyphs) glyphSet).arialGlyphs();

        // Convert chars to glyphs for drawing as paths.
        float px = 0F;
        // Each character becomes its own path element with element as its parent. A character
        // without a glyph still gets a path, with no d attribute.
        for (int i = 0; i < lineText.length(); i++)
        {
            // Get next char.
            char c = lineText.charAt(i);

            // Allocate path element.
            SvgElement path = new SvgElement("path", new HashMap<String, String>(), element);

            // Glyph exists.
            if (glyphSet.glyphs.containsKey(CharHelper.toText(c)))
            {
                path.attributes.put("d", glyphSet.glyphs.get(CharHelper.toText(c)).path);
            }

            // Apply default transform for each glyph.
            String transform = StringUtil.concat(StringUtil.concat(StringUtil.concat(new String[] { "scale(",
                                                                                     Single.toText(0.01F /* default unit scale */),
                                                                                     ", -1)" }),
                                                                   " rotate(180)"),
                                                 StringUtil.concat(new String[] { " translate(",
                                                                   Single.toText(tsx + px),
                                                                   ",",
                                                                   Single.toText(tsy),
                                                                   ")" }));

            // The transform is "scale(0.01, -1) rotate(180) translate(tsx+px, tsy)". Because
            // translate is rightmost it acts in glyph units, before the scale: with tsx 20 and px
            // 15 the translate gets 35.
            path.attributes.put("transform", transform);

            // Render created path to apply styles.
            this.svgRenderer.renderElement(path, canvas, viewPort.getSize());

            // Increase pen offset.
            float cx = measureCharWidth(c, state);
            // Advances only the local offset by the bitmap-measured width, with a space counted as
            // the full font size. this.penX is not changed.
            px += cx;

        }
    }

    /**
     * Parses the text style.
     *
     * @param element
     * The element.
     * @param state
     * The state.
     * @param viewport
     * The viewport.
     * @return Parsed text style.
     */
    TextState2 parseTextStyle(SvgElement element, TextState2 state, SizeF2 viewport)
    {
        // Any RuntimeException returns a fresh default state, which drops the values inherited
        // from the state passed in.
        try
        {

            // Start from a new state if none was given.
            if (state == null)
            {
                // The render methods call this first with the parent and null, then with the
                // element and the parent's result, so the element's attributes override the
                // parent's values on the same object.
                state = new TextState2();
            }

            // Never assigned; the style attribute is split but not applied.
            String[] styles = null;
            boolean fillDefined = false;
            boolean strokeDefined = false;

            if (element.attributes.containsKey("style"))
            {
                String cleanStyle = SvgTextRenderer.cleanText(element.attributes.get("style"));
                StringUtil.split(cleanStyle, new String[] { ";" }, 1);
            }

            if (element.attributes.containsKey("baseline-shift"))
            {
                // Compared ignoring case. Other baseline-shift values leave both flags unchanged.
                if (StringUtil.equalsIgnoreCase(element.attributes.get("baseline-shift"), "sub"))
                {
                    state.subscript = true;
                }
                if (StringUtil.equalsIgnoreCase(element.attributes.get("baseline-shift"), "super"))
                {
                    state.superscript = true;
                }
            }

            // Single quotes are trimmed from the font-family value before it is resolved. Without
            // font-family the name is reset to Times-Roman, so a child with no font-family
            // replaces the name resolved for its parent.
            if (element.attributes.containsKey("font-family") && styles == null)
            {
                String font = StringUtil.trim(element.attributes.get("font-family").toString(), new char[] { '\'' });
                state.fontName = this.resolveFontName(font);
            }
            else
            {
                if (styles == null)
                {
                    state.fontName = SvgTextRenderer.timesRomanFontName;
                }
            }

            if (element.attributes.containsKey("font-size"))
            {
                state.fontSize =
                    this.lengthParser.parseLength(element.attributes.get("font-size"), StringUtil.EMPTY, element);
            }

            if (element.attributes.containsKey("font-style"))
            {
                // Only italic sets the flag; oblique and normal leave the inherited value
                // unchanged.
                if (StringUtil.equalsIgnoreCase(element.attributes.get("font-style"), "italic"))
                {
                    state.italic = true;
                }
            }

            if (element.attributes.containsKey("font-weight"))
            {
                // Heavy weights render as bold.
                if (StringUtil.equalsIgnoreCase(element.attributes.get("font-weight"), "bold")
                    || StringUtil.equalsIgnoreCase(element.attributes.get("font-weight"), "bolder")
                    || StringUtil.equalsIgnoreCase(element.attributes.get("font-weight"), "500")
                    || StringUtil.equalsIgnoreCase(element.attributes.get("font-weight"), "600")
                    || StringUtil.equalsIgnoreCase(element.attributes.get("font-weight"), "700")
                    || StringUtil.equalsIgnoreCase(element.attributes.get("font-weight"), "800")
                    || StringUtil.equalsIgnoreCase(element.attributes.get("font-weight"), "900")
                    )
                {
                    // The flag set here is the one buildTextRun maps to style bit 1. Weights such
                    // as 400 or normal do not clear a flag inherited from the parent.
                    state.underline = true;
                }
            }

            if (element.attributes.containsKey("letter-spacing"))
            {
                // letter-spacing is stored in wordSpacing, which buildTextRun adds to every glyph
                // advance.
                state.wordSpacing =
                    this.lengthParser.parseLength(element.attributes.get("letter-spacing"), StringUtil.EMPTY, element);
            }

            // A stroke other than none goes into textMatrix, used as the run's second colour; a
            // fill other than none goes into lineMatrix, the first colour.
            if (element.attributes.containsKey("stroke") && !"none".equals(element.attributes.get("stroke")))
            {
                // Apply stroke color.
                strokeDefined = true;
                this.svgRenderer.getElementRenderer().resolveBrush(element.attributes.get("stroke")).applyTo(state.textMatrix);
            }

            if (element.attributes.containsKey("fill") && !"none".equals(element.attributes.get("fill")))
            {
                // Apply fill color.
                fillDefined = true;
                this.svgRenderer.getElementRenderer().resolveBrush(element.attributes.get("fill")).applyTo(state.lineMatrix);
            }

            // Combine fill and stroke.
            if (fillDefined && strokeDefined)
            {
                // Mode 0 means fill and stroke, 1 fill only and 2 stroke only. With neither
                // defined, the inherited mode is kept.
                state.renderMode = 0;
            }
            else if (fillDefined && !strokeDefined)
            {
                state.renderMode = 1;
            }
            else if (!fillDefined && strokeDefined)
            {
                state.renderMode = 2;
            }

            if (element.attributes.containsKey("text-decoration"))
            {
                // Compared case-sensitively against a single keyword, so a list such as "underline
                // overline" sets no flag. drawTextRun turns these flags into decoration rects.
                if ("underline".equals(element.attributes.get("text-decoration")))
                {
                    state.strokeAdjust = true;
                }
                if ("overline".equals(element.attributes.get("text-decoration")))
                {
                    state.overline = true;
                }
                if ("line-through".equals(element.attributes.get("text-decoration")))
                {
                    state.vertical = true;
                }
            }

            if (element.attributes.containsKey("word-spacing"))
            {
                // word-spacing is stored in tolerance.
                state.tolerance =
                    this.lengthParser.parseLength(element.attributes.get("word-spacing"), StringUtil.EMPTY, element);
            }

            if (element.attributes.containsKey("font"))
            {
                // The shorthand is applied after the separate attributes, so its values win. Group
                // 1 gives the style, 3 the weight, 4 the size and 6 the family. For example,
                // "italic bold 12px Arial" sets italic, sets the weight flag and parses "12px" as
                // the size.
                Match m = fontShorthandPattern.match(element.attributes.get("font"));
                if (m.isSuccess())
                {
                    Group2 fontStyle = m.getGroups().getGroup(1);
                    if (fontStyle.isSuccess())
                    {
                        if ("italic".equals(fontStyle.getValue()))
                        {
                            state.italic = true;
                        }
                    }

                    Group2 fontVariant = m.getGroups().getGroup(2);
                    Group2 fontWeight = m.getGroups().getGroup(3);
                    if (fontWeight.isSuccess())
                    {
                        // Heavy weights render as bold.
                        if (StringUtil.equalsIgnoreCase(fontWeight.getValue(), "bold")
                            || StringUtil.equalsIgnoreCase(fontWeight.getValue(), "500")
                            || StringUtil.equalsIgnoreCase(fontWeight.getValue(), "600")
                            || StringUtil.equalsIgnoreCase(fontWeight.getValue(), "700")
                            || StringUtil.equalsIgnoreCase(fontWeight.getValue(), "800")
                            || StringUtil.equalsIgnoreCase(fontWeight.getValue(), "900")
                            )
                        {
                            state.underline = true;
                        }
                    }

                    Group2 fontSize = m.getGroups().getGroup(4);
                    if (fontSize.isSuccess())
                    {
                        state.fontSize =
                            this.lengthParser.parseLength(fontSize.getValue(), "", element);
                    }

                    Group2 fontHeight = m.getGroups().getGroup(5);
                    Group2 fontFamily = m.getGroups().getGroup(6);
                    if (fontFamily.isSuccess())
                    {
                        // The family text is stored with commas replaced by semicolons and is not
                        // passed through resolveFontName.
                        state.fontName = StringUtil.replaceChar(fontFamily.getValue(), ',', ';');
                    }
                }
            }

        }
        catch (RuntimeException ae)
        {
            // Return empty state.
            return new TextState2();
        }
        return state;
    }

    static String cleanText(String svgData)
    {
        // Strips every space as well as CR, LF and tab. For example, "fill: red; stroke: blue"
        // becomes "fill:red;stroke:blue".
        return SvgTextRenderer.normalizeWhitespace(svgData, true);
    }

    /**
     * With removeSpace false, only CR, LF and tab are removed and spaces are kept.
     */
    static String normalizeWhitespace(String value, boolean removeSpace)
    {
        String result = value;
        if (removeSpace)
        {
            result = StringUtil.replace(result, " ", StringUtil.EMPTY);
        }

        result = StringUtil.replace(result, "\r", StringUtil.EMPTY);
        result = StringUtil.replace(result, "\n", StringUtil.EMPTY);
        result = StringUtil.replace(result, "\t", StringUtil.EMPTY);

        return result;
    }

    String resolveFontName(String fontName)
    {
        try
        {
            // split the font-family list
            String[] fullNames = StringUtil.split(fontName, new char[] { ',' });

            // try font names in the order being set in the source document
            for (String fullName : fullNames)
            {
                // compare against the known fonts, ignoring case
                for (FontFamily fontName2 : FontFamily.getAll())
                {
                    if (ConversionUtils2.matches(fontName2.getName(), fullName, true))
                    {
                        return fontName2.getName();
                    }
                }

            }

            // The probe uses the whole unsplit string at defaultFontSize.
            Font2 basicFont = new Font2(fontName, defaultFontSize);

            // check whether the resolved family contains the requested name
            boolean evaluation = StringUtil.indexOf(basicFont.getFamilyName(), fontName, (short) 1) > -1;
            if (evaluation)
            {
                return basicFont.getFamilyName();
            }

            // check if the font was embedded
            if (this.embeddedFontData.containsKey(fontName))
            {
                // A name cached by an earlier @font-face load resolves to itself, so buildTextRun
                // finds its bytes.
                return fontName;
            }

            // look for a matching @font-face rule in the document styles
            if (document.getParsed() != null)
            {
                // multiple @font-face rules may exist for the same font name
                for (Rule rule : document.getParsed().getRules())
                {
                    if (rule.getOrder() != 4)
                    {
                        continue;
                    }
                    // The rule's family comes from its first font-family declaration with exactly
                    // one term. A rule without one keeps the empty string and never matches a
                    // non-empty name.
                    String fontFamily = StringUtil.EMPTY;
                    for (Declaration decl : rule.getDeclarations())
                    {
                        if (decl.getName().equals("font-family") && decl.getValue() != null && decl.getValue().getTerms()
                                                                                            .size() == 1)
                        {
                            fontFamily = ((CssToken) decl.getValue().getTerms().get(0)).getContent();
                            break;
                        }
                    }
                    // Compared exactly, including case, against the full requested string.
                    if (fontFamily.equals(fontName))
                    {
                        for (Declaration decl : rule.getDeclarations())
                        {
                            if (decl.getName().equals("src") && decl.getValue() != null)
                            {
                                // format ends up holding the first argument of the last
                                // format(...) term in this src.
                                String format = null;
                                for (CssToken term : decl.getValue().getTerms())
                                {
                                    if (term.getTokenType() != null && term.getTokenType().getName().equals("format"))
                                    {
                                        format = ((CssToken) term.getTokenType().getArguments().getItems().get(0)).getContent();
                                    }

                                }
                                for (CssToken term : decl.getValue().getTerms())
                                {
                                    // The first term that is not a single-argument local() is
                                    // taken as a URL. It is fetched, stored and returned at once,
                                    // so any later sources are not tried.
                                    if (term.getTokenType() == null || !term.getTokenType().getName().equals("local")
                                        || term.getTokenType().getArguments() == null
                                        || term.getTokenType().getArguments().getItems().size() != 1)
                                    {
                                        // The URL is resolved against baseUri through the resource
                                        // loader.
                                        ResourceResult source = this.resourceLoader.getResource(this.baseUri, term.getContent(), new LoadOptions2());

                                        // convert WOFF to TTF if any
                                        byte[] fontData;
                                        // The data is treated as WOFF when the declared format
                                        // matches "woff", when the URL's extension matches
                                        // ".woff", or when the term text contains "x-font-woff".
                                        // It is then decoded through WoffDecoder into a memory
                                        // stream.
                                        if (!StringUtil.isNullOrEmpty(format) && StringUtil.matchesAt(format, "woff", (short) 5) || !StringUtil
                                                                                                                                    .isNullOrEmpty(term.getContent()) && StringUtil
                                                                                                                                                                             .matchesAt(PathUtil
                                                                                                                                                                                            .getExtension(term
                                                                                                                                                                                                          .getContent()),
                                                                                                                                                                                        ".woff",
                                                                                                                                                                                        (short) 5) || !StringUtil
                                                                                                                                                                                                                            .isNullOrEmpty(term.getContent()) && term
                                                                                                                                                                                                                                                                           .getContent()
                                                                                                                                                                                                                                                                           .contains("x-font-woff"))
                                        {
                                            WoffDecoder decoder = new WoffDecoder();
                                            MemoryStream2 out = new MemoryStream2();
                                            decoder.decode(new MemoryStream2(source.getContent()), out);
                                            fontData = out.toArray();
                                        }
                                        else
                                        {
                                            fontData = source.getContent();
                                        }

                                        // store font
                                        this.embeddedFontData.put(fontName, fontData);
                                        // Returns the requested name, the same key the bytes were
                                        // stored under, so buildTextRun can find them.
                                        return fontName;
                                    }

                                    // A local() source is checked by building a Font2 from its
                                    // argument and returning that family when its name contains
                                    // the request.
                                    Font2 font = new Font2(((CssToken) term.getTokenType().getArguments().getItems().get(0)).getContent(), defaultFontSize);
                                    if (font.getFamilyName().indexOf(fontName, 1) > -1)
                                    {
                                        return font.getFamilyName();
                                    }
                                }
                            }
                        }

                    }
                }
            }

        }
        catch (RuntimeException ae)
        {
            return this.defaultFontName;
        }
        return this.defaultFontName;
    }

    /**
     * One SvgFont collects data from all direct children. font-face children set familyName and
     * unitsPerEm, with later values winning. glyph children add their d under their unicode text,
     * and missing-glyph is stored under the key "missing-glyph". For example, a glyph with unicode
     * "A" becomes glyphs["A"].
     */
    void loadFontFaces(SvgElement element)
    {
        SvgFont fontData = new SvgFont();
        for (SvgElement child : element.getChildren())
        {
            if ("font-face".equals(child.name))
            {
                // Get font information.
                if (child.attributes.containsKey("font-family"))
                {
                    fontData.familyName = child.attributes.get("font-family");
                }
                if (child.attributes.containsKey("units-per-em"))
                {
                    fontData.unitsPerEm = child.attributes.get("units-per-em");
                }
            }

            if ("glyph".equals(child.name) || "missing-glyph".equals(child.name))
            {
                String character = StringUtil.EMPTY;
                String glyphId = StringUtil.EMPTY;
                String glyph = StringUtil.EMPTY;
                if (child.attributes.containsKey("unicode"))
                {
                    character = child.attributes.get("unicode");
                }
                if (child.attributes.containsKey("d"))
                {
                    glyph = child.attributes.get("d");
                }
                if (child.attributes.containsKey("id"))
                {
                    glyphId = child.attributes.get("id");
                }

                if ("missing-glyph".equals(child.name))
                {
                    character = "missing-glyph";
                }

                // Glyphs with no unicode are skipped, and the first glyph stored for a character
                // is kept.
                if (!StringUtil.isNullOrEmpty(character) && !fontData.glyphs.containsKey(character))
                {
                    fontData.glyphs.put(character, glyph);
                }
            }
        }

        // The font is registered only when a family name was found, and it replaces any earlier
        // font with the same name.
        if (!StringUtil.isNullOrEmpty(fontData.familyName))
        {
            this.loadedFonts.put(fontData.familyName, fontData);
        }
    }
}
