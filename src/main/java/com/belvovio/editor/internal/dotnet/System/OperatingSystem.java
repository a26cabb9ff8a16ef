/*
 * Describes a platform by id, version and optional service pack, and builds a readable name from
 * them. The constructor checks the id range and the version. getDisplayName picks a label from the
 * id and appends either a compact V/R form or the version text, caching the result in displayName.
 * setShowVersion selects the form and must be called before the first getDisplayName call, because
 * later calls return the cached string.
 */
package com.belvovio.editor.internal.dotnet.System;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.i.internal.core.Version2;

public class OperatingSystem implements ICloneable2 {

    private int platformId;
    private String servicePack;
    private Version2 version;
    private String displayName;
    private boolean showVersion;

    public OperatingSystem(int
                                   platform, Version2 version) {
        this(platform, version, null);
    }

    public OperatingSystem(int
                                   platform, Version2 version, String
                                   servicePack) {
        // Accepts only ids from Win32S (0) to ZOS (10), so 11 or -1 throws.
        if (platform < PlatformID.Win32S || platform > PlatformID.ZOS) {
            throw new ArgumentException2("Illegal platform Id");
        }

        if (version == null) {
            throw new ArgumentNullException2("version");
        }

        this.platformId = platform;
        // Keeps the object returned by version.deepClone() rather than the caller's reference.
        this.version = (Version2) version.deepClone();
        this.servicePack = servicePack;
    }

    @Override
    public Object deepClone() {
        return new OperatingSystem(this.platformId, this.version);
    }

    public int
    getPlatformId() {
        return this.platformId;
    }

    public String
    getServicePack() {
        // A null service pack is reported as the empty string, so callers never get null here.
        return (this.servicePack == null) ? StringUtil.Empty : this.servicePack;
    }

    public Version2 getVersion() {
        return this.version;
    }

    public String getDisplayName() {
        if (this.displayName == null) {
            String str;
            switch (this.platformId) {
                case PlatformID.Win32NT:
                    str = "Microsoft Windows NT ";
                    break;

                case PlatformID.Win32S:
                    str = "Microsoft Win32S ";
                    break;

                case PlatformID.Win32Windows:
                    // Versions above 4.0 take the later label: 4.10 gives the 98 text, while 4.0
                    // and 3.x give the 95 text.
                    if (version.getMajor() > 4 || (version.getMajor() == 4 && version.getMinor() > 0)) {
                        str = "Microsoft Windows 98 ";
                    } else {
                        str = "Microsoft Windows 95 ";
                    }
                    break;

                case PlatformID.WinCE:
                    str = "Microsoft Windows CE ";
                    break;

                case PlatformID.Unix:
                case 128:
                    str = "Unix ";
                    break;
                case 5:
                    str = "XBox ";
                    break;


                case 6:
                    str = "Mac OS X ";
                    break;
                case 7:
                    str = "Mac OS ";
                    break;

                case 8:
                    str = "OS/2 ";
                    break;

                case 9:
                    str = "IBM i ";
                    break;
                case 10:
                    str = "IBM z/OS ";
                    break;


                default:
                    str = "<unknown> ";
                    break;
            }
            if (this.showVersion) {
                // With major 7 and minor 3 this yields the label followed by V7R3, plus a space
                // and the service pack when one is set.
                str = str + StringUtil.format("V{0}R{1}", new Object[]{version.getMajor(), version.getMinor()});
                this.displayName = StringUtil.isNullOrEmpty(this.servicePack) ? str : (str + " " + this.servicePack);
            } else {
                // Without a service pack the full version text follows the label; with one,
                // version.toString(2) is used and the service pack is appended after a space.
                str = StringUtil.isNullOrEmpty(this.servicePack) ? (str + this.version.toString()) : (str + this.version.toString(2) + " " + this.servicePack);
                this.displayName = str;
            }
        }
        return this.displayName;
    }

    protected void setShowVersion(boolean showVersion) {
        this.showVersion = showVersion;
    }

    @Override
    public String
    toString() {
        return this.getDisplayName();
    }

}
