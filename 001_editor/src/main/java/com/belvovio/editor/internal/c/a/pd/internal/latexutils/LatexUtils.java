/*
 * Static helpers for the LaTeX code: argument checks that throw IllegalArgumentException with a
 * message naming the parameter, float unit conversions that delegate to UnitConverter, stream
 * copying and writing to a file, building and listing resource paths, a test on a scene node's
 * ancestors, and relative paths for test and temporary folders.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexutils;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A set of internal utilities and helpers.
 */
public final class LatexUtils {

    /**
     * Application root relative to the current folder.
     */
    public static final String RELATIVE_BASE_PATH = "../../";

    public static final String OUTPUT_SUFFIX = "_Out";

    // Embedded resources

    public static final String FONTS_MAP_PATH = "/com/belvovio/editor/internal/c/a/pd/internal/latex/dependencies/fonts_map.xml";
    public static final String DUMMY_IMAGE_PATH = "/com/belvovio/editor/internal/c/a/pd/internal/latex/dependencies/dummy.png";

    /**
     * These paths are relative, so they resolve against the process working directory, climbing
     * two levels through RELATIVE_BASE_PATH.
     */
    public static final String TEST_DATA_DIR = RELATIVE_BASE_PATH + "testdata/latex/tex_sources/";
    public static final String TEST_OUT_DIR = RELATIVE_BASE_PATH + "test-out/latex/";
    public static final String TEMP_IMAGES_DIR = RELATIVE_BASE_PATH + "test-out/latex/images/temp/";

    public static final String DEFAULT_FONT = "Times New Roman";
    public static final String LM_ROMAN_FONT = "L M Roman10";
    /**
     * Creates a temporary directory if not exists
     */
    public static void ensureTempDir() {
        File tempDir = new File(TEMP_IMAGES_DIR);
        if(!tempDir.exists()) {
            // mkdirs also creates any missing parent folders of the images directory.
            tempDir.mkdirs();
        }
    }

    private LatexUtils() {}

    /**
     * Throws an IllegalArgumentException if reference is null.
     *
     * @param object
     *            the reference to be checked.
     * @param errorMessage
     *            the parameter name used in the message.
     */
    public static void checkNotNull(Object object, String errorMessage) {
        if (object == null) {
            // For the name image the message reads: The 'image' parameter should not be null.
            throw new IllegalArgumentException(describeParam(errorMessage) + " should not be null");
        }
    }

    public static void checkNotNegative(double value, String paramName) {
        if (value < 0) {
            throw new IllegalArgumentException(describeParam(paramName) + " should be not negative");
        }
    }

    /**
     * Throws an IllegalArgumentException if the number is out of range.
     *
     * @param number
     *            the number to check.
     * @param min
     *            the minimum value of range.
     * @param max
     *            the maximum value of range.
     * @param includeBounds
     *            whether {@code min} itself is within the range.
     * @param exclusive
     *            whether {@code max} itself is within the range.
     * @param paramName
     *            the parameter name.
     */
    public static void checkRange(long number, long min, long max, boolean includeBounds, boolean exclusive, String paramName) {
        // includeBounds governs the lower bound and exclusive the upper one, where exclusive =
        // true admits max itself. For example, checkRange(10, 0, 10, true, true, "n") passes,
        // while with exclusive false it throws with the range shown as [0, 10).
        boolean valid = includeBounds ? number >= min : number > min;
        if (valid) {
            // The upper bound is tested only after the lower bound has passed, so one message
            // covers either failure.
            valid = exclusive ? number <= max : number < max;
        }

        if (!valid) {
            throw new IllegalArgumentException(describeParam(paramName)
                    + " should be in the range "
                    + (includeBounds ? "[" : "(")
                    + min
                    + ", "
                    + max
                    + (exclusive ? "]" : ")"));
        }
    }

    private static String describeParam(String paramName) {
        return "The '" + paramName + "' parameter";
    }

    public static void checkNoNullElements(Object[] array, String paramName) {
        // A null array is accepted without error, and only its elements are checked.
        if (array == null) {
            return;
        }

        boolean hasNull = false;
        for (Object item : array) {
            if (item == null) {
                hasNull = true;
                break;
            }
        }

        if (hasNull) {
            throw new IllegalArgumentException(describeParam(paramName) + " should not contain null");
        }
    }

    public static void disposeQuietly(Disposable disposable) {
        // dispose is called directly, so a null argument or an exception thrown by dispose reaches
        // the caller. Setting the parameter to null afterwards has no effect outside this method.
        disposable.dispose();
        disposable = null;
    }

    public static float toFloatFromBase(double value) {
        return (float) UnitConverter.pixelsToPoints(value);

    }

    public static float toFloatFromPoints(double value) {
        return (float) UnitConverter.cmToTwips(value);
    }

    public static float toFloatFromEms(double value) {
        return (float) UnitConverter.pointsToTwips(value);
    }

    public static float toFloatFromCentimeters(double value) {
        // The value is multiplied by 10 before the cmToTwips conversion in toFloatFromPoints, so
        // 1.5 is passed on as 15.0.
        return toFloatFromPoints(value * 10.0);
    }

    public static void copyStream(Stream source, Stream target) {
        // The copy uses 8 KB chunks and stops when read returns zero or less. Neither stream is
        // closed here; that is left to the caller.
        byte[] buffer = new byte[8192];
        int readCount;
        while ((readCount = source.read(buffer, 0, buffer.length)) > 0) {
            target.write(buffer, 0, readCount);
        }
    }

    public static void writeStreamToFile(String filePath, Stream stream) {
        Stream targetStream = null;
        try {
            // The target is closed in the finally block even if copying throws, while the source
            // stream stays open for the caller.
            targetStream = new FileStream2(filePath, 2);
            copyStream(stream, targetStream);
        } finally {
            if (targetStream != null)
                targetStream.close();
        }
    }

    /**
     * Creates a deep copy of string array
     */
    public static String[] deepCopyStringArray(String[] array)
    {
        String[] newArray = null;
        if (array != null) {
            // Only references are copied into the new array, which is enough because strings are
            // immutable. A null input gives null.
            newArray = new String[array.length];
            for (int i = 0; i < newArray.length; i++) {
                newArray[i] = array[i];
            }
        }

        return newArray;
    }

    /**
     * Always reports the two versions as compatible.
     */
    public static boolean areCompatibleVer(String leftVer, String rightVer)
    {
        return true;
    }

    /**
     * Returns true if the node has a parent of given type
     */
    public static boolean hasParentOfType(SceneNode node, RuntimeType type)
    {
        // The method walks up the parent chain recursively, comparing each ancestor's runtime type
        // by identity. The node itself is never tested, and a root returns false.
        if (node.getParent() == null)
            return false;
        SceneNode parent = node.getParent();
        if (RuntimeTypes.typeOf(parent) == type)
            return true;

        return hasParentOfType(parent, type);
    }

    public static String toResourcePath(String path, boolean isFile) {
        if (!isFile) {
            // For folders every dot becomes a slash under the latex resource root, so
            // dependencies.fonts gives .../latex/dependencies/fonts.
            return "/com/belvovio/editor/internal/c/a/pd/internal/latex/" + path.replace('.', '/');
        } else {
            String packagePart = null;
            // For files only the dots before the last one become slashes, so the extension
            // survives: a.b.fonts_map.xml gives .../latex/a/b/fonts_map.xml. A path without any
            // dot leaves packagePart null, and string concatenation renders that as null.
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                packagePart = path.substring(0, dot).replace('.', '/') + path.substring(dot);
            }
            return "/com/belvovio/editor/internal/c/a/pd/internal/latex/" + packagePart;
        }
    }

    public static String toResourcePath(String path) {
        // The one-argument form treats the path as a file.
        return toResourcePath(path, true);
    }

    /**
     * Lists the contents of a resource folder, from the jar when running from one, otherwise from the file system.
     * @param path the resource folder
     * @return array of file/dir names
     */
    public static String[] listResources(String path) {
        // The code source location selects the mode: a location ending in .jar means the jar's
        // entries are scanned instead of a folder being listed.
        CodeSource src = LatexUtils.class.getProtectionDomain().getCodeSource();
        URL jar = null;
        if (src != null) {
            jar = src.getLocation();
        }
        if (jar != null && jar.toString().endsWith(".jar")) {
            String resourcePart = toResourcePath(path, false);
            resourcePart = StringUtil.trimEnd(resourcePart, new char[]{'/'});
            List<String> resources = new ArrayList<String>();
            ZipInputStream zip = null;
            try {
                zip = new ZipInputStream(jar.openStream());
                ZipEntry entry = null;
                while ((entry = zip.getNextEntry()) != null) {
                    String filename = entry.getName();
                    // Directory entries are skipped, and for each kept entry the folder path is
                    // removed from its name, leaving only the part after it.
                    if (filename.contains(resourcePart) && !filename.endsWith("/")) {
                        resources.add(filename.replace(resourcePart, ""));
                    }
                }
            } catch (IOException e) {
                // ignore
            } finally {
                // Closing runs even after a read error, and its own IOException is ignored, so the
                // method returns the names gathered before any failure.
                try {
                    if (zip != null) {
                        zip.close();
                    }
                } catch (IOException e) {
                    // ignore
                }
            }
            return resources.toArray(new String[resources.size()]);
        } else {
            // Outside a jar the path is resolved as given through the class loader, without
            // toResourcePath. File.list returns null when the result is not a readable directory.
            URL url = LatexUtils.class.getResource(path);
            File dir = new File(url.getPath());
            return dir.list();
        }
    }
}
