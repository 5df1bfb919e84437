/*
 * Reacts to connectivity broadcasts by stopping or restarting PlayerService according to the
 * active network type. On Wi-Fi a running service is restarted by a stop followed by a start; on
 * mobile data or with no connection a running service is stopped. Other network types leave the
 * service unchanged.
 */
package org.zenvemex.zenvemex;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class InternetConnectionReceiver extends BroadcastReceiver {
  private Context mContext;
  @Override
  public void onReceive(Context context, Intent intent) {

    // Stored so isMyServiceRunning can get the ActivityManager; it must be set before that method
    // runs.
    mContext = context;

    ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    boolean isConnected ;
    if(activeNetwork != null)
    {
      if (activeNetwork.isConnectedOrConnecting()) {
        isConnected = true;
      } else {
        isConnected = false;
      }
    }else{
      isConnected = false ;

    }
    if(isConnected){
      boolean isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
      boolean is3g = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
      if(isWiFi){
        Log.i("dddd","isWifi");
        if(isMyServiceRunning()){
          Log.i("dddd","running");
          context.stopService(new Intent(context, PlayerService.class));
          // Stopping then starting recreates the running service once Wi-Fi is up.
          context.startService(new Intent(context, PlayerService.class));

        }else{
          Log.i("dddd","notrunning");
          // Only reached when the service is not running.
          context.stopService(new Intent(context, PlayerService.class));

        }

      }else{
        // A mobile connection stops playback rather than letting it use cellular data.
        if(is3g) {
          Log.i("dddd", "is3g");
          if (isMyServiceRunning()) {
            context.stopService(new Intent(context, PlayerService.class));
          }
        }



      }


    }else {
        Log.i("dddd","noconnection");
      // With no active network, or one that is not connecting, a running service is stopped.
      if (isMyServiceRunning()) {
        context.stopService(new Intent(context, PlayerService.class));
      }


    }
  }
  private boolean isMyServiceRunning() {
    ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (PlayerService.class.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }
}
