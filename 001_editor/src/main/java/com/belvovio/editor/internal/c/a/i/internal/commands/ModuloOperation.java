/*
 * Pushes the Java floating-point remainder of the deeper operand divided by the top one; the sign
 * follows the dividend, so -7 and 3 give -1.0.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;

class ModuloOperation implements Runnable{
	final Calculator calculator;
	
	ModuloOperation(Calculator c){
		calculator = c;
	}
	
	@Override
	public void run() {
		calculator.applyBinary(new Func2<Double, Double, Double>() {
			
			@Override
			public Double invoke(Double arg1, Double arg2) {
				return arg1 % arg2;
			}
		});
		
	}

}
