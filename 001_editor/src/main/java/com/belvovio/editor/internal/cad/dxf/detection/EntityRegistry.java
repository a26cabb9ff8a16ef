/*
 * Keeps static lookup tables that map numeric type codes and class-name strings to factory
 * objects, and returns whatever the matching factory's create method produces. There are five
 * tables: entity factories by code and by name, table-object factories by code and by name, and
 * header factories by code. A static initializer fills all of them once through registerAll. The
 * public getters only read the tables, except for three that refill a table when they find it
 * empty. getEntityByTypeName and getTableByEnumName first turn a type name into a code through an
 * enum parse, then reuse the code lookups. The lookups return null rather than an object when
 * nothing matches.
 */
package com.belvovio.editor.internal.cad.dxf.detection;

import com.belvovio.editor.internal.c.a.i.internal.collect.DxfEntityHelper;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.DxfEntity;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.LineEnding;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity1Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity2Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity3Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity4Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity5Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity6Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity7Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity8Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity9Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity10Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity11Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity12Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity14Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity15Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity18Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity19Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity20Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity21Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity22Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity24Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity25Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity26Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity27Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity28Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity29Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity30Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity31Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity32Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity33Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity34Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity36Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity37Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity38Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity40Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity41Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity46Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity47Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity48Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity49Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity50Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity51Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity52Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity53Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity54Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity55Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity56Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity57Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Entity58Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.CodedEntityFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.CodedObjectFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.LineAngularDimensionFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.AlignedDimensionFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.RotatedDimensionFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.RadialDimensionFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.DiametricDimensionFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.OrdinateDimensionFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.PointAngularDimensionFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.Vertex2dFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.Vertex3dPolylineFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.PolyFaceMeshVertexFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.FaceRecordFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.PolygonMeshVertexFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.Polyline2dFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.Polyline3dFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.PolyFaceMeshFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.PolygonMeshFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.WipeoutFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.RasterImageFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.VariantFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.LayoutFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table1Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table2Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table3Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table4Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table5Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table6Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table7Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table8Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table9Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table10Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table11Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table12Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table13Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table14Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table15Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table16Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table17Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table18Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table19Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table20Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table21Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table22Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table23Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table24Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table25Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table26Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table27Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table28Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table29Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table30Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table31Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table32Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table33Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table34Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table35Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table36Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table37Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table38Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table39Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table43Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table44Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table45Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table46Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table47Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table48Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table49Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table50Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table51Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table52Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table53Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table54Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table55Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table57Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table58Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table59Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table60Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table62Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table63Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table64Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table65Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table66Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table67Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table68Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table69Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table71Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table72Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table73Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table74Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table75Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table77Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table78Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table79Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table80Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table81Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table82Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table83Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table84Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table85Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table86Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table93Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table94Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Table95Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Header1Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Header2Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.Header3Factory;
import com.belvovio.editor.internal.c.a.i.internal.di.EntityFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.TableFactory;
import com.belvovio.editor.internal.c.a.i.internal.di.HeaderFactory;
import com.belvovio.editor.internal.cad.entities.DwgLayerGroup;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.EntityRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

// Creates entities, table objects and headers from their type code or class name.
public final class EntityRegistry {

    /**
     * Entity factories keyed by integer code. Hashtable2 stores untyped values, so each reader
     * casts the lookup result to EntityFactory. The codes share a number space with the LineEnding
     * enum values, because getEntityByTypeName casts a parsed LineEnding value to int and uses it
     * as the key here.
     */
    private static final Hashtable2 factoriesByCode = new Hashtable2();
    /**
     * Table-object factories keyed by code. These codes come from the DxfEntity enum, not from
     * LineEnding, so the same number can mean different things in the two tables. For example, 45
     * is Table45Factory here but CodedEntityFactory(45) in factoriesByCode. The caller picks the
     * meaning by choosing getTableByCode or getEntityByCode.
     */
    private static final Hashtable2 tableFactoriesByCode = new Hashtable2();

    /**
     * Entity factories keyed by class-name strings such as "AcDbAlignedDimension"; getEntityByName
     * and isKnownEntity read this table.
     */
    private static final Hashtable2 factoriesByName = new Hashtable2();
    /**
     * Table-object factories keyed by class-name strings such as "AcDbLayout"; getTableByName
     * reads this table, and isKnownEntity falls back to it only when factoriesByName lacks the
     * name.
     */
    private static final Hashtable2 tableFactoriesByName = new Hashtable2();

    /**
     * Header factories; registerHeaders puts only codes 1, 2 and 3 here, each with its own factory
     * class.
     */
    private static final Hashtable2 headerFactoriesByCode = new Hashtable2();

    static {
        // Runs once when the class is first loaded, so the static getters see filled tables
        // without any setup call from outside. It also means the registry state is global and
        // shared by every caller in the process.
        registerAll();
    }

    /**
     * Returns null for an unregistered code and otherwise the factory's create result. The
     * containsKey test keeps an unregistered code from reaching the lookup-and-create call.
     * Example: code 2 finds Entity2Factory and returns what that factory creates.
     */
    public static DwgEntity getEntityByCode(int code) {
        if (factoriesByCode.containsKey(code)) {
            return ((EntityFactory) factoriesByCode.lookup(code)).create();
        }
        return null;
    }

    /**
     * DxfEntityHelper.createEntity gets the first chance to build an object for the code, and this
     * registry is used only when that returns null. A code known to both sources is therefore
     * served by the helper, and the result is null only if neither knows the code.
     */
    public static DwgEntity getEntityOrFallback(int code) {
        // A null from the helper is the only signal to fall back. If the helper throws, the
        // exception propagates to the caller, since nothing here catches it.
        DwgEntity entity = DxfEntityHelper.createEntity(code);
        if (entity != null) {
            return entity;
        }
        return getEntityByCode(code);
    }

    /**
     * Same pattern as getEntityByCode, but against the table-object factories. It returns null for
     * any code that registerTableEntries did not register.
     */
    public static DwgVertexEntity getTableByCode(int code) {
        if (tableFactoriesByCode.containsKey(code)) {
            return ((TableFactory) tableFactoriesByCode.lookup(code)).create();
        }
        return null;
    }

    /**
     * Header counterpart of the code lookups; with the registrations in registerHeaders, any code
     * other than 1, 2 or 3 yields null.
     */
    public static DwgLayerGroup getHeaderByCode(int code) {
        if (headerFactoriesByCode.containsKey(code)) {
            return ((HeaderFactory) headerFactoriesByCode.lookup(code)).create();
        }
        return null;
    }

    /**
     * Type names that must be remapped before the enum parse in getEntityByTypeName. Each name's
     * position is the switch case that handles it. Reordering this list, or inserting a name ahead
     * of others, changes which remapping applies unless the switch is edited to match.
     */
    public static final KeywordTable entityTypeNames = new KeywordTable(
            "3DSOLID", "3DFACE", "MLEADER"
    );

    /**
     * Turns a type name into an entity in two steps. First, the three names in entityTypeNames are
     * replaced by the LineEnding name for a fixed value, and any other name is left as given. Then
     * the resulting name is parsed as a LineEnding constant, and its value becomes the code passed
     * to getEntityByCode. Example: "3DSOLID" sits at index 0, becomes the LineEnding name for 2,
     * parses back to 2 and so reaches the factory registered under code 2.
     */
    public static DwgEntity getEntityByTypeName(String typeName) {
        try {
            // A name that is not in the list matches no case and passes through unchanged, so an
            // ordinary name must already be accepted by the enum parse as given.
            switch (entityTypeNames.indexOf(typeName)) {
                case 0:
                    // Case 0 maps "3DSOLID" to the LineEnding name for value 2; cases 1 and 2 do
                    // the same for "3DFACE" with value 1 and "MLEADER" with value 25.
                    typeName = EnumExtensions.toString(LineEnding.class, 2L);
                    break;
                case 1:
                    typeName = EnumExtensions.toString(LineEnding.class, 1L);
                    break;
                case 2:
                    typeName = EnumExtensions.toString(LineEnding.class, 25L);
                    break;
            }
            // The parsed enum value is cast to int to form the key. A name that the parse rejects
            // makes it throw, and the catch below turns that into a null result instead of passing
            // the exception on.
            return getEntityByCode((int) com.belvovio.editor.internal.c.a.i.system.Enum.parse(TypeHelper.getType(LineEnding.class), typeName));
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Parses the name as a DxfEntity constant and uses its value as a table code. Unlike
     * getEntityByTypeName there is no remapping step, so the name must be accepted by Enum.parse
     * as given. Any RuntimeException, including one from a rejected name, gives null.
     */
    public static DwgVertexEntity getTableByEnumName(String typeName) {
        try {
            return getTableByCode((int) com.belvovio.editor.internal.c.a.i.system.Enum.parse(TypeHelper.getType(DxfEntity.class), typeName));
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Builds a composite key with StringHelper.concat: the LineEnding name for the code, followed
     * by the given name. It then looks that string up in the code table, after refilling the table
     * with registerCodeEntities if it is empty. The key is built twice, once for the test and once
     * for the lookup, so both expressions must stay in step if the key format changes.
     */
    public static DwgEntity getEntityByCodeAndName(int code, String name) {
        // Only an empty table triggers the refill; a table that still holds entries is used as it
        // stands.
        if (factoriesByCode.size() == 0) {
            registerCodeEntities();
        }
        if (factoriesByCode.containsKey(StringHelper.concat(new String[]{EnumExtensions.toString(LineEnding.class, code), name}))) {
            return ((EntityFactory) factoriesByCode.lookup(StringHelper.concat(new String[]{EnumExtensions.toString(LineEnding.class, code), name}))).create();
        }
        return null;
    }

    /**
     * Returns a new EntityRecord when code 2 is registered and null otherwise. Before that check
     * it refills the tables through registerAll if the code table is empty. The factory stored
     * under code 2 is never called here; only its presence is checked.
     */
    public static EntityRecord getDefaultEntity() {
        if (factoriesByCode.size() == 0) {
            // registerAll clears and rebuilds all five tables, not only the empty one.
            registerAll();
        }
        // The test uses the integer key 2, so registerCodeEntities must have registered that code
        // for a record to come back.
        if (factoriesByCode.containsKey(2)) {
            return new EntityRecord();
        }
        return null;
    }

    /**
     * Looks the class name up in factoriesByName and returns the factory's create result, or null
     * when the name is absent. For example, "AcDbWipeout" reaches WipeoutFactory.
     */
    public static DwgEntity getEntityByName(String name) {
        if (factoriesByName.size() == 0) {
            registerCodeEntities();
        }
        if (factoriesByName.containsKey(name)) {
            return ((EntityFactory) factoriesByName.lookup(name)).create();
        }
        return null;
    }

    /**
     * Same lookup for table-object names: "AcDbLayout" reaches LayoutFactory, and
     * "AcDbPlotSettings" reaches a VariantFactory built without a code. There is no refill step
     * here, so an empty table simply yields null.
     */
    public static DwgVertexEntity getTableByName(String name) {
        if (tableFactoriesByName.containsKey(name)) {
            return ((TableFactory) tableFactoriesByName.lookup(name)).create();
        }
        return null;
    }

    /**
     * Returns true only when the name is a key in one of the two name tables and the stored value
     * is not null. When the name is present in the entity table, that table decides the answer,
     * and the table-object table is not consulted even if the entity entry is null.
     */
    public static boolean isKnownEntity(String name) {
        boolean found = false;
        if (factoriesByName.containsKey(name)) {
            // The value is looked up again after containsKey, so a key present with a null value
            // still counts as unknown.
            found = factoriesByName.lookup(name) != null;
        } else if (tableFactoriesByName.containsKey(name)) {
            found = tableFactoriesByName.lookup(name) != null;
        }
        return found;
    }

    /**
     * Fills all five tables, and the call order matters. registerCodeEntities starts by clearing
     * factoriesByCode, while registerNamedEntities also writes one entry into factoriesByCode.
     * Running them the other way round would erase that entry.
     */
    private static void registerAll() {
        registerCodeEntities();
        registerNamedEntities();
        registerTableEntries();
        registerLayouts();
        registerHeaders();
    }

    /**
     * Clears the code table and registers one factory per entity code. Most codes have their own
     * factory class, while 43, 44 and 45 share CodedEntityFactory, which receives the code in its
     * constructor. Because of the clear, calling this again rebuilds the table from scratch rather
     * than adding to it.
     */
    private static void registerCodeEntities() {
        factoriesByCode.clear();
        factoriesByCode.add3(49, new Entity49Factory());
        factoriesByCode.add3(51, new Entity51Factory());
        factoriesByCode.add3(4, new Entity4Factory());
        factoriesByCode.add3(7, new Entity7Factory());
        factoriesByCode.add3(3, new Entity3Factory());
        factoriesByCode.add3(32, new Entity32Factory());
        factoriesByCode.add3(24, new Entity24Factory());
        // CodedEntityFactory takes the code as an argument, so on each of these three lines the
        // same number appears twice and both copies must change together.
        factoriesByCode.add3(45, new CodedEntityFactory(45));
        factoriesByCode.add3(44, new CodedEntityFactory(44));
        factoriesByCode.add3(43, new CodedEntityFactory(43));
        factoriesByCode.add3(48, new Entity48Factory());
        factoriesByCode.add3(38, new Entity38Factory());
        factoriesByCode.add3(30, new Entity30Factory());
        factoriesByCode.add3(46, new Entity46Factory());
        factoriesByCode.add3(10, new Entity10Factory());
        factoriesByCode.add3(41, new Entity41Factory());
        factoriesByCode.add3(26, new Entity26Factory());
        factoriesByCode.add3(31, new Entity31Factory());
        factoriesByCode.add3(33, new Entity33Factory());
        factoriesByCode.add3(29, new Entity29Factory());
        factoriesByCode.add3(28, new Entity28Factory());
        factoriesByCode.add3(50, new Entity50Factory());
        factoriesByCode.add3(34, new Entity34Factory());
        factoriesByCode.add3(20, new Entity20Factory());
        factoriesByCode.add3(19, new Entity19Factory());
        factoriesByCode.add3(12, new Entity12Factory());
        factoriesByCode.add3(37, new Entity37Factory());
        factoriesByCode.add3(2, new Entity2Factory());
        factoriesByCode.add3(8, new Entity8Factory());
        factoriesByCode.add3(21, new Entity21Factory());
        factoriesByCode.add3(9, new Entity9Factory());
        factoriesByCode.add3(11, new Entity11Factory());
        factoriesByCode.add3(15, new Entity15Factory());
        factoriesByCode.add3(22, new Entity22Factory());
        factoriesByCode.add3(5, new Entity5Factory());
        factoriesByCode.add3(27, new Entity27Factory());
        factoriesByCode.add3(6, new Entity6Factory());
        factoriesByCode.add3(40, new Entity40Factory());
        factoriesByCode.add3(47, new Entity47Factory());
        factoriesByCode.add3(1, new Entity1Factory());
        factoriesByCode.add3(18, new Entity18Factory());
        factoriesByCode.add3(25, new Entity25Factory());
        factoriesByCode.add3(54, new Entity54Factory());
        factoriesByCode.add3(55, new Entity55Factory());
        factoriesByCode.add3(56, new Entity56Factory());
        factoriesByCode.add3(58, new Entity58Factory());
        factoriesByCode.add3(57, new Entity57Factory());
        factoriesByCode.add3(14, new Entity14Factory());
        factoriesByCode.add3(36, new Entity36Factory());
        factoriesByCode.add3(52, new Entity52Factory());
        factoriesByCode.add3(53, new Entity53Factory());
    }

    /**
     * Clears the name table, then registers dimension, vertex, polyline, mesh, wipeout and
     * raster-image factories under their class-name strings. getEntityByName and isKnownEntity
     * match against these keys.
     */
    private static void registerNamedEntities() {
        factoriesByName.clear();
        factoriesByName.add3("AcDb2LineAngularDimension", new LineAngularDimensionFactory());
        factoriesByName.add3("AcDbAlignedDimension", new AlignedDimensionFactory());
        factoriesByName.add3("AcDbRotatedDimension", new RotatedDimensionFactory());
        factoriesByName.add3("AcDbRadialDimension", new RadialDimensionFactory());
        factoriesByName.add3("AcDbDiametricDimension", new DiametricDimensionFactory());
        factoriesByName.add3("AcDbOrdinateDimension", new OrdinateDimensionFactory());
        factoriesByName.add3("AcDb3PointAngularDimension", new PointAngularDimensionFactory());
        factoriesByCode.add3("AcDbVertex", new Entity46Factory());
        factoriesByName.add3("AcDb2dVertex", new Vertex2dFactory());
        factoriesByName.add3("AcDb3dPolylineVertex", new Vertex3dPolylineFactory());
        factoriesByName.add3("AcDbPolyFaceMeshVertex", new PolyFaceMeshVertexFactory());
        factoriesByName.add3("AcDbFaceRecord", new FaceRecordFactory());
        factoriesByName.add3("AcDbPolygonMeshVertex", new PolygonMeshVertexFactory());
        factoriesByName.add3("AcDb2dPolyline", new Polyline2dFactory());
        factoriesByName.add3("AcDb3dPolyline", new Polyline3dFactory());
        factoriesByName.add3("AcDbPolyFaceMesh", new PolyFaceMeshFactory());
        factoriesByName.add3("AcDbPolygonMesh", new PolygonMeshFactory());
        factoriesByName.add3("AcDbWipeout", new WipeoutFactory());
        factoriesByName.add3("AcDbRasterImage", new RasterImageFactory());
    }

    /**
     * Clears and refills the table-object code table; its codes are the DxfEntity values that
     * getTableByEnumName produces. VariantFactory and CodedObjectFactory receive the code in their
     * constructors, so one class serves several codes: 56 and 61 for VariantFactory, and 40, 41,
     * 42 and 76 for CodedObjectFactory.
     */
    private static void registerTableEntries() {
        tableFactoriesByCode.clear();

        // The constructor argument repeats the key on both VariantFactory lines; keep the two
        // equal when editing.
        tableFactoriesByCode.add3(56, new VariantFactory(56));
        tableFactoriesByCode.add3(61, new VariantFactory(61));

        tableFactoriesByCode.add3(93, new Table93Factory());
        tableFactoriesByCode.add3(52, new Table52Factory());
        tableFactoriesByCode.add3(53, new Table53Factory());
        tableFactoriesByCode.add3(45, new Table45Factory());
        tableFactoriesByCode.add3(43, new Table43Factory());
        tableFactoriesByCode.add3(44, new Table44Factory());
        tableFactoriesByCode.add3(73, new Table73Factory());
        tableFactoriesByCode.add3(62, new Table62Factory());
        tableFactoriesByCode.add3(85, new Table85Factory());
        tableFactoriesByCode.add3(27, new Table27Factory());
        tableFactoriesByCode.add3(78, new Table78Factory());
        tableFactoriesByCode.add3(58, new Table58Factory());
        tableFactoriesByCode.add3(4, new Table4Factory());
        tableFactoriesByCode.add3(66, new Table66Factory());
        tableFactoriesByCode.add3(59, new Table59Factory());
        tableFactoriesByCode.add3(29, new Table29Factory());
        tableFactoriesByCode.add3(94, new Table94Factory());
        tableFactoriesByCode.add3(95, new Table95Factory());
        tableFactoriesByCode.add3(75, new Table75Factory());
        tableFactoriesByCode.add3(77, new Table77Factory());
        tableFactoriesByCode.add3(86, new Table86Factory());
        tableFactoriesByCode.add3(3, new Table3Factory());
        tableFactoriesByCode.add3(38, new Table38Factory());
        tableFactoriesByCode.add3(67, new Table67Factory());
        tableFactoriesByCode.add3(64, new Table64Factory());
        tableFactoriesByCode.add3(63, new Table63Factory());
        tableFactoriesByCode.add3(65, new Table65Factory());
        tableFactoriesByCode.add3(83, new Table83Factory());
        tableFactoriesByCode.add3(82, new Table82Factory());
        tableFactoriesByCode.add3(84, new Table84Factory());
        tableFactoriesByCode.add3(5, new Table5Factory());
        tableFactoriesByCode.add3(72, new Table72Factory());
        tableFactoriesByCode.add3(49, new Table49Factory());
        tableFactoriesByCode.add3(69, new Table69Factory());
        tableFactoriesByCode.add3(68, new Table68Factory());
        tableFactoriesByCode.add3(81, new Table81Factory());
        tableFactoriesByCode.add3(79, new Table79Factory());
        // The constructor argument matches the key on each of these four lines; keep the two equal
        // when editing so that each object's code and its registry key stay in step.
        tableFactoriesByCode.add3(76, new CodedObjectFactory(76));
        tableFactoriesByCode.add3(40, new CodedObjectFactory(40));
        tableFactoriesByCode.add3(41, new CodedObjectFactory(41));
        tableFactoriesByCode.add3(42, new CodedObjectFactory(42));
        tableFactoriesByCode.add3(80, new Table80Factory());

        tableFactoriesByCode.add3(7, new Table7Factory());
        tableFactoriesByCode.add3(1, new Table1Factory());
        tableFactoriesByCode.add3(2, new Table2Factory());
        tableFactoriesByCode.add3(74, new Table74Factory());
        tableFactoriesByCode.add3(8, new Table8Factory());
        tableFactoriesByCode.add3(9, new Table9Factory());
        tableFactoriesByCode.add3(47, new Table47Factory());
        tableFactoriesByCode.add3(17, new Table17Factory());
        tableFactoriesByCode.add3(20, new Table20Factory());
        tableFactoriesByCode.add3(14, new Table14Factory());
        tableFactoriesByCode.add3(37, new Table37Factory());
        tableFactoriesByCode.add3(36, new Table36Factory());
        tableFactoriesByCode.add3(23, new Table23Factory());
        tableFactoriesByCode.add3(33, new Table33Factory());
        tableFactoriesByCode.add3(34, new Table34Factory());
        tableFactoriesByCode.add3(22, new Table22Factory());
        tableFactoriesByCode.add3(19, new Table19Factory());
        tableFactoriesByCode.add3(71, new Table71Factory());
        tableFactoriesByCode.add3(60, new Table60Factory());
        tableFactoriesByCode.add3(57, new Table57Factory());
        tableFactoriesByCode.add3(55, new Table55Factory());
        tableFactoriesByCode.add3(50, new Table50Factory());
        tableFactoriesByCode.add3(6, new Table6Factory());
        tableFactoriesByCode.add3(21, new Table21Factory());
        tableFactoriesByCode.add3(15, new Table15Factory());
        tableFactoriesByCode.add3(13, new Table13Factory());
        tableFactoriesByCode.add3(32, new Table32Factory());
        tableFactoriesByCode.add3(18, new Table18Factory());
        tableFactoriesByCode.add3(35, new Table35Factory());
        tableFactoriesByCode.add3(31, new Table31Factory());
        tableFactoriesByCode.add3(12, new Table12Factory());
        tableFactoriesByCode.add3(16, new Table16Factory());
        tableFactoriesByCode.add3(46, new Table46Factory());
        tableFactoriesByCode.add3(30, new Table30Factory());
        tableFactoriesByCode.add3(11, new Table11Factory());
        tableFactoriesByCode.add3(28, new Table28Factory());
        tableFactoriesByCode.add3(24, new Table24Factory());
        tableFactoriesByCode.add3(25, new Table25Factory());
        tableFactoriesByCode.add3(26, new Table26Factory());
        tableFactoriesByCode.add3(39, new Table39Factory());
        tableFactoriesByCode.add3(10, new Table10Factory());
        tableFactoriesByCode.add3(48, new Table48Factory());
        tableFactoriesByCode.add3(54, new Table54Factory());
        tableFactoriesByCode.add3(51, new Table51Factory());
    }

    /**
     * Clears and refills the table-object name table that getTableByName and isKnownEntity read.
     * "AcDbPlotSettings" uses VariantFactory's constructor without a code argument, unlike the
     * coded VariantFactory registrations in registerTableEntries.
     */
    private static void registerLayouts() {
        tableFactoriesByName.clear();
        tableFactoriesByName.add3("AcDbPlotSettings", new VariantFactory());
        tableFactoriesByName.add3("AcDbLayout", new LayoutFactory());
        tableFactoriesByName.add3(45, new Table45Factory());
        tableFactoriesByName.add3(43, new Table43Factory());
    }

    /**
     * Clears and registers the three header factories, each under its own code; getHeaderByCode
     * reads only this table.
     */
    private static void registerHeaders() {
        headerFactoriesByCode.clear();
        headerFactoriesByCode.add3(1, new Header1Factory());
        headerFactoriesByCode.add3(2, new Header2Factory());
        headerFactoriesByCode.add3(3, new Header3Factory());
    }

    /**
     * Private so the class cannot be instantiated. Every member is static, and all state lives in
     * the shared tables.
     */
    private EntityRegistry() {
    }
}
