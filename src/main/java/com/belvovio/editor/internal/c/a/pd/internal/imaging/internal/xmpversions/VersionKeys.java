/*
 * Holds XMP version-history property names. Each one is the "stVer" prefix joined by ":" to a
 * local name, so modifyDate is "stVer:modifyDate".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpversions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class VersionKeys {

    private VersionKeys()
    {
    }

    public final static String comments = StringUtils.concat(new String[] { "stVer", ":comments" });
    
    /**
     * Its value is "stVer:event", which is distinct from the "stEvt" keys in ResourceEventKeys.
     */
    public final static String event = StringUtils.concat(new String[] { "stVer", ":event" });

    public final static String modifier = StringUtils.concat(new String[] { "stVer", ":modifier" });

    public final static String modifyDate = StringUtils.concat(new String[] { "stVer", ":modifyDate" });

    public final static String version = StringUtils.concat(new String[] { "stVer", ":version" });
}
