/*
 * Solves for the input at which DateCalculator.calculate, with the dates, rate and start day held
 * fixed, equals the target passed to the constructor. RootFinder's solve drives evaluate and
 * derivative, and findRoot wraps the result as a cell value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class EquationFunction extends RootFinder
{
  private DateTime startDate;
  private DateTime endDate;
  private DateTime middleDate;
  private DateTime finalDate;
  private double rate;
  private int yearStart;
  private int monthStart;
  private int dayStart;

  private double target;
  private double step;

  public EquationFunction(DateTime startDate, DateTime endDate, DateTime middleDate, DateTime finalDate, double rate, double first, int yearStart, int monthStart, int dayStart, double step)
  {
    this.startDate = startDate;
    this.endDate = endDate;
    this.middleDate = middleDate;
    this.finalDate = finalDate;
    this.rate = rate;
    this.target = first;
    this.yearStart = yearStart;
    this.monthStart = monthStart;
    this.dayStart = dayStart;
    this.step = step;
  }

  @Override
  protected boolean isInitialRoot(double root, double maxError)
  {
    // A starting guess counts as a root once its absolute residual is below maxError.
    return Math.abs(evaluate(root)) < maxError;
  }

  @Override
  protected boolean isConverged(double root, double maxError)
  {
    return true;
  }

  @Override
  public double derivative(double x)
  {
    // This is a central difference. With step 0.01, the slope at x is (f(x+0.01) - f(x-0.01)) /
    // 0.02.
    return (this.evaluate(x + this.step) - this.evaluate(x - this.step)) / (2.0 * this.step);
  }

  @Override
  public double evaluate(double first)
  {
    // The result is zero exactly where the calculated value equals the target.
    return this.target - DateCalculator.calculate(this.startDate, this.endDate, this.middleDate, this.finalDate, this.rate, first, this.yearStart,this.monthStart, this.dayStart);
  }

  CellValue findRoot(double relaxation)
  {
    // Gives NumberValue2 holding the root when solve succeeds, and ErrorValue.ERROR otherwise.
    return this.solve(relaxation, 1e-05, 20)
          ? new NumberValue2(this.root)
          : ErrorValue.ERROR;
  }

}
