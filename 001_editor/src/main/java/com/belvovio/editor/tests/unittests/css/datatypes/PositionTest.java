/*
 * Exercises the position value type: creation from a side code and offset for each axis, the
 * two-side factory, the string factories, serialization, equality and hashing. Position.create
 * takes a horizontal side (0 left, 1 right) with its offset, then a vertical side (0 top, 1
 * bottom) with its offset, and the result serializes as four words in that order. Percentage
 * offsets given from the right or bottom are turned into complementary offsets from the left or
 * top, while fixed lengths keep their far side. Each test builds its own values and shares no
 * state.
 */
package com.belvovio.editor.tests.unittests.css.datatypes;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Position;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PositionTest {

  @Public
  @Test
  public final void testBasics()
  {
    // Side 1 on both axes makes both offsets measured from the end, which isFirstFromEnd and
    // isSecondFromEnd report, and the fixed lengths are stored as given.
    final Position position1 = Position.create(1, Length.fromValueWithUnit(30, (byte) 5), (byte) 1, Length.fromValueWithUnit(10f, (byte) 4));

    msAssert.isFalse(position1.isDefault());
    msAssert.areEqual(1, position1.getFirstSide());
    msAssert.areEqual((byte) 1, position1.getSecondSide());

    msAssert.areEqual(Length.fromValueWithUnit(30, (byte) 5), position1.getFirstOffset());
    msAssert.areEqual(Length.fromValueWithUnit(10f, (byte) 4), position1.getSecondOffset());
    msAssert.isTrue(position1.isFirstFromEnd());
    msAssert.isTrue(position1.isSecondFromEnd());

    msAssert.areEqual("right 30mm bottom 10cm", position1.serializeDefault());
    msAssert.areEqual("right 30mm bottom 10cm", position1.toString());

    final Position position2 = Position.create(0, Length.fromValueWithUnit(30, (byte) 5), (byte) 0, Length.fromValueWithUnit(10f, (byte) 4));
    msAssert.isFalse(position2.isDefault());
    msAssert.areEqual("left 30mm top 10cm", position2.serializeDefault());

    final Position position3 = Position.create(1, Length.fromValueWithUnit(30, (byte) 5), (byte) 0, Length.fromValueWithUnit(10f, (byte) 4));
    msAssert.isFalse(position3.isDefault());
    msAssert.areEqual("right 30mm top 10cm", position3.serializeDefault());

    final Position position4 = Position.create(0, Length.fromValueWithUnit(30, (byte) 5), (byte) 1, Length.fromValueWithUnit(10f, (byte) 4));
    msAssert.isFalse(position4.isDefault());
    msAssert.areEqual("left 30mm bottom 10cm", position4.serializeDefault());

    // This hash is compared with one taken at the end of the test, so hashCode must stay stable
    // across calls on unchanged content.
    final int position1HashCode = position1.hashCode();

    // The four positions differ only in their side codes, so these checks show that sides take
    // part in isSameAs, equals and hashCode.
    msAssert.isFalse(position1.isSameAs(position4));
    msAssert.isFalse(position2.equals(position4));
    msAssert.isFalse(position3.equals((Object) position4));

    msAssert.areNotEqual(position1.hashCode(), position2.hashCode());
    msAssert.areNotEqual(position2.hashCode(), position3.hashCode());
    msAssert.areNotEqual(position3.hashCode(), position4.hashCode());

    final int position1HashCodeSameContent = position1.hashCode();
    msAssert.areEqual(position1HashCode, position1HashCodeSameContent);
  }

    @Public
    @Test
    public final void testCreation()
    {
      // A unitless nonzero offset (10 with unit 0) is rejected with ArgumentOutOfRangeException,
      // whether it is the first offset or the second.
      msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {

                @Override
                public void invoke() {
                    final Position badPosition = Position.create(1, Length.fromValueWithUnit(10, (byte) 0), (byte) 0, Length.OneHundredPercents);
                }
            });

      msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {

          @Override
          public void invoke() {
              final Position essBadPosition = Position.create(1, Length.OneHundredPercents, (byte) 0, Length.fromValueWithUnit(10, (byte) 0));
          }
      });

      // 100% from the right becomes 100 − 100 = 0% from the left, so the first offset is no longer
      // from the end, while the fixed 20in keeps the bottom side.
      final Position pos20In = Position.create(1, Length.OneHundredPercents, (byte) 1, Length.fromValueWithUnit(20, (byte) 6));
      msAssert.isFalse(pos20In.isDefault());
      msAssert.areEqual(Length.ZeroPercents, pos20In.getFirstOffset());
      msAssert.areEqual(Length.fromValueWithUnit(20, (byte) 6), pos20In.getSecondOffset());
      msAssert.isFalse(pos20In.isFirstFromEnd());
      msAssert.isTrue(pos20In.isSecondFromEnd());

      msAssert.areEqual("left 0% bottom 20in", pos20In.toString());

        // Unrecognized text passed to either string factory throws ArgumentException.
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                Position.fromStrings("bla", "bla-bla");
            }
        });

      msAssert.throws_(ArgumentException.class, new TestDelegate() {

              @Override
              public void invoke() {
                  Position.fromString("bla");
              }
          });

        // checkSide rejects an unknown side code, here the lowest byte value, with
        // InvalidEnumArgumentException.
        msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                byte brokenSide = (byte) -128;
                Position.checkSide(brokenSide);
            }
        });

      // Worked numbers for the conversion checked below: 100 − 55.5 = 44.5 from the left and 100 −
      // 45.8 = 54.2 from the top, which is why neither offset counts as from the end.
      final String part1Percents = "55.5%";
      final String part2Percents = "45.8%";

      final Position position500000 = Position.create(
              1,
              Length.parse(part1Percents),
              (byte) 1,
              Length.parse(part2Percents));

      msAssert.isFalse(position500000.isFirstFromEnd());
      msAssert.isFalse(position500000.isSecondFromEnd());

      // percentages from the far sides become 100%-offset from the near sides
      msAssert.areEqual(Length.parse("44.5%"), position500000.getFirstOffset());
      msAssert.areEqual(Length.parse("54.2%"), position500000.getSecondOffset());

      // Another pair of percentages from the far sides; the test passes only if this create call
      // completes without throwing.
      Position.create(
              1,
              Length.parse("65.5%"),
              (byte) 1,
              Length.parse("45.8%"));
    }


    /**
     * fromTwoSides accepts one horizontal and one vertical side in either argument order, and in
     * every case below the horizontal part is serialized first.
     */
    @Public
    @Test
    public final void testFrom2SidesWithOffsets()
    {
      // Two fixed lengths in different units, so the output shows which offset went to which side.
      final Length totalValueDifferentFromSides = Length.fromValueWithUnit(20, (byte) 7);
      final Length differentlyToTotal = Length.fromValueWithUnit(30, (byte) 1);

      final Length differentEm = Length.fromValueWithUnit(5, (byte) 2);
      final Length differentCm = Length.fromValueWithUnit(2, (byte) 4);

      // Percentages show the far-side conversion: 20% from the right becomes left 80%, and 55%
      // from the bottom becomes top 45%.
      final Length percentDifferentlyFromSides = Length.fromValueWithUnit(20, (byte) 15);
      final Length percentFromParent = Length.fromValueWithUnit(55, (byte) 15);

      // side codes: 0 top, 1 right, 2 bottom, 3 left
      msAssert.areEqual("left 20pt top 30px", Position.fromTwoSides((byte) 3, totalValueDifferentFromSides, (byte) 0, differentlyToTotal).serializeDefault());
      // Swapping the argument order moves each length together with its side, so top 20pt and left
      // 30px come out as left 30px top 20pt.
      msAssert.areEqual("left 30px top 20pt", Position.fromTwoSides((byte) 0, totalValueDifferentFromSides, (byte) 3, differentlyToTotal).serializeDefault());
      msAssert.areEqual("left 20pt bottom 30px", Position.fromTwoSides((byte) 3, totalValueDifferentFromSides, (byte) 2, differentlyToTotal).serializeDefault());
      msAssert.areEqual("left 30px bottom 20pt", Position.fromTwoSides((byte) 2, totalValueDifferentFromSides, (byte) 3, differentlyToTotal).serializeDefault());

      // Fixed lengths measured from the right keep the right side in the output.
      msAssert.areEqual("right 5em top 2cm", Position.fromTwoSides((byte) 1, differentEm, (byte) 0, differentCm).serializeDefault());
      msAssert.areEqual("right 2cm top 5em", Position.fromTwoSides((byte) 0, differentEm, (byte) 1, differentCm).serializeDefault());

      // Both percentages are converted, whichever argument carries the right side or the bottom
      // side.
      msAssert.areEqual("left 80% top 45%", Position.fromTwoSides((byte) 1, percentDifferentlyFromSides, (byte) 2, percentFromParent).serializeDefault());
      msAssert.areEqual("left 45% top 80%", Position.fromTwoSides((byte) 2, percentDifferentlyFromSides, (byte) 1, percentFromParent).serializeDefault());

      // Fixed lengths measured from the right and the bottom stay on those sides.
      msAssert.areEqual("right 20pt bottom 30px", Position.fromTwoSides((byte) 1, totalValueDifferentFromSides, (byte) 2, differentlyToTotal).serializeDefault());
      msAssert.areEqual("right 30px bottom 20pt", Position.fromTwoSides((byte) 2, totalValueDifferentFromSides, (byte) 1, differentlyToTotal).serializeDefault());

      // Two sides on the same axis throw ArgumentException whether they differ or are identical:
      // left with right, left with left, right with left, top with bottom, and bottom with bottom.
      msAssert.throws_(ArgumentException.class, new TestDelegate() {

                  @Override
                  public void invoke() {
                      final Position badLeftRight = Position.fromTwoSides((byte) 3, totalValueDifferentFromSides, (byte) 1, differentlyToTotal);
                  }
              });

      msAssert.throws_(ArgumentException.class, new TestDelegate() {

              @Override
              public void invoke() {
                  final Position badTwoLefts = Position.fromTwoSides((byte) 3, totalValueDifferentFromSides, (byte) 3, differentlyToTotal);
              }
          });
      msAssert.throws_(ArgumentException.class, new TestDelegate() {

              @Override
              public void invoke() {
                  final Position badRightLeft = Position.fromTwoSides((byte) 1, totalValueDifferentFromSides, (byte) 3, differentlyToTotal);
              }
          });

      msAssert.throws_(ArgumentException.class, new TestDelegate() {

              @Override
              public void invoke() {
                  final Position badTopBottom = Position.fromTwoSides((byte) 0, totalValueDifferentFromSides, (byte) 2, differentlyToTotal);
              }
          });

      msAssert.throws_(ArgumentException.class, new TestDelegate() {

              @Override
              public void invoke() {
                  final Position badTwoBottoms = Position.fromTwoSides((byte) 2, totalValueDifferentFromSides, (byte) 2, differentlyToTotal);
              }
          });
    }
}
