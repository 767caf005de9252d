package com.zalleria.Masjid.Activities;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalleria.R;

import java.util.ArrayList;

// adapter for the prayer schedule rows, one list per column
public class MyAdapter_Prayer extends ArrayAdapter<String> {
	Activity context;
	
	//variables for the incoming data, 1 for each dataset.
	ArrayList<String> Incoming_Day;
	ArrayList<String> Incoming_Fajr_Prayer;
	ArrayList<String> Incoming_Sunrise;
	ArrayList<String> Incoming_Duhr_Prayer;
	ArrayList<String> Incoming_Asr_Prayer;
	ArrayList<String> Incoming_Maghreb_Prayer;
	ArrayList<String> Incoming_Isha_Prayer;
	ArrayList<String> Incoming_Fajr_Iqamah;
	ArrayList<String> Incoming_Duhr_Iqamah;
	ArrayList<String> Incoming_Asr_Iqamah;
	ArrayList<String> Incoming_Maghreb_Iqamah;
	ArrayList<String> Incoming_Isha_Iqamah;

	/**
	 * Every list is read at the same row position. The lists are kept by reference, so later
	 * changes to them show on the next redraw.
	 */
	public MyAdapter_Prayer(Activity context, ArrayList<String> Day, ArrayList<String> Fajr_Prayer, ArrayList<String> Sunrise, ArrayList<String> Duhr_Prayer, ArrayList<String> Asr_Prayer, ArrayList<String> Maghreb_Prayer ,ArrayList<String> Isha_Prayer, ArrayList<String> Fajr_Iqamah, ArrayList<String> Duhr_Iqamah, ArrayList<String> Asr_Iqamah, ArrayList<String> Maghreb_Iqamah ,ArrayList<String> Isha_Iqamah)
	{
		// Day is handed to ArrayAdapter, so the row count is Day's size. The other lists need at
		// least that many entries.
		super(context,R.layout.prayerschedulenewfullraw,Day);
		//rows use the prayerschedulenewfullraw layout
		this.context = context;		
		Incoming_Day = Day;
		
		//strings for each day's data
		Incoming_Fajr_Prayer = Fajr_Prayer;
		Incoming_Sunrise = Sunrise;
		Incoming_Duhr_Prayer = Duhr_Prayer;
		Incoming_Asr_Prayer = Asr_Prayer;
		Incoming_Maghreb_Prayer = Maghreb_Prayer;
		Incoming_Isha_Prayer = Isha_Prayer;
		
		Incoming_Fajr_Iqamah = Fajr_Iqamah;
		Incoming_Duhr_Iqamah = Duhr_Iqamah;
		Incoming_Asr_Iqamah = Asr_Iqamah;
		Incoming_Maghreb_Iqamah = Maghreb_Iqamah;
		Incoming_Isha_Iqamah = Isha_Iqamah;
		
	}


	public View getView(int position, View convertView, ViewGroup parent){


		// A fresh row is inflated on every call and convertView is ignored, so no text carries
		// over from another row.
		View row = context.getLayoutInflater().inflate(R.layout.prayerschedulenewfullraw, null); 


		//the below code assigns the labeled TextView Indexes to what they made up as a data string to be passed in. They are converted to a string and placed in the proper textview within the row
		TextView T1 = (TextView) row.findViewById(R.id.ptsf_d);
		TextView T2 = (TextView) row.findViewById(R.id.ptsf_fa);
		TextView T3 = (TextView) row.findViewById(R.id.ptsf_s);
		TextView T4 = (TextView) row.findViewById(R.id.ptsf_da);
		TextView T5 = (TextView) row.findViewById(R.id.ptsf_aa);
		TextView T6 = (TextView) row.findViewById(R.id.ptsf_ma);		
		TextView T7 = (TextView) row.findViewById(R.id.ptsf_ia);
		TextView T8 = (TextView) row.findViewById(R.id.ptsf_fi);	
		TextView T9 = (TextView) row.findViewById(R.id.ptsf_di);
		TextView T10 = (TextView) row.findViewById(R.id.ptsf_ai);
		TextView T11 = (TextView) row.findViewById(R.id.ptsf_mi);
		TextView T12 = (TextView) row.findViewById(R.id.ptsf_ii);
		//the below try and catch statements are used to keep the program going if the arrays are (for some reason) below the values they should be 
		try{
			// Each prayer list must hold at least one entry. If any is empty, these
			// seven cells stay blank on every row.
			if(Incoming_Day.size()>0)
			{
			if(Incoming_Sunrise.size()>0)
			{
			if(Incoming_Fajr_Prayer.size()>0)
			{
			if(Incoming_Duhr_Prayer.size()>0)
			{
			if(Incoming_Asr_Prayer.size()>0)
			   {
			if(Incoming_Maghreb_Prayer.size()>0)
			   {
			if(Incoming_Isha_Prayer.size()>0)
			   {
			// If a list is shorter than position, get throws and the catch below ends this block.
			// Cells already set keep their text and the rest stay blank.
			T1.setText(Incoming_Day.get(position).toString());
			T2.setText(Incoming_Fajr_Prayer.get(position).toString());
			T3.setText(Incoming_Sunrise.get(position).toString());
			T4.setText(Incoming_Duhr_Prayer.get(position).toString());
			T5.setText(Incoming_Asr_Prayer.get(position).toString());
			T6.setText(Incoming_Maghreb_Prayer.get(position).toString());
			T7.setText(Incoming_Isha_Prayer.get(position).toString());
	         }
	       }
	     }
  	   }
    }
 	 }
	  }
}catch (IndexOutOfBoundsException e) {
	
}
		
		//iqamah times get a ':' inserted before their last two digits; short or missing values are skipped
		try{
			// The same rule applies here: each iqamah list must hold at least one entry.
			if(Incoming_Fajr_Iqamah.size()>0)
			   {
			      if(Incoming_Duhr_Iqamah.size()>0)
			         {
			           if(Incoming_Asr_Iqamah.size()>0)
			              {
			            	 if(Incoming_Maghreb_Iqamah.size()>0)
			                    {
			            		 if(Incoming_Isha_Iqamah.size()>0)
			            		 {
			            		 
			            		 String temp8 = Incoming_Fajr_Iqamah.get(position).toString();
			            		 StringBuilder sb8 = new StringBuilder(temp8);
			            		 // For example, "0530" becomes "05:30" and "130" becomes "1:30". A
			            		 // value under two characters makes insert throw
			            		 // StringIndexOutOfBoundsException, which the
			            		 // IndexOutOfBoundsException catch handles.
			            		 sb8.insert(temp8.length()-2, ":");
			            		 String temp9 = Incoming_Duhr_Iqamah.get(position).toString();
			            		 StringBuilder sb9 = new StringBuilder(temp9);
			            		 sb9.insert(temp9.length()-2, ":");
			            		 String temp10 = Incoming_Asr_Iqamah.get(position).toString();
			            		 StringBuilder sb10 = new StringBuilder(temp10);
			            		 sb10.insert(temp10.length()-2, ":");
			            		 String temp11 = Incoming_Maghreb_Iqamah.get(position).toString();
			            		 StringBuilder sb11 = new StringBuilder(temp11);
			            		 sb11.insert(temp11.length()-2, ":");
			            		 String temp12 = Incoming_Isha_Iqamah.get(position).toString();
			            		 StringBuilder sb12 = new StringBuilder(temp12);
			            		 sb12.insert(temp12.length()-2, ":");
			            		 
			            		 			            		 
			            		 // These are set only after all five values are formatted, so one
			            		 // bad value leaves all five iqamah cells blank.
			            		 T8.setText(sb8.toString());
								 T9.setText(sb9.toString());
								 T10.setText(sb10.toString());
								 T11.setText(sb11.toString());
								 T12.setText(sb12.toString());
		
			            		 
			            		 
			            		 }
			            		 }
			            	 
			            		
			            	 }
			   }
			         
			         }
	         
			}	catch (IndexOutOfBoundsException e) {

		   }

		Log.w("set data started !! ", "set data started !!");
		
		return row;



	}



}
