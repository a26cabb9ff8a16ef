/*
 * Turns a LaTeX matrix environment (array, pmatrix, bmatrix, vmatrix or Vmatrix) into positioned
 * scene nodes for the surrounding formula. parse reads the environment tag and, for arrays, the
 * column spec, then cuts the body into rows on "\\" and cells on "&". Each cell is laid out
 * through the shared maker, and each row is stacked below the previous row or \hline. The finished
 * rows then pass through column-boundary correction, array-only l/c/r alignment, horizontal-rule
 * extension and delimiter drawing, and the result is centered vertically. parse also sets the
 * inherited endIndex and advances position.xPos so the caller can continue after the environment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.formula.DelimiterDrawer.DelimiterType;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.math.latex.TextHelper.Direction2;
import com.belvovio.editor.internal.math.latex.TextHelper.Measure;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * MatrixLayout class.
 * </p>
 */
public final class MatrixLayout extends TokenParser {
    /**
     * Used with String.split, which takes a regex, but "&" has no special meaning there and
     * matches literally.
     */
    private static final String COLUMN_SEPARATOR = "&";
    /**
     * The Java literal holds two backslash characters; escapeBackslashes doubles them so the regex
     * matches a literal "\\" row break.
     */
    private static final String ROW_SEPARATOR = "\\\\";
    private static final String HLINE_TAG = "\\hline";
    /**
     * ROW_GAP is the vertical space between stacked rows and rules, and COLUMN_GAP the horizontal
     * space taken by each vertical rule; CELL_PADDING is added on both sides of every cell.
     */
    private static final float ROW_GAP = 1.5F;
    private static final float COLUMN_GAP = 1.5F;
    private static final float CELL_PADDING = 3F;

    /**
     * Built once per instance and reused for every glyph and polyline this layout creates.
     */
    private ElementFactory elementFactory = ElementFactoryBuilder.getInstance().build();

    public MatrixLayout(FormulaMaker formulaMaker) {
        super(formulaMaker);
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    /**
     * Claims every \begin token; fromTag later throws IllegalArgumentException for any environment
     * other than the five supported ones.
     */
    @Override
    public boolean accepts(String token) {
        return "\\begin".equals(token);
    }

    @Override
    public List<SceneNode> parse(String latex, FontSettings2 fontSettings, FormulaMaker.FormulaPosition position, int index) {
        // index points at "\begin"; text is the rest of the input so that offsets found in it can
        // be added back onto index.
        String text = latex.substring(index);
        MatrixType matrixType = MatrixType.fromTag(FormulaParser.extractCommand(text));
        // Moves index just past the first '}', which closes the environment name, so it now points
        // at an array's column spec or at the body.
        index += text.indexOf('}') + 1;
        List<CellInfo> columnInfo = new ArrayList<CellInfo>();
        index = parseAlignment(index, latex, columnInfo, matrixType);
        // The body runs up to the first "\end" after index; if none follows, substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        String content = extractBody(index, latex);

        // structure for calculating metrics of elements
        List<List<List<SceneNode>>> cells = new ArrayList<List<List<SceneNode>>>();

        // store matrix elements
        // map[row, col, elements which locate in this elem]
        Map<Integer, Map<Integer, List<SceneNode>>> cellElements = new HashMap<Integer, Map<Integer, List<SceneNode>>>();
        // map[row, hline Y offset]
        Map<Integer, Float> lineY = new HashMap<Integer, Float>();
        // Records maker.getQedHere() as read after each row, so alignColumns can decide per row
        // whether to place the qed node.
        Map<Integer, Boolean> qedHereAtRow = new HashMap<Integer, Boolean>();

        List<SceneNode> layout = new ArrayList<SceneNode>();
        List<SceneNode> rowLayout = new ArrayList<SceneNode>();
        // Holds the nodes of the most recently placed row or \hline; each new row or rule is
        // positioned below it.
        List<SceneNode> lastLine = null;
        // for detection cases, when in row located empty cell
        boolean emptyRightColumn = false;
        // Example: "a&b\\c&d\\" gives ["a&b", "c&d", ""], and the blank last piece is then skipped
        // by the row condition below.
        String[] rows = splitRows(content);
        for (int row = 0; row < rows.length; row++) {
            String rowText = rows[row];
            SceneNode horizontalRule = null;
            // Several leading \hline commands are consumed one at a time; each rule is stacked
            // below the previous one, and horizontalRule keeps the last rule so the row's vertical
            // lines can start from it.
            while (rowText.trim().startsWith(HLINE_TAG)) {
                // parse hline command
                lastLine = layoutVerticalLine(position, lastLine, layout);
                horizontalRule = lastLine.get(0);
                rowText = rowText.substring(rowText.indexOf(HLINE_TAG) + HLINE_TAG.length());
            }

            // omit empty last row
            if (row < rows.length - 1 || rows.length == 1 || rowText.trim().length() != 0) {
                // calculate element coordinates
                emptyRightColumn = layoutRow(position, fontSettings, columnInfo, cells, cellElements, row, rowLayout,
                        rowText);
            }
            // Shifts the row so its top sits ROW_GAP below lastLine and records the shift for qed
            // placement. For a skipped blank row, rowLayout is empty and 0 is stored.
            float moveY = placeHline(rowLayout, lastLine);
            lineY.put(row, moveY);
            qedHereAtRow.put(row, maker.getQedHere());
            // lastLine is replaced only when the row produced nodes, so after a blank trailing row
            // the last \hline stays the reference.
            if (rowLayout.isEmpty() == false)
                lastLine = new ArrayList<SceneNode>(rowLayout);

            if (rowLayout.isEmpty() == false)
                alignRule(rowLayout, horizontalRule);
            // rowLayout is reused for every row, so its nodes are copied into layout before it is
            // cleared.
            layout.addAll(rowLayout);
            rowLayout.clear();
        }
        // because of vertical lines can locate between the columns
        alignColumnBoundaries(cells);
        // Only arrays carry a column spec; for the matrix types columnInfo is empty and no l/c/r
        // shifting is done.
        if (matrixType == MatrixType.SIMPLE_ARRAY)
            alignColumns(layout, cellElements, cells, columnInfo, lineY, qedHereAtRow);
        // Points at the last character of the end tag. Example: with "\end{array}" (11 chars)
        // starting at index + content.length(), endIndex = index + content.length() + 10, the
        // closing '}'.
        endIndex = index + content.length() + (matrixType.getEndTag().length() - 1);

        // endIndex is already set at this point, so the caller can skip the environment even when
        // null is returned.
        if (layout.size() == 0)
            return null;

        // if the last line in matrix is hline,
        // we need extend length of hline for end of matrix
        boolean extended = extendLineEnds(layout, emptyRightColumn);

        // The simple array takes no surrounding delimiters; layoutDelimiters would throw for it.
        if (matrixType != MatrixType.SIMPLE_ARRAY) {
            layoutDelimiters(layout, position, matrixType);
        }

        // When a horizontal rule was extended, it already includes the trailing padding, so none
        // is added again.
        position.xPos = TextHelper.measure(layout, Measure.Right) + ((extended) ? 0 : CELL_PADDING);
        // Centers the block on the text line by moving it up by half its height minus half the
        // font size. Example: height 40 and font size 12 give a shift of -(20 - 6) = -14.
        if (TextHelper.measure(layout, Measure.DownWithOutDescent) != position.yPos) {
            float translateY = TextHelper.getHeight(layout, true);
            // align based on size
            TextHelper.translateYAll(layout, -(translateY / 2f - fontSettings.getFontSize() / 2f));
        }
        return layout;
    }

    private String[] splitRows(String content) {
        // A space is appended before splitting so the last piece is not empty when the body ends
        // with "\\"; the next line removes that one space again.
        String[] result = RegexUtil.split(content + " ", escapeBackslashes(ROW_SEPARATOR));
        result[result.length - 1] = result[result.length - 1].substring(0, result[result.length - 1].length() - 1);
        return result;
    }

    /**
     * Doubles every backslash so the result can be used as a regex matching the text literally.
     */
    private String escapeBackslashes(String s) {
        return s.replace("\\", "\\\\").toString();
    }

    /**
     * Gives the number of cells in the widest row, or 0 for an empty list.
     */
    static int maxColumnCount(List<List<List<SceneNode>>> cells) {
        // determine max number columns in the row
        int colCount = 0;
        for (List<List<SceneNode>> list : cells) {
            colCount = Math.max(colCount, list.size());
        }
        return colCount;
    }

    /**
     * Keeps the cell content only (no vertical rules), keyed by row and then column; the inner map
     * for a row is created on first use.
     */
    void putCellElements(Map<Integer, Map<Integer, List<SceneNode>>> cellElements,
            int row, int col, List<SceneNode> layout) {
        Map<Integer, List<SceneNode>> rowMap = cellElements.get(row);
        if (rowMap == null)
            cellElements.put(row, rowMap = new HashMap<Integer, List<SceneNode>>());
        rowMap.put(col, layout);
    }

    /**
     * Each 'l', 'c' or 'r' finishes the current CellInfo, and any other non-space character adds
     * one vertical rule to the left of the next column. Example: "|c|l|" gives [Center, 1], [Left,
     * 1], [Undefined, 1]. The last entry exists only to draw the right border.
     */
    void parseColumnSpec(String spec, List<CellInfo> columnInfo) {
        CellInfo currCell = null;
        for (char c : spec.toCharArray()) {
            // A new CellInfo is also started by a space, so a trailing space in the spec yields an
            // extra Undefined entry with no rules.
            if (currCell == null)
                columnInfo.add(currCell = new CellInfo());
            switch (c) {
            case 'l':
                currCell.alignment = Alignment.Left;
                break;
            case 'c':
                currCell.alignment = Alignment.Center;
                break;
            case 'r':
                currCell.alignment = Alignment.Right;
                break;
            default:
                if (CharHelper.isSpace(c) == false) {
                    currCell.vertLineCount++;
                    break;
                }
            }
            switch (c) {
            case 'l':
            case 'c':
            case 'r':
                currCell = null;
                break;
            }
        }
    }

    /**
     * List.add(index, ...) requires row to equal the current row count when a new row is added,
     * and col to equal the row's current size, so cells must be added in order.
     */
    void addCellElements(List<List<List<SceneNode>>> elemsCells, int row, int col,
            List<SceneNode> layout) {
        List<List<SceneNode>> rowList = row < elemsCells.size() ? elemsCells.get(row) : new ArrayList<List<SceneNode>>();
        if (row >= elemsCells.size()) {
            elemsCells.add(row, rowList);
        }
        rowList.add(col, layout);
    }

    /**
     * <p>
     * Layout delimiters.
     * </p>
     *
     * @param layout a {@link java.util.List} object.
     * @param pos a {@link FormulaMaker.FormulaPosition} object.
     * @param matrixType a {@link MatrixType} object.
     */
    private void layoutDelimiters(List<SceneNode> layout, FormulaMaker.FormulaPosition pos, MatrixType matrixType) {
        float xPos;
        float downY;
        float upY;

        // Left delimiters are drawn at the block's starting x and right ones at that x plus the
        // current layout width.
        xPos = pos.xPos;
        switch (matrixType) {
        case P_MATRIX:
            // Round brackets are anchored at the bottom of the block, while the square and
            // vertical delimiters below are anchored at its top.
            downY = TextHelper.measure(layout, Measure.Down);
            // left round
            DelimiterDrawer.draw(layout, xPos, downY, DelimiterType.LROUND, maker.getCurrentColor());
            // right round
            DelimiterDrawer.draw(layout, xPos + TextHelper.getWidth(layout), downY, DelimiterType.RROUND,
                    maker.getCurrentColor());
            return;
        case B_MATRIX:
            upY = TextHelper.measure(layout, Measure.Up);
            // left square
            DelimiterDrawer.draw(layout, xPos, upY, DelimiterType.LSQUARE, maker.getCurrentColor());
            // right square
            DelimiterDrawer.draw(layout, xPos + TextHelper.getWidth(layout), upY, DelimiterType.RSQUARE,
                    maker.getCurrentColor());
            return;
        case V_SMALL_MATRIX:
            upY = TextHelper.measure(layout, Measure.Up);
            // left vertical
            DelimiterDrawer.draw(layout, xPos, upY, DelimiterType.LVERTICAL, maker.getCurrentColor());
            // right vertical
            DelimiterDrawer.draw(layout, xPos + TextHelper.getWidth(layout), upY,
                    DelimiterType.RVERTICAL, maker.getCurrentColor());
            return;
        case V_BIG_MATRIX:
            upY = TextHelper.measure(layout, Measure.Up);
            // left double vertical
            DelimiterDrawer.draw(layout, xPos, upY, DelimiterType.LDOUBLE_VERTICAL, maker.getCurrentColor());
            // right double vertical
            DelimiterDrawer.draw(layout, xPos + TextHelper.getWidth(layout), upY,
                    DelimiterType.RDOUBLE_VERTICAL, maker.getCurrentColor());
            return;
        default:
            throw new IllegalArgumentException("MatrixType " + matrixType + " doesn't supported");
        }
    }

    private void alignColumns(List<SceneNode> elements,
            Map<Integer, Map<Integer, List<SceneNode>>> cellElements,
            List<List<List<SceneNode>>> elementsCells, List<CellInfo> columnInfo,
            Map<Integer, Float> lineY, Map<Integer, Boolean> qedAtRow) {
        // hashtable( column Number,  max column bound)
        Map<Integer, Float> colMaxRightBound = computeColumnBounds(elementsCells, Measure.Right, Axis.Column);
        // rows list for which exist cells
        for (Integer row : cellElements.keySet()) {
            Map<Integer, List<SceneNode>> rowMap = cellElements.get(row);
            // columns list
            for (Integer col : rowMap.keySet()) {
                List<SceneNode> layout = rowMap.get(col);
                // Left and Undefined columns are left where alignColumnBoundaries put them.
                switch (columnInfo.get(col).alignment) {
                case Left:
                    break;
                case Center:
                    // Example: column right bound 100, cell left 60, width 20: the shift is (100 +
                    // 3 - 20 - 60) / 2 = 11.5, so the cell spans 71.5 to 91.5.
                    float currRightBound = TextHelper.measure(layout, Measure.Left);
                    TextHelper.translateXAll(layout,
                            (colMaxRightBound.get(col) + CELL_PADDING - TextHelper.getWidth(layout) - currRightBound)
                                    / 2);
                    break;
                case Right:
                    // Example: column right bound 100, cell left 60, width 20: the shift is 100 +
                    // 3 - 20 - 60 = 23, so the cell's right edge lands at 103.
                    float minRightBound = TextHelper.measure(layout, Measure.Left);
                    TextHelper.translateXAll(layout, colMaxRightBound.get(col) + CELL_PADDING
                            - TextHelper.getWidth(layout) - minRightBound);
                    break;
                }

                // Runs for the cell whose column index reaches the row map's size minus one, the
                // row's last stored column.
                if (col >= rowMap.size() - 1) {
                    // \qed symbol is placed after the last column of the row
                    boolean isDrawQed = maker.getUseSpacing() && qedAtRow.containsKey(row)
                            && qedAtRow.get(row);
                    if (isDrawQed || maker.getUseItalic()) {
                        // A placeholder from maker.createPlaceholder() is added when
                        // getUseSpacing() is on and the row's recorded flag is true; otherwise
                        // maker.getMetrics() is added when getUseItalic() is on. Either node is
                        // moved by the row's lineY shift.
                        NodeList2 qedSymbol = isDrawQed
                                ? new NodeList2(maker.createPlaceholder())
                                : maker.getMetrics();
                        TextHelper.translateY(qedSymbol, lineY.get(row));
                        elements.add(qedSymbol);
                        if (isDrawQed) {
                            // Called only after the placeholder variant, never after the metrics
                            // variant.
                            maker.setDisplayMode(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compute column bounds
     */
    private static Map<Integer, Float> computeColumnBounds(List<List<List<SceneNode>>> elementsCells,
            Measure measure, Axis axis) {
        // Keyed by row or column index depending on axis. Right and Down keep the maximum, Left
        // and Up the minimum. Indices whose cells are all empty never get an entry.
        Map<Integer, Float> colMaxRightBound = new HashMap<Integer, Float>();
        for (int row = 0; row < elementsCells.size(); row++) {
            List<List<SceneNode>> rowList = elementsCells.get(row);
            for (int col = 0; col < rowList.size(); col++) {
                List<SceneNode> cellList = rowList.get(col);
                if (cellList.size() == 0)
                    continue;
                float rightBound = TextHelper.measure(cellList, measure);
                int idx = (axis == Axis.Row) ? row : col;
                Float prevMaxRightBound = colMaxRightBound.get(idx);
                if (prevMaxRightBound == null) {
                    colMaxRightBound.put(idx, rightBound);
                } else {
                    switch (measure) {
                    case Right:
                    case Down:
                        colMaxRightBound.put(idx, Math.max(rightBound, prevMaxRightBound));
                        break;
                    case Left:
                    case Up:
                        colMaxRightBound.put(idx, Math.min(rightBound, prevMaxRightBound));
                        break;
                    default:
                        throw new IllegalArgumentException("Specified bound doesn't maintained.");
                    }
                }
            }
        }
        return colMaxRightBound;
    }

    /**
     * Lays out one cell at (xPos, yPos); blank text still yields a node so the cell keeps a
     * presence in the row.
     */
    private List<SceneNode> layoutCell(String text, float xPos, float yPos, FontSettings2 fontSettings) {
        List<SceneNode> layout;
        if (text.trim().isEmpty()) {
            // The blank-cell glyph is always black and uses a font size 3 smaller than the current
            // one.
            Color2 cl = Color2.BLACK;

            // empty cell is filled with a placeholder character
            Glyph2 elem = elementFactory.createTextRunWithMode("\uFFFF", cl, xPos, yPos, fontSettings.getFontName(),
                    fontSettings.getFontStyle(), fontSettings.getFontSize() - 3, Direction2.Screen);
            // The bounds are overridden with Rectangle2(0, font size) instead of being taken from
            // the glyph.
            elem.setOverrideBounds(new Rectangle2(0, fontSettings.getFontSize()));

            layout = TextHelper.flattenNode(elem);
            return layout;
        }

        // In array mode the maker parses the text at the point; otherwise the full element builder
        // is used with a fresh FormulaPosition.
        if (maker.getArrayMode()) {
            layout = maker.parseAt(text, new PointF2(xPos, yPos));
        } else {
            // non simple content
            layout = maker.buildElements(text, fontSettings, new FormulaPosition(xPos, yPos));
        }

        return layout;
    }

    /**
     * Returns true when at least one horizontal rule was stretched, which tells parse not to add
     * trailing padding again.
     */
    private boolean extendLineEnds(List<SceneNode> layout, boolean emptyRightColumn) {
        boolean patched = false;
        if (layout.size() == 0)
            return patched;
        // The width is measured once before the loop, so every rule is stretched to the same width
        // from its own start x.
        float width = TextHelper.getWidth(layout);
        for (SceneNode node : layout) {
            LineElement polyline = TypeHelper.as(FormulaNodeFactory.unwrapNode(node), LineElement.class);
            if (polyline == null)
                continue;
            List<PointF2> points = polyline.getPoints();
            // Only rules whose two points share y (the \hline rules) are stretched; vertical rules
            // are skipped.
            if (points.get(1).y != points.get(0).y)
                continue;
            patched = true;
            float correctPoint = points.get(0).x + width;
            // When the last column held only a vertical rule, that rule already marks the right
            // edge, so no extra padding is added.
            float increase = (emptyRightColumn) ? 0 : CELL_PADDING;
            points.set(1, new PointF2(correctPoint + increase, points.get(0).y));
        }
        return patched;
    }

    /**
     * <p>
     * AlignRule method.
     * </p>
     *
     * @param rowLayout a {@link java.util.List} object.
     * @param horizontalRule a {@link SceneNode} object.
     */
    private void alignRule(List<SceneNode> rowLayout, SceneNode horizontalRule) {
        float minY;
        float maxY;

        // Vertical rules start at the top of the \hline above the row when there is one, so the
        // two join; otherwise they start 1 unit above the row's top.
        minY = (horizontalRule == null) ? TextHelper.measure(rowLayout, Measure.Up) - 1
                : TextHelper.measure(horizontalRule, Measure.Up);
        maxY = TextHelper.measure(rowLayout, Measure.Down);

        for (SceneNode node : rowLayout) {
            LineElement verticalRule = (LineElement) (FormulaNodeFactory.unwrapNode(node));
            if (verticalRule instanceof LineElement) {
                List<PointF2> points = verticalRule.getPoints();
                // Only rules with equal x (vertical) are stretched. They were created 1 unit tall
                // in layoutRow and now span the full row height.
                if (points.get(1).x == points.get(0).x) {
                    points.get(0).y = minY;
                    points.get(1).y = maxY;
                }
            }
        }
    }

    private String extractBody(int index, String latex) {
        String content = latex.substring(index);
        // Cuts at the first "\end" after index, which is where parse expects the environment's end
        // tag to begin.
        content = content.substring(0, content.indexOf("\\end"));
        return content;
    }

    /**
     * <p>
     * PlaceHline method.
     * </p>
     *
     * @param rowLayout a {@link java.util.List} object.
     * @param lastHorizontal a {@link java.util.List} object.
     * @return a float.
     */
    private static float placeHline(List<SceneNode> rowLayout, List<SceneNode> lastHorizontal) {
        // Example: previous bottom 20, row top 5 gives dy = 20 - 5 + 1.5 = 16.5. When either list
        // is empty, or the previous list starts with null, nothing moves and 0 is returned.
        float dy;

        if (rowLayout.isEmpty() == false && lastHorizontal != null && lastHorizontal.isEmpty() == false
                && lastHorizontal.get(0) != null) {
            dy = TextHelper.measure(lastHorizontal, Measure.Down) - TextHelper.measure(rowLayout, Measure.Up)
                    + ROW_GAP;
            TextHelper.translateYAll(rowLayout, dy);
            return dy;
        } else {
            dy = 0F;
        }
        return dy;
    }

    private int parseAlignment(int index, String latex, List<CellInfo> columnInfo, MatrixType matrixType) {
        int beginIndex;
        beginIndex = index;
        // Only arrays have a column spec; the other types return index unchanged.
        if (matrixType == MatrixType.SIMPLE_ARRAY) {
            String subLatex = latex.substring(beginIndex);
            // {clrr}
            if (subLatex.trim().charAt(0) == '{') {
                StringBuilder sb = new StringBuilder();
                // consumeToken returns the number of characters it read, which advances the index
                // past "{...}", and it fills sb with the spec.
                beginIndex += FormulaParser.consumeToken(subLatex, sb, false);
                parseColumnSpec(sb.toString(), columnInfo);
            } else {
                throw new IllegalArgumentException("Bad matrix alignment format: \"" + subLatex + "\"");
            }
        }
        return beginIndex;
    }

    private boolean layoutRow(FormulaPosition pos, FontSettings2 fontSettings, List<CellInfo> columnInfo,
            List<List<List<SceneNode>>> cells, Map<Integer, Map<Integer, List<SceneNode>>> cellElements, int row,
            List<SceneNode> rowLayout, String rownText) {
        String rowText;
        float dx;
        // for detection cases, when in row located empty cell
        boolean emptyRightColumn = false;
        rowText = rownText;
        // The appended space keeps a trailing empty cell. Example: "a&" splits into ["a", " "],
        // and the next line trims that to ["a", ""].
        String[] entries = (rowText + " ").split(COLUMN_SEPARATOR);
        entries[entries.length - 1] = entries[entries.length - 1].substring(0,
                entries[entries.length - 1].length() - 1);

        // dx is the running x cursor along the row. It starts at the block's left edge and moves
        // past each rule, padding and cell.
        dx = pos.xPos;
        // One extra column is visited when the spec has more entries than the row has cells; it
        // carries only the trailing border rules. Example: spec "|c|c|" has 3 entries, so row
        // "a&b" visits columns 0, 1 and 2.
        for (int col = 0; col < Math.max(entries.length, 1) + ((columnInfo.size() <= entries.length) ? 0 : 1); col++) {
            List<SceneNode> verticals = null;
            // When columnInfo is non-empty, it must have an entry for every visited column,
            // because get(col) is called for each.
            if (columnInfo.size() > 0) {
                verticals = new ArrayList<SceneNode>();
                int vertLines = columnInfo.get(col).vertLineCount;
                for (int i = 0; i < vertLines; i++) {
                    // Each rule is 1 unit tall here; alignRule later stretches it to the row's
                    // height.
                    LineElement rectElement = elementFactory.createPolylineFromCoords(maker.getCurrentColor(),
                            new float[] { dx, pos.yPos, dx, pos.yPos + 1F });
                    verticals.add(FormulaNodeFactory.buildNode(rectElement.getColor(), rectElement));
                    dx += COLUMN_GAP;
                    // Marks that a rule was drawn past the last cell, which makes extendLineEnds
                    // skip the trailing padding.
                    if (col >= entries.length) {
                        emptyRightColumn = true;
                    }
                }
            }

            dx += CELL_PADDING;
            List<SceneNode> layout = new ArrayList<SceneNode>();
            // A column past the last entry gets no cell content, only its rules.
            if (col < entries.length || col == 0) {
                String entry = "";
                if (col < entries.length)
                    entry = entries[col];
                layout = layoutCell(entry, dx, pos.yPos, fontSettings);

                // store elements layout
                putCellElements(cellElements, row, col, layout);

                // A copy is taken so that adding the rules below changes neither the list stored
                // in cellElements nor the one returned by layoutCell.
                layout = new ArrayList<SceneNode>(layout);
            }
            if (verticals != null && verticals.isEmpty() == false) {
                layout.addAll(verticals);
            }
            // cells receives content plus rules, which is what alignColumnBoundaries measures and
            // shifts.
            addCellElements(cells, row, col, layout);

            // The cursor moves to this column's right edge plus padding; an empty layout resets it
            // to CELL_PADDING.
            dx = ((layout.size() > 0) ? TextHelper.measure(layout, Measure.Right) : 0F) + CELL_PADDING;
            rowLayout.addAll(layout);
        }
        return emptyRightColumn;
    }

    /**
     * <p>
     * PlaceHorizontal method.
     * </p>
     *
     * @param pos a {@link FormulaMaker.FormulaPosition} object.
     * @param lastHorizontal a {@link java.util.List} object.
     * @param layout a {@link java.util.List} object.
     * @return a {@link List} object.
     */
    private List<SceneNode> layoutVerticalLine(FormulaPosition pos, List<SceneNode> lastHorizontal, List<SceneNode> layout) {
        List<SceneNode> lineLayout;
        // Creates a 1-unit-wide horizontal rule at the current position; extendLineEnds later
        // stretches it to the full block width.
        LineElement rectElement = elementFactory.createPolylineFromCoords(maker.getCurrentColor(),
                new float[] { pos.xPos, pos.yPos, pos.xPos + 1F, pos.yPos });
        lineLayout = TextHelper.flattenNode(rectElement);

        // calculate dY
        placeHline(lineLayout, lastHorizontal);
        // When there is no previous element, or its first node is not a LineElement, the rule is
        // raised by ROW_GAP. This removes the gap placeHline added, so the rule sits directly
        // under a preceding row.
        if (lastHorizontal == null ||
                (lastHorizontal.get(0) instanceof LineElement) == false) {
            TextHelper.translateYAll(lineLayout, -ROW_GAP);
        }

        // previous row starts with a text run
        if (lastHorizontal != null && lastHorizontal.isEmpty() == false
                && elementFactory.isInstanceOf(lastHorizontal.get(0), Glyph2.class)) {
            // When the previous first node is a Glyph2 by the factory's check, ROW_GAP is added
            // back, cancelling the raise above.
            TextHelper.translateYAll(lineLayout, ROW_GAP);
        }

        // The returned flattened list becomes lastLine for the next row, while a separately built
        // node is added to the output layout.
        layout.add(FormulaNodeFactory.buildNode(rectElement.getColor(), rectElement));
        return lineLayout;
    }

    /**
     * Step for determination min x position, in column find max right position, next column must be
     * at least bigger this one + column gap
     *
     * @param elementsCells a {@link List} object.
     */
    private static void alignColumnBoundaries(List<List<List<SceneNode>>> elementsCells) {
        // Pushes cells right so that columns line up on a shared left edge and never overlap the
        // previous column. A shift that raises a column's edge restarts the row scan.
        int colCount = maxColumnCount(elementsCells);
        Map<Integer, Float> colRightBoundary = new HashMap<Integer, Float>();
        int rowCount = elementsCells.size();
        // First pass: for each column, the largest left edge among its non-empty cells.
        for (int row = 0; row < rowCount; row++) {
            int colsInRow = elementsCells.get(row).size();
            for (int col = 0; col < colsInRow; col++) {
                List elementsInCell = elementsCells.get(row).get(col);
                if (elementsInCell.size() == 0)
                    continue;
                // This value is a left edge despite the variable name, since Measure.Left is used.
                float rightBound = TextHelper.measure(elementsInCell, Measure.Left);
                Float prevRightBound = colRightBoundary.get(col);
                if (prevRightBound == null) {
                    colRightBoundary.put(col, rightBound);
                } else {
                    colRightBoundary.put(col, Math.max(prevRightBound, rightBound));
                }
            }
        }

        for (int col = 1; col < colCount; col++) {
            int rows = elementsCells.size();
            for (int row = 0; row < rows; row++) {
                int colsInRow = elementsCells.get(row).size();
                if (col >= colsInRow)
                    continue;
                List elementsInCell = elementsCells.get(row).get(col);
                if (elementsInCell.size() == 0)
                    continue;
                float rightBoundary = TextHelper.measure(elementsInCell, Measure.Left);
                float maxRightBoundary = colRightBoundary.get(col);
                // A cell left of its column's shared edge is pushed to that edge; otherwise it
                // must still clear the previous column's right bound plus two paddings and one
                // COLUMN_GAP.
                boolean needCorrecting = rightBoundary < maxRightBoundary && elementsInCell.isEmpty() == false;
                float correcting = 0F;
                if (needCorrecting == true) {
                    correcting = maxRightBoundary - rightBoundary;
                } else {
                    // The right bounds are recomputed on every visit because earlier shifts may
                    // have moved cells.
                    float boundary = computeColumnBounds(elementsCells, Measure.Right, Axis.Column).get(col - 1)
                            + 2 * CELL_PADDING + COLUMN_GAP;
                    if (rightBoundary < boundary) {
                        needCorrecting = true;
                        correcting = boundary - rightBoundary;
                    }
                }
                if (needCorrecting == true) {
                    // The shift is applied to this cell and all later cells of the same row,
                    // keeping their spacing.
                    for (int wantCol = col; wantCol < colsInRow; wantCol++) {
                        List list = elementsCells.get(row).get(wantCol);
                        if (list.size() == 0)
                            continue;
                        TextHelper.translateXAll(list, correcting);
                        float right = TextHelper.measure(list, Measure.Left);
                        // The first pass recorded every column that has a non-empty cell, so this
                        // lookup has a value for the non-empty lists reached here.
                        if (right > colRightBoundary.get(wantCol)) {
                            // reset outer row cycle
                            colRightBoundary.put(wantCol, right);
                            // A column's shared edge grew, so the row loop restarts from row 0 and
                            // earlier rows are moved to the new edge. Edges only grow, which
                            // bounds the restarts.
                            row = -1;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * <p>
     * MatrixType class.
     * </p>
     */
    enum MatrixType {
        /**
         * [...] square brackets.
         */
        B_MATRIX("\\begin{bmatrix}", "\\end{bmatrix}"),

        /**
         * (...) round brackets.
         */
        P_MATRIX("\\begin{pmatrix}", "\\end{pmatrix}"),

        /**
         * {} with possible alignment structures, like: {c|c}.
         */
        SIMPLE_ARRAY("\\begin{array}", "\\end{array}"),

        /**
         * || with nested ||.
         */
        V_BIG_MATRIX("\\begin{Vmatrix}", "\\end{Vmatrix}"),

        /**
         * | with nested |.
         */
        V_SMALL_MATRIX("\\begin{vmatrix}", "\\end{vmatrix}");

        /**
         * startTag is not read by fromTag, which matches string literals; endTag sets the length
         * used for endIndex in parse.
         */
        private final String startTag;
        private final String endTag;

        /**
         * Returns a copy of the constants array, so changing it does not affect other callers.
         */
        public static MatrixType[] copyValues() {
            return values().clone();
        }

        /**
         * Matches the constant name, not the LaTeX tag; unknown names throw
         * IllegalArgumentException.
         */
        public static MatrixType fromName(String name) {
            return Enum.valueOf(MatrixType.class, name);
        }

        MatrixType(String startTag, String endTag) {
            this.startTag = startTag;
            this.endTag = endTag;
        }

        /**
         * <p>
         * getEndTag.
         * </p>
         *
         * @return a {@link String} object.
         */
        public String getEndTag() {
            return endTag;
        }

        /**
         * <p>
         * getStartTag.
         * </p>
         *
         * @return a {@link String} object.
         */
        public String getStartTag() {
            return startTag;
        }

        /**
         * Maps the full "\begin{...}" tag to its type; null is rejected by checkNotNull, and any
         * other tag throws IllegalArgumentException.
         */
        static MatrixType fromTag(String startTag) {
            LatexUtils.checkNotNull(startTag, "startTag");
            switch (startTag) {
            case "\\begin{array}":
                return SIMPLE_ARRAY;
            case "\\begin{pmatrix}":
                return P_MATRIX;
            case "\\begin{bmatrix}":
                return B_MATRIX;
            case "\\begin{vmatrix}":
                return V_SMALL_MATRIX;
            case "\\begin{Vmatrix}":
                return V_BIG_MATRIX;
            default:
                throw new IllegalArgumentException("Specified matrix tag isn't supported: " + startTag);
            }
        }
    }

    /**
     * <p>
     * CellInfo class.
     * </p>
     */
    static class CellInfo {
        /**
         * Set from 'l', 'c' or 'r' in the spec; it stays Undefined for an entry that only collects
         * trailing rules.
         */
        private Alignment alignment;
        /**
         * Number of vertical rules drawn to the left of this column.
         */
        private int vertLineCount;

        /**
         * A fresh entry has no alignment and no rules until parseColumnSpec fills it.
         */
        CellInfo() {
            this(Alignment.Undefined, 0);
        }

        CellInfo(Alignment alignment, int vertLineCount) {
            this.alignment = alignment;
            this.vertLineCount = vertLineCount;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object obj) {
            // Two entries are equal when both alignment and rule count match.
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof CellInfo)) {
                return false;
            }
            CellInfo other = (CellInfo) obj;
            if (alignment != other.alignment) {
                return false;
            }
            if (vertLineCount != other.vertLineCount) {
                return false;
            }
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Undefined contributes 0 to the hash, while other alignments use the enum's own hash.
            result = prime * result + ((alignment == Alignment.Undefined) ? 0 : alignment.hashCode());
            result = prime * result + vertLineCount;
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "CellInfo [alignment=" + alignment + ", vertLinesNum=" + vertLineCount + "]";
        }
    }

    /**
     * Selects whether computeColumnBounds keys its result by row index or by column index.
     */
    private enum Axis {
        Row,
        Column;

        /**
         * Returns a copy of the constants array, so changing it does not affect other callers.
         */
        public static Axis[] copyValues() {
            return values().clone();
        }

        public static Axis fromName(String name) {
            return Enum.valueOf(Axis.class, name);
        }
    }

    /**
     * <p>
     * Alignment class.
     * </p>
     */
    enum Alignment {
        Left,
        Center,
        Right,
        /**
         * Used for spec entries without a letter; alignColumns applies no shift to it.
         */
        Undefined;

        public static Alignment[] copyValues() {
            return values().clone();
        }

        /**
         * Matches the constant name exactly; unknown names throw IllegalArgumentException.
         */
        public static Alignment fromName(String name) {
            return Enum.valueOf(Alignment.class, name);
        }
    }
}
