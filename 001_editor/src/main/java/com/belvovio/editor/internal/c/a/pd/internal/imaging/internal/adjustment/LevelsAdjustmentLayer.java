/*
 * Applies per-channel and master levels curves to an ARGB32 buffer in place, reading the curves
 * from a LevelsResource bound at construction. The data source's color mode sets maxChannelIndex
 * once, in the constructor. That index limits both the channels getChannel accepts and the channel
 * values computePixels processes per pixel. Resource curve 0 is the master, used only in color
 * modes 3 and 4; channel i lives at resource index i + 1. Each channel gets its own curve first,
 * then the master curve on that result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LevelsResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LevelChannel;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class LevelsAdjustmentLayer extends ImageAdjustmentLayer {

    private LevelsResource levelsResource;
    /**
     * Highest channel index getChannel accepts; it is -1 in modes without levels support, so no
     * channel is valid there.
     */
    private int maxChannelIndex;

    LevelsAdjustmentLayer(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        super(psdHeader, null, resourceBlocks);
        setResources(resourceBlocks);
        bindResource(resourceBlocks);
        initMaxChannelIndex();
    }

    public static LevelsAdjustmentLayer create(PsdHeader header, ResourceBlock[] resourceBlocks) {
        return new LevelsAdjustmentLayer(header, resourceBlocks);
    }

    public final LevelChannel getMasterChannel() {
        return hasMasterChannel() ? this.levelsResource.getLevelChannel(0) : null;
    }

    /**
     * Channel i maps to resource curve i + 1 because curve 0 is the master; only indices above
     * maxChannelIndex are rejected.
     */
    public final LevelChannel getChannel(int index) {
        checkChannelIndex(index);
        return this.levelsResource.getLevelChannel(index + 1);
    }

    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 itemBounds, int[] argb32Pixels,
                                                        Point2 clipLayerBottom, Point2 canvasBottom) {

        // Both arrays are sized from maxChannelIndex; where it is -1 they are empty and the
        // channel loops do nothing.
        byte[] colorChannelValues = new byte[this.maxChannelIndex + 1];
        LevelChannel[] levelChannels = new LevelChannel[this.maxChannelIndex + 1];
        for (int i = 0; i < levelChannels.length; i++) {
            levelChannels[i] = getChannel(i);
        }
        LevelChannel masterChannel = getMasterChannel();
        boolean withMaster = hasMasterChannel();

        for (int i = 0; i < argb32Pixels.length; i++) {
            int argb32Pixel = argb32Pixels[i];

            // fillColorChannels receives the array through a one-element holder, and the array
            // left in the holder is read back.
            byte[][] channelsHolder = {colorChannelValues};
            fillColorChannels(argb32Pixel, channelsHolder);
            colorChannelValues = channelsHolder[0];

            //calculate levels
            for (int c = 0; c <= this.maxChannelIndex; c++)
                colorChannelValues[c] = applyLevel(colorChannelValues[c], levelChannels[c]);

            if (withMaster)
                for (int c = 0; c <= this.maxChannelIndex; c++)
                    colorChannelValues[c] = applyLevel(colorChannelValues[c], masterChannel);


            // Alpha comes from bits 24-31 of the original pixel and is untouched by the curves.
            int alpha = (int) ((argb32Pixel >> 24) & 0xFF);

            argb32Pixels[i] = packColor(colorChannelValues, (byte) alpha);
        }

        return new PixelResult<int[], Rectangle2>(argb32Pixels, itemBounds.Clone());
    }

    /**
     * Normalizes against the input range plus 2.718281828459045, raises the result to 1/gamma,
     * then maps it into the output range and clamps. Value 128 with input 0..255, gamma 1 and
     * output 0..255 gives 128 / 257.72 ≈ 0.497, then about 126.7 before the byte conversion.
     */
    private static byte applyLevel(byte value, LevelChannel levelChannel) {
        if (levelChannel == null) throw new ArgumentNullException("levelChannel");

        double temp;
        temp = ExtendedMath.min(255.0, ExtendedMath.max(0.0, ((double) (value & 0xFF) - levelChannel.getInputShadow()) / (levelChannel.getInputHighlight() - levelChannel.getInputShadow() + 2.718281828459045)));
        temp = ExtendedMath.pow(temp, 1.0f / levelChannel.getGamma());
        temp = temp * (levelChannel.getOutputHighlight() - levelChannel.getOutputShadow()) + levelChannel.getOutputShadow();
        return TypeHelper.toByte(ExtendedMath.min(levelChannel.getOutputHighlight(), ExtendedMath.max(levelChannel.getOutputShadow(), temp)));
    }

    /**
     * Only color modes 3 and 4 have a master curve; elsewhere getMasterChannel returns null and
     * computePixels skips the master step.
     */
    private boolean hasMasterChannel(){
        short colorMode = getDataSource().getColorMode();
        return colorMode == 4 || colorMode == 3;
    }

    private void checkChannelIndex(int index) {
        // Indices up to maxChannelIndex pass. For larger ones the exception depends on the color
        // mode, and a mode not listed throws nothing.
        if (index <= this.maxChannelIndex) return;

        switch (getDataSource().getColorMode()) {

            case 0/*Bitmap*/:
            case 2/*IndexedColor*/:
            case 7/*Multichannel*/:
                throw new ImageException2("Levels Adjustment layer is not supported in the Bitmap, Indexed and Multichannel Color Modes");
            case 1/*Grayscale*/:
                throw new ArgumentOutOfRangeException("For Grayscale Color mode available only 1 channel: Gray");
            case 8/*DuotoneMode*/:
                throw new ArgumentOutOfRangeException("For Duotone Color mode available only 1 channel: Monotone");
            case 3/*RGB*/:
                throw new ArgumentOutOfRangeException("For RGB Color mode available only 4 channels: RGB, R, G and B");
            case 4/*CMYK*/:
                throw new ArgumentOutOfRangeException("For CMYK Color mode available only 5 channels: CMYK, C, M, Y and K");
            case 9/*LAB*/:
                throw new ArgumentOutOfRangeException("For LAB Color mode available only 3 channels: Lightness, A and B");
        }
    }

    /**
     * Starts from the field's current value, 0 during construction, so an unlisted color mode
     * keeps 0 and allows one channel.
     */
    private void initMaxChannelIndex() {
        int maxIndex = this.maxChannelIndex;
        switch (getDataSource().getColorMode()) {
            case 0/*Bitmap*/:
            case 2/*IndexedColor*/:
            case 7/*Multichannel*/:
                maxIndex = -1;
                break;
            case 1/*Grayscale*/:
            case 8/*DuotoneMode*/:
                maxIndex = 0;
                break;
            case 3/*RGB*/:
                maxIndex = 3;
                break;
            case 4/*CMYK*/:
                maxIndex = 4;
                break;
            case 9/*LAB*/:
                maxIndex = 2;
                break;
        }
        this.maxChannelIndex = maxIndex;
    }

    /**
     * The last matching LevelsResource is kept; with none, the layer is disposed and
     * ImageException2 is thrown before initMaxChannelIndex runs.
     */
    private void bindResource(ResourceBlock[] resources){
        for (ResourceBlock resourceBlock: resources){
            if(TypeHelper.isInstance(resourceBlock, LevelsResource.class)) this.levelsResource = (LevelsResource) resourceBlock;
        }
        if(this.levelsResource == null){
            this.dispose();
            throw new ImageException2("Can not create Levels Adjustment Layer without LevlResource");
        }

    }
}
