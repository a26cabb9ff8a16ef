/*
 * Builds a playable tree of value nodes from an animation sequence. buildSequence walks each
 * effect's behaviors and gets one player per behavior, which it wraps with applyTiming. Effect
 * type 16 and effects with a text range use createEffectPlayer; all other effects use
 * createBehaviorPlayer, which animates the whole shape. The players of one effect are merged into
 * a CompositePlayer. An effect that triggers with the previous one is folded into that earlier
 * effect's player, and whatever remains is chained into a SequencePlayer. Motion behaviors go
 * through createMotionPlayer and createPathPlayer, which split a path into line and Bezier
 * segments and time each one by its length.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.tuples.Pair;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

class AnimationSequenceBuilder {
    /**
     * Returns null when no effect yields a player. anims is indexed like the sequence so a later
     * effect can look back at earlier slots. A null slot means the effect produced nothing or was
     * merged into an earlier slot.
     */
    public static SequencePlayer buildSequence(ISequence seq, SlideShapeRenderer2 renderer) {
        DoubleProperty[] anims = new DoubleProperty[seq.getCount()];
        for (int i = 0; i < seq.getCount(); i++) {
            Effect x = (Effect) seq.get_Item(i);

            DoubleProperty anim0 = null;
            // anims2 collects this effect's per-behavior players. prevBehavior carries the
            // preceding behavior so a rotation can start from the previous rotation's angle.
            List<DoubleProperty> anims2 = new List<DoubleProperty>();
            IBehavior prevBehavior = null;
            IBehaviorCollection bc = x.getBehaviors();
            for (int j = 0; j < bc.getCount(); j++) {
                IBehavior ch = bc.get_Item(j);
                double dur = toMilliseconds(ch.getTiming().getDuration());
                // For effect type 140, a final RotationEffect is swapped for a fresh one that
                // rotates by the target shape's current rotation and keeps the original timing.
                // Only the local variable changes; the behavior collection still holds the
                // original object.
                if (x.getType() == 140 && j + 1 == bc.getCount() && TypeHelper.isInstanceOf(ch, RotationEffect.class)) {
                    IBehavior original = ch;
                    ch = new RotationEffect();
                    ((RotationEffect)ch).setBy(x.getTargetShape().getRotation());
                    ch.setTiming(original.getTiming());
                }

                DoubleProperty anim;

                // Effect type 16 and any effect with a non-negative startIndex go to the
                // paragraph-level builder; every other effect animates its whole target shape.
                if (x.getType() == 16)
                    anim = createEffectPlayer(x, renderer, ch, dur);
                else if (x.startIndex >= 0)
                    anim = createEffectPlayer(x, renderer, ch, dur);
                else
                    anim = createBehaviorPlayer((Shape) x.getTargetShape(), renderer, prevBehavior, ch, dur);

                // A behavior with no supported player yields null and is skipped, but it still
                // becomes prevBehavior below.
                if (anim != null)
                    anims2.addItem(applyTiming(anim, ch.getTiming()));

                prevBehavior = ch;
            }

            // One player is used directly; two or more run together in a CompositePlayer. With
            // none, anim0 stays null and the effect's slot stays empty.
            if (anims2.size() > 0) {
                if (anims2.size() == 1)
                    anim0 = anims2.get_Item(0);
                else
                    anim0 = new CompositePlayer(anims2);
            }

            if (anim0 != null) {
                // Each behavior's own timing was applied above; the effect's timing now wraps the
                // combined player once more.
                anim0 = applyTiming(anim0, x.getTiming());

                // effects triggered together with the previous one join the player of the nearest preceding effect
                if (x.getTiming().getTriggerType() == 2 && i >= 1) {
                    // Scans back past consecutive trigger-type-2 effects. For trigger types [1, 2,
                    // 2] at i = 2, the scan passes j = 1 and stops at j = 0, so both later effects
                    // join slot 0. j ends at -1 when every earlier effect is type 2.
                    int j;
                    for (j = i - 1; j >= 0; j--)
                        if (((Effect) seq.get_Item(j)).getTiming().getTriggerType() != 2)
                            break;
                    // If j is -1 or the target slot holds no player, the effect keeps its own slot
                    // instead of merging.
                    if (j >= 0 && anims[j] != null) {
                        DoubleProperty jprop = anims[j];
                        // An existing CompositePlayer in the target slot just receives the new
                        // player, so several joiners accumulate in the same composite.
                        if (TypeHelper.isInstanceOf(jprop, CompositePlayer.class))
                            TypeHelper.asType(jprop, CompositePlayer.class).add(anim0);
                        else {
                            // A lone player in the target slot is replaced by a composite holding
                            // both it and the new player.
                            CompositePlayer ap = new CompositePlayer();
                            ap.add(jprop);
                            ap.add(anim0);
                            anims[j] = ap;
                        }

                        // Cleared so the merged player is not added to the sequence a second time
                        // on its own.
                        anims[i] = null;
                    } else
                        anims[i] = anim0;
                } else
                    anims[i] = anim0;
            }
        }

        // Non-null slots are chained in sequence order. The SequencePlayer is created lazily, so a
        // sequence with no players returns null.
        SequencePlayer fcompleted = null;
        for (DoubleProperty anim : anims) {
            if (anim != null) {
                if (fcompleted == null)
                    fcompleted = new SequencePlayer();

                fcompleted.add(anim);
            }
        }

        return fcompleted;
    }

    /**
     * Wraps from the inside out: easing first, then the repeat count, then auto-reverse, and the
     * delay as the outermost layer. Each wrapper is added only when its test passes, so when all
     * four fail p is returned unchanged.
     */
    private static DoubleProperty applyTiming(DoubleProperty p, ITiming t) {
        if (t.getAccelerate() > 0f || t.getDecelerate() > 0f)
            p = new AccelerateDecelerateEasing(p, t.getAccelerate(), t.getDecelerate());

        // The float repeat count is converted to int through TypeHelper. A count of 1 or less adds
        // no ScaledValue wrapper.
        int scale = TypeHelper.toInt(Float.valueOf(t.getRepeatCount()), 13);
        if (scale > 1)
            p = new ScaledValue(p, scale);

        if (t.getAutoReverse())
            p = new ReflectedValue(p);

        // The delay goes through toMilliseconds, so an infinite delay passes the > 0 test and
        // becomes 500 ms.
        if (t.getTriggerDelayTime() > 0)
            p = new DelayNode(p, toMilliseconds(t.getTriggerDelayTime()));

        return p;
    }

    /**
     * Picks a whole-shape player by the behavior's concrete type and wraps it in ScaledValueSink
     * with dur. Unsupported behavior types and unsupported sub-cases return null, which
     * buildSequence skips.
     */
    private static DoubleProperty createBehaviorPlayer(Shape shape, SlideShapeRenderer2 renderer, IBehavior prevBehavior, IBehavior behavior, double dur) {
        if (TypeHelper.isInstanceOf(behavior, MotionEffect.class))
            return createMotionPlayer(renderer, (MotionEffect) behavior, shape, dur);
        else if (TypeHelper.isInstanceOf(behavior, RotationEffect.class)) {
            RotationEffect re = (RotationEffect) behavior;
            RotationAnimation pl = new RotationAnimation(shape);
            pl.endAngle = re.getBy();
            // Without a preceding RotationEffect, startAngle keeps the value RotationAnimation
            // gives it.
            if (TypeHelper.isInstanceOf(prevBehavior, RotationEffect.class))
                pl.startAngle = ((RotationEffect) prevBehavior).getBy();

            return new ScaledValueSink(pl, dur);
        } else if (TypeHelper.isInstanceOf(behavior, FilterEffect.class)) {
            FilterEffect fe = (FilterEffect) behavior;
            IOpacityScope pl = null;
            // Filter types 0x1, 0x3, 0x5, 0x6, 0x8, 0xB, 0xC, 0x11 and 0x12 each map to a player,
            // and any other type leaves pl null. Reveal == 1 and subtype == 9 are passed on as
            // boolean flags.
            switch (fe.getType()) {
                case 0x8:
                    pl = FadePlayer.createFromShape(shape, renderer, fe.getReveal() == 1);
                    break;
                case 0xC:
                    pl = RandomBarPlayer.createForShape(shape, renderer, fe.getSubtype() == 9, fe.getReveal() == 1);
                    break;
                case 0x1:
                case 0x11:
                case 0x12:
                    pl = BlendEffectPlayer.create(shape, renderer, fe);
                    break;
                case 0x3:
                case 0x5:
                case 0x6:
                case 0xB:
                    pl = FilterPlayer.forShape(shape, renderer, fe);
                    break;
                default:
                    break;
            }

            if (pl != null)
                return new ScaledValueSink(pl, dur);

            return null;
        } else if (TypeHelper.isInstanceOf(behavior, PropertyEffect.class)) {
            PropertyEffect pe = (PropertyEffect) behavior;
            IOpacityScope pl = PropertyEffectPlaying.create(renderer, shape, pe);
            if (pl != null)
                return new ScaledValueSink(pl, dur);

            return null;
        } else if (TypeHelper.isInstanceOf(behavior, ScaleEffect.class)) {
            ScaleEffect se = (ScaleEffect) behavior;

            // The stored target scale is multiplied by 0.01. For example, a stored (150, 50)
            // becomes the factor (1.5, 0.5).
            PointF2 targetScale = se.getToInternal().toPointF();
            ShapeTransform pl = new ShapeTransform(renderer, shape, PointF3.multiply(new PointF3(targetScale.getX(), targetScale.getY()), 0.01F).copy());
            return new ScaledValueSink(pl, dur);
        } else if (TypeHelper.isInstanceOf(behavior, SetEffect.class)) {
            SetEffect ce = (SetEffect) behavior;
            ShapeEffectApplier pl = ShapeEffectApplier.create(shape, ce);
            if (pl != null)
                return new ScaledValueSink(pl, dur);

            return null;
        } else if (TypeHelper.isInstanceOf(behavior, ColorEffect.class)) {
            ColorEffect ce = (ColorEffect) behavior;
            if (ColorPlayer.canApply(ce)) {
                ColorPlayer anim4 = new ColorPlayer(shape, ce);
                return new ScaledValueSink(anim4, dur);
            } else
                return null;
        } else
            return null;
    }

    /**
     * Paragraph-level counterpart of createBehaviorPlayer. Filter players act on the effect's
     * start paragraph, and set and color players act on the startIndex..endIndex range. Motion,
     * rotation and every other behavior type return null here.
     */
    private static DoubleProperty createEffectPlayer(Effect effect, SlideShapeRenderer2 renderer, IBehavior behavior, double dur) {
        Shape shape = (Shape) effect.getTargetShape();
        if (TypeHelper.isInstanceOf(behavior, FilterEffect.class)) {
            FilterEffect fx = (FilterEffect) behavior;
            IOpacityScope pl = null;
            switch (fx.getType()) {
                case 0xC:
                    pl = RandomBarPlayer.createForParagraph(effect.getStartParagraph(), shape, renderer, fx.getSubtype() == 9, fx.getReveal() == 1);
                    break;
                case 0x8:
                    pl = FadePlayer.createFromParagraph(effect.getStartParagraph(), shape, renderer, fx.getReveal() == 1);
                    break;
                case 0x1:
                case 0x11:
                case 0x12:
                    pl = BlendEffectPlayer.create(effect.getStartParagraph(), shape, renderer, fx);
                    break;
                case 0x3:
                case 0x5:
                case 0x6:
                case 0xB:
                    pl = FilterPlayer.forParagraph(effect.getStartParagraph(), shape, renderer, fx);
                    break;
                default:
                    break;
            }

            if (pl != null)
                return new ScaledValueSink(pl, dur);

            return null;
        } else if (TypeHelper.isInstanceOf(behavior, SetEffect.class)) {
            ShapeEffectApplier pl = ShapeEffectApplier.create(shape, new Pair<Integer>(Integer.valueOf(effect.startIndex), Integer.valueOf(effect.endIndex)), (SetEffect) behavior);
            if (pl != null)
                return new ScaledValueSink(pl, dur);

            return null;
        } else if (TypeHelper.isInstanceOf(behavior, ColorEffect.class) && TypeHelper.isInstanceOf(shape, AutoShape.class)) {
            AutoShape shp = (AutoShape) shape;
            ColorEffect col = (ColorEffect) behavior;
            if (ParagraphColorEffect.isSolidStyleColor(col)) {
                // When either index is negative, the whole text is used instead. For example, 3
                // paragraphs give the range 0..2, and a text frame with no paragraphs yields null.
                if (effect.startIndex >= 0 && effect.endIndex >= 0) {
                    ParagraphColorEffect anim4 = new ParagraphColorEffect(effect.startIndex, effect.endIndex, shp, col);
                    return new ScaledValueSink(anim4, dur);
                } else {
                    IParagraphCollection paras = shp.getTextFrame().getParagraphs();
                    if (paras.getCount() > 0) {
                        ParagraphColorEffect anim4 = new ParagraphColorEffect(0, paras.getCount() - 1, shp, col);
                        return new ScaledValueSink(anim4, dur);
                    }
                }
            }

            return null;
        } else
            return null;
    }

    /**
     * With a motion path, the path points are mapped through boundsScaler and played segment by
     * segment. Without one, the shape moves along a single straight line from the from-value to
     * the to-value, both scaled the same way.
     */
    private static DoubleProperty createMotionPlayer(SlideShapeRenderer2 renderer, MotionEffect mot, IShape shape, double dur) {
        final ShapeBoundsScaler boundsScaler = new ShapeBoundsScaler(shape);
        IMotionPath path = mot.getPath();
        if (path != null)
            return createPathPlayer(renderer, shape, path, dur, new UnaryDelegate() {

                public PointF3 getScaledBounds(PointF2 point) {
                    return boundsScaler.getScaledBounds(point);
                }

                @Override
                public Object invoke(Object point) {
                    return getScaledBounds((PointF2) point);
                }

                @Override
                public String getDelegateId() {
                    // The id combines the scaler's identity hash with a fixed tag, so delegates
                    // built on different scalers get different ids.
                    return System.identityHashCode(boundsScaler) + "Aspose.Slides.Export.FramesStream.AnimationPlaying.ShapeMoveState.PathPointToPosition(System.Drawing.PointF)";
                }
            });

        PointF3 st = boundsScaler.getScaledBounds(mot.getFromValue().toPointF()).copy();
        PointF3 end = boundsScaler.getScaledBounds(mot.getToValue().toPointF()).copy();
        // Segment stores the start point and the offset to the end, not the end point itself.
        // MovePlayer feeds it t.
        final Segment segment = new Segment(st.copy(), PointF3.subtract(end, st).copy());
        MovePlayer pl = new MovePlayer(renderer, shape, new MovePlayer.GetPointHandler() {

            @Override
            public PointF3 invoke(float t) {
                return segment.interpolate(t);
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(segment) + "Aspose.Slides.Export.FramesStream.AnimationPlaying.LineCurve.Get(float)";
            }
        });

        return new ScaledValueSink(pl, dur);
    }

    /**
     * Builds one MovePlayer per line segment (command 1) or cubic Bezier segment (command 2).
     * Command 0 only moves the current point p0, and other command types are ignored. Returns null
     * when the path has no line or curve segment.
     */
    private static DoubleProperty createPathPlayer(SlideShapeRenderer2 renderer, IShape shape, IMotionPath path, double dur, final UnaryDelegate<PointF2, PointF3> pointTransform) {
        List<KeyValuePair<Double, MovePlayer>> players = new List<KeyValuePair<Double, MovePlayer>>();
        double totalLen = 0;
        // The current point starts at the transformed origin, so a first drawn segment with no
        // preceding move command starts there.
        PointF3 p0 = pointTransform.invoke(new PointF2(0f, 0f)).copy();
        for (int j = 0; j < path.getCount(); j++) {
            MotionCmdPath seg = (MotionCmdPath) path.get_Item(j);
            if (seg.getCommandType() == 0) {
                pointTransform.invoke(seg.getPointsInternal()[0].toPointF()).copyTo(p0);
            } else if (seg.getCommandType() == 1) {
                PointF3 p1 = pointTransform.invoke(seg.getPointsInternal()[0].toPointF()).copy();
                // The segment is built from copies before p0 is overwritten in place with copyTo,
                // so each segment keeps its own start point.
                final Segment segment = new Segment(p0.copy(), PointF3.subtract(p1, p0).copy());
                p1.copyTo(p0);
                // segment.end holds the offset vector, so its length is the straight-line length
                // of the segment.
                double segLen = segment.end.length();
                totalLen += segLen;
                MovePlayer mv = new MovePlayer(renderer, shape, new MovePlayer.GetPointHandler() {

                    @Override
                    public PointF3 invoke(float t) {
                        return segment.interpolate(t);
                    }

                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(segment) + "Aspose.Slides.Export.FramesStream.AnimationPlaying.LineCurve.Get(float)";
                    }
                });

                players.addItem(new KeyValuePair<Double, MovePlayer>(segLen, mv));
            } else if (seg.getCommandType() == 2) {
                // Points 0 and 1 are the control points and point 2 is the end. The curve starts
                // at the current point, which then moves to the curve's end.
                PointF3 p3 = pointTransform.invoke(seg.getPointsInternal()[2].toPointF()).copy();
                final BezierCurve crv = new BezierCurve();
                p0.copyTo(crv.start);
                pointTransform.invoke(seg.getPointsInternal()[0].toPointF()).copyTo(crv.control1);
                pointTransform.invoke(seg.getPointsInternal()[1].toPointF()).copyTo(crv.control2);
                p3.copyTo(crv.end);
                p3.copyTo(p0);
                // The value from getChordLength is the curve's weight when the duration is shared
                // out.
                double curveLen = crv.getChordLength();
                totalLen += curveLen;
                MovePlayer mv = new MovePlayer(renderer, shape, new MovePlayer.GetPointHandler() {

                    @Override
                    public PointF3 invoke(float t) {
                        return crv.pointAt(t);
                    }

                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(crv) + "Aspose.Slides.Export.FramesStream.AnimationPlaying.BezierBy4Points.Get(float)";
                    }
                });

                players.addItem(new KeyValuePair<Double, MovePlayer>(curveLen, mv));
            }
        }

        if (players.size() > 0) {
            // each segment gets a share of the duration proportional to its length
            double scaleLen = 0;
            // If every segment has zero length, scaleLen stays 0 and each segment in a
            // multi-segment path gets zero duration.
            if (totalLen > 0)
                scaleLen = 1.0 / totalLen;

            // A single segment gets the whole duration, whatever its length.
            if (players.size() == 1) {
                KeyValuePair<Double, MovePlayer> pl1 = (KeyValuePair<Double, MovePlayer>) players.get_Item(0).Clone();
                return new ScaledValueSink(pl1.getValue(), dur);
            } else {
                SequencePlayer seq1 = new SequencePlayer();
                Iterator<KeyValuePair<Double, MovePlayer>> iterator = players.iterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair<Double, MovePlayer> pl1;
                        pl1 = iterator.next();
                        MovePlayer pl2 = pl1.getValue();
                        // Each share is length / total. For example, lengths 3 and 1 with dur 2000
                        // give 3/4 · 2000 = 1500 ms and 1/4 · 2000 = 500 ms.
                        double t2 = pl1.getKey() * scaleLen;
                        seq1.add(new ScaledValueSink(pl2, dur * t2));
                    }
                } finally {
                    // Runs in finally, so a disposable iterator is released even if building a
                    // sub-player throws.
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                return seq1;
            }
        }

        return null;
    }

    /**
     * Scales seconds to milliseconds, so 0.75 becomes 750.0.
     */
    private static double toMilliseconds(float t) {
        // an infinite duration is played as half a second
        if (SingleUtils.isInfinity(t)) {
            return 500.0;
        } else
            return 1000.0 * t;
    }

}
