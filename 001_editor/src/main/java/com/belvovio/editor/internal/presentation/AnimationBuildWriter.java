/*
 * Converts animation builds between the slide's binary extra-data records and the build list of
 * the markup timing, in both directions. writeAnimationBuilds reads build records from the
 * loader's extra data and fills a new build list with shape, diagram or OLE chart entries.
 * writeBuildList goes the other way: it hands each build list entry to BulletRecordWriter, which
 * writes it into a new container appended to a record list. The entry names "bldP", "bldDgm" and
 * "bldOleChart" tie the two directions together through buildNames. The three private mapping
 * helpers turn a record number into an element value by adding one, and map anything out of range
 * to 0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.BuildList;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ShapeBuild;
import com.belvovio.editor.internal.markup.elements.ShapeBuild2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties;
import com.belvovio.editor.internal.markup.elements.SlideElement3;
import com.belvovio.editor.internal.markup.elements.Timing;
import com.belvovio.editor.internal.ppt.records.BaseRecordList;
import com.belvovio.editor.internal.ppt.records.BinaryTagContainer;
import com.belvovio.editor.internal.c.a.s.internal.records.BuildRecord;
import com.belvovio.editor.internal.ppt.records.ExtendedRecordHolder;
import com.belvovio.editor.internal.ppt.records.GroupShapeContainer;
import com.belvovio.editor.internal.ppt.records.ObjectIdRecord;
import com.belvovio.editor.internal.ppt.records.OleLinkRecord;
import com.belvovio.editor.internal.ppt.records.SlideExtraDataContainer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

class AnimationBuildWriter {
    // Child-element name lookup for the build-list entries. Order defines the
    // expected index mapping in writeBuildList's switch.
    private static final NameIndex buildNames = new NameIndex("bldP", "bldDgm", "bldOleChart");

    // Reads the animation build records of the slide's extra data and adds a
    // matching entry to a new build list of the slide timing: a shape build (bldP),
    // a diagram build (bldDgm) or an OLE chart build (bldOleChart). Shape builds
    // whose shape is not in the loader's shape map are skipped.
    public static void writeAnimationBuilds(SlideElement3 slide, SlideLoader loader) {
        // Without a style table there is nothing to read, so the method returns before the cast
        // below could be reached.
        if (loader.getStyleTable() == null) {
            return;
        }

        // The cast requires the style table to be a SlideExtraDataContainer; any other type throws
        // ClassCastException here.
        SlideExtraDataContainer _extraData = (SlideExtraDataContainer) loader.getStyleTable();
        // The checks run left to right, so each getter is called only on a non-null result; the
        // method returns when the object id list is missing or empty, or when its first item is an
        // ObjectIdRecord.
        if (_extraData.getPpt10() == null || _extraData.getPpt10().getObjectIdRecord() == null || _extraData.getPpt10().getObjectIdRecord().getObjectIds() == null || _extraData.getPpt10().getObjectIdRecord().getObjectIds().size() == 0 || TypeHelper.isInstance2(_extraData.getPpt10().getObjectIdRecord().getObjectIds().get_Item(0), ObjectIdRecord.class)) {
            //No animation builds
            return;
        }

        // The build list is added only after every guard has passed, so a slide with no usable
        // build records gets no build list.
        BuildList buildList = slide.getTiming().addBuildList();
        // Each record is tested against all three record types in turn; a record that matches none
        // of them adds nothing.
        for (BuildRecord fileTime : _extraData.getPpt10().getObjectIdRecord().getFileTimes()) {
            ExtendedRecordHolder _boxExpression = TypeHelper.asType(fileTime, ExtendedRecordHolder.class);
            // A shape build needs its shape reference name to be a key in the loader's shape map;
            // the same name is then parsed as a 64-bit integer for spid.
            if (_boxExpression != null && loader.getShapeMap().containsKey(_boxExpression.getShapeRef().getName())) {
                //Normal shape build
                NamedObject bldP = buildList.parseLong("bldP");
                ShapeBuild bldPObj = (ShapeBuild) bldP.getElement();

                // For example, a record build level of 2 maps to build value 3.
                bldPObj.setBuild(mapBuildLevel(_boxExpression.getAtom().getBuildLevel()));
                bldPObj.setSpid(XmlConvert.toInt64(_boxExpression.getShapeRef().getName()));

                // Only the low byte is compared, so a value of 0x101 gives true while 2 gives
                // false; rev below uses the same test.
                bldPObj.setAnimBg((_boxExpression.getAtom().getAnimBg() & 0xff) == 1);
                bldPObj.setBldLvl(_boxExpression.getAtom().getBldLvl());
                bldPObj.setRev((_boxExpression.getAtom().getRev() & 0xff) == 1);
                bldPObj.setGrpId(_boxExpression.getShapeRef().getId());
            }

            // Unlike shape builds, diagram builds are not checked against the shape map.
            OleLinkRecord _boxExpression2 = TypeHelper.asType(fileTime, OleLinkRecord.class);
            if (_boxExpression2 != null) {
                NamedObject bldDgm = buildList.parseLong("bldDgm");
                //Diagram
                ShapeProperties bldDgmObj = (ShapeProperties) bldDgm.getElement();

                bldDgmObj.setShapeId(XmlConvert.toInt64(_boxExpression2.getShapeRef().getName()));

                // For example, effect index 4 becomes build value 5.
                bldDgmObj.setBuild(mapEffectIndex(_boxExpression2.getDataRecord().getEffectIndex()));
            }

            GroupShapeContainer _boxExpression3 = TypeHelper.asType(fileTime, GroupShapeContainer.class);
            if (_boxExpression3 != null) {
                NamedObject bldOleChart = buildList.parseLong("bldOleChart");
                //OleChart
                ShapeBuild2 bldOleChartObj = (ShapeBuild2) bldOleChart.getElement();

                bldOleChartObj.setSpid(XmlConvert.toInt64(_boxExpression3.getShapeRef().getName()));

                // For example, build unit 0 becomes 1 and unit 4 becomes 5.
                bldOleChartObj.setBld(mapTextUnit(_boxExpression3.getClientAnchor().getBuildUnit()));
            }
        }
    }

    /**
     * Maps record build levels 0 to 3 onto 1 to 4, and any other value to 0; the cast keeps only
     * the low 32 bits, so 0x1_0000_0001 is read as 1 and gives 2.
     */
    private static int mapBuildLevel(long buildLevel) {
        switch ((int) buildLevel) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

            case 3:
                return 4;

            default:
                return 0;
        }
    }

    // Maps the diagram build type of the record to the value of the diagram build
    // element; unknown values map to 0.
    private static int mapEffectIndex(long buildLevel) {
        // Values 0 to 16 give the value plus one, so 16 gives 17 while 17 or -1 gives 0.
        switch ((int) buildLevel) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

            case 3:
                return 4;

            case 4:
                return 5;

            case 5:
                return 6;

            case 6:
                return 7;

            case 7:
                return 8;

            case 8:
                return 9;

            case 9:
                return 10;

            case 10:
                return 11;

            case 11:
                return 12;

            case 12:
                return 13;

            case 13:
                return 14;

            case 14:
                return 15;

            case 15:
                return 16;

            case 16:
                return 17;

            default:
                return 0;
        }
    }

    /**
     * Maps build units 0 to 4 onto 1 to 5, and any other value to 0.
     */
    private static int mapTextUnit(long unit) {
        switch ((int) unit) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

            case 3:
                return 4;

            case 4:
                return 5;

            default:
                return 0;
        }
    }

    // Writes the build list of the timing as records into a new container that is
    // added to the given record list. Entries with an unknown name report a failure
    // message to the registry.
    public static void writeBuildList(Timing timing, BaseRecordList records, ShapeIdRegistry shapeIdRegistry) {
        if (timing == null) {
            return;
        }

        // A missing or empty build list returns before the container is created, so no empty
        // container is added to the records.
        if (timing.getBuildList() == null || timing.getBuildList().getItems().size() == 0) {
            return;
        }

        BinaryTagContainer container = new BinaryTagContainer();
        // The container is attached to the record list before any entry is written into it.
        records.getRecords().addItem(container);

        // The running index is shared across all shape builds; only case 0 passes it on and reads
        // it back.
        long idx = 0;
        Iterator iterator = timing.getBuildList().getItems().iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject buildListObject = (NamedObject) iterator.next();

                // The index into buildNames selects the case, so the order "bldP", "bldDgm",
                // "bldOleChart" must match cases 0, 1 and 2.
                switch (buildNames.indexOf(buildListObject.getName())) {
                    //Normal shape build
                    case 0:
                        ShapeBuild _boxExpression = (ShapeBuild) buildListObject.getElement();
                        // A one-element array lets writeNumberingRecord hand back the updated
                        // index, which is copied into idx straight after.
                        long[] _changeRef = new long[]{idx};
                        BulletRecordWriter.writeNumberingRecord(_boxExpression, container, _changeRef, shapeIdRegistry);
                        idx = _changeRef[0];
                        break;

                    //Diagram
                    case 1:
                        ShapeProperties _boxExpression2 = (ShapeProperties) buildListObject.getElement();
                        BulletRecordWriter.writeBulletTypeRecord(_boxExpression2, container, shapeIdRegistry);
                        break;

                    //OleChart
                    case 2:
                        ShapeBuild2 _boxExpression3 = (ShapeBuild2) buildListObject.getElement();
                        BulletRecordWriter.writePictureBulletRecord(_boxExpression3, container, shapeIdRegistry);
                        break;

                    default:
                        // An unknown entry name is reported to the registry with value 1, and the
                        // loop carries on with the next entry.
                        shapeIdRegistry.setTrackValue("Writing of the animation build list failed.", 1);
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally, so this runs even when a writer throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }
}
