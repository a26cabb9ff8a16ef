package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Defines resource saving methods for modifying a resource store (e.g. disk drive).
 */
public interface ResourceSaver {

    /**
     * Creates an initialized instance of resource paths.
     *
     * @return an initialized instance of resource paths.
     */
    ResourcePaths createPaths();

    /**
     * Saves bytes as a resource.
     *
     * @param data         The byte array to be saved.
     * @param count        The count of bytes.
     * @param resourcePath The resource path.
     * @return relative URL
     */
    String saveBytes(byte[] data, int count, String resourcePath);

    /**
     * Saves bytes as a resource and returns absolute or relative URI (depending on the implementation).
     *
     * @param data         The byte array to be saved.
     * @param count        The count of bytes to save.
     * @param resourcePath The resource path.
     * @return relative or absolute URI pointing to the resource.
     */
    String saveBytesAsUri(byte[] data, int count, String resourcePath);

    /**
     * Checks whether a resource store contains a resource with a relative path: {resourcePath}.
     *
     * @param absoluteUri The URI of the resource.
     * @return {bool}  true if the resource store contains the resource specified by the {absoluteUri}.
     */
    boolean hasResource(String absoluteUri, String[] resourcePath);

    /**
     * Registers a resource at the resource path: {resourcePath} referenced by the {absoluteUri}.
     * <p>
     * The absolute URI serves as a hash key to avoid registering the same resource multiple times.
     *
     * @param absoluteUri  The URI of the resource.
     * @param resourcePath The path of the resource.
     */
    void registerResource(String absoluteUri, String resourcePath);

    /**
     * Saves a stream as a resource.
     *
     * @param stream       The stream to be saved.
     * @param resourcePath The resource path.
     * @return The relative URL.
     */
    String saveStream(Stream stream, String resourcePath);

    /**
     * Saves a stream as a resource.
     *
     * @param stream       The stream to be saved.
     * @param resourcePath The resource path.
     */
    void writeStream(Stream stream, String resourcePath);

    /**
     * Returns style filename for the particular index and page number.
     *
     * @param index      Index of the style.
     * @param pageNumber Page number.
     * @return Style filename.
     */
    String styleFileName(int index, int pageNumber);

    /**
     * Saves stream to the specified relative path and returns absolute or relative URI (depending on the implementation).
     *
     * @param stream       The stream to be saved.
     * @param resourcePath The resource path.
     * @return relative or absolute URI pointing to the resource.
     */
    String saveStreamAsUri(Stream stream, String resourcePath);

    /**
     * Returns associated stylesheet file path.
     * @return Stylesheet path.
     */
    String getStyleSheetPath();
}
