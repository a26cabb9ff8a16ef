/*
 * Reads fontconfig XML as a stream of callbacks and finds the first preferred family of the alias
 * whose family text matches the target. Element names are lowercased onto a stack, and the stack
 * joined with slashes gives the current path. text compares that path with two fixed paths. The
 * first preferred-family text seen after the target alias matches is kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.XmlReader;

class FontConfigAliasHandler extends XmlReader implements XmlReader.ContentHandler {

    /**
     * Holds the open element names from the outermost to the innermost. Pushes and pops must stay
     * balanced for path matching to work.
     */
    private final ObjectList<String> pathStack = new ObjectList<String>();
    private static final String FAMILY_PATH = "/fontconfig/alias/family";
    private static final String PREFER_PATH = "/fontconfig/alias/prefer/family";
    private final String targetFamily;
    private String family = null;
    private boolean inTargetAlias = false;


    /**
     * Text is lowercased before it is compared with this value, so only a lowercase target can
     * match.
     */
    FontConfigAliasHandler(String forTarget) {
        targetFamily = forTarget;
    }

    /**
     * Clearing the stack keeps a previous parse from shifting paths. family and inTargetAlias are
     * not reset here.
     */
    public void parse(String xmlText) {
        pathStack.clear();
        read(new RasterImage2(xmlText), this);
    }

    public String getFamily() {
        return family;
    }

    private void recordFamily(String recordedFamily) {
        if (family == null) {
            family = recordedFamily;
        }
    }

    /**
     * For example, inside fontconfig, alias, prefer and family elements, toString gives
     * "/fontconfig/alias/prefer/family".
     */
    private boolean pathIs(String checkPath) {
        return checkPath.equals(toString());
    }

    private boolean atFamilyPath() {
        return pathIs(FAMILY_PATH);
    }

    private boolean atPreferPath() {
        return pathIs(PREFER_PATH);
    }



    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for(String element : pathStack) {
            builder.append("/").append(element);
        }
        return builder.toString();
    }

    @Override
    public void startDocument(XmlReader reader) {
    }

    @Override
    public void endDocument(XmlReader reader) {
    }

    @Override
    public void startElement(String localName, XmlReader.Attributes attributes) {
        pathStack.add(localName.toLowerCase());
    }

    @Override
    public void endElement(String localName) {
        // Drops the innermost name without checking localName, relying on well-formed nesting.
        pathStack.removeAt(pathStack.size()-1);
    }

    @Override
    public void rawText(String text, String trimmedText) {
    }

    @Override
    public void text(String text) {
        if (atFamilyPath()) {
            // The flag is never cleared once set, so any later prefer/family text qualifies, but
            // recordFamily keeps only the first.
            if (text.toLowerCase().equals(targetFamily)) {
                inTargetAlias = true;
            }
        } else if (atPreferPath() && inTargetAlias) {
            recordFamily(text);
        }
    }

    @Override
    public void comment(String text) {
    }
}
