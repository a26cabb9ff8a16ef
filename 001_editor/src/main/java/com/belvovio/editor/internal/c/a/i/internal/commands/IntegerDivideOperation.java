/*
 * Divides the deeper operand by the top one and truncates toward zero with an int cast, pushing an
 * Integer; 7 and 2 give 3, and -7 and 2 give -3.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;

class IntegerDivideOperation implements Runnable{
	final Calculator calculator;
	
	IntegerDivideOperation(Calculator c){
		calculator = c;
	}
	
	@Override
	public void run() {
		calculator.applyBinary(new Func2<Double, Double, Integer>() {
			
			@Override
			public Integer invoke(Double arg1, Double arg2) {
				return (int)(arg1 / arg2);
			}
		});
	}
}
