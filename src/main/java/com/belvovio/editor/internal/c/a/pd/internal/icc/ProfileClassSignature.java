/*
 * Declares profile class signature values as long constants and registers the seven name-value
 * pairs with EnumBase through SwitchMap when the class is initialized. The values are repeated in
 * SwitchMap, so a change must be made in both places.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ProfileClassSignature extends EnumBase {
   public static final long InputClass = 1935896178L;
   public static final long DisplayClass = 1835955314L;
   public static final long OutputClass = 1886549106L;
   public static final long LinkClass = 1818848875L;
   public static final long AbstractClass = 1633842036L;
   public static final long ColorSpaceClass = 1936744803L;
   /**
    * This has the same value as ColorSpaceSignature.NamedData, so a number alone does not show
    * which of the two types it came from.
    */
   public static final long NamedColorClass = 1852662636L;

   private ProfileClassSignature() {
   }

   static {
      EnumBase.register(new ProfileClassSignature.SwitchMap(ProfileClassSignature.class, Long.class));
   }

   static class SwitchMap extends EnumBase.EnumRegistration {
      SwitchMap(Class<? extends EnumBase> enumType, Class<? extends Number> valueType) {
         super(enumType, valueType);
         this.addConstant("InputClass", 1935896178L);
         this.addConstant("DisplayClass", 1835955314L);
         this.addConstant("OutputClass", 1886549106L);
         this.addConstant("LinkClass", 1818848875L);
         this.addConstant("AbstractClass", 1633842036L);
         this.addConstant("ColorSpaceClass", 1936744803L);
         this.addConstant("NamedColorClass", 1852662636L);
      }
   }
}
