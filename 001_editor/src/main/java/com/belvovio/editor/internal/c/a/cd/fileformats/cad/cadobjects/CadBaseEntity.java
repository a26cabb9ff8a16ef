/*
 * Builds the common parameter set of a drawing entity. The constructor creates one typed parameter
 * per group code and registers most of them under the "AcDbEntity" owner in the parameter map
 * inherited from CadBase. Each entity starts with an empty sub-entity list and entity type 0.
 * setEntityType keeps the numeric type and the inherited entityName parameter in step. By the time
 * this constructor body runs, the CadBase and CadBaseOwned constructors have already created the
 * map and registered the name, handle and owner parameters under the empty owner.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadconsts.CadCommon;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadBinaryParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadIntParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class CadBaseEntity extends CadBaseOwned {
    /**
     * All fields are assigned first and registered afterwards. Three-argument constructors also
     * pass a value through d.a or CadCommon.getByLayer() as the default, two-argument ones pass
     * only the optional flag 1, and lineWeight passes only its code.
     */
    public CadBaseEntity() {
        final String TAG = "AcDbEntity";
        this.paperSpace = new CadShortParameter(67, 1, d.a(0));
        this.layer = new CadStringParameter(8, 0);
        this.lineType = new CadStringParameter(6, 1, CadCommon.getByLayer());
        this.material = new CadStringParameter(347, 1, CadCommon.getByLayer());
        this.color = new CadShortParameter(62, 1, d.a(256));
        this.lineWeight = new CadShortParameter(370);
        this.linetypeScale = new CadDoubleParameter(48, 1, d.a(1D));
        this.visibility = new CadShortParameter(60, 1, d.a(0));
        this.proxyGraphicsSize = new CadIntParameter(92, 1);
        this.proxyGraphicsData = new CadBinaryParameter(310, 1);
        // setData marks the parameter as set even for an empty array, so proxyGraphicsData reports
        // isSet() true from construction on.
        this.proxyGraphicsData.setData(new byte[]{});
        this.layout = new CadStringParameter(410, 1);
        this.trueColor = new CadIntParameter(420, 1);
        this.colorBookName = new CadStringParameter(430, 1);
        this.transparency = new CadIntParameter(440, 1);
        this.plotStyleHandle = new CadStringParameter(390, 1);
        this.shadowMode = new CadShortParameter(284, 1);
        this.objectSize = new CadIntParameter(160, 1);
        this.visualStyle = new CadStringParameter(348, 1);

        // Every registration uses TAG as owner, so these parameters share one inner map keyed by
        // each parameter's getType() value, apart from the name, handle and owner parameters kept
        // under the empty owner.
        this.addParameter(TAG, this.visualStyle);
        this.addParameter(TAG, this.objectSize);
        this.addParameter(TAG, this.paperSpace);
        this.addParameter(TAG, this.layer);
        this.addParameter(TAG, this.lineType);
        this.addParameter(TAG, this.material);
        this.addParameter(TAG, this.color);
        this.addParameter(TAG, this.lineWeight);
        this.addParameter(TAG, this.linetypeScale);
        this.addParameter(TAG, this.visibility);
        this.addParameter(TAG, this.proxyGraphicsSize);
        this.addParameter(TAG, this.layout);
        this.addParameter(TAG, this.trueColor);
        this.addParameter(TAG, this.colorBookName);
        this.addParameter(TAG, this.transparency);
        this.addParameter(TAG, this.plotStyleHandle);
        this.addParameter(TAG, this.shadowMode);
        this.subEntities = new List<CadBaseEntity>();
        // Runs last because setEntityType writes into entityName, which the CadBase constructor
        // created; type 0 gives every new entity whatever name CadEntityTypeName maps to 0.
        this.setEntityType(0);
    }

    /**
     * Sets the type of the entity and updates the entity name to match.
     */
    public void setEntityType(int value) {
        // The name comes from passing value to EnumExtensions.toString with CadEntityTypeName;
        // setValue also marks entityName as set, so the string parameter and entityType change
        // together.
        this.entityName.setValue(EnumExtensions.toString(CadEntityTypeName.class, value));
        this.entityType = value;
    }

    /**
     * Child entities of this entity; the list starts empty in the constructor.
     */
    private List<CadBaseEntity> subEntities;

    private CadShortParameter color;

    private CadStringParameter colorBookName;

    private CadIntParameter trueColor;

    private CadStringParameter layer;

    private CadDoubleParameter linetypeScale;

    private CadStringParameter lineType;

    private CadShortParameter lineWeight;

    private CadStringParameter material;

    private CadStringParameter plotStyleHandle;

    private CadIntParameter proxyGraphicsSize;

    private CadBinaryParameter proxyGraphicsData;

    private CadShortParameter shadowMode;

    private CadShortParameter paperSpace;

    private CadIntParameter transparency;

    private CadShortParameter visibility;

    /**
     * Plain numeric type that is not registered as a parameter; only setEntityType assigns it,
     * together with entityName.
     */
    private int entityType;

    private CadStringParameter layout;

    private CadIntParameter objectSize;

    private CadStringParameter visualStyle;
}
