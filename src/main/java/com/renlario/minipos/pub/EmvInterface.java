/*
 * Holds shared constants for the EMV card flow: kernel enable bits, status and result codes,
 * command and transaction-type bytes, amount-timing choices, PIN kinds, contactless mode bits and
 * maximum field lengths. It has no methods; callers compare these values or combine the flags.
 */
package com.renlario.minipos.pub;

public class EmvInterface {
	//emv Kernal ID
	public static final byte ENB_PBOC2		= (byte)(1<<1);	// PBOC2.0 + 국내IC카드
	public static final byte ENB_VISA		= (byte)(1<<2);	// VISA PAYWAVE
	public static final byte ENB_MASTER		= (byte)(1<<3);	// Mastar PAYPASS
	public static final byte ENB_JCB		= (byte)(1<<4);	// JCB
	public static final byte ENB_AMEX		= (byte)(1<<5);	// AMEX
	public static final byte ENB_QPBOCMSD	= (byte)(1<<6);	// QPBOC/MSD
	/**
	 * 1<<7 is 128, which the byte cast stores as -128, so a signed test such as mask > 0 fails
	 * when only this flag is set.
	 */
	public static final byte ENB_PBOCLESS	= (byte)(1<<7);	// PBOCLESS
	
	public static final byte ENB_BCTC		= (byte)(1<<0);	// BCTC Kernal 사용함(EC와 결합시 사용
	
	/**
	 * These hold the character codes of '1' and '0', which are 49 and 48, not 1 and 0. They are
	 * not final.
	 */
	public static int YES = '1';
	public static int NO  = '0';
	/**
	 * 0 serves as both SUCC and FALSE. Every failure or redirect below has its own negative value,
	 * from -1 through -10.
	 */
	public static final int FAIL = -1;
	public static final int SUCC = 0;
	public static final int TRUE = 1;
	public static final int FALSE = 0;
	public static final int QUIT = -2;
	public static final int TIMEOUT = -3;

	public static final int GOTO = -4;
	public static final int UNKNOW = -5;
	public static final int UNSUPPORT = -6;
	
	public static final int TERMINATE = -7; 
	public static final int GOTOCONTACT = -8;
	public static final int GOTOOTHER = -9;
	public static final int GOTOUPCARD = -10;
	
	public static final int xn_false = 0;
	public static final int xn_true = 1;
	
	//UL_CMD
	public static final byte EC_TRANS      			= 0x00;
	public static final byte EC_CASHLOAD_VOID      	= 0x17;
	public static final byte EC_BINDLOAD      		= 0x60;
	public static final byte EC_NOBINDLOAD      	= 0x62;
	public static final byte EC_CASHLOAD      		= 0x63;
	public static final byte EC_AMOUNT       		= 0x64;
	public static final byte EC_UPLOAD      		= 0x65;
	public static final byte EC_INQUIRE      		= 0x67;
	public static final byte EMV_ADMIN     			= 0x66;
	/**
	 * 0x99 is above the byte range, so the cast stores -103.
	 */
	public static final byte EMV_SIMPLE_PROC 		= (byte)0x99;			
		
	/**
	 * '1' is 0x31, the same value as EMV_INQUIRY below.
	 */
	public static final byte PBOC_EC_BALANCE 		= '1';
	public static final byte PBOC_READLOG 			= 10;
	public static final byte UPLOAD_READLOG 		= 11;
	
	// EMV UI界面类型
    public static final byte EMV_SALE				= 0;
    public static final byte EMV_CASH				= 1;
    public static final byte EMV_PREAUTH			= 3;
    public static final byte EMV_CASHBACK			= 9;
    public static final byte EMV_CASHDEPOSIT		= 0x21;
    public static final byte EMV_INQUIRY			= 0x31;
    /**
     * Shares the value 0 with EMV_SALE, so a type byte of 0 cannot tell the two apart.
     */
    public static final byte EMV_GOODS_SERVICES		= 0;
    public static final byte EMV_TRANFER			= 0x40;
    public static final byte EMV_PAYMENT			= 0x50;
    
	// EMV GetAmount的时机
	public static final int AMT_NO        = 0;	// 不获取金额
	public static final int AMT_BEFORESEL = 1;	// 选择前获取金额
	public static final int AMT_AFTERSEL  = 2;	// 选择后获取金额
	
	//  最大与AID相关的长度：16（AID，RID）
	//      256（FILENAME，TAG84）
	//      8（DOLLEN，TAG9F38，应用选择使用）（10， TAG9F66，cvm回调DOL数据赋值）（32, TAG9F34，应用选择使用）
	//  最大与Obj相关的长度：264/X（AIDINNFO）
	//      16（MAXUSED，应用选择使用）
	public static final int MAXLEN_AID        = 16;
	public static final int MAXLEN_FILENAME   = 256;
	public static final int MAXLEN_DOL        = 256;
	/**
	 * 254 - 6 gives 248.
	 */
	public static final int MAXLEN_MODULUS    =(254-6);
	
	// 与联系人联谊API相关的结果代码和回调返回值
    public static final int EMV_RES_ACCEPT      = 0;
    /**
     * EMV_RES_REFUSE has the same value, -1, as FAIL and EMV_ONLINE_FAIL.
     */
    public static final int EMV_RES_REFUSE      = -1;
    public static final int EMV_RES_REQ_ONLINE  = 1;
    public static final int EMV_RES_2GACAAC     = 2;
    public static final int EMV_RES_AAR			= -2;
    public static final int EMV_RES_UNKNOW		= -3;

    // PIN
    public static final byte ONLINE_PIN 		=0;
    public static final byte OFFLINE_PIN_LAST  	=1;
    public static final byte OFFLINE_PIN_AGAIN 	=2;
    public static final byte OFFLINE_PIN_NOMAL =3;
    
    // RF MODE
    public static final byte MODE_TYPE_EC = (byte)0x10;	//PBOCmode
    /**
     * The two mode types use separate bits, 0x10 and 0x20. The RF card types below are 1, 2 and 4,
     * each a single low bit.
     */
    public static final byte MODE_TYPE_RF = (byte)0x20;	//PBOCmode
    public static final byte MODE_RF_TYPE_UNKNOW = (byte)0x00;	
    public static final byte MODE_RF_TYPE_PBOC 	= (byte)0x01;	
    public static final byte MODE_RF_TYPE_QPBOC = (byte)0x02;	
    public static final byte MODE_RF_TYPE_MSD 	= (byte)0x04;	
    
	// EMV API
    public static final int EMV_ONLINE_SUCC	    = 0;
    public static final int EMV_ONLINE_FAIL	    = -1;
}
