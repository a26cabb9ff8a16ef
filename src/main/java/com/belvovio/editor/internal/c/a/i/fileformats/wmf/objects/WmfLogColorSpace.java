package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * The WmfLogColorSpace object defines a PDCLRC logical color space.
 */
public class WmfLogColorSpace extends MetaObject {
    /**
     * Specifies the signature. Must be 0x50534F43.
     */

    private int signature;
    /**
     * Specifies the version. Must be 0x0400.
     */
    private int version;
    /**
     * Specifies the length of the structure.
     */
    private int size;
    /**
     * Specifies the color space type.
     */
    private int colorSpaceType;
    /**
     * Specifies the rendering intent for the logical color space (in terms of the ICC intent values).
     */
    private int intent;
    /**
     * Specifies the x, y, and z coordinates, in CIE color space, for the logical color space endpoints.
     */
    private WmfCieXyzTriple endpoints;
    /**
     * Specifies the gamma value for the red color component.
     */
    private int gammaRed;
    /**
     * Specifies the gamma value for the green color component.
     */
    private int gammaGreen;
    /**
     * Specifies the gamma value for the blue color component.
     */
    private int gammaBlue;
    /**
     * Optional path and file name to a color profile file.
     */
    private String filename;

    public WmfLogColorSpace() {
    }

    public int getSignature() {
        return this.signature;
    }

    public void setSignature(int value) {
        // Only this exact signature is accepted. Any other value throws and leaves the field
        // unchanged. A fresh instance reports 0 until this setter succeeds.
        if (value != 0x50534F43)
            throw new ArgumentOutOfRangeException("value");

        this.signature = value;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        // Only version 0x0400 is accepted. Other values throw before assignment.
        if (value != 0x0400)
            throw new ArgumentOutOfRangeException("value");
        this.version = value;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Stored as given. It is not computed from the other fields or from the filename length.
     */
    public void setSize(int value) {
        this.size = value;
    }

    public int getColorSpaceType() {
        return this.colorSpaceType;
    }

    public void setColorSpaceType(int value) {
        this.colorSpaceType = value;
    }

    public int getIntent() {
        return this.intent;
    }

    public void setIntent(int value) {
        this.intent = value;
    }

    /**
     * The constructor does not create endpoints, so this returns null until setEndpoints is
     * called. The triple is stored by reference.
     */
    public WmfCieXyzTriple getEndpoints() {
        return this.endpoints;
    }

    public void setEndpoints(WmfCieXyzTriple value) {
        this.endpoints = value;
    }

    public int getGammaRed() {
        return this.gammaRed;
    }

    public void setGammaRed(int value) {
        this.gammaRed = value;
    }

    public int getGammaGreen() {
        return this.gammaGreen;
    }

    public void setGammaGreen(int value) {
        this.gammaGreen = value;
    }

    public int getGammaBlue() {
        return this.gammaBlue;
    }

    public void setGammaBlue(int value) {
        this.gammaBlue = value;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String value) {
        this.filename = value;
    }
}
