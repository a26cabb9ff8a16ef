/*
 * Converts pane and selection state between this holder's two fields (one PaneSettings and a list
 * of SelectionSettings) and the pane collection and selection holder of a SheetView or
 * WorkbookView. fromSheet and fromWorkbook fill a new instance from a view, and applyToSheet and
 * applyToWorkbook write an instance back. Anchor names pass through parsePaneIndex and
 * paneIndexToName, and split modes are matched by their position in paneStateNames. applyToSheet
 * may null the pane or prune selections, and applySelection rewrites sourceName, so an instance
 * shows the effects of the last apply call.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * Converts pane and selection settings to and from sheet and workbook views.
 */
class PaneSynchronizer
{
	PaneSettings pane = null;
	ArrayList selections = new ArrayList();
	
	/**
	 * Positions matter: the switches here use 0 to 3 for anchors, 4 for split, 5 for frozen and 6
	 * for frozensplit. Modes are lowercased before lookup, which is how the "frozenSplit" written
	 * by fromSheet matches entry 6.
	 */
	private static final StringIndexMap paneStateNames = new StringIndexMap(
		"bottomLeft", "bottomRight", "topLeft", "topRight", "split", "frozen", "frozensplit"
	);
	
	/**
	 * Any other name, including a split-mode name, falls to 3, the topLeft value. For the four
	 * anchors this inverts paneIndexToName, e.g. "bottomLeft" gives 2 and 2 gives back
	 * "bottomLeft".
	 */
	static byte parsePaneIndex(String name)
	{
		switch (paneStateNames.search(name))
		{
		
		case 0: // bottomLeft
			return 2;
		case 1: // bottomRight
			return 0;
		case 2: // topLeft
			return 3;
		case 3: // topRight
			return 1;
		default:
			return 3;
			
		}
	}

	static String paneIndexToName(byte paneIndex)
	{
		switch (paneIndex)
		{		
		case 0:
			return "bottomRight";
		case 1:
			return "topRight";
		case 2:
			return "bottomLeft";
		case 3:
			return "topLeft";
		default:
			return "topLeft";			
		}
	}	
	
	/**
	 * First mutates this instance: a split pane with both offsets zero, or a frozen pane labelled
	 * A1, becomes null. Panes are written only for a labelled pane, or for an unlabelled pane that
	 * is neither frozen nor frozensplit and has a positive offset; otherwise selections are
	 * written without panes.
	 */
	void applyToSheet(SheetView sheet)
	{
		// reset frozen pane if it is improper
		if (pane != null && pane.splitMode != null)
		{
			String splitMode = pane.splitMode.toLowerCase();
			
			switch (paneStateNames.search(splitMode))
			{
			case 4: // split
				if (pane.offsetX == 0 && pane.offsetY == 0)
					pane = null;				
				break;
			case 5: // frozen
				if ("A1".equals(pane.label))
				{
					// frozen at A1 means there is no pane
					pane = null;
					
					// (we should delete selections for non-top-left panes as well)
                    if (selections != null && selections.size() > 1)
                    {
                        // Walks backwards so a removal does not shift entries not yet visited;
                        // only topLeft selections survive.
                        for (int i = selections.size() - 1; i >= 0; i--)
                        {
                            if (!("topLeft".equals(((SelectionSettings)selections.get(i)).anchor)))
                                selections.remove(i);
                        }
                    }
				}				
				break;
			}
		}

		
		int r1 = 0;
		int c1 = 0;		
		PaneCollection panes = null;
		
		if (pane != null)
		{
			// panes
		    boolean viewFlag1 = false;		    
		    boolean viewFlag4 = false;
		    
		    String splitMode = pane.splitMode.toLowerCase();

		    // frozen sets both viewFlag1 and viewFlag4, frozensplit only viewFlag1, and split or
		    // any other mode leaves both false.
		    switch (paneStateNames.search(splitMode))
		    {
		    case 5: // frozen    
		    	viewFlag1 = true;		    	
		    	viewFlag4 = true;		    	
		    	break;
		    case 6: // frozensplit
		    	viewFlag1 = true;		    	
		    	break; 
		    }
			
			if (pane.label != null)
			{
				panes = sheet.getPanes();					
				
				sheet.setPaneActive(viewFlag1);
				sheet.setFrozenMode(viewFlag4);
				
				int[] rOut = new int[1];
				int[] cOut = new int[1];
				CellsHelper.a(pane.label, rOut, cOut);
				r1 = rOut[0];
				c1 = cOut[0];

				panes.a(r1);
				panes.b(c1);
				
				// A zero offset replaces the value just passed from the label with 0, e.g. offsetX
				// 0 sends 0 to panes.b after c1.
				if (pane.offsetX == 0)
				{
					panes.b(0);
				}
				if (pane.offsetY == 0)
				{
					panes.a(0);
				}				
			}
			else
			{			
				// An unlabelled frozen or frozensplit pane leaves panes null. Otherwise the fixed
				// values 8 and 15 are passed in place of a parsed cell.
				if ((!viewFlag1) && (pane.offsetX > 0 || pane.offsetY > 0))
				{					
					panes = sheet.getPanes();
					
					if (pane.offsetX > 0)
					{
						panes.b(8);
					}
					if (pane.offsetY > 0)
					{
						panes.a(15);					
					}
					// fromSheet reads this field and leaves pane.label unset when it is true.
					panes.a = true;
				}
			}	
		}
		
		if (panes != null)
		{
			// write pane coords
			panes.d((int)pane.offsetX);
			panes.c((int)pane.offsetY);
			
			panes.f();
			
			// When pane.anchor is null, the loop below passes the first selection's type instead,
			// but only if that first selection finds a matching pane.
			panes.a(parsePaneIndex(pane.anchor));
			
			// export selections	
			if (selections != null)
			{
				for (int i = 0; i < selections.size(); i++)
				{
					SelectionSettings selection = ((SelectionSettings)selections.get(i));
					// The mask turns the byte into a non-negative int; a selection whose type has
					// no entry in sheet.selections is skipped.
					PaneSelection paneOut = sheet.selections.findByType(PaneSynchronizer.parsePaneIndex(selection.anchor) & 0xff);
					if (paneOut != null)
					{		
						if (i == 0 && panes != null && pane != null && pane.anchor == null)
						{
							panes.a(paneOut.getType());
						}
						
						applySelection(selection, paneOut);
					}
				}
			}
						
			
		}
		else
		{
			// export selections without panes, top-left only
			if (selections != null)
			{
				PaneCollectionHolder selCol = new PaneCollectionHolder(sheet);
				sheet.selections = selCol;
				{
					boolean addedTopLeft = false;
					for (int i = 0; i < selections.size(); i++)
					{
						SelectionSettings ss = (SelectionSettings)selections.get(i);
						
						// Keeps every topLeft selection, plus an anchorless one when it is the
						// only selection, in a new holder that replaces the sheet's; selections
						// for other anchors are dropped.
						if ("topLeft".equals(ss.anchor) || (ss.anchor == null && selections.size() == 1))
						{
							int type = parsePaneIndex("topLeft") & 0xff;
														
							PaneSelection ps = new PaneSelection(type);
							
							addedTopLeft = true;
							selCol.add(ps);								
							
							applySelection(ss, ps);																
						}
					}
					
					// Ensures at least one topLeft selection, at cell 0,0, even when the list is
					// empty.
					if (!addedTopLeft)
					{
						int type = parsePaneIndex("topLeft") & 0xff;
						
						PaneSelection ps = new PaneSelection(type);								
						ps.selectCell(0, 0);
						selCol.add(ps);
					}
				}
			}			
		}	
	}
	
	
	
	/**
	 * Clears the areas. Sets the active cell from sourceName, or 0,0 when it is null, and the
	 * index from settings. Each space-separated label token becomes one area. A null or empty
	 * label gives cell 0,0, index 0 and one new CellArea.
	 */
	private void applySelection(SelectionSettings settings, PaneSelection selection)
	{		
		
		selection.getAreas().clear();
		int r1 = 0;
		int c1 = 0;

		String label = settings.label;
					
		if (label != null && label.length() > 0)
		{
			int[] rOut = new int[1];
			int[] cOut = new int[1];
			
			int rFront = 0;
			int cFront = 0;
						
			if (settings.sourceName != null)
			{
				// The "$" signs are removed in settings itself, not just locally, before
				// CellsHelper.a parses the name.
				settings.sourceName = StringHelper.replace(settings.sourceName, "$", "");
	
				CellsHelper.a(settings.sourceName, rOut, cOut);
				rFront = rOut[0];
				cFront = cOut[0];				
			}
			
			r1 = rFront;
			c1 = cFront;
			
			selection.setRow(r1);
			selection.setColumn(c1);
			
			selection.setIndex(settings.index);
			
			// add areas
			String[] areaDefs = StringHelper.split(label, ' ');
			
			// Empty tokens from repeated spaces are skipped, e.g. "A1:B2  D4" yields two areas.
			for (int i = 0; i < areaDefs.length; i++)
			{
				String labelTrimmed = areaDefs[i].trim();
				
				if (labelTrimmed.length() > 0)
				{
					CellArea a = (CellArea)CellArea.a(labelTrimmed, true);
					ListUtil.add(selection.getAreas(), a);
				}
			}		
		}
		else
		{
			selection.setRow(r1);
			selection.setColumn(c1);
			selection.setIndex(0);
			
			CellArea a = new CellArea();
			ListUtil.add(selection.getAreas(), a);
		}
	}

	
	/**
	 * Unlike applyToSheet, this keeps every selection whatever its anchor and never drops a pane.
	 * It passes the label's cell without zeroing it for zero offsets, and hands sourceName to
	 * CellsHelper.a without stripping "$".
	 */
	void applyToWorkbook(WorkbookView view)
	{
		int r1 = 0;
		int c1 = 0;
		
		if (pane != null)
		{
			PaneCollection panes = view.getPanes();			
									
			switch (paneStateNames.search(pane.splitMode.toLowerCase()))
			{
			// frozen and frozensplit both set viewFlag4, so fromWorkbook reads either back as
			// "frozen"; other modes leave it untouched.
			case 5: // frozen    
				view.setViewFlag4(true);
				break;
			case 6: // frozensplit
				view.setViewFlag4(true);
				break; 
			}
			
			panes.a(parsePaneIndex(pane.anchor));
			
			if (pane.label != null)
			{
				int[] rOut = new int[1];
				int[] cOut = new int[1];
				CellsHelper.a(pane.label, rOut, cOut);
				r1 = rOut[0];
				c1 = cOut[0];
				
				panes.a(r1);
                panes.b(c1);
            }

			// write pane coords
			panes.d((int)pane.offsetX);
			panes.c((int)pane.offsetY);
	
		}
		
		if (selections != null)
		{
			PaneCollectionHolder selCol = new PaneCollectionHolder(view.view);
			view.view.selections = selCol;

			for (int i = 0; i < selections.size(); i++)
			{
				SelectionSettings settings = (SelectionSettings)selections.get(i);
				PaneSelection selection = new PaneSelection(parsePaneIndex(settings.anchor) & 0xff);
				selCol.add(selection);

				String label = settings.label;
				
				if (label != null && label.length() > 0)
				{
					int[] rOut = new int[1];
					int[] cOut = new int[1];
					
					int rFront = 0;
					int cFront = 0;				
					
					if (settings.sourceName != null)
					{
						CellsHelper.a(settings.sourceName, rOut, cOut);
						rFront = rOut[0];
						cFront = cOut[0];
					}
					
					r1 = rFront;
					c1 = cFront;
					
					selection.setRow(r1);
					selection.setColumn(c1);
						
						selection.setIndex(settings.index);
					
					
					// add areas
					String[] areaDefs = StringHelper.split(label, ' ');
					
					for (int j = 0; j < areaDefs.length; j++)
					{
						String labelTrimmed = areaDefs[j].trim();
						
						if (labelTrimmed.length() > 0)
						{
							CellArea a = (CellArea)CellArea.a(labelTrimmed, true);
							ListUtil.add(selection.getAreas(), a);
						}
					}
				}
				else
				{
					// just write starting values							
					selection.setRow(0);
					selection.setColumn(0);
						selection.setIndex(0);
					
					CellArea a = new CellArea();
					ListUtil.add(selection.getAreas(), a);
				}
				
				// Type 3 is the topLeft value; its first area becomes view.selectedArea, and with
				// several topLeft selections the last one wins.
				if (selection.getType() == 3)
				{
					view.selectedArea = (CellArea)selection.getAreas().get(0);
				}
			}
		}		
	}
	
	/**
	 * A pane is built only when view.panes is non-null. Pane types other than 0, 1 and 2 keep the
	 * "frozen" default. Selections are copied in holder order.
	 */
	static PaneSynchronizer fromSheet(SheetView view)
	{
		PaneSynchronizer result = new PaneSynchronizer();
				
		if (view.panes != null)
		{
			PaneCollection panes = view.getPanes();
			
			PaneSettings pane = new PaneSettings();
			result.pane = pane;
			pane.anchor = paneIndexToName(panes.a());
						
			String paneType = "frozen";
			
			switch (view.getPaneType())
			{				
			case 0: // frozen
				paneType = "frozen";
				break;
			case 1: // frozenSplit
				paneType = "frozenSplit";
				break;				
			case 2: // split
				paneType = "split";
				break;
			}
			
			pane.splitMode = paneType;
			
			if (!panes.a)
			{
				// label
				pane.label = CellsHelper.cellIndexToName(panes.b(), panes.c());
			}			
			
			// offsets
			pane.offsetX = panes.e();
			pane.offsetY = panes.d();				
		}
		
		if (view.selections != null && view.selections.getCount() != 0)
		{
			result.selections = new ArrayList();
			
			for (int indexCur = 0; indexCur < view.selections.getCount(); indexCur++)
			{
				PaneSelection selection = view.selections.getAt(indexCur);
	
				SelectionSettings settings = new SelectionSettings();
				ListUtil.add(result.selections, settings);
				
				settings.sourceName = CellsHelper.cellIndexToName(selection.getRow(), selection.getColumn());
				
				// index
				settings.index = selection.getIndex();
				
				// label
				settings.label = CellRangeFormatter.format(selection.getAreas(), 0, selection.getAreas().size());
				settings.anchor = paneIndexToName(selection.getType());
			}
		}
										
		return result;
	}
	
	/**
	 * Same selection copy as fromSheet, but a pane is built only when panes.d() or panes.e() is
	 * non-zero. Its label is always written, and its mode is only ever "frozen" or "split".
	 */
	static PaneSynchronizer fromWorkbook(WorkbookView view)
	{
		PaneSynchronizer result = new PaneSynchronizer();
				
		if (view.view.panes != null)
		{
			PaneCollection panes = view.view.panes;
			
			if (panes.d() != 0 || panes.e() != 0)
			{			
				PaneSettings pane = new PaneSettings();
				result.pane = pane;
				pane.anchor = paneIndexToName(panes.a());
							
				String paneType = view.isViewFlag4() ? "frozen" : "split";				
				pane.splitMode = paneType;
								
				// label
				pane.label = CellsHelper.cellIndexToName(panes.b(), panes.c());
	
				// offsets
				pane.offsetX = panes.e();
				pane.offsetY = panes.d();				
			}
		}
				
		if (view.view.selections != null && view.view.selections.getCount() != 0)
		{
			result.selections = new ArrayList();
			
			for (int indexCur = 0; indexCur < view.view.selections.getCount(); indexCur++)
			{
				PaneSelection selection = view.view.selections.getAt(indexCur);
	
				SelectionSettings settings = new SelectionSettings();
				ListUtil.add(result.selections, settings);
				
				settings.sourceName = CellsHelper.cellIndexToName(selection.getRow(), selection.getColumn());
				
				// index
				settings.index = selection.getIndex();
				
				// label
				settings.label = CellRangeFormatter.format(selection.getAreas(), 0, selection.getAreas().size());
				settings.anchor = paneIndexToName(selection.getType());
			}
		}
										
		return result;
	}
	
}
