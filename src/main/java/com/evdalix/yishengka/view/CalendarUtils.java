/*
 * Calendar helpers for a month view that works on zero-based month numbers, as java.util.Calendar
 * does. They give a month's length and the weekday of its first day, and map an event date to a
 * text in the shared dayLabels array. That array holds 30 slots: the shown days of the current
 * month come first, then the leading days of the next month.
 */
package com.evdalix.yishengka.view;

import android.util.Log;

import java.util.Calendar;

public final class CalendarUtils {
	/**
	 * Filled by callers before getEventText reads it; slot i belongs to day startDay+i of the
	 * current month, and later slots belong to the next month.
	 */
	public static String[] dayLabels = new String[30];

    public static int getDaysInMonth(int year,int month){
    	int days;
        // Month is zero-based, so month+1 gives the usual number; for example year 2024 and month
        // 1 is February, a leap year, which gives 29.
        switch (month+1){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days=31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days=30;
                break;
            case 2:
                days=( year%4==0&&(year%100!=0)||(year%400==0))?29:28; 
                break;
            default:
                // Months outside 0..11 give -1 rather than throwing.
                days = -1;
                break;
        }
        return days;
    }
    
    public static int getFirstWeekday(int year,int month){
    	Calendar cal = Calendar.getInstance();
    	cal.set(year, month, 1);
    	Log.d("DateView", "DateView:First:"+cal.getFirstDayOfWeek());
    	// Returns a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday.
    	return cal.get(Calendar.DAY_OF_WEEK);
    }
 
    public static String getEventText(int eventDay,int startDay,int endDay,int month,int eventMonth,int eventYear,int year){
    	// For example startDay 5 and endDay 31 show 27 days of this month, which leaves 3 slots
    	// for days 1 to 3 of next month.
    	int trailCount = 30-(endDay-startDay+1);//下个月中显示的天数
    	if(trailCount<=0){
	    	//在本月范围内
	    	if(eventYear==year&&eventMonth==month){
	    			for(int i=0;i<dayLabels.length;i++){
	    				if(eventDay==startDay+i)
	    					return dayLabels[i];
	    			}
	    	}
    	}else{
    		if(eventYear<year+2&&!(eventYear>year&&eventMonth==month+1)){
		    	//在下个月范围内
		    	if(eventYear==(month+1>11?year+1:year)&&eventMonth==(month+1>11?0:month+1)&&eventDay<=trailCount){
		    		
		    		for(int j=0;j<=trailCount;j++){
						// Continuing the example, next month's day 2 maps to slot 2+26=28.
						if(eventDay==j)
							return dayLabels[(j+(endDay-startDay))];
					}
		    	}else
		    	//在本月范围内
		    	if(eventYear==year&&eventMonth==month){
		    		if(eventDay>=startDay)
		    			for(int i=0;i<endDay-startDay+1;i++){
		    				if(eventDay==startDay+i)
		    					return dayLabels[i];
		    			}
		    	}
    		}
    	}
    	// Null means the date falls outside the shown window.
    	return null;
    }
}
