package com.belvovio.editor.internal.shapes;

/// <summary>
/// Caches recently used cells for quick access.
/// Uses linear search in chain of accessed cells.
/// Last accessed cells are promoted.
/// </summary>
class RowCellCache extends RowBase 
{
	/**
	 * Caps the chain: a search that reaches depth columnLimit without a match reuses that node.
	 * The chain therefore never exceeds columnLimit nodes, or 2 when columnLimit is below 2.
	 */
	private final int columnLimit;
	private CellNode head;	
	private int index;
		
	RowCellCache(int columnLimit, Row aRow)
	{
		super(aRow);
		this.columnLimit = columnLimit;
		// -1 until setIndex is called.
		this.index = -1;
	}
	
	@Override
	public int getIndex()
	{
		return index;
	}
	
	@Override
	public void setIndex(int value)
	{
		index = value;
	}
		
	@Override
	public void clearCache()
	{
		head = null;
	}
	
	/**
	 * Returns a cached or new cell for colIndex and moves it to the head. Matching uses
	 * row.d.a(colIndex), while findCell and getCellForUpdate match on colIndex itself. A hit also
	 * rewrites the cell's a and c fields.
	 */
	@Override
	public Cell getOrCreateCell(int colIndex)
	{
		if (head == null)
		{
			// cache is empty
			head = new CellNode();				
			head.cell = new Cell(row, colIndex);
			return head.cell;				
		}
		else
		{
			// look for existing cell
			int targetCellOrd = row.d.a(colIndex);
			
			if (head.cell.getColumn() == targetCellOrd)
			{
				// set style
				head.cell.a = colIndex;
				head.cell.c = row.d.a(colIndex, head.cell.c, 7);
				return head.cell;
			}
				
			// lookup chain
			CellNode prevCellChain = head;
			CellNode cellChain = head.next;
			// head counts as depth 1, so the first node checked here is depth 2.
			int depth = 2;
			
			while (true)
			{
				if (cellChain == null)
				{
					// cell not found, add
					CellNode newNode = new CellNode();
					newNode.cell = new Cell(row, colIndex);
					newNode.next = head;
					head = newNode;
					return head.cell;
				}
				else
				{
					if (cellChain.cell.getColumn() == targetCellOrd)
					{
						// bring to top
						prevCellChain.next = cellChain.next;
						cellChain.next = head;
						head = cellChain;
						
						// set style
						head.cell.a = colIndex;
						head.cell.c = row.d.a(colIndex, head.cell.c, 7);						
						return head.cell;
					}
					else
					{
						// The node at the limit is unlinked from the tail, bound to a new Cell and
						// made the head, so its old cell leaves the cache.
						if (depth >= columnLimit)
						{									
							// do not create new holder, reuse last
							prevCellChain.next = null;
							
							// bind value to searched column
							cellChain.cell = new Cell(row, colIndex);

							// bring to top
							cellChain.next = head;
							head = cellChain;
							
							return head.cell;
						}
						else
						{
							prevCellChain = cellChain;
							cellChain = cellChain.next;
							depth++;
						}
					}					
				}
			}					
		}			
	}	
	
	/**
	 * Only looks up: a miss never adds a node, and there is no depth limit. A hit is moved to the
	 * head.
	 */
	@Override
	public Cell findCell(int colIndex)
	{
		if (head == null)
		{
			// cache is empty
			return null;
		}
		else
		{
			// look for existing cell
			int targetCellOrd = colIndex; 
			
			if (head.cell.getColumn() == targetCellOrd)
			{
				// found
				return head.cell;
			}
			
			// lookup chain
			CellNode prevCellChain = head;
			CellNode cellChain = head.next;
						
			while (true)
			{
				if (cellChain == null)
				{
					// cell not found
					return null;										
				}
				else
				{
					if (cellChain.cell.getColumn() == targetCellOrd)
					{				
						// bring to top
						prevCellChain.next = cellChain.next;
						cellChain.next = head;
						head = cellChain;
						return head.cell;
					}
					else
					{
						// move next
						prevCellChain = cellChain;
						cellChain = cellChain.next;
					}
									
				}
			}												
		}		
	}	
		
	/**
	 * Looks up or fetches a cell, passing both cancel flags to fetchCell and checkCell. A cached
	 * cell that fails checkCell is evicted and null is returned without fetching. A null fetch
	 * leaves the chain unchanged.
	 */
	@Override
	public Cell getCellForUpdate(int colIndex, boolean cancelUpdateIfExists, boolean cancelUpdateIfNotExist)
	{
		if (head == null)
		{
			// cache is empty
			Cell c = fetchCell(colIndex, -1, cancelUpdateIfExists, cancelUpdateIfNotExist);									
			if (c == null)
			{
				return null;
			}
			else
			{
				head = new CellNode();				
				head.cell = c;
				return head.cell;
			}
		}
		else
		{
			// look for existing cell
			int targetCellOrd = colIndex;
			
			if (head.cell.getColumn() == targetCellOrd)
			{
				// verify key
				if (checkCell(head.cell, colIndex, cancelUpdateIfExists, cancelUpdateIfNotExist))
				{
					// found
					return head.cell;
				}
				else
				{
					// remove from start
					head = head.next;
					return null;	
				}								
			}
			
			// lookup chain
			CellNode prevCellChain = head;
			CellNode cellChain = head.next;
			int depth = 2;						
			while (true)
			{
				if (cellChain == null)
				{
					// cell not in cache, create
					Cell newCell = fetchCell(colIndex, -1, cancelUpdateIfExists, cancelUpdateIfNotExist);
					if (newCell == null)
					{
						return null;
					}
					else
					{				
						// new chain link
						CellNode newNode = new CellNode();
						newNode.next = head;
						newNode.cell = newCell;
						head = newNode;
						
						return newCell;
					}						
				}
				
				if (cellChain.cell.getColumn() == targetCellOrd)
				{
					// try validate
					if (checkCell(cellChain.cell, colIndex, cancelUpdateIfExists, cancelUpdateIfNotExist))
					{							
						// bring to top
						prevCellChain.next = cellChain.next;
						cellChain.next = head;
						head = cellChain;
						
						return head.cell;
					}
					else
					{
						// remove from middle
						prevCellChain.next = cellChain.next;
						
						return null;
					}						
				}
				else
				{
					// The tail node is reused only after fetchCell returns a cell, so a null fetch
					// keeps it cached.
					if (depth >= columnLimit)
					{								
						// reached out column limit, construct new over tail										
						Cell newCell = fetchCell(colIndex, -1, cancelUpdateIfExists, cancelUpdateIfNotExist);
						if (newCell == null)
						{
							return null;
						}
						else
						{
							// overwrite value with searched column
							prevCellChain.next = null;
							cellChain.cell = newCell;
														
							// bring to top
							cellChain.next = head;
							head = cellChain;
							
							return newCell;
						}						
					}
					else
					{
						// lookup next
						prevCellChain = cellChain;
						cellChain = cellChain.next;
						depth++;
					}					
				}
			}						
		}				
	}		
	
		
	/**
	 * Singly linked node; the head holds the most recently used cell.
	 */
	private class CellNode
	{
		CellNode next;
		Cell cell;
		
	}
}
