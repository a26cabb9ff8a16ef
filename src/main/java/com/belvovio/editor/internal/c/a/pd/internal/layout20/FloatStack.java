/*
 * A last-in, first-out list of float adjustments. pop on an empty stack does nothing, and peek
 * then returns Float.MIN_VALUE, which RowComposer treats as no value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import java.util.LinkedList;
import java.util.List;

class FloatStack {
	private List<Float> values = new LinkedList<Float>();

	void push(float value) {
		values.add(value);
	}

	void pop() {
		if (values.size() == 0)
			return;
		values.remove(values.size() - 1);
	}

	float peek() {
		return values.size() > 0 ? values.get(values.size() - 1) : Float.MIN_VALUE;
	}

	float sum() {
		float result = 0;
		for (float v : values)
			result += v;
		return result;
	}

	void clear() {
		values.clear();
	}
}
