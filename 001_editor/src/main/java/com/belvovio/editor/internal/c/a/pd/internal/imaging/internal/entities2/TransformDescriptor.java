/*
 * Builds the label for a transform whose Direction2 parameters are named by position. The first,
 * second and third such parameters become the rotate, reflect and shear flags, using a static
 * table of three label functions. Other parameters are formatted through the inherited
 * formatValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.Direction2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public class TransformDescriptor extends TransformEntity {
	@Override
	protected String appendParameters(String label, ObjectList<Object> parameters) {
		// Counts only Direction2 parameters, so other parameters between them don't change which
		// flag a direction maps to, e.g. [Forward, 2, Reversed] adds " no_rotate $2 reflect".
		int index = 0;

		Iterator iterator = parameters.iterator();
		try {
			while (iterator.hasNext()) {
				Object parameter = iterator.next();
				String value = null;
				// The table holds keys 0 to 2 only. index still advances when labelling fails, and
				// value stays null, so the parameter adds nothing to the label.
				try {
					value = TypeHelper.isInstance(parameter, Direction2.class)
							? TransformDescriptor.modifierLabels.get(index++).label((Direction2) parameter)
							: formatValue(parameter);
				} catch (RuntimeException exception) {
					// a parameter that cannot be formatted is skipped
				}
				if (!StringUtils.isNullOrEmpty(value)) {
					label = StringUtils.concat(label, StringUtils.format(" {0}", new Object[] { value }));
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return label;
	}

	private interface ModifierLabel {
		String label(Direction2 motion);

	}

	/**
	 * Maps the position of a Direction2 parameter to its label function. Forward means the
	 * operation is absent, e.g. no_rotate, and any other value names the operation.
	 */
	private static final HashDictionary<ModifierLabel> modifierLabels = new HashDictionary<ModifierLabel>();
	static {
		TransformDescriptor.modifierLabels.add(0, new ModifierLabel() {
			@Override
			public String label(Direction2 motion) {
				return motion == Direction2.Forward ? "no_rotate" : "rotate";
			}
		});
		TransformDescriptor.modifierLabels.add(1, new ModifierLabel() {
			@Override
			public String label(Direction2 motion) {
				return motion == Direction2.Forward ? "no_reflect" : "reflect";
			}
		});
		TransformDescriptor.modifierLabels.add(2, new ModifierLabel() {
			@Override
			public String label(Direction2 motion) {
				return motion == Direction2.Forward ? "no_shear" : "shear";
			}
		});
	}
}
