/*
 * Applies a license either from a named file or from a stream, and hands the work to
 * LicenseApplier in both cases. The file variant first runs the name through FileNameValidator and
 * falls back to the name as given when validation throws. The stream variant reads the caller's
 * stream into memory and passes a ByteArrayInputStream on. A static flag, read and written through
 * package-level accessors, records whether a license has been applied, successfully or not;
 * neither setLicense method changes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents methods to apply license.
 */
public class LicenseManager {

    private static final Logger LOGGER = Logger.getLogger(LicenseManager.class.getName());

    /**
     * Represents flag indicating whether license applied (not necessarily successfully).
     */
    private static boolean licenseApplied = false;

    static {
        // Records from this logger are not passed to parent handlers, so the exceptions logged in
        // setLicense show only if a handler is attached to this logger itself.
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Gets representing flag indicating whether license applied (not necessarily successfully).
     */
    static boolean isLicenseApplied() {
        return licenseApplied;
    }

    /**
     * Sets representing flag indicating whether license applied (not necessarily successfully).
     */
    static void setLicenseApplied(boolean value) {
        licenseApplied = value;
    }

    /**
     * Sets license from a file name.
     */
    public void setLicense(String licenseName) throws Exception {
        LicenseEdition licenseEdition = LicenseEdition.Professional;
        String licenseEditionFileName;

        switch (licenseEdition) {
            case Professional:
                licenseEditionFileName = "Professional";
                break;
            case Enterprise:
                licenseEditionFileName = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        licenseEdition = LicenseEdition.Professional;

        switch (licenseEdition) {
            case Professional:
                licenseEditionFileName = "Professional";
                break;
            case Enterprise:
                licenseEditionFileName = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        // A null name is rejected before validation, with the parameter name as the message.
        if (licenseName == null) {
            throw new NullPointerException("licenseName");
        }
        String path = licenseName;
        // FileNotFoundException and IllegalArgumentException from validation are logged at INFO
        // and swallowed. This leaves path equal to licenseName, so the applier still receives the
        // unvalidated name.
        try {
            path = FileNameValidator.validateFileName(licenseName);
        } catch (FileNotFoundException ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
        } catch (IllegalArgumentException ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
        }
        new LicenseApplier().applyFromFile(path);
    }

    /**
     * Sets license from a stream.
     */
    public void setLicense(InputStream stream) throws Exception {
        LicenseEdition licenseEdition = LicenseEdition.Professional;
        String licenseEditionFileName;

        switch (licenseEdition) {
            case Professional:
                licenseEditionFileName = "Professional";
                break;
            case Enterprise:
                licenseEditionFileName = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        licenseEdition = LicenseEdition.Professional;

        switch (licenseEdition) {
            case Professional:
                licenseEditionFileName = "Professional";
                break;
            case Enterprise:
                licenseEditionFileName = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        if (stream == null) {
            throw new NullPointerException("stream");
        }
        // The buffer is sized by stream.available() and filled by one read. A read that returns
        // fewer bytes than that size ends the call with an exception before the applier runs. The
        // caller's stream is not closed here.
        byte[] arr = new byte[stream.available()];
        if (stream.read(arr) < arr.length) {
            throw new NullPointerException("Licence stream can't be read properly.");
        }
        InputStream inputStream = new ByteArrayInputStream(arr);
        new LicenseApplier().applyFromStream(inputStream);
    }
}
