/*
 * Reads a DrawingML color element from an XML reader into a ShapeFormat tree: a base color node
 * chosen by the element name, carrying an ordered list of modification operations read from its
 * children. parse walks the children of a wrapper element and hands each color choice to
 * parseColorChoice. parseColorChoice dispatches on the position of the name in KEYWORDS to one
 * parse method per color model. Each of those methods reads its own attributes first and then
 * calls parseModifiers, which moves through the child elements. The current reader lives in a
 * field set by both public methods, so the helpers share it and one instance serves one parse at a
 * time.
 */
package com.belvovio.editor.internal.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.colorops.AlphaOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.AlphaModOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.AlphaOffOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.BlueOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.BlueModOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.BlueOffOp;
import com.belvovio.editor.internal.c.a.pd.internal.coloroperations.HueShiftOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GammaOp;
import com.belvovio.editor.internal.c.a.pd.internal.coloroperations.GrayscaleOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GreenOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GreenModOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GreenOffOp;
import com.belvovio.editor.internal.c.a.pd.internal.coloroperations.ScaleOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.InvertOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.InvertGammaOp;
import com.belvovio.editor.internal.c.a.pd.internal.coloroperations.CopyOp;
import com.belvovio.editor.internal.c.a.pd.internal.coloroperations.MultiplyOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.LumOffOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.RedOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.RedModOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.RedOffOp;
import com.belvovio.editor.internal.c.a.pd.internal.coloroperations.SetOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.SaturationModOp;
import com.belvovio.editor.internal.c.a.pd.internal.coloroperations.OffsetOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ShadeOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.TintOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.HueOffsetOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.HueOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ValueOperation;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorOperation;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ColorNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ColorPairNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ColorHashNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.WrappedColorNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.IndexNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.HslNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.RgbNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ColorNameNode;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat;
import com.belvovio.editor.internal.c.a.pd.internal.values.Angle;
import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.values.PercentValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.themes.ColorIndexParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Parses the OfficeOpenXML color definitions.
 * <p/>
 * Color can be a combination of color model and color modification operations. The modifications can be applied to the
 * base color to influence its appearance.
 *
 */
public class ColorParser implements ColorReader {
    /**
     * Set by parse and parseColorChoice and read by every private helper; it holds the reader for
     * the parse in progress.
     */
    private XmlTextReader reader;
    /**
     * The switch cases below depend on each name's position here: indices 0 to 5 are color models
     * and 6 to 33 are modifications. Inserting or reordering entries changes which branch a name
     * reaches.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable(

            // --- Color model choices (0-5)
            "hslClr",
            "prstClr",
            "schemeClr",
            "scrgbClr",
            "srgbClr",
            "com.belvovio.editor.internal.c.a.pd.internal.sysClr",

            // --- Color modification operations (6-33)
            "alpha",
            "alphaMod",
            "alphaOff",
            "blue",
            "blueMod",
            "blueOff",
            "comp",
            "gamma",
            "gray",
            "green",
            "greenMod",
            "greenOff",
            "hue",
            "hueMod",
            "hueOff",
            "inv",
            "invGamma",
            "lum",
            "lumMod",
            "lumOff",
            "red",
            "redMod",
            "redOff",
            "sat",
            "satMod",
            "satOff",
            "shade",
            "tint");

    /**
     * Parses the input text.
     */
    public ShapeFormat parse(XmlTextReader reader) {
        this.reader = reader;

        // findElement is given the current element's name, so the loop visits elements inside that
        // element and stops when findElement returns false.
        String rootElement = reader.getElementName();
        // Stays null when the element contains no recognised color choice.
        ShapeFormat result = null;
        while (reader.findElement(rootElement)) {
            switch (KEYWORDS.indexOf(reader.getElementName())) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    // When several color choices appear, the last non-null one wins; unrecognised
                    // children are skipped.
                    ShapeFormat item = parseColorChoice(reader);
                    if (item != null) {
                        result = item;
                    }

                    break;
                }
                default: {
                    reader.skipElement();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Can be called directly with the reader on a color element. For any name outside indices 0 to
     * 5 it returns null without reading from the reader.
     */
    public ShapeFormat parseColorChoice(XmlTextReader reader) {
        this.reader = reader;
        switch (KEYWORDS.indexOf(reader.getElementName())) {
            case 0: {
                return parseHslClr();
            }
            case 1: {
                return parsePrstClr();
            }
            case 2: {
                return parseSchemeClr();
            }
            case 3: {
                return parseScrgbClr();
            }
            case 4: {
                return parseSrgbClr();
            }
            case 5: {
                return parseSysClr();
            }
            default: {
                return null;
            }
        }
    }

    private ColorNode parseSysClr() {
        ColorPairNode result = new ColorPairNode();
        // val goes to the fallback name and lastClr to the name; a missing attribute becomes an
        // empty string.
        result.setFallbackName(reader.getAttribute("val", StringUtil.EMPTY));
        result.setName(reader.getAttribute("lastClr", StringUtil.EMPTY));
        result.setOperations(parseModifiers());
        return result;
    }

    /**
     * Must run after the caller has read the color element's attributes, because it advances the
     * reader through that element's children. The list keeps document order, and an element with
     * no modifier children gives an empty list, not null.
     */
    private GenericList<ColorOperation> parseModifiers() {
        GenericList<ColorOperation> operations = new GenericList<ColorOperation>();
        String rootElement = reader.getElementName();
        while (reader.findElement(rootElement)) {
            switch (KEYWORDS.indexOf(reader.getElementName())) {
                case 6: {
                    operations.addItem(withValue(new AlphaOp()));
                    break;
                }
                case 7: {
                    operations.addItem(withValue(new AlphaModOp()));
                    break;
                }
                case 8: {
                    operations.addItem(withValue(new AlphaOffOp()));
                    break;
                }
                case 9: {
                    operations.addItem(withValue(new BlueOp()));
                    break;
                }
                case 10: {
                    operations.addItem(withValue(new BlueModOp()));
                    break;
                }
                case 11: {
                    operations.addItem(withValue(new BlueOffOp()));
                    break;
                }
                // comp, gamma, gray, inv and invGamma take no value and are added without reading
                // any attribute.
                case 12: {
                    operations.addItem(new HueShiftOp());
                    break;
                }
                case 13: {
                    operations.addItem(new GammaOp());
                    break;
                }
                case 14: {
                    operations.addItem(new GrayscaleOp());
                    break;
                }
                case 15: {
                    operations.addItem(withValue(new GreenOp()));
                    break;
                }
                case 16: {
                    operations.addItem(withValue(new GreenModOp()));
                    break;
                }
                case 17: {
                    operations.addItem(withValue(new GreenOffOp()));
                    break;
                }
                // hue and hueOff read val into an Angle, while hueMod at index 19 goes through
                // withValue like the other value-carrying operations.
                case 18: {
                    addHue(operations);
                    break;
                }
                case 19: {
                    operations.addItem(withValue(new ScaleOp()));
                    break;
                }
                case 20: {
                    addHueOffset(operations);
                    break;
                }
                case 21: {
                    operations.addItem(new InvertOp());
                    break;
                }
                case 22: {
                    operations.addItem(new InvertGammaOp());
                    break;
                }
                // lum, lumMod and lumOff map to CopyOp, MultiplyOp and LumOffOp; sat, satMod and
                // satOff further down map to SetOp, SaturationModOp and OffsetOp.
                case 23: {
                    operations.addItem(withValue(new CopyOp()));
                    break;
                }
                case 24: {
                    operations.addItem(withValue(new MultiplyOp()));
                    break;
                }
                case 25: {
                    operations.addItem(withValue(new LumOffOp()));
                    break;
                }
                case 26: {
                    operations.addItem(withValue(new RedOp()));
                    break;
                }
                case 27: {
                    operations.addItem(withValue(new RedModOp()));
                    break;
                }
                case 28: {
                    operations.addItem(withValue(new RedOffOp()));
                    break;
                }
                case 29: {
                    operations.addItem(withValue(new SetOp()));
                    break;
                }
                case 30: {
                    operations.addItem(withValue(new SaturationModOp()));
                    break;
                }
                case 31: {
                    operations.addItem(withValue(new OffsetOp()));
                    break;
                }
                case 32: {
                    operations.addItem(withValue(new ShadeOp()));
                    break;
                }
                case 33: {
                    operations.addItem(withValue(new TintOp()));
                    break;
                }
                // Any child outside indices 6 to 33, including a color model name, is skipped
                // rather than treated as an operation.
                default: {
                    reader.skipElement();
                    break;
                }
            }
        }

        return operations;
    }

    /**
     * Reads val from the element the reader is on as a double, 0.0 when absent, and stores it
     * unscaled in a FixedPoint; for example val="75000" becomes FixedPoint(75000.0). It returns
     * the same operation, so the call can be nested in addItem.
     */
    private ValueOperation withValue(ValueOperation operation) {
        operation.setValue(new FixedPoint(reader.getDoubleAttribute("val", 0.0d)));
        return operation;
    }

    /**
     * Uses the same val lookup as withValue, but wraps the number in an Angle and sets it through
     * setAngle.
     */
    private void addHueOffset(GenericList<ColorOperation> modifiers) {
        HueOffsetOp op = new HueOffsetOp();
        op.setAngle(new Angle(reader.getDoubleAttribute("val", 0.0d)));
        modifiers.addItem(op);
    }

    private void addHue(GenericList<ColorOperation> modifiers) {
        HueOp op = new HueOp();
        op.setAngle(new Angle(reader.getDoubleAttribute("val", 0.0d)));
        modifiers.addItem(op);
    }

    /**
     * The value phClr yields a node that has only operations and no color of its own. Any other
     * value, including an empty one from a missing attribute, is handed to ColorIndexParser to
     * become an index.
     */
    private ShapeFormat parseSchemeClr() {
        String value = reader.getAttribute("val", StringUtil.EMPTY);
        if ("phClr".equals(value)) {
            WrappedColorNode placeholder = new WrappedColorNode();
            placeholder.setOperations(parseModifiers());
            return placeholder;
        } else {
            IndexNode result = new IndexNode();
            result.setIndex(ColorIndexParser.parse(value));
            result.setOperations(parseModifiers());
            return result;
        }
    }

    private ColorNode parsePrstClr() {
        ColorNameNode result = new ColorNameNode();
        // The preset color name is kept as the raw val text, empty when absent.
        result.setName(reader.getAttribute("val", StringUtil.EMPTY));
        result.setOperations(parseModifiers());
        return result;
    }

    private ColorNode parseHslClr() {
        HslNode result = new HslNode();
        // hue is read as an int, 0 when absent, while lum and sat are passed as raw strings to
        // PercentValue, each an empty string when absent.
        result.setHue(new Angle(reader.getIntAttribute("hue", 0)));
        result.setLightness(new PercentValue(reader.getAttribute("lum", StringUtil.EMPTY)));
        result.setSaturation(new PercentValue(reader.getAttribute("sat", StringUtil.EMPTY)));
        result.setOperations(parseModifiers());
        return result;
    }

    private ColorNode parseScrgbClr() {
        RgbNode result = new RgbNode();
        // Each channel is kept as its raw attribute text in a PercentValue; a missing channel is
        // given an empty string.
        result.setRed(new PercentValue(reader.getAttribute("r", StringUtil.EMPTY)));
        result.setGreen(new PercentValue(reader.getAttribute("g", StringUtil.EMPTY)));
        result.setBlue(new PercentValue(reader.getAttribute("b", StringUtil.EMPTY)));
        result.setOperations(parseModifiers());
        return result;
    }

    private ColorNode parseSrgbClr() {
        ColorHashNode result = new ColorHashNode();
        // The val text is stored unparsed as the node's name.
        result.setName(reader.getAttribute("val", StringUtil.EMPTY));
        result.setOperations(parseModifiers());
        return result;
    }
}
