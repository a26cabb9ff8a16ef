package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;

/**
 * Describes a polytextouta record.
 *
 */
public final class EmfPolyTextOutA extends EmfDrawingRecordType {
    private Rectangle bounds = new Rectangle(); // 16-bit integer bounds
    /**
     * iGraphicsMode starts at 0 and both scales start at 0.0f. Nothing here rejects a zero scale.
     */
    private int iGraphicsMode;
    private float exScale;
    private float eyScale;
    private EmfText[] aEmrText;

    public EmfPolyTextOutA(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfPolyTextOutA() {
        // Passes the fixed record type value 96 to the base constructor. aEmrText stays null until
        // it is set, so readers must allow for null.
        super(96);
    }

    /**
     * Gets the 16-bit integer bounds.
     *
     * @return The 16-bit integer bounds.
     */
    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Sets the 16-bit integer bounds.
     *
     * @param value The 16-bit integer bounds.
     */
    public void setBounds(Rectangle value) {
        // CloneTo is called on value, so null throws NullPointerException. getBounds returns this
        // held instance, so edits made through it change the record.
        value.CloneTo(bounds);
    }

    /**
     * Gets the graphics mode used for intepreting parameters for the text.
     *
     * @return The graphics mode used for intepreting parameters for the text.
     */
    public int getIGraphicsMode() {
        return iGraphicsMode;
    }

    /**
     * Sets the graphics mode used for intepreting parameters for the text.
     *
     * @param value The graphics mode used for intepreting parameters for the text.
     */
    public void setIGraphicsMode(int value) {
        // The mode is stored as given, with no range check against any set of modes.
        iGraphicsMode = value;
    }

    /**
     * Gets the horizontal scaling factor that is used in calculating the
     * target rectangle in the playback device context for the string.
     *
     * @return The horizontal scaling factor that is used in calculating the
     * target rectangle in the playback device context for the string.
     */
    public float getExScale() {
        return exScale;
    }

    /**
     * Sets the horizontal scaling factor that is used in calculating the
     * target rectangle in the playback device context for the string.
     *
     * @param value The horizontal scaling factor that is used in calculating the
     * target rectangle in the playback device context for the string.
     */
    public void setExScale(float value) {
        // Any float is kept here, including 0, negative, NaN or infinite values. The same holds
        // for eyScale.
        exScale = value;
    }

    /**
     * Gets the vertical scaling factor that is used in calculating the
     * target rectangle in the playback device context for the string.
     *
     * @return The vertical scaling factor that is used in calculating the
     * target rectangle in the playback device context for the string.
     */
    public float getEyScale() {
        return eyScale;
    }

    /**
     * Sets the vertical scaling factor that is used in calculating the
     * target rectangle in the playback device context for the string.
     *
     * @param value The vertical scaling factor that is used in calculating the
     * target rectangle in the playback device context for the string.
     */
    public void setEyScale(float value) {
        eyScale = value;
    }

    /**
     * Gets an array of EmrText objects, one for each string
     *
     * @return An array of EmrText objects, one for each string
     */
    public EmfText[] getAEmrText() {
        return aEmrText;
    }

    /**
     * Sets an array of EmrText objects, one for each string
     *
     * @param value An array of EmrText objects, one for each string
     */
    public void setAEmrText(EmfText[] value) {
        // The caller's array is kept by reference, with one entry per string. A null or empty
        // array is accepted.
        aEmrText = value;
    }
}
