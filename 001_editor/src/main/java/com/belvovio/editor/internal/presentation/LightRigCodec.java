/*
 * Converts a light rig's light type and direction to and from numeric shape options and a flags
 * record kept in a picture-effects record's effect list. readLightRig fetches the options at keys
 * 722–726 and 730 and the flags at 767, and puts defaults in place of missing ones. It matches the
 * camera Y/Z pair, then one of three variants of camera X, rig value, angle and two flags, against
 * twenty-seven presets; anything else becomes type 9, direction 3 marked legacy. writeLightRig
 * runs the same table backwards, adding, overwriting or removing keys so that readLightRig's
 * numeric tests pick the same pair. It reports through a one-element boolean array whether the
 * pair could be written, and parts with no encoding only raise warnings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.ppt.records.ParagraphFlags;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeOption;

/**
 * Only static methods and no state. The read chain and the write chain encode one shared preset
 * table, so adding or changing a preset means editing both methods together; otherwise a written
 * pair reads back as the legacy fallback.
 */
class LightRigCodec
{
	/**
	 * Resets type and direction to -1, tests the decoded values against the preset chain, and
	 * falls back when no branch matched. The legacy flag is set only on that fallback and is not
	 * cleared when a preset matches. options is used only for its warning sink when key 725 is
	 * present. lightRig must be a LightRig whenever the fallback runs, because of the cast there.
	 */
	static void readLightRig(ILightRig lightRig, PictureEffectRecord pictureEffectsRecord, AnimationOptions options)
	{
		// A null record is read as an empty list, so the lookups below find nothing and the
		// defaults apply. This method only reads the list and never changes it.
		RecordCollection effectsList = pictureEffectsRecord != null ? pictureEffectsRecord.getEffectList() : new RecordCollection();

		// Any option that comes back null here is replaced by its default constant further down,
		// so a missing key and a stored default decode the same way.
		ShapeOption lighRigCamRotXRecord = TypeHelper.<ShapeOption>asType(effectsList.get(722), ShapeOption.class);
		ShapeOption lighRigCamRotYRecord = TypeHelper.<ShapeOption>asType(effectsList.get(723), ShapeOption.class);
		ShapeOption lighRigCamRotZRecord = TypeHelper.<ShapeOption>asType(effectsList.get(724), ShapeOption.class);
		// Key 725 is only tested for presence, to raise the warning after matching; its value
		// plays no part in choosing the preset.
		ShapeOption lighRigD3KeyZRecord = TypeHelper.<ShapeOption>asType(effectsList.get(725), ShapeOption.class);
		ShapeOption lighRigLightRigRecord = TypeHelper.<ShapeOption>asType(effectsList.get(726), ShapeOption.class);
		ShapeOption lighRigLightRigAngRecord = TypeHelper.<ShapeOption>asType(effectsList.get(730), ShapeOption.class);
                // A missing flags entry is replaced with a fresh ParagraphFlags, so the two flag
                // reads below never see null; what a fresh record reports is decided by that
                // class.
                ParagraphFlags lighRigBoolsRecord = TypeHelper.<ParagraphFlags>asType(effectsList.get(767), ParagraphFlags.class);
                if (lighRigBoolsRecord == null)
                    lighRigBoolsRecord = new ParagraphFlags();

		// Defaults for absent options. The X, rig and angle defaults (20000, 38000, 38000) are
		// exactly the values the first variant in every branch demands, which is why the writer
		// removes keys 722, 726 and 730 for that variant instead of storing them. Masking these
		// small non-negative constants with 0xffffffffL leaves them unchanged.
		final long LIGHTRIG_CAM_ROT_X_DEFVAL = 20000L, // (1200000 / 60);
			LIGHTRIG_CAM_ROT_Y_DEFVAL = (50000L) & 0xffffffffL, // (-60000+110000)
			LIGHTRIG_CAM_ROT_Z_DEFVAL = (0L) & 0xffffffffL,
			LIGHTRIG_LIGRIG_X_DEFVAL = (38000L) & 0xffffffffL,
			LIGHTRIG_LIGRIG_ANG_DEFVAL = (38000L) & 0xffffffffL;

		// Each value is either the stored option converted to long or its default. For example, no
		// key 723 gives Y = 50000 and no key 724 gives Z = 0, which selects the Y = 50000, Z = 0
		// branch below.
		long lightRigCamRotX = (lighRigCamRotXRecord != null ? (long)lighRigCamRotXRecord.getValue() : LIGHTRIG_CAM_ROT_X_DEFVAL),
			lightRigCamRotY = (lighRigCamRotYRecord != null ? (long)lighRigCamRotYRecord.getValue() : LIGHTRIG_CAM_ROT_Y_DEFVAL),
			lightRigCamRotZ = (lighRigCamRotZRecord != null ? (long)lighRigCamRotZRecord.getValue() : LIGHTRIG_CAM_ROT_Z_DEFVAL),
			lightRigLightRigX = (lighRigLightRigRecord != null ? (long)lighRigLightRigRecord.getValue() : LIGHTRIG_LIGRIG_X_DEFVAL),
			lightRigLightRigAng = (lighRigLightRigAngRecord != null ? (long)lighRigLightRigAngRecord.getValue() : LIGHTRIG_LIGRIG_ANG_DEFVAL);

		// Both flags feed every variant test: all three variants require the first flag, the third
		// also requires the second flag, and the first two require the second flag to be false.
		boolean lightRigXExclusive = lighRigBoolsRecord.isCompatibleC(),
			lightRigZExclusive = lighRigBoolsRecord.isCompatibleD();

		// Match the stored angles and flags against the known presets; unmatched values fall back to legacy below.
		lightRig.setLightType(-1);
		// -1 in both fields means no preset has matched yet. Every branch below sets type and
		// direction together, so the check after the chain sees either both -1 or neither.
		lightRig.setDirection(-1);
		// Nine outer branches select on the (Y, Z) pair, each value being 4294917296, 0 or 50000.
		// 4294917296 is 2^32 − 50000, the 32-bit pattern of −50000 held in a long; the unmasked
		// test compares the whole long, so only that unsigned form matches. Example: Y =
		// 4294917296 and Z = 4294917296 choose this branch, leading to type 10, 18 or 14 with
		// direction 1.
		if (lightRigCamRotY == 4294917296L
			&& lightRigCamRotZ == 4294917296L)
		{
			// Inside each branch three variants are tried in order, testing camera X, rig value
			// and angle: (20000, 38000, 38000) with flags true/false, (10000, 44000, 24000) with
			// true/false, and (4000, 52000, 14000) with both flags true. The first compares the
			// whole long against the defaults; the other two mask to the low 32 bits first. If
			// none fits, type and direction stay -1.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				// First variant of this branch gives type 10, direction 1. writeLightRig emits the
				// same pair by writing 4294917296 to keys 723 and 724 and removing 722, 726 and
				// 730.
				lightRig.setLightType(10);
				lightRig.setDirection(1);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				// Second variant gives type 18, direction 1, chosen by camera X 10000, rig 44000
				// and angle 24000.
				lightRig.setLightType(18);
				lightRig.setDirection(1);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				// Third variant gives type 14, direction 1; it is the only variant that needs both
				// flags true.
				lightRig.setLightType(14);
				lightRig.setDirection(1);
			}
		}
		else if (lightRigCamRotY == 4294917296L
			&& lightRigCamRotZ == 0L)
		{
			// Y = 4294917296, Z = 0 branch. Z defaults to 0, so a list with 723 set to 4294917296
			// and no key 724 also lands here, which is how writeLightRig encodes types 11, 19 and
			// 15 with direction 1.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				// Light type 11 comes from four branches that differ only in direction: 1 here,
				// and 3, 7 and 5 below.
				lightRig.setLightType(11);
				lightRig.setDirection(1);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(19);
				lightRig.setDirection(1);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				lightRig.setLightType(15);
				lightRig.setDirection(1);
			}
		}
		else if (lightRigCamRotY == 4294917296L
			&& (lightRigCamRotZ & 0xffffffffL) == (50000L))
		{
			// Y = 4294917296, Z = 50000 branch, giving types 12, 20 and 16 with direction 1; Z is
			// masked in this test and Y is not.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(12);
				lightRig.setDirection(1);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(20);
				lightRig.setDirection(1);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				lightRig.setLightType(16);
				lightRig.setDirection(1);
			}
		}
		else if ((lightRigCamRotY & 0xffffffffL) == 0L
			&& lightRigCamRotZ == 4294917296L)
		{
			// Y = 0, Z = 4294917296 branch: the same three types as the Y = 4294917296, Z = 0
			// branch (11, 19, 15), but with direction 3.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(11);
				lightRig.setDirection(3);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(19);
				lightRig.setDirection(3);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				lightRig.setLightType(15);
				lightRig.setDirection(3);
			}
		}
		else if ((lightRigCamRotY & 0xffffffffL) == 0L
			&& (lightRigCamRotZ & 0xffffffffL) == (50000L))
		{
			// Y = 0, Z = 50000 branch: types 11, 19 and 15 again, here with direction 7.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(11);
				lightRig.setDirection(7);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(19);
				lightRig.setDirection(7);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				lightRig.setLightType(15);
				lightRig.setDirection(7);
			}
		}
		else if (lightRigCamRotY == (50000L)
			&& lightRigCamRotZ == 4294917296L)
		{
			// Y = 50000, Z = 4294917296 branch: types 12, 20 and 16 with direction 5. Y = 50000 is
			// also the default, so a list with no key 723 but with 724 = 4294917296 reaches it.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(12);
				lightRig.setDirection(5);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(20);
				lightRig.setDirection(5);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				lightRig.setLightType(16);
				lightRig.setDirection(5);
			}
		}
		else if (lightRigCamRotY == (50000L)
			&& lightRigCamRotZ == 0L)
		{
			// Y = 50000, Z = 0 is the pair both defaults produce, so a list holding neither 723
			// nor 724 reaches this branch. If keys 722, 726 and 730 are absent as well, the first
			// variant's numeric tests pass, and the result (11, 5) then depends on the flags
			// alone.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(11);
				lightRig.setDirection(5);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(19);
				lightRig.setDirection(5);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				lightRig.setLightType(15);
				lightRig.setDirection(5);
			}
		}
		else if (lightRigCamRotY == (50000L)
			&& (lightRigCamRotZ & 0xffffffffL) == (50000L))
		{
			// Y = 50000, Z = 50000 branch: types 10, 18 and 14 with direction 5, the direction-5
			// counterparts of the first branch.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(10);
				lightRig.setDirection(5);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(18);
				lightRig.setDirection(5);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				lightRig.setLightType(14);
				lightRig.setDirection(5);
			}
		}
		else if ((lightRigCamRotY & 0xffffffffL) == 0L
			&& lightRigCamRotZ == 0L)
		{
			// Y = 0, Z = 0 branch, the only one that yields types 9, 17 and 13, all with direction
			// 1. No branch produces type 9 with direction 3, so that pair comes only from the
			// fallback below.
			if (lightRigCamRotX == LIGHTRIG_CAM_ROT_X_DEFVAL
				&& lightRigLightRigX == LIGHTRIG_LIGRIG_X_DEFVAL
				&& lightRigLightRigAng == LIGHTRIG_LIGRIG_ANG_DEFVAL
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(9);
				lightRig.setDirection(1);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 10000L
				&& (lightRigLightRigX & 0xffffffffL) == 44000L
				&& (lightRigLightRigAng & 0xffffffffL) == 24000L
				&& lightRigXExclusive
				&& !lightRigZExclusive)
			{
				lightRig.setLightType(17);
				lightRig.setDirection(1);
			}
			else if ((lightRigCamRotX & 0xffffffffL) == 4000L
				&& (lightRigLightRigX & 0xffffffffL) == 52000L
				&& (lightRigLightRigAng & 0xffffffffL) == 14000L
				&& lightRigXExclusive
				&& lightRigZExclusive)
			{
				lightRig.setLightType(13);
				lightRig.setDirection(1);
			}
		}

		// Reached when the (Y, Z) pair matched no branch, or no variant inside the chosen branch
		// matched. Example: Y = 0, Z = 0 with camera X = 12345 leaves both fields at -1 and ends
		// here.
		if (lightRig.getLightType() == -1
			|| lightRig.getDirection() == -1)
		{
			// The pair (9, 3) plus the legacy flag is what writeLightRig treats as the
			// write-nothing case. The cast needs lightRig to be a LightRig instance, or a
			// ClassCastException is thrown.
			lightRig.setLightType(9);
			lightRig.setDirection(3);
			((LightRig) lightRig).setLegacy(true);
		}

		// Key 725 is not decoded; its presence only produces a level-3 warning through the
		// context's warning sink, after type and direction are already set.
		if (lighRigD3KeyZRecord != null)
		{
			options.getContext().getWarnings().getSink().sendWarning("Deserialization of the Style3Dc3DKeyZ is not imlemented yet.", 3);
		}

		ShapeOption lighRigLightRigRotXRecord = TypeHelper.<ShapeOption>asType(effectsList.get(727), ShapeOption.class);
		ShapeOption lighRigLightRigRotYRecord = TypeHelper.<ShapeOption>asType(effectsList.get(728), ShapeOption.class);
		ShapeOption lighRigLightRigRotZRecord = TypeHelper.<ShapeOption>asType(effectsList.get(729), ShapeOption.class);
	}
	/**
	 Writes the object model of lightRig.

	 @param lightRig  The model of lightRig object.
	 @param pictureEffectsRecord  The record whose effect list receives the values.
	*/

	static void writeLightRig(ILightRig lightRig, PictureEffectRecord pictureEffectsRecord, boolean[] writeCompatibleWithPowerPoint9x, AlphabeticalIndexMarkEndElement options)
	{
            // The record is dereferenced without a null check, so callers must pass a non-null
            // record; all changes are made in place on its effect list.
            RecordCollection effectsList = pictureEffectsRecord.getEffectList();

    	    // Type -1 means there is nothing to write. The method returns before touching the
    	    // out-flag, the list or the rotation check, so writeCompatibleWithPowerPoint9x[0]
    	    // keeps whatever the caller put there.
    	    if (lightRig.getLightType() == -1)
                return;

            // The flags record at key 767 is fetched once and changed in place by the setters
            // below. Nothing here inserts one, so every preset branch requires the list to already
            // hold a ParagraphFlags under that key.
            ParagraphFlags lighRigBoolsRecord = TypeHelper.<ParagraphFlags>asType(effectsList.get(767), ParagraphFlags.class);
		
            // Single-element array used as an out-parameter. It is set true here and cleared only
            // in the final else, for pairs with no preset, so the legacy (9, 3) case also reports
            // true.
            writeCompatibleWithPowerPoint9x[0] = true;
            // The chain covers the twenty-seven pairs readLightRig can produce. Each branch sets
            // or removes all seven keys 722–724, 726–728 and 730, so no value left from an earlier
            // read or write survives to change how the list reads back.
            if (lightRig.getLightType() == 10
                    && lightRig.getDirection() == 1)
            {
                // Keys 723 and 724 carry the (Y, Z) pair that readLightRig's outer branches test;
                // here both are 4294917296, matching its first branch.
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                // Removing 722 and 726, and 730 below, encodes the first variant: readLightRig
                // then uses the defaults 20000, 38000 and 38000, which are exactly that variant's
                // values.
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                // Keys 727 and 728 follow the direction. Direction 1 with Y = 4294917296 writes
                // 50000 to 727; types 9, 17 and 13 write 0 to 727 alone. Direction 3 writes 0 and
                // 50000, direction 7 writes 0 and 4294917296, and direction 5 removes both.
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.removeByKey(730);
                // Flag1 is set true in every preset branch. Flag0 is true only for the third
                // variant (types 14, 15, 16 and 13) and false otherwise.
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if (lightRig.getLightType() == 18
                    && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                // Second variant: camera X 10000, rig 44000 and angle 24000 are written explicitly
                // because they differ from the read defaults.
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 14
                    && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                // Third variant values 4000, 52000 and 14000, paired below with both flags set.
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
            else if (lightRig.getLightType() == 11
                    && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                // Removing 724 makes Z read back as its default 0, which selects the Y =
                // 4294917296, Z = 0 branch of readLightRig.
                effectsList.removeByKey(724);
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.removeByKey(730);
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if (lightRig.getLightType() == 19
            && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                effectsList.removeByKey(724);
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 15
                    && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                effectsList.removeByKey(724);
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
            else if
            (lightRig.getLightType() == 12
            && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                // Z = 50000 is written explicitly to select the Y = 4294917296, Z = 50000 read
                // branch; unlike 0, 50000 is not Z's default.
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.removeByKey(730);
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 20
            && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 16
                    && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (50000L) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
            else if
            (lightRig.getLightType() == 11
                    && lightRig.getDirection() == 3)
            {
                // Direction 3 encodes Y = 0, Z = 4294917296. The 0 must be written, since a
                // missing 723 would read back as 50000.
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                // (0) & 0xffffffffL is just 0; key 728 below receives 50000 for this direction.
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.addOrUpdate(new ShapeOption(728, (50000L)));
                effectsList.removeByKey(730);
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 19
            && lightRig.getDirection() == 3)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.addOrUpdate(new ShapeOption(728, (50000L)));
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 15
                    && lightRig.getDirection() == 3)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.addOrUpdate(new ShapeOption(728, (50000L)));
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
            else if
            (lightRig.getLightType() == 11
                    && lightRig.getDirection() == 7)
            {
                // Direction 7 encodes Y = 0, Z = 50000, and 728 takes 4294917296 instead of the
                // 50000 used for direction 3.
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.addOrUpdate(new ShapeOption(728, 4294917296L));
                effectsList.removeByKey(730);
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 19
            && lightRig.getDirection() == 7)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.addOrUpdate(new ShapeOption(728, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 15
                    && lightRig.getDirection() == 7)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.addOrUpdate(new ShapeOption(728, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
            else if
            (lightRig.getLightType() == 12
            && lightRig.getDirection() == 5)
            {
                // Direction 5 removes 723 so that Y reads back as its default 50000. Key 724 then
                // picks the branch: 4294917296 for types 12, 20 and 16, absent (read as 0) for 11,
                // 19 and 15, and 50000 for 10, 18 and 14.
                effectsList.removeByKey(723);
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                // Both 727 and 728 are removed for every direction-5 preset.
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.removeByKey(730);
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 20
            && lightRig.getDirection() == 5)
            {
                effectsList.removeByKey(723);
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 16
                    && lightRig.getDirection() == 5)
            {
                effectsList.removeByKey(723);
                effectsList.addOrUpdate(new ShapeOption(724, 4294917296L));
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
            else if
            (lightRig.getLightType() == 11
                    && lightRig.getDirection() == 5)
            {
                // Type 11, direction 5 removes all seven keys, so the list reads back entirely
                // from defaults: Y 50000, Z 0, then 20000, 38000 and 38000.
                effectsList.removeByKey(723);
                effectsList.removeByKey(724);
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.removeByKey(730);
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 19
            && lightRig.getDirection() == 5)
            {
                effectsList.removeByKey(723);
                effectsList.removeByKey(724);
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 15
                    && lightRig.getDirection() == 5)
            {
                effectsList.removeByKey(723);
                effectsList.removeByKey(724);
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
            else if
            (lightRig.getLightType() == 10
                    && lightRig.getDirection() == 5)
            {
                // Type 10, direction 5 stores only Z = 50000 and takes Y from its default,
                // matching the Y = 50000, Z = 50000 read branch.
                effectsList.removeByKey(723);
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.removeByKey(730);
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 18
            && lightRig.getDirection() == 5)
            {
                effectsList.removeByKey(723);
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 14
                    && lightRig.getDirection() == 5)
            {
                effectsList.removeByKey(723);
                effectsList.addOrUpdate(new ShapeOption(724, (50000L)));
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.removeByKey(727);
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
            else if
            (lightRig.getLightType() == 9
                    && lightRig.getDirection() == 1)
            {
                // Types 9, 17 and 13 write Y = 0 and remove 724, so Z reads as 0 and the Y = 0, Z
                // = 0 branch matches; 727 is written as 0 and 728 is removed.
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.removeByKey(724);
                effectsList.removeByKey(722);
                effectsList.removeByKey(726);
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.removeByKey(730);
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 17
                    && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.removeByKey(724);
                effectsList.addOrUpdate(new ShapeOption(722, (10000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (44000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (24000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(false);
            }
            else if
            (lightRig.getLightType() == 13
                    && lightRig.getDirection() == 1)
            {
                effectsList.addOrUpdate(new ShapeOption(723, 0L));
                effectsList.removeByKey(724);
                effectsList.addOrUpdate(new ShapeOption(722, (4000L)));
                effectsList.addOrUpdate(new ShapeOption(726, (52000L)));
                effectsList.addOrUpdate(new ShapeOption(727, (0) & 0xffffffffL));
                effectsList.removeByKey(728);
                effectsList.addOrUpdate(new ShapeOption(730, (14000L)));
                lighRigBoolsRecord.setFlag1Exclusive(true);
                lighRigBoolsRecord.setFlag0Exclusive(true);
            }
		else if
		(lightRig.getLightType() == 9
			&& lightRig.getDirection() == 3
			&& ((LightRig) lightRig).isLegacy())
		{
			// Legacy fallback: nothing to write.
		}
		else
		{
			// Any other pair lands here instead of being written, including (9, 3) whose legacy
			// flag is false and any type paired with direction -1. The LightRig cast in the legacy
			// test above is evaluated only after type 9 and direction 3 have matched, since &&
			// short-circuits.
			options.sendWarning(StringHelper.joinNames(new String[]{"Serialization of the non-Legacy combinations of lightRig.LightType and ",
				"lightRig.Direction into metroBlob is not imlemented yet."}),
				3);
			// Clearing the out-flag tells the caller this pair was not encoded. The seven keys and
			// the flags record are left as they were.
			writeCompatibleWithPowerPoint9x[0] = false;
		}

		// Runs after the preset chain for every type other than -1, including the legacy and
		// unsupported cases. A non-null rotation must have at least three elements; any non-zero
		// value among the first three raises a warning, and no rotation value is written.
		if (lightRig.getRotation() != null
			&& (lightRig.getRotation()[0] != 0.0f
				|| lightRig.getRotation()[1] != 0.0f
				|| lightRig.getRotation()[2] != 0.0f))
		{
			// The warning leaves writeCompatibleWithPowerPoint9x[0] unchanged, so a matched preset
			// that also has a rotation still reports true.
			options.sendWarning("Serialization of the lightRig Rotation is not imlemented yet.", 3);
		}
	}
}
