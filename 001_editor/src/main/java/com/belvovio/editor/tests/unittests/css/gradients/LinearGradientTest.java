package com.belvovio.editor.tests.unittests.css.gradients;

import com.belvovio.editor.htmlcss.css.gradient.ColorStop;
import com.belvovio.editor.htmlcss.css.gradient.LinearGradient;
import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.Color;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests for LinearGradient: construction, direction kinds, angle units, the repeating flag,
 * editing the stop list, iteration and equality.
 */
@Test
public class LinearGradientTest {
    /**
     * Shared stops for all tests. testPrimitive declares its own pink and blue stops with the same
     * colors, which hide these two fields inside that method.
     */
    private final ColorStop pinkStop = ColorStop.fromColor(Color.fromRgb(0xFF, 0x00, 0x7F));
    private final ColorStop blueStop = ColorStop.fromColor(Color.Named.ColorKeywords.Blue);
    private final ColorStop greenStop = ColorStop.fromColor(Color.Named.ColorKeywords.Green);
    /**
     * The expected string at [63] renders this position as "15%".
     */
    private final ColorStop redStop = ColorStop.fromColorWithPosition(Color.Named.ColorKeywords.Red, Length.fromValueWithUnit(15, (byte) 15));
    /**
     * A unitless zero position renders as a bare "0", with no unit, in [68].
     */
    private final ColorStop yellowStop = ColorStop.fromColorWithPosition(Color.Named.ColorKeywords.Yellow, Length.UnitlessZero);
    /**
     * This position renders as "20.66px" in [68].
     */
    private final ColorStop whiteStop = ColorStop.fromColorWithPosition(Color.Named.ColorKeywords.White, Length.fromValueWithUnit(20.66F, (byte) 1));
    private final ColorStop grayStop = ColorStop.fromColorWithPosition(Color.fromRgba(127, 127, 127, 127), Length.fromValueWithUnit(3.011, (byte) 2));

    /**
     * Checks the three ways of giving a direction (none, side, angle) and how each is rendered and
     * compared.
     */
    @Public
    @Test
    public final void testPrimitive() {
        // стоп: pink
        final ColorStop pinkStop = ColorStop.fromColor(Color.fromRgb(0xFF, 0x00, 0x7F));

        // стоп: blue
        final ColorStop blueStop = ColorStop.fromColor(Color.Named.ColorKeywords.Blue);

        // настойка градиента
        final LinearGradient[] grad1 = new LinearGradient[1];
        // Built with no direction, so getDirectionType is 0 and the corner, side and angle getters
        // all throw.
        grad1[0] = LinearGradient.create(false, pinkStop, blueStop);

        // [1]: количество стопов
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(grad1[0].getCount()));

        // [2]: первый стоп
        msAssert.areEqual(pinkStop, grad1[0].getFirstStop());

        // [3]: второй стоп
        msAssert.areEqual(blueStop, grad1[0].getSecondStop());

        // [4]: индексация...
        msAssert.areEqual(pinkStop, grad1[0].getStop(0));
        // getStop is zero-based, and indexes 0 and 1 match getFirstStop and getSecondStop.
        msAssert.areEqual(blueStop, grad1[0].getStop(1));

        // [5]: тип направления
        msAssert.areEqual(Byte.valueOf((byte) 0), Byte.valueOf(grad1[0].getDirectionType()));

        // [6]: название функции
        msAssert.areEqual("linear-gradient", grad1[0].getName());

        // [7]: направление не задано
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // A gradient without a direction has no corner to return, so this throws instead
                // of returning a default.
                grad1[0].getCorner(); // throws InvalidOperationException
            }
        });

        // [8]: функция не использует ключевое значение
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                grad1[0].getSide(); // throws InvalidOperationException
            }
        });

        // [9]: угол не задан
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                grad1[0].getAngle(); // throws InvalidOperationException
            }
        });

        // [11]: строковое представление функции
        msAssert.areEqual("linear-gradient(rgb(255, 0, 127), rgb(0, 0, 255))", grad1[0].toString());

        // настойка нового градиента
        final LinearGradient grad2 = LinearGradient.create(false, blueStop, pinkStop);

        // [12]: количество стопов
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(grad2.getCount()));

        // [13]: первый стоп
        msAssert.areEqual(blueStop, grad2.getFirstStop());

        // [14]: второй стоп
        msAssert.areEqual(pinkStop, grad2.getSecondStop());

        // [15]: индексация...
        msAssert.areEqual(blueStop, grad2.getStop(0));
        // Stop order is kept as passed to create, so swapping the arguments swaps the indexes.
        msAssert.areEqual(pinkStop, grad2.getStop(1));

        // [16]: тип направления
        msAssert.areEqual(Byte.valueOf((byte) 0), Byte.valueOf(grad2.getDirectionType()));

        // [17]: разные объекты
        msAssert.isFalse(grad1[0] == grad2);
        // In Java, == and != compare references, so this pair only checks that grad1[0] and grad2
        // are two separate instances.
        msAssert.isTrue(grad1[0] != grad2);

        // [18]: эквивалентность объекта с самим собой
        msAssert.isTrue(grad1[0].equals(grad1[0]));

        // [19]: != null
        msAssert.isFalse(grad1[0] == null);
        // isEqualTo returns false for null rather than throwing.
        msAssert.isFalse(grad2.isEqualTo((LinearGradient)null));

        // [20]: строковое представление функции
        msAssert.areEqual("linear-gradient(rgb(0, 0, 255), rgb(255, 0, 127))", grad2.toString());

        // настройка градиента, направление которого задано стороной
        final LinearGradient grad3 = LinearGradient.fromSide(false, (byte) 1, blueStop, pinkStop);

        // [21]: тип направления
        msAssert.areEqual(Byte.valueOf((byte) 2), Byte.valueOf(grad3.getDirectionType()));

        // [22]: направление градиента
        msAssert.areEqual(Byte.valueOf((byte) 1), Byte.valueOf(grad3.getSide()));

        // остальные градиенты, направление которых задано стороной
        LinearGradient.fromSide(false, (byte) 2, pinkStop, blueStop);
        // fromSide accepts side values 0 to 3. Any side gives direction type 2, as [21] checks for
        // grad3.
        final LinearGradient grad4 = LinearGradient.fromSide(false, (byte) 3, pinkStop, blueStop);
        final LinearGradient grad5 = LinearGradient.fromSide(false, (byte) 1, pinkStop, blueStop);
        final LinearGradient grad6 = LinearGradient.fromSide(false, (byte) 0, pinkStop, blueStop);

        // задан radians-угол
        final LinearGradient grad7 = LinearGradient.fromAngle(false, Angle.fromFloatWithUnit(3.1415927F, (byte) 3), pinkStop, blueStop);

        // [23]: тип направления - угол
        msAssert.areEqual(Byte.valueOf((byte) 3), Byte.valueOf(grad7.getDirectionType()));

        // [24]: π рад = 180 градусов = 200 градов
        msAssert.areEqual(Angle.fromIntWithUnit(200, (byte) 2), grad7.getAngle());

        // [25]: угол вертикальный
        msAssert.isTrue(grad7.getAngle().isVertical());

        // [26]: строковое представление функции
        msAssert.areEqual("linear-gradient(3.141593rad, rgb(255, 0, 127), rgb(0, 0, 255))", grad7.toString());

        // задан degrees-угол
        final LinearGradient grad8 = LinearGradient.fromAngle(false, Angle.fromIntWithUnit(270, (byte) 1), pinkStop, blueStop);

        // [27]: угол горизонтальный
        msAssert.isTrue(grad8.getAngle().isHorizontal());

        // [28]: строковое представление функции
        msAssert.areEqual("linear-gradient(270deg, rgb(255, 0, 127), rgb(0, 0, 255))", grad8.toString());

        msAssert.isFalse(grad4 == grad5);
        msAssert.isFalse(grad6 == grad7);

        msAssert.isTrue(grad7 != grad8);

        // задан grad(ians)-угол
        final LinearGradient grad9 = LinearGradient.fromAngle(false, Angle.fromIntWithUnit(300, (byte) 2), pinkStop, blueStop);

        // [29]: угол горизонтальный
        msAssert.isTrue(grad9.getAngle().isHorizontal());

        // [30]: строковое представление функции
        msAssert.areEqual("linear-gradient(300grad, rgb(255, 0, 127), rgb(0, 0, 255))", grad9.toString());

        // [31]: эквивалентность одинаковых углов (одинаковые значения и их величина)
        // определенных в разных единицах измерения, это значит что они составляют
        // одно и то же значение.

        // [32]: разные объекты
        msAssert.areNotSame(grad8, grad9);
        // [33]: но фактически равны
        msAssert.isTrue(grad8.isEqualTo(grad9));
        // grad8 is 270deg and grad9 is 300grad. 300 × 0.9 = 270 degrees, so equality compares the
        // angle's value across units, while toString still prints each angle in the unit it was
        // given. In the same way, grad7's π rad equals 200grad in [24] and prints with six
        // decimals, "3.141593rad".
        msAssert.isTrue(grad8.equals(grad9));
        
        // меняем стопы градиента местами
        grad9.setFirstStop(blueStop);
        // After both setters, grad9 runs blue to pink, the reverse of grad8. The angle stays
        // 300grad, as [35] shows.
        grad9.setSecondStop(pinkStop);

        // [34]: больше они не равны
        msAssert.isTrue(grad8 != grad9);

        // [35]: строковое представление функции
        msAssert.areEqual("linear-gradient(300grad, rgb(0, 0, 255), rgb(255, 0, 127))", grad9.toString());

        // повторяющийся градиент
        final LinearGradient grad10 = LinearGradient.fromAngle(true, Angle.fromIntWithUnit(100, (byte) 2), blueStop, pinkStop);

        // [36]: повторяющееся
        msAssert.isTrue(grad10.isRepeating());

        // [37]: строковое представление функции
        msAssert.areEqual("repeating-linear-gradient(100grad, rgb(0, 0, 255), rgb(255, 0, 127))", grad10.toString());

        // Built exactly like grad10, so the two are equal until the repeating flag is changed
        // below.
        final LinearGradient grad11 = LinearGradient.fromAngle(true, Angle.fromIntWithUnit(100, (byte) 2), blueStop, pinkStop);

        // [38]: функция градиента [ должна быть "repeating-linear-gradient" ]
        msAssert.areEqual("repeating-linear-gradient", grad11.getName());

        // [39]: повторяющийся градиент
        msAssert.isTrue(grad11.isRepeating());

        // [40]: строковое представление функции градиента
        msAssert.areEqual("repeating-linear-gradient(100grad, rgb(0, 0, 255), rgb(255, 0, 127))", grad11.toString());

        // [41]: эквивалентность двух повторяющихся градиентов
        msAssert.isTrue(grad11.equals(grad10));

        // отключаем повторение
        grad11.setRepeating(false);

        // [42]: теперь обычный градиент
        msAssert.isFalse(grad11.isRepeating());

        // [43]: соответствующая функция градиента
        msAssert.areEqual("linear-gradient", grad11.getName());

        // [44]: больше не эквивалентны
        msAssert.isTrue(grad10 != grad11);
        // Once repeating is cleared, equals is false even though the angle and stops match. The
        // flag takes part in equality, and it also chooses between the names "linear-gradient" and
        // "repeating-linear-gradient".
        msAssert.isFalse(grad11.equals(grad10));

        // [45]: строковое представление функции
        msAssert.areEqual("linear-gradient(100grad, rgb(0, 0, 255), rgb(255, 0, 127))", grad11.toString());
    }

    /**
     * Checks the default angle, the repeating toggle, index checks on get, set, insert and remove,
     * and the enumerator protocol.
     */
    @Public
    @Test
    public final void testComplex() {
        // Angle.Default still counts as direction type 3 (angle), but it renders as a bare "0".
        LinearGradient[] grad1 = { LinearGradient.fromAngle(false, Angle.Default, blueStop, greenStop) };

        // [1]: тип направления - угол
        msAssert.areEqual(Byte.valueOf((byte) 3), Byte.valueOf(grad1[0].getDirectionType()));

        // [2]: угол по умолчанию
        msAssert.isTrue(grad1[0].getAngle().isDefault());

        // [3]: количество цветовых стопов пока равно двум
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(grad1[0].getCount()));

        // [4]: строковое представление функции
        msAssert.areEqual("linear-gradient(0, rgb(0, 0, 255), rgb(0, 128, 0))", grad1[0].toString());

        // [5]: градиент повторяется ?
        msAssert.isFalse(grad1[0].isRepeating());

        // [6]: попытка установить это значение...
        grad1[0].setRepeating(false);

        // [7]: значение осталось без изменений
        msAssert.isFalse(grad1[0].isRepeating());

        // попытка изменить это значение...
        grad1[0].setRepeating(true);

        // [8]: значение изменилось
        msAssert.isTrue(grad1[0].isRepeating());

        // [9]: строковое представление функции
        msAssert.areEqual("repeating-linear-gradient(0, rgb(0, 0, 255), rgb(0, 128, 0))", grad1[0].toString());

        // повторно устанавливаем значение...
        grad1[0].setRepeating(false);

        // [10]: значение изменилось обратно
        msAssert.isFalse(grad1[0].isRepeating());

        // [11]: первый стоп равен установленному
        msAssert.areEqual(grad1[0].getFirstStop(), blueStop);

        // [12]: второй стоп равен установленному
        msAssert.areEqual(grad1[0].getSecondStop(), greenStop);

        // [13]: итерирование
        final IGenericEnumerator[] enum1 = { grad1[0].iterator() };
        // Enumerator rules shown below: hasNext() moves the cursor and reports whether it landed
        // on a stop, while next() only reads the current item. Before the first hasNext(), and
        // after the last stop, next() returns a default ColorStop instead of throwing.
        try {

            // [14]: первый элемент - стоп по умолчанию
            msAssert.isTrue(((ColorStop) enum1[0].next()).isDefault());

            // This call advances onto blue. Without it, the next() below would return the default
            // stop again.
            msAssert.isTrue(enum1[0].hasNext());

            // [16]: второй стоп = стопу blue
            msAssert.areEqual(blueStop, enum1[0].next());

            // [17]: освобождаем
            enum1[0].dispose();

            // [18]: после освобождения снова blue
            msAssert.areEqual(blueStop, enum1[0].next());

            // reset() goes back to the position before the first stop. dispose() above did not
            // move the cursor, since next() still gave blue.
            enum1[0].reset();

            msAssert.isTrue(((ColorStop) enum1[0].next()).isDefault());

            msAssert.isTrue(enum1[0].hasNext());

            // [22]: blue
            msAssert.areEqual(blueStop, enum1[0].next());

            msAssert.isTrue(enum1[0].hasNext());

            // [24]: green
            msAssert.areEqual(greenStop, enum1[0].next());

            // With the stops used up, hasNext() is false and the current item goes back to the
            // default stop.
            msAssert.isFalse(enum1[0].hasNext());

            // Past the end, repeated hasNext()/next() calls stay false and default. They never
            // wrap around or throw.
            msAssert.isTrue(((ColorStop) enum1[0].next()).isDefault());

            // [27]: константно false
            msAssert.isFalse(enum1[0].hasNext());

            msAssert.isTrue(((ColorStop) enum1[0].next()).isDefault());

            // [29]: сбрасываем enum1[0]
            enum1[0].reset();

            // [30]: снова первый - стоп по умолчанию
            msAssert.isTrue(((ColorStop) enum1[0].next()).isDefault());

            msAssert.isTrue(enum1[0].hasNext());

            // [32]: второй стоп
            msAssert.areEqual(blueStop, enum1[0].next());

            msAssert.isTrue(enum1[0].hasNext());

            // [34]: третий стоп = green
            msAssert.areEqual(greenStop, enum1[0].next());

            msAssert.isFalse(enum1[0].hasNext());

            msAssert.isTrue(((ColorStop) enum1[0].next()).isDefault());

            msAssert.isFalse(enum1[0].hasNext());

            msAssert.isTrue(((ColorStop) enum1[0].next()).isDefault());

        } finally {
            // [39]: освобождаем
            if (enum1[0] != null) {
                // The enumerator was already disposed at [17], so calling dispose() a second time
                // must not throw.
                enum1[0].dispose();
            }
        }

        // вставляем стоп в начало
        grad1[0].insert(0, pinkStop);

        // [40]: три стопа
        msAssert.areEqual(Integer.valueOf(3), Integer.valueOf(grad1[0].getCount()));

        // [41]: первый цветовой стоп
        msAssert.areEqual(grad1[0].getFirstStop(), pinkStop);

        // [42]: второй цветовой стоп
        msAssert.areEqual(grad1[0].getSecondStop(), blueStop);

        // [43]: первый
        msAssert.areEqual(pinkStop, grad1[0].getStop(0));

        // [44]: второй
        msAssert.areEqual(blueStop, grad1[0].getStop(1));

        // [45]: третий
        msAssert.areEqual(greenStop, grad1[0].getStop(2));

        // добавляем еще один цветовой стоп с позицией
        grad1[0].append(redStop);

        // [46]: четыре
        msAssert.areEqual(Integer.valueOf(4), Integer.valueOf(grad1[0].getCount()));

        // [47]: четвертый
        msAssert.areEqual(redStop, grad1[0].getStop(3));

        // обходим
        final IGenericEnumerator[] enum2 = { grad1[0].iterator() };
        try {
            // [48]: стоп по умолчанию
            msAssert.isTrue(((ColorStop) enum2[0].next()).isDefault());

            msAssert.isTrue(enum2[0].hasNext());

            // [50]: pink
            msAssert.areEqual(pinkStop, enum2[0].next());

            msAssert.isTrue(enum2[0].hasNext());

            // [52]: blue
            msAssert.areEqual(blueStop, enum2[0].next());

            msAssert.isTrue(enum2[0].hasNext());

            // [54]: green
            msAssert.areEqual(greenStop, enum2[0].next());

            msAssert.isTrue(enum2[0].hasNext());

            // [56]: red
            msAssert.areEqual(redStop, enum2[0].next());

            // A second next() with no hasNext() in between returns the same stop again.
            msAssert.areEqual(redStop, enum2[0].next());

            msAssert.isFalse(enum2[0].hasNext());

            msAssert.isTrue(((ColorStop) enum2[0].next()).isDefault());

            msAssert.isFalse(enum2[0].hasNext());

            msAssert.isTrue(((ColorStop) enum2[0].next()).isDefault());

        } finally {
            // [62]: освобождаем
            if (enum2[0] != null) {
                enum2[0].dispose();
            }
        }

        // [63]: строковое представление градиента
        msAssert.areEqual("linear-gradient(0, rgb(255, 0, 127), rgb(0, 0, 255), rgb(0, 128, 0), rgb(255, 0, 0) 15%)", grad1[0].toString());

        // дополнительные проверки...
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // With four stops, valid indexes are 0 to 3. Both -1 and 4 are rejected.
                grad1[0].getStop(-1); // throws ArgumentOutOfRangeException
            }
        });

        // дополнительные проверки...
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                grad1[0].getStop(4); // throws ArgumentOutOfRangeException
            }
        });

        // дополнительные проверки...
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // setStop uses the same 0 to count-1 range, so it only replaces stops and cannot
                // append one at index count.
                grad1[0].setStop(-1, blueStop); // throws ArgumentOutOfRangeException
            }
        });

        // дополнительные проверки...
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                grad1[0].setStop(4, blueStop); // throws ArgumentOutOfRangeException
            }
        });

        // заменяем стопы по индексам
        grad1[0].setStop(0, redStop);

        // After the four replacements the order is red, green, blue, pink. getFirstStop and
        // getSecondStop follow indexes 0 and 1.
        grad1[0].setStop(1, greenStop);

        grad1[0].setStop(2, blueStop);

        // The result is the old order reversed, as the string in [66] shows.
        grad1[0].setStop(3, pinkStop);

        // проверка первого и второго стопов
        msAssert.areEqual(redStop, grad1[0].getFirstStop());
        msAssert.areEqual(greenStop, grad1[0].getSecondStop());

        // [66]: строковое представление градиента
        msAssert.areEqual("linear-gradient(0, rgb(255, 0, 0) 15%, rgb(0, 128, 0), rgb(0, 0, 255), rgb(255, 0, 127))", grad1[0].toString());

        //--------- второй градиент

        final LinearGradient[] grad2 = { LinearGradient.fromAngle(false, Angle.fromIntWithUnit(100, (byte) 2), yellowStop, whiteStop) };

        // [67]: 100 градов = 90 градусов
        msAssert.areEqual(Angle.fromIntWithUnit(90, (byte) 1), grad2[0].getAngle());

        // [68]: строковое представление градиента
        msAssert.areEqual("linear-gradient(100grad, rgb(255, 255, 0) 0, rgb(255, 255, 255) 20.66px)", grad2[0].toString());

        // [69]: два стопа
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(grad2[0].getCount()));

        // [70]: первый стоп
        msAssert.areEqual(grad2[0].getFirstStop(), yellowStop);

        // [71]: второй стоп
        msAssert.areEqual(grad2[0].getSecondStop(), whiteStop);

        // [72]: первый цвет
        msAssert.areEqual(grad2[0].getStop(0), yellowStop);

        // [73]: второй цвет
        msAssert.areEqual(grad2[0].getStop(1), whiteStop);

        // [74]: дополнительная проверка
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // insert accepts 0 to count inclusive. With two stops, -1 and 3 are rejected and,
                // per [75], the count is left unchanged.
                grad2[0].insert(-1, pinkStop); // throws ArgumentOutOfRangeException
            }
        });

        // [75]: количество не изменилось
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(grad2[0].getCount()));

        // [76]: дополнительная проверка
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // Index 3 is count + 1 and is rejected. Index 2, which equals count, is accepted
                // below and appends.
                grad2[0].insert(3, pinkStop); // throws ArgumentOutOfRangeException
            }
        });

        // вставляем стоп в конец
        grad2[0].insert(2, grayStop);

        // [77]: три
        msAssert.areEqual(Integer.valueOf(3), Integer.valueOf(grad2[0].getCount()));

        // [78]: первый цвет
        msAssert.areEqual(grad2[0].getStop(0), yellowStop);

        // [79]: второй
        msAssert.areEqual(grad2[0].getStop(1), whiteStop);

        // [80]: третий
        msAssert.areEqual(grad2[0].getStop(2), grayStop);

        // вставляем стоп в начало
        grad2[0].insert(0, redStop);

        // [81]: четыре
        msAssert.areEqual(Integer.valueOf(4), Integer.valueOf(grad2[0].getCount()));

        // [82]: первый цвет
        msAssert.areEqual(grad2[0].getStop(0), redStop);

        // [83]: второй
        msAssert.areEqual(grad2[0].getStop(1), yellowStop);

        // [84]: третий
        msAssert.areEqual(grad2[0].getStop(2), whiteStop);

        // [85]: четвертый
        msAssert.areEqual(grad2[0].getStop(3), grayStop);

        // вставляем стоп по индексу 1
        grad2[0].insert(1, blueStop);

        // [86] всего 5
        msAssert.areEqual(Integer.valueOf(5), Integer.valueOf(grad2[0].getCount()));

        // [87]: первый стоп
        msAssert.areEqual(grad2[0].getStop(0), redStop);

        // [88]: второй - blue
        msAssert.areEqual(grad2[0].getStop(1), blueStop);

        // [89]: yellow
        msAssert.areEqual(grad2[0].getStop(2), yellowStop);

        // [90]: white
        msAssert.areEqual(grad2[0].getStop(3), whiteStop);

        // [91]: gray
        msAssert.areEqual(grad2[0].getStop(4), grayStop);

        // вставляем стоп по индексу 2
        grad2[0].insert(2, pinkStop);

        // [92]: всего 6
        msAssert.areEqual(Integer.valueOf(6), Integer.valueOf(grad2[0].getCount()));

        // [93]: первый стоп
        msAssert.areEqual(grad2[0].getStop(0), redStop);

        // [94]: второй - blue
        msAssert.areEqual(grad2[0].getStop(1), blueStop);

        // [95]: третий - pink
        msAssert.areEqual(grad2[0].getStop(2), pinkStop);

        // [96]: четвертый - yellow
        msAssert.areEqual(grad2[0].getStop(3), yellowStop);

        // [97]: пятый - white
        msAssert.areEqual(grad2[0].getStop(4), whiteStop);

        // [98]: последний - gray
        msAssert.areEqual(grad2[0].getStop(5), grayStop);

        // добавляем стоп в начальную позицию
        grad2[0].prepend(greenStop);

        // [99]: всего 7
        msAssert.areEqual(Integer.valueOf(7), Integer.valueOf(grad2[0].getCount()));

        // [100]: первый - green
        msAssert.areEqual(grad2[0].getStop(0), greenStop);

        // [101]: второй - red
        msAssert.areEqual(grad2[0].getStop(1), redStop);

        // [102]: остальные
        msAssert.areEqual(grad2[0].getStop(2), blueStop);
        // prepend behaved like insert(0): green is now first and every other stop moved up one
        // index.
        msAssert.areEqual(grad2[0].getStop(3), pinkStop);
        msAssert.areEqual(grad2[0].getStop(4), yellowStop);
        msAssert.areEqual(grad2[0].getStop(5), whiteStop);
        msAssert.areEqual(grad2[0].getStop(6), grayStop);

        // обходим стопы
        final IGenericEnumerator enum3 = grad2[0].iterator();
        // Seven stops: the default item, then green through gray, then default items once the end
        // is passed.
        try {

            // [103]: первый - default
            msAssert.isTrue(((ColorStop) enum3.next()).isDefault());

            msAssert.isTrue(enum3.hasNext());

            // [105]: второй - green
            msAssert.areEqual(greenStop, enum3.next());

            msAssert.isTrue(enum3.hasNext());

            // [107]: третий - red
            msAssert.areEqual(redStop, enum3.next());

            msAssert.isTrue(enum3.hasNext());

            // [109]: четвертый - blue
            msAssert.areEqual(blueStop, enum3.next());

            msAssert.isTrue(enum3.hasNext());

            // [111]: пятый - pink
            msAssert.areEqual(pinkStop, enum3.next());

            msAssert.isTrue(enum3.hasNext());

            // [113]: шестой - yellow
            msAssert.areEqual(yellowStop, enum3.next());

            msAssert.isTrue(enum3.hasNext());

            // [115]: седьмой - white
            msAssert.areEqual(whiteStop, enum3.next());

            msAssert.isTrue(enum3.hasNext());

            // [117]: последний - gray
            msAssert.areEqual(grayStop, enum3.next());

            msAssert.isFalse(enum3.hasNext());

            msAssert.isTrue(((ColorStop) enum3.next()).isDefault());

            msAssert.isFalse(enum3.hasNext());

            msAssert.isTrue(((ColorStop) enum3.next()).isDefault());

        } finally {
            // [122]: освобождаем
            if (enum3 != null) {
                enum3.dispose();
            }
        }

        // дополнительные проверки
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // With seven stops, removeAt accepts 0 to 6. Index 7 (equal to count) and index 8
                // are both rejected.
                grad2[0].removeAt(-1); // throws ArgumentOutOfRangeException
            }
        });

        // дополнительная проверка
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                grad2[0].removeAt(7); // throws ArgumentOutOfRangeException
            }
        });

        // дополнительная проверка
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                grad2[0].removeAt(8); // throws ArgumentOutOfRangeException
            }
        });

        // [123]: исключаем последний стоп
        msAssert.areEqual(grayStop, grad2[0].removeAt(6));

        // [124]: осталось 6
        msAssert.areEqual(Integer.valueOf(6), Integer.valueOf(grad2[0].getCount()));

        // [125]: исключаем стоп по индексу 3
        msAssert.areEqual(pinkStop, grad2[0].removeAt(3));

        // [126]: осталось 5
        msAssert.areEqual(Integer.valueOf(5), Integer.valueOf(grad2[0].getCount()));

        // [127]: первый - green
        msAssert.areEqual(grad2[0].getStop(0), greenStop);

        // [128]: второй - red
        msAssert.areEqual(grad2[0].getStop(1), redStop);

        // [129]: третий - blue
        msAssert.areEqual(grad2[0].getStop(2), blueStop);

        // [130]: четвертый - yellow
        msAssert.areEqual(grad2[0].getStop(3), yellowStop);

        // [131]: пятый - white
        msAssert.areEqual(grad2[0].getStop(4), whiteStop);

        // исключаем стоп по нулевому индексу
        msAssert.areEqual(greenStop, grad2[0].removeAt(0));

        // [132]: осталось 4
        msAssert.areEqual(Integer.valueOf(4), Integer.valueOf(grad2[0].getCount()));

        // [133]: первый - red
        msAssert.areEqual(grad2[0].getStop(0), redStop);

        // [134]: второй - blue
        msAssert.areEqual(grad2[0].getStop(1), blueStop);

        // [135]: третий - yellow
        msAssert.areEqual(grad2[0].getStop(2), yellowStop);

        // [136]: четвертый - white
        msAssert.areEqual(grad2[0].getStop(3), whiteStop);

        // исключаем стоп по индексу 1
        msAssert.areEqual(blueStop, grad2[0].removeAt(1));

        // [137]: осталось 3
        msAssert.areEqual(Integer.valueOf(3), Integer.valueOf(grad2[0].getCount()));

        // [138]: первый - red
        msAssert.areEqual(grad2[0].getStop(0), redStop);

        // [139]: второй - yellow
        msAssert.areEqual(grad2[0].getStop(1), yellowStop);

        // [140]: третий - white
        msAssert.areEqual(grad2[0].getStop(2), whiteStop);

        // исключаем стоп по индексу 2
        msAssert.areEqual(whiteStop, grad2[0].removeAt(2));

        // [141]: осталось 2
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(grad2[0].getCount()));

        // [142]: первый - red
        msAssert.areEqual(grad2[0].getStop(0), redStop);

        // [143]: второй - yellow
        msAssert.areEqual(grad2[0].getStop(1), yellowStop);

        // дополнительные проверки...
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // With only two stops left, removeAt throws InvalidOperationException even for the
                // valid indexes 0 and 1. A gradient always keeps at least two stops.
                grad2[0].removeAt(0); // throws InvalidOperationException
            }
        });

        // дополнительные проверки...
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                grad2[0].removeAt(1); // throws InvalidOperationException
            }
        });

        // [144]: при попытке получить итератор, вернется объект
        final IEnumerator2 tst1 = grad2[0].iterator();
        // iterator() returns an IGenericEnumerator, which can be assigned to the plain IEnumerator
        // type.
        msAssert.isNotNull(tst1);

        // получаем еще один итератор (другой)
        final IGenericEnumerator tst2 = grad2[0].iterator();
        // Each iterator() call gives a new enumerator with its own position.
        msAssert.isNotNull(tst2);

        // [145]: разные экземпляры
        msAssert.areNotSame(tst1, tst2);

        // The return value is ignored. The call is made only to move onto the first stop, red.
        tst2.hasNext();

        final Object fake = tst2.next();
        // After one hasNext(), this is the stop at index 0, not the default item.
        msAssert.isNotNull(fake);

        // [146]: тот же объект
        final ColorStop next = (ColorStop) tst2.next();
        // next() does not advance, so it returns the same instance as the previous call.
        msAssert.isTrue((ColorStop)fake == next);

        // [147]: освобождаем
        tst2.dispose();
    }

    /**
     * Checks equality against null, against another type, and after stops are appended, removed
     * and replaced.
     */
    @Public
    @Test
    public final void testEquality() {
        // grad1 ends with four stops: pink, blue, green, red.
        final LinearGradient grad1 = LinearGradient.fromSide(false, (byte) 3, pinkStop, blueStop);
        grad1.append(greenStop);
        grad1.append(redStop);

        // grad2 starts with pink, blue and green. The steps below add yellow, remove it and append
        // red, so both end with the same four stops.
        final LinearGradient grad2 = LinearGradient.fromSide(false, (byte) 3, pinkStop, blueStop);
        grad2.append(greenStop);

        // [1]: проверка неравных свойств
        msAssert.isTrue(grad1 != grad2);

        // добавляем цветовой стоп
        grad2.append(yellowStop);

        // разные стопы, не равны !
        msAssert.isTrue(grad1 != grad2);

        // удаляем цветовой стоп
        grad2.removeAt(3);

        // опять проверки...
        msAssert.isTrue(grad1 != grad2);

        // добавляем цветовой стоп
        grad2.append(redStop);
        
        // проверка сам с собой
        msAssert.isTrue(grad2 == grad2);

        // проверка на null
        msAssert.isFalse(grad2.equals((Object) null));
        // Both equals(Object) and isEqualTo return false for null instead of throwing.
        msAssert.isFalse(grad2.isEqualTo((LinearGradient) null));

        // проверка на несоответствие типов
        msAssert.isFalse(grad2.equals("xxx"));

        // проверка по количеству цветовых стопов. (четыре одного четыре другого)
        msAssert.areEqual(Integer.valueOf(4), Integer.valueOf(grad1.getCount()));
        // Both gradients hold four stops here, checked before the removals below.
        msAssert.areEqual(Integer.valueOf(4), Integer.valueOf(grad2.getCount()));

        // [2]: totally reconstruct gradients
        grad1.removeAt(3);
        // Removing the higher index first keeps the next index valid. Going from 4 stops to 3 to 2
        // leaves pink and blue. Removing index 2 first would leave only 3 stops, and removeAt(3)
        // would then be out of range.
        grad1.removeAt(2);
        grad2.removeAt(3);
        grad2.removeAt(2);
        
        // теперь количество стопов равно
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(grad1.getCount()));
        // Both gradients are back to pink and blue, with the same side.
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(grad2.getCount()));
        
        // меняем второй стоп
        grad2.setSecondStop(yellowStop);

        // [3]: different objects
        msAssert.isTrue(grad1 != grad2);
    }
}
