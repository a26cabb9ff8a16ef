package com.belvovio.editor.internal.c.a.s.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// <summary>
// Descriptor for a color value.
// </summary>
public class ColorDescriptor extends Descriptor {

    // <summary>
    // The buffer.
    // </summary>

    private Color2 buffer = new Color2();

    // <summary>
    // Initializes a new instance of the <see cref="ColorDescriptor" /> class.
    // </summary>
    // <param name="context">The context.</param>
    // <param name="buffer">The buffer.</param>
    public ColorDescriptor(StyledNode context, Color2 buffer) {
        // The colour is written into this instance's own Color2, created per descriptor, which
        // describe reads later.
        super(context);
        buffer.copyTo(this.buffer);
    }

    // <summary>
    // Returns the string representation of the given context.
    // </summary>
    // <returns>The resulting string representation.</returns>
    public String describe() {
        // When the low byte of the kind is 0, the transparent colour's name is returned. Otherwise
        // the value is shown as '#' plus eight hex digits, and the mask keeps negatives unsigned:
        // -1 gives "#ffffffff".
        return (((int) buffer.getKind()) & 255) == 0 ? Color2.transparent().getName() : StringHelper.format("#{0:x8}", new Object[]{Long.valueOf(buffer.getValue() & 0xFFFFFFFFL)});
    }

}
