/*
 * Treats serial device nodes as plain text files: readSerialData returns the first line at a path,
 * and writeData2Serial replaces the content with a given string.
 */
package com.zalvefen.m1501;

import cn.com.farsight.SerialService.SerialService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class URAT {
	SerialService mySerialService = null;

	public String readSerialData(String path) {
		mySerialService = new SerialService();
		// Stays "no data" only when opening or reading throws; an empty file makes readLine return
		// null, which is then returned.
		String text = "no data"; // Read strings 
		File file = new File(path);
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			text = br.readLine();
			br.close();
		} catch (IOException e) {
			System.out.print("IOException:" + e.toString());
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
			}
		}
		return text;
	}

	public void writeData2Serial(String data, String path) {
		mySerialService = new SerialService();
		File file = new File(path);
		try {
			// FileWriter truncates the target and encodes with the default charset; errors are
			// printed, not reported to the caller.
			FileWriter fw = new FileWriter(file);
			try {
				fw.write(data);
			} finally {
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
