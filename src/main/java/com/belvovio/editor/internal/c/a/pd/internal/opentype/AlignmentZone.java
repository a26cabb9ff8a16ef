package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * TYPE1 style alignment zone.
 */

class AlignmentZone implements Bounded {
    private double origin;
    private double start;
    private double end;
    private double shift;
    private double extent;

    public AlignmentZone(double originPosition, double extent) {
        origin = originPosition;
        this.extent = extent;
        start = originPosition;
        end = extent;
    }

    /**
     * Gets origin position of the alignment zone.
     */
    public double getOrigin() {
        return this.origin;
    }

    /**
     * Gets extent of the alignment zone.
     */
    public double getExtent() {
        return this.extent;
    }

    /**
     * Gets start position of the alignment zone.
     */
    public double getStart() {
        return this.start;
    }

    public void setStart(double value) {
        this.start = value;
    }

    /**
     * Gets or sets the shift added to a position before it is adjusted.
     */
    public double getShift() {
        return this.shift;
    }

    public void setShift(double value) {
        this.shift = value;
    }

    /**
     * Gets end offset of the alignment zone, relative to its start.
     */
    public double getEnd() {
        return this.end;
    }

    public void setEnd(double value) {
        this.end = value;
    }

    @Override
    public boolean contains(double position) {
        return (
                position >= this.origin - RasterSettings.getInstance().getMaxLen() && position <= this.origin + this.extent + RasterSettings.getInstance().getMaxLen())
                || (position <= this.origin + RasterSettings.getInstance().getMaxLen() && position >= this.origin + this.extent - RasterSettings.getInstance().getMaxLen());
    }

    @Override
    public double adjust(double position) {
        position += shift;

        // keep the shifted position inside the alignment zone
        if (this.end > 0) {
            if (position > this.start + this.end)
                position = this.start + this.end - RasterSettings.getInstance().getEpsilon();
            else if (position < this.start) {
                position = this.start + RasterSettings.getInstance().getEpsilon();
            }
        } else {
            if (position < this.start + this.end) {
                position = this.start + this.end + RasterSettings.getInstance().getEpsilon();
            }

            if (position > this.start) {
                position = this.start - RasterSettings.getInstance().getEpsilon();
            }
        }

        return position;
    }
}
