package com.belvovio.editor.internal.c.a.pd.internal.pageexport2;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Options for exporting pages.
 */
public class OutputOptions {
    private String directory;
    private boolean exclusive;
    /**
     * Stays null until the first non-empty addResources call, so getResources returns null when
     * nothing was added.
     */
    private List<String> resources;

    /**
     * Gets the working directory.
     *
     * @return Working directory
     */
    public String getDirectory() {
        return this.directory;
    }

    /**
     * Sets the working directory.
     *
     * @param value Working directory
     */
    public void setDirectory(String value) {
        this.directory = value;
    }

    /**
     * Gets the exclusive flag.
     *
     * @return The exclusive flag
     */
    boolean isExclusive() {
        return this.exclusive;
    }

    /**
     * Sets the exclusive flag.
     *
     * @param value The exclusive flag
     */
    public void setExclusive(boolean value) {
        this.exclusive = value;
    }

    /**
     * Adds resources, skipping ones that are already present.
     *
     * @param paths One or more resource paths.
     */
    public void addResources(String... paths) {
        // An empty call does nothing, so it never creates the list.
        if (paths.length == 0) {
            return;
        }
        if (this.resources == null) {
            // The first batch is copied as given, so duplicates inside it are kept. Later batches
            // skip paths already present.
            this.resources = new LinkedList<String>(Arrays.asList(paths));
        } else {
            for (String path : paths) {
                if (!this.resources.contains(path)) {
                    this.resources.add(path);
                }
            }
        }
    }

    /**
     * Gets resources.
     */
    List<String> getResources() {
        return this.resources;
    }

    /**
     * Clears resources.
     */
    public void clearResources() {
        // The list instance is kept. After clearing, getResources returns an empty list rather
        // than null.
        if (this.resources != null) {
            this.resources.clear();
        }
    }
}
