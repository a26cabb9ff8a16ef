/*
 * Applies a picture frame's fill and stroke to an SVG image through theme-class CSS rules and
 * direct attributes. convertImage first calls collectMsStyles, which parses the SVG and reads
 * every rule key containing ".MsftOfcThm" into the fill and stroke holders' scheme color, tint and
 * shade. It then walks the visible shape elements and reduces their stroke width, opacities,
 * explicit colors and dash pattern to one shared value each, or to a "mixed" marker. If both
 * holders report none, the original image is returned. Otherwise buildImage reparses the SVG,
 * strips attributes that repeat an ancestor's value, inserts a generated style element, writes the
 * shared fill and stroke attributes, and serializes the result into a new SvgImage.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css2.CssStyleMap;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.TransformHolder;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.svg2.SvgParser;
import com.belvovio.editor.internal.svg2.SvgWriter;
import com.belvovio.editor.internal.svgdom.AttributeMap;
import com.belvovio.editor.internal.svgdom.ElementFinder;
import com.belvovio.editor.internal.svgdom.SvgException;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Each instance converts one image: the holders and collections are mutable and are rewritten by
 * each parse, so calls on one instance are not independent.
 */
class SvgMsStyleConverter {

    final FillColorHolder getFill() {
        return fillInfo;
    }

    private void setFill(FillColorHolder fillInfo) {
        this.fillInfo = fillInfo;
    }
    /**
     * Fill state built from the picture in the constructor, then changed by parseFillStyle and
     * updateStrokeAndFill before buildMsStyleCss and applyNewMsStyle read it.
     */
    private FillColorHolder fillInfo;

    final PictureFrameState getStroke() {
        return strokeInfo;
    }

    private void setStroke(PictureFrameState strokeInfo) {
        this.strokeInfo = strokeInfo;
    }

    /**
     * Stroke state, which also carries the stroke width (scale) and the dash mode; the
     * collectMsStyles loop passes it to parseFillStyle as a FillColorHolder.
     */
    private PictureFrameState strokeInfo;
    /**
     * Tags whose attributes feed the stroke and fill accumulators; checkNode handles all nine
     * positions, so any other tag is ignored.
     */
    private static final NameIndex supportedElements = new NameIndex("text", "tspan", "rect", "circle", "ellipse", "line", "polyline", "polygon", "path");


    private SvgImage svgImage;
    /**
     * These collections are replaced with new empty instances on every loadSvgDocument call, so
     * they always describe the most recently parsed document.
     */
    private CssStyleMap msStyles;
    private NodeIndex styleOverrides;
    private Dictionary<String, IGenericDictionary<String, String>> childStyles;

    /**
     * Stays null until loadSvgDocument first runs; collectMsStyles dereferences it only after
     * loading.
     */
    private TransformHolder themeColors;

    /**
     * The cast means an ISvgImage that is not an SvgImage fails here with a ClassCastException.
     */
    public SvgMsStyleConverter(IPictureFrame picture, ISvgImage svgImage) {
        this.svgImage = (SvgImage) svgImage;
        this.setFill(new FillColorHolder(picture));
        this.setStroke(new PictureFrameState(picture));
    }

    final ISvgImage convertImage() {
        // Must run before the isNone test, because collecting rules and scanning nodes is what
        // sets the holder values that test reads.
        this.collectMsStyles();
        if ((this.getStroke().isNone() && this.getFill().isNone())) {
            return this.svgImage;
        }

        return this.buildImage();
    }

    private void collectMsStyles() {
        ElementFinder svgDocument = this.loadSvgDocument(this.svgImage.getSvgContent());
        SvgNode svg = svgDocument.parent;
        if (this.themeColors.getTransform() != null) {
            // Each item's name is parsed as extra style text into msStyles, so those rules are
            // scanned together with the inline ones below.
            Iterator iterator = this.themeColors.getTransform().getItems().iterator();
            try {
                while (iterator.hasNext()) {
                    Item rule = (Item) iterator.next();
                    this.msStyles.parseStyles(rule.getName());
                }
            } finally {
                // The finally block disposes the iterator only when it implements IDisposable,
                // even if parsing a rule throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        Iterator iterator = this.msStyles.getStyles().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, String> rule = (KeyValuePair<String, String>) iterator.next();
                int msftMarker = StringHelper.indexOf(rule.getKey(), ".MsftOfcThm");
                int fillIndex = StringHelper.indexOf(rule.getKey(), "Fill");
                // Both markers are required, and the checks are independent, so a key containing
                // both "Fill" and "Stroke" updates both holders.
                if ((msftMarker >= 0) && (fillIndex >= 0)) {
                    this.parseFillStyle(this.getFill(), rule.getKey(), fillIndex);
                }

                int strokeIndex = StringHelper.indexOf(rule.getKey(), "Stroke");
                if ((msftMarker >= 0) && (strokeIndex >= 0)) {
                    this.parseFillStyle(this.getStroke(), rule.getKey(), strokeIndex);
                }

            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Runs after the rule scan, so scheme colors parsed above survive while the per-node
        // accumulators are reset.
        this.resetAndCheckNodes(svg);
    }

    private void parseFillStyle(FillColorHolder fill, String styleName, int markerIndex) {
        String enumName = "";
        float value = 0;
        // The text before the marker, minus the underscore in front of it, is split on '_'; for
        // ".MsftOfcThm_Accent1_lumMod_75_Fill" the marker index is 30, so 29 characters give the
        // tokens ".MsftOfcThm", "Accent1", "lumMod" and "75".
        String[] tokens = StringHelper.split(StringHelper.substring(styleName, 0, markerIndex - 1), new char[]{'_'}, (short) 0);
        // Tokens must come in name/value pairs; an odd count throws SvgException with the whole
        // rule key.
        if ((tokens.length % 2) > 0) {
            throw new SvgException(0, "Invalid SvgMsStyle", styleName);
        }

        for (int i = 0; i < tokens.length; i += 2) {
            if (".MsftOfcThm".equals(tokens[i])) {
                // "Main" is removed from the color name, an empty result becomes "NotDefined", and
                // EnumHelper.parse then looks the name up in SchemeColor.
                enumName = StringHelper.replace(tokens[i + 1], "Main", "");
                if (StringHelper.isNullOrEmpty(enumName)) {
                    enumName = "NotDefined";
                }

                fill.setSchemeColor((int) EnumHelper.parse(TypeHelper.getTypeInfo(SchemeColor.class), enumName));
                continue;
            }

            if ("lumMod".equals(tokens[i])) {
                float[] out1;
                boolean parseLumMod = SingleUtils.tryParse(tokens[i + 1], out1 = new float[]{value});
                value = out1[0];
                if (parseLumMod) {
                    // A lumMod of 75 is stored as a tint of 0.75; a value that does not parse
                    // leaves the tint unchanged.
                    fill.setTint(value / 100);
                }

                continue;
            }

            if ("lumOff".equals(tokens[i])) {
                float[] out1;
                boolean parseLumOff = SingleUtils.tryParse(tokens[i + 1], out1 = new float[]{value});
                value = out1[0];
                if (parseLumOff) {
                    // lumOff is stored the same way but as the shade, e.g. 25 becomes 0.25; other
                    // token names are skipped.
                    fill.setShade(value / 100);
                }
            }

        }

        // Color type 1 is the only type buildMsStyleCss emits a rule for.
        fill.setColorType((byte) 1);
    }

    private void removePropsFromChildren(SvgNode elem) {
        this.removeMatchingProps(elem, elem.attributes);
    }

    /**
     * Walks all descendants of elem and deletes each attribute whose key and value both match an
     * entry of attr; attr is not modified.
     */
    private void removeMatchingProps(SvgNode elem, IGenericDictionary<String, String> attr) {
        for (int i = 0; i < elem.getChildren().size(); ++i) {
            SvgNode child = elem.getChildren().get_Item(i);
            Iterator iterator = attr.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<String, String> item = (KeyValuePair<String, String>) iterator.next();
                    // A descendant that repeats the same value gains nothing from it, so the copy
                    // is removed.
                    if (child.attributes.hasKey(item.getKey())) {
                        if (StringHelper.equalsValue(child.attributes.getValue(item.getKey()), item.getValue())) {
                            child.attributes.removeKey(item.getKey());
                            continue;
                        }

                        if (("transform".equals(item.getKey())) && (StringHelper.startsWith(child.attributes.getValue("transform"), attr.get_Item("transform")))) {
                            String attrVal = StringHelper.trim(StringHelper.substr(child.attributes.getValue("transform"), 0, attr.get_Item("transform").length()));
                            if (StringHelper.isNullOrEmpty(attrVal)) {
                                child.attributes.removeKey("transform");
                                --i;
                                continue;
                            }

                            child.attributes.setValue("transform", attrVal);
                        }

                    }

                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The recursion passes the same attr map, so grandchildren are compared with the
            // original ancestor's values, not with their parent's.
            this.removeMatchingProps(child, attr);
        }
    }

    /**
     * Rebuilds the document rather than reusing the one from collectMsStyles. It strips repeated
     * attributes, adds the theme CSS and writes the shared colors, in that order.
     */
    public final ISvgImage buildImage() {
        // Built before reparsing because it only reads the fill and stroke holders, which
        // loadSvgDocument does not reset.
        String svgMsStyle = this.buildMsStyleCss();
        ElementFinder doc = this.loadSvgDocument(this.svgImage.getSvgContent());
        SvgNode svg = doc.parent;
        // Every visible node's attributes are removed from its descendants when the values match,
        // so a shared value remains only on the highest visible node carrying it.
        this.visitVisibleNodes(svg, new ShapeVisitor() {
                                                         @Override
                                                         public String getDelegateId() {
                                                             return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.RemoveAllPropsFromChildren(Aspose.Svg.Model.SvgNode)";
                                                         }

                                                         @Override
                                                         public void apply(SvgNode elem) {
                                                             SvgMsStyleConverter.this.removePropsFromChildren(elem);
                                                         }
                                                     }

        );
        // Runs after the stripping pass, so the generated style node is never visited by it.
        this.insertStyleElement(doc, svgMsStyle);
        // When reached through convertImage this always holds, since convertImage returns early
        // when both holders are none.
        if (!(this.getStroke().isNone()) || !(this.getFill().isNone())) {
            this.visitVisibleNodes(svg, new ShapeVisitor() {
                                                             @Override
                                                             public String getDelegateId() {
                                                                 return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.ApplyNewMsStyle(Aspose.Svg.Model.SvgNode)";
                                                             }

                                                             @Override
                                                             public void apply(SvgNode elem) {
                                                                 SvgMsStyleConverter.this.applyNewMsStyle(elem);
                                                             }
                                                         }

            );
        }

        // The output is a new SvgImage built from the serialized document, keeping the source
        // image's resource resolver and base URI.
        return new SvgImage(SvgWriter.serialize(doc), this.svgImage.getExternalResourceResolver(), this.svgImage.getBaseUri());
    }

    /**
     * Emits at most one fill rule and one stroke rule, each only when the holder has color type 1
     * and a scheme color other than -1, e.g. ".MsftOfcThm_Accent1_lumMod_75_Fill {" followed by
     * the fill declaration.
     */
    private String buildMsStyleCss() {
        TextBuilder2 svgMsStyle = new TextBuilder2();
        if ((this.getFill().getColorType() == 1) && (this.getFill().getSchemeColor() != -1)) {
            svgMsStyle.append(StringHelper.concat(new String[]{".MsftOfcThm", "_", EnumFormatter.formatEnum(SchemeColor.class, this.getFill().getSchemeColor()), "_"}));
            if ((!SingleUtils.isNaN(this.getFill().getTint()))) {
                // The tint is scaled back to a whole percentage: 0.75 gives 75, and a NaN tint
                // omits the lumMod pair entirely.
                int lumMod = TypeHelper.toInt(MathHelper.round(this.getFill().getTint() * 100), 14);
                svgMsStyle.append(StringHelper.concat(new String[]{"lumMod", "_", Int32.toStringValue(lumMod), "_"}));
            }

            if (!SingleUtils.isNaN(this.getFill().getShade())) {
                int lumMod = TypeHelper.toInt(MathHelper.round(this.getFill().getShade() * 100), 14);
                svgMsStyle.append(StringHelper.concat(new String[]{"lumOff", "_", Int32.toStringValue(lumMod), "_"}));
            }

            // The selector ends with "Fill", matching the keys that collectMsStyles recognized.
            svgMsStyle.append(StringHelper.concat(new String[]{"Fill", " {\n fill:", this.getFill().getHexColor(), ";\n}\n"}));
        }

        if ((this.getStroke().getColorType() == 1) && (this.getStroke().getSchemeColor() != -1)) {
            svgMsStyle.append(StringHelper.concat(new String[]{".MsftOfcThm", "_", EnumFormatter.formatEnum(SchemeColor.class, this.getStroke().getSchemeColor()), "_"}));
            if ((!SingleUtils.isNaN(this.getStroke().getTint()))) {
                int lumMod = TypeHelper.toInt(MathHelper.round(this.getStroke().getTint() * 100), 14);
                svgMsStyle.append(StringHelper.concat(new String[]{"lumMod", "_", Int32.toStringValue(lumMod), "_"}));
            }

            if (!SingleUtils.isNaN(this.getStroke().getShade())) {
                int lumMod = TypeHelper.toInt(MathHelper.round(this.getStroke().getShade() * 100), 14);
                svgMsStyle.append(StringHelper.concat(new String[]{"lumOff", "_", Int32.toStringValue(lumMod), "_"}));
            }

            // The stroke rule mirrors the fill rule, using the stroke holder's values and a
            // "stroke" declaration.
            svgMsStyle.append(StringHelper.concat(new String[]{"Stroke", " {\n stroke:", this.getStroke().getHexColor(), ";\n}\n"}));
        }

        return svgMsStyle.toString();
    }

    /**
     * Removes the first child of the element returned by findElement that is a "style" tag without
     * attributes, then inserts the new style element at position 0.
     */
    private void insertStyleElement(ElementFinder doc, String css) {
        SvgStyle setting = doc.findElement();
        for (int i = 0; i < setting.getChildren().size(); i++) {
            SvgNode child = setting.getChildren().get_Item(i);
            if (("style".equals(child.tagName)) && (child.attributes.size() == 0)) {
                setting.getChildren().removeAt(i);
                break;
            }

        }

        // With empty CSS the old attribute-less style element is still removed, but no replacement
        // is added.
        if (!StringHelper.isNullOrEmpty(css)) {
            SvgNode style = new SvgNode("style", new AttributeMap(), doc.parent);
            style.addChild(new RawTextNode(css));
            setting.getChildren().insert(0, style);
        }

    }

    /**
     * Depth-first, pre-order walk over the children of e; e itself is never passed to visit.
     */
    private void visitVisibleNodes(SvgNode e, ShapeVisitor visit) {
        for (int i = 0; i < e.getChildren().size(); ++i) {
            SvgNode child = e.getChildren().get_Item(i);
            if (!SvgStyleHelper.isRenderable(child)) {
                continue;
            }

            String visibility = child.attributes.getValue("visibility");
            // A skipped child's whole subtree is skipped too, since the recursion below is never
            // reached for it.
            if (StringHelper.equalsIgnoreCase("hidden", visibility, (short) 3) || StringHelper.equalsIgnoreCase("collapse", visibility, (short) 3) || StringHelper.equalsIgnoreCase("none", child.attributes.getValue("display"), (short) 3)) {
                continue;
            }

            visit.apply(child);
            visitVisibleNodes(child, visit);
        }

    }

    /**
     * Writes the shared fill and stroke values onto a visible node, overwriting whatever that node
     * had.
     */
    private void applyNewMsStyle(SvgNode elem) {
        if (elem == null) {
            return;
        }

        // The root and any nested svg element are left without fill or stroke attributes.
        if ("svg".equals(elem.tagName)) {
            return;
        }

        if (!(this.getFill().isNone())) {
            elem.attributes.setValue("fill", this.getFill().getHexColor());
            // A NaN opacity means the nodes disagreed or lacked the attribute, so no opacity
            // attribute is written.
            if ((!SingleUtils.isNaN(this.getFill().getOpacity()))) {
                elem.attributes.setValue("fill-opacity", SingleUtils.formatWithProvider(this.getFill().getOpacity(), BindingContext.invariant()));
            }

        }

        if (!(this.getStroke().isNone())) {
            elem.attributes.setValue("stroke", this.getStroke().getHexColor());
            if (!SingleUtils.isNaN(this.getStroke().getOpacity())) {
                elem.attributes.setValue("stroke-opacity", SingleUtils.formatWithProvider(this.getStroke().getOpacity(), BindingContext.invariant()));
            }

            // The stroke width is written only when every scanned shape agreed on it.
            if (!DoubleUtils.isNaN(this.getStroke().getScale())) {
                elem.attributes.setValue("stroke-width", DoubleUtils.toStringWithProvider(this.getStroke().getScale(), BindingContext.invariant()));
            }

            // Modes -1 (mixed) and 0 (nothing recorded) write no dash array, and any existing
            // linecap is kept.
            if ((this.getStroke().getMode() != -1) && (this.getStroke().getMode() != 0)) {
                // Cleared first so that modes other than 1 and 2 end up with no linecap attribute.
                elem.attributes.removeKey("stroke-linecap");
                elem.attributes.setValue("stroke-dasharray", PresetPathData.formatSegments(this.getStroke().getMode(), this.getStroke().getScale()));
                if (this.getStroke().getMode() == 1) {
                    elem.attributes.setValue("stroke-linecap", "round");
                }

                if (this.getStroke().getMode() == 2) {
                    elem.attributes.setValue("stroke-linecap", "square");
                }

            }

        }

    }

    /**
     * Resets the four collections, parses the text, then fills msStyles, styleOverrides,
     * childStyles and themeColors from the new tree. Callers read those fields afterwards.
     */
    private ElementFinder loadSvgDocument(String svg) {
        this.msStyles = new CssStyleMap();
        this.styleOverrides = new NodeIndex();
        this.childStyles = new Dictionary<String, IGenericDictionary<String, String>>();
        this.themeColors = new TransformHolder();
        ElementFinder doc = SvgParser.parseSvg(svg);
        SvgNode svg1 = doc.parent;
        SvgStyleHelper.collectStyleText(svg1, this.msStyles, false);
        SvgStyleHelper.collectReferencedStyles(svg1, this.styleOverrides, this.svgImage.getResources());
        SvgStyleHelper.applyInheritedAttributes(svg1, false, this.childStyles);
        SvgStyleHelper.writeStyleSheets(svg1, this.svgImage.getResources(), this.themeColors);
        return doc;
    }

    /**
     * Prepares and runs the per-node scan whose results applyNewMsStyle and buildMsStyleCss later
     * use.
     */
    private void resetAndCheckNodes(SvgNode svg) {
        this.mergeStyleOverrides(svg);
        // This double equals the lowest float, so the float cast in updateStrokeAndFill produces
        // exactly the unset marker that mergeStrokeValue tests for.
        this.getStroke().setScale(-3.4028234663852886E+38);
        this.getFill().setOpacity(-3.4028235E+38f);
        this.getStroke().setOpacity(-3.4028235E+38f);
        // Both holders start as type 1 here, so any -1 afterwards comes from conflicting colors
        // found by the scan.
        this.getFill().setColorType((byte) 1);
        this.getStroke().setColorType((byte) 1);
        // Mode 0 means no dash pattern has been recorded yet.
        this.getStroke().setMode((byte) 0);
        this.visitVisibleNodes(svg, new ShapeVisitor() {
                                                        @Override
                                                        public String getDelegateId() {
                                                            return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.CheckNode(Aspose.Svg.Model.SvgNode)";
                                                        }

                                                        @Override
                                                        public void apply(SvgNode elem) {
                                                            SvgMsStyleConverter.this.checkNode(elem);
                                                        }
                                                    }
        );
    }

    /**
     * For each override node whose key also has inherited CSS in childStyles, copies those
     * properties onto the node and then removes the matching ones from its descendants.
     */
    private void mergeStyleOverrides(SvgNode svg) {
        Iterator iterator = this.styleOverrides.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, SvgNode> item = (KeyValuePair<String, SvgNode>) iterator.next();
                if (this.childStyles.containsKey(item.getKey())) {
                    IGenericDictionary<String, String> childCss = this.childStyles.get_Item(item.getKey());
                    Iterator cssIterator = childCss.iterator();
                    try {
                        while (cssIterator.hasNext()) {
                            KeyValuePair<String, String> css = (KeyValuePair<String, String>) cssIterator.next();
                            // Existing keys are overwritten with setValue, and new keys are added
                            // with putValue.
                            if (item.getValue().attributes.hasKey(css.getKey())) {
                                item.getValue().attributes.setValue(css.getKey(), css.getValue());
                                continue;
                            }

                            item.getValue().attributes.putValue(css.getKey(), css.getValue());
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(cssIterator, IDisposable.class)) {
                            ((IDisposable) cssIterator).dispose();
                        }
                    }

                    // Uses the copied CSS map, not the node's full attribute map, so only the
                    // merged properties are stripped below.
                    this.removeMatchingProps(item.getValue(), childCss);
                }

            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Runs once after all overrides are merged.
        this.removeUnusedUseNodes(svg);
    }

    /**
     * Deletes every non-renderable "use" element at any depth; other non-renderable elements stay
     * and are still searched.
     */
    private void removeUnusedUseNodes(SvgNode svg) {
        for (int i = 0; i < svg.getChildren().size(); ++i) {
            SvgNode child = svg.getChildren().get_Item(i);
            if (!SvgStyleHelper.isRenderable(child)) {
                if ("use".equals(child.tagName)) {
                    // The index is decremented after removal so the next sibling, which shifted
                    // into slot i, is not skipped.
                    svg.getChildren().removeAt(i--);
                }

            }

            this.removeUnusedUseNodes(child);
        }

    }

    /**
     * Filters the scan to the supported shape tags; null nodes are ignored.
     */
    private void checkNode(SvgNode child) {
        if (child == null) {
            return;
        }

        switch (SvgMsStyleConverter.supportedElements.indexOf(child.tagName)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                this.updateStrokeAndFill(child);
                break;
        }
    }

    /**
     * Folds one shape's attributes into the shared accumulators. Each value either stays equal
     * across all shapes or collapses to a marker.
     */
    private void updateStrokeAndFill(SvgNode svgNode) {
        AttributeMap attr = svgNode.attributes;
        if (!DoubleUtils.isNaN(this.getStroke().getScale())) {
            this.getStroke().setScale((double) this.mergeStrokeValue((float) this.getStroke().getScale(), attr.getValue("stroke-width")));
        }

        // Once an accumulator is NaN it is never merged again, so a single disagreement is final.
        if (!SingleUtils.isNaN(this.getStroke().getOpacity())) {
            this.getStroke().setOpacity(this.mergeStrokeValue(this.getStroke().getOpacity(), attr.getValue("stroke-opacity")));
        }

        if (!SingleUtils.isNaN(this.getFill().getOpacity())) {
            this.getFill().setOpacity(this.mergeStrokeValue(this.getFill().getOpacity(), attr.getValue("fill-opacity")));
        }

        // Explicit colors are compared only when the holder has no scheme color (-1) and has not
        // been marked mixed.
        if ((!(this.getFill().isNone())) && (this.getFill().getColorType() == 1) && (this.getFill().getSchemeColor() == -1)) {
            Nullable<Color> childColor = this.parseColor(attr.getValue("fill")).copy();
            // An empty holder color takes the first parsed node color.
            if ((Color.isSameColor(this.getFill().getColor(), Color.Empty)) && (Nullable.areNotEqual(childColor, null))) {
                Nullable<Color> color = childColor.copy();
                if ((!color.hasValue())) {
                    color = new Nullable<Color>(Color.Empty.getColor());
                }

                this.getFill().setColor(color.getValue().getColor());
            } else if (Nullable.areNotEqual(new Nullable<Color>(this.getFill().getColor().getColor()), childColor)) {
                this.getFill().setColor(Color.Empty.getColor());
                this.getFill().setColorType((byte) -1);
            }

        }

        if ((!(this.getStroke().isNone())) && (this.getStroke().getColorType() == 1) && (this.getStroke().getSchemeColor() == -1)) {
            Nullable<Color> childColor = this.parseColor(attr.getValue("stroke")).copy();
            if ((Color.isSameColor(this.getStroke().getColor(), Color.Empty)) && (Nullable.areNotEqual(childColor, null))) {
                Nullable<Color> color = childColor.copy();
                if ((!color.hasValue())) {
                    color = new Nullable<Color>(Color.Empty.getColor());
                }

                this.getStroke().setColor(color.getValue().getColor());
            } else if (Nullable.areNotEqual(new Nullable<Color>(this.getStroke().getColor().getColor()), childColor)) {
                this.getStroke().setColor(Color.Empty.getColor());
                this.getStroke().setColorType((byte) -1);
            }

        }

        // A node without a dash array yields -1. The first such node moves mode 0 to -1, and any
        // later differing mode also ends at -1.
        if (this.getStroke().getMode() != -1) {
            byte strokeMode = this.computeDashType(svgNode);
            if (this.getStroke().getMode() == 0) {
                this.getStroke().setMode(strokeMode);
            } else if (this.getStroke().getMode() != strokeMode) {
                this.getStroke().setMode((byte) -1);
            }

        }

    }

    /**
     * Drops the first character and parses the rest as an integer RGB value with full alpha; empty
     * input or a failed parse returns a Nullable without a value.
     */
    private Nullable<Color> parseColor(String value) {
        if (!StringHelper.isNullOrEmpty(value)) {
            int rgb = 0;
            int[] out;
            boolean readRgb = Int32.tryParse(StringHelper.substringFrom(value, 1), 0x203, BindingContext.invariant(), out = new int[]{(int) rgb});
            rgb = out[0];
            if (readRgb) {
                return new Nullable<Color>(Color.withAlpha(255, Color.fromRgb(rgb).getColor()).getColor());
            }

        }

        return new Nullable<Color>();
    }

    // The lowest float value marks an unset accumulator; differing values collapse to NaN.
    private float mergeStrokeValue(float acc, String value) {
        float val = this.parseFloatValue(value);
        if (acc == -3.4028235E+38f) {
            return val;
        } else if (acc != val) {
            return Float.NaN;
        }

        return acc;
    }

    /**
     * Replaces commas with dots before the invariant parse, so "1,5" reads as 1.5; empty or
     * unparsable text gives NaN.
     */
    private float parseFloatValue(String value) {
        float ret = Float.NaN;
        if (!StringHelper.isNullOrEmpty(value)) {
            float[] out1 = {0.0F};
            boolean parseOk = SingleUtils.tryParseAt(StringHelper.replaceChar(value, ',', '.'), 32, BindingContext.invariant(), out1);
            float out = out1[0];
            if (parseOk) {
                ret = out;
            }

        }

        return ret;
    }

    /**
     * Maps a node's dash array to a preset id by measuring each dash in multiples of the shared
     * stroke width.
     */
    private byte computeDashType(SvgNode svgNode) {
        AttributeMap attr = svgNode.attributes;
        byte currentType = -1;
        String dashArrayAttr = attr.getValue("stroke-dasharray");
        attr.getValue("stroke-linecap");
        if (!StringHelper.isNullOrEmpty(dashArrayAttr)) {
            String[] segments = StringHelper.split(dashArrayAttr, new char[]{' ', ','}, (short) 1);
            int[] segmentsInt = new int[segments.length];
            for (int i = 0; i < segments.length; i++) {
                float[] out1 = {0.0F};
                SingleUtils.tryParseAt(segments[i], 32, BindingContext.invariant(), out1);
                // Each length is divided by the stroke scale and rounded, so "6 2" with scale 2
                // gives {3, 1}.
                segmentsInt[i] = TypeHelper.toInt(MathHelper.round(out1[0] / (float) this.getStroke().getScale()), 14);
            }

            // The normalized lengths are looked up with PresetPathData.findPresetId; without a
            // dash array the method returns -1.
            currentType = PresetPathData.findPresetId(segmentsInt);
        }

        return currentType;
    }

}
