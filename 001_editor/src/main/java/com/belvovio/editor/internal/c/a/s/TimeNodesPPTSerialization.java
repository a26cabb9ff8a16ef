/*
 * Converts animation timing trees between binary containers (ExtTimeNodeContainer or
 * SubEffectContainer holding a TimeNodeAtom and behaviour records) and PPTX time node lists of
 * named items. writeTimeNodes and writeAnimNodes go from records to elements: each record's atom
 * type picks par, seq, behaviour or audio elements appended to the list, and any other type
 * throws. writeTimeNodeRecords goes the other way, creating one container per item under the
 * parent and recursing into sub time nodes as sub-effects and into child lists through
 * writeTimeNodeChildren. The atom types written there (0, 1, 3, 4) are the ones the
 * record-to-element side dispatches on.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.async.Async;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvocation;
import com.belvovio.editor.internal.c.a.s.internal.ppt.ExtTimeNodeContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.SubEffectContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.TimeNodeAtom;
import com.belvovio.editor.internal.c.a.s.internal.ppt.TimeNodeContainerBase;
import com.belvovio.editor.internal.c.a.s.internal.ppt.TimePropertyList;
import com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateElement;
import com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateRotationElement;
import com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateScaleElement;
import com.belvovio.editor.internal.c.a.s.internal.pptx.CommandElement;
import com.belvovio.editor.internal.c.a.s.internal.pptx.SetElement;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.s.ms.System.Delegate;

class TimeNodesPPTSerialization {
    // element names; the index of a name is the case handled in writeTimeNodeRecords
    private static final StringSwitchMap timeNodeNames = new StringSwitchMap("par", "seq", "anim", "animClr", "animEffect", "animMotion", "animRot", "animScale", "set", "cmd", "audio", "video");

    /**
     * Records are handled in array order, each appending its element or elements to the end of
     * timeNodeList; a null array adds nothing. The read context supplies the reader, the id
     * counter and the document.
     */
    public static void writeTimeNodes(com.belvovio.editor.internal.c.a.s.internal.pptx.TimeNodeListElement timeNodeList, ExtTimeNodeContainer[] records, PptReadContext context) {
        if (records != null) {
            for (ExtTimeNodeContainer record : records) {
                switch (getTimeNodeType(record.getTimeNodeAtom(), context.getReader())) {
                    case 0:
                        // add returns the new item, whose value is cast to the element class
                        // matching the name passed, so name and cast must agree.
                        com.belvovio.editor.internal.c.a.s.internal.pptx.ParallelTimeNodeElement par = (com.belvovio.editor.internal.c.a.s.internal.pptx.ParallelTimeNodeElement) timeNodeList.getItemList().add("par").getValue();
                        // Only par and seq elements here draw an id from the context counter, in
                        // the order records are visited; writeAnimNodes assigns none.
                        par.getCommonTimeNode().setId(context.nextTimeNodeId());
                        TimeNodeSerialization.readCommonTimeNode(par.getCommonTimeNode(), par.getCommonTimeNode().getStartConditionsProvider(), par.getCommonTimeNode().getEndConditionsProvider(), record, context);
                        // The item count is 1 only right after adding to an empty list, so this
                        // fires only for a par that is the first element; e.g. a first par whose
                        // read left node type -1 gets 8, while a second par keeps -1.
                        if (timeNodeList.getItems().length == 1 && par.getCommonTimeNode().getNodeType() == -1) {
                            par.getCommonTimeNode().setNodeType((byte) 8);
                        }
                        break;
                    case 1:
                        // A seq gets a fresh id like a par, but never the node type default.
                        com.belvovio.editor.internal.c.a.s.internal.pptx.SequenceTimeNodeElement seq = (com.belvovio.editor.internal.c.a.s.internal.pptx.SequenceTimeNodeElement) timeNodeList.getItemList().add("seq").getValue();
                        seq.getCommonTimeNode().setId(context.nextTimeNodeId());
                        TimeNodeSerialization.readCommonTimeNode(seq.getCommonTimeNode(), seq.getCommonTimeNode().getStartConditionsProvider(), seq.getCommonTimeNode().getEndConditionsProvider(), record, context);
                        break;
                    // A behaviour record can carry several behaviours, each becoming its own
                    // element.
                    case 3:
                        writeBehaviors(timeNodeList, record, context);
                        break;
                    case 4:
                        // Audio records are skipped, with no element and no warning, when the
                        // document has no audio collection.
                        if (context.getReader().getDocument().getAudios() == null) {
                            break;
                        } else {
                            // The audio element is added only after the null check, so a skipped
                            // record leaves no empty element behind.
                            AudioNodeSerialization.read((com.belvovio.editor.internal.c.a.s.internal.pptx.AudioElement) timeNodeList.getItemList().add("audio").getValue(), record, context);
                            break;
                        }
                    // Type 2 or any type above 4 throws; elements already appended for earlier
                    // records remain in timeNodeList.
                    default:
                        throw new InvalidOperationException();
                }
            }
        }
    }

    /**
     * Same dispatch as writeTimeNodes for sub-effect records, except that no ids are assigned, no
     * node type default is applied, the common node is read by SubEffectSerialization and
     * behaviours go through writeSubEffectBehaviors. A null or empty array adds nothing.
     */
    public static void writeAnimNodes(com.belvovio.editor.internal.c.a.s.internal.pptx.TimeNodeListElement timeNodeList, SubEffectContainer[] records, PptReadContext context) {
        if (records != null && records.length != 0) {
            for (SubEffectContainer record : records) {
                switch (getTimeNodeType(record.getTimeNodeAtom(), context.getReader())) {
                    case 0:
                        com.belvovio.editor.internal.c.a.s.internal.pptx.ParallelTimeNodeElement par = (com.belvovio.editor.internal.c.a.s.internal.pptx.ParallelTimeNodeElement) timeNodeList.getItemList().add("par").getValue();
                        SubEffectSerialization.readCommonTimeNode(par.getCommonTimeNode(), par.getCommonTimeNode().getStartConditionsProvider(), par.getCommonTimeNode().getEndConditionsProvider(), record, context);
                        break;
                    case 1:
                        com.belvovio.editor.internal.c.a.s.internal.pptx.SequenceTimeNodeElement seq = (com.belvovio.editor.internal.c.a.s.internal.pptx.SequenceTimeNodeElement) timeNodeList.getItemList().add("seq").getValue();
                        SubEffectSerialization.readCommonTimeNode(seq.getCommonTimeNode(), seq.getCommonTimeNode().getStartConditionsProvider(), seq.getCommonTimeNode().getEndConditionsProvider(), record, context);
                        break;
                    case 3:
                        writeSubEffectBehaviors(timeNodeList, record, context);
                        break;
                    case 4:
                        // As in writeTimeNodes, a missing audio collection drops the record
                        // silently.
                        if (context.getReader().getDocument().getAudios() == null) {
                            break;
                        } else {
                            AudioNodeSerialization.read((com.belvovio.editor.internal.c.a.s.internal.pptx.AudioElement) timeNodeList.getItemList().add("audio").getValue(), record, context);
                            break;
                        }
                    // Here too an unknown type throws, leaving earlier elements in place.
                    default:
                        throw new InvalidOperationException();
                }
            }
        }
    }

    /**
     * Each non-null behaviour adds one element, so one record can yield up to eight, always
     * appended in this fixed order; a record with none adds nothing.
     */
    private static void writeBehaviors(com.belvovio.editor.internal.c.a.s.internal.pptx.TimeNodeListElement timeNodeList, ExtTimeNodeContainer record, PptReadContext context) {
        if (record.getAnimateBehavior() != null) {
            // Each element is added under a name that the reverse direction maps back through
            // timeNodeNames, so these names must stay in that list.
            AnimateNodeSerialization.read((AnimateElement) timeNodeList.getItemList().add("anim").getValue(), record, context);
        }
        if (record.getColorBehavior() != null) {
            AnimateColorNodeSerialization.read((com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateColorElement) timeNodeList.getItemList().add("animClr").getValue(), record, context);
        }
        if (record.getEffectBehavior() != null) {
            AnimateEffectNodeSerialization.read((com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateEffectElement) timeNodeList.getItemList().add("animEffect").getValue(), record, context);
        }
        if (record.getMotionBehavior() != null) {
            AnimateMotionNodeSerialization.read((com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateMotionElement) timeNodeList.getItemList().add("animMotion").getValue(), record, context);
        }
        if (record.getRotationBehavior() != null) {
            AnimateRotationNodeSerialization.read((AnimateRotationElement) timeNodeList.getItemList().add("animRot").getValue(), record, context);
        }
        if (record.getScaleBehavior() != null) {
            AnimateScaleNodeSerialization.read((AnimateScaleElement) timeNodeList.getItemList().add("animScale").getValue(), record, context);
        }
        if (record.getSetBehavior() != null) {
            SetNodeSerialization.read((SetElement) timeNodeList.getItemList().add("set").getValue(), record, context);
        }
        if (record.getCommandBehavior() != null) {
            CommandNodeSerialization.read((CommandElement) timeNodeList.getItemList().add("cmd").getValue(), record, context);
        }
    }

    /**
     * Mirrors writeBehaviors for the three behaviour kinds handled on sub-effects, keeping the
     * same relative order: animClr, then set, then cmd.
     */
    private static void writeSubEffectBehaviors(com.belvovio.editor.internal.c.a.s.internal.pptx.TimeNodeListElement timeNodeList, SubEffectContainer record, PptReadContext context) {
        if (record.getColorBehavior() != null) {
            AnimateColorNodeSerialization.read((com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateColorElement) timeNodeList.getItemList().add("animClr").getValue(), record, context);
        }
        if (record.getSetBehavior() != null) {
            SetNodeSerialization.read((SetElement) timeNodeList.getItemList().add("set").getValue(), record, context);
        }
        if (record.getCommandBehavior() != null) {
            CommandNodeSerialization.read((CommandElement) timeNodeList.getItemList().add("cmd").getValue(), record, context);
        }
    }

    // a missing atom or an unset type counts as 0
    private static int getTimeNodeType(TimeNodeAtom atom, PptDocumentReader reader) {
        // Only the missing-atom case warns; an atom whose type property is unused returns 0
        // silently, and both end up as par elements in the callers.
        if (atom == null) {
            reader.warn("TimeNodeAtom is not exists.", 0);
            return 0;
        } else if (!atom.isTypePropertyUsed()) {
            return 0;
        } else {
            return atom.getType();
        }
    }

    /**
     * Child lists are always built as ExtTimeNodeContainers with no property-list hook; a null
     * list adds no records.
     */
    public static void writeTimeNodeChildren(com.belvovio.editor.internal.c.a.s.internal.pptx.TimeNodeListElement timeNodeList, ExtTimeNodeContainer record, PptWriteContext context) {
        writeTimeNodeRecords(timeNodeList, record, context, null, false);
    }

    /**
     * Each item first gets a fresh container, a SubEffectContainer when asSubEffects is set and an
     * ExtTimeNodeContainer otherwise, and is then filled according to its name. The hook is
     * applied only to par items at this level; every recursive call passes null.
     */
    public static void writeTimeNodeRecords(com.belvovio.editor.internal.c.a.s.internal.pptx.TimeNodeListElement timeNodeList, TimeNodeContainerBase parent, PptWriteContext context, WriteTimePropertyListEntry writeTimePropertyListEntry, boolean asSubEffects) {
        if (timeNodeList != null) {
            for (com.belvovio.editor.internal.c.a.s.internal.pptx.TimeNodeChoiceItem item : timeNodeList.getItems()) {
                TimeNodeContainerBase node = asSubEffects ? new SubEffectContainer() : new ExtTimeNodeContainer();
                // The container joins the parent before it is filled, so child order follows item
                // order, and an unknown item still leaves its empty container in the parent.
                parent.getChildRecords().addItem(node);
                switch (timeNodeNames.indexOf(item.getName())) {
                    case 0:
                        com.belvovio.editor.internal.c.a.s.internal.pptx.ParallelTimeNodeElement par = (com.belvovio.editor.internal.c.a.s.internal.pptx.ParallelTimeNodeElement) item.getValue();
                        // The last argument is the atom type the reading side dispatches on: 0
                        // here, 1 for seq, 3 for every behaviour kind and 4 for audio, so
                        // behaviours are told apart on reading by which behaviour record is
                        // present.
                        TimeNodeSerialization.writeTimeNodeAtom(par.getCommonTimeNode(), node, 0);
                        TimeNodeSerialization.writeTimePropertyList(par.getCommonTimeNode(), node);
                        if (writeTimePropertyListEntry != null) {
                            // Runs after the standard property list is written and before the
                            // parallel properties, letting the caller add entries to the same
                            // list.
                            writeTimePropertyListEntry.invoke(node.getTimePropertyList());
                        }
                        TimeNodeSerialization.writeParallelProperties(par.getCommonTimeNode(), node);
                        // Start and end conditions are written with kinds 1 and 2; sequences use 3
                        // and 4 for their previous and next lists.
                        TimeConditionSerialization.writeConditions(par.getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(par.getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(par.getCommonTimeNode(), node);
                        if (par.getCommonTimeNode().getSubTimeNodeList() != null) {
                            // Sub time nodes become SubEffectContainers under this node and are
                            // added ahead of any child time node containers in its child records.
                            writeTimeNodeRecords(par.getCommonTimeNode().getSubTimeNodeList(), node, context, null, true);
                        }
                        // In sub-effect mode the par's child time node list is not written at all;
                        // only ExtTimeNodeContainers recurse into children.
                        if (Operators.is(node, ExtTimeNodeContainer.class)) {
                            // The child list may be null; writeTimeNodeChildren then adds nothing
                            // because writeTimeNodeRecords checks for null.
                            writeTimeNodeChildren(par.getCommonTimeNode().getChildTimeNodeList(), (ExtTimeNodeContainer) node, context);
                            break;
                        } else {
                            break;
                        }
                    case 1:
                        com.belvovio.editor.internal.c.a.s.internal.pptx.SequenceTimeNodeElement seq = (com.belvovio.editor.internal.c.a.s.internal.pptx.SequenceTimeNodeElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(seq.getCommonTimeNode(), node, 1);
                        // Reads the atom back from node, so it depends on writeTimeNodeAtom having
                        // been called first.
                        node.getTimeNodeAtom().setSequential(true);
                        TimeNodeSerialization.writeTimePropertyList(seq.getCommonTimeNode(), node);
                        // Sequences get neither the property-list hook nor sub time node handling.
                        TimeNodeSerialization.writeSequenceProperties(seq, node);
                        // The previous and next condition lists belong to the seq element itself,
                        // not to its common time node.
                        TimeConditionSerialization.writeConditions(seq.getPrevConditionList(), node, 3, context);
                        TimeConditionSerialization.writeConditions(seq.getNextConditionList(), node, 4, context);
                        TimeNodeSerialization.writeCommonRecords(seq.getCommonTimeNode(), node);
                        if (Operators.is(node, ExtTimeNodeContainer.class)) {
                            // Seq children recurse the same way as par children, again only for
                            // ExtTimeNodeContainers.
                            writeTimeNodeChildren(seq.getCommonTimeNode().getChildTimeNodeList(), (ExtTimeNodeContainer) node, context);
                            break;
                        } else {
                            break;
                        }
                    // Cases 2 to 9 share one pattern: atom type 3, the property list, the
                    // kind-specific behaviour record from the matching node serializer, start and
                    // end conditions, then common records, all taken from
                    // getCommonBehavior().getCommonTimeNode().
                    case 2:
                        AnimateElement anim = (AnimateElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(anim.getCommonBehavior().getCommonTimeNode(), node, 3);
                        TimeNodeSerialization.writeTimePropertyList(anim.getCommonBehavior().getCommonTimeNode(), node);
                        AnimateNodeSerialization.write(anim, node, context);
                        TimeConditionSerialization.writeConditions(anim.getCommonBehavior().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(anim.getCommonBehavior().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(anim.getCommonBehavior().getCommonTimeNode(), node);
                        break;
                    case 3:
                        com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateColorElement animColor = (com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateColorElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(animColor.getCommonBehavior().getCommonTimeNode(), node, 3);
                        TimeNodeSerialization.writeTimePropertyList(animColor.getCommonBehavior().getCommonTimeNode(), node);
                        AnimateColorNodeSerialization.write(animColor, node, context);
                        TimeConditionSerialization.writeConditions(animColor.getCommonBehavior().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(animColor.getCommonBehavior().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(animColor.getCommonBehavior().getCommonTimeNode(), node);
                        break;
                    case 4:
                        com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateEffectElement animEffect = (com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateEffectElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(animEffect.getCommonBehavior().getCommonTimeNode(), node, 3);
                        TimeNodeSerialization.writeTimePropertyList(animEffect.getCommonBehavior().getCommonTimeNode(), node);
                        AnimateEffectNodeSerialization.write(animEffect, node, context);
                        TimeConditionSerialization.writeConditions(animEffect.getCommonBehavior().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(animEffect.getCommonBehavior().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(animEffect.getCommonBehavior().getCommonTimeNode(), node);
                        break;
                    case 5:
                        com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateMotionElement animMotion = (com.belvovio.editor.internal.c.a.s.internal.pptx.AnimateMotionElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(animMotion.getCommonBehavior().getCommonTimeNode(), node, 3);
                        TimeNodeSerialization.writeTimePropertyList(animMotion.getCommonBehavior().getCommonTimeNode(), node);
                        AnimateMotionNodeSerialization.write(animMotion, node, context);
                        TimeConditionSerialization.writeConditions(animMotion.getCommonBehavior().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(animMotion.getCommonBehavior().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(animMotion.getCommonBehavior().getCommonTimeNode(), node);
                        break;
                    case 6:
                        AnimateRotationElement animRotation = (AnimateRotationElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(animRotation.getCommonBehavior().getCommonTimeNode(), node, 3);
                        TimeNodeSerialization.writeTimePropertyList(animRotation.getCommonBehavior().getCommonTimeNode(), node);
                        AnimateRotationNodeSerialization.write(animRotation, node, context);
                        TimeConditionSerialization.writeConditions(animRotation.getCommonBehavior().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(animRotation.getCommonBehavior().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(animRotation.getCommonBehavior().getCommonTimeNode(), node);
                        break;
                    case 7:
                        AnimateScaleElement animScale = (AnimateScaleElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(animScale.getCommonBehavior().getCommonTimeNode(), node, 3);
                        TimeNodeSerialization.writeTimePropertyList(animScale.getCommonBehavior().getCommonTimeNode(), node);
                        AnimateScaleNodeSerialization.write(animScale, node, context);
                        TimeConditionSerialization.writeConditions(animScale.getCommonBehavior().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(animScale.getCommonBehavior().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(animScale.getCommonBehavior().getCommonTimeNode(), node);
                        break;
                    case 8:
                        SetElement set = (SetElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(set.getCommonBehavior().getCommonTimeNode(), node, 3);
                        TimeNodeSerialization.writeTimePropertyList(set.getCommonBehavior().getCommonTimeNode(), node);
                        SetNodeSerialization.write(set, node, context);
                        TimeConditionSerialization.writeConditions(set.getCommonBehavior().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(set.getCommonBehavior().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(set.getCommonBehavior().getCommonTimeNode(), node);
                        break;
                    case 9:
                        CommandElement command = (CommandElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(command.getCommonBehavior().getCommonTimeNode(), node, 3);
                        TimeNodeSerialization.writeTimePropertyList(command.getCommonBehavior().getCommonTimeNode(), node);
                        CommandNodeSerialization.write(command, node, context);
                        TimeConditionSerialization.writeConditions(command.getCommonBehavior().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(command.getCommonBehavior().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(command.getCommonBehavior().getCommonTimeNode(), node);
                        break;
                    case 10:
                        com.belvovio.editor.internal.c.a.s.internal.pptx.AudioElement audio = (com.belvovio.editor.internal.c.a.s.internal.pptx.AudioElement) item.getValue();
                        TimeNodeSerialization.writeTimeNodeAtom(audio.getCommonMediaNode().getCommonTimeNode(), node, 4);
                        TimeNodeSerialization.writeTimePropertyList(audio.getCommonMediaNode().getCommonTimeNode(), node);
                        // Audio takes its timing from the common media node and writes its target
                        // through MediaNodeSerialization before the conditions.
                        MediaNodeSerialization.writeTarget(audio.getCommonMediaNode().getTarget(), node, context);
                        TimeConditionSerialization.writeConditions(audio.getCommonMediaNode().getCommonTimeNode().getStartConditionList(), node, 1, context);
                        TimeConditionSerialization.writeConditions(audio.getCommonMediaNode().getCommonTimeNode().getEndConditionList(), node, 2, context);
                        TimeNodeSerialization.writeCommonRecords(audio.getCommonMediaNode().getCommonTimeNode(), node);
                        break;
                    case 11:
                        // A video item gets only a bare atom of type 4 appended to its container,
                        // with no property list, target, conditions or common records; type 4 is
                        // the value the reading side routes to its audio branch.
                        TimeNodeAtom atom = new TimeNodeAtom();
                        atom.setType(4);
                        node.getChildRecords().addItem(atom);
                        break;
                    default:
                        // Any index without a case lands here, after its empty container was
                        // already added to the parent.
                        throw new InvalidOperationException();
                }
            }
        }
    }

    /**
     * Delegate form of the property-list hook: invoke receives the container's TimePropertyList,
     * beginInvoke runs invoke through Async, and endInvoke calls Async.endInvoke and returns
     * nothing.
     */
    public static abstract class WriteTimePropertyListEntry extends Delegate {
        public abstract void invoke(TimePropertyList timePropertyList);

        /**
         * The list is a final parameter so the anonymous invocation can capture it and pass it to
         * invoke when Async runs it.
         */
        public final AsyncResult beginInvoke(final TimePropertyList timePropertyList, AsyncCallback2 asyncCallback, Object obj) {
            return Async.beginInvoke(new AsyncInvocation(this, asyncCallback, obj) {
                @Override // com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvocation
                public void beginInvoke() {
                    WriteTimePropertyListEntry.this.invoke(timePropertyList);
                }
            });
        }

        public final void endInvoke(AsyncResult asyncResult) {
            Async.endInvoke(this, asyncResult);
        }
    }
}
