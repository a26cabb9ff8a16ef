package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.function.Consumer;

public class AsmHeaderShape extends PixelSource {
    private ObjectList<String> lines = new ObjectList<String>();

    /**
     * Gets the object kind.
     *
     * @return The object kind.
     */
    @Override
    public String getKind() {
        return "asmheader";
    }

    /**
     * Sets the lines, appends the current label to them and rebuilds the label
     * by concatenating all lines.
     */
    public final void setLines(final ObjectList<String> value) {
        // The given list is kept by reference, not copied, so appending the label here also
        // changes the caller's list.
        this.lines = value;
        this.lines.addItem(label);
        // The label is cleared before joining so that the old label appears once, as the last
        // line. For example, lines ["a","b"] with label "c" give lines ["a","b","c"] and label
        // "abc".
        label = StringExtensions.Empty;
        this.lines.forEach(new Consumer<String>() {
            @Override
            public void accept(String l) {
                AsmHeaderShape.this.label = StringExtensions.concat(AsmHeaderShape.this.label, l);
            }
        });
    }

    /**
     * Gets a copy of the lines with " #" appended to the last one.
     *
     * @return The copied lines.
     */
    @Override
    public ObjectList<String> getChunks() {
        // Work on a copy so that " #" is not added again to the stored last line on each call.
        // There must be at least one line.
        final ObjectList<String> list = new ObjectList<String>(this.lines);
        list.set_Item(list.size() - 1, list.get_Item(list.size() - 1) + " #");
        return list;
    }
}
