/*
 * Activity that checks fingerprint data passed in its launching intent against the first stored
 * employee and records a punch when they match. onCreate reads the extras, opens the database for
 * later handlers, verifies once straight away, then starts StartingPage. A tap on the mode label
 * cycles the punch mode. The menu button verifies again using the current time and the shown mode
 * before opening MenuOptions. deleteUser removes the employee whose id is typed into a field.
 */
package com.cytadex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

public class Verification extends ActionBarActivity {
    /**
     * Opened in onCreate before first use; VerifyDetails and deleteUser both rely on it being
     * open.
     */
    private EmployeeOperation employeeDBoperation;
    ImageButton ImgMenu;
    TextView modeChange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        getIntent();
        // The launching intent must carry extras. FP, Time and Mode feed the first verification,
        // while DeviceId is read but not kept.
        Bundle bun=getIntent().getExtras();
        final String fpVal=bun.getString("FP");
        final String timeVal=bun.getString("Time");
        String modeval=bun.getString("Mode");
        bun.getString("DeviceId");
        employeeDBoperation = new EmployeeOperation(this);
        employeeDBoperation.open();
        // This first check runs before any listener is set and uses the time and mode supplied by
        // the caller.
        VerifyDetails(fpVal,timeVal,modeval);
        // StartingPage is launched right after the first check, while this activity goes on to
        // wire up its views.
        Intent intent2 = new Intent(Verification.this, StartingPage.class);
        startActivity(intent2);
        modeChange=(TextView)findViewById(R.id.modetext);
        modeChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val=modeChange.getText().toString();
                // Cycles IN to OUT to DEFAULT and back to IN. Any other text leaves the label
                // unchanged.
                if(val.equals("IN")){
                    modeChange.setText("OUT");
                }
                else if(val.equals("OUT")){
                    modeChange.setText("DEFAULT");
                }
                else if(val.equals("DEFAULT")){
                    modeChange.setText("IN");
                }
            }
        });
        ImgMenu=(ImageButton)findViewById(R.id.Menu);
        ImgMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Unlike the first check, this one uses the current time formatted for the default
                // locale and the mode currently shown on the label.
                String timeValue = DateFormat.getDateTimeInstance().format(
                        Calendar.getInstance().getTime());
                String modeval=modeChange.getText().toString();
                VerifyDetails(fpVal,timeValue,modeval);
                Intent intent = new Intent(Verification.this,MenuOptions.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.verification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    public void VerifyDetails(String Fp,String verifyTime,String verifyMode){
        // Reads from getAllEmployees1, a different query from the getAllEmployees used by
        // deleteUser.
        List vall = employeeDBoperation.getAllEmployees1();
        // A null or empty list ends the check silently, with no toast.
        if (vall != null) {
            // get employee details from DB
            int len = vall.size();
            //only the first stored employee is checked: the FMR data must be the fingerprint stored for them
            if (len > 0) {
                EmployeeDetails empdetails = (EmployeeDetails) vall.get(0);
                // Both conditions must hold: the data contains the literal "Rk1S" and is exactly
                // equal to the stored string.
                if(Fp.contains("Rk1S") && Fp.equals(empdetails.getFP())){
                    String userIdfromDB = empdetails.getId();
                    //now inserting into another db where punh details are storing
                    employeeDBoperation.insertpunchDetails(userIdfromDB, verifyTime, verifyMode, "YES","100");
                    Toast mToast = Toast.makeText(getApplicationContext(), "Punch Details inserted Successfully", Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
                else{
                    //displaying toast message
                    Toast mToast = Toast.makeText(getApplicationContext(), "EmpId not found", Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        }
    }
    /**
     * Searches all employees for the id typed into the Empid field. The first exact,
     * case-sensitive match is deleted and the loop stops.
     */
    public void deleteUser(View v) {
        EditText editdeleteUserId = (EditText) findViewById(R.id.Empid);
        String userId = editdeleteUserId.getText().toString();
        List val = employeeDBoperation.getAllEmployees();
        // Stays true until a deletion happens, and then selects the not-found toast.
        Boolean aa = true;
        // A null list skips both the search and the not-found toast.
        if (val != null) {
            // get employee details from DB
            int len = val.size();
            //looping  for comparing user entered id
            for (int i = 0; i < len; i++) {
                EmployeeDetails empdetails = (EmployeeDetails) val.get(i);
                String userIdfromDB = empdetails.getId();
                if (userId.equals(userIdfromDB)) {
                    employeeDBoperation.deleteEmp(userIdfromDB);
                    Toast mToast = Toast.makeText(getApplicationContext(), "Delete Employee Details Successfully", Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                    aa = false;
                    break;
                }
            }
            //displaying toast message
            if (aa) {
                Toast mToast = Toast.makeText(getApplicationContext(), "Employee not found", Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }
}
