package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * How the resources linked from a saved document are handled.
 * <p>
 * The handling values are the codes the resource handlers test: 0 saves the resource as a file of
 * its own (InitSaveHandler, UrlRewriter), 1 embeds it (Base64Handler, DataUrlInliner), 3 ignores it
 * (IgnoreResourceHandler marks it restricted). The restriction values are the codes SaveContext and
 * ManagerContext switch on: 0 same origin / root folder, 1 same host, 2 any URL.
 */
public class ResourceHandlingOptions {

    private int javaScript;
    private int defaultHandling;
    private int maxHandlingDepth = -1;
    private int urlRestriction;
    private int pageUrlRestriction;
    private int resourceUrlRestriction;
    private TextEncoding encoding = TextEncoding.getUTF8();

    /**
     * Gets the handling of scripts (and, for the manager's handlers, style sheets).
     */
    public int getJavaScript() {
        return this.javaScript;
    }

    public void setJavaScript(int value) {
        this.javaScript = value;
    }

    /**
     * Gets the handling of every other resource.
     */
    public int getDefault() {
        return this.defaultHandling;
    }

    public void setDefault(int value) {
        this.defaultHandling = value;
    }

    /**
     * Gets how deep linked resources are followed; -1 means no depth limit.
     */
    public int getMaxHandlingDepth() {
        return this.maxHandlingDepth;
    }

    public void setMaxHandlingDepth(int value) {
        this.maxHandlingDepth = value;
    }

    /**
     * Gets which resource URLs a save may fetch.
     */
    public int getUrlRestriction() {
        return this.urlRestriction;
    }

    public void setUrlRestriction(int value) {
        this.urlRestriction = value;
    }

    /**
     * Gets which page URLs the resource manager may follow.
     */
    public int getPageUrlRestriction() {
        return this.pageUrlRestriction;
    }

    public void setPageUrlRestriction(int value) {
        this.pageUrlRestriction = value;
    }

    /**
     * Gets which resource URLs the resource manager may fetch.
     */
    public int getResourceUrlRestriction() {
        return this.resourceUrlRestriction;
    }

    public void setResourceUrlRestriction(int value) {
        this.resourceUrlRestriction = value;
    }

    /**
     * Gets the encoding of the saved text resources.
     */
    public TextEncoding getEncoding() {
        return this.encoding;
    }

    public void setEncoding(TextEncoding value) {
        this.encoding = value;
    }
}
