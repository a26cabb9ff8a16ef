package com.belvovio.editor.resources;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import org.apache.commons.io.IOUtils;

import java.nio.charset.StandardCharsets;

/**
 * CSS resources.
 */
public class CssResources {
    /**
     * Gets the paginal styles CSS.
     */
    public static String getPaginalStyles() {
        // Any failure while locating, reading or decoding the resource is rethrown wrapped in
        // BelvoVioException.
        try {
            Stream s = Assembly.getExecutingAssembly().getManifestResourceStream("com/belvovio/editor/css/src/PaginalStyles.css");

            // Rewinding to the start ensures the whole stylesheet is read. The content is decoded
            // as UTF-8.
            s.setPosition(0);

            return IOUtils.toString(s.toInputStream(), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new BelvoVioException(ex);
        }
    }

    /**
     * Gets the styles for emails.
     */
    public static String getEmailStyles() {
        try {
            // Same loading scheme as getPaginalStyles, for the email stylesheet.
            Stream s = Assembly.getExecutingAssembly().getManifestResourceStream("com/belvovio/editor/css/src/EmailStyles.css");

            s.setPosition(0);

            return IOUtils.toString(s.toInputStream(), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new BelvoVioException(ex);
        }
    }
}
