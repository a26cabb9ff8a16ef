/*
 * Holds one viewport table record as a set of typed value objects, most built by DxfValueFactory
 * from an integer code, this record and the class name "AcDbViewportTableRecord". The constructor
 * fills almost every field, and each point or vector goes through a set, get, then resetAndWrite
 * sequence. After that the record is read and changed only through paired getters and setters that
 * store or return object references. The plain on flag sits beside these values and is never given
 * a code. accept hands the record to a DxfEntityVisitor so that outside code can process it by its
 * concrete type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Extends HandleOwnedObject, and every public accessor here is final, so subclasses can add
 * behaviour but cannot change how a field is stored or returned.
 */
public class ViewportTableRecord extends HandleOwnedObject
{
    /**
     * Read and written through getOwnerHandle and setOwnerHandle rather than a same-named
     * accessor; the constructor fills it with the value for code 2.
     */
    private StringTag ownerHandle8;
    private ShortProperty layerHandle;
    private Point2D2 viewCenter;
    private Point2D2 snapBase;
    private Point2D2 snapSpacing;
    private Point2D2 gridSpacing;
    private Point2D2 viewDirection;
    private Point2D2 targetPoint;
    private Vector3D lowerLeftCorner;
    private Vector3D upperRightCorner;
    private DoubleProperty viewHeight;
    private DoubleProperty lensLength;
    private DoubleProperty frontClipDistance;
    private DoubleProperty backClipDistance;
    private DoubleProperty snapAngle;
    private DoubleProperty viewTwistAngle;
    private DoubleProperty circleZoomPercent;
    private ShortProperty fastZoomHandle;
    private ShortProperty ucsIconHandle;
    /**
     * This is the only field the constructor never creates, so it stays null until
     * setSnapModeHandle is called; code reading it must handle null.
     */
    private ShortProperty snapModeHandle;
    private StringTag ucsNameHandle;
    private ShortProperty gridModeHandle;
    private ShortProperty visualStyleHandle;
    private ShortProperty backgroundHandle;
    private ShortProperty sunHandle;
    private ShortProperty shadePlotHandle;
    private ShortProperty defaultLightingHandle;
    private ShortProperty defaultLightingTypeHandle;
    private Vector3D ucsOrigin;
    private Vector3D ucsXAxis;
    private Vector3D ucsYAxis;
    private StringTag baseUcsHandle;
    private StringTag namedUcsHandle;
    private ShortProperty backgroundObjectHandle;
    private DoubleProperty lightingDirection;
    private ShortProperty visualStyleObjectHandle;
    private ShortProperty materialHandle;
    private StringTag activeUcsHandle;
    private StringTag orthographicUcsHandle;
    private StringTag viewBoundaryHandle;
    /**
     * Typed as BoolTag, unlike the other handle-named fields, and created from code 292; the
     * constructor's cast fails if the factory returns another type for that code.
     */
    private BoolTag ownerBlockHandle;
    private ShortProperty sectionPlaneHandle;
    private DoubleProperty vpEntityTimestamp;
    private DoubleProperty vpEntityScale;
    private ShortProperty clipPlaneHandle;
    private IntProperty extensionDictionary;
    private StringTag extensionObjectHandle;
    private DoubleProperty viewportEntityFlag;
    /**
     * Both layer sets start as empty ObjectList instances built directly, not through
     * DxfValueFactory, so they carry no code and no class name.
     */
    private ObjectList<StringTag> frozenLayersSet;
    private ObjectList<StringTag> lockedLayersSet;
    private ShortProperty lastModeHandle;
    private ShortProperty graphicalHandle;
    private StringTag paperSpaceHandle;
    /**
     * Default: on.
     */
    private boolean on = true;

    /**
     * Returns the stored StringTag reference itself, the one created from code 361 unless
     * replaced, so changes made through it show up in this record.
     */
    public final StringTag getPaperSpaceHandle()
    {
        return this.paperSpaceHandle;
    }

    /**
     * Replaces the reference without any check; passing null makes later getPaperSpaceHandle calls
     * return null.
     */
    public final void setPaperSpaceHandle( StringTag value )
    {
        this.paperSpaceHandle = value;
    }

    public final ShortProperty getGraphicalHandle()
    {
        return this.graphicalHandle;
    }

    public final void setGraphicalHandle( ShortProperty value )
    {
        this.graphicalHandle = value;
    }

    public final ShortProperty getLastModeHandle()
    {
        return this.lastModeHandle;
    }

    public final void setLastModeHandle( ShortProperty value )
    {
        this.lastModeHandle = value;
    }

    /**
     * Hands out the live list, so adding or removing StringTag entries through it edits this
     * record's frozen set directly.
     */
    public final ObjectList<StringTag> getFrozenLayersSet()
    {
        return this.frozenLayersSet;
    }

    /**
     * Swaps in the caller's list object; the previous list is no longer referenced by this record,
     * and null is stored as given.
     */
    public final void setFrozenLayersSet( ObjectList<StringTag> value )
    {
        this.frozenLayersSet = value;
    }

    public final ObjectList<StringTag> getLockedLayersSet()
    {
        return this.lockedLayersSet;
    }

    public final void setLockedLayersSet( ObjectList<StringTag> value )
    {
        this.lockedLayersSet = value;
    }

    /**
     * Created from code 45 in the constructor, before the view height and lens length values.
     */
    public final DoubleProperty getViewportEntityFlag()
    {
        return this.viewportEntityFlag;
    }

    public final void setViewportEntityFlag( DoubleProperty value )
    {
        this.viewportEntityFlag = value;
    }

    /**
     * Builds every value in a fixed order: scalar values come straight from DxfValueFactory, and
     * point and vector values come from Point2D2.create or Vector3D.of with their codes, followed
     * by resetAndWrite. All DxfValueFactory calls and resetAndWrite calls receive this record and
     * the same class name string.
     */
    public ViewportTableRecord()
    {
        // One string shared by every DxfValueFactory.create and resetAndWrite call below, so all
        // values are built with the same class name.
        String rxname = "AcDbViewportTableRecord";
        // Each create result is cast to the field's type; if the factory returns a different type
        // for a code, construction stops with ClassCastException.
        this.setOwnerHandle((StringTag) DxfValueFactory.create(2, this, rxname));
        // Some fields are assigned directly and others through setters; since every setter is
        // final and only assigns, both forms have the same effect.
        this.ucsIconHandle = (ShortProperty) DxfValueFactory.create(73, this, rxname);
        this.shadePlotHandle = (ShortProperty) DxfValueFactory.create(75, this, rxname);
        this.defaultLightingHandle = (ShortProperty) DxfValueFactory.create(77, this, rxname);
        this.defaultLightingTypeHandle = (ShortProperty) DxfValueFactory.create(78, this, rxname);
        this.graphicalHandle = (ShortProperty) DxfValueFactory.create(65, this, rxname);
        this.lastModeHandle = (ShortProperty) DxfValueFactory.create(60, this, rxname);
        // Registered with the record without being kept in a field.
        DxfValueFactory.create(1001, this, rxname);
        DxfValueFactory.create(1070, this, rxname);
        // The layer handle comes from code 70 and is stored through its final setter.
        this.setLayerHandle((ShortProperty) DxfValueFactory.create(70, this, rxname));

        // Each point is stored first and then fetched back for resetAndWrite, so the call acts on
        // the object now held in the field. Reversing the two steps would call resetAndWrite on a
        // null field and throw NullPointerException.
        this.setViewCenter(Point2D2.create(10, 20));
        this.getViewCenter().resetAndWrite(rxname, this);
        this.setSnapBase(Point2D2.create(11, 21));
        this.getSnapBase().resetAndWrite(rxname, this);
        this.setSnapSpacing(Point2D2.create(12, 22));
        this.getSnapSpacing().resetAndWrite(rxname, this);
        this.setGridSpacing(Point2D2.create(13, 23));
        this.getGridSpacing().resetAndWrite(rxname, this);
        this.setViewDirection(Point2D2.create(14, 24));
        this.getViewDirection().resetAndWrite(rxname, this);
        this.setTargetPoint(Point2D2.create(15, 25));
        this.getTargetPoint().resetAndWrite(rxname, this);
        // The two corners take three codes each through Vector3D.of, for example 16, 26 and 36,
        // and follow the same store-then-resetAndWrite sequence as the points.
        this.setLowerLeftCorner(Vector3D.of(16, 26, 36));
        this.getLowerLeftCorner().resetAndWrite(rxname, this);
        this.setUpperRightCorner(Vector3D.of(17, 27, 37));
        this.getUpperRightCorner().resetAndWrite(rxname, this);

        // From here the remaining scalar values are created one after another; only the point and
        // vector values need the extra resetAndWrite step.
        this.viewportEntityFlag = (DoubleProperty) DxfValueFactory.create(45, this, rxname);
        this.setViewHeight((DoubleProperty) DxfValueFactory.create(42, this, rxname));
        this.setLensLength((DoubleProperty) DxfValueFactory.create(43, this, rxname));

        this.setFrontClipDistance((DoubleProperty) DxfValueFactory.create(44, this, rxname));
        this.setBackClipDistance((DoubleProperty) DxfValueFactory.create(40, this, rxname));
        // snapAngle and sunHandle below are assigned directly, but the result is the same as going
        // through their setters.
        this.snapAngle = (DoubleProperty) DxfValueFactory.create(41, this, rxname);
        this.setViewTwistAngle((DoubleProperty) DxfValueFactory.create(50, this, rxname));
        this.setCircleZoomPercent((DoubleProperty) DxfValueFactory.create(51, this, rxname));
        this.setFastZoomHandle((ShortProperty) DxfValueFactory.create(72, this, rxname));
        this.sunHandle = (ShortProperty) DxfValueFactory.create(76, this, rxname);

        this.frozenLayersSet = new ObjectList<StringTag>();
        this.lockedLayersSet = new ObjectList<StringTag>();

        // A StringTag from code 1 is stored as the UCS name handle.
        this.setUcsNameHandle((StringTag) DxfValueFactory.create(1, this, rxname));
        this.setGridModeHandle((ShortProperty) DxfValueFactory.create(281, this, rxname));
        this.setVisualStyleHandle((ShortProperty) DxfValueFactory.create(71, this, rxname));
        this.setBackgroundHandle((ShortProperty) DxfValueFactory.create(74, this, rxname));

        // The three UCS vectors use code triples 110, 120, 130, then 111, 121, 131, then 112, 122,
        // 132, with the same store-then-resetAndWrite steps as the corners.
        this.setUcsOrigin(Vector3D.of(110, 120, 130));
        this.getUcsOrigin().resetAndWrite(rxname, this);
        this.setUcsXAxis(Vector3D.of(111, 121, 131));
        this.getUcsXAxis().resetAndWrite(rxname, this);
        this.setUcsYAxis(Vector3D.of(112, 122, 132));
        this.getUcsYAxis().resetAndWrite(rxname, this);
        this.setBaseUcsHandle((StringTag) DxfValueFactory.create(345, this, rxname));
        this.setNamedUcsHandle((StringTag) DxfValueFactory.create(346, this, rxname));
        this.setBackgroundObjectHandle((ShortProperty) DxfValueFactory.create(79, this, rxname));
        // lightingDirection is typed as a DoubleProperty from code 146, so the cast requires the
        // factory to return that type for this code.
        this.setLightingDirection((DoubleProperty) DxfValueFactory.create(146, this, rxname));
        
        this.setVisualStyleObjectHandle((ShortProperty) DxfValueFactory.create(170, this, rxname));
        this.setMaterialHandle((ShortProperty) DxfValueFactory.create(61, this, rxname));

        this.setActiveUcsHandle((StringTag) DxfValueFactory.create(332, this, rxname));
        this.setOrthographicUcsHandle((StringTag) DxfValueFactory.create(333, this, rxname));
        this.setViewBoundaryHandle((StringTag) DxfValueFactory.create(348, this, rxname));
        // The only BoolTag cast in the constructor.
        this.setOwnerBlockHandle((BoolTag) DxfValueFactory.create(292, this, rxname));
        this.setSectionPlaneHandle((ShortProperty) DxfValueFactory.create(282, this, rxname));
        this.setVpEntityScale((DoubleProperty) DxfValueFactory.create(141, this, rxname));
        this.setVpEntityTimestamp((DoubleProperty) DxfValueFactory.create(142, this, rxname));
        this.setClipPlaneHandle((ShortProperty) DxfValueFactory.create(63, this, rxname));
        // The only IntProperty cast in the constructor, for code 421.
        this.setExtensionDictionary((IntProperty) DxfValueFactory.create(421, this, rxname));
        this.setExtensionObjectHandle((StringTag) DxfValueFactory.create(431, this, rxname));
        // The last value created; after this, snapModeHandle is the only field still null.
        this.paperSpaceHandle = (StringTag) DxfValueFactory.create(361, this, rxname);
    }

    /**
     * Backed by the ownerHandle8 field, which the constructor sets through setOwnerHandle.
     */
    public final StringTag getOwnerHandle()
    {
        return this.ownerHandle8;
    }

    public final void setOwnerHandle( StringTag value )
    {
        this.ownerHandle8 = value;
    }

    /**
     * Returns the code 70 value created in the constructor, or whatever setLayerHandle stored
     * later.
     */
    public final ShortProperty getLayerHandle()
    {
        return this.layerHandle;
    }

    public final void setLayerHandle( ShortProperty value )
    {
        this.layerHandle = value;
    }

    /**
     * Returns the point object itself, not a copy of its coordinates, so changes made through it
     * alter this record's view center.
     */
    public final Point2D2 getViewCenter()
    {
        return this.viewCenter;
    }

    /**
     * Only stores the reference; unlike the constructor sequence, no resetAndWrite call follows,
     * so a replacement point is left as the caller built it.
     */
    public final void setViewCenter( Point2D2 value )
    {
        this.viewCenter = value;
    }

    public final Point2D2 getSnapBase()
    {
        return this.snapBase;
    }

    public final void setSnapBase( Point2D2 value )
    {
        this.snapBase = value;
    }

    public final Point2D2 getSnapSpacing()
    {
        return this.snapSpacing;
    }

    public final void setSnapSpacing( Point2D2 value )
    {
        this.snapSpacing = value;
    }

    public final Point2D2 getGridSpacing()
    {
        return this.gridSpacing;
    }

    public final void setGridSpacing( Point2D2 value )
    {
        this.gridSpacing = value;
    }

    public final Point2D2 getViewDirection()
    {
        return this.viewDirection;
    }

    public final void setViewDirection( Point2D2 value )
    {
        this.viewDirection = value;
    }

    public final Point2D2 getTargetPoint()
    {
        return this.targetPoint;
    }

    public final void setTargetPoint( Point2D2 value )
    {
        this.targetPoint = value;
    }

    public final Vector3D getLowerLeftCorner()
    {
        return this.lowerLeftCorner;
    }

    /**
     * Same as the other geometry setters: stores the Vector3D without calling resetAndWrite on it.
     */
    public final void setLowerLeftCorner( Vector3D value )
    {
        this.lowerLeftCorner = value;
    }

    public final Vector3D getUpperRightCorner()
    {
        return this.upperRightCorner;
    }

    public final void setUpperRightCorner( Vector3D value )
    {
        this.upperRightCorner = value;
    }

    public final DoubleProperty getViewHeight()
    {
        return this.viewHeight;
    }

    public final void setViewHeight( DoubleProperty value )
    {
        this.viewHeight = value;
    }

    /**
     * Returns the code 41 value, which the constructor assigns directly rather than through
     * setSnapAngle.
     */
    public final DoubleProperty getSnapAngle()
    {
        return snapAngle;
    }

    public final void setSnapAngle( DoubleProperty value )
    {
        this.snapAngle = value;
    }

    /**
     * If true, the viewport is on. The default value is: on.
     */
    public final boolean isOn()
    {
        return on;
    }

    /**
     * Changes only the in-memory flag; it is a plain boolean with no code and no factory object
     * behind it.
     */
    public final void setOn( boolean value )
    {
        on = value;
    }

    public final DoubleProperty getLensLength()
    {
        return this.lensLength;
    }

    public final void setLensLength( DoubleProperty value )
    {
        this.lensLength = value;
    }

    public final DoubleProperty getFrontClipDistance()
    {
        return this.frontClipDistance;
    }

    public final void setFrontClipDistance( DoubleProperty value )
    {
        this.frontClipDistance = value;
    }

    public final DoubleProperty getBackClipDistance()
    {
        return this.backClipDistance;
    }

    public final void setBackClipDistance( DoubleProperty value )
    {
        this.backClipDistance = value;
    }

    public final DoubleProperty getViewTwistAngle()
    {
        return this.viewTwistAngle;
    }

    public final void setViewTwistAngle( DoubleProperty value )
    {
        this.viewTwistAngle = value;
    }

    public final DoubleProperty getCircleZoomPercent()
    {
        return this.circleZoomPercent;
    }

    public final void setCircleZoomPercent( DoubleProperty value )
    {
        this.circleZoomPercent = value;
    }

    /**
     * Returns the code 72 value created by the constructor through setFastZoomHandle.
     */
    public final ShortProperty getFastZoomHandle()
    {
        return this.fastZoomHandle;
    }

    public final void setFastZoomHandle( ShortProperty value )
    {
        this.fastZoomHandle = value;
    }

    public final ShortProperty getUcsIconHandle()
    {
        return this.ucsIconHandle;
    }

    public final void setUcsIconHandle( ShortProperty value )
    {
        this.ucsIconHandle = value;
    }

    public final ShortProperty getSunHandle()
    {
        return this.sunHandle;
    }

    public final void setSunHandle( ShortProperty value )
    {
        this.sunHandle = value;
    }

    /**
     * Returns null on a newly built record, because the constructor never creates this value.
     */
    public final ShortProperty getSnapModeHandle()
    {
        return this.snapModeHandle;
    }

    /**
     * The only way this field gets a value, since no other shown code assigns it.
     */
    public final void setSnapModeHandle( ShortProperty value )
    {
        this.snapModeHandle = value;
    }

    public final StringTag getUcsNameHandle()
    {
        return this.ucsNameHandle;
    }

    public final void setUcsNameHandle( StringTag value )
    {
        this.ucsNameHandle = value;
    }

    public final ShortProperty getGridModeHandle()
    {
        return this.gridModeHandle;
    }

    public final void setGridModeHandle( ShortProperty value )
    {
        this.gridModeHandle = value;
    }

    public final ShortProperty getVisualStyleHandle()
    {
        return this.visualStyleHandle;
    }

    public final void setVisualStyleHandle( ShortProperty value )
    {
        this.visualStyleHandle = value;
    }

    public final ShortProperty getBackgroundHandle()
    {
        return this.backgroundHandle;
    }

    public final void setBackgroundHandle( ShortProperty value )
    {
        this.backgroundHandle = value;
    }

    public final ShortProperty getShadePlotHandle()
    {
        return this.shadePlotHandle;
    }

    public final void setShadePlotHandle( ShortProperty value )
    {
        this.shadePlotHandle = value;
    }

    public final ShortProperty getDefaultLightingHandle()
    {
        return this.defaultLightingHandle;
    }

    public final void setDefaultLightingHandle( ShortProperty value )
    {
        this.defaultLightingHandle = value;
    }

    public final ShortProperty getDefaultLightingTypeHandle()
    {
        return this.defaultLightingTypeHandle;
    }

    public final void setDefaultLightingTypeHandle( ShortProperty value )
    {
        this.defaultLightingTypeHandle = value;
    }

    /**
     * Returns the vector built from codes 110, 120 and 130, which already had resetAndWrite called
     * on it during construction.
     */
    public final Vector3D getUcsOrigin()
    {
        return this.ucsOrigin;
    }

    public final void setUcsOrigin( Vector3D value )
    {
        this.ucsOrigin = value;
    }

    public final Vector3D getUcsXAxis()
    {
        return this.ucsXAxis;
    }

    public final void setUcsXAxis( Vector3D value )
    {
        this.ucsXAxis = value;
    }

    public final Vector3D getUcsYAxis()
    {
        return this.ucsYAxis;
    }

    public final void setUcsYAxis( Vector3D value )
    {
        this.ucsYAxis = value;
    }

    public final StringTag getBaseUcsHandle()
    {
        return this.baseUcsHandle;
    }

    public final void setBaseUcsHandle( StringTag value )
    {
        this.baseUcsHandle = value;
    }

    public final StringTag getNamedUcsHandle()
    {
        return this.namedUcsHandle;
    }

    public final void setNamedUcsHandle( StringTag value )
    {
        this.namedUcsHandle = value;
    }

    public final ShortProperty getBackgroundObjectHandle()
    {
        return this.backgroundObjectHandle;
    }

    public final void setBackgroundObjectHandle( ShortProperty value )
    {
        this.backgroundObjectHandle = value;
    }

    public final DoubleProperty getLightingDirection()
    {
        return this.lightingDirection;
    }

    public final void setLightingDirection( DoubleProperty value )
    {
        this.lightingDirection = value;
    }

    public final ShortProperty getVisualStyleObjectHandle()
    {
        return this.visualStyleObjectHandle;
    }

    public final void setVisualStyleObjectHandle( ShortProperty value )
    {
        this.visualStyleObjectHandle = value;
    }

    public final ShortProperty getMaterialHandle()
    {
        return this.materialHandle;
    }

    public final void setMaterialHandle( ShortProperty value )
    {
        this.materialHandle = value;
    }

    public final StringTag getActiveUcsHandle()
    {
        return this.activeUcsHandle;
    }

    public final void setActiveUcsHandle( StringTag value )
    {
        this.activeUcsHandle = value;
    }

    public final StringTag getOrthographicUcsHandle()
    {
        return this.orthographicUcsHandle;
    }

    public final void setOrthographicUcsHandle( StringTag value )
    {
        this.orthographicUcsHandle = value;
    }

    public final StringTag getViewBoundaryHandle()
    {
        return this.viewBoundaryHandle;
    }

    public final void setViewBoundaryHandle( StringTag value )
    {
        this.viewBoundaryHandle = value;
    }

    /**
     * Returns a BoolTag, so callers must not treat this like the other handle getters, which
     * return ShortProperty or StringTag.
     */
    public final BoolTag getOwnerBlockHandle()
    {
        return this.ownerBlockHandle;
    }

    public final void setOwnerBlockHandle( BoolTag value )
    {
        this.ownerBlockHandle = value;
    }

    public final ShortProperty getSectionPlaneHandle()
    {
        return this.sectionPlaneHandle;
    }

    public final void setSectionPlaneHandle( ShortProperty value )
    {
        this.sectionPlaneHandle = value;
    }

    public final DoubleProperty getVpEntityTimestamp()
    {
        return this.vpEntityTimestamp;
    }

    public final void setVpEntityTimestamp( DoubleProperty value )
    {
        this.vpEntityTimestamp = value;
    }

    public final DoubleProperty getVpEntityScale()
    {
        return this.vpEntityScale;
    }

    public final void setVpEntityScale( DoubleProperty value )
    {
        this.vpEntityScale = value;
    }

    public final ShortProperty getClipPlaneHandle()
    {
        return this.clipPlaneHandle;
    }

    public final void setClipPlaneHandle( ShortProperty value )
    {
        this.clipPlaneHandle = value;
    }

    /**
     * Returns the IntProperty from code 421 unless setExtensionDictionary replaced it.
     */
    public final IntProperty getExtensionDictionary()
    {
        return this.extensionDictionary;
    }

    public final void setExtensionDictionary( IntProperty value )
    {
        this.extensionDictionary = value;
    }

    public final StringTag getExtensionObjectHandle()
    {
        return this.extensionObjectHandle;
    }

    public final void setExtensionObjectHandle( StringTag value )
    {
        this.extensionObjectHandle = value;
    }

    /**
     * Lets code that holds only a general reference reach the visitor method meant for this record
     * type, through double dispatch.
     */
    @Override
    public void accept(DxfEntityVisitor visitor)
    {
        // The overload of visit is chosen at compile time from the static type
        // ViewportTableRecord, so the visitor needs a method accepting this type or a supertype of
        // it.
        visitor.visit(this);
    }
}
