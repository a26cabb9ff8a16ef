/*
 * Models a CSS @font-face rule whose descriptors live in a declaration block created with the
 * rule. Each descriptor getter turns a PropertyId into the resolver's property index through the
 * context configuration, then reads the block's formatted value for that index. It returns null
 * when the descriptor is not declared.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CssDeclarations;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.markup.html.engine.internal.fonts.FontFaceView;

public class FontFaceRule extends CssNode implements FontFaceView {
    private final DeclarationBlock declarations;

    public FontFaceRule(CssStyleContext context, final ICssNode parent) {
        super(context, parent, (short) 5);
        // The rule itself is passed to the block it owns.
        this.declarations = new Declarations(this);
    }

    @Override
    public String getText() {
        String css_text = this.declarations.getCssText();
        // The block text sits between braces with one space on each side, so an empty block yields
        // "@font-face {  }" with two spaces. Doubled braces emit literal ones.
        return StringHelper.format("@font-face {{ {0} }}", new Object[]{css_text});
    }

    @Override
    public void setText(final String value) {
        throw new NotImplementedException();
    }

    @Override
    public CssDeclarations getDeclarations() {
        return this.declarations;
    }

    @Override
    public String getFontFamily() {
        // getValueTextAt treats its argument as a property index, so this index must come from the
        // same resolver numbering the block was filled with. The other getters follow the same
        // path.
        int key = getContext().getConfig().getIndexByKey(PropertyId.FONT_FAMILY);
        return this.declarations.getValueTextAt(key);
    }

    @Override
    public String getFontStyle() {
        int key = this.getContext().getConfig().getIndexByKey(PropertyId.FONT_STYLE);
        return this.declarations.getValueTextAt(key);
    }

    @Override
    public String getFontWeight() {
        int key = this.getContext().getConfig().getIndexByKey(PropertyId.FONT_WEIGHT);
        return this.declarations.getValueTextAt(key);
    }

    @Override
    public String getSrc() {
        int key = this.getContext().getConfig().getIndexByKey(PropertyId.SRC);
        return this.declarations.getValueTextAt(key);
    }

    @Override
    public String getUnicodeRange() {
        int key = this.getContext().getConfig().getIndexByKey(PropertyId.UNICODE_RANGE);
        return this.declarations.getValueTextAt(key);
    }

    @Override
    public String getFontVariant() {
        int key = this.getContext().getConfig().getIndexByKey(PropertyId.FONT_VARIANT);
        return this.declarations.getValueTextAt(key);
    }
}
