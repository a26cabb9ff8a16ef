/*
 * Turns a sequence of slides into a chain of timed playback segments and hands each segment, as it
 * is built, to the single NewAnimation callback. For each slide that is not skipped, run hides the
 * targets of entrance effects, renders the slide, plays a transition from the previous slide's
 * last image, then plays the slide's effect sequence or a still frame, padded with a pause up to
 * the slide's advance time. Segments that draw through addAnimation all share one bitmap owned by
 * this object, which dispose releases. A listener must be set before run, as PresentationPlayer
 * does in its constructor; with no listener the segments are built and then dropped.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.util.Iterator;

/// <summary>
/// Provides methods to process animation inside presentation.
/// </summary>
public class PresentationAnimationsGenerator implements IDisposable {
    /**
     * Receives each segment synchronously from playAnimation; the render context behind a scaled
     * segment is disposed as soon as invoke returns, so the player has to be used inside the call.
     */
    public interface NewAnimation {
        void invoke(IPresentationAnimationPlayer player);
    }

    /**
     * Drawing surface shared by every ScaledAnimationPlayer that addAnimation creates; it is
     * allocated once at frame size in the constructor and released only by dispose, never by run.
     */
    private final RasterBitmap bitmap;
    /**
     * Renderers receive copies made with cloneSize rather than this instance.
     */
    final Size2 frameSize = new Size2();
    /**
     * Used in place of a slide's advance time when that time is zero or negative; the constructor
     * sets it to 1000.
     */
    private int defaultDelay;
    private boolean includeHiddenSlides;
    /**
     * Reset to zero at the start of every run and raised once per slide that is processed, so
     * skipped hidden slides are not counted.
     */
    private int exportedSlides;
    /**
     * When null, playAnimation drops every segment.
     */
    private NewAnimation newAnimation;

    /// <summary>
    /// Initializes a new instance of the PresentationAnimationsGenerator class.
    /// </summary>
    /// <param name="presentation">The presentation to process.</param>
    public PresentationAnimationsGenerator(Presentation presentation) {
        // Takes the slide size in points as the frame size in pixels, so one point becomes one
        // pixel.
        this(((SlideSize) presentation.getSlideSize()).getSizeInPoints().toSize().cloneSize());
    }

    /// <summary>
    /// Initializes a new instance of the PresentationAnimationsGenerator class.
    /// </summary>
    /// <param name="size">Size of the output frame in pixels.</param>
    public PresentationAnimationsGenerator(Dimension size) {
        this(Size2.fromDimension(size));
    }

    /// <summary>
    /// Initializes a new instance of the PresentationAnimationsGenerator class.
    /// </summary>
    /// <param name="size">Size of the output frame in pixels.</param>
    public PresentationAnimationsGenerator(Dimension2D size) {
        // The fractional size is turned into an integer size through toSize before it reaches the
        // main constructor.
        this(SizeF2.fromDimension2D(size).toSize());
    }

    /**
     * Every public constructor ends here; frameSize is filled before the bitmap is allocated, so
     * the shared surface matches the frame dimensions.
     */
    PresentationAnimationsGenerator(Size2 size) {
        size.copyTo(frameSize);
        setDefaultDelay(1000);
        bitmap = new RasterBitmap(frameSize.getWidth(), frameSize.getHeight(), 139273);
    }

    /// <summary>
    /// Performs application-defined tasks associated with freeing,
    /// releasing, or resetting unmanaged resources.
    /// </summary>
    @Override
    public final void dispose() {
        // Releases only the shared surface; a listener set through setNewAnimation stays in place.
        bitmap.dispose();
    }

    /// <summary>
    /// Gets the size of the output frame in pixels.
    /// </summary>
    /// <returns>The size of the output frame.</returns>
    public Dimension getFrameSize() {
        // Builds a new Dimension from frameSize on each call.
        return Size2.toDimension(frameSize);
    }

    /// <summary>
    /// Gets the default frame delay (in ms).
    /// </summary>
    public final int getDefaultDelay() {
        return defaultDelay;
    }

    /// <summary>
    /// Sets the default frame delay (in ms).
    /// </summary>
    public final void setDefaultDelay(int value) {
        defaultDelay = value;
    }

    /// <summary>
    /// Gets a value indicating whether to include hidden slides.
    /// </summary>
    /// <value><c>true</c> if hidden slides included; otherwise, <c>false</c>.</value>
    public final boolean getIncludeHiddenSlides() {
        return includeHiddenSlides;
    }

    /// <summary>
    /// Sets a value indicating whether to include hidden slides.
    /// </summary>
    /// <value><c>true</c> if hidden slides included; otherwise, <c>false</c>.</value>
    public final void setIncludeHiddenSlides(boolean value) {
        includeHiddenSlides = value;
    }

    /// <summary>
    /// Gets the number of slides exported.
    /// </summary>
    /// <value>The number of slides.</value>
    public final int getExportedSlides() {
        return exportedSlides;
    }

    /**
     * Only run changes the count.
     */
    private void setExportedSlides(int value) {
        exportedSlides = value;
    }

    /// <summary>
    /// Occurs when a new animation is being initialized.
    /// </summary>
    public void setNewAnimation(NewAnimation value) {
        // Holds one listener only, so a new value replaces the previous one; PresentationPlayer
        // sets it when created and sets it to null when disposed.
        newAnimation = value;
    }

    /// <summary>
    /// Processes all animations.
    /// </summary>
    /// <param name="slides">The slides to process.</param>
    public final void run(IGenericEnumerable<ISlide> slides) {
        // Last image of the previously processed slide, used as the outgoing image of the next
        // transition; it stays null until the first slide has been processed.
        RasterBitmap previousBitmap = null;

        setExportedSlides(0);

        Iterator slideIterator = slides.iterator();
        try {
            while (slideIterator.hasNext()) {
                ISlide pptxSlide = (ISlide) slideIterator.next();

                // A skipped slide leaves previousBitmap unchanged, so the next transition starts
                // from the last slide that was actually exported.
                if (pptxSlide.getHidden() && !getIncludeHiddenSlides()) {
                    continue;
                }

                // One renderer per slide, shared by the sequence builder, the animation player and
                // the random-bar transition.
                SlideShapeRenderer2 renderer = SlideShapeRenderer2.create(pptxSlide, frameSize.cloneSize());
                SlideShowTransition transition = (SlideShowTransition) pptxSlide.getSlideShowTransition();
                // The advance time is truncated to whole milliseconds, e.g. 2500.7 becomes 2500.
                int delay = (int)transition.getAdvanceAfterTime();

                // With an advance time of 0 and the default delay of 1000, the slide is held for
                // 1000 ms.
                if (delay <= 0) {
                    delay = getDefaultDelay();
                }

                // Total time the slide should stay on screen after its transition, whether
                // animated or still.
                double animationEndTime = (double)delay;

                ISequence sequence = pptxSlide.getTimeline().getMainSequence();
                // A null result means the slide has no playable sequence and is shown as a still
                // image.
                SequencePlayer animation = AnimationSequenceBuilder.build(sequence, renderer);

                if (animation != null) {
                    // Effects are walked before the slide is rendered, so the static render and
                    // the transition show entrance targets already hidden.
                    Iterator effectIterator = sequence.iterator();

                    try {
                        while (true) {
                            if (effectIterator.hasNext()) {
                                Effect effect = (Effect) effectIterator.next();

                                // Entrance effects start with their target hidden
                                if (effect.getPresetClassType() == 0) {
                                    // A non-negative startIndex marks a paragraph-range effect;
                                    // only AutoShape targets get that range hidden, and other
                                    // target types stay visible.
                                    if (effect.startIndex >= 0) {
                                        if (TypeHelper.isInstance2(effect.getTargetShape(), AutoShape.class)) {
                                            ((AutoShape) effect.getTargetShape()).getTextFrameData().paragraphs.setHidden(effect.startIndex, effect.endIndex, true);
                                        }
                                    } else {
                                        // Without a paragraph range the whole target shape is
                                        // hidden.
                                        effect.getTargetShape().setHidden(true);
                                    }
                                }
                                continue;
                            }
                            break;
                        }
                    } finally {
                        // The iterator is disposed even when hiding a target throws.
                        if (TypeHelper.isDisposableIterator(effectIterator, IDisposable.class)) {
                            ((IDisposable) effectIterator).dispose();
                        }
                    }
                }

                // This render is the incoming image of the transition and, for slides without
                // animation, the image that is held for the pause.
                RasterBitmap currentBitmap = ((Slide) pptxSlide).renderToBitmap(frameSize.cloneSize());

                // The transition is played before the slide's own animation; previousBitmap is
                // null for the first processed slide.
                applyTransition(renderer, transition, currentBitmap, previousBitmap);

                if (animation != null) {
                    // With an animation the static render is not kept; the player's last frame
                    // takes its place below.
                    currentBitmap.dispose();

                    try {
                        FileNameField player = new FileNameField(this, renderer, animation);
                        playAnimation(player);
                        // Seeking to the end makes getLastFrame return the final animated state,
                        // which becomes the outgoing image of the next transition.
                        player.setTimePosition(player.getDuration());

                        currentBitmap = player.getLastFrame();

                        // Pads the slide to its advance time, e.g. a delay of 5000 ms with a 3200
                        // ms animation adds an 1800 ms pause on the last frame; a longer animation
                        // gets no pause and is not shortened.
                        if (player.getDuration() < animationEndTime) {
                            addPause(animationEndTime - player.getDuration(), currentBitmap);
                        }
                    } finally {
                        if (animation != null) {
                            animation.dispose();
                        }
                    }
                } else {
                    // Without an animation the whole delay is a still frame of the static render.
                    addPause(animationEndTime, currentBitmap);
                }

                // The old image is disposed only when it is a different object, so the bitmap
                // still in use is never released here.
                if (previousBitmap != currentBitmap) {
                    if (previousBitmap != null) {
                        previousBitmap.dispose();
                    }

                    previousBitmap = currentBitmap;
                }

                // Counts only slides that reached the end of the loop body.
                setExportedSlides(getExportedSlides() + 1);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }
        }

        // The image of the last processed slide is still held once the loop ends and is released
        // here.
        if (previousBitmap != null) {
            previousBitmap.dispose();
        }
    }

    /// <summary>
    /// Processes all animations and allows to controlling frames creation.
    /// </summary>
    /// <param name="slides">The slides to process.</param>
    /// <param name="framesPerSecond">The number of frames per second.</param>
    /// <param name="frameTick">The method to call each frame.</param>
    public final void run(IGenericEnumerable<ISlide> slides, int framesPerSecond, PresentationPlayer.FrameTick frameTick) {
        // Creating the player registers it as the listener; disposing it sets the listener to
        // null, so a listener set earlier is not restored.
        PresentationPlayer player = new PresentationPlayer(this, framesPerSecond);

        try {
            player.setFrameTick(frameTick);
            // Each segment produced by the plain run is turned into frames and reported through
            // frameTick.
            run(slides);
        } finally {
            if (player != null) {
                player.dispose();
            }
        }
    }

    /**
     * Chooses a renderer from the transition type and plays it for the transition duration;
     * rasterSlide is the incoming image and prevSlide the outgoing one, which is null for the
     * first processed slide.
     */
    private void applyTransition(SlideShapeRenderer2 renderer, SlideShowTransition transition, RasterBitmap rasterSlide, RasterBitmap prevSlide) {
        SlideTransitionInfo timing = transition.getTiming();
        // Fallback duration used when neither the timing name nor the type-and-speed lookup gives
        // a value.
        int transitionDuration = 1000;

        if (!StringHelper.isNullOrEmpty(timing.getName())) {
            int[] refObj = new int[1];

            // The timing name is read as milliseconds, e.g. "750" gives 750, while a name that
            // does not parse gives 1000.
            transitionDuration = Int32.tryParse(timing.getName(), refObj) ? refObj[0] : 1000;
        } else {
            int speed = transition.getSpeed();
            int[] refObj2 = new int[] { speed };
            int[] refObj3 = new int[1];

            // Without a timing name, the duration comes from the transition type and speed; a
            // failed lookup gives 1000.
            transitionDuration = SlideShowTransition.getTransitionTiming(transition.getType(), refObj2,
                    refObj3) ? refObj3[0] : 1000;

        }

        double animationEndTime = (double)transitionDuration;

        if (transition.getType() == 15) {
            if (rasterSlide != null) {
                boolean bLeftToRight = true;

                // The direction defaults to left-to-right, and with an orientation value only
                // direction 0 keeps it that way.
                if (TypeHelper.isInstance2(transition.getValue(), OrientationTransition.class)) {
                    bLeftToRight = TypeHelper.asType(transition.getValue(), OrientationTransition.class)
                            .getDirection() == 0;
                }

                boolean bDestroy = false;
                // For the first slide a temporary bitmap the size of the incoming image stands in
                // as the outgoing image, with black passed to its render context; bDestroy makes
                // sure only this temporary bitmap is disposed, never the caller's.
                if (prevSlide == null) {
                    bDestroy = true;
                    prevSlide = new RasterBitmap(rasterSlide.getWidth(), rasterSlide.getHeight());

                    RenderContext2 g = RenderContext2.forImage(prevSlide);
                    try {
                        g.setState(Color2.getBlack().toArgb());
                    } finally {
                        if (g != null) {
                            g.dispose();
                        }
                    }
                }

                addAnimation(
                        new RandomBarTransitionRenderer(prevSlide, rasterSlide, bLeftToRight, renderer.getCounter()),
                        animationEndTime);

                // The temporary image can be released here because the listener has already
                // consumed the segment inside addAnimation.
                if (bDestroy) {
                    prevSlide.dispose();
                    prevSlide = null;
                }
            }
        } else if (transition.getType() == 9) {
            // Two phases reuse one renderer: the outgoing slide for half the duration, then the
            // incoming slide for the rest, e.g. 1000 ms gives 500 and 500; with no outgoing slide
            // t stays 0 and the incoming phase takes the full 1000.
            if (TypeHelper.isInstance2(transition.getValue(), OptionalBlackTransition.class)
                    && TypeHelper.asType(transition.getValue(), OptionalBlackTransition.class).getFromBlack()) {
                TransformedRenderer renderer2 = new TransformedRenderer(frameSize.cloneSize());

                try {
                    double t = 0;

                    if (prevSlide != null) {
                        renderer2.setSource(prevSlide);
                        renderer2.setTransform(Color2.getTransparent().toArgb());
                        renderer2.setBaseTransform(Color2.getBlack().toArgb());
                        t = animationEndTime / 2;
                        addAnimation(renderer2, t);
                    }

                    renderer2.setSource(rasterSlide);
                    renderer2.setTransform(Color2.getBlack().toArgb());
                    renderer2.setBaseTransform(Color2.getTransparent().toArgb());
                    addAnimation(renderer2, animationEndTime - t);
                } finally {
                    if (renderer2 != null) {
                        renderer2.dispose();
                    }
                }
            } else if (prevSlide != null && rasterSlide != null) {
                // Without the from-black option, the cross renderer needs both images; otherwise
                // no segment and no pause is produced for this transition.
                addAnimation(new Pen3(prevSlide, rasterSlide), animationEndTime);
            }
        } else if (transition.getType() == 40) {
            // The first half has no source image and only the color pair; the second half shows
            // the incoming slide, and subtracting the half keeps the total equal to the duration.
            TransformedRenderer renderer2 = new TransformedRenderer(frameSize.cloneSize());

            try {
                renderer2.setTransform(Color2.getBlack().toArgb());
                renderer2.setBaseTransform(Color2.getWhite().toArgb());
                addAnimation(renderer2, animationEndTime / 2);

                renderer2.setSource(rasterSlide);
                renderer2.setTransform(Color2.getWhite().toArgb());
                renderer2.setBaseTransform(Color2.getTransparent().toArgb());
                addAnimation(renderer2, animationEndTime - animationEndTime / 2);
            } finally {
                if (renderer2 != null) {
                    renderer2.dispose();
                }
            }
        } else if (transition.getType() == 13) {
            // Outgoing image and incoming mask are combined; the direction offset scales the frame
            // size with X negated, e.g. offset (1, 0) on a 960 by 540 frame gives -960 by 0.
            ShapeRenderer5 renderer2 = new ShapeRenderer5();
            renderer2.setImage(prevSlide);
            renderer2.setMask(rasterSlide);
            if (TypeHelper.isInstance2(transition.getValue(), SideDirectionTransition.class)) {
                PointF2 offset = GeometryHelper
                        .getCardinalOffset(((SideDirectionTransition) transition.getValue()).getDirection()).copy();
                Size2 size = frameSize.cloneSize();
                size.setWidth(size.getWidth() * -offset.posX);
                size.setHeight(size.getHeight() * offset.posY);
                renderer2.setMatrix(size.cloneSize());
            }

            addAnimation(renderer2, animationEndTime);
        } else if (transition.getType() == 5) {
            ShapeRenderer5 renderer2 = new ShapeRenderer5();
            renderer2.setImage(prevSlide);
            renderer2.setMask(rasterSlide);
            // Same as the side-direction case but flipped, and the offset comes from the
            // eight-direction table.
            renderer2.setFlipped(true);
            if (TypeHelper.isInstance2(transition.getValue(), EightDirectionTransition.class)) {
                PointF2 offset = GeometryHelper
                        .getDiagonalOffset(((EightDirectionTransition) transition.getValue()).getDirection()).copy();
                Size2 size = frameSize.cloneSize();
                size.setWidth(size.getWidth() * -offset.posX);
                size.setHeight(size.getHeight() * offset.posY);
                renderer2.setMatrix(size.cloneSize());
            }

            addAnimation(renderer2, animationEndTime);
        } else if (transition.getType() == 12) {
            // Unlike the two cases above, the offset here scales the frame size per axis without
            // negating X.
            ScaledImageDrawable drawable = new ScaledImageDrawable();
            drawable.setOutline(prevSlide);
            drawable.setBrush(rasterSlide);
            if (TypeHelper.isInstance2(transition.getValue(), EightDirectionTransition.class)) {
                PointF2 offset = GeometryHelper
                        .getDiagonalOffset(((EightDirectionTransition) transition.getValue()).getDirection()).copy();
                PointF2 frameAxis = new PointF2(frameSize.getWidth(), frameSize.getHeight());
                frameAxis.posX *= offset.posX;
                frameAxis.posY *= offset.posY;
                drawable.setOffset(frameAxis.copy());
            }

            addAnimation(drawable, animationEndTime);
        } else if (transition.getType() == 20 || transition.getType() == 17) {
            // Directions not listed, and values of other types, leave the angle at 0.
            double angle = 0.0;
            if (TypeHelper.isInstance2(transition.getValue(), SideDirectionTransition.class)) {
                switch (((SideDirectionTransition) transition.getValue()).getDirection()) {
                    case 1:
                        angle = Math.PI / 2;
                        break;
                    case 2:
                        angle = -Math.PI / 2;
                        break;
                    case 3:
                        angle = Math.PI;
                        break;
                    default:
                        break;
                }
            } else if (TypeHelper.isInstance2(transition.getValue(), CornerDirectionTransition.class)) {
                CornerDirectionTransition cornerTransition = (CornerDirectionTransition) transition.getValue();

                switch (cornerTransition.getDirection()) {
                    case 0:
                        angle = -Math.PI / 4;
                        break;
                    case 1:
                        angle = Math.PI / 4;
                        break;
                    case 2:
                        angle = -3 * Math.PI / 4;
                        break;
                    case 3:
                        angle = 3 * Math.PI / 4;
                        break;
                    default:
                        break;
                }
            }

            GradientShadowEffect effect = new GradientShadowEffect(frameSize.cloneSize(), angle, false);
            ShapeRenderer9 renderer2 = new ShapeRenderer9(frameSize.cloneSize(), effect);
            renderer2.setBackground(prevSlide);
            renderer2.setDrawing(rasterSlide);
            try {
                addAnimation(renderer2, animationEndTime);
            } finally {
                if (renderer2 != null) {
                    renderer2.dispose();
                }
            }
        } else if (transition.getType() == 16) {
            // Direction 1 sets the flag and orientation 0 maps to 1, anything else to 0; a
            // transition value that is not a SplitTransition uses true and 0.
            GradientFill fill;
            if (TypeHelper.isInstance2(transition.getValue(), SplitTransition.class)) {
                SplitTransition splitTransition = (SplitTransition) transition.getValue();
                fill = new GradientFill(frameSize.cloneSize(), splitTransition.getDirection() == 1,
                        splitTransition.getOrientation() == 0 ? 1 : 0, false);
            } else {
                fill = new GradientFill(frameSize.cloneSize(), true, 0, false);
            }

            ShapeRenderer9 renderer2 = new ShapeRenderer9(frameSize.cloneSize(), fill);
            renderer2.setBackground(prevSlide);
            renderer2.setDrawing(rasterSlide);
            try {
                addAnimation(renderer2, animationEndTime);
            } finally {
                if (renderer2 != null) {
                    renderer2.dispose();
                }
            }
        } else if (transition.getType() == 21) {
            // Only the incoming image is used, and direction 0 plays it reversed; a value of any
            // other type produces no segment at all.
            if (TypeHelper.isInstance2(transition.getValue(), InOutTransition.class)) {
                InOutTransition inOutTransition = (InOutTransition) transition.getValue();
                FadeAnimation renderer2 = new FadeAnimation(frameSize.cloneSize());
                renderer2.setSlideImage(rasterSlide);
                renderer2.setReversed(inOutTransition.getDirection() == 0);
                addAnimation(renderer2, animationEndTime);
            }
        } else if (transition.getType() == 3 || transition.getType() == 7 || transition.getType() == 11) {
            // Maps type 3 to mode 0, 7 to mode 1 and 11 to mode 3.
            int mode = 0;

            switch (transition.getType()) {
                case 7:
                    mode = 1;
                    break;
                case 11:
                    mode = 3;
                    break;
                default:
                    break;
            }

            BlurEffectRenderer2 renderer2 = new BlurEffectRenderer2(frameSize.cloneSize(), mode);
            renderer2.setBackground(prevSlide);
            renderer2.setBrush(rasterSlide);
            addAnimation(renderer2, animationEndTime);
        } else if (transition.getType() == 19 || transition.getType() == 43 || transition.getType() == 18) {
            // Maps type 19 to mode 0, 43 to mode 1 and 18 to mode 2.
            int mode = 0;

            switch (transition.getType()) {
                case 43:
                    mode = 1;
                    break;
                case 18:
                    mode = 2;
                    break;
                default:
                    break;
            }

            WheelEffect wheelEffect = new WheelEffect(frameSize.cloneSize(), mode);
            ShapeRenderer9 spinner = new ShapeRenderer9(frameSize.cloneSize(), wheelEffect);
            spinner.setBackground(prevSlide);
            spinner.setDrawing(rasterSlide);
            try {
                addAnimation(spinner, animationEndTime);
            } finally {
                if (spinner != null) {
                    spinner.dispose();
                }
            }
        } else if (transitionDuration > 0) {
            // Any other type holds the incoming image still for the transition duration; a
            // duration of zero or less produces nothing.
            addPause(transitionDuration, rasterSlide);
        }
    }

    private void addPause(double duration, RasterBitmap bitmap) {
        // A still segment that needs no drawing surface, unlike addAnimation.
        playAnimation(new TimedAnimationPlayer(duration, bitmap));
    }

    private void addAnimation(ValueCallback method, double duration) {
        // A fresh context over the shared bitmap is made per segment and disposed right after the
        // listener returns.
        RenderContext2 context = RenderContext2.forImage(bitmap);

        try {
            playAnimation(new ScaledAnimationPlayer(context, bitmap, method, duration));
        } finally {
            if (context != null) {
                context.dispose();
            }
        }
    }

    private void playAnimation(IPresentationAnimationPlayer animation) {
        // With no listener the segment is discarded, but run still counts the slide as exported.
        if (newAnimation != null) {
            newAnimation.invoke(animation);
        }
    }
}
