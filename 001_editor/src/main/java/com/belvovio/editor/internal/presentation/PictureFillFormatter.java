/*
 * Moves a picture fill between a PictureFillFormat and shape option records. readPictureFill
 * chooses picture property ids by the fill's parent type and reads the picture. For picture
 * frames, controls and OLE frames it also loads the crop, and it then maps the fill-type value to
 * a fill mode. writePictureFill reverses this: it writes the fill mode for other parents, writes
 * the picture, adds control or OLE extras and replaces the crop options. Crop is held as a
 * percentage on the format and as a fraction in the records, so each direction scales by 100.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * The class to read / write picture fill format
 */
class PictureFillFormatter {
    /**
     * Reads picture fill format
     *
     * @param pictureFillFormat The picture fill format
     * @param pictureEffectLong The picture fill type value
     * @param renderingContext  The rendering context
     */
    static void readPictureFill(
            PictureFillFormat pictureFillFormat,
            long pictureEffectLong,
            RenderingContext renderingContext
    ) {
        com.belvovio.editor.internal.ppt.records.EscherContainer escherContainer =
                renderingContext.getShapeData();
        // Without a child record on the shape data, an empty collection is used, so every crop
        // lookup below finds nothing and yields 0.
        com.belvovio.editor.internal.ppt.records.RecordCollection shapeEffectData =
                escherContainer.getDgChild() != null ?
                        escherContainer.getDgChild().getRecords() :
                        new com.belvovio.editor.internal.ppt.records.RecordCollection();

        int blipRecordId;
        int shapeOptionId;
        int blipNameStringId;

        // Controls, OLE frames and picture frames all use ids 0x104 to 0x106; any other parent
        // uses 0x186 to 0x188, matching the choice in writePictureFill.
        if (TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), Control.class)
                || TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), OleObjectFrame.class)) {
            blipRecordId = 0x104;
            shapeOptionId = 0x105;
            blipNameStringId = 0x106;
        } else if (TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), PictureFrame.class)) {
            blipRecordId = 0x104;
            shapeOptionId = 0x105;
            blipNameStringId = 0x106;
        } else {
            blipRecordId = 0x186;
            shapeOptionId = 0x187;
            blipNameStringId = 0x188;
        }

        // Loads the picture into the format's own picture object, using the ids chosen above.
        PictureTransfer.readPicture(pictureFillFormat.getPicture(), blipRecordId, shapeOptionId, blipNameStringId,
                renderingContext);

        // Crop is read only for these three parent types; other parents keep their current crop.
        if (TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), PictureFrame.class)
                || TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), Control.class)
                || TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), OleObjectFrame.class)) {
            RectangleF3 crop = new RectangleF3(0.0f, 0.0f, 0.0f, 0.0f);
            com.belvovio.editor.internal.ppt.records.ShapeOption croptop =
                    TypeHelper.<com.belvovio.editor.internal.ppt.records.ShapeOption>asType(shapeEffectData
                            .get(0x100), com.belvovio.editor.internal.ppt.records.ShapeOption.class);
            // Keys 0x100 to 0x103 hold top, bottom, left and right. A missing option gives 0, and
            // a present one is read as a double and multiplied by 100, so 0.25 becomes 25.
            crop.top = croptop != null
                    ? (float) BinaryConverter.toDouble(croptop.getValue()) * 100f
                    : 0f;
            com.belvovio.editor.internal.ppt.records.ShapeOption cropBottom =
                    TypeHelper.<com.belvovio.editor.internal.ppt.records.ShapeOption>asType(shapeEffectData
                            .get(0x101), com.belvovio.editor.internal.ppt.records.ShapeOption.class);
            crop.bottom = cropBottom != null
                    ? (float) BinaryConverter.toDouble(cropBottom.getValue()) * 100f
                    : 0f;
            com.belvovio.editor.internal.ppt.records.ShapeOption cropLeft =
                    TypeHelper.<com.belvovio.editor.internal.ppt.records.ShapeOption>asType(shapeEffectData
                            .get(0x102), com.belvovio.editor.internal.ppt.records.ShapeOption.class);
            crop.left = cropLeft != null
                    ? (float) BinaryConverter.toDouble(cropLeft.getValue()) * 100f
                    : 0f;
            com.belvovio.editor.internal.ppt.records.ShapeOption cropRight =
                    TypeHelper.<com.belvovio.editor.internal.ppt.records.ShapeOption>asType(shapeEffectData
                            .get(0x103), com.belvovio.editor.internal.ppt.records.ShapeOption.class);
            crop.right = cropRight != null
                    ? (float) BinaryConverter.toDouble(cropRight.getValue()) * 100f
                    : 0f;

            // A duplicate of the local rectangle is stored on the format.
            pictureFillFormat.setCrop(crop.duplicate());
        }

        // Only the low 32 bits are compared here: 2 selects mode 0 and 3 selects mode 1.
        if ((pictureEffectLong & 0xFFFFFFFFL) == 2L) {
            pictureFillFormat.setPictureFillMode(0);
        } else if ((pictureEffectLong & 0xFFFFFFFFL) == 3L) {
            pictureFillFormat.setPictureFillMode(1);
        } else if (pictureEffectLong != 0xFFFFFFFFL) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }
    }

    /**
     * Writes picture fill format
     *
     * @param pictureFillFormat The picture fill format
     * @param pictureEffect     The picture options record
     * @param presSlide         The presentation writer
     */
    static void writePictureFill(
            PictureFillFormat pictureFillFormat,
            com.belvovio.editor.internal.ppt.records.PictureEffectRecord pictureEffect,
            PresentationSlideWriter presSlide
    ) {
        if (pictureFillFormat == null) {
            // Rejected before any record is touched, so a null format leaves pictureEffect
            // unchanged.
            throw new ArgumentNullException("pictureFillFormat");
        }

        //Delete current properties from OPT list
        pictureEffect.getEffectList().removeByKey(0x180);

        // Only parents other than controls, OLE frames and picture frames get a fill-mode option.
        // Mode 0 writes 2 and mode 1 writes 3, the values readPictureFill maps back. Any other
        // mode throws after the old 0x180 option has already been removed.
        if (!TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), Control.class)
                && !TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), OleObjectFrame.class)
                && !TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), PictureFrame.class)) {
            switch (pictureFillFormat.getPictureFillMode()) {
                case 0:
                    pictureEffect.getEffectList().addOrUpdate(
                            new com.belvovio.editor.internal.ppt.records.ShapeOption(0x180, 2L));
                    break;
                case 1:
                    pictureEffect.getEffectList().addOrUpdate(
                            new com.belvovio.editor.internal.ppt.records.ShapeOption(0x180, 3L));
                    break;
                default:
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
            }
        }

        int idBlip;
        int idShapeOpt;
        int idShapeNameStringId;

        // These are the same id groups readPictureFill uses, so a picture written here reads back
        // from the same properties.
        if (TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), PictureFrame.class)
                || TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), OleObjectFrame.class)) {
            idBlip = 0x104;
            idShapeOpt = 0x105;
            idShapeNameStringId = 0x106;
        } else if (TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), Control.class)) {
            idBlip = 0x104;
            idShapeOpt = 0x105;
            idShapeNameStringId = 0x106;
        } else {
            idBlip = 0x186;
            idShapeOpt = 0x187;
            idShapeNameStringId = 0x188;
        }

        // Writes the picture into pictureEffect's option list under the chosen ids.
        PictureTransfer.writePicture(pictureFillFormat.getPicture(),
                pictureEffect,
                idBlip,
                idShapeOpt,
                idShapeNameStringId,
                presSlide);

        // For controls, any 0x013F option is replaced by a new ShapeOptionsRecord with bits 16 and
        // 18 set.
        if (TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), Control.class)) {
            pictureEffect.getEffectList().removeByKey(0x013F);
            com.belvovio.editor.internal.ppt.records.ShapeOptionsRecord oleOptions =
                    new com.belvovio.editor.internal.ppt.records.ShapeOptionsRecord();
            oleOptions.setBit18(true);
            oleOptions.setBit16(true);
            pictureEffect.getEffectList().add(oleOptions);
        } else if (TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), OleObjectFrame.class)) {
            OleObjectFrame objectFrame = (OleObjectFrame) pictureFillFormat.getParent_Immediate();
            // An OLE frame with a picture id gets option 0x010B holding that id, unless the list
            // already has a 0x010B option, which is then kept as it is.
            if (ObjectHelper.areNotEqual(objectFrame.getOleInfo().getPictureId(), null)
                    && pictureEffect.getEffectList().get(0x010B) == null) {
                com.belvovio.editor.internal.ppt.records.ShapeOption opt =
                        new com.belvovio.editor.internal.ppt.records.ShapeOption(0x010B, false,
                                ((Long) objectFrame.getOleInfo().getPictureId().getValue()).longValue());
                pictureEffect.getEffectList().add(opt);
            }
        }

        //Remove old crop values
        pictureEffect.getEffectList().removeByKey(0x102);
        pictureEffect.getEffectList().removeByKey(0x100);
        pictureEffect.getEffectList().removeByKey(0x103);
        pictureEffect.getEffectList().removeByKey(0x101);

        // Crop options are written back only when TransformState.isDefault holds for the image's
        // binary data; otherwise all four crop keys stay removed.
        if (TransformState.isDefault(
                pictureFillFormat.getFillData().getPictureSource().getImage().getBinaryData())) {
            if (TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), PictureFrame.class)
                    || TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), Control.class)
                    || TypeHelper.isInstance2(pictureFillFormat.getParent_Immediate(), OleObjectFrame.class)) {
                RectangleF3 crop = pictureFillFormat.getCrop().duplicate();
                //Save to Left / Top values
                if (MathHelper.abs(crop.left) > 0.001) {
                    // Values within 0.001 of zero are not written and read back as 0. Each written
                    // value is the percentage divided by 100, so 25 is stored as 0.25.
                    com.belvovio.editor.internal.ppt.records.ShapeOption opt =
                            new com.belvovio.editor.internal.ppt.records.ShapeOption(0x102,
                                    BinaryConverter.fromFloat(crop.left / 100f));
                    pictureEffect.getEffectList().add(opt);
                }

                if (MathHelper.abs(crop.top) > 0.001) {
                    com.belvovio.editor.internal.ppt.records.ShapeOption opt =
                            new com.belvovio.editor.internal.ppt.records.ShapeOption(0x100,
                                    BinaryConverter.fromFloat(crop.top / 100f));
                    pictureEffect.getEffectList().add(opt);
                }

                //Save right and bottom values.
                if (MathHelper.abs(crop.right) > 0.001) {
                    com.belvovio.editor.internal.ppt.records.ShapeOption opt =
                            new com.belvovio.editor.internal.ppt.records.ShapeOption(0x103,
                                    BinaryConverter.fromFloat(crop.right / 100f));
                    pictureEffect.getEffectList().add(opt);
                }

                if (MathHelper.abs(crop.bottom) > 0.001) {
                    com.belvovio.editor.internal.ppt.records.ShapeOption opt =
                            new com.belvovio.editor.internal.ppt.records.ShapeOption(0x101,
                                    BinaryConverter.fromFloat(crop.bottom / 100f));
                    pictureEffect.getEffectList().add(opt);
                }
            } else {
                throw new NotImplementedException();
            }
        }
    }
}
