package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A comment. A bogus comment is one the parser made from markup that was not a comment (such as
 * "&lt;?...&gt;" in HTML); serializers may write it back in its first form.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Comment")
public class Comment extends CharacterData {
    private boolean bogus;

    public Comment(String data, HtmlDocument document) {
        super(data, document);
    }

    @Override
    public String getNodeName() {
        return "#comment";
    }

    @Override
    public int getNodeType() {
        return Node.COMMENT_NODE;
    }

    public boolean getBogus() {
        return bogus;
    }

    public void setBogus(boolean value) {
        bogus = value;
    }
}
