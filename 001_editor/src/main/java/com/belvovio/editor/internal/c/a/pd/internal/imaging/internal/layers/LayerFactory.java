package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.BlackWhiteLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.BrightnessContrastLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ChannelMixerAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.CmykMixerLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ColorBalanceLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.CurvesLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ExposureAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.HueSaturationAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ImageAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.InvertAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.LevelsAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.PhotoFilterLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.RgbMixerLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BrightnessContrast;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BrightnessContrastResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LevelsResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BlackAndWhiteResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ColorBalanceResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.CurvesAdjustment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.EmptyResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ExposureResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Hue2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LabColorResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.MixerResource;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;

/**
 * Factory class for creating various types of PSD adjustment layers.
 * Contains methods to construct specific layer instances with predefined resource blocks.
 */
public final class LayerFactory {

    /**
     * Only static factory methods. Every call builds new resource blocks and a new layer, so no
     * two layers share block objects created here.
     */
    private LayerFactory() {
        // Prevent instantiation
    }

    /**
     * Creates a Brightness/Contrast layer with specified parameters.
     *
     * @param header     PSD file header
     * @param identifier layer identifier
     * @param brightness brightness value
     * @param contrast   contrast value
     * @return configured BrightnessContrastLayer instance
     */
    public static BrightnessContrastLayer createLayerWithSize(PsdHeader header, int identifier, int brightness, int contrast) {
        // The blocks go in this order: the two default layer items, the eight default descriptors,
        // then BrightnessContrast and BrightnessContrastResource. This is the only builder that
        // returns a list and adds two type-specific blocks.
        ObjectList<ResourceBlock> baseItems = createBaseLayerItems(identifier);
        BrightnessContrastLayer layer = BrightnessContrastLayer.create(header, baseItems.toArray(new ResourceBlock[0]));

        // Brightness and contrast are set after create, so they replace whatever the layer started
        // with. Values are passed through unchecked.
        layer.setBrightness(brightness);
        layer.setContrast(contrast);

        // In every factory method, defaults and channel data are applied after the type-specific
        // setup. So flags, the name "Layer1", alpha and visibility always end as set by
        // applyLayerDefaults, whatever the constructor chose.
        applyLayerDefaults(layer);
        // This runs last and replaces the whole channel array with four one-byte channels.
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates an Invert adjustment layer.
     *
     * @param header     PSD file header
     * @param identifier layer identifier
     * @return configured InvertAdjustmentLayer instance
     */
    public static InvertAdjustmentLayer createBasicLayer(PsdHeader header, int identifier) {
        // The array ends with an EmptyResource, which is the type-specific block for this Invert
        // layer.
        ResourceBlock[] effects = createGradientEffects(identifier);
        InvertAdjustmentLayer layer = new InvertAdjustmentLayer(header, effects);

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates a layer with black and white adjustment settings.
     *
     * @param header     PSD file header
     * @param identifier layer identifier
     * @return configured BlackWhiteLayer instance
     */
    public static BlackWhiteLayer createSolidLayer(PsdHeader header, int identifier) {
        // The array ends with a BlackAndWhiteResource.
        ResourceBlock[] effects = createPatternEffects(identifier);
        BlackWhiteLayer layer = new BlackWhiteLayer(header, effects);

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates a Curves adjustment layer for the color mode of the header.
     *
     * @param header     PSD file header
     * @param identifier layer identifier
     * @return configured CurvesLayer instance
     */
    public static CurvesLayer createGradientLayer(PsdHeader header, int identifier) {
        // The color mode is checked inside createCurvesEffects, so an unsupported mode throws
        // before CurvesLayer.create runs.
        ResourceBlock[] curveEffects = createCurvesEffects(identifier, header);
        CurvesLayer layer = CurvesLayer.create(header, curveEffects);

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates a channel mixer layer for RGB or CMYK color modes.
     *
     * @param header     PSD file header
     * @param identifier layer identifier
     * @return configured ChannelMixerAdjustmentLayer instance
     */
    public static ChannelMixerAdjustmentLayer createChannelMixerLayer(PsdHeader header, int identifier) {
        // The mixer blocks are built before the color mode is checked. On an unsupported mode they
        // are discarded and no layer is returned.
        ResourceBlock[] mixerEffects = createPosterizeEffects(identifier);
        ChannelMixerAdjustmentLayer layer;

        // Only modes 3 and 4 are accepted. Every other value throws ImageException2, including
        // modes that Curves accepts.
        switch (header.getColorMode()) {
            case 3: // RGB
                layer = RgbMixerLayer.create(header, mixerEffects);
                break;
            case 4: // CMYK
                layer = CmykMixerLayer.create(header, mixerEffects);
                break;
            default:
                throw new ImageException2("Channel mixer layer can be created only with Rgb and Cmyk Color Modes");
        }

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates an Exposure adjustment layer with custom exposure settings.
     *
     * @param header     PSD file header
     * @param identifier layer identifier
     * @param exposure   exposure value
     * @param offset     offset value
     * @param gamma      gamma correction
     * @return configured ExposureAdjustmentLayer instance
     */
    public static ExposureAdjustmentLayer createColorBalanceLayer(PsdHeader header, int identifier, float exposure, float offset, float gamma) {
        // Exposure, offset and gamma are set after create and are not range-checked here.
        ResourceBlock[] brightEffects = createBrightnessEffects(identifier);
        ExposureAdjustmentLayer layer = ExposureAdjustmentLayer.create(header, brightEffects);

        layer.setExposure(exposure);
        layer.setOffset(offset);
        layer.setGammaCorrection(gamma);

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates a Photo Filter layer.
     *
     * @param header     the PSD file header containing image metadata
     * @param identifier the ID of the Photo Filter layer
     * @return A configured PhotoFilterLayer instance
     */
    public static PhotoFilterLayer createLevelsLayer(PsdHeader header, int identifier) {
        // The array ends with a LabColorResource.
        ResourceBlock[] blocks = createInvertEffects(identifier);
        PhotoFilterLayer layer = PhotoFilterLayer.create(header, blocks);

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates a new Hue/Saturation adjustment layer.
     *
     * @param header     the PSD file header containing image metadata
     * @param identifier the ID of the Hue/Saturation layer
     * @return A configured HueSaturationAdjustmentLayer instance
     */
    public static HueSaturationAdjustmentLayer createCurvesLayer(PsdHeader header, int identifier) {
        // The array ends with a Hue2Resource.
        ResourceBlock[] effects = createVectorEffects(identifier);
        HueSaturationAdjustmentLayer layer = HueSaturationAdjustmentLayer.create(header, effects);

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates a new Color Balance adjustment layer.
     *
     * @param header     the PSD file header containing image metadata
     * @param identifier the ID of the Color Balance layer
     * @return A configured ColorBalanceLayer instance
     */
    public static ColorBalanceLayer createHueLayer(PsdHeader header, int identifier) {
        // Built with the constructor rather than a create method, from an array ending in
        // ColorBalanceResource.
        ResourceBlock[] blocks = createThresholdEffects(identifier);
        ColorBalanceLayer layer = new ColorBalanceLayer(header, blocks);

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Creates a new Levels adjustment layer.
     *
     * @param header     the PSD file header containing image metadata
     * @param identifier the ID of the Levels layer
     * @return A configured LevelsAdjustmentLayer instance
     */
    public static LevelsAdjustmentLayer createExposureLayer(PsdHeader header, int identifier) {
        // The array ends with a LevelsResource block.
        ResourceBlock[] blocks = createContrastEffects(identifier);
        LevelsAdjustmentLayer layer = LevelsAdjustmentLayer.create(header, blocks);

        applyLayerDefaults(layer);
        applyChannelData(layer);

        return layer;
    }

    /**
     * Builds the resource blocks of a Brightness/Contrast layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return list of the default layer items, default descriptors and brightness/contrast blocks
     */
    public static ObjectList<ResourceBlock> createBaseLayerItems(int identifier) {
        // The lists are new on each call, so a caller can change the returned list without
        // affecting later layers.
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);

        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        // Both brightness/contrast blocks go after the descriptors, which keeps type-specific data
        // at the end as in every other builder here.
        mergedItems.addItem(new BrightnessContrast());
        mergedItems.addItem(new BrightnessContrastResource());

        return mergedItems;
    }

    /**
     * Builds the resource blocks of a Hue/Saturation layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return An array of ResourceBlock instances
     */
    public static ResourceBlock[] createVectorEffects(int identifier) {
        // Same layout as the other builders: default items, descriptors, then one type block last.
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);

        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        mergedItems.addItem(new Hue2Resource());

        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Builds the resource blocks of a Color Balance layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return An array of ResourceBlock instances
     */
    public static ResourceBlock[] createThresholdEffects(int identifier) {
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);

        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        mergedItems.addItem(new ColorBalanceResource());

        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Builds the resource blocks of a channel mixer layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return An array of ResourceBlock instances
     */
    public static ResourceBlock[] createPosterizeEffects(int identifier) {
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);

        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        mergedItems.addItem(new MixerResource());

        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Builds the resource blocks of a Curves adjustment layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @param header the PSD header whose color mode selects the curves configuration
     * @return an array of configured ResourceBlock instances
     */
    public static ResourceBlock[] createCurvesEffects(int identifier, PsdHeader header) {
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);
        
        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        
        int fillType;
        // Modes 0, 2 and 7 throw ImageException2 (the message names them Bitmap, Indexed and
        // Multichannel). Modes 1, 4 and 8 share value 5, mode 3 uses 4, and mode 9 uses 3. Any
        // other value throws ArgumentOutOfRangeException, so callers see two distinct exception
        // types.
        switch (header.getColorMode()) {
            case 0:
            case 2:
            case 7:
                throw new ImageException2("Curves Adjustment layer not supported in the Bitmap, Indexed and Multichannel Color Modes");
            case 1:
            case 4:
            case 8:
                fillType = 5;
                break;
            case 3:
                fillType = 4;
                break;
            case 9:
                fillType = 3;
                break;
            default:
                throw new ArgumentOutOfRangeException("Unsupported Color Mode");
        }
        // The curves block is added only once the mode is accepted, and it is always the last
        // element.
        mergedItems.addItem(new CurvesAdjustment(fillType));
        
        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Builds the resource blocks of a Photo Filter layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return An array of ResourceBlock instances
     */
    public static ResourceBlock[] createInvertEffects(int identifier) {
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);

        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        mergedItems.addItem(new LabColorResource());

        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Builds the resource blocks of an Exposure layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return An array of ResourceBlock instances
     */
    public static ResourceBlock[] createBrightnessEffects(int identifier) {
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);
        
        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        mergedItems.addItem(new ExposureResource());
        
        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Builds the resource blocks of a Levels layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return An array of ResourceBlock instances
     */
    public static ResourceBlock[] createContrastEffects(int identifier) {
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);

        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        mergedItems.addItem(new LevelsResource());

        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Builds the resource blocks of an Invert layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return An array of ResourceBlock instances
     */
    public static ResourceBlock[] createGradientEffects(int identifier) {
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);

        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        mergedItems.addItem(new EmptyResource());

        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Builds the resource blocks of a Black/White layer.
     *
     * @param identifier the layer identifier used by the default descriptors
     * @return An array of ResourceBlock instances
     */
    public static ResourceBlock[] createPatternEffects(int identifier) {
        ObjectList<ResourceBlock> baseItems = createDefaultLayerItems();
        ObjectList<ResourceBlock> descriptorItems = PsdObjectFactory.createDefaultDescriptors(identifier);
        
        ObjectList<ResourceBlock> mergedItems = new ObjectList<ResourceBlock>();
        mergedItems.addRange(baseItems);
        mergedItems.addRange(descriptorItems);
        mergedItems.addItem(new BlackAndWhiteResource());
        
        return mergedItems.toArray(new ResourceBlock[0]);
    }

    /**
     * Creates a default list of layer resource blocks used for defining layer properties.
     *
     * @return An ObjectList containing the default layer resource blocks.
     */
    private static ObjectList<ResourceBlock> createDefaultLayerItems() {
        // Two blocks in fixed order: the text "Layer1", then name source 1. LayerBuilder adds no
        // text block and uses name source 3 or 2 instead.
        ObjectList<ResourceBlock> items = new ObjectList<ResourceBlock>();
        items.addItem(PsdObjectFactory.createNamedBlock("Layer1"));
        items.addItem(PsdObjectFactory.createIntBlock(1));
        return items;
    }

    /**
     * Configures common properties for all adjustment layers.
     *
     * @param layer target layer to configure
     */
    private static void applyLayerDefaults(ImageAdjustmentLayer layer) {
        // Alpha (byte) 255 is stored as -1 in Java's signed byte and reads back as 255 when
        // treated as unsigned.
        layer.setFlags((byte) 8);
        // This matches the "Layer1" text block from createDefaultLayerItems. Changing one without
        // the other leaves the two names different.
        layer.setRawName("Layer1");
        layer.setAlpha((byte) 255);
        layer.setVisible(true);
    }

    /**
     * Initializes standard channel configuration for layers.
     *
     * @param layer target layer to configure
     */
    private static void applyChannelData(ImageAdjustmentLayer layer) {
        // Each array holds one byte regardless of the header's dimensions. LayerBuilder instead
        // sizes its arrays by width × height.
        int dataLength = 1; // 1 byte per channel default
        // Channel ids are -1, 0, 1, 2 in that order. In PSD, -1 is the transparency mask and 0 to
        // 2 are the color channels. Each channel receives two separate new arrays.
        layer.setChannels(new ChannelData2[]{
                new ChannelData2((short) -1, new byte[dataLength], new byte[dataLength]),
                new ChannelData2((short) 0, new byte[dataLength], new byte[dataLength]),
                new ChannelData2((short) 1, new byte[dataLength], new byte[dataLength]),
                new ChannelData2((short) 2, new byte[dataLength], new byte[dataLength])
        });
    }
}
