/*
 * Adds a page scale and a page unit code to PathState and turns unit and factors into a base
 * transform. A new instance starts with scale 1 and unit code 2. applyTransform builds a Matrix2
 * from a per-unit factor, a translation and two axis factors, then passes it to setBaseTransform.
 * The orientation, rotation, margin, trim, direction, offset, anchor, visibility, line width, fill
 * mode and bounds accessors throw NotImplementedException. A copy is made by the protected copy
 * constructor followed by copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Holds the page unit and page scale and builds the page transform from them.
 */
public final class PageSettings2 extends PathState {
    /**
     * Set to 1.0 by resetState; setScale accepts any value without a range check.
     */
    private float scale;
    /**
     * Set to 2 by resetState. setPageUnit refuses 0, and any code that has no case in unitScale
     * ends up with a factor of 1.0.
     */
    private int pageUnit;

    public PageSettings2(PathStateListener listener) {
        super(listener);
        // Calling resetState here sets the defaults for scale and unit once the superclass
        // constructor has run.
        resetState();
    }

    public byte getOrientation() {
        throw new NotImplementedException();
    }

    public void setOrientation(byte newValue) {
        throw new NotImplementedException();
    }

    public byte getRotation() {
        throw new NotImplementedException();
    }

    public void setRotation(byte newValue) {
        throw new NotImplementedException();
    }

    public float getMarginLeft() {
        throw new NotImplementedException();
    }

    public float getMarginTop() {
        throw new NotImplementedException();
    }

    public byte getTrimMode() {
        throw new NotImplementedException();
    }

    public void setTrimMode(byte newValue) {
        throw new NotImplementedException();
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float newValue) {
        this.scale = newValue;
    }

    public int getPageUnit() {
        return this.pageUnit;
    }

    public void setPageUnit(int newValue) {
        // Refusing 0 here means a stored unit never reaches the throw for that code in unitScale.
        if (newValue == 0) {
            throw new ArgumentOutOfRangeException("PageUnit is set to World, which is not a physical unit.");
        }
        this.pageUnit = newValue;
    }

    public byte getDirection() {
        throw new NotImplementedException();
    }

    public void setDirection(byte newValue) {
        throw new NotImplementedException();
    }

    public Point2 getOffset() {
        throw new NotImplementedException();
    }

    public void setOffset(Point2 value) {
        throw new NotImplementedException();
    }

    public byte getAnchor() {
        throw new NotImplementedException();
    }

    public void setAnchor(byte newValue) {
        throw new NotImplementedException();
    }

    public boolean isVisible() {
        throw new NotImplementedException();
    }

    public void setVisible(boolean newValue) {
        throw new NotImplementedException();
    }

    public short getLineWidth() {
        throw new NotImplementedException();
    }

    public void setLineWidth(short newValue) {
        throw new NotImplementedException();
    }

    public byte getFillMode() {
        throw new NotImplementedException();
    }

    public void setFillMode(byte newValue) {
        throw new NotImplementedException();
    }

    public RectangleF2 getBounds() {
        throw new NotImplementedException();
    }
    
    public void applyTransform(int destUnit, float scaleX, float scaleY, float xRes, float yRes) {
        // The matrix is built fresh on each call and then passed to setBaseTransform.
        this.setBaseTransform(buildMatrix(destUnit, scaleX, scaleY, xRes, yRes));
    }

    public  PageSettings2 copyPageSettings() {
        // cloneSettings runs the copy constructor, which copies scale and unit. The inherited
        // copyTo then copies further state into the clone.
        PageSettings2 result = (PageSettings2) this.cloneSettings();
        this.copyTo(result);
        return result;
    }

    @Override
    protected void resetState() {
        // The superclass state is restored first, and then this class's two defaults are applied.
        super.resetState();
        this.scale = 1.0f;
        this.pageUnit = 2;
    }

    @Override
    protected Matrix2 createTransform() {
        return new Matrix2();
    }
    
    /**
     * Display and Pixel map to 1.0 and Inch to 25.4. Millimeter asks UnitConverter for one
     * millimeter in pixels, and a code with no case keeps 1.0.
     */
    private static float unitScale(int unit) {
        float scale = 1.0f;
        
        switch (unit) {
        case 0: // World
            throw new ArgumentOutOfRangeException();
        case 1: // Display
            scale = 1.0f;
            break;
        case 2: // Pixel
            scale = 1.0f;
            break;
        case 3: // Point
            scale = 0.35277778f;
            break;
        case 4: // Inch
            scale = 25.4f;
            break;
        case 5: // Document
            scale = 0.08466667f;
            break;
        case 6: // Millimeter
            scale = (float) UnitConverter.mmToPixels(1.0);
            break;
        }
        
        return scale;
    }
    
    /**
     * Calls translate, then scales both axes by the unit factor, then by the per-axis factors. The
     * two scale calls multiply, so unit 4 with axis factors 2 and 1 gives 50.8 horizontally and
     * 25.4 vertically.
     */
    private static Matrix2 buildMatrix(int unit, float xRes, float yRes, float scaleX, float scaleY) {
        float scale = unitScale(unit);
        
        Matrix2 result = new Matrix2();
        result.translate(xRes, yRes);
        result.scale(scale, scale);
        result.scale(scaleX, scaleY);
        
        return result;
    }

    protected Object cloneSettings() {
        // Returns a copy made by the copy constructor, which copyPageSettings casts back to
        // PageSettings2.
        return new PageSettings2(this);
    }

    protected PageSettings2(PageSettings2 value) 
    {
        // super(value) copies the superclass state before this class's two fields are copied.
        super(value);
        this.scale = value.scale;
        this.pageUnit = value.pageUnit;
    }
}
