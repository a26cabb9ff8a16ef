package com.belvovio.editor.internal.vendor.graphics.imaging.internal.metafiles;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateBrushIndirect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateDibPatternBrushPt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreatePen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreateFontIndirectW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreatePen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfFillRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSelectObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetPaletteEntries;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.lists.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.List;

/**
 * Remaps handles of objects to new indexes.
 */
public final class HandleIndexes 
{
    /**
     * Carries the free-index pool and the next fresh index between calls to updateObjectIndex, so
     * indexes stay consistent across a sequence of objects.
     */
    public static class IndexState 
    {
            IntList indexPool = new IntList();

            int nextIndex = 0;
    }
	/**
	 * Prevents a default instance of the HandleIndexes class from being created.
	 */
	private HandleIndexes()
	{
	}
		
	/**
	 * Update index of a single object.
	 */
	public static void updateObjectIndex(MetaObject obj, IndexState state )
	{
            // obj must be a WmfObject; any other MetaObject throws ClassCastException.
            state.nextIndex = HandleIndexes.assignIndex((WmfObject) obj, state.nextIndex, state.indexPool);
	}
	
	/**
	 * Assigns indexes of objects in the specified list.
	 */
	public static void assignIndexes(List<?> objects)
	{
		// Indexes start from 0 with an empty pool on every call; every item must be a WmfObject.
		int index = 0;

		// Take care about object indexes:
		IntList indexPool = new IntList();
		for (Object obj : objects)
		{
			// Update index
			index = assignIndex((WmfObject) obj, index, indexPool);
		}
	}
	
	/**
	 * Get the index following the maximal index among the specified objects.
	 */
	public static int getMaxIndex(List objects)
	{
		// Result is one past the highest index, e.g. indexes 0, 3, 2 give 4; an empty list or one
		// without graphic objects gives 1.
		int maxIndex = 0;
		for (Object obj : objects)
		{
			WmfGraphicObject graphicObject = TypeHelper.cast(obj, WmfGraphicObject.class);
			if (graphicObject != null && graphicObject.getIndex() > maxIndex)
			{
				maxIndex = graphicObject.getIndex();
			}
		}
		return maxIndex + 1;
	}
	
	/**
	 * Get the index following the maximal index among the specified objects.
	 */
	public static <T> int getMaxIndexOf( T[] objects) 
	{
		int maxIndex = 0;
		for (T obj : objects)
		{
			// Non-graphic objects and null entries are ignored.
			if (obj instanceof WmfGraphicObject)
			{
				WmfGraphicObject graphicObject = (WmfGraphicObject) obj;
				if (graphicObject.getIndex() > maxIndex)
				{
					maxIndex = graphicObject.getIndex();
				}
			}
		}

		return maxIndex + 1;
	}
	
	/**
	 * Maps EMF handles according to the provided array.
	 */
	public static void remapHandles(MetaObjectList records, int[] remap)
	{
		// Every record must be an EmfRecord; each case rewrites only the handle field of its
		// record class, and other record types keep their handles.
		for (EmfRecord rec : (Iterable<EmfRecord>) records)
		{
			switch (rec.getType())
			{
			case 37:
			{
				EmfSelectObject selectObject = TypeHelper.cast(rec, EmfSelectObject.class);
				selectObject.setObjectHandle(mapHandle(remap, selectObject.getObjectHandle()));
				break;
			}
			case 38:
			{
				EmfCreatePen createPen = TypeHelper.cast(rec, EmfCreatePen.class);
				createPen.setIhPen(mapHandle(remap, createPen.getIhPen()));
				break;
			}
			case 39:
			{
				EmfCreateBrushIndirect createBrushIndirect = TypeHelper.cast(rec, EmfCreateBrushIndirect.class);
				createBrushIndirect.setIhBrush(mapHandle(remap, createBrushIndirect.getIhBrush()));
				break;
			}
			case 40:
			{
				EmfDeleteObject deleteObject = TypeHelper.cast(rec, EmfDeleteObject.class);
				deleteObject.setObjectHandle(mapHandle(remap, deleteObject.getObjectHandle()));
				break;
			}
			case 82:
			{
				EmfExtCreateFontIndirectW createFont = TypeHelper.cast(rec, EmfExtCreateFontIndirectW.class);
				createFont.setIhFonts(mapHandle(remap, createFont.getIhFonts()));
				break;
			}
			case 94:
			{
				EmfCreateDibPatternBrushPt createBrush = TypeHelper.cast(rec, EmfCreateDibPatternBrushPt.class);
				createBrush.setIhBrush(mapHandle(remap, createBrush.getIhBrush()));
				break;
			}
			case 95:
			{
				EmfExtCreatePen createPen = TypeHelper.cast(rec, EmfExtCreatePen.class);
				createPen.setIhPen(mapHandle(remap, createPen.getIhPen()));
				break;
			}
			case 49:
			{
				EmfCreatePalette createPalette = TypeHelper.cast(rec, EmfCreatePalette.class);
				createPalette.setIhPal(mapHandle(remap, createPalette.getIhPal()));
				break;
			}
			case 50:
			{
				EmfSetPaletteEntries setPaletteEntries = TypeHelper.cast(rec, EmfSetPaletteEntries.class);
				setPaletteEntries.setIhPal(mapHandle(remap, setPaletteEntries.getIhPal()));
				break;
			}
			case 71:
			{
				EmfFillRgn fillRegion = TypeHelper.cast(rec, EmfFillRgn.class);
				fillRegion.setIhBrush(mapHandle(remap, fillRegion.getIhBrush()));
				break;
			}
			}
		}
	}
	
	/**
	 * Maps a single EMF handle according to the provided array.
	 */
	private static int mapHandle(int[] remap, int handle)
	{
		// Handles inside the remap range become remap[handle] + 1, e.g. remap {2, 0} maps 0 to 3
		// and 1 to 1. Handles outside the range, negatives included, are kept.
		return (handle >= 0 && handle < remap.length) ? remap[handle] + 1 : handle;
	}

	/**
	 * Assigns an index to a single object.
	 */
	private static int assignIndex(WmfObject obj, int index, IntList indexPool)
	{
		// Let's see if it's a graphics object
		WmfGraphicObject gObj = TypeHelper.cast(obj, WmfGraphicObject.class);
		if (gObj != null)
		{
			// Get minimal available index
                        int[] newIndex = {-1};
			// The lowest freed index is reused first, e.g. pool {4, 1, 3} yields 1 and leaves {4,
			// 3}; -1 means none was found.
			int count = indexPool.size();
			for (int i = 0; i < count; i++)
			{
				int idx = indexPool.get(i);
				if (idx < newIndex[0] || newIndex[0] == -1)
				{
					newIndex[0] = idx;
				}
			}
			// The chosen index leaves the pool; with an empty pool the fresh counter is used and
			// advanced instead, e.g. 5 is assigned and 6 returned.
			indexPool.remove(newIndex[0]);

			// If there is no free indexes, then we should create new one
			newIndex[0] = (newIndex[0] == -1) ? index++ : newIndex[0];

			// Assign the index to the current object
			gObj.setIndex(newIndex[0]);
		}
		else
		{
			// If we have a DeleteObject record, the index should be released
			WmfDeleteObject dObj = TypeHelper.cast(obj, WmfDeleteObject.class);
			if (dObj != null)
			{
				// A deleted object's index returns to the pool for the next graphic object.
				indexPool.add(dObj.getObjectIndex());
			}
		}
		// Returns the next fresh index, unchanged unless a new one was taken.
		return index;
	}
}
