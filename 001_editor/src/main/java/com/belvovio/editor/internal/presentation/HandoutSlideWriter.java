/*
 * Finishes a handout master slide from a slide loader. The loaded slide must be a non-null
 * MasterHandoutSlide; its relations are then linked and its shape tree ensured. finishShape links
 * relations for a layout context and does nothing for null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.ppt.records.RecordTypeIdList;

class HandoutSlideWriter {
    public static void writeHandoutSlide(SlideLoader fileSlideLoader) {
        MasterHandoutSlide masterSlide = (MasterHandoutSlide) fileSlideLoader.getSlide();
        // A null slide stops the write with an exception before any relations are linked.
        if (masterSlide == null) {
            throw new NullReferenceException("Can't create target DOM MasterHandoutSlide!");
        }

        RecordTypeIdList PPDocument = (RecordTypeIdList) fileSlideLoader.getContainer();
        SlideRelationHelper.linkRelations(fileSlideLoader);
        finishHandoutSlide(masterSlide, PPDocument);
    }

    static void finishHandoutSlide(MasterHandoutSlide targetSlide, RecordTypeIdList sourceSlide) {
        targetSlide.ensureShapeTree();
    }

    static void finishShape(LayoutContext targetContext) {
        if (targetContext == null) {
            return;
        }

        SlideRelationHelper.linkRelations(targetContext);
    }
}
