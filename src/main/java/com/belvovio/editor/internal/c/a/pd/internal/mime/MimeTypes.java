/*
 * Holds MIME type strings as constants grouped by top-level type; each nested class builds its
 * values by joining its prefix with a subtype through StringUtil.concat when the class is
 * initialised.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mime;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class MimeTypes {

    public static class TextMimeTypes {
        /**
         * The prefix ends in a slash, so HTML becomes text/html.
         */
        private static final String TEXT_PREFIX = "text" + "/";
        /**
         * Because these are built by a method call, they are not compile-time constants and cannot
         * be used as switch case labels.
         */
        public static final String HTML = StringUtil.concat(new String[]{TEXT_PREFIX, "html"});
        public static final String PLAIN = StringUtil.concat(new String[]{TEXT_PREFIX, "plain"});
        public static final String RICHTEXT = StringUtil.concat(new String[]{TEXT_PREFIX, "richtext"});
        public static final String XML = StringUtil.concat(new String[]{TEXT_PREFIX, "xml"});
    }

    public static class ImageMimeTypes {
        /**
         * Same pattern: JPEG becomes image/jpeg.
         */
        private static final String IMAGE_PREFIX = "image" + "/";
        public static final String GIF = StringUtil.concat(new String[]{IMAGE_PREFIX, "gif"});
        public static final String JPEG = StringUtil.concat(new String[]{IMAGE_PREFIX, "jpeg"});
        public static final String TIFF = StringUtil.concat(new String[]{IMAGE_PREFIX, "tiff"});
    }

    public static class ApplicationMimeTypes {
        private static final String APPLICATION_PREFIX = "application" + "/";
        public static final String OCTET_STREAM = StringUtil.concat(new String[]{APPLICATION_PREFIX, "octet-stream"});
        public static final String PDF = StringUtil.concat(new String[]{APPLICATION_PREFIX, "pdf"});
        public static final String RTF = StringUtil.concat(new String[]{APPLICATION_PREFIX, "rtf"});
        /**
         * The subtype keeps its plus suffix, giving application/soap+xml.
         */
        public static final String SOAP_XML = StringUtil.concat(new String[]{APPLICATION_PREFIX, "soap+xml"});
        public static final String ZIP = StringUtil.concat(new String[]{APPLICATION_PREFIX, "zip"});
    }

}
