/*
 * Defines a rule that pairs an element test with an ordered list of attribute mappers, assembled
 * through a fluent setup. The static factories any and element create a private implementation
 * that is both the setup and the finished rule. Each setup call either appends one mapper to the
 * list or rewraps the element specification, then returns the same object so calls can be chained.
 * The owning code reads the result through isSatisfiedBy and getAttributeMappers; mappers come
 * back in the order the setup calls added them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.attributemappers.AttributeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.attributemappers.CssValueMapper;
import com.belvovio.editor.internal.c.a.pd.internal.attributemappers.DimensionMapper;
import com.belvovio.editor.internal.c.a.pd.internal.attributemappers.NonZeroDimensionMapper;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.mappers.SvgDimensionMapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Only the nested implementation can be created, because the constructor is private; callers reach
 * it through any or element.
 */
@AbstractMarker
@ApiMember
@DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule")
public abstract class PresentationAttributeRule {
    /**
     * Gets Attribute mappers.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.AttributeMappers")
    public final IGenericList<AttributeMapper> getAttributeMappers() {
        return attributeMappers;
    }

    /**
     * Sets Attribute mappers.
     * @param value AttributeMappers value.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.AttributeMappers")
    private void setAttributeMappers(IGenericList<AttributeMapper> value) {
        this.attributeMappers = value;
    }

    /**
     * Filled only by the setup methods, in call order; the same list object lives as long as the
     * rule.
     */
    private IGenericList<AttributeMapper> attributeMappers;

    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.#ctor()")
    @ApiField
    private PresentationAttributeRule() {
        // Starts with an empty list so every setup method can append without a null check; a rule
        // built with no mapper calls simply carries no mappers.
        this.setAttributeMappers(new List2<AttributeMapper>());
    }

    @ApiMember
    @DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup")
    public interface IRuleSetup {
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup.AddCustomMapper(IAttributeMapper)")
        IRuleSetup addCustomMapper(AttributeMapper mapper);

        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup.Build()")
        PresentationAttributeRule build();

        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup.MapAsCSSValue(string[])")
        IRuleSetup mapAsCssValue(String... attributeName);

        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup.MapAsDimension(string[])")
        IRuleSetup mapAsDimension(String... attributeName);

        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup.MapAsNonZeroDimension(string[])")
        IRuleSetup mapAsNonZeroDimension(String... attributeName);

        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup.MapAsSVGDimension(string[])")
        IRuleSetup mapAsSvgDimension(String... attributeName);

        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup.Or()")
        <T extends Element> IRuleSetup or(Class<T> dummy);

        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IRuleSetup.WithNamespace(string)")
        IRuleSetup withNamespace(String namespaceUri);
    }

    /**
     * Creates rule for any html element
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.Any()")
    public static IRuleSetup any() {
        // The specification here accepts every element, so such a rule is limited only by later
        // withNamespace calls or by the caller's own namespace gate.
        return new PresentationAttributeRuleImpl(new AnyElementSpecification());
    }

    /**
     * Creates rule for element with specific type
     * @param dummy the element type to match.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.Element()")
    public static <T extends Element> IRuleSetup element(Class<T> dummy) {
        // Starts the specification from a single element-type test; or and withNamespace then wrap
        // it.
        return new PresentationAttributeRuleImpl(new ElementSpecification<T>(dummy));
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.specification")
    public Specification<Element> specification;

    /**
     * Returns true if the html element satisfies this rule
     * @param element html element for check
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.IsSatisfiedBy(Element)")
    final boolean isSatisfiedBy(Element element) {
        // Delegates wholly to the current specification, so the answer reflects every or and
        // withNamespace call made so far.
        return this.specification.isSatisfiedBy(element);
    }

    @AbstractMarker
    @ApiField
    @DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.Specification")
    private abstract static class ElementSpecificationBase extends Specification<Element> {
    }

    @ApiField
    @DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl")
    private static class PresentationAttributeRuleImpl extends PresentationAttributeRule implements IRuleSetup {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.#ctor(Specification<Element>)")
        public PresentationAttributeRuleImpl(Specification<Element> specification) {
            // Runs the base constructor first so the mapper list exists before any setup call can
            // append to it.
            super();
            this.specification = specification;
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.AddCustomMapper(IAttributeMapper)")
        public final IRuleSetup addCustomMapper(AttributeMapper mapper) {
            // Appends the given mapper as is, after any mappers added earlier; adding the same
            // mapper twice keeps both entries.
            this.getAttributeMappers().addItem(mapper);
            return this;
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.Build()")
        public final PresentationAttributeRule build() {
            // Returns this object, not a copy; further setup calls made through a kept setup
            // reference still change the built rule.
            return this;
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.MapAsCSSValue(string[])")
        public final IRuleSetup mapAsCssValue(String... attributeNames) {
            // One call adds one mapper covering every name passed, so mapAsCssValue("a", "b") adds
            // a single entry, not two.
            this.getAttributeMappers().addItem(new CssValueMapper(attributeNames));
            return this;
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.MapAsDimension(string[])")
        public final IRuleSetup mapAsDimension(String... names) {
            // Same pattern as above, with a dimension mapper over all the given names.
            this.getAttributeMappers().addItem(new DimensionMapper(names));
            return this;
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.MapAsNonZeroDimension(string[])")
        public final IRuleSetup mapAsNonZeroDimension(String... names) {
            // Same pattern, with the non-zero dimension mapper.
            this.getAttributeMappers().addItem(new NonZeroDimensionMapper(names));
            return this;
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.MapAsSVGDimension(string[])")
        public final IRuleSetup mapAsSvgDimension(String... names) {
            // Same pattern, with the SVG dimension mapper.
            this.getAttributeMappers().addItem(new SvgDimensionMapper(names));
            return this;
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.Or()")
        public final <T extends Element> IRuleSetup or(Class<T> elementType) {
            // Wraps everything set so far, so order matters: element(A).withNamespace(N).or(B)
            // becomes (A and N) or B, and a B element then passes in any namespace.
            this.specification = this.specification.or(new ElementSpecification<T>(elementType));
            return this;
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.PresentationAttributeRuleImpl.WithNamespace(string)")
        public final IRuleSetup withNamespace(String namespaceUri) {
            // Also wraps the whole prior specification: element(A).or(B).withNamespace(N) becomes
            // (A or B) and N, so the namespace limits both types.
            this.specification = this.specification.and(new NamespaceSpecification(namespaceUri));
            return this;
        }
    }

    @ApiField
    @DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.NamespaceSpecification")
    private static class NamespaceSpecification extends ElementSpecificationBase {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.NamespaceSpecification.IsSatisfiedBy(Element)")
        public boolean isSatisfiedBy(Element obj) {
            // Compares the namespace stored at construction with the element's own namespace.
            return Strings.areEqual(namespaceUri, obj.getNamespaceURI());
        }

        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.NamespaceSpecification.namespaceUri")
        private String namespaceUri;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.NamespaceSpecification.#ctor(string)")
        public NamespaceSpecification(String namespaceUri) {
            super();
            this.namespaceUri = namespaceUri;
        }
    }

    @ApiField
    @DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.ElementSpecification`1")
    private static class ElementSpecification<T> extends ElementSpecificationBase {

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.ElementSpecification`1.IsSatisfiedBy(Element)")
        public boolean isSatisfiedBy(Element obj) {
            // Tests the element against the stored class through the type helper, not through
            // equality of class names.
            return TypeHelper.isInstanceOf(obj, this.elementType);
        }

        private Class<T> elementType;

        public ElementSpecification(Class<T> elementType) {
            this.elementType = elementType;
        }
    }

    @ApiField
    @DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.AnyElementSpecification")
    private static class AnyElementSpecification extends ElementSpecificationBase {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.PresentationAttributeRule.AnyElementSpecification.IsSatisfiedBy(Element)")
        public boolean isSatisfiedBy(Element obj) {
            // Accepts every element unconditionally, including ones from any namespace.
            return true;
        }
    }
}
