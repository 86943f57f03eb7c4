/*
 * Turns accelerometer readings into shake events. The constructor registers at once for game-rate
 * updates. Each reading at least 100 ms after the last accepted one is compared with the previous
 * x, y and z to estimate a speed. A speed at or above the threshold shows a check-network toast
 * when NetUtil reports state 0, and calls the registered callback otherwise. setOnShakeListener
 * must be called before any shake while online, because the callback is used without a null check;
 * stop() unregisters.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.mobile.util.NetUtil;
import com.iflytek.vocation_edu_cloud.R;

public class ShakeListener implements SensorEventListener {
    private Context mContext; //上下文
    /**
     * Minimum milliseconds between accepted readings; events that arrive sooner are dropped.
     */
    private static final int UPTATE_INTERVAL_TIME = 100; //传感器监听时间
    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Compared with the change magnitude divided by the interval, times 10000; a change of 32 over
     * 100 ms gives 3200, which triggers.
     */
    private static final int SPEED_SHRESHOLD = 3150; //速度阙值，当摇晃速度达到这值后产生作用
    private OnShakeListenerCallBack onShakeListener;

    public ShakeListener(Context context) {
        mContext = context;
        start();
    }

    /**
     * 开始
     */
    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager no sensor is fetched and nothing is registered.
        if (sensorManager != null) {
            // 获得加速度传感器
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // 注册
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止检测
     */
    public void stop() {
        // Assumes start() obtained a SensorManager; if it was null this throws.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        {
            // 现在检测时间
            long currentUpdateTime = System.currentTimeMillis();
            // 两次检测的时间间隔
            long timeInterval = (currentUpdateTime - lastUpdateTime);
            // 判断是否达到了检测时间间隔
            if (timeInterval < UPTATE_INTERVAL_TIME) {
                return;
            }
            // 现在的时间变成lastUpdateTime
            lastUpdateTime = currentUpdateTime;
            // 获得x,y,z坐标
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // 获得x,y,z的变化值
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            // 将现在的坐标变成last坐标
            lastX = x;
            lastY = y;
            lastZ = z;
            // For example deltas 3, 4, 0 over 100 ms give 5 / 100 * 10000 = 500, below the
            // threshold. The first reading compares against zeros with lastUpdateTime 0, so its
            // interval is the whole epoch time; its speed is near zero and it only seeds the last
            // values.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                    + deltaZ * deltaZ)
                    / timeInterval * 10000;
            // 达到速度阙值，触发回调
            if (speed >= SPEED_SHRESHOLD) {
                // While offline, a shake shows the toast instead of calling back.
                int netState = NetUtil.getNetworkState(mContext);
                if (netState == 0) {
                    ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.toast_checkNet));
                } else {
                    onShakeListener.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListenerCallBack {
        public void onShake();
    }

    public void setOnShakeListener(OnShakeListenerCallBack listener) {
        onShakeListener = listener;
    }
}
