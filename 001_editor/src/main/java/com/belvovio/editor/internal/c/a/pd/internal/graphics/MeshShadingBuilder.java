/*
 * Splits the rectangle between the mesh start and end points into a grid of equal cells, and
 * appends one filled rectangle path per cell to the drawing context. Each cell is colored either
 * from palette indices or from direct colors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MeshRecord;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// Specifies how the mesh should be drawn.
public class MeshShadingBuilder extends GraphicsCommand {
    /// Initializes a new instance of the <see cref="T:MeshShadingBuilder">MeshShadingBuilder</see> class.
    /// 
    /// <param name="mesh">Mesh shading definition.</param>
    public MeshShadingBuilder(MeshRecord mesh) {
        super(mesh);
    }

    /// Applies this instance.
    @Override
    protected void apply() {
        MeshRecord mesh = TypeHelper.<MeshRecord>cast(getCommand(), MeshRecord.class);

        float totalWidth = mesh.getEnd().getX() - mesh.getStart().getX();
        float totalHeight = mesh.getEnd().getY() - mesh.getStart().getY();

        // Example: start (0, 0), end (100, 50), 4 columns and 2 rows give 25 by 25 cells, and the
        // cell at row 1, column 2 sits at (50, 25). With zero rows or columns the loops add
        // nothing.
        float squareWidth = totalWidth / (float) mesh.getColumns();
        float squareHeight = totalHeight / (float) mesh.getRows();

        // Create mesh;
        int index = 0;
        for (int i = 0; i < mesh.getRows(); i++) {
            for (int j = 0; j < mesh.getColumns(); j++) {
                float currentX = mesh.getStart().getX() + j * squareWidth;
                float currentY = mesh.getStart().getY() + i * squareHeight;

                PathObject pathNode = PathObject.create(new Rectangle2(currentX, currentY, squareWidth,
                        squareHeight).toPoints());

                if (mesh.getPaletteIndices() != null) {
                    // If there are palette indices but no palette in the graphics state, the cell
                    // is still appended with no brush set here, and index does not advance.
                    if (getContext().getGraphicsState().getPalette() != null) {
                        pathNode.setBrush(new SolidBrush2(getContext().getGraphicsState().getPalette().getPaletteColor(mesh.getPaletteIndices()[index++])));
                    }
                } else {
                    pathNode.setBrush(new SolidBrush2(Color2.fromSystemColor(mesh.getColors()[index++].toSystemColor())));
                }

                getContext().appendNode((ApsNode) pathNode);
            }
        }
    }
}
