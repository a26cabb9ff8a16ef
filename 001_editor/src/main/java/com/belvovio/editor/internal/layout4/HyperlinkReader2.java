/*
 * Reads a hyperlink element's attributes and then its child content, and attaches the link to what
 * was read. Attributes are matched by their position in ATTRIBUTE_NAMES, and unknown names raise a
 * warning and are skipped. If the last child after reading is a ShapeBase, the link parts become
 * shape attributes. Otherwise a field start, a code run and a separator go in before the new
 * content, and a field end is appended after it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class HyperlinkReader2 extends AbstractElementReader
{
    private static final KeywordTable ATTRIBUTE_NAMES;
    
    @Override
    final void readElement(final DocumentBuilderBase builder) throws Exception {
        // Attributes that are absent stay as empty strings and add nothing to the combined link.
        String location = "";
        String text = "";
        String frame = "";
        String tooltip = "";
        String target = "";
        boolean history = false;
        final OoxmlReader reader = builder.getSpanBuilder();
        while (reader.moveToNextAttribute()) {
            // Index follows the keyword order: "anchor" fills location, "docLocation" fills
            // target, "history" the flag, "id" the text, "tgtFrame" the frame and "tooltip" the
            // tooltip.
            switch (HyperlinkReader2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    location = reader.getValue();
                    continue;
                }
                case 1: {
                    target = reader.getValue();
                    continue;
                }
                case 2: {
                    history = reader.readOnOff();
                    continue;
                }
                case 3: {
                    // The id value is resolved through builder.lookupString, so text holds the
                    // looked-up string.
                    text = builder.lookupString(reader.getValue());
                    continue;
                }
                case 4: {
                    frame = reader.getValue();
                    continue;
                }
                case 5: {
                    tooltip = reader.getValue();
                    continue;
                }
                default: {
                    reader.emitWarning(65536, 9, reader.getLocalName());
                    continue;
                }
            }
        }
        // Records the last child before reading, so the field start can be inserted right after
        // it, ahead of the new content.
        final Node last = builder.getCurrentNode().getLastChild();
        this.readChildren(builder);
        final Node newLast = builder.getCurrentNode().getLastChild();
        if (newLast instanceof ShapeBase) {
            final ShapeBase child = (ShapeBase)newLast;
            // Attribute 898 gets text and location joined by UriHelper.combine; frame and tooltip
            // are set only when they have text.
            child.setShapeAttr(898, UriHelper.combine(text, location));
            if (StringUtils.hasText(frame)) {
                child.setShapeAttr(4120, frame);
            }
            if (StringUtils.hasText(tooltip)) {
                child.setShapeAttr(909, tooltip);
            }
            return;
        }
        // Otherwise wrap the read content in a HYPERLINK field.
        final FieldStart start = new FieldStart(builder.getDocument(), new RunProperties(), 88);
        builder.insertNodeAfter(builder.getCurrentNode(), start, last);
        // The flag passed in is the negation of the history attribute.
        final HyperlinkFieldCode code = new HyperlinkFieldCode(text, location, tooltip, frame, target, !history);
        final Run codeText = new Run(builder.getDocument(), code.buildFieldCode());
        // When the last read node is a run (type 21), the code run takes a copy of its formatting.
        if (newLast != null && newLast.getNodeType() == 21) {
            final Run childRun = (Run)newLast;
            childRun.getRunProperties().copyTo(codeText.getRunProperties());
        }
        // Each insert goes after the node before it, giving start, code, separator, the read
        // content, then the end.
        builder.insertNodeAfter(builder.getCurrentNode(), codeText, start);
        builder.insertNodeAfter(builder.getCurrentNode(), new FieldSeparator(builder.getDocument(), new RunProperties(), 88), codeText);
        builder.appendNode(new FieldEnd(builder.getDocument(), new RunProperties(), 88, true));
    }
    
    static {
        ATTRIBUTE_NAMES = new KeywordTable("anchor", "docLocation", "history", "id", "tgtFrame", "tooltip");
    }
}
