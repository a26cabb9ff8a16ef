/*
 * Marks superscript and subscript fragments, then assigns cell styles across every page of a style
 * sheet. applyFormatting hands each page to addFormatting, which walks sections, rows and cells,
 * fixing each cell's bounds, alignment and background before asking the style sheet for a style
 * index. For cells with text, markScriptPositions compares each fragment with its neighbour on the
 * same line and stores isSuperScript and isSubScript flags in the fragment parameters. The apply
 * methods reset a matching fragment's size, so script marking has to run before the style lookup
 * reads those parameters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.FillRectangle;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TimingTracker;

public class ScriptLayout extends BaseObject
{
  public ScriptLayout(Context context)
  {
  }

  public ScriptLayout()
  {
    initialize(this);
  }

  protected static void initialize(ScriptLayout instance)
  {
  }

  /**
   * All three tests must hold. The fragment is shorter than 80% of base height, its bottom exceeds
   * base's bottom by more than 32% of base height, and its distance to base is under base height.
   * Example: base height 10 and bottom 100 need fragment height under 8, bottom over 103.2 and
   * distance under 10.
   */
  public static boolean isSuperScriptPosition(TextFragment2 fragment, TextFragment2 base)
  {
    if ((fragment.getHeight() < base.getHeight() * 0.80D) && (fragment.bottom > base.bottom + base.getHeight() * 0.32D) && (fragment.distanceTo(
        base) < base.getHeight())) {
      return true;
    }
    return false;
  }

  /**
   * Uses the same height and distance tests as the superscript check, but the fragment top must be
   * under base top minus 20% of base height (base top 100, height 10: top under 98). Neither
   * fragment may be a wide gap or a single space. The fragment must have no characters, or exactly
   * one with a trailing space.
   */
  public static boolean isSubScriptPosition(TextFragment2 fragment, TextFragment2 base)
  {
    if ((fragment.getHeight() < base.getHeight() * 0.80D) && (fragment.top < base.top - base.getHeight() * 0.20D) && (fragment.distanceTo(
        base) < base.getHeight()) &&
      (!isWideGap(fragment)) && (!isWideGap(base)) &&
      (!ValueConverter.stringEquals(fragment.getText(), " ")) &&
      (!ValueConverter.stringEquals(base.getText(), " ")) && (
      (fragment.charCount == 0) || ((fragment.charCount == 1) && (ValueConverter.stringEquals(fragment.getTrailingText(), " "))))) {
      return true;
    }
    return false;
  }

  /**
   * Sets the fragment's size to twice its own size, capped at base's size, both truncated to int
   * first: sizes 4 and 11 give 8, sizes 6 and 11 give 11. Parameters change only when the position
   * test passes, and the return value reports whether it did.
   */
  public static boolean applySuperScript(TextFragment2 fragment, TextFragment2 base)
  {
    if (isSuperScriptPosition(fragment, base)) {
      double d = Math.min((double) ((int) ValueConverter.getNumber(fragment.getParameters(),
        "size", true) * 2),
        (double) (int) ValueConverter.getNumber(base.getParameters(),
        "size", true));
      int i = (int) ValueConverter.setNumber(fragment.getParameters(), "size",
        (int) Math.round(d));
      return true;
    }
    return false;
  }

  /**
   * Uses the same size rule as applySuperScript, gated by the subscript test instead.
   */
  public static boolean applySubScript(TextFragment2 fragment, TextFragment2 base)
  {
    if (isSubScriptPosition(fragment, base)) {
      double d = Math.min((double) ((int) ValueConverter.getNumber(fragment.getParameters(),
        "size", true) * 2),
        (double) (int) ValueConverter.getNumber(base.getParameters(),
        "size", true));
      int i = (int) ValueConverter.setNumber(fragment.getParameters(), "size",
        (int) Math.round(d));
      return true;
    }
    return false;
  }

  /**
   * The result depends only on comparing width with advanceWidth under a 20 percent tolerance;
   * such fragments are kept out of subscript pairs.
   */
  public static boolean isWideGap(TextFragment2 fragment)
  {
    return NumberUtils.withinPercent(fragment.width, fragment.advanceWidth, 20.0D);
  }

  public static void markScriptPositions(TableCell cell)
  {
    ObjectList paragraphs = cell.paragraphs;
    for (int i = 0; i < paragraphs.count; i++)
    {
      Paragraph2 paragraph = (Paragraph2) paragraphs
        .get(i);
      ObjectList lines = paragraph.lines;
      for (int j = 0; j < lines.count; j++)
      {
        TextLine line =
          (TextLine) lines.get(j);
        ObjectList fragments = line.fragments;
        // Reset for each line, so pairs never span two lines; the first fragment of a line only
        // becomes the previous one.
        TextFragment2 previous = null;
        for (int k = 0; k < fragments.count; k++)
        {
          TextFragment2 current = (TextFragment2) fragments
            .get(k);
          if (previous == null)
          {
            previous = current;
          }
          else
          {
            // Tests current as a superscript of previous, which also resizes current when it
            // matches.
            ValueConverter.toBoolean((Boolean) ValueConverter.setMember(current.getParameters(), "isSuperScript", Boolean.valueOf(applySuperScript(
              current, previous))));
            if ((ValueConverter.toBoolean((Boolean) ValueConverter.getMember(current
              .getParameters(),
              "isSuperScript", true))) ||
              (ValueConverter.toBoolean((Boolean) ValueConverter.getMember(previous
              .getParameters(), "isSuperScript", true)))) {

              // When either fragment is already a superscript, previous keeps its flag and size.
              ;
            }
            else {
              ValueConverter.toBoolean((Boolean) ValueConverter.setMember(previous.getParameters(), "isSuperScript", Boolean.valueOf(applySuperScript(
                previous, current))));
            }
            // Subscript tests run only when current is not a superscript, using the same two-way
            // check: current against previous first, then previous against current.
            if (!ValueConverter.toBoolean((Boolean) ValueConverter.getMember(current
              .getParameters(),
              "isSuperScript", true)))
            {
              ValueConverter.toBoolean((Boolean) ValueConverter.setMember(current.getParameters(), "isSubScript", Boolean.valueOf(applySubScript(
                current, previous))));
              if ((!ValueConverter.toBoolean((Boolean) ValueConverter.getMember(current
                .getParameters(),
                "isSubScript", true))) &&
                (!ValueConverter.toBoolean((Boolean) ValueConverter.getMember(previous
                .getParameters(), "isSubScript", true))))
              {
                ValueConverter.toBoolean((Boolean) ValueConverter.setMember(previous.getParameters(), "isSubScript", Boolean.valueOf(applySubScript(
                  previous, current))));
              }
              else
              {
                ValueConverter.toBoolean((Boolean) ValueConverter.getMember(previous.getParameters(), "isSubScript", true));
              }
            }
            previous = current;
          }
        }
      }
    }
  }

  public static void applyFormatting(StyleSheet styleSheet)
  {
    ObjectList pages = styleSheet.pages;
    for (int i = 0; i < pages.count; i++) {
      Page2 page = (Page2) pages.get(
        i);
      addFormatting(page, styleSheet);
    }
  }

  public static void addFormatting(Page2 page, StyleSheet styleSheet)
  {
    // Timed from here to the stop call at the end of the method.
    TimingTracker.start("---- add Formatting ");
    TableRow previousRow = null;
    int i = 0;
    ObjectList sections = page.layout.sections;
    for (int j = 0; j < sections.count; j++)
    {
      Section2 section =
        (Section2) sections.get(j);
      ObjectList rows = section.rows;
      for (int k = 0; k < rows.count; k++)
      {
        TableRow row =
          (TableRow) rows.get(k);
        int afterFirstRow = 0;
        ObjectList cells = row.getCells();
        for (int n = 0; n < cells.count; n++)
        {
          TableCell cell =
            (TableCell) cells.get(n);
          cell.update(row
            .isPartOfParagraph);
          // Bounds come from the row, before the margin and overlap steps below read the cell's
          // position.
          cell.applyBounds(row.getBounds(), true);
          // Only the first cell of each row records its left offset from the page layout.
          if (n == 0) {
            cell.setMaxLeftMargin(cell.left -
              page.layout.left);
          }
          section.isColumnText();
          // Column-text sections are justified outright; other sections get their alignment from
          // the detector.
          if (!section.isColumnText()) {
            TextAlignmentDetector.applyAlignment(cell);
          } else {
            cell.horizontalAlignment = HorizontalAlignment2.Justify;
          }
          // Every overlapping non-transparent fill sets the color, so the last such rectangle in
          // the list wins, and each one used is flagged as rendered.
          if (!cell.isFakeCell) {
            ObjectList fillRectangles = page.fillRectangles;
            for (int i1 = 0; i1 < fillRectangles.count; i1++)
            {
              FillRectangle fillRectangle =
                (FillRectangle) fillRectangles.get(i1);
              if ((cell.overlaps(fillRectangle)) &&
                (!fillRectangle.backgroundColor.IsTransparent)) {
                cell.backgroundColor =
                  fillRectangle.backgroundColor;
                fillRectangle.isRendered = true;
              }
            }
          }
          ArgbColor2 backgroundColor = null;
          if (cell.backgroundColor != null) {
            backgroundColor = cell.backgroundColor;
          }
          // Empty cells use the table's font properties, with size cut to the cell height when the
          // cell is shorter: height 7.3 and size 10 give size 8.
          if (cell.fragments.count == 0) {
            Object fontProperties = TableCell.fontProperties();
            if (cell.getHeight() < (int) ValueConverter
              .getNumber(fontProperties, "size", true)) {
              int size = (int) ValueConverter.setNumber(fontProperties, "size",
                (int) Math.ceil(cell.getHeight()));
            }
            // Empty cells are styled with left alignment and false for the flag that text cells
            // set from their line count.
            cell.styleIndex = styleSheet.getCellStyleIndex(fontProperties, cell, false, HorizontalAlignment2.Left,
              backgroundColor);
          } else {
            // Runs before the lookup, so the first fragment's parameters, which it may resize, are
            // read in their final state.
            markScriptPositions(cell);
            cell.styleIndex = styleSheet.getCellStyleIndex(
              cell.fragments
              .get(0).getParameters(), cell,
              cell.getLineCount() != 1,
              cell.horizontalAlignment, backgroundColor);
          }
          if (previousRow == null) {
            afterFirstRow = 0;
          } else {
            afterFirstRow = 1;
          }
        }
        previousRow = row;
      }
    }
    TimingTracker.stop();
  }
}
