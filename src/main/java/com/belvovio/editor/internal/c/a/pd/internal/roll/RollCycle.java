/*
 * Implements a PostScript-style roll: it reads a count and a shift from the stack and rotates that
 * many items beneath them cyclically.
 */
package com.belvovio.editor.internal.c.a.pd.internal.roll;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
* Rotates the top n stack items by j positions.
*/
public class RollCycle extends PsOperation {
	/**
	* Execute roll operation. */
	@Override
	public void execute(PsStack s) {
		// The top operand is the shift and the one beneath is the count, the reverse of the names.
		// The swap below restores them.
		int j = PsObject.asInt(s.pop());
		int n = PsObject.asInt(s.pop());

		if (s.size() < n) {
			throw new ArgumentException2("Wrong precondition of roll");
		}

		// get arguments
		PsObject[] args = new PsObject[n + 2];
		for (int i = n - 1; i >= 0; i--) {
			args[i] = s.pop();
		}

		// set n,j
		args[n] = new PsObject(n);
		args[n + 1] = new PsObject(j);

		// After the swap j holds the count and n the shift. For example, a b c 3 1 gives j = 3, n
		// = 1 and tmpArr [a, b, c].
		j = PsObject.asInt(args[args.length - 2]);
		n = PsObject.asInt(args[args.length - 1]);

		PsObject[] tmpArr = new PsObject[j];
		System.arraycopy(args, 0, tmpArr, 0, j);

		PsObject tmp;
		int len;

		if (n < 0) {
			// j positions down
			for (int i = MathUtil.abs(n); i > 0; i--) {
				// Each pass moves the deepest item to the end.
				tmp = tmpArr[0];
				len = j - 1;
				System.arraycopy(tmpArr, 1, tmpArr, 0/* destPos */, len);
				tmpArr[len] = tmp;// set last
			}
		} else {
			// j positions up
			while (n > 0) {
				// Each pass moves the last item to the front, so [a, b, c] with shift 1 becomes
				// [c, a, b] and b ends on top.
				tmp = tmpArr[j - 1];
				len = j - 1;
				System.arraycopy(tmpArr, 0, tmpArr, 1/* destPos */, len);
				tmpArr[0] = tmp;

				n--;
			}
		}

		// push result
		for (PsObject item : tmpArr) {
			s.push(item);
		}
	}
}
