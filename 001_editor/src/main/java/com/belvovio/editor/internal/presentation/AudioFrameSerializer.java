/*
 * Reads and writes the audio-specific parts of an AudioFrame for a binary shape record.
 * applyMetadata needs the holder to carry both a media container and an AudioFrame linked object.
 * It applies the picture style and sets the hidden flag, then dispatches on the container's record
 * type to one of four private readers, which fill link paths or CD track data, the media type and
 * the loop flag. writeAudioRecord goes the other way: it builds a linked or embedded audio record
 * from the frame's media type, takes one id from the finder's counter, and appends an id record to
 * the timeline's main container, plus extra records for frames whose hidden value is 0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.ppt.records.CdAudioTrackAtom;
import com.belvovio.editor.internal.ppt.records.ColorIndexStruct;
import com.belvovio.editor.internal.ppt.records.DocumentContainer3;
import com.belvovio.editor.internal.ppt.records.DocumentContainer6;
import com.belvovio.editor.internal.ppt.records.DrawingContainer;
import com.belvovio.editor.internal.ppt.records.ElementFinder;
import com.belvovio.editor.internal.core.office.presentation.internal.records.EmbeddedAudioRecord;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.FontCollectionContainer;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.PropertyRecord;
import com.belvovio.editor.internal.ppt.records.ShapeTypeContainer;
import com.belvovio.editor.internal.ppt.records.SoundProperties;
import com.belvovio.editor.internal.ppt.records.UserEditAtom2;
import com.belvovio.editor.internal.ppt.records.ValueRecord;
import com.belvovio.editor.internal.ppt.records.ValueRecord3;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class AudioFrameSerializer extends PictureShapeFormatter {
    /**
     * Both checks run before any other work, so a shape lacking either the media container or an
     * AudioFrame fails with an exception and leaves the frame untouched.
     */
    static void applyMetadata(ShapeRecordReader shape) {
        ElementHolder2 holder2 = (ElementHolder2) shape.getHandler();
        if (holder2.loadLineSpacing() == null) {
            throw new InvalidDataException("No linked object for AudioFrame!");
        }

        AudioFrame frame = TypeHelper.asType(holder2.getLinkedObject(), AudioFrame.class);

        if (frame == null) {
            throw new NullReferenceException("AudioFrame isn't created!");
        }

        EscherContainer efContainer = TypeHelper.asType(shape.getShapeContainer(), EscherContainer.class);

        applyPictureStyle(shape);

        UserEditAtom2 lastUserEditAtom = null;

        if (efContainer.getMainContainer().getChildRecord4116() != null) {
            lastUserEditAtom = efContainer.getMainContainer().getChildRecord4116().getUserEditAtom();
        }

        // hidden becomes 0 only when an edit atom is present and bit 0x4 of its last-slide id is
        // set: 0x504 gives 0, 0x500 gives 1, and a missing atom also gives 1.
        if (lastUserEditAtom != null) {
            frame.hidden = (lastUserEditAtom.getLastSlideId() & 0x4) == 0 ? 1 : 0;
        } else {
            frame.hidden = 1;
        }

        frame.setHyperlinkClick(Hyperlink.getMedia());
        frame.setVolume(3);

        // dispatch on the record type of the linked media container
        switch (holder2.loadLineSpacing().getSize() & 0xFFFF) {
            case 4109:
                writeNamedAudio(holder2);
                break;

            case 4110:
                writeAudioCd(holder2);
                break;

            case 4111:
                writeEmbeddedAudio(holder2);
                break;

            case 4112:
                writeLinkedAudio(holder2);
                break;

            default:
                // Any other type code, such as 4113, is rejected only after the picture style,
                // hidden flag, hyperlink and volume have already been set on the frame.
                throw new ArgumentOutOfRangeException("Unknown ExContainer for OleObjectFrame!");
        }
    }

    /**
     * Clears both link paths, then resolves the sound by the index held in the value record inside
     * the slide's drawing container, and registers it with the document context only when it
     * carries data. Any runtime exception in that block is swallowed, so a failed lookup leaves
     * empty links, no embedded audio and possibly no media type, while the loop flag is still
     * copied afterwards.
     */
    private static void writeEmbeddedAudio(ElementHolder2 holder) {
        EmbeddedAudioRecord embAudio = (EmbeddedAudioRecord) holder.loadLineSpacing();
        AudioFrame audioFrame = TypeHelper.asType(holder.getLinkedObject(), AudioFrame.class);
        DocumentContext context = holder.getContext().getDocumentContext();
        PropertyRecord property = embAudio.getPropertyRecord();
        audioFrame.linkPath = "";
        audioFrame.linkPathLong = "";

        try {
            DrawingContainer dc = context.getSlideContext().getDrawingContainer();

            if (dc != null) {
                SoundProperties sound = dc.findByIndex((int) embAudio.getValueRecord().getValue());

                if (sound.getDataItem() != null) {
                    audioFrame.setEmbeddedAudio(context.getOrAddAudio(sound));
                }
            }

            // Type 1 marks embedded media; writeAudioRecord uses the same value to choose the
            // embedded record when writing.
            audioFrame.getMediaInfo().setType(1);
        } catch (RuntimeException baseex) {
            MiscUtils.ignoreException(baseex);
        }

        audioFrame.setPlayLoopMode(property.isFlagBit0());
    }

    /**
     * Linked and named audio both end as media type 0, with the path taken from the container's
     * path entry or an empty string when that entry is missing; writeAudioRecord writes type 0
     * back only as this linked container type.
     */
    private static void writeLinkedAudio(ElementHolder2 holder) {
        FontCollectionContainer linkedAudio = (FontCollectionContainer) holder.loadLineSpacing();
        AudioFrame audioFrame = TypeHelper.asType(holder.getLinkedObject(), AudioFrame.class);
        PropertyRecord property = linkedAudio.getFirstEntry();
        audioFrame.setLinkPathLong(linkedAudio.getDefaultEntry() == null ? "" : linkedAudio.getDefaultEntry().getPath());
        audioFrame.getMediaInfo().setType(0);
        audioFrame.setPlayLoopMode(property.isFlagBit0());
    }

    private static void writeNamedAudio(ElementHolder2 holder) {
        DocumentContainer3 nameAudio = (DocumentContainer3) holder.loadLineSpacing();
        AudioFrame audioFrame = TypeHelper.asType(holder.getLinkedObject(), AudioFrame.class);
        PropertyRecord property = nameAudio.getExObjList();
        audioFrame.setLinkPathLong(nameAudio.getExObjListAtom() == null ? "" : nameAudio.getExObjListAtom().getPath());
        audioFrame.getMediaInfo().setType(0);
        audioFrame.setPlayLoopMode(property.isFlagBit0());
    }

    /**
     * Only the low byte of the atom's flags and mode is kept as the start and end track, so flags
     * of 0x0105 give start track 5; both times are copied as they are, and the media type becomes
     * 2.
     */
    private static void writeAudioCd(ElementHolder2 holder) {
        DocumentContainer6 audioCd = (DocumentContainer6) holder.loadLineSpacing();
        AudioFrame audioFrame = TypeHelper.asType(holder.getLinkedObject(), AudioFrame.class);
        PropertyRecord property = audioCd.getEnvironment();
        CdAudioTrackAtom cdAudioTrackAtom = audioCd.getDocumentRecord();
        audioFrame.setAudioCdStartTrack(cdAudioTrackAtom.getFlags() & 0xFF);
        audioFrame.setAudioCdStartTrackTime(cdAudioTrackAtom.getStartTime());
        audioFrame.setAudioCdEndTrack(cdAudioTrackAtom.getMode() & 0xFF);
        audioFrame.setAudioCdEndTrackTime(cdAudioTrackAtom.getEndTime());
        audioFrame.getMediaInfo().setType(2);
        audioFrame.setPlayLoopMode(property.isFlagBit0());
    }

    /**
     * Returns without writing anything when the shape has no timeline node. Otherwise the finder's
     * text-body value acts as an id counter: with a value of 7, id is 7 and the counter becomes 8.
     */
    static void writeAudioRecord(AudioFrame audioFrame, ElementFinder shapeFinder, AnimatedShapeElement shapeElement) {
        EscherContainer timelineNode = shapeElement.getTimelineNode();

        if (timelineNode == null) {
            return;
        }

        MainContainer mainContainer = timelineNode.getMainContainer();
        PresentationSlideWriter slideWriter = shapeElement.getSlideContainer().getPresentationContext().getSlideWriter();
        ValueRecord shapeId = shapeFinder.getTextBody();
        long tempId = shapeId.getValue();
        shapeId.setValue(tempId + 1L);
        long id = tempId;

        // Only types 0 and 1 add a child record; a CD frame of type 2 still consumes an id and
        // still gets the id record below.
        switch (audioFrame.getMediaInfo().getType()) {
            case 0:
            {
                FontCollectionContainer linkedAudio = new FontCollectionContainer();
                shapeFinder.getChildRecords().addItem(linkedAudio);
                linkedAudio.getFirstEntry().setValue(id);
                linkedAudio.getFirstEntry().setFlagBit0(audioFrame.getPlayLoopMode());
                linkedAudio.getDefaultEntry().setPath(audioFrame.getLinkPathLong());
                break;
            }
            case 1:
            {
                EmbeddedAudioRecord embAudio = new EmbeddedAudioRecord();
                shapeFinder.getChildRecords().addItem(embAudio);
                embAudio.getPropertyRecord().setValue(id);
                embAudio.getPropertyRecord().setFlagBit0(audioFrame.getPlayLoopMode());

                if (audioFrame.getEmbeddedAudio() != null) {
                    // The mask reads the int index as unsigned 32-bit, so an index of -1 would be
                    // stored as 4294967295 rather than as a negative long.
                    embAudio.getValueRecord().setValue(
                            AudioIndexer.getAudioIndex(audioFrame.getEmbeddedAudio(), slideWriter) & 0xFFFFFFFFL);
                }

                break;
            }
        }

        ValueRecord3 idRecord = new ValueRecord3();
        // Rebuilds the id from the already incremented counter: 8 minus 1 gives 7, which matches
        // id. The masks keep the result in the unsigned 32-bit range, so a counter value of 0
        // wraps to 4294967295.
        idRecord.setValue(((shapeFinder.getTextBody().getValue() & 0xFFFFFFFFL) - 1L) & 0xFFFFFFFFL);
        mainContainer.addRecord(idRecord);

        // Frames with hidden equal to 0 get an extra container whose edit atom carries 0x504, and
        // bit 0x4 of that value is the bit applyMetadata tests. The effect count is cast to short,
        // so counts above 32767 wrap.
        if (audioFrame.hidden == 0) {
            ShapeTypeContainer thgPtc = new ShapeTypeContainer();
            mainContainer.addRecord(thgPtc);
            UserEditAtom2 theatreModeFlag = new UserEditAtom2();
            thgPtc.getChildRecords().addItem(theatreModeFlag);
            theatreModeFlag.setPersistDirectory(new ColorIndexStruct(6L, Color2.getDefault().getValue()));
            theatreModeFlag.setLastSlideId(0x504);
            theatreModeFlag.setOffsetLastEdit(0L);
            theatreModeFlag.setMajorVersion((short) shapeElement.getEffectCount());
        }
    }

}
