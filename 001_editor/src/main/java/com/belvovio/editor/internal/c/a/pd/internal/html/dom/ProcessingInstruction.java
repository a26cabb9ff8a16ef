/*
 * Represents a processing instruction as a character-data node. Its data is kept by CharacterData,
 * and the target, fixed at construction, is reported both as the target and as the node name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A processing instruction: a target name and its data.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "ProcessingInstruction")
public class ProcessingInstruction extends CharacterData {
    private final String target;

    public ProcessingInstruction(String target, String data, HtmlDocument document) {
        super(data, document);
        this.target = target;
    }

    @DOMNameAttribute(name = "target")
    public String getTarget() {
        return target;
    }

    /**
     * Returns the same field as getTarget, so the two always agree.
     */
    @Override
    public String getNodeName() {
        return target;
    }

    @Override
    public int getNodeType() {
        return Node.PROCESSING_INSTRUCTION_NODE;
    }
}
