package com.belvovio.editor.internal.c.a.pd.internal.optionalcontent;

/**
 * Optional contents group holder object
 */
public class OcGroupHolder extends OcMarker {
    /**
     * Null entries are skipped, and only the first entry is reported to the renderer.
     */
    private OcGroup[] groups;

    /**
     * Initialize an instance of the object
     *
     * @param groups An array of optional contents groups objects
     */
    public OcGroupHolder(OcGroup[] groups) {
        this.groups = groups;
    }

    /**
     * Array of the optional content groups
     *
     * @return An array of groups
     */
    public OcGroup[] getGroups() {
        return this.groups;
    }

}
