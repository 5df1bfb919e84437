/*
 * Runs the radio tab: a play/pause button starts or stops PlayerService, and the current track's
 * title and artist name are fetched and shown. A click checks connectivity, asks the user before
 * playing over mobile data, then PlayRadio starts the service, begins polling and posts an ongoing
 * notification. Button views, the playing flag, the notification manager and the poll timer are
 * static, so the static ForceStop, PlayingStop and PlayingStart can change the UI and playback
 * from outside the fragment. onResume restarts polling and syncs the button with whether the
 * service is running, and onPause stops polling.
 */
package org.zenvemex.zenvemex;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTwo extends android.support.v4.app.Fragment {

    /**
     * True on large screens and on any size not matched as normal or small; it selects the "ipad"
     * play/pause drawables everywhere the button icon is set.
     */
    static boolean Tab = false ;

    /**
     * Static so the static PlayingStop and PlayingStart can change the icon; they need
     * onCreateView to have run first, or this is null.
     */
    static ImageButton BtnP ;
    Button runButt;
    TextView nameView;
    TextView titleView;

    Context context;
    MediaPlayer mp ;
    /**
     * Set only by RadioNotification; every cancel of notification 101 goes through it.
     */
    static NotificationManager nm;
    Handler h ;

    /**
     * The context argument is ignored; the fragment gets its context from getActivity() once
     * attached.
     */
    public static Fragment newInstance(Context context) {
        FragmentTwo f = new FragmentTwo();
        return f;
    }

    ImageView image;
    ProgressDialog pd;

    /**
     * Shared play state: true while playback is believed active, and it decides whether a button
     * click starts or stops.
     */
    static boolean played = false;
    boolean dialogcancel = false;
    /**
     * At most one poll timer lives at a time, because countdown cancels the previous one before
     * creating a new one.
     */
    static CountDownTimer pollTimer;

    @Override
    public View onCreateView (LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragmenttwo, null);

        // Masks out the size bits of screenLayout; large and any unmatched size (such as xlarge)
        // set Tab true, while normal and small set it false.
        if ((this.getResources().getConfiguration().screenLayout  & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // on a large screen device ...
            Log.w("ffff","large");
            Tab = true ;
        }else if((this.getResources().getConfiguration().screenLayout  & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			Log.w("ffff","normal");
			Tab = false ;
		}else if((this.getResources().getConfiguration().screenLayout  & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			Log.w("ffff","small");
			Tab = false ;
		}else{
            Log.w("ffff","xlarge");
            Tab = true ;
        }

        // Routes the hardware volume keys to the music stream while this activity is in front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        BtnP = (ImageButton) root.findViewById(R.id.button1);
        nameView = (TextView)root.findViewById(R.id.tView1);
        titleView = (TextView) root.findViewById(R.id.tView2);

        TextView tViewdescr1 = (TextView)root.findViewById(R.id.tViewdescr1);
        TextView tViewdescr2 = (TextView) root.findViewById(R.id.tViewdescr2);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "helveticaneue.ttf");

        tViewdescr1.setTypeface(font);
        tViewdescr2.setTypeface(font);
        nameView.setTypeface(font);
        titleView.setTypeface(font);

        // Darkens the button while it is pressed and clears the tint on release, giving press
        // feedback.
        BtnP.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:{
                        v.getBackground().setColorFilter(Color.argb(200, 80, 80, 80), PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });

        BtnP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles playback: when not playing, check the network and start; when playing,
                // stop.
                if(!played){
                    // When the service reports its player is already being created, the click does
                    // nothing.
                    if(!PlayerService.playercreate) {

                    ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);

                    // devices without a mobile or wifi radio report no network info for that type
                    NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // A missing NetworkInfo counts as not connected. When both mobile and wifi are
                    // connected, the mobile branch wins because it is tested first, so the user
                    // is asked before playing.
                    boolean mobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
                    boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();

                    System.out.println("" + mobile + " net " + wifi);
                    if (!mobile && !wifi) {
                        Log.i("dddd","no connection");

                        new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getResources().getString(R.string.noconnection))
                                .setMessage(getActivity().getResources().getString(R.string.nointernetconnection))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    } else if (mobile) {
                        Log.i("dddd","3g connection");
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getResources().getString(R.string.cellular))
                                .setMessage(getActivity().getResources().getString(R.string.cellularcontiunue))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        PlayRadio();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .show();
                    } else if (wifi) {
                        Log.i("dddd","wifi connection");
                        PlayRadio();
                    }

                    }}
                else {
                    // The stop path resets the icon and flag and removes the ongoing notification
                    // that RadioNotification posted under id 101.
                    getActivity().stopService(new Intent(getActivity(), PlayerService.class));
                    if(Tab)
                        BtnP.setBackgroundResource(R.drawable.playipad);
                    else
                        BtnP.setBackgroundResource(R.drawable.play);
                    played = false ;
                    nm.cancel(101);

                }
            }
        });

        return root;
    }

    /**
     * Stops playback from any context without touching the fragment's views: it clears the
     * notification if one was ever posted, stops the service and halts polling.
     */
    public static void ForceStop(final Context context) {

        if (nm != null) {
            nm.cancel(101);
            Log.i("333","nmstop");
        }

        context.stopService(new Intent(context,
                PlayerService.class));
        Log.i("333","servicestop");
        if (pollTimer != null) {
            pollTimer.cancel();
            Log.i("333","cdstop");
        }
    }

    /**
     * Called when playback ends elsewhere, to put the button back to its play icon and clear the
     * notification and flag.
     */
    public static void PlayingStop() {

        if (nm != null) {
            nm.cancel(101);
        }
            if (Tab)
                BtnP.setBackgroundResource(R.drawable.playipad);
            else
                BtnP.setBackgroundResource(R.drawable.play);
            played = false;


    }
    /**
     * Shows the pause icon, marks playback as active and posts the ongoing notification.
     */
    public static void PlayingStart(Context context) {

        if(Tab)
            BtnP.setBackgroundResource(R.drawable.pauseipad);
        else
            BtnP.setBackgroundResource(R.drawable.pause);
        played = true ;
        // RadioNotification uses only the given context and the static nm, so a new unattached
        // instance is enough to post the notification.
        FragmentTwo fragmentTwo = new FragmentTwo();
        fragmentTwo.RadioNotification(context);
    }
    /**
     * Does nothing if PlayerService is already running, so repeated taps cannot start a second
     * polling timer or a second notification.
     */
    public void PlayRadio() {

        if (!isMyServiceRunning()) {


            countdown();

            played = true;
            // Fetches the current track once right away rather than waiting for the first timer
            // tick.
            new NowPlayingTask()
                    .execute("http://radio-app.example/radio/php/recent.php?limit=1");

            getActivity().startService(new Intent(getActivity(),
                    PlayerService.class));


            if(Tab)
                BtnP.setBackgroundResource(R.drawable.pauseipad);
            else
                BtnP.setBackgroundResource(R.drawable.pause);


            Context context = getActivity().getApplicationContext();
            RadioNotification(context);
        }

    }


    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
    /**
     * Resolves the host and probes it with a 1000 ms timeout; a failed lookup or any I/O error
     * leaves the result false. It blocks, so it is called from the background task.
     */
    public boolean isServerReach() {

        boolean reach = false;
        try {
            InetAddress ineAddress = InetAddress.getByName("www.radio-app.example");
            reach = ineAddress.isReachable(1000);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return reach;
    }
    public void countdown() {

        if (pollTimer != null) {
            pollTimer.cancel();
        }
        // The 300000000 ms length (about 83 hours) keeps the timer running for a whole session,
        // and each 3000 ms tick starts a new NowPlayingTask, so the track info refreshes every 3
        // seconds.
        pollTimer =new CountDownTimer(300000000, 3000) {

            public void onTick(long millisUntilFinished) {

                new NowPlayingTask()
                        .execute("http://radio-app.example/radio/php/recent.php?limit=1");
                Log.i("wwwww","playtime");
            }

            public void onFinish() {

            }
        }.start();




    }
    /**
     * Restarts polling and matches the icon and played flag to whether the service is actually
     * running; if it is not, any leftover notification is removed.
     */
    @Override
    public void onResume() {

        super.onResume();

        countdown() ;
        if(isMyServiceRunning()){
            if (Tab)
                BtnP.setBackgroundResource(R.drawable.pauseipad);
            else
                BtnP.setBackgroundResource(R.drawable.pause);
            played= true;

        } else {

            if (Tab)
                BtnP.setBackgroundResource(R.drawable.playipad);
            else
                BtnP.setBackgroundResource(R.drawable.play);
            played= false ;
            if (nm != null) {
                nm.cancel(101);
            }

        }
        Log.i("dddd","resume");

    }


    @Override
    public void onPause() {
        super.onPause();

        // Stops the 3-second polling while the fragment is not visible; onResume starts it again.
        if (pollTimer != null) {
            pollTimer.cancel();
        }

        if(played){
            Log.i("dddd","played");
        }else{
            Log.i("dddd","no played");
        }

        Log.i("dddd","pause");

    }




    /**
     * Downloads the now-playing JSON in the background and writes title and name into the views on
     * the UI thread.
     */
    class NowPlayingTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            publishProgress();

            String stringfull = "";
            BufferedReader in;
            // If the server is unreachable the task returns an empty string, which then fails JSON
            // parsing and leaves the views unchanged.
            if (isServerReach()) {
            Log.i("dddd","ffffffffffffffffffffffffff");


                StringBuilder str = new StringBuilder();
                URL url = null;
                try {
                    url = new URL(params[0]);
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
                URLConnection connection = null;
                try {
                    connection = url.openConnection();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                in = null;
                try {
                    in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                String inputLine;
                if (in != null) {
                    try {
                        // Joins all response lines with newlines into one body string.
                        while ((inputLine = in.readLine()) != null)
                            str.append(inputLine + "\n");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


                stringfull = str.toString();
            }
            return stringfull;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The first element of the "result" array is a JSON string and is parsed a second
            // time; any missing key or bad input raises JSONException, which is caught, and the
            // views keep their previous text.
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONObject jsonObj2 = new JSONObject(jsonObj.getJSONArray("result").getString(0));

                titleView.setText(jsonObj2.getString("title"));
                nameView.setText(jsonObj2.getString("name"));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Scans every running service for one whose class name equals PlayerService's.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(getActivity().ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PlayerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Tapping the notification opens MainActivity with action OPEN_TAB_RADIO; setOngoing and
     * setAutoCancel(false) keep it shown until code cancels id 101.
     */
    public void RadioNotification(Context context) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction("OPEN_TAB_RADIO");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        // Saved statically so later stop paths can cancel the notification.
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Resources res = context.getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher)).setTicker(context.getResources().getString(R.string.barsel))
                .setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.barsel)); // Текст уведомления

        Notification n = builder.build();
        // Id 101 must match the id used in each cancel call in this class.
        nm.notify(101, n);
    }
}
