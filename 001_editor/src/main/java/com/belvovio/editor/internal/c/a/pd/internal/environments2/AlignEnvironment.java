/*
 * Turns an align block into a two-column array, right-aligned then left-aligned, wrapped in inline
 * math. That text is sent through the inherited math content processing, and the handler itself
 * returns no text at either end of the block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.environments2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.environments.MathEnvironmentHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.NodeBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;
import java.util.Map;

public class AlignEnvironment extends MathEnvironmentHandler {

    public AlignEnvironment(DocumentContext context, NodeBuilder2 builder, List<String> preAlignTokens,
            List<String> postAlignTokens) {
        super(context, builder, preAlignTokens, postAlignTokens);
    }

    @Override
    public String enterBlock(String commandName, String arg) {
        enterBody(commandName);
        // The body is extracted between enterBody and leaveBody, and each ampersand splits a row
        // into the rl columns, so "a &= b" puts "a" right-aligned before "= b".
        String align = "$\\begin{array}{rl}" + this.extractBody(commandName, arg) + "\\end{array}$";
        this.processContent(align);
        this.leaveBody();
        return StringUtil.EMPTY;
    }

    @Override
    public String exitBlock(String commandName) {
        // Nothing is emitted at the end, since enterBlock has already processed the whole body.
        return StringUtil.EMPTY;
    }

    @Override
    public void register(Map<String, BlockHandler> commandHandlers) {
        commandHandlers.put("align", this);
        return;
    }
}
