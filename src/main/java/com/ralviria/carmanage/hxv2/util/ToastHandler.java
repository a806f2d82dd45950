/*
 * Turns numeric message codes into text from the sa_state and sa_checkTime string-array resources,
 * which are loaded once in the constructor, and shows that text as a short Toast on the stored
 * Context.
 */
package com.ralviria.carmanage.hxv2.util;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.carmanage.hxv2.huannan.R;

public class ToastHandler {
	String  []stateList;
	String  [] checkTimeList;
	private String toastString;
	private Context context;
	public ToastHandler(Context context) {
		stateList=context.getResources().getStringArray(R.array.sa_state);
		checkTimeList=context.getResources().getStringArray(R.array.sa_checkTime);
		this.context=context;
	}
	public void toastShow(int msg){
		// Each code maps to a fixed index, so sa_state needs at least 12 entries and sa_checkTime
		// at least 6. A code not listed here leaves toastString as it was, so the previous text is
		// shown again, or toastString is still null on a first call.
		switch (msg){
		
		case 1028:
			toastString=stateList[0];
			break;
		case 1024:
			toastString=stateList[1];
			break;
		case 274:
			toastString=stateList[3];
			break;
		case 273:
			toastString=stateList[4];
			break;
		case 275:
			toastString=stateList[2];
			break;
		case 276:
			toastString=stateList[7];
			break;
		case 518:
			toastString=checkTimeList[5];
			break;
		case 517:
			toastString=checkTimeList[4];
			break;
		case 516:
			toastString=checkTimeList[3];
			break;
		case 514:
			toastString=checkTimeList[1];
			break;
		case 515:
			toastString=checkTimeList[2];
			break;
		case 513:
			toastString=checkTimeList[0];
			break;
		case 260:
			toastString=stateList[6];
			break;
		case 259:
			toastString=stateList[5];
			break;
		case 264:
			toastString=stateList[10];
			break;
		case 262:
			toastString=stateList[8];
			break;
		case 263:
			toastString=stateList[9];
			break;
		case 265:
			toastString=stateList[11];
			break;
				
		}
		Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
	}
}
