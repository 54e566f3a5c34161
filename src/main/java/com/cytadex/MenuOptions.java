package com.cytadex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import java.util.List;

public class MenuOptions extends ActionBarActivity {


    public static ProgressDialog progressBar;
    private int progressBarStatus = 0;
    private Handler progressBarbHandler = new Handler();

    private EmployeeOperation employeeDBoperation;
    public static float oldversion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_options);//Connecting activity_menu_options.xml

        // Action bar logo and title
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.concxlogo_business_200_61);
        getSupportActionBar().setTitle("                                                                       Menu");


        ImageButton imgSettings = (ImageButton) findViewById(R.id.imageSettings);
        ImageButton imgLog = (ImageButton) findViewById(R.id.imageLog);
        ImageButton button = (ImageButton) findViewById(R.id.imageAttendance);
        ImageButton imgUSB = (ImageButton) findViewById(R.id.imageUSB);

        //Log and USB buttons are hidden whether or not employees are enrolled
        employeeDBoperation = new EmployeeOperation(this);
        employeeDBoperation.open();
        List getenrolluser = employeeDBoperation.getAllEmployees1();
        employeeDBoperation.close();
        if (getenrolluser != null)
        {
            int size = getenrolluser.size();

            if(size < 1)
        {

            imgLog.setVisibility(View.GONE);
            imgUSB.setVisibility(View.GONE);
        }

        else{
            imgLog.setVisibility(View.GONE);
            imgUSB.setVisibility(View.GONE);

        }
        }


        //for backPressButton Starting the intent process
        ImageButton imgBackbtn = (ImageButton) findViewById(R.id.imgBackbtn);
        imgBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(com.cytadex.MenuOptions.this, com.cytadex.StartingPage.class);
                startActivity(intent);

            }
        });

        //for switching to Enrollment on the button click
        ImageButton imgEnrollment = (ImageButton) findViewById(R.id.imageEnroll);
        imgEnrollment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(com.cytadex.MenuOptions.this, com.cytadex.Enrollment.class);
                startActivity(intent);

            }
        });

        //for switching to Settings on the button click
        imgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(com.cytadex.MenuOptions.this, com.cytadex.Settings.class);
                startActivity(intent);

            }
        });

        ImageButton imgUpdate = (ImageButton) findViewById(R.id.imageUpdate);
        imgUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                AutoUpdate aut = new AutoUpdate(MenuOptions.this);
                aut.create();//starting the auto update check

                        // displaying Progress bar
                        progressBar = new ProgressDialog(v.getContext());
                        progressBar.setCancelable(true);//you can cancel it by pressing back button
                        progressBar.setMessage("Processing ...");
                        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressBar.setProgress(0);//initially progress is 0
                        progressBar.setMax(100);//sets the maximum value 100
                        progressBar.show();//displays the progress bar

                        //reset progress status
                        progressBarStatus = 0;

                        new Thread(new Runnable() {
                            public void run() {


                                // sleep 10000ms(10s) before updating the progress
                                try {
                                    Thread.sleep(10000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // update the progress bar
                                progressBarbHandler.post(new Runnable() {
                                    public void run() {
                                        progressBar.setProgress(progressBarStatus);
                                    }
                                });
                            }
                        }).start();
                    }

        });

    }
    public float oldversionname() {
        PackageManager pm = getPackageManager();
        String fullPath = "/storage/emulated/0/Download/CYTADEX.apk";

        PackageInfo pInfo = pm.getPackageArchiveInfo(fullPath,0);
        System.out.println(pInfo.versionName);
        oldversion = Float.parseFloat(pInfo.versionName);
        return oldversion;
    }

        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_options, menu);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            // Handle action bar item clicks here. The action bar will
            // automatically handle clicks on the Home/Up button, so long
            // as you specify a parent activity in AndroidManifest.xml.
            int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == R.id.action_settings) {
                return true;
            }

            return super.onOptionsItemSelected(item);
        }

    }
