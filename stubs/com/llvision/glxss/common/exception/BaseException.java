// Stands in for the LLVision SDK's base exception.
package com.llvision.glxss.common.exception;

public class BaseException extends Exception {
	public BaseException(String message) {
		super(message);
	}
}
