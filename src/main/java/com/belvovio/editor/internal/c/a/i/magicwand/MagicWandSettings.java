package com.belvovio.editor.internal.c.a.i.magicwand;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 Container for settings used by magic wand algorithm

*/
public class MagicWandSettings
{	
    private final Rectangle areaOfInterest;
    /**
     Gets or sets the Area of interest
*/
    public final Rectangle getAreaOfInterest() {
        return this.areaOfInterest;
    }
    public final void setAreaOfInterest(Rectangle value) {
        // Copies into the rectangle this object owns, so getAreaOfInterest returns that same
        // instance, and changes made through it alter the settings. A null value throws
        // NullPointerException.
        value.CloneTo(areaOfInterest);
    }

    private final Point point;
    /**
     Gets the starting point
*/
    public final Point getPoint()
	{
		return point;
	}

    private int threshold;
    /**
     Gets or sets the threshold
Tolerance value for color difference used during color comparison
    
*/
    public final int getThreshold() {
        return this.threshold;
    }

    /**
     * Any int is stored; no range check is made here.
     */
    public final void setThreshold(int value) {
        this.threshold = value;
    }

    private boolean contiguousMode;
    /**
     Gets or sets the contiguous mode
*/
    public final boolean getContiguousMode() {
        return this.contiguousMode;
    }

    public final void setContiguousMode(boolean value) {
        this.contiguousMode = value;
    }

    private int directionalMode;
    /**
     Gets or sets the directional mode
*/
    public final int getDirectionalMode() {
        return this.directionalMode;
    }

    /**
     * Expects a FloodFillDirectionalMode value; the value is not checked here.
     */
    public final void setDirectionalMode(int value) {
        this.directionalMode = value;
    }

    private int colorCompareMode;
    /**
     Gets or sets the color compare mode
*/
    public final int getColorCompareMode() {
        return this.colorCompareMode;
    }

    /**
     * Expects a ColorComparisonMode value; Custom needs a delegate.
     */
    public final void setColorCompareMode(int value) {
        this.colorCompareMode = value;
    }

    private ColorComparison colorComparisonDelegate;
    /**
     Gets or sets the color comparison delegate
*/
    public final ColorComparison getColorComparisonDelegate() {
        return this.colorComparisonDelegate;
    }

    public final void setColorComparisonDelegate(ColorComparison value) {
        colorComparisonDelegate = value;
    }

    /**
     The color comparison function

    @param color1 The first color
    @param color2 The second color
    @param threshold Difference threshold

    @return Returns true if two colors can be assumed as equal

*/
public interface ColorComparison
	{
		
/**
 * Returns true when the two colors count as equal within the threshold.
 */
boolean invoke(Color color1, Color color2, int threshold);
		
	}

    /**
     Initializes a new instance of the MagicWandSettings class.
    
    @param point The starting point

*/
public MagicWandSettings(Point point)
	{
    	// Must be allocated before setAreaOfInterest below, because that setter copies into this
    	// instance.
    	this.areaOfInterest = new Rectangle();
    	    // Stores a clone rather than the caller's point; a null point throws
    	    // NullPointerException.
    	    this.point = point.Clone();
            // Defaults are threshold 50, contiguous, an empty area of interest, four directions,
            // RGB comparison, and no delegate.
            this.threshold = 50;
            this.contiguousMode = true;
            this.setAreaOfInterest(Rectangle.getEmpty());
            this.directionalMode = FloodFillDirectionalMode.FourDirectional;
            this.colorCompareMode = ColorComparisonMode.RgbDefault;
            this.colorComparisonDelegate = null;
	}


    public MagicWandSettings(int x, int y)
    {
    	this(new Point(x, y));
    }
}
