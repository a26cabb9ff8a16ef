package com.belvovio.editor.internal.c.a.pd.internal.bmp;

import com.belvovio.editor.internal.c.a.pd.internal.header.ThreeRecordHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

/**
 * Represents BmpV4Header structure(108 bytes)
 */
public class BmpV4Header extends BmpInfoHeader {
    /**
     * These fields stay zero, and colorSpace stays null, when the parsed data is too short to
     * contain them.
     */
    private int colorSpaceType;
    private ThreeRecordHeader colorSpace;
    private int gammaRed;
    private int gammaGreen;
    private int gammaBlue;

    private int redMask;
    private int greenMask;
    private int blueMask;
    private int alphaMask;

    /**
     * Initializes a new instance of the BmpV4Header class.
     */
    BmpV4Header() {
    }


    /**
     * Initializes a new instance of the BmpV4Header class.
     *
     * @param data Data from file.
     */
    BmpV4Header(byte[] data) {
        // The base constructor fills the first 40 bytes; the nested checks below read
        // progressively longer header variants.
        super(data);

        // From 52 bytes, the red, green and blue masks are at 40, 44 and 48. Masks with the top
        // bit set read as negative ints.
        if (data.length >= v2HeaderSize) {
            this.redMask = BitConverter2.toInt32Raw(data, 40);
            this.greenMask = BitConverter2.toInt32Raw(data, 44);
            this.blueMask = BitConverter2.toInt32Raw(data, 48);
            // From 56 bytes, the alpha mask is at 52.
            if (data.length >= v3HeaderSize) {
                this.alphaMask = BitConverter2.toInt32Raw(data, 52);
                // From 108 bytes, the color space type is at 56, the endpoints are built from the
                // whole buffer, and the gammas are at 96, 100 and 104.
                if (data.length >= v4HeaderSize) {
                    this.colorSpaceType = BitConverter2.toInt32Raw(data, 56);
                    this.colorSpace = new ThreeRecordHeader(data);
                    this.gammaRed = BitConverter2.toInt32Raw(data, 96);
                    this.gammaGreen = BitConverter2.toInt32Raw(data, 100);
                    this.gammaBlue = BitConverter2.toInt32Raw(data, 104);
                }
            }
        }
    }

    public static BmpV4Header createV4Default() {
        return new BmpV4Header();
    }

    public static BmpV4Header parseV4Header(byte[] rawData) {
        return new BmpV4Header(rawData);
    }

    /**
     * Gets a greenmask of image.
     *
     * @return the value of greenmask.
     */
    public int getGreenMask() {
        return greenMask;
    }

    /**
     * Sets a greenmask of image.
     *
     * @param value the value of greenmask.
     */
    public void setGreenMask(int value) {
        greenMask = value;
    }

    /**
     * Gets a bluemask of image
     *
     * @return the value of bluemask.
     */
    public int getBlueMask() {
        return blueMask;
    }

    /**
     * Sets a bluemask of image.
     *
     * @param value the value of blue mask.
     */
    public void setBlueMask(int value) {
        this.blueMask = value;
    }

    /**
     * Gets A alphamask of image.
     *
     * @return the value of alphamask.
     */
    public int getAlphaMask() {
        return alphaMask;
    }

    /**
     * Sets A alphamask of image.
     *
     * @param value the value of alphamask.
     */
    public void setAlphaMask(int value) {
        alphaMask = value;
    }

    /**
     * Gets a redmask of image.
     *
     * @return the redmask of image.
     */
    public int getRedMask() {
        return redMask;
    }

    /**
     * Sets a redmask of image.
     *
     * @param value the redmask of image.
     */
    public void setRedMask(int value) {
        redMask = value;
    }

    /**
     * Gets The color space of image.
     *
     * @return the color space of image.
     */
    public int getColorSpaceType() {
        return colorSpaceType;
    }

    /**
     * Sets The color space of image.
     *
     * @param value the colorspace of the image.
     */
    public void setColorSpaceType(int value) {
        colorSpaceType = value;
    }

    /**
     * Gets the RGB coordinates of ThreeRecordHeader endpoints.
     *
     * @return colorspace.
     */
    public ThreeRecordHeader getColorSpace() {
        return colorSpace;
    }

    /**
     * Sets the RGB coordinates of ThreeRecordHeader endpoints.
     *
     * @param value colorspace
     */
    public void setColorSpace(ThreeRecordHeader value) {
        colorSpace = value;
    }

    /**
     * Gets a gamma red coordinate scale value.
     *
     * @return The gamma red coordinate scale value.
     */
    public int getGammaRed() {
        return gammaRed;
    }

    /**
     * Sets a gamma red coordinate scale value.
     *
     * @param value The gamma red coordinate scale value
     */
    public void setGammaRed(int value) {
        gammaRed = value;
    }

    /**
     * Gets a gamma green coordinate scale value.
     *
     * @return The gamma green coordinate scale value.
     */
    public int getGammaGreen() {
        return gammaGreen;
    }

    /**
     * Sets a gamma green coordinate scale value.
     *
     * @param value The gamma green coordinate scale value.
     */
    public void setGammaGreen(int value) {
        gammaGreen = value;
    }

    /**
     * Gets a gamma blue coordinate scale value.
     *
     * @return The gamma blue coordinate scale value
     */
    public int getGammaBlue() {
        return gammaBlue;
    }

    /**
     * Sets a gamma blue coordinate scale value.
     *
     * @param value The gamma blue coordinate scale value.
     */
    public void setGammaBlue(int value) {
        gammaBlue = value;
    }

    /**
     * Copies V4 fields only, not the base info fields. colorSpace is assigned by reference, so
     * both headers share one instance.
     */
    static void copyFields(BmpV4Header from, BmpV4Header to) {
        to.colorSpaceType = from.colorSpaceType;
        to.colorSpace = from.colorSpace;
        to.gammaRed = from.gammaRed;
        to.gammaGreen = from.gammaGreen;
        to.gammaBlue = from.gammaBlue;

        to.redMask = from.redMask;
        to.greenMask = from.greenMask;
        to.blueMask = from.blueMask;
        to.alphaMask = from.alphaMask;
    }
}
