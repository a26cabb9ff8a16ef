/*
 * Builds a tree of SecurityElement objects from an XML string by acting as its own content
 * handler: loadXml clears the previous result and parses, each start tag creates an element
 * attached under the element on top of the stack, and toXml returns the first element created.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Security;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.StringReader;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Security.SecurityElement;

public class SecurityParser extends SmallXmlParser implements SmallXmlParser.IContentHandler {

    private SecurityElement root;
    private SecurityElement current;
    private Stack stack = new Stack();

    /**
     * Loads xml from string.
     *
     * @param xml xml to load.
     */
    public void loadXml(String xml) {
        // Root is reset so that the first start tag of this parse becomes the new root instead of
        // a child of an earlier tree.
        this.root = null;
        this.stack.clear();
        parse(new StringReader(xml), this);
    }

    public SecurityElement toXml() {
        return this.root;
    }

    public void onStartParsing(SmallXmlParser parser) {
    }

    public void onProcessingInstruction(String target, String data) {
    }

    public void onIgnorableWhitespace(String ch) {
    }

    public void onStartElement(String name, SmallXmlParser.IAttrList attributes) {
        SecurityElement e = new SecurityElement(name);

        // Only the very first element of a parse becomes root; every later element is added under
        // the current stack top.
        if (root == null) {
            this.root = e;
            this.current = e;
        } else {
            ((SecurityElement) this.stack.peek()).addChild(e);
        }

        this.stack.push(e);
        this.current = e;
        int len = attributes.getLength();
        for (int i = 0; i < len; ++i) {
            this.current.addAttribute(attributes.getName(i), SecurityElement.escape(attributes.getValue(i)));
        }
    }

    public void onEndElement(String name) {
        this.current = (SecurityElement) this.stack.pop();
    }

    public void onChars(String ch) {
        this.current.setText(SecurityElement.escape(ch));
    }

    public void onEndParsing(SmallXmlParser parser) {
    }
}
