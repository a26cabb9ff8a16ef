/*
 * Handles the center, flushleft and flushright environments by changing the document's alignment
 * and indent for the length of a block. enterBlock picks the alignment from the command prefix,
 * pushes an indent onto a per-instance stack and raises the document level. exitBlock takes the
 * alignment back from the document, lowers the level and pops the stack. One instance serves all
 * three names, so enter and exit calls must pair up in nesting order for the level and the stack
 * to stay balanced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.tags;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class AlignmentEnvironment extends BlockHandler {
    private static final String CENTER = "center";
    private static final String FLUSHLEFT = "flushleft";
    private static final String FLUSHRIGHT = "flushright";
    /**
     * Keys are environment names that findAlignment matches by prefix. No key is a prefix of
     * another, so the unordered HashMap iteration cannot change which entry matches.
     */
    private static final Map<String, DocumentBuilder2.Alignment> ALIGNMENTS = new HashMap<>();

    static {
        ALIGNMENTS.put(CENTER, DocumentBuilder2.Alignment.Center);
        ALIGNMENTS.put(FLUSHLEFT, DocumentBuilder2.Alignment.LeftJustified);
        ALIGNMENTS.put(FLUSHRIGHT, DocumentBuilder2.Alignment.RightJustified);
    }

    /**
     * Each enterBlock pushes an indent here and the matching exitBlock pops it; every name this
     * instance is registered under shares the stack.
     */
    private Stack<Float> indentStack;

    public AlignmentEnvironment(DocumentContext context, Document2 document, List<String> environmentScope, List<String> scope) {
        super(context, document, environmentScope, scope);
        indentStack = new Stack<Float>();
    }

    @Override
    public String enterBlock(String command, String content) {
        AlignmentSpec spec = findAlignment(command);
        // Layout is reapplied only when the current style is neither flushed nor centered, and
        // this happens before the indent and alignment change below.
        if (!getDocument().getCurrentStyle().isFlushed() && !getDocument().getCurrentStyle().isCentered()) {
            getDocument().reapplyLayout();
        }

        // Example: a layout width equal to Float.MIN_VALUE gives offset 0 and an indent of 8; any
        // other width gives offset 2 and an indent of 10.
        float offset = Single.isEqual(getDocument().getLayoutWidth(), Float.MIN_VALUE) ? 0 : 2.0f;
        indentStack.push(8.0f + offset);
        getDocument().setIndent(indentStack.peek());

        getDocument().getCurrentStyle().setFlushed(false);
        getDocument().pushAlignment(spec.alignment);
        getDocument().setAlignment(spec.alignment);
        getDocument().setLevel(getDocument().getLevel() + 1);
        return TextHelper.firstParagraph(content);
    }

    @Override
    public String exitBlock(String body) {
        if (!getDocument().getCurrentStyle().isFlushed() && !getDocument().getCurrentStyle().isCentered()) {
            getDocument().reapplyLayout();
        }
        // The alignment restored here comes from the document's popLineMode, so it depends on what
        // the document holds rather than on this class.
        DocumentBuilder2.Alignment value = getDocument().popLineMode();
        getDocument().setAlignment(value);
        getDocument().setLevel(getDocument().getLevel() - 1);
        float layoutWidth = getDocument().getLayoutWidth();
        // Pop returns the value that the matching enterBlock pushed; with an empty stack the
        // indent is left as it is.
        if (indentStack.size() > 0)
            getDocument().setIndent(indentStack.pop());

        return TextHelper.firstParagraph(body);
    }

    @Override
    public void register(Map<String, BlockHandler> map) {
        for (String name : ALIGNMENTS.keySet()) {
            map.put(name, this);
        }
    }


    private static class AlignmentSpec {
        String name;
        DocumentBuilder2.Alignment alignment;

        AlignmentSpec(String name, DocumentBuilder2.Alignment alignment) {
            this.name = name;
            this.alignment = alignment;
        }

    }

    /**
     * Returns a spec for the first key that the command starts with, so a command with extra text
     * after the name still matches; returns null when none matches.
     */
    private static AlignmentSpec findAlignment(String command) {
        for (Map.Entry<String, DocumentBuilder2.Alignment> entry : ALIGNMENTS.entrySet()) {
            if (command.startsWith(entry.getKey())) {
                return new AlignmentSpec(entry.getKey(), entry.getValue());
            }
        }
        return null;
    }

}
