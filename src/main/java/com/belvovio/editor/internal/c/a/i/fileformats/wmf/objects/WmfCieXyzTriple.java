package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The WmfCieXyzTriple object extends a PDCLRC logical color space definition by providing three-dimensional, device-independent color space coordinates (defined by the CIE XYZ coordinate system) to more
 * accurately translate color definitions between color spaces with different primaries. The WmfCieXyzTriple defines the XYZ coordinates for the red, green, and blue endpoints of the
 * logical color space.
 */
public class WmfCieXyzTriple {
    /**
     * The three coordinate objects are created once and never replaced. The setters copy values
     * into them.
     */
    private final WmfCieXyz blue;
    private final WmfCieXyz green;
    private final WmfCieXyz red;

    public WmfCieXyzTriple() {
        this.blue = new WmfCieXyz();
        this.green = new WmfCieXyz();
        this.red = new WmfCieXyz();
    }

    /**
     * The CIE XYZ coordinates for the red endpoint in the logical color space.
     *
     */
    public WmfCieXyz getCiexyzRed() {
        // Returns the stored object itself, so changing it changes this triple.
        return this.red;
    }

    /**
     * The CIE XYZ coordinates for the red endpoint in the logical color space.
     *
     */
    public void setCiexyzRed(WmfCieXyz value) {
        // Copies the values into the existing object, so later changes to value do not reach this
        // triple. A null value throws NullPointerException.
        value.CloneTo(this.red);
    }

    /**
     * The CIE XYZ coordinates for the green endpoint in the logical color space.
     *
     */
    public WmfCieXyz getCiexyzGreen() {
        return this.green;
    }

    /**
     * The CIE XYZ coordinates for the green endpoint in the logical color space.
     *
     */
    public void setCiexyzGreen(WmfCieXyz value) {
        value.CloneTo(this.green);
    }

    /**
     * The CIE XYZ coordinates for the blue endpoint in the logical color space.
     *
     */
    public WmfCieXyz getCiexyzBlue() {
        return this.blue;
    }

    /**
     * The CIE XYZ coordinates for the blue endpoint in the logical color space.
     *
     */
    public void setCiexyzBlue(WmfCieXyz value) {
        value.CloneTo(this.blue);
    }

}
