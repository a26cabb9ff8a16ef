// Stand-in for the PDF library's optimization options (OptimizationOptions): the flags its callers set.
package com.belvovio.editor.internal.c.a.pd.optimization;

/**
 * What an optimization of a document's resources does.
 */
public class OptimizationOptions {
    private boolean linkDuplcateStreams;
    private boolean removeUnusedObjects;
    private boolean removeUnusedStreams;

    /**
     * Sets whether duplicate streams are joined into one.
     */
    public void setLinkDuplcateStreams(boolean value) {
        linkDuplcateStreams = value;
    }

    /**
     * Sets whether objects no page reaches are removed.
     */
    public void setRemoveUnusedObjects(boolean value) {
        removeUnusedObjects = value;
    }

    /**
     * Sets whether resource streams no content uses are removed.
     */
    public void setRemoveUnusedStreams(boolean value) {
        removeUnusedStreams = value;
    }
}
