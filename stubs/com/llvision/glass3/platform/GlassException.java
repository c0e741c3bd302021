// Stands in for the LLVision SDK's service exception.
package com.llvision.glass3.platform;

import com.llvision.glxss.common.exception.BaseException;

public class GlassException extends BaseException {
	public GlassException(String message) {
		super(message);
	}
}
