/*
 * Builds one viewport table record as a fixed set of typed parameter objects. For each scalar
 * parameter, the constructor calls a_2.a with an integer code, this record and one subclass
 * string, then casts the result to the field's type. Each point is built by a Cad2DPoint or
 * Cad3DPoint factory from two or three codes, stored through its setter, read straight back
 * through its getter and then handed the same string and record. Every other member is a plain
 * accessor that stores or returns a field reference without checks.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadtables;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseTable;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadBoolParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadIntParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.editor.internal.c.a.cd.internal.dL.a_2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Every parameter field except the two lists gets its object inside the constructor, so a getter
 * on a fresh instance returns the point built there until a setter replaces it.
 */
public class CadVportTableObject extends CadBaseTable
{
	private CadStringParameter name;
	private CadShortParameter flags;
	private Cad2DPoint lowerLeft;
	private Cad2DPoint upperRight;
	private Cad2DPoint centerPoint;
	private Cad2DPoint snapPoint;
	private Cad2DPoint snapSpacing;
	private Cad2DPoint gridSpacing;
	private Cad3DPoint viewDirection;
	private Cad3DPoint viewTargetPoint;
	private CadDoubleParameter lensLength;
	private CadDoubleParameter frontClipping;
	private CadDoubleParameter backClipping;
	private CadDoubleParameter viewHeight;
	private CadDoubleParameter aspectRatio;
	private CadDoubleParameter snapRotationAngle;
	private CadDoubleParameter viewTwistAngle;
	private CadShortParameter circleSides;
	private CadStringParameter styleSheet;
	private CadShortParameter renderMode;
	private CadShortParameter viewMode;
	private CadShortParameter ucsIcon;
	private Cad3DPoint ucsOrigin;
	private Cad3DPoint ucsXaxis;
	private Cad3DPoint ucsYaxis;
	private CadStringParameter ucsHandle;
	private CadStringParameter ucsBaseHandle;
	private CadShortParameter ucsType;
	private CadDoubleParameter elevation;
	private CadShortParameter shadePlotSetting;
	private CadShortParameter majorGridLines;
	private CadStringParameter backgroundHandle;
	private CadStringParameter shadeHandle;
	private CadStringParameter visualStyleHandle;
	private CadBoolParameter defaultLights;
	private CadShortParameter defaultLightType;
	private CadDoubleParameter tableContrast;
	private CadDoubleParameter tableBrightness;
	private CadShortParameter ambientColor1;
	private CadIntParameter ambientColor2;
	private CadStringParameter ambientColor3;
	private CadDoubleParameter scale;
	/**
	 * Both lists start empty in the constructor; nothing in this class adds to them and no
	 * accessor here exposes them.
	 */
	private List<CadStringParameter> layerNames;
	private List<CadStringParameter> frozenLayerNames;
	/**
	 * visibleFlag, viewportStatus, scale, aspectRatio and sunHandle are assigned directly in the
	 * constructor and have no accessor in this class, so only code inside it can reach them.
	 */
	private CadShortParameter viewportStatus;
	private CadShortParameter visibleFlag;
	private CadStringParameter sunHandle;

	public CadVportTableObject()
	{
		// This and each cast below throws ClassCastException, aborting construction, if a_2.a
		// returns another parameter type for that code; a null result passes the cast and is
		// stored as is.
		setName((CadStringParameter)a_2.a(2, this, "AcDbViewportTableRecord"));
		// Attributes registered on the record without keeping a reference
		a_2.a(73, this, "AcDbViewportTableRecord");
		a_2.a(75, this, "AcDbViewportTableRecord");
		a_2.a(76, this, "AcDbViewportTableRecord");
		a_2.a(77, this, "AcDbViewportTableRecord");
		a_2.a(78, this, "AcDbViewportTableRecord");
		visibleFlag = (CadShortParameter)a_2.a(65, this, "AcDbViewportTableRecord");
		viewportStatus = (CadShortParameter)a_2.a(60, this, "AcDbViewportTableRecord");
		a_2.a(1001, this, "AcDbViewportTableRecord");
		a_2.a(1070, this, "AcDbViewportTableRecord");
		setFlags((CadShortParameter)a_2.a(70, this, "AcDbViewportTableRecord"));
		// Each 2D factory takes two codes, and in every pair the second is the first plus 10, e.g.
		// 10 and 20 here, 15 and 25 for gridSpacing.
		setLowerLeft(Cad2DPoint.fromAttributes(10, 20));
		// Reads back the field just set, so the call acts on the stored point; swapping this line
		// with the setter would call it on a null field and throw NullPointerException.
		getLowerLeft().a("AcDbViewportTableRecord", this);
		setUpperRight(Cad2DPoint.fromAttributes(11, 21));
		getUpperRight().a("AcDbViewportTableRecord", this);
		setCenterPoint(Cad2DPoint.fromAttributes(12, 22));
		getCenterPoint().a("AcDbViewportTableRecord", this);
		setSnapPoint(Cad2DPoint.fromAttributes(13, 23));
		getSnapPoint().a("AcDbViewportTableRecord", this);
		setSnapSpacing(Cad2DPoint.fromAttributes(14, 24));
		getSnapSpacing().a("AcDbViewportTableRecord", this);
		setGridSpacing(Cad2DPoint.fromAttributes(15, 25));
		getGridSpacing().a("AcDbViewportTableRecord", this);
		// The 3D factories take three codes stepped by 10, e.g. 16, 26, 36 for viewDirection and
		// 17, 27, 37 for the target.
		setViewDirection(Cad3DPoint.fromAttributes(16, 26, 36));
		getViewDirection().a("AcDbViewportTableRecord", this);
		setViewTargetPoint(Cad3DPoint.fromAttributes(17, 27, 37));
		getViewTargetPoint().a("AcDbViewportTableRecord", this);
		scale = (CadDoubleParameter)a_2.a(45, this, "AcDbViewportTableRecord");
		setLensLength((CadDoubleParameter)a_2.a(42, this, "AcDbViewportTableRecord"));
		setFrontClipping((CadDoubleParameter)a_2.a(43, this, "AcDbViewportTableRecord"));
		setBackClipping((CadDoubleParameter)a_2.a(44, this, "AcDbViewportTableRecord"));
		setViewHeight((CadDoubleParameter)a_2.a(40, this, "AcDbViewportTableRecord"));
		aspectRatio = (CadDoubleParameter)a_2.a(41, this, "AcDbViewportTableRecord");
		setSnapRotationAngle((CadDoubleParameter)a_2.a(50, this, "AcDbViewportTableRecord"));
		setViewTwistAngle((CadDoubleParameter)a_2.a(51, this, "AcDbViewportTableRecord"));
		setCircleSides((CadShortParameter)a_2.a(72, this, "AcDbViewportTableRecord"));
		// No entries are added during construction, so code reading these lists must handle zero
		// entries.
		layerNames = new List<>();
		frozenLayerNames = new List<>();
		setStyleSheet((CadStringParameter)a_2.a(1, this, "AcDbViewportTableRecord"));
		setRenderMode((CadShortParameter)a_2.a(281, this, "AcDbViewportTableRecord"));
		setViewMode((CadShortParameter)a_2.a(71, this, "AcDbViewportTableRecord"));
		setUcsIcon((CadShortParameter)a_2.a(74, this, "AcDbViewportTableRecord"));
		// The UCS origin and axes use the same stepping from 110, 111 and 112, e.g. 111, 121, 131
		// for the X axis, each followed by the same set-then-get pattern as the view points.
		setUcsOrigin(Cad3DPoint.fromAttributes(110, 120, 130));
		getUcsOrigin().a("AcDbViewportTableRecord", this);
		setUcsXaxis(Cad3DPoint.fromAttributes(111, 121, 131));
		getUcsXaxis().a("AcDbViewportTableRecord", this);
		setUcsYaxis(Cad3DPoint.fromAttributes(112, 122, 132));
		getUcsYaxis().a("AcDbViewportTableRecord", this);
		setUcsHandle((CadStringParameter)a_2.a(345, this, "AcDbViewportTableRecord"));
		setUcsBaseHandle((CadStringParameter)a_2.a(346, this, "AcDbViewportTableRecord"));
		setUcsType((CadShortParameter)a_2.a(79, this, "AcDbViewportTableRecord"));
		setElevation((CadDoubleParameter)a_2.a(146, this, "AcDbViewportTableRecord"));
		setShadePlotSetting((CadShortParameter)a_2.a(170, this, "AcDbViewportTableRecord"));
		setMajorGridLines((CadShortParameter)a_2.a(61, this, "AcDbViewportTableRecord"));
		setBackgroundHandle((CadStringParameter)a_2.a(332, this, "AcDbViewportTableRecord"));
		setShadeHandle((CadStringParameter)a_2.a(333, this, "AcDbViewportTableRecord"));
		setVisualStyleHandle((CadStringParameter)a_2.a(348, this, "AcDbViewportTableRecord"));
		setDefaultLights((CadBoolParameter)a_2.a(292, this, "AcDbViewportTableRecord"));
		setDefaultLightType((CadShortParameter)a_2.a(282, this, "AcDbViewportTableRecord"));
		setTableBrightness((CadDoubleParameter)a_2.a(141, this, "AcDbViewportTableRecord"));
		setTableContrast((CadDoubleParameter)a_2.a(142, this, "AcDbViewportTableRecord"));
		setAmbientColor1((CadShortParameter)a_2.a(63, this, "AcDbViewportTableRecord"));
		// The three ambient colour fields use three parameter types (short, int, string), so each
		// cast must match the type its setter accepts.
		setAmbientColor2((CadIntParameter)a_2.a(421, this, "AcDbViewportTableRecord"));
		setAmbientColor3((CadStringParameter)a_2.a(431, this, "AcDbViewportTableRecord"));
		// Last parameter created, and stored without a setter like the other fields that have no
		// accessor.
		sunHandle = (CadStringParameter)a_2.a(361, this, "AcDbViewportTableRecord");
	}

	/**
	 * Replaces the reference without validation; passing null clears the name, and the constructor
	 * calls it once before any other parameter is created.
	 */
	public void setName(CadStringParameter value)
	{
		name = value;
	}

	public void setFlags(CadShortParameter value)
	{
		flags = value;
	}

	/**
	 * Returns the stored point itself rather than a copy, so changes made through the result
	 * affect this record.
	 */
	public Cad2DPoint getLowerLeft()
	{
		return lowerLeft;
	}

	/**
	 * Stores the reference as given; the constructor relies on this by reading it back through
	 * getLowerLeft immediately afterwards.
	 */
	public void setLowerLeft(Cad2DPoint value)
	{
		lowerLeft = value;
	}

	public Cad2DPoint getUpperRight()
	{
		return upperRight;
	}

	public void setUpperRight(Cad2DPoint value)
	{
		upperRight = value;
	}

	public Cad2DPoint getCenterPoint()
	{
		return centerPoint;
	}

	public void setCenterPoint(Cad2DPoint value)
	{
		centerPoint = value;
	}

	public Cad2DPoint getSnapPoint()
	{
		return snapPoint;
	}

	public void setSnapPoint(Cad2DPoint value)
	{
		snapPoint = value;
	}

	public Cad2DPoint getSnapSpacing()
	{
		return snapSpacing;
	}

	public void setSnapSpacing(Cad2DPoint value)
	{
		snapSpacing = value;
	}

	public Cad2DPoint getGridSpacing()
	{
		return gridSpacing;
	}

	public void setGridSpacing(Cad2DPoint value)
	{
		gridSpacing = value;
	}

	/**
	 * Same reference behaviour as the 2D getters: callers receive the stored Cad3DPoint itself.
	 */
	public Cad3DPoint getViewDirection()
	{
		return viewDirection;
	}

	public void setViewDirection(Cad3DPoint value)
	{
		viewDirection = value;
	}

	public Cad3DPoint getViewTargetPoint()
	{
		return viewTargetPoint;
	}

	public void setViewTargetPoint(Cad3DPoint value)
	{
		viewTargetPoint = value;
	}

	/**
	 * Like the other scalar setters, this only swaps the reference; nothing here checks the value
	 * or updates any other field.
	 */
	public void setLensLength(CadDoubleParameter value)
	{
		lensLength = value;
	}

	public void setFrontClipping(CadDoubleParameter value)
	{
		frontClipping = value;
	}

	public void setBackClipping(CadDoubleParameter value)
	{
		backClipping = value;
	}

	public void setViewHeight(CadDoubleParameter value)
	{
		viewHeight = value;
	}

	public void setSnapRotationAngle(CadDoubleParameter value)
	{
		snapRotationAngle = value;
	}

	public void setViewTwistAngle(CadDoubleParameter value)
	{
		viewTwistAngle = value;
	}

	public void setCircleSides(CadShortParameter value)
	{
		circleSides = value;
	}

	public void setStyleSheet(CadStringParameter value)
	{
		styleSheet = value;
	}

	public void setRenderMode(CadShortParameter value)
	{
		renderMode = value;
	}

	public void setViewMode(CadShortParameter value)
	{
		viewMode = value;
	}

	public void setUcsIcon(CadShortParameter value)
	{
		ucsIcon = value;
	}

	/**
	 * The constructor calls this right after setUcsOrigin, so it must keep returning the field the
	 * setter writes.
	 */
	public Cad3DPoint getUcsOrigin()
	{
		return ucsOrigin;
	}

	public void setUcsOrigin(Cad3DPoint value)
	{
		ucsOrigin = value;
	}

	public Cad3DPoint getUcsXaxis()
	{
		return ucsXaxis;
	}

	public void setUcsXaxis(Cad3DPoint value)
	{
		ucsXaxis = value;
	}

	public Cad3DPoint getUcsYaxis()
	{
		return ucsYaxis;
	}

	public void setUcsYaxis(Cad3DPoint value)
	{
		ucsYaxis = value;
	}

	/**
	 * Handle-typed parameters are held as CadStringParameter, so a non-string object here would
	 * already have failed the constructor's cast.
	 */
	public void setUcsHandle(CadStringParameter value)
	{
		ucsHandle = value;
	}

	public void setUcsBaseHandle(CadStringParameter value)
	{
		ucsBaseHandle = value;
	}

	public void setUcsType(CadShortParameter value)
	{
		ucsType = value;
	}

	public void setElevation(CadDoubleParameter value)
	{
		elevation = value;
	}

	public void setShadePlotSetting(CadShortParameter value)
	{
		shadePlotSetting = value;
	}

	public void setMajorGridLines(CadShortParameter value)
	{
		majorGridLines = value;
	}

	public void setBackgroundHandle(CadStringParameter value)
	{
		backgroundHandle = value;
	}

	public void setShadeHandle(CadStringParameter value)
	{
		shadeHandle = value;
	}

	public void setVisualStyleHandle(CadStringParameter value)
	{
		visualStyleHandle = value;
	}

	public void setDefaultLights(CadBoolParameter value)
	{
		defaultLights = value;
	}

	public void setDefaultLightType(CadShortParameter value)
	{
		defaultLightType = value;
	}

	/**
	 * The constructor calls this after setTableBrightness, although the fields list contrast
	 * first; since each setter touches only its own field, that order has no effect.
	 */
	public void setTableContrast(CadDoubleParameter value)
	{
		tableContrast = value;
	}

	public void setTableBrightness(CadDoubleParameter value)
	{
		tableBrightness = value;
	}

	public void setAmbientColor1(CadShortParameter value)
	{
		ambientColor1 = value;
	}

	public void setAmbientColor2(CadIntParameter value)
	{
		ambientColor2 = value;
	}

	/**
	 * Last setter; like the rest it accepts null and keeps no previous value.
	 */
	public void setAmbientColor3(CadStringParameter value)
	{
		ambientColor3 = value;
	}
}
