/*
 * Describes an object-type record held in seven tags: text at codes 1 to 3, integers at 90 and 91,
 * and booleans at 280 and 281. indexForTypeName turns a type name, ignoring case, into its 1-based
 * position in a static name table, or 0. createForType builds a record for a 1-based index: it
 * fills defaults, then applies per-type secondary text and overrides. getTypeIndex feeds the
 * primary text back through indexForTypeName.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public class DxfObject {
	private final StringTag primaryText = new StringTag(1);
	private final StringTag secondaryText = new StringTag(2);
	private final StringTag tertiaryText = new StringTag(3);
	private final IntTag flags = new IntTag(90);
	/**
	 * Unlike the other tags this field is not final: setDictionaryEntry replaces the tag object
	 * itself, not its value.
	 */
	private IntTag dictionaryEntry = new IntTag(91);
	private final BoolTag flagA = new BoolTag(280);
	private final BoolTag flagB = new BoolTag(281);

	public final int getTypeIndex() {
		// For example, a primary text of "hatch" becomes "HATCH", which sits at table position 4,
		// so the result is 5. An unlisted name gives 0.
		return indexForTypeName(getPrimaryText());
	}

	public final String getPrimaryText() {
		return primaryText.getValue();
	}

	public final void setPrimaryText(String value) {
		primaryText.setValue(value);
	}

	public final String getSecondaryText() {
		return secondaryText.getValue();
	}

	public final void setSecondaryText(String value) {
		secondaryText.setValue(value);
	}

	public final String getTertiaryText() {
		return tertiaryText.getValue();
	}

	public final void setTertiaryText(String value) {
		tertiaryText.setValue(value);
	}

	public final int getFlags() {
		return (flags.getValue());
	}

	public final void setFlags(int value) {
		flags.setValue((Integer) value);
	}

	public final IntTag getDictionaryEntry() {
		return dictionaryEntry;
	}

	public final void setDictionaryEntry(IntTag value) {
		dictionaryEntry = value;
	}

	public final boolean isFlagA() {
		return flagA.getValue();
	}

	public final void setFlagA(boolean value) {
		flagA.setValue(value);
	}

	public final boolean isFlagB() {
		return flagB.getValue();
	}

	public final void setFlagB(boolean value) {
		flagB.setValue(value);
	}

	/**
	 * A name's 0-based position here, plus one, is the index that indexForTypeName returns. The
	 * case labels of createForType follow the same order, as with 5 and "AcDbHatch", so inserting
	 * a name shifts every later index.
	 */
	public static final KeywordTable objectTypeNames = new KeywordTable("ACDBDICTIONARYWDFLT", "ACDBPLACEHOLDER",
			"ARCALIGNEDTEXT", "DICTIONARYVAR", "HATCH", "IDBUFFER", "IMAGE", "IMAGEDEF", "IMAGEDEF_REACTOR",
			"LAYER_INDEX", "LAYOUT", "LWPOLYLINE", "OBJECT_PTR", "OLE2FRAME", "PLOTSETTINGS", "RASTERVARIABLES",
			"RTEXT", "SORTENTSTABLE", "SPATIAL_INDEX", "SPATIAL_FILTER", "WIPEOUT", "WIPEOUTVARIABLES");

	// Maps an object type name to its 1-based type index, or 0 when the name is unknown.
	public static int indexForTypeName(String typeName) {
		// Uppercasing makes the lookup case-insensitive. Any position outside 0 to 21 falls to the
		// default and yields 0.
		switch (objectTypeNames.indexOf(StringHelper.toUpperInvariant(typeName))) {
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
		case 17:
			return 18;
		case 18:
			return 19;
		case 19:
			return 20;
		case 20:
			return 21;
		case 21:
			return 22;
		default:
			return 0;
		}
	}

	public static DxfObject createForType(int index) {
		DxfObject item = new DxfObject();
		item.setPrimaryText(EnumExtensions.toString(DxfObjectType.class, index));
		item.setTertiaryText("ISM");
		// Defaults are set before the switch, so each case only overrides what differs. flagA
		// stays false for every index, and flags stays 0 except for cases 7 and 21 (127) and cases
		// 9 and 13 (1).
		item.dictionaryEntry.setValue(0);
		item.setFlags(0);
		item.setFlagA(false);
		item.setFlagB(false);

		switch (index) {
		case 1: {
			item.setSecondaryText("AcDbDictionaryWithDefault");
			break;
		}

		case 2: {
			item.setSecondaryText("AcDbPlaceHolder");
			break;
		}

		case 3: {
			item.setSecondaryText("AcDbArcAlignedText");
			// flagB becomes true only for indexes 3, 5, 7, 12, 14, 17 and 21.
			item.setFlagB(true);
			break;
		}

		case 4: {
			item.setSecondaryText("AcDbDictionaryVar");
			break;
		}

		case 5: {
			item.setSecondaryText("AcDbHatch");
			item.setFlagB(true);
			break;
		}

		case 6: {
			item.setSecondaryText("AcDbIdBuffer");
			break;
		}

		case 7: {
			item.setSecondaryText("AcDbRasterImage");
			item.setFlags(127);
			item.setFlagB(true);
			break;
		}

		case 8: {
			item.setSecondaryText("AcDbRasterImageDef");
			break;
		}

		case 9: {
			item.setSecondaryText("AcDbRasterImageDefReactor");
			item.setFlags((int) 1);
			break;
		}

		case 10: {
			item.setSecondaryText("AcDbLayerIndex");
			break;
		}

		case 11: {
			item.setSecondaryText("AcDbLayout");
			break;
		}

		case 12: {
			item.setSecondaryText("AcDbPolyline");
			item.setFlagB(true);
			break;
		}

		case 13: {
			item.setSecondaryText("CAseDLPNTableRecord");
			item.setFlags((int) 1);
			break;
		}

		case 14: {
			item.setSecondaryText("AcDbOle2Frame");
			item.setFlagB(true);
			break;
		}

		case 15: {
			item.setSecondaryText("AcDbPlotSettings");
			break;
		}

		case 16: {
			item.setSecondaryText("AcDbRasterVariables");
			break;
		}

		case 17: {
			item.setSecondaryText("RText");
			item.setFlagB(true);
			break;
		}

		case 18: {
			item.setSecondaryText("AcDbSortentsTable");
			break;
		}

		case 19: {
			item.setSecondaryText("AcDbSpatialIndex");
			break;
		}

		case 20: {
			item.setSecondaryText("AcDbSpatialFilter");
			break;
		}

		case 21: {
			item.setSecondaryText("AcDbWipeout");
			item.setFlags(127);
			item.setFlagB(true);
			break;
		}

		case 22: {
			item.setSecondaryText("AcDbWipeoutVariables");
			break;
		}

		default: {
			// Any index outside 1 to 22 throws, including the 0 that indexForTypeName returns for
			// an unknown name, and the partly filled record is discarded.
			throw new NotSupportedException();
		}
		}

		return item;
	}

	public void accept(NodeVisitor visitor, boolean forward) {
		// The forward argument is ignored, so both directions visit only this object.
		visitor.visit(this);
	}
}
