package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.nio.charset.Charset;

/**
 * I Html5Canvas image options
 */
public class Html5CanvasOptions extends ImageOptionsBase {

    private String canvasTagId;
    private boolean fullHtmlPage;
    private TextEncodings encodingHandle;

    /**
     * Initializes a new instance of the Html5CanvasOptions class.
     */
    public Html5CanvasOptions() {
        // canvasTagId is left null unless it is set.
        this.fullHtmlPage = true;
        this.encodingHandle = TextEncodings.getDefault();
    }

    public Html5CanvasOptions(Html5CanvasOptions source) {
        super(source);
        this.canvasTagId = source.canvasTagId;
        // Shares the same handle as the source; no new handle is created.
        this.encodingHandle = source.encodingHandle;
        this.fullHtmlPage = source.fullHtmlPage;
    }

    /**
     * Gets the canvas tag id in html document.
     */
    public final String getCanvasTagId() {
        return this.canvasTagId;
    }

    /**
     * Sets the canvas tag id in html document.
     */
    public final void setCanvasTagId(String value) {
        this.canvasTagId = value;
    }


    /**
     * Gets the value. If <code>true</code> page creates as standalone HMTL page
     * with Head and Body HTML tag pairs.
     */
    // FullHtmlPage
    public final boolean getFullHtmlPage() {
        return this.fullHtmlPage;
    }

    /**
     * Sets the value. If <code>true</code> page creates as standalone HMTL page
     * with Head and Body HTML tag pairs.
     */
    // FullHtmlPage
    public final void setFullHtmlPage(boolean value) {
        this.fullHtmlPage = value;
    }


    /**
     * Gets the encoding which should be used.
     */
    public final Charset getEncoding() {
        // Converted from the stored handle on every call. Only the handle is kept, never the
        // Charset itself.
        return TextEncodings.toCharset(this.encodingHandle);
    }

    public final TextEncodings getEncodingHandle() {
        return this.encodingHandle;
    }


    /**
     * Sets the encoding which should be used.
     */
    public final void setEncoding(Charset value) {
        // Converted right away to a TextEncodings handle, which then replaces the current one.
        this.encodingHandle = TextEncodings.fromCharset(value);
    }

    public final void setEncodingHandle(TextEncodings value) {
        this.encodingHandle = value;
    }


    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    protected Object memberwiseClone() {
        return new Html5CanvasOptions(this);
    }
}
