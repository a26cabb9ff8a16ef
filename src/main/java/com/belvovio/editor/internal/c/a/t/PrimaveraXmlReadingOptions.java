package com.belvovio.editor.internal.c.a.t;

/**
 * The options to load Primavera P6 XML file.
 */
public class PrimaveraXmlReadingOptions {
    private int projectUid;

    public PrimaveraXmlReadingOptions() {
        this.setProjectUid(-1);
    }

    public final int getProjectUid() {
        return this.projectUid;
    }

    public final void setProjectUid(int value) {
        this.projectUid = value;
    }
}
