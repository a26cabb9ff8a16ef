/*
 * Holds the page geometry and the current text style of a document. Named lengths live in the
 * lengths map, filled by initDefaults and read or written through the typed getters and setters;
 * font, color and display-mode calls are forwarded to the TextStyle, whose fonts the constructor
 * sets. Named colors sit in a separate map, and a pending line-spacing choice is turned into
 * verticalOffset by applyLineSpace. OptionsPageLayout recomputes the geometry from document
 * options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext.LineSpacing;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.FontSize2;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;

import java.util.HashMap;
import java.util.Map;

public class PageLayout {
    /**
     * Keys are the lowercase names used by the accessors below; getLength unboxes the stored
     * value, so reading a key that was never set throws NullPointerException.
     */
    Map<String, Float> lengths = new HashMap<String, Float>();
    public static final String DEFAULT_FONT_NAME = "Times New Roman";
    public static final float DEFAULT_FONT_SIZE = FontSize2.Normalsize.getPoints();
    /**
     * Set to 24.5 by initDefaults; no method of this class writes it afterwards.
     */
    public float baselineSkip;
    /**
     * Stays 0 until setLineSpacing is called; getDefaultLineSpacing does not read it.
     */
    private float lineSpacing;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_RIGHT = 0;
    private static final float DEFAULT_PAPER_WIDTH = 597.0f;
    private static final float DEFAULT_PAPER_HEIGHT = 845.0f;
    private static final float DEFAULT_TEXT_HEIGHT = 550.0f;
    /**
     * Static and not final, so its value at the time an instance is built is what initDefaults
     * copies into textwidth and hsize.
     */
    private static float defaultTextWidth = 345.0f;
    private static final float DEFAULT_HOFFSET = 0.0f;
    private static final float DEFAULT_VOFFSET = 0.0f;
    private static final float DEFAULT_ODD_MARGIN = 62.0f;
    private static final float DEFAULT_TOP_MARGIN = 16.0f;
    private static final float DEFAULT_HEAD_HEIGHT = 12.0f;
    private static final float DEFAULT_HEAD_SEP = 25.0f;
    private static final float DEFAULT_PARINDENT = 15.0f;
    private static final float DEFAULT_LEFT_INDENT = 0.0f;
    private static final float DEFAULT_LINE_SPACING_FACTOR = 1.5f;
    private Map<String, Color2> colors = new HashMap<String, Color2>();
    private TextStyle style;
    private String mainFontName = "Latin Modern Roman";
    private String mathFontName = "Computer Modern Roman";
    private String textFontName = "Times New Roman";
    private float verticalOffset;
    /**
     * Pending spacing choice; null means nothing to apply, and applyLineSpace clears it after use.
     */
    private DocumentContext.LineSpacing lineSpace = null;

    PageLayout(TextStyle style) {
        // Only the lengths map is touched here, so it can run before style is set; setColor must
        // come after the assignment because it writes through to style.
        initDefaults();
        LatexUtils.checkNotNull(style, "style");
        this.style = style;
        this.setColor(Color2.BLACK);
        initColors();
        // The script font uses mathFontName, the main font mainFontName and the special-symbol
        // font textFontName, all at DEFAULT_FONT_SIZE with style 0; setting these names later does
        // not change the fonts already built.
        this.style.setScriptFont(new FontSettings2(mathFontName, 0, DEFAULT_FONT_SIZE));
        this.style.setFont(new Font2(mainFontName, DEFAULT_FONT_SIZE, 0));
        this.style.setSpecSymbolFont(new Font2(textFontName, DEFAULT_FONT_SIZE, 0));
    }

    float getPaperWidth() {
        return (float)this.getLength("paperwidth");
    }

    void setPaperWidth(float value) {
        this.setLength("paperwidth", value);
    }

    float getPaperHeight() {
        return (float)this.getLength("paperheight");
    }

    void setPaperHeight(float value) {
        this.setLength("paperheight", value);
    }

    float getTextWidth() {
        return (float)this.getLength("textwidth");
    }

    void setTextWidth(float value) {
        this.setLength("textwidth", value);
    }

    float getTextHeight() {
        return (float)this.getLength("textheight");
    }

    void setTextHeight(float value) {
        this.setLength("textheight", value);
    }

    float getHOffset() {
        return (float)this.getLength("hoffset");
    }

    void setHOffset(float value) {
        this.setLength("hoffset", value);
    }

    float getVOffset() {
        return (float)this.getLength("voffset");
    }

    void setVOffset(float value) {
        this.setLength("voffset", value);
    }

    float getOddSideMargin() {
        return (float)this.getLength("oddsidemargin");
    }

    void setOddSideMargin(float value) {
        this.setLength("oddsidemargin", value);
    }

    float getEvenSideMargin() {
        return (float)this.getLength("evensidemargin");
    }

    void setEvenSideMargin(float value) {
        this.setLength("evensidemargin", value);
    }

    float getTopMargin() {
        return (float)this.getLength("topmargin");
    }

    void setTopMargin(float value) {
        this.setLength("topmargin", value);
    }

    float getHeadHeight() {
        return (float)this.getLength("headheight");
    }

    void setHeadHeight(float value) {
        this.setLength("headheight", value);
    }

    float getHeadSep() {
        return (float)this.getLength("headsep");
    }

    void setHeadSep(float value) {
        this.setLength("headsep", value);
    }

    // Offsets are measured from a point one inch (72.27pt) inside the page edge.
    float getLeftTextOffset() {
        // With defaults: 72.27 + 0 + 62 = 134.27.
        return 72.27f + this.getHOffset() + this.getOddSideMargin();
    }

    float getTopTextOffset() {
        // Adds the header height and its gap on top of the margin; defaults give 72.27 + 0 + 12 +
        // 25 + 16 = 125.27.
        return 72.27f + this.getVOffset() + this.getHeadHeight() + this.getHeadSep() + this.getTopMargin();
    }

    Color2 getColor() {
        // Color is held by the style, not here, so replacing the style through setContextStyle
        // also changes what this returns.
        return this.style.getColor();
    }

    void setColor(Color2 value) {
        this.style.setColor(value);
    }

    void setContextStyle(TextStyle contextStyle) {
        LatexUtils.checkNotNull(contextStyle, "contextStyle");
        // Later font, color and display-mode calls act on the new style; fonts and colors of the
        // old one are not copied over.
        this.style = contextStyle;
    }

    boolean isDisplayMode() {
        return this.style.isDisplayMode();
    }

    void setDisplayMode(boolean value) {
        this.style.setDisplayMode(value);
    }

    float getDefaultLineSpacing() {
        // Returns a fixed 1.5, independent of the lineSpacing field.
        return 1.5f;
    }

    String getMainFontName() {
        return this.mainFontName;
    }

    void setMainFontName(String fontName) {
        LatexUtils.checkNotNull(fontName, "fontName");
        this.mainFontName = fontName;
    }

    String getMathFontName() {
        return this.mathFontName;
    }

    void setMathFontName(String fontName) {
        LatexUtils.checkNotNull(fontName, "fontName");
        this.mathFontName = fontName;
    }

    FontSettings2 createMathFont() {
        // Builds a fresh object on each call at DEFAULT_FONT_SIZE, so its size ignores any change
        // made through applyTextSize.
        return new FontSettings2(mathFontName, 0, DEFAULT_FONT_SIZE);
    }

    float getVerticalOffset() {
        return this.verticalOffset;
    }

    void setVerticalOffset(float offsetY) {
        LatexUtils.checkNotNull(offsetY, "offsetY");
        this.verticalOffset = offsetY;
    }

    LineSpacing getLineSpace() {
        return this.lineSpace;
    }

    void setLineSpace(LineSpacing lineSpace) {
        this.lineSpace = lineSpace;
    }

    String getStyleFontName() {
        // Returns the display name of the main font, and throws IllegalStateException if it was
        // never set.
        return this.style.getFontName();
    }

    void setStyleFontName(String fontName) {
        Font2 font = this.style.getFont();
        // The Font2 is replaced rather than changed, keeping size and style and taking the new
        // family.
        this.style.setFont(new Font2(fontName, font.getSize(), font.getStyle()));
    }

    int getStyleFontStyle() {
        return this.style.getFontStyle();
    }

    void setStyleFontStyle(int value) {
        Font2 font = this.style.getFont();
        this.style.setFont(new Font2(font.getFamily(), font.getSize(), value));
    }

    int getSpecSymbolFontStyle() {
        return this.style.getSpecSymbolFontStyle();
    }

    void setSpecSymbolFontStyle(int value) {
        Font2 font = this.style.getSpecSymbolFont();
        this.style.setSpecSymbolFont(new Font2(font.getFamily(), font.getSize(), value));
    }

    Font2 getTextFont() {
        // Returns the Font2 held by the script font settings, not the main font; throws
        // IllegalStateException when no script font is set.
        return this.style.getScriptFontSpec();
    }

    String getStyleTextFontName() {
        return this.style.getScriptFontName();
    }

    float getTextFontSize() {
        return this.style.getScriptFontSize();
    }

    int getTextFontStyle() {
        return this.style.getScriptFontStyle();
    }

    Font2 getSpecSymbolFont() {
        return this.style.getSpecSymbolFont();
    }

    float getHSize() {
        return this.getLength("hsize");
    }

    void setHSize(float value) {
        this.setLength("hsize", value);
    }

    float getVSize() {
        return this.getLength("vsize");
    }

    void setVSize(float value) {
        this.setLength("vsize", value);
    }

    float getLeftIndent() {
        return this.getLength("leftindent");
    }

    void setLeftIndent(float value) {
        this.setLength("leftindent", value);
    }

    float getParIndent() {
        return this.getLength("parindent");
    }

    void setParIndent(float value) {
        this.setLength("parindent", value);
    }

    float getParSkip() {
        return this.getLength("parskip");
    }

    void setParSkip(float value) {
        this.setLength("parskip", value);
    }

    float getBaselineSkip() {
        return this.baselineSkip;
    }

    float getLineSpacing() {
        return this.lineSpacing;
    }

    TextStyle getStyle() {
        return this.style;
    }

    FontSettings2 getScriptFont() {
        return this.style.getScriptFont();
    }

    String getTextFontName() {
        return this.textFontName;
    }

    void setTextFontName(String textFontName) {
        this.textFontName = textFontName;
    }

    void defineColor(String name, Color2 color) {
        LatexUtils.checkNotNull(name, "name");
        LatexUtils.checkNotNull(color, "color");
        // A name defined twice keeps the later color, which is how the built-in colors from
        // initColors can be replaced.
        this.colors.put(name, color);
    }

    Color2 getNamedColor(String colorName) {
        LatexUtils.checkNotNull(colorName, "colorName");
        // Returns null for a name never defined, whereas setColorByName throws.
        return this.colors.get(colorName);
    }

    Map<String, Color2> getColors() {
        // Returns a copy of the map, so callers adding or removing entries do not affect the
        // colors defined here.
        return new HashMap<String, Color2>(this.colors);
    }

    boolean isParagraphStart(PointF2 point) {
        LatexUtils.checkNotNull(point, "point");
        // True only at the start of an indented first line: with defaults the point must be (15,
        // 0), compared with Single.isEqual.
        return Single.isEqual(point.x, this.getParIndent()) && Single.isEqual(point.y, 0.0F);
    }

    void replaceContextStyle(TextStyle contextStyle) {
        LatexUtils.checkNotNull(contextStyle, "contextStyle");
        this.style = contextStyle;
    }

    void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSpecSymbolFontName(String value) {
        Font2 font = this.style.getSpecSymbolFont();
        Font2 newFont = new Font2(value, font.getSize(), font.getStyle());
        this.style.setSpecSymbolFont(newFont);
    }

    void setSpecSymbolFontSize(float value) {
        Font2 font = this.style.getSpecSymbolFont();
        Font2 newFont = new Font2(font.getFamily(), value, font.getStyle());
        // Like setSpecSymbolFontName, a new Font2 replaces the old one; here only the size
        // changes.
        this.style.setSpecSymbolFont(newFont);
    }

    void applyTextFont(String textFontName, boolean enforceNewFont) {
        LatexUtils.checkNotNull(textFontName, "textFontName");
        FontSettings2 scriptFont = this.style.getScriptFont();
        // The name is set in place on the style's FontSettings2; rebuildFont is only called when
        // enforceNewFont is true.
        scriptFont.setFontName(textFontName);
        if (enforceNewFont) {
            scriptFont.rebuildFont();
        }
    }

    void applyTextSize(float value, boolean enforceNewFont) {
        FontSettings2 scriptFont = this.style.getScriptFont();
        // Must run before setFontSize: applyFontSize compares the new size with the current one
        // and would always see them equal afterwards.
        this.applyFontSize(value, scriptFont, enforceNewFont);
        scriptFont.setFontSize(value);
        if (enforceNewFont) {
            // With enforceNewFont, rebuildFont may run twice: once inside applyTextFont when the
            // size changed, and again here.
            scriptFont.rebuildFont();
        }
    }

    void applyTextStyle(int value, boolean enforceNewFont) {
        FontSettings2 scriptFont = this.style.getScriptFont();
        scriptFont.setFontStyle(value);
        if (enforceNewFont) {
            scriptFont.rebuildFont();
        }
    }

    void setColorByName(String colorName) {
        LatexUtils.checkNotNull(colorName, "colorName");
        if (!this.colors.containsKey(colorName)) {
            // Unknown names fail here rather than leaving the color unchanged.
            throw new IllegalStateException("Document can't use specified color: " + colorName);
        }
        this.setColor(this.colors.get(colorName));
    }

    private void initDefaults() {
        // Each key read by an accessor is set here; textwidth starts equal to hsize and textheight
        // to vsize, which OptionsPageLayout keeps equal when it recomputes them.
        this.setLength("paperwidth", 597.0f);
        this.setLength("paperheight", 845.0f);
        this.setLength("textwidth", defaultTextWidth);
        this.setLength("textheight", 550.0f);
        this.setLength("hoffset", 0.0f);
        this.setLength("voffset", 0.0f);
        this.setLength("oddsidemargin", 62.0f);
        this.setLength("evensidemargin", 62.0f);
        this.setLength("topmargin", 16.0f);
        this.setLength("headheight", 12.0f);
        this.setLength("headsep", 25.0f);
        this.setLength("hsize", defaultTextWidth);
        this.setLength("vsize", 550.0f);
        this.setLength("leftindent", 0.0f);
        this.setLength("parindent", 15.0f);
        this.setLength("parskip", 0.0f);
        this.baselineSkip = 24.5f;
        // Matches the value applyLineSpace sets for single spacing.
        this.verticalOffset = 1.5f;
    }

    float getLength(String key) {
        return this.lengths.get(key).floatValue();
    }

    /**
     * Stores under any key, replacing an existing value; the key is not checked against the known
     * names.
     */
    void setLength(String key, float value) {
        this.lengths.put(key, value);
    }

    private void initColors() {
        this.defineColor("black", Color2.BLACK);
        this.defineColor("red", Color2.RED);
        this.defineColor("blue", Color2.BLUE);
        this.defineColor("white", Color2.WHITE);
        this.defineColor("green", Color2.GREEN);
        // The name cyan maps to Color2.CERULEAN.
        this.defineColor("cyan", Color2.CERULEAN);
        this.defineColor("magenta", Color2.MAGENTA);
        this.defineColor("yellow", Color2.YELLOW);
    }

    public void applyLineSpace() {
        // Nothing pending: verticalOffset keeps its current value.
        if (this.lineSpace == null) {
            return;
        }
        float defaultLineSpacing = this.getDefaultLineSpacing();
        if (this.lineSpace == LineSpacing.SingleSpace) {
            this.setVerticalOffset(defaultLineSpacing);
            // Each handled case clears the pending value, so a second call does nothing until
            // setLineSpace is called again.
            this.lineSpace = null;
        } else if (this.lineSpace == LineSpacing.DoubleSpace) {
            // Double spacing uses the full default math font size as offset, one-and-a-half
            // spacing half of it.
            this.setVerticalOffset(this.createMathFont().getFontSize());
            this.lineSpace = null;
        } else if (this.lineSpace == LineSpacing.OneHalfSpace) {
            this.setVerticalOffset(this.createMathFont().getFontSize() / 2.0f);
            this.lineSpace = null;
        } else {
            // An unhandled LineSpacing value throws and stays pending.
            throw new ArgumentException2("LineSpace type is not maintained!");
        }
    }

    private void applyFontSize(float value, FontSettings2 scriptFont, boolean enforceNewFont) {
        if (Single.isEqual(scriptFont.getFontSize(), value)) {
            return;
        }
        // A size change also swaps the font name for the one LatexFonts gives for that name and
        // the size cast to int, so 10.95 is looked up as 10.
        this.applyTextFont(LatexFonts.getFontName(scriptFont.getFontName(), (int)value), enforceNewFont);
    }

}
