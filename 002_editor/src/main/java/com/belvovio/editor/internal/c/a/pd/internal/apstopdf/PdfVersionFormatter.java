/*
 * Converts a PdfVersion constant to its dotted version text, such as v_1_7 to 1.7.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apstopdf;

import com.belvovio.editor.internal.c.a.pd.PdfVersion;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Class to manage pdf versions formatting
 */
public class PdfVersionFormatter {
    /**
     * A null version throws NullPointerException, as switching on a null enum does in Java.
     */
    public static String formatVersion(PdfVersion version) {
        switch (version) {
            case v_1_0:
                return "1.0";
            case v_1_1:
                return "1.1";
            case v_1_2:
                return "1.2";
            case v_1_3:
                return "1.3";
            case v_1_4:
                return "1.4";
            case v_1_5:
                return "1.5";
            case v_1_6:
                return "1.6";
            case v_1_7:
                return "1.7";
            case v_2_0:
                return "2.0";
            // Any constant not listed above throws InvalidOperationException2, so each new
            // PdfVersion value needs its own case here.
            default:
                throw new InvalidOperationException2("Unsupported pdf version.");
        }
    }
}
