/*
 * Holds a custom shape outline: the path data string, lazily created path and guide collections,
 * and a formula evaluator for guides. resolveGuides evaluates the inherited adjust values first
 * and then the guides, in list order, storing each name's result in a shared map so later formulas
 * can reference earlier names. Formulas are space-separated tokens whose first word is looked up
 * in formulaOperators; operands come from the map, the shape's width and height, or numeric
 * literals. copyFrom copies guide formulas and paths from another instance.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections.StringIndexMap;
import java.util.HashMap;

public class CustomGeometry extends Geometry {
    /**
     * The shape this geometry belongs to; it supplies width, height and flip state to formulas and
     * is handed to new path collections.
     */
    private Shape pathData;

    private String pathData2;
    private ShapePathCollection paths;
    private ShapeGuideCollection guides;

    /**
     * Formula operator tokens; the switch in evaluateFormula follows each token's position here,
     * e.g. index 11 is pin and 16 is val.
     */
    private static final StringIndexMap formulaOperators = new StringIndexMap("*/",
            "+-",
            "+/",
            "?:",
            "abs",
            "at2",
            "cat2",
            "cos",
            "max",
            "min",
            "mod",
            "pin",
            "sat2",
            "sin",
            "sqrt",
            "tan",
            "val");

    CustomGeometry(Shape shape) {
        pathData = shape;
    }

    @Override
    boolean isValid() {
        return true;
    }

    String getPathData() {
        return pathData2;
    }

    void setPathData(String value) {
        pathData2 = value;
    }

    ShapePathCollection peekPaths() {
        return paths;
    }

    // Returns collection of shape paths that internally represent path data.
    public ShapePathCollection getPaths() {
        if (paths == null)
            paths = new ShapePathCollection(pathData);

        return paths;
    }

    ShapeGuideCollection getGuides() {
        return guides;
    }

    ShapeGuideCollection getOrCreateGuides() {
        if (guides == null)
            guides = new ShapeGuideCollection();

        return guides;
    }

    void resolveGuides() {
        // Name-to-value map shared by adjust values and guides; names added by the first loop are
        // visible to every guide.
        HashMap map = new HashMap();
        double result;
        int count = getShapeAdjustValues().getCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ShapeGuide guide = getShapeAdjustValues().get(i);
                result = evaluateFormula(guide, map);
                // Only the first definition of a name is kept, so a later duplicate name cannot
                // override an earlier result.
                if (map.get(guide.getName()) == null)
                    map.put(guide.getName(), result);

                // Adjust values store the truncated int result, while the guides below keep the
                // double.
                guide.setValue((int)result);
            }

        }

        // getOrCreateGuides leaves an empty collection in place when none existed.
        int guideCount = getOrCreateGuides().getCount();
        if (guideCount == 0)
            return;
        for (int i = 0; i < guideCount; i++) {
            ShapeGuide guide = getOrCreateGuides().get(i);
            result = evaluateFormula(guide, map);
            if (map.get(guide.getName()) == null)
                map.put(guide.getName(), result);

            guide.setValue(result);
        }
    }

    double resolveValue(HashMap values, String key) {
        // Plain w and h give the shape's raw width and height; names in the map give earlier
        // results; anything else is parsed as a number by CellRangeFormatter.
        if ("w".equals(key))
            return pathData.getWidth();

        if ("h".equals(key))
            return pathData.getHeight();
        if (values.get(key) != null)
            return ((Double) values.get(key)).doubleValue();
        else
            return (double)CellRangeFormatter.parse(key);
    }

    double evaluateFormula(ShapeGuide guide, HashMap values) {
        if (guide.getFormula() != null) {
            String formulaParts[] = StringHelper.split(guide.getFormula(), ' ');
            switch (formulaOperators.indexOf(formulaParts[0]))
            {
            case 0:
                return resolveValue(values, formulaParts[1]) * resolveValue(values, formulaParts[2]) / resolveValue(values, formulaParts[3]);

            case 1:
                double x = resolveValue(values, formulaParts[1]);
                // +- adds the first two operands and subtracts the third: "+- 10 5 3" gives 12.
                return (resolveValue(values, formulaParts[2]) + x) - resolveValue(values, formulaParts[3]);

            case 2:
                return (resolveValue(values, formulaParts[1]) + resolveValue(values, formulaParts[2])) / resolveValue(values, formulaParts[3]);

            case 3:
                double checker = resolveValue(values, formulaParts[1]);
                double aDouble = resolveValue(values, formulaParts[2]);
                double bDouble = resolveValue(values, formulaParts[3]);
                // ?: picks the second operand when the first is strictly positive, else the third,
                // so zero selects the third.
                return checker > 0.0D ? aDouble : bDouble;

            case 4:
                return Math.abs(resolveValue(values, formulaParts[1]));

            case 8:
                return Math.max(resolveValue(values, formulaParts[1]), resolveValue(values, formulaParts[2]));

            case 9:
                return Math.min(resolveValue(values, formulaParts[1]), resolveValue(values, formulaParts[2]));

            case 14:
                return Math.sqrt(resolveValue(values, formulaParts[1]));

            case 16:
                double val;
                // val returns a literal, an earlier result, or a size converted as size /
                // getDeviceDpi() * 72 * emuPerPoint; width and height are swapped when the shape
                // is flipped, and any other name uses the smaller of the two. Unlike resolveValue,
                // w and h here go through that conversion.
                if (NumberUtils.isFormattedNumber(formulaParts[1]))
                    val = (double)CellRangeFormatter.parse(formulaParts[1]);
                else if (values.get(formulaParts[1]) != null)
                    return ((Double) values.get(formulaParts[1])).doubleValue();
                else if ("w".equals(formulaParts[1])) {
                    if (pathData.isFlipped())
                        val = pathData.getHeight() / (double)UnitConverter.getDeviceDpi() * 72D * UnitConverter.emuPerPoint;
                    else
                        val = pathData.getWidth() / (double)UnitConverter.getDeviceDpi() * 72D * UnitConverter.emuPerPoint;
                } else if ("h".equals(formulaParts[1])) {
                    if (pathData.isFlipped())
                        val = pathData.getWidth() / (double)UnitConverter.getDeviceDpi() * 72D * UnitConverter.emuPerPoint;
                    else
                        val = pathData.getHeight() / (double)UnitConverter.getDeviceDpi() * 72D * UnitConverter.emuPerPoint;
                } else
                    val = (double)Math.min(pathData.getWidth(), pathData.getHeight()) / (double)UnitConverter.getDeviceDpi() * 72D * UnitConverter.emuPerPoint;
                return val;

            case 10:
                double mx = resolveValue(values, formulaParts[1]);
                double my = resolveValue(values, formulaParts[2]);
                double mz = resolveValue(values, formulaParts[3]);
                // mod is the length of the three-operand vector: "mod 3 4 0" gives 5.
                return Math.sqrt(mx * mx + my * my + mz * mz);

            case 11:
                double aDouble3 = resolveValue(values, formulaParts[1]);
                double bDouble2 = resolveValue(values, formulaParts[2]);
                double cDouble = resolveValue(values, formulaParts[3]);
                // pin clamps the second operand between the first and third: "pin 0 150 100" gives
                // 100, "pin 0 -5 100" gives 0.
                return bDouble2 < aDouble3 ? aDouble3 : bDouble2 > cDouble ? cDouble : bDouble2;

            case 6:
                double ny = resolveValue(values, formulaParts[1]);
                double nx = resolveValue(values, formulaParts[2]);
                // cat2 scales the first operand by the cosine of atan(third / second); sat2 below
                // uses the sine instead.
                return ny * Math.cos(Math.atan(resolveValue(values, formulaParts[3]) / nx));

            case 5:
                double ny2 = resolveValue(values, formulaParts[1]);
                double nx2 = resolveValue(values, formulaParts[2]);
                // at2 takes Math.atan of the second operand over the first and converts radians to
                // degrees times 60000: "at2 1 1" gives 45 * 60000 = 2,700,000.
                double angle = Math.atan(nx2 / ny2);
                double res = angle * 180D / 3.1415926535897931D * 60000D;
                return res;

            case 12:
                double ny3 = resolveValue(values, formulaParts[1]);
                double nx3 = resolveValue(values, formulaParts[2]);
                return ny3 * Math.sin(Math.atan(resolveValue(values, formulaParts[3]) / nx3));

            case 7:
                // cos, tan and sin pass the second operand straight to Math, so it is taken as
                // radians, and multiply the result by the first operand.
                return resolveValue(values, formulaParts[1]) * Math.cos(resolveValue(values, formulaParts[2]));

            case 15:
                return resolveValue(values, formulaParts[1]) * Math.tan(resolveValue(values, formulaParts[2]));

            case 13:
                return resolveValue(values, formulaParts[1]) * Math.sin(resolveValue(values, formulaParts[2]));

            default:
                break;
            }
        }
        return 0.0D;
    }

    @Override
    void copyFrom(Geometry srcGeometry) {
        // Base data is copied first, then guides are rebuilt from name and formula only; their
        // values are set again when resolveGuides runs.
        super.copyFrom(srcGeometry);
        CustomGeometry srcData = (CustomGeometry)srcGeometry;
        // When the source has no guides, this instance's existing guides are left as they were.
        if (srcData.guides != null) {
            guides = new ShapeGuideCollection();
            for (ShapeGuide inf : (Iterable<ShapeGuide>) srcData.guides)
                guides.add(new ShapeGuide(inf.getName(), inf.getFormula()));

        }
        if (srcData.paths != null) {
            // The new path collection is bound to this instance's shape and cleared, so after
            // copyFrom it holds only the source's paths.
            paths = new ShapePathCollection(pathData);
            paths.clear();
            paths.copyFrom(srcData.paths);
        }
    }

}
