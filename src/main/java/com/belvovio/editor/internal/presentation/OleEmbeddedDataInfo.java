package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

// / <summary>
// / Contains information about Ole Object embedded data.
// / </summary>
public class OleEmbeddedDataInfo implements IOleEmbeddedDataInfo {
    private byte[] embeddedFileData;

    // / <summary>
    // / Gets raw data of Ole Embedded object file.
    // / </summary>
    // / <value>The raw data of Ole Embedded object file.</value>
    @Override
    public final byte[] getEmbeddedFileData() {
        return embeddedFileData;
    }

    final void setEmbeddedFileData(byte[] value) {
        embeddedFileData = value;
    }

    private String embeddedFileExtension;

    // / <summary>
    // / Gets the extension of Ole Embedded object file.
    // / </summary>
    // / <value>The extension of Ole Embedded object file.</value>
    @Override
    public final String getEmbeddedFileExtension() {
        return embeddedFileExtension;
    }

    final void setEmbeddedFileExtension(String value) {
        embeddedFileExtension = value;
    }

    // / <summary>
    // / Initializes a new instance of the <see cref="OleEmbeddedDataInfo"/> class.
    // / </summary>
    // / <param name="embeddedFileData">The embedded file data.</param>
    // / <param name="embeddedFileExtension">The embedded file extension.</param>
    public OleEmbeddedDataInfo(byte[] embeddedFileData, String embeddedFileExtension) {
        // The data array is required, while the extension may be null.
        if (embeddedFileData == null) {
            throw new ArgumentNullException("embeddedFileData");
        }

        // The array is kept as passed, not copied, so later changes by the caller show through the
        // getter.
        setEmbeddedFileData(embeddedFileData);
        setEmbeddedFileExtension(embeddedFileExtension);
    }

    /**
     * Leaves both data and extension null until the package-private setters fill them.
     */
    public OleEmbeddedDataInfo() {
    }
}
