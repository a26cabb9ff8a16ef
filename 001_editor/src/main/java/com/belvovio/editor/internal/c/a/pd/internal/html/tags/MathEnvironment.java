/*
 * Renders a math environment by wrapping its extracted body in dollar signs, processing it, and
 * then adding the next equation number node after the formula.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.tags;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.environments.MathEnvironmentHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MathEnvironment extends MathEnvironmentHandler {


    public MathEnvironment(DocumentContext context, Document2 document, List<String> environmentScope, List<String> scope) {
        super(context, document, environmentScope, scope);
    }

    @Override
    public String enterBlock(String command, String content) {
        enterBody(command);

        String extractedContent = extractBody(command, content);
        processContent("$" + extractedContent + "$");

        // The number node is fetched after the formula has been processed, so it is added after
        // the formula's nodes and before leaveBody.
        SceneNode label = getDocument().nextEquationNumber();
        getDocument().addNodes(Arrays.asList(label));

        leaveBody();
        return StringUtil.EMPTY;
    }

    /**
     * Returns the empty string for any name.
     */
    public String isMathEnvironment(String name) {
        return StringUtil.EMPTY;
    }

    /**
     * Adds no entries to the map it is given.
     */
    @Override
    public void register(Map<String, BlockHandler> map) {
    }

}
