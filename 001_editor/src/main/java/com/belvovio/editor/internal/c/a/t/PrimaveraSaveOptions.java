/*
 * Holds the settings for a Primavera save. The constructor sets defaults for renumbering activity
 * ids, which uses a prefix, a starting suffix of 1000 and an increment of 10. It also sets the
 * save format code. createSaveHandler passes the instance to a PrimaveraSaveWriter, which reads
 * these settings.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 * Represents Primavera P6 saving options.
 */
public class PrimaveraSaveOptions extends SaveOptions {
    private int activityIdIncrement;
    private String activityIdPrefix;
    private int activityIdSuffix;
    private boolean renumberActivityIds;

    public PrimaveraSaveOptions() {
        // Defaults: renumbering is on, the suffix starts at 1000 and the increment is 10.
        this.setRenumberActivityIds(true);
        this.setActivityIdSuffix(1000);
        this.setActivityIdPrefix(StringDecoder.decode(new byte[]{-41}));
        this.setActivityIdIncrement(10);
        this.setSaveFormat(16);
    }

    public final int getActivityIdIncrement() {
        return this.activityIdIncrement;
    }

    public final void setActivityIdIncrement(int value) {
        this.activityIdIncrement = value;
    }

    public final String getActivityIdPrefix() {
        return this.activityIdPrefix;
    }

    public final void setActivityIdPrefix(String value) {
        this.activityIdPrefix = value;
    }

    public final int getActivityIdSuffix() {
        return this.activityIdSuffix;
    }

    public final void setActivityIdSuffix(int value) {
        this.activityIdSuffix = value;
    }

    public final boolean getRenumberActivityIds() {
        return this.renumberActivityIds;
    }

    public final void setRenumberActivityIds(boolean value) {
        this.renumberActivityIds = value;
    }

    @Override
    SaveHandler createSaveHandler() {
        return new PrimaveraSaveWriter(this);
    }
}
