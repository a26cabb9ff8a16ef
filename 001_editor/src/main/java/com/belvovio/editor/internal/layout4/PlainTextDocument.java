package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ResourceLoader;

import java.io.InputStream;

/**
 * Represents an object based model of a plain text document.
 */
public class PlainTextDocument {
    private String text;
    private BuiltInDocumentProperties builtInDocumentProperties;
    private CustomDocumentProperties customDocumentProperties;

    /**
     * Loads a plain text document from an existing file on disk.
     *
     * @param fileName File name to open
     * @throws Exception Thrown in case of error
     */
    public PlainTextDocument(String fileName) throws Exception {
        // Format 2 is forced, so the file is always read through that loader.
        LoadOptions loadOptions = new LoadOptions(0, "", "");
        loadOptions.setFormat(2);
        DataStream stream = null;
        try {
            // stream stays null if open throws, hence the null check before close.
            stream = ResourceLoader.open(fileName);
            Document doc = new Document(stream, loadOptions, true);
            readDocument(doc);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Loads a plain text document from an existing file on disk.
     *
     * @param fileName    File name to open
     * @param loadOptions Specifies additional options when loading a document
     * @throws Exception Thrown in case of error
     */
    public PlainTextDocument(String fileName, LoadOptions loadOptions) throws Exception {
        // A null argument falls back to default options. Otherwise setFormat is applied to the
        // copy, leaving the caller's object untouched.
        LoadOptions clone = loadOptions == null ? new LoadOptions() : loadOptions.copy();
        clone.setFormat(2);
        DataStream stream = null;
        try {
            stream = ResourceLoader.open(fileName);
            Document doc = new Document(stream, clone, true);
            readDocument(doc);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Loads a plain text document from the specified data stream.
     *
     * @param stream Stream containing the plain text
     * @throws Exception Thrown in case of error
     */
    private PlainTextDocument(DataStream stream) throws Exception {
        // These stream constructors never close the stream; closing stays with the caller.
        LoadOptions loadOptions = new LoadOptions(0, "", "");
        loadOptions.setFormat(2);
        readDocument(new Document(stream, loadOptions, true));
    }

    public PlainTextDocument(InputStream stream) throws Exception {
        this(DataStream.fromStream(stream));
    }

    /**
     * Loads a plain text document from the specified data stream.
     *
     * @param stream Stream containing the plain text
     * @param loadOptions Specifies additional options when loading a document
     * @throws Exception Thrown in case of error
     */
    private PlainTextDocument(DataStream stream, LoadOptions loadOptions) throws Exception {
        // The format is forced on the copy just as in the file constructors.
        LoadOptions clone = loadOptions == null ? new LoadOptions() : loadOptions.copy();
        clone.setFormat(2);
        readDocument(new Document(stream, clone, true));
    }

    /**
     * Loads a plain text document from the specified data stream.
     *
     * @param stream Stream containing the plain text
     * @param loadOptions Specifies additional options when loading a document
     * @throws Exception Thrown in case of error
     */
    public PlainTextDocument(InputStream stream, LoadOptions loadOptions) throws Exception {
        this(DataStream.fromStream(stream), loadOptions);
    }

    /**
     * Keeps only the text and the two property sets. The Document itself is not retained.
     */
    private void readDocument(Document doc) {
        this.text = doc.getText();
        this.builtInDocumentProperties = doc.getBuiltInDocumentProperties();
        this.customDocumentProperties = doc.getCustomDocumentProperties();
    }

    /**
     * The plain text content of the document.
     */
    public String getText() {
        return text;
    }

    /**
     * Gets the documents built-in properties.
     */
    public BuiltInDocumentProperties getBuiltInDocumentProperties() {
        return builtInDocumentProperties;
    }

    /**
     * Gets the documents custom properties.
     */
    public CustomDocumentProperties getCustomDocumentProperties() {
        return customDocumentProperties;
    }
}
