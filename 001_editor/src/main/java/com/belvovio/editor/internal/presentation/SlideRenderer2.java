/*
 * Writes one slide as an HTML div, with data attributes that carry the slide transition, followed
 * by markup for the slide's shapes. reset reads the slide and the global animateTransitions and
 * slideMargin values from the template context and builds a map of per-shape animation data. It
 * then calls writeAnimation for master shapes, then layout shapes, then the slide's own shapes, so
 * the groups appear in the output in that order. writeAnimation works out an origin from the
 * slide's position and applies the template named for the shape's kind, with the origin and
 * animation attributes stored as local values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class SlideRenderer2 extends TemplateWriter<Slide>
{
	/**
	 * Renders one shape with the template for its kind. reset passes the animateTransitions flag
	 * as isFirst and the visible slide number as count, and together they decide where this slide
	 * sits in the output.
	 */
	public final void writeAnimation(IShape shape, Slide slide, boolean isFirst, int count,
	        Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> animationMap)
	{
		// The value is cast to Integer and unboxed, so the global map must hold an Integer under
		// slideMargin.
		int slideMargin = (Integer) getContext().getGlobal().get("slideMargin");
		
		int shift = isFirst ? 1 : count; 
        // when isFirst is set every slide is placed at the origin
        int s = isFirst ? 0 : slideMargin * count;

		// The step between successive slides is the slide width in points plus half of
		// (slideMargin + 1), converted to int.
		int vshift = TypeHelper.toInt((
			((SlideSize) slide.getPresentation().getSlideSize()).getSizeInPoints().getWidth() + (float) (slideMargin + 1) / 2),
			13);
		
		// Example: with slideMargin 10, count 3 and vshift 730, voffset is 730 * 2 + 30 = 1490 and
		// the origin is (10, 1490). With isFirst set, shift is 1 and s is 0, so voffset is 0 and
		// the origin is (0, 0).
		int voffset = vshift * (shift - 1) + s;
		Vector2 origin = new Vector2 (isFirst? 0 : slideMargin, voffset);
		
		// Stays empty for shapes that are not in the map, so their templates get no animation
		// attributes.
		String animInfo = "";
		if (animationMap.containsKey(shape))
		{
			Tuple7<String, String, Float, Float, String, String, Integer> anim = animationMap.get_Item(shape);
			// Each attribute ends with a space, so the seven attributes sit one after another
			// inside the tag.
			animInfo = StringHelper.concat(animInfo, StringHelper.concatAll(new String[]{"data-animation-type=\"", anim.getFirst(), "\" "}));
			animInfo = StringHelper.concat(animInfo, StringHelper.concatAll(new String[]{"data-animation-subtype=\"", anim.getSecond(), "\" "}));
			animInfo = StringHelper.concat(animInfo, StringHelper.concatAll(new String[]{"data-animation-duration=\"", SingleUtils.toInvariantString(anim.getThird()), "\" "}));
			animInfo = StringHelper.concat(animInfo, StringHelper.concatAll(new String[]{"data-animation-delay=\"", SingleUtils.toInvariantString(anim.getFourth()), "\" "}));
			animInfo = StringHelper.concat(animInfo, StringHelper.concatAll(new String[]{"data-animation-clickTarget=\"", anim.getFifth(), "\" "}));
			animInfo = StringHelper.concat(animInfo, StringHelper.concatAll(new String[]{"data-animation-extra=\"", anim.getSixth(), "\" "}));
			animInfo = StringHelper.concat(animInfo, StringHelper.concatAll(new String[]{"data-animation-index=\"", Int32.toStringValue(anim.getSeventh()), "\" "}));
		}
		// The branches are tried in order and at most one runs. An AutoShape is taken here only
		// for shape type 5 or -1; otherwise it is checked against the later kinds. A shape that
		// matches none of them writes nothing.
		if (TypeHelper.isInstance2(shape, AutoShape.class) &&
		    (((AutoShape) shape).getShapeType() == 5 || ((AutoShape) shape).getShapeType() == -1))
		{
			// subModel makes a context for this shape, and origin and animationAttributes go into
			// its local values for the named template.
			TemplateContext context = getContext().subModel((AutoShape) shape);
		    context.getLocal().put("origin", origin.AsPoint());
		    context.getLocal().put("animationAttributes", animInfo);
		    TemplateApplier.apply(AutoShape.class, "autoshape", context, writer);
		}
		else if (TypeHelper.isInstance2(shape, VideoFrame.class))
		{
			TemplateContext context = getContext().subModel((VideoFrame) shape);
		    context.getLocal().put("origin", origin.AsPoint());
		    context.getLocal().put("animationAttributes", animInfo);
		    TemplateApplier.apply(VideoFrame.class, "videoframe", context, writer);
		}
		else if (TypeHelper.isInstance2(shape, PictureFrame.class))
		{
			TemplateContext context = getContext().subModel((PictureFrame) shape);
		    context.getLocal().put("origin", origin.AsPoint());
		    context.getLocal().put("animationAttributes", animInfo);
		    TemplateApplier.apply(PictureFrame.class, "pictureframe", context, writer);
		}
		else if (TypeHelper.isInstance2(shape, Table.class))
		{
			TemplateContext context = getContext().subModel((Table) shape);
		    context.getLocal().put("origin", origin.AsPoint());
		    context.getLocal().put("animationAttributes", animInfo);
		    TemplateApplier.apply(Table.class, "table", context, writer);
		}
		else if (TypeHelper.isInstance2(shape, Shape.class))
		{
			TemplateContext context = getContext().subModel((Shape) shape);
		    context.getLocal().put("origin", origin.AsPoint());
		    context.getLocal().put("animationAttributes", animInfo);
		    TemplateApplier.apply(Shape.class, "shape", context, writer);
		}
	}
	
	public SlideRenderer2(TemplateContext<Slide> context, TextWriter2 writer)
	{
		super(context, writer);
	}

	/**
	 * Writes the whole slide: the opening div with an id of slide-N, the transition data
	 * attributes and a display style, then the three groups of shapes, then the closing tag.
	 */
	@Override
	public void reset()
	{
		Slide slide = (Slide) getContext().getObject();
		boolean animateTransitions = (Boolean) getContext().getGlobal().get("animateTransitions");
		int slideNumber = SlideAnimationHelper.countVisibleSlides(slide);
		Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> animationMap = SlideAnimationHelper.buildShapeAnimationMap(slide);

		String slideClass = "slide-" + Int32.toStringValue(slideNumber);
		// With animateTransitions on, the slide starts hidden (display: none); otherwise it is
		// shown as a block.
		String bgStyle = "display: " + (animateTransitions ? "none" : "block") + ";";
		
		writeString("\r\n    \r\n");
		writeString("    \r\n<div");
		// The id's value is slideClass, so a slideNumber of 4 gives slide-4.
		writeAttribute("id", TupleFactory.pairOf(" id=\"", Integer.valueOf(3408)), TupleFactory.pairOf("\"", Integer.valueOf(3421)), TupleFactory.tripleOf(TupleFactory.pairOf("", Integer.valueOf(3413)), TupleFactory.pairOf(slideClass, Integer.valueOf(3413)), Boolean.valueOf(false)));
		writeString(" class=\"slide master-bg\"");
		writeString(" \r\n     data-transition-type=\"");
		writeRaw(EnumFormatter.format(TransitionType.class, slide.getSlideShowTransition().getType()));
		writeString("\"");
		writeString("\r\n     data-transition-speed=\"");
		writeRaw(EnumFormatter.format(TransitionSpeed.class, slide.getSlideShowTransition().getSpeed()));
		writeString("\"");
		writeString("\r\n     data-transition-direction=\"");
		writeRaw(SlideAnimationHelper.getTransitionDirectionName(slide.getSlideShowTransition()));
		writeString("\"");
		writeString("\r\n     data-transition-extra=\"");
		writeRaw(SlideAnimationHelper.getTransitionOption(slide.getSlideShowTransition()));
		writeString("\"");
		writeAttribute("style", TupleFactory.pairOf("\r\n     style=\"", Integer.valueOf(3763)), TupleFactory.pairOf("\"", Integer.valueOf(3788)), TupleFactory.tripleOf(TupleFactory.pairOf("", Integer.valueOf(3777)), TupleFactory.pairOf(bgStyle, Integer.valueOf(3777)), Boolean.valueOf(false)));
		writeString(">\r\n    \r\n");
		{
		    // Master shapes that have a placeholder are skipped here, and so are layout shapes in
		    // the next loop.
		    Iterator iterator = slide.getLayoutSlide().getMasterSlide().getShapes().iterator();
		    try
		    {
		        while (iterator.hasNext())
				{
					IShape shape = (IShape) iterator.next();
					if (shape.getPlaceholder() == null)
					{
						writeAnimation(shape , slide, animateTransitions, slideNumber, animationMap);
					}
				}
			}
		    finally
		    {
		        // Iterators that implement IDisposable are disposed in finally, so they are
		        // released even when rendering a shape throws.
		        if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
		        {
		            ((IDisposable) iterator).dispose();
		        }
		    }
		}
		writeString("\r\n");
		{
		    Iterator iterator1 = slide.getLayoutSlide().getShapes().iterator();
		    try
		    {
		        while (iterator1.hasNext())
				{
					IShape shape = (IShape) iterator1.next();
					if (shape.getPlaceholder() == null)
					{
						writeAnimation(shape, slide, animateTransitions, slideNumber, animationMap);
					}
				}
			}
		    finally
		    {
		        if (TypeHelper.isInstanceOf(iterator1, IDisposable.class))
		        {
		            ((IDisposable) iterator1).dispose();
		        }
		    }
		}
		writeString("        \r\n");
		{
		    Iterator iterator2 = slide.getShapes().iterator();
		    try
		    {
		        while (iterator2.hasNext())
				{
					IShape shape = (IShape) iterator2.next();
					// The slide's own shapes are written last, and without the placeholder check.
					writeAnimation(shape, slide, animateTransitions, slideNumber, animationMap);
				}
			}
		    finally
		    {
		        if (TypeHelper.isInstanceOf(iterator2, IDisposable.class))
		        {
		            ((IDisposable) iterator2).dispose();
		        }
		    }
		}
		writeString("\r\n</div>\r\n");
	}
}
