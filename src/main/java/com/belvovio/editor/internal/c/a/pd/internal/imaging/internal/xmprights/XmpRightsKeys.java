/*
 * Holds XMP rights-management property names. Each one is the "xmpRights" prefix joined by ":" to
 * a local name, so owner is "xmpRights:owner".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmprights;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class XmpRightsKeys {

    private XmpRightsKeys()
    {
    }

    public final static String certificate = StringUtils.concat(new String[] { "xmpRights", ":certificate" });

    public final static String marked = StringUtils.concat(new String[] { "xmpRights", ":marked" });
    
    public final static String owner = StringUtils.concat(new String[] { "xmpRights", ":owner" });
    
    /**
     * The local names here are all lower case, giving "xmpRights:usageterms".
     */
    public final static String usageTerms = StringUtils.concat(new String[] { "xmpRights", ":usageterms" });

    public final static String webStatement = StringUtils.concat(new String[] { "xmpRights", ":webstatement" });

}
