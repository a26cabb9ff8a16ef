/*
 * Turns a list of 3D stop points and a graphics style into polyline drawing entities, and
 * registers a matching linetype for the style's dash pattern. The name field is written by
 * updateLinetypes and read by getEntities, so calling updateLinetypes first makes every emitted
 * entity carry the matched or newly created linetype. getEntities emits one polyline header, one
 * vertex per stop and a closing TextElement, with handles counted from the base flags in that
 * order. Whether 2D or 3D entities are produced depends only on whether any stop has a Z value
 * away from zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fills;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.NamedObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.polylines.Polyline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.polylines.Polyline2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.polylines.Polyline3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2.Vertex2d;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2.Vertex3dPolyline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2.VertexBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LinetypeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.points.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.ColorPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.ScaledColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class GradientFill extends ShapeFill {

    /**
     * Vertex positions in output order; a Z beyond 0.0001 in magnitude on any stop switches the
     * whole output to 3D entities.
     */
    private Point3D[] stops;
    /**
     * Line type name applied to every emitted entity; updateLinetypes sets it to a matched or
     * newly created linetype record name, or to the default name.
     */
    private String name;

    public final Point3D[] getStops() {
        return stops;
    }

    public final void setStops(Point3D[] value) {
        stops = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /**
     * Returns an empty list when neither the scaled color nor the color pattern yields a color
     * with nonzero alpha. Otherwise the list holds the polyline, one vertex per stop and a
     * TextElement, at handle offsets 0 through stops+1. For three stops that gives the polyline at
     * 0, the vertices at 1 to 3 and the TextElement at 4.
     */
    @Override
    public ObjectList<DxfEntity> getEntities() {
        ObjectList<DxfEntity> list = new ObjectList<DxfEntity>();
        DrawingColor color = null;
        // The scaled color wins when its alpha is nonzero; the color pattern is consulted only as
        // a fallback, and zero alpha in both leaves color null.
        ScaledColor scaled = getStyle().getScaledColor();
        if (scaled != null && scaled.getColorSpace().getAlpha() != 0) {
            color = scaled.getColorSpace();
        } else {
            ColorPattern colorPatternColor = getStyle().getColorPattern();
            if (colorPatternColor != null && colorPatternColor.getColor().getAlpha() != 0) {
                color = colorPatternColor.getColor();
            }
        }

        if (color != null) {
            Polyline polyline = createPolyline();
            list.addItem(polyline);
            initHandle(polyline, 0);
            initLayer(polyline, getStyle());
            polyline.getLayer3().setValue((short) 1);
            // Black and white map to an empty palette source; the same palette index is then
            // reused for every vertex.
            PaletteSource paletteSource = toPaletteSource(color);
            polyline.setColorIndex((int) paletteSource.getColorIndex());
            // The widths follow the scaled color whenever it is present, even when its alpha was
            // zero and the color came from the pattern.
            if (scaled != null) {
                polyline.startWidth.setValue(scaled.getScale());
                polyline.endWidth.setValue(scaled.getScale());
            }
            for (int i = 0; i < getStops().length; i++) {
                list.addItem(createVertex(getStops()[i], paletteSource, i));
            }
            // The TextElement takes the handle after the last vertex, so with n stops the handles
            // run contiguously from offset 0 to n+1.
            TextElement textElement = new TextElement();
            initHandle(textElement, (getStops().length) + 1);
            initLayer(textElement, getStyle());
            list.addItem(textElement);
        }
        // This loop applies the line type to whatever was added to the list, replacing any line
        // type createPolyline set; an empty list is simply skipped.
        Iterator iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                ((DxfEntity) iterator.next()).setLineType(name);
            }
        } finally {
            // The iterator is disposed only if it implements Disposable.
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return list;
    }

    /**
     * Chooses the polyline kind from the stop depths: a 3D polyline with flags 8 when any stop has
     * a nonzero Z, otherwise a 2D polyline that takes the current name as its line type when that
     * name is non-empty.
     */
    private Polyline createPolyline() {
        Polyline polyline;
        if (hasColor()) {
            polyline = new Polyline3D();
            polyline.setFlags((short) 8);
        } else {
            polyline = new Polyline2D();
            if (!StringUtils.isNullOrEmpty(name)) {
                polyline.setLineType(name);
            }
        }
        return polyline;
    }

    /**
     * Builds the vertex for one stop using the same depth test as createPolyline, so 2D and 3D
     * entities are never mixed; the Z coordinate is copied only into 3D vertices.
     */
    private VertexBase createVertex(Point3D point, PaletteSource paletteSource, int index) {
        boolean hasColor = hasColor();
        VertexBase vertex = hasColor ? new Vertex3dPolyline() : new Vertex2d();
        // Vertex handles start at offset 1 because offset 0 belongs to the polyline header.
        initHandle(vertex, index + 1);
        initLayer(vertex, getStyle());
        vertex.setColorIndex((int) paletteSource.getColorIndex());
        vertex.getLocation().setX(point.getX());
        vertex.location.setY(point.getY());
        if (hasColor) {
            vertex.location.setZ(point.getZ());
        }

        return vertex;
    }

    /**
     * True when at least one stop has |Z| > 0.0001, so a stop at Z 0.00005 still counts as flat;
     * an empty stops array yields false.
     */
    private boolean hasColor() {
        for (Point3D point3d : getStops()) {
            if (ExtendedMath.abs(point3d.getZ()) > 0.0001) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must stay in step with getEntities: one polyline, one vertex per stop and one TextElement.
     */
    @Override
    public int getEntityCount() {
        return getStops().length + 2;
    }

    /**
     * Reads the dash pattern from the scaled color's components; a null or empty pattern, or one
     * whose first value is zero, selects the default name instead of a linetype.
     */
    @Override
    public void updateLinetypes(NamedObjectDictionary linetypes) {
        float[] dashes = getStyle().getScaledColor().getComponents();
        if (dashes != null && dashes.length != 0 && dashes[0] != 0) {
            boolean isValid = false;
            Iterator iterator = linetypes.iterator();
            while (iterator.hasNext()) {
                LinetypeRecord linetype = (LinetypeRecord) ((DictionaryEntry2) iterator.next()).getValue();
                // A record qualifies only when its dash count equals the pattern length. The
                // values are then compared exactly, with each stored odd-index value negated back,
                // so pattern {5, 2} matches stored {5, -2}.
                if (linetype.getDashes().size() == dashes.length) {
                    isValid = true;
                    for (int i = 0; i < dashes.length; i++) {
                        // every second element is stored negated
                        if (dashes[i] != ((DoubleProperty) linetype.getDashes().get_Item(i)).getValue().doubleValue() * (i % 2 == 0 ? 1 : -1)) {
                            isValid = false;
                            break;
                        }
                    }
                    // The first matching record wins, and its name is reused without adding
                    // anything to the dictionary.
                    if (isValid) {
                        name = linetype.getName();
                        break;
                    }
                }
            }
            if (!isValid) {
                // New records are named after the dictionary size before insertion, so with three
                // entries the new linetype is called "3".
                String newName = IntUtils.toString(linetypes.size());
                LinetypeRecord linetype = new LinetypeRecord();
                linetype.setName(newName);
                linetype.setDashCount((short) dashes.length);
                linetype.setAlignment((short) 65);
                // The pattern length sums the signed stored values, so pattern {5, 2} is stored as
                // {5, -2} with a length of 3.
                double patternLength = 0;
                for (int i = 0; i < dashes.length; i++) {
                    DoubleProperty property = (DoubleProperty) DxfValueFactory.create(49);
                    property.setValue(Double.valueOf(dashes[i] * (i % 2 == 0 ? 1 : -1)));
                    patternLength += property.getValue().doubleValue();
                    linetype.getDashes().addItem(property);
                }
                linetype.setPatternLength(patternLength);
                linetypes.addItem(newName, linetype);
                name = newName;
            }
        } else {
            name = DefaultStrings.getDefaultName();
        }
    }
}
