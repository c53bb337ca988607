package com.evdalix.yishengka.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evdalix.yishengka.util.ErrorMessages;

public class YiShangHuActivity$MyLocationListenner
    implements BDLocationListener
{
    final YiShangHuActivity activity;
    
    public void onReceiveLocation(BDLocation location)
    {
        if (location == null)
            return;
        try
        {
        	activity.locationData.latitude = location.getLatitude();
        	activity.locationData.longitude = location.getLongitude();
        	activity.locationData.accuracy = location.getRadius();
        	activity.locationData.direction = location.getDerect();
            
            StringBuffer buffer = new StringBuffer(256);
            buffer.append("time : ");
            buffer.append(location.getTime());
            buffer.append("\nerror code : ");
            buffer.append(location.getLocType());
            buffer.append("\nlatitude : ");
            buffer.append(location.getLatitude());
            buffer.append("\nlontitude : ");
            buffer.append(location.getLongitude());
            buffer.append("\nradius : ");
            buffer.append(location.getRadius());
            if (location.getLocType() == 61)
            {
                buffer.append("\nspeed : ");
                buffer.append(location.getSpeed());
                buffer.append("\nsatellite : ");
                buffer.append(location.getSatelliteNumber());
            }
            else if (location.getLocType() == 161)
            {
                buffer.append("\naddr : ");
                buffer.append(location.getAddrStr());
            }
            activity.errorReporter.report(buffer.toString());
            
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            int lat = (int)(latitude * 1000000.0D);
            int lon = (int)(longitude * 1000000.0D);
            new GeoPoint(lat, lon);
            
            YiShangHuActivity.requestParams.lat = String.valueOf(location.getLatitude());
            YiShangHuActivity.requestParams.lng = String.valueOf(location.getLongitude());
            if (!YiShangHuActivity.locationReady)
            {
                if (TextUtils.isEmpty(YiShangHuActivity.requestParams.lat + YiShangHuActivity.requestParams.lng)
                    || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)
                {
                    YiShangHuActivity.messageHandler.sendEmptyMessage(404);
                }
                else
                {
                    YiShangHuActivity.pageIndex = 0;
                    YiShangHuActivity.requestParams.npage = "0";
                    if (!YiShangHuActivity.locationReady)
                    {
                        YiShangHuActivity.requestParams.distance = "5000";
                        YiShangHuActivity.messageHandler.sendEmptyMessage(100000006);
                    }
                }
                YiShangHuActivity.locationReady = true;
                RootTabActivity.handler.sendEmptyMessage(1000000003);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activity.errorReporter.report(ErrorMessages.getExceptionMessage(e));
        }
    }
    
    public void onReceivePoi(BDLocation location)
    {
    }
    public YiShangHuActivity$MyLocationListenner(YiShangHuActivity owner)
    {
        super();
    	activity = owner;
    }
}
