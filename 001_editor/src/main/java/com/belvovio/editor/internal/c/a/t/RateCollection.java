package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.core.projects.tasks.private_.lang.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.core.projects.tasks.private_.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.util.AbstractMap;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Represents a collection of hourly rates for a resource.
 */
public class RateCollection extends AbstractMap<Integer, RateByDateCollection>
        implements Iterable<Map.Entry<Integer, RateByDateCollection>> {

  private static final DateTime minDate = new DateTime(1984, 1, 1, 0, 0, 0);
  private final Resource parentResource;
  private final IGenericDictionary<Integer, RateByDateCollection> rateTablesByType = new Dictionary<Integer, RateByDateCollection>();

  /**
   * Initializes a new instance of the RateCollection class.
   */
  RateCollection(Resource parentResource) {
    this(parentResource, new List<Rate>());
  }

  /**
   * Initializes a new instance of the RateCollection class.
   */
  RateCollection(Resource resource, IGenericCollection<Rate> rates) {
    if (resource == null)
      throw new ArgumentNullException(dfi.a(new byte[]{}));

    if (rates == null)
      throw new ArgumentNullException(dfi.a(new byte[]{}));

    parentResource = resource;

    Iterator iterator = rates.iterator();
    try {
      while (iterator.hasNext()) {
        addRate((Rate) iterator.next());
      }
    } finally {
      if (TypeResolver.isInstance(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }
  }

  /**
   * Adds a resource hourly rate to the collection.
   * 
   * @param fromDate Date at which the rate applies.
   * <returns>The resulting rate.</returns>
   */
  public final Rate add(Date fromDate) {
    return createRate(DateTime.fromDate(fromDate));
  }

  /**
   * Adds a resource hourly rate to the collection.
   * 
   * @param fromDate Date at which the rate applies.
   * @param rateTable The rate table.Here the following are values:
   *                      0 - Standard table
   *                      1 - Second table
   *                      2 - Third table
   *                      3 - Fourth table
   *                      4 - Fifth table
   * <returns>The resulting rate.</returns>
   */
  public final Rate add(Date fromDate, int rateTable) {
    return createRateForTable(DateTime.fromDate(fromDate), rateTable);
  }

  /**
   * Adds a rate to the collection.
   */
  final Rate addRate(Rate rate) {
    if (rate == null)
        throw new ArgumentNullException(dfi.a(new byte[]{}));

    RateByDateCollection[] out_rateByDates = {null};
    boolean isNewlyCreated = !rateTablesByType.tryGetValue(rate.getRateTable(), out_rateByDates);
    RateByDateCollection rateByDates = out_rateByDates[0];
    if (isNewlyCreated) {
        rateByDates = new RateByDateCollection();
        rateTablesByType.set_Item(rate.getRateTable(), rateByDates);
    }

    if ((rateByDates.size() == 0) && (DateTime.datesDiffer(rate.ratesFromValue(), Rate.minDate))) {
        Rate defaultRate = Rate.createForTable(rate.getRateTable());
        if (!rateByDates.containsKey(defaultRate.getRatesFrom())) {
            rateByDates.addItem(defaultRate.getRatesFrom(), defaultRate);
            defaultRate.setCollection(this);
            defaultRate.setRatesToValue(rate.ratesFromValue().cloneDateTime());
        }
    }

    if (DateTime.datesDiffer(rate.ratesFromValue(), Rate.minDate) || (!rateByDates.containsKey(DateTime.toDate(Rate.minDate))))
      rateByDates.addItem(rate.getRatesFrom(), rate);

    rate.setCollection(this);
    return rate;
  }

  /**
   * Adds a rate to the collection.
   * 
   * @param fromDate Date at which the rate applies.
   * <returns>The resulting rate.</returns>
   */
  Rate createRate(DateTime fromDate) {
    return createRateForTable(fromDate, 0);
  }

  /**
   * Adds a rate to the collection.
   * 
   * @param fromDate Date at which the rate applies.
   * @param rateTable The rate table.Here the following are values:
   *                      0 - Standard table
   *                      1 - Second table
   *                      2 - Third table
   *                      3 - Fourth table
   *                      4 - Fifth table
   * <returns>The resulting rate.</returns>
   */
  Rate createRateForTable(DateTime fromDate, int rateTable) {
    if (DateTime.isEarlier(fromDate, minDate))
      minDate.copyDateTo(fromDate);

    Rate rate = new Rate(rateTable);
    rate.setRatesFromValue(fromDate.cloneDateTime());

    // The new rate starts from the resource's rates, or from the first rate of its table
    Decimal standardRate = new Decimal(dfi.a(new byte[]{})).cloneDecimal();
    Decimal overtimeRate = new Decimal(dfi.a(new byte[]{})).cloneDecimal();
    Decimal costPerUse = new Decimal(dfi.a(new byte[]{})).cloneDecimal();

    if (!rateTablesByType.containsKey(rateTable)) {
      rateTablesByType.set_Item(rateTable, new RateByDateCollection());
    }

    if (rateTablesByType.get_Item(rateTable).getValues().size() == 0) {
      parentResource.getDecimal(Rsc.STANDARD_RATE).copyDecimalTo(standardRate);
      parentResource.getDecimal(Rsc.OVERTIME_RATE).copyDecimalTo(overtimeRate);
      parentResource.getDecimal(Rsc.COST_PER_USE).copyDecimalTo(costPerUse);
    } else {
      Rate firstRate = rateTablesByType.get_Item(rateTable).firstRate();
      if (firstRate != null) {
        firstRate.standardRateValue().copyDecimalTo(standardRate);
        firstRate.overtimeRateValue().copyDecimalTo(overtimeRate);
        firstRate.costPerUseValue().copyDecimalTo(costPerUse);
      }
    }

    // The latest rate of the table now ends where the new rate begins.
    Rate lastRate = findLatestRate(rateTable);
    if (lastRate != null) {
      lastRate.setRatesToValue(fromDate.cloneDateTime());
    }

    rate.setStandardRateValue(standardRate.cloneDecimal());
    rate.setStandardRateFormat(parentResource.get(Rsc.STANDARD_RATE_FORMAT.Clone()).intValue());
    rate.setOvertimeRateValue(overtimeRate.cloneDecimal());
    rate.setOvertimeRateFormat(parentResource.get(Rsc.OVERTIME_RATE_FORMAT.Clone()).intValue());
    rate.setCostPerUseValue(costPerUse.cloneDecimal());
    rate.setRatesToValue(Rate.maxDate.cloneDateTime());

    addRate(rate);

    Rate latestRate = findLatestRate(rateTable);
    if (latestRate != null) {
      latestRate.setRatesToValue(Rate.maxDate.cloneDateTime());
    }

    return rate;
  }

  final void addRates(IGenericEnumerable<Rate> rates) {
    Iterator iterator = rates.iterator();
    try {
      while (iterator.hasNext()) {
        addRate((Rate) iterator.next());
      }
    } finally {
      if (TypeResolver.isInstance(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }
  }

  /**
   * Clears all of the elements of rates.
   */
  @Override
  public final void clear() {
    rateTablesByType.clear();
  }

  final Rate createDefaultRate() {
    Rate rate = new Rate(DateTime.now().cloneDateTime());
    rate.setCollection(this);
    return rate;
  }

  @Override
  public Set<Map.Entry<Integer, RateByDateCollection>> entrySet() {
    throw new NotImplementedException();
  }

  /**
   * Gets a resource hourly rates by type.
   */
  public final RateByDateCollection getByRateType(int rateType) {
      return rateTablesByType.containsKey(rateType) ? rateTablesByType.get_Item(rateType) : new RateByDateCollection();
  }

  /**
   * Sets a resource hourly rates by rate type.
   */
  public final void setByRateType(int rateType, RateByDateCollection rateByDates) {
      rateTablesByType.set_Item(rateType, rateByDates);
  }

  @Override
  public final IEnumerator2 iterator() {
    return rateTablesByType.iterator();
  }

  private Rate findLatestRate(int rateTable) {
    if (!rateTablesByType.containsKey(rateTable))
        return null;

    Rate previousRate = null;
    for (KeyValuePair<Date, Rate> tuple : rateTablesByType.get_Item(rateTable)) {
        previousRate = tuple.getValue();
    }

    return previousRate;
  }

  /**
   * Gets the resource parent from which this rate belongs.
   */
  public final Resource getParentResource() {
    return parentResource;
  }

  /**
   * Returns if collection is read only.
   * 
   * @return Whether the underlying dictionary is read only.
   */
  public final boolean isReadOnly() {
    return rateTablesByType.isReadOnly();
  }

  /**
   * Removes a resource hourly rate from collection
   * 
   * @param rate The rate.
   * <returns>True if rate was removed from collection.</returns>
   */
  public final boolean remove(Rate rate) {
    if (rate == null)
        throw new ArgumentNullException(dfi.a(new byte[]{}));

    return rateTablesByType.get_Item(rate.getRateTable()).removeItemByKey(rate.getRatesFrom());
  }

  /**
   * Resets formats for all rates.
   */
  final void resetFormats() {
    Iterator iterator = rateTablesByType.iterator();
    try {
      while (iterator.hasNext()) {
        RateByDateCollection rateTable = (RateByDateCollection) ((KeyValuePair) iterator.next()).getValue();
        rateTable.resetFormats();
      }
    } finally {
      if (TypeResolver.isInstance(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }
  }

  /**
   * Gets the number of elements actually contained in rates.
   */
  @Override
  public final int size() {
    int total = 0;
    Iterator iterator = rateTablesByType.iterator();
    try {
      while (iterator.hasNext()) {
        RateByDateCollection dictionaryByDate = (RateByDateCollection) ((KeyValuePair) iterator.next()).getValue();
        total += dictionaryByDate.size();
      }
    } finally {
      if (TypeResolver.isInstance(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }

    return total;
  }

  /**
   * Export the hourly rates table to a new list.
   * <returns>The resulting List.</returns>
   */
  public final java.util.List<Rate> toList() {
      return List.toJavaList(getAllRates());
  }

  /**
   * Export the resource rate table to a new list of the specific index.
   * 
   * @param rateTableIndex Specific rate table.
   * <returns>The resulting List.</returns>
   */
  public final java.util.List<Rate> toList(int rateTableIndex) {
      return List.toJavaList(getRatesOfType(rateTableIndex));
  }

  List<Rate> getAllRates() {
      List<Rate> rates = new List<Rate>();
      Iterator iterator = rateTablesByType.iterator();
      try {
          while (iterator.hasNext()) {
              RateByDateCollection rateTable = (RateByDateCollection) ((KeyValuePair) iterator.next()).getValue();
              rates.addRange(rateTable.getValues());
          }
      } finally {
          if (TypeResolver.isInstance(iterator, IDisposable.class))
              ((IDisposable) iterator).dispose();
      }

      return rates;
  }

  List<Rate> getRatesOfType(int rateType) {
      return !rateTablesByType.containsKey(rateType) ? new List<Rate>() : new List<Rate>(rateTablesByType.get_Item(rateType).getValues());
  }
  
  @Override
  public final RateByDateCollection get(Object key) {
	  if(!(key instanceof Integer))
		  throw new IllegalArgumentException(dfi.a(new byte[]{}));
	  
	  return rateTablesByType.get_Item((Integer) key);
  }
  
  @Override
  public final RateByDateCollection put(Integer key, RateByDateCollection value) {
	  RateByDateCollection[] out = { null };
	  boolean isExist = rateTablesByType.tryGetValue(key, out);
	  
	  rateTablesByType.set_Item(key, value);
	  
	  return isExist ? out[0] : null;
  }
}
