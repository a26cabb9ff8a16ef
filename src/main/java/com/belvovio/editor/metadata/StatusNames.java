/*
 * Maps the status codes 0, 1 and 2 to readable names, building a fresh map on every call.
 */
package com.belvovio.editor.metadata;

import java.util.HashMap;
import java.util.Map;

final class StatusNames {

	public static Map<Integer, String> getAll()
	{
			Map<Integer, String> retVal = new HashMap<Integer, String>();

			retVal.put(0, "Success");
			retVal.put(1, "Failed");
			retVal.put(2, "PasswordProtected");

			return retVal;
	}
}
