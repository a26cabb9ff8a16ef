/*
 * Declares platform signature values as long constants and registers their names with EnumBase
 * through SwitchMap when the class is initialized. Each value is listed both as a field and in
 * SwitchMap, so edits must be kept in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PlatformSignature extends EnumBase {
   public static final long Macintosh = 1095782476L;
   public static final long Microsoft = 1297303124L;
   public static final long Solaris = 1398099543L;
   public static final long Sgi = 1397180704L;
   public static final long Taligent = 1413959252L;
   /**
    * Unknown is 0, the only zero among the six values.
    */
   public static final long Unknown = 0L;

   private PlatformSignature() {
   }

   static {
      EnumBase.register(new PlatformSignature.SwitchMap(PlatformSignature.class, Long.class));
   }

   static class SwitchMap extends EnumBase.EnumRegistration {
      SwitchMap(Class<? extends EnumBase> enumType, Class<? extends Number> valueType) {
         super(enumType, valueType);
         this.addConstant("Macintosh", 1095782476L);
         this.addConstant("Microsoft", 1297303124L);
         this.addConstant("Solaris", 1398099543L);
         this.addConstant("Sgi", 1397180704L);
         this.addConstant("Taligent", 1413959252L);
         this.addConstant("Unknown", 0L);
      }
   }
}
