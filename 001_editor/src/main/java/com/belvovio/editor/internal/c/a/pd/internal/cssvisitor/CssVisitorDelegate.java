/*
 * Wraps another CSS visitor and passes every visit and leave hook to it with the same arguments
 * and context, unchanged and in call order. The wrapped visitor is also handed to the base class
 * as its output writer, so characters written here flow through its write method and its encoding
 * is reported. Hooks and text therefore reach one target. A subclass can override single hooks to
 * add behaviour and call the super method to keep forwarding, and wrappers can be stacked, each
 * passing calls one level down.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvisitor;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.InheritValue;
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

public class CssVisitorDelegate extends AbstractCssVisitor {
    /**
     * Typed as a visitor so the hooks can be forwarded. The base class keeps the same object in
     * its own private field, typed only as a writer, which this class cannot reach.
     */
    private final AbstractCssVisitor delegate;

    /**
     * The one argument serves as both hook target and output writer, so a null argument fails with
     * a NullPointerException on the first hook or write call.
     */
    protected CssVisitorDelegate(AbstractCssVisitor delegate) {
        // Passing the visitor as the writer makes write(char) here go to its write(char), which in
        // turn forwards to its own writer, so a stack of wrappers ends at the innermost writer.
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public void visitStyleSheet(ICSSStyleSheet styleSheet, SerializationContext serializationContext) {
        // Forwards without adding anything. An override that skips the super call cuts the wrapped
        // visitor off from this stylesheet's start.
        delegate.visitStyleSheet(styleSheet, serializationContext);
    }

    @Override
    public void leaveStyleSheet(ICSSStyleSheet styleSheet, SerializationContext serializationContext) {
        // Paired with visitStyleSheet. Overriding one side without the other leaves the wrapped
        // visitor seeing an unmatched start or end.
        delegate.leaveStyleSheet(styleSheet, serializationContext);
    }

    @Override
    public void visitRuleList(ICSSRuleList rules, int ruleCount, SerializationContext serializationContext) {
        delegate.visitRuleList(rules, ruleCount, serializationContext);
    }

    @Override
    public void leaveRuleList(ICSSRuleList rules, int ruleCount, SerializationContext serializationContext) {
        delegate.leaveRuleList(rules, ruleCount, serializationContext);
    }

    @Override
    public void visitCharsetRule(ICSSCharsetRule rule, SerializationContext serializationContext) {
        // Rules with no leave hook, such as charset, counter-style, import and unknown rules, are
        // forwarded as a single call.
        delegate.visitCharsetRule(rule, serializationContext);
    }

    @Override
    public void visitCounterStyleRule(ICSSCounterStyleRule rule, SerializationContext serializationContext) {
        delegate.visitCounterStyleRule(rule, serializationContext);
    }

    @Override
    public void visitFontFaceRule(ICSSFontFaceRule rule, SerializationContext serializationContext) {
        delegate.visitFontFaceRule(rule, serializationContext);
    }

    @Override
    public void leaveFontFaceRule(ICSSFontFaceRule rule, SerializationContext serializationContext) {
        delegate.leaveFontFaceRule(rule, serializationContext);
    }

    @Override
    public void visitImportRule(ICSSImportRule rule, SerializationContext serializationContext) {
        delegate.visitImportRule(rule, serializationContext);
    }

    @Override
    public void visitKeyframesRule(ICSSKeyframesRule rule, SerializationContext serializationContext) {
        // Keyframes rules and the keyframe rules inside them each get their own visit and leave
        // pair, all forwarded in the order they arrive.
        delegate.visitKeyframesRule(rule, serializationContext);
    }

    @Override
    public void leaveKeyframesRule(ICSSKeyframesRule rule, SerializationContext serializationContext) {
        delegate.leaveKeyframesRule(rule, serializationContext);
    }

    @Override
    public void visitKeyframeRule(ICSSKeyframeRule rule, SerializationContext serializationContext) {
        delegate.visitKeyframeRule(rule, serializationContext);
    }

    @Override
    public void leaveKeyframeRule(ICSSKeyframeRule rule, SerializationContext serializationContext) {
        delegate.leaveKeyframeRule(rule, serializationContext);
    }

    @Override
    public void visitMediaRule(ICSSMediaRule rule, SerializationContext serializationContext) {
        delegate.visitMediaRule(rule, serializationContext);
    }

    @Override
    public void leaveMediaRule(ICSSMediaRule rule, SerializationContext serializationContext) {
        delegate.leaveMediaRule(rule, serializationContext);
    }

    @Override
    public void visitPageRule(ICSSPageRule rule, SerializationContext serializationContext) {
        delegate.visitPageRule(rule, serializationContext);
    }

    @Override
    public void leavePageRule(ICSSPageRule rule, SerializationContext serializationContext) {
        delegate.leavePageRule(rule, serializationContext);
    }

    @Override
    public void visitStyleRule(ICSSStyleRule rule, SerializationContext serializationContext) {
        // A subclass that needs to change a style rule before the wrapped visitor sees it does so
        // in an override ahead of the super call.
        delegate.visitStyleRule(rule, serializationContext);
    }

    @Override
    public void leaveStyleRule(ICSSStyleRule rule, SerializationContext serializationContext) {
        delegate.leaveStyleRule(rule, serializationContext);
    }

    @Override
    public void visitUnknownRule(ICSSUnknownRule rule, SerializationContext serializationContext) {
        delegate.visitUnknownRule(rule, serializationContext);
    }

    @Override
    public void visitStyleDeclaration(ICSSStyleDeclaration declaration, int declarationCount, SerializationContext serializationContext) {
        delegate.visitStyleDeclaration(declaration, declarationCount, serializationContext);
    }

    @Override
    public void leaveStyleDeclaration(ICSSStyleDeclaration declaration, int declarationCount, SerializationContext serializationContext) {
        delegate.leaveStyleDeclaration(declaration, declarationCount, serializationContext);
    }

    @Override
    public void visitValueList(CSSValueList value, int count, SerializationContext serializationContext) {
        delegate.visitValueList(value, count, serializationContext);
    }

    @Override
    public void leaveValueList(CSSValueList value, int count, SerializationContext serializationContext) {
        delegate.leaveValueList(value, count, serializationContext);
    }

    @Override
    public void visitSelectorGroup(InheritValue selector, SerializationContext serializationContext) {
        // Each selector hook forwards its value argument with its declared type intact, so the
        // wrapped visitor's matching override is the one that runs.
        delegate.visitSelectorGroup(selector, serializationContext);
    }

    @Override
    public void visitSelectorPart(ColorValue simple, SerializationContext serializationContext) {
        delegate.visitSelectorPart(simple, serializationContext);
    }

    @Override
    public void visitSelectorAtom(URIValue simple, SerializationContext serializationContext) {
        delegate.visitSelectorAtom(simple, serializationContext);
    }

    @Override
    public void visitSelectorCombinator(StringValue simple, SerializationContext serializationContext) {
        delegate.visitSelectorCombinator(simple, serializationContext);
    }

    @Override
    public void visitText(String text, SerializationContext serializationContext) {
        // Text goes to the wrapped visitor's visitText hook, separate from the character path
        // through write(char) set up by the constructor.
        delegate.visitText(text, serializationContext);
    }

}
