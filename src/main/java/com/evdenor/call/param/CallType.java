package com.evdenor.call.param;

public class CallType
{
    public static final int POC_GROUP_CALL      = 0; // QUI group call
    public static final int POC_INDIVIDUAL_CALL = 1; // QUI single call
    public static final int POC_BROADCAST_CALL  = 2; // broad call
    public static final int POC_ALL_CALL        = 3; // whole call
    public static final int POC_VIDEO_PULL      = 4; // video pull
    public static final int POC_VIDEO_PUSH      = 5; // video push
    /**
     * This has the same value 5 as POC_VIDEO_PUSH. Both cannot be case labels in one switch, and
     * equality checks cannot tell them apart.
     */
    public static final int POC_GROUP_CALL_TX   = 5; // group TX
    public static final int POC_GROUP_CALL_RX   = 6; // group RX
    public static final int POC_CALL_HANGTIME   = 7; // call hang time
    public static final int POC_INDIVIDUAL_CALL_TX   = 8; //  single TX
    public static final int POC_INDIVIDUAL_CALL_RX   = 9; // single RX

    /**
     * This lies well outside the 0 to 9 range of the other codes.
     */
    public static final int CALL_FORWARD = 1002;
}
