package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

/**
 * Contains access to image pixels, including pixel color and alpha channel.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Images.Pixels")
public class Pixels {

    /**
     * All fields are set once in the constructor. Both arrays are stored by reference, so a caller
     * that changes a passed array afterwards also changes what these getters return.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.Pixels.mAlphaValues")
    private final byte[] alphaValues;

    /**
     * This one width applies to both color and alpha components.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.Pixels.mBitsPerComponent")
    private final int bitsPerComponent;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.Pixels.mColorModel")
    private final int colorModel;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.Pixels.mColorValues")
    private final byte[] colorValues;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.Pixels.mHasTransparentPixels")
    private final boolean hasTransparentPixels;

    /**
     * Returns an array of alpha values for all pixels.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.Pixels.AlphaValues")
    public final byte[] getAlphaValues() {
        // Returns the stored array itself, not a copy.
        return alphaValues;
    }

    /**
     * Returns the number of bits per color component in the color or alpha value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.Pixels.BitsPerComponent")
    public final int getBitsPerComponent() {
        return bitsPerComponent;
    }

    /**
     * Returns the <see cref="T:ColorModel" /> of the image pixels.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.Pixels.ColorModel")
    public final int getColorModel() {
        return colorModel;
    }

    /**
     * Returns an array of colors values for all pixels.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.Pixels.ColorValues")
    public final byte[] getColorValues() {
        // Returns the stored array itself, not a copy.
        return colorValues;
    }

    /**
     * Returns true if the <see cref="T:Pixels" /> contains any transparent pixels.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.Pixels.HasTransparentPixels")
    public final boolean getHasTransparentPixels() {
        return hasTransparentPixels;
    }

    /**
     * Initializes a new instance of the <see cref="T:Pixels" /> class.
     *
     * @param colorValues A set of color values.
     * @param alphaValues A set of alpha channel values.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Images.Pixels.#ctor(byte[],byte[],bool,ColorModel,int)")
    public Pixels(byte[] colorValues, byte[] alphaValues, boolean hasTransparentPixels, int colorModel, int bitsPerComponent) {
        // Nothing is checked: null arrays, array lengths that do not match each other, and any
        // colorModel or bitsPerComponent value are all accepted as given.
        this.colorValues = colorValues;
        this.alphaValues = alphaValues;
        this.hasTransparentPixels = hasTransparentPixels;
        this.colorModel = colorModel;
        this.bitsPerComponent = bitsPerComponent;
    }
}
