package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Sun light settings. Every tag is registered under "AcDbSun" and written by writeSubclassData,
 * which reads the current values through the getters.
 */
public class SunEntity extends DwgEntity
{
	private ShortTag colorIndex;

	/**
	 * Light on. True is on; false is off.
	 */
	private BoolTag lightOn;

	/**
	 * Intensity.
	 */
	private DoubleTag intensity;

	/**
	 * Julian day.
	 */
	private IntTag julianDay;

	/**
	 * Shadow type.
	 */
	private ShortTag shadowType;

	/**
	 * Shadow map size.
	 */
	private ShortTag shadowMapSize;

	/**
	 * Shadow flags.
	 */
	private ShortTag shadowFlags;

	/**
	 * Shadow Enabled true if is on.
	 */
	private BoolTag shadowEnabled;

	private BoolTag sunEnabled;

	/**
	 * Time of day.
	 */
	private IntTag timeOfDay;

	/**
	 * Version.
	 */
	private IntTag version;

	/**
	 * Initializes a new instance of the <see cref="SunEntity"/> class.
	 */
	public SunEntity()
	{
		// Each tag is created from its group code and cast to the expected tag type, so the code
		// and the cast must agree or a ClassCastException follows.
		this.version = (IntTag) TagFactory.create(90);

		// group 290
		this.sunEnabled = (BoolTag) TagFactory.create(290);

		// group 63
		this.colorIndex = (ShortTag) TagFactory.create(63);

		// group 40
		this.intensity = (DoubleTag) TagFactory.create(40);

		// group 291
		this.shadowEnabled = (BoolTag) TagFactory.create(291);

		// group 91
		this.julianDay = (IntTag) TagFactory.create(91);

		// group 92
		this.timeOfDay = (IntTag) TagFactory.create(92);

		// group 292
		this.lightOn = (BoolTag) TagFactory.create(292);

		// group 70
		this.shadowFlags = (ShortTag) TagFactory.create(70);

		// group 71
		this.shadowType = (ShortTag) TagFactory.create(71);

		// group 280
		this.shadowMapSize = (ShortTag) TagFactory.create(280);

		// All eleven tags are registered under one subclass name. A new tag needs both a line here
		// and a write call in writeSubclassData.
		this.addProperty("AcDbSun", this.colorIndex);
		this.addProperty("AcDbSun", this.lightOn);
		this.addProperty("AcDbSun", this.intensity);
		this.addProperty("AcDbSun", this.julianDay);
		this.addProperty("AcDbSun", this.shadowType);
		this.addProperty("AcDbSun", this.shadowMapSize);
		this.addProperty("AcDbSun", this.shadowFlags);
		this.addProperty("AcDbSun", this.shadowEnabled);
		this.addProperty("AcDbSun", this.sunEnabled);
		this.addProperty("AcDbSun", this.timeOfDay);
		this.addProperty("AcDbSun", this.version);

		this.setSpace((short) 0x26);
	}

	/**
	 * Gets or sets the color index.
	 */
	public final short getColorIndex()
	{
		return this.colorIndex.getValue().shortValue();
	}

	/**
	 * Color is group 63 here, not 62, and the value is stored without a range check.
	 */
	public final void setColorIndex(short value)
	{
		this.colorIndex.setValue(value);
	}

	/**
	 * Gets or sets a value indicating whether the light is on.
	 * True is on; false is off.
	 */
	public final boolean isLightOn()
	{
		return this.lightOn.getValue().booleanValue();
	}

	public final void setLightOn(boolean value)
	{
		this.lightOn.setValue(value);
	}

	/**
	 * Gets or sets the intensity.
	 */
	public final double getIntensity()
	{
		return this.intensity.getValue().doubleValue();
	}

	public final void setIntensity(double value)
	{
		this.intensity.setValue(value);
	}

	/**
	 * Gets or sets the julian day.
	 */
	public final int getJulianDay()
	{
		return this.julianDay.getValue().intValue();
	}

	/**
	 * Julian day and time of day are stored as raw ints, with no range check or conversion.
	 */
	public final void setJulianDay(int value)
	{
		this.julianDay.setValue(value);
	}

	/**
	 * Gets or sets the shadow type.
	 */
	public final short getShadowType()
	{
		return this.shadowType.getValue().shortValue();
	}

	public final void setShadowType(short value)
	{
		this.shadowType.setValue(value);
	}

	/**
	 * Gets or sets the shadow map size.
	 */
	public final short getShadowMapSize()
	{
		return this.shadowMapSize.getValue().shortValue();
	}

	public final void setShadowMapSize(short value)
	{
		this.shadowMapSize.setValue(value);
	}

	/**
	 * Gets or sets the shadow flags.
	 */
	public final short getShadowFlags()
	{
		return this.shadowFlags.getValue().shortValue();
	}

	public final void setShadowFlags(short value)
	{
		this.shadowFlags.setValue(value);
	}

	/**
	 * Gets or sets a value indicating whether the shadow is enabled.
	 * True is on; false is off.
	 */
	public final boolean isShadowEnabled()
	{
		return this.shadowEnabled.getValue().booleanValue();
	}

	public final void setShadowEnabled(boolean value)
	{
		this.shadowEnabled.setValue(value);
	}

	/**
	 * Gets or sets a value indicating whether the sun is enabled.
	 */
	public final boolean isSunEnabled()
	{
		return this.sunEnabled.getValue().booleanValue();
	}

	public final void setSunEnabled(boolean value)
	{
		this.sunEnabled.setValue(value);
	}

	/**
	 * Gets or sets the time of day.
	 */
	public final int getTimeOfDay()
	{
		return this.timeOfDay.getValue().intValue();
	}

	public final void setTimeOfDay(int value)
	{
		this.timeOfDay.setValue(value);
	}

	/**
	 * Gets or sets the version.
	 */
	public final int getVersion()
	{
		return this.version.getValue().intValue();
	}

	public final void setVersion(int value)
	{
		this.version.setValue(value);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream)
	{
		// Entity data comes first, then the 100 AcDbSun marker, then groups 90, 290, 63, 40, 291,
		// 91, 92, 292, 70, 71 and 280 in that fixed order, and the visual style last. Reordering
		// these calls changes the written stream.
		this.writeEntityData(writer, stream);
		writer.writeNamedString(stream, "100", "AcDbSun");
		writer.writeLookupInt(this.properties, stream, 90, this.getVersion(), "AcDbSun");
		writer.writeLookupBool(this.properties, stream, 290, this.isSunEnabled(), "AcDbSun");
		writer.writeLookupShort(this.properties, stream, 63, this.getColorIndex(), "AcDbSun");
		writer.writeLookupDouble(this.properties, stream, 40, this.getIntensity(), "AcDbSun");
		writer.writeLookupBool(this.properties, stream, 291, this.isShadowEnabled(), "AcDbSun");
		writer.writeLookupInt(this.properties, stream, 91, this.getJulianDay(), "AcDbSun");
		writer.writeLookupInt(this.properties, stream, 92, this.getTimeOfDay(), "AcDbSun");
		writer.writeLookupBool(this.properties, stream, 292, this.isLightOn(), "AcDbSun");

		writer.writeLookupShort(this.properties, stream, 70, this.getShadowFlags(), "AcDbSun");
		writer.writeLookupShort(this.properties, stream, 71, this.getShadowType(), "AcDbSun");
		writer.writeLookupShort(this.properties, stream, 280, this.getShadowMapSize(), "AcDbSun");
		writer.writeVisualStyle(stream, this.getVisualStyle());
	}
}
