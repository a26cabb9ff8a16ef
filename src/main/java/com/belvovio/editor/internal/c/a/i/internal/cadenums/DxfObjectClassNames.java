/*
 * Gathers the class names of DXF objects and entities as string constants, most with the AcDb
 * prefix. There is no logic, only final String fields and a private constructor. Several fields
 * share one value under two names; Java interns equal literals, so such a pair is one String
 * instance and == holds between them. javac copies each compile-time constant into the code that
 * reads it, so changing a value means recompiling every reader.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * Dxf object class names
 */
public final class DxfObjectClassNames {

    public static final String regAppTableRecord = "AcDbRegAppTableRecord";
    public static final String ucsTableRecord = "AcDbUCSTableRecord";
    /**
     * String.equals is case-sensitive, so "ACDBARC" does not match arc; values must be compared
     * exactly as written.
     */
    public static final String arc = "AcDbArc";
    public static final String attributeDefinition = "AcDbAttributeDefinition";
    public static final String text = "AcDbText";
    /**
     * symbolTable and symbolTableAlt hold the same string, so either field gives an equal,
     * interned value.
     */
    public static final String symbolTable = "AcDbSymbolTable";
    public static final String blockTableRecord = "AcDbBlockTableRecord";
    /**
     * blockBegin and blockEnd differ only in their last word; the BLOCK and ENDBLK markers
     * themselves are DxfNames.block and DxfNames.endBlock, not these.
     */
    public static final String blockBegin = "AcDbBlockBegin";
    public static final String blockEnd = "AcDbBlockEnd";
    /**
     * blockReference and blockReferenceAlt hold the same value; mInsertBlock is a different
     * string.
     */
    public static final String blockReference = "AcDbBlockReference";
    public static final String breakData = "AcDbBreakData";
    public static final String breakPointRef = "AcDbBreakPointRef";
    public static final String circle = "AcDbCircle";
    public static final String color = "AcDbColor";
    public static final String attribute = "AcDbAttribute";
    /**
     * DimensionType numbers seven dimension kinds, and this file has a class name with the
     * matching word for each, from rotatedDimension to ordinateDimension, besides this shared
     * name.
     */
    public static final String dimension = "AcDbDimension";
    public static final String blockReferenceAlt = "AcDbBlockReference";
    public static final String mInsertBlock = "AcDbMInsertBlock";
    public static final String idBuffer = "AcDbIdBuffer";
    /**
     * The values carry the digits 2 and 3, while the field names spell them out as twoLine and
     * threePoint.
     */
    public static final String twoLineAngularDimension = "AcDb2LineAngularDimension";
    /**
     * alignedDimension and alignedDimensionAlt hold the same value.
     */
    public static final String alignedDimension = "AcDbAlignedDimension";
    /**
     * proxyObject and proxyEntity are different strings; proxyEntityAlt repeats proxyEntity.
     */
    public static final String proxyObject = "AcDbProxyObject";
    public static final String dimStyleTable = "AcDbDimStyleTable";
    public static final String renderEnvironment = "AcDbRenderEnvironment";
    public static final String renderGlobal = "AcDbRenderGlobal";
    public static final String navisworksModelDef = "AcDbNavisworksModelDef";
    public static final String iblBackground = "AcDbIBLBackground";
    public static final String proxyEntity = "AcDbProxyEntity";
    public static final String light = "AcDbLight";
    public static final String dataTable = "AcDbDataTable";
    public static final String lightList = "AcDbLightList";
    public static final String filter = "AcDbFilter";
    public static final String spatialFilter = "AcDbSpatialFilter";
    public static final String layerFilter = "AcDbLayerFilter";
    public static final String blockRepresentationData = "AcDbBlockRepresentationData";
    /**
     * Each of the four context data names ends in ObjectContextData, so an endsWith test matches
     * all of them at once.
     */
    public static final String objectContextData = "AcDbObjectContextData";
    public static final String annotScaleObjectContextData = "AcDbAnnotScaleObjectContextData";
    public static final String dimensionObjectContextData = "AcDbDimensionObjectContextData";
    public static final String alignedDimensionObjectContextData = "AcDbAlignedDimensionObjectContextData";
    public static final String dynamicBlockPurgePreventer = "AcDbDynamicBlockPurgePreventer";
    public static final String evalGraph = "AcDbEvalGraph";
    public static final String index = "AcDbIndex";
    public static final String vbaProject = "AcDbVbaProject";
    public static final String layerIndex = "AcDbLayerIndex";
    /**
     * This value starts with "AcAmg", not "AcDb", so a check for the AcDb prefix leaves it out.
     */
    public static final String amgFilterDat = "AcAmgFilterDat";
    /**
     * assocPersSubentManager ends with the whole value of persSubentManager after its Assoc part,
     * so only a full comparison tells the two apart.
     */
    public static final String assocPersSubentManager = "AcDbAssocPersSubentManager";
    public static final String persSubentManager = "AcDbPersSubentManager";
    public static final String threePointAngularDimension = "AcDb3PointAngularDimension";
    public static final String dimAssoc = "AcDbDimAssoc";
    public static final String diametricDimension = "AcDbDiametricDimension";
    public static final String alignedDimensionAlt = "AcDbAlignedDimension";
    public static final String ordinateDimension = "AcDbOrdinateDimension";
    public static final String radialDimension = "AcDbRadialDimension";
    public static final String rotatedDimension = "AcDbRotatedDimension";
    public static final String dimStyleTableRecord = "AcDbDimStyleTableRecord";
    public static final String group = "AcDbGroup";
    public static final String layerTableRecord = "AcDbLayerTableRecord";
    public static final String viewportTableRecord = "AcDbViewportTableRecord";
    public static final String viewTableRecord = "AcDbViewTableRecord";
    public static final String symbolTableRecord = "AcDbSymbolTableRecord";
    public static final String ellipse = "AcDbEllipse";
    public static final String entity = "AcDbEntity";
    public static final String face = "AcDbFace";
    /**
     * field's value is a prefix of fieldList's, so a startsWith test on "AcDbField" matches both.
     */
    public static final String fieldList = "AcDbFieldList";
    public static final String field = "AcDbField";
    public static final String geoData = "AcDbGeoData";
    public static final String idSet = "AcDbIdSet";
    public static final String hatch = "AcDbHatch";
    public static final String helix = "AcDbHelix";
    public static final String navisworksModel = "AcDbNavisworksModel";
    public static final String renderSettings = "AcDbRenderSettings";
    public static final String rapidRTRenderSettings = "AcDbRapidRTRenderSettings";
    public static final String mentalRayRenderSettings = "AcDbMentalRayRenderSettings";
    public static final String leader = "AcDbLeader";
    public static final String line = "AcDbLine";
    /**
     * polyline, twoDPolyline and threeDPolyline are three distinct strings; only the first has no
     * digit.
     */
    public static final String polyline = "AcDbPolyline";
    public static final String layout = "AcDbLayout";
    public static final String spatialIndex = "AcDbSpatialIndex";
    public static final String subDMesh = "AcDbSubDMesh";
    public static final String modelerGeometry = "AcDbModelerGeometry";
    public static final String mText = "AcDbMText";
    public static final String mLeader = "AcDbMLeader";
    /**
     * This value is upper case with no AcDb prefix, unlike mLeader and mLeaderStyle.
     */
    public static final String mleaderContextData = "MLEADERCONTEXTDATA";
    public static final String emptyString = "";
    public static final String plotSettings = "AcDbPlotSettings";
    public static final String point = "AcDbPoint";
    public static final String twoDPolyline = "AcDb2dPolyline";
    public static final String threeDPolyline = "AcDb3dPolyline";
    public static final String polyFaceMesh = "AcDbPolyFaceMesh";
    public static final String polygonMesh = "AcDbPolygonMesh";
    public static final String proxyEntityAlt = "AcDbProxyEntity";
    public static final String ray = "AcDbRay";
    /**
     * ole2Frame and oleFrame differ only in the digit 2.
     */
    public static final String ole2Frame = "AcDbOle2Frame";
    public static final String oleFrame = "AcDbOleFrame";
    public static final String section = "AcDbSection";
    public static final String sectionManager = "AcDbSectionManager";
    public static final String sectionSettings = "AcDbSectionSettings";
    /**
     * seqend holds the same text as DxfNames.seqEnd.
     */
    public static final String seqend = "SEQEND";
    public static final String shape = "AcDbShape";
    public static final String trace = "AcDbTrace";
    /**
     * threeDSolid here is "AcDb3dSolid", not the "3DSOLID" of DxfConstants.threeDSolid; the two
     * never compare equal.
     */
    public static final String threeDSolid = "AcDb3dSolid";
    public static final String spline = "AcDbSpline";
    public static final String textStyleTableRecord = "AcDbTextStyleTableRecord";
    public static final String linetypeTableRecord = "AcDbLinetypeTableRecord";
    public static final String sun = "AcDbSun";
    public static final String surface = "AcDbSurface";
    public static final String loftedSurface = "AcDbLoftedSurface";
    public static final String revolvedSurface = "AcDbRevolvedSurface";
    public static final String sweptSurface = "AcDbSweptSurface";
    public static final String extrudedSurface = "AcDbExtrudedSurface";
    /**
     * "AcDbTable" differs from DxfNames.table, "TABLE", in case and prefix.
     */
    public static final String table = "AcDbTable";
    public static final String symbolTableAlt = "AcDbSymbolTable";
    /**
     * textAlt and traceAlt repeat the values of text and trace.
     */
    public static final String textAlt = "AcDbText";
    public static final String fcf = "AcDbFcf";
    public static final String traceAlt = "AcDbTrace";
    public static final String underlayReference = "AcDbUnderlayReference";
    public static final String underlayDefinition = "AcDbUnderlayDefinition";
    /**
     * The vertex names end in Vertex, except faceRecord, which is a separate string.
     */
    public static final String vertex = "AcDbVertex";
    public static final String twoDVertex = "AcDb2dVertex";
    public static final String threeDPolylineVertex = "AcDb3dPolylineVertex";
    public static final String polyFaceMeshVertex = "AcDbPolyFaceMeshVertex";
    public static final String polygonMeshVertex = "AcDbPolygonMeshVertex";
    public static final String faceRecord = "AcDbFaceRecord";
    public static final String viewport = "AcDbViewport";
    public static final String xline = "AcDbXline";
    public static final String xrecord = "AcDbXrecord";
    public static final String cellStyleMap = "AcDbCellStyleMap";
    public static final String rasterVariables = "AcDbRasterVariables";
    public static final String wipeoutVariables = "AcDbWipeoutVariables";
    public static final String wipeout = "AcDbWipeout";
    public static final String sunStudy = "AcDbSunStudy";
    public static final String mline = "AcDbMline";
    public static final String mLeaderStyle = "AcDbMLeaderStyle";
    public static final String rasterImage = "AcDbRasterImage";
    public static final String rasterImageDef = "AcDbRasterImageDef";
    public static final String rasterImageDefReactor = "AcDbRasterImageDefReactor";
    /**
     * This value has mixed case and no AcDb prefix.
     */
    public static final String dictionaryVariables = "DictionaryVariables";
    /**
     * "AcDbDictionary" differs from the "DICTIONARY" held by DxfNames.dictionary and
     * DxfConstants.dictionary, so mixing them fails equality.
     */
    public static final String dictionary = "AcDbDictionary";
    /**
     * These three values start with "Acm", not "AcDb".
     */
    public static final String dataDictionary = "AcmDataDictionary";
    public static final String dataEntry = "AcmDataEntry";
    public static final String dataEntryBlock = "AcmDataEntryBlock";
    public static final String sortentsTable = "AcDbSortentsTable";
    public static final String dictionaryWithDefault = "AcDbDictionaryWithDefault";
    public static final String modelDocViewStyle = "AcDbModelDocViewStyle";
    public static final String evalExpr = "AcDbEvalExpr";
    /**
     * The block grip, action and parameter names share the stems Grip, Action and Parameter;
     * blockFlipGrip sits further down, as field order carries no meaning for these constants.
     */
    public static final String blockGrip = "AcDbBlockGrip";
    public static final String blockAlignmentGrip = "AcDbBlockAlignmentGrip";
    public static final String blockBasepointParameter = "AcDbBlockBasepointParameter";
    public static final String blockAction = "AcDbBlockAction";
    public static final String blockStretchAction = "AcDbBlockStretchAction";
    public static final String blockActionWithBasePt = "AcDbBlockActionWithBasePt";
    public static final String blockFlipAction = "AcDbBlockFlipAction";
    public static final String blockScaleAction = "AcDbBlockScaleAction";
    public static final String blockMoveAction = "AcDbBlockMoveAction";
    public static final String blockRotationAction = "AcDbBlockRotationAction";
    public static final String blockLinearGrip = "AcDbBlockLinearGrip";
    public static final String shHistory = "AcDbShHistory";
    public static final String blockGripExpr = "AcDbBlockGripExpr";
    public static final String blockRotationGrip = "AcDbBlockRotationGrip";
    public static final String blockVisibilityGrip = "AcDbBlockVisibilityGrip";
    public static final String blockXYGrip = "AcDbBlockXYGrip";
    public static final String blockElement = "AcDbBlockElement";
    public static final String blockParameter = "AcDbBlockParameter";
    public static final String blockFlipParameter = "AcDbBlockFlipParameter";
    public static final String blockRotationParameter = "AcDbBlockRotationParameter";
    /**
     * block1PtParameter and block2PtParameter carry digits in both field name and value.
     */
    public static final String block1PtParameter = "AcDbBlock1PtParameter";
    public static final String blockPointParameter = "AcDbBlockPointParameter";
    public static final String block2PtParameter = "AcDbBlock2PtParameter";
    public static final String blockVisibilityParameter = "AcDbBlockVisibilityParameter";
    public static final String blockLinearParameter = "AcDbBlockLinearParameter";
    public static final String blockAlignmentParameter = "AcDbBlockAlignmentParameter";
    public static final String assocNetwork = "AcDbAssocNetwork";
    public static final String assocAction = "AcDbAssocAction";
    public static final String detailViewStyle = "AcDbDetailViewStyle";
    public static final String material = "AcDbMaterial";
    public static final String blockFlipGrip = "AcDbBlockFlipGrip";
    public static final String mlineStyle = "AcDbMlineStyle";
    public static final String scale = "AcDbScale";
    /**
     * modelDocViewStyleAlt repeats modelDocViewStyle.
     */
    public static final String modelDocViewStyleAlt = "AcDbModelDocViewStyle";
    public static final String skyBackground = "AcDbSkyBackground";
    public static final String shHistoryNode = "AcDbShHistoryNode";
    public static final String shPrimitive = "AcDbShPrimitive";
    public static final String shPyramid = "AcDbShPyramid";
    public static final String sectionViewStyle = "AcDbSectionViewStyle";
    public static final String tableStyle = "AcDbTableStyle";
    public static final String tableGeometry = "AcDbTableGeometry";
    public static final String visualStyle = "AcDbVisualStyle";
    public static final String linkedData = "AcDbLinkedData";
    public static final String linkedTableData = "AcDbLinkedTableData";
    public static final String formattedTableData = "AcDbFormattedTableData";
    public static final String tableContent = "AcDbTableContent";
    /**
     * This value has no AcDb prefix.
     */
    public static final String graphicsDataContainer = "GraphicsDataContainer";

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private DxfObjectClassNames() {
    }
}
