package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a version number made of major, minor, build and revision components.
 *
 * This class cannot be inherited.
 */
public final class Version2 implements DeepCloneable, Comparable {

    /**
     * The build number.
     */
    private int build;
    /**
     * The major version number.
     */
    private int major;
    /**
     * The minor version number.
     */
    private int minor;
    /**
     * The revision number.
     */
    private int revision;

    /**
     * Initializes a new instance of the {@code Version2} class.
     */
    public Version2() {
        // A build or revision of -1 means that component is unset. toString and getComponent read
        // -1 this way, so new Version2() prints as "0.0".
        build = -1;
        revision = -1;

        major = 0;
        minor = 0;
    }

    /**
     * Initializes a new instance of the {@code Version2} class using the specified major and minor values.
     */
    public Version2(int major, int minor) {
        // The two-part form leaves build and revision unset (-1), which makes toString print only
        // "major.minor".
        build = -1;
        revision = -1;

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
     * Initializes a new instance of the {@code Version2} class using the specified major, minor, and build values.
     */
    public Version2(int major, int minor, int build) {
        if (major < 0) {
            throw new ArgumentOutOfRangeException("major");
        }

        if (minor < 0) {
            throw new ArgumentOutOfRangeException("minor");
        }
        // Revision stays unset (-1), so toString prints three components.
        revision = -1;
        if (build < 0) {
            throw new ArgumentOutOfRangeException("build");
        }

        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    /**
     * Initializes a new instance of the {@code Version2} class using the specified major, minor, build, and revision values.
     */
    public Version2(int major, int minor, int build, int revision) {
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
     * Compares this {@code Version2} to a specified {@code Version2} object and indicates whether this instance is earlier than, the same as, or later than the specified {@code Version2}.
     */
    public int compareVersion(Version2 value) {
        // Compares major, minor, build and revision in that order; the first difference decides. A
        // null argument sorts before any version. Unset components are -1, so 1.2 sorts before
        // 1.2.0.
        return value == null ? 1 : (major != value.major ? (major > value.major ? 1 : -1) : minor != value.minor ? (minor > value.minor ? 1 : -1) : build != value.build ? (build > value.build ? 1 : -1) : revision != value.revision ? (revision > value.revision ? 1 : -1) : 0);
    }

    /**
     * Returns a copy of this instance.
     */
    @Override
    public Object deepClone() {
        // The no-argument constructor is used only to allocate; all four fields are then
        // overwritten, including any -1 markers.
        Version2 version = new Version2();
        version.major = major;
        version.minor = minor;
        version.build = build;
        version.revision = revision;
        return version;
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified {@code Version2} object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Version2 other = (Version2) obj;
        // Equality goes through compareVersion, so it agrees with compareTo and with hashCode,
        // which reads the same four fields.
        return this.compareVersion(other) == 0;
    }

    @Override
    public int hashCode() {
        int r = 0;
        r |= (this.major & 0x0F) << 28;
        r |= (this.minor & 0xFF) << 20;
        r |= (this.build & 0xFF) << 12;
        r |= this.revision & 0xFFF;
        return r;
    }

    /**
     * Gets the value of the major component of the version number for this {@code Version2} object.
     */
    public int getMajor() {
        return major;
    }

    /**
     * Gets the value of the minor component of the version number for this {@code Version2} object.
     */
    public int getMinor() {
        return minor;
    }

    /**
     * Converts the value of the current {@code Version2} object to its equivalent string representation.
     */
    @Override
    public String toString() {
        if (build == -1) {
            return getComponent(2);
        }
        if (revision == -1) {
            return getComponent(3);
        }
        return getComponent(4);
    }

    /**
     * Returns the version string made of the given number of components.
     */
    public String getComponent(int comp) {
        // comp is the number of components to print. Three needs a set build, four needs both
        // build and revision set, and any other value, including negatives, throws
        // ArgumentException.
        switch (comp) {
            case 0:
                return StringHelper.EMPTY;
            case 1:
                return Integer.toString(major);
            case 2:
                return major + "." + minor;
            default:
                if (build == -1) {
                    throw new ArgumentException();
                }
                if (comp == 3) {
                    return StringHelper.concat(major, ".", minor, ".", build);
                }
                if (revision == -1) {
                    throw new ArgumentException();
                }
                if (comp == 4) {
                    return StringHelper.concat(major, ".", minor, ".", build, ".", revision);
                }

                throw new ArgumentException();
        }
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a Version2 throws ClassCastException; null is passed through
        // and gives 1.
        return this.compareVersion((Version2) o);
    }
}
