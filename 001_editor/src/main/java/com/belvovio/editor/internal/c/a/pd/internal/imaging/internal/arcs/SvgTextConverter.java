/*
 * Converts SVG text content into canvas nodes. Ordinary text becomes a StyledText node; text in an
 * SVG-defined or standard outline font is drawn glyph by glyph as synthetic path elements through
 * the canvas renderer. Callers place the pen with updatePosition, and addText, addPositionedText
 * and addTextPath then build a style with extractStyle (parent first, then element). They draw at
 * currentX/currentY and move currentX on by the measured width, so successive spans line up.
 * loadFontFaces must run before any text that uses an SVG font, because every drawing route checks
 * fontFaces to choose glyph paths. resolveFontFamily turns a font-family list into a usable name
 * and may download @font-face files into fontFileBytes, which createTextShape prefers over system
 * fonts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.Collections.DictionaryEntry;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResourceRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontFileSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.css.imaging.internal.style.FontFaceRule;
import com.belvovio.editor.internal.css.imaging.internal.style.FontFaceSet;
import com.belvovio.editor.internal.css.imaging.internal.style.FontSourceEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.WoffConverter;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFlags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.RenderQuality;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.imaging.internal.layout2.DefaultFont;
import com.belvovio.editor.internal.imaging.internal.layout2.FontDefinition;
import com.belvovio.editor.internal.imaging.internal.layout2.StandardFonts;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.MatchGroup;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render4.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

class SvgTextConverter {
  /**
   * Fixed en-US culture for formatting numbers into transform and rect attribute strings, so
   * decimals use a dot whatever the default locale is.
   */
  private static final CultureInfo2 culture = new CultureInfo2("en-US");
  /**
   * Divisor applied to the font size for small-caps text, for example 13 / 1.3 = 10.
   */
  private static final float smallCapsScale = 1.3f;
  /**
   * Family that extractStyle assigns whenever an element has no font-family attribute.
   */
  private static final String defaultFontFamily = "Times-Roman";
  /**
   * Horizontal factor written into each outline transform by addGlyphOutlines.
   */
  private static final float glyphScale = 0.01f;
  /**
   * Share of the font size used to place the rect for ligaturesEnabled (y - 0.8 × size) and as the
   * drawing size in measureGlyphWidth.
   */
  private static final float ascentRatio = 0.8f;
  /**
   * extractStyle reads the style, weight, size and family groups; the family group takes whatever
   * is left after the optional leading tokens.
   */
  private final PatternMatcher fontShorthandPattern
      =
      new PatternMatcher("\\s*(?<style>normal|italic|oblique)?\\s*(?<variant>normal|small\\-caps)?\\s*(?<weight>normal|bold|100|200|300|400|500|600|700|800|900)?\\s*(?<size>\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(?<height>/+\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(?<family>.*\\s*)",
          74);
  /**
   * Font file bytes keyed by the family name requested in resolveFontFamily; WOFF sources are
   * converted before storing.
   */
  private final Dictionary<String, byte[]> fontFileBytes = new Dictionary<String, byte[]>();
  /**
   * SVG outline fonts keyed by family name, filled by loadFontFaces and by addText for standard
   * families; a hit here sends text down the glyph-path route instead of StyledText.
   */
  private final Dictionary<String, DefaultFont> fontFaces = new Dictionary<String, DefaultFont>();
  /**
   * Maps a glyph reference id to the key used in a font's advanceWidths; addTextPath only draws
   * when the referenced id is present.
   */
  private final Dictionary<String, String> fontIdToFamily = new Dictionary<String, String>();
  /**
   * Families drawn by addGlyphOutlines rather than as StyledText.
   */
  private final String[] customFontNames = {"ArialCustom"};
  /**
   * Size used by addTextPath when the parent has no font-size, and for FontDescriptor lookups in
   * resolveFontFamily.
   */
  private static final float defaultFontSize = 10;
  /**
   * Fallback family for measuring, the starting result of resolveFontFamily and the name that
   * selects the Arial outline table.
   */
  private static final String defaultFontName = "Arial";
  private final ExternalResourceLoader fontLoader;
  private static final String textLengthAttribute = "textLength";
  private static final String strokeAttribute = "stroke";
  /**
   * Extra horizontal offset shared by addTextPath calls: added to the start x and increased after
   * each drawn glyph.
   */
  private float xOffset = 0;
  /**
   * Pen position shared by all text calls: reset by updatePosition, set from x/dx/y/dy by
   * addPositionedText, shifted by text-anchor and advanced after each drawn run.
   */
  private float currentX = 0;
  private float currentY = 0;
  private final LengthParser unitConverter;
  private final SvgTransformParser transformApplier;
  private final SvgRenderer2 canvas;
  private final FontRegistry fontRegistry;
  private final SystemFontResolver fontProvider;

  /**
   * Only stores the collaborators; no parsing or font loading happens until the add and resolve
   * methods run.
   */
  SvgTextConverter(SvgRenderer2 canvas, LengthParser lengthParser, SvgTransformParser svgTransformParser,
                   ExternalResourceLoader fontLoader, FontRegistry fontRegistry, SystemFontResolver systemFontResolver) {
    this.unitConverter = lengthParser;
    this.transformApplier = svgTransformParser;
    this.canvas = canvas;
    this.fontLoader = fontLoader;
    this.fontRegistry = fontRegistry;
    fontProvider = systemFontResolver;
  }

  /**
   * style1 is the style bit mask passed through to the resolver, such as the underline/strikeout
   * bits built in createTextShape.
   */
  private static FontMetrics2 createFont(TextStyle style, int style1, SystemFontResolver systemFontResolver) {
    return systemFontResolver.createFont(style.fontFamily, style.fontSize, style1);
  }

  /**
   * Measures with the style's family, falling back to Arial at the same size when the resolver
   * returns null; any runtime failure yields 0, so callers advance the pen by nothing instead of
   * aborting.
   */
  private static float measureTextWidth(String text, TextStyle style, SystemFontResolver systemFontResolver) {
    try {
      FontMetrics2 font = createFont(style, 0, systemFontResolver);
      if (font == null) {
        font = systemFontResolver.createFont(defaultFontName, style.fontSize, 0x0);
      }
      SizeF2 res = font.measureSize(text);
      return res.getWidth();
    } catch (RuntimeException ex) {
      return 0f;
    }
  }

  /**
   * Removes spaces, carriage returns, line feeds and tabs entirely rather than collapsing them, so
   * " a b\n" becomes "ab".
   */
  static String stripWhitespace(String text) {
    String result = text;
    result = StringUtils.replace(result, " ", StringUtils.EMPTY);
    result = StringUtils.replace(result, "\r", StringUtils.EMPTY);
    result = StringUtils.replace(result, "\n", StringUtils.EMPTY);
    result = StringUtils.replace(result, "\t", StringUtils.EMPTY);
    return result;
  }

  public float getXOffset() {
    return xOffset;
  }

  public void setXOffset(float value) {
    xOffset = value;
  }

  /**
   * Returns the map itself, so entries added by the caller are what addTextPath later looks up.
   */
  public Dictionary<String, String> getFontIdToFamily() {
    return fontIdToFamily;
  }

  /**
   * Renders a text or tspan element at the current pen. It chooses one of four routes: rotated
   * text in a standard family, a family already loaded as an SVG font (both through addTextRun), a
   * custom outline family (addGlyphOutlines), or a plain StyledText shape. Runtime errors are
   * logged and the element is skipped.
   */
  void addText(SvgElement element, CanvasElement parent, SizeF2 viewport, PathRenderer pathRenderer) {
    try {
      // The parent's style is built first and the element's attributes are layered onto that same
      // object, so element values override inherited ones.
      TextStyle pStyle = extractStyle(element.getParent(), null, viewport);
      TextStyle ts = extractStyle(element, pStyle, viewport);
      // The anchor shift changes currentX before x is captured below, so every route draws from
      // the shifted pen.
      applyTextAnchor(element, ts);
      // Per-character rotation needs one path per glyph, so for standard families an outline font
      // is built once from the built-in tables and cached in fontFaces.
      if (element.getAttributes().containsKey("rotate")) {
        if (StandardFonts.getFontNames().contains(ts.fontFamily)) {
          if (!fontFaces.containsKey(ts.fontFamily)) {
            DefaultFont dfFont = new DefaultFont();
            StandardFonts sFonts = new StandardFonts();
            AttributeMap dictionary2;
            // Only Arial, Times and Courier have outline tables here; any other standard family
            // returns without drawing anything.
            if (defaultFontName.equals(ts.fontFamily)) {
              dictionary2 = sFonts.arial();
            } else if ("Times".equals(ts.fontFamily)) {
              dictionary2 = sFonts.times();
            } else {
              if ("Courier".equals(ts.fontFamily)) {
                dictionary2 = sFonts.courier();
              } else {
                return;
              }
            }
            dfFont.setName(ts.fontFamily);
            // The encoding holds units per em as a string; addTextRun parses it back to scale
            // glyph outlines to the font size.
            dfFont.setEncoding(FloatHelper.format(sFonts.getDefaultWidth(), culture));
            Iterator attributeEntryIterator = dictionary2.iterator();
            try {
              for (; attributeEntryIterator.hasNext(); ) {
                AttributeEntry de = (AttributeEntry) attributeEntryIterator.next();
                // The first definition of a character wins when the table has duplicate keys.
                if (!dfFont.boundingBoxes.containsKey(de.getKey().toString())) {
                  dfFont.boundingBoxes.put(de.getKey().toString(),
                      ((FontDefinition) (FontDefinition) de.getValue()).getStyle());
                }
              }
            } finally {
              // The iterator is disposed only when it implements Disposable, and the finally block
              // does this even if a cast fails.
              if (TypeHelper.isInstance(attributeEntryIterator, Disposable.class)) {
                ((Disposable) attributeEntryIterator).dispose();
              }
            }
            fontFaces.addItem(ts.fontFamily, dfFont);
          }
          // currentX and currentY are passed, so the run starts at the anchored pen and addTextRun
          // advances currentX itself.
          addTextRun(element, parent, viewport, ts.fontFamily, ts, currentX, currentY, pathRenderer);
          return;
        }
      }
      // The first cached SVG font whose name appears among the comma-separated entries of the
      // element's font-family attribute takes over the drawing.
      Iterator dictionaryEntryIterator = fontFaces.iterator();
      try {
        for (; dictionaryEntryIterator.hasNext(); ) {
          DictionaryEntry de = (DictionaryEntry) dictionaryEntryIterator.next();
          String key = (String) de.getKey();
          if (element.getAttributes().containsKey("font-family")) {
            ObjectList<String> els
                = new ObjectList<String>(
                StringUtils.split(element.getAttributes().get("font-family").toString(), new String[]{","}, 1));
            if (els.containsItem(key)) {
              addTextRun(element, parent, viewport, key, ts, currentX, currentY, pathRenderer);
              return;
            }
          }
        }
      } finally {
        if (TypeHelper.isInstance(dictionaryEntryIterator, Disposable.class)) {
          ((Disposable) dictionaryEntryIterator).dispose();
        }
      }
      // Text is trimmed and has the parent's text-transform applied before any measuring or
      // drawing.
      String text = SvgTextConverter.applyTextTransform(element);
      float x = currentX;
      float y = currentY;
      AttributeMap attributes = element.getParent().getAttributes();
      // The parent's fill is applied first and the element's own fill second, so the element's
      // colour wins when both are set.
      if (attributes.containsKey("fill")) {
        canvas.getStyleApplier().parseColor(attributes.get("fill").toString()).copyTo(ts.strokeBrush);
      }
      if (element.getAttributes().containsKey("fill")) {
        canvas.getStyleApplier().parseColor(element.getAttributes().get("fill").toString()).copyTo(ts.strokeBrush);
      }
      // Small-caps is approximated by uppercasing and shrinking the size, for example 13 / 1.3 =
      // 10.
      if (attributes.containsKey("font-variant")) {
        if (StringUtils.isEqual(attributes.get("font-variant").toString(), "small-caps")) {
          text = StringUtils.toUpperCase(text);
          ts.fontSize = ExtendedMath.abs(ts.fontSize / smallCapsScale);
        }
      }
      // When the requested textLength is larger than the measured width, the surplus is spread
      // over the gaps between characters: target 120, measured 100, 5 characters gives (120 - 100)
      // / 4 = 5 per gap. A shorter target leaves the spacing unchanged.
      if (attributes.containsKey(textLengthAttribute)) {
        float textlen = unitConverter.parseLength(attributes.get(textLengthAttribute).toString(),
            textLengthAttribute, element);
        float len = measureTextWidth(text, ts, fontProvider);
        if (textlen > len) {
          ts.letterSpacing = (textlen - len) / (text.length() - 1);
        }
      }

      // Custom families are drawn as outlines, and the method returns without advancing currentX.
      for (String font : customFontNames) {
        if (StringUtils.isEqual(ts.fontFamily, font)) {
          addGlyphOutlines(element, parent, text, x, y, ts, viewport, pathRenderer);
          return;
        }
      }

      StyledText shape = createTextShape(ts, text, x, y);
      // The matrix is reset to identity so an element without a transform is drawn untransformed.
      shape.setStyle(new Matrix2(1f, 0f, 0f, 1f, 0f, 0f));
      if (element.getAttributes().containsKey("transform")) {
        transformApplier.applyTransform(element, shape, viewport);
      }
      parent.addChild(shape);

      // The pen moves by the measured width so the next sibling span starts after this text.
      float width = measureTextWidth(text, ts, fontProvider);
      currentX += width;
    } catch (RuntimeException e) {
      Diagnostics.logError("Error in addText : " + e.getMessage());
      Diagnostics.logException(e);
    }
  }

  /**
   * Draws each character as a path from the SVG font fontId, which callers have already checked is
   * present in fontFaces. Characters without their own glyph use the font's missing-glyph entry.
   * x2 and currentX advance together per character, and when a decoration flag is set a thin rect
   * spanning the run is drawn afterwards.
   */
  void addTextRun(SvgElement element, CanvasElement parent, SizeF2 viewport, String fontId, TextStyle ts,
                  float x, float y, PathRenderer pathRenderer) {
    String text = SvgTextConverter.applyTextTransform(element);
    float x1 = x;
    float x2 = x;
    DefaultFont font = fontFaces.get_Item(fontId);
    int length = text.length();
    CultureInfo2 invariant = CultureInfo2.getInvariant();
    for (int i = 0; i < length; i++) {
      char ch = text.charAt(i);
      float width;
      // A space advances half the font size; other characters are measured by rasterizing them in
      // measureGlyphWidth.
      if (ch != ' ') {
        width = measureGlyphWidth(ch, ts);
      } else {
        width = ts.fontSize / 2;
      }
      // The scale converts font units to user units: font size 20 with units-per-em 1000 gives
      // 0.02; an empty encoding keeps a scale of 1.
      float scale = 1;
      if (!StringUtils.isNullOrEmpty(font.getEncoding())) {
        float emSize = FloatHelper.parse(font.getEncoding(), invariant);
        scale = ts.fontSize / emSize;
      }
      if (font.boundingBoxes.containsKey(Char.toString(ch))) {
        addGlyphPath(element, font.boundingBoxes.get(Char.toString(ch)).toString(), scale, x2, y, parent, viewport,
            true, pathRenderer);
      } else {
        addGlyphPath(element, font.boundingBoxes.get("missing-glyph").toString(), scale, x2, y, parent, viewport,
            true, pathRenderer);
      }
      x2 += width;
      currentX += width;
    }

    // The rect is fontSize / 14 high and runs from the start x to the advanced pen. Only the first
    // flag set, checked in this order, picks its y: kerningEnabled puts it fontSize / 10 below y,
    // ligaturesEnabled 0.8 × fontSize above, justified fontSize / 3 above.
    if (ts.kerningEnabled || ts.ligaturesEnabled || ts.justified) {
      SvgElement rect = new SvgElement("rect", new AttributeMap(), null);
      rect.getAttributes().put("stroke", "none");
      if (element.getAttributes().containsKey("fill")) {
        rect.getAttributes().put("fill", element.getAttributes().get("fill").toString());
      } else {
        rect.getAttributes().put("fill", "none");
      }
      rect.getAttributes().put("x", FloatHelper.format(x1, culture));
      if (ts.kerningEnabled) {
        rect.getAttributes().put("y", FloatHelper.format(y + (ts.fontSize / 10), culture));
      } else if (ts.ligaturesEnabled) {
        rect.getAttributes().put("y", FloatHelper.format(y - (ts.fontSize * ascentRatio), culture));
      } else if (ts.justified) {
        rect.getAttributes().put("y", FloatHelper.format(y - (ts.fontSize / 3), culture));
      }
      // Callers pass currentX as x, so this difference equals the sum of every character advance
      // added in the loop.
      float width = currentX - x;
      rect.getAttributes().put("width", FloatHelper.format(width, culture));
      rect.getAttributes().put("height", FloatHelper.format(ts.fontSize / 14, culture));
      if (element.getAttributes().containsKey("transform")) {
        rect.getAttributes().put("transform", element.getAttributes().get("transform").toString());
      }
      // The rect goes through canvas.drawPath like any parsed SVG rect and carries the element's
      // transform, so it lines up with the transformed glyphs.
      canvas.drawPath(rect, parent, viewport, true, pathRenderer);
    }
  }

  /**
   * Wraps one glyph outline in a synthetic path element and hands it to canvas.drawElement. The
   * transform is built in this order: the element's own transform, a translate to the pen, any
   * rotate attribute, a scale (with negative Y when isFirst), then any
   * glyph-orientation-horizontal rotation taken from the parent.
   */
  private void addGlyphPath(SvgElement element, String glyphNameOrPath, float scale, float x, float y,
                            CanvasElement parent1, SizeF2 viewport, boolean isFirst, PathRenderer pathRenderer) {
    Dictionary<String, String> glyphAttributes = new Dictionary<String, String>();
    glyphAttributes.addItem("d", glyphNameOrPath);
    // Example with x = 10, y = 20, scale 0.02, isFirst set and no other attributes: "
    // translate(10,20) scale(0.02,-0.02)".
    String transform = StringUtils.EMPTY;
    if (element.getAttributes().containsKey("transform")) {
      transform = StringUtils.concat(transform, element.getAttributes().get("transform"));
    }

    transform = StringUtils.concat(transform, StringUtils.join(
        new String[]{" translate(", FloatHelper.format(x, CultureInfo2.getInvariant()),
            ",", FloatHelper.format(y, CultureInfo2.getInvariant()), ")"}));
    if (element.getAttributes().containsKey("rotate")) {
      transform = StringUtils.concat(transform,
          StringUtils.join(new String[]{" rotate(", element.getAttributes().get("rotate").toString(), ")"}));
    }
    transform = StringUtils.concat(transform, StringUtils.join(
        new String[]{" scale(", FloatHelper.format(scale, CultureInfo2.getInvariant()), ","}));
    if (isFirst) {
      // Negative Y scale flips the glyph outline vertically.
      transform = StringUtils.concat(transform, "-");
    }

    transform = StringUtils.concat(transform, StringUtils.join(
        new String[]{FloatHelper.format(scale, CultureInfo2.getInvariant()), ")"}));
    // The orientation angle is read from the parent element and applied negated, so 90 becomes
    // rotate(-90).
    SvgElement ve = element.getParent();
    if (ve.getAttributes().containsKey("glyph-orientation-horizontal")) {
      AttributeMap list = ve.getAttributes();
      String name = "glyph-orientation-horizontal";
      float angleDown = unitConverter.parseLength(list.get(name).toString(), StringUtils.EMPTY, element);
      transform = StringUtils.concat(transform,
          StringUtils.join(new String[]{" rotate(", FloatHelper.format(angleDown * -1, culture), ")"}));
    }

    glyphAttributes.addItem("transform", transform);
    // The element's remaining attributes are copied onto the glyph with keys and values trimmed.
    // Keys already set (d and transform) are not overwritten, and rotate is skipped because it is
    // already in the transform.
    Iterator attributeEntryIterator = element.getAttributes().iterator();
    try {
      for (; attributeEntryIterator.hasNext(); ) {
        AttributeEntry de = (AttributeEntry) attributeEntryIterator.next();
        if (!glyphAttributes.containsKey(de.getKey().toString())) {
          if (!"rotate".equals(de.getKey().toString())) {
            glyphAttributes.addItem(StringUtils.trim(de.getKey().toString()),
                StringUtils.trim(de.getValue().toString()));
          }
        }
      }
    } finally {
      if (TypeHelper.isInstance(attributeEntryIterator, Disposable.class)) {
        ((Disposable) attributeEntryIterator).dispose();
      }
    }
    // The dictionary is copied into an AttributeMap because SvgElement is built from that type.
    AttributeMap attributes = new AttributeMap();
    Iterator dictionaryEntryIterator = glyphAttributes.iterator();
    while (dictionaryEntryIterator.hasNext()) {
      DictionaryEntry de = (DictionaryEntry) dictionaryEntryIterator.next();
      attributes.put(de.getKey(), de.getValue());
    }

    SvgElement con = new SvgElement("path", attributes, null);
    canvas.drawElement(con, parent1, viewport, pathRenderer);
  }

  /**
   * Builds a StyledText for one run. The style bits come from the style flags, the font is built
   * from downloaded bytes when resolveFontFamily cached them and from the system resolver
   * otherwise, and both colour arguments use strokeBrush. When spacing is set, a list of
   * per-character advances is attached through setHighlight.
   */
  private StyledText createTextShape(TextStyle ts, String text, float x, float y) {
    // Bit values: underline 2, strikeout 1, and 8 when either justified or kerningEnabled is set.
    int style2 = 0x0;
    if (ts.underline) {
      style2 |= 2;
    }
    if (ts.strikeout) {
      style2 |= 1;
    }
    if (ts.justified) {
      style2 |= 8;
    }
    if (ts.kerningEnabled) {
      style2 |= 8;
    }
    FontMetrics2 font;
    // Fonts loaded from @font-face sources take precedence over system fonts of the same name.
    if (fontFileBytes.containsKey(ts.fontFamily)) {
      FontFileReader fconf = new FontFileReader(fontFileBytes.get_Item(ts.fontFamily));
      FontMatcher fontMatcher = new FontMatcher();
      font = new FontMetrics2(ts.fontSize, style2, fontMatcher.matchFont(fconf, ts.fontFamily));
    } else {
      font = createFont(ts, style2, fontProvider);
    }
    SizeF2 size = font.measureSize(text);
    StyledText shape = new StyledText(font, ColorConverter2.fromColor(ts.strokeBrush),
        ColorConverter2.fromColor(ts.strokeBrush), ts.strokeWidth, new PointF2(x, y), text, size, 0f,
        toEncodingFlag(ts.renderingMode));
    // letterSpacing takes precedence over wordSpacing, and either needs at least two characters to
    // build an advance list.
    boolean letterSpacing = !FloatHelper.areEqual(ts.letterSpacing, 0);
    if (letterSpacing && text.length() > 1) {
      float textWidth = font.measureSize(text).getWidth();
      if (!FloatHelper.areEqual(ts.letterSpacing, textWidth)) {
        float spacingAdvance = (textWidth - ts.letterSpacing) / (text.length() - 1);
        PathData.PathBuilder pb = new PathData.PathBuilder();
        for (int i = 0; i < text.length(); i++) {
          char theChar = text.charAt(i);
          float charAdvance = font.getFont().measureChar(theChar, font.getSize()) - spacingAdvance;
          pb.addPoint(null, charAdvance, 0, 0);
        }

        shape.setHighlight(pb.build());
      }
    } else if (!FloatHelper.areEqual(ts.wordSpacing, 0) && text.length() > 1) {
      PathData.PathBuilder pb = new PathData.PathBuilder();
      for (int i = 0; i < text.length(); i++) {
        char theChar = text.charAt(i);
        float charAdvance = font.getFont().measureChar(theChar, font.getSize()) + ts.wordSpacing;
        pb.addPoint(null, charAdvance, 0, 0);
      }

      shape.setHighlight(pb.build());
    }

    return shape;
  }

  /**
   * Renders a positioned span. The pen comes from the parent's x/y/dx/dy, a textLength value is
   * stored directly as letterSpacing, and a transform is applied by wrapping the shape in a
   * container. Runtime errors are dropped without logging.
   */
  void addPositionedText(SvgElement element, CanvasElement parent, SizeF2 viewport, PathRenderer pathRenderer) {
    try {
      SvgElement pe = element.getParent();
      TextStyle pStyle = extractStyle(pe, null, viewport);
      TextStyle ts = extractStyle(element, pStyle, viewport);
      String text = SvgTextConverter.applyTextTransform(element);

      // An absolute x replaces the pen and dx is added after it, so x = 10 with dx = 5 gives 15; a
      // missing x keeps the current pen. y and dy work the same way.
      if (pe.getAttributes().containsKey("x")) {
        currentX = unitConverter.parseLength(pe.getAttributes().get("x").toString(), "x", element);
      }
      if (pe.getAttributes().containsKey("dx")) {
        currentX += unitConverter.parseLength(pe.getAttributes().get("dx").toString(), "dx", element);
      }
      if (pe.getAttributes().containsKey("y")) {
        currentY = unitConverter.parseLength(pe.getAttributes().get("y").toString(), "y", element);
      }

      if (pe.getAttributes().containsKey("dy")) {
        currentY += unitConverter.parseLength(pe.getAttributes().get("dy").toString(), "dy", element);
      }

      // The anchor is applied after positioning, so it shifts relative to the new pen.
      applyTextAnchor(element, ts);

      float x = currentX;
      float y = currentY;

      // The first cached SVG font whose name appears in the element's font-family list takes over
      // and draws through addTextRun.
      Iterator dictionaryEntryIterator = fontFaces.iterator();
      try {
        for (; dictionaryEntryIterator.hasNext(); ) {
          DictionaryEntry de = (DictionaryEntry) dictionaryEntryIterator.next();
          String key = (String) de.getKey();
          if (element.getAttributes().containsKey("font-family")) {
            ObjectList<String> els
                = new ObjectList<String>(
                StringUtils.split(element.getAttributes().get("font-family").toString(), new String[]{","}, 1));
            if (els.containsItem(key)) {
              addTextRun(element, parent, viewport, key, ts, currentX, currentY, pathRenderer);
              return;
            }
          }
        }
      } finally {
        if (TypeHelper.isInstance(dictionaryEntryIterator, Disposable.class)) {
          ((Disposable) dictionaryEntryIterator).dispose();
        }
      }
      AttributeMap attributes1 = element.getParent().getAttributes();
      if (attributes1.containsKey("font-variant")) {
        if (StringUtils.isEqual(attributes1.get("font-variant").toString(), "small-caps")) {
          text = StringUtils.toUpperCase(text);
          ts.fontSize = ExtendedMath.abs(ts.fontSize / smallCapsScale);
        }
      }
      if (attributes1.containsKey(textLengthAttribute)) {
        ts.letterSpacing = unitConverter.parseLength(attributes1.get(textLengthAttribute).toString(),
            textLengthAttribute, element);
      }

      StyledText shape = createTextShape(ts, text, x, y);
      // The transform is placed on a new container holding the shape, so the shape keeps its own
      // untransformed coordinates.
      if (element.getAttributes().containsKey("transform")) {
        CanvasElement container = new CanvasElement();
        container.addChild(shape);
        container.setTransform(MatrixFormatter.toNativeMatrix(
            transformApplier.parseTransform(element.getAttributes().get("transform").toString(), viewport)));
        parent.addChild(container);
      } else {
        parent.addChild(shape);
      }

      // The pen moves by the measured width so a following span continues after this one.
      float width = measureTextWidth(text, ts, fontProvider);
      currentX += width;
    } catch (RuntimeException e) {
    }

  }

  /**
   * Reads text-anchor from the parent: "middle" moves the pen left by half the measured width and
   * "end" by the whole width, so a width of 40 gives -20 or -40. Other values leave the pen in
   * place.
   */
  private void applyTextAnchor(SvgElement element, TextStyle ts) {
    if (element.getParent().getAttributes().containsKey("text-anchor")) {
      AttributeMap dict2 = element.getParent().getAttributes();
      String anchor = dict2.get("text-anchor").toString();
      if ("middle".equals(anchor)) {
        float width = measureTextWidth(SvgTextConverter.applyTextTransform(element), ts, fontProvider);
        currentX -= width / 2;
      } else if ("end".equals(anchor)) {
        float width = measureTextWidth(SvgTextConverter.applyTextTransform(element), ts, fontProvider);
        currentX -= width;
      }

    }
  }

  /**
   * Trims the element's text and applies the parent's text-transform, lowercasing the attribute
   * value first so "UPPERCASE" also matches. Values other than uppercase and lowercase, such as
   * capitalize, leave the text unchanged.
   */
  private static String applyTextTransform(SvgElement element) {
    String toReturn = StringUtils.trim(element.text);
    if (element.getParent().getAttributes().containsKey("text-transform")) {
      String textTransformation = element.getParent().getAttributes().get("text-transform").toString().toLowerCase();
      if ("uppercase".equals(textTransformation)) {
        toReturn = StringUtils.toUpperCase(toReturn);
      } else if ("lowercase".equals(textTransformation)) {
        toReturn = StringUtils.toLowerCase(toReturn);
      }

    }

    return toReturn;
  }

  /**
   * Sets the pen from the element itself using viewport-aware parsing. A missing x or y resets
   * that coordinate to 0 rather than keeping the previous pen, and dx/dy are then added.
   */
  void updatePosition(SvgElement element, SizeF2 viewport) {
    if (element.getAttributes().containsKey("x")) {
      currentX = unitConverter.parseLengthWithViewport(element.getAttributes().get("x").toString(), "x", element, viewport);
    } else {
      currentX = 0;
    }

    if (element.getAttributes().containsKey("dx")) {
      currentX += unitConverter.parseLengthWithViewport(element.getAttributes().get("dx").toString(), "dx", element, viewport);
    }

    if (element.getAttributes().containsKey("y")) {
      currentY = unitConverter.parseLengthWithViewport(element.getAttributes().get("y").toString(), "y", element, viewport);
    } else {
      currentY = 0;
    }

    if (element.getAttributes().containsKey("dy")) {
      currentY += unitConverter.parseLengthWithViewport(element.getAttributes().get("dy").toString(), "dy", element, viewport);
    }
  }

  // Renders the character onto a white bitmap and returns the rightmost column holding a non-white pixel.
  private static float measureGlyphWidth(char ch, TextStyle ts) {
    // Any runtime failure while drawing or reading pixels returns a width of 0.
    try {
      // A space returns the full font size without drawing, because it leaves no ink to scan.
      if (ch == ' ') {
        return ts.fontSize;
      }
      // The square bitmap is twice the font size on each side, so a glyph drawn at 0.8 × size
      // fits. The size is truncated to whole pixels, so a font size of 10.6 gives 21.2 and then
      // 21.
      float bmpWidth = ts.fontSize * 2;
      RectangleF rf = new RectangleF(0, 0, bmpWidth, bmpWidth);
      Bitmap bmp = new Bitmap(TypeHelper.toInt(ExtendedMath.truncate(bmpWidth)),
          TypeHelper.toInt(ExtendedMath.truncate(bmpWidth)), 137224);
      try {
        GraphicsContext g = GraphicsContext.forBitmap(bmp);
        try {
          g.fillRect(RenderQuality.getWhiteBrush(), rf);
          g.drawString(Char.toString(ch),
              new FontDescriptor(ts.fontFamily, ts.fontSize * ascentRatio),
              RenderQuality.getDefaultQuality(),
              new PointF(0, 0));
        } finally {
          g.dispose();
        }

        // Columns are scanned from right to left, each from bottom to top; the first non-white
        // pixel's column plus one is the width, so ink reaching column 11 gives 12.
        for (int x = TypeHelper.toInt(ExtendedMath.truncate(bmpWidth - 1)); x >= 0; x--) {
          for (int y = TypeHelper.toInt(ExtendedMath.truncate(bmpWidth - 1)); y >= 0; y--) {
            Color pix = bmp.getPixel(x, y);
            if ((pix.getRed() & 0xFF) < 255 || (pix.getGreen() & 0xFF) < 255
                || (pix.getBlue() & 0xFF) < 255) {
              return x + 1;
            }
          }
        }

      } finally {
        bmp.dispose();
      }

      // A glyph that leaves no ink measures as the full bitmap width.
      return bmpWidth;
    } catch (RuntimeException exception) {
      return 0;
    }

  }

  // Draws each character as an outline path taken from the standard symbol glyph set.
  void addGlyphOutlines(SvgElement element, CanvasElement parent, String toConvert, float x, float y,
                        TextStyle ts, SizeF2 viewport, PathRenderer pathRenderer) {
    // The outlines come from the symbol table. A character missing from it still gets a path
    // element, but one without a d attribute.
    StandardFonts fnt = new StandardFonts();
    fnt.arial();
    float lastWidth = 0;
    int len = toConvert.length();
    AttributeMap map = fnt.symbol();
    // lastWidth sums the measured widths of earlier characters, so with widths 6 and 7 the third
    // glyph is translated to x + 13.
    for (int i = 0; i < len; i++) {
      char c = toConvert.charAt(i);
      SvgElement glyph = new SvgElement("path", new AttributeMap(), element);
      if (map.containsKey(Char.toString(c))) {
        glyph.getAttributes().put("d", ((FontDefinition) map.get(Char.toString(c))).getStyle());
      }

      String transform = StringUtils.concat(
          StringUtils.join(
              new Object[]{"scale(", FloatHelper.format(glyphScale, culture), culture, ", -1)"}),
          " rotate(180)");
      transform = StringUtils.concat(transform,
          StringUtils.join(new String[]{
              " translate(", FloatHelper.format(x + lastWidth, culture), ",",
              FloatHelper.format(y, culture), ")",
          }));
      glyph.getAttributes().put("transform", transform);

      // Each glyph is drawn immediately; currentX is not advanced here.
      canvas.drawElement(glyph, parent, viewport, pathRenderer);
      lastWidth += measureGlyphWidth(c, ts);
    }
  }

  /**
   * Draws one referenced glyph. font-family must name a loaded SVG font, and the xlink:href id
   * must be present in fontIdToFamily; the mapped name then selects the outline in advanceWidths.
   * Runtime errors are dropped silently.
   */
  void addTextPath(SvgElement element, CanvasElement parent, SizeF2 viewport, PathRenderer pathRenderer) {
    try {
      String fontId = StringUtils.EMPTY;
      if (element.getAttributes().containsKey("font-family")) {
        fontId = element.getAttributes().get("font-family").toString();
      }

      if (fontFaces.containsKey(fontId)) {
        DefaultFont font = fontFaces.get_Item(fontId);
        String id = element.getAttributes().get("xlink:href").toString();
        if (StringUtils.startsWith(id, "#")) {
          id = StringUtils.substring(id, 0, 1);
        }

        if (fontIdToFamily.containsKey(id)) {
          float size = defaultFontSize;
          float startX = 0;
          float startY = 0;
          // The start point comes from the parent's x and y, with 0 used for any that are missing.
          if (element.getParent().getAttributes().containsKey("x")) {
            startX = unitConverter.parseLength(element.getParent().getAttributes().get("x").toString(), "x", element);
          }
          if (element.getParent().getAttributes().containsKey("y")) {
            startY = unitConverter.parseLength(element.getParent().getAttributes().get("y").toString(), "y", element);
          }

          if (element.getParent().getAttributes().containsKey("font-size")) {
            size = unitConverter.parseLength(element.getParent().getAttributes().get("font-size").toString(),
                "font-size", element);
          }

          // The scale is size over units-per-em, so 10 / 1000 = 0.01.
          float scale = size / FloatHelper.parse(font.getEncoding(), CultureInfo2.getInvariant());
          String advanceWidthPath = font.advanceWidths.get(fontIdToFamily.get_Item(id)).toString();
          this.addGlyphPath(element, advanceWidthPath, scale, startX + xOffset, startY, parent, viewport, true,
              pathRenderer);
          // Each drawn glyph pushes later ones right by 0.7 × size, for example 7 at size 10.
          this.xOffset += size * 0.7f;
        }
      }
    } catch (RuntimeException ex) {
    }
  }

  /**
   * Layers the element's attributes onto ts1, mutating and returning that same object, or onto a
   * new style when ts1 is null. Fields change only when their attribute is present, except
   * fontFamily, which is reset to the default when absent even if ts1 held another family. Any
   * runtime error returns a fresh default style and drops the inherited values.
   */
  TextStyle extractStyle(SvgElement element, TextStyle ts1, SizeF2 viewport) {
    try {
      TextStyle ts = ts1;
      if (ts == null) {
        ts = new TextStyle();
      }

      int baselineShiftCount = 0;
      AttributeMap attributes = element.getAttributes();
      if (attributes.containsKey("baseline-shift")) {
        if (StringUtils.isEqual(attributes.get("baseline-shift").toString(), "sub")) {
          ts.bold = true;
        }

        if (StringUtils.isEqual(attributes.get("baseline-shift").toString(), "super")) {
          ts.italic = true;
        }
      }

      if (attributes.containsKey("font-family") && baselineShiftCount == 0) {
        ts.fontFamily = resolveFontFamily(attributes.get("font-family").toString());
      } else if (baselineShiftCount == 0) {
        ts.fontFamily = defaultFontFamily;
      }

      if (attributes.containsKey("font-size")) {
        ts.fontSize = unitConverter.parseLength(attributes.get("font-size").toString(), "font-size", element);
      }

      if (attributes.containsKey("font-style")) {
        if (StringUtils.isEqual(attributes.get("font-style").toString(), "italic")) {
          ts.underline = true;
        }
      }

      if (attributes.containsKey("font-weight")) {
        if (StringUtils.isEqual(attributes.get("font-weight").toString(), "bold")
            || StringUtils.isEqual(attributes.get("font-weight").toString(), "bolder")
            || StringUtils.isEqual(attributes.get("font-weight").toString(), "500")
            || StringUtils.isEqual(attributes.get("font-weight").toString(), "600")
            || StringUtils.isEqual(attributes.get("font-weight").toString(), "700")
            || StringUtils.isEqual(attributes.get("font-weight").toString(), "800")
            || StringUtils.isEqual(attributes.get("font-weight").toString(), "900")) {
          ts.strikeout = true;
        }
      }

      if (attributes.containsKey("letter-spacing")) {
        AttributeMap attrs = attributes;
        String attrName = "letter-spacing";
        ts.wordSpacing = unitConverter.parseLength(attrs.get(attrName).toString(), StringUtils.EMPTY, element);
      }

      // A "none" value counts as absent for both stroke and fill.
      boolean stroked = false;
      boolean filled = false;
      if (attributes.containsKey("stroke")) {
        if (!"none".equals(attributes.get("stroke").toString())) {
          stroked = true;
          canvas.getStyleApplier().parseColor(attributes.get("stroke").toString()).copyTo(ts.fillBrush);
        }
      }

      if (attributes.containsKey("fill")) {
        if (!"none".equals(attributes.get("fill").toString())) {
          filled = true;
          canvas.getStyleApplier().parseColor(attributes.get("fill").toString()).copyTo(ts.strokeBrush);
        }
      }

      if (attributes.containsKey("stroke-width")) {
        AttributeMap def = attributes;
        String name = "stroke-width";
        ts.strokeWidth = unitConverter.parseLength(StringUtils.trim(def.get(name).toString()), "xy", element);
      }

      // renderingMode is 0 for fill plus stroke, 1 for fill only and 2 for stroke only;
      // toEncodingFlag maps these to 3, 1 and 2. With neither set, the inherited mode is kept.
      if (filled && stroked) {
        ts.renderingMode = 0;
      } else if (filled && !stroked) {
        ts.renderingMode = 1;
      } else if (!filled && stroked) {
        ts.renderingMode = 2;
      }

      if (attributes.containsKey("text-decoration")) {
        if ("underline".equals(attributes.get("text-decoration").toString())) {
          ts.kerningEnabled = true;
        }

        if ("overline".equals(attributes.get("text-decoration").toString())) {
          ts.ligaturesEnabled = true;
        }

        if ("line-through".equals(attributes.get("text-decoration").toString())) {
          ts.justified = true;
        }
      }

      if (attributes.containsKey("word-spacing")) {
        AttributeMap def = attributes;
        String name = "word-spacing";
        ts.tolerance = unitConverter.parseLength(def.get(name).toString(), StringUtils.EMPTY, element);
      }

      // CSS "font" shorthand: style, variant, weight, size, line height and family.
      if (attributes.containsKey("font")) {
        // The shorthand is applied after the individual attributes, so its groups override them.
        RegexMatch m =
            fontShorthandPattern.match(
                (String) attributes.get("font"));
        if (m.isSuccess()) {
          MatchGroup px = m.getGroups().getGroup("style");
          if (px.isSuccess()) {
            if ("italic".equals(px.getValue())) {
              ts.underline = true;
            }
          }

          px = m.getGroups().getGroup("weight");
          if (px.isSuccess()) {
            if (!px.getValue().isEmpty()) {
              String value = px.getValue();
              if (StringUtils.isEqual(value, "bold") || StringUtils.isEqual(value, "500")
                  || StringUtils.isEqual(value, "600")
                  || StringUtils.isEqual(value, "700")
                  || StringUtils.isEqual(value, "800")
                  || StringUtils.isEqual(value, "900")) {
                ts.strikeout = true;
              }
            }
          }

          px = m.getGroups().getGroup("size");
          if (px.isSuccess()) {
            if (!px.getValue().isEmpty()) {
              // The size group includes its unit, such as "12px", and is parsed like any length.
              ts.fontSize = unitConverter.parseLength(px.getValue(), StringUtils.EMPTY, element);
            }
          }

          px = m.getGroups().getGroup("family");
          if (px.isSuccess()) {
            if (!px.getValue().isEmpty()) {
              // Commas become semicolons and the list is split, and the first non-empty entry is
              // used as written, with no unquoting and no resolveFontFamily. For example, "12px
              // Arial, serif" gives "Arial".
              for (String fontName
                  : StringUtils.replace(px.getValue(), ',', ';').split("[,;]")) {
                if (!fontName.isEmpty()) {
                  ts.fontFamily = fontName;
                  break;
                }
              }

            }
          }

        }
      }

      return ts;
    } catch (RuntimeException exception22) {
      return new TextStyle();
    }

  }

  String resolveFontFamily(String fontFamily) {
    String fontName = defaultFontName;
    String fontSymbolic = StringUtils.EMPTY;
    String fontNonSymbolic = StringUtils.EMPTY;
    try {
      // Names are split on commas and unquoted in place before comparison.
      String[] fonts = StringUtils.split(fontFamily, ',');
      SvgTextConverter.unquoteNames(fonts);
      for (String f : fonts) {
        for (FontFamily knownFamily : FontFamily.getAll()) {
          String knownName = knownFamily.getName();
          if (StringHelper.compare(knownName, f, true) == 0) {
            // The first matching family that has flags is remembered. Flagless matches are
            // recorded only until such a match exists, so a later flagless match replaces an
            // earlier one.
            if (StringUtils.isEqual(fontSymbolic, StringUtils.EMPTY)) {
              if (SvgTextConverter.isNonSymbolicFont(knownFamily)) {
                fontNonSymbolic = knownName;
              } else {
                fontSymbolic = knownName;
              }
            }

            // A flagged family whose trimmed, lowercased name equals the entry is returned at
            // once, ending the scan.
            if (StringUtils.isEqual(StringUtils.toLowerCase(StringUtils.trim(knownName)),
                StringUtils.toLowerCase(f))) {
              if (!SvgTextConverter.isNonSymbolicFont(knownFamily)) {
                return knownName;
              }
            }
          }
        }
      }

      if (!StringUtils.isEqual(fontSymbolic, StringUtils.EMPTY)) {
        return fontSymbolic;
      }

      if (!StringUtils.isEqual(fontNonSymbolic, StringUtils.EMPTY)) {
        return fontNonSymbolic;
      }

      // With no installed match, the first listed name becomes the fallback result.
      if (fonts.length > 0) {
        fontName = fonts[0];
      }

      FontDescriptor fontDescription = new FontDescriptor(fontFamily, defaultFontSize);

      // A family already known to the font system, or one whose bytes were downloaded earlier, is
      // returned without reading @font-face rules again.
      if (StringUtils.indexOf(fontDescription.getFamilyName(), fontFamily, (short) 1) > -1) {
        return fontDescription.getFamilyName();
      } else if (fontFileBytes.containsKey(fontFamily)) {
        return fontFamily;
      }

      // Without a style document there are no @font-face rules to read, so the fallback is
      // returned.
      if (fontRegistry.getDocument() == null) {
        return fontName;
      }

      // Look for a matching @font-face rule and load its first non-local source.
      Iterator nodeIterator = fontRegistry.getDocument().getNodes().iterator();
      for (; nodeIterator.hasNext(); ) {
        CssNode node = (CssNode) nodeIterator.next();
        // Nodes of any kind other than 5 are skipped; the rest are parsed as @font-face rules and
        // kept only when the family name matches exactly.
        if (node.getKind() != 5) {
          continue;
        }

        FontFaceSet font = FontFaceRule.parse(TypeHelper.castTo(node, FontFileSource.class));
        if (font.getFamilyName().equals(fontFamily)) {
          Iterator nodeEnumerator = font.getSources().iterator();
          for (; nodeEnumerator.hasNext(); ) {
            FontSourceEntry source = (FontSourceEntry) nodeEnumerator.next();
            try {
              // A remote source is fetched through fontLoader. It is treated as WOFF and converted
              // when its format ends in "woff", its URL extension is ".woff", or its URL contains
              // "x-font-woff"; otherwise the raw content is cached.
              if (!source.isLocal()) {
                ExternalResource externalResource = fontLoader.load(this, new ExternalResourceRequest(source.getUrl()));
                byte[] buffer;
                if (!StringUtils.isNullOrEmpty(source.getFormat()) && StringUtils.endsWith(source.getFormat(), "woff",
                    (short) 5)
                    || !StringUtils.isNullOrEmpty(source.getUrl()) && StringUtils.endsWith(PathUtils.getExtension(source.getUrl()), ".woff",
                    (short) 5)
                    || !StringUtils.isNullOrEmpty(source.getUrl()) && source.getUrl().contains("x-font-woff")) {
                  MemoryStream memory1 = new MemoryStream();
                  WoffConverter.convert(new MemoryStream(externalResource.getContent()), memory1);
                  buffer = memory1.getBuffer();
                } else {
                  buffer = externalResource.getContent();
                }

                // The bytes are cached under the requested name so createTextShape builds the font
                // from them; the first source that loads wins.
                fontFileBytes.addItem(fontFamily, buffer);
                return fontFamily;
              } else {
                // A local source is accepted only when a FontDescriptor built from it reports a
                // family name containing the requested name.
                FontDescriptor fd = new FontDescriptor(source.getUrl(), defaultFontSize);
                if (StringUtils.indexOf(fd.getFamilyName(), fontFamily, (short) 1) > -1) {
                  return fd.getFamilyName();
                }
              }
            } catch (RuntimeException e) {
            }
          }
        }
      }
    } catch (RuntimeException exception22) {
    }

    return fontName;
  }

  /**
   * Returns true only when the family has none of the FontFlags values set; any single flag makes
   * it count as symbolic here.
   */
  private static boolean isNonSymbolicFont(FontFamily font) {
    Long[] allFlags = FontFlags.getValues(FontFlags.class);
    for (Long flag : allFlags) {
      if (font.hasFlag(flag.intValue())) {
        return false;
      }
    }

    return true;
  }

  /**
   * Trims each name and drops its first and last characters when it starts with a quote, so "'Open
   * Sans'" becomes "Open Sans". The array is changed in place.
   */
  private static void unquoteNames(String[] fontNames) {
    for (int i = 0; i < fontNames.length; i++) {
      String s = fontNames[i].trim();
      if (s.startsWith("\"")) {
        s = s.substring(1, s.length() - 1);
      } else if (s.startsWith("'")) {
        s = s.substring(1, s.length() - 1);
      }

      fontNames[i] = s;
    }
  }

  /**
   * Builds one SVG font from a font element's children. font-face supplies the name and
   * units-per-em. Each glyph or missing-glyph supplies a d path, stored under its id in
   * advanceWidths and under its unicode value in boundingBoxes, where missing-glyph uses the key
   * "missing-glyph". The first entry wins on duplicate keys.
   */
  void loadFontFaces(SvgElement fontElement) {
    DefaultFont font = new DefaultFont();
    Iterator attributeEntryIterator = fontElement.children.iterator();
    try {
      for (; attributeEntryIterator.hasNext(); ) {
        AttributeEntry de = (AttributeEntry) attributeEntryIterator.next();
        SvgElement childNode = (SvgElement) de.getValue();
        if ("font-face".equals(childNode.tagName)) {
          if (childNode.getAttributes().containsKey("font-family")) {
            font.setName(childNode.getAttributes().get("font-family").toString());
          }

          if (childNode.getAttributes().containsKey("units-per-em")) {
            font.setEncoding(childNode.getAttributes().get("units-per-em").toString());
          }
        }

        if ("glyph".equals(childNode.tagName) || "missing-glyph"
            .equals(childNode.tagName)) {
          String unicode = StringUtils.EMPTY;
          String path = StringUtils.EMPTY;
          if (childNode.getAttributes().containsKey("unicode")) {
            unicode = childNode.getAttributes().get("unicode").toString();
          }

          if (childNode.getAttributes().containsKey("d")) {
            path = childNode.getAttributes().get("d").toString();
          }

          if (childNode.getAttributes().containsKey("id")) {
            String id = childNode.getAttributes().get("id").toString();
            // Glyphs with an empty id are not entered into advanceWidths; they can still be stored
            // by unicode.
            if (!StringUtils.isNullOrEmpty(id)) {
              if (!font.advanceWidths.containsKey(id)) {
                font.advanceWidths.put(id, path);
              }
            }
          }

          if ("missing-glyph".equals(childNode.tagName)) {
            unicode = "missing-glyph";
          }

          if (!StringUtils.isNullOrEmpty(unicode)) {
            if (!font.boundingBoxes.containsKey(unicode)) {
              font.boundingBoxes.put(unicode, path);
            }
          }
        }
      }
    } finally {
      if (TypeHelper.isInstance(attributeEntryIterator, Disposable.class)) {
        ((Disposable) attributeEntryIterator).dispose();
      }
    }

    // A font without a font-face family name is not registered, so text cannot select it.
    if (!StringUtils.isNullOrEmpty(font.getName())) {
      fontFaces.addItem(font.getName(), font);
    }
  }

  /**
   * Maps the rendering mode from extractStyle to the encoding byte for StyledText: 0 gives 3, 1
   * gives 1, 2 gives 2, and any other value gives 1.
   */
  static byte toEncodingFlag(int renderingMode) {
    byte style = 1;
    switch (renderingMode) {
      case 0: {
        style = 3;
        break;
      }
      case 1: {
        style = 1;
        break;
      }
      case 2: {
        style = 2;
        break;
      }
      default: {
        break;
      }
    }

    return style;
  }
}
