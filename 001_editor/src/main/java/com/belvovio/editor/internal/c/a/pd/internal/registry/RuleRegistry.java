/*
 * Keeps one shared table that pairs condition objects over a RenderContext with the transform
 * providers to use when they hold. The constructor fills the table once, and findHandlers tests
 * every entry against a context and collects the providers of all the matches. As a result, one
 * element can receive several transforms; for example, an svg element that has a viewBox matches
 * both the tag-only svg entry and the viewBox entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.registry;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Matcher;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.names.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGClipPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.rules2.AnyAttributeRule;
import com.belvovio.editor.internal.c.a.pd.internal.rules.ElementRule;
import com.belvovio.editor.internal.c.a.pd.internal.rules.EnumAttributeRule;
import com.belvovio.editor.internal.c.a.pd.internal.rules.ReferenceRule;
import com.belvovio.editor.internal.c.a.pd.internal.rules.RootRule;
import com.belvovio.editor.internal.c.a.pd.internal.rules2.SvgViewBoxRule;
import com.belvovio.editor.internal.c.a.pd.internal.rules.TagRule;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.ContextTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.MarkerRefTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.MarkerViewBoxTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.OriginOffsetTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.PatternTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.SvgTranslateScaleTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.SvgViewportTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.TextOffsetTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.UniformScaleTransform;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.UseReferenceTransform;

import java.util.Iterator;

public class RuleRegistry {
    private static final Object lock = new Object();
    /**
     * Only iterated, never looked up by key, so the providers come back in the dictionary's
     * iteration order.
     */
    private final Dictionary2<Matcher<RenderContext>, TransformProvider> rules = new Dictionary2<Matcher<RenderContext>, TransformProvider>();
    private static RuleRegistry instance;

    private RuleRegistry() {
        // The RootRule entry is paired with ContextTransform.
        rules.addItem(new RootRule(), new ContextTransform());

        // Matches on the svg tag alone, so every svg element that reaches this test gets
        // SvgTranslateScaleTransform.
        rules.addItem(new TagRule(HtmlTagNames.SVG), new SvgTranslateScaleTransform());

        GenericList<String> svgViewBox = new GenericList<String>();
        svgViewBox.addItem("viewBox");
        // Applies SvgViewportTransform to svg elements that carry a viewBox attribute.
        rules.addItem(new TagRule(HtmlTagNames.SVG).addRule(new AnyAttributeRule(svgViewBox)), new SvgViewportTransform());

        GenericList<String> svgNoViewBox = new GenericList<String>();
        svgNoViewBox.addItem("viewBox");
        // Uses its own one-name list, with both conditions passed through negate(), and pairs the
        // result with TextOffsetTransform.
        rules.addItem(new TagRule(HtmlTagNames.SVG).addRule(new ElementRule().negate()).addRule(
                new AnyAttributeRule(svgNoViewBox).negate()), new TextOffsetTransform());

        // Two pattern entries are registered: one conditioned on SvgViewBoxRule and paired with
        // PatternTransform, and one on ReferenceRule paired with UseReferenceTransform.
        rules.addItem(new TagRule(HtmlTagNames.PATTERN).addRule(new SvgViewBoxRule()), new PatternTransform());
        rules.addItem(new TagRule(HtmlTagNames.PATTERN).addRule(new ReferenceRule()), new UseReferenceTransform());

        GenericList<String> rectPosition = new GenericList<String>();
        rectPosition.addItem("x");
        rectPosition.addItem("y");
        // A rect needs only one of x or y for OriginOffsetTransform to apply.
        rules.addItem(new TagRule(HtmlTagNames.RECT).addRule(new AnyAttributeRule(rectPosition)), new OriginOffsetTransform());

        // The delegate casts the context element to SVGClipPathElement and reads the animated
        // clipPathUnits value, which EnumAttributeRule checks against 2; PatternTransform is
        // reused here.
        rules.addItem(new TagRule(HtmlTagNames.CLIP_PATH).addRule(new EnumAttributeRule(new ResultDelegate<RenderContext, Integer>() {
            @Override
            public Integer invoke(RenderContext ctx) {
                return ((SVGClipPathElement) ctx.getElement()).getClipPathUnits().getAnimVal();
            }
        }, 2)), new PatternTransform());

        // The same pattern as the clip-path entry, reading markerUnits and pairing the match with
        // UniformScaleTransform.
        rules.addItem(new TagRule(HtmlTagNames.MARKER).addRule(new EnumAttributeRule(new ResultDelegate<RenderContext, Integer>() {
            @Override
            public Integer invoke(RenderContext ctx) {
                return ((SVGMarkerElement) ctx.getElement()).getMarkerUnits().getAnimVal();
            }
        }, 2)), new UniformScaleTransform());

        GenericList<String> markerViewBox = new GenericList<String>();
        markerViewBox.addItem("viewBox");
        // Matches a marker that has a viewBox attribute.
        rules.addItem(new TagRule(HtmlTagNames.MARKER).addRule(new AnyAttributeRule(markerViewBox)), new MarkerViewBoxTransform());

        GenericList<String> markerRef = new GenericList<String>();
        markerRef.addItem("refX");
        markerRef.addItem("refY");
        // Matches a marker that has either refX or refY.
        rules.addItem(new TagRule(HtmlTagNames.MARKER).addRule(new AnyAttributeRule(markerRef)), new MarkerRefTransform());
    }

    /**
     * Returns an empty list when no entry matches. The finally block disposes a Disposable
     * iterator even if a matcher throws.
     */
    public GenericList<TransformProvider> findHandlers(RenderContext context) {
        GenericList<TransformProvider> result = new GenericList<TransformProvider>();
        Iterator<KeyValuePair2<Matcher<RenderContext>, TransformProvider>> iterator = rules.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2<Matcher<RenderContext>, TransformProvider> rule = iterator.next();
                if (rule.getKey().matches(context)) {
                    result.addItem(rule.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Creates the registry lazily. The second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static RuleRegistry getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RuleRegistry();
                }
            }
        }
        
        return instance;
    }
}
