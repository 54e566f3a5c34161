package com.cytadex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Calendar;

public class FingerEnroll extends ActionBarActivity {
	ImageButton gotoVerify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finger_enroll);
		getIntent();
		Bundle bundle=getIntent().getExtras();
		final String usrid=bundle.getString("userId");
		String usrnme=bundle.getString("userNme");
		String usrtype=bundle.getString("empType");
		// Shows the three values joined with no separator between them.
		Toast.makeText(getApplicationContext(), usrid+usrnme+usrtype, Toast.LENGTH_LONG).show();
		gotoVerify=(ImageButton)findViewById(R.id.imgGotoVerify);
		
		gotoVerify.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Hands Verification this user's enrolled finger data, the time and the mode it reads.
				Intent intent=new Intent(FingerEnroll.this,Verification.class);
				intent.putExtra("FP", enrolledFinger(usrid));
				intent.putExtra("Time", DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()));
				intent.putExtra("Mode", "IN");
				startActivity(intent);
				
			}
			
		});

	}

	// The fingerprint enrolled under this ID, or "" when there is none.
	String enrolledFinger(String userId) {
		EmployeeOperation employeeDBoperation = new EmployeeOperation(this);
		employeeDBoperation.open();
		for (Object row : employeeDBoperation.getAllEmployees1()) {
			EmployeeDetails employee = (EmployeeDetails) row;
			if (employee.getId().equals(userId)) {
				return employee.getFP();
			}
		}
		return "";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.finger_enroll, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
