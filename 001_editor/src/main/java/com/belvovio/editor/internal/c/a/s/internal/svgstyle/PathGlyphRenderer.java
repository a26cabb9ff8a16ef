/*
 * Draws each character of an SVG text run as a standalone path element built from its glyph
 * outline, rather than as text. measureGlyph hands the outline, position, angle and font size to
 * emitPath. emitPath builds the path's d and transform attributes, copies over the text node's
 * other attributes, and passes the element to the shared SvgRenderer with the paragraph given at
 * construction. The return value is only the character's advance from the inherited metrics.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgstyle;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.css.font.LayoutBox;
import com.belvovio.editor.internal.css.font.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.glyphs.GlyphOutline;
import com.belvovio.editor.internal.c.a.s.internal.shapes4.DirectoryResource;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.svgdom.AttributeMap;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PathGlyphRenderer extends LayoutBox {
    private final SvgRenderer renderer;
    private final LengthConverter lengthConverter;
    private TextLayout2 textLayout;
    private FontStyle2 fontStyle;
    private final ParagraphElement2 paragraph;

    public PathGlyphRenderer(ParagraphElement2 paragraph, SvgRenderer renderer, LengthConverter lengthConverter, TextLayout2 layout, FontStyle2 style) {
        super(layout, style);
        this.textLayout = null;
        this.fontStyle = null;
        this.paragraph = paragraph;
        this.renderer = renderer;
        this.lengthConverter = lengthConverter;
    }

    @Override
    public float measureGlyph(SvgNode node, char ch, float x, float y, float angle, SizeF2 size) {
        emitPath(node, this.getGlyph(ch), x, y, angle, this.getFontSize(), this.paragraph, size.getSize());
        return this.measureChar(ch);
    }

    private void emitPath(SvgNode node, GlyphOutline glyph, float x, float y, float angle, float fontSize, ParagraphElement2 paragraph, SizeF2 size) {
        // Position and font size are multiplied by the same inverse DPI factor, so translate and
        // scale share one unit. With a factor s, x = 40 and fontSize = 16 give translate(40s,…)
        // and scale(16s,-16s).
        float scale = LengthConverter.getInverseDpiScale();
        float translateX = x * scale;
        float translateY = y * scale;
        float scaledSize = fontSize * scale;
        Dictionary dictionary = new Dictionary<>();
        dictionary.addItem("d", glyph.getPathData());
        String str = StringHelper.EMPTY;
        // The node's own transform comes first in the list, so under SVG's right-to-left
        // application it acts last, on the already placed glyph.
        if (node.attributes.hasKey("transform")) {
            str = StringHelper.concat(str, node.attributes.getValue("transform"));
        }
        str = StringHelper.concat(str, StringHelper.concat(new String[]{" translate(", HexParser.formatNumber(Float.valueOf(translateX), BindingContext.invariant()), ",", HexParser.formatNumber(Float.valueOf(translateY), BindingContext.invariant()), ")"}));
        // Only the presence of a rotate attribute is checked; the angle comes from the argument.
        // Placed after translate, it turns the glyph about its own origin.
        if (node.attributes.hasKey("rotate")) {
            str = StringHelper.concat(str, StringHelper.concat(new String[]{" rotate(", SvgNumber.format(angle), ")"}));
        }
        // The {0} placeholder is used twice, so a scaled size of 12 yields scale(12,-12), which
        // flips the outline vertically.
        str = StringHelper.concat(str, StringHelper.format(" scale({0},-{0})", new Object[]{HexParser.formatNumber(Float.valueOf(scaledSize), BindingContext.invariant())}));
        // The orientation is read from the parent node and appended last, so it acts on the
        // outline before the y-flip. That flip reverses the rotation's sense, which the negation
        // offsets.
        if (node.parent.attributes.hasKey("glyph-orientation-horizontal")) {
            float orientation = this.lengthConverter.parseLength(node.parent.attributes.getValue("glyph-orientation-horizontal"), StringHelper.EMPTY, node);
            str = StringHelper.concat(str, StringHelper.concat(new String[]{" rotate(", SingleUtils.toInvariantString(orientation * -1.0F), ")"}));
        }
        dictionary.addItem("transform", str);
        // Copy the node's remaining attributes onto the path, skipping rotate.
        Iterator it = node.attributes.iterator();
        try {
            while (it.hasNext()) {
                KeyValuePair localKeyValuePair = (KeyValuePair) it.next();
                // containsKey keeps the d and transform built above from being overwritten; the
                // node's transform is not lost because it is already folded into the transform
                // string.
                if ((!dictionary.containsKey(localKeyValuePair.getKey())) && (!"rotate".equals(localKeyValuePair.getKey()))) {
                    dictionary.addItem(StringHelper.escape((String) localKeyValuePair.getKey()), StringHelper.escape((String) localKeyValuePair.getValue()));
                }
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if copying an attribute
            // throws.
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        renderer.render(new DirectoryResource("path", new AttributeMap(dictionary), null), paragraph, size.getSize());
    }
}
