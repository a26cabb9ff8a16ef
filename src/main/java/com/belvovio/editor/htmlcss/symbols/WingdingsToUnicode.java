/*
 * Translates an integer character code into another integer code point using a fixed lookup table
 * built once when the class loads. The static block fills the shared map, and toUnicode is the
 * single entry point that reads it; no shown method changes the map after that. Codes with an
 * entry are replaced by their table value, and every other code passes through as given, so
 * callers can run any character through it without checking ranges first.
 */
package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Holds only static members and is used without creating instances; its whole state is the one
 * table below.
 */
public class WingdingsToUnicode
{
	/**
	 * Keys are source codes and values are target code points. The capacity of 222 equals the
	 * number of entries added: keys 32 to 126 give 95 and keys 128 to 254 give 127. The map is
	 * shared by all callers and is only read after class initialization.
	 */
	private static final Dictionary<Integer, Integer> codeMap = new Dictionary<>(222);

	/**
	 * Java runs this block once during class initialization, so the table is complete before
	 * toUnicode can first read it from any thread. Keys ascend with no repeats, so adding an entry
	 * means choosing a key not already used in this block.
	 */
	static
	{
		// Key 32 maps to itself, so this code comes out the same whether or not it is looked up;
		// without this entry the pass-through branch of toUnicode would return 32 anyway.
		codeMap.addItem(32, 32);
		codeMap.addItem(33, 128393);
		codeMap.addItem(34, 9986);
		codeMap.addItem(35, 9985);
		codeMap.addItem(36, 128083);
		codeMap.addItem(37, 128365);
		codeMap.addItem(38, 128366);
		codeMap.addItem(39, 128367);
		codeMap.addItem(40, 128383);
		codeMap.addItem(41, 9990);
		codeMap.addItem(42, 128386);
		codeMap.addItem(43, 128387);
		codeMap.addItem(44, 128234);
		codeMap.addItem(45, 128235);
		codeMap.addItem(46, 128236);
		codeMap.addItem(47, 128237);
		codeMap.addItem(48, 128193);
		codeMap.addItem(49, 128194);
		codeMap.addItem(50, 128196);
		codeMap.addItem(51, 128463);
		codeMap.addItem(52, 128464);
		codeMap.addItem(53, 128452);
		codeMap.addItem(54, 8987);
		codeMap.addItem(55, 128430);
		codeMap.addItem(56, 128432);
		codeMap.addItem(57, 128434);
		codeMap.addItem(58, 128435);
		codeMap.addItem(59, 128436);
		codeMap.addItem(60, 128427);
		codeMap.addItem(61, 128428);
		codeMap.addItem(62, 9991);
		codeMap.addItem(63, 9997);
		codeMap.addItem(64, 128398);
		codeMap.addItem(65, 9996);
		codeMap.addItem(66, 128076);
		codeMap.addItem(67, 128077);
		codeMap.addItem(68, 128078);
		codeMap.addItem(69, 9756);
		codeMap.addItem(70, 9758);
		codeMap.addItem(71, 9757);
		codeMap.addItem(72, 9759);
		codeMap.addItem(73, 128400);
		codeMap.addItem(74, 9786);
		codeMap.addItem(75, 128528);
		codeMap.addItem(76, 9785);
		codeMap.addItem(77, 128163);
		codeMap.addItem(78, 9760);
		codeMap.addItem(79, 127987);
		codeMap.addItem(80, 127985);
		codeMap.addItem(81, 9992);
		codeMap.addItem(82, 9788);
		codeMap.addItem(83, 128167);
		codeMap.addItem(84, 10052);
		codeMap.addItem(85, 128326);
		codeMap.addItem(86, 10014);
		codeMap.addItem(87, 128328);
		codeMap.addItem(88, 10016);
		codeMap.addItem(89, 10017);
		codeMap.addItem(90, 9770);
		codeMap.addItem(91, 9775);
		codeMap.addItem(92, 2384);
		codeMap.addItem(93, 9784);
		codeMap.addItem(94, 9800);
		codeMap.addItem(95, 9801);
		codeMap.addItem(96, 9802);
		codeMap.addItem(97, 9803);
		codeMap.addItem(98, 9804);
		codeMap.addItem(99, 9805);
		codeMap.addItem(100, 9806);
		codeMap.addItem(101, 9807);
		codeMap.addItem(102, 9808);
		codeMap.addItem(103, 9809);
		codeMap.addItem(104, 9810);
		codeMap.addItem(105, 9811);
		codeMap.addItem(106, 128624);
		codeMap.addItem(107, 128629);
		codeMap.addItem(108, 9679);
		codeMap.addItem(109, 128318);
		codeMap.addItem(110, 9632);
		codeMap.addItem(111, 9633);
		codeMap.addItem(112, 128912);
		codeMap.addItem(113, 10065);
		codeMap.addItem(114, 10066);
		codeMap.addItem(115, 11047);
		codeMap.addItem(116, 10731);
		codeMap.addItem(117, 9670);
		codeMap.addItem(118, 10070);
		codeMap.addItem(119, 11045);
		codeMap.addItem(120, 8999);
		codeMap.addItem(121, 11193);
		codeMap.addItem(122, 8984);
		codeMap.addItem(123, 127989);
		codeMap.addItem(124, 127990);
		codeMap.addItem(125, 128630);
		codeMap.addItem(126, 128631);
		// Key 127 has no entry, so toUnicode returns 127 unchanged.
		codeMap.addItem(128, 9450);
		codeMap.addItem(129, 9312);
		codeMap.addItem(130, 9313);
		codeMap.addItem(131, 9314);
		codeMap.addItem(132, 9315);
		codeMap.addItem(133, 9316);
		codeMap.addItem(134, 9317);
		codeMap.addItem(135, 9318);
		codeMap.addItem(136, 9319);
		codeMap.addItem(137, 9320);
		codeMap.addItem(138, 9321);
		codeMap.addItem(139, 9471);
		codeMap.addItem(140, 10102);
		codeMap.addItem(141, 10103);
		codeMap.addItem(142, 10104);
		codeMap.addItem(143, 10105);
		codeMap.addItem(144, 10106);
		codeMap.addItem(145, 10107);
		codeMap.addItem(146, 10108);
		codeMap.addItem(147, 10109);
		codeMap.addItem(148, 10110);
		codeMap.addItem(149, 10111);
		codeMap.addItem(150, 128610);
		codeMap.addItem(151, 128608);
		codeMap.addItem(152, 128609);
		codeMap.addItem(153, 128611);
		codeMap.addItem(154, 128606);
		codeMap.addItem(155, 128604);
		codeMap.addItem(156, 128605);
		codeMap.addItem(157, 128607);
		codeMap.addItem(158, 183);
		codeMap.addItem(159, 8226);
		// Keys 160 and 167 share the value 9642, so the mapping is not one-to-one and a source
		// code cannot always be recovered from its result.
		codeMap.addItem(160, 9642);
		codeMap.addItem(161, 9898);
		codeMap.addItem(162, 128902);
		codeMap.addItem(163, 128904);
		codeMap.addItem(164, 9673);
		codeMap.addItem(165, 9678);
		codeMap.addItem(166, 128319);
		codeMap.addItem(167, 9642);
		codeMap.addItem(168, 9723);
		codeMap.addItem(169, 128962);
		codeMap.addItem(170, 10022);
		codeMap.addItem(171, 9733);
		codeMap.addItem(172, 10038);
		codeMap.addItem(173, 10036);
		codeMap.addItem(174, 10041);
		codeMap.addItem(175, 10037);
		codeMap.addItem(176, 11216);
		codeMap.addItem(177, 8982);
		codeMap.addItem(178, 10209);
		codeMap.addItem(179, 8977);
		codeMap.addItem(180, 11217);
		codeMap.addItem(181, 10026);
		codeMap.addItem(182, 10032);
		codeMap.addItem(183, 128336);
		codeMap.addItem(184, 128337);
		codeMap.addItem(185, 128338);
		codeMap.addItem(186, 128339);
		codeMap.addItem(187, 128340);
		codeMap.addItem(188, 128341);
		codeMap.addItem(189, 128342);
		codeMap.addItem(190, 128343);
		codeMap.addItem(191, 128344);
		codeMap.addItem(192, 128345);
		codeMap.addItem(193, 128346);
		codeMap.addItem(194, 128347);
		codeMap.addItem(195, 11184);
		codeMap.addItem(196, 11185);
		codeMap.addItem(197, 11186);
		codeMap.addItem(198, 11187);
		codeMap.addItem(199, 11188);
		codeMap.addItem(200, 11189);
		codeMap.addItem(201, 11190);
		codeMap.addItem(202, 11191);
		codeMap.addItem(203, 128618);
		codeMap.addItem(204, 128619);
		codeMap.addItem(205, 128597);
		codeMap.addItem(206, 128596);
		codeMap.addItem(207, 128599);
		codeMap.addItem(208, 128598);
		codeMap.addItem(209, 128592);
		codeMap.addItem(210, 128593);
		codeMap.addItem(211, 128594);
		codeMap.addItem(212, 128595);
		codeMap.addItem(213, 9003);
		codeMap.addItem(214, 8998);
		codeMap.addItem(215, 11160);
		codeMap.addItem(216, 11162);
		codeMap.addItem(217, 11161);
		codeMap.addItem(218, 11163);
		codeMap.addItem(219, 11144);
		codeMap.addItem(220, 11146);
		codeMap.addItem(221, 11145);
		codeMap.addItem(222, 11147);
		codeMap.addItem(223, 129128);
		codeMap.addItem(224, 129130);
		codeMap.addItem(225, 129129);
		codeMap.addItem(226, 129131);
		codeMap.addItem(227, 129132);
		codeMap.addItem(228, 129133);
		codeMap.addItem(229, 129135);
		codeMap.addItem(230, 129134);
		codeMap.addItem(231, 129144);
		codeMap.addItem(232, 129146);
		codeMap.addItem(233, 129145);
		codeMap.addItem(234, 129147);
		codeMap.addItem(235, 129148);
		codeMap.addItem(236, 129149);
		codeMap.addItem(237, 129151);
		codeMap.addItem(238, 129150);
		codeMap.addItem(239, 8678);
		codeMap.addItem(240, 8680);
		codeMap.addItem(241, 8679);
		codeMap.addItem(242, 8681);
		codeMap.addItem(243, 11012);
		codeMap.addItem(244, 8691);
		codeMap.addItem(245, 11008);
		codeMap.addItem(246, 11009);
		codeMap.addItem(247, 11011);
		codeMap.addItem(248, 11010);
		codeMap.addItem(249, 129196);
		codeMap.addItem(250, 129197);
		codeMap.addItem(251, 128502);
		codeMap.addItem(252, 10004);
		codeMap.addItem(253, 128503);
		codeMap.addItem(254, 128505);
	}

	// Returns the mapped code point, or the input code unchanged when it has no mapping.
	public static int toUnicode(int code) {
		// A one-element array serves as the out slot handed to tryGetValue, since Java has no
		// by-reference int parameter; it starts at 0.
		Integer[] result = new Integer[]{0};
		// The returned flag, not the slot's content, decides which value toUnicode gives back.
		boolean found = codeMap.tryGetValue(code, result);
		// Unboxes the slot into a primitive before the choice below.
		int value = result[0];
		// Example: code 65 is in the table and yields 9996, while code 300 is not and comes back
		// as 300. Many values exceed 65535, such as 128393 for key 33, so callers must turn them
		// into text with a code-point API rather than cast them to a single char.
		return found ? value : code;
	}
}
