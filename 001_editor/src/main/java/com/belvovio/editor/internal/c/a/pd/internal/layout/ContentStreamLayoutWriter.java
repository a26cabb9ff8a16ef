/*
 * Turns a layout table tree into nested block, leading and indent content elements under the
 * layout state's current item, and falls back to the inherited layout when that fails. layoutRoot
 * enters through layoutTable, which recurses through layoutColumns for tables whose source has
 * cells and ends in layoutLeaf, where partitions are handed back to the inherited layoutRoot. Each
 * push method appends a child to the current item, saves the old item on savedStates and makes the
 * child current. The matching pop restores it, so pushes and pops must stay paired in reverse
 * order. stateKind follows the innermost open element, and layoutLeaf reads it to decide whether
 * to open its own block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.content.BlockContent;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentElement;
import com.belvovio.editor.internal.c.a.pd.internal.content.IndentContent;
import com.belvovio.editor.internal.c.a.pd.internal.content.LeadingContent;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.LayoutMath;
import com.belvovio.editor.internal.c.a.pd.internal.grid.FloatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.grid.GridCell;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.LayoutTable;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.Partition;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.PartitionCollection;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.PartitionContent;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.PartitionSet;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.partitioning.PartitionHelper;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.sorting.IndexSorter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * Writes table layouts as nested block, leading and indent content elements.
 */
class ContentStreamLayoutWriter extends LayoutElement {

  /**
   * Holds the parent item saved by each push. Every pop takes one entry back, so an unpaired push
   * leaves later content attached to the wrong parent.
   */
  private final Stack<ContentElement> savedStates = new Stack<ContentElement>();
  // 0 = nothing open, 1 = block open, 2 = leading open, 3 = indent open
  private int stateKind;

  public ContentStreamLayoutWriter(final LayoutElement handler, final LayoutState state) {
    super(handler, state);
  }

  public ContentStreamLayoutWriter(final LayoutState state) {
    // Builds a text layout handler over the same state to serve as the delegate handler.
    super(new TextLayoutHandler(state), state);
  }

  @Override
  public boolean layoutRoot(LayoutItem item) {
    boolean result = false;
    final LayoutTable layoutTable = Operators.as(item, LayoutTable.class);
    // Resets the element-kind tracker so a leaf reached directly from here opens its own block,
    // leading and indent.
    this.stateKind = 0;
    if (layoutTable != null) {
      result = this.layoutTable(layoutTable);
    }

    if (!result) {
      // When the item is not a table, or the table layout returned false, the inherited layout
      // handles the same item.
      return super.layoutRoot(item);
    }
    if (item.getParent() != null) {
      // Only items with a parent have their result bound back; the top item is left as it is.
      this.bindLayoutResult(item, this.state);
    }

    return result;
  }

  private boolean layoutTable(final LayoutTable table) {
    boolean result;
    table.prepare();
    // A table whose source has no cells is a leaf, and its content is written directly.
    if (table.getSource().getCount() != 0) {
      result = this.layoutColumns(table);
    } else {
      result = this.layoutLeaf(table);
    }

    return result;
  }

  private boolean layoutColumns(final LayoutTable table) {
    boolean result = true;
    // Every table with cells is wrapped in one block, closed by the popState at the end of this
    // method or on the early return.
    this.pushTaggedBlock(ContentStreamLayoutWriter.chooseAlignment(table),
        ContentStreamLayoutWriter.computeHorizontalDelta(table),
        this.computeOffset(table));
    // Uniform grids take the flatter path in layoutCells; any other grid recurses into each cell's
    // content as a table of its own.
    if (!ContentStreamLayoutWriter.isUniformGrid(table)) {
      if (table.getSource().isRowMajor()) {
        for (int i = 0; i < table.getSource().getCount(); i++) {
          // In row-major order each cell gets its own leading from its height, so every cell
          // becomes its own line.
          this.pushLeading(table.getSource().getCell(i).getExtent().getHeight());
          this.pushIndent(table.getSource().getCell(i).getExtent().getWidth(),
              table.getSource().getCell(i).isWrapped());
          result &= this.layoutTable((LayoutTable) table.getSource().getCell(i).getContent());
          this.popIndent();
          this.popLeading();
          if (!result) {
            // An early exit must still close the block opened above, since the indent and leading
            // were already popped.
            this.popState();
            return result;
          }
        }

      } else {
        // In column-major order all cells share one leading taken from the first cell's height and
        // differ only in their indents.
        this.pushLeading(table.getSource().getCell(0).getExtent().getHeight());
        for (int i = 0; i < table.getSource().getCount(); i++) {
          this.pushIndent(table.getSource().getCell(i).getExtent().getWidth(),
              table.getSource().getCell(i).isWrapped());
          result &= this.layoutTable((LayoutTable) table.getSource().getCell(i).getContent());
          this.popIndent();
          if (!result) {
            break;
          }
        }

        // Closed after the loop so a break on failure still leaves the stack balanced.
        this.popLeading();
      }
    } else {
      result = this.layoutCells(table);
    }

    this.popState();
    return result;
  }

  private boolean layoutCells(final LayoutTable table) {
    boolean result;
    if (table.getSource().isRowMajor()) {
      result = this.layoutRowCells(table, true);
    } else {
      result = this.layoutColumnCells(table, true);
    }

    return result;
  }

  /**
   * Writes one leading per row and one indent per sub-cell. A row without sub-cells is written as
   * a single indent of its own width. Failure stops the row loop and, after closing that row's
   * leading, the outer loop.
   */
  private boolean layoutRowCells(final LayoutTable table, boolean result) {
    for (int row = 0; row < table.getSource().getCount(); row++) {
      this.pushLeading(table.getSource().getCell(row).getExtent().getHeight());
      if (table.getSource().getCell(row).getCount() != 0) {
        for (int col = 0; col < table.getSource().getCell(row).getCount(); col++) {
          this.pushIndent(table.getSource().getCell(row).getCell(col).getExtent().getWidth(),
              table.getSource().getCell(row).getCell(col).isWrapped());
          result &= this.layoutLeaf((LayoutTable) table.getSource().getCell(row).getCell(col).getContent());
          this.popIndent();
          if (!result) {
            break;
          }
        }
      } else {
        this.pushIndent(table.getSource().getCell(row).getExtent().getWidth(),
            table.getSource().getCell(row).isWrapped());
        result &= this.layoutLeaf((LayoutTable) table.getSource().getCell(row).getContent());
        this.popIndent();
      }
      this.popLeading();
      if (!result) {
        break;
      }
    }
    // The incoming flag is combined with each leaf's result, so one false result makes the whole
    // call false.
    return result;
  }

  /**
   * Writes a column-major grid line by line. Line i takes its height from the i-th sub-cell of the
   * first column, and each column contributes its i-th sub-cell, or the whole column when it has
   * fewer sub-cells.
   */
  private boolean layoutColumnCells(final LayoutTable table, boolean result) {
    if (table.getSource().getCell(0).getCount() != 0) {
      for (int i = 0; i < table.getSource().getCell(0).getCount(); i++) {
        this.pushLeading(table.getSource().getCell(0).getCell(i).getExtent().getHeight());
        for (int j = 0; j < table.getSource().getCount(); j++) {
          if (i < table.getSource().getCell(j).getCount()) {
            this.pushIndent(table.getSource().getCell(j).getCell(i).getExtent().getWidth(),
                table.getSource().getCell(j).getCell(i).isWrapped());
            result &= this.layoutLeaf((LayoutTable) table.getSource().getCell(j).getCell(i).getContent());
          } else {
            this.pushIndent(table.getSource().getCell(j).getExtent().getWidth(),
                table.getSource().getCell(j).isWrapped());
            result &= this.layoutLeaf((LayoutTable) table.getSource().getCell(j).getContent());
          }

          this.popIndent();
          if (!result) {
            break;
          }
        }

        this.popLeading();
        if (!result) {
          return result;
        }
      }
    } else {
      // When the first column has no sub-cells, the whole grid is a single line using the source
      // height.
      this.pushLeading(table.getSource().getExtent().getHeight());
      float previousWidth = 0;
      for (int i = 0; i < table.getSource().getCount(); i++) {
        if (i == 0) {
          LayoutItem parent = table.getParent();
          // Walks up to the nearest ancestor that is itself a table, so non-table wrappers do not
          // count as the reference edge.
          while (parent != null && !(parent instanceof LayoutTable)) {
            parent = parent.getParent();
          }

          final float parentStart = parent != null ? parent.getBounds().getX()
              : (Float) this.state.getLastRow().getAttributes().get(2);
          final float indent = table.getBounds().getX() - parentStart;
          // A gap wider than one unit is written before the first cell as an empty line inside an
          // indent of that width.
          if (indent > 1) {
            this.pushIndent(indent, true);
            this.state.getCurrentItem().addChild(this.createEmptyLine());
            this.popIndent();
          }
        }

        final GridCell cell = table.getSource().getCell(i);
        final float mcw = cell.getExtent().getWidth();
        float cw;
        // Merged cells are narrowed by the extra width already given to the cell before them. For
        // example, a 50-wide cell followed by a merged 10-wide cell sets previousWidth to 9,
        // making the first 59 and the merged one 10 minus 9, which is 1.
        if (cell.isMerged()) {
          if (previousWidth > mcw) {
            // If the previous cell took more than this merged cell's width, a width of 1 is used.
            cw = 1;
          } else {
            cw = mcw - previousWidth;
          }
        } else {
          // An unmerged cell gets 4 extra units, or the next merged cell's width minus 1 when that
          // cell is wider than 4. A first merged cell sees previousWidth 0 and keeps its full
          // width.
          previousWidth = 4;
          if (i + 1 != table.getSource().getCount()) {
            final GridCell nextCell = table.getSource().getCell(i + 1);
            if (nextCell.isMerged() && nextCell.getExtent().getWidth() > previousWidth) {
              previousWidth = nextCell.getExtent().getWidth() - 1;
            }
          }
          cw = mcw + previousWidth;
        }

        this.pushIndent(cw, cell.isWrapped());
        result &= this.layoutLeaf((LayoutTable) cell.getContent());
        this.popIndent();
        if (!result) {
          break;
        }
      }

      this.popLeading();
    }
    return result;
  }

  /**
   * Writes a table with no source cells. When it is reached from outside an open indent, it opens
   * its own block, leading and indent and closes them at the end. Inside an indent it writes
   * straight into that indent.
   */
  private boolean layoutLeaf(final LayoutTable table) {
    boolean result = false;
    final boolean reset = this.stateKind != 3;
    if (table.getSource().getCount() != 0) {
      // Only leaf tables may reach this method, and a source with cells is rejected outright.
      throw new InvalidOperationException("Please report exception.");
    }
    if (reset) {
      this.pushTaggedBlock(ContentStreamLayoutWriter.chooseAlignment(table),
          ContentStreamLayoutWriter.computeHorizontalDelta(table),
          this.computeOffset(table));
      this.pushLeading(table.getSource().getExtent().getHeight());
      this.pushIndent(table.getSource().getExtent().getWidth(), table.getSource().isWrapped());
    }
    if (table.getItemCount() != 0) {
      // The first grandchild decides the path: a partition collection, sealed or not, or plain
      // partitions iterated from the table.
      final PartitionCollection nested = Operators.as(table.getChild(0).getChildAt(0), PartitionCollection.class);
      if (nested != null) {
        if (!nested.isSealed()) {
          // Records partitions already written so each is laid out at most once, including
          // partitions merged in after a failure.
          final PartitionSet written = new PartitionSet();
          for (final Partition partition : nested) {
            if (!written.contains(partition)) {
              result = super.layoutRoot(partition.getItem());
              if (!result) {
                // On failure the collection's tree is copied, the nested partitions are merged
                // into the written set, and the copy, re-sourced to this table, is laid out as a
                // whole.
                final PartitionContent src = PartitionHelper.copyTree(nested);
                PartitionHelper.mergeNested(nested, written);
                src.setSource(table);
                result = super.layoutRoot(src);
              }

              written.add(partition);
            }
          }

        } else {
          // A sealed collection produces just an empty line and counts as success.
          this.state.getCurrentItem().addChild(this.createEmptyLine());
          result = true;
        }

      } else {
        final Iterator iterator = table.iterator();
        while (iterator.hasNext()) {
          // Each partition is laid out in turn, and the result kept is the one from the last
          // partition.
          result = super.layoutRoot(((Partition) iterator.next()).getItem());
        }
      }

    } else {
      // A leaf with no items writes nothing and counts as success.
      result = true;
    }

    if (reset) {
      this.popIndent();
      this.popLeading();
      this.popState();
    }
    return result;
  }

  /**
   * Returns a non-zero offset only for a table whose parent exists but is not a table and whose
   * layout top equals its bounds top. The offset is the Y of its top-left corner mapped into the
   * parent's local space with the state offset, minus the state width.
   */
  private float computeOffset(final LayoutTable table) {
    if (!(table.getParent() instanceof LayoutTable)
        && table.getLayoutBounds().getY() - table.getBounds().getY() == 0
        && table.getParent() != null) {
      final PointF pt = new PointF(table.getBounds().getX(), table.getBounds().getY());
      return table.getParent().toLocal(pt,
          this.state.getOffset()).getPosition().getY() - this.state.getWidth();
    }

    return 0;
  }

  /**
   * Attribute 11 always gets the alignment. Attribute 2 is set only for a positive space before,
   * and attribute 4 only when space after exceeds 1, so zero and small values leave them absent.
   */
  private void pushTaggedBlock(final int align, final float spaceBefore, final float spaceAfter) {
    final BlockContent content = new BlockContent();
    content.getAttributes().put(11, (align));
    if (spaceBefore > 0) {
      content.getAttributes().put(2, (spaceBefore));
    }

    if (spaceAfter > 1) {
      content.getAttributes().put(4, (spaceAfter));
    }

    this.state.getCurrentItem().addChild(content);
    this.savedStates.push(this.state.getCurrentItem());
    this.state.setCurrentItem(content);
    this.stateKind = 1;
  }

  private void popState() {
    this.state.setCurrentItem(this.savedStates.pop());
    // Marks nothing open even when outer elements are still on the stack, so a leaf that follows
    // starts its own block.
    this.stateKind = 0;
  }

  private void pushLeading(final float leading) {
    // The leading is capped at the last row's spacing.
    final LeadingContent leadingState = new LeadingContent(
        LayoutMath.min(leading, this.state.getLastRow().getBounds().getSpacing()));
    this.state.getCurrentItem().addChild(leadingState);
    this.savedStates.push(this.state.getCurrentItem());
    this.state.setCurrentItem(leadingState);
    this.stateKind = 2;
  }

  private void popLeading() {
    this.state.setCurrentItem(this.savedStates.pop());
    // Each pop sets the kind of the element one level out, on the assumption that pops mirror the
    // push order.
    this.stateKind = 1;
  }

  private void pushIndent(final float width, final boolean wrap) {
    // The indent width is capped at the last row's width, and the wrap flag passes through
    // unchanged.
    final float attr = LayoutMath.min(width, this.state.getLastRow().getBounds().getWidth());
    IndentContent indentState = wrap
        ? new IndentContent(attr, true) : new IndentContent(attr, false);
    this.state.getCurrentItem().addChild(indentState);
    this.savedStates.push(this.state.getCurrentItem());
    this.state.setCurrentItem(indentState);
    this.stateKind = 3;
  }

  private void popIndent() {
    this.state.setCurrentItem(this.savedStates.pop());
    this.stateKind = 2;
  }

  /**
   * Treats a grid as uniform when every row with sub-cells has as many as the first row and their
   * inner boundaries line up. For example, with first-row boundaries at 100 and 200, a row whose
   * boundaries are at 100 and 250 fails. A grid also fails when any sub-cell has cells of its own.
   */
  private static boolean isUniformGrid(final LayoutTable grid) {
    boolean result = true;
    int columnCount = -1;
    final List<Float> columns = new LinkedList<Float>();
    for (int i = 0; i < grid.getSource().getCount(); i++) {
      if (columnCount != -1) {
        if (grid.getSource().getCell(i).getCount() != 0 && columnCount
            != grid.getSource().getCell(i).getCount()) {
          result = false;
          break;
        }
        // Only the boundaries between sub-cells are compared, which is why the loop stops one
        // short of the count.
        for (int j = 0; j < grid.getSource().getCell(i).getCount() - 1; j++) {
          if (!FloatUtil.nearlyEqual(
              grid.getSource().isRowMajor()
                  ? grid.getSource().getCell(i).getCell(j).getMetrics().getEdge().getEnd()
                  : grid.getSource().getCell(i).getCell(j).getPrevious().getMetrics().getStart(),
              columns.get(j))) {
            result = false;
            break;
          }
        }

      } else {
        // The first row fixes the column count and boundary list. If it has no sub-cells the count
        // is 0, so any later row with sub-cells fails the count check.
        columnCount = grid.getSource().getCell(i).getCount();
        for (int j = 0; j < grid.getSource().getCell(i).getCount() - 1; j++) {
          // Row-major grids use the end of each sub-cell's edge; other grids use the start of the
          // previous element's metrics.
          columns.add(grid.getSource().isRowMajor()
              ? grid.getSource().getCell(i).getCell(j).getMetrics().getEdge().getEnd()
              : grid.getSource().getCell(i).getCell(j).getPrevious().getMetrics().getStart());
        }
      }
    }

    if (!result) {
      return false;
    }
    // Nested cells below the sub-cell level also rule out the flat path, because layoutCells
    // treats sub-cells as leaves.
    for (int i = 0; i < grid.getSource().getCount(); i++) {
      for (int j = 0; j < grid.getSource().getCell(i).getCount(); j++) {
        if (grid.getSource().getCell(i).getCell(j).getCount() != 0) {
          result = false;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Defaults to 1 when there is no parent or the parent's bounds are empty. Otherwise it rounds
   * three differences against the parent: left edge, width and vertical center.
   */
  private static int chooseAlignment(final LayoutTable table) {
    int alignment = 1;
    if (table.getParent() != null && !table.getParent().getBounds().isEmpty()) {
      final List differences = new LinkedList<>();
      differences.add(Double.valueOf(MathUtils.round(
          table.getLayoutBounds().getX() - table.getParent().getBounds().getX())));
      differences.add(Double.valueOf(MathUtils.round(
          table.getLayoutBounds().getWidth() - table.getParent().getBounds().getWidth())));
      differences.add(Double.valueOf(
          MathUtils.round(LayoutMath.centerOf(table.getLayoutBounds().getArea()).getY()
              - LayoutMath.centerOf(table.getParent().getBounds().getArea()).getY())));
      final int[] indices = new int[]{0,};
      IndexSorter.sortIndices(differences, indices);
      // The index left in the first slot after sorting maps 0 to alignment 0, 1 to 2 and 2 to 1;
      // any other index is rejected.
      switch (indices[0]) {
        case 0: {
          alignment = 0;
          break;
        }
        case 1: {
          alignment = 2;
          break;
        }
        case 2: {
          alignment = 1;
          break;
        }
        default: {
          throw new ArgumentOutOfRangeException("index",
              "Please report exception");
        }
      }
    }

    return alignment;
  }

  /**
   * Gives the space before the block. For example, bounds X 120 and layout X 100 give 20, while a
   * negative result is dropped by pushTaggedBlock.
   */
  private static float computeHorizontalDelta(final LayoutTable table) {
    return table.getBounds().getX() - table.getLayoutBounds().getX();
  }
}
