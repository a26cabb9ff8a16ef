/*
 * Lays out and draws a table box whose sizes and styles come from a FontResource table context.
 * prepareSizes resolves margins and halves the border spacing. layoutContent then fixes the width,
 * runs computeColumnWidths for fixed layouts and lays out lines through a LineLayouter, wrapping
 * them in leading, spacing, border, trailing and break items. drawContent reuses that same
 * LineLayouter to draw into a PlacedElement that getOrCreateElement creates lazily, then adds
 * queued column borders, table borders, margins and position. Because drawContent reads the
 * layouter, layoutContent must run first; the border flags and the container are cleared after
 * each pass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.styles.MutableOffsets;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.PositionCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BoxNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement3;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BorderSide2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ShapeBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.tables.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.tables.LayoutColumn;
import com.belvovio.editor.internal.c.a.pd.internal.tables.CellFormat;
import com.belvovio.editor.internal.c.a.pd.internal.css2.PlaceholderValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.InsetSpan;
import com.belvovio.editor.internal.c.a.pd.internal.css2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.PercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.units.LengthContext;
import com.belvovio.editor.internal.c.a.pd.internal.units.UnitPoint;
import com.belvovio.editor.internal.c.a.pd.internal.units.PatchLocation;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.PlacedElement;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.SizedElement;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.StyleFactory;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.layout3.FloatLayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderCalculator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Each layout pass and each draw pass work on per-pass state held in the fields below, so a new
 * pass does not inherit values from the previous one.
 */
public class TableCell extends LayoutBox implements LayoutElement2 {
   /**
    * Built by layoutContent, and also by computeColumnWidths for its trial run. drawContent and
    * resolvePropertyValue then reuse the instance that layoutContent built last.
    */
   private LineLayouter layout;
   /**
    * Replaced by a new CellMeasurer at the end of computeColumnWidths, including its early-return
    * path, so each later measurement starts from a fresh measurer.
    */
   private CellMeasurer measurer = null;
   /**
    * Created by getOrCreateElement and set back to null at the end of drawContent and in reset.
    * addChild and computeOffsets dereference it, so they only work while a draw is in progress.
    */
   Parent container;
   /**
    * Computed once by the measurer when the layout is not fixed and the value is still 0. reset
    * returns it to 0, so it is computed again on the next layout.
    */
   private double minWidth;
   /**
    * prepareSizes clears this when the layout is not fixed and the width spec's kind is not 9.
    * While it is false, layoutContent widens the box to the measurer's required width.
    */
   private boolean autoWidth = true;
   /**
    * Set by markSideBorderMissing and markEdgeBorderMissing and read when drawContent draws
    * borders. resetFlags clears them at the end of both layoutContent and drawContent, so they
    * only affect a draw if they are set after layout.
    */
   private boolean leftNone;
   private boolean rightNone;
   private boolean topNone;
   private boolean bottomNone;
   /**
    * Set by setSideMetrics and passed to ContentWriter.applySideMetrics during drawing; cleared by
    * resetFlags.
    */
   private EdgeMetrics leftMargin;
   private EdgeMetrics rightMargin;
   /**
    * Half of the resolved border spacing, using integer division: a spacing of 10 gives 5, and a
    * spacing of 11 also gives 5.
    */
   private int horizontalPad;
   private int verticalPad;
   /**
    * Column border elements queued by addColumnElement. drawContent draws them once, then clears
    * the list.
    */
   private GenericList<TableCell.PendingCell> pendingCells;
   /**
    * Created on the first call to getStartPosition; later calls return the same cursor.
    */
   private Position2 lazyContext;
   /**
    * Float measurement taken at the start of layoutContent. It becomes the container's offset and
    * is added to the line start offset when drawing.
    */
   private int baseOffset = 0;
   private int startX;
   private int startY;
   private int spanWidth;

   /**
    * Stores the table context through the superclass and creates a measurer bound to the same
    * context.
    */
   public TableCell(FontResource tableContext) {
      super(tableContext);
      this.measurer = new CellMeasurer(tableContext);
   }

   public FontResource getTableContext() {
      // The constructor passes a FontResource to the superclass, so the cast holds for this class
      // as long as areaContext is not replaced.
      return (FontResource)this.areaContext;
   }

   public CellMeasurer getMeasurer() {
      return this.measurer;
   }

   /**
    * Resolves both margins against this box and splits each border-spacing length in half for the
    * pads. With no border spacing, both pads are 0.
    */
   @Override
   public void prepareSizes() {
      this.marginStart = this.getTableContext().getMargins().start.resolve(this);
      this.marginEnd = this.getTableContext().getMargins().end.resolve(this);
      if (this.getTableContext().hasBorderSpacing()) {
         this.horizontalPad = this.getTableContext().getBorderSpacing().getHorizontal().getLength().resolve(this) / 2;
         this.verticalPad = this.getTableContext().getBorderSpacing().getVertical().getLength().resolve(this) / 2;
      } else {
         this.horizontalPad = 0;
         this.verticalPad = 0;
      }

      // Fixed layouts keep autoWidth true. So do width specs of kind 9; every other non-fixed
      // table is treated as having a set width.
      if (!this.getTableContext().isFixedLayout() && this.getTableContext().getWidthSpec().valueFor(this).getKind() != 9) {
         this.autoWidth = false;
      }

   }

   /**
    * Clears per-pass border flags and side metrics. It runs after both layout and drawing.
    */
   private void resetFlags() {
      this.leftNone = false;
      this.rightNone = false;
      this.topNone = false;
      this.bottomNone = false;
      this.leftMargin = null;
      this.rightMargin = null;
   }

   /**
    * Only START and END have a border here; any other side yields null.
    */
   public Brush2 getBorderBox(BorderSide2 side) {
      if (side == BorderSide2.START) {
         return this.getStartBorder();
      } else {
         return side == BorderSide2.END ? this.getEndBorder() : null;
      }
   }

   public int getPadLeft() {
      return this.horizontalPad;
   }

   public int getPadTop() {
      return this.verticalPad;
   }

   public int getBaseOffset() {
      return this.baseOffset;
   }

   int getStartX() {
      return this.startX;
   }

   void setStartX(int startX) {
      this.startX = startX;
   }

   int getStartY() {
      return this.startY;
   }

   void setStartY(int startY) {
      this.startY = startY;
   }

   int getSpanWidth() {
      return this.spanWidth;
   }

   void setSpanWidth(int spanWidth) {
      this.spanWidth = spanWidth;
   }

   /**
    * Produces the table's layout items in this order: break-before box, leading items, spacing
    * items, lines, border items, trailing items, break-after box. It also settles the width and
    * merges the inner lines' spacing and breaks into the caller's state.
    */
   @Override
   public GenericList<LayoutElement> layoutContent(LayoutState state, int index) {
      FloatLayoutContext floatContext = this.getPageArea(this).getFloatContext();
      // The same float context later receives the total item height through repeatOffset, at the
      // end of this method.
      this.baseOffset = floatContext.measureFloats(0, 3);
      GenericList items = new GenericList<>();
      this.availableWidth = state.getAvailableWidth();
      // A width spec of kind other than 9 gives an explicit width. Otherwise auto width is used,
      // and a diagnostic is logged when the layout is not fixed.
      if (this.getTableContext().getWidthSpec().valueFor(this).getKind() != 9) {
         this.setWidth(this.getTableContext().getWidthSpec().valueFor(this).getLength().resolve(this));
      } else {
         if (!this.getTableContext().isFixedLayout()) {
            Diagnostics.forSink(this.getTableContext().getOwnerDocument().getLogger()).tableFixedAutoWidthNotSupported(this, this.getTableContext().getLocation());
         }

         this.useAutoWidth();
      }

      // Only a box with autoWidth false is widened. For example, a width of 300 with a required
      // width of 350 becomes 350.
      int requiredWidth = this.measurer.getRequiredWidth((LengthContext)this);
      if (!this.autoWidth && requiredWidth > this.getWidth()) {
         this.setWidth(requiredWidth);
      }

      // A box wider than the available space minus its outer space is only reported; its width is
      // not reduced.
      int maxWidth = this.availableWidth - this.getOuterSpace();
      if (this.getWidth() > maxWidth) {
         Diagnostics.forSink(this.getTableContext().getOwnerDocument().getLogger()).objectTooWide(this, this.getTableContext().getWidth(), this.getWidth(), state.getAvailableWidth(), this.getTableContext().getLocation());
      }

      if (!this.getTableContext().isFixedLayout() && this.minWidth == 0.0D) {
         this.minWidth = this.measurer.computeMinWidth(this);
      }

      // This method sets prepared to true only in the border-spacing branch just below, so leading
      // items are repeated on later passes when there is no border spacing.
      if (!this.prepared) {
         this.addLeadingItems(items, index);
      }

      if (this.getTableContext().hasBorderSpacing()) {
         this.addBorderSpacingItems(items, !this.prepared);
         this.prepared = true;
         this.applySpacing(state);
      }

      // Column widths are computed before the main line layout, so the lines below are laid out
      // with the columns already sized.
      if (this.getTableContext().isFixedLayout()) {
         this.computeColumnWidths(state, index);
      }

      // This replaces the layouter left behind by computeColumnWidths. The inner state collects
      // the lines' own space and break values, which are merged into state further down.
      this.layout = new LineLayouter(this);
      LayoutState innerState = new LayoutState(0, state);
      innerState.setAvailableWidth(state.getAvailableWidth());
      innerState.copyFrom(state);
      GenericList lines = this.layout.layoutLines(innerState, index);
      ElementEnumerator enumerator = new ListCursor<>(lines);

      // Each line's element is registered with this box before the lines are appended to the
      // items.
      while(enumerator.moveNext()) {
         LayoutNode node = (LayoutNode)enumerator.getCurrent();
         this.registerElement(node.getElement());
      }

      this.addLines(lines, items);
      // An auto-width table, or an explicit width below the measurer's requirement, is allocated
      // the required width.
      if (this.getTableContext().getWidthSpec().valueFor(this).getKind() == 9 || this.getWidth() < this.getMeasurer().getRequiredWidth((LengthContext)this)) {
         this.setAllocatedWidth(this.getMeasurer().getRequiredWidth((LengthContext)this));
      }

      // The box's own spacing and the spacing gathered by the inner lines are both applied to the
      // caller's state.
      state.applyBefore(this.getSpaceBefore());
      state.applyBefore(innerState.getSpaceBefore());
      state.applyAfter(this.getSpaceAfter());
      state.applyAfter(innerState.getSpaceAfter());
      if (this.getTableContext().hasBorderSpacing()) {
         this.addBorderItems(items, true);
      }

      this.addTrailingItems(items, index);
      // The break-before box goes at the front only when the state is not at its start. A combined
      // break value of 9 adds no box.
      if (!state.isAtStart()) {
         int breakBefore = BorderCalculator.combine(this.getTableContext().getBreakBefore(), innerState.getBreakBefore());
         if (breakBefore != 9) {
            items.insertItem(0, new LineBox(this.getStartPosition(), 0, -LayoutElement3.INFINITY, breakBefore, state));
         }
      }

      // The break-after box is considered on every pass, whatever the state's start position.
      int breakAfter = BorderCalculator.combine(this.getTableContext().getBreakAfter(), innerState.getBreakAfter());
      if (breakAfter != 9) {
         items.addItem(new LineBox(this.getStartPosition(), 0, -LayoutElement3.INFINITY, breakAfter, state));
      }

      // Border marks made during layout are cleared here, so only marks set between this method
      // and drawContent reach the drawing.
      this.setLaidOut(true);
      this.resetFlags();
      floatContext.repeatOffset(1, this.sumContentHeights(items));
      return items;
   }

   /**
    * Sums heights by checking each item against LayoutBox2, ReplacedBox, ShapeBox and BoxNode in
    * that order; the first match supplies the height. An item of any other type adds nothing.
    */
   private int sumContentHeights(GenericList<LayoutElement> items) {
      int total = 0;
      Iterator iterator = items.iterator();

      try {
         while(iterator.hasNext()) {
            LayoutElement item = (LayoutElement)iterator.next();
            LayoutBox2 box = TypeHelper.as(item, LayoutBox2.class);
            if (box != null) {
               total += box.getSize().getHeight();
            } else {
               ReplacedBox replacedBox = TypeHelper.as(item, ReplacedBox.class);
               if (replacedBox != null) {
                  total += replacedBox.getSize().getHeight();
               } else {
                  ShapeBox shapeBox = TypeHelper.as(item, ShapeBox.class);
                  if (shapeBox != null) {
                     total += shapeBox.getSize().getHeight();
                  } else {
                     BoxNode boxNode = TypeHelper.as(item, BoxNode.class);
                     if (boxNode != null) {
                        total += boxNode.getHeight();
                     }
                  }
               }
            }
         }
      } finally {
         // The iterator is disposed in the finally block, so it is released even if reading a size
         // throws.
         if (iterator instanceof Disposable) {
            ((Disposable)iterator).dispose();
         }

      }

      return total;
   }

   /**
    * Runs only for fixed layouts. The scope owner sizes flexible columns by sharing the space left
    * after the measurer's total width, in proportion to their preferred widths. A non-owner,
    * meaning another table's computation is running on this thread, only sums the minimum and
    * preferred widths and reports them to the state.
    */
   private void computeColumnWidths(LayoutState state, int index) {
      TableCell.CellScope scope = this.createScope();

      try {
         int columnCount = this.getMeasurer().getColumnCount();
         // With no columns there is nothing to size. The finally block still disposes the scope.
         if (columnCount == 0) {
            return;
         }

         // hasWidth is 1 when the table width spec is not of kind 9.
         int hasWidth = this.getTableContext().getWidthSpec().valueFor(this).getKind() != 9 ? 1 : 0;
         int tableWidth;
         if (hasWidth != 0) {
            tableWidth = this.getTableContext().getWidthSpec().valueFor(this).getLength().resolve(this);
         } else {
            tableWidth = state.getAvailableWidth();
         }

         // Trial layout at the table width. Its returned lines are discarded; layoutContent lays
         // out again with a new layouter afterward.
         this.layout = new LineLayouter(this);
         LayoutState innerState = new LayoutState(0, state);
         innerState.setAvailableWidth(tableWidth);
         innerState.copyFrom(state);
         this.layout.layoutLines(innerState, index);
         GenericList flexibleColumns = new GenericList<>();
         int preferredTotal = 0;
         if (scope.isOwner()) {
            this.getMeasurer().prepare(this);
            int totalWidth = this.getMeasurer().getTotalWidth(this);
            // When an explicit width differs from the measurer's total and no column is fixed, the
            // measurer distributes the width itself and the per-column setup below is skipped.
            if (hasWidth != 0 && !this.getMeasurer().hasFixedWidths(this) && tableWidth != totalWidth) {
               this.getMeasurer().distribute(this, tableWidth);
               this.measurer = new CellMeasurer(this.getTableContext());
               return;
            }

            // The measurer expands toward the table width only when that width exceeds the total
            // plus the extra width, and only when the measurer allows growth.
            int extraWidth = this.getMeasurer().getExtraWidth(this, tableWidth);
            boolean canGrow = this.measurer.canGrow(this);
            if (tableWidth > totalWidth + extraWidth && canGrow) {
               this.measurer.expand(this, tableWidth);
            }

            // tableWidth now holds the space left to share. For example, a 600 table with a 450
            // total leaves 150.
            tableWidth -= this.getMeasurer().getTotalWidth(this);

            for(int columnIndex = 1; columnIndex <= columnCount; ++columnIndex) {
               LayoutColumn column = this.getMeasurer().getColumn(columnIndex);
               // Only columns with no specified width, or a width that resolves to 0, become
               // flexible.
               if (!column.getWidthSpec().isSpecified() || column.getWidthSpec().resolve(this) == 0) {
                  PercentageValue percentage = TypeHelper.as(column.getWidthSpec(), PercentageValue.class);
                  if (percentage != null) {
                     int maximum;
                     // The percentage applies to the remaining space: 25% of 150 is 37.5,
                     // converted to an int. If the column's range minimum exceeds that value, the
                     // range's preferred width is used instead. The maximum is the larger of the
                     // range maximum and the preferred width.
                     int preferred = maximum = TypeHelper.toInt(percentage.getPercent() / 100.0D * tableWidth, 14);
                     EdgeMetrics range = column.getWidthRange();
                     int minimum = 0;
                     if (range != null) {
                        if (range.getMinimum() > preferred) {
                           preferred = range.getPreferred();
                        }

                        maximum = range.getMaximum() > preferred ? range.getMaximum() : preferred;
                        minimum = range.getMinimum();
                     }

                     column.setWidthRange(EdgeMetrics.of(minimum, preferred, maximum));
                  }

                  EdgeMetrics widthRange = column.getWidthRange();
                  if (widthRange != null) {
                     // A non-explicit range with preferred -1 gets an equal share of the inner
                     // width: 4 columns and 600 give 150 each.
                     if (!widthRange.isExplicit() && widthRange.getPreferred() == -1) {
                        column.setWidthRange(EdgeMetrics.fixed(TypeHelper.unboxToInt(Float.valueOf(1.0F / columnCount * innerState.getAvailableWidth()), 13)));
                     }

                     // preferredTotal sums the preferred widths of exactly the columns collected
                     // in flexibleColumns.
                     flexibleColumns.addItem(column);
                     preferredTotal += column.getWidthRange().getPreferred();
                  } else if (column.computedWidth == 0) {
                     column.setWidth(LengthValue.ofValue(0.0D));
                  }
               }
            }
         } else {
            int minimumTotal = 0;
            int preferredSum = 0;

            for(int columnIndex = 1; columnIndex <= columnCount; ++columnIndex) {
               LayoutColumn column = this.getMeasurer().getColumn(columnIndex);
               // A column without a range gets a fixed range at its computed width, so both sums
               // below can read one.
               if (column.getWidthRange() == null) {
                  column.setWidthRange(EdgeMetrics.fixed(column.computedWidth));
               }

               // Spacing is added to both bounds, and usesPreferredWidth raises the minimum to the
               // preferred width. For example, min 40, preferred 80 and spacing 4 give 44 and 84,
               // or 84 and 84.
               int minimum = column.getWidthRange().getMinimum() + column.spacing;
               int preferred = column.getWidthRange().getPreferred() + column.spacing;
               if (column.usesPreferredWidth()) {
                  minimum = preferred;
               }

               minimumTotal += minimum;
               preferredSum += preferred;
            }

            // For an explicit non-percentage width, the width is at least the minimum total: a
            // spec of 500 with a minimum total of 520 gives 520. The preferred sum is then raised
            // to at least that width.
            if (this.getTableContext().getWidthSpec().valueFor(this).getKind() != 9 && !TypeHelper.is(this.getTableContext().getWidthSpec().valueFor(this), PercentageValue.class)) {
               int width = MathUtil.max(this.getTableContext().getWidthSpec().valueFor(this).getLength().resolve(this), minimumTotal);
               if (preferredSum < width) {
                  preferredSum = width;
               }

               this.setAllocatedWidth(width);
               state.setWidthRange(EdgeMetrics.of(width, preferredSum, preferredSum));
            } else {
               // Percentage or auto widths start from the resolved or available width, are raised
               // to the required width and then to the minimum total, and gain the start and end
               // border widths when border spacing is on.
               if (tableWidth == 0 || this.getMeasurer().getRequiredWidth((LengthContext)this) > tableWidth) {
                  tableWidth = this.getMeasurer().getRequiredWidth((LengthContext)this);
               }

               if (minimumTotal > tableWidth) {
                  tableWidth = minimumTotal;
               }

               if (this.getTableContext().hasBorderSpacing()) {
                  tableWidth = tableWidth + this.getTableContext().getBorders().getStartWidth(false) + this.getTableContext().getBorders().getEndWidth(false);
               }

               this.setAllocatedWidth(tableWidth);
               state.setWidthRange(EdgeMetrics.of(minimumTotal, tableWidth, tableWidth));
            }
         }

         // Only the owner distributes. ratio is the remaining space divided by the preferred
         // total: 150 remaining over a preferred total of 200 gives 0.75.
         if (scope.isOwner()) {
            int hasSpace = tableWidth > 0 ? 1 : 0;
            double ratio = 0.0D;
            if (hasSpace != 0) {
               ratio = preferredTotal == 0 ? 0.0D : TypeHelper.toDouble(Integer.valueOf(tableWidth), 9) / preferredTotal;
               // After columns whose minimum equals their maximum are removed, the ratio is
               // recomputed. For example, 150 over 200 with a fixed 50 column becomes 100 over
               // 150, about 0.67.
               if (ratio < 1.0D) {
                  // Columns that cannot shrink keep their width and leave the shared space.
                  for(int i = 0; i < flexibleColumns.size(); ++i) {
                     LayoutColumn column = (LayoutColumn)flexibleColumns.get_Item(i);
                     EdgeMetrics range = column.getWidthRange();
                     if (range.getMinimum() == range.getMaximum()) {
                        int fixedWidth = range.getMinimum();
                        column.setWidth(LengthValue.ofUnit(fixedWidth, "mpt"));
                        tableWidth -= fixedWidth;
                        preferredTotal -= fixedWidth;
                        // Stepping i back after removeAt makes sure the column that shifted into
                        // this slot is still checked.
                        flexibleColumns.removeAt(i);
                        --i;
                     }
                  }

                  ratio = preferredTotal == 0 ? 0.0D : TypeHelper.toDouble(Integer.valueOf(tableWidth), 9) / preferredTotal;
               }
            }

            // Explicit-width tables scale columns up when ratio exceeds 1. When space is short,
            // columns scale down but never below their minimum. Otherwise, and whenever no space
            // is left, a column gets its preferred width.
            for(LayoutColumn column : (GenericList<LayoutColumn>)flexibleColumns) {
               int clamped = 0;
               EdgeMetrics range = column.getWidthRange();
               int width;
               if (hasSpace != 0) {
                  if (ratio > 1.0D && hasWidth != 0) {
                     width = TypeHelper.toInt(range.getPreferred() * ratio, 14);
                  } else if (tableWidth < preferredTotal) {
                     width = TypeHelper.toInt(range.getPreferred() * ratio, 14);
                     if (width < range.getMinimum()) {
                        width = range.getMinimum();
                        clamped = 1;
                     }
                  } else {
                     width = range.getPreferred();
                  }
               } else {
                  width = range.getPreferred();
               }

               // After a clamp, the ratio is recomputed so later columns give up the difference.
               // Example: 150 to share, preferred 100 (min 70) and 200, ratio 0.5; the first
               // column clamps to 70, the ratio becomes 80/200 = 0.4, and the second column gets
               // 80.
               tableWidth -= width;
               preferredTotal -= range.getPreferred();
               if (clamped != 0) {
                  ratio = preferredTotal == 0 ? 0.0D : TypeHelper.toDouble(Integer.valueOf(tableWidth), 9) / preferredTotal;
               }

               // With negative outer space and no explicit table width, a column is capped at the
               // available width. Both branches store the width in mpt.
               if (this.getOuterSpace() < 0) {
                  int available = state.getAvailableWidth();
                  if (width > available && hasWidth == 0) {
                     width = available;
                  }

                  column.setWidth(LengthValue.ofUnit(width, "mpt"));
               } else {
                  column.setWidth(LengthValue.ofUnit(width, "mpt"));
               }
            }
         }

         this.measurer = new CellMeasurer(this.getTableContext());
      } finally {
         // The finally block disposes the scope on every exit, including both early returns, so
         // the thread's slot is released.
         if (scope != null) {
            scope.dispose();
         }

      }

   }

   /**
    * Returns the same PositionCursor for every call once it has been created.
    */
   @Override
   protected Position2 getStartPosition() {
      if (this.lazyContext == null) {
         this.lazyContext = new PositionCursor(this, 0);
      }

      return this.lazyContext;
   }

   /**
    * The border element is added to the container at once, so a draw must be in progress. It is
    * also queued so drawContent can draw the column border once the height is known.
    */
   void addColumnElement(LayoutColumn column, Parent borderElement, int index) {
      this.addChild(borderElement);
      if (this.pendingCells == null) {
         this.pendingCells = new GenericList<>();
      }

      this.pendingCells.addItem(new TableCell.PendingCell(column, borderElement, index));
   }

   /**
    * Requires a prior layoutContent, because it draws through the LineLayouter built there. It
    * finishes by dropping the container, so each draw builds a new one.
    */
   @Override
   public <T> void drawContent(LayoutIterator<T> iterator, LayoutState state) {
      // Creating the container with a null argument also applies the background.
      this.getOrCreateElement((Element2)null);
      this.beginDraw();
      if (state.getShift() != 0) {
         this.applyOffset(0.0D, EdgeMetrics.fixed(state.getShift()));
      }

      // With both margins as placeholders, the table width is the required width plus the start
      // and end borders when the width kind is 9, and the laid-out width otherwise. The computed
      // margin is written into both margin maps, so the resolves just below return it.
      if (TypeHelper.is(this.getTableContext().getMargins().startValue, PlaceholderValue.class) && TypeHelper.is(this.getTableContext().getMargins().endValue, PlaceholderValue.class)) {
         int tableWidth;
         if (this.getTableContext().getWidthSpec().valueFor(this).getKind() == 9) {
            tableWidth = this.getMeasurer().getRequiredWidth((LengthContext)this) + this.getTableContext().getBorders().getStartWidth(false) + this.getTableContext().getBorders().getEndWidth(false);
         } else {
            tableWidth = this.getWidth();
         }

         // Center the table when both horizontal margins are automatic.
         int offset = (this.getContainingWidth() - tableWidth) / 2;
         // Example: a containing width of 500 and a table of 600 give -50, which is clamped to 0
         // so the table starts at the edge.
         if (offset < 0) {
            offset = 0;
         }

         LengthValue centeredMargin = LengthValue.ofValue((double)offset);
         ((MutableOffsets)this.getTableContext().getMargins().start).put(this.getTableContext().getMargins().startValue, centeredMargin);
         ((MutableOffsets)this.getTableContext().getMargins().end).put(this.getTableContext().getMargins().endValue, centeredMargin);
         this.marginStart = this.getTableContext().getMargins().start.resolve(this);
         this.marginEnd = this.getTableContext().getMargins().end.resolve(this);
      }

      // Offsets are computed while the container exists, because the right and bottom cases read
      // its outer size.
      Point2 position = this.computeOffsets();
      int startOffset;
      // Positioning modes 1 and 215 start at 0. Other modes start at the resolved start margin.
      // Without border spacing, the start border width is subtracted.
      if (this.getTableContext().getPositioning().mode != 1 && this.getTableContext().getPositioning().mode != 215) {
         startOffset = this.getTableContext().getMargins().start.resolve(this);
      } else {
         startOffset = 0;
      }

      if (!this.getTableContext().hasBorderSpacing()) {
         startOffset -= this.getTableContext().getBorders().getStartWidth(false);
      }

      int lineOffset = startOffset + this.baseOffset;
      int top = 0;
      LayoutState innerState = new LayoutState(0, state);
      innerState.setAvailableWidth(this.getWidth());
      this.layout.setStartOffset(lineOffset);
      this.layout.draw(iterator, innerState);
      // top is always 0 here, so the height equals the layouter's height.
      int height = top + this.layout.getHeight();
      this.container.setContentHeight(height);
      this.container.setWidthLength(this.getTableContext().getWidthSpec().valueFor(this).getLength());
      // The clip covers the box width and the laid-out height, measured from the origin.
      Rectangle2 bounds = new Rectangle2(0.0F, 0.0F, this.getWidth(), this.layout.getHeight());
      UnitPoint origin = new UnitPoint(0, 0);
      ((PlacedElement)this.container).setClip(StyleFactory.create(0, this.getTableContext().getOverflow(), bounds.toBounds(), origin));
      // Each queued column border is drawn at the final height, shifted up by its border element's
      // top. The queue is cleared so the next draw does not repeat it.
      if (this.pendingCells != null) {
         ElementEnumerator enumerator = new ListCursor<>(this.pendingCells);

         while(enumerator.moveNext()) {
            TableCell.PendingCell pending = (TableCell.PendingCell)enumerator.getCurrent();
            ContentWriter.drawColumnBorder(pending.borderInfo, pending.cell.getBorders(), this, pending.index, -pending.borderInfo.getTop(), pending.cell.getWidthSpec().resolve(this), height);
         }

         this.pendingCells.clear();
      }

      // Sides flagged missing during this pass are passed along, so their borders are left out of
      // the spacing borders.
      if (this.getTableContext().hasBorderSpacing()) {
         ContentWriter.drawHorizontalBorders(this.container, this.getTableContext().getBorders(), this.leftNone, this.rightNone, false, false, this);
         ContentWriter.drawVerticalBorders(this.container, this.getTableContext().getBorders(), this.topNone, this.bottomNone, false, false, this);
      }

      ContentWriter.drawBorderBox(this.container, this.getTableContext().getBorders(), this);
      ContentWriter.applyMargins(this.container, this.getTableContext().getBorders(), this.marginStart, this.marginEnd, this);
      ContentWriter.applyBreaks(this.container, this.getTableContext().getBreakBefore(), this.getTableContext().getBreakAfter());
      ContentWriter.applySideMetrics(this.container, state.getRenderContext(), this.leftMargin, this.rightMargin);
      // Only modes 1, 206, 215, 51 and 110 set a container position mode; any other mode leaves it
      // unchanged.
      LookupTable positioning = this.getTableContext().getPositioning();
      if (positioning.mode == 1) {
         this.container.setPositionMode(2);
      } else if (positioning.mode == 206) {
         this.container.setPositionMode(4);
      } else if (positioning.mode == 215) {
         this.container.setPositionMode(5);
      } else if (positioning.mode == 51) {
         this.container.setPositionMode(3);
      } else if (positioning.mode == 110) {
         this.container.setPositionMode(1);
      }

      // The flags tell the container whether each side's offset is of kind 9.
      this.container.setX(position.getX(), positioning.left.getKind() == 9, positioning.right.getKind() == 9);
      this.container.setY(position.getY(), positioning.top.getKind() == 9, positioning.bottom.getKind() == 9);
      this.finishDraw();
      this.resetFlags();
      this.container = null;
      this.endDraw();
   }

   /**
    * A left offset takes precedence over right, and top over bottom. Lengths resolve against the
    * positioned ancestor's content size when one exists, and against this box otherwise.
    */
   private Point2 computeOffsets() {
      LayoutRun positionedAncestor = this.findPositionedAncestor(false);
      LengthContext horizontalContext;
      LengthContext verticalContext;
      if (positionedAncestor != null && positionedAncestor.getContentSize() != null) {
         horizontalContext = new PatchLocation(null, 5, positionedAncestor.getContentSize().width);
         verticalContext = new PatchLocation(null, 6, positionedAncestor.getContentSize().height);
      } else {
         horizontalContext = this;
         verticalContext = this;
      }

      int x = 0;
      int y = 0;
      if (this.getTableContext().getPositioning().left.getKind() != 9) {
         x = this.getTableContext().getPositioning().left.resolve(horizontalContext);
      } else if (this.getTableContext().getPositioning().right.getKind() != 9) {
         // A right offset places the box's far edge: 500 - 20 - 200 = 280. With an ancestor, only
         // modes 1 and 215 use it; otherwise x stays 0. Without an ancestor, the parent area's
         // width is used.
         int elementWidth = this.container.getOuterWidth();
         if (positionedAncestor != null) {
            if (this.getTableContext().getPositioning().mode == 1 || this.getTableContext().getPositioning().mode == 215) {
               x = positionedAncestor.getContentSize().width - this.getTableContext().getPositioning().right.resolve(horizontalContext) - elementWidth;
            }
         } else {
            x = this.getParentArea().getWidth() - this.getTableContext().getPositioning().right.resolve(horizontalContext) - elementWidth;
         }
      }

      if (this.getTableContext().getPositioning().top.getKind() != 9) {
         y = this.getTableContext().getPositioning().top.resolve(verticalContext);
      } else if (this.getTableContext().getPositioning().bottom.getKind() != 9) {
         // Example: a content height of 400, a bottom of 10 and an outer height of 100 give y =
         // 290.
         y = positionedAncestor.getContentSize().height - this.getTableContext().getPositioning().bottom.resolve(verticalContext) - this.container.getOuterHeight();
      }

      return new Point2(x, y);
   }

   /**
    * Builds the container only once per draw: it sets the offset, adds it to the render parent,
    * applies the structure tag, sets the content width, registers it and advances the float
    * context.
    */
   @Override
   public Element2 getOrCreateElement(Element2 element) {
      if (this.container == null) {
         this.container = new PlacedElement();
         this.container.setOffset(this.baseOffset);
         this.renderParent.add(this.container);
         ContentWriter.applyStructure(this.container, this.getTableContext().getStructureTag());
         this.container.setContentWidth(this.getWidth());
         this.registerElement((SizedElement)this.container);
         this.getPageArea(this).getFloatContext().advance();
      }

      // The background is applied on every call made with a null element, not only on the call
      // that creates the container.
      if (this.getBackground() != null && element == null) {
         this.applyBackground(this.container, this.getBackground(), this.getBackgroundMode());
      }

      return this.container;
   }

   /**
    * Does nothing when no container exists.
    */
   @Override
   public void detachElement(Element2 element) {
      if (this.container != null) {
         this.container.removeChild((Parent)element);
      }

   }

   /**
    * Requires the container, so this must be called during a draw.
    */
   void addChild(Parent child) {
      this.container.addChild(child);
   }

   /**
    * This box always reports an offset of 0, and applyGap ignores any gap.
    */
   @Override
   public int resolveOffset(int index, LayoutElement3 element) {
      return 0;
   }

   @Override
   public void applyGap(Gap gap) {
   }

   @Override
   public InsetSpan getInsets() {
      return this.getTableContext().getInsets();
   }

   @Override
   public InsetSpan getStartInsets() {
      return this.getTableContext().getStartInsets();
   }

   @Override
   public InsetSpan getEndInsets() {
      return this.getTableContext().getEndInsets();
   }

   public boolean isFixedLayout() {
      return this.getTableContext().isFixedLayout();
   }

   /**
    * Reports that this table box can't be split.
    */
   @Override
   public boolean canSplit() {
      return false;
   }

   /**
    * For column children of this formatting object, property 5 is the table width. Property 11 is
    * the layouter's looked-up width for measured columns in fixed layouts, with null giving 0, and
    * minWidth otherwise. For grandchild cell formats, property 6 is the resolved height. Other
    * properties of such children return 0; only unrelated nodes fall back to minWidth or the
    * superclass.
    */
   @Override
   public int resolvePropertyValue(int property, FoObject node) {
      if (node instanceof LayoutColumn && node.getParent() == this.getFormattingObject()) {
         switch(property) {
         case 5:
            return this.getWidth();
         case 11:
            if (this.layout != null && this.isFixedLayout() && ((LayoutColumn)node).isMeasured()) {
               Object value = this.layout.lookupWidth(node);
               return value == null ? 0 : TypeHelper.unbox(value, int.class).intValue();
            }

            return TypeHelper.toInt(this.minWidth, 14);
         default:
            return 0;
         }
      }

      if (node instanceof CellFormat && node.getParent().getParent() == this.getFormattingObject()) {
         switch(property) {
         case 6:
            return this.getTableContext().getHeightSpec().resolveFor(this).getLength().resolve(this);
         default:
            return 0;
         }
      }

      switch(property) {
      case 11:
         return TypeHelper.toInt(this.minWidth, 14);
      default:
         return super.resolvePropertyValue(property, node);
      }
   }

   /**
    * Any side other than START is stored as the right metrics.
    */
   public void setSideMetrics(BorderSide2 side, EdgeMetrics metrics) {
      if (BorderSide2.START == side) {
         this.leftMargin = metrics;
      } else {
         this.rightMargin = metrics;
      }

   }

   /**
    * Only a null metrics value marks the side as missing; a non-null value never clears a flag
    * already set.
    */
   public void markSideBorderMissing(BorderSide2 side, EdgeMetrics metrics) {
      if (metrics == null) {
         if (BorderSide2.START == side) {
            this.leftNone = true;
         } else {
            this.rightNone = true;
         }
      }

   }

   public void markEdgeBorderMissing(BorderSide2 side, EdgeMetrics metrics) {
      if (metrics == null) {
         if (BorderSide2.START == side) {
            this.topNone = true;
         } else {
            this.bottomNone = true;
         }
      }

   }

   /**
    * Dropping the container and minWidth makes the next layout recompute the width and the next
    * draw create a new element.
    */
   @Override
   public void reset() {
      super.reset();
      this.container = null;
      this.minWidth = 0.0D;
   }

   private TableCell.CellScope createScope() {
      return new TableCell.CellScope(this);
   }

   /**
    * Remembers, per thread, which table is computing its column widths;
    * only the scope that entered first owns the computation.
    */
   private static class CellScope implements Disposable {
      @ThreadStatic
      private static TableCell cachedSlot1;
      private TableCell cell;
      private boolean owned;

      public CellScope(TableCell cell) {
         this.cell = cell;
         this.owned = this.tryEnter(cell);
      }

      /**
       * An empty slot is claimed, and the same table claims it again. Any other table is not the
       * owner and leaves the slot as it is.
       */
      public boolean tryEnter(TableCell cell) {
         if (cachedSlot1 == null) {
            cachedSlot1 = cell;
            return true;
         } else if (!RuntimeTypes.referenceEquals(cachedSlot1, cell)) {
            return false;
         } else {
            cachedSlot1 = cell;
            return true;
         }
      }

      /**
       * The slot is cleared only if it holds this scope's table, so a non-owner scope never
       * releases the owner's claim.
       */
      public void exit() {
         if (RuntimeTypes.referenceEquals(this.cell, cachedSlot1)) {
            cachedSlot1 = null;
         }

      }

      public boolean isOwner() {
         return this.owned;
      }

      public void dispose() {
         if (cachedSlot1 != null) {
            this.exit();
         }

      }
   }

   /**
    * One queued column border: the column supplying borders and width, the border element, and its
    * index for ContentWriter.drawColumnBorder.
    */
   static class PendingCell {
      LayoutColumn cell;
      Parent borderInfo;
      int index;

      PendingCell(LayoutColumn cell, Parent borderInfo, int index) {
         this.cell = cell;
         this.borderInfo = borderInfo;
         this.index = index;
      }
   }
}
