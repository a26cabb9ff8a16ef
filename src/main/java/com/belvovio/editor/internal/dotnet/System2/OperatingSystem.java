/*
 * Holds an operating system's platform id, version and optional service pack, and turns them into
 * a display string. The constructors check the arguments once. describe builds the string on its
 * first call and caches it, and toString simply returns that cached text.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Version2;

public class OperatingSystem implements DeepCloneable {
    private int platform;

    private String servicePack;

    private String cachedString;

    private Version2 version;

    public OperatingSystem(int platform, Version2 version) {
        this(platform, version, null);
    }

    public OperatingSystem(int platform, Version2 version, String servicePack) {

        // Only platform ids 0 to 8 are accepted, and a null version is rejected before any field
        // is set.
        if (platform < 0 || platform > 8)
            throw new ArgumentException("Illegal platform Id");

        if (version == null)
            throw new ArgumentNullException("version");

        this.platform = platform;
        this.version = (Version2) version.deepClone();
        this.servicePack = servicePack;
    }

    @Override
    public Object deepClone() {
        return new OperatingSystem(platform, version);
    }

    public int getPlatform() {
        return platform;
    }

    public String describe() {
        // The string is built only once. The fields are private and no method here reassigns them
        // after construction, so the cached text stays valid.
        if (cachedString == null) {
            String platformName;

            switch (platform) {
                case 0:
                    platformName = "Microsoft Win32S ";
                    break;

                case 1:
                    // Versions 4.1 and above count as 98, and 4.0 and below as 95. For example,
                    // major 4 and minor 10 gives "Microsoft Windows 98 ".
                    if ((version.getMajor() > 4)
                            || ((version.getMajor() == 4) && (version.getMinor() > 0)))

                        platformName = "Microsoft Windows 98 ";
                    else
                        platformName = "Microsoft Windows 95 ";


                    break;

                case 2:
                    platformName = "Microsoft Windows NT ";


                    break;

                case 3:
                    platformName = "Microsoft Windows CE ";


                    break;

                case 4:
                case 128:

                    platformName = "Unix ";
                    break;

                case 5:
                    platformName = "XBox ";


                    break;

                case 7:

                    platformName = "Mac OS ";
                    break;

                // Ids 6 and 8 get no name prefix, so the result starts directly with the version.
                case 6:
                case 8:
                    platformName = "";
                    break;

                default:
                    platformName = "<unknown> ";


                    break;
            }

            // A null or empty service pack gives the plain version.toString(). Otherwise
            // version.toString(2) is used, followed by a space and the pack.
            if (StringHelper.isNullOrEmpty(servicePack))
                cachedString = platformName + version.toString();
            else
                cachedString = platformName + version.toString(2) + " "
                        + servicePack;
        }

        return cachedString;
    }

    @Override
    public String toString() {
        return describe();
    }
}
