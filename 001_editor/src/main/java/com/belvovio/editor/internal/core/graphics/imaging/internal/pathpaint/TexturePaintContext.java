package com.belvovio.editor.internal.core.graphics.imaging.internal.pathpaint;

import com.belvovio.editor.internal.drawing.fill.FillRegion;
import com.belvovio.editor.internal.drawing.fill.PatchGradient;
import com.belvovio.editor.internal.drawing.fill.PatchTriangle;
import com.belvovio.editor.internal.drawing.wrap.TextureWrapper;
import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.drawing3.Matrix2D;
import com.belvovio.editor.internal.drawing3.PointBuffer;
import com.belvovio.editor.internal.drawing3.PointList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.AlphaRampSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.IndexedSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.NearestSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.PixelSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.RampSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.SmoothSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.SolidColorSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.TintedNearestSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.TintedRampSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.pixelsource.TintedSolidSource;
import com.belvovio.editor.internal.core.graphics.imaging.internal.geometry.LineGeometry;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Fills a path by splitting it into triangles fanned from the brush origin. Each triangle carries
 * the colors of its two boundary points.
 */
public class TexturePaintContext implements PaintContext
{
    private BrushSpec brush;
    private GraphicsPath2 path;
    private PointF2 origin;
    private boolean multiColor = false;
    private TextureWrapper sampler;
    private PixelSource pixelSource;
    
    private List<FillRegion> edges;
    private Color2[] colors;
    private PointList segments;
    
    /**
     * Order matters: origin, multiColor and colors must be set before buildEdges, and
     * createPixelSource reads multiColor and colors. The path argument is used only by the
     * wrapper, while npath drives the geometry.
     */
    TexturePaintContext(BrushSpec brush,
        GraphicsPath2 path, Matrix2D m, GraphicsPath2 npath)
    {
        this.brush = brush;

        // use normalized path
        this.path = npath;
        segments = this.path.getPathData();
        
        // obtain brush origin (in normalized coordinates)
        origin = LineGeometry.transformPoint(brush.getCenterPoint(), m);
        
        // check if brush has color change
        multiColor = hasColorChange(brush);
        
        // obtain colors at polygon boundary points
        colors = expandColors(brush, segments);
        
        // create polygons
        edges = buildEdges(brush, segments, colors);
        
        // create texture wrapper
        sampler = new TextureWrapper(brush, path, m);
        
        // create pixel source
        pixelSource = createPixelSource();
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void dispose()
    {
    }

    @Override
    public ColorModel getColorModel()
    {
        // Always non-premultiplied ARGB. getRaster writes its samples in R, G, B, A band order to
        // match.
        return ColorModel.getRGBdefault();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h)
    {
        // get color model
        ColorModel cm = getColorModel();
        
        // create suitable raster
        WritableRaster raster = cm.createCompatibleWritableRaster(w, h);
        // Four samples per pixel. For example, w=3 and h=2 need 24 ints.
        int[] pixels = new int[w * h * 4];
        PointF2 point = new PointF2();
        for (int j = 0; j < h; j++)
        {
            for(int i = 0; i < w; i++)
            {
                // Sampled at each pixel's integer device coordinate.
                point.setX(x + i); point.setY(y + j);
                Color2 color = sampleColor(point);
                // Masking keeps each component within 0..255.
                int r = color.getR() & 255;
                int g = color.getG() & 255;
                int b = color.getB() & 255;
                int a = color.getA() & 255;
                // For example, w=3, i=1, j=1 gives offset (3+1)*4 = 16.
                int offset = (j * w + i) * 4;
                pixels[offset] = r;
                pixels[offset + 1] = g;
                pixels[offset + 2] = b;
                pixels[offset + 3] = a;
            }
        }
        
        // fill raster values
        raster.setPixels(0, 0, w, h, pixels);
        
        return raster;
    }
    
    /**
     * Get color for the given point.
     */
    private Color2 sampleColor(PointF2 point)
    {
        // obtain normalized point according to wrapping
        point = sampler.mapPoint(point);
        
        // locate enclosing edge
        FillRegion edge = findEdge(
            point.getX(), point.getY());

        // no edge found
        if (edge == null)
            return Color2.fromArgb(0);
        
        // obtain color
        Color2 c = pixelSource.getColor(
            point.getX(), point.getY(), edge);
        
        // Transparent black is used where no region or color is found.
        return c != null ? c : Color2.fromArgb(0);
    }
    
    /**
     * Check if brush has color change.
     */
    private boolean hasColorChange(BrushSpec brush)
    {
        // loop through array of colors
        Color2[] colors = brush.getSurroundColors();
        // Zero or one color always yields false, since the loop never runs.
        int count = colors.length;
        for (int i = 0; i < count - 1; i++)
        {
            // compare current color with the next one
            if (!colors[i].equals(colors[i + 1]))
                return true;
        }
        
        // no color change found
        return false;
    }
    
    /**
     * Expand color string of a brush to match
     * number of polygon edge points. Return
     * array of colors corresponding to edge points.
     */
    private Color2[] expandColors(
        BrushSpec brush, PointList segments)
    {
        // allocate color strip
        Color2[] strip = new Color2[segments.getPoints().length];
        
        // expand colors to array
        Color2[] colors = brush.getSurroundColors();
        // Points beyond the color count repeat the last color. For example, 5 points and 2 colors
        // give c0, c1, c1, c1, c1. Extra colors beyond the point count are dropped.
        int count = colors.length;
        for (int i = 0; i < strip.length; i++)
        {
            // expand colors from given string
            if (i < count)
                strip[i] = colors[i];
            // use last color if all colors been obtained
            else strip[i] = strip[count - 1];
        }
        
        return strip;
    }

    /**
     * Create list of path edges each containing
     * 3 polygon points: 2 on the edge and the brush
     * origin. Each edge gets the colors of its two
     * end points.
     */
    private List<FillRegion> buildEdges(BrushSpec brush,
        PointList segments, Color2[] colors)
    {
        // convert list of segments to polygon point list
        PointF2[] points = segments.getPoints();
        // Holds one patch per point, in point order. The last point pairs with the first to close
        // the outline.
        List<FillRegion> patches = new ArrayList<>();

        // construct polygon for each segment
        for (int i = 0; i < points.length; i++)
        {
            // obtain next point cyclically
            int i1 = i < points.length - 1 ? i + 1 : 0;

            // extract current edge points
            PointF2 p0 = points[i];
            PointF2 p1 = points[i1];
            
            FillRegion patch;
            // The gradient patch is used only for a single-color brush with nonzero focus scales.
            if (!multiColor && hasAlphaTint())
            {
                // create a patch covered with tinted brush
                patch = new PatchGradient(origin, p0, p1,
                    colors[i], colors[i1], brush.getFocusScales());
            }
            else
            {
                // create a plain patch
                patch = new PatchTriangle(origin, p0, p1,
                    colors[i], colors[i1]);
            }

            // add new polygon to list
            patches.add(patch);
        }

        return patches;
    }
    
    /**
     * Create pixel source of suitable type
     * considering user-specified options.
     */
    private PixelSource createPixelSource()
    {
        // A multi-color brush takes precedence over alpha tint in every branch.
        PixelSource source;
        
        // get blend values
        PointBuffer grid = brush.getBlend();
        
        // no values provided
        if (grid == null)
        {
            // create suitable source
            if (multiColor)
                source = new SmoothSource(brush);
            else if (hasAlphaTint())
                source = new TintedNearestSource(brush);
            else source = new NearestSource(brush);
        }
        // create source using ramp or solid filling
        else // values provided
        {
            // get value array
            float[] yValues = grid.getYValues();
            // A blend counts as solid only when it is exactly one factor of 1 at position 0.
            // Anything else becomes a ramp.
            float[] xValues = grid.getXValues();
            
            // check if solid gradient provided
            if (yValues.length == 1 && yValues[0] == 1 &&
                xValues.length == 1 && xValues[0] == 0)
            {
                // create solid filling
                if (multiColor)
                    source = new SolidColorSource(brush);
                else if (hasAlphaTint())
                    source = new TintedSolidSource(brush);
                else source = new IndexedSource(brush, colors);
            }
            // create gradient filling
            else // ramp gradient
            {
                // create suitable source
                if (multiColor)
                    source = new AlphaRampSource(brush);
                else if (hasAlphaTint())
                    source = new TintedRampSource(brush);
                else source = new RampSource(brush);
            }
        }
        
        return source;
    }
    
    /**
     * Check if brush has alpha tint parameter.
     */
    private boolean hasAlphaTint()
    {
        // Either focus scale being nonzero enables the tint.
        return brush.getFocusScales().getX() != 0 
            || brush.getFocusScales().getY() != 0;
    }
    
    /**
     * Locate edge to cover the given point.
     */
    private FillRegion findEdge(double x, double y)
    {
        // loop through all regions
        ListIterator<FillRegion> itr = edges.listIterator(edges.size());
        // Searches from the last patch to the first, so later patches win where patches overlap.
        while (itr.hasPrevious())
        {
            // get current region
            FillRegion patch = itr.previous();
            
            // check which region contains the point
            if (patch.contains(x, y))
                return patch;
        }
        
        // no polygon found, check again with tolerance
        itr = edges.listIterator(edges.size());
        // The tolerant test runs only after the exact test has failed for every patch.
        while (itr.hasPrevious())
        {
            // get current region
            FillRegion patch = itr.previous();
            
            // check which region contains the point
            if (patch.containsWithTolerance(x, y))
                return patch;
        }
        
        // The caller turns null into a transparent pixel.
        return null;
    }
}
