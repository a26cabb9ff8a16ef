/*
 * Streams one fontconfig XML document and finds the first preferred family listed for an alias
 * whose family equals the target name. startElement and endElement keep a stack of lowercased
 * element names, toString joins the stack into a slash path, and characters compares each text
 * against the two alias paths. One instance is built per file: parse resets the stack, and
 * getResult is read afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.genericfonts;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.io2.MemoryDataSource;

class FontConfigParser extends XmlReader2 implements XmlReader2.XmlHandler{
    private List<String> path = new List<String>();
    private String targetFamily = null;
    /**
     * Holds the first preferred family found; setResult never overwrites it.
     */
    private String result = null;
    /**
     * Set once an alias family matches and not cleared afterward, so it gates every later prefer
     * family in the document.
     */
    private boolean matched = false;
    private boolean inFamily = false;
    private boolean inPreferFamily = false;

    /**
     * The target is compared with lowercased text, so it must itself be lowercase to ever match.
     */
    FontConfigParser(String targetFamily) {
        this.targetFamily = targetFamily;
    }

    public void parse(String conf) {
        path.clear();
        parse(new MemoryDataSource(conf), this);
    }

    public String getResult() {
        return result;
    }

    private void setResult(String val) {
        if (result == null)
            result = val;
    }

    private boolean matchesPath(String p) {
        return p.equals(toString());
    }

    // /fontconfig/alias/family
    private boolean isAliasFamilyPath() {
        return matchesPath("/fontconfig/alias/family");
    }

    // /fontconfig/alias/prefer/family
    private boolean isPreferFamilyPath() {
        return matchesPath("/fontconfig/alias/prefer/family");
    }

    @Override
    public String toString() {
        // A stack of fontconfig, alias and family yields /fontconfig/alias/family; an empty stack
        // yields an empty string.
        StringBuilder sb = new StringBuilder();
        for (String s : path) {
            sb.append("/").append(s);
        }
        return sb.toString();
    }

    @Override
    public void startDocument(XmlReader2 reader) {
        // do nothing
    }

    @Override
    public void endDocument(XmlReader2 reader) {

    }

    /**
     * Auto-invoked on start tag occurrence
     *
     * @param name       The name.
     * @param attributes The attributes.
     */
    @Override
    public void startElement(String name, Attributes attributes) {
        // Lowercasing lets mixed-case tags match the lowercase paths.
        String newElement = name.toLowerCase();
        path.add(newElement);
    }

    /**
     * Auto-invoked on end tag occurrence.
     *
     * @param name The name.
     */
    @Override
    public void endElement(String name) {
        // Pops the innermost name; the end tag's own name is not checked.
        path.removeAt(path.size() - 1);
    }

    /**
     * Auto-invoked on processing instructions.
     *
     * @param target Target.
     * @param data   Data.
     */
    @Override
    public void processingInstruction(String target, String data) {
        // EMPTY
    }

    /**
     * Auto-invoked on characters.
     *
     * @param text The text.
     */
    @Override
    public void characters(String text) {
        // Example: an alias with family Serif and prefer families X then Y, with target serif,
        // gives X, and Y is ignored.
        if (isAliasFamilyPath() && text.toLowerCase().equals(targetFamily))
            matched = true;
        else if (isPreferFamilyPath() && matched)
            setResult(text);
    }

    /**
     * Auto-invoked on whitespace.
     *
     * @param text The whitespace.
     */
    @Override
    public void whitespace(String text) {
        // EMPTY
    }
}
