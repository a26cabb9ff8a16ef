/*
 * Holds one rate table's rates keyed by start date, so callers can reset each rate's standard
 * format or fetch the first-enumerated rate.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.core.projects.tasks.private_.Collections.Generic.SortedDictionary;

import java.util.Date;

/**
 * Represents a collection of hourly rates for a resource.
 */
public class RateByDateCollection extends SortedDictionary<Date, Rate> {

  /**
   * Resets the standard format of every rate.
   */
  final void resetFormats() {
      for (KeyValuePair<Date, Rate> pair : this) {
          Rate rate = pair.getValue();
          rate.resetStandardRateFormat();
      }
  }

  /**
   * Returns the first entry the enumerator yields, or null when empty; createRateForTable copies
   * this rate's values into new rates.
   */
  final Rate firstRate() {
    Enumerator enumerator = iterator().cloneEnumerator();
    try {
        if (!enumerator.hasNext())
            return null;
    
        return enumerator.getCurrent().getValue();
    } finally {
        // Runs on both the empty and found paths.
        if (enumerator != null)
            enumerator.dispose();
    }
  }
}
