/*
 * Renders eqnarray and eqnarray* by rewriting the body as an inline math array and processing it
 * at once in enterBlock, which leaves exitBlock nothing to do.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.tags;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.environments.MathEnvironmentHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;
import java.util.Map;

public class EqnarrayEnvironment extends MathEnvironmentHandler {
    public EqnarrayEnvironment(DocumentContext context, Document2 document, List<String> environmentScope, List<String> scope) {
        super(context, document, environmentScope, scope);
    }

    @Override
    public String enterBlock(String command, String content) {
        enterBody(command);
        String mode = extractBody(command, content);
        // The rcl spec lays each row out as right, centered and left columns. For example, an
        // extracted body a &=& b becomes $\begin{array}{rcl}a &=& b\end{array}$.
        String text = "$" +
                "\\begin{array}{rcl}" +
                mode +
                "\\end{array}" +
                "$";
        processContent(text);
        leaveBody();
        // Returns empty because the whole body has been consumed here.
        return StringUtil.EMPTY;
    }

    @Override
    public String exitBlock(String body) {
        return StringUtil.EMPTY;
    }

    @Override
    public void register(Map<String, BlockHandler> map) {
        // Both the starred and unstarred names go to this one instance and take the same path.
        map.put("eqnarray", this);
        map.put("eqnarray*", this);
    }

}
