package com.belvovio.editor.internal.c.a.pd.internal.roll;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
* Pushes the top n + 1 stack items back and then a copy of the lowest of them.
*/
public class RollRotate extends PsOperation {
	/**
	* Executes the operation on the given stack. */
	@Override
	public void execute(PsStack s) {
		int n = PsObject.asInt(s.pop());
		if (s.size() < n + 1) {
			throw new ArgumentException2("Wrong precondition of roll");
		}

		// get arguments
		PsObject[] args = new PsObject[n + 2];
		for (int i = n; i >= 0; --i) {
			args[i] = s.pop();
		}

		// set n
		args[n + 1] = new PsObject(n);

		int j = PsObject.asInt(args[args.length - 1]);

		PsObject[] resultArr = new PsObject[j + 2];
		System.arraycopy(args, 0, resultArr, 0, j + 1);
		resultArr[j + 1] = args[0];

		// push result
		for (PsObject item : resultArr) {
			s.push(item);
		}
	}
}
