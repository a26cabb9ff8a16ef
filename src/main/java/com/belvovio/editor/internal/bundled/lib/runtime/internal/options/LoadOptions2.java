package com.belvovio.editor.internal.bundled.lib.runtime.internal.options;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// The load options.
/// </summary>
public class LoadOptions2 {
    
    /// <summary>
    /// The default timeout in milliseconds (<see cref="long"/>.MaxValue).
    /// </summary>
    public static final long DEFAULT_TIMEOUT = Long.MAX_VALUE;

    /// <summary>
    /// The default buffer size (85 Kb).
    /// </summary>
    public static final int DEFAULT_BUFFER_SIZE = 85 * 1024;

    /// <summary>
    /// Gets or sets the timeout in milliseconds.
    /// By default timeout of operation is infinity.
    /// </summary>
    private long timeout;

    /// <summary>
    /// Gets or sets the size of the buffer.
    /// </summary>
    private int bufferSize;

    /// <summary>
    /// Gets or sets default width of the page.
    /// </summary>
    private int pageWidth;

    /// <summary>
    /// Gets or sets default height of the page.
    /// </summary>
    private int pageHeight;

    /// <summary>
    /// Gets or sets default rotation of the page.
    /// </summary>
    private int rotation;

    /// <summary>
    /// Gets or sets the label.
    /// </summary>
    private String label;

    /// <summary>
    /// Gets or sets a value indicating whether load options are enabled.
    /// </summary>
    private boolean enabled;

    private SerializationSurrogates surrogates;

    /// <summary>
    /// Creates the <see cref="LoadOptions2"/> object.
    /// </summary>
    /// <returns>Instance of the <see cref="LoadOptions2"/> object.</returns>
    public static LoadOptions2 create() {
        // Use create() for the defaults. The implicit constructor leaves the numbers at 0 and the
        // label and surrogates null.
        LoadOptions2 options = new LoadOptions2();
        // 85 * 1024 = 87040 bytes.
        options.bufferSize = DEFAULT_BUFFER_SIZE;
        options.timeout = DEFAULT_TIMEOUT;
        options.pageWidth = 100;
        options.pageHeight = 100;
        options.rotation = 0;
        options.label = StringHelper.EMPTY;
        options.enabled = false;
        // Each options object gets its own surrogate set holding a default serializer.
        options.surrogates = SerializationSurrogates.create();
        return options;
    }

    public final long getTimeout() {
        return this.timeout;
    }

    public final void setTimeout(long value) {
        // Zero or negative means no timeout: 0 or -1 is stored as Long.MAX_VALUE, the same value
        // as DEFAULT_TIMEOUT.
        if (value > 0) {
            this.timeout = value;
        }
        else {
            this.timeout = Long.MAX_VALUE;
        }
    }

    public final int getBufferSize() {
        return this.bufferSize;
    }

    public final void setBufferSize(int value) {
        // Stored as given, with no range check.
        this.bufferSize = value;
    }

    public final int getPageWidth() {
        return this.pageWidth;
    }

    public final void setPageWidth(int value) {
        this.pageWidth = value;
    }

    public final int getPageHeight() {
        return this.pageHeight;
    }

    public final void setPageHeight(int value) {
        this.pageHeight = value;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final void setRotation(int value) {
        this.rotation = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final com.belvovio.editor.internal.bundled.lib.runtime.internal.options.SerializationSurrogates getSurrogates() {
        return this.surrogates;
    }

    public final void setSurrogates(com.belvovio.editor.internal.bundled.lib.runtime.internal.options.SerializationSurrogates value) {
        // Stored by reference, and null is accepted.
        this.surrogates = value;
    }
}
