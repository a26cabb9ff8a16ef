/*
 * Holds the qualified XMP property names of the version structure as string constants, each formed
 * in the static block from the stVer prefix and a colon-led local name. The class has only a
 * private constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpversion;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 *  Container class for the properties of the Version structure.
 */
public final class XmpVersionProperties {
    
    private XmpVersionProperties() {
    }
    
    public static final String versionComments;
    public static final String versionEvent;
    public static final String versionModifier;
    public static final String versionModifyDate;
    public static final String versionNumber;
    
    static {
        versionComments = StringHelper.concat(new String[] { "stVer", ":comments" });
        versionEvent = StringHelper.concat(new String[] { "stVer", ":event" });
        versionModifier = StringHelper.concat(new String[] { "stVer", ":modifier" });
        versionModifyDate = StringHelper.concat(new String[] { "stVer", ":modifyDate" });
        // versionNumber maps to the local name version, giving stVer:version rather than a name
        // ending in number.
        versionNumber = StringHelper.concat(new String[] { "stVer", ":version" });
    }
}
