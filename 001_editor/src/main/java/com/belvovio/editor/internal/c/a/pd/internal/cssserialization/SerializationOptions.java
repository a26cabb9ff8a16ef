package com.belvovio.editor.internal.c.a.pd.internal.cssserialization;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markup.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.markup.WriterFactory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.ResourceWriter;

/**
 * Defaults: platform default charset, a WriterFactory formatter, ignoreErrors false, verbose
 * false, and writer, base URL and resource loader null.
 */
public class SerializationOptions {
    private Url baseUrl;
    private ResourceWriter writer;
    private boolean verbose;
    private LookupTable formatter;
    private boolean ignoreErrors;
    private DocumentBrowsingContext resourceLoader;
    private String charset;

    public SerializationOptions() {
        this.setCharset(Directory.getCurrentDirectory());
        this.setFormatter(new WriterFactory());
        this.setIgnoreErrors(false);
    }

    /**
     * The base URL for temporary resources.
     *
     * @return The base URL for temporary resources.
     */
    public Url getBaseUrl() {
        return baseUrl;
    }

    /**
     * A non-null value overrides the base URL that SerializationContext works out from the
     * serialized object.
     */
    public void setBaseUrl(Url value) {
        baseUrl = value;
    }

    /**
     * Gets or sets the resource writer.
     *
     * @return The writer for temporary resources.
     */
    public ResourceWriter getWriter() {
        return writer;
    }

    /**
     * When set, SerializationContext uses this writer directly, ignores the resource loader and
     * charset, and does not dispose it.
     */
    public void setWriter(ResourceWriter value) {
        writer = value;
    }

    /**
     * Gets or sets a value indicating if the serialization should be verbose.
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     * This is copied into the root context's suspended flag.
     */
    public void setVerbose(boolean value) {
        verbose = value;
    }

    /**
     * Gets or sets the formatter service that provides the visitors for the
     * serializer.
     *
     * @return The service to provide the visitors.
     */
    public LookupTable getFormatter() {
        return formatter;
    }

    /**
     * createVisitor is called once per SerializationContext, so each serialization gets its own
     * visitor. A null formatter makes context creation throw.
     */
    public void setFormatter(LookupTable value) {
        formatter = value;
    }

    public boolean isIgnoreErrors() {
        return ignoreErrors;
    }

    /**
     * Together with a null writer, true makes SerializationContext build its own writer from
     * getResourceLoader().
     */
    public void setIgnoreErrors(boolean value) {
        ignoreErrors = value;
    }

    /**
     * Gets or sets the possible resource loader.
     *
     * @return The resource loader to use.
     */
    public DocumentBrowsingContext getResourceLoader() {
        return resourceLoader;
    }

    /**
     * This is required, non-null, only when no writer is set and ignoreErrors is true.
     */
    public void setResourceLoader(DocumentBrowsingContext value) {
        resourceLoader = value;
    }

    /**
     * Gets or sets the charset for temporary files.
     *
     * @return The charset for temporary files.
     */
    public String getCharset() {
        return charset;
    }

    /**
     * This is applied to the stream factory and context of a writer that SerializationContext
     * creates itself.
     */
    public void setCharset(String value) {
        charset = value;
    }
}
