package com.jaltatix.util;

import java.util.Comparator;

/**
 * Orders RTP packets by the 16-bit sequence number at bytes 2–3, compared by their difference
 * modulo 2^16. A null on either side compares equal.
 */
public class MyRtpPacketComparator implements Comparator<byte[]> {
    private static final String TAG = MyRtpPacketComparator.class.getSimpleName();

    @Override
    public int compare(byte[] first, byte[] second) {
        if (first != null && second != null) {
            short seq1 = ByteUtil.bytes2Short(first, 2);
            short seq2 = ByteUtil.bytes2Short(second, 2);

            // Pairs are ordered by their difference taken modulo 2^16, as across 32767 → -32768.
            // This keeps a wrapped packet from sorting ahead.
            //处理序列号翻转的问题
            short diff = (short) (seq1 - seq2);

            if (diff < 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            } else {
                return 0;
            }
        }

        return 0;
    }
}
