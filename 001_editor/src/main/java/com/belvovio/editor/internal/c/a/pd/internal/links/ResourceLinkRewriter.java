/*
 * Rewrites an image URL only for links whose source URL equals the configured base URL, combining
 * it with a folder named after the result document's file name followed by "_files" and a
 * directory separator; every other URL is returned as is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.links;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.state.UrlState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ResourceLinkRewriter extends LinkRewriter {
    /**
     * Compared with equals against each context's source URL, so only links from this exact URL
     * are rewritten.
     */
    private final Url baseUrl;

    public ResourceLinkRewriter(Url baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String rewriteUrl(String imageUrl, UrlState context) {
        if (this.baseUrl.equals(context.getSourceUrl())) {
            // Takes the file name of the result URL's href without its extension; for a href
            // ending in "report.html" this gives "report".
            String filename = PathUtil.getFileNameWithoutExtension(context.getResultUrl().getHref());
            // The folder string is the file name, then "_files", then
            // PathUtil.DIRECTORY_SEPARATOR_CHAR, giving for example "report_files" followed by the
            // separator. It is passed to PathUtil.combine as the second argument, with imageUrl as
            // the first.
            return PathUtil.combine(imageUrl,
                    StringUtil.concat(new Object[]{filename, "_files",
                            Character.valueOf(PathUtil.DIRECTORY_SEPARATOR_CHAR)}));
        }
        // A link from any other source keeps its original URL.
        return imageUrl;
    }
}
