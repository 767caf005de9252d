/*
 * Holds user details in static strings, so one shared set exists per process, each starting empty.
 */
package com.zalleria.User.Model;

import java.io.Serializable;

public class UserDetailsModel implements Serializable{
	public static String UserID="";
	public static String NickName="";
	public static String Phone="";
	public static String UN="";
	public static String UserName="";
}
