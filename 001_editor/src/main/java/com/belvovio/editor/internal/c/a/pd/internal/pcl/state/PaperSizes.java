/*
 * Holds fixed tables of paper sizes keyed by numeric code, one table per orientation, and answers
 * code lookups that fall back to the A4 entry (code 26) when a code is unknown. A separate table
 * maps small codes to other codes. getRotation turns a degree angle into a quarter-turn transform.
 * findPaperSizeByRatio picks the entry with the smallest width-to-height ratio at or above the
 * requested one. All state is static and filled in the static initializer, except the ratio index,
 * which is built on the first ratio lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PaperSizes 
{
	/**
	 * Keyed by the same code passed as the first constructor argument, and filled once in the
	 * static block.
	 */
	private static Map<Integer, PaperSizeEntry> portraitSizes = new HashMap<Integer, PaperSizeEntry>();
	/**
	 * Holds the same codes and names as portraitSizes, with the first two numbers swapped and the
	 * final flag true.
	 */
	private static Map<Integer, PaperSizeEntry> landscapeSizes = new HashMap<Integer, PaperSizeEntry>();
	/**
	 * Used by getPclCode for codes 0 to 6 only; codes 7 to 19 have no entry here.
	 */
	private static Map<Integer, Integer> pclCodes = new HashMap<Integer, Integer>();
	
	/**
	 * Sorted by width/height ratio so that ceilingEntry can find the nearest ratio at or above a
	 * query; it stays empty until buildRatioIndex runs.
	 */
	private static TreeMap<Float, PaperSizeEntry> sizesByRatio = new TreeMap<Float, PaperSizeEntry>();
	
	static {
		PaperSizeEntry tmp;

        tmp = new PaperSizeEntry(1, "EXECUTIVE", 2175, 3150, 2025, 3150, 75, 0, 50, 150, false);
        portraitSizes.put(1, tmp);
        
        tmp = new PaperSizeEntry(2, "LETTER", 2550, 3300, 2400, 3300, 75, 0, 50, 150, false);
        portraitSizes.put(2, tmp);
 
        tmp = new PaperSizeEntry(3, "Legal", 2550, 4200, 2400, 4200, 75, 0, 50, 150, false);
        portraitSizes.put(3, tmp);
 
        tmp = new PaperSizeEntry(6, "LEDGER", 3300, 5100, 3150, 5100, 75, 0, 50, 150, false);
        portraitSizes.put(6, tmp);
 
        tmp = new PaperSizeEntry(11, "JIS B5", 2149, 3035, 1999, 3035, 75, 0, 50, 150, false);
        portraitSizes.put(11, tmp);
 
        tmp = new PaperSizeEntry(26, "A4", 2480, 3507, 2338, 3507, 71, 0, 50, 150, false);
        portraitSizes.put(26, tmp);
 
        tmp = new PaperSizeEntry(27, "A3", 3507, 4960, 3365, 4960, 71, 0, 50, 150, false);
        portraitSizes.put(27, tmp);
 
        tmp = new PaperSizeEntry(80, "MONARCH", 1162, 2250, 1012, 2250, 75, 0, 50, 150, false);
        portraitSizes.put(80, tmp);
 
        tmp = new PaperSizeEntry(81, "COM-10", 1237, 2850, 1087, 2850, 75, 0, 50, 150, false);
        portraitSizes.put(81, tmp);
 
        tmp = new PaperSizeEntry(90, "DL", 1299, 2598, 1157, 2598, 71, 0, 50, 150, false);
        portraitSizes.put(90, tmp);
 
        tmp = new PaperSizeEntry(91, "C5", 1913, 2704, 1771, 2704, 71, 0, 50, 150, false);
        portraitSizes.put(91, tmp);
 
        tmp = new PaperSizeEntry(100, "B5", 2078, 2952, 1936, 2952, 71, 0, 50, 150, false);
        portraitSizes.put(100, tmp);

        tmp = new PaperSizeEntry(1, "EXECUTIVE", 3150, 2175, 3030, 2175, 60, 0, 50, 150, true);
        landscapeSizes.put(1, tmp);
 
        tmp = new PaperSizeEntry(2, "LETTER", 3300, 2550, 3180, 2550, 60, 0, 50, 150, true);
        landscapeSizes.put(2, tmp);
 
        tmp = new PaperSizeEntry(3, "Legal", 4200, 2550, 4080, 2550, 60, 0, 50, 150, true);
        landscapeSizes.put(3, tmp);
 
        tmp = new PaperSizeEntry(6, "LEDGER", 5100, 3300, 4980, 3300, 60, 0, 50, 150, true);
        landscapeSizes.put(6, tmp);
 
        tmp = new PaperSizeEntry(11, "JIS B5", 3035, 2149, 2915, 2149, 60, 0, 50, 150, true);
        landscapeSizes.put(11, tmp);
 
        tmp = new PaperSizeEntry(26, "A4", 3507, 2480, 3389, 2480, 59, 0, 50, 150, true);
        landscapeSizes.put(26, tmp);
 
        tmp = new PaperSizeEntry(27, "A3", 4960, 3507, 4842, 3507, 59, 0, 50, 150, true);
        landscapeSizes.put(27, tmp);
 
        tmp = new PaperSizeEntry(80, "MONARCH", 2250, 1162, 2130, 1162, 60, 0, 50, 150, true);
        landscapeSizes.put(80, tmp);
 
        tmp = new PaperSizeEntry(81, "COM-10", 2850, 1237, 2730, 1237, 60, 0, 50, 150, true);
        landscapeSizes.put(81, tmp);
 
        tmp = new PaperSizeEntry(90, "DL", 2598, 1299, 2480, 1299, 59, 0, 50, 150, true);
        landscapeSizes.put(90, tmp);
 
        tmp = new PaperSizeEntry(91, "C5", 2704, 1913, 2586, 1913, 59, 0, 50, 150, true); 
        landscapeSizes.put(91, tmp); 
 
        tmp = new PaperSizeEntry(100, "B5", 2952, 2078, 2834, 2078, 59, 0, 50, 150, true);
        landscapeSizes.put(100, tmp);

        pclCodes.put(0, 0);
        pclCodes.put(1, 1);
        pclCodes.put(2, 8);
        pclCodes.put(3, 7);
        pclCodes.put(4, 6);
        pclCodes.put(5, 5);
        pclCodes.put(6, 2);
	}
	
	/**
	 * Picks the table by the boolean. For a code neither table holds, it recurses once with code
	 * 26, which both tables contain, so the result is never null. Example: portrait code 5 has no
	 * entry and yields the portrait A4 entry.
	 */
	public static PaperSizeEntry getPaperSize(int code, boolean isLandscape)
	{
		PaperSizeEntry res = null;
		
		if (isLandscape)
			res = landscapeSizes.get(code);
		else 
			res = portraitSizes.get(code);
		
		if (res == null)
			res = getPaperSize(26, isLandscape); //return A4 as default
		
		return res;
	}
	
	public static PaperSizeEntry getPaperSizeByOrientation(int code, int orientation)
	{
		PaperSizeEntry res = null;
		
		// Odd orientation values select landscape. Java's remainder keeps the sign, so -1 % 2 is
		// -1 and negative odd values fall to portrait; 3 gives landscape and 2 gives portrait.
		if (orientation % 2 == 1) {
			res = landscapeSizes.get(code);
		} else {
			res = portraitSizes.get(code);
		}
		
		if (res == null)
			res = getPaperSizeByOrientation(26, orientation); //return A4 as default
		
		return res;
	}
	
	public static int getPclCode(int code)
	{
		int res = -1;
		
		// Every code above 19 yields 4 without consulting the table. Codes 0 to 6 go through
		// pclCodes, and anything else, negatives and 7 to 19 included, returns -1. Example: 2
		// gives 8, 25 gives 4, 10 gives -1.
		if (code > 19) {
			res = 4;
		} else if (pclCodes.containsKey(code)){
			res = pclCodes.get(code);
		}
		
		return res;
	}
	
	public static AffineTransform getRotation(int angle)
	{
        AffineTransform r = new AffineTransform();
        // Integer division truncates toward zero, so only whole quarter turns survive: 180 gives 2
        // quadrants, 135 gives 1, 45 gives 0 (identity), and -90 gives -1.
        angle = angle / 90;
        
        r.quadrantRotate(angle);
        
        return r;
	}
	
	public static PaperSizeEntry findPaperSizeByRatio(int width, int height)
	{
		PaperSizeEntry res = null;
		
		if (sizesByRatio.isEmpty()) {
			buildRatioIndex();
		}
		
		Float ratio = ((float)width) / ((float)height);
		
		// ceilingEntry returns the entry whose ratio key is the smallest one greater than or equal
		// to the query. A request slightly narrower than a size therefore maps to that size.
		res = sizesByRatio.ceilingEntry(ratio).getValue();
		
		return res;
	}

	/**
	 * Adds every portrait and landscape entry keyed by getWidth()/getHeight(). An entry whose
	 * ratio equals one already stored replaces it, so at most one entry per distinct ratio
	 * remains.
	 */
	private static void buildRatioIndex() 
	{
		//Portrait
        for (Integer k : portraitSizes.keySet()) {
        	PaperSizeEntry paperSize = portraitSizes.get(k);
    		
    		float ratio = paperSize.getWidth() / paperSize.getHeight();
    		sizesByRatio.put(ratio, paperSize);
        }
       
        //Landscape
        for (Integer k : landscapeSizes.keySet()) {
        	PaperSizeEntry paperSize = landscapeSizes.get(k);
    		
    		float ratio = paperSize.getWidth() / paperSize.getHeight();
    		sizesByRatio.put(ratio, paperSize);
        }
	}
}
