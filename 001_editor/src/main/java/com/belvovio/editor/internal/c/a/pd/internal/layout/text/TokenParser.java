/*
 * Abstract base for parsers that claim tokens through accepts and turn them into scene nodes
 * through parse, given a font setting, a formula position and a size. Each parser keeps the
 * FormulaMaker passed at construction, an enabled flag that starts true, and an index that
 * subclasses set and getIndex reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout.text;

import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.List;

public abstract class TokenParser {
    protected boolean enabled = true;
    protected int index = 0;
    protected FormulaMaker maker;

    protected TokenParser(FormulaMaker formulaMaker) {
        LatexUtils.checkNotNull(formulaMaker, "maker");
        this.maker = formulaMaker;
    }

    public abstract boolean accepts(String token);

    public abstract List<SceneNode> parse(String token, FontSettings2 style, FormulaMaker.FormulaPosition currentPosition, int currentSize);

    public abstract boolean hasContent();

    public int getIndex() {
        return this.index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
