/*
 * Writes a named Character or Integer value using Int32Helper.toText with the "X" format, and the
 * factory registers it under "hex". The factory ignores any text after the field name. hasValue
 * only checks for a non-null value, while appendTo requires both a present key and a supported
 * type and throws ArgumentException2 otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.messagepattern;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class HexField implements Syntax.MessageField {

	public HexField(String fieldName) {
		this.fieldName = fieldName;
	}

	private String fieldName;

	@Override
	public boolean hasValue(Dictionary2<String, Object> values) {
		return values.get_Item(this.fieldName) != null;
	}

	@Override
	public void appendTo(ManagedStringBuilder builder, Dictionary2<String, Object> values) {
		// A missing key throws, with the field name in the message, instead of leaving the output
		// unchanged.
		if (values.containsKey(this.fieldName)) {
			Object tempVar = values.get_Item(this.fieldName);
			if (Operators.is(tempVar, Character.class)) {
				// A Character goes through the same int cast as an Integer before formatting.
				builder.append(Int32Helper.toText(Operators.cast(tempVar, int.class).intValue(),
						"X"));
			} else if (Operators.is(tempVar, Integer.class)) {
				builder.append(Int32Helper.toText(Operators.cast(tempVar, int.class).intValue(), "X"));
			} else {
				// Any other type, for example a Long, is rejected with its runtime type name in
				// the message.
				throw new ArgumentException2(
						StringUtil.concat(new String[] { "Incompatible value for hex field part: ",
								RuntimeTypes.typeOf(tempVar).getName() }));
			}
		} else {
			throw new ArgumentException2(
					StringUtil.concat((String[]) new String[] { "Message pattern contains unsupported field name: ",
							this.fieldName }));
		}
	}

	public static class HexFactory implements Syntax.FieldFactory {
		@Override
		public Syntax.MessageField create(String fieldName, String value) {
			return new HexField(fieldName);
		}

		@Override
		public String getName() {
			return "hex";
		}
	}
}
