package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

/**
 * Defines options which should be used to save image to Jpeg2000 format.
 */
public class Jpeg2000Options extends ImageOptionsBase {
    private String[] comments;
    private int codec = 0;
    private boolean irreversible = false;
    private int[] compressionRatios;

    public Jpeg2000Options() {
    }

    public Jpeg2000Options(Jpeg2000Options source) {
        super(source);
        String[] sourceComments = source.getComments();
        if (sourceComments != null) {
            // The comments array is copied, so editing the copy's array leaves the source's array
            // alone. The strings themselves are shared.
            this.comments = sourceComments.clone();
        }

        this.codec = source.codec;
        this.xmpData = source.xmpData;
        this.irreversible = source.irreversible;
        // The ratios array and xmpData are shared with the source, so changes to ratio entries
        // show in both objects.
        this.compressionRatios = source.compressionRatios;
    }

    /**
     * Gets the xmp data.
     */
    @Override
    public XmpPacketWrapper getXmpData() {
        return xmpData;
    }

    /**
     * Sets the xmp data.
     */
    @Override
    public void setXmpData(XmpPacketWrapper value) {
        xmpData = value;
    }

    /**
     * Gets the list of comments should be embedded to the image.
     */
    public String[] getComments() {
        return comments;
    }

    /**
     * Sets the list of comments should be embedded to the image.
     */
    public void setComments(String[] value) {
        // Stored by reference, null included.
        comments = value;
    }

    /**
     * Gets image codec which should be used while saving the image.
     */
    public int getCodec() {
        return codec;
    }

    /**
     * Sets image codec which should be used while saving the image.
     */
    public void setCodec(int value) {
        codec = value;
    }

    /**
     * Gets list of rates to which the image should be compressed. The values
     * should be in increasing order.
     */
    public int[] getCompressionRatios() {
        return compressionRatios;
    }

    /**
     * Sets list of rates to which the image should be compressed. The values
     * should be in increasing order.
     */
    public void setCompressionRatios(int[] value) {
        // Stored as given. The increasing order asked for above is not checked.
        compressionRatios = value;
    }

    /**
     * Gets if true, irreversible 9-7 discrete wavelet transform will be used.
     */
    public boolean getIrreversible() {
        return irreversible;
    }

    /**
     * Sets if true, irreversible 9-7 discrete wavelet transform will be used.
     */
    public void setIrreversible(boolean value) {
        irreversible = value;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    protected Object memberwiseClone() {
        return new Jpeg2000Options(this);
    }
}
