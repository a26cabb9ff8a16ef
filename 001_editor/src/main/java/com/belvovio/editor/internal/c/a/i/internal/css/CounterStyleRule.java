/*
 * Models a CSS @counter-style rule as a set of string descriptors plus an ordered glyph list, and
 * serializes them into rule text. getText writes the name, then type, glyphs, prefix, suffix and
 * fallback in that fixed order, each as " key: value;", followed by a closing brace.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CounterStyleView;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * CSS @counter-style rule.
 */
public class CounterStyleRule extends CssNode implements CounterStyleView {
    /**
     * The fields may be null. getText leaves out every optional descriptor that is null or
     * empty.
     */
    private String name;
    private String type;
    private String prefix;
    private String suffix;
    private String fallback;
    /**
     * Created once and never replaced. Insertion order is print order.
     */
    private final List<String> glyphs;

    public CounterStyleRule(CssStyleContext context,
                            ICssNode parent) {
        super(context, parent, (short) 11);
        this.glyphs = new List<>();
    }

    @Override
    public String getText() {
        TextBuilder2 tbuilder = new TextBuilder2();
        // The name is written even when null, and the doubled brace emits one literal opening
        // brace. Example: name "thumbs", type "cyclic" and glyphs a and b give "@counter-style
        // thumbs { type: cyclic; glyphs: 'a' 'b';}", with no space before the closing brace.
        tbuilder.appendFormat("{0} {1} {{", new Object[]{"@counter-style", this.name});
        if (!StringHelper.isNullOrEmpty(this.type)) {
            tbuilder.appendFormat(" type: {0};", new Object[]{this.type});
        }
        if (!glyphs.isEmpty()) {
            tbuilder.appendFormat(" glyphs: {0};", new Object[]{getGlyphText()});
        }
        if (!StringHelper.isNullOrEmpty(this.prefix)) {
            tbuilder.appendFormat(" prefix: {0};", new Object[]{this.prefix});
        }
        if (!StringHelper.isNullOrEmpty(this.suffix)) {
            tbuilder.appendFormat(" suffix: {0};", new Object[]{this.suffix});
        }
        if (!StringHelper.isNullOrEmpty(this.fallback)) {
            tbuilder.appendFormat(" fallback: {0};", new Object[]{this.fallback});
        }
        tbuilder.append("}");
        return tbuilder.toString();
    }

    @Override
    public void setText(String value) {
        throw new NotImplementedException();
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * This and the other setters store values as given, with no trimming or validation.
     */
    public void setName(final String value) {
        this.name = value;
    }

    @Override
    public String getType() {
        return this.type;
    }

    public void setType(final String value) {
        this.type = value;
    }

    @Override
    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(final String value) {
        this.prefix = value;
    }

    @Override
    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(final String value) {
        this.suffix = value;
    }

    @Override
    public String getFallback() {
        return this.fallback;
    }

    public void setFallback(final String value) {
        this.fallback = value;
    }

    @Override
    public String getGlyphText() {
        // An empty list yields an empty string. getText never reaches this case, because it checks
        // emptiness first.
        if (glyphs.isEmpty()) {
            return StringHelper.EMPTY;
        }
        TextBuilder2 g = new TextBuilder2();
        IGenericEnumerator<String> enumerator = glyphs.iterator();
        // The first glyph is written without a leading space and each later one with one. Every
        // glyph is in single quotes and is not escaped, so a, b and c become 'a' 'b' 'c'.
        if (enumerator.hasNext()) {
            String val = enumerator.next();
            g.appendFormat("'{0}'", new Object[]{val});
        }
        while (enumerator.hasNext()) {
            String val = enumerator.next();
            g.appendFormat(" '{0}'", new Object[]{val});
        }
        return g.toString();
    }

    /**
     * Returns the live list, so glyphs added through it change what getText prints.
     */
    public List<String> getGlyphs() {
        return glyphs;
    }
}
