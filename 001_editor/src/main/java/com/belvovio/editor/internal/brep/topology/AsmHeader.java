/*
 * Keeps a header as a list of text lines plus a label equal to their concatenation;
 * splitIntoChunks returns those lines with " #" appended to the last one.
 */
package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.function.Consumer;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class AsmHeader extends PathSegment {

    @Override
    public String getKind() {
        return "asmheader";
    }

    private List<String> headerLines = new List<String>();

    /**
     * Keeps the caller's list object itself, so the appended label also shows up in that list; for
     * example, lines ["a","b"] with label "c" become ["a","b","c"], and the label becomes "abc".
     */
    public final void assignLines(List<String> lines) {
        headerLines = lines;
        // the current label becomes the last line, then the label is rebuilt from all lines
        headerLines.addItem(label);
        label = StringHelper.EMPTY;
        headerLines.forEach(new Consumer<String>() {
                                @Override
                                public void accept(String line) {
                                    label = StringHelper.concat(label, line);
                                }
                            }
        );
    }

    @Override
    public List<String> splitIntoChunks() {
        List<String> result = new List<String>((IGenericEnumerable<String>) headerLines);
        // Index size()-1 needs at least one line; after assignLines there is always at least one,
        // the former label.
        result.set_Item(result.size() - 1, result.get_Item(result.size() - 1) + " #");
        return result;
    }
}
