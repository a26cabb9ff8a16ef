/*
 * Describes one object class as a record of tagged values: three names under group codes 1, 2 and
 * 3, two counts under 90 and 91, and two flags under 280 and 281. create fills a record from a
 * numeric code between 1 and 22, and indexOf maps a type name back to a number in the same range
 * through TYPE_NAMES. Each value lives in a tag object that the accessors read and write, and
 * getExtraCount hands out that tag itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class CadCounter 
{
	/**
	 Type name, looked up in {@link #TYPE_NAMES}
	 */
	private final StringTag primaryName;

	/**
	 Class name
	 */
	private final StringTag secondaryName;

	/**
	 Tertiary name
	 */
	private final StringTag tertiaryName;

	/**
	 Count value
	 */
	private final IntProperty count;

	/**
	 Extra count
	 */
	private IntProperty extraCount;

	/**
	 Is 280 group flag
	 */
	private final BoolTag flagOne;

	/**
	 Is 281 group flag
	 */
	private final BoolTag flagTwo;

	/**
	 * Builds each tag with its group code; create is the path that also fills names, counts and
	 * flags.
	 */
	public CadCounter()
	{
		this.primaryName = new StringTag(1);
		this.secondaryName = new StringTag(2);
		this.tertiaryName = new StringTag(3);
		this.count = new IntProperty(90);
		// extraCount is the only tag field that is not final, so setExtraCount can swap this
		// object for another, which getExtraCount then returns.
		this.extraCount = new IntProperty(91);
		this.flagOne = new BoolTag(280);
		this.flagTwo = new BoolTag(281);

	}
	/**
	 * Position matters here: indexOf returns the table index plus one, and create's codes 1 to 22
	 * set class names in this same order, so code 7 sets AcDbRasterImage to match the seventh
	 * entry, IMAGE. Inserting or reordering entries shifts every index.
	 */
	public static final KeywordTable TYPE_NAMES = new KeywordTable("ACDBDICTIONARYWDFLT",
			"ACDBPLACEHOLDER",
			"ARCALIGNEDTEXT",
			"DICTIONARYVAR",
			"HATCH",
			"IDBUFFER",
			"IMAGE",
			"IMAGEDEF",
			"IMAGEDEF_REACTOR",
			"LAYER_INDEX",
			"LAYOUT",
			"LWPOLYLINE",
			"OBJECT_PTR",
			"OLE2FRAME",
			"PLOTSETTINGS",
			"RASTERVARIABLES",
			"RTEXT",
			 "SORTENTSTABLE",
			"SPATIAL_INDEX",
			"SPATIAL_FILTER",
			"WIPEOUT",
			"WIPEOUTVARIABLES");



	/**
	 Returns the type index for the primary name

	 @return 0 if the name is not known, or !=0 on success
	 */
	public final int getTypeIndex()
	{
		// Recomputed from the current primary name on each call, so it follows any later
		// setPrimaryName.
		return indexOf(this.getPrimaryName());
	}

	public final String getPrimaryName()
	{
		return this.primaryName.getValue();
	}
	public final void setPrimaryName(String value)
	{
		this.primaryName.setValue(value);
	}

	/**
	 Object class name
	 */
	public final String getSecondaryName()
	{
		return this.secondaryName.getValue();
	}
	public final void setSecondaryName(String value)
	{
		this.secondaryName.setValue(value);
	}

	public final String getTertiaryName()
	{
		return this.tertiaryName.getValue();
	}
	public final void setTertiaryName(String value)
	{
		this.tertiaryName.setValue(value);
	}

	public final int getCount()
	{
		return this.count.getValue();
	}
	public final void setCount(int value)
	{
		this.count.setValue(value);
	}
	/**
	 Extra record count
	 */
	public final IntProperty getExtraCount()
	{
		return this.extraCount;
	}
	/**
	 * Replaces the tag object itself rather than its value, unlike the other setters.
	 */
	public final void setExtraCount(IntProperty value)
	{
		this.extraCount = value;
	}

	/**
	 Group 280 flag
	 */
	public final boolean isFlagOne()
	{
		return this.flagOne.getValue();
	}
	public final void setFlagOne(boolean value)
	{
		this.flagOne.setValue(value);
	}

	/**
	 Group 281 flag
	 */
	public final boolean isFlagTwo()
	{
		return this.flagTwo.getValue();
	}
	public final void setFlagTwo(boolean value)
	{
		this.flagTwo.setValue(value);
	}

	/**
	 Returns the type index for the given type name, or 0 if it is not known
	 */
	public static int indexOf(String indexName)
	{
		String state = indexName;

		// The name goes through StringUtils.normalize before the lookup. Each table index from 0
		// to 21 becomes that index plus one, leaving 0 free to mean unknown; for example index 4
		// gives 5.
		switch (TYPE_NAMES.getIndex(StringUtils.normalize(state)))
		{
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

		}

		// Reached for any lookup result outside 0 to 21.
		return 0;
	}

	/**
	 Creates a counter for the given object type
			 */
	public static CadCounter create(int firstCode)
	{
		// Starts from a fresh record and resets names, counts and flags to fixed defaults, so each
		// case below only sets what differs.
		CadCounter counterSection = new CadCounter();
		// The primary name comes from the ObjectTypes name for firstCode and is set before the
		// switch checks the code.
		counterSection.setPrimaryName(EnumBase.getName(ObjectTypes.class, firstCode));
		counterSection.setTertiaryName("ISM");
		// Goes through the field because getExtraCount returns the tag, not an int; the value
		// lands in the existing tag.
		counterSection.extraCount.setValue(0);
		counterSection.setCount(0);
		counterSection.setFlagOne(false);
		counterSection.setFlagTwo(false);
		// Each code from 1 to 22 sets its class name; codes 3, 5, 7, 12, 14, 17 and 21 also turn
		// flagTwo on.
		switch (firstCode)
		{
		case 1:
			counterSection.setSecondaryName("AcDbDictionaryWithDefault");
			break;

		case 2:
			counterSection.setSecondaryName("AcDbPlaceHolder");

			break;

		case 3:
			counterSection.setSecondaryName("AcDbArcAlignedText");

			counterSection.setFlagTwo(true);

			break;

		case 4:
			counterSection.setSecondaryName("AcDbDictionaryVar");

			break;

		case 5:
			counterSection.setSecondaryName("AcDbHatch");

			counterSection.setFlagTwo(true);

			break;

		case 6:
			counterSection.setSecondaryName("AcDbIdBuffer");

			break;

		case 7:
			counterSection.setSecondaryName("AcDbRasterImage");

			// Only codes 7 and 21 set count to 127; for example create(7) yields AcDbRasterImage
			// with count 127 and flagTwo true.
			counterSection.setCount(127);

			counterSection.setFlagTwo(true);

			break;

		case 8:
			counterSection.setSecondaryName("AcDbRasterImageDef");

			break;

		case 9:
			counterSection.setSecondaryName("AcDbRasterImageDefReactor");

			// Codes 9 and 13 set count to 1; every other code keeps the 0 set above.
			counterSection.setCount(1);

			break;

		case 10:
			counterSection.setSecondaryName("AcDbLayerIndex");

			break;

		case 11:
			counterSection.setSecondaryName("AcDbLayout");

			break;

		case 12:
			counterSection.setSecondaryName("AcDbPolyline");

			counterSection.setFlagTwo(true);

			break;

		case 13:
			counterSection.setSecondaryName("CAseDLPNTableRecord");

			counterSection.setCount(1);

			break;

		case 14:
			counterSection.setSecondaryName("AcDbOle2Frame");

			counterSection.setFlagTwo(true);

			break;

		case 15:
			counterSection.setSecondaryName("AcDbPlotSettings");

			break;

		case 16:
			counterSection.setSecondaryName("AcDbRasterVariables");

			break;

		case 17:
			counterSection.setSecondaryName("RText");

			counterSection.setFlagTwo(true);

			break;

		case 18:
			counterSection.setSecondaryName("AcDbSortentsTable");

			break;

		case 19:
			counterSection.setSecondaryName("AcDbSpatialIndex");

			break;

		case 20:
			counterSection.setSecondaryName("AcDbSpatialFilter");

			break;

		case 21:
			counterSection.setSecondaryName("AcDbWipeout");

			counterSection.setCount(127);

			counterSection.setFlagTwo(true);

			break;

		case 22:
			counterSection.setSecondaryName("AcDbWipeoutVariables");

			break;

		default:
			// Any code outside 1 to 22 throws, and the partly filled record is dropped.
			throw new NotSupportedException();
		}

		return counterSection;
	}

	public void accept(DxfEntityVisitor visitor, boolean reset)
	{
		visitor.visit(this);
	}


}
