/*
 * Defines the shared base for parsed geometry records, each with a kind tag, a label, a set of
 * integer indices and optional parameters. Callers create an instance and call initParameters. It
 * keeps the parameters, builds the label by appending each parameter's text from the overridable
 * formatValue, and then calls the virtual init so that subclasses can read their numeric data.
 * Equality checks the kind and the index set, and subclasses extend it with their own fields.
 * applyTransform and accept are empty hooks here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.EnumNames;

import java.util.Iterator;

public abstract class PixelSource {
	/**
	 * Full label, including the appended parameter text once initParameters has run; toString
	 * returns it and getChunks splits it.
	 */
	protected String label;

	/**
	 * Starts as an empty set so that equality works before init; init then stores the caller's set
	 * itself.
	 */
	private IntSet indices = new IntSet();

	public final IntSet getIndices() {
		return indices;
	}

	public final void setIndices(IntSet value) {
		indices = value;
	}

	public final String getLabel() {
		return label;
	}

	public abstract String getKind();

	/**
	 * Raw parameter objects stored by initParameters; null until it runs.
	 */
	protected ObjectList<Object> parameters;

	public String getDefaultText() {
		return StringUtils.EMPTY;
	}

	/**
	 * The base step records only the label and indices and ignores data and strings, which
	 * subclass overrides read after calling this.
	 */
	public void init(String label, IntSet indices, FloatList data, ObjectList<String> strings) {
		this.label = label;
		this.indices = indices;
	}

	public void accept(HashDictionary<PixelSource> pixelSources) {

	}

	/**
	 * Parameters are stored before init runs, so an override of init can already see them. The
	 * label handed to init already carries the parameter text, e.g. "curve" with [3, "x"] becomes
	 * "curve $3 x".
	 */
	public final void initParameters(String label, ObjectList<Object> parameters, IntSet indices, FloatList data,
			ObjectList<String> strings) {
		this.parameters = parameters;
		init(appendParameters(label, parameters), indices, data, strings);
	}

	/**
	 * Appends a space and the text of each parameter, skipping text that is null or empty, so a
	 * parameter formatted as "" leaves no gap. formatValue is called twice per parameter and must
	 * return the same text both times.
	 */
	protected String appendParameters(String label, ObjectList<Object> parameters) {
		Iterator iterator = parameters.iterator();
		try {
			while (iterator.hasNext()) {
				Object parameter = iterator.next();
				if (!StringUtils.isNullOrEmpty(formatValue(parameter))) {
					label = StringUtils.concat(label,
							StringUtils.format(" {0}", new Object[] { formatValue(parameter) }));
				}
			}
		} finally {
			// Disposes the iterator on every exit when it is Disposable, including when
			// formatValue throws.
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return label;
	}

	/**
	 * Picks the text by runtime type: enums use their registered label, Integer and Double use the
	 * static formatters below, and anything else uses toString.
	 */
	protected String formatValue(Object obj) {
		if (TypeHelper.isInstance(obj, Enum.class)) {
			return EnumNames.getLabel((Enum) obj);
		}
		if (TypeHelper.isInstance(obj, Integer.class)) {
			return PixelSource.formatInt(TypeHelper.unbox(obj, int.class));
		}
		if (TypeHelper.isInstance(obj, Double.class)) {
			return PixelSource.formatDouble(TypeHelper.unbox(obj, double.class));
		}

		return obj.toString();
	}

	/**
	 * Prefixes a dollar sign, e.g. 7 becomes "$7".
	 */
	public static String formatInt(int val) {
		return StringUtils.format("${0}", new Object[] { val });
	}

	/**
	 * G17 keeps up to 17 significant digits, and the en-US culture fixes the decimal separator as
	 * a dot whatever the default locale is.
	 */
	public static String formatDouble(double val) {
		String sVal = StringUtils.trim(DoubleUtils.format(val, "G17", CultureInfo2.getCultureInfo("en-US")));
		int ePos = StringUtils.indexOf(sVal, 'e');
		// When the text has a lowercase exponent, a 0 is inserted two characters after the e, past
		// the sign, e.g. "1e+5" becomes "1e+05".
		return ePos == -1 ? sVal : StringUtils.insert(sVal, ePos + 2, "0");
	}

	public void applyTransform(BlockReference transform) {
	}

	@Override
	public String toString() {
		return label;
	}

	/**
	 * Appends " #" and cuts the result into pieces of at most 255 characters, e.g. a 300-character
	 * label gives 302 characters split into 255 and 47.
	 */
	public ObjectList<String> getChunks() {
		return splitLabel(StringUtils.concat(new String[] { label, " #" }), 0xFF);
	}

	/**
	 * Two sources are equal when their kinds match and their index sets hold the same values in
	 * the same enumeration order; labels and parameters are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		PixelSource other = TypeHelper.cast(obj, PixelSource.class);
		if (other == null) {
			return false;
		}

		if (!StringUtils.equal(getKind(), other.getKind())) {
			return false;
		}

		return PixelSource.equalIndices(indices, other.indices);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Walks the string in strides of len and passes a start and a count, so the last chunk takes
	 * the remainder. An empty string yields an empty list, and len must be positive or the loop
	 * never advances.
	 */
	public static ObjectList<String> splitLabel(String label, int len) {
		ObjectList<String> chunks = new ObjectList<String>();
		for (int at = 0; at < label.length(); at += len) {
			chunks.addItem(StringUtils.substring(label, at, ExtendedMath.min(len, label.length() - at)));
		}
		return chunks;
	}

	/**
	 * The same reference, including both null, counts as equal. Otherwise both lists must be
	 * non-null and the same size, with elements equal pairwise in order, where two null elements
	 * match.
	 */
	protected static <T> boolean equalSequences(ObjectList<T> left, ObjectList<T> right) {
		if (TypeResolver.referenceEquals(left, right)) {
			return true;
		}

		if (left == null || right == null) {
			return false;
		}

		if (left.size() != right.size()) {
			return false;
		}

		Iterator2<T> i1 = left.iterator(), i2 = right.iterator();
		while (i1.hasNext()) {
			if (!i2.hasNext()) {
				return false;
				
			}
			if (!TypeResolver.equalsOrBothNull(i1.next(), i2.next())) {
				return false;
			}
		}

		return true;
	}

	protected static boolean equalIndices(IntSet left, IntSet right) {
		if (TypeResolver.referenceEquals(left, right)) {
			return true;
		}

		if (left == null || right == null) {
			return false;
		}

		if (left.size() != right.size()) {
			return false;
		}

		IntSet.Enumerator i1 = left.getEnumerator(), i2 = right.getEnumerator();
		while (i1.moveNext()) {
			// i2 is advanced without checking its result because the earlier size check makes both
			// enumerations the same length.
			i2.moveNext();

			if (i1.getCurrent() != i2.getCurrent()) {
				return false;
			}
		}

		return true;
	}
}
