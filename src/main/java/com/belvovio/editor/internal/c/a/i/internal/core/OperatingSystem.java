package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 Operating system information.
 */
public class OperatingSystem implements DeepCloneable {
    private int platform;
    private String servicePack;
    private Version2 version;

    /**
     Initializes a new instance of the {@code OperatingSystem} class.

     @param platform
     A platform id from 0 to 8.
     @param version
     The version of the operating system.
     */
    public OperatingSystem(int platform, Version2 version) {
        this(platform, version, null);
    }

    /**
     Initializes a new instance of the {@code OperatingSystem} class.

     @param platform
     A platform id from 0 to 8.
     @param version
     The version of the operating system.
     @param servicePack
     The service pack version represented by a string.
     */
    public OperatingSystem(int platform, Version2 version, String servicePack) {
        // Ids outside 0 to 8 are rejected before any field is stored.
        if (platform < 0 || platform > 8) {
            throw new ArgumentException("Illegal platform Id");
        }

        if (version == null) {
            throw new ArgumentNullException("version");
        }

        this.platform = platform;
        // Keeps the result of version.deepClone() instead of the caller's object.
        this.version = (Version2) version.deepClone();
        this.servicePack = servicePack;
    }

    @Override
    public Object deepClone() {
        return new OperatingSystem(platform, version);
    }

    /**
     Gets the operating system platform.

     @return The platform id.
     */
    public int getPlatform() {
        return platform;
    }

    /**
     Gets the service pack version represented by a string.

     @return
     The service pack version represented by a string, or an empty string if none is set.
     */
    public String getServicePack() {
        if (servicePack == null) {
            return StringHelper.EMPTY;
        }

        return servicePack;
    }

    /**
     Gets the operating system version.

     @return The operating system version.
     */
    public Version2 getVersion() {
        return version;
    }

    /**
     * Built on the first call to getVersionString. The fields it depends on are assigned only in
     * the constructor, so the cached text stays valid.
     */
    private String cachedString;

    /**
     Gets the concatenated string representation.

     @return The concatenated string representation.
     */
    public String getVersionString() {
        if (cachedString == null) {
            String platformNameString;
            switch (platform) {
                case 0:
                    platformNameString = "Microsoft Win32S ";
                    break;

                case 1:
                    // For platform 1, versions above 4.0 are named Windows 98, and 4.0 or below
                    // Windows 95. For example, 4.10 gives 98 and 4.0 gives 95.
                    if ((version.getMajor() > 4) || (version.getMajor() == 4 && version.getMinor() > 0)) {
                        platformNameString = "Microsoft Windows 98 ";
                    } else {
                        platformNameString = "Microsoft Windows 95 ";
                    }
                    break;

                case 2:
                    platformNameString = "Microsoft Windows NT ";
                    break;

                case 3:
                    platformNameString = "Microsoft Windows CE ";
                    break;

                case 4:
                case 128:
                    platformNameString = "Unix ";
                    break;

                case 5:
                    platformNameString = "XBox ";
                    break;

                case 6:
                    platformNameString = "Mac OS X ";
                    break;

                case 7:
                    platformNameString = "Mac OS ";
                    break;

                case 8:
                    platformNameString = "OS/2 ";
                    break;

                default:
                    platformNameString = "<unknown> ";
                    break;
            }

            // Without a service pack the full version.toString() is used. With one,
            // version.formatVersion(2) is followed by a space and the pack.
            if (StringHelper.isNullOrEmpty(servicePack)) {
                cachedString = platformNameString + version.toString();
            } else {
                cachedString =
                    platformNameString + version.formatVersion(2) + " " + servicePack;
            }
        }

        return cachedString;
    }

    @Override
    public String toString() {
        return getVersionString();
    }
}
