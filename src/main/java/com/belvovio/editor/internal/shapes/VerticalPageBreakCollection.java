package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
* Represents a vertical page break collection.
*/
public class VerticalPageBreakCollection extends CollectionBase {

    VerticalPageBreakCollection(){	
    }

	/**
	 * Gets a VerticalPageBreak element.
	 * 
	 * @param	index
	 * index
	 * 
	 * @return	VerticalPageBreak
	 */
    @Override
    public VerticalPageBreak get(int index) {
	 return (VerticalPageBreak)InnerList.get(index);
    }

    /**
	 * Gets a VerticalPageBreak element.
	 * 
	 * @param	cellName
	 * The cell name.
	 * 
	 * @return	VerticalPageBreak
	 */
    public VerticalPageBreak get(String cellName) {
	// parseCellName returns the row and column through these one-element arrays.
	int row = 0;
	int col = 0;	
	int[] r = { row };
	int[] c = { col };
 	CellsHelper.cellNameToIndex(cellName, r, c);
	row = r[0];
	col = c[0];
	// Returns the first break in the cell's column whose row range, ends included, holds the
	// cell's row. Returns null when no break does.
	for(int i = 0;i<InnerList.size();i++){
	    VerticalPageBreak vpgBreak = (VerticalPageBreak) this.get(i);
	    	if(vpgBreak.getColumn() == col 
		    && vpgBreak.getStartRow()<=row 
		    && vpgBreak.getEndRow() >=row){
		    return vpgBreak;
		}
	}
		return null;
    }

    /**
	 * Adds a VerticalPageBreak element to the collection.
	 * 
	 * @param	startRow
	 * The start row of the page break.
	 * @param	endRow
	 * The end row of the page break.
	 * @param	column
	 * The column of the page break.
	 * 
	 * @return	int
	 */
    public int add(int startRow, int endRow, int column) {
	// The count is checked before any merge, so once 1024 breaks exist even a call that would only
	// widen a break throws.
	if (InnerList.size() >= 1024)
	    throw new CellsException(10,"The count of VPageBreaks cannot be larger than 1024.");
	
	VerticalPageBreak vpgBreak =
	null;
	    
	int targetInd = -1;
	    
	// The list is kept sorted by column, then by start row. The scan stops at the first break the
	// new range lies before, or at one it overlaps.
	for(int i=0; i<InnerList.size(); i++){
    	    vpgBreak = (VerticalPageBreak) this.get(i);
	    if(vpgBreak.getColumn() == column){
		if(endRow < vpgBreak.getStartRow()){
		    targetInd = i; break;
		}
		else if(startRow > vpgBreak.getEndRow())
		    continue;
		else{
		    // Ranges that share a row merge into the existing break, which widens to cover both.
		    // Its index is returned. Example: existing 10-20, added 15-30, result 10-30.
		    vpgBreak.setStartRow(Math.min(startRow, vpgBreak.getStartRow()));
		    vpgBreak.setEndRow(Math.max(endRow,vpgBreak.getEndRow()));
		    return i;
		}
	    }
	    else{
		if(vpgBreak.getColumn() > column){
		    targetInd = i; break;
		}
		else
		    continue;
	    }
	}

	vpgBreak = new VerticalPageBreak(column);
	vpgBreak.setStartRow(startRow);
	vpgBreak.setEndRow(endRow);		

		// When no slot is found, every existing break comes earlier, so the new one goes at the
		// end.
		if(targetInd!= -1){
		    InnerList.add(targetInd,vpgBreak);
		    return targetInd;
		}
		ListUtil.add(InnerList, vpgBreak);
		return InnerList.size() - 1;
    }

    /*
	* Inserts a page-break.
	*/
    void insertBreak(int startRow, int endRow, int column) {
	// Appends with no sorting, merging or 1024 cap, so the list stays ordered only if breaks
	// arrive in order.
	VerticalPageBreak vpgBreak = new VerticalPageBreak(column);
	vpgBreak.setStartRow(startRow);
	vpgBreak.setEndRow(endRow);		
	ListUtil.add(InnerList, vpgBreak);
    }

    /*
	* Add a column break.
	*/
    void addColumnBreak(int index, int column) {
	insertBreak(0, 1048575, column);
    }

    /**
	 * Adds a VerticalPageBreak element to the collection.
	 * 
	 * @param	column
	 * The column of the page break.
	 * 
	 * @return	int
	 */
    public int add(int column) {
	return this.add(0, 1048575, column);
    }
    
    /**
	 * Adds a VerticalPageBreak element to the collection.
	 * 
	 * @param	column
	 * The column of the page break.
	 * 
	 * @return	int
	 */
    public int add(int index, int column) {
	return this.add(0, 1048575, column);
    }

    /**
	 * Adds a VerticalPageBreak element to the collection.
	 * 
	 * @param	cellName
	 * The cell name whose column gets the page break.
	 * 
	 * @return	int
	 */
    public int add(String cellName) {
	int row = 0;
	int col = 0;	
	int[] r = { row };
	int[] c = { col };
 	CellsHelper.cellNameToIndex(cellName, r, c);
	row = r[0];
	col = c[0];
	return this.add(0,65535,col);
    }
    
    /**
	 * Copies from the PageBreaks object. 
	 * 
	 * @param	srcPageBreaks
	 * 
	 */
    void copyFrom(VerticalPageBreakCollection srcPageBreaks) {
	// Copying in source order keeps the source's column and row ordering.
	for(int i=0; i<srcPageBreaks.InnerList.size(); i++){
	    VerticalPageBreak pgBreak = (VerticalPageBreak)srcPageBreaks.get(i);
	    insertBreak(pgBreak.getStartRow(),pgBreak.getEndRow(),pgBreak.getColumn());
	}
    }

    /**
	 * Removes vertical page break by index number.
	 * 
	 * @param	index
	 * Index number.
	 * 
	 */
    @Override
    public void removeAt(final int index){
	VerticalPageBreak vpb = (VerticalPageBreak)InnerList.get(index);
	super.removeAt(index);
   }

   /**
    * Shifts breaks at or past column by offset. A positive offset inserts columns and a negative
    * one removes them.
    */
   void adjustColumns(int column, int offset){
	for(int i = 0; i<InnerList.size(); i++){
	    VerticalPageBreak vbreak = (VerticalPageBreak)InnerList.get(i);
	    if(vbreak.getColumn() >= column){
		// A negative offset removes the breaks in the removed columns and moves the rest left
	  	if(offset < 0){
		    // Example: column 5 and offset -2 drop breaks in columns 5 and 6, and a break at 9
		    // moves to 7. The i-- revisits the element that slid into the freed slot.
		    if ((column - offset) > vbreak.getColumn())
      			InnerList.remove(i--);
		    else{
			int newColNumber = vbreak.getColumn() + offset;
			if (newColNumber < column)
			    newColNumber = column;
			vbreak.setColumn(newColNumber);
		    }
		}
		else{
		    vbreak.setColumn(vbreak.getColumn() + offset);
		}
      	 }
    }
}
}
