/*
 * Represents a version of two to four non-negative parts, where build and revision hold -1 when
 * absent. Versions are built from numbers or a dotted string and compared part by part through
 * compareVersion, which compareTo and the static isLessThan-style helpers all use. formatVersion
 * prints a chosen number of parts, and toString picks that number from the parts present.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;

public final class Version2 implements DeepCloneable, Comparable
{
	/**
	 * -1 marks an absent part. Constructors that take fewer arguments leave build and revision at
	 * this value.
	 */
	private int build = -1;
	private int major;
	private int minor;
	private int revision = -1;

	public Version2()
	{
		this.major = 0;
		this.minor = 0;
	}

	public Version2(int major, int minor)
	{
		if (major < 0)
		{
			throw new ArgumentOutOfRangeException("major");
		}
		if (minor < 0)
		{
			throw new ArgumentOutOfRangeException("minor");
		}
		this.major = major;
		this.minor = minor;
	}

	public Version2(int major, int minor, int build)
	{
		if (major < 0)
		{
			throw new ArgumentOutOfRangeException("major");
		}
		if (minor < 0)
		{
			throw new ArgumentOutOfRangeException("minor");
		}
		if (build < 0)
		{
			throw new ArgumentOutOfRangeException("build");
		}
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	public Version2(int major, int minor, int build, int revision)
	{
		if (major < 0)
		{
			throw new ArgumentOutOfRangeException("major");
		}
		if (minor < 0)
		{
			throw new ArgumentOutOfRangeException("minor");
		}
		if (build < 0)
		{
			throw new ArgumentOutOfRangeException("build");
		}
		if (revision < 0)
		{
			throw new ArgumentOutOfRangeException("revision");
		}
		this.major = major;
		this.minor = minor;
		this.build = build;
		this.revision = revision;
	}

	/**
	 * Splits the string on '.' and accepts only 2 to 4 pieces. "1.2.3" gives major 1, minor 2,
	 * build 3 and revision -1.
	 */
	public Version2(String version)
	{
		int pMajor = -1;
		int pMinor = -1;
		int pBuild = -1;
		int pRevision = -1;
		if (version == null)
		{
			throw new ArgumentNullException("version");
		}
		char[] chArray1 = new char[1];
		chArray1[0] = '.';
		String[] strArray = StringHelper.split(version, chArray1);
		int length = strArray.length;
		if ((length < 2) || (length > 4))
		{
			throw new ArgumentException("There must be 2, 3 or 4 components in the version string.");
		}
		if (length > 0)
		{
			pMajor = GroupCodes.parseInt(strArray[0]);
		}
		if (length > 1)
		{
			pMinor = GroupCodes.parseInt(strArray[1]);
		}
		if (pMajor < 0)
		{
			throw new ArgumentOutOfRangeException("major");
		}
		if (pMinor < 0)
		{
			throw new ArgumentOutOfRangeException("minor");
		}
		if (length > 2)
		{
			pBuild = GroupCodes.parseInt(strArray[2]);
			if (pBuild < 0)
			{
				throw new ArgumentOutOfRangeException("build");
			}
		}
		if (length > 3)
		{
			pRevision = GroupCodes.parseInt(strArray[3]);
			if (pRevision < 0)
			{
				throw new ArgumentOutOfRangeException("revision");
			}
		}
		// The fields are assigned only after every check has passed, so a failed parse leaves no
		// partly built state.
		major = pMajor;
		minor = pMinor;
		build = pBuild;
		revision = pRevision;
	}

	/**
	 * A null argument ranks lower, so the result is 1. Otherwise major, minor, build and revision
	 * are compared in order and the first difference decides. Because absent parts are -1, "1.2"
	 * sorts before "1.2.0".
	 */
	public int compareVersion(Version2 value)
	{
		if (value == null)
		{
			return 1;
		}
		if (major != value.major)
		{
			if (major > value.major)
			{
				return 1;
			}
			return -1;
		}
		if (minor != value.minor)
		{
			if (minor > value.minor)
			{
				return 1;
			}
			return -1;
		}
		if (build != value.build)
		{
			if (build > value.build)
			{
				return 1;
			}
			return -1;
		}
		if (revision == value.revision)
		{
			return 0;
		}
		if (revision > value.revision)
		{
			return 1;
		}
		return -1;
	}

	@Override
	public Object deepClone()
	{
		// Goes through the no-argument constructor and copies the fields directly, so -1 markers
		// survive. The checking constructors would reject -1.
		Version2 obj = new Version2();
		obj.major = major;
		obj.minor = minor;
		obj.build = build;
		obj.revision = revision;
		return obj;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Version2 version = (Version2) obj;
		return major == version.major &&
				minor == version.minor &&
				build == version.build &&
				revision == version.revision;
	}

	@Override
	public int hashCode()
	{
		return (0 |
				(major & 0xF) << 28 |
				(minor & 0xFF) << 20 |
				(build & 0xFF) << 12 |
				(revision & 0xFFF));

	}

	public int getBuild()
	{
		return build;
	}

	public int getMajor()
	{
		return major;
	}

	public short getMajorRevision()
	{
		// Returns the upper 16 bits of revision, so a revision of -1 gives -1.
		return (short) (revision >> 16);
	}

	public int getMinor()
	{
		return minor;
	}

	public short getMinorRevision()
	{
		// The low 16 bits are cast to short, so values above 32767 turn negative: 40000 gives
		// -25536.
		return (short) (revision & 65535);
	}

	public int getRevision()
	{
		return revision;
	}

	/**
	 * Counts 0 to 2 always succeed. A count of 3 needs a build, 4 needs both build and revision,
	 * and any count outside 0 to 4 throws ArgumentException. A version "1.2" asked for 3 fields
	 * throws.
	 */
	public String formatVersion(int fieldCount)
	{
		switch (fieldCount)
		{
			case 0:
				return StringHelper.EMPTY;
			case 1:
				return Integer.toString(major);
			case 2:
				return major + "." + minor;
		}
		if (build == -1)
		{
			throw new ArgumentException();
		}
		if (fieldCount == 3)
		{
			return StringHelper.concat(major, ".", minor, ".", build);
		}
		if (revision == -1)
		{
			throw new ArgumentException();
		}
		if (fieldCount != 4)
		{
			throw new ArgumentException();
		}
		return StringHelper.concat(major, ".", minor, ".", build, ".", revision);

	}

	public String toString(int fieldCount)
	{
		return formatVersion(fieldCount);
	}

	@Override
	public String toString()
	{
		// Prints only the parts that are present, so new Version2(1, 2) gives "1.2".
		if (build == -1)
		{
			return formatVersion(2);
		}
		if (revision == -1)
		{
			return formatVersion(3);
		}
		return formatVersion(4);
	}

	/**
	 * Two nulls are equal, and a null v1 with a non-null v2 is not.
	 */
	public static boolean isEqual(Version2 v1, Version2 v2)
	{
		if (ReferenceHelper.referenceEquals(v1, null))
		{
			return ReferenceHelper.referenceEquals(v2, null);
		}
		return v1.equals(v2);
	}

	/**
	 * The arguments are swapped, so a null v2 throws (reported as "v1"), while a null v1 simply
	 * yields false.
	 */
	public static boolean isGreaterThan(Version2 v1, Version2 v2)
	{
		return isLessThan(v2, v1);
	}

	public static boolean isGreaterOrEqual(Version2 v1, Version2 v2)
	{
		return isLessOrEqual(v2, v1);
	}

	public static boolean isNotEqual(Version2 v1, Version2 v2)
	{
		return !isEqual(v1, v2);
	}

	/**
	 * A null v2 makes compareVersion return 1, so the result is false.
	 */
	public static boolean isLessThan(Version2 v1, Version2 v2)
	{
		if (v1 == null)
		{
			throw new ArgumentNullException("v1");
		}
		return (v1.compareVersion(v2) < 0);
	}

	public static boolean isLessOrEqual(Version2 v1, Version2 v2)
	{
		if (v1 == null)
		{
			throw new ArgumentNullException("v1");
		}
		return (v1.compareVersion(v2) <= 0);
	}

	@Override
	public int compareTo(Object object)
	{
		// The argument is cast, so a non-Version2 argument throws ClassCastException, and null
		// ranks below this version.
		return this.compareVersion((Version2) object);
	}
}
