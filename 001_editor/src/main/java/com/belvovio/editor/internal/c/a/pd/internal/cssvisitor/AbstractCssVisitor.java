/*
 * Defines a base CSS visitor with one visit hook, and for some nodes a leave hook, per kind of
 * stylesheet node: stylesheet, rule list, each rule type, declaration, value list, selector pieces
 * and text. Every hook takes a SerializationContext and does nothing by default, so a subclass
 * overrides only the hooks it needs. The visitor is also a BaseTextWriter: characters written to
 * it pass straight to the writer given at construction, and it reports that writer's encoding.
 * Containers that can hold nested content get a matching leave hook. Charset, counter-style,
 * import and unknown rules, the selector hooks and text get a visit hook only. The hooks keep no
 * state, so nothing here checks that visit and leave calls are balanced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvisitor;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.InheritValue;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCounterStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframesRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

public abstract class AbstractCssVisitor extends BaseTextWriter {
    /**
     * Receives every character written through this visitor. It is set once by the constructor,
     * never replaced and not checked for null, so a null writer fails with a NullPointerException
     * on the first write.
     */
    private final BaseTextWriter delegate;

    /**
     * The class is abstract and this constructor is protected, so each instance is a subclass that
     * supplies its output writer here.
     */
    protected AbstractCssVisitor(BaseTextWriter delegate) {
        this.delegate = delegate;
    }

    /**
     * Empty, as are all hooks below, so a subclass that overrides only some of them produces no
     * output for the others.
     */
    public void visitStyleSheet(ICSSStyleSheet styleSheet, SerializationContext serializationContext) {
    }

    public void leaveStyleSheet(ICSSStyleSheet styleSheet, SerializationContext serializationContext) {
    }

    /**
     * Rule lists, declarations and value lists receive a count argument alongside the node, and
     * the base hooks ignore both.
     */
    public void visitRuleList(ICSSRuleList rules, int ruleCount, SerializationContext serializationContext) {
    }

    public void leaveRuleList(ICSSRuleList rules, int ruleCount, SerializationContext serializationContext) {
    }

    public void visitCharsetRule(ICSSCharsetRule rule, SerializationContext serializationContext) {
    }

    public void visitCounterStyleRule(ICSSCounterStyleRule rule, SerializationContext serializationContext) {
    }

    public void visitFontFaceRule(ICSSFontFaceRule rule, SerializationContext serializationContext) {
    }

    public void leaveFontFaceRule(ICSSFontFaceRule rule, SerializationContext serializationContext) {
    }

    public void visitImportRule(ICSSImportRule rule, SerializationContext serializationContext) {
    }

    public void visitKeyframesRule(ICSSKeyframesRule rule, SerializationContext serializationContext) {
    }

    public void leaveKeyframesRule(ICSSKeyframesRule rule, SerializationContext serializationContext) {
    }

    public void visitKeyframeRule(ICSSKeyframeRule rule, SerializationContext serializationContext) {
    }

    public void leaveKeyframeRule(ICSSKeyframeRule rule, SerializationContext serializationContext) {
    }

    public void visitMediaRule(ICSSMediaRule rule, SerializationContext serializationContext) {
    }

    public void leaveMediaRule(ICSSMediaRule rule, SerializationContext serializationContext) {
    }

    public void visitPageRule(ICSSPageRule rule, SerializationContext serializationContext) {
    }

    public void leavePageRule(ICSSPageRule rule, SerializationContext serializationContext) {
    }

    public void visitStyleRule(ICSSStyleRule rule, SerializationContext serializationContext) {
    }

    public void leaveStyleRule(ICSSStyleRule rule, SerializationContext serializationContext) {
    }

    public void visitUnknownRule(ICSSUnknownRule rule, SerializationContext serializationContext) {
    }

    public void visitStyleDeclaration(ICSSStyleDeclaration declaration, int declarationCount, SerializationContext serializationContext) {
    }

    public void leaveStyleDeclaration(ICSSStyleDeclaration declaration, int declarationCount, SerializationContext serializationContext) {
    }

    public void visitValueList(CSSValueList value, int count, SerializationContext serializationContext) {
    }

    public void leaveValueList(CSSValueList value, int count, SerializationContext serializationContext) {
    }

    public void visitSelectorGroup(InheritValue selector, SerializationContext serializationContext) {
    }

    public void visitSelectorPart(ColorValue simple, SerializationContext serializationContext) {
    }

    public void visitSelectorAtom(URIValue simple, SerializationContext serializationContext) {
    }

    public void visitSelectorCombinator(StringValue simple, SerializationContext serializationContext) {
    }

    /**
     * Receives a plain string rather than a node, so literal pieces of output can travel through
     * the same hook chain as the structural callbacks.
     */
    public void visitText(String text, SerializationContext serializationContext) {
    }

    /**
     * Only single-character writes and the encoding are forwarded. Any other BaseTextWriter output
     * reaches the delegate only by going through write(char).
     */
    @Override
    public void write(char c) {
        delegate.write(c);
    }

    @Override
    public TextEncoding getEncoding() {
        // Reports the delegate's encoding, so a caller working through this visitor sees the same
        // value as the writer the characters end up in.
        return delegate.getEncoding();
    }

}
