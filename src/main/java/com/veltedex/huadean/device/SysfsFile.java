/*
 * Reads and writes single integer values stored as decimal text, one value per file, for the
 * control file paths used by the hardware controller.
 */
package com.veltedex.huadean.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public  class SysfsFile {
    /**
     * Parses the first line as an int. If the file cannot be opened, the default "-1" is parsed
     * and -1 is returned. An empty file (null line) or non-numeric text throws
     * NumberFormatException to the caller.
     */
    public static int readIntFromFile(String path) {
        String value = "-1";
        try {
            BufferedReader br = new BufferedReader(new FileReader(path));
            value = br.readLine();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(value);
    }
    /**
     * Replaces the file's content with the value's decimal text. Returns false for a null path or
     * any exception, and true once the write is flushed and closed.
     */
    public static boolean writeIntToFile(String path, int value) {
        if (path == null) {
            return false;
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(new File(path));
            fw.write(String.valueOf(value));
            fw.flush();
            fw.close();
            return true;
        } catch (Exception e) {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e2) {
                }
            }
            return false;
        }
    }
}
