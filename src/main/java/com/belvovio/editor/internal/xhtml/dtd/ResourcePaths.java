package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Contains paths available for saving resources.
 */
public class ResourcePaths implements ICloneable2 {

    /**
     * The base directory.
     */
    private String directory;

    /**
     * The relative directory.
     */
    private String relativeDirectory;

    /**
     * The base name i.e. page name
     */
    private String baseName;

    /**
     * The resource directory name derived from the HTML file name.
     */
    private String resourceDirectory;

    /**
     * This is appended to the HTML file name without its extension, e.g. "report.html" gives
     * "report_files".
     */
    public static final String RESOURCE_DIR_SUFFIX = "_files";

    /**
     * Stylesheet filename that can be used to save global stylesheet.
     */
    public static final String STYLE_FILE_NAME = "style.css";
/**
     * Default stylesheet name pattern for individual pages.
     */
    public static final String STYLE_FILE_PATTERN = "style" + "{0}" + "p" + "{1}.css";
    /**
     * A baseName equal to this exact string means no base-name subdirectory. resolveInBaseName
     * then uses the resource directory, and resolveBaseNamePath returns the file name unchanged.
     */
    private static final String NO_BASE_NAME_SENTINEL = "a6622bbc-6ab7-4eeb-9fd5-09795537c25b";

    /**
     * Used for deep cloning.
     */
    private ResourcePaths() {
    }

    /**
     * Initializes an instance of the {@link ResourcePaths} class.
     *
     * @param fullHtmlFilePath Path of the html file.
     */
    public ResourcePaths(String fullHtmlFilePath) {
        // Null, empty and whitespace-only paths are rejected.
        if (StringUtil.isNullOrWhiteSpace(fullHtmlFilePath) ||
                (StringUtil.trim(fullHtmlFilePath).length() == 0)) {
            throw new ArgumentException2("Path is null, empty or contains whitespace only.", "fullHtmlFilePath");
        }

        // relativeDirectory and baseName start as null, so resolution falls back to the resource
        // directory until they are set.
        this.directory = PathUtil.getDirectoryName(fullHtmlFilePath);
        this.resourceDirectory = StringUtil.concat(new String[]{PathUtil.getFileNameWithoutExtension(fullHtmlFilePath), RESOURCE_DIR_SUFFIX});
    }

    /**
     * Gets the base directory.
     *
     * @return The directory.
     */
    public String getDirectory() {
        return this.directory;
    }

    /**
     * Gets the relative directory for the generated CSS resources.
     *
     * @return The folder name.
     */
    public String getRelativeDirectory() {
        return this.relativeDirectory;
    }

    /**
     * Sets the relative directory for the generated CSS resources.
     *
     * @param value The folder name.
     */
    public void setRelativeDirectory(String value) {
        this.relativeDirectory = value;
    }

    /**
     * Gets the base name of the generated HTML files.
     *
     * @return The baseName.
     */
    public String getBaseName() {
        return this.baseName;
    }

    /**
     * Sets the base name of the generated HTML files.
     *
     * @param value The base name.
     */
    public void setBaseName(String value) {
        this.baseName = value;
    }

    /**
     * Gets the relative resource directory coupled to the base file name.
     *
     * @return The relative resource directory name.
     */
    public String getResourceDirectory() {
        return this.resourceDirectory;
    }

    /**
     * Sets the relative resource directory coupled to the base file name.
     *
     * @param value The relative resource directory name.
     */
    public void setResourceDirectory(String value) {
        this.resourceDirectory = value;
    }

    /**
     * Resolves a resource filename using the relative directory.
     * If not specified, the resource directory is used.
     *
     * @param fileName File name.
     * @return The resolved resource path.
     */
    public String resolveInRelativeDirectory(String fileName) {
        // The result is prefixed with the base directory, unlike resolveResourcePath. A null
        // relative directory means the resource directory is used.
        return this.combinePaths(this.getRelativeDirectory(), fileName);
    }

    /**
     * Resolves the resource in the base subdirectory corresponding to this {@link ResourcePaths} instance.
     *
     * @param fileName File name.
     * @return The resolved base name path.
     */
    public String resolveInBaseName(String fileName) {
        // A null base name and the marker both resolve into the resource directory here.
        return this.combinePaths(NO_BASE_NAME_SENTINEL.equals(this.getBaseName()) ? null : this.getBaseName(), fileName);
    }

    /**
     * Resolves a full file path by combining the base directory with the resource directory.
     *
     * @param fileName File name.
     * @return The full path.
     */
    public String resolveFullPath(String fileName) {
        String formattedResourceDirectory = this.getEffectiveResourceDirectory();
        // The result is base directory, then resource directory, then fileName, joined with
        // platform separators, e.g. "out", "report_files", "a.png".
        return PathUtil.combine(PathUtil.combine(this.getDirectory(), formattedResourceDirectory), fileName);
    }

    /**
     * Resolves the resource path by combining the resource directory and the relative directory.
     *
     * @param fileName File name.
     * @return The resolved path.
     */
    public String resolveResourcePath(String fileName) {
        // The result is relative and uses forward slashes, e.g. "report_files/a.png" when no
        // relative directory is set.
        return toForwardSlashes(PathUtil.combine(orDefaultDirectory(this.getRelativeDirectory()), fileName));
    }

    /**
     * Resolves the resource path using the base name.
     *
     * @param fileName File name.
     * @return The canonical path.
     */
    public String resolveBaseNamePath(String fileName) {
        if (NO_BASE_NAME_SENTINEL.equals(this.getBaseName())) {
            return fileName;
        }

        // Unlike the marker, a null base name falls back to the resource directory.
        return toForwardSlashes(PathUtil.combine(orDefaultDirectory(this.getBaseName()), fileName));
    }

    /**
     * Resolves a relative URL to access the resource.
     *
     * @param url The file path to be resolved to a relative URL.
     * @return The relative URL.
     */
    public String resolveRelativeUrl(String url) {
        return toForwardSlashes(PathUtil.combine(this.getEffectiveResourceDirectory(), url));
    }

    private static String toForwardSlashes(String path) {
        // Only backslashes are replaced, so returned URLs use '/' on every platform.
        return StringUtil.replace(path, '\\', '/');
    }

    /**
     * Combines paths.
     *
     * @param path1 Path1.
     * @param path2 Path2.
     * @return Resulting path.
     */
    private String combinePaths(String path1, String path2) {
        String formattedRelativeDirectory = orDefaultDirectory(path1);
        return PathUtil.combine(PathUtil.combine(this.getDirectory(), formattedRelativeDirectory), path2);
    }

    /**
     * Gets the path specified or default (resource) directory.
     *
     * @param path The path.
     * @return The formatted string.
     */
    private String orDefaultDirectory(String path) {
        String formattedPath = path;

        // Only null falls back. Any other value is used as given.
        if (path == null) {
            formattedPath = this.getEffectiveResourceDirectory();
        }

        return formattedPath;
    }

    /**
     * Retrieves the effective resource directory i.e. not <code>null</code>.
     *
     * @return The effective resource directory.
     */
    private String getEffectiveResourceDirectory() {
        String resourceDirectory = this.getResourceDirectory();
        // A null resource directory is treated as empty so that path combining never receives
        // null.
        if (resourceDirectory == null) {
            resourceDirectory = StringUtil.EMPTY;
        }

        return resourceDirectory;
    }

    @Override
    public Object deepClone() {
        // The private constructor skips path validation. All fields are immutable strings, so
        // copying references gives an independent clone.
        ResourcePaths paths = new ResourcePaths();
        paths.directory = this.directory;
        paths.relativeDirectory = this.relativeDirectory;
        paths.baseName = this.baseName;
        paths.resourceDirectory = this.resourceDirectory;
        return paths;
    }
}
