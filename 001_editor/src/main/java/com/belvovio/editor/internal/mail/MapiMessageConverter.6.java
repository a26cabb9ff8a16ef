package com.belvovio.editor.internal.mail;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class MapiMessageConverter {
	private static final Dictionary<PropertyKey, Long> fieldOffsets = new Dictionary<>();

	// Refills the lookup table of property keys and their numeric tags.
	private static void fillPropertyTags() {
		fieldOffsets.clear();
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})),
				Long.valueOf(907214878L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})),
				Long.valueOf(1703966L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2234843166L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2149187614L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2149318686L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2149711875L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2148401182L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2149253150L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152071198L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152267806L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152202270L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152333342L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152136734L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152005662L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973078558L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(976224286L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(976093214L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977403968L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974848030L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975437854L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978386974L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973602846L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973209630L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975044638L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978780190L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(974520350L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974520350L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975568926L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977928222L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974651422L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(805371934L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977600542L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978059294L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978124802L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973406238L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973471774L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973537310L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977469470L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(976158750L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978911262L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978976798L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979042334L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979238942L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979107870L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979173406L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975503390L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973668382L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973733918L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(976027678L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973864990L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975634462L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973930526L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978190366L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(974061598L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977535006L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974913566L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978255902L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974716958L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974127134L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979304478L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979370014L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979435550L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979632158L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979501086L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979566622L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975110174L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975241246L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978321438L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974454814L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975831070L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975896606L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975372318L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977666078L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977797150L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975699998L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975765534L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(974192670L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977993758L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975962142L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974585886L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975306782L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977338432L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(268435486L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(284360734L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
				Long.valueOf(1728512030L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(284557323L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(236650507L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(241762315L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(805765184L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(805830720L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(3604510L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(2161836062L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2161901598L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2147811358L));
	}

}
