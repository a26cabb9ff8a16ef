package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * The WmfLogColorSpace object defines a PDCLRC logical color space.
 * The following WmfLogColorSpaceW object is a version of the WmfLogColorSpace Object except that a Unicode file name terminates the data structure.
 */
public class WmfLogColorSpaceW extends MetaObject {
    /**
     * Same fields and checks as WmfLogColorSpace. The two classes share no base here, so a change
     * to one must be repeated in the other.
     */
    private int signature;
    private int version;
    private int size;
    private int colorSpaceType;
    private int intent;
    private WmfCieXyzTriple endpoints;
    private int gammaRed;
    private int gammaGreen;
    private int gammaBlue;
    private String filename;


    public WmfLogColorSpaceW() {
    }

    /**
     * Gets the signature. Must be 0x50534F43.
     */
    public int getSignature() {
        return this.signature;
    }

    /**
     * Sets the signature. Must be 0x50534F43.
     */
    public void setSignature(int value) {
        // Any value other than 0x50534F43 throws, and the field keeps its previous value, which is
        // 0 on a fresh instance.
        if (value != 0x50534F43) throw new ArgumentOutOfRangeException("value");
        this.signature = value;
    }

    /**
     * Gets the version. Must be 0x0400.
     */
    public int getVersion() {
        return this.version;
    }

    /**
     * Sets the version. Must be 0x0400.
     */
    public void setVersion(int value) {
        // Same rule for the version: only 0x0400 is stored.
        if (value != 0x0400) throw new ArgumentOutOfRangeException("value");
        this.version = value;
    }

    /**
     * Gets the length of the structure.
     */
    public int getSize() {
        return this.size;
    }

    /**
     * Sets the length of the structure.
     */
    public void setSize(int value) {
        // size is independent of filename. Setting the file name does not update it.
        this.size = value;
    }

    /**
     * Gets the color space type.
     */
    public int getColorSpaceType() {
        return this.colorSpaceType;
    }

    /**
     * Sets the color space type.
     */
    public void setColorSpaceType(int value) {
        this.colorSpaceType = value;
    }

    /**
     * Gets the rendering intent for the logical color space.
     */
    public int getIntent() {
        return this.intent;
    }

    /**
     * Sets the rendering intent for the logical color space.
     */
    public void setIntent(int value) {
        this.intent = value;
    }

    /**
     * Gets the x, y, and z coordinates, in the CIE color space, for the logical color space endpoints.
     */
    public WmfCieXyzTriple getEndpoints() {
        return this.endpoints;
    }

    /**
     * Sets the x, y, and z coordinates, in the CIE color space, for the logical color space endpoints.
     */
    public void setEndpoints(WmfCieXyzTriple value) {
        // Kept by reference, not copied. Unlike the copying setters of WmfCieXyzTriple, later
        // changes to the passed triple show here. null is accepted and is also the initial value.
        this.endpoints = value;
    }

    /**
     * Gets the gamma value for the red color component.
     */
    public int getGammaRed() {
        return this.gammaRed;
    }

    /**
     * Sets the gamma value for the red color component.
     */
    public void setGammaRed(int value) {
        this.gammaRed = value;
    }

    /**
     * Gets the gamma value for the green color component.
     */
    public int getGammaGreen() {
        return this.gammaGreen;
    }

    /**
     * Sets the gamma value for the green color component.
     */
    public void setGammaGreen(int value) {
        this.gammaGreen = value;
    }

    /**
     * Gets the gamma value for the blue color component.
     */

    public int getGammaBlue() {
        return this.gammaBlue;
    }

    /**
     * Sets the gamma value for the blue color component.
     */

    public void setGammaBlue(int value) {
        this.gammaBlue = value;
    }

    /**
     * Gets the file name.
     */
    public String getFilename() {
        return this.filename;
    }

    /**
     * Sets the file name.
     */

    public void setFilename(String value) {
        // No length or encoding check is made here.
        this.filename = value;
    }
}
