/*
 * Builds adjustment layers for a PSD writer. Each create method first assembles an ordered
 * resource array, then passes it with the header to the layer type's constructor or static
 * factory, then calls applyDefaults and setChannelData on the result. Every resource array starts
 * with the same ten blocks: the name and settings pair from layerNameResources, then the eight
 * blocks from ResourceFactory.baseResources. Each array ends with blocks specific to the
 * adjustment kind. The header's color mode decides which subclass a channel mixer becomes and how
 * many curves a Curves block holds. Each call allocates fresh resources and channels, and nothing
 * is kept between calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.factories;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.adjustments.BlackAndWhiteAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.BrightnessContrastAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.ChannelMixerAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.CmykMixerAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.ColorBalanceAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.CurvesAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.ExposureAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.HueSaturationAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.InvertAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.LevelsAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.PhotoFilterLayer;
import com.belvovio.editor.internal.imaging.adjustments.RasterLayerBase;
import com.belvovio.editor.internal.imaging.adjustments.RgbMixerChannelLayer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.BlackAndWhiteResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.BrightnessContrastResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ChannelMixerResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBalance;
import com.belvovio.editor.internal.c.a.i.internal.curves2.CurveBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.EmptyResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ExposureResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Hue2Resource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ImageAdjustmentResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LabColorFixed;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerSettingsResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LevelsResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.StringResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * This class is responsible for the adjustment layer creation process,
 * it creates all necessary resources with initialized arrays and sets layer fields
 */
public final class LayerFactory {
	/**
	 * Private so the class cannot be instantiated; every member is static.
	 */
	private LayerFactory() {
		// empty private constructor for utility methods only
	}

	/**
	 * Create and return initialized Brightness/Contrast layer
	 * 
	 * @param brightness
	 *            brightness value
	 * @param contrast
	 *            contrast value
	 * @return Returns initialized BrightnessContrast layer
	 */
	public static BrightnessContrastAdjustmentLayer createBrightnessContrast(PsdHeader header, int uuid, int brightness,
			int contrast) {
		// The list from commonResources is converted to an array, so its twelve blocks reach the
		// layer in order, with the brightness/contrast block at index 10.
		BrightnessContrastAdjustmentLayer layer = BrightnessContrastAdjustmentLayer
				.create(header, commonResources(uuid).toArray(new ResourceBlock[0]));
		// Brightness and contrast are set after construction and before applyDefaults;
		// applyDefaults only touches flags, name, opacity and visibility, so these values survive
		// it.
		layer.setBrightness(brightness);
		layer.setContrast(contrast);
		// Defaults and channels come after construction because both are setters on the built
		// RasterLayerBase; the same two calls close every create method here.
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	/**
	 * Create and return initialized Invert layer
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 * @return Invert layer
	 */
	public static InvertAdjustmentLayer createInvert(PsdHeader header, int layerId) {
		// The array is the ten shared blocks plus an EmptyResource in the kind-specific slot, so
		// invert layers keep the same eleven-block layout as the others.
		ResourceBlock[] artBlocks = invertResources(layerId);
		InvertAdjustmentLayer layer = new InvertAdjustmentLayer(header, artBlocks);
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	/**
	 * Create and return initialized BlackAndWhite layer
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static BlackAndWhiteAdjustmentLayer createBlackAndWhite(PsdHeader header, int layerId) {
		// Same flow as createInvert, with a BlackAndWhiteResource as the eleventh block.
		ResourceBlock[] artBlocks = blackAndWhiteResources(layerId);
		BlackAndWhiteAdjustmentLayer layer = new BlackAndWhiteAdjustmentLayer(header, artBlocks);
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	/**
	 * Create and return initialized Curves layer
	 * 
	 * @param header
	 *            PSD file header, used for Curves block calculation (depends on
	 *            Color Mode)
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static CurvesAdjustmentLayer createCurves(PsdHeader header, int layerId) {
		// The header goes to curvesResources as well as to create because the curve count depends
		// on its color mode; a rejected mode throws there, before any layer is built.
		CurvesAdjustmentLayer artLayer = CurvesAdjustmentLayer.create(header, curvesResources(layerId, header));
		applyDefaults(artLayer);
		setChannelData(artLayer);
		return artLayer;
	}

	/**
	 * Unlike the other resource builders, this returns the list itself rather than an array. It
	 * also appends two kind blocks instead of one, BrightnessContrastResource then
	 * ImageAdjustmentResource, for twelve entries in all.
	 */
	public static List<ResourceBlock> commonResources(int layerId) {
		// list with basic Art Resources
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new BrightnessContrastResource());
		list.addItem(new ImageAdjustmentResource());
		return list;
	}

	/**
	 * Create and return initialized ChannelMixer layer based on
	 * PSD's ColorMode
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static ChannelMixerAdjustmentLayer createChannelMixer(PsdHeader header, int layerId) {
		// The same resource array serves both mixer subclasses; only the factory chosen below
		// differs.
		ResourceBlock[] artBlocks = channelMixerResources(layerId);
		ChannelMixerAdjustmentLayer layer;

		switch (header.getColorMode()) {
		case 3: // RGB
			layer = RgbMixerChannelLayer.createFromResources(header, artBlocks);
			break;

		case 4: // CMYK
			layer = CmykMixerAdjustmentLayer.createFromResources(header, artBlocks);
			break;

		default:
			// Any mode other than 3 or 4 ends here, so applyDefaults and setChannelData never run
			// and no layer is returned.
			throw new InvalidValueException("Channel mixer layer can be created only with Rgb and Cmyk Color Modes");
		}
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	/**
	 * Create and return initialized Exposure layer
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static ExposureAdjustmentLayer createExposure(PsdHeader header, int layerId, float exposure, float offset,
			float gammaCorrection) {
		// The float arguments are applied through the layer's setters after create, not put into
		// the ExposureResource, which is built with its no-argument constructor.
		ResourceBlock[] artBlocks = exposureResources(layerId);
		ExposureAdjustmentLayer layer = ExposureAdjustmentLayer.create(header, artBlocks);
		layer.setExposure(exposure);
		layer.setOffset(offset);
		layer.setGammaCorrection(gammaCorrection);
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	public static PhotoFilterLayer createPhotoFilter(PsdHeader header, int layerId) {
		// Photo filter follows the shared pattern, with LabColorFixed as its kind-specific block
		// from labResources.
		ResourceBlock[] artBlocks = labResources(layerId);
		PhotoFilterLayer layer = PhotoFilterLayer.create(header, artBlocks);
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	/**
	 * Create and return initialized HueSaturation layer
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static HueSaturationAdjustmentLayer createHueSaturation(PsdHeader header, int layerId) {
		// Hue/saturation uses the same two-name, eight-base, one-kind layout, here with a
		// Hue2Resource.
		ResourceBlock[] artBlocks = hue2Resources(layerId);
		HueSaturationAdjustmentLayer layer = HueSaturationAdjustmentLayer.create(header, artBlocks);
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	/**
	 * Create and return initialized ColorBalance layer
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static ColorBalanceAdjustmentLayer createColorBalance(PsdHeader header, int layerId) {
		ResourceBlock[] resources = colorBalanceResources(layerId);
		ColorBalanceAdjustmentLayer layer = new ColorBalanceAdjustmentLayer(header, resources);
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	/**
	 * Create and return initialized Levels layer
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static LevelsAdjustmentLayer createLevels(PsdHeader header, int layerId) {
		ResourceBlock[] artBlocks = levelsResources(layerId);
		LevelsAdjustmentLayer layer = LevelsAdjustmentLayer.create(header, artBlocks);
		applyDefaults(layer);
		setChannelData(layer);
		return layer;
	}

	/**
	 * Each per-kind builder below has the same shape: two name blocks, eight base blocks keyed by
	 * layerId, then one kind block at index 10, converted to an array.
	 */
	public static ResourceBlock[] hue2Resources(int layerId) {
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new Hue2Resource());
		return list.toArray(new ResourceBlock[0]);
	}

	public static ResourceBlock[] colorBalanceResources(int layerId) {
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new ColorBalance());
		return list.toArray(new ResourceBlock[0]);
	}

	public static ResourceBlock[] channelMixerResources(int layerId) {
		// list with basic Art Resources
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new ChannelMixerResource());
		return list.toArray(new ResourceBlock[0]);
	}

	/**
	 * Mode to curve count, traced: modes 1, 4 and 8 give 5, mode 3 gives 4, and mode 9 gives 3.
	 * For example, a header with mode 3 yields new CurveBlock(4) as the last block. Modes 0, 2 and
	 * 7 throw InvalidValueException; any other value throws ArgumentOutOfRangeException.
	 */
	public static ResourceBlock[] curvesResources(int layerId, PsdHeader header) {
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		int channels;
		// create Curve resource block depending on the Color Mode
		switch (header.getColorMode()) {
		case 0:
		case 2:
		case 7:
			throw new InvalidValueException(
					"Curves Adjustment layer is not supported in the Bitmap, Indexed and Multichannel Color Modes");

		case 1:
		case 4:
		case 8:
			channels = 5;
			break;

		case 3:
			channels = 4;
			break;

		case 9:
			channels = 3;
			break;

		default:
			// This is a different exception type from the 0/2/7 branch, so callers can tell a
			// listed unsupported mode from an unknown value.
			throw new ArgumentOutOfRangeException("Unsupported Color Mode");
		}
		list.addItem(new CurveBlock(channels));
		return list.toArray(new ResourceBlock[0]);
	}

	public static ResourceBlock[] labResources(int layerId) {
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new LabColorFixed());
		return list.toArray(new ResourceBlock[0]);
	}

	public static ResourceBlock[] exposureResources(int layerId) {
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new ExposureResource());
		return list.toArray(new ResourceBlock[0]);
	}

	/**
	 * Create levels adjustment layer resources
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static ResourceBlock[] levelsResources(int layerId) {
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new LevelsResource());
		return list.toArray(new ResourceBlock[0]);
	}

	/**
	 * Create resources for Invert layer
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static ResourceBlock[] invertResources(int layerId) {
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new EmptyResource());
		return list.toArray(new ResourceBlock[0]);
	}

	/**
	 * Create blackAndWhite layer resources
	 * 
	 * @param layerId
	 *            Unique layer identifier
	 */
	public static ResourceBlock[] blackAndWhiteResources(int layerId) {
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addRange(layerNameResources());
		list.addRange(ResourceFactory.baseResources(layerId));
		list.addItem(new BlackAndWhiteResource());
		return list.toArray(new ResourceBlock[0]);
	}

	/**
	 * Returns a new list on every call, so callers can addRange it without sharing block
	 * instances. The "Layer1" text matches the raw name that applyDefaults later writes on the
	 * layer.
	 */
	private static List<ResourceBlock> layerNameResources() {
		List<ResourceBlock> list = new List<ResourceBlock>();
		StringResource name = ResourceFactory.createStringResource("Layer1");
		list.addItem(name);
		LayerSettingsResource layerSettings = ResourceFactory.createLayerSettings(1);
		list.addItem(layerSettings);
		return list;
	}

	/**
	 * Every create method calls this after the layer is built, so each returned layer carries
	 * these four values whatever its constructor set. Note that (byte) 0xff is -1 as a signed Java
	 * byte, with all bits set.
	 */
	private static void applyDefaults(RasterLayerBase layer) {
		layer.setFlags(8);
		layer.setNameRaw("Layer1");
		layer.setOpacity((byte) 0xff);
		layer.setVisible(true);
	}

	/**
	 * Create channels array for Adjustment layer
	 */
	private static void setChannelData(RasterLayerBase layer) {
		// Four channels with ids -1, 0, 1 and 2 are always created, whatever the header's color
		// mode. Each gets one-byte arrays for both data arguments, unlike
		// PsdLayerFactory.configureLayer, which sizes them to width times height.
		PsdChannel transparencyChannel = new PsdChannel((short) -1, new byte[1], new byte[1]);
		PsdChannel redChannel = new PsdChannel((short) 0, new byte[1], new byte[1]);
		PsdChannel greenChannel = new PsdChannel((short) 1, new byte[1], new byte[1]);
		PsdChannel blueChannel = new PsdChannel((short) 2, new byte[1], new byte[1]);
		layer.setChannels(new PsdChannel[] { transparencyChannel, redChannel, greenChannel, blueChannel });
	}
}
