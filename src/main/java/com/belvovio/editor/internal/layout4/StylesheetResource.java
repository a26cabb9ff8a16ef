/*
 * Names a stylesheet resource and, when CSS is written, adds that CSS to the output list as
 * text/css content under the same name. The name comes from the Kindle namer when one is given,
 * otherwise styles.css.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

final class StylesheetResource extends UriWriter {
    private ElementList2 output;
    private String uri;

    StylesheetResource(ElementList2 output, KindleResourceNamer kindleNamer) {
        this.output = output;
        this.uri = kindleNamer != null ? kindleNamer.nextCssFlow() : "styles.css";
    }

    @Override
    final String getUri() {
        return uri;
    }

    @Override
    protected final void onWrite(String css) throws Exception {
        XmlWriterOptions opts = new XmlWriterOptions(false);
        output.addElement(new PlainTextContent(opts, "text/css", uri, css));
    }
}
