/*
 * Groups the enums used for options and results exchanged with the reader. Enums that go into
 * commands carry a fixed byte, set in the constructor and returned by toByte(); the enums with no
 * byte have no toByte() and are used only as constants.
 */
package com.renlario.minipos.pub;

/**
 * 接口使用的枚举；下发给终端的取 toByte()
 */
public class BluetoothCommEnum {

	/* 通讯结果 */
	public enum BLUETOOTHCOMMRET {
		/**
		 * Every result class in this package except ConnectPosResult carries one of these as
		 * commResult.
		 */
		NOERROR, CANCEL, CMDNOTSUPPORT, PARAMSERR, DATALENERR, TIMEOUT, CONNFAIL, PARSEDATAERR, OTHERERR, CONNDISCONNECT
	}

	/* IC卡流程结果 */
	public enum STARTEMVRESULT {
		SUCC, ACCEPT, REJECT, ONLINE, FAIL, FALLBACK
	}

	/* 终端密钥状态 */
	public enum POSSTATUS {
		DEFAULT, WORKKEYLOAD, MAINKEYLOAD, KEKLOAD
	}

	/* 刷卡结果 */
	public enum SWIPECARDTYPE {
		USERCACEL, MAGCARD, ICCARD
	}

	/* 密码输入结束按键 */
	public enum POSKEYTYPE {
		OK, CANCEL
	}

	/* 二次授权结果 */
	public enum EMVDEALONLINERSP {
		SUCC, REJECT, FAIL
	}

	/* 升级错误码 */
	public enum UPDATEERRORCODE {
		OTHERERROR, CANCEL, FILENOTFOUND
	}

	/* 工作密钥类型：单倍长，双倍长，双倍长带磁道密钥 */
	public enum WORKKEYTYPE {
		SIGNALE, DOUBLE, DOUBLEMAG
	}

	/* 交易类型 */
	public enum TRANSTYPE {
		/**
		 * No byte is attached, so inserting a constant shifts the ordinal() of every constant
		 * after it.
		 */
		FUNC_SALE, FUNC_INSTALMENT, FUNC_BONUS_IIS_SALE, FUNC_BONUS_ALLIANCE, FUNC_QPBOC,
		FUNC_EC_PURCHASE, FUNC_BALANCE, FUNC_ALLIANCE_BALANCE, FUNC_PREAUTH, FUNC_EC_BALANCE, FUNC_EC_LOAD,
		FUNC_EC_LOAD_CASH, FUNC_EC_VOID_LOAD_CASH, FUNC_EC_NOT_BIND_IN, FUNC_EC_NOT_BIND_OUT, FUNC_PBOC_LOG,
		FUNC_LOAD_LOG
	}

	/* 刷卡时屏幕显示：交易类型和金额，或提示信息 */
	public enum TRADEDISMODE {
		TRADEDISTYPE((byte) 0x00), TRADEDISINFO((byte) 0x01);

		/**
		 * Fixed for each constant and independent of declaration order, so reordering the
		 * constants does not change the byte that toByte() returns.
		 */
		private final byte value;

		TRADEDISMODE(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* IC卡流程：完整流程或简化流程 */
	public enum EMVEXECTYPE {
		FULL((byte) 0x00), SIMPLE((byte) 0x01);

		private final byte value;

		EMVEXECTYPE(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 允许的卡类型 */
	public enum OPENCARDTYPE {
		/**
		 * MAGORICCARD is 0x01 | 0x02, the bitwise union of the two single card types.
		 */
		MAGCARD((byte) 0x01), ICCARD((byte) 0x02), MAGORICCARD((byte) 0x03);

		private final byte value;

		OPENCARDTYPE(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 读取的磁道 */
	public enum READCARDTRACK {
		TRACK2((byte) 0x00), TRACK2AND3((byte) 0x01);

		private final byte value;

		READCARDTRACK(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 主帐号是否屏蔽中间位 */
	public enum PANMASK {
		NOMASK((byte) 0x00), MASK((byte) 0x01);

		private final byte value;

		PANMASK(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* MAC算法 */
	public enum MACALG {
		X99((byte) 0x00), ECB((byte) 0x01);

		private final byte value;

		MACALG(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* KEK长度 */
	public enum KEKTYPE {
		/**
		 * Values start at 1, so SINGLE.ordinal() is 0 while toByte() is 0x01; sending ordinal()
		 * would be off by one.
		 */
		SINGLE((byte) 0x01), DOUBLE((byte) 0x02);

		private final byte value;

		KEKTYPE(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 主密钥下载方式：明文或KEK加密 */
	public enum MAINKEYENCRYPT {
		PLAIN((byte) 0x00), KEK((byte) 0x01);

		private final byte value;

		MAINKEYENCRYPT(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 主密钥索引 */
	public enum KEYINDEX {
		/**
		 * INDEXn carries byte n, from 0 to 4, five slots in all.
		 */
		INDEX0((byte) 0x00), INDEX1((byte) 0x01), INDEX2((byte) 0x02), INDEX3((byte) 0x03), INDEX4((byte) 0x04);

		private final byte value;

		KEYINDEX(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 主密钥长度 */
	public enum MAINKEYTYPE {
		/**
		 * As with KEKTYPE, ordinal() and toByte() differ by one.
		 */
		SINGLE((byte) 0x01), DOUBLE((byte) 0x02);

		private final byte value;

		MAINKEYTYPE(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* IC卡公钥操作 */
	public enum ICPUBLICKEYACTION {
		/**
		 * ADD, DELETE and CLEAR map to 1, 2 and 3 here and in ICAIDACTION alike; neither uses 0.
		 */
		ADD((byte) 0x01), DELETE((byte) 0x02), CLEAR((byte) 0x03);

		private final byte value;

		ICPUBLICKEYACTION(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* AID参数操作 */
	public enum ICAIDACTION {
		ADD((byte) 0x01), DELETE((byte) 0x02), CLEAR((byte) 0x03);

		private final byte value;

		ICAIDACTION(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 是否允许电子现金 */
	public enum ECASHPERMIT {
		FORBID((byte) 0x00), PERMIT((byte) 0x01);

		private final byte value;

		ECASHPERMIT(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 是否强制联机 */
	public enum FORCEONLINE {
		/**
		 * 0x00 is the negative choice and 0x01 the positive one, as in ECASHPERMIT.
		 */
		NO((byte) 0x00), YES((byte) 0x01);

		private final byte value;

		FORCEONLINE(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}

	/* 关机或重启 */
	public enum POWERACTION {
		POWEROFF((byte) 0x00), RESTART((byte) 0x01);

		private final byte value;

		POWERACTION(byte value) {
			this.value = value;
		}

		public byte toByte() {
			return value;
		}
	}
}
