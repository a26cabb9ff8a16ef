/*
 * Holds a static catalog of product models keyed by FeatureFlags value, each with a display name,
 * a GUID string, a base level and a chain of feature rules. The models are built in the static
 * block, and most then call mergeFeatures with a model added earlier, so the order of additions
 * matters. LicenseManager fetches models through getModel, and addConditions attaches conditions
 * to models by key. getProductNames maps display names back to keys for isConfigured and
 * getPluginId.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.external.bundled.imaging.internal.containers.CdrEntryMap;
import com.belvovio.editor.internal.external.bundled.imaging.internal.containers.PairList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class ProductCatalog {
    /**
     * Filled only in the static block. addConditions changes the stored models but not the map
     * itself.
     */
    private static final CdrEntryMap<ProductModel> models = new CdrEntryMap<ProductModel>();
    private static final Object lock = new Object();
    /**
     * Built on the first getProductNames call and reused afterwards.
     */
    private static PairList<String> names;

    static {
        // Added first because the other models merge it directly or through Resize or RotateFlip.
        // Its only restricted rule is Image.save, which isAvailableAt passes only when the
        // caller's level is at least the set's level.
        models.add(FeatureFlags.Conversion, new ProductModel(FeatureFlags.Conversion, "ec5b6c2f-2130-4b21-b309-ed91c18a34bb", "Aspose.Imaging Conversion", 0)
                .addFeature("DataLoader", 0, false)
                .addFeature("Image.load", 0, false)
                .addFeature("DataStreamSupporter.save", 0, false)
                .addFeature("Image.save", 0, true));
        // Merges Conversion, which must already be in the map. The resize family carries rule
        // level 1, which checkFeature passes back, so the counter's current level rises to 1.
        models.add(FeatureFlags.Resize, new ProductModel(FeatureFlags.Resize, "8dec2b6c-349d-45ee-ac6e-cd03dcc7bd6b", "Aspose.Imaging Resize", 1)
                .addFeature("getDefaultPage", 0, false)
                .addFeature("getActivePage", 0, false)
                .addFeature("getPageCount", 0, false)
                .addFeature("getPages", 0, false)
                .addFeature("getWidth", 0, false)
                .addFeature("getHeight", 0, false)
                .addFeature("resize", 1, false)
                .addFeature("resizeWidthProportionally", 1, false)
                .addFeature("resizeHeightProportionally", 1, false)
                .addFeature("resizeProportional", 1, false)
                .mergeFeatures(models.get(FeatureFlags.Conversion)));
        // Must follow Resize, which it merges. Names ending in ..ctor match the constructor form
        // built by buildNameVariants, and Graphics.drawImage and MultipageImage.create carry rule
        // level 2.
        models.add(FeatureFlags.MergeImage, new ProductModel(FeatureFlags.MergeImage, "da726579-20cc-499d-8143-d609cec5220f", "Aspose.Imaging Merge Image", 2)
                .addFeature("Image.create", 0, false)
                .addFeature("MultipageImage.create", 2, false)
                .addFeature("RasterImage..ctor", 0, false)
                .addFeature("Graphics..ctor", 0, false)
                .addFeature("Graphics.drawImage", 2, false)
                .addFeature("Graphics.drawRectangle", 1, false)
                .addFeature("Graphics.clear", 1, false)
                .addFeature("getBackgroundColor", 0, false)
                .addFeature("setBackgroundColor", 0, false)
                .mergeFeatures(models.get(FeatureFlags.Resize)));
        // Merges Resize, like MergeImage, and lists several of the same names itself. Its
        // frame-editing entries carry rule level 2.
        models.add(FeatureFlags.ImageAlbum, new ProductModel(FeatureFlags.ImageAlbum, "db20a07e-719d-4797-9cdf-8491b7f14a54", "Aspose.Imaging Image Album", 2)
                .addFeature("Image.create", 0, false)
                .addFeature("RasterImage..ctor", 0, false)
                .addFeature("Graphics..ctor", 0, false)
                .addFeature("Graphics.clear", 1, false)
                .addFeature("addFrame", 2, false)
                .addFeature("addPage", 2, false)
                .addFeature("addFrames", 2, false)
                .addFeature("insertFrame", 2, false)
                .addFeature("replaceFrame", 2, false)
                .addFeature("removeFrame", 2, false)
                .addFeature("dispose", 0, false)
                .addFeature("getPageCount", 0, false)
                .addFeature("getPages", 0, false)
                .addFeature("setActiveFrame", 0, false)
                .addFeature("getActiveFrame", 0, false)
                .addFeature("getFrames", 0, false)
                .addFeature("getDefaultPage", 0, false)
                .addFeature("getHasAlpha", 0, false)
                .mergeFeatures(models.get(FeatureFlags.Resize)));
        // Merges Conversion directly. Deskew below merges this model and so must come after it.
        models.add(FeatureFlags.RotateFlip, new ProductModel(FeatureFlags.RotateFlip, "c473a80f-d2df-451f-a8ae-7531a293704a", "Aspose.Imaging Rotate-Flip", 1)
                .addFeature("rotate", 1, false)
                .addFeature("rotateFlip", 1, false)
                .mergeFeatures(models.get(FeatureFlags.Conversion)));
        // A single crop rule at level 1, with Conversion merged in.
        models.add(FeatureFlags.Crop, new ProductModel(FeatureFlags.Crop, "caa8d40f-3275-4165-99fd-a11c4c9adfe0", "Aspose.Imaging Crop", 1)
                .addFeature("crop", 1, false)
                .mergeFeatures(models.get(FeatureFlags.Conversion)));
        // Merges RotateFlip, which must already be in the map, and adds two angle rules at level
        // 1.
        models.add(FeatureFlags.Deskew, new ProductModel(FeatureFlags.Deskew, "932bf870-bd09-44f6-be83-1e0f2ebd9035", "Aspose.Imaging Deksew", 1)
                .addFeature("getSkewAngle", 1, false)
                .addFeature("normalizeAngle", 1, false)
                .mergeFeatures(models.get(FeatureFlags.RotateFlip)));
        // Nine filter and adjustment rules, each at rule level 1, with Conversion merged in.
        models.add(FeatureFlags.ImageEffect, new ProductModel(FeatureFlags.ImageEffect, "9280c5ce-5d31-427e-b094-cdf0c2620265", "Aspose.Imaging Image Effect", 1)
                .addFeature("binarizeFixed", 1, false)
                .addFeature("binarizeOtsu", 1, false)
                .addFeature("binarizeBradley", 1, false)
                .addFeature("grayscale", 1, false)
                .addFeature("adjustGamma", 1, false)
                .addFeature("adjustContrast", 1, false)
                .addFeature("adjustBrightness", 1, false)
                .addFeature("filter", 1, false)
                .addFeature("dither", 1, false)
                .mergeFeatures(models.get(FeatureFlags.Conversion)));
        // Frame rules at level 2, merged with Resize as ImageAlbum is.
        models.add(FeatureFlags.Animation, new ProductModel(FeatureFlags.Animation, "5babcf35-8f97-497a-9d0b-731f75a327fe", "Aspose.Imaging Animation", 2)
                .addFeature("Image.create", 0, false)
                .addFeature("RasterImage..ctor", 0, false)
                .addFeature("addFrame", 2, false)
                .addFeature("addPage", 2, false)
                .addFeature("addFrames", 2, false)
                .addFeature("insertFrame", 2, false)
                .addFeature("replaceFrame", 2, false)
                .addFeature("removeFrame", 2, false)
                .mergeFeatures(models.get(FeatureFlags.Resize)));
        // Four palette rules at level 1, with Conversion merged in.
        models.add(FeatureFlags.Compress, new ProductModel(FeatureFlags.Compress, "955b6701-e6b9-4d2a-afe0-4aaf0fec8c23", "Aspose.Imaging Compress", 1)
                .addFeature("setPalette", 1, false)
                .addFeature("onPaletteChanging", 1, false)
                .addFeature("getCurrentPalette", 1, false)
                .addFeature("getCloseImagePalette", 1, false)
                .mergeFeatures(models.get(FeatureFlags.Conversion)));
    }

    private ProductCatalog() {

    }

    public static PairList<String> getProductNames() {
        // Not synchronized. The map is read in its iteration order the first time.
        if (names == null) {
            Iterator iterator = models.iterator();
            names = new PairList<String>();
            while (iterator.hasNext()) {
                CdrEntryMap.ElementEntry entry = (CdrEntryMap.ElementEntry) iterator.next();
                // The display name becomes the key and the FeatureFlags id the value, the reverse
                // of models.
                names.add(((ProductModel) entry.getValue()).displayName, entry.getKey());
            }
        }
        return names;
    }

    public static ProductModel getModel(int id) {
        synchronized (lock) {
            // An unknown id throws rather than returning null, and FeatureFlags.toString names the
            // id in the message.
            if (models.containsKey(id)) {
                return models.get(id);
            }
            throw new com.belvovio.editor.internal.external.bundled.imaging.internal.Exceptions.Exception(
                    StringHelper.format("The model {0} is not found",
                            new Object[]{FeatureFlags.toString(FeatureFlags.class, id)}));
        }
    }

    public static void addConditions(CdrEntryMap<Condition> condition) {
        synchronized (lock) {
            Iterator iterator = condition.iterator();
            try {
                while (iterator.hasNext()) {
                    CdrEntryMap.ElementEntry entry = (CdrEntryMap.ElementEntry) iterator.next();
                    // Entries whose key has no model are skipped without error.
                    if (models.containsKey(entry.getKey())) {
                        models.get(entry.getKey()).addCondition((Condition) entry.getValue());
                    }
                }
            } finally {
                // The iterator is disposed when it is disposable, even if adding a condition
                // throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    public static boolean isConfigured(String pluginName) {
        // Looks up the name with " for Java" appended, so callers pass the bare name.
        return getProductNames().containsKey(withJavaSuffix(pluginName));
    }

    public static int getPluginId(String pluginName) {
        if (isConfigured(pluginName)) {
            // The value returned is the model's FeatureFlags id, which getModel accepts.
            return getProductNames().get(withJavaSuffix(pluginName));
        }
        throw new com.belvovio.editor.internal.external.bundled.imaging.internal.Exceptions.Exception(
                StringHelper.format("Plugin {0} is not configured", new Object[]{withJavaSuffix(pluginName)}));
    }

    private static String withJavaSuffix(String pluginName) {
        return StringHelper.concat(pluginName, " for Java", StringHelper.EMPTY);
    }
}
