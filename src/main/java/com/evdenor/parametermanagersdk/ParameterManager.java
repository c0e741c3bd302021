package com.evdenor.parametermanagersdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.parameter.ICommonProcessor;

/**
 * Client-side wrapper around the ICommonProcessor AIDL service. Every public method forwards one
 * call to mCommonProcessor and catches any Exception. That covers the NullPointerException thrown
 * before the first connection or after a loss, and the RemoteException thrown after the service
 * dies. In both cases the method returns false, 0 or null instead of throwing, so a caller cannot
 * tell a failed call from a real false, 0 or null answer.
 */
public class ParameterManager
{

    private final String TAG = "jdoe>>PMSdk";
    /**
     * Used only for bindService and unbindService. It is held for as long as this manager lives.
     */
    private Context mContext;
    /**
     * Null until the first onServiceConnected. It is set back to null once a loss of the service
     * has been handled. Until then, calls reach the old proxy and fail with RemoteException, which
     * the wrappers turn into their fallback values.
     */
    private volatile ICommonProcessor mCommonProcessor = null;
    /**
     * Listener supplied to bindService(PmServiceConnection); may be null.
     */
    private PmServiceConnection mPmServiceConnection = null;
    private final static String PARAMETER_MANAGER_SERVICE_PACKAGE = "com.parameter";
    private final static String PARAMETER_MANAGER_SERVICE_CLASS = "com.parameter.service.CommonService";
    /**
     * Assigned once in the constructor and reused for every linkToDeath and unlinkToDeath call.
     */
    private IBinder.DeathRecipient mDeathRecipient;
    /**
     * True from onServiceConnected until unbindService. Read by unbindService to decide whether
     * Context.unbindService may be called, and by the reconnect paths to decide whether to rebind.
     */
    private volatile boolean mbBinded = false;   //是否绑定服务

    public ParameterManager(Context context) {
        mContext = context;

        // The recipient is built here rather than at the field because its body refers to
        // mDeathRecipient itself. It is only linked in onServiceConnected, after mCommonProcessor
        // has been assigned, so the proxy it dereferences has been set by the time binderDied can
        // run.
        mDeathRecipient = new IBinder.DeathRecipient()
        {
            @Override
            public void binderDied() {
                // Detaches this recipient from the dead binder. The same recipient object is
                // linked again on the next connection, so one instance serves every connection for
                // the life of this manager. Only the first of binderDied and onServiceDisconnected
                // for one loss goes on.
                if (!takeLostProcessor()) {
                    return;
                }
                if (mPmServiceConnection != null) {
                    mPmServiceConnection.onServiceDisconnected();
                }
                // binderDied is delivered on a binder thread, not the main thread, so the listener
                // callback above and this rebind run off the main thread. The rebind reuses the
                // same ServiceConnection instance, unless the listener has unbound.
                if (mbBinded) {
                    bindService();
                }
            }
        };
    }
    
    /**
     * Connection callbacks for users of this manager. onServiceConnected fires after the proxy is
     * set and linked. onServiceDisconnected fires once per loss (binder death or framework
     * disconnect, whichever comes first), followed by a rebind unless unbindService was called.
     */
    public interface PmServiceConnection {
        public void onServiceConnected();
        public void onServiceDisconnected();
    }

    /**
     * Framework callbacks for the explicit bind in bindService(). Context.unbindService must
     * receive the same ServiceConnection object that was bound, so this single field is shared by
     * every bind and by the unbind.
     */
    private ServiceConnection mServiceConnectiong = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "service connected");
            // Set before the listener is told, so code in the listener's onServiceConnected can
            // already call unbindService and the wrappers below.
            mbBinded = true;
            // asInterface turns the raw binder into the typed proxy. Until this line runs,
            // mCommonProcessor is null and every wrapper returns its fallback value.
            mCommonProcessor = ICommonProcessor.Stub.asInterface(iBinder);
            try {
                // linkToDeath throws RemoteException when the binder is already dead. The
                // exception is only logged, and the listener below is still told the service
                // connected.
                mCommonProcessor.asBinder().linkToDeath(mDeathRecipient, 0);
            } catch ( RemoteException e ) {
                e.printStackTrace();
            }
            // The listener is optional. With a null listener the bind still completes and the
            // wrappers work once this method has run.
            if (mPmServiceConnection != null) {
                mPmServiceConnection.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "service disconnected");
            if (!takeLostProcessor()) {
                return;
            }
            if (mPmServiceConnection != null) {
                mPmServiceConnection.onServiceDisconnected();
            }
            // Binds again with the same connection, unless the listener has unbound. One service
            // death can reach both this method and binderDied, but only the first one gets here.
            if (mbBinded) {
                bindService();
            }
        }
    };
    
    /** 绑定参数管理服务
    	@param pmServiceConnection 参数管理服务回调接口
    */
    public void bindService(PmServiceConnection pmServiceConnection) {
        // Stored before binding so the connection callbacks find it. Null is accepted because
        // every use checks for it. Calling this again replaces the listener and issues another
        // bind with the same connection.
        mPmServiceConnection = pmServiceConnection;
        bindService();
    }

    /**
     * Shared by the public entry point and by both reconnect paths (binderDied and
     * onServiceDisconnected).
     */
    private void bindService() {
        Intent i = new Intent();
        // The explicit component binds exactly that class in that package, so no intent filter is
        // resolved. Both constants must match the service's manifest entry.
        i.setComponent(new ComponentName(PARAMETER_MANAGER_SERVICE_PACKAGE, PARAMETER_MANAGER_SERVICE_CLASS));
        // BIND_AUTO_CREATE starts the service if it is not running. A false result means the
        // system refused the bind. It is only logged: no connection callback follows and mbBinded
        // stays false.
        boolean result = mContext.bindService(i, mServiceConnectiong, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "bindService result: " + result);
    }

    /**
     * Clears a dead proxy once. Returns true only for the first caller after a loss.
     */
    private synchronized boolean takeLostProcessor() {
        if (mCommonProcessor == null || mCommonProcessor.asBinder().isBinderAlive()) {
            return false;
        }
        mCommonProcessor.asBinder().unlinkToDeath(mDeathRecipient, 0);
        mCommonProcessor = null;
        return true;
    }
    
    /**
    	解除绑定参数管理服务
    */
    public void unbindService() {
        // Context.unbindService throws IllegalArgumentException for a connection that is not
        // registered. mbBinded is true only from onServiceConnected until the next unbind.
        if (mbBinded) {
            Log.d(TAG, "unbind service");
            mContext.unbindService(mServiceConnectiong);
            // Unbinding does not produce an onServiceDisconnected callback, so the listener is not
            // told and no rebind starts from here.
            mbBinded = false;
        }
    }

    /** 设置灯的模式
     @param mode   选定控制方式，0为红色灯，1为绿色灯，2为蓝色灯
     @param onoff   选定状态
     
     @return 设置结果, false设置失败, true设置成功
    */
    public boolean setLedFlashingMode(int mode, boolean onoff) {
        boolean result = false;
        try {
            // mode is forwarded unchanged. Values outside the documented 0-2 are not rejected
            // here. False covers both a refusal and an unreachable service.
            result = mCommonProcessor.setLedFlashingMode(mode, onoff);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /** 设置提示音
     @param mode 	 选定新的铃声模式
     			0 滴滴滴BeepRingMode 
     			1 哔哔哔 LongBeepRingMode
     			9 重音提示音SupernumeraryRingMode
     			10自定义提示音 CustomRingMode
     			11呼叫按键音KeyRingMode
     			12呼叫音CallRingMode
     			13接收信息提示音MessageRingMode
     			14接收动噪音限提示音MotionRingMode
     @return 无
    */
    public void setPlaySound(int mode) {
        try {
            // There is no result to check. A failed call is only printed, so the caller cannot
            // know the sound did not play.
            mCommonProcessor.setPlaySound(mode);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /** 设置震动
     @param value  震动马达转换标示
     				true 开启
     				false 关闭
     			
    */
    public void setMotorState(boolean value) {
        try {
            // There is no result. A failure is only printed.
            mCommonProcessor.setMotorState(value);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    
    /** 获取锂电池充电状态
    	@param 无
    	@return int   0 没有充电 1 正在充电 2 充电完成
    */
    public int getBatteryStatus() {
        // The fallback 0 is the documented "not charging" value, so an unreachable service reads
        // as not charging.
        int result = 0;
        try {
            result = mCommonProcessor.getBatteryStatus();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

    /** 获取是否有大电池供电状态
    	@param 无
        @return 大电池供电状态, true 有大电池供电, false 无大电池供电
    */
    public boolean getBigBatteryState() {
        boolean result = false;
        try {
            // The fallback false reads as "no big battery".
            result = mCommonProcessor.getBigBatteryState();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

    /** 获取电池环保值
        @param 无
        @return 电池环保值，0-100之间的整数
    */
    public int getBatteryCapacity() {
        // The fallback 0 lies inside the documented 0-100 range, so a failed call looks like a
        // real reading of 0.
        int result = 0;
        try {
            result = mCommonProcessor.getBatteryCapacity();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**获取主存储（sd卡）信息
    	@return  Environment.MEDIA_REMOVED 	     = 0;  // 外部存储可用但是没有安装   sd卡被移除前调用
    			 Environment.MEDIA_UNMOUNTED	 = 1;  // 外部存储已经安装并且可以进行读/写操作
    			 Environment.MEDIA_CHECKING	 	 = 2;  // 外部存储正在磁盘扫描
    			 Environment.MEDIA_NOFS	 		 = 3;  // 外部存储可用但是有空的或者错误的文件系统   sd卡掉电未及时通知上层的情况
    			 Environment.MEDIA_MOUNTED	 	 = 4;  // 文件磁盘挂载成功
    			 Environment.MEDIA_SHARED	     = 5;  // 外部存储 ,as a USB Mass Storage device, and installed in the USB host 系统USB在设备模式
    			 Environment.MEDIA_BAD_REMOVAL	 = 6;  // 当一个磁盘被使用了SD_EJECT意图,但是没有安全的从Android移除
    			 Environment.MEDIA_UNMOUNTABLE	 = 7;  // 文件系统无法成功的挂载. 例如损坏    SD卡格式化过程中，外设测试脚本
    */
    public int getExternalStorageState(){
    	// The fallback 0 equals the first state code listed above, so a failed query is
    	// indistinguishable from that state.
    	int state=0;
    	try {
            state = mCommonProcessor.getExternalStorageState();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    	return state;
    }
    
    /** 判断adb设置是否开启
        @param 无
        @return adb状态, true 开启，false关闭
    */
    public boolean isUsbModeAdbEnable() {
        boolean result = false;
        try {
            // The fallback false reads as "adb off".
            result = mCommonProcessor.isUsbModeAdbEnable();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /** 设置adb开关
    	@param state 设置状态, true 开启, false 关闭
    	@return 设置结果, true 设置成功, false 设置失败
    			UI层判断返回值后自己进行相应的提示信息设定，返回false时弹:设置失败"，返回true时弹框:设置成功
    */
    public boolean setUsbModeAdbEnable(boolean state) {
        boolean result = false;
        try {
            // The UI shows its failure prompt for false, which also covers an unreachable service.
            result = mCommonProcessor.setUsbModeAdbEnable(state);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 本地升级（OTA）
     * @param 升级包路径
     * @return 本地升级结果
     * */
    public boolean localUpdateSystem(String path) {
        boolean result = false;

        try {
            // path is forwarded unchanged. A null or missing path is judged by the service, not
            // here.
            result = mCommonProcessor.localUpdateSystem(path);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 设置静默模式
     * @param state 设置状态 , true 开 ， false 关
     * @return 无
     * */
    public void enableSlient(boolean state){
        try {
            // There is no result. A failure is only printed.
            mCommonProcessor.enableSlient(state);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * 编程写入
     * @param 编程密码
     * @return 编程写入返回值
     * */
    public int writeProgramming(String password) {
        int result = 0;
        try {
            // The fallback 0 is returned whenever the remote call throws. The password is
            // forwarded unchanged.
            result = mCommonProcessor.writeProgramming(password);
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
    * 编程读取
    * @param 编程密码
    * @return  0 读取失败 -1 密码输入错误
    * 			1 设置成功 2 设置失败 3 设置超出范围
    */
    public int readProgramming(String password) {
        int result = 0;
        try {
            // The fallback 0 equals the documented "read failed" code. The -1 password error can
            // only come from the service.
            result = mCommonProcessor.readProgramming(password);
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * 获取Config版本
     * @param 无
     * @return Config版本
     * */
    public String getConfigVersion() {
        String configString = null;
        try {
            // Null when the call fails.
            configString = mCommonProcessor.getConfigVersion();
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return configString;
    }
    
    /**
     * 设置用户名
     * @param name 输入字符不大于16个字节
     * @return 设置结果，返回true时，点击保存触发弹框提示"设置成功"，返回false时，弹框提示"设置失败"
     * */
    public boolean setUserName(String name) {
        boolean result = false;
        try {
            // The documented 16-byte limit is not checked here; the service decides.
            result = mCommonProcessor.setUserName(name);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取用户名
    * @param 无
    * @return 用户名
    */
    public String getUserName() {
        String name = null;
        try {
            // Null when the call fails.
            name = mCommonProcessor.getUserName();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return name;
    }
    
    /**
    * 设置单位名称
    * @param name 输入字符不大于16个字节
    * @return 设置结果，返回true时，点击保存触发弹框提示"设置成功"，返回false时，弹框提示"设置失败"
    */
    public boolean setUnitName(String name) {
        boolean result = false;
        try {
            // The documented 16-byte limit is not checked here.
            result = mCommonProcessor.setUnitName(name);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取单位名称
    * @param 无
    * @return 单位名称
    */
    public String getUnitName() {
        String name = null;
        try {
            // Null when the call fails.
            name = mCommonProcessor.getUnitName();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return name;
    }
    
    /**
    * 设置用户编号
    * @param number  全数字不大于16个字节
    * @return 设置结果，返回true时，点击保存触发弹框提示"设置成功"，返回false时，弹框提示"设置失败"
    */
    public boolean setUserNumber(String number) {
        boolean result = false;
        try {
            // The digits-only rule and the 16-byte limit are not checked here.
            result = mCommonProcessor.setUserNumber(number);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取用户编号
    * @param 无
    * @return 用户编号
    */
    public String getUserNumber() {
        String number = null;
        try {
            // Null when the call fails.
            number = mCommonProcessor.getUserNumber();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return number;
    }
    
    /**
    * 设置用户职位
    * @param info 链接8个字节
    * @return 设置结果，返回true时，点击保存触发弹框提示"设置成功"，返回false时，弹框提示"设置失败"
    */
    public boolean setUserPosition(String info) {
        boolean result = false;
        try {
            // The documented length is not checked here.
            result = mCommonProcessor.setUserPosition(info);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取用户职位
    * @param 无
    * @return 用户职位
    */
    public String getUserPosition() {
        String position = null;
        try {
            // Null when the call fails.
            position = mCommonProcessor.getUserPosition();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return position;
    }
    
    /**
    * 设置用户级别
    * @param level 链接8个字节
    * @return 设置结果，返回true时，点击保存触发弹框提示"设置成功"，返回false时，弹框提示"设置失败"
    */
    public boolean setUserLevel(String level) {
        boolean result = false;
        try {
            // The documented length is not checked here.
            result = mCommonProcessor.setUserLevel(level);
        } catch ( Exception e ) {
            e.printStackTrace();
        } 
        return result;
    }
    
    /**
    * 获取用户级别
    * @param 无
    * @return 用户级别
    */
    public String getUserLevel() {
        String level = null;
        try {
            // Null when the call fails.
            level = mCommonProcessor.getUserLevel();
        } catch ( Exception e ) {
            e.printStackTrace();
        } 
        return level;     
    }
    
    /**
    * 设置单位编号
    * @param number 获得链接8字节
    * @return 设置结果，返回true时，点击保存触发弹框提示"设置成功"，返回false时，弹框提示"设置失败"
    */
    public boolean setUnitNumber(String number) {
        boolean result = false;
        try {
            // The documented length is not checked here.
            result = mCommonProcessor.setUnitNumber(number);
        } catch ( Exception e ) {
            e.printStackTrace();
        } 
        return result;
    }
    
    /**
    * 获取单位编号
    * @param 无
    * @return 单位编号
    */
    public String getUnitNumber() {
        String number = null;
        try {
            // Null when the call fails.
            number = mCommonProcessor.getUnitNumber();
        } catch ( Exception e ) {
            e.printStackTrace();
        } 
        return number;   
    }
    
    /**
     * 设置登录密钥
     * @param indexInSystem
     *            串号 0表示串号1， 1表示串号2
     * @param loginKey
     *            登录密钥值
     * @return 设置结果，返回true时，点击保存触发弹框提示"设置成功"，返回false时，弹框提示"设置失败"
     * */
    public boolean setUserLoginKey(int indexInSystem, String loginKey) {
        boolean result = false;
        try {
            // indexInSystem is forwarded unchanged. Only 0 and 1 are documented, and other values
            // are not rejected here.
            result = mCommonProcessor.setUserLoginKey(indexInSystem, loginKey);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取登录密钥
     * @param indexInSystem
     *            串号 ，0表示串号1，1表示串号2
     * @return 登录密钥
     * */
    public String getUserLoginKey(int indexInSystem) {
        String key = null;
        try {
            // Null when the call fails or when the service returns none for that index.
            key = mCommonProcessor.getUserLoginKey(indexInSystem);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return key;
    }
    
    /**
     * 设置视频编码格式
     * @param type
     *            视频编码格式值
     * @return 设置结果
     * */
    public boolean setVideoEncoder(int type) {
        boolean result = false;
        try {
            // type is forwarded unchanged.
            result = mCommonProcessor.setVideoEncoder(type);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取视频编码格式
     * @param 无
     * @return 视频编码格式值
     * */
    public int getVideoEncoder() {
        int encoder = 0;
        try {
            // The fallback 0 is returned when the call fails.
            encoder = mCommonProcessor.getVideoEncoder();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return encoder;
    }
    
    /**
     * 设置视频分辨率
     * @param width
     *            分辨率X轴
     * @param height
     *            分辨率Y轴
     * @return 设置结果
     * */
    public boolean setVideoResolution(int width, int height) {
        boolean result = false;
        try {
            // width and height are forwarded as given, with no pairing or range check here.
            result = mCommonProcessor.setVideoResolution(width, height);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取视频分辨率
     * @param 无
     * @return int[0]
     *                分辨率X轴
     * 			 int[1]
     *                分辨率Y轴
     * */
    public int[] getVideoResolution(){
    	// Null when the call fails, so callers must check for null before reading [0] (width) and
    	// [1] (height). The array length is not checked here.
    	int[] result = null;
    	try {
            result = mCommonProcessor.getVideoResolution();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * 设置视频分辨率索引
     * @param index 0代表1280*720，1代表1920*1080
     * @return 设置结果
     * */
    public boolean setVideoResolutionIndex(int index) {
        boolean result = false;
        try {
            // index is forwarded unchanged. Values other than the documented 0 and 1 are not
            // rejected here.
            result = mCommonProcessor.setVideoResolutionIndex(index);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 获取视频分辨率索引
     * @param 无
     * @return 0代表1280*720，1代表1920*1080
     * */
    public int getVideoResolutionIndex() {
        int index = 0;
        try {
            // The fallback 0 is the documented index for 1280*720.
            index = mCommonProcessor.getVideoResolutionIndex();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 设置视频帧率
     * @param framerate
     *            帧率
     * @return 设置结果
     * */
    public boolean setVideoFps(int framerate) {
        boolean result = false;
        try {
            // framerate is forwarded unchanged.
            result = mCommonProcessor.setVideoFps(framerate);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取视频帧率
     * @param 无
     * @return 帧率
     * */
    public int getVideoFps() {
        int framerate = 0;
        try {
            // The fallback 0 frames per second marks a failed read.
            framerate = mCommonProcessor.getVideoFps();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return framerate;
    }
    
    /**
     * 设置视频归档时常
     * @param minutes
     *            时长分钟
     * @return 设置结果
     * */
    public boolean setSplitTime(int minutes) {
        boolean result = false;
        try {
            // minutes are forwarded unchanged.
            result = mCommonProcessor.setSplitTime(minutes);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取视频归档时长
     * @param 无
     * @return 时长分钟
     * */
    public int getSplitTime() {
        int minutes = 0;
        try {
            // The fallback 0 minutes is returned on failure.
            minutes = mCommonProcessor.getSplitTime();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return minutes;
    }
    
    /**
     * Index-based counterpart of setSplitTime. value is forwarded unchanged.
     */
    public boolean setSplitTimeIndex(int value) {
        boolean result = false;
        try {
            result = mCommonProcessor.setSplitTimeIndex(value);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
 
    /**
     * Returns 0 on failure, the same as index 0.
     */
    public int getSplitTimeIndex() {
        int index = 0;
        try {
            index = mCommonProcessor.getSplitTimeIndex();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 设置Pre to Post状态显示使能
     * @param state
     *            true开启 false关闭
     * @return 设置结果
     * */
    public boolean setPre2PostRecShowUiEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setPre2PostRecShowUiEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取Pre to Post状态显示使能
     * @param 无
     * @return 获取结果 true开启 false关闭
     * */
    public boolean getPre2PostRecShowUiEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.getPre2PostRecShowUiEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置前端偏移时长
     * @param seconds
     *            偏移时长s
     * @return 设置结果
     * */
    public boolean setPreRecordTime(int seconds) {
        boolean result = false;
        try {
            // seconds are forwarded unchanged.
            result = mCommonProcessor.setPreRecordTime(seconds);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取前端偏移时长
     * @param 无
     * @return 偏移时长s
     * */
    public int getPreRecordTime() {
        int seconds = 0;
        try {
            // The fallback 0 seconds is returned on failure.
            seconds = mCommonProcessor.getPreRecordTime();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return seconds;
    }
    
    /**
     * Index-based counterpart of setPreRecordTime. value is forwarded unchanged.
     */
    public boolean setPreRecordTimeIndex(int value) {
        boolean result = false;
        try {
            result = mCommonProcessor.setPreRecordTimeIndex(value);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 on failure, the same as index 0.
     */
    public int getPreRecordTimeIndex() {
        int index = 0;
        try {
            index = mCommonProcessor.getPreRecordTimeIndex();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return index;
    }
    
    /**
     * 设置后端偏移时长
     * @param seconds
     *            偏移时长s
     * @return 设置结果
     * */
    public boolean setPostRecordTime(int seconds) {
        boolean result = false;
        try {
            // seconds are forwarded unchanged.
            result = mCommonProcessor.setPostRecordTime(seconds);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取后端偏移时长
     * @param 无
     * @return 偏移时长s
     * */
    public int getPostRecordTime() {
        int seconds = 0;
        try {
            // The fallback 0 seconds is returned on failure.
            seconds = mCommonProcessor.getPostRecordTime();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return seconds;
    }
    
    /**
     * Index-based counterpart of setPostRecordTime. value is forwarded unchanged.
     */
    public boolean setPostRecordTimeIndex(int value) {
        boolean result = false;
        try {
            result = mCommonProcessor.setPostRecordTimeIndex(value);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 on failure, the same as index 0.
     */
    public int getPostRecordTimeIndex() {
        int index = 0;
        try {
            index = mCommonProcessor.getPostRecordTimeIndex();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return index;
    }
    
    /**
     * 设置视频录制质量索引
     * @param index
     *            0低质 1中质 2高质
     * @return 设置结果
     * */
    public boolean setVideoQuality(int index) {
        boolean result = false;
        try {
            // index is forwarded without checking the documented 0-2 range.
            result = mCommonProcessor.setVideoQuality(index);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取视频录制质量索引
     * @param 无
     * @return 0低质 1中质 2高质
     * */
    public int getVideoQuality() {
        int index = 0;
        try {
            // The fallback 0 is the documented "low quality" index.
            index = mCommonProcessor.getVideoQuality();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return index;
    }
    /**
     * 设置自定义水印使能
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setCustomWaterMarkEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setCustomWaterMarkEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取自定义水印使能
     * @param 无
     * @return 真开 假关
     * */
    public boolean isCustomWaterMarkEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.isCustomWaterMarkEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置日期时间水印使能
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setDateTimeWaterMarkEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setDateTimeWaterMarkEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取日期时间水印使能
     * @param 无
     * @return 真开 假关
     * */
    public boolean isDateTimeWaterMarkEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.isDateTimeWaterMarkEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置设备ID水印使能
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setProductIdWaterMarkEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setProductIdWaterMarkEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取设备ID水印使能
     * @param 无
     * @return 真开 假关
     * */
    public boolean isProductIdWaterMarkEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.isProductIdWaterMarkEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置用户ID水印使能
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setUserIdWaterMarkEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setUserIdWaterMarkEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取用户ID水印使能
     * @param 无
     * @return 真开 假关
     * */
    public boolean isUserIdWaterMarkEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.isUserIdWaterMarkEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置GPS水印使能
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setGpsWaterMarkEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setGpsWaterMarkEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取GPS水印使能
     * @param 无
     * @return 真开 假关
     * */
    public boolean isGpsWaterMarkEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.isGpsWaterMarkEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置水印
     * @param type
     *            0关水印  1用户ID  2设备ID  3自定义  4自定义&用户ID    5自定义&设备ID  6日期时间&用户ID  7日期时间&设备ID 8GPS&用户ID   9GPS&设备ID
     * @return 设置结果
     * */
    public boolean setWaterMark(int type) {
        boolean result = false;
        try {
            // type is forwarded without checking it against the 0-9 list above.
            result = mCommonProcessor.setWaterMark(type);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取水印设置的类型
     * @param 无
     * @return  0关水印  1用户ID  2设备ID  3自定义  4自定义&用户ID    5自定义&设备ID  6日期时间&用户ID  7日期时间&设备ID 8GPS&用户ID   9GPS&设备ID
     * */
    public int getWaterMark() {
        int type = 0;
        try {
            // The fallback 0 is the documented "watermark off" value.
            type = mCommonProcessor.getWaterMark();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return type;
    }
    
    /**
     * 设置自定义水印
     * @param name
     *            5个字符
     * @return 设置结果
     * */
    public boolean setCustomWaterMark(String name){
        boolean result = false;
        try {
            // The documented 5-character limit is not checked here.
            result = mCommonProcessor.setCustomWaterMark(name);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取自定义水印
     * @param 无
     * @return 5个字符
     * */
    public String getCustomWaterMark(){
        String name = null;
        try {
            // Null when the call fails.
            name = mCommonProcessor.getCustomWaterMark();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return name;
    }

    /**
     * 设置拍照分辨率
     * @param width
     *            分辨率X轴
     * @param height
     *            分辨率Y轴
     * @return 设置结果
     * */
    public boolean setPhotoResolution(int width, int height) {
        boolean result = false;
        try {
            // width and height are forwarded as given.
            result = mCommonProcessor.setPhotoResolution(width, height);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取拍照分辨率
     * @param 无
     * @return int[0]
     *                分辨率X轴
     * 			 int[1]
     *                分辨率Y轴
     * */
    public int[] getPhotoResolution(){
        // Null on failure. Check for null before indexing [0] and [1].
        int[] result = null;
        try {
            result = mCommonProcessor.getPhotoResolution();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Index-based counterpart of setPhotoResolution. index is forwarded unchanged.
     */
    public boolean setPhotoResolutionIndex(int index) {
        boolean result = false;
        try {
            result = mCommonProcessor.setPhotoResolutionIndex(index);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Returns 0 on failure, the same as index 0.
     */
    public int getPhotoResolutionIndex() {
        int index = 0;
        try {
            index = mCommonProcessor.getPhotoResolutionIndex();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 设置拍照质量索引
     * @param index
     *            0低质 1中质 2高质
     * @return 设置结果
     * */
    public boolean setPhotoQuality(int index) {
        boolean result = false;
        try {
            // index is forwarded without checking the documented 0-2 range.
            result = mCommonProcessor.setPhotoQuality(index);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取拍照质量索引
     * @param 无
     * @return 0低质 1中质 2高质
     * */
    public int getPhotoQuality() {
        int index = 0;
        try {
            // The fallback 0 is the documented "low quality" index.
            index = mCommonProcessor.getPhotoQuality();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return index;
    }

    /**
     * 设置循环录制使能
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setLoopRecordEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setLoopRecordEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取循环录制使能
     * @param 无
     * @return 真开 假关
     * */
    public boolean isLoopRecordEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.isLoopRecordEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置回放密码
     * @param key
     *            链接16字节
     * @return 设置结果
     * */
    public boolean setMediaPlayBackKey(String key) {
        boolean result = false;
        try {
            // The documented 16-byte length is not checked here.
            result = mCommonProcessor.setMediaPlayBackKey(key);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取回放密码
     * @param 无
     * @return 获取结果 链接16字节
     * */
    public String getMediaPlayBackKey() {
        String key = null;
        try {
            // Null when the call fails.
            key = mCommonProcessor.getMediaPlayBackKey();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return key;
    }
    
    /**
     * 设置自动录像使能
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setAutoRecordEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setAutoRecordEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取自动录像使能
     * @param 无
     * @return 真开 假关
     * */
    public boolean isAutoRecordEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.isAutoRecordEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * 设置加密使能
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setEncryptionEnable(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setEncryptionEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取加密使能
     * @param 无
     * @return 真开 假关
     * */
    public boolean isEncryptionEnable() {
        boolean result = false;
        try {
            result = mCommonProcessor.isEncryptionEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置媒体文件保存
     * @param state
     *            真开 假关
     * @return 设置结果
     * */
    public boolean setMediaFileSaved(boolean state) {
        boolean result = false;
        try {
            result = mCommonProcessor.setMediaFileSaved(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取媒体文件保存
     * @param 无
     * @return 真开 假关
     * */
    public boolean isMediaFileSaved() {
        boolean result = false;
        try {
            result = mCommonProcessor.isMediaFileSaved();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * filePath is forwarded unchanged and is not checked for existence here.
     */
    public boolean setUnsavedFilePath(String filePath) {
        boolean result = false;
        try {
            result = mCommonProcessor.setUnsavedFilePath(filePath);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Null when the call fails.
     */
    public String getUnsavedFilePath() {
        String result = null;
        try {
            result = mCommonProcessor.getUnsavedFilePath();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 设置POC类型
    * @param type 0局域网 1公网
    * @return 设置结果
    */
    public boolean setPocType(int type) {
        boolean result = false;
        try {
            // type is forwarded unchanged. Only 0 and 1 are documented.
            result = mCommonProcessor.setPocType(type);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 获取POC类型
    * @param 无
    * @return 0局域网 1公网
    */
    public int getPocType() {
        int type = 0;
        try {
            // The fallback 0 is the documented LAN type.
            type = mCommonProcessor.getPocType();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return type;
    }
    
    /**
    * 设置服务器地址（POC）
    * @param 服务器地址
    * @return 设置结果
    */
    public boolean setSmartEyeServerIp(String serverIp) {
        boolean result = false;
        try {
            // The address string is forwarded without parsing.
            result = mCommonProcessor.setSmartEyeServerIp(serverIp);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 获取服务器地址（POC）
    * @param 无
    * @return  服务器地址
    */
    public String getSmartEyeServerIp() {
        String result = null;
        try {
            // Null when the call fails.
            result = mCommonProcessor.getSmartEyeServerIp();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 设置端口（POC）
    * @param 端口
    * @return 设置结果
    */
    public boolean setSmartEyeServerPort(String port) {
        boolean result = false;
        try {
            // The port is kept as a String and is not parsed or range-checked here.
            result = mCommonProcessor.setSmartEyeServerPort(port);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 获取端口（POC）
    * @param 无
    * @return  端口
    */
    public String getSmartEyeServerPort() {
        String result = null;
        try {
            // Null when the call fails.
            result = mCommonProcessor.getSmartEyeServerPort();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 设置用户名(MPTT)
    * @param name  账号  限制0-16位
    * @return  设置结果
    */
    public boolean setMpttUserName(String name){
        boolean result = false;
        try {
            // Uses the same remote setter as setUserName. This class keeps no separate MPTT user
            // name, so writing one also rewrites the value setUserName writes.
            result = mCommonProcessor.setUserName(name);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 获取用户名(MPTT)
    * @param 无
    * @return  账号  限制0-16位
    */
    public String getMpttUserName(){
        String result = null;
        try {
            // Reads through getUserName, the same remote getter as the plain user name.
            result = mCommonProcessor.getUserName();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 设置用户密钥(MPTT)
    * @param key  密钥  限制16位
    * @return  设置结果
    */
    public boolean setMpttUserKey(String key){
        boolean result = false;
        try {
            // The documented 16-character limit is not checked here.
            result = mCommonProcessor.setMpttUserKey(key);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
    * 获取用户密钥(MPTT)
    * @param 无
    * @return  密钥  限制16位
    */
    public String getMpttUserKey(){
        String result = null;
        try {
            // Null when the call fails.
            result = mCommonProcessor.getMpttUserKey();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置服务器地址(MPTT)
    * @param ip IP地址
    * @return 设置结果
    */
    public boolean setMpttServerIP(String ip){
        boolean result = false;
        try {
            // The address string is forwarded without parsing.
            result = mCommonProcessor.setMpttServerIP(ip);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取服务器地址(MPTT)
    * @param 无
    * @return ip地址
    */
    public String getMpttServerIP(){
    	String result = null;
        try {
            result = mCommonProcessor.getMpttServerIP();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置端口(MPTT)
    * @param port 0--65535
    * @return 设置结果
    */
    public boolean setMpttPort(String port){
        boolean result = false;
        try {
            // The port is a String. The documented 0-65535 range is not checked here.
            result = mCommonProcessor.setMpttPort(port);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取端口(MPTT)
    * @param 无
    * @return 0--65535
    */
    public String getMpttPort(){
    	String result = null;
        try {
            // Null when the call fails; otherwise a String, not a number.
            result = mCommonProcessor.getMpttPort();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置域名(MPTT)
    * @param domainName
    * @return
    */
    public boolean setMpttDomainName(String domainName){
        boolean result = false;
        try {
            // Forwarded unchanged.
            result = mCommonProcessor.setMpttDomainName(domainName);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取域名(MPTT)
    * @param 无
    * @return
    */
    public String getMpttDomainName(){
    	String result = null;
        try {
            // Null when the call fails.
            result = mCommonProcessor.getMpttDomainName();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 设置实时视频分辨率
     * @param width
     *            分辨率X轴
     * @param height
     *            分辨率Y轴
     * @return 设置结果
     * */
    public boolean setRealTimeVideoResolution(int width, int height) {
        boolean result = false;
        try {
            // width and height are forwarded as given.
            result = mCommonProcessor.setRealTimeVideoResolution(width,height);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 获取实时视频分辨率
     * @param 无
     * @return int[0]
     *                分辨率X轴
     * 			 int[1]
     *                分辨率Y轴
     * */
    public int[] getRealTimeVideoResolution(){
    	 // Null on failure. Check for null before indexing [0] and [1].
    	 int[] result = null;
         try {
			 result = mCommonProcessor.getRealTimeVideoResolution();
         }
         catch(Exception e) {
         	e.printStackTrace();
         }
         return result;
    }
    
    /**
    * 设置组呼优先级(MPTT)
    * @param priority 0-15
    * @return
    */
    public boolean setMpttEmergencyCallPriority(int priority){
        boolean result = false;
        try {
            // priority is forwarded without checking the documented 0-15 range.
            result = mCommonProcessor.setMpttEmergencyCallPriority(priority);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取组呼优先级(MPTT)
    * @param 无
    * @return 0-15
    */
    public int getMpttEmergencyCallPriority(){
    	int result = 0;
        try {
            // The fallback 0 lies inside the documented 0-15 range, so a failed read looks like a
            // real priority.
            result = mCommonProcessor.getMpttEmergencyCallPriority();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置丢频重连模式(MPTT)
    * @param mode  0 单独组重连 1 多组重连
    * @return
    */
    public boolean setMpttFoaoroacsuMode(int mode){
        boolean result = false;
        try {
            // mode is forwarded unchanged. Only 0 and 1 are documented.
            result = mCommonProcessor.setMpttFoaoroacsuMode(mode);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取丢频重连模式(MPTT)
    * @param  无
    * @return  0 单独组重连 1 多组重连
    */
    public int getMpttFoaoroacsuMode(){
    	int result = 0;
        try {
            // The fallback 0 is the documented single-group mode.
            result = mCommonProcessor.getMpttFoaoroacsuMode();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置紧急呼叫号码(MPTT)
    * @param number
    * @return
    */
    public boolean setMpttEmergencyNumber(String number){
        boolean result = false;
        try {
            result = mCommonProcessor.setMpttEmergencyNumber(number);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取紧急呼叫号码(MPTT)
    * @param  无
    * @return
    */
    public String getMpttEmergencyNumber(){
    	String result = null;
        try {
            // Null when the call fails.
            result = mCommonProcessor.getMpttEmergencyNumber();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置紧急呼叫组号码(MPTT)
    * @param  groupNumber
    * @return
    */
    public boolean setMpttEmergencyGroupNumber(String groupNumber){
        boolean result = false;
        try {
            result = mCommonProcessor.setMpttEmergencyGroupNumber(groupNumber);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取紧急呼叫组号码(MPTT)
    * @param  无
    * @return
    */
    public String getMpttEmergencyGroupNumber(){
    	String result = null;
        try {
            // Null when the call fails.
            result = mCommonProcessor.getMpttEmergencyGroupNumber();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置短消息提示使能(MPTT)
    * @param  state
    * @return
    */
    public boolean setMpttShortMsgPromptEnable(boolean state){
        boolean result = false;
        try {
            result = mCommonProcessor.setMpttShortMsgPromptEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取短消息提示使能(MPTT)
    * @param  无
    * @return
    */
    public boolean isMpttShortMsgPromptEnable(){
    	boolean result = false;
        try {
            // The fallback false reads as "prompt disabled".
            result = mCommonProcessor.isMpttShortMsgPromptEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置SDS图标模式(MPTT)
    * @param  state
    * @return
    */
    public boolean setmpttShortMsgIconPrompt(int state){
        boolean result = false;
        try {
            result = mCommonProcessor.setmpttShortMsgIconPrompt(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取SDS图标模式(MPTT)
    * @param  无
    * @return 0 一条 1 未读数量 2 最后
    */
    public int getmpttShortMsgIconPrompt(){
    	int result = 0;
        try {
            // The fallback 0 is the first documented icon mode.
            result = mCommonProcessor.getmpttShortMsgIconPrompt();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置SDS为闪印(MPTT)
    * @param  state
    * @return
    */
    public boolean setmpttShortMsgOtherPrompt(int state){
        boolean result = false;
        try {
            result = mCommonProcessor.setmpttShortMsgOtherPrompt(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取SDS为闪印(MPTT)
    * @param  无
    * @return 0 发送 1 接收 2 失败 3 收发都显示
    */
    public int getmpttShortMsgOtherPrompt(){
    	int result = 0;
        try {
            // The fallback 0 is the first documented prompt mode.
            result = mCommonProcessor.getmpttShortMsgOtherPrompt();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置登录模式(MPTT)
    * @param  0 手动登录 1 开机登录
    * @return
    */
    public boolean setMpttLoginMode(int mode){
        boolean result = false;
        try {
            // mode is forwarded unchanged. Only 0 and 1 are documented.
            result = mCommonProcessor.setMpttLoginMode(mode);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取登录模式(MPTT)
    * @param  无
    * @return 0 手动登录 1 开机登录
    */
    public int getMpttLoginMode(){
        int result = 0;
        try {
            // The fallback 0 is the documented "manual login" mode.
            result = mCommonProcessor.getMpttLoginMode();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置录音使能(MPTT)
    * @param  record
    * @return
    */
    public boolean setMpttAudioRecordEnable(boolean record){
        boolean result = false;
        try {
            result = mCommonProcessor.setMpttAudioRecordEnable(record);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取录音使能(MPTT)
    * @param  无
    * @return
    */
    public boolean isMpttAudioRecordEnable(){
    	boolean result = false;
        try {
            // The fallback false reads as "recording disabled".
            result = mCommonProcessor.isMpttAudioRecordEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置开机1键静音使能
    * @param  state
    * @return
    */
    public boolean setBootKeyEnable(boolean state){
        boolean result = false;
        try {
            result = mCommonProcessor.setBootKeyEnable(state);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取开机1键静音使能
    * @param  无
    * @return
    */
    public boolean isBootKeyEnable(){
    	boolean result = false;
        try {
            // The fallback false reads as "disabled".
            result = mCommonProcessor.isBootKeyEnable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 设置开机1键静音密码
    * @param  1-9数字
    * @return
    */
    public boolean setBootKey(String key){
        boolean result = false;
        try {
            // The documented 1-9 digit rule is not checked here.
            result = mCommonProcessor.setBootKey(key);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
    * 获取开机1键静音密码
    * @param  无
    * @return
    */
    public String getBootKey(){
    	String result = null;
        try {
            // Null when the call fails.
            result = mCommonProcessor.getBootKey();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 设置夜视状态
     * @param state   0开1关
     * @return 设置结果
    */
	public boolean setNightVisionStatus(int state){
        boolean result = false;
        try{         
            // state is forwarded unchanged. Note that 0 means on and 1 means off here.
            result = mCommonProcessor.setNightVisionStatus(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
	
	/**
	 * 获取夜视状态
	 * @param 无
	 * @return   0开1关
	*/
	public int getNightVisionStatus(){
		// The fallback 0 is the documented "on" value, so an unreachable service reads as night
		// vision on.
		int result = 0;
        try{         
            result = mCommonProcessor.getNightVisionStatus();
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
	}
	
	/**
     * 设置红外灵敏度
     * @param state  100高
     * 				50中
     * 				0低
     * @return 设置结果
    */
    public boolean setIrSensitive(int state){
        boolean result = false;
        try{
            // state is forwarded unchanged. Only 0, 50 and 100 are documented for setting.
            result = mCommonProcessor.setIrSensitive(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取红外灵敏度
     * @param 无
     * @return   100高
     * 			50中
     * 			0低
     * 			 255为自动
    */
    public int getIrSensitive(){
		int result = 0;
        try{         
            // The fallback 0 is the documented "low" level. 255 (auto) can only come from the
            // service.
            result = mCommonProcessor.getIrSensitive();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置Gsensor灵敏度
     * @param state  100高
     * 				50中
     * 				0低
     * @return 设置结果
    */
    public boolean setGsensorSensitive(int state){
        boolean result = false;
        try{
            // state is forwarded unchanged. Only 0, 50 and 100 are documented.
            result = mCommonProcessor.setGsensorSensitive(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取Gsensor灵敏度
     * @param 无
     * @return   100高
     * 			50中
     * 			0低
    */
    public int getGsensorSensitive(){
		int result = 0;
        try{         
            // The fallback 0 is the documented "low" level.
            result = mCommonProcessor.getGsensorSensitive();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }

	/**
	* 设置静默模式
	* @param  state
	* @return 设置结果
	*/
	public boolean setSilentModeEnable(boolean state){
		boolean result = false;
		try {
		    result = mCommonProcessor.setSilentModeEnable(state);
		}
		catch(Exception e) {
		    e.printStackTrace();
		}
		return result;
	}
	
	/**
	* 获取静默模式
	* @param  无
	* @return 
	*/
	public boolean isSilentModeEnable(){
		boolean result = false;
		try {
	    // The fallback false reads as "silent mode off".
	    result = mCommonProcessor.isSilentModeEnable();
		}
		catch(Exception e) {
		    e.printStackTrace();
		}
		return result;
	}
    
    /**
     * 更改静默模式下的音量
     * @param v  当前音量大小
     * @return   存储结果
    */
    public boolean saveCurrentVolume(int v) {
		boolean result = false;
		try {
		    // The volume is forwarded unchanged, with no range check here.
		    result = mCommonProcessor.saveCurrentVolume(v);
		}
		catch(Exception e) {
		    e.printStackTrace();
		}
		return result;
    }
    
    /**
     * 获取之前保存的音量
     * @param 无
     * @return   返回之前保存的当前音量大小
    */
    public int getOriginalVolume() {
		int value = 0;
		try {
		    // The fallback 0 is returned on failure and cannot be told apart from a saved volume
		    // of 0.
		    value = mCommonProcessor.getOriginalVolume();
		}
		catch(Exception e) {
		    e.printStackTrace();
		}
		return value;
    }
    
    /**
     * 存储当前亮度设置值
     * @param value 亮度值
     * @return 存储结果
    */
    public boolean saveCurrentLcdBrightness(int value){
        boolean result = false;
        try {
            // The brightness is forwarded unchanged, with no range check here.
            result = mCommonProcessor.saveCurrentLcdBrightness(value);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 获取存储的当前亮度设置值
     * @param 无
     * @return brightness 设置亮度值
    */
    public int getOriginalLcdBrightness(){
        int brightness = 0;
        try {
            // The fallback 0 is returned on failure and cannot be told apart from a saved
            // brightness of 0.
            brightness = mCommonProcessor.getOriginalLcdBrightness();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return brightness;
    }
    
    /**
     * 存储当前自动亮度状态
     * @param mode (true--开启自动亮度；false--关闭自动亮度)
     * @return 存储结果
    */
    public boolean saveCurrentScreenBrightnessAutoMode(boolean mode){
        boolean result = false;
        try {
            result = mCommonProcessor.saveCurrentScreenBrightnessAutoMode(mode);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 获取自动亮度模式
     * @param 无
     * @return (true 自动亮度；false 手动亮度)
    */
    public boolean getOriginalScreenBrightnessAutoMode(){
        boolean result = false;
        try {
            // The fallback false reads as "manual brightness".
            result = mCommonProcessor.getOriginalScreenBrightnessAutoMode();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置自动亮度调整
     * @param true 开     false 关
     * @return 设置结果
    */
	public boolean setAutoBrightnessAdj(boolean enable) {
        boolean result = false;
        try {
            result = mCommonProcessor.setAutoBrightnessAdj(enable);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
	
	/**
     * 获取自动亮度调整
     * @param 无
     * @return true 开     false 关
    */
    public boolean getAutoBrightnessAdj() {
		boolean result = false;
        try {
            result = mCommonProcessor.getAutoBrightnessAdj();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 设置抗频闪
     * @param state  0关1 50HZ2 60HZ
     * @return 设置结果
    */
    public boolean setAntiFlicker(int state){
        boolean result = false;
        try{
            // state is forwarded unchanged. Only 0-2 are documented.
            result = mCommonProcessor.setAntiFlicker(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取抗频闪
     * @param 无
     * @return  0关1 50HZ2 60HZ
    */
    public int getAntiFlicker(){
		int result = 0;
        try{         
            // The fallback 0 is the documented "off" value.
            result = mCommonProcessor.getAntiFlicker();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置Wlan UI使能
     * @param state   true开false关
     * @return 设置结果
    */
    public boolean setWlanShowUiEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setWlanShowUiEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取Wlan UI使能
     * @param 无
     * @return   true开false关
    */
    public boolean getWlanShowUiEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.getWlanShowUiEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置热点 UI使能
     * @param state   true开false关
     * @return 设置结果
    */
    public boolean setHotspotShowUiEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setHotspotShowUiEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取热点 UI使能
     * @param 无
     * @return   true开false关
    */
    public boolean getHotspotShowUiEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.getHotspotShowUiEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置蓝牙UI使能
     * @param state   true开false关
     * @return 设置结果
    */
    public boolean setBtShowUiEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setBtShowUiEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取蓝牙UI使能
     * @param 无
     * @return   true开false关
    */
    public boolean getBtShowUiEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.getBtShowUiEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置保存的WIFI
     * @param index  保存位置，小于5
     * @return 设置结果
    */
    public boolean setSavedWiFiSsid(int index , String ssid){
        boolean result = false;
        
		// Slots 0 to 4 are accepted. An index of 5 or more returns false here without a remote
		// call.
		if(index>=5){
			return false;
		}

        try{
            result = mCommonProcessor.setSavedWiFiSsid(index, ssid);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取保存的WIFI
     * @param index  保存位置，小于5
     * @return   WifiName
    */
    public String getSavedWiFiSsid(int index){
        String result = null;
		
		// Same slot limit as the setter: an index of 5 or more returns null without a remote call.
		if(index>=5){
			return null;
		}

        try{         
            result = mCommonProcessor.getSavedWiFiSsid(index);
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置保存的WIFI密码
     * @param index  保存位置，小于5
     * @return 设置结果
    */
    public boolean setSavedWiFiKey(int index , String psk){
        boolean result = false;
		
		// Same slot limit as setSavedWiFiSsid: an index of 5 or more returns false locally.
		if(index>=5){
			return false;
		}

        try{
            result = mCommonProcessor.setSavedWiFiKey(index, psk);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取保存的WIFI密码
     * @param index  保存位置，小于5
     * @return   WifiPSK
    */
    public String getSavedWiFiKey(int index){
        String result = null;
		
		// Same slot limit: an index of 5 or more returns null locally.
		if(index>=5){
			return null;
		}

        try{         
            result = mCommonProcessor.getSavedWiFiKey(index);
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
	/**
	* 存储当前连接的ApnId
	* @param apnid
	* @return 存储结果
	*/
    public boolean saveCurrentApnId(String apnid){
        boolean result = false;
        try {
            // The id string is forwarded unchanged.
            result = mCommonProcessor.saveCurrentApnId(apnid);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
	/**
	* 获取原始数据连接的APNId
	* @param 无
	* @return apnId  APN的id数
	*/
    public String getOriginalApnId(){
        String id = null;
        try {
            // Null when the call fails.
            id = mCommonProcessor.getOriginalApnId();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return id;
    }
    
	/**
	* 配置功能键
	* @param keyid  0x15 左侧下键 
				0x08 右侧已键 
				0X7D 右侧快捷键2 
				0x74 左侧录音键 
				0xAD 左侧拍照键
				0xe1 左侧快捷键1
				0st1 保存SP1，第二位s st 1表示SP1数据 Set表示设置  Get表示获取
                0st2 保存SP2，第二位s st 1表示SP1数据 Set表示设置  Get表示获取
                0st3 保存SP3，第二位s st 1表示SP1数据 Set表示设置  Get表示获取
                0st4 保存SP4，第二位s st 1表示SP1数据 Set表示设置  Get表示获取 
                
	* @param Real_FunctionId  
								0x00		关闭  空  None
								0x01		一键报警
								0x02		场景模式
								0x03		长按进对讲机	
								0x04		短按回放 
								0x05		无屏静音   -           
								0x06		快速设置录    清除音
								0x07		抽屏清除语音
								0x08		私人告警    语音-
								0x09		开启WIFI    开启 
								0x0a		对讲机
								0x0b		拍照
								0x0c		录音  录音
								0x0d		录像 
								0x0e		切换摄像头
								0x0f		设备锁定    签到Check in
								0x10		指点   刷新bin
								0x11		抽屉数据
								0x12		呼疑似告警
								0x13		WLAN开关
								0x14		蜂窝开关
								0x15		GPS
								0x16		蓝牙
								0x17		情景模式
								0x18		网络切换
								0x19		通用开关引脚  手电筒
								0x1A		安全返回                                   
								0x1B		群组切换        按键对讲    
								0x1C		组切换           组切换[length]     
								0x1d		音频配件  
								0x1e		音调播放  
								0x1F		常发私有告警  
								0x20		常发公共告警	
								ox21        音量加
								ox22		音量减
								0x23		开机静音键
								0x24		取消静音键
								ox25		设备授权请求
								ox26		抽屉紧急提醒 
								ox27		预留
	* @return 写入结果
	*/
    public boolean setKeyEventFunction(int index, int realKeyEventId){
        boolean result = false;
        try {
            // Both ids are forwarded unchanged; no range or key check is done here. False covers
            // both a rejected pair and an unreachable service.
            result = mCommonProcessor.setKeyEventFunction(index, realKeyEventId);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	* 查询功能键
	* @param keyid  0x15 左侧下键 
				0x08 右侧已键 
				0X7D 右侧快捷键2 
				0x3d 左侧录音键 
				0xAD 左侧拍照键
				0xe1 左侧快捷键1
				0st1 保存SP1，第二位s st 1表示SP1数据 Set表示设置  Get表示获取
                0st2 保存SP2，第二位s st 1表示SP1数据 Set表示设置  Get表示获取
                0st3 保存SP3，第二位s st 1表示SP1数据 Set表示设置  Get表示获取
                0st4 保存SP4，第二位s st 1表示SP1数据 Set表示设置  Get表示获取 
	* @return 功能ID
	*/
    public int getKeyEventFunction(int keyid){
    	int result = 0;
        try {
            // The fallback 0 equals function 0x00 (None) in the list above, so a failed query
            // looks like an unassigned key.
            result = mCommonProcessor.getKeyEventFunction(keyid);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
	/**
	* 查询ProductID
	* @param  无
	* @return ProductID
	*/
    public String getProductID(){
    	String result = null;
        try {
            // Null when the call fails. The same applies to the other identity getters below.
            result = mCommonProcessor.getProductID();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }
    
        /**
	* 查询ProductModelCode
	* @param  无
	* @return 第二个0x08 台湾  0x09大陆 0x0a 香港 0x0b 国际 0x0c 美国 0x0d 日本 0x0e 欧洲 0x0f 南美 0x10 东盟 0x11越南
	*/
    	    public String getProductModelCode(){
    	    	String result = null;
    	        try {
    	            // Null when the call fails. The value is a String, so the byte codes listed
    	            // above must be read from its characters by the caller.
    	            result = mCommonProcessor.getProductModelCode();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
	/**
	* 查询ProductSerial
	* @param  无
	* @return ProductSerial
	*/
    	    public String getProductSerial(){
    	    	String result = null;
    	        try {
    	            result = mCommonProcessor.getProductSerial();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
		/**
	* 查询DevSerial
	* @param  无
	* @return DevSerial
	*/
    	    public String getDevSerial(){
    	    	String result = null;
    	        try {
    	            result = mCommonProcessor.getDevSerial();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
    	/**
	* 查询DevModelNumber
	* @param  无
	* @return DevModelNumber
	*/
    	    public String getDevModelNumber(){
    	    	String result = null;
    	        try {
    	            result = mCommonProcessor.getDevModelNumber();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
    	/**
	* 查询DevName
	* @param  无
	* @return DevName
	*/
    	    public String getDevName(){
    	    	String result = null;
    	        try {
    	            result = mCommonProcessor.getDevName();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
    	/**
	* 查询DevSalseArea
	* @param  无
	* @return DevSalseArea
	*/
    	    public int getDevSalseArea(){
    	    	int result = 0;
    	        try {
    	            // The fallback 0 is returned on failure and cannot be told apart from a real
    	            // 0.
    	            result = mCommonProcessor.getDevSalseArea();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
    	/**
	* 查询DevCustomerCode
	* @param  无
	* @return DevCustomerCode
	*/
    	    public int getDevCustomerCode(){
    	    	int result = 0;
    	        try {
    	            // The fallback 0 is returned on failure and cannot be told apart from a real
    	            // 0.
    	            result = mCommonProcessor.getDevCustomerCode();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
    	/**
	* 查询DevIMEI
	* @param  无
	* @return DevIMEI
	*/
    	    public String getDevIMEI(){
    	    	String result = null;
    	        try {
    	            // Null when the call fails.
    	            result = mCommonProcessor.getDevIMEI();
    	            } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
    	/**
	* 查询DevMeid
	* @param  无
	* @return DevMeid
	*/
    	    public String getDevMeid(){
    	    	String result = null;
    	        try {
    	            result = mCommonProcessor.getDevMeid();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
    	/**
    	* 查询DevBusinessId
    	* @param  无
    	* @return DevBusinessId
    	*/
    	    public String getDevBusinessId(){
    	    	String result = null;
    	        try {
    	            result = mCommonProcessor.getDevBusinessId();
    	        } catch ( Exception e ) {
    	            e.printStackTrace();
    	        }
    	        return result;
    	    }
    	    
    	/**
     * 设置MDM UI使能
     * @param state   true开false关
     * @return 设置结果
    */
    public boolean setMdmShowUiEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setMdmShowUiEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取MDM UI使能
     * @param 无
     * @return   true开false关
    */
    public boolean getMdmShowUiEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.getMdmShowUiEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置MDM 服务器地址
     * @param ip  
     * @return 设置结果
    */
    public boolean setMdmServerIp(String ip){
        boolean result = false;
        try{
            // The address string is forwarded without parsing.
            result = mCommonProcessor.setMdmServerIp(ip);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取MDM 服务器地址
     * @param 无
     * @return  String ip
    */
    public String getMdmServerIp(){
		String result = null;
        try{         
            result = mCommonProcessor.getMdmServerIp();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置MDM 服务器端口号
     * @param port  
     * @return 设置结果
    */
    public boolean setMdmServerPort(String port){
        boolean result = false;
        try{
            // The port stays a String and is not range-checked here.
            result = mCommonProcessor.setMdmServerPort(port);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取MDM 服务器端口号
     * @param 无
     * @return  String  port
    */
    public String getMdmServerPort(){
		String result = null;
        try{         
            result = mCommonProcessor.getMdmServerPort();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置MDM升级使能
     * @param state   true开   false关
     * @return 设置结果
    */
    public boolean setMdmUpdate(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setMdmUpdate(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取MDM 升级使能
     * @param 无
     * @return   true开false关
    */
    public boolean getMdmUpdate(){
		boolean result = false;
        try{         
            result = mCommonProcessor.getMdmUpdate();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置MDM 升级地址
     * @param ip  
     * @return 设置结果
    */
    public boolean setMdmUpdateServerIp(String ip){
        boolean result = false;
        try{
            result = mCommonProcessor.setMdmUpdateServerIp(ip);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取MDM 升级地址
     * @param 
     * @return String ip
    */
    public String getMdmUpdateServerIp(){
		String result = null;
        try{         
            result = mCommonProcessor.getMdmUpdateServerIp();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置MDM 升级端口号
     * @param port  
     * @return 设置结果
    */
    public boolean setMdmUpdateServerPort(String port){
        boolean result = false;
        try{
            result = mCommonProcessor.setMdmUpdateServerPort(port);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取MDM 升级端口号
     * @param 
     * @return       String port
    */
    public String getMdmUpdateServerPort(){
		String result = null;
        try{         
            result = mCommonProcessor.getMdmUpdateServerPort();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置MDM 控制模式
     * @param state   true开   false关
     * @return 设置结果
    */
    public boolean setMdmControlMode(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setMdmControlMode(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取MDM 控制模式
     * @param 无
     * @return  true开    false关
    */
    public boolean getMdmControlMode(){
		boolean result = false;
        try{         
            result = mCommonProcessor.getMdmControlMode();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置无线升级提醒时间间隔
     * @param state   0 关  1 1天 2 3天 3 7天
     * @return 设置结果
    */
    public boolean setWirelessUpgradeRemindIntervalTime(int state){
        boolean result = false;
        try{
            // state is forwarded unchanged. Only 0-3 are documented.
            result = mCommonProcessor.setWirelessUpgradeRemindIntervalTime(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置提醒时间间隔的index选项
     * @param index
     * @return 设置结果
    */
    public boolean setWirelessUpgradeRemindIntervalTimeIndex(int index){
        boolean result = false;
        try{
            result = mCommonProcessor.setWirelessUpgradeRemindIntervalTimeIndex(index);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取无线升级提醒时间间隔
     * @param 
     * @return       0 关  1 1天 2 3天 3 7天
    */
    public int getWirelessUpgradeRemindIntervalTime(){
		int result = 0;
        try{         
            // The fallback 0 is the documented "off" value, so a failed read looks like reminders
            // are disabled.
            result = mCommonProcessor.getWirelessUpgradeRemindIntervalTime();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 根据当前提醒时间间隔获取index选项
     * @param 
     * @return 
    */
    public int getWirelessUpgradeRemindIntervalTimeIndex(){
		int result = 0;
        try{         
            // The fallback 0 is returned on failure and cannot be told apart from index 0.
            result = mCommonProcessor.getWirelessUpgradeRemindIntervalTimeIndex();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置无线升级提醒次数
     * @param state   0 2次 1 3次 2 4次，3 6次, 4无限次 
     * @return 设置结果
    */
    public boolean setWirelessUpgradeRemindCounter(int state){
        boolean result = false;
        try{
            // state is forwarded unchanged. Only 0-4 are documented.
            result = mCommonProcessor.setWirelessUpgradeRemindCounter(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置提醒次数的index选项
     * @param index
     * @return 设置结果
    */
    public boolean setWirelessUpgradeRemindCounterIndex(int index){
        boolean result = false;
        try{
            result = mCommonProcessor.setWirelessUpgradeRemindCounterIndex(index);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取无线升级提醒次数
     * @param 
     * @return       0 2次 1 3次 2 4次，3 6次, 4无限次 
    */
    public int getWirelessUpgradeRemindCounter(){
		int result = 0;
        try{         
            // The fallback 0 is the documented "2 times" option, not "no reminders".
            result = mCommonProcessor.getWirelessUpgradeRemindCounter();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 根据当前提醒次数获取index选项
     * @param 
     * @return 
    */
    public int getWirelessUpgradeRemindCounterIndex(){
		int result = 0;
        try{         
            // The fallback 0 is returned on failure and cannot be told apart from index 0.
            result = mCommonProcessor.getWirelessUpgradeRemindCounterIndex();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置DEM显示Ui menu使能
     * @param state true开  false关
     * @return 设置结果
    */
    public boolean setDemShowUiEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setDemShowUiEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取DEM显示Ui menu使能
     * @param 无
     * @return  true开   false关
    */
    public boolean getDemShowUiEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.getDemShowUiEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置DEM 服务器地址
     * @param ip  
     * @return 设置结果
    */
    public boolean setDemServerIp(String ip){
        boolean result = false;
        try{
            result = mCommonProcessor.setDemServerIp(ip);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取DEM 服务器地址
     * @param 
     * @return  String ip
    */
    public String getDemServerIp(){
		String result = null;
        try{         
            result = mCommonProcessor.getDemServerIp();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置DEM 服务器端口
     * @param port  
     * @return 设置结果
    */
    public boolean setDemServerPort(String port){
        boolean result = false;
        try{
            result = mCommonProcessor.setDemServerPort(port);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取DEM 服务器端口
     * @param 
     * @return  String port
    */
    public String getDemServerPort(){
		String result = null;
        try{         
            result = mCommonProcessor.getDemServerPort();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置DEM 数据收集方式
     * @param state   0实时 1定时
     * @return 设置结果
    */
    public boolean setDemCollectWay(int state){
        boolean result = false;
        try{
            // state is forwarded unchanged. Only 0 and 1 are documented.
            result = mCommonProcessor.setDemCollectWay(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取DEM 数据收集模式
     * @param 无
     * @return    0实时 1 定时
    */
    public int getDemCollectWay(){
		int result = 0;
        try{         
            // The fallback 0 is the documented real-time collection mode.
            result = mCommonProcessor.getDemCollectWay();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置DEM 收集起始时间
     * @param 格式HH：MM
     * @return 设置结果
    */
    public boolean setDemCollectStartTime(String time){
        boolean result = false;
        try{
            // The HH:MM format is not checked here.
            result = mCommonProcessor.setDemCollectStartTime(time);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取DEM 起始时间
     * @param 无
     * @return   格式HH：MM
    */
    public String getDemCollectStartTime(){
		String result = null;
        try{         
            result = mCommonProcessor.getDemCollectStartTime();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置DEM 收集结束时间
     * @param 格式HH：MM
     * @return 设置结果
    */
    public boolean setDemCollectStopTime(String time){
        boolean result = false;
        try{
            // The HH:MM format is not checked here. No start-before-stop check is made against the
            // start time.
            result = mCommonProcessor.setDemCollectStopTime(time);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取DEM 收集结束时间
     * @param 无
     * @return   格式HH：MM
    */
    public String getDemCollectStopTime(){
		String result = null;
        try{         
            result = mCommonProcessor.getDemCollectStopTime();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * 设置 无线数据传输加密使能
     * @param state  true开   false关
     * @return 设置结果
    */
    public boolean setWirelessDataEncryptionEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setWirelessDataEncryptionEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取 无线数据传输加密使能
     * @param 无
     * @return    true开   false关
    */
    public boolean isWirelessDataEncryptionEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.isWirelessDataEncryptionEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    
    /**
     * 设置 无线数据传输自动收集使能
     * @param state  true开   false关
     * @return 设置结果
    */
    public boolean setWirelessDataAutoAcquisitionEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setWirelessDataAutoAcquisitionEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取 无线数据传输自动收集使能
     * @param 
     * @return     true开   false关
    */
    public boolean isWirelessDataAutoAcquisitionEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.isWirelessDataAutoAcquisitionEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
      	    
    	    
    /**
     * user parameter save 
     * @return    设置结果true设置成功false设置失败
    */
    public boolean userParamSave(){
		boolean result = false;
        try{         
            // False covers both a failed save and an unreachable service.
            result = mCommonProcessor.userParamSave();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
     * user parameter reset
     * @param type  0：恢复出厂设置，1：恢复为保存状态（出厂设置保存的时候为null）
     * @return    设置结果
    */
    public boolean userParamReset(int type) {
		boolean result = false;
        try{         
            // type is forwarded unchanged. Type 0 is the documented factory reset, so the argument
            // decides how much is discarded.
            result = mCommonProcessor.userParamReset(type);
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }

    /**
     * 设置 调试模式使能
     * @param state  true开   false关
     * @return 设置结果
    */
    public boolean setDebugModeEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setDebugModeEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取调试模式使能
     * @param 
     * @return      true开   false关
    */
    public boolean isDebugModeEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.isDebugModeEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /** 
     * 设置当前飞行模式
     * @param mode 飞行模式的模式0:关 1:开
     * @return
    */
    public boolean setCurrentAirplaneMode(int mode){
        boolean result = false;
        try{
            // mode is forwarded unchanged. Values other than 0 and 1 are not rejected here.
            result = mCommonProcessor.setCurrentAirplaneMode(mode);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取开机 飞行模式
     * @param 
     * @return       1：飞行模式打开 0：飞行模式关闭
    */
    public int getOriginAirplaneMode(){
		int result = 0;
        try{         
            // The fallback 0 is the documented "airplane mode off" value.
            result = mCommonProcessor.getOriginAirplaneMode();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    } 
    
    /**
     * 设置 飞行模式UI使能
     * @param state  true开   false关
     * @return 设置结果
    */
    public boolean setAirplaneShowUiEnable(boolean state){
        boolean result = false;
        try{
            result = mCommonProcessor.setAirplaneShowUiEnable(state);
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 获取 飞行模式UI使能
     * @param 
     * @return      true开   false关
    */
    public boolean getAirplaneShowUiEnable(){
		boolean result = false;
        try{         
            result = mCommonProcessor.getAirplaneShowUiEnable();
        } catch(Exception e){
            e.printStackTrace();
        }
	    return result;
    }
    
    /**
    * 用户日志信息触发存储上传接口
    *@param funid 0XFF0001-->用户动作
    				0XFF0002--> 状态改变
    				0XFF0003--> 对讲机
    				0XFF0004--> 对讲机
    				0XFF0005--> 定位数据
    				0XFF0006--> 定位数据
    				0XFF0007--> 升级
    				0XFF0008--> 升级
    				0XFF0009--> 告警
    				0XFF000A--> 告警
    				
    *@param msg
    */
    public void logRecordUserOperation(int funid, String msg){
        try{
            // There is no result. funid and msg are forwarded unchanged, and a failure is only
            // printed, so the record may be lost silently.
            mCommonProcessor.logRecordUserOperation(funid, msg);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
        /**
    * 状态日志信息触发存储上传接口
    *@param funid  0XFF0010--> 终端状态信息
    							0XFF0011--> 用户选择按键和handlesensor
     *@param isStart 值为true 表示开始 值为false表示结束
    */
    public void logRecordDevStatus(int funid, boolean isStart){
        try{
            // There is no result. A failure is only printed, so a start without its matching end
            // can reach the service.
            mCommonProcessor.logRecordDevStatus(funid, isStart);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
