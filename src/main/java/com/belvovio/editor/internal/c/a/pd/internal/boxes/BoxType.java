/*
 * Defines a closed set of box kinds as singleton instances, each paired with a public int constant
 * carrying the same number so callers can switch on the int or compare instances by reference. The
 * static block at the end registers a display name for each number with EnumBase, keyed by this
 * class with Integer as the underlying type. get_Value and getIndex both expose the stored number,
 * as long and int respectively.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.BoxType")
public final class BoxType extends EnumBase {
   /**
    * Numeric code of this kind, 0 to 22 for the named instances; it is the only instance field, so
    * the code is all that tells one kind from another apart from identity.
    */
   private int value;
   /**
    * Each *_ID constant equals the number passed to the instance declared right after it, e.g.
    * TABLE_CELL_BOX_ID is 17 and TABLE_CELL_BOX holds 17; a new kind needs a matching constant,
    * instance and registration entry.
    */
   public static final int BOX_ID = 0;
   public static final BoxType BOX = new BoxType(0);
   public static final int BLOCK_BOX_ID = 1;
   public static final BoxType BLOCK_BOX = new BoxType(1);
   public static final int BLOCK_CONTAINER_BOX_ID = 2;
   public static final BoxType BLOCK_CONTAINER_BOX = new BoxType(2);
   public static final int BLOCK_REPLACED_BOX_ID = 3;
   public static final BoxType BLOCK_REPLACED_BOX = new BoxType(3);
   public static final int FLEX_BOX_ID = 4;
   public static final BoxType FLEX_BOX = new BoxType(4);
   public static final int FLEX_CONTAINER_BOX_ID = 5;
   public static final BoxType FLEX_CONTAINER_BOX = new BoxType(5);
   public static final int INLINE_BLOCK_BOX_ID = 6;
   public static final BoxType INLINE_BLOCK_BOX = new BoxType(6);
   public static final int INLINE_BOX_ID = 7;
   public static final BoxType INLINE_BOX = new BoxType(7);
   public static final int INLINE_FLEX_BOX_ID = 8;
   public static final BoxType INLINE_FLEX_BOX = new BoxType(8);
   public static final int INLINE_REPLACED_BOX_ID = 9;
   public static final BoxType INLINE_REPLACED_BOX = new BoxType(9);
   public static final int INLINE_TABLE_BOX_ID = 10;
   public static final BoxType INLINE_TABLE_BOX = new BoxType(10);
   public static final int LINE_BOX_ID = 11;
   public static final BoxType LINE_BOX = new BoxType(11);
   public static final int MARGIN_BOX_ID = 12;
   public static final BoxType MARGIN_BOX = new BoxType(12);
   public static final int PAGE_BOX_ID = 13;
   public static final BoxType PAGE_BOX = new BoxType(13);
   public static final int PARENT_BOX_ID = 14;
   public static final BoxType PARENT_BOX = new BoxType(14);
   public static final int TABLE_BOX_ID = 15;
   public static final BoxType TABLE_BOX = new BoxType(15);
   public static final int TABLE_CAPTION_BOX_ID = 16;
   public static final BoxType TABLE_CAPTION_BOX = new BoxType(16);
   public static final int TABLE_CELL_BOX_ID = 17;
   public static final BoxType TABLE_CELL_BOX = new BoxType(17);
   public static final int TABLE_COLUMN_BOX_ID = 18;
   public static final BoxType TABLE_COLUMN_BOX = new BoxType(18);
   public static final int TABLE_COLUMN_GROUP_BOX_ID = 19;
   public static final BoxType TABLE_COLUMN_GROUP_BOX = new BoxType(19);
   public static final int TABLE_ROW_BOX_ID = 20;
   public static final BoxType TABLE_ROW_BOX = new BoxType(20);
   public static final int TABLE_ROW_GROUP_BOX_ID = 21;
   public static final BoxType TABLE_ROW_GROUP_BOX = new BoxType(21);
   public static final int TEXT_BOX_ID = 22;
   public static final BoxType TEXT_BOX = new BoxType(22);

   /**
    * Called only by the static instances above, so each named kind is created once when the class
    * loads.
    */
   private BoxType(int value) {
      this.value = value;
   }

   /**
    * Leaves value at its default 0, so an instance built here reports the same code as BOX while
    * being a different object.
    */
   public BoxType() {
   }

   @Override
   public long get_Value() {
      return (long)this.value;
   }

   /**
    * Same number as get_Value without widening, e.g. 9 for INLINE_REPLACED_BOX.
    */
   public int getIndex() {
      return this.value;
   }
   
   static {
      // Runs after the static fields above are initialized and maps each name to its code; the
      // names are the constant names in camel case, and a wrong number here would pair a name with
      // a code that disagrees with the *_ID constant.
      EnumBase.register(new EnumBase.EnumRegistration(BoxType.class, Integer.class) {
         {
            this.add("Box", 0L);
            this.add("BlockBox", 1L);
            this.add("BlockContainerBox", 2L);
            this.add("BlockReplacedBox", 3L);
            this.add("FlexBox", 4L);
            this.add("FlexContainerBox", 5L);
            this.add("InlineBlockBox", 6L);
            this.add("InlineBox", 7L);
            this.add("InlineFlexBox", 8L);
            this.add("InlineReplacedBox", 9L);
            this.add("InlineTableBox", 10L);
            this.add("LineBox", 11L);
            this.add("MarginBox", 12L);
            this.add("PageBox", 13L);
            this.add("ParentBox", 14L);
            this.add("TableBox", 15L);
            this.add("TableCaptionBox", 16L);
            this.add("TableCellBox", 17L);
            this.add("TableColumnBox", 18L);
            this.add("TableColumnGroupBox", 19L);
            this.add("TableRowBox", 20L);
            this.add("TableRowGroupBox", 21L);
            this.add("TextBox", 22L);
         }
      });
   }
}
