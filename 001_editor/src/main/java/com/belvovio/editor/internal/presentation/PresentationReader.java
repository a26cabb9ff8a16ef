/*
 * Reads a presentation package from a seekable stream into one or more presentation objects, and
 * turns package failures into the reader's own exceptions. For each presentation part, read
 * creates a fresh shared context and registers images, audio, video, document properties and
 * master-to-layout groupings in it. It then hands the part and that context to the serializer and
 * applies any VBA project and tags part. A final pass over the context's shapes uses each slide's
 * timing tree and timeline to set playback, volume and play mode on audio and video frames, then
 * lets the context fix hyperlinks. A package with no presentation part gets a single default
 * master slide instead.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.markup.elements.AnimationTargetElement;
import com.belvovio.editor.internal.markup.elements.MediaNodeElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.markup.elements.PresentationSettings2;
import com.belvovio.editor.internal.markup.elements.TargetShape;
import com.belvovio.editor.internal.markup.elements.TimeNodeProperties;
import com.belvovio.editor.internal.markup.elements.Timing;
import com.belvovio.editor.internal.opc.contenttypes.ImageContentType;
import com.belvovio.editor.internal.opc.contenttypes.PackageException2;
import com.belvovio.editor.internal.opc.contenttypes.PresentationPartCollection;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.SlideMasterContentType;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

class PresentationReader {
   /**
    * The caller's presentation receives the first part. Each later part gets a presentation from
    * parentContext.createSlide(), so parentContext is used only when there are two or more parts.
    * With three parts, for example, new presentations are created at i = 0 and i = 1, and none
    * after the last.
    */
   public final void read(Presentation presentation, SeekableStream stream, PresentationContext2 parentContext, InterruptionToken token) {
      try {
         PresentationPartCollection partCollection = new PresentationPartCollection(stream, false);
         if (partCollection.getPresentations().size() == 0) {
            // No presentation part: build a default master slide
            _slideContext = new PresentationContext3(presentation, token);
            // The context has to exist before this call, because applyDocumentProperties passes
            // _slideContext to the theme writer.
            applyDocumentProperties(partCollection, presentation);
            MasterSlide slide = MasterSlideFactory.createMasterSlide(presentation);
            SlideStyleApplier.applyStyle(slide, (byte) 0);
            SlideStyleApplier.applyStyle(slide, (byte) 15);
            SlideStyleApplier.applyStyle(slide, (byte) 31);
            SlideStyleApplier.applyStyle(slide, (byte) 28);
            SlideStyleApplier.applyStyle(slide, (byte) 32);
            SlideStyleApplier.applyStyle(slide, (byte) 10);
            SlideStyleApplier.applyStyle(slide, (byte) 11);
            SlideStyleApplier.applyStyle(slide, (byte) 33);
            SlideStyleApplier.applyStyle(slide, (byte) 34);
            SlideStyleApplier.applyStyle(slide, (byte) 24);
            SlideStyleApplier.applyStyle(slide, (byte) 26);

            ((Background)slide.getBackground()).getStyleColor().setSchemeColor(2);
            // Default color scheme mapping
            ColorSchemeMap colorScheme = ((BaseThemeManager)slide.getThemeManager()).dz();
            // Each of the twelve slots maps to the index with the same number, from 0 to 0 through
            // 11 to 11.
            colorScheme.setMapping(0, (byte) 0);
            colorScheme.setMapping(1, (byte) 1);
            colorScheme.setMapping(2, (byte) 2);
            colorScheme.setMapping(3, (byte) 3);
            colorScheme.setMapping(4, (byte) 4);
            colorScheme.setMapping(5, (byte) 5);
            colorScheme.setMapping(6, (byte) 6);
            colorScheme.setMapping(7, (byte) 7);
            colorScheme.setMapping(8, (byte) 8);
            colorScheme.setMapping(9, (byte) 9);
            colorScheme.setMapping(10, (byte) 10);
            colorScheme.setMapping(11, (byte) 11);
            ((Background)slide.getBackground()).setStyleIndex(3);
            ((FillFormat)((TextStyle)slide.getTitleStyle()).dz()[1].dz().getFillFormat()).getSolidFillColor().setSchemeColor(3);
            ((MasterSlideCollection)presentation.getMasters()).w9(slide);
            slide.q0(); 
         } else {
            for (int i = 0; i < partCollection.getPresentations().size(); i++) {
                // Every part gets a new context, so what was gathered for one presentation is not
                // carried into the next. The instance helpers read the context from this field,
                // while groupByTag and processShapes take it as an argument.
                _slideContext = new PresentationContext3(presentation, token); 
               presentation.b4().w9(PresentationFormats2.getIdOrDefault(((RelationshipsPart) partCollection.getPresentations().get_Item(i)).ensureLoaded().getContentType(), 0));
               // Images, audio and video are scanned from the whole package, not just the current
               // part, and are loaded into the context before the serializer is given it.
               loadImages(partCollection, presentation);
               addAudio(partCollection, presentation);
               addVideo(partCollection, presentation);
                applyDocumentProperties(partCollection, presentation); 

               // Layouts are grouped under their masters in the context before the serializer runs
               // with that context.
               groupByTag(partCollection, _slideContext);
                processShape((RelationshipsPart) partCollection.getPresentations().get_Item(i), presentation); 
                applyVbaProject(partCollection, presentation);
                applyTagParts(partCollection, presentation);
                // This runs after the serializer, so it walks whatever shapes the context holds
                // once loading is done.
                processShapes(partCollection, presentation, _slideContext); 
                
               if (i < partCollection.getPresentations().size() - 1) {
                  presentation = parentContext.createSlide().getPresentation();
               }
            }
         }
      } catch (RuntimeException exc) {
         // Package-level failures become PptxUnsupportedFormatException. Any other runtime failure
         // becomes PptxReadException with the same message and cause, including one thrown by a
         // later part after earlier parts have loaded.
         if (TypeHelper.isInstance2(exc, PackageException2.class)) {
            throw new PptxUnsupportedFormatException(exc.getMessage(), exc);
         }
         throw new PptxReadException(exc.getMessage(), exc);
      }
   }

   /**
    * Holds the context of the part being read. It is replaced at the start of each pass and still
    * holds the last one after read returns.
    */
   private PresentationContext3 _slideContext;

   private void loadImages(PresentationPartCollection partCollection, IPresentation presentation) {
      for (RelationshipsPart part : partCollection.getAllParts()) {
         // Every part in the package is checked, so an image referenced by several parts is passed
         // to loadImage once per reference.
         for (RelationshipsPart relationshipsPart : part.getRelatedParts(ImageContentType.relationshipType)) {
            _slideContext.loadImage(relationshipsPart);
         }
      }
   }

   private void addAudio(PresentationPartCollection partCollection, IPresentation presentation) {
      for (RelationshipsPart part : partCollection.getMediaParts()) {
         // Audio and video are told apart only by content type prefix, so a media part matching
         // neither "audio/" nor "video/" is loaded by neither method.
         if (StringHelper.startsWith(part.ensureLoaded().getContentType(), "audio/")) {
             _slideContext.loadAudio(part);
         }
      }
   }

   private void addVideo(PresentationPartCollection partCollection, IPresentation presentation) {
      for (RelationshipsPart part : partCollection.getMediaParts()) {
         if (StringHelper.startsWith(part.ensureLoaded().getContentType(), "video/")) {
             _slideContext.loadVideo(part);
         }
      }
   }

   private void applyDocumentProperties(PresentationPartCollection partCollection, IPresentation presentation) {
      // Without a properties part, the presentation's theme is left as it is.
      if (partCollection.getPropertiesPart() != null) {
         new MasterThemeWriter(partCollection.getPropertiesPart(), _slideContext).applyPresentationTheme(presentation);
      }
   }

   /**
    * Builds a two-level map in the context: each master target URI maps to a sorted list of that
    * master's layouts, keyed by part name. Only the first master relationship of a layout is used,
    * and layouts with none are skipped. For example, layouts L1 and L2 that both point at master M
    * give M -> {L1, L2}.
    */
   static void groupByTag(PresentationPartCollection partCollection, PresentationContext3 slideContext) {
      for (RelationshipsPart part : partCollection.getLayoutParts()) {
          Relationship[] relationships = part.getRelationships().getByType(SlideMasterContentType.instance);
         if (relationships != null && relationships.length > 0) {
             SortedList list = slideContext.getSortedHyperlinks();
            // The inner list is created the first time a master URI is seen, so later layouts for
            // the same master join that list.
            if (!list.containsKey(relationships[0].getTargetUri())) {
                slideContext.getSortedHyperlinks().addItem(relationships[0].getTargetUri(), new com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList());
            }
            ((SortedList) list.get_Item(relationships[0].getTargetUri())).addItem(part.getPartName(), part);
         }
      }
   }

   private void processShape(RelationshipsPart parent, IPresentation presentation) {
      // Hands the presentation part and the shared context to the serializer, which loads into the
      // given presentation.
      new PresentationSerializer(parent, _slideContext).loadPresentation(presentation);
   }

   private void applyVbaProject(PresentationPartCollection partCollection, IPresentation presentation) {
      // With no VBA part, nothing is recorded and no part is marked processed.
      if (partCollection.getVbaProjectPart() == null) {
         return;
      }
      // The project is loaded from the part data before the next two calls, which pass that same
      // raw data and then the loaded project's w9 result to b4().
      new VbaProjectHandler().loadVbaProject(partCollection.getVbaProjectPart().getData(), presentation);
      ((Presentation)presentation).b4().w9(partCollection.getVbaProjectPart().getData());
      ((Presentation)presentation).b4().w9(((VbaProject)presentation.getVbaProject()).w9());
      // Marks the part as consumed once its data has been passed on.
      partCollection.getVbaProjectPart().setProcessed(true);
   }

   private void applyTagParts(PresentationPartCollection partCollection, IPresentation presentation) {
      if (partCollection.getTagsPart() == null) {
         return;
      }
      ((Presentation)presentation).b4().ky(partCollection.getTagsPart().getData());
      partCollection.getTagsPart().setProcessed(true);
   }

   /**
    * Walks every shape the context holds and applies per-type media or autoshape handling, then
    * fixes hyperlinks once the walk is done.
    */
   static void processShapes(PresentationPartCollection partCollection, IPresentation presentation, PresentationContext3 slideContext) {
      Iterator<IShape> iterator = slideContext.getShapes().iterator();
      try {
         while (iterator.hasNext()) {
            IShape shape = iterator.next();
            // Audio and video frames are matched before the autoshape check and skip it through
            // continue, so a frame that also implements IAutoShape never gets xb().
            if (TypeHelper.isInstance2(shape, IAudioFrame.class)) {
               applyAudioFrame((IAudioFrame) shape);
               continue;
            }
            if (TypeHelper.isInstance2(shape, IVideoFrame.class)) {
               applyVideoFrame((IVideoFrame) shape);
               continue;
            }
            if (TypeHelper.isInstance2(shape, IAutoShape.class)) {
               ((AutoShape) shape).xb();
            }
         }
      } finally {
         // The iterator is disposed even when handling a shape throws, but only when the iterator
         // is disposable.
         if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable) iterator).dispose();
         }
      }

      slideContext.fixHyperlinks();
   }

   /**
    * Copies playback settings from the slide's timing tree onto the video frame, and chooses the
    * play mode from how many effects target the frame. With no timing on the slide, the method
    * returns before changing anything, including the play mode.
    */
   private static void applyVideoFrame(IVideoFrame videoFrame) {
      MediaPlayState mediaPlayerState = ((VideoFrame)videoFrame).w9();
      Timing effectTiming = ((BaseSlide)videoFrame.getSlide()).ut().getFormat();
      if (effectTiming == null) return;
      PresentationSettings2 settings = null;
      NamedObject[] elements = findAnimations(effectTiming.getTimeNodes(), videoFrame);
      // The play mode starts at -1. It stays there when no timing element targets this frame,
      // because the sequence checks below run inside the loop over matched elements.
      mediaPlayerState.setPlayMode(-1);
      for (NamedObject element : elements) {
         // Only a PresentationSettings2 element supplies settings, and the last such match wins.
         if (TypeHelper.isInstance2(element.getElement(), PresentationSettings2.class)) {
            settings = (PresentationSettings2) element.getElement();
            videoFrame.setHideAtShowing(!settings.getMediaNode().isShowWhenStopped());
            // Looping is on only when the repeat count parses to positive infinity; a finite count
            // such as 3 turns it off.
            videoFrame.setPlayLoopMode(TimeLineLoader.parseTime(settings.getMediaNode().getCommonTimeNode().getRepeatCount()) == Float.POSITIVE_INFINITY);
            videoFrame.setFullScreenMode(settings.isFullScreen());
            // Rewind is on only when the fill value is 0.
            videoFrame.setRewindVideo(settings.getMediaNode().getCommonTimeNode().getFill() == 0);
            if (settings.getMediaNode().isMute()) {
               // Muting takes priority over the stored volume and gives level 0.
               videoFrame.setVolume(0);
            } else {
               videoFrame.setVolume(toVolumeLevel(settings.getMediaNode().getVolume()));
            }
         }
         // Gathers the effects that target this frame from all interactive sequences.
         List<IEffect> sndRefEffects = new List<IEffect>();
         Iterator<ISequence> iterator = videoFrame.getSlide().getTimeline().getInteractiveSequences().iterator();
         try {
            while (iterator.hasNext()) {
               ISequence sequence = iterator.next();
               for (IEffect effect : sequence.getEffectsByShape(videoFrame)) {
                  sndRefEffects.addItem(effect);
               }
            }
         } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }
         }

         IEffect[] effect1 = videoFrame.getSlide().getTimeline().getMainSequence().getEffectsByShape(videoFrame);
         // One main-sequence effect together with exactly one interactive effect picks 2, 3 or 0
         // from the settings and trigger type. Exactly one interactive effect with any other main
         // count gives 1. Any other combination keeps the mode already set.
         if (effect1.length == 1 && sndRefEffects.size() == 1) {
            if (settings != null) {
               // The slide count is compared as an unsigned 32-bit value, so 999 selects mode 2
               // before the trigger type is looked at.
               if (((settings.getMediaNode().getSlideCount()) & 0xffffffffl) == 999) {
                  mediaPlayerState.setPlayMode(2);
               } else {
                  // Trigger type 1 gives mode 3, and any other trigger type gives 0.
                  mediaPlayerState.setPlayMode(effect1[0].getTiming().getTriggerType() == 1 ? 3 : 0);
               }
            } else {
               mediaPlayerState.setPlayMode(0);
            }
         } else if (sndRefEffects.size() == 1) {
            mediaPlayerState.setPlayMode(1);
         }

         // Sets the volume to -1 while no settings element has been matched; a later settings
         // element in the loop sets the volume again.
         if (settings == null) {
            videoFrame.setVolume(-1);
         }
      }
   }

   /**
    * Maps a volume to one of four levels using the lower bounds 80, 50 and 20. For example, 80
    * gives 3, 65 gives 2, 19.9 gives 0, and any negative or NaN value gives 0.
    */
   static int toVolumeLevel(float volume) {
      if (volume >= 80) {
         return 3;
      } else if (volume >= 50) {
         return 2;
      } else if (volume >= 20) {
         return 1;
      }
      return 0;
   }

   /**
    * Does the same job for audio frames, with two differences. An empty Timing is attached when
    * the slide has none, so the search can still run, and the play mode is decided once after the
    * element loop rather than inside it.
    */
   private static void applyAudioFrame(IAudioFrame audioFrame) {
      ChartSeriesReferences timing = ((BaseSlide)audioFrame.getSlide()).ut();
      if (timing.getFormat() == null) {
         // The new Timing is stored on the slide, not only used inside this method.
         timing.setFormat(new Timing());
      }
      NamedObject[] elements = findAnimations(timing.getFormat().getTimeNodes(), audioFrame);
      MediaNodeElement sndRef = null;
      for (NamedObject element : elements) {
         if (TypeHelper.isInstance2(element.getElement(), MediaNodeElement.class)) {
            sndRef = (MediaNodeElement) element.getElement();
            audioFrame.setHideAtShowing(!sndRef.getMediaNode().isShowWhenStopped());
            audioFrame.setPlayLoopMode(TimeLineLoader.parseTime(sndRef.getMediaNode().getCommonTimeNode().getRepeatCount()) == Float.POSITIVE_INFINITY);
            ((AudioFrame)audioFrame).setRewindAudio(sndRef.getMediaNode().getCommonTimeNode().getFill() == 0);
            // Unlike toVolumeLevel, a non-muted volume below 20 leaves the frame's volume
            // unchanged instead of setting 0.
            if (sndRef.getMediaNode().isMute()) {
               audioFrame.setVolume(0);
            } else if (sndRef.getMediaNode().getVolume() >= 80) {
               audioFrame.setVolume(3);
            } else if (sndRef.getMediaNode().getVolume() >= 50) {
               audioFrame.setVolume(2);
            } else if (sndRef.getMediaNode().getVolume() >= 20) {
               audioFrame.setVolume(1);
            }
         }
      }
      List<IEffect> sndRefEffects = new List<IEffect>();
      Iterator<ISequence> iterator = audioFrame.getSlide().getTimeline().getInteractiveSequences().iterator();
      try {
         while (iterator.hasNext()) {
            ISequence sequence = iterator.next();
            for (IEffect effect : sequence.getEffectsByShape(audioFrame)) {
               sndRefEffects.addItem(effect);
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }
      }

      IEffect[] effect1 = audioFrame.getSlide().getTimeline().getMainSequence().getEffectsByShape(audioFrame);
      // The mode is first set to -1 through the setter, and the branches below then write ut_4
      // directly.
      audioFrame.setPlayMode(-1);
      // Audio takes the trigger-based mode only when no interactive effect targets it, where video
      // needs exactly one. Exactly one interactive effect gives 1.
      if (effect1.length == 1 && sndRefEffects.size() == 0) {
         TypeHelper.asType(audioFrame, AudioFrame.class).ut_4 = effect1[0].getTiming().getTriggerType() == 1 ? 3 : 0;
      } else if (sndRefEffects.size() == 1) {
         TypeHelper.asType(audioFrame, AudioFrame.class).ut_4 = 1;
      }
      // Narration and play-across-slides come from the last MediaNodeElement matched. A slide
      // count of 999, read as unsigned, turns play-across-slides on but never turns it off.
      if (sndRef != null) {
         TypeHelper.asType(audioFrame, AudioFrame.class).w9().w9(sndRef.getNarration());
         if (((sndRef.getMediaNode().getSlideCount()) & 0xffffffffl) == 999) {
            audioFrame.setPlayAcrossSlides(true);
         }
      }
      // When no element matched, the volume is set to -1.
      if (sndRef == null) {
         audioFrame.setVolume(-1);
      }
   }

   /**
    * Returns the timing elements under parElement that target the shape, in depth-first document
    * order. The array is empty when nothing matches or parElement is null.
    */
   static NamedObject[] findAnimations(ParElementList parElement, IShape target) {
       List<NamedObject> result = new List<NamedObject>();
      collectAnimations(result, parElement, target);
      return result.toArray(new NamedObject[0]);
   }

   private static void collectAnimations(List<NamedObject> result, ParElementList tnLst, IShape target) {
      if (tnLst == null) {
         return;
      }

      // Each child is first checked as a possible target holder. If its name is one that
      // isShapeAnimated accepts, the child and sub lists of its time-node parent are then searched
      // recursively.
      for (int i = 0; i < tnLst.getChildren().size(); i++) {
          NamedObject elem = (NamedObject) tnLst.getChildren().get_Item(i);
         // The three element kinds keep their target at different depths, so each branch unwraps
         // its own path before the shared check.
         if (TypeHelper.isInstance2(elem.getElement(), AnimationTargetElement.class)) {
            collectShapeTarget(result, ((AnimationTargetElement) elem.getElement()).getTarget(), elem, target);
         } else if (TypeHelper.isInstance2(elem.getElement(), MediaNodeElement.class)) {
            collectShapeTarget(result, ((MediaNodeElement) elem.getElement()).getMediaNode().getTargetElement().getTarget(), elem, target);
         } else if (TypeHelper.isInstance2(elem.getElement(), PresentationSettings2.class)) {
            collectShapeTarget(result, ((PresentationSettings2) elem.getElement()).getMediaNode().getTargetElement().getTarget(), elem, target);
         }
         // Recursion is separate from the target check, so a container element can both match
         // itself and have matching descendants.
         if (TimeLineLoader.isShapeAnimated(elem.getName())) {
            TimeNodeProperties timeNode = TimeLineLoader.getTimeNodeParent(elem);
            if (timeNode != null) {
               if (timeNode.getChildTimeNodes() != null) {
                  collectAnimations(result, timeNode.getChildTimeNodes(), target);
               }
               if (timeNode.getSubTimeNodes() != null) {
                  collectAnimations(result, timeNode.getSubTimeNodes(), target);
               }
            }
         }
      }
   }

   /**
    * Adds elem only when target is an spTgt element whose spid string equals the shape's hs() id
    * written with XmlConvert. Targets with other names never match, and neither do shapes that are
    * not Shape instances.
    */
   private static void collectShapeTarget(List<NamedObject> result, NamedObject target, NamedObject elem, IShape shape) {
      if (target == null || !"spTgt".equals(target.getName())) {
         return;
      }
      Shape autoShape = TypeHelper.asType(shape, Shape.class);
      if (autoShape == null) {
         return;
      }
      if (StringHelper.equals(((TargetShape) target.getElement()).getSpid(), XmlConvert.toString(autoShape.hs()))) {
         result.addItem(elem);
      }
   }
}
