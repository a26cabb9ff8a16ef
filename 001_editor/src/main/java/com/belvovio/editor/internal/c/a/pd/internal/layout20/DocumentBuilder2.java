/*
 * Turns document commands into positioned scene nodes: shapes, images, text runs, accents, list
 * items and equation numbers. Placement is delegated to a RowComposer (pageFormatter) and fonts,
 * colours and lengths to a PageLayout (pageStyle), both of which setStyleSheet can replace. The
 * shape methods share one pattern: read the formatter's current position, record startPosition and
 * clear layoutSize unless isNewLine or singleLine is set, build the elements, then wrap them in a
 * BlockNode whose origin is that position. A change of nesting level pushes or pops a layout state
 * and a text style together and notifies the registered handlers. Pending nodes collected in nodes
 * are later moved to startPosition and composed, and finished lines reach documentSink through
 * addItem.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.assets.DefaultImages;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.common.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexmodel.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.latexmodel.LatexDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.EmptyElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.Footnote2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.CurveElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GlyphMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LabelNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numbering.BulletSymbolNumbering;
import com.belvovio.editor.internal.c.a.pd.internal.numbering.MultiLevelNumbering;
import com.belvovio.editor.internal.tex.parser.ResourceLoader;
import com.belvovio.editor.internal.tex.parser.ResourceName;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class DocumentBuilder2 implements Document2 {

    /**
     * Thirteen ascending values, the first of them zero.
     */
    public static final float[] BRACKET_SIZES =
            new float[]{0.0F, 2.50F, 4.75F, 6.75F, 8.25F, 9.50F, 10.50F, 11.50F, 12.50F, 13.50F, 14.50F, 15.50F, 16.50F};
    /**
     * One factory shared by all instances. Most shapes and text runs here come from it, but
     * addImage and flushLine build a separate factory for their grouping node.
     */
    private static final ElementFactory glyphFactory = ElementFactoryBuilder.getDefault().build();

    /**
     * Public, so callers can use these bullet and multi-level numbering helpers directly.
     */
    public final BulletSymbolNumbering pointStyle = new BulletSymbolNumbering();
    public final MultiLevelNumbering pointBuilder = new MultiLevelNumbering();
    /**
     * Null when the no-argument constructor is used. isDocumentActive checks for that, but
     * addItem, beginDisplay, renderFragment and the equation methods call it directly and need a
     * real sink.
     */
    private DocumentContext documentSink;
    /**
     * Filled by initCounters. createEquationNumber reads and advances its "equation" entry.
     */
    private AttributeMap counters;
    /**
     * Created only on the first call to getDefaultCounters.
     */
    private AttributeMap defaultCounters;
    private boolean lineNumbered = false;
    private boolean structureFlag = false;
    /**
     * Upper bound on the number of open list structures. beginStructure throws once this many are
     * open.
     */
    private static final int MAX_NESTING = 12;
    private boolean trailingMode;
    /**
     * While set, shape methods keep the existing startPosition and layoutSize instead of resetting
     * them. Lowering the nesting level clears it.
     */
    private boolean singleLine;
    /**
     * Like singleLine, this stops shape methods from resetting startPosition. renderFragment sets
     * it for the length of one fragment.
     */
    private boolean isNewLine;
    /**
     * Where pending BlockNodes are moved by flushPendingNodes. Reset to null after each flush.
     */
    private PointF2 startPosition = null;
    /**
     * Used by addImage for its translation. A null value counts as (0,0).
     */
    private PointF2 endPosition = null;
    /**
     * Starts at (-1,-1) and is cleared to SizeF2.EMPTY whenever a shape records a new start.
     * setLayoutSize copies into this instance rather than replacing it.
     */
    private SizeF2 layoutSize = new SizeF2(-1, -1);
    private boolean isListActive;
    private boolean pictureMode;
    private boolean isTopLevel;
    private LatexDocument latexDocument;
    private boolean lastFlag;
    private boolean isTrailing;
    private boolean isBuilding = false;
    /**
     * Kept in registration order. react scans it from the newest entry backwards.
     */
    private final List<ListNodeHandler> nodeHandlers;
    /**
     * Stack of open list structures, newest last. It is created on the first beginStructure.
     */
    private LinkedList<ListLevel2> deepNestedStructures;
    /**
     * Nodes waiting for flushPendingNodes. renderFragment takes a copy of this list and then
     * clears it.
     */
    private List<SceneNode> nodes;
    /**
     * Rebuilt by setStyleSheet and newPage. newPage keeps the old index.
     */
    private ListCursor cursor;

    /**
     * The default style is pushed before PageLayout is built from it, and the default layout state
     * before RowComposer is built from it, so each stack's bottom entry is the object the
     * formatter starts with. The level field is already 0 here, so setLevel(0) returns at its
     * first check and no handler is called.
     */
    public DocumentBuilder2(DocumentContext documentSink) {
        this.documentSink = documentSink;
        nodeHandlers = new LinkedList<>();
        DefaultTextStyle defaultStyle = new DefaultTextStyle();
        styleStack.push(defaultStyle);
        pageStyle = new PageLayout(defaultStyle);
        DefaultLayoutState defaultState = new DefaultLayoutState();
        layoutStates.push(defaultState);
        pageFormatter = new RowComposer(pageStyle, defaultState);
        // Set before the list cursor is attached, so the composer can reach this builder from then
        // on.
        pageFormatter.nodeBuilder = this;
        pageFormatter.setListCursor(new VerticalComposer(pageFormatter, pageStyle, new RowAligner(pageStyle)));
        setLevel(0);
        cursor = new ListCursor(pageFormatter, pageStyle, 0);
        nodes = new LinkedList<SceneNode>();
        // Runs last. counters is still null at this point, so a new map is created.
        initCounters();
    }

    public DocumentBuilder2() {
        this(null);
    }

    /**
     * Uses a caller-supplied layout and composer. Their current layout box and style become the
     * bottom entries of the two stacks.
     */
    public DocumentBuilder2(PageLayout pageStyle, RowComposer pageFormatter) {
        nodeHandlers = new LinkedList<>();
        LatexUtils.checkNotNull(pageStyle, "_pageStyle");
        LatexUtils.checkNotNull(pageFormatter, "_pageFormatter");
        this.pageStyle = pageStyle;
        this.pageFormatter = pageFormatter;
        this.pageFormatter.nodeBuilder = this;
        this.layoutStates.push(this.pageFormatter.getLayoutBox());
        this.styleStack.push(this.pageStyle.getStyle());
        this.pageFormatter.setListCursor(new VerticalComposer(this.pageFormatter, this.pageStyle, new RowAligner(this.pageStyle)));
        setLevel(0);
        cursor = new ListCursor(this.pageFormatter, this.pageStyle, 0);
        nodes = new LinkedList<SceneNode>();
        initCounters();
    }

    public String getFontName() {
        return pageStyle.getFontName();
    }

    /**
     * Stores the main font name and also applies it as the active text font.
     */
    public void setFontName(String s) {
        pageStyle.setMainFontName(s);
        pageStyle.applyTextFont(s, true);
    }

    public String getMathFontName() {
        return pageStyle.getMathFontName();
    }

    /**
     * The math font name is also written as the style font name.
     */
    public void setMathFontName(String s) {
        pageStyle.setMathFontName(s);
        pageStyle.setStyleFontName(s);
    }

    /**
     * Returns the text font name. addUnicodeText and accent pass this as the font for new glyphs.
     */
    public String getFontStyle() {
        return pageStyle.getTextFontName();
    }

    /**
     * The same name is also used for special symbols.
     */
    public void setFontStyle(String s) {
        pageStyle.setTextFontName(s);
        pageStyle.setSpecSymbolFontName(s);
    }

    /**
     * Moves in step with styleStack in setNestingLevel: one entry is pushed per level raised and
     * one popped per level lowered.
     */
    private Stack<LayoutState> layoutStates = new Stack<LayoutState>();

    private Stack<TextStyle> styleStack = new Stack<TextStyle>();

    /**
     * Created on first use by pushAlignment. popAlignment treats a missing or empty stack as
     * FullyJustified.
     */
    private Stack<Alignment> alignStack;

    /**
     * Only its first character is used, as the reference glyph whose ascent accents are measured
     * against.
     */
    private static final String ARG_NAME = "x";

    /**
     * Returns the formatter's current row. Callers use it to test for emptiness and to set
     * breakability.
     */
    public LayoutRow getCurrentStyle() {
        return pageFormatter.getCurrentRow();

    }

    private boolean inMath;

    public boolean isInMath() {
        return inMath;
    }

    public void setInMath(boolean f) {
        inMath = f;
    }

    /**
     * Builds a new OptionsPageLayout from the current style, with a fresh composer, list cursor
     * and default layout state. Only the top of layoutStates is replaced, and styleStack is left
     * as it is.
     */
    public void setStyleSheet(List<String> values) {
        pageStyle = new OptionsPageLayout(pageStyle.getStyle(), values);
        pageFormatter = new RowComposer(pageStyle, new DefaultLayoutState());
        pageFormatter.nodeBuilder = this;
        pageFormatter.setListCursor(new VerticalComposer(pageFormatter, pageStyle, new RowAligner(pageStyle)));
        cursor = new ListCursor(pageFormatter, pageStyle, 0);
        layoutStates.pop();
        layoutStates.push(pageFormatter.getLayoutBox());
    }

    public void pushAlignment(Alignment align) {
        alignStack = alignStack != null ? alignStack : new Stack<Alignment>();
        alignStack.push(align);
    }

    /**
     * Control points are given with y pointing up and are converted to page coordinates by adding
     * x and subtracting y from the current position. For example, position (10,100) and point
     * (2,3) give (12,97). The curve itself gets col, while the wrapping node gets the current
     * colour.
     */
    public SceneNode addCurve(float x1, float y1, float x2, float y2, float x3, float y3, Color2 col) {
        PointF2 pos = pageFormatter.getCurrentPosition();
        // The same guard appears in every shape method. In newline or single-line mode, the start
        // recorded by beginContext or renderFragment is kept, so flushPendingNodes can move every
        // shape of the fragment to it.
        if (!isNewLine && !singleLine) {
            startPosition = new PointF2(pos.x, pos.y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
        float cx1 = x1 + pos.x, cy1 = -y1 + pos.y, cx2 = x2 + pos.x, cy2 = -y2 + pos.y, cx3 = x3 + pos.x, cy3 = -y3 + pos.y;
        CurveElement curve = glyphFactory.createCurve(cx1, cy1, cx2, cy2, cx3, cy3, col);
        BlockNode returned = (BlockNode) FormulaNodeFactory.buildTransformedNode(this, currentColor(), false, curve);
        returned.setOrigin(new PointF2(pos.x, pos.y));
        returned.copyAnchorTo(new SizeF2(0, 0));
        return returned;
    }

    /**
     * Builds Bezier arcs for a circle of radius r centred on the current position. doit is passed
     * straight to buildTransformedNode.
     */
    public SceneNode addCircle(float r, Color2 col, boolean doit) {
        PointF2 pos = pageFormatter.getCurrentPosition();
        if (!isNewLine && !singleLine) {
            startPosition = new PointF2(pos.x, pos.y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
        BlockNode returned = (BlockNode) FormulaNodeFactory.buildTransformedNode(this, col, doit, TextHelper.circleBeziers(pos.x, pos.y, r, col).toArray(new SceneNode[0]));
        returned.setOrigin(new PointF2(pos.x, pos.y));
        returned.copyAnchorTo(new SizeF2(0, 0));
        return returned;
    }

    public SceneNode addCircle(float r, Color2 c) {
        return addCircle(r, c, false);
    }

    /**
     * Same as addCircle but with separate width and height. The boolean f goes to
     * buildTransformedNode.
     */
    public SceneNode addEllipse(float w, float h, Color2 c, boolean f) {
        PointF2 pos = pageFormatter.getCurrentPosition();
        if (!isNewLine && !singleLine) {
            startPosition = new PointF2(pos.x, pos.y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
        BlockNode returned = (BlockNode) FormulaNodeFactory.buildTransformedNode(this, c, f, TextHelper.ellipseBeziers(pos.x, pos.y, w, h, c).toArray(new SceneNode[0]));
        returned.setOrigin(new PointF2(pos.x, pos.y));
        returned.copyAnchorTo(new SizeF2(0, 0));
        return returned;
    }

    public SceneNode addEllipse(float w, float h, Color2 c) {
        return addEllipse(w, h, c, false);
    }

    /**
     * Draws a rounded rectangle centred on the current position, w wide and h high, or one half of
     * its outline when s names a side. Returns null for any other non-empty s.
     */
    public SceneNode addOval(float w, float h, String s, Color2 c) {
        PointF2 pos = pageFormatter.getCurrentPosition();
        if (!isNewLine && !singleLine) {
            startPosition = new PointF2(pos.x, pos.y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
        // Corner radius. For a flat shape (h/w below 0.5) it is two thirds of the height,
        // otherwise a quarter of the width. For w=40, h=10: r=6.67, rx1=26.67, ry1=0, so the
        // vertical straight pieces are skipped. For w=h=20: r=5 and rx1=ry1=10.
        float r = h / w < 0.5f ? 2 * h / 3 : w / 4;
        // rx1 and ry1 are the lengths of the straight edges between the corners, clamped at zero
        // so that oversized corners produce no negative segment.
        float rx1 = Math.max(w - 2 * r, 0);
        float ry1 = Math.max(h - 2 * r, 0);
        List list = new LinkedList();
        // An empty part draws the whole outline; "b", "t", "l" or "r" draw only that half.
        if (StringUtil.isNullOrEmpty(s)) {
            // The full outline runs clockwise on the y-down page: top edge, top-right corner,
            // right edge, bottom-right, bottom edge, bottom-left, left edge, top-left. Straight
            // edges are added only when their length is positive.
            if (rx1 > 0)
                list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x - rx1 / 2, pos.y - ry1 / 2 - r, pos.x + rx1 / 2, pos.y - ry1 / 2 - r}));
            list.add(glyphFactory.createCurve(pos.x + rx1 / 2, pos.y - ry1 / 2 - r, pos.x + rx1 / 2 + r, pos.y - ry1 / 2 - r, pos.x + rx1 / 2 + r, pos.y - ry1 / 2, c));

            if (ry1 > 0)
                list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x + rx1 / 2 + r, pos.y - ry1 / 2, pos.x + rx1 / 2 + r, pos.y + ry1 / 2}));
            list.add(glyphFactory.createCurve(pos.x + rx1 / 2 + r, pos.y + ry1 / 2, pos.x + rx1 / 2 + r, pos.y + ry1 / 2 + r, pos.x + rx1 / 2, pos.y + ry1 / 2 + r, c));

            if (rx1 > 0)
                list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x + rx1 / 2, pos.y + ry1 / 2 + r, pos.x - rx1 / 2, pos.y + ry1 / 2 + r}));
            list.add(glyphFactory.createCurve(pos.x - rx1 / 2, pos.y + ry1 / 2 + r, pos.x - rx1 / 2 - r, pos.y + ry1 / 2 + r, pos.x - rx1 / 2 - r, pos.y + ry1 / 2, c));

            if (ry1 > 0)
                list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x - rx1 / 2 - r, pos.y + ry1 / 2, pos.x - rx1 / 2 - r, pos.y - ry1 / 2}));
            list.add(glyphFactory.createCurve(pos.x - rx1 / 2 - r, pos.y - ry1 / 2, pos.x - rx1 / 2 - r, pos.y - ry1 / 2 - r, pos.x - rx1 / 2, pos.y - ry1 / 2 - r, c));
        } else {
            // Bottom half: from the middle of the right side, down around the bottom, up to the
            // middle of the left side.
            if (StringUtil.equalsIgnoreCase(s, "b")) {
                if (ry1 > 0)
                    list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x + rx1 / 2 + r, pos.y, pos.x + rx1 / 2 + r, pos.y + ry1 / 2}));
                list.add(glyphFactory.createCurve(pos.x + rx1 / 2 + r, pos.y + ry1 / 2, pos.x + rx1 / 2 + r, pos.y + ry1 / 2 + r, pos.x + rx1 / 2, pos.y + ry1 / 2 + r, c));
                if (rx1 > 0)
                    list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x + rx1 / 2, pos.y + ry1 / 2 + r, pos.x - rx1 / 2, pos.y + ry1 / 2 + r}));
                list.add(glyphFactory.createCurve(pos.x - rx1 / 2, pos.y + ry1 / 2 + r, pos.x - rx1 / 2 - r, pos.y + ry1 / 2 + r, pos.x - rx1 / 2 - r, pos.y + ry1 / 2, c));
                if (ry1 > 0)
                    list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x - rx1 / 2 - r, pos.y + ry1 / 2, pos.x - rx1 / 2 - r, pos.y}));
            } else {
                // Top half: from the middle of the left side, up over the top, down to the middle
                // of the right side.
                if (StringUtil.equalsIgnoreCase(s, "t")) {
                    if (ry1 > 0)
                        list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x - rx1 / 2 - r, pos.y, pos.x - rx1 / 2 - r, pos.y - ry1 / 2}));
                    list.add(glyphFactory.createCurve(pos.x - rx1 / 2 - r, pos.y - ry1 / 2, pos.x - rx1 / 2 - r, pos.y - ry1 / 2 - r, pos.x - rx1 / 2, pos.y - ry1 / 2 - r, c));
                    if (rx1 > 0)
                        list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x - rx1 / 2, pos.y - ry1 / 2 - r, pos.x + rx1 / 2, pos.y - ry1 / 2 - r}));
                    list.add(glyphFactory.createCurve(pos.x + rx1 / 2, pos.y - ry1 / 2 - r, pos.x + rx1 / 2 + r, pos.y - ry1 / 2 - r, pos.x + rx1 / 2 + r, pos.y - ry1 / 2, c));
                    if (ry1 > 0)
                        list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x + rx1 / 2 + r, pos.y - ry1 / 2, pos.x + rx1 / 2 + r, pos.y}));
                } else {
                    // Left half: from the bottom centre (x = pos.x), around the left side, to the
                    // top centre.
                    if (StringUtil.equalsIgnoreCase(s, "l")) {
                        if (rx1 > 0)
                            list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x, pos.y + ry1 / 2 + r, pos.x - rx1 / 2, pos.y + ry1 / 2 + r}));
                        list.add(glyphFactory.createCurve(pos.x - rx1 / 2, pos.y + ry1 / 2 + r, pos.x - rx1 / 2 - r, pos.y + ry1 / 2 + r, pos.x - rx1 / 2 - r, pos.y + ry1 / 2, c));
                        if (ry1 > 0)
                            list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x - rx1 / 2 - r, pos.y + ry1 / 2, pos.x - rx1 / 2 - r, pos.y - ry1 / 2}));
                        list.add(glyphFactory.createCurve(pos.x - rx1 / 2 - r, pos.y - ry1 / 2, pos.x - rx1 / 2 - r, pos.y - ry1 / 2 - r, pos.x - rx1 / 2, pos.y - ry1 / 2 - r, c));
                        if (rx1 > 0)
                            list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x - rx1 / 2, pos.y - ry1 / 2 - r, pos.x, pos.y - ry1 / 2 - r}));
                    } else {
                        // Right half: from the top centre, around the right side, to the bottom
                        // centre.
                        if (StringUtil.equalsIgnoreCase(s, "r")) {
                            if (rx1 > 0)
                                list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x, pos.y - ry1 / 2 - r, pos.x + rx1 / 2, pos.y - ry1 / 2 - r}));
                            list.add(glyphFactory.createCurve(pos.x + rx1 / 2, pos.y - ry1 / 2 - r, pos.x + rx1 / 2 + r, pos.y - ry1 / 2 - r, pos.x + rx1 / 2 + r, pos.y - ry1 / 2, c));
                            if (ry1 > 0)
                                list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x + rx1 / 2 + r, pos.y - ry1 / 2, pos.x + rx1 / 2 + r, pos.y + ry1 / 2}));
                            list.add(glyphFactory.createCurve(pos.x + rx1 / 2 + r, pos.y + ry1 / 2, pos.x + rx1 / 2 + r, pos.y + ry1 / 2 + r, pos.x + rx1 / 2, pos.y + ry1 / 2 + r, c));
                            if (rx1 > 0)
                                list.add(glyphFactory.createPolylineFromCoords(c, new float[]{pos.x + rx1 / 2, pos.y + ry1 / 2 + r, pos.x, pos.y + ry1 / 2 + r}));
                        }
                    }
                }
            }
        }
        // Each of the four letter branches adds at least two corner curves, so the list is empty
        // only when s is non-empty and is none of b, t, l or r. Callers must expect null in that
        // case.
        if (list.size() == 0) return null;
        BlockNode returned = (BlockNode) FormulaNodeFactory.buildTransformedNode(this, c, false, (SceneNode[]) list.toArray(new SceneNode[0]));
        returned.setOrigin(new PointF2(pos.x, pos.y));
        returned.copyAnchorTo(new SizeF2(0, 0));
        return returned;
    }

    public void defineColor(String name, Color2 col) {
        pageStyle.defineColor(name, col);
    }

    /**
     * Places the image at the given size, with its top at pos.y - realH so that its lower edge
     * sits on the current baseline.
     */
    public SceneNode addImage(String img, float realW, float realH, ResourceLoader resLoader) {
        LatexUtils.checkNotNull((Object) img, "fileName");
        PointF2 pos = pageFormatter.getCurrentPosition();
        if (!isNewLine && !singleLine) {
            startPosition = new PointF2(pos.x, pos.y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
        try {
            ImageNode image;
            // Loads the bytes through the loader when one is given. Otherwise it uses the file on
            // disk, or the built-in placeholder image when that file does not exist, in which case
            // no error is raised.
            if (resLoader != null) {
                byte[] data = resLoader.load(this, new ResourceName(img)).getValue();
                image = glyphFactory.createRasterImage(pos.x, pos.y - realH, realW, realH, data);
            } else {
                FileInfo2 file = new FileInfo2(img);
                if (file.exists()) {
                    image = glyphFactory.createRasterImage(pos.x, pos.y - realH, realW, realH, file);
                } else {
                    image = glyphFactory.createRasterImage(pos.x, pos.y - realH, realW, realH, DefaultImages.dummyPng);
                }
            }
            BlockNode returned = ElementFactoryBuilder.getDefault().build().createGroupAt(startPosition, layoutSize.copy(), new SceneNode[]{image});
            returned.setOrigin(new PointF2(pos.x, pos.y));
            // Translation only. x is contextPosition.x - endPosition.x and y is endPosition.y -
            // imageHeight - contextPosition.y. For example, end (5,2), context (100,50) and height
            // 30 give (95,-78).
            returned.setContent(new Matrix2(1, 0, 0, 1, -(endPosition == null ? 0 : endPosition.x) + getContextPosition().x, (endPosition == null ? 0 : endPosition.y) - image.getBounds().getHeight() - getContextPosition().y));
            returned.copyAnchorTo(new SizeF2(-1, -1));
            return returned;
        } catch (IOException e) {
            throw new TexException(e);
        }
    }

    /**
     * Like the sized overload, but width and height come from decoding the image into a Bitmap2.
     * The bitmap is used only to measure the image and is disposed right after.
     */
    public SceneNode addImage(String img, ResourceLoader resLoader) {
        LatexUtils.checkNotNull((Object) img, "fileName");
        PointF2 pos = pageFormatter.getCurrentPosition();
        if (!isNewLine && !singleLine) {
            startPosition = new PointF2(pos.x, pos.y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
        try {
            ImageNode image;
            Bitmap2 bmp;
            if (resLoader != null) {
                byte[] data = resLoader.load(this, new ResourceName(img)).getValue();
                MemoryStream2 ms = new MemoryStream2(data);
                bmp = Bitmap2.load(ms);
                // The finally block releases the bitmap and the stream even if creating the raster
                // image throws.
                try {
                    image = glyphFactory.createRasterImage(pos.x, pos.y - bmp.getHeight(), bmp.getWidth(), bmp.getHeight(), data);
                } finally {
                    if (bmp != null)
                        bmp.dispose();
                    if (ms != null)
                        ms.dispose();
                }
            } else {
                FileInfo2 file = new FileInfo2(img);
                if (file.exists()) {
                    // The file path is decoded directly. The raster node still receives the
                    // FileInfo2, not the bitmap.
                    bmp = Bitmap2.load(img);
                    try {
                        image = glyphFactory.createRasterImage(pos.x, pos.y - bmp.getHeight(), bmp.getWidth(), bmp.getHeight(), file);
                    } finally {
                        if (bmp != null)
                            bmp.dispose();
                    }
                } else {
                    MemoryStream2 ms = new MemoryStream2(DefaultImages.dummyPng);
                    bmp = Bitmap2.load(ms);
                    try {
                        image = glyphFactory.createRasterImage(pos.x, pos.y - bmp.getHeight(), bmp.getWidth(), bmp.getHeight(), DefaultImages.dummyPng);
                    } finally {
                        if (bmp != null)
                            bmp.dispose();
                        if (ms != null)
                            ms.dispose();
                    }
                }
            }
            BlockNode returned = ElementFactoryBuilder.getDefault().build().createGroupAt(startPosition, layoutSize.copy(), new SceneNode[]{image});
            returned.setOrigin(new PointF2(pos.x, pos.y));
            returned.setContent(new Matrix2(1, 0, 0, 1, -(endPosition == null ? 0 : endPosition.x) + getContextPosition().x, (endPosition == null ? 0 : endPosition.y) - image.getBounds().getHeight() - getContextPosition().y));
            returned.copyAnchorTo(new SizeF2(-1, -1));
            return returned;
        } catch (IOException e) {
            throw new TexException(e);
        } catch (FileException e) {
            throw new TexException(e);
        }
    }

    /**
     * Draws a segment from the current position in direction (x1,y1) scaled by r, with y flipped
     * to point down. For example, position (0,50), direction (1,1) and r=10 end at (10,40).
     */
    public SceneNode addLineSegment(float x1, float y1, float r) {
        PointF2 pos = pageFormatter.getCurrentPosition();
        if (!isNewLine && !singleLine) {
            startPosition = new PointF2(pos.x, pos.y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
        List list = new ArrayList();
        list.add(new PointF2(pos.x, pos.y));
        list.add(new PointF2(pos.x + r * x1, pos.y - r * y1));
        LineElement line = glyphFactory.createPolylineFromPoints(currentColor(), (PointF2[]) list.toArray(new PointF2[0]));
        BlockNode returned = (BlockNode) FormulaNodeFactory.buildTransformedNode(this, currentColor(), false, line);
        returned.setOrigin(new PointF2(pos.x, pos.y));
        // The anchor is set only outside picture mode. In picture mode the node's anchor is left
        // as built.
        if (!pictureMode) returned.copyAnchorTo(new SizeF2(-1, -1));
        return returned;
    }

    /**
     * Accepted only in picture mode, otherwise it throws. Both endpoints are offsets from the
     * current position with y flipped, and no anchor is set.
     */
    public SceneNode addLineCommand(float x1, float y1, float x2, float y2) {
        if (!pictureMode) throw new TexException("\\Line command is not supported.");
        PointF2 pos = pageFormatter.getCurrentPosition();
        if (!isNewLine && !singleLine) {
            startPosition = new PointF2(pos.x, pos.y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
        LineElement line = glyphFactory.createPolylineFromCoords(currentColor(), new float[]{pos.x + x1, pos.y - y1, pos.x + x2, pos.y - y2});
        BlockNode returned = (BlockNode) FormulaNodeFactory.buildTransformedNode(this, currentColor(), false, line);
        returned.setOrigin(new PointF2(pos.x, pos.y));
        return returned;
    }

    /**
     * The new level's number is one more than the count of open levels of the same type. With
     * [itemize, enumerate] open, a new itemize gets 2 and a new enumerate also gets 2.
     */
    public void beginStructure(ListLevel2.ListType type) {
        LatexUtils.checkNotNull(type, "type");
        if (deepNestedStructures == null)
            deepNestedStructures = new LinkedList<>();
        // Checked before adding, so at most MAX_NESTING levels can be open at once.
        if (deepNestedStructures.size() == MAX_NESTING)
            throw new IllegalArgumentException("Max deep nested structure can't be greater than four");
        int n = 1;
        for (ListLevel2 lev : deepNestedStructures) {
            if (lev.getType() == type) n++;
        }
        deepNestedStructures.add(new ListLevel2(this, type, n));
    }

    /**
     * A handler added later takes precedence over older handlers of the same reaction type in
     * react.
     */
    public void addNodeHandler(ListNodeHandler operation) {
        LatexUtils.checkNotNull(operation, "operation");
        nodeHandlers.add(operation);
    }

    public void composeNodes(List<SceneNode> glyphs) {
        // The second argument is true only outside newline and single-line mode, the same
        // condition the shape methods use for recording a start.
        pageFormatter.composeNodes(glyphs, !isNewLine && !singleLine);
    }

    /**
     * Builds the accent symbol as a separate glyph positioned over or under its base. With a base
     * node, the first Glyph2 inside it supplies both the metrics and the origin. With no base, the
     * current position and the metrics of the reference character are used.
     */
    public SceneNode accent(DocumentContext.Accent accent, SceneNode to) {
        LatexUtils.checkNotNull(accent, "accent");
        // This local is the base glyph and hides the cursor field for the rest of the method.
        Glyph2 cursor = null;
        if (to != null) {
            SceneNode opnode = TextHelper.unwrapNode(TextHelper.toNode(to), Glyph2.class);
            // Rejects a base whose first unwrapped node is not a glyph, since its text and font
            // are needed below.
            if (!(opnode instanceof Glyph2))
                throw new IllegalArgumentException("Specified ApsNode should has ApsGlyph as it first node");
            cursor = (Glyph2) opnode;
        }
        Font2 font = pageStyle.getFont();
        GlyphMetrics charInfo = LatexFonts.getGlyphMetrics(ARG_NAME.charAt(0), font);
        GlyphMetrics accentInfo = to == null
                ? charInfo
                : LatexFonts.getGlyphMetrics(cursor.getText().charAt(0), cursor.getFont());
        PointF2 start = to == null ? pageFormatter.getCurrentPosition() : cursor.getOrigin();
        Glyph2 mathCurr = glyphFactory.createTextRunWithMode(accent.getSymbol(), currentColor(), start.x, start.y, getFontStyle(), font.getStyle(), font.getSize(), TextHelper.Direction2.Screen);
        GlyphMetrics acrossInfo = LatexFonts.getGlyphMetrics(accent.getSymbol().charAt(0), font);

        if (accent == DocumentContext.Accent.Cedilla) {
            // Cedilla is centred on the whole base node's width, not on a single glyph's width.
            TextHelper.shiftRight(mathCurr, (TextHelper.getWidth(to) - acrossInfo.getWidth()) / 2);
        } else if (accent == DocumentContext.Accent.UnderBar) {
            // Centres the accent on the base glyph: a base 6 wide and an accent 4 wide shift it
            // right by 1. UnderBar then moves down by the base's descent.
            TextHelper.shiftRight(mathCurr, (accentInfo.getWidth() - acrossInfo.getWidth()) / 2);
            TextHelper.translateY(mathCurr, accentInfo.getDescent());
        } else {
            TextHelper.shiftRight(mathCurr, (accentInfo.getWidth() - acrossInfo.getWidth()) / 2);
            // Raises the accent by how far the base's ascent exceeds that of the reference
            // character, never lowering it. For ascents of 7 and 4.5 it moves 2.5 up on the y-down
            // page.
            TextHelper.translateY(mathCurr, -Math.max(accentInfo.getAscent() - charInfo.getAscent(), 0));
        }

        return mathCurr;
    }

    /**
     * Indents for the current list depth first, then lays the item out at the current position. It
     * throws when no structure has been opened with beginStructure.
     */
    public SceneNode addListItem(List<SceneNode> glyphs) {
        pageFormatter.applyListIndent(structureDepth());
        ListLevel2 lev = currentStructure();
        if (lev == null)
            throw new IllegalStateException("The list structure should be created before item creation.");
        return lev.layoutItem(pageFormatter.getCurrentPosition(), pageStyle, glyphs);
    }

    /**
     * Wraps the nodes in a box using the page's box style, margin, line height and line skip.
     */
    public SceneNode createBox(List<SceneNode> apsNodes) {
        LatexUtils.checkNotNull(apsNodes, "apsNodes");
        return glyphFactory.createBox(pageStyle.getBoxStyle(), pageStyle.getBoxMargin(), pageStyle.getLineHeight(), pageStyle.getLineSkip(), (SceneNode[]) apsNodes.toArray(new SceneNode[0]));
    }

    /**
     * Creates a text box at the current position without recording a start or moving the cursor.
     */
    public SceneNode addUnicodeText(String unicode) {
        LatexUtils.checkNotNull((Object) unicode, "unicode");
        PointF2 pos = pageFormatter.getCurrentPosition();
        float x = pos.x, y = pos.y;
        // When the font name is still the default, the text font name is used instead. Otherwise
        // the explicit font name wins.
        String style = pageStyle.getFontName().equals(pageStyle.getDefaultFontName()) ? getFontStyle() : pageStyle.getFontName();
        return glyphFactory.createTextBoxWithMode(unicode, currentColor(), x, y, style, getTextFontStyle(), getTextFont().getSize(), TextHelper.Direction2.Screen);
    }

    public void removeNode(SceneNode node) {
        pageFormatter.removeNode(node);
    }

    // Only the most recent handler of the given type reacts; older ones are marked done and dropped.
    public List<SceneNode> react(SceneNode node, ListNodeHandler.ReactionType operationType, int level) {

        // Collects at most one node, from the single handler that actually runs.
        List<SceneNode> result = null;
        int size = nodeHandlers.size();
        // With no handlers, an empty list is returned and nothing is removed.
        if (size == 0) {
            return new LinkedList<>();
        }
        boolean done = false;
        // Scanning from the newest handler means the most recently added matching handler is the
        // one that runs.
        for (int i = size - 1; i >= 0; i--) {
            ListNodeHandler op = nodeHandlers.get(i);
            if ((op.getReactionType() == operationType)) {
                // Every older handler of the same type is only marked done. Handlers of other
                // types are left untouched.
                if (done) {
                    op.setDone(true);
                    continue;
                }
                // For example, with [A(start), B(finish), C(start)] and a start reaction, C runs,
                // A is marked done and removed, and B stays.
                SceneNode ret = op.handleNodeAt(node, level);
                done = true;
                if (ret != null) {
                    if (result == null) {
                        result = new LinkedList<>();
                    }
                    result.add(ret);
                }
            }

        }
        // Also drops any handler that marked itself done during this or an earlier call.
        removeDoneOperations();

        // Callers always get a list, empty when no handler ran or the running one returned null.
        return result == null ? new LinkedList<>() : result;
    }

    /**
     * Same selection rule as the overload above, but calls handleNode without a level.
     */
    public List<SceneNode> react(SceneNode node, ListNodeHandler.ReactionType operationType) {

        List<SceneNode> result = null;
        int size = nodeHandlers.size();
        if (size == 0) {
            return new LinkedList<>();
        }
        boolean done = false;
        for (int i = size - 1; i >= 0; i--) {
            ListNodeHandler op = nodeHandlers.get(i);
            if ((op.getReactionType() == operationType)) {
                if (done) {
                    op.setDone(true);
                    continue;
                }
                SceneNode ret = op.handleNode(node);
                done = true;
                if (ret != null) {
                    if (result == null) {
                        result = new LinkedList<>();
                    }
                    result.add(ret);
                }
            }

        }
        removeDoneOperations();

        return result == null ? new LinkedList<>() : result;
    }

    private void removeDoneOperations() {
        int size = nodeHandlers.size();
        if (size == 0) return;

        // Walking backwards means removing index i does not shift the entries still to be checked.
        for (int i = size - 1; i >= 0; i--) {
            if (nodeHandlers.get(i).isDone()) {
                nodeHandlers.remove(i);
            }
        }
    }

    public Color2 getColor(String a) {
        return pageStyle.getNamedColor(a);
    }

    /**
     * Changed only through setNestingLevel, so the two stacks stay in step with it.
     */
    private int level = 0;

    /**
     * Replaced by setStyleSheet, so it should not be cached outside this class.
     */
    private PageLayout pageStyle;

    private RowComposer pageFormatter;

    /**
     * Returns the newest open structure, or null when none has been opened or all have been
     * popped.
     */
    public ListLevel2 currentStructure() {
        return deepNestedStructures == null
                ? null
                : deepNestedStructures.size() == 0
                ? null
                : deepNestedStructures.get(deepNestedStructures.size() - 1);
    }

    /**
     * Requires an open structure, since it dereferences currentStructure directly.
     */
    public ListLevel2.ListType currentStructureType() {
        return currentStructure().getType();
    }

    /**
     * Returns a new point, so changing it does not move the formatter.
     */
    public PointF2 getPosition() {
        return new PointF2(pageFormatter.getCurrentPosition().x, pageFormatter.getCurrentPosition().y);
    }

    /**
     * Returns the live pending list. flushPendingNodes and renderFragment clear it.
     */
    public List<SceneNode> getNodes() {
        return nodes;
    }

    public ListCursor getLayoutTree() {
        return cursor;
    }

    public int structureDepth() {
        return deepNestedStructures == null ? 0 : deepNestedStructures.size();
    }

    public Font2 getTextFont() {
        return pageStyle.getTextFont();
    }

    public void endLayout() {
        pageFormatter.clampRowStart();
    }

    public boolean isPictureMode() {
        return pictureMode;
    }

    public void setPictureMode(boolean pictureMode) {
        this.pictureMode = pictureMode;
    }

    public boolean isTopLevel() {
        return isTopLevel;
    }

    public void setTopLevel(boolean tl) {
        isTopLevel = tl;
    }

    public boolean isTrailing() {
        return isTrailing;
    }

    public void setTrailing(boolean tl) {
        isTrailing = tl;
    }

    public boolean isTrailingMode() {
        return trailingMode;
    }

    public void setTrailingModeFlag(boolean ls) {
        trailingMode = ls;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean ls) {
        singleLine = ls;
    }

    public boolean isNewLine() {
        return isNewLine;
    }

    public void setNewLine(boolean ls) {
        isNewLine = ls;
    }

    public PointF2 getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(PointF2 s) {
        startPosition = s;
    }

    public PointF2 getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(PointF2 e) {
        endPosition = e;
    }

    public SizeF2 getLayoutSize() {
        return layoutSize;
    }

    /**
     * Copies into the existing instance, so a reference obtained from getLayoutSize keeps seeing
     * later values.
     */
    public void setLayoutSize(SizeF2 sz) {
        sz.copyTo(layoutSize);
    }

    public PointF2 getContextPosition() {
        return pageFormatter.getOffset();
    }

    public boolean isListActive() {
        return isListActive;
    }

    public void setListActive(boolean lf) {
        isListActive = lf;
    }

    public boolean isBuilding() {
        return isBuilding;
    }

    public void setBuilding(boolean building) {
        isBuilding = building;
    }

    /**
     * Starts a new page in the formatter and rebuilds the list cursor at the same index.
     */
    public void newPage() {
        pageFormatter.startNewPage();
        cursor = new ListCursor(pageFormatter, pageStyle, cursor.getIndex());
    }

    /**
     * With lf set, the pending line goes to the sink and its row is made breakable. The row start
     * is updated in both cases.
     */
    public void endParagraph(boolean lf) {
        if (lf) {
            flushLine();
            pageFormatter.getCurrentRow().setBreakable(true);
        }

        pageFormatter.updateRowStart(false);
    }

    public void endParagraph() {
        endParagraph(true);
    }

    public void startNewLine() {
        pageFormatter.startNewLine();
    }

    public void resetRow() {
        pageFormatter.resetRow();
    }

    /**
     * Opens a nested context at (x,y) one level deeper. Both sides are closed while the level
     * rises and the origin is set, then reopened.
     */
    public void beginContext(float x, float y, boolean singleLine) {
        pageFormatter.setLeftOpen(false);
        pageFormatter.setRightOpen(false);
        setLevel(getLevel() + 1);
        pageFormatter.setContextOrigin(new PointF2(x, y));
        pageFormatter.setLeftOpen(true);
        pageFormatter.setRightOpen(true);
        this.singleLine = singleLine;
        // Outside newline mode, the start of the context is taken from the current position and
        // the size is cleared, ready for flushPendingNodes.
        if (!isNewLine) {
            startPosition = new PointF2(getPosition().x, getPosition().y);
            SizeF2.EMPTY.copyTo(layoutSize);
        }
    }

    /**
     * Removes the top alignment and returns the one now on top. FullyJustified is returned when
     * the stack is absent, empty, or emptied by this pop.
     */
    public Alignment popAlignment() {
        if (alignStack != null && alignStack.size() != 0) {
            alignStack.pop();
            if (alignStack.size() > 0) {
                return alignStack.peek();
            }
            return Alignment.FullyJustified;
        }
        return Alignment.FullyJustified;
    }

    /**
     * Returns null instead of throwing when no structure is open.
     */
    public ListLevel2 popStructure() {
        if (deepNestedStructures == null || deepNestedStructures.size() == 0) return null;
        int index = deepNestedStructures.size() - 1;
        ListLevel2 last = deepNestedStructures.get(index);
        deepNestedStructures.remove(index);
        return last;
    }

    public Alignment getAlignment() {
        return pageFormatter.getAlignment();
    }

    public void setAlignment(Alignment align) {
        pageFormatter.setAlignment(align);
    }

    private void setLevelField(int level) {
        this.level = level;
    }

    public void setFrozen(boolean frozen) {
        pageFormatter.getLayoutBox().setFrozen(frozen);
    }

    public boolean isDisplayMode() {
        return pageStyle.isDisplayMode();
    }

    public void setDisplayMode(boolean displayMode) {
        pageStyle.setDisplayMode(displayMode);
    }

    /**
     * Finishes the line buffer and gathers its nodes, dropping TextNode and EmptyElement entries.
     * If anything remains, one collection node is sent to the sink, so a line holding only text
     * nodes sends nothing.
     */
    public void flushLine(boolean close) {
        pageFormatter.getLineBuffer().finish(close);
        List aps = new LinkedList();
        pageFormatter.getLineBuffer().collectNodes(aps, true);
        TextHelper.removeNodesOfType(aps, TextNode.class);
        TextHelper.removeNodesOfType(aps, EmptyElement.class);
        if (aps.size() == 0) return;
        addItem(ElementFactoryBuilder.getDefault().build().createCollection((SceneNode[]) aps.toArray(new SceneNode[0])));
    }

    public void flushLine() {
        flushLine(true);
    }

    public void addItem(SceneNode node) {
        documentSink.addItem(node);
    }

    /**
     * The line is flushed before it is committed, so the equation's nodes reach the sink first.
     */
    public void finishEquation() {
        flushLine(true);
        pageFormatter.getLineBuffer().commitLine();
    }

    public void finishLine() {
        pageFormatter.getLineBuffer().reset();
    }

    /**
     * Does nothing for an empty cursor. Otherwise the cursor's line goes to the sink and is also
     * inserted at the front of the first root entry's content, which must be a Footnote2.
     */
    public void flushCursorLine() {
        if (getLayoutTree().isEmpty()) {
            return;
        }
        LineElement line = (LineElement) getLayoutTree().getLine();
        SceneNode node = FormulaNodeFactory.buildNode(line.getColor(), line);
        documentSink.addItem(node);
        ((Footnote2) pageFormatter.nodeBuilder.getLayoutTree().getRoot().get(0)).getContent().add(0, node);
    }

    /**
     * An equal level returns at once, with no handler calls. Otherwise handlers hear a start
     * reaction before the change and a finish reaction after it.
     */
    public void setNestingLevel(int level, boolean notifyHandlers) {
        LatexUtils.checkNotNull(level, "level");
        if (getLevel() == level) return;
        int previous = getLevel();
        if (notifyHandlers) {
            react(null, ListNodeHandler.ReactionType.ReactOnContextSwitchingStart, level);
        }
        setLevelField(level);
        // Each call pushes or pops exactly one layout state and one style, whatever the size of
        // the jump. beginContext, beginDisplay, endDisplay and renderFragment each move by one.
        if (level > previous) {
            // The new layout state inherits from the current top and the row state, and the copied
            // style is installed as the context style, so changes at the deeper level do not reach
            // the outer one.
            pageFormatter.setLayoutBox(new InheritedLayoutState(layoutStates.peek(), pageFormatter.getRowState()));

            layoutStates.push(pageFormatter.getLayoutBox());
            CopiedTextStyle cloned = new CopiedTextStyle(styleStack.peek());
            pageStyle.replaceContextStyle(cloned);
            styleStack.push(cloned);
        } else if (level < previous) {
            // The formatter's layout is closed before its state is popped, then the outer layout
            // state and style are restored.
            pageFormatter.closeLayout();
            layoutStates.pop();
            pageFormatter.setLayoutBox(layoutStates.peek());
            styleStack.pop();
            pageStyle.replaceContextStyle(styleStack.peek());
            // Leaving a single-line context ends single-line mode. Pending nodes are flushed
            // unless newline mode is on, as in renderFragment, which collects them itself.
            if (singleLine) {
                singleLine = false;
                if (!isNewLine)
                    flushPendingNodes();
            }
        }

        // This check runs after the stacks have already been adjusted.
        if (level < 0)
            throw new IllegalArgumentException("Specified context undefined: " + level);
        if (notifyHandlers)
            react(null, ListNodeHandler.ReactionType.ReactOnContextSwitchingFinish, level);
    }

    /**
     * Moves every pending BlockNode to startPosition and gives it the accumulated layoutSize, then
     * composes all pending nodes and clears the list. Requires a non-null startPosition whenever a
     * BlockNode is pending.
     */
    public void flushPendingNodes() {
        for (SceneNode node : nodes) {
            // Other node types are composed as they are, without being moved.
            if (!TypeHelper.isInstanceOf(node, BlockNode.class)) continue;
            ((BlockNode) node).getOrigin().x = startPosition.x;
            ((BlockNode) node).getOrigin().y = startPosition.y;
            ((BlockNode) node).copyAnchorTo(new SizeF2(layoutSize.getWidth(), layoutSize.getHeight()));
        }
        composeNodes(nodes);
        nodes.clear();
        // Cleared so the next shape records a fresh start.
        startPosition = null;
    }

    public void closeLayout() {
        pageFormatter.closeLayout();
    }

    public boolean isFrozen() {
        return pageFormatter.getLayoutBox().isFrozen();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        setNestingLevel(level, true);
    }

    /**
     * Always applies the spacing to the page style as well, even in the cases where
     * applyLineSpacing skips it.
     */
    public void setLineSpacing(DocumentContext.LineSpacing space) {
        LatexUtils.checkNotNull(space, "lineSpace");
        applyLineSpacing(space);
        pageStyle.applyLineSpace();
    }

    public void applyLineSpacing(DocumentContext.LineSpacing space) {
        // Switching to single spacing with a non-empty row flushes that row and starts a new line
        // first, so the old spacing stays with the text already laid out.
        if (space == DocumentContext.LineSpacing.SingleSpace && !getCurrentStyle().isEmpty()) {
            flushLine();
            pageFormatter.startNewLine();
        }
        pageStyle.setLineSpace(space);
        // Any other spacing is applied right away only once the vertical position has left 0.
        if (space != DocumentContext.LineSpacing.SingleSpace && !Single.isEqual(getPosition().y, 0.0F)) {
            pageStyle.applyLineSpace();
        }
    }

    public List<SceneNode> getDocumentItems() {
        return documentSink.getItems();
    }

    /**
     * Resets the line and paragraph skips to the page style's defaults.
     */
    public void resetSpacing() {
        pageStyle.setLineSkip(pageStyle.getDefaultLineSkip());
        pageStyle.setParSkip(pageStyle.getDefaultParSkip());
    }

    public float getIndent() {
        return pageStyle.getParIndent();
    }

    /**
     * If the formatter is at a line start, the cursor moves to leftMargin + new indent. For
     * example, margin 72 and indent 15 put x at 87.
     */
    public void setIndent(float indent) {
        boolean atLineStart = pageFormatter.isAtLineStart();
        pageStyle.setParIndent(indent);
        if (atLineStart)
            pageFormatter.setCurrentPosition(new PointF2(pageStyle.getLeftMargin() + pageStyle.getParIndent(), pageFormatter.getCurrentPosition().y));
    }

    public float getLineHeight() {
        return pageStyle.getLineHeight();
    }

    public float getLineWidth() {
        return pageStyle.getTextWidth();
    }

    public void setLineSkip(float length) {
        pageStyle.setLineSkip(length);
    }

    public float getLeftMargin() {
        return pageStyle.getLeftMargin();
    }

    public void setLeftMargin(float width) {
        pageStyle.setLeftMargin(width);
    }

    public float getLength(String name) {
        return pageStyle.getLength(name);
    }

    public void setLength(String name, float length) {
        pageStyle.setLength(name, length);
    }

    public String getCurrentFontName() {
        return pageStyle.getFontName();
    }

    public void setTextFont(String font, boolean activation) {
        pageStyle.applyTextFont(font, activation);
    }

    public void setTextSize(float size, boolean activation) {
        pageStyle.applyTextSize(size, activation);
    }

    public void setBaseFontSize(float size) {
        pageStyle.setBaseFontSize(size);
    }

    public float getFontSize() {
        return pageStyle.getTextFontSize();
    }

    public int getPointSize() {
        return pageStyle.getPointSize();
    }

    public void setTextStyle(int style, boolean active) {
        pageStyle.applyTextStyle(style, active);
    }

    public void setFontFamily(String family) {
        pageStyle.setFontFamily(family);
    }

    /**
     * Wrappers of the drawing methods use this colour, while the drawn elements may use the colour
     * passed in.
     */
    public Color2 currentColor() {
        return pageStyle.getActiveColor();
    }

    public void setColor(Color2 col) {
        pageStyle.setColor(col);
    }

    public void restoreColor() {
        pageStyle.getColorState().restore();
    }

    public void pushFormatterState() {
        pageFormatter.pushState();
    }

    public void popFormatterState() {
        pageFormatter.popState();
    }

    public Map<String, Color2> getColors() {
        return pageStyle.getColors();
    }

    public int getTextFontStyle() {
        return pageStyle.getTextFontStyle();
    }

    public void setTextFontStyle(int style) {
        pageStyle.setTextFontStyle(style);
    }

    public boolean isFontBold() {
        return getTextFont().isBold();
    }

    public void setSpacing(float value, boolean next) {
        pageFormatter.setSpacing(value, next);
    }

    public void pushOffset(float offset) {
        pageFormatter.getOffsetTracker().push(offset);
    }

    public void popOffset() {
        pageFormatter.getOffsetTracker().pop();
    }

    public float getTotalOffset() {
        return pageFormatter.getOffsetTracker().getTotal();
    }

    public float getLastOffset() {
        return pageFormatter.getOffsetTracker().getLast();
    }

    public float getAvailableWidth() {
        return pageFormatter.getAvailableWidth();
    }

    /**
     * Copies the bottom, gap and top of the given spacing into the formatter's current row state.
     */
    public void applyRowSpacing(RowSpacing spacing) {
        pageFormatter.getRowState().setBottom(spacing.getBottom());
        pageFormatter.getRowState().setGap(spacing.getGap());
        pageFormatter.getRowState().setTop(spacing.getTop());
    }

    public LatexDocument getLatexDocument() {
        return latexDocument;
    }

    public void setLatexDocument(LatexDocument latexDocument) {
        this.latexDocument = latexDocument;
    }

    public boolean isDocumentActive() {
        return documentSink != null && documentSink.isActive();
    }

    /**
     * True when x equals the left margin, or the left margin plus the paragraph indent, compared
     * with Single.isEqual.
     */
    public boolean isAtLineStart(PointF2 position) {
        return Single.isEqual(position.x, pageStyle.getLeftMargin()) || Single.isEqual(position.x, pageStyle.getLeftMargin() + pageStyle.getParIndent());
    }

    public boolean isLastFlag() {
        return lastFlag;
    }

    public void setLastFlag(boolean ls) {
        lastFlag = ls;
    }

    public AttributeMap getCounters() {
        return counters;
    }

    /**
     * Created on the first call and returned unchanged after that.
     */
    public AttributeMap getDefaultCounters() {
        AttributeMap result;
        if (defaultCounters != null) {
            result = defaultCounters;
        } else {
            defaultCounters = result = new AttributeMap();
        }
        return result;
    }

    public boolean isLineNumbered() {
        return lineNumbered;
    }

    public void setLineNumbered(boolean ln) {
        lineNumbered = ln;
    }

    /**
     * Reads structureFlag. endDisplay resets it to false.
     */
    public boolean isNoIndent() {
        return structureFlag;
    }

    public void setNoIndent(boolean structureFlag) {
        this.structureFlag = structureFlag;
    }

    /**
     * Opens a centred display one level deeper. Vertical space of 0.7 times the font size is sent
     * to the sink as a \vspace command, 7pt for a 10pt font. The paragraph is then ended and the
     * row marked not breakable, so the display starts on its own row.
     */
    public void beginDisplay() {
        setLevel(getLevel() + 1);
        isTopLevel = true;
        documentSink.process(StringUtil.format("\\vspace{{{0}pt}}", new Object[]{Double.valueOf(0.7 * getFontSize())}));
        endParagraph();
        getCurrentStyle().setBreakable(false);
        pushAlignment(Alignment.Center);
        setAlignment(Alignment.Center);
    }

    /**
     * Mirrors beginDisplay. The level drops before the paragraph ends, the alignment in force
     * before the display is restored, and the same vertical space follows.
     */
    public void endDisplay() {
        setLevel(getLevel() - 1);
        endParagraph();
        setAlignment(popAlignment());
        structureFlag = false;
        documentSink.process(StringUtil.format("\\vspace{{{0}pt}}", new Object[]{Double.valueOf(0.7 * getFontSize())}));
    }

    /**
     * Lays out the string s starting at position, in a single-line context one level deeper, and
     * returns the nodes it produced instead of composing them.
     */
    public List<SceneNode> renderFragment(String s, PointF2 position) {
        pageFormatter.setCurrentPosition(position);
        // Newline mode keeps the start recorded here for every shape in the fragment, and also
        // stops the level drop below from flushing the pending nodes.
        isNewLine = true;
        setStartPosition(getPosition());
        setEndPosition(new PointF2(0.0F, 0.0F));
        setLayoutSize(new SizeF2(0.0F, 0.0F));
        beginContext(0.0F, 0.0F, true);
        documentSink.processLines(new LinkedList(Arrays.asList(new String[]{s})));
        // Lowering the level ends single-line mode. Because isNewLine is still true, the nodes
        // stay pending and are copied out below.
        setLevel(getLevel() - 1);
        isNewLine = false;
        LinkedList list = new LinkedList<>(getNodes());
        getNodes().clear();
        return list;
    }

    /**
     * Uses the current "equation" value for the label and then advances it. The counter starts at
     * 1, so the first call yields "(1)" and leaves 2.
     */
    public LabelNode createEquationNumber() {
        int number = Integer.parseInt(counters.get("equation"));
        counters.set("equation", number + 1);
        return new LabelNode(new TextBuilder(this).build("(" + number + ")", documentSink.getTextFormat()));
    }

    public void placeEquationNumber(LabelNode label) {
        // Gap between the label's left edge, placed flush with the right text margin, and the
        // cursor. For example, margin 72, width 400, label 20 and x 300 give 152.
        float offset = pageStyle.getLeftMargin() + pageStyle.getTextWidth() - TextHelper.getWidth(label)
                - pageFormatter.getCurrentPosition().x;
        if (offset > 0.0F) {
            TextHelper.shiftRight(label, offset);
        } else {
            endParagraph();
        }
        pushAlignment(Alignment.RightJustified);
        setAlignment(Alignment.RightJustified);
        composeNodes(new LinkedList(Arrays.asList(new SceneNode[]{label})));
        endParagraph();
        setAlignment(popAlignment());
    }

    /**
     * Seeds the counters: equation starts at 1 and part, section, subsection, subsubsection and
     * theorem at 0.
     */
    private void initCounters() {
        counters = counters != null ? counters : new AttributeMap();
        counters.set("part", 0);
        counters.set("section", 0);
        counters.set("subsection", 0);
        counters.set("subsubsection", 0);
        counters.set("theorem", 0);
        counters.set("equation", 1);
    }

    public enum NestingMode {

        Inner,
        Outer,
        Undefined;

        /**
         * @return A clone of the internal array of {@code NestingMode} constants.
         */
        public static NestingMode[] all() {
            return values().clone();
        }

        /**
         * @param name A string containing the name of the required enum value: case sensitive.
         * @return An enum value with the specified name.
         */
        public static NestingMode byName(String name) {
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
            return Enum.valueOf(NestingMode.class, name);
        }

    }

    /**
     * FullyJustified is the value popAlignment falls back to.
     */
    public enum Alignment {

        Center,
        LeftJustified,
        RightJustified,
        FullyJustified;

        /**
         * @return A clone of the internal array of {@code Alignment} constants.
         */
        public static Alignment[] all() {
            return values().clone();
        }

        /**
         * @param name A string containing the name of the required enum value: case sensitive.
         * @return An enum value with the specified name.
         */
        public static Alignment byName(String name) {
            return Enum.valueOf(Alignment.class, name);
        }

    }

}
