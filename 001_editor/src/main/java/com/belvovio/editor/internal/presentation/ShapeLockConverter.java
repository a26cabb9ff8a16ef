/*
 * Converts shape lock settings in both directions between lock objects and the FlagsRecord4 held
 * in a PictureEffectRecord's effect list. applyLockToShape reads the record into a shape's lock.
 * applyShapeLocks picks the shape's lock and has extractLockSettings write it into the record.
 * Each setting uses a value flag N and a guard flag N+16: reading honors a value only when its
 * guard is set, and writing sets the guard true beside the value. Lock kinds are tried in a fixed
 * order (group, auto shape, picture frame, graphical object, then connector), and only the first
 * match is used.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.ppt.records.FlagsRecord4;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;

class ShapeLockConverter
{
	/**
	 * Does nothing unless the shape container has an effect record holding property 127.
	 */
	public static void applyLockToShape(ShapeRecordReader shapeReader)
	{
		BaseShapeLock shapeLock = TypeHelper.asType(((IShape)shapeReader.getHandler().getShape()).getShapeLock(), BaseShapeLock.class);
		PictureEffectRecord anchor = shapeReader.getShapeContainer().getEffectRecord();
		// property 127 holds the lock flags
		if (anchor != null && anchor.getEffectList().containsProperty(127))
		{
			FlagsRecord4 locks = (FlagsRecord4)anchor.getEffectList().getProperty(127);
			// Hands the raw record to the lock through ky().setLockFlags; extractLockSettings
			// later starts from ky().getLockFlags().
			shapeLock.ky().setLockFlags(locks);
			// w9 entry 5 is cleared. Entries 1, 4 and 0 take value flags 5, 6 and 0, but only when
			// guards 21, 22 and 16 are set; with flag21 false, entry 1 is false whatever flag5
			// holds.
			shapeLock.w9((byte)5, false);
			shapeLock.w9((byte)1, locks.getFlag21() ? locks.getFlag5() : false);
			shapeLock.w9((byte)4, locks.getFlag22() ? locks.getFlag6() : false);
			shapeLock.w9((byte)0, locks.getFlag16() ? locks.getFlag0() : false);
			// Only the first matching lock interface is filled; settings with no flag pair, such
			// as arrowheads, shape type and drilldown, are set false.
			IGroupShapeLock groupLock = TypeHelper.asType(shapeLock, IGroupShapeLock.class);
			if (groupLock != null)
			{
				groupLock.setAspectRatioLocked(locks.getFlag23() ? locks.getFlag7() : false);
				groupLock.setRotationLocked(locks.getFlag24() ? locks.getFlag8() : false);
				groupLock.setUngroupingLocked(locks.getFlag25() ? locks.getFlag9() : false);
			}
			else
			{
				IAutoShapeLock autoLock = TypeHelper.asType(shapeLock, IAutoShapeLock.class);
				if (autoLock != null)
				{
					autoLock.setAdjustHandlesLocked(locks.getFlag17() ? locks.getFlag1() : false);
					autoLock.setArrowheadsLocked(false);
					autoLock.setAspectRatioLocked(locks.getFlag23() ? locks.getFlag7() : false);
					autoLock.setShapeTypeLocked(false);
					autoLock.setEditPointsLocked(locks.getFlag19() ? locks.getFlag3() : false);
					autoLock.setRotateLocked(locks.getFlag24() ? locks.getFlag8() : false);
					autoLock.setTextLocked(locks.getFlag18() ? locks.getFlag2() : false);
				}
				else
				{
					IPictureFrameLock pictureLock = TypeHelper.asType(shapeLock, IPictureFrameLock.class);
					if (pictureLock != null)
					{
						pictureLock.setAdjustHandlesLocked(locks.getFlag17() ? locks.getFlag1() : false);
						pictureLock.setArrowheadsLocked(false);
						pictureLock.setAspectRatioLocked(locks.getFlag23() ? locks.getFlag7() : false);
						// Here only picture frame locks read pair 20/4, into the crop setting.
						pictureLock.setCropLocked(locks.getFlag20() ? locks.getFlag4() : false);
						pictureLock.setEditPointsLocked(locks.getFlag19() ? locks.getFlag3() : false);
						pictureLock.setRotationLocked(locks.getFlag24() ? locks.getFlag8() : false);
						pictureLock.setShapeTypeLocked(false);
					}
					else
					{
						IGraphicalObjectLock graphicalObjectLock = TypeHelper.asType(shapeLock, IGraphicalObjectLock.class);
						if (graphicalObjectLock != null)
						{
							graphicalObjectLock.setAspectRatioLocked(locks.getFlag23() ? locks.getFlag7() : false);
							graphicalObjectLock.setDrilldownLocked(false);
						}
						else
						{
							IConnectorLock connectorLock = TypeHelper.asType(shapeLock, IConnectorLock.class);
							if (connectorLock != null)
							{
								connectorLock.setAdjustHandlesLocked(locks.getFlag17() ? locks.getFlag1() : false);
								connectorLock.setArrowheadsLocked(false);
								connectorLock.setAspectRatioLocked(locks.getFlag23() ? locks.getFlag7() : false);
								connectorLock.setEditPointsLocked(locks.getFlag19() ? locks.getFlag3() : false);
								connectorLock.setRotateLocked(locks.getFlag24() ? locks.getFlag8() : false);
								connectorLock.setShapeTypeLocked(false);
							}
						}
					}
				}
			}
		}
	}

	public static void applyShapeLocks(AnimatedShapeElement element)
	{
		// The shape's own interface decides which lock is extracted, checked in the order written;
		// a shape matching none of them is left alone.
		Shape shape = element.getShape();
		PictureEffectRecord anchor = element.getEffectRecord();
		if (TypeHelper.isInstance2(shape, IGroupShape.class))
		{
			extractLockSettings(((IGroupShape)shape).getShapeLock(), anchor);
		}
		else if (TypeHelper.isInstance2(shape, IAutoShape.class))
		{
			extractLockSettings(((IAutoShape)shape).getShapeLock(), anchor);
		}
		else if (TypeHelper.isInstance2(shape, IPictureFrame.class))
		{
			extractLockSettings(((IPictureFrame)shape).getShapeLock(), anchor);
		}
		else if (TypeHelper.isInstance2(shape, IGraphicalObject.class))
		{
			extractLockSettings(((IGraphicalObject)shape).getShapeLock(), anchor);
		}
		else if (TypeHelper.isInstance2(shape, IConnector.class))
		{
			extractLockSettings(((IConnector)shape).getShapeLock(), anchor);
		}
		else if (TypeHelper.isInstance2(shape, ISmartArt.class))
		{
			// When extraction returns null, because there is no lock or nothing is locked, a new
			// record is stored so the guards can still be set. Guards 16 to 24 are all set true
			// and value flags are left as found; guard 25 is not touched.
			FlagsRecord4 locks = extractLockSettings(((IGraphicalObject)shape).getShapeLock(), anchor);
			if (locks == null)
			{
				locks = new FlagsRecord4();
				anchor.getEffectList().setProperty(locks);
			}

			locks.setFlag24(true);
			locks.setFlag23(true);
			locks.setFlag22(true);
			locks.setFlag21(true);
			locks.setFlag20(true);
			locks.setFlag19(true);
			locks.setFlag18(true);
			locks.setFlag17(true);
			locks.setFlag16(true);
		}
	}

	public static FlagsRecord4 extractLockSettings(IBaseShapeLock baseLock, PictureEffectRecord anchor)
	{
		// A null lock yields null and leaves anchor unchanged.
		if (baseLock == null)
		{
			return null;
		}

		// Starts from the record the lock holds, or from a new one when it holds none.
		FlagsRecord4 locks = ((BaseShapeLock)baseLock).ky().getLockFlags();
		if (locks == null)
		{
			locks = new FlagsRecord4();
		}

		// The mask reads the raw value as unsigned 32 bits. The record is skipped only when the
		// lock reports no locks and every one of those bits is zero, so any set bit still gets
		// written.
		if (baseLock.getNoLocks() && (locks.getRawValue() & 0xFFFFFFFFL) == 0)
		{
			return null;
		}

		// The record goes onto anchor before any branch runs, so an unsupported lock kind throws
		// only after that write.
		anchor.getEffectList().setProperty(locks);
		// Each branch writes only the pairs its lock kind has, and other pairs keep what the
		// record held. Group locks, for example, write pairs 0 and 5 to 9.
		if (TypeHelper.isInstance2(baseLock, IGroupShapeLock.class))
		{
			IGroupShapeLock groupLock = (IGroupShapeLock)baseLock;
			locks.setFlag23(true);
			locks.setFlag7(groupLock.getAspectRatioLocked());
			locks.setFlag16(true);
			locks.setFlag0(groupLock.getGroupingLocked());
			locks.setFlag22(true);
			locks.setFlag6(groupLock.getPositionLocked());
			locks.setFlag24(true);
			locks.setFlag8(groupLock.getRotationLocked());
			locks.setFlag21(true);
			locks.setFlag5(groupLock.getSelectLocked());
			locks.setFlag25(true);
			locks.setFlag9(groupLock.getUngroupingLocked());
		}
		else if (TypeHelper.isInstance2(baseLock, IAutoShapeLock.class))
		{
			IAutoShapeLock autoLock = (IAutoShapeLock)baseLock;
			locks.setFlag17(true);
			locks.setFlag1(autoLock.getAdjustHandlesLocked());
			locks.setFlag23(true);
			locks.setFlag7(autoLock.getAspectRatioLocked());
			locks.setFlag19(true);
			locks.setFlag3(autoLock.getEditPointsLocked());
			locks.setFlag16(true);
			locks.setFlag0(autoLock.getGroupingLocked());
			locks.setFlag22(true);
			locks.setFlag6(autoLock.getPositionLocked());
			locks.setFlag24(true);
			locks.setFlag8(autoLock.getRotateLocked());
			locks.setFlag21(true);
			locks.setFlag5(autoLock.getSelectLocked());
			locks.setFlag18(true);
			// The text lock uses pair 18/2, which is written only for auto shapes.
			locks.setFlag2(autoLock.getTextLocked());
		}
		else if (TypeHelper.isInstance2(baseLock, IPictureFrameLock.class))
		{
			IPictureFrameLock pictureLock = (IPictureFrameLock)baseLock;
			locks.setFlag17(true);
			locks.setFlag1(pictureLock.getAdjustHandlesLocked());
			locks.setFlag23(true);
			locks.setFlag7(pictureLock.getAspectRatioLocked());
			locks.setFlag20(true);
			locks.setFlag4(pictureLock.getCropLocked());
			locks.setFlag19(true);
			locks.setFlag3(pictureLock.getEditPointsLocked());
			locks.setFlag16(true);
			locks.setFlag0(pictureLock.getGroupingLocked());
			locks.setFlag22(true);
			locks.setFlag6(pictureLock.getPositionLocked());
			locks.setFlag24(true);
			locks.setFlag8(pictureLock.getRotationLocked());
			locks.setFlag21(true);
			locks.setFlag5(pictureLock.getSelectLocked());
		}
		else if (TypeHelper.isInstance2(baseLock, IGraphicalObjectLock.class))
		{
			IGraphicalObjectLock graphicLock = (IGraphicalObjectLock)baseLock;
			locks.setFlag23(true);
			locks.setFlag7(graphicLock.getAspectRatioLocked());
			locks.setFlag16(true);
			locks.setFlag0(graphicLock.getGroupingLocked());
			locks.setFlag22(true);
			locks.setFlag6(graphicLock.getPositionLocked());
			locks.setFlag21(true);
			locks.setFlag5(graphicLock.getSelectLocked());
		}
		else if (TypeHelper.isInstance2(baseLock, IConnectorLock.class))
		{
			IConnectorLock connectorLock = (IConnectorLock)baseLock;
			locks.setFlag17(true);
			locks.setFlag1(connectorLock.getAdjustHandlesLocked());
			locks.setFlag23(true);
			locks.setFlag7(connectorLock.getAspectRatioLocked());
			locks.setFlag19(true);
			locks.setFlag3(connectorLock.getEditPointsLocked());
			locks.setFlag16(true);
			locks.setFlag0(connectorLock.getGroupingLocked());
			locks.setFlag22(true);
			// For connectors, pair 22/6 comes from getPositionMove.
			locks.setFlag6(connectorLock.getPositionMove());
			locks.setFlag24(true);
			locks.setFlag8(connectorLock.getRotateLocked());
			locks.setFlag21(true);
			locks.setFlag5(connectorLock.getSelectLocked());
		}
		else
		{
			throw new Exception();
		}

		return locks;
	}
}
