package com.belvovio.editor.internal.mhtml.message;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

/**
 * A resource filename generator.
 */
public class ResourceFileNamer extends MimePart {

    /**
     * Initializes a new instance of the ResourceFileNamer class.
     *
     * @param mimeData the raw data of the MIME part
     */
    public ResourceFileNamer(byte[] mimeData) {
        super(mimeData);
    }

    /**
     * Hashes the value's bytes in the default text encoding and returns them as hex. buildFileName
     * strips any '-' separators from that hex.
     */
    private static String sha1Hex(String value) {
        return BitConverter.toHexString(SHA1.create().computeHash(TextEncoding.getEncoding().getBytes(value)));
    }

    /**
     * Builds full filename for the given name including extension
     * obtained from content type and/or content location.
     *
     * @param name the base name of the resource
     * @return the generated filename
     */
    public String buildFileName(String name) {
        String extension = "";
        // An empty or null content type gives no extension at all. Otherwise the first matching
        // substring wins, so the order of these checks decides the result.
        if (!StringExtensions.isNullOrEmpty(contentType)) {
            if (StringExtensions.contains(contentType, "png")) {
                extension = ".png";
            } else if (StringExtensions.contains(contentType, "jpeg")) {
                extension = ".jpg";
            } else if (StringExtensions.contains(contentType, "gif")) {
                extension = ".gif";
            } else if (StringExtensions.contains(contentType, "css")) {
                extension = ".css";
            } else if (StringExtensions.contains(contentType, "html")) {
                extension = ".html";
            } else {
                // Unknown content types take the extension from the content location, with any
                // query string cut off first. For example, "a/img.jpeg?v=2" gives ".jpeg".
                String location = this.contentLocation;
                // A '?' at index 0 is not stripped, because the test is > 0.
                if (StringExtensions.indexOf(location, "?", (short) 5) > 0) {
                    location = StringExtensions.substring(location, 0, StringExtensions.indexOf(location, "?", (short) 5));
                }

                extension = StringExtensions.substringFrom(location, StringExtensions.lastIndexOf(location, '.'));
                // Keeps only a dot followed by 3 or 4 ASCII letters at the end. ".js" and ".mp3"
                // become empty.
                if (!RegexUtil.isMatch(extension, "\\.[a-zA-Z]{3,4}$")) {
                    // Bad extension
                    extension = "";
                }
            }
        }

        // For name "img" the base is "/img_", and the result is "/img_" plus the 40 hex digits of
        // its SHA-1, plus the extension. The same name always gives the same file name, whatever
        // the part's content.
        String baseName = StringExtensions.concat("/", StringExtensions.concatAll(new String[]{name, "_"}));
        return StringExtensions.concat(baseName, StringExtensions.concatAll(new String[]{StringExtensions.replace(sha1Hex(baseName), "-", StringExtensions.EMPTY), extension}));
    }
}
