/*
 * Reads image-effect elements from an OOXML reader into effect value objects. readEffect maps the
 * current element's local name to its index in EffectNames and hands it to one reader per effect.
 * The container readers (readAlphaMod, readFillOverlay, readClrChange, readDuotone) walk their
 * child elements themselves, and readAlphaMod calls back into readEffect for each nested effect.
 * Every reader takes the shared OoxmlReader and ComplianceSettings from the DocumentConverter, so
 * it must be called while that reader is positioned on the element it parses.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.BlendMode4;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class EffectParser extends ShapeTags {
  /**
   * Positions matter: readEffect uses indices 0–16, readFillOverlay uses 17–22 for the six fill
   * kinds, readAlphaMod uses 23 for cont, and readClrChange uses 24–25 for clrFrom and clrTo, so
   * inserting or reordering names shifts every switch below.
   */
  private static final KeywordTable EffectNames = new KeywordTable(
      new String[]{ "biLevel", "clrChange", "grayscl", "lum", "duotone", "blur", "alphaBiLevel",
          "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaRepl",
          "clrRepl", "fillOverlay", "hsl", "tint", "blipFill", "gradFill", "grpFill",
          "pattFill", "noFill", "solidFill", "cont", "clrFrom", "clrTo"
      }
  );

  /**
   * Returns null for any name outside 0–16, including the fill, cont, clrFrom and clrTo names,
   * after passing the element to handleUnexpectedTag; readAlphaMod drops those nulls.
   */
  private static TypedValue readEffect(DocumentConverter wpp) throws Exception {
    switch (EffectNames.indexOf(wpp.getSpanBuilder().getLocalName())) {
      case 0:
        return readBiLevel(wpp);
      case 1:
        return readClrChange(wpp);
      case 2:
        return createGrayscale();
      case 3:
        return readLuminance(wpp);
      case 4:
        return readDuotone(wpp);
      case 5:
        return readBlur(wpp);
      case 6:
        return readAlphaBiLevel(wpp);
      case 7:
        // alphaCeiling and alphaFloor read no attributes here, so a fresh node is returned without
        // touching the element.
        return new ConstantTypeOne();
      case 8:
        return new NumericTypeNode();
      case 9:
        return readAlphaInverse(wpp);
      case 10:
        return readAlphaMod(wpp);
      case 11:
        return readAlphaModFix(wpp);
      case 12:
        return readAlphaReplace(wpp);
      case 13:
        return readColorReplace(wpp);
      case 14:
        return readFillOverlay(wpp);
      case 15:
        return readHsl(wpp);
      case 16:
        return readTint(wpp);
      default:
        handleUnexpectedTag(wpp.getSpanBuilder());
        return null;
    }
  }

  /**
   * amt goes to X and hue goes to Y, both parsed as percentages; an absent attribute reaches the
   * parser as an empty string and yields 0.
   */
  static CoordinatePair readTint(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    CoordinatePair point = new CoordinatePair();
    point.setXPos(PercentParser.parseValueOrZero(reader.getAttributeOrDefault("amt", ""), settings));
    point.setYPos(PercentParser.parseValueOrZero(reader.getAttributeOrDefault("hue", ""), settings));
    return point;
  }

  /**
   * Unlike lum and sat, hue is read as a plain double defaulting to 0.0 and wrapped in an Angle.
   */
  static PathPoint readHsl(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    PathPoint hsl = new PathPoint();
    hsl.setPoint(new Angle(reader.getDoubleAttribute("hue", 0.0)));
    hsl.setX(PercentParser.parseValueOrZero(reader.getAttributeOrDefault("lum", ""), settings));
    hsl.setY(PercentParser.parseValueOrZero(reader.getAttributeOrDefault("sat", ""), settings));
    return hsl;
  }

  static ShapeFill readFillOverlay(DocumentConverter wpp) throws Exception {
    OoxmlReader reader = wpp.getSpanBuilder();
    ShapeFill fill = new ShapeFill();
    String blend = reader.getAttributeOrDefault("blend", "");
    fill.setStyleIndex(BlendMode4.parseBlendMode(blend));
    // Loops over the children of fillOverlay; any of the six fill kinds is parsed by FillParser,
    // and if several appear the last one wins because setFill overwrites.
    for (; reader.isElement("fillOverlay"); ) {
      switch (EffectNames.indexOf(reader.getLocalName())) {
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          fill.setFill(FillParser.parse(wpp));
          break;
        default:
          handleUnexpectedTag(reader);
          break;
      }
    }
    return fill;
  }

  static CloneableShading readColorReplace(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    CloneableShading cloner = new CloneableShading();
    cloner.setShadingData(ColorReader.parseColor(reader, settings));
    return cloner;
  }

  static DoubleValue readAlphaReplace(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    DoubleValue value = new DoubleValue();
    value.setValue(PercentParser.parseValueOrZero(reader.getAttributeOrDefault("a", ""), settings));
    return value;
  }

  static DoubleValueNode readAlphaModFix(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    DoubleValueNode node = new DoubleValueNode();
    // Unlike the other percentage readers here, a missing amt defaults to 1.0 rather than 0.
    node.setAmount(PercentParser.parseValue(reader.getAttributeOrDefault("amt", ""), 1.0, settings));
    return node;
  }

  static ShapeGroup readAlphaMod(DocumentConverter wpp) throws Exception {
    OoxmlReader reader = wpp.getSpanBuilder();
    ShapeGroup group = new ShapeGroup();
    // Only cont children are accepted; each effect inside a cont is read through readEffect and
    // appended in document order, skipping the nulls returned for unknown names.
    for (; reader.isElement("alphaMod"); ) {
      switch (EffectNames.indexOf(reader.getLocalName())) {
        case 23:
          while (reader.isElement("cont")) {
            TypedValue child = readEffect(wpp);
            if (child != null) {
              group.getChildren().add(child);
            }
          }
          break;
        default:
          handleUnexpectedTag(reader);
          break;
      }
    }
    return group;
  }

  static PolygonWrapFormat readAlphaInverse(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    PolygonWrapFormat result = new PolygonWrapFormat();
    result.setGeometry(ColorReader.parseColor(reader, settings));
    return result;
  }

  static DoubleValueBox readAlphaBiLevel(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    DoubleValueBox value = new DoubleValueBox();
    value.setValue(PercentParser.parseValueOrZero(reader.getAttributeOrDefault("thresh", ""), settings));
    return value;
  }

  static PropertyStore readBlur(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    PropertyStore store = new PropertyStore();
    store.setRadius(reader.getDoubleAttribute("rad", 0.0));
    // grow defaults to true when absent, while rad defaults to 0.0.
    store.setGrow(reader.getBooleanAttribute("grow", true));
    return store;
  }

  static DoubleValue2 readBiLevel(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    DoubleValue2 value = new DoubleValue2();
    value.setValue(PercentParser.parseValueOrZero(reader.getAttributeOrDefault("thresh", ""), settings));
    return value;
  }

  static FlaggedPair readClrChange(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    FlaggedPair pair = new FlaggedPair();
    // useA defaults to true. The loop then reads children of this element by its own local name:
    // clrFrom fills the first color and clrTo the second, and a repeated one overwrites the
    // earlier value.
    pair.setFlag(reader.getBooleanAttribute("useA", true));
    String tagName = reader.getLocalName();
    for (; reader.isElement(tagName); ) {
      switch (EffectNames.indexOf(reader.getLocalName())) {
        case 24:
          pair.setFirst(ColorReader.readColor(reader, settings));
          break;
        case 25:
          pair.setSecond(ColorReader.readColor(reader, settings));
          break;
        default:
          handleUnexpectedTag(reader);
          break;
      }
    }
    return pair;
  }

  static SpecialNode createGrayscale() {
    return new SpecialNode();
  }

  static ImageAdjustments readLuminance(DocumentConverter wpp) {
    OoxmlReader r = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    ImageAdjustments value = new ImageAdjustments();
    value.setBrightness(readBrightness(r, settings));
    value.setContrast(readContrast(r, settings));
    return value;
  }

  static StyleSource readDuotone(DocumentConverter wpp) {
    OoxmlReader reader = wpp.getSpanBuilder();
    ComplianceSettings settings = wpp.getOptionsProvider();
    StyleSource chord = new StyleSource();
    // At most two child colors are taken: the first becomes the start color and the second the end
    // color; with fewer children the remaining color stays unset.
    String tagName = reader.getLocalName();
    if (reader.isElement(tagName)) {
      chord.setStartColor(ColorReader.parseColor(reader, settings));
    }
    if (reader.isElement(tagName)) {
      chord.setEndColor(ColorReader.parseColor(reader, settings));
    }
    return chord;
  }

  /**
   * Maps the parsed percentage linearly by (x + 1) / 2: a missing attribute parses to 0 and gives
   * 0.5, a parsed 0.2 gives 0.6, and -1.0 gives 0.
   */
  private static double readContrast(OoxmlReader r, ComplianceSettings settings) {
    double contrast = PercentParser.parseValueOrZero(r.getAttributeOrDefault("contrast", ""), settings);
    return (contrast + 1.0) / 2.0;
  }

  /**
   * Applies the same (x + 1) / 2 mapping as readContrast, here to the bright attribute.
   */
  private static double readBrightness(OoxmlReader r, ComplianceSettings settings) {
    double brightness = PercentParser.parseValueOrZero(r.getAttributeOrDefault("bright", ""), settings);
    return (brightness + 1.0) / 2.0;
  }
}
