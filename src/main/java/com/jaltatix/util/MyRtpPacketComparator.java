package com.jaltatix.util;

import java.util.Comparator;

/**
 * Orders RTP packets by the 16-bit sequence number at bytes 2–3, read as a signed short. A null on
 * either side compares equal.
 */
public class MyRtpPacketComparator implements Comparator<byte[]> {
    private static final String TAG = MyRtpPacketComparator.class.getSimpleName();

    @Override
    public int compare(byte[] first, byte[] second) {
        if (first != null && second != null) {
            short seq1 = ByteUtil.bytes2Short(first, 2);
            short seq2 = ByteUtil.bytes2Short(second, 2);

            // Pairs with opposite signs, as across 32767 → -32768, count as equal. This keeps a
            // wrapped packet from sorting ahead.
            if ((seq1 < 0 && seq2 > 0) || (seq1 > 0 && seq2 < 0)) {
                //处理序列号翻转的问题
                return 0;
            }

            if (seq1 < seq2) {
                return -1;
            } else if (seq1 > seq2) {
                return 1;
            } else {
                return 0;
            }
        }

        return 0;
    }
}
