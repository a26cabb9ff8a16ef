package com.belvovio.editor.htmlcss.resources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 *  Represents a web resource (html, images, styles, fonts and etc.)
 */
public interface IHtmlResource extends IAuxDisposable {

    /**
     *  Name without extension
     */
    String getName();

    /**
     *  Name of resource such as file name in file system
     */
    String getFilenameWithExtension();

    /**
     *  Type of resource (formal name, file extension and mime code)
     */
    IResourceType getType();

    /**
     *  Stream containing resource`s byte content
     */
    InputStream getByteContent();
    /**
     * Library Stream form of the byte content. Mp3Audio builds getByteContent by converting the
     * Stream returned here, and both rewind to the content start.
     */
    Stream getByteContentInternal();

    /**
     *  Content of text items included in this resource
     */
    String getTextContent();

    /**
     *  Save resource to file system as file
     */
    void save(String resourceLocation);
}
