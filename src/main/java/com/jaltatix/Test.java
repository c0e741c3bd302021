/*
 * Prints CommonUtil.comparePreviewSize for 640x480 against 480x640 with argument 90.
 */
package com.jaltatix;

import com.jaltatix.util.CommonUtil;

public class Test {

    public static void main(String[] args) {
        System.out.println("comparePreviewSize:"+CommonUtil.comparePreviewSize(640, 480, 480, 640, 90));
    }

}
