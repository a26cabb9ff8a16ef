/*
 * Static drawing and geometry helpers that do not depend on one another: float min and max, a
 * rectangle's center, index sorting, a descending integer order, rectangle outlining and a
 * per-channel color comparison.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Comparator;

public class RenderUtils {
	private static final int DEFAULT_LEVEL = 1;
	
    public static float min(float a, float b) {
        return a > b ? b : a;
    }
    public static float max(float a, float b) {
        return a < b ? b : a;
    }
    public static PointF2 centerOf(final Rectangle2 r) {
        if (r.isEmpty()) {
            throw new ArgumentNullException2("Please report exception. Empty rectangle.");
        }
        // Example: location (10, 20), width 4, height 6 gives (12, 23).
        return new PointF2(r.getLocation().getX() + r.getWidth() / 2F, r.getLocation().getY() + r.getHeight() / 2F);
    }

    public static int[] sortIndices(final float[] values) {
        int[] list = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            list[i] = i;
        }
        
        // values act as the sort keys and list as the items moved with them, over the whole array,
        // so the returned indices follow the order the sort gives the values; the caller's values
        // array is passed to the sort as well.
        Array2.sortKeysRange(Array2.wrap(values), Array2.wrap(list), 0, values.length);
        return list;
    }
    
    private static class DescendingIntegerComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer x, Integer y) {
            // Unboxing throws on a null element; compare(5, 3) returns -1, so larger values come
            // first.
            int xi = (int) x;
            int yi = (int) y;
            if(xi > yi) {
                return -1; // descending comparator
            }
            if(xi < yi) {
                return 1; // descending comparator
            }
            return 0;
        }
    }
    
    public static Comparator<Integer> descendingComparator() {
        return new DescendingIntegerComparator();
    }
    
    public static void drawRect(Graphics2 graphics, Pen2 pen, Rectangle2 rect) {
		graphics.drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    public static boolean colorsNearlyEqual(final Color2 color1, final Color2 color2) {
		// Each channel is masked to 0..255 before differencing; with DEFAULT_LEVEL at 1 a
		// difference must be below 1, so only identical R, G and B pass, and no other channel is
		// compared.
		return MathUtil.abs((color1.getR() & 0xff) - (color2.getR() & 0xff)) < DEFAULT_LEVEL
				&& MathUtil.abs((color1.getG() & 0xff) - (color2.getG() & 0xff)) < DEFAULT_LEVEL
				&& MathUtil.abs((color1.getB() & 0xff) - (color2.getB() & 0xff)) < DEFAULT_LEVEL;
    }
}
