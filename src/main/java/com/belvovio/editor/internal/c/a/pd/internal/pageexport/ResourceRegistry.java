/*
 * Stores resource attributes keyed by their name and returns their values; lookup and resolve both
 * return null for an unknown key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceAttribute;
import java.util.HashMap;
import java.util.Map;

public class ResourceRegistry {
  private Map<String, ResourceAttribute> entries = new HashMap<String, ResourceAttribute>();

  public int size() {
    return entries.size();
  }

  public String lookup(String lookup_key) {
    if (entries.containsKey(lookup_key)) {
      return entries.get(lookup_key).getValue();
    } else {
      return null;
    }
  }

  /**
   * An attribute whose name is already present replaces the earlier entry.
   */
  public void add(ResourceAttribute entry) {
    entries.put(entry.getName(), entry);
  }

  public String resolve(String lookup_key) {
    if (entries.containsKey(lookup_key)) {
      return entries.get(lookup_key).getValue();
    } else {
      return null;
    }
  }

  public boolean contains(String key) {
    return entries.containsKey(key);
  }

}
