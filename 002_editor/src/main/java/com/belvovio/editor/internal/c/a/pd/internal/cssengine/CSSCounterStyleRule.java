/*
 * Represents a counter-style rule as a plain holder of descriptors. Name, type, prefix, suffix and
 * fallback are free strings that are set and read through paired accessors, while glyphs live in a
 * list that callers fill through getGlyphList. Reading the CSS text hands the whole rule to the
 * shared serializer, but writing it always throws NotSupportedException, so the rule changes only
 * through its setters and the glyph list. getGlyphs rebuilds a space-separated run of
 * single-quoted glyphs on each call. No setter checks its input, and each string descriptor stays
 * null until it is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCounterStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;

/**
 * Each instance is tied to a parent sheet and a parent rule, and the constructor fixes its rule
 * type code.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule")
public class CSSCounterStyleRule extends CSSRuleBase implements ICSSCounterStyleRule {
    /**
     * Stays null until setFallback is called, and is returned exactly as it was stored.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.fallback")
    private String fallback;
    /**
     * Created once with the object and never replaced in this class. getGlyphList therefore always
     * hands out this same list, and its current contents are what getGlyphs serializes.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.glyphs")
    private List2<String> glyphs = new List2<String>();
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.name")
    private String name;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.prefix")
    private String prefix;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.suffix")
    private String suffix;
    /**
     * Stays null until setCounterType runs, and any string is kept as given because no value check
     * is made.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.type")
    private String counterType;

    /**
     * Passes both parents to the base class and sets no descriptor, so a new rule starts with an
     * empty glyph list and null strings.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.#ctor(CSSStyleSheet,ICSSRule)")
    public CSSCounterStyleRule(StyleSheet parentStyleSheet, ICSSRule parentRule) {
        // rule type code of a counter-style rule
        super(parentStyleSheet, parentRule, (short) 11);
    }

    /**
     * Builds the text anew on every call by handing this rule to the shared serializer; nothing is
     * cached here.
     */
    @ApiOverride()
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.CSSText")
    @Override
    public String getCSSText() {
        return CSSTextSerializer.serialize(this);
    }

    /**
     * Throws whatever the argument is, so text can never be parsed into this rule this way; change
     * it through the setters and the glyph list instead.
     */
    @ApiOverride()
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.CSSText")
    @Override
    public void setCSSText(String s) {
        throw new NotSupportedException();
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.CounterType")
    @Override
    public final String getCounterType() {
        return counterType;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.CounterType")
    public final void setCounterType(String value) {
        counterType = value;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Fallback")
    @Override
    public final String getFallback() {
        return fallback;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Fallback")
    public final void setFallback(String fallback) {
        this.fallback = fallback;
    }

    /**
     * Joins the glyph list into CSS text by putting each glyph in single quotes and separating it
     * from the previous one with a single space. For example, a list of a, b, c gives 'a' 'b' 'c',
     * and a single glyph x gives 'x'.
     */
    @ApiOverride()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Glyphs")
    @Override
    public final String getGlyphs() {
        // An empty list yields the empty string rather than an empty pair of quotes.
        if (this.glyphs.size() == 0) {
            return Strings.EMPTY;
        }

        final TextBuilder res = new TextBuilder();
        final Enumerator iterator = this.glyphs.iterator();
        // the list is non-empty here, so the first glyph always exists
        iterator.hasNext();
        // The first glyph is written without a leading space so the result never begins with a
        // blank. The loop then puts the space before each later glyph.
        res.appendFormat("'{0}'", new Object[]{iterator.next()});
        while (iterator.hasNext()) {
            res.appendFormat(" '{0}'", new Object[]{iterator.next()});
        }

        return res.toString();
    }

    /**
     * Returns the stored list itself, so items added or removed through it change what the next
     * getGlyphs call produces.
     */
    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Glyphs")
    public final List2<String> getGlyphList() {
        return glyphs;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Name")
    @Override
    public final String getName() {
        return this.name;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Name")
    public final void setName(String name) {
        this.name = name;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Prefix")
    @Override
    public final String getPrefix() {
        return prefix;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Prefix")
    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Suffix")
    @Override
    public final String getSuffix() {
        return suffix;
    }

    @ApiOverride()
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.Suffix")
    public final void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Reports the interface type, not this implementation class, as the platform type.
     */
    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSCounterStyleRule.GetPlatformType()")
    public Type getPlatformType() {
        return TypeHelper.getType(ICSSCounterStyleRule.class);
    }
}
