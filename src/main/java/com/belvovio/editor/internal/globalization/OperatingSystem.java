/*
 * Describes an operating system by a platform id from 0 to 8 and a version, with optional extra
 * text. The constructor checks its arguments and deep-clones the version. getPlatformName builds
 * the display name on its first call and caches it, and toString returns the same name.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Describes an operating system
 */
public class OperatingSystem implements DeepCloneable
{
	private int platformId;
	private String extraInfo;
	private Version2 version;
	private String cachedName;

	public OperatingSystem(int g, Version2 v)
	{
		this(g, v, null);
	}

	public OperatingSystem(int g, Version2 v, String extraInfo)
	{
		if (g < 0 || g > 8)
			throw new ArgumentException("Illegal platform Id");

		if (v == null)
			throw new ArgumentNullException("version");

		this.platformId = g;
		// Deep-cloning the version keeps later changes to the caller's object from altering this
		// instance or its cached name.
		this.version = (Version2)v.deepClone();
		this.extraInfo = extraInfo;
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

	public String getPlatformName()
	{
		// The name is built only once, so later calls return the cached string.
		if (this.cachedName == null)
		{
			String cookedName = null;
			switch (this.platformId)
			{
				case 0:
				{
					cookedName = "Microsoft Win32S ";
					break;
				}
				case 1:
				{
					// For example, version 4.10 gives the "98" name, and 4.0 or 3.x gives the "95"
					// name.
					if (this.version.getMajor() > 4 || (this.version.getMajor() == 4
							&& this.version.getMinor() > 0))
					{
						cookedName = "Microsoft Windows 98 ";
					}
					else
					{
						cookedName = "Microsoft Windows 95 ";
					}

					break;
				}
				case 2:
				{
					cookedName = "Microsoft Windows NT ";
					break;
				}
				case 3:
				{
					cookedName = "Microsoft Windows CE ";
					break;
				}
				case 4:
				case 128:
				{
					cookedName = "Unix ";
					break;
				}
				case 5:
				{
					cookedName = "XBox ";
					break;
				}
				case 6:
				{
					cookedName = "Mac OS X ";
					break;
				}
				case 7:
				{
					cookedName = "Mac OS ";
					break;
				}
				case 8:
				{
					cookedName = "OS/2 ";
					break;
				}
				default:
				{
					cookedName = "<unknown> ";
					break;
				}
			}

			// Each prefix ends in a space, so it joins directly to what follows. With no extra
			// info the full version string is appended. Otherwise component 2 of the version is
			// appended, then a space and the extra text.
			if (StringHelper.isNullOrEmpty(this.extraInfo))
			{
				this.cachedName = cookedName + this.version.toString();
			}
			else
			{
				this.cachedName = cookedName + this.version.getComponent(2) + " " + this.extraInfo;
			}
		}

		return this.cachedName;
	}

	@Override
	public String toString()
	{
		return getPlatformName();
	}
}
