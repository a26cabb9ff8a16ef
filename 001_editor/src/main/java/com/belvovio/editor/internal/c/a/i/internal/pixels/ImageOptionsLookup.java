/*
 * Maps file extensions and numeric format codes to registered export option objects, and uses
 * those maps to check an options type against a file path, to suggest options for a file name, or
 * to hand out a copy of the options for a format. register fills both static maps: for a format
 * code the first registration is kept, while for an extension every registration is appended in
 * order. validateExtension, findOptions and getOptionsByFormats each call
 * ImageExportersRegistry.initialize before reading a map. The maps live for the life of the class
 * and are shared by every caller.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageExportersRegistry;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.collections.LongMap;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.emfobjects.internal.io.PathHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class ImageOptionsLookup {
    private ImageOptionsLookup() { }

    /**
     * Keys are trimmed, lower-cased extensions without the dot. Lists keep registration order,
     * which findOptions relies on when it falls back to the first entry.
     */
    private static final Dictionary<String, List<ImageOptionsBase>> optionsByExtension = new Dictionary<String, List<ImageOptionsBase>>();
    /**
     * Holds the first options registered under each format code; later register calls with the
     * same code leave the entry unchanged.
     */
    private static final LongMap<ImageOptionsBase> optionsByFormat = new LongMap<ImageOptionsBase>();

    /**
     * Throws only when the options type is in the imageoptions package, the extension is
     * registered, and no options registered for it have the same runtime type. Every other case
     * returns silently, including unknown extensions.
     */
    public static void validateExtension(String filePath, ImageOptionsBase transcodeOptions) {
        if (!StringHelper.startsWith(ReferenceHelper.getType(transcodeOptions).getFullName(), "com.belvovio.editor.internal.c.a.i.imageoptions.")) {
            return;
        }
        String ext = StringHelper.toLower(StringHelper.trim(PathHelper.getExtension(filePath)));
        // The first character is dropped below, so fewer than two characters leaves nothing to
        // look up.
        if (ext.length() < 2) {
            return;
        }

        // For example ".PNG " is trimmed and lowered to ".png", then cut to the key "png".
        String fileExtWithoutDot = StringHelper.substringFrom(ext, 1);
        ImageExportersRegistry.initialize();
        if (!optionsByExtension.containsKey(fileExtWithoutDot)) {
            return;
        }

        // The extension is valid when options of the same type are registered for it.
        for (ImageOptionsBase options : optionsByExtension.get_Item(fileExtWithoutDot)) {
            // Compares exact runtime types, so a subclass of a registered options type does not
            // count as a match.
            if (ReferenceHelper.getType(options) == ReferenceHelper.getType(transcodeOptions)) {
                return;
            }
        }

        throw new ArgumentException(StringHelper.concat(new String[]{"The file has the wrong extension : ", fileExtWithoutDot, "!"}));
    }

    /**
     * Returns the first options registered for the file's extension, but only for images whose
     * type lies under the c.a.i package, whose lower-cased type name neither starts with the
     * extension nor gets a compare result of 1, and whose type name matches none of the registered
     * options. Every other case returns null.
     */
    public static ImageOptionsBase findOptions(String fileName, final Image image) {
        final ManagedType managedType = AttributeType.fromClass(ReferenceHelper.getType(image).getJavaClass());

        if (!StringHelper.startsWith(managedType.getFullName(), "com.belvovio.editor.internal.c.a.i.")) {
            return null;
        }

        final String ext = StringHelper.toLower(StringHelper.trim(PathHelper.getExtension(fileName)));
        if (ext.length() < 2) {
            return null;
        }

        final String fileExtWithoutDot = StringHelper.substringFrom(ext, 1);
        String imageType = StringHelper.toLowerInvariant(managedType.getName());

        // For example an image type "pngimage" with extension "png" starts with the extension, so
        // no options are suggested.
        if (StringHelper.startsWith(imageType, fileExtWithoutDot) || StringHelper.compare(imageType, fileExtWithoutDot) == 1) {
            return null;
        }

        ImageExportersRegistry.initialize();
        if (fileExtWithoutDot.length() != 0 && optionsByExtension.containsKey(fileExtWithoutDot)) {
            final List<ImageOptionsBase> exactList = optionsByExtension.get_Item(fileExtWithoutDot);
            for (final ImageOptionsBase options : exactList) {
                // One registered options type already named after the image type is enough to
                // return null.
                if (matchesExtension(options, managedType)) {
                    return null;
                }
            }

            // register always creates a list holding at least one entry, so index 0 exists for any
            // key found here.
            return exactList.get_Item(0);
        }

        return null;
    }

    /**
     * Drops the last five characters of the image type name and the last seven of the options type
     * name, then compares the rest. For example "PngImage" gives "Png" and "PngOptions" gives
     * "Png", which are equal.
     */
    private static boolean matchesExtension(final ImageOptionsBase options,
                                            final ManagedType managedType) {
        final String trimmedImage =
                StringHelper.substring(managedType.getName(), 0, managedType.getName().length() -
                        "Image".length());
        final String trimmedOptions =
                StringHelper.substring(ReferenceHelper.getType(options).getName(), 0,
                        ReferenceHelper.getType(options).getName().length() - "Options".length());
        final boolean equal = StringHelper.areEqual(trimmedImage, trimmedOptions);
        return equal;
    }

    /**
     * extensions is one string of entries separated by ',' or ';'. The same options object is
     * appended under each entry, and duplicates are not filtered. The empty-list and null checks
     * run before either map is touched.
     */
    public static void register(String extensions, final ImageOptionsBase options, long format) {
        final String exts = StringHelper.toLower(StringHelper.trim(extensions));
        if (StringHelper.isNullOrEmpty(exts)) {
            throw new ArgumentException("Must contain supported extension list!", "extensions");
        }

        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // The first registration wins for a format code.
        if (!optionsByFormat.containsKey(format)) {
            optionsByFormat.addItem(format, options);
        }

        // The whole string was lower-cased once above, so each piece only needs trimming.
        for (final String ext : StringHelper.split(exts, ',', ';')) {
            final String trimmedLowerExt = StringHelper.trim(ext);

            if (optionsByExtension.containsKey(trimmedLowerExt)) {
                optionsByExtension.get_Item(trimmedLowerExt).addItem(options);
            } else {
                final List<ImageOptionsBase> list = new List<ImageOptionsBase>(1);
                list.addItem(options);
                optionsByExtension.set_Item(trimmedLowerExt, list);
            }
        }
    }

    /**
     * @return A copy of the options registered for the first of the default formats.
     */
    public static ImageOptionsBase getDefaultOptions() {
        return getOptionsByFormats(new long[]{16L, 2L, 8L});
    }

    /**
     * Tries the codes in the order given and returns a deep clone of the first registered one, so
     * callers cannot alter the stored options. An empty array, or codes that are all unknown, end
     * in ArgumentException.
     */
    public static ImageOptionsBase getOptionsByFormats(long... fileFormats) {

        // Ensure that the export engine is initialized.
        ImageExportersRegistry.initialize();

        // Return a copy of the options registered for the first known format.
        ImageOptionsBase rulesRef = null;
        for (long format : fileFormats) {
            // A one-element array serves as the out parameter of tryGetValue.
            final ImageOptionsBase[] tempRef_rulesRef = new ImageOptionsBase[]{rulesRef};
            final boolean tempRef_boolean = optionsByFormat.tryGetValue(format, tempRef_rulesRef);
            rulesRef = tempRef_rulesRef[0];
            if (tempRef_boolean) {
                return rulesRef.deepClone();
            }
        }

        throw new ArgumentException("Unsupported formats!", "fileFormats");
    }
}
