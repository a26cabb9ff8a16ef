/*
 * Serializes a CadDrawing as DXF group-code text, where every record is a code line followed by a
 * value line. execute writes the sections in a fixed order (HEADER, CLASSES, TABLES, BLOCKS,
 * ENTITIES, OBJECTS, thumbnail, then one more section writer) and ends with an EOF record. Every
 * record passes through writeNamedStringRecord, which pads the code and value lines and picks one
 * of two encoders. The alternate encoder is set from the constructor's code page and can be
 * replaced while the header is written, so earlier header entries decide how later text is
 * encoded. Object records go through a dispatcher that maps an object's mode to a subclass marker
 * and a body writer; the block-element writers stack base parts first, and each part reads its own
 * slot of the object's extended-data applications.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.core.api.internal.cadenums.HeaderVariable;
import com.belvovio.editor.internal.cad.core.api.internal.codepages.CadEncoderFallback;
import com.belvovio.editor.internal.geometry2.CodePages;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.IntList;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.cad.core.api.internal.core.IntHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.core.api.internal.entities.CadClassEntry;
import com.belvovio.editor.internal.cad.core.api.internal.entities.CadObject;
import com.belvovio.editor.internal.cad.core.api.internal.entities.HeaderSection;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.core.api.internal.tags.CadTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.cad.core.api.internal.text.DefaultDecoderFallback;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.cad.core.api.internal.util.entries.VariableEntry;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;
import com.belvovio.editor.internal.cad.blocks.BlockCollectionAction;
import com.belvovio.editor.internal.cad.blocks.BlockDetailGroup;
import com.belvovio.editor.internal.cad.blocks.BlockEntityGroup;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockExtra;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockFlipGroup;
import com.belvovio.editor.internal.cad.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockGroup;
import com.belvovio.editor.internal.cad.blocks.BlockGroupParameter;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockItem;
import com.belvovio.editor.internal.cad.blocks.BlockLinearGrips;
import com.belvovio.editor.internal.cad.blocks.BlockMirrorAction;
import com.belvovio.editor.internal.cad.blocks.BlockRecordEntity;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockRepresentation;
import com.belvovio.editor.internal.cad.blocks.BlockRotationGrip;
import com.belvovio.editor.internal.cad.blocks.BlockRotationParameter;
import com.belvovio.editor.internal.cad.blocks.BlockSelectionGroup;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockSpecial;
import com.belvovio.editor.internal.cad.blocks.BlockStretchAction;
import com.belvovio.editor.internal.cad.blocks.ItemContainer;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.CadObjectType;
import com.belvovio.editor.internal.cad.lib.drawing.internal.contextdata.AnnotScaleContextData;
import com.belvovio.editor.internal.cad.lib.drawing.internal.contextdata.ContextData;
import com.belvovio.editor.internal.cad.lib.drawing.internal.contextdata.DimensionContextData;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.datatables.DataTable;
import com.belvovio.editor.internal.c.a.i.internal.dictionaries.ContainerList;
import com.belvovio.editor.internal.c.a.i.internal.dictionaries.DictionaryNode;
import com.belvovio.editor.internal.cad.lib.port.internal.dimassoc.DimAssociation;
import com.belvovio.editor.internal.c.a.i.internal.entities.AssocAction;
import com.belvovio.editor.internal.cad.entities.Attributes;
import com.belvovio.editor.internal.c.a.i.internal.entities.BlockRepresentationData;
import com.belvovio.editor.internal.cad.entities.BreakData;
import com.belvovio.editor.internal.cad.entities.CadObjectReference;
import com.belvovio.editor.internal.cad.entities.CellStyleMap;
import com.belvovio.editor.internal.c.a.i.internal.entities.DbColor;
import com.belvovio.editor.internal.cad.entities.DwgLayout;
import com.belvovio.editor.internal.cad.entities.DwgRecordList;
import com.belvovio.editor.internal.cad.entities.DwgSortEntsTable;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.DwgViewStyleRecord;
import com.belvovio.editor.internal.cad.entities.DxfDictionaryVariables;
import com.belvovio.editor.internal.cad.entities.DxfVbaProject;
import com.belvovio.editor.internal.cad.entities.DxfViewStyle;
import com.belvovio.editor.internal.c.a.i.internal.entities.DynamicBlockPurgePreventer;
import com.belvovio.editor.internal.cad.entities.EntityList;
import com.belvovio.editor.internal.c.a.i.internal.entities.EvalExpression;
import com.belvovio.editor.internal.cad.entities.GeoData;
import com.belvovio.editor.internal.cad.entities.GroupEntity;
import com.belvovio.editor.internal.c.a.i.internal.entities.LayerFilter;
import com.belvovio.editor.internal.c.a.i.internal.entities.MLeaderStyle;
import com.belvovio.editor.internal.cad.entities.NavisworksModelDef;
import com.belvovio.editor.internal.cad.entities.ObjectIdSet;
import com.belvovio.editor.internal.cad.entities.PlotSettings;
import com.belvovio.editor.internal.cad.entities.PointListEntity;
import com.belvovio.editor.internal.c.a.i.internal.entities.RasterVariables;
import com.belvovio.editor.internal.c.a.i.internal.entities.ShPyramidNode;
import com.belvovio.editor.internal.cad.entities.SpatialFilterEntity;
import com.belvovio.editor.internal.c.a.i.internal.entities.SpatialIndex;
import com.belvovio.editor.internal.cad.entities.SplineData;
import com.belvovio.editor.internal.cad.entities.StyleSet;
import com.belvovio.editor.internal.cad.entities.SunEntity2;
import com.belvovio.editor.internal.cad.entities.VisualStyle;
import com.belvovio.editor.internal.cad.entities.WipeoutVariables;
import com.belvovio.editor.internal.cad.entities.XRecord;
import com.belvovio.editor.internal.shaded.lib.cad.internal.errors.CodepageException;
import com.belvovio.editor.internal.c.a.i.internal.fielddata.FieldDefinition;
import com.belvovio.editor.internal.cad.lib.drawing.internal.mline.MlineStyle;
import com.belvovio.editor.internal.layout.FrameRecord;
import com.belvovio.editor.internal.layout.GridRecord;
import com.belvovio.editor.internal.c.a.i.internal.render.IblBackground;
import com.belvovio.editor.internal.c.a.i.internal.render.MentalRayRenderSettings;
import com.belvovio.editor.internal.layout.PageRecord;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.sections.SectionManager;
import com.belvovio.editor.internal.sections.SectionSettings;
import com.belvovio.editor.internal.c.a.i.internal.subentities.AssocPersSubentManager;
import com.belvovio.editor.internal.c.a.i.internal.subentities.PersSubentManager;
import com.belvovio.editor.internal.c.a.i.internal.sunstudy.SunStudy;
import com.belvovio.editor.internal.c.a.i.internal.tablegeometry.TableGeometry;
import com.belvovio.editor.internal.c.a.i.internal.tablestyles.TableStyle;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagValue;
import com.belvovio.editor.internal.cad.core.drawing.internal.underlays.UnderlayDefinition;
import com.belvovio.editor.internal.cad.engine.core.internal.enums.DxfGroupCode;
import com.belvovio.editor.internal.cad.engine.core.internal.layout.PageHeader;
import com.belvovio.editor.internal.cad.entities.CellStyle;
import com.belvovio.editor.internal.cad.engine.core.internal.objects.DwgEntityGroup;
import com.belvovio.editor.internal.cad.engine.core.internal.objects.DwgMetrics;
import com.belvovio.editor.internal.cad.entities.ObjectRecord;
import com.belvovio.editor.internal.cad.engine.core.internal.structures.entries.ElementEntry;
import com.belvovio.editor.internal.cad.engine.core.internal.util.IntArrays;
import com.belvovio.editor.internal.cad.sdk.engine.internal.attributes.AttributeDefinitions;
import com.belvovio.editor.internal.cad.blocks.BasePointBlockAction;
import com.belvovio.editor.internal.cad.blocks.BlockActionBase;
import com.belvovio.editor.internal.cad.blocks.BlockItemBase;
import com.belvovio.editor.internal.cad.blocks.BlockParameterizedBase;
import com.belvovio.editor.internal.cad.sdk.engine.internal.datatables.DataColumn;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.XDataApp;
import com.belvovio.editor.internal.cad.sdk.engine.internal.mlinestyles.MlineStyleElement;
import com.belvovio.editor.internal.cad.sdk.engine.internal.runtime.TypeUtils;
import com.belvovio.editor.internal.cad.sdk.engine.internal.values.CodedValue;
import com.belvovio.editor.internal.cad.sdk.engine.internal.values.DoubleValue;
import com.belvovio.editor.internal.cad.sdk.engine.internal.values.HandleValue;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.blocks.BlockAlignmentParameter;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.contextdata.AlignedDimensionContextData;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.contextdata.AnnotScaleObjectContextData;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.contextdata.AnnotScalePointContextData;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.contextdata.ObjectContextData;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.entities.PlanePoint;
import com.belvovio.editor.internal.c.a.i.internal.fielddata.FieldValue;
import com.belvovio.editor.internal.c.a.i.internal.model.ModelObject;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.model.SunStudyRecord;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.sections.SectionData;
import com.belvovio.editor.internal.sections.SectionHandleTable;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.BooleanValue;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.NumberValue;
import com.belvovio.editor.internal.cad.blocks.BlockEntityReader;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockGripExpression;
import com.belvovio.editor.internal.cad.blocks.DbObjectBase;
import com.belvovio.editor.internal.c.a.i.internal.dictionaries.DataDictionary;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.Dictionary2;
import com.belvovio.editor.internal.c.a.i.internal.dictionaries.DictionaryWithDefault;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.cad.engine.drawing.internal.associations.TagListBase;
import com.belvovio.editor.internal.cad.blocks.AbstractEntityLists;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.blocks.BlockBasepointParameter;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.blocks.BlockFlipGrip;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.blocks.BlockVisibilityGrip;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.blocks.Rasterizer;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.entities.DwgColor;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.entities.DwgTaggedObject;
import com.belvovio.editor.internal.cad.entities.Lattice;
import com.belvovio.editor.internal.cad.lib.port.internal.dimassoc.OsnapPointReference;
import com.belvovio.editor.internal.cad.engine.drawing.internal.tags.ISupportsDxf;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.common.cad.engine.internal.cadtable.BlockTableRecord;
import com.belvovio.editor.internal.common.cad.engine.internal.entities.CadProxyObject;
import com.belvovio.editor.internal.cad.entities.CadRasterImageDef;
import com.belvovio.editor.internal.cad.entities.DwgIndex;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.cad.entities.EntityGroup;
import com.belvovio.editor.internal.cad.entities.EntityGroupReader;
import com.belvovio.editor.internal.cad.entities.ExtendedData;
import com.belvovio.editor.internal.cad.entities.ExtendedDataTable;
import com.belvovio.editor.internal.cad.entities.ExtendedTagList;
import com.belvovio.editor.internal.common.cad.engine.internal.entities.FilterDataObject;
import com.belvovio.editor.internal.cad.entities.IDwgObject;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.i.internal.entities.ApplicationGroup;
import com.belvovio.editor.internal.c.a.i.internal.entities.GroupMap;
import com.belvovio.editor.internal.c.a.i.internal.tables.AppIdTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.tables.DimStyleTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.tables.LayerTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.tables.LinetypeTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.tables.TextStyleTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.UcsTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.types.ShortValue;
import com.belvovio.editor.internal.c.a.i.internal.core.NumericFormatter;
import com.belvovio.editor.internal.cad.entities.DbLine;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.cad.entities.DxfEntity2;
import com.belvovio.editor.internal.cad.entities.DxfSerializable;
import com.belvovio.editor.internal.cad.entities.Ellipse2;
import com.belvovio.editor.internal.cad.entities.IArc;
import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.cad.entities.ISpline;
import com.belvovio.editor.internal.cad.engine.lib.internal.entities.Point2D;
import com.belvovio.editor.internal.cad.entities.SplineEntity;
import com.belvovio.editor.internal.cad.engine.lib.internal.geometry.BoundaryEdge;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.BoundaryPath;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.FieldValueList;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.HatchBoundaryPath;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.HatchPatternLine;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.HatchPolylineBoundary;
import com.belvovio.editor.internal.cad.engine.lib.internal.lists.DoubleCollection.Cursor;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewportTableRecord;
import com.belvovio.editor.internal.cad.engine.lib.internal.values.EdgeType;
import com.belvovio.editor.internal.cad.engine.lib.internal.values.HandleReference;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.AcdsRecordType;
import com.belvovio.editor.internal.shaded.toolkit.drawing.internal.cad.entities.AcdsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.LongTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Implements Loadable through execute, which performs the whole write in one call. The constructor
 * fixes the stream, the drawing, the code page and the header skip list. Only altEncoder and
 * precision can change afterwards, and writeHeader may change altEncoder partway through a run. A
 * second execute on the same instance therefore starts with whatever encoder the first run left
 * behind.
 */
public class DwgObjectWriter implements Loadable {
    /**
     * Raw output; execute wraps it in a StreamContainer, and every byte written afterwards goes
     * through that container.
     */
    private final Stream stream;
    /**
     * The drawing being written. Besides the section writers, writeBytes reads its active space,
     * writeTableRecord reads its header version, and selectEntities reads its entity list.
     */
    private final CadDrawing context;
    /**
     * Code page number supplied by the caller. Zero means none was given, which lets a DWGCODEPAGE
     * header entry choose the alternate encoder instead.
     */
    private final int codePage;
    /**
     * Header variable ids that writeHeader leaves out of the HEADER section; filled once in the
     * constructor and never changed.
     */
    private final IntList skipCodes;
    /**
     * Encoder for every code line, and for value lines whose group code kind does not call for the
     * alternate encoder.
     */
    private final TextEncodings defaultEncoding = TextEncodings.getDefault();
    /**
     * Pattern that joins a marker name with BEGIN or END through an underscore. writeCellStyleMap
     * builds the same NAME_BEGIN and NAME_END shapes with its own literals.
     */
    private static final String NAME_FORMAT = "{0}_{1}";

    private static final String BEGIN_MARKER = "BEGIN";

    private static final String END_MARKER = "END";
    /**
     * Encoder for value lines of the text-like group code kinds. It starts as the default, is
     * replaced in the constructor when codePage is nonzero, and writeHeader may switch it to UTF-8
     * or to the document's code page.
     */
    private TextEncodings altEncoder = TextEncodings.getDefault();
    /**
     * Ceiling compared with padLength in writeNamedStringRecord; a record whose padLength is
     * larger than it is dropped. Starts at 10 and is overwritten from the header variables in the
     * constructor.
     */
    private int precision = 10;

    /**
     * Delegates with code page 0, so the alternate encoder stays at the default until header
     * entries replace it.
     */
    public DwgObjectWriter(Stream stream, CadDrawing context) {
        this(stream, context, 0);
    }

    /**
     * Stores the stream, drawing and code page, derives the precision and alternate encoder, and
     * builds the header skip list. No output is written until execute runs.
     */
    public DwgObjectWriter(Stream stream, CadDrawing context, int codePage) {
        this.stream = stream;
        this.context = context;
        this.codePage = codePage;
        // Precision comes from the header variables only when they exist. Example: a header
        // precision of 8 stays 8, while 2 or 0 become 10, so precision is always at least 3 after
        // construction.
        if (context.getVariables() != null) {
            this.precision = context.getVariables().getPrecision();
            if (this.precision <= 2) {
                this.precision = 10;
            }
        }
        // A nonzero code page is mapped through CodePages.getCodePageNumber to an encoding, with
        // CadEncoderFallback and DefaultDecoderFallback passed as the encoding and decoding
        // fallbacks.
        if (codePage != 0) {
            this.altEncoder = TextEncodings.getEncoding(CodePages.getCodePageNumber(codePage), new CadEncoderFallback(),
                    new DefaultDecoderFallback());
        }
        // Header variables that are never written to the HEADER section.
        IntList skip = new IntList(40);
        // These values are HeaderVariable ids, compared with VariableEntry.getVariable(), not
        // group codes, even where the numbers look alike. There are 38 ids in a list sized for 40;
        // their order does not matter because writeHeader only asks whether an id is contained.
        skip.add(114);
        skip.add(284);
        skip.add(281);
        skip.add(282);
        skip.add(283);
        skip.add(310);
        skip.add(264);
        skip.add(319);
        skip.add(320);
        skip.add(321);
        skip.add(322);
        skip.add(117);
        skip.add(118);
        skip.add(119);
        skip.add(292);
        skip.add(301);
        skip.add(302);
        skip.add(303);
        skip.add(304);
        skip.add(311);
        skip.add(312);
        skip.add(313);
        skip.add(314);
        skip.add(315);
        skip.add(316);
        skip.add(305);
        skip.add(306);
        skip.add(307);
        skip.add(308);
        skip.add(309);
        skip.add(249);
        skip.add(285);
        skip.add(286);
        skip.add(287);
        skip.add(288);
        skip.add(289);
        skip.add(290);
        skip.add(291);
        this.skipCodes = skip;
    }

    /**
     * Returns the drawing given to the constructor; nothing in the class replaces it.
     */
    public final CadDrawing getDocument() {
        return this.context;
    }

    /**
     * Runs every section writer in a fixed order and then writes the EOF record. The container is
     * disposed in finally, so an exception from a section still releases it; sections already
     * written stay in the stream and the EOF record is not written.
     */
    @Override
    public final void execute() {
        StreamContainer writer = new StreamContainer(this.stream);
        try {
            this.writeHeader(writer, this.context);
            this.writeClasses(writer, this.context);
            this.writeTablesSection(writer, this.context);
            this.writeBlocksSection(writer, this.context);
            this.writeEntities(writer, this.context);
            this.writeObjects(writer, this.context);
            this.writeThumbnail(writer, this.context);
            this.writeSection(writer, this.context);
            // The code is passed already padded to width 3, so padLeft leaves it unchanged; EOF
            // follows as the value line.
            this.writeGroupLine(writer, "  0");
            this.writeGroupLine(writer, "EOF");
        } finally {
            writer.dispose();
        }
    }

    /**
     * Writes the HEADER section: one $NAME line on code 9 per variable that is not skipped,
     * followed by that variable's values, then a default handle seed if none was seen, then the
     * custom properties. While the entries stream past, ACADVER and DWGCODEPAGE may change
     * altEncoder, which affects every later value line.
     */
    private void writeHeader(StreamContainer writer, CadDrawing doc) {
        HeaderSection vars = doc.getVariables();
        // With no header variables the whole section is left out, including the SECTION/ENDSEC
        // pair and the default handle seed.
        if (vars == null) {
            return;
        }

        writeNamedString(writer, "0", "SECTION");
        writeNamedString(writer, "2", "HEADER");
        // Set when the drawing supplies its own HANDSEED; if it stays false, a default seed is
        // written after the loop.
        boolean seedFound = false;
        Iterator<VariableEntry> iterator = vars.getEntries().iterator();

        try {
            while (iterator.hasNext()) {
                VariableEntry entry = iterator.next();
                // Skipped entries write nothing at all, neither the name line nor their values.
                if (this.skipCodes.contains(entry.getVariable())) {
                    continue;
                }

                // The enum name of the variable id is both the name written after the dollar sign
                // and what the special cases below compare against.
                String entryName = EnumExtensions.toString(HeaderVariable.class, entry.getVariable());
                if ("HANDSEED".equals(entryName)) {
                    seedFound = true;
                } else if ("ACADVER".equals(entryName)) {
                    // The first value of ACADVER is a text tag such as AC1021. Removing AC and MC
                    // leaves 1021, which is parsed into verdbl[0]. A string that fails to parse
                    // leaves parsed false, and the encoder is not touched.
                    String vercode = ((StringTag) ((List) entry.getValues()).get_Item(0)).getText();
                    double[] verdbl = {0.0};
                    boolean parsed = DoubleParser.tryParse(
                            StringHelper.replace(StringHelper.replace(vercode, "AC", ""), "MC", ""),
                            verdbl);
                    double version = verdbl[0];
                    // The 0.01 margin lets a parsed value just under 1021 through. From then on,
                    // text-kind values are encoded as UTF-8, including header entries that follow
                    // this one; entries already written keep the encoder they had.
                    if (parsed && (version + 0.01) >= 1021) {
                        this.altEncoder = TextEncodings.getUtf8();
                    }
                } else if ("DWGCODEPAGE".equals(entryName) &&
                        this.altEncoder != TextEncodings.getUtf8() && this.codePage == 0) {
                    this.altEncoder = TextEncodings.getEncoding(
                            CodePages.getCodePageNumber(doc.getEncodingInfo().getCodePage()),
                            new CadEncoderFallback(),
                            new DefaultDecoderFallback());
                }

                // Each variable starts with code 9 holding a dollar sign and the name. The enum
                // name WFPREC3DD is written as $3DDWFPREC; every other name is written as it is,
                // so HANDSEED gives $HANDSEED.
                writeNamedString(writer, "9",
                        StringHelper.concat(new String[]{"$", ("WFPREC3DD".equals(entryName) ? "3DDWFPREC" : entryName)}));

                // Every value tag of the entry follows, with its code line from formatValue (the
                // digits of its group code enum name, padded to width 3) and its value line from
                // toText. An entry with no values writes only its name line.
                Iterator valIterator = ((List) entry.getValues()).iterator();
                try {
                    while (valIterator.hasNext()) {
                        CadTag value = (CadTag) valIterator.next();
                        writeNamedString(writer, this.formatValue(value), this.toText(value));
                    }
                } finally {
                    // An iterator is disposed only when it also implements IDisposable; the same
                    // guard wraps nearly every enumeration in this class, so removing it would
                    // leave any disposable enumerators open.
                    if (TypeHelper.is(valIterator, IDisposable.class)) {
                        ((IDisposable) valIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // When the header held no HANDSEED, a fixed default seed is written on code 5 after all
        // other variables.
        if (!seedFound) {
            writeNamedString(writer, "9", "$HANDSEED");
            writeNamedString(writer, "5", "2800000");
        }

        // Each custom property becomes two variables in a row: $CUSTOMPROPERTYTAG with the key and
        // $CUSTOMPROPERTY with the value, each value on a code 1 line already padded to width 3.
        // Two properties therefore write eight records.
        Iterator<KeyValuePair<String, String>> attrIterator = vars.getAttributes().iterator();
        try {
            while (attrIterator.hasNext()) {
                KeyValuePair<String, String> attr = attrIterator.next();
                writeNamedString(writer, "9", StringHelper.concat(new String[]{"$", "CUSTOMPROPERTYTAG"}));
                writeNamedString(writer, "  1", attr.getKey());
                writeNamedString(writer, "9", StringHelper.concat(new String[]{"$", "CUSTOMPROPERTY"}));
                writeNamedString(writer, "  1", attr.getValue());
            }
        } finally {
            if (TypeHelper.is(attrIterator, IDisposable.class)) {
                ((IDisposable) attrIterator).dispose();
            }
        }

        writeNamedString(writer, "0", "ENDSEC");
    }

    /**
     * Writes a THUMBNAILIMAGE section only when the drawing has a thumbnail. The info goes out
     * first through writeText, then the image bytes as code 310 lines through writeBytes.
     */
    private void writeThumbnail(StreamContainer writer, CadDrawing doc) {
        if (doc.getThumbnail() != null) {
            writeNamedString(writer, "0", "SECTION");
            writeNamedString(writer, "2", "THUMBNAILIMAGE");

            this.writeText(writer, doc.getThumbnail().getInfo());

            // An empty image byte array leaves the section holding only the info written above.
            if (doc.getThumbnail().getImage().getBytes().length > 0) {
                this.writeBytes(doc.getThumbnail().getImage().getBytes(), writer);
            }

            writeNamedString(writer, "0", "ENDSEC");
        }
    }

    /**
     * Writes the CLASSES section only when the class list has entries; each entry becomes one
     * CLASS record, in list order.
     */
    private void writeClasses(StreamContainer writer, CadDrawing doc) {
        ClassList classes = doc.getClasses();
        if (classes.size() > 0) {
            writeNamedString(writer, "0", "SECTION");
            writeNamedString(writer, "2", "CLASSES");

            Iterator<CadClassEntry> classIterator = classes.iterator();
            while (classIterator.hasNext()) {
                CadClassEntry cls = classIterator.next();
                this.writeClass(cls, writer);
            }

            writeNamedString(writer, "0", "ENDSEC");
        }
    }

    /**
     * Writes one CLASS record: three texts on codes 1 to 3, the flags on 90, the dictionary entry,
     * then two booleans as 1 or 0 on 280 and 281. IntHelper.toString produces unpadded codes,
     * which writeNamedString then pads to width 3.
     */
    private void writeClass(CadClassEntry cls, StreamContainer writer) {
        writeNamedString(writer, "0", "CLASS");
        writeNamedString(writer, IntHelper.toString(1), cls.getPrimaryText());
        writeNamedString(writer, IntHelper.toString(2), cls.getSecondaryText());
        writeNamedString(writer, IntHelper.toString(3), cls.getTertiaryText());
        writeNamedString(writer, IntHelper.toString(90), IntHelper.toString(cls.getFlags()));

        // The dictionary entry is placed between the flags and the two booleans, so whatever it
        // writes lands in the middle of the CLASS record.
        this.writeDictionaryEntry(writer, cls.getDictionaryEntry());

        writeNamedString(writer, IntHelper.toString(280), cls.isFlagA() ? "1" : "0");
        writeNamedString(writer, IntHelper.toString(281), cls.isFlagB() ? "1" : "0");
    }

    /**
     * Writes OBJECTS only when the drawing holds objects. Container nodes come first, in handle
     * order with duplicate handles removed; every other object follows in its original order. The
     * second pass skips containers, so a container is never written twice by this method.
     */
    private void writeObjects(StreamContainer writer, CadDrawing doc) {
        CadObject[] nodes = doc.getObjects();
        if (nodes.length > 0) {
            writeNamedString(writer, "0", "SECTION");
            writeNamedString(writer, "2", "OBJECTS");

            // Collects the ContainerNode objects into their own array; the loop at the end writes
            // the rest.
            CadObject[] filtered = new List<>(nodes).findAll(new PredicateDelegate<CadObject>() {
                @Override
                public boolean invoke(CadObject item) {
                    return TypeHelper.isOfType(item, ContainerNode.class);
                }
            }).toArray(new CadObject[0]);

            // Container objects go first, ordered by handle and without duplicate handles.
            if (filtered.length > 0) {
                // Sorts the containers in place by numeric handle value; the indices are passed as
                // long and cast back to int inside sortObjects.
                sortObjects(filtered, 0L, filtered.length - 1L);

                // Keeps the first node seen for each handle after sorting, so of two containers
                // with handle 1F only the one that sorted first is written. Each lookup scans the
                // kept list, so this pass takes time quadratic in the number of containers.
                List<CadObject> unique = new List<CadObject>();
                for (CadObject current : filtered) {
                    final CadObject temp = current;
                    CadObject found = unique.find(new PredicateDelegate<CadObject>() {
                        @Override
                        public boolean invoke(CadObject item) {
                            return StringHelper.equals(item.getHandle(), temp.getHandle());
                        }
                    });

                    if (found == null) {
                        unique.addItem(current);
                    }
                }

                // Containers are written in sorted order from the deduplicated list.
                for (int index = 0; index < unique.size(); index++) {
                    CadObject node = unique.get_Item(index);
                    this.writeObject(node, writer);
                }
            }

            // Non-container objects keep the order of getObjects; they are neither sorted nor
            // checked for duplicate handles.
            for (CadObject node : nodes) {
                if (!TypeHelper.isOfType(node, ContainerNode.class)) {
                    this.writeObject(node, writer);
                }
            }

            writeNamedString(writer, "0", "ENDSEC");
        }
    }

    // Quicksort of the objects by their hexadecimal handle.
    private static void sortObjects(CadObject[] items, long start, long end) {
        // Hoare-style partition around the handle of the middle element. Handles are parsed in
        // base 16, so 1A (26) sorts after F (15), not before it as a text comparison would put it.
        // Every comparison parses the handle again, so no parsed values are cached.
        long pivot = HexParser.parse(items[(int) ((end - start) / 2L + start)].getHandle(), 16);
        long left = start;
        long right = end;

        // Moves left past smaller handles and right past larger ones, then swaps the out-of-place
        // pair. Example: handles 10, 3, 1A (16, 3, 26) with pivot 3: left stops at 16, right stops
        // at 3, and the swap gives 3, 10, 1A; the right part 10, 1A is then sorted around pivot 16
        // and stays unchanged.
        while (left <= right) {
            while (HexParser.parse(items[(int) left].getHandle(), 16) < pivot && left <= end) {
                left++;
            }

            while (HexParser.parse(items[(int) right].getHandle(), 16) > pivot && right >= start) {
                right--;
            }

            if (left <= right) {
                CadObject temp = items[(int) left];
                items[(int) left] = items[(int) right];
                items[(int) right] = temp;
                left++;
                right--;
            }
        }

        // Recurses into the part ending at right and the part starting at left; a part of one
        // element is never entered, which ends the recursion.
        if (right > start) {
            sortObjects(items, start, right);
        }

        if (left < end) {
            sortObjects(items, left, end);
        }
    }
    private final DwgWriterSettings settings;
    private final int version;
    private final TextEncodings encoding = TextEncodings.getDefault();

    /**
     * Writes one object record: the mode's type name on code 0, the name on code 5, the style
     * entry list, the soft owner reference, an optional subclass marker, and then the body for
     * that mode. The mode alone chooses both the marker and the body writer.
     */
    private void writeObject(DwgVertexEntity data, StreamContainer container) {
        // The record type line is the CadObjectType enum name of the mode.
        final String entityType = EnumExtensions.toString(CadObjectType.class, data.getMode());
        writeNamedString(container, "0", entityType);
        writeNamedString(container, GroupCodes.format(5), data.getName());
        // Style entries are written under the empty subclass key, followed by the soft owner
        // reference, before any subclass marker.
        writeEntryList(data.getStyle(), "", container);
        writeValue(container, data.getSoftOwnerRef());

        // 100
        String dxfClassName = StringHelper.EMPTY;
        // Each mode maps to one subclass marker, and several modes share one. For example, mode 2
        // and every mode from 12 to 23 and from 31 to 37 write AcDbEvalExpr, while modes 40 to 42
        // and 76 share AcDbUnderlayDefinition.
        switch (data.getMode()) {
            case 2:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                dxfClassName = "AcDbEvalExpr";
                break;
            // Modes 29, 60 and 82 get no marker: the empty string makes the check below skip the
            // 100 line.
            case 29:
            case 60:
            case 82:
                dxfClassName = StringHelper.EMPTY;
                break;
            case 85:
                dxfClassName = "AcDbXrecord";
                break;
            case 84:
                dxfClassName = "AcDbSun";
                break;
            case 56:
            case 61:
                dxfClassName = "AcDbPlotSettings";
                break;
            case 54:
            case 71:
                dxfClassName = "AcDbIndex";
                break;
            case 55:
            case 72:
                dxfClassName = "AcDbFilter";
                break;
            case 58:
                dxfClassName = "AcDbMaterial";
                break;
            case 59:
                dxfClassName = "AcDbMlineStyle";
                break;
            case 3:
                dxfClassName = "AcDbProxyObject";
                break;
            case 1:
                dxfClassName = "AcDbShHistory";
                break;
            case 51:
                dxfClassName = "AcDbIdBuffer";
                break;
            case 4:
                dxfClassName = "AcDbNavisworksModelDef";
                break;
            case 25:
                dxfClassName = "AcDbAssocPersSubentManager";
                break;
            case 6:
                dxfClassName = "AcDbBlockRepresentationData";
                break;
            case 38:
                dxfClassName = "AcDbDataTable";
                break;
            case 39:
                dxfClassName = "AcDbColor";
                break;
            case 9:
                dxfClassName = "AcDbObjectContextData";
                break;
            case 10:
                dxfClassName = "AcDbDynamicBlockPurgePreventer";
                break;
            case 64:
                dxfClassName = "AcDbRenderGlobal";
                break;
            case 63:
                dxfClassName = "AcDbRenderEnvironment";
                break;
            case 67:
            case 65:
                dxfClassName = "AcDbRenderSettings";
                break;
            case 26:
                dxfClassName = "AcDbPersSubentManager";
                break;
            case 66:
                dxfClassName = "AcDbIBLBackground";
                break;
            case 50:
                dxfClassName = "AcDbGroup";
                break;
            case 74:
                dxfClassName = "AcDbSkyBackground";
                break;
            case 62:
                dxfClassName = "AcDbRasterVariables";
                break;
            case 52:
                dxfClassName = "AcDbRasterImageDef";
                break;
            case 53:
                dxfClassName = "AcDbRasterImageDefReactor";
                break;
            case 69:
                dxfClassName = "AcDbSectionSettings";
                break;
            case 68:
                dxfClassName = "AcDbSectionManager";
                break;
            case 7:
                dxfClassName = "AcDbObjectContextData";
                break;
            case 8:
                dxfClassName = "AcDbObjectContextData";
                break;
            case 95:
                dxfClassName = "AcDbModelDocViewStyle";
                break;
            case 79:
                dxfClassName = "AcDbVbaProject";
                break;
            case 77:
                dxfClassName = "AcDbVisualStyle";
                break;
            case 28:
                dxfClassName = "AcDbAssocAction";
                break;
            case 76:
            case 40:
            case 41:
            case 42:
                dxfClassName = "AcDbUnderlayDefinition";
                break;
            case 78:
                dxfClassName = "AcDbModelDocViewStyle";
                break;
            case 80:
                dxfClassName = "AcDbWipeoutVariables";
                break;
            case 75:
                dxfClassName = "AcDbTableStyle";
                break;
            case 49:
                dxfClassName = "AcDbGeoData";
                break;
            case 83:
                dxfClassName = "AcDbTableGeometry";
                break;
            case 5:
                dxfClassName = "AcmDataEntry";
                break;
            case 93:
                dxfClassName = "AcDbMLeaderStyle";
                break;
            case 81:
                dxfClassName = "AcDbSunStudy";
                break;
            case 11:
                dxfClassName = "AcDbEvalGraph";
                break;
            case 46:
                dxfClassName = "AcDbDimAssoc";
                break;
            case 30:
                dxfClassName = "AcDbBreakData";
                break;
            case 45:
                dxfClassName = "DictionaryVariables";
                break;
            case 24:
                dxfClassName = "AcAmgFilterDat";
                break;
            case 47:
                dxfClassName = "AcDbField";
                break;
            case 48:
                dxfClassName = "AcDbIdSet";
                break;
            case 57:
                dxfClassName = "AcDbLightList";
                break;
            case 27:
                dxfClassName = "AcDbDictionary";
                break;
            case 44:
                dxfClassName = "AcDbDictionary";
                break;
            case 86:
                dxfClassName = "AcDbCellStyleMap";
                break;
            case 43:
                dxfClassName = "AcDbDictionary";
                break;
            case 73:
                dxfClassName = "AcDbSortentsTable";
                break;
            case 94:
                dxfClassName = "AcDbScale";
                break;
            // A mode not listed here throws with the mode's enum name in the message. By then the
            // type, name, style list and owner reference are already in the stream.
            default:
                throw new CodepageException(StringHelper.concat(new String[]{"Unknown object: ",
                        EnumExtensions.toString(CadObjectType.class, data.getMode())}));
        }
        // The 100 line is written only when a marker was chosen.
        if (!StringHelper.isNullOrEmpty(dxfClassName)) {
            writeNamedString(container, "100", dxfClassName);
        }

        // writing object internals
        switch (data.getMode()) {
            // Body switch: each mode passes the object, cast to its concrete type, to its own
            // writer, so a runtime type that does not match the mode fails with
            // ClassCastException. Example: mode 85 writes the AcDbXrecord marker above and then
            // calls writeXRecord.
            case 2:
                writeShHistory((ShPyramidNode) data, container);
                break;
            case 12:
                writeBlockRepresentation((BlockRepresentation) data, container);
                break;
            case 13:
                writeBlockItem((BlockItem) data, container);
                break;
            case 14:
                writeBlockLinearGrip((BlockLinearGrips) data, container);
                break;
            case 15:
                writeBlockExtra((BlockExtra) data, container);
                break;
            case 16:
                writeBlockRecordEntity((BlockRecordEntity) data, container);
                break;
            case 17:
                writeBlockStretchAction((BlockStretchAction) data, container);
                break;
            case 18:
                writeBlockMirrorAction((BlockMirrorAction) data, container);
                break;
            case 19:
                writeBlockEntityGroup((BlockEntityGroup) data, container);
                break;
            case 20:
                writeBlockSelectionGroup((BlockSelectionGroup) data, container);
                break;
            case 21:
                writeBlockSpecial((BlockSpecial) data, container);
                break;
            case 22:
                writeBlockRotationGrip((BlockRotationGrip) data, container);
                break;
            case 23:
                writeBlockDetailGroup((BlockDetailGroup) data, container);
                break;
            case 31:
                writeItemContainer((ItemContainer) data, container);
                break;
            case 32:
                writeBlockGroup((BlockGroup) data, container);
                break;
            case 33:
                writeBlockFlipGroup((BlockFlipGroup) data, container);
                break;
            case 34:
                writeBlockRotationParameter((BlockRotationParameter) data, container);
                break;
            case 35:
                writeBlockCollectionAction((BlockCollectionAction) data, container);
                break;
            case 36:
                writeBlockGroupParameter((BlockGroupParameter) data, container);
                break;
            case 37:
                writeBlockFlipParameter((BlockFlipParameter) data, container);
                break;
            // Mode 29 has neither marker nor body, so its record ends after the owner reference.
            case 29:
                break;
            case 30:
                writeBreakData((BreakData) data, container);
                break;
            case 1:
                writeAttributes((Attributes) data, container);
                break;
            case 3:
                writeProxyObject(data, container);
                break;
            case 74:
                writeEntries((DwgRecordList) data, container);
                break;
            case 73:
                writeOwnerRefs((DwgSortEntsTable) data, container);
                break;
            case 4:
                writeNavisworksModelDef((NavisworksModelDef) data, container);
                break;
            case 25:
                writeAssocPersSubentManager((AssocPersSubentManager) data, container);
                break;
            case 6:
                writeDbObject((BlockRepresentationData) data, container);
                break;
            case 38:
                writeDataTable((DataTable) data, container);
                break;
            case 39:
                writeColor((DbColor) data, container);
                break;
            case 7:
                writeDimensionContext((DimensionContextData) data, container);
                break;
            case 8:
                writeAnnotScaleContextData((AnnotScaleContextData) data, container);
                break;
            case 9:
                writeContextData((ContextData) data, container);
                break;
            case 10:
                writePurgePreventer((DynamicBlockPurgePreventer) data, container);
                break;
            // Mode 5 writes AcmDataEntry above, and its only body is a second marker,
            // AcmDataEntryBlock.
            case 5:
                writeNamedString(container, "100", "AcmDataEntryBlock");
                break;
            case 24:
                writeFilterData(data, container);
                break;
            case 26:
                writePersSubentManager((PersSubentManager) data, container);
                break;
            case 82:
                writeEntityLists((SplineData) data, container);
                break;
            case 52:
                writeImageDef(data, container);
                break;
            case 67:
                writePageRecord((PageRecord) data, container);
                break;
            case 53:
                writeRasterImageDefReactor((CadObjectReference) data, container);
                break;
            case 55:
                writeLayerFilter((LayerFilter) data, container);
                break;
            case 72:
                writeSpatialFilter((SpatialFilterEntity) data, container);
                break;
            case 50:
                writeGroup((GroupEntity) data, container);
                break;
            case 83:
                writeAttributeDefinitions((TableGeometry) data, container);
                break;
            case 27:
                writeDictionaryNode((DictionaryNode) data, container);
                break;
            case 44:
                writeContainerList((ContainerList) data, container);
                break;
            // The cell style map, section view style and leader style writers receive the marker
            // chosen above as their subclass name.
            case 86:
                writeCellStyleMap((CellStyleMap) data, dxfClassName, container);
                break;
            case 43:
                writeContainerNode((ContainerNode) data, container);
                break;
            case 63:
                writeGridRecord((GridRecord) data, container);
                break;
            case 62:
                writeMetrics((RasterVariables) data, container);
                break;
            case 54:
                writeLayerIndex(data, container);
                break;
            case 71:
                writeSpatialIndex((SpatialIndex) data, container);
                break;
            case 64:
                writeFrameRecord((FrameRecord) data, container);
                break;
            case 65:
                writeMentalRayRenderSettings((MentalRayRenderSettings) data, container);
                break;
            case 66:
                writeIblBackground((IblBackground) data, container);
                break;
            case 40:
            case 41:
            case 42:
            case 76:
                writeUnderlayDefinition((UnderlayDefinition) data, container);
                break;
            case 78:
                writeModelDocViewStyle((DxfViewStyle) data, container);
                break;
            case 95:
                writeSectionViewStyle((DwgViewStyleRecord) data, dxfClassName, container);
                break;
            case 61:
                writePlotSettings((PlotSettings) data, container);
                break;
            case 28:
                writeLattice((AssocAction) data, container);
                break;
            case 11:
                writeEntityCollection((EntityList) data, container);
                break;
            case 46:
                writeDimAssociation((DimAssociation) data, container);
                break;
            case 57:
                writeLightList((PointListEntity) data, container);
                break;
            case 56:
                writeLayout((DwgLayout) data, container);
                break;
            case 75:
                writeTableStyle((TableStyle) data, container);
                break;
            case 49:
                writeGeoData((GeoData) data, container);
                break;
            case 48:
                writeObjectIdSet((ObjectIdSet) data, container);
                break;
            case 93:
                writeNamedEntries((MLeaderStyle) data, dxfClassName, container);
                break;
            case 60:
                writeExtendedData(container, data.getFactory());
                break;
            case 84:
                writeDimensionFields((SunEntity2) data, container);
                break;
            case 81:
                writeModelObject((SunStudy) data, container);
                break;
            case 94:
                writeEntryList(data, dxfClassName, container);
                break;
            case 47:
                writeFieldDefinition((FieldDefinition) data, container);
                break;
            case 59:
                writeMlineStyle((MlineStyle) data, container);
                break;
            case 69:
                writeSectionSettings((SectionSettings) data, container);
                break;
            case 68:
                writeSectionManager((SectionManager) data, container);
                break;
            case 77:
                writeIntegerEntries((VisualStyle) data, container);
                break;
            case 79:
                writeVbaProject((DxfVbaProject) data, container);
                break;
            case 58:
                writeDimensionStyle((StyleSet) data, container);
                break;
            case 80:
                writeWipeoutVariables((WipeoutVariables) data, container);
                break;
            case 85:
                writeXRecord((XRecord) data, container);
                break;
            case 45:
                writeDictionaryVariables((DxfDictionaryVariables) data, container);
                break;
            case 51:
                writeSoftPointers(data, container);
                break;
            // Reached only for a mode the first switch accepted but this one does not list; it
            // throws after the marker line has been written.
            default:
                throw new CodepageException(StringHelper.concat(new String[]{"Unknown object: ",
                        EnumExtensions.toString(CadObjectType.class, data.getMode())}));
        }
    }

    /**
     * Writes the shape history node in layers: the tagged entity list, node tags after
     * AcDbShHistoryNode, the AcDbShPrimitive and AcDbShPyramid markers with the pyramid tags, and
     * finally the extended data. Each tag keeps its own code through GroupCodes.format, with its
     * text from toText.
     */
    private void writeShHistory(ShPyramidNode data, StreamContainer container) {
        writeEntityList((EvalExpression) data, container);
        writeNamedString(container, "100", "AcDbShHistoryNode");
        Iterator iterator = data.getNodeTags().iterator();
        try {
            while (iterator.hasNext()) {
                TagValue hist = (TagValue) iterator.next();
                writeNamedString(container, GroupCodes.format(hist.getCode()), toText(hist));
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeNamedString(container, "100", "AcDbShPrimitive");
        writeNamedString(container, "100", "AcDbShPyramid");
        Iterator iterator1 = data.getPyramidTags().iterator();
        try {
            while (iterator1.hasNext()) {
                TagValue hist2 = (TagValue) iterator1.next();
                writeNamedString(container, GroupCodes.format(hist2.getCode()), toText(hist2));
            }
        } finally {
            if (Operators.is(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Writes every record of the list with its own code and text, then the extended data; an empty
     * list writes only the extended data.
     */
    private void writeEntries(DwgRecordList data, StreamContainer container) {
        Iterator iterator = data.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                TagValue f = (TagValue) iterator.next();
                writeNamedString(container, GroupCodes.format(f.getCode()), toText(f));
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Writes values through writeValue in a fixed order. The AcDbRapidRTRenderSettings marker
     * divides them into those that follow the dispatcher's AcDbRenderSettings marker (mode 67) and
     * those under the second subclass; extended data closes the record.
     */
    private void writePageRecord(PageRecord data, StreamContainer container) {
        writeValue(container, data.getHeader());
        writeValue(container, data.getHeaderCount());
        writeValue(container, data.getBody());
        writeValue(container, data.getFooter());
        writeValue(container, data.getSidebar());
        writeValue(container, data.getCaption());
        writeValue(container, data.getRow());
        writeValue(container, data.getRowCount());
        writeValue(container, data.getTable());
        writeValue(container, data.getTableCaption());
        writeNamedString(container, "100", "AcDbRapidRTRenderSettings");
        writeValue(container, data.getSummary());
        writeValue(container, data.getDimension());
        writeValue(container, data.getRowHeader());
        writeValue(container, data.getColumnHeader());
        writeValue(container, data.getWidth());
        writeValue(container, data.getHeight());
        writeValue(container, data.getOffsetX());
        writeValue(container, data.getOffsetY());
        writeValue(container, data.getBody());
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Nine values in a fixed order, then extended data. The group codes come from the values
     * themselves, so this call order is the order of the lines.
     */
    private void writeFrameRecord(FrameRecord data, StreamContainer container) {
        writeValue(container, data.getCanvas());
        writeValue(container, data.getPane());
        writeValue(container, data.getFrame());
        writeValue(container, data.getLabel());
        writeValue(container, data.getIndex());
        writeValue(container, data.getLeftMargin());
        writeValue(container, data.getRightMargin());
        writeValue(container, data.getShade());
        writeValue(container, data.getTint());
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Twelve values in a fixed order, then extended data; as in the other value writers, each
     * value carries its own code.
     */
    private void writeGridRecord(GridRecord data, StreamContainer container) {
        writeValue(container, data.getGrid());
        writeValue(container, data.getTitle());
        writeValue(container, data.getSubtitle());
        writeValue(container, data.getLeftPanel());
        writeValue(container, data.getRightPanel());
        writeValue(container, data.getBottomPanel());
        writeValue(container, data.getTopBorder());
        writeValue(container, data.getRightBorder());
        writeValue(container, data.getBottomBorder());
        writeValue(container, data.getLeftBorder());
        writeValue(container, data.getLegend());
        writeValue(container, data.getCount());
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Base render values come first, after the AcDbRenderSettings marker the dispatcher writes for
     * mode 65. Then the AcDbMentalRayRenderSettings marker and its own values follow, and extended
     * data ends the record.
     */
    private void writeMentalRayRenderSettings(MentalRayRenderSettings data, StreamContainer container) {
        writeValue(container, data.getClassVersion());
        writeValue(container, data.getName());
        writeValue(container, data.getMaterialsEnabled());
        writeValue(container, data.getTextureSampling());
        writeValue(container, data.getBackFacesEnabled());
        writeValue(container, data.getShadowsEnabled());
        writeValue(container, data.getPreviewImageFileName());
        writeValue(container, data.getDescription());
        writeValue(container, data.getDisplayIndex());
        writeNamedString(container, "100", "AcDbMentalRayRenderSettings");
        writeValue(container, data.getMentalRayClassVersion());
        writeValue(container, data.getSamplingMin());
        writeValue(container, data.getSamplingMax());
        writeValue(container, data.getSamplingFilterType());
        writeValue(container, data.getFilterWidth());
        writeValue(container, data.getFilterHeight());
        writeValue(container, data.getSamplingContrastRed());
        writeValue(container, data.getSamplingContrastGreen());
        writeValue(container, data.getSamplingContrastBlue());
        writeValue(container, data.getSamplingContrastAlpha());
        writeValue(container, data.getShadowMode());
        writeValue(container, data.getShadowMapsEnabled());
        writeValue(container, data.getRayTracingEnabled());
        writeValue(container, data.getRayTraceDepthReflections());
        writeValue(container, data.getRayTraceDepthRefractions());
        writeValue(container, data.getRayTraceDepthMax());
        writeValue(container, data.getGlobalIlluminationEnabled());
        writeValue(container, data.getGiSampleCount());
        writeValue(container, data.getGiSampleRadiusEnabled());
        writeValue(container, data.getGiSampleRadius());
        writeValue(container, data.getGiPhotonsPerLight());
        writeValue(container, data.getPhotonTraceDepthReflections());
        writeValue(container, data.getPhotonTraceDepthRefractions());
        writeValue(container, data.getPhotonTraceDepthMax());
        writeValue(container, data.getFinalGatheringEnabled());
        writeValue(container, data.getFinalGatheringRayCount());
        writeValue(container, data.getFinalGatheringMinRadiusEnabled());
        writeValue(container, data.getFinalGatheringMaxRadiusEnabled());
        writeValue(container, data.getFinalGatheringRadiusInPixels());
        writeValue(container, data.getFinalGatheringMinRadius());
        writeValue(container, data.getFinalGatheringMaxRadius());
        writeValue(container, data.getLightLuminanceScale());
        writeValue(container, data.getDiagnosticsMode());
        writeValue(container, data.getDiagnosticsGridMode());
        writeValue(container, data.getDiagnosticsGridSize());
        writeValue(container, data.getDiagnosticsPhotonMode());
        writeValue(container, data.getDiagnosticsBspMode());
        writeValue(container, data.getExportMiEnabled());
        writeValue(container, data.getMiFileName());
        writeValue(container, data.getTileSize());
        writeValue(container, data.getTileOrder());
        writeValue(container, data.getMemoryLimit());
        writeValue(container, data.getDiagnosticsSamplesMode());
        writeValue(container, data.getEnergyMultiplier());
        writeExtendedData(container, data.getFactory());
    }
    private final CadDrawing drawing;

    /**
     * Seven header values in a fixed order. Unlike the object body writers, this method adds no
     * extended data.
     */
    private void writePageHeader(PageHeader header, StreamContainer container) {
        this.writeValue(container, header.getKind());
        this.writeValue(container, header.getNumber());
        this.writeValue(container, header.getTitle());
        this.writeValue(container, header.getFlags());
        this.writeValue(container, header.getWidth());
        this.writeValue(container, header.getHeight());
        this.writeValue(container, header.getTrailer());
    }

    /**
     * Path and name, then the two corner points as six separate values (minimum X, Y, Z before
     * maximum X, Y, Z), then flags and trailer.
     */
    private void writeNavisworksModel(NavisworksModelDef model, StreamContainer container) {
        this.writeValue(container, model.getPath());
        this.writeValue(container, model.getName());
        this.writeValue(container, model.getMinPoint().getX());
        this.writeValue(container, model.getMinPoint().getY());
        this.writeValue(container, model.getMinPoint().getZ());
        this.writeValue(container, model.getMaxPoint().getX());
        this.writeValue(container, model.getMaxPoint().getY());
        this.writeValue(container, model.getMaxPoint().getZ());
        this.writeValue(container, model.getFlags());
        this.writeValue(container, model.getTrailer());
    }

    /**
     * Writes code 90 from the AcDbCellStyleMap values, then one block per cell style. Each style
     * gets a 300 line, an optional format block with nested content, properties and border blocks,
     * and the style's own BEGIN/END block. Every BEGIN on code 1 is matched by an END on code 309
     * with the same name.
     */
    private void writeCellStyleMap(CellStyleMap styleMap, String subclassName, StreamContainer container) {
        this.writePair(container, GroupCodes.format(90), this.formatValue(styleMap.subclassValues.get_Item("AcDbCellStyleMap").getByCode(90)));
        // With no cell styles, only the 90 line is written.
        if (styleMap.getCellStyles().size() > 0) {
            Iterator styleIterator = styleMap.getCellStyles().iterator();

            try {
                while(styleIterator.hasNext()) {
                    CellStyle style = (CellStyle)styleIterator.next();
                    // Each style opens with code 300 holding the enum name of DxfGroupCode 92, the
                    // same name its own BEGIN/END block uses at the end.
                    this.writePair(container, GroupCodes.format(300), EnumExtensions.toString(DxfGroupCode.class, 92L));
                    if (style.getFormat() != null) {
                        // The format block is written only when the style has a format. Its BEGIN
                        // uses the name of DxfGroupCode 87, and its END comes after all borders.
                        this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 87L), "BEGIN"}));
                        this.writePairAligned(container, GroupCodes.format(90), this.formatValue(style.getFormat().subclassValues.get_Item("").getByCode(90)), 0, 3, 6);
                        // The filter splits the format's empty-key values into groups: codes 170,
                        // 91, 92, 62 and 93 here, 171 after the content block, and 94 after the
                        // properties block. That way each nested block lands between the right
                        // format fields.
                        this.writeSubclassValues(container, style.getFormat().subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{170, 91, 92, 62, 93})));
                        if (style.getFormat().getContent() != null) {
                            this.writePair(container, GroupCodes.format(300), EnumExtensions.toString(DxfGroupCode.class, 88L));
                            this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 88L), "BEGIN"}));
                            this.writePairAligned(container, GroupCodes.format(90), this.formatValue(style.getFormat().getContent().subclassValues.get_Item("").getByCode(90)), 0, 3, 6);
                            // The content block writes its 90 line aligned, then only the listed
                            // codes from the content's empty-key values, in filter order.
                            this.writeSubclassValues(container, style.getFormat().getContent().subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{90, 91, 92, 93, 300, 40, 140, 94, 62, 340, 144})));
                            this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 88L), "END"}));
                        }

                        this.writeSubclassValues(container, style.getFormat().subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{171})));
                        // The properties block is introduced by code 301 holding the name of
                        // DxfGroupCode 89. Its values are raw code and text pairs between BEGIN
                        // and END markers named after DxfGroupCode 91.
                        if (style.getFormat().getProperties() != null) {
                            this.writePair(container, GroupCodes.format(301), EnumExtensions.toString(DxfGroupCode.class, 89L));
                            this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 91L), "BEGIN"}));
                            Iterator propertyIterator = style.getFormat().getProperties().getValues().iterator();

                            try {
                                while(propertyIterator.hasNext()) {
                                    TypedValue property = (TypedValue)propertyIterator.next();
                                    this.writePair(container, GroupCodes.format(property.getCode()), property.getText());
                                }
                            } finally {
                                if (TypeHelper.isInstance(propertyIterator, IDisposable.class)) {
                                    ((IDisposable)propertyIterator).dispose();
                                }

                            }

                            this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 91L), "END"}));
                        }

                        this.writeSubclassValues(container, style.getFormat().subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{94})));
                        // borderFlag starts at 1 and doubles after each border, so the first three
                        // borders are announced on code 95 as 1, 2 and 4.
                        IntTag borderFlag = new IntTag();
                        borderFlag.setValue(1);

                        List borders = style.getFormat().getBorders();

                        // Each border is preceded by its bit flag: 1, 2, 4, ...
                        for(int index = 0; index < borders.size(); ++index) {
                            this.writePair(container, GroupCodes.format(95), this.formatValue(borderFlag));
                            // Each border is an ObjectRecord whose empty-key values supply the
                            // aligned 90 line and the codes 91, 62, 92, 340, 93 and 40, between
                            // markers named after DxfGroupCode 90.
                            ObjectRecord border = (ObjectRecord)borders.get_Item(index);
                            this.writePair(container, GroupCodes.format(302), EnumExtensions.toString(DxfGroupCode.class, 90L));
                            this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 90L), "BEGIN"}));
                            this.writePairAligned(container, GroupCodes.format(90), this.formatValue(border.subclassValues.get_Item("").getByCode(90)), 0, 3, 6);
                            this.writeSubclassValues(container, border.subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{91, 62, 92, 340, 93, 40})));
                            this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 90L), "END"}));
                            borderFlag.setValue(borderFlag.getValue().intValue() * 2);
                        }

                        this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 87L), "END"}));
                    }

                    // The style's own block comes last, with its 90 line and codes 91 and 300 from
                    // its empty-key values, whether or not a format block was written.
                    this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 92L), "BEGIN"}));
                    this.writePair(container, GroupCodes.format(90), this.formatValue(style.subclassValues.get_Item("").getByCode(90)));
                    this.writeSubclassValues(container, style.subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{91, 300})));
                    this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 92L), "END"}));
                }
            } finally {
                if (TypeHelper.isInstance(styleIterator, IDisposable.class)) {
                    ((IDisposable)styleIterator).dispose();
                }

            }

        }
    }

    /**
     * Writes every value stored under subclassName in the map's iteration order, then the trailer.
     * Only the values are passed to writeValue; the keys are not written.
     */
    private void writeEntityGroup(DwgEntityGroup group, String subclassName, StreamContainer container) {
        Iterator valueIterator = group.subclassValues.get_Item(subclassName).iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                this.writeValue(container, (DbEntity)entry.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        this.writeValue(container, group.getTrailer());
    }

    /**
     * Each entry's integer key becomes the code line, and formatValue of the entry's value fills
     * the value line; the trailer follows.
     */
    private void writeVisualStyle(VisualStyle style, StreamContainer container) {
        Iterator valueIterator = style.getValues().iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                this.writePair(container, GroupCodes.format(((Integer)entry.getKey()).intValue()), this.formatValue((DbEntity)entry.getValue()));
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        this.writeValue(container, style.getTrailer());
    }

    /**
     * Writes the values stored under the chosen subclass name, then the AcDbSectionViewStyle
     * marker with the record's code-keyed values, then the trailer.
     */
    private void writeSectionViewStyle(DwgViewStyleRecord record, String subclassName, StreamContainer container) {
        Iterator elementIterator = record.subclassValues.get_Item(subclassName).iterator();

        try {
            while(elementIterator.hasNext()) {
                ElementEntry element = (ElementEntry)elementIterator.next();
                this.writeValue(container, (DbEntity)element.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(elementIterator, IDisposable.class)) {
                ((IDisposable)elementIterator).dispose();
            }

        }

        // This marker separates the values written for the dispatcher's subclass name from the
        // record's own code-keyed values.
        this.writePair(container, "100", "AcDbSectionViewStyle");
        Iterator valueIterator = record.getValues().iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                this.writePair(container, GroupCodes.format(((Integer)entry.getKey()).intValue()), this.formatValue((DbEntity)entry.getValue()));
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        this.writeValue(container, record.getTrailer());
    }

    /**
     * Four integers on fixed codes (90, 70, 71, 72), each padded to width 9 by formatInt, followed
     * by the trailer.
     */
    private void writeMetrics(DwgMetrics metrics, StreamContainer container) {
        this.writePair(container, GroupCodes.format(90), this.formatInt(metrics.getVersion()));
        this.writePair(container, GroupCodes.format(70), this.formatInt(metrics.getFlags()));
        this.writePair(container, GroupCodes.format(71), this.formatInt(metrics.getColumns()));
        this.writePair(container, GroupCodes.format(72), this.formatInt(metrics.getRows()));
        this.writeValue(container, metrics.getTrailer());
    }

    /**
     * Same shape as writeEntityGroup: the values under subclassName in iteration order, then the
     * trailer.
     */
    private void writeVertexEntity(DwgVertexEntity entity, String subclassName, StreamContainer container) {
        Iterator valueIterator = entity.subclassValues.get_Item(subclassName).iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                this.writeValue(container, (DbEntity)entry.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        this.writeValue(container, entity.getTrailer());
    }

    /**
     * Writes the style's values through writeValue in one long fixed order. Six scale lists (text,
     * arrow, leader, label, hatch and border) are placed after the values of their own group, and
     * the trailer ends the record.
     */
    private void writeStyleSet(StyleSet styleSet, StreamContainer container) {
        this.writeValue(container, styleSet.getName());
        this.writeValue(container, styleSet.getDescription());
        this.writeValue(container, styleSet.getFlags());
        this.writeValue(container, styleSet.getStyleType());
        this.writeValue(container, styleSet.getVersion());
        this.writeValue(container, styleSet.getUnits());
        this.writeValue(container, styleSet.getPrecision());
        this.writeValue(container, styleSet.getColor());
        this.writeValue(container, styleSet.getLineType());
        this.writeValue(container, styleSet.getLineWeight());
        this.writeValue(container, styleSet.getTextStyle());
        this.writeValue(container, styleSet.getTextHeight());
        this.writeValue(container, styleSet.getTextColor());
        this.writeValue(container, styleSet.getTextAngle());
        // Each scale keeps its own code and goes through formatDouble, so 0 becomes 0.0 and any
        // other value uses formatInvariant.
        Iterator textScaleIterator = styleSet.getTextScales().iterator();

        try {
            while(textScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)textScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(textScaleIterator, IDisposable.class)) {
                ((IDisposable)textScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getArrowBlock());
        this.writeValue(container, styleSet.getArrowSize());
        this.writeValue(container, styleSet.getArrowColor());
        this.writeValue(container, styleSet.getArrowLineWeight());
        this.writeValue(container, styleSet.getArrowFlags());
        this.writeValue(container, styleSet.getArrowOffset());
        this.writeValue(container, styleSet.getArrowSpacing());
        this.writeValue(container, styleSet.getArrowAngle());
        this.writeValue(container, styleSet.getArrowFill());
        this.writeValue(container, styleSet.getArrowStyle());
        Iterator arrowScaleIterator = styleSet.getArrowScales().iterator();

        try {
            while(arrowScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)arrowScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(arrowScaleIterator, IDisposable.class)) {
                ((IDisposable)arrowScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getLeaderLineType());
        this.writeValue(container, styleSet.getLeaderColor());
        this.writeValue(container, styleSet.getLeaderLineWeight());
        this.writeValue(container, styleSet.getLeaderGap());
        this.writeValue(container, styleSet.getLeaderLength());
        this.writeValue(container, styleSet.getLeaderFlags());
        this.writeValue(container, styleSet.getLeaderFlags());
        Iterator leaderScaleIterator = styleSet.getLeaderScales().iterator();

        try {
            while(leaderScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)leaderScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(leaderScaleIterator, IDisposable.class)) {
                ((IDisposable)leaderScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getLabelStyle());
        this.writeValue(container, styleSet.getLabelColor());
        this.writeValue(container, styleSet.getLabelHeight());
        this.writeValue(container, styleSet.getLabelGap());
        this.writeValue(container, styleSet.getLabelAlignment());
        this.writeValue(container, styleSet.getLabelPosition());
        this.writeValue(container, styleSet.getLabelFlags());
        Iterator labelScaleIterator = styleSet.getLabelScales().iterator();

        try {
            while(labelScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)labelScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(labelScaleIterator, IDisposable.class)) {
                ((IDisposable)labelScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getHatchPattern());
        this.writeValue(container, styleSet.getHatchColor());
        this.writeValue(container, styleSet.getHatchScale());
        this.writeValue(container, styleSet.getHatchAngle());
        this.writeValue(container, styleSet.getHatchSpacing());
        this.writeValue(container, styleSet.getHatchFlags());
        Iterator hatchScaleIterator = styleSet.getHatchScales().iterator();

        try {
            while(hatchScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)hatchScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(hatchScaleIterator, IDisposable.class)) {
                ((IDisposable)hatchScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getBorderLineType());
        this.writeValue(container, styleSet.getBorderColor());
        this.writeValue(container, styleSet.getBorderLineWeight());
        this.writeValue(container, styleSet.getBorderGap());
        this.writeValue(container, styleSet.getBorderOffset());
        this.writeValue(container, styleSet.getBorderFlags());
        Iterator borderScaleIterator = styleSet.getBorderScales().iterator();

        try {
            while(borderScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)borderScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(borderScaleIterator, IDisposable.class)) {
                ((IDisposable)borderScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getDisplayFlags());
        this.writeValue(container, styleSet.getDisplayMode());
        this.writeValue(container, styleSet.getEdgeColor());
        this.writeValue(container, styleSet.getEdgeWidth());
        this.writeValue(container, styleSet.getEdgeStyle());
        this.writeValue(container, styleSet.getEdgeOverhang());
        this.writeValue(container, styleSet.getEdgeJitter());
        this.writeValue(container, styleSet.getEdgeCreaseAngle());
        this.writeValue(container, styleSet.getEdgeModifiers());
        this.writeValue(container, styleSet.getFaceColor());
        this.writeValue(container, styleSet.getFaceOpacity());
        this.writeValue(container, styleSet.getFaceLighting());
        this.writeValue(container, styleSet.getFaceModifiers());
        this.writeValue(container, styleSet.getFaceSpecular());
        this.writeValue(container, styleSet.getShadowType());
        this.writeValue(container, styleSet.getShadowColor());
        this.writeValue(container, styleSet.getBackgroundType());
        this.writeValue(container, styleSet.getBackgroundColor());
        this.writeValue(container, styleSet.getBackgroundColor());
        this.writeValue(container, styleSet.getMonoColor());
        this.writeValue(container, styleSet.getHaloGap());
        this.writeValue(container, styleSet.getSilhouetteWidth());
        this.writeValue(container, styleSet.getSilhouetteColor());
        this.writeValue(container, styleSet.getObscuredColor());
        this.writeValue(container, styleSet.getObscuredLineType());
        this.writeValue(container, styleSet.getIntersectionColor());
        this.writeValue(container, styleSet.getIntersectionLineType());
        this.writeValue(container, styleSet.getPrecisionMode());
        this.writeValue(container, styleSet.getMaterialMode());
        this.writeValue(container, styleSet.getLightingQuality());
        this.writeValue(container, styleSet.getIsolineCount());
        this.writeValue(container, styleSet.getHidePrecision());
        this.writeValue(container, styleSet.getTintColor());
        this.writeValue(container, styleSet.getBrightness());
        this.writeValue(container, styleSet.getContrast());
        this.writeValue(container, styleSet.getFadeLevel());
        this.writeValue(container, styleSet.getTrailer());
    }

    /**
     * The first three lines take codes 70, 3 and 290 from the AcDbModelDocViewStyle values. After
     * the AcDbDetailViewStyle marker come the style's own code-keyed values and the trailer.
     */
    private void writeDetailViewStyle(DxfViewStyle viewStyle, StreamContainer container) {
        this.writePair(container, GroupCodes.format(70), this.formatValue(viewStyle.subclassValues.get_Item("AcDbModelDocViewStyle").getByCode(70)));
        this.writePair(container, GroupCodes.format(3), this.formatValue(viewStyle.subclassValues.get_Item("AcDbModelDocViewStyle").getByCode(3)));
        this.writePair(container, GroupCodes.format(290), this.formatValue(viewStyle.subclassValues.get_Item("AcDbModelDocViewStyle").getByCode(290)));
        this.writePair(container, "100", "AcDbDetailViewStyle");
        Iterator valueIterator = viewStyle.getValues().iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                this.writePair(container, GroupCodes.format(((Integer)entry.getKey()).intValue()), this.formatValue((DbEntity)entry.getValue()));
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        this.writeValue(container, viewStyle.getTrailer());
    }

    /**
     * Writes the record type on 280, then inline extended-data values, references, items,
     * auxiliary and binary payloads, named entries, an owner line, and the extended data block.
     * The inline values and the final block exclude each other: inline when the extension exists
     * without data, the block when it has data, and neither when there is no extension.
     */
    private void writeXRecord(XRecord xrecord, StreamContainer streamContainer) {
        String text = "AcDbXrecord";
        writeLookup(xrecord.properties, streamContainer, 280, format(xrecord.getRecordType()), text);
        // Extended data without its own payload is written inline, value by value
        if (xrecord.getFactory().getExtension() != null && xrecord.getFactory().getExtension().getData() == null &&
                xrecord.getFactory().getApplications().size() > 0) {
            // Every application's values are written in turn, with codes from GroupCodes.getCode
            // of their flags. No 1001 application line is written here, unlike in
            // writeExtendedData.
            Iterator iterator = xrecord.getFactory().getApplications().iterator();
            try {
                while (iterator.hasNext()) {
                    Iterator valueIterator = ((XDataApp) iterator.next()).getValues().iterator();
                    try {
                        while (valueIterator.hasNext()) {
                            TypedValue value = (TypedValue) valueIterator.next();
                            writeString(streamContainer,
                                    GroupCodes.getCode(value.getFlags()),
                                    value.getText());
                        }
                    } finally {
                        if (TypeUtils.isInstance(valueIterator, IDisposable.class)) {
                            ((IDisposable) valueIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        // Each reference uses a code from its flag bits and its string value; the three-argument
        // writeString drops a reference whose value is null or empty.
        Iterator iterator = xrecord.getReferences().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue reference = (TypedValue) iterator.next();
                writeString(streamContainer,
                        GroupCodes.getCode(reference.getFlagBits()),
                        reference.getStringValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Items with text are written as text. Items without text are converted to bytes and
        // decoded by their code's range.
        Iterator itemIterator = xrecord.getItems().iterator();
        try {
            while (itemIterator.hasNext()) {
                TypedValue item = (TypedValue) itemIterator.next();
                // Items without text carry their payload as binary data
                if (StringHelper.isNullOrEmpty(item.getText())) {
                    byte[] bytes = item.toBytes();
                    if (bytes != null && bytes.length > 0) {
                        // The type code comes from Enum.parse over ValueType with the item's code
                        // text, cast to int. writeTypedValue then reads the bytes according to
                        // that code's range. An item with no bytes writes nothing.
                        writeTypedValue(bytes, streamContainer,
                                (int) com.belvovio.editor.internal.cad.sdk.engine.system.Enum.parse(TypeUtils.typeOf(ValueType.class),
                                        GroupCodes.getCode(item.getFlagBits())));
                    }
                } else {
                    writeString(streamContainer,
                            GroupCodes.getCode(item.getFlagBits()),
                            item.getText());
                }
            }
        } finally {
            if (TypeUtils.isInstance(itemIterator, IDisposable.class)) {
                ((IDisposable) itemIterator).dispose();
            }
        }
        // Auxiliary data goes on code 311 and binary data on the default 310; writeBytes splits
        // each into lines, and empty arrays write nothing.
        if (xrecord.getAuxData().getData().length > 0) {
            writeBytes(xrecord.getAuxData().getData(), streamContainer, 311);
        }
        if (xrecord.getBinaryData().getData().length > 0) {
            writeBytes(xrecord.getBinaryData().getData(), streamContainer);
        }
        // Named entries are written under the AcDbXrecord subclass name, the same name used for
        // the 280 lookup.
        writeNamedEntries(xrecord.getNamedEntries(), text, streamContainer);
        writeNamedString(streamContainer, xrecord.getOwnerHandle(), text);
        // The extended data block is written only when the extension carries data; the inline
        // branch above handled the case without data.
        if (xrecord.getFactory().getExtension() != null && xrecord.getFactory().getExtension().getData() != null) {
            writeExtendedData(streamContainer, xrecord.getFactory());
        }
    }

    /**
     * Writes the base-point part of a block action: the marker, four values, the values of
     * extended-data application 2, a fifth value, then the values of application 3. Indexes 2 and
     * 3 assume the table holds at least four applications; writeBlockElement and writeBlockAction,
     * which the shown callers run first, consume applications 0 and 1.
     */
    private void writeBlockActionWithBasePt(BasePointBlockAction basePointBlockAction,
                                            StreamContainer streamContainer) {
        writeString(streamContainer,
                GroupCodes.getCode(100),
                "AcDbBlockActionWithBasePt");
        writeValue(streamContainer, basePointBlockAction.getAction1());
        writeValue(streamContainer, basePointBlockAction.getAction2());
        writeValue(streamContainer, basePointBlockAction.getParameter1());
        writeValue(streamContainer, basePointBlockAction.getParameter2());
        XDataApp xDataApp = (XDataApp) basePointBlockAction.getFactory().getApplications().get_Item(2);
        Iterator iterator = xDataApp.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue value = (TypedValue) iterator.next();
                writeString(streamContainer,
                        GroupCodes.getCode(value.getFlags()),
                        value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeValue(streamContainer, basePointBlockAction.getParameter3());
        XDataApp xDataApp2 = (XDataApp) basePointBlockAction.getFactory().getApplications().get_Item(3);
        Iterator iterator1 = xDataApp2.getValues().iterator();
        try {
            while (iterator1.hasNext()) {
                TypedValue value = (TypedValue) iterator1.next();
                writeString(streamContainer,
                        GroupCodes.getCode(value.getFlags()),
                        value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
    }

    /**
     * Layers the record as block action, base-point action and rotation action, each with its own
     * marker. The code of each entity value comes from GroupCodes.getCode of the value's
     * getHandle; extended data closes the record.
     */
    private void writeBlockRotationAction(BlockCollectionAction blockCollectionAction,
                                          StreamContainer streamContainer) {
        writeBlockAction((BlockActionBase) blockCollectionAction, streamContainer);
        writeBlockActionWithBasePt((BasePointBlockAction) blockCollectionAction, streamContainer);
        writeString(streamContainer,
                GroupCodes.getCode(100),
                "AcDbBlockRotationAction");
        Iterator iterator = blockCollectionAction.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                CodedValue entity = (CodedValue) iterator.next();
                writeString(streamContainer, GroupCodes.getCode(entity.getHandle()), toText(entity));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, blockCollectionAction.getFactory());
    }

    /**
     * Writes the item base, then the AcDbBlockRotationGrip marker, then the extended data; the
     * grip adds no fields of its own.
     */
    private void writeBlockRotationGrip(BlockRotationGrip blockRotationGrip,
                                        StreamContainer streamContainer) {
        writeBlockItem((BlockItemBase) blockRotationGrip, streamContainer);
        writeString(streamContainer,
                GroupCodes.getCode(100),
                "AcDbBlockRotationGrip");
        writeExtendedData(streamContainer, blockRotationGrip.getFactory());
    }

    /**
     * Writes the parameterized base, the AcDbBlockRotationParameter marker, two values,
     * application 2's values, and the entities, with codes derived from each entity's getHandle.
     * No extended data block follows.
     */
    private void writeBlockRotationParameter(BlockRotationParameter blockRotationParameter,
                                             StreamContainer streamContainer) {
        writeBlockParameterized((BlockParameterizedBase) blockRotationParameter, streamContainer);
        writeString(streamContainer,
                GroupCodes.getCode(100),
                "AcDbBlockRotationParameter");
        writeValue(streamContainer, blockRotationParameter.getParameter12());
        writeValue(streamContainer, blockRotationParameter.getParameter22());
        XDataApp xDataApp = (XDataApp) blockRotationParameter.getFactory().getApplications().get_Item(2);
        Iterator iterator = xDataApp.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue value = (TypedValue) iterator.next();
                writeString(streamContainer,
                        GroupCodes.getCode(value.getFlags()),
                        value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator iterator1 = blockRotationParameter.getEntities4().iterator();
        try {
            while (iterator1.hasNext()) {
                CodedValue entity = (CodedValue) iterator1.next();
                writeString(streamContainer, GroupCodes.getCode(entity.getHandle()), toText(entity));
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
    }

    /**
     * Writes each attribute value with a code from its getHandle and text from toText, then the
     * extended data.
     */
    private void writeAttributes(Attributes attributes, StreamContainer streamContainer) {
        Iterator iterator = attributes.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                CodedValue entity = (CodedValue) iterator.next();
                writeString(streamContainer, GroupCodes.getCode(entity.getHandle()), toText(entity));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, attributes.getFactory());
    }

    /**
     * Same shape as writeAttributes: one line per entity, with a code from its getHandle, then the
     * extended data.
     */
    private void writeAttributeDefinitions(AttributeDefinitions attributeDefinitions,
                                           StreamContainer streamContainer) {
        Iterator iterator = attributeDefinitions.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                CodedValue entity = (CodedValue) iterator.next();
                writeString(streamContainer, GroupCodes.getCode(entity.getHandle()), toText(entity));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, attributeDefinitions.getFactory());
    }

    /**
     * Writes four lists in the order weights, control points, fit points and knots, each value
     * with the code from its flag bits and its text, then the extended data.
     */
    private void writeSplineData(SplineData splineData, StreamContainer streamContainer) {
        Iterator iterator = splineData.getWeights().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue value = (TypedValue) iterator.next();
                writeString(streamContainer, GroupCodes.getCode(value.getFlagBits()), value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator iterator1 = splineData.getControlPoints().iterator();
        try {
            while (iterator1.hasNext()) {
                TypedValue value = (TypedValue) iterator1.next();
                writeString(streamContainer, GroupCodes.getCode(value.getFlagBits()), value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        Iterator iterator2 = splineData.getFitPoints().iterator();
        try {
            while (iterator2.hasNext()) {
                TypedValue value = (TypedValue) iterator2.next();
                writeString(streamContainer, GroupCodes.getCode(value.getFlagBits()), value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
        Iterator iterator3 = splineData.getKnots().iterator();
        try {
            while (iterator3.hasNext()) {
                TypedValue value = (TypedValue) iterator3.next();
                writeString(streamContainer, GroupCodes.getCode(value.getFlagBits()), value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator3, IDisposable.class)) {
                ((IDisposable) iterator3).dispose();
            }
        }
        writeExtendedData(streamContainer, splineData.getFactory());
    }

    /**
     * Twelve handle values in a fixed order, then extended data; each handle carries its own code
     * through writeValue.
     */
    private void writeSunEntity(SunEntity2 sunEntity2,
                                StreamContainer streamContainer) {
        writeValue(streamContainer, sunEntity2.getVisualStyleHandle());
        writeValue(streamContainer, sunEntity2.getPlotStyleHandle());
        writeValue(streamContainer, sunEntity2.getLayerHandle());
        writeValue(streamContainer, sunEntity2.getExtensionHandle());
        writeValue(streamContainer, sunEntity2.getOwnerHandle4());
        writeValue(streamContainer, sunEntity2.getLineTypeHandle());
        writeValue(streamContainer, sunEntity2.getReactorHandle());
        writeValue(streamContainer, sunEntity2.getMaterialHandle());
        writeValue(streamContainer, sunEntity2.getStyleHandle());
        writeValue(streamContainer, sunEntity2.getXDataHandle());
        writeValue(streamContainer, sunEntity2.getDictionaryHandle());
        writeValue(streamContainer, sunEntity2.getFlagsHandle());
        writeExtendedData(streamContainer, sunEntity2.getFactory());
    }

    /**
     * Writes the version, column and row counts and the name, then eleven values per column. Five
     * handle lists follow on fixed codes: labels 331, keys 360, values 350, formats 340 and extras
     * 330. No extended data is written here.
     */
    private void writeDataTable(com.belvovio.editor.internal.cad.sdk.engine.internal.datatables.DataTable dataTable, StreamContainer streamContainer) {
        writeValue(streamContainer, dataTable.getVersion());
        writeValue(streamContainer, dataTable.getColumnCount());
        writeValue(streamContainer, dataTable.getRowCount());
        writeValue(streamContainer, dataTable.getName14());
        Iterator iterator = dataTable.getColumns().iterator();
        try {
            while (iterator.hasNext()) {
                DataColumn column = (DataColumn) iterator.next();
                writeValue(streamContainer, column.getEntryCount());
                writeValue(streamContainer, column.getName());
                writeValue(streamContainer, column.getFlag());
                writeValue(streamContainer, column.getRowTotal());
                writeValue(streamContainer, column.getScale());
                writeValue(streamContainer, column.getLabel());
                writeValue(streamContainer, column.getDimensionSpec().getUnits());
                writeValue(streamContainer, column.getDimensionSpec().getPrecision());
                writeValue(streamContainer, column.getRowSpec().getUnits());
                writeValue(streamContainer, column.getRowSpec().getPrecision());
                writeValue(streamContainer, column.getRowSpec().getScale());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator iterator1 = dataTable.getLabels().iterator();
        try {
            while (iterator1.hasNext()) {
                HandleValue label = (HandleValue) iterator1.next();
                writeString(streamContainer, GroupCodes.getCode(331),
                        label.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        Iterator iterator2 = dataTable.getKeys().iterator();
        try {
            while (iterator2.hasNext()) {
                HandleValue key = (HandleValue) iterator2.next();
                writeString(streamContainer, GroupCodes.getCode(360),
                        key.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
        Iterator iterator3 = dataTable.getValues().iterator();
        try {
            while (iterator3.hasNext()) {
                HandleValue value = (HandleValue) iterator3.next();
                writeString(streamContainer, GroupCodes.getCode(350),
                        value.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator3, IDisposable.class)) {
                ((IDisposable) iterator3).dispose();
            }
        }
        Iterator iterator4 = dataTable.getFormats().iterator();
        try {
            while (iterator4.hasNext()) {
                HandleValue format = (HandleValue) iterator4.next();
                writeString(streamContainer, GroupCodes.getCode(340),
                        format.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator4, IDisposable.class)) {
                ((IDisposable) iterator4).dispose();
            }
        }
        Iterator iterator5 = dataTable.getExtras().iterator();
        try {
            while (iterator5.hasNext()) {
                HandleValue extra = (HandleValue) iterator5.next();
                writeString(streamContainer, GroupCodes.getCode(330),
                        extra.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator5, IDisposable.class)) {
                ((IDisposable) iterator5).dispose();
            }
        }
    }

    /**
     * Writes the version, then seven style fields through writeLookup with the AcDbTableStyle
     * table, then 27 values per cell style in a fixed border-by-border order, then extended data.
     */
    private void writeTableStyle(com.belvovio.editor.internal.cad.sdk.engine.internal.tablestyles.TableStyle tableStyle,
                                 StreamContainer streamContainer) {
        writeValue(streamContainer, tableStyle.getVersion());
        writeLookup(tableStyle.properties, streamContainer, 3, toText(tableStyle.getStyleName()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 70, format(tableStyle.getFlowDirection()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 71, format(tableStyle.getFlags3()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 40, format(tableStyle.getHorizontalCellMargin()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 41, format(tableStyle.getVerticalCellMargin()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 280, format(tableStyle.getTitleSuppressed()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 281, format(tableStyle.getHeaderSuppressed()), "AcDbTableStyle");
        Iterator iterator = tableStyle.getCellStyles().iterator();
        try {
            while (iterator.hasNext()) {
                CellStyle cellStyle = (CellStyle) iterator.next();
                writeValue(streamContainer, cellStyle.getTextStyle());
                writeValue(streamContainer, cellStyle.getTextHeight());
                writeValue(streamContainer, cellStyle.getAlignment());
                writeValue(streamContainer, cellStyle.getTextColor());
                writeValue(streamContainer, cellStyle.getBackgroundColor());
                writeValue(streamContainer, cellStyle.getBackgroundFill());
                writeValue(streamContainer, cellStyle.getCellDataType());
                writeValue(streamContainer, cellStyle.getCellUnitType());
                writeValue(streamContainer, cellStyle.getFormatString());
                writeValue(streamContainer, cellStyle.getTopBorderLineweight());
                writeValue(streamContainer, cellStyle.getTopBorderVisibility());
                writeValue(streamContainer, cellStyle.getTopBorderColor());
                writeValue(streamContainer, cellStyle.getBottomBorderLineweight());
                writeValue(streamContainer, cellStyle.getBottomBorderVisibility());
                writeValue(streamContainer, cellStyle.getBottomBorderColor());
                writeValue(streamContainer, cellStyle.getLeftBorderLineweight());
                writeValue(streamContainer, cellStyle.getLeftBorderVisibility());
                writeValue(streamContainer, cellStyle.getLeftBorderColor());
                writeValue(streamContainer, cellStyle.getRightBorderLineweight());
                writeValue(streamContainer, cellStyle.getRightBorderVisibility());
                writeValue(streamContainer, cellStyle.getRightBorderColor());
                writeValue(streamContainer, cellStyle.getInsideHorizontalLineweight());
                writeValue(streamContainer, cellStyle.getInsideHorizontalVisibility());
                writeValue(streamContainer, cellStyle.getInsideHorizontalColor());
                writeValue(streamContainer, cellStyle.getInsideVerticalLineweight());
                writeValue(streamContainer, cellStyle.getInsideVerticalVisibility());
                writeValue(streamContainer, cellStyle.getInsideVerticalColor());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, tableStyle.getFactory());
    }

    /**
     * Seven fields go through writeLookup, then one 49/62/6 triple per element in list order, then
     * extended data. The 71 count comes from getElementCount, not from the size of the element
     * list.
     */
    private void writeMlineStyle(MlineStyle mlineStyle,
                                 StreamContainer streamContainer) {
        writeLookup(mlineStyle.properties, streamContainer, 2, toText(mlineStyle.getName15()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 70, format(mlineStyle.getFlags22()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 3, toText(mlineStyle.getDescription()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 62, format(mlineStyle.getColor()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 51, format(mlineStyle.getStartAngle()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 52, format(mlineStyle.getEndAngle()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 71, format(mlineStyle.getElementCount()), "AcDbMlineStyle");
        Iterator iterator = mlineStyle.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                MlineStyleElement element = (MlineStyleElement) iterator.next();
                writeString(streamContainer, GroupCodes.getCode(49),
                        format(element.getDoubleTag()));
                writeString(streamContainer, GroupCodes.getCode(62),
                        format(element.getShortTag()));
                writeString(streamContainer, GroupCodes.getCode(6),
                        toText(element.getIntTag()));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, mlineStyle.getFactory());
    }

    /**
     * Writes the marker, the clip mode, one 10/20 pair per clip point, the normal on 210/220/230,
     * the origin on 11/21/31, the clip flags, the layer handle, the point count, the front
     * distance, one 40 per clip distance, and the extended data.
     */
    private void writeSpatialFilter(SpatialFilterEntity spatialFilterEntity,
                                    StreamContainer streamContainer) {
        writeString(streamContainer, GroupCodes.getCode(100), "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 70, format(spatialFilterEntity.getClipMode()),
                "AcDbSpatialFilter");
        Iterator iterator = spatialFilterEntity.getClipPoints().iterator();
        try {
            while (iterator.hasNext()) {
                DimensionPoint point = (DimensionPoint) iterator.next();
                writeString(streamContainer, GroupCodes.getCode(10),
                        format(point.getX()));
                writeString(streamContainer, GroupCodes.getCode(20),
                        format(point.getY()));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeLookup(spatialFilterEntity.properties, streamContainer, 210,
                format(spatialFilterEntity.getExtrusionNormal().getX()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 220,
                format(spatialFilterEntity.getExtrusionNormal().getY()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 230,
                format(spatialFilterEntity.getExtrusionNormal().getZ()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 11,
                format(spatialFilterEntity.getOrigin().getX()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 21,
                format(spatialFilterEntity.getOrigin().getY()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 31,
                format(spatialFilterEntity.getOrigin().getZ()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 71,
                format(spatialFilterEntity.getFrontClipEnabled()), "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 72,
                format(spatialFilterEntity.getBackClipEnabled()), "AcDbSpatialFilter");
        writeValue(streamContainer, spatialFilterEntity.getLayerHandle());
        writeLookup(spatialFilterEntity.properties, streamContainer, 73,
                format(spatialFilterEntity.getClipPointCount()), "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 41,
                format(spatialFilterEntity.getFrontClipDistance()),
                "AcDbSpatialFilter");
        Iterator iterator1 = spatialFilterEntity.getClipDistances().iterator();
        try {
            while (iterator1.hasNext()) {
                DoubleValue distance = (DoubleValue) iterator1.next();
                writeString(streamContainer, GroupCodes.getCode(40),
                        format(distance));
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        writeExtendedData(streamContainer, spatialFilterEntity.getFactory());
    }
    private final WriterSettings writerSettings;
    private final int options;

    /**
     * Every scalar goes through writeLookupString with the AcDbGeoData table, so unset optional
     * fields are dropped. The vertex and block loops, however, always write their lines, and
     * extended data ends the record.
     */
    private void writeGeoData(GeoData entity, StreamContainer writer) {
        writeLookupString(entity.properties, writer, 90, formatWrapped(entity.getVersion()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 70, formatValue(entity.getType()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 330, formatWrapped(entity.getCoordinateSystemHandle()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 10, formatValue(entity.getOrigin().getX()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 20, formatValue(entity.getOrigin().getY()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 30, formatValue(entity.getOrigin().getZ()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 11, formatValue(entity.getReferencePoint().getX()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 21, formatValue(entity.getReferencePoint().getY()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 31, formatValue(entity.getReferencePoint().getZ()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 12, formatValue(entity.getDesignPoint().getX()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 22, formatValue(entity.getDesignPoint().getY()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 40, formatValue(entity.getHorizontalScale()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 41, formatValue(entity.getVerticalScale()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 91, formatWrapped(entity.getNumberOfPoints()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 92, formatWrapped(entity.getNumberOfFaces()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 210, formatValue(entity.getNormal().getX()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 220, formatValue(entity.getNormal().getY()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 230, formatValue(entity.getNormal().getZ()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 95, formatWrapped(entity.getNumberOfCoordinates()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 294, formatValue(entity.getFlag()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 141, formatValue(entity.getMinimumValue()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 142, formatValue(entity.getMaximumValue()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 143, formatValue(entity.getAverageValue()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 301, formatWrapped(entity.getControlPointX()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 302, formatWrapped(entity.getControlPointY()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 305, formatWrapped(entity.getFitPointX()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 306, formatWrapped(entity.getFitPointY()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 307, formatWrapped(entity.getWeight()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 93, formatWrapped(entity.getVertexCount()), "AcDbGeoData");
        // Writes one 13/23 point and one 14/24 fit point per vertex, reading both lists at the
        // same index, so both must hold at least getVertexCount entries. Example: a count of 2
        // writes 13, 23, 14, 24 twice.
        for (int i = 0; i < entity.getVertexCount().getValue().intValue(); i++) {
            writeString(writer, GroupCodes.code(13), formatValue(((PlanePoint) entity.getPointList().get_Item(i)).getX()));
            writeString(writer, GroupCodes.code(23), formatValue(((PlanePoint) entity.getPointList().get_Item(i)).getY()));
            writeString(writer, GroupCodes.code(14), formatValue(((PlanePoint) entity.getFitPointList().get_Item(i)).getX()));
            writeString(writer, GroupCodes.code(24), formatValue(((PlanePoint) entity.getFitPointList().get_Item(i)).getY()));
        }

        writeLookupString(entity.properties, writer, 96, formatWrapped(entity.getBlockCount()), "AcDbGeoData");
        // For each block, one line each on 97, 98 and 99 from the vertex, face and edge lists at
        // the same index.
        for (int i = 0; i < entity.getBlockCount().getValue().intValue(); i++) {
            writeString(writer, GroupCodes.code(97), formatWrapped((NumberValue) entity.getVertexList().get_Item(i)));
            writeString(writer, GroupCodes.code(98), formatWrapped((NumberValue) entity.getFaceList().get_Item(i)));
            writeString(writer, GroupCodes.code(99), formatWrapped((NumberValue) entity.getEdgeList().get_Item(i)));
        }

        writeEntity(writer, entity.getExtendedData());
    }

    /**
     * Handle and owner on 90 and 91 through the lookup, then the section data, then extended data.
     */
    private void writeSectionSettings(SectionSettings settings, StreamContainer writer) {
        writeLookupString(settings.properties, writer, 90, formatWrapped(settings.getHandle()), "AcDbSectionSettings");
        writeLookupString(settings.properties, writer, 91, formatWrapped(settings.getOwner()), "AcDbSectionSettings");
        writeSectionData(settings.getData(), writer);
        writeEntity(writer, settings.getExtendedData());
    }

    /**
     * Header and three handles, every reactor on code 330, then four more fields, the handle
     * table, and a closing field, all in fixed order.
     */
    private void writeSectionData(SectionData data, StreamContainer writer) {
        writeEntity(writer, data.getHeader());
        writeEntity(writer, data.getOwnerHandle());
        writeEntity(writer, data.getParentHandle());
        writeEntity(writer, data.getGroupHandle());
        Iterator<com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue> enumerator = data.getReactors().iterator();
        try {
            while (enumerator.hasNext()) {
                com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue value = enumerator.next();
                writeString(writer, GroupCodes.code(330), formatWrapped(value));
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeEntity(writer, data.getLinkedEntity());
        writeEntity(writer, data.getFlags());
        writeEntity(writer, data.getExtra());
        writeEntity(writer, data.getCodeTwo());
        writeSectionHandleTable(data.getExtension(), writer);
        writeEntity(writer, data.getCodeThree());
    }

    /**
     * Seventeen entries of the handle table in a fixed order, each written by writeEntity; no
     * extended data.
     */
    private void writeSectionHandleTable(SectionHandleTable table, StreamContainer writer) {
        writeEntity(writer, table.getDictionaryHandle());
        writeEntity(writer, table.getOwnerHandle());
        writeEntity(writer, table.getParentHandle());
        writeEntity(writer, table.getSectionFlags());
        writeEntity(writer, table.getRevision());
        writeEntity(writer, table.getCount());
        writeEntity(writer, table.getScale());
        writeEntity(writer, table.getState());
        writeEntity(writer, table.getName());
        writeEntity(writer, table.getTypeName());
        writeEntity(writer, table.getTypeCount());
        writeEntity(writer, table.getTypeIndex());
        writeEntity(writer, table.getFlagsTwo());
        writeEntity(writer, table.getCode41());
        writeEntity(writer, table.getCode42());
        writeEntity(writer, table.getCode43());
        writeEntity(writer, table.getMode());
    }

    /**
     * Flags and handle through the lookup, then every entry's handle on code 330 in list order,
     * then extended data.
     */
    private void writeSectionManager(SectionManager manager, StreamContainer writer) {
        writeLookupString(manager.properties, writer, 70, formatValue(manager.getFlags()), "AcDbSectionManager");
        writeLookupString(manager.properties, writer, 90, formatWrapped(manager.getHandle()), "AcDbSectionManager");
        Iterator<com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue> enumerator = manager.getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue entity = enumerator.next();
                writeString(writer, GroupCodes.code(330), entity.getValue());
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeEntity(writer, manager.getExtendedData());
    }

    /**
     * Scalar fields go through the AcDbSunStudy lookup. Each record in the entry list writes two
     * lines, each with its own code and value, and each boolean entry writes one line with its own
     * code. Extended data ends the record.
     */
    private void writeSunStudy(ModelObject sun, StreamContainer writer) {
        writeLookupString(sun.properties, writer, 90, formatWrapped(sun.getPrimary()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 1, formatWrapped(sun.getHeader()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 2, formatWrapped(sun.getFooter()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 70, formatValue(sun.getFlags23()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 3, formatWrapped(sun.getLabel()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 290, formatValue(sun.getWeight()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 4, formatWrapped(sun.getExtent()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 291, formatValue(sun.getOrigin()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 91, formatWrapped(sun.getScale()), "AcDbSunStudy");
        Iterator<SunStudyRecord> enumerator = sun.getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                SunStudyRecord entry = enumerator.next();
                writeString(writer, GroupCodes.code(entry.getFirst().getCode()), entry.getFirst().getValue());
                writeString(writer, GroupCodes.code(entry.getSecond().getCode()), entry.getSecond().getValue());
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeLookupString(sun.properties, writer, 292, formatValue(sun.getCode292()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 93, formatWrapped(sun.getCount()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 94, formatWrapped(sun.getRecords()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 95, formatWrapped(sun.getXCoord()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 73, formatValue(sun.getYCoord()), "AcDbSunStudy");
        Iterator<BooleanValue> enumerator1 = sun.getBooleanEntries().iterator();
        try {
            while (enumerator1.hasNext()) {
                BooleanValue entity = enumerator1.next();
                writeString(writer, GroupCodes.code(entity.getCode()), formatValue(entity.getValue().booleanValue()));
            }

        } finally {
            if (TypeCheck.isInstance(enumerator1, IDisposable.class))
                ((IDisposable) enumerator1).dispose();
        }

        writeLookupString(sun.properties, writer, 340, formatWrapped(sun.getZCoord()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 341, formatWrapped(sun.getMode2()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 342, formatWrapped(sun.getStyle2()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 74, formatValue(sun.getKind2()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 75, formatValue(sun.getLevel()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 76, formatValue(sun.getUnit()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 77, formatValue(sun.getFirst()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 40, formatValue(sun.getSecond()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 293, formatValue(sun.getTag()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 294, formatValue(sun.getCode294()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 343, formatWrapped(sun.getCode343()), "AcDbSunStudy");
        writeEntity(writer, sun.getExtendedData());
    }

    /**
     * Writes the data size on 90 through the lookup, then the raw project bytes on code 310
     * through writeBytes, then extended data.
     */
    private void writeVbaProject(DxfVbaProject project, StreamContainer writer) {
        writeLookupString(project.properties, writer, 90, formatValue(project.getDataSize()), "AcDbVbaProject");
        writeBytes(project.getDataBytes(), writer);
        writeEntity(writer, project.getExtendedData());
    }

    /**
     * Two lookup fields, flags on 90 and clipping on 70, then extended data.
     */
    private void writeWipeoutVariables(WipeoutVariables wipeout, StreamContainer writer) {
        writeLookupString(wipeout.properties, writer, 90, formatWrapped(wipeout.getWipeoutFlags()),
                "AcDbWipeoutVariables");
        writeLookupString(wipeout.properties, writer, 70, formatValue(wipeout.getClipping()),
                "AcDbWipeoutVariables");
        writeEntity(writer, wipeout.getExtendedData());
    }

    /**
     * Primary and secondary texts on codes 1 and 2 through the AcDbUnderlayDefinition lookup, then
     * extended data.
     */
    private void writeUnderlayDefinition(UnderlayDefinition definition, StreamContainer writer) {
        writeLookupString(definition.properties, writer, 1, definition.getPrimary().getValue(),
                "AcDbUnderlayDefinition");
        writeLookupString(definition.properties, writer, 2, definition.getSecondary().getValue(),
                "AcDbUnderlayDefinition");
        writeEntity(writer, definition.getExtendedData());
    }

    /**
     * Writes the object context base (70 and 290), the AcDbAnnotScaleObjectContextData marker,
     * each numeric entry with its own code, then extended data.
     */
    private void writeAnnotScaleContext(AnnotScaleObjectContextData context, StreamContainer writer) {
        writeContextData((ObjectContextData) context, writer);
        writeString(writer, GroupCodes.code(100), "AcDbAnnotScaleObjectContextData");
        Iterator<NumberValue> enumerator = context.getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                NumberValue entity = enumerator.next();
                writeString(writer, GroupCodes.code(entity.getCode()), formatWrapped(entity));
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeEntity(writer, context.getExtendedData());
    }

    /**
     * After the context base and marker, thirteen values are read by code from the
     * AcDbAnnotScaleObjectContextData table and written through the same table's format check, so
     * a value appears only if its format entry allows it.
     */
    private void writeAnnotScaleObject(AnnotScalePointContextData object, StreamContainer writer) {
        writeContextData((ObjectContextData) object, writer);
        String subclassName = "AcDbAnnotScaleObjectContextData";
        writeString(writer, GroupCodes.code(100), subclassName);
        writeLookupString(object.properties, writer, 340, formatWrapped(object.properties.get_Item(subclassName).getValue(340)),
                subclassName);
        writeLookupString(object.properties, writer, 70, formatWrapped(object.properties.get_Item(subclassName).getValue(70)),
                subclassName);
        writeLookupString(object.properties, writer, 10, formatWrapped(object.properties.get_Item(subclassName).getValue(10)),
                subclassName);
        writeLookupString(object.properties, writer, 20, formatWrapped(object.properties.get_Item(subclassName).getValue(20)),
                subclassName);
        writeLookupString(object.properties, writer, 30, formatWrapped(object.properties.get_Item(subclassName).getValue(30)),
                subclassName);
        writeLookupString(object.properties, writer, 11, formatWrapped(object.properties.get_Item(subclassName).getValue(11)),
                subclassName);
        writeLookupString(object.properties, writer, 21, formatWrapped(object.properties.get_Item(subclassName).getValue(21)),
                subclassName);
        writeLookupString(object.properties, writer, 31, formatWrapped(object.properties.get_Item(subclassName).getValue(31)),
                subclassName);
        writeLookupString(object.properties, writer, 40, formatWrapped(object.properties.get_Item(subclassName).getValue(40)),
                subclassName);
        writeLookupString(object.properties, writer, 41, formatWrapped(object.properties.get_Item(subclassName).getValue(41)),
                subclassName);
        writeLookupString(object.properties, writer, 42, formatWrapped(object.properties.get_Item(subclassName).getValue(42)),
                subclassName);
        writeLookupString(object.properties, writer, 43, formatWrapped(object.properties.get_Item(subclassName).getValue(43)),
                subclassName);
        writeLookupString(object.properties, writer, 71, formatWrapped(object.properties.get_Item(subclassName).getValue(71)),
                subclassName);
        writeEntity(writer, object.getExtendedData());
    }

    /**
     * Writes codes 70 and 290 of the AcDbObjectContextData table; the context writers shown call
     * it first, before adding their own markers.
     */
    private void writeContextData(ObjectContextData context, StreamContainer writer) {
        writeLookupString(context.properties, writer, 70, formatWrapped(
                context.properties.get_Item("AcDbObjectContextData").getValue(70)), "AcDbObjectContextData");
        writeLookupString(context.properties, writer, 290, formatWrapped(
                        context.properties.get_Item("AcDbObjectContextData").getValue(290)),
                "AcDbObjectContextData");
    }

    /**
     * Three subclass layers follow the context base, each with its marker and codes read from its
     * own table: AcDbAnnotScaleObjectContextData (340), AcDbDimensionObjectContextData (fifteen
     * codes) and AcDbAlignedDimensionObjectContextData (11, 21, 31). Extended data follows.
     */
    private void writeDimensionContext(AlignedDimensionContextData context, StreamContainer writer) {
        writeContextData((ObjectContextData) context, writer);
        String entity_Data = "AcDbAnnotScaleObjectContextData";
        writeString(writer, GroupCodes.code(100), entity_Data);
        writeLookupString(context.properties, writer, 340, formatWrapped(
                context.properties.get_Item(entity_Data).getValue(340)), entity_Data);
        String dimension_Data = "AcDbDimensionObjectContextData";
        writeString(writer, GroupCodes.code(100), dimension_Data);
        writeLookupString(context.properties, writer, 2, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(2)),
                dimension_Data);
        writeLookupString(context.properties, writer, 293, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(293)),
                dimension_Data);
        writeLookupString(context.properties, writer, 10, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(10)),
                dimension_Data);
        writeLookupString(context.properties, writer, 20, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(20)),
                dimension_Data);
        writeLookupString(context.properties, writer, 294, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(294)),
                dimension_Data);
        writeLookupString(context.properties, writer, 140, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(140)),
                dimension_Data);
        writeLookupString(context.properties, writer, 298, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(298)),
                dimension_Data);
        writeLookupString(context.properties, writer, 291, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(291)),
                dimension_Data);
        writeLookupString(context.properties, writer, 70, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(70)),
                dimension_Data);
        writeLookupString(context.properties, writer, 292, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(292)),
                dimension_Data);
        writeLookupString(context.properties, writer, 71, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(71)),
                dimension_Data);
        writeLookupString(context.properties, writer, 280, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(280)),
                dimension_Data);
        writeLookupString(context.properties, writer, 295, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(295)),
                dimension_Data);
        writeLookupString(context.properties, writer, 296, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(296)),
                dimension_Data);
        writeLookupString(context.properties, writer, 297, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(297)),
                dimension_Data);
        String aligned = "AcDbAlignedDimensionObjectContextData";
        writeString(writer, GroupCodes.code(100), aligned);
        writeLookupString(context.properties, writer, 11, formatWrapped(
                        context.properties.get_Item(aligned).getValue(11)), aligned);
        writeLookupString(context.properties, writer, 21, formatWrapped(
                        context.properties.get_Item(aligned).getValue(21)), aligned);
        writeLookupString(context.properties, writer, 31, formatWrapped(
                        context.properties.get_Item(aligned).getValue(31)), aligned);
        writeEntity(writer, context.getExtendedData());
    }

    /**
     * Writes the field name on code 1 directly, then texts and flags, key handles on 360, the
     * version, argument handles on 331, status fields, the argument count, the field entries, the
     * expression, the text, the data size, and the extended data.
     */
    private void writeField(FieldDefinition field, StreamContainer writer) {
        writeString(writer, GroupCodes.code(1), field.getFieldName().getValue());
        writeLookupString(field.properties, writer, 2, field.getValue().getValue(), "AcDbField");
        writeLookupString(field.properties, writer, 3, field.getValue().getValue(), "AcDbField");
        writeEntity(writer, field.getFlags21());
        Iterator<com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue> enumerator = field.getKeys().iterator();
        try {
            while (enumerator.hasNext()) {
                com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue value = enumerator.next();
                writeString(writer, GroupCodes.code(360), value.getValue());
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeLookupString(field.properties, writer, 97, formatWrapped(field.getVersion()), "AcDbField");
        Iterator<com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue> enumerator1 = field.getArguments().iterator();
        try {
            while (enumerator1.hasNext()) {
                com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue value = enumerator1.next();
                writeString(writer, GroupCodes.code(331), value.getValue());
            }

        } finally {
            if (TypeCheck.isInstance(enumerator1, IDisposable.class))
                ((IDisposable) enumerator1).dispose();
        }

        writeEntity(writer, field.getResultFlags());
        writeEntity(writer, field.getFormatFlags());
        writeEntity(writer, field.getEvalStatus());
        writeEntity(writer, field.getEvalMode());
        writeEntity(writer, field.getEvalLimit());
        writeEntity(writer, field.getDescription());
        writeLookupString(field.properties, writer, 93, formatWrapped(field.getArgumentCount()), "AcDbField");
        writeFieldEntries(field.getEntries(), writer);
        writeLookupString(field.properties, writer, 301, field.getExpression().getValue(), "AcDbField");
        writeLookupString(field.properties, writer, 9, field.getTextValue().getValue(), "AcDbField");
        writeLookupString(field.properties, writer, 98, formatValue(field.getDataSize().getValue().intValue()),
                "AcDbField");
        writeEntity(writer, field.getExtendedData());
    }

    /**
     * An empty list writes nothing. Example: three entries use codes 6, 6 and 7 for their first
     * line; each entry then writes its count on 93 and flags on 90, followed by nine entries and a
     * binary entry, in a fixed order.
     */
    private void writeFieldEntries(List<FieldValue> entries, StreamContainer writer) {
        for (int i = 0; i <= entries.size() - 1; i++) {
            // the last entry is written with code 7, all others with code 6
            if (i == entries.size() - 1) {
                writeString(writer, GroupCodes.code(7), entries.get_Item(i).getEndEntry().getValue());
            } else {
                writeString(writer, GroupCodes.code(6),
                        entries.get_Item(i).getTextEntry2().getValue());
            }

            writeString(writer, GroupCodes.code(93), formatValue(entries.get_Item(i).getCount().getValue().intValue()));
            writeString(writer, GroupCodes.code(90), formatValue(entries.get_Item(i).getFlagsEntry().getValue().intValue()));
            writeEntity(writer, entries.get_Item(i).getTextEntry());
            writeEntity(writer, entries.get_Item(i).getResultEntry());
            writeEntity(writer, entries.get_Item(i).getDoubleEntry());
            writeEntity(writer, entries.get_Item(i).getObjectEntry());
            writeEntity(writer, entries.get_Item(i).getFormatFlagsEntry());
            writeObject(entries.get_Item(i).getBinaryEntry().getEntry(), writer);
            writeEntity(writer, entries.get_Item(i).getStatusEntry());
            writeEntity(writer, entries.get_Item(i).getDescriptionEntry());
            writeEntity(writer, entries.get_Item(i).getFormatEntry());
            writeEntity(writer, entries.get_Item(i).getValueEntry());
        }

    }

    /**
     * Writes the parameter base, the AcDbBlockAlignmentParameter marker, each numeric entity with
     * its own code, then extended data.
     */
    private void writeBlockAlignmentParameter(BlockAlignmentParameter Parameter, StreamContainer zipped_stream_contents) {
        writeBlockParameterizedBase((BlockParameterizedBase) Parameter, zipped_stream_contents);
        writeString(zipped_stream_contents, GroupCodes.code(100), "AcDbBlockAlignmentParameter");
        Iterator<NumberValue> enumerator = Parameter.getEntities().iterator();
        try {
            while (enumerator.hasNext()) {
                NumberValue entity = enumerator.next();
                writeString(zipped_stream_contents, GroupCodes.code(entity.getCode()),
                        formatWrapped(entity));
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeEntity(zipped_stream_contents, Parameter.getExtendedData());
    }

    /**
     * Writes the action base, the AcDbBlockMoveAction marker, each move entity with its own code,
     * then extended data.
     */
    private void writeBlockMoveAction(BlockSelectionGroup moveAction, StreamContainer container) {
        writeBlockAction((BlockActionBase) moveAction, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockMoveAction");
        Iterator iterator = moveAction.getMoveEntities().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, moveAction.getExtendedData());
    }

    /**
     * Writes the element base, the AcDbBlockAction marker, the action entities with their own
     * codes, then the values of extended-data application 1. The callers shown add their own
     * subclass after this.
     */
    private void writeBlockAction(BlockActionBase action, StreamContainer container) {
        writeBlockElement((DbObjectBase) action, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockAction");
        Iterator iterator = action.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Application 1 supplies the action's extra values as plain code and text pairs;
        // application 0 was already written by writeBlockElement.
        Iterator xdataIterator = ((XDataApp) action.getExtendedData().getApps().get_Item(1)).getEntries().iterator();
        try {
            while (xdataIterator.hasNext()) {
                TypedValue value = (TypedValue) xdataIterator.next();
                writeString(container, GroupCodes.format(value.getFlags()), value.getText());
            }
        } finally {
            if (TypeHelper.isInstance(xdataIterator, IDisposable.class)) {
                ((IDisposable) xdataIterator).dispose();
            }
        }
    }

    /**
     * Action base, then the base-point part, then the AcDbBlockScaleAction marker and scale
     * entities, then extended data.
     */
    private void writeBlockScaleAction(BlockMirrorAction scaleAction, StreamContainer container) {
        writeBlockAction((BlockActionBase) scaleAction, container);
        writeBlockActionWithBasePt((BasePointBlockAction) scaleAction, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockScaleAction");
        Iterator iterator = scaleAction.getScaleEntities().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, scaleAction.getExtendedData());
    }

    /**
     * Writes the action base and marker, two count and parameter pairs, a short on 72, application
     * 2's values, a short on 73, every entity of every stretch frame in frame order, two doubles
     * on 140 and 141, and a final short on 280.
     */
    private void writeBlockStretchAction(BlockStretchAction stretchAction, StreamContainer container) {
        writeBlockAction((BlockActionBase) stretchAction, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockStretchAction");

        writeLookupString(stretchAction.properties, container, 92,
                formatValue(stretchAction.getAction1().getValue().intValue()), "AcDbBlockStretchAction");
        writeLookupString(stretchAction.properties, container, 301,
                stretchAction.getParameter1().getValue(), "AcDbBlockStretchAction");

        writeLookupString(stretchAction.properties, container, 93,
                formatValue(stretchAction.getAction2().getValue().intValue()), "AcDbBlockStretchAction");
        writeLookupString(stretchAction.properties, container, 302,
                stretchAction.getParameter2().getValue(), "AcDbBlockStretchAction");

        writeLookupString(stretchAction.properties, container, 72,
                formatValue(stretchAction.getParameter3().getValue().shortValue()), "AcDbBlockStretchAction");

        // Application 2 is read directly by index after the action base has used applications 0
        // and 1.
        Iterator iterator = ((XDataApp) stretchAction.getExtendedData().getApps().get_Item(2)).getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue value = (TypedValue) iterator.next();
                writeString(container, GroupCodes.format(value.getFlags()), value.getText());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writeLookupString(stretchAction.properties, container, 73,
                formatValue(stretchAction.getParameter4().getValue().shortValue()), "AcDbBlockStretchAction");

        // Frames are written one after another with no separator; each frame's entities keep their
        // own codes.
        Iterator readers = stretchAction.getStretchFrames().iterator();
        try {
            while (readers.hasNext()) {
                Iterator entities = ((BlockEntityReader) readers.next()).getEntities().iterator();
                try {
                    while (entities.hasNext()) {
                        DbEntity entity = (DbEntity) entities.next();
                        writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
                    }
                } finally {
                    if (TypeHelper.isInstance(entities, IDisposable.class)) {
                        ((IDisposable) entities).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(readers, IDisposable.class)) {
                ((IDisposable) readers).dispose();
            }
        }

        writeLookupString(stretchAction.properties, container, 140,
                formatValue(stretchAction.getGrip2().getValue().doubleValue()), "AcDbBlockStretchAction");
        writeLookupString(stretchAction.properties, container, 141,
                formatValue(stretchAction.getGrip1().getValue().doubleValue()), "AcDbBlockStretchAction");

        writeLookupString(stretchAction.properties, container, 280,
                formatValue(stretchAction.getParameter5().getValue().shortValue()), "AcDbBlockStretchAction");
    }

    /**
     * Writes the two-point parameter base through writeBlockParameter, then the
     * AcDbBlockLinearParameter marker and its entities. No extended data follows.
     */
    private void writeBlockLinearParameter(BlockGroupParameter linearParameter, StreamContainer container) {
        writeBlockParameter((BlockParameterizedBase) linearParameter, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockLinearParameter");
        Iterator iterator = linearParameter.getEntities2().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the element base, AcDbBlockParameter with 280 and 281 through its lookup table, then
     * AcDbBlock2PtParameter with application 1's values and the parameter's entities.
     */
    private void writeBlockParameter(BlockParameterizedBase parameter, StreamContainer container) {
        writeBlockElement((DbObjectBase) parameter, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockParameter");
        writeLookupString(parameter.properties, container, 280, formatValue(parameter.getParameter1().getValue().shortValue()), "AcDbBlockParameter");
        writeLookupString(parameter.properties, container, 281, formatValue(parameter.getParameter2().getValue().shortValue()), "AcDbBlockParameter");
        writeString(container, GroupCodes.format(100), "AcDbBlock2PtParameter");
        Iterator xdataIterator = ((XDataApp) parameter.getExtendedData().getApps().get_Item(1)).getEntries().iterator();
        try {
            while (xdataIterator.hasNext()) {
                TypedValue value = (TypedValue) xdataIterator.next();
                writeString(container, GroupCodes.format(value.getFlags()), value.getText());
            }
        } finally {
            if (TypeHelper.isInstance(xdataIterator, IDisposable.class)) {
                ((IDisposable) xdataIterator).dispose();
            }
        }
        Iterator iterator = parameter.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the 40 value under AcDbIndex, then the AcDbSpatialIndex marker, then extended data.
     */
    private void writeSpatialIndex(SpatialIndex index, StreamContainer container) {
        writeLookupString(index.properties, container, 40, formatValue(index.getValue()), "AcDbIndex");
        writeString(container, "100", "AcDbSpatialIndex");
        writeExtendedData(container, index.getExtendedData());
    }

    /**
     * Both counts go on code 90 through the lookup, so each appears only if its format entry
     * allows it. The loop, however, runs getFlagCount times and reads both point lists at each
     * index.
     */
    private void writeLightList(PointListEntity lightList, StreamContainer container) {
        writeLookupString(lightList.properties, container, 90, toText(lightList.getPointCount()), "AcDbLightList");
        writeLookupString(lightList.properties, container, 90, toText(lightList.getFlagCount()), "AcDbLightList");
        for (int index = 0; index < lightList.getFlagCount().getValue().intValue(); index++) {
            writeString(container, GroupCodes.format(5), ((StringTag) lightList.getPoints().get_Item(index)).getValue());
            writeString(container, GroupCodes.format(1), ((StringTag) lightList.getExtraPoints().get_Item(index)).getValue());
        }
        writeExtendedData(container, lightList.getExtendedData());
    }

    /**
     * Writes the plot settings fields first, then AcDbLayout and its fields, so a layout record
     * carries the whole plot-settings subclass ahead of its own. Every layout field passes the
     * AcDbLayout format check, so unset optional fields are dropped.
     */
    private void writeLayout(DwgLayout layout, StreamContainer container) {
        writePlotSettingsData(layout, container);
        writeString(container, "100", "AcDbLayout");
        writeLookupString(layout.properties, container, 1, layout.getLayoutName(), "AcDbLayout");
        writeLookupString(layout.properties, container, 70, formatValue(layout.getFlags16()), "AcDbLayout");
        writeLookupString(layout.properties, container, 71, formatValue(layout.getTabOrder()), "AcDbLayout");
        writeLookupString(layout.properties, container, 10, formatValue(layout.getMinLimit().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 20, formatValue(layout.getMinLimit().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 11, formatValue(layout.getMaxLimit().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 21, formatValue(layout.getMaxLimit().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 12, formatValue(layout.getInsertionBase().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 22, formatValue(layout.getInsertionBase().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 32, formatValue(layout.getInsertionBase().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 14, formatValue(layout.getMinExtents().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 24, formatValue(layout.getMinExtents().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 34, formatValue(layout.getMinExtents().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 15, formatValue(layout.getMaxExtents().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 25, formatValue(layout.getMaxExtents().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 35, formatValue(layout.getMaxExtents().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 146, formatValue(layout.getElevation()), "AcDbLayout");
        writeLookupString(layout.properties, container, 13, formatValue(layout.getPlotOrigin2().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 23, formatValue(layout.getPlotOrigin2().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 33, formatValue(layout.getPlotOrigin2().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 16, formatValue(layout.getPaperSize2().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 26, formatValue(layout.getPaperSize2().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 36, formatValue(layout.getPaperSize2().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 17, formatValue(layout.getPlotOffset().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 27, formatValue(layout.getPlotOffset().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 37, formatValue(layout.getPlotOffset().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 76, formatValue(layout.getPlaneType()), "AcDbLayout");
        writeLookupString(layout.properties, container, 330, layout.getOwnerHandle3(), "AcDbLayout");
        writeLookupString(layout.properties, container, 331, layout.getPlotSettingsHandle(), "AcDbLayout");
        writeLookupString(layout.properties, container, 345, layout.getUcsHandle(), "AcDbLayout");
        writeLookupString(layout.properties, container, 346, layout.getBaseUcsHandle(), "AcDbLayout");
        writeLookupString(layout.properties, container, 333, layout.getPaperSpaceHandle(), "AcDbLayout");
        writeExtendedData(container, layout.getExtendedData());
    }

    /**
     * Writes the plot settings fields, then the extended data.
     */
    private void writePlotSettings(PlotSettings settings, StreamContainer container) {
        writePlotSettingsData(settings, container);
        writeExtendedData(container, settings.getExtendedData());
    }

    /**
     * Writes every plot setting through the AcDbPlotSettings format table, in a fixed order; text
     * fields are passed as they are, and numbers go through formatValue.
     */
    private void writePlotSettingsData(PlotSettings settings, StreamContainer container) {
        writeLookupString(settings.properties, container, 1, settings.getDescription(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 2, settings.getPrinterName(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 4, settings.getCanonicalMediaName(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 6, settings.getPlotViewName(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 40, formatValue(settings.getLeftMargin()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 41, formatValue(settings.getBottomMargin()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 42, formatValue(settings.getRightMargin()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 43, formatValue(settings.getTopMargin()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 44, formatValue(settings.getPaperSize().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 45, formatValue(settings.getPaperSize().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 46, formatValue(settings.getPlotOrigin().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 47, formatValue(settings.getPlotOrigin().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 48, formatValue(settings.getPlotWindowLowerLeft().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 49, formatValue(settings.getPlotWindowLowerLeft().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 140, formatValue(settings.getPlotWindowUpperRight().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 141, formatValue(settings.getPlotWindowUpperRight().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 142, formatValue(settings.getScaleNumerator()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 143, formatValue(settings.getScaleDenominator()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 70, formatValue(settings.getPlotFlags()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 72, formatValue(settings.getPlotType()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 73, formatValue(settings.getRotation()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 74, formatValue(settings.getPaperUnits()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 7, settings.getStyleSheetName(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 75, formatValue(settings.getShadePlotType()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 147, formatValue(settings.getScaleFactor()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 76, formatValue(settings.getShadePlotMode()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 77, formatValue(settings.getShadePlotResolution()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 78, formatValue(settings.getShadePlotDpi()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 148, formatValue(settings.getCustomPrintScale().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 149, formatValue(settings.getCustomPrintScale().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 333, settings.getPlotStyleHandle(), "AcDbPlotSettings");
    }

    /**
     * Writes the marker, one code 8 line per layer name, then extended data.
     */
    private void writeLayerFilter(LayerFilter filter, StreamContainer container) {
        writeString(container, "100", "AcDbLayerFilter");
        Iterator iterator = filter.getLayerNames().iterator();
        try {
            while (iterator.hasNext()) {
                StringTag layerName = (StringTag) iterator.next();
                writeString(container, GroupCodes.format(8), layerName.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, filter.getExtendedData());
    }

    /**
     * Class version on 90 and reference handle on 330 through the lookup, then extended data.
     */
    private void writeRasterImageDefReactor(CadObjectReference reactor, StreamContainer container) {
        writeLookupString(reactor.properties, container, 90, formatValue(reactor.getClassVersion()), "AcDbRasterImageDefReactor");
        writeLookupString(reactor.properties, container, 330, reactor.getReferenceHandle(), "AcDbRasterImageDefReactor");
        writeExtendedData(container, reactor.getExtendedData());
    }

    /**
     * Name, flags and selectable flag through the AcDbGroup lookup, every member handle on code
     * 340, then extended data.
     */
    private void writeGroup(GroupEntity group, StreamContainer container) {
        writeLookupString(group.properties, container, 300, group.getName9(), "AcDbGroup");
        writeLookupString(group.properties, container, 70, formatValue(group.getFlags15()), "AcDbGroup");
        writeLookupString(group.properties, container, 71, formatValue(group.getSelectableFlag()), "AcDbGroup");
        Iterator iterator = group.getMembers().iterator();
        try {
            while (iterator.hasNext()) {
                StringTag member = (StringTag) iterator.next();
                writeString(container, GroupCodes.format(340), member.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, group.getExtendedData());
    }

    /**
     * Flags on 280 and name on 1 are written without a lookup check, then extended data.
     */
    private void writeDataRecord(DxfDictionaryVariables variable, StreamContainer container) {
        writeString(container, GroupCodes.format(280), formatValue(variable.getVariableFlags()));
        writeString(container, GroupCodes.format(1), variable.getVariableName());
        writeExtendedData(container, variable.getExtendedData());
    }

    /**
     * Writes the dictionary part and the extended data, then each child through the object
     * dispatcher, so children follow their container directly. A child that is itself a container
     * writes its own children after it, recursively.
     */
    private void writeContainerNode(ContainerNode node, StreamContainer container) {
        writeDictionary((Dictionary2) node, container);
        writeExtendedData(container, node.getExtendedData());
        Iterator iterator = node.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                writeObject((DwgVertexEntity) iterator.next(), container);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Dictionary part, then the AcmDataDictionary marker, then extended data.
     */
    private void writeDataDictionary(DataDictionary dictionary, StreamContainer container) {
        writeDictionary((Dictionary2) dictionary, container);
        writeString(container, "100", "AcmDataDictionary");
        writeExtendedData(container, dictionary.getExtendedData());
    }

    /**
     * Dictionary part, then the AcDbDictionaryWithDefault marker, the default entry on 340, and
     * extended data.
     */
    private void writeDictionaryWithDefault(DictionaryWithDefault dictionary, StreamContainer container) {
        writeDictionary((Dictionary2) dictionary, container);
        writeString(container, "100", "AcDbDictionaryWithDefault");
        writeLookupString(dictionary.properties, container, 340, dictionary.getDefaultEntry(), "AcDbDictionaryWithDefault");
        writeExtendedData(container, dictionary.getExtendedData());
    }

    /**
     * Writes the two flags, then each key on code 3, followed by the entry at the same index with
     * the entry's own group code. Example: keys A, AcDsDecomposeData, B with three entries write A
     * with entry 0 and B with entry 2; entry 1 is dropped together with its key.
     */
    private void writeDictionary(Dictionary2 dictionary, StreamContainer container) {
        writeLookupString(dictionary.properties, container, 280, formatValue(dictionary.getHardOwnerFlag()), "AcDbDictionary");
        writeLookupString(dictionary.properties, container, 281, formatValue(dictionary.getCloningFlag()), "AcDbDictionary");
        for (int index = 0; index < dictionary.getKeys().size(); index++) {
            // Entries keyed "AcDsDecomposeData" are skipped.
            if (!"AcDsDecomposeData".equals(dictionary.getKeys().get_Item(index))) {
                writeString(container, GroupCodes.format(3), (String) dictionary.getKeys().get_Item(index));
                // A key whose index is past the end of the entry list is written without an entry.
                if (dictionary.getEntries().size() > index) {
                    writeString(container, GroupCodes.format(((StringTag) dictionary.getEntries().get_Item(index)).getGroupCode()),
                            toText((DbEntity) dictionary.getEntries().get_Item(index)));
                }
            }
        }
    }

    /**
     * Codes 70 and 340 from the AcDbBlockRepresentationData table, then extended data.
     */
    private void writeBlockRepresentationData(BlockRepresentationData data, StreamContainer container) {
        writeLookupString(data.properties, container, 70, toText(data.properties.get_Item("AcDbBlockRepresentationData").getValue(70)), "AcDbBlockRepresentationData");
        writeLookupString(data.properties, container, 340, toText(data.properties.get_Item("AcDbBlockRepresentationData").getValue(340)),
                "AcDbBlockRepresentationData");
        writeExtendedData(container, data.getExtendedData());
    }

    /**
     * Grip base, AcDbBlockGripExpr marker, codes 91 and 300 from its table, then extended data.
     */
    private void writeBlockGripExpr(BlockGripExpression expression, StreamContainer container) {
        writeBlockGrip((EvalExpression) expression, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockGripExpr");
        writeLookupString(expression.properties, container, 91, toText(expression.properties.get_Item("AcDbBlockGripExpr").getValue(91)), "AcDbBlockGripExpr");
        writeLookupString(expression.properties, container, 300, toText(expression.properties.get_Item("AcDbBlockGripExpr").getValue(300)), "AcDbBlockGripExpr");
        writeExtendedData(container, expression.getExtendedData());
    }


	/**
	 * Parameter base, marker, then the values of extended-data application 2; no extended data
	 * block follows.
	 */
	private void writeBlockBasepointParameter(BlockBasepointParameter entity, StreamContainer writer) {
		writeBlockParameter(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockBasepointParameter");
		for (TypedValue data : ((XDataApp) entity.getExtendedData().getApps().get_Item(2)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
	}

	/**
	 * Grip base, marker, the record's grip tags, then extended data.
	 */
	private void writeBlockAlignmentGrip(BlockRecordEntity rec, StreamContainer writer) {
		this.writeBlockGrip(rec, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockAlignmentGrip");
		for (ISupportsDxf value : rec.getGripTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeExtendedData(writer, rec.getExtendedData());
	}

	/**
	 * Action base, marker, the action tags, then extended data.
	 */
	private void writeBlockFlipAction(BlockEntityGroup entity, StreamContainer writer) {
		this.writeBlockAction(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockFlipAction");
		for (ISupportsDxf value : entity.getActionTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeExtendedData(writer, entity.getExtendedData());
	}

	/**
	 * Grip base, marker, the grip tags, then extended data.
	 */
	private void writeBlockFlipGrip(BlockFlipGrip rec, StreamContainer writer) {
		this.writeBlockGrip(rec, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockFlipGrip");
		for (ISupportsDxf value : rec.getGripTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeExtendedData(writer, rec.getExtendedData());
	}

	/**
	 * Grip base and marker only; no grip tags and no extended data block follow.
	 */
	private void writeBlockVisibilityGrip(BlockVisibilityGrip entity, StreamContainer writer) {
		this.writeBlockGrip(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockVisibilityGrip");
	}

	/**
	 * Grip base, marker, then extended data.
	 */
	private void writeBlockXYGrip(Rasterizer entity, StreamContainer writer) {
		this.writeBlockGrip(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockXYGrip");
		this.writeExtendedData(writer, entity.getExtendedData());
	}

	/**
	 * Parameterized base and marker, four tags through writeTag, application 2's values, two more
	 * tags, then extended data.
	 */
	private void writeBlockFlipParameter(BlockFlipParameter entity, StreamContainer writer) {
		this.writeBlockParameterized(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockFlipParameter");
		this.writeTag(writer, entity.getFlagBits());
		this.writeTag(writer, entity.getFlags());
		this.writeTag(writer, entity.getValueKind());
		this.writeTag(writer, entity.getText());
		for (TypedValue data : ((XDataApp) entity.getExtendedData().getApps().get_Item(2)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
		this.writeTag(writer, entity.toDouble());
		this.writeTag(writer, entity.toInt());
		this.writeExtendedData(writer, entity.getExtendedData());
	}

	/**
	 * Grip base, marker, then the three direction components on 140, 141 and 142 through the
	 * AcDbBlockLinearGrip lookup; no extended data.
	 */
	private void writeBlockLinearGrip(BlockLinearGrips entity, StreamContainer writer) {
		this.writeBlockGrip(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockLinearGrip");

		this.writeLookupString(entity.properties, writer, 140, this.formatValue(entity.getDirectionX()), "AcDbBlockLinearGrip");
		this.writeLookupString(entity.properties, writer, 141, this.formatValue(entity.getDirectionY()), "AcDbBlockLinearGrip");
		this.writeLookupString(entity.properties, writer, 142, this.formatValue(entity.getDirectionZ()), "AcDbBlockLinearGrip");
	}

	/**
	 * Writes the element base, the AcDbBlockGrip marker, 91 and 92, the values of extended-data
	 * application 1, then 280 and 93; grip subtypes add their own parts after this.
	 */
	private void writeBlockGrip(BlockItemBase rec, StreamContainer writer) {
		this.writeBlockElement(rec, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockGrip");

		this.writeLookupString(rec.properties, writer, 91, formatTag(rec.properties.get_Item("AcDbBlockGrip").find(91)), "AcDbBlockGrip");
		this.writeLookupString(rec.properties, writer, 92, formatTag(rec.properties.get_Item("AcDbBlockGrip").find(92)), "AcDbBlockGrip");
		for (TypedValue data : ((XDataApp) rec.getExtendedData().getApps().get_Item(1)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());

		this.writeLookupString(rec.properties, writer, 280, formatTag(rec.properties.get_Item("AcDbBlockGrip").find(280)), "AcDbBlockGrip");
		this.writeLookupString(rec.properties, writer, 93, formatTag(rec.properties.get_Item("AcDbBlockGrip").find(93)), "AcDbBlockGrip");
	}

	/**
	 * Writes the element base, AcDbBlockParameter with the parameter tags, AcDbBlock1PtParameter
	 * with application 1's values, then the point tags.
	 */
	private void writeBlockParameter(AbstractEntityLists parameter, StreamContainer writer) {
		this.writeBlockElement(parameter, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockParameter");
		for (ISupportsDxf value : parameter.getParameterTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
		this.writeString(writer, GroupCodes.format(100), "AcDbBlock1PtParameter");
		for (TypedValue data : ((XDataApp) parameter.getExtendedData().getApps().get_Item(1)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
		for (ISupportsDxf value : parameter.getPointTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
	}

	/**
	 * Parameter base, marker, the subclass tags, then application 2's values; no extended data
	 * block.
	 */
	private void writeBlockPointParameter(BlockDetailGroup entity, StreamContainer writer) {
		this.writeBlockParameter(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockPointParameter");
		for (ISupportsDxf value : entity.getSubclassTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
		for (TypedValue data : ((XDataApp) entity.getExtendedData().getApps().get_Item(2)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
	}

	/**
	 * Parameter base, marker, then the subclass tags.
	 */
	private void writeBlockVisibilityParameter(ItemContainer entity, StreamContainer writer) {
		this.writeBlockParameter(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockVisibilityParameter");
		for (ISupportsDxf value : entity.getSubclassTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
	}

	/**
	 * Writes every tag with its own code and text from formatTag, in tag order.
	 */
	private void writeEntityList(DwgTaggedObject entity, StreamContainer writer) {
		for (ISupportsDxf value : entity.getTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
	}

	/**
	 * Writes the tagged list, AcDbBlockElement with 300, 98 and 99, then extended-data application
	 * 0. Block writers build on this, so application 0 is always consumed first.
	 */
	private void writeBlockElement(DbObjectBase elem, StreamContainer writer) {
		this.writeEntityList((DwgTaggedObject) elem, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockElement");
		this.writeLookupString(elem.properties, writer, 300, formatTag(elem.properties.get_Item("AcDbBlockElement").find(300)), "AcDbBlockElement");
		this.writeLookupString(elem.properties, writer, 98, formatTag(elem.properties.get_Item("AcDbBlockElement").find(98)), "AcDbBlockElement");
		this.writeLookupString(elem.properties, writer, 99, formatTag(elem.properties.get_Item("AcDbBlockElement").find(99)), "AcDbBlockElement");

		for (TypedValue data : ((XDataApp) elem.getExtendedData().getApps().get_Item(0)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
	}

	/**
	 * Codes 62, 420 and 430 from the AcDbColor table, then extended data.
	 */
	private void writeColor(DwgColor color, StreamContainer writer) {
		this.writeLookupString(color.properties, writer, 62, formatTag(color.properties.get_Item("AcDbColor").find(62)), "AcDbColor");
		this.writeLookupString(color.properties, writer, 420, formatTag(color.properties.get_Item("AcDbColor").find(420)), "AcDbColor");
		this.writeLookupString(color.properties, writer, 430, formatTag(color.properties.get_Item("AcDbColor").find(430)), "AcDbColor");


		this.writeExtendedData(writer, color.getExtendedData());
	}

	/**
	 * Object tags, the AcDbAssocNetwork marker, the network tags, then extended data.
	 */
	private void writeAssocNetwork(Lattice network, StreamContainer writer) {
		for (ISupportsDxf value : network.getObjectTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeString(writer, GroupCodes.format(100), "AcDbAssocNetwork");
		for (ISupportsDxf value : network.getNetworkTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeExtendedData(writer, network.getExtendedData());
	}

	/**
	 * Three fields from the AcDbBreakData table. Each point reference list is preceded by its own
	 * AcDbBreakPointRef marker. Extended data closes the record.
	 */
	private void writeBreakData(BreakData entity, StreamContainer writer) {

		this.writeLookupString(entity.properties, writer, 70, formatTag(entity.properties.get_Item("AcDbBreakData").find(70)), "AcDbBreakData");
		this.writeLookupString(entity.properties, writer, 330, formatTag(entity.properties.get_Item("AcDbBreakData").find(330)), "AcDbBreakData");
		this.writeLookupString(entity.properties, writer, 90, formatTag(entity.properties.get_Item("AcDbBreakData").find(90)), "AcDbBreakData");
		for (List<ISupportsDxf> items : entity.getPointRefs()) {
			this.writeString(writer, GroupCodes.format(100), "AcDbBreakPointRef");
			for (ISupportsDxf value : items)
				this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
		}

		this.writeExtendedData(writer, entity.getExtendedData());
	}

	/**
	 * Handle, flags, mode and kind through the AcDbDimAssoc lookup, one block per osnap point
	 * reference, then extended data.
	 */
	private void writeDimAssociation(DimAssociation assoc, StreamContainer writer) {
		this.writeLookupString(assoc.properties, writer, 330, assoc.getHandle(), "AcDbDimAssoc");
		this.writeLookupString(assoc.properties, writer, 90, this.formatValue(assoc.getFlags()), "AcDbDimAssoc");
		this.writeLookupString(assoc.properties, writer, 70, this.formatValue(assoc.getMode()), "AcDbDimAssoc");
		this.writeLookupString(assoc.properties, writer, 71, this.formatValue(assoc.getKind()), "AcDbDimAssoc");
		for (OsnapPointReference value : assoc.getPointReferences())
			this.writeOsnapPointReference(value, writer);

		this.writeExtendedData(writer, assoc.getExtendedData());
	}

	/**
	 * Name on 1 and snap mode; first object handles on 331 with their subentity fields; the point
	 * on 10/20/30; second object handles on 332 with theirs; then the last point reference.
	 */
	private void writeOsnapPointReference(OsnapPointReference obj, StreamContainer writer) {
		this.writeString(writer, GroupCodes.format(1), obj.getName());
		this.writeTag(writer, obj.getSnapMode());
		for (StringTag value : obj.getFirstObjects())
			this.writeString(writer, GroupCodes.format(331), value.getValue());

		this.writeTag(writer, obj.getFirstSubentType());
		this.writeTag(writer, obj.getFirstMarker());
		this.writeTag(writer, obj.getFirstXref());
		this.writeTag(writer, obj.getParameter());
		this.writeString(writer, GroupCodes.format(10), this.formatValue(obj.getPoint().getX()));
		this.writeString(writer, GroupCodes.format(20), this.formatValue(obj.getPoint().getY()));
		this.writeString(writer, GroupCodes.format(30), this.formatValue(obj.getPoint().getZ()));
		for (StringTag value : obj.getSecondObjects())
			this.writeString(writer, GroupCodes.format(332), value.getValue());

		this.writeTag(writer, obj.getSecondSubentType());
		this.writeTag(writer, obj.getSecondMarker());
		this.writeTag(writer, obj.getSecondXref());
		this.writeTag(writer, obj.getLastPointRef());
	}

	/**
	 * Flag on 70 through the lookup, then extended data.
	 */
	private void writeDynamicBlockPurgePreventer(com.belvovio.editor.internal.cad.engine.drawing.internal.cad.entities.DynamicBlockPurgePreventer object, StreamContainer writer) {
		this.writeLookupString(object.properties, writer, 70, this.formatValue(object.getFlag()), "AcDbDynamicBlockPurgePreventer");

		this.writeExtendedData(writer, object.getExtendedData());
	}

	/**
	 * Each value uses its raw code and text, then extended data.
	 */
	private void writeEntityItems(EntityList margins, StreamContainer fw) {
		for (TypedValue value : margins.getValues())
			this.writeString(fw, GroupCodes.format(value.getRawCode()), value.getText());

		this.writeExtendedData(fw, margins.getExtendedData());
	}

	/**
	 * For each entity, writes 331 with its handle and, when a sort handle exists at the same
	 * index, 5 with that handle. Example: three entities and two sort handles give 331, 5, 331, 5,
	 * 331.
	 */
	private void writeSortEntsTable(DwgSortEntsTable table, StreamContainer writer) {
		this.writeString(writer, GroupCodes.format(330), table.getOwnerHandle());
		for (int i = 0; i < table.getEntities().size(); i++) {
			this.writeString(writer, GroupCodes.format(331), table.getEntities().get_Item(i).getValue());
			if (table.getSortHandles().size() > i)
				this.writeString(writer, GroupCodes.format(5), table.getSortHandles().get_Item(i).getValue());
		}

		this.writeExtendedData(writer, table.getExtendedData());
	}

	/**
	 * Count on 90 through the lookup, every id on 330, the AcDbFieldList marker after the ids,
	 * then extended data.
	 */
	private void writeObjectIdSet(ObjectIdSet set, StreamContainer writer) {
		this.writeLookupString(set.properties, writer, 90, formatTag(set.getCount()), "AcDbIdSet");
		for (StringTag tag : set.getIds())
			this.writeString(writer, GroupCodes.format(330), tag.getValue());

		this.writeString(writer, "100", "AcDbFieldList");
		this.writeExtendedData(writer, set.getExtendedData());
	}

	/**
	 * Each int tag goes on code 90 with formatValue of its value, then extended data.
	 */
	private void writeIntTags(TagListBase collection, StreamContainer writer) {
		for (IntTag tag : collection.getIntTags())
			this.writeString(writer, GroupCodes.format(90), this.formatValue(tag.getValue().intValue()));
		this.writeExtendedData(writer, collection.getExtendedData());
	}

	/**
	 * writeIntTags writes the 90 list and its extended data. The 290 flag and the extended data
	 * follow after it.
	 */
	private void writeAssocPersSubentManager(com.belvovio.editor.internal.cad.engine.drawing.internal.associations.AssocPersSubentManager manager, StreamContainer writer) {
		this.writeIntTags(manager, writer);

		this.writeLookupString(manager.properties, writer, 290, this.formatValue(manager.getFlag()), "AcDbAssocPersSubentManager");
		this.writeExtendedData(writer, manager.getExtendedData());
	}

	/**
	 * Class version, file name, image size, pixel size, loaded state and units through the
	 * AcDbRasterImageDef lookup, then extended data.
	 */
	private void writeImageDef(DwgVertexEntity value, StreamContainer target)
	{
		final CadRasterImageDef imageDef = (CadRasterImageDef)value;

		writeLookupString(imageDef.properties, target, 90,	formatValue(imageDef.getClassVersion()), "AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 1,	imageDef.getFileName(),				   "AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 10,	formatValue(imageDef.getImageSizeU()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 20,	formatValue(imageDef.getImageSizeV()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 11,	formatValue(imageDef.getPixelSizeU()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 21,	formatValue(imageDef.getPixelSizeV()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 280, formatValue(imageDef.getLoadedState()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 281, formatValue(imageDef.getUnits()),	   "AcDbRasterImageDef");

		writeExtendedData(target, value.getExtendedData());
	}

	/**
	 * Each tag's text is written on code 330, then extended data.
	 */
	private void writeSoftPointers(DwgVertexEntity value, StreamContainer target)
	{
		Iterator iterator = ((ExtendedTagList)value).getTags().iterator();
		try
		{
			while (iterator.hasNext())
			{
				StringTag pair = (StringTag)iterator.next();
				writeNamedString(target, GroupCodes.toText(330), pair.getText());
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writeExtendedData(target, value.getExtendedData());
	}

	/**
	 * Writes the index value on 40 and the AcDbLayerIndex marker. For each primary entry it writes
	 * 8, then 360 and 90 when the other lists reach that index.
	 */
	private void writeLayerIndex(DwgVertexEntity value, StreamContainer target)
	{
		DwgIndex index = (DwgIndex)value;

		writeNamedString(target, GroupCodes.toText(40), formatValue(index.getIndexValue()));
		writeNamedString(target, "100", "AcDbLayerIndex");

		for (int i = 0; i < index.getPrimaryEntries().size(); i++)
		{
			writeNamedString(target, GroupCodes.toText(8), ((StringTag)index.getPrimaryEntries().get_Item(i)).getText());

			if (index.getSecondaryEntries().size() > i)
			{
				writeNamedString(target, GroupCodes.toText(360), ((StringTag)index.getSecondaryEntries().get_Item(i)).getText());
			}

			if (index.getEntityCounts().size() > i)
			{
				writeNamedString(target, GroupCodes.toText(90), toText((DbEntity)index.getEntityCounts().get_Item(i)));
			}
		}

		writeExtendedData(target, value.getExtendedData());
	}

	/**
	 * Writes versions, part count and flags, the payload, the 311 bytes if any, the class id, the
	 * proxy entity and entities, the raw tags, the data size, then optional dictionary, data entry
	 * and filter parts, and finally extended data.
	 */
	private void writeProxyObject(DwgVertexEntity value, StreamContainer target)
	{
		CadProxyObject proxy = (CadProxyObject)value;

		writeNamedString(target, GroupCodes.toText(90),  formatValue(proxy.getVersion()));
		writeNamedString(target, GroupCodes.toText(91),  formatValue(proxy.getApplicationVersion()));
		writeNamedString(target, GroupCodes.toText(95),  formatValue(proxy.getPartCount()));
		writeNamedString(target, GroupCodes.toText(70),  formatValue(proxy.getFlags()));

		writeEntity(target,	proxy.getPayload());

		// The raw proxy bytes go on code 311, split into lines by writeBytes; an empty array
		// writes nothing.
		if (proxy.getBytesHolder().getBytes().length > 0)
		{
			writeBytes(proxy.getBytesHolder().getBytes(), target, 311);
		}

		writeLookupString(value.properties, target, 93, formatValue(proxy.getClassId()), "AcDbProxyObject");

		writeEntity(target,	proxy.getProxyEntity());
		writeEntities(	proxy.getEntities(), target);

		Iterator iterator = proxy.getTags().iterator();
		try
		{
			while (iterator.hasNext())
			{
				StringTag pair = (StringTag)iterator.next();
				writeNamedString(target, GroupCodes.toText(pair.getCode()), pair.getText());
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writeLookupString(value.properties, target, 94, formatValue(proxy.getDataSize()), "AcDbProxyObject");

		// Scans the AcDbDictionary table until the first entry with a value; a single set entry is
		// enough to write the dictionary part.
		boolean isDictValueSet = false;

		Iterator entries = proxy.properties.get_Item("AcDbDictionary").getEntries().iterator();
		try
		{
			while (entries.hasNext())
			{
				if (((DbEntity)entries.next()).hasValue())
				{
					isDictValueSet = true;
					break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isOfType(entries, IDisposable.class))
			{
				((IDisposable)entries).dispose();
			}
		}

		// The dictionary part always writes both markers and entries 281, 3 and 350, whichever
		// entry triggered it.
		if (isDictValueSet)
		{
			writeNamedString(target, "100", "AcDbDictionary");
			writeEntity(target,	proxy.properties.get_Item("AcDbDictionary").getEntry(281));
			writeEntity(target,	proxy.properties.get_Item("AcDbDictionary").getEntry(3));
			writeEntity(target,	proxy.properties.get_Item("AcDbDictionary").getEntry(350));
			writeNamedString(target, "100", "AcmDataDictionary");
		}

		// Data-entry proxies carry both data-entry markers but no fields of their own.
		if (proxy.isDataEntry())
		{
			writeNamedString(target, "100", "AcmDataEntry");
			writeNamedString(target, "100", "AcmDataEntryBlock");
		}

		// With filter entries present, the AcAmgFilterDat marker comes first, then each entry with
		// its own code.
		if (proxy.getFilterEntries().size() > 0)
		{
			writeNamedString(target, "100", "AcAmgFilterDat");

			Iterator filterEntries = proxy.getFilterEntries().iterator();
			try
			{
				while (filterEntries.hasNext())
				{
					DbEntity pair = (DbEntity)filterEntries.next();
					writeNamedString(target, GroupCodes.toText(pair.getCode()), toText(pair));
				}
			}
			finally
			{
				if (TypeHelper.isOfType(filterEntries, IDisposable.class))
				{
					((IDisposable)filterEntries).dispose();
				}
			}
		}

		writeExtendedData(target, proxy.getExtendedData());
	}

	/**
	 * Writes every code-keyed entry of the AcAmgFilterDat table, with the key as group code, then
	 * extended data.
	 */
	private void writeFilterData(DwgVertexEntity value, StreamContainer target)
	{
		Iterator iterator = ((FilterDataObject)value).properties.get_Item("AcAmgFilterDat").iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair pair = (KeyValuePair)iterator.next();
				writeNamedString(target, GroupCodes.toText(((Integer)pair.getKey()).intValue()), toText((DbEntity)pair.getValue()));
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writeExtendedData(target, value.getExtendedData());
	}

	/**
	 * Defaults to group code 310 and 254 characters per line.
	 */
	public final void writeBytes(byte[] bytes, StreamContainer target)
	{
		writeBytes(bytes, target, 310, 254);
	}

	/**
	 * Keeps the 254-character line length and uses the given code.
	 */
	public final void writeBytes(byte[] bytes, StreamContainer target, int groupCode)
	{
		writeBytes(bytes, target, groupCode, 254);
	}

	/**
	 * In active spaces 0 and 1 each byte becomes two characters, so a line holds maxLineLength / 2
	 * bytes: 127 bytes, 254 characters with the default. Any other space writes each byte as one
	 * char, with maxLineLength per line. Example: 300 bytes in space 0 give lines of 127, 127 and
	 * 46 bytes.
	 */
	public final void writeBytes(byte[] bytes, StreamContainer target, int groupCode, int maxLineLength)
	{
		int i = 0;
		String buf = StringHelper.EMPTY;

		// Modes 0 and 1 write two digits per byte, so a line holds half as many bytes.
		if ((this.context.getActiveSpace() == 1) || (this.context.getActiveSpace() == 0))
		{
			final int len = maxLineLength / 2;

			for (i = 0; i < bytes.length; i++)
			{
				// Codes 90 and 70 use decimal D2 formatting; every other code uses hexadecimal X2.
				if ((groupCode == 90) || (groupCode == 70))
				{
					buf = StringHelper.concat(buf, GroupCodes.format((bytes[i] & 0xff), "D2"));
				}
				else
				{
					buf = StringHelper.concat(buf, GroupCodes.format((bytes[i] & 0xff), "X2"));
				}

				// A line is flushed as soon as it holds len bytes; the remainder is written after
				// the loop.
				if (((i + 1) % len) == 0)
				{
					writeNamedString(target, GroupCodes.toText(groupCode), buf);
					buf = StringHelper.EMPTY;
				}
			}
		}
		else
		{
			for (i = 0; i < bytes.length; i++)
			{
				buf = StringHelper.append(buf, (char)(bytes[i] & 0xff));

				if (((i + 1) % maxLineLength) == 0)
				{
					writeNamedString(target, GroupCodes.toText(groupCode), buf);
					buf = StringHelper.EMPTY;
				}
			}
		}

		// Writes the last partial line, and nothing for an empty array.
		if (!StringHelper.isNullOrEmpty(buf))
		{
			writeNamedString(target, GroupCodes.toText(groupCode), buf);
		}
	}

	/**
	 * For each extended data item, writes the application name on 2, each value with the code from
	 * its flag bits, then the item's entry list under subclassName.
	 */
	private void writeEntityList(StreamContainer target, List<ExtendedData> entityList, String subclassName)
	{
		Iterator iterator = entityList.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ExtendedData xdata = (ExtendedData)iterator.next();
				writeNamedString(target, GroupCodes.toText(2), xdata.getAppName());

				Iterator values = xdata.getValues().iterator();
				try
				{
					while (values.hasNext())
					{
						TypedValue tv = (TypedValue)values.next();
						writeNamedString(target, GroupCodes.toText(tv.getFlagBits()), tv.getText());
					}
				}
				finally
				{
					if (TypeHelper.isOfType(values, IDisposable.class))
					{
						((IDisposable)values).dispose();
					}
				}

				writeEntryList(xdata.getEntryList(), subclassName, target);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Public form with no collector and no object, so no code is skipped as already written, and
	 * code 70 is written like any other code.
	 */
	protected final void writeDictionaryEntries(StreamContainer target, Dictionary<String, IntKeyMap<DbEntity>> properties,
		String tableName, boolean isAddEmptyValue,
		IGenericEnumerable<Integer> filter)
	{
		writeDictionaryEntries(target, properties, tableName, isAddEmptyValue, filter, null, null);
	}

	/**
	 * Writes the code and text pairs stored in the tableName map of properties, optionally limited
	 * by filter, skipping codes in collector and dropping empty or zero values under the rules
	 * below.
	 */
	private void writeDictionaryEntries(StreamContainer target, Dictionary<String, IntKeyMap<DbEntity>> properties,
		String tableName, boolean isAddEmptyValue,
		IGenericEnumerable<Integer> filter, List<Integer> collector,
		DwgVertexEntity obj)
	{
		IntKeyMap cdrEntryMap;

		// With a filter, a new map collects only the filtered codes whose entries have a value;
		// codes outside the filter, and filtered codes without a value, are not written. Without a
		// filter the whole map for tableName is used as it is.
		if (filter != null)
		{
			cdrEntryMap = new IntKeyMap<DbEntity>();

			Iterator codes = filter.iterator();
			try
			{
				while (codes.hasNext())
				{
					int i = TypeHelper.unboxTo(codes.next(), int.class).intValue();

					if (properties.get_Item(tableName).getEntry(i).hasValue())
					{
						cdrEntryMap.put(i, properties.get_Item(tableName).getEntry(i));
					}
				}
			}
			finally
			{
				if (TypeHelper.isOfType(codes, IDisposable.class))
				{
					((IDisposable)codes).dispose();
				}
			}
		}
		else
		{
			cdrEntryMap = properties.get_Item(tableName);
		}

		Iterator iterator = cdrEntryMap.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair entry = (KeyValuePair)iterator.next();

				// Codes already in collector are skipped.
				if ((collector != null) && ((List)collector).containsItem(entry.getKey()))
				{
					continue;
				}

				// The value is turned into text once and then checked. Empty text is dropped
				// unless isAddEmptyValue is set. A trimmed 0 is dropped for codes 280, 270, 281
				// and 90 on any object, and for 271 only when obj is an XRecord. Example: an
				// IntTag 0 on 90 becomes eight spaces and 0, trims to 0, and is left out.
				String value = toText((DbEntity)entry.getValue());

				// Empty values and zero flags are left out.
				if ((StringHelper.isNullOrEmpty(value) && !isAddEmptyValue) || (((((Integer)entry.getKey()).intValue() == 280) || (((Integer)entry.getKey()).intValue() == 270) || (((Integer)entry.getKey()).intValue() == 281) || (((Integer)entry.getKey()).intValue() == 90)) && "0".equals(StringHelper.trim(value))) || ((((Integer)entry.getKey()).intValue() == 271) && "0".equals(StringHelper.trim(value))) && (TypeHelper.isInstanceOf(obj, XRecord.class)))
				{
					continue;
				}

				// For an XRecord, code 70 is written from the object's own flags instead of the
				// table entry, and nothing is written when those flags have no value.
				if ((((Integer)entry.getKey()).intValue() == 70) && (TypeHelper.isInstanceOf(obj, XRecord.class)))
				{
					if ((obj).getFlags().hasValue())
					{
						writeNamedString(target, GroupCodes.toText(((Integer)entry.getKey()).intValue()), GroupCodes.toText(((Integer)(obj).getFlags().getValue()).intValue()));
					}
				}
				else
				{
					writeNamedString(target, GroupCodes.toText(((Integer)entry.getKey()).intValue()), value);
				}
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Writes nothing when the reader has no sections. Otherwise each group starts with code 101
	 * and the text Embedded Object, followed by its items under the codes in their flags.
	 */
	public final void writeEmbeddedObjects(StreamContainer target, EntityGroupReader reader)
	{
		if (reader.getSections().size() > 0)
		{
			Iterator iterator = reader.getSections().iterator();
			try
			{
				while (iterator.hasNext())
				{
					EntityGroup group = (EntityGroup)iterator.next();
					writeNamedString(target, GroupCodes.toText(101), "Embedded Object");

					Iterator items = group.getItems().iterator();
					try
					{
						while (items.hasNext())
						{
							TypedValue tv = (TypedValue)items.next();
							writeNamedString(target, GroupCodes.toText(tv.getFlags()), tv.getText());
						}
					}
					finally
					{
						if (TypeHelper.isOfType(items, IDisposable.class))
						{
							((IDisposable)items).dispose();
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isOfType(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	/**
	 * Writes nothing for an empty table. Otherwise each application writes a 1001 name line,
	 * followed by its entries with codes taken from their flags.
	 */
	public final void writeExtendedData(StreamContainer target, ExtendedDataTable xDataTable)
	{
		if (xDataTable.getApps().size() > 0)
		{
			Iterator iterator = xDataTable.getApps().iterator();
			try
			{
				while (iterator.hasNext())
				{
					XDataApp xApp = (XDataApp)iterator.next();

					// An application without a name is written as ACAD.
					if (!StringHelper.isNullOrEmpty(xApp.getName()))
					{
						writeNamedString(target, GroupCodes.toText(1001), xApp.getName());
					}
					else
					{
						writeNamedString(target, GroupCodes.toText(1001), "ACAD");
					}

					Iterator entries = xApp.getEntries().iterator();
					try
					{
						while (entries.hasNext())
						{
							TypedValue entry = (TypedValue)entries.next();
							int key = 0;

							// Four flag values are written under a lower code: 1021 as 1020, 1022
							// as 1021, 1033 as 1031, and 1032 as 1030. Any other flag is written
							// as its own code.
							switch (entry.getFlags())
							{
								case 1021:
									key = 1020;
									break;
								case 1022:
									key = 1021;
									break;
								case 1033:
									key = 1031;
									break;
								case 1032:
									key = 1030;
									break;
								default:
									key = entry.getFlags();
									break;
							}

							writeNamedString(target, GroupCodes.toText(key), entry.getText());
						}
					}
					finally
					{
						if (TypeHelper.isOfType(entries, IDisposable.class))
						{
							((IDisposable)entries).dispose();
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isOfType(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	/**
	 * A null or empty block collection writes no BLOCKS section; otherwise each block entry is
	 * written in collection order.
	 */
	private void writeBlocksSection(StreamContainer target, CadDrawing drawing)
	{
		if ((drawing.getBlocks() != null && drawing.getBlocks().size() > 0))
		{
			writeNamedString(target, "0", "SECTION");
			writeNamedString(target, "2", "BLOCKS");

			Iterator iterator = drawing.getBlocks().iterator();
			while (iterator.hasNext())
			{
				writeBlock((KeyValuePair)iterator.next(), target);
			}

			writeNamedString(target, "0", "ENDSEC");
		}
	}

	/**
	 * Writes the TABLES section with each table present, in the fixed order VPORT, LTYPE, LAYER,
	 * STYLE, VIEW, UCS, APPID, DIMSTYLE, BLOCK_RECORD. Each table is written as TABLE, its name on
	 * code 2, the table header with its record count, the records, then ENDTAB.
	 */
	private void writeTablesSection(StreamContainer target, CadDrawing drawing)
	{
		DxfTableCollection textStyles = drawing.getTextStyles();
		ElementMap dimStyles = drawing.getDimensionStyles();

		// The section is written when at least one table is present; absent tables are simply left
		// out.
		if ((drawing.getViewports() != null)
			|| (drawing.getLineTypes() != null)
			|| (drawing.getLayers() != null)
			|| (textStyles != null)
			|| (drawing.getViews() != null)
			|| (drawing.getUcsTable() != null)
			|| (drawing.getAppIds() != null)
			|| (dimStyles != null)
			|| (drawing.getBlockRecords() != null))
		{
			writeNamedString(target, "0", "SECTION");
			writeNamedString(target, "2", "TABLES");

			if (drawing.getViewports() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "VPORT");
				writeTableHeader(drawing.getViewports().getHeader(), target, drawing.getViewports().size());

				Iterator iterator = drawing.getViewports().iterator();
				while (iterator.hasNext())
				{
					writeViewport((DwgOwnedObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getLineTypes() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "LTYPE");

				writeTableHeader(drawing.getLineTypes().getHeader(), target, drawing.getLineTypes().size());

				Iterator iterator = drawing.getLineTypes().iterator();
				while (iterator.hasNext())
				{
					writeLineType((KeyValuePair)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getLayers() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "LAYER");

				writeTableHeader(drawing.getLayers().getHeader(), target, drawing.getLayers().size());

				Iterator iterator = drawing.getLayers().iterator();
				while (iterator.hasNext())
				{
					writeLayer((IDwgObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (textStyles != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "STYLE");

				writeTableHeader(textStyles.getHeader(), target, textStyles.size());

				Iterator iterator = textStyles.iterator();
				while (iterator.hasNext())
				{
					writeStyle((IDwgObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getViews() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "VIEW");

				writeTableHeader(drawing.getViews().getHeader(), target, drawing.getViews().size());

				Iterator iterator = drawing.getViews().iterator();
				while (iterator.hasNext())
				{
					writeView((DwgOwnedObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getUcsTable() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "UCS");

				writeTableHeader(drawing.getUcsTable().getHeader(), target, drawing.getUcsTable().size());

				Iterator iterator = drawing.getUcsTable().iterator();
				while (iterator.hasNext())
				{
					writeUcs((DwgOwnedObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getAppIds() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "APPID");

				writeTableHeader(drawing.getAppIds().getHeader(), target, drawing.getAppIds().size());

				Iterator iterator = drawing.getAppIds().iterator();
				while (iterator.hasNext())
				{
					writeAppId((KeyValuePair)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (dimStyles != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "DIMSTYLE");

				// The dimension style table takes its header from getSettings, not getHeader.
				writeTableHeader(dimStyles.getSettings(), target, dimStyles.size());

				Iterator iterator = dimStyles.iterator();
				while (iterator.hasNext())
				{
					writeDimStyleEntry((KeyValuePair)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getBlockRecords() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "BLOCK_RECORD");

				writeTableHeader(drawing.getBlockRecords().getHeader(), target, drawing.getBlockRecords().size());

				Iterator iterator = drawing.getBlockRecords().iterator();
				while (iterator.hasNext())
				{
					writeBlockRecord((DwgOwnedObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			writeNamedString(target, "0", "ENDSEC");
		}
	}

	/**
	 * Writes one BLOCK_RECORD with handle, group entries, owner, both markers, name, layout,
	 * optional preview bytes, the subclass entries, three lookup fields, and extended data.
	 */
	private void writeBlockRecord(DwgOwnedObject value, StreamContainer target)
	{
		final BlockTableRecord btr = TypeHelper.castTo(value, BlockTableRecord.class);

		// A record without a name is skipped entirely, so no BLOCK_RECORD line is written for it.
		if (StringHelper.isNullOrEmpty(btr.getName()))
		{
			return;
		}

		Dictionary properties = value.properties;

		writeNamedString(target, "0", "BLOCK_RECORD");
		writeNamedString(target, GroupCodes.toText(5), btr.getHandle());
		// The entry list is written twice: first the groups under the empty key, before the owner
		// reference, then those under AcDbBlockTableRecord, after the name, layout and preview.
		writeEntryList(	btr.getEntryList(),				"", target);
		writeEntity(target,	btr.getOwnerRef());

		writeNamedString(target, "100", "AcDbSymbolTableRecord");
		writeNamedString(target, "100", "AcDbBlockTableRecord");

		writeNamedString(target, GroupCodes.toText(2), btr.getName());

		writeEntity(target,	btr.getBlockLayout());

		// Preview bytes go on the default code 310 only when present.
		if (btr.getPreviewBytes().length > 0)
		{
			writeBytes(btr.getPreviewBytes(), target);
		}

		writeEntryList(	btr.getEntryList(),				"AcDbBlockTableRecord", target);
		writeLookupString(properties, target, 70,  formatValue(btr.getFlags()),		"AcDbBlockTableRecord");
		writeLookupString(properties, target, 280, formatValue(btr.getUnitFlag()),	"AcDbBlockTableRecord");
		writeLookupString(properties, target, 281, formatValue(btr.getPreviewFlag()),"AcDbBlockTableRecord");

		writeExtendedData(target,	btr.getExtendedData());
	}

    /**
     * Writes the record head with hasbin set, then each dimension style code in a fixed ascending
     * order, taken from the AcDbDimStyleTableRecord subclass data; the three block handles come
     * after codes 3 and 4.
     */
    private void writeDimStyleEntry(KeyValuePair<String, DimStyleTableRecord> record, StreamContainer entry) {
        DimStyleTableRecord dimStyle = TypeHelper.as(record.getValue(), DimStyleTableRecord.class);
        writeNamedString(entry,"0", "DIMSTYLE");
        // hasbin true makes writeTableRecord write the handle on code 105, taken from the
        // dimension style handle.
        writeTableRecord(dimStyle, entry, dimStyle.getName(), "AcDbDimStyleTableRecord", dimStyle.getFlags(), true);
        writeDimStyleCode(dimStyle, entry, 3);
        writeDimStyleCode(dimStyle, entry, 4);
        writeEntity(entry,dimStyle.getDimBlock());
        writeEntity(entry,dimStyle.getDimBlock1());
        writeEntity(entry,dimStyle.getDimBlock2());
        writeDimStyleCode(dimStyle, entry, 40);
        writeDimStyleCode(dimStyle, entry, 41);
        writeDimStyleCode(dimStyle, entry, 42);
        writeDimStyleCode(dimStyle, entry, 43);
        writeDimStyleCode(dimStyle, entry, 44);
        writeDimStyleCode(dimStyle, entry, 45);
        writeDimStyleCode(dimStyle, entry, 46);
        writeDimStyleCode(dimStyle, entry, 47);
        writeDimStyleCode(dimStyle, entry, 48);
        writeDimStyleCode(dimStyle, entry, 49);
        writeDimStyleCode(dimStyle, entry, 50);
        writeDimStyleCode(dimStyle, entry, 71);
        writeDimStyleCode(dimStyle, entry, 72);
        writeDimStyleCode(dimStyle, entry, 73);
        writeDimStyleCode(dimStyle, entry, 74);
        writeDimStyleCode(dimStyle, entry, 75);
        writeDimStyleCode(dimStyle, entry, 76);
        writeDimStyleCode(dimStyle, entry, 77);
        writeDimStyleCode(dimStyle, entry, 78);
        writeDimStyleCode(dimStyle, entry, 79);
        writeDimStyleCode(dimStyle, entry, 90);
        writeDimStyleCode(dimStyle, entry, 140);
        writeDimStyleCode(dimStyle, entry, 141);
        writeDimStyleCode(dimStyle, entry, 142);
        writeDimStyleCode(dimStyle, entry, 143);
        writeDimStyleCode(dimStyle, entry, 144);
        writeDimStyleCode(dimStyle, entry, 145);
        writeDimStyleCode(dimStyle, entry, 146);
        writeDimStyleCode(dimStyle, entry, 147);
        writeDimStyleCode(dimStyle, entry, 148);
        writeDimStyleCode(dimStyle, entry, 170);
        writeDimStyleCode(dimStyle, entry, 171);
        writeDimStyleCode(dimStyle, entry, 172);
        writeDimStyleCode(dimStyle, entry, 173);
        writeDimStyleCode(dimStyle, entry, 174);
        writeDimStyleCode(dimStyle, entry, 175);
        writeDimStyleCode(dimStyle, entry, 176);
        writeDimStyleCode(dimStyle, entry, 177);
        writeDimStyleCode(dimStyle, entry, 178);
        writeDimStyleCode(dimStyle, entry, 179);
        writeDimStyleCode(dimStyle, entry, 270);
        writeDimStyleCode(dimStyle, entry, 271);
        writeDimStyleCode(dimStyle, entry, 272);
        writeDimStyleCode(dimStyle, entry, 273);
        writeDimStyleCode(dimStyle, entry, 274);
        writeDimStyleCode(dimStyle, entry, 275);
        writeDimStyleCode(dimStyle, entry, 276);
        writeDimStyleCode(dimStyle, entry, 277);
        writeDimStyleCode(dimStyle, entry, 278);
        writeDimStyleCode(dimStyle, entry, 279);
        writeDimStyleCode(dimStyle, entry, 280);
        writeDimStyleCode(dimStyle, entry, 281);
        writeDimStyleCode(dimStyle, entry, 282);
        writeDimStyleCode(dimStyle, entry, 283);
        writeDimStyleCode(dimStyle, entry, 284);
        writeDimStyleCode(dimStyle, entry, 285);
        writeDimStyleCode(dimStyle, entry, 286);
        writeDimStyleCode(dimStyle, entry, 287);
        writeDimStyleCode(dimStyle, entry, 288);
        writeDimStyleCode(dimStyle, entry, 289);
        writeDimStyleCode(dimStyle, entry, 290);
        // Code 340 is written from the text style handle with an explicit code, unlike the
        // neighbouring codes, which come from the subclass table.
        writeEntity(entry,GroupCodes.toCode(340),dimStyle.getTextStyleHandle());
        writeDimStyleCode(dimStyle, entry, 341);
        writeDimStyleCode(dimStyle, entry, 342);
        writeDimStyleCode(dimStyle, entry, 343);
        writeDimStyleCode(dimStyle, entry, 344);
        writeDimStyleCode(dimStyle, entry, 345);
        writeDimStyleCode(dimStyle, entry, 346);
        writeDimStyleCode(dimStyle, entry, 347);
        writeDimStyleCode(dimStyle, entry, 371);
        writeDimStyleCode(dimStyle, entry, 372);
        writeEntity(entry,dimStyle.getExtendedData());
    }

    /**
     * Reads one code from the AcDbDimStyleTableRecord subclass data and passes it to writeEntity.
     */
    private void writeDimStyleCode(DimStyleTableRecord dimStyle, StreamContainer entry, int selectCode) {
        writeEntity(entry,dimStyle.subclassData.get_Item("AcDbDimStyleTableRecord").getByCode(selectCode));
    }

    /**
     * APPID record head with the AcDbRegAppTableRecord marker and flags, then extended data.
     */
    private void writeAppIdEntry(KeyValuePair<?,?> record, StreamContainer entry) {
        AppIdTableRecord appId = TypeHelper.as(record.getValue(), AppIdTableRecord.class);
        writeNamedString(entry,"0", "APPID");
        writeTableRecord(appId, entry, appId.getName(), "AcDbRegAppTableRecord", appId.getFlags(), false);
        writeEntity(entry,appId.getExtendedData());
    }

    /**
     * UCS record head, then origin, axis directions, reserved flag, elevation, base UCS handle,
     * orthographic type and orthographic origin, each through the AcDbUCSTableRecord table.
     */
    private void writeUcsEntry(DwgOwnedObject record, StreamContainer entry) {
        UcsTableRecord ucs = TypeHelper.as(record, UcsTableRecord.class);
        writeNamedString(entry,"0", "UCS");
        writeTableRecord(ucs, entry, ucs.getName().getValue(), "AcDbUCSTableRecord", ucs.getFlags().getValue().shortValue(),false);
        writeDouble(ucs.subclassData, entry, 10, writeFormat(ucs.getOrigin().getX()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 20, writeFormat(ucs.getOrigin().getY()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 30, writeFormat(ucs.getOrigin().getZ()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 11, writeFormat(ucs.getXAxisDirection().getX()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 21, writeFormat(ucs.getXAxisDirection().getY()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 31, writeFormat(ucs.getXAxisDirection().getZ()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 12, writeFormat(ucs.getYAxisDirection().getX()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 22, writeFormat(ucs.getYAxisDirection().getY()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 32, writeFormat(ucs.getYAxisDirection().getZ()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 79, writeFormat(ucs.getReservedFlag()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 146, writeFormat(ucs.getElevation()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 346, writeBinary(ucs.getBaseUcsHandle()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 71, writeFormat(ucs.getOrthographicType()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 13, writeFormat(ucs.getOrthographicOrigin().getX()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 23, writeFormat(ucs.getOrthographicOrigin().getY()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 33, writeFormat(ucs.getOrthographicOrigin().getZ()), "AcDbUCSTableRecord");
    }

    /**
     * VIEW record head, then view geometry, clipping, twist, handles, modes, UCS data and more
     * handles, each through the AcDbViewTableRecord table, then extended data.
     */
    private void writeViewEntry(DwgOwnedObject record, StreamContainer entry) {
        ViewTableRecord view = TypeHelper.as(record, ViewTableRecord.class);
        writeNamedString(entry,"0", "VIEW");
        writeTableRecord(record, entry, view.getName(), "AcDbViewTableRecord", view.getFlags(),false);
        writeDouble(view.subclassData, entry, 40, writeFormat(view.getViewHeight()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 10, writeFormat(view.getCenterPoint().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 20, writeFormat(view.getCenterPoint().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 41, writeFormat(view.getViewWidth()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 11, writeFormat(view.getViewDirection().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 21, writeFormat(view.getViewDirection().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 31, writeFormat(view.getViewDirection().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 12, writeFormat(view.getTargetPoint().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 22, writeFormat(view.getTargetPoint().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 32, writeFormat(view.getTargetPoint().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 42, writeFormat(view.getLensLength()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 43, writeFormat(view.getFrontClipping()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 44, writeFormat(view.getBackClipping()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 50, writeFormat(view.getTwistAngle()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 361, view.getSunHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 71, writeFormat(view.getViewMode()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 281, writeFormat(view.getRenderMode()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 72, writeFormat(view.getUcsFlag()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 110, writeFormat(view.getUcsOrigin().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 120, writeFormat(view.getUcsOrigin().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 130, writeFormat(view.getUcsOrigin().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 111, writeFormat(view.getUcsXAxis().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 121, writeFormat(view.getUcsXAxis().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 131, writeFormat(view.getUcsXAxis().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 112, writeFormat(view.getUcsYAxis().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 122, writeFormat(view.getUcsYAxis().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 132, writeFormat(view.getUcsYAxis().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 79, writeFormat(view.getOrthographicType()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 146, writeFormat(view.getElevation()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 345, view.getNamedUcsHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 346, view.getBaseUcsHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 73, writeFormat(view.getCameraPlottable()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 332, view.getBackgroundHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 334, view.getLiveSectionHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 348, view.getVisualStyleHandle(), "AcDbViewTableRecord");
        writeEntity(entry,view.getExtendedData());
    }

    /**
     * STYLE record head, then height, width factor, oblique angle, generation flags, last height
     * and primary font written directly, then the big font and extended data.
     */
    private void writeStyleEntry(IDwgObject record, StreamContainer entry) {
        TextStyleTableRecord style = TypeHelper.as(record, TextStyleTableRecord.class);
        writeNamedString(entry,"0", "STYLE");
        writeTableRecord(style, entry, style.getName(), "AcDbTextStyleTableRecord", style.getFlags(), false);
        writeString(entry,GroupCodes.toCode(40), writeFormat(style.getFixedHeight()));
        writeString(entry,GroupCodes.toCode(41), writeFormat(style.getWidthFactor()));
        writeString(entry,GroupCodes.toCode(50), writeFormat(style.getObliqueAngle()));
        writeString(entry,GroupCodes.toCode(71), writeFormat(style.getGenerationFlags()));
        writeString(entry,GroupCodes.toCode(42), writeFormat(style.getLastHeightUsed()));
        writeString(entry,GroupCodes.toCode(3), style.getPrimaryFontFile());
        writeEntity(entry,style.getBigFont());
        writeEntity(entry,style.getExtendedData());
    }

    /**
     * With a header, writes the handle, groups, owner, the AcDbSymbolTable marker, flags on 70,
     * and an optional subclass marker with its entries. Without a header only the 70 line is
     * written.
     */
    private void writeSymbolTable(SymbolTable symbolTable, StreamContainer entry, int flagdefval) {
        if (symbolTable.hasHeader()) {
            writeString(entry,GroupCodes.toCode(5), symbolTable.getHandle());
            writeItemGroupMap(symbolTable.getGroupMap(), "", entry);
            writeEntity(entry,symbolTable.getOwner());
            writeNamedString(entry,"100", "AcDbSymbolTable");
            // When the table has no flags value, code 70 takes flagdefval instead.
            if (symbolTable.getFlags().hasValue()) {
                writeString(entry,GroupCodes.toCode(70), writeFormat(symbolTable.getFlags()));
            } else {
                writeString(entry,GroupCodes.toCode(70), writeFormat(flagdefval));
            }

            if (symbolTable.getSubclassMarker().hasValue()) {
                writeNamedString(entry,"100", symbolTable.getSubclassMarker().getValue());
                Iterator iterator = symbolTable.getSubclassEntries().iterator();
                try {
                    while (iterator.hasNext()) {
                        CodeValuePair dxfEntry = (CodeValuePair) iterator.next();
                        writeString(entry,GroupCodes.toCode(dxfEntry.getCode()), dxfEntry.getValue());
                    }
                } finally {
                    // the enumerator may hold resources of its own
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        } else
            writeString(entry,GroupCodes.toCode(70), writeFormat(flagdefval));
    }

    /**
     * Writes nothing unless groups exist under searchKey. Each group opens with 102 and {NAME,
     * writes its entries with their own codes, and closes with another 102 line.
     */
    public final void writeItemGroupMap(GroupMap groups, String searchKey, StreamContainer entry) {
        if (groups.getGroups().size() > 0) {
            if (groups.getGroups().containsKey(searchKey)) {
                Iterator iterator = ((List) groups.getGroups().get_Item(searchKey)).iterator();
                try {
                    while (iterator.hasNext()) {
                        ApplicationGroup g = (ApplicationGroup) iterator.next();
                        writeString(entry,GroupCodes.toCode(102), StringHelper.concat(new String[]{"{", g.getName()}));
                        Iterator entryIterator = g.getEntries().iterator();
                        try {
                            while (entryIterator.hasNext()) {
                                CodeValuePair dxfEntry = (CodeValuePair) entryIterator.next();
                                writeString(entry,GroupCodes.toCode(dxfEntry.getGroupCode()), dxfEntry.getValue());
                            }
                        } finally {
                            if (TypeHelper.is(entryIterator, IDisposable.class)) {
                                ((IDisposable) entryIterator).dispose();
                            }
                        }
                        // Four group names close with a bare }, while any other name closes with
                        // NAME}. Example: a group named MYAPP writes {MYAPP ... MYAPP}, while
                        // ACAD_REACTORS writes {ACAD_REACTORS ... }.
                        String closeGroup = !("ACAD_REACTORS".equals(g.getName()) ||
                                "ACAD_XDICTIONARY".equals(g.getName()) ||
                                "BLKREFS".equals(g.getName()) ||
                                "AcDbXrefObjectId".equals(g.getName())
                        )
                                ? StringHelper.concat(new String[]{g.getName(), "}"})
                                : "}";
                        writeString(entry,GroupCodes.toCode(102), closeGroup);
                    }
                } finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }
    }

    /**
     * LAYER record head, then color, true color, linetype name, plot flag, lineweight, plot style,
     * material, visual style, and extended data.
     */
    private void writeLayerEntry(IDwgObject record, StreamContainer entry) {
        LayerTableRecord layer = TypeHelper.as(record, LayerTableRecord.class);
        writeNamedString(entry,"0", "LAYER");
        writeTableRecord(layer, entry, layer.getName(), "AcDbLayerTableRecord", layer.getFlags(), false);
        writeString(entry,GroupCodes.toCode(62), writeFormat(layer.getColor()));
        writeEntity(entry,layer.getTrueColor());
        writeString(entry,GroupCodes.toCode(6), layer.getLinetypeName());
        writeEntity(entry,layer.getPlotFlag());
        writeEntity(entry,layer.getLineWeight());
        writeEntity(entry,layer.getPlotStyle());
        writeEntity(entry,layer.getMaterial());
        writeEntity(entry,layer.getVisualStyle());
        writeEntity(entry,layer.getExtendedData());
    }

    /**
     * LTYPE record head, then description, alignment, element count and pattern length, then one
     * block per dash length, then extended data.
     */
    private void writeLinetypeEntry(KeyValuePair<?,?> record, StreamContainer entry) {
        LinetypeTableRecord linetableEntry = TypeHelper.as(record.getValue(), LinetypeTableRecord.class);
        writeNamedString(entry,"0", "LTYPE");
        writeTableRecord(linetableEntry, entry, linetableEntry.getName(), "AcDbLinetypeTableRecord", linetableEntry.getFlags(), false);
        writeString(entry,GroupCodes.toCode(3), linetableEntry.getDescription());
        writeString(entry,GroupCodes.toCode(72), writeFormat(linetableEntry.getAlignment()));
        writeString(entry,GroupCodes.toCode(73), writeFormat(linetableEntry.getElementCount()));
        writeString(entry,GroupCodes.toCode(40), writeFormat(linetableEntry.getPatternLength()));
        // each list is consumed by its own cursor as the pattern elements are written
        int vertexExtensionIndex = 0;
        int styleIndex = 0;
        int segmentExtensionIndex = 0;
        int complexIndex = 0;
        int scaleIndex = 0;
        int textScaleIndex = 0;
        int shapeIndex = 0;
        // For each dash: 49 length, 74 type if one exists, and then the extras the type allows.
        // Example: two dashes of type 0 with no other lists write 49, 74, 49, 74 and nothing else.
        for (int i = 0; i < linetableEntry.getDashLengths().size(); i++) {
            com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue length = (com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue) linetableEntry.getDashLengths().get_Item(i);
            writeString(entry,GroupCodes.toCode(49), writeFormat(length));
            short pattern_type = 0;
            if (i < linetableEntry.getElementTypes().size()) {
                ShortValue complexity = (ShortValue) linetableEntry.getElementTypes().get_Item(i);
                pattern_type = complexity.getValue().shortValue();
                writeString(entry,GroupCodes.toCode(74), writeFormat(complexity));
            }

            // Element types above 0 take the next shape number on 75.
            if (pattern_type > 0) {
                if (vertexExtensionIndex < linetableEntry.getShapeNumbers().size()) {
                    ShortValue vertex_data_extension = (ShortValue) linetableEntry.getShapeNumbers().get_Item(vertexExtensionIndex);
                    writeString(entry,GroupCodes.toCode(75), writeFormat(vertex_data_extension));
                    vertexExtensionIndex += 1;
                }
            }
            if (pattern_type > 0) {
                if (styleIndex < linetableEntry.getStyleHandles().size()) {
                    com.belvovio.editor.internal.c.a.i.internal.types.HandleValue style = (com.belvovio.editor.internal.c.a.i.internal.types.HandleValue) linetableEntry.getStyleHandles().get_Item(styleIndex);
                    writeString(entry,GroupCodes.toCode(340), writeBytes(style));
                    styleIndex += 1;
                } else {
                    // A complex element with no style handle left still gets a 340 line, with 0,
                    // so every element with type above 0 carries a 340 line.
                    writeString(entry,GroupCodes.toCode(340), writeFormat(0));
                }
            }
            // A 46 scale is written when the index list says element i owns the next scale, or
            // whenever an unused scale remains; each write advances scaleIndex by one.
            if (linetableEntry.getScaleIndices().getCount() > scaleIndex && linetableEntry.getScaleIndices().getItem(scaleIndex) == i
                    ||
                    linetableEntry.getScales().size() > scaleIndex
            ) {
                com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue patternAngle = (com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue) linetableEntry.getScales().get_Item(scaleIndex);
                writeString(entry,GroupCodes.toCode(46), writeFormat(patternAngle));
                scaleIndex += 1;
            }
            // Rotation on 50 is considered only for element types above 1, taken in list order.
            if (pattern_type > 1) {
                if (segmentExtensionIndex < linetableEntry.getRotations().size()) {
                    com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue patternLength = (com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue) linetableEntry.getRotations().get_Item(segmentExtensionIndex);
                    writeString(entry,GroupCodes.toCode(50), writeFormat(patternLength));
                    segmentExtensionIndex += 1;
                }
            }
            // Offsets on 44 and 45 follow the same rule as the scale: the index list matches, or
            // unused values remain.
            if (linetableEntry.getOffsetXIndices().getCount() > textScaleIndex && linetableEntry.getOffsetXIndices().getItem(textScaleIndex) == i
                    ||
                    linetableEntry.getOffsetsX().size() > 0
                            && linetableEntry.getOffsetsX().size() > textScaleIndex
            ) {
                com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue patternScale = (com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue) linetableEntry.getOffsetsX().get_Item(textScaleIndex);
                writeString(entry,GroupCodes.toCode(44), writeFormat(patternScale));
                textScaleIndex += 1;
            }
            if (linetableEntry.getOffsetYIndices().getCount() > shapeIndex && linetableEntry.getOffsetYIndices().getItem(shapeIndex) == i
                    ||
                    linetableEntry.getOffsetsY().size() > 0
                            && linetableEntry.getOffsetsY().size() > shapeIndex
            ) {
                com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue patternShapeOffset = (com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue) linetableEntry.getOffsetsY().get_Item(shapeIndex);
                writeString(entry,GroupCodes.toCode(45), writeFormat(patternShapeOffset));
                shapeIndex += 1;
            }
            // Text on code 9 only for element type 2, taken in order from the text list.
            if (pattern_type == 2 && complexIndex < linetableEntry.getTextStrings().size()) {
                com.belvovio.editor.internal.c.a.i.internal.types.HandleValue textStyle = (com.belvovio.editor.internal.c.a.i.internal.types.HandleValue) linetableEntry.getTextStrings().get_Item(complexIndex);
                writeString(entry,GroupCodes.toCode(9), writeBytes(textStyle));
                complexIndex += 1;
            }
        }

        writeEntity(entry,linetableEntry.getExtendedData());
    }

    /**
     * Writes the common head of a table record: the handle and ownership part depending on the
     * header version, then the name on 2 and the flags on 70.
     */
    private void writeTableRecord(DwgOwnedObject record, StreamContainer entry, String code, String subclass, short flags, boolean hasbin) {
        // With a header version value of 3 or more, the record gets a handle, application groups,
        // owner and two markers; below that, only the name and flags are written.
        if (context.getHeader().getVersion() >= 3) {
            // Dimension style records put their handle on code 105, from getDimStyleHandle; every
            // other record uses code 5 with getHandle. The cast relies on hasbin being true only
            // for DimStyleTableRecord, as in writeDimStyleEntry.
            writeString(entry,GroupCodes.toCode(hasbin ? 105 : 5), hasbin ? ((DimStyleTableRecord) record).getDimStyleHandle().getValue() : record.getHandle());
            writeItemGroupMap(record.getGroupMap(), "", entry);
            writeEntity(entry,record.getOwner());
            writeNamedString(entry,"100", "AcDbSymbolTableRecord");
            writeNamedString(entry,"100", subclass);
        }

        writeString(entry,GroupCodes.toCode(2), code);
        writeString(entry,GroupCodes.toCode(70), writeFormat(flags));
    }

    /**
     * Writes VPORT through writeObjectHeader, then points as explicit code pairs, most other
     * fields through writeEntry, and some through writeGroupedString with the
     * AcDbViewportTableRecord table.
     */
    private void writeViewport(DwgOwnedObject viewport, StreamContainer output) {
        ViewportTableRecord item = TypeHelper.as(viewport, ViewportTableRecord.class);

        writeString(output, "0", "VPORT");
        writeObjectHeader(viewport, output, item.getSymbolName().getValue(), "AcDbViewportTableRecord", item.getFlags12().getValue().shortValue(), false);
        writeString(output, GroupCodes.groupCode(10), formatDouble(item.getLowerLeft().getX()));
        writeString(output, GroupCodes.groupCode(20), formatDouble(item.getLowerLeft().getY()));
        writeString(output, GroupCodes.groupCode(11), formatDouble(item.getUpperRight().getX()));
        writeString(output, GroupCodes.groupCode(21), formatDouble(item.getUpperRight().getY()));
        writeString(output, GroupCodes.groupCode(12), formatDouble(item.getViewCenter().getX()));
        writeString(output, GroupCodes.groupCode(22), formatDouble(item.getViewCenter().getY()));
        writeString(output, GroupCodes.groupCode(13), formatDouble(item.getSnapBase().getX()));
        writeString(output, GroupCodes.groupCode(23), formatDouble(item.getSnapBase().getY()));
        writeString(output, GroupCodes.groupCode(14), formatDouble(item.getSnapSpacing().getX()));
        writeString(output, GroupCodes.groupCode(24), formatDouble(item.getSnapSpacing().getY()));
        writeString(output, GroupCodes.groupCode(15), formatDouble(item.getGridSpacing().getX()));
        writeString(output, GroupCodes.groupCode(25), formatDouble(item.getGridSpacing().getY()));
        writeString(output, GroupCodes.groupCode(16), formatDouble(item.getViewDirection().getX()));
        writeString(output, GroupCodes.groupCode(26), formatDouble(item.getViewDirection().getY()));
        writeString(output, GroupCodes.groupCode(36), formatDouble(item.getViewDirection().getZ()));
        writeString(output, GroupCodes.groupCode(17), formatDouble(item.getViewTarget().getX()));
        writeString(output, GroupCodes.groupCode(27), formatDouble(item.getViewTarget().getY()));
        writeString(output, GroupCodes.groupCode(37), formatDouble(item.getViewTarget().getZ()));
        writeString(output, GroupCodes.groupCode(40), formatDouble(item.getViewHeight()));
        writeEntry(output, item.getAspectRatio());
        writeEntry(output, item.getLensLength());
        writeEntry(output, item.getFrontClip());
        writeEntry(output, item.getBackClip());
        writeGroupedString(viewport.properties, output, 45, formatDouble(item.getTwistAngle()), "AcDbViewportTableRecord");
        writeEntry(output, item.getSnapRotation());
        writeEntry(output, item.getSnapObliqueAngle());
        writeEntry(output, item.getUcsPerViewport());
        writeEntry(output, item.getRenderMode());

        {
            // Each frozen layer handle goes on its own 331 line.
            HandleReference tag;
            Iterator iterator = item.getFrozenLayers().iterator();
            try {
                while (iterator.hasNext()) {
                    tag = (HandleReference) iterator.next();
                    writeString(output, GroupCodes.groupCode(331), toText(tag));
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        {
            // Each locked layer handle goes on its own 441 line.
            HandleReference tag;
            Iterator iterator1 = item.getLockedLayers().iterator();
            try {
                while (iterator1.hasNext()) {
                    tag = (HandleReference) iterator1.next();
                    writeString(output, GroupCodes.groupCode(441), toText(tag));
                }
            } finally {
                if (TypeHelper.is(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }

        writeGroupedString(viewport.properties, output, 1, toText(item.getDescription()), "AcDbViewportTableRecord");
        writeEntry(output, item.getCircleZoomPercent());
        writeEntry(output, item.getUcsOrthoType());
        writeEntry(output, item.getSnapStyle());
        writeEntry(output, item.getFrozenLayerCount());
        writeEntry(output, item.getImageContrast());
        writeEntry(output, item.getImageFade());
        writeEntry(output, item.getRenderModeFlag());
        writeEntry(output, item.getUcsIconFlag());
        writeEntry(output, item.getUcsOrigin().getX());
        writeEntry(output, item.getUcsOrigin().getY());
        writeEntry(output, item.getUcsOrigin().getZ());
        writeEntry(output, item.getUcsXAxis().getX());
        writeEntry(output, item.getUcsXAxis().getY());
        writeEntry(output, item.getUcsXAxis().getZ());
        writeEntry(output, item.getUcsYAxis().getX());
        writeEntry(output, item.getUcsYAxis().getY());
        writeEntry(output, item.getUcsYAxis().getZ());
        writeGroupedString(viewport.properties, output, 345, toText(item.getBackgroundHandle()), "AcDbViewportTableRecord");
        writeGroupedString(viewport.properties, output, 346, toText(item.getShadePlotHandle()), "AcDbViewportTableRecord");
        writeEntry(output, item.getShadePlotMode());
        writeEntry(output, item.getSunStrength());
        writeGroupedString(viewport.properties, output, 170, formatInt(item.getShadeEdgeMode()), "AcDbViewportTableRecord");
        writeGroupedString(viewport.properties, output, 332, toText(item.getClipBoundaryHandle()), "AcDbViewportTableRecord");
        writeGroupedString(viewport.properties, output, 333, toText(item.getSunHandle()), "AcDbViewportTableRecord");
        writeEntry(output, item.getVisualStyleHandle());
        writeEntry(output, item.getViewportStatus());
        writeEntry(output, item.getGridMajor());
        writeEntry(output, item.getDefaultLightingOn());
        writeEntry(output, item.getDefaultLightingType());
        writeEntry(output, item.getContrast());
        writeEntry(output, item.getBrightness());
        writeEntry(output, item.getColorIndex());
        writeEntry(output, item.getTrueColor());
        writeEntry(output, item.getOwnerHandle2());
        writeEntry(output, item.getLayerHandle());
        writeEntry(output, item.getBackgroundFlag());
    }

    /**
     * Always writes the ENTITIES section, even when there are no entities, unlike the sections
     * that are dropped when empty. Each entity writes itself and its children through
     * writeWithChildren, with this writer passed back in.
     */
    private void writeEntities(StreamContainer output, CadDrawing document) {
        writeString(output, "0", "SECTION");
        writeString(output, "2", "ENTITIES");

        Iterator iterator1;

        for (IEntityProperties entityProperties : document.getEntities()) {
            entityProperties.writeWithChildren(this, output);
        }

        // Viewport entities follow the drawing's own entities, in viewport order.
        if (document.viewports != null) {
            for (Point2 point2 : document.viewports) {
                iterator1 = point2.getEntities().iterator();
                try {
                    while (iterator1.hasNext()) {
                        ((IEntityProperties) iterator1.next()).writeWithChildren(this, output);
                    }
                } finally {
                    if (TypeHelper.is(iterator1, IDisposable.class)) {
                        ((IDisposable) iterator1).dispose();
                    }
                }
            }
        }

        writeString(output, "0", "ENDSEC");
    }

    /**
     * For each pattern line: angle 53, base 43/44, offset 45/46, dash count 79, and one 49 per
     * dash. The loop runs getDashCount times and reads that many dash lengths.
     */
    public final void writeSplines(List<HatchPatternLine> patternLines, StreamContainer output) {
        {
            HatchPatternLine line;
            Iterator iterator = patternLines.iterator();
            try {
                while (iterator.hasNext()) {
                    line = (HatchPatternLine) iterator.next();
                    writeString(output, GroupCodes.groupCode(53, CultureInfo.getInvariantCulture()), formatDouble(line.getAngle()));
                    writeString(output, GroupCodes.groupCode(43, CultureInfo.getInvariantCulture()), formatDouble(line.getBase().getX()));
                    writeString(output, GroupCodes.groupCode(44, CultureInfo.getInvariantCulture()), formatDouble(line.getBase().getY()));
                    writeString(output, GroupCodes.groupCode(45, CultureInfo.getInvariantCulture()), formatDouble(line.getOffset().getX()));
                    writeString(output, GroupCodes.groupCode(46, CultureInfo.getInvariantCulture()), formatDouble(line.getOffset().getY()));
                    writeString(output, GroupCodes.groupCode(79, CultureInfo.getInvariantCulture()), formatInt(line.getDashCount()));

                    for (int i = 0; i < line.getDashCount(); i++) {
                        writeString(output, GroupCodes.groupCode(49, CultureInfo.getInvariantCulture()), formatDouble(line.getDashLengths().get(i)));
                    }
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * For each boundary path: flags on 92, then either polyline data or edge data depending on
     * flag bit 2, then the source count on 97 and every source id on 330.
     */
    public final void writeHatches(List<BoundaryPath> boundaries, StreamContainer output) {
        {
            BoundaryPath path;
            Iterator iterator2 = boundaries.iterator();
            try {
                while (iterator2.hasNext()) {
                    path = (BoundaryPath) iterator2.next();
                    int fullFlags = path.getFlags();
                    writeString(output, GroupCodes.groupCode(92, CultureInfo.getInvariantCulture()), formatInt(path.getFlags()));
                    // Flag 2 marks a polyline boundary; otherwise the path is made of edges
                    if ((fullFlags & 2) == 2) {
                        {
                            Iterator iterator = path.getBoundaries().iterator();
                            try {
                                while (iterator.hasNext()) {
                                    HatchPolylineBoundary boundaryPath = (HatchPolylineBoundary) (HatchBoundaryPath) iterator.next();
                                    writeString(output, GroupCodes.groupCode(72, CultureInfo.getInvariantCulture()), formatBoolValue(boundaryPath.isHasBulge()));
                                    writeString(output, GroupCodes.groupCode(73, CultureInfo.getInvariantCulture()), formatBoolValue(boundaryPath.isClosed()));
                                    writeString(output, GroupCodes.groupCode(93, CultureInfo.getInvariantCulture()), formatInt(boundaryPath.getVertexCount()));
                                    {
                                        IEntityProperties vertex;
                                        Iterator iterator1 = boundaryPath.getVertices().iterator();
                                        try {
                                            while (iterator1.hasNext()) {
                                                vertex = (IEntityProperties) iterator1.next();
                                                // Only vertices that are BoundaryEdge are written,
                                                // each as 10/20 and its bulge; other vertices are
                                                // passed over silently.
                                                if (TypeHelper.isInstance(vertex, BoundaryEdge.class)) {
                                                    BoundaryEdge boundaryEdge = (BoundaryEdge) vertex;
                                                    writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(boundaryEdge.getPoint().getX()));
                                                    writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(boundaryEdge.getPoint().getY()));
                                                    writeEntry(output, boundaryEdge.getBulge());
                                                }
                                            }
                                        } finally {
                                            if (TypeHelper.is(iterator1, IDisposable.class)) {
                                                ((IDisposable) iterator1).dispose();
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (TypeHelper.is(iterator, IDisposable.class)) {
                                    ((IDisposable) iterator).dispose();
                                }
                            }
                        }
                    } else {
                        {
                            Iterator iterator3 = path.getBoundaries().iterator();
                            try {
                                while (iterator3.hasNext()) {
                                    FieldValueList polyline = (FieldValueList) (HatchBoundaryPath) iterator3.next();
                                    writeString(output, GroupCodes.groupCode(93, CultureInfo.getInvariantCulture()), formatInt(polyline.getCount()));

                                    for (int index = 0; index < polyline.getObjects().size(); index++) {
                                        // The object and type list sizes are compared on every
                                        // pass, and they cannot change inside the loop, so a
                                        // mismatch throws at the first edge, after the path's 93
                                        // line.
                                        if (polyline.getObjects().size() != polyline.getItems().size()) {
                                            throw new com.belvovio.editor.internal.cad.engine.lib.internal.Exceptions.Exception("Objects count doesn't equal types count.");
                                        }

                                        writeString(output, GroupCodes.groupCode(72, CultureInfo.getInvariantCulture()), formatEnum((EdgeType) polyline.getItems().get_Item(index)));
                                        // Edge objects are matched by type in the order
                                        // SplineEntity, DbLine, DxfEntity2, Ellipse2, and the
                                        // first match wins. An object matching none gets only its
                                        // 72 line.
                                        if (TypeHelper.isInstance(polyline.getObjects().get_Item(index), SplineEntity.class)) {
                                            writeSpline((ISpline) (SplineEntity) polyline.getObjects().get_Item(index), output);
                                        } else if (TypeHelper.isInstance(polyline.getObjects().get_Item(index), DbLine.class)) {
                                            writeLine((DxfSerializable) (DbLine) polyline.getObjects().get_Item(index), output);
                                        } else if (TypeHelper.isInstance(polyline.getObjects().get_Item(index), DxfEntity2.class)) {
                                            writeCircle((IArc) (DxfEntity2) polyline.getObjects().get_Item(index), output);
                                        } else if (TypeHelper.isInstance(polyline.getObjects().get_Item(index), Ellipse2.class)) {
                                            writeArc((Ellipse2) polyline.getObjects().get_Item(index), output);
                                        }
                                    }
                                }
                            } finally {
                                if (TypeHelper.is(iterator3, IDisposable.class)) {
                                    ((IDisposable) iterator3).dispose();
                                }
                            }
                        }
                    }

                    writeString(output, GroupCodes.groupCode(97, CultureInfo.getInvariantCulture()), formatInt(path.getSourceCount()));
                    {
                        String id;
                        Iterator iterator1 = path.getSourceIds().iterator();
                        try {
                            while (iterator1.hasNext()) {
                                id = (String) iterator1.next();
                                writeString(output, GroupCodes.groupCode(330, CultureInfo.getInvariantCulture()), id);
                            }
                        } finally {
                            if (TypeHelper.is(iterator1, IDisposable.class)) {
                                ((IDisposable) iterator1).dispose();
                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.is(iterator2, IDisposable.class)) {
                    ((IDisposable) iterator2).dispose();
                }
            }
        }
    }

    /**
     * Writes center, major axis end, radius, start and end angle, and the parameter flag on 73.
     */
    private void writeArc(Ellipse2 arc, StreamContainer output) {
        writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(arc.getCenter().getX()));
        writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(arc.getCenter().getY()));
        writeString(output, GroupCodes.groupCode(11, CultureInfo.getInvariantCulture()), formatDouble(arc.getMajorAxisEnd().getX()));
        writeString(output, GroupCodes.groupCode(21, CultureInfo.getInvariantCulture()), formatDouble(arc.getMajorAxisEnd().getY()));
        writeString(output, GroupCodes.groupCode(40, CultureInfo.getInvariantCulture()), formatDouble(arc.getRadius2()));
        double startAngle = arc.getStartAngle();
        double endAngle = arc.getEndAngle();
        // A parameter flag of 1 mirrors both angles
        if (arc.getParameterFlag().isEnabled() && arc.getParameterFlag().getValue().shortValue() == 1) {
            // Example: start 30 and end 120 become 330 and 240; the flag itself is still written
            // on 73.
            startAngle = 360.0 - arc.getStartAngle();
            endAngle = 360.0 - arc.getEndAngle();
        }

        writeString(output, GroupCodes.groupCode(50, CultureInfo.getInvariantCulture()), formatDouble(startAngle));
        writeString(output, GroupCodes.groupCode(51, CultureInfo.getInvariantCulture()), formatDouble(endAngle));
        writeString(output, GroupCodes.groupCode(73, CultureInfo.getInvariantCulture()), formatEnum(arc.getParameterFlag()));
    }

    /**
     * Center, radius, start and end angle, and flags on 73, each from the arc interface.
     */
    private void writeCircle(IArc circle, StreamContainer output) {
        writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(circle.getCenter().getX()));
        writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(circle.getCenter().getY()));
        writeString(output, GroupCodes.groupCode(40, CultureInfo.getInvariantCulture()), formatDouble(circle.getRadius()));
        writeString(output, GroupCodes.groupCode(50, CultureInfo.getInvariantCulture()), formatDouble(circle.getStartAngle()));
        writeString(output, GroupCodes.groupCode(51, CultureInfo.getInvariantCulture()), formatDouble(circle.getEndAngle()));
        writeString(output, GroupCodes.groupCode(73, CultureInfo.getInvariantCulture()), formatInt(circle.getFlags()));
    }

    /**
     * Start point on 10/20 and end point on 11/21; no Z values are written.
     */
    private void writeLine(DxfSerializable line, StreamContainer output) {
        writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(line.getStartPoint().getX()));
        writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(line.getStartPoint().getY()));
        writeString(output, GroupCodes.groupCode(11, CultureInfo.getInvariantCulture()), formatDouble(line.getEndPoint().getX()));
        writeString(output, GroupCodes.groupCode(21, CultureInfo.getInvariantCulture()), formatDouble(line.getEndPoint().getY()));
    }

    /**
     * Writes degree and counts, each knot on 40, each control point on 10/20 with a 42 weight when
     * one exists at that index, then the two tangents.
     */
    private void writeSpline(ISpline spline, StreamContainer output) {
        writeString(output, GroupCodes.groupCode(94, CultureInfo.getInvariantCulture()), formatInt(spline.getDegree()));
        writeString(output, GroupCodes.groupCode(73, CultureInfo.getInvariantCulture()), formatInt(spline.getControlPointCount()));
        writeString(output, GroupCodes.groupCode(74, CultureInfo.getInvariantCulture()), formatInt(spline.getFitPointCount()));
        writeString(output, GroupCodes.groupCode(95, CultureInfo.getInvariantCulture()), formatInt(spline.getKnotCount()));
        writeString(output, GroupCodes.groupCode(96, CultureInfo.getInvariantCulture()), formatInt(spline.getWeightCount()));

        {
            Cursor iterator = spline.getKnots().iterate();
            try {
                while (iterator.hasNext()) {
                    double knot = TypeHelper.convert(Double.valueOf(iterator.next()), double.class).doubleValue();
                    writeString(output, GroupCodes.groupCode(40, CultureInfo.getInvariantCulture()), formatDouble(knot));
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        int i;
        for (i = 0; i < spline.getControlPoints().size(); i++) {
            writeString(output, GroupCodes.groupCode(10, CultureInfo.getInvariantCulture()), formatDouble(((Point2D) spline.getControlPoints().get_Item(i)).getX()));
            writeString(output, GroupCodes.groupCode(20, CultureInfo.getInvariantCulture()), formatDouble(((Point2D) spline.getControlPoints().get_Item(i)).getY()));
            // Control points beyond the weight list are written without a 42 line.
            if (i < spline.getWeights().getCount()) {
                writeString(output, GroupCodes.groupCode(42, CultureInfo.getInvariantCulture()), formatDouble(spline.getWeights().getValue(i)));
            }
        }

        writeEntry(output, spline.getStartTangent().getX());
        writeEntry(output, spline.getStartTangent().getY());
        writeEntry(output, spline.getEndTangent().getX());
        writeEntry(output, spline.getEndTangent().getY());
    }

    /**
     * Writes BLOCK with handle, entity part and begin marker, name, flags and origin, the block's
     * entities, then ENDBLK with its own entity part and end marker.
     */
    private void writeBlock(KeyValuePair<?, ?> pair, StreamContainer output) {
        DxfDatabase database = TypeHelper.as(pair.getValue(), DxfDatabase.class);
        // A block without a name is skipped, writing neither BLOCK nor ENDBLK.
        if (StringHelper.isNullOrEmpty(database.getNameHandle())) {
            return;
        }

        writeString(output, "0", "BLOCK");
        writeString(output, GroupCodes.groupCode(5), database.getHandle());
        writeEntry(output, database.getHandleRecord());
        writeString(output, "100", "AcDbEntity");
        if (database.isPaperSpaceFlag()) {
            // Paper-space blocks get a 67 line whose value 1 is padded to width 6.
            writeStringRecord(output, GroupCodes.groupCode(67), "1", 0, 3, 6);
        }

        writeString(output, GroupCodes.groupCode(8), database.getLayerName());
        writeEntry(output, database.getStyleHandle());
        writeEntry(output, database.getScaleFactor());
        writeEntry(output, database.getCountA());
        writeEntry(output, database.getTrueColor());
        writeEntry(output, database.getLineWeightAlt());
        writeString(output, "100", "AcDbBlockBegin");
        writeString(output, GroupCodes.groupCode(2), database.getNameHandle());
        // Flags are formatted by NumericFormatter.formatFlags and padded to width 6 before being
        // written.
        writeString(output, GroupCodes.groupCode(70), padLeft(NumericFormatter.formatFlags(database.getShortFlags()), 6));
        writeEntry(output, database.getMarkers());
        writeString(output, GroupCodes.groupCode(10), formatDouble(database.getOrigin().getX()));
        writeString(output, GroupCodes.groupCode(20), formatDouble(database.getOrigin().getY()));
        writeString(output, GroupCodes.groupCode(30), formatDouble(database.getOrigin().getZ()));
        writeString(output, "3", database.getNameHandle());
        writeEntry(output, database.getLineTypeHandle());
        writeEntry(output, database.getPlotHandle());
        writeEntry(output, database.getExtension());
        {
            // For layout blocks, selectEntities drops items that are already in the drawing's
            // entity list; other blocks write all their items.
            Iterator iterator = selectEntities(database).iterator();
            try {
                while (iterator.hasNext()) {
                    ((IEntityProperties) iterator.next()).writeWithChildren(this, output);
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        writeString(output, "0", "ENDBLK");
        // ENDBLK takes its handle from getOwnerHandle, and its 67 line depends on the model-space
        // flag.
        writeString(output, GroupCodes.groupCode(5), database.getOwnerHandle());
        writeEntry(output, database.getHandleRecord());
        writeString(output, "100", "AcDbEntity");
        if (database.isModelSpaceFlag()) {
            writeStringRecord(output, GroupCodes.groupCode(67), "1", 0, 3, 6);
        }

        writeString(output, GroupCodes.groupCode(8), database.getTextHandle().getValue());
        writeEntry(output, database.getStyleHandle2());
        writeEntry(output, database.getGridSpacing());
        writeEntry(output, database.getCountB());
        writeEntry(output, database.getSecondaryColor());
        writeEntry(output, database.getLineWeight());
        writeString(output, "100", "AcDbBlockEnd");
    }

    /**
     * Writes the tag with its own code only if it is mandatory, or optional and set. Because &&
     * binds tighter than ||, a mandatory tag is written whether it is set or not.
     */
    public final void writeTag(StreamContainer writer, DbEntity tag) {
        int code = tag.getCode();
        if (tag.isMandatory() || tag.isOptional() && tag.isSet()) {
            writeNamedString(writer, GroupCodes.toText(code), toText(tag));
        }
    }

    /**
     * Typed front ends for writeLookupString: each formats its value first (int to width 9, double
     * through formatDouble, short and bool to width 6, tag through toText), then applies the same
     * format-table check.
     */
    public final void writeLookupInt(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, int value, String format) {
        writeLookupString(dataFormats, writer, code, formatInt(value), format);
    }

    public final void writeLookupDouble(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, double value, String format) {
        writeLookupString(dataFormats, writer, code, formatDouble(value), format);
    }

    public final void writeLookupShort(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, short value, String format) {
        writeLookupString(dataFormats, writer, code, formatShort(value), format);
    }

    public final void writeLookupBool(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, boolean value, String format) {
        writeLookupString(dataFormats, writer, code, formatBoolValue(value), format);
    }

    public final void writeLookupValue(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, DbEntity value, String format) {
        writeLookupString(dataFormats, writer, code, toText(value), format);
    }

    /**
     * Looks up the format entry for code in the table named format and writes the pair only if
     * that entry is mandatory, or optional and set. The value itself is not checked, so a
     * mandatory code is written even with an empty value. Example: 70 marked optional and unset in
     * AcDbLayout writes nothing.
     */
    public final void writeLookupString(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, String value, String format) {
        DbEntity fmt = dataFormats.get_Item(format).get(code);
        if (fmt.isMandatory() || fmt.isOptional() && fmt.isSet()) {
            writeNamedString(writer, GroupCodes.toText(code), value);
        }
    }

    /**
     * Optional writers write nothing when the Nullable has no value; otherwise they use padLength
     * 0, code width 3 and value width 1.
     */
    public final void writeOptionalInt(StreamContainer writer, int groupCode, Nullable<Integer> value) {
        writeOptionalIntWithGroup(writer, groupCode, value, 0, 3, 1);
    }

    public final void writeOptionalIntWithGroup(StreamContainer writer, int groupCode, Nullable<Integer> value, int padLength, int length, int lines) {
        if (value.getHasValue()) {
            writeIntRecord(writer, groupCode, value.getValue().intValue(), padLength, length, lines);
        }
    }

    /**
     * These overloads fill the missing layout arguments with padLength 0, code width 3 and value
     * width 1.
     */
    protected final void writeInt(StreamContainer writer, int groupCode, int i) {
        writeIntRecord(writer, groupCode, i, 0, 3, 1);
    }

    protected final void writeInt(StreamContainer writer, int groupCode, int i, int padLength) {
        writeIntRecord(writer, groupCode, i, padLength, 3, 1);
    }

    protected final void writeInt(StreamContainer writer, int groupCode, int i, int padLength, int length) {
        writeIntRecord(writer, groupCode, i, padLength, length, 1);
    }

    /**
     * The code is formatted in the invariant culture and the value by formatInt, padded to width
     * 9. Example: code 70 with value 5 gives the lines " 70" and eight spaces followed by 5.
     */
    public final void writeIntRecord(StreamContainer writer, int groupCode, int i, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, GroupCodes.format(groupCode, CultureInfo2.getInvariantCulture()), formatInt(i), padLength, length, lines);
    }

    public final void writeOptionalShort(StreamContainer writer, int groupCode, Nullable<Short> value) {
        writeOptionalShortWithGroup(writer, groupCode, value, 0, 3, 1);
    }

    public final void writeOptionalShortWithGroup(StreamContainer writer, int groupCode, Nullable<Short> value, int padLength, int length, int lines) {
        if (value.getHasValue()) {
            writeShortRecord(writer, groupCode, value.getValue().shortValue(), padLength, length, lines);
        }
    }

    protected final void writeShort(StreamContainer writer, int groupCode, short s) {
        writeShortRecord(writer, groupCode, s, 0, 3, 1);
    }

    protected final void writeShort(StreamContainer writer, int groupCode, short s, int padLength) {
        writeShortRecord(writer, groupCode, s, padLength, 3, 1);
    }

    protected final void writeShort(StreamContainer writer, int groupCode, short s, int padLength, int length) {
        writeShortRecord(writer, groupCode, s, padLength, length, 1);
    }

    /**
     * Short values pass through formatShort and are padded to width 6.
     */
    public final void writeShortRecord(StreamContainer writer, int groupCode, short s, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, GroupCodes.format(groupCode, CultureInfo2.getInvariantCulture()), formatShort(s), padLength, length, lines);
    }

    public final void writeOptionalDouble(StreamContainer writer, int groupCode, Nullable<Double> value) {
        writeOptionalDoubleWithGroup(writer, groupCode, value, 0, 3, 1);
    }

    public final void writeOptionalDoubleWithGroup(StreamContainer writer, int groupCode, Nullable<Double> value, int padLength, int length, int lines) {
        if (value.getHasValue()) {
            writeDoubleRecord(writer, groupCode, value.getValue().doubleValue(), padLength, length, lines);
        }
    }

    public final void writeDouble(StreamContainer writer, int groupCode, double d) {
        writeDoubleRecord(writer, groupCode, d, 0, 3, 1);
    }

    public final void writeDouble(StreamContainer writer, int groupCode, double d, int padLength) {
        writeDoubleRecord(writer, groupCode, d, padLength, 3, 1);
    }

    public final void writeDouble(StreamContainer writer, int groupCode, double d, int padLength, int length) {
        writeDoubleRecord(writer, groupCode, d, padLength, length, 1);
    }

    /**
     * Doubles pass through formatDouble, so 0 is written as 0.0 and other values through
     * formatInvariant.
     */
    public final void writeDoubleRecord(StreamContainer writer, int groupCode, double d, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, GroupCodes.format(groupCode, CultureInfo2.getInvariantCulture()), formatDouble(d), padLength, length, lines);
    }

    public final void writeString(StreamContainer writer, int groupCode, String s) {
        writeStringRecord(writer, groupCode, s, 0, 3, 1);
    }

    /**
     * Null or empty strings write nothing, not even the code line.
     */
    public final void writeStringRecord(StreamContainer writer, int groupCode, String s, int padLength, int length, int lines) {
        if (StringHelper.isNullOrEmpty(s)) {
            return;
        }
        writeStringRecordRaw(writer, groupCode, s, padLength, length, lines);
    }

    /**
     * Writes the pair even when the string is null or empty.
     */
    public final void writeStringUnchecked(StreamContainer writer, int groupCode, String s) {
        writeStringRecordRaw(writer, groupCode, s, 0, 3, 1);
    }

    /**
     * Unlike the three-argument writeString, these overloads write null or empty values too.
     */
    public final void writeString(StreamContainer writer, int groupCode, String s, int padLength) {
        writeStringRecordRaw(writer, groupCode, s, padLength, 3, 1);
    }

    public final void writeString(StreamContainer writer, int groupCode, String s, int padLength, int length) {
        writeStringRecordRaw(writer, groupCode, s, padLength, length, 1);
    }

    public final void writeStringRecordRaw(StreamContainer writer, int groupCode, String s, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, GroupCodes.format(groupCode, CultureInfo2.getInvariantCulture()), s, padLength, length, lines);
    }

    public final void writeNamedBool(StreamContainer writer, String name, boolean value) {
        writeNamedBoolRecord(writer, name, value, 0, 3, 1);
    }

    public final void writeNamedBool(StreamContainer writer, String name, boolean value, int padLength) {
        writeNamedBoolRecord(writer, name, value, padLength, 3, 1);
    }

    public final void writeNamedBool(StreamContainer writer, String name, boolean value, int padLength, int length) {
        writeNamedBoolRecord(writer, name, value, padLength, length, 1);
    }

    /**
     * Booleans become 1 or 0, padded to width 6.
     */
    public final void writeNamedBoolRecord(StreamContainer writer, String name, boolean value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, formatBoolValue(value), padLength, length, lines);
    }

    protected final void writeNamedShort(StreamContainer writer, String name, short value) {
        writeNamedShortRecord(writer, name, value, 0, 3, 1);
    }

    protected final void writeNamedShort(StreamContainer writer, String name, short value, int padLength) {
        writeNamedShortRecord(writer, name, value, padLength, 3, 1);
    }

    protected final void writeNamedShort(StreamContainer writer, String name, short value, int padLength, int length) {
        writeNamedShortRecord(writer, name, value, padLength, length, 1);
    }

    /**
     * Short values are formatted and padded to width 6 before the generic record writer.
     */
    public final void writeNamedShortRecord(StreamContainer writer, String name, short value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, formatShort(value), padLength, length, lines);
    }

    public final void writeNamedDouble(StreamContainer writer, String name, double value) {
        writeNamedDoubleRecord(writer, name, value, 0, 3, 1);
    }

    public final void writeNamedDouble(StreamContainer writer, String name, double value, int padLength) {
        writeNamedDoubleRecord(writer, name, value, padLength, 3, 1);
    }

    public final void writeNamedDouble(StreamContainer writer, String name, double value, int padLength, int length) {
        writeNamedDoubleRecord(writer, name, value, padLength, length, 1);
    }

    /**
     * Double values are formatted with formatDouble before the generic record writer.
     */
    public final void writeNamedDoubleRecord(StreamContainer writer, String name, double value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, formatDouble(value), padLength, length, lines);
    }

    protected final void writeNamedInt(StreamContainer writer, String name, int value) {
        writeNamedIntRecord(writer, name, value, 0, 3, 1);
    }

    protected final void writeNamedInt(StreamContainer writer, String name, int value, int padLength) {
        writeNamedIntRecord(writer, name, value, padLength, 3, 1);
    }

    protected final void writeNamedInt(StreamContainer writer, String name, int value, int padLength, int length) {
        writeNamedIntRecord(writer, name, value, padLength, length, 1);
    }

    /**
     * Int values are padded to width 9 by formatInt before the generic record writer.
     */
    public final void writeNamedIntRecord(StreamContainer writer, String name, int value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, formatInt(value), padLength, length, lines);
    }

    public final void writeNamedTag(StreamContainer writer, String name, DbEntity value) {
        writeNamedTagRecord(writer, name, value, 0, 3, 1);
    }

    protected final void writeNamedTag(StreamContainer writer, String name, DbEntity value, int padLength) {
        writeNamedTagRecord(writer, name, value, padLength, 3, 1);
    }

    protected final void writeNamedTag(StreamContainer writer, String name, DbEntity value, int padLength, int length) {
        writeNamedTagRecord(writer, name, value, padLength, length, 1);
    }

    /**
     * The tag is turned into text by toText, so unsupported tag types produce an empty value line.
     */
    public final void writeNamedTagRecord(StreamContainer writer, String name, DbEntity value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, toText(value), padLength, length, lines);
    }

    /**
     * Most records go through this overload: code padded to width 3, value to width 1, padLength
     * 0.
     */
    public final void writeNamedString(StreamContainer writer, String name, String value) {
        writeNamedStringRecord(writer, name, value, 0, 3, 1);
    }

    public final void writeNamedString(StreamContainer writer, String name, String value, int padLength) {
        writeNamedStringRecord(writer, name, value, padLength, 3, 1);
    }

    public final void writeNamedString(StreamContainer writer, String name, String value, int padLength, int length) {
        writeNamedStringRecord(writer, name, value, padLength, length, 1);
    }

    /**
     * The only place where code and value lines are written. It pads the code to width length and
     * the value to width lines, and it picks the encoder for the value from the code's kind.
     */
    public final void writeNamedStringRecord(StreamContainer writer, String name, String value, int padLength, int length, int lines) {
        // padLength 0, which almost every caller uses, always passes, because precision is at
        // least 3 after the constructor.
        if (precision < padLength) {
            return;
        }
        boolean altDecoder = false;
        // The code is parsed back from the possibly padded name. Only codes defined in
        // DxfGroupCode are classified: kinds 6, 2 and 1 from TagFactory.getCodeKind send the value
        // through altEncoder, and every other code uses the default encoder.
        int groupCode = GroupCodes.parse(name);
        if (com.belvovio.editor.internal.shaded.toolkit.drawing.system.Enum.isDefined(TypeHelper.typeOf(DxfGroupCode.class), groupCode)) {
            int conv = TagFactory.getCodeKind(groupCode);
            altDecoder = (conv == 6 || conv == 2 || conv == 1);
        }
        // The code line always uses the default encoder through writeLine; only the value line can
        // use the alternate one.
        writeLine(writer, padLeft(name, length));
        writeEncodedLine(writer, padLeft(value, lines), altDecoder);
    }

    protected final void writeLine(StreamContainer writer, String s) {
        writeEncodedLine(writer, s, false);
    }

    /**
     * The newline from Environment2 is appended before encoding, so the line break goes through
     * the same encoder as the text.
     */
    private void writeEncodedLine(StreamContainer writer, String s, boolean useAltDecoder) {
        if (!useAltDecoder) {
            writer.write(defaultEncoding.getBytes(StringHelper.concat(new String[]{s, Environment2.getNewLine()})));
        }
        else {
            writer.write(altEncoder.getBytes(StringHelper.concat(new String[]{s, Environment2.getNewLine()})));
        }
    }

    // Number taken from the group code enum's name, padded to width 3
    private static String formatValue(DbEntity value) {
        // Takes the DxfGroupCode enum name of the tag's code, keeps the first run of digits,
        // parses it with HexParser.parseInt, formats it in the invariant culture, and pads it to
        // width 3. The result is a code, not the tag's value; writeHeader uses it as the code line
        // for each header value.
        return padLeft(GroupCodes.format(HexParser.parseInt(Regex.match(EnumExtensions.toString(DxfGroupCode.class, value.getCode()), "\\d+").getValue()), CultureInfo2.getInvariantCulture()), 3);
    }

    /**
     * Returns null, empty or long-enough strings unchanged; otherwise prepends spaces. Example:
     * padLeft("70", 3) gives " 70", while padLeft("1001", 3) stays "1001".
     */
    private static String padLeft(String str, int length) {
        if (StringHelper.isNullOrEmpty(str) || str.length() >= length) {
            return str;
        }
        String blanks = StringHelper.repeat(' ', length - str.length());
        TextBuilder2 sb = new TextBuilder2(length);
        sb.append(blanks);
        sb.append(str);
        return sb.toString();
    }

    /**
     * String tags are returned as they are, longs as hex, ints padded to 9, doubles, booleans and
     * shorts through their own formatters. Any other type gives an empty string, which the checked
     * string writers then drop.
     */
    private static String toText(DbEntity tag) {
        if (TypeHelper.isOfType(tag, StringTag.class)) {
            return ((StringTag) tag).getValue();
        }
        if (TypeHelper.isOfType(tag, LongTag.class)) {
            return HexFormatter.format(((LongTag) tag).getValue().longValue(), CultureInfo2.getInvariantCulture());
        }
        if (TypeHelper.isOfType(tag, IntTag.class)) {
            return padLeft(GroupCodes.format(((IntTag) tag).getValue().intValue(), CultureInfo2.getInvariantCulture()), 9);
        }
        if (TypeHelper.isOfType(tag, DoubleTag.class)) {
            return formatDoubleTag((DoubleTag) tag);
        }
        if (TypeHelper.isOfType(tag, BoolTag.class)) {
            return formatBoolTag((BoolTag) tag);
        }
        if (TypeHelper.isOfType(tag, ShortTag.class)) {
            return formatShortTag((ShortTag) tag);
        }
        return StringHelper.EMPTY;
    }

    private static String formatDoubleTag(DoubleTag tag) {
        // Zero is written as 0.0, not in the formatInvariant form; the result is padded to width
        // 3.
        return padLeft(tag.getValue().doubleValue() == 0.0 ? "0.0" : formatInvariant(tag.getValue().doubleValue()), 3);
    }

    private static String formatDouble(double value) {
        return padLeft(value == 0.0 ? "0.0" : formatInvariant(value), 3);
    }

    /**
     * Formats with G17 and replaces a comma with a dot, so the decimal separator is always a dot.
     */
    private static String formatInvariant(double number) {
        String s = StringHelper.replace(DoubleParser.format(number, "G17"), ',', '.');
        // Values small enough for G17 to use a negative exponent are reformatted in fixed point
        // with up to 18 decimals. Example: 0.00001 becomes 0.00001, not exponent notation.
        if (StringHelper.contains(s, "E-")) {
            // avoid exponent notation for small values
            s = StringHelper.replace(DoubleParser.format(number, StringHelper.concat(new String[]{"0.", StringHelper.repeat('#', 18)})), ',', '.');
        }

        return s;
    }

    private static String formatBoolTag(BoolTag tag) {
        // Booleans become 1 or 0, padded to width 6.
        return padLeft(tag.getValue().booleanValue() ? "1" : "0", 6);
    }

    private static String formatShortTag(ShortTag tag) {
        return padLeft(NumericFormatter.toText(tag.getValue().shortValue()), 6);
    }

    private static String formatShort(short v) {
        return padLeft(NumericFormatter.toText(v), 6);
    }

    private static String formatBoolValue(boolean v) {
        return padLeft(v ? "1" : "0", 6);
    }

    /**
     * Ints are formatted in the invariant culture and padded to width 9, so 5 becomes eight spaces
     * followed by 5.
     */
    private static String formatInt(int v) {
        return padLeft(GroupCodes.format(v, CultureInfo2.getInvariantCulture()), 9);
    }

    /**
     * For block names containing *paper_space or *model_space, compared in lower case, keeps only
     * items whose handle matches no drawing entity, so an entity already written in ENTITIES is
     * not written again in its layout block. Each item is checked against the whole entity list.
     */
    private IGenericEnumerable<IEntityProperties> selectEntities(DxfDatabase table) {
        String name = StringHelper.toLower(table.getNameHandle());
        if (StringHelper.contains(name, "*paper_space") || StringHelper.contains(name, "*model_space")) {
            // layout blocks keep only the items that are not already drawing entities
            List<IEntityProperties> entities = new List<IEntityProperties>();
            for (IEntityProperties table1 : table.getItems()) {
                boolean contains = false;
                for (IEntityProperties entity : context.getEntities()) {
                    if (StringHelper.areEqual(table1.getHandle(), entity.getHandle())) {
                        contains = true;
                        break;
                    }
                }

                if (!contains) {
                    entities.addItem(table1);
                }
            }

            return entities;
        }

        return ArrayHelper2.asEnumerable(table.getItems());
    }

    /**
     * Decodes bytes by the range the type code falls in: 16-bit, 32-bit, 64-bit hex, double, or
     * text. The ranges are checked in order, so 1060 to 1070 count as 16-bit and 1071 and above as
     * 32-bit.
     */
    private void writeTypedValue(byte[] bytes, StreamContainer writer, int typeCode) {
        try {
            // 16-bit values are read from offset 0 and written after five spaces; for example,
            // code 70 writes the short it decodes with that prefix.
            if ((typeCode >= 60 && typeCode <= 79) || (typeCode >= 170 && typeCode <= 179) || (typeCode >= 270 && typeCode <= 289) || (typeCode >= 370 && typeCode <= 389) || (typeCode >= 400 && typeCode <= 409) || (typeCode >= 1060 && typeCode <= 1070)) {
                // 16-bit integer
                writeNamedString(writer, GroupCodes.toText(typeCode), StringHelper.concat(new String[]{"     ", NumericFormatter.toText((short) ByteConverter2.toInt16(bytes, 0))}));
            }
            else if ((typeCode >= 90 && typeCode <= 99) || (typeCode >= 420 && typeCode <= 429) || (typeCode >= 440 && typeCode <= 449) || (typeCode >= 1071)) {
                // 32-bit integer
                writeNamedString(writer, GroupCodes.toText(typeCode), GroupCodes.toText(ByteConverter2.toInt32(bytes, 0)));
            }
            else if (typeCode >= 160 && typeCode <= 169) {
                // Codes 160 to 169 are written as the hex text of a 64-bit value read from offset
                // 0.
                writeNamedString(writer, GroupCodes.toText(typeCode), HexFormatter.toText(ByteConverter2.toInt64(bytes, 0)));
            }
            else if ((typeCode >= 10 && typeCode <= 59) || (typeCode >= 110 && typeCode <= 149) || (typeCode >= 210 && typeCode <= 239) || (typeCode >= 460 && typeCode <= 469) || (typeCode >= 1010 && typeCode <= 1059)) {
                // Float
                writeNamedString(writer, GroupCodes.toText(typeCode), DoubleParser.toText(ByteConverter2.toDouble(bytes, 0)));
            }
            else {
                // Codes outside every numeric range are written as text converted from the bytes.
                writeNamedString(writer, GroupCodes.toText(typeCode), ByteConverter2.toText(bytes, 0));
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException from the conversion or the write is replaced by writing four
            // spaces and 0 for the same code.
            writeNamedString(writer, GroupCodes.toText(typeCode), "    0");
        }
    }

    /**
     * Writes a section for the ACDS records only when there are any. The first record's type name
     * becomes the section name, and each later record starts with its type name on code 0,
     * followed by its extended-data values.
     */
    public final void writeAcdsSection(StreamContainer writer, CadDrawing data) {
        if (data.getAcdsRecords() != null && data.getAcdsRecords().size() > 0) {
            writeNamedString(writer, "0", "SECTION");
            boolean first = true;
            for (AcdsRecord entry : (Iterable<AcdsRecord>) data.getAcdsRecords()) {
                // Example: records of types A, B and C give 2 A, 0 B, 0 C.
                if (first) {
                    writeNamedString(writer, "2", EnumExtensions.toString(AcdsRecordType.class, entry.getLayer()));
                    first = false;
                }
                else {
                    writeNamedString(writer, "0", EnumExtensions.toString(AcdsRecordType.class, entry.getLayer()));
                }

                // Only the entries of each application are written; no 1001 application name line
                // is written in this section.
                if (entry.getExtendedData().getApps().size() > 0) {
                    Iterator appIterator = entry.getExtendedData().getApps().iterator();
                    try {
                        while (appIterator.hasNext()) {
                            Iterator valueIterator = ((XDataApp) appIterator.next()).getEntries().iterator();
                            try {
                                while (valueIterator.hasNext()) {
                                    TypedValue value = (TypedValue) valueIterator.next();
                                    if (value.getFlags() == 310) {
                                        // group 310 data is written in chunks of at most 254 characters
                                        String text = value.getText();
                                        int index = 0;
                                        final int chunk = 254;
                                        // Code 310 text is cut into pieces of at most 254
                                        // characters, so 600 characters give 254, 254 and 92. The
                                        // loop bound is only a ceiling: the loop stops when the
                                        // remaining piece is empty, and empty text writes nothing.
                                        for (int chunkIndex = 0; chunkIndex < text.length(); chunkIndex++) {
                                            String part = StringHelper.substring(text, index, Math.min(chunk, text.length() - index));
                                            if (part.length() == 0) {
                                                break;
                                            }

                                            writeNamedString(writer, GroupCodes.toText(value.getFlags()), part);
                                            index += part.length();
                                        }
                                    }
                                    else {
                                        // Every code other than 310 is written in one piece,
                                        // however long it is.
                                        writeNamedString(writer, GroupCodes.toText(value.getFlags()), value.getText());
                                    }
                                }
                            } finally {
                                if (TypeHelper.implementsType(valueIterator, IDisposable.class)) {
                                    ((IDisposable) valueIterator).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.implementsType(appIterator, IDisposable.class)) {
                            ((IDisposable) appIterator).dispose();
                        }
                    }
                }
            }

            writeNamedString(writer, "0", "ENDSEC");
        }
    }
}
