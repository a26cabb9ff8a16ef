/*
 * Immutable major, minor and revision triple, set only in the constructor. A nested Mode
 * enumeration holds two int constants, 0 and 1, registered by name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class VersionInfo {
    private final int major;

    private final int minor;

    private final int revision;

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }

    public VersionInfo(int major, int minor, int revision) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }

    public static final class Mode extends EnumBase {

        public static final int layoutBuilding = 0;

        public static final int conversion = 1;

        static {
            // Registration runs when Mode is first initialized and links the names LayoutBuilding
            // and Conversion to its int fields.
            register(new ModeRegistrar());
        }

        private Mode() {
        }

        private static final class ModeRegistrar extends ConstantEnumBuilder {

            public ModeRegistrar() {
                super(Mode.class, Integer.class);

                addConstant("LayoutBuilding", 0L);
                addConstant("Conversion", 1L);
            }
        }
    }
}
