/*
 * Handles the description, enumerate and itemize environments. enterBlock starts a list of the
 * matching type and sets an indent from the current nesting depth; exitBlock pops the list
 * structure and restores an indent from a per-instance stack. The document's structure stack holds
 * the nesting, and the formula is ended once popping leaves no current structure. Enter and exit
 * calls must pair up for the indent stack to stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.tags;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.ListLevel2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ListEnvironment extends BlockHandler {

    /**
     * Indent for each nesting depth, indexed by structureDepth() - 1 before the layout offset is
     * added.
     */
    private static float[] ITEM_INDENTS = {
            8, 8, 4, 2
    };

    private Stack<Float> indentStack;

    private static final String DESCRIPTION = "description";
    private static final String ENUMERATE = "enumerate";
    private static final String ITEMIZE = "itemize";
    private static final Map<String, ListLevel2.ListType> LIST_TYPES = new HashMap<>();


    static {
        LIST_TYPES.put(DESCRIPTION, ListLevel2.ListType.DESCRIPTION);
        LIST_TYPES.put(ENUMERATE, ListLevel2.ListType.ENUMERATE);
        LIST_TYPES.put(ITEMIZE, ListLevel2.ListType.ITEMIZE);
    }

    public ListEnvironment(DocumentContext context, Document2 document, List<String> environmentScope, List<String> scope) {
        super(context, document, environmentScope, scope);
        indentStack = new Stack<Float>();
    }

    @Override
    public String enterBlock(String command, String content) {
        // Tag nodes are added only when the current style is not already a list style; exitBlock
        // applies the same check.
        if (!(getDocument().getCurrentStyle().isListStyle())) {
            getDocument().addTagNodesTrue();
        }

        getDocument().setInMath(true);

        ListSpec spec = findList(command);
        getDocument().startList(spec.type);

        float offset = Single.isEqual(getDocument().getLayoutWidth(), Float.MIN_VALUE) ? 0 : 2.0f;
        // Depth is read after startList. Example: depth 3 reads index 2, which gives 4, and with
        // an offset of 2 the indent is 6.
        float indent = TextHelper.valueAtOrLast(ITEM_INDENTS, getDocument().structureDepth() - 1);
        getDocument().setIndent(indent + offset);
        // exitBlock for this same block restores the value pushed here.
        indentStack.push(indent + offset);
        return TextHelper.firstParagraph(content);
    }

    @Override
    public String exitBlock(String body) {
        if (!getDocument().getCurrentStyle().isListStyle()) {
            getDocument().addTagNodesTrue();
        }
        getDocument().popStructure();
        getDocument().ejectPage();

        // The formula is ended with false only when popping leaves no current structure.
        if (getDocument().currentStructure() == null) {
            getDocument().endFormula(false);
        }

        float layoutWidth = getDocument().getLayoutWidth();
        if (indentStack.size() > 0)
            getDocument().setIndent(indentStack.pop());
        return TextHelper.firstParagraph(body);
    }

    @Override
    public void register(Map<String, BlockHandler> map) {
        // Each of the three names maps to this one instance, so nested lists of different types
        // share the indent stack.
        for (String name : LIST_TYPES.keySet()) {
            map.put(name, this);
        }
    }


    private static class ListSpec {
        final String name;
        final ListLevel2.ListType type;

        ListSpec(String name, ListLevel2.ListType type) {
            this.name = name;
            this.type = type;
        }
    }


    /**
     * Matches by prefix. None of the three keys is a prefix of another, so the HashMap iteration
     * order does not matter; returns null when nothing matches.
     */
    private static ListSpec findList(String command) {
        for (Map.Entry<String, ListLevel2.ListType> entry : LIST_TYPES.entrySet()) {
            if (command.startsWith(entry.getKey())) {
                return new ListSpec(entry.getKey(), entry.getValue());
            }
        }
        return null;
    }
}
