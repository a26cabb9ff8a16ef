/*
 * Moves video frame data between a VideoFrame and its binary record tree. applyMetadata checks the
 * handler's linked records, applies picture styling from PictureShapeFormatter, then sets media
 * mode, link path and embed id; linkVideoFrame attaches to a shape record a new slide-list record
 * holding a freshly taken id and the link path.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EmbeddedObjectContainer;
import com.belvovio.editor.internal.ppt.records.ElementFinder;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.PropertyRecord;
import com.belvovio.editor.internal.ppt.records.SlideListContainer;
import com.belvovio.editor.internal.ppt.records.TextRecord2;
import com.belvovio.editor.internal.ppt.records.UserEditAtom2;
import com.belvovio.editor.internal.ppt.records.ValueRecord;

class VideoFrameLinker extends PictureShapeFormatter {
    static void applyMetadata(ShapeRecordReader shapeRecord) {
        ElementHolder2 handler = (ElementHolder2) shapeRecord.getHandler();
        // Both the container from loadLineSpacing and a VideoFrame as linked object are required;
        // each missing one aborts with its own exception before anything is changed.
        if (handler.loadLineSpacing() == null) {
            throw new InvalidDataException("No linked object for VideoFrame!");
        }

        VideoFrame videoFrame = TypeHelper.asType(handler.getLinkedObject(), VideoFrame.class);
        if (videoFrame == null) {
            throw new NullReferenceException("VideoFrame isn't created!");
        }

        applyPictureStyle(shapeRecord);

        UserEditAtom2 userEditAtom = null;
        MainContainer preView = shapeRecord.getShapeContainer().getChildRecord4071();
        if (preView.getChildRecord4116() != null) {
            userEditAtom = preView.getChildRecord4116().getEditAtom();
        }

        // Value depends on bit 4 of the edit atom; defaults to 1 when there is no atom
        if (userEditAtom != null) {
            // Mode 1 when the masked bit is clear, 0 when it is set.
            videoFrame.getMediaSettings().setMode((userEditAtom.getLastSlideId() & 4) == 0 ? 1 : 0);
        } else {
            videoFrame.getMediaSettings().setMode(1);
        }

        // The same container checked at the start supplies the link path, empty when it has no
        // default entry, and the embed id.
        EmbeddedObjectContainer timeAnim = (EmbeddedObjectContainer) handler.loadLineSpacing();
        videoFrame.setLinkPathLong(timeAnim.getDefaultEntry() == null ? "" : timeAnim.getDefaultEntry().getText());
        videoFrame.mediaEmbedId = timeAnim.getEmbedAtom().getEmbedId();
        videoFrame.setHyperlinkClick(Hyperlink.getMedia());
        videoFrame.mediaLinkKind = 2;
    }

    static void linkVideoFrame(VideoFrame videoFrame, ElementFinder shape, AuthorNameField2 context) {
        // Without a timeline node nothing is added and the id counter is not advanced.
        if (context.getTimelineNode() == null) {
            return;
        }

        // Take the next id and advance the counter
        ValueRecord uid = shape.getTextBody();
        // The id is read before the increment, so this call gets the current value and the next
        // call gets one more.
        long nextShapeId = uid.getValue();
        uid.setValue(nextShapeId + 1);

        // The new slide list is appended to the shape's children and receives an embedded-object
        // container, then a property record holding the taken id, then a text entry with the
        // frame's link path.
        SlideListContainer slideList = new SlideListContainer(0);
        shape.getChildren().addItem(slideList);

        EmbeddedObjectContainer timeAnimEntry = new EmbeddedObjectContainer(0);
        slideList.getChildren().addItem(timeAnimEntry);

        PropertyRecord prop2408 = new PropertyRecord();
        prop2408.setValue(nextShapeId);
        slideList.getSlideList().getChildren().addItem(prop2408);
        slideList.getSlideList().addEntry(new TextRecord2(videoFrame.getLinkPathLong(), (short) 0));
    }
}
