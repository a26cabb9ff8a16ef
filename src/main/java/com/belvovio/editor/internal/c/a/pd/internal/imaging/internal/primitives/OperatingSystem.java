/*
 * Describes an operating system by platform id, version and optional service pack, and builds
 * readable text from them. The constructor accepts only platform ids 0 through 8 and requires a
 * version, which it stores as a deep clone. getDescription assembles the text on its first call
 * and caches it in description, and toString returns that text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.globalization.DeepCloneable;

public class OperatingSystem implements DeepCloneable
{
    private String description;
    private int platformId;
    private String servicePack;
    private Version2 version;

    public OperatingSystem(int platformId, Version2 version)
    {
        this(platformId, version, null);
    }

    public OperatingSystem(int platformId, Version2 version, String servicePack)
    {
        // Ids outside 0..8 throw ArgumentException before any field is set.
        if (platformId < 0 || platformId > 8)
        {
            throw new ArgumentException("Illegal platform Id");
        }

        if (version == null)
        {
            throw new ArgumentNullException("version");
        }

        this.platformId = platformId;
        this.version = (Version2)version.deepClone();
        this.servicePack = servicePack;
    }

    @Override
    public Object deepClone()
    {
        return new OperatingSystem(platformId, version);
    }

    public int getPlatformId()
    {
        return this.platformId;
    }

    public String getServicePack()
    {
        // A missing service pack is reported as an empty string rather than null.
        if (servicePack == null)
        {
            return StringUtils.EMPTY;
        }

        return servicePack;
    }

    public Version2 getVersion()
    {
        return version;
    }

    public String getDescription()
    {
        // The text is built once and cached; no shown code changes the fields after construction,
        // so the cached value stays consistent with them.
        if (description == null)
        {
            String pid;

            switch (platformId)
            {
                case 0:
                    pid = "Microsoft Win32S ";
                    break;

                case 1:
                {
                    // For platform 1 the label depends on the version: anything above 4.0, such as
                    // 4.10 or 5.0, selects the first label, and 4.0 or lower selects the second.
                    if (version.getMajor() > 4 || (version.getMajor() == 4 && version.getMinor() > 0))
                    {
                        pid = "Microsoft Windows 98 ";
                    }
                    else
                    {
                        pid = "Microsoft Windows 95 ";
                    }
                    break;
                }

                case 2:
                    pid = "Microsoft Windows NT ";
                    break;

                case 3:
                    pid = "Microsoft Windows CE ";
                    break;

                case 4:
                case 128:
                    pid = "Unix ";
                    break;

                case 5:
                    pid = "XBox ";
                    break;

                case 6:
                    pid = "Mac OS X ";
                    break;

                case 7:
                    pid = "Mac OS ";
                    break;

                case 8:
                    pid = "OS/2 ";
                    break;

                default:
                    pid = "<unknown> ";
                    break;
            }

            // Without a service pack, the full version.toString() follows the label; with one,
            // version.format(2) is used and the service pack is appended after a space.
            if (StringUtils.isNullOrEmpty(servicePack))
            {
                description = pid + version.toString();
            }
            else
            {
                description = pid + version.format(2) + " " + servicePack;
            }
        }

        return description;
    }

    public String toString()
    {
        return getDescription();
    }
}
