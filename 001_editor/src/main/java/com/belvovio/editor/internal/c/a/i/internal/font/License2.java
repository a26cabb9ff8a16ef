/*
 * Applies a license at run time by handing either a name or an input stream to LicenseLoader. The
 * name path first resets ParseOptions. It then treats an empty name as a request to reset
 * LicenseLoader, and otherwise tries to validate the name before loading it.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a license object. The main purpose of this class is to apply the license at runtime.
 */
public class License2 {
    private final static Logger LOGGER;
    private static boolean loggingEnabled;

    static {
        LOGGER = Logger.getLogger(License2.class.getName());
        // Records from this logger are not forwarded to parent handlers.
        LOGGER.setUseParentHandlers(false);
        loggingEnabled = false;
    }

    static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    static void setLoggingEnabled(boolean loggingEnabled) {
        License2.loggingEnabled = loggingEnabled;
    }

    /**
     * Sets the license from the specified name.
     */
    public void setLicenseFromName(String fullName) throws Exception {
        if (fullName == null) {
            throw new NullPointerException("licenseName");
        }

        ParseOptions.reset();

        // Null is already rejected above, so this branch handles the empty string. ParseOptions
        // has already been reset by this point.
        if (StringHelper.isNullOrEmpty(fullName)) {
            LicenseLoader.reset();
            return;
        }
        String validateFullName = fullName;

        // A name that fails validation is still loaded as given; the exception is only logged at
        // INFO level.
        try {
            validateFullName = FileNameValidator.validateFileName(fullName);
        } catch (final UriFormatException e) {
            LOGGER.log(Level.INFO, "Exception occurred", e);
        } catch (final ArgumentNullException e) {
            LOGGER.log(Level.INFO, "Exception occurred", e);
        }
        new LicenseLoader().load(validateFullName);
    }

    /**
     * Sets the license from the specified stream.
     */
    public void setLicenseFromStream(InputStream inputStream) throws Exception {
        if (inputStream == null) {
            throw new NullPointerException("stream");
        }

        new LicenseLoader().load(inputStream);
    }
}
