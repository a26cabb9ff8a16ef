package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Holds a PlacedLayerObject and produces the other option resources from it.
 */
public class ImageSettingsHolder {
    /**
     Image settings resource
    */
    private PlacedLayerObject settings;

    /**
     Initializes a new instance of the ImageSettingsHolder class.
    */
    public ImageSettingsHolder() {
        this(true, true);
    }

    /**
     Initializes a new instance of the ImageSettingsHolder class.

     @param savePixels if set to true save pixel data.
     @param saveImageSettings if set to true save image settings.
    */
    public ImageSettingsHolder(boolean savePixels, boolean saveImageSettings) {
        // setUniqueId comes after initDefaults, so the defaults cannot replace this id.
        settings = new CompositeImageOptions(Guid2.create(), savePixels, saveImageSettings);
        settings.initDefaults();
        settings.setUniqueId(Guid2.create());
    }

    /**
     Initializes a new instance of the ImageSettingsHolder class.

     @param options The image options.
    */
    public ImageSettingsHolder(AbstractWarpResource options) {
        // A PlacedLayerObject is kept as the same instance. Any other resource is copied into a
        // new CompositeImageOptions.
        PlacedLayerObject layerObject = TypeHelper.tryCast(options, PlacedLayerObject.class);

        if (layerObject == null) {
            layerObject = new CompositeImageOptions();
            layerObject.initDefaults();
            copySettings(layerObject, options);
            settings = layerObject;
        } else {
            settings = layerObject;
        }
    }

    /**
     Gets parsed image settings.

    */
    public final PlacedLayerObject getSettings() {
        return settings;
    }

    public final void setSettings(PlacedLayerObject value) {
        settings = value;
    }

    /**
     Converts the settings to a PlcListBlock.

     @return Resource converted from settings.
    */
    public final PlcListBlock toSaveOptions() {
        PlcListBlock options = new PlcListBlock(settings.getPayload(), settings.getKey());

        copySettings(options, settings);

        return options;
    }

    public final CompositeImageOptions copyCompositeOptions() {
        CompositeImageOptions options = new CompositeImageOptions();
        // Only the items are transferred. Colour mode, depth, channels and version are not set
        // here.
        options.setItems(settings.getItems());

        return options;
    }

    public final ExtraImageOptions copyExtraOptions() {
        ExtraImageOptions options = new ExtraImageOptions();
        options.setItems(settings.getItems());

        return options;
    }

    /**
     * Copies items, colour mode, depth, channels, coefficients and version from source to dest, in
     * that order.
     */
    private static void copySettings(AbstractWarpResource dest, AbstractWarpResource source) {
        dest.setItemsInternal(source.getItemsInternal());
        dest.setColorMode(source.getColorMode());
        dest.setDepth(source.getDepth());
        dest.setChannels(source.getChannels());
        dest.setCoefficients(source.getCoefficients());
        dest.setVersion(source.getVersion());

        // This also changes source: its coefficients are replaced with dest's payload.
        source.setCoefficients(dest.getPayload());
    }
}
