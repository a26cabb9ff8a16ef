/*
 * Fills a template HTMLDocument in place by replacing "{{" tokens through a MergeStrategy. Build
 * must run first: it passes the load options and the JSON to the strategy, stores the strategy and
 * walks the tree from the document element. The walk rewrites text nodes, attribute values and the
 * text of childless elements. Elements that have children and carry a data_merge attribute
 * containing #foreach go to the strategy's processRepeatable, and other elements with children are
 * walked recursively. At the end, the elements the strategy queued for removal are detached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.loading.TemplateLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@ApiType
@DocReference(reference = "T:Aspose.Html.Converters.MergedHtmlBuilder")
public class MergedHtmlBuilder {
    /**
     * The attribute name is compared after lowercasing, so "DATA_MERGE" also matches.
     */
    @ConstantField
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Converters.MergedHtmlBuilder.A_DATAMERGE")
    final private static String dataMerge = "data_merge";

    /**
     * A value containing this substring is the only test before replaceTokens is called on it.
     */
    @ConstantField
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Converters.MergedHtmlBuilder.L2BR")
    final private static String leftDelimiter = "{{";

    /**
     * Searched anywhere inside the data_merge value, so "x #foreach y" counts as a repeatable
     * marker.
     */
    @ConstantField
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Converters.MergedHtmlBuilder.M_FOREACH")
    final private static String foreachMarker = "#foreach";

    @ConstantField
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Converters.MergedHtmlBuilder.R2BR")
    final private static String rightDelimiter = "}}";

    /**
     * Given to the constructor and modified in place by the walk.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Converters.MergedHtmlBuilder.{m_resultDoc,m_templateDoc}")
    private HTMLDocument templateDocument;

    @ApiField
    @DocReference(reference = "F:Aspose.Html.Converters.MergedHtmlBuilder.{m_resultDoc,m_templateDoc}")
    private HTMLDocument resultDocument;

    /**
     * Null until Build sets it, and traverseHtmlDocTree calls it for every replacement, so Build
     * must come before any walk.
     */
    private MergeStrategy mergeStrategy;

    @ApiOverride
    @ApiField
    @DocReference(reference = "P:Aspose.Html.Converters.MergedHtmlBuilder.MergeStrategy")
    private MergeStrategy getMergeStrategy() {
        return mergeStrategy;
    }

    @ApiOverride
    @ApiField
    @DocReference(reference = "P:Aspose.Html.Converters.MergedHtmlBuilder.MergeStrategy")
    private void setMergeStrategy(MergeStrategy value) {
        mergeStrategy = value;
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MergedHtmlBuilder.#ctor(HTMLDocument)")
    public MergedHtmlBuilder(HTMLDocument template) {
        this.templateDocument = template;
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MergedHtmlBuilder.Build(MergeStrategy,string,TemplateLoadOptions)")
    public final void Build(MergeStrategy strategy, String inputJson, TemplateLoadOptions options) {
        strategy.setLoadOptions(options);
        strategy.setData(inputJson);
        setMergeStrategy(strategy);
        buildDocTreeByTemplate();
    }

    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Converters.MergedHtmlBuilder.IsDataMergeAttribute(Attr)")
    private static boolean isDataMergeAttribute(Attr attribute) {
        return dataMerge.equals(Strings.toLower(attribute.getName()));
    }

    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Converters.MergedHtmlBuilder.IsRepeatableMarker(Attr)")
    private static boolean isRepeatableMarker(Attr attribute) {
        // Accepts null because the caller passes null when no data_merge attribute on the element
        // contains "{{".
        return attribute != null && isDataMergeAttribute(attribute) && Strings.contains(attribute.getValue(), foreachMarker);
    }

    @ApiType
    @DocReference(reference = "M:Aspose.Html.Converters.MergedHtmlBuilder.TraverseHtmlDocTree(Element,object)")
    public final void traverseHtmlDocTree(Element element, Object data) {
        // Child elements are collected into a list before any text or attribute rewriting happens.
        List2 childElements = Enumerable.toList(element.getChildren());

        // Keeps only type-3 nodes from Node.lt.lI(element); the mask keeps the low 16 bits of the
        // node type before the comparison.
        Iterator textNodes = Enumerable.toList(Enumerable.where(Node.class, Node.lt.lI(element), new AsyncFunc1<Node, Boolean>() {
            @Override
            public Boolean invoke(Node n) {
                // 3 is the text node type
                return (n.getNodeType() & 0xFFFF) == 3;
            }
        })).iterator();
        try {
            while (textNodes.hasNext()) {
                Node node = (Node) textNodes.next();
                // A text node is rewritten only when it contains "{{", and replaceTokens receives
                // its whole text.
                if (Strings.contains(node.getTextContent(), leftDelimiter)) {

                    node.setTextContent(getMergeStrategy().replaceTokens(node.getTextContent()));
                }
            }
        } finally {
            if (TypeHelper.isInstance(textNodes, Disposable.class)) {
                ((Disposable) textNodes).dispose();
            }
        }


        // Filled by processRepeatable; the removal waits until the child loop has finished.
        List2<Element> forRemoveElements = new List2<Element>();

        Iterator childIterator = childElements.iterator();
        try {
            while (childIterator.hasNext()) {
                Element element2 = (Element) childIterator.next();

                // Holds the last data_merge attribute whose value contains "{{"; for example,
                // data_merge="#foreach" without braces leaves it null, so the element is walked
                // normally.
                Attr annotatedRepeatableElementAttr = null;

                Iterator attributeIterator = element2.getAttributes().iterator();
                try {
                    while (attributeIterator.hasNext()) {
                        Attr attribute = (Attr) attributeIterator.next();
                        if (Strings.contains(attribute.getValue(), leftDelimiter)) {
                            // The data_merge value itself is never token-replaced; every other
                            // attribute containing "{{" is.
                            if (isDataMergeAttribute(attribute)) {
                                annotatedRepeatableElementAttr = attribute;
                            } else {
                                attribute.setValue(getMergeStrategy().replaceTokens(attribute.getValue()));
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(attributeIterator, Disposable.class)) {
                        ((Disposable) attributeIterator).dispose();
                    }
                }

                // A childless element has its whole text replaced, even when it carries a #foreach
                // marker, so such an element is never treated as repeatable.
                if (element2.getChildElementCount() == 0) {
                    if (Strings.contains(element2.getTextContent(), leftDelimiter)) {
                        element2.setTextContent(getMergeStrategy().replaceTokens(element2.getTextContent()));

                    }
                } else {
                    if (isRepeatableMarker(annotatedRepeatableElementAttr)) {

                        // The strategy handles this subtree and may queue elements for removal;
                        // the subtree is not walked recursively here.
                        getMergeStrategy().processRepeatable(this, element2, forRemoveElements);

                    } else {
                        // Recursion depth follows element nesting, and the same data object is
                        // passed down.
                        traverseHtmlDocTree(element2, data);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }

        // Each pass detaches the first queued element from its parent and removes the returned
        // node from the list, so the loop ends only when removeChild returns that same element.
        while (forRemoveElements.size() > 0) {
            Element element2 = (Element) Enumerable.first(forRemoveElements);
            forRemoveElements.removeItem(TypeHelper.castAs(element2.getParentElement().removeChild(element2), Element.class));
        }
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Converters.MergedHtmlBuilder.buildDocTreeByTemplate()")
    private void buildDocTreeByTemplate() {

        // The walk starts at the document element and uses the strategy's data object, which is
        // why setData must run first in Build.
        traverseHtmlDocTree(templateDocument.getDocumentElement(), getMergeStrategy().getDataObject());
    }
}
