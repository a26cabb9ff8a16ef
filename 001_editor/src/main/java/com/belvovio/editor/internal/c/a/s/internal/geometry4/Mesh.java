/*
 * Holds indexed triangle data: position, normal and texture-coordinate arrays addressed by a flat
 * index array in which each run of three entries is one triangle. Iterating creates a
 * TriangleIterator, which first calls ensureArrays so the normal and texture arrays are at least
 * as long as the position array. It then expands each index triple into a reused Face.FaceVertex.
 * Positions and triangles must be set before iterating, because ensureArrays and hasNext read
 * their lengths.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class Mesh implements IGenericEnumerable<Face.FaceVertex> {

	private Vector3[] vertices;
	/**
	 * Filled by setNormals; the iterator reads it as each corner's normal.
	 */
	private Vector3[] scratchVertices;
	private Vector2[] texCoords;
	private int[] triangles;
	private int count;
	private short flags;


	/**
	 * size is stored only for getCount and does not size any array.
	 */
	public Mesh(int size) {
		count = size;
	}


	public final Vector3[] getVertices() {
		return vertices;
	}

	public final void setVertices(Vector3[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		vertices = value;
	}

	public final void setNormals(Vector3[] value) {
		scratchVertices = value;
	}

	public final Vector2[] getTexCoords() {
		return texCoords;
	}

	public final void setTexCoords(Vector2[] value) {
		texCoords = value;
	}

	public final int[] getTriangles() {
		return triangles;
	}

	public final void setTriangles(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("Triangles");
		}

		triangles = value;
	}

	public final int getCount() {
		return count;
	}

	public final short getFlags() {
		return flags;
	}

	public final void setFlags(short value) {
		flags = value;
	}

	/**
	 * Creates a missing normal or texture array with one slot per vertex and grows a shorter one
	 * to the vertex count; longer arrays are kept. Returns this so the iterator constructor can
	 * assign the result directly.
	 */
	private Mesh ensureArrays() {
		if (scratchVertices == null) {
			scratchVertices = (Vector3[]) ArrayHelper2.toArray(ArrayHelper2.createArray(
					TypeHelper.getTypeInfo(Vector3.class), vertices.length));
		}

		if (scratchVertices.length < vertices.length) {
			int oldLength = scratchVertices.length;
			Vector3[][] scratchVerticesRef = { scratchVertices };
			ArrayHelper2.resize(scratchVerticesRef, vertices.length);
			scratchVertices = scratchVerticesRef[0];
		}

		if (texCoords == null) {
			texCoords = (Vector2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(
					TypeHelper.getTypeInfo(Vector2.class), vertices.length));
		}

		if (texCoords.length < vertices.length) {
			int oldLength = texCoords.length;
			Vector2[][] texCoordsRef = { texCoords };
			ArrayHelper2.resize(texCoordsRef, vertices.length);
			texCoords = texCoordsRef[0];
		}

		return this;
	}


	@Override
	public final IGenericEnumerator<Face.FaceVertex> iterator() {
		return new TriangleIterator(this);
	}

	private static class TriangleIterator implements IGenericEnumerator<Face.FaceVertex> {

		private Mesh mesh;
		/**
		 * Starts one triangle before the first, so the first hasNext lands on index 0.
		 */
		private int index = -3;
		private Face.FaceVertex current = new Face.FaceVertex();

		public TriangleIterator(Mesh m) {
			if (m == null) {
				throw new ArgumentNullException("mesh");
			}

			mesh = m.ensureArrays();
		}

		@Override
		public final boolean hasNext() {
			// hasNext advances the cursor, so it must be called exactly once before each next. The
			// test requires a full triple: with 7 indices, starts 0 and 3 pass, 6 < 5 fails, and
			// the trailing index is ignored.
			index += 3;
			return index < mesh.getTriangles().length - 2;
		}

		@Override
		public final void reset() {
			index = -3;
		}

		/**
		 * Overwrites and returns the same current object on every call, so a caller that keeps a
		 * face must copy it before advancing.
		 */
		public final Face.FaceVertex getCurrent() {
			int vertA = mesh.getTriangles()[index];
			mesh.vertices[vertA].copyTo(current.first.position);
			mesh.scratchVertices[vertA].copyTo(current.first.normal);
			mesh.getTexCoords()[vertA].copyTo(current.first.texCoord);

			int vertB = mesh.getTriangles()[index + 1];
			mesh.vertices[vertB].copyTo(current.second.position);
			mesh.scratchVertices[vertB].copyTo(current.second.normal);
			mesh.getTexCoords()[vertB].copyTo(current.second.texCoord);

			int vertC = mesh.getTriangles()[index + 2];
			mesh.vertices[vertC].copyTo(current.third.position);
			mesh.scratchVertices[vertC].copyTo(current.third.normal);
			mesh.getTexCoords()[vertC].copyTo(current.third.texCoord);

			return current;
		}

		@Override
		public final void dispose() {
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Face.FaceVertex next() {
			return getCurrent();
		}

	}


}
