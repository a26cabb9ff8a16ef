/*
 * Declares the group codes 0 to 16 as int constants and registers each by name with EnumBase, so a
 * code can be turned into its name and back. The list runs without gaps from bottomLevel 0 to
 * mathLeftGroup 16, and maxGroupCode marks the top value rather than a separate group.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class GroupCode extends EnumBase 
{
        public static final int bottomLevel = 0;
	public static final int simpleGroup = 1;
        public static final int hBoxGroup = 2;
        public static final int adjustedHBoxGroup = 3;
        public static final int vBoxGroup = 4;
	public static final int vTopGroup = 5;
        public static final int alignGroup = 6;
        public static final int noAlignGroup = 7;
        public static final int outputGroup = 8;
        public static final int mathGroup = 9;
        public static final int discGroup = 10;
        public static final int insertGroup = 11;
        public static final int vCenterGroup = 12;
        public static final int mathChoiceGroup =13;
        public static final int semiSimpleGroup = 14;
        public static final int mathShiftGroup = 15;
        public static final int mathLeftGroup = 16;
        /**
         * Shares the value 16 with mathLeftGroup, so it must be raised whenever a higher code is
         * added.
         */
        public static final int maxGroupCode =16;

	private GroupCode() {}
        	
        static {
         // Members pass the constants rather than literals, so names stay in step with values;
         // MaxGroupCode registers a second name for the value 16.
         register(new EnumBase.EnumRegistration(GroupCode.class, Integer.class) { { 
	      addMember("BottomLevel", bottomLevel);
	      addMember("SimpleGroup", simpleGroup);
              addMember("HBoxGroup", hBoxGroup);
              addMember("AdjustedHBoxGroup", adjustedHBoxGroup);
              addMember("VBoxGroup", vBoxGroup);
              addMember("VTopGroup", vTopGroup);
              addMember("AlignGroup", alignGroup);
              addMember("NoAlignGroup", noAlignGroup);
              addMember("OutputGroup", outputGroup);
              addMember("MathGroup", mathGroup);
              addMember("DiscGroup", discGroup);
              addMember("InsertGroup", insertGroup);
              addMember("VCenterGroup", vCenterGroup);
              addMember("MathChoiceGroup", mathChoiceGroup);
              addMember("SemiSimpleGroup", semiSimpleGroup);
              addMember("MathShiftGroup", mathShiftGroup);
              addMember("MathLeftGroup", mathLeftGroup);
              addMember("MaxGroupCode", maxGroupCode);
         } });
    }
      
}
