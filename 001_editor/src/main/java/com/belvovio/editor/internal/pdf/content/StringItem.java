/*
 * A content node that holds one string and writes it to a ContentWriter as its own node.
 */
package com.belvovio.editor.internal.pdf.content;

public class StringItem extends ContentNode
{
    private String value;
    
    public StringItem(final ContentContext context, final String value) {
        super(context);
        this.value = value;
    }
    
    @Override
    public void accept(final ContentWriter writer) throws Exception {
        // beginNode and endNode must bracket the value in this order.
        writer.beginNode(this);
        writer.writeString(this.value);
        writer.endNode();
    }
}
