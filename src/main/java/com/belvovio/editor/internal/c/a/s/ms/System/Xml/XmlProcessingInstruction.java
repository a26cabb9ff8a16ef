package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.ProcessingInstruction;

/**
 * A processing instruction, such as {@code <?xpacket begin="..." id="..."?>}.
 */
public class XmlProcessingInstruction extends XmlNode {

    XmlProcessingInstruction(ProcessingInstruction node) {
        super(node);
    }

    /** The target, the name that follows {@code <?}. */
    public String getTarget() {
        return ((ProcessingInstruction) this.node).getTarget();
    }

    /** The content after the target. */
    public String getData() {
        return ((ProcessingInstruction) this.node).getData();
    }
}
