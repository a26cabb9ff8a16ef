/*
 * Converts a binary time node that carries a media target into a timing element and appends it to
 * a parallel list as an audio or video child. readMediaNode picks the element kind and passes the
 * common time node, plus lazy accessors for its start and end condition lists, to
 * TimingConverter.writeAnimation. It then calls fillTimingNode to copy the playback settings and
 * the target. Nothing is appended when the node has no time filter or when the target ends up
 * without a name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ConditionList;
import com.belvovio.editor.internal.markup.elements.MediaNodeElement;
import com.belvovio.editor.internal.markup.elements.MediaTiming;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.markup.elements.PresentationSettings2;
import com.belvovio.editor.internal.ppt.records.PictureHolder;
import com.belvovio.editor.internal.ppt.records.RecordCollection2;
import com.belvovio.editor.internal.ppt.records.TextRangeRecord;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;

class TimingParser
{
	public static void readMediaNode(ParElementList parList, TimeNodeContainer timeNode, final AnimationOptions tempObject)
	{
		PictureHolder pictureHolder = timeNode.getTimeFilter();
		if (pictureHolder != null)
		{
			PresentationSettings2 presentationSettings = null;
			MediaNodeElement mediaNodeElement = null;
			MediaTiming timing;

			// The video form is chosen only when the filter's picture is a TextRangeRecord whose
			// getGapA() is 4. Any other picture, including one of another type, gives the audio
			// form.
			TextRangeRecord rangeRecord = TypeHelper.asType(pictureHolder.getPicture(), TextRangeRecord.class);
			if ((rangeRecord != null) && (rangeRecord.getGapA() == 4))
			{
				presentationSettings = new PresentationSettings2();
				timing = presentationSettings.getMediaNode();
				presentationSettings.setFullScreen(TimingConverter.isRepeatIndefinite(timeNode.getTimeModifier()));
			}
			else
			{
				mediaNodeElement = new MediaNodeElement();
				timing = mediaNodeElement.getMediaNode();
			}

			final MediaTiming timing1 = timing;

			// Both accessors fetch their condition list only when invoked, so writeAnimation
			// decides whether the lists are touched. Each id joins the identity hash of the common
			// time node with a fixed key, so the start and end ids differ.
			NoArgDelegate get_startConditions = new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(timing1.getCommonTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
				}

				public ConditionList getStartConditions()
				{
					return timing1.getCommonTimeNode().getStartConditions();
				}

				@Override
				public Object invoke()
				{
					return getStartConditions();
				}
			};
			NoArgDelegate get_endConditions = new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(timing1.getCommonTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
				}

				public ConditionList getEndConditions()
				{
					return timing1.getCommonTimeNode().getEndConditions();
				}

				@Override
				public Object invoke()
				{
					return getEndConditions();
				}
			};
			TimingConverter.writeAnimation(timing.getCommonTimeNode(), get_startConditions, get_endConditions, timeNode, tempObject);
			fillTimingNode(timing, pictureHolder, timeNode.getTimeModifier(), tempObject);
			// Only one of the two elements is ever created, so at most one child is added.
			if ((mediaNodeElement != null) && (mediaNodeElement.getMediaNode().getTargetElement().getName() != null))
			{
				parList.addChild(new NamedObject("audio", mediaNodeElement));
			}
			else if ((presentationSettings != null) && (presentationSettings.getMediaNode().getTargetElement().getName() != null))
			{
				parList.addChild(new NamedObject("video", presentationSettings));
			}
		}
	}

	/**
	 * Maps modifier flags onto media settings. Rewind sets mute, the acceleration ratio times 100
	 * becomes the volume (0.5 gives 50), and showWhenStopped is the inverse of auto-reverse. The
	 * repeat count is widened as an unsigned 32-bit number, so -1 becomes 4294967295. The target
	 * is written only when a holder is passed.
	 */
	public static void fillTimingNode(MediaTiming timing, PictureHolder pictureHolder, RecordCollection2 timeModifier, AnimationOptions tempObject)
	{
		timing.setMute(TimingConverter.isRewind(timeModifier));
		float ratio = TimingConverter.getAccelerationRatio(timeModifier);
		timing.setVolume(ratio * 100.0f);
		timing.setShowWhenStopped(!TimingConverter.isAutoReverse(timeModifier));
		timing.setNumSlides(((long)TimingConverter.getRepeatCount(timeModifier)) & 0xffffffffL);
		if (pictureHolder != null)
		{
			AnimationWriter.writeAnimation(timing.getTargetElement(), pictureHolder.getPicture(), tempObject);
		}
	}
}
