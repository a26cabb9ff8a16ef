/*
 * Keeps a duplicate-free list of integer codes in insertion order and exports it as an int array.
 * Adding a group code can also append the marker value 21 once, when another present value maps to
 * a group differing from that key.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class IntegerSet {
  private ArrayList<Integer> values = new ArrayList<Integer>();

  /**
   * Duplicates return early, so the conflict check runs only when a new key is stored, and its
   * scan includes the key just added.
   */
  final void add(int key) {
    if (values.contains(key)) {
      return;
    }

    ListUtil.add(values, key);
    markConflicts(key);
  }

  // Adds 21 when a value belonging to a different group than the given key is present.
  private void markConflicts(int key) {
    if (values.contains(21)) {
      return;
    }

    if (!CodeGroups.isGroup(key)) {
      return;
    }

    boolean flag = false;

    for (int integer : values) {
      if (CodeGroups.hasGroup(integer)) {
        int integer2 = CodeGroups.getGroup(integer);

        if (integer2 != key) {
          flag = true;
        }
      }
    }

    if (flag) {
      ListUtil.add(values, (Integer) 21);
    }
  }

  /**
   * Order matches insertion, so 21 comes right after the key whose addition triggered it.
   */
  final int[] toArray() {
    int[] array = new int[values.size()];

    for (int i = 0; i < values.size(); i++) {
      array[i] = (int) values.get(i);
    }

    return array;
  }

}
