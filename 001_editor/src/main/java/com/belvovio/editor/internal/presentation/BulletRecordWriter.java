/*
 * Appends animation-build records to a container the caller supplies, with one public method per
 * kind of source element. Each method returns without writing when the source is null, or when it
 * names a shape id that AnimationWriter.hasShapeId does not find in the target. If a record would
 * be written and the container is null, it throws InvalidOperationException. Otherwise it adds a
 * holder holding an ObjectIdRecord and a typed data record. The three private helpers turn 1-based
 * build values into 0-based codes and use 0 for anything out of range.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class BulletRecordWriter {
    
    /**
     * The container is null-checked only after both skip checks, so a null container fails only
     * when a record would really be written. The holder gets the ObjectIdRecord first and the
     * ExternalObjectRef second. nextSoundRefId is not read here.
     */
    public static void writeNumberingRecord(com.belvovio.editor.internal.markup.elements.ShapeBuild bulldIds, com.belvovio.editor.internal.ppt.records.BinaryTagContainer listContainer1, long[] nextSoundRefId, AnimationTarget target) {
        if (bulldIds == null) {
            return;
        }
        if (bulldIds.getSpid() != null && !AnimationWriter.hasShapeId(bulldIds.getSpid(), target)) {
            return;
        }
        if (listContainer1 == null) {
            throw new InvalidOperationException();
        }
        com.belvovio.editor.internal.ppt.records.ExtendedRecordHolder extendedHolderChild = new com.belvovio.editor.internal.ppt.records.ExtendedRecordHolder();
        listContainer1.getChildren().addItem(extendedHolderChild);
        com.belvovio.editor.internal.ppt.records.ObjectIdRecord soundIdChild = new com.belvovio.editor.internal.ppt.records.ObjectIdRecord();
        extendedHolderChild.getChildren().addItem(soundIdChild);
        // The group id goes into green. Red is fixed at 1 here, against 3 in writeBulletTypeRecord
        // and 2 in writePictureBulletRecord.
        soundIdChild.setGreen(bulldIds.getGrpId());
        soundIdChild.setRed(1L);
        // Without a spid, blue keeps whatever value a new ObjectIdRecord starts with.
        if (bulldIds.getSpid() != null) {
            soundIdChild.setBlue(AnimationWriter.getShapeId(bulldIds.getSpid(), target));
        }
        soundIdChild.setFlagA((byte) 1);
        // flagB is 1 when uiExpand is true and 0 otherwise.
        soundIdChild.setFlagB((byte) ((bulldIds.getUiExpand()) ? 1 : 0));
        com.belvovio.editor.internal.ppt.records.ExternalObjectRef externalRefChild = new com.belvovio.editor.internal.ppt.records.ExternalObjectRef();
        extendedHolderChild.getChildren().addItem(externalRefChild);
        externalRefChild.getHeader().setVersion((byte) 1);
        // A build of 0 gives refId 0 directly, and nonzero builds go through toLevelCodeShort. For
        // example, build 3 gives 2, and build 7 gives 0 because only 1 to 4 are mapped. So refId 0
        // comes from build 0, build 1 and any unmapped value alike.
        if (bulldIds.getBuild() != 0) {
            externalRefChild.setRefId(toLevelCodeShort(bulldIds.getBuild()));
        } else {
            externalRefChild.setRefId(0L);
        }
        externalRefChild.setObjectId(bulldIds.getBldLvl());
        // typeFlag is the inverse of animBg (0 when true), and option2 below is likewise the
        // inverse of autoUpdateAnimBg. option1 follows rev directly.
        externalRefChild.setTypeFlag((byte) ((bulldIds.getAnimBg()) ? 0 : 1));
        externalRefChild.setOption1((byte) ((bulldIds.getRev()) ? 1 : 0));
        externalRefChild.setOption2((byte) (!(bulldIds.getAutoUpdateAnimBg()) ? 1 : 0));
        externalRefChild.setOption3((byte) 0);
    }

    /**
     * Same skip and throw order as writeNumberingRecord, but the holder is an OleLinkRecord. No
     * group id or flagB is set, and the data child holds the build mapped through toLevelCodeLong,
     * which covers 1 to 17.
     */
    public static void writeBulletTypeRecord(com.belvovio.editor.internal.markup.elements.ShapeProperties bulletTypeStubData1, com.belvovio.editor.internal.ppt.records.BinaryTagContainer listContainer, AnimationTarget target) {
        if (bulletTypeStubData1 == null) {
            return;
        }
        if (bulletTypeStubData1.getShapeId() != null && !AnimationWriter.hasShapeId(bulletTypeStubData1.getShapeId(), target)) {
            return;
        }
        if (listContainer == null) {
            throw new InvalidOperationException();
        }
        com.belvovio.editor.internal.ppt.records.OleLinkRecord bulletTypeStubContainer1 = new com.belvovio.editor.internal.ppt.records.OleLinkRecord();
        listContainer.getChildren().addItem(bulletTypeStubContainer1);
        com.belvovio.editor.internal.ppt.records.ObjectIdRecord bulletTypeStubChild = new com.belvovio.editor.internal.ppt.records.ObjectIdRecord();
        bulletTypeStubContainer1.getChildren().addItem(bulletTypeStubChild);
        bulletTypeStubChild.setRed(3L);
        bulletTypeStubChild.setFlagA((byte) 1);
        if (bulletTypeStubData1.getShapeId() != null) {
            bulletTypeStubChild.setBlue(AnimationWriter.getShapeId(bulletTypeStubData1.getShapeId(), target));
        }
        com.belvovio.editor.internal.ppt.records.UnsignedIntRecord2 bulletTypeStubData = new com.belvovio.editor.internal.ppt.records.UnsignedIntRecord2();
        bulletTypeStubContainer1.getChildren().addItem(bulletTypeStubData);
        // Build 17 gives 16, while builds 0 and 18 both give 0.
        bulletTypeStubData.setValue(toLevelCodeLong(bulletTypeStubData1.getBuild()));
    }

    /**
     * Same pattern with a GroupShapeContainer holder and red fixed at 2. The value comes from
     * toLevelCodeSmall, which covers bld values 1 to 5.
     */
    public static void writePictureBulletRecord(com.belvovio.editor.internal.markup.elements.ShapeBuild2 drawingSlideBuildData, com.belvovio.editor.internal.ppt.records.BinaryTagContainer listContainer, AnimationTarget target) {
        if (drawingSlideBuildData == null) {
            return;
        }
        if (drawingSlideBuildData.getSpid() != null && !AnimationWriter.hasShapeId(drawingSlideBuildData.getSpid(), target)) {
            return;
        }
        if (listContainer == null) {
            throw new InvalidOperationException();
        }
        com.belvovio.editor.internal.ppt.records.GroupShapeContainer shapeContainer = new com.belvovio.editor.internal.ppt.records.GroupShapeContainer();
        listContainer.getChildren().addItem(shapeContainer);
        com.belvovio.editor.internal.ppt.records.ObjectIdRecord shapeNumberChild = new com.belvovio.editor.internal.ppt.records.ObjectIdRecord();
        shapeContainer.getChildren().addItem(shapeNumberChild);
        shapeNumberChild.setRed(2L);
        shapeNumberChild.setFlagA((byte) 1);
        if (drawingSlideBuildData.getSpid() != null) {
            shapeNumberChild.setBlue(AnimationWriter.getShapeId(drawingSlideBuildData.getSpid(), target));
        }
        com.belvovio.editor.internal.ppt.records.LongPairRecord2 drawingSlideBuildPairData = new com.belvovio.editor.internal.ppt.records.LongPairRecord2();
        shapeContainer.getChildren().addItem(drawingSlideBuildPairData);
        drawingSlideBuildPairData.setValue(toLevelCodeSmall(drawingSlideBuildData.getBld()));
    }

    /**
     * Maps 1 to 4 onto 0 to 3, that is l - 1. Any other value, including 0, negatives and 5 or
     * more, returns 0, so a result of 0 cannot tell input 1 from an unmapped input.
     */
    private static long toLevelCodeShort(int l) {
        switch (l) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                break;
        }
        return 0;
    }

    /**
     * Maps 1 to 17 onto l - 1 (for example 10 gives 9). Every other value returns 0.
     */
    private static long toLevelCodeLong(int l) {
        switch (l) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            case 13:
                return 12;
            case 14:
                return 13;
            case 15:
                return 14;
            case 16:
                return 15;
            case 17:
                return 16;
            default:
                break;
        }
        return 0;
    }

    /**
     * Maps 1 to 5 onto l - 1 (for example 5 gives 4). Every other value returns 0.
     */
    private static long toLevelCodeSmall(int l) {
        switch (l) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                break;
        }
        return 0;
    }
}
