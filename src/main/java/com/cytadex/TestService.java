/*
 * Background service that repeatedly runs TimeService.compareval on a worker thread, pausing
 * between passes for the number of minutes in StartingPage.interval. onCreate converts that
 * interval to milliseconds and sets isRunning. The first start command starts the single worker.
 * onDestroy clears isRunning, so the loop ends once its current sleep finishes.
 */
package com.cytadex;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TestService extends Service{
    private static final String TAG = "HelloService";
    /**
     * volatile so the worker thread sees the false that onDestroy writes on the main thread.
     */
    private volatile boolean isRunning  = false;
    Context mcontext;
    public static Boolean isrequest=true;
   List valas;
   private EmployeeOperation employeeDBoperation;
    public long msec ;
   int count=0;
	  TimeService test;
	  int interval;
	  Thread worker;
    @Override
    public void onCreate() {
        Log.i(TAG, "Service onCreate");
        System.out.println("Service onCreate");

        String interval = StartingPage.interval;
        // parseInt throws NumberFormatException for empty or non-numeric text, which makes
        // onCreate fail; for example "5" gives 300000 ms.
        int val = Integer.parseInt(interval);

         msec = TimeUnit.MINUTES.toMillis(val);
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	System.out.println("Service onStartCommand");
        Log.i(TAG, "Service onStartCommand");


        // A further start command (each StartingPage sends one) reaches the loop that already runs.
        if (worker != null) {
            return Service.START_STICKY;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs the time comparison every msec milliseconds while the service is alive
                while (isRunning) {

                    // Any exception from compareval or the sleep is swallowed, so the loop keeps
                    // going, and still waits msec before the next pass.
                    try {

                        if(isRunning)
                        {
                        	   isrequest = false;
                               Log.d("service", "Service running"+count);
      
                                      count++;
                                     // A new TimeService is built on every pass with this service
                                     // as its context, so each comparison gets a fresh instance.
                                     test = new TimeService(TestService.this);
                                 test.compareval();
                       
                           Log.d("service", "complete successfully"+count);

                        }

                        Thread.sleep(msec);

                    } catch (Exception e) {
                        try { Thread.sleep(msec); } catch (InterruptedException stopped) { }
                    }
                }

            }
        });
        worker.start();

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and starts a new worker in the new instance.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("Service onBind");
        Log.i(TAG, "Service onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        System.out.println("Service onDestroy");
        Log.i(TAG, "Service onDestroy");

    }

}
