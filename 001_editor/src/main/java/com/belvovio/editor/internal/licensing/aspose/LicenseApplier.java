/*
 * Reads a license stream into a byte array once, then passes those bytes to a series of License
 * classes, one for each bit of the static enabledFlags mask. applyLicenses tests each bit with
 * IsSet and calls the matching ApplyLicenseBit method. Each of those methods wraps the shared
 * array in its own ByteArrayInputStream. Failures inside one method are logged and swallowed, so
 * the bits after it still run. A NoClassDefFoundError, raised when a License class can't be
 * loaded, is logged as a warning rather than an error.
 */
package com.belvovio.editor.internal.licensing.aspose;

import com.belvovio.editor.internal.shapes.License;
import com.belvovio.editor.internal.shaded.common.diagnostics.logging.LicenseLogger;
import com.belvovio.editor.utils.streams.ReadOnlyStream;

import java.io.ByteArrayInputStream;

public class LicenseApplier {

    /**
     * Bitmask that selects which ApplyLicenseBit methods run. It is public and mutable, so callers
     * can narrow it before calling applyLicenses, and a bit with no matching check is ignored.
     */
    public static long enabledFlags;

    static {
         // In two's complement, -1 has all 64 bits set, so by default all fourteen checks in
         // applyLicenses pass.
         enabledFlags = -1;
    }

    /**
     * Exceptions thrown by toBytes propagate to the caller. The per-bit methods catch their own
     * Exceptions, so a bad license for one bit does not stop the rest.
     */
    public static void applyLicenses(ReadOnlyStream stream) throws Exception {
        // The stream is read only once here. Each License then gets a fresh stream over this
        // array, so one reader consuming its stream never leaves the next reader at the end of its
        // input.
        byte[] licenseBytes = stream.toBytes();

        LicenseLogger.info("d7aa9eb3772e - Starting applying...");

        if (IsSet(enabledFlags, 1L))
            ApplyLicenseBit1(licenseBytes);
        if (IsSet(enabledFlags, 2L))
            ApplyLicenseBit2(licenseBytes);
        if (IsSet(enabledFlags, 4L))
            ApplyLicenseBit4(licenseBytes);

        if (IsSet(enabledFlags, 8L))
            ApplyLicenseBit8(licenseBytes);
        if (IsSet(enabledFlags, 16L))
            ApplyLicenseBit16(licenseBytes);
        if (IsSet(enabledFlags, 32L))
            ApplyLicenseBit32(licenseBytes);
        if (IsSet(enabledFlags, 64L))
            ApplyLicenseBit64(licenseBytes);
        if (IsSet(enabledFlags, 128L))
            ApplyLicenseBit128(licenseBytes);
        if (IsSet(enabledFlags, 256L))
            ApplyLicenseBit256(licenseBytes);
        if (IsSet(enabledFlags, 512L))
            ApplyLicenseBit512(licenseBytes);

        if (IsSet(enabledFlags, 1024L))
            ApplyLicenseBit1024(licenseBytes);
        // The checks run in ascending bit order except 2048, which runs after 8192. Bit 2048 only
        // logs, so this order changes nothing for the other bits.
        if (IsSet(enabledFlags, 4096L))
            ApplyLicenseBit4096(licenseBytes);
        if (IsSet(enabledFlags, 8192L))
            ApplyLicenseBit8192(licenseBytes);
        if (IsSet(enabledFlags, 2048L))
            ApplyLicenseBit2048(licenseBytes);

        LicenseLogger.info("3fc2f1359e6d - Stopping applying...");
    }

    /**
     * The parameter shadows the static field, so the mask tested is whatever is passed in. For
     * example, with flags 5 (binary 101), mask 4 gives 5 & 4 = 4, which is true, and mask 2 gives
     * 5 & 2 = 0, which is false.
     */
    private static boolean IsSet(long enabledFlags, long mask) {
        return (enabledFlags & mask) != 0;
    }

    private static void ApplyLicenseBit1(byte[] licenseBytes) {
        // NoClassDefFoundError extends Error, not Exception, so it needs its own catch. Without
        // that catch it would escape and skip every later bit in applyLicenses.
        try {
            // A new ByteArrayInputStream over the same array lets this reader start at offset zero
            // no matter what earlier bits read.
            new License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "319ec29d51f7");
        } catch (Exception e) {
            LicenseLogger.error(e, "cb0b31e302c4");
        }
    }

    private static void ApplyLicenseBit2(byte[] licenseBytes) {
        try {
            new com.belvovio.editor.internal.c.a.pd.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "060651aa7a28");
        } catch (Exception e) {
            LicenseLogger.error(e, "c5bc4dc24c3f");
        }
    }

    private static void ApplyLicenseBit4(byte[] licenseBytes) {
        try {
            new com.belvovio.editor.internal.c.a.s.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "b64975dc2a99");
        } catch (Exception e) {
            LicenseLogger.error(e, "35f5e23eda54");
        }
    }

    /**
     * Although this method declares throws Exception, its body catches every Exception. Only
     * Errors other than NoClassDefFoundError can leave it.
     */
    private static void ApplyLicenseBit8(byte[] licenseBytes) throws Exception {
        try {
            new com.belvovio.editor.internal.c.a.w.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "8488fa487b2b");
        } catch (Exception e) {
            LicenseLogger.error(e, "3297d8e7142a");
        }
    }

    private static void ApplyLicenseBit16(byte[] licenseBytes) throws Exception {
        try {
            new com.belvovio.editor.internal.c.a.d.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "4456957c3690");
        } catch (Exception e) {
            LicenseLogger.error(e, "92a4bc87c3fa");
        }
    }

    private static void ApplyLicenseBit32(byte[] licenseBytes) {
        try {
            new com.belvovio.editor.internal.c.a.e.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "1619a0caae3c");
        } catch (Exception e) {
            LicenseLogger.error(e, "6b4156b05b8b");
        }
    }

    private static void ApplyLicenseBit64(byte[] licenseBytes) throws Exception {
        try {
            new com.belvovio.editor.internal.c.a.t.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "94871578de93");
        } catch (Exception e) {
            LicenseLogger.error(e, "ce64e0300632");
        }
    }

    private static void ApplyLicenseBit128(byte[] licenseBytes) throws Exception {
        try {
            new com.belvovio.editor.internal.c.a.i.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "7a95ffb0960d");
        } catch (Exception e) {
            LicenseLogger.error(e, "93c7736b5e1b");
        }
    }

    private static void ApplyLicenseBit256(byte[] licenseBytes) {
        try {
            new com.belvovio.editor.internal.c.a.cd.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "e47e34512caf");
        } catch (Exception e) {
            LicenseLogger.error(e, "43f30f8344fb");
        }
    }

    private static void ApplyLicenseBit512(byte[] licenseBytes) {
        try {
            new com.belvovio.editor.internal.c.a.n.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "4d88cfe98a89");
        } catch (Exception e) {
            LicenseLogger.error(e, "42c28b119213");
        }
    }

    private static void ApplyLicenseBit1024(byte[] licenseBytes) throws Exception {
        try {
            new com.belvovio.editor.internal.c.a.b.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "d3f0eecf34f8");
        } catch (Exception e) {
            LicenseLogger.error(e, "8349a7727efe");
        }
    }

    private static void ApplyLicenseBit2048(byte[] licenseBytes) {
        // Bit 2048 reads none of the license bytes and calls no License class. It only writes an
        // info message.
        LicenseLogger.info("afad1536c4c0 - There is no Product.Archive library for Java. Apache Compression and standard Java functionality are used instead.");
    }

    private static void ApplyLicenseBit4096(byte[] licenseBytes) {
        try {
            new com.belvovio.editor.internal.c.a.h.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "9e976ab9489f");
        } catch (Exception e) {
            LicenseLogger.error(e, "5567bf6ada39");
        }
    }

    /**
     * 8192 is the highest bit applyLicenses tests, so flags above it in enabledFlags have no
     * effect.
     */
    private static void ApplyLicenseBit8192(byte[] licenseBytes) {
        try {
            new com.belvovio.editor.internal.c.a.psd.License().setLicense(new ByteArrayInputStream(licenseBytes));
        } catch (NoClassDefFoundError e) {
            LicenseLogger.warn(e, "1ec9dbace4c0");
        } catch (Exception e) {
            LicenseLogger.error(e, "5e49f89906bd");
        }
    }
}
