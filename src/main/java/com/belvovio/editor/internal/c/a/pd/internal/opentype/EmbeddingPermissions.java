package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Describes embedding permissions.
 */
public class EmbeddingPermissions {
    /**
     * Bitmapped flags. Each is* method below tests one bit, so several can be true at once.
     */
    private int flags;
    /**
     * True only for instances from the no-argument constructor.
     */
    private final boolean restricted;

    /**
     Initializes a new instance of the EmbeddingPermissions class.

     @param flags The flags.
     */
    EmbeddingPermissions(int flags) {
        this.flags = flags;
        this.restricted = false;
    }

    /**
     Initializes a new instance of the EmbeddingPermissions class.
     */
    EmbeddingPermissions() {
        // Restricted permissions, no flags - not installable
        this.flags = 0;
        this.restricted = true;
    }

    /**
     Returns the bitmapped embbeding permission flags

     @return The flags.
     */
    public int getFlags() {
        return this.flags;
    }

    /**
     Returns a value indicating whether the engine permits installation

     @return true if this instance is installable; otherwise, false.
     */
    public boolean isInstallable() {
        // INSTALLABLE is 0, so this is an equality test rather than a bit test. Any set bit makes
        // the font not installable, and the no-argument instance is excluded despite its zero
        // flags.
        return this.flags == EmbeddingType.INSTALLABLE && !this.restricted;
    }

    /**
     Indicates that a font cannot be modified or distributed, and is valid only on the system to which it is licensed.

     @return true if this instance is restricted license; otherwise, false.
     */
    public boolean isRestrictedLicense() {
        return (this.flags & EmbeddingType.RESTRICTED_LICENSE) != 0;
    }

    /**
     Permits embedding for a read-only document that can be printed and previewed, but not modified.

     @return true if this instance is preview and print; otherwise, false.
     */
    public boolean isPreviewAndPrint() {
        return (this.flags & EmbeddingType.PREVIEW_AND_PRINT) != 0;
    }

    /**
     Permits an embedded font to be loaded into other documents, but not modified.

     @return true if this instance is editable; otherwise, false.
     */
    public boolean isEditable() {
        return (this.flags & EmbeddingType.EDITABLE) != 0;
    }

    /**
     Prevents subsetting of any font in an EmbeddingPermissions object.

     @return true if subsetting is not allowed; otherwise, false.
     */
    public boolean isNoSubsetting() {
        return (this.flags & EmbeddingType.NO_SUBSETTING) != 0;
    }

    /**
     Prevents engine of an embedded font in a document that contains only bitmap images.

     @return true if TrueType engine is bitmap only; otherwise, false.
     */
    public boolean isBitmapOnly() {
        return (this.flags & EmbeddingType.BITMAP_ONLY) != 0;
    }

    /**
     Returns a value indicating whether embedding permissions are reserved.

     @return true if this instance is reserved; otherwise, false.
     */
    public boolean isReserved() {
        // Bit value 1 has no EmbeddingType constant and is checked on its own here.
        return (this.flags & 1) != 0;
    }

    /**
     Returns a value indicating whether this instance is default instance.

     @return true if this instance is default instance; otherwise, false.
     */
    public boolean isDefaultInstance() {
        // Distinguishes the no-argument instance from one built with flags 0.
        return this.restricted;
    }

    @EnumType
    static final class EmbeddingType extends EnumBase {
        /**
         * Each constant except INSTALLABLE is a single bit; INSTALLABLE means no bits are set.
         */
        public static final int INSTALLABLE = 0;
        public static final int RESTRICTED_LICENSE = 2;
        public static final int PREVIEW_AND_PRINT = 4;
        public static final int EDITABLE = 8;
        public static final int NO_SUBSETTING = 256;
        public static final int BITMAP_ONLY = 512;
        private EmbeddingType() {
        }

        static {
            // The registered names use the same numbers as the constants above, so both lists must
            // change together.
            register(new EnumRegistration(EmbeddingType.class, Integer.class) {{
                addValue("InstallableEmbedding", 0L);
                addValue("RestrictedLicenseEmbedding", 2L);
                addValue("PreviewAndPrintEmbedding", 4L);
                addValue("EditableEmbedding", 8L);
                addValue("NoSubsettingEmbedding", 256L);
                addValue("BitmapOnlyEmbedding", 512L);
            }});
        }
    }
}
