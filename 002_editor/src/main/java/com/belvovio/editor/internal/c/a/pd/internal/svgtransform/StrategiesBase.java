/*
 * Maps conditions on an SVG element's resolving context to the transform strategies that apply to
 * it. A single lazily built instance fills a dictionary whose keys are specifications (an element
 * tag combined with attribute, transform or unit checks) and whose values are strategies.
 * getStrategies tests every key against one IPropertyResolvingContext and collects each matching
 * strategy, so one element can receive several. The table is filled once in the private
 * constructor and only read afterward.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGClipPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.ClipPathStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.ElementStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.GradientStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.MarkerRefStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.MarkerStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.MarkerViewBoxStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.PatternStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.PositionStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.SvgRootStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.ViewBoxElementStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.strategies.ViewBoxStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.specifications.ElementSpecification;
import com.belvovio.editor.internal.c.a.pd.internal.specifications.EnumEquals;
import com.belvovio.editor.internal.c.a.pd.internal.specifications.HasAnyAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.specifications.HasSymbolRefs;
import com.belvovio.editor.internal.c.a.pd.internal.specifications.HasTransform;
import com.belvovio.editor.internal.c.a.pd.internal.specifications.IsPatternObjectBBox;
import com.belvovio.editor.internal.c.a.pd.internal.specifications.IsSvgRoot;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;

import java.util.Iterator;

/**
 * The SVG strategies base class.
 * 
 * @see TransformStrategy
 */
@DocReference(value="T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.StrategiesBase")
public class StrategiesBase
{
    /**
     * Static and final, so every thread locks the same monitor while the single instance is built.
     */
    @ApiField 
    @FieldMarker
    @ApiStatic		
    @DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.StrategiesBase.SyncObject")
    private static final Object syncObject = new Object();

    /**
     * Stays null until the first getInstance call assigns it.
     */
    @ApiField 
    @ApiStatic
	@DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.StrategiesBase.instance")
    private static StrategiesBase instance;
	
    /**
    * The available strategies
    */
    @ApiField
    @FieldMarker
    @DocReference(value="F:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.StrategiesBase.strategies")
    private final Dictionary2<Specification<IPropertyResolvingContext>, TransformStrategy> strategies = new Dictionary2<Specification<IPropertyResolvingContext>, TransformStrategy>();

	/**
	 * Private, so getInstance is the only way to obtain the table; each addItem pairs a new
	 * specification with a new strategy, giving eleven entries.
	 */
	@ApiField
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.StrategiesBase.#ctor()")
	private StrategiesBase()
	{
		this.strategies.addItem(new IsSvgRoot(), new SvgRootStrategy());
		// Matches svg elements by tag alone, so any svg element also picks up whatever the later
		// svg keys add.
		this.strategies.addItem(new ElementSpecification(ElementTags.SVG), new ElementStrategy());
		List2<String> names = new List2<String>();
		names.addItem("viewBox");
		// An svg element with viewBox matches both this key and the tag-only one above, getting
		// ElementStrategy and ViewBoxStrategy.
		this.strategies.addItem(new ElementSpecification(ElementTags.SVG).and(new HasAnyAttribute(names)), new ViewBoxStrategy());
		List2<String> names2 = new List2<String>();
		names2.addItem("viewBox");
		// Requires no transform and no viewBox, so it never matches together with the viewBox key;
		// a plain svg element without transform gets ElementStrategy and ViewBoxElementStrategy.
		this.strategies.addItem(new ElementSpecification(ElementTags.SVG).and(new HasTransform().not()).and(new HasAnyAttribute(names2).not()), new ViewBoxElementStrategy());
		// These two pattern keys are not exclusive: a pattern meeting both checks gets
		// PatternStrategy and GradientStrategy.
		this.strategies.addItem(new ElementSpecification(ElementTags.PATTERN).and(new IsPatternObjectBBox()), new PatternStrategy());
		this.strategies.addItem(new ElementSpecification(ElementTags.PATTERN).and(new HasSymbolRefs()), new GradientStrategy());
		List2<String> names3 = new List2<String>();
		names3.addItem("x");
		names3.addItem("y");
		// The list holds both x and y, so either attribute on a use element is enough for
		// PositionStrategy.
		this.strategies.addItem(new ElementSpecification(ElementTags.USE).and(new HasAnyAttribute(names3)), new PositionStrategy());
		// Matches a clipPath element only when the value read below equals 2.
		this.strategies.addItem(new ElementSpecification(ElementTags.CLIP_PATH).and(new EnumEquals(new AsyncFunc1<IPropertyResolvingContext, Integer>()
        {
			@Override
			public Integer invoke(IPropertyResolvingContext i)
			{
				// The cast assumes a clipPath element, so this function is only meaningful joined
				// with the CLIP_PATH tag check.
				return ((SVGClipPathElement)i.getElement()).getClipPathUnits().getAnimVal();
			}
        }
        ,2)), new ClipPathStrategy());
		this.strategies.addItem(new ElementSpecification(ElementTags.MARKER).and(new EnumEquals(new AsyncFunc1<IPropertyResolvingContext, Integer>()
				{
					@Override
					public Integer invoke(IPropertyResolvingContext i)
					{
						// Same pattern as the clipPath entry, reading markerUnits from a marker
						// element.
						return ((SVGMarkerElement)i.getElement()).getMarkerUnits().getAnimVal();
					}
		        }
		        ,2)), new MarkerStrategy());
		List2<String> names4 = new List2<String>();
		names4.addItem("viewBox");
		// Marker keys overlap: a marker with viewBox and refX can gain MarkerViewBoxStrategy and
		// MarkerRefStrategy, plus MarkerStrategy when its units value is 2.
		this.strategies.addItem(new ElementSpecification(ElementTags.MARKER).and(new HasAnyAttribute(names4)), new MarkerViewBoxStrategy());
		List2<String> names5 = new List2<String>();
		names5.addItem("refX");
		names5.addItem("refY");
		this.strategies.addItem(new ElementSpecification(ElementTags.MARKER).and(new HasAnyAttribute(names5)), new MarkerRefStrategy());
	}

	@ApiType
	@ApiStatic
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.StrategiesBase.GetInstance()")
    public static StrategiesBase getInstance()
    {
		// The unlocked first check lets calls after construction skip synchronization.
		if (instance == null)
		{
			synchronized (syncObject)
			{
				// Two threads can both pass the outer check; re-checking under the lock lets only
				// the first build the table.
				if (instance == null)
				{
					instance = new StrategiesBase();
				}
			}				
		}

		return instance;
    }

	/**
	 * Get the available rendering strategies
	 * @param context The styles resolving context
	 * @return The available strategies
	 */
    @ApiType
    @DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.StrategiesBase.GetStrategies(IPropertyResolvingContext)")
    public final List2<TransformStrategy> getStrategies(IPropertyResolvingContext context)
    {
        // A new list per call, so callers can change it without touching the table; it is empty
        // when no key matches.
        List2<TransformStrategy> result = new List2<TransformStrategy>();
        
        Iterator<KeyValuePair2<Specification<IPropertyResolvingContext>, TransformStrategy>> iterator = this.strategies.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair2<Specification<IPropertyResolvingContext>, TransformStrategy> entry =
                    (KeyValuePair2<Specification<IPropertyResolvingContext>, TransformStrategy>)iterator.next();
                // Every key is tested with no early exit, so all applicable strategies are
                // collected, not just the first.
                if (entry.getKey().isSatisfiedBy(context))
                {
                    result.addItem(entry.getValue());
                }
            }
        }
        finally
        {
            // Runs in finally, so the iterator is disposed even if a specification throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) ((IDisposable) iterator).dispose();
        }
        return result;
    }
}
