package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Contains information about how bitmap and metafile colors are manipulated during rendering.
 */
public final class ImageAttributes2 implements IDisposable, DeepCloneable {
    
    private AttributeSlot defaultSlot;
    
    private AttributeSlot bitmapSlot;
    
    private AttributeSlot brushSlot;
    
    private AttributeSlot pathSlot;
    
    private AttributeSlot textSlot;
    /**
     * Defaults to 4, the text-slot index in getSlot. setAdjustment overwrites it without a range
     * check.
     */
    public int adjustmentIndex = 4;
    private boolean adjusted = false;
    public Color2 adjustmentColor;
    
    // =========================================== ImageAttributes: public members =================================
    
    @Override
    public void dispose() {
    
    }
    
    @Override
    public Object deepClone() {
        ImageAttributes2 q = new ImageAttributes2();
        // Slots are duplicated with AttributeSlot.copy, so matrices and color maps stay shared
        // with this object, while the low and high colors are copied by value.
        q.defaultSlot = this.defaultSlot != null ? this.defaultSlot.copy() : null;
        q.bitmapSlot = this.bitmapSlot != null ? this.bitmapSlot.copy() : null;
        q.brushSlot = this.brushSlot != null ? this.brushSlot.copy() : null;
        q.pathSlot = this.pathSlot != null ? this.pathSlot.copy() : null;
        q.textSlot = this.textSlot != null ? this.textSlot.copy() : null;
        q.adjustmentColor = this.adjustmentColor != null ? this.adjustmentColor.copy() : null;
        q.adjustmentIndex = this.adjustmentIndex;
        return q;
    }
    
    /**
     * Types 1 to 4 get a slot on first use, seeded from the default slot as it is at that moment.
     * Later changes to the default slot don't reach them. Any other type returns null, so the
     * setters below throw NullPointerException for it.
     */
    public AttributeSlot getSlot(int adjType) {
        // Get the default slot in case it is initialized.
        AttributeSlot temp = this.defaultSlot != null ? this.defaultSlot : new AttributeSlot();
        // Branch on the adjustment type.
        switch (adjType)
        {
            // Every call with type 0 swaps in a new copy, so a slot reference obtained earlier no
            // longer belongs to this object. Write through a fresh getSlot call each time.
            case 0:
                // The default slot is always replaced by a fresh copy.
                this.defaultSlot = temp.copy();
                return this.defaultSlot;
            case 1:
                // If bitmap slot isn't initialized then create a copy of default one.
                if (this.bitmapSlot == null)
                {
                    this.bitmapSlot = temp.copy();
                }
                return this.bitmapSlot;
            case 2:
                // If brush slot isn't initialized then create a copy of default one.
                if (this.brushSlot == null)
                {
                    this.brushSlot = temp.copy();
                }
                return this.brushSlot;
            case 3:
                // If pen slot isn't initialized then create a copy of default one.
                if (this.pathSlot == null)
                {
                    this.pathSlot = temp.copy();
                }
                return this.pathSlot;
            case 4:
                // If text slot isn't initialized then create a copy of default one.
                if (this.textSlot == null)
                {
                    this.textSlot = temp.copy();
                }
                return this.textSlot;
            default:
                // In case of unknown adjustment type, we'll return null.
                return null;
        }
    }
    
    
    /**
     * Sets the color adjustment matrix for image attributes.
     */
    public void setColorMatrix(ColorMatrix2 matrix) {
        this.setColorMatrix(matrix, 0, 0);
    }
    
    
    /**
     * Sets the color adjustment matrix for image attributes.
     */
    public void setColorMatrix(ColorMatrix2 matrix, int flags, int adjustType) {
        // Each getSlot(0) call replaces the default slot. The flags write therefore lands on a
        // copy that already carries the matrix set here.
        this.getSlot(adjustType).colorMatrix = matrix;
        this.getSlot(adjustType).colorMatrixFlags = flags;
    }
    
    
    /**
     * Sets the range of colors to adjust for the default category, using copies of the given colors.
     */
    public void getColorKeyRange(Color2 lowColor, Color2 highColor) {
        // Targets the default slot, type 0.
        this.getColorKeyRange(lowColor.copy(), highColor.copy(), 0);
    }
    
    
    /**
     * Sets the range of colors to adjust. The range of colors is determined by a high
     * color and a low color.
     */
    public void getColorKeyRange(Color2 lowColor, Color2 highColor, int adjustType) {
        // Check that no component of the low color exceeds the high color.
        if ((lowColor.getR() & 255) <= (highColor.getR() & 255) && (lowColor.getG() & 255) <= (highColor.getG() & 255) &&
            (lowColor.getB() & 255) <= (highColor.getB() & 255))
        {
            // Copy the low and high colors into the slot.
            lowColor.copyTo(this.getSlot(adjustType).lowColor);
            // For type 0 this second getSlot call makes another copy, which carries the low color
            // written just above. Components are masked to 0 to 255 before comparing, and equal
            // values pass. E.g. low (10,20,30) with high (10,25,29) throws because blue 30 exceeds
            // 29, and no slot is touched. Alpha is not compared.
            highColor.copyTo(this.getSlot(adjustType).highColor);
        }
        else
        {
            // Throw argument exception.
            throw new ArgumentException();
        }
    }
    
    
    /**
     * Sets a remap table for the default category.
     */
    public void setColorMap(ColorPair[] map) {
        this.setColorMap(map, 0);
    }
    
    
    /**
     * Sets a remap table for a color adjustment category.
     */
    public void setColorMap(ColorPair[] map, int adjusyType) {
        // Stores the array itself, so later edits to the caller's array show through this slot.
        this.getSlot(adjusyType).colorMap = map;
    }
    
    
    /**
     * Gets a value indicating whether image correction options are enabled.
     */
    public boolean isAdjusted() {
        return this.adjusted;
    }
    
    
    /**
     * Clears color adjustment values.
     */
    public void resetAdjustment(int adjustType) {
        this.setAdjustment(adjustType, new Color2(), false);
    }
    
    
    /**
     * Enables color adjustment values for the specified adjustment type.
     */
    public void setAdjustment(int adjustType, Color2 adjustColor) {
        // adjustColor is cloned here and then cloned or copied again below, so the caller's object
        // is never kept.
        this.setAdjustment(adjustType, adjustColor.copy(), false);
    }
    
    
    /**
     * Enables color adjustment values for the specified adjustment type.
     */
    public void setAdjustment(int adjustType, Color2 adjustColor, boolean enableFlag) {
        // Set the adjusted flag to true.
        this.adjusted = true;
        // Set the adjustment type index
        this.adjustmentIndex = adjustType;
        // Create the adjustment color if it wasn't created yet.
        if (this.adjustmentColor == null)
        {
            // Only the first call allocates. Later calls copy into the same object, so code
            // holding adjustmentColor sees the new value.
            this.adjustmentColor = adjustColor.copy();
        }
        else
        {
            adjustColor.copyTo(this.adjustmentColor);
        }
        // Set the enabled flag of the default attribute slot.
        this.getSlot(0).enabled = enableFlag;
    }
    
    // ========================================= ImageAttributes: Concrete atribute slots ===========================
    
    /**
     * Represents a set of image adjustment settings for each category of objects to be drawn.
     */
    public final class AttributeSlot {
        /**
         * AttributeSlot is an inner class, so each slot keeps a reference to the ImageAttributes2
         * whose code created it. Copies made in deepClone point to the original object, not to the
         * clone.
         */
        public ColorMatrix2 colorMatrix;
        public int colorMatrixFlags;
        public ColorMatrix2 grayMatrix;
        public float gamma;
        public boolean gammaEnabled = false;
        public float threshold;
        public int adjustType;
        public boolean thresholdEnabled = false;
        public String profile;
        public Color2 lowColor = new Color2();
        public Color2 highColor = new Color2();
        public ColorPair[] colorMap;
        public boolean enabled;
        public ColorPalette2 outputChannel;
        public boolean clipEnabled;
        
        // ===================================== AttributeSlot: public methods ==================================
        
        /**
         * Creates a copy of this attribute slot; the colors are copied by value.
         */
        public AttributeSlot copy() {
            // Create a new attribute slot instance.
            AttributeSlot slot = new AttributeSlot();
            // Copy all attribute values.
            slot.colorMatrix = this.colorMatrix;
            slot.colorMatrixFlags = this.colorMatrixFlags;
            slot.grayMatrix = this.grayMatrix;
            slot.gamma = this.gamma;
            slot.gammaEnabled = this.gammaEnabled;
            slot.threshold = this.threshold;
            slot.adjustType = this.adjustType;
            slot.thresholdEnabled = this.thresholdEnabled;
            slot.profile = this.profile;
            // Colors are copied into the new slot's own objects. The matrices, profile, color map
            // and output channel are shared references.
            this.lowColor.copyTo(slot.lowColor);
            this.highColor.copyTo(slot.highColor);
            slot.colorMap = this.colorMap;
            slot.enabled = this.enabled;
            slot.outputChannel = this.outputChannel;
            slot.clipEnabled = this.clipEnabled;
            // Return the attribute slot copy.
            return slot;
        }
    }
}
