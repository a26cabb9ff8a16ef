/*
 * Converts animation timing between markup elements and binary record containers in both
 * directions. writeTimeNodes and writeEffectNodes read each record's node-type code through
 * readNodeType and add a matching named element (par, seq, behaviours or media) to a
 * ParElementList. For par and seq they call TimingConverter with two delegates that add start and
 * end condition lists only when invoked. writeTimeNodeChildren goes the other way: it walks a
 * list's named children in order, appends one new container per child to the parent, fills it by
 * element kind and recurses into nested lists. AnimationOptions carries the id counter and the
 * context that receives warnings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.markup.elements.AnimateElement2;
import com.belvovio.editor.internal.markup.elements.AnimationTiming;
import com.belvovio.editor.internal.markup.elements.CmdElement;
import com.belvovio.editor.internal.markup.elements.ColorAnimation;
import com.belvovio.editor.internal.markup.elements.ConditionList;
import com.belvovio.editor.internal.markup.elements.MediaNodeElement;
import com.belvovio.editor.internal.markup.elements.MotionPath;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.markup.elements.SetElement;
import com.belvovio.editor.internal.markup.elements.TimeNodeHolder;
import com.belvovio.editor.internal.markup.elements.TimeNodeParallel;
import com.belvovio.editor.internal.markup.elements.TransitionElement;
import com.belvovio.editor.internal.markup.elements.ZoomAnimation;
import com.belvovio.editor.internal.ppt.records.FrameHeaderRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection2;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.TableCellPropertyGroup;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;

import java.util.Iterator;

class TimeNodeWriter
{
	/**
	 * Position in this index is the switch key in writeTimeNodeChildren: par is 0, seq 1, anim
	 * through cmd 2 to 9, audio 10 and video 11. Reordering or inserting a name shifts every case
	 * below it.
	 */
	private static final NameIndex timeNodeTypes =
		new NameIndex("par", "seq", "anim", "animClr", "animEffect",
				"animMotion", "animRot", "animScale", "set", "cmd", "audio",
				"video");

	/**
	 * Adds elements to list per record in nodes, in array order. options must be non-null because
	 * its context is read for every record. A type code of 2, or any code outside 0 to 4, throws
	 * InvalidOperationException and leaves the elements already added in list.
	 */
	public static void writeTimeNodes(final ParElementList list,
			final SlideContainer2[] nodes, boolean topLevel,
			final AnimationOptions options)
	{
		if (nodes == null)
			return;

		for (SlideContainer2 node : nodes) // foreach
		{
			// readNodeType maps a missing atom, or an unflagged code other than 4, to 0, so such
			// records become par elements.
			switch (readNodeType(node.getTimeNodeAtom(), options.getContext()))
			{
				case 0: // par
				{ 
					// parseLong with the element name yields the entry for that name, and its
					// element is cast to the holder type matching that name.
					final TimeNodeHolder holder = (TimeNodeHolder)list.parseLong("par").getElement(); 
					// Only writeTimeNodes numbers nodes; each par and seq draws its id from
					// options in record order.
					holder.getTimeNode().setId(options.nextId());
					// The two delegates defer the condition lists: addPrevCondLst and
					// addNextCondLst run only if writeAnimation invokes them, so these lists are
					// added only when it asks for them.
					TimingConverter.writeAnimation(holder.getTimeNode(), 
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								// The id joins the identity hash of this node's time node with a
								// fixed string. The start and end delegates of one node therefore
								// differ, and delegates of different nodes differ as long as their
								// identity hashes do.
								return System.identityHashCode(holder.getTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
							}

							public ConditionList getStartConditions() 
							{ 
								return holder.getTimeNode().addPrevCondLst(); 
							}

							@Override
							public Object invoke() 
							{ 
								return getStartConditions();
							}
						}
					,
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(holder.getTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
							}

							public ConditionList getEndConditions() 
							{ 
								return holder.getTimeNode().addNextCondLst(); 
							}

							@Override
							public Object invoke() 
							{ 
								return getEndConditions();
							}
						}, node, options);

					// The node type is forced to 8 only in a top-level call and only while this
					// par is the sole child of list. For example, a top-level array par, par gives
					// size 1 for the first, which gets 8, and size 2 for the second, which keeps
					// its type. An array seq, par leaves the par alone.
					if (topLevel && list.getChildren().size() == 1)
					{ 
						if (holder.getTimeNode().getNodeType() != 8)
							holder.getTimeNode().setNodeType((byte) 8); 
					}
					break;
				}
				case 1: // seq
				{ 
					// Same pattern as par, but the common node data sits under getCTn and no
					// top-level type is forced.
					final TimeNodeParallel sequence = (TimeNodeParallel)list.parseLong("seq").getElement();
					sequence.getCTn().setId(options.nextId());
					TimingConverter.writeAnimation(sequence.getCTn(), 
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(sequence.getCTn()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
							}
							public ConditionList getStartConditions() 
							{ 
								return sequence.getCTn().addPrevCondLst(); 
							}

							@Override
							public Object invoke() 
							{ 
								return getStartConditions();
							}
						}
					,
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(sequence.getCTn()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
							}
							public ConditionList getEndConditions() 
							{ 
								return sequence.getCTn().addNextCondLst(); 
							}

							@Override
							public Object invoke() 
							{ 
								return getEndConditions();
							}
						}, node, options); 
					break;
				}
				// Code 3 can add several behaviour elements from one record.
				case 3:
					writeBehaviorChildren(list, node, options);
					break;				
				case 4:
					TimingParser.readMediaNode(list, node, options);
					break;				
				default:
					throw new InvalidOperationException();
			}
		}
	}

	/**
	 * Effect records get the same par, seq, behaviour and media dispatch as writeTimeNodes, with
	 * three differences. An empty array returns early just like null, no ids are drawn from
	 * options, and code 3 handles only colour, set and command children.
	 */
	public static void writeEffectNodes(ParElementList list,
			TableCellPropertyGroup[] nodes, final AnimationOptions options)
	{
		if (nodes == null || nodes.length == 0)
			return;

		for (TableCellPropertyGroup node : nodes) // foreach
		{
			switch (readNodeType(node.getTimeNodeAtom(), options.getContext()))
			{
				case 0: // par
				{ 
					final TimeNodeHolder holder = (TimeNodeHolder)list.parseLong("par").getElement();
					TimingConverter.writeAnimation(holder.getTimeNode(), 
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(holder.getTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
							}
							public ConditionList getStartConditions() 
							{ 
								return holder.getTimeNode().addPrevCondLst(); 
							}

							@Override
							public Object invoke() 
							{ 
								return getStartConditions();
							}
						}
					,
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(holder.getTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
							}
							public ConditionList getEndConditions() 
							{ 
								return holder.getTimeNode().addNextCondLst(); 
							}

							@Override
							public Object invoke() 
							{ 
								return getEndConditions();
							}
						}, node, options); 
					break;
				}
				case 1: // seq
				{ 
					final TimeNodeParallel sequence = (TimeNodeParallel)list.parseLong("seq").getElement(); 
					TimingConverter.writeAnimation(sequence.getCTn(), 
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(sequence.getCTn()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
							}
							public ConditionList getStartConditions()
							{
								return sequence.getCTn().addPrevCondLst();
							}

							@Override
							public Object invoke()
							{
								return getStartConditions();
							}
						}
					,
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(sequence.getCTn()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
							}
							public ConditionList getEndConditions()
							{
								return sequence.getCTn().addNextCondLst();
							}

							@Override
							public Object invoke()
							{
								return getEndConditions();
							}
						}, node, options); 
					break; 
				}
				case 3:
					writeEffectChildren(list, node, options);
					break;	
				case 4:
					TimingParser.readMediaNode(list, node, options);
					break;				
				default:
					throw new InvalidOperationException();
			}
		}
	}

	/**
	 * Each non-null child record adds its own element, in the fixed order anim, animClr,
	 * animEffect, animMotion, animRot, animScale, set, cmd. One record can therefore yield up to
	 * eight elements, and a record with none of them yields nothing.
	 */
	private static void writeBehaviorChildren(ParElementList list,
			SlideContainer2 node, AnimationOptions options)
	{
		if (node.getChildRecord61739() != null)
			AnimationWriter4.writeBehavior((AnimateElement2)list.parseLong("anim").getElement(), node, options);
		if (node.getChildRecord61740() != null)
			AnimationColorWriter.writeColorBehaviorElement((ColorAnimation)list.parseLong("animClr").getElement(), node, options);
		if (node.getChildRecord61741() != null)
			AnimationBehaviorWriter.writeBehavior((TransitionElement)list.parseLong("animEffect").getElement(), node, options);
		if (node.getChildRecord61742() != null)
			ChartXmlWriter.writeSeriesData((MotionPath)list.parseLong("animMotion").getElement(), node, options);
		if (node.getChildRecord61743() != null)
			TransformWriter.writeRotation((AnimationTiming)list.parseLong("animRot").getElement(), node, options);
		if (node.getChildRecord61744() != null)
			DataPointWriter.writeDataLabels((ZoomAnimation)list.parseLong("animScale").getElement(), node, options);
		if (node.getAnimateSet() != null)
			AnimationWriter3.writeEffectNode((SetElement)list.parseLong("set").getElement(), node, options);
		if (node.getCommand() != null)
			ChartObjectWriter.writeCommand((CmdElement)list.parseLong("cmd").getElement(), node, options);
	}

	/**
	 * Only these three child kinds are checked. Colour goes through writeColorBehavior, not the
	 * writeColorBehaviorElement used for slide records.
	 */
	private static void writeEffectChildren(ParElementList list,
			TableCellPropertyGroup node, AnimationOptions options)
	{
		if (node.getAnimateColor() != null)
			AnimationColorWriter.writeColorBehavior((ColorAnimation)list.parseLong("animClr").getElement(), node, options);
		if (node.getAnimateSet() != null)
			AnimationWriter3.writeEffectNode((SetElement)list.parseLong("set").getElement(), node, options);
		if (node.getCommand() != null)
			ChartObjectWriter.writeCommand((CmdElement)list.parseLong("cmd").getElement(), node, options);
	}

	/**
	 * Returns the code that the dispatch switches on, and a missing atom sends a warning and
	 * counts as par. Without the fourth flag, only a bounds-right value of 4 passes through and
	 * every other value becomes 0; with the flag, the value is returned as is. Examples: flag off
	 * with 1 gives 0, flag off with 4 gives 4, flag on with 1 gives 1, and flag on with 2 gives 2,
	 * which both callers reject.
	 */
	private static int readNodeType(FrameHeaderRecord atom, DocumentContext context)
	{
		if (atom == null)
		{
			context.sendWarning3("TimeNodeAtom is not exists.", 0);
			return 0;
		}

		if (!atom.isFourthFlag())
		{
			if (atom.getBoundsRight() != 0x04)
				return 0;
		}

		return atom.getBoundsRight();
	}

	/**
	 * Hook that writeTimeNodeChildren calls with each par child's time modifier, after the timing
	 * properties are written and before motion and keyframes.
	 */
	static abstract class TimeNodeCallback extends DelegateBase
	{
		public abstract void visit(RecordCollection2 record);
	}

	/**
	 * Converts a list into SlideContainer2 children of a slide record, with no modifier hook.
	 */
	public static void writeTimeNode(final ParElementList list,
			final SlideContainer2 node, final AnimationTarget target)
	{
		writeTimeNodeChildren(list, node, target, null, false);
	}

	/**
	 * Appends one child container to parent for each named entry in list, in list order, and fills
	 * it from the entry's element; par and seq entries recurse into their nested lists. When
	 * effect is true the children are TableCellPropertyGroup records, otherwise SlideContainer2.
	 */
	public static void writeTimeNodeChildren(final ParElementList list,
			final TimeNodeContainer parent, final AnimationTarget target,
			final TimeNodeCallback callback, final boolean effect)
	{
		// A null list adds nothing to parent.
		if (list == null)
			return;

		Iterator iterator = list.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = (NamedObject)iterator.next();
				final TimeNodeContainer child =
						effect ? new TableCellPropertyGroup()
								: new SlideContainer2();
				// The child is attached before it is filled, so an entry that throws below still
				// leaves a partly filled or empty child in parent.
				parent.getChildList().addItem(child);

				// The index of the entry name in timeNodeTypes selects the case. The number passed
				// to each writeTimeNode call below is the type code: 0 for par, 1 for seq, 3 for
				// behaviours and 4 for audio, the same codes the readers switch on.
				switch (timeNodeTypes.indexOf(entry.getName()))
				{
					case 0: // par
					{ 
						final TimeNodeHolder holder = (TimeNodeHolder)entry.getElement();
						TimingConverter.writeTimeNode(holder.getTimeNode(), child, 0);
						TimingConverter.writeTimePropertyListOf(holder.getTimeNode(), child);

						// Only par children reach the callback, and only in this call; both nested
						// calls below pass null.
						if (callback != null)
							callback.visit(child.getTimeModifier());

						TimingConverter.writeAnimateMotion(holder.getTimeNode(), child);
						// Keyframe kind 1 takes the from values and kind 2 the to values, the same
						// pairing used by the behaviour and audio cases.
						KeyframeWriter.writeKeyframes(holder.getTimeNode().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(holder.getTimeNode().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(holder.getTimeNode(), child);

						// Effect children of a par recurse with effect true, so their containers
						// are TableCellPropertyGroup records.
						if (holder.getTimeNode().getEffectChildren() != null)
							writeTimeNodeChildren(
								holder.getTimeNode().getEffectChildren(), child, target, null, true);

						// Only SlideContainer2 children recurse into the par's time node children.
						// Inside an effect list the child is a TableCellPropertyGroup, so nesting
						// stops there.
						if (TypeHelper.isInstance2(child, SlideContainer2.class))
							writeTimeNode(holder.getTimeNode().getTimeNodeChildren(), (SlideContainer2) child, target); 
						break; 
					}
					case 1: // seq
					{ 
						final TimeNodeParallel sequence = (TimeNodeParallel)entry.getElement();
						TimingConverter.writeTimeNode(sequence.getCTn(), child, 1);
						// With the fourth flag set, readNodeType returns this atom's bounds-right
						// value as is instead of mapping values other than 4 to 0.
						child.getTimeNodeAtom().setFourthFlag(true);
						TimingConverter.writeTimePropertyListOf(sequence.getCTn(), child);
						TimingConverter.writeSequenceFlags(sequence, child);

						// Sequences use kinds 3 and 4 for their next and previous condition lists
						// instead of from and to values.
						KeyframeWriter.writeKeyframes(sequence.getNextCondLst(), child, 3, target);
						KeyframeWriter.writeKeyframes(sequence.getPrevCondLst(), child, 4, target);
						TimingConverter.writeAnimationAttributes(sequence.getCTn(), child);

						if (TypeHelper.isInstance2(child, SlideContainer2.class))
							writeTimeNode(sequence.getCTn().getTimeNodeChildren(), (SlideContainer2) child, target); 
						break; 
					}
					case 2: // anim
					{ 
						final AnimateElement2 animate = (AnimateElement2)entry.getElement();
						// Behaviour cases 2 to 9 share one shape: type code 3, timing properties,
						// the kind-specific writer, then from/to keyframes and attributes.
						TimingConverter.writeTimeNode(animate.getCommonBehavior().getCTn(), child, 3);
						TimingConverter.writeTimePropertyListOf(animate.getCommonBehavior().getCTn(), child);
						AnimationWriter4.writeEffectNode(animate, child, target);

						KeyframeWriter.writeKeyframes(animate.getCommonBehavior().getCTn().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(animate.getCommonBehavior().getCTn().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(animate.getCommonBehavior().getCTn(), child); 
						break; 
					}
					case 3: // animClr
					{ 
						final ColorAnimation color = (ColorAnimation)entry.getElement();
						TimingConverter.writeTimeNode(color.getBy().getCTn(), child, 3);
						TimingConverter.writeTimePropertyListOf(color.getBy().getCTn(), child);
						AnimationColorWriter.createColorBehavior(color, child, target);

						KeyframeWriter.writeKeyframes(color.getBy().getCTn().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(color.getBy().getCTn().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(color.getBy().getCTn(), child); 
						break; 
					}
					case 4: // animEffect
					{ 
						final TransitionElement transition = (TransitionElement)entry.getElement();
						TimingConverter.writeTimeNode(transition.getBehavior().getCTn(), child, 3);
						TimingConverter.writeTimePropertyListOf(transition.getBehavior().getCTn(), child);
						AnimationBehaviorWriter.writeBehaviorEntry(transition, child, target);

						KeyframeWriter.writeKeyframes(transition.getBehavior().getCTn().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(transition.getBehavior().getCTn().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(transition.getBehavior().getCTn(), child); 
						break; 
					}
					case 5: // animMotion
					{
						final MotionPath motion = (MotionPath)entry.getElement();
						TimingConverter.writeTimeNode(motion.getBehavior().getCTn(), child, 3);
						TimingConverter.writeTimePropertyListOf(motion.getBehavior().getCTn(), child);
						ChartXmlWriter.writeChartContent(motion, child, target);

						KeyframeWriter.writeKeyframes(motion.getBehavior().getCTn().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(motion.getBehavior().getCTn().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(motion.getBehavior().getCTn(), child); 
						break; 
					}
					case 6: // animRot
					{ 
						final AnimationTiming timing = (AnimationTiming)entry.getElement();
						TimingConverter.writeTimeNode(timing.getBehavior().getCTn(), child, 3);
						TimingConverter.writeTimePropertyListOf(timing.getBehavior().getCTn(), child);
						TransformWriter.writeRotation(timing, child, target);

						KeyframeWriter.writeKeyframes(timing.getBehavior().getCTn().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(timing.getBehavior().getCTn().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(timing.getBehavior().getCTn(), child); 
						break; 
					}
					case 7: // animScale
					{ 
						final ZoomAnimation zoom = (ZoomAnimation)entry.getElement();
						TimingConverter.writeTimeNode(zoom.getBehavior().getCTn(), child, 3);
						TimingConverter.writeTimePropertyListOf(zoom.getBehavior().getCTn(), child);
						DataPointWriter.writeDataPoints(zoom, child, target);
						KeyframeWriter.writeKeyframes(zoom.getBehavior().getCTn().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(zoom.getBehavior().getCTn().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(zoom.getBehavior().getCTn(), child); 
						break; 
					}
					case 8: // set
					{ 
						final SetElement set = (SetElement)entry.getElement(); 
						TimingConverter.writeTimeNode(set.getBehavior().getCTn(), child, 3); 
						TimingConverter.writeTimePropertyListOf(set.getBehavior().getCTn(), child); 
						AnimationWriter3.writeSetBehavior(set, child, target);

						KeyframeWriter.writeKeyframes(set.getBehavior().getCTn().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(set.getBehavior().getCTn().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(set.getBehavior().getCTn(), child); 
						break; 
					}
					case 9: // cmd
					{ 
						final CmdElement command = (CmdElement)entry.getElement();
						TimingConverter.writeTimeNode(command.getBehavior().getCTn(), child, 3);
						TimingConverter.writeTimePropertyListOf(command.getBehavior().getCTn(), child);
						ChartObjectWriter.writeShape(command, child, target);

						KeyframeWriter.writeKeyframes(command.getBehavior().getCTn().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(command.getBehavior().getCTn().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(command.getBehavior().getCTn(), child); 
						break; 
					}
					case 10: // audio
					{ 
						final MediaNodeElement media = (MediaNodeElement)entry.getElement();
						// Audio writes its timing from the media node's behaviour with type code
						// 4, and its sub-sequence from the media node's time node.
						TimingConverter.writeTimeNode(media.getMediaNode().getBehavior(), child, 4);
						TimingConverter.writeTimePropertyListOf(media.getMediaNode().getBehavior(), child);
						AnimationWriter.writeSubSequence(media.getMediaNode().getTimeNode(), child, target);

						KeyframeWriter.writeKeyframes(media.getMediaNode().getBehavior().getFromValues(), child, 1, target);
						KeyframeWriter.writeKeyframes(media.getMediaNode().getBehavior().getToValues(), child, 2, target);
						TimingConverter.writeAnimationAttributes(media.getMediaNode().getBehavior(), child); 
						break; 
					}				
					case 11: // video
					{
						// Video gets only a bare atom with bounds-right 4, and no timing,
						// keyframes or attributes are written. readNodeType reads this atom back
						// as 4 whether or not the fourth flag is set.
						FrameHeaderRecord atom = new FrameHeaderRecord();
						atom.setBoundsRight(4);
						child.getChildList().addItem(atom);
						break;				
					}
					// Any index outside 0 to 11 throws, after the empty child has already been
					// appended to parent.
					default:
						throw new InvalidOperationException();
				}
			}
		}
		finally
		{
			// The iterator is disposed whenever it implements IDisposable, whether the loop ends
			// normally or throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}
}
