package com.cytadex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class FingerEnroll extends ActionBarActivity {
	ImageButton gotoVerify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finger_enroll);
		getIntent();
		Bundle bundle=getIntent().getExtras();
		String usrid=bundle.getString("userId");
		String usrnme=bundle.getString("userNme");
		String usrtype=bundle.getString("empType");
		// Shows the three values joined with no separator between them.
		Toast.makeText(getApplicationContext(), usrid+usrnme+usrtype, Toast.LENGTH_LONG).show();
		gotoVerify=(ImageButton)findViewById(R.id.imgGotoVerify);
		
		gotoVerify.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens Verification without passing on the user extras received here.
				Intent intent=new Intent(FingerEnroll.this,Verification.class);
				startActivity(intent);
				
			}
			
		});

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
