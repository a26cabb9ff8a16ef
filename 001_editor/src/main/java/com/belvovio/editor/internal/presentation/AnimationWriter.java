/*
 * Converts animation targets both ways between markup target elements and binary records.
 * writeAnimation reads a record and selects the matching named target on an
 * AnimationTargetElement, such as a slide, sound, shape, background, text range or chart element.
 * It uses the SlideLoader to look up shapes and register audio. The three public sequence writers
 * go the other way: each wraps a new PictureHolder, and writeTargetNode and writeTargetElement
 * pick a record kind from the index of the target's name in targetNames, filling it with shape ids
 * resolved through the ShapeIdRegistry. Reading and writing share codes, such as behavior type 6
 * for background and 2 for text ranges, so both sides must change together.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AnimationTargetElement;
import com.belvovio.editor.internal.markup.elements.EmbedElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumberingLevel;
import com.belvovio.editor.internal.markup.elements.SeriesRangeElement;
import com.belvovio.editor.internal.markup.elements.TargetShape;
import com.belvovio.editor.internal.markup.elements.TimePeriod;
import com.belvovio.editor.internal.c.a.s.internal.records.BehaviorRecord;
import com.belvovio.editor.internal.ppt.records.BlipRecord;
import com.belvovio.editor.internal.ppt.records.DrawingContainer;
import com.belvovio.editor.internal.ppt.records.LongValueRecord2;
import com.belvovio.editor.internal.ppt.records.PictureHolder;
import com.belvovio.editor.internal.ppt.records.ShapeAnchor;
import com.belvovio.editor.internal.ppt.records.ShapeGroupRecord;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideNumberAtom;
import com.belvovio.editor.internal.ppt.records.SoundProperties;
import com.belvovio.editor.internal.ppt.records.TextRangeRecord;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/// <summary>
/// Writes animation targets.
/// </summary>
/*package*/class AnimationWriter {
    /**
     * Order matters here: writeTargetNode and writeTargetElement switch on positions in this list,
     * from 0 for sldTgt to 8 for pRg, so inserting or reordering names changes which record is
     * written.
     */
    private final static NameIndex targetNames = new NameIndex("sldTgt", "sndTgt", "spTgt", "bg", "txEl", "graphicEl", "oleChartEl", "charRg", "pRg");

    /// <summary>
    /// Writes the animation.
    /// </summary>
    /// <param name="target">The target.</param>
    /// <param name="animateTarget">The animate target.</param>
    /// <param name="context">The context.</param>
    /// <exception cref="InvalidOperationException">Unexpected target value is set.</exception>
    /// <exception cref="NotImplementedException"></exception>
    public static void writeAnimation(AnimationTargetElement target, BlipRecord animateTarget, SlideLoader context) {
        // A missing record leaves the target untouched rather than failing.
        if (animateTarget == null)
            return;

        // Only record types 11003 and 11009 are handled; any other type throws
        // NotImplementedException.
        switch (animateTarget.getHeader().getRecordType()) {
            case 11003:
                AnimationWriter.writeBehavior(target, animateTarget, context);
                return;

            case 11009:
                AnimationWriter.writeSlideTarget(target, animateTarget);
                return;

            default:
                throw new NotImplementedException();
        }
    }

    /// <summary>
    /// Writes the slide target.
    /// </summary>
    /// <param name="target">The target.</param>
    /// <param name="animateTarget">The animate target.</param>
    /// <exception cref="InvalidOperationException">Unexpected target value is set.</exception>
    private static void writeSlideTarget(AnimationTargetElement target, BlipRecord animateTarget) {
        // The record must be a SlideNumberAtom, the same kind writeTargetNode emits for sldTgt;
        // the slide target carries no further data.
        if (TypeHelper.<SlideNumberAtom>asType(animateTarget, SlideNumberAtom.class) == null)
            throw new InvalidOperationException();

        target.selectTarget("sldTgt");
    }

    /// <summary>
    /// Writes the behavior.
    /// </summary>
    /// <param name="target">The target.</param>
    /// <param name="animateTarget">The animate target.</param>
    /// <exception cref="InvalidOperationException">Unexpected target value is set.</exception>
    private static void writeBehavior(AnimationTargetElement target, BlipRecord animateTarget, SlideLoader context) {
        // Type 11003 records must be TextRangeRecords; each of the three writers below tests for
        // its own subtype and returns false when the record is not that subtype.
        TextRangeRecord range = TypeHelper.asType(animateTarget, TextRangeRecord.class);
        if (range == null)
            throw new InvalidOperationException();


        // All three are called in turn, and each returns early unless the range is its subtype.
        // Their results are ignored, so a range of no known subtype leaves the target unselected.
        AnimationWriter.writeSoundTarget(target, range, context);
        AnimationWriter.writeShapeTarget(target, range, context);
        AnimationWriter.writeTextTarget(target, range, context);
    }

    private static boolean writeSoundTarget(AnimationTargetElement target, TextRangeRecord range, SlideLoader context) {
        // A LongValueRecord2 stores the sound index in its timestamp, the counterpart of case 1 in
        // writeTargetNode.
        LongValueRecord2 numberAtom = TypeHelper.<LongValueRecord2>asType(range, LongValueRecord2.class);
        if (numberAtom == null)
            return false;

        PresentationExportContext exportContext = context.getContext();
        DrawingContainer drawing = exportContext.getSlideState().getDrawing();
        // Without a drawing the sound cannot be resolved, and no sndTgt is selected.
        if (drawing == null)
            return false;


        // sndTgt is selected before the lookup, so it stays selected with an empty embed element
        // when no sound exists at that index.
        EmbedElement element = (EmbedElement) target.selectTarget("sndTgt").getElement();
        // The 64-bit timestamp is cast to int to index the drawing's sounds.
        SoundProperties soundContainer = drawing.findByIndex((int) numberAtom.getTimestamp());
        // The zero item supplies the embed id and the empty item the name; audio data is
        // registered with the export context only when it is present.
        if (soundContainer != null && soundContainer.getZeroItem() != null) {
            element.setEmbedId(soundContainer.getZeroItem().getElement());
            if (soundContainer.getEmptyItem() != null) {
                element.setName(soundContainer.getEmptyItem().getElement());
            }

            if (soundContainer.getDataItem() != null) {
                exportContext.getOrAddAudio(soundContainer);
            }
        }

        return true;
    }

    private static boolean writeShapeTarget(AnimationTargetElement target, TextRangeRecord range, SlideLoader context) {
        // A ShapeAnchor is the counterpart of case 6 in writeTargetElement: OffsetX holds the
        // shape id, OffsetY the element kind and Flags the level.
        ShapeAnchor anchor = TypeHelper.<ShapeAnchor>asType(range, ShapeAnchor.class);
        if (anchor == null)
            return false;


        TargetShape targetShape = (TargetShape) target.selectTarget("spTgt").getElement();
        // The spid is written only when the loader's shape map knows the id; otherwise spTgt has
        // no spid but still gets its chart element.
        if (context.getShapeMap().containsKey(anchor.getOffsetX()))
            targetShape.setSpid(XmlConvert.toString(anchor.getOffsetX()));

        NumberingLevel element = (NumberingLevel) targetShape.selectTarget("oleChartEl").getElement();
        // toByte accepts only 0 to 4 and throws NotImplementedException for any other OffsetY.
        element.setType(AnimationWriter.toByte(anchor.getOffsetY()));
        // A negative Flags value leaves the level unset; a non-negative one is widened without
        // sign extension, so 7 becomes 7L.
        if (anchor.getFlags() >= 0) {
            element.setLevel(anchor.getFlags() & 0xffffffffL);
        }

        return true;
    }

    private static boolean writeTextTarget(AnimationTargetElement target, TextRangeRecord range, SlideLoader context) {
        // A BehaviorRecord holds a shape id, a type code and a character range, as written by
        // writeTargetElement.
        BehaviorRecord record = TypeHelper.<BehaviorRecord>asType(range, BehaviorRecord.class);
        if (record == null) {
            return false;
        }


        TargetShape targetShape = (TargetShape) target.selectTarget("spTgt").getElement();
        if (context.getShapeMap().containsKey(record.getShapeId()))
            targetShape.setSpid(XmlConvert.toString(record.getShapeId()));

        // Type 0 means the whole shape, so spTgt alone is enough; 6 selects the background and 2 a
        // character range. Other codes, such as the 3 and 4 written for audio and video frames,
        // also leave just the shape target.
        if (record.getType() != 0) {
            if (record.getType() == 6) {
                targetShape.selectTarget("bg");
            } else if (record.getType() == 2) {
                SeriesRangeElement element2 = (SeriesRangeElement) targetShape.selectTarget("txEl").getElement();

                TimePeriod period = (TimePeriod) element2.selectRange("charRg").getElement();
                // The mask reads the int as unsigned, so the -1 written for "no range" comes back
                // as 4294967295.
                period.setStart(record.getStart() & 0xffffffffL);
                period.setEnd(record.getEnd() & 0xffffffffL);
            }
        }
        return true;
    }

    /**
     * Serves reading as the inverse of mapAnimationKind, but it is stricter: unknown kinds throw
     * instead of falling back to 0.
     */
    private static byte toByte(int value) {
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }

        throw new NotImplementedException();
    }

    /// <summary>
    /// Writes the target into a new container appended to the record.
    /// </summary>
    /// <param name="target">The target.</param>
    /// <param name="record">The record.</param>
    /// <param name="context">The context.</param>
    public static void writeMainSequence(AnimationTargetElement target, ShapeGroupRecord record, ShapeIdRegistry context) {
        if (target == null)
            return;

        // The container is appended before writing, so the main sequence always gets a
        // PictureHolder, even when nothing is written into it.
        PictureHolder juxtaRecord = new PictureHolder();
        record.getChildren().addItem(juxtaRecord);
        AnimationWriter.writeTargetNode(target, juxtaRecord, context);
    }

    /// <summary>
    /// Writes the target into a new container that is appended to the record only if it is not empty.
    /// </summary>
    /// <param name="target">The target.</param>
    /// <param name="record">The record.</param>
    /// <param name="context">The context.</param>
    public static void writeInteractiveSequence(AnimationTargetElement target, SlideChildRecords record, ShapeIdRegistry context) {
        if (target == null)
            return;

        // Unlike writeMainSequence, the container is filled first and appended only if it received
        // a child, so an unresolved target leaves record unchanged.
        PictureHolder concurrentRecord = new PictureHolder();
        AnimationWriter.writeTargetNode(target, concurrentRecord, context);
        if (concurrentRecord.getChildren().size() > 0)
            record.getChildren().addItem(concurrentRecord);
    }

    /// <summary>
    /// Writes the target into a new container appended to the node.
    /// </summary>
    /// <param name="target">The target.</param>
    /// <param name="node">The node.</param>
    /// <param name="context">The context.</param>
    public static void writeSubSequence(AnimationTargetElement target, TimeNodeContainer node, ShapeIdRegistry context) {
        if (target == null)
            return;

        // As in writeMainSequence, the container is appended before writing, so an empty container
        // can remain under node.
        PictureHolder concurrentRecord = new PictureHolder();
        node.getChildren().addItem(concurrentRecord);
        AnimationWriter.writeTargetNode(target, concurrentRecord, context);
    }

    /**
     * Shared body of the three sequence writers. It adds at most one child record to node, and for
     * unknown names it adds only a tracking entry.
     */
    private static void writeTargetNode(AnimationTargetElement target, PictureHolder node, ShapeIdRegistry context) {
        if (target == null || target.getTarget() == null)
            throw new InvalidOperationException();

        if (node == null)
            throw new InvalidOperationException();


        NamedObject animateTarget = target.getTarget();
        // At this level only sldTgt, sndTgt and spTgt are handled; background, text and chart
        // names are written only beneath a shape target.
        switch (AnimationWriter.targetNames.indexOf(animateTarget.getName())) {
            case 0:
                SlideNumberAtom numberAtom = new SlideNumberAtom();
                node.getChildren().addItem(numberAtom);
                break;

            case 1:
                LongValueRecord2 numberAtom2 = new LongValueRecord2();
                node.getChildren().addItem(numberAtom2);
                EmbedElement element = (EmbedElement) animateTarget.getElement();
                numberAtom2.setType(3);

                long[] result = new long[]{0L};

                // A numeric embed id is stored directly as the timestamp; for example "5" gives
                // timestamp 5.
                boolean success = InvariantConverter.tryParseLong(element.getEmbedId(), result);
                long num = result[0];
                if (success) {
                    numberAtom2.setTimestamp(num);
                } else {

                    // Otherwise the id must start with "rId", and the registry maps it to an audio
                    // index; anything else, including null or empty, throws.
                    if ((StringHelper.isNullOrEmpty(element.getEmbedId())) || (StringHelper.startsWith(element.getEmbedId(), "rId") == false))
                        throw new InvalidOperationException();

                    // The mask keeps the int index unsigned when it is widened to the long
                    // timestamp.
                    numberAtom2.setTimestamp(context.getAudioIndexByName(element.getEmbedId()) & 0xffffffffL);
                }
                break;

            case 2:
                AnimationWriter.writeTargetElement((TargetShape) animateTarget.getElement(), node, context);
                break;

            default:
                // Unknown names are reported through the registry's tracking value instead of
                // throwing, so node gets no child.
                context.setTrackValue("Writing of the animation target failed.", 1);
                break;
        }
    }

    /**
     * Matches on ids, not on names: each registry entry's long value is formatted as text and
     * compared with the given string. Returns the first matching shape, or null.
     */
    private static IShape findShapeByName(ShapeIdRegistry context, String name) {
        Iterator<KeyValuePair<IShape, Long>> iterator = context.getIdMap().iterator();
        try {
            KeyValuePair<IShape, Long> item;
            while ((iterator.hasNext())) {
                item = iterator.next();
                if (StringHelper.equals(XmlConvert.toString(item.getValue()), name))
                    return item.getKey();
            }

            return null;
        } finally {
            // Disposal sits in finally so the iterator is released both on the early return and
            // when nothing matches.
            if ((TypeHelper.isDisposableIterator(iterator, IDisposable.class)))
                ((IDisposable) iterator).dispose();
        }
    }

    /// <summary>
    /// Writes an animation target element.
    /// </summary>
    /// <param name="root">The root.</param>
    /// <param name="node">The node.</param>
    /// <param name="context">The context.</param>
    /// <exception cref="InvalidOperationException">Unexpected root value is set.</exception>
    private static void writeTargetElement(TargetShape root, PictureHolder node, ShapeIdRegistry context) {
        if (root == null)
            throw new InvalidOperationException();
        if (node == null)
            throw new InvalidOperationException();

        // With no sub-target the whole shape is animated. Unknown shape ids are skipped silently
        // here, while the other branches call getShapeId directly, which throws for them.
        if ((root.getTargetShape() == null)) {
            if (hasShapeId(root.getSpid(), context) == false)
                return;

            BehaviorRecord behaviorRecord = new BehaviorRecord();
            node.getChildren().addItem(behaviorRecord);

            IShape shape = findShapeByName(context, root.getSpid());
            // The behavior type follows the shape's kind: 3 for audio frames, 4 for video frames
            // and 0 otherwise.
            if (TypeHelper.isInstance2(shape, IAudioFrame.class))
                behaviorRecord.setType(3);
            else if (TypeHelper.isInstance2(shape, IVideoFrame.class))
                behaviorRecord.setType(4);
            else
                behaviorRecord.setType(0);

            behaviorRecord.setShapeId(AnimationWriter.getShapeId(root.getSpid(), context));
            // Start and end of -1 mark that no character range applies.
            behaviorRecord.setStart(-1);
            behaviorRecord.setEnd(-1);
            return;
        }

        // Sub-target names are looked up in the same list, so indices 3 to 6 are bg, txEl,
        // graphicEl and oleChartEl.
        switch (AnimationWriter.targetNames.indexOf(root.getTargetShape().getName())) {
            case 3:
                BehaviorRecord behaviorRecord2 = new BehaviorRecord();
                node.getChildren().addItem(behaviorRecord2);
                behaviorRecord2.setType(6);
                behaviorRecord2.setShapeId(AnimationWriter.getShapeId(root.getSpid(), context));
                behaviorRecord2.setStart(-1);
                behaviorRecord2.setEnd(-1);
                break;

            case 4:
                SeriesRangeElement element2 = (SeriesRangeElement) root.getTargetShape().getElement();
                // A text element without a range writes nothing.
                if (element2.getRange() == null)
                    return;

                TimePeriod characterRange = (TimePeriod) element2.getRange().getElement();
                switch (AnimationWriter.targetNames.indexOf(element2.getRange().getName())) {
                    // charRg copies the character offsets directly, narrowing each long to int.
                    case 7:
                        BehaviorRecord behaviorRecord3 = new BehaviorRecord();
                        node.getChildren().addItem(behaviorRecord3);

                        behaviorRecord3.setType(2);
                        behaviorRecord3.setShapeId(AnimationWriter.getShapeId(root.getSpid(), context));
                        behaviorRecord3.setStart((int) characterRange.getStart());
                        behaviorRecord3.setEnd((int) characterRange.getEnd());
                        return;

                    // pRg holds paragraph indices, which applyTextRange converts to positions in
                    // the shape's text.
                    case 8:
                        BehaviorRecord behaviorRecord4 = new BehaviorRecord();
                        node.getChildren().addItem(behaviorRecord4);

                        behaviorRecord4.setType(2);
                        behaviorRecord4.setShapeId(AnimationWriter.getShapeId(root.getSpid(), context));

                        IAutoShape autoShape = (IAutoShape) findShapeByName(context, root.getSpid());

                        AnimationWriter.applyTextRange(behaviorRecord4, autoShape, characterRange.getStart(), characterRange.getEnd());
                        return;

                    default:
                        context.setTrackValue("Writing of the animation target failed.", 1);
                        return;
                }

            // graphicEl is written like a whole-shape target, type 0 with no range, so reading it
            // back yields a plain shape target.
            case 5:
                BehaviorRecord behaviorRecord5 = new BehaviorRecord();
                node.getChildren().addItem(behaviorRecord5);
                behaviorRecord5.setType(0);
                behaviorRecord5.setShapeId(AnimationWriter.getShapeId(root.getSpid(), context));
                behaviorRecord5.setStart(-1);
                behaviorRecord5.setEnd(-1);
                break;

            case 6:
                // The chart element becomes a ShapeAnchor of type 5, the layout writeShapeTarget
                // reads back: OffsetX is the shape id, OffsetY the kind and Flags the level.
                NumberingLevel pr2 = (NumberingLevel) TypeHelper.asType(root.getTargetShape().getElement(), NumberingLevel.class);
                ShapeAnchor shapeAnchor = new ShapeAnchor();
                node.getChildren().addItem(shapeAnchor);

                shapeAnchor.setType(5);
                shapeAnchor.setOffsetX(AnimationWriter.getShapeId(root.getSpid(), context));
                shapeAnchor.setOffsetY(AnimationWriter.mapAnimationKind(pr2.getType()));
                shapeAnchor.setFlags((int) pr2.getLevel());
                break;

            default:
                context.setTrackValue("Writing of the animation target failed.", 1);
                break;
        }
    }

    /**
     * start is mapped with getParagraphCharOffset and end with getParagraphIndexAt. If either
     * lookup returns -1, the record's start and end are not set here.
     */
    private static void applyTextRange(BehaviorRecord record, IAutoShape autoShape, long start, long end) {
        int startRange = TimeLineLoader.getParagraphCharOffset(autoShape, start);
        int endRange = TimeLineLoader.getParagraphIndexAt(autoShape, end);
        if (startRange != -1 && endRange != -1) {
            record.setStart(startRange);
            record.setEnd(endRange);
        }
    }

    /**
     * Values 0 to 4 pass through unchanged; any other kind is written as 0 rather than failing.
     */
    private static int mapAnimationKind(byte kind) {
        switch (kind) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }

        return 0;
    }

    /// <summary>
    /// Checks whether the context contains a shape with the specified id.
    /// </summary>
    /// <param name="spid">The shape id.</param>
    /// <param name="context">The context.</param>
    /// <returns>true if the shape id is found; otherwise, false.</returns>
    public static boolean hasShapeId(String spid, ShapeIdRegistry context) {
        // A null spid counts as absent; a non-null one is parsed as an unsigned integer and looked
        // up in the registry's track map.
        if (spid == null)
            return false;

        long shapeId = XmlConvert.parseUnsignedLong(spid);
        return context.getTrackMap().containsKey(shapeId);
    }

    /// <summary>
    /// Gets a shape identifier by name.
    /// </summary>
    /// <param name="name">The name.</param>
    /// <param name="context">The context.</param>
    /// <returns>The shape identifier.</returns>
    /// <exception cref="InvalidOperationException">The specified shape is not found.</exception>
    public static long getShapeId(String name, ShapeIdRegistry context) {
        // The spid text is parsed to a number and mapped through the track map to the element's
        // node id, so the written id can differ from the spid. An unknown id throws
        // InvalidOperationException.
        long shapeId = XmlConvert.parseUnsignedLong(name);
        if (context.getTrackMap().containsKey(shapeId) == false)
            throw new InvalidOperationException();

        AnimatedShapeElement item = (AnimatedShapeElement) context.getTrackMap().get_Item(shapeId);
        return item.getNode().getId();
    }
}
