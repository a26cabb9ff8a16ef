package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * This class is a proxy which translates InputStream into System.IO.Stream and wraps around overloads of
 * Document class.
 */
public class ComHelper {
    /**
     * Opens an existing PDF document.
     *
     * @param dataStream The input data stream containing PDF document.
     */
    public Document openStream(InputStream dataStream) {
        // convert the stream object
        Stream dataStreamNet = Stream.fromJava(dataStream);

        // Stream overloads go through the package-private createDocument methods. A subclass in
        // this package can therefore change how the Document is built.
        return createDocument(dataStreamNet);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param dataStream The input data stream containing PDF document.
     */
    Document createDocument(Stream dataStream) {
        // Every stream-based open ends in one of these createDocument overloads.
        return new Document(dataStream);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param dataStream The input data stream containing PDF document.
     * @param password   The password used to decrypt a pdf document.
     */
    public Document openStream(InputStream dataStream, String password) {
        // convert the stream object
        Stream dataStreamNet = Stream.fromJava(dataStream);

        // Same conversion as the single-argument version; the password is passed through
        // unchanged.
        return createDocument(dataStreamNet, password);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param dataStream The input data stream containing PDF document.
     * @param password   The password used to decrypt a pdf document.
     */
    Document createDocument(Stream dataStream, String password) {
        return new Document(dataStream, password);
    }


    /**
     * Opens an existing PDF document.
     *
     * @param dataStream The input data stream containing PDF document.
     * @param lazyLoad   If true, document objects are loaded only when needed.
     */
    public Document openStream(InputStream dataStream, boolean lazyLoad) {
        // convert the stream object
        Stream dataStreamNet = Stream.fromJava(dataStream);

        // The lazyLoad flag is passed through to the Document constructor unchanged.
        return createDocument(dataStreamNet, lazyLoad);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param dataStream The input data stream containing PDF document.
     * @param lazyLoad   If true, document objects are loaded only when needed.
     */
    Document createDocument(Stream dataStream, boolean lazyLoad) {
        return new Document(dataStream, lazyLoad);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param dataStream The input data stream containing PDF document.
     * @param password   The password used to decrypt a pdf document.
     * @param lazyLoad   If true, document objects are loaded only when needed.
     */
    public Document openStream(InputStream dataStream, String password, boolean lazyLoad) {
        // convert the stream object
        Stream dataStreamNet = Stream.fromJava(dataStream);

        // Combines password and lazy loading; the InputStream is wrapped as above.
        return createDocument(dataStreamNet, password, lazyLoad);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param dataStream The input data stream containing PDF document.
     * @param password   The password used to decrypt a pdf document.
     * @param lazyLoad   If true, document objects are loaded only when needed.
     */
    Document createDocument(Stream dataStream, String password, boolean lazyLoad) {
        return new Document(dataStream, password, lazyLoad);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param dataStream  The input data stream containing PDF document.
     * @param loadOptions Load options contain the password and load behavior.
     */
    public Document openStream(InputStream dataStream, LoadOptions loadOptions) {
        // convert the stream object
        Stream dataStreamNet = Stream.fromJava(dataStream);

        // LoadOptions carries the password and load behaviour in one object instead of separate
        // arguments.
        return createDocument(dataStreamNet, loadOptions);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param dataStream  The input data stream containing PDF document.
     * @param loadOptions Load options contain the password and load behavior.
     */
    Document createDocument(Stream dataStream, LoadOptions loadOptions) {
        return new Document(dataStream, loadOptions);
    }


    /**
     * Opens an existing PDF document.
     *
     * @param path The path to the file containing PDF document.
     */
    public Document openFile(String path) {
        // File overloads call the Document constructor directly, so overriding createDocument does
        // not affect them.
        return new Document(path);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param path     The path to the file containing PDF document.
     * @param password The password used to decrypt a pdf document.
     */
    public Document openFile(String path, String password) {
        // Path-based counterpart of openStream(InputStream, String).
        return new Document(path, password);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param path     The path to the file containing PDF document.
     * @param password The password used to decrypt a pdf document.
     * @param lazyLoad If true, document objects are loaded only when needed.
     */
    public Document openFile(String path, String password, boolean lazyLoad) {
        // Path-based counterpart of openStream with a password and lazyLoad.
        return new Document(path, password, lazyLoad);
    }

    /**
     * Opens an existing PDF document.
     *
     * @param path        The path to the file containing PDF document.
     * @param loadOptions Load options contain the password and load behavior.
     */
    public Document openFile(String path, LoadOptions loadOptions) {
        // Path-based counterpart of openStream(InputStream, LoadOptions).
        return new Document(path, loadOptions);
    }
}
