/*
 * Loads two CSS stylesheets bundled as resources, one for paginal layout and one for email, and
 * returns each as a string; the two methods differ only in the resource path.
 */
package com.belvovio.editor.resources;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import org.apache.commons.io.IOUtils;

import java.nio.charset.StandardCharsets;

/**
 * Both getters read a CSS file from the executing assembly's manifest resources as UTF-8 text. Any
 * exception is rethrown wrapped in BelvoVioException.
 */
public class StyleSheetResources {

    public static String getPaginalStyles() {
        try {
            Stream stream = Assembly.getExecutingAssembly().getManifestResourceStream("com/belvovio/editor/css/src/PaginalStyles.css");
            // Resets the stream to its start so the whole resource is read, wherever the stream
            // was positioned.
            stream.setPosition(0);
            // toInputStream adapts the internal Stream type to a java.io.InputStream that IOUtils
            // reads to the end.
            return IOUtils.toString(stream.toInputStream(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BelvoVioException(e);
        }
    }

    public static String getEmailStyles() {
        try {
            Stream stream = Assembly.getExecutingAssembly().getManifestResourceStream("com/belvovio/editor/css/src/EmailStyles.css");
            stream.setPosition(0);
            return IOUtils.toString(stream.toInputStream(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BelvoVioException(e);
        }
    }
}
