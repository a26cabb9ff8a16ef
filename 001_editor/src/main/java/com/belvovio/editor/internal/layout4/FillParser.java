/*
 * Turns a fill element at the reader's current position into a fill object. Static entry points
 * wrap the shared DocumentConverter in a short-lived parser, which switches on the element's local
 * name through the NAMES table and hands each fill kind to its own reader method. Container
 * elements such as gradFill, pattFill, blipFill, stretch and path are read by looping while the
 * reader stays inside that parent, dispatching each child by its NAMES index and passing any other
 * name to handleUnexpectedTag. Attribute values go through PercentParser, ColorReader and enum
 * lookups with the converter's options provider, and blip parsing also takes embedded bytes and
 * linked targets from the converter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.PatternTypes2;
import com.belvovio.editor.internal.markup.elements.PrintModes;
import com.belvovio.editor.internal.markup.elements.PositionMapping;
import com.belvovio.editor.internal.markup.elements.XyAxisMode;
import com.belvovio.editor.internal.markup.elements.ShapeTypeNames;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

/**
 * Fill formatting parser
 */
final class FillParser extends ShapeTags {

    /**
     * Shared converter whose span builder supplies the current element and its attributes; every
     * parse method reads from it, so the parser only works while the reader sits on the element
     * that method expects.
     */
    private DocumentConverter reader;

    private FillParser(DocumentConverter reader) {
        this.reader = reader;
    }

    /**
     * Parses the fill element at the current position, including blip and pattern fills.
     */
    static ShapeElement2 parse(DocumentConverter reader) throws Exception {
        FillParser parser = new FillParser(reader);
        return parser.parseFill();
    }

    /**
     * Returns the first gradient, no or solid fill found among the children of the current element.
     */
    static ShapeElement2 parseFirstFill(DocumentConverter reader) {
        FillParser parser = new FillParser(reader);
        // Keeps the enclosing element's name so the loop ends once the reader leaves it; a child
        // that is not a gradient, no or solid fill makes parseCurrent return null, so scanning
        // moves on to the next child.
        String parent = reader.getSpanBuilder().getLocalName();
        while (reader.getSpanBuilder().isElement(parent)) {
            ShapeElement2 fill = parser.parseCurrent();
            if (fill != null)
                return fill;
        }
        // Reached when no child yields a fill, including an element with no children or one whose
        // only solidFill reads a null color.
        return null;
    }

    /**
     * Parses a gradient, no or solid fill at the current position.
     */
    static ShapeElement2 parseOne(DocumentConverter reader) {
        FillParser parser = new FillParser(reader);
        return parser.parseCurrent();
    }

    private ShapeElement2 parseCurrent() {
        // Only indices 0 to 2 are accepted here; blipFill, grpFill, pattFill and every other name
        // take the default branch, so callers get null for them.
        switch (NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
            case 0:
                return this.parseGradientFill();

            case 1:
                return new NoFill();

            case 2:
                return this.parseSolidFill();

            default:
                this.handleUnexpectedTag(this.reader.getSpanBuilder());
                return null;
        }
    }

    private ShapeElement2 parseFill() throws Exception {
        // Cases follow the order of the NAMES table: 0 gradFill, 1 noFill, 2 solidFill, 3
        // blipFill, 4 grpFill, 5 pattFill.
        switch (NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
            case 0:
                return this.parseGradientFill();

            case 1:
                return new NoFill();

            case 2:
                return this.parseSolidFill();

            case 3:
                return this.parseBlipFill();

            case 4:
                // No attributes or children are read for grpFill; it maps to a new
                // DefaultFillFormat.
                return new DefaultFillFormat();

            case 5:
                return this.parsePatternFill();

            default:
                this.handleUnexpectedTag(this.reader.getSpanBuilder());
                return null;
        }
    }

    /**
     * Reads &lt;solidFill&gt;
     */
    private ShadingReference parseSolidFill() {
        // The color is read from the solidFill element itself; a null color means no
        // ShadingReference is built, so parseFirstFill keeps looking.
        ColorValue color = ColorReader.readColor(this.reader.getSpanBuilder(), this.reader.getOptionsProvider());
        if (color == null)
            return null;

        ShadingReference fill = new ShadingReference();
        fill.setShadingList(color);
        return fill;
    }

    /**
     * Reads &lt;pattFill&gt;
     */
    private DualFill parsePatternFill() {
        DualFill fill = new DualFill();
        // The prst preset is read before the loop, while the reader is still on pattFill and its
        // attributes are available.
        fill.setColorIndex(this.parsePresetType());

        String parent = "pattFill";
        while (this.reader.getSpanBuilder().isElement(parent)) {
            switch (NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 6:
                    // bgClr is stored as the primary color and fgClr in the next case as the
                    // secondary; a missing child leaves that slot unset, and a repeated one
                    // replaces the earlier value.
                    fill.setPrimary(ColorReader.readColor(this.reader.getSpanBuilder(), this.reader.getOptionsProvider()));
                    break;

                case 7:
                    fill.setSecondary(ColorReader.readColor(this.reader.getSpanBuilder(), this.reader.getOptionsProvider()));
                    break;

                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        return fill;
    }

    /**
     * Reads &lt;gradFill&gt;
     */
    private GradientFillFormat parseGradientFill() {
        GradientFillFormat fill = new GradientFillFormat();
        // Attributes are read before parseGradientStops moves into the children: flip goes through
        // XyAxisMode into the rotation slot, and rotWithShape, true when absent, into the visible
        // flag.
        fill.setRotation(this.parseFlip());
        fill.setVisible(this.reader.getSpanBuilder().getBooleanAttribute("rotWithShape", true));
        this.parseGradientStops(fill);
        return fill;
    }

    private void parseGradientStops(GradientFillFormat fill) {
        String parent = "gradFill";
        while (this.reader.getSpanBuilder().isElement(parent)) {
            switch (NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 8:
                    // Children may come in any order; a repeated gsLst replaces the earlier stop
                    // list.
                    fill.setStopList(this.parseGradientStopList());
                    break;

                case 9:
                    // lin and path share the gradient slot, so whichever comes later in the
                    // document wins.
                    fill.setGradient(this.parseLinear());
                    break;

                case 10:
                    fill.setGradient(this.parsePath());
                    break;

                case 11:
                    // tileRect uses the same relative-rectangle reader as fillToRect and is stored
                    // as the transform.
                    fill.setTransform(this.parseFillToRect());
                    break;

                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }
    }

    private PathGradientFill parsePath() {
        PathGradientFill fill = new PathGradientFill();
        // The path attribute is mapped through ShapeTypeNames before the loop steps into the
        // children.
        fill.setStyle(this.parsePathType());

        String parent = "path";
        while (this.reader.getSpanBuilder().isElement(parent)) {
            switch (NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 12:
                    // fillToRect is the only child kept here; a later one replaces an earlier one.
                    fill.setRect(this.parseFillToRect());
                    break;

                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }
        return fill;
    }

    /**
     * Reads a relative rectangle: &lt;tileRect&gt;, &lt;fillToRect&gt;, &lt;srcRect&gt;, &lt;fillRect&gt;
     */
    private BoundingBox parseFillToRect() {
        BoundingBox rect = new BoundingBox();
        // Edges map as b to MaxY, t to MinY, l to MinX and r to MaxX, so y grows toward the bottom
        // edge.
        rect.setMaxY(PercentParser.parseValueOrZero(this.reader.getSpanBuilder().getAttribute("b", ""), this.reader.getOptionsProvider()));
        rect.setMinY(PercentParser.parseValueOrZero(this.reader.getSpanBuilder().getAttribute("t", ""), this.reader.getOptionsProvider()));
        rect.setMinX(PercentParser.parseValueOrZero(this.reader.getSpanBuilder().getAttribute("l", ""), this.reader.getOptionsProvider()));
        rect.setMaxX(PercentParser.parseValueOrZero(this.reader.getSpanBuilder().getAttribute("r", ""), this.reader.getOptionsProvider()));
        return rect;
    }

    private int parsePathType() {
        return ShapeTypeNames.toIndex(this.reader.getSpanBuilder().getAttribute("path", ""));
    }

    private GradientLinearFill parseLinear() {
        GradientLinearFill linear = new GradientLinearFill();
        // ang is read as a double, 0 when absent, and wrapped in Angle as read; scaled is false
        // when absent.
        linear.setAngle(new Angle(this.reader.getSpanBuilder().getDoubleAttribute("ang", 0D)));
        linear.setScaled(this.reader.getSpanBuilder().getBooleanAttribute("scaled", false));
        return linear;
    }

    /**
     * Reads &lt;gsLst&gt;
     */
    private ArrayList<PositionKey> parseGradientStopList() {
        ArrayList<PositionKey> stops = new ArrayList<>();
        String parent = "gsLst";
        while (this.reader.getSpanBuilder().isElement(parent)) {
            switch (NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 13:
                    PositionKey stop = this.parseGradientStop();
                    // The index is set before adding, so it equals the number of stops already
                    // collected: the first gs gets 0 and the third gets 2, following document
                    // order.
                    stop.setIndex(stops.size());
                    ListUtil.add(stops, stop);
                    break;

                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }
        return stops;
    }

    /**
     * Reads &lt;gs&gt;
     * Single gradient stop
     */
    private PositionKey parseGradientStop() {
        PositionKey stop = new PositionKey();
        // pos goes through PercentParser, and the stop color is read from the gs element itself.
        stop.setPosition(PercentParser.parseValueOrZero(this.reader.getSpanBuilder().getAttribute("pos", ""), this.reader.getOptionsProvider()));
        stop.setFill(ColorReader.readColor(this.reader.getSpanBuilder(), this.reader.getOptionsProvider()));
        return stop;
    }

    private int parseFlip() {
        return XyAxisMode.parse(this.reader.getSpanBuilder().getAttribute("flip", ""));
    }

    /**
     * Reads &lt;blipFill&gt;
     */
    private ImageFill parseBlipFill() throws Exception {
        ImageFill fill = new ImageFill();

        // dpi, 0 when absent, is stored through setRotation and rotWithShape, true when absent,
        // through setVisible; both are read before the loop enters the children.
        fill.setRotation(this.reader.getSpanBuilder().getIntAttribute("dpi", 0));
        fill.setVisible(this.reader.getSpanBuilder().getBooleanAttribute("rotWithShape", true));

        String parent = "blipFill";
        while (this.reader.getSpanBuilder().isElement(parent)) {
            switch (NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 14:
                    // blip goes to the static parseBlip, which also reads the blip's effect
                    // children.
                    fill.setImageData(parseBlip(this.reader));
                    break;

                case 15:
                    // srcRect uses the shared relative-rectangle reader and is stored as the
                    // transforms.
                    fill.setTransforms(this.parseFillToRect());
                    break;

                case 16:
                    // stretch and tile in the next case share the fill-settings slot, so the later
                    // of the two in the document wins.
                    fill.setFillSettings(this.parseStretch());
                    break;

                case 17:
                    fill.setFillSettings(this.parseTile());
                    break;

                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        return fill;
    }

    /**
     * Reads &lt;tile&gt;
     */
    private TileFill parseTile() {
        TileFill fill = new TileFill();
        // algn is mapped through PositionMapping, and flip reuses parseFlip.
        fill.setAlignment(this.parseAlignment());
        fill.setFlip(this.parseFlip());
        // sx and sy fall back to 1 in PercentParser, while tx and ty below are plain doubles that
        // default to 0 and are read with the same options.
        fill.setScaleX(PercentParser.parseValue(this.reader.getSpanBuilder().getAttribute("sx", ""), 1D, this.reader.getOptionsProvider()));
        fill.setScaleY(PercentParser.parseValue(this.reader.getSpanBuilder().getAttribute("sy", ""), 1D, this.reader.getOptionsProvider()));
        fill.setOffsetX(this.reader.getSpanBuilder().readDouble("tx", 0D, this.reader.getOptionsProvider()));
        fill.setOffsetY(this.reader.getSpanBuilder().readDouble("ty", 0D, this.reader.getOptionsProvider()));
        return fill;
    }

    private int parseAlignment() {
        return PositionMapping.parsePosition(this.reader.getSpanBuilder().getAttribute("algn", ""));
    }

    /**
     * Reads &lt;stretch&gt;
     */
    private StretchFill parseStretch() {
        StretchFill fill = new StretchFill();
        String parent = "stretch";
        while (this.reader.getSpanBuilder().isElement(parent)) {
            switch (NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 18:
                    // fillRect is the only child stretch keeps; a repeated one replaces the
                    // earlier one.
                    fill.setFillProperties(this.parseFillToRect());
                    break;

                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }
        return fill;
    }

    /**
     * Reads &lt;blip&gt;
     */
    static EffectList parseBlip(DocumentConverter reader) throws Exception {
        EffectList image = new EffectList();
        // Static so it can be called with only the converter; cstate is mapped through PrintModes,
        // and the converter's document is attached to the image.
        image.setCompressionState(parseCompressionState(reader.getSpanBuilder()));
        image.setDocument(reader.getDocument());

        String embed = reader.getSpanBuilder().getAttribute("embed", "");
        // Binary data is fetched only when embed is non-empty; otherwise the bytes stay unset.
        if (StringUtils.isNotEmpty(embed))
            image.setBytes(reader.getBinaryPart(embed));

        String link = reader.getSpanBuilder().getAttribute("link", "");
        // In the same way, link is resolved through lookupString only when it is non-empty.
        if (StringUtils.isNotEmpty(link))
            image.setLink(reader.lookupString(link));

        // Must run after the attributes are read, since it steps the reader into the blip's
        // children.
        parseBlipEffects(image, reader);
        return image;
    }

    private static void parseBlipEffects(EffectList image, DocumentConverter reader) throws Exception {
        // Effects are kept in document order in an untyped list; an element with no effect
        // children still gets an empty list set.
        ArrayList effects = new ArrayList<>();
        OoxmlReader element = reader.getSpanBuilder();
        // The parent name comes from the current element, so the loop covers the children of
        // whatever element parseBlip was called on.
        String parent = element.getLocalName();
        while (element.isElement(parent)) {
            switch (NAMES.indexOf(element.getLocalName())) {
                case 19:
                    // extLst goes to the image's extensions, not into the effect list.
                    image.setExtensions(ExtensionListReader.read(reader));
                    break;

                case 20:
                    effects.add(EffectParser.readBiLevel(reader));
                    break;

                case 21:
                    effects.add(EffectParser.readClrChange(reader));
                    break;

                case 22:
                    // grayscl here, and alphaCeiling and alphaFloor below, read no attributes;
                    // each adds a new instance.
                    effects.add(EffectParser.createGrayscale());
                    break;

                case 23:
                    effects.add(EffectParser.readLuminance(reader));
                    break;

                case 24:
                    effects.add(EffectParser.readDuotone(reader));
                    break;

                case 25:
                    effects.add(EffectParser.readBlur(reader));
                    break;

                case 26:
                    effects.add(EffectParser.readAlphaBiLevel(reader));
                    break;

                case 27:
                    effects.add(new ConstantTypeOne());
                    break;

                case 28:
                    effects.add(new NumericTypeNode());
                    break;

                case 29:
                    effects.add(EffectParser.readAlphaInverse(reader));
                    break;

                case 30:
                    effects.add(EffectParser.readAlphaMod(reader));
                    break;

                case 31:
                    effects.add(EffectParser.readAlphaModFix(reader));
                    break;

                case 32:
                    effects.add(EffectParser.readAlphaReplace(reader));
                    break;

                case 33:
                    effects.add(EffectParser.readColorReplace(reader));
                    break;

                case 34:
                    effects.add(EffectParser.readFillOverlay(reader));
                    break;

                case 35:
                    effects.add(EffectParser.readHsl(reader));
                    break;

                case 36:
                    effects.add(EffectParser.readTint(reader));
                    break;

                default:
                    handleUnexpectedTag(element);
                    break;
            }
        }

        // Set once after the loop, replacing any effects list the image held.
        image.setEffects(effects);
    }

    private static int parseCompressionState(OoxmlReader reader) {
        return PrintModes.parseMode(reader.getAttribute("cstate", ""));
    }

    private int parsePresetType() {
        // prst is mapped through PatternTypes2 and stored as the pattern fill's color index.
        return PatternTypes2.parsePattern(this.reader.getSpanBuilder().getAttribute("prst", ""));
    }

    /**
     * Dispatch table: each case label in the switches above is a position in this list, so
     * inserting or reordering a name shifts every later index and every case that uses it.
     */
    private static final KeywordTable NAMES = new KeywordTable(
            "gradFill",
            "noFill",
            "solidFill",
            "blipFill",

            "grpFill",
            "pattFill",
            "bgClr",
            "fgClr",

            "gsLst",
            "lin",
            "path",
            "tileRect",

            "fillToRect",
            "gs",
            "blip",
            "srcRect",

            "stretch",
            "tile",
            "fillRect",
            "extLst",

            "biLevel",
            "clrChange",
            "grayscl",
            "lum",

            "duotone",
            "blur",
            "alphaBiLevel",
            "alphaCeiling",

            "alphaFloor",
            "alphaInv",
            "alphaMod",
            "alphaModFix",

            "alphaRepl",
            "clrRepl",
            "fillOverlay",
            "hsl",
            "tint"
    );
}
