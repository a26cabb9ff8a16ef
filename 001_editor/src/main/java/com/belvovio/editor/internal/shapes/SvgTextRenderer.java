/*
 * Turns SVG text elements into drawing output and keeps a pen position (cursorX, cursorY) that all
 * calls share. Callers set the pen with resetCursorPosition or updateCursorPosition, then call
 * renderText, renderPlainText or renderUseElement. These build a style from the parent's and the
 * element's attributes through parseTextStyle, may move the pen for text-anchor, and advance
 * cursorX by the width they draw. Text in a family held in fontDefinitions is drawn one glyph at a
 * time as path elements through renderGlyph and the ReferenceResolver. That map is filled by
 * loadFontFaces, or from StandardFontCatalog for rotated standard fonts. Other text becomes one
 * TextElement added to the DrawingGroup, and its transform and bounds are passed with bbox to
 * GeometryHelper.updateBoundingBox.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.system.AdjustValueConverter;
import com.belvovio.editor.internal.system.Converter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.system.globalization.CollationSettings;
import com.belvovio.editor.internal.graphics.Alignment;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.Shape2;
import com.belvovio.editor.internal.graphics.drawing.GraphicsSettings;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.pdf.content.FontFactory;
import com.belvovio.editor.internal.pdf.content.FontInfo2;
import com.belvovio.editor.internal.pdf.content.MemoryFont;
import com.belvovio.editor.internal.pdf.content.NumberHelper;
import com.belvovio.editor.internal.pdf.content.TextElement;
import com.belvovio.editor.internal.c.a.c.Color;

// ------------------------------------------------------------------------
// <summary> ///     Represents SVG text renderer </summary>
class SvgTextRenderer {
    /**
     * Scales the font size of the measuring font in measureGlyphAdvance, so a 10-unit font is
     * drawn at 8 when a glyph's advance is found.
     */
    private static float ascentRatio = 0.80f;
    /**
     * Resolved font names that renderText draws as outlines through renderTextOutlines instead of
     * as a text object; each is compared with StringHelper.areEqual.
     */
    private String[] customFontNames = new String[] { "ArialCustom" };
    /**
     * Symbol height in renderUseElement when the container gives no font-size; also the size of
     * the Border2 probe in resolveFontFamily.
     */
    private float defaultFontSize = 10;
    /**
     * Starting value of resolveFontFamily's result; it is replaced by the first listed family
     * whenever the split yields any entry.
     */
    private String defaultFontFamily = "Arial";
    /**
     * Font name to byte array, as cast in createTextObject; a key here makes createTextObject
     * build FontInfo2 directly and lets resolveFontFamily return the attribute as given.
     */
    private final HashMap embeddedFonts = new HashMap();
    private IResourceFactory fontProvider;
    /**
     * Horizontal offset added to the container's x in renderUseElement; each rendered symbol
     * increases it, and only setTextOffset sets it to a chosen value.
     */
    private float textOffset = 0;
    /**
     * Pen x shared by every render method: set by reset/updateCursorPosition, moved left by
     * applyTextAnchor, and advanced by the width of each run drawn.
     */
    private float cursorX = 0;
    /**
     * Pen y, the baseline for text objects and glyphs; only resetCursorPosition and
     * updateCursorPosition change it.
     */
    private float cursorY = 0;
    /**
     * Family name to FontDefinition; if an element's font-family lists one of these names, the
     * render methods draw glyph paths instead of a text object.
     */
    private final HashMap fontDefinitions = new HashMap();
    /**
     * Symbol name, without the leading '#', to glyph id, read by renderUseElement; this class only
     * reads it, and callers fill it through getSymbolReferences.
     */
    private final HashMap symbolReferences = new HashMap();
    private LengthResolver lengthParser;
    private TransformParser transformParser;
    /**
     * Resolves colors and renders the path and rect elements this class builds for glyphs and text
     * decorations.
     */
    private ReferenceResolver svgRenderer;
    private GraphicsContextState fontLoader;
    /**
     * Creates the FontInfo2 used both for text objects and for width measuring.
     */
    private FontFactory fontFactory;

    // ------------------------------------------------------------------------
    // <summary> ///     Initializes a new instance of the SvgTextRenderer class </summary>
    SvgTextRenderer(ReferenceResolver svgRenderer, LengthResolver lengthParser, TransformParser transformParser, IResourceFactory fontProvider, GraphicsContextState fontLoader, FontFactory fontFactory) {
        this.lengthParser = lengthParser;
        this.transformParser = transformParser;
        this.svgRenderer = svgRenderer;
        this.fontProvider = fontProvider;
        this.fontLoader = fontLoader;
        this.fontFactory = fontFactory;
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Sets the text offset. </summary>
    //  
    // <value> The text offset. </value>
    public void setTextOffset(float value) {
        // Replaces the running offset that renderUseElement adds; setting 0 makes the next symbol
        // start again at the container's x.
        textOffset = value;
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Gets the symbol references. </summary>
    //  
    // <value> The symbol references. </value>
    public HashMap getSymbolReferences() {
        // Returns the live map, not a copy, so entries a caller puts in are seen by later
        // renderUseElement calls.
        return symbolReferences;
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Renders the text. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="drawingGroup">The drawing group.</param>
    // <exception cref="System.Exception"></exception>
    void renderText(SvgElement element, DrawingGroup drawingGroup, SizeF2 shapeSize, RectF[] bbox, ShapeApplier shapeApplier) throws Exception {
        // Builds the style in two passes on one TextState: first the parent's attributes into a
        // fresh object, then the element's own attributes on top, so the element wins where both
        // set a value.
        TextState textStyle = parseTextStyle(element, parseTextStyle(element.getParent(), null, shapeSize), shapeSize);
        // Checking text-anchor and aligning text
        applyTextAnchor(element, textStyle);

        // embedded fonts rendering, text should be rendered as glyphs
        if (element.getAttributes().containsKey("rotate") && StandardFontCatalog.getDefaultFonts().contains(textStyle.fontName)) {
            if (!fontDefinitions.containsKey(textStyle.fontName)) {
                // parsing standard fonts info
                FontDefinition fontInfo = new FontDefinition();
                StandardFontCatalog fontBuilder = new StandardFontCatalog();
                HashMap defaultGlyphs;
                // Only these three names get a glyph table; any other catalog name ends the call
                // with nothing drawn, though applyTextAnchor has already moved cursorX.
                if ("Arial".equals(textStyle.fontName)) {
                    defaultGlyphs = fontBuilder.getArialGlyphs();
                } else if ("Times".equals(textStyle.fontName)) {
                    defaultGlyphs = fontBuilder.getTimesGlyphs();
                } else if ("Curier".equals(textStyle.fontName)) {
                    defaultGlyphs = fontBuilder.getCourierGlyphs();
                } else {
                    // Unknown font, skip search in Embedded Fonts
                    return;
                }

                fontInfo.setFamilyName(textStyle.fontName);
                // Units-per-em is stored as text, the same form loadFontFaces uses, so
                // renderTextRun can compute scale = fontSize / unitsPerEm.
                fontInfo.setUnitsPerEm(Converter.toString(fontBuilder.getUnitsPerEm()));

                // Glyph keys are converted with HexParser.asString, and the first path stored for
                // a key is kept.
                for (Object glyphKey : defaultGlyphs.keySet()) {
                    GlyphDefinition data = ((GlyphDefinition) defaultGlyphs.get(glyphKey));
                    if (!fontInfo.getGlyphsByUnicode().containsKey(HexParser.asString(glyphKey))) {
                        fontInfo.getGlyphsByUnicode().put(HexParser.asString(glyphKey), data.getPathData());
                    }
                }
                fontDefinitions.put(textStyle.fontName, fontInfo);
            }
            // Draws from the current pen; renderTextRun advances cursorX itself, so nothing
            // follows this return.
            renderTextRun(element, drawingGroup, shapeSize, bbox, textStyle.fontName, textStyle, this.cursorX, this.cursorY, shapeApplier);
            return;
        }

        // If embedded font, render as glyph
        // font-family="FontName1" if Fontname1 contains in FontInfo, render as glyph
        for (Object fontName : fontDefinitions.keySet()) {
            // A cached definition whose name appears in the element's comma-separated font-family
            // list makes the whole element render as glyphs, so fonts from loadFontFaces take
            // priority over the text-object path.
            String fontFamilyName = HexParser.asString(fontName);
            if (element.getAttributes().containsKey("font-family") && isFontListed(HexParser.asString(element.getAttributes().get("font-family")), fontFamilyName)) {
                // start rendering
                renderTextRun(element, drawingGroup, shapeSize, bbox, fontFamilyName, textStyle, this.cursorX, this.cursorY, shapeApplier);
                return;
            }
        }

        // Surrounding whitespace is trimmed before measuring and drawing, so the text's width does
        // not include leading or trailing blanks.
        String textValue = element.getText().trim();
        // Captures the pen after the anchor shift; the text object is placed at this point.
        float baseX = this.cursorX;
        float baseY = this.cursorY;

        // Fill of the parent element, overridden by the element's own fill
        if (element.getParent().getAttributes().containsKey("fill")) {
            // The parent's fill is applied first and then the element's own, so the element's fill
            // overrides. Both run after parseTextStyle and replace any fill it set.
            textStyle.fillColor = svgRenderer.getColorResolver().parseColor(HexParser.asString(element.getParent().getAttributes().get("fill")));
        }

        if (element.getAttributes().containsKey("fill")) {
            textStyle.fillColor = svgRenderer.getColorResolver().parseColor(HexParser.asString(element.getAttributes().get("fill")));
        }

        if (element.getParent().getAttributes().containsKey("font-variant")) {
            String variant = HexParser.asString(element.getParent().getAttributes().get("font-variant"));
            // Small-caps is approximated by upper-casing all the text and dividing the size by
            // 1.3, so 13 becomes 10; the smaller size is also used by the textLength measurement
            // below.
            if (variant.equals("small-caps")) {
                textValue = textValue.toUpperCase();
                textStyle.fontSize = Math.abs(textStyle.fontSize / 1.3f);
            }
        }

        if (element.getParent().getAttributes().containsKey("textLength")) {
            // spread the text so that it occupies the textLength attribute
            float textLength = lengthParser.parseLength(HexParser.asString(element.getParent().getAttributes().get("textLength")), "textLength", element);
            float measuredWidth = measureTextWidth(textValue, textStyle, fontFactory);
            // Only a target longer than the measured width changes spacing. The extra is shared
            // among the gaps between characters: textLength 110, width 100 and 6 characters give
            // (110 - 100) / 5 = 2 per gap.
            if (textLength > measuredWidth) {
                float extraSpace = (textLength - measuredWidth) / (textValue.length() - 1);
                textStyle.extraSpacing = extraSpace;
            }
        }

        // Names in customFontNames go to the outline renderer, which does not move cursorX, so a
        // following run starts at the same pen x.
        for (String fontName : customFontNames) {
            if (StringHelper.areEqual(textStyle.fontName, fontName)) {
                renderTextOutlines(element, drawingGroup, textValue, baseX, baseY, textStyle, shapeSize,
                        bbox, shapeApplier);
                return;
            }
        }

        // Falls through to one text object at the captured pen position, using the possibly
        // upper-cased text.
        TextElement textObj = createTextObject(textStyle, textValue, baseX, baseY);
        textObj.setGraphicsSettings(new GraphicsSettings());
        // The element's transform is parsed against shapeSize and set on the text object; it is
        // used again below for the bounding box.
        if (element.getAttributes().containsKey("transform")) {
            textObj.setTransform(transformParser
                    .parse(HexParser.asString(element.getAttributes().get("transform")), shapeSize));
        }

        drawingGroup.add(textObj);

        // Advances by the width of the untransformed bounds, so the next run starts where this one
        // ends in text space.
        this.cursorX += textObj.getBounds().getWidth();
        GeometryHelper.updateBoundingBox(textObj.getTransform(), textObj.getBounds(), bbox);
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Renders the text run. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="drawingGroup">The drawing group.</param>
    // <param name="fontFamilyName">Name of the font family.</param>
    // <param name="textStyle">The text style.</param>
    // <param name="baseX">The base X.</param>
    // <param name="baseY">The base Y.</param>
    // <exception cref="System.Exception"></exception>
    void renderTextRun(SvgElement element, DrawingGroup drawingGroup, SizeF2 shapeSize, RectF[] bbox, String fontFamilyName, TextState textStyle, float baseX, float baseY, ShapeApplier shapeApplier) throws Exception {
        // Trims again because this method is also entered from renderPlainText and the rotate path
        // with the raw element.
        String textValue = element.getText().trim();
        float measuredWidth = 0;
        float nextGlyphX = baseX;
        float nextGlyphY = baseY;
        // Keeps the run's start x so a decoration rectangle begins where the first glyph was
        // drawn.
        float store_x = nextGlyphX;
        float scaleFactor = 1.0f;
        FontDefinition fontDefinition = ((FontDefinition) fontDefinitions.get(fontFamilyName));
        // Each character is drawn at nextGlyphX and the pen then moves by its advance: the
        // bitmap-measured width for visible characters, half the font size for a space.
        for (int i = 0; i < textValue.length(); i++) {
            char cGlyph = textValue.charAt(i);
            if (cGlyph != ' ') {
                measuredWidth = measureGlyphAdvance(cGlyph, textStyle);
            } else {
                measuredWidth = textStyle.fontSize / 2;
            }

            // Scale maps font units to user units: fontSize 12 with unitsPerEm 1000 gives 0.012.
            // An empty value leaves the scale at 1, so glyph coordinates are used as they are.
            if (!StringHelper.isNullOrEmpty(fontDefinition.getUnitsPerEm())) {
                scaleFactor = textStyle.fontSize / AdjustValueConverter.toFloat((Object) fontDefinition.getUnitsPerEm());
            } else {
                // use a default behaviour
                scaleFactor = 1;
            }

            // A character with no glyph of its own is drawn with the path stored under the
            // "missing-glyph" key, which loadFontFaces fills from a missing-glyph element.
            if (fontDefinition.getGlyphsByUnicode().containsKey(Character.toString(cGlyph))) {
                renderGlyph(element, HexParser.asString(fontDefinition.getGlyphsByUnicode().get(Character.toString(cGlyph))),
                        scaleFactor, nextGlyphX, nextGlyphY, drawingGroup, shapeSize, bbox, true, shapeApplier);
            } else {
                renderGlyph(element, HexParser.asString(fontDefinition.getGlyphsByUnicode().get("missing-glyph")),
                        scaleFactor, nextGlyphX, nextGlyphY, drawingGroup, shapeSize, bbox, true, shapeApplier);
            }
            nextGlyphX += measuredWidth;
            // Moves the shared pen too, so the decoration width below and any following run
            // continue from the end of this one.
            this.cursorX += measuredWidth;
        }

        // At most one decoration rectangle is made per run; if several flags are set, the first of
        // underline, overline and line-through in that order sets its y.
        if (textStyle.underline || textStyle.overline || textStyle.strikeThrough) {
            SvgElement rectangle = new SvgElement("rect", new HashMap(), null);
            rectangle.getAttributes().put("stroke", "none");
            // The rectangle takes the element's fill, or none; it has no stroke.
            if (element.getAttributes().containsKey("fill")) {
                rectangle.getAttributes().put("fill", HexParser.asString(element.getAttributes().get("fill")));
            } else {
                rectangle.getAttributes().put("fill", "none");
            }

            rectangle.getAttributes().put("x", Converter.toString(store_x));
            if (textStyle.underline) {
                // Offsets from the baseline: underline fontSize/10 below, overline 0.8 × fontSize
                // above, line-through fontSize/3 above. For size 12 these are 1.2, 9.6 and 4.
                rectangle.getAttributes().put("y", Converter.toString((double) nextGlyphY + (textStyle.fontSize / 10.0f)));
            } else if (textStyle.overline) {
                rectangle.getAttributes().put("y", Converter.toString((double) nextGlyphY - (textStyle.fontSize * 0.80f)));
            } else if (textStyle.strikeThrough) {
                rectangle.getAttributes().put("y", Converter.toString((double) nextGlyphY - (textStyle.fontSize / 3.0f)));
            }

            // The width is the pen's total advance since baseX, and the thickness is fontSize/14,
            // about 0.86 for size 12.
            rectangle.getAttributes().put("width", Converter.toString((double) this.cursorX - baseX));
            rectangle.getAttributes().put("height", Converter.toString(textStyle.fontSize / 14.0));
            if (element.getAttributes().containsKey("transform")) {
                // Copies the element's transform so the rectangle lines up with the glyphs, which
                // carry the same transform.
                rectangle.getAttributes().put("transform", HexParser.asString(element.getAttributes().get("transform")));
            }
            svgRenderer.renderShape(rectangle, drawingGroup, shapeSize, bbox, true, shapeApplier);
        }
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Creates the text element. </summary>
    //  
    // <param name="textStyle">The text style.</param>
    // <returns></returns>
    private TextElement createTextObject(TextState textStyle, String textValue, float baseX, float baseY) throws Exception {
        // Style bits: 1 for bold and 2 for italic, so bold italic gives 3.
        int style = 0;
        if (textStyle.italic) {
            style |= 2;
        }
        if (textStyle.bold) {
            style |= 1;
        }

        FontInfo2 fontInfo;
        // A name found in embeddedFonts gets a FontInfo2 built from name, size and style; any
        // other name goes to the FontFactory.
        if (embeddedFonts.containsKey(textStyle.fontName)) {
            new MemoryFont((byte[]) embeddedFonts.get(textStyle.fontName));
            fontInfo = new FontInfo2(textStyle.fontName, textStyle.fontSize, style);
        } else {
            fontInfo = createFont(textStyle, style, fontFactory);
        }
        // The text uses the style's fill color with Color.getEmpty() as its second color, placed
        // at the given pen point.
        return new TextElement(fontInfo, textStyle.fillColor, Color.getEmpty(), new PointF2(baseX, baseY), textValue);
    }

    /**
     * Used both to create text objects and to measure; measureTextWidth passes style 0.
     */
    private static FontInfo2 createFont(TextState textStyle, int style, FontFactory fontFactory) throws Exception {
        return fontFactory.createFont(textStyle.fontName, textStyle.fontSize, style);
    }

    void renderPlainText(SvgElement element, DrawingGroup drawingGroup, SizeF2 shapeSize, RectF[] bbox, ShapeApplier shapeApplier)
            throws Exception {
        // Uses the same two-pass style merge as renderText, but has no rotate glyph path, no extra
        // fill overrides and no outline fonts.
        TextState textStyle = parseTextStyle(element, parseTextStyle(element.getParent(), null, shapeSize), shapeSize);

        String textValue = element.getText().trim();

        // The anchor shift runs before the pen is captured, so the text object starts at the
        // shifted x.
        applyTextAnchor(element, textStyle);

        float baseX = this.cursorX;
        float baseY = this.cursorY;

        // Check if font is in embedded font list
        for (Object fontName : fontDefinitions.keySet()) {
            String fontFamilyName = HexParser.asString(fontName);
            // A family held in fontDefinitions and listed in the element's font-family makes the
            // element render as glyphs, as in renderText.
            if (element.getAttributes().containsKey("font-family") && isFontListed(HexParser.asString(element.getAttributes().get("font-family")), fontFamilyName)) {
                renderTextRun(element, drawingGroup, shapeSize, bbox, fontFamilyName, textStyle, this.cursorX, this.cursorY, shapeApplier);
                return;
            }
        }

        if (element.getParent().getAttributes().containsKey("font-variant")) {
            String variant = HexParser.asString(element.getParent().getAttributes().get("font-variant"));
            // Small-caps is approximated the same way: upper-case text and size / 1.3.
            if (variant.equals("small-caps")) {
                textValue = textValue.toUpperCase();
                textStyle.fontSize = Math.abs(textStyle.fontSize / 1.3f);
            }
        }

        // Here the parsed textLength is stored as extraSpacing directly, without subtracting the
        // measured width as renderText does.
        if (element.getParent().getAttributes().containsKey("textLength")) {
            textStyle.extraSpacing = lengthParser.parseLength(
                    HexParser.asString(element.getParent().getAttributes().get("textLength")), "textLength", element);
        }
        TextElement textObj = createTextObject(textStyle, textValue, baseX, baseY);
        textObj.setGraphicsSettings(new GraphicsSettings());
        if (element.getAttributes().containsKey("transform")) {
            textObj.setTransform(transformParser
                    .parse(HexParser.asString(element.getAttributes().get("transform")), shapeSize));
        }

        drawingGroup.add(textObj);
        // Advances the pen by the object's bounds width and passes the transform and bounds on for
        // the bounding box.
        this.cursorX += textObj.getBounds().getWidth();
        GeometryHelper.updateBoundingBox(textObj.getTransform(), textObj.getBounds(), bbox);
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Applies the text anchor. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="textStyle">The text style.</param>
    // <exception cref="System.Exception"></exception>
    private void applyTextAnchor(SvgElement element, TextState textStyle) throws Exception {
        // Reads only the parent's text-anchor. "middle" moves cursorX left by half the measured
        // width and "end" by the full width: width 40 at x 100 gives 80 or 60. Any other value, or
        // none, leaves the pen alone.
        if (element.getParent().getAttributes().containsKey("text-anchor")) {
            if ("middle".equals(HexParser.asString(element.getParent().getAttributes().get("text-anchor")))) {
                float textWidth = measureTextWidth(element.getText().trim(), textStyle, fontFactory);
                cursorX = cursorX - (textWidth / 2);
            }
            if ("end".equals(HexParser.asString(element.getParent().getAttributes().get("text-anchor")))) {
                float textWidth = measureTextWidth(element.getText().trim(), textStyle, fontFactory);
                cursorX = cursorX - textWidth;
            }
        }
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Measures the width of the text. </summary>
    //  
    // <param name="textValue">The text to process.</param>
    // <param name="textStyle">The text style.</param>
    // <returns>Measured width</returns>
    private static float measureTextWidth(String textValue, TextState textStyle, FontFactory fontFactory) throws Exception {
        // Measures with style 0, so bold and italic do not change the width; if the factory
        // returns null, Arial at the same size is used.
        FontInfo2 font = createFont(textStyle, 0, fontFactory);
        if (font == null) {
            font = new FontInfo2("Arial", textStyle.fontSize, 0);
        }

        return FontInfo2.measureString(textValue, font).getWidth();
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Resets the cursor position. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="shapeSize">Size of the shape.</param>
    void resetCursorPosition(SvgElement element, SizeF2 shapeSize) {
        // A missing x or y resets that coordinate to 0, then dx or dy is added; all lengths are
        // resolved with shapeSize. For example, x=10 and dx=5 give 15.
        if (element.getAttributes().containsKey("x")) {
            this.cursorX = lengthParser.parseLength(HexParser.asString(element.getAttributes().get("x")), "x",
                    element, shapeSize);
        } else {
            this.cursorX = 0;
        }
        if (element.getAttributes().containsKey("dx")) {
            this.cursorX += lengthParser.parseLength(HexParser.asString(element.getAttributes().get("dx")), "dx",
                    element, shapeSize);
        }
        // y follows the same rule: y defaults to 0 and dy is added, so dy=4 alone gives 4.
        if (element.getAttributes().containsKey("y")) {
            this.cursorY = lengthParser.parseLength(HexParser.asString(element.getAttributes().get("y")), "y",
                    element, shapeSize);
        } else {
            this.cursorY = 0;
        }
        if (element.getAttributes().containsKey("dy")) {
            this.cursorY += lengthParser.parseLength(HexParser.asString(element.getAttributes().get("dy")), "dy",
                    element, shapeSize);
        }
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Updates the cursor position. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="shapeSize">Size of the shape.</param>
    void updateCursorPosition(SvgElement element, SizeF2 shapeSize) {
        // Unlike resetCursorPosition, a missing x or y keeps the current pen, so a child run
        // continues from the previous one. dx and dy still add, and lengths are parsed without
        // shapeSize.
        if (element.getAttributes().containsKey("x")) {
            this.cursorX = lengthParser.parseLength(HexParser.asString(element.getAttributes().get("x")), "x", element);
        }
        if (element.getAttributes().containsKey("dx")) {
            this.cursorX += lengthParser.parseLength(HexParser.asString(element.getAttributes().get("dx")), "dx", element);
        }
        if (element.getAttributes().containsKey("y")) {
            this.cursorY = lengthParser.parseLength(HexParser.asString(element.getAttributes().get("y")), "y", element);
        }
        if (element.getAttributes().containsKey("dy")) {
            this.cursorY += lengthParser.parseLength(HexParser.asString(element.getAttributes().get("dy")), "dy", element);
        }
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Measures the width of the glyph advance. </summary>
    //  
    // <param name="glyph">The glyph.</param>
    // <param name="textStyle">The text style.</param>
    // <returns>Measured width</returns>
    private float measureGlyphAdvance(char glyph, TextState textStyle) {
        // A space returns the full font size here; renderTextRun does not call this for spaces and
        // uses fontSize/2 instead.
        if (glyph == ' ') {
            return textStyle.fontSize;
        }

        // draw the glyph on a white bitmap and find its rightmost non-white column
        float imageSizeX = textStyle.fontSize * 2;
        // The canvas is square, twice the font size on each side, for example 24 × 24 for size 12,
        // so a glyph drawn at the origin fits inside.
        float imageSizeY = imageSizeX;
        RectF imageSize = new RectF(0, 0, imageSizeX, imageSizeY);

        // Pixel dimensions are the floor of the float size.
        Bitmap2 textDrawer = new Bitmap2((int) (Math.floor(imageSizeX)), (int) (Math.floor(imageSizeY)),
                137224);
        GraphicsContext2 g = GraphicsContext2.fromImage(textDrawer);

        // The canvas is filled white so any non-white pixel can only come from the glyph, drawn
        // black at the origin in the style's font at fontSize × ascentRatio.
        g.fillRectangle(Alignment.getWhite(), imageSize);
        g.drawString(Character.toString(glyph), new Border2(textStyle.fontName,
                textStyle.fontSize * ascentRatio), Alignment.getBlack(),
                new PointF2(0, 0));
        g.drawImage(textDrawer, 0, 0);

        // Scans columns from right to left and, in each column, pixels from bottom to top. The
        // first column holding a non-white pixel gives the advance: ink ending at column 7 returns
        // 7. A blank canvas returns the full width.
        for (int i = (int) (Math.floor(imageSizeX - 1)); i >= 0; i--) {
            for (int j = (int) (Math.floor(imageSizeY - 1)); j >= 0; j--) {
                Color pixel = textDrawer.getPixel(i, j);
                // Masking each channel with 0xFF keeps the comparison in the 0 to 255 range; a
                // pixel counts as ink if any channel is below 255.
                if ((pixel.getR() & 0xFF) < 255 || (pixel.getG() & 0xFF) < 255 || (pixel.getB() & 0xFF) < 255) {
                    return i;
                }
            }
        }

        return imageSizeX;
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Renders the glyph. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="pathData">The path data.</param>
    // <param name="scale">The scale.</param>
    // <param name="baseX">The base X.</param>
    // <param name="baseY">The base Y.</param>
    // <param name="drawingGroup">The drawing group.</param>
    // <param name="isEmbed"></param>
    // <exception cref="System.Exception"></exception>
    private void renderGlyph(SvgElement element, String pathData, float scale, float baseX, float baseY, DrawingGroup drawingGroup, SizeF2 shapeSize, RectF[] bbox, boolean isEmbed, ShapeApplier shapeApplier) throws Exception {
        // Builds a new path element: d is the glyph path, transform is assembled below, and the
        // element's other attributes are copied in.
        HashMap svgAttr = new HashMap();
        svgAttr.put("d", pathData);

        // The transform string is, in order: the element's own transform, a translate to the pen,
        // the element's rotate if present, the scale with y negated when isEmbed, then the glyph
        // orientation rotate if present.
        StringBuilder transform = new StringBuilder(256);
        if (element.getAttributes().containsKey("transform")) {
            transform.append(HexParser.asString(element.getAttributes().get("transform")));
        }
        transform.append(" translate(");
        transform.append(AdjustValueConverter.format(Float.valueOf(baseX), CollationSettings.getInvariant()));
        transform.append(",");
        transform.append(AdjustValueConverter.format(Float.valueOf(baseY), CollationSettings.getInvariant()));
        transform.append(")");

        if (element.getAttributes().containsKey("rotate")) {
            transform.append(" rotate(");
            transform.append(HexParser.asString(element.getAttributes().get("rotate")));
            transform.append(")");
        }

        transform.append(" scale(");
        transform.append(AdjustValueConverter.format(Float.valueOf(scale), CollationSettings.getInvariant()));
        transform.append(",");
        if (isEmbed) {
            // Negating the y scale flips glyph outlines, which use y-up font coordinates, into
            // SVG's y-down space.
            transform.append("-"); // Invert the glyph vertically
        }
        transform.append(AdjustValueConverter.format(Float.valueOf(scale), CollationSettings.getInvariant())
                + ")");

        // glyph-orientation-horizontal on the parent is parsed as a length and applied as a
        // rotation by its negative, so 90 adds rotate(-90).
        if (element.getParent().getAttributes().containsKey("glyph-orientation-horizontal")) {
            float glyphOrientationHorizontal = lengthParser
                    .parseLength(HexParser.asString(element.getParent().getAttributes().get("glyph-orientation-horizontal")), "", element);
            transform.append(" rotate(");
            transform.append(AdjustValueConverter.format(Float.valueOf(-glyphOrientationHorizontal),
                    CollationSettings.getInvariant()));
            transform.append(")");
        }

        // Set before the copy loop so the element's own transform attribute is not copied over the
        // composed one.
        svgAttr.put("transform", HexParser.asString(transform));

        // Copies every remaining attribute, trimmed, so fill, stroke and the like apply to the
        // glyph. d and transform already set are kept, and rotate is skipped because it is already
        // in the transform.
        for (Object glyphAttr : element.getAttributes().keySet()) {
            String n = (String) element.getAttributes().get(glyphAttr);

            if (!svgAttr.containsKey(HexParser.asString(glyphAttr))
                    && !"rotate".equals(HexParser.asString(glyphAttr))) {
                String tempValue = HexParser.asString(glyphAttr).trim();
                svgAttr.put(tempValue, n.trim());
            }
        }

        // Passes a copy of the attribute map to the new path element.
        SvgElement path = new SvgElement("path", new HashMap(svgAttr), null);
        svgRenderer.renderPath(path, drawingGroup, shapeSize, bbox, shapeApplier);
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Renders the use element. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="drawingGroup">The drawing group.</param>
    // <exception cref="System.Exception"></exception>
    void renderUseElement(SvgElement element, DrawingGroup drawingGroup, SizeF2 shapeSize, RectF[] bbox, ShapeApplier shapeApplier) throws Exception {
        // Draws only when the use element's own font-family names a cached definition exactly;
        // otherwise the call does nothing and textOffset is unchanged.
        String defaultfontFamily = "";
        if (element.getAttributes().containsKey("font-family")) {
            defaultfontFamily = HexParser.asString(element.getAttributes().get("font-family"));
        }

        if (fontDefinitions.containsKey(defaultfontFamily)) {
            FontDefinition fontInfo = ((FontDefinition) fontDefinitions.get(defaultfontFamily));
            String symbolName = HexParser.asString(element.getAttributes().get("xlink:href"));
            // Strips the '#' of a fragment reference so "#g1" looks up "g1".
            if (symbolName.startsWith("#")) {
                symbolName = StringHelper.remove(symbolName, 0, 1);
            }

            // The symbol must be registered in symbolReferences; its value is the glyph id used to
            // find the path in getGlyphsById.
            if (symbolReferences.containsKey(symbolName)) {
                // Use font size is defined as the height of the symbol
                float w = defaultFontSize;
                float x = 0;
                float y = 0;

                if (element.getContainer().getAttributes().containsKey("x")) {
                    x = lengthParser.parseLength(HexParser.asString(element.getContainer().getAttributes().get("x")), "x", element);
                }
                if (element.getContainer().getAttributes().containsKey("y")) {
                    y = lengthParser.parseLength(HexParser.asString(element.getContainer().getAttributes().get("y")), "y", element);
                }
                if (element.getContainer().getAttributes().containsKey("font-size")) {
                    w = lengthParser.parseLength(HexParser.asString(element.getContainer().getAttributes().get("font-size")), "font-size", element);
                }

                float scale = 1;

                // scale = height / unitsPerEm, so size 10 with 1000 units gives 0.01.
                scale = w / AdjustValueConverter.toFloat((Object) fontInfo.getUnitsPerEm());
                String pathData = HexParser.asString(fontInfo.getGlyphsById().get(HexParser.asString(symbolReferences.get(symbolName))));
                // The glyph is placed at the container's x plus the running textOffset, so
                // consecutive symbols line up in a row.
                renderGlyph(element, pathData, scale, x + textOffset, y, drawingGroup, shapeSize, bbox,
                        true, shapeApplier);
                // Each symbol pushes the next one right by 0.7 × its height, 7 units for size 10.
                textOffset += w * 0.7f;
            }
        }
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Renders the text outlines. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="drawingGroup">The drawing group.</param>
    // <param name="textValue">The text to process.</param>
    // <param name="baseX">The base X.</param>
    // <param name="baseY">The base Y.</param>
    // <param name="textStyle">The text style.</param>
    // <exception cref="System.Exception"></exception>
    void renderTextOutlines(SvgElement element, DrawingGroup drawingGroup, String textValue, float baseX, float baseY, TextState textStyle, SizeF2 shapeSize, RectF[] bbox, ShapeApplier shapeApplier)
            throws Exception {
        char cGlyph;
        // The glyph table comes from StandardFontCatalog and is looked up by the character as a
        // string.
        FontBuilder fontBuilder = new StandardFontCatalog();
        ((StandardFontCatalog) fontBuilder).getArialGlyphs();

        float measureWidth = 0;

        // iterate through glyphs and create path elements
        for (int i = 0; i < textValue.length(); i++) {
            cGlyph = textValue.charAt(i);

            // Create Path element and override its attributes with required values
            // The glyph definition is taken from Font info
            SvgElement p = new SvgElement("path", new HashMap(), element);

            if (fontBuilder.getGlyphs().containsKey(Character.toString(cGlyph))) {
                p.getAttributes().put(
                        "d",
                        ((GlyphDefinition) fontBuilder.getGlyphs().get(
                                Character.toString(cGlyph))).getPathData());
            }

            // Every glyph gets the same fixed transform, written as scale x by 0.01 with y
            // flipped, then rotate 180, then translate. The translate x is baseX plus the advances
            // of all earlier glyphs.
            String scale = "scale(0.01, -1)";
            String rotate = " rotate(180)";
            String translate = " translate(" + Converter.toString((double) baseX + measureWidth) + ","
                    + Converter.toString(baseY) + ")";
            String transform = scale + rotate + translate;
            p.getAttributes().put("transform", transform);
            svgRenderer.renderPath(p, drawingGroup, shapeSize, bbox, shapeApplier);
            // The advance comes from the bitmap measurement at the style's size; a space adds the
            // full font size.
            measureWidth += measureGlyphAdvance(cGlyph, textStyle);
        }
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Parses the text style. </summary>
    //  
    // <param name="element">The element.</param>
    // <param name="mergedStyle">The merged style.</param>
    // <returns></returns>
    TextState parseTextStyle(SvgElement element, TextState mergedStyle, SizeF2 svgSize) {
        // When mergedStyle is given, it is changed in place and returned, so the parent pass
        // result becomes the base for the element pass; null starts from a fresh TextState.
        TextState textStyle = mergedStyle;
        if (textStyle == null) {
            textStyle = new TextState();
        }

        String fontFamily = "";
        boolean isFontNameEmpty = true;

        if (element.getAttributes().containsKey("style")) {
            GeometryHelper
                    .splitByAlternatives(
                            removeWhitespace(HexParser.asString(element.getAttributes().get("style"))),
                            new String[] { ";" });
        }

        // Only "sub" or "super" set a flag, and flags are only ever set to true here, so a flag
        // set in the parent pass stays set.
        if (element.getAttributes().containsKey("baseline-shift")) {
            if (HexParser.asString(element.getAttributes().get("baseline-shift")).equals(
                    "sub")) {
                textStyle.subscript = true;
            }
            if (HexParser.asString(element.getAttributes().get("baseline-shift")).equals(
                    "super")) {
                textStyle.superscript = true;
            }
        }

        // isFontNameEmpty is still true here, so a font-family attribute is resolved through
        // resolveFontFamily; without one, the name is set to Times-Roman.
        if (element.getAttributes().containsKey("font-family") && isFontNameEmpty) {
            fontFamily = HexParser.asString(element.getAttributes().get("font-family"));
            textStyle.fontName = resolveFontFamily(fontFamily);
        } else if (isFontNameEmpty) {
            // If no default is found, then Times-Roman will be used.
            textStyle.fontName = "Times-Roman";
        }

        // font-size is parsed as a length under an empty attribute name, then replaces the size
        // from any earlier pass.
        if (element.getAttributes().containsKey("font-size")) {
            textStyle.fontSize = lengthParser.parseLength(HexParser.asString(element.getAttributes().get("font-size")),
                    "", element);
        }

        if (element.getAttributes().containsKey("font-style")) {
            if (HexParser.asString(element.getAttributes().get("font-style")).equals("italic")) {
                textStyle.italic = true;
            }
        }

        if (element.getAttributes().containsKey("font-weight")) {
            // Counts as bold: bold, bolder, and the numeric weights 500, 600, 700, 800 and 900.
            // Other values such as normal or 400 leave the flag as it was.
            if (HexParser.asString(element.getAttributes().get("font-weight")).equals("bold") || HexParser.asString(element.getAttributes().get("font-weight")).equals("bolder") || HexParser.asString(element.getAttributes().get("font-weight")).equals("500") || HexParser.asString(element.getAttributes().get("font-weight")).equals("600") || HexParser.asString(element.getAttributes().get("font-weight")).equals("700") || HexParser.asString(element.getAttributes().get("font-weight")).equals("800") || HexParser.asString(element.getAttributes().get("font-weight")).equals("900")) {
                textStyle.bold = true;
            }
        }

        if (element.getAttributes().containsKey("letter-spacing")) {
            textStyle.letterSpacing = lengthParser.parseLength(
                    HexParser.asString(element.getAttributes().get("letter-spacing")), "letter-spacing", element);
        }

        boolean fillObject = false;
        boolean strokeObject = false;

        // A stroke or fill of none is ignored; any other value is parsed as a color and marks that
        // paint as present for the fill mode below.
        if (element.getAttributes().containsKey("stroke")) {
            if (!"none".equals(HexParser.asString(element.getAttributes().get("stroke")))) {
                strokeObject = true;
                textStyle.strokeColor = svgRenderer.getColorResolver().parseColor(
                        HexParser.asString(element.getAttributes().get("stroke")));
            }
        }

        if (element.getAttributes().containsKey("fill")) {
            if (!"none".equals(HexParser.asString(element.getAttributes().get("fill")))) {
                fillObject = true;
                textStyle.fillColor = svgRenderer.getColorResolver().parseColor(
                        HexParser.asString(element.getAttributes().get("fill")));
            }
        }

        if (element.getAttributes().containsKey("stroke-width")) {
            String strokeWidth = HexParser.asString(element.getAttributes().get("stroke-width")).trim();
            textStyle.strokeWidth = lengthParser.parseLength(strokeWidth, "xy", element);
        }

        // fillMode is 0 for both fill and stroke, 1 for fill only and 2 for stroke only. If
        // neither is present, the value from the earlier pass or the default stays.
        if (fillObject && strokeObject) {
            textStyle.fillMode = 0;
        } else if (fillObject && !strokeObject) {
            textStyle.fillMode = 1;
        } else if (!fillObject && strokeObject) {
            textStyle.fillMode = 2;
        }

        // Each keyword is matched against the whole value, so only one of the three decorations is
        // set per attribute.
        if (element.getAttributes().containsKey("text-decoration")) {
            if ("underline".equals(HexParser.asString(element.getAttributes().get("text-decoration")))) {
                textStyle.underline = true;
            }
            if ("overline".equals(HexParser.asString(element.getAttributes().get("text-decoration")))) {
                textStyle.overline = true;
            }
            if ("line-through".equals(HexParser.asString(element.getAttributes().get("text-decoration")))) {
                textStyle.strikeThrough = true;
            }
        }

        if (element.getAttributes().containsKey("word-spacing")) {
            String spacingValue = HexParser.asString(element.getAttributes().get("word-spacing"));
            textStyle.wordSpacing = lengthParser.parseLength(spacingValue, "",
                    element);
        }
        return textStyle;
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Removes the whitespace. </summary>
    //  
    // <param name="propertyValue">The property value.</param>
    // <returns></returns>
    static String removeWhitespace(String propertyValue) {
        // Removes spaces, carriage returns, line feeds and tabs anywhere in the value, so "fill:
        // red;\n" becomes "fill:red;".
        propertyValue = StringHelper.replace(propertyValue, " ", "");
        propertyValue = StringHelper.replace(propertyValue, "\r", "");
        propertyValue = StringHelper.replace(propertyValue, "\n", "");
        propertyValue = StringHelper.replace(propertyValue, "\t", "");
        return propertyValue;
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Resolves the name of the font family. </summary>
    //  
    // <param name="fontFamilyAttr">The font family attribute.</param>
    // <returns></returns>
    String resolveFontFamily(String fontFamilyAttr) {
        // Tries in order: a listed name equal, ignoring case, to an installed family; the first
        // installed family matching any listed name; the Border2 probe; embeddedFonts; and finally
        // the first listed name.
        String fontName = defaultFontFamily;
        String firstMatch = "";

        // The attribute is split on commas; pieces are not trimmed, so a name after ", " keeps its
        // leading space in the comparisons below.
        String[] availableFontFamilies = StringHelper.split(fontFamilyAttr,
                new char[] { ',' });

        for (String fontFamilyName : availableFontFamilies) {
            for (Shape2 fontFamily : Shape2.getFamilies()) {
                // For "Arial", with installed families "Arial Black" and "Arial", both match and
                // the first seen becomes firstMatch. The loop still returns "Arial" because it
                // equals the listed name exactly.
                if (NumberHelper.containsText(fontFamily.getName(), fontFamilyName, true)) {
                    if (StringHelper.areEqual(firstMatch, "")) {
                        firstMatch = fontFamily.getName();
                    }

                    if (StringHelper.areEqual(fontFamily.getName().trim().toLowerCase(),
                            fontFamilyName.toLowerCase())) {
                        return fontFamily.getName();
                    }
                }
            }
        }

        if (!StringHelper.areEqual(firstMatch, "")) {
            return firstMatch;
        }

        if (availableFontFamilies.length > 0) {
            fontName = availableFontFamilies[0];
        }

        // The probe is built from the whole attribute string at defaultFontSize; if the probe's
        // name contains that string, the probe's name is returned.
        Border2 f = new Border2(fontFamilyAttr, defaultFontSize);

        // the font family and the fontface here can either contain single or multiple fonts
        if (f.getName().indexOf(fontFamilyAttr) > -1) {
            return f.getName();
        }

        // if not found in system then check entries for embedded fonts
        if (embeddedFonts.containsKey(fontFamilyAttr)) {
            return fontFamilyAttr;
        }

        return fontName;
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Loads the font faces. </summary>
    //  
    // <param name="root">The root.</param>
    void loadFontFaces(SvgElement root) {
        // Scans only root's direct children into one FontDefinition: font-face sets family and
        // units-per-em, with a later font-face overwriting, while glyph and missing-glyph fill the
        // two lookup maps.
        String unicode = "";
        String glyphPath = "";

        FontDefinition fontFaceDef = new FontDefinition();
        for (Object entryKey : root.getChildren().keySet()) {
            SvgElement entryElement = (SvgElement) root.getChildren().get(entryKey);
            if ("font-face".equals(entryElement.getName())) {
                if (entryElement.getAttributes().containsKey("font-family")) {
                    fontFaceDef.setFamilyName(HexParser.asString(entryElement.getAttributes().get("font-family")));
                }
                if (entryElement.getAttributes().containsKey("units-per-em")) {
                    fontFaceDef.setUnitsPerEm(HexParser.asString(entryElement.getAttributes().get("units-per-em")));
                }
            }

            // glyphs of the current font
            if ("glyph".equals(entryElement.getName()) || "missing-glyph".equals(entryElement.getName())) {
                // Reset for each glyph so an attribute missing here does not carry over the
                // previous glyph's value.
                unicode = "";
                glyphPath = "";
                if (entryElement.getAttributes().containsKey("unicode")) {
                    unicode = HexParser.asString(entryElement.getAttributes().get("unicode"));
                }
                if (entryElement.getAttributes().containsKey("d")) {
                    glyphPath = HexParser.asString(entryElement.getAttributes().get("d"));
                }
                if (entryElement.getAttributes().containsKey("id")) {
                    String glyphName = HexParser.asString(entryElement.getAttributes().get("id"));
                    // A glyph with a non-empty id is also stored by id for renderUseElement; the
                    // first path for an id is kept.
                    if (!StringHelper.isNullOrEmpty(glyphName) && !fontFaceDef.getGlyphsById().containsKey(glyphName)) {
                        fontFaceDef.getGlyphsById().put(glyphName, glyphPath);
                    }
                }
                // The missing-glyph element is stored under the literal key "missing-glyph", which
                // renderTextRun uses for characters with no glyph of their own.
                if ("missing-glyph".equals(entryElement.getName())) {
                    unicode = "missing-glyph";
                }
                // Glyphs without unicode are not stored by character; for a repeated unicode the
                // first path is kept.
                if (!StringHelper.isNullOrEmpty(unicode) && !fontFaceDef.getGlyphsByUnicode().containsKey(unicode)) {
                    fontFaceDef.getGlyphsByUnicode().put(unicode, glyphPath);
                }
            }
        }
        // The definition is registered only if a family name was found; a later load of the same
        // family replaces the earlier definition.
        if (!StringHelper.isNullOrEmpty(fontFaceDef.getFamilyName())) {
            fontDefinitions.put(fontFaceDef.getFamilyName(), fontFaceDef);
        }
    }

    // ------------------------------------------------------------------------
    // <summary> ///     Determines whether [is font listed] [the specified font list].
    /// </summary>
    //  
    // <param name="fontList">The font list.</param>
    // <param name="searchingFont">The searching font.</param>
    // <returns></returns>
    private boolean isFontListed(String fontList, String searchingFont) {
        // Splits the list on commas and compares each entry with StringHelper.areEqual; returns
        // true at the first equal entry and false when none match or the list is empty.
        String[] fontlistdef = GeometryHelper.split(fontList, ",");
        for (int i = 0; i < fontlistdef.length; i++) {
            if (StringHelper.areEqual(fontlistdef[i], searchingFont)) {
                return true;
            }
        }
        return false;
    }
}
