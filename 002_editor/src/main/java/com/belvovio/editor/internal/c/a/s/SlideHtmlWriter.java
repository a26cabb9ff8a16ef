/*
 * Renders one slide as HTML through the template writer. write() reads export options from the
 * context's global map and optionally opens a notes wrapper. It then emits the slide div with
 * transition data attributes, renders master, layout and slide shapes in that order, and ends with
 * comment markers and an optional comments panel. Every shape goes through renderShape, which
 * works out an origin from the slide height, the slideMargin global and the slide index, gathers
 * data-animation attributes and hands a typed sub-context to the matching named template. The
 * style string built early in write() is extended by the notes pass before the slide div writes
 * it.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.geometry.IntPoint;
import com.belvovio.editor.internal.c.a.s.internal.operators.NumberRounder;
import com.belvovio.editor.internal.c.a.s.internal.output.OutputWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.IntegerFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

class SlideHtmlWriter extends TemplateWriter<Slide> {

  public SlideHtmlWriter(TemplateContext<Slide> context, OutputWriter writer) {
    super(context, writer);
  }

  /**
   * Renders one shape through the template chosen by its runtime type, passing the computed origin
   * and animation attributes as locals of a sub-context. The renderPlaceholder flag is not read
   * here.
   */
  private void renderShape(
      IShape shape,
      Slide slide,
      boolean slideShowMode,
      int slideIndex,
      Dictionary<IShape, AnimationEffect<String, String, Float, Float, String, String, Integer>>
          animationEffects,
      boolean notesExists,
      boolean renderPlaceholder) {
    int defaultSlideWidth;

    // The slideMargin global must be present and hold an integer; it serves both as horizontal
    // offset and as the gap between stacked slides.
    defaultSlideWidth = (int) getContext().getGlobal().get("slideMargin");
    // In slide show mode every slide is placed at the first slot
    int slideNumber = slideShowMode ? 1 : slideIndex;
    // Outside slide show mode, slides are stacked vertically, so the y offset is one rounded slide
    // height plus half margin for every earlier slide, plus one margin per slide number. For slide
    // 1 the first term is zero, giving just slideMargin, or 0 in slide show mode.
    int margin =
        NumberRounder.convertToInt(
                    Float.valueOf(
                        ((SlideSize) slide.getPresentation().getSlideSize()).getSizeF().getHeight()
                            + (defaultSlideWidth + 1) / 2f),
                    13)
                * (slideNumber - 1)
            + (!slideShowMode ? defaultSlideWidth * slideNumber : 0);
    // With notes exported the stacked offset is discarded: every shape sits half a margin down,
    // plus one margin outside slide show mode, whatever the slide index.
    if (notesExists) {
      margin =
          NumberRounder.convertToInt(Float.valueOf((defaultSlideWidth + 1) / 2f), 13)
              + (!slideShowMode ? defaultSlideWidth : 0);
    }
    // In slide show mode the origin is at x 0; otherwise it is indented by slideMargin.
    IntPoint position = new IntPoint(slideShowMode ? 0 : defaultSlideWidth, margin);
    String animationAttrs = "";
    // Shapes without an entry get an empty attribute string. Each attribute appended below ends
    // with a space, so they can be joined in any order.
    if (animationEffects.containsKey(shape)) {
      AnimationEffect<String, String, Float, Float, String, String, Integer> aeff =
          animationEffects.get_Item(shape);
      animationAttrs =
          StringUtils.concat(
              animationAttrs,
              StringUtils.concat(new String[] {"data-animation-type=\"", aeff.getType(), "\" "}));
      animationAttrs =
          StringUtils.concat(
              animationAttrs,
              StringUtils.concat(
                  new String[] {"data-animation-subtype=\"", aeff.getSubtype(), "\" "}));
      animationAttrs =
          StringUtils.concat(
              animationAttrs,
              StringUtils.concat(
                  new String[] {
                    "data-animation-duration=\"",
                    NumberFormatter.format(aeff.getDuration().floatValue()),
                    "\" "
                  }));
      animationAttrs =
          StringUtils.concat(
              animationAttrs,
              StringUtils.concat(
                  new String[] {
                    "data-animation-delay=\"",
                    NumberFormatter.format(aeff.getDelay().floatValue()),
                    "\" "
                  }));
      animationAttrs =
          StringUtils.concat(
              animationAttrs,
              StringUtils.concat(
                  new String[] {"data-animation-clickTarget=\"", aeff.getClickTarget(), "\" "}));
      animationAttrs =
          StringUtils.concat(
              animationAttrs,
              StringUtils.concat(new String[] {"data-animation-extra=\"", aeff.getExtra(), "\" "}));
      animationAttrs =
          StringUtils.concat(
              animationAttrs,
              StringUtils.concat(
                  new String[] {
                    "data-animation-index=\"",
                    IntegerFormatter.format(aeff.getIndex().intValue()),
                    "\" "
                  }));
    }
    // Only AutoShapes whose shape type is 5 or -1 use the autoshape template; an AutoShape with
    // any other type skips this branch and is tested against the later types, so the order of
    // these checks decides which template wins.
    if (NumberRounder.isInstance(shape, AutoShape.class)
        && (((AutoShape) shape).getShapeType() == 5
            || ((AutoShape) shape).getShapeType() == -1)) {
      TemplateContext<AutoShape> generator =
          (TemplateContext<AutoShape>) getContext().subModel((AutoShape) shape);
      generator.getLocal().put("origin", position.copy());
      generator.getLocal().put("animationAttributes", animationAttrs);
      TemplateRenderer.render(AutoShape.class, template, "autoshape", generator);
    } else if (NumberRounder.isInstance(shape, VideoFrame.class)) {
      TemplateContext<VideoFrame> generator =
          (TemplateContext<VideoFrame>) getContext().subModel((VideoFrame) shape);
      generator.getLocal().put("origin", position.copy());
      generator.getLocal().put("animationAttributes", animationAttrs);
      TemplateRenderer.render(VideoFrame.class, template, "videoframe", generator);
    } else if (NumberRounder.isInstance(shape, PictureFrame.class)) {
      TemplateContext<PictureFrame> generator =
          (TemplateContext<PictureFrame>) getContext().subModel((PictureFrame) shape);
      generator.getLocal().put("origin", position.copy());
      generator.getLocal().put("animationAttributes", animationAttrs);
      TemplateRenderer.render(PictureFrame.class, template, "pictureframe", generator);
    } else if (NumberRounder.isInstance(shape, Table.class)) {
      TemplateContext<Table> generator =
          (TemplateContext<Table>) getContext().subModel((Table) shape);
      generator.getLocal().put("origin", position.copy());
      generator.getLocal().put("animationAttributes", animationAttrs);
      TemplateRenderer.render(Table.class, template, "table", generator);
    } else if (NumberRounder.isInstance(shape, Shape.class)) {
      TemplateContext<Shape> generator =
          (TemplateContext<Shape>) getContext().subModel((Shape) shape);
      generator.getLocal().put("origin", position.copy());
      generator.getLocal().put("animationAttributes", animationAttrs);
      writeValue(TemplateRenderer.render(Shape.class, template, "shape", generator));
    }
  }

  @Override
  public void write() {
    write("\r\n");
    Slide slide = getContext().getObject();
    // The animateTransitions global must be set; when true, the slide is hidden initially and
    // every shape is placed as if on the first slot.
    boolean slideShowMode = (Boolean) getContext().getGlobal().get("animateTransitions");
    // The count of visible slides serves as this slide's index, both for the element id and for
    // the vertical position of its shapes.
    int slideIndex = SlideUtils.countVisibleSlides(slide);
    Dictionary<
            IShape, AnimationEffect<String, String, Float, Float, String, String, java.lang.Integer>>
        animationEffects = SlideUtils.getAnimationEffects(slide);
    String slideId =
        StringUtils.concat(new String[] {"slide-", IntegerFormatter.format(slideIndex)});
    String slideBgStyle = SlideUtils.getSlideBackgroundStyle(getContext());
    // The style is only written after the notes pass below, which may append a transform and
    // border to it.
    String style =
        StringUtils.concat(
            new String[] {"display: ", slideShowMode ? "none" : "block", ";", slideBgStyle});
		String notesPosition = getContext().getGlobal().containsKey("notesPosition")
				? (String) getContext().getGlobal().get("notesPosition")
				: null;
		String commentsPosition = getContext().getGlobal().containsKey("commentsPosition")
				? (String) getContext().getGlobal().get("commentsPosition")
				: null;
		// A missing key and the value "None" both turn the feature off.
		boolean exportNotes = (notesPosition != null && !"None".equals(notesPosition));
		boolean outputCommentsLayout = (commentsPosition != null && !"None".equals(commentsPosition));
		int commentsAreaWidth = (getContext().getGlobal().containsKey("commentsAreaWidth"))
				? (int) getContext().getGlobal().get("commentsAreaWidth")
				: 170;
		boolean printComments;
		boolean printSlideNumbers;
		boolean printFrameSlide;
		int handout = 0;

		// The mere presence of the handout key switches to print mode; the three print flags are
		// then read unconditionally and must also be present.
		boolean isPrinting = getContext().getGlobal().containsKey("handout");
		if (isPrinting)
			handout = (int)getContext().getGlobal().get("handout");

		// Outside print mode, comments are not printed, while slide numbers and slide frames
		// default to on.
		printComments = (isPrinting)
				? (boolean) getContext().getGlobal().get("printComments")
				: false;
		printSlideNumbers = (isPrinting)
				? (boolean) getContext().getGlobal().get("printSlideNumbers")
				: true;
		printFrameSlide = (isPrinting)
				? (boolean) getContext().getGlobal().get("printFrameSlide")
				: true;
    write("\r\n");
    write("\r\n");
    // Opens a wrapper whose id is the slide id with a "-notes" suffix.
    if (exportNotes) {
			write("\r\n\t    <div");
			writeAttribute("id", "\r\n\t\t\tid=\"", 5105,
					"\"", 5128, 2);
			writeAttributeValue("", 5114, slideId, 5114, 8, false);
			writeAttributeValue("", 5122, "-notes", 5122, 6, true);
			flushAttributes();
			write("\r\n\t\t\tclass=\"notes\">\r\n    ");
		}
    write("\r\n");
    IMasterNotesSlide masterNotesSlide = slide.getPresentation()
					.getMasterNotesSlideManager().getMasterNotesSlide();
			// A slide without a notes slide manager has no notes shapes; only the master notes
			// shapes are then used.
			INotesSlide notesSlide = (slide.getNotesSlideManager() != null)
					? slide.getNotesSlideManager().getNotesSlide()
					: null;
    write("\r\n");
    if (exportNotes) {
      Iterator masterShapes = masterNotesSlide.getShapes().iterator();
      try {
        while (masterShapes.hasNext()) {
          IShape masterShape = (IShape) masterShapes.next();
          // A master notes shape whose placeholder type is 14 sets the slide's box on the notes
          // page. The slide div is scaled and moved to fit it, and every matching shape appends
          // another transform.
          if (masterShape.getPlaceholder() != null
              && masterShape.getPlaceholder().getType() == 14) {
            // Scale factors are the placeholder size over the slide size: a placeholder 360 wide
            // on a 720 wide slide gives scaleX 0.5.
            double scaleX =
                (double) masterShape.getWidth()
                    / ((SlideSize) slide.getPresentation().getSlideSize()).getSizeF().getWidth();
            double scaleY =
                (double) masterShape.getHeight()
                    / ((SlideSize) slide.getPresentation().getSlideSize()).getSizeF().getHeight();
            int defaultSlideWidth = (int) getContext().getGlobal().get("slideMargin");
            float x = masterShape.getX();
            float y = masterShape.getY();
            float w = ((SlideSize) slide.getPresentation().getSlideSize()).getSizeF().getWidth();
            float h = ((SlideSize) slide.getPresentation().getSlideSize()).getSizeF().getHeight();
            // Because the transform origin is the slide centre, shrinking by scale s pulls the
            // left edge in by (1 - s) * w / 2. That amount and the margin are subtracted, so with
            // scaleX 0.5 and w 720 translateX is x - slideMargin - 180.
            double translateX = x - defaultSlideWidth - (1 - scaleX) * w / 2;
            double translateY = y - defaultSlideWidth - (1 - scaleY) * h / 2;
            String mStlye =
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.format(
                    "border: {0};",
                    new Object[] {LineFormats.format(masterShape.getLineFormat().getEffective())});
            // The border comes from the placeholder's effective line format, so the scaled slide
            // shows the same outline as the notes layout.
            style +=
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.format(
                    " transform: matrix({0},0,0,{1},{2},{3}); transform-origin: {4}px {5}px; {6}",
                    new Object[] {
                      NumberFormatter.format(scaleX),
                      NumberFormatter.format(scaleY),
                      NumberFormatter.format(translateX),
                      NumberFormatter.format(translateY),
                      NumberFormatter.format(
                          ((SlideSize) slide.getPresentation().getSlideSize()).getSizeF().getWidth()
                              / 2f),
                      NumberFormatter.format(
                          ((SlideSize) slide.getPresentation().getSlideSize()).getSizeF().getHeight()
                              / 2f),
                      mStlye
                    });
          }
        }
      } finally {
        // Dispose runs even if rendering throws, and only for iterators that implement
        // IDisposable.
        if (NumberRounder.implementsInterface(masterShapes, IDisposable.class)) {
          ((IDisposable) masterShapes).dispose();
        }
      }
      if (notesSlide != null) {
        Iterator notesShapes = notesSlide.getShapes().iterator();
        try {
          while (notesShapes.hasNext()) {
            IShape notesShape = (IShape) notesShapes.next();
            // Type-14 placeholders are skipped here because they were already applied as the slide
            // transform above.
            if (notesShape.getPlaceholder() != null
                && notesShape.getPlaceholder().getType() == 14) {
              continue;
					} else {
              // Every shape is rendered with exportNotes as its notes flag, here and in the three
              // slide loops, so exporting notes switches all shapes to the notes offset.
              renderShape(
                  notesShape,
                  slide,
                  slideShowMode,
                  slideIndex,
                  animationEffects,
                  exportNotes,
                  false);
            }
          }
        } finally {
          if (NumberRounder.implementsInterface(notesShapes, IDisposable.class)) {
            ((IDisposable) notesShapes).dispose();
          }
        }
      }
    }
    // The slide div carries transition type and speed as enum names, plus direction and extra
    // options, as data attributes.
    write("\r\n<div");
    writeAttribute("id", " id=\"", 6952, "\"", 6965, 1);
    writeAttributeValue("", 6957, slideId, 6957, 8, false);
    flushAttributes();
    write(
        " class=\"slide master-bg\"\r\n     data-transition-type=\"");
    writeValue(com.belvovio.editor.internal.c.a.s.ms.System.EnumNames.getName(TransitionType.class, slide.getSlideShowTransition().getType()));
    write("\"\r\n     data-transition-speed=\"");
    writeValue(com.belvovio.editor.internal.c.a.s.ms.System.EnumNames.getName(TransitionSpeed.class, slide.getSlideShowTransition().getSpeed()));
    write("\"\r\n     data-transition-direction=\"");
    writeValue(SlideUtils.getTransitionDirection(slide));
    write("\"\r\n     data-transition-extra=\"");
    writeValue(SlideUtils.getTransitionOption(slide));
    write("\"");
    writeAttribute("style", "\r\n     style=\"", 7306, "\"", 7336, 1);
    writeAttributeValue("", 7320, encode(style), 7320, 16, false);
    flushAttributes();
    write(">\r\n\r\n");
    Iterator masterSlideShapes = slide.getLayoutSlide().getMasterSlide().getShapes().iterator();
    try {
      while (masterSlideShapes.hasNext()) {
        IShape shape = (IShape) masterSlideShapes.next();
        // Master shapes appear only when the layout shows them; placeholders and hidden shapes are
        // left out.
        if (slide.getLayoutSlide().getShowMasterShapes()
            && shape.getPlaceholder() == null
            && !shape.getHidden()) {
          renderShape(
              shape,
              slide,
              slideShowMode,
              slideIndex,
              animationEffects,
              exportNotes,
              true);
        }
      }
    } finally {
      if (NumberRounder.implementsInterface(masterSlideShapes, IDisposable.class)) {
        ((IDisposable) masterSlideShapes).dispose();
      }
    }
    write("\r\n");
    Iterator layoutShapes = slide.getLayoutSlide().getShapes().iterator();
    try {
      while (layoutShapes.hasNext()) {
        IShape shape = (IShape) layoutShapes.next();
        // Layout shapes are filtered only by placeholder; their hidden flag is not checked.
        if (shape.getPlaceholder() == null) {
          renderShape(
              shape,
              slide,
              slideShowMode,
              slideIndex,
              animationEffects,
              exportNotes,
              true);
        }
      }
    } finally {
      if (NumberRounder.implementsInterface(layoutShapes, IDisposable.class)) {
        ((IDisposable) layoutShapes).dispose();
      }
    }
    write("\r\n");
    Iterator slideShapes = slide.getShapes().iterator();
    try {
      while (slideShapes.hasNext()) {
        IShape shape = (IShape) slideShapes.next();
        // Slide shapes, placeholders included, are rendered unless hidden. Rendering them last
        // places them after master and layout shapes in document order.
        if (!shape.getHidden()) {
          renderShape(
              shape,
              slide,
              slideShowMode,
              slideIndex,
              animationEffects,
              exportNotes,
              true);
        }
      }
    } finally {
      if (NumberRounder.implementsInterface(slideShapes, IDisposable.class)) {
        ((IDisposable) slideShapes).dispose();
      }
    }
    write("\r\n");
    // Markers are written when the comments layout is on or when printing with printComments.
    if (outputCommentsLayout || printComments) {
			int i = 0;
			Iterator comments = SlideUtils.getSortedComments(slide).iterator();
			try {
				while (comments.hasNext())
				{
					IComment comment = (IComment) comments.next();
					i++;
					// A top-level comment's marker sits at its own location with z-index 10.
					String ptr = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.format("left: {0}px; top: {1}px; z-index: {2};", new Object[]{NumberFormatter.format(((Comment)comment).getLocation().getX()), NumberFormatter.format(((Comment)comment).getLocation().getY()), 10});
					// A reply reuses its parent's location with z-index 1, so it sits under the
					// parent's marker.
					if (comment.getParentComment() != null)
					{
						ptr = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.format("left: {0}px; top: {1}px; z-index: {2};", new Object[]{NumberFormatter.format(((Comment)comment.getParentComment()).getLocation().getX()), NumberFormatter.format(((Comment)comment.getParentComment()).getLocation().getY()), 1});
					}
    write("        <div class=\"comment-mark\"");
    writeAttribute("style", " style=\"", 8861, "\"", 8878, 1);
    writeAttributeValue("", 8869, ptr, 8869, 9, false);
    flushAttributes();
    write(">");
    // The label is the author's initials plus the running counter, which counts replies too: a
    // third comment by initials "AB" reads "AB3".
    writeValue(encode(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[]{comment.getAuthor().getInitials(),IntegerFormatter.format((i))})));
    write("</div>\r\n");
				}
			} finally {
				if (NumberRounder.implementsInterface(comments, IDisposable.class)) {
					((IDisposable) comments).dispose();
				}
			}
    }
    // The comments panel is rendered only when comments are positioned to the right; other
    // positions produce markers only.
    if (outputCommentsLayout && "Right".equals(commentsPosition)) {
			writeValue(TemplateRenderer.render(Slide.class,template, "comments",
					getContext().subModel(slide)));
		}
		write("\r\n</div>\r\n\r\n");
		if (exportNotes) {
			write("\r\n        ");
			writeValue(encode("</div>"));
			write("\r\n    ");
		}
  }
}
