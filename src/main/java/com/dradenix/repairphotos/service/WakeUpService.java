package com.dradenix.repairphotos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started by MainActivity so the process (and the screen-off receiver that
 * opens the lock page) is kept alive; the system restarts it when it is killed.
 */
public class WakeUpService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
