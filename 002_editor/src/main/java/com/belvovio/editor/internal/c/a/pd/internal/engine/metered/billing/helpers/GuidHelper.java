package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.imageencoding.Regex2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;

public class GuidHelper {
	/**
	 * Converts the string representation of a GUID to the GUID type equivalent.
	 * A return value indicates whether the string representation was converted
	 * to a GUID.
	 *
	 * @param g
	 *            A string in one of the valid formats that represents a GUID
	 *            type value.
	 * @param result
	 *            Holder whose first element receives the parsed GUID when the
	 *            conversion succeeds.
	 * @return true if g is converted to a GUID type value successfully; false if
	 *         the conversion fails.
	 */
	public static boolean tryParse(String g, Guid[] result) {
		// result[0] must already hold a Guid. It is reset to the empty value first, so a false
		// return leaves it empty.
		Guid.Empty.cloneTo(result[0]);

		if (Strings.isNullOrEmpty(g)) {
			return false;
		}

		// Accepted forms are 32 hex digits, the 8-4-4-4-12 dashed form with optional braces or
		// parentheses, and the braced hex-constant form with eight inner values.
		if (Regex2.create(Strings.concat(new String[] {
				"^[A-Fa-f0-9]{32}$|" + "^([\\{\\(])?[A-Fa-f0-9]{8}-([A-Fa-f0-9]{4}-){3}[A-Fa-f0-9]{12}[\\}\\)]?$|" + 
				"^\\{?[0xA-Fa-f0-9]{3,10}(,\\s?0x[A-Fa-f0-9]{3,6}){2},\\s?\\{([0xA-Fa-f0-9]{3,4},\\s?){7}[0xA-Fa-f0-9]{3,4}\\}\\}$" }))
				.match(g).success()) {
			result[0] = new Guid(g);

			return true;
		}
		return false;
	}
}
