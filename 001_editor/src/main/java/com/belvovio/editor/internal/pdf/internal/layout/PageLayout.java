/*
 * Builds a page's layout from its rows in a set order. splitIntoContainersPassage1 groups the page
 * rows into stacked Section2 containers, and splitIntoContainersPassage2 moves a leading paragraph
 * row out into a container of its own. The column passes then need those containers:
 * calculateColumnWidths merges each container's columns into page-wide columns, and
 * calculateSpansOfLastCells reads those page columns to widen short containers.
 * calculateContentArea merges content bounds, using -1 as the unset marker written by initialize,
 * and pushes margins and the content area to the parent page. The remaining overrides expose
 * fields and methods by string name.
 */
package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.Operation;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.MethodDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Column;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.lines.TableLines;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TimingTracker;

/**
 * A Section2 whose own rows are the page rows that the split passes group, and whose own columns
 * become the page-wide columns that every container is merged into.
 */
public  class PageLayout extends Section2 
 {
	/**
	 * Plain counter read and written by the CellCount and cellCount keys; setCellCount returns the
	 * value it stores.
	 */
	public int cellCount;

	public TableLines lines;

	/**
	 * Cell list exposed under the PageNumberCandidates key; initialize creates it empty.
	 */
	public  ObjectList < com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell > pageNumberCandidates;

	/**
	 * Cell list exposed under the PageCountCandidates key; initialize creates it empty.
	 */
	public  ObjectList < com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell > pageCountCandidates;

	/**
	 * Containers built by splitIntoContainersPassage1 in row order, with neighbours linked through
	 * upperContainer and lowerContainer; the column and span passes walk this list.
	 */
	public  ObjectList< Section2 > containers;

	/**
	 * Sorted in place by the two sort methods; initialize does not create this list, so it has to
	 * be assigned, for example through the Fragments property, before sorting.
	 */
	public  ObjectList< TextFragment2 > fragments;

	public String name;

	public int elementCount;

	/**
	 * Page whose margins, contentArea and textArea are written by calculateContentArea.
	 */
	public Page2 parentPage;

	public int maxCellsOnRow;
	public static int levelCount = 2;

	/**
	 * Setup for the page constructor: base Section2 setup with no parent, then fresh empty lists
	 * and zero counters.
	 */
	protected static void initialize(PageLayout expl, Page2 page) {
		com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2.initializeSection(expl, null);
		expl.parentPage = page;
		// -1 marks a bound that has not been calculated yet
		expl.left = expl.right = expl.top = expl.bottom = -1;
		expl.cellCount = 0;
		expl.elementCount = 0;
		expl.lines = new TableLines();
		expl.containers = new  ObjectList < Section2 > ();
		expl.pageNumberCandidates = new  ObjectList < com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell > ();
		expl.pageCountCandidates = new  ObjectList < com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell > ();
		expl.maxCellsOnRow = 0;
	}

	/**
	 * Sorts in place with one shared BlockRightFirstComparator, created on first use and kept in
	 * its static field; TimingTracker start and stop must stay paired around the sort.
	 */
	public static void sortByTop(ObjectList< TextFragment2 > fragments) {
		TimingTracker.start("---- Sort Text Fragments by Top");
		fragments.sort(BlockRightFirstComparator.instance != null ? BlockRightFirstComparator.instance :
			(BlockRightFirstComparator.instance = new BlockRightFirstComparator()));
		TimingTracker.stop();
	}

	/**
	 * Same lazy caching as sortByTop, but with TopDownComparator and no timing.
	 */
	public static void sortByLeft(ObjectList< TextFragment2 > cellsList) {
		cellsList.sort(TopDownComparator.instance != null ? TopDownComparator.instance : (TopDownComparator.instance = new TopDownComparator()));
	}

	/**
	 * Runs only the base constructor with Context.EMPTY and ignores the argument; initialize is
	 * not called, so the lists stay null and no parent page is bound.
	 */
	public PageLayout(Context context) {
		super(Context.EMPTY);
	}

	/**
	 * Binds the page and resets bounds, counters and lists through initialize.
	 */
	public PageLayout(Page2 parentPage) {
		super(Context.EMPTY);
		initialize(this, parentPage);
	}

	/**
	 * Gives each cell its 0-based position within its row as cellIndex and each row its 1-based
	 * position as finalIndex.
	 */
	public void setIndexes() {
		TimingTracker.start("----set Indexes ");
		int innerCC, innerRC;
		innerCC = innerRC = 0;
		for (innerRC=0;innerRC < rows.count;innerRC++){
			com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow row = rows.get(innerRC);
			ObjectList cells = row.getCells();
			innerCC = 0;
			for (innerCC=0;innerCC < cells.count;innerCC++){
				com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell cell = 
					(TableCell) cells.get(innerCC);
				cell.cellIndex = innerCC;
			}
			// Example: the third row (innerRC 2) gets finalIndex 3, while its first cell gets
			// cellIndex 0.
			row.finalIndex = innerRC+1;
		}

		TimingTracker.stop();

	}

	/**
	 * Grows the page column list one column at a time until index nColumnNumber exists, then
	 * returns that column; an existing column is returned unchanged and the other arguments are
	 * ignored.
	 */
	public Column getOrCreateColumn(int nColumnNumber, double left, double maxWidth, double top, double bottom) {
		if (columns.count <= nColumnNumber) {
			Column column = new Column( 0.0, left, top, bottom);
			column.maxWidth = maxWidth;
			columns.add(column);
			// Each call adds one column with the same left, maxWidth, top and bottom. Example:
			// with 1 column and nColumnNumber 3, columns 1, 2 and 3 are added over three nested
			// calls, so recursion depth grows with the gap.
			return getOrCreateColumn(nColumnNumber, left, maxWidth,
					top, bottom);
		}
		return columns.get(nColumnNumber);
	}

	/**
	 * Folds the containers through the shared ScaleOperation, starting from 0, and converts the
	 * aggregate to an int.
	 */
	public int getMaxColumnCount() {
		return ValueConverter.toInt((java.lang.Object) Operation.aggregate(
				 containers, 
				ScaleOperation.instance != null ? ScaleOperation.instance : (ScaleOperation.instance = new ScaleOperation()),
				0));
	}

	/**
	 * Merges every container's columns into the page columns by position, then makes each page
	 * column's minWidth and maxWidth equal.
	 */
	public void calculateColumnWidths(int maxColumnCount) {
		TimingTracker.start("---- calculate Column Widths ");
		int i = 0;
		for (i = 0; i < containers.count; i++){
			com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2 cont = containers.get(i);
			int j = 0;
			for (j = 0; j < cont.columns.count; j++){

				int columnNumber = j;
				com.belvovio.editor.internal.c.a.pd.internal.layout22.Column localColumn = cont.columns.get(j);
				com.belvovio.editor.internal.c.a.pd.internal.layout22.Column cellColumn = 
					getOrCreateColumn(columnNumber, 0.0, 0.0, cont.top, cont.bottom);
				// A container's last column takes part in width merging only when that container
				// has the full maxColumnCount columns, so a short container's last column does not
				// narrow the page column it may span. Its left edge is still merged below.
				if ((columnNumber != cont.columns.count - 1) || (cont.columns.count == maxColumnCount)){
					cellColumn.minWidth = Math.max(localColumn.minWidth, cellColumn.minWidth);
					// A maxWidth of 0 means the page column has no width yet, since
					// getOrCreateColumn is called here with maxWidth 0.
					if (cellColumn.maxWidth == 0) {
						cellColumn.maxWidth = localColumn.maxWidth;

					} else {
						cellColumn.maxWidth = Math.min(localColumn.maxWidth, cellColumn.maxWidth);
					}
				}

				// A left of 0 is likewise treated as unset; after that the leftmost edge seen
				// wins.
				if (cellColumn.left == 0) {
					cellColumn.left = localColumn.left;
				} else {
					cellColumn.left = Math.min(cellColumn.left, localColumn.left);
				}
			}	
		}	
		for (i = 0; i < columns.count; i++){
			com.belvovio.editor.internal.c.a.pd.internal.layout22.Column column = columns.get(i);
			// Both widths are set to the larger one. Example: min 30 and max 40 give 40 and 40;
			// min 60 and max 40 give 60 and 60.
			if (column.maxWidth > column.minWidth) {
				column.minWidth = column.maxWidth;
			} else {
				column.maxWidth = column.minWidth;
			}
			// A column with no width at all gets maxWidth 50 while its minWidth stays 0.
			if (column.maxWidth == 0) {
				column.maxWidth = 50;
			}
		}
		TimingTracker.stop();
	}

	/**
	 * For each container with fewer than maxColumnCount columns, checks the page columns to the
	 * right of its last column. For each one that its last column reaches into, it inserts a fake
	 * cell in every row and widens the row's last cell by one span.
	 */
	public void calculateSpansOfLastCells(int maxColumnCount) {
		int i = 0;
		for (i = 0; i < containers.count; i++){
			com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2 cont = containers.get(i);
			// Empty containers, full-width containers and paragraphs are left alone.
			if (cont.columns.count == 0 || cont.columns.count >= maxColumnCount
					|| cont.isParagraph()) {
				continue;
			}

			com.belvovio.editor.internal.c.a.pd.internal.layout22.Column lastColumn = cont.getLastColumn();
			// colNumber stays at the original column count, so lastCell is always the row's
			// original last cell even after fake cells are inserted after it.
			int colNumber = cont.columns.count;
			int mCount = maxColumnCount;
			int j = cont.columns.count;
			for (j=j;j < mCount;j++){
				// Reads page columns up to maxColumnCount - 1, so calculateColumnWidths must
				// already have created them.
				com.belvovio.editor.internal.c.a.pd.internal.layout22.Column  col =columns.get(j);
				// Example: last column right edge 420, page columns 2 and 3 starting at 300 and
				// 400; both overlap, so each row gets fake cells at 2 and 3 and its last cell's
				// span grows by 2.
				if (lastColumn.right > col.left){

					for (int k = 0; k < cont.rows.count; k++){
						com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow row = cont.rows.get(k);
						com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell lastCell =(TableCell) row.getCells().get(colNumber - 1);
						// Rows whose last cell is or belongs to an image or a paragraph get
						// neither a fake cell nor a wider span.
						if (lastCell.isImage() || lastCell.isPartOfParagraph() || lastCell.isPartOfImage()) {
							continue;
						}
						// The fake cell takes the page column's left and widths but the row's own
						// top and bottom.
						com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell fakeCell = row.insertCell(
								cont.getOrAddColumn(j, col.left, col.minWidth, col.maxWidth, row.top, row.bottom),
								j);
						fakeCell.isFakeCell = true;
						lastCell.setHorizontalSpan(lastCell.getHorizontalSpan() + 1);
					}
				}
			}	
		}

	}

	/**
	 * Expects at least one container; it reads the entry at count - 1.
	 */
	public com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2 getLastContainer() {
		return containers.get(containers.count - 1);
	}

	/**
	 * Expects at least one container.
	 */
	public com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2 getFirstContainer() {
		return containers.get(0);
	}

	/**
	 * For each container with more than one row whose first row is part of a paragraph, moves that
	 * row into a new one-row container inserted just above, and links the two. Containers left
	 * whole are chained to the previous one.
	 */
	public void splitIntoContainersPassage2() {
		com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow row;
		int i = 0;
		com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2 prevContainer = null;
		// the number of containers is taken before any container is inserted
		int containerCount = containers.count;
		for (i=0;i < containerCount;i++){
			com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2 cont = containers.get(i);
			// Each container is expected to have at least one row, which Passage1 ensures for the
			// containers it adds.
			row = cont.rows.get(0);
			if (row.isPartOfParagraph && cont.rows.count > 1) {
				com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2 table = new com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2(
						this);
				table.top = row.top;
				table.left = row.left;
				table.right = row.right;
				table.bottom = row.bottom;
				table.rows.add(row);
				// The insert shifts the split container to i + 1, so the next iteration visits it
				// again with its new first row; it can be split again if that row is also a
				// paragraph row with more rows after it.
				containers.insert(i, table);
				cont.rows.remove(row);
				table.lowerContainer = cont;
				cont.upperContainer = table;
				prevContainer = cont;
			} else {
				// When a split container is visited again, prevContainer is already that
				// container, and this check keeps it from being linked to itself.
				if (prevContainer != null && prevContainer != cont) {
					prevContainer.lowerContainer = cont;
					cont.upperContainer = prevContainer;
				}
				prevContainer = cont;
			}
		}
	}
	/**
	 * Walks the page rows in order and appends each one to the current container, closing it and
	 * starting a new one at break rows. A container's left and right grow to cover its rows or
	 * their vertical borders.
	 */
	public void splitIntoContainersPassage1() {
		TimingTracker.start("---- split into Tables ");
		int i;
		com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2 container = new com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2(this);
		com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow row;
		i = 0;
		for (i=0;i < rows.count;i++){
			row = rows.get(i);
			// The first row of a container only sets its top and never causes a break.
			if (container.rows.count == 0) {
				container.top = row.top;
			}
			else 
			if (row.isImage || (row.isStartANewTable) && !row.isPartOfParagraph) {
				// Gap between the closed container's last row and the breaking row. Example:
				// bottom 500 and next top 480 give a marginBottom of 20.
				container.marginBottom = container.bottom - row.top;
				containers.add(container);
				container = new com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2(this);
				container.top = row.top;
				containers.get(containers.count - 1).lowerContainer = container;
				container.upperContainer = containers.get(containers.count - 1);

			}
			// The first row sets the edges outright; later rows only widen them. A border
			// position, when present, replaces the row edge and marks the container as having
			// vertical borders.
			if (container.left == -1) {
				if (row.getLeftBorder() != null) {
					container.left = row.getLeftBorder().position;
					container.hasVerticalBorders = true;
				} else {
					container.left = row.left;
				}

				if (row.getRightBorder() != null) {
					container.right = row.getRightBorder().position;
					container.hasVerticalBorders = true;
				} else {
					container.right = row.right;
				}
			} else {
				if (row.getLeftBorder() != null) {
					container.left = Math.min(container.left, row
							.getLeftBorder().position);
					container.hasVerticalBorders = true;
				} else {
					container.left = Math.min(container.left, row.left);
				}
				if (row.getRightBorder() != null) {
					container.right = Math.max(container.right, row
							.getRightBorder().position);
					container.hasVerticalBorders = true;
				} else {
					container.right = Math.max(container.right,
							row.right);
				}
			}

			row.parentContainer = container;
			container.rows.add(row);
			// Bottom always follows the last row added rather than taking a minimum.
			container.bottom = row.bottom;
		}
		// The trailing container is added only if it got rows, so a page with no rows yields no
		// containers.
		if (container.rows.count > 0) {
			containers.add(container);
		}
		TimingTracker.stop();	
	}

	/**
	 * Merges new content bounds into the layout bounds, treating -1 as unset: left takes the
	 * minimum, right and top the maximum, and bottom the minimum. It then derives the page margins
	 * and copies the bounds into the page's content area.
	 */
	public void calculateContentArea(double contentLeft, double contentRight, double contentTop, double contentBottom, boolean calculateTextArea) {
		if (this.left == -1) {
			this.left = contentLeft;
		} else {
			this.left = Math.min(
					this.left, contentLeft);
		}

		if (right == -1) {
			right = contentRight;
		} else {
			right = Math.max(right, contentRight);
		}

		if (top == -1) {
			top = contentTop;
		} else {
			top = Math.max(top, contentTop);
		}

		if (bottom == -1) {
			bottom = contentBottom;
		} else {
			bottom = Math
					.min(bottom, contentBottom);
		}

		// The bottom margin is measured from top and the top margin from bottom. Example:
		// pageHeight 792 and top 700 give a bottom margin of 92, and bottom 72 gives a top margin
		// of 72.
		parentPage
		.setBottomMargin(Math.max(0, parentPage.pageHeight
				- top));
		// Clamped to the range 0 to Page2.defaultWidth. Example: pageWidth 612 and right 560 give
		// 52.
		parentPage
		.setRightMargin(Math.max(0, Math.min(Page2.defaultWidth,
					parentPage.pageWidth - right)));

		parentPage.setLeftMargin(Math.max(0, this.left));
		parentPage.setTopMargin(Math.max(0, bottom));

		parentPage.contentArea.left = this.left;
		parentPage.contentArea.right = this.right;
		parentPage.contentArea.top = this.top;
		parentPage.contentArea.bottom = this.bottom;

		// textArea.right only grows, and it is compared with contentRight rather than the merged
		// right.
		if (calculateTextArea) {
			parentPage.textArea.right = Math.max(parentPage.textArea.right, contentRight);
		}
	}


	/**
	 * Returns the stored value so a property setter can pass it back.
	 */
	public int setCellCount(int count){
		cellCount = count;
		return cellCount;
	}

	public int getCellCount(){
		return cellCount;

	}

	public void sortTextFragmentsByTop()
	{
		sortByTop(fragments);
	}

	public void sortTextFragmentsByLeft()
	{
		sortByLeft(fragments);
	}

	public Page2 getParentPage()
	{
		return parentPage;
	}

	public String getName()
	{
		return name;
	}

	public String setName(String name) {
		this.name = name;
		return name;
	}

	// Registers the names of the properties exposed by this class.
	@Override
	public void collectFieldNames(ObjectList <java.lang.String >fieldNameList){
		// Names appear in both casings because getProperty answers to each, for example Name and
		// name, CellCount and cellCount.
		fieldNameList.add("Name");
		fieldNameList.add("cellCount");
		fieldNameList.add("parentPage");
		fieldNameList.add("maxCellsOnRow");
		fieldNameList.add("name");
		fieldNameList.add("CellCount");
		fieldNameList.add("Lines");
		fieldNameList.add("PageCountCandidates");
		fieldNameList.add("PageNumberCandidates");
		fieldNameList.add("Fragments");
		fieldNameList.add("Containers");
		fieldNameList.add("ElementCount");
		fieldNameList.add("ParentPage");
		super.collectFieldNames(fieldNameList);
	}

	/**
	 * Dispatches a method call by name; a null name and unknown names go to the base class, and
	 * void methods return null.
	 */
	@Override
	public Object invokeMethod(java.lang.String elementName, Object[] argsList){
		if (elementName == null) {
			return super.invokeMethod(elementName, argsList);
		}
		java.lang.Object result = null;
		switch (elementName) {

		case "get_ParentPage":
			result = getParentPage();
			break;
		case "get_Name":
			result = getName();
			break;
		case"get_CellCount":
			result = getCellCount();
			break;
		case"set_CellCount":
			result = setCellCount(ValueConverter.toInt(argsList[0]));
			break;
		case "set_Name":
			result = setName(ValueConverter.toString(argsList[0]));
			break;
		case "calculateContentArea":
			calculateContentArea(ValueConverter.toDouble(argsList[0]),
					ValueConverter.toDouble(argsList[1]),
					ValueConverter.toDouble(argsList[2]),
					ValueConverter.toDouble(argsList[3]),
					ValueConverter.toBoolean((java.lang.Boolean) argsList[4]));
			break;
		case "getFirstContainer":
			result = getFirstContainer();
			break;

		case "getLastContainer":
			result = getLastContainer();
			break;

		case "calculateColumnWidths":
			calculateColumnWidths(ValueConverter.toInt(argsList[0]));
			break;

		// The name getColumn maps to getOrCreateColumn and can add columns as a side effect.
		case "getColumn":
			result = getOrCreateColumn(ValueConverter.toInt(argsList[0]),
					ValueConverter.toDouble(argsList[1]),
					ValueConverter.toDouble(argsList[2]),
					ValueConverter.toDouble(argsList[3]),
					ValueConverter.toDouble(argsList[4]));
			break;

		case "getMaxColumnCount":
			result = getMaxColumnCount();
			break;

		case "splitIntoContainersPassage1":
			splitIntoContainersPassage1();
			break;

		case "splitIntoContainersPassage2":
			splitIntoContainersPassage2();
			break;

		case "calculateSpansOfLastCells":
			calculateSpansOfLastCells(ValueConverter.toInt(argsList[0]));
			break;

		case "setIndexes":
			setIndexes();
			break;

		case "sortTextFragmentsByTop":
			sortTextFragmentsByTop();
			break;

		case "sortTextFragmentsByLeft":
			sortTextFragmentsByLeft();
			break;

		default:
			result = super.invokeMethod(elementName, argsList);
			break;
		}
		return result;
	}

	/**
	 * Method names yield a MethodDelegate bound to this object and that name; data keys return the
	 * field, or its getter, directly. Matching is case-sensitive here whatever caseInsensitive
	 * says, and other keys go to the base class.
	 */
	@Override
	public Object getProperty(java.lang.String key, boolean caseInsensitive, 
			boolean tryCreate,boolean firstLevel){
		if (key == null){
			return super.getProperty(key, caseInsensitive, tryCreate, firstLevel);
		}
		java.lang.Object result = null;
		switch (key) {
		case "sortTextFragmentsByLeft":
			result = new MethodDelegate(
					this, "sortTextFragmentsByLeft");
			break;
		case "sortTextFragmentsByTop":
			result = new MethodDelegate(this,

					"sortTextFragmentsByTop");
			break;
		case "get_ParentPage":
			result = new MethodDelegate(this,
					"get_ParentPage");
			break;
		case "get_Name":
			result = new MethodDelegate(this,
					"get_Name");
			break;
		case "set_Name":
			result = new MethodDelegate(this,
					"set_Name");
			break;
			
		case "get_CellCount":
			result = new MethodDelegate(this,
					"get_CellCount");
			break;
		case "set_CellCount":
			result = new MethodDelegate(this,
					"set_CellCount");
			break;
			
		case "getFirstContainer":
			result = new MethodDelegate(this,
					"getFirstContainer");
			break;
		case "getLastContainer":
			result = new MethodDelegate(this, "getLastContainer");
			break;
		case "calculateContentArea":
			result = new MethodDelegate(
					this, "calculateContentArea");
			break;
		case "calculateColumnWidths":
			result = new MethodDelegate(
					this, "calculateColumnWidths");
			break;
		case "getColumn":
			result = new MethodDelegate(this, "getColumn");
			break;
		case "getMaxColumnCount":
			result = new MethodDelegate(this,
					"getMaxColumnCount");
			break;
		case "splitIntoContainersPassage1":
			result = new MethodDelegate(this,
					"splitIntoContainersPassage1");
			break;
		case "splitIntoContainersPassage2":
			result = new MethodDelegate(this,
					"splitIntoContainersPassage2");
			break;
		case "calculateSpansOfLastCells":
			result = new MethodDelegate(this,
					"calculateSpansOfLastCells");
			break;
		case "setIndexes":
			result = new MethodDelegate(this, "setIndexes");
			break;
		case "PageNumberCandidates":
			result = pageNumberCandidates;
			break;
		case "PageCountCandidates":
			result = pageCountCandidates;
			break;

		case "Containers":
			result = containers;
			break;

		case "Fragments":
			result = fragments;
			break;

		case "ElementCount":
			result = elementCount;
			break;
			
		case "CellCount":
			result =  getCellCount();
			break;

		case "Lines":
			result = lines;
			break;
		case "cellCount":
			result = cellCount;
			break;
		case "maxCellsOnRow":
			result = maxCellsOnRow;
			break;

		case "name":
			result = name;
			break;
		case "parentPage":
			result = parentPage;

			break;
		case "Name":
			result = getName();
			break;
		case "ParentPage":
			result = getParentPage();
			break;

		default:
			result = super.getProperty(key, caseInsensitive, tryCreate, firstLevel);
			break;
		}
		return result;
	}

	/**
	 * Numeric setter: values are cast to int, so 3.9 is stored as 3, yet the untruncated value is
	 * returned.
	 */
	@Override
	public double setDoubleProperty(java.lang.String varName, double value, boolean firstLevel){
		if (varName == null) {
			return super.setDoubleProperty(varName, value, firstLevel);
		}
		switch (varName) {
		case "ElementCount":
			elementCount = (int)value;
			break;
		case"CellCount":
			 setCellCount((int) value);
			 break;
		case "cellCount":
			cellCount = (int)value;
			break;
		case "maxCellsOnRow":
			maxCellsOnRow = (int)value;
			break;
		default:

			return super.setDoubleProperty(varName, value, firstLevel);
		}
		return value;
	
	}
	
	@Override
	public double getDoubleProperty(java.lang.String varName, boolean caseInsensitive, boolean firstLevel){
		if (varName == null) {
			return super.getDoubleProperty(varName, caseInsensitive, firstLevel);
		}
		// Boxed so the base class result can share the same variable; it is unboxed on return.
		java.lang.Double result = null;
		switch (varName) {
		
			
		case "CellCount":
			result =  (double) getCellCount();
			break;		
		case "ElementCount":
			result = (double) elementCount;
			break;
		case "cellCount":
			result = (double) cellCount;
			break;
		case "maxCellsOnRow":
			result = (double) maxCellsOnRow;
			break;
		default:
			result = super.getDoubleProperty(varName, caseInsensitive, firstLevel);
			break;
		}
		return result;
	
	}
	
	/**
	 * Object setter that returns the given value itself rather than what was stored; only the
	 * listed keys are handled here, and others, such as ParentPage, go to the base class.
	 */
	@Override
	public Object setProperty(java.lang.String varName, java.lang.Object value, boolean firstLevel){
		if (varName == null) {
			return super.setProperty(varName, value, firstLevel);
		}
		java.lang.Object result = null;
		switch (varName) {
		case "ElementCount":
			elementCount = ValueConverter.toInt(value);
			result = value;
			break;
		case "CellCount":
			setCellCount(ValueConverter.toInt(value));
			result = value;
			break;
		case "cellCount":
			cellCount = ValueConverter.toInt(value);
			result = value;
			break;
		case "Name":
			setName(ValueConverter.toString(value));
			result = value;
			break;
		case "parentPage":
			{
				// A value of the wrong type throws ClassCastException here, and the same holds for
				// Lines.
				parentPage = (Page2) (Page2)value;
				result = value;
				break;
			}

		case "maxCellsOnRow":
			maxCellsOnRow = ValueConverter.toInt(value);
			result = value;
			break;

		case "name":
			{
				name = ValueConverter.toString(value);
				result = value;
				break;
			}

		case "Lines":
			{
				lines = (TableLines) (TableLines)value;
				result = value;
				break;
			}

		case "Containers":
			{
				// Only the ObjectList type is checked at run time; the element type of the generic
				// cast is not verified, and the same holds for the other list keys below.
				containers =  (ObjectList < Section2 >)value;
				result = value;
				break;
			}

		case "Fragments":
			{
				fragments = (ObjectList < TextFragment2 >)value;
				result = value;
				break;
			}
		case "PageCountCandidates":
			{
				pageCountCandidates = (ObjectList < TableCell >)value;
				result = value;
				break;
			}

		case "PageNumberCandidates":
			{
				pageNumberCandidates = (ObjectList < TableCell >)value;
				result = value;
				break;
			}

		default:
			 result = super.setProperty(varName, value, firstLevel);
			break;
		}
		return result;
	}
}
