package app.calllog;

import logging.Logger;

import com.sonyericsson.pim.Call;

import java.util.Date;

import javax.microedition.pim.PIMList;

public class CallLogParser
{
	public static String HIDDEN_NUMBER="Withheld";

	/**
	  * Return the caller name from a call log item
	  *
	  * @param call C-PIM Call List item
	  * @return caller name
	  */
	public static String getCallerName(Call call)
	{
		return call.getString(411, 0);
	}

	/**
	  * Return the call date from a content
	  *
	  * @param item C-PIM Call List item
	  * @return call date
	  */

	public static Date getCallDate(Call item)
	{
		// getDate yields milliseconds, which is what the Date constructor takes.
		return new Date(item.getDate(409, 0));		
	}

	/**
	  * Return the contact identifier from a content
	  *
	  * @param item C-PIM Call List item
	  * @return The contact identifier, or null if the field is unsupported or empty
	  */
	public static String getContactId(Call item)
	{
		String result=null;
		PIMList list=item.getPIMList();
		// Field support is checked before values are counted; the result stays null when either
		// check fails.
		if(list.isSupportedField(405))
			if(item.countValues(405)>0)
				result=item.getString(405,0);
		return result;
	}
					

	/**
	  * Return the destination number from a content, prefixed with "+"
	  *
	  * @param item C-PIM Call List item
	  * @return The endpoint, or HIDDEN_NUMBER if there is none
	  */
	public static String getEndPoint(Call item)
	{
		String result=null;
Logger.getInstance().debug("phoneEnv.SE.callLog", "CallLogParser", "getEndPoint", "callLog.countValues(Call.ENDPOINT): "+item.countValues(407));
		// No end point gives HIDDEN_NUMBER; otherwise a plus is added only when missing: "4412345"
		// becomes "+4412345", and "+4412345" stays as it is.
		if(item.countValues(407)==0) result=HIDDEN_NUMBER;
		else
		if(item.getString(407, 0).startsWith("+"))
			result=item.getString(407,0);
		else result="+"+item.getString(407,0);
		return result;
	}
	/**
	  * Return the notify priority of a content
	  *
	  * @param item C-PIM Call List item
	  * @return The priority, 1 if the field has no value
	  */
	public static int getPriority(Call item)
	{
		int notify=1;
		if(item.countValues(406)!=0)
		      notify=item.getInt(406,0);
		return(notify);
	}


	public static boolean isChecked(Call item)
	{
		// An item with no value in field 401 counts as checked, so observers receive it through
		// addChecked.
		boolean checked=true;
		if(item.countValues(401)!=0)
		      checked=item.getBoolean(401,0);
		return(checked);
	}
	
}
