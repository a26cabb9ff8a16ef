/*
 * Keeps a static registry of image option prototypes, indexed by lower-case extension, with
 * several prototypes per extension in registration order, and by format id, with one prototype
 * each. register fills both maps. The lookup methods call ImageExportersRegistry.ensureRegistered
 * before reading them. Options handed out come from deepClone, not the stored prototypes, and
 * classes from a different resource root bypass the extension checks.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageExportersRegistry;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.collections.LongDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.io.PathHelper;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.runtime.ActivatorHandle;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.runtime.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.net.URL;
import java.util.Iterator;

/**
 * Image Options Registry
 */
public final class ImageOptionsRegistry {
    /**
     * Values keep every prototype registered for an extension in order, duplicates included.
     */
    private final static Dictionary<String, List<ImageOptionsBase>> optionsByExtension =
            new Dictionary<String, List<ImageOptionsBase>>();
    private final static LongDictionary<ImageOptionsBase> optionsByFormat = new LongDictionary<ImageOptionsBase>();

    /**
     * Prevents a default instance of the ImageOptionsRegistry class from being created.
     */
    private ImageOptionsRegistry() {
    }

    /**
     * Get Format Id from options.
     *
     * @param options The options.
     * @return The format id, or 0 when the options are not registered.
     */
    public static long getFormatId(ImageOptionsBase options) {
        if (options == null) {
            return 0;
        }

        ImageExportersRegistry.ensureRegistered();
        ActivatorHandle handle = ObjectHelper.getTypeHandle(options);

        // Compares type handles by identity and returns the id of the first entry whose prototype
        // has the same type as options, or 0 when none does.
        for (LongDictionary.Entry opt : optionsByFormat) {
            if (handle == ObjectHelper.getTypeHandle(opt.getValue())) {
                return opt.getKey();
            }
        }

        return 0;
    }

    /**
     * Validate file extension
     *
     * @param savePath The save path.
     * @param options  The options.
     */
    public static void validateExtension(String savePath, ImageOptionsBase options) {
        // Options whose class comes from a different resource root skip validation entirely.
        if (isSameRoot(options)) {
            return;
        }

        // A path ending in ".PNG" gives ".png"; no extension or a bare dot is shorter than two
        // characters and is not validated.
        String extension = StringFormatter.trim(PathHelper.getExtension(savePath));
        extension = StringFormatter.toLowerInvariant(extension);
        if (extension.length() < 2) {
            return;
        }

        // Drops the dot, giving "png" as the key; unregistered extensions pass.
        extension = StringFormatter.substring(extension, 1);
        ImageExportersRegistry.ensureRegistered();
        if (!optionsByExtension.containsKey(extension)) {
            return;
        }

        Iterator iterator = optionsByExtension.get_Item(extension).iterator();
        try {
            Class<?> optionsCls = options.getClass();
            Package optionsPackage = optionsCls.getPackage();
            String optionsPackageName = optionsPackage == null ? StringFormatter.Empty : optionsPackage.getName();
            while (iterator.hasNext()) {
                Class<?> baseCls = ((ImageOptionsBase) iterator.next()).getClass();
                // Accepts an exact registered class, or a subclass of one declared in a different
                // package; a subclass in its base's package is rejected.
                if (baseCls == optionsCls ||
                        baseCls.isAssignableFrom(optionsCls) &&
                                !baseCls.getPackage().getName().equals(optionsPackageName))
                {
                    return;
                }
            }
        } finally {
            // Disposes the iterator only if it implements IDisposable, including when a match
            // returns early.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        throw new ArgumentException(StringFormatter.concat(new String[]{"The file has the wrong extension : ",
                extension, "!"}));
    }

    /**
     * Creates the options for image.
     *
     * @param filePath The path.
     * @param image    The image.
     * @return The options, or null when none are needed or registered.
     */
    public static ImageOptionsBase createOptionsForImage(String filePath, Image image) {
        // Counts as vector only when no rasterization is needed; vector images can get options
        // even for their own format.
        VectorImage vectorImage = TypeHelper.tryCast(image, VectorImage.class);
        boolean isVector = vectorImage != null && !vectorImage.requiresRasterization();

        if (isSameRoot(image)) {
            return null;
        }

        String extension = StringFormatter.trim(PathHelper.getExtension(filePath));
        extension = StringFormatter.toLowerInvariant(extension);

        if (extension.length() < 2) {
            return null;
        }

        extension = StringFormatter.substring(extension, 1); // remove .
        String className = image.getClass().getSimpleName().toLowerCase();
        // An image already in the target format is found by class name, as "pngimage" starts with
        // "png"; a raster image then gets null.
        if (className.startsWith(extension) || (className.indexOf(extension) == 1)) {
            if (!isVector) {
                return null;
            }
        }

        ImageExportersRegistry.ensureRegistered();
        if (extension.isEmpty() || !optionsByExtension.containsKey(extension)) {
            return null;
        }

        List<ImageOptionsBase> list = optionsByExtension.get_Item(extension);
        for (ImageOptionsBase base : list) {
            // Removes five characters from the image class name and seven from the options class
            // name, so "pngimage" gives "png" and "PngOptions" gives "Png"; a case-insensitive
            // match again means null for raster images.
            String baseName = className.substring(0, className.length() - 5);
            String optionsClassName = base.getClass().getSimpleName();
            String optionName = optionsClassName.substring(0, optionsClassName.length() - 7);
            if (baseName.equalsIgnoreCase(optionName) && !isVector) {
                return null;
            }
        }

        // Otherwise the first prototype registered for the extension is cloned, so the earliest
        // registration decides.
        return list.get_Item(0).deepClone();
    }

    // True when the object's class is loaded from a different resource root than this class.
    private static boolean isSameRoot(Object obj) {
        Class<?> objClass = obj.getClass();

        URL location = objClass.getResource("/");
        URL myLocation = ImageOptionsRegistry.class.getResource("/");
        return !ObjectHelper.areEqual(myLocation, location);
    }

    @SuppressWarnings("UnusedDeclaration")
    private static boolean matchesExtension(ImageOptionsBase options, String className) {
        String baseName = className.substring(0, className.length() - 5);
        String optionsClassName = options.getClass().getSimpleName();
        String optionName = optionsClassName.substring(0, optionsClassName.length() - 7);
        return baseName.equalsIgnoreCase(optionName);
    }

    /**
     * Register options to specified type of image.
     *
     * @param extensions The extensions.
     * @param options    The options.
     * @param formatId   The format id.
     */
    public static void register(final String extensions, final ImageOptionsBase options, long formatId) {
        // Input such as " BMP;dib " is trimmed and lower-cased, then split on commas and
        // semicolons into "bmp" and "dib", each trimmed again.
        String sourceExt = StringFormatter.trim(extensions);
        sourceExt = StringFormatter.toLowerInvariant(sourceExt);

        if (StringFormatter.isNullOrEmpty(sourceExt)) {
            throw new ArgumentException("Must contain supported extension list!", "extensions");
        }

        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // A format id keeps its first prototype; a later registration with that id only adds
        // extension entries.
        if (!optionsByFormat.containsKey(formatId)) {
            optionsByFormat.add(formatId, options);
        }

        String[] strings = StringFormatter.splitByChars(sourceExt, ',', ';');
        for (String str : strings) {
            str = StringFormatter.trim(str);
            // The same prototype is appended under every listed extension, so registering it twice
            // lists it twice.
            if (optionsByExtension.containsKey(str)) {
                optionsByExtension.get_Item(str).addItem(options);
            } else {
                List<ImageOptionsBase> list = new List<ImageOptionsBase>(1);
                list.addItem(options);
                optionsByExtension.set_Item(str, list);
            }
        }
    }

    /**
     * Creates default image options
     *
     * @return The options for the first registered default format.
     */
    public static ImageOptionsBase createDefault() {
        // Tries these ids in order and returns options for the first one registered.
        return createFromFormats(new long[]{16L, 2L, 8L});
    }

    /**
     * Creates image options for list of formats.
     *
     * @param fileFormats The file formats.
     * @return A copy of the options for the first registered format.
     */
    public static ImageOptionsBase createFromFormats(long... fileFormats) {
        ImageExportersRegistry.ensureRegistered();
        ImageOptionsBase options = null;

        for (long format : fileFormats) {
            // The one-element array serves as an out parameter for tryGetValue.
            ImageOptionsBase[] refOptions = new ImageOptionsBase[]{options};
            boolean b = optionsByFormat.tryGetValue(format, refOptions);
            options = refOptions[0];
            if (b) {
                return options.deepClone();
            }
        }

        // Reached when no id is registered, including when none are given.
        throw new ArgumentException("Unsupported formats!", "fileFormats");
    }
}
