/*
 * Plain mutable holder for one video frame's bytes, size, timestamp and tags, with two int
 * constants for the type field.
 */
package com.jaltatix.entity;

public class VideoFrame {
    public static final int TYPE_YUV = 0;
    public static final int TYPE_H264 = 1;
    public int type;
    public int source;
    public byte[] data;
    public int width, height;
    public long presentationTimeUs;
    public String info;
    public int position;
    public int format;
}
