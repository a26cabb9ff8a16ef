/*
 * Maps a camera's preset type and rotation to and from option records, keyed by number, in a
 * shape's legacy 3D effect list. deserialize reads four option values, using fixed defaults for
 * any that are absent. It matches the four as one tuple against nine known combinations, each of
 * which yields a pair of preset types, and the flag record at key 767 picks one type of the pair.
 * It then turns the two angle records into a rotation. serialize goes the other way: it clears the
 * angle records, writes or removes the four options for the camera's pair, sets the flag record's
 * exclusive bit for the type used, and re-adds angle records for a non-zero rotation. The camera's
 * state notifier links the two directions: deserialize enables it when no combination matches, and
 * serialize reads its enabled and locked states.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.ParagraphFlags;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Converts the camera settings to and from the legacy 3D records of a shape.
 */
class CameraPresetConverter {
    /**
     * A null effect is read as an empty list, so every option takes its default and the third
     * combination matches, giving type 37 or 28 depending on the flags.
     */
    static void deserialize(ICamera camera, PictureEffectRecord effect, AnimationOptions options) {
        RecordCollection recordList = effect != null ? effect.getEffectList() : new RecordCollection();
        // The cast requires the concrete Camera implementation; any other ICamera fails here with
        // a ClassCastException.
        CameraStateNotifier camStateChanger = ((Camera) camera).getStateNotifier();

        ShapeOption angleY = TypeHelper.asType(recordList.get(704), ShapeOption.class);
        ShapeOption angleX = TypeHelper.asType(recordList.get(705), ShapeOption.class);
        ShapeOption dpphx = TypeHelper.asType(recordList.get(715), ShapeOption.class);
        ShapeOption dpphy = TypeHelper.asType(recordList.get(716), ShapeOption.class);
        ShapeOption lat = TypeHelper.asType(recordList.get(718), ShapeOption.class);
        ShapeOption lng = TypeHelper.asType(recordList.get(719), ShapeOption.class);

        // A missing flag record is replaced by a fresh one so the isCompatibleA/B checks below
        // never see null; the fresh record is not added to the list.
        ParagraphFlags flags = TypeHelper.asType(recordList.get(767), ParagraphFlags.class);
        if (flags == null) {
            flags = new ParagraphFlags();
        }

        // define default values
        long dpphxDefaut = 1250000L;
        // These defaults stand in for absent options, and together they form the third combination
        // tested below.
        long dpphyDefaut = 4293717296L;
        long latDefaut = 32768L;
        long lngDefaut = 4294934528L;

        if (dpphx != null) {
            dpphxDefaut = dpphx.getValue();
        }
        if (dpphy != null) {
            dpphyDefaut = dpphy.getValue();
        }
        if (lat != null) {
            latDefaut = lat.getValue();
        }
        if (lng != null) {
            lngDefaut = lng.getValue();
        }

        // Branches are tried in order and the first match wins; each sets the lower type of its
        // pair when isCompatibleB is true and the type nine higher otherwise. The masked tests
        // compare only the low 32 bits, while the unmasked ones need the exact long value.
        if ((dpphxDefaut == 4293717296L) && (dpphyDefaut == 4293717296L) && (latDefaut == 4294934528L) && (lngDefaut == 4294934528L)) {
            camera.setCameraType(!flags.isCompatibleB() ? 36 : 27);
        } else if (((dpphxDefaut & 0xFFFFFFFFL) == 0L)
                && (dpphyDefaut == 4293717296L)
                && ((latDefaut & 0xFFFFFFFFL) == 0L)
                && (lngDefaut == 4294934528L)) {
            camera.setCameraType(!flags.isCompatibleB() ? 35 : 26);
        } else if ((dpphxDefaut == 1250000L) && (dpphyDefaut == 4293717296L) && (latDefaut == 32768L) && (lngDefaut == 4294934528L)) {
            camera.setCameraType(!flags.isCompatibleB() ? 37 : 28);
        } else if ((dpphxDefaut == 4293717296L) && ((dpphyDefaut & 0xFFFFFFFFL) == 0L) && (latDefaut == 4294934528L) && ((lngDefaut & 0xFFFFFFFFL) == 0L)) {
            camera.setCameraType(!flags.isCompatibleB() ? 33 : 24);
        } else if (((dpphxDefaut & 0xFFFFFFFFL) == 0L)
                && ((dpphyDefaut & 0xFFFFFFFFL) == 0L)
                && ((latDefaut & 0xFFFFFFFFL) == 0L)
                && ((lngDefaut & 0xFFFFFFFFL) == 0L)) {
            camera.setCameraType(!flags.isCompatibleB() ? 32 : 23);
        } else if (dpphxDefaut == 1250000L && ((dpphyDefaut & 0xFFFFFFFFL) == 0L) && latDefaut == 32768L && ((lngDefaut & 0xFFFFFFFFL) == 0L)) {
            camera.setCameraType(!flags.isCompatibleB() ? 34 : 25);
        } else if (dpphxDefaut == 4293717296L
                && (dpphyDefaut & 0xFFFFFFFFL) == 1250000L
                && latDefaut == 4294934528L
                && (lngDefaut & 0xFFFFFFFFL) == 32768L) {
            camera.setCameraType(!flags.isCompatibleB() ? 30 : 21);
        } else if ((dpphxDefaut & 0xFFFFFFFFL) == 0L
                && (dpphyDefaut & 0xFFFFFFFFL) == 1250000L
                && (latDefaut & 0xFFFFFFFFL) == 0L
                && (lngDefaut & 0xFFFFFFFFL) == 32768L) {
            camera.setCameraType(!flags.isCompatibleB() ? 29 : 20);
        } else if (dpphxDefaut == 1250000L
                && (dpphyDefaut & 0xFFFFFFFFL) == 1250000L
                && latDefaut == 32768L
                && (lngDefaut & 0xFFFFFFFFL) == 32768L) {
            camera.setCameraType(!flags.isCompatibleB() ? 31 : 22);
        } else {
            // No combination matched: the first pair is used and the notifier is enabled, so
            // serialize later leaves this shape's options as read unless the notifier is locked.
            camera.setCameraType(!flags.isCompatibleB() ? 36 : 27);
            camStateChanger.setEnabled(true);
        }

        // Rotation is read only when isCompatibleA is set; otherwise a level-2 warning is sent and
        // the camera's rotation is left unchanged.
        if (flags.isCompatibleA()) {
            // The (int) cast restores the sign of a value that serialize stored in unsigned 32-bit
            // form, e.g. 4277272576 becomes -17694720.
            int rotX = angleX != null ? (int) angleX.getValue() : 0;
            int rotY = angleY != null ? (int) angleY.getValue() : 0;
            int rotZ = 0;

            // Stored angles are divided by 65536, X is negated, and a negative result has 360
            // added once, e.g. a stored X of -17694720 gives 270 and a stored Y of -5898240 gives
            // -90, then 270.
            float x = -rotX / 65536f;
            if (x < 0.0f) {
                x += 360;
            }

            float y = rotY / 65536f;
            if (y < 0.0f) {
                y += 360;
            }

            camera.setRotation(x, y, rotZ / 65536f);
        } else {
            options.getContext().getWarnings().getSink().warn(StringHelper.concat(new String[]{"Deserialization of the ",
                    "Style3Dc3DRotationAxisX, ..AxisY, ..AxisZ, ..Angle Camera data is not imlemented yet."}), 2);
        }
    }

    /**
     * Requires a non-null effect. aborted[0] is an out flag: it is left unchanged for type -1, set
     * true for types 20 to 37 and for any angle written, and set false for other types unless an
     * angle record is then written.
     */
    static void serialize(ICamera camera, PictureEffectRecord effect, boolean[] aborted, PresentationSlideWriter context) {

        RecordCollection recordList = effect.getEffectList();
        CameraStateNotifier camStateChanger = ((Camera) camera).getStateNotifier();

        // When locked, keys 717, 720 and 721 are cleared first so that the branches below write
        // 720 afresh.
        if (camStateChanger.isLocked()) {
            recordList.removeByKey(717);
            recordList.removeByKey(720);
            recordList.removeByKey(721);
        }

        // The angle records are always removed, even for type -1, because the rotation step adds
        // them with add rather than addOrUpdate and only when non-zero.
        recordList.removeByKey(704);
        recordList.removeByKey(705);
        if (camera.getCameraType() == -1) {
            return;
        }

        // Each branch below sets this record's exclusive bit true only for the lower-numbered type
        // of its pair.
        ParagraphFlags flags = TypeHelper.asType(recordList.get(767), ParagraphFlags.class);

        aborted[0] = true;
        // Apart from 27/36, each case sets or removes all four options so that deserialize matches
        // the same pair; a removed option reads back as its default, e.g. 22/31 removes 715 and
        // 718, which then read as 1250000 and 32768.
        switch (camera.getCameraType()) {
            case -1:
                aborted[0] = false;
                break;
            case 20:
            case 29:
                recordList.addOrUpdate(new ShapeOption(715, 0L));
                recordList.addOrUpdate(new ShapeOption(716, 1250000L));
                recordList.addOrUpdate(new ShapeOption(718, 0L));
                recordList.addOrUpdate(new ShapeOption(719, 32768L));
                if (camStateChanger.isLocked()) {
                    recordList.addOrUpdate(new ShapeOption(720, 5898240L));
                }
                flags.setFlag2Exclusive(camera.getCameraType() == 20);
                break;
            case 21:
            case 30:
                recordList.addOrUpdate(new ShapeOption(715, 4293717296L));
                recordList.addOrUpdate(new ShapeOption(716, 1250000L));
                recordList.addOrUpdate(new ShapeOption(718, 4294934528L));
                recordList.addOrUpdate(new ShapeOption(719, 32768L));
                if (camStateChanger.isLocked()) {
                    recordList.addOrUpdate(new ShapeOption(720, 2949120L));
                }
                flags.setFlag2Exclusive(camera.getCameraType() == 21);
                break;
            case 22:
            case 31:
                recordList.removeByKey(715);
                recordList.addOrUpdate(new ShapeOption(716, 1250000L));
                recordList.removeByKey(718);
                recordList.addOrUpdate(new ShapeOption(719, 32768L));
                if (camStateChanger.isLocked()) {
                    recordList.addOrUpdate(new ShapeOption(720, 8847360L));
                }
                flags.setFlag2Exclusive(camera.getCameraType() == 22);
                break;
            case 23:
            case 32:
                recordList.addOrUpdate(new ShapeOption(715, 0L));
                recordList.addOrUpdate(new ShapeOption(716, 0L));
                recordList.addOrUpdate(new ShapeOption(718, 0L));
                recordList.addOrUpdate(new ShapeOption(719, 0L));
                if (camStateChanger.isLocked()) {
                    recordList.addOrUpdate(new ShapeOption(720, 0L));
                }
                flags.setFlag2Exclusive(camera.getCameraType() == 23);
                break;
            case 24:
            case 33:
                recordList.addOrUpdate(new ShapeOption(715, 4293717296L));
                recordList.addOrUpdate(new ShapeOption(716, 0L));
                recordList.addOrUpdate(new ShapeOption(718, 4294934528L));
                recordList.addOrUpdate(new ShapeOption(719, 0L));
                if (camStateChanger.isLocked()) {
                    recordList.addOrUpdate(new ShapeOption(720, 4271374336L));
                }
                flags.setFlag2Exclusive(camera.getCameraType() == 24);
                break;
            case 25:
            case 34:
                recordList.removeByKey(715);
                recordList.addOrUpdate(new ShapeOption(716, 0L));
                recordList.removeByKey(718);
                recordList.addOrUpdate(new ShapeOption(719, 0L));
                if (camStateChanger.isLocked()) {
                    recordList.addOrUpdate(new ShapeOption(720, 11796480L));
                }
                flags.setFlag2Exclusive(camera.getCameraType() == 25);
                break;
            case 26:
            case 35:
                recordList.addOrUpdate(new ShapeOption(715, 0L));
                recordList.removeByKey(716);
                recordList.addOrUpdate(new ShapeOption(718, 0L));
                recordList.removeByKey(719);
                if (camStateChanger.isLocked()) {
                    recordList.addOrUpdate(new ShapeOption(720, 4289069056L));
                }
                flags.setFlag2Exclusive(camera.getCameraType() == 26);
                break;
            case 27:
            case 36:
                // Enabled but unlocked means deserialize found no known combination, so the
                // options are kept as read and aborted stays true.
                if (camStateChanger.isEnabled() && !camStateChanger.isLocked()) {
                    break;
                }
                recordList.addOrUpdate(new ShapeOption(715, 4293717296L));
                recordList.addOrUpdate(new ShapeOption(718, 4294934528L));
                recordList.addOrUpdate(new ShapeOption(720, 4292018176L));
                flags.setFlag2Exclusive(camera.getCameraType() == 27);
                break;
            case 28:
            case 37:
                recordList.removeByKey(715);
                recordList.removeByKey(716);
                recordList.removeByKey(718);
                recordList.removeByKey(719);
                flags.setFlag2Exclusive(camera.getCameraType() == 28);
                break;
            default:
                context.sendWarning2("Serialization of the non-Legacy CameraPreset types into metroBlob is not imlemented yet.", 2);
                aborted[0] = false;
                break;
        }

        // Rotation is written as the reverse of deserialize: X is negated, both angles are
        // multiplied by 65536, and the result is masked to unsigned 32 bits, e.g. an X of 270
        // gives -17694720, stored as 4277272576.
        float[] rot = camera.getRotation();
        if (rot != null) {
            int angleX = TypeHelper.toInt(Double.valueOf(-rot[0] * 65536.0), 14);
            if (angleX != 0) {
                recordList.add(new ShapeOption(705, angleX & 0xFFFFFFFFL));
                aborted[0] = true;
            }

            // X is already converted above, so only the Y wrap affects output, e.g. a Y of 270
            // becomes -90 and is stored as 4289069056, which deserialize reads back as 270.
            if (rot[0] > 90f) {
                rot[0] -= 360f;
            }
            if (rot[1] > 90f) {
                rot[1] -= 360f;
            }

            int angleY = TypeHelper.toInt(Double.valueOf(rot[1] * 65536.0), 14);
            if (angleY != 0) {
                recordList.add(new ShapeOption(704, angleY & 0xFFFFFFFFL));
                aborted[0] = true;
            }
        }

    }
}
