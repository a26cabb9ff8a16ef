/*
 * Binds a parse node to a FontReader, scanning that reader's content, and reports construction or
 * parsing failures as FontParseException naming the concrete node type.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class ContentParseNode extends ParseNode {
    private FontReader source;

    protected ContentParseNode(FontReader source, ContentParseNode parent) {
        super(parent, source.getContent());
        this.source = source;
        // Checked after the base constructor has already stored the content, so null content fails
        // construction with the subclass name in the message.
        if (source.getContent() == null) {
            throw new FontParseException(StringHelper.format("The parser {0} could not start because parsing content is empty",
                    new Object[]{ReferenceHelper.getType(this).getName()}));
        }
    }

    public FontReader getSource() {
        return this.source;
    }

    @Override
    public void parse(int start, int[] end) {
        // A RuntimeException from the base traversal, including one from a nested child parse, is
        // rewrapped with this node's description and kept as the cause.
        try {
            super.parse(start, end);
        } catch (RuntimeException e) {
            throw new FontParseException(StringHelper.format("Error happened during parsing {0}",
                    new Object[]{StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), (new ParserDescriber()).describe(this)})}), e);
        }
    }
}
