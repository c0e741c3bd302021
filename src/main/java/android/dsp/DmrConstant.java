/*
 * Collects shared constants for the DSP package: bit masks that combine with OR, string keys that
 * name request and configuration parameters, and single-bit configuration flags. Nothing here has
 * behaviour. Every member is a public static final compile-time constant, so javac copies the
 * values into the classes that use them, and a changed value only takes effect in those classes
 * once they are recompiled. Code that writes a value under one of these keys and code that reads
 * it must use the same constant, because the strings are compared exactly and case matters.
 */
package android.dsp;

public class DmrConstant {
	//MASK
	public static final int DMR_MASK_MESSAGE = 0x01;
    public static final int DMR_MASK_CONTACTS = 0x02;
    public static final int DMR_MASK_RADIO = 0x04;
    /**
     * Each mask is a distinct bit, so ORing 0x01, 0x02 and 0x04 gives 0x07, and a test such as
     * (mask & DMR_MASK_RADIO) != 0 picks out one bit.
     */
    public static final int DMR_MASK_ALL = DMR_MASK_MESSAGE | DMR_MASK_CONTACTS | DMR_MASK_RADIO;
	
	public static final String KEY_DMR_MODE = "key_dmr_mode";
	public static final String KEY_DMR_POWER_LEVEL = "key_dmr_power_level";
	public static final String KEY_DMR_REQUEST_ID = "key_dmr_request_id";
	public static final String KEY_DMR_PARAM1 = "key_dmr_param1";
	
	//Key DMR Contact Set
	public static final String KEY_DMR_C_CONTACT_CONFIG_TYPE = "key_dmr_c_config_type";
	public static final String KEY_DMR_C_CONTACT_NEW_ID = "key_dmr_c_new_id";
	public static final String KEY_DMR_C_CONTACT_OLD_ID = "key_dmr_c_old_id";
	public static final String KEY_DMR_C_CONTACT_ALIAS = "key_dmr_c_alias";
	public static final String KEY_DMR_C_CONTACT_CALL_TYPE = "key_dmr_c_call_type";
	
	//key DMR Rx Group List
	public static final String KEY_DMR_C_RX_GROUP_CONFIG_TYPE = "key_dmr_c_config_type";
	public static final String KEY_DMR_C_RX_GROUP_CALL_ID = "key_dmr_c_call_id";
	public static final String KEY_DMR_C_RX_GROUPT_LIST_NUM = "key_dmr_c_list_num";
	
	//Key DMR Zone and Channel
	public static final String KEY_DMR_C_ZONE_NUM = "key_dmr_c_zoneNum";
	public static final String KEY_DMR_C_CHANNEL_NUM = "key_dmr_c_channelNum";
	
	//Key DMR CALL Type
	public static final String KEY_DMR_C_RESERVED = "key_dmr_c_reserved";
	
	//Key DMR Call Operation
	public static final String KEY_DMR_C_OPERATION = "key_dmr_c_operation";
	public static final String KEY_DMR_C_OPERATION_TYPE = "key_dmr_c_operationType";
	
	public static final String KEY_DMR_T_PRIORITY = "key_dmr_t_priority";
	public static final String KEY_DMR_T_REQ_TX = "key_dmr_t_reqTx";
	public static final String KEY_DMR_T_SIMPLEX = "key_dmr_t_simplex";
	public static final String KEY_DMR_T_E2EE = "key_dmr_t_e2ee";
	public static final String KEY_DMR_T_ENABLE = "key_dmr_t_enable";
	public static final String KEY_DMR_T_MSG = "key_dmr_t_msg";
	/**
	 * Differs from KEY_DMR_C_CALL_TYPE only in the t/c letter and from KEY_DMR_C_CONTACT_CALL_TYPE
	 * in spelling, so these three look alike but are separate keys.
	 */
	public static final String KEY_DMR_T_CALL_TYPE = "key_dmr_t_callType";
	
	//Key Contact Add
	public static final String KEY_DMR_T_RESERVED = "key_dmr_t_reserved";
	public static final String KEY_DMR_T_OLD_ID = "key_dmr_t_old_id";
	public static final String KEY_DMR_T_NEW_ID = "key_dmr_t_new_id";
	public static final String KEY_DMR_T_NEW_ALIAS = "key_dmr_t_new_alias";
	public static final String KEY_DMR_T_CONFIG_TYPE = "key_dmr_t_config_type";
	public static final String KEY_DMR_T_CONTACT_INDEX = "key_dmr_t_contact_index";
	public static final String KEY_DMR_T_SUB_GROUP_INDEX = "key_dmr_t_sub_group_index";
    public static final String KEY_DMR_T_BROADCAST = "key_dmr_t_broadcast";
	
    //Key Control Stun and Unstun
    public static final String KEY_DMR_T_CONTROL_TYPE = "key_dmr_t_control_type";
    public static final String KEY_DMR_T_CONTROL_NUMBER = "key_dmr_t_control_number";
    
    //Key Message send
    public static final String KEY_DMR_T_MSG_TYPE = "key_dmr_t_msgType";
    public static final String KEY_DMR_T_MSG_FORMAT = "key_dmr_t_msg_format";
    public static final String KEY_DMR_T_SOURCE_ID = "key_dmr_t_source_ID";
    public static final String KEY_DMR_T_TARGET_ID = "key_dmr_t_target_ID";
    public static final String KEY_DMR_T_MSG_NUMBER = "key_dmr_t_msg_number";
    
    //Key Scan List Operation
    public static final String KEY_DMR_C_SCAN_ENABLE = "key_dmr_c_scan_enable";
    /**
     * Shares its string with KEY_DMR_C_OPERATION, so a scan-list operation and a call operation
     * stored side by side under these keys would overwrite each other.
     */
    public static final String KEY_DMR_C_SCAN_LIST_OPERATION = "key_dmr_c_operation";
    public static final String KEY_DMR_C_SCAN_LIST_CHANNELTYPE = "key_dmr_c_channeltype";
    public static final String KEY_DMR_C_SCAN_LIST_CHANNELINDEX = "key_dmr_c_channelindex";
    public static final String KEY_DMR_C_SCAN_LIST_LIST = "key_dmr_c_list";
    
    //Key Change TargetID
    public static final String KEY_DMR_C_TARGET_ID = "key_dmr_c_targetID";
    
    //Key Change RX device
    public static final String KEY_DMR_C_CALL_TYPE = "key_dmr_c_callType";
    
    
    //Key Squelch Level
    public static final String KEY_DMR_C_SQUELCH_LEVEL = "key_dmr_c_squelch_level";
    
    //Key roam
    public static final String KEY_DMR_C_ROAM_ENABLE = "key_dmr_c_roam_enable";
    
    //Key full numeric
    public static final String KEY_DMR_C_GET_FULL_NUM = "key_dmr_c_get_full_num";
 
    public static final String KEY_DMR_C_MSG = "key_dmr_c_msg";
    
    /**
     * The param keys from here on drop the key_dmr_ prefix that the keys above use.
     */
    public static final String  KEY_DMR_C_PARAM_FLAG = "param_flag";
    
    public static final String  KEY_DMR_C_PARAM_CHANNEL_TYPE = "param_channel_type";
    public static final String  KEY_DMR_C_PARAM_CHANNEL_INDEX = "param_channel_index";
    public static final String  KEY_DMR_C_PARAM_NUMBER = "param_number";
    
    /**
     * FLAG_CONFIG_n is the single bit 1 << n, from bit 0 to bit 8, so any set of them can be ORed
     * into one int and tested with &.
     */
    public static final int FLAG_CONFIG_0 = 0x00000001;
    public static final int FLAG_CONFIG_1 = 0x00000002;
    public static final int FLAG_CONFIG_2 = 0x00000004;
    public static final int FLAG_CONFIG_3 = 0x00000008;
    public static final int FLAG_CONFIG_4 = 0x00000010;
    public static final int FLAG_CONFIG_5 = 0x00000020;
    public static final int FLAG_CONFIG_6 = 0x00000040;
    public static final int FLAG_CONFIG_7 = 0x00000080;
    /**
     * Bit 8 is 0x100 = 256, and ORing all nine flags gives 0x1FF = 511.
     */
    public static final int FLAG_CONFIG_8 = 0x00000100;
    
    /**
     * The numbers in the param0 to param8 key names run over the same range, 0 to 8, as the
     * FLAG_CONFIG constants above.
     */
    public static final String  KEY_DMR_C_PARAM0_CALL_TYPE = "param0_call_type";
    public static final String  KEY_DMR_C_PARAM0_CALL_ID = "param0_call_id";
    
    public static final String  KEY_DMR_C_PARAM1_GROUP_LIST = "param1_group_list";
    public static final String  KEY_DMR_C_PARAM2_TX_FREQ = "param2_tx_freq";
    public static final String  KEY_DMR_C_PARAM3_RX_FREQ = "param3_rx_freq";
    public static final String  KEY_DMR_C_PARAM4_SLOT = "param4_slot";
    public static final String  KEY_DMR_C_PARAM5_COLOR_CODE = "param5_color_code";
    public static final String  KEY_DMR_C_PARAM6_POWER_LEVEL = "param6_power_level";
    
    public static final String  KEY_DMR_C_PARAM7_TYPE = "param7_type";
    public static final String  KEY_DMR_C_PARAM7_LIST_INDEX = "param7_list_index";
    
    public static final String  KEY_DMR_C_PARAM8_SQUELCH_LEVEL = "param8_squelch_level";
}
