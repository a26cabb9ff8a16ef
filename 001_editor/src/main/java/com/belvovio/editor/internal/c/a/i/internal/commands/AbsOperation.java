/*
 * Pops one number from the calculator's operand stack through applyUnary and pushes its absolute
 * value, so -2.5 becomes 2.5.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;

class AbsOperation implements Runnable{
	final Calculator calculator;
	
	AbsOperation(Calculator c){
		calculator = c;
	}
	
	@Override
	public void run() {
		calculator.applyUnary(new Func1<Double, Double>() {
			
			@Override
			public Double invoke(Double arg) {
				return Math.abs(arg.doubleValue());
			}
		});
		
		
	}

}
