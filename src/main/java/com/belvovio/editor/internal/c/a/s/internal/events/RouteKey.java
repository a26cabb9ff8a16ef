/*
 * Value key made of an enabled flag, a name and an owner Receiver, compared field by field in
 * sameKeyAs. equals first rejects null, accepts the same reference, and rejects objects of another
 * type before delegating.
 */
package com.belvovio.editor.internal.c.a.s.internal.events;

import com.belvovio.editor.internal.c.a.s.internal.events2.Receiver;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RouteKey implements IEquatable<RouteKey> {
   private boolean enabled;
   private String name;
   private Receiver owner;

   public final String getName() {
      return this.name;
   }

   public final Receiver getOwner() {
      return this.owner;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public int hashCode() {
      // Combines the fields as ((enabledInt * 397) ^ nameHash) * 397 ^ ownerHash, because * binds
      // tighter than ^; a null name or owner contributes 0.
      return ((BooleanHelper.toInt(this.enabled) * 397 ^ (this.name != null ? this.name.hashCode() : 0)) * 397 ^ (this.owner != null ? this.owner.hashCode() : 0));
   }

   public final boolean sameKeyAs(RouteKey other) {
      if (ObjectHelper.areSame(null, other)) {
         return false;
      } else if (ObjectHelper.areSame(this, other)) {
         return true;
      } else {
         return BooleanHelper.areEqual(this.enabled, other.enabled) && StringHelper.areEqual(this.name, other.name) && ObjectHelper.areEqual(this.owner, other.owner);
      }
   }

   @Override
   public boolean equals(Object other) {
      if (ObjectHelper.areSame(null, other)) {
         return false;
      } else if (ObjectHelper.areSame(this, other)) {
         return true;
      } else if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
         return false;
      } else {
         return this.sameKeyAs((RouteKey) other);
      }
   }
}
