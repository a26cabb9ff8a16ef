package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ScriptValue;

/**
 * Writes the layout attribute of an {@link XfaRoot} value.
 */
class SvgLayoutWriter extends ValueObjectBase {

	/** The data type */
	static final Type type = TypeHelper.typeOf(XfaRoot.class);

	/**
	 * Has nothing to reset.
	 */
	@Override
	public void reset() {
	}

	/**
	 * Gets the type handled by this writer.
	 *
	 * @return {@link #type}
	 */
	@Override
	public Type getType() {
		return type;
	}

	/**
	 * Gets the default type.
	 *
	 * @return the default type
	 */
	@Override
	protected Type getDefaultType() {
		return DefaultValueObject.type;
	}

	/**
	 * Writes the value.
	 *
	 * @param content
	 *            the content
	 */
	@Override
	protected void writeValue(ScriptValue content) {
		// When the value holds no root, nothing is written, not even the base class output.
		XfaRoot root = (XfaRoot) content.getValue();
		if (root == null) {
			return;
		}
		// The layout attribute is written only when a config is present. The config's hash is
		// passed along with it to layoutOf.
		if (root.getConfig() != null) {
			writeAttribute(content, "layout",
					layoutOf(root.getConfig(), Equality.hashOf(root.getConfig())));
		}
		// The base output follows the layout attribute, so the layout attribute is written first.
		super.writeValue(content);
	}
}
