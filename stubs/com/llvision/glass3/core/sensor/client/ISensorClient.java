// Stands in for the LLVision sensor service (the app asks for it but calls nothing on it).
package com.llvision.glass3.core.sensor.client;

public class ISensorClient {
}
