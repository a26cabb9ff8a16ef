package com.belvovio.editor.internal.c.a.cd;

import com.belvovio.editor.internal.c.a.cd.internal.S.k;

public final class FileStreamContainer extends StreamContainer {

    private boolean deleteOnDispose;
    private String filePath;
    private boolean fileCreated;

    /**
     * Gets the file path.
     *
     * @return The path of the file.
     */
    public String getFilePath() {
        this.verifyNotDisposed();

        return this.filePath;
    }

    /**
     * Performs an additional custom processes after clearing the stream.
     */
    @Override
    protected void afterStreamDisposed() {

        // Runs only for a file this container created and only when deleteOnDispose is set.
        // Clearing fileCreated stops a repeated call from acting on the file again.
        if (this.deleteOnDispose && this.fileCreated) {
            k.d(this.filePath);
            this.fileCreated = false;
        }

        // Base cleanup runs after the file step.
        super.afterStreamDisposed();
    }
}
