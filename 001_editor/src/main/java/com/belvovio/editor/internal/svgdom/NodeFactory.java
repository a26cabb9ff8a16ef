/*
 * Turns an element tag name into a new SvgNode of the matching subclass, or a GenericElement for
 * names outside its table. The tag's position in tagNames picks the switch case. The node's
 * tagName is then set to the exact string passed in, which lets SvgNode.deepClone rebuild a node
 * of the same class from its tag alone.
 */
package com.belvovio.editor.internal.svgdom;

import com.belvovio.editor.internal.shaded.core.svg.internal.clipping.ClipPathElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.ElementNode;
import com.belvovio.editor.internal.shaded.core.svg.internal.fonts.HorizontalKerning;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.LineInfo;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.NodeKindOne;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.NodeKindThree;
import com.belvovio.editor.internal.shaded.core.svg.internal.fonts.VerticalKerning;
import com.belvovio.editor.internal.c.a.s.internal.svg2.GradientElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.LinearGradientElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.MarkerElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.StopElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.SvgPattern;
import com.belvovio.editor.internal.c.a.s.internal.shapes4.DirectoryResource;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.CircleShape;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.EllipseShape2;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.LineShape;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.PolygonShape2;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.PolylineShape;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.RectShape;
import com.belvovio.editor.internal.c.a.s.internal.elements.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgDefs;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgImage2;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgRoot;
import com.belvovio.editor.internal.c.a.s.internal.elements.SymbolElement;
import com.belvovio.editor.internal.c.a.s.internal.elements.UseElement;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.TspanNode;

public class NodeFactory {
    /**
     * Order matters here: each name's position is its case number in create, so inserting or
     * reordering an entry shifts every later mapping and the switch must be changed to match. For
     * example "path" sits at position 15 and so yields a DirectoryResource, and "radialGradient"
     * at 18 yields a GradientElement.
     */
    private static final NameIndex tagNames = new NameIndex(new String[]{"svg", "font", "font-face", "glyph", "missing-glyph", "hkern", "vkern", "text", "tspan", "line", "circle", "ellipse", "rect", "polyline", "polygon", "path", "image", "linearGradient", "radialGradient", "stop", "pattern", "g", "use", "symbol", "clipPath", "defs", "marker", "rawText"});

    /**
     * Each call returns a new node. Every subclass constructor runs through one of the SvgNode
     * constructors, and both of them call initDefaults, so the node starts with fill and
     * stroke-width defaults.
     */
    public static SvgNode create(String tagName) {
        SvgNode ret = null;
        // A name in the table gives its position, and any value outside 0..27 goes to the default
        // branch.
        switch(tagNames.indexOf(tagName)) {
            case 0:
                ret = new SvgRoot();
                break;
            case 1:
                ret = new ElementNode();
                break;
            case 2:
                ret = new NodeKindOne();
                break;
            case 3:
                ret = new NodeKindThree();
                break;
            case 4:
                ret = new LineInfo();
                break;
            case 5:
                ret = new HorizontalKerning();
                break;
            case 6:
                ret = new VerticalKerning();
                break;
            case 7:
                ret = new TextNode();
                break;
            case 8:
                ret = new TspanNode();
                break;
            case 9:
                ret = new LineShape();
                break;
            case 10:
                ret = new CircleShape();
                break;
            case 11:
                ret = new EllipseShape2();
                break;
            case 12:
                ret = new RectShape();
                break;
            case 13:
                ret = new PolylineShape();
                break;
            case 14:
                ret = new PolygonShape2();
                break;
            case 15:
                ret = new DirectoryResource();
                break;
            case 16:
                ret = new SvgImage2();
                break;
            case 17:
                ret = new LinearGradientElement();
                break;
            case 18:
                ret = new GradientElement();
                break;
            case 19:
                ret = new StopElement();
                break;
            case 20:
                ret = new SvgPattern();
                break;
            case 21:
                ret = new GroupElement();
                break;
            case 22:
                ret = new UseElement();
                break;
            case 23:
                ret = new SymbolElement();
                break;
            case 24:
                ret = new ClipPathElement();
                break;
            case 25:
                ret = new SvgDefs();
                break;
            case 26:
                ret = new MarkerElement();
                break;
            case 27:
                ret = new RawTextNode();
                break;
            // Unrecognised tags still produce a node instead of null.
            default:
                ret = new GenericElement();
                break;
        }

        ((SvgNode)ret).tagName = tagName;
        return (SvgNode)ret;
    }
}
