/*
 * Represents a table cell found on a laid-out page as a box grown from text fragments, and turns
 * it into spreadsheet cell data. addTextFragment widens the box and rebuilds the plain text.
 * addIntersectedXFragment folds another cell into this one and rewires the left, right, top and
 * bottom neighbour links on both sides. The margin methods decide how far the cell's edges may
 * move before they reach a neighbour or a border line. The markup value is cached in cellValue and
 * rebuilt by getValue whenever isUpdated is set, and the switches at the end expose fields and
 * methods by string name to callers that hold only a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout22;

import com.belvovio.editor.internal.c.a.pd.internal.collections.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.BorderStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.BoxElement;
import com.belvovio.editor.internal.pdf.internal.layout.CellCounter;
import com.belvovio.editor.internal.pdf.internal.layout.FragmentCollection;
import com.belvovio.editor.internal.pdf.internal.layout.IntersectingBox;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.lines.TableLines;
import com.belvovio.editor.internal.c.a.pd.internal.html3.CellMarkupBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;

/**
 * The box edges (left, right, top, bottom), the fragment list, the intersected-by-X box list, the
 * border styles and the cell counter are all inherited. Here y grows upward, since merging keeps
 * the larger top and the smaller bottom.
 */
public class TableCell extends FragmentCollection 
{
	/**
	 * getColumnName picks one letter from this string by zero-based index, so it must stay exactly
	 * the 26 letters in order.
	 */
	public static String columnLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * Cached markup produced by update. setValue writes it without clearing isUpdated, so a
	 * pending rebuild still overwrites it on the next getValue.
	 */
	public String cellValue;

	/**
	 * Skips initialize, so every field declared here keeps its Java default (null paragraphs, zero
	 * spans, null text), and it passes Context.EMPTY up instead of the given context. No id or
	 * step is drawn from a page.
	 */
	public TableCell(Context context)
	{
		super(Context.EMPTY);
	}

	/**
	 * Builds a cell registered on the given page; initialize draws the id and step from the page's
	 * counters, so each call changes page state.
	 */
	public TableCell(PageLayout page)
	{
		super(Context.EMPTY);
		initialize(this, page);
	}

	/**
	 * Static so that the constructor and clone share one place that sets defaults and consumes
	 * page counters. Sentinels: maxWidth -1 means not yet computed (see getMaxWidth),
	 * maxRightMargin -1 means no limit (see isMaxRightMarginUnlimited), and ruleId and
	 * clonedFromId -1 mean unset. Both spans start at 1.
	 */
	protected static void initialize(TableCell cell, PageLayout page)
	{
		cell.cellValue = "";
		cell.testValue = 0;
		cell.verticalSpan = 1;
		cell.notPartOfTable = false;
		cell.ruleId = -1;
		cell.step = -1;
		cell.hasIntersectedWithSameY = false;
		cell.isFragmentsFormattingNotEqual = false;
		cell.text = "";
		cell.minLeftMargin = 0;
		cell.maxDistanceBetweenFragments = 0;
		cell.maxMediumSymbolWidth = 0;
		cell.maxWidth = -1;
		cell.paddingRight = 0;
		cell.maxLeftMargin = 0;
		cell.minRightMargin = 0;
		cell.maxRightMargin = -1;
		cell.isUpdated = false;
		cell.cellStyleIndex = 0;
		cell.horizontalSpan = 1;

		// The neighbour links, indices and remaining defaults are assigned after this call, so
		// they hold no matter what initFields does to the object.
		FragmentCollection.initFields(cell);

		cell.cellOnLeft = null;
		cell.cellOnRight = null;
		cell.cellOnTop = null;
		cell.cellOnBottom = null;

		// Ids are zero-based in creation order on the page: with elementCount 4 before the call,
		// the count becomes 5 and the id becomes 4.
		page.elementCount++;
		cell.id = page.elementCount - 1;

		cell.columnIndex = 0;
		cell.styleIndex = 0;
		cell.clonedFromId = -1;

		// Unlike id, step is one-based: the first cell registered on a page gets step 1, and
		// toString prints it as a creation ordinal.
		page.setCellCount(page.getCellCount() + 1);
		cell.step = page.getCellCount();

		cell.cellValue = "";

		cell.isFakeCell = false;
		cell.type = "String";
		cell.isEmpty = false;
		cell.hasRtl = false;
		cell.paragraphs = new ObjectList<Paragraph2>();

		cell.format = null;
		cell.horizontalAlignment = HorizontalAlignment2.None;
	}

	/**
	 * Written only through the CellIndex property; nothing in this class computes it.
	 */
	public int cellIndex;

	/**
	 * The four neighbour links form a grid. addIntersectedXFragment rewires them from both ends
	 * during merges, so changing one link usually means changing the matching back-link on the
	 * neighbour.
	 */
	public TableCell cellOnBottom;

	public TableCell cellOnLeft;

	public TableCell cellOnRight;

	public TableCell cellOnTop;

	/**
	 * Exposed as CellStyleIndex. This is a different field from cellStyleIndex, which is exposed
	 * under the lowercase name.
	 */
	public int styleIndex;

	/**
	 * Stays -1 after clone; only the ClonedFromId property writes it.
	 */
	public int clonedFromId;

	public int columnIndex;

	/**
	 * May be null. getLastTextLine, collectText and addIntersectedXFragment test for that, while
	 * getFirstTextLine and calcIsStylesNotEqual read it directly.
	 */
	public ObjectList<TextLine> textLines;

	public boolean hasRtl;

	/**
	 * Created empty by initialize and emptied in place by clearParagraphs; getLastParagraph reads
	 * its last entry.
	 */
	public ObjectList<Paragraph2> paragraphs;

	public int id;

	/**
	 * Settable through IsFakeCell. isEmulation reads the fake flag on the single fragment, not
	 * this field.
	 */
	public boolean isFakeCell;

	public boolean isEmpty;

	public NumberFormatSpec format;

	/**
	 * Exposed under the name CellType, while the separate cellType field below is exposed as
	 * cellType; nothing here keeps the two in step.
	 */
	public CellKind cellKind;

	public HorizontalAlignment2 horizontalAlignment;

	public int cellIndexInRow;

	/**
	 * Starts at 1; addIntersectedXFragment combines it with a merged cell's span through
	 * NumberUtils.combine.
	 */
	public int horizontalSpan;

	public int cellStyleIndex;

	/**
	 * Dirty flag for cellValue: set by addTextFragment, cleared by update, and read by getValue to
	 * decide whether to rebuild.
	 */
	public boolean isUpdated;

	/** 
	 расчитанное максимальное значение правого отступа
	*/
	public double maxRightMargin;

	/** 
	 минимальное значение правого отступа
	*/
	public double minRightMargin;

	/**
	 * How far the left edge may move outward. getMaxLeftBorder subtracts it from left, and a value
	 * of zero enables the same-column case in checkMinMargins.
	 */
	public double maxLeftMargin;

	/** 
	 Отступ между правой границей ячейки и тестом в ней
	*/
	public double paddingRight;

	/**
	 * Back-reference to the owning row; when it is null, isPartOfParagraph answers false.
	 */
	public TableRow parentRow;

	/** 
	 максимально (но не финально) возможная ширина ячейки
	*/
	public double maxWidth;

	/** 
	 рассчитанное (но не финальное) максимальное значение среднего размера символа
	*/
	public double maxMediumSymbolWidth;

	/** 
	 рассчитанное максимально возможное расстояние между фрагментами в ячейке
	*/
	public double maxDistanceBetweenFragments;

	/** 
	 минимальное значение левого отступа
	*/
	public double minLeftMargin;

	/**
	 * Concatenation of getFragmentText over the fragments in list order, rebuilt in full by each
	 * addTextFragment. addIntersectedXFragment concatenates fragments without rebuilding it.
	 */
	public String text;

	/** 
	 Значение определяет, что один или более фрагментов ячейки имеют не равные настройки форматирования
	*/
	public boolean isFragmentsFormattingNotEqual;

	/**
	 * Starts as "String" and is read and written by name through both Type and type.
	 */
	public String type;

	/**
	 * When the other cell has this set, checkMinMargins returns at once without touching any
	 * margin.
	 */
	public boolean hasIntersectedWithSameY;

	public int step;

	/**
	 * Printed by toString as rule; only the property setters write it.
	 */
	public int ruleId;

	/**
	 * Becomes true once any added fragment reports isNotPartOfTable, and addTextFragment never
	 * sets it back to false.
	 */
	public boolean notPartOfTable;

	public int verticalSpan;

	public CellKind cellType;

	/**
	 * Exposed only under the name testI.
	 */
	public int testValue;

	// Excel-style column name: 0 -> "A", 25 -> "Z", 26 -> "AA"
	public static String getColumnName(int index)
	{
		// Indices 0 through 25 take this branch and return one letter. Above that, the first
		// letter comes from floor(index / 26 - 1) and the second from index % 26: 27 gives
		// floor(0.04) = 0 and 1, so AB; 52 gives 1 and 0, so BA. The recursive call always
		// receives a value below 26, so the result has at most two letters.
		if (index / 25.0 <= 1.0)
		{
			return StringHelper.substring(columnLetters, index, Integer.valueOf(1));
		}
		return StringHelper.substring(columnLetters, (int) Math.floor(index / 26.0 - 1.0), Integer.valueOf(1)) + getColumnName(index % 26);
	}

	/**
	 * Builds a fresh bag on each call, so calcBorderStyle can change its copy without affecting
	 * others. Every color starts as "64" and every style as null; calcBorderStyle sets styles only
	 * for the borders the cell has.
	 */
	public static Object borderProperties()
	{
		return new PropertyBag(new String[]{"BottomColor", "BottomStyle", "DiagonalColor", "DiagonalStyle", "LeftColor", "LeftStyle", "RightColor", "RightStyle", "TopColor", "TopStyle"},
				new Object[]{"64", null, "64", null, "64", null, "64", null, "64", null}, new String[0], new double[0]);
	}

	/**
	 * Default style bag. The named object properties hold the background color, a border bag, a
	 * font bag, left alignment and no wrapping, and the numeric index properties are all zero.
	 * Each call builds new nested bags through borderProperties and defaultFontStyle.
	 */
	public static Object defaultCellStyle()
	{
		Object fontStyle = defaultFontStyle();
		Object borderStyle = borderProperties();
		ArgbColor2 backgroundColor = ArgbColor2.defaultBackground();
		return new PropertyBag(new String[]{"BackgroundColor", "BorderStyle", "FontStyle", "HorizontalAlignment", "IsWrap"},
				new Object[]{backgroundColor, borderStyle, fontStyle, HorizontalAlignment2.Left, Boolean.valueOf(false)},
				new String[]{"BackgroundIndex", "BorderIndex", "FontIndex", "FormatIndex", "ReadingOrder"},
				new double[]{0.0, 0.0, 0.0, 0.0, 0.0});
	}

	/**
	 * Font bag with a fixed font name, no subscript or superscript, size 11 and style 0, colored
	 * by ArgbColor2.defaultFont.
	 */
	public static Object defaultFontStyle()
	{
		ArgbColor2 color = ArgbColor2.defaultFont();
		return new PropertyBag(new String[]{"color", "fontName", "isSubScript", "isSuperScript"},
				new Object[]{color, "Calibri", Boolean.valueOf(false), Boolean.valueOf(false)},
				new String[]{"size", "style"}, new double[]{11.0, 0.0});
	}

	public TextLine getLastTextLine()
	{
		// Returns null both when no line list was set and when it is empty, so callers need only a
		// null check.
		if (textLines != null && textLines.size > 0) return textLines.get_Item((textLines.size - 1));
		return null;
	}

	public TextFragment2 getFirstFragment()
	{
		// Expects at least one fragment; a cell built through addTextFragment has one after its
		// first call. getLastFragment has the same requirement.
		return fragments.get_Item((0));
	}

	public TextFragment2 getLastFragment()
	{
		return fragments.get_Item((fragments.size - 1));
	}

	public TextLine getFirstTextLine()
	{
		if (textLines.size > 0) return textLines.get_Item((0));
		return null;
	}

	public Paragraph2 getLastParagraph()
	{
		// paragraphs is non-null for cells made by the page constructor, which creates it through
		// initialize.
		if (paragraphs.size > 0) return paragraphs.get_Item((paragraphs.size - 1));
		return null;
	}

	public IntersectingBox getCalculatedBox()
	{
		// Keeps the raw vertical edges but takes the horizontal edges widened by borders or
		// minimum margins, so the box may be wider than the text but not taller.
		IntersectingBox resultBox = new IntersectingBox();
		resultBox.top = top;
		resultBox.bottom = bottom;
		resultBox.left = getCalculatedLeft();
		resultBox.right = getCalculatedRight();
		return resultBox;
	}

	public double getCalculatedWidth()
	{
		// Example: left 100 with no left border and an effective minimum left margin of 4, and a
		// right border at 210, gives 210 - 96 = 114.
		return getCalculatedRight() - getCalculatedLeft();
	}

	public double getCalculatedLeft()
	{
		// A left border line takes precedence over margins. Without one, the edge moves out by the
		// effective minimum margin, which getMinLeftMargin may replace with the padding.
		if (hasLeftBorder()) 
		{
			return borderLeft.X;
		}

		return left - getMinLeftMargin();
	}

	public double getCalculatedRight()
	{
		// Mirrors getCalculatedLeft on the right side, using the right border's X when present,
		// otherwise right plus the effective minimum right margin.
		return hasRightBorder() ? borderRight.X : right + getMinRightMargin();
	}

	public ObjectList<Object> detectLeftBorder(IntersectingBox firstColumnBox, IntersectingBox row, TableLines borders)
	{
		// Looks up border lines with TableLines.findLines for the row and first-column boxes. The
		// first match sets borderLeft's X from its Left property and copies its color. With no
		// match, any earlier left border is dropped, so hasLeftBorder and getPaddingLeft change
		// with each call. The filtered list is returned either way.
		ObjectList filteredBorderLines = borders.findLines(row, firstColumnBox, false);
		if (filteredBorderLines.size > 0)
		{
			borderLeft = new BorderStyle2();
			Object borderLineProperties = TableLines.getFirstLine(filteredBorderLines);

			borderLeft.X = ValueConverter.getDouble(borderLineProperties, "Left", true);
			borderLeft.Color = ValueConverter.toStr(ValueConverter.getProperty(borderLineProperties, "color", true));
		}
		else
		{
			borderLeft = null;
		}

		return filteredBorderLines;
	}

	public boolean isNotPartOfTable()
	{
		return notPartOfTable;
	}

	public boolean setNotPartOfTable(boolean value)
	{
		// Setters in this class return the value they assign, and the invoke switch passes that
		// back to the caller.
		return notPartOfTable = value;
	}

	public TableRow getParentRow()
	{
		return parentRow;
	}

	public TableRow setParentRow(TableRow value)
	{
		return parentRow = value;
	}

	public TableCell clone(PageLayout page)
	{
		// The copy gets a new id and step from the page and carries over only the horizontal
		// edges, the minimum margins, the symbol width and the table flag. Fragments, vertical
		// edges, maximum margins, spans and neighbours start from defaults, and clonedFromId stays
		// -1.
		TableCell cell = new TableCell(page);
		cell.left = left;
		cell.right = right;
		cell.minRightMargin = minRightMargin;
		cell.minLeftMargin = minLeftMargin;
		cell.maxMediumSymbolWidth = maxMediumSymbolWidth;
		cell.setNotPartOfTable(isNotPartOfTable());
		return cell;
	}

	public void addTextFragment(TextFragment2 fragment)
	{
		// The back-link lets the fragment find its cell; isUpdated marks cellValue for a rebuild
		// on the next getValue.
		fragment.parentCell = this;
		isUpdated = true;
		if (fragment.isRtl)
		{
			hasRtl = true;
		}
		// The first fragment defines the box outright and is marked first in the cell; later
		// fragments only widen it. The test runs before the add below, so a size of 0 means this
		// is the first fragment.
		if (fragments.size == 0)
		{
			left = fragment.left;
			bottom = fragment.bottom;
			top = fragment.top;
			right = fragment.right;
			maxMediumSymbolWidth = fragment.getMediumSymbolWidth();
			fragment.setFirstInCell(true);
		}
		else
		{
			// The distance is measured from the box before this fragment widens it. Example: for a
			// box at x 10..50 and a fragment at 45..80, right moves to 80 and left stays at 10.
			maxDistanceBetweenFragments = Math.max(maxDistanceBetweenFragments, getDistanceTo(fragment));
			if (top < fragment.top) top = fragment.top;
			if (bottom > fragment.bottom) bottom = fragment.bottom;
			if (left > fragment.left) left = fragment.left;
			if (right < fragment.right) right = fragment.right;
			if (maxMediumSymbolWidth < fragment.getMediumSymbolWidth()) maxMediumSymbolWidth = fragment.getMediumSymbolWidth();
		}
		// A single fragment outside the table marks the whole cell as outside.
		if (fragment.isNotPartOfTable())
		{
			setNotPartOfTable(true);
		}
		fragments.add(fragment);
		// Runs after the add so that the inherited recalculation sees the new fragment; the text
		// is then rebuilt from scratch over all fragments.
		recalculate();
		text = "";
		for (int i = 0; i < fragments.size; i++)
		{
			TextFragment2 cellFragment = fragments.get_Item(i);
			text = text + cellFragment.getFragmentText();
		}
	}

	public boolean isMaxRightMarginUnlimited()
	{
		// -1 is the sentinel set by initialize; any other value, zero included, is treated as a
		// real limit.
		return getMaxRightMargin() == -1.0;
	}

	public boolean hasCommonIntersectedCells(TableCell cell, double left, double right)
	{
		// Answers true when both cells share an intersected box, compared by identity, whose
		// parent cell covers the whole range left..right. handledCell skips re-testing a parent
		// that was just tested, which matters when consecutive shared boxes belong to the same
		// cell. Returns false if either cell has no intersected list.
		TableCell handledCell = null;

		if (getIntersectedByX() == null || cell.getIntersectedByX() == null)
		{
			return false;
		}

		ObjectList ownBoxes = getIntersectedByX();
		for (int i = 0; i < ownBoxes.size; i++)
		{
			IntersectingBox fragment = (IntersectingBox) ownBoxes.get_Item(i);
			ObjectList otherBoxes = cell.getIntersectedByX();
			for (int j = 0; j < otherBoxes.size; j++)
			{
				IntersectingBox excludedFragment = (IntersectingBox) otherBoxes.get_Item(j);
				if (fragment == excludedFragment && handledCell != fragment.parentCell)
				{
					handledCell = fragment.parentCell;

					if (handledCell != null && handledCell.left <= left && handledCell.right >= right) return true;
				}
			}
		}

		return false;
	}

	public int getVerticalSpan()
	{
		return verticalSpan;
	}

	public int setVerticalSpan(int value)
	{
		return verticalSpan = value;
	}

	public boolean isFragmentsFormattingNotEqual()
	{
		return isFragmentsFormattingNotEqual;
	}

	/** 
	 Значение определяет, что ячейка является частью параграфа
	*/
	public boolean isPartOfParagraph()
	{
		// Paragraph membership is a row property, so a cell with no row is never part of one.
		if (parentRow == null) return false;
		return parentRow.isParagraph;
	}

	/** 
	 Значение определяет, что ячейка содержит единственное изображение
	*/
	public boolean isImage()
	{
		// Only a cell with exactly one fragment can count as an image; a cell with two image
		// fragments answers false.
		if (fragments.size == 1) return fragments.get_Item(0).hasImage;
		return false;
	}

	public boolean isPartOfImage()
	{
		// Same single-fragment rule as isImage, but reads the fragment's part-of-image flag.
		if (fragments.size == 1) return fragments.get_Item(0).isPartOfImage;
		return false;
	}

	/** 
	 Изображение ячейки, если она содержит единственное изображение.
	 Если ячейка не содержит изображение, тогда возвращается null
	*/
	public ImageElement getImage()
	{
		// Goes through isImage, so an image is returned only when the lone fragment has hasImage
		// set.
		if (isImage()) return fragments.get_Item(0).image;
		return null;
	}

	public boolean setIsFragmentsFormattingNotEqual(boolean value)
	{
		return isFragmentsFormattingNotEqual = value;
	}

	public int getHorizontalSpan()
	{
		return horizontalSpan;
	}

	public int setHorizontalSpan(int value)
	{
		return horizontalSpan = value;
	}

	public double getMaxRightMargin()
	{
		return maxRightMargin;
	}

	public double getPaddingRight()
	{
		return paddingRight;
	}

	public double setPaddingRight(double value)
	{
		return paddingRight = value;
	}

	public double getPaddingLeft()
	{
		// Gap between the left border line and the text's left edge, and zero without a border.
		// Example: a border at 95 and left 100 give 5.
		if (hasLeftBorder())
			return left - borderLeft.X;
		else
			return 0.0;
	}

	public double getPaddingTop()
	{
		// The top border lies above the text and y grows upward, so the gap is the border's Y
		// minus top.
		if (hasTopBorder())
			return borderTop.Y - top;
		else
			return 0.0;
	}

	public double getPaddingBottom()
	{
		// Mirrors the top side: the text's bottom minus the border's Y.
		if (hasBottomBorder())
			return bottom - borderBottom.Y;
		else
			return 0.0;
	}

	public double setMinRightMargin(double value)
	{
		return minRightMargin = value;
	}

	public double setMaxRightMargin(double value)
	{
		// The field keeps the value passed in, but the return value is how far right the edge can
		// actually reach. That reach is the farthest right edge, among boxes intersected by X with
		// any fragment, that lies past right but not beyond right + value. Example: right 100 and
		// value 30 give newRight 130, and box rights 110, 125 and 140 give result 125, so it
		// returns 25. With no such box, or with the -1 limit, it returns 0.
		maxRightMargin = value;

		// Zero means the edge cannot move, so the scan is skipped.
		if (value == 0)
		{
			return value;
		}

		double newRight = right + maxRightMargin;
		double result = right;
		for (int i = 0; i < fragments.size; i++)
		{
			TextFragment2 fragment = fragments.get_Item(i);
			ObjectList boxes = fragment.getIntersectedByX();
			for (int j = 0; j < boxes.size; j++)
			{
				IntersectingBox box = (IntersectingBox) boxes.get_Item(j);
				if (box.right <= newRight && box.right > result)
				{
					result = box.right;
				}
			}
		}

		return result - right;
	}

	public double getMaxLeftMargin()
	{
		return maxLeftMargin;
	}

	public double getMaxMediumSymbolWidth()
	{
		return maxMediumSymbolWidth;
	}

	public double getMaxDistanceBetweenFragments()
	{
		return maxDistanceBetweenFragments;
	}

	public double setMaxLeftMargin(double value)
	{
		return maxLeftMargin = value;
	}

	public double getMinLeftMargin()
	{
		// A nonzero padding smaller than twice the stored margin replaces the margin: padding 3
		// with margin 2 gives 3, while padding 10 with margin 2 gives 2. Without a left border the
		// padding is 0, so the stored margin is used.
		if (getPaddingLeft() != 0 && getPaddingLeft() < minLeftMargin * 2) return getPaddingLeft();
		return minLeftMargin;
	}

	public void clearParagraphs()
	{
		// Pops until the list is empty, clearing the same list object instead of replacing it, so
		// any other holder of the list sees it empty too.
		while (paragraphs.size > 0)
		{
			paragraphs.pop();
		}
	}

	public double getMinRightMargin()
	{
		// Same rule as the left side, except that paddingRight is the stored field set by
		// setRightBorder or the setters rather than a value derived from a border.
		if (paddingRight != 0 && paddingRight < minRightMargin * 2) return paddingRight;
		return minRightMargin;
	}

	public double setMinLeftMargin(double value)
	{
		return minLeftMargin = value;
	}

	public double getMaxWidth()
	{
		// Computed once and cached. The margin setters do not reset maxWidth to -1, so the earlier
		// width is kept until maxWidth is set by name or addIntersectedXFragment recomputes it.
		if (maxWidth == -1) maxWidth = calcMaxWidth();
		return maxWidth;
	}

	public double calcMaxWidth()
	{
		// Spans from the farthest left the edge may move to the farthest right. Example: left 100,
		// right 200, maximum left margin 10 and maximum right margin 20 give 220 - 90 = 130.
		double min = left - maxLeftMargin;
		return right + maxRightMargin - min;
	}

	public String getType()
	{
		return type;
	}

	public boolean intersectByXWithPaddings(TableCell cell)
	{
		// Each cell's range is widened by its own paddings before the overlap test, so two cells
		// whose texts do not overlap still intersect when their padded spans do.
		return IntersectingBox.overlaps(left - getPaddingLeft(), right + getPaddingRight(), cell.left - cell.getPaddingLeft(), cell.right + cell.getPaddingRight());
	}

	public String setType(String value)
	{
		return type = value;
	}

	public void update(boolean ignorePunctuation)
	{
		// Builds the cell's markup for the XLSX format through CellMarkupBuilder, then clears the
		// dirty flag.
		cellValue = CellMarkupBuilder.build(FileFormat2.XLSX, this, ignorePunctuation);
		isUpdated = false;
	}

	public String getValue()
	{
		// Rebuilds only when dirty, and punctuation is ignored when the cell's row is a paragraph.
		if (isUpdated) 
			update(isPartOfParagraph());

		return cellValue;
	}

	public String getText()
	{
		return text;
	}

	public String setValue(String value)
	{
		return cellValue = value;
	}

	public boolean hasBorders()
	{
		return hasBottomBorder() || hasLeftBorder() || hasRightBorder() || hasTopBorder();
	}

	public void detectMinMargins(int notFakeRowNumber, boolean checkAll)
	{
		// Every box in the intersected-by-X list is cast to TableCell, so here the list must hold
		// cells, and each one must have a parent row. Only cells in the row numbered
		// notFakeRowNumber are passed to checkMinMargins.
		ObjectList boxes = getIntersectedByX();
		for (int i = 0; i < boxes.size; i++)
		{
			IntersectingBox box = (IntersectingBox) boxes.get_Item(i);
			TableCell currentCell = (TableCell) box;

			if (currentCell.getParentRow().getRowNumber() == notFakeRowNumber)
			{
				checkMinMargins(currentCell, checkAll);
			}
		}
	}

	/** 
	 Выполняется проверка расчитанных отступов
	*/
	public void checkMinMargins(TableCell cell, boolean checkAll) 
	{
		//Если ячейка уже провела проверку этой ячейки, то нечего больше проверять.
		if (cell.hasIntersectedWithSameY) return;

		// Widens the minimum right margin to reach the other cell's right edge when that edge lies
		// strictly between the current minimum reach and the maximum reach. Example: right 100,
		// minimum 2, maximum 30 and another right edge at 120 set the margin to 20. This is
		// skipped when this cell has a left neighbour that is linked with the other cell.
		if (cell.right > right + getMinRightMargin() && cell.right < right + getMaxRightMargin()) 
		{
			// True only when a left neighbour exists and is not linked with the other cell.
			boolean samehorizontalSpan = cellOnLeft != null && !cellOnLeft.isLinkedWith(cell);
			if (cellOnLeft == null || samehorizontalSpan)
			{
				setMinRightMargin(cell.right - right);
			}
		}

		// && binds tighter than ||. The left margin moves when the other cell's left lies left of
		// the minimum border and either inside the maximum border or, with a zero maximum left
		// margin, in the same column while checkAll is set. Example: left 100, minimum 2, maximum
		// 20 and another left edge at 90 give 90 < 98 and 90 > 80, so the margin becomes 10.
		if (cell.left < getMinLeftBorder() && (cell.left > getMaxLeftBorder() || getMaxLeftMargin() == 0 && cell.columnIndex == columnIndex && checkAll))
		{
			setMinLeftMargin(left - cell.left);
		}
	}

	public double getMinLeftBorder()
	{
		// X position of the left edge moved out by the effective minimum margin; getMaxLeftBorder
		// below does the same with the maximum margin.
		return left - getMinLeftMargin();
	}

	public double getMaxLeftBorder()
	{
		return left - getMaxLeftMargin();
	}

	public void addIntersectedXFragment(TableCell anotherCell)
	{
		// Merges anotherCell into this one and is exposed under the name mergeWith. Each side test
		// compares against the old edge before the Math.max or Math.min line updates it, which is
		// why the counter copy comes first. Swapping the order would make the test always false.
		if (top < anotherCell.top)
		{
			getCellCounter().setTop(anotherCell.getCellCounter().getTop());
		}
		top = Math.max(top, anotherCell.top);
		if (bottom > anotherCell.bottom)
		{
			getCellCounter().setBottom(anotherCell.getCellCounter().getBottom());
		}
		bottom = Math.min(bottom, anotherCell.bottom);
		// fragments now refers to the result of concat. text is not rebuilt here, so getText keeps
		// the text gathered by addTextFragment.
		fragments = fragments.concat(anotherCell.fragments);
		// When the other cell reaches further right, its whole right side comes across: margins,
		// padding, border, counter side and right neighbour, whose left link is pointed back at
		// this cell. If the other cell had no right neighbour, this cell loses its own.
		if (right < anotherCell.right)
		{
			minRightMargin = anotherCell.minRightMargin;
			maxRightMargin = anotherCell.maxRightMargin;

			paddingRight = anotherCell.paddingRight;

			borderRight = anotherCell.borderRight;
			getCellCounter().setRight(anotherCell.getCellCounter().getRight());

			if (anotherCell.cellOnRight != null)
			{
				anotherCell.cellOnRight.cellOnLeft = this;
				cellOnRight = anotherCell.cellOnRight;
			}
			else
			{
				cellOnRight = null;
			}
		}
		right = Math.max(right, anotherCell.right);
		if (left > anotherCell.left)
		{
			minLeftMargin = anotherCell.minLeftMargin;
			maxLeftMargin = anotherCell.maxLeftMargin;

			borderLeft = anotherCell.borderLeft;
			getCellCounter().setLeft(anotherCell.getCellCounter().getLeft());

			// The other cell's left neighbour is taken unless it is missing or is this cell
			// itself, which keeps the cell from linking to itself. In both of those cases
			// cellOnLeft becomes null.
			if (anotherCell.cellOnLeft != null && anotherCell.cellOnLeft != this)
			{
				anotherCell.cellOnLeft.cellOnRight = this;
				cellOnLeft = anotherCell.cellOnLeft;
			}
			else
			{
				cellOnLeft = null;
			}
		}
		left = Math.min(left, anotherCell.left);
		if (maxMediumSymbolWidth < anotherCell.maxMediumSymbolWidth) 
			maxMediumSymbolWidth = anotherCell.maxMediumSymbolWidth;

		// Intersected boxes are unioned by identity, and each newly added box raises the counter's
		// intersected count by one, so the count stays in step with the list.
		ObjectList otherBoxes = anotherCell.getIntersectedByX();
		for (int i = 0; i < otherBoxes.size; i++)
		{
			IntersectingBox b = (IntersectingBox) otherBoxes.get_Item(i);
			boolean found = false;
			ObjectList ownBoxes = getIntersectedByX();
			for (int j = 0; j < ownBoxes.size; j++)
			{
				IntersectingBox a = (IntersectingBox) ownBoxes.get_Item(j);
				if (b == a)
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				getIntersectedByX().add(b);
				CellCounter counter = getCellCounter();
				counter.setIntersectedCount(counter.getIntersectedCount() + 1);
			}
		}

		// Lines are appended only when both cells have line lists; if this cell has none, the
		// other cell's lines are not kept.
		if (textLines != null && anotherCell.textLines != null)
		{
			for (int i = 0; i < anotherCell.textLines.size; i++)
			{
				TextLine line = anotherCell.textLines.get_Item(i);
				textLines.add(line);
			}
		}

		// The bottom neighbour is always taken from the other cell, even when it is null, and its
		// top link is pointed back at this cell.
		cellOnBottom = anotherCell.cellOnBottom;
		if (cellOnBottom != null)
			cellOnBottom.cellOnTop = this;

		// Recomputed directly rather than through getMaxWidth, because the cached value would
		// otherwise survive the new edges and margins.
		maxWidth = calcMaxWidth();

		// Spans are combined only when distanceTo between the cells is not above 40; when the
		// cells are farther apart, the span stays as it was.
		if (!(distanceTo((BoxElement) anotherCell) > 40))
			setHorizontalSpan(NumberUtils.combine(getHorizontalSpan(), anotherCell.getHorizontalSpan()));
	}

	public String collectText()
	{
		// Uses the text lines when they are set, walking each line's fragments in line order, and
		// otherwise falls back to the fragment list. invoke maps getText to this method, while
		// get_Text and the Text property return the text field.
		String result = "";
		if (textLines != null)
		{
			for (int i = 0; i < textLines.size; i++)
			{
				TextLine textLine = textLines.get_Item(i);
				ObjectList lineFragments = textLine.fragments;
				for (int j = 0; j < lineFragments.size; j++)
				{
					TextFragment2 fragment = (TextFragment2) lineFragments.get_Item(j);
					result = result + fragment.getFragmentText();
				}
			}
		}
		else
		{
			for (int i = 0; i < fragments.size; i++)
			{
				TextFragment2 fragment = fragments.get_Item(i);
				result = result + fragment.getFragmentText();
			}
		}

		return result;
	}

	@Override
	public String toString()
	{
		// Debug dump listing the text, the x and y ranges, left and right padding, step and rule,
		// effective and maximum margins, the counter's left, right and center values, the span,
		// the style index and the paragraph flag. It reads cellCounter directly, so the counter
		// must exist.
		String result = "-----\n" + collectText();

		result = result + "\n x:" + ValueConverter.toStr(left) + " - " + ValueConverter.toStr(right) + ", ";
		result = result + " y:" + ValueConverter.toStr(top) + " - " + ValueConverter.toStr(bottom);
		result = result + "\n pd " + ValueConverter.toStr(getPaddingLeft()) + " - " + ValueConverter.toStr(paddingRight);

		result = result + " | step: " + step + " | rule:" + this.ruleId;
		result = result + "\n";

		result = result + " min m " + ValueConverter.toStr(getMinLeftMargin()) + " - " + ValueConverter.toStr(getMinRightMargin()) + ", ";
		result = result + "max m " + ValueConverter.toStr(maxLeftMargin) + " - " + ValueConverter.toStr(maxRightMargin);
		result = result + " same L" + cellCounter.getLeft() + " same R" + cellCounter.getRight() + " same C" + cellCounter.getCenter() + " span " + getHorizontalSpan() + " style " + this.cellStyleIndex;
		result = result + " isPara " + BooleanFormatter.format(isPartOfParagraph());

		return result;
	}

	public Object calcBorderStyle()
	{
		// Starts from a fresh default bag and sets the style to thin on each side that has a
		// border. A color is written only for a non-black border, so black borders keep the
		// default color; the toStr wrapping around each setProperty discards its result.
		final String defaultStyle = "thin";
		final Object result = borderProperties();

		if (hasLeftBorder())
		{
			ValueConverter.toStr(ValueConverter.setProperty(result, "LeftStyle", defaultStyle));
			if (!borderLeft.isBlack())
				ValueConverter.toStr(ValueConverter.setProperty(result, "LeftColor", borderLeft.Color));
		}
		if (hasRightBorder())
		{
			ValueConverter.toStr(ValueConverter.setProperty(result, "RightStyle", defaultStyle));
			if (!borderRight.isBlack())
				ValueConverter.toStr(ValueConverter.setProperty(result, "RightColor", borderRight.Color));
		}
		if (hasTopBorder())
		{
			ValueConverter.toStr(ValueConverter.setProperty(result, "TopStyle", defaultStyle));
			if (!borderTop.isBlack())
				ValueConverter.toStr(ValueConverter.setProperty(result, "TopColor", borderTop.Color));
		}
		if (hasBottomBorder())
		{
			ValueConverter.toStr(ValueConverter.setProperty(result, "BottomStyle", defaultStyle));
			if (!borderBottom.isBlack())
				ValueConverter.toStr(ValueConverter.setProperty(result, "BottomColor", borderBottom.Color));
		}
		return result;
	}

	/** 
	 для создание эффекта переноса текста ячейки на несколько ячеек, могут создаваться искусственные ячейки
	*/
	public boolean isEmulation()
	{
		// True only for a cell whose single fragment is flagged fake; the cell's own isFakeCell
		// field is not consulted.
		if (fragments.size == 1 && fragments.get_Item(0).isFakeCell) return true;

		return false;
	}

	public boolean calcIsStylesNotEqual()
	{
		// Empty cells count as uniform. Otherwise the loop walks all fragments across the text
		// lines in order and stops at the first one whose formatting differs from the fragment
		// just before it, so zero or one fragment gives false. Unlike
		// isFragmentsFormattingNotEqual, which only returns a stored flag, this computes the
		// answer.
		if (isEmpty) return false;

		TextFragment2 prevFragment = null;

		for (int i = 0; i < textLines.size; i++)
		{
			TextLine line = textLines.get_Item(i);
			ObjectList lineFragments = line.fragments;
			for (int j = 0; j < lineFragments.size; j++)
			{
				TextFragment2 fragment = (TextFragment2) lineFragments.get_Item(j);
				if (prevFragment != null && !prevFragment.hasSameFormatting(fragment.getCharAt()))
					return true;

				prevFragment = fragment;
			}
		}

		return false;
	}

	public void setRightBorder(Object border)
	{
		// Reads the border's X from its Left property and copies its color, as detectLeftBorder
		// does, then stores the gap to the text as paddingRight. Example: a border at 210 and
		// right 200 give 10.
		borderRight = new BorderStyle2();
		borderRight.X = ValueConverter.getDouble(border, "Left", true);
		borderRight.Color = ValueConverter.toStr(ValueConverter.getProperty(border, "color", true));

		setPaddingRight(borderRight.X - right);
	}


	@Override
	public double setDoubleProperty(String propertyName, double value, boolean flag)
	{
		// Names map to fields in two styles: lowercase names write the field directly and
		// capitalised names go through the setter. For MaxRightMargin, setMaxRightMargin runs its
		// scan but the computed reach is discarded and the given value is returned. Integer fields
		// truncate the double, and null or unknown names go to the superclass.
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "minRightMargin":
					minRightMargin = value;
					return value;

				case "ClonedFromId":
					clonedFromId = (int)value;
					return value;

				case "minLeftMargin":
					minLeftMargin = value;
					return value;

				case "horizontalSpan":
					this.horizontalSpan = (int)value;
					return value;

				case "maxDistanceBetweenFragments":
					maxDistanceBetweenFragments = value;
					return value;

				case "CellStyleIndex":
					styleIndex = (int)value;
					return value;

				case "ruleId":
					this.ruleId = (int)value;
					return value;

				case "MinLeftMargin":
					setMinLeftMargin(value);
					return value;

				case "CellIndex":
					cellIndex = (int)value;
					return value;

				case "verticalSpan":
					verticalSpan = (int)value;
					return value;

				case "cellStyleIndex":
					this.cellStyleIndex = (int)value;
					return value;

				case "Id":
					id = (int)value;
					return value;

				case "step":
					this.step = (int)value;
					return value;

				case "testI":
					testValue = (int)value;
					return value;

				case "VerticalSpan":
					setVerticalSpan((int)value);
					return value;

				case "maxWidth":
					maxWidth = value;
					return value;

				case "cellIndexInRow":
					this.cellIndexInRow = (int)value;
					return value;

				case "MaxRightMargin":
					setMaxRightMargin(value);
					return value;

				case "paddingRight":
					paddingRight = value;
					return value;

				case "maxLeftMargin":
					maxLeftMargin = value;
					return value;

				case "ColumnIndex":
					columnIndex = (int)value;
					return value;

				case "PaddingRight":
					setPaddingRight(value);
					return value;

				case "maxMediumSymbolWidth":
					maxMediumSymbolWidth = value;
					return value;

				case "MinRightMargin":
					setMinRightMargin(value);
					return value;

				case "MaxLeftMargin":
					setMaxLeftMargin(value);
					return value;

				case "maxRightMargin":
					maxRightMargin = value;
					return value;

				case "HorizontalSpan":
					setHorizontalSpan((int)value);
					return value;

				default:
					break;
			}
		}

		return super.setDoubleProperty(propertyName, value, flag);
	}

	@Override
	public double getDoubleProperty(String propertyName, boolean flag, boolean flag2)
	{
		// Lowercase names return stored fields and capitalised names call the getters, which can
		// differ: MinLeftMargin may return the padding, and MaxWidth computes the cached width
		// while maxWidth may still return -1. Derived names such as PaddingLeft and MinLeftBorder
		// exist only here, with no setter case.
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "MaxDistanceBetweenFragments":
					return getMaxDistanceBetweenFragments();

				case "minRightMargin":
					return minRightMargin;

				case "ClonedFromId":
					return clonedFromId;

				case "minLeftMargin":
					return minLeftMargin;

				case "horizontalSpan":
					return horizontalSpan;

				case "maxDistanceBetweenFragments":
					return maxDistanceBetweenFragments;

				case "MinLeftBorder":
					return getMinLeftBorder();

				case "CellStyleIndex":
					return styleIndex;

				case "ruleId":
					return ruleId;

				case "MinLeftMargin":
					return getMinLeftMargin();

				case "CellIndex":
					return cellIndex;

				case "verticalSpan":
					return verticalSpan;

				case "cellStyleIndex":
					return cellStyleIndex;

				case "Id":
					return id;

				case "step":
					return step;

				case "testI":
					return testValue;

				case "VerticalSpan":
					return getVerticalSpan();

				case "PaddingLeft":
					return getPaddingLeft();

				case "maxWidth":
					return maxWidth;

				case "MaxWidth":
					return getMaxWidth();

				case "cellIndexInRow":
					return cellIndexInRow;

				case "MaxRightMargin":
					return getMaxRightMargin();

				case "paddingRight":
					return paddingRight;

				case "maxLeftMargin":
					return maxLeftMargin;

				case "ColumnIndex":
					return columnIndex;

				case "PaddingRight":
					return getPaddingRight();

				case "PaddingBottom":
					return getPaddingBottom();

				case "maxMediumSymbolWidth":
					return maxMediumSymbolWidth;

				case "MaxLeftBorder":
					return getMaxLeftBorder();

				case "MinRightMargin":
					return getMinRightMargin();

				case "MaxMediumSymbolWidth":
					return getMaxMediumSymbolWidth();

				case "MaxLeftMargin":
					return getMaxLeftMargin();

				case "maxRightMargin":
					return maxRightMargin;

				case "HorizontalSpan":
					return getHorizontalSpan();

				case "PaddingTop":
					return getPaddingTop();

				default:
					break;
			}
		}

		return super.getDoubleProperty(propertyName, flag, flag2);
	}

	@Override
	public Object getObjectProperty(String propertyName, boolean flag, boolean setValue, boolean isCall)
	{
		// Answers come in three kinds: field values, computed properties, and, for method names, a
		// DynamicInvoker bound to this cell that later calls invoke with the same name. CellType
		// returns cellKind while cellType returns the separate cellType field, and CellStyleIndex
		// reads styleIndex. Anything unmatched goes to the superclass.
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "HasRTL":
					return hasRtl;

				case "get_IsEmulation":
					return new DynamicInvoker(this, "get_IsEmulation");

				case "MaxDistanceBetweenFragments":
					return getMaxDistanceBetweenFragments();

				case "Paragraphs":
					return paragraphs;

				case "getCaculatedWidth":
					return new DynamicInvoker(this, "getCaculatedWidth");

				case "set_MinLeftMargin":
					return new DynamicInvoker(this, "set_MinLeftMargin");

				case "minRightMargin":
					return minRightMargin;

				case "hasIntersectedWithSameY":
					return hasIntersectedWithSameY;

				case "toString":
					return new DynamicInvoker(this, "toString");

				case "HorizontalAlignment":
					return horizontalAlignment;

				case "ClonedFromId":
					return clonedFromId;

				case "minLeftMargin":
					return minLeftMargin;

				case "getCalculatedBox":
					return new DynamicInvoker(this, "getCalculatedBox");

				case "set_NotPartOfTable":
					return new DynamicInvoker(this, "set_NotPartOfTable");

				case "CellOnBottom":
					return cellOnBottom;

				case "get_MaxMediumSymbolWidth":
					return new DynamicInvoker(this, "get_MaxMediumSymbolWidth");

				case "get_MaxRightMargin":
					return new DynamicInvoker(this, "get_MaxRightMargin");

				case "horizontalSpan":
					return horizontalSpan;

				case "get_IsPartOfImage":
					return new DynamicInvoker(this, "get_IsPartOfImage");

				case "get_MaxWidth":
					return new DynamicInvoker(this, "get_MaxWidth");

				case "set_VerticalSpan":
					return new DynamicInvoker(this, "set_VerticalSpan");

				case "get_HasBorders":
					return new DynamicInvoker(this, "get_HasBorders");

				case "IsPartOfImage":
					return isPartOfImage();

				case "maxDistanceBetweenFragments":
					return maxDistanceBetweenFragments;

				case "get_MinLeftBorder":
					return new DynamicInvoker(this, "get_MinLeftBorder");

				case "getCalculatedLeft":
					return new DynamicInvoker(this, "getCalculatedLeft");

				case "MinLeftBorder":
					return getMinLeftBorder();

				case "getCalculatedRight":
					return new DynamicInvoker(this, "getCalculatedRight");

				case "CellStyleIndex":
					return styleIndex;

				case "get_MinLeftMargin":
					return new DynamicInvoker(this, "get_MinLeftMargin");

				case "ruleId":
					return ruleId;

				case "cellType":
					return cellType;

				case "MinLeftMargin":
					return getMinLeftMargin();

				case "get_MinRightMargin":
					return new DynamicInvoker(this, "get_MinRightMargin");

				case "CellOnRight":
					return cellOnRight;

				case "CellType":
					return cellKind;

				case "update":
					return new DynamicInvoker(this, "update");

				case "isUpdated":
					return isUpdated;

				case "CellIndex":
					return cellIndex;

				case "set_PaddingRight":
					return new DynamicInvoker(this, "set_PaddingRight");

				case "CellOnTop":
					return cellOnTop;

				case "set_MaxRightMargin":
					return new DynamicInvoker(this, "set_MaxRightMargin");

				case "IsEmpty":
					return isEmpty;

				case "IsImage":
					return isImage();

				case "get_IsImage":
					return new DynamicInvoker(this, "get_IsImage");

				case "get_HorizontalSpan":
					return new DynamicInvoker(this, "get_HorizontalSpan");

				case "clearParagraphs":
					return new DynamicInvoker(this, "clearParagraphs");

				case "IsPartOfParagraph":
					return isPartOfParagraph();

				case "calcMaxWidth":
					return new DynamicInvoker(this, "calcMaxWidth");

				case "NotPartOfTable":
					return isNotPartOfTable();

				case "ParentRow":
					return getParentRow();

				case "HasBorders":
					return hasBorders();

				case "detectMinMargins":
					return new DynamicInvoker(this, "detectMinMargins");

				case "getText":
					return new DynamicInvoker(this, "getText");

				case "set_IsFragmentsFormattingNotEqual":
					return new DynamicInvoker(this, "set_IsFragmentsFormattingNotEqual");

				case "verticalSpan":
					return verticalSpan;

				case "cellStyleIndex":
					return cellStyleIndex;

				case "Id":
					return id;

				case "Text":
					return getText();

				case "Type":
					return getType();

				case "step":
					return step;

				case "text":
					return text;

				case "type":
					return type;

				case "set_MinRightMargin":
					return new DynamicInvoker(this, "set_MinRightMargin");

				case "IsFragmentsFormattingNotEqual":
					return isFragmentsFormattingNotEqual();

				case "Value":
					return getValue();

				case "clone":
					return new DynamicInvoker(this, "clone");

				case "testI":
					return testValue;

				case "VerticalSpan":
					return getVerticalSpan();

				case "addTextFragment":
					return new DynamicInvoker(this, "addTextFragment");

				case "PaddingLeft":
					return getPaddingLeft();

				case "get_ParentRow":
					return new DynamicInvoker(this, "get_ParentRow");

				case "get_IsFragmentsFormattingNotEqual":
					return new DynamicInvoker(this, "get_IsFragmentsFormattingNotEqual");

				case "maxWidth":
					return maxWidth;

				case "get_VerticalSpan":
					return new DynamicInvoker(this, "get_VerticalSpan");

				case "set_HorizontalSpan":
					return new DynamicInvoker(this, "set_HorizontalSpan");

				case "MaxWidth":
					return getMaxWidth();

				case "CellOnLeft":
					return cellOnLeft;

				case "set_MaxLeftMargin":
					return new DynamicInvoker(this, "set_MaxLeftMargin");

				case "cellIndexInRow":
					return cellIndexInRow;

				case "MaxRightMargin":
					return getMaxRightMargin();

				case "notPartOfTable":
					return notPartOfTable;

				case "paddingRight":
					return paddingRight;

				case "isFragmentsFormattingNotEqual":
					return isFragmentsFormattingNotEqual;

				case "maxLeftMargin":
					return maxLeftMargin;

				case "isMaxRightMarginIsUnlimitted":
					return new DynamicInvoker(this, "isMaxRightMarginIsUnlimitted");

				case "ColumnIndex":
					return columnIndex;

				case "get_PaddingTop":
					return new DynamicInvoker(this, "get_PaddingTop");

				case "PaddingRight":
					return getPaddingRight();

				case "get_LastParagraph":
					return new DynamicInvoker(this, "get_LastParagraph");

				case "set_Value":
					return new DynamicInvoker(this, "set_Value");

				case "get_FirstFragment":
					return new DynamicInvoker(this, "get_FirstFragment");

				case "get_PaddingBottom":
					return new DynamicInvoker(this, "get_PaddingBottom");

				case "TextLines":
					return textLines;

				case "LastParagraph":
					return getLastParagraph();

				case "setRightBorder":
					return new DynamicInvoker(this, "setRightBorder");

				case "FirstFragment":
					return getFirstFragment();

				case "PaddingBottom":
					return getPaddingBottom();

				case "get_PaddingLeft":
					return new DynamicInvoker(this, "get_PaddingLeft");

				case "set_ParentRow":
					return new DynamicInvoker(this, "set_ParentRow");

				case "LastFragment":
					return getLastFragment();

				case "get_Value":
					return new DynamicInvoker(this, "get_Value");

				case "get_PaddingRight":
					return new DynamicInvoker(this, "get_PaddingRight");

				case "get_MaxLeftBorder":
					return new DynamicInvoker(this, "get_MaxLeftBorder");

				case "get_MaxDistanceBetweenFragments":
					return new DynamicInvoker(this, "get_MaxDistanceBetweenFragments");

				case "maxMediumSymbolWidth":
					return maxMediumSymbolWidth;

				case "MaxLeftBorder":
					return getMaxLeftBorder();

				case "detectLeftBorder":
					return new DynamicInvoker(this, "detectLeftBorder");

				case "hasCommonIntersectedCells":
					return new DynamicInvoker(this, "hasCommonIntersectedCells");

				case "IsEmulation":
					return isEmulation();

				case "get_LastFragment":
					return new DynamicInvoker(this, "get_LastFragment");

				case "MinRightMargin":
					return getMinRightMargin();

				case "checkMinMargins":
					return new DynamicInvoker(this, "checkMinMargins");

				case "set_Type":
					return new DynamicInvoker(this, "set_Type");

				case "MaxMediumSymbolWidth":
					return getMaxMediumSymbolWidth();

				case "get_MaxLeftMargin":
					return new DynamicInvoker(this, "get_MaxLeftMargin");

				case "MaxLeftMargin":
					return getMaxLeftMargin();

				case "get_FirstTextLine":
					return new DynamicInvoker(this, "get_FirstTextLine");

				case "cellValue":
					return cellValue;

				case "mergeWith":
					return new DynamicInvoker(this, "mergeWith");

				case "intersectByXWithPaddings":
					return new DynamicInvoker(this, "intersectByXWithPaddings");

				case "FirstTextLine":
					return getFirstTextLine();

				case "maxRightMargin":
					return maxRightMargin;

				case "get_NotPartOfTable":
					return new DynamicInvoker(this, "get_NotPartOfTable");

				case "LastTextLine":
					return getLastTextLine();

				case "HorizontalSpan":
					return getHorizontalSpan();

				case "calcIsStylesNotEqual":
					return new DynamicInvoker(this, "calcIsStylesNotEqual");

				case "IsFakeCell":
					return isFakeCell;

				case "getImage":
					return new DynamicInvoker(this, "getImage");

				case "get_Text":
					return new DynamicInvoker(this, "get_Text");

				case "get_Type":
					return new DynamicInvoker(this, "get_Type");

				case "get_LastTextLine":
					return new DynamicInvoker(this, "get_LastTextLine");

				case "parentRow":
					return parentRow;

				case "PaddingTop":
					return getPaddingTop();

				case "get_IsPartOfParagraph":
					return new DynamicInvoker(this, "get_IsPartOfParagraph");

				case "calcBorderStyle":
					return new DynamicInvoker(this, "calcBorderStyle");

				case "Format":
					return format;

				default:
					break;
			}
		}

		return super.getObjectProperty(propertyName, flag, setValue, isCall);
	}

	@Override
	public Object setObjectProperty(String propertyName, Object value, boolean isCall)
	{
		// Values are converted through ValueConverter or cast. Boolean properties are cast first,
		// so a non-null value that is not a Boolean throws ClassCastException, and reference
		// fields such as neighbours, Paragraphs and TextLines are assigned the given object. Each
		// case returns the value passed in, not the stored one.
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "HasRTL":
					hasRtl = ValueConverter.toBoolean((Boolean) value);
					return value;

				case "Paragraphs":
					paragraphs = (ObjectList<Paragraph2>) value;
					return value;

				case "minRightMargin":
					minRightMargin = ValueConverter.toDouble(value);
					return value;

				case "hasIntersectedWithSameY":
					this.hasIntersectedWithSameY = ValueConverter.toBoolean((Boolean) value);
					return value;

				case "HorizontalAlignment":
					horizontalAlignment = (HorizontalAlignment2)value;
					return value;

				case "ClonedFromId":
					clonedFromId = ValueConverter.toInt(value);
					return value;

				case "minLeftMargin":
					minLeftMargin = ValueConverter.toDouble(value);
					return value;

				case "CellOnBottom":
					this.cellOnBottom = (TableCell)value;
					return value;

				case "horizontalSpan":
					this.horizontalSpan = ValueConverter.toInt(value);
					return value;

				case "maxDistanceBetweenFragments":
					maxDistanceBetweenFragments = ValueConverter.toDouble(value);
					return value;

				case "CellStyleIndex":
					styleIndex = ValueConverter.toInt(value);
					return value;

				case "ruleId":
					this.ruleId = ValueConverter.toInt(value);
					return value;

				case "cellType":
					cellType = (CellKind)value;
					return value;

				case "MinLeftMargin":
					setMinLeftMargin(ValueConverter.toDouble(value));
					return value;

				case "CellOnRight":
					cellOnRight = (TableCell)value;
					return value;

				case "CellType":
					cellKind = (CellKind)value;
					return value;

				case "isUpdated":
					this.isUpdated = ValueConverter.toBoolean((Boolean) value);
					return value;

				case "CellIndex":
					cellIndex = ValueConverter.toInt(value);
					return value;

				case "CellOnTop":
					cellOnTop = (TableCell)value;
					return value;

				case "IsEmpty":
					this.isEmpty = ValueConverter.toBoolean((Boolean) value);
					return value;

				case "NotPartOfTable":
					this.setNotPartOfTable(ValueConverter.toBoolean((Boolean) value));
					return value;

				// ParentRow and parentRow write the same field; the first goes through
				// setParentRow.
				case "ParentRow":
					this.setParentRow((TableRow)value);
					return value;

				case "verticalSpan":
					verticalSpan = ValueConverter.toInt(value);
					return value;

				case "cellStyleIndex":
					cellStyleIndex = ValueConverter.toInt(value);
					return value;

				case "Id":
					id = ValueConverter.toInt(value);
					return value;

				case "Type":
					this.setType(ValueConverter.toStr(value));
					return value;

				case "step":
					this.step = ValueConverter.toInt(value);
					return value;

				case "text":
					text = ValueConverter.toStr(value);
					return value;

				case "type":
					this.type = ValueConverter.toStr(value);
					return value;

				case "IsFragmentsFormattingNotEqual":
					setIsFragmentsFormattingNotEqual(ValueConverter.toBoolean((Boolean) value));
					return value;

				case "Value":
					setValue(ValueConverter.toStr(value));
					return value;

				case "testI":
					testValue = ValueConverter.toInt(value);
					return value;

				case "VerticalSpan":
					setVerticalSpan(ValueConverter.toInt(value));
					return value;

				case "maxWidth":
					maxWidth = ValueConverter.toDouble(value);
					return value;

				case "CellOnLeft":
					cellOnLeft = (TableCell)value;
					return value;

				case "cellIndexInRow":
					this.cellIndexInRow = ValueConverter.toInt(value);
					return value;

				case "MaxRightMargin":
					setMaxRightMargin(ValueConverter.toDouble(value));
					return value;

				case "notPartOfTable":
					notPartOfTable = ValueConverter.toBoolean((Boolean) value);
					return value;

				case "paddingRight":
					paddingRight = ValueConverter.toDouble(value);
					return value;

				case "isFragmentsFormattingNotEqual":
					isFragmentsFormattingNotEqual = ValueConverter.toBoolean((Boolean) value);
					return value;

				case "maxLeftMargin":
					maxLeftMargin = ValueConverter.toDouble(value);
					return value;

				case "ColumnIndex":
					columnIndex = ValueConverter.toInt(value);
					return value;

				case "PaddingRight":
					setPaddingRight(ValueConverter.toDouble(value));
					return value;

				case "TextLines":
					this.textLines = (ObjectList<TextLine>)value;
					return value;

				case "maxMediumSymbolWidth":
					this.maxMediumSymbolWidth = ValueConverter.toDouble(value);
					return value;

				case "MinRightMargin":
					this.setMinRightMargin(ValueConverter.toDouble(value));
					return value;

				case "MaxLeftMargin":
					this.setMaxLeftMargin(ValueConverter.toDouble(value));
					return value;

				case "cellValue":
					this.cellValue = ValueConverter.toStr(value);
					return value;

				case "maxRightMargin":
					maxRightMargin = ValueConverter.toDouble(value);
					return value;

				case "HorizontalSpan":
					this.setHorizontalSpan(ValueConverter.toInt(value));
					return value;

				case "IsFakeCell":
					isFakeCell = ValueConverter.toBoolean((Boolean) value);
					return value;

				case "parentRow":
					parentRow = (TableRow)value;
					return value;

				case "Format":
					format = (NumberFormatSpec)value;
					return value;

				default:
					break;
			}
		}

		return super.setObjectProperty(propertyName, value, isCall);
	}

	@Override
	public Object invoke(String propertyName, Object[] args)
	{
		// Arguments are positional, so the caller must pass what each method expects:
		// detectMinMargins and checkMinMargins take two, and detectLeftBorder and
		// hasCommonIntersectedCells take three. Void methods return null. mergeWith calls
		// addIntersectedXFragment, getText calls collectText, and the names getCaculatedWidth and
		// isMaxRightMarginIsUnlimitted reach getCalculatedWidth and isMaxRightMarginUnlimited.
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "get_IsEmulation":
					return isEmulation();

				case "getCaculatedWidth":
					return getCalculatedWidth();

				case "set_MinLeftMargin":
					return this.setMinLeftMargin(ValueConverter.toDouble(args[0]));

				case "toString":
					return toString();

				case "getCalculatedBox":
					return getCalculatedBox();

				case "set_NotPartOfTable":
					return setNotPartOfTable(ValueConverter.toBoolean((Boolean) args[0]));

				case "get_MaxMediumSymbolWidth":
					return getMaxMediumSymbolWidth();

				case "get_MaxRightMargin":
					return getMaxRightMargin();

				case "get_IsPartOfImage":
					return isPartOfImage();

				case "get_MaxWidth":
					return getMaxWidth();

				case "set_VerticalSpan":
					return setVerticalSpan(ValueConverter.toInt(args[0]));

				case "get_HasBorders":
					return hasBorders();

				case "get_MinLeftBorder":
					return getMinLeftBorder();

				case "getCalculatedLeft":
					return getCalculatedLeft();

				case "getCalculatedRight":
					return getCalculatedRight();

				case "get_MinLeftMargin":
					return getMinLeftMargin();

				case "get_MinRightMargin":
					return getMinRightMargin();

				case "update":
					update(ValueConverter.toBoolean((Boolean) args[0]));
					return null;

				case "set_PaddingRight":
					return setPaddingRight(ValueConverter.toDouble(args[0]));

				case "set_MaxRightMargin":
					return setMaxRightMargin(ValueConverter.toDouble(args[0]));

				case "get_IsImage":
					return isImage();

				case "get_HorizontalSpan":
					return getHorizontalSpan();

				case "clearParagraphs":
					this.clearParagraphs();
					return null;

				case "calcMaxWidth":
					return calcMaxWidth();

				case "detectMinMargins":
					detectMinMargins(ValueConverter.toInt(args[0]), ValueConverter.toBoolean((Boolean) args[1]));
					return null;

				case "getText":
					return collectText();

				case "set_IsFragmentsFormattingNotEqual":
					return this.setIsFragmentsFormattingNotEqual(ValueConverter.toBoolean((Boolean) args[0]));

				case "set_MinRightMargin":
					return this.setMinRightMargin(ValueConverter.toDouble(args[0]));

				case "clone":
					return clone((PageLayout)args[0]);

				case "addTextFragment":
					addTextFragment((TextFragment2)args[0]);
					return null;

				case "get_ParentRow":
					return getParentRow();

				case "get_IsFragmentsFormattingNotEqual":
					return isFragmentsFormattingNotEqual();

				case "get_VerticalSpan":
					return getVerticalSpan();

				case "set_HorizontalSpan":
					return setHorizontalSpan(ValueConverter.toInt(args[0]));

				case "set_MaxLeftMargin":
					return this.setMaxLeftMargin(ValueConverter.toDouble(args[0]));

				case "isMaxRightMarginIsUnlimitted":
					return isMaxRightMarginUnlimited();

				case "get_PaddingTop":
					return getPaddingTop();

				case "get_LastParagraph":
					return getLastParagraph();

				case "set_Value":
					return setValue(ValueConverter.toStr(args[0]));

				case "get_FirstFragment":
					return getFirstFragment();

				case "get_PaddingBottom":
					return getPaddingBottom();

				case "setRightBorder":
					this.setRightBorder(args[0]);
					return null;

				case "get_PaddingLeft":
					return getPaddingLeft();

				case "set_ParentRow":
					return setParentRow((TableRow)args[0]);

				case "get_Value":
					return getValue();

				case "get_PaddingRight":
					return getPaddingRight();

				case "get_MaxLeftBorder":
					return getMaxLeftBorder();

				case "get_MaxDistanceBetweenFragments":
					return getMaxDistanceBetweenFragments();

				case "detectLeftBorder":
					return detectLeftBorder((IntersectingBox)args[0], (IntersectingBox)args[1], (TableLines)args[2]);

				case "hasCommonIntersectedCells":
					return hasCommonIntersectedCells((TableCell) args[0], ValueConverter.toDouble(args[1]), ValueConverter.toDouble(args[2]));

				case "get_LastFragment":
					return getLastFragment();

				case "checkMinMargins":
					checkMinMargins((TableCell)args[0], ValueConverter.toBoolean((Boolean) args[1]));
					return null;

				case "set_Type":
					return this.setType(ValueConverter.toStr(args[0]));

				case "get_MaxLeftMargin":
					return getMaxLeftMargin();

				case "get_FirstTextLine":
					return getFirstTextLine();

				case "mergeWith":
					addIntersectedXFragment((TableCell)args[0]);
					return null;

				case "intersectByXWithPaddings":
					return intersectByXWithPaddings((TableCell)args[0]);

				case "get_NotPartOfTable":
					return isNotPartOfTable();

				case "calcIsStylesNotEqual":
					return calcIsStylesNotEqual();

				case "getImage":
					return getImage();

				case "get_Text":
					return getText();

				case "get_Type":
					return getType();

				case "get_LastTextLine":
					return getLastTextLine();

				case "get_IsPartOfParagraph":
					return isPartOfParagraph();

				case "calcBorderStyle":
					return calcBorderStyle();

				default:
					break;
			}
		}

		return super.invoke(propertyName, args);
	}

	@Override
	public void collectPropertyNames(ObjectList<String> propertyNames)
	{
		// Appends this class's property names before the superclass's: lowercase field names
		// first, then the capitalised computed or setter-backed ones. A name added here needs
		// matching cases in the property switches above.
		propertyNames.add("cellValue");
		propertyNames.add("testI");
		propertyNames.add("cellType");
		propertyNames.add("verticalSpan");
		propertyNames.add("notPartOfTable");
		propertyNames.add("ruleId");
		propertyNames.add("step");
		propertyNames.add("hasIntersectedWithSameY");
		propertyNames.add("type");
		propertyNames.add("isFragmentsFormattingNotEqual");
		propertyNames.add("text");
		propertyNames.add("minLeftMargin");
		propertyNames.add("maxDistanceBetweenFragments");
		propertyNames.add("maxMediumSymbolWidth");
		propertyNames.add("maxWidth");
		propertyNames.add("parentRow");
		propertyNames.add("paddingRight");
		propertyNames.add("maxLeftMargin");
		propertyNames.add("minRightMargin");
		propertyNames.add("maxRightMargin");
		propertyNames.add("isUpdated");
		propertyNames.add("cellStyleIndex");
		propertyNames.add("horizontalSpan");
		propertyNames.add("cellIndexInRow");

		propertyNames.add("Value");
		propertyNames.add("Type");
		propertyNames.add("VerticalSpan");
		propertyNames.add("ParentRow");
		propertyNames.add("NotPartOfTable");
		propertyNames.add("Text");
		propertyNames.add("PaddingBottom");
		propertyNames.add("PaddingTop");
		propertyNames.add("PaddingLeft");
		propertyNames.add("PaddingRight");
		propertyNames.add("MaxLeftBorder");
		propertyNames.add("MinLeftBorder");
		propertyNames.add("MinRightMargin");
		propertyNames.add("MinLeftMargin");
		propertyNames.add("LastParagraph");
		propertyNames.add("LastFragment");
		propertyNames.add("FirstFragment");
		propertyNames.add("MaxWidth");
		propertyNames.add("MaxRightMargin");
		propertyNames.add("MaxDistanceBetweenFragments");
		propertyNames.add("MaxMediumSymbolWidth");
		propertyNames.add("MaxLeftMargin");
		propertyNames.add("HorizontalAlignment");
		propertyNames.add("HorizontalSpan");
		propertyNames.add("CellType");
		propertyNames.add("Format");
		propertyNames.add("IsPartOfImage");
		propertyNames.add("IsEmpty");
		propertyNames.add("IsImage");
		propertyNames.add("IsPartOfParagraph");
		propertyNames.add("IsFragmentsFormattingNotEqual");
		propertyNames.add("IsEmulation");
		propertyNames.add("IsFakeCell");

		propertyNames.add("Id");
		propertyNames.add("Paragraphs");
		propertyNames.add("HasBorders");
		propertyNames.add("HasRTL");
		propertyNames.add("TextLines");
		propertyNames.add("LastTextLine");
		propertyNames.add("FirstTextLine");

		propertyNames.add("ColumnIndex");
		propertyNames.add("ClonedFromId");

		propertyNames.add("CellStyleIndex");

		propertyNames.add("CellOnTop");
		propertyNames.add("CellOnRight");
		propertyNames.add("CellOnLeft");
		propertyNames.add("CellOnBottom");
		propertyNames.add("CellIndex");

		super.collectPropertyNames(propertyNames);
	}
}
