package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.projects.tasks.private_.lang.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.core.projects.tasks.private_.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

/**
 * Represents hourly rate, overtime rate, cost per use an hourly rates table for a resource.
 */
public class Rate {
  /**
   * Indicates the maximum Rate date of the Rate.
   */
  static final DateTime maxDate = new DateTime(2049, 12, 31, 23, 59, 6);
  /**
   * Indicates the minimum Rate date of the Rate.
   */
  static final DateTime minDate = new DateTime(1984, 1, 1, 0, 0, 0);

  private int rateTable;
  private DateTime ratesFrom = new DateTime();
  private DateTime ratesTo = new DateTime();
  private Decimal costPerUse = new Decimal();
  private Decimal overtimeRate = new Decimal();
  private int overtimeRateFormat;
  private RateCollection collection;
  private Decimal standardRate = new Decimal();
  private int standardRateFormat;

  /**
   * Initializes a new instance of the Rate class.
   */
  Rate() {
    init(1);
  }

  /**
   * Initializes a new instance of the Rate class.
   * 
   * @param standardRate Hourly rate.
   * @param ratesFrom Date at which the hourly rates specified by the Rate.Standard_Rate, Rate.Overtime_Rate, and Rate.Cost_Per_Use fields apply.
   */
  Rate(Decimal standardRate, DateTime ratesFrom) {
    this(1);
    standardRate.copyDecimalTo(this.standardRate);
    setRatesFromValue(ratesFrom.cloneDateTime());
  }

  /**
   * Initializes a new instance of the Rate class.
   * 
   * @param rateTable The rate table.Here the following are values:
   *                      0 - Standard table
   *                      1 - Second table
   *                      2 - Third table
   *                      3 - Fourth table
   *                      4 - Fifth table.
   */
  Rate(int rateTable) {
    init(1);
    setRateTable(rateTable);
  }

  /**
   * Initializes a new instance of the Rate class.
   * 
   * @param standardRate Hourly rate.
   */
  Rate(Decimal standardRate) {
    this(1);
    standardRate.copyDecimalTo(this.standardRate);
  }

  /**
   * Initializes a new instance of the Rate class.
   * 
   * @param ratesFrom Date at which the hourly rates specified by the Rate.Standard_Rate, Rate.Overtime_Rate, and Rate.Cost_Per_Use fields apply.
   */
  Rate(DateTime ratesFrom) {
    this(1);
    setRatesFromValue(ratesFrom.cloneDateTime());
  }

  private void init(int format) {
    standardRateFormat = overtimeRateFormat = format;
    setRatesFromValue(minDate.cloneDateTime());
    setRatesToValue(maxDate.cloneDateTime());
    setRateTable(0);
  }

  /**
   * Resets the format of this rate to its standard format.
   */
  final void resetStandardRateFormat() {
    standardRateFormat = 6;
  }

  /**
   * Creates a new rate for a standard hourly pay rate.
   * <returns>The resulting rate.</returns>
   */
  static Rate fromStandardRate(Decimal standardRate) {
    Rate rate = new Rate();
    rate.setStandardRateValue(standardRate.cloneDecimal());
    return rate;
  }
  
  /**
   * Gets cost the resource incurs per use of this Rate table.
   */
  public final BigDecimal getCostPerUse() {
    return Decimal.toBigDecimal(costPerUseValue());
  }
  
  /**
   * Sets cost the resource incurs per use of this Rate table.
   */
  public final void setCostPerUse(BigDecimal value) {
    setCostPerUseValue(Decimal.fromBigDecimal(value));
  }
  
  /**
   * Returns cost the resource incurs per use of this Rate table.
   */
  Decimal costPerUseValue() {
    return costPerUse;
  }
  
  /**
   * Sets cost the resource incurs per use of this Rate table.
   * 
   * @param value The cost to set.
   */
  void setCostPerUseValue(Decimal value) {
    value.copyDecimalTo(costPerUse);
    syncField(4);
  }

  static Rate fromResource(RateCollection collection, int rateTableIndex) {
    Rate rate = new Rate(rateTableIndex);
    collection.getParentResource().getDecimal(Rsc.STANDARD_RATE).copyDecimalTo(rate.standardRate);
    rate.standardRateFormat = collection.getParentResource().get(Rsc.STANDARD_RATE_FORMAT.Clone()).intValue();
    collection.getParentResource().getDecimal(Rsc.OVERTIME_RATE).copyDecimalTo(rate.overtimeRate);
    rate.overtimeRateFormat = collection.getParentResource().get(Rsc.OVERTIME_RATE_FORMAT.Clone()).intValue();
    rate.setCostPerUseValue(collection.getParentResource().getDecimal(Rsc.COST_PER_USE).cloneDecimal());
    return rate;
  }

  static Rate createForTable(int rateTable) {
    Rate rate = new Rate();
    rate.setRateTable(rateTable);
    rate.setRatesFromValue(minDate.cloneDateTime());
    rate.setRatesToValue(maxDate.cloneDateTime());
    return rate;

  }

  private Rate lookupFromResource() {
    return findInList(getCollection().getParentResource().getRates().getAllRates(), getRateTable());
  }

  static Rate findInList(IGenericList<Rate> list, int rateTableIndex) {
    if ((list == null) || (list.size() == 0))
      return null;

    List<Rate> tableRates = new List<Rate>();
    Iterator iterator = list.iterator();
    try {
      while (iterator.hasNext()) {
        Rate rate = (Rate) iterator.next();
        if (rate.getRateTable() == rateTableIndex)
          tableRates.addItem(rate);
      }
    } finally {
      if (TypeResolver.isInstance(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }

    if ((tableRates.size() == 1) && (tableRates.getItem(0).hasMinRatesFrom()))
      return tableRates.getItem(0);

    for (int i = 0; i < tableRates.size(); i++) {
      if ((!tableRates.getItem(i).hasMinRatesFrom()) && (!tableRates.getItem(i).isZeroRate()))
        return tableRates.getItem(i);
    }

    return null;
  }

  /**
   * Gets hourly rate for time scheduled on overtime for the resource for this Rate table.
   */
  public final BigDecimal getOvertimeRate() {
    return Decimal.toBigDecimal(overtimeRateValue());
  }
  
  /**
   * Sets hourly rate for time scheduled on overtime for the resource for this Rate table.
   */
  public final void setOvertimeRate(BigDecimal value) {
    setOvertimeRateValue(Decimal.fromBigDecimal(value));
  }
  
  /**
   * Gets the format for displaying overtime rate.
   */
  public final int getOvertimeRateFormat() {
    return overtimeRateFormat;
  }
  
  /**
   * Sets the format for displaying overtime rate.
   */
  public final void setOvertimeRateFormat(int value) { 
    overtimeRateFormat = value;
    syncField(3);
  }
  
  /**
   * Returns hourly rate for time scheduled on overtime for the resource for this Rate table.
   */
  Decimal overtimeRateValue() {
    return overtimeRate;
  }
  
  /**
   * Sets hourly rate for time scheduled on overtime for the resource for this Rate table.
   * 
   * @param value The overtime rate to set.
   */
  void setOvertimeRateValue(Decimal value) {
    value.copyDecimalTo(overtimeRate);
    syncField(2);
  }

  final RateCollection getCollection() {
    return collection;
  }

  final void setCollection(RateCollection value) {
    collection = value;
    syncField(0);
    syncField(1);
    syncField(2);
    syncField(3);
    syncField(4);
  }

  /**
   * Gets the rate table.Here the following are values:
   * 0 - Standard table
   * 1 - Second table
   * 2 - Third table
   * 3 - Fourth table
   * 4 - Fifth table.
   */
  public final int getRateTable() {
    return rateTable;
  }

  /**
   * Sets the rate table.Here the following are values:
   * 0 - Standard table
   * 1 - Second table
   * 2 - Third table
   * 3 - Fourth table
   * 4 - Fifth table.
   */
  public final void setRateTable(int value) {
    rateTable = value;
  }

  /**
   * Gets date at which the hourly rates specified by the standard rate, overtime rate and cost per use properties apply.
   */
  public final Date getRatesFrom() {
    return DateTime.toDate(ratesFromValue());
  }
  
  /**
   * Sets date at which the hourly rates specified by the standard rate, overtime rate and cost per use properties apply.
   */
  public final void setRatesFrom(Date value) {
    setRatesFromValue(DateTime.fromDate(value));
  }
  
  /**
   * Returns date at which the hourly rates specified by the standard rate, overtime rate and cost per use properties apply.
   */
  DateTime ratesFromValue() {
    return ratesFrom.cloneDateTime();
  }
  
  /**
   * Sets date at which the hourly rates specified by the standard rate, overtime rate and cost per use properties apply.
   * 
   * @param value The ratesFrom to set.
   */
  void setRatesFromValue(DateTime value) {
    ratesFrom = value.cloneDateTime();
  }

  /**
   * Gets date at which the hourly rates specified by the standard rate, overtime rate and cost per use properties stops applying, and the next set of rates starts applying.
   */
  public final Date getRatesTo() {
    return DateTime.toDate(ratesToValue());
  }
  
  /**
   * Sets date at which the hourly rates specified by the standard rate, overtime rate and cost per use properties stops applying, and the next set of rates starts applying.
   */
  public final void setRatesTo(Date value) {
    setRatesToValue(DateTime.fromDate(value));
  }
  
  /**
   * Returns date at which the hourly rates specified by the standard rate, overtime rate and cost per use properties stops applying, and the next set of rates starts applying.
   */
  DateTime ratesToValue() {
    return ratesTo.cloneDateTime();
  }
  
  /**
   * Sets date at which the hourly rates specified by the standard rate, overtime rate and cost per use properties stops applying, and the next set of rates starts applying.
   * 
   * @param value The ratesTo to set.
   */
  void setRatesToValue(DateTime value) {
    ratesTo = value.cloneDateTime();
  }

  /**
   * Gets hourly rate for work performed on a task.
   */
  public final BigDecimal getStandardRate() {
    return Decimal.toBigDecimal(standardRateValue());
  }
  
  /**
   * Sets hourly rate for work performed on a task.
   */
  public final void setStandardRate(BigDecimal value) {
    setStandardRateValue(Decimal.fromBigDecimal(value));
  }
  
  /**
   * Gets the format for displaying standard rate and cost per use.
   */
  public final int getStandardRateFormat() {
    return standardRateFormat;
  }
  
  /**
   * Sets the format for displaying standard rate and cost per use.
   */
  public final void setStandardRateFormat(int value) {
    boolean useFixedFormat = ((getCollection() != null) && (getCollection().getParentResource() != null) && (getCollection().getParentResource().get(Rsc.TYPE.Clone()).intValue() == 0));
    if (useFixedFormat) {
      standardRateFormat = 6;
      syncField(1);
    } else {
      standardRateFormat = value;
      syncField(1);
    }
  }
  
  /**
   * Returns hourly rate for work performed on a task.
   */
  Decimal standardRateValue() {
    return standardRate;
  }
  
  /**
   * Sets hourly rate for work performed on a task.
   * 
   * @param value The standard rate to set.
   */
  void setStandardRateValue(Decimal value) {
    value.copyDecimalTo(standardRate);
    syncField(0);
  }

  private boolean hasMinRatesFrom() {
    return (DateTime.datesEqual(ratesFromValue(), minDate));
  }

  private boolean isZeroRate() {
    return (Decimal.decimalsEqual(standardRateValue(), new Decimal(dfi.a(new byte[]{}))) &&
            Decimal.decimalsEqual(overtimeRateValue(), new Decimal(dfi.a(new byte[]{}))) &&
            (Decimal.decimalsEqual(costPerUseValue(), new Decimal(dfi.a(new byte[]{})))));
  }

  // Only the standard table copies its values onto the parent resource.
  private void syncField(int fieldIndex) {
    if ((getRateTable() != 0) || (getCollection() == null) || (getCollection().getParentResource() == null))
        return;

    Rate rate = lookupFromResource();
    if (rate == null)
        return;

    switch (fieldIndex) {
      case 0:
        getCollection().getParentResource().setDecimal(Rsc.STANDARD_RATE.Clone(),
                rate.standardRateValue().cloneDecimal());
        break;
      case 1:
        getCollection().getParentResource().set(Rsc.STANDARD_RATE_FORMAT.Clone(),
                rate.getStandardRateFormat());
        break;
      case 2:
        getCollection().getParentResource().setDecimal(Rsc.OVERTIME_RATE.Clone(),
                rate.overtimeRateValue().cloneDecimal());
        break;
      case 3:
        getCollection().getParentResource().set(Rsc.OVERTIME_RATE_FORMAT.Clone(),
                rate.getOvertimeRateFormat());
        break;
      case 4:
        getCollection().getParentResource().setDecimal(Rsc.COST_PER_USE.Clone(),
                rate.costPerUseValue().cloneDecimal());
        break;
      default:
        throw new ArgumentOutOfRangeException(dfi.a(new byte[]{}), fieldIndex, null);
    }
  }
}
