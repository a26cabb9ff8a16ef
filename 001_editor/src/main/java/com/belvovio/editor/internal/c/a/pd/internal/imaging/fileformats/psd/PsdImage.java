/*
 * Represents a PSD document as a raster image built from five sections (header, color mode data,
 * image resources, layer and mask section, image data) plus a version number. Construction either
 * builds empty sections from a size or a source image (the two initialize methods), or adopts
 * already parsed sections through create, which also picks ICC profiles and XMP from the resources
 * and chooses which pixel loader serves the image. Layer edits, transforms and filters walk the
 * layer array under layersLock and then call setSize, which rewrites the header and installs a
 * loader that composes pixels from the layers. saveData writes the sections in file order and then
 * streams the composite pixels after them. Property access is guarded by dataLock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPsdColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterCachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.GlobalLayerMaskInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.LayerGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.LayerMaskData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.LayerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.TextLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.adjustmentlayers.AdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.adjustmentlayers.BrightnessContrastLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.adjustmentlayers.ChannelMixerLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.adjustmentlayers.CurvesLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.adjustmentlayers.ExposureLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.adjustmentlayers.HueSaturationLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.adjustmentlayers.LevelsLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.adjustmentlayers.PhotoFilterLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.LayerSectionResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.LuniResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.LyidResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.Txt2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.VectorPathDataResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.resources.FixedPointDecimal;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.resources.IccProfileResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.resources.ResolutionInfoResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.resources.XmpResource;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageloadoptions.PsdLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PsdOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.Argb32PixelCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.DefaultColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.IccProfileValidator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.LayerItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.PartialPixelOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.PartialProcessing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.PsdLayerSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.PsdStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dataio.ImageDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dataio.ImageDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dataio.ImageDataWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dataio.ImageDataWriterSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dataio.RawImageDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filling.SolidColorFiller;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerfactories.AdjustmentLayerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerfactories.RegularLayerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerfactories.TextLayerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palettes.PsdPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelloading.PsdPixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.BlendedImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.BlendingPixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.TextTransformCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.VectorPathUpdater;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.IntFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.ColorModeData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.ImageDataSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.ImageResourcesSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.LayerAndMaskSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.sources.StreamSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Through PsdLayerSource the image hands its layers out as layer items (see getLayerItems); pixel
 * access, caching and disposal come from RasterCachedImage.
 */
public final class PsdImage extends RasterCachedImage implements PsdLayerSource {
    /**
     * Used as the version argument by every convenience constructor; it ends up in the version
     * field, which feeds palette resource generation and section saving.
     */
    public static final int DEFAULT_VERSION = 6;
    public static final String DEFAULT_ENCODING = "Windows-1251";
    /**
     * Holds color mode, channel count, bit depth and canvas size; getWidth and getHeight read it
     * directly without a lock, and releaseManagedResources sets it to null.
     */
    private PsdHeader header;
    /**
     * Receives the raw palette entries for color modes 2 and 8, both in the initialize methods and
     * in updatePalette; it is written out second in saveData.
     */
    private ColorModeData colorData;
    /**
     * Resource blocks such as ICC profiles, XMP, resolution info and palette resources; scanned at
     * load time, rewritten by updatePalette and addResource.
     */
    private ImageResourcesSection imageResources;
    /**
     * Owns the layer array and the global layer resources and mask info; most layer operations
     * read and replace the array through this section.
     */
    private LayerAndMaskSection layerAndMaskInfo;
    /**
     * Supplies the compression mode and, through createLoader, the loader that reads the flat
     * composite pixels from the file.
     */
    private ImageDataSection imageData;
    /**
     * The version.
     */
    private int version;
    /**
     * Whether the palette was last written in compact form.
     */
    private boolean compactPalette;

    /**
     * Set to the first layer when loading; getActiveLayer falls back to the first layer again
     * whenever this is null, and setActiveLayer only accepts layers whose container is this image.
     */
    private Layer activeLayer;

    /**
     * The Gray ColorSpace profile.
     */
    private StreamSource grayColorProfile;

    /**
     * Fallback monitor returned by getLockObject when the image has no data stream container.
     */
    private final Object syncRoot = new Object();

    /**
     * Held while the layer array is walked or rewritten: addLayerGroup, the rotate, crop and
     * resize overrides and the filter overrides. Several methods take it inside dataLock, and crop
     * takes dataLock inside it.
     */
    public final Object layersLock = new Object();

    /**
     * The read-only mode
     */
    public boolean readOnlyMode;

    /**
     * Initializes a new instance of the {@link PsdImage} class with empty Psd data.
     *
     * @param filePath The file path to create image with.
     */
    public PsdImage(String filePath) {
        // color mode 3 (RGB), 8 bits per channel, 4 channels, compression 0 (raw)
        this(filePath, (short) 3, (short) 8, (short) 4, PsdImage.DEFAULT_VERSION, (short) 0);
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class with empty Psd data.
     *
     * @param filePath         The file path to create image with.
     * @param colorMode        The color mode.
     * @param bitsPerChannel   The bits per channel.
     * @param channelsCount    The channels count.
     * @param version          The version.
     * @param compressionMode  The compression mode.
     */
    public PsdImage(String filePath, short colorMode, short bitsPerChannel, short channelsCount, int version, short compressionMode) {
        // The PsdStreamSource becomes the raw data loader; initialize disposes it if anything
        // fails before setup ends.
        initialize(new PsdStreamSource(filePath), colorMode, bitsPerChannel, channelsCount, version, compressionMode);
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class.
     *
     * @param stream The input stream containing PSD data.
     */
    public PsdImage(InputStream stream) {
        // The Java stream is adapted to the library Stream type, then the same defaults as the
        // path constructor are applied.
        this(Stream.fromJava(stream));
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class.
     *
     * @param stream The input stream containing PSD data.
     */
    /*package*/
    PsdImage(Stream stream) {
        // RGB, 8-bit, 4-channel, version 6, uncompressed defaults for the adapted stream.
        this(stream, (short) 3, (short) 8, (short) 4, PsdImage.DEFAULT_VERSION, (short) 0);
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class.
     *
     * @param stream The input stream containing PSD data.
     * @param colorMode        The color mode.
     * @param bitsPerChannel   The bits per channel.
     * @param channelsCount    The channels count.
     * @param version          The version.
     * @param compressionMode  The compression mode.
     */
    public PsdImage(InputStream stream, short colorMode, short bitsPerChannel, short channelsCount, int version, short compressionMode) {
        // Adapts the Java stream and passes the format arguments unchanged.
        this(Stream.fromJava(stream), colorMode, bitsPerChannel, channelsCount, version, compressionMode);
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class.
     *
     * @param stream The input stream containing PSD data.
     * @param colorMode        The color mode.
     * @param bitsPerChannel   The bits per channel.
     * @param channelsCount    The channels count.
     * @param version          The version.
     * @param compressionMode  The compression mode.
     */
    /*package*/
    PsdImage(Stream stream, short colorMode, short bitsPerChannel, short channelsCount, int version, short compressionMode) {
        // Size and palette come from the stream's source image; for color modes 2 and 8 that
        // palette must not be null or initialize throws.
        initialize(new PsdStreamSource(stream), colorMode, bitsPerChannel, channelsCount, version, compressionMode);
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class.
     *
     * @param rasterImage The source image to create the instance.
     */
    public PsdImage(RasterImage rasterImage) {
        // Copies the size and palette of the given raster through PsdStreamSource with the RGB
        // defaults.
        this(rasterImage, (short) 3, (short) 8, (short) 4, PsdImage.DEFAULT_VERSION, (short) 0);
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class.
     *
     * @param rasterImage The source image to create the image instance.
     * @param colorMode        The color mode.
     * @param bitsPerChannel   The bits per channel.
     * @param channelsCount    The channels count.
     * @param version          The version.
     * @param compressionMode  The compression mode.
     */
    public PsdImage(RasterImage rasterImage, short colorMode, short bitsPerChannel, short channelsCount, int version, short compressionMode) {
        // The raster image becomes the pixel source via PsdStreamSource; for indexed (2) or
        // duotone (8) modes the raster must carry a palette.
        initialize(new PsdStreamSource(rasterImage), colorMode, bitsPerChannel, channelsCount, version, compressionMode);
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class with empty Psd data.
     *
     * @param width  The width.
     * @param height The height.
     */
    public PsdImage(int width, int height) {
        // Passes a null palette, which is accepted only because the default mode is 3; the image
        // starts with a RawImageDataLoader and no layers.
        this(width, height, null, (short) 3, (short) 8, (short) 4, PsdImage.DEFAULT_VERSION, (short) 0);
    }

    /**
     * Initializes a new instance of the {@link PsdImage} class with empty Psd data.
     *
     * @param width          The width.
     * @param height         The height.
     * @param palette        The palette.
     * @param colorMode        The color mode.
     * @param bitsPerChannel   The bits per channel.
     * @param channelsCount    The channels count.
     * @param version          The version.
     * @param compressionMode  The compression mode.
     */
    public PsdImage(int width, int height, IColorPalette palette, short colorMode, short bitsPerChannel, short channelsCount, int version, short compressionMode) {
        // Delegates to the size-based initialize, which throws for modes 2 and 8 when palette is
        // null.
        initialize(width, height, palette, colorMode, bitsPerChannel, channelsCount, version, compressionMode);
    }

    /**
     * Reached only through create. The order matters: sections are stored, layers get this image
     * as container, resources are scanned for profiles and XMP, and only then is the pixel loader
     * chosen, because that loader is built from the profiles found by the scan.
     */
    private PsdImage(PsdHeader psdHeader, ColorModeData colorData, ImageResourcesSection imageResources, LayerAndMaskSection layerAndMaskInfo, ImageDataSection imageData, IColorPalette palette, int version, LoadOptions loadOptions, boolean lazyLoading) {
        super(palette);
        // Each section is required; a null one throws before any field is assigned, so a partially
        // set image is never left behind by this path.
        if (psdHeader == null) {
            throw new ArgumentNullException("psdHeader");
        }

        if (colorData == null) {
            throw new ArgumentNullException("colorData");
        }

        if (imageResources == null) {
            throw new ArgumentNullException("imageResources");
        }

        if (layerAndMaskInfo == null) {
            throw new ArgumentNullException("layerAndMaskInfo");
        }

        if (imageData == null) {
            throw new ArgumentNullException("imageData");
        }

        this.header = psdHeader;
        this.colorData = colorData;
        this.imageResources = imageResources;
        this.layerAndMaskInfo = layerAndMaskInfo;
        // Load options are applied to the section before its layers are read below.
        this.layerAndMaskInfo.applyLoadOptions(loadOptions);
        this.imageData = imageData;
        this.version = version;
        // A RawImageDataLoader is installed first so the image has a loader even when the image
        // data section yields none; it is replaced further down only when createLoader returns a
        // non-null loader.
        this.assignDataLoader(new RawImageDataLoader(this));
        this.setUseRawData(false);

        Layer[] layers = this.layerAndMaskInfo.getLayers();
        if (layers.length > 0) {
            // Each layer must have this image as container before setActiveLayer runs, because
            // setActiveLayer throws for a layer owned by another image.
            for (int i = 0; i < layers.length; i++) {
                layers[i].setContainer(this);
            }

            this.setActiveLayer(layers[0]);
        }

        // Search icc color profile and initialize color profiles storage
        if (this.imageResources != null && this.imageResources.getResources() != null) {
            for (ResourceBlock irb : this.imageResources.getResources()) {
                // The loop does not stop at the first match, so when several ICC or XMP resources
                // exist the last matching one wins. An ICC profile whose kind does not fit the
                // header mode (for example a gray profile in an RGB file) is ignored and leaves
                // the profiles as they were.
                IccProfileResource iccResource = TypeHelper.castOrNull(irb, IccProfileResource.class);
                if (iccResource != null) {
                    MemoryStream im = iccResource.getProfileStream();
                    short mode = this.header.getColorMode();

                    // Example: mode 4 with a CMYK profile keeps that profile for CMYK and sets the
                    // default RGB profile; mode 3 with an RGB profile does the mirror image; mode
                    // 1 with a gray profile fills grayColorProfile and the default RGB profile.
                    if (mode == 4 && IccProfileValidator.isCmykProfile(im)) {
                        this.cmykColorProfile = new StreamSource(im);
                        this.rgbColorProfile = DefaultColorProfiles.getRgbProfile(); // set default profile for RGB color space
                    }
                    else if (mode == 3 && IccProfileValidator.isRgbProfile(im)) {
                        this.rgbColorProfile = new StreamSource(im);
                        this.cmykColorProfile = DefaultColorProfiles.getCmykProfile(); // set default profiles for CMYK color space
                    }
                    else if(mode == 1 && IccProfileValidator.isGrayProfile(im)) {
                        this.grayColorProfile = new StreamSource(im);
                        this.rgbColorProfile = DefaultColorProfiles.getRgbProfile(); // set default profile for RGB color space
                    }
                }
                else {
                    XmpResource xmpResource = TypeHelper.castOrNull(irb, XmpResource.class);
                    if (xmpResource != null) {
                        xmpData = xmpResource.getXmpData();
                    }
                }
            }
        }

        // Built after the scan so it receives the profiles taken from the file; the gray profile
        // is not passed to it.
        ImageDataLoader streamSource = this.imageData.createLoader(this.cmykColorProfile, this.rgbColorProfile, loadOptions);

        // Only PsdLoadOptions can switch read-only mode on; any other LoadOptions type, or null,
        // leaves it false.
        readOnlyMode = false;
        if (loadOptions != null) {
            if (TypeHelper.isInstance(loadOptions, PsdLoadOptions.class)) {
                readOnlyMode=((PsdLoadOptions) loadOptions).getReadOnlyMode();
            }
        }
        // Lazy or read-only images read pixels straight from the flat image data; otherwise
        // LayersDataLoader composes them from the layers. streamSource only decides whether a
        // replacement happens: when it is null the RawImageDataLoader stays in both cases.
        if (lazyLoading || readOnlyMode) {
            if (streamSource != null) {
                setDataLoader(streamSource);
            }
        }
        else {
            if (streamSource != null) {
                setDataLoader(new PsdPixelLoader.LayersDataLoader(this));
            }
        }
    }

    @Override
    public XmpPacketWrapper getXmpData() {
        // The XMP packet comes from the last XmpResource seen while loading; saveData writes
        // whatever is held here back as an XmpResource, replacing any resource with the same ID.
        synchronized (dataLock) {
            return this.xmpData;
        }
    }

    @Override
    public void setXmpData(XmpPacketWrapper value) {
        synchronized (dataLock) {
            this.xmpData = value;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getFileFormat() {
        // A fixed format code that does not depend on the loaded data.
        return 64L;
    }

    @Override
    public boolean hasAlpha() {
        // When any layers exist the answer depends only on them: true as soon as one layer reports
        // alpha, false otherwise, and the header channel count is not consulted.
        Layer[] layers = this.layersOrNull();

        if (layers != null && layers.length > 0) {
            for (Layer layer : layers) {
                if (layer.hasAlpha()) {
                    return true;
                }
            }

            return false;
        }

        // color modes: 3 is RGB, 4 is CMYK, 1 is grayscale
        short colorMode = this.header.getColorMode();
        short channelsCount = this.header.getChannelsCount();
        // Any channel beyond the color channels counts as alpha. Example: mode 3 with 4 channels
        // gives true, mode 4 with 4 channels gives false, mode 1 with 2 channels gives true; any
        // other color mode gives false.
        if (colorMode == 3 && channelsCount > 3) {
            return true;
        }
        if (colorMode == 4 && channelsCount > 4) {
            return true;
        }
        if (colorMode == 1 && channelsCount > 1) {
            return true;
        }

        return false;
    }

    @Override
    public double getVerticalResolution() {
        synchronized (dataLock) {
            // Without a ResolutionInfo resource the getter reports 72.0 instead of failing, while
            // the setters below throw in the same situation.
            ResolutionInfoResource ri = this.findResolutionInfo();
            if (ri != null) {
                return ri.getVDpi().toDouble();
            }
            else {
                return 72.0;
            }
        }
    }

    @Override
    public void setVerticalResolution(double value) {
        synchronized (dataLock) {
            ResolutionInfoResource ri = this.findResolutionInfo();
            if (ri != null) {
                // The value is stored in the resource as a FixedPointDecimal; no resource is
                // created when none exists.
                ri.setVDpi(new FixedPointDecimal(value));
            }
            else {
                throw new PsdImageException("ResolutionInfo resource not found and can not set proper resolution");
            }
        }
    }

    @Override
    public double getHorizontalResolution() {
        synchronized (dataLock) {
            // Same lookup as the vertical getter, using the horizontal DPI of the first
            // ResolutionInfo resource.
            ResolutionInfoResource ri = this.findResolutionInfo();
            if (ri != null) {
                return ri.getHDpi().toDouble();
            }
            else {
                return 72.0;
            }
        }
    }

    @Override
    public void setHorizontalResolution(double value) {
        synchronized (dataLock) {
            ResolutionInfoResource ri = this.findResolutionInfo();
            if (ri != null) {
                // Writes only the horizontal DPI; the vertical value is left as it is.
                ri.setHDpi(new FixedPointDecimal(value));
            }
            else {
                throw new PsdImageException("ResolutionInfo resource not found and can not set proper resolution");
            }
        }
    }

    /**
     * Set at load from a matching RGB ICC resource or to the default RGB profile; passed to
     * imageData.createLoader both at load and when replaceLayers is called with null.
     */
    private StreamSource rgbColorProfile;

    /**
     * Gets or sets the RGB ICC ColorSpace profile.
     *
     * @return The RGB ICC color profile.
     */
    public StreamSource getRgbColorProfile() {
        synchronized (dataLock) {
            return this.rgbColorProfile;
        }
    }

    public void setRgbColorProfile(StreamSource value) {
        synchronized (dataLock) {
            this.rgbColorProfile = value;
        }
    }

    /**
     * Set at load from a matching CMYK ICC resource or to the default CMYK profile;
     * releaseManagedResources disposes its stream only when getDisposeStream reports true, then
     * clears it.
     */
    private StreamSource cmykColorProfile;

    /**
     * Gets or sets the CMYK ICC ColorSpace profile.
     *
     * @return The CMYK ICC color profile.
     */
    public StreamSource getCmykColorProfile() {
        synchronized (dataLock) {
            return this.cmykColorProfile;
        }
    }

    public void setCmykColorProfile(StreamSource value) {
        synchronized (dataLock) {
            this.cmykColorProfile = value;
        }
    }

    /**
     * Gets or sets the Gray ColorSpace profile.
     */

    public StreamSource getGrayColorProfile() {
        // Only filled while loading a mode 1 file with a gray ICC profile; otherwise null unless
        // set here.
        synchronized (dataLock) {
            return this.grayColorProfile;
        }
    }

    public void setGrayColorProfile(StreamSource value) {
        synchronized (dataLock) {
            this.grayColorProfile = value;
        }
    }

    /**
     * Gets the color mode.
     *
     * @return The color mode.
     */
    public short getColorMode() {
        synchronized (dataLock) {
            return this.header.getColorMode();
        }
    }

    /**
     * Sets the color mode.
     * @param value The color mode.
     */
    public void setColorMode(short value) {
        // Only the header mode changes here, not the channel count or the pixel data; every
        // AdjustmentLayer is then dropped through removeAdjustmentLayers, which replaces the layer
        // array only when one was found.
        synchronized (dataLock) {
            this.header.setColorMode(value);
            this.removeAdjustmentLayers(); // remove all adjustment layers
        }
    }

    /**
     * Gets the compression method.
     *
     * @return The compression method.
     */
    public short getCompression() {
        synchronized (dataLock) {
            // Read by createOptions and by saveData when building the pixel writer settings.
            return this.imageData.getCompression();
        }
    }

    /**
     * Gets the number of channels in the image, including color channels, and alpha channels.
     *
     * @return Number of channels.
     */
    public int getChannelsCount() {
        synchronized (dataLock) {
            return this.header.getChannelsCount();
        }
    }

    /**
     * Gets the number of bits per channel.
     *
     * @return The number of bits per channel.
     */
    public int getBitsPerChannel() {
        synchronized (dataLock) {
            return this.header.getBitsPerChannel();
        }
    }

    /**
     * Gets the image resource.
     *
     * @return The array of image resources.
     */
    public ResourceBlock[] getImageResources() {
        synchronized (dataLock) {
            // Returns what the section holds; findResolutionInfo and saveData walk the same array.
            return this.imageResources.getResources();
        }
    }

    /**
     * Sets the image resource.
     *
     * @param value The array of image resources.
     */
    public void setImageResources(ResourceBlock[] value) {
        synchronized (dataLock) {
            // Replaces the whole resource list, so resolution info or palette resources missing
            // from value will no longer be found by findResolutionInfo or written by saveData.
            this.imageResources.setResources(value);
        }
    }

    /**
     * Gets the version.
     *
     * @return The version.
     */
    public int getVersion() {
        synchronized (dataLock) {
            // This field, not the header version, is what saveData passes to the section writers
            // and updatePalette passes to palette resource generation.
            return this.version;
        }
    }

    /**
     * Sets the version.
     *
     */
    public void setVersion(int value) {
        synchronized (dataLock) {
            this.version = value;
        }
    }

    /**
     * Gets the image width in pixels.
     *
     * @return the width.
     */
    @Override
    public int getWidth() {
        // No lock is taken here, unlike most getters; the value changes through setSize and
        // updateDimensions.
        return this.header.getWidth();
    }

    /**
     * Gets the image height in pixels.
     *
     * @return THe height;
     */
    @Override
    public int getHeight() {
        return this.header.getHeight();
    }

    /**
     * Gets the number of bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        synchronized (dataLock) {
            PsdHeader head = this.header;
            // Example: 4 channels at 8 bits gives 32, 3 channels at 16 bits gives 48; the product
            // is passed to MathHelper.adjustBitCount with 32 as the second argument.
            return MathHelper.adjustBitCount(head.getChannelsCount() * head.getBitsPerChannel(), 32);
        }
    }

    public Layer[] layersOrNull() {
        // Unlocked read used internally where a caller already holds a lock; null only when the
        // section itself is null, as after releaseManagedResources.
        return this.layerAndMaskInfo != null ? this.layerAndMaskInfo.getLayers() : null;
    }

    public void replaceLayers(Layer[] value) {
        // No lock and no resize: callers either hold layersLock or go through setLayers, which
        // adds the lock and the resize.
        if (this.layerAndMaskInfo != null) {
            this.layerAndMaskInfo.setLayers(value);
        }

        // Passing null reinstalls a loader from the flat image data with the current profiles and
        // no load options. releaseManagedResources nulls imageData before calling this with null,
        // so in that path no new loader is made.
        if (value == null && this.imageData != null) {
            setDataLoader(this.imageData.createLoader(this.cmykColorProfile, this.rgbColorProfile, null));
        }
    }

    /**
     * Gets all layers and adjustment layers of the image, or {@code null}
     * if there is no layer and mask section.
     *
     * @return Array of layers.
     */
    public Layer[] getLayers() {
        synchronized (dataLock) {
            return this.layersOrNull();
        }
    }

    /**
     * Replaces all current layers of the image.
     *
     * @param value The layers for replacing.
     */
    public void setLayers(Layer[] value) {
        synchronized (dataLock) {
            // Only a non-empty array triggers setSize with the unchanged size, whose real effect
            // is to install LayersDataLoader; null or empty arrays leave the loader chosen by
            // replaceLayers.
            this.replaceLayers(value);
            if (value != null && value.length > 0) {
                setSize(this.getWidth(), this.getHeight());
            }
        }
    }

    /**
     * Gets the global layer resource used by all layers contained by image.
     *
     * @return The layer resources.
     */
    public LayerResource[] getGlobalLayerResources() {
        synchronized (dataLock) {
            // Global resources are kept by the layer and mask section; removeTxt2Resource reads
            // and rewrites them through this getter and its setter.
            return this.layerAndMaskInfo.getGlobalLayerResources();
        }
    }

    /**
     * Sets the global layer resource used by all layers contained by image.
     *
     * @param value The layer resources.
     *
     */
    public void setGlobalLayerResources(LayerResource[] value) {
        synchronized (dataLock) {
            this.layerAndMaskInfo.setGlobalLayerResources(value);
        }
    }

    /**
     * Gets global layer mask object used by current instance.
     * @return The global layer mask data.
     */
    public GlobalLayerMaskInfo getGlobalLayerMaskInfo() {
        synchronized (dataLock) {
            return this.layerAndMaskInfo.getGlobalLayerMaskInfo();
        }
    }

    /**
     * Gets a value indicating whether this image has transparency data.
     *
     * @return True is it has; otherwise, false.
     */
    public boolean hasTransparencyData() {
        synchronized (dataLock) {
            // Answered entirely by the layer and mask section.
            return this.layerAndMaskInfo.hasTransparencyData();
        }
    }

    /**
     * Sets a value indicating whether this image has transparency data.
     *
     * @param value True is it has; otherwise, false.
     */
    public void setTransparencyData(boolean value) {
        synchronized (dataLock) {
            this.layerAndMaskInfo.setTransparencyData(value);
        }
    }

    /**
     * Gets the active layer of the image, the first layer if none was set.
     *
     * @return The active layer.
     */
    public Layer getActiveLayer() {
        synchronized (dataLock) {
            // A disposed image throws here before the layer array is touched.
            verifyNotDisposed();
            if (this.activeLayer == null) {
                // With no explicit choice the first layer is chosen and remembered; an image with
                // no layers throws instead of returning null.
                Layer[] layers = this.layerAndMaskInfo.getLayers();
                if (layers.length > 0) {
                    this.activeLayer = layers[0];
                }
                else {
                    throw new PsdImageException("There is no active layer and no layers in image. " +
                            "Please note: indexed and duatone psd images do not contain layers at all.");
                }
            }

            return this.activeLayer;
        }
    }

    /**
     * Sets the active layer of the image.
     *
     * @param value The active layer.
     */
    public void setActiveLayer(Layer value) {
        synchronized (dataLock) {
            verifyNotDisposed();
            // A null value is accepted and clears the choice, so the next getActiveLayer call
            // falls back to the first layer again.
            if (value != null && value.getContainer() != this) {
                throw new PsdImageException("The active layer cannot be set as it belongs to another image.");
            }

            this.activeLayer = value;
        }
    }

    /**
     * Gets a value indicating whether the image has at most one layer.
     *
     * @return {@code true} if the image is a flatten image; otherwise, {@code false}.
     */
    public boolean isFlatten() {
        synchronized (dataLock) {
            synchronized (layersLock) {
                // Zero or one layer counts as flat, but a missing layer array (null) counts as not
                // flat. Both dataLock and layersLock are held, in that order.
                Layer[] layers = this.layersOrNull();
                if (layers != null) {
                    return layers.length == 1 || layers.length == 0;
                }
                else {
                    return false;
                }
            }
        }
    }

    /**
     * Gets a value indicating whether the raw data of any layer was changed.
     */
    @Override
    public boolean isRawDataChanged() {
        // True as soon as any layer reports changed raw data; the image's own raw buffer is not
        // consulted.
        Layer[] layers = getLayers();
        for(Layer layers1 : layers) {
            if (layers1.isRawDataChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the layer and mask information section.
     */
    public LayerAndMaskSection getLayerAndMaskSection() {
        synchronized (dataLock) {
            // Gives direct access to the section object itself; changes made through it bypass
            // dataLock.
            return this.layerAndMaskInfo;
        }
    }

    /**
     * Gets the Header of the psd
     */
    public PsdHeader getHeader() {
        // No lock is taken, and setHeader replaces the header without re-creating the pixel loader
        // or the pixel data format.
        return this.header;
    }

    public void setHeader(PsdHeader value) {
        this.header = value;
    }

    /**
     * Gets the Lock object of the psd document.
     */
    public Object getLockObject() {
        // The image shares the monitor of its data stream container when one exists, so saveData
        // and the initialize methods serialize with other users of that container; otherwise the
        // private syncRoot is used.
        return getDataStreamContainer() != null
                ? getDataStreamContainer().getSyncRoot()
                : this.syncRoot;
    }

    @Override
    public LayerItem[] getLayerItems() {
        // Layer arrays serve directly as layer item arrays through getLayers.
        return this.getLayers();
    }

    /**
     * Gets the raw structure type of the partial RAW data for specific PSD formats.
     */
    @Override
    public PixelDataFormat getRawDataFormat() {
        // Kept in step with mode and bit depth by header.updatePixelDataFormat, which both
        // initialize methods call after setting the header fields.
        return this.header.getPixelDataFormat();
    }

    public final void addLayer(Layer layer) {
        // Through addLayerInternal, so adding to an image without layers first turns its current
        // pixels into a background layer.
        this.addLayerInternal(layer);
    }

    public final Layer mergeLayers(Layer topLayer, Layer layerToMerge) {
        // Merges layerToMerge into topLayer and returns topLayer; the layer array is not edited
        // here, so removing layerToMerge is left to the caller.
        layerToMerge.mergeLayerTo(topLayer);
        return topLayer;
    }

    public final void flattenImage() {
        // Flattening runs in stages: capture the composite, build a white background, blend the
        // composite over it, dispose the old layers, then install the single result.
        Rectangle bounds = this.getBounds();

        Argb32PixelCollector source = new Argb32PixelCollector(this);
        // Collects the current composite ARGB pixels of the whole canvas into an
        // Argb32PixelCollector over this image.
        PartialProcessing.process(bounds, new PartialPixelOperation(this, source));

        // The id equals the highest Lyid value found among the current layers (countLayerIds), or
        // 2 when there is no layer array; the layer must belong to this image and cover the full
        // bounds before it is filled.
        Layer layer = createBackgroundLayer(this.countLayerIds());
        layer.setContainer(this);
        layer.assignBounds(bounds);
        // fill the layer with white
        SolidColorFiller bgFiller = new SolidColorFiller(layer, Color.getWhite().toArgb());
        // White fill gives the transparent parts of the composite an opaque backdrop once blended.
        PartialProcessing.process(layer.getBounds(), bgFiller);


        // 1852797549L is the 'norm' (normal) blend mode key
        IPartialArgb32PixelLoader[] sources = {new BlendedImageSource(this, bounds, 1852797549L, (byte) 255), new Argb32PixelCollector(layer)};
        BlendingPixelLoader flattener2 = new BlendingPixelLoader(sources);
        // Blends the composite over the white layer, pixel block by pixel block, writing the
        // result into that layer.
        PartialProcessing.process(bounds, new PartialPixelOperation(layer, flattener2));


        // Iterates a copy of the array, so disposing layers does not depend on the live array; the
        // iterator itself is disposed when it implements Disposable.
        Iterator iterator = new List<>(this.getLayers()).iterator();
        try {
            while (iterator.hasNext()) {
                ((Layer) iterator.next()).dispose();
            }
        }
        finally {
            if (TypeHelper.castOrNull(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }
        // setLayers also runs setSize, which installs LayersDataLoader so the image is now served
        // from the single layer.
        this.setLayers(new Layer[]{layer});
        layer.setLayerLock(2);
    }

    public final Layer addRegularLayer() {
        // Example: layers whose highest Lyid is 3 give id 4 and the name "Layer 4". On an image
        // with no layers, addLayerInternal first adds a background with id 1 and this layer gets
        // id 2.
        int layerId = this.nextLayerId();
        // The new layer covers the full canvas and is visible.
        Layer layer = this.createLayer(layerId, StringUtils.concat(new String[]{"Layer ", IntFormatter.format(layerId)}), this.getWidth(), this.getHeight());
        this.addLayerInternal(layer);
        return layer;

    }

    public final TextLayer addTextLayer(String text, Rectangle rectangle) {

        // The factory receives the layer and mask section, the text and its rectangle along with
        // the new id.
        TextLayer layer = TextLayerFactory.createTextLayer(
                this.nextLayerId(),
                this.layerAndMaskInfo,
                text,
                rectangle);

        this.addLayerInternal(layer);
        // updateText runs only after addLayerInternal has attached the layer to this image.
        layer.updateText(text);
        return layer;

    }

    public final CurvesLayer addCurvesAdjustmentLayer() {

        int layerId = this.nextLayerId();
        // Adjustment layers are built by the factory from the header and the new id; like other
        // additions they go through addLayerInternal and do not resize the canvas.
        CurvesLayer layer = AdjustmentLayerFactory.createCurvesLayer(this.header, layerId);
        this.addLayerInternal(layer);
        return layer;
    }

    public final ExposureLayer addExposureAdjustmentLayer() {
        // Defaults are exposure 0, offset 0 and gamma 1.
        return this.addExposureAdjustmentLayer(0, 0, 1);
    }

    public final ExposureLayer addExposureAdjustmentLayer(float exposure) {
        return this.addExposureAdjustmentLayer(exposure, 0, 1);
    }

    public final ExposureLayer addExposureAdjustmentLayer(float exposure, float offset) {
        return this.addExposureAdjustmentLayer(exposure, offset, 1);
    }

    public final ExposureLayer addExposureAdjustmentLayer(float exposure, float offset, float gamma) {
        int layerId = this.nextLayerId();
        // Exposure, offset and gamma are handed to the factory unchanged; no range check happens
        // here.
        ExposureLayer layer = AdjustmentLayerFactory.createExposureLayer(this.header, layerId, exposure, offset, gamma);
        this.addLayerInternal(layer);
        return layer;
    }


    public final HueSaturationLayer addHueSaturationAdjustmentLayer() {
        int layerId = this.nextLayerId();
        // Built by the factory from the header and the next free id, then appended on top of the
        // existing layers.
        HueSaturationLayer layer = AdjustmentLayerFactory.createHueSaturationLayer(this.header, layerId);
        this.addLayerInternal(layer);
        return layer;
    }

    public final LevelsLayer addLevelsAdjustmentLayer() {
        int layerId = this.nextLayerId();
        // Same flow as the other adjustment layers: next id, factory, then addLayerInternal.
        LevelsLayer layer = AdjustmentLayerFactory.createLevelsLayer(this.header, layerId);
        this.addLayerInternal(layer);
        return layer;
    }

    public final PhotoFilterLayer addPhotoFilterLayer(Color color) {
        int layerId = this.nextLayerId();
        PhotoFilterLayer layer = AdjustmentLayerFactory.createPhotoFilterLayer(this.header, layerId);
        // The layer receives a clone of the given color; a null color throws here, before the
        // layer is added.
        layer.setColor(color.Clone());
        this.addLayerInternal(layer);
        return layer;
    }

    public final ExposureLayer addExposureLayer() {
        // Same construction and defaults as addExposureAdjustmentLayer.
        return this.addExposureLayer(0, 0, 1);
    }

    public final ExposureLayer addExposureLayer(float exposure) {
        return this.addExposureLayer(exposure, 0, 1);
    }

    public final ExposureLayer addExposureLayer(float exposure, float offset) {
        return this.addExposureLayer(exposure, offset, 1);
    }

    public final ExposureLayer addExposureLayer(float exposure, float offset, float gamma) {
        // Identical to the four-argument addExposureAdjustmentLayer: next id, factory, then
        // addLayerInternal.
        int layerId = this.nextLayerId();
        ExposureLayer layer = AdjustmentLayerFactory.createExposureLayer(this.header, layerId, exposure, offset, gamma);
        this.addLayerInternal(layer);
        return layer;
    }

    public final ChannelMixerLayer addChannelMixerAdjustmentLayer() {
        int layerId = this.nextLayerId();
        // Appended through addLayerInternal like every other adjustment layer.
        ChannelMixerLayer layer = AdjustmentLayerFactory.createChannelMixerLayer(this.header, layerId);
        this.addLayerInternal(layer);
        return layer;
    }

    public final BrightnessContrastLayer addBrightnessContrastAdjustmentLayer(int brightness, int contrast) {
        int layerId = this.nextLayerId();
        // Brightness and contrast are passed to the factory unchanged.
        BrightnessContrastLayer layer = AdjustmentLayerFactory.createBrightnessContrastLayer(this.header, layerId, brightness, contrast);
        this.addLayerInternal(layer);
        return layer;
    }

    /**
     * Adds a group of layers at the given index.
     *
     * @param groupName The group name.
     * @param startIndex The index of the start layer of the group.
     * @param isOpened {@code true} if group is open; otherwise, it will be closed.
     * @return The layer that ends the group.
     */
    public LayerGroup addLayerGroup(String groupName, int startIndex, boolean isOpened) {
        Layer[] allLayers = this.layersOrNull();
        // Valid indexes run from 0 to the layer count minus one; example: with 3 layers, 0 to 2
        // are accepted, and an image without layers always throws.
        if (startIndex < 0 || allLayers == null || startIndex > allLayers.length - 1) {
            throw new PsdImageException("Index must be in bounds of Layers count");
        }

        // Two layers make up a group: a closing divider, named "</Layer group>" with section type
        // 3, and the folder layer carrying the name and the open or closed state. Each gets a
        // two-slot resource array holding the name resource and the section resource.
        LayerGroup divider = LayerGroup.createGroup(this);
        divider.setResources(new LayerResource[2]);
        LuniResource name1 = new LuniResource();
        name1.setName("</Layer group>");
        LayerSectionResource section1 = new LayerSectionResource();
        // section type 3: bounding section divider
        section1.setSectionType(3);
        section1.setSubtype(0);
        divider.getResources()[0] = name1;
        divider.getResources()[1] = section1;
        divider.assignName("</Layer group>");
        // Flags value 24 is set on both the divider and the folder.
        divider.setFlags((byte) 24);

        LayerGroup group = LayerGroup.createGroup(this);
        group.setResources(new LayerResource[2]);
        LuniResource name2 = new LuniResource();
        name2.setName(groupName);
        LayerSectionResource section2 = new LayerSectionResource();
        // section type 1: open folder, 2: closed folder
        section2.setSectionType(isOpened ? 1 : 2);
        section2.setSubtype(0);
        group.getResources()[0] = name2;
        group.getResources()[1] = section2;
        group.assignName(groupName);
        group.setFlags((byte) 24);

        synchronized (this.layersLock) {
            // Re-read inside the lock so the copy is built from the array current at insertion
            // time.
            Layer[] layers1 = this.layersOrNull();
            // Example: layers [A, B, C] and startIndex 1 give [A, divider, folder, B, C]; no layer
            // lies between divider and folder, so the new group starts empty.
            Layer[] newalllayers = new Layer[layers1.length + 2];

            // Layers below the group
            System.arraycopy(layers1, 0, newalllayers, 0, startIndex);
            // Bounding section divider
            newalllayers[startIndex] = divider;
            // Group folder
            newalllayers[startIndex + 1] = group;
            divider.setOpacity((byte) 255);
            group.setOpacity((byte) 255);
            // Remaining layers
            if (layers1.length - startIndex >= 0) {
                System.arraycopy(layers1, startIndex, newalllayers, startIndex + 2, layers1.length - startIndex);
            }

            // replaceLayers instead of setLayers: the canvas size and the pixel loader are left
            // unchanged.
            this.replaceLayers(newalllayers);
        }

        // Callers get the divider, not the folder that carries the group name.
        return divider;
    }

    /**
     * Rotates all non-empty layers of the image and enlarges the image to fit them.
     *
     * @param angle The rotation angle in degrees
     */
    @Override
    public void rotate(float angle) {
        synchronized (dataLock) {
            try {
                // The cache is filled before the layers change and cleared in finally, so even a
                // failed rotation leaves no stale cached pixels.
                prepareCache();
                verifyNotDisposed();

                synchronized (layersLock) {
                    Layer[] layers = this.layersOrNull();
                    if (layers != null && layers.length > 0) {
                        int width = this.header.getWidth();
                        int height = this.header.getHeight();

                        for (Layer l : layers) {
                            // Empty layers are skipped. The canvas only grows: example, a 100x50
                            // canvas with a layer that becomes 112x112 after rotation ends at
                            // 112x112.
                            if (!l.getBounds().isEmpty()) {
                                l.rotate(angle);

                                if (l.getWidth() > width) {
                                    width = l.getWidth();
                                }

                                if (l.getHeight() > height) {
                                    height = l.getHeight();
                                }
                            }
                        }

                        // setSize also installs LayersDataLoader; with no layers nothing is
                        // rotated and the canvas is left as it is.
                        this.setSize(width, height);
                    }
                }
            }
            finally {
                clearCache();
            }
        }
    }

    /**
     * Rotates all layers, then enlarges the image to contain them.
     *
     * @param angle The rotation angle in degrees.
     * @param resizeProportionally Passed to each layer.
     * @param backColor Passed to each layer.
     */
    @Override
    public void rotate(float angle, boolean resizeProportionally, Color backColor) {
        // Unlike the one-argument overload, this one takes neither dataLock nor the cache, and it
        // rotates empty layers too.
        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers = this.layersOrNull();
            if (layers != null && layers.length > 0) {
                int width = this.header.getWidth();
                int height = this.header.getHeight();

                for (Layer l : layers) {
                    l.rotate(angle,resizeProportionally,backColor);

                    // Again the canvas only grows to the largest rotated layer in each dimension,
                    // never below its previous size.
                    if (l.getWidth() > width) {
                        width = l.getWidth();
                    }

                    if (l.getHeight() > height) {
                        height = l.getHeight();
                    }
                }

                this.setSize(width, height);
            }
        }
    }

    /**
     * Crops the image to a specified rectangle, changing the image size.
     *
     * @param rectangle The crop rectangle.
     */
    @Override
    public void crop(Rectangle rectangle) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers = this.layersOrNull();

            if (layers != null && layers.length > 0) {
                for (Layer l : layers) {
                    // Groups and layers with empty bounds are skipped; for the rest only
                    // positions, masks, vector paths and text transforms are adjusted, and the
                    // layer pixels are not cut here.
                    if (!l.getBounds().isEmpty() && !(l instanceof LayerGroup)) {
                        synchronized (dataLock) {
                            try {
                                // beginUpdate and endUpdate are paired through finally so a
                                // failure in a helper still ends the update.
                                this.beginUpdate(true);

                                // shift the layer position by the crop origin
                                l.setTop(l.getTop() - rectangle.getY());
                                l.setBottom(l.getBottom() - rectangle.getY());
                                l.setRight(l.getRight() - rectangle.getX());
                                l.setLeft(l.getLeft() - rectangle.getX());

                                offsetLayerMask(l, rectangle);
                                // Both helpers read the canvas size at the moment they run, so
                                // moving setSize ahead of them changes their input.
                                this.updateVectorPaths(l, rectangle);
                                this.updateTextLayer(l, rectangle);
                            }
                            finally {
                                this.endUpdate(true);
                            }
                        }
                        // Runs once for every qualifying layer with the same size; when no layer
                        // qualifies the canvas keeps its size.
                        this.setSize(rectangle.getWidth(), rectangle.getHeight());
                    }
                }
            }
        }
    }

    /**
     * Resize the image to the specified height while maintaining the aspect ratio.
     *
     * @param newHeight The height of the resized image.
     * @param resizeSettings The resize settings passed to each layer.
     */
    @Override
    public void resizeHeightProportionally(int newHeight, ImageResizeSettings resizeSettings) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers=this.layersOrNull();

            if (layers != null && layers.length > 0) {
                int width = this.header.getWidth();
                for (Layer l : layers) {
                    // The canvas height becomes newHeight while the width only grows. Example: a
                    // 400x300 canvas whose layers scale to 200 wide at height 150 ends up 400x150.
                    l.resizeHeightProportionally(newHeight, resizeSettings);

                    if (l.getWidth() > width) {
                        width = l.getWidth();
                    }
                }

                // Even with no layer wider than the old canvas the header height changes here, and
                // setSize switches the loader to the layers.
                this.setSize(width, newHeight);
            }
        }
    }

    /**
     * Resize the image to the specified height while maintaining the aspect ratio.
     *
     * @param newHeight The height of the resized image.
     * @param interpolationMode The resize type passed to each layer.
     */
    @Override
    public void resizeHeightProportionally(int newHeight, int interpolationMode) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers=this.layersOrNull();

            if (layers != null && layers.length > 0) {
                int width = this.header.getWidth();
                for (Layer l : layers) {
                    // Same sizing rule as the settings overload; only the interpolation argument
                    // passed to each layer differs.
                    l.resizeHeightProportionally(newHeight, interpolationMode);

                    if (l.getWidth() > width) {
                        width = l.getWidth();
                    }
                }

                this.setSize(width, newHeight);
            }
        }
    }

    /**
     * Resize the image to the specified width while maintaining the aspect ratio.
     *
     * @param newWidth The width of the resized image.
     * @param resizeSettings The resize settings passed to each layer.
     */
    @Override
    public void resizeWidthProportionally(int newWidth, ImageResizeSettings resizeSettings) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers=this.layersOrNull();

            if (layers != null && layers.length > 0) {
                int height = this.header.getHeight();
                for (Layer l : layers) {
                    // The canvas width becomes newWidth while the height only grows. Example: a
                    // 300x200 canvas with layers scaled to height 260 ends at 300 by 260.
                    l.resizeWidthProportionally(newWidth, resizeSettings);

                    if (l.getHeight() > height) {
                        height = l.getHeight();
                    }
                }

                this.setSize(newWidth, height);
            }
        }
    }

    /**
     * Resize the image to the specified width while maintaining the aspect ratio.
     *
     * @param newWidth The width of the resized image.
     * @param interpolationMode The resize type passed to each layer.
     */
    @Override
    public void resizeWidthProportionally(int newWidth, int interpolationMode) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers=this.layersOrNull();

            if (layers != null && layers.length > 0) {
                int height = this.header.getHeight();
                for (Layer l : layers) {
                    // Same rule as the settings overload, with the interpolation mode forwarded to
                    // each layer.
                    l.resizeWidthProportionally(newWidth, interpolationMode);

                    if (l.getHeight() > height) {
                        height = l.getHeight();
                    }
                }

                this.setSize(newWidth, height);
            }
        }
    }

    /**
     * Performs dithering with the specified algorithm.
     *
     * @param ditheringMethod The dithering algorithm.
     * @param bitsPerPixel The bits per pixel.
     * @param customPalette The custom palette.
     */
    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette customPalette) {
        synchronized (dataLock) {
            try {
                prepareCache();
                verifyNotDisposed();
                synchronized (layersLock) {
                    // Raster-only images are dithered as a whole by the base class after clearing
                    // the cache; customPalette reaches only the per-layer branch, since the base
                    // call takes two arguments.
                    if (isRasterOnly()) {
                        this.clearCache();
                        super.dither(ditheringMethod, bitsPerPixel);
                    }
                    else {
                        Layer[] layers = this.layersOrNull();
                        // A missing layer array ends the method quietly; the finally block still
                        // clears the cache.
                        if (layers == null) {
                            return;
                        }

                        for (Layer l : layers) {
                            l.dither(ditheringMethod, bitsPerPixel, customPalette);
                        }
                    }
                }
            }
            finally {
                clearCache();
            }
        }
    }
    @Override
    public void binarizeOtsu () {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers = this.layersOrNull();
            // Same split as the other adjustments: modes 2 and 8 and images without layers go to
            // the base class, after a cache clear so it works on fresh pixels; otherwise every
            // layer is binarized on its own.
            if (isRasterOnly()) {
                this.clearCache();
                super.binarizeOtsu();
            }
            else {
                if (layers == null) {
                    return;
                }

                for (Layer l : layers) {
                    l.binarizeOtsu();
                }
            }
        }
    }

    @Override
    public void binarizeBradley(double brightness, int threshold) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers = this.layersOrNull();
            // Brightness and threshold are forwarded unchanged to each layer or to the base
            // implementation.
            if (isRasterOnly()) {
                this.clearCache();
                super.binarizeBradley(brightness, threshold);
            }
            else {
                if (layers == null) {
                    return;
                }

                for (Layer l : layers) {
                    l.binarizeBradley(brightness, threshold);
                }
            }
        }
    }

    @Override
    public void binarizeBradley(double brightness) {
        // Forwards -1 as the threshold argument.
        this.binarizeBradley(brightness,-1);
    }

    @Override
    public void adjustBrightness(int brightness) {

        this.verifyNotDisposed();
        synchronized (layersLock) {
            Layer[] layers = this.layersOrNull();

            // Raster-only images are adjusted through the base class after the cache is cleared;
            // layered images change layer by layer and the canvas size stays the same.
            if (isRasterOnly()) {
                this.clearCache();
                super.adjustBrightness(brightness);
            }
            else {
                if (layers == null) {
                    return;
                }

                for (Layer l : layers) {
                    l.adjustBrightness(brightness);
                }
            }
        }
    }

    @Override
    public void adjustGamma(float gamma) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            // A single gamma for all channels; the three-argument overload below follows the same
            // split.
            if (isRasterOnly()) {
                this.clearCache();
                super.adjustGamma(gamma);
            }
            else {
                Layer[] layers = this.layersOrNull();
                if (layers == null) {
                    return;
                }

                for (Layer l : layers) {
                    l.adjustGamma(gamma);
                }
            }
        }
    }

    @Override
    public void adjustContrast(float contrast) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            // Contrast is applied per layer for layered images, so each layer is adjusted on its
            // own pixels.
            if (isRasterOnly()) {
                this.clearCache();
                super.adjustContrast(contrast);
            }
            else {
                Layer[] layers=this.layersOrNull();
                if (layers == null) {
                    return;
                }

                for (Layer l : layers) {
                    l.adjustContrast(contrast);
                }
            }
        }
    }

    @Override
    public void adjustGamma(float red, float green, float blue) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            // Separate red, green and blue gammas, forwarded unchanged.
            if (isRasterOnly()) {
                this.clearCache();
                super.adjustGamma(red, green, blue);
            }
            else {
                Layer[] layers = this.layersOrNull();
                if (layers == null) {
                    return;
                }

                for (Layer l : layers) {
                    l.adjustGamma(red, green, blue);
                }
            }
        }
    }

    @Override
    public void binarizeFixed(byte threshold) {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            // The threshold goes unchanged to each layer or to the base class.
            if (isRasterOnly()) {
                this.clearCache();
                super.binarizeFixed(threshold);
            }
            else {
                Layer[] layers = this.layersOrNull();
                if (layers == null) {
                    return;
                }

                for (Layer l : layers) {
                    l.binarizeFixed(threshold);
                }
            }
        }
    }

    @Override
    public void grayscale() {
        this.verifyNotDisposed();
        synchronized (layersLock) {
            // Layered images are converted layer by layer; only the raster-only branch goes
            // through the base class.
            if (isRasterOnly()) {
                this.clearCache();
                super.grayscale();
            }
            else {
                Layer[] layers = this.layersOrNull();
                if (layers == null) {
                    return;
                }

                for (Layer l : layers) {
                    l.grayscale();
                }
            }
        }
    }

    @Override
    public void filter(Rectangle rectangle, FilterOptionsBase options) {
        synchronized (dataLock) {
            try {
                // Like the one-argument rotate and dither, this holds dataLock, prepares the cache
                // first and clears it in finally.
                prepareCache();
                verifyNotDisposed();

                synchronized (layersLock) {
                    if (isRasterOnly()) {
                        this.clearCache();
                        super.filter(rectangle, options);
                    }
                    else {
                        Layer[] layers = this.layersOrNull();
                        if (layers == null) {
                            return;
                        }

                        for (Layer l : layers) {
                            // The same rectangle, in canvas coordinates, is handed to every layer.
                            l.filter(rectangle, options);
                        }
                    }
                }
            }
            finally {
                clearCache();
            }
        }
    }

    @Override
    public void replaceColor(int oldValue, byte fuzziness, int newvalue) {
        this.verifyNotDisposed();
        // Takes only the brief dataLock of getLayers, not layersLock, and applies the replacement
        // to each layer in array order.
        Layer[] layers = this.getLayers();
        for(Layer layer : layers) {
            layer.replaceColor(oldValue, fuzziness, newvalue);
        }
    }

    @Override
    public void replaceNonTransparentColors(int newvalue) {
        this.verifyNotDisposed();
        // Each layer replaces its own non-transparent pixels with newvalue.
        Layer[] layers = this.getLayers();
        for (Layer layer : layers) {
            layer.replaceNonTransparentColors(newvalue);
        }
    }

    @Override
    public Image getPrimaryImage() {
        // The first entry of the array, layer 0, is returned when layers exist; otherwise the
        // image stands for itself.
        Layer[] layers = this.getLayers();
        if(layers == null || layers.length <=0)
            return this;
        return layers[0];
    }

    /**
     * Removes the last Txt2 resource from the global layer resources, if there is one.
     */
    public void removeTxt2Resource(){
        LayerResource [] resources = this.getGlobalLayerResources();
        if(resources != null) {
            int indexTxt2Resource = -1;

            // Only the last Txt2Resource is removed. Example: [A, T, B, T] becomes [A, T, B].
            for(int i = 0; i < resources.length; i++){
                if(TypeHelper.isInstance(resources[i], Txt2Resource.class))
                    indexTxt2Resource = i;
            }

            if(indexTxt2Resource != -1){
                LayerResource [] newResources = new LayerResource[resources.length - 1];

                // The new array is one shorter; k advances only for kept entries, so they stay in
                // their original order.
                for(int i = 0, k = 0; i < resources.length; i++){
                    if(i != indexTxt2Resource)
                        newResources[k++] = resources[i];
                }

                this.setGlobalLayerResources(newResources);
            }
        }
    }

    /**
     * Creates the PsdImage with the specified parameters.
     *
     * @param psdHeader the header
     * @param colorData colorData value
     * @param imageResources imageResources value
     * @param layerAndMaskInfo layerAndMaskInfo value
     * @param imageData imageData value
     * @param palette the palette
     * @param version the version
     * @param loadOptions sets of options for load the PsdImage (may be null)
     * @param lazyLoading if set to true indicates to load the content when it will be asked
     * @return PsdImage
     */
    public static PsdImage create(PsdHeader psdHeader, ColorModeData colorData, ImageResourcesSection imageResources, LayerAndMaskSection layerAndMaskInfo, ImageDataSection imageData, IColorPalette palette, int version, LoadOptions loadOptions, boolean lazyLoading) {
        // The only way to reach the private constructor that adopts parsed sections; a null
        // section throws ArgumentNullException.
        return new PsdImage(psdHeader, colorData, imageResources, layerAndMaskInfo, imageData, palette, version, loadOptions, lazyLoading);
    }

    /**
     * Creates a PSD options object with all data required for saving.
     *
     * @return PSD options object with all required values.
     */
    public PsdOptions createOptions() {
        // The palette is set before the header check, so a missing header still throws after the
        // options object is partly filled.
        PsdOptions options = new PsdOptions();
        options.setPalette(this.getPalette());
        if (this.header == null) {
            throw new NullReferenceException("Can not get correct options, as header is not initialized");
        }
        options.setChannelBitsCount(this.header.getBitsPerChannel());
        options.setChannelsCount(this.header.getChannelsCount());
        options.setColorMode(this.header.getColorMode());
        // The version comes from the header here, while saveData writes the sections with the
        // version field.
        options.setVersion(this.header.getVersion());
        options.setCompressionMethod(this.getCompression());
        options.setResources(this.getImageResources());

        return options;
    }

    @Override
    protected void releaseManagedResources() {
        // Layers are disposed while the array is still reachable; the sections are dropped
        // afterwards.
        Layer[] layers = this.layersOrNull();
        if (layers != null) {
            for(Layer layer : layers) {
                layer.dispose();
            }
        }

        if (this.cmykColorProfile != null) {
            if (this.cmykColorProfile.getDisposeStream())
                this.cmykColorProfile.getStream().dispose();
            this.cmykColorProfile.setStream(null);
            this.cmykColorProfile =null;
        }
        // imageData is nulled before replaceLayers(null), so replaceLayers does not build a new
        // loader from the image data section during disposal.
        this.imageData = null;
        this.replaceLayers((Layer[]) null);
        this.colorData = null;
        this.header = null;
        this.imageResources = null;
        // After this point header and sections are null, so members that read them without
        // verifyNotDisposed can no longer be used.
        this.layerAndMaskInfo = null;

        this.clearCache();
        super.releaseManagedResources();
    }

    @Override
    protected void saveData(Stream stream) {

        // Two monitors are held: the document lock, then the sync root of the wrapping
        // StreamContainer.
        synchronized (this.getLockObject()) {
            prepareForSave();
            StreamContainer imageStream = new StreamContainer(stream);
            try {
                synchronized (imageStream.getSyncRoot()) {
                    // synchronize the palette resources when the compact palette flag changed
                    IColorPalette imagePalette = this.getPalette();
                    // Palette resources are refreshed only when the compact flag stored by the
                    // last updatePalette differs from the current palette.
                    if (imagePalette != null && this.compactPalette != imagePalette.isCompactPalette()) {
                        this.updatePalette(imagePalette);
                    }

                    // save xmp data
                    if (this.xmpData != null) {
                        XmpResource xmpResource = new XmpResource();
                        xmpResource.setXmpData(this.xmpData);
                        // addResource with overwrite on replaces a resource that has the same ID
                        // as the XMP resource and appends the new one last.
                        this.setImageResources(addResource(this.getImageResources(), xmpResource, true));
                    }

                    // Actual temp stream writing
                    PsdHeader psdHeader = this.header;
                    // Sections are written in file order: header, color mode data, resources,
                    // layer and mask info, then the image data header, with the pixel writer
                    // placed at the position where that header ended.
                    psdHeader.save(imageStream);

                    int version = this.version;

                    this.colorData.save(imageStream);
                    this.imageResources.save(imageStream, version);
                    // Bit depth, palette and header are passed along so the layer records are
                    // written in the header's format; -1 is passed as the last argument.
                    this.layerAndMaskInfo.save(imageStream, version, psdHeader.getBitsPerChannel(), imagePalette, psdHeader, -1);

                    this.imageData.save(imageStream);

                    // The writer is configured from the header's color mode and bit depth and the
                    // image data compression, so these must already describe the target format.
                    ImageDataWriter loader = ImageDataWriterFactory.createWriter(
                            new ImageDataWriterSettings(psdHeader.getColorMode(), this.imageData.getCompression(), psdHeader.getBitsPerChannel()),
                            imageStream,
                            imageStream.getPosition(),
                            psdHeader,
                            this.getPalette());
                    try {

                        PsdPixelLoader.SavingPixelLoader imageLoader = new PsdPixelLoader.SavingPixelLoader(this, loader);
                        // Composite ARGB pixels for the whole canvas are pushed through the writer
                        // by SavingPixelLoader; afterwards the stream is cut to the writer's
                        // length so no stale bytes remain past the data.
                        this.loadPartialArgb32Pixels(this.getBounds(), imageLoader);
                        imageStream.setLength(loader.getLength());
                    }
                    finally {
                        if (loader != null) {
                            // The writer is disposed even if pixel writing fails, and the stream
                            // container is closed in the outer finally.
                            loader.dispose();
                        }
                    }
                }
            }
            finally {
                imageStream.close();
            }
        }
    }

    @Override
    protected void updateDimensions(int width, int height) {
        // Only the header changes here; unlike setSize this neither wraps the change in
        // beginUpdate nor installs a new loader.
        this.header.setWidth(width);
        this.header.setHeight(height);
    }

    @Override
    protected void onPaletteChanging(IColorPalette oldPalette, IColorPalette newPalette) {
        // Resources and color data are updated before the base class is notified, and the compact
        // flag is recorded for saveData.
        this.updatePalette(newPalette);
        super.onPaletteChanging(oldPalette, newPalette);
    }

    public static ResourceBlock[] addResource(
            ResourceBlock[] imageResources, ResourceBlock resourceToSave, boolean overwriteExisting) {
        // A null array throws; a null resourceToSave returns an empty array, dropping every
        // existing resource.
        if (imageResources == null) {
            throw new ArgumentNullException("resources");
        }

        List<ResourceBlock> resources = new List<>();
        if (resourceToSave != null) {
            for(ResourceBlock res : imageResources) {
                // Example: resources with IDs [A, B] plus a new B give [A, newB] when overwriting,
                // and [A, B, newB] otherwise; the added resource always comes last.
                if (!overwriteExisting || resourceToSave.getID() != res.getID()) {
                    resources.addItem(res);
                }
            }

            resources.addItem(resourceToSave);
        }

        return resources.toArray(new ResourceBlock[0]);
    }

    private void offsetLayerMask(Layer layer, Rectangle rectangle) {
        LayerMaskData mask = layer.getLayerMaskData();
        if (mask != null) {
            // Example: a mask at (40, 40) cropped at (10, 15) moves to (30, 25); it is written
            // back through setMaskRectangle so the result does not depend on whether the getter
            // returned a copy.
            Rectangle maskBounds = mask.getMaskRectangle();
            maskBounds.offset(-rectangle.getLeft(), -rectangle.getTop());
            mask.setMaskRectangle(maskBounds);
        }
    }

    private void updateVectorPaths(Layer layer, Rectangle rectangle) {
        // Iterates a clone of the resource array; each VectorPathDataResource is cropped through
        // VectorPathUpdater using the current canvas size, and the array is not written back.
        LayerResource[] layerResources = (LayerResource[]) layer.getResources().clone();
        for(LayerResource res : layerResources) {
            if (TypeHelper.isInstance(res, VectorPathDataResource.class)) {
                VectorPathUpdater vectorData = new VectorPathUpdater((VectorPathDataResource) res, this.getWidth(), this.getHeight());
                vectorData.cropPaths(rectangle);
            }
        }
    }

    private void updateTextLayer(Layer layer, Rectangle rectangle) {
        // Non-text layers are left as they are.
        TextLayer textLayer = TypeHelper.castOrNull(layer, TextLayer.class);
        if (textLayer == null) {
            return;
        }

        // The center uses integer halves of the canvas size; example: a 101x60 canvas gives (50,
        // 30).
        TextTransformCalculator transValues = new TextTransformCalculator(this.getWidth() / 2, this.getHeight() / 2);
        // The calculator gets a clone of the matrix and the crop rectangle; the layer keeps its
        // old matrix until setTransformMatrix stores the result.
        transValues.setTransform((double[]) textLayer.getTransformMatrix().clone());
        transValues.applyCrop(rectangle.Clone());
        textLayer.setTransformMatrix(transValues.getTransform());
    }

    private int nextLayerId() {
        // With layers, the base is the highest Lyid (0 when no layer has one, giving id 1); with
        // none, the base is 1 and the id 2. Example: highest Lyid 5 gives 6.
        int layerId = this.getLayers().length > 0 ? this.countLayerIds() : 1;
        return layerId + 1;
    }

    private void addLayerInternal(Layer layer) {
        // No layersLock is taken here; the section array is copied into a list, extended and
        // written back as a whole.
        List<Layer> layers = new List<>(this.layerAndMaskInfo.getLayers());
        if (layers.isEmpty()) {
            // if image has no layers at all, we should create background layer initially

            Layer background = this.createBackgroundLayer();
            // Pixels are read from the current loader before it is swapped; after the swap reads
            // would come from the layers, and the section still holds none at this point.
            Color[] pixels = this.loadPixels(this.getBounds());
            background.savePixels(this.getBounds(), pixels);
            background.setContainer(this); // setting container
            layers.addItem(background);

            // From now on the composite comes from the layers; the canvas size is not changed.
            this.assignDataLoader(new PsdPixelLoader.LayersDataLoader(this));
        }

        layer.setContainer(this);
        layers.addItem(layer);
        // Written to the section directly rather than through setLayers, so no setSize and no
        // further loader change.
        this.layerAndMaskInfo.setLayers(layers.toArray(new Layer[0]));
    }

    private Layer createBackgroundLayer() {
        // Default background id is 1, which nextLayerId takes into account when the image has no
        // layers.
        return this.createBackgroundLayer(1);
    }

    private Layer createBackgroundLayer(int layerId) {
        // Background layers cover the whole canvas, carry the name "Background" and are visible.
        return this.createLayer(layerId, "Background", this.getWidth(), this.getHeight(), false);
    }

    private Layer createLayer(int layerId, String layerName, int width, int height) {
        return this.createLayer(layerId, layerName, width, height, false);
    }

    /**
     * Every layer made here starts at the origin with the given size; RegularLayerFactory also
     * receives the layer and mask section.
     */
    private Layer createLayer(int layerId, String layerName, int width, int height, boolean hidden) {
        return RegularLayerFactory.createLayer(
                layerId,
                this.layerAndMaskInfo,
                layerName,
                new Rectangle(0, 0, width, height),
                hidden);
    }

    private boolean isRasterOnly() {
        // True also when layers exist but the mode is 2 or 8, so those images always take the base
        // class path in the filter overrides.
        Layer[] layers = this.layersOrNull();
        // color modes 2 (indexed) and 8 (duotone) have no layers
        return this.header.getColorMode() == 2 || this.header.getColorMode() == 8 || layers == null || layers.length == 0;
    }

    private void initialize(PsdStreamSource source, short colorMode, short psdBitsPerPixel, short psdChannelsCount, int psdVersion, short psdCompressionMode) {
        this.setUseRawData(false);

        // The flag stays true until the last step, so any exception, including the palette check,
        // disposes the source in finally.
        boolean exceptionOccurred = true;
        try {
            synchronized (this.getLockObject()) {
                // Indexed and duotone images cannot be created without a palette
                IColorPalette palette = source.getSourceImage().getPalette();
                // The source image's palette is required for modes 2 and 8; other modes accept a
                // null palette.
                if ((colorMode == 2 || colorMode == 8) && palette == null) {
                    throw new PsdImageException("Cannot create a new indexed or duotone PSD image while palette is not specified.");
                }

                this.header = new PsdHeader();
                // The psdBitsPerPixel argument is stored as the header's bits per channel; the
                // size comes from the source image.
                this.header.setBitsPerChannel(psdBitsPerPixel);
                this.header.setChannelsCount(psdChannelsCount);
                this.header.setColorMode(colorMode);
                this.header.setHeight(source.getSourceImage().getHeight());
                this.header.setWidth(source.getSourceImage().getWidth());
                this.header.updatePixelDataFormat();

                this.colorData = new ColorModeData();
                if (colorMode == 2 || colorMode == 8) {
                    // For modes 2 and 8 the palette is converted to its PSD form, whose raw
                    // entries become the color mode data and which is then used for the palette
                    // resources.
                    IPsdColorPalette psdPalette = PsdPaletteHelper.toPsdPalette(palette);
                    this.colorData.setData(psdPalette.getRawEntries());
                    palette = psdPalette;
                }

                this.imageResources = new ImageResourcesSection();
                // Palette resources are generated into the fresh, empty resources section using
                // the requested version.
                this.imageResources.setResources(PsdPaletteHelper.updatePaletteResources(this.imageResources.getResources(), palette, psdVersion).toArray(new ResourceBlock[0]));
                this.layerAndMaskInfo = new LayerAndMaskSection();
                this.imageData = new ImageDataSection();
                this.imageData.setCompression(psdCompressionMode);

                this.version = psdVersion;
                // The source becomes the data loader so pixels are read from it until layers take
                // over; the palette set afterwards is the source's own, not the converted one.
                this.setDataLoader(source); //raw data
                this.setPalette(source.getSourceImage().getPalette());
                exceptionOccurred = false;
            }
        }
        finally {
            if (exceptionOccurred) {
                source.dispose();
            }
        }
    }

    private int countLayerIds() {
        // Returns 2 when there is no section or no layer array.
        if (this.layerAndMaskInfo == null) {
            return 2;
        }

        Layer[] layers = this.layerAndMaskInfo.getLayers();
        if (layers == null) {
            return 2;
        }

        // highest Lyid value among the layers
        int maxId = 0;
        // Only the first Lyid of each layer counts; example: Lyid values 3, 7 and 5 give 7, and
        // layers without any Lyid give 0.
        for(Layer layer : layers) {
            for(LayerResource layerResource : layer.getResources()) {
                if (TypeHelper.isInstance(layerResource, LyidResource.class)) {
                    maxId = MathHelper.max(maxId, ((LyidResource) layerResource).getValue());
                    break;
                }
            }
        }

        return maxId;
    }

    /**
     * Removes all adjustment layers.
     */
    private void removeAdjustmentLayers() {
        Layer[] layers = this.getLayers();
        List<Layer> list = new List<>(layers);
        // Walks backwards so removals do not shift the positions still to be visited.
        for (int i = list.size() - 1; i >= 0; i--){
            Layer layer = list.get_Item(i);
            if (TypeHelper.isInstance(layer, AdjustmentLayer.class)) {
                list.removeItem(layer);
            }
        }

        // setLayers, which also resizes and reinstalls the layers loader, runs only when at least
        // one layer was removed.
        if(layers.length != list.size()) {
            this.setLayers(list.toArray(new Layer[0]));
        }
    }

    private void setSize(int newWidth, int newHeight) {
        synchronized (dataLock) {
            try {
                // The header is changed inside beginUpdate and endUpdate so the new
                // LayersDataLoader is built against the new size; after any resize, rotate or crop
                // of a layered image its pixels come from the layers.
                beginUpdate(true);
                this.header.setWidth(newWidth);
                this.header.setHeight(newHeight);

                this.assignDataLoader(new PsdPixelLoader.LayersDataLoader(this));
            }
            finally {
                endUpdate(true);
            }
        }
    }

    private void initialize(int width, int height, IColorPalette palette, short colorMode, short bitsPerChannel, short channelsCount, int version, short compressionMode) {
        synchronized (getLockObject()) {
            // Indexed and duotone images cannot be created without a palette
            if ((colorMode == 2 || colorMode == 8) && palette == null) {
                throw new PsdImageException("Cannot create a new indexed or duotone PSD image while palette is not specified.");
            }


            this.header = new PsdHeader();
            this.header.setBitsPerChannel(bitsPerChannel);
            this.header.setChannelsCount(channelsCount);
            this.header.setColorMode(colorMode);
            this.header.setHeight(height);
            this.header.setWidth(width);
            this.header.updatePixelDataFormat();
            // The raw loader is installed right after the header is complete; unlike the
            // source-based initialize, no setPalette call is made here, so the palette only feeds
            // the color mode data and resources.
            this.assignDataLoader(new RawImageDataLoader(this));

            this.colorData = new ColorModeData();
            if (colorMode == 2 || colorMode == 8) {
                IPsdColorPalette psdPalette = PsdPaletteHelper.toPsdPalette(palette);
                this.colorData.setData(psdPalette.getRawEntries());
                palette = psdPalette;
            }

            this.imageResources = new ImageResourcesSection();
            // Palette resources are derived from the converted palette for modes 2 and 8, and from
            // the given palette otherwise.
            this.imageResources.setResources(PsdPaletteHelper.updatePaletteResources(this.imageResources.getResources(), palette, version).toArray(new ResourceBlock[0]));
            this.layerAndMaskInfo = new LayerAndMaskSection();
            this.imageData = new ImageDataSection();
            this.imageData.setCompression(compressionMode);

            this.version = version;
        }
    }

    private ResolutionInfoResource findResolutionInfo() {
        ResolutionInfoResource resInfoResource = null;
        // Returns the first ResolutionInfo resource or null; it takes no lock itself, and every
        // caller already holds dataLock.
        for(ResourceBlock res : this.imageResources.getResources()) {
            if (TypeHelper.isInstance(res, ResolutionInfoResource.class)) {
                resInfoResource = (ResolutionInfoResource) res;
                break;
            }
        }
        return resInfoResource;
    }

    /**
     * Updates the palette resources in {@link #imageResources} and the raw palette in {@link #colorData}
     * from the given palette; a {@code null} palette empties the raw palette data.
     */
    private void updatePalette(IColorPalette imagePalette) {
        IPsdColorPalette colorPalette = null;
        if (imagePalette != null) {
            // A null palette leaves compactPalette as it was and empties the raw palette data.
            colorPalette = PsdPaletteHelper.toPsdPalette(imagePalette);
            // remember whether the palette is compact
            this.compactPalette = imagePalette.isCompactPalette();
        }

        // Palette resources are regenerated from the current resources with the version field; the
        // results replace both the resources and the color mode data.
        List<ResourceBlock> resources = PsdPaletteHelper.updatePaletteResources(this.imageResources.getResources(), colorPalette, this.version);
        byte[] rawData = colorPalette == null ? new byte[0] : colorPalette.getRawEntries();

        this.imageResources.setResources(resources.toArray(new ResourceBlock[0]));
        this.colorData.setData(rawData);
    }
}
