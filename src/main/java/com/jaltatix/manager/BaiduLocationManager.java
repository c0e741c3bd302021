/*
 * Supplies location and street address to the service from the Baidu SDK, falling back to the
 * system geocoder. initBaiduLocation builds a LocationClient once, and startBaiduLocation and
 * restartBaiduLocation run it only while the network listener has no fix. MyBaiduLocationListener
 * forwards Baidu fixes only when GPS has been silent for a while, converting coordinates where
 * needed. reverseGeoCode stores the coordinates and queries the Baidu GeoCoder if that class
 * exists; MyGetGeoCoderResultListener builds the address from the answer or, on failure, calls
 * getAddressUseSystemApi, which reads the stored coordinates.
 */
package com.jaltatix.manager;

import android.location.Address;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.listener.MyGpsLocationListener;
import com.jaltatix.listener.MyNetworkLocationListener;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.CoordinateUtil;
import com.jaltatix.util.Log;

import java.util.List;

public class BaiduLocationManager {

    private static final String TAG = BaiduLocationManager.class.getSimpleName();

    private PocService service;

    private LocationClient locationClient;

    private static BaiduLocationManager instance;

    private GeoCoder mGeoCoder;

    /**
     * Coordinates of the latest reverseGeoCode request, kept so the system fallback can run after
     * an asynchronous Baidu failure.
     */
    private float reverseGeoCodeLat;

    private float reverseGeoCodeLng;

    /**
     * The search SDK may be absent, so the GeoCoder is created only when its class loads;
     * otherwise mGeoCoder stays null and reverseGeoCode goes straight to the system geocoder.
     */
    private BaiduLocationManager(PocService service) {
        this.service = service;
        boolean baiduLocation = CommonUtil.isPresent("com.baidu.mapapi.search.geocode.GeoCoder");
        if(baiduLocation) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());
        }
    }

    /**
     * One shared instance; later calls return it and ignore their argument.
     */
    public static BaiduLocationManager getInstance(PocService service) {
        if (instance == null) {
            instance = new BaiduLocationManager(service);
        }
        return instance;
    }

    /**
     * Does nothing unless config enables it, and builds the client only once, so repeat calls are
     * harmless; no location is requested until startBaiduLocation.
     */
    public void initBaiduLocation() {
        if (Config.EnableBaiduLocation()) {
            if (locationClient == null) {
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
                // bd09ll results are Baidu coordinates, which is why the listener converts some of
                // them before passing them on.
                option.setCoorType("bd09ll");//设置返回经纬度坐标类型
                option.setScanSpan(60 * 1000);//设置发起定位请求的间隔，单位ms
                option.setIsNeedAddress(true);//设置是否需要地址信息
                option.setOpenGps(true);//设置是否使用gps
                option.setLocationNotify(true);
                option.setIsNeedLocationDescribe(true);//设置是否需要地址描述
                option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
                option.setIgnoreKillProcess(false);
                option.SetIgnoreCacheException(false);
                option.setEnableSimulateGps(false);
                locationClient = new LocationClient(service);
                locationClient.setLocOption(option);
                locationClient.registerLocationListener(new MyBaiduLocationListener());
            }
        }
    }

    public void startBaiduLocation() {
        // Baidu is used only while the network listener has never recorded a fix (time 0); once it
        // has, start and restart are skipped.
        if (locationClient != null && MyNetworkLocationListener.lastLocationTime == 0) {
            if(locationClient.isStarted()) {
                return;
            }
            // Replaces the 60-second span set in init with the service's GPS interval in
            // milliseconds, so an interval of 30 gives 30000.
            locationClient.getLocOption().setScanSpan(service.GetGpsInterval() * 1000);
            locationClient.start();
            Log.i("startBaiduLocation","start");
        }
    }

    public void restartBaiduLocation() {
        if (locationClient != null && MyNetworkLocationListener.lastLocationTime == 0) {
            locationClient.restart();
            Log.i("restartBaiduLocation","restart");
        }
    }

    /**
     * Unlike start, stopping ignores the network-listener state, so a running client can always be
     * stopped.
     */
    public void stopBaiduLocation() {
        if (locationClient != null) {
            if(locationClient.isStarted()) {
                locationClient.stop();
                Log.i("locationClient","stop");
            }
        }
    }

    public void reverseGeoCode(float latitude, float longitude){
        this.reverseGeoCodeLat = latitude;
        reverseGeoCodeLng = longitude;
    	Log.e(TAG, "onGetReverseGeoCodeResult:reverseGeoCode:" + latitude+","+longitude);
        if(mGeoCoder != null) {
            // The WGS-84 input is converted to Baidu coordinates for the Baidu geocoder; the
            // answer arrives later in MyGetGeoCoderResultListener.
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(CoordinateUtil.wgs2bdLatLng(latitude, longitude)));
        } else {
            getAddressUseSystemApi();
        }
    }

    private void getAddressUseSystemApi() {
        // Uses the stored fields rather than parameters so it can run from the geocoder callback.
        Address address = AndroidUtil.getAddress(service, reverseGeoCodeLat, reverseGeoCodeLng);
        if(address != null) {
            Log.i(TAG, "getAddress:" + address.toString());
            int MaxAddressLineIndex = address.getMaxAddressLineIndex();
            Log.i(TAG, "getAddress:MaxAddressLineIndex:" + MaxAddressLineIndex);
            for (int i = 0; i <= MaxAddressLineIndex; i++) {
                Log.i(TAG, "getAddress:AddressLine:" + address.getAddressLine(i));
            }
            // Only the locality and feature name form the stored address; the other address lines
            // are just logged.
            String addressStr = address.getLocality() + address.getFeatureName();
            service.setAddressLine(addressStr);
            Log.i(TAG, "getAddress:address:" + addressStr);
        }
    }

    /**
     * 反编码
     */
    class MyGetGeoCoderResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            //此接口为根据地址查询经纬度
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //此接口为根据经纬度查询地址
            try {
                // A null result or any error falls back to the system geocoder with the
                // coordinates of the latest request.
                if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                    Log.e(TAG, "onGetReverseGeoCodeResult:addressComponent:" + addressComponent);
                    if (null != addressComponent) {
                        String address;
                        List<PoiInfo> poiList = result.getPoiList();
                        Log.e(TAG, "onGetReverseGeoCodeResult:poiList:" + poiList);
                        if(poiList != null && poiList.size() > 0) {
                            Log.e(TAG, "onGetReverseGeoCodeResult:poiList.size:" + poiList.size());
                            // When a POI is present, its name is appended, so the address is city,
                            // district, street, number and then the first POI's name, joined with
                            // no separators.
                            address = addressComponent.city + addressComponent.district + addressComponent.street + addressComponent.streetNumber + poiList.get(0).name;
                        }
                        else
                        {
                            address = addressComponent.city + addressComponent.district + addressComponent.street + addressComponent.streetNumber;
                        }
                        service.setAddressLine(address);
                        Log.e(TAG, "onGetReverseGeoCodeResult:address:" + address);
                    }
                } else {
                    getAddressUseSystemApi();
                }
            } catch (Exception e) {
                // Exceptions are logged and dropped, so a failing callback leaves the previous
                // address in place.
                Log.e(TAG, "onGetReverseGeoCodeResult:" + e.getMessage());
            }
        }

    }

    public class MyBaiduLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            try {
                Log.e(TAG, "onReceiveLocation");
                // If GPS has never reported, the stored time is 0 and the gap equals the current
                // time, so Baidu fixes are accepted.
                long gpsLocationTimeInterval = System.currentTimeMillis() - MyGpsLocationListener.lastLocationTime;;
                Log.e(TAG, "gpsLocationTimeInterval:" + gpsLocationTimeInterval);
                // Baidu fixes are used only when GPS has been silent longer than 60 s plus the GPS
                // interval; an interval of 10 gives a 70000 ms threshold, so a reporting GPS is
                // not overwritten.
                if (bdLocation != null && gpsLocationTimeInterval > 60 * 1000 + service.GetGpsInterval() * 1000) {
                    double altItude = bdLocation.getAltitude();
                    float direction = bdLocation.getDirection();
                    //获取纬度信息
                    double latitude = bdLocation.getLatitude();
                    //获取经度信息
                    double longitude = bdLocation.getLongitude();
                    //获取速度信息
                    float speed = bdLocation.getSpeed();
                    Log.e(TAG, "Altitude：" + altItude);
                    Log.e(TAG, "Direction：" + direction);
                    Log.e(TAG, "Latitude：" + latitude);
                    Log.e(TAG, "Longitude：" + longitude);
                    Log.e(TAG, "Speed：" + speed);
                    Log.e(TAG, "Describe：" + bdLocation.getLocationDescribe());
                    Log.e(TAG, "AddrStr：" + bdLocation.getAddrStr());
                    Log.e(TAG, "LocType:" + bdLocation.getLocType());
                    Log.e(TAG, "District:" + bdLocation.getDistrict());
                    Log.e(TAG, "StreetNumber:" + bdLocation.getStreetNumber());
                    // Only these three location types are accepted; any other type is ignored.
                    if (bdLocation.getLocType() == 66 || bdLocation.getLocType() == 161 || bdLocation.getLocType() == 61) {
                        Boolean UploadGPSOnly = (Boolean) AndroidUtil.loadSharedPreferences(service, "UploadGPSOnly", Constant.getDefaultUploadGPSOnly());
                        Log.e(TAG, "UploadGPSOnly:" + UploadGPSOnly);
                        // With UploadGPSOnly set, types 66 and 161 are dropped, leaving only type
                        // 61.
                        if (UploadGPSOnly && (bdLocation.getLocType() == 66 || bdLocation.getLocType() == 161)) {
                            //仅上传GPS定位时忽略此类定位结果
                        }
                        else {
                            // A location-where value of 0 passes the coordinates through
                            // unchanged; any other value converts them from Baidu to WGS-84 first.
                            if (bdLocation.getLocationWhere() == 0) {
                                service.SetGps((float) bdLocation.getLatitude(), (float) bdLocation.getLongitude(),0,0,0);
                            } else {
                                double[] wgs = CoordinateUtil.bd2wgs(bdLocation.getLatitude(), bdLocation.getLongitude());
                                service.SetGps((float) wgs[0], (float) wgs[1], 0, 0, 0);
                            }
                            // The main view gets the raw Baidu location, not the converted
                            // coordinates, and only when a view exists.
                            if (service.getMainView() != null)
                                service.getMainView().onReceiveBaiduLocation(bdLocation);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "Exception:" + e.getMessage());
            }
        }
    }
}
