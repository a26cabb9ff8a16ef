/*
 * Converts zoom animation data between ZoomAnimation and record containers. writeDataLabels reads
 * the anchor of a slide container's shape container into the by, from and to offsets and the
 * zoom-contents value. writeDataPoints builds the records in the opposite direction, and
 * writeDataLabelFlags fills their bounds record. Four flags mark which parts are present: filled
 * for by (X/Y), stroked for from (W/H), closed for to (ScaleX/ScaleY) and visible for the zoom
 * mode. A zoom-contents value of -1 means it is absent.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.ManualPosition;
import com.belvovio.editor.internal.markup.elements.ZoomAnimation;
import com.belvovio.editor.internal.ppt.records.BoundsRecord;
import com.belvovio.editor.internal.ppt.records.ShapeContainer2;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;

class DataPointWriter {
    public static void writeDataLabels(ZoomAnimation dataLabel, SlideContainer2 slideContainer,
                                       SlideLoader slideLoader) {
        // A missing container or missing shape container child throws before anything is read.
        if (slideContainer == null || slideContainer.getChildRecord61744() == null) {
            throw new InvalidOperationException();
        } else {
            ShapeContainer2 shapeContainer = slideContainer.getChildRecord61744();
            // The behavior is loaded before the anchor fields are copied.
            AnimationBuilder.loadBehavior(dataLabel.getBehavior(),
                    slideContainer, shapeContainer.getClientData(), slideLoader);
            if (shapeContainer.getAnchor().isFilled()) {
                ManualPosition by = dataLabel.addBy();
                by.setXOffset(shapeContainer.getAnchor().getX());
                by.setYOffset(shapeContainer.getAnchor().getY());
            }

            if (shapeContainer.getAnchor().isStroked()) {
                ManualPosition from = dataLabel.addFrom();
                from.setXOffset(shapeContainer.getAnchor().getW());
                from.setYOffset(shapeContainer.getAnchor().getH());
            }

            if (shapeContainer.getAnchor().isClosed()) {
                ManualPosition to = dataLabel.addTo();
                to.setXOffset(shapeContainer.getAnchor().getScaleX());
                to.setYOffset(shapeContainer.getAnchor().getScaleY());
            }

            if (shapeContainer.getAnchor().isVisible()) {
                // Only the low byte of mode is tested. Example: mode 0x101 has low byte 1, which
                // gives 1, while mode 2 gives 0. An invisible anchor gives -1.
                dataLabel.setZoomContents((shapeContainer.getAnchor().getMode() & 255) == 1 ? (byte) 1 : 0);
            } else {
                dataLabel.setZoomContents((byte) -1);
            }

        }
    }

    /**
     * A null animation writes nothing. A null time-node container throws only when there is an
     * animation to write.
     */
    public static void writeDataPoints(final ZoomAnimation input,
                                       TimeNodeContainer timeNodeContainer, ShapeIdRegistry shapeIdRegistry) {
        if (input == null) {
            return;
        } else if (timeNodeContainer == null) {
            throw new InvalidOperationException();
        } else {
            // The shape container is appended first, with the bounds record as its first child and
            // the behavior records after it.
            ShapeContainer2 shapeContainer = new ShapeContainer2();
            timeNodeContainer.getChildren().addItem(shapeContainer);
            writeDataLabelFlags(input, shapeContainer);
            SlideChildRecords slideChildRecords = new SlideChildRecords();
            shapeContainer.getChildren().addItem(slideChildRecords);
            TimingConverter.writeBehavior(input.getBehavior(), slideChildRecords, shapeIdRegistry);
        }
    }

    /**
     * Both arguments are required. Each of the four parts sets its presence flag and copies values
     * only when present.
     */
    private static void writeDataLabelFlags(ZoomAnimation dataLabel, ShapeContainer2 dataLabelFlags) {
        if (dataLabel == null) {
            throw new ArgumentNullException();
        } else if (dataLabelFlags == null) {
            throw new ArgumentNullException();
        } else {
            BoundsRecord bounds = new BoundsRecord();
            dataLabelFlags.getChildren().addItem(bounds);
            if (dataLabel.getBy() != null) {
                bounds.setFilled(true);
                bounds.setX(dataLabel.getBy().getXOffset());
                bounds.setY(dataLabel.getBy().getYOffset());
            } else {
                bounds.setFilled(false);
            }

            if (dataLabel.getFrom() != null) {
                bounds.setStroked(true);
                bounds.setW(dataLabel.getFrom().getXOffset());
                bounds.setH(dataLabel.getFrom().getYOffset());
            } else {
                bounds.setStroked(false);
            }

            if (dataLabel.getTo() != null) {
                bounds.setClosed(true);
                bounds.setScaleX(dataLabel.getTo().getXOffset());
                bounds.setScaleY(dataLabel.getTo().getYOffset());
            } else {
                bounds.setClosed(false);
            }

            if (dataLabel.getZoomContents() != -1) {
                bounds.setVisible(true);
                // A zoom-contents value of 1 maps to mode 1, and any other value except -1 maps to
                // 0, matching the read side above.
                bounds.setMode((byte) (dataLabel.getZoomContents() == 1 ? 1 : 0));
            } else {
                bounds.setVisible(false);
            }

        }
    }
}
