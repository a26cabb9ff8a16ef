/*
 * Loads a license from a named file or from a stream and hands the data to a new LicenseLoader
 * each time. It also holds an evaluation flag in a static field shared by every instance. A file
 * name is first normalized by FileNameValidator, and if validation fails the raw name is used
 * instead. Stream input is copied fully into memory before loading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing3;

import com.belvovio.editor.internal.crypto.rsa.FileNameValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.InvalidFileNameException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Allows to set license.
 */
public class License2 {

    private static final Logger LOG = Logger.getLogger(License2.class.getName());

    static {
        // With parent handlers turned off and no handler added here, the INFO records logged below
        // are not published to the root console handler.
        LOG.setUseParentHandlers(false);
    }

    /**
     * The field is static, so one value is shared by all License2 instances.
     */
    private static boolean evaluation = false;

    /**
     * Gets value indicating whether this instance is in evaluation mode.
     *
     * @return True if is in evaluation mode, otherwise false.
     */
    public static boolean getEvaluation() {
        return evaluation;
    }

    /**
     * Sets value indicating whether this instance is in evaluation mode.
     *
     * @param value True if is in evaluation mode, otherwise false.
     */
    public static void setEvaluation(boolean value)
    {
        evaluation = value;
    }


    /**
     * Method for loading license from file.
     *
     * @param licenseName Name of license file.
     */
    public void setLicense(String licenseName) throws Exception {
        String edition;
        // The switch is on a constant, so it always takes the Professional branch.
        switch (Edition.Professional) {
            case Professional:
                edition = "Professional";
                break;
            case Enterprise:
                edition = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        String className;
        switch (Edition.Professional) {
            case Professional:
                className = "Professional";
                break;
            case Enterprise:
                className = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        // The null check runs before validation, so a null name fails with a NullPointerException
        // naming licenseName rather than reaching the validator.
        if (licenseName == null) {
            throw new NullPointerException("licenseName");
        }
        // The value starts as the raw name so that, if validation throws one of the two caught
        // exceptions, loading still goes ahead with the unvalidated name. Any other exception
        // propagates.
        String licenseNameValue = licenseName;
        try {
            licenseNameValue = FileNameValidator.validateFileName(licenseName);
        } catch (InvalidFileNameException ex) {
            LOG.log(Level.INFO, "Exception occur", ex);
        } catch (ArgumentNullException ex) {
            LOG.log(Level.INFO, "Exception occur", ex);
        }
        LicenseLoader loader = new LicenseLoader();
        // Failures inside load propagate to the caller through the throws Exception clause.
        loader.load(licenseNameValue);
    }

    /**
     * Method for loading license from stream.
     *
     * @param stream Stream with license file.
     */
    public void setLicenseStream(InputStream stream) throws Exception {
        String edition;
        switch (Edition.Professional) {
            case Professional:
                edition = "Professional";
                break;
            case Enterprise:
                edition = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }
        String className;
        switch (Edition.Professional) {
            case Professional:
                className = "Professional";
                break;
            case Enterprise:
                className = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }
        if (stream == null) {
            throw new NullPointerException("stream");
        }
        // The buffer is sized from available(), and a single read() must fill it, otherwise the
        // method fails with a NullPointerException. An empty stream gives a zero-length buffer,
        // the read returns 0, and the check passes.
        byte[] buffer = new byte[stream.available()];
        int read = stream.read(buffer);
        if (read < buffer.length) {
            throw new NullPointerException("Licence stream can't be read properly.");
        }
        // The loader reads an in-memory copy, and the caller's stream is not closed here.
        InputStream streamValue = new ByteArrayInputStream(buffer);
        LicenseLoader loader = new LicenseLoader();
        loader.load(streamValue);
    }
}
