/*
 * Models a shell that groups face records by index. visitFaces walks the shell's own indices and
 * looks each one up in a dictionary of records already built. For every exact FaceEntity match, it
 * records the index in childIndices and hands the face the dictionary and this shell. Equality
 * adds child indices, faces and inner shells to the base check of kind and indices.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Represents a container of face subtrees.
 * 
 */
public class ShellEntity extends PixelSource {
	/**
	 * Indices of the faces found by visitFaces; compared in equals.
	 */
	private IntSet childIndices = new IntSet();

	public final IntSet getChildIndices() {
		return childIndices;
	}

	public final void setChildIndices(IntSet value) {
		childIndices = value;
	}

	private ObjectList<PixelSource> faces = new ObjectList<PixelSource>();

	public final ObjectList<PixelSource> getFaces() {
		return faces;
	}

	public final void setFaces(ObjectList<PixelSource> value) {
		faces = value;
	}

	private ObjectList<PixelSource> innerShells = new ObjectList<PixelSource>();

	public final ObjectList<PixelSource> getInnerShells() {
		return innerShells;
	}

	public final void setInnerShells(ObjectList<PixelSource> value) {
		innerShells = value;
	}

	@Override
	public String getKind() {
		return "shell";
	}

	/**
	 * Indices missing from the dictionary are skipped silently. The type test is exact, so a
	 * subclass of FaceEntity is not collected.
	 */
	public final void visitFaces(HashDictionary<PixelSource> optimized) {
		IntSet.Enumerator i = getIndices().getEnumerator();
		try {
			while (i.moveNext()) {
				int next = i.getCurrent();
				if (!optimized.containsKey(next)) {
					continue;
				}
				PixelSource subtree = optimized.get(next);
				if (TypeResolver.getTypeOf(subtree) == TypeHelper.typeOf(FaceEntity.class)) {
					childIndices.add(next);
					((FaceEntity) subtree).collectChildren(optimized, this);
				}
			}
		} finally {
			if (TypeHelper.isInstance(i, Disposable.class)) {
				((Disposable) i).dispose();
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}

		ShellEntity other = TypeHelper.cast(obj, ShellEntity.class);
		if (other == null) {
			return false;
		}

		// Faces and inner shells are compared element by element in list order, so the same items
		// in another order make two shells unequal.
		return PixelSource.equalIndices(childIndices, other.childIndices)
				&& PixelSource.equalSequences(faces, other.faces)
				&& PixelSource.equalSequences(innerShells, other.innerShells);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
