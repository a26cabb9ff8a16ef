/*
 * Stores triangle vertex indices read from a stream and turns them into three-point fills built
 * from shared coordinate and colour arrays. read must come before build, since the index arrays
 * are created there.
 */
package com.belvovio.editor.internal.support.internal;

final class TriangleBuilder extends TriangleBase {

	private int[]  indexA;  
	private int[]  indexB;
	private int[]  indexC;


	@Override
	public final void read(ChartXmlWriter reader, int count) throws Exception {
		indexA = new int[count];
		indexB = new int[count];
		indexC = new int[count];
		for (int i = 0; i < count; i++) {
			indexA[i] = reader.readInt();
			indexB[i] = reader.readInt();
			indexC[i] = reader.readInt();
		}

	}

	@Override
	public final ShapeResult build(long[] coords, ColorValue2[] colors) {
		ShapeResult result = new ShapeResult();
		ShapeList shapes = new ShapeList(indexA.length);
		for (int i = 0; i < indexA.length; i++) {
			int a = indexA[i];
			int b = indexB[i];
			int c = indexC[i];
			PointValue pa = new PointValue(coords[a], colors[a]);
			PointValue pb = new PointValue(coords[b], colors[b]);
			PointValue pc = new PointValue(coords[c], colors[c]);
			FillSpec fill = new FillSpec(pa, pb, pc);
			// Fills whose point list comes out empty are dropped, and the result gets no shape
			// list at all when every fill was dropped.
			if (!fill.getPoints().isEmpty())
				ListUtil.add(shapes.getItems(), fill);
		}
		if (shapes.getItems().size() > 0) {
			result.setShapes(shapes);
		}

		return result;
	}

}
