/*
 * Holds the rules for one namespace and picks out those that apply to a given element.
 * withNamespace creates an empty holder, and addRule appends rules and returns the holder so calls
 * chain. getSatisfyingRules first checks the element's namespace once for the whole set; only when
 * it matches does it filter the rules through each rule's own isSatisfiedBy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiMember
@DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.PresentationalHintsRules")
public class PresentationalHintsRules {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Attributes.PresentationalHintsRules.namespaceURI")
    private final String namespaceURI;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Attributes.PresentationalHintsRules.rules")
    private final List2<PresentationAttributeRule> rules = new List2<PresentationAttributeRule>();

    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationalHintsRules.#ctor(string)")
    private PresentationalHintsRules(String namespaceURI) {
        this.namespaceURI = namespaceURI;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationalHintsRules.AddRule(PresentationAttributeRule)")
    public final PresentationalHintsRules addRule(PresentationAttributeRule rule) {
        this.rules.addItem(rule);
        return this;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationalHintsRules.GetSatisfyingRules(Element)")
    public final IGenericEnumerable<PresentationAttributeRule> getSatisfyingRules(final Element element) {
        // The comparison runs under the mode given by the constant passed here; when it fails, no
        // rule is tested at all.
        if (Strings.areEqualWithMode(element.getNamespaceURI(), this.namespaceURI, (short) 4)) {
            return Enumerable.where(PresentationAttributeRule.class, rules,
                    new AsyncFunc1<PresentationAttributeRule, Boolean>() {
                        @Override
                        public Boolean invoke(PresentationAttributeRule rule) {
                            // The element is captured as final so the anonymous predicate can test
                            // each rule against it.
                            return rule.isSatisfiedBy(element);
                        }
                    });
        }
        // A namespace mismatch gives an empty sequence, never null, so callers can iterate the
        // result directly.
        return Enumerable.empty(PresentationAttributeRule.class);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationalHintsRules.WithNamespace(string)")
    public static PresentationalHintsRules withNamespace(String namespaceUri) {
        return new PresentationalHintsRules(namespaceUri);
    }
}
