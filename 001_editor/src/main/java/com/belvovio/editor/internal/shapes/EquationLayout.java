/*
 * Lays out and draws a tree of equation nodes on a DrawingCanvas in two passes over the same
 * nodes. layoutParagraph first walks the tree bottom-up through layoutNode, layoutTextRun and
 * measureNode, storing each node's size, ascent, descent and type-specific offsets on the node
 * itself. It then walks the tree again through drawNode and drawTextRun, which read those stored
 * values to place text, delimiters, fraction bars, radical signs and n-ary operators. Both passes
 * raise scriptLevel for 104, 105 and 106 children and fractionLevel for 202 children in the same
 * way, so any choice made by level during layout matches the one made while drawing. The shared
 * cursor field is the pen position: drawNode saves it, lets the children move it, restores it, and
 * then advances it by the node's width.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.imaging.layout.equations.output.graphics.Canvas;
import com.belvovio.editor.internal.imaging.layout.equations.platform.system.collections.ListHelper;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.imaging.layout.equations.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

/// <summary>
/// Layout engine.
/// </summary>
class EquationLayout {
    /**
     * Weight that getOperatorWeight gives to '+' and '-'. countBreakPoints compares against it to
     * decide which characters get spacing flags.
     */
    private static final int MULT_SIGN_WEIGHT = 1;
    /**
     * Size used when TextOptions gives a size of zero or less, and by getDefaultFontSettings.
     */
    private static final float DEFAULT_FONT_SIZE = 11F;
    /**
     * toFontSettings uses this family whatever the TextOptions hold, and getDefaultFontSettings
     * uses it too.
     */
    private static final String DEFAULT_FONT_FAMILY = "Cambria Math";
    /**
     * Pen position shared by every draw method. drawNode saves it and restores it around each
     * node, so children may move it freely; each instance starts at (0, 0).
     */
    private PointF2 cursor;
    /**
     * Passed to every drawString call. layoutParagraph sets its font mode and text rendering
     * before drawing, while measureText builds its own hints instead of using these.
     */
    private RenderHints renderHints;

    /// <summary>
    /// Scale factor of script text.
    /// </summary>
    private float scriptScale = 0.75f;
    /// <summary>
    /// Ratio of a space to the width of '+' sign.
    /// </summary>
    private float spaceRatio = 0.35f;
    /// <summary>
    /// Height ratio above which delimiters are stretched.
    /// </summary>
    private float stretchLimit = 1.1f;

    /**
     * Each instance owns its own cursor, so a nested paragraph drawn through a new instance starts
     * from (0, 0) rather than from the outer pen position.
     */
    EquationLayout()
    {
        this.cursor = new PointF2(0f, 0f);
        this.renderHints = new RenderHints();
    }

    /**
     * Entry point. It lays out the paragraph's children, then draws each one starting at y =
     * paragraph.descent. Layout must come first, because drawing reads the sizes, offsets and
     * break point lists that layout stores on the nodes. X is not reset, so a second call on the
     * same instance continues from wherever the first call left the cursor.
     */
    public void layoutParagraph(DrawingCanvas graphics, EquationNodeParagraph paragraph, int scriptLevel,
            int fractionLevel) throws Exception {
        // Set TextRenderingHint before measurements
        renderHints.setFontMode(0);
        renderHints.setTextRendering(1);

        // Layout
        layoutParagraphNodes(graphics, paragraph, scriptLevel, fractionLevel);

        // Drawing paragraph
        cursor.setY(paragraph.descent);
        // The running index mirrors the one in layoutParagraphNodes. drawNode only uses it to tell
        // a delimiter's first element from the later ones.
        int index = 0;
        for (EquationNode node : (ArrayList<EquationNode>) paragraph.getChildren()) {
            drawNode(graphics, node, index, scriptLevel, fractionLevel);
            index++;
        }
    }

    /// <summary>
    /// Layout child nodes of <see cref="paragraph"/> (accumulate size values).
    /// </summary>
    /// <param name="graphics">Current canvas graphics.</param>
    /// <param name="paragraph">Paragraph parent node.</param>
    /// <param name="scriptLevel">Script nesting level.</param>
    /// <param name="fractionLevel">Fraction nesting level.</param>
    void layoutParagraphNodes(DrawingCanvas graphics, EquationNodeParagraph paragraph, int scriptLevel,
            int fractionLevel) throws Exception {
        // Layouting all child nodes
        int index = 0;
        // Children are laid out before measureNode below, so the paragraph is measured from their
        // final sizes and extents.
        for (EquationNode child : (ArrayList<EquationNode>) paragraph.getChildren()) {
            layoutNode(graphics, child, index, scriptLevel, fractionLevel);
            index++;
        }

        // Base node size and ascent/descent calculation
        measureNode(paragraph);
    }

    /// <summary>
    /// Calculates <see cref="node"/> size (accumulate size values).
    /// </summary>
    /// <param name="node">Expression parent node.</param>
    private void measureNode(EquationNode node) {
        // Children form a row: width is their sum and height is the tallest child. Example:
        // children 10×12 and 6×20 give 16×20.
        for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
            node.size.setWidth(node.size.getWidth() + child.size.getWidth());
            node.size.setHeight(Math.max(node.size.getHeight(), child.size.getHeight()));
            switch (child.getEquationType()) {
                case 1: {
                    // text run is vertically centered
                    float base = child.size.getHeight() / 2;
                    // A text run has no baseline of its own, so half its height counts as ascent
                    // and half as descent. Example: a run 14 high gives 7 and 7.
                    node.ascent = Math.max(node.ascent, base);
                    node.descent = Math.max(node.descent, base);
                    break;
                }
                // Type 201 takes the same path as every other non-text child: the child's own
                // stored ascent and descent.
                case 201:
                    node.ascent = Math.max(node.ascent, child.ascent);
                    node.descent = Math.max(node.descent, child.descent);
                    break;
                default:
                    node.ascent = Math.max(node.ascent, child.ascent);
                    node.descent = Math.max(node.descent, child.descent);
                    break;
            }
        }

        // For 101 and 102 nodes the height is rebuilt as ascent + descent, replacing the
        // tallest-child height. Example: ascent 8, descent 5 and tallest child 11 give 13.
        switch (node.getEquationType()) {
            case 101:
            case 102:
                node.size.setHeight(node.ascent + node.descent);
                break;
        }
    }

    /// <summary>
    /// Layout <see cref="node"/> (accumulate size values).
    /// </summary>
    private void layoutNode(DrawingCanvas graphics, EquationNode node, int nodeIndex, int scriptLevel,
            int fractionLevel) throws Exception {
        // Taken from this node or its nearest ancestor with text options, otherwise from the
        // defaults. It is used below for the '+', '/' and operator measurements.
        Border2 font = getFontSettings(node);

        int index = 0;
        for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
            // Every child is laid out before the parent's own case below, which reads the child's
            // size, ascent and descent. Levels rise exactly as in drawNode: 104 to 106 add one
            // script level and 202 adds one fraction level.
            switch (child.getEquationType()) {
                case 1:
                    // A text run gets its index among its siblings so countBreakPoints can treat
                    // the parent's first and last children differently.
                    layoutTextRun(graphics, (TextRunEquationNode) child, index, scriptLevel, fractionLevel);
                    break;

                case 104:
                case 105:
                case 106:
                    layoutNode(graphics, child, index, scriptLevel + 1, fractionLevel);
                    break;

                case 200:
                    // Nested paragraphs are measured through layoutParagraphNodes instead of
                    // layoutNode, so the size reset below does not apply to them.
                    layoutParagraphNodes(graphics, (EquationNodeParagraph) child, scriptLevel, fractionLevel);
                    break;

                case 202:
                    // The fraction node itself is laid out at the raised level. A top-level
                    // fraction therefore computes its bar spacing with fractionLevel 1, and a
                    // nested one with 2.
                    layoutNode(graphics, child, index, scriptLevel, fractionLevel + 1);
                    break;
                default:
                    layoutNode(graphics, child, index, scriptLevel, fractionLevel);
                    break;
            }
            index++;
        }

        // Size is zeroed before each case adds into it. Ascent and descent are not reset here, and
        // several cases below set them only when a matching child is present.
        node.size.setWidth(0f);
        node.size.setHeight(0f);

        switch (node.getEquationType()) {
            case 202: {
                // fraction
                SizeF2 measure = measureText("+", graphics, font);

                // The 102 child supplies numeratorOffset and barOffsetX (its height and width),
                // and the 101 child supplies denominatorOffset and barOffsetY. A missing child
                // leaves its pair unchanged.
                FractionEquationNode fraction = (FractionEquationNode) node;
                for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
                    if (child.getEquationType() == 102) {
                        fraction.numeratorOffset = child.size.getHeight();
                        fraction.barOffsetX = child.size.getWidth();
                    } else if (child.getEquationType() == 101) {
                        fraction.denominatorOffset = child.size.getHeight();
                        fraction.barOffsetY = child.size.getWidth();
                    }
                }

                // Types 0 and 1 stack the parts: width is the wider part plus barLength, and
                // height is the sum of both parts. Example: parts 20 and 14 wide, '+' 8 wide,
                // spacing 0.5 give barLength 4 and width 24.
                if (((FractionEquationNode) node).getFractionType() == 0
                        || ((FractionEquationNode) node).getFractionType() == 1) {
                    // fraction bar length calculation
                    node.size.setWidth(Math.max(fraction.barOffsetX, fraction.barOffsetY));
                    float spacing = getScriptSpacing(scriptLevel, fractionLevel);
                    fraction.barLength = measure.getWidth() * spacing;
                    node.size.setWidth(node.size.getWidth() + fraction.barLength);
                    node.size.setHeight(fraction.numeratorOffset + fraction.denominatorOffset);

                    // Ascent takes the 101 child's height and descent takes the 102 child's
                    // height.
                    node.ascent = fraction.denominatorOffset;
                    node.descent = fraction.numeratorOffset;
                } else if (((FractionEquationNode) node).getFractionType() == 2) {
                    node.size.setWidth(fraction.barOffsetX + fraction.barOffsetY);
                    node.size.setHeight(Math.max(fraction.numeratorOffset, fraction.denominatorOffset));

                    // slash between the parts
                    SizeF2 slashMeasure = measureText("/", graphics, font);
                    node.size.setWidth(node.size.getWidth() + slashMeasure.getWidth());

                    // fraction baseline position
                    node.ascent = node.size.getHeight() / 2f;
                    node.descent = node.size.getHeight() / 2f;
                } else if (((FractionEquationNode) node).getFractionType() == 3) {
                    node.size.setWidth(fraction.barOffsetX + fraction.barOffsetY);
                    node.size.setHeight(fraction.numeratorOffset + fraction.denominatorOffset);

                    // slash between the parts
                    SizeF2 slashMeasure = measureText("/", graphics, font);
                    node.size.setWidth(node.size.getWidth() + slashMeasure.getWidth() / 2f);

                    // fraction baseline position
                    node.ascent = fraction.denominatorOffset;
                    node.descent = fraction.numeratorOffset;
                }

                break;
            }

            case 205: {
                // n-ary operator
                measureText("+", graphics, font);

                NaryEquationNode nary = (NaryEquationNode) node;
                // Example: font size 11 at top level without grow gives an operator font of 22;
                // with grow it is 19.8.
                float scale = font.getFontSize() * getNaryScale(scriptLevel, fractionLevel, nary.getNaryGrow());
                Border2 naryFont = new Border2(font.getFontName(), scale, font.getFontStyle());

                SizeF2 naryMeasure = measureText(nary.getNaryOperator(), graphics, naryFont);

                // operatorWidth and operatorHeight are both set from the measured width, and every
                // height sum below uses that value.
                nary.operatorWidth = naryMeasure.getWidth();
                nary.operatorHeight = naryMeasure.getWidth();

                // body, subscript and superscript size
                for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
                    // 100 fills the body fields, 104 the sub fields and 105 the sup fields. Any
                    // other child type is ignored here.
                    switch (child.getEquationType()) {
                        case 100:
                            nary.bodyWidth = child.size.getWidth();
                            nary.bodyHeight = child.size.getHeight();
                            nary.bodyAscent = child.ascent;
                            nary.bodyDescent = child.descent;
                            break;
                        case 104:
                            nary.subWidth = child.size.getWidth();
                            nary.subHeight = child.size.getHeight();
                            break;
                        case 105:
                            nary.supWidth = child.size.getWidth();
                            nary.supHeight = child.size.getHeight();
                            break;
                    }
                }

                // do not count sub/sup if set to hide
                if (nary.isHideSubscript()) {
                    nary.subWidth = 0;
                    nary.subHeight = 0;
                }
                if (nary.isHideSuperscript()) {
                    nary.supWidth = 0;
                    nary.supHeight = 0;
                }

                // Limits are stacked with the operator only at top level (both levels zero) and
                // when limitLocation is not 1; otherwise they sit beside it. drawNode repeats this
                // test with scriptLevel <= 1 for the limit children, because they are drawn one
                // script level deeper.
                if (nary.getLimitLocation() != 1 && scriptLevel <= 0 && fractionLevel <= 0) {
                    // Under/Over
                    nary.operatorGap = naryMeasure.getWidth() / 10f;
                    // Example: operator 20, sub 8, sup 10 give limitWidth 20, gap 2, totalHeight
                    // 38, and ascent max(10 + 8, bodyAscent).
                    nary.limitWidth = Math.max(Math.max(nary.supWidth, nary.subWidth), nary.operatorWidth);
                    nary.totalHeight = nary.subHeight + nary.supHeight + nary.operatorHeight;
                    nary.ascent = nary.operatorHeight / 2f + nary.subHeight;
                    nary.ascent = Math.max(nary.ascent, nary.bodyAscent);
                    nary.descent = nary.operatorHeight / 2f + nary.supHeight;
                    nary.descent = Math.max(nary.descent, nary.bodyDescent);
                } else {
                    // Beside the operator, the width is the wider limit plus the operator plus the
                    // gap. Example: sub 8, sup 10, operator 20 give 10 + 20 + 2 = 32.
                    nary.limitWidth = Math.max(nary.supWidth, nary.subWidth);

                    nary.operatorGap = naryMeasure.getWidth() / 10f;
                    nary.limitWidth += nary.operatorWidth + nary.operatorGap;

                    // Each half is at least half the operator, so short limits never shrink the
                    // box. Example: operator 20 with sup 6 gives 10 on that side.
                    float supHeight = Math.max(nary.operatorHeight / 2f, nary.supHeight);
                    float subHeight = Math.max(nary.operatorHeight / 2f, nary.subHeight);
                    nary.totalHeight = supHeight + subHeight;
                    nary.ascent = subHeight;
                    nary.ascent = Math.max(nary.ascent, nary.bodyAscent);
                    nary.descent = supHeight;
                    nary.descent = Math.max(nary.descent, nary.bodyDescent);
                }

                // base width and maximum between body and limits height
                node.size.setWidth(nary.limitWidth + nary.bodyWidth);
                node.size.setHeight(Math.max(nary.totalHeight, nary.bodyHeight));

                break;
            }

            case 206: {
                // radical
                RadicalEquationNode radical = (RadicalEquationNode) node;

                // signHalfWidth is half the '+' width, and overhang is one eighth of its height,
                // already reduced by measureText. Example: '+' 8×12 gives 4 and 1.5.
                SizeF2 signMeasure = measureText("+", graphics, font);
                radical.signHalfWidth = signMeasure.getWidth() / 2f;
                radical.overhang = signMeasure.getHeight() / 8f;

                for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
                    // Body (100) width and extents are always recorded. The degree (106) counts
                    // only when hideDegree is false, so a hidden degree adds no width.
                    if (child.getEquationType() == 100) {
                        node.size.setWidth(node.size.getWidth() + child.size.getWidth());
                        radical.bodyHeight = child.size.getHeight();
                        radical.bodyWidth = child.size.getWidth();
                        radical.bodyAscent = child.ascent;
                        radical.bodyDescent = child.descent;
                        node.ascent = child.ascent;
                    } else if (child.getEquationType() == 106 && !radical.hideDegree) {
                        node.size.setWidth(node.size.getWidth() + child.size.getWidth());
                        radical.degreeHeight = child.size.getHeight();
                        radical.degreeWidth = child.size.getWidth();
                        radical.degreeAscent = child.ascent;
                        radical.degreeDescent = child.descent;
                    }
                }

                // extra space for horizontal expansion of radical sign
                if (radical.hideDegree) {
                    node.size.setWidth(node.size.getWidth() + radical.signHalfWidth);
                    node.size.setHeight(radical.bodyHeight + radical.overhang);
                    node.descent = radical.bodyDescent + radical.overhang * 2;
                } else {
                    node.size.setWidth(node.size.getWidth() + radical.signHalfWidth / 2f);
                    // With the degree shown and the body at least as tall as the degree, height is
                    // body + half degree (body 12, degree 6 gives 15). Otherwise it is 0.75 × body
                    // + degree.
                    if (radical.bodyHeight >= radical.degreeHeight) {
                        node.size.setHeight(radical.bodyHeight + radical.degreeHeight / 2f);
                        node.descent = radical.bodyDescent + radical.degreeHeight / 2f;
                    } else {
                        node.size.setHeight(radical.bodyHeight * 0.75f + radical.degreeHeight);
                        node.descent = radical.degreeHeight;
                    }
                }
                break;
            }

            case 204: {
                // delimiter
                measureNode(node);

                Border2 delimiterFont = font;

                SizeF2 beginMeasure = measureText(((DelimiterEquationNode) node).getBeginChar(), graphics,
                        delimiterFont);
                node.size.setWidth(node.size.getWidth() + beginMeasure.getWidth());

                SizeF2 endMeasure = measureText(((DelimiterEquationNode) node).getEndChar(), graphics, delimiterFont);
                node.size.setWidth(node.size.getWidth() + endMeasure.getWidth());

                int elementCount = node.getChildren().size();
                // One separator goes between each pair of elements. Example: 3 elements with a
                // separator 3 wide add 6; a single element adds none.
                if (elementCount > 1) {
                    SizeF2 separatorMeasure = measureText(((DelimiterEquationNode) node).getSeparatorChar(), graphics,
                            font);
                    node.size.setWidth(node.size.getWidth() + separatorMeasure.getWidth() * (elementCount - 1));
                }
                break;
            }

            case 207: {
                // Every child's width is summed. The base (100) height goes to subscriptWidth and
                // its ascent and descent to superscriptOffsetX/Y. The 105 height goes to
                // superscriptWidth and its ascent and descent to baselineOffsetX/Y. drawNode reads
                // these same fields to place the 105 child.
                SubSupEquationNode subScriptNode = (SubSupEquationNode) node;

                for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
                    node.size.setWidth(node.size.getWidth() + child.size.getWidth());

                    switch (child.getEquationType()) {
                        case 100:
                            subScriptNode.subscriptWidth = child.size.getHeight();
                            subScriptNode.superscriptOffsetX = child.ascent;
                            subScriptNode.superscriptOffsetY = child.descent;
                            node.ascent = child.ascent;
                            break;
                        case 105:
                            subScriptNode.superscriptWidth = child.size.getHeight();
                            subScriptNode.baselineOffsetX = child.ascent;
                            subScriptNode.baselineOffsetY = child.descent;
                            break;
                    }
                }

                // If the base is at least as tall as the script, height is base + half script and
                // the descent grows by half the script (base 12, script 9 gives 16.5). Otherwise
                // height is half the base plus the script.
                if (subScriptNode.subscriptWidth >= subScriptNode.superscriptWidth) {
                    node.size.setHeight(subScriptNode.subscriptWidth + subScriptNode.superscriptWidth / 2f);
                    node.descent = subScriptNode.superscriptOffsetY + subScriptNode.superscriptWidth / 2f;
                } else {
                    node.size.setHeight(subScriptNode.subscriptWidth / 2f + subScriptNode.superscriptWidth);
                    node.descent = subScriptNode.superscriptWidth;
                }
                break;
            }

            case 208: {
                // Same pattern as 207, but with a 104 child: its height goes to superscriptHeight
                // and its ascent and descent to gapWidth/gapHeight. The base descent becomes the
                // node's descent, and the ascent is extended instead.
                SubSupEquationNode supScriptNode = (SubSupEquationNode) node;

                for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
                    node.size.setWidth(node.size.getWidth() + child.size.getWidth());

                    switch (child.getEquationType()) {
                        case 100:
                            supScriptNode.subscriptWidth = child.size.getHeight();
                            supScriptNode.superscriptOffsetX = child.ascent;
                            supScriptNode.superscriptOffsetY = child.descent;
                            node.descent = child.descent;
                            break;
                        case 104:
                            supScriptNode.superscriptHeight = child.size.getHeight();
                            supScriptNode.gapWidth = child.ascent;
                            supScriptNode.gapHeight = child.descent;
                            break;
                    }
                }

                // Example: base 12 high with ascent 8 and a script 6 high give height 15 and
                // ascent 11.
                if (supScriptNode.subscriptWidth >= supScriptNode.superscriptHeight) {
                    node.size.setHeight(supScriptNode.subscriptWidth + supScriptNode.superscriptHeight / 2f);
                    node.ascent = supScriptNode.superscriptOffsetX + supScriptNode.superscriptHeight / 2f;
                } else {
                    node.size.setHeight(supScriptNode.subscriptWidth / 2f + supScriptNode.superscriptHeight);
                    node.ascent = supScriptNode.superscriptHeight;
                }
                break;
            }

            case 209: {
                // Both a 104 and a 105 child may appear. Widths are kept apart (subscriptHeight
                // for the base, subscriptOffsetX for 105, subscriptOffsetY for 104), because the
                // scripts stack and only the wider one counts.
                SubSupEquationNode subSupScriptNode = (SubSupEquationNode) node;

                for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
                    switch (child.getEquationType()) {
                        case 100:
                            subSupScriptNode.subscriptWidth = child.size.getHeight();
                            subSupScriptNode.subscriptHeight = child.size.getWidth();
                            subSupScriptNode.superscriptOffsetX = child.ascent;
                            subSupScriptNode.superscriptOffsetY = child.descent;
                            node.ascent = child.ascent;
                            break;
                        case 105:
                            subSupScriptNode.superscriptWidth = child.size.getHeight();
                            subSupScriptNode.subscriptOffsetX = child.size.getWidth();
                            subSupScriptNode.baselineOffsetX = child.ascent;
                            subSupScriptNode.baselineOffsetY = child.descent;
                            break;
                        case 104:
                            subSupScriptNode.superscriptHeight = child.size.getHeight();
                            subSupScriptNode.subscriptOffsetY = child.size.getWidth();
                            subSupScriptNode.gapWidth = child.ascent;
                            subSupScriptNode.gapHeight = child.descent;
                            break;
                    }
                }

                // Example: base 10 wide with scripts 6 and 4 wide gives width 16.
                node.size.setWidth(subSupScriptNode.subscriptHeight + Math.max(
                        subSupScriptNode.subscriptOffsetX, subSupScriptNode.subscriptOffsetY));
                // Height and descent use only the base and 105 heights; the 104 child's height
                // does not enter this test.
                if (subSupScriptNode.subscriptWidth >= subSupScriptNode.superscriptWidth) {
                    node.size.setHeight(subSupScriptNode.subscriptWidth + subSupScriptNode.superscriptWidth / 2f);
                    node.descent = subSupScriptNode.superscriptOffsetY + subSupScriptNode.superscriptWidth / 2f;
                } else {
                    node.size.setHeight(subSupScriptNode.subscriptWidth / 2f + subSupScriptNode.superscriptWidth);
                    node.descent = subSupScriptNode.superscriptWidth;
                }
                break;
            }

            // Every type not handled above, including 100, 101 and 102, takes the row sum of its
            // children.
            default:
                // other nodes just combine the size of their children
                measureNode(node);
                break;
        }
    }

    /**
     * Font scale by script depth: 1 at level 0 or below, scriptScale (0.75) at level 1, and its
     * square (0.5625) from level 2 on.
     */
    private float getScriptSizeFactor(int scriptLevel) {
        if (scriptLevel <= 0) {
            return 1;
        }

        float factor = 1.0f;
        if (scriptLevel == 0) {
            factor = 1f;
        } else if (scriptLevel == 1) {
            factor = scriptScale;
        } else if (scriptLevel >= 2) {
            factor = scriptScale * scriptScale;
        }

        return factor;
    }

    /**
     * Bar extension, as a share of the '+' width. Inside any script it is 0.3. Otherwise
     * fractionLevel 0 or 1 gives 0.5, 2 gives 0.3, and deeper levels give 0.15.
     */
    private float getScriptSpacing(int scriptLevel, int fractionLevel) {
        float spacing = 0.3f;
        if (scriptLevel > 0) {
            return spacing;
        }

        switch (fractionLevel) {
            case 0:
            case 1:
                spacing = 0.50f;
                break;
            case 2:
                spacing = 0.30f;
                break;
            default:
                spacing = 0.15f;
                break;
        }

        return spacing;
    }

    /**
     * Only at top level is the operator enlarged. Inside a script the multiplier is scriptScale,
     * and inside a fraction alone it is 1.0.
     */
    private float getNaryScale(int scriptLevel, int fractionLevel, boolean grow) {
        if (scriptLevel == 0 && fractionLevel == 0) {
            return grow ? 1.8f : 2.0f;
        }

        float scriptSize = 1.0f;
        if (scriptLevel > 0) {
            scriptSize = scriptScale;
        }
        return scriptSize;
    }

    /// <summary>
    /// Layouting of <see cref="node"/>.
    /// </summary>
    private void layoutTextRun(DrawingCanvas g, TextRunEquationNode node, int index,
            int scriptLevel, int fractionLevel) throws Exception {
        // Get font and color
        TextOptions info;
        // The run's own options take priority. Otherwise the nearest ancestor's options are used,
        // found by findTextOptions.
        if (node.getOptions() != null) {
            info = node.getOptions();
        } else {
            info = findTextOptions(node.getParentNode());
        }
        // Only name, size and style come from the options, and the size is scaled by script depth.
        // Example: size 11 at script level 1 gives 8.25.
        Border2 font = toFontSettings(info);
        Border2 scriptFont = new Border2(font.getFontName(), font.getFontSize() * getScriptSizeFactor(scriptLevel),
                font.getFontStyle());

        // get size
        node.size = measureText(node.getText(), g, scriptFont);

        // Break points and operator spacing exist only at script level 0. drawTextRun makes the
        // same level test, so it reads breakPoints only when this branch has filled them.
        if (scriptLevel == 0) {
            // space between operators
            node.breakPoints = new ArrayList<BreakPoint>();
            int spacesCount = countBreakPoints(node, index);
            if (spacesCount > 0) {
                // Get space size and update node width
                SizeF2 operatorMeasure = measureText("+", g, scriptFont);
                // Each spacing flag adds spaceRatio × the '+' width. Example: a '+' 8 wide and 2
                // flags add 2 × 2.8 = 5.6.
                float space = operatorMeasure.getWidth() * spaceRatio;
                node.size.setWidth(node.size.getWidth() + space * spacesCount);
            }
        }

        // Runs inside scripts or nested fractions (fractionLevel above 1) keep 0.795 of the height
        // already reduced by measureText.
        if (fractionLevel > 1 || scriptLevel > 0) {
            node.size.setHeight(node.size.getHeight() * 0.795f);
        }
    }

    /// <summary>
    /// Counts text run break points.
    /// </summary>
    /// <param name="node">Text run node. </param>
    /// <param name="nodeIndex">Index of a node in parent node children.</param>
    /// <returns>Count of break points.</returns>
    private int countBreakPoints(TextRunEquationNode node, int nodeIndex) {
        char ch;
        int weight;

        String text = node.getText();
        int breakPoints = 0;
        int count = text.length();
        // Used to tell whether this run is the parent's last child, which decides the after-space
        // of a trailing sign.
        int nodesCount = node.getParentNode().getChildren().size();

        for (int i = 0; i < count; i++) {
            ch = text.charAt(i);
            weight = getOperatorWeight(ch);
            if (weight == MULT_SIGN_WEIGHT) {
                BreakPoint bp = new BreakPoint(i, (short) 0, (short) 0);
                // A leading sign's spaces depend on the run not being the parent's first child.
                // Example: "+b" at index 0 gives an entry with no flags, while at index 2 it gives
                // two flags.
                if (i == 0) {
                    // [+ .. +_]
                    if (nodeIndex > 0) {
                        bp.before = 1;
                        breakPoints++;
                    }

                    // A single-character run is the sign alone; it is spaced on both sides unless
                    // it sits in the first child.
                    if (i == count - 1) {
                        // [_+_]
                        if (nodeIndex > 0) {
                            bp.after = 1;
                            breakPoints++;
                        }
                    } else {
                        // [+.. +_]
                        if (getOperatorWeight(text.charAt(i + 1)) == 0) {
                            if (nodeIndex > 0) {
                                // do not add if first sign in first text run
                                bp.after = 1;
                                breakPoints++;
                            }
                        }
                    }
                } else if (i == count - 1) {
                    // [_.. +]
                    if (getOperatorWeight(text.charAt(i - 1)) == 0) {
                        // A last character gets a before-space only if the previous character is
                        // not a sign. It gets an after-space unless the run is the parent's last
                        // child. Example: "ab+" as the last child gives one flag.
                        bp.before = 1;
                        breakPoints++;
                    }

                    if (nodeIndex != nodesCount - 1) {
                        // [_[.. +]_]
                        bp.after = 1;
                        breakPoints++;
                    }
                } else {
                    // general case

                    // _ before break point
                    if (getOperatorWeight(text.charAt(i - 1)) == 0) {
                        // A middle sign is spaced on a side only when its neighbour there is not a
                        // sign. So "a+-b" gives '+' only a before-space and '-' only an
                        // after-space.
                        bp.before = 1;
                        breakPoints++;
                    }

                    // _ after break point
                    if (getOperatorWeight(text.charAt(i + 1)) == 0) {
                        bp.after = 1;
                        breakPoints++;
                    }
                }

                // Every sign is recorded, even one with no flags, because drawTextRun cuts the
                // text at each entry.
                ListHelper.add(node.breakPoints, bp);
            } else if (weight > 1) {
                breakPoints += 2;
                BreakPoint bp = new BreakPoint(i, (short) 1, (short) 1);
                ListHelper.add(node.breakPoints, bp);
            }
        }

        return breakPoints;
    }

    /// <summary>
    /// Determines weight of operator. Describes whether an operator
    /// can be treated as separator (weight > 0) or not (operator + element)..
    /// </summary>
    /// <param name="ch">Character to process.</param>
    /// <returns>0, if the character is not an operator, weight otherwise.</returns>
    private int getOperatorWeight(char ch) {
        // Only '+' and '-' weigh 1. Any other character, including other operator symbols, weighs
        // 0 and is never a break point.
        int weight = 0;

        switch (ch)	{
            case '+':
            case '-':
                weight = 1;
                break;
        }
        return weight;
    }

    /**
     * Height factor applied by measureText: 0.84 up to size 20, 0.82 up to 30, and 0.80 above
     * that. Example: size 11 with a measured height of 15 gives 12.6.
     */
    private float getFontSizeFactor(float fontSize) {
        float factor = 1;
        if (fontSize <= 20) {
            factor = 0.84f;
        } else if (fontSize > 20 && fontSize <= 30) {
            factor = 0.82f;
        } else {
            factor = 0.80f;
        }
        return factor;
    }

    /**
     * Moves the cursor right by half the width difference, and leaves it unchanged when the item
     * is not narrower. Example: 10 inside 24 adds 7.
     */
    private void centerHorizontally(float smallerWidth, float biggerWidth) {
        if (smallerWidth < biggerWidth) {
            cursor.setX(cursor.getX() + (biggerWidth - smallerWidth) / 2f);
        }
    }

    /**
     * Draws one node and its subtree in three steps. A pre-step, chosen by type, positions the
     * cursor or draws leading glyphs. Then the children are drawn recursively. A post-step draws
     * trailing glyphs: the end delimiter, the slash, the radical sign or the fraction bar. In
     * between, the cursor is restored to its saved start, and it is then advanced by the node
     * width unless a case returns early, breaks out, or advanceCursor was cleared.
     */
    private void drawNode(DrawingCanvas graphics, EquationNode node, int nodeIndex, int scriptLevel,
            int fractionLevel) throws Exception {
        // save pen position for the node
        float xnsave = cursor.getX();
        float yn = cursor.getY();
        // Cleared for parts that must not push later siblings right: the numerator of a stacked
        // fraction, and a 104 child under any parent except 208.
        boolean advanceCursor = true;
        boolean needStretching = false;
        float factor = 0.0f;

        // Determine the font and color of text and other graphics objects
        EquationNode parent = node.getParentNode();
        Border2 font = getFontSettings(node);
        // The colour is read from the node's own getTextOptions, without the ancestor search that
        // getFontSettings uses for the font.
        Color color = node.getTextOptions().getColor();
        float delimiterWidth = 0f;

        switch (node.getEquationType()) {
            case 100:
                // elements of a delimiter are separated by its separator char
                if (parent.getEquationType() == 204 && nodeIndex > 0) {
                    DelimiterEquationNode delimiter = ((DelimiterEquationNode) parent);

                    // Measure separator
                    Border2 centralFont = getFontSettings(parent);
                    SizeF2 delimeterSize = measureText(delimiter.getSeparatorChar(), graphics, centralFont);
                    graphics.drawString(delimiter.getSeparatorChar(), centralFont, new SolidBrush2(color), cursor,
                            renderHints);
                    cursor.setX(cursor.getX() + delimeterSize.getWidth());
                }
                break;

            case 101: {
                SizeF2 mySize = node.size;
                SizeF2 parentSize = parent.size;
                switch (((FractionEquationNode) parent).getFractionType()) {
                    case 0:
                    case 1:
                        // Stacked types 0 and 1 move the 101 part 1.3 × its descent from the
                        // baseline and centre it in the fraction width. Type 3 moves it by its
                        // descent only, and type 2 leaves it on the baseline.
                        cursor.setY(cursor.getY() + node.descent * 1.3f);
                        centerHorizontally(mySize.getWidth(), parentSize.getWidth());
                        break;
                    case 3:
                        cursor.setY(cursor.getY() + node.descent);
                        break;
                }
                break;
            }

            case 102: {
                SizeF2 mySize = node.size;
                SizeF2 parentSize = parent.size;
                switch (((FractionEquationNode) parent).getFractionType()) {
                    case 0:
                    case 1:
                        // The 102 part moves by its ascent in the other direction and is centred.
                        // advanceCursor is cleared, so the following sibling starts at the same x.
                        advanceCursor = false;
                        cursor.setY(cursor.getY() - node.ascent);
                        centerHorizontally(mySize.getWidth(), parentSize.getWidth());
                        break;
                    case 3:
                        cursor.setY(cursor.getY() - node.ascent);
                        break;
                }
                break;
            }

            case 104:
                switch (parent.getEquationType()) {
                    case 205: {
                        NaryEquationNode nary = (NaryEquationNode) parent;
                        float scriptHeight = nary.operatorHeight / 2f;
                        // Stacked limits are centred in limitWidth and moved past half the
                        // operator height, 1.5 × their own descent, and the gap. The test uses
                        // scriptLevel <= 1 because the limit is drawn one level below the
                        // operator.
                        if (nary.getLimitLocation() != 1 && scriptLevel <= 1 && fractionLevel <= 0) {
                            // Under/Over
                            centerHorizontally(node.size.getWidth(), nary.limitWidth);
                            cursor.setY(cursor.getY() + scriptHeight + node.descent * 1.5f);
                            cursor.setY(cursor.getY() + nary.operatorGap);
                        } else {
                            // A limit beside the operator moves by the larger of its own descent
                            // and half the operator height.
                            cursor.setY(cursor.getY() + Math.max(node.descent, scriptHeight));
                        }
                        break;
                    }
                    case 208: {
                        SubSupEquationNode supSub = (SubSupEquationNode) parent;
                        // Starts from the base ascent (superscriptOffsetX) minus half the script's
                        // descent. If the test below holds, a second formula built from gapHeight
                        // and half the base ascent is used instead.
                        float scriptY = cursor.getY() + supSub.superscriptOffsetX - supSub.gapHeight / 2f;
                        if (scriptY - supSub.gapHeight <= cursor.getY() - supSub.superscriptOffsetY / 2f) {
                            scriptY = cursor.getY() + supSub.gapHeight - supSub.superscriptOffsetX / 2f;
                        }
                        cursor.setY(scriptY);
                        break;
                    }
                    case 209: {
                        SubSupEquationNode subSupScript = (SubSupEquationNode) parent;
                        // Under 209 the 104 child moves by its own descent, stored as gapHeight.
                        cursor.setY(cursor.getY() + subSupScript.gapHeight);
                        break;
                    }
                    case 210:
                        break;
                    default:
                        // Under parents not listed, a 104 child moves by a third of its height;
                        // under 210 it stays on the baseline.
                        cursor.setY(cursor.getY() + node.size.getHeight() / 3f);
                        break;
                }
                // A 104 child advances the cursor only under 208; under any other parent it shares
                // its x with the next sibling.
                if (parent.getEquationType() != 208) {
                    advanceCursor = false;
                }
                break;

            case 105:
                switch (parent.getEquationType()) {
                    case 205: {
                        NaryEquationNode nary = (NaryEquationNode) parent;
                        float scriptHeight = nary.operatorHeight / 2f;
                        // Mirror of the 104 case: stacked limits are centred and moved the
                        // opposite way by half the operator height, their ascent and the gap.
                        if (nary.getLimitLocation() != 1 && scriptLevel <= 1 && fractionLevel <= 0) {
                            // Under/Over
                            centerHorizontally(node.size.getWidth(), nary.limitWidth);
                            cursor.setY(cursor.getY() - scriptHeight - node.ascent);
                            cursor.setY(cursor.getY() - nary.operatorGap);
                        } else {
                            // A limit beside the operator moves by the larger of its own ascent
                            // and half the operator height.
                            cursor.setY(cursor.getY() - Math.max(node.ascent, scriptHeight));
                        }
                        break;
                    }
                    case 207: {
                        SubSupEquationNode subSup = (SubSupEquationNode) parent;
                        // Starts from the base descent (superscriptOffsetY) plus half the script's
                        // ascent. If the test below holds, the second formula built from the
                        // script ascent and half the base descent is used instead.
                        float scriptY = cursor.getY() - subSup.superscriptOffsetY + subSup.baselineOffsetX / 2f;
                        if (scriptY + subSup.baselineOffsetX >= cursor.getY() + subSup.superscriptOffsetX / 2f) {
                            scriptY = cursor.getY() - subSup.baselineOffsetX + subSup.superscriptOffsetY / 2f;
                        }
                        cursor.setY(scriptY);
                        break;
                    }
                    case 209: {
                        SubSupEquationNode subSupScript = (SubSupEquationNode) parent;
                        // Under 209 the 105 child moves by its own ascent, stored as
                        // baselineOffsetX.
                        cursor.setY(cursor.getY() - subSupScript.baselineOffsetX);
                        break;
                    }
                    case 210:
                        break;

                    default:
                        // Under parents not listed, a 105 child moves by a third of its height;
                        // under 210 it stays on the baseline.
                        cursor.setY(cursor.getY() - node.size.getHeight() / 3f);
                        break;
                }
                break;

            case 106: {
                RadicalEquationNode radical = (RadicalEquationNode) parent;

                // The degree is placed from the body descent and half its own ascent. Only a
                // degree taller than the body can switch to the second formula.
                float scriptY = cursor.getY() - radical.bodyDescent + radical.degreeAscent / 2f;
                if (radical.degreeHeight > radical.bodyHeight
                        && scriptY + radical.degreeAscent >= cursor.getY() - radical.bodyAscent / 2f) {
                    scriptY = cursor.getY() - radical.degreeAscent - radical.bodyAscent / 2f;
                }
                cursor.setY(scriptY);
                break;
            }

            case 204: {
                DelimiterEquationNode delimiter = ((DelimiterEquationNode) node);

                // Measure first delimiter
                SizeF2 delimeterMeasure = measureText(delimiter.getBeginChar(), graphics, font);
                float height = node.size.getHeight() - delimeterMeasure.getHeight();
                // factor compares the content height to one begin glyph. Example: content 30 and
                // glyph 12 give a difference of 18 and a factor of 2.5, above stretchLimit 1.1, so
                // the stretched path runs with a divisor of 2.75.
                factor = node.size.getHeight() / delimeterMeasure.getHeight();

                if (height > 1 && factor > stretchLimit) {
                    needStretching = true;
                    SizeF2 stretch = new SizeF2(1f, factor * stretchLimit);
                    // The graphics state is saved before the matrix is applied and restored after
                    // the glyph, so the matrix affects only this glyph.
                    GraphicsState state = graphics.saveState();
                    Matrix matrix = new Matrix();
                    matrix.translate(stretch.getWidth(), stretch.getHeight(), 0);
                    graphics.applyMatrix(matrix);

                    float y = cursor.getY();
                    // The baseline shifts by half the ascent/descent difference (ascent 10,
                    // descent 6 gives y + 2), and is then divided by factor × stretchLimit.
                    if (node.ascent > node.descent) {
                        y += (node.ascent - node.descent) / 2f;
                    } else if (node.descent > node.ascent) {
                        y -= (node.descent - node.ascent) / 2f;
                    }

                    float stretchedY = y / (factor * stretchLimit);

                    graphics.drawString(delimiter.getBeginChar(), font, new SolidBrush2(color), cursor.getX(),
                            stretchedY, renderHints);
                    cursor.setX(cursor.getX() + delimeterMeasure.getWidth());
                    graphics.restoreState(state);
                } else {
                    graphics.drawString(delimiter.getBeginChar(), font, new SolidBrush2(color), cursor, renderHints);
                    cursor.setX(cursor.getX() + delimeterMeasure.getWidth());
                }

                // The end glyph is measured now but drawn after the children, in the post-step,
                // which uses this width to advance.
                SizeF2 delimeterMeasure1 = measureText(delimiter.getEndChar(), graphics, font);
                delimiterWidth = delimeterMeasure1.getWidth();
                break;
            }

            case 205: {
                NaryEquationNode nary = (NaryEquationNode) node;
                String naryOperator = nary.getNaryOperator();
                // An empty operator string draws nothing and leaves x unmoved, so the limits and
                // the body start at the node's x.
                if (!"".equals(naryOperator)) {
                    float scale = font.getFontSize() * getNaryScale(scriptLevel, fractionLevel, nary.getNaryGrow());
                    Border2 naryFont = new Border2(font.getFontName(), scale, font.getFontStyle());

                    // For stacked limits the operator is centred in limitWidth, pulled left by two
                    // gaps, and drawn. X is then put back, so the limit and body children start at
                    // the node's left edge.
                    if (nary.getLimitLocation() != 1 && scriptLevel <= 0 && fractionLevel <= 0) {
                        // center operator above/below limits
                        float xn = cursor.getX();
                        centerHorizontally(nary.operatorWidth, nary.limitWidth);
                        cursor.setX(cursor.getX() - nary.operatorGap * 2f);

                        graphics.drawString(naryOperator, naryFont, new SolidBrush2(color), cursor, renderHints);
                        cursor.setX(xn);
                    } else {
                        graphics.drawString(naryOperator, naryFont, new SolidBrush2(color), cursor, renderHints);
                        // For side limits, x moves past the operator and the gap; the 105 child
                        // later adds limitWidth − operatorWidth.
                        cursor.setX(cursor.getX() + nary.operatorWidth + nary.operatorGap);
                    }
                }
                break;
            }
        }

        // process children
        int index = 0;
        // Children are drawn under the same level rules as in layoutNode, so each one sees the
        // levels its sizes were computed with.
        for (EquationNode child : (ArrayList<EquationNode>) node.getChildren()) {
            switch (child.getEquationType()) {
                case 1:
                    drawTextRun(graphics, (TextRunEquationNode) child, scriptLevel, fractionLevel);
                    break;

                case 104:
                case 105:
                case 106:
                    drawNode(graphics, child, index, scriptLevel + 1, fractionLevel);
                    break;

                case 200: {
                    // A nested paragraph is drawn by its own EquationLayout with a fresh cursor,
                    // so it starts at x 0 and y equal to its descent. This instance's cursor is
                    // not moved for it.
                    EquationLayout layout = new EquationLayout();
                    layout.layoutParagraph(graphics, (EquationNodeParagraph) child, scriptLevel, fractionLevel);
                    break;
                }

                case 202:
                    drawNode(graphics, child, index, scriptLevel, fractionLevel + 1);
                    break;

                default:
                    drawNode(graphics, child, index, scriptLevel, fractionLevel);
                    break;
            }
            index++;
        }

        switch (node.getEquationType()) {
            case 204: {
                DelimiterEquationNode delimiter = ((DelimiterEquationNode) node);
                // needStretching and factor come from the pre-step, so both delimiter glyphs get
                // the same treatment.
                if (needStretching) {
                    SizeF2 stretch = new SizeF2(1f, factor * stretchLimit);

                    GraphicsState state = graphics.saveState();
                    Matrix matrix = new Matrix();
                    matrix.translate(stretch.getWidth(), stretch.getHeight(), 0);
                    graphics.applyMatrix(matrix);

                    float y = cursor.getY();
                    if (node.ascent > node.descent) {
                        y += (node.ascent - node.descent) / 2f;
                    } else if (node.descent > node.ascent) {
                        y -= (node.descent - node.ascent) / 2f;
                    }

                    float stretchedY = y / (factor * stretchLimit);
                    graphics.drawString(delimiter.getEndChar(), font, new SolidBrush2(color), cursor.getX(),
                            stretchedY, renderHints);
                    cursor.setX(cursor.getX() + delimiterWidth);
                    graphics.restoreState(state);
                } else {
                    graphics.drawString(delimiter.getEndChar(), font, new SolidBrush2(color), cursor, renderHints);
                    cursor.setX(cursor.getX() + delimiterWidth);
                }
                break;
            }
        }

        // Restoring here undoes every move made by the pre-step and the children, so the
        // post-steps below work from the node's original position.
        cursor.setX(xnsave); // restore saved x position
        cursor.setY(yn); // restore saved y position

        switch (node.getEquationType()) {
            case 102:
                switch (((FractionEquationNode) parent).getFractionType()) {
                    case 2:
                    case 3: {
                        // Side-by-side types 2 and 3 skip past the numerator width, then draw a
                        // '/' and move past it. The early return skips the default advance.
                        // Stacked types return without advancing, which matches advanceCursor
                        // being cleared for them.
                        cursor.setX(cursor.getX() + node.size.getWidth());

                        SizeF2 slashSize = measureText("/", graphics, font);

                        // slash(/) between numerator and denominator.
                        graphics.drawString("/", font, new SolidBrush2(color), cursor, renderHints);
                        cursor.setX(cursor.getX() + slashSize.getWidth());
                        return;
                    }
                    default:
                        return;
                }

            case 105: {
                // Under a 205 parent the 105 child moves x past the limits: the whole limitWidth
                // when stacked, and limitWidth − operatorWidth when beside. A 105 child under any
                // other parent leaves x where the restore put it.
                if (parent.getEquationType() == 205) {
                    NaryEquationNode nary = (NaryEquationNode) parent;
                    if (nary.getLimitLocation() != 1 && scriptLevel <= 1 && fractionLevel <= 0) {
                        cursor.setX(cursor.getX() + nary.limitWidth);
                    } else {
                        cursor.setX(cursor.getX() + nary.limitWidth - nary.operatorWidth);
                    }
                }
                break;
            }

            case 106: {
                RadicalEquationNode radical = (RadicalEquationNode) parent;
                float xnneed = radical.degreeWidth;

                cursor.getX();
                float savedY = cursor.getY();

                // The sign starts bodyDescent + overhang before the baseline in y and spans
                // bodyHeight + overhang.
                float ysize = radical.bodyHeight + radical.overhang;
                cursor.setY(cursor.getY() - radical.bodyDescent - radical.overhang);

                // With a degree, x moves past degreeWidth plus a quarter of the '+' width; without
                // one, it moves by half the '+' width. The sign is drawn only from this 106 step,
                // so a radical without a 106 child draws no sign.
                if (!radical.hideDegree) {
                    cursor.setX(cursor.getX() + xnneed + radical.signHalfWidth / 2f);
                    drawRadicalSign(graphics, color, cursor, radical.bodyWidth, ysize, radical.signHalfWidth);
                    cursor.setY(savedY);
                } else {
                    cursor.setX(cursor.getX() + radical.signHalfWidth);
                    drawRadicalSign(graphics, color, cursor, radical.bodyWidth, ysize, radical.signHalfWidth);
                    cursor.setY(savedY);
                }
                break;
            }

            case 202: {
                FractionEquationNode fraction = (FractionEquationNode) node;
                switch (fraction.getFractionType()) {
                    case 0: {
                        Canvas path = new Canvas(color);
                        // Only type 0 draws a bar. It starts 0.55 × barLength in and stops 0.2 ×
                        // barLength before the right edge. Example: width 24 and barLength 4 give
                        // x + 2.2 to x + 23.2.
                        path.setLineWidth(getFontUnitScale(font));

                        graphics.drawLine(path, cursor.getX() + fraction.barLength * 0.55f, cursor.getY(),
                                cursor.getX() + node.size.getWidth() - fraction.barLength * 0.2f, cursor.getY());
                        break;
                    }
                }

                // Every fraction advances by its full width here, because this case replaces the
                // default advance.
                cursor.setX(cursor.getX() + node.size.getWidth());
                break;
            }

            default:
                if (advanceCursor) {
                    cursor.setX(cursor.getX() + node.size.getWidth());
                }
                break;
        }
    }

    /**
     * Stroke width grows with the font size. Example: size 11 gives about 0.433, or about 0.715
     * when bold.
     */
    private float getFontUnitScale(Border2 font) {
        // line thickness relative to the font size
        float multiplier = font.getFontSize() / 25.4f;
        if (font.isBold()) {
            multiplier *= 1.65f;
        }
        return multiplier;
    }

    /**
     * Draws four strokes. From point, one goes to stub1 (half of xdeg left, ysize further in y)
     * and one runs along y for xnneed, the body width. From stub1, a hook goes through x −
     * 0.8·xdeg and ends at x − xdeg, lifted by xdeg/3 and xdeg/5.
     */
    private void drawRadicalSign(DrawingCanvas graphics, Color color, PointF2 point, float xnneed, float ysize, float xdeg) {
        Canvas path = new Canvas(color);
        float startX = point.getX();
        float startY = point.getY();
        float stub1X = point.getX() - xdeg / 2f;
        float stub1Y = point.getY() + ysize;
        float stub2X = point.getX() + xnneed;
        float stub2Y = startY;
        graphics.drawLine(path, startX, startY, stub1X, stub1Y);
        graphics.drawLine(path, startX, startY, stub2X, stub2Y);

        float x3 = point.getX() - xdeg;
        float y3 = stub1Y - xdeg / 5f;
        float x2 = point.getX() - xdeg * 0.8f;
        float y2 = stub1Y - xdeg / 3f;
        graphics.drawLine(path, stub1X, stub1Y, x2, y2);
        graphics.drawLine(path, x2, y2, x3, y3);
    }

    private SizeF2 measureText(String text, DrawingCanvas graphics, Border2 font) throws Exception {
        // Measurement uses fresh default hints rather than renderHints. The height is then
        // multiplied by getFontSizeFactor, so every layout size is already reduced.
        SizeF2 size = MathUtil.measure(graphics, true, text, font, new RenderHints(RenderHints.defaultHints()));
        size.setHeight(size.getHeight() * getFontSizeFactor(font.getFontSize()));
        return size;
    }

    /**
     * Draws a run at the cursor and moves x past it. At script level 0 the text is cut at each
     * stored break point into: the segment before it, an optional before-space, the sign, an
     * optional after-space, and the rest. The spaces are the same as those counted in
     * layoutTextRun.
     */
    private void drawTextRun(DrawingCanvas g, TextRunEquationNode textRun, int scriptLevel, int fractionLevel) throws Exception {
        // Color measurement
        EquationNode parent = textRun.getParentNode();
        TextOptions info;
        if (textRun.getOptions() != null) {
            info = textRun.getOptions();
        } else {
            info = findTextOptions(parent);
        }
        Border2 font = toFontSettings(info);
        Border2 scriptFont = new Border2(font.getFontName(), font.getFontSize() * getScriptSizeFactor(scriptLevel),
                font.getFontStyle());
        Color color = info.getColor();

        String text = textRun.getText();
        SizeF2 size = textRun.size;

        // draw text broken on separate parts if it has break points
        if (scriptLevel == 0) {
            // breakPointCount holds the last index, not the count: −1 when there are no entries
            // and 0 for one entry. Example: with 3 entries, index 0 is drawn here, index 1 in the
            // loop and index 2 as the last.
            int breakPointCount = textRun.breakPoints.size() - 1;
            if (breakPointCount > -1) {
                SizeF2 operatorMeasure = measureText("+", g, scriptFont);
                float space = operatorMeasure.getWidth() * spaceRatio;

                int length = text.length();

                BreakPoint bp = (BreakPoint) textRun.breakPoints.get(0);
                int position = bp.position;
                String block = text.substring(0, position);
                if (block.length() > 0) {
                    SizeF2 measure = measureText(block, g, scriptFont);
                    g.drawString(block, scriptFont, new SolidBrush2(color), cursor, renderHints);
                    cursor.setX(cursor.getX() + measure.getWidth());
                }

                if (bp.before == 1) {
                    // adjust position with space length
                    cursor.setX(cursor.getX() + space);
                }

                // process break point symbol
                g.drawString(text.substring(position, position + 1), scriptFont, new SolidBrush2(color), cursor,
                        renderHints);
                // Every sign advances by the '+' width, including '-'.
                cursor.setX(cursor.getX() + operatorMeasure.getWidth());

                if (bp.after == 1) {
                    // adjust position with space length
                    cursor.setX(cursor.getX() + space);
                }

                // With a single break point, whatever follows it is drawn next. Example: "a+bc" as
                // a middle child gives "a", space, "+", space, "bc".
                if (breakPointCount == 0) {
                    // process text after break point
                    if (length > position + 1) {
                        block = text.substring(position + 1, position + 1 + (length - position - 1));
                        SizeF2 measure = measureText(block, g, scriptFont);
                        g.drawString(block, scriptFont, new SolidBrush2(color), cursor, renderHints);
                        cursor.setX(cursor.getX() + measure.getWidth());
                    }
                } else {
                    // The loop skips index 0 (drawn above) and the last index (drawn below), so it
                    // runs only with three or more entries.
                    if (breakPointCount > 1) {
                        // process text between break points
                        for (int i = 1; i < breakPointCount; i++) {
                            int previousPosition = position;
                            BreakPoint middleBreakPoint = (BreakPoint) textRun.breakPoints.get(i);
                            position = middleBreakPoint.position;
                            // Takes the text strictly between the previous and the current sign.
                            // Adjacent signs give an empty block, which is skipped.
                            String betweenBlock = text.substring(previousPosition + 1,
                                    previousPosition + 1 + (position - previousPosition - 1));

                            if (betweenBlock.length() > 0) {
                                SizeF2 measure = measureText(betweenBlock, g, scriptFont);
                                g.drawString(betweenBlock, scriptFont, new SolidBrush2(color), cursor, renderHints);
                                cursor.setX(cursor.getX() + measure.getWidth());
                            }

                            // process break point sign
                            String sign = text.substring(position, position + 1);
                            if (middleBreakPoint.before == 1) {
                                cursor.setX(cursor.getX() + space);
                            }
                            g.drawString(sign, scriptFont, new SolidBrush2(color), cursor, renderHints);
                            cursor.setX(cursor.getX() + operatorMeasure.getWidth());
                            if (middleBreakPoint.after == 1) {
                                cursor.setX(cursor.getX() + space);
                            }
                        }
                    }

                    // output text between the last break point and the one before
                    int lastPosition = position;
                    // The last entry comes after the loop, or directly after the first when there
                    // are exactly two entries.
                    BreakPoint end = (BreakPoint) textRun.breakPoints.get(breakPointCount);
                    int endPosition = end.position;
                    String lastBetweenBlock = text.substring(lastPosition + 1,
                            lastPosition + 1 + (endPosition - lastPosition - 1));
                    if (lastBetweenBlock.length() > 0) {
                        SizeF2 measure = measureText(lastBetweenBlock, g, scriptFont);
                        g.drawString(lastBetweenBlock, scriptFont, new SolidBrush2(color), cursor, renderHints);
                        cursor.setX(cursor.getX() + measure.getWidth());
                    }

                    // process the last break point sign
                    String lastSign = text.substring(endPosition, endPosition + 1);
                    if (end.before == 1) {
                        cursor.setX(cursor.getX() + space);
                    }
                    g.drawString(lastSign, scriptFont, new SolidBrush2(color), cursor, renderHints);
                    cursor.setX(cursor.getX() + operatorMeasure.getWidth());

                    if (end.after == 1) {
                        cursor.setX(cursor.getX() + space);
                    }

                    // process text after the last break point
                    block = text.substring(endPosition + 1, endPosition + 1 + (length - endPosition - 1));
                    if (block.length() > 0) {
                        SizeF2 measure = measureText(block, g, scriptFont);
                        g.drawString(block, scriptFont, new SolidBrush2(color), cursor, renderHints);
                        cursor.setX(cursor.getX() + measure.getWidth());
                    }
                }
            } else {
                // With no break points at level 0, the whole text is drawn in one call and the
                // cursor advances by the laid-out width, which holds no spaces because none were
                // counted.
                g.drawString(text, scriptFont, new SolidBrush2(color), cursor, renderHints);
                cursor.setX(cursor.getX() + size.getWidth());
            }
        }
        // process all text run
        else {
            // Inside scripts a run is never split and no operator spacing applies.
            g.drawString(text, scriptFont, new SolidBrush2(color), cursor, renderHints);
            cursor.setX(cursor.getX() + size.getWidth());
        }
    }

    /**
     * Uses the nearest text options up the tree; if there are none, it uses the default family at
     * size 11 with style 0.
     */
    private Border2 getFontSettings(EquationNode node) {
        // Get font and color
        TextOptions info = findTextOptions(node);
        if (info != null) {
            return toFontSettings(info);
        } else {
            return getDefaultFontSettings();
        }
    }

    private Border2 getDefaultFontSettings() {
        return new Border2(DEFAULT_FONT_FAMILY, DEFAULT_FONT_SIZE, 0);
    }

    /**
     * Walks up the parents until a node has textOptions set. Returns null when no node up to the
     * root has any.
     */
    private TextOptions findTextOptions(EquationNode node) {
        if (node.textOptions != null) {
            return node.getTextOptions();
        } else if (node.getParentNode() != null) {
            if (node.getParentNode() instanceof EquationNode) {
                return findTextOptions(node.getParentNode());
            }
        }
        return null;
    }

    /**
     * The family is always the default constant; only size and style come from the options, and a
     * size of zero or less becomes 11. Style gets bit 1 when bold and bit 8 when the strike type
     * is not 2, while italic and underline leave it unchanged.
     */
    private Border2 toFontSettings(TextOptions info) {
        float size = info.getSize();
        if (size <= 0) {
            size = DEFAULT_FONT_SIZE;
        }

        // compound font style
        int style = 0;
        if (info.isBold()) {
            style |= 1;
        }
        if (info.isItalic()) {
            // italic is not applied
        }
        if (info.getUnderline() != 0) {
            // underline is not applied
        }
        if (info.getStrikeType() != 2) {
            style |= 8;
        }

        return new Border2(DEFAULT_FONT_FAMILY, size, style);
    }
}
