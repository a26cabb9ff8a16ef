package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/**
 * Represents a version number made of major, minor, build and revision components.
 * This class cannot be inherited.
 */
public final class Version2 implements DeepCloneable, Comparable {
    /**
     * The build number.
     */
    private int build;
    /**
     * The revision number.
     */
    private int revision;
    /**
     * The major version number.
     */
    private int major;
    /**
     * The minor version number.
     */
    private int minor;

    /**
     * Undefined build and revision are stored as -1, so this gives version 0.0 and toString prints
     * "0.0".
     */
    public Version2() {
        this.build = -1;
        this.revision = -1;
        this.major = 0;
        this.minor = 0;
    }

    /**
     * Build and revision stay -1 (undefined), so toString and format(2) give two components.
     * Negative values throw before any field is set.
     */
    public Version2(int major, int minor) {
        this.build = -1;
        this.revision = -1;
        if (major < 0) {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException("minor");
        }
        this.major = major;
        this.minor = minor;
    }

    /**
     * Revision stays -1, so toString prints three components, e.g. 1.2.3.
     */
    public Version2(int major, int minor, int build) {
        this.build = -1;
        this.revision = -1;
        if (major < 0) {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException("minor");
        }
        if (build < 0) {
            throw new ArgumentOutOfRangeException("build");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public Version2(int major, int minor, int build, int revision) {
        this.build = -1;
        this.revision = -1;
        if (major < 0) {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException("minor");
        }
        if (build < 0) {
            throw new ArgumentOutOfRangeException("build");
        }
        if (revision < 0) {
            throw new ArgumentOutOfRangeException("revision");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    /**
     * Splits on '.', and only 2, 3 or 4 parts are accepted. Parts that are not given stay -1. For
     * example, "1.2.3" gives major 1, minor 2, build 3 and revision -1. A negative part throws,
     * naming that component.
     */
    public Version2(String version) {
        this.build = -1;
        this.revision = -1;
        if (version == null) {
            throw new ArgumentNullException("version");
        }
        int n = -1;
        int n2 = -1;
        int n3 = -1;
        int n4 = -1;
        String[] split = StringUtils.split(version, new char[] { '.' });
        final int length = split.length;
        if (length < 2 || length > 4) {
            throw new ArgumentException("There must be 2, 3 or 4 components in the version string.");
        }
        if (length > 0) {
            n = IntUtils.parseInt(split[0]);
        }
        if (length > 1) {
            n2 = IntUtils.parseInt(split[1]);
        }
        if (n < 0) {
            throw new ArgumentOutOfRangeException("major");
        }
        if (n2 < 0) {
            throw new ArgumentOutOfRangeException("minor");
        }
        if (length > 2) {
            n3 = IntUtils.parseInt(split[2]);
            if (n3 < 0) {
                throw new ArgumentOutOfRangeException("build");
            }
        }
        if (length > 3) {
            n4 = IntUtils.parseInt(split[3]);
            if (n4 < 0) {
                throw new ArgumentOutOfRangeException("revision");
            }
        }
        this.major = n;
        this.minor = n2;
        this.build = n3;
        this.revision = n4;
    }

    /**
     * Compares the current {@link Version2} instance with a specified {@link Version2} instance.
     *
     * @param other
     *  A {@link Version2} instance, or {@code null}.
     *
     * @return
     *  1 if the current instance is greater than *other* or *other* is {@code null}, 0 if both are equal;
     *  otherwise, -1.
     */
    public int compareWith(final Version2 other) {
        // Any instance ranks above null.
        if (other == null) {
            return 1;
        }
        if (this.major != other.major) {
            if (this.major > other.major) {
                return 1;
            }
            return -1;
        } else if (this.minor != other.minor) {
            if (this.minor > other.minor) {
                return 1;
            }
            return -1;
        } else if (this.build != other.build) {
            if (this.build > other.build) {
                return 1;
            }
            return -1;
        } else if (this.revision == other.revision) {
            return 0;
        } else {
            if (this.revision > other.revision) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Returns a new object that is a copy of this instance.
     *
     * @return
     *  An object that is a copy of this instance.
     */
    @Override
    public Object deepClone() {
        // All four fields are copied after default construction, so undefined -1 components stay
        // undefined in the copy.
        final Version2 version = new Version2();
        version.major = this.major;
        version.minor = this.minor;
        version.build = this.build;
        version.revision = this.revision;
        return version;
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified object.
     *
     * @param obj
     *  An object to compare with this instance.
     *
     * @return
     *  {@code true} if *obj* is a {@link Version2} object and its components are equal to the
     *  corresponding components of this instance; otherwise, {@code false}.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this class test works like an instanceof test.
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final Version2 version = (Version2)obj;
        return this.major == version.major && this.minor == version.minor && this.build == version.build && this.revision == version.revision;
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return
     *  A 32-bit signed integer hash code.
     */
    @Override
    public int hashCode() {
        int n = 0;
        n |= (this.major & 0xF) << 28;
        n |= (this.minor & 0xFF) << 20;
        n |= (this.build & 0xFF) << 12;
        n |= (this.revision & 0xFFF);
        return n;
    }

    /**
     * Gets the value of the build component of the version number for the current {@link Version2} object.
     *
     * @return
     *  The build number, or -1 if the build number is undefined.
     */
    public int getBuild() {
        return this.build;
    }

    /**
     * Gets the value of the major component of the version number for the current {@link Version2} object.
     *
     * @return
     *  The major version number.
     */
    public int getMajor() {
        return this.major;
    }

    /**
     * Upper 16 bits of revision. For example, revision 0x00030005 gives 3. An undefined revision
     * (-1) gives -1, because the shift keeps the sign.
     */
    public short getMajorRevision() {
        return (short)(this.revision >> 16);
    }

    /**
     * Gets the value of the minor component of the version number for the current {@link Version2} object.
     *
     * @return
     *  The minor version number.
     */
    public int getMinor() {
        return this.minor;
    }

    /**
     * Lower 16 bits, cast to short. For example, 0x00030005 gives 5. Values above 0x7FFF come out
     * negative, and -1 stays -1.
     */
    public short getMinorRevision() {
        return (short)(this.revision & 0xFFFF);
    }

    /**
     * Gets the value of the revision component of the version number for the current {@link Version2} object.
     *
     * @return
     *  The revision number, or -1 if the revision number is undefined.
     */
    public int getRevision() {
        return this.revision;
    }

    /**
     * fieldCount must be 0 to 4. A count of 3 needs a defined build, and 4 also needs a defined
     * revision. Any other count, negative or above 4, throws ArgumentException.
     */
    public String format(final int fieldCount) {
        switch (fieldCount) {
            case 0: {
                return StringUtils.empty;
            }
            case 1: {
                return Integer.toString(this.major);
            }
            case 2: {
                return this.major + "." + this.minor;
            }
            default: {
                if (this.build == -1) {
                    throw new ArgumentException();
                }
                if (fieldCount == 3) {
                    return StringUtils.concat(this.major, ".", this.minor, ".", this.build);
                }
                if (this.revision == -1) {
                    throw new ArgumentException();
                }
                if (fieldCount == 4) {
                    return StringUtils.concat(this.major, ".", this.minor, ".", this.build, ".", this.revision);
                }
                throw new ArgumentException();
            }
        }
    }

    @Override
    public String toString() {
        // Prints only the defined components, e.g. new Version2(1, 2, 3) gives "1.2.3".
        if (this.build == -1) {
            return this.format(2);
        }
        if (this.revision == -1) {
            return this.format(3);
        }
        return this.format(4);
    }

    /**
     * Returns a value that indicates whether two specified instances of {@link Version2} are equal.
     *
     * @param v1
     *  A {@link Version2} instance or {@code null}.
     * @param v2
     *  A {@link Version2} instance or {@code null}.
     *
     * @return
     *  {@code true} if *v1* equals *v2*; otherwise, {@code false}.
     */
    public static boolean isEqual(final Version2 v1, final Version2 v2) {
        // Two nulls are equal. A null and a non-null are not, because equals returns false for
        // null.
        if (TypeResolver.referenceEquals(v1, null)) {
            return TypeResolver.referenceEquals(v2, null);
        }
        return v1.equals(v2);
    }

    /**
     * Returns a value that indicates whether the first specified {@link Version2} instance is greater than the second
     * specified {@link Version2} instance.
     *
     * @param v1
     *  The first {@link Version2} instance.
     * @param v2
     *  The second {@link Version2} instance.
     *
     * @return
     *  {@code true} if *v1* is greater than *v2*; otherwise, {@code false}.
     */
    public static boolean isGreaterThan(final Version2 v1, final Version2 v2) {
        // Arguments are swapped. A null v2 throws ArgumentNullException reported as "v1", and a
        // null v1 returns false.
        return isLessThan(v2, v1);
    }

    /**
     * Returns a value that indicates whether the first specified {@link Version2} instance is greater than or equal to
     * the second specified {@link Version2} instance.
     *
     * @param v1
     *  The first {@link Version2} instance.
     * @param v2
     *  The second {@link Version2} instance.
     *
     * @return
     *  {@code true} if *v1* is greater than or equal to *v2*; otherwise, {@code false}.
     */
    public static boolean isGreaterThanOrEqual(final Version2 v1, final Version2 v2) {
        // Arguments are swapped here too. A null v2 throws, and a null v1 returns false.
        return isLessThanOrEqual(v2, v1);
    }

    /**
     * Returns a value that indicates whether two specified instances of {@link Version2} are not equal.
     *
     * @param v1
     *  A {@link Version2} instance or {@code null}.
     * @param v2
     *  A {@link Version2} instance or {@code null}.
     *
     * @return
     *  {@code true} if *v1* does not equal *v2*; otherwise, {@code false}.
     */
    public static boolean isNotEqual(final Version2 v1, final Version2 v2) {
        return !isEqual(v1, v2);
    }

    /**
     * Returns a value that indicates whether the first specified {@link Version2} instance is less than the second
     * specified {@link Version2} instance.
     *
     * @param v1
     *  The first {@link Version2} instance.
     * @param v2
     *  The second {@link Version2} instance.
     *
     * @return
     *  {@code true} if *v1* is less than *v2*; otherwise, {@code false}.
     */
    public static boolean isLessThan(final Version2 v1, final Version2 v2) {
        // Only v1 must be non-null. A null v2 ranks lowest, so isLessThan(v, null) is false.
        if (v1 == null) {
            throw new ArgumentNullException("v1");
        }
        return v1.compareWith(v2) < 0;
    }

    /**
     * Returns a value that indicates whether the first specified {@link Version2} instance is less than or equal to the
     * second specified {@link Version2} instance.
     *
     * @param v1
     *  The first {@link Version2} instance.
     * @param v2
     *  The second {@link Version2} instance.
     *
     * @return
     *  {@code true} if *v1* is less than or equal to *v2*; otherwise, {@code false}.
     */
    public static boolean isLessThanOrEqual(final Version2 v1, final Version2 v2) {
        if (v1 == null) {
            throw new ArgumentNullException("v1");
        }
        return v1.compareWith(v2) <= 0;
    }

    @Override
    public int compareTo(final Object obj) {
        // A non-Version2 argument throws ClassCastException. A null argument returns 1.
        return this.compareWith((Version2)obj);
    }
}
