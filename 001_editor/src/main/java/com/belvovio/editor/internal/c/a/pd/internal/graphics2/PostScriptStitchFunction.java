/*
 * Chains several PostScript fragments into one program. The fragments are tried in array order,
 * and the first whose result does not have 256 on top wins.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PostScriptStitchFunction implements PostScriptSource {

    private final PostScriptSource[] functions;

    public PostScriptStitchFunction(PostScriptSource[] functions) {
        this.functions = functions;
    }

    @Override
    public String toPostScript() {
        return buildPostScript(0);
    }

    /**
     * Before each fragment except the last, "2 copy" duplicates the top two operands. If the
     * fragment leaves 256 on top, three values are popped and the next fragment runs on the
     * copies. At least one fragment is needed, because index 0 is always read.
     */
    private String buildPostScript(int i) {
        if (i < (functions.length - 1)) {
            return StringUtil.concat(new String[] {
                    " 2 copy ",
                    functions[i].toPostScript(),
                    " dup 256 eq { pop pop pop ", buildPostScript(i + 1), " } if "
            });
        } else {
            return StringUtil.concat(new String[] {
                    functions[i].toPostScript(),
                    " dup 256 eq { pop pop pop 256 0 256 } if"
            });
        }
    }
}
