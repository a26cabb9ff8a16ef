/*
 * Holds XMP qualified property names for resource events. Each one is built by joining the "stEvt"
 * prefix, ":" and a local name, so action is "stEvt:action".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpevents;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class ResourceEventKeys {

    private ResourceEventKeys()
    {
    }

    public final static String action = StringUtils.concat(new String[] { "stEvt", ":action" });

    public final static String changed = StringUtils.concat(new String[] { "stEvt", ":changed" });

    /**
     * Differs from the media-management key "xmpMM:InstanceID" in both prefix and case.
     */
    public final static String instanceId = StringUtils.concat(new String[] { "stEvt", ":instanceID" });

    public final static String parameters = StringUtils.concat(new String[] { "stEvt", ":parameters" });

    public final static String softwareAgent = StringUtils.concat(new String[] { "stEvt", ":softwareAgent" });

    public final static String when = StringUtils.concat(new String[] { "stEvt", ":when" });

}
