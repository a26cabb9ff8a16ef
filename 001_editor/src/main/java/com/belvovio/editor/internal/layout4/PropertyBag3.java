/*
 * Copies shape property values, looked up by numeric id, into fields named after those ids.
 * readProperties walks a ShapeProperties4 list by position and stores each value whose id has a
 * matching field. The fields are package-visible and have no accessors. They start null and are
 * never reset, so filling one bag from several property lists merges them, and a later list wins
 * for any id they share.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class PropertyBag3 {
   /**
    * Each fieldN holds the raw value of property id N exactly as getValueAt returned it, with no
    * conversion or default, so null means the id has not been read yet.
    */
   Object field120;
   Object field121;
   Object field122;
   Object field127;
   /**
    * readProperties has no case that writes this list, so it keeps whatever was assigned to it
    * directly.
    */
   ExtensionList<ShapeProperties5> shapeList;
   Object field896;
   Object field897;
   Object field898;
   Object field899;
   Object field900;
   Object field901;
   Object field902;
   Object field903;
   Object field909;
   Object field911;
   Object field912;
   Object field913;
   Object field914;
   Object field944;
   Object field950;
   Object field953;
   Object field954;
   Object field958;
   Object field1986;
   Object field1987;
   Object field4097;
   Object field4098;
   Object field4099;
   Object field4120;
   Object field4124;
   Object field4129;
   Object field4130;
   Object field4131;
   Object field4132;
   Object field4141;
   Object field4142;
   Object field4143;
   Object field4144;
   Object field4145;
   Object field4146;
   Object field4157;

   /**
    * Reads entries in index order from 0 to getCount() - 1, and a count of zero or less leaves
    * every field unchanged. If an id occurs twice, the later entry overwrites the earlier one: ids
    * [900, 900] with values A then B leave field900 holding B.
    */
   final void readProperties(ShapeProperties4 props) {
      int cnt = props.getCount();

      for(int i = 0; i < cnt; ++i) {
         int id;
         // Ids without a case match nothing and are skipped silently. The order of cases does not
         // affect matching, so the low ids 120 to 127 can sit at the end.
         switch(id = props.getIdAt(i)) {
         case 896:
            this.field896 = props.getValueAt(i);
            break;
         case 897:
            this.field897 = props.getValueAt(i);
            break;
         case 898:
            this.field898 = props.getValueAt(i);
            break;
         case 899:
            this.field899 = props.getValueAt(i);
            break;
         case 900:
            this.field900 = props.getValueAt(i);
            break;
         case 901:
            this.field901 = props.getValueAt(i);
            break;
         case 902:
            this.field902 = props.getValueAt(i);
            break;
         case 903:
            this.field903 = props.getValueAt(i);
            break;
         case 909:
            this.field909 = props.getValueAt(i);
            break;
         case 911:
            this.field911 = props.getValueAt(i);
            break;
         case 912:
            this.field912 = props.getValueAt(i);
            break;
         case 913:
            this.field913 = props.getValueAt(i);
            break;
         case 914:
            this.field914 = props.getValueAt(i);
            break;
         case 944:
            this.field944 = props.getValueAt(i);
            break;
         case 950:
            this.field950 = props.getValueAt(i);
            break;
         case 953:
            this.field953 = props.getValueAt(i);
            break;
         case 954:
            this.field954 = props.getValueAt(i);
            break;
         case 958:
            this.field958 = props.getValueAt(i);
            break;
         case 1986:
            this.field1986 = props.getValueAt(i);
            break;
         case 1987:
            this.field1987 = props.getValueAt(i);
            break;
         case 4097:
            this.field4097 = props.getValueAt(i);
            break;
         case 4098:
            this.field4098 = props.getValueAt(i);
            break;
         case 4099:
            this.field4099 = props.getValueAt(i);
            break;
         case 4120:
            this.field4120 = props.getValueAt(i);
            break;
         case 4124:
            this.field4124 = props.getValueAt(i);
            break;
         case 4129:
            this.field4129 = props.getValueAt(i);
            break;
         case 4130:
            this.field4130 = props.getValueAt(i);
            break;
         case 4131:
            this.field4131 = props.getValueAt(i);
            break;
         case 4132:
            this.field4132 = props.getValueAt(i);
            break;
         case 4141:
            this.field4141 = props.getValueAt(i);
            break;
         case 4142:
            this.field4142 = props.getValueAt(i);
            break;
         case 4143:
            this.field4143 = props.getValueAt(i);
            break;
         case 4144:
            this.field4144 = props.getValueAt(i);
            break;
         case 4145:
            this.field4145 = props.getValueAt(i);
            break;
         case 4146:
            this.field4146 = props.getValueAt(i);
            break;
         case 4157:
            this.field4157 = props.getValueAt(i);
            break;
         case 120:
            this.field120 = props.getValueAt(i);
            break;
         case 121:
            this.field121 = props.getValueAt(i);
            break;
         case 122:
            this.field122 = props.getValueAt(i);
            break;
         // No break is needed here because this is the last case in the switch.
         case 127:
            this.field127 = props.getValueAt(i);
         }
      }

   }
}
