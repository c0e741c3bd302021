package com.jaltatix.patrol2;

/**
 * One item to submit for a patrol point: type 1 event reply (JSON), 2 text, 3 picture, 4 audio,
 * 5 video; data is the text or the file path.
 */
public class PatrolUpload {
    private int type;
    private String data;

    public PatrolUpload(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
