package com.evdenor.call.param;

/**
 * Priority codes grouped by system. Values repeat across groups, so a code only has meaning
 * together with the system it was set for.
 */
public class CallPriority {
    // QUI Normal call
    public static final int POC_NORMAL = 0;
    // QUI Pre-emptive
    public static final int POC_PRE_EMPTIVE = 1;
    // QUI Emergency
    public static final int POC_EMERGENCY = 2;

    // MPT L2 all-call receive
    public static final int MPT_NORMAL = 0;
    // MPT L1 call receive, StartTail receive, ... ...
    public static final int MPT_PRIOR = 1;
    // MPT Power update. MPT Power off, ... ... MPT Emergency
    public static final int MPT_EMERGENCY = 2;

    // QLN Normal call
    public static final int ROIP_PRIORITY_1 = 1;
    /**
     * ROIP normal priorities run from 1 to 11 with no gaps. ROIP_PRIORITY_NOT_DEFINED takes 0.
     */
    public static final int ROIP_PRIORITY_2 = 2;
    public static final int ROIP_PRIORITY_3 = 3;
    public static final int ROIP_PRIORITY_4 = 4;
    public static final int ROIP_PRIORITY_5 = 5;
    public static final int ROIP_PRIORITY_6 = 6;
    public static final int ROIP_PRIORITY_7 = 7;
    public static final int ROIP_PRIORITY_8 = 8;
    public static final int ROIP_PRIORITY_9 = 9;
    public static final int ROIP_PRIORITY_10 = 10;
    public static final int ROIP_PRIORITY_11 = 11;
    // QLN Pre-emptive
    public static final int ROIP_PRE_EMPTIVE_1 = 12;
    /**
     * Pre-emptive levels continue from 12 to 14. The emergency level reuses 14, so an equality
     * check cannot tell it from ROIP_PRE_EMPTIVE_3.
     */
    public static final int ROIP_PRE_EMPTIVE_2 = 13;
    public static final int ROIP_PRE_EMPTIVE_3 = 14;
    // QLN Emergency
    public static final int ROIP_PRE_EMPTIVE_EMERGENCY = 14;
    // QLN default priority (called while the priority is unknown)
    public static final int ROIP_PRIORITY_NOT_DEFINED = 0;

    // TETRA Tx call
    public static final int TETRA_T_NORMAL_LOWEST = 1;
    // TETRA Tx call
    public static final int TETRA_T_NORMAL_HIGHEST = 14;
    // TETRA Tx call
    public static final int TETRA_T_PRE_EMPTIVE = 14;
    // TETRA Tx call
    public static final int TETRA_T_EMERGENCY = 15;

    // TETRA Rx/Rx Duplicate Normal call
    public static final int TETRA_D_NORMAL = 0;
    // TETRA Rx Duplicate Higher call
    public static final int TETRA_D_HIGHT = 1;
    // TETRA Rx Duplicate Pre-emptive call
    public static final int TETRA_D_PRE_EMPTIVE = 2;
    // TETRA Rx Duplicate Emergency call
    public static final int TETRA_D_EMERGENCY = 3;

    // DMR Normal call
    public static final int DMR_C_NORMAL = 0;
    // DMR Emergency call
    public static final int DMR_C_EMERGENCY_CALL = 1;
    // DMR Emergency alarm
    public static final int DMR_C_EMERGENCY_ALARM = 2;
    // DMR Remote moniter call
    public static final int DMR_C_REMOTE_MONITOR = 3;

    // DMR Tx Normal call
    public static final int DMR_T_NORMAL = 0;
    // DMR Tx Pre-emptive call
    public static final int DMR_T_PRE_EMPTIVE = 1;
    // DMR Tx Emergency call
    public static final int DMR_T_EMERGENCY = 2;
}
