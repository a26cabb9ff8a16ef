/*
 * Lays out SVG text using a pen position shared across calls. layoutNode resets the pen on each
 * text root, applies the node's first position and rotation values, and gathers the text into
 * chunks stored on the nodes through setLanguage. render takes one raw text run at a time: it
 * cascades CSS from the run's ancestors, picks a measurer, places the glyphs one after another and
 * may draw a decoration rectangle. Because currentX, currentY and rotation persist between calls,
 * each run starts where the previous one ended. Text anchoring depends on the chunk text that
 * layoutNode stored. Subclasses build the measurers and draw rectangles.
 */
package com.belvovio.editor.internal.css.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.FloatList;
import com.belvovio.editor.internal.svg.attributes2.SvgLengthList;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.svgdom.AttributeMap;
import com.belvovio.editor.internal.svgdom.NodeFactory;
import com.belvovio.editor.internal.svgdom.NodeList2;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.s.internal.elements.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgRoot;
import com.belvovio.editor.internal.c.a.s.internal.font.ByteArrayFontSource;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontLoader;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.RectShape;
import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.TransformHolder;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.StyledTextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.TspanNode;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
*  Base class for text elements.
 
*/
public abstract class TextRendererBase {
    protected final NodeIndex nodeIndex;
    /**
     * Pen state shared by every run of a text root; only layoutNode resets it, when a TextNode
     * begins.
     */
    protected float currentX = 0f;
    protected float currentY = 0f;
    protected float rotation = 0f;
    protected final LengthConverter lengthConverter;
    protected final TransformHolder transformHolder;
    protected final CssValueSource cssValueSource;
    /**
     * Text chunks of the current text root; cleared each time layoutNode meets a TextNode.
     */
    protected List<String> textParts = new List<String>();

    /**
     * Initializes a new instance of the {@link TextRendererBase} class.
    
     * @param nodeIndex Indexed nodes of current scene.
     * @param lengthConverter Length unit converter.
     * @param transformHolder Transformation stack.
     * @param cssValueSource Css value source.
     */
    protected TextRendererBase(
            NodeIndex nodeIndex,
            LengthConverter lengthConverter,
            TransformHolder transformHolder,
            CssValueSource cssValueSource) {
        this.lengthConverter = lengthConverter;
        this.nodeIndex = nodeIndex;
        this.cssValueSource = cssValueSource;
        this.transformHolder = transformHolder;
    }

    /**
     * Its index order (0 serif, 1 sans-serif, 2 monospace) is what the switch in resolveFont maps
     * to platform families.
     */
    private final static NameIndex genericFamilies = new NameIndex("serif", "sans-serif", "monospace");

    protected abstract LayoutBox createLayoutBox(FontStyle2 style, TextLayout2 textLayout);

    protected abstract FontTextMeasurer createTextMeasurer(FontStyle2 style, FontMetrics2 metrics);

    protected abstract void renderRect(RectShape rect, SizeF svgSize);

    /**
     * Runs that are empty after whitespace normalization produce no output and leave the pen
     * unmoved.
     */
    public void render(RawTextNode textNode, SizeF svgSize) {
        try {
            String text = normalizeText(textNode);
            if (StringHelper.isNullOrEmpty(text)) {
                return;
            }
            // The list is built root first by inserting at index 0. The direct parent is always
            // included; higher ancestors are included only if they are groups, text elements or
            // the SVG root. Styles are therefore applied from the root down, and the parent's
            // style comes last.
            List<SvgNode> ancestors = new List<SvgNode>();
            SvgNode parent = textNode.getParent();
            ancestors.insertItem(0, parent);
            while (parent.getParent() != null) {
                parent = parent.getParent();
                if (TypeHelper.isInstance2(parent, GroupElement.class) || TypeHelper.isInstance2(parent, TextNode.class)
                        || TypeHelper.isInstance2(parent, SvgRoot.class))
                    ancestors.insertItem(0, parent);
            }

            final FontStyle2 style = new FontStyle2(lengthConverter, transformHolder, cssValueSource,
                    nodeIndex);
            Iterator<SvgNode> iterator = ancestors.iterator();
            try {
                while (iterator.hasNext()) {
                    SvgNode item = iterator.next();
                    try {
                        style.applyCssStyle(item);
                    } catch (RuntimeException ex) {
                        // A failure on one ancestor's style is skipped when errors are swallowed,
                        // so the remaining ancestors still apply.
                        if (!SvgSettings.swallowErrors) {
                            throw ex;
                        }
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The normalized run text is stored on the style and read back from there as the text
            // passed to layoutGlyphs.
            style.fallbackFamily = text;

            // Start of the run, kept so that the decoration width can be taken as the pen's
            // advance after layout.
            float x1 = this.currentX;
            final TextMeasurer3 textMeasurer = resolveFont((StyledTextNode) textNode.parent, style);

            layoutGlyphs(textNode, style.fallbackFamily, svgSize.getSize(), style, textMeasurer);

            // Only one rectangle is produced: when several decorations are set, the first one in
            // the order underline, overline, line-through decides its position.
            if (style.underline || style.overline || style.lineThrough) {
                float dpiScale = LengthConverter.getInverseDpiScale();

                final RectShape dummy = (RectShape) NodeFactory.create("rect");
                // Thickness scales with font size; a 14-unit font gives a thickness of 1.
                final float strokeWidth = style.fontSize / 14f;

                // keep attributes
                if (style.sourceNode.attributes.hasKey("stroke")) {
                    dummy.attributes.putValue("stroke", style.sourceNode.attributes.getValue("stroke"));
                }

                if (style.sourceNode.attributes.hasKey("stroke-width")) {
                    dummy.attributes.putValue("stroke-width",
                            style.sourceNode.attributes.getValue("stroke-width"));
                }

                if (style.sourceNode.attributes.hasKey("fill")) {
                    dummy.attributes.putValue("fill", style.sourceNode.attributes.getValue("fill"));
                }

                dummy.attributes.putValue("", SvgNumber.format(x1 * dpiScale));
                // Width is the distance the pen moved over this run; every coordinate is
                // multiplied by the inverse DPI scale.
                dummy.attributes.putValue("width", SvgNumber.format((this.currentX - x1) * dpiScale));
                dummy.attributes.putValue("height", SvgNumber.format(strokeWidth * dpiScale));

                // Offsets are taken from the baseline in currentY. Underline sits 1.2 thickness
                // below and is 1.2 times as thick. Overline sits 0.8 font size above. Line-through
                // sits one third of a font size above, lowered by one thickness.
                if (style.underline) {
                    dummy.attributes.putValue("",
                            SvgNumber.format((currentY + strokeWidth * 1.2f) * dpiScale));
                    dummy.attributes.setValue("height", SvgNumber.format(strokeWidth * 1.2f * dpiScale));
                } else if (style.overline) {
                    dummy.attributes.putValue("",
                            SvgNumber.format((currentY - style.fontSize * 0.8f) * dpiScale));
                } else if (style.lineThrough) {
                    dummy.attributes.putValue("", SvgNumber
                            .format((currentY - style.fontSize / 3f + strokeWidth) * dpiScale));
                }

                // The run's transform is copied so that the rectangle moves with the text.
                if (textNode.attributes.hasKey("transform")) {
                    dummy.attributes.putValue("transform", textNode.attributes.getValue("transform").toString());
                }

                renderRect(dummy, svgSize.getSize());
            }
        } catch (RuntimeException ex) {
            if (!SvgSettings.swallowErrors) {
                throw ex;
            }
        }
    }

    /**
     * Tries each font-family entry in order and returns at the first one that resolves. Embedded
     * font data is checked first, then an installed or platform font, then in-SVG font layouts.
     * Only the platform path writes the resolved name back into style.fontFamily. If no entry
     * resolves, a scaled Times-Roman font is used; this fallback also applies to an empty or null
     * family list.
     */
    private TextMeasurer3 resolveFont(StyledTextNode styledTextNode, FontStyle2 style) {
        // Entries are split on commas as well as on CR, LF and tab.
        final String[] separators = {",", "\r", "\n", "\t"};
        String value = style.fontFamily;
        if (value == null) {
            value = "";
        }
        final List families = new List(
                ArrayHelper2.toList(StringHelper.split(value, separators, 1)));

        int styleFlags = style.styleFlags();
        float fontSize = style.fontSize;

        Iterator iterator = families.iterator();
        try {
            while (iterator.hasNext()) {
                String family = StringHelper.trim(StringHelper.trimWhitespace((String) iterator.next()),
                        new char[] {});

                // fonts embedded in the document
                if (style.getFontData().containsKey(family)) {
                    final ByteArrayFontSource source = new ByteArrayFontSource(
                            (byte[]) style.getFontData().get_Item(family));
                    return createTextMeasurer(style,
                            new FontMetrics2(fontSize, styleFlags, new FontLoader().load(source, family)));
                }

                // Generic names are replaced by platform family names before the font manager
                // lookup; any other name passes through unchanged.
                switch (genericFamilies.indexOf(family)) {
                    case 0:
                        family = PlatformFontFamily.getDefaultFamilyStatic().getFamilyName();
                        break;
                    case 1:
                        family = PlatformFontFamily.getFallbackFamily().getFamilyName();
                        break;
                    case 2:
                        family = PlatformFontFamily.getAltFamily().getFamilyName();
                        break;
                    default:
                        break;
                }

                final FontFace font = FontManager.getInstance().createFont(family, styleFlags);
                if (font != null) {
                    style.fontFamily = family;
                    return createTextMeasurer(style, new FontMetrics2(fontSize, styleFlags, font));
                }

                // in-svg font layouts
                if (nodeIndex.getGroups().containsKey(family)) {
                    // Layouts registered under the family name are narrowed by italic, then small
                    // caps, then weight; the first one left is used.
                    List layouts = TextLayout2.filterByFlag(
                            TextLayout2.filterByVariant(
                                    TextLayout2.filterByFlag((List) nodeIndex.getGroups().get_Item(family),
                                            style.italic),
                                    style.smallCaps),
                            style.fontWeight);
                    if (layouts.size() > 0) {
                        return createLayoutBox(style, (TextLayout2) layouts.get_Item(0));
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return createTextMeasurer(style, FontManager.getInstance().createScaledFont("Times-Roman", fontSize, styleFlags));
    }

    /**
     * Places the characters of one run with the pen. Absolute x and y lists override positions
     * from index 1 on; index 0 comes from layoutNode. Relative dx and dy are added at every index.
     */
    protected void layoutGlyphs(SvgNode textNode, String text, SizeF size, FontStyle2 style,
            TextMeasurer3 textMeasurer) {
        StyledTextNode parent0 = (StyledTextNode) textNode.getParent();

        SvgLengthList x = parent0.getX();
        if (x == null)
            x = new SvgLengthList();

        SvgLengthList dx = parent0.getDx();
        if (dx == null)
            dx = new SvgLengthList();

        SvgLengthList y = parent0.getY();
        if (y == null)
            y = new SvgLengthList();

        SvgLengthList dy = parent0.getDy();
        if (dy == null)
            dy = new SvgLengthList();

        FloatList rotate = parent0.getRotate();
        if (rotate == null)
            rotate = new FloatList();

        // textLength spreads the difference evenly: a measured width of 110 against a textLength
        // of 100 over 5 characters gives dw = 10 / 4 = 2.5, which is taken off each advance.
        // Single characters are never adjusted.
        float dw = 0f;
        if (!SingleUtils.isEqual(style.textLength, 0f) && (text.length() > 1)) {
            dw = (textMeasurer.measureText(text) - style.textLength) / (text.length() - 1);
        }

        float ls = 0f;
        // Letter spacing is added only when the run has more than one character.
        if (!SingleUtils.isEqual(style.letterSpacing, 0f) && (text.length() > 1)) {
            ls = style.letterSpacing;
        }
        // Anchoring moves the start before the first dx and dy are applied.
        applyTextAnchor(textNode, textMeasurer);
        applyOffset(0, textNode, dx, dy, size.getSize());

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            if (i > 0) {

                // An absolute x replaces the pen position, and kerning is skipped for that pair;
                // otherwise the kerning for the pair is subtracted.
                if (i < x.size()) {
                    currentX = lengthConverter.parseLength(x.get_Item(i).toString(), "", textNode, size.getSize());
                } else {
                    currentX -= textMeasurer.measureKerning(text.charAt(i - 1), ch);
                }

                if (i < y.size()) {
                    currentY = lengthConverter.parseLength(y.get_Item(i).toString(), "", textNode, size.getSize());
                }

                // dx and dy for this index add to whatever position was just set.
                applyOffset(i, textNode, dx, dy, size.getSize());
            }

            float charWidth = textMeasurer.measureGlyph(textNode, ch, currentX, currentY, rotation,
                    size.getSize());

            // Rotation for the next glyph is read one index ahead; once the list runs out, the
            // last value carries on to later glyphs and runs.
            if (i + 1 < rotate.size()) {
                rotation = rotate.get_Item(i + 1).floatValue();
            }

            // The pen moves by the glyph width, minus the textLength adjustment, plus letter
            // spacing.
            currentX += charWidth - dw + ls;
        }
    }

    /**
     * Aggregate fragment
     * 
     * @param currentNode Current node contains text.
     * @param svgSize Size of the SVG.
     */
    public final void layoutNode(StyledTextNode currentNode, SizeF svgSize) {
        // Sets the starting pen for a text or tspan node, using the first entry of its position
        // and rotate lists. For a root text node it also gathers the node's chunk text.
        AttributeMap attributes = currentNode.attributes;

        if (TypeHelper.isInstance2(currentNode, TextNode.class)) {
            // on each new root text reset its position
            rotation = 0f;
            currentY = currentX = 0f;
        }
        if (attributes.hasKey("")) {
            currentX = lengthConverter.parseLength(currentNode.getX().get_Item(0).toString(),
                    "", currentNode, svgSize.getSize());
        }

        if (attributes.hasKey("")) {
            currentY = lengthConverter.parseLength(currentNode.getY().get_Item(0).toString(),
                    "", currentNode, svgSize.getSize());
        }

        if (attributes.hasKey("rotate")) {
            rotation = currentNode.getRotate().get_Item(0).floatValue();
        }
        if (TypeHelper.isInstance2(currentNode, TextNode.class)) {
            if (attributes.hasKey("text-anchor")) {
                currentNode.setMode(AlignmentParser.parse(attributes.getValue("text-anchor")));
            }

            // One-element arrays act as out parameters, so collectText can return both the growing
            // text and the node that owns the current chunk.
            String text = "";
            textParts.clear();
            String[] tempVar = new String[] { text };
            StyledTextNode[] tempVar2 = new StyledTextNode[] { currentNode };
            collectText(currentNode, tempVar, tempVar2);
            text = tempVar[0];
            currentNode = tempVar2[0];
            // The final chunk is added to textParts and stored on the node that was last selected,
            // which may be a tspan.
            textParts.addItem(text);
            currentNode.setLanguage(text);
        }
    }

    /**
     * Walks the children depth first, appending normalized raw text. A tspan with the attribute
     * checked below closes the current chunk, saves it on its owner node and becomes the owner of
     * a new, empty chunk.
     */
    protected final void collectText(StyledTextNode node, String[] text, StyledTextNode[] currentNode) {
        for (int i = 0; i < node.getChildren().getCount(); i++) {
            SvgNode child = node.getChildren().getChild(i);
            if (TypeHelper.isInstance2(child, RawTextNode.class)) {
                text[0] = StringHelper.concat(text[0], normalizeText((RawTextNode) child));
            } else if (TypeHelper.isInstance2(child, TspanNode.class)) {
                TspanNode tspan = TypeHelper.as(child, TspanNode.class);
                if (child.attributes.hasKey("")) {
                    textParts.addItem(text[0]);
                    currentNode[0].setLanguage(text[0]);
                    text[0] = "";
                    currentNode[0] = TypeHelper.as(child, StyledTextNode.class);
                }

                // A tspan's anchor mode comes from its own text-anchor or else from the nearest
                // ancestor that has one.
                if (child.attributes.hasKey("text-anchor")) {
                    tspan.setMode(AlignmentParser.parse(child.attributes.getValue("text-anchor")));

                } else {
                    SvgNode parent = child.getParent();
                    while (parent != null) {
                        if (parent.attributes.hasKey("text-anchor")) {
                            tspan.setMode(AlignmentParser.parse(parent.attributes.getValue("text-anchor")));
                            break;
                        }
                        parent = parent.getParent();
                    }
                }
                collectText((StyledTextNode) node.getChildren().getChild(i), text, currentNode);
            }
        }
    }

    /**
     * With xml:space="preserve", each tab, CR, LF and CRLF becomes a single space and nothing is
     * trimmed or collapsed.
     */
    protected final String normalizeText(RawTextNode rtn) {
        String text = rtn.text;

        if ("preserve".equals(rtn.getParent().attributes.getValue("xml:space"))) {
            return StringHelper.replace(
                    StringHelper.replace(StringHelper.replace(StringHelper.replace(text, '\t', ' '), "\r\n", " "), '\r',
                            ' '),
                    '\n', ' ');
        }

        NodeList2 siblings = rtn.parent.getChildren();
        boolean begin = (siblings.getChild(0) == rtn);
        boolean end = (siblings.getChild(siblings.getCount() - 1) == rtn);
        TextBuilder2 builder = new TextBuilder2();
        // CR is turned into LF before LF becomes a space, so a CRLF yields two spaces, which the
        // collapse loop then merges.
        text = StringHelper.replace(
                StringHelper.replace(StringHelper.replace(StringHelper.replaceChars(text, '\r', '\n'),
                        '\t', ' '), "\r", " "),
                "\n", " ");
        char prevCh = '\0';

        // Only the first child is trimmed at the start and only the last child at the end, so
        // spaces between sibling runs survive.
        if (begin) {
            text = StringHelper.trimStart(text, new char[] {});
        }

        if (end) {
            text = StringHelper.trimEnd(text, new char[] {});
        }

        // collapse runs of spaces
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!((prevCh == ' ') && (ch == ' '))) {
                builder.append(ch);
            }
            prevCh = ch;
        }

        return builder.toString();
    }

    /**
     * Applies the i-th dx and dy as relative shifts; an index beyond a list's length leaves that
     * axis unchanged.
     */
    protected final void applyOffset(int i, SvgNode element, SvgLengthList dx, SvgLengthList dy,
            SizeF svgSize) {
        if (i < dx.size()) {
            currentX += lengthConverter.parseLength(dx.get_Item(i).toString(),
                    "", element, svgSize.getSize());
        }

        if (i < dy.size()) {
            currentY += lengthConverter.parseLength(dy.get_Item(i).toString(),
                    "", element, svgSize.getSize());
        }
    }

    /**
     * Finds the nearest ancestor that still holds chunk text and moves the start left by half of
     * that text's width (mode 1) or by all of it (mode 2). For example, a width of 40 in mode 1
     * subtracts 20.
     */
    protected final void applyTextAnchor(SvgNode element, TextMeasurer3 textMeasurer) {
        SvgNode parent = element.getParent();
        while (parent != null) {
            StyledTextNode parentNode = TypeHelper.as(parent, StyledTextNode.class);
            if (parentNode != null && parentNode.getLanguage() != null) {
                float tl = textMeasurer.measureText(parentNode.getLanguage());
                // shift the start position by half or by the whole text width
                switch (parentNode.getMode()) {
                    case 1:
                        currentX -= tl / 2f;
                        break;
                    case 2:
                        currentX -= tl;
                        break;
                    default:
                        break;
                }

                // Clearing the stored text means that only the first run of a chunk shifts the
                // pen; later runs continue from where it is.
                parentNode.setLanguage(null);
                break;
            }
            parent = parent.getParent();
        }
    }
}
