/*
 * Arranges a node's children of element type 1 in a grid of rows and columns that fits the node's
 * available area, and shrinks them when they cannot fit at full size. arrangeShape gathers the
 * children into LayoutItems and picks a grid through one of three strategies chosen by the start
 * type option. Each strategy ends in buildPlacement, whose measureBlock call both measures the
 * grid and writes every item's x and y. Those positions are then copied to the children, and when
 * the fit scale calls for it the node, the items and their paired siblings are scaled. Row mode
 * fills the grid row by row, otherwise column by column, and the item scale is state the search
 * sets and later resets.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

/**
 * Overrides EnumBase hooks and reads every layout setting through getLayoutOptions.
 */
class GridLayout extends EnumBase {
    /**
     * Reports true only for kind 30, the same kind arrangeShape reads as the spacing z and the
     * only kind applyForwardConstraints will write a pending value into.
     */
    @Override
    public boolean isLevelSkipped(int level) {
        return level == 30;
    }

    /**
     * Scales only kind 30, the same single kind arrangeShape scales when the grid has to shrink.
     */
    @Override
    public void onScaled(LayoutNode node, double ratio) {
        node.scale(ratio, 30);
    }

    /**
     * Walks the node's rule entries and computes a weighted source value v1 for each entry whose
     * resolved source is positioned. A pending value is stored only when v1 matches the plain
     * source value times the weight, equals the node's computed value for the rule kind, the
     * operation is 2 and isLevelSkipped accepts the kind. Returns true when there are no rules; it
     * turns false once any stored entry still reads v1 as its computed value afterwards.
     */
    @Override
    public boolean applyForwardConstraints(LayoutNode node) {
        boolean b = true;
        if (node.getRules() != null) {
            for (GroupShape21 gc : node.getRules().getEntries()) {
                LayoutNode source = gc.resolveSource(node);
                if (source != null && this.isPositioned(source)) {
                    double w = node.getWeight(gc);
                    double v1 = source.getAdjustedValue(gc.getTargetIndex()) * w;
                    // For a primary target index with a negative weight, a nonzero fallback from
                    // the source's node state replaces the adjusted value: index 10 when the rule
                    // kind is 61, otherwise 11. Example: adjusted 5, weight -2 and fallback 4 give
                    // -8 instead of -10; a zero fallback keeps -10.
                    if (GeometryUtils.isPrimaryCode(gc.getTargetIndex()) && w < 0.0) {
                        int v = gc.getKind() == 61 ? 10 : 11;
                        double val = source.getNodeState().getFallbackValue(v);
                        if (val != 0.0) {
                            v1 = val * w;
                        }
                    }

                    // A substituted fallback that differs from the plain source value fails this
                    // check, so that entry is skipped.
                    if (isEqual(v1, source.getValue(gc.getTargetIndex()) * w)) {
                        double v2 = node.getComputedValue(gc.getKind());
                        if (gc.getOperation() == 2 && isEqual(v1, v2) && this.isLevelSkipped(gc.getKind())) {
                            node.setPendingValue(gc.getKind(), v1);
                            b &= node.getComputedValue(gc.getKind()) != v1;
                        }
                    }
                }
            }
        }

        return b;
    }

    /**
     * Returns true when there is nothing to arrange or the chosen grid fits at full size, and
     * false after it had to shrink the node and its items.
     */
    @Override
    public boolean arrangeShape(LayoutNode node) {
        List<GridLayout.LayoutItem> items = new List<>();
        Iterator<LayoutNode> iterator = node.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode n = iterator.next();
                // Each item is paired with the sibling that holds its element's parent, and that
                // sibling's size later serves as the item's gaps.
                if (n.getElement().getElementType() == 1) {
                    items.addItem(new GridLayout.LayoutItem(this.findMatchingSibling(n, node.getChildren4()), n));
                }
            }
        } finally {
            // The iterator is disposed when it implements IDisposable; every loop over a List
            // below repeats this pattern.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // An empty list must stop here, because measureBlock reads the first item's size.
        if (items.size() == 0) {
            return true;
        }

        // z stays unscaled here; searchBestPlacement scales it together with the items while it
        // searches.
        double z = node.getComputedValue(30);
        SizeD bounds = new SizeD(node.getComputedValue(61), node.getComputedValue(15));
        // Only the axis that is filled first loses computed values 3 and 14, floored at 1.0 so the
        // bound stays positive. Example: 61 = 100, 3 = 10 and 14 = 5 give a width of 85; if 3 and
        // 14 add up to 120 the width becomes 1.0.
        if (this.getLayoutOptions().isRowMode()) {
            bounds.setWidth(MathHelper.larger(1.0, node.getComputedValue(61) - node.getComputedValue(3) - node.getComputedValue(14)));
        } else {
            bounds.setHeight(MathHelper.larger(1.0, node.getComputedValue(15) - node.getComputedValue(3) - node.getComputedValue(14)));
        }

        GridLayout.Placement lo = new GridLayout.Placement();
        // Start type 1 takes the most square grid with enough cells, 2 fixes the count per line
        // from the end length, and any other value searches for a scale that fits. The floor of 1
        // on the end length keeps searchPlacementForCount from dividing by zero.
        switch (this.getLayoutOptions().getStartType()) {
            case 1 -> this.findInitialPlacement(items, bounds.copy(), z, node.getComputedValue(0)).copyTo(lo);
            case 2 ->
                    this.searchPlacementForCount(items, bounds.copy(), z, node.getComputedValue(0), MathHelper.atLeast(1, this.getLayoutOptions().getEndLength())).copyTo(lo);
            default -> this.searchBestPlacement(items, bounds.copy(), z, node.getComputedValue(0)).copyTo(lo);
        }

        // The node's width and height come from the measured grid size times the fit scale, while
        // its sizes along x and y repeat the bounds computed above.
        node.getNodeState().setHeight(lo.getScaledHeight());
        node.getNodeState().setWidth(lo.getScaledWidth());
        if (this.getLayoutOptions().isRowMode()) {
            node.getNodeState().setSizeX(MathHelper.larger(1.0, node.getComputedValue(61) - node.getComputedValue(3) - node.getComputedValue(14)));
            node.getNodeState().setSizeY(node.getComputedValue(15));
        } else {
            node.getNodeState().setSizeX(node.getComputedValue(61));
            node.getNodeState().setSizeY(MathHelper.larger(1.0, node.getComputedValue(15) - node.getComputedValue(3) - node.getComputedValue(14)));
        }

        this.applyOffset(node, this.getLayoutOptions().getOffsetX(), this.getLayoutOptions().getOffsetY());

        // The last measureBlock call, the one inside buildPlacement, wrote these positions, so
        // they describe the grid at full item size with z unscaled.
        Iterator<GridLayout.LayoutItem> itemIterator = items.iterator();
        try {
            while (itemIterator.hasNext()) {
                GridLayout.LayoutItem item = itemIterator.next();
                item.getElement().getNodeState().setPosition(new Vector2D(item.getX(), item.getY()));
            }
        } finally {
            if (TypeHelper.isInstanceOf(itemIterator, IDisposable.class)) {
                ((IDisposable) itemIterator).dispose();
            }
        }

        // buildPlacement caps the scale at 1.0, so this branch can only shrink: kind 30 of the
        // node, every item and each paired sibling are scaled, then the node's temporary values
        // are applied. Example: at scale 0.8 an item 10 wide becomes 8, while the positions set
        // above stay at full size.
        if (isBelowUnit(lo.getScale())) {
            node.scale(lo.getScale(), 30);

            Iterator<GridLayout.LayoutItem> scaleIterator = items.iterator();
            try {
                while (scaleIterator.hasNext()) {
                    GridLayout.LayoutItem li = scaleIterator.next();
                    li.setScale(lo.getScale());
                    li.applyLayout();
                }
            } finally {
                if (TypeHelper.isInstanceOf(scaleIterator, IDisposable.class)) {
                    ((IDisposable) scaleIterator).dispose();
                }
            }

            node.applyTempValues();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the first node in the list whose element is, by reference, the parent of n's
     * element. Returns null when n is not of element type 1, has no parent element, or no node in
     * the list holds that parent.
     */
    private LayoutNode findMatchingSibling(LayoutNode n, List<LayoutNode> nodes) {
        if (n.getElement().getElementType() == 1) {
            Element2 parent = n.getElement().getParentElement();
            if (parent != null) {
                Iterator<LayoutNode> iterator = nodes.iterator();
                try {
                    while (iterator.hasNext()) {
                        LayoutNode node = iterator.next();
                        if (node.getElement() == parent) {
                            return node;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }

        return null;
    }

    // Grows the grid one row or column at a time while it fits, and shrinks the items until all of them fit.
    private GridLayout.Placement searchBestPlacement(List<GridLayout.LayoutItem> items, SizeD bounds, double z, double o) {
        int n = 1;
        int m = 1;
        double sc = 1.0;
        // remaining counts the items still without a cell and is reset to size - 1 on each pass,
        // because the starting 1 by 1 grid already holds one item. Adding a whole row or column
        // can push it below zero, which also ends the loop.
        int remaining = items.size();

        while (remaining > 0) {
            remaining = items.size() - 1;
            n = 1;
            m = 1;
            // Items keep the scale from the previous pass, and z1 scales z the same way, so sizes,
            // gaps and spacing all shrink together on each retry.
            if (sc != 1.0) {
                Iterator<GridLayout.LayoutItem> iterator = items.iterator();
                try {
                    while (iterator.hasNext()) {
                        iterator.next().setScale(sc);
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            double z1 = z * sc;
            // c keeps the last measured size, also one that no longer fits
            SizeD c = this.measureBlock(items, n, m, z1, o).copy();
            // Row mode adds columns first, one item each, and then whole rows of m items; column
            // mode does the reverse.
            if (this.getLayoutOptions().isRowMode()) {
                while (remaining > 0 && c.getWidth() <= bounds.getWidth()) {
                    this.measureBlock(items, n, m + 1, z1, o).copyTo(c);
                    if (c.getWidth() <= bounds.getWidth()) {
                        m++;
                        remaining--;
                    }
                }

                while (remaining > 0 && c.getHeight() <= bounds.getHeight()) {
                    this.measureBlock(items, n + 1, m, z1, o).copyTo(c);
                    if (c.getHeight() <= bounds.getHeight()) {
                        n++;
                        remaining -= m;
                    }
                }
            } else {
                while (remaining > 0 && c.getHeight() <= bounds.getHeight()) {
                    this.measureBlock(items, n + 1, m, z1, o).copyTo(c);
                    if (c.getHeight() <= bounds.getHeight()) {
                        n++;
                        remaining--;
                    }
                }

                while (remaining > 0 && c.getWidth() <= bounds.getWidth()) {
                    this.measureBlock(items, n, m + 1, z1, o).copyTo(c);
                    if (c.getWidth() <= bounds.getWidth()) {
                        m++;
                        remaining -= n;
                    }
                }
            }

            // Leftover items multiply the scale by the better fit of two grids, one more column or
            // one more row, each fit being the tighter of its height and width ratios. Example: 5
            // items of 10 by 10, no gaps, z 0, bounds 24 by 24, row mode. The first pass stops at
            // 2 by 2 with one item left; 2 rows by 3 measures 30 by 20 and 3 by 2 measures 20 by
            // 30, and both give 0.8. The next pass, with 8 by 8 items, fits 3 columns and 2 rows.
            if (remaining > 0) {
                SizeD c1 = this.measureBlock(items, n, m + 1, z1, o).copy();
                SizeD c2 = this.measureBlock(items, n + 1, m, z1, o).copy();
                sc *= MathHelper.larger(MathHelper.smaller(bounds.getHeight() / c2.getHeight(), bounds.getWidth() / c2.getWidth()),
                        MathHelper.smaller(bounds.getHeight() / c1.getHeight(), bounds.getWidth() / c1.getWidth()));
            }
        }

        // Scales are reset before buildPlacement, so the final measurement and positions are at
        // full size and the scale is derived again. In the example, 2 rows of 3 measure 30 by 20,
        // giving min(1, 24/20, 24/30) = 0.8.
        Iterator<GridLayout.LayoutItem> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().resetScale();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return this.buildPlacement(items, n, m, z, o, bounds.copy());
    }

    /**
     * Grows the grid one line at a time, alternating axes, until it has at least as many cells as
     * items; buildPlacement shrinks the result if it does not fit. Row mode grows columns first: 5
     * items go 1x1, 1x2, 2x2, 2x3, ending with 2 rows of 3. Column mode grows rows first and ends
     * with 3 rows of 2.
     */
    private GridLayout.Placement findInitialPlacement(List<GridLayout.LayoutItem> items, SizeD bounds, double z, double o) {
        int n = 1;
        int m = 1;

        while (n * m < items.size()) {
            if (this.getLayoutOptions().isRowMode()) {
                if (m > n) {
                    n++;
                } else {
                    m++;
                }
            } else if (n > m) {
                m++;
            } else {
                n++;
            }
        }

        return this.buildPlacement(items, n, m, z, o, bounds.copy());
    }

    /**
     * n is the larger of count and the item count, and m is the item count divided by count,
     * rounded up. Row mode passes m as the rows and n as the columns; column mode does the
     * opposite. Example: 5 items with count 2 give n = 5 and m = 3.
     */
    private GridLayout.Placement searchPlacementForCount(List<GridLayout.LayoutItem> items, SizeD bounds, double z, double o, int count) {
        int n = MathHelper.larger(count, items.size());
        int m = TypeHelper.toInt(Double.valueOf(MathHelper.ceiling((double) items.size() / count)), 14);
        return this.buildPlacement(items, this.getLayoutOptions().isRowMode() ? m : n, this.getLayoutOptions().isRowMode() ? n : m, z, o, bounds.copy());
    }

    /**
     * Measuring the grid also writes every item's position. The scale is the tighter of the height
     * and width fit ratios, capped at 1.0 so a grid smaller than the bounds is never enlarged. The
     * Placement records m as its column count and n as its row count.
     */
    private GridLayout.Placement buildPlacement(List<GridLayout.LayoutItem> items, int n, int m, double z, double o, SizeD bounds) {
        SizeD c = this.measureBlock(items, n, m, z, o).copy();
        double sc = MathHelper.smaller(1.0, MathHelper.smaller(bounds.getHeight() / c.getHeight(), bounds.getWidth() / c.getWidth()));
        return new GridLayout.Placement(m, n, sc, c.copy());
    }

    /**
     * Turns the option o into a distance by multiplying it by the first item's width plus
     * horizontal gap in row mode, or its height plus vertical gap otherwise; centering ignores o.
     * Example: o = 0.5 with a first item 10 wide and a gap of 2 shifts each row by 6.
     */
    private SizeD measureBlock(List<GridLayout.LayoutItem> items, int n, int m, double z, double o) {
        if (this.getLayoutOptions().isCentered()) {
            o = 0.0;
        }

        return this.getLayoutOptions().isRowMode()
                ? this.measureRowLayout(items, n, m, z, o * (items.get_Item(0).getWidth() + items.get_Item(0).getHorizontalGap()))
                : this.measureColumnLayout(items, n, m, z, o * (items.get_Item(0).getHeight() + items.get_Item(0).getVerticalGap()));
    }

    /**
     * Places items into up to n rows of m columns and writes each item's x and y. Returns the
     * widest row plus its offset, and the sum of the row heights with z between rows but not after
     * the last. Compound 0 sets both oc and or, 1 sets only or, 2 only oc, and any other value
     * neither. oc makes even rows run in increasing x; or makes rows advance in increasing y.
     */
    private SizeD measureRowLayout(List<GridLayout.LayoutItem> items, int n, int m, double z, double o) {
        boolean oc = this.getLayoutOptions().getCompound() == 0 || this.getLayoutOptions().getCompound() == 2;
        boolean or = this.getLayoutOptions().getCompound() == 0 || this.getLayoutOptions().getCompound() == 1;
        double maxWidth = 0.0;
        double cumHeight = 0.0;
        double offset = 0.0;
        double curX = 0.0;
        double curY = 0.0;
        // minX and minY start at the largest double so the first item sets them. At the end every
        // position is shifted so the smallest x and y become zero, which moves runs in the
        // decreasing direction onto non-negative coordinates.
        double minX = 1.7976931348623157E308;
        double minY = 1.7976931348623157E308;
        int idx = 0;

        for (int r = 0; r < n && idx < items.size(); r++) {
            boolean even = r % 2 == 0;
            // without the same direction every odd row runs the other way
            boolean left2Right = this.getLayoutOptions().isSameDirection() || even ? oc : !oc;
            double rowHeight = 0.0;
            double rowWidth = 0.0;
            int startIdx = idx;

            // The last column leaves out its trailing gap, so a row counts gaps only between
            // items. Example: three items 10 wide with gap 2 add 12, 12 and 10, a row width of 34.
            for (int c = 0; c < m && idx < items.size(); idx++) {
                double computedWidth = items.get_Item(idx).getWidth() + (c < m - 1 ? items.get_Item(idx).getHorizontalGap() : 0.0);
                rowWidth += computedWidth;
                rowHeight = MathHelper.larger(rowHeight, items.get_Item(idx).getHeight());

                items.get_Item(idx).setX(curX);
                items.get_Item(idx).setY(curY);
                if (curX < minX) {
                    minX = curX;
                }

                if (curY < minY) {
                    minY = curY;
                }

                // x is always an item's left edge, so a run in decreasing x subtracts this item's
                // gap and the width of the next item, not this item's own width.
                if (left2Right) {
                    curX += computedWidth;
                } else {
                    if (c < m - 1) {
                        curX -= items.get_Item(idx).getHorizontalGap();
                    }

                    if (idx + 1 < items.size()) {
                        curX -= items.get_Item(idx + 1).getWidth();
                    }
                }

                c++;
            }

            // Items are aligned within the row height before z is added, so the alignment slack
            // leaves out the row spacing.
            this.offsetYPositions(items, startIdx, m, rowHeight);
            if (r != n - 1) {
                rowHeight += z;
            }

            // A row in decreasing y moves back by z and by the tallest item of the next row, so
            // that row ends z before this one starts.
            if (or) {
                curY += rowHeight;
            } else {
                if (r != n - 1) {
                    curY -= z;
                }

                curY -= maxHeight(items, idx, m);
            }

            cumHeight += rowHeight;
            if (rowWidth + offset > maxWidth) {
                maxWidth = rowWidth + offset;
            }

            // With the same direction, x rewinds by the row width so the next row starts where
            // this one did. Otherwise the next row runs the other way and starts one item width
            // back, which lines up the edges. Example: a left-to-right row ending at x 34 followed
            // by an item 10 wide puts that item at 24, with its right edge at 34.
            if (this.getLayoutOptions().isSameDirection()) {
                curX -= (left2Right ? 1 : -1) * rowWidth;
            } else if (idx < items.size()) {
                curX -= (left2Right ? 1 : -1) * items.get_Item(idx).getWidth();
            }

            // Centering moves the next row's start by half the difference between this row's width
            // and the width totalWidth gives for the items that follow.
            if (this.getLayoutOptions().isCentered()) {
                double b = (double) ((left2Right ? 1 : -1) * ((rowWidth - totalWidth(items, idx, MathHelper.larger(m, items.size() - idx))) / 2.0));
                curX += this.getLayoutOptions().isSameDirection() ? b : -b;
            } else {
                // Otherwise each row shifts by o. With the same direction, both the shift and the
                // offset counted into maxWidth grow by o per row; alternating rows keep a fixed
                // offset of o. maxWidth above used the offset from earlier rows.
                double mx = left2Right ? o : -o;
                curX += this.getLayoutOptions().isSameDirection() ? mx : -mx;
                if (this.getLayoutOptions().isSameDirection()) {
                    offset += o;
                } else {
                    offset = o;
                }
            }
        }

        Iterator<GridLayout.LayoutItem> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                GridLayout.LayoutItem li = iterator.next();
                li.setX(li.getX() - minX);
                li.setY(li.getY() - minY);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new SizeD(maxWidth, cumHeight);
    }

    /**
     * Mirrors measureRowLayout with the axes swapped: up to m columns of n items each, where or
     * picks increasing y on even columns and oc picks whether columns advance in increasing x.
     * Returns the sum of the column widths with z between columns, and the tallest column plus its
     * offset.
     */
    private SizeD measureColumnLayout(List<GridLayout.LayoutItem> items, int n, int m, double z, double o) {
        boolean oc = this.getLayoutOptions().getCompound() == 0 || this.getLayoutOptions().getCompound() == 2;
        boolean or = this.getLayoutOptions().getCompound() == 0 || this.getLayoutOptions().getCompound() == 1;
        double maxHeight = 0.0;
        double cumWidth = 0.0;
        double offset = 0.0;
        double curX = 0.0;
        double curY = 0.0;
        double minX = 1.7976931348623157E308;
        double minY = 1.7976931348623157E308;
        int idx = 0;

        for (int c = 0; c < m && idx < items.size(); c++) {
            boolean even = c % 2 == 0;
            // without the same direction every odd column runs the other way
            boolean top2Bottom = this.getLayoutOptions().isSameDirection() || even ? or : !or;
            double colWidth = 0.0;
            double colHeight = 0.0;
            int startIdx = idx;

            for (int r = 0; r < n && idx < items.size(); idx++) {
                double computedHeight = items.get_Item(idx).getHeight() + (r < n - 1 ? items.get_Item(idx).getVerticalGap() : 0.0);
                colHeight += computedHeight;
                colWidth = MathHelper.larger(colWidth, items.get_Item(idx).getWidth());

                items.get_Item(idx).setX(curX);
                items.get_Item(idx).setY(curY);
                if (curX < minX) {
                    minX = curX;
                }

                if (curY < minY) {
                    minY = curY;
                }

                if (top2Bottom) {
                    curY += computedHeight;
                } else {
                    if (r < n - 1) {
                        curY -= items.get_Item(idx).getVerticalGap();
                    }

                    if (idx + 1 < items.size()) {
                        curY -= items.get_Item(idx + 1).getHeight();
                    }
                }

                r++;
            }

            // Items are aligned within the column width before z is added, the same order the row
            // layout uses.
            this.offsetXPositions(items, startIdx, n, colWidth);
            if (c != m - 1) {
                colWidth += z;
            }

            if (oc) {
                curX += colWidth;
            } else {
                if (c != m - 1) {
                    curX -= z;
                }

                curX -= maxWidth(items, idx, m);
            }

            cumWidth += colWidth;
            if (colHeight + offset > maxHeight) {
                maxHeight = colHeight + offset;
            }

            if (this.getLayoutOptions().isSameDirection()) {
                curY -= (top2Bottom ? 1 : -1) * colHeight;
            } else if (idx < items.size()) {
                curY -= (top2Bottom ? 1 : -1) * items.get_Item(idx).getHeight();
            }

            if (this.getLayoutOptions().isCentered()) {
                double b = (double) ((top2Bottom ? 1 : -1) * ((colHeight - totalHeight(items, idx, MathHelper.larger(n, items.size() - idx))) / 2.0));
                curY += this.getLayoutOptions().isSameDirection() ? b : -b;
            } else {
                double mx = top2Bottom ? o : -o;
                curY += this.getLayoutOptions().isSameDirection() ? mx : -mx;
                if (this.getLayoutOptions().isSameDirection()) {
                    offset += o;
                } else {
                    offset = o;
                }
            }
        }

        Iterator<GridLayout.LayoutItem> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                GridLayout.LayoutItem li = iterator.next();
                li.setX(li.getX() - minX);
                li.setY(li.getY() - minY);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new SizeD(cumWidth, maxHeight);
    }

    /**
     * Shifts up to n items from si within a row of the given height. Start length 3 shifts by the
     * full difference between row height and item height, 2 by half of it, and any other value not
     * at all. Example: a row 20 high and an item 12 high give 8 or 4.
     */
    private void offsetYPositions(List<GridLayout.LayoutItem> items, int si, int n, double rowHeight) {
        int idx = si;

        for (int r = 0; r < n && idx < items.size(); r++) {
            double offset = 0.0;
            if (this.getLayoutOptions().getStartLength() == 3) {
                offset = rowHeight - items.get_Item(idx).getHeight();
            } else if (this.getLayoutOptions().getStartLength() == 2) {
                offset = (rowHeight - items.get_Item(idx).getHeight()) / 2.0;
            }

            items.get_Item(idx).setY(items.get_Item(idx).getY() + offset);
            idx++;
        }
    }

    /**
     * Column counterpart of offsetYPositions: the end type selects the alignment, measured against
     * the column width.
     */
    private void offsetXPositions(List<GridLayout.LayoutItem> items, int si, int n, double colWidth) {
        int idx = si;

        for (int c = 0; c < n && idx < items.size(); c++) {
            double offset = 0.0;
            if (this.getLayoutOptions().getEndType() == 3) {
                offset = colWidth - items.get_Item(idx).getWidth();
            } else if (this.getLayoutOptions().getEndType() == 2) {
                offset = (colWidth - items.get_Item(idx).getWidth()) / 2.0;
            }

            items.get_Item(idx).setX(items.get_Item(idx).getX() + offset);
            idx++;
        }
    }

    /**
     * Returns the largest height among up to n items from si, or 0.0 when si is past the end, as
     * happens after the last row.
     */
    private static double maxHeight(List<GridLayout.LayoutItem> items, int si, int n) {
        double maxHeight = 0.0;
        int idx = si;

        for (int r = 0; r < n && idx < items.size(); r++) {
            if (items.get_Item(idx).getHeight() > maxHeight) {
                maxHeight = items.get_Item(idx).getHeight();
            }

            idx++;
        }

        return maxHeight;
    }

    /**
     * Width counterpart of maxHeight, which also returns 0.0 for an empty range.
     */
    private static double maxWidth(List<GridLayout.LayoutItem> items, int si, int n) {
        double maxWidth = 0.0;
        int idx = si;

        for (int r = 0; r < n && idx < items.size(); r++) {
            if (items.get_Item(idx).getWidth() > maxWidth) {
                maxWidth = items.get_Item(idx).getWidth();
            }

            idx++;
        }

        return maxWidth;
    }

    /**
     * Sums up to n widths from si and adds the horizontal gap for every position below n - 1, the
     * same way measureRowLayout counts a row; the sum also stops at the end of the list.
     */
    private static double totalWidth(List<GridLayout.LayoutItem> items, int si, int n) {
        double width = 0.0;
        int idx = si;

        for (int r = 0; r < n && idx < items.size(); r++) {
            width += items.get_Item(idx).getWidth() + (r < n - 1 ? items.get_Item(idx).getHorizontalGap() : 0.0);
            idx++;
        }

        return width;
    }

    /**
     * Height counterpart of totalWidth, using vertical gaps.
     */
    private static double totalHeight(List<GridLayout.LayoutItem> items, int si, int n) {
        double height = 0.0;
        int idx = si;

        for (int r = 0; r < n && idx < items.size(); r++) {
            height += items.get_Item(idx).getHeight() + (r < n - 1 ? items.get_Item(idx).getVerticalGap() : 0.0);
            idx++;
        }

        return height;
    }

    /**
     * The cast throws ClassCastException when the options are of any other type.
     */
    private ArrowSettings getLayoutOptions() {
        return (ArrowSettings) this.getOptions();
    }

    /**
     * One grid cell for one child node. It keeps the child's unscaled size and the paired
     * sibling's size as unscaled gaps, and reports all four times its current scale. x and y come
     * from the measure methods and are not scaled.
     */
    private static class LayoutItem {
        private double x;
        private double y;
        private double scale;

        public final double getX() {
            return this.x;
        }

        public final void setX(double value) {
            this.x = value;
        }

        public final double getY() {
            return this.y;
        }

        public final void setY(double value) {
            this.y = value;
        }

        public final double getWidth() {
            return this.width * this.scale;
        }

        public final double getHeight() {
            return this.height * this.scale;
        }

        public final double getHorizontalGap() {
            return this.horizontalGap * this.scale;
        }

        public final double getVerticalGap() {
            return this.verticalGap * this.scale;
        }

        private double width;
        private double height;
        private double horizontalGap;
        private double verticalGap;

        public final LayoutNode getElement() {
            return this.element;
        }

        private LayoutNode previous;
        private LayoutNode element;

        /**
         * Sizes are read once here, so later changes to the node states do not reach this item;
         * without a paired sibling both gaps stay 0.0.
         */
        public LayoutItem(LayoutNode previous, LayoutNode n) {
            this.element = n;
            this.previous = previous;
            this.width = n.getNodeState().getWidth();
            this.height = n.getNodeState().getHeight();
            if (previous != null) {
                this.horizontalGap = previous.getNodeState().getWidth();
                this.verticalGap = previous.getNodeState().getHeight();
            }

            this.scale = 1.0;
        }

        public final void setScale(double value) {
            this.scale = value;
        }

        public final void resetScale() {
            this.scale = 1.0;
        }

        /**
         * With a nonzero fallback value 12, the size from GeometryUtils.scaleToRatio is split into
         * a width per row and a height per column, each times the scale, and these scale kinds 61
         * and 15. Kinds 32 and 18 are scaled too when isBelowUnit holds for the unscaled width per
         * row. Otherwise kinds 61 and 15 take the item scale directly. The paired sibling is
         * scaled in both cases.
         */
        public final void applyLayout() {
            double vol = this.element.getNodeState().getFallbackValue(12);
            if (vol != 0.0) {
                SizeD sc = GeometryUtils.scaleToRatio(vol, this.element.getNodeState().getRows(), this.element.getNodeState().getColumns()).copy();
                double sw = sc.getWidth() / (double) this.element.getNodeState().getRows();
                double sh = sc.getHeight() / (double) this.element.getNodeState().getColumns();
                sw *= this.scale;
                sh *= this.scale;
                this.element.scale(sh, 15);
                this.element.scale(sw, 61);
                if (EnumBase.isBelowUnit(sc.getWidth() / (double) this.element.getNodeState().getRows())) {
                    this.element.scale(sw, 32);
                    this.element.scale(sw, 18);
                }

                // Values 11 and 10 receive the unscaled height and width multiplied by these
                // factors, not the item's scaled size.
                this.element.getNodeState().setValue(11, this.height * sh);
                this.element.getNodeState().setValue(10, this.width * sw);
            } else {
                this.element.scaleAll(this.scale, 61, 15);
                this.element.getNodeState().setValue(11, this.getHeight());
                this.element.getNodeState().setValue(10, this.getWidth());
            }

            if (this.previous != null) {
                this.previous.scaleAll(this.scale, 61, 15);
            }
        }
    }

    /**
     * Holds a chosen grid: column and row counts, the fit scale and the measured size, the last
     * kept in a SizeD the object owns. arrangeShape receives each strategy's result through copyTo
     * into a Placement it created.
     */
    private static class Placement extends PropertyBase {
        private int column;
        private int row;
        private double scale;

        public final double getScale() {
            return this.scale;
        }

        private SizeD offset;

        public final double getScaledHeight() {
            return this.offset.getWidth() * this.scale;
        }

        public final double getScaledWidth() {
            return this.offset.getHeight() * this.scale;
        }

        public Placement() {
            this.offset = new SizeD();
        }

        /**
         * The given size is copied into a new SizeD owned by this Placement rather than stored as
         * the caller's instance.
         */
        public Placement(int col, int row, double scale, SizeD offset) {
            this.offset = new SizeD();
            this.column = col;
            this.row = row;
            this.scale = scale;
            offset.copyTo(this.offset);
        }

        public void copyTo(GridLayout.Placement dest) {
            dest.column = this.column;
            dest.row = this.row;
            dest.scale = this.scale;
            this.offset.copyTo(dest.offset);
        }

        public GridLayout.Placement copy() {
            GridLayout.Placement v = new GridLayout.Placement();
            this.copyTo(v);
            return v;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        /**
         * Compares both counts, the exact scale value and the size through ObjectHelper.areEqual;
         * hashCode combines the same four fields.
         */
        private boolean isSameAs(GridLayout.Placement obj) {
            return obj.column == this.column
                    && obj.row == this.row
                    && obj.scale == this.scale
                    && ObjectHelper.areEqual(obj.offset, this.offset);
        }

        @Override
        public int hashCode() {
            return HashUtil.hash(this.column, this.row, this.scale, this.offset);
        }

        /**
         * Returns false for null or any other type, true for the same reference, and otherwise the
         * result of isSameAs.
         */
        @Override
        public boolean equals(Object obj) {
            return ObjectHelper.areSame(null, obj)
                    ? false
                    : (ObjectHelper.areSame(this, obj) ? true : (!(obj instanceof GridLayout.Placement) ? false : this.isSameAs((GridLayout.Placement) obj)));
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        /**
         * dest is cast to Placement, so any other type throws ClassCastException; all four fields
         * are overwritten through copyTo.
         */
        @Override
        public void CloneTo(Object dest) {
            this.copyTo((GridLayout.Placement) dest);
        }
    }
}
