/*
 * Replaces the top number on the operand stack with MathUtils.round of it, relying on applyUnary
 * to pop the operand as a double and push the result.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class RoundOperation implements Runnable{
  final Calculator calculator;
  
  RoundOperation(Calculator c){
	  calculator = c;
  }
  
  @Override
public void run() {
	  calculator.applyUnary(new Func1<Double, Double>() {
		@Override
		public Double invoke(Double arg) {
			return MathUtils.round(arg);
		}
	});
  }
}
