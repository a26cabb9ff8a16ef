/*
 * Turns a shape's stored geometry into an ExportState that holds drawing paths, a text rectangle
 * and adjust guides for export. create builds one instance per shape; buildPath either decodes
 * custom path commands and packed coordinate values into LayoutProperties path items, or loads a
 * preset geometry by shape type and rewrites its adjust guides. Path decoding keeps a cursor and
 * the last point read in instance fields, so each command's handler must run in stored order: arc
 * commands take their start from the previous command's end. The static cache of default guide
 * sets is filled once in the static initialiser and later only read, by applyPresetGuides. The
 * static helpers adjustOutline and computeTextInsets change a shape's inset attributes by adding
 * deltas to the values already stored.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.c.a.pd.internal.textio.IntObjectMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.util.ArrayList;

/**
 * Convert shape path data into the export layout model.
 */
final class ShapeGeometryBuilder {
    /**
     * Last packed point read from coordinateValues; arc handlers take it as the current pen
     * position, so it carries over from one command to the next.
     */
    private long currentValue = 0L;
    /**
     * Packed points for the whole custom path, one long per point: x is stored as float bits in
     * the low 32 bits, and y is read back with PointFactory.getY.
     */
    private long[] coordinateValues;
    private PathCommand currentCommand;
    /**
     * Read cursor into coordinateValues, shared by every command handler; clampValueIndex keeps it
     * inside the array.
     */
    private int valueIndex;
    private ShapeBase shape;
    /**
     * Default guide sets keyed by shape type; written only by the static initialiser below, then
     * read by applyPresetGuides.
     */
    private static IntObjectMap<LayoutGuides> cache = new IntObjectMap<>();

    // Default adjust values of preset shapes, keyed by shape type.
    static {
        // Each call maps one shape type to the guide names and values that buildGuideSet creates;
        // when the names and values arrays differ in length, the set is left empty.
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 29287"}), 10);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 38250"}), 58);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 50000"}), 5);
        registerPreset(buildGuideSet(new String[]{"adj1"}, new String[]{"val 50000"}), 34);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 50000"}), 184);
        registerPreset(buildGuideSet(new String[]{"adj1"}, new String[]{"val 0"}), 38);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 37500"}), 92);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 4653"}), 96);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 16667"}), 185);
        registerPreset(buildGuideSet(new String[]{"adj", "vf"}, new String[]{"val 25000", "val 115470"}), 9);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 50000"}), 35);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 0", "val 0"}), 39);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 13005", "val 0"}), 64);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 6500", "val 0"}), 188);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val -41667", "val 66667", "val 16667"}), 17);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 50000", "val 50000", "val 50000"}), 36);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 0", "val 0", "val 0"}), 40);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val -43750", "val 70000", "val 16667"}), 62);
        // One LayoutGuides instance is reused for every type registered after it, until it is
        // reassigned; this is safe to share because applyPresetGuides copies entries out of it and
        // never changes it.
        LayoutGuides shared;
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 8333"});
        registerPreset(shared, 85);
        registerPreset(shared, 86);
        registerPreset(shared, 186);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 12500"});
        registerPreset(shared, 57);
        registerPreset(shared, 65);
        registerPreset(shared, 84);
        registerPreset(shared, 97);
        registerPreset(shared, 98);
        registerPreset(shared, 187);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 37500"});
        registerPreset(shared, 60);
        registerPreset(shared, 59);
        registerPreset(shared, 18);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 16667"});
        registerPreset(shared, 2);
        registerPreset(shared, 21);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 25000"});
        registerPreset(shared, 7);
        registerPreset(shared, 11);
        registerPreset(shared, 15);
        registerPreset(shared, 16);
        registerPreset(shared, 22);
        registerPreset(shared, 23);
        registerPreset(shared, 55);
        registerPreset(shared, 183);
        shared = buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val -43750", "val 70000"});
        registerPreset(shared, 61);
        registerPreset(shared, 63);
        registerPreset(shared, 106);
        shared = buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 8333", "val 50000"});
        registerPreset(shared, 87);
        registerPreset(shared, 88);
        shared = buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 12500", "val 50000"});
        registerPreset(shared, 53);
        registerPreset(shared, 54);
        shared = buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 20000"});
        registerPreset(shared, 69);
        registerPreset(shared, 70);
        shared = buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 25000"});
        registerPreset(shared, 13);
        registerPreset(shared, 66);
        registerPreset(shared, 67);
        registerPreset(shared, 68);
        registerPreset(shared, 93);
        registerPreset(shared, 94);
        registerPreset(shared, 14);
        shared = buildGuideSet(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 25000", "val 50000", "val 12500"});
        registerPreset(shared, 107);
        registerPreset(shared, 108);
        shared = buildGuideSet(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 20000", "val 40000", "val 33333"});
        registerPreset(shared, 102);
        registerPreset(shared, 103);
        registerPreset(shared, 104);
        registerPreset(shared, 105);
        shared = buildGuideSet(new String[]{"adj1", "adj2", "adj3", "adj4"},
                new String[]{"val 25000", "val 25000", "val 12500", "val 50000"});
        registerPreset(shared, 81);
        registerPreset(shared, 82);
        shared = buildGuideSet(new String[]{"adj1", "adj2", "adj3", "adj4"},
                new String[]{"val 18750", "val -8333", "val 112500", "val -38333"});
        registerPreset(shared, 41);
        registerPreset(shared, 44);
        registerPreset(shared, 47);
        registerPreset(shared, 50);
        shared = buildGuideSet(new String[]{"adj1", "adj2", "adj3", "adj4"},
                new String[]{"val 18750", "val -8333", "val 112500", "val -8333"});
        registerPreset(shared, 178);
        registerPreset(shared, 179);
        registerPreset(shared, 180);
        registerPreset(shared, 181);
        shared = buildGuideSet(new String[]{"adj1", "adj2", "adj3", "adj4"},
                new String[]{"val 25000", "val 25000", "val 16667", "val 66667"});
        registerPreset(shared, 77);
        registerPreset(shared, 78);
        registerPreset(shared, 79);
        registerPreset(shared, 80);
        shared = buildGuideSet(new String[]{"adj1", "adj2", "adj3", "adj4", "adj5", "adj6"},
                new String[]{"val 18750", "val -8333", "val 18750", "val -16667", "val 112500", "val -46667"});
        registerPreset(shared, 42);
        registerPreset(shared, 45);
        registerPreset(shared, 48);
        registerPreset(shared, 51);
        shared = buildGuideSet(new String[]{"adj1", "adj2", "adj3", "adj4", "adj5", "adj6", "adj7", "adj8"},
                new String[]{"val 18750", "val 108333", "val 18750", "val 116667", "val 100000", "val 116667",
                "val 112963", "val 108333"});
        registerPreset(shared, 43);
        registerPreset(shared, 46);
        registerPreset(shared, 49);
        registerPreset(shared, 52);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 50000"});
        registerPreset(shared, 24);
        registerPreset(shared, 26);
        registerPreset(shared, 136);
        registerPreset(shared, 138);
        registerPreset(shared, 139);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 14287"});
        registerPreset(shared, 27);
        registerPreset(shared, 30);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 22222"});
        registerPreset(shared, 25);
        registerPreset(shared, 137);
        shared = buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 13005", "val 0"});
        registerPreset(shared, 28);
        registerPreset(shared, 156);
        registerPreset(shared, 157);
        shared = buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 10800000", "val 50000"});
        registerPreset(shared, 29);
        registerPreset(shared, 148);
        registerPreset(shared, 151);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 10800000"});
        registerPreset(shared, 31);
        registerPreset(shared, 144);
        registerPreset(shared, 147);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 25000"}), 140);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 75000"}), 141);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 62500"});
        registerPreset(shared, 142);
        registerPreset(shared, 143);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 0"}), 145);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 10823886", "val 50000"}), 150);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 45977"}), 152);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 43477"}), 153);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 44444"});
        registerPreset(shared, 154);
        registerPreset(shared, 155);
        registerPreset(shared, 173);
        shared = buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 6500", "val 0"});
        registerPreset(shared, 158);
        registerPreset(shared, 159);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 13634"}), 160);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 18750"}), 161);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 68083"}), 162);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 53125"}), 163);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 31917"}), 164);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 46875"}), 165);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 28028"});
        registerPreset(shared, 166);
        registerPreset(shared, 167);
        shared = buildGuideSet(new String[]{"adj"}, new String[]{"val 33333"});
        registerPreset(shared, 168);
        registerPreset(shared, 169);
        registerPreset(shared, 170);
        registerPreset(shared, 171);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 55556"}), 172);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 85713"}), 174);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 14287"}), 175);
        registerPreset(buildGuideSet(new String[]{"adj"}, new String[]{"val 10823886"}), 146);
        registerPreset(buildGuideSet(new String[]{"adj1", "adj2"}, new String[]{"val 0", "val 50000"}), 149);
    }

    /**
     * Instances exist only inside create, so the decoding fields always start at zero for each
     * shape.
     */
    private ShapeGeometryBuilder(ShapeBase shape) {
        this.shape = shape;
    }

    /**
     * Build a rectangle or geometry node for a shape based on its:
     * - preset shape type
     * - geometry flags
     * - custom path information
     * - Word text layout rules
     * - preset maps
     *
     * @param shape Target shape.
     * @return Geometry node for export.
     * @throws Exception If geometry data is invalid.
     */
    static ExportState create(ShapeBase shape) throws Exception {
        // Each call uses a fresh builder, so the cursor and last point never leak between shapes.
        return new ShapeGeometryBuilder(shape).buildPath();
    }

    /**
     * Read shape geometry data and return rectangle, geometry, or preset-based path data.
     */
    private ExportState buildPath() throws Exception {
        // Custom paths are decoded from attributes 326 (commands) and 325 (points); other shapes
        // go to the preset branch further down.
        if (hasCustomGeometry()) {
            PathCommand[] pathTypes = (PathCommand[]) shape.fetchShapeAttr(326);
            int[] pathIndexes = NodeTypeChecker.getNodeIndexes((Shape) shape);
            FixedPoint[] points = (FixedPoint[]) shape.fetchShapeAttr(325);
            // Points are flattened into packed longs in the order given by the shape's node
            // indexes; every handler below consumes them through readNextValue.
            this.coordinateValues = NodeTypeChecker.toLongValues(points, pathIndexes);

            // Without commands or coordinates the shape is not a drawable path; buildRectFallback
            // decides between a plain rectangle and null.
            if (pathTypes == null || coordinateValues == null) {
                return buildRectFallback();
            }

            ExportState spec = new ExportState();
            // The first path builder is created before the loop so that commands before any type-4
            // entry have a target.
            LayoutProperties geometry = createPathBuilder();
            // Commands are processed strictly in order because each handler advances the shared
            // cursor by the number of points that command consumes.
            for (int i = 0; i < pathTypes.length; i++) {
                currentCommand = pathTypes[i];
                // Types 0, 1 and 2 add lines, cubics and a move; 161 to 168 are arc variants that
                // also read currentValue as their start.
                switch (currentCommand.getType()) {
                    case 0:
                        addLineSegments(geometry);
                        break;
                    case 1:
                        addCubicSegments(geometry);
                        break;
                    case 2:
                        addMoveSegment(geometry);
                        break;
                    case 3:
                        geometry.addItem(new CloseElement());
                        break;
                    case 4:
                        // A type-4 command hands the finished builder to spec and starts a new
                        // one, so spec receives a path only when this case is reached.
                        spec.addPath(geometry);
                        geometry = createPathBuilder();
                        break;
                    // These types change neither the path nor the cursor; they are accepted
                    // without output.
                    case -1:
                    case 160:
                    case 169:
                    case 172:
                    case 173:
                    case 174:
                    case 175:
                    case 176:
                    case 177:
                    case 178:
                    case 179:
                    case 180:
                    case 181:
                    case 182:
                        break;
                    case 161:
                        addArcSegments(geometry, true);
                        break;
                    case 162:
                        addArcSegments(geometry, false);
                        break;
                    case 163:
                        addEllipticalArc(geometry, 1, true);
                        break;
                    case 164:
                        addEllipticalArc(geometry, 1, false);
                        break;
                    case 165:
                        addEllipticalArc(geometry, 0, true);
                        break;
                    case 166:
                        addEllipticalArc(geometry, 0, false);
                        break;
                    case 167:
                        addArcSweeps(geometry, true);
                        break;
                    case 168:
                        addArcSweeps(geometry, false);
                        break;
                    case 170:
                        // Overrides the index 5 that createPathBuilder set for this path.
                        geometry.setIndex(4);
                        break;
                    case 171:
                        geometry.setVisible(false);
                        break;
                    default:
                        // Any type not listed above stops the whole build with this exception
                        // instead of skipping the command.
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: pathInfo");
                }
            }

            // Attribute 343 supplies the text box sites that buildGuides turns into the text
            // rectangle guides.
            PathSegment[] connectionSite = (PathSegment[]) shape.fetchShapeAttr(343);
            buildGuides(connectionSite, pathIndexes, spec);
            return spec;
        }

        // Presets are looked up by name from the shape type; a null result is returned as-is to
        // the caller.
        ExportState preset = GeometryReader.parsePreset(ShapeTypeMapper.mapToPresetName(shape.getShapeType()));
        // WordArt keeps the preset's own guides; other shapes get their stored adjust values
        // applied on top.
        if (preset != null && !shape.isWordArt()) {
            applyPresetGuides(shape, preset.getSettings());
        }
        return preset;
    }

    private ExportState buildRectFallback() throws Exception {
        // A shape with neither path data nor an image produces no geometry at all.
        if (!((Shape) shape).hasImage()) {
            return null;
        } else {
            ExportState spec = null;
            FixedPoint[] points = (FixedPoint[]) shape.fetchShapeAttr(337);
            FormulaSpec[] adjusts = (FormulaSpec[]) shape.fetchShapeAttr(342);
            // An image shape with any stored vertices or adjust formulas only triggers a warning
            // and returns null; only an image shape with neither becomes a plain rectangle.
            if (points != null && points.length > 0 || adjusts != null && adjusts.length > 0) {
                WarningHelper.warn(shape.getDocument().getWarningCallback(), 1, 4, "Unsupported geometry of the custom shape with image.");
            } else {
                spec = new ExportState();
                spec.setName("rect");
            }

            return spec;
        }
    }

    private void buildGuides(PathSegment[] connectionSite, int[] pathIndexes, ExportState spec) {
        // With no sites the text box spans the full shape, using the literal "0", "0", "r", "b"
        // references.
        if (connectionSite != null && connectionSite.length > 0) {
            PathSegment boxSite = chooseSegment(connectionSite, pathIndexes);
            // The evaluator starts from the index that findMaxTIndex returns for the existing
            // guides, and each call to resolveGuideRef allocates further indexes from it.
            int tempIndex = ShapeGuideEvaluator.findMaxTIndex(spec.getSettings());
            final ShapeGuideEvaluator atomTable = new ShapeGuideEvaluator((Shape) shape, tempIndex);
            // Left and right are scaled by width, top and bottom by height, through the boolean
            // passed to resolveGuideRef.
            String left = resolveGuideRef(atomTable, spec, boxSite.left, true);
            String top = resolveGuideRef(atomTable, spec, boxSite.top, false);
            String right = resolveGuideRef(atomTable, spec, boxSite.right, true);
            String bottom = resolveGuideRef(atomTable, spec, boxSite.bottom, false);
            spec.addTextRect(new RectSpec(left, top, right, bottom));
        } else {
            spec.addTextRect(new RectSpec("0", "0", "r", "b"));
        }
    }

    /**
     * Resolve text-box-site geometry data for Word-oriented rules.
     * The method uses text direction and compact geometry-site counts.
     */
    private PathSegment chooseSegment(PathSegment[] connectionSite, int[] pathIndexes) {
        Shape data = (Shape) shape;
        // Layout flow 0 or 4 selects the first of two sites; any other flow selects the second.
        int docFormat = data.getTextBox().getLayoutFlow();
        boolean preferTextBox = docFormat == 0 || docFormat == 4;
        // One site is used directly; three or six sites are replaced by the bounds of the path
        // points; any other count, such as four, falls back to the full 0 to 21600 box.
        switch (connectionSite.length) {
            case 1:
                return connectionSite[0];
            case 2:
                return preferTextBox ? connectionSite[0] : connectionSite[1];
            case 3:
            case 6:
                {
                    // The bounds are taken over the same node indexes used when the coordinates
                    // were flattened.
                    RectF bounds = NodeTypeChecker.getBounds(data, pathIndexes, null);
                    return createGuides(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom());
                }
            default:
                return createGuides(0.0, 0.0, 21600.0, 21600.0);
        }
    }

    /**
     * Create geometry-site guides for the selected text box behavior.
     */
    private static PathSegment createGuides(double left, double top, double right, double bottom) {
        // Each edge is rounded to an int and stored as a plain, unflagged value, so
        // resolveGuideRef treats it as a literal.
        PathSegment guides = new PathSegment();
        guides.top = new BoolIntPair(MapUtil.roundToInt(top));
        guides.left = new BoolIntPair(MapUtil.roundToInt(left));
        guides.right = new BoolIntPair(MapUtil.roundToInt(right));
        guides.bottom = new BoolIntPair(MapUtil.roundToInt(bottom));
        return guides;
    }

    /**
     * Resolve one geometry-site reference, formula, or level.
     */
    private String resolveGuideRef(ShapeGuideEvaluator helper, ExportState spec, BoolIntPair pt, boolean widthValue) {
        FormulaSpec[] connectionSites = ((Shape) shape).getGeometryHandles();
        // Used when a flagged reference has no formula index, or when a flagged point has no
        // handles to resolve against.
        String refValue = "21600";
        // A flagged point names a formula level; its formulas are appended to the second guides
        // first, so they come before the guide that refers to them.
        if (pt.isFlag() && connectionSites != null) {
            AngleMap<CloneableNamedValue> atoms = helper.collectAngles(pt.getLevel());
            appendFormulas(atoms, spec);
            if (helper.getIndexMap().containsKey(pt.getLevel())) {
                refValue = ShapeGuideEvaluator.formatTempName(helper.getIndexMap().get(pt.getLevel()));
            }
        } else {
            // An unflagged point carries a literal coordinate; for example level 10800 becomes
            // "10800".
            int value = pt.isFlag() ? 21600 : pt.getLevel();
            refValue = NumberFormatter.format(value, 0);
        }

        String type = widthValue ? "w" : "h";
        String refName = ShapeGuideEvaluator.formatTempName(helper.allocateIndex());
        String guideValue = StringFormatter.format("*/ {0} {1} 21600", new Object[]{refValue, type});
        // The new temp name is added as a second guide and returned, so the RectSpec refers to it
        // by name.
        spec.getSettings().addSecondGuide(refName, guideValue, false);
        return refName;
    }

    private static void appendFormulas(AngleMap<CloneableNamedValue> atoms, ExportState spec) {
        // Each collected formula is stored under the temp name formed from its key, in the order
        // the AngleMap keeps its entries.
        for (int i = 0; i < atoms.getCount(); i++) {
            int ref = atoms.keyAt(i);
            NamedStyleRef extra = new NamedStyleRef(ShapeGuideEvaluator.formatTempName(ref), atoms.get(ref), false);
            spec.getSettings().getSecondGuides().add(extra);
        }

    }

    private boolean hasCustomGeometry() {
        // These types always count as custom geometry; any other type counts only when it has
        // adjust attributes and none of the isKnownShapeType tables lists it.
        switch (shape.getShapeType()) {
            case 0:
            case 8:
            case 19:
            case 74:
            case 76:
            case 83:
            case 89:
            case 90:
            case 91:
            case 95:
            case 99:
            case 100:
            case 101:
            case 182:
                return true;
            default:
                return hasGuideAttrs(this.shape) && !isKnownShapeType(this.shape.getShapeType());
        }
    }

    private LayoutProperties createPathBuilder() {
        LayoutProperties spec = new LayoutProperties();
        // Every new path starts with index 5 and the path size from attributes 4127 and 4128;
        // these must hold Integer values for the unboxing to succeed.
        spec.setIndex(5);
        spec.setWidth(((Integer) shape.fetchShapeAttr(4127)).intValue());
        spec.setHeight(((Integer) shape.fetchShapeAttr(4128)).intValue());
        return spec;
    }

    private void addLineSegments(LayoutProperties spec) {
        int i = 0;

        while (true) {
            // One point is read for each count of the command, and each point becomes one LineTo.
            if (i >= currentCommand.getCount()) {
                return;
            }

            LineTo2 segment = new LineTo2();
            currentValue = readNextValue();
            // The x coordinate comes from the float bits in the low 32 bits of the packed value.
            segment.setPoint(new Size2D(Float.intBitsToFloat((int) currentValue), PointFactory.getY(currentValue)));
            spec.addItem(segment);
            ++i;
        }
    }

    private void addMoveSegment(LayoutProperties spec) {
        MoveToSegment segment = new MoveToSegment();
        // A move reads exactly one point, whatever the command's count says.
        this.currentValue = this.readNextValue();
        segment.setPoint(new Size2D(Float.intBitsToFloat((int) this.currentValue), PointFactory.getY(this.currentValue)));
        spec.addItem(segment);
    }

    private void addCubicSegments(LayoutProperties spec) {
        for (int i = 0; i < currentCommand.getCount(); i++) {
            // Each cubic consumes three points in order: first control, second control, end.
            Size2D[] points = new Size2D[3];
            currentValue = readNextValue();
            points[0] = new Size2D(Float.intBitsToFloat((int) currentValue), PointFactory.getY(currentValue));
            currentValue = readNextValue();
            points[1] = new Size2D(Float.intBitsToFloat((int) currentValue), PointFactory.getY(currentValue));
            currentValue = readNextValue();
            points[2] = new Size2D(Float.intBitsToFloat((int) currentValue), PointFactory.getY(currentValue));
            CubicSegment segment = new CubicSegment(points);
            spec.addItem(segment);
        }
    }

    private void addArcSegments(LayoutProperties spec, boolean startOval) {
        // Each arc consumes three points (centre, radii, angles), so any count that is not a
        // multiple of three leaves the extra points unread.
        int count = this.currentCommand.getCount() / 3;
        // The pen position before this command; it decides whether a connecting line is needed
        // before the first arc.
        long startPoint = this.currentValue;
        for (int i = 0; i < count; ++i) {
            this.currentValue = this.readNextValue();
            // Centre, radii and angles are truncated to whole numbers before they are repacked.
            long center = PointFactory.pack((int) Float.intBitsToFloat((int) this.currentValue), (int) PointFactory.getY(this.currentValue));
            this.currentValue = this.readNextValue();
            long radii = PointFactory.pack((int) Float.intBitsToFloat((int) this.currentValue), (int) PointFactory.getY(this.currentValue));
            this.currentValue = this.readNextValue();
            long angles = PointFactory.pack((int) Float.intBitsToFloat((int) this.currentValue), (int) PointFactory.getY(this.currentValue));
            ArcPath arc = new ArcPath();
            // Angles are read as values scaled by 65536: an x of 5898240 gives 90, so the start
            // angle is 360 - 90 = 270; the sweep is the negated y divided the same way.
            arc.setStartAngle(360.0f - Float.intBitsToFloat((int) angles) / 65536.0f);
            arc.setSweepAngle(-PointFactory.getY(angles) / 65536.0f);
            // The arc is stored as a bounding box: centre (100, 100) with radii (50, 30) gives
            // origin (50, 70) and size (100, 60).
            arc.setRadii(UnitConverter.toPoint(Float.intBitsToFloat((int) radii) * 2.0f, PointFactory.getY(radii) * 2.0f));
            arc.setOrigin(PointFactory.pack(Float.intBitsToFloat((int) center) - Float.intBitsToFloat((int) radii), PointFactory.getY(center) - PointFactory.getY(radii)));
            // The first arc is joined to the pen with a line only when startOval is true; every
            // later arc in the same command is always joined to the end of the one before.
            if (startOval || i > 0) {
                ShapeGeometryBuilder.flushArc(spec, arc, startPoint);
                startOval = false;
            }
            // The end of this arc becomes the join point for the next arc in the loop.
            startPoint = arc.getEndValue();
            ShapeGeometryBuilder.appendArcCurves(arc, spec);
        }
    }

    private void addArcSweeps(LayoutProperties spec, boolean startOval) {
        // startOval flips on every step, so consecutive quarter arcs alternate between the two
        // orientations that addArcTo chooses between.
        for (int i = 0; i < currentCommand.getCount(); i++) {
            addArcTo(spec, startOval);
            startOval = !startOval;
        }
    }

    private void addArcTo(LayoutProperties spec, boolean startOval) {
        // The centre is the current pen position, not a newly read point; after reading,
        // currentValue holds the end, so the next step starts from there.
        long center = PointFactory.pack((int) Float.intBitsToFloat((int) currentValue), (int) PointFactory.getY(currentValue));
        currentValue = readNextValue();
        long end = PointFactory.pack((int) Float.intBitsToFloat((int) currentValue), (int) PointFactory.getY(currentValue));
        long start;
        // Radii are the absolute distances from centre to end on each axis, so one call always
        // draws a quarter of an ellipse.
        float radX = Math.abs(Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) center));
        float radY = Math.abs(PointFactory.getY(end) - PointFactory.getY(center));
        if (startOval) {
            // Example: centre (0, 0), end (10, 20), startOval true gives radii (10, 20), origin
            // (-10, 0), box size (20, 40), start angle 270 and sweep 90.
            start = PointFactory.pack(Float.intBitsToFloat((int) center) - radX, PointFactory.getY(end) - radY);
        } else {
            start = PointFactory.pack(Float.intBitsToFloat((int) end) - radX, PointFactory.getY(center) - radY);
        }

        long radii = UnitConverter.toPoint(radX * 2.0f, radY * 2.0f);
        ArcPath arc;
        float startAngle;
        float sweepAngle;
        // The quadrant of the end point relative to the centre, together with startOval, picks the
        // start angle and a sweep of plus or minus 90 degrees.
        if (Float.intBitsToFloat((int) center) < Float.intBitsToFloat((int) end) && PointFactory.getY(center) < PointFactory.getY(end)) {
            if (startOval) {
                startAngle = 270.0f;
                sweepAngle = 90.0f;
            } else {
                startAngle = 180.0f;
                sweepAngle = -90.0f;
            }
        } else if (Float.intBitsToFloat((int) center) < Float.intBitsToFloat((int) end) && PointFactory.getY(center) > PointFactory.getY(end)) {
            if (startOval) {
                startAngle = 90.0f;
                sweepAngle = -90.0f;
            } else {
                startAngle = 180.0f;
                sweepAngle = 90.0f;
            }
        } else if (Float.intBitsToFloat((int) center) > Float.intBitsToFloat((int) end) && PointFactory.getY(center) > PointFactory.getY(end)) {
            if (startOval) {
                startAngle = 90.0f;
                sweepAngle = 90.0f;
            } else {
                startAngle = 0.0f;
                sweepAngle = -90.0f;
            }
        } else if (Float.intBitsToFloat((int) center) > Float.intBitsToFloat((int) end) && PointFactory.getY(center) < PointFactory.getY(end)) {
            if (startOval) {
                startAngle = 270.0f;
                sweepAngle = -90.0f;
            } else {
                startAngle = 0.0f;
                sweepAngle = 90.0f;
            }
        } else {
            // When the end shares an x or y with the centre no quadrant matches, so a straight
            // line to the end is emitted instead of an arc.
            spec.addItem(new LineTo2(new Size2D(Float.intBitsToFloat((int) end), PointFactory.getY(end))));
            return;
        }

        // The arc's curves are appended without a connecting line from the pen.
        arc = new ArcPath();
        arc.setOrigin(start);
        arc.setRadii(radii);
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        ShapeGeometryBuilder.appendArcCurves(arc, spec);
    }

    private void addEllipticalArc(LayoutProperties spec, int sweepValue, boolean startOval) {
        int count = this.currentCommand.getCount();
        // Each arc consumes four points: two rectangle corners, a start point and an end point.
        count /= 4;

        // Pen position before the command, used to join the first arc when startOval is true.
        long lastEndPoint = this.currentValue;
        for (int i = 0; i < count; ++i) {
            this.currentValue = this.readNextValue();
            int firstX = (int) Float.intBitsToFloat((int) this.currentValue);
            int firstY = (int) PointFactory.getY(this.currentValue);
            this.currentValue = this.readNextValue();
            int lastX = (int) Float.intBitsToFloat((int) this.currentValue);
            int lastY = (int) PointFactory.getY(this.currentValue);
            this.currentValue = this.readNextValue();
            long startPoint = PointFactory.pack((int) Float.intBitsToFloat((int) this.currentValue), (int) PointFactory.getY(this.currentValue));
            this.currentValue = this.readNextValue();
            long endPoint = PointFactory.pack((int) Float.intBitsToFloat((int) this.currentValue), (int) PointFactory.getY(this.currentValue));
            RectF localRect = RectF.of(firstX, firstY, lastX, lastY);
            // MapUtil.transform builds the arc from the rectangle, the two points and the
            // sweepValue of 1 or 0 that the command type selects.
            ArcPath arcPath = MapUtil.transform(localRect, startPoint, endPoint, sweepValue);
            // The first arc is joined only when startOval is set; later arcs are always joined to
            // the end of the arc before.
            if (startOval || i > 0) {
                ShapeGeometryBuilder.flushArc(spec, arcPath, lastEndPoint);
                startOval = false;
            }

            lastEndPoint = arcPath.getEndValue();
            ShapeGeometryBuilder.appendArcCurves(arcPath, spec);
        }
    }

    private static void appendArcCurves(ArcPath arc, LayoutProperties spec) {
        // The arc is split into cubic curves; each CurveCommand reads the curve at position i in
        // the point list.
        PointList3 points = arc.getPointList();
        for (int i = 0; i < points.getCount(); i++) {
            CurveCommand commandList = new CurveCommand(points, i);
            // An empty path gets a MoveTo at the first curve's start, so the cubics have a
            // starting point; once the path has items this is never added again.
            if (spec.getItems().size() == 0) {
                MoveToSegment anchorSegment = new MoveToSegment();
                anchorSegment.setPoint(new Size2D((int) Float.intBitsToFloat((int) commandList.getStartValue()), (int) PointFactory.getY(commandList.getStartValue())));
                spec.addItem(anchorSegment);
            }

            // All three curve points are truncated to whole numbers before they are stored.
            CubicSegment curveSegment = new CubicSegment(new Size2D[]{new Size2D((int) Float.intBitsToFloat((int) commandList.getControl1Value()), (int) PointFactory.getY(commandList.getControl1Value())), new Size2D((int) Float.intBitsToFloat((int) commandList.getControl2Value()), (int) PointFactory.getY(commandList.getControl2Value())), new Size2D((int) Float.intBitsToFloat((int) commandList.getEndValue()), (int) PointFactory.getY(commandList.getEndValue()))});
            spec.addItem(curveSegment);
        }

    }

    static void applyPresetGuides(ShapeBase shape, LayoutGuides settings) {
        // Cached defaults replace the preset's first guides only when the cached set is non-empty;
        // they are copied by name, value string and flag, so the cached object stays unchanged.
        if (cache.containsKey(shape.getShapeType())) {
            LayoutGuides guides = cache.get(shape.getShapeType());
            if (guides.getFirstGuides().size() > 0) {
                settings.getFirstGuides().clear();
                for (NamedStyleRef guide : guides.getFirstGuides()) {
                    settings.addGuide(guide.getName(), guide.getStyleData().getName(), guide.isBasedOnDefault());
                }
            }
        }

        // Runs even without a cached entry, so a shape's stored adjust values can still rewrite
        // the preset's guides.
        applyGuideRules(shape, settings);
    }

    static void adjustOutline(ShapeBase shape) throws Exception {
        // Groups are never treated as image shapes; other shapes are checked for an image.
        boolean shapeHasPicture = !shape.isGroup() && ((Shape) shape).hasImage();
        if (!shapeHasPicture) {
            // Adding zero to every inset leaves the stored values unchanged.
            adjustInsets(shape, 0, 0, 0, 0);
        } else if (!((Shape) shape).getImageData().getBorders().getLeft().isVisible()) {
            adjustInsets(shape, 0, 0, 0, 0);
        } else {
            // For an image with a visible left border, the outline is rescaled by its raw weight
            // divided by 12700.
            int weight = (int) ((ShapeProperties8) shape.getShapeBinding()).getOutline().getRawWeight();
            ((ShapeProperties8) shape.getShapeBinding()).getOutline().rescaleShape(0.0, (double) weight / 12700.0);
        }
    }

    static void computeTextInsets(final Shape shape, int format, double centerXPer, double centerYPer, final double left, final double top, final double right, final double bottom, double distance, final FontData2 unit) {
        // The rectangle runs from the origin to the shape size, so its left and top are zero.
        RectF shapeRect = new RectF(0.0F, 0.0F, MapUtil.toFloat(shape.getWidth()), MapUtil.toFloat(shape.getHeight()));
        // The pivot sits at half the size plus the given fraction; a centerXPer of 0 puts it at
        // the middle.
        float halfWidth = shapeRect.getScaledPositiveWidth() * (0.5F + (float) centerXPer);
        float halfHeight = shapeRect.getHeight() * (0.5F + (float) centerYPer);
        Matrix3 insetMatrix = new Matrix3();
        // The matrix moves the pivot to the origin, applies the 2x3 transform built from left,
        // top, right and bottom, then moves back and adds an offset of length distance at the
        // angle from unit.
        insetMatrix.translate(-halfWidth - shapeRect.getCenterX(), -halfHeight - shapeRect.getCenterY(), 1);
        insetMatrix.multiply(new Matrix3((float) left, (float) top, (float) right, (float) bottom, 0.0F, 0.0F), 1);
        float offsetX = (float) (distance * Math.cos(unit.toRadians()));
        float offsetY = (float) (distance * Math.sin(unit.toRadians()));
        insetMatrix.translate(halfWidth + shapeRect.getCenterX() + offsetX, halfHeight + shapeRect.getCenterY() + offsetY, 1);
        RectF insetRect = MapUtil.transformRect(shapeRect, insetMatrix);
        // Each inset is how far the transformed rectangle extends past the original on that side;
        // a side that moves inward gives a negative value, which is clamped to zero.
        int leftInset = Math.max((int) (shapeRect.getLeft() - insetRect.getLeft()), 0);
        int topInset = Math.max((int) (shapeRect.getTop() - insetRect.getTop()), 0);
        int rightInset = Math.max((int) (insetRect.getRight() - shapeRect.getRight()), 0);
        int bottomInset = Math.max((int) (insetRect.getBottom() - shapeRect.getBottom()), 0);
        // For formats 1 and 5 opposite insets are made equal: left 3 and right 7 both become 7.
        if (format == 1 || format == 5) {
            leftInset = rightInset = Math.max(leftInset, rightInset);
            topInset = bottomInset = Math.max(topInset, bottomInset);
        }

        // The results are added to the existing insets, not stored in their place.
        adjustInsets(shape, leftInset, rightInset, topInset, bottomInset);
    }

    private static void adjustInsets(ShapeBase shape, int left, int right, int top, int bottom) {
        ShapeProperties4 attributes = shape.getAttributes();
        // Attributes 4143, 4145, 4144 and 4146 hold the left, right, top and bottom insets; each
        // must hold an Integer for the unboxing to succeed.
        int leftInset = (Integer) attributes.getAttr(4143);
        int rightInset = (Integer) attributes.getAttr(4145);
        int topInset = (Integer) attributes.getAttr(4144);
        int bottomInset = (Integer) attributes.getAttr(4146);
        // Each delta is added to the stored value, so calling this twice applies the delta twice.
        attributes.setAttr(4143, leftInset + left);
        attributes.setAttr(4145, rightInset + right);
        attributes.setAttr(4144, topInset + top);
        attributes.setAttr(4146, bottomInset + bottom);
    }

    private static void applyGuideRules(ShapeBase shape, LayoutGuides settings) {
        // Nothing changes unless the shape has at least one of the adjust attributes 327 to 336.
        int shapeType = shape.getShapeType();
        if (hasGuideAttrs(shape)) {
            // Arc shape types map their guides to the attributes in reverse order; simple types
            // and WordArt map them in forward order.
            if (isArcShapeType(shapeType)) {
                filterGuides(shape, settings, true);
            } else if (!isSimpleShapeType(shapeType) && !shape.isWordArt()) {
                // For the special types the first guides are cleared; other unlisted types keep
                // the preset guides unchanged.
                if (isSpecialShapeType(shapeType)) {
                    settings.getFirstGuides().clear();
                }
            } else {
                filterGuides(shape, settings, false);
            }
        }
    }

    private static void filterGuides(ShapeBase shape, LayoutGuides settings, boolean reverse) {
        // Only guides not based on defaults are kept; guides based on defaults are dropped when
        // the list is rebuilt.
        ArrayList userGuides = new ArrayList();
        for (NamedStyleRef guide : settings.getFirstGuides()) {
            if (!guide.isBasedOnDefault()) {
                ListUtil.add(userGuides, guide);
            }
        }

        // The list is cleared and rebuilt so the new values replace the old entries.
        settings.getFirstGuides().clear();

        for (int i = 0; i < userGuides.size(); ++i) {
            NamedStyleRef guide = (NamedStyleRef) userGuides.get(i);
            int index = i;
            // In reverse mode the last kept guide reads attribute 327, the one before it 328, and
            // so on.
            if (reverse) {
                index = userGuides.size() - (i + 1);
            }

            int guideAttr = 327 + index;
            // The attribute for each mapped index must exist and hold an Integer; hasGuideAttrs
            // only proves that one of the ten exists.
            int query1 = (Integer) shape.fetchShapeAttr(guideAttr);
            int query2 = 0;
            ShapeProperties4 defaults = ShapeTypeCache.getShapeType(shape.getShapeType());
            if (defaults != null && defaults.hasAttr(guideAttr)) {
                // The shape type's default for the same attribute is scaled by the same factor, so
                // only the difference from the default shifts the guide's value.
                query2 = (int) ((double) (Integer) defaults.get(guideAttr) * 4.62962963);
            }

            // Example: guide "val 50000", stored 5400, default 10800: 5400 * 4.62962963 is about
            // 25000, and the default scales to 50000, so the sum is 25000 + (50000 - 50000), which
            // rounds to 25000.
            int val = (int) MathUtil.roundValue((double) query1 * 4.62962963 + (double) (NumberFormatter.parseInt(StringFormatter.split(guide.getStyleData().getName(), ' ')[1]) - query2));
            settings.addGuide(guide.getName(), StringFormatter.format("val {0}", new Object[]{val}), guide.isBasedOnDefault());
        }
    }

    /**
     * Shape types whose guides filterGuides maps in reverse order.
     */
    private static boolean isArcShapeType(int type) {
        switch (type) {
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 178:
            case 179:
            case 180:
            case 181:
                return true;
            default:
                return false;
        }
    }

    /**
     * Shape types whose guides filterGuides maps in forward order.
     */
    private static boolean isSimpleShapeType(int type) {
        switch (type) {
            case 2:
            case 5:
            case 7:
            case 9:
            case 10:
            case 11:
            case 16:
            case 21:
            case 22:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 57:
            case 61:
            case 62:
            case 63:
            case 64:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 96:
            case 97:
            case 98:
            case 106:
            case 183:
            case 184:
            case 185:
            case 186:
            case 188:
                return true;
            default:
                return false;
        }
    }

    /**
     * Shape types whose first guides are cleared when they have adjust attributes and are not
     * WordArt.
     */
    private static boolean isSpecialShapeType(int type) {
        switch (type) {
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
                return true;
            default:
                return false;
        }
    }

    /**
     * A type on any of the three lists is handled by applyGuideRules and so is never forced down
     * the custom path branch.
     */
    private static boolean isKnownShapeType(int shapeType) {
        return isArcShapeType(shapeType) || isSimpleShapeType(shapeType) || isSpecialShapeType(shapeType);
    }

    /**
     * Checks attributes 327 to 336 and stops at the first one present.
     */
    private static boolean hasGuideAttrs(ShapeBase shape) {
        for (int i = 0; i <= 9; ++i) {
            if (shape.getAttributes().hasAttr(327 + i)) {
                return true;
            }
        }

        return false;
    }

    private static void flushArc(LayoutProperties spec, ArcPath arcPath, long startPoint) {
        // The arc's origin is compared with the previous point, and a LineTo to the origin is
        // added only when the two differ on either axis.
        long endPoint = arcPath.getOrigin();
        if (Float.intBitsToFloat((int) endPoint) != Float.intBitsToFloat((int) startPoint) || PointFactory.getY(endPoint) != PointFactory.getY(startPoint)) {
            LineTo2 lastTo = new LineTo2();
            lastTo.setPoint(new Size2D((int) Float.intBitsToFloat((int) endPoint), (int) PointFactory.getY(endPoint)));
            spec.addItem(lastTo);
        }

    }

    private static void registerPreset(LayoutGuides guides, int shapeType) {
        // A type registered again replaces its earlier entry, since the map is keyed by type.
        cache.put(shapeType, guides);
    }

    private static LayoutGuides buildGuideSet(String[] guideNames, String[] guideValues) {
        LayoutGuides settings = new LayoutGuides();
        // Mismatched arrays give an empty set, which applyPresetGuides ignores.
        if (guideNames.length == guideValues.length) {
            for (int i = 0; i < guideNames.length; ++i) {
                settings.addGuide(guideNames[i], guideValues[i], false);
            }
        }

        return settings;
    }

    private long readNextValue() {
        // Reads at the clamped position, then advances, so each call consumes one packed point.
        long localValue = this.coordinateValues[this.clampValueIndex()];
        ++this.valueIndex;
        return localValue;
    }

    private int clampValueIndex() {
        // Past the end the index is pulled back to the last element, so further reads repeat the
        // final point instead of failing; an empty array clamps to -1 and then 0, and the read at
        // index 0 throws.
        if (this.valueIndex > this.coordinateValues.length - 1) {
            this.valueIndex = this.coordinateValues.length - 1;
        }

        // A negative cursor is raised to zero, so reading starts at the first point.
        if (this.valueIndex < 0) {
            this.valueIndex = 0;
        }

        return this.valueIndex;
    }

}
