/*
 * Shows statistics for the employee records: how many getAllEmployees1 returns, how many have type
 * "0", and how many have a fingerprint field containing "Rk1S". The database helper is opened,
 * queried once and closed before the list is counted. The back button just finishes the screen.
 */
package com.cytadex;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class SystemData extends ActionBarActivity {
	TextView noofAdmin,noofuser,noofFpval;
	private EmployeeOperation employeeDBoperation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_data);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.concxlogo_business_200_61);
		getSupportActionBar().setTitle("                                                             Statistics");
		employeeDBoperation = new EmployeeOperation(this);
		employeeDBoperation.open();

		ImageButton imgBackbtn = (ImageButton) findViewById(R.id.imgBackbtn);

		imgBackbtn.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(android.view.View v) {

				SystemData.this.finish();

			}

		});
		 noofuser =(TextView) findViewById(R.id.noofuserText);
		 noofAdmin =(TextView) findViewById(R.id.AdminText);
		 noofFpval =(TextView) findViewById(R.id.noofFPText);
		 int Admincount=0;
int	fpCount=0;
		List getenrolluser = employeeDBoperation.getAllEmployees1();
		employeeDBoperation.close();

		// With a null list none of the three views is written, so they keep their layout text; an
		// empty list shows 0 in all three.
		if(getenrolluser != null )
		{

			int size = getenrolluser.size();
			noofuser.setText(String.valueOf(size));
			for(int i=0; i<size;i++)
			{

				// Each record is tested for both tallies independently, so one person can add to
				// the admin count and the fingerprint count alike.
				EmployeeDetails name = (EmployeeDetails)getenrolluser.get(i);
				String usrtype=name.gettype();
				String fpcount=	name.getFP();
				if(usrtype.equals("0"))
				{
					Admincount++;
				}
					// A substring test, so a fingerprint field counts once however many times the
					// marker appears in it.
					if(fpcount.contains("Rk1S"))
				{
					fpCount++;
				}
			}

			noofAdmin.setText(String.valueOf(Admincount));
			noofFpval.setText(String.valueOf(fpCount));
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.system_data, menu);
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
}
