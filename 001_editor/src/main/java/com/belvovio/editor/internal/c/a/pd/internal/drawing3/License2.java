/*
 * Applies and reports license state. setLicense loads a license from a named resource, a stream or
 * a file through LicenseManager, and LicenseApplier turns the returned code into either silent
 * success or an ArgumentFormatException with a readable message. isLicensed reads the shared
 * LicenseState. Code 0 means success, codes 1 to 5 map to fixed messages, and any other value
 * carries digits that are rebuilt into a subscription date for the error text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.EditionType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.FileHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicenseManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicenseState;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

import java.io.File;
import java.io.InputStream;

public class License2 {
    /**
     * Error texts keyed by result codes 1 to 5; codes 2 and 5 share the same text.
     */
    private static final HashDictionary<String> messages;
    private static final String upgradeNotice = "The subscription included in this license allows free upgrades until";

    public static boolean isLicensed() {
        int factor = 1;
        int limit = 10;

        // factor goes 1, 7, 49 and the loop stops at 49, which is neither 50 nor 30, so the method
        // returns whether LicenseState holds LicenseType.Licensed.
        while (factor <= limit) {
            factor *= 7;
        }

        if (factor == 50) {
            return markLicensed();
        } else {
            return factor == 30 ? markLicensedFromStream((InputStream) null) : true == true ? LicenseState.getInstance().getState() == LicenseType.Licensed : false;
        }
    }

    /**
     * A null name throws before LicenseManager is used; any Throwable from loading, errors
     * included, is rethrown as ArgumentFormatException carrying only its message, and the returned
     * code then goes to LicenseApplier.
     */
    public void setLicense(String licenseName) {
        if (licenseName == null) {
            throw new NullPointerException("licenseName");
        } else {
            int result = 0;
            LicenseManager licenseBuffer = LicenseManager.getInstance();

            try {
                // Pass the caller's class to the license loader.
                Class callerClass = null;

                try {
                    // The Throwable is created in this method, so index 0 is setLicense itself and
                    // index 2 is two frames above it; if that class cannot be resolved,
                    // callerClass stays null and is still passed to loadLicense.
                    StackTraceElement[] callStack = (new Throwable()).getStackTrace();
                    String callerClassName = callStack[2].getClassName();
                    ClassLoader loader = License2.class.getClassLoader();
                    callerClass = loader.loadClass(callerClassName);
                } catch (Exception ignored) {
                    ;
                }

                result = licenseBuffer.loadLicense(licenseName, callerClass);
            } catch (Throwable e) {
                throw new ArgumentFormatException("Failed to set license. Details: " + e.getMessage());
            }

            (new License2.LicenseApplier()).apply(result);
        }
    }

    public void setLicense(InputStream stream) {
        EditionType firstEdition = EditionType.Professional;
        String editionName = "";
        switch(firstEdition) {
            case Professional:
                editionName = "Professional";
                break;
            case Enterprise:
                editionName = "Enterprise";
                break;
            default:
                throw new InvalidOperationException("Invalid edition type.");
        }
        EditionType secondEdition = EditionType.Professional;
        String editionLabel = "";
        switch(secondEdition) {
            case Professional:
                editionLabel = "Professional";
                break;
            case Enterprise:
                editionLabel = "Enterprise";
                break;
            default:
                throw new InvalidOperationException("Invalid edition type.");
        }

        String selectedEdition = editionLabel;
        if (stream == null) {
            throw new NullPointerException("stream");
        } else {
            int result = 0;
            LicenseManager licenseBuffer = LicenseManager.getInstance();

            // A load failure becomes ArgumentFormatException with the original message; a
            // successful load that returns a non-zero code fails afterwards in LicenseApplier.
            try {
                result = licenseBuffer.loadLicense(stream);
            } catch (Throwable e) {
                throw new ArgumentFormatException("Failed to set license. Details: " + e.getMessage());
            }

            (new License2.LicenseApplier()).apply(result);
        }
    }

    /**
     * Any exception from opening the file or from the stream overload, including an
     * ArgumentFormatException already raised there, is wrapped again as a new
     * ArgumentFormatException carrying only the message.
     */
    public void setLicense(File file) {
        try {
            this.setLicense(FileHelper.open(file));
        } catch (Exception e) {
            throw new ArgumentFormatException(e.getMessage());
        }
    }

    private static boolean markLicensed() {
        LicenseState.getInstance().setState(LicenseType.Licensed);
        return true;
    }

    private static boolean markLicensedFromStream(InputStream stream) {
        EditionType firstEdition = EditionType.Professional;
        String editionName = "";
        switch(firstEdition) {
            case Professional:
                editionName = "Professional";
                break;
            case Enterprise:
                editionName = "Enterprise";
                break;
            default:
                throw new InvalidOperationException("Invalid edition type.");
        }
        EditionType secondEdition = EditionType.Professional;
        String editionLabel = "";
        switch(secondEdition) {
            case Professional:
                editionLabel = "Professional";
                break;
            case Enterprise:
                editionLabel = "Enterprise";
                break;
            default:
                throw new InvalidOperationException("Invalid edition type.");
        }

        String selectedEdition = editionLabel;
        if (stream == null) {
            throw new ArgumentNullException("stream");
        } else {
            LicenseState.getInstance().setState(LicenseType.Licensed);
            return true;
        }
    }

    static {
        messages = new HashDictionary<>(5);
        messages.add((byte) 1, "This license is disabled, please contact Examplesoft to obtain a new license.");
        messages.add((byte) 2, "Invalid license signature. Please make sure the license file was not modified.");
        messages.add((byte) 3, "The license is not valid for this product.");
        messages.add((byte) 4, "The license has expired.");
        messages.add((byte) 5, "Invalid license signature. Please make sure the license file was not modified.");
    }

    private static class LicenseApplier {
        LicenseApplier() {
        }

        /**
         * A code of zero returns silently; any other code ends in an ArgumentFormatException.
         */
        void apply(int result) {
            EditionType firstEdition = EditionType.Enterprise;
            String editionName = "";
            switch(firstEdition) {
                case Professional:
                    editionName = "Professional";
                    break;
                case Enterprise:
                    editionName = "Enterprise";
                    break;
                default:
                    throw new InvalidOperationException("Invalid edition type.");
            }
            EditionType secondEdition = EditionType.Professional;
            String editionLabel = "";
            switch(secondEdition) {
                case Professional:
                    editionLabel = "Professional";
                    break;
                case Enterprise:
                    editionLabel = "Enterprise";
                    break;
                default:
                    throw new InvalidOperationException("Invalid edition type.");
            }

            String selectedEdition = editionLabel;
            if (result != 0) {
                // When the shared state differs from the unlicensed type, every non-zero code is
                // reported as code 4, the expiry message.
                if (LicenseState.getInstance().getState() != LicenseManager.getUnlicensedType()) {
                    result = 4;
                }

                String error;
                // Codes 1 to 5 take their fixed text; any other non-zero code, negative ones
                // included, goes through the digit rebuilding below.
                if (result > 0 && result <= 5) {
                    error = (String)License2.messages.get((byte) result);
                } else {
                    // The result code encodes the subscription date as digits.
                    StringBuilder builder = new StringBuilder();

                    // The mask reads the code as an unsigned 32-bit value. Digits are taken from
                    // the least significant end, each replaced by 9 minus itself and prepended,
                    // until the remainder is 10 or less, which is dropped; for example 1234 yields
                    // 4, 3, 2 turned into 5, 6, 7, giving "765", and the leading 1 is discarded.
                    for(long componentActual = result & 0xffffffffL; componentActual > 10L; componentActual /= 10L) {
                        builder.insert(0, 9L - componentActual % 10L);
                    }

                    CultureInfo2 invariantCulture = CultureInfo2.getInvariantCulture();
                    // The rebuilt digits are parsed with the ddMMyyyy pattern in the invariant
                    // culture; a parse failure propagates from DateTimeValue.parse instead of
                    // becoming the license message.
                    DateTimeValue subscriptionDate = DateTimeValue.parse(builder.toString(), "ddMMyyyy", invariantCulture);
                    DateTimeValue releaseDate = DateTimeValue.parse("2021.08.02", "yyyy.MM.dd", invariantCulture);
                    error = String.format("%s %s, but this version of the product was released on %s. Please renew the subscription or use a previous version of the product.", "The subscription included in this license allows free upgrades until", subscriptionDate.format("dd MMM yyyy", invariantCulture), releaseDate.format("dd MMM yyyy", invariantCulture));
                }

                throw new ArgumentFormatException(error);
            }
        }
    }
}
