/*
 * Writes a text node as a LaTeX \put command at its position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.export.BaseExporter;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.dotnet.System.Single;

public final class PutCommandWriter extends BaseExporter {

    public PutCommandWriter(LatexDocumentBuilder builder) {
        super(builder);
    }

    @Override
    public void writeContent(SceneNode content) {
        // Anything other than a TextNode throws ClassCastException.
        TextNode textNode = (TextNode) content;

        ManagedStringBuilder sb = new ManagedStringBuilder();
        // Position (12.5, 3) with text A gives \put(12.5,3){A}; the text goes between the braces
        // exactly as given.
        sb.append("\\put(").append(Single.toText(textNode.getPosition().x, "0.######", LatexUtils.defaultContext))
                .append(",").append(Single.toText(textNode.getPosition().y, "0.######", LatexUtils.defaultContext))
                .append("){").append(textNode.getText()).append("}");
        String val = sb.toString();
        // The whole command reaches the sink in a single appendText call.
        sink.appendText(val);
    }
}
