/*
 * Connects to an external station service over AIDL and answers its requests for this device.
 * bindStationService starts the service and binds to it by explicit class name. When the
 * connection comes up, the manager checks the server state and registers a callback whose methods
 * sync the clock, switch USB storage mode, and report resolution, serial and app identity. One
 * instance is kept, holding the PocService from the first getInstance call.
 */
package com.jaltatix.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.jaltatix.PocService;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.selravia.devicemanager.s1.S1DeviceManager;
import com.selravia.station.IStationCallback;
import com.selravia.station.IStationService;
import com.selravia.station.StationEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DSJS1StationServiceManager {
    private static DSJS1StationServiceManager instance;
    private static final String TAG = DSJS1StationServiceManager.class.getSimpleName();
    private PocService service;
    private IStationService stationService;
    private Gson gson = new Gson();
    /**
     * Holds the return value of bindService, which is true once the bind request has been
     * accepted.
     */
    private boolean isBindStationService = false;

    private DSJS1StationServiceManager(PocService serviceContext) {
        this.service = serviceContext;
    }

    public static DSJS1StationServiceManager getInstance(PocService serviceContext) {
        if (instance == null) {
            instance = new DSJS1StationServiceManager(serviceContext);
        }
        return instance;
    }

    public void bindStationService() {
        Intent stationIntent = new Intent();
        // The service is addressed by explicit package and class name, and the action is set as
        // well.
        stationIntent.setClassName("com.selravia.station", "com.selravia.station.service.StationService");
        stationIntent.setAction("com.selravia.station.StationService");
        // Starting the service as well as binding it means the service is not tied only to the
        // lifetime of this binding.
        service.startService(stationIntent);
        isBindStationService = service.bindService(stationIntent, stationServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void setUsbStorageMode(boolean isOpen) {
        Log.e(TAG, "setMTP:" + isOpen);
        // Only the DSJ-S1 model is handled; on any other model this method only logs.
        if (android.os.Build.MODEL.equals("DSJ-S1")) {
            S1DeviceManager.getInstance().openOrCloseUisk(isOpen);
            Log.e(TAG, "S1DeviceManager enableMtp:" + isOpen);
        }
    }

    private ServiceConnection stationServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Wraps the binder as the AIDL interface, and all later calls go through this proxy.
            stationService = IStationService.Stub.asInterface(binder);
            try {
                boolean state = stationService.getConnectServerState();
                Log.a(TAG, "StationService:state:" + state);

                // Registering this stub lets the station call back into the app, and each method
                // below answers one kind of request.
                stationService.registerStationCallback(new IStationCallback.Stub() {

                    @Override
                    public void writeZFYInfo(String jsonObject) throws RemoteException {
                        Log.a(TAG, "StationService:writeZFYInfo:" + jsonObject);
                    }

                    @Override
                    public void syncDevTime(String jsonZFYObject) throws RemoteException {
                        try {
                            Log.a(TAG, "StationService:syncDevTime:" + jsonZFYObject);
                            // The TypeToken gives Gson the target type for the JSON text.
                            Type type = new TypeToken<StationEntity>() {
                            }.getType();
                            StationEntity stationEntity = gson.fromJson(jsonZFYObject, type);
                            // The six parts are combined in year-to-second order to match the
                            // yyyyMMddHHmmss pattern. Any parse failure or null result is caught
                            // below and logged, and the device clock is then left unchanged.
                            String time = stationEntity.getYear() + stationEntity.getMonth() + stationEntity.getDay() + stationEntity.getHour() + stationEntity.getMinute() + stationEntity.getSecond();
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date date = format.parse(time);
                            long mTime = date.getTime();
                            // SimpleDateFormat parses in the default time zone, so the epoch
                            // milliseconds passed here read the station's fields as local time.
                            S1DeviceManager.getInstance().setTime(mTime);
                        } catch (Exception e) {
                            Log.e(TAG, "StationService:syncDevTime failed:" + e.getMessage());
                        }
                    }

                    @Override
                    public void setMSDC() throws RemoteException {
                        Log.a(TAG, "StationService:setMSDC");
                        setUsbStorageMode(true);
                    }

                    @Override
                    public Map readDeviceResolution() throws RemoteException {
                        Log.a(TAG, "StationService:readDeviceResolution");
                        // The saved video record resolution, or the default from Constant, is
                        // reported under width, and height is always the fixed string "*".
                        int resolution = (int) AndroidUtil.loadSharedPreferences(service, "VideoRecordResolution", Constant.getDefaultVideoCallResolution());
                        Map map = new HashMap();
                        map.put("width", String.valueOf(resolution));
                        map.put("height", "*");
                        return map;
                    }

                    @Override
                    public Map getZFYInfo() throws RemoteException {
                        Log.a(TAG, "StationService:getZFYInfo");
                        Map map = new HashMap();
                        // Only cSerial carries device data; the other four fields are the fixed
                        // string "-".
                        map.put("cSerial", Build.SERIAL);
                        map.put("userNo", "-");
                        map.put("userName", "-");
                        map.put("unitNo", "-");
                        map.put("unitName", "-");
                        return map;
                    }

                    @Override
                    public String getIDCode() throws RemoteException {
                        Log.a(TAG, "StationService:getIDCode");
                        // Returns the device model and the app version name joined by a colon.
                        return Build.MODEL + ":" + AndroidUtil.getVersionName(service);
                    }
                });
            } catch (Exception e) {
                // Any failure during the state query or the registration is only logged, and
                // stationService stays assigned.
                Log.a(TAG, "StationService:RemoteException:" + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropped when the connection is lost. With BIND_AUTO_CREATE the system may reconnect,
            // and onServiceConnected then registers a new callback.
            stationService = null;
        }
    };

}
