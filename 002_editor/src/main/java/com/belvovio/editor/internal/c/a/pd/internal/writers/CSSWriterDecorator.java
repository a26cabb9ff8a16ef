/*
 * Wraps another CSSWriter and passes each serialization callback it overrides, unchanged, to that
 * writer. The callbacks are begin/end hooks for stylesheets and block rules, single write calls
 * for leaf rules, values and raw text, and before/after-child hooks for value lists, rule lists
 * and style declarations. A subclass overrides only the callbacks whose output it wants to change
 * and inherits plain forwarding for the rest. The rule or value, the same CSSSerializationContext
 * and any child index go to the wrapped writer untouched. Since the wrapped writer is itself a
 * CSSWriter, decorators can be stacked, and a call passes from the outermost wrapper down to the
 * innermost concrete writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.writers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.css.writers.CSSWriter;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSSerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.InheritValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.RGBColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCounterStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframesRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMarginRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;

/**
 * Decorates other CSS writers.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator")
@ApiType
public class CSSWriterDecorator extends CSSWriter {
    /**
     * A writer being decorated.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.decoratedWriter")
    private final CSSWriter decoratedWriter;

    /**
     * Protected, so instances come from subclasses or from code in this package, even though the
     * class is not abstract. The argument is kept in a final field, so the target of every
     * forwarded call is fixed for the object's lifetime and cannot be swapped mid-serialization.
     */
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.#ctor(CSSWriter)")
    protected CSSWriterDecorator(CSSWriter decoratedWriter) {
        // The wrapped writer is also handed to the superclass constructor, so whatever CSSWriter
        // builds from its argument is taken from the writer being decorated. The same object is
        // then stored below for direct delegation. Nothing in this class checks for null. Given
        // null, any forwarding method throws NullPointerException when called, unless the
        // superclass constructor rejects the argument first.
        super(decoratedWriter);
        this.decoratedWriter = decoratedWriter;
    }

    /**
     * Opening hook for a font-face rule; the wrapped writer emits whatever starts the rule. A
     * subclass overriding this without calling super drops that output, so the matching endWrite
     * may then close a block that was never opened.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.BeginWrite(ICSSFontFaceRule,CSSSerializationContext)")
    public void beginWrite(ICSSFontFaceRule rule, CSSSerializationContext context) {
        this.decoratedWriter.beginWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.BeginWrite(ICSSKeyframeRule,CSSSerializationContext)")
    public void beginWrite(ICSSKeyframeRule rule, CSSSerializationContext context) {
        this.decoratedWriter.beginWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.BeginWrite(ICSSKeyframesRule,CSSSerializationContext)")
    public void beginWrite(ICSSKeyframesRule rule, CSSSerializationContext context) {
        this.decoratedWriter.beginWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.BeginWrite(ICSSMarginRule,CSSSerializationContext)")
    public void beginWrite(ICSSMarginRule rule, CSSSerializationContext context) {
        this.decoratedWriter.beginWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.BeginWrite(ICSSMediaRule,CSSSerializationContext)")
    public void beginWrite(ICSSMediaRule rule, CSSSerializationContext context) {
        this.decoratedWriter.beginWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.BeginWrite(ICSSPageRule,CSSSerializationContext)")
    public void beginWrite(ICSSPageRule rule, CSSSerializationContext context) {
        this.decoratedWriter.beginWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.BeginWrite(ICSSStyleRule,CSSSerializationContext)")
    public void beginWrite(ICSSStyleRule rule, CSSSerializationContext context) {
        this.decoratedWriter.beginWrite(rule, context);
    }

    /**
     * Stylesheet-level opening hook, forwarded with the same context object. Any state the wrapped
     * writer records in the context here is still present when later rule callbacks reach it
     * through this decorator.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.BeginWrite(ICSSStyleSheet,CSSSerializationContext)")
    public void beginWrite(ICSSStyleSheet stylesheet, CSSSerializationContext context) {
        this.decoratedWriter.beginWrite(stylesheet, context);
    }

    /**
     * Closing counterpart of the font-face beginWrite. Because begin and end forward to the same
     * fixed writer, a caller's begin/end pairing reaches the wrapped writer in the same order and
     * nesting. An overriding subclass has to keep that pairing intact.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.EndWrite(ICSSFontFaceRule,CSSSerializationContext)")
    public void endWrite(ICSSFontFaceRule rule, CSSSerializationContext context) {
        this.decoratedWriter.endWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.EndWrite(ICSSKeyframeRule,CSSSerializationContext)")
    public void endWrite(ICSSKeyframeRule rule, CSSSerializationContext context) {
        this.decoratedWriter.endWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.EndWrite(ICSSKeyframesRule,CSSSerializationContext)")
    public void endWrite(ICSSKeyframesRule rule, CSSSerializationContext context) {
        this.decoratedWriter.endWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.EndWrite(ICSSMarginRule,CSSSerializationContext)")
    public void endWrite(ICSSMarginRule rule, CSSSerializationContext context) {
        this.decoratedWriter.endWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.EndWrite(ICSSMediaRule,CSSSerializationContext)")
    public void endWrite(ICSSMediaRule rule, CSSSerializationContext context) {
        this.decoratedWriter.endWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.EndWrite(ICSSPageRule,CSSSerializationContext)")
    public void endWrite(ICSSPageRule rule, CSSSerializationContext context) {
        this.decoratedWriter.endWrite(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.EndWrite(ICSSStyleRule,CSSSerializationContext)")
    public void endWrite(ICSSStyleRule rule, CSSSerializationContext context) {
        this.decoratedWriter.endWrite(rule, context);
    }

    /**
     * Closing hook for the whole stylesheet, normally the last callback of a pass. It is forwarded
     * like the rest, so any final output the wrapped writer produces here still appears.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.EndWrite(ICSSStyleSheet,CSSSerializationContext)")
    public void endWrite(ICSSStyleSheet stylesheet, CSSSerializationContext context) {
        this.decoratedWriter.endWrite(stylesheet, context);
    }

    /**
     * Charset, counter-style, import and unknown rules go through a single write call with no
     * begin/end pair, so each is passed over as one unit. Overriding one of these methods replaces
     * the wrapped writer's entire output for that rule.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(ICSSCharsetRule,CSSSerializationContext)")
    public void write(ICSSCharsetRule rule, CSSSerializationContext context) {
        this.decoratedWriter.write(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(ICSSCounterStyleRule,CSSSerializationContext)")
    public void write(ICSSCounterStyleRule rule, CSSSerializationContext context) {
        this.decoratedWriter.write(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(ICSSImportRule,CSSSerializationContext)")
    public void write(ICSSImportRule rule, CSSSerializationContext context) {
        this.decoratedWriter.write(rule, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(ICSSUnknownRule,CSSSerializationContext)")
    public void write(ICSSUnknownRule rule, CSSSerializationContext context) {
        this.decoratedWriter.write(rule, context);
    }

    /**
     * Typed value callbacks for inherit, RGB colour, string and URI values. Each forwards to the
     * matching overload on the wrapped writer, chosen at compile time from the declared parameter
     * type. A subclass can change, say, only how colours are rendered while other value types keep
     * the wrapped writer's form.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(InheritValue,CSSSerializationContext)")
    public void write(InheritValue value, CSSSerializationContext context) {
        this.decoratedWriter.write(value, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(RGBColorValue,CSSSerializationContext)")
    public void write(RGBColorValue value, CSSSerializationContext context) {
        this.decoratedWriter.write(value, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(StringValue,CSSSerializationContext)")
    public void write(StringValue value, CSSSerializationContext context) {
        this.decoratedWriter.write(value, context);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(URIValue,CSSSerializationContext)")
    public void write(URIValue value, CSSSerializationContext context) {
        this.decoratedWriter.write(value, context);
    }

    /**
     * Raw-text write: the string is forwarded as given, with no escaping or checking here. An
     * empty string is passed through like any other, so whatever the wrapped writer does with it
     * is unchanged.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.Write(string,CSSSerializationContext)")
    public void write(String content, CSSSerializationContext context) {
        this.decoratedWriter.write(content, context);
    }

    /**
     * Hook that runs after a child of a value list. The child index goes across unmodified, so a
     * subclass that overrides this and calls super gives the wrapped writer the same index the
     * caller supplied. For index 2 the wrapped writer receives 2.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.WriteAfterChild(CSSValueList,int,CSSSerializationContext)")
    public void writeAfterChild(CSSValueList list, int childIndex, CSSSerializationContext context) {
        this.decoratedWriter.writeAfterChild(list, childIndex, context);
    }

    /**
     * Rule-list variant of the after-child hook; list and index reach the wrapped writer as
     * received, so any between-rule text it emits is unchanged.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.WriteAfterChild(ICSSRuleList,int,CSSSerializationContext)")
    public void writeAfterChild(ICSSRuleList list, int childIndex, CSSSerializationContext context) {
        this.decoratedWriter.writeAfterChild(list, childIndex, context);
    }

    /**
     * The declaration is passed under the parameter name list, but it is typed
     * ICSSStyleDeclaration, which selects the declaration overload on the wrapped writer rather
     * than the value-list or rule-list one.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.WriteAfterChild(ICSSStyleDeclaration,int,CSSSerializationContext)")
    public void writeAfterChild(ICSSStyleDeclaration list, int childIndex, CSSSerializationContext context) {
        this.decoratedWriter.writeAfterChild(list, childIndex, context);
    }

    /**
     * Hook that runs before a child of a value list, the mirror of writeAfterChild. The before and
     * after hooks for one child both go to the same writer, so text placed around a child stays
     * balanced unless a subclass overrides only one side.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.WriteBeforeChild(CSSValueList,int,CSSSerializationContext)")
    public void writeBeforeChild(CSSValueList list, int childIndex, CSSSerializationContext context) {
        this.decoratedWriter.writeBeforeChild(list, childIndex, context);
    }

    /**
     * Rule-list variant of the before-child hook; the index is forwarded unchanged, so the wrapped
     * writer can still tell which rule it is about to frame.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.WriteBeforeChild(ICSSRuleList,int,CSSSerializationContext)")
    public void writeBeforeChild(ICSSRuleList list, int childIndex, CSSSerializationContext context) {
        this.decoratedWriter.writeBeforeChild(list, childIndex, context);
    }

    /**
     * Declaration variant of the before-child hook. It is the last of the forwarding overloads;
     * like the others it adds nothing before or after the delegated call, so the output is exactly
     * the wrapped writer's.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriterDecorator.WriteBeforeChild(ICSSStyleDeclaration,int,CSSSerializationContext)")
    public void writeBeforeChild(ICSSStyleDeclaration list, int childIndex, CSSSerializationContext context) {
        this.decoratedWriter.writeBeforeChild(list, childIndex, context);
    }
}
