package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;

/** Common base of the sectioning elements; writes no extra attributes. */
public abstract class FlowElement extends ContainerElement {
    /**
     * Value 6 sets bits 2 and 4. Subclasses that return 2 keep only the flow bit.
     */
    @Override
    public int getCategory() { return 6; }

    @Override
    public int getKind() { return 2; }

    /**
     * Nothing is added to the attribute list before output.
     */
    @Override
    public void serializeAttributes(SerializationOptions options){}
}
