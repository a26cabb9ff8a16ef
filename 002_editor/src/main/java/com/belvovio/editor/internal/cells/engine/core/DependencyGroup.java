/*
 * Aggregates listeners from a tree of groups and pushes a state to them once. collectListeners
 * must run before applyState, since collectedListeners stays null until then; it gathers this
 * group's listeners and, recursively, each child's collected list, then refreshes the notifiers.
 * applyState sets the inherited done flag, so later calls do nothing.
 */
package com.belvovio.editor.internal.cells.engine.core;

import com.belvovio.editor.internal.cells.engine.core.platform.system.collections.ListHelper;
import java.util.ArrayList;
import java.util.Iterator;

class DependencyGroup extends Group
{
  String name = "";
  String label = "";
  String text = "";
  ArrayList listeners = new ArrayList();
  ArrayList childGroups = new ArrayList();
  ArrayList notifiers = new ArrayList();
  ArrayList items = new ArrayList();
  ArrayList relatedItems = new ArrayList();
  ArrayList collectedListeners = null;

  DependencyGroup()
  {
    super(22);
  }

  @Override
  void applyState(int state)
  {
    if (done)
      return;
    Iterator iterator = this.collectedListeners.iterator();
    while (iterator.hasNext())
    {
      Listener listener = (Listener)iterator.next();
      listener.update(state);
    }
    done = true;
  }

  // Gathers the own and the child groups' listeners once, then refreshes the notifiers.
  void collectListeners()
  {
    // Runs only once per group, so notifiers are refreshed only on the first call and later
    // changes to listeners or childGroups are not picked up. The list is assigned before the
    // recursion, so reaching this group again through a child returns at once.
    if (this.collectedListeners != null)
      return;
    this.collectedListeners = new ArrayList();
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      Listener listener = (Listener)iterator.next();
      ListHelper.add(this.collectedListeners, listener);
    }
    iterator = this.childGroups.iterator();
    while (iterator.hasNext())
    {
      DependencyGroup group = (DependencyGroup)iterator.next();
      group.collectListeners();
      Iterator innerIterator = group.collectedListeners.iterator();
      while (innerIterator.hasNext())
      {
        Listener childListener = (Listener)innerIterator.next();
        ListHelper.add(this.collectedListeners, childListener);
      }
    }
    iterator = this.notifiers.iterator();
    while (iterator.hasNext())
    {
      Notifier notifier = (Notifier)iterator.next();
      notifier.refresh();
    }
  }
}
