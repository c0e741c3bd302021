/*
 * Wraps HttpURLConnection for request and response calls and for streamed uploads, returning the
 * response body as bytes or as UTF-8 text. Every overload ends in the eight-argument requestHttp.
 * That method gets a configured connection from getConnection and writes either an in-memory body
 * or a file in 1 KB pieces. While writing, it reports throttled progress to PocService.Self under
 * the caller's processId. It then reads the whole body of a 200 response or follows a 301/302
 * redirect. Array overloads try URLs in order and stop at the first non-null result. Failures and
 * other status codes give null rather than an exception, so every caller must check for null.
 */
package com.jaltatix.engine;

import android.text.TextUtils;
import android.util.Pair;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.manager.MyX509TrustManager;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * HTTP接口封装
 */
public class HttpEngine {
    private static final String TAG=HttpEngine.class.getSimpleName();
    /**
     * The shared instance is created on the first getInstance call. The class keeps no per-request
     * state, so an instance made through the public constructor behaves the same way.
     */
    private static HttpEngine instance = null;
    private static final String ENCODETYPE = "UTF-8";
    /**
     * Default of 10 000 ms for both connect and read. It is used when a negative timeout is passed
     * and by uploadFile.
     */
    private static final int TIMEOUT = 10 * 1000;

    public HttpEngine()
    {
    }

    public static HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    /**
     * Returns an unconnected connection with method, timeouts and default headers set. Caller
     * headers are applied after the defaults, so a caller header with the same name replaces a
     * default. If opening fails it returns null, and the caller's first use of that null throws,
     * which ends in a null result.
     */
    private HttpURLConnection getConnection(String url, String method, Map<String, String> headers
    , int timeout) {
    	Log.i(TAG,"getConnection: "+url);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Only negative values fall back to TIMEOUT. A value of 0 passes through, and
            // HttpURLConnection treats 0 as no timeout.
            timeout=(timeout<0)? TIMEOUT:timeout;
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setReadTimeout(timeout);//设置从connect建立连接到读取数据的超时时间
            conn.setConnectTimeout(timeout);//设置连接超时时间
            conn.setRequestProperty("contentType", ENCODETYPE);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Response-Type", "json");
            if(headers!=null){
            	for (Iterator iterator = headers.keySet().iterator(); iterator.hasNext();)
                {
                    try {
                        String key = (String)iterator.next();
                        // Null or empty keys are skipped. A failure on one header is logged, and
                        // the remaining headers are still applied.
                        if(!TextUtils.isEmpty(key)) {
                            String value = headers.get(key);
                            conn.setRequestProperty(key, value);
                        }
                    }catch(Exception ex){
                    	Log.i(TAG,"Exception: "+ex.getMessage());
                    }
                }
            }
        } catch (IOException e) {
        	Log.i(TAG,"Exception: "+e.getMessage());
        }
        return conn;
    }
    
    //如果其中一个地址返回为空，继续请求剩余地址
    public String requestHttp(String[] url, String method,Map<String, String> headers, byte[] body, int uploadFileLen){
    	return requestHttp(url,method,headers, body, uploadFileLen,10 * 1000);
    }
    
    public String requestHttp(String[] url, String method,Map<String, String> headers, byte[] body, int uploadFileLen, int timeout){
    	return requestHttp(url,method,headers, body, uploadFileLen,timeout,-1);
    }
    
    /**
     * Each URL gets the same arguments in turn. A transport failure or a non-200, non-redirect
     * answer yields null, so the next URL is tried. An empty array returns null.
     */
    public String requestHttp(String[] url, String method,Map<String, String> headers, byte[] body, int uploadFileLen, int timeout,long processId){
        String result = null;
        for(int i=0;i<url.length;i++){
            result = requestHttp(url[i],method,headers, body, uploadFileLen,timeout,processId);
            if(result!=null){
                break;
            }
        }
        return result;
    }

    public String requestHttp(String url, String method, Map<String, String> headers, byte[] body, int uploadFileLen)
    {
    	return requestHttp(url,method,headers, body, uploadFileLen,10 * 1000);
    }

    public String requestHttp(String url, String method, Map<String, String> headers, byte[] body, int uploadFileLen, int timeout)
    {
    	return requestHttp(url,method,headers, body, uploadFileLen,timeout,-1);
    }
    
    public String requestHttp(String url, String method, Map<String, String> headers, byte[] body, int uploadFileLen, int timeout,long processId)
    {
        // Stays null after a transport failure, a status other than 200 or a redirect, or a
        // decoding failure. Otherwise it holds the body decoded as UTF-8.
        String resultString = null;
        byte[] resultBytes = requestHttpReturnBytes(url, method,headers, body, uploadFileLen,timeout,processId);
        if (resultBytes != null){
        	try {
				resultString = new String(resultBytes, ENCODETYPE);
				Log.i(TAG,"resultString:"+resultString);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

            return resultString;
        }
        return resultString;
    }
    
    //如果其中一个地址返回为空，继续请求剩余地址
    public byte[] requestHttpReturnBytes(String[] url, String method,Map<String, String> headers, byte[] body, int uploadFileLen){
        // Each URL is tried with the default 10 s timeout and processId -1, whatever the caller
        // would pass to the single-URL overloads.
        byte[] result = null;
        for(int i=0;i<url.length;i++){
            result = requestHttpReturnBytes(url[i],method,headers, body, uploadFileLen);
            if(result!=null){
                break;
            }
        }
        return result;
    }
    
    public byte[] requestHttpReturnBytes(String url, String method,Map<String, String> headers, byte[] body, int uploadFileLen){
        return requestHttpReturnBytes(url,method,headers, body, uploadFileLen,10 * 1000);
    }

    public byte[] requestHttpReturnBytes(String url, String method,Map<String, String> headers, byte[] body, int uploadFileLen, int timeout){
    	return requestHttpReturnBytes(url,method,headers, body, uploadFileLen,timeout,-1);
    }
    
    /**
     * The response headers in the pair are dropped, and only the body bytes are returned.
     */
    public byte[] requestHttpReturnBytes(String url, String method,Map<String, String> headers, byte[] body, int uploadFileLen, int timeout,long processId){
        byte[] resultBytes = null;
        Pair<Map<String, List<String>>, byte[]> pair = requestHttp(url, method,headers,body,uploadFileLen,null,timeout,processId);
        if(pair!=null){
            resultBytes=pair.second;
        }
        return resultBytes;
    }

    public String uploadFile(String url, String method, Map<String, String> headers, File file,long processId){
        String resultString=null;
        // Passing uploadFileLen 0 makes the request take the file branch, with the default
        // timeout. processId tags the progress updates for this upload.
        Pair<Map<String, List<String>>, byte[]> pair = requestHttp(url, method,headers,null,0,file,TIMEOUT,processId);
        if(pair!=null){
            try {
                resultString =new String(pair.second,ENCODETYPE);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG,"Exception:"+ CommonUtil.getStackTrace(e));
            }
        }
        return resultString;
    }

    public Pair<Map<String, List<String>>, byte[]> requestHttp(String url, String method, Map<String, String> headers, byte[] body, int uploadFileLen, File file){
        return requestHttp(url,method,headers, body, uploadFileLen, file,10 * 1000,-1);
    }
    
    /**
     * The body source is chosen once. If uploadFileLen > 0, the first uploadFileLen bytes of body
     * are sent. Otherwise a non-null file is streamed. If neither applies, nothing is written. The
     * connection is disconnected in finally on every path.
     */
    public Pair<Map<String, List<String>>, byte[]> requestHttp(String url, String method, Map<String, String> headers, byte[] body, int uploadFileLen, File file, int timeout,long processId)
    {
    	Log.i(TAG,url);
        HttpURLConnection conn = null;
        try {
        	Log.i(TAG,"Url: "+url);
            conn = getConnection(url, method, headers, timeout);
            long contentLength=0;
            // Content-Length must be set before connect, because request headers cannot change
            // once connected. For a file, fixed-length streaming also stops the connection from
            // buffering the whole body in memory.
            if (uploadFileLen > 0) {
                conn.setRequestProperty("Content-Length", String.valueOf(uploadFileLen));
            } else if (file != null) {
                contentLength = file.length();
                conn.setRequestProperty("Content-Length", String.valueOf(contentLength));
                conn.setFixedLengthStreamingMode(contentLength);
            }
            // For https URLs, the connection gets a socket factory from an SSLContext initialised
            // with MyX509TrustManager. The cast relies on the URL having produced an
            // HttpsURLConnection.
            if (url.contains("https://")){
                TrustManager[] tm = {
                    new MyX509TrustManager()
                };
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, tm, new SecureRandom());
                // 从上述SSLContext对象中得到SSLSocketFactory对象
                SSLSocketFactory ssf = sslContext.getSocketFactory();
                ((HttpsURLConnection) conn).setSSLSocketFactory(ssf);
                Log.i(TAG,"Protocol: "+sslContext.getProtocol());
            }
            conn.connect();
            // Progress is reported only when more than Config.UploadFileProcessInterval ms have
            // passed since the connect or the last report, so quick uploads may send none.
            long lastTimestamp=System.currentTimeMillis();
            if (uploadFileLen > 0) {
            	
                OutputStream outputStream = conn.getOutputStream();
                // Example: uploadFileLen 2500 gives count 2 and remaining 452. Chunks of 1024 go
                // out at offsets 0 and 1024 with progress 40 and 81 (40.96 and 81.92 truncated).
                // Then 452 bytes go out at offset 2048 with no progress step. body must hold at
                // least uploadFileLen bytes, or write throws and the method returns null.
                int count = uploadFileLen / 1024;
                int remaining = uploadFileLen % 1024;
                Log.i(TAG,"count: "+count);
                float progress=0;
            	int fromIndex=0;
                for (int i = 0; i < count; i++){
                	outputStream.write(body,i*1024,1024);
                	fromIndex+=1024;
                    progress=(fromIndex*1.0f)/uploadFileLen*100;
                    Log.i(TAG,"progress: "+(int)progress);
                    if(System.currentTimeMillis()-lastTimestamp>Config.UploadFileProcessInterval){
                    	lastTimestamp=System.currentTimeMillis();
                    	if(PocService.Self!=null){
                    		PocService.Self.updateUploadFileProcess(processId, (int)progress);
                    	}
                    }
                }
            	if (remaining > 0){
            		outputStream.write(body, count * 1024, remaining);
                }
                
                outputStream.flush();
                outputStream.close();
            } else if (file != null) {
            	OutputStream outputStream = conn.getOutputStream();
            	FileInputStream fis = new FileInputStream(file);
            	try {
            		float progress=0;
            		byte[] buf = new byte[1024];
            		int len = 0;
            		int lengthProcess=0;
            		// lengthProcess counts the bytes read so far. contentLength is the file size
            		// taken before connect, which is the length promised to the server.
            		while ((len = fis.read(buf)) != -1){
            			lengthProcess+=len;
            			// 文件在上传过程中变大时，只写到Content-Length为止
            			if(lengthProcess>contentLength){
            				// Example: with contentLength 2500, the third read brings
            				// lengthProcess to 3072. len becomes 2500 - 3072 + 1024 = 452, so
            				// exactly the declared length is written and the check below ends the
            				// loop.
            				len=(int) (contentLength-lengthProcess+len);
            			}
            			// The percentage uses file.length() read again on each pass, not
            			// contentLength.
            			progress=(lengthProcess*1.0f)/file.length()*100;
            			Log.i(TAG,"write: "+len);
            			Log.i(TAG,"progress: "+(int)progress);
            			outputStream.write(buf, 0, len);
            			if(System.currentTimeMillis()-lastTimestamp>Config.UploadFileProcessInterval){
            		    	lastTimestamp=System.currentTimeMillis();
            		    	if(PocService.Self!=null){
            		    		PocService.Self.updateUploadFileProcess(processId, (int)progress);
            		    	}
            		    }				
        				if(lengthProcess>contentLength){
        					break;
        				}
            		}
            	}
				catch (Exception e1) {
					// A read or write error is only logged. The code then still closes the
					// streams, may delete the file and asks for the response code.
					Log.i(TAG,"write: "+CommonUtil.getStackTrace(e1));
				}
            	Log.i(TAG,"write finish");
            	fis.close();
            	outputStream.flush();
            	outputStream.close();
            	Log.i(TAG,"file name:"+file.getName());
            	// Only files whose names end with Constant.Suffix_SendTmp_Picture are deleted.
            	// This happens once the write loop ends, even if it ended in an error.
            	if (file.getName().endsWith(Constant.Suffix_SendTmp_Picture)){
            		Log.i(TAG,"delete tmp file");
            		file.delete();
            	}
            }

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The headers and the full body are collected in memory through 1 KB reads. An
                // empty body gives an empty array, not null, so the string overloads return an
                // empty string.
                Map<String, List<String>> headerFlieds = conn.getHeaderFields();
                InputStream is = conn.getInputStream();
                Log.i(TAG,"ContentLength: "+conn.getContentLength());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1)
                {
                    baos.write(buffer, 0, len);
                }
                is.close();
                baos.close();
                Log.i(TAG,"body size: "+baos.size());
                byte[] bodyBytes = baos.toByteArray();
                return new Pair(headerFlieds, bodyBytes);
            }else if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP){
                Log.i(TAG,"ResponseCode: 302");
                // The request is re-run against the Location header through the six-argument
                // overload. That overload applies the 10 s default timeout and processId -1
                // instead of the caller's values, and it sends the same body or file again.
                Pair resultPair=requestHttp(conn.getHeaderField("Location"),method,headers, body, uploadFileLen,file);
                return resultPair;
            }
            else if(conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM){
                Log.i(TAG,"ResponseCode: 301");
                Pair resultPair=requestHttp(conn.getHeaderField("Location"),method,headers, body, uploadFileLen,file);
                return resultPair;
            }
            else if(conn.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
                // A 401 logs the Rand header, then falls through to a null result like any other
                // unhandled status.
                Log.i(TAG,"ResponseCode: 401 , Rand = "+conn.getHeaderField("Rand"));
            }else{
                Log.i(TAG,"ResponseCode: "+conn.getResponseCode());
            }

        } catch (Exception e) {
        	Log.e(TAG,"Exception:"+CommonUtil.getStackTrace(e));
        }
        finally{
        	if(conn!=null){
        		conn.disconnect();
        	}
        }
        // Reached for every status other than 200, 301 or 302, and after any exception caught
        // above.
        return null;
    }
}
