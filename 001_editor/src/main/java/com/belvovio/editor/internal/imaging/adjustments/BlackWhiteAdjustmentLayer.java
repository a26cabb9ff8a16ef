/*
 * Wraps a black-and-white resource block taken from the layer's resource blocks and turns the
 * pixels of a requested region into gray. The constructor hands the header and blocks to
 * RasterLayerBase, runs initResources, then picks the black-and-white block, so every accessor
 * afterwards reads or writes that one shared resource object. Getter and setter pairs forward the
 * red, yellow, green, cyan, blue and magenta values, the tint flag and colour, the preset kind and
 * file name, and three double tint components. transformRegion records the region bounds, saves
 * the incoming pixels into the layer, then grays the same array in place and returns it.
 */
package com.belvovio.editor.internal.imaging.adjustments;

public class BlackWhiteAdjustmentLayer extends com.belvovio.editor.internal.imaging.adjustments.RasterLayerBase {
    /**
     * Set only by findResources; construction fails when it stays null, so the accessors below use
     * it without a null check.
     */
    private com.belvovio.editor.internal.c.a.i.internal.curves2.BlackAndWhiteResource blackWhiteResource;

    public BlackWhiteAdjustmentLayer(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader header,
                                     com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        super(header, null, resourceBlocks);
        initResources(resourceBlocks);

        // Runs after super and initResources because on failure it calls dispose on the layer
        // before throwing.
        findResources(resourceBlocks);
    }

    /**
     * Each getter and setter below forwards straight to the same resource with no range check
     * here, so a value set through one setter is seen by its getter at once.
     */
    public final int flushInfo() {
        return blackWhiteResource.getRed();
    }

    public final void setReds(int value) {
        blackWhiteResource.setRed(value);
    }

    public final int syncPosition() {
        return blackWhiteResource.getYellow();
    }

    public final void setYellows(int value) {
        blackWhiteResource.setYellow(value);
    }

    public final int findIndexResource() {
        return blackWhiteResource.getGreen();
    }

    public final void setGreens(int value) {
        blackWhiteResource.setGreen(value);
    }

    public final int findTimestampResource() {
        return blackWhiteResource.getCyan();
    }

    public final void setCyans(int value) {
        blackWhiteResource.setCyan(value);
    }

    public final int findOpacityResource() {
        return blackWhiteResource.getBlue();
    }

    public final void setBlues(int value) {
        blackWhiteResource.setBlue(value);
    }

    public final int findNameResource() {
        return blackWhiteResource.getMagenta();
    }

    public final void setMagentas(int value) {
        blackWhiteResource.setMagenta(value);
    }

    public final boolean findInfoResource() {
        return blackWhiteResource.isUseTint();
    }

    public final void setTinted(boolean value) {
        blackWhiteResource.setUseTint(value);
    }

    public final int findGroupResource() {
        return blackWhiteResource.getTintColor();
    }

    public final void setTintHue(int value) {
        blackWhiteResource.setTintColor(value);
    }

    /**
     * createHeader and setTintSaturation both work on the preset kind, and getTintColor and
     * setTintColor on the preset file name.
     */
    public final int createHeader() {
        return blackWhiteResource.getBwPresetKind();
    }

    public final void setTintSaturation(int value) {
        blackWhiteResource.setBwPresetKind(value);
    }

    public final String getTintColor() {
        return blackWhiteResource.getBlackAndWhitePresetFileName();
    }

    public final void setTintColor(String value) {
        blackWhiteResource.setBlackAndWhitePresetFileName(value);
    }

    public final double getLightness() {
        return blackWhiteResource.getRedTint();
    }

    public final void setLightness(double value) {
        blackWhiteResource.setRedTint(value);
    }

    public final double getLuminance() {
        return blackWhiteResource.getGreenTint();
    }

    public final void setLuminance(double value) {
        blackWhiteResource.setGreenTint(value);
    }

    public final double getSaturation() {
        return blackWhiteResource.getBlueTint();
    }

    public final void setSaturation(double value) {
        blackWhiteResource.setBlueTint(value);
    }

    /**
     * Reads each packed ARGB int, replaces red, green and blue with one luminance byte and keeps
     * alpha; the array is changed in place and an empty array is left as is.
     */
    public static void toGrayscale(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            byte r = 0, g = 0, b = 0, a = 0;
            // splitArgb writes its results through one-element arrays used as out parameters; the
            // copies into r, g, b and a that follow pick them up.
            byte[] t0 = new byte[]{r};
            byte[] t1 = new byte[]{g};
            byte[] t2 = new byte[]{b};
            byte[] t3 = new byte[]{a};
            com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter.splitArgb(pixels[i], t0, t1, t2, t3);
            r = t0[0];
            g = t1[0];
            b = t2[0];
            a = t3[0];
            // luminance with Rec. 709 weights
            final byte c = com.belvovio.editor.internal.components.graphics.imaging.internal.utils.TypeHelper.toByte(
                    (0.2126 * (r & 0xff)) +
                            (0.7152 * (g & 0xff)) +
                            (0.0722 * (b & 0xff)));

            // The three weights add up to 1, so the sum stays within 0 to 255, and the & 0xff
            // masks read signed bytes such as -1 as 255. For pure red, 0.2126 × 255 = 54.213
            // before toByte, and the pixel becomes an equal-channel gray with its original alpha.
            pixels[i] = com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter
                    .packArgb(c, c, c, a);
        }
    }

    @Override
    public com.belvovio.editor.internal.imaging.pixels.Pair<int[], com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle> transformRegion(
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle region,
            int[] pixels,
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point regionA,
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point regionB) {
        // Right and bottom come from regionB, left and top from regionA, all stored on the layer
        // before the pixels are saved.
        setRight(regionB.getX());
        setLeft(regionA.getX());
        setTop(regionA.getY());
        setBottom(regionB.getY());
        // The save rectangle starts at the origin and takes only the region's width and height,
        // not its position.
        saveArgb32Pixels(new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle(0, 0, region.getWidth(), region.getHeight()), pixels);

        // Runs after the save, on the same array that is returned, so the caller's array itself is
        // modified.
        toGrayscale(pixels);

        // Returns the caller's array together with a clone of the region.
        return new com.belvovio.editor.internal.imaging.pixels.Pair<int[], com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle>(pixels, region.Clone());
    }

    private void findResources(com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        // There is no break, so if several blocks are black-and-white resources the last one wins.
        for (com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock resourceBlock : resourceBlocks) {
            if (com.belvovio.editor.internal.components.graphics.imaging.internal.utils.TypeHelper.isInstanceOf(resourceBlock,
                    com.belvovio.editor.internal.c.a.i.internal.curves2.BlackAndWhiteResource.class))
                blackWhiteResource = (com.belvovio.editor.internal.c.a.i.internal.curves2.BlackAndWhiteResource) resourceBlock;
        }

        // dispose is called before the InvalidValueException leaves the constructor.
        if (blackWhiteResource == null) {
            dispose();
            throw new com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException(
                    "Cannot create Black & White Adjustment Layer without BlwhResource");
        }
    }
}
