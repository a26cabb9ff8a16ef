/*
 * Builds sequential resource references. CSS and SVG flows share one counter, and embeds use
 * another; both start at 1 and go up by one with each call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class KindleResourceNamer {

    // field
    private int flowCounter;
    private int embedCounter;
    private int saveFormat;
    
    //method
    KindleResourceNamer(int saveFormat) {
		this.saveFormat = saveFormat;
		this.flowCounter = 1;
		this.embedCounter = 1;
	}

	final String nextCssFlow() {
        // The post-increment means the first flow call uses id 1 and the next uses 2.
        return buildUrl("kindle:flow:", this.flowCounter++, "text/css");
    }

	final String nextSvgFlow() {
        return buildUrl("kindle:flow:", this.flowCounter++, "image/svg+xml");
    }

    final String nextEmbedWithMime(String mime) {
        return resolveUri(this.embedCounter++, mime);
    }

    final String  nextEmbed() {
        // The empty MIME type means buildUrl adds no ?mime= part.
        return resolveUri(this.embedCounter++, "");
    }

    private String  resolveUri(int id, String mime) {
        String uri;

        if (this.saveFormat == 54) {
            // This save format refers to the resource by its number alone.
            uri = NumberFormatter.format(id);
        } else {
            uri = buildUrl("kindle:embed:", id, mime);
        }

        return uri;
    }

    /**
     * Joins the prefix, the id as base-32 padded to four places, and ?mime= with the type when the
     * type is not empty.
     */
    private static String buildUrl(String prefix, int id, String mime) {
		final StringBuilder sb;
		MapUtil.append(sb = new StringBuilder(), prefix);
		MapUtil.append(sb, Base32Util.toBase32Padded(id, 4));

        if (StringUtils.isNotEmpty(mime)) {
            MapUtil.append(sb, "?mime=");
            MapUtil.append(sb, mime);
        }

        String uri = sb.toString();
        return uri;
    }

	final int getSaveFormat() {
		return saveFormat;
	}
}
