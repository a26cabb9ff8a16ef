/*
 * Holds formatting for a chart series, point or record stream: area, line, marker and error-bar
 * objects, the smooth, vary-colors and deleted settings, and an optional type override. The source
 * object supplies the series type, which drives getCategory and applyTypeDefaults. The source also
 * lets lazily created area, line and marker objects inherit the series' record-stream format.
 * copyFrom clones another instance, and the smooth, vary-colors and deleted setters each clear the
 * visible flag.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.support.common.ObjectCasts;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class DataPointFormat
{
	ArrayList items;
	byte[] extraData;
	private ColorValue errorBarFormat;
	private Area areaFormat;
	private Line lineFormat;
	private Marker markerFormat;
	private boolean smooth = false;
	private boolean varyColors = false;
	boolean customized = false;
	private Object source;
	private boolean visible = true;
	boolean typeOverridden;
	private int type;
	/**
	 * Bit 1 marks that vary colors was assigned and bit 2 that smooth was assigned; the *Flag
	 * methods read and write these bits.
	 */
	int flags = 0;
	private boolean deleted = false;

	DataPointFormat(Object source)
	{
		this.source = source;
	}

	void markNotVisible(Object obj)
	{
		this.visible = false;
	}

	boolean isVisible()
	{
		if(this.visible)
		{
			return true;
		}

		return false;
	}

	void setVisible2(boolean isVisible)
	{
		this.visible = isVisible;
	}

	/**
	 * Picks the series type from the source's runtime class. It returns 14 when the source is null
	 * or of another class.
	 */
	int getSeriesType()
	{
		int result = 14;
		if (this.source instanceof Series)
		{
			result = ((Series) this.source).getType();
		}
		else if (this.source instanceof ChartPoint)
		{
			result = ((ChartPoint) this.source).getSeriesType();
		}
		else if (this.source instanceof RecordStream)
		{
			result = ((RecordStream) this.source).getType();
		}

		return result;
	}

	/**
	 * Without an override, series types in the four listed bands map to categories 0, 4, 3 and 1;
	 * for example, type 30 gives 3. Any other type falls back to the stored type field, which is 0
	 * until set.
	 */
	public int getCategory()
	{
		if (!typeOverridden)
		{
			switch (getSeriesType())
			{
				case 9:
				case 10:
				case 11:
				case 17:
				case 18:
				case 19:
				case 20:
					return 0;
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
					return 4;
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
					return 3;
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
					return 1;
				default:
					return this.type;
			}
		}
		else
		{
			return this.type;
		}
	}

	/**
	 * Records the type only when ChartTypes reports the series type as a 3-D group type; otherwise
	 * the call changes nothing.
	 */
	public void setTypeIfSupported(int type)
	{
		if (ChartTypes.isThreeDGroupType(getSeriesType()))
		{
			this.typeOverridden = true;
			this.type = type;
		}
	}

	void setType(int type)
	{
		this.typeOverridden = true;
		this.type = type;
	}

	int getType3()
	{
		return this.type;
	}

	/**
	 * Sub-formats are created here before copying, so objects that already exist are reused while
	 * the error-bar format is always replaced. extraData is assigned by reference. items is
	 * replaced only when the other list is non-empty; otherwise this list is left as it was.
	 */
	void copyFrom(DataPointFormat other, CopyOptions options)
	{
		this.flags = other.flags;
		this.varyColors = other.varyColors;
		this.smooth = other.smooth;
		this.deleted = other.deleted;
		this.type = other.type;
		this.typeOverridden = other.typeOverridden;
		this.visible = other.visible;
		this.customized = other.customized;
		if (other.areaFormat != null)
		{
			this.ensureArea();
			this.areaFormat.copyFrom(other.areaFormat, options);
		}
		if (other.lineFormat != null)
		{
			this.ensureLine();
			this.lineFormat.copyFrom(other.lineFormat, options);
		}
		if (other.markerFormat != null)
		{
			this.ensureMarker();
			this.markerFormat.copyFrom(other.markerFormat, options);
		}
		if (other.errorBarFormat != null)
		{
			this.errorBarFormat = new ColorValue(this);
			this.errorBarFormat.copyFrom(other.errorBarFormat);
		}
		this.extraData = other.extraData;
		if (other.items != null && other.items.size() > 0)
		{
			this.items = new ArrayList();
			for (int i = 0; i < other.items.size(); i++)
			{
				ListUtil.add(this.items, other.items.get(i));
			}
		}
	}

	Area getArea()
	{
		this.ensureArea();
		return this.areaFormat;
	}

	Line getLine()
	{
		this.ensureLine();
		return this.lineFormat;
	}

	Line getLineIfSet()
	{
		return this.lineFormat;
	}

	Area getAreaIfSet()
	{
		return this.areaFormat;
	}

	ColorValue getErrorBarFormat()
	{
		return this.errorBarFormat;
	}

	Marker getMarker()
	{
		this.ensureMarker();
		return this.markerFormat;
	}

	Marker getMarkerIfSet()
	{
		return this.markerFormat;
	}

	ColorValue getOrCreateErrorBarFormat()
	{
		if (this.errorBarFormat == null)
			this.errorBarFormat = new ColorValue(this);
		return this.errorBarFormat;
	}

	boolean isSmooth()
	{
		return smooth;
	}

	void setSmooth(boolean smooth)
	{
		this.smooth = smooth;
		// Sets bit 2 whatever the new value is, so hasSmoothFlag reports that smooth was assigned,
		// not what it holds.
		this.flags |= 2;
		this.setVisible2(false);
	}

	boolean hasSmoothFlag()
	{
		return (flags & 0xFFFF & 2) != 0;
	}

	void setSmoothFlag(boolean smooth)
	{
		if (smooth)
			flags |= 2;
		else
			flags &= 0xFFFD;
	}

	boolean isVaryColors()
	{
		return varyColors;
	}

	void setVaryColors(boolean varyColors)
	{
		this.varyColors = varyColors;
		this.flags |= 1;
		this.setVisible2(false);
	}

	boolean hasVaryColorsFlag()
	{
		return (flags & 0xFFFF & 1) != 0;
	}

	void setVaryColorsFlag(boolean varyColors)
	{
		if (varyColors)
			flags |= 1;
		else
			flags &= 0xFFFE;
	}

	boolean isDeleted()
	{
		return deleted;
	}

	void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
		this.setVisible2(false);
	}

	/**
	 * Walks from a point to its series, from a series to its parent collection, or from a record
	 * stream to its owner, then asks that object for the chart. It returns null for a null or
	 * unrecognized source.
	 */
	Chart getChart()
	{
		Chart chart;
		if (this.source == null)
		{
			return null;
		}

		if (this.source instanceof ChartPoint)
		{
			chart = ((ChartPoint) this.source).getSeries().getParentCollection().getChart();
		}
		else if (this.source instanceof Series)
		{
			chart = ((Series) this.source).getParentCollection().getChart();
		}
		else if (this.source instanceof RecordStream)
		{
			chart = ((RecordStream) this.source).getOwner().getChart();
		}
		else
		{
			return null;
		}

		return chart;
	}

	/**
	 * On first creation, the area is seeded from the record-stream format's area when the source
	 * is a Series with one, so a new format starts from the series' look. ensureLine and
	 * ensureMarker follow the same pattern.
	 */
	private void ensureArea()
	{
		Area area;
		if (this.areaFormat == null)
		{
			areaFormat = new Area(this.getChart(), this);
			if (this.source != null)
			{
				Series sourceSeries = ObjectCasts.tryCast(this.source, Series.class);
				if (sourceSeries != null)
				{
					RecordStream stream = sourceSeries.getRecordStream();
					if (stream != null && stream.getFormat() != null)
					{
						area = stream.getFormat().getAreaIfSet();
						if (area != null)
						{
							this.areaFormat.copyFrom(area, (CopyOptions) null);
						}
					}
				}
			}
		}
	}

	private void ensureLine()
	{
		Line line;
		if (this.lineFormat == null)
		{
			lineFormat = new Line(this.getChart(), this);
			if (this.source != null)
			{
				Series sourceSeries = ObjectCasts.tryCast(this.source, Series.class);
				if (sourceSeries != null)
				{
					RecordStream stream = sourceSeries.getRecordStream();
					if (stream != null && stream.getFormat() != null)
					{
						line = stream.getFormat().getLineIfSet();
						if (line != null)
						{
							this.lineFormat.copyFrom(line, null);
						}
					}
				}
			}
		}
	}

	private void ensureMarker()
	{
		Marker marker;
		if (this.markerFormat == null)
		{
			// Unlike area and line, the marker is built from the source object rather than the
			// chart.
			markerFormat = new Marker(this.source, this);
			if (this.source != null)
			{
				Series sourceSeries = ObjectCasts.tryCast(this.source, Series.class);
				if (sourceSeries != null)
				{
					RecordStream stream = sourceSeries.getRecordStream();
					if (stream != null && stream.getFormat() != null)
					{
						marker = stream.getFormat().getMarkerIfSet();
						if (marker != null)
						{
							this.markerFormat.copyFrom(marker, null);
						}
					}
				}
			}
		}
	}

	/**
	 * Seeds formatting for the current series type. For example, type 13 turns on vary colors and
	 * creates a line, an area and a defaulted marker, while type 44 creates an error-bar format
	 * with value 0. Fields are assigned directly rather than through setVaryColors or setSmooth,
	 * so visible is not cleared. Types not listed leave everything unchanged.
	 */
	void applyTypeDefaults()
	{
		switch (getSeriesType())
		{
			case 12:
			case 64:
				ensureLine();
				getMarker().applyDefaults(getSeriesType());
				break;
			case 13:
			{
				varyColors = true;
				setVaryColorsFlag(true);
				ensureLine();
				ensureArea();
				getMarker().applyDefaults(getSeriesType());
				break;
			}
			case 35:
			case 36:
			case 47:
			case 48:
			{
				errorBarFormat = new ColorValue(this);
				break;
			}
			case 37:
			case 38:
			case 39:
			case 57:
				getMarker().applyDefaults(getSeriesType());
				break;
			case 44:
			{
				errorBarFormat = new ColorValue(this);
				errorBarFormat.setValue(0);
				break;
			}
			case 60:
				// Type 60 hides the line before applying marker defaults.
				getLine().setVisible(false);
				getMarker().applyDefaults(getSeriesType());
				break;
			case 61:
			case 62:
			{
				smooth = true;
				setSmoothFlag(true);
				ensureLine();
				getMarker().applyDefaults(getSeriesType());
				break;
			}
		}
	}

	Object getSource()
	{
		return source;
	}
}
