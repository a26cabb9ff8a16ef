package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordGroup;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TableHeader;

/**
 * Builds tile sets from table header records.
 *
 */
 public final class TileSetBuilder {
    /**
     * Gets the table header.
     *
     * @param startIndex The index of the record.
     * @param pageDrawer The drawer whose graphics hold the records.
     * @return The table header, or {@code null} if the record is not one.
     */
    private static TableHeader findTableHeader(int startIndex, MetafileDrawer pageDrawer) {
        // Returns null when the object at the index is not a TableHeader.
        return TypeHelper.as(pageDrawer.getGraphics().getObjectTable().getObject(startIndex), TableHeader.class);
    }

    /**
     * Builds the tile set.
     *
     * @param startIndex The index of the table header record.
     * @param pageDrawer The drawer whose graphics hold the records.
     * @return The tile set.
     */
    public static TileSet build(int startIndex, MetafileDrawer pageDrawer) {
        TableHeader header = findTableHeader(startIndex, pageDrawer);
        return createTileSet(header);
    }

    private static TileSet createTileSet(TableHeader tableHeader) {
        // A non-header start record yields a null tile set, not an exception.
        if (tableHeader == null) {
            return null;
        }

        int count = tableHeader.getGroups().length;
        ImageHeader header = new ImageHeader();
        header.setRegion(tableHeader.getBounds());
        header.setCount(count);
        header.setPlanes(1);

        TileSet result = new TileSet();
        result.setHeader(header);
        Rectangle2[] tiles = (Rectangle2[])ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.getTypeInfo(Rectangle2.class), count));
        
        result.setTiles(tiles);

        int i = 0;
        for (RecordGroup item : tableHeader.getGroups()) {
        	Point2[] points = item.getItems();
            // A group with no points leaves its tile null, but the index still advances, so tiles
            // stay aligned with groups.
            if (points.length > 0) {
                // points[0] holds a start and end on one axis, and count and flags hold them on
                // the other. For example, points[0]=(10,40), count 5, flags 25 give Rectangle2(10,
                // 5, 30, 20).
                tiles[i] = new Rectangle2(
                        points[0].getX(),
                        item.getCount(),
                        points[0].getY() - points[0].getX(),
                        item.getFlags() - item.getCount());
            }
            i++;
        }

        return result;
    }

    private TileSetBuilder() {
    }
}
