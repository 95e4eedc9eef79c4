/*
 * Holds one setting as name, value and status strings. With no constructor declared, Java supplies
 * a default one that leaves all three null until their setters run.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class GlobalSettings {

	private String setting_name;
	private String setting_value;
	private String setting_status;
	
	public String getSettingName(){
		return setting_name;
	}
	
	public void setSettingName(String settingName){
		this.setting_name = settingName;
	}
	
	public String getSettingValue(){
		return setting_value;
	}
	
	public void setSettingValue(String settingValue){
		this.setting_value = settingValue;
	}
	
	public String getSettingStatus(){
		return setting_status;
	}
	
	public void setSettingStatus(String settingStatus){
		this.setting_status = settingStatus;
	}
}
