/*
 * Plain mutable holder for one resource: a name, a primary and a secondary stream, a path, an
 * enabled flag and an order value, each with a getter and a setter. Nothing is validated, so the
 * fields start as null, false or 0 until set. The streams are stored as references, so opening and
 * closing them is left to the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.embedding;

import com.belvovio.editor.internal.io.streams.Stream2;

public class ResourceInfo {
    private String name;
    private Stream2 primaryStream;
    private Stream2 secondaryStream;
    private String path;
    private boolean enabled;
    /**
     * No range or uniqueness is enforced here; negative and repeated values are kept as given.
     */
    private int order;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Stream2 getPrimaryStream() {
        return this.primaryStream;
    }

    public void setPrimaryStream(Stream2 value) {
        this.primaryStream = value;
    }

    public Stream2 getSecondaryStream() {
        return this.secondaryStream;
    }

    public void setSecondaryStream(Stream2 value) {
        this.secondaryStream = value;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int value) {
        this.order = value;
    }
}
