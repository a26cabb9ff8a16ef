package com.belvovio.editor.internal.c.a.pd.internal.optionalcontent;

/**
 * Contents visibility in the document
 */
public class OcVisibility {
    private OcStateTracker tracker;
    private boolean forceVisible = false;

    /**
     * Check the visibility of the contents
     *
     * @return True if it is visible, False otherwise
     */
    public boolean isVisible() {
        // Content is visible when no tracker is attached, when no optional content properties were
        // loaded, or when no group on the stack is hidden.
        return this.tracker == null ||
                        !this.tracker.getStack().isValid() ||
                        this.tracker.getStack().containsNoKnownGroup();
    }

    public boolean getForceVisible() {
        return this.forceVisible;
    }

    public void setForceVisible(boolean value) {
        this.forceVisible = value;
    }

    public OcStateTracker getTracker() {
        return this.tracker;
    }

    public void setTracker(OcStateTracker value) {
        this.tracker = value;
    }

}
