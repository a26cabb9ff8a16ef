/*
 * Walks one fontconfig XML document as a SimpleXmlParser handler, tracking the current element
 * path as a stack of lowercase names. When text under /fontconfig/alias/family equals the target
 * generic name, it sets a flag. The first text found after that under
 * /fontconfig/alias/prefer/family becomes the result. Call parseConfig, then getFamily; null means
 * no alias matched.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontfallback;

import com.belvovio.editor.internal.emfobjects.internal.io.TextSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

class FontconfigAliasHandler extends com.belvovio.editor.internal.c.a.i.internal.xml.SimpleXmlParser
    implements com.belvovio.editor.internal.c.a.i.internal.xml.SimpleXmlParser.Handler {
    /**
     * Stack of lowercased element names from the root to the current element; it is pushed in
     * startElement and popped in endElement.
     */
    private final List<String> aliasPath = new List<String>();
    private static final String PATH = "/fontconfig/alias/family";
    private static final String PATHPREF = "/fontconfig/alias/prefer/family";

    private final String targetFamily;
    private String resolvedFamily = null;
    /**
     * Never reset during a parse, so once a matching family text is seen, any later prefer/family
     * text qualifies.
     */
    private boolean matched = false;

    FontconfigAliasHandler(String targetFamily) {
        this.targetFamily = targetFamily;
    }

    public void parseConfig(String xml) {
        aliasPath.clear();
        parse(new TextSource(xml), this);
    }

    public String getFamily() {
        return resolvedFamily;
    }

    private void recordFamily(String family) {
        // Keeps only the first preferred family; later ones are ignored.
        if (resolvedFamily == null) {
            resolvedFamily = family;
        }
    }

    private boolean pathEquals(String expected) {
        return expected.equals(toString());
    }

    private boolean inFamilyPath() {
        return pathEquals(PATH);
    }

    private boolean inPreferFamilyPath() {
        return pathEquals(PATHPREF);
    }

    /**
     * Joins the stack as a slash path; for example, [fontconfig, alias, family] gives
     * /fontconfig/alias/family, which pathEquals compares against the constants.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        Iterator iterator = aliasPath.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            result.append("/").append(item);
        }
        return result.toString();
    }

    @Override
    public void startDocument(com.belvovio.editor.internal.c.a.i.internal.xml.SimpleXmlParser handler) {
    }

    @Override
    public void endDocument(com.belvovio.editor.internal.c.a.i.internal.xml.SimpleXmlParser handler) {
    }

    @Override
    public void startElement(String strNodeName, com.belvovio.editor.internal.c.a.i.internal.xml.SimpleXmlParser.NodeType nodeType) {
        // Lowercasing makes path matching case-insensitive for element names.
        aliasPath.add(strNodeName.toLowerCase());
    }

    @Override
    public void endElement(String strNodeName) {
        // Pops the innermost name and relies on the parser reporting balanced start and end
        // events.
        aliasPath.removeAt(aliasPath.size() - 1);
    }

    @Override
    public void attribute(String attrName, String attrValue) {
    }

    @Override
    public void text(String data) {
        // Only the text is lowercased, not targetFamily, and nothing is trimmed, so surrounding
        // whitespace prevents a match.
        if (inFamilyPath() && data.toLowerCase().equals(targetFamily)) {
            matched = true;
        } else if (inPreferFamilyPath() && matched) {
            recordFamily(data);
        }
    }

    @Override
    public void comment(String comment) {
    }
}
